/*
 * Serves one wizard step that sets how a system is suspended: off, suspended for 5, 15, 60 or 1440
 * minutes, or always. Each request gets or creates four session beans and runs the portal's page
 * setup. It stops early on logout, or forwards away when the user lacks the node modification
 * privilege. The wizard instance is found by the timeStamp request parameter, and its task
 * parameters seed the attributes bean. A GET draws a form preset from that bean; a POST reads the
 * form back through the bean, stores the new task model on the wizard instance and tells the
 * browser to load the next wizard step.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.systemattributes.SnoozeTaskModel;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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
import org.apache.jasper.runtime.JspSourceDependent;

/*
 * Portlet/JSP called to put a system into Suspend/Resume mode.
 */
public final class DeviceSuspendTool_jsp extends HttpJspBase
        implements JspSourceDependent {


    // ----------------------------------------------------- Class attributes

    public String getServletInfo() {
        // Returned to the container as this servlet's description.
        return "Suspend/Resume Systems Tool";
    }

    /**
     * Debug channel shared by all requests to this page; this page logs traces at level 5 and
     * dumps bean and request state only when level 20 is enabled.
     */
    public DebugSubsystem srToolDebug
      = DebugOutput.getDebugSubsystem("daBean");

    // Escapes request values before they are written into HTML attributes.
    private static String escapeHtml(String value) {
        // A null input gives null, which JspWriter.print writes out as the text "null".
        if (value == null)
            return null;
        // Sized to the input length; each escaped character makes the output longer, and the
        // builder grows as needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only these five characters are replaced, so a"b'c becomes a&quot;b&#39;c and every
            // other character passes through unchanged.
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


    // --------------------------------------------------------- JSP methods
    private static Vector jspxDependants;

    /**
     * Lets the container ask for the page's source dependencies through JspSourceDependent.
     */
    public List getDependants() {
        return jspxDependants;
    }
    /**
     * Handles both GET and POST, since the form this page draws posts back to the same page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Arguments ask for no error page URL, a session, an 8192-character buffer and auto
            // flush; the buffer is what the catch block clears before error handling.
            pageContext = jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            // Locking the session makes the get-or-create step atomic, so two concurrent requests
            // in one session cannot each create and store a separate bean.
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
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
            out.write('\n');
            // Same get-or-create pattern; this bean carries the suspend setting between the GET
            // that draws the form and the POST that saves it.
            com.hp.mx.portal.device.DeviceAttributesBean daBean = null;
            synchronized (session) {
                daBean = (com.hp.mx.portal.device.DeviceAttributesBean) _jspx_page_context.getAttribute("daBean", PageContext.SESSION_SCOPE);
                if (daBean == null){
                    daBean = new com.hp.mx.portal.device.DeviceAttributesBean();
                    _jspx_page_context.setAttribute("daBean", daBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            com.hp.mx.portal.res.MxResourceBean daBundle = null;
            synchronized (session) {
                daBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("daBundle", PageContext.SESSION_SCOPE);
                if (daBundle == null){
                    daBundle = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("daBundle", daBundle, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');
      
   /* This delimits the beginning of web pages, 
    and as such PLEASE CALL THIS FIRST.                  */
  MxBean.jspInit(request, response);

  //Tracing information
  srToolDebug.log(5, 
    "[DeviceSuspendTool.jsp] Page loading ****************************************");
    
  // Detect logout
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) 
     return;

           // Check node modify privilege.
           // Detect privs lacking & redirect if a problem was found.
           if (!loginBean.getMxUser().hasPrivilege
                           (MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE)){
              // The forward hands the request to the not-privileged page, and the return stops
              // this page from writing anything more.
              pageContext.forward(MxOptions.getNotPrivUrl());
              return;
           }
    
  // timeStamp picks the wizard instance held by the session's task wizard; it is echoed into the
  // hidden form field so the POST finds the same instance.
  String timeStamp = request.getParameter("timeStamp");
  MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
  SnoozeTaskModel myTaskModel = null;

  //Initialize the bundle, and the bean from the wizard's task parameters.
  srToolDebug.log(5, 
    "[DeviceSuspendTool.jsp] Initialize the Bean (Mmmmm....Beans....)");
  // Both beans are set up here, before any getString, getResourceString or getSnoozeSetting call
  // below reads from them.
  daBundle.init(loginBean, "DeviceAttributes");
  // The instance's task parameters are cast to a SnoozeTaskModel, so the bean starts from whatever
  // an earlier wizard step stored.
  daBean.initializeForTool(loginBean, (SnoozeTaskModel)inst.getTaskUserParameters());

            out.write("\n\n<HTML>\n<HEAD>\n    <TITLE>");
            out.print( daBundle.getString("suspendTool.pageTitle") );
            out.write("</TITLE>\n    <link href='");
            // The portal context path is written as a fixed string, not read from the request.
            out.print( "/mxportal" );
            out.write("/taskandjob/css/taskAndJob.css' rel='stylesheet' type='text/css'>\n    <link href=\"");
            out.print( "/mxportal" );
            out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script src='");
            out.print( "/mxportal" );
            out.write("/taskandjob/js/globals.js' language='JavaScript' type='text/javascript'></script>\n    <script src='");
            out.print( "/mxportal" );
            out.write("/taskandjob/js/taskWizard.js' language='JavaScript' type='text/javascript'></script>\n    <script src=\"");
            out.print( "/mxportal" );
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
            out.print( "/mxportal" );
            out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
            out.print( "/mxportal" );
            out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"admin_sysProperties_suspendResume_multiple\");\n    </script>\n    ");
            // nextButtonFunction always reports ready, and enableButtons enables the minutes list
            // for the temporary choice and disables it otherwise, matching the radio buttons'
            // onClick handlers below.
            out.write("\n    <script language=\"JavaScript\" type=\"text/javascript\">\n\n        //this function doesn't appear to be used....\n        function enableNextButton()\n        {\n            ourButtonManager.enableButtonById('nextBtn');\n        }\n\n        var nextClickedOnce = false;\n        function nextButtonFunction()\n        {\n            var readyToProceed = true;\n            return readyToProceed;\n        }\n\n        function displaySrcNameError(msg)\n        {\n            elErr = document.getElementById(\"nameErrorField\");\n            if (elErr != null)\n               elErr.innerHTML = msg;\n        }\n\n        function enableButtons(flag)\n        {\n            if (flag)\n            {\n                enableElement('snoozeTime')\n            }\n            else\n            {\n                disableElement('snoozeTime')\n            }\n        }\n    </script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        function myOnLoad()\n        {\n            setTimeout(\"myOnResize()\", 500);\n        }\n\n        function myOnResize()\n");
            // myOnLoad calls myOnResize after 500 ms; resize_w only computes a width and does not
            // store or use it.
            out.write("        {\n            resize_w();\n        }\n\n        function resize_w()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n        }\n    </script>\n\n");
      // The button head content is written between the standard head begin and head end markup.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin (out);
            out.write('\n');
            com.hp.mx.html.core.MxButton.dumpHeadContent(out); 
            out.write('\n');
            com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
            out.write("\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\" onResize=\"myOnResize()\">\n    ");

      // At debug level 20 the bean properties and request parameters are written into the page and
      // to the console, ahead of the form or the POST handling.
      if (srToolDebug.check(20)) {
        daBean.displayBeanPropsHtml(out);
        out.println("<BR>");
        daBean.displayJspParamsHtml(request, out);
        daBean.displayJspParamsToConsole(request);
      }


      // The request method decides between saving the submitted choice and drawing the form.
      if (request.getMethod().equals("POST")) {
        srToolDebug.log(5, 
          "[DeviceSuspendTool.jsp] PROCESSING HTTP POST");
        
        // clear overall previous errors
        daBean.clearAllErrorMessages();
 
        // The bean is given the request holding the rbSnooze and snoozeTime fields; the model it
        // then returns is stored on the wizard instance so later steps see the choice.
        daBean.saveSnoozeSettingsForTool(request);
        myTaskModel = daBean.getSnoozeTaskModel();
        inst.setTaskUserParameters(myTaskModel);

        // No form is drawn on POST; this script only moves the wizard on.
        out.write("<script>loadWizardNextStep();</script>");

      } else {
        srToolDebug.log(5, 
          "[DeviceSuspendTool.jsp] PROCESSING HTTP GET (Page displaying normally)");

            // Sets the wizard's step subtitle from the bundle.
            out.write("\n        <script language=\"JavaScript\" type=\"text/javascript\">setWizardStepText(\"");
            out.print( daBundle.getString("suspendTool.wizard.subtitle") );
            out.write("\");</script>\n\n        <!-- SNOOZE SETTINGS -->\n        <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n            <tr><td>");
            out.print( daBean.getResourceString("suspendTool.instructions") );
            out.write("</td></tr>\n        </table>\n        <br>\n        <br>\n        <form action=\"DeviceSuspendTool.jsp?devId=");
            // devId is placed inside the double-quoted action attribute, so it is escaped first.
            out.print( escapeHtml(request.getParameter("devId")) );
            out.write("\" method=\"post\" name=\"dvcAttribsForm\" id=\"dvcAttribsForm\">\n\n        <input type=\"radio\" name=\"rbSnooze\" value=\"");
            out.print( "off" );
            out.write("\" id=\"rbSnoozeNever\" value=\"1\" onClick=\"enableButtons(false)\" ");
            
              // Each radio button reads the bean's setting again and marks itself checked on a
              // case-insensitive match, so when the setting is off, sometimes or always exactly
              // one button is preselected.
              String snoozeOffCheck = daBean.getSnoozeSetting();
            
            out.print( snoozeOffCheck.equalsIgnoreCase("off") ? "checked" : "");
            out.write("><label for=\"rbSnoozeNever\">");
            out.print( daBundle.getString("suspendTool.time.label.none") );
            out.write("</label><br>\n        <input type=\"radio\" name=\"rbSnooze\" value=\"");
            out.print( "sometimes" );
            out.write("\" id=\"rbSnoozeSometimes\" value=\"2\" onClick=\"enableButtons(true)\" ");
            
              String snoozeSometimesCheck = daBean.getSnoozeSetting();
            
            out.print( snoozeSometimesCheck.equalsIgnoreCase("sometimes") ? "checked" : "");
            out.write("><label for=\"rbSnoozeSometimes\">");
            out.print( daBundle.getString("suspendTool.time.label.temporary") );
            out.write("</label>\n        <select name=\"snoozeTime\" id=\"snoozeTime\" size=\"1\" ");
            
              String snoozeSelectState = daBean.getSnoozeSetting();
            
            // The minutes list starts disabled unless the setting is sometimes, matching what
            // enableButtons does when a radio button is clicked.
            out.print( snoozeSelectState.equalsIgnoreCase("sometimes") ? "" : "disabled" );
            out.write(">\n            <option value=\"5\" ");
            // An option is marked selected only when the remaining time equals its value exactly;
            // a remaining 30 would mark none, and the browser then shows the first option, 5.
            out.print( daBean.getSnoozeTimeLeft() == 5 ? "selected" : "" );
            out.write('>');
            out.print( daBundle.getString("suspend.time.5min") );
            out.write("</option>\n            <option value=\"15\" ");
            out.print( daBean.getSnoozeTimeLeft() == 15 ? "selected" : "" );
            out.write('>');
            out.print( daBundle.getString("suspend.time.15min") );
            out.write("</option>\n            <option value=\"60\" ");
            out.print( daBean.getSnoozeTimeLeft() == 60 ? "selected" : "" );
            out.write('>');
            out.print( daBundle.getString("suspend.time.1hour") );
            out.write("</option>\n            <option value=\"1440\" ");
            out.print( daBean.getSnoozeTimeLeft() == 1440 ? "selected" : "" );
            out.write('>');
            out.print( daBundle.getString("suspend.time.1day") );
            out.write("</option>\n        </select>\n        <br>\n        <input type=\"radio\" name=\"rbSnooze\" value=\"");
            out.print( "always" );
            out.write("\" id=\"rbSnoozeAlways\" value=\"3\" onClick=\"enableButtons(false)\" ");
            
              String snoozeAlwaysCheck = daBean.getSnoozeSetting();
            
            out.print( snoozeAlwaysCheck.equalsIgnoreCase("always") ? "checked" : "");
            out.write("><label for=\"rbSnoozeAlways\">");
            out.print( daBundle.getString("suspendTool.time.label.indefinitely") );
            out.write("</label><br>\n        <input type='hidden' id='timeStamp' name='timeStamp' value='");
            // The request value sits in a single-quoted attribute, which the &#39; mapping covers.
            out.print(escapeHtml(timeStamp));
            // Runs after the form markup, so dvcAttribsForm already exists when these calls name
            // it.
            out.write("'>\n        </form>\n\n        <script>\n            setFormSubmitName(\"dvcAttribsForm\");\n            displayTaskWizardButtons();\n        </script>\n\n        ");

      }

            out.write('\n');
            out.write('\n');
            // The body end markup is written on both the GET and the POST branch.
            com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException just ends the page quietly; any other throwable first discards
            // buffered output, when there is a buffer, then goes to the page context's error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, so the page context goes back to the factory even after an early
            // return or an exception.
            if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
