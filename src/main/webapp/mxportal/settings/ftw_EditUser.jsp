<%-- The first-time wizard's form for editing the user ticked in ftw_Users.jsp: opened with
     command=edit it shows the user's fields; ftw_UserServer.jsp sends it back with error=true and
     errorCode when the user cannot be saved, and it then keeps the values entered. --%>
<%@ page contentType="text/html; charset=UTF-8" import="com.hp.mx.html.core.*" %>
<jsp:useBean id="ftwUserUI" class="com.hp.mx.portal.settings.MxUserUI" scope="session"/>
<jsp:useBean id="ftwUserTableModel" class="com.hp.mx.portal.settings.MxUserTableModel" scope="session"/>
<jsp:useBean id="ftwUserSelectionModel" class="com.hp.mx.html.table.MxDefaultTableSelectionModel" scope="session"/>
<jsp:useBean id="loginBean" class="com.hp.mx.portal.ui.MxLoginBean" scope="session"/>
<jsp:useBean id="rbsettings" class="com.hp.mx.portal.res.MxResourceBean" scope="session"/>
<%
    com.hp.mx.portal.ui.MxBean.jspInit(request, response);
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
    rbsettings.init(loginBean, "MxSettings");

    boolean error = "true".equals(request.getParameter("error"));
    String userGUID = "";
    int[] rows = ftwUserSelectionModel.getSelectedIndices();
    if (rows.length > 0 && rows[0] < ftwUserTableModel.getRowCount())
    {
        userGUID = ftwUserTableModel.getObjectID(rows[0]).getGUID().toString();
        if (!error)
        {
            ftwUserUI.resetBean();
            ftwUserUI.LoadUser(loginBean, ftwUserTableModel.getObjectID(rows[0]), false);
        }
    }

    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    MxTag okButtonTag = new MxDefaultTag("okButton", rbsettings.getString("button.ok"), "");
    okButtonTag.setAttr("type", "submit");
    buttons.addMxTag(okButtonTag);
    buttons.addMxTag(new MxDefaultTag("cancelButton", rbsettings.getString("button.cancel"), "cancelEdit()"));
    buttons.setMxTagSelectionId("okButton");
    String privilege = ftwUserUI.getPrivilege();
%>
<html>
<head>
<title></title>
<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>
<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortal.css'>
<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>
<script src="/mxportal/js/MxPortalApi.js" language="JavaScript" type="text/javascript"></script>
<script src="/SessionReset.js" language="JavaScript" type="text/javascript"></script>
<script language="JavaScript" type="text/javascript">
MxPortalWorkspaceSetHelpTopic("admin_auth_modifyUser");

function cancelEdit()
{
    window.parent.scrollTo(0,0);
    parent.document.location.href="ftw_Users.jsp";
}

function checkName()
{
    if (document.userForm.name.value != "")
        ourButtonManager.enableButtonById('okButton');
    else
        ourButtonManager.disableButtonById('okButton');
}
</script>
<% MxHtmlUtil.dumpHeadBegin(out); %>
<% MxButtons.dumpHeadContent(out); %>
<% MxHtmlUtil.dumpHeadEnd(out); %>
</head>

<body onLoad="checkName(); document.userForm.name.focus();">

<form method="POST" name="userForm" autocomplete="off" style="border:0px;padding:0px;margin:0px" action="ftw_UserServer.jsp">
    <hr>
    <font class="subwindow-header"><%= rbsettings.getString("user.edittitle") %></font><br>
<%
    String errorCodeMsg = error ? ftwUserUI.getAddErrorMessageByCode(request.getParameter("errorCode"), rbsettings) : null;
    String errorMessage = error ? ftwUserUI.getErrorMessage() : null;
    if (errorCodeMsg != null || errorMessage != null)
    {
%>
    <hr>
    <% if (errorCodeMsg != null) { %><center><font class='errorTextBold'><%= errorCodeMsg %></font></center><% } %>
    <% if (errorMessage != null) { %><center><font class='errorText'><%= MxHtmlUtil.encodeHtmlEntities(errorMessage) %></font></center><% } %>
    <hr>
<% } %>
    <br>&nbsp;<span class="required_label"><%= rbsettings.getString("required") %>*</span>
    <br>
    <br>
    <table border="0" width="100%">
    <tr>
        <td><font class="input-field"><%= rbsettings.getString("user.name") %></font><span class="required">*</span></td>
        <td><input type="text" name="name" size="12" maxlength="32" onKeyup="checkName()" onBlur="checkName()" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getName()) %>"></td>
    </tr>
<% if (ftwUserUI.showDomainName()) { %>
    <tr>
        <td><font class="input-field"><%= rbsettings.getString("user.domain") %></font></td>
        <td><input type="text" name="domain" size="12" maxlength="32" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getDomain()) %>"></td>
    </tr>
<% } %>
    <tr>
        <td><font class="input-field"><%= rbsettings.getString("user.fullname") %>&nbsp;</font></td>
        <td><input type="text" name="fullname" size="50" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getFullname()) %>"></td>
    </tr>
    <tr>
        <td><font class="input-field"><%= rbsettings.getString("user.phone") %>&nbsp;</font></td>
        <td><input type="text" name="phone" size="20" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getPhone()) %>"></td>
    </tr>
    <tr>
        <td><font class="input-field"><%= rbsettings.getString("user.email") %>&nbsp;</font></td>
        <td><input type="text" name="email" size="50" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getEmail()) %>"></td>
    </tr>
    </table>

<hr>
<font class="input-field"><%= rbsettings.getString("user.priv.label") %></font><span class="required">*</span>
<table border="0" width="100%" cellpadding=0>
<tr><td><input type="radio" name="privilege" value="full" <%= "full".equals(privilege) ? "checked" : "" %>> <%= rbsettings.getString("user.priv.full.label") %></td></tr>
<tr><td><input type="radio" name="privilege" value="limited" <%= "limited".equals(privilege) ? "checked" : "" %>> <%= rbsettings.getString("user.priv.limited.label") %></td></tr>
<tr><td><input type="radio" name="privilege" value="none" <%= "none".equals(privilege) ? "checked" : "" %>> <%= rbsettings.getString("user.priv.none.label") %></td></tr>
</table>

<hr>

<input type="hidden" name="command" value="edit">
<input type="hidden" name="UserGUID" value="<%= userGUID %>">
<input type="hidden" name="iplogininclusion" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getIpLoginInclusionRange()) %>">
<input type="hidden" name="iploginexclusion" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getIpLoginExclusionRange()) %>">
<input type="hidden" name="pagerphonenumber" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getPagerPhoneNumber()) %>">
<input type="hidden" name="pagerpinnumber" value="<%= MxHtmlUtil.encodeHtmlEntities(ftwUserUI.getPagerPinNumber()) %>">

<div style="margin-top:15px">
    <% buttons.dumpButtons(out); %>
</div>
</form>

<% MxHtmlUtil.dumpBodyEnd(out); %>

</body>
</html>
