/*
 * Serves one step of a task wizard that sets up hardware status polling. It fetches session-scoped
 * login, polling and wizard beans, finds the wizard instance named by the timeStamp request
 * parameter, and seeds the polling bean from that instance's task parameters. A GET renders
 * protocol checkboxes and default-or-custom radio pairs for timeout and retries, with client
 * script that enables the Schedule and Run Now buttons only when the input is complete. The form
 * posts back to this page; on valid data the POST stores the bean's parameters in the wizard
 * instance and loads the next step, otherwise it reloads the current step.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.tools.polling.HardwareStatusPollingTaskModel;
import com.hp.mx.core.tools.polling.PollingProtocols;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.HardwareStatusPollingBean;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.MxCMS;

import java.io.IOException;
import java.util.Enumeration;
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
import org.apache.jasper.runtime.JspSourceDependent;

public final class HWStatusPolling_jsp extends HttpJspBase
    implements JspSourceDependent {


    private static Vector _jspx_dependants;

    /**
     * Returns the shared static dependants list required by JspSourceDependent.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles GET and POST alike; everything it uses comes from one page context, which the
     * finally block releases even when the method returns early.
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
            // No error page URL, a session is required, and output goes through an 8192-byte
            // buffer that flushes automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n");
      out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your Java imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n\n\n\n\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Create all your beans here -->\n<!-- ---------------------------------------------------------------------- -->\n\n");

MxLoginBean loginBean = null;
// Locking on the session makes the get-or-create of the shared login bean atomic, so two
// concurrent requests in one session cannot each create and store a different bean.
synchronized (session) {
	loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
		loginBean = new MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
}

      out.write('\n');

MxResourceBean hwspRbSettings = null;
// Page scope lasts only for this request, so a new resource bean is created on every call and the
// lock on the request's own page context guards nothing shared.
synchronized (_jspx_page_context) {
	hwspRbSettings = (MxResourceBean)_jspx_page_context.getAttribute("hwspRbSettings", PageContext.PAGE_SCOPE);
	if (hwspRbSettings == null){
		hwspRbSettings = new MxResourceBean();
		_jspx_page_context.setAttribute("hwspRbSettings", hwspRbSettings, PageContext.PAGE_SCOPE);
	}
}

      out.write('\n');

HardwareStatusPollingBean hardwareStatusPollingBean = null;
// Session scope keeps the polling bean, with its form values and queued error messages, alive
// between the GET that renders the form and the POST that submits it.
synchronized (session) {
	hardwareStatusPollingBean = (HardwareStatusPollingBean)_jspx_page_context.getAttribute("hardwareStatusPollingBean", PageContext.SESSION_SCOPE);
	if (hardwareStatusPollingBean == null){
		hardwareStatusPollingBean = new HardwareStatusPollingBean();
		_jspx_page_context.setAttribute("hardwareStatusPollingBean", hardwareStatusPollingBean, PageContext.SESSION_SCOPE);
	}
}

      out.write('\n');

MxTaskWizard taskWizardBean = null;
// The wizard bean holds the wizard instances that are looked up by timestamp below.
synchronized (session) {
	taskWizardBean = (MxTaskWizard)_jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
	if (taskWizardBean == null){
		taskWizardBean = new MxTaskWizard();
		_jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
	}
}

      out.write('\n');

MxBean debugBean = null;
synchronized (session) {
	debugBean = (MxBean)_jspx_page_context.getAttribute("debugBean", PageContext.SESSION_SCOPE);
	if (debugBean == null){
		debugBean = new MxBean();
		_jspx_page_context.setAttribute("debugBean", debugBean, PageContext.SESSION_SCOPE);
	}
}


      out.write("\n\n");
      out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Put one block of initialization Java code here -->\n<!--  In general, keep Java code to a minimum. Put Java code into JavaBeans. -->\n<!-- ---------------------------------------------------------------------- -->\n\n");

MxBean.jspInit(request, response);

// When the login bean reports a logout condition for this page, the method returns before any page
// HTML is written.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
	return;
}



      MxTaskWizardInstance inst=null;
      
      // The timeStamp parameter selects the wizard instance for this request; the GET form echoes
      // it back in a hidden field so the POST finds the same instance.
      String timeStamp = request.getParameter("timeStamp");
      
      inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
      
      // The resource bean is initialized first because the polling bean takes it, together with
      // the login bean and the instance's task parameters cast to the hardware status polling
      // model.
      hwspRbSettings.init(loginBean, "HardwareStatusPolling");
      hardwareStatusPollingBean.initialize(
            loginBean, 
            hwspRbSettings, 
            (HardwareStatusPollingTaskModel)inst.getTaskUserParameters());
      

      // This protocol list drives both the generated script check and the checkbox list; popr is
      // reassigned on each pass of those loops.
      Vector pollingProtocols = hardwareStatusPollingBean.getPollingProtocols();
      PollingProtocols popr = new PollingProtocols();

      // These defaults appear in the labels of the two default radio buttons.
      int pollingTimeoutDefault = hardwareStatusPollingBean.getTimeoutDefault();
      int pollingRetriesDefault = hardwareStatusPollingBean.getRetriesDefault();

      // Only logs each request parameter name and value, at level 10 on the HardwareStatusPolling
      // debug subsystem.
      Enumeration reqNames = request.getParameterNames();
      DebugSubsystem pollingDebug = DebugOutput.getDebugSubsystem("HardwareStatusPolling");
      while (reqNames.hasMoreElements())
      {
        String name = (String)reqNames.nextElement();  
        DebugOutput.log(pollingDebug, 10, (" Name of Request PARAMETER " + name + " and value " + request.getParameter(name)));
       
      }
      

      out.write("\n");
      out.write("\n<html>\n<head>\n");
      out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  REQUIRED: This line is required by the browser for i18n support. -->\n<!-- ---------------------------------------------------------------------- -->\n");
      out.write("\n    <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <link href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css' rel='stylesheet' type='text/css'>\n\n\n    <STYLE TYPE=\"text/css\">\n    <!--\n        .indented{margin-left:12px;}\n    -->\n    </STYLE>\n    <script type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n    <script type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'></script>\n    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\"></script>\n\n    <script language='javascript'>\n        MxPortalWorkspaceSetHelpTopic(\"admin_statusPolling_hardware\");\n\n        function checkRequiredFields()\n        {\n            var isButtonEnabled = false;\n\n            // check all required fields - check to make sure they\n            // have atleast one protocol selected.\n            ");

                     // Writes one script check per visible protocol, where visible means the name
                     // lacks the text "No UI", or the host is not Windows and the name equals dmi
                     // ignoring case. For protocols A and B with only B checked, A's block leaves
                     // isButtonEnabled false and B's block sets it true; once true, no later
                     // unchecked box resets it, so one checked box is enough.
                     for (int i=0;i<pollingProtocols.size();i++)
                     {
                       popr = (PollingProtocols) pollingProtocols.get(i);
                       if (  (popr.getProtocolName().indexOf("No UI") == -1) || 
                             (!MxCMS.isWindows() && (popr.getProtocolName().equalsIgnoreCase("dmi"))))
                       {
                   
            out.write("\n                   if (document.getElementById(\"protocolName");
            out.print(popr.getProtocolName());
            out.write("\").checked == false)\n                   {\n                      if (isButtonEnabled != true)\n                         isButtonEnabled = false;\n                   }\n                   else\n                     isButtonEnabled = true;\n                 ");

                       }
                     }
                  
            // Timeout and retries are checked only after some protocol is selected, and both must
            // pass; each accepts its default radio, or its custom radio with a non-empty text
            // field.
            out.write("\n\n            // Check to see if any custom fields are selected\n            if (isButtonEnabled == true)\n            {\n               isButtonEnabled = checkTimeoutFields();\n               if (isButtonEnabled == true)\n               {\n                  isButtonEnabled = checkRetriesFields();\n               }\n            }\n            // if all passes, then enable the Schedule and Run Now buttons\n            // else, disable it\n           // enable or disable the \"Schedule\" button should be enabled.\n           // enable or disable the \"Run Now\" button should be enabled.\n           if (isButtonEnabled)\n           {\n                ourButtonManager.enableButtonById('");
      out.print( "scheduleBtn" );
      out.write("');\n                ourButtonManager.enableButtonById('");
      out.print( "runNowBtn" );
      out.write("');\n           }\n           else\n           {\n                ourButtonManager.disableButtonById('");
      out.print( "scheduleBtn" );
      out.write("');\n                ourButtonManager.disableButtonById('");
      out.print( "runNowBtn" );
      out.write("');\n           }\n        }\n\n        function checkTimeoutFields()\n        {\n            if (document.getElementById(\"timeoutCustom\").checked == true)\n            {\n               if (document.hwStatusPollingForm.snmpTimeoutTextField.value.length > 0)\n               {\n                 return true;\n               }\n               else\n               {\n                 return false;\n               }\n            }\n            else if (document.getElementById(\"timeoutDefault\").checked == true)\n            {\n                 return true;\n            }\n        }\n\n        function checkRetriesFields()\n        {\n            if (document.getElementById(\"retriesCustom\").checked == true)\n            {\n               if (document.hwStatusPollingForm.snmpRetriesTextField.value.length > 0)\n               {\n                 return true;\n               }\n               else\n               {\n                 return false;\n               }\n            }\n            else if (document.getElementById(\"retriesDefault\").checked == true)\n            {\n                 return true;\n            }\n        }\n\n        function checkDefaultFields(elementName)\n        {\n            enableElement(elementName, false);\n");
      out.write("            checkRequiredFields();\n        }\n\n        function checkCustomFields(elementName)\n        {\n            enableElement(elementName, true);\n            checkRequiredFields();\n        }\n\n\n       // Enable/Disable an HTML element\n        function enableElement(elementName, enabledState)\n        {\n            var el = document.getElementById(elementName);\n            if (el != null)\n            {\n                el.disabled = !enabledState;\n\n                // give focus to the enabled control\n                if (enabledState)\n                    el.focus();\n            }\n        }\n\n        function scheduleButtonFunction()\n        {\n              //document.hwStatusPollingForm.submit();\n              setReloadOnError(false);\n              return true;\n        }\n\n        function runNowButtonFunction()\n        {\n              //document.hwStatusPollingForm.submit();\n              setReloadOnError(false);\n              return true;\n        }\n    </script>\n\n");


// The head section is closed in three calls: the shared head opening, the button script and style
// content, then the head end.
MxHtmlUtil.dumpHeadBegin(out);
out.write('\n');

MxButton.dumpHeadContent(out);
out.write('\n');

MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n\n</head>\n<body>\n      ");

        // Picks the singular or plural heading by message count, writes the messages, then clears
        // them so each is shown only once.
        if(hardwareStatusPollingBean.hasErrorMessages()) {
          if(hardwareStatusPollingBean.getErrorMessageList().size()==1) {
              
      out.write("<div class=\"errorTextBold\">");
      out.print(hwspRbSettings.getString("protocolsPage.label.single"));
      out.write(":</div>");

          } else {
              
      out.write("<div class=\"errorTextBold\">");
      out.print(hwspRbSettings.getString("protocolsPage.label.multiple"));
      out.write(":</div>");

          }
          hardwareStatusPollingBean.displayErrorMessagesInHtml(out);
          hardwareStatusPollingBean.clearAllErrorMessages();
        }
      
      out.write("\n\n    ");

    // This is the main if statement for calculating if this was a GET or POST
        
    if (!request.getMethod().equals("POST")) {
      // first time in, i.e., a GET
        
      out.write("\n        <script>\n            setWizardStepText('");
      // Sets the wizard's step caption through the script helper before the form is written.
      out.print(hwspRbSettings.getString("protocolsPage.title"));
      out.write("');\n        </script>\n        <form id=\"hwStatusPollingForm\" name=\"hwStatusPollingForm\" action=\"HWStatusPolling.jsp\" method=\"post\">\n\n          <b>");
      out.print(hwspRbSettings.getString("protocolsPage.title2"));
      out.write(":</b><br>\n          <div class=\"indented\">\n            ");

                      // valueStr becomes the bare checked attribute for enabled protocols. The
                      // visibility test matches the script loop above, so each checkbox id the
                      // script looks up, protocolName followed by the protocol name, is rendered
                      // here.
                      String valueStr  = "";
                      for (int i=0;i<pollingProtocols.size();i++)
                      {
                        popr = (PollingProtocols) pollingProtocols.get(i);
                        valueStr = (popr.isEnabled()) ? "checked" : "";
                        if (  (popr.getProtocolName().indexOf("No UI") == -1) || 
                              (!MxCMS.isWindows() && (popr.getProtocolName().equalsIgnoreCase("dmi"))))
                        {
                      
            out.write("\n                <input type='checkbox' name=\"protocolName");
            out.print(popr.getProtocolName());
            out.write("\" id=\"protocolName");
            out.print(popr.getProtocolName());
            out.write("\" ");
            out.print(valueStr);
            out.write(" onClick=\"checkRequiredFields();\">");
            out.print(popr.getProtocolName());
            out.write("<br>\n                ");

                        }
                      }
                      
            out.write("\n          </div>\n          <br>\n\n          <strong>");
      out.print(hwspRbSettings.getString("protocolsPage.timeout.title"));
      out.write(' ');
      out.print(hwspRbSettings.getString("protocolsPage.timeout.title2"));
      out.write(":</strong>\n          <div class=\"indented\">\n");
 // These strings are spliced into the radio and text-field tags as raw attribute text, or as
 // nothing when empty.
 String toDfltEnabled = ""; 
                   String toCstmEnabled = ""; 
                   String rtsDfltEnabled = ""; 
                   String rtsCstmEnabled = ""; 
                   String toButtonState = "";
                   String rtsButtonState = "";
                   
                   // When the bean reports the default timeout in use, the default radio is
                   // pre-checked and the text field gets the disabled attribute; otherwise the
                   // custom radio is checked and the field gets the text enabled, which leaves it
                   // editable.
                   if(hardwareStatusPollingBean.isTimeoutDefaultEnabled())
                   {
                      toDfltEnabled = "checked";
                      toButtonState = "disabled";
                   }
                   else
                   {
                     toCstmEnabled = "checked";
                     toButtonState = "enabled";
                   }
                   
                   // Same choice for retries, using the bean's retries-default flag.
                   if(hardwareStatusPollingBean.isRetriesDefaultEnabled())
                   {
                      rtsDfltEnabled = "checked";
                      rtsButtonState = "disabled";
                   }
                   else
                   {
                     rtsCstmEnabled = "checked";
                     rtsButtonState = "enabled";
                   }
                   
                      
            out.write("\n             <input type=\"radio\" name=\"radioSnmpTimeout\" id=\"timeoutDefault\" ");
            out.print(toDfltEnabled);
            out.write(" value=\"default\" onClick=\"checkDefaultFields('snmpTimeoutTextField')\">\n             <label for=\"timeoutDefault\">");
            // The label shows the default value in quotes, for example a timeout default of 5
            // renders as the radio label text followed by "5").
            out.print(hwspRbSettings.getString("protocolsPage.timeoutandretries.radio1"));
            out.write(" \"");
            out.print(pollingTimeoutDefault);
            out.write("\")</label><br>\n             <input type=\"radio\" name=\"radioSnmpTimeout\"  id=\"timeoutCustom\" ");
            out.print(toCstmEnabled);
            out.write(" value=\"custom\" onClick=\"checkCustomFields('snmpTimeoutTextField')\">\n             <label for=\"timeoutCustom\">");
            out.print(hwspRbSettings.getString("protocolsPage.timeoutandretries.radio2"));
            // The text field rechecks required input on mouse-up, key-up and change, so the
            // buttons follow typing without leaving the field.
            out.write("</label>\n             <input type=\"text\" name=\"snmpTimeoutTextField\" id=\"snmpTimeoutTextField\" onMouseUp=\"checkRequiredFields()\" onKeyUp=\"checkRequiredFields()\" onChange=\"checkRequiredFields()\" ");
            out.print(toButtonState);
            out.write(" value=");
            out.print(hardwareStatusPollingBean.getPollingTimeout());
            out.write(" size=\"5\" maxlength=\"5\">\n          </div>\n          <br>\n\n          <strong>");
            out.print(hwspRbSettings.getString("protocolsPage.retries.title"));
            out.write(":</strong>\n          <div class=\"indented\">\n            <input type=\"radio\" name=\"radioSnmpRetries\" id=\"retriesDefault\" ");
            out.print(rtsDfltEnabled);
            out.write(" value=\"default\" onClick=\"checkDefaultFields('snmpRetriesTextField')\">\n            <label for=\"retriesDefault\" >");
            out.print(hwspRbSettings.getString("protocolsPage.timeoutandretries.radio1"));
            out.write(" \"");
            out.print(pollingRetriesDefault);
            out.write("\")</label><br>\n            <input type=\"radio\" name=\"radioSnmpRetries\" id=\"retriesCustom\" ");
            out.print(rtsCstmEnabled);
            out.write(" value=\"custom\" onClick=\"checkCustomFields('snmpRetriesTextField')\">\n            <label for=\"retriesCustom\">");
            out.print(hwspRbSettings.getString("protocolsPage.timeoutandretries.radio2"));
            out.write("</label>\n            <input type=\"text\" name=\"snmpRetriesTextField\" id=\"snmpRetriesTextField\" onMouseUp=\"checkRequiredFields()\" onKeyUp=\"checkRequiredFields()\" onChange=\"checkRequiredFields()\" ");
            out.print(rtsButtonState);
            out.write(" value=");
            out.print(hardwareStatusPollingBean.getPollingRetries());
            out.write(" size=\"5\" maxlength=\"5\">\n            <input type='hidden' id='timeStamp' name='timeStamp' value='");
            // the request parameter is HTML-escaped before it is echoed into the attribute
            out.print(timeStamp == null ? null : timeStamp.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"));
            // Once the form is written, the wizard buttons are displayed and checkRequiredFields
            // runs once, so the buttons' first state matches the pre-filled checkboxes and radios.
            out.write("'>\n          </div>\n          <br>\n        </form>\n        <script language='javascript'>\n             displayTaskWizardButtons();\n             checkRequiredFields();\n        </script>\n        <script>\n            setFormSubmitName(\"");
            // Tells the wizard script which form to submit when a wizard button is pressed.
            out.print( "hwStatusPollingForm" );
            out.write("\");\n        </script>\n    ");

    } else { // else for GETs ends here
    	int pollingTimeout = 0;
    	String tempStr = null;

    // start processing POST requests
        
        hardwareStatusPollingBean.clearAllErrorMessages();
        
        // Runs after earlier errors are cleared: the form fields are read into the bean and then
        // copied into its data model, and validity is checked only after both steps.
        hardwareStatusPollingBean.getUIInputFromRequest(request);
        
        hardwareStatusPollingBean.updateDataModelValues();
        
        DebugOutput.log(pollingDebug, 10, ("IsDataValid " +  hardwareStatusPollingBean.isDataValid()));
        // Valid data replaces the wizard instance's task parameters and moves to the next step.
        // Invalid data leaves the instance unchanged and reloads the current step; the errors it
        // produced stay in the session-scoped bean, since the error display above ran before this
        // processing.
        if (hardwareStatusPollingBean.isDataValid())
        {
          inst.setTaskUserParameters(hardwareStatusPollingBean.getTaskUserParameters());
          
      out.write("\n            <script>\n               loadWizardNextStep();\n            </script>\n           ");

                      
        } else {
        
      out.write("\n            <script>\n              loadWizardCurrentStep();\n            </script>\n            ");

        }
        } 
      
      out.write('\n');
      out.write('\n');

// Closes the body through the shared helper for both the GET and POST paths.
MxHtmlUtil.dumpBodyEnd(out);

      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other throwable discards buffered output
      // and goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always runs, also after the early logout return, so the page context is handed back to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
