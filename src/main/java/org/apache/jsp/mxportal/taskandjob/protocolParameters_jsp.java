/*
 * Serves one task-wizard step where a user with the security-modification privilege sets device
 * protocol parameters for ICMP, WBEM, SNMP, SSH and identification. Each request finds the wizard
 * instance by its timeStamp parameter. It loads or creates the task's ProtocolSettingsConfigObject
 * and hands it to a per-request DeviceProtocolSettingsBean, whose values and localized strings are
 * written into the page script. A non-POST request renders the form. The POST it submits copies
 * request parameters into the bean, updates the config object, stores it on the instance, and
 * either advances the wizard or reloads the step with one alert.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.protocolsettings.ProtocolSettingsConfigObject;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.settings.DeviceProtocolSettingsBean;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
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
 * Servlet for the page; all work happens in _jspService, and the only state held between requests
 * lives in session-scoped beans, not in fields of this class.
 */
public final class protocolParameters_jsp
extends HttpJspBase
implements JspSourceDependent {


     /**
      * Static and shared by every request; nothing shown assigns it, and getDependants hands it
      * out unchanged.
      */
     private static Vector _jspx_dependants;

    /**
     * Satisfies JspSourceDependent by returning the static dependants field as it stands.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for output inside an HTML attribute
    private static String escapeHtml(String value) {
        // A null timeStamp comes back as null; JspWriter.print then writes the text "null" into
        // the hidden field rather than failing.
        if (value == null) {
            return null;
        }
        // Each escaped character grows into an entity of four to six characters, so the initial
        // capacity is only the unescaped length and the builder expands as needed.
        StringBuilder sb = new StringBuilder(value.length());
        // Walks the value one char at a time and replaces the five characters that end or break a
        // quoted HTML attribute; for example, a"b<c becomes a&quot;b&lt;c, and all other
        // characters pass through untouched.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        // The result is placed inside a single-quoted value attribute, which is why the apostrophe
        // is escaped along with the double quote.
        return sb.toString();
    }

    /**
     * Handles every HTTP method the same way up to the POST check further down, which splits into
     * form processing versus form rendering.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext _jspx_page_context = null;
        
        HttpSession     session     = null;
        javax.servlet.ServletContext        application = null;
        ServletConfig      config      = null;
        JspWriter           out         = null;

        Object  page        = this;
        JspWriter           _jspx_out   = null;


        // Everything from here to the end of the page is inside one try, so an exception in bean
        // setup, rendering or form processing goes to the catch block, and the finally always
        // releases the page context.
        try {
      
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and writer are obtained, so it takes
            // effect before anything is written.
            response.setContentType("text/html");
            // Asks for a session (needed because most beans below are session-scoped), an
            // 8192-character buffer and autoflush; the buffer also keeps early output uncommitted
            // so the forward for unauthorized users still works.
            _jspx_page_context = _jspxFactory.getPageContext(this, request, response, 
            			null, true, 8192, true);
            application = _jspx_page_context.getServletContext();
            config = _jspx_page_context.getServletConfig();
            session = _jspx_page_context.getSession();
            out = _jspx_page_context.getOut();
            _jspx_out = out;

      out.write("\n");
      out.write("<!--  -->\n");
      out.write("<!--  Java imports                                                          -->\n");
      out.write("<!--  -->\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("<!--  -->\n");
      out.write("<!--  Create all beans                                                      -->\n");
      out.write("<!--  -->\n");
      // Each session-scoped bean is looked up under the session lock and created only if absent,
      // so two concurrent requests in one session cannot each create and store a different
      // instance.
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.core.MxObjSelections selectionBean = null;
      synchronized (session) {
        selectionBean = (com.hp.mx.portal.core.MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
        if (selectionBean == null){
          selectionBean = new com.hp.mx.portal.core.MxObjSelections();
          _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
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
      com.hp.mx.portal.res.MxResourceBean rbCP = null;
      synchronized (session) {
        rbCP = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbCP", PageContext.SESSION_SCOPE);
        if (rbCP == null){
          rbCP = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbCP", rbCP, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean protSetResBndll = null;
      synchronized (session) {
        protSetResBndll = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("protSetResBndll", PageContext.SESSION_SCOPE);
        if (protSetResBndll == null){
          protSetResBndll = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("protSetResBndll", protSetResBndll, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean devProtoSettings = null;
      // Unlike the session beans, this one is page-scoped, so every request starts with a fresh
      // DeviceProtocolSettingsBean that is filled from the task's config object below.
      synchronized (_jspx_page_context) {
        devProtoSettings = (com.hp.mx.portal.settings.DeviceProtocolSettingsBean) _jspx_page_context.getAttribute("devProtoSettings", PageContext.PAGE_SCOPE);
        if (devProtoSettings == null){
          devProtoSettings = new com.hp.mx.portal.settings.DeviceProtocolSettingsBean();
          _jspx_page_context.setAttribute("devProtoSettings", devProtoSettings, PageContext.PAGE_SCOPE);
        }
      }
      out.write('\n');
      out.write("\n");
      // Runs before any bean is used, with the current request and response.
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
      // Binds the page's resource bean to the logged-in user under the ProtocolParameters name;
      // rbCP.getString below depends on this call.
      rbCP.init(loginBean, "ProtocolParameters");

	    // Stops before any wizard state is read or changed when the login bean reports that the
	    // page should not proceed; the method simply returns.
	    if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context)) return;


	    // The timeStamp parameter identifies which wizard instance in the session this request
	    // belongs to; the form echoes it back in a hidden field so the POST finds the same
	    // instance.
	    String timeStamp = request.getParameter("timeStamp");
	    // The lookup happens before the privilege check, but the instance is not used until after
	    // it.
	    MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

	    // Users without SECURITY_MODIFICATION_PRIVILEGE are sent to a separate page, and none of
	    // the protocol settings are read or written for them.
	    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) {
	      out.write("\n");
      out.write("        ");
      // Forwarding replaces the small amount of buffered output written so far; the return that
      // follows keeps the rest of the page from running after the forward.
      _jspx_page_context.forward("MxNotAuthorizedProtocols.jsp");
      return;
	    }

	    // Pickup the target devices
	    String devKey = null;
	    // The device key comes from the devId parameter; an absent or empty value becomes "-1", so
	    // the bean always receives a non-null key.
	    devKey = request.getParameter("devId");
	    if ((null == devKey) || (devKey.equals(""))) devKey="-1";
	    // The instance stores the task parameters as a generic object, so this cast assumes an
	    // earlier request of this step put a ProtocolSettingsConfigObject there.
	    ProtocolSettingsConfigObject taskArgs =
	                                           (ProtocolSettingsConfigObject)
	                                                  inst.getTaskUserParameters();
	    // Only on the wizard's first pass with no saved parameters is a fresh config object
	    // created, initialized and stored on the instance; later requests reuse the stored object,
	    // so edits made on earlier submissions persist.
	    if ((inst.isFirstTime())&&(taskArgs == null)) {
	      taskArgs = new ProtocolSettingsConfigObject();
	      taskArgs.initialize();
	      inst.setTaskUserParameters(taskArgs);

	      // Reads the session's current node selection, and does so only in this first-time
	      // branch.
	      MxObjList devs = selectionBean.getNodes();
	      // With exactly one selected node, that node's GUID key replaces whatever devId supplied;
	      // for example, selecting only a device whose key is 42 yields devKey "42". With zero or
	      // several nodes, devKey keeps the parameter value or "-1".
	      if (1 == devs.size()) {
	        MxGUID dev0Guid = devs.get(0).getGuidObj();
	        devKey = "" + dev0Guid.getKey();
	      }
	    }

	    // initialization of beans
	    protSetResBndll.init(loginBean, "DeviceProtocolSettings");
	    // Order matters: the bean is told which page it serves and given the config object before
	    // initialize, which receives the resource bundle, device key and request.
	    devProtoSettings.idJSP("fromTaskPage");
	    devProtoSettings.setConfigObj(taskArgs);
	    // initialize runs on every request, including the POST, so the bean holds the task's
	    // current values before the request parameters are copied over them.
	    devProtoSettings.initialize(loginBean, protSetResBndll, devKey, request);

	    // Set to true here; nothing below reads these three flags.
	    boolean icmpUseValue = true;
	    boolean snmpUseValue = true;
	    boolean wbemUseValue = true;

      out.write("\n");
      out.write("\n");
      out.write("<html>\n");
      out.write("  <head>\n");
      out.write("    <title>");
      // The title and step text come from rbCP, while every protocol label and error string comes
      // from protSetResBndll, which was initialized for DeviceProtocolSettings.
      out.print(rbCP.getString("ProtocolParameters.title"));
      out.write("</title>\n");
      out.write("\n");
      // The portal context path is a fixed literal, not taken from the request, so these URLs
      // assume the application is deployed under it.
      out.write("    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n");
      out.write("    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n");
      out.write("    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n");
      out.write("    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'></script>\n");
      out.write("    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n");
      out.write("    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/devProtocolSettingsUtils.js'></script>\n");
      out.write("    <script language='javascript' type='text/javascript'>\n");
      out.write("\n");
      out.write("        ////////////////////////////////////////////////////////////////\n");
      out.write("        // Set the help page\n");
      out.write("        ////////////////////////////////////////////////////////////////\n");
      out.write("        MxPortalWorkspaceSetHelpTopic(\"admin_protocols_set_sysGroup\");\n");
      out.write("\n");
      out.write("        ///////////////////////////////////////////////////////////////////////////// abc 20040426\n");
      out.write("        // btnsDisabled is used to keep track of state of \"schedule\" & \"run\" buttons\n");
      out.write("        /////////////////////////////////////////////////////////////////////////////\n");
      out.write("        var btnsDisabled = false;\n");
      out.write("\n");
      out.write("        /////////////////////////////////////////////////////////////////////////////\n");
      out.write("        // resource bundle values\n");
      out.write("        /////////////////////////////////////////////////////////////////////////////\n");
      out.write("        var radioUseValueLabel   = \"");
      // Localized strings are printed straight into double-quoted JavaScript literals without
      // escaping, so a translation containing a double quote or backslash would break the script
      // block.
      out.print(protSetResBndll.getString("protocols.radio.useValue"));
      out.write("&nbsp;\";\n");
      out.write("        var radioUseValueTooltip = \"");
      out.print(protSetResBndll.getString("protocols.radio.useValueToolTip"));
      out.write("\";\n");
      out.write("        var radioDefaultLabel    = \"");
      out.print(protSetResBndll.getString("protocols.radio.default"));
      out.write("\";\n");
      out.write("        var radioDefaultTooltip  = \"");
      out.print(protSetResBndll.getString("protocols.radio.defaultToolTip"));
      out.write("\";\n");
      out.write("        var timeoutStr = \"(");
      out.print(protSetResBndll.getString("timeout"));
      out.write(" \";\n");
      out.write("        var secStr     = \" ");
      out.print(protSetResBndll.getString("seconds"));
      out.write("); \";\n");
      out.write("        var retriesStr = \"(");
      out.print(protSetResBndll.getString("retries"));
      out.write(" \";\n");
      out.write("        var portStr      = \"");
      out.print(protSetResBndll.getString("portnum"));
      out.write("\";\n");
      out.write("        var userStr      = \"");
      out.print(protSetResBndll.getString("username"));
      out.write(" \";\n");
      out.write("        var pwStr        = \"");
      out.print(protSetResBndll.getString("password"));
      out.write("\";\n");
      out.write("        var pwConfirmStr = \"");
      out.print(protSetResBndll.getString("confirmPW"));
      out.write("\";\n");
      out.write("        var icmpTitle      = \"");
      out.print(protSetResBndll.getString("protocols.icmp.title"));
      out.write("\";\n");
      out.write("        var icmpTimeoutStr = \"");
      out.print(protSetResBndll.getString("protocols.icmp.timeout"));
      out.write("\";\n");
      out.write("        var icmpRetriesStr = \"");
      out.print(protSetResBndll.getString("protocols.icmp.retries"));
      out.write("\";\n");
      out.write("        var wbemTitle   = \"");
      out.print(protSetResBndll.getString("protocols.wbem.title"));
      out.write("\";\n");
      out.write("        var wbemPortStr = \"(");
      out.print(protSetResBndll.getString("portnum"));
      out.write(" ); (\";\n");
      out.write("        var num1Str = \"");
      out.print(protSetResBndll.getString("num1"));
      out.write("\";\n");
      out.write("        var num2Str = \"");
      out.print(protSetResBndll.getString("num2"));
      out.write("\";\n");
      out.write("        var num3Str = \"");
      out.print(protSetResBndll.getString("num3"));
      out.write("\";\n");
      out.write("        var num4Str = \"");
      out.print(protSetResBndll.getString("num4"));
      out.write("\";\n");
      out.write("        var num5Str = \"");
      out.print(protSetResBndll.getString("num5"));
      out.write("\";\n");
      out.write("        var snmpTitle      = \"");
      out.print(protSetResBndll.getString("protocols.snmp.title"));
      out.write("\";\n");
      out.write("        var snmpTimeoutStr = \"");
      out.print(protSetResBndll.getString("protocols.snmp.timeout"));
      out.write("\";\n");
      out.write("        var snmpRetriesStr = \"");
      out.print(protSetResBndll.getString("protocols.snmp.retries"));
      out.write("\";\n");
      out.write("        var snmpRdCommStr  = \"");
      out.print(protSetResBndll.getString("protocols.snmp.commlist"));
      out.write("\";\n");
      out.write("        var snmpWrCommStr  = \"");
      out.print(protSetResBndll.getString("protocols.snmp.writecomm"));
      out.write("\";\n");
      out.write("        var sshTitle                  = \"");
      out.print(protSetResBndll.getString("protocols.ssh.title"));
      out.write("\";\n");
      out.write("        var radioNatApplicableLabel   = \"");
      out.print(protSetResBndll.getString("protocols.radio.notapplicable"));
      out.write("\";\n");
      out.write("        var radioNatApplicableTooltip = \"");
      out.print(protSetResBndll.getString("protocols.radio.notapplicableToolTip"));
      out.write("\";\n");
      out.write("        var identTitle = \"");
      out.print(protSetResBndll.getString("protocols.id.title"));
      out.write("\";\n");
      out.write("        var identStr   = \"");
      out.print(protSetResBndll.getString("protocols.id.runIdentification"));
      out.write("\";\n");
      out.write("        var setGroupLabel   = \"");
      out.print(protSetResBndll.getString("setGroup"));
      out.write("&nbsp;\";\n");
      out.write("        var setGroupTooltip = \"");
      out.print(protSetResBndll.getString("setGroupToolTip"));
      out.write("\";\n");
      out.write("\n");
      out.write("        /////////////////////////////////////////////////////////////////////////////\n");
      out.write("        // error msg values\n");
      out.write("        /////////////////////////////////////////////////////////////////////////////\n");
      // Error strings carry their own bold red markup; disableBtns writes one of them into the
      // OVERALL_ERR_MSG element via innerHTML.
      out.write("        var genProbErr = \"<B><font color='red'>");
      out.print(protSetResBndll.getString("err.genProblem"));
      out.write("</font></B>\";\n");
      out.write("        var selectErr  = \"<B><font color='red'>");
      out.print(protSetResBndll.getString("err.noProtocol"));
      out.write("</font></B>\";\n");
      // This and the other field-error strings start with a literal <<< marker, written unescaped
      // into the script.
      out.write("        var wbemPortErr  = \"<B><font color='red'><<< ");
      out.print(protSetResBndll.getString("err.portnum"));
      out.write(' ');
      out.print(protSetResBndll.getString("protocols.error.mustbenumb"));
      out.write("</font></B>\";\n");
      out.write("        var wbemFieldErr = \"<B><font color='red'><<< ");
      out.print(protSetResBndll.getString("protocols.error.wbemfieldsnoblank"));
      out.write("</font></B>\";\n");
      out.write("        var wbemPwErr    = \"<B><font color='red'><<< ");
      out.print(protSetResBndll.getString("err.pwmismatch"));
      out.write("</font></B>\";\n");
      out.write("        var fieldErr = \"<B><font color='red'><<< ");
      out.print(protSetResBndll.getString("protocols.error.fieldsnoblank"));
      out.write("</font></B>\";\n");
      out.write("        var pwErr    = \"<B><font color='red'><<< ");
      out.print(protSetResBndll.getString("err.pwmismatch"));
      out.write("</font></B>\";\n");
      out.write("        var noBlankErr = \" ");
      out.print(protSetResBndll.getString("protocols.error.notblank"));
      out.write("</font></B>\";\n");
      out.write("        var rangeStr   = \" ");
      out.print(protSetResBndll.getString("protocols.error.range"));
      out.write(" \";\n");
      out.write("        var andStr = \" ");
      out.print(protSetResBndll.getString("protocols.error.rangeand"));
      out.write(" \";\n");
      out.write("        var genErr = \"");
      out.print(protSetResBndll.getString("err.general"));
      out.write(" \";\n");
      // These locals are only assigned the page's settings bean next to each printed bound; the
      // bounds themselves are literals.
      DeviceProtocolSettingsBean icmpTimeoutMinBean;
      DeviceProtocolSettingsBean icmpTimeoutMaxBean;
      DeviceProtocolSettingsBean icmpRetriesMinBean;
      DeviceProtocolSettingsBean icmpRetriesMaxBean;
      DeviceProtocolSettingsBean snmpTimeoutMinBean;
      DeviceProtocolSettingsBean snmpTimeoutMaxBean;
      DeviceProtocolSettingsBean snmpRetriesMinBean;
      DeviceProtocolSettingsBean snmpRetriesMaxBean;
      out.write("        var icmpTimeoutErr = \"");
      out.print(protSetResBndll.getString("protocols.error.icmptimeout"));
      out.write("\";\n");
      // The limits given to the script are fixed numbers: ICMP and SNMP timeouts run 1 to 120 and
      // retries 0 to 10. The range alerts in the POST branch print the same literals, so a new
      // limit has to be changed in both places.
      out.write("        var icmpTimeoutMin = ");
      icmpTimeoutMinBean = devProtoSettings;
      out.print(1);
      out.write(";\n");
      out.write("        var icmpTimeoutMax = ");
      icmpTimeoutMaxBean = devProtoSettings;
      out.print(120);
      out.write(";\n");
      out.write("        var icmpRetriesErr = \"");
      out.print(protSetResBndll.getString("protocols.error.icmpretries"));
      out.write("\";\n");
      out.write("        var icmpRetriesMin = ");
      icmpRetriesMinBean = devProtoSettings;
      out.print(0);
      out.write(";\n");
      out.write("        var icmpRetriesMax = ");
      icmpRetriesMaxBean = devProtoSettings;
      out.print(10);
      out.write(";\n");
      out.write("        var snmpTimeoutErr = \"");
      out.print(protSetResBndll.getString("protocols.error.snmptimeout"));
      out.write("\";\n");
      out.write("        var snmpTimeoutMin = ");
      snmpTimeoutMinBean = devProtoSettings;
      out.print(1);
      out.write(";\n");
      out.write("        var snmpTimeoutMax = ");
      snmpTimeoutMaxBean = devProtoSettings;
      out.print(120);
      out.write(";\n");
      out.write("        var snmpRetriesErr = \"");
      out.print(protSetResBndll.getString("protocols.error.snmpretries"));
      out.write("\";\n");
      out.write("        var snmpRetriesMin = ");
      snmpRetriesMinBean = devProtoSettings;
      out.print(0);
      out.write(";\n");
      out.write("        var snmpRetriesMax = ");
      snmpRetriesMaxBean = devProtoSettings;
      out.print(10);
      out.write(";\n");
      out.write("\n");
      out.write("        /////////////////////////////////////////////////////////////////////////////\n");
      out.write("        // data values\n");
      out.write("        /////////////////////////////////////////////////////////////////////////////\n");
      // Only the bean's untouched-password marker is sent to the browser; wherever a user name is
      // present, the password variables are set to this marker instead of a stored password.
      out.write("        var refPw = g(\"");
      out.print(devProtoSettings.getUntouchedPwMarker());
      out.write("\"); // to facilitate preventing plain-text pw in viewSource\n");
      out.write("        var setIcmpToggle  = q(\"");
      // findAttribute searches the page scope first, so it returns the same page-scoped settings
      // bean created above; enabled states, toggles and numeric values are written without
      // JavaScript escaping.
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getIcmpEnabledState()));
      out.write("\");\n");
      out.write("        var icmpToggle     = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getIcmpUseCustom()));
      out.write("\");\n");
      out.write("        var icmpTimeoutDef = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getIcmpTimeOutDefault()));
      out.write("\");\n");
      out.write("        var icmpTimeout    = q(\"");
      // The ICMP timeout is printed directly from the bean, while its neighbours go through
      // findAttribute and JspRuntimeLibrary.toString; both paths read the same object.
      out.print(devProtoSettings.getIcmpTimeOut());
      out.write("\");\n");
      out.write("        var icmpRetriesDef = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getIcmpRetriesDefault()));
      out.write(")\");\n");
      out.write("        var icmpRetries    = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getIcmpRetries()));
      out.write("\");\n");
      out.write("        var setWbemToggle = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getWbemEnabledState()));
      out.write("\");\n");
      out.write("        var wbemUserDef   = q(\"");
      // Free-text values such as user names, ports and community strings pass through
      // encodeJScriptSafeEntities before they go into a script string, unlike the numeric and
      // toggle values.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUserDefaults()));
      out.write(")\");\n");
      out.write("        var wbemToggle   = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getWbemUseCustom()));
      out.write("\");\n");
      out.write("        var wbemPort0    = q(\"");
      // The WBEM block repeats for five credential slots, indexes 0 to 4, each writing a port, a
      // user name and a password placeholder.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(0)));
      out.write("\");\n");
      out.write("        var wbemUser0    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(0)));
      out.write("\");\n");
      // A slot with an empty user gets an empty password, and any other slot gets the marker, so
      // the client can tell a configured credential from an unused one without seeing the real
      // password.
      out.write("        if (\"\" == wbemUser0)\n");
      out.write("        {\n");
      out.write("            var wbemPw0 = \"\";\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            var wbemPw0 = refPw; // to facilitate preventing plain-text pw in viewSource\n");
      out.write("        }\n");
      out.write("        var wbemPort1    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(1)));
      out.write("\");\n");
      out.write("        var wbemUser1    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(1)));
      out.write("\");\n");
      out.write("        if (\"\" == wbemUser1)\n");
      out.write("        {\n");
      out.write("            var wbemPw1 = \"\";\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            var wbemPw1 = refPw; // to facilitate preventing plain-text pw in viewSource\n");
      out.write("        }\n");
      out.write("        var wbemPort2    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(2)));
      out.write("\");\n");
      out.write("        var wbemUser2    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(2)));
      out.write("\");\n");
      out.write("        if (\"\" == wbemUser2)\n");
      out.write("        {\n");
      out.write("            var wbemPw2 = \"\";\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            var wbemPw2 = refPw; // to facilitate preventing plain-text pw in viewSource\n");
      out.write("        }\n");
      out.write("        var wbemPort3    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(3)));
      out.write("\");\n");
      out.write("        var wbemUser3    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(3)));
      out.write("\");\n");
      out.write("        if (\"\" == wbemUser3)\n");
      out.write("        {\n");
      out.write("            var wbemPw3 = \"\";\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            var wbemPw3 = refPw; // to facilitate preventing plain-text pw in viewSource\n");
      out.write("        }\n");
      out.write("        var wbemPort4    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(4)));
      out.write("\");\n");
      out.write("        var wbemUser4    = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(4)));
      out.write("\");\n");
      out.write("        if (\"\" == wbemUser4)\n");
      out.write("        {\n");
      out.write("            var wbemPw4 = \"\";\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            var wbemPw4 = refPw; // to facilitate preventing plain-text pw in viewSource\n");
      out.write("        }\n");
      // SNMP values follow the ICMP pattern: enabled state, use-custom toggle, default and current
      // timeout and retries, then the read and write community strings.
      out.write("        var setSnmpToggle  = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSnmpEnabledState()));
      out.write("\");\n");
      out.write("        var snmpToggle     = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSnmpUseCustom()));
      out.write("\");\n");
      out.write("        var snmpTimeoutDef = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSnmpTimeOutDefault()));
      out.write("\");\n");
      out.write("        var snmpTimeout    = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSnmpTimeOut()));
      out.write("\");\n");
      out.write("        var snmpRetriesDef = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSnmpRetriesDefault()));
      out.write(");\");\n");
      out.write("        var snmpRetries    = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSnmpRetries()));
      out.write("\");\n");
      // Each default-community text is built from a localized label plus the encoded default value
      // inside parentheses, so it is ready to show next to the field.
      out.write("        var snmpRdCommDef  = q(\"(");
      out.print(protSetResBndll.getString("protocols.snmp.commlist"));
      out.write(' ');
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpReadCommStringDefaults()));
      out.write("); \");\n");
      out.write("        var snmpRdComm     = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpReadCommString()));
      out.write("\");\n");
      out.write("        var snmpWrCommDef  = q(\"(");
      out.print(protSetResBndll.getString("protocols.snmp.writecomm"));
      out.write(' ');
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpWriteCommStringDefault()));
      out.write(")\");\n");
      out.write("        var snmpWrComm     = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpWriteCommString()));
      out.write("\");\n");
      // SSH has a single credential, so its password placeholder follows the same empty-user rule
      // as the WBEM slots.
      out.write("        var setSshToggle = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSshEnabledState()));
      out.write("\");\n");
      out.write("        var sshToggle    = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getSshUseCustom()));
      out.write("\");\n");
      out.write("        var sshUser      = q(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSshUser()));
      out.write("\");\n");
      out.write("        if (\"\" == sshUser)\n");
      out.write("        {\n");
      out.write("            var sshPw = \"\";\n");
      out.write("        }\n");
      out.write("        else\n");
      out.write("        {\n");
      out.write("            var sshPw = refPw; // to facilitate preventing plain-text pw in viewSource\n");
      out.write("        }\n");
      // The identification toggle comes from getRunIdentification and is the last data value
      // written for the client script.
      out.write("        var setIdentToggle = q(\"");
      out.write(JspRuntimeLibrary.toString(((DeviceProtocolSettingsBean) _jspx_page_context.findAttribute("devProtoSettings")).getRunIdentification()));
      out.write("\");\n");
      out.write("\n");
      out.write("        ////////////////////////////////////////////////////////////////////////\n");
      out.write("        // disableBtns()\n");
      out.write("        // -- disables the \"schedule\" & \"run\" buttons\n");
      out.write("        ////////////////////////////////////////////////////////////////////////\n");
      // Shows the given error markup, disables both the schedule and run buttons, and records this
      // in btnsDisabled; it returns true so a validation check can return its result directly.
      out.write("        function disableBtns(errMsg)\n");
      out.write("        {\n");
      out.write("            document.getElementById(\"OVERALL_ERR_MSG\").innerHTML = errMsg;\n");
      out.write("            ourButtonManager.disableButtonById('scheduleBtn');\n");
      out.write("            ourButtonManager.disableButtonById('runNowBtn');\n");
      out.write("            btnsDisabled = true;\n");
      out.write("            return true; // for problems\n");
      out.write("        }\n");
      out.write("\n");
      out.write("        ////////////////////////////////////////////////////////////////////////\n");
      out.write("        // enableBtns()\n");
      out.write("        // -- enables the \"schedule\" & \"run\" buttons\n");
      out.write("        ////////////////////////////////////////////////////////////////////////\n");
      // Reverses disableBtns by clearing the message area, re-enabling both buttons and resetting
      // btnsDisabled to false.
      out.write("        function enableBtns()\n");
      out.write("        {\n");
      out.write("            document.getElementById(\"OVERALL_ERR_MSG\").innerHTML = \"\";\n");
      out.write("            ourButtonManager.enableButtonById('scheduleBtn');\n");
      out.write("            ourButtonManager.enableButtonById('runNowBtn');\n");
      out.write("            btnsDisabled = false;\n");
      out.write("        }\n");
      out.write("\n");
      out.write("        ////////////////////////////////////////////////////////////////////////\n");
      out.write("        // updateDatabean()\n");
      out.write("        ////////////////////////////////////////////////////////////////////////\n");
      // The two introspection calls inside this function run on the server while the script text
      // is written, copying request parameters into the settings bean at that point; only the
      // whitespace and the comment text end up in the function body.
      out.write("        function updateDatabean()\n");
      out.write("        {\n");
      out.write("            ");
      // The untouchedPwMarker property is set from its own request parameter before the general
      // introspection, so it is already in place when the other parameters are copied.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("devProtoSettings"), "untouchedPwMarker", request.getParameter("untouchedPwMarker"), request, "untouchedPwMarker", false);
      out.write(" // to ensure that this is always set before any PW values that ref it\n");
      out.write("            ");
      // introspect copies every request parameter whose name matches a writable bean property.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("devProtoSettings"), request);
      out.write("\n");
      out.write("        }\n");
      out.write("\n");
      out.write("     </script>\n");
      out.write("\n");
      // The shared head content is written between the begin and end helpers, after the page's own
      // script, so it follows the variables defined above.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n");
      out.write("\n");
      out.write("  </head>\n");
      out.write("\n");
      // The body's onload handler runs setParameters, which is defined in one of the scripts
      // loaded above.
      out.write("  <body onload='setParameters()'>\n");
      out.write("\n");
 // A POST processes the submitted form; every other method renders the form. The comparison
 // ignores case.
 if (request.getMethod().equalsIgnoreCase("POST")) { 
      out.write("\n");
      out.write("        ");
      // The same two-step copy as in updateDatabean, now meant to load the submitted values: the
      // password marker first, then all matching parameters.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("devProtoSettings"), "untouchedPwMarker", request.getParameter("untouchedPwMarker"), request, "untouchedPwMarker", false);
      out.write("\n");
      out.write("        ");
      // The bean already holds the task's stored values from initialize, so only parameters
      // present in the POST overwrite them.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("devProtoSettings"), request);
      out.write('\n');

                    // The unique id joins the wizard task's unique name and the current time in
                    // milliseconds; for a task named proto at 12345 ms, it becomes proto_12345.
                    String uniqueId = inst.getUniqueTaskName()+"_"+System.currentTimeMillis();            
                    taskArgs.setUniqueId(uniqueId);
            
            // updateConfigObj reports whether the submitted values passed validation. Both
            // outcomes store the bean's config object on the instance, so values entered on a
            // failed submit reappear when the step reloads.
            if (devProtoSettings.updateConfigObj())
            {
                // UPDATE SUCCESS -> FORWARD TO NEXT STEP
                inst.setTaskUserParameters(devProtoSettings.getConfigObj());
      // On success the page emits only a script that moves the wizard to its next step; no form is
      // rendered.
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardNextStep();\n");
      out.write("            </script>\n");
 
            }
            else
            {
                // UPDATE FAILED -> reload current step and display error
                inst.setTaskUserParameters(devProtoSettings.getConfigObj());

                // Each getter returns an error code in which 0 means no problem; the codes are
                // read once and then checked in a fixed order.
                int icmpTimeoutError = devProtoSettings.getIcmpTimeoutError();
                int icmpRetriesError = devProtoSettings.getIcmpRetriesError();
                int snmpTimeoutError = devProtoSettings.getSnmpTimeoutError();
                int snmpRetriesError = devProtoSettings.getSnmpRetriesError();
                int wbemCredentialError = devProtoSettings.getWbemCredentialError();
                int sshCredentialError = devProtoSettings.getSshCredentialError();
                // Only the first nonzero code in the order ICMP timeout, ICMP retries, SNMP
                // timeout, SNMP retries, WBEM, SSH produces an alert. If no checked code matches,
                // no script is written and the page ends with the closing markup.
                if (1 == icmpTimeoutError)
                {
      out.write("\n");
      out.write("            <script>\n");
      // Each failure script reloads the current step before showing its alert, so the user returns
      // to the form with the stored values; where a field name is known, that field is also
      // highlighted when present.
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.icmptimeout"));
      out.write(" \" + \"");
      out.print(protSetResBndll.getString("protocols.error.mustbenumb"));
      out.write("\");\n");
      out.write("                if (document.icmpTimeOut != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.icmpTimeOut);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (2 == icmpTimeoutError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      // Code 2 on a timeout or retry field means out of range; the message is assembled from
      // localized range words and the same literal bounds written to the script above, for example
      // 1 and 120 for the ICMP timeout.
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.icmptimeout"));
      out.write(" \" + \"");
      out.print(protSetResBndll.getString("protocols.error.range"));
      out.write("\" + \" ");
 icmpTimeoutMinBean = devProtoSettings; 
      out.print(1);
      out.write("\" +\n");
      out.write("                      \" ");
      out.print(protSetResBndll.getString("protocols.error.rangeand"));
      out.write("\" + \" ");
 icmpTimeoutMaxBean = devProtoSettings; 
      out.print(120);
      out.write("\");\n");
      out.write("                if (document.icmpTimeOut != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.icmpTimeOut);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (1 == icmpRetriesError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.icmpretries"));
      out.write(" \" +  \"");
      out.print(protSetResBndll.getString("protocols.error.mustbenumb"));
      out.write("\");\n");
      out.write("                if (document.icmpRetries != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.icmpRetries);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (2 == icmpRetriesError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.icmpretries"));
      out.write(" \" + \"");
      out.print(protSetResBndll.getString("protocols.error.range"));
      out.write("\" + \" ");
 icmpRetriesMinBean = devProtoSettings; 
      out.print(0);
      out.write("\" +\n");
      out.write("                      \" ");
      out.print(protSetResBndll.getString("protocols.error.rangeand"));
      out.write("\" + \" ");
 icmpRetriesMaxBean = devProtoSettings; 
      out.print(10);
      out.write("\");\n");
      out.write("                if (document.icmpRetries != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.icmpRetries);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (1 == snmpTimeoutError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.snmptimeout"));
      out.write(" \" + \"");
      out.print(protSetResBndll.getString("protocols.error.mustbenumb"));
      out.write("\");\n");
      out.write("                if (document.snmpTimeOut != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.snmpTimeOut);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (2 == snmpTimeoutError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.snmptimeout"));
      out.write(" \" + \"");
      out.print(protSetResBndll.getString("protocols.error.range"));
      out.write("\" + \" ");
 snmpTimeoutMinBean = devProtoSettings; 
      out.print(1);
      out.write("\" +\n");
      out.write("                      \" ");
      out.print(protSetResBndll.getString("protocols.error.rangeand"));
      out.write("\" + \" ");
 snmpTimeoutMaxBean = devProtoSettings; 
      out.print(120);
      out.write("\");\n");
      out.write("                if (document.snmpTimeOut != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.snmpTimeOut);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (1 == snmpRetriesError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.snmpretries"));
      out.write(" \" + \"");
      out.print(protSetResBndll.getString("protocols.error.mustbenumb"));
      out.write("\");\n");
      out.write("                if (document.snmpRetries != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.snmpRetries);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (2 == snmpRetriesError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.snmpretries"));
      out.write(" \" + \"");
      out.print(protSetResBndll.getString("protocols.error.range"));
      out.write("\" + \" ");
 snmpRetriesMinBean = devProtoSettings; 
      out.print(0);
      out.write("\" +\n");
      out.write("                      \" ");
      out.print(protSetResBndll.getString("protocols.error.rangeand"));
      out.write("\" + \" ");
 snmpRetriesMaxBean = devProtoSettings; 
      out.print(10);
      out.write("\");\n");
      out.write("                if (document.snmpRetries != null) // fix for rQm ISSUE 256822, per J. Doe\n");
      out.write("                {\n");
      out.write("                   hilite(document.snmpRetries);\n");
      out.write("                }\n");
      out.write("            </script>\n");
 
                }
                else if (1 == wbemCredentialError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      // WBEM codes 1 to 4 select, in turn, the missing-user, missing-password and
      // password-mismatch messages, and for 4 a non-numeric port message; these alerts do not
      // highlight a field.
      out.print(protSetResBndll.getString("protocols.error.wbemnouser"));
      out.write("\");\n");
      out.write("            </script>\n");
 
                }
                else if (2 == wbemCredentialError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.wbemnopass"));
      out.write("\");\n");
      out.write("            </script>\n");
 
                }
                else if (3 == wbemCredentialError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.wbempwmismatch"));
      out.write("\");\n");
      out.write("            </script>\n");
 
                }
                else if (4 == wbemCredentialError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      // The protocol name in this message is a fixed WBEM prefix rather than a localized string.
      out.write("                alert(\"WBEM ");
      out.print(protSetResBndll.getString("err.portnum"));
      out.write(' ');
      out.print(protSetResBndll.getString("protocols.error.mustbenumb"));
      out.write("\");\n");
      out.write("            </script>\n");
 
                }
                else if (1 == sshCredentialError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      // SSH codes 1 to 3 mirror the first three WBEM codes: no user, no password, password
      // mismatch.
      out.print(protSetResBndll.getString("protocols.error.sshnouser"));
      out.write("\");\n");
      out.write("            </script>\n");
 
                }
                else if (2 == sshCredentialError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.sshnopass"));
      out.write("\");\n");
      out.write("            </script>\n");
 
                }
                else if (3 == sshCredentialError)
                {
      out.write("\n");
      out.write("            <script>\n");
      out.write("                loadWizardCurrentStep();\n");
      out.write("                alert(\"");
      out.print(protSetResBndll.getString("protocols.error.sshpwmismatch"));
      out.write("\");\n");
      out.write("            </script>\n");
 
                }
            }

        } else { 
      out.write("\n");
      // The form has no action attribute, so the browser posts it back to this same page URL,
      // where the POST branch handles it.
      out.write("        <form method=\"post\" id=\"ProtocolParameters\" name=\"ProtocolParameters\">\n");
      out.write("\n");
      out.write("<!-- -->\n");
      out.write("        ");
      // The protocol fields are rendered by an included settings form page without flushing first,
      // and the same request-scoped data is available to it.
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "/mxportal/settings/DeviceProtocolSettingsForm.jsp", out, false);
      out.write("\n");
      out.write("<!-- -->\n");
      out.write("\n");
      // The timeStamp goes back through escapeHtml so the POST reaches the same wizard instance
      // and the value cannot break out of the quoted attribute.
      out.write("            <input type='hidden' id='timeStamp' name='timeStamp' value='");
      out.print( escapeHtml(timeStamp) );
      out.write("'>\n");
      out.write("        </form>\n");
      out.write("        <script language='javascript' type='text/javascript'>\n");
      // These calls run after the form is parsed, setting the wizard's step text, showing its
      // buttons and naming this form as the one to submit.
      out.write("            setWizardStepText(\"");
      out.print(rbCP.getString("ProtocolParameters.steptext"));
      out.write("\");\n");
      out.write("            displayTaskWizardButtons()\n");
      out.write("            setFormSubmitName('ProtocolParameters');\n");
      out.write("        </script>\n");
 } 
      out.write('\n');
      out.write('\n');
      // Both branches reach this closing markup, so success and failure responses are still
      // complete HTML documents.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n");
      out.write("\n");
      out.write("  </body>\n");
      out.write("</html>\n");
        } catch (Throwable t) {
            // SkipPageException is swallowed without output, and any other Throwable is reported
            // through the page context.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Buffered but unsent output is discarded first, so the error response does not
                // follow a half-written page; with a zero-size buffer there is nothing to clear.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // The page context can still be null if the failure happened while obtaining it,
                // in which case the error is not passed on.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context on every path, including the early returns after the
            // logout check and the forward.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
