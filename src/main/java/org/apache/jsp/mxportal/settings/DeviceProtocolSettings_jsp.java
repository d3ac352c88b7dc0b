/*
 * Renders the per-device protocol settings page for ICMP, WBEM, SNMP and SSH as HTML with an
 * embedded script. It looks up or creates the shared beans, checks logout and modify privilege,
 * and loads device and protocol data from the devId request parameter. It then writes the current
 * and default values into client-side variables and emits the form, an included sub-form and an
 * Apply button. The order is fixed: beans, guards, bean initialisation, script variables, head,
 * request-to-bean copying, body. Any failure goes through one catch that clears the buffered
 * output, and the page context is always released in finally.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet for one page that keeps no instance state; everything per request lives in locals of
 * _jspService, and cross-request state lives only in session-scoped beans.
 */
public final class DeviceProtocolSettings_jsp
        extends org.apache.jasper.runtime.HttpJspBase
        implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Static list returned by getDependants; no code in this class assigns it, so getDependants
     * hands back whatever it holds, null unless set elsewhere.
     */
    private static java.util.Vector _jspx_dependants;

    /**
     * Lets the container ask which other resources this page depends on by returning the shared
     * _jspx_dependants field as a List.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles every request, GET or POST, in one pass: guards first, then bean setup, then
     * streaming the HTML, with early returns for logout and missing privilege.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        // These start as null so the catch and finally blocks can tell how far setup got before a
        // failure.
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
            // The container's default factory supplies the page context here and takes it back in
            // finally.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext so the content type is fixed before the page writer is
            // created.
            response.setContentType("text/html");
            // No error page, a session is required, an 8192-byte buffer and auto-flush; the buffer
            // is what lets the later forward and the catch's clearBuffer discard output that was
            // not yet sent.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            // Never null here, because the page context was requested with needsSession true; the
            // synchronized blocks below depend on that.
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


            out.write("\n\n\n\n\n\n\n\n");

                // Look-up-or-create under the session lock, so two concurrent requests in one
                // session end up sharing a single loginBean instead of each storing its own.
                com.hp.mx.portal.ui.MxLoginBean loginBean = null;
                synchronized (session) {
                    loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                    if (loginBean == null) {
                        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                    }
                }
                out.write('\n');

                // Same session-scoped pattern for the protocol-settings resource bundle, which
                // supplies every label and error text on this page.
                com.hp.mx.portal.res.MxResourceBean protSetResBndll = null;
                synchronized (session) {
                    protSetResBndll = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("protSetResBndll", PageContext.SESSION_SCOPE);
                    if (protSetResBndll == null) {
                        protSetResBndll = new com.hp.mx.portal.res.MxResourceBean();
                        _jspx_page_context.setAttribute("protSetResBndll", protSetResBndll, PageContext.SESSION_SCOPE);
                    }
                }
                out.write('\n');

                // Session-scoped settings bean; because it survives between requests, values
                // entered on a POST are still there when the page is rendered again.
                com.hp.mx.portal.settings.DeviceProtocolSettingsBean devProtoSettings = null;
                synchronized (session) {
                    devProtoSettings = (com.hp.mx.portal.settings.DeviceProtocolSettingsBean) _jspx_page_context.getAttribute("devProtoSettings", PageContext.SESSION_SCOPE);
                    if (devProtoSettings == null) {
                        devProtoSettings = new com.hp.mx.portal.settings.DeviceProtocolSettingsBean();
                        _jspx_page_context.setAttribute("devProtoSettings", devProtoSettings, PageContext.SESSION_SCOPE);
                    }
                }
                out.write('\n');

                // Second session-scoped resource bean, used only for the SYSTEM_PAGE label.
                com.hp.mx.portal.res.MxResourceBean deviceBundle = null;
                synchronized (session) {
                    deviceBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("deviceBundle", PageContext.SESSION_SCOPE);
                    if (deviceBundle == null) {
                        deviceBundle = new com.hp.mx.portal.res.MxResourceBean();
                        _jspx_page_context.setAttribute("deviceBundle", deviceBundle, PageContext.SESSION_SCOPE);
                    }
                }
                out.write('\n');

                // Page scope, so daBean is fresh on every request; the lock is on the page context
                // because no session-wide sharing is involved.
                com.hp.mx.portal.device.DeviceAttributesBean daBean = null;
                synchronized (_jspx_page_context) {
                    daBean = (com.hp.mx.portal.device.DeviceAttributesBean) _jspx_page_context.getAttribute("daBean", PageContext.PAGE_SCOPE);
                    if (daBean == null) {
                        daBean = new com.hp.mx.portal.device.DeviceAttributesBean();
                        _jspx_page_context.setAttribute("daBean", daBean, PageContext.PAGE_SCOPE);
                    }
                }
                out.write('\n');
                out.write('\n');

   // Runs with the raw request and response before any bean is asked about the user.
   MxBean.jspInit(request,response);

   // When the check reports true, the method returns before any HTML is written; the finally block
   // still releases the page context.
   if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

   // Only users holding the security-modification privilege may view or change these settings.
   if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE))
   {
      // user lacks the privilege; forward to the not-privileged page
        
      out.write("\n        ");
      // Only whitespace has been written so far, and it is still in the buffer, so nothing is
      // committed and the forward can go ahead; the return stops the rest of the page from
      // rendering.
      _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
      return;
   }

   // devId must be a decimal integer: a missing or non-numeric value makes parseInt throw
   // NumberFormatException, which the catch passes to handlePageException. The third argument is
   // true only for POST requests.
   daBean.initialize( loginBean, Integer.parseInt(request.getParameter("devId")), request.getMethod().equals("POST") );

   deviceBundle.init( loginBean, "MxDeviceBundle");

   // The same devId parameter kept as a string, because the settings bean takes the key in that
   // form.
   String devKey = request.getParameter("devId");

   // The bundle must be initialised before devProtoSettings.initialize, which receives it as an
   // argument.
   protSetResBndll.init(loginBean, "DeviceProtocolSettings");

   devProtoSettings.idJSP("fromSystemPage");

   // Loads this device's protocol settings into the session bean for the current user and request.
   devProtoSettings.initialize( loginBean, protSetResBndll, devKey, request );

   // Runs after initialize, so messages left from an earlier request in the same session are not
   // shown on this render.
   devProtoSettings.clearAllErrorMessages();

   boolean icmpUseValue = true;
   boolean snmpUseValue = true;
   boolean wbemUseValue = true;
   boolean sshUseValue  = true;

   // initialize MxButtons instance (Button manager)
   MxButtons buttons = new MxButtons();
   buttons.clearMxTags();
   // configure apply button
   MxTag btnApplyTag = new MxDefaultTag( "btnApply", protSetResBndll.getString("protocols.btn.apply"), "");
   // Declared a submit button, so clicking it submits form1 and fires its onSubmit validation.
   btnApplyTag.setAttr("type", "submit");
   buttons.addMxTag(btnApplyTag);


      // Start of the HTML document; the title comes from the protocol-settings bundle.
      out.write("\n\n<html>\n<head>\n     <title>");
      out.print( protSetResBndll.getString("page.title") );
      out.write("</title>\n     <script language='javascript' type='text/javascript' src='");
      // The context path is written as the fixed literal /mxportal, not taken from the request.
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js'></script>\n     <link type='text/css' rel='stylesheet' href='/mxportal/DevicePage/css/MxDevice.css'>\n     <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      // Opens the inline script: it sets the help topic and declares global label variables, each
      // filled by printing a bundle string directly inside a double-quoted script literal.
      out.write("/js/devProtocolSettingsUtils.js'></script>\n     <script language='javascript' type='text/javascript'>\n\n        ////////////////////////////////////////////////////////////////\n        // Set the help page\n        ////////////////////////////////////////////////////////////////\n        MxPortalWorkspaceSetHelpTopic(\"admin_protocols_set_singleSys\");\n\n        ///////////////////////////////////////////////////////////////////////////// abc 20040426\n        // btnsDisabled is used to keep track of state of \"schedule\" & \"run\" buttons\n        /////////////////////////////////////////////////////////////////////////////\n        var btnsDisabled = false;\n\n        /////////////////////////////////////////////////////////////////////////////\n        // resource bundle values\n        /////////////////////////////////////////////////////////////////////////////\n        var radioUseValueLabel   = \"");
      out.print( protSetResBndll.getString("protocols.radio.useValue") );
      out.write("&nbsp;\";\n        var radioUseValueTooltip = \"");
      out.print( protSetResBndll.getString("protocols.radio.useValueToolTip") );
      out.write("\";\n        var radioDefaultLabel    = \"");
      out.print( protSetResBndll.getString("protocols.radio.default") );
      out.write("\";\n        var radioDefaultTooltip  = \"");
      out.print( protSetResBndll.getString("protocols.radio.defaultToolTip") );
      out.write("\";\n        var timeoutStr = \"(");
      out.print( protSetResBndll.getString("timeout") );
      out.write(" \";\n        var secStr     = \" ");
      out.print( protSetResBndll.getString("seconds") );
      out.write("); \";\n        var retriesStr = \"(");
      out.print( protSetResBndll.getString("retries") );
      out.write(" \";\n        var portStr      = \"");
      out.print( protSetResBndll.getString("portnum") );
      out.write("\";\n        var userStr      = \"");
      out.print( protSetResBndll.getString("username") );
      out.write(" \";\n        var pwStr        = \"");
      out.print( protSetResBndll.getString("password") );
      out.write("\";\n        var pwConfirmStr = \"");
      out.print( protSetResBndll.getString("confirmPW") );
      out.write("\";\n        var icmpTitle      = \"");
      out.print( protSetResBndll.getString("protocols.icmp.title") );
      out.write("\";\n        var icmpTimeoutStr = \"");
      out.print( protSetResBndll.getString("protocols.icmp.timeout") );
      out.write("\";\n        var icmpRetriesStr = \"");
      out.print( protSetResBndll.getString("protocols.icmp.retries") );
      out.write("\";\n        var wbemTitle   = \"");
      out.print( protSetResBndll.getString("protocols.wbem.title") );
      out.write("\";\n        var wbemPortStr = \"(");
      out.print( protSetResBndll.getString("portnum") );
      out.write(" ); (\";\n        var num1Str = \"");
      out.print( protSetResBndll.getString("num1") );
      out.write("\";\n        var num2Str = \"");
      out.print( protSetResBndll.getString("num2") );
      out.write("\";\n        var num3Str = \"");
      out.print( protSetResBndll.getString("num3") );
      out.write("\";\n        var num4Str = \"");
      out.print( protSetResBndll.getString("num4") );
      out.write("\";\n        var num5Str = \"");
      out.print( protSetResBndll.getString("num5") );
      out.write("\";\n        var snmpTitle      = \"");
      out.print( protSetResBndll.getString("protocols.snmp.title") );
      out.write("\";\n        var snmpTimeoutStr = \"");
      out.print( protSetResBndll.getString("protocols.snmp.timeout") );
      out.write("\";\n        var snmpRetriesStr = \"");
      out.print( protSetResBndll.getString("protocols.snmp.retries") );
      out.write("\";\n        var snmpRdCommStr  = \"");
      out.print( protSetResBndll.getString("protocols.snmp.commlist") );
      out.write("\";\n        var snmpWrCommStr  = \"");
      out.print( protSetResBndll.getString("protocols.snmp.writecomm") );
      out.write("\";\n        var sshTitle                  = \"");
      out.print( protSetResBndll.getString("protocols.ssh.title") );
      out.write("\";\n        var radioNatApplicableLabel   = \"");
      out.print( protSetResBndll.getString("protocols.radio.notapplicable") );
      out.write("\";\n        var radioNatApplicableTooltip = \"");
      out.print( protSetResBndll.getString("protocols.radio.notapplicableToolTip") );
      out.write("\";\n        var identTitle = \"");
      out.print( protSetResBndll.getString("protocols.id.title") );
      out.write("\";\n        var identStr   = \"");
      out.print( protSetResBndll.getString("protocols.id.runIdentification") );
      out.write("\";\n        var setGroupLabel   = \"");
      out.print( protSetResBndll.getString("setGroup") );
      out.write("&nbsp;\";\n        var setGroupTooltip = \"");
      out.print( protSetResBndll.getString("setGroupToolTip") );
      // Error texts are written as ready-made red bold markup, so the client can place them
      // straight into innerHTML.
      out.write("\";\n\n        /////////////////////////////////////////////////////////////////////////////\n        // error msg values\n        /////////////////////////////////////////////////////////////////////////////\n        var genProbErr = \"<B><font color='red'>");
      out.print( protSetResBndll.getString("err.genProblem") );
      out.write("</font></B>\";\n        var selectErr  = \"<B><font color='red'>");
      out.print( protSetResBndll.getString("err.noProtocol") );
      out.write("</font></B>\";\n        var wbemPortErr  = \"<B><font color='red'><<< ");
      out.print( protSetResBndll.getString("err.portnum") );
      out.write(' ');
      out.print( protSetResBndll.getString("protocols.error.mustbenumb") );
      out.write("</font></B>\";\n        var wbemFieldErr = \"<B><font color='red'><<< ");
      out.print( protSetResBndll.getString("protocols.error.wbemfieldsnoblank") );
      out.write("</font></B>\";\n        var wbemPwErr    = \"<B><font color='red'><<< ");
      out.print( protSetResBndll.getString("err.pwmismatch") );
      out.write("</font></B>\";\n        var fieldErr = \"<B><font color='red'><<< ");
      out.print( protSetResBndll.getString("protocols.error.fieldsnoblank") );
      out.write("</font></B>\";\n        var pwErr    = \"<B><font color='red'><<< ");
      out.print( protSetResBndll.getString("err.pwmismatch") );
      out.write("</font></B>\";\n        var noBlankErr = \" ");
      out.print( protSetResBndll.getString("protocols.error.notblank") );
      out.write("</font></B>\";\n        var rangeStr   = \" ");
      out.print( protSetResBndll.getString("protocols.error.range") );
      out.write(" \";\n        var andStr = \" ");
      out.print( protSetResBndll.getString("protocols.error.rangeand") );
      out.write(" \";\n        var genErr = \"");
      out.print( protSetResBndll.getString("err.general") );
      out.write(" \";\n        var icmpTimeoutErr = \"");
      out.print( protSetResBndll.getString("protocols.error.icmptimeout") );
      // Validation limits are written as bare numeric literals: ICMP and SNMP timeouts allow 1 to
      // 120, retries allow 0 to 10. For example, the output line is icmpTimeoutMin = 1; with no
      // quotes around the number.
      out.write("\";\n        var icmpTimeoutMin = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings=devProtoSettings;
      out.print( 1 );
      out.write(";\n        var icmpTimeoutMax = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings1=devProtoSettings;
      out.print( 120 );
      out.write(";\n        var icmpRetriesErr = \"");
      out.print( protSetResBndll.getString("protocols.error.icmpretries") );
      out.write("\";\n        var icmpRetriesMin = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings2=devProtoSettings;
      out.print( 0 );
      out.write(";\n        var icmpRetriesMax = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings3=devProtoSettings;
      out.print( 10 );
      out.write(";\n        var snmpTimeoutErr = \"");
      out.print( protSetResBndll.getString("protocols.error.snmptimeout") );
      out.write("\";\n        var snmpTimeoutMin = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings4=devProtoSettings;
      out.print( 1 );
      out.write(";\n        var snmpTimeoutMax = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings5=devProtoSettings;
      out.print( 120 );
      out.write(";\n        var snmpRetriesErr = \"");
      out.print( protSetResBndll.getString("protocols.error.snmpretries") );
      out.write("\";\n        var snmpRetriesMin = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings6=devProtoSettings;
      out.print( 0 );
      out.write(";\n        var snmpRetriesMax = ");
      com.hp.mx.portal.settings.DeviceProtocolSettingsBean settings7=devProtoSettings;
      out.print( 10 );
      // The untouched-password marker is written once into refPw; password variables below get
      // either an empty string or refPw, never a stored password.
      out.write(";\n\n        /////////////////////////////////////////////////////////////////////////////\n        // data values\n        /////////////////////////////////////////////////////////////////////////////\n        var refPw = g(\"");
      out.print( devProtoSettings.getUntouchedPwMarker() );
      out.write("\"); // to facilitate preventing plain-text pw in viewSource\n        var setIcmpToggle  = q(\"");
      // findAttribute searches page, request, session and application scope in that order, so it
      // finds the session bean already held in devProtoSettings and reads the same object.
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getIcmpEnabledState() ) );
      out.write("\");\n        var icmpToggle     = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getIcmpUseCustom() ) );
      out.write("\");\n        var icmpTimeoutDef = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getIcmpTimeOutDefault() ) );
      out.write("\");\n        var icmpTimeout    = q(\"");
      // Printed directly from the local bean reference, unlike its neighbours, but it reads the
      // same session object.
      out.print( devProtoSettings.getIcmpTimeOut() );
      out.write("\");\n        var icmpRetriesDef = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getIcmpRetriesDefault() ) );
      out.write(")\");\n        var icmpRetries    = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getIcmpRetries() ) );
      out.write("\");\n        var setWbemToggle = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getWbemEnabledState() ) );
      out.write("\");\n        var wbemUserDef   = q(\"");
      // Values that can come from user input, such as user names, ports and community strings, go
      // through encodeJScriptSafeEntities before being placed inside a script string.
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUserDefaults()) );
      out.write(")\");\n        var wbemToggle   = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getWbemUseCustom() ) );
      out.write("\");\n        var wbemPort0    = q(\"");
      // WBEM has exactly five credential slots, indexes 0 to 4, each written as a port and user
      // pair.
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(0)) );
      out.write("\");\n        var wbemUser0    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(0)) );
      // The password variable for each slot depends on its user name on the client: an empty user
      // gives an empty password, and otherwise the variable gets the refPw marker.
      out.write("\");\n        if (\"\" == wbemUser0)\n        {\n            var wbemPw0 = \"\";\n        }\n        else\n        {\n            var wbemPw0 = refPw; // to facilitate preventing plain-text pw in viewSource\n        }\n        var wbemPort1    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(1)) );
      out.write("\");\n        var wbemUser1    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(1)) );
      out.write("\");\n        if (\"\" == wbemUser1)\n        {\n            var wbemPw1 = \"\";\n        }\n        else\n        {\n            var wbemPw1 = refPw; // to facilitate preventing plain-text pw in viewSource\n        }\n        var wbemPort2    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(2)) );
      out.write("\");\n        var wbemUser2    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(2)) );
      out.write("\");\n        if (\"\" == wbemUser2)\n        {\n            var wbemPw2 = \"\";\n        }\n        else\n        {\n            var wbemPw2 = refPw; // to facilitate preventing plain-text pw in viewSource\n        }\n        var wbemPort3    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(3)) );
      out.write("\");\n        var wbemUser3    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(3)) );
      out.write("\");\n        if (\"\" == wbemUser3)\n        {\n            var wbemPw3 = \"\";\n        }\n        else\n        {\n            var wbemPw3 = refPw; // to facilitate preventing plain-text pw in viewSource\n        }\n        var wbemPort4    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemPort(4)) );
      out.write("\");\n        var wbemUser4    = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getWbemUser(4)) );
      out.write("\");\n        if (\"\" == wbemUser4)\n        {\n            var wbemPw4 = \"\";\n        }\n        else\n        {\n            var wbemPw4 = refPw; // to facilitate preventing plain-text pw in viewSource\n        }\n        var setSnmpToggle  = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSnmpEnabledState() ) );
      out.write("\");\n        var snmpToggle     = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSnmpUseCustom() ) );
      out.write("\");\n        var snmpTimeoutDef = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSnmpTimeOutDefault() ) );
      out.write("\");\n        var snmpTimeout    = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSnmpTimeOut() ) );
      out.write("\");\n        var snmpRetriesDef = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSnmpRetriesDefault() ) );
      out.write(");\");\n        var snmpRetries    = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSnmpRetries() ) );
      // The default text is built as the community-list label, a space, then the encoded defaults,
      // all inside parentheses.
      out.write("\");\n        var snmpRdCommDef  = q(\"(");
      out.print( protSetResBndll.getString("protocols.snmp.commlist") );
      out.write(' ');
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpReadCommStringDefaults()) );
      out.write("); \");\n        var snmpRdComm     = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpReadCommString()) );
      out.write("\");\n        var snmpWrCommDef  = q(\"(");
      out.print( protSetResBndll.getString("protocols.snmp.writecomm") );
      out.write(' ');
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpWriteCommStringDefault()) );
      out.write(")\");\n        var snmpWrComm     = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSnmpWriteCommString()) );
      // SSH has a single user and password pair and no port, timeout or retry values.
      out.write("\");\n        var setSshToggle = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSshEnabledState() ) );
      out.write("\");\n        var sshToggle    = q(\"");
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getSshUseCustom() ) );
      out.write("\");\n        var sshUser      = q(\"");
      out.print( MxHtmlUtil.encodeJScriptSafeEntities(devProtoSettings.getSshUser()) );
      out.write("\");\n        if (\"\" == sshUser)\n        {\n            var sshPw = \"\";\n        }\n        else\n        {\n            var sshPw = refPw; // to facilitate preventing plain-text pw in viewSource\n        }\n        var setIdentToggle = q(\"");
      // The last data variable is the run-identification flag; after it come the helper functions.
      out.write( JspRuntimeLibrary.toString( ((com.hp.mx.portal.settings.DeviceProtocolSettingsBean)_jspx_page_context.findAttribute("devProtoSettings")).getRunIdentification() ) );
      // Functions emitted here expect an element with id OVERALL_ERR_MSG and use ourButtonManager
      // to switch btnApply; btnsDisabled records the current state for other script code.
      out.write("\");\n\n        ////////////////////////////////////////////////////////////////////////\n        // disableBtns()\n        // -- disables the \"schedule\" & \"run\" buttons\n        ////////////////////////////////////////////////////////////////////////\n        function disableBtns(errMsg)\n        {\n            document.getElementById(\"OVERALL_ERR_MSG\").innerHTML = errMsg;\n            ourButtonManager.disableButtonById('btnApply');\n            btnsDisabled = true;\n            return true; // for problems\n        }\n\n        ////////////////////////////////////////////////////////////////////////\n        // enableBtns()\n        // -- enables the \"schedule\" & \"run\" buttons\n        ////////////////////////////////////////////////////////////////////////\n        function enableBtns()\n        {\n            document.getElementById(\"OVERALL_ERR_MSG\").innerHTML = \"\";\n            ourButtonManager.enableButtonById('btnApply');\n            btnsDisabled = false;\n        }\n\n        ////////////////////////////////////////////////////////////////////////\n");
      out.write("        // updateDatabean()\n        ////////////////////////////////////////////////////////////////////////\n        function updateDatabean()\n        {\n            ");
      // This call and the introspect after it run on the server at this point in rendering and
      // write nothing, so the emitted updateDatabean body holds only the
      // returnToSystemPageLinksTab call.
      JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("devProtoSettings"), "untouchedPwMarker", request.getParameter("untouchedPwMarker"), request, "untouchedPwMarker", false);
      out.write(" // to ensure that this is always set before any PW values that ref it\n            ");
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("devProtoSettings"), request );
      out.write("\n\n            // uncomment the next statement if it is desired to return to the System Page Links Tab right away when all input are valid ..\n            returnToSystemPageLinksTab();\n        }\n\n        /////////////////////////////////////////////////////////\n        // returnToSystemPageLinksTab()\n        /////////////////////////////////////////////////////////\n        function returnToSystemPageLinksTab()\n        {\n            MxPortalWorkspaceCreateUrl(\"");
      // The link label comes from the device bundle, and the target URL carries daBean's node
      // GUID, so daBean must already be initialised by this point.
      out.print( deviceBundle.get("SYSTEM_PAGE") );
      out.write("\", \"../DevicePage/devicepage.jsp?nodeId=");
      out.print( daBean.getNodeGuid() );
      out.write("&selection=ID_LINKS&index=1\");\n        } // end of returnToSystemPageLinksTab()\n\n    </script>\n\n");
      // Head pieces must be written between dumpHeadBegin and dumpHeadEnd, in this order, so the
      // portal and button head content lands inside the head section.
      MxHtmlUtil.dumpHeadBegin( out );
      out.write('\n');
      MxPortalRender.dumpHeadContent( out );
      out.write('\n');
      MxButtons.dumpHeadContent( out );
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd( out );
      // The body's onload calls setParameters, which none of the script emitted above defines.
      out.write("\n\n</head>\n\n<body onload=\"setParameters()\">\n\n    ");
      // Copies every request parameter whose name matches a daBean property into that bean.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("daBean"), request );
      out.write("\n\n    ");
      // untouchedPwMarker is set alone before the general introspect that follows, which copies
      // every other matching parameter, including the password fields.
      JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("devProtoSettings"), "untouchedPwMarker", request.getParameter("untouchedPwMarker"), request, "untouchedPwMarker", false);
      out.write("\n    ");
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("devProtoSettings"), request );
      out.write("\n    ");
      // Prints the settings bean's property status message as-is at the top of the body.
      out.print( devProtoSettings.getPropertyStatusMsg() );
      // The empty ACTION posts back to this same page, and the submit is cancelled whenever
      // validateProtocols returns false.
      out.write("\n\n  <form METHOD=\"post\" ACTION=\"\" onSubmit=\" return validateProtocols(this)\" id=form1 name=form1>\n   <!-- return to the SystemPage Links Tab (20050114 enhancement req. rQm243284) -->\n   ");
      out.print( protSetResBndll.getString("returnto") );
      out.write("<a href='javascript:returnToSystemPageLinksTab()'>&nbsp;");
      out.print( deviceBundle.get("SYSTEM_PAGE") );
      out.write("</a>\n   <!-- -->\n   ");
      // Includes the form body with flush true, which sends the buffered output first; after this
      // the response is committed, so a later failure cannot clear what was already sent.
      JspRuntimeLibrary.include(request, response, "DeviceProtocolSettingsForm.jsp", out, true);
      out.write("\n   <!-- return to the SystemPage Links Tab (20050114 enhancement req. rQm243284) -->\n   ");
      // The same return link is repeated below the form.
      out.print( protSetResBndll.getString("returnto") );
      out.write("<a href='javascript:returnToSystemPageLinksTab()'>&nbsp;");
      out.print( deviceBundle.get("SYSTEM_PAGE") );
      out.write("</a>\n\n<div style=\"margin-top:15px\" class=sizeTen>\n    ");
      // Writes the Apply button configured earlier.
      buttons.dumpButtons( out );
      out.write("\n        <!-- removed \"cancel\" button per rQm242468 -->\n</div>\n\n</form>\n\n");
      // Closing markup for the body comes from the shared utility, before the literal closing
      // tags.
      MxHtmlUtil.dumpBodyEnd( out );
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException signals that page processing was stopped on purpose, so it is let
      // through without error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards output that has not been sent yet; a buffer size of 0 means there is nothing to
        // clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Hands the failure to the page context, which has no error page set at creation, for the
        // container to handle.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after the logout check and the forward, so
      // the page context is always returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
