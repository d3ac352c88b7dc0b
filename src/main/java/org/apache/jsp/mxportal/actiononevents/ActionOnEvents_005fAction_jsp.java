/*
 * Builds the actions step of a multi-step event rule editor as one HTML page with embedded
 * JavaScript, where the user ticks actions to run for matching events: page users, send email,
 * launch a tool, assign, forward as an SNMP trap, write to the system log or clear the event.
 * _jspService takes two beans from the session under a session lock: aoneUIbean holds the rule
 * being edited and its resource strings, and loginBean holds the current user. It stops for logout
 * and forwards users who lack any of four modification privileges. The request parameters
 * wizardMode, reqType and botframe choose the step numbering, the title and whether the page
 * resizes its parent frame. Client-side scripts then check the ticked actions and post the form to
 * the next or previous step's URL.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.portal.actiononevents.ActionOnEventsUtil;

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

/**
 * The servlet container calls _jspService once per request. The only field is the static
 * dependency list, so all per-request state lives in locals and in the two session beans.
 */
public final class ActionOnEvents_005fAction_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Paths of the two included fragments, reported through getDependants so the JSP runtime can
     * tell when those files change.
     */
    private static java.util.Vector<String> _jspx_dependants;

    static {
        // The initial capacity of 2 matches the two entries added below.
        _jspx_dependants = new java.util.Vector<String>(2);
        _jspx_dependants.add("/mxportal/actiononevents/ActionOnEvents_DrawTabs.txt");
        _jspx_dependants.add("/mxportal/actiononevents/ActionOnEvents_ActionDetail.txt");
    }

    /**
     * Returns the shared static vector itself, so a caller that changed it would change it for
     * every instance.
     */
    public java.util.List<String> getDependants() {
        return _jspx_dependants;
    }

    // Escapes a request value so it can be written inside a quoted JavaScript string.
    private static String escapeJs(String value) {
        // A missing parameter therefore appears as the literal text null inside the URLs built
        // below, for example reqType=null.
        if (value == null) {
            return "null";
        }
        // Sized for the case where nothing needs escaping; each escaped character adds three more
        // characters and the builder grows as needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Characters at or above 0x20 other than the six listed pass through unchanged,
            // including all non-ASCII letters.
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                // Every character that reaches this line is below 0x80, so %02x always yields
                // exactly two lowercase hex digits. For example a newline (0x0a) becomes \x0a.
                sb.append(String.format("\\x%02x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Runs in a fixed order: set up the page context, fetch or create the session beans, check
     * logout, check privileges, then either render the whole page or forward. Any Throwable from
     * these steps ends in the catch block below, and the page context is released in finally on
     * every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        // All the locals start as null so the catch and finally blocks can test them when setup
        // fails part-way, for example when getPageContext throws.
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
            // The content type is set before the page context and writer exist. No charset is
            // given here.
            response.setContentType("text/html");
            // The arguments request no error page, a session (so session below is non-null), an
            // 8192-byte buffer and auto-flush. The buffer lets the forward in the else branch and
            // the clearBuffer in the catch block discard output that has not yet been sent.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      // These newlines go into the buffer before any markup. Because the buffer is far larger,
      // they are still discarded if the request is forwarded.
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
 // Lookup and creation happen inside one lock on the session. Two concurrent requests in the same
 // session therefore cannot each create and store their own bean, and both get the same
 // ActionOnEventsUIBean instance.
 com.hp.mx.portal.actiononevents.ActionOnEventsUIBean aoneUIbean = null;
    synchronized (session) {
      aoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
      if (aoneUIbean == null){
        aoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
        _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
      // Same get-or-create pattern for the login bean, under its own lock on the session.
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request,response);
	// When the logout check returns true the method returns at once. Nothing more is rendered and
	// there is no forward, but finally still releases the page context.
	if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
		return;
	}
	// Rendering needs all four privileges at once. If any one is missing, control goes to the else
	// branch near the end, which forwards to the not-privileged page.
	if (loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) &&
			loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))  {

      out.write('\n');
      // Copies request parameters onto the properties of the bean with the same names.
      // findAttribute searches page, request, session and application scope in that order, so it
      // reaches the session bean fetched above unless a page- or request-scope attribute has the
      // same name.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
      out.write('\n');
      
 // wizardMode ends up as exactly 0 or 1. A missing parameter, a non-numeric value and any other
 // number all give 0. For example "1" gives 1, while "2" and "abc" give 0. Mode 0 is the five-step
 // list mode and mode 1 is the six-step wizard.
 int wizardMode = 0;
 if ( null == request.getParameter("wizardMode") ) wizardMode = 0; else {
    try { wizardMode = Integer.parseInt(request.getParameter("wizardMode")); } 
    catch (Exception e) { wizardMode = 0; }
    if ( wizardMode != 0 && wizardMode != 1 ) wizardMode = 0;
 } 

 // The resource bundles are loaded before the first getResString call in this request. reqType
 // becomes "new" only when the parameter is absent; an empty parameter stays as the empty string.
 String reqType = "";
 aoneUIbean.getResBundles(loginBean);
 if ( null == request.getParameter("reqType") ){
    		com.hp.mx.portal.actiononevents.ActionOnEventsUIBean bean = aoneUIbean;
        reqType = "new";
 }
 else {
        reqType = request.getParameter("reqType");
 }
// Later tests use equalsIgnoreCase("true"), so "TRUE" counts as true and any other value,
// including the default "false", counts as false.
String botframe = request.getParameter("botframe");  
 if (botframe == null)
    botframe = "false";

 	// The bottom Back and Next bar. Their onclick handlers prevPage() and nextPage() are defined
 	// in the script at the end of the form.
 	com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
	buttons.clearMxTags();

	com.hp.mx.html.core.MxTag btnBackTag =
		new com.hp.mx.html.core.MxDefaultTag("btnBack", aoneUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()");

	com.hp.mx.html.core.MxTag btnNextTag =
		new com.hp.mx.html.core.MxDefaultTag("btnNext", aoneUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()");

	// Next starts disabled on the server side. myOnLoadHandler and toggleDiv enable it in the
	// browser once at least one action checkbox is ticked.
	btnNextTag.setAttr("disabled", "true");

	buttons.addMxTag(btnBackTag);
	buttons.addMxTag(btnNextTag);

	// The >> and << pair that moves users between userList and pagingUsers. The ids button7 and
	// btnDelPagingUser must match the ids toggleDiv and toggleDelPagingUserButton enable and
	// disable. These buttons are printed only in the send-page section.
	com.hp.mx.html.core.MxButtons selectPageButtons = new com.hp.mx.html.core.MxButtons();
	selectPageButtons.setSecondary();
	selectPageButtons.setVerticalAligned(true);
	selectPageButtons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("button7", ">>", "addPagingUser()"));
        selectPageButtons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("btnDelPagingUser", "<<", "delPagingUser()"));  

 	// The delete button for trap recipients. Its id delTrapRecep is the one toggleDiv,
 	// toggleDelButton and delTrapRecepients switch on and off.
 	com.hp.mx.html.core.MxButtons delButton = new com.hp.mx.html.core.MxButtons();
	com.hp.mx.html.core.MxTag btnDelTag = 
		new com.hp.mx.html.core.MxDefaultTag("delTrapRecep", aoneUIbean.getResString("DELETE_TRAP_RECEP_LABEL"), "delTrapRecepients()");
	delButton.addMxTag(btnDelTag);

 	// The add button for trap recipients. It calls addTrapRecepients, which checks the text box
 	// entry before adding it to the list.
 	com.hp.mx.html.core.MxButtons addButton = new com.hp.mx.html.core.MxButtons();
	com.hp.mx.html.core.MxTag btnAddTag = 
		new com.hp.mx.html.core.MxDefaultTag("addTrapRecep", ">>", "addTrapRecepients()");
	addButton.addMxTag(btnAddTag);
      // The context path is written as the fixed text /mxportal, not taken from the request, so
      // these links assume the application is deployed under that path.
      out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_Action\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/default.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/blue_theme.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print( "/mxportal" );
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print( aoneUIbean.getResString("ACTIONS_PAGE_HELP") );
      out.write("\")</SCRIPT>\n");
      // Output from this call goes into the head ahead of the onload script. myOnLoadHandler calls
      // restoreSelections() first and reads the checkboxes only afterwards, so the Next button's
      // state reflects any selections restored from earlier pages.
      aoneUIbean.restoreSelections(out,loginBean);/* keeps selections made from previous pages*/
      out.write("\n<SCRIPT language=\"javascript\">\nfunction myOnLoadHandler()\n{\n    restoreSelections();\n\n    var bSendPage = false;\n    var bSendEmail = false;\n    var bLaunchScript = false;\n    var bAssignEvent = false;\n    var bForwardTrap = false;\n    var bWriteToLog = false;\n    var bClearEvent = false;\n\n    ");
      // The send-page checkbox exists only when MxCMS.isWindows() is true, so the script line that
      // reads it is emitted under the same condition. Elsewhere bSendPage stays false. This
      // pairing must be kept, or getElementById returns null and reading .checked throws.
      if (com.hp.mx.utilities.MxCMS.isWindows()) {
      out.write("\n        bSendPage = document.getElementById('IMXMENU_SENDPAGE').checked;\n    ");
      }
      // Next is enabled exactly when at least one of the action checkboxes is ticked: seven when
      // isWindows() is true, otherwise six.
      out.write("\n\n    bSendEmail = document.getElementById('IMXMENU_SENDEMAIL').checked;\n    bLaunchScript = document.getElementById('IMXMENU_LAUNCHSCRIPT').checked;\n    bAssignEvent = document.getElementById('IMXMENU_ASSIGNEVENT').checked;\n    bForwardTrap = document.getElementById('IMXMENU_FORWARDTRAP').checked;\n    bWriteToLog = document.getElementById('IMXMENU_WRITETOLOG').checked;\n    bClearEvent = document.getElementById('IMXMENU_CLEAREVENT').checked;\n\n    if ((!bSendPage) &&\n        (!bSendEmail) &&\n        (!bLaunchScript) &&\n        (!bAssignEvent) &&\n        (!bForwardTrap) &&\n        (!bWriteToLog) &&\n        (!bClearEvent))\n    {\n        ourButtonManager.disableButtonById('btnNext');\n    }\n    else\n    {\n        ourButtonManager.enableButtonById('btnNext');\n    }\n//    document.location=\"#ACTION_PAGE_TOP\";\n");
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean bean = aoneUIbean; 
                     // In edit mode or when shown in the bottom frame, the page reports its scroll
                     // height and width to the parent's setFrmDisplayHeight and
                     // setFrmDisplayWidth. Those parent functions must exist in both cases.
                     if (reqType.equalsIgnoreCase("edit") || botframe.equalsIgnoreCase("true")){

      out.write("\n        var pageHeight  = document.body.scrollHeight;\n        var pageWidth  = document.body.scrollWidth;\n        parent.setFrmDisplayHeight(pageHeight);\n        parent.setFrmDisplayWidth(pageWidth);\n        ");
      } 
      out.write("\n}\n</SCRIPT>\n\n");
      // Three head-writing calls that must stay in this order between the script above and the
      // closing HEAD tag.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n");
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write("\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // The handler runs from onload because it reads checkboxes by id that appear further down
      // the body.
      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=\"0\" onload=\"myOnLoadHandler()\">\n<A NAME=\"ACTION_PAGE_TOP\"></A>\n");
 com.hp.mx.portal.actiononevents.ActionOnEventsUIBean bean1 = aoneUIbean; 
              // Three title cases: edit shows the edit label and the task name, a new rule in the
              // bottom frame shows the new-rule label, and a new rule outside that frame shows no
              // subtitle.
              if (reqType.equalsIgnoreCase("edit")) { 
      out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
      out.print(aoneUIbean.getResString("EDIT_RULE_LABEL"));
      out.write("\n                    &nbsp;");
      out.print( aoneUIbean.getTaskName() );
      out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");
 }else {
            if (botframe.equalsIgnoreCase("true")) {
      out.write("\n             <SPAN class='mxPageSubTitle'>\n                <STRONG>\n                    ");
      out.print(aoneUIbean.getResString("NEW_RULE_LABEL"));
      out.write("\n                </STRONG>\n            </SPAN>\n            <P>\n            ");
            }
        }
      // The form has no action attribute. nextPage and prevPage set the action, with the query
      // string, just before they submit.
      out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n        <TR valign='top'>\n            <TD>\n                ");
 // The actions step is third of five in list mode (name, event list, actions) and fourth of six in
 // wizard mode (name, events, systems, actions). This index must stay in step with the two label
 // arrays below.
 int currentTab = 4; if ( wizardMode == 0 ) currentTab = 3; 
                //5 steps for list mode
                //6 steps for wizard mode
      out.write("\n                ");
      out.write('\n');

                // Resource keys of the step labels in the order shown. The position of
                // SELECT_ACTIONS_LABEL must match currentTab for each mode.
                String[] selectEventListSteps = {
                    "SELECT_NAME_LABEL",
                    "SELECT_EVENT_LIST_LABEL",
                    "SELECT_ACTIONS_LABEL",
                    "SELECT_TIME_FILTER_LABEL",
                    "REVIEW_SUMMARY_LABEL"
                };


		String[] selectEventAndSystemCriteriaSteps = {
		    "SELECT_NAME_LABEL",
		    "SELECT_EVENTS_LABEL",
		    "SELECT_SYSTEMS_LABEL",
		    "SELECT_ACTIONS_LABEL",
		    "SELECT_TIME_FILTER_LABEL",
		    "REVIEW_SUMMARY_LABEL"
		};

                String[] steps = null;

                // wizardMode is already limited to 0 or 1, so one of the two arrays is always
                // chosen and steps is never null below.
                if ( wizardMode == 0 ) steps = selectEventListSteps; else
                    steps = selectEventAndSystemCriteriaSteps;

              
      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      // Gives the counter, for example "Step 3 of 5" in list mode or "Step 4 of 6" in wizard mode.
      out.print(aoneUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(aoneUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;");
      out.print(steps.length);
      out.write("\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");
 // The loop counts from 1 so i can be compared with currentTab directly. Steps before the current
 // one get the done image, the current one is highlighted and later ones are plain. In list mode
 // steps 1 and 2 are done, 3 is on, and 4 and 5 are off.
 for (int i = 1; i <= steps.length; i++) { 
                                if (i == currentTab) {
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      // i-1 turns the 1-based step number into the array index.
      out.print(aoneUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 } else if (i < currentTab) {
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(aoneUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(aoneUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 } else { 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(aoneUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 } 
                         }   
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n            </TD>\n            <TD style='padding-left:12px;' align='left' width='100%'>\n                <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                    <TR><TD>\n                        <B>\n                            <FONT class=\"mxPageSubTitle\">\n                                ");
      out.print(aoneUIbean.getResString("SELECT_ACTIONS_LABEL"));
      out.write("\n                            </FONT>\n                        </B>\n                        <P>\n");
      out.write("\n                        <P>\n                            ");
      // toggleDiv first lets MxMenuToggle show or hide the section, then recomputes Next the same
      // way as the onload handler. With send-page ticked it enables both paging move buttons. With
      // forward-trap ticked it disables delete and enables add for trap recipients.
      out.write("\n<SCRIPT language='JavaScript' >\n\n    function toggleDiv(szId, szUrlBase)\n    {\n        var bSendPage = false;\n        var bSendEmail = false;\n        var bLaunchScript = false;\n        var bAssignEvent = false;\n        var bForwardTrap = false;\n        var bWriteToLog = false;\n        var bClearEvent = false;\n\n        MxMenuToggle(szId, szUrlBase);\n\n        ");
      if (com.hp.mx.utilities.MxCMS.isWindows()) {
      out.write("\n            bSendPage = document.getElementById('IMXMENU_SENDPAGE').checked;\n        ");
      }
      out.write("\n\n        bSendEmail = document.getElementById('IMXMENU_SENDEMAIL').checked;\n        bLaunchScript = document.getElementById('IMXMENU_LAUNCHSCRIPT').checked;\n        bAssignEvent = document.getElementById('IMXMENU_ASSIGNEVENT').checked;\n        bForwardTrap = document.getElementById('IMXMENU_FORWARDTRAP').checked;\n        bWriteToLog = document.getElementById('IMXMENU_WRITETOLOG').checked;\n        bClearEvent = document.getElementById('IMXMENU_CLEAREVENT').checked;\n\n        if ((!bSendPage) &&\n            (!bSendEmail) &&\n            (!bLaunchScript) &&\n            (!bAssignEvent) &&\n            (!bForwardTrap) &&\n            (!bWriteToLog) &&\n            (!bClearEvent))\n        {\n            ourButtonManager.disableButtonById('btnNext');\n        }\n        else\n        {\n            ourButtonManager.enableButtonById('btnNext');\n        }\n\n\tif (bSendPage)\n\t{\n\t    ourButtonManager.enableButtonById('button7');\n\t    ourButtonManager.enableButtonById('btnDelPagingUser');\n\t}\n\n\tif (bForwardTrap)\n\t{\n\t    ourButtonManager.disableButtonById('delTrapRecep');\n");
      out.write("\t    ourButtonManager.enableButtonById('addTrapRecep');\n\n\t}\n\n\n");
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean bean2 = aoneUIbean; 
                       // Same edit or bottom-frame condition as in the onload handler, but here
                       // only the height is passed back after a section opens or closes.
                       if (reqType.equalsIgnoreCase("edit") || botframe.equalsIgnoreCase("true")){

      out.write("\n            var pageHeight  = document.body.scrollHeight;\n            parent.setFrmDisplayHeight(pageHeight);\n            ");
      } 
      // validateActions stops at the first failed check with an alert and returns false. The
      // checks run in this order: at least one action, paging users, email, launch tool, assignee,
      // trap recipients. The email, tool and assignee fields are read and trimmed even when their
      // action is unticked, but they are only checked when it is ticked.
      out.write("\n    }\n\n    function validateActions()\n    {\n        var bSendPage = false;\n        var bSendEmail = false;\n        var bLaunchScript = false;\n        var bAssignEvent = false;\n        var bForwardTrap = false;\n        var bWriteToLog = false;\n        var bClearEvent = false;\n\n        ");
      if (com.hp.mx.utilities.MxCMS.isWindows()) {
      out.write("\n            bSendPage = document.getElementById('IMXMENU_SENDPAGE').checked;\n        ");
      }
      out.write("\n\n        bSendEmail = document.getElementById('IMXMENU_SENDEMAIL').checked;\n        bLaunchScript = document.getElementById('IMXMENU_LAUNCHSCRIPT').checked;\n        bAssignEvent = document.getElementById('IMXMENU_ASSIGNEVENT').checked;\n        bForwardTrap = document.getElementById('IMXMENU_FORWARDTRAP').checked;\n        bWriteToLog = document.getElementById('IMXMENU_WRITETOLOG').checked;\n        bClearEvent = document.getElementById('IMXMENU_CLEAREVENT').checked;\n\n        if ((!bSendPage) &&\n            (!bSendEmail) &&\n            (!bLaunchScript) &&\n            (!bAssignEvent) &&\n            (!bForwardTrap) &&\n            (!bWriteToLog) &&\n            (!bClearEvent))\n            {\n                alert(\"");
      out.print(aoneUIbean.getResString("MSG_PLEASE_SELECT_ACTION"));
      out.write("\");\n                return false;\n            }\n\n        ");
      if (com.hp.mx.utilities.MxCMS.isWindows()) {
      // Paging needs at least one entry in pagingUsers. Users still in userList are not counted.
      out.write("\n            //check paging params\n            if (bSendPage)\n            {\n                if (0 == document.getElementById('pagingUsers').options.length)\n                {\n                    alert (\"");
      out.print(aoneUIbean.getResString("MSG_PLEASE_SELECT_PAGING_USERS"));
      out.write("\");\n                    return false;\n                }\n            }\n        ");
      }
      // The To check only requires some text containing @. For example " a@b " passes after
      // trimming, and "admin" fails with MSG_MAIL_TO_INVALID.
      out.write("\n\n        // check email params\n        var mailTo = document.getElementById('mailTo').value;\n        mailTo = mailTo.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n        var mailCC = document.getElementById('mailCC').value;\n        mailCC = mailCC.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n        var mailSubject = document.getElementById('mailSubject').value;\n        mailSubject = mailSubject.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n        if (bSendEmail)\n        {\n            if ( 0 == mailTo.length )\n            {\n                alert( \"");
      out.print(aoneUIbean.getResString("MSG_MAIL_TO_MISSING"));
      out.write("\" );\n                return false;\n            }\n\n            if ( -1 == mailTo.indexOf(\"@\" ) )\n            {\n                alert( \"");
      out.print(aoneUIbean.getResString("MSG_MAIL_TO_INVALID"));
      out.write("\" );\n                return false;\n            }\n\n            if ( 0 != mailCC.length )\n            {\n                if ( -1 == mailCC.indexOf(\"@\" ) )\n                {\n                    alert( \"");
      out.print(aoneUIbean.getResString("MSG_MAIL_CC_INVALID"));
      // An empty CC or subject is replaced with a single space, so the posted field holds one
      // space rather than an empty value. A non-empty CC must contain @.
      out.write("\" );\n                    return false;\n                }\n            }\n            else\n            {\n                document.getElementById('mailCC').value = ' ';\n            }\n\n            if ( 0 == mailSubject.length )\n            {\n                document.getElementById('mailSubject').value = ' ';\n            }\n        }\n\n        // check launch app\n        if (bLaunchScript)\n        {\n            if (-1 == document.getElementById('appLaunchTool').selectedIndex)\n            {\n                alert( \"");
      out.print(aoneUIbean.getResString("MSG_APP_LAUNCH_TOOL_MISSING"));
      // The tool is checked twice: first that an option is selected, then that its trimmed value
      // is not blank. Both failures show the same message.
      out.write("\" );\n                return false;\n            }\n        }\n\n        // check app launch tool name\n        var appLaunchTool = document.getElementById('appLaunchTool').value;\n        appLaunchTool = appLaunchTool.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n        if (bLaunchScript)\n        {\n            if ( 0 == appLaunchTool.length )\n            {\n                alert( \"");
      out.print(aoneUIbean.getResString("MSG_APP_LAUNCH_TOOL_MISSING"));
      out.write("\" );\n                return false;\n            }\n        }\n\n        // check assignee\n        var assignee = document.getElementById('assignee').value;\n        assignee = assignee.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n        if (bAssignEvent)\n        {\n            if ( 0 == assignee.length )\n            {\n                alert( \"");
      out.print(aoneUIbean.getResString("MSG_ASSIGNEE_MISSING"));
      out.write("\" );\n                return false;\n            }\n        }\n\n        // check forward trap\n        if (bForwardTrap)\n        {\n            if (0 == document.getElementById('trapRecepients').options.length)\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("MSG_TRAP_RECEPIENTS_MISSING"));
      out.write("\");\n                return false;\n            }\n        }\n\n        return true;\n\n    }\n\n    function checkIPAddress(ipAddress)\n    {\n        var num;\n        var temp;\n        var dotCount = 0;\n        var pos;\n\n        if ( 0 == ipAddress.length )\n        {\n            alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_MISSING"));
      out.write("\");\n            return false;\n        }\n\n        var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n        if ( regExp.test( ipAddress ) )\n        {\n            alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        temp = ipAddress;\n\n        while (-1 != (pos = temp.indexOf(\".\")))\n        {\n            num = temp.substring(0, pos);\n            dotCount++;\n            temp = temp.substr(pos+1);\n\n            if (3 < dotCount)\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n\n            if (isNaN (num = parseInt(num)))\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n\n            if ((1 == dotCount) && (0 == num))\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n\n            if ((0 > num) || (255 < num))\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n        }\n\n        if (3 != dotCount)\n        {\n            alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        num = temp;\n\n        if (isNaN (num = parseInt(num)))\n        {\n            alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        if ((0 > num) || (255 < num))\n        {\n            alert (\"");
      out.print(aoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        return true;\n    }\n\n    function checkTrapRecepient(recep)\n    {\n        var s = new String(recep);\n        if ( 0 == s.length )\n        {\n            alert (\"");
      out.print(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n            return false;\n        }\n\n        var parts = s.split(\":\");\n        var host = \"\";\n        var port = \"\";\n\n        switch (parts.length)\n        {\n            case 1:\n            {\n                host = parts[0];\n                port = \"\";\n                break;\n            }\n            case 2:\n            {\n                host = parts[0];\n                port = parts[1];\n                break;\n            }\n            default:\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                return false;\n            }\n        }\n\n        if (port != \"\")\n        {\n            if (isNaN(port))\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                return false;\n            }\n        }\n\n        host = host.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n        if ((host == \"0.0.0.0\") || (host == \"255.255.255.255\"))\n        {\n            alert (\"");
      out.print(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      // A host whose first label is numeric and that has four labels must be all numeric.
      // Otherwise every label must be non-numeric, non-empty and pass the character test. So
      // 10.1.2 goes to the second branch and fails on its numeric first label, while a.b-c passes.
      out.write("\");\n            return false;\n        }\n\n        var regExp = new RegExp(\"[^-^_^0-9^a-z^A-Z^]\"); //matches anything that is not a letter, hyphen, underscore, or number.\n\n        parts = host.split(\".\");\n\n        var isRaw = true;\n\n        if (isNaN(parts[0]))\n        {\n            isRaw=false;\n        }\n\n        if (isRaw && (parts.length == 4))\n        {\n            var i=0;\n            for (i=0; i< parts.length; i++)\n            {\n                if (isNaN(parts[i]) || (parts[i] == \"\"))\n                {\n                    alert (\"");
      out.print(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                    return false;\n                }\n            }\n        }\n        else\n        {\n            var i=0;\n            for (i=0; i< parts.length; i++)\n            {\n                if (!isNaN(parts[i]) || (parts[i] == \"\"))\n                {\n                    alert (\"");
      out.print(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                    return false;\n                }\n\n                if ( regExp.test( parts[i] ) )\n                {\n                    alert (\"");
      out.print(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                    return false;\n                }\n            }\n        }\n\n        return true;\n    }\n\n    ");
      // The paging list functions are emitted only when isWindows() is true, together with the
      // send-page section they act on. addPagingUser shows an alert for an entry styled
      // isNotPagingUser but still moves it. Both move functions copy className so an entry keeps
      // its style, and both ignore any script error.
      if (com.hp.mx.utilities.MxCMS.isWindows()) {
      out.write("\n        function addPagingUser()\n        {\n            try\n            {\n                var curSel = document.getElementById('userList').selectedIndex;\n                if (-1 == curSel)\n                {\n                    return;\n                }\n\n                var curClass = document.getElementById('userList').options[curSel].className;\n\n                if ( curClass == 'isNotPagingUser' )\n                {\n                    alert (\"");
      out.print(aoneUIbean.getResString("MSG_NOT_PAGING_USER"));
      out.write("\");\n                }\n                var user = document.getElementById('userList').value;\n                var newOption = new Option(user, user);\n                var numOptions = document.getElementById('pagingUsers').options.length;\n\n                newOption.className = curClass;\n                document.getElementById('pagingUsers').options[numOptions] = newOption;\n                document.getElementById('userList').remove(curSel);\n            }\n            catch(err)\n            {\n                return;\n            }\n\n        }\n        function delPagingUser()\n        {\n            try\n            {\n                var curSel = document.getElementById('pagingUsers').selectedIndex;\n                if (-1 ==curSel)\n                {\n                    return;\n                }\n\n                var curClass = document.getElementById('pagingUsers').options[curSel].className;\n\n                var user = document.getElementById('pagingUsers').value;\n                var newOption = new Option(user, user);\n                var numOptions = document.getElementById('userList').options.length;\n");
      out.write("\n                newOption.className = curClass;\n                document.getElementById('userList').options[numOptions] = newOption;\n                document.getElementById('pagingUsers').remove(curSel);\n            }\n            catch(err)\n            {\n                return;\n            }\n        }\n        function toggleDelPagingUserButton()\n        {\n            if (0 == document.getElementById('pagingUsers').options.length)\n            {\n                if (-1 != document.getElementById('pagingUsers').selectedIndex)\n                {\n\t            ourButtonManager.disableButtonById('btnDelPagingUser');\n                }\n                else\n                {\n\t            ourButtonManager.enableButtonById('btnDelPagingUser');\n                }\n            }\n            else\n            {\n                ourButtonManager.enableButtonById('btnDelPagingUser');\n            }\n        }\n    ");
      }
      // addTrapRecepients ignores an empty text box and entries that fail checkTrapRecepient, and
      // clears the box after a successful add. It does not search the list, so the same recipient
      // can be added more than once.
      out.write("\n\n    function toggleDelButton()\n    {\n        if (0 == document.getElementById('trapRecepients').options.length)\n        {\n            if (-1 != document.getElementById('trapRecepients').selectedIndex)\n            {\n\t    ourButtonManager.disableButtonById('delTrapRecep');\n            }\n            else\n            {\n\t    ourButtonManager.enableButtonById('delTrapRecep');\n            }\n        }\n        else\n        {\n\t    ourButtonManager.enableButtonById('delTrapRecep');\n        }\n    }\n\n    function addTrapRecepients()\n    {\n        try\n        {\n            var recep = document.getElementById('txtForward').value;\n            if ('' == recep)\n            {\n                return;\n            }\n            if (!checkTrapRecepient(recep))\n            {\n                return;\n            }\n            var newOption = new Option(recep, recep);\n            var numOptions = document.getElementById('trapRecepients').options.length;\n            document.getElementById('trapRecepients').options[numOptions] = newOption;\n");
      // delTrapRecepients removes the selected option repeatedly until none is selected. With
      // several options selected, each pass removes the next one. It then disables the delete
      // button.
      out.write("            document.getElementById('txtForward').value = '';\n        }\n        catch(err)\n        {\n            return;\n        }\n\n    }\n    function delTrapRecepients()\n    {\n\n        try\n        {\n            while (true)\n            {\n                var curSel = document.getElementById('trapRecepients').selectedIndex;\n\n                if (-1 == curSel)\n                {\n   \t            ourButtonManager.disableButtonById('delTrapRecep');\n                    return;\n                }\n                document.getElementById('trapRecepients').remove(curSel);\n            }\n        }\n        catch(err)\n        {\n            return;\n        }\n    }\n</SCRIPT>\n\n");
      // The send-page section follows the same isWindows() condition as the scripts that read
      // IMXMENU_SENDPAGE and pagingUsers.
      if (com.hp.mx.utilities.MxCMS.isWindows()) {
      out.write("\n<!-- SENDPAGE -->\n    <script>menuIndent(0);</script>\n    <div id=\"SENDPAGE\" class=\"mxmenu-cascade\">\n    <input type=\"checkbox\" name=\"sendPage\" id=\"IMXMENU_SENDPAGE\" onClick=\"toggleDiv('SENDPAGE', 'mxtaglibs')\">\n    ");
      out.print(aoneUIbean.getResString("ACTION_DESC_PAGE"));
      out.write("<!--Send Page-->\n    </div>\n        <div class=\"mxmenu-hide\" id=\"MXMENU_SENDPAGE\">\n            <div class=\"mxmoredata\">\n                <table cellpadding=\"0\" cellspacing=\"0\" marginwidth=0 marginheight=0>\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td ><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\" ><div class=\"mxinsetsmall\"><b>");
      out.print(aoneUIbean.getResString("LIST_OF_USERS_LABEL"));
      out.write("</b></div></td>\n                        <td nowrap class=\"mxinset\" >&nbsp;</td>\n                        <td nowrap class=\"mxinset\" ><div class=\"mxinsetsmall\"><b>");
      out.print(aoneUIbean.getResString("USERS_TO_BE_PAGED_LABEL"));
      out.write("</b></div></td>\n                        <td nowrap class=\"mxinset\">&nbsp;</td>\n                    </tr><tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">\n                                <select id=\"userList\"\n                                    size=\"5\"\n                                    style=\"width:150\"\n                                    name=\"userList\">\n                                ");
       // The user list is filled only when the bean's send-page value is not "on", compared
       // without regard to case. When it is "on" the list is left empty here. That value must not
       // be null at this point.
       if (0 != aoneUIbean.getSendPage().compareToIgnoreCase("on")){
                                    ActionOnEventsUtil.getUserList(out,loginBean,"",true);}
      out.write("\n                            </select>\n                        </td>\n                        <td nowrap class=\"mxinset\">\n                            <table cellpadding=\"4\" cellspacing=0 marginwidth=0 marginheight=0>\n                                <tr>\n                                    <td nowrap >\n\t\t\t\t\t");
      // The move buttons are printed between the two lists, and their onclick handlers are
      // addPagingUser and delPagingUser.
      selectPageButtons.dumpButtons(out);
      out.write("\n                                </tr>\n                            </table>\n                        </td>\n                        <td nowrap class=\"mxinset\" >\n                            <select id=\"pagingUsers\" name=\"pagingUsers\"\n                                size=\"5\" style=\"width:150\" multiple='false'\n                                onchange=\"toggleDelPagingUserButton()\"\n                                name=\"selBrowseUsers\">\n                            </select>\n                            </td>\n                        <td class=\"mxinset\">\n                            &nbsp;\n                        </td>\n                    </tr><!--tr>                            <td><script>menuIndent(2);</script></td>                            <td class=\"mxinset\">&nbsp;</td>                         <td class=\"mxinset\">&nbsp;</td>                         <td  nowrap class=\"mxinset\">                                <table>                                 <tr>                                        <td  nowrap class=\"mxinset\" align='center'>                                         <img src='../img/arrowUp.gif'></img>                                        </td>                                   </tr><tr>                                       <td  nowrap class=\"mxinset\" align='center'>                                         <img src='../img/arrowDown.gif'></img>                                      </td>                                   </tr>                               </table>                            </td>                       </tr><tr>                           <td><script>menuIndent(2);</script></td>                            <td class=\"mxinset\">&nbsp;</td>                         <td class=\"mxinset\">&nbsp;</td>                         <td align=right nowrap class=\"mxinset\"><INPUT class=\"mxinsetsmall\" type=button value=\"Test\" id=button2 name=button2></td>                       </TR-->\n");
      out.write("                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                </table>\n            </div>\n        </div>\n<!-- End SENDPAGE -->\n");
      }
      // The ids mailTo, mailCC and mailSubject are the ones validateActions reads. The name
      // attributes are the ones posted with the form.
      out.write("\n<!-- SENDEMAIL -->\n    <script>menuIndent(0);</script>\n    <div id=\"SENDEMAIL\" class=\"mxmenu-cascade\">\n    <input type=\"checkbox\" name=\"sendMail\" id=\"IMXMENU_SENDEMAIL\" onClick=\"toggleDiv('SENDEMAIL', 'mxtaglibs')\">\n    ");
      out.print(aoneUIbean.getResString("ACTION_DESC_EMAIL"));
      out.write("<!--Send Email-->\n    </div>\n        <div class=\"mxmenu-hide\" id=\"MXMENU_SENDEMAIL\">\n            <div class=\"mxmoredata\">\n                <table cellpadding=\"0\" cellspacing=\"0\">\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">");
      out.print(aoneUIbean.getResString("MAIL_TO_LABEL"));
      out.write("</td>\n                        <td nowrap class=\"mxinset\"><input size=\"35\" id=\"mailTo\" name=\"mailTo\" style=\"FONT: 10pt arial\"></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr><tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">");
      out.print(aoneUIbean.getResString("MAIL_CC_LABEL"));
      out.write("</td>\n                        <td nowrap class=\"mxinset\"><input size=\"35\" id=\"mailCC\" name=\"mailCC\" style=\"FONT: 10pt arial\"></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr><tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">");
      out.print(aoneUIbean.getResString("MAIL_SUBJECT_LABEL"));
      out.write("</td>\n                        <td nowrap class=\"mxinset\"><input size=\"35\" id=\"mailSubject\" name=\"mailSubject\" style=\"FONT: 10pt arial\"></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr><tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">");
      out.print(aoneUIbean.getResString("MAIL_FORMAT_LABEL"));
      out.write("</td>\n                        <td nowrap class=\"mxinset\">\n                            <select id=\"mailFormat\" name=\"mailFormat\">\n                                <option>");
      out.print(aoneUIbean.getResString("MAIL_FORMAT_STD_LABEL"));
      out.write("</option>\n                                <option>");
      out.print(aoneUIbean.getResString("MAIL_FORMAT_PGR_LABEL"));
      out.write("</option>\n                                <option>");
      out.print(aoneUIbean.getResString("MAIL_FORMAT_HTML_LABEL"));
      out.write("</option>\n                            </select>\n                        </td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr><tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">");
      out.print(aoneUIbean.getResString("MAIL_ENCODING_LABEL"));
      // The option values are charset names and are what the form posts; only the visible labels
      // come from resources.
      out.write("</td>\n                        <td nowrap class=\"mxinset\">\n                            <select id=\"mailEncoding\" name=\"mailEncoding\">\n                                <option value=\"ISO-8859-1\">");
      out.print(aoneUIbean.getResString("MAIL_ENCODING_ISO_8859_1_LABEL"));
      out.write("</option>\n                                <option value=\"UTF-8\">");
      out.print(aoneUIbean.getResString("MAIL_ENCODING_UTF8_LABEL"));
      out.write("</option>\n                                <option value=\"ISO-2022-JP\">");
      out.print(aoneUIbean.getResString("MAIL_ENCODING_ISO2022JP_LABEL"));
      out.write("</option>\n                                <option value =\"Shift_JIS\">");
      out.print(aoneUIbean.getResString("MAIL_ENCODING_SJIS_LABEL"));
      out.write("</option>\n                                <option value=\"EUC-JP\">");
      out.print(aoneUIbean.getResString("MAIL_ENCODING_EUCJP_LABEL"));
      out.write("</option>\n                            </select>\n                        </td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                </table>\n            </div>\n        </div>\n<!-- End SENDEMAIL -->\n<!-- LAUNCHSCRIPT -->\n    <script>menuIndent(0);</script>\n    <div id=\"LAUNCHSCRIPT\" class=\"mxmenu-cascade\">\n    <input type=\"checkbox\" name=\"launchApp\" id=\"IMXMENU_LAUNCHSCRIPT\" onClick=\"toggleDiv('LAUNCHSCRIPT', 'mxtaglibs')\">\n    ");
      out.print(aoneUIbean.getResString("ACTION_DESC_APPLAUNCH"));
      out.write("<!--Launch Script-->\n    </div>\n        <div class=\"mxmenu-hide\" id=\"MXMENU_LAUNCHSCRIPT\">\n            <div class=\"mxmoredata\">\n                <table cellpadding=\"0\" cellspacing=\"0\">\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr><tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">");
      out.print(aoneUIbean.getResString("APP_LAUNCH_TOOL_LABEL"));
      out.write("</td><!--td nowrap><INPUT TYPE=\"text\" size=20 value=\"\" id=txtLaunchApp name=txtLaunchApp style=\"font:10 pt arial;\"></td--><!--td nowrap><INPUT type=button value=\"...\" id=\"btnBrowse\" name=\"btnBrowse\" style=\"font:10 pt arial;\"></td-->\n                        <td nowrap class=\"mxinset\">\n                            <select id=\"appLaunchTool\" name=\"appLaunchTool\" style=\"width:250\">\n                                ");
      // The tool list is written straight into this select. validateActions needs a selected
      // option with a non-blank value when launch is ticked.
      ActionOnEventsUtil.getAppLaunchToolList(out,loginBean);
      out.write("\n                            </select>\n                        </td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr><tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr><!--tr>                            <td><script>menuIndent(2);</script></td>                            <td class=\"mxinset\">&nbsp;</td>                         <td class=\"mxinset\">&nbsp;</td>                         <td align=right nowrap class=\"mxinset\"><INPUT class=\"mxinsetsmall\" type=button value=\"Test\" id=button2 name=button2></td>                       </TR-->\n                </table>\n            </div>\n        </div>\n<!-- End LAUNCHSCRIPT -->\n<!-- ASSIGNEVENT -->\n    <script>menuIndent(0);</script>\n    <div id=\"ASSIGNEVENT\" class=\"mxmenu-cascade\">\n    <input type=\"checkbox\" name=\"assignEvent\" id=\"IMXMENU_ASSIGNEVENT\" onClick=\"toggleDiv('ASSIGNEVENT', 'mxtaglibs')\">\n");
      out.write("    ");
      out.print(aoneUIbean.getResString("ACTION_DESC_ASSIGN"));
      out.write("<!--Assign-->\n    </div>\n        <div class=\"mxmenu-hide\" id=\"MXMENU_ASSIGNEVENT\">\n            <div class=\"mxmoredata\">\n                <table cellpadding=\"0\" cellspacing=\"0\">\n                   <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td nowrap class=\"mxinset\">");
      out.print(aoneUIbean.getResString("ASSIGNEE_LABEL"));
      // The text box txtForward has no name, so it is never posted. Only entries moved into the
      // trapRecepients list reach the next page.
      out.write("</td>\n                        <td nowrap class=\"mxinset\">\n                            <input type=text id=\"assignee\" name=\"assignee\" style=\"width:150\">\n                        </td>\n                    </tr>\n                   <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                   </tr>\n                </table>\n            </div>\n        </div>\n<!-- End ASSIGNEVENT -->\n<!-- FORWARDTRAP -->\n    <script>menuIndent(0);</script>\n    <div id=\"FORWARDTRAP\" class=\"mxmenu-cascade\">\n    <input type=\"checkbox\" name=\"forwardTrap\" id=\"IMXMENU_FORWARDTRAP\" onClick=\"toggleDiv('FORWARDTRAP', 'mxtaglibs')\">\n    ");
      out.print(aoneUIbean.getResString("ACTION_DESC_FORWARD"));
      out.write("<!--Forward as SNMP Trap-->\n    </div>\n        <div class=\"mxmenu-hide\" id=\"MXMENU_FORWARDTRAP\">\n            <div class=\"mxmoredata\">\n                <table cellpadding=\"0\" cellspacing=\"0\">\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n\n                        <td class=\"mxinset\">&nbsp;</td>\n\n\n\n                        <td nowrap class=\"mxinset\" valign = top>\n\n                        <table cellpadding=\"0\" cellspacing=\"0\">\n                          <tr>\n                            <td class=\"mxinset\">&nbsp;</td>\n                          </tr><tr>\n                            <td class=\"mxinset\">&nbsp;</td>\n                          </tr>\n                          <tr>\n                            <td nowrap >");
      out.print(aoneUIbean.getResString("FORWARD_TO_LABEL"));
      out.write("</td>\n                            <td> <input type=\"text\" size=\"20\" id=\"txtForward\"> </td>\n                          </tr>\n                        </table>\n                        </td>\n                        <td nowrap class=\"mxinset\">\n                            <table>\n                                <tr>\n\t\t\t\t<td>\n\n\t\t\t        ");
      addButton.dumpButtons(out);
      out.write("\n\n\t\t\t\t</td>\n\t\t\t\t</div>\n\n                                </tr>\n                            </table>\n                        </td>\n                        <td nowrap class=\"mxinset\">\n                            <table>\n                                <tr>\n                                    <td nowrap class=\"mxinset\"><div class=\"mxinsetsmall\"><b>");
      out.print(aoneUIbean.getResString("TRAP_RECEPIENTS_LABEL"));
      // nextPage selects every option in this list before submitting, because a select posts only
      // its selected options.
      out.write("</b></div></td>\n                                </tr><tr>\n                                    <td nowrap class=\"mxinset\">\n                                        <select id='trapRecepients'\n                                            size=\"2\" style=\"width:150\"\n                                            name=\"trapRecepients\"\n                                            multiple='false'\n                                            onChange='toggleDelButton()'>\n                                        </select>\n                                    </td>\n                                </tr><tr>\n                                    <td nowrap class=\"mxinset\" marginheight=\"5\">\n\n\t\t\t\t        ");
      delButton.dumpButtons(out);
      // The log and clear actions have no extra fields, so validateActions only looks at their
      // checkboxes.
      out.write("\n\n                \n                                    </td>\n                                </tr>\n                            </table>\n                        </td>\n                    </tr>\n                    <tr>\n                        <td><script>menuIndent(2);</script></td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                        <td class=\"mxinset\">&nbsp;</td>\n                    </tr>\n                </table>\n            </div>\n        </div>\n<!-- End FORWARDTRAP -->\n<!--hr color=\"#e9e6e4\" align=left-->\n<!-- WRITETOLOG -->\n    <script>menuIndent(0);</script>\n    <div id=\"WRITETOLOG\" class=\"mxmenu-cascade\">\n    <input type=\"checkbox\" name=\"logEvent\" id=\"IMXMENU_WRITETOLOG\" onClick=\"toggleDiv('WRITETOLOG', 'mxtaglibs')\">\n    ");
      out.print(aoneUIbean.getResString("ACTION_DESC_LOG"));
      out.write("<!--Write To System Log-->\n    </div>\n        <div class=\"mxmenu-hide\" id=\"MXMENU_WRITETOLOG\">\n            <div class=\"mxmoredata\">\n            </div>\n        </div>\n<!-- End WRITETOLOG -->\n<!-- CLEAREVENT -->\n    <script>menuIndent(0);</script>\n    <div id=\"CLEAREVENT\" class=\"mxmenu-cascade\">\n    <input type=\"checkbox\" name=\"clearEvent\" id=\"IMXMENU_CLEAREVENT\" onClick=\"toggleDiv('CLEAREVENT', 'mxtaglibs')\">\n    ");
      out.print(aoneUIbean.getResString("ACTION_DESC_CLEAR"));
      out.write("<!--Clear Event-->\n    </div>\n        <div class=\"mxmenu-hide\" id=\"MXMENU_CLEAREVENT\">\n            <div class=\"mxmoredata\">\n            </div>\n        </div>\n<!-- End CLEAREVENT -->\n");
      // nextPage submits only after validateActions passes. It first makes the paging list (when
      // isWindows() is true) and the trap list multi-select and selects every option, so every
      // entry is posted and not just the highlighted one.
      out.write("\n                    </TD></TR>\n                </TABLE>\n             </TD>\n         </TR>\n     </TABLE>\n    <!-- End Data -->\n     <SCRIPT language='javascript'>\n        function nextPage()\n        {\n            if (!validateActions())\n            {\n                return false;\n            }\n\n            var i;\n\n            ");
      if (com.hp.mx.utilities.MxCMS.isWindows()) {
      out.write("\n                document.getElementById('pagingUsers').multiple='true';\n\n                for (i=0; i< document.getElementById('pagingUsers').options.length;i++)\n                {\n                    document.getElementById('pagingUsers').options[i].selected = 'true';\n                }\n            ");
      }
      out.write("\n\n            document.getElementById('trapRecepients').multiple='true';\n\n            for (i=0; i< document.getElementById('trapRecepients').options.length;i++)\n            {\n                document.getElementById('trapRecepients').options[i].selected = 'true';\n            }\n\n            document.getElementById('frmNotification').action='");
      // The next step's address comes from a resource string, and the three query values travel
      // with it so the following page keeps the same frame, request type and mode.
      out.print(aoneUIbean.getResString("TIME_FILTER_PAGE_URL"));
      out.write("?botframe=");
      // botframe is escaped because it is request data placed inside a single-quoted script
      // string.
      out.print(escapeJs(botframe));
      out.write("&reqType=' + '");
      // This uses the raw parameter, not the defaulted reqType, so with no parameter the URL
      // carries reqType=null instead of new.
      out.print(escapeJs(request.getParameter("reqType")));
      out.write("' + '&wizardMode=' + '");
      // wizardMode is an int that can only be 0 or 1, so it is printed without escaping.
      out.print(wizardMode);
      // Both sides of this comparison are fixed when the page is built, so the browser always
      // takes the same branch. Mode 0 goes back to the event-list page and mode 1 goes back to the
      // systems page, matching the step before actions in each list.
      out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function prevPage()\n        {\n            if (\"");
      out.print(wizardMode);
      out.write("\" == \"");
      out.print(0);
      out.write("\")\n            {\n                document.getElementById('frmNotification').action='");
      out.print(aoneUIbean.getResString("EVENT_LIST_PAGE_URL"));
      out.write("?botframe=");
      out.print(escapeJs(botframe));
      out.write("&reqType=' + '");
      out.print(escapeJs(request.getParameter("reqType")));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n            }\n            else\n            {\n                document.getElementById('frmNotification').action='");
      out.print(aoneUIbean.getResString("SYSTEMS_PAGE_URL"));
      out.write("?botframe=");
      out.print(escapeJs(botframe));
      out.write("&reqType=' + '");
      out.print(escapeJs(request.getParameter("reqType")));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      // After confirmation, edit mode moves the parent document to the manage page, and any other
      // mode moves this document back to the name page with cancel=true. Nothing is submitted, so
      // the entries on this page are discarded.
      out.write("';\n            }\n            document.getElementById('frmNotification').submit();\n        }\n        function cancelChanges()\n        {\n            if ( true == confirm('");
      out.print(aoneUIbean.getResString("CANCEL_CONF_MSG"));
      out.write("') )\n            {\n                ");
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean bean3 = aoneUIbean; 
                        if (reqType.equalsIgnoreCase("edit")) {
      out.write("\n                    parent.document.location=\n                        '");
      out.print(aoneUIbean.getResString("MANAGE_PAGE_URL"));
      out.write("?reqType='\n                        + '");
      // Unlike the next and back URLs, this uses the defaulted reqType, so a request without the
      // parameter yields reqType=new.
      out.print( escapeJs(reqType) );
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n                    ");
 } else {
      out.write("\n                    document.location=\n                        '");
      out.print(aoneUIbean.getResString("NAME_PAGE_URL"));
      out.write("?reqType='\n                        + '");
      out.print( escapeJs(reqType) );
      // The pieces join to, for example, NAME_PAGE_URL?reqType=new&cancel=true&wizardMode=0.
      out.write("&cancel=true' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n                    ");
 } 
      out.write("\n            }\n        }\n    </SCRIPT>\n");
      out.write("\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
      // The Back and Next bar is printed after the closing FORM tag. It works only through the
      // script handlers, which set the action and call submit on the form by id.
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n\n");
      out.write("\n<BR>\n<BR>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
      // Returning here skips the forward in the else branch. The page context is still released in
      // finally.
      return;
    } else{
      out.write("\n        ");

        // Forwarding throws away the buffered newlines written so far. This works because the
        // 8192-byte buffer has not been flushed to the client at this point.
        pageContext.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
    }
    } catch (Throwable t) {
      // SkipPageException is passed over silently. For any other Throwable, buffered output that
      // has not yet been sent is cleared when the writer is buffered, and the error goes to the
      // page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the logout return, the return after rendering, the forward
      // and an exception. The test guards the case where getDefaultFactory itself failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
