<html>
<head><link rel="stylesheet" type="text/css" href="/mxhtml/css/blue_theme.css"></head>
<body>
<font class='mx-subheader-nosep'>Send the Request to a Certificate Authority</font>
<p>Send the certificate signing request made in step 1 (servercert.csr) to a certificate authority.
It answers with a certificate for the server key, signed by the authority; import that file in step 3.</p>
</body>
</html>
