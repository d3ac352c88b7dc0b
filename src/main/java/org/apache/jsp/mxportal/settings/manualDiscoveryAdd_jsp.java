/*
 * Serves the page that adds one system to manual discovery: it checks that the user may use the
 * page, adds the system when a form is posted, and renders the entry form with its client-side
 * script. Beans shared across requests live in the session; the discovery and protocol-settings
 * beans live in page scope, so each request gets new ones. Those two are filled from request
 * parameters and initialized with the session login bean. Control runs from bean setup to logout
 * and privilege guards, which may end the request early, then button setup, the page head, POST
 * handling and the form body. The "verbose" flag goes round trip through a hidden form field and
 * controls whether the optional settings section starts shown or hidden.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

public final class manualDiscoveryAdd_jsp extends HttpJspBase 
    implements org.apache.jasper.runtime.JspSourceDependent {


  public String getServletInfo() {  return "Manaul Discovery Add Page"; }

  /**
   * Debug channel for this page; level 20 below gates a dump of the discovery bean's properties,
   * and level 25 gates a dump of the request parameters.
   */
  private DebugSubsystem manualDiscoveryDebug = DebugOutput.getDebugSubsystem("ManualDiscoveryBean", "Debug setting for the ManaulDiscovery Bean");


    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Maps any input to exactly the literal "true" or "false", ignoring case, so only those two
     * words reach the inline script, the redirect URL and the hidden field. For example "TRUE"
     * gives "true", while null or "yes" gives "false", because equalsIgnoreCase returns false for
     * both.
     */
    private static String verboseFlag(String value) {
        return "true".equalsIgnoreCase(value) ? "true" : "false";
    }

    /**
     * Replaces the five characters that can end or break out of a quoted HTML attribute with
     * entities. Every other character is copied unchanged, and null becomes the empty string.
     * Example: a"b<c becomes a&quot;b&lt;c. Each input character is visited once, so the
     * ampersands of emitted entities are never escaped a second time.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return "";
        }
        // Sized to the input length as a starting capacity; the builder grows by itself when
        // entities make the output longer.
        StringBuilder sb = new StringBuilder(value.length());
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
        return sb.toString();
    }

    /**
     * Handles every request to the page. It sets up the page context and beans, runs the guards,
     * and adds a system only on POST. It then writes the full HTML page, which includes the inline
     * JavaScript that validates and submits the form. Any error other than SkipPageException goes
     * to the page context's exception handling, and the finally block releases the context on
     * every exit path.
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
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments are this servlet, the request and response, no error page URL, a
            // required session, an 8192-size buffer and auto-flush. The session is required
            // because several beans below are session-scoped, and buffering keeps the early output
            // uncommitted so the privilege forward can still take place.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            // Blank lines from the page markup; they are only buffered and are dropped if the
            // request is forwarded before the buffer is sent.
            out.write("\n\n\n\n\n\n\n\n\n");
            com.hp.mx.portal.ui.MxBean.jspInit(request, response);
            out.write('\n');
            out.write('\n');
            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            // Get-or-create under the session lock, so two concurrent requests in the same session
            // cannot each store a different login bean.
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                    }
            }
            out.write('\n');
            com.hp.mx.portal.res.MxResourceBean mdBundle = null;
            // Same session get-or-create pattern, for the resource bundle that later supplies
            // every label and message of this page.
            synchronized (session) {
                mdBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("mdBundle", PageContext.SESSION_SCOPE);
                if (mdBundle == null){
                    mdBundle = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("mdBundle", mdBundle, PageContext.SESSION_SCOPE);
                    }
            }
            out.write('\n');
            com.hp.mx.portal.discovery.ManualDiscoveryBean mdBean = null;
            // Page scope holds only this request's attributes, so this lookup finds nothing and a
            // new discovery bean is made on each request.
            synchronized (_jspx_page_context) {
                mdBean = (com.hp.mx.portal.discovery.ManualDiscoveryBean) _jspx_page_context.getAttribute("mdBean", PageContext.PAGE_SCOPE);
                if (mdBean == null){
                    mdBean = new com.hp.mx.portal.discovery.ManualDiscoveryBean();
                    _jspx_page_context.setAttribute("mdBean", mdBean, PageContext.PAGE_SCOPE);
                    out.write("\n    ");
                    // Copies each request parameter whose name matches a bean property into that
                    // property. This is how the posted sysName, sysIp, ipOrName, verbose and the
                    // default-or-custom choices reach the bean before addSystem runs. Because the
                    // bean is new each time, this happens on every request.
                    org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("mdBean"), request);
                    out.write('\n');
                    }
            }
            out.write('\n');
            com.hp.mx.portal.settings.ProtocolSettingsBean protoSettingsBean = null;
            // Page-scoped like the discovery bean, so it is new per request; it is not filled from
            // request parameters here, only initialized further down.
            synchronized (_jspx_page_context) {
                protoSettingsBean = (com.hp.mx.portal.settings.ProtocolSettingsBean) _jspx_page_context.getAttribute("protoSettingsBean", PageContext.PAGE_SCOPE);
                if (protoSettingsBean == null){
                    protoSettingsBean = new com.hp.mx.portal.settings.ProtocolSettingsBean();
                    _jspx_page_context.setAttribute("protoSettingsBean", protoSettingsBean, PageContext.PAGE_SCOPE);
                    }
            }
            out.write('\n');
            com.hp.mx.portal.res.MxResourceBean protSetBeanResBndl = null;
            // Session-scoped bundle used only to initialize the protocol settings bean.
            synchronized (session) {
                protSetBeanResBndl = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("protSetBeanResBndl", PageContext.SESSION_SCOPE);
                if (protSetBeanResBndl == null){
                    protSetBeanResBndl = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("protSetBeanResBndl", protSetBeanResBndl, PageContext.SESSION_SCOPE);
                    }
            }
            out.write('\n');
            com.hp.mx.portal.res.MxResourceBean discRbsettings = null;
            // Session-scoped bundle that the discovery tab model loads its tab data from.
            synchronized (session) {
                discRbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("discRbsettings", PageContext.SESSION_SCOPE);
                if (discRbsettings == null){
                    discRbsettings = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("discRbsettings", discRbsettings, PageContext.SESSION_SCOPE);
                    }
            }
            out.write('\n');
            com.hp.mx.portal.discovery.DiscoveryTabModel discTabModel = null;
            // Session-scoped tab model, so the tab selection made below carries over to later
            // pages in the same session.
            synchronized (session) {
                discTabModel = (com.hp.mx.portal.discovery.DiscoveryTabModel) _jspx_page_context.getAttribute("discTabModel", PageContext.SESSION_SCOPE);
                if (discTabModel == null){
                    discTabModel = new com.hp.mx.portal.discovery.DiscoveryTabModel();
                    _jspx_page_context.setAttribute("discTabModel", discTabModel, PageContext.SESSION_SCOPE);
                    }
            }
            out.write('\n');
            out.write('\n');
            out.write('\n');

    // The bundle must be initialized with the login bean before load reads from it. The selection
    // just below then marks the manual tab as current, so the tabs written into the body show it
    // as active.
    discRbsettings.init(loginBean, "Discovery");
    discTabModel.load(
        discRbsettings);
    com.hp.mx.portal.discovery.DiscoveryTabModel model = discTabModel;
    //
    // Update the tag selection to the "Manual" tab
    //
    discTabModel.setMxTagSelectionId("MANUAL");

    // When this returns true, the page writes nothing more. The return still passes through the
    // finally block, which releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
		return;
    }

    // Users without node modification privilege are forwarded to the not-privileged page. The
    // return keeps any part of this page from being written after the forward.
    if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE) == false) {
        out.write("\n        ");
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());
        return;
    }

    // Loads the page's own text for the user's session, before any getString call on this bundle
    // below.
    mdBundle.init(loginBean, "ManualDiscovery");

    // Initialize the discovery bean
    mdBean.initialize(loginBean);

    // Must be initialized before it is passed to the protocol settings bean on the next lines.
    // That bean's getters supply the "currently" default values shown in the WBEM and SNMP
    // sections.
    protSetBeanResBndl.init(loginBean, "ProtocolSettings");

    // Initialize the protocol settings bean.
    protoSettingsBean.initialize(loginBean, protSetBeanResBndl, request);
    // Clears error messages on the protocol settings bean, which is never asked for its errors
    // anywhere in this page.
    protoSettingsBean.clearAllErrorMessages();


    //Set up the buttons
    MxButtons buttons = new MxButtons();
    // Empties the tag list before the verbose toggle button and the add button are added, in that
    // order.
    buttons.clearMxTags();

    // The verbose value comes from the request parameter copied in by introspect. For example,
    // verbose=true starts the button with the "less" label, and any other value gives "more". The
    // inline script relabels the button each time the user toggles it.
    if(mdBean.getVerbose().equalsIgnoreCase("true"))
    {
        buttons.addMxTag(new MxDefaultTag("verboseButton", mdBundle.getString("mdAdd.button.less"), "toggleOptional()") );
    }
    else
    {
        buttons.addMxTag(new MxDefaultTag("verboseButton", mdBundle.getString("mdAdd.button.more"), "toggleOptional()") );
    }
    // The add button calls the client-side postIt, which validates the fields before it submits
    // the form.
    buttons.addMxTag(new MxDefaultTag("addSys", mdBundle.getString("mdAdd.button.add"), "postIt()") );


            out.write("\n<html>\n<head>\n    <title>");
            // Bundle text is printed as is, here into the title and below into double-quoted
            // JavaScript string literals.
            out.print(mdBundle.getString("mdAdd.pageTitle") );
            out.write("</title>\n    <STYLE TYPE=\"text/css\">\n    <!--\n        .indented{margin-left:12px;}\n    -->\n    </STYLE>\n    <script src=\"");
            // The "/mxportal" prefix is written as a fixed string in front of each script path,
            // not read from the request's context path.
            out.print("/mxportal");
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
            out.print("/mxportal");
            // The key handlers read the key code from e.which or from the global event. Enter
            // (code 13) clicks the element with id nextBtn if it exists, and other keys are
            // accepted or rejected by the character checks from utilities.js.
            out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        // Set the help context\n        MxPortalWorkspaceSetHelpTopic(\"admin_discovery_addSystem\");\n    </script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        function isEmptyField(fieldText)\n        {\n            if ((fieldText == null) || (fieldText == \"\"))\n                return true;\n            else\n                return false;\n        }\n\n        function validateSysName(e)\n        {\n            var charCode = e.which;\n            if (charCode == null)\n               charCode = event.keyCode;\n            if (charCode == 13)\n            {\n                btnNext = document.getElementById(\"nextBtn\");\n                if (btnNext != null)\n                {\n                    btnNext.click();\n                }\n            }\n\n            return isValidSystemNameChar(charCode);\n        }\n\n        function validateIpAddress(e)\n        {\n            var charCode = e.which;\n");
            // postIt clears both error spans and then checks only the field whose radio button is
            // selected. A name must be non-empty and pass isValidSystemName; an IP address is
            // checked only for being empty. The form is submitted only when readyToProceed is
            // still true.
            out.write("            if (charCode == null)\n               charCode = event.keyCode;\n            if (charCode == 13)\n            {\n                btnNext = document.getElementById(\"nextBtn\");\n                if (btnNext != null)\n                {\n                    btnNext.click();\n                }\n            }\n\n            return isValidIpAddressChar(charCode);\n        }\n\n    </script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        function postIt()\n        {\n            // Clear any error messages\n            document.getElementById(\"errorTextSysName\").innerHTML = \"\";\n            document.getElementById(\"errorTextIp\").innerHTML = \"\";\n\n            var readyToProceed = true;\n            var rbName = document.getElementById(\"radioName\");\n            var rbIp = document.getElementById(\"radioIp\");\n\n            if ((rbName!= null) && rbName.checked)\n            {\n                // Validate system name\n                var nodeName = document.getElementById(\"sysNameTextField\").value;\n                if (isEmptyField(nodeName))\n");
            out.write("                {\n                    msg = \"");
            out.print(mdBundle.getString("mdAdd.error.js.noSystemName") );
            out.write("\";\n                    document.getElementById(\"errorTextSysName\").innerHTML = msg;\n                    giveFocus(\"sysNameTextField\");\n                    readyToProceed = false;\n                }\n                else if (!isValidSystemName(nodeName))\n                {\n                    msg = \"");
            out.print(mdBundle.getString("mdAdd.error.js.badCharSystemName") );
            out.write("\";\n                    document.getElementById(\"errorTextSysName\").innerHTML = msg;\n                    giveFocus(\"sysNameTextField\");\n                    readyToProceed = false;\n                }\n            }\n            else if ((rbIp!= null) && rbIp.checked)\n            {\n                // Validate IP Address\n                var nodeIp = document.getElementById(\"sysIpTextField\").value;\n                if (isEmptyField(nodeIp))\n                {\n                    msg = \"");
            out.print(mdBundle.getString("mdAdd.error.js.noIpAddress") );
            out.write("\";\n                    document.getElementById(\"errorTextIp\").innerHTML = msg;\n                    giveFocus(\"sysIpTextField\");\n                    readyToProceed = false;\n                }\n            }\n\n            if (readyToProceed)\n            {\n               document.manDiscAddForm.submit();\n            }\n        }\n\n    </script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        verbose = ");
            // Emits the literal true or false, so the script reads verbose = true; or verbose =
            // false; as a boolean. findAttribute finds the same page-scoped bean created above.
            out.write(verboseFlag(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getVerbose()))));
            // enableElement focuses any control it enables, so in enableNameAndIP the second call,
            // for the IP field, decides where focus ends when IP mode is chosen.
            out.write(";\n\n        // Enable/Disable an HTML element\n        function enableElement(elementName, enabledState)\n        {\n            var el = document.getElementById(elementName);\n            if (el != null)\n            {\n                el.disabled = !enabledState;\n\n                // give focus to the enabled control\n                if (enabledState)\n                    el.focus();\n            }\n        }\n\n        // Enable/Disable the IP/Name input boxes based on radio button selection\n        function enableNameAndIP(mode)\n        {\n            enableElement(\"sysNameTextField\", (mode == \"name\"));\n            enableElement(\"sysIpTextField\", (mode == \"ip\"));    // Last one gets the focus\n\n            // VALIDATE SYSTEM NAMES\n            var msg = \"\";\n            if (mode == \"name\")\n            {\n                // Clear error message for the other mode\n                document.getElementById(\"errorTextIp\").innerHTML = \"\";\n\n                // Validate the name provided\n                var sysNodeName = document.getElementById(\"sysNameTextField\").value;\n");
            out.write("                if ((sysNodeName.length > 0) && !isValidSystemName(sysNodeName))\n                {\n                    msg = \"");
            out.print(mdBundle.getString("mdAdd.error.js.badCharSystemName") );
            // toggleOptional flips verbose. It also keeps the hidden "verbose" field in step, so
            // the next POST sends back the current state, and shows or hides the optional settings
            // block.
            out.write("\";\n                }\n                document.getElementById(\"errorTextSysName\").innerHTML = msg;\n            }\n            else if (mode == \"ip\")\n            {\n                // Clear error message for the other mode\n                document.getElementById(\"errorTextSysName\").innerHTML = \"\";\n            }\n\n        }\n\n        function toggleOptional()\n        {\n            verbose = !verbose;\n\n            var hiddenVerboseFlag=document.getElementById(\"verbose\");\n            if (hiddenVerboseFlag != null)\n                hiddenVerboseFlag.value = (verbose) ? \"true\" : \"false\";\n            var optionalDiv=document.getElementById(\"optionalSettingsDiv\");\n            if (optionalDiv != null)\n                optionalDiv.style.display = (verbose) ? \"block\" : \"none\";\n\n            setVerboseButtonText();\n\n        }\n\n        function setVerboseButtonText()\n        {\n            var verboseButton=document.getElementById(\"verboseButton\");\n            if (verboseButton != null)\n            {\n                if (verbose)\n                {\n");
            // ourButtonManager is used here but not defined in this page's own script; it must
            // exist by the time setVerboseButtonText runs at the end of the body.
            out.write("                    ourButtonManager.setButtonLabelById('verboseButton', \"");
            out.print(mdBundle.getString("mdAdd.button.less") );
            out.write("\");\n                }\n                else\n                {\n                    ourButtonManager.setButtonLabelById('verboseButton', \"");
            out.print(mdBundle.getString("mdAdd.button.more") );
            out.write("\");\n                }\n            }\n        }\n    </script>\n\n");
             // The head parts are written in a fixed order: the head begins, then portal content,
             // tab-model content and button content, then the head ends. The button content must
             // be present for the buttons written in the body.
             com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
            out.write('\n');
             com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);
            out.write('\n');
            com.hp.mx.portal.discovery.DiscoveryTabModel headModel = discTabModel;
             com.hp.mx.portal.discovery.DiscoveryTabModel.dumpHeadContent(out);
            out.write('\n');
             com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
            out.write('\n');
             com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
            out.write("\n\n    </head>\n    <body>\n    ");

    // Stays false on GET, so addSystem is never called when the page is only viewed.
    boolean validInput = false;

    // Only if the method is POST should be try to add the node.
    if(request.getMethod().equals("POST"))
    {
        // Process the provided form data

        // First, set the subtypes from the request parameters
        for(int x=0; x<8; x++)
        {
            // The parameter names productSubType0 to productSubType7 match the eight select boxes
            // rendered in the form. A missing parameter passes null to the bean for that index.
            String subtypeParamText = "productSubType" + x;
            String subtypeValue = request.getParameter(subtypeParamText);
            mdBean.setProductSubType(subtypeValue, x);
        }

        // On success a script is written that sends the browser back to this page with the verbose
        // state and beingAdded=true, for example
        // manualDiscoveryAdd.jsp?verbose=false&beingAdded=true. That GET then shows the success
        // alert. The rest of this response is still written after the script.
        validInput = mdBean.addSystem();
        if(validInput)
        {
            out.write("\n            <script>\n                document.location.href=\"manualDiscoveryAdd.jsp?verbose=");
            out.write(verboseFlag(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getVerbose()))));
            out.write("&beingAdded=true\"\n            </script>\n        ");
        }
    }


    // This is for displaying the values of the ManualDiscoveryBean
    if(manualDiscoveryDebug.check(20))
    {
        // Writes the bean's properties into the page body, followed by a line break.
        mdBean.displayBeanPropsHtml(out);
        out.println("<BR>");
    }
    // This is for displaying the request parameters of this page
    if(manualDiscoveryDebug.check(25))
    {
        // Writes the request parameters both into the page and to the console.
        mdBean.displayJspParamsHtml(request, out);
        mdBean.displayJspParamsToConsole(request);
        out.println("<BR>");
    }

    // print the tabs
    discTabModel.dumpTabs(out);
    // Breaks after the tab strip that the tab model wrote just before.
    out.write("<br><br>");

    // The parameter only has to be present, with any value; in normal use it comes from the
    // redirect after a successful add.
    if(request.getParameter("beingAdded") != null)
    {
        out.write("\n            <script language=\"JavaScript\" type=\"text/javascript\">\n                    alert(\"");
        out.print(mdBundle.getString("mdAdd.msg.success") );
        out.write("\");\n            </script>\n            ");
    }

            out.write("\n    <p>\n        ");
            out.print(mdBundle.getString("mdAdd.description") );
            out.write("\n    </p>\n        <hr>\n        ");
 // Error messages come from the discovery bean, for example those set by a failed addSystem on
 // this same request.
 if(mdBean.hasErrorMessages())
        {
                                out.write("<div class=\"errorTextBold\">");
                            out.print(mdBundle.getString("mdAdd.error.label") );
                            out.write(":</div>");
                            mdBean.displayErrorMessagesInHtml(out);
                            }
            out.write("\n        <!-- NAME AND IP -->\n        <div class='subwindow-header'>");
            out.print(mdBundle.getString("mdAdd.info.label") );
            out.write("</div><BR>\n\n        <form action=\"manualDiscoveryAdd.jsp\" method=\"post\" name=\"manDiscAddForm\" id=\"manDiscAddForm\">\n        <div class=\"required_label\">");
            out.print(mdBundle.getString("mdAdd.label.required") );
            out.write(" *</div>\n        <p style=\"font-weight:bold;\">");
            out.print(mdBundle.getString("mdAdd.info.IpOrName") );
            out.write(": <span class=\"required\">*</span></p>\n        <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\" class=\"indented\">\n        <tr valign=\"top\">\n            <td width=\"5%\" nowrap>\n                <input type=\"radio\" name=\"ipOrName\" id=\"radioName\" value=\"name\" onClick=\"enableNameAndIP('name');\" ");
            // When the bean's ipOrName is "name", the name radio is checked and the IP field below
            // is rendered disabled. A value that is neither "name" nor "ip" leaves both radios
            // unchecked and both fields disabled.
            out.print(mdBean.getIpOrName().equals("name") ? "checked" : "");
            out.write("><label for=\"radioName\">");
            out.print(mdBundle.getString("mdAdd.info.sysName") );
            out.write(":</label>\n            </td>\n            <td>\n                <input type=\"text\" size=\"20\" maxlength=\"");
            // The system name may be up to 256 characters, while the IP field below allows 15, the
            // length of the longest dotted IPv4 form such as 255.255.255.255.
            out.print( 256 );
            out.write("\" id=\"sysNameTextField\" name=\"sysName\" value=\"");
            // Posted values are written back through escapeAttribute, so a value containing a
            // quote stays inside the value attribute.
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getSysName()))));
            out.write('"');
            out.write(' ');
            out.print(mdBean.getIpOrName().equals("name") ? "" : "disabled");
            out.write(">\n                <span class=\"errorTextBold\" id=\"errorTextSysName\"></span>\n            </td>\n        </tr>\n        <tr valign=\"top\">\n            <td width=\"5%\" nowrap>\n                <input type=\"radio\" name=\"ipOrName\" id=\"radioIp\" value=\"ip\" onClick=\"enableNameAndIP('ip');\" ");
            out.print(mdBean.getIpOrName().equals("ip") ? "checked" : "");
            out.write("><label for=\"radioIp\">");
            out.print(mdBundle.getString("mdAdd.info.sysIP") );
            out.write(":</label>\n            </td>\n            <td>\n                <input type=\"text\" id=\"sysIpTextField\" name=\"sysIp\" value=\"");
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getSysIp()))));
            out.write("\" size=\"20\" maxlength=\"15\" ");
            out.print(mdBean.getIpOrName().equals("ip") ? "" : "disabled");
            // The optional-settings div is opened by script according to verbose and closed by a
            // matching writeln after the SNMP section. It wraps the type, subtype, model, WBEM and
            // SNMP settings, which start hidden when verbose is false.
            out.write(">\n                <span class=\"errorTextBold\" id=\"errorTextIp\"></span>\n            </td>\n        </tr>\n        </table>\n        <script>\n            if (verbose)\n                document.writeln(\"<div style='display:block' id='optionalSettingsDiv'>\");\n            else\n                document.writeln(\"<div style='display:none' id='optionalSettingsDiv'>\");\n        </script>\n\n        <br>\n        <br>\n        <strong>");
            out.print(mdBundle.getString("mdAdd.info.moreProps") );
            out.write("</strong><br><br>\n\n        <table cellspacing=\"0\" cellpadding=\"2\" class=\"indented\">\n        <tr>\n            <td>");
            out.print(mdBundle.getString("mdAdd.info.sysType") );
            out.write(":</td>\n            <td>\n                <!-- TYPE -->\n                <select name=\"productType\">\n                    ");
            // The bean writes the option elements of the system type list itself.
            mdBean.displaySystemTypeTags(out);
            out.write("\n                </select>\n            </td>\n        </tr>\n        ");
  // Eight subtype rows, with labels numbered 1 to 8 (x+1) and select names indexed 0 to 7 (x),
  // matching the parameter loop in the POST handling.
  for(int x=0; x<8; x++)
        {
            out.write("\n        <tr>\n            <td>");
            out.print(mdBundle.getString("mdAdd.info.sysSubType") );
            out.write(' ');
            out.print( x+1 );
            out.write(":</td>\n            <td>\n                <!-- SUBTYPE -->\n                <select name=\"productSubType");
            out.print( x );
            out.write("\">\n                    ");
            // The bean writes the options for subtype row x.
            mdBean.displaySystemSubTypeTags(out, x);
            out.write("\n                </select>\n            </td>\n        </tr>\n        ");
  }
            out.write("\n        <tr>\n            <td>\n                    ");
            out.print(mdBundle.getString("mdAdd.info.prodModel") );
            out.write(":\n            </td>\n            <td>\n                <input TYPE=\"text\" MAXLENGTH=\"150\" name=\"productModel\" VALUE=\"");
            // The product model is echoed back, escaped, with a 150-character limit.
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getProductModel()))));
            out.write("\" SIZE=\"40\">\n            </td>\n        </tr>\n        </table>\n        <br>\n\n\n        <!-- WBEM SETTINGS -->\n        <hr>\n        <div class='subwindow-header'>");
            out.print(mdBundle.getString("mdAdd.wbem.sectionTitle") );
            out.write("</div><BR>\n        <strong>");
            out.print(mdBundle.getString("mdAdd.wbem.prompt.userName") );
            // Each protocol setting uses a pair of default and custom radios. The default label
            // shows the current value from the protocol settings bean, and the custom input is
            // enabled only when the bean's choice for that setting equals "custom". If the choice
            // is neither value, no radio is checked and the field stays disabled.
            out.write("</strong>\n        <div class=\"indented\">\n            <input type=\"radio\" name=\"wbemUserDefaultOrCustom\" id=\"wbemUserDefault\" value=\"default\" onClick=\"enableElement('wbemUser', false);\" ");
            out.print(mdBean.getWbemUserDefaultOrCustom().equals("default") ? "checked" : "");
            out.write(">\n            <label for=\"wbemUserDefault\">");
            out.print(mdBundle.getString("mdAdd.label.useDefault") );
            out.write(" (");
            out.print(mdBundle.getString("mdAdd.label.currently") );
            out.write(':');
            out.write(' ');
            // The current default WBEM user is written as label text, without the attribute
            // escaping used for input values.
            out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("protoSettingsBean")).getWbemUser1())));
            out.write(")</label><br>\n            <input type=\"radio\" name=\"wbemUserDefaultOrCustom\" id=\"wbemUserCustom\" value=\"custom\" onClick=\"enableElement('wbemUser', true);\" ");
            out.print(mdBean.getWbemUserDefaultOrCustom().equals("custom") ? "checked" : "");
            out.write(">\n            <label for=\"wbemUserCustom\">");
            out.print(mdBundle.getString("mdAdd.label.useCustom") );
            out.write("</label>\n            <input type=\"text\" name=\"wbemUser\" id=\"wbemUser\" value=\"");
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getWbemUser()))));
            out.write("\" size=\"20\" maxlength=\"150\" ");
            out.print(mdBean.getWbemUserDefaultOrCustom().equals("custom") ? "" : "disabled");
            out.write(">\n        </div>\n        <br>\n\n        <strong>");
            out.print(mdBundle.getString("mdAdd.wbem.pwd") );
            // The default radio disables both password fields and the custom radio enables both.
            // Because the verify field is handled first in each handler, focus ends on the main
            // password field.
            out.write("</strong>\n        <div class=\"indented\">\n            <input type=\"radio\" name=\"wbemPwdDefaultOrCustom\" id=\"wbemPwdDefault\" value=\"default\" onClick=\"enableElement('wbemPasswordVerify', false);enableElement('wbemPassword', false);\" ");
            out.print(mdBean.getWbemPwdDefaultOrCustom().equals("default") ? "checked" : "");
            out.write(">\n            <label for=\"wbemPwdDefault\">");
            out.print(mdBundle.getString("mdAdd.label.useDefault") );
            out.write("</label><br>\n            <input type=\"radio\" name=\"wbemPwdDefaultOrCustom\" id=\"wbemPwdCustom\" value=\"custom\" onClick=\"enableElement('wbemPasswordVerify', true);enableElement('wbemPassword', true);\" ");
            out.print(mdBean.getWbemPwdDefaultOrCustom().equals("custom") ? "checked" : "");
            out.write(">\n            <label for=\"wbemPwdCustom\">");
            out.print(mdBundle.getString("mdAdd.label.useCustom") );
            // Both password inputs are always rendered with an empty value, so a posted password
            // is never written back into the page.
            out.write("</label>\n            <input type=\"password\" name=\"wbemPassword\" id=\"wbemPassword\" value=\"\" size=\"20\" maxlength=\"150\" ");
            out.print(mdBean.getWbemPwdDefaultOrCustom().equals("custom") ? "" : "disabled");
            out.write(">\n            ");
            out.print(mdBundle.getString("mdAdd.password.verify") );
            out.write(" <input type=\"password\" name=\"wbemPasswordVerify\" id=\"wbemPasswordVerify\" value=\"\" size=\"20\" maxlength=\"150\" ");
            out.print(mdBean.getWbemPwdDefaultOrCustom().equals("custom") ? "" : "disabled");
            out.write(">\n        </div>\n        <br>\n\n        <!-- SNMP SETTINGS -->\n        <hr>\n        <div class='subwindow-header'>");
            out.print(mdBundle.getString("mdAdd.snmp.sectionTitle") );
            out.write("</div><BR>\n        <strong>");
            out.print(mdBundle.getString("mdAdd.snmp.timeout") );
            // Same default-or-custom pattern for the SNMP timeout; the "currently" text comes from
            // the protocol settings bean's timeout value.
            out.write("</strong>\n        <div class=\"indented\">\n            <input type=\"radio\" name=\"snmpTimeoutDefaultOrCustom\" id=\"timeoutDefault\" value=\"default\" onClick=\"enableElement('snmpTimeoutTextField', false);\" ");
            out.print(mdBean.getSnmpTimeoutDefaultOrCustom().equals("default") ? "checked" : "");
            out.write(">\n            <label for=\"timeoutDefault\">");
            out.print(mdBundle.getString("mdAdd.label.useDefault") );
            out.write(" (");
            out.print(mdBundle.getString("mdAdd.label.currently") );
            out.write(':');
            out.write(' ');
            out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("protoSettingsBean")).getSnmpTimeOut())));
            out.write(")</label><br>\n            <input type=\"radio\" name=\"snmpTimeoutDefaultOrCustom\"  id=\"timeoutCustom\" value=\"custom\" onClick=\"enableElement('snmpTimeoutTextField', true);\" ");
            out.print(mdBean.getSnmpTimeoutDefaultOrCustom().equals("custom") ? "checked" : "");
            out.write(">\n            <label for=\"timeoutCustom\">");
            out.print(mdBundle.getString("mdAdd.label.useCustom") );
            out.write("</label>\n            <input type=\"text\" name=\"snmpTimeout\" id=\"snmpTimeoutTextField\" value=\"");
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getSnmpTimeout()))));
            out.write("\" size=\"5\" ");
            out.print(mdBean.getSnmpTimeoutDefaultOrCustom().equals("custom") ? "" : "disabled");
            out.write(">\n        </div>\n        <br>\n\n        <strong>");
            out.print(mdBundle.getString("mdAdd.snmp.retries") );
            // Same pattern for SNMP retries, with the custom value escaped back into a five-wide
            // text field.
            out.write("</strong>\n        <div class=\"indented\">\n            <input type=\"radio\" name=\"snmpRetriesDefaultOrCustom\" id=\"retriesDefault\" value=\"default\" onClick=\"enableElement('snmpRetriesTextField', false);\" ");
            out.print(mdBean.getSnmpRetriesDefaultOrCustom().equals("default") ? "checked" : "");
            out.write(">\n            <label for=\"retriesDefault\" >");
            out.print(mdBundle.getString("mdAdd.label.useDefault") );
            out.write(" (");
            out.print(mdBundle.getString("mdAdd.label.currently") );
            out.write(':');
            out.write(' ');
            out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("protoSettingsBean")).getSnmpRetries())));
            out.write(")</label><br>\n            <input type=\"radio\" name=\"snmpRetriesDefaultOrCustom\" id=\"retriesCustom\" value=\"custom\" onClick=\"enableElement('snmpRetriesTextField', true);\" ");
            out.print(mdBean.getSnmpRetriesDefaultOrCustom().equals("custom") ? "checked" : "");
            out.write(">\n            <label for=\"retriesCustom\">");
            out.print(mdBundle.getString("mdAdd.label.useCustom") );
            out.write("</label>\n            <input type=\"text\" name=\"snmpRetries\" id=\"snmpRetriesTextField\" value=\"");
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getSnmpRetries()))));
            out.write("\" size=\"5\" ");
            out.print(mdBean.getSnmpRetriesDefaultOrCustom().equals("custom") ? "" : "disabled");
            out.write(">\n        </div>\n        <br>\n\n        <strong>");
            out.print(mdBundle.getString("mdAdd.snmp.readCommString") );
            // Same pattern for the SNMP read community string; note that the input's id,
            // snmpCommunityString, differs from its posted name, snmpReadCommunityString.
            out.write("</strong>\n        <div class=\"indented\">\n            <input type=\"radio\" name=\"snmpReadStringDefaultOrCustom\" id=\"commReadDefault\" value=\"default\" onClick=\"enableElement('snmpCommunityString', false);\" ");
            out.print(mdBean.getSnmpReadStringDefaultOrCustom().equals("default") ? "checked" : "");
            out.write(">\n            <label for=\"commReadDefault\">");
            out.print(mdBundle.getString("mdAdd.label.useDefault") );
            out.write(" (");
            out.print(mdBundle.getString("mdAdd.label.currently") );
            out.write(':');
            out.write(' ');
            out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("protoSettingsBean")).getSnmpReadCommString1())));
            out.write(")</label><br>\n            <input type=\"radio\" name=\"snmpReadStringDefaultOrCustom\" id=\"commReadCustom\" value=\"custom\" onClick=\"enableElement('snmpCommunityString', true);\" ");
            out.print(mdBean.getSnmpReadStringDefaultOrCustom().equals("custom") ? "checked" : "");
            out.write(">\n            <label for=\"commReadCustom\">");
            out.print(mdBundle.getString("mdAdd.label.useCustom") );
            out.write("</label>\n            <input type=\"text\" name=\"snmpReadCommunityString\" id=\"snmpCommunityString\" value=\"");
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getSnmpReadCommunityString()))));
            out.write("\" size=\"40\" maxlength=\"150\" ");
            out.print(mdBean.getSnmpReadStringDefaultOrCustom().equals("custom") ? "" : "disabled");
            out.write(">\n        </div>\n        <br>\n\n        <strong>");
            out.print(mdBundle.getString("mdAdd.snmp.writeCommString") );
            // Same pattern for the write community string, where the input's id and posted name
            // match.
            out.write("</strong>\n        <div class=\"indented\">\n            <input type=\"radio\" name=\"snmpWriteStringDefaultOrCustom\" id=\"commWriteDefault\" value=\"default\" onClick=\"enableElement('snmpWriteCommunityString', false);\" ");
            out.print(mdBean.getSnmpWriteStringDefaultOrCustom().equals("default") ? "checked" : "");
            out.write(">\n            <label for=\"commWriteDefault\">");
            out.print(mdBundle.getString("mdAdd.label.useDefault") );
            out.write(" (");
            out.print(mdBundle.getString("mdAdd.label.currently") );
            out.write(':');
            out.write(' ');
            out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("protoSettingsBean")).getSnmpWriteCommString())));
            out.write(")</label><br>\n            <input type=\"radio\" name=\"snmpWriteStringDefaultOrCustom\" id=\"commWriteCustom\" value=\"custom\" onClick=\"enableElement('snmpWriteCommunityString', true);\" ");
            out.print(mdBean.getSnmpWriteStringDefaultOrCustom().equals("custom") ? "checked" : "");
            out.write(">\n            <label for=\"commWriteCustom\">");
            out.print(mdBundle.getString("mdAdd.label.useCustom") );
            out.write("</label>\n            <input type=\"text\" name=\"snmpWriteCommunityString\" id=\"snmpWriteCommunityString\" value=\"");
            out.write(escapeAttribute(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getSnmpWriteCommunityString()))));
            out.write("\" size=\"40\" maxlength=\"150\" ");
            out.print(mdBean.getSnmpWriteStringDefaultOrCustom().equals("custom") ? "" : "disabled");
            // Closes the optional-settings div opened by script before the type table. The hidden
            // "verbose" field sends the toggle state back, so introspect sets it on the next
            // request and the button label and section visibility carry over.
            out.write(">\n        </div>\n        <script>\n            document.writeln(\"</div>\");\n        </script>\n\n        <input type=\"hidden\" value=\"");
            out.write(verboseFlag(org.apache.jasper.runtime.JspRuntimeLibrary.toString((((com.hp.mx.portal.discovery.ManualDiscoveryBean)_jspx_page_context.findAttribute("mdBean")).getVerbose()))));
            out.write("\" name=\"verbose\" id=\"verbose\">\n        </form>\n\n        <!-- BUTTONS -->\n        <div style=\"margin-top:15px\">\n            ");
            // Writes the toggle and add buttons set up before the head, inside a div placed after
            // the form.
            buttons.dumpButtons(out);
            // Focuses the name field only when it is enabled, that is in name mode. It then sets
            // the toggle button label from verbose, because the label written on the server may
            // not match the state of the page.
            out.write("\n        </div>\n\n\n\n        <script>\n            var elDeviceName = document.getElementById(\"sysNameTextField\");\n            if ((elDeviceName != null) && (!elDeviceName.disabled))\n                    elDeviceName.focus();\n            setVerboseButtonText();\n        </script>\n");
            out.write('\n');
            out.write('\n');
             // Closes the body content opened by the head-writing helpers before the closing body
             // and html tags.
             com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n\n</body>\n</html>\n");

    }
    catch( Throwable t )
    {
        // SkipPageException is ignored on purpose. For any other Throwable, output still in the
        // buffer is discarded so a partial page is not sent, and the exception goes to the page
        // context's handler.
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // Runs on every exit, including the early returns after the logout check and the privilege
        // forward, so the page context is always handed back to the factory.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
