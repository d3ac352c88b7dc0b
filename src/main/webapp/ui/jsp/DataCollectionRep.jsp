<%-- The body of XeHdr.jsp?PageName=DataCollectionRep: the data collection report of system dId. --%>
<script type="text/javascript">
    location.replace("/mxportal/reporting/DataCollection.jsp?devId=<%= Integer.parseInt(request.getParameter("dId")) %>");
</script>
