<%-- A collection tree page that is left (MxCollectionTreeView.jsp): its tree is dropped from the session. --%>
<%
    com.hp.mx.portal.tree.MxTreeInstanceManager trees = (com.hp.mx.portal.tree.MxTreeInstanceManager) session.getAttribute("collectionTreeInstanceManager");
    if (trees != null && request.getParameter("timeStamp") != null)
        trees.removeInstance(request.getParameter("timeStamp"));
%>
