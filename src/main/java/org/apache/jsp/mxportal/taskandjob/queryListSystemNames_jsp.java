/*
 * Renders a small popup page that lists system names, choosing the names from request parameters.
 * A `queryID` is looked up as a query or group and also supplies the group name for the title.
 * Without it, a comma-separated `nodes` string is expanded instead; that string comes from the
 * request, from a job's target hostnames (`jobID`), or from a stored window selection
 * (`windowID`), and each later source overrides the earlier one. The session-scoped `loginBean`
 * and `portalBean` are shared with other pages in the same session. `tableHeight` is reduced for
 * each estimated wrapped title row, so the scroll area shrinks as the title grows.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.core.client.MxJobClient;
import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.dtf.MxTargetStatus;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.taskandjob.MxCollectionExpander;
import com.hp.mx.portal.taskandjob.MxListToSystemNames;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;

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

import org.apache.jasper.runtime.HttpJspBase;

public final class queryListSystemNames_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces each of the five HTML-special characters with its entity and copies every other
   * character unchanged, so "a<b" becomes "a&lt;b"; null input returns null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length() + 16);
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


    
























com.hp.mx.portal.ui.MxLoginBean loginBean = null;
// Locking the session makes the get, test and set one step, so concurrent requests in the same
// session end up sharing one bean instead of each storing its own.
synchronized (session) {
  loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
com.hp.mx.portal.ui.MxPortalBean portalBean = null;
synchronized (session) {
  portalBean = (com.hp.mx.portal.ui.MxPortalBean) _jspx_page_context.getAttribute("portalBean", PageContext.SESSION_SCOPE);
  if (portalBean == null){
    portalBean = new com.hp.mx.portal.ui.MxPortalBean();
    _jspx_page_context.setAttribute("portalBean", portalBean, PageContext.SESSION_SCOPE);
  }
}
out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

  // initialize JSP for MX bean instantiation
  com.hp.mx.portal.ui.MxBean.jspInit(request, response);

  // check that user should be logged in
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
    // Leaving here skips all page output, but the finally block below still releases the page
    // context.
    return;
  }

  // get resource bundle for the user's locale
  MxTaskAndJobResourceBundle rb = 
  	new MxTaskAndJobResourceBundle(loginBean.getLocale());

  // get parameters passed to the servlet
  String queryID = request.getParameter("queryID");
  String jobID = request.getParameter("jobID");
  String nodes = request.getParameter("nodes");
  
  // if given a job ID, then get target list from the job
  if (jobID != null) {       
    MxJobClient jobClient = loginBean.getJobClient();
    MxJob job = null;
    try {        
      // Any failure fetching the job is discarded, leaving `job` null so `nodes` keeps its request
      // value.
      job = jobClient.getJob(jobID);
    } catch (Throwable e) { };

    if (job != null) {        
      MxTargetStatus[] status = job.getTargetStatusArrayReadOnly();
      StringBuffer buf = new StringBuffer(300);
      // Commas go only between entries: targets a, b and c give "a,b,c", and a job with no targets
      // gives an empty string.
      for (int i = 0; i < status.length; i++) {
      	buf.append(status[i].getHostname());
      	if (i + 1  < status.length) buf.append(",");
      }
      nodes = buf.toString();
    }
  }
  
  // help figure out a selection list of systems from an existing window
  String windowID = request.getParameter("windowID");
  // A window selection replaces whatever `nodes` held, whether it came from the request or from
  // the job.
  if (windowID != null) {
    MxObjList list = portalBean.retrieveSelectionsById(windowID, loginBean);
    nodes = list.toCommaSepList(false).toString();
  }
  
  // attempt to get either system or job group system names from 
  // ID given in query string
  MxListToSystemNames queryNames = new MxListToSystemNames(loginBean, 
  			0);
  MxCollectionExpander collectionNames = new MxCollectionExpander(loginBean);
  List systemNames = null;
  String groupName = null;
  if (queryID != null) {
    // Only the length picks the lookup: exactly 32 characters is read as a GUID, and anything else
    // must parse as an integer. A non-numeric value throws NumberFormatException, which reaches
    // the outer catch.
    if (queryID.length() != 32) {
      // find by numeric ID
      if (queryNames.setQueryID(Integer.parseInt(queryID))) {
        systemNames = queryNames.executeQuery();
        groupName = queryNames.getQueryName();
      }
    } else {
      // find by object ID
      MxObjectID oid = new MxObjectID(new MxGUID(queryID));
       
      // try find as job group first
      if (queryNames.setQueryOID(oid)) {
        systemNames = queryNames.executeQuery();
        groupName = queryNames.getQueryName();
      }
      
      // also try find as system group; a match here takes precedence
      if (collectionNames.setCollection(oid)) {
        systemNames = collectionNames.getCollectionMembersNames();
        groupName = collectionNames.getCollection().
          getDisplayName(loginBean.getLocale());
      }
      
    }
  } else if (nodes != null) {
    // This path is used only when there is no `queryID`, so `groupName` stays null and the generic
    // title is shown.
    queryNames.setQueryNames(nodes);
    systemNames = queryNames.getSystemNames();
  }

  // build query group title 
  StringBuffer title = new StringBuffer(100);
  // The starting height is 190 pixels before the title adjustment.
  int tableHeight = 165 + 25;
  final int MAX_LIST_WIDTH = 32;
  final int ROW_HEIGHT = 22;
  if (groupName != null) {
    title.append(rb.getString("QUERY_LIST_1"));
    title.append(" <b>");
    boolean foundSpace = false;
    // After every 32nd character, "- " is appended if no space appeared since the last boundary,
    // giving the browser a break point. A 40-character name without spaces gets "- " after
    // character 32. If a space was seen, the flag is reset for the next block instead.
    for (int i = 0; i < groupName.length(); i++) {
      char ch = groupName.charAt(i);
      if (ch == ' ') foundSpace = true;
      title.append(escapeHtml(String.valueOf(ch)));
      
      // title wrapping        
      if ( ((i+1) % MAX_LIST_WIDTH) == 0) {
        if (!foundSpace) { 
          // add hyphen and space so the title can wrap
          title.append("- ");                
        } else { 
          foundSpace = false; 
        }
      }
    }
    // The length counts the bundle prefix, " <b>" and expanded entities, so this is an estimate. A
    // 70-character title gives 70/32 - 1 = 1 row and a height of 190 - 22 = 168. A title under 32
    // characters gives -1 rows, which raises the height to 212.
    int rows = (title.length() / MAX_LIST_WIDTH) - 1;
    tableHeight -= (rows * ROW_HEIGHT);
    title.append("</b> ");        
    title.append(rb.getString("QUERY_LIST_2"));
    title.append(":");
  } else {
    title.append(rb.getString("QUERY_LIST_3"));
    title.append(":");
  }
  
  // close button
  MxButtons buttons = new MxButtons();
  // Clearing first ensures the close button is the only button rendered.
  buttons.clearMxTags();
  buttons.addMxTag(new MxDefaultTag("closeBtn", rb.getString("OK_BUTTON"), "window.close()"));

  

      out.write("\n\n<html>\n    <head>\n        <title>\n");
if (groupName != null) {
          out.print(escapeHtml(groupName));
        }
      out.write("\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // focusMe()\n            function focusMe()\n            {\n                setTimeout('self.focus()', SELF_FOCUS_CHECK_TIMEOUT);\n            }\n        </script>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);

  com.hp.mx.html.core.MxButtons.dumpHeadContent(out);

      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n    </head>\n\n    <body onload='focusMe()' marginwidth='0'\n                             marginheight='0'\n                             topmargin='0'\n                             bottommargin='0'\n                             leftmargin='0'\n                             rightmargin='0'>\n        <br>\n        <table border='0' cellspacing='0' cellpadding='0' style='width:325'>\n            <tr>\n                <td rowspan='5' style='width:5'></td>\n                <td style='width:250' align='left'>");
      // Printed without escaping because it carries the `<b>` markup; the group name was already
      // escaped character by character while the title was built.
      out.print(title.toString());
      out.write("</td>\n                <td rowspan='5' style='width:5'></td>\n            </tr>\n            <tr>\n                <td>&nbsp;</td>\n            </tr>\n            <tr>\n                <td valign='top' class='schedule-td' style='width:315; height:");
      out.print(tableHeight);
      out.write("'>\n                    <div style='height:");
      out.print(tableHeight);
      out.write("; width:315; overflow:auto'>\n                        <table border='0' cellspacing='0' cellpadding='0' style='width:295'>\n");
// A null list leaves the inner table empty. Each element goes through String.valueOf, so a null
// entry renders as the text "null".
if (systemNames != null) {
          StringBuffer buf = new StringBuffer(500);
          for (int i = 0; i < systemNames.size(); i++) {
            buf.append("<tr>");
            buf.append("<td style='width:3' nowrap></td>");
            buf.append("<td nowrap>");
            buf.append(escapeHtml(String.valueOf(systemNames.get(i))));
            buf.append("</td>");
            buf.append("<td style='width:3' nowrap></td>");
            buf.append("</tr>");
          }
          try {            
            // An error writing the rows is discarded, and the rest of the page is still written.
            out.println(buf.toString());
          } catch (Throwable e) { }  
        }
      out.write("\n                        </table>\n                    </div>\n                </td>\n            </tr>\n            <tr>\n                <td>&nbsp;</td>\n            </tr>\n        </table>\n\n        <div style=\"margin-top:15px;margin-right:15px\">\n");
buttons.dumpButtons(out);
      out.write("\n        </div>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // For every throwable except SkipPageException, any buffered output is cleared before the
      // error is passed to handlePageException. The finally block then releases the page context
      // on every path, including the early return.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
