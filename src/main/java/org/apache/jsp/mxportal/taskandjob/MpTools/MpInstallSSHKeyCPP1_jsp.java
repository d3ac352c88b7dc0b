/*
 * Serves one step of a task wizard that collects a username and password for installing an SSH
 * key. Each request first fetches or creates three session-scoped beans (login, SSH-key tool and
 * task wizard), checks the login state, then looks up the wizard instance by the timeStamp request
 * parameter. A GET renders the credentials form, whose scripts gate the Run Now button, and the
 * form posts back to this same page with timeStamp in a hidden field. A POST copies username and
 * password into the tool bean and validates it. When valid, it stores the resulting parameters on
 * the wizard instance and tells the browser to advance; otherwise the browser reloads the current
 * step.
 */
package org.apache.jsp.mxportal.taskandjob.MpTools;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MpTools.MpInstallSSHKey.MxMpInstallSSHKey;
import com.hp.mx.portal.taskandjob.MpTools.MpInstallSSHKey.MxMpInstallSSHKeyCommandToolParameters;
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

public final class MpInstallSSHKeyCPP1_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_includes;
  

  public java.util.List getDependants() {
    return _jspx_includes;
  }

  // Escapes characters that would break out of an HTML attribute value
  private static String escapeHtml(String value) {
    // String.valueOf turns a null value into the text "null", so a request without timeStamp still
    // gets a hidden field. Example: a"b<c becomes a&quot;b&lt;c. The single quote is escaped
    // because the hidden input's value is single-quoted.
    String text = String.valueOf(value);
    // The builder starts at the input length; each escaped character makes the result longer, and
    // the builder grows as needed.
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Each of the five listed characters maps to its entity and every other character passes
      // through unchanged, so plain text such as 12345 comes back as-is.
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

  /**
   * Handles every request to this page; all output goes through the page context's buffered
   * writer, so the catch block below can discard partial output when an exception occurs.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a session (true) and an 8192-character buffer with autoflush; the session is
      // required because all three beans below are stored in it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      
  MxLoginBean loginBean = null;
  // Locking the session makes the get-or-create step atomic, so two concurrent requests in one
  // session share a single login bean instead of each storing its own.
  synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  // Instantiate a MxMpInstallSSHKey bean that will be used by the wizard
  // to get the default values and to perform input and credential checking
  // for validation later.
  MxMpInstallSSHKey MpInstallSSHKeyBean = null;
  // Because this bean lives in the session, values set on a POST stay with it for later requests
  // in the same session; isFirstTime and the edit flag below decide when it is re-initialized.
  synchronized (session) {
    MpInstallSSHKeyBean = (MxMpInstallSSHKey) _jspx_page_context.getAttribute("MpInstallSSHKeyBean", PageContext.SESSION_SCOPE);
    if (MpInstallSSHKeyBean == null){
      MpInstallSSHKeyBean = new MxMpInstallSSHKey();
      _jspx_page_context.setAttribute("MpInstallSSHKeyBean", MpInstallSSHKeyBean, PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  // Instantiate the MxTaskWizard bean.
  MxTaskWizard taskWizardBean = null;
  // One wizard bean per session holds the wizard instances that are looked up by timeStamp below.
  synchronized (session) {
    taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
    if (taskWizardBean == null){
      taskWizardBean = new MxTaskWizard();
      _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
    }
  }
  out.write("\n\n\n\n\n\n\n\n\n\n\n");


  MxBean.jspInit(request, response);

  // When the login bean reports a logout condition, the page stops here and writes nothing more;
  // the finally block still releases the page context.
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

  // get the timestamp that is passed into this servlet
  String timeStamp = request.getParameter("timeStamp");

  // A request without timeStamp passes null to getInstance. The instance returned carries the
  // task's stored parameters and receives the new ones after a valid POST.
  MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);

  // Only the presence of the edit parameter matters: any value, even an empty one, counts as an
  // edit.
  boolean editTask = request.getParameter("edit") != null;

  // the first time we arrive at this page we need to set the default values
  // from the stored task arguments that are passed in as edit time defaults.
  // if we ever arrive here because of an edit, reset the stored arguments using the edit time defaults.
  if (MpInstallSSHKeyBean.isFirstTime() || editTask){
    // Seeds the bean from the instance's stored parameters; the cast requires the instance to hold
    // SSH-key tool parameters.
    MpInstallSSHKeyBean.initialize(loginBean, (MxMpInstallSSHKeyCommandToolParameters) inst.getTaskUserParameters());
  }
  // get the resource bean for internationalization support
  MxResourceBean resourceBean = MpInstallSSHKeyBean.getRB();
  String passwordValue = "";

      // The head scripts hold the client-side checks. checkRequiredFields enables Run Now only
      // when username, password and confirmation are all non-empty, while the Schedule button is
      // disabled in every case.
      out.write("\n<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<!DOCTYPE html PUBLIC\n    \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n<head>\n    <title></title>\n    <link rel=\"stylesheet\" type=\"text/css\" href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'/>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'>\n    </script>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'>\n    </script>\n\n    <script src=\"../../js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    </script>\n    <script language='javascript' type='text/javascript'>\n    // username and password values\n    var loginid        = null;\n    var password        = null;\n    var passwordConfirm = null;\n\n\n\n    /////////////////////////////////////\n    // checkRequiredFields()\n    /////////////////////////////////////\n    function checkRequiredFields()\n    {\n        var enableButton = true;\n        if (document.getElementById(\"username\").value == '' ||\n            document.getElementById(\"password\").value == '' ||\n            document.getElementById(\"passwordConfirm\").value == '')\n        {\n            enableButton = false;\n        }\n\n        // if all passes, then enable the Next button\n        // else, disable it\n        enableWizardButtons(enableButton);\n    }\n    /////////////////////////////////////\n    // enableWizardButtons()\n    /////////////////////////////////////\n");
      out.write("    function enableWizardButtons(enable)\n    {\n        // enable or disable the \"Schedule\" button\n        enableButton(document.getElementById(\"scheduleBtn\"),false);\n        // enable or disable the \"Run Now\" button\n        enableButton(document.getElementById(\"runNowBtn\"), enable);\n    }\n    /////////////////////////////////////\n    // scheduleButtonFunction()\n    /////////////////////////////////////\n    function scheduleButtonFunction()\n    {\n        password        = document.getElementById(\"password\").value;\n        passwordConfirm = document.getElementById(\"passwordConfirm\").value;\n/*\n        if(document.getElementById(\"username\").value !=\"Admin\"){\n            var return_value = confirm('");
      out.print(resourceBean.getString("KEY_OTHER_CONFIRM"));
      out.write("'+'\\n'+'");
      out.print(resourceBean.getString("PROMPT_CONTINUE"));
      // scheduleButtonFunction returns false only when a non-empty password differs from its
      // confirmation. For example, abc against abd shows the mismatch alert, while an empty
      // password passes straight to return true.
      out.write("');\n            if ( return_value == false ){\n                setReloadOnError(false);\n                checkRequiredFields();\n                return false;\n            }\n        }\n*/\n        if(password!=''){\n            if ((password == passwordConfirm))\n            {\n\n                setReloadOnError(false);\n                return true;\n            }else{\n\n            setReloadOnError(false);\n            alert('");
      out.print(resourceBean.getString("PASSWORD_MISMATCH"));
      out.write("');\n            return false;\n            }\n\n\n        }\n\n        setReloadOnError(false);\n        return true;\n\n    }\n    /////////////////////////////////////\n    // runNowButtonFunction()\n    /////////////////////////////////////\n    function runNowButtonFunction()\n    {\n        return scheduleButtonFunction();\n    }\n    /////////////////////////////////////\n    // setFocus()\n    /////////////////////////////////////\n    function setFocus()\n    {\n        var field = document.getElementById('loginid');\n\n        if ((field != null) && (field.disabled == false))\n        {\n            field.focus();\n        }\n    }\n\n    </script>\n");
      // Keeps this order so that the button classes' head content is written between the helper's
      // head-begin and head-end output.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n    <body>\n");

        // The GET form posts back to this same page, so a POST means the user submitted
        // credentials.
        if ( request.getMethod().equals("POST") ) {

        
      out.write("\n\n    ");
      // Copies the posted fields onto the session bean by property name. passwordConfirm is not
      // copied, so the match between the two password fields is checked only in the browser.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpInstallSSHKeyBean"), "password", request.getParameter("password"));
      out.write("\n    ");
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpInstallSSHKeyBean"), "username", request.getParameter("username"));
      out.write('\n');

            // Validate the collected information from the wizard pages,
            // to see if anything was missed. If something was missed,
            // then reshow a wizard page. If everything is ok, then
            // store the arguments and move on to the next wizard step.

            if ( MpInstallSSHKeyBean.isInstallSSHKeyInfoValid() ) {
                
                // Runs only after validation succeeds, turning the bean's fields into argument
                // values before the tool parameters are read.
                MpInstallSSHKeyBean.setArgumentValues();
                MxMpInstallSSHKeyCommandToolParameters params = MpInstallSSHKeyBean.getToolParameters();

                // Saving the parameters on the wizard instance is what carries them to later
                // steps; the browser is then told to load the next step.
                inst.setTaskUserParameters(params);
                

      out.write("\n    <script language='javascript' type='text/javascript'>\n    loadWizardNextStep();\n    </script>\n            ");

            } else {
                
      // On invalid input nothing is stored on the instance, and the browser reloads the current
      // step so the user can correct it.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardCurrentStep();\n    </script>\n            ");

            }

        } else {// request.getMethod
        
      // The GET branch sets the wizard step title and the help topic, then renders the credentials
      // form.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    setWizardStepText('");
      out.print(resourceBean.getString("WIZARD_TITLE_KEY"));
      out.write("');\n    </script>\n    <script language=\"JavaScript\">\n            MxPortalWorkspaceSetHelpTopic(\"useTools_mgmtProc_deploySSHPublicKey\") ;\n    </script>\n\n    <form id=\"InstallSSHKeyForm\" name=\"InstallSSHKeyForm\" action=\"MpInstallSSHKeyCPP1.jsp\" method=\"post\">\n\n        <table cellspacing='0' cellpadding='0' border='0' style=\"white-space: nowrap;\">\n            <tr>\n                <td>");
      out.print(resourceBean.getString("ENTER_CREDS"));
      out.write("</td>\n            </tr>\n        </table>\n\n        <br/>\n        <table cellpadding='0' cellspacing='0' border='0' style=\"white-space: nowrap;\">\n            <tr>\n                <td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n\n                <td>\n                     <rowspan style=\"color:#000000; font-size:10px;\">");
      out.print(resourceBean.getString("REQUIRED_FIELD"));
      out.write("&nbsp;*</span>\n                </td>\n            </tr>\n        </table>\n\n\n\n        <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td rowspan=\"40\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td height=\"17px\" colspan=\"3\" ></td>\n            </tr>\n\n       <!--     <tr>\n                <td  height=\"10px\" colspan=\"3\"></td>\n            </tr>-->\n\n            <tr>\n                <td height=\"17px\" colspan=\"2\">&nbsp;&nbsp;&nbsp;");
      out.print(resourceBean.getString("USERNAME"));
      // username is prefilled with Admin, so only the two password fields start empty, and Run Now
      // stays disabled until both are typed.
      out.write("<span style=\"color:#000000;\">&nbsp;*</span>&nbsp;&nbsp;</td>\n                <td><input type=\"text\" id=\"username\" name=\"username\" value=\"Admin\" size=\"20\" onkeyup='checkRequiredFields()' /></td>\n            </tr>\n\n             <tr>\n                <td height=\"17px\" colspan=\"2\">&nbsp;&nbsp;&nbsp;");
      out.print(resourceBean.getString("PASSWORD"));
      out.write("<span style=\"color:#000000;\">&nbsp;*</span>&nbsp;&nbsp;</td>\n                <td><input type=\"password\" id=\"password\" name=\"password\" value=\"\" size=\"20\"  onkeyup='checkRequiredFields()' /></td>\n            </tr>\n\n            <tr>\n                <td height=\"17px\" colspan=\"2\">&nbsp;&nbsp;&nbsp;");
      out.print(resourceBean.getString("CONFIRM_PASSWORD"));
      out.write("<span style=\"color:#000000;\">&nbsp;*</span>&nbsp;&nbsp;</td>\n                <td><input type=\"password\" id=\"passwordConfirm\" name=\"passwordConfirm\" value=\"\" size=\"20\"  onkeyup='checkRequiredFields()' /></td>\n            </tr>\n\n        </table>\n       <input type='hidden' id='timeStamp' name='timeStamp' value='");
      // The timeStamp is escaped because it is echoed from the request into a single-quoted
      // attribute; it goes back with the POST so the same wizard instance is found again.
      out.print(escapeHtml(timeStamp));
      // The trailing script runs after the form exists: it registers the form for submission,
      // shows the wizard buttons and calls checkRequiredFields once to set the initial button
      // state.
      out.write("' />\n      </form>\n    <br/>\n    <br/>\n\n    <script language='javascript' type='text/javascript'>\n    setFormSubmitName(\"InstallSSHKeyForm\")\n    // display Previous/Next\n    displayTaskWizardButtons();\n    // set the focus to the 'username' field\n    setFocus();\n    // check required fieldsto allow page advancement\n    checkRequiredFields();\n    </script>\n");
 } 
      out.write("\n\n    </body>\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write('\n');
      out.write("</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other error discards the buffered output and
      // is passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return after the logout check, so the page
      // context goes back to the factory whenever one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
