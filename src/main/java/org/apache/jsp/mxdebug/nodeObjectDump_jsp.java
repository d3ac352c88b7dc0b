/*
 * Renders an HTML debug table with one row per device key found in the devices table, linking each
 * device to its device page, its management-path list, a data-collection report and a delete
 * action. Each request first reuses or creates three session-scoped beans and runs the portal's
 * page init. It returns early if the login bean reports a logout condition, and forwards users
 * without the debug privilege to the not-privileged page. Device keys come from a JDBC query
 * sorted by name, and each key is resolved to a node through the node controller, while the
 * management-path controller supplies the path counts. The result set, statement and pooled
 * connection are released in a finally block before the table is closed.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.controllers.MpoController;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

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

public final class nodeObjectDump_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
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
      // The arguments ask for a session (true), an 8192-byte output buffer and auto-flush, and
      // pass no error page URL.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
 com.hp.mx.portal.applet.utilities.XeJspUtil XEUtil = null;
  // Locking the session makes the look-up-then-create step atomic, so concurrent requests in one
  // session end up sharing a single XeJspUtil instead of each storing its own.
  synchronized (session) {
    XEUtil = (com.hp.mx.portal.applet.utilities.XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
    if (XEUtil == null){
      XEUtil = new com.hp.mx.portal.applet.utilities.XeJspUtil();
      _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

MxDeviceBean mxdev = null;
synchronized (session) {
  mxdev = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("mxdev", PageContext.SESSION_SCOPE);
  if (mxdev == null){
    mxdev = new com.hp.mx.portal.device.MxDeviceBean();
    _jspx_page_context.setAttribute("mxdev", mxdev, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxLoginBean loginBean = null;
synchronized (session) {
  loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
      out.write("\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
 
    // When the login bean reports a logout condition, this page writes nothing more.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        return;
    }

  // look for debug priv
  boolean privilege = loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE);
  // Users lacking the debug privilege are forwarded, and the method returns at once so that no
  // table markup is written after the forward.
  if (!privilege) {
  
      out.write("\n        ");
_jspx_page_context.forward(MxOptions.getNotPrivUrl());

		return;
  }
 

      out.write("\n\n<HTML>\n<head>\n<title>All devices status info</title>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n  <STYLE TYPE=\"text/css\">\n    .dbgSettingsTable{font-size:10pt; font-family:arial; font-weight:normal; color:black; }\n    .dbgTableHdr{font-size:10pt; font-family:arial; font-weight:bold; color:black; }\n  </STYLE>\n</head>\n\n<body>\n<P>\n");
      out.write("\nThis is a list of all the current device status information in the system.\n</p>\n<hr size=4 width=\"100%\" color=\"#006699\">\n\n<table class=\"dbgSettingsTable\" BORDER=\"1\" CELLSPACING=\"0\" CELLPADDING=\"1\" >\n<tr class=\"dbgTableHdr\">\n  <td>Name </td>\n  <td>Address</td>\n  <td>Get MPO list</td>\n  <td>\nGet URL List\n\n  </td>\n  <td>DC_Output Dump</td>\n  <td>Delete</td>\n  </tr>\n\n");

// These are declared outside the try so that the finally block can close whichever of them were
// actually opened.
Connection myConnection = null;
Statement p = null;
ResultSet rSet  = null;
int devkey = 0;

MxNode d = null;
try
{
    // The connection is borrowed from the default database and handed back through
    // releaseConnection in the finally block rather than being closed.
    myConnection = DatabaseManager.getDefaultDatabase().getConnection("testDeviceStatus");

    p = myConnection.createStatement();
    // Rows come back sorted by device name, which sets the table order; only column 1, the key, is
    // read below.
    rSet = p.executeQuery("select devices.deviceKey, name from "+"devices" + " order by name ");
    // The controller is fetched once and reused for every row.
    MpoController mpoCtrl = MpoController.getDefaultController();

    while (rSet.next())
    {
        devkey = rSet.getInt(1);
        d = MxNodeController.getDefaultControllerNoEx().getNodeByKey(devkey);
        // A key with no node behind it still gets a short row that shows the key and a delete
        // link, and then the loop skips to the next key.
        if (d == null)
        {
			StringBuffer nullDevice = new StringBuffer();
			nullDevice.append("<tr><td>null dev for id ");
			nullDevice.append(devkey);
			nullDevice.append(" </td>");
	        out.print(nullDevice.toString());
            out.print("<td><a href=testDeviceStatus.jsp?delDevId=");
            out.println(devkey + ">delete</a></td>");
            out.print("</tr>");
            continue;
        }
        out.println("<td align=left valign=top><A href=\"/mxportal/DevicePage/devicepage.jsp?nodeId=");
        out.println( d.getGUID().toString());
        out.println("\"><B>");
        out.println( d.getDeviceName());
        out.println("</B></A></td>");
		StringBuffer addr = new StringBuffer();
		addr.append("<td>");
		addr.append(d.getWorkingAddress());
		addr.append(" [");
		// The bracketed number is the total count of IP and IPX addresses on the node; for
		// example, 2 IP and 1 IPX addresses print as [3].
		addr.append(d.getIPAddressCount() + d.getIPXAddressCount());
		addr.append("]</td>");
        out.println(addr.toString());

        // Each list call gets its own new transaction. The link appears only when the combined
        // count is positive: for 3 paths and 1 managed route it reads List MPOs (4) and opens
        // nodeObjectList.jsp in MPO mode, which lists the same two collections.
        List allMpos = mpoCtrl.getListofManagementPaths(new MxCoreTransaction(), d.getGUID());
        List allMros = mpoCtrl.getListofManagementPathsManaged(new MxCoreTransaction(), d.getGUID());
        if (allMpos.size() + allMros.size() > 0)
        {
            out.print("<td valign=top><a href=nodeObjectList.jsp?devId=");
            out.print(d.getDeviceKey());
            out.print("&mode=MPO>List MPOs (");
            out.print(allMpos.size() + allMros.size());
            out.print(")</a></td>");
        }
        else
        {
            out.println("<td>no mpos</td>");
        }
        // This cell keeps the row at six cells, matching the six header columns.
        out.println("<td>tbd</td>");
        StringBuffer dchtml = new StringBuffer();
        dchtml.append("<td><a href=XeHdr.jsp?PageName=DataCollectionRep&dId=");
        dchtml.append(d.getDeviceKey());
        dchtml.append(">Dc Report</a></td>");
        out.println( dchtml.toString());
        // The delete link passes the device key as delDevId to testDeviceStatus.jsp, the same
        // target used for rows whose node is null.
        out.print("<td><a href=testDeviceStatus.jsp?delDevId=");
        StringBuffer delhtml = new StringBuffer();
        delhtml.append(d.getDeviceKey());
	    delhtml.append(">delete</a></td>");
        out.print(delhtml.toString());
        out.println("</tr>\n");
    }
} catch (SQLException e)
{
    // Any failure, whether SQL or other, ends the loop at the failing row. Rows already written
    // stay in the output, and the error goes only to standard output and the stack trace.
    System.out.println("testdevstate "+ e);
    e.printStackTrace();
}catch(Exception e){
    System.out.println("testdevstate "+ e);
    e.printStackTrace();
}
finally
{
    try
    {
        // The result set is closed before its statement. A SQLException from either close is
        // swallowed, and the connection release in the separate try below still runs.
        if (rSet != null)
        {
            rSet.close();	
            rSet = null;		
        }
        if (p != null)
        {
            p.close();
            p = null;
        }
    }
    catch (SQLException ignored)
	{
	}
    try
    {
        DatabaseManager.getDefaultDatabase().releaseConnection(myConnection);
    }
    catch (SQLException ignored)
	{
	}
}

      // The table is closed even after a caught database error, because that error never leaves
      // the inner try.
      out.write("\n</table>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException is passed over silently. Any other throwable discards the buffered
      // output when a buffer exists and is handed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context goes back to the factory on every exit path, including the early returns
      // above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
