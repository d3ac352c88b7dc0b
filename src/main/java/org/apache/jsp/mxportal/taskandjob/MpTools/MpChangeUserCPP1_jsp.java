/*
 * Renders and processes one step of a task wizard that changes a user's login ID, password,
 * display name and rights. Each request first fetches or creates three session-scoped beans,
 * refreshes page state and stops early if the login bean reports a logout condition. A non-POST
 * request writes the form, its client-side validation script and a hidden time stamp. A POST reads
 * the checkboxes and fields back, folds them into plain strings and sets them on the add-user
 * bean. If the bean validates them, the resulting tool parameters are stored on the wizard
 * instance named by the time stamp and the wizard moves to the next step; otherwise the current
 * step is reloaded.
 */
package org.apache.jsp.mxportal.taskandjob.MpTools;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Servlet for this page; it also reports its dependencies to the container through
 * JspSourceDependent.
 */
public final class MpChangeUserCPP1_jsp extends org.apache.jasper.runtime.HttpJspBase
	implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Not assigned anywhere in this class, so it stays null.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the dependency list, which is null here.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles every HTTP method; only POST takes the submit path, and any other method renders the
   * empty form.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments request a session, an 8192-character output buffer with auto-flush and no
      // error page, so the session read below is non-null.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      //  login
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session makes the lookup and creation one step, so concurrent requests in
      // one session cannot each create and store their own login bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  MpAddUserBean
      com.hp.mx.portal.taskandjob.MpTools.MpAddUser.MxMpAddUser MpAddUserBean = null;
      // Same get-or-create pattern for the add-user bean; later steps and the property setters
      // below find this same session instance.
      synchronized (session) {
        MpAddUserBean = (com.hp.mx.portal.taskandjob.MpTools.MpAddUser.MxMpAddUser) _jspx_page_context.getAttribute("MpAddUserBean", PageContext.SESSION_SCOPE);
        if (MpAddUserBean == null){
          MpAddUserBean = new com.hp.mx.portal.taskandjob.MpTools.MpAddUser.MxMpAddUser();
          _jspx_page_context.setAttribute("MpAddUserBean", MpAddUserBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  taskWizardBean
      com.hp.mx.portal.taskandjob.MxTaskWizard taskWizardBean = null;
      // The wizard bean holds one instance per running wizard; it is looked up by time stamp
      // further down.
      synchronized (session) {
        taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
          taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
          _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n\n\n\n\n\n\n\n");
      /* Initialize MxBean to set state for this page  */
com.hp.mx.portal.ui.MxBean.jspInit(request, response);

// verify that the user is still logged in
if (loginBean.checkLogoutConditionForWebPage(pageContext))
	return;

// Extract the request parameters

String timeStamp            = (String)request.getParameter("timeStamp");
// The time stamp comes from the request; on a POST it is the hidden field written into the form,
// which ties the submit to the same wizard instance that rendered it.
com.hp.mx.portal.taskandjob.MxTaskWizardInstance inst = (com.hp.mx.portal.taskandjob.MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);

// Only the presence of the edit parameter matters; any value, even an empty one, counts as
// editing.
boolean editTask            = request.getParameter("edit") != null;

// Initialize the bean from the task parameters on first use or when editing
if (MpAddUserBean.isFirstTime() || editTask) {
	// Re-initializes from the parameters already stored on the wizard instance; the cast requires
	// those parameters to be of the add-user tool type, and a ClassCastException would go to the
	// page exception handler below.
	MpAddUserBean.initialize(loginBean, (com.hp.mx.portal.taskandjob.MpTools.MpAddUser.MxMpAddUserCommandToolParameters)(inst.getTaskUserParameters()));
}

// Every user-visible string on the page, including the alert and confirm texts in the script, is
// looked up through this bundle.
com.hp.mx.portal.res.MxResourceBean rb            = MpAddUserBean.getRB();
String       passwordValue                        = "";

      // The script keeps a count of checked change sections; with requiredItems at zero, Run Now
      // is enabled once at least one section is checked and the login ID is not empty. For
      // example, checking Password and then Username gives a count of 2, and unchecking both
      // brings it back to 0, which disables the button.
      out.write("\n<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<!DOCTYPE html PUBLIC\n    \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n<head>\n    <title></title>\n    <link rel=\"stylesheet\" type=\"text/css\" href='");
      out.print("/mxportal" );
      out.write("/taskandjob/css/taskAndJob.css'/>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal" );
      out.write("/taskandjob/js/taskWizard.js'>\n    </script>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal" );
      // Each section toggle enables or disables its fields, clears their values when turned on,
      // and then adjusts the counter, so the counter only stays right if every checkbox change
      // goes through these handlers.
      out.write("/taskandjob/js/globals.js'>\n    </script>\n    <script src=\"../../js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    </script>\n    <script language='javascript' type='text/javascript'>\n\n    var loginid        = null;\n    var password        = null;\n    var passwordConfirm = null;\n\n\n    var requiredItems=0;\n    var checkedItems=0;\n\n    function changeWizardButtonEnabled(state){\n        if(state==true)\n        {\n            checkedItems++;\n        }\n        else\n        {\n            checkedItems--;\n        }\n\n        if( (checkedItems > requiredItems) && (document.getElementById(\"loginid\").value != '') )\n        {\n            enableWizardButtons(true);\n        } else\n        {\n            enableWizardButtons(false);\n        }\n    }\n\n\n    function pswdChanged(){\n        var enable = true;\n            enable=document.getElementById(\"pswdChange\").checked;\n            if(enable){\n                    document.getElementById(\"password\").disabled=false;\n                    document.getElementById(\"passwordConfirm\").disabled=false;\n");
      out.write("                    document.getElementById(\"password\").value=\"\";\n                    document.getElementById(\"passwordConfirm\").value=\"\";\n            }else{\n                document.getElementById(\"password\").disabled=true;\n                document.getElementById(\"passwordConfirm\").disabled=true;\n            }\n\n            changeWizardButtonEnabled(enable);\n    }\n    function usrChanged(){\n        var enable = true;\n            enable=document.getElementById(\"usrChange\").checked;\n            if(enable){\n                    document.getElementById(\"username\").disabled=false;\n                    document.getElementById(\"username\").value=\"\";\n            }else{\n                document.getElementById(\"username\").disabled=true;\n\n            }\n\n            changeWizardButtonEnabled(enable);\n    }\n\n\n\n    function rightsChanged(){\n        var enable = true;\n            enable=document.getElementById(\"rightsChange\").checked;\n            if(enable){\n                    document.getElementById(\"rightsc\").disabled=false;\n");
      out.write("                    document.getElementById(\"rightsc\").checked=false;\n                    document.getElementById(\"rightsp\").disabled=false;\n                    document.getElementById(\"rightsp\").checked=false;\n                    document.getElementById(\"rightsf\").disabled=false;\n                    document.getElementById(\"rightsf\").checked=false;\n                    document.getElementById(\"rightsu\").disabled=false;\n                    document.getElementById(\"rightsu\").checked=false;\n            }else{\n                document.getElementById(\"rightsc\").disabled=true;\n                document.getElementById(\"rightsc\").checked=false;\n                document.getElementById(\"rightsp\").disabled=true;\n                document.getElementById(\"rightsp\").checked=false;\n                document.getElementById(\"rightsf\").disabled=true;\n                document.getElementById(\"rightsf\").checked=false;\n                document.getElementById(\"rightsu\").disabled=true;\n                document.getElementById(\"rightsu\").checked=false;\n");
      // Schedule is always passed false here, so only Run Now can ever be enabled by this page.
      out.write("\n            }\n\n            changeWizardButtonEnabled(enable);\n    }\n\n\n    /////////////////////////////////////\n    // checkRequiredFields()\n    /////////////////////////////////////\n    function checkRequiredFields()\n    {\n        var enableButton = true;\n        if (document.getElementById(\"loginid\").value == '')\n        {\n            enableButton = false;\n        }else{\n            enableButton =checkedItems>requiredItems;\n\n        }\n\n        // if all passes, then enable the Next button\n        // else, disable it\n        enableWizardButtons(enableButton);\n    }\n    /////////////////////////////////////\n    // enableWizardButtons()\n    /////////////////////////////////////\n    function enableWizardButtons(enable)\n    {\n        // enable or disable the \"Schedule\" button\n        enableButton(document.getElementById(\"scheduleBtn\"), false);\n        // enable or disable the \"Run Now\" button\n        enableButton(document.getElementById(\"runNowBtn\"), enable);\n    }\n    /////////////////////////////////////\n    // scheduleButtonFunction()\n");
      // Client-side checks before submit: if rights are being changed but none is chosen, the user
      // must confirm; if the password is being changed, it must not be empty, must match the
      // confirmation and must be 6 to 24 characters. Each failure re-runs checkRequiredFields and
      // returns false.
      out.write("    /////////////////////////////////////\n    function scheduleButtonFunction()\n    {\n        password        = document.getElementById(\"password\").value;\n        passwordConfirm = document.getElementById(\"passwordConfirm\").value;\n\n        if(document.getElementById(\"rightsChange\").checked==true){\n            if(document.getElementById(\"rightsc\").checked==false &&\n               document.getElementById(\"rightsp\").checked==false &&\n               document.getElementById(\"rightsf\").checked==false &&\n               document.getElementById(\"rightsu\").checked==false ){\n                    var return_value = confirm('");
      // The localized text is written inside a single-quoted script string literal.
      out.print(rb.getString("USR_CHG_NO_RIGHTS"));
      out.write("' + '\\n'+ '");
      out.print(rb.getString("PROMPT_CONTINUE"));
      out.write("');\n                      if ( return_value == false ){\n                          setReloadOnError(false);\n                          checkRequiredFields();\n                          return false;\n                      }\n            }\n        }\n\n        if(document.getElementById(\"pswdChange\").checked==true){\n            if(password!=''){\n                if ((password == passwordConfirm))\n                {\n                    if ( (password.length < 6) || (password.length > 24) )\n                    {\n                        setReloadOnError(false);\n                        alert('");
      out.print(rb.getString("PASSWORD_LENGTH_INV"));
      out.write("');\n                        checkRequiredFields();\n                        return false;\n                    }\n\n\n                    setReloadOnError(false);\n                    return true;\n                }else{\n\n                setReloadOnError(false);\n                alert('");
      out.print(rb.getString("PASSWORD_MISMATCH"));
      out.write("');\n                checkRequiredFields();\n                return false;\n                }\n            }else{\n                setReloadOnError(false);\n                alert('");
      out.print(rb.getString("PASSWORD_EMPTY"));
      out.write("');\n                checkRequiredFields();\n                return false;\n\n            }\n\n        }\n\n        setReloadOnError(false);\n        return true;\n\n    }\n    /////////////////////////////////////\n    // runNowButtonFunction()\n    /////////////////////////////////////\n    function runNowButtonFunction()\n    {\n        return scheduleButtonFunction();\n    }\n    /////////////////////////////////////\n    // setFocus()\n    /////////////////////////////////////\n    function setFocus()\n    {\n        var field = document.getElementById('loginid');\n\n        if ((field != null) && (field.disabled == false))\n        {\n            field.focus();\n        }\n    }\n\n\n    </script>\n\n");
      // Head-section helpers are called in begin, button content, end order, just before the head
      // element is closed.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n    <body>\n");

    // POST means the form below was submitted; its checkbox values must match the strings compared
    // here.
    if (request.getMethod().equals("POST"))
    {
                // build the comma-separated rights list (N when none selected)
                 StringBuffer rightsValue = new StringBuffer(256);
                 rightsValue.append("");
                 if (request.getParameter("rightsChange") != null ) {
                         // One-character separator that starts as a space and becomes a comma once
                         // a right has been appended, so each later right is comma-prefixed. With
                         // console and config checked, the value becomes C, then C,M.
                         StringBuffer sep= new StringBuffer(25);
                         sep.append(" ");
                         if (request.getParameter("rightsc") != null
                                         && request.getParameter("rightsc").equals("console"))
                         {
                                 rightsValue.append("C");
                                 sep.setCharAt(0, ',');
                         }
                         if (request.getParameter("rightsp") != null
                                         && request.getParameter("rightsp").equals("power") )
                         {
                                 rightsValue.append(sep.toString());
                                 rightsValue.append("P");
                                 sep.setCharAt(0, ',');
                         }
                         if (request.getParameter("rightsf") != null
                                         && request.getParameter("rightsf").equals("config") )
                         {
                                 rightsValue.append(sep.toString());
                                 rightsValue.append("M");
                                 sep.setCharAt(0, ',');
                         }
                         if (request.getParameter("rightsu") != null
                                         && request.getParameter("rightsu").equals("user") )
                         {
                                 rightsValue.append(sep.toString());
                                 rightsValue.append("U");
                                 sep.setCharAt(0, ',');
                         }
                         // When the rights section is checked but no right is selected, the value
                         // is N; when the section is unchecked the value stays empty.
                         if(rightsValue.toString().equals(""))
                                 rightsValue.append("N");
                 }
                // Unchecked password section gives an empty string, checked with an empty field
                // gives a single space, otherwise the typed password.
                StringBuffer pswdProp= new StringBuffer("");
                if (request.getParameter("pswdChange") != null
                                         && request.getParameter("pswdChange").equals("enabled") ) {
                        if( !request.getParameter("password").equals("") )
                                pswdProp.append(request.getParameter("password"));
                        else
                                pswdProp.append(" ");
                }
                // Same three-way rule as the password: empty when the section is unchecked, a
                // single space when it is checked with a blank field, else the entered name.
                StringBuffer usrProp= new StringBuffer("");
                 if (request.getParameter("usrChange") != null
                                         && request.getParameter("usrChange").equals("enabled") ) {
                         if( !request.getParameter("username").equals("") )
                                 usrProp.append(request.getParameter("username"));
                         else
                                usrProp.append(" ");
                }

        
      out.write("\n\n    ");
      // findAttribute searches page, request, session and application scopes in that order and so
      // finds the session bean; the property is set by bean introspection, and loginid is passed
      // unchanged, null if absent.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpAddUserBean"), "loginid", request.getParameter("loginid"));
      out.write("\n    ");
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpAddUserBean"), "password", pswdProp.toString());
      out.write("\n    ");
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpAddUserBean"), "username", usrProp.toString());
      out.write("\n    ");
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpAddUserBean"), "rights", rightsValue.toString());
      out.write('\n');

            // Validation has to come after all four properties are set, since it reads the values
            // just assigned.
            if (MpAddUserBean.isLoginUserInfoValid())
            {
            	// Argument values are built first so the tool parameters fetched next reflect this
            	// submit; storing them on the wizard instance is what lets later steps see them.
            	MpAddUserBean.setArgumentValues();
            	com.hp.mx.portal.taskandjob.MpTools.MpAddUser.MxMpAddUserCommandToolParameters params = MpAddUserBean.getToolParameters();
            	inst.setTaskUserParameters(params);
            	
      // Tells the wizard frame to load the next step.
      out.write("\n    <script language='javascript' type='text/javascript'>\n    loadWizardNextStep();\n    </script>\n            ");

            } else {
                    
      // Validation failed, so the same step is reloaded instead of advancing.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardCurrentStep();\n    </script>\n            ");

            }
    }
    else
    {
              
      // Form-rendering branch: sets the step title and help topic, then writes a form that posts
      // back to this same page.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    setWizardStepText('");
      out.print(rb.getString("WIZARD_TITLE_CHANGE"));
      // Checkbox values here (enabled, console, power, config, user) are exactly what the POST
      // branch compares against; the rights section checkbox value is never compared, only its
      // presence. All change fields start disabled until their section is checked.
      out.write("');\n    </script>\n    <script language=\"JavaScript\">\n            MxPortalWorkspaceSetHelpTopic(\"useTools_mgmtProc_editUser\") ;\n    </script>\n\n     <form id=\"changeUserForm\" name=\"changeUserForm\" action=\"MpChangeUserCPP1.jsp\" method=\"post\">\n\n\n        <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td width=\"20px\"></td>\n                <td>\n                    <span style=\"color:#FF0000; font-size:10px;\">");
      out.print(rb.getString("REQUIRED_FIELD"));
      out.write("&nbsp;</span>\n                </td>\n            </tr>\n            <tr>\n                <td height=\"15px\" colspan=\"2\"></td>\n            </tr>\n        </table>\n\n        <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td width=\"20px\" rowspan=\"7\"></td>\n                <td width=\"10px\" height=\"15px\"></td>\n                <td width=\"95px\"></td>\n                <td width=\"300px\"></td>\n              </tr>\n            <tr>\n                <td colspan=\"3\"><span style=\"font-weight:bold;\">");
      out.print(rb.getString("ENTER_PROMPT_LOGINID"));
      out.write("</span></td>\n            </tr>\n            <tr>\n                <td width=\"10px\" rowspan=\"3\"></td>\n                <td height=\"15px\" colspan=\"2\"></td>\n            </tr>\n            <tr>\n                <td width=\"95px\" height=\"17px\">");
      out.print(rb.getString("LOGINID"));
      out.write("<span style=\"color:#FF0000;\">&nbsp;*</span></td>\n                <td><input type=\"text\" id=\"loginid\" name=\"loginid\" value=\"\" size=\"20\" onkeyup=\"checkRequiredFields()\" /></td>\n            </tr>\n            <tr>\n                <td height=\"15px\" colspan=\"2\"></td>\n            </tr>\n            <tr>\n                <td colspan=\"3\"><span style=\"font-weight:bold;\">");
      out.print(rb.getString("ENTER_PROMPT_CHANGE"));
      out.write("</span></td>\n            </tr>\n\n            </table>\n            <br />\n            <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td width=\"20px\"></td>\n                <td width=\"10px\">&nbsp;</td>\n                <td width=\"125px\"></td>\n                <td></td>\n           </tr>\n             <tr>\n                 <td width=\"20px\" rowspan=\"9\" > </td>\n                <td height=\"17px\" colspan=\"2\"><input type=\"checkbox\" name=\"pswdChange\" id=\"pswdChange\" value=\"enabled\" onclick='pswdChanged()'/>");
      out.print(rb.getString("PASSWORD"));
      out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"password\" id=\"password\" name=\"password\" value=\"\" size=\"20\"  disabled=\"disabled\" /></td>\n            </tr>\n            <tr>\n                <td width=\"10px\">&nbsp;</td>\n                <td height=\"17px\">");
      out.print(rb.getString("CONFIRM_PASSWORD"));
      out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"password\" id=\"passwordConfirm\" name=\"passwordConfirm\" value=\"\" size=\"20\"  disabled=\"disabled\" /></td>\n            </tr>\n            <tr>\n                <td  colspan=\"2\"><input type=\"checkbox\" name=\"usrChange\" id=\"usrChange\" value=\"enabled\" onclick='usrChanged()'/>");
      out.print(rb.getString("USERNAME"));
      out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"text\" id=\"username\" name=\"username\" value=\"\" size=\"20\" disabled=\"disabled\" /></td>\n            </tr>\n            <tr>\n                <td height=\"17px\" colspan=\"3\"><input type=\"checkbox\" name=\"rightsChange\" id=\"rightsChange\" value=\"login\" onclick='rightsChanged()'/>");
      out.print(rb.getString("RIGHTS"));
      out.write("</td>\n            </tr>\n\n             <tr>\n                <td width=\"10px\" rowspan=\"5\" ></td>\n                <td colspan=\"2\"> <input type=\"checkbox\" name=\"rightsc\" id=\"rightsc\" value=\"console\" disabled=\"disabled\" />");
      out.print(rb.getString("CONSOLE_ACCESS"));
      out.write("<br /></td>\n            </tr>\n            <tr>\n                <td colspan=\"2\"><input type=\"checkbox\" name=\"rightsp\" id=\"rightsp\" value=\"power\" disabled=\"disabled\"    />");
      out.print(rb.getString("POWER_ACCESS"));
      out.write("<br /></td>\n            </tr>\n            <tr>\n                 <td colspan=\"2\"><input type=\"checkbox\" name=\"rightsf\" id=\"rightsf\" value=\"config\" disabled=\"disabled\"  />");
      out.print(rb.getString("MP_ACCESS"));
      out.write("<br /></td>\n            </tr>\n            <tr>\n               <td colspan=\"2\"><input type=\"checkbox\" name=\"rightsu\" id=\"rightsu\" value=\"user\" disabled=\"disabled\"     />");
      out.print(rb.getString("UA_ACCESS"));
      out.write("<br /></td>\n            </tr>\n       </table>\n       <input type='hidden' id='timeStamp' name='timeStamp' value='");
      // The time stamp is escaped before it goes into a single-quoted attribute. The ampersand is
      // replaced first so the entities added afterwards are not escaped again. For example, a'b
      // becomes a&#39;b, and a missing time stamp prints as "null".
      out.print(String.valueOf(timeStamp).replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
      // Runs after the form exists: registers the form for submit, shows the wizard buttons,
      // focuses the login ID field and runs the required-field check, which starts with Run Now
      // disabled because the login ID is empty.
      out.write("' />\n      </form>\n\n    <br/>\n    <br/>\n\n    <script language='javascript' type='text/javascript'>\n    setFormSubmitName(\"changeUserForm\")\n    // display Previous/Next\n    displayTaskWizardButtons();\n    // set the focus to the 'username' field\n    setFocus();\n    // check required fieldsto allow page advancement\n    checkRequiredFields();\n    </script>\n");

    }

      out.write("\n\n    </body>\n");
      // Body-end markup from the helper goes after the closing body tag and before the closing
      // html tag.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException only ends the page early and is not reported as an error.
      if (!(t instanceof SkipPageException)){
        // Restores the page's own writer, since out may have been reassigned while rendering.
        out = _jspx_out;
        // Drops any buffered partial page so the error output does not follow half-written markup;
        // a zero-size buffer has nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early return after the logout
      // check.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
