/*
 * Renders a debug HTML page that shows device-status counts and alert-severity counts for one
 * group, with each count linked to a view that the query client builds, followed by overview links
 * and links to an aggregated collection query. A login bean kept in the session is fetched or
 * created under the session lock, and it supplies the logout check, the privilege check and both
 * clients. A request that meets the logout condition returns with no page, and a user without
 * debug privilege is forwarded away before any HTML is written. Exceptions in the body are printed
 * as escaped text, while anything else goes to the container's page-exception handling.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.alertmanager.AlertSeverity;
import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.Map;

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

public final class testBannerData_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes HTML special characters so text can be written into the page safely
  private static String escapeHtml(String text) {
    // A null input returns null rather than an empty string, so callers that print the result get
    // whatever the writer prints for null.
    if (text == null)
      return null;
    // The input length is only a starting capacity. Each replaced character grows the output, so
    // "a<b" (3 chars) becomes "a&lt;b" (6 chars).
    StringBuffer escaped = new StringBuffer(text.length());
    // Only these five characters are replaced and all others are copied as they are, so "O'Neil"
    // becomes "O&#39;Neil"; '&' is replaced too, so text that is already escaped, such as "&lt;",
    // becomes "&amp;lt;".
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Handles each request: it sets up the page context, gates access, runs the banner queries and
   * writes the HTML, then releases the context in the finally block on every path.
   */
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
      // The arguments are no error-page URL, a session required, an 8192-character output buffer
      // and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");

    MxLoginBean loginBean = null;
    // Locking on the session keeps two concurrent requests from the same session from each
    // creating and storing their own login bean.
    synchronized (session) {
        loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');
 
// jspInit runs before the logout check, so the request and response are passed to MxBean first.
MxBean.jspInit( request, response );
if(loginBean.checkLogoutConditionForWebPage(pageContext))
    return;
// The forward is followed by a return so that none of the page markup is written after control
// passes to the not-privileged URL.
if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) { 
      out.write("\n        ");
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
 } 

      out.write("\n<html>\n<head>\n<title>Banner Page CLI tests</title>\n</head>\n\n<body>\n");

    Map devvals = null;
    Map evtvals = null;

    // This group id is used whenever the request has no groupLuid parameter.
    long groupLuid =  2323577307144L;

    MxQueryClient queryClient = null;
    MxCollectionClient collClient = null;

// The inner try catches Exception, so a bad parameter or a failed query prints an error message in
// place of the counts, and the closing body and html tags at the end are still written.
try {

    if (request.getParameter("groupLuid") != null){
        String quid = request.getParameter("groupLuid");
        // A value that is not a number, for example ?groupLuid=abc, throws NumberFormatException,
        // which the catch below prints.
        groupLuid = java.lang.Long.parseLong(quid);
    }
    
    queryClient = loginBean.getQueryClient();
    collClient = loginBean.getCollectionClient();
    
    // The aggregated query is built for the group before the counts are run, and its key is reused
    // in the last two links.
    Query collectionQuery = collClient.createDynamicAggregatedQuery(new MxObjectID(new MxGUID(groupLuid)));
        // for nodes and events
        devvals = queryClient.runBannerQuery(1, groupLuid);
        // Code 1 gives the device counts and code 2 gives the alert counts, and the same codes are
        // passed as the second argument to createHotLinkQuery so that each link opens the matching
        // kind of view.
        evtvals = queryClient.runBannerQuery(2, groupLuid);

      out.write("\nThe Device status counts, Group LUID=");
      out.print(groupLuid);
      out.write(" ?groupLuid= to change.<br>\n\nStatus count for ");
      // Each device line writes the status number, then a link to XeHdr.jsp whose viewid comes
      // from a hot-link query for that status and group, then the count.
      out.print(DeviceStatusType.NORMAL.getStatusNumValue());
      out.write(" is <a href=\"/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&viewid=");
      out.print(queryClient.createHotLinkQuery(DeviceStatusType.NORMAL.getStatusNumValue(), 1, groupLuid));
      out.write("\"  > ");
      // The map is looked up with an Integer built from the status value, and if the map holds no
      // entry for that status, print writes null in place of a count.
      out.print(devvals.get(new Integer(DeviceStatusType.NORMAL.getStatusNumValue())));
      out.write(" </a><br>\nStatus count for ");
      out.print(DeviceStatusType.UNKNOWN.getStatusNumValue());
      out.write(" is <a href=\"/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&viewid=");
      out.print(queryClient.createHotLinkQuery(DeviceStatusType.UNKNOWN.getStatusNumValue(), 1, groupLuid));
      out.write("\"  > ");
      out.print(devvals.get(new Integer(DeviceStatusType.UNKNOWN.getStatusNumValue())));
      out.write(" </a><br>\nStatus count for ");
      out.print(DeviceStatusType.MINOR.getStatusNumValue());
      out.write(" is <a href=\"/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&viewid=");
      out.print(queryClient.createHotLinkQuery(DeviceStatusType.MINOR.getStatusNumValue(), 1, groupLuid));
      out.write("\"  > ");
      out.print(devvals.get(new Integer(DeviceStatusType.MINOR.getStatusNumValue())));
      out.write(" </a><br>\nStatus count for ");
      out.print(DeviceStatusType.MAJOR.getStatusNumValue());
      out.write(" is <a href=\"/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&viewid=");
      out.print(queryClient.createHotLinkQuery(DeviceStatusType.MAJOR.getStatusNumValue(), 1, groupLuid));
      out.write("\"  > ");
      out.print(devvals.get(new Integer(DeviceStatusType.MAJOR.getStatusNumValue())));
      out.write(" </a><br>\nStatus count for ");
      out.print(DeviceStatusType.CRITICAL.getStatusNumValue());
      out.write(" is <a href=\"/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&viewid=");
      out.print(queryClient.createHotLinkQuery(DeviceStatusType.CRITICAL.getStatusNumValue(), 1, groupLuid));
      out.write("\"  > ");
      out.print(devvals.get(new Integer(DeviceStatusType.CRITICAL.getStatusNumValue())));
      out.write(" </a><br>\n<br>\nAlert status counts, group ID=");
      out.print(groupLuid);
      out.write(" <br>\nStatus count for ");
      // The alert lines use getNoticeSeverity for the label, the hot-link query and the map key
      // alike, and they link to ViewsLoader.jsp rather than XeHdr.jsp.
      out.print(AlertSeverity.UNKNOWN.getNoticeSeverity());
      out.write(" is <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(queryClient.createHotLinkQuery(AlertSeverity.UNKNOWN.getNoticeSeverity(), 2, groupLuid));
      out.write("\"  >  ");
      out.print(evtvals.get(new Integer(AlertSeverity.UNKNOWN.getNoticeSeverity())));
      out.write(" </a><br>\nStatus count for ");
      out.print(AlertSeverity.INFORMATIONAL.getNoticeSeverity());
      out.write(" is <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(queryClient.createHotLinkQuery(AlertSeverity.INFORMATIONAL.getNoticeSeverity(), 2, groupLuid));
      out.write("\"  > ");
      out.print(evtvals.get(new Integer(AlertSeverity.INFORMATIONAL.getNoticeSeverity())));
      out.write(" </a><br>\nStatus count for ");
      out.print(AlertSeverity.WARNING.getNoticeSeverity());
      out.write(" is <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(queryClient.createHotLinkQuery(AlertSeverity.WARNING.getNoticeSeverity(), 2, groupLuid));
      out.write("\"  > ");
      out.print(evtvals.get(new Integer(AlertSeverity.WARNING.getNoticeSeverity())));
      out.write(" </a><br>\nStatus count for ");
      out.print(AlertSeverity.MINOR.getNoticeSeverity());
      out.write(" is <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(queryClient.createHotLinkQuery(AlertSeverity.MINOR.getNoticeSeverity(), 2, groupLuid));
      out.write("\"  >");
      out.print(evtvals.get(new Integer(AlertSeverity.MINOR.getNoticeSeverity())));
      out.write(" </a><br>\nStatus count for ");
      out.print(AlertSeverity.MAJOR.getNoticeSeverity());
      out.write(" is <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(queryClient.createHotLinkQuery(AlertSeverity.MAJOR.getNoticeSeverity(), 2, groupLuid));
      out.write("\"  >");
      out.print(evtvals.get(new Integer(AlertSeverity.MAJOR.getNoticeSeverity())));
      out.write(" </a><br>\nStatus count for ");
      out.print(AlertSeverity.CRITICAL.getNoticeSeverity());
      out.write(" is <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(queryClient.createHotLinkQuery(AlertSeverity.CRITICAL.getNoticeSeverity(), 2, groupLuid));
      out.write("\"  >");
      out.print(evtvals.get(new Integer(AlertSeverity.CRITICAL.getNoticeSeverity())));
      out.write(" </a><br>\n");
      out.write("<P>\nOverview...\n <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      // The overview links do not use groupLuid, and the link text labels the query with 50 as
      // servers and the query with 56 as all.
      out.print(queryClient.createOverviewHotLinkQuery(DeviceStatusType.CRITICAL.getStatusNumValue(), 50, true));
      out.write("\"  >Servers in critical  state </a><br>\n\n <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(queryClient.createOverviewHotLinkQuery(DeviceStatusType.CRITICAL.getStatusNumValue(), 56, true));
      out.write("\"  >All in critical  state </a><br>\nCollection dynamic queries...\n <a href=\"/ui/jsp/ViewsLoader.jsp?viewid=");
      out.print(collectionQuery.getKey());
      out.write("\"  >Test agg query </a><br>\n\n<a href=\"/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&ViewType=DeviceViews&viewid=");
      out.print(collectionQuery.getKey());
      out.write("&defaultView=tableview\">t2</a>\n");

}
catch (Exception ex) {
    // The message goes into the page escaped, and the stack trace goes to standard error.
    out.print(escapeHtml("Error "+ ex));
	ex.printStackTrace();	
}

      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; for any other error the buffered partial output
      // is cleared first, if there is a buffer, so that it does not mix with the error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs after the early returns for logout and privilege too, so the page context is
      // released on every path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
