<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Told to a user who may not see a page: a snap-off window without the portal that opened it
     (MxSnapOff.jsp), a job of another user (mxportal/test/MxProperties.jsp). --%>
<html>
<head><title>Not authorized</title><link rel="stylesheet" type="text/css" href="/mxhtml/css/blue_theme.css"></head>
<body><p>You are not authorized to view this page.</p></body>
</html>
