/*
 * Serves one step of a task wizard that gathers directory (LDAP) and local-account authentication
 * settings. On a GET it renders a form whose inputs start disabled, plus script that enables each
 * input when its checkbox is ticked and turns the Schedule and Run Now buttons on or off. On a
 * POST it turns each ticked option into a string, sets the eight strings as properties of the
 * session-scoped MxMpLdap bean and asks the bean to validate them. If they are valid, the bean's
 * tool parameters are stored on the wizard instance named by the timeStamp parameter and the
 * wizard moves to the next step; otherwise the current step is reloaded. Three session beans
 * (login, LDAP tool and wizard) are created on first use and shared by every request in the same
 * session.
 */
package org.apache.jsp.mxportal.taskandjob.MpTools;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MpTools.MpLdap.MxMpLdap;
import com.hp.mx.portal.taskandjob.MpTools.MpLdap.MxMpLdapCommandToolParameters;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;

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

public final class MpLdapCPP1_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes characters that are special in HTML text and attribute values.
  private static String escapeHtml(String value) {
    if (value == null) return null;
    // The buffer starts at the input length and grows as entities expand; for example "a<b"
    // becomes "a&lt;b", six characters.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        // The apostrophe must be escaped because the result is printed inside a single-quoted
        // attribute, the hidden timeStamp field's value='...'.
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Runs once per request and handles both methods: POST applies the submitted settings and
   * decides which wizard step to load, anything else draws the form.
   */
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
      // Takes no error page, joins the session, and uses an 8192-byte buffer with autoflush; the
      // catch block relies on this buffer to discard partial output before reporting an error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;



com.hp.mx.portal.ui.MxLoginBean loginBean = null;
// Locking the session makes the find-or-create atomic, so two concurrent requests in one session
// cannot each store a different loginBean; the two blocks below use the same pattern.
synchronized (session) {
  loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');


MxMpLdap MpLdapBean  = null;
synchronized (session) {
  MpLdapBean = (com.hp.mx.portal.taskandjob.MpTools.MpLdap.MxMpLdap) _jspx_page_context.getAttribute("MpLdapBean", PageContext.SESSION_SCOPE);
  if (MpLdapBean == null){
    MpLdapBean = new com.hp.mx.portal.taskandjob.MpTools.MpLdap.MxMpLdap();
    _jspx_page_context.setAttribute("MpLdapBean", MpLdapBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');


MxTaskWizard taskWizardBean = null;
synchronized (session) {
  taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
  if (taskWizardBean == null){
    taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
    _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
  }
}
out.write("\n\n\n\n\n\n\n\n\n\n\n\n");
MxBean.jspInit(request, response);

         // When the login bean reports a logout condition the page stops here with only blank
         // lines written; the finally block still releases the page context.
         if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;


         String timeStamp = request.getParameter("timeStamp");
        
        // The timeStamp parameter is the key of this wizard run; the form echoes it back in a
        // hidden field so the POST reaches the same instance.
        MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);
         boolean editTask =  request.getParameter("edit")!=null;

         // The session bean is reloaded from the instance's saved parameters on its first use, or
         // whenever an edit parameter is present in any form, so editing a task shows that task's
         // values rather than what the session bean last held.
         if(MpLdapBean.isFirstTime()||editTask){
        	

            // The cast needs the instance to hold MxMpLdapCommandToolParameters; any other type
            // throws ClassCastException, which the catch block passes to the page's exception
            // handling.
            MpLdapBean.initialize(loginBean,(MxMpLdapCommandToolParameters) inst.getTaskUserParameters());
               
         }

         // The resource bundle supplies every visible label and title of the form branch below.
         MxResourceBean rb =MpLdapBean.getRB();

         String passwordValue = "";



    out.write("\n<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<!DOCTYPE html PUBLIC\n    \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n    \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\n<head>\n    <title></title>\n    <link rel=\"stylesheet\" type=\"text/css\" href='");
    out.print( "/mxportal" );
    out.write("/taskandjob/css/taskAndJob.css'/>\n    <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/taskandjob/js/taskWizard.js'>\n    </script>\n    <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    // Each checkbox handler reports its new state to changeWizardButtonEnabled, which adds or
    // subtracts one from checkedItems; as requiredItems is 0, the buttons are enabled while at
    // least one checkbox is ticked, for example ticking IP and then port gives 2, and unticking
    // both gives 0 and disables them.
    out.write("/taskandjob/js/globals.js'>\n    </script>\n    <script src=\"../../js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    </script>\n    <script language='javascript' type='text/javascript'>\n    // username and password values\n\n    var requiredItems=0;\n    var checkedItems=0;\n\n\n    function changeWizardButtonEnabled(state){\n        if(state==true)\n            checkedItems++;\n        else\n            checkedItems--;\n        if(checkedItems>requiredItems){\n            enableWizardButtons(true);\n        } else{\n            enableWizardButtons(false);\n        }\n    }\n\n    function ldapEnabledChanged(){\n         var enable = true;\n             enable=document.getElementById(\"ldapEnabled\").checked;\n             if(enable==false){\n                 document.getElementById(\"ldapEn\").checked=false;\n                 document.getElementById(\"ldapDis\").checked=false;\n             }\n             document.getElementById(\"ldapEn\").disabled=!enable;\n             document.getElementById(\"ldapDis\").disabled=!enable;\n");
    // Ticking a text-field checkbox enables that field and clears its value, so a stale entry is
    // never submitted; unticking only disables the field.
    out.write("             if(enable){\n                 document.getElementById(\"ldapEn\").checked=true;\n             }\n             changeWizardButtonEnabled(enable);\n    }\n\n   function localEnabledChanged(){\n         var enable = true;\n             enable=document.getElementById(\"localEnabled\").checked;\n             if(enable==false){\n                 document.getElementById(\"localEn\").checked=false;\n                 document.getElementById(\"localDis\").checked=false;\n             }\n             document.getElementById(\"localEn\").disabled=!enable;\n             document.getElementById(\"localDis\").disabled=!enable;\n             if(enable){\n                 document.getElementById(\"localEn\").checked=true;\n             }\n\n             changeWizardButtonEnabled(enable);\n\n\n    }\n\n    function ipChanged(){\n        var enable = true;\n            enable=document.getElementById(\"ipChange\").checked;\n            if(enable){\n                    document.getElementById(\"ip\").disabled=false;\n                    document.getElementById(\"ip\").value=\"\";\n");
    out.write("            }else{\n                document.getElementById(\"ip\").disabled=true;\n\n            }\n            changeWizardButtonEnabled(enable);\n\n    }\n\n    function portChanged(){\n        var enable = true;\n            enable=document.getElementById(\"portChange\").checked;\n            if(enable){\n                    document.getElementById(\"port\").disabled=false;\n                    document.getElementById(\"port\").value=\"\";\n            }else{\n                document.getElementById(\"port\").disabled=true;\n\n            }\n            changeWizardButtonEnabled(enable);\n\n    }\n\n    function dnChanged(){\n        var enable = true;\n            enable=document.getElementById(\"dnChange\").checked;\n            if(enable){\n                    document.getElementById(\"dn\").disabled=false;\n                    document.getElementById(\"dn\").value=\"\";\n            }else{\n                document.getElementById(\"dn\").disabled=true;\n\n            }\n            changeWizardButtonEnabled(enable);\n\n    }\n\n\n    function oneChanged(){\n        var enable = true;\n");
    out.write("            enable=document.getElementById(\"oneChange\").checked;\n            if(enable){\n                    document.getElementById(\"oneContext\").disabled=false;\n                    document.getElementById(\"oneContext\").value=\"\";\n            }else{\n                document.getElementById(\"oneContext\").disabled=true;\n\n            }\n            changeWizardButtonEnabled(enable);\n    }\n\n    function twoChanged(){\n        var enable = true;\n            enable=document.getElementById(\"twoChange\").checked;\n            if(enable){\n                    document.getElementById(\"twoContext\").disabled=false;\n                    document.getElementById(\"twoContext\").value=\"\";\n            }else{\n                document.getElementById(\"twoContext\").disabled=true;\n            }\n            changeWizardButtonEnabled(enable);\n    }\n\n    function threeChanged(){\n        var enable = true;\n            enable=document.getElementById(\"threeChange\").checked;\n            if(enable){\n                    document.getElementById(\"threeContext\").disabled=false;\n");
    // checkRequiredFields applies the same checkedItems > requiredItems test as the handlers; at
    // page load no box is ticked, so the buttons start disabled.
    out.write("                    document.getElementById(\"threeContext\").value=\"\";\n            }else{\n                document.getElementById(\"threeContext\").disabled=true;\n\n            }\n            changeWizardButtonEnabled(enable);\n    }\n\n    /////////////////////////////////////\n    // checkRequiredFields()\n    /////////////////////////////////////\n    function checkRequiredFields()\n    {\n        var enableButton = true;\n\n        enableWizardButtons(checkedItems>requiredItems);\n    }\n    /////////////////////////////////////\n    // enableWizardButtons()\n    /////////////////////////////////////\n    function enableWizardButtons(enable)\n    {\n        // enable or disable the \"Schedule\" button\n        enableButton(document.getElementById(\"scheduleBtn\"), enable);\n        // enable or disable the \"Run Now\" button\n        enableButton(document.getElementById(\"runNowBtn\"), enable);\n    }\n    /////////////////////////////////////\n    // scheduleButtonFunction()\n    /////////////////////////////////////\n    function scheduleButtonFunction()\n");
    // Both button handlers return true so the wizard goes on with the submit;
    // setReloadOnError(false) is set first for either button.
    out.write("    {\n\n            setReloadOnError(false);\n            return true;\n\n    }\n    /////////////////////////////////////\n    // runNowButtonFunction()\n    /////////////////////////////////////\n    function runNowButtonFunction()\n    {\n        return scheduleButtonFunction();\n    }\n    /////////////////////////////////////\n    // setFocus()\n    /////////////////////////////////////\n    function setFocus()\n    {\n        var field = document.getElementById('ip');\n\n        if ((field != null) && (field.disabled == false))\n        {\n            field.focus();\n        }\n    }\n\n    </script>\n");
   // The shared head markup and button styles are written between these helpers, before the head
   // element is closed.
   com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); 
    out.write('\n');
   com.hp.mx.html.core.MxButton.dumpHeadContent(out); 
    out.write('\n');
   com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
    out.write("\n</head>\n\n    <body>\n");

        // The request method alone picks the branch: only an exact "POST" applies the settings.
        if ( request.getMethod().equals( "POST" ) ) {


        StringBuffer ldapProp = new StringBuffer ("");
        // The directory setting is the chosen radio value ("enable" or "disable") only when its
        // checkbox was ticked; otherwise it stays empty. A disabled radio is not submitted by the
        // browser, so an unticked group yields an absent parameter.
        if(request.getParameter("ldapEnabled")!=null&&request.getParameter("ldapEnabled").equals("enabled")){
            if(request.getParameter("ldap")!=null)
                ldapProp.append(request.getParameter("ldap"));
        }
        
        StringBuffer localProp = new StringBuffer ("");
        // The local-account setting follows the same rule as the directory setting, using the
        // localAccts radio group.
        if(request.getParameter("localEnabled")!=null&&request.getParameter("localEnabled").equals("enabled")){
            if(request.getParameter("localAccts")!=null)
                localProp.append(request.getParameter("localAccts"));
        }
        
        // A ticked text field with an empty value becomes a single space, which separates "ticked
        // but blank" (" ") from "not ticked" (""). For example ipChange=enabled with ip="" gives "
        // ", and no ipChange gives "".
        StringBuffer ipProp = new StringBuffer ("");
            if(request.getParameter("ipChange")!=null&&request.getParameter("ipChange").equals("enabled")){
                if(!request.getParameter("ip").equals(""))
                    ipProp.append(request.getParameter("ip"));
                else
                     ipProp.append(" ");          
            }
        // The port, distinguished name and three context fields below follow the same three-way
        // rule as the server IP.
        StringBuffer portProp = new StringBuffer ("");
            if(request.getParameter("portChange")!=null&&request.getParameter("portChange").equals("enabled")){
                if(!request.getParameter("port").equals(""))
                    portProp.append(request.getParameter("port"));
                else
                     portProp.append(" ");
            }
        StringBuffer dnProp = new StringBuffer ("");
            if(request.getParameter("dnChange")!=null&&request.getParameter("dnChange").equals("enabled")){
                if(!request.getParameter("dn").equals(""))
                    dnProp.append(request.getParameter("dn"));
                else
                         dnProp.append(" ");
            }
        StringBuffer oneProp = new StringBuffer ("");
            if(request.getParameter("oneChange")!=null&&request.getParameter("oneChange").equals("enabled")){
                if(!request.getParameter("oneContext").equals(""))
                    oneProp.append(request.getParameter("oneContext"));
                else
                     oneProp.append(" ");
            }
        StringBuffer twoProp = new StringBuffer ("");
            if(request.getParameter("twoChange")!=null&&request.getParameter("twoChange").equals("enabled")){
                if(!request.getParameter("twoContext").equals(""))
                    twoProp.append(request.getParameter("twoContext"));
                else
                     twoProp.append(" ");
            }
        StringBuffer threeProp = new StringBuffer ("");
            if(request.getParameter("threeChange")!=null&&request.getParameter("threeChange").equals("enabled")){
                if(!request.getParameter("threeContext").equals(""))
                    threeProp.append(request.getParameter("threeContext"));
                else
                     threeProp.append(" ");
            }
            
         out.write("\n\n    ");
    // Each value is applied through the bean's property setter, found by name via introspection;
    // findAttribute searches the page, request, session and application scopes in turn and finds
    // the session-scoped MpLdapBean. All eight must be set before the validity check below reads
    // them.
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "dirAuth", ldapProp.toString());
    out.write("\n    ");
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "localAuth", localProp.toString());
    out.write("\n\n    ");
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "serverIp", ipProp.toString());
    out.write("\n    ");
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "serverPort", portProp.toString());
    out.write("\n    ");
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "distName", dnProp.toString());
    out.write("\n    ");
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "context1", oneProp.toString());
    out.write("\n    ");
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "context2", twoProp.toString());
    out.write("\n    ");
    JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("MpLdapBean"), "context3", threeProp.toString());
    out.write('\n');
 
 // Order matters on success: setArgumentValues runs before getToolParameters, and the parameters
 // are then stored on the wizard instance so the later steps and the scheduled task see these
 // settings.
 if(MpLdapBean.isDirectoryInfoValid()){
        	
    	   MpLdapBean.setArgumentValues();
    	   
    	   MxMpLdapCommandToolParameters params=MpLdapBean.getToolParameters();
    	     
   		inst.setTaskUserParameters(params);
    
    

    // The response body is only a script that moves the wizard forward; no form is drawn on a
    // POST.
    out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardNextStep();\n    </script>\n            ");

 
 }else{

    // On invalid input the current step is reloaded by script, and the form is drawn again with
    // every field empty and disabled.
    out.write("\n\n    <script language='javascript' type='text/javascript'>\n    loadWizardCurrentStep();\n    </script>\n            ");

 
 }
 }else            {

    // The step title comes from the resource bundle and is written inside a single-quoted script
    // string.
    out.write("\n\n    <script language='javascript' type='text/javascript'>\n    setWizardStepText('");
    out.print(rb.getString("WIZARD_TITLE_DIRECTORY"));
    // The form posts back to this same page, so the POST branch above handles its submission.
    out.write("');\n    </script>\n    <script language=\"JavaScript\">\n            MxPortalWorkspaceSetHelpTopic(\"useTools_mgmtProc_LDAPSettings\") ;\n    </script>\n\n\n    <form id=\"DirectoryForm\" name=\"DirectoryForm\" action=\"MpLdapCPP1.jsp\" method=\"post\">\n\n        <table cellspacing='0' cellpadding='0' border='0' style=\"white-space: nowrap;\">\n            <tr>\n                <td>");
    out.print( rb.getString("PROMPT_SELECT_SETTINGS"));
    // The local-account checkbox controls its two radios, which start disabled and are enabled and
    // preset to "enable" by localEnabledChanged.
    out.write("</td>\n            </tr>\n            <tr><td  height=\"17px\" colspan=\"3\"></td></tr>\n        </table>\n\n                <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n            <tr>\n                <td rowspan=\"10\" width=\"20px\"></td>\n                <td width=\"10px\"></td>\n                <td width=\"300px\"></td>\n            </tr>\n\n\n            <tr>\n                <td  height=\"10px\" colspan=\"2\"></td>\n            </tr>\n           <tr>\n                <td colspan=\"2\"><input type=\"checkbox\" name=\"localEnabled\" id=\"localEnabled\" value=\"enabled\"   onclick=\"localEnabledChanged();\" />");
    out.print( rb.getString("DIR_LOCAL_AUTH"));
    out.write("<br /></td>\n            </tr>\n           <tr>\n                <td width=\"10px\" rowspan=\"2\"></td>\n                <td><input type=\"radio\" name=\"localAccts\" id=\"localEn\" value=\"enable\" disabled=\"disabled\"/>");
    out.print( rb.getString("LAN_ACCESS_ENB"));
    out.write("</td>\n           </tr>\n           <tr>\n               <td><input type=\"radio\" name=\"localAccts\" id=\"localDis\" value=\"disable\" disabled=\"disabled\" />");
    out.print( rb.getString("LAN_ACCESS_DIS"));
    // The directory checkbox works the same way for the ldap radio group via ldapEnabledChanged.
    out.write("</td>\n            </tr>\n            <tr>\n                <td  height=\"10px\" colspan=\"2\"></td>\n            </tr>\n            <tr>\n                <td colspan=\"2\"><input type=\"checkbox\" name=\"ldapEnabled\" id=\"ldapEnabled\" value=\"enabled\"   onclick=\"ldapEnabledChanged();\" />");
    out.print( rb.getString("DIR_DIR_AUTH"));
    out.write("<br /></td>\n            </tr>\n            <tr>\n                <td width=\"10px\" rowspan=\"2\"></td>\n                <td><input type=\"radio\" name=\"ldap\" id=\"ldapEn\" value=\"enable\" disabled=\"disabled\"/>");
    out.print( rb.getString("LAN_ACCESS_ENB"));
    out.write("</td>\n           </tr>\n            <tr>\n               <td><input type=\"radio\" name=\"ldap\" id=\"ldapDis\" value=\"disable\"  disabled=\"disabled\"/>");
    out.print( rb.getString("LAN_ACCESS_DIS"));
    // Each of the six text fields below starts empty and disabled and is paired with a checkbox
    // whose handler enables it; the checkbox value "enabled" is what the POST branch tests for.
    out.write("</td>\n            </tr>\n            <tr>\n                <td  height=\"10px\" colspan=\"2\"></td>\n            </tr>\n        </table>\n           <table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" style=\"white-space: nowrap;\">\n           <tr>\n                <td rowspan=\"40\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td height=\"17px\" > <input type=\"checkbox\" name=\"ipChange\" id=\"ipChange\" value=\"enabled\"  onclick='ipChanged()'/>");
    out.print( rb.getString("DIR_SERVER_IP"));
    out.write("&nbsp;&nbsp;</td>\n                <td>\n                    <input type=\"text\" name =\"ip\" id=\"ip\" value=\"\" size=\"20\"  disabled=\"disabled\"  />\n                </td>\n            </tr>\n            <tr>\n                <td height=\"17px\"  ><input type=\"checkbox\" name=\"portChange\" id=\"portChange\" value=\"enabled\"   onclick='portChanged()'/>");
    out.print( rb.getString("DIR_SERVER_PORT"));
    out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"text\" name=\"port\" id=\"port\" value=\"\" size=\"20\" disabled=\"disabled\"/></td>\n            </tr>\n            <tr>\n                <td height=\"17px\" ><input type=\"checkbox\" name=\"dnChange\" id=\"dnChange\" value=\"enabled\"  onclick='dnChanged()'/>");
    out.print( rb.getString("DIR_DIST_NAME"));
    out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"text\" name=\"dn\" id=\"dn\" value=\"\" size=\"20\" disabled=\"disabled\"  /> </td>\n            </tr>\n            <tr>\n                <td height=\"17px\" ><input type=\"checkbox\" name=\"oneChange\" id=\"oneChange\" value=\"enabled\"  onclick='oneChanged()'/>");
    out.print( rb.getString("DIR_CONTEXT1"));
    out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"text\" name=\"oneContext\" id=\"oneContext\" value=\"\" size=\"20\" disabled=\"disabled\" /></td>\n            </tr>\n            <tr>\n                <td height=\"17px\"  ><input type=\"checkbox\" name=\"twoChange\" id=\"twoChange\" value=\"enabled\"  onclick='twoChanged()'/>");
    out.print( rb.getString("DIR_CONTEXT2"));
    out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"text\"  name=\"twoContext\"  id=\"twoContext\" value=\"\" size=\"20\" disabled=\"disabled\" /></td>\n            </tr>\n            <tr>\n                <td height=\"17px\"  ><input type=\"checkbox\" name=\"threeChange\" id=\"threeChange\" value=\"enabled\" onclick='threeChanged()'/>");
    out.print( rb.getString("DIR_CONTEXT3"));
    // The hidden field returns the escaped timeStamp so the POST resolves the same wizard
    // instance.
    out.write("&nbsp;&nbsp;</td>\n                <td><input type=\"text\"  name=\"threeContext\"  id=\"threeContext\" value=\"\" size=\"20\" disabled=\"disabled\"/></td>\n            </tr>\n\n    </table>\n\n        <input type='hidden' id='timeStamp' name='timeStamp' value='");
    out.print(escapeHtml(timeStamp));
    // On load the script names the form for the wizard, shows its navigation buttons, tries to
    // focus the IP field and sets the initial button state; the IP field is disabled at this
    // point, so setFocus leaves the focus where it is.
    out.write("' />\n    </form>\n    <br />\n    <br />\n\n    <script language='javascript' type='text/javascript'>\n    setFormSubmitName(\"DirectoryForm\")\n    // display Previous/Next\n    displayTaskWizardButtons();\n    // set the focus to the 'username' field\n    setFocus();\n    // check required fieldsto allow page advancement\n    checkRequiredFields();\n    </script>\n");
 }
    out.write("\n\n    </body>\n");
   com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
    out.write("\n</html>\n");
  } catch (Throwable t) {
    // A SkipPageException ends the page silently; any other error discards the buffered output and
    // is passed to the page context's exception handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // The page context is released in every case, including the early return after the logout
    // check.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
