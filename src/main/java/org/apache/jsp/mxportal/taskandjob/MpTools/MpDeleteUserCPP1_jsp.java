/*
 * Renders and handles one wizard step that takes a login id, holding it in the add-user bean and
 * its parameter type. Each request fetches or creates the login, add-user and task wizard beans in
 * session scope, returns early on a logout condition, and finds the wizard instance named by the
 * timeStamp parameter. A non-POST request writes one required text field; its script enables Run
 * Now once the field is filled and asks for confirmation for the Admin id. A POST copies the login
 * id onto the bean and, if valid, stores its tool parameters on the wizard instance and advances;
 * otherwise the current step reloads.
 */
package org.apache.jsp.mxportal.taskandjob.MpTools;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MpTools.MpAddUser.MxMpAddUser;
import com.hp.mx.portal.taskandjob.MpTools.MpAddUser.MxMpAddUserCommandToolParameters;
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
 * The container calls _jspService once per request; apart from the static dependants list, all
 * state lives in session beans.
 */
public final class MpDeleteUserCPP1_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Not assigned anywhere in this class, so it stays null.
   */
  private static Vector _jspx_dependants;

  /**
   * Required by JspSourceDependent, which the container consults for files this page depends on;
   * here it returns the null field above.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  // escapes text for use inside an HTML attribute value
  private static String escapeHtml(String value) {
    // Null passes through. Characters are mapped one at a time, so "&amp;" becomes "&amp;amp;".
    if (value == null) {
      return null;
    }
    // The input length is only the starting capacity; the buffer grows as characters expand to
    // entities.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Only these five characters change. Escaping both quote kinds keeps the result inside
      // single- or double-quoted attributes; all other characters are copied unchanged.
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
   * Builds the page context and resolves the session beans. It then renders the form or processes
   * the posted login id, and releases the context in the finally block.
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
      // Arguments: no error page, a session is required, and output is buffered 8192 bytes with
      // autoflush on. The required session is what the synchronized blocks below lock on.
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
        // Locking the session makes look-up-then-store atomic, so concurrent requests in one
        // session share a single bean instead of each storing its own. The other two beans follow
        // the same pattern.
        synchronized (session) {
          loginBean    = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
          if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
          }
        }
      out.write('\n');
        MxMpAddUser MpAddUserBean = null;
        synchronized (session) {
          MpAddUserBean   = (MxMpAddUser) _jspx_page_context.getAttribute("MpAddUserBean", PageContext.SESSION_SCOPE);
          if (MpAddUserBean == null){
            MpAddUserBean = new MxMpAddUser();
            _jspx_page_context.setAttribute("MpAddUserBean", MpAddUserBean, PageContext.SESSION_SCOPE);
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
        // Returning here skips all output, but the finally block still releases the page context.
        if (loginBean.checkLogoutConditionForWebPage(pageContext)){
          // !!!!!!!!!!!!!!!!!!!!!!!
          // stop processing the JSP here
          // !!!!!!!!!!!!!!!!!!!!!!!
          return;
        }

        // This value round-trips through the form's hidden field, so the POST reaches the same
        // wizard instance.
        String timeStamp = request.getParameter("timeStamp");
        MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);
        // Presence alone marks an edit; the parameter's value is ignored.
        boolean editTask = request.getParameter("edit") != null;

        // The bean is initialized from the instance's stored parameters on first use or when
        // editing. The cast expects add-user parameters; any other type throws into the catch
        // block.
        if (MpAddUserBean.isFirstTime() || editTask){
            MpAddUserBean.initialize(loginBean, (MxMpAddUserCommandToolParameters) inst.getTaskUserParameters());
        }
        MxResourceBean rb = MpAddUserBean.getRB();
        String passwordValue = "";
      out.write("\n<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<!DOCTYPE html PUBLIC\n    \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n<head>\n    <title></title>\n    <link rel=\"stylesheet\" type=\"text/css\" href='");
        out.print( "/mxportal" );
      out.write("/taskandjob/css/taskAndJob.css'/>\n    <script language='javascript' type='text/javascript' src='");
        out.print( "/mxportal" );
      out.write("/taskandjob/js/taskWizard.js'>\n    </script>\n    <script language='javascript' type='text/javascript' src='");
        out.print( "/mxportal" );
      // checkRequiredFields enables the buttons only when the login id field is non-empty.
      // enableWizardButtons passes false for Schedule on every call, so only Run Now follows that
      // check. Example: typing a enables Run Now, and clearing the field disables it again.
      out.write("/taskandjob/js/globals.js'>\n    </script>\n    <script src=\"../../js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    </script>\n    <script language='javascript' type='text/javascript'>\n    // username and password values\n    var loginid        = null;\n    var password        = null;\n    var passwordConfirm = null;\n    /////////////////////////////////////\n    // checkRequiredFields()\n    /////////////////////////////////////\n    function checkRequiredFields()\n    {\n        var enableButton = true;\n        if (document.getElementById(\"loginid\").value == '')\n        {\n            enableButton = false;\n        }\n\n        // if all passes, then enable the Next button\n        // else, disable it\n        enableWizardButtons(enableButton);\n    }\n    /////////////////////////////////////\n    // enableWizardButtons()\n    /////////////////////////////////////\n    function enableWizardButtons(enable)\n    {\n        // enable or disable the \"Schedule\" button\n        enableButton(document.getElementById(\"scheduleBtn\"), false);\n");
      // The confirmation appears only when the field equals Admin exactly and case-sensitively;
      // admin, or a value with spaces, skips it. Cancelling returns false and re-runs the field
      // check; otherwise the function returns true.
      out.write("        // enable or disable the \"Run Now\" button\n        enableButton(document.getElementById(\"runNowBtn\"), enable);\n    }\n    /////////////////////////////////////\n    // scheduleButtonFunction()\n    /////////////////////////////////////\n    function scheduleButtonFunction()\n    {\n        if(document.getElementById(\"loginid\").value==\"Admin\"){\n                    var return_value = confirm('");
        out.print(rb.getString("USR_DELETE_ADMIN1"));
      out.write("' + '\\n'+ '");
        out.print(rb.getString("USR_DELETE_ADMIN2"));
      out.write("' + '\\n' +'");
        out.print(rb.getString("PROMPT_CONTINUE"));
      out.write("');\n                      if ( return_value == false ){\n                          setReloadOnError(false);\n                          checkRequiredFields();\n                          return false;\n                      }\n        }\n\n        setReloadOnError(false);\n        return true;\n\n    }\n    /////////////////////////////////////\n    // runNowButtonFunction()\n    /////////////////////////////////////\n    function runNowButtonFunction()\n    {\n        return scheduleButtonFunction();\n    }\n    /////////////////////////////////////\n    // setFocus()\n    /////////////////////////////////////\n    function setFocus()\n    {\n        var field = document.getElementById('loginid');\n\n        if ((field != null) && (field.disabled == false))\n        {\n            field.focus();\n        }\n    }\n    </script>\n");
        MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
        MxButton.dumpHeadContent(out);
      out.write('\n');
        MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n    <body>\n");
      // Any non-POST method renders the form; POST processes the submitted login id.
      if (request.getMethod().equals("POST"))
      {
      out.write("\n\n    ");
      // The raw parameter goes straight to the bean with no empty-string fallback, so a post
      // without loginid hands null to handleSetProperty. findAttribute locates the session bean
      // stored above.
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpAddUserBean"), "loginid", request.getParameter("loginid"));
      out.write('\n');
      // setArgumentValues runs before getToolParameters, so the parameters are read after the
      // arguments are set. Only input the bean accepts is stored on the wizard instance.
      if (MpAddUserBean.isLoginUserInfoValid()) {
        MpAddUserBean.setArgumentValues();
        MxMpAddUserCommandToolParameters params = MpAddUserBean.getToolParameters();

        inst.setTaskUserParameters(params);
      // The emitted script advances the wizard. The else branch reloads the current step, so the
      // user can correct the id.
      out.write("\n    <script language='javascript' type='text/javascript'>\n    loadWizardNextStep();\n    </script>\n            ");
      } else {
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardCurrentStep();\n    </script>\n            ");
        }
      } else {
      // For the form view, the step title and help topic are set before the form is written.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    setWizardStepText('");
        out.print(rb.getString("WIZARD_TITLE_DELETE"));
      // The first table only shows the required-field legend above the input.
      out.write("');\n    </script>\n    <script language=\"JavaScript\">\n            MxPortalWorkspaceSetHelpTopic(\"useTools_mgmtProc_deleteUser\") ;\n    </script>\n\n   <form id=\"deleteUserForm\" name=\"changeUserForm\" action=\"MpDeleteUserCPP1.jsp\" method=\"post\">\n        <table cellpadding='0' cellspacing='0' border='0' style=\"white-space: nowrap;\">\n            <tr>\n                <td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td>\n                    <span style=\"color:#FF0000; font-size:10px;\">");
        out.print(rb.getString("REQUIRED_FIELD"));
      out.write("&nbsp;*</span>\n                </td>\n            </tr>\n            <tr>\n                <td height=\"17px\" colspan=\"3\" ></td>\n            </tr>\n        </table>\n\n\n        <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td rowspan=\"40\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td height=\"17px\" colspan=\"2\">");
        out.print(rb.getString("LOGINID"));
      // The field renders empty on every form view and re-checks the required field on each key
      // release, which drives the Run Now button.
      out.write("<span style=\"color:#FF0000;\">&nbsp;*</span>&nbsp;&nbsp;</td>\n                <td><input type=\"text\" id=\"loginid\" name=\"loginid\" value=\"\" size=\"20\"  onkeyup='checkRequiredFields()' /></td>\n            </tr>\n       </table>\n     <input type='hidden' id='timeStamp' name='timeStamp' value='");
        // timeStamp is request input placed in a single-quoted attribute. Escaping ' keeps it
        // inside, e.g. a'b becomes a&#39;b.
        out.print(escapeHtml(timeStamp));
      // This script runs after the form markup so the fields exist. The final checkRequiredFields
      // disables Run Now while the field is still empty.
      out.write("' />\n      </form>\n    <br/>\n    <br/>\n\n    <script language='javascript' type='text/javascript'>\n    setFormSubmitName(\"deleteUserForm\")\n    // display Previous/Next\n    displayTaskWizardButtons();\n    // set the focus to the 'username' field\n    setFocus();\n    // check required fieldsto allow page advancement\n    checkRequiredFields();\n    </script>\n");
      }
      out.write("\n\n    </body>\n");
        // The shared body-end markup falls between </body> and </html>.
        MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable clears unsent buffered
      // output before the page context's error handling takes over.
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
