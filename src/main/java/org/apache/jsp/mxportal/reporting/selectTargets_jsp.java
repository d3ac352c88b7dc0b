/*
 * Renders the first step of a snapshot comparison wizard: a page whose iframe first loads a target
 * selection page, and whose Next button then loads the snapshot selection page into that same
 * iframe. _jspService gets or creates four session-scoped beans, checks the login and a report
 * privilege, and initialises the comparison bean only while its running flag is false. It then
 * writes HTML whose script, iframe URL and onUnload handler all carry one new time stamp from the
 * task wizard bean, so all three refer to the same wizard instance. Any Throwable other than
 * SkipPageException clears the buffer and goes to the page context's exception handling.
 */
package org.apache.jsp.mxportal.reporting;

import java.net.URLEncoder;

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

public final class selectTargets_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Never assigned in this class, so it stays null and getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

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
            // No error page URL, a session is required, an 8192-byte buffer and autoflush on. The
            // buffer matters because the forward further down needs the response to be
            // uncommitted, and only whitespace has been written by then.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n");
//define a LoginBean for login authentication
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Each bean lookup holds the session lock so that two concurrent requests in one session
      // cannot both see null and store different instances. Later requests reuse the stored
      // object.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

        com.hp.mx.portal.res.MxResourceBean snapshotComparisonRes = null;
      synchronized (session) {
        snapshotComparisonRes = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("snapshotComparisonRes", PageContext.SESSION_SCOPE);
        if (snapshotComparisonRes == null){
          snapshotComparisonRes = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("snapshotComparisonRes", snapshotComparisonRes, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

        com.hp.mx.portal.reporting.SnapshotComparisonBean snapshotComparisonBean = null;
      synchronized (session) {
        snapshotComparisonBean = (com.hp.mx.portal.reporting.SnapshotComparisonBean) _jspx_page_context.getAttribute("snapshotComparisonBean", PageContext.SESSION_SCOPE);
        if (snapshotComparisonBean == null){
          snapshotComparisonBean = new com.hp.mx.portal.reporting.SnapshotComparisonBean();
          _jspx_page_context.setAttribute("snapshotComparisonBean", snapshotComparisonBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
        // define a common bean for task wizard
        com.hp.mx.portal.taskandjob.MxTaskWizard taskWizardBean = null;
      synchronized (session) {
        taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
          taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
          _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

    // Initialize required information in MxBean
    com.hp.mx.portal.ui.MxBean.jspInit( request, response );

    // Check if the user needs to relogin
    // this will be done independently from frames.
    if (loginBean.checkLogoutConditionForWebPage(pageContext) == true)
    {
        // Stops as soon as the logout condition holds, before the privilege check dereferences
        // getMxUser and before any bean is initialised for this request.
        return;
    }

        // check for privileges...
        if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE))
        {
            // forward to MxNotPriv page
            out.write("\n        ");
            // A forward discards the buffered output. The return keeps the rest of the page from
            // being written afterwards, and the finally block still releases the page context.
            _jspx_page_context.forward( com.hp.mx.portal.ui.MxOptions.getNotPrivUrl() );
            return;
        }

        // Set the resource file to the MxResourceBean
        snapshotComparisonRes.init(loginBean, "SnapshotComparison");

        // a time stamp is serving as global unique id in a session
        String timeStamp = taskWizardBean.getNewTimeStamp();

        // should use the object's state to decide if we need to initialize the object
        if (! snapshotComparisonBean.getIsRunning())
        {
            // The running flag is only set after both init calls, so if either one throws, the
            // flag stays false and the next request in the session retries the whole block. Once
            // it is true, later visits skip this block until something clears the flag.
            System.out.println(" bean is not running");
            // initialize the object with session information
            snapshotComparisonBean.initialize(loginBean);
            snapshotComparisonBean.initBean(out, loginBean);

            // set it to true so that it will not run again
            snapshotComparisonBean.setIsRunning(true);   // initialized
            // The user session id is stored as a non-negative number; for example, -42 becomes 42.
            int sessionID = Math.abs(loginBean.getXeUserSession().getSessionId());
            snapshotComparisonBean.setSessionID(sessionID); // set sessionID

        }
      // The context path is written as the literal /mxportal rather than read from the request.
      // selectSnapshots swaps the iframe's page with location.replace, so the browser history gets
      // no extra entry. selectionFull sets the step header to one of two resource strings,
      // depending on its flag.
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/targetSelection.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript'>\n            function selectSnapshots()\n            {\n                var url = \"");
      out.print("/mxportal");
      out.write("/reporting/selectSnapshots.jsp?timeStamp=");
      // The time stamp is written inside a double-quoted JavaScript string as the timeStamp query
      // value of the snapshot selection URL.
      out.print(timeStamp);
      out.write("\";\n                var iframe = document.getElementById('targetSelection');\n                iframe.contentWindow.document.location.replace(url);\n            }\n            function selectionFull(bSelected)\n            {\n              // alwasys send false flag, 6/6/2003\n              //alert(\"ReportsWizard SelectionFull bSelect=\"+bSelected);\n              var stepObj = document.getElementById(\"wizStep\");\n              if ( stepObj != null )\n              {\n                  if (bSelected)\n                  {\n                       stepObj.innerHTML = \"");
      out.print(snapshotComparisonRes.getString("DIFF_REPORT_STEP1_V"));
      out.write("\";\n                  }\n                  else\n                       stepObj.innerHTML = \"");
      out.print(snapshotComparisonRes.getString("DIFF_REPORT_STEP1_S"));
      out.write("\";\n               }\n            }\n        </script>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin( out );
      com.hp.mx.html.core.MxButton.dumpHeadContent( out );
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd( out );
      // The time stamp is written as a bare JavaScript argument, without quotes, so removeInstance
      // receives the same value that the iframe URLs carry.
      out.write("\n    </head>\n\n    <body onUnload='removeInstance(");
      out.print(timeStamp);
      out.write(")'>\n\n        <script language='javascript' type='text/javascript'>\n            MxPortalWorkspaceSetHelpTopic(\"manageTasks_create\");\n            MxPortalWorkspaceSetSubtitleHtml('");
      out.print(snapshotComparisonRes.getString("DESCRIPTION"));
      out.write(":&nbsp;");
      out.print(snapshotComparisonRes.getString("ACTION_DESCRIPTION"));
      out.write("');\n        </script>\n\n        <table>\n            <tr>\n                <td>\n                    <font id='wizStep' class='mx-subheader-nosep'></font>\n                </td>\n            </tr>\n        </table>\n\n        <br>\n");

            String snapOff = request.getParameter("snapoff");
            // The URL takes this form:
            // /mxportal/taskandjob/targetSelection.jsp?max-targets=N&btn2Text=LABEL&btn2Function=parent.selectSnapshots()&listType=systemLists&timeStamp=T&snapoff=S&fromSelectTargets=1.
            // The initial capacity of 100 is a starting size only, since StringBuffer grows as
            // needed.
            StringBuffer url = new StringBuffer(100);

            url.append("/mxportal");
            url.append("/taskandjob/targetSelection.jsp");
            url.append("?max-targets=" + snapshotComparisonBean.getMaxCompareAsString());

            url.append("&btn2Text=");
            // The localized label is URL-encoded as UTF-8 so that spaces and reserved characters
            // survive as one parameter value; for example, "Next >" becomes Next+%3E.
            url.append(URLEncoder.encode(snapshotComparisonRes.getString("BUTTON_NEXT"), "UTF-8"));

            // The target page runs inside the iframe, so its second button reaches this page's
            // selectSnapshots through parent.
            url.append("&btn2Function=parent.selectSnapshots()");

            url.append("&listType=systemLists");

            url.append("&timeStamp=");
            url.append(timeStamp);
            url.append("&snapoff=");
            // The incoming snapoff parameter is URL-encoded again before it is passed on to the
            // target selection page.
            url.append(snapOff == null ? null : URLEncoder.encode(snapOff, "UTF-8"));
            url.append("&fromSelectTargets=1");
            System.out.println(url.toString());


      out.write("\n        <iframe id='targetSelection' name='targetSelection' style='position:relative; visibility:visible; width:100%; height:1100'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      // The built URL becomes the src of the visible iframe inside a single-quoted attribute.
      out.print(url.toString());
      // The hidden zero-size action iframe starts on a blank page.
      out.write("'>\n        </iframe>\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n        </iframe>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd( out );
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Anything else first clears buffered output, so
      // partial HTML does not come before the error handling's output.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including both early returns, so the page context is always handed
      // back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
