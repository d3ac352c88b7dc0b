/*
 * Serves the results panel of one task-and-job instance, found by taskAndJobTimeStamp in the
 * session-scoped MxTaskAndJob. The panel has a title from the instance's resource bundle, the
 * instance's result info table, two formatter iframes and a hidden 'update' iframe. It does the
 * same session-bean setup and logout check as the formatter page. The script it writes measures
 * the result table on load, sizes this page's iframe, and loads taskInstanceFormatter.jsp with
 * firstTime=1 into jobFormatter. While jobRunning is true, autoRefresh reloads
 * updateTaskInstanceResults.jsp into the update frame and the formatter into the frame
 * currentFormatFrame does not mark, then schedules switchFrames. Every place the timestamp goes
 * into a script string, it passes through jsEscape.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.taskandjob.MxTaskAndJob;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
import org.apache.jasper.runtime.JspSourceDependent;

public final class taskInstanceResults_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * Static list handed back by getDependants; nothing in this class assigns it, so the getter
   * returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a single-quoted JavaScript string in an HTML page.
  private static String jsEscape(String value) {
    // A null value comes back as null. JspWriter.print then writes the text "null", so a request
    // without the parameter yields "taskAndJobTimeStamp=null" in the script URLs.
    if (value == null) {
      return null;
    }
    // The capacity is only the input length. Each escaped character adds five characters, so the
    // builder may grow.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * This follows the same order as the formatter page: page context, session beans, the logout
   * check, and then markup.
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
      // The arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush on. The catch block relies on this buffer to drop partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Declare and initialize a MxLoginBean instance.
      MxLoginBean		loginBean			= null;

      // Locking the session keeps find-or-create atomic among this session's requests, so only one
      // loginBean is ever stored.
      synchronized (session)
      {
        // Find or create a MxLoginBean instance.
        loginBean	= (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);

        if (loginBean == null)
        {
          loginBean	= new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        } // end if
      } // sync

      out.write('\n');

      // Declare and initialize a MxTaskAndJob instance.
      MxTaskAndJob		tasksBean			= null;

      // This is the same session-wide tasksBean the formatter and update pages look up, which is
      // how all of them reach the same instance by timestamp.
      synchronized (session)
      {
        // Find or create a MxTaskAndJob instance.
        tasksBean	= (MxTaskAndJob)_jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);

        if (tasksBean == null)
        {
          tasksBean	= new MxTaskAndJob();
          _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
        } // end if
      } // sync

      out.write("\n\n\n\n\n\n\n\n\n");

  // Common Mx JSP initialization.

  MxBean.jspInit(request, response);
  // Do we need to logout?
  if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context))
  {
    return;
  }

  // Get our task instance and Resource bundle
  String						taskAndJobTimeStamp	= request.getParameter("taskAndJobTimeStamp");
  // The instance is looked up by the raw parameter value; the escaped form is only for the script
  // text written below.
  MxTaskAndJobInstance			inst		= (MxTaskAndJobInstance)tasksBean.getInstance(taskAndJobTimeStamp);
  // The bundle supplies the RESULTS_TITLE heading written into the body.
  MxTaskAndJobResourceBundle	rb			= inst.getRB();
  // This is captured once, when the page is rendered, and becomes the starting value of the
  // script's jobRunning. That value decides whether autoRefresh does anything at all.
  boolean							jobRunning	= inst.isSelectedJobRunning();

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/AutoRefreshingSessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // we will only perform a reload if the Job is still running\n            //////////////////////////////\n            var jobRunning             = ");
      out.print(jobRunning);
      // setJobRunning(true) resets the counter. A false report is accepted only once
      // refreshStoppedJobCount has reached REFRESH_STOPPED_JOB_COUNT. For example, with a limit of
      // 2 the first two false reports only raise the counter to 1 and then 2, and refreshing goes
      // on; the third sets jobRunning to false.
      out.write(";\n            var refreshStoppedJobCount = 0;\n            //////////////////////////////\n            // setJobRunning()\n            //////////////////////////////\n            function setJobRunning(running)\n            {\n                if (running == true)\n                {\n                    refreshStoppedJobCount = 0;\n                    jobRunning = running;\n                }\n                else\n                {\n                    if (refreshStoppedJobCount >= REFRESH_STOPPED_JOB_COUNT)\n                    {\n                        jobRunning = running;\n                    }\n                    else\n                    {\n                        refreshStoppedJobCount++;\n                    }\n                }\n            }\n            //////////////////////////////\n            var currentFormatFrame = FORMAT_FRAME_1;\n            //////////////////////////////\n            // autoRefresh()\n            //////////////////////////////\n            function autoRefresh()\n            {\n                if (jobRunning == true)\n");
      out.write("                {\n                    // needs to update the \"jobRunning\" variable\n                    var url = '");
      out.print("/mxportal");
      out.write("/taskandjob/updateTaskInstanceResults.jsp?taskAndJobTimeStamp=");
      // The escaped timestamp sits inside a single-quoted script string, which is why jsEscape
      // escapes the quote characters.
      out.print(jsEscape(taskAndJobTimeStamp));
      out.write("';\n                    document.getElementById('update').contentWindow.document.location.replace(url);\n\n                    // load the \"taskInstanceFormatter.jsp\" in the \"jobFormatter\" iframe\n                    url = '");
      out.print("/mxportal");
      out.write("/taskandjob/taskInstanceFormatter.jsp?taskAndJobTimeStamp=");
      out.print(jsEscape(taskAndJobTimeStamp));
      // New results are loaded into whichever formatter frame is not current. switchFrames is
      // called only after IFRAME_SWITCH_TIMEOUT, so the visible frame keeps its old content while
      // the other one loads.
      out.write("';\n\n                    // we draw the newer results in the hidden window, then 2.25 seconds\n                    // later we switch which <iframe> is displaying\n                    if (currentFormatFrame == FORMAT_FRAME_1)\n                    {\n                        document.getElementById('jobFormatter2').contentWindow.document.location.replace(url);\n                    }\n                    else\n                    {\n                        document.getElementById('jobFormatter').contentWindow.document.location.replace(url);\n                    }\n\n                    setTimeout('switchFrames()', IFRAME_SWITCH_TIMEOUT);\n                }\n            }\n            ////////////////////////////////////////////////\n            // displayInstanceFormatter()\n            ////////////////////////////////////////////////\n            function displayInstanceFormatter()\n            {\n                url = '");
      out.print("/mxportal");
      out.write("/taskandjob/taskInstanceFormatter.jsp?taskAndJobTimeStamp=");
      out.print(jsEscape(taskAndJobTimeStamp));
      // Only this initial load adds firstTime=1, so only then does the formatter set its own
      // height. Later loads from autoRefresh rely on switchFrames instead. The height here adds 10
      // to scrollDiv's scrollHeight.
      out.write("&firstTime=1';\n                document.getElementById('jobFormatter').contentWindow.document.location.replace(url);\n            }\n            //////////////////////////////\n            // setOurIFrameHeight()\n            //////////////////////////////\n            function setOurIFrameHeight()\n            {\n                var iframe = parent.document.getElementById(this.name);\n\n                if (iframe == null)\n                {\n                    return;\n                }\n\n                iframe.style.height = document.getElementById('scrollDiv').scrollHeight + 10;\n                redrawElement(iframe);\n            }\n            ////////////////////////////////////////////////\n            // setOurIFrameWidth()\n            ////////////////////////////////////////////////\n            function setOurIFrameWidth()\n            {\n                var minWidth    = getIframeTop(this).minWidth;\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n");
      // The table width must be read before its style is set to 100%; after that, offsetWidth
      // would report the available width rather than the width the content needs. setMinWidth gets
      // the measured value, and then the sizing and first formatter load follow.
      out.write("                // set width of our <iframe>\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('setOurIFrameWidth()', RESIZE_TIMEOUT);\n            }\n            ////////////////////////////////////////////////\n            // myOnLoad()\n            ////////////////////////////////////////////////\n            function myOnLoad()\n            {\n                // get the width our element takes up\n                var element    = document.getElementById('taskInstanceResultTable');\n                var myMinWidth = element.offsetWidth;\n                // attempt to set this as the minimum (there may\n                // already be a larger value that is the minimum)\n                setMinWidth(myMinWidth);\n                // set our results table to 100% to use all available space\n                element.style.width = '100%';\n                // normal startup procedures\n                setOurIFrameWidth();\n                setOurIFrameHeight();\n                displayInstanceFormatter();\n");
      out.write("            }\n        </script>\n");

  MxHtmlUtil.dumpHeadBegin(out);
  // The button head content is written between the shared head begin and end helpers.
  MxButton.dumpHeadContent(out);
  MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n    </head>\n\n    <body onLoad='myOnLoad()'>\n\n        <div id='scrollDiv'>\n\n            <hr>\n\n            <table id='taskInstanceResultHeader' border='0' cellspacing='0' cellpadding='0'>\n                <tr>\n                    <td><font class='mx-subheader-nosep'>");
      // The bundle string is printed as is, without escaping.
      out.print(rb.getString("RESULTS_TITLE"));
      out.write("</font></td>\n                </tr>\n            </table>\n\n            <br id='br'>\n\n            <table id='taskInstanceResultTable' border='0' cellpadding='0' cellspacing='0'>\n                <tr>\n                    <td id='taskInstanceResultInfo' nowrap>\n");

                        // The instance writes its result info into the nowrap cell of
                        // taskInstanceResultTable, whose natural width myOnLoad measures.
                        inst.dumpTaskInstanceResultInfo(out);

      // Both formatter frames start on MxBlank.html with height 0; jobFormatter is visible and
      // jobFormatter2 hidden, matching currentFormatFrame's start value FORMAT_FRAME_1.
      out.write("\n                    </td>\n                </tr>\n            </table>\n\n            <iframe id='jobFormatter' name='jobFormatter' style='position:relative; visibility:visible; width:100%; height:0'\n                    scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n            </iframe>\n            <iframe id='jobFormatter2' name='jobFormatter2' style='position:relative; visibility:hidden; width:100%; height:0'\n                    scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      // The update frame sits after scrollDiv closes, so it adds nothing to the scrollHeight used
      // to size this page's iframe.
      out.write("/home/MxBlank.html'>\n            </iframe>\n\n        </div> <!-- end scroll height -->\n\n        <iframe id='update' name='update' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n        </iframe>\n");

  MxHtmlUtil.dumpBodyEnd(out);

      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // Apart from SkipPageException, any throwable clears the buffered output and is handed to
      // the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This also runs after the early logout return, so the page context is released on every
      // path where the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
