/*
 * Serves the job-output view of one task-and-job instance as an HTML page meant to sit inside an
 * iframe. The instance is looked up in a session-scoped MxTaskAndJob by the taskAndJobTimeStamp
 * request parameter. Each request finds or creates the login and tasks beans in the session, runs
 * the common initialization, and stops without output if the login bean reports a logout
 * condition. Otherwise it writes the head (stylesheets, scripts, iframe-sizing functions) and lets
 * the instance write its formatter markup inside scrollDiv. Any failure other than
 * SkipPageException discards buffered output and goes to the page context's exception handling.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.taskandjob.MxTaskAndJob;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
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

public final class taskInstanceFormatter_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * Static list handed back by getDependants; nothing in this class assigns it, so the getter
   * returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * The order matters: page context and writer first, then the session beans, then the logout
   * check, and only then any page markup.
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
      // The arguments are: no error page URL, a session is required, an 8192-byte output buffer,
      // and autoflush on. The buffer is what lets the catch block discard partial output.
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

      // Locking the session makes the lookup and the store one step for requests of the same
      // session, so two parallel requests cannot each create and store their own loginBean.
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

      // This uses the same find-or-create-under-lock pattern as loginBean, so every page in the
      // session shares one tasksBean and the instances it holds.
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

      out.write("\n\n\n\n\n\n\n");

  // Common Mx JSP initialization.

  MxBean.jspInit(request, response);
  // Do we need to logout?
  if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context))
  {
    return;
  }

  // Get our task instance
  String			taskAndJobTimeStamp	= request.getParameter("taskAndJobTimeStamp");
  // The timestamp is the key into the session's tasksBean. A missing parameter passes null to
  // getInstance.
  MxTaskAndJobInstance	inst		= (MxTaskAndJobInstance)tasksBean.getInstance(taskAndJobTimeStamp);
  // Only the presence of the parameter counts, not its value: "?firstTime=1" and "?firstTime="
  // both give true, and leaving it out gives false.
  boolean			firstTime			= (request.getParameter("firstTime") == null) ? false : true;

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/AutoRefreshingSessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            //////////////////////////////\n            // setOurIFrameHeight()\n            //////////////////////////////\n            function setOurIFrameHeight()\n            {\n                var iframe = parent.document.getElementById(this.name);\n\n                if (iframe == null)\n                {\n                    return;\n                }\n\n                iframe.style.height = document.getElementById('scrollDiv').scrollHeight;\n                parent.setOurIFrameHeight();\n            }\n            ////////////////////////////////////////////////\n            // setOurIFrameWidth()\n            ////////////////////////////////////////////////\n            function setOurIFrameWidth()\n            {\n                var minWidth    = getIframeTop(this).minWidth;\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n");
      out.write("                // set width of our <iframe>\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('setOurIFrameWidth()', RESIZE_TIMEOUT);\n            }\n            ////////////////////////////////////////////////\n            // myOnLoad()\n            ////////////////////////////////////////////////\n            function myOnLoad()\n            {\n                // normal startup procedures\n                setOurIFrameWidth();\n                // the switchFrames() function will call the setOurIFrameHeight() for updates (! firstTime)\n                if (");
      // The Java boolean is written as a script literal, so the test becomes "if (true == true)"
      // or "if (false == true)". The iframe height is set on load only for the first load.
      out.print(firstTime);
      out.write(" == true)\n                {\n                    setOurIFrameHeight();\n                }\n                // redraw to display immediately\n                redrawElement(document.getElementById('scrollDiv'));\n            }\n        </script>\n");

  // The shared head helpers are called after the page's own script block and before the head is
  // closed.
  MxHtmlUtil.dumpHeadBegin(out);
  MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n    </head>\n\n    <body onload=\"myOnLoad()\">\n\n        <div id=\"scrollDiv\">\n");

            // The instance writes straight into this page's writer, inside scrollDiv, whose
            // scrollHeight the script copies to the parent iframe's height.
            inst.dumpJobFormatter(out);

      out.write("\n        </div>\n");

  MxHtmlUtil.dumpBodyEnd(out);

      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is swallowed without output. Any other throwable clears whatever is
      // still buffered, so a half-written page is not sent, and is then passed to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every path, including the early logout return, so the page context is handed
      // back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
