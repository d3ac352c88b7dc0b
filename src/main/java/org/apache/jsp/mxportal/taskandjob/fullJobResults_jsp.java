/*
 * Renders the full-results page for one task/job instance, chosen by the taskAndJobTimeStamp
 * request parameter. Each request first fetches or creates the session-scoped login and task
 * beans, then initializes Mx, then stops if a logout is due. After that it looks up the instance
 * and writes the head, the scripts and the body. The timestamp goes through jsEscape before it is
 * placed inside quoted script URLs. The embedded script loads new results into whichever of two
 * formatter iframes is hidden and later switches them, while a third hidden iframe reloads the top
 * part.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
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

public final class fullJobResults_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  private static String jsEscape(String s) {
    if (s == null) {
      return "null";
    }
    // The length is only a starting capacity; each escaped char adds six chars, so the builder may
    // grow.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == '-' || c == '_' || c == '.' || c == ':') {
        sb.append(c);
      } else {
        // A char is at most 0xffff, so %04x always gives exactly four hex digits. A character
        // outside the BMP is written as its two surrogate halves, each escaped separately.
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request: it builds the page context and the beans, may return early for a logout,
   * and otherwise writes the whole HTML page to out.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals start as null before the try so that the catch and finally blocks can test what
    // was set up before a failure.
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
      // The arguments are: no error page URL, a session is needed, an 8192-byte buffer and
      // autoflush on. Because a session is needed, session below is non-null, and the synchronized
      // blocks depend on that.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Locking on the session means two concurrent requests in one session cannot both create and
    // store a separate loginBean; the second one finds the first one's bean.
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
    // This uses the same lock-and-create pattern as loginBean, so every page in the session shares
    // one tasksBean.
    synchronized (session) {
      tasksBean = (MxTaskAndJob)
		_jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
      if (tasksBean == null){
        tasksBean = new MxTaskAndJob();
        _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write("\n\n\n\n\n\n\n\n\n");

  // initialize Mx for this request before any other page code
  //
  com.hp.mx.portal.ui.MxBean.jspInit(request, response);

  // stop here if the user must be logged out
  //
  if (loginBean.checkLogoutConditionForWebPage(pageContext))
  {
    // This return happens before any HTML is written, and the finally block still releases the
    // page context.
    return;
  }

  // get the task/job information from our Bean
  String                   taskAndJobTimeStamp = request.getParameter("taskAndJobTimeStamp");
  // The raw parameter selects the instance. The same value is later escaped into each refresh URL,
  // so every reload asks for this same instance.
  MxTaskAndJobInstance     inst                = (MxTaskAndJobInstance)tasksBean.getInstance(taskAndJobTimeStamp);
  MxTaskAndJobResourceBundle rb                = inst.getRB();

  // Both flags are printed as the JS literals true or false. They fix the script's starting
  // jobRunning value and which branch of autoRefresh is taken for this page load.
  boolean jobRunning  = inst.isSelectedJobRunning();
  boolean isXWindow   = inst.isSelectedJobXWindows();

    out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
    out.print( "/mxportal" );
    out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
    out.print( "/mxportal" );
    out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/AutoRefreshingSessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            //////////////////////////////////////////\n            // we will only perform a reload if the Job is still running\n            var jobRunning             = ");
    out.print( jobRunning );
    // In setJobRunning, a "stopped" report only takes effect after REFRESH_STOPPED_JOB_COUNT
    // reports in a row, and a "running" report resets the count. With that constant at 2, the
    // count goes 0→1, then 1→2, and the third stopped call sets jobRunning false.
    out.write(";\n            var refreshStoppedJobCount = 0;\n            //////////////////////////////\n            // setJobRunning()\n            //////////////////////////////\n            function setJobRunning(running)\n            {\n                if (running == true)\n                {\n                    refreshStoppedJobCount = 0;\n                    jobRunning = running;\n                }\n                else\n                {\n                    if (refreshStoppedJobCount >= REFRESH_STOPPED_JOB_COUNT)\n                    {\n                        jobRunning = running;\n                    }\n                    else\n                    {\n                        refreshStoppedJobCount++;\n                    }\n                }\n            }\n            //////////////////////////////\n            var maxRefresh = 0;\n            var curRefresh = 0;\n            //////////////////////////////\n            var currentFormatFrame = FORMAT_FRAME_1;\n            //////////////////////////////\n            // autoRefresh()\n            //////////////////////////////\n");
    out.write("            function autoRefresh()\n            {\n                var doRefresh = false;\n\n                if (jobRunning == true)\n                {\n                    if (");
    out.print( isXWindow );
    // When the X-Windows flag is true, refreshes back off. Refresh happens only when curRefresh
    // has reached maxRefresh, and each refresh raises maxRefresh by one, up to
    // MAX_REFRESH_WAIT_COUNT. From 0/0 the pattern is refresh, skip, refresh, skip, skip, refresh,
    // so the gaps are 0, 1, 2 ticks. Other jobs refresh on every call.
    out.write(" == true)\n                    {\n                        if (curRefresh < maxRefresh)\n                        {\n                            curRefresh++;\n                        }\n                        else\n                        {\n                            doRefresh  = true;\n                            curRefresh = 0;\n                            maxRefresh++;\n                        }\n\n                        if (maxRefresh > MAX_REFRESH_WAIT_COUNT)\n                        {\n                            maxRefresh = MAX_REFRESH_WAIT_COUNT;\n                        }\n                    }\n                    else\n                    {\n                        doRefresh = true;\n                    }\n                }\n\n                if (doRefresh == true)\n                {\n                    // update top portion\n                    var url = '");
    out.print( "/mxportal" );
    out.write("/taskandjob/updateFullTaskResults.jsp?taskAndJobTimeStamp=");
    // The timestamp is placed inside a single-quoted JS string, so jsEscape keeps it from ending
    // the string early.
    out.print( jsEscape(taskAndJobTimeStamp) );
    out.write("';\n                    document.getElementById('update').contentWindow.document.location.replace(url);\n\n                    // load the \"taskInstanceFormatter.jsp\" in the \"jobFormatter\" iframe\n                    url = '");
    out.print( "/mxportal" );
    out.write("/taskandjob/taskInstanceFormatter.jsp?taskAndJobTimeStamp=");
    out.print( jsEscape(taskAndJobTimeStamp) );
    // New results are drawn in the formatter iframe that is not currently shown; switchFrames runs
    // after IFRAME_SWITCH_TIMEOUT to swap which one is visible.
    out.write("';\n\n                    // we draw the newer results in the hidden window, then 2.25 seconds\n                    // later we switch which <iframe> is displaying\n                    if (currentFormatFrame == FORMAT_FRAME_1)\n                    {\n                        document.getElementById('jobFormatter2').contentWindow.document.location.replace(url);\n                    }\n                    else\n                    {\n                        document.getElementById('jobFormatter').contentWindow.document.location.replace(url);\n                    }\n\n                    setTimeout('switchFrames()', IFRAME_SWITCH_TIMEOUT);\n                }\n            }\n            //////////////////////////////\n            // setOurIFrameHeight()\n            //////////////////////////////\n            function setOurIFrameHeight()\n            {\n                var iframe = parent.document.getElementById(this.name);\n\n                if (iframe == null)\n                {\n                    return;\n                }\n\n                iframe.style.height = document.getElementById('scrollDiv').scrollHeight + 10;\n");
    out.write("                redrawElement(iframe);\n            }\n            ////////////////////////////////////////////////\n            // displayInstanceFormatter()\n            ////////////////////////////////////////////////\n            function displayInstanceFormatter()\n            {\n                var url = '");
    out.print( "/mxportal" );
    out.write("/taskandjob/taskInstanceFormatter.jsp?taskAndJobTimeStamp=");
    out.print( jsEscape(taskAndJobTimeStamp) );
    // The first load always goes into the visible jobFormatter frame and adds firstTime=1. Later
    // loads made by autoRefresh do not add it.
    out.write("&firstTime=1';\n                document.getElementById('jobFormatter').contentWindow.document.location.replace(url);\n            }\n            ////////////////////////////////////////////////\n            // setOurIFrameWidth()\n            ////////////////////////////////////////////////\n            function setOurIFrameWidth()\n            {\n                var minWidth    = getIframeTop(this).minWidth;\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n                // set width of our <iframe>\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('setOurIFrameWidth()', RESIZE_TIMEOUT);\n            }\n            //////////////////////////////\n            // myOnLoad()\n            //////////////////////////////\n            function myOnLoad()\n            {\n                // get the width our element takes up\n                var element    = document.getElementById('fullTaskResultsTable');\n");
    // myOnLoad reads the table's natural offsetWidth before setting it to 100%. If the order were
    // reversed, the stretched width would be recorded as the minimum.
    out.write("                var myMinWidth = element.offsetWidth;\n                // attempt to set this as the minimum (there may\n                // already be a larger value that is the minimum)\n                setMinWidth(myMinWidth);\n                // set our results table to 100% to use all available space\n                element.style.width = '100%';\n                setOurIFrameWidth();\n                setOurIFrameHeight();\n                displayInstanceFormatter();\n            }\n        </script>\n");
  // The shared head markup and the button head content are written between the begin and end head
  // helpers.
  MxHtmlUtil.dumpHeadBegin(out);
  MxButton.dumpHeadContent(out);
  MxHtmlUtil.dumpHeadEnd(out);
    // This header block is written only when the parent's hidden value is the string 'null'.
    out.write("\n    </head>\n\n    <body onLoad='myOnLoad()'>\n\n        <div id='scrollDiv'>\n\n            <script language='javascript' type='text/javascript'>\n                if (parent.hidden == 'null')\n                {\n                    document.write(\"<hr>\");\n                    document.write(\"<table border='0' cellspacing='0' cellpadding='0'>\");\n                    document.write(\"<tr>\");\n                    document.write(\"<td><font class='mx-subheader-nosep'>\");\n                    document.write('");
    out.print( rb.getString("FULL_JOBS_HEADER") );
    out.write("');\n                    document.write(\"</font></td>\");\n                    document.write(\"</tr>\");\n                    document.write(\"</table>\");\n                    document.write(\"<br>\");\n                }\n            </script>\n\n            <table id='fullTaskResultsTable' border='0' cellpadding='0' cellspacing='0'>\n                <tr>\n                    <td id='fullTaskResultsInfo' nowrap>\n");
// The instance writes its own result-info HTML straight into out, inside the table cell.
inst.dumpTaskInstanceResultInfo(out);
    // Both formatter iframes start on a blank page with height 0, and only jobFormatter is
    // visible; the scripts set the real sizes later.
    out.write("\n                    </td>\n                </tr>\n            </table>\n\n            <iframe id='jobFormatter' name='jobFormatter' style='position:relative; visibility:visible; width:100%; height:0'\n                    scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n            </iframe>\n            <iframe id='jobFormatter2' name='jobFormatter2' style='position:relative; visibility:hidden; width:100%; height:0'\n                    scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    // The update iframe sits outside scrollDiv, so it is not counted in the scrollHeight that
    // setOurIFrameHeight uses.
    out.write("/home/MxBlank.html'>\n            </iframe>\n\n        </div>\n\n        <iframe id='update' name='update' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n");
  MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n    </body>\n</html>\n");
  } catch ( Throwable t ) { 
    // A SkipPageException is ignored. Any other throwable discards the buffered output and is
    // passed to handlePageException.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      // Only buffered output is cleared, so partial page HTML is dropped before the error is
      // handled.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null)
        _jspx_page_context.handlePageException(t);
    }
  } finally {
    // This runs on every path, including the early returns, so the page context is always
    // released.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
