/*
 * A page servlet for one step of a task wizard in which the user picks which LAN access settings
 * (telnet, web, IPMI and the web port) to change on a target. A GET renders a form whose scripts
 * enable the wizard's Schedule and Run Now buttons only once at least one change checkbox is
 * ticked. A POST copies the submitted choices into the session-scoped MxMpLanAccess bean. If the
 * bean accepts them, the resulting tool parameters are stored on the wizard instance named by the
 * timeStamp parameter and the wizard moves to its next step; otherwise the current step is
 * reloaded. Three beans (login, LAN access, task wizard) live in the HTTP session and carry state
 * between the GET and the later POST, so the same timeStamp must travel with the form.
 */
package org.apache.jsp.mxportal.taskandjob.MpTools;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MpTools.MpLanAccess.MxMpLanAccess;
import com.hp.mx.portal.taskandjob.MpTools.MpLanAccess.MxMpLanAccessCommandToolParameters;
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
 * Each request runs through _jspService; the class keeps no per-request state in fields, only the
 * static dependency list.
 */
public final class MpLanAccessCPP1_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Gives the container the static jspDependants list for its dependency tracking.
   */
  public List getDependants() { return jspDependants; }

  /**
   * Sets up the page context, fetches or creates the session beans, checks login, then branches on
   * the HTTP method: it renders the form or processes the posted form.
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
      // The arguments ask for no error page URL, a session, an 8192-byte output buffer and
      // autoflush; the page context owns the writer and session used below.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

// retrieve the session-scoped MxLoginBean
MxLoginBean loginBean = null;
// Locking on the session makes the lookup and create atomic, so two concurrent requests in one
// session cannot each create and store a separate bean; the second sees the bean the first stored.
synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

// retrieve the session-scoped MxMpLanAccess for this page
MxMpLanAccess MpLanAccessBean = null;
// Same get-or-create pattern; this bean keeps the user's LAN access choices between the GET that
// renders the form and the POST that submits it.
synchronized (session) {
    MpLanAccessBean = (MxMpLanAccess) _jspx_page_context.getAttribute("MpLanAccessBean", PageContext.SESSION_SCOPE);
    if (MpLanAccessBean == null){
      MpLanAccessBean = new MxMpLanAccess();
      _jspx_page_context.setAttribute("MpLanAccessBean", MpLanAccessBean, PageContext.SESSION_SCOPE);
    }
}
      out.write('\n');

// retrieve the session-scoped TaskWizardBean for this page
MxTaskWizard taskWizardBean = null;
// The wizard bean holds the wizard instances that are looked up by timeStamp below; it must be the
// same session object the other wizard steps use.
synchronized (session) {
    taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
    if (taskWizardBean == null){
        taskWizardBean = new MxTaskWizard();
        _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
    }
}

      // Only whitespace reaches the client here, because the response is still buffered.
      out.write("\n\n\n\n\n\n\n\n\n\n\n");

// if this class is derived from MxBean, it requires a call to init()
MxBean.jspInit(request, response);

// before performing this page's function, make sure that the user has qualified
if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
    return;
}


// if the user has passed the qualification process, then ...
// does the user have permission to perform this function?
// no permission check necessary on this page

// requires a timestamp as a parameter
String timeStamp = request.getParameter("timeStamp");

// This instance will have the parameters, status and any other data relevant to this job
MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance (timeStamp);

// Only the presence of an edit parameter matters; any value, even an empty one, counts as editing.
boolean editTask = (request.getParameter("edit") != null);

// The bean is reloaded from the login bean and the instance's stored tool parameters on its first
// use or when editing; otherwise it keeps whatever values earlier requests in this session left in
// it.
if (MpLanAccessBean.isFirstTime() || editTask) {
	MpLanAccessBean.initialize(
		loginBean,
                (MxMpLanAccessCommandToolParameters)inst.getTaskUserParameters ());
}

// convenience local variable
MxResourceBean rb = MpLanAccessBean.getRB();

String passwordValue = "";

      // The stylesheet and script URLs are built from the literal path /mxportal rather than from
      // the request's context path.
      out.write("\n<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<!DOCTYPE html PUBLIC\n    \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n<head>\n    <title></title>\n    <link rel=\"stylesheet\" type=\"text/css\" href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'/>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'>\n    </script>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      // requiredItems stays 0 and checkedItems counts the ticked change checkboxes, so the buttons
      // are enabled when checkedItems > 0; for example, ticking telnet and web gives 2 (enabled),
      // and unticking both gives 0 (disabled).
      out.write("/taskandjob/js/globals.js'>\n    </script>\n    <script src=\"../../js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    </script>\n    <script language='javascript' type='text/javascript'>\n    var requiredItems=0;\n    var checkedItems=0;\n\n    function changeWizardButtonEnabled(state){\n        if(state==true)\n        {\n            checkedItems++;\n        }\n        else\n        {\n            checkedItems--;\n        }\n\n        if(checkedItems>requiredItems)\n        {\n            enableWizardButtons(true);\n        } else\n        {\n            enableWizardButtons(false);\n        }\n    }\n\n    function telnetAccessChanged(){\n         var enable = true;\n             enable=document.getElementById(\"telnetChange\").checked;\n             if(enable==false){\n                 document.getElementById(\"telEn\").checked=false;\n                 document.getElementById(\"telDis\").checked=false;\n\n             }\n             document.getElementById(\"telEn\").disabled=!enable;\n             document.getElementById(\"telDis\").disabled=!enable;\n");
      // Each xxxAccessChanged handler works the same way: ticking the box enables both radios and
      // preselects Enable, unticking clears and disables them, and either way the counter moves by
      // one.
      out.write("             if(enable){\n                 document.getElementById(\"telEn\").checked=true;\n             }\n\n             changeWizardButtonEnabled(enable);\n    }\n\n    function sshAccessChanged(){\n         var enable = true;\n             enable=document.getElementById(\"sshChange\").checked;\n             if(enable==false){\n                 document.getElementById(\"sshEn\").checked=false;\n                 document.getElementById(\"sshPort\").disabled=false;\n\n             }\n             document.getElementById(\"sshEn\").disabled=!enable;\n             document.getElementById(\"sshDis\").disabled=!enable;\n             if(enable){\n                 document.getElementById(\"sshEn\").checked=true;\n             }\n             changeWizardButtonEnabled(enable);\n    }\n    function webAccessChanged(){\n         var enable = true;\n             enable=document.getElementById(\"webChange\").checked;\n             if(enable==false){\n                 document.getElementById(\"webEn\").checked=false;\n                 document.getElementById(\"webDis\").checked=false;\n");
      out.write("\n             }\n             document.getElementById(\"webEn\").disabled=!enable;\n             document.getElementById(\"webDis\").disabled=!enable;\n             if(enable){\n                 document.getElementById(\"webEn\").checked=true;\n             }\n             changeWizardButtonEnabled(enable);\n    }\n    function ipmiAccessChanged(){\n         var enable = true;\n             enable=document.getElementById(\"ipmiChange\").checked;\n             if(enable==false){\n                 document.getElementById(\"ipmiEn\").checked=false;\n                 document.getElementById(\"ipmiDis\").checked=false;\n\n             }\n             document.getElementById(\"ipmiEn\").disabled=!enable;\n             document.getElementById(\"ipmiDis\").disabled=!enable;\n             if(enable){\n                 document.getElementById(\"ipmiEn\").checked=true;\n             }\n             changeWizardButtonEnabled(enable);\n    }\n\n    function webPortChanged(){\n        var enable = true;\n            enable=document.getElementById(\"webPortChange\").checked;\n");
      // Enabling the port box also blanks the port field, so the user must type a value; disabling
      // it leaves the old text, which a browser does not submit from a disabled input.
      out.write("            if(enable){\n                    document.getElementById(\"webPort\").disabled=false;\n                    document.getElementById(\"webPort\").value=\"\";\n            }else{\n                document.getElementById(\"webPort\").disabled=true;\n\n            }\n            changeWizardButtonEnabled(enable);\n    }\n\n    function sshPortChanged(){\n        var enable = true;\n            enable=document.getElementById(\"sshPortChange\").checked;\n            if(enable){\n                    document.getElementById(\"sshPort\").disabled=false;\n                    document.getElementById(\"sshPort\").value=\"\";\n            }else{\n                document.getElementById(\"sshPort\").disabled=true;\n\n            }\n            changeWizardButtonEnabled(enable);\n    }\n\n    /////////////////////////////////////\n    // checkRequiredFields()\n    /////////////////////////////////////\n    function checkRequiredFields()\n    {\n        enableWizardButtons(checkedItems>requiredItems);\n    }\n    /////////////////////////////////////\n    // enableWizardButtons()\n");
      // A web port is accepted when it is 23 or lies between 2000 and 2400 inclusive; the
      // comparisons coerce the field text to a number, so 2100 passes and 80 triggers the
      // invalid-port alert.
      out.write("    /////////////////////////////////////\n    function enableWizardButtons(enable)\n    {\n        // enable or disable the \"Schedule\" button\n        enableButton(document.getElementById(\"scheduleBtn\"), enable);\n        // enable or disable the \"Run Now\" button\n        enableButton(document.getElementById(\"runNowBtn\"), enable);\n    }\n    /////////////////////////////////////\n    // scheduleButtonFunction()\n    /////////////////////////////////////\n    function scheduleButtonFunction()\n    {\n\n        if ( document.getElementById(\"webPortChange\").checked)\n        {\n            if(document.getElementById(\"webPort\").value!='') {\n                if(document.getElementById(\"webPort\").value!=23 &&\n                   (document.getElementById(\"webPort\").value<2000 || document.getElementById(\"webPort\").value>2400)) {\n                    setReloadOnError(false);\n                    alert('");
      // The localized message is inserted as-is between the single quotes of the alert call, so
      // the resource text becomes part of the script source.
      out.print(rb.getString("LAN_WEB_PORT_INVALID"));
      // Re-running checkRequiredFields after the alert restores the buttons' state, and returning
      // false stops the submit.
      out.write("');\n                    checkRequiredFields();\n                    return false;\n                }\n            }else{\n                setReloadOnError(false);\n                alert('");
      // An empty port field with the port box ticked is refused with its own message.
      out.print(rb.getString("LAN_WEB_PORT_NULL"));
      // Run Now applies exactly the same validation as Schedule.
      out.write("');\n                checkRequiredFields();\n                return false;\n            }\n        }\n\n\n         setReloadOnError(false);\n         return true;\n\n    }\n    /////////////////////////////////////\n    // runNowButtonFunction()\n    /////////////////////////////////////\n    function runNowButtonFunction()\n    {\n        return scheduleButtonFunction();\n    }\n    /////////////////////////////////////\n    // setFocus()\n    /////////////////////////////////////\n    function setFocus()\n    {\n        var field = document.getElementById('telnetChanged');\n\n        if ((field != null) && (field.disabled == false))\n        {\n            field.focus();\n        }\n    }\n\n    </script>\n");
      // The shared head markup from MxHtmlUtil and MxButton must be written inside head, before
      // the closing tag below.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n    <body>\n");

    // Any method other than POST, a GET for example, falls through to the form-rendering branch.
    if (request.getMethod().equals("POST")) {

	// A value is copied only when the change checkbox came back as "enabled" and a radio was
	// chosen; otherwise it stays "". For example, telnetChange=enabled with telnetEnable=disable
	// gives "disable", while an unticked box, which the browser does not send, gives "".
	StringBuffer telnetEnableProp = new StringBuffer("");
        if(request.getParameter("telnetChange") !=null && request.getParameter("telnetChange").equals("enabled") &&
           (request.getParameter("telnetEnable") !=null)) {
            telnetEnableProp.append(request.getParameter("telnetEnable"));
        }
        // SSH follows the same rule; the rendered form contains no SSH inputs, so a form post from
        // this page leaves this value empty.
        StringBuffer sshEnableProp = new StringBuffer("");
        if(request.getParameter("sshChange") !=null && request.getParameter("sshChange").equals("enabled") &&
          (request.getParameter("sshEnable") !=null)) {
            sshEnableProp.append(request.getParameter("sshEnable"));
        }
        StringBuffer webEnableProp = new StringBuffer("");
        if(request.getParameter("webChange") !=null && request.getParameter("webChange").equals("enabled") &&
          (request.getParameter("webEnable") !=null)) {
            webEnableProp.append(request.getParameter("webEnable"));
        }
        StringBuffer ipmiEnableProp = new StringBuffer("");
        if(request.getParameter("ipmiChange") !=null && request.getParameter("ipmiChange").equals("enabled") &&
          (request.getParameter("ipmiEnable") !=null)) {
            ipmiEnableProp.append(request.getParameter("ipmiEnable"));
        }
        // When a port change is requested, a blank port becomes a single space, so a requested
        // change with no port (" ") reaches the bean differently from no change ("").
        StringBuffer sshPortProp = new StringBuffer("");
        if(request.getParameter("sshPortChange") !=null && request.getParameter("sshPortChange").equals("enabled") ) {
              if(!request.getParameter("sshPort").equals("")) {
                sshPortProp.append(request.getParameter("sshPort"));
              }else {
                    sshPortProp.append(" ");
                }
        }
        // Same as SSH: webPortChange=enabled with webPort=2100 gives "2100", with webPort empty
        // gives " ", and without the checkbox gives "".
        StringBuffer webPortProp = new StringBuffer("");
        if(request.getParameter("webPortChange") !=null && request.getParameter("webPortChange").equals("enabled") ) {
            if(!request.getParameter("webPort").equals("")) {
                webPortProp.append(request.getParameter("webPort"));
            }else {
                webPortProp.append(" ");
            }
        }

      out.write("\n\n    ");
      // handleSetProperty sets the named bean property from a string; findAttribute searches the
      // page, request, session and application scopes in that order and finds the session bean
      // stored above. Every property is set on each POST, so an unselected item overwrites the
      // previous value with "".
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLanAccessBean"), "telnetEnable", telnetEnableProp.toString());
      out.write("\n    ");
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLanAccessBean"), "sshEnable", sshEnableProp.toString());
      out.write("\n    ");
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLanAccessBean"), "webEnable", webEnableProp.toString());
      out.write("\n    ");
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLanAccessBean"), "ipmiEnable", ipmiEnableProp.toString());
      out.write("\n    ");
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLanAccessBean"), "sshPort", sshPortProp.toString());
      out.write("\n    ");
      JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLanAccessBean"), "webPort", webPortProp.toString());
      out.write('\n');

        // The bean judges the properties just set; only valid input produces tool parameters and
        // moves the wizard forward.
        if (MpLanAccessBean.isLanAccessInfoValid()) {
		// The bean's argument values are prepared before getToolParameters is called, which fixes
		// the order of these two calls.
		MpLanAccessBean.setArgumentValues();

		// get the tool's parameter instance from the bean
		MxMpLanAccessCommandToolParameters params =
		    MpLanAccessBean.getToolParameters();

		// store the tool's parameter instance in the wizard-session's tool parameters
		inst.setTaskUserParameters (params);

      // On success the page only emits a script that asks the wizard frame to load the next step;
      // no form is rendered.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardNextStep();\n    </script>\n            ");
 
        } else {
      // On invalid input the current step is reloaded, so the user gets a fresh form rendered by a
      // GET.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardCurrentStep();\n    </script>\n            ");
 
        }//if lanAccess Info validated

    }
    else {


      // The GET branch sets the wizard's step title and help topic, then renders a form that posts
      // back to this same page.
      out.write("\n\n    <script language='javascript' type='text/javascript'>\n    setWizardStepText('");
      out.print(rb.getString("WIZARD_TITLE_LAN_ACCESS"));
      out.write("');\n    </script>\n    <script language=\"JavaScript\">\n            MxPortalWorkspaceSetHelpTopic(\"useTools_mgmtProc_LANAccess\") ;\n    </script>\n\n    <form id=\"lanAccessForm\" name=\"lanAccessForm\" action=\"MpLanAccessCPP1.jsp\" method=\"post\">\n\n          <table cellspacing='0' cellpadding='0' border='0' style=\"white-space: nowrap;\">\n            <tr>\n                <td>");
      out.print(rb.getString("PROMPT_SELECT_SETTINGS"));
      // Each service has a change checkbox with value "enabled" followed by Enable/Disable radios
      // that stay disabled until the box is ticked; the radio values "enable" and "disable" are
      // what the POST branch copies.
      out.write("</td>\n            </tr>\n            <tr><td  height=\"17px\" colspan=\"3\"></td></tr>\n           </table>\n           <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td rowspan=\"40\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td width=\"10px\" ></td>\n                <td width=\"90px\"></td>\n                <td width=\"60px\"></td>\n                <td width=\"300px\"></td>\n            </tr>\n\n            <tr>\n                <td colspan=\"4\"><input type=\"checkbox\" name=\"telnetChange\" id=\"telnetChange\" value=\"enabled\"  onclick=\"telnetAccessChanged();\" />");
      out.print(rb.getString("LAN_ACCESS_TELNET"));
      out.write("</td>\n            </tr>\n            <tr>\n                <td rowspan=\"2\"></td>\n                <td colspan=\"3\"><input type=\"radio\" name=\"telnetEnable\" id=\"telEn\" value=\"enable\"  disabled=\"disabled\" />");
      out.print(rb.getString("LAN_ACCESS_ENB"));
      out.write("<br /></td>\n           </tr>\n           <tr>\n                <td colspan=\"3\"><input type=\"radio\" name=\"telnetEnable\" id=\"telDis\" value=\"disable\" disabled=\"disabled\" />");
      out.print(rb.getString("LAN_ACCESS_DIS"));
      out.write("<br /></td>\n            </tr>\n\n           <tr>\n                <td  height=\"10px\" colspan=\"4\"></td>\n            </tr>\n\n           <!-- ============= START OF WEB ============= -->\n\n            <tr>\n                <td colspan=\"4\"><input type=\"checkbox\" name=\"webChange\" id=\"webChange\" value=\"enabled\"  onclick=\"webAccessChanged();\" />");
      out.print(rb.getString("LAN_ACCESS_WEB"));
      out.write("<br/> </td>\n            </tr>\n            <tr>\n               <td rowspan=\"2\"></td>\n                <td colspan=\"3\"><input type=\"radio\" name=\"webEnable\" id=\"webEn\" value=\"enable\"  disabled=\"disabled\" />");
      out.print(rb.getString("LAN_ACCESS_ENB"));
      out.write("<br /></td>\n           </tr>\n           <tr>\n                <td colspan=\"3\"><input type=\"radio\" name=\"webEnable\" id=\"webDis\" value=\"disable\" disabled=\"disabled\" />");
      out.print(rb.getString("LAN_ACCESS_DIS"));
      // The port text box starts disabled, and each keystroke re-runs the button check.
      out.write("<br /></td>\n            </tr>\n\n           <tr>\n                <td height=\"17px\" colspan=\"2\"><input type=\"checkbox\" name=\"webPortChange\" id=\"webPortChange\" value=\"enabled\" onclick='webPortChanged()' />");
      out.print(rb.getString("LAN_ACCESS_WEB_PORT"));
      out.write("</td>\n                <td colspan=\"1\"><input type=\"text\" name=\"webPort\" id=\"webPort\" size=\"5\" value=\"\" disabled=\"disabled\" onkeyup='checkRequiredFields()'/></td>\n                <td ><span style=\"font-style:italic;\">&nbsp;");
      out.print(rb.getString("LAN_WEB_VALID_PORTS"));
      out.write("&nbsp;</span></td>\n            </tr>\n\n            <tr>\n                <td  height=\"10px\" colspan=\"4\"></td>\n            </tr>\n\n           <!-- ============= START OF IPMI ============= -->\n\n            <tr>\n                <td colspan=\"4\"><input type=\"checkbox\" name=\"ipmiChange\" id=\"ipmiChange\" value=\"enabled\"  onclick=\"ipmiAccessChanged();\" />");
      out.print(rb.getString("LAN_ACCESS_IPMI"));
      out.write("</td>\n            </tr>\n\n            <tr>\n                <td rowspan=\"2\"></td>\n                <td colspan=\"3\"><input type=\"radio\" name=\"ipmiEnable\" id=\"ipmiEn\" value=\"enable\"  disabled=\"disabled\" />");
      out.print(rb.getString("LAN_ACCESS_ENB"));
      out.write("<br /></td>\n           </tr>\n           <tr>\n                <td colspan=\"3\"><input type=\"radio\" name=\"ipmiEnable\" id=\"ipmiDis\" value=\"disable\" disabled=\"disabled\" />");
      out.print(rb.getString("LAN_ACCESS_DIS"));
      // The hidden timeStamp field carries the wizard instance key into the POST.
      out.write("<br /></td>\n            </tr>\n\n           <tr>\n                <td  height=\"10px\" colspan=\"4\"></td>\n            </tr>\n\n        </table>\n\n         <input type='hidden' id='timeStamp' name='timeStamp' value='");
      // escape the request value before echoing it into the attribute
      out.print(timeStamp == null ? null : timeStamp.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
      // The closing script registers the form with the wizard, shows its buttons and calls
      // checkRequiredFields, which disables Schedule and Run Now at first because no box is ticked
      // yet.
      out.write("' />\n    </form>\n    <br />\n    <br />\n\n    <script language='javascript' type='text/javascript'>\n    setFormSubmitName(\"lanAccessForm\")\n    // display Previous/Next\n    displayTaskWizardButtons();\n    // set the focus to the 'username' field\n    setFocus();\n    // check required fieldsto allow page advancement\n    checkRequiredFields();\n    </script>\n");

    }//if isPost

      // Both branches end here, so every response that gets past the login check closes body and
      // html.
      out.write("\n\n    </body>\n");
      // dumpBodyEnd writes the shared end-of-body markup before the closing html tag.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other throwable discards the unflushed
      // output and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return after the login check, so the page
      // context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Holds the dependency list returned by getDependants.
   */
  private static Vector jspDependants;
}
