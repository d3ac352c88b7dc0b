<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The Manage menu drawn anew in browsers other than IE (MxPortalInner.jsp loads this page in its
     hidden menu frame): the user's actions are loaded again and the page's menu is replaced, as
     MxIeMenuFrame.jsp?refresh=true does for IE. --%>
<jsp:useBean id="loginBean" scope="session" class="com.hp.mx.portal.ui.MxLoginBean"/>
<jsp:useBean id="portalBean" scope="session" class="com.hp.mx.portal.ui.MxPortalBean"/>
<jsp:useBean id="actionList" scope="session" class="com.hp.mx.portal.core.MxActionList"/>
<%
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
    actionList.populate(loginBean);
    portalBean.getManageMenu().setTreeModel(actionList.getTreeModel());
%>
<html>
<head><% portalBean.getManageMenu().dumpHeadContent(out); %></head>
<body>
<% portalBean.getManageMenu().dumpMenu(out); %>
<script language="JavaScript" type="text/javascript">
parent.document.getElementById("ID_MANAGE_MENU").innerHTML = document.getElementById("ID_MANAGE_MENU").innerHTML;
</script>
</body>
</html>
