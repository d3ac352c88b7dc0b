<%-- A list page that is left (ViewDevices.jsp, ViewEvents.jsp): its list is dropped from the session. --%>
<%
    com.hp.mx.portal.list.MxSystemsLists lists = (com.hp.mx.portal.list.MxSystemsLists) session.getAttribute("systemsListsBean");
    if (lists != null && request.getParameter("systemListTimeStamp") != null)
        lists.removeInstance(request.getParameter("systemListTimeStamp"));
%>
