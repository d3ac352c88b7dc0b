<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The notice shown while the systems list deletes the selected systems (ViewDevices.jsp); it closes itself. --%>
<html>
<head><title>Deleting</title><link rel="stylesheet" type="text/css" href="/mxhtml/css/blue_theme.css"></head>
<body onload="setTimeout('window.close()', 2000)">Deleting the systems...</body>
</html>
