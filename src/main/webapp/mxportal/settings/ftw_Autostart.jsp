<html>
<head><title>First Time Wizard</title></head>
<body>
<script language="JavaScript" type="text/javascript">
    location.replace("/mxportal/settings/ftw_Introduction.jsp");
</script>
<a href="/mxportal/settings/ftw_Introduction.jsp">First Time Wizard</a>
</body>
</html>
