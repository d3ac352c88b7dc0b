// The checks of the WMI proxy forms (checkName, checkPort, errorCheck) are written into the forms
// that use them; WmiProxyStart.jsp loads this file but calls none of them.
