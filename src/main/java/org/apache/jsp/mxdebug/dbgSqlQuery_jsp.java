/*
 * Serves a database debugging page that lets a user with the debug privilege run arbitrary SQL
 * against the default database. Each request first finds or creates the session's MxLoginBean,
 * then stops early on a logout condition or forwards away when the privilege is missing. Otherwise
 * it writes the HTML form, the JavaScript helpers and the canned query strings, and fills a
 * table-name dropdown from JDBC metadata. If a txtSqlQuery parameter was posted, the page runs it
 * on the same borrowed connection and renders the result set as a striped table or reports that
 * the update ran. Database errors are printed inline, and the connection is always released before
 * the closing markup is written.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.MxCMS;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class dbgSqlQuery_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

	public String getServletInfo() {
		return "HP Systems Insight Manager";
	}

	private static java.util.Vector _jspx_dependants;

	public java.util.List getDependants() {
		return _jspx_dependants;
	}

	// Escapes text for use inside a double-quoted JavaScript string within a script block
	private static String escapeForScript(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"')
				sb.append('\\').append(c);
			else if (c == '<')
				sb.append("\\x3c");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	// Escapes text for use as HTML element content
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&')
				sb.append("&amp;");
			else if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '"')
				sb.append("&quot;");
			else if (c == '\'')
				sb.append("&#39;");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;


		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// The page takes part in a session, and its output goes through an 8192-character
			// auto-flushing buffer. The catch block below relies on that buffer: output not yet
			// flushed can be discarded before the error page is shown.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n\n\n\n\n");

MxLoginBean loginBean = null;
// The lookup and the insert run under the session lock, so two concurrent requests in one session
// cannot each create a different MxLoginBean and overwrite the other's. This holds only against
// other code that also synchronizes on the same session object.
synchronized(session)
{
    loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if(null == loginBean)
    {
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
}

			out.write('\n');
			out.write('\n');
			 // jspInit runs before the logout check. When the check reports true, the method
			 // returns without writing any page body, and the outer finally still releases the
			 // page context.
			 MxBean.jspInit(request, response); 
			 if(loginBean.checkLogoutConditionForWebPage(pageContext)) 
			 { 
					return;
			 }

			 // Without DEBUG_PRIVILEGE the request is forwarded to the not-privileged URL and the
			 // method returns, so no page body is written and no database connection is opened.
			 if( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE))
                { 
			out.write("\n        ");
			 _jspx_page_context.forward(MxOptions.getNotPrivUrl()); 
			 return; 
 } 
			// getEventSrc covers two event models: document.all with the global event, or walking
			// up from e.target to the nearest element node. addKeyword appends the clicked
			// control's value plus a space to the text area. cannedQuery replaces the text and
			// submits the form at once.
			out.write("\n\n<HTML>\n<HEAD>\n\n\n\n\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n<script>\n    ");
 // Helper Functions 
			out.write("\n    function getEventSrc(e)\n    {\n        if (document.all)\n            return event.srcElement;\n\n        var src = e.target;\n        while (src.nodeType != src.ELEMENT_NODE)\n            src = src.parentNode;\n\n        return src;\n    }\n\n    function addKeyword(e)\n    {\n        // Give focus to the text area and update the text\n        document.getElementById(\"txtSqlQuery\").focus();\n        document.getElementById(\"txtSqlQuery\").value += getEventSrc(e).value;\n        document.getElementById(\"txtSqlQuery\").value += \" \";\n    }\n\n    function cannedQuery(query)\n    {\n        // Give focus to the text area and update the text\n        document.getElementById(\"txtSqlQuery\").focus();\n        document.getElementById(\"txtSqlQuery\").value = query;\n        document.getElementById(\"sqlForm\").submit();\n    }\n\n    // Define canned queries\n    var qAllDevices = \"SELECT devices.OverallStatus, devices.Name, devices.ProductType,  devices.DeviceKey \";\n    qAllDevices += \"FROM  devices  \";\n    qAllDevices += \"ORDER BY OverallStatus DESC \";\n");
			out.write("\n    var qCriticalDevices = \"SELECT  notices.noticeId, devices.overallStatus, associated_device_data.associatedDeviceStatus, \";\n        qCriticalDevices += \"case when DeviceStatusValue.StatusValue is null and (devices.ProductType=1 and (lower(DB_DeviceInfoEx.OSType) = 'WINNT' or lower(DB_DeviceInfoEx.OSType) = 'LINUX')) then 13 else DeviceStatusValue.StatusValue end as StatusValue, \";\n        qCriticalDevices += \"LockdownStatus.ldStatus, devices.Name, devices.ProductType, ipAddress.ipAddress, devices.productName, DB_DeviceInfoEx.OSName, devices.deviceKey, devices.fullDNSName, associated_device_data.associatedDeviceKey, \";\n        qCriticalDevices += \"associated_device_data.associatedDeviceName, ipxAddress.ipxAddress, associated_device_data.associatedDeviceType, devices.timeStamp, notices.timeStamp \";\n        qCriticalDevices += \"FROM devices  JOIN notices ON devices.deviceKey = notices.deviceKey and notices.NoticeType = 1 \";\n        qCriticalDevices += \"LEFT OUTER JOIN DB_deviceInfoEx ON devices.deviceKey = DB_deviceInfoEx.deviceKey LEFT OUTER JOIN IPAddress ON devices.deviceKey = IPAddress.deviceKey and IPAddress.ipIndex = 0 \";\n");
			out.write("        qCriticalDevices += \"LEFT OUTER JOIN IPXAddress ON devices.deviceKey = IPXAddress.deviceKey and IPXAddress.ipxIndex = 0 LEFT OUTER JOIN associated_device_data ON devices.deviceKey = associated_device_data.deviceKey  \";\n        qCriticalDevices += \"LEFT OUTER JOIN deviceProtocolInfo ON devices.deviceKey = deviceProtocolInfo.deviceKey LEFT OUTER JOIN LockdownStatus ON devices.deviceKey = LockdownStatus.deviceKey  \";\n        qCriticalDevices += \"LEFT OUTER JOIN DeviceStatusValue ON devices.deviceKey = DeviceStatusValue.deviceKey and DeviceStatusValue.StatusSourceId= 6 \";\n//      JOIN consolidatedNodeAuths ON devices.mxGuid = consolidatedNodeAuths.NodeId and consolidatedNodeAuths.userID = '00000000864162de0000000400000007'\n        qCriticalDevices += \" WHERE (  devices.OverallStatus = 5 ) \";\n        qCriticalDevices += \"ORDER BY Name \";\n\n    var qSMIDevices = \"SELECT devicekey, name, fulldnsname, discoveredname, durablename, producttypestr, producttype, productSubType, subtype2, subtype3, subtype4, subtype5, subtype6, subtype7, subtype8 \" +\n");
			out.write("                      \"FROM devices WHERE productSubType='SMI' or subtype2='SMI' or subtype3='SMI' or subtype4='SMI' or subtype5='SMI' or subtype6='SMI' or subtype7='SMI' or subtype8='SMI' \" +\n                      \"ORDER BY deviceKey\";\n\n    var qCIMComputerSystems = \"SELECT * from CIM_ComputerSystem \"+\n                              \"ORDER BY nodeId\";\n\n    var qCIMNetworkPorts = \"SELECT d.devicekey, d.name, np.deviceid, np.portnumber, np.permanentaddress FROM cim_networkport np, devices d WHERE np.nodeid=d.devicekey ORDER BY d.devicekey, np.permanentaddress\";\n\n    var qMatchedDevices = \"select cs.nodeid, cs.name, d.name, d.producttypestr from cim_computersystem cs, devices d where d.devicekey=cs.nodeid and cs.name=d.durableName\";\n\n    var qPortCount = \"select count(*), d.name from cim_networkport np, devices d where np.nodeid=d.devicekey group by d.name\";\n\n    var qStorageVolumeCount = \"select count(*), d.name from cim_storagevolume sv, devices d where sv.nodeid=d.devicekey group by d.name\";\n\n    var qCIMProductInfo = \"select d.devicekey, d.name, p.elementname, p.identifyingnumber, p.name, p.vendor, p.version from cim_product p, devices d where d.devicekey=p.nodeid\";\n");
			out.write("\n    var qCIMSoftwareInfo = \"select d.devicekey, d.name, si.manufacturer, si.versionstring, si.instanceid from cim_softwareidentity si, devices d where d.devicekey=si.nodeid\";\n    var qCIMSoftwareClassificationInfo = \"SELECT d.devicekey, d.name, d.producttypestr, cv.classificationsvalue, si.versionstring, si.manufacturer FROM devices d INNER JOIN cim_softwareidentity si ON d.devicekey = si.nodeid LEFT OUTER JOIN classifications_values cv ON si.SoftwareIdentity_LUID = cv.classificationsid ORDER BY d.devicekey, cv.classificationsvalue\";\n\n    var qSEManaged = \"SELECT name, durablename, productname, producttypestr, productsubtype, subtype2, MxGUID FROM devices WHERE productSubType='StorageEssentials' or subtype2='StorageEssentials' or subtype3='StorageEssentials' or subtype4='StorageEssentials' or subtype5='StorageEssentials' or subtype6='StorageEssentials' or subtype7='StorageEssentials' or subtype8='StorageEssentials' ORDER BY name\";\n    var qHasSEID = \"SELECT d.name, d.durablename, d.productname, d.producttypestr, d.productsubtype, d.subtype2, d.MxGUID, dp.propertyvalue FROM devices d, deviceProperties dp WHERE (d.devicekey=dp.devicekey) AND (dp.propertyname='SEID') ORDER BY d.name\";\n");
			// msSqlLocks is defined on every page, but a link to it is only written when the
			// database is MSSQL (see the check below).
			out.write("    var qSEEvents = \"SELECT n.noticeid, d.name, nt.typeidstr, n.cleared FROM noticeType nt, notices n, devices d WHERE (nt.noticetype=n.noticetype) AND (n.devicekey=d.devicekey) AND (nt.category='Storage Essentials') ORDER BY n.noticeid\";\n    var qSEAssociatedEvents = \"SELECT n.noticeid, d.name, dp.propertyvalue, nt.typeidstr, n.cleared FROM noticeType nt, notices n, devices d, deviceProperties dp WHERE (nt.noticetype=n.noticetype) AND (n.devicekey=d.devicekey) AND (nt.category='Storage Essentials') AND (d.devicekey=dp.devicekey) AND (dp.propertyname='SEID') ORDER BY n.noticeid\";\n    var qSEEventXML = \"SELECT n.noticeid, d.name, nt.typeidstr, n.cleared, nx.XMLData FROM noticeType nt, notices n, devices d, noticeXMLData nx WHERE (nt.noticetype=n.noticetype) AND (n.devicekey=d.devicekey) AND (nt.category='Storage Essentials') AND (n.noticeid=nx.noticeid) ORDER BY n.noticeid\";\n\n    var msSqlLocks = \"use master;select * from dbo.sysprocesses  \";\n</script>\n\n</HEAD>\n<BODY>\n\n\n");

    java.sql.Connection myConnection = null;
    java.sql.Statement  statement = null;
    java.sql.ResultSet  rSet = null;
    java.sql.ResultSet  allTables = null;
    String theSqlQuery;

    try
    {
        // One connection serves both the table listing and the user's query. The finally block
        // below must release it on every path.
        myConnection = DatabaseManager.getDefaultDatabase().getConnection("JSP Page: dbgSqlQuery.jsp");

        java.sql.DatabaseMetaData dbmd = myConnection.getMetaData();
        // With null catalog, schema and name pattern and only the "TABLE" type, getTables lists
        // every base table the connection can see, and views are left out.
        String tableTypes[] = {"TABLE"};
        allTables = dbmd.getTables(null, null, null, tableTypes);

			out.write("\n    <form name=\"sqlForm\" id=\"sqlForm\" action=\"dbgSqlQuery.jsp\" method=\"post\">\n\n        Type the SQL query in the text area (or use the helper buttons) then submit.<br><br>\n\n\n        <input type=\"button\" onClick=\"addKeyword(event)\" value=\"SELECT\">\n        <input type=\"button\" onClick=\"addKeyword(event)\" value=\"FROM\">\n        <input type=\"button\" onClick=\"addKeyword(event)\" value=\"SELECT * FROM\">\n        <input type=\"button\" onClick=\"addKeyword(event)\" value=\"WHERE\">\n        <input type=\"button\" onClick=\"addKeyword(event)\" value=\"ORDER BY\">\n        <select name=\"tableNames\" size=\"1\" onChange=\"addKeyword(event)\">\n            <option value='none'>[select database table]</option>\n");

        // Each table becomes an option whose value is the raw name. Choosing it fires addKeyword,
        // which appends the name to the query text.
        while(allTables.next())
        {
            String tName = allTables.getString("TABLE_NAME");
            out.println("<option value='" + tName + "'>" + tName + "</option>");
        }

			out.write("\n        </select>\n\n        <br>\n\n        <textarea cols=\"100\" rows=\"10\" name=\"txtSqlQuery\" id=\"txtSqlQuery\"></textarea>\n\n        <br>\n\n    <input type=\"submit\" value=\"Submit Query\">\n    </form>\n\n    Select a pre-written query to execute.<br><br>\n");
 // MxCMS.isMsSQL decides whether the MSSQL locks query is offered at all.
 if(MxCMS.isMsSQL()) { 
			out.write("\n    <a href=\"javaScript: void cannedQuery(msSqlLocks)\">MSSQL Server Locks</a><br>\n");
 } 
			out.write("\n    <a href=\"javaScript: void cannedQuery(qAllDevices)\">All Devices</a> (Different than SELECT * FROM devices)<br>\n    <a href=\"javaScript: void cannedQuery(qCriticalDevices)\">Critical Devices</a><br>\n    <a href=\"javaScript: void cannedQuery(qSMIDevices)\">SMI Devices</a><br>\n    <a href=\"javaScript: void cannedQuery(qCIMComputerSystems)\">CIM_ComputerSystems</a><br>\n    <a href=\"javaScript: void cannedQuery(qCIMNetworkPorts)\">CIM_NetworkPorts</a><br>\n    <a href=\"javaScript: void cannedQuery(qMatchedDevices)\">CIM_ComputerSystems successfully matched with Devices</a><br>\n    <a href=\"javaScript: void cannedQuery(qPortCount)\">CIM_NetworkPort count per device</a><br>\n    <a href=\"javaScript: void cannedQuery(qStorageVolumeCount)\">CIM_StorageVolume count per device</a><br>\n    <a href=\"javaScript: void cannedQuery(qCIMProductInfo)\">CIM_Product information per device</a><br>\n    <a href=\"javaScript: void cannedQuery(qCIMSoftwareInfo)\">CIM_SoftwareIdentity information per device</a><br>\n    <a href=\"javaScript: void cannedQuery(qCIMSoftwareClassificationInfo)\">CIM_SoftwareIdentity information per device with classifications</a><br>\n");
 // The setting defaults to "false", and "true".equals needs an exact lowercase match, so a value
 // such as TRUE leaves the Storage Essentials section hidden.
 if ("true".equals(com.hp.mx.database.GlobalSettings.getProperty("StorageEssentialsConnectorInstalled", "false"))) { 
			out.write("\n    <h3>Storage Essentials</h3>\n    <a href=\"javaScript: void cannedQuery(qSEManaged)\">Systems with Storage Essentials Managed Subtype</a><br>\n    <a href=\"javaScript: void cannedQuery(qHasSEID)\">Systems with a SEID property</a><br>\n    <a href=\"javaScript: void cannedQuery(qSEEvents)\">Storage Essentials events</a><br>\n    <a href=\"javaScript: void cannedQuery(qSEAssociatedEvents)\">Storage Essentials events associated with an SEID</a><br>\n    <a href=\"javaScript: void cannedQuery(qSEEventXML)\">Storage Essentails events with related XML</a><br>\n\n");
 } 
			out.write("\n\n\n\n\n    ");

        // The parameter is null when the page is first opened, so only the form is shown. A blank
        // submission gives an empty string, which is not null and goes on to the execute path.
        theSqlQuery = request.getParameter("txtSqlQuery");

        if(theSqlQuery != null)
        {
           // Line breaks become spaces because escapeForScript leaves them alone, and a raw break
           // would end the JavaScript string literal the query is echoed into. The text sent to
           // the database also has these spaces instead of breaks.
           theSqlQuery = theSqlQuery.replace('\n', ' ');
           theSqlQuery = theSqlQuery.replace('\r', ' ');

			// The text area is empty when this script runs, so += puts the submitted query back
			// into it, followed by one trailing space.
			out.write("\n\n<script>\n        document.getElementById(\"txtSqlQuery\").value += \"");
			out.print(escapeForScript(theSqlQuery));
			out.write(" \"\n</script>\n\n    <div class=XePageTitle align=\"center\">SQL QUERY RESULTS</div>\n    ");

            int dvcCount=0;
            int col;
            String bgColor="#FFFFFF";
            java.sql.ResultSetMetaData rsmd;


            statement = myConnection.createStatement();
           // The choice rests only on whether "SELECT" appears anywhere in the upper-cased text.
           // For example, "select * from devices" runs as a query, "delete from t" runs through
           // executeUpdate, and "update t set a='select'" is also sent to executeQuery because of
           // the word in its literal.
           if (theSqlQuery.toUpperCase().indexOf("SELECT") != -1)
           {
             rSet = statement.executeQuery(theSqlQuery);
             out.println("<table width='100%' border='1' cellspacing='0' cellpadding='2' bordercolor='Black'>");
             out.println("<TR style='color:white; background:#006699'>");
             // The header row shows each column's label, escaped, followed by its database type
             // name in parentheses.
             rsmd = rSet.getMetaData();

             int columnCount = rsmd.getColumnCount();
             for (col=1; col <= columnCount; col++)
             {
                out.println("<TD style=\"font-family:verdana; font-size:8pt\">" + escapeHtml(String.valueOf(rsmd.getColumnLabel(col))));
                out.println("("+rsmd.getColumnTypeName(col) + ")");
                out.println("</td>" );
             }
             out.println("</TR>");
            while(rSet.next())
            {
               // dvcCount starts at 0, so the first data row is grey (#CCCCCC), the second white,
               // and so on. The same counter gives the row count printed after the table.
               if (dvcCount % 2 == 0)
                  bgColor = "#CCCCCC";
               else
                  bgColor = "#FFFFFF";

               out.println("<TR bgColor='"+ bgColor+ "'>" );

               for (col=1; col <= columnCount; col++)
               {
                  // Every column is read with getString, whatever its SQL type. A null value or
                  // one that trims to empty is written as &nbsp; so the cell still renders with
                  // its border.
                  Object obj = rSet.getString(col);
                  String val = "";
                  if(obj!=null)
                  {
                     val = obj.toString().trim();
                  }
                  if (val.length() == 0)
                     out.println("<TD>&nbsp;</TD>");
                  else
                     out.println("<TD style=\"font-family:verdana; font-size:8pt\">" + escapeHtml(val) + "</TD>");
               }

               out.println("</TR>");
               dvcCount++;
	         }
            out.println("</TABLE>");
            out.println("<BR><BR>ROW COUNT: " + dvcCount);
           }
           else
           {
             // The update count returned here is discarded, so the page reports only that the
             // statement ran.
             statement.executeUpdate(theSqlQuery);
             out.println("<br> statement executed <br>");
           }

        } // if sql query is not null
     }   // try block
     catch(Exception ex)
     {
        // Any exception from this database section, including a failure to get the connection, is
        // shown inline using its toString. The page then goes on to write the closing script and
        // tags.
        out.println("<span class=errorText>Exception occurred while trying to access the database..Bummer!</span><BR>");
        out.println(ex + "<BR>");
     }
     finally
     {
         try
         {
            // All three closes share one try, so if one close throws, the closes after it are
            // skipped and the error is dropped. The connection release that follows the block
            // still runs.
            if(rSet != null) rSet.close();
            if(statement != null) statement.close();
            if(allTables != null) allTables.close();

         }
         catch(Exception e){}
         // This release runs even when getConnection threw and myConnection is still null.
         DatabaseManager.getDefaultDatabase().releaseConnection(myConnection);
     }

			// This script runs after the form exists, so getElementById finds the text area and
			// gives it focus.
			out.write("\n\n\n<script>\n    // Give focus to the text area when document loads\n    document.getElementById(\"txtSqlQuery\").focus()\n</script>\n</BODY>\n</HTML>\n\n");
		} catch (Throwable t) {
			// A SkipPageException ends the page quietly. Any other Throwable clears unflushed
			// buffered output, when there is a buffer, and passes the error to the page context's
			// handler.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// The page context is always released, including after the early returns for logout
			// and for a missing privilege.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
