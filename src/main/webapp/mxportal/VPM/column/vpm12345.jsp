<html>
<body>
<p>Vulnerability and patch status of the system: no scan has been run.</p>
</body>
</html>
