<%-- A system tree page that is left (MxTreeView.jsp): its tree is dropped from the session. --%>
<%
    com.hp.mx.portal.tree.MxTreeInstanceManager trees = (com.hp.mx.portal.tree.MxTreeInstanceManager) session.getAttribute("treeInstanceManager");
    if (trees != null && request.getParameter("timeStamp") != null)
        trees.removeInstance(request.getParameter("timeStamp"));
%>
