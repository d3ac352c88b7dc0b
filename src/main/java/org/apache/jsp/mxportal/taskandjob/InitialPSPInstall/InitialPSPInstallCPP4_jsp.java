/*
 * Serves one step of a task wizard in two modes, chosen by the HTTP method. It first fetches or
 * creates four session-scoped beans (login, resource strings, the install bean and the task
 * wizard), then looks up the wizard instance by the timeStamp request parameter. A GET writes a
 * hidden action frame, a wait frame and a form that posts the timeStamp back to this same page,
 * with the Run Now and Schedule buttons disabled until finishValidate receives error code 0. The
 * POST that follows copies the install bean's parameters into the wizard instance and tells the
 * browser to load the next wizard step.
 */
package org.apache.jsp.mxportal.taskandjob.InitialPSPInstall;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.InitialPSPInstall.InitialPSPInstallBean;
import com.hp.mx.portal.taskandjob.InitialPSPInstall.InitialPSPInstallCommandToolParameters;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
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

public final class InitialPSPInstallCPP4_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Not assigned anywhere in this class, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // escapes text for use inside an HTML attribute value
  private static String escapeHtml(String text) {
    // A null input returns null rather than an empty string.
    if (text == null) {
      return null;
    }
    // The initial capacity is the input length; the builder grows whenever an entity longer than
    // one character is appended.
    StringBuilder escaped = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        // Both quote kinds are escaped because the result goes inside a single-quoted attribute;
        // for example a'b becomes a&#39;b.
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        // Every other character, including non-ASCII ones, is copied unchanged.
        default: escaped.append(c);
      }
    }
    return escaped.toString();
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
      // Arguments are: no error page URL, a session is required, an 8192-byte output buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");
      MxLoginBean loginBean = null;
      // Locking the session means two concurrent requests of one session cannot each create and
      // store a different bean; the same get-or-create pattern repeats for every bean below.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean pspResourceSettings = null;
      synchronized (session) {
        pspResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("pspResourceSettings", PageContext.SESSION_SCOPE);
        if (pspResourceSettings == null){
          pspResourceSettings = new MxResourceBean();
          _jspx_page_context.setAttribute("pspResourceSettings", pspResourceSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      InitialPSPInstallBean initialPSPInstallBean = null;
      synchronized (session) {
        initialPSPInstallBean = (InitialPSPInstallBean) _jspx_page_context.getAttribute("initialPSPInstallBean", PageContext.SESSION_SCOPE);
        if (initialPSPInstallBean == null){
          initialPSPInstallBean = new InitialPSPInstallBean();
          _jspx_page_context.setAttribute("initialPSPInstallBean", initialPSPInstallBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTaskWizard taskWizardBean = null;
      synchronized (session) {
        taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
          taskWizardBean = new MxTaskWizard();
          _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
 MxBean.jspInit(request, response); 

String timeStamp = request.getParameter("timeStamp");
// The instance is only used in the POST branch; the GET branch echoes timeStamp into the form so
// that the POST finds the same instance.
MxTaskWizardInstance inst =  (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

      out.write("\n\n<html>\n    <head>\n        <title>");
      out.print(pspResourceSettings.getString("panel4.title"));
      out.write("</title>\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
      // The "/mxportal" prefix is written literally rather than taken from the request's context
      // path.
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      // retrieveSupportPack uses location.replace, so loading the wait page adds no browser
      // history entry. Run Now and Schedule are enabled only when finishValidate is called with 0;
      // any other code leaves them disabled.
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript'> MxPortalWorkspaceSetHelpTopic(\"useTools_psp_install\");</script>\n        <script language='javascript' type='text/javascript'>\n        function retrieveSupportPack()\n        {\n            var iframe = document.getElementById(\"wait\");\n            iframe.contentWindow.document.location.replace(\"InitialPSPInstallCPP4Wait.jsp\");\n        }\n\n        function finishValidate(errorCode)\n        {\n            if (errorCode == 0)\n            {\n                enableButtons();\n            }\n        }\n\n        function enableButtons()\n        {\n            ourButtonManager.enableButtonById('runNowBtn');\n            ourButtonManager.enableButtonById('scheduleBtn');\n        }\n\n        function runNowButtonFunction()\n        {\n            //document.taskParamSaveForm.submit();\n            return true;\n        }\n\n        function scheduleButtonFunction()\n        {\n            return runNowButtonFunction();\n        }\n\n        </script>\n\n");
      MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n    </head>\n\n    <body>\n    ");

        // The comparison is case-sensitive, so any method other than exactly "POST" takes the GET
        // branch.
        if (request.getMethod().equals("POST"))
        {
            InitialPSPInstallCommandToolParameters ctp = initialPSPInstallBean.getTaskUserParameters();
            // The install bean is session-scoped and shared with the catalog frame page, so these
            // are whatever parameters the session has gathered so far.
            inst.setTaskUserParameters(ctp);
            
        
      out.write("\n        <script>loadWizardNextStep();</script>\n    ");

        }
        else
        {
        
      out.write("\n\n\n\n        <script>\n            setWizardStepText('");
      out.print(pspResourceSettings.getString("panel4.title"));
      // The hidden action frame loads InitialPSPInstallGetSupportPack.jsp as soon as the page
      // renders.
      out.write("');\n        </script>\n\n        <!-- frame for hidden actions -->\n        <iframe id='action' name='action' style='display:none; width:100%; height:120'\n                scrolling='no' marginwidth='0' frameborder='0' src='InitialPSPInstallGetSupportPack.jsp'>\n        </iframe>\n\n        <!-- frame for wait icon -->\n        <iframe id='wait' name='wait' style='width:100%; height:120'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <form id=\"taskParamSaveForm\" name=\"taskParamSaveForm\" action=\"InitialPSPInstallCPP4.jsp\" method=\"post\">\n        <input type='hidden' id='timeStamp' name='timeStamp' value='");
      // timeStamp comes straight from the request and is placed inside a single-quoted attribute,
      // so it is escaped first.
      out.print(escapeHtml(timeStamp));
      // The buttons are disabled before retrieveSupportPack runs, so they stay off while the wait
      // page is showing.
      out.write("'>\n        </form>\n        <script>\n            setFormSubmitName(\"taskParamSaveForm\")\n        </script>\n\n\n\n        <script language='javascript' type='text/javascript'>\n            displayTaskWizardButtons(); // display Prev/Schedule/Run Now buttons\n            // disable the \"Run Now\" and \"Schedule\" buttons\n            ourButtonManager.disableButtonById('runNowBtn');\n            ourButtonManager.disableButtonById('scheduleBtn');\n            retrieveSupportPack();\n        </script>\n    ");
 }
      out.write('\n');
      out.write('\n');
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other error discards buffered output and
      // goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including after an exception, so the page context is always returned
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
