/*
 * Handles one step of a task wizard for updating system software. A GET renders a component-order
 * iframe, move-up and move-down buttons, and an options form with three checkboxes (force, wakeUp,
 * reboot) plus a hidden timeStamp field. A POST reads those checkboxes into the session-scoped
 * update bean, copies the bean's task user parameters into the wizard instance keyed by timeStamp,
 * and emits a script that advances the wizard. The form posts back to this page, so the GET render
 * is what carries timeStamp into the POST. Each session bean is fetched or created under a lock on
 * the session, so all requests in one session share one instance per name.
 */
package org.apache.jsp.mxportal.taskandjob.UpdateSystemSoftware;

import com.hp.mx.core.tools.swmaintenance.SWDeploymentDataModel;
import com.hp.mx.core.tools.swmaintenance.UpdateSystemSoftwareBean;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.res.MxResourceBean;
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

public final class UpdateSystemSoftwareCPP2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the static dependants list, which nothing in this class assigns, so the result is
   * null.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // escapes a value for use inside an HTML attribute; null prints as "null"
  private static String escapeHtml(String value) {
    String text = String.valueOf(value);
    // The buffer starts at the input length and grows as entities are added; for example, one '&'
    // adds four characters.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Both quote kinds are escaped so the result can sit in single- or double-quoted attributes.
      // The timeStamp field below uses single quotes, so the '\'' case is required. For example,
      // a'b becomes a&#39;b.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Per-request entry point: it obtains a page context and session, looks up or creates the
   * session beans, then writes either the options page (GET) or the wizard-advance script (POST).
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
      // The arguments are no error page URL, a required session, an 8192-byte buffer and autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n\n\n");

        MxLoginBean loginBean = null;
        // Locking the session makes the get-then-create step atomic, so two concurrent requests in
        // one session cannot each store their own new bean under the same name.
        synchronized (session) {
          loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
          if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
          }
        }
        out.write('\n');

            // Supplies the page title, button labels, explanatory text and wakeUp label.
            MxResourceBean ussResourceSettings = null;
            synchronized (session) {
              ussResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("ussResourceSettings", PageContext.SESSION_SCOPE);
              if (ussResourceSettings == null){
                ussResourceSettings = new MxResourceBean();
                _jspx_page_context.setAttribute("ussResourceSettings", ussResourceSettings, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');

            // Supplies only the force-downgrade and reboot checkbox labels.
            MxResourceBean pspResourceSettings = null;
            synchronized (session) {
              pspResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("pspResourceSettings", PageContext.SESSION_SCOPE);
              if (pspResourceSettings == null){
                pspResourceSettings = new MxResourceBean();
                _jspx_page_context.setAttribute("pspResourceSettings", pspResourceSettings, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');

            // Holds the force, reboot and wakeUp flags across requests: the POST branch writes
            // them and the GET branch reads them to pre-check the boxes.
            UpdateSystemSoftwareBean updateSystemSoftwareBean = null;
            synchronized (session) {
              updateSystemSoftwareBean = (UpdateSystemSoftwareBean) _jspx_page_context.getAttribute("updateSystemSoftwareBean", PageContext.SESSION_SCOPE);
              if (updateSystemSoftwareBean == null){
                updateSystemSoftwareBean = new UpdateSystemSoftwareBean();
                _jspx_page_context.setAttribute("updateSystemSoftwareBean", updateSystemSoftwareBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');

            // Maps timeStamp values to wizard instances; the POST branch uses the instance found
            // here.
            MxTaskWizard taskWizardBean = null;
            synchronized (session) {
              taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
              if (taskWizardBean == null){
                taskWizardBean = new MxTaskWizard();
                _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write("\n\n");

    MxBean.jspInit(request,response);

    // timestamp identifying the wizard instance
    String timeStamp = request.getParameter("timeStamp");

    // look up the wizard instance for this timestamp
    MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);

    // Both buttons call the client-side moveComponentButton, which reloads the component table
    // iframe with direction=up or direction=down.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    buttons.addMxTag( new MxDefaultTag( "", ussResourceSettings.getString("componentTable.moveUp"), "moveComponentButton('up')"));
    buttons.addMxTag( new MxDefaultTag( "", ussResourceSettings.getString("componentTable.moveDown"), "moveComponentButton('down')"));
    // Marks this button group as secondary before it is dumped in the GET branch.
    buttons.setSecondary();

out.write("\n\n<html>\n    <head>\n        <title>");
out.print(ussResourceSettings.getString("panel2.title"));
out.write("</title>\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
out.print("/mxportal");
out.write("/taskandjob/css/taskAndJob.css'>\n        <link href=\"");
out.print("/mxportal");
out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
// In the inline script, moveComponentButton uses location.replace, so moving a component adds no
// browser history entry; scheduleButtonFunction just returns runNowButtonFunction's result.
out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript'> MxPortalWorkspaceSetHelpTopic(\"useTools_uss_install\");</script>\n        <script language='javascript' type='text/javascript'>\n\n            function myResize()\n            {\n                var iframe = document.getElementById(\"componentTable\");\n            }\n\n            function moveComponentButton(direction)\n            {\n                var iframe = document.getElementById(\"componentTable\");\n                iframe.contentWindow.document.location.replace(\"UpdateSystemSoftwareComponentTable.jsp?direction=\"+direction);\n            }\n\n            function runNowButtonFunction()\n            {\n                //document.ussOptionsForm.submit();\n                return true;\n            }\n\n            function scheduleButtonFunction()\n            {\n                return runNowButtonFunction();\n            }\n\n        </script>\n\n");
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); 
out.write('\n');
 // The button head content is written between the shared head-begin and head-end markup.
 com.hp.mx.html.core.MxButton.dumpHeadContent(out); 
out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
out.write("\n\n    </head>\n\n    <body onLoad='myResize()' onResize='myResize()'>\n    ");

        // options form was submitted
        if (request.getMethod().equals("POST"))
        {
            String param = null;

            // An unchecked checkbox is not sent at all, so null means false. These inputs have no
            // value attribute, so a checked box sends "on"; for example, force=on sets force to
            // true.
            param = request.getParameter("force");
            updateSystemSoftwareBean.setForce((param == null ? false : param.equals("on")));

            param = request.getParameter("reboot");
            updateSystemSoftwareBean.setReboot((param == null ? false : param.equals("on")));

            param = request.getParameter("wakeUp");
            updateSystemSoftwareBean.setWakeUp((param == null ? false : param.equals("on")));

            // This is called after the three setters, so anything it reads from those flags sees
            // the values from this post. inst must be non-null here, which needs a timeStamp known
            // to the wizard bean.
            SWDeploymentDataModel ctp = updateSystemSoftwareBean.getTaskUserParameters();
            inst.setTaskUserParameters(ctp);

            // tell taskWizard to continue
out.write("\n        <script>loadWizardNextStep();</script>\n    ");
}
        else
        {
// The GET branch labels the wizard step with the panel title through the client-side
// setWizardStepText.
out.write("\n        <script>\n            setWizardStepText('");
out.print(ussResourceSettings.getString("panel2.title"));
out.write("');\n        </script>\n\n        <!-- <iframe> for component table -->\n        ");
out.print(ussResourceSettings.getString("panel2.moveComponents"));
// Loading the table with direction=none shows the current order without moving anything.
out.write("\n        <iframe id='componentTable' name='componentTree' style='width:100%; height:100' scrolling='yes' marginwidth='0' frameborder='1' src=\"UpdateSystemSoftwareComponentTable.jsp?direction=none\">\n        </iframe>\n\n        <div style=\"margin-top:15px\">\n            ");
 buttons.dumpButtons(out); 
out.write("\n        </div>\n\n        <br>\n\n        ");
out.print(ussResourceSettings.getString("panel2.explain"));
// The form posts back to this same page, which selects the POST branch above.
out.write("<br><br>\n\n        <form id=\"ussOptionsForm\" name=\"ussOptionsForm\" action=\"UpdateSystemSoftwareCPP2.jsp\" method=\"post\">\n            <input type=\"checkbox\" name=\"force\" id=\"force\" ");
// Each box is pre-checked from the session bean, so choices posted earlier in this session
// reappear when the step is shown again.
if (updateSystemSoftwareBean.getForce()) out.print("checked");
out.write("><b>");
out.print(pspResourceSettings.getString("panel2.forceDowngrade"));
out.write("</b><br>\n            <input type=\"checkbox\" name=\"wakeUp\" id=\"wakeUp\" ");
if (updateSystemSoftwareBean.getWakeUp()) out.print("checked");
out.write("><b>");
out.print(ussResourceSettings.getString("panel2.wakeUp"));
out.write("</b><br>\n            <input type=\"checkbox\" name=\"reboot\" id=\"reboot\" ");
if (updateSystemSoftwareBean.getReboot()) out.print("checked");
out.write("><b>");
out.print(pspResourceSettings.getString("panel2.reboot"));
out.write("</b><br>\n            <input type='hidden' id='timeStamp' name='timeStamp' value='");
// Echoing timeStamp lets the later POST find the same wizard instance; if the parameter was
// missing, the literal text null is written.
out.print(escapeHtml(timeStamp));
// Passes the form name to the wizard script and then shows the wizard's navigation buttons.
out.write("'>\n        </form>\n        <script>\n            setFormSubmitName(\"ussOptionsForm\")\n        </script>\n\n        <script language='javascript' type='text/javascript'>\n            displayTaskWizardButtons(); // display Previous/Next\n        </script>\n\n    ");
}
out.write('\n');
out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
out.write("\n\n    </body>\n</html>\n");
  } catch( Throwable t ) {
    // A SkipPageException ends the page quietly. Any other throwable discards buffered, unsent
    // output and is handed to the page context's exception handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every path, including exceptions, so the page context is always released.
    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
