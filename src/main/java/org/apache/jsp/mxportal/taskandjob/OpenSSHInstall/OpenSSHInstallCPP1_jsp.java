/*
 * Renders and processes the credentials step of a task wizard that installs OpenSSH. A GET shows a
 * form for username, password, confirmation and domain, and a POST back to the same page stores
 * those values on a session-scoped install bean. Three session beans (login, install and task
 * wizard) are fetched or created under a lock on the session, and the wizard instance is chosen by
 * the "timeStamp" request parameter, which the form carries forward in a hidden field. On POST the
 * bean is validated and its arguments are built, and its tool parameters are saved on the wizard
 * instance before the browser script moves the wizard forward or reloads the current step.
 */
package org.apache.jsp.mxportal.taskandjob.OpenSSHInstall;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.taskandjob.OpenSSHInstall.MxOpenSSHInstall;
import com.hp.mx.portal.taskandjob.OpenSSHInstall.MxOpenSSHInstallCommandToolParameters;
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

public final class OpenSSHInstallCPP1_jsp extends HttpJspBase
    implements JspSourceDependent {


/**
 * Static dependency list handed back unchanged by getDependants; being private, it can be set only
 * inside this class.
 */
static private Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
}

  // escapes a value for use inside a quoted HTML attribute
  private static String escapeHtmlAttribute(String value) {
    if (value == null) return null;
    // The buffer starts at the input length and grows as entities are added; for example a"b (3
    // chars) becomes a&quot;b (8 chars).
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Single quotes must be escaped because this page wraps its attribute values in single
        // quotes, as in value='...'; an unescaped quote would end the attribute early.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Builds the page in one pass: it sets up the page context, loads the session beans, and may
   * stop early on logout. It then initializes or updates the install bean depending on the HTTP
   * method, and writes either the form (GET) or a short script that drives the wizard (POST).
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      // The arguments ask for no error page, a session, an 8192-char buffer and autoflush;
      // requesting a session is what makes the synchronized blocks below have a non-null lock.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      MxLoginBean loginBean = null;
      // Locking the session makes the look-up-and-create step atomic, so two concurrent requests
      // in one session cannot each create a bean and have one replace the other.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

    MxOpenSSHInstall openSSHInstallBean = null;
    synchronized (session) {
      openSSHInstallBean = (MxOpenSSHInstall) _jspx_page_context.getAttribute("openSSHInstallBean", PageContext.SESSION_SCOPE);
      if (openSSHInstallBean == null){
        openSSHInstallBean = new MxOpenSSHInstall();
        _jspx_page_context.setAttribute("openSSHInstallBean", openSSHInstallBean, PageContext.SESSION_SCOPE);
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
      out.write("\n\n\n\n\n\n\n\n\n\n\n");
 // If the logout check returns true the method returns at once; the finally block still releases
 // the page context.
 MxBean.jspInit(request, response);  if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 

    // get the taskWizardInstance from the taskWizardBean
    String timeStamp = request.getParameter("timeStamp");
    // The same timeStamp value is echoed into the hidden form field, so the later POST selects
    // this same wizard instance.
    MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // if coming from the epilogue page (edit exists), we are coming back to edit parameters
    // so, set up the values from those given at the end of the wizard process.
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    boolean editTask      = (request.getParameter("edit") != null);

    // Initialization runs only on non-POST requests, so values just submitted on a POST are not
    // reset before they are copied onto the bean. In edit mode the instance's saved parameters
    // must be of the OpenSSH parameter type; otherwise the cast throws and the catch block handles
    // it.
    if (!(request.getMethod().equals("POST")))
    {
        if (editTask)
        {
            openSSHInstallBean.initialize(loginBean, (MxOpenSSHInstallCommandToolParameters)inst.getTaskUserParameters());
        }
        else
        {
            openSSHInstallBean.initialize(loginBean, null);
        }
    }

    // Every label and message on the page, both in markup and in the client script, is taken from
    // this resource bean.
    MxResourceBean rb = openSSHInstallBean.getRB();

    // Left empty for a new task, so both password boxes start blank and checkRequiredFields keeps
    // the Schedule and Run Now buttons disabled.
    String passwordValue = "";

    // if editTask exists, present placeholder password dots
    if ((editTask) && !(openSSHInstallBean.getUsername()).equals(""))
    {
        // When editing a task that already has a username, this placeholder fills both password
        // boxes instead of the real password. The POST branch recognizes it and keeps the password
        // already stored on the bean.
        passwordValue = "abfd98%";
    }

      // The stylesheet and script paths use a fixed "/mxportal" prefix rather than the request's
      // context path.
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      // checkRequiredFields enables the Schedule and Run Now buttons only when username, password
      // and confirmation are all non-empty; domain is optional.
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // username and password values\n            var username        = null;\n            var password        = null;\n            var passwordConfirm = null;\n            var domain          = null;\n            /////////////////////////////////////\n            // checkRequiredFields()\n            /////////////////////////////////////\n            function checkRequiredFields()\n            {\n                var enableButton = true;\n                // check all required fields - check to make sure they\n                // have something in their respective <input> boxes.\n                if (document.getElementById(\"username\").value == '' ||\n                    document.getElementById(\"password\").value == '' ||\n                    document.getElementById(\"passwordConfirm\").value == '')\n                {\n                    enableButton = false;\n                }\n\n                // if all passes, then enable the Next button\n");
      out.write("                // else, disable it\n                enableWizardButtons(enableButton);\n            }\n            /////////////////////////////////////\n            // enableWizardButtons()\n            /////////////////////////////////////\n            function enableWizardButtons(enable)\n            {\n                if (enable)\n                {\n                    ourButtonManager.enableButtonById('scheduleBtn');\n                    ourButtonManager.enableButtonById('runNowBtn');\n                }\n                else\n                {\n                    ourButtonManager.disableButtonById('scheduleBtn');\n                    ourButtonManager.disableButtonById('runNowBtn');\n                }\n            }\n            /////////////////////////////////////\n            // scheduleButtonFunction()\n            /////////////////////////////////////\n            function scheduleButtonFunction()\n            {\n                username        = document.getElementById(\"username\").value;\n                password        = document.getElementById(\"password\").value;\n");
      // scheduleButtonFunction allows submission only when the password matches its confirmation
      // and is non-empty; runNowButtonFunction applies the same check by delegating to it.
      out.write("                domain          = document.getElementById(\"domain\").value;\n\n                passwordConfirm = document.getElementById(\"passwordConfirm\").value;\n\n                if ((password == passwordConfirm) && (password != ''))\n                {\n                    setReloadOnError(false);\n                    return true;\n                }\n                else\n                {\n                    setReloadOnError(false);\n                    alert('");
      out.print( rb.getString("PASSWORD_MISMATCH") );
      out.write("');\n                    return false;\n                }\n            }\n            /////////////////////////////////////\n            // runNowButtonFunction()\n            /////////////////////////////////////\n            function runNowButtonFunction()\n            {\n                return scheduleButtonFunction();\n            }\n            /////////////////////////////////////\n            // setFocus()\n            /////////////////////////////////////\n            function setFocus()\n            {\n                var field = document.getElementById('username');\n\n                if ((field != null) && (field.disabled == false))\n                {\n                    field.focus();\n                }\n            }\n        </script>\n\n");
      // Shared head markup is written after the page's own scripts and just before the closing
      // head tag.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n    </head>\n\n    <body>\n");

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // If the user hits the 'Next' button, submit.
    // an ssh client must exist on the system for this task to be valid
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    if (request.getMethod().equals("POST"))
    {
        // If an edit form's password box was left untouched, it submits the placeholder, and the
        // comparison below skips the setter so the stored password survives.
        String thisPassword = request.getParameter("password");

        // don't update the password if it's the default of 'abfd98%'
        if (!(thisPassword.equals("abfd98%")))
        {
            out.write("\n            ");
            //  jsp:setProperty
            JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("openSSHInstallBean"), "password", thisPassword);
            out.write("\n            ");
        }
        // Username and domain are always copied from the request, unlike the password. The setters
        // are resolved by property name on the attribute found as openSSHInstallBean, which is the
        // session bean unless a page or request attribute shadows that name.
        out.write("\n        ");
        //  jsp:setProperty
        JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("openSSHInstallBean"), "username", request.getParameter("username"));
        out.write("\n        ");
        //  jsp:setProperty
        JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("openSSHInstallBean"), "domain", request.getParameter("domain"));
        out.write("\n        ");

        // Invalid user info reloads the current step so the form is shown again. Valid info goes
        // on to argument building, which can still fail.
        if (openSSHInstallBean.isUserInfoValid())
        {
            // A false result from setArgumentValues means no SSH client was found. The user gets
            // the NO_SSH_CLIENT alert and the step is reloaded rather than advanced.
            if (!(openSSHInstallBean.setArgumentValues()))
            {
                out.write("\n                <script language='javascript' type='text/javascript'>\n                    alert('");
                out.print( rb.getString("NO_SSH_CLIENT") );
                out.write("');\n                    loadWizardCurrentStep();\n                </script>\n                ");
            }
            else
            {
                // The finished tool parameters are stored on the wizard instance. This is what a
                // later visit with "edit" reads back through getTaskUserParameters to initialize
                // the bean.
                MxOpenSSHInstallCommandToolParameters params = openSSHInstallBean.getToolParameters();
                inst.setTaskUserParameters(params);

                out.write("\n                <script language='javascript' type='text/javascript'>\n                    loadWizardNextStep();\n                </script>\n                ");
            }
        }
        else
        {
            out.write("\n            <script language='javascript' type='text/javascript'>\n                loadWizardCurrentStep();\n            </script>\n            ");
        }
    }
    else
    {

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // This is a new TaskWizard Command so set the location name from the current time.
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        if (!editTask)
        {
            // A new task's location is set to the current time in milliseconds since the epoch, as
            // a decimal string. Edits skip this so the location restored from the saved parameters
            // is kept.
            openSSHInstallBean.setLocation((new Long(System.currentTimeMillis())).toString());
        }

        out.write("\n        <script language='javascript' type='text/javascript'>\n            setWizardStepText('");
        out.print( rb.getString("WIZARD_TITLE") );
        out.write("');\n        </script>\n\n        <table cellspacing='0' cellpadding='0' border='0' width='60%'>\n            <tr>\n                <td>");
        out.print( rb.getString("ENTER_CREDS") );
        out.write("</td>\n            </tr>\n        </table>\n\n        <br>\n        <br>\n\n        <form id=\"userPassForm\" name=\"userPassForm\" action=\"OpenSSHInstallCPP1.jsp\" method=\"POST\">\n            <table cellspacing='0' cellpadding='0' border='0'>\n                <tr>\n                    <td rowspan='4'>&nbsp;&nbsp;&nbsp;</td>\n                    <td>");
        out.print( rb.getString("USERNAME") );
        out.write("</td>\n                    <td>\n                        <input id='username' name='username' type='text' size='25'\n                        value='");
        // The stored username is escaped before going into the single-quoted value attribute, so
        // a'b is written as a&#39;b.
        out.write(escapeHtmlAttribute(JspRuntimeLibrary.toString(((MxOpenSSHInstall) _jspx_page_context.findAttribute("openSSHInstallBean")).getUsername())));
        out.write("'\n                        onkeyup='checkRequiredFields()'>\n                    </td>\n                </tr>\n                <tr>\n                    <td>");
        out.print( rb.getString("PASSWORD") );
        out.write("</td>\n                    <td>\n                        <input id='password' name='password' type='password' size='25'\n                        value='");
        // passwordValue is either empty or the placeholder, so both password boxes hold the same
        // value and pass the match check unchanged.
        out.print(passwordValue);
        out.write("' onkeyup='checkRequiredFields()'>\n                    </td>\n                </tr>\n                <tr>\n                    <td>");
        out.print( rb.getString("CONFIRM_PASSWORD") );
        out.write("</td>\n                    <td>\n                        <input id='passwordConfirm' name='passwordConfirm' type='password' size='25'\n                        value='");
        out.print(passwordValue);
        out.write("' onkeyup='checkRequiredFields()'>\n                    </td>\n                </tr>\n                <tr>\n                    <td>");
        out.print( rb.getString("DOMAIN") );
        out.write("</td>\n                    <td>\n                        <input id='domain' name='domain' type='text' size='25'\n                        value='");
        out.write(escapeHtmlAttribute(JspRuntimeLibrary.toString(((MxOpenSSHInstall) _jspx_page_context.findAttribute("openSSHInstallBean")).getDomain())));
        out.write("'>\n                    </td>\n                </tr>\n            </table>\n            <input type='hidden' id='timeStamp' name='timeStamp' value='");
        // The hidden timeStamp carries the wizard instance key into the POST. If the parameter was
        // absent, the escaper returns null and print writes the text null.
        out.print(escapeHtmlAttribute(timeStamp));
        // Running checkRequiredFields once on load sets the initial button state. It is disabled
        // for a new task with empty fields, and enabled for an edit whose fields were prefilled.
        out.write("'>\n        </form>\n\n        <br>\n        <br>\n\n        <script language='javascript' type='text/javascript'>\n            setFormSubmitName(\"userPassForm\")\n            // display Previous/Next\n            displayTaskWizardButtons();\n            // set the focus to the 'username' field\n            setFocus();\n            // check required fieldsto allow page advancement\n            checkRequiredFields();\n        </script>\n");
 
    }

      out.write('\n');
      out.write('\n');
      // Both the GET and POST branches end with the shared body-end markup before the closing
      // tags.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException only signals that page processing stopped on purpose, so it is passed
      // over without error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discarding buffered output keeps a half-written page from reaching the client before the
        // exception handler writes its own response. This is skipped when the writer is
        // unbuffered.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early logout return and exceptions, so the page
      // context is always returned to the factory when one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
