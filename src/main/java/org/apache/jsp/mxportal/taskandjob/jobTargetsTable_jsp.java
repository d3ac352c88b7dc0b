/*
 * Renders the target table for a job. When taskAndJobTimeStamp names an instance, that instance's
 * formatter is used. When the parameter is missing or reads "null" in any letter case, a default
 * formatter is built from the jobID and msgType parameters and the login bean's locale, time zone
 * and user. The formatter supplies the table controller, table view, resource bundle, summary and
 * target count. Table-controller requests in the URL are answered first and end the request before
 * any page is written. The embedded script sizes the table and this iframe, and on each selection
 * change reloads the parent's selectTarget frame with the timestamp.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.core.jobmanager.MxDefaultJobFormatter;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.taskandjob.MxTaskAndJob;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;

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

public final class jobTargetsTable_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  private static String jsEscape(String s) {
    if (s == null) {
      return "null";
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == '-' || c == '_' || c == '.' || c == ':') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Turns a value into a JavaScript literal. A null input or the exact text "null" gives the
   * unquoted null, and anything else gives a quoted escaped string, for example "abc" gives 'abc'.
   */
  private static String jsValue(String s) {
    if (s == null || s.equals("null")) {
      return "null";
    }
    return "'" + jsEscape(s) + "'";
  }

  /**
   * Handles one request: it sets up the beans, picks or builds a formatter, answers any
   * table-controller request, and otherwise writes the target page.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Locking on the session stops concurrent requests in one session from each creating their own
    // loginBean.
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean)
		_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

  MxTaskAndJob tasksBean = null;
    synchronized (session) {
      tasksBean = (MxTaskAndJob)
		_jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
      if (tasksBean == null){
        tasksBean = new MxTaskAndJob();
        _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write("\n\n\n\n\n\n\n\n\n\n\n\n");

  // initialize Mx for this request before any other page code
  //
  com.hp.mx.portal.ui.MxBean.jspInit(request, response);

  // stop here if the user must be logged out
  //
  if (loginBean.checkLogoutConditionForWebPage(pageContext))
  {
    // This return comes before any output, and finally still releases the page context.
    return;
  }

  // get Bean instance that is a Formatter
  String                   taskAndJobTimeStamp = request.getParameter("taskAndJobTimeStamp");
  // Both branches below set inst and formatter, so neither is still null when the table controller
  // is fetched.
  MxTaskAndJobInstance           inst                = null;
  MxDefaultJobFormatter    formatter           = null;

  if ((taskAndJobTimeStamp != null) &&
      (taskAndJobTimeStamp.equalsIgnoreCase("null") == false))
  {
    // check if this is a Job
    inst      = (MxTaskAndJobInstance)tasksBean.getInstance(taskAndJobTimeStamp);
    // An existing instance's formatter is used as it is, without calling setTimeStamp or
    // initialize.
    formatter = (MxDefaultJobFormatter)inst.getJobFormatter();
  }
  else
  {
    // create a Bean instance so that we can format the Jobs
    inst               = tasksBean.initializeDefaultFormatter(loginBean);
    // From here on, the script's timeStamp and the selectTarget URL carry "defaultFormatter". The
    // width checks in the script read the raw parameter again, so they still see null.
    taskAndJobTimeStamp = "defaultFormatter";
    formatter          = (MxDefaultJobFormatter)inst.getJobFormatter();
    // The formatter receives its timestamp before initialize. Both jobID and msgType are read
    // straight from the request and are null when absent.
    formatter.setTimeStamp(taskAndJobTimeStamp);
    formatter.initialize( request.getParameter("jobID"), loginBean.getLocale(), loginBean.getTimeZone(),
                          loginBean.getMxUser(), request.getParameter("msgType"));
  }

  // The controller and the view come from the same formatter, so they work on the same target
  // table.
  MxTableController tableController = formatter.getJobTargetTableController();
  MxTableView2      tableView       = formatter.getJobTargetTableView();

  // we need to check for requests to the MxTableController before we display
  // any other pieces on the page.
  // (returns 'true' if it wrote to 'out')
  if (tableController.checkUrlForControllerMessages(request, out))
  {
    // The early return skips all page HTML, leaving the controller's own output as the whole
    // response.
    return;
  }

  MxTaskAndJobResourceBundle rb         = formatter.getRB();
  // The count is printed twice: once as rowsDisplayed in setTableHeight and once in the visible
  // Total cell.
  int                    numTargets = formatter.getNumTargets();

    out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
    out.print( "/mxportal" );
    out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
    out.print( "/mxportal" );
    out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/AutoRefreshingSessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/js/MxBrowser.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            var timeStamp = '");
    out.print( jsEscape(taskAndJobTimeStamp) );
    out.write("';\n            ////////////////////////////////////////////////\n            // selectTarget()\n            ////////////////////////////////////////////////\n            function selectTarget(userSelect)\n            {\n                // if 'userSelect' == true, then allow the selectJob.jsp file\n                // to reset the Session Timeout value\n                if (userSelect == null)\n                {\n                    userSelect = false;\n                }\n\n                // tell MxTaskAndJob what TaskJob is selected\n                var url = '");
    out.print( "/mxportal" );
    out.write("/taskandjob/selectTarget.jsp?userSelect=' + userSelect + '&taskAndJobTimeStamp=");
    out.print( jsEscape(taskAndJobTimeStamp) );
    // rowsDisplayed is clamped this way: 0 stays 0, positive counts below
    // TARGET_LIST_MIN_DISPLAYED are raised to it, and counts above TARGET_LIST_MAX_DISPLAYED are
    // capped. With a minimum of 3 and a maximum of 10, 1 becomes 3, 0 stays 0 and 25 becomes 10.
    // The table height is then the cell height times the rows plus the title height, both read
    // from the parent's DPI frame.
    out.write("';\n                parent.document.getElementById('selectTarget').contentWindow.document.location.replace(url);\n            }\n            ////////////////////////////////////////////////\n            // mySelectionChanged()\n            ////////////////////////////////////////////////\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // set TimeOut to call the selectTarget() function - need\n                // the MxTable to perform its actions\n                setTimeout('selectTarget(true)', ACTION_TIMEOUT);\n            }\n            ////////////////////////////////////////////////\n            // setTableHeight()\n            ////////////////////////////////////////////////\n            function setTableHeight()\n            {\n                var iframe        = parent.document.getElementById('DPI');\n                var rowsDisplayed = ");
    out.print( numTargets );
    out.write(";\n\n                if ((rowsDisplayed < TARGET_LIST_MIN_DISPLAYED) && (rowsDisplayed > 0))\n                {\n                    rowsDisplayed = TARGET_LIST_MIN_DISPLAYED;\n                }\n\n                if (rowsDisplayed > TARGET_LIST_MAX_DISPLAYED)\n                {\n                    rowsDisplayed = TARGET_LIST_MAX_DISPLAYED;\n                }\n\n                var divHeight = (iframe.contentWindow.getCellHeightWithIcons() * rowsDisplayed) + iframe.contentWindow.getTitleHeight();\n                MxTableSetHeight('ID_MY_TABLE', divHeight);\n            }\n            //////////////////////////////\n            // setOurIFrameHeight()\n            //////////////////////////////\n            function setOurIFrameHeight()\n            {\n                var iframe = parent.document.getElementById(this.name);\n\n                if (iframe == null)\n                {\n                    return;\n                }\n\n                iframe.style.height = document.getElementById('scrollDiv').scrollHeight;\n            }\n            ////////////////////////////////////////////////\n");
    out.write("            // setOurIFrameWidth()\n            ////////////////////////////////////////////////\n            function setOurIFrameWidth()\n            {\n                var minWidth = 0;\n\n                if (");
    // Without a real timestamp parameter the emitted test is null != null, which is false.
    // minWidth then stays 0, so the width is set to 100% unless the computed window width is 0 or
    // less.
    out.print( jsValue(request.getParameter("taskAndJobTimeStamp")) );
    // myOnLoad first reports the current selection with userSelect false, so the selection request
    // does not reset the session timeout. It then sizes the table and the iframe.
    out.write(" != null)\n                {\n                    minWidth = getIframeTop(this).minWidth;\n                }\n\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n                // set width of our <iframe>\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('setOurIFrameWidth()', RESIZE_TIMEOUT);\n            }\n            ////////////////////////////////////////////////\n            // myOnLoad()\n            ////////////////////////////////////////////////\n            function myOnLoad()\n            {\n                selectTarget(false);\n                setTableHeight();\n                setOurIFrameHeight();\n                // get the width our element takes up\n                var element    = document.getElementById('summaryTable');\n                var myMinWidth = element.offsetWidth;\n                // attempt to set this as the minimum (there may\n");
    out.write("                // already be a larger value that is the minimum)\n                if (");
    // Only pages opened for a real instance register their measured width as a minimum.
    // Default-formatter pages skip this step.
    out.print( jsValue(request.getParameter("taskAndJobTimeStamp")) );
    out.write(" != null)\n                {\n                    setMinWidth(myMinWidth);\n                }\n                // set our results table to 100% to use all available space\n                element.style.width = '100%';\n                // normal startup procedures\n                setOurIFrameWidth();\n                myResize();\n            }\n            ////////////////////////////////////////////////\n            // myResize()\n            ////////////////////////////////////////////////\n            function myResize()\n            {\n                MxTableSetWidth(\"ID_MY_TABLE\", MxDomGetBodyWidth());\n                document.getElementById('totalsTable').style.width = MxDomGetBodyWidth();\n            }\n        </script>\n");
  MxHtmlUtil.dumpHeadBegin(out);
  // The table view adds its own head content between the shared begin and end head helpers.
  tableView.dumpHeadContent(out);
  MxHtmlUtil.dumpHeadEnd(out);
    out.write("\n    </head>\n\n    <body onLoad='myOnLoad()' onResize='myResize()'>\n\n        <div id=\"scrollDiv\">\n\n            <table id='summaryTable' border='0' cellspacing='0' cellpadding='0'>\n                <tr><td>&nbsp;</td></tr>\n                <tr>\n                    <td nowrap>\n                        <b>");
    out.print( rb.getString("SUMMARY_STATUS") );
    out.write(":&nbsp;</b>");
    // The summary string from the formatter is printed as it is.
    out.print( formatter.getTaskSummary() );
    out.write("\n                    <td>\n                </tr>\n            </table>\n\n            <br>\n\n            <table id='totalsTable' border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n                <tr>\n                    <td style='width:50%' nowrap>\n                        <font class='info'>");
    out.print( rb.getString("TARGETS_TIP") );
    out.write("</font>&nbsp;\n                    </td>\n                    <td id='totalTargets' style='width:50%' align='right' nowrap>\n                        <b>");
    out.print( rb.getString("TOTAL") );
    out.write(":</b>&nbsp;");
    out.print( numTargets );
    out.write("\n                    </td>\n                </tr>\n            </table>\n");
  // The table is written inside scrollDiv, so its height counts in the scrollHeight that
  // setOurIFrameHeight copies to the iframe.
  tableView.dumpWholeTable(out); 
    out.write("\n        </div>\n");
  MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n    </body>\n</html>\n");
  } catch ( Throwable t ) { 
    // A SkipPageException is ignored; any other throwable clears the buffered output and is passed
    // to handlePageException.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null)
        _jspx_page_context.handlePageException(t);
    }
  } finally {
    // This runs on every path, including the logout and controller returns, so the page context is
    // always released.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
