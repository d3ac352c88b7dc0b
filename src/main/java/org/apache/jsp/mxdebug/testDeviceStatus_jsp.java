/*
 * Renders a debug HTML table of every row in the devices table, setting each row's stored overall
 * status beside the live per-source statuses held by the node status manager. Before any table
 * output, three session beans are fetched or created, the login bean may end the request, and
 * users without the debug privilege are forwarded away. The delDevId and DiscoverDevId request
 * parameters are handled first. Deletion writes a script that sends the browser back and stops,
 * while rediscovery falls through and redraws the table. Each row links back to this same page
 * with those parameters, so every action is a round trip through it.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.controllers.DiscoveryController;
import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.nodemanager.DeviceStatusSource;
import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.nodemanager.NodeStatus;
import com.hp.mx.core.nodemanager.NodeStatusManager;
import com.hp.mx.core.nodemanager.NodeStatusSourceManager;
import com.hp.mx.core.nodemanager.NodeUrlManager;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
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

public final class testDeviceStatus_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Maps a status number to an icon path, with 0 as unknown up to 5 as critical. Any other value,
   * negatives included, gets the info icon; for example, 3 gives minor_15.gif and 7 gives
   * info_15.gif.
   */
  private String getStatusIcon(int iStatus) {

    if( iStatus == 0) return "../mxportal/images/unknown_15.gif";
    if( iStatus == 1) return "../mxportal/images/normal_15.gif";
    if( iStatus == 2) return "../mxportal/images/warning_15.gif";
    if( iStatus == 3) return "../mxportal/images/minor_15.gif";
    if( iStatus == 4) return "../mxportal/images/major_15.gif";
    if( iStatus == 5) return "../mxportal/images/critical_15.gif";

    return "../mxportal/images/info_15.gif";
  }

  /**
   * Escapes the five HTML-special characters so a value can go into element text or a quoted
   * attribute; for example, a<b"c becomes a&lt;b&quot;c. String.valueOf turns null into the text
   * "null" instead of throwing. The buffer is sized to the input and grows when entities lengthen
   * it.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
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
     * Returned by getDependants; nothing in this class assigns it, so it stays null.
     */
    static private Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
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
            // Asks for a session, an 8192-byte buffer and autoflush; the buffer is what lets the
            // outer catch clear partial output before handlePageException runs.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


			com.hp.mx.portal.applet.utilities.XeJspUtil XEUtil = null;
      		// Locking the session means two concurrent requests from one session cannot both
      		// create and store a separate bean; whichever is stored first is reused.
      		synchronized (session) {
        		XEUtil = (com.hp.mx.portal.applet.utilities.XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
        		if (XEUtil == null){
          			XEUtil = new com.hp.mx.portal.applet.utilities.XeJspUtil();
          			_jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
        		}
      		}
      		out.write('\n');

com.hp.mx.portal.device.MxDeviceBean mxdev = null;
// Same fetch-or-create pattern under the session lock; mxdev is not read again in this page.
synchronized (session) {
  mxdev = (com.hp.mx.portal.device.MxDeviceBean) _jspx_page_context.getAttribute("mxdev", PageContext.SESSION_SCOPE);
  if (mxdev == null){
	mxdev = new com.hp.mx.portal.device.MxDeviceBean();
	_jspx_page_context.setAttribute("mxdev", mxdev, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');

MxLoginBean loginBean=null;
// The login bean must exist in the session before the logout and privilege checks below read it.
synchronized (session) {
  loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
	loginBean = new MxLoginBean();
	_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
out.write("\n\n\n\n\n\n\n\n");



MxBean.jspInit(request, response);
// When the logout condition holds, the page stops here and writes no markup of its own.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
    return;
}

//privilege check
if (! (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) ) {
    // Means we don't have debug rights to this page
    out.write("\n        ");
    // The forward replaces the response, and the return keeps any table output from following it.
    _jspx_page_context.forward(MxOptions.getNotPrivUrl());
    return;
}

out.write("\n\n<HTML>\n<HEAD>\n</HEAD>\n<Body>\n");

	// delete device from system
	if( (request.getParameter("delDevId")!=null ) ){

		// A non-numeric delDevId throws NumberFormatException, which the empty catch absorbs, so
		// the page then renders the table instead of going back.
		try{
			int devId = Integer.parseInt(request.getParameter("delDevId"));

			MxNode devToDel = MxNodeController.getDefaultControllerNoEx().getNodeByKey(devId);

			// An unknown key gives null and nothing is deleted, yet the browser is still sent back
			// below.
			if(devToDel!=null) MxNodeController.getDefaultControllerNoEx().deleteNode(new MxCoreTransaction(),devToDel);

// history.go(-1) returns the browser to the listing, and the return skips drawing the table in
// this response.
out.write("\n\n<script>\nhistory.go(-1);\n</script>\n");

			// go back to the previous page
			return;
		}catch(Exception ex){}
	}

	// re-send a discovery request for the selected device


	if( (request.getParameter("DiscoverDevId")!=null ) ){

		try{
			int devId = Integer.parseInt(request.getParameter("DiscoverDevId"));

			// Rediscovery does not return early: the request is sent and the full table is drawn
			// in the same response.
			MxNode nodeToPing = MxNodeController.getDefaultControllerNoEx().getNodeByKey(devId);

			if( nodeToPing != null ){

				// send message
				DiscoveryController.getDefaultController().discoverASystem(new MxCoreTransaction(),
											 (MxNode) nodeToPing.clone() ,true,"Other", false);
			}
		}catch(Exception ex){
			// Any failure here, including a bad id, prints this text above the table and rendering
			// carries on.
			out.print("Error on send discovery  on node ");
		}
	}

out.write('\n');
out.write("\n\n<head>\n<title>All devices status info</title>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n  <STYLE TYPE=\"text/css\">\n");
 // The font size defaults to "10" and is used in points for both the body and header classes.
 String fs = com.hp.mx.database.GlobalSettings.getProperty("DebugDeviceTableFontSize", "10");
  out.println(".dbgSettingsTable{font-size:" + fs + "pt; font-family:arial; font-weight:normal; color:black; }");
  out.println(".dbgTableHdr{font-size:" + fs + "pt; font-family:arial; font-weight:bold; color:black; }");

out.write("\n  </STYLE>\n</head>\n\n<body>\n<P>\n");
out.write("\nThis is a list of all the current device status information in the system.\n</p>\n<hr size=4 width=\"100%\" color=\"#006699\">\n\n<table class=\"dbgSettingsTable\" BORDER=\"1\" CELLSPACING=\"0\" CELLPADDING=\"1\" >\n<tr class=\"dbgTableHdr\">\n  <td>\n");
out.write("\nName\n  </td>\n  <td>\n");
out.write("\nAddress\n  </td>\n  <td>\n");
out.write("\n  Overall Device Status\n  </td>\n  <td>\n");
out.write("\nOverall DB Status\n\n  </td>\n");

	MxNode d = null;

	Connection myConnection = null;
	Statement p = null;
	ResultSet rSet = null;
	int devkey,noticeId;
	String devState, dbDevName;


	// The four source objects and the overall source are looked up by name once per request and
	// then serve as keys into each node's status map.
	NodeStatusSourceManager ssm = NodeStatusSourceManager.getDefaultManager();

	DeviceStatusSource statusSrcMIBII = ssm.getDeviceStatusSource("compaq.hmma.SNMPStatus");
	DeviceStatusSource statusSrcISAgents = ssm.getDeviceStatusSource("compaq.hmma.InsightAgentStatus");
	DeviceStatusSource statusSrcPING = ssm.getDeviceStatusSource("compaq.hmma.PingStatus");
	DeviceStatusSource statusSrcDMI = ssm.getDeviceStatusSource("compaq.hmma.DMIStatus");

	DeviceStatusSource overall = ssm.getDeviceStatusSource("compaq.hmma.OverallStatus");

	//print header for sources
	String tmpType = statusSrcMIBII.toString();
	// Drops the 12-character shared prefix for the tooltip, so a source named with the prefix
	// followed by PingStatus shows as PingStatus.
	if( tmpType.startsWith("compaq.hmma.") ) tmpType = tmpType.substring(12);
	out.println("<td title='" + tmpType + "'>SNMP</td>");

	tmpType = statusSrcISAgents.toString();
	if( tmpType.startsWith("compaq.hmma.") ) tmpType = tmpType.substring(12);
	out.println("<td title='" + tmpType + "'>Agent</td>");

	tmpType = statusSrcPING.toString();
	if( tmpType.startsWith("compaq.hmma.") ) tmpType = tmpType.substring(12);
	out.println("<td title='" + tmpType + "'>Ping</td>");


	tmpType = statusSrcDMI.toString();
	if( tmpType.startsWith("compaq.hmma.") ) tmpType = tmpType.substring(12);
	out.println("<td title='" + tmpType + "'>DMI</td>");



	// Header cells must match the order of the per-row cells below: four source columns, SSO, STE,
	// SSL, trust, then the report, delete, rediscover and URL cells.
	out.println("<td>SSO</td>");
	out.println("<td>STE</td>");
	out.println("<td>SSL</td>");
	out.println("<td>trust</td>");


	out.println("<td>DC_Output Dump</td>");
	out.println("<td>Delete</td>");
	out.println("<td>rediscover</td>");
    	out.println("<td>Device URL List</td>");

out.println("</tr>\n");

try{
	// The connection is handed back through releaseConnection in the finally block, not closed.
	myConnection = DatabaseManager.getDefaultDatabase().getConnection("testDeviceStatus");
	p = myConnection.createStatement();

	// -- query the device table to get  devices keys,overall status, device name
	StringBuffer query = new StringBuffer();
	query.append("select devices.deviceKey, overallstatus, name from devices order by name ");

	rSet = p.executeQuery(query.toString());

	while (rSet.next()) {

		devkey = rSet.getInt(1);
		devState = rSet.getString(2);
		dbDevName = rSet.getString(3);

		String info1 = "";
		String statusStr;
		String statImg;

		// Get the device information for the current devkey
		d = MxNodeController.getDefaultControllerNoEx().getNodeByKey(devkey);

		// The table has the device but the node controller does not, so a short row with only a
		// delete link is written and the remaining columns are skipped.
		if (d == null) {
			out.print("<tr><td>null dev for id " + devkey + " " + escapeHtml(dbDevName) + " </td>");
			out.print("<td><a href=testDeviceStatus.jsp?delDevId=");
			out.println(devkey + ">delete</a></td>");
			out.print("</tr>");
			continue;
		}


		NodeStatus curNodeStatus = NodeStatusManager.getDefaultManager().getNodeStatus(devkey);
		// Same short row when the node exists but has no status record.
		if(curNodeStatus == null) {
			out.print("<tr><td>null status for id " + devkey + " " + escapeHtml(dbDevName) + "</td>");
			out.print("<td><a href=testDeviceStatus.jsp?delDevId=");
			out.println(d.getDeviceKey() + ">delete</a></td>");
			out.print("</tr>");
			continue;
		}

        DeviceStatusType statType;
		statType = (DeviceStatusType) curNodeStatus.getStatusValues().get(overall);

		// The stored overallstatus column holds the status number as text; a non-numeric value
		// throws here and the outer catch ends the loop.
		int i = Integer.parseInt(devState);
		DeviceStatusType overallDBstatus = DeviceStatusType.getStatusTypeByNumVal(i);

		// The live label is shown only when the live overall value equals the stored one. For
		// example, stored 2 and live 4 leaves the status cell empty and puts "******" before the
		// device name.
		if(statType!=null && i==statType.getStatusValue() ){
			statusStr = statType.getLabel(Locale.getDefault());
		}
		else {
			statusStr = (String) null;
			info1 = "******";
		}

		if(statusStr != null && statType!= null){ 
			statImg = "<img src='" + getStatusIcon( statType.getStatusNumValue() )+"'>";
		 }else{
			statusStr="";
			statImg="";
		}


///> overall status

		out.println("<tr>");
		// The name links to the device page by the node's GUID.
		out.println("<td align=left valign=top><A href=\"/mxportal/DevicePage/devicepage.jsp?nodeId=");
		out.println( d.getGUID().toString());
		out.println("\"><B>");
		out.println(info1);
		out.println(escapeHtml(d.getDeviceName()));
		out.println("</B></A></td>");

		// The bracketed count is IP plus IPX addresses; for example, 2 IP and 1 IPX shows [3].
		out.println("<td>" + escapeHtml(d.getWorkingAddress()) + " [" + (d.getIPAddressCount()+ d.getIPXAddressCount()) + "]</td>");


		out.println("<td valign=top>" + statImg + " "+ statusStr+"</td>");

		// The DB column takes its label from the stored number, but its icon still comes from the
		// live overall type, and it is blanked when there is no live type.
		statusStr = overallDBstatus.getLabel(Locale.getDefault());
		if(statusStr != null && statType!= null) statImg = "<img src='" + getStatusIcon( statType.getStatusNumValue() ) + "' alt='" + statusStr + "'>";
		else{
			statusStr="";
			statImg="&nbsp";
		}

		out.println("<td valign=top>" + statImg + " "+ statusStr+"</td>");


/// SNMP

		statType = (DeviceStatusType) curNodeStatus.getStatusValues().get(statusSrcMIBII);

		if(statType == null) {
			statusStr="";
			statImg="&nbsp";
		}else{
			statusStr = statType.getLabel(Locale.getDefault());
			statImg = "<img src='" + getStatusIcon( statType.getStatusNumValue() ) + "' alt='" + statusStr + "'>";
		}

		out.println("<td valign=top>" + statImg + "</td>");


/// Insight Agents

		statType = null;

		// The Agent column instead asks the status manager per device and source, not the snapshot
		// map.
		statType = NodeStatusManager.getDefaultManager().getNodeStatusType(devkey,statusSrcISAgents);

		if(statType == null) {
			statusStr="";
			statImg="&nbsp";
		}else{
			statusStr = statType.getLabel(Locale.getDefault());
			statImg = "<img src='" + getStatusIcon( statType.getStatusNumValue() ) + "' alt='" + statusStr + "'>";
		}


		out.println("<td valign=top>" + statImg + "</td>");


/// PING

		statType = (DeviceStatusType) curNodeStatus.getStatusValues().get(statusSrcPING);

		// A missing Ping status leaves an empty cell, unlike the &nbsp filler used in the other
		// source columns.
		if(statType == null) {
			statusStr="";
			statImg="";
		}else{
			statusStr = statType.getLabel(Locale.getDefault());
			statImg = "<img src='" + getStatusIcon( statType.getStatusNumValue() ) + "' alt='" + statusStr + "'>";
		}



		out.println("<td valign=top>" + statImg + "</td>");

/// DMI

		statType = (DeviceStatusType) curNodeStatus.getStatusValues().get(statusSrcDMI);

		if(statType == null) {
			statusStr="";
			statImg="&nbsp";
		}else{
			statusStr = statType.getLabel(Locale.getDefault());
			statImg = "<img src='" + getStatusIcon( statType.getStatusNumValue() ) + "' alt='" + statusStr + "'>";
		}


		out.println("<td valign=top>" + statImg + "</td>");



		// SSO and STE values are printed exactly as their getters return them.
		out.println("<td valign=top>" + d.getSsoSupport() + "</td>");
		out.println("<td valign=top>" + d.getSteSupport() + "</td>");

		// SSL and trust booleans print as yes or no.
		if(d.getSslEnabled() ) statusStr = "yes";
		else statusStr="no";
		out.println("<td valign=top>" + statusStr + "</td>");

		if(d.getTrustStatus() ) statusStr = "yes";
		else statusStr="no";
		out.println("<td valign=top>" + statusStr + "</td>");





		// The report, delete and rediscover links all pass the device key; delete and rediscover
		// target this page and trigger the handlers at the top.
		out.println("<td><a href=XeHdr.jsp?PageName=DataCollectionRep&dId=" + d.getDeviceKey()+ ">Dc Report</a></td>");

		out.print("<td><a href=testDeviceStatus.jsp?delDevId=");
		out.println(d.getDeviceKey() + ">delete</a></td>");

		out.print("<td><a href=testDeviceStatus.jsp?DiscoverDevId=");
		out.println(d.getDeviceKey() + ">rediscover</a></td>");


		out.print("<td>");



	// Lists the node's URLs as escaped links, separated by commas with none after the last; an
	// empty list gives &nbsp; so the cell is not blank.
	List durls = NodeUrlManager.getDefaultManager().getAllUrlsForANode(devkey);

	Iterator iter = durls.iterator();
	if(iter.hasNext()) {
		while(iter.hasNext()) {

			com.hp.mx.core.nodemanager.DeviceUrl durl = (com.hp.mx.core.nodemanager.DeviceUrl) iter.next();
			out.print("<a href=\"");
			out.print(escapeHtml(durl.getUrl()));
			out.print("\" title=\"");
			out.print(escapeHtml(durl.getUrlDescription()));
			out.print("\">");
			out.print(escapeHtml(durl.getUrlName()));
			out.print("</a>");
			if(iter.hasNext()) {
				out.print(",");
			}
		}
	} else {
		out.print("&nbsp;");
	}
	out.print("</td>");


	out.println("</tr>\n");

	} // while loop of results
} catch (SQLException e) {
    // Any error stops the remaining rows and is written to standard output; the closing table tags
    // below are still sent.
    System.out.println("testdevstate " + e);
    e.printStackTrace();
} catch (Exception e) {
    System.out.println("testdevstate " + e);
    e.printStackTrace();
} finally {
    // The result set is closed before its statement, and close failures are ignored so that the
    // connection release still runs.
    try {
        if (rSet != null) {
			rSet.close();
		}
		if (p != null) {
			p.close();
		}
    } catch (SQLException s) {}

    try {
		// Kept in its own try so that the connection is returned even if closing the statement
		// threw.
		DatabaseManager.getDefaultDatabase().releaseConnection(myConnection);
    } catch (SQLException s) {}
}



out.write("\n</table>\n</body>\n</html>\n");
      } catch (Throwable t) {
        // SkipPageException passes silently; anything else discards the buffered output and goes
        // to the container's error handling.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
          // The page context is released on every path, including the early returns after logout,
          // forward and delete.
          if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
}
