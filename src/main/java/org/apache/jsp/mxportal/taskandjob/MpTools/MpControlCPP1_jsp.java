/*
 * Renders and handles one step of a task wizard that gathers control options: clear logs, restore
 * defaults and reset. Each request fetches or creates three session-scoped beans, returns early
 * when the login bean reports a logout condition, and looks up the wizard instance named by the
 * timeStamp parameter. A non-POST request writes a checkbox form whose script enables the Schedule
 * and Run Now buttons once a box is ticked. Posting the form back here copies the checkbox values
 * onto the settings bean. If the bean accepts them, its tool parameters go onto the wizard
 * instance and the wizard advances; otherwise the current step reloads.
 */
package org.apache.jsp.mxportal.taskandjob.MpTools;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MpTools.MpControlSettings.MxMpControlSettings;
import com.hp.mx.portal.taskandjob.MpTools.MpControlSettings.MxMpControlSettingsCommandToolParameters;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * The container calls _jspService once per request; the class keeps no per-request state in
 * fields, only the static dependants list.
 */
public final class MpControlCPP1_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Not assigned anywhere in this class, so it stays null.
   */
  private static Vector _jspx_dependants;

  /**
   * Required by JspSourceDependent, which the JSP container consults for files this page depends
   * on; here it returns the null field above.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  // escapes text for use inside an HTML attribute value
  private static String escapeHtml(String value) {
    // Null passes through unchanged. Each input character maps to at most one entity, so existing
    // entities are escaped again: "&lt;" becomes "&amp;lt;", and "<a&b>" becomes
    // "&lt;a&amp;b&gt;".
    if (value == null) {
      return null;
    }
    // The input length is only the starting capacity; the buffer grows whenever a character
    // expands to an entity such as &quot;.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Only these five characters change; everything else, including non-ASCII text, is copied as
      // is. Escaping both quote kinds lets the result sit in a single- or double-quoted attribute
      // value without closing it.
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
   * Builds the page context and resolves the session beans. It then either renders the form or
   * processes its submission, and releases the context in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      // Arguments: no error page URL, a session is required, and output is buffered 8192 bytes
      // with autoflush on. The required session is what the synchronized blocks below lock on, so
      // it is never null there.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
        // reference to the login bean
        MxLoginBean loginBean = null;
        // Locking the session makes look-up-then-store atomic, so two concurrent requests in one
        // session cannot each create and store a separate bean. The same pattern repeats for the
        // other two beans.
        synchronized (session) {
          loginBean    = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
          if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
          }
        }
      out.write('\n');
        MxMpControlSettings MpControlSettingsBean = null;
        synchronized (session) {
          MpControlSettingsBean   = (MxMpControlSettings) _jspx_page_context.getAttribute("MpControlSettingsBean", PageContext.SESSION_SCOPE);
          if (MpControlSettingsBean == null){
            MpControlSettingsBean = new MxMpControlSettings();
            _jspx_page_context.setAttribute("MpControlSettingsBean", MpControlSettingsBean, PageContext.SESSION_SCOPE);
          }
        }
      out.write('\n');
        MxTaskWizard taskWizardBean = null;
        synchronized (session) {
          taskWizardBean   = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
          if (taskWizardBean == null){
            taskWizardBean = new MxTaskWizard();
            _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
          }
        }
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n");
        MxBean.jspInit(request, response);
        // Returning here skips all page output; the finally block still releases the page context.
        if (loginBean.checkLogoutConditionForWebPage(pageContext)){
          // !!!!!!!!!!!!!!!!!!!!!!!
          // stop processing the JSP here
          // !!!!!!!!!!!!!!!!!!!!!!!
          return;
        }

        // The same timeStamp is written back into the form's hidden field, so the POST that
        // follows finds the same wizard instance.
        String timeStamp = request.getParameter("timeStamp");
        MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);
        // Only the parameter's presence matters; any value, even an empty one, marks an edit.
        boolean editTask = request.getParameter("edit") != null;

        // The bean is initialized from the parameters already stored on the wizard instance,
        // either on first use or when editing. The cast expects control-settings parameters; any
        // other type throws, and the catch block below handles it.
        if (MpControlSettingsBean.isFirstTime() || editTask){
            MpControlSettingsBean.initialize(loginBean, (MxMpControlSettingsCommandToolParameters) inst.getTaskUserParameters());
        }
        MxResourceBean rb = MpControlSettingsBean.getRB();
        String passwordValue = "";
      out.write("\n<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<!DOCTYPE html PUBLIC\n    \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n<head>\n    <title></title>\n    <link rel=\"stylesheet\" type=\"text/css\" href='");
        out.print( "/mxportal" );
      out.write("/taskandjob/css/taskAndJob.css'/>\n    <script language='javascript' type='text/javascript' src='");
        out.print( "/mxportal" );
      out.write("/taskandjob/js/taskWizard.js'>\n    </script>\n    <script language='javascript' type='text/javascript' src='");
        out.print( "/mxportal" );
      // In this script, requiredItems stays 0 and checkedItems rises or falls on each checkbox
      // click, so the buttons are on whenever checkedItems > 0. Example: tick clear logs (1 > 0,
      // enabled), tick reset (2), then untick both (0, disabled). The count starts at 0 on every
      // load, matching the unticked boxes the form renders.
      out.write("/taskandjob/js/globals.js'>\n    </script>\n    <script src=\"../../js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    </script>\n    <script language='javascript' type='text/javascript'>\n\n\n     var requiredItems=0;\n     var checkedItems=0;\n\n     function changeWizardButtonEnabled(state){\n         if(state==true)\n         {\n             checkedItems++;\n         }\n         else\n         {\n             checkedItems--;\n         }\n\n         if(checkedItems>requiredItems)\n         {\n             enableWizardButtons(true);\n         } else\n         {\n             enableWizardButtons(false);\n         }\n\n     }\n\n     function clearLogsChanged(){\n             changeWizardButtonEnabled(document.getElementById(\"clearLogs\").checked);\n\n     }\n\n     function restoreDefsChanged(){\n             changeWizardButtonEnabled(document.getElementById(\"restoreDefaults\").checked);\n\n     }\n\n     function resetChanged(){\n             changeWizardButtonEnabled(document.getElementById(\"resetILO\").checked);\n\n     }\n\n    /////////////////////////////////////\n");
      // When reset is ticked, Schedule and Run Now first ask for confirmation built from two
      // resource strings. Cancelling returns false and re-runs the button check; confirming, or
      // having reset unticked, returns true.
      out.write("    // checkRequiredFields()\n    /////////////////////////////////////\n    function checkRequiredFields()\n    {\n        enableWizardButtons(checkedItems>requiredItems);\n    }\n    /////////////////////////////////////\n    // enableWizardButtons()\n    /////////////////////////////////////\n    function enableWizardButtons(enable)\n    {\n        // enable or disable the \"Schedule\" button\n        enableButton(document.getElementById(\"scheduleBtn\"), enable);\n        // enable or disable the \"Run Now\" button\n        enableButton(document.getElementById(\"runNowBtn\"), enable);\n    }\n    /////////////////////////////////////\n    // scheduleButtonFunction()\n    /////////////////////////////////////\n    function scheduleButtonFunction()\n    {\n        if ( document.getElementById(\"resetILO\").checked)\n        {\n                var return_value = confirm('");
        out.print(rb.getString("MPCTRL_RESET_CONFIRM"));
      out.write("'+'\\n'+ '");
        out.print(rb.getString("PROMPT_CONTINUE"));
      out.write("');\n                if ( return_value == false ){\n                    setReloadOnError(false);\n                    checkRequiredFields();\n                    return false;\n                }\n         }\n\n\n            setReloadOnError(false);\n            return true;\n\n    }\n    /////////////////////////////////////\n    // runNowButtonFunction()\n    /////////////////////////////////////\n    function runNowButtonFunction()\n    {\n        return scheduleButtonFunction();\n    }\n    /////////////////////////////////////\n    // setFocus()\n    /////////////////////////////////////\n    function setFocus()\n    {\n        var field = document.getElementById('clearLogs');\n\n        if ((field != null) && (field.disabled == false))\n        {\n            field.focus();\n        }\n    }\n    </script>\n");
        // The shared head markup is written in begin, button content, end order, after this page's
        // own scripts.
        MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
        MxButton.dumpHeadContent(out);
      out.write('\n');
        MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n    <body>\n");
      // Any method other than POST, such as GET, renders the form; POST processes the submitted
      // checkboxes.
      if (request.getMethod().equals("POST"))
      {
        // Each checkbox value is copied only when present. Browsers omit unticked checkboxes from
        // a post, so an unticked box becomes an empty string rather than null. Example: ticked
        // clear logs posts on and gives "on"; unticked gives "".
        StringBuffer valuePostJsp_1_1 = new StringBuffer("");
      {
        if (request.getParameter("clearLogs") != null) {
          valuePostJsp_1_1.append (request.getParameter("clearLogs"));
          
        }
      }
        StringBuffer valuePostJsp_2_1 = new StringBuffer("");
      {
        if (request.getParameter("restoreDefaults") != null) {
          valuePostJsp_2_1.append (request.getParameter("restoreDefaults"));
          
        }
      }
        StringBuffer valuePostJsp_3_1 = new StringBuffer("");
      {
        if (request.getParameter("resetILO") != null) {
          valuePostJsp_3_1.append (request.getParameter("resetILO"));
          
        }
      }
      out.write("\n\n    ");
      // handleSetProperty sets the named bean property by introspection from the string.
      // findAttribute searches page, request, session, then application scope, and finds the
      // session bean stored above.
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpControlSettingsBean"), "clearLogs",  valuePostJsp_1_1.toString()  );
      out.write("\n    ");
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpControlSettingsBean"), "restoreDefaults",  valuePostJsp_2_1.toString()  );
      out.write("\n    ");
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpControlSettingsBean"), "resetILO",  valuePostJsp_3_1.toString()  );
      out.write('\n');
      // setArgumentValues runs before getToolParameters, so the parameters are read after the
      // arguments are set. Only input the bean accepts reaches the wizard instance.
      if (MpControlSettingsBean.isControlSettingsInfoValid()) {
        MpControlSettingsBean.setArgumentValues();
        MxMpControlSettingsCommandToolParameters params = MpControlSettingsBean.getToolParameters();

        inst.setTaskUserParameters(params);
      // The emitted script loads the next wizard step. The else branch reloads the current step
      // instead, so the user can change the choices.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardNextStep();\n    </script>\n            ");
      } else {
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardCurrentStep();\n    </script>\n            ");
        }
      } else {
      // For the form view, the wizard step title and help topic are set before the form is
      // written.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    setWizardStepText('");
        out.print(rb.getString("WIZARD_TITLE_MP_CONTROL"));
      // Checkboxes post the value on when ticked. Each click handler updates the counter kept by
      // the head script.
      out.write("');\n    </script>\n    <script language=\"JavaScript\">\n            MxPortalWorkspaceSetHelpTopic(\"useTools_mgmtProc_iLOControl\") ;\n    </script>\n\n    <form id=\"controlForm\" name=\"controlForm\" action=\"MpControlCPP1.jsp\" method=\"post\">\n        <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td rowspan='40'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td > <input type=\"checkbox\" name=\"clearLogs\" id=\"clearLogs\" value=\"on\" onclick=\"clearLogsChanged();\" />");
        out.print(rb.getString("MPCTRL_CLEAR_LOGS"));
      out.write("<br /></td>\n            </tr>\n\n            <tr>\n                <td > <input type=\"checkbox\" name=\"resetILO\" id=\"resetILO\" value=\"on\" onclick=\"resetChanged();\" />");
        out.print(rb.getString("MPCTRL_RESET_ILO"));
      out.write("<br /></td>\n            </tr>\n        </table>\n        <input type='hidden' id='timeStamp' name='timeStamp' value='");
        // timeStamp comes from the request and goes inside a single-quoted attribute. Escaping '
        // keeps it from closing the attribute, e.g. x'y becomes x&#39;y.
        out.print(escapeHtml(timeStamp));
      // This script runs after the form markup, so getElementById finds the fields.
      // checkRequiredFields then disables the buttons, since no box is ticked yet.
      out.write("' />\n    </form>\n    <br/>\n    <br/>\n\n    <script language='javascript' type='text/javascript'>\n    setFormSubmitName(\"controlForm\")\n    // display Previous/Next\n    displayTaskWizardButtons();\n    // set the focus to the 'username' field\n    setFocus();\n    // check required fieldsto allow page advancement\n    checkRequiredFields();\n    </script>\n");
      }
      out.write("\n\n    </body>\n");
        // The shared body-end markup falls between </body> and </html>.
        MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without error handling. Any other throwable first clears
      // unsent buffered output, so a partial page is not mixed with the error response, then goes
      // to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early logout return, and hands the page context back to
      // the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
