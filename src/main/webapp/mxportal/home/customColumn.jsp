<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle, com.hp.mx.core.client.MxCollectionClient, com.hp.mx.core.querymanager.Query, com.hp.mx.portal.list.MxSystemsListInstance, com.hp.mx.html.core.MxHtmlUtil" %>
<%-- Customize of a systems or events list (ViewDevices.jsp, ViewEvents.jsp): the columns that the
     lists of its collection (queryID) show; without one, the list's own default collection. --%>
<jsp:useBean id="loginBean" scope="session" class="com.hp.mx.portal.ui.MxLoginBean"/>
<%
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
    String id = request.getParameter("queryID");
    if (id == null || id.equals("null"))
        id = "EventViews".equalsIgnoreCase((String) session.getAttribute("AppLoader.ViewType")) ? "2" : "1";
    Query query = Query.load(Long.parseLong(id));
    boolean bEvents = query.getType() == Query.TYPE_EVENTS;
    String[] columns = bEvents ? MxSystemsListInstance.EVENT_COLUMNS : MxSystemsListInstance.SYSTEM_COLUMNS;
    String list = "/ui/jsp/XeHdr.jsp?PageName=" + (bEvents ? "viewContentsEvents&ViewType=EventViews" : "viewContentsDevices&ViewType=DeviceViews")
        + "&viewid=" + query.getId();
    MxCollectionClient client = new MxCollectionClient();
    if (request.getMethod().equals("POST"))
    {
        String[] chosen = request.getParameterValues("column");
        String shown = "";
        for (int i = 0; chosen != null && i < chosen.length; i++)
            shown += (i > 0 ? "," : "") + Integer.parseInt(chosen[i]);
        client.update("UPDATE collections SET ListColumns = ? WHERE CollectionId = ?", new Object[] { shown, new Integer((int) query.getId()) });
        response.sendRedirect(list);
        return;
    }
    String shown = MxSystemsListInstance.getListColumns((int) query.getId());
    ResourceBundle rb = ResourceBundle.getBundle("com.hp.mx.portal.applet.view.WbemViewLoader", loginBean.getLocale());
%>
<html>
<head><title>Customize</title><link rel="stylesheet" type="text/css" href="/mxhtml/css/blue_theme.css"></head>
<body>
<p>Columns of <%= MxHtmlUtil.encodeHtmlEntities(query.getName()) %>:</p>
<form method="post" action="customColumn.jsp">
<input type="hidden" name="queryID" value="<%= query.getId() %>">
<% for (int i = 0; i < columns.length; i++) { %>
<label><input type="checkbox" name="column" value="<%= i %>"<%= MxSystemsListInstance.isColumnShown(shown, i) ? " checked" : "" %>>
<%= MxHtmlUtil.encodeHtmlEntities(rb.getString(columns[i])) %></label><br>
<% } %>
<br><input class="mx-button" type="submit" value="Save">
<input class="mx-button" type="button" value="Cancel" onclick="location.replace('<%= list %>')">
</form>
</body>
</html>
