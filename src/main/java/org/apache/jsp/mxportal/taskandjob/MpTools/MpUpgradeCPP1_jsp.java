/*
 * Renders one step of a task wizard for an upgrade tool. On a non-POST request it shows a form
 * asking for a source, a file path, a login id and a password. On POST it copies those request
 * parameters into a session-scoped settings bean. If the bean judges them valid, it stores the
 * bean's tool parameters in the wizard instance keyed by the timeStamp request parameter and emits
 * a script that advances the wizard; otherwise it emits a script that reloads the current step. A
 * login bean, the settings bean and a task wizard bean are shared across requests through the
 * session.
 */
package org.apache.jsp.mxportal.taskandjob.MpTools;

import com.hp.mx.portal.taskandjob.MpTools.MpUpgradeSettings.MxMpUpgradeSettingsCommandToolParameters;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;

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

/**
 * HttpJspBase routes each servlet request to _jspService, so all per-request work happens in that
 * one method.
 */
public final class MpUpgradeCPP1_jsp extends HttpJspBase
    implements JspSourceDependent {




  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // escapes a value for use inside an HTML attribute; null is passed through unchanged
  private static String escapeAttribute(String value) {
    if (value == null) {
      return null;
    }
    // The capacity starts at the input length and grows as entities expand the text; for example
    // a"b (3 chars) becomes a&quot;b (8 chars).
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote must be escaped because the hidden timeStamp attribute written below is
        // delimited by single quotes.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles every HTTP method: POST takes the form-processing branch, and any other method renders
   * the form.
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
      // The arguments are: no error page URL, a session is required (so session is non-null for
      // the locks below), an 8192-char buffer and autoflush; the buffer lets the catch block
      // discard uncommitted output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session makes the look-up-or-create atomic, so two concurrent requests in
      // one session cannot each create and store a separate login bean; the two lookups below
      // follow the same pattern.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.MpTools.MpUpgradeSettings.MxMpUpgradeSettings MpUpgradeSettingsBean = null;
      synchronized (session) {
        MpUpgradeSettingsBean = (com.hp.mx.portal.taskandjob.MpTools.MpUpgradeSettings.MxMpUpgradeSettings) _jspx_page_context.getAttribute("MpUpgradeSettingsBean", PageContext.SESSION_SCOPE);
        if (MpUpgradeSettingsBean == null){
          MpUpgradeSettingsBean = new com.hp.mx.portal.taskandjob.MpTools.MpUpgradeSettings.MxMpUpgradeSettings();
          _jspx_page_context.setAttribute("MpUpgradeSettingsBean", MpUpgradeSettingsBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.MxTaskWizard taskWizardBean = null;
      synchronized (session) {
        taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
          taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
          _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
      }
      // Only whitespace has been written so far, which is why the logout check below can still
      // stop the page cleanly.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n");
      //  ui:jspInit
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // logout condition check
    if( loginBean.checkLogoutConditionForWebPage( pageContext ) ) {
        // Ends the request with nothing but the leading newlines written; the finally block still
        // releases the page context.
        return;
    }

    // get the timestamp for use through out the page
    final String timeStamp = request.getParameter("timeStamp");

    // get the instance
    final MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance( timeStamp );

    // are we in the process of editing this task?
    final boolean editTask = request.getParameter( "edit" ) != null;

    // On first time load, do some initialization
    if( MpUpgradeSettingsBean.isFirstTime() || editTask) { MpUpgradeSettingsBean.initialize( loginBean, (MxMpUpgradeSettingsCommandToolParameters)inst.getTaskUserParameters() ); }

    // get Resource Bundle
    final com.hp.mx.portal.res.MxResourceBean rb = MpUpgradeSettingsBean.getRB();

    // initialize password values to ""
    String passwordValue = "";

      // By this point the settings bean has been initialized from the instance's stored task
      // parameters, if it was its first use or an edit parameter was present. The instance comes
      // from the wizard bean by the request's timeStamp.
      out.write("\n<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<!DOCTYPE html PUBLIC\n    \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");

      // set document type as XHTML
      
      out.write("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n<head>\n    <title></title>\n    <link rel=\"stylesheet\" type=\"text/css\" href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'/>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'>\n    </script>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'>\n    </script>\n    <script src=\"../../js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    </script>\n    <script language='javascript' type='text/javascript'>\n\n");
 // checkRequiredFields enables the wizard buttons only when all four inputs are non-empty; for
 // example, with a blank password it calls enableWizardButtons(false), disabling both Schedule and
 // Run Now.
 out.write("\n    /////////////////////////////////////\n    // checkRequiredFields()\n    /////////////////////////////////////\n    function checkRequiredFields()\n    {    var enableButton = true;\n        if (\n\n            document.getElementById(\"upgSource\").value == ''  ||\n            document.getElementById(\"upgFilePath\").value == ''  ||\n            document.getElementById(\"upgLoginId\").value == ''   ||\n            document.getElementById(\"upgPswd\").value == '' )\n\n        {\n            enableButton = false;\n        }\n\n        // if all passes, then enable the Next button\n        // else, disable it\n        enableWizardButtons(enableButton);\n    }\n    /////////////////////////////////////\n    // enableWizardButtons()\n    /////////////////////////////////////\n    function enableWizardButtons(enable)\n    {\n        // enable or disable the \"Schedule\" button\n        enableButton(document.getElementById(\"scheduleBtn\"), enable);\n        // enable or disable the \"Run Now\" button\n        enableButton(document.getElementById(\"runNowBtn\"), enable);\n    }\n    /////////////////////////////////////\n    // scheduleButtonFunction()\n    /////////////////////////////////////\n    function scheduleButtonFunction()\n    {\n");
      // The schedule handler turns off reload-on-error and returns true; runNowButtonFunction
      // delegates to it, so both buttons behave the same here.
      out.write("\n            setReloadOnError(false);\n            return true;\n");
      // setFocus skips the source field when it is missing or disabled, so it never calls focus on
      // a null or disabled element.
      out.write("\n    }\n    /////////////////////////////////////\n    // runNowButtonFunction()\n    /////////////////////////////////////\n    function runNowButtonFunction()\n    {\n        return scheduleButtonFunction();\n    }\n    /////////////////////////////////////\n    // setFocus()\n    /////////////////////////////////////\n    function setFocus()\n    {\n        var field = document.getElementById('upgSource');\n\n        if ((field != null) && (field.disabled == false))\n        {\n            field.focus();\n        }\n    }\n\n    </script>\n");
      // Shared head markup is written through library helpers in begin, content, end order, before
      // the closing head tag is written.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n    <body>\n");

   /*
    * post to this page          -> load the toolParameters object with
    *                               request parameter
    *                               isUpgradeSettingsInfoValid ? loadWizardNextStep else loadWizardCurrentStep()
    */
    if( request.getMethod().equals( "POST" ) ) {

    // load the toolParameters object from the request parameters

      out.write("\n\n    ");
      // handleSetProperty sets the named property on the bean found by findAttribute, which
      // searches page, request, session and application scope in that order and finds the session
      // bean stored above.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpUpgradeSettingsBean"), "upgSource", request.getParameter("upgSource"));
      out.write("\n    ");
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpUpgradeSettingsBean"), "upgFilePath", request.getParameter("upgFilePath"));
      out.write("\n    ");
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpUpgradeSettingsBean"), "upgLoginId", request.getParameter("upgLoginId"));
      out.write("\n    ");
      // The password input is named upgPswd in the form but maps to the bean property upgPassword,
      // so renaming either side breaks this binding.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpUpgradeSettingsBean"), "upgPassword", request.getParameter("upgPswd"));
      out.write('\n');

    // Only a valid post changes the wizard instance. setArgumentValues runs before
    // getToolParameters so that the parameters fetched are already complete.
    if( MpUpgradeSettingsBean.isUpgradeSettingsInfoValid() ) {

        // finish the toolParameters
        MpUpgradeSettingsBean.setArgumentValues();

        // Get the tool parameters
        MxMpUpgradeSettingsCommandToolParameters params = MpUpgradeSettingsBean.getToolParameters();

        // put the parameters in the instance
        inst.setTaskUserParameters( params );


      // On a valid post the page body holds only this script, which moves the wizard to its next
      // step.
      out.write("\n    <script language='javascript' type='text/javascript'>\n    loadWizardNextStep();\n    </script>\n            ");
 } else {
      // On an invalid post the instance keeps its previous parameters, and the script reloads this
      // same step, which arrives as a non-POST request and shows the form again.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardCurrentStep();\n    </script>\n            ");
 }
    } else { /* we are not post to this page */
      // The step title and the texts below are looked up in the resource bundle taken from the
      // settings bean.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n        setWizardStepText('");
      out.print( rb.getString("WIZARD_TITLE_UPGRADE"));
      out.write("');\n    </script>\n    <script language=\"JavaScript\">\n");
 // The form posts back to this same page, which is what drives the POST branch above.
 out.write("            MxPortalWorkspaceSetHelpTopic(\"useTools_mgmtProc_firmwareUpgrade\") ;\n    </script>\n\n    <form id=\"upgradeForm\" name=\"upgradeForm\" action=\"MpUpgradeCPP1.jsp\" method=\"post\" >\n\n\n        <table cellspacing='0' cellpadding='0' border='0' style=\"white-space: nowrap;\">\n            <tr><td> ");
      out.print( rb.getString("UPG_HELP_1"));
      out.write("</td></tr>\n        </table>\n\n\n        <br />\n        <br />\n\n        <table cellpadding='0' cellspacing='0' border='0' style=\"white-space: nowrap;\">\n            <tr>\n                <td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp</td>\n                <td>\n                    <rowspan style=\"color:#000000; font-size:10px;\">");
      out.print( rb.getString("REQUIRED_FIELD"));
      out.write("&nbsp;*</span>\n                </td>\n            </tr>\n            <tr>\n                <td  height=\"15px\" colspan=\"3\"></td>\n            </tr>\n        </table>\n\n       <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n           <tr>\n                <td rowspan=\"40\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n           </tr>\n           <tr>\n                <td height=\"17px\" >&nbsp;&nbsp;&nbsp;");
      out.print( rb.getString("UPG_SOURCE_IP"));
      out.write("<span style=\"color:#000000;\">&nbsp;*</span>&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td><input type=\"text\" name=\"upgSource\" id=\"upgSource\"  size=\"25\" onclick='checkRequiredFields()' onkeyup='checkRequiredFields()' /></td>\n           </tr>\n           <tr>\n                <td height=\"17px\" >&nbsp;&nbsp;&nbsp;");
      out.print( rb.getString("UPG_FILE_PATH"));
      out.write("<span style=\"color:#000000;\">&nbsp;*</span>&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td> <input type=\"text\" name=\"upgFilePath\" id=\"upgFilePath\"  size=\"25\"  onkeyup='checkRequiredFields()' /></td>\n           </tr>\n           <tr>\n                <td height=\"17px\" >&nbsp;&nbsp;&nbsp;");
      out.print( rb.getString("UPG_LOGIN_ID"));
      out.write("<span style=\"color:#000000;\">&nbsp;*</span>&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td><input type=\"text\" name=\"upgLoginId\" id=\"upgLoginId\"  size=\"25\"  onkeyup='checkRequiredFields()' /></td>\n           </tr>\n           <tr>\n                <td height=\"17px\" >&nbsp;&nbsp;&nbsp;");
      out.print( rb.getString("UPG_PASSWORD"));
      // The inputs start without value attributes, so each render shows an empty form. The hidden
      // timeStamp carries the wizard instance key back on POST, so the lookup by timeStamp finds
      // the same instance.
      out.write("<span style=\"color:#000000;\">&nbsp;*</span>&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td> <input type=\"password\" name=\"upgPswd\" id=\"upgPswd\"  size=\"25\"  onkeyup='checkRequiredFields()' /></td>\n           </tr>\n\n        </table>\n\n        <input type='hidden' id='timeStamp' name='timeStamp' value='");
      // timeStamp comes straight from the request, so it is escaped before it is placed inside the
      // quoted attribute.
      out.print(escapeAttribute(timeStamp));
      // checkRequiredFields runs last, after the buttons are displayed, so on a fresh load with
      // all fields empty Schedule and Run Now start disabled.
      out.write("' />\n    </form>\n    <br />\n    <br />\n\n    <script language='javascript' type='text/javascript'>\n    setFormSubmitName(\"upgradeForm\")\n    // display Previous/Next\n    displayTaskWizardButtons();\n    // set the focus to the 'username' field\n    setFocus();\n    // check required fieldsto allow page advancement\n    checkRequiredFields();\n    </script>\n");

        } // end else

      // The closing body and html markup are shared by both branches, so it runs after the POST
      // and the non-POST output.
      out.write("\n\n    </body>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException signals a deliberate stop of page processing, so it is swallowed without
      // error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means the writer is unbuffered and there is nothing to discard.
        // Otherwise clearBuffer drops the output not yet sent, so the partial page is not sent
        // along with the error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path after the factory is obtained, including the early logout return,
      // and returns the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
