/*
 * Lists devices in an HTML table with status, name, type, first IP address and product name, for a
 * logged-in user holding the debug privilege. A request goes through the same login-bean, setup,
 * logout and privilege steps as the debug frame page, then builds a fixed SQL join, writes the
 * query text, runs it on a connection from the default database and writes one row per result with
 * alternating backgrounds. displayStatus turns the status code into an icon and label, while
 * displayObject and escapeHtml make cell text HTML-safe. Database errors are printed inline; the
 * inner finally closes the result set and statement and releases the connection, and other errors
 * go to handleJspError.jsp.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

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

import org.apache.jasper.runtime.HttpJspBase;

public final class HtmlDeviceList_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    public String getServletInfo() {
    return "HP Systems Insight Manager";
    }

 /**
  * Empty cells still get a non-breaking space, so the table keeps its borders. Null, empty and
  * whitespace-only values all give "&nbsp;".
  */
 String displayObject(Object obj)
 {
     String val = "";
     if (obj != null)
         val = escapeHtml(obj.toString().trim());
     if (val.length() == 0)
         val = "&nbsp;";
     return val;
 }

 /**
  * Each character is handled once, so inserted entities are never escaped again. For example, a<b
  * & "c" becomes a&lt;b &amp; &quot;c&quot;. s must not be null.
  */
 private static String escapeHtml(String s)
 {
     // Starts at the input length and grows as entities longer than one character are appended.
     StringBuffer sb = new StringBuffer(s.length());
     for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
             case '&': sb.append("&amp;"); break;
             case '<': sb.append("&lt;"); break;
             case '>': sb.append("&gt;"); break;
             case '"': sb.append("&quot;"); break;
             case '\'': sb.append("&#39;"); break;
             default: sb.append(c);
         }
     }
     return sb.toString();
 }

 /**
  * obj must be a non-null Integer, or the cast or unboxing throws; inside the query loop that
  * lands in the database error catch. For example, a value equal to NORMAL's status value yields
  * the st1 image followed by "Normal".
  */
 String displayStatus(Object obj)
 {
     int status = ((Integer) obj).intValue();

     String val = "";
     // Each DeviceStatusType is compared in turn; a status matching none of the five leaves val
     // empty, so the cell has no content.
     if (status == DeviceStatusType.UNKNOWN.getStatusValue())
         val = "<img src='../img/c1/st0.gif'  width=13 height=13 border=0 alt='Unknown'> Unknown";
     else
         if (status == DeviceStatusType.NORMAL.getStatusValue())
             val = "<img src='../img/c1/st1.gif'  width=13 height=13 border=0 alt='Normal'> Normal";
         else
             if (status == DeviceStatusType.MINOR.getStatusValue())
                 val = "<img src='../img/c1/st3.gif'  width=13 height=13 border=0 alt='Minor'> Minor";
             else
                 if (status == DeviceStatusType.MAJOR.getStatusValue())
                     val = "<img src='../img/c1/st4.gif'  width=13 height=13 border=0 alt='Major'> Major";
                 else
                     if (status == DeviceStatusType.CRITICAL.getStatusValue())
                         val = "<img src='../img/c1/st5.gif'  width=13 height=13 border=0 alt='Critical'> Critical";
     return val;
 }


  private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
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
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"handleJspError.jsp", true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


            out.write('\n');
            out.write('\n');
            out.write('\n');
            out.write('\n');


            MxLoginBean loginBean = null;
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }

            out.write('\n');
            out.write('\n');

MxBean.jspInit( request, response );


            if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
                return;
            }

            // IMPORTANT NOTE: If the user doesn't have privileges, redirect to the error message page.
            if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) {
                out.write("\n        ");
_jspx_page_context.forward(MxOptions.getNotPrivUrl());
                return;
            }

            out.write("\n\n<HTML>\n<HEAD>\n\n\n\n");
            out.write("\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n<script>\n    document.styleSheets[0].addRule(\"TD\", \"{font-family:verdana; font-size:8pt}\");\n</script>\n</HEAD>\n<BODY>\n\n\n\n");

    Connection myConnection = null;
    Statement p = null;
    ResultSet rSet = null;
    try {
        // The label names the requesting page; the inner finally hands this connection back with
        // releaseConnection even when the query fails.
        myConnection = DatabaseManager.getDefaultDatabase().getConnection("JSP Page: htmldevicelist.jsp");

        String  baseDeviceQuery =
                "SELECT  devices.OverallStatus, devices.Name, devices.ProductTypeStr, IPAddress.IPAddress," +
                " IPXAddress.IPXAddress, devices.DeviceKey, NoticeId, devices.ProductName ";

        // This is an inner join, so only devices having a notice of type 1 appear, and a device
        // with several such notices appears once per notice.
        baseDeviceQuery +=      " FROM devices  JOIN notices ON devices.deviceKey = notices.deviceKey and notices.NoticeType = 1 ";
        baseDeviceQuery +=      "LEFT OUTER JOIN DB_deviceInfoEx ON devices.deviceKey = DB_deviceInfoEx.deviceKey " +
                                "LEFT OUTER JOIN IPAddress ON devices.deviceKey = IPAddress.deviceKey and IPAddress.ipIndex = 0 ";
        baseDeviceQuery +=      "LEFT OUTER JOIN IPXAddress ON devices.deviceKey = IPXAddress.deviceKey and IPXAddress.ipxIndex = 0 " +
                                "LEFT OUTER JOIN associated_device_data ON devices.deviceKey = associated_device_data.deviceKey  ";
        baseDeviceQuery +=      "LEFT OUTER JOIN deviceProtocolInfo ON devices.deviceKey = deviceProtocolInfo.deviceKey ";
        baseDeviceQuery +=      "LEFT OUTER JOIN DeviceStatusValue ON devices.deviceKey = DeviceStatusValue.deviceKey and DeviceStatusValue.StatusSourceId= 6 ";
        // Puts the highest OverallStatus values first.
        baseDeviceQuery +=      "ORDER BY OverallStatus DESC ";

    	String theSqlQuery = baseDeviceQuery;
    	if (theSqlQuery != null) {
    		//replace the \n and \r with a space character.
    		theSqlQuery = theSqlQuery.replace( '\n', ' ' );
    		theSqlQuery = theSqlQuery.replace( '\r', ' ' );

    		//display sql query and results
            out.write("\n    ");
            // The whole query text is written above the table.
            out.print( theSqlQuery );
            out.write("\n\n<BR>\n\n    <div class=XePageTitle align=\"center\">SQL QUERY RESULTS</div>\n    ");

            // dvcCount both counts result rows and picks each row's background colour.
            int dvcCount = 0;
            String bgColor = "#FFFFFF";
            p = myConnection.createStatement();
            rSet = p.executeQuery( theSqlQuery );

            out.println( "<table width='100%' border='1' cellspacing='0' cellpadding='2' bordercolor='Black'>" );
            out.println( "<TR style='color:white; background:#006699'>" );
            out.println( "<TD>STATUS</TD>" );
            out.println( "<TD>DEVICE NAME</TD>" );
            out.println( "<TD>DEVICE TYPE</TD>" );
            out.println( "<TD>DEVICE ADDRESSES</TD>" );
            out.println( "<TD>PRODUCT NAME</TD>" );
            out.println( "</TR>" );

            // Even counts get grey and odd counts white, so rows 0, 1 and 2 are #CCCCCC, #FFFFFF
            // and #CCCCCC.
            while (rSet.next()) {
                //background color rotation
                if ((dvcCount % 2) == 0)
                    bgColor = "#CCCCCC";
                else
                    bgColor = "#FFFFFF";

                // displayStatus casts this value to Integer, so the column must come back as one.
                Object statusX = rSet.getObject("OverallStatus");
                Object dvcName = rSet.getString("Name");
                Object prodType = rSet.getString("ProductTypeStr");
                Object ipAddress = rSet.getObject("IPAddress");
                Object dvcKey = rSet.getObject("DeviceKey");
                Object noticeId = rSet.getObject("NoticeId");
                Object prodName = rSet.getString("ProductName");
                System.out.println( prodName );

                out.println( "<TR bgColor='" + bgColor + "'>" );
                out.println( "<td>" + displayStatus( statusX ) + "</td>" );
                out.println( "<TD>" + displayObject( dvcName ) + "</TD>" );
                // Product type skips displayObject, so a NULL column prints the text "null" via
                // String.valueOf and an empty value leaves the cell without its &nbsp; filler.
                out.println( "<TD>" + escapeHtml( String.valueOf( prodType ) ) + "</TD>" );
                out.println( "<TD>" + displayObject( ipAddress ) + "</TD>" );
                out.println( "<TD>" + displayObject( prodName ) + "</TD>" );
                out.println( "</TR>" );
                dvcCount++;
            }
            out.println( "</TABLE>" );
            // This counts result rows, so a device repeated by the notice join is counted once per
            // row.
            out.println( "<BR><BR>ROW COUNT: " + dvcCount );
        }
    } catch (Exception ex) {
        // Catches SQL errors and any exception from the display methods, prints the exception and
        // its cause into the page, and lets rendering continue to the closing tags, so the outer
        // handler never sees these.
        out.println("<span class=errorText>Exception occurred while trying to access the database..Bummer!</span><BR>");
        out.println(ex + "<BR>" + ex.getCause());
    }
    finally {
            // The result set is closed before its statement, and any close failure is ignored so
            // the connection release after this block still runs.
            try {
                if (rSet != null)
                    rSet.close();
                if (p != null)
                    p.close();
            }
            catch (Exception e) {
            }
            // Runs even when getConnection threw and myConnection is still null.
            DatabaseManager.getDefaultDatabase().releaseConnection( myConnection );
    }

            // Closes the body opened before the database work, after either the table or the
            // inline error text.
            out.write("\n\n\n\n</BODY>\n</html>\n");
        } catch (Throwable t) {
            // A SkipPageException marks a deliberate stop, so it is not passed to the error page.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Clearing the buffer keeps partial table output from appearing before the error
                // page's output.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context whether the page finished, returned early or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
