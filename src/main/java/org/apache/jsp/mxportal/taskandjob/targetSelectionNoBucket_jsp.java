/*
 * Serves one step of a task wizard, in which the user picks target nodes, as an HTML page with
 * inline script. On each request it fetches or creates four session-scoped beans and forwards
 * users who lack the tool-authorization privilege. On a request with neither apply nor prev it
 * initializes a fresh target selection; otherwise it reuses the limit stored on the wizard
 * instance. It then saves the selected nodes, limits listType and selectionType to known words,
 * and writes script variables from escaped request values, resource strings and counts for the
 * inline functions. With no-show it emits only a body that calls parent.loadFirstPage(); otherwise
 * it builds the button tables and iframes and loads selectionMenu.jsp into the menu iframe.
 */
package org.apache.jsp.mxportal.taskandjob;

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

/**
 * Runs as a JSP page servlet on the Jasper runtime; HttpJspBase routes each request to
 * _jspService, and JspSourceDependent lets the container ask for the page's dependencies.
 */
public final class targetSelectionNoBucket_jsp extends HttpJspBase implements JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Returns whatever the static vector holds; the shown code never assigns it.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // escapes a value for a quoted script string; null stays null
  private static String jsEscape(String s) {
    // A null input gives null, and out.print(null) on a JspWriter writes the four letters null, so
    // an absent parameter reaches the script as 'null' or "null"; the button code below tests for
    // exactly that word.
    if (s == null) return null;
    // The buffer starts at the input length; each escaped character adds five more characters, so
    // it may grow.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int k = hex.length(); k < 4; k++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // lets only a plain call of a named function, without arguments or with this, through as a
  // script statement; any other value gives null
  private static String jsCall(String s) {
    // matches() must cover the whole string: one or more word characters or dots, then either ()
    // or (this). Example: "wizard.next(this)" passes unchanged, while "next('x')" or "a();b()"
    // gives null.
    if (s == null || !s.matches("[\\w.]+\\((this)?\\)")) return null;
    return s;
  }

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
      // Arguments are: no error page, a session is needed, an 8192-character output buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking the session means two requests in the same session cannot each create a bean and
      // store it; the second one finds the stored bean and reuses it. The three blocks below
      // follow the same pattern for their beans.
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
		// The wizard bean holds the wizard instances looked up below by timeStamp, so it must
		// survive across the requests of one wizard run.
		taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
		if (taskWizardBean == null){
			taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
			_jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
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
      com.hp.mx.portal.res.MxResourceBean rbsettings = null;
      synchronized (session) {
        rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
          rbsettings = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n\n\n\n\n\n\n");

        // The privilege check runs before any selection state is read or changed.
        if (!loginBean.getMxUser().hasPrivilege(
            com.hp.mx.core.subjects.MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {

      out.write("\n        ");

          // The forward hands the request to the not-privileged page; the return stops this page
          // from writing anything after it, and the finally block still releases the page context.
          _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
          return;

        }

      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
      // The settings bundle is bound to the login bean here and later supplies the page title.
      rbsettings.init(loginBean,"MxSettings");
      // When the login bean reports its logout condition for this page, the method ends with no
      // further output.
      if ( loginBean.checkLogoutConditionForWebPage(pageContext) ){
        return;
    }

	int success = 0;
	// Both flags count only whether the parameter is present; any value, even an empty one, sets
	// them.
	boolean apply = (request.getParameter("apply") != null);
	boolean prev = (request.getParameter("prev") != null);
	String taskWizard = request.getParameter("taskWizard");
	String snapOff = request.getParameter("snapoff");
	// timeStamp keys the wizard instance inside the wizard bean and is also echoed into the script
	// and passed to selectionMenu.jsp, so all of them address the same instance.
	String timeStamp = request.getParameter("timeStamp");
	
    com.hp.mx.portal.taskandjob.MxTaskWizardInstance inst =
        (com.hp.mx.portal.taskandjob.MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
	// -1 stands for no limit supplied.
	int maxTargets = -1;
	if (!apply && !prev) {
		if (request.getParameter("max-targets") != null) {
			// A value that is not a number is swallowed and leaves -1. Example: max-targets=5
			// gives 5, while max-targets=abc or no parameter gives -1.
			try { maxTargets = Integer.parseInt(request.getParameter("max-targets")); } catch (Throwable t) { };
		} 
        // Whether the taskWizard parameter is present is passed on as a boolean; the parsed limit
        // and snapoff go with it.
        taskWizardBean.initTargetSelection(selectionBean, loginBean, taskWizard != null, timeStamp, maxTargets, snapOff);
        // Fetched again so that inst is whatever instance the bean holds for timeStamp after
        // initialization, and the selections on that instance are then cleared.
        inst = (com.hp.mx.portal.taskandjob.MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
        inst.clearWizardSelections();
	}
	else {
		// On apply or prev, the max-targets request parameter is ignored and the limit saved on
		// the instance is used.
		maxTargets = inst.getMaxTargets();
	}

    // This bundle supplies the button and label strings written into the script.
    com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle rb = inst.getRB();

    // If Apply was hit - clear the edit task message
    if ( apply )
    {
        inst.clearEditTaskMessage();
    }
    // Runs on every request, whether or not apply is set, so the instance's saved nodes are
    // refreshed before the count and string below are read.
    success = inst.saveSelectedNodes();

	String selectedNodes = inst.getSelectedNodesString();
	String listType = request.getParameter("listType");
	String selectionType = request.getParameter("selectionType");
	
	// A missing selectionType becomes "" when no limit was given and "individual" when one was.
	// Example: max-targets=1 with no selectionType gives "individual".
	if (selectionType == null) {
		if (maxTargets == -1) {
			selectionType = "";
		}
		else {
			selectionType = "individual";
		}
	} 
	else if (!selectionType.equalsIgnoreCase("list") && !selectionType.equalsIgnoreCase("individual") &&
	         !selectionType.equalsIgnoreCase("collection") && !selectionType.equalsIgnoreCase("list collection") &&
	         !selectionType.equalsIgnoreCase("collection list")) {
		selectionType = "";
	}
	// A missing value, or any value other than one of the two names, becomes both names separated
	// by a space; that combined default itself, if sent back, is also replaced by the same string.
	if (listType == null) {
		listType = "systemLists" + " " + "eventLists";
	}
	else if (!listType.equalsIgnoreCase("systemLists") && !listType.equalsIgnoreCase("eventLists")) {
		listType = "systemLists" + " " + "eventLists";
	}

    // Absent button parameters stay null here and are printed as the word null in the script.
    String btn1Text     = request.getParameter("btn1Text");
    String btn1Function = request.getParameter("btn1Function");
    String btn2Text     = request.getParameter("btn2Text");
    String btn2Function = request.getParameter("btn2Function");
    String btn3Text     = request.getParameter("btn3Text");
    String btn3Function = request.getParameter("btn3Function");
    String targetsRequired = request.getParameter("targetsRequired");

    boolean nodesRequired = true;
    // Only the exact lowercase "false" turns the requirement off; "False" or any other value keeps
    // nodesRequired true.
    if ( (targetsRequired != null) && (targetsRequired.equals("false")) )
    {
        nodesRequired = false;
    }

    // One count drives both the nodesSelected flag and the row count used by setTableHeight in the
    // script.
    int numSelectedNodes = inst.getNumNodesSelected();
    boolean nodesSelected = numSelectedNodes > 0;

      // The context path is written as the fixed literal /mxportal, not taken from the request.
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/targetSelection.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // added by jdoe\n            var IFRAME_TOP = true;\n            var minWidth   = 0;\n\n\n            var doneSelecting = ");
      // Prints true or false, so doneSelecting is true exactly when the apply parameter is
      // present.
      out.print(request.getParameter("apply") != null);
      out.write(";\n            if (doneSelecting)\n            {\n                ");

                    String applyFunction = request.getParameter("applyFunction");

                
      out.write("\n                ");
      // Only a plain call that passes jsCall is written as a bare script statement; anything else
      // prints the word null, an expression statement that does nothing, after which the page
      // replaces itself with the blank page.
      out.print(jsCall(applyFunction));
      out.write("\n                location.replace(\"");
      out.print("/mxportal");
      out.write("/home/MxBlank.html\");\n            }\n\n\n            // save the timeStamp\n            var timeStamp    = \"");
      // Written inside double quotes, so it passes through jsEscape.
      out.print(jsEscape(timeStamp));
      out.write("\";\n            // used to properly set the < iframe> height for the node list\n            var clientHeight = 0;\n            var clientWidth  = 0;\n            var query        = \"");
      // Removes only the first "&prev=1", so the saved query no longer carries prev. Example:
      // "a=1&prev=1&b=2" becomes "a=1&b=2"; a leading "prev=1" with no ampersand is left as is.
      out.print(jsEscape(request.getQueryString().replaceFirst("&prev=1","")));
      out.write("\";\n            //////////////////////////////////////////////\n            // saveClientHeight()\n            //////////////////////////////////////////////\n            function saveClientHeight()\n            {\n                var iframe = MxPortalGetWorkspaceFrame();\n\n                if (iframe != null)\n                {\n                    clientHeight = iframe.contentWindow.document.body.clientHeight;\n                    clientWidth  = iframe.contentWindow.document.body.clientWidth;\n                    setTimeout('saveClientHeight()', RESIZE_TIMEOUT);\n                }\n            }\n            //////////////////////////////////////////////\n            // resource string for targetSelection.js\n            //////////////////////////////////////////////\n            var apply           = '");
      // Resource strings are placed inside single-quoted script strings.
      out.print(rb.getString("APPLY_BUTTON"));
      out.write("';\n            var cancel          = '");
      out.print(rb.getString("CANCEL_BUTTON"));
      out.write("';\n            var addTargets      = '");
      out.print(rb.getString("ADD_TARGETS"));
      out.write("';\n            var removeTargets   = '");
      out.print(rb.getString("REMOVE_TARGETS"));
      out.write("';\n            var addTargetsBy    = '");
      out.print(rb.getString("ADD_TARGETS_BY"));
      out.write("';\n            var selectText      = '");
      out.print(rb.getString("SELECT_TEXT"));
      out.write("';\n            var itselfText      = '");
      out.print(rb.getString("ITSELF_TEXT"));
      out.write("';\n            //////////////////////////////////////////////\n            // button text in javascript\n            //////////////////////////////////////////////\n            var btn1Text          = '");
      // Button text is escaped for its single-quoted string; btn1Function and btn3Function go
      // through jsCall first, so a rejected value reaches the script as 'null', the same as an
      // absent one.
      out.print(jsEscape(btn1Text));
      out.write("';\n            var btn1Function      = '");
      out.print(jsEscape(jsCall(btn1Function)));
      out.write("';\n            var btn2Text          = '");
      out.print(jsEscape(btn2Text));
      out.write("';\n            var btn2Function      = '");
      out.print(jsEscape(btn2Function));
      out.write("';\n            var btn3Text          = '");
      out.print(jsEscape(btn3Text));
      out.write("';\n            var btn3Function      = '");
      out.print(jsEscape(jsCall(btn3Function)));
      out.write("';\n            var listType          = '");
      // Printed without escaping; the checks above limit both values to the fixed words, in any
      // letter case, or to the empty string.
      out.print(listType);
      out.write("';\n            var selectionType     = '");
      out.print(selectionType);
      out.write("';\n            //////////////////////////////////////////////\n            // params for Target Selection\n            //////////////////////////////////////////////\n            var nodesRequired     = ");
      // Java booleans print as true or false, which the script reads as boolean literals.
      out.print(nodesRequired);
      out.write(";\n            var nodesSelected     = ");
      out.print(nodesSelected);
      out.write(";\n            var somethingSelected = (nodesSelected == true);\n            var changeTargetsOpen = false;\n            // the string of selected nodes to display\n            var selectedNodes     = \"");
      // The selected-node string is written between double quotes and is also copied into the task
      // wizard parent frame when taskWizard is present.
      out.print(selectedNodes);
      out.write("\";\n            var selectionLocked   = false;\n\n            if (");
      // Prints a bare null when the parameter is absent and a quoted, escaped string otherwise, so
      // the script's != null test matches the presence of taskWizard.
      out.print(taskWizard == null ? "null" : "\"" + jsEscape(taskWizard) + "\"");
      out.write(" != null)\n            {\n                // if we're from Task Wizard, check for \"lockTargetSelection\" tool attribute\n                selectionLocked = ");
      // The lock flag is only written into the script branch that runs when taskWizard is present;
      // otherwise selectionLocked stays false.
      out.print(inst.isToolTargetLocked());
      out.write(";\n                // update task wizard with persistent information\n                findTaskWizardParent(this).selectedNodes = selectedNodes;\n            }\n            //////////////////////////////////////////////\n            // if there are no nodes selected, open the \"selectionMenu\"\n            //////////////////////////////////////////////\n            if (nodesRequired == true)\n            {\n                if (somethingSelected == false)\n                {\n                    changeTargetsOpen = true;\n                }\n            }\n            /////////////////////////////////////////////////\n            // enableApplyButton()\n            /////////////////////////////////////////////////\n            function enableApplyButton(enable)\n            {\n                if (enable == true)\n                {\n                    ourButtonManager.enableButton(document.getElementById('applyTop'));\n                    ourButtonManager.enableButton(document.getElementById('applyBottom'));\n                }\n                else\n");
      out.write("                {\n                    ourButtonManager.disableButton(document.getElementById('applyTop'));\n                    ourButtonManager.disableButton(document.getElementById('applyBottom'));\n                }\n            }\n            /////////////////////////////////////////////////\n            // getTimeStamp()\n            /////////////////////////////////////////////////\n            function getTimeStamp()\n            {\n                 return timeStamp;\n            }\n            /////////////////////////////////////////////////\n            // setTableHeight()\n            /////////////////////////////////////////////////\n            function setTableHeight()\n            {\n                // if this IFRAME does not exist, then there is nothing more to do\n                var nodeBucket = document.getElementById('nodeBucket');\n                if (nodeBucket == null)\n                {\n                    return;\n                }\n\n                var iframe       = document.getElementById('DPI');\n                var rowHeight    = iframe.contentWindow.getCellHeight();\n");
      out.write("                var titleHeight  = iframe.contentWindow.getTitleHeight();\n\n                var rowsDisplayed = ");
      // The server-side count seeds rowsDisplayed, which the script then clamps. Example: a count
      // of 0 stays 0, so the bucket height is the title height alone.
      out.print(numSelectedNodes);
      out.write(";\n\n                if ((rowsDisplayed < NODE_BUCKET_MIN_DISPLAYED) && (rowsDisplayed > 0))\n                {\n                    rowsDisplayed = NODE_BUCKET_MIN_DISPLAYED;\n                }\n\n                if (rowsDisplayed > NODE_BUCKET_MAX_DISPLAYED)\n                {\n                    rowsDisplayed = NODE_BUCKET_MAX_DISPLAYED;\n                }\n\n                var divHeight = (rowHeight * rowsDisplayed) + titleHeight;\n                nodeBucket.style.height = divHeight;\n            }\n            /////////////////////////////////////////////////\n            // myOnLoad()\n            /////////////////////////////////////////////////\n            function myOnLoad()\n            {\n                setTableHeight();\n                MxPortalManageMenuRefreshSelections();\n            }\n            /////////////////////////////////////////////////\n            // displaySelectTargetsButtons()\n            // (Overrides function in targetSelection.js)\n            /////////////////////////////////////////////////\n            function displaySelectTargetsButtons()\n");
      // The first table has cells btn1 to btn4; the code below puts custom button 3 in cell btn1,
      // add targets in btn2 and custom button 1 in btn3.
      out.write("            {\n                document.write(\"<br>\");\n                document.write(\"<table border='0' cellspacing='0' cellpadding='0' style='width:100%'>\");\n                document.write(\"<tr>\");\n                document.write(\"<td style='width:100%' nowrap></td>\");\n                document.write(\"<td id='btn1' align='right' nowrap></td>\");\n                document.write(\"<td id='btn2' align='right' nowrap></td>\");\n                document.write(\"<td id='btn2_1' align='right' nowrap></td>\");\n                document.write(\"<td id='btn3' align='right' nowrap></td>\");\n                document.write(\"<td id='btn4' align='right' nowrap></td>\");\n                document.write(\"</tr>\");\n                document.write(\"</table>\");\n\n                document.write(\"<table border='0' cellspacing='0' cellpadding='0' style='width:100%'>\");\n                document.write(\"<tr id='hrRow' style='visibility:hidden'>\");\n\n                document.write(\"<td colspan='5'><hr></td>\")\n\n                document.write(\"</tr>\");\n                document.write(\"<tr id='applyRow' style='visibility:hidden'>\");\n");
      out.write("                document.write(\"<td style='width:100%' nowrap valign='bottom'><b>\");\n                document.write(addTargetsBy);\n                document.write(\"</b></td>\");\n                document.write(\"<td id='btn1b' align='right' nowrap></td>\");\n                document.write(\"<td id='btn2b' align='right' nowrap></td>\");\n                document.write(\"</tr>\");\n                document.write(\"</table>\");\n\n                if ((nodesSelected == true) || (nodesRequired == false))\n                {\n                    // If this tool has defined \"lockTargetSelection\", then don't display\n                    // 'Add Targets' or 'Remove Targets' button; Do this only if we are from\n                    // Task Wizard\n                    if (selectionLocked == false)\n                    {\n                        populateButtonCell(document.getElementById(\"btn2\"), BTN_ADD_TARGETS);\n                        //populateButtonCell(document.getElementById(\"btn2_1\"), BTN_REMOVE_TARGETS);\n                    }\n\n                    populateButtonCell(document.getElementById(\"btn1b\"), BTN_NO_BUTTON);\n");
      // Compares with the word 'null', which is what an absent button parameter, or a function
      // rejected by jsCall, becomes.
      out.write("                }\n                else\n                {\n                    populateButtonCell(document.getElementById(\"btn2\"), BTN_NO_BUTTON);\n                    populateButtonCell(document.getElementById(\"btn1b\"), BTN_NO_BUTTON);\n                    populateButtonCell(document.getElementById(\"btn2b\"), BTN_APPLY_TARGETS, null, null, \"applyTop\");\n                }\n\n                // default settings for \"user custom button 3\"\n                if (btn3Text == 'null')\n                {\n                    populateButtonCell(document.getElementById(\"btn1\"), BTN_NO_BUTTON);\n                }\n                else\n                {\n                    populateButtonCell(document.getElementById(\"btn1\"), BTN_CUSTOM_3, btn3Text, btn3Function);\n                }\n\n                // default settings for \"user custom button 1\"\n                if (btn1Text == 'null')\n                {\n                    populateButtonCell(document.getElementById(\"btn3\"), BTN_NO_BUTTON);\n                }\n                else\n                {\n");
      out.write("                    populateButtonCell(document.getElementById(\"btn3\"), BTN_CUSTOM_1, btn1Text, btn1Function);\n                }\n\n                // default settings for \"user custom button 2\"\n                if (btn2Text == 'null')\n                {\n                    populateButtonCell(document.getElementById(\"btn4\"), BTN_NO_BUTTON);\n                }\n                else\n                {\n                    //populateButtonCell(document.getElementById(\"btn4\"), BTN_CUSTOM_2, btn2Text, btn2Function);\n                }\n            }\n            /////////////////////////////////////////////////\n            // applyChangeTargets()\n            /////////////////////////////////////////////////\n            function applyChangeTargets()\n            {\n                // if we have tree shown, do selectGroup.jsp, and have that file then call this function to perform actual \"apply\"\n                //\n                // look for displayFunction() on \"displayGroupContents.jsp\" in the \"selectionFrame\" < IFRAME>, which\n                // in in the \"targetSelectionMenu\" < IFRAME>\n");
      out.write("                //\n                // If this function is found, call it and exit.  The function will call this function again after\n                // it has removed the displayFunction() this function looks for\n                var iframe = document.getElementById(\"targetSelectionMenu\").contentWindow.document.getElementById(\"selectionFrame\");\n                if ((iframe != null) && (iframe.contentWindow.applyFunction != null))\n                {\n                    iframe.contentWindow.applyFunction();\n                    return;\n                }\n\n                showBottomButtons(false);\n                location.replace(\"/mxportal/taskandjob/targetSelectionNoBucket.jsp\" + buildURLString() + \"&applyFunction=");
      // Only escaped here because it sits inside a string literal in the URL; when the page
      // reloads with applyFunction, jsCall checks it before it is written as a statement.
      out.print(jsEscape(applyFunction));
      out.write("\");\n            }\n            /////////////////////////////////////////////////\n            // showDivider()\n            /////////////////////////////////////////////////\n            function showDivider(show)\n            {\n                //var e1 = document.getElementById('hrRow');\n                var e2 = document.getElementById('applyRow');\n\n                if (show == true)\n                {\n                    //e1.style.visibility = 'visible';\n                    e2.style.visibility = 'visible';\n                }\n                else\n                {\n                    //e1.style.visibility = 'hidden';\n                    e2.style.visibility = 'hidden';\n                }\n            }\n            /////////////////////////////////////////////////\n            // toggleChangeTargets()\n            /////////////////////////////////////////////////\n            function toggleChangeTargets()\n            {\n\n                var iframe = document.getElementById(\"targetSelectionMenu\");\n\n                if (changeTargetsOpen == true)\n");
      // When the menu is already open this branch acts as cancel: it scrolls the parent and
      // replaces the page with the blank page.
      out.write("                {\n                    // we are closing the \"Change Targets Page\" using the \"CANCEL\" button\n                    parent.scrollMe(-400);\n                    document.location.replace(\"");
      out.print("/mxportal");
      // The else branch opens the menu, shows the divider row, swaps in cancel and apply buttons
      // and disables the three wizard navigation buttons until the user applies.
      out.write("/home/MxBlank.html\");\n                }\n                else\n                {\n                    iframe.style.visibility = \"visible\";\n                    changeTargetsOpen       = true;\n\n                    showDivider(true);\n\n                    // Bottom Buttons\n                    populateButtonCell(document.getElementById(\"btn2\"), BTN_NO_BUTTON);\n                    populateButtonCell(document.getElementById(\"btn2_1\"), BTN_NO_BUTTON);\n                    populateButtonCell(document.getElementById(\"btn1b\"), BTN_CANCEL_TARGETS);\n                    populateButtonCell(document.getElementById(\"btn2b\"), BTN_APPLY_TARGETS, null, null, \"applyTop\");\n\n                    // while the user is making changes, we'll disable the \"Next\" & \"Prev\" buttons\n                    ourButtonManager.disableButtonById('customBtn3'); // PREV\n                    ourButtonManager.disableButtonById('customBtn1'); // SCHEDULE\n                    ourButtonManager.disableButtonById('customBtn2'); // NEXT\n                }\n            }\n");
      out.write("        </script>\n");
    
    // The helper head content is written in this order, after the page's own script and before the
    // closing head tag.
    com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
    com.hp.mx.html.core.MxButton.dumpHeadContent(out);
    com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n    </head>\n\n    <!-- if we find \"no-show\" on the URL - don't perform regular target selection page actions -->\n");
 // Presence of no-show alone selects the short page; none of the target selection markup or script
 // calls below are emitted.
 if (request.getParameter("no-show") != null) { 
      out.write("\n    <body>\n        <script language='javascript' type='text/javascript'>\n            parent.loadFirstPage();\n        </script>\n    </body>\n");
 } else { 
      out.write("\n    <body onLoad='myOnLoad()'>\n        <hr/>\n        <font class=\"mx-subheader-nosep\">");
      // The title comes from the settings bundle initialized earlier, not from the wizard
      // instance's bundle.
      out.print(rbsettings.getString("auth.addSystems.pageTitle"));
      // The menu iframe starts hidden on a blank page; the script below replaces its location with
      // selectionMenu.jsp.
      out.write("</font><br>\n        <script language='javascript' type='text/javascript'>\n            // display the Wizard buttons appropriate for this page\n            displaySelectTargetsButtons();\n        </script>\n\n        <iframe id='targetSelectionMenu' name='targetSelectionMenu' style='width:100%; height:420; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      // This hidden frame is where setTableHeight looks for getCellHeight and getTitleHeight.
      out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            displaySelectTargetsBottomButtons();\n        </script>\n\n        <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/taskandjob/DPI.html'>\n        </iframe>\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      // listType, selectionType and timeStamp are appended to the menu URL without URL encoding.
      out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            saveClientHeight();\n            //////////////////////////////////////////////\n            // load the selection menu with the proper radio option selected\n            // Also pass the listType for building the drop-down selection boxes\n            //////////////////////////////////////////////\n            var iframe = document.getElementById('targetSelectionMenu');\n            var url    = '");
      out.print("/mxportal");
      out.write("/taskandjob/selectionMenu.jsp?listType=' + listType +\n                         '&selectionType=' + selectionType + '&timeStamp=' + timeStamp + \"&noAuth=1\";\n\n            iframe.contentWindow.location.replace(url);\n            //////////////////////////////////////////////\n            // if \"changeTargetsOpen\" = true, display the change targets page\n            //////////////////////////////////////////////\n            if (changeTargetsOpen == true)\n            {\n                iframe.style.visibility = 'visible';\n                showDivider(true);\n            }\n            //////////////////////////////////////////////\n            // if there are no nodes selected or there is at least one (1)\n            // node that isn't appropriate for the Tool, disable the \"next\" button\n            //\n            // don't do this if the Tool doesn't require targets\n            //////////////////////////////////////////////\n            if (nodesRequired == true)\n            {\n                if (somethingSelected == false)\n");
      // Forcing changeTargetsOpen to false makes toggleChangeTargets take its opening branch, so
      // the selection menu is shown on every full load, whatever the value set earlier.
      out.write("                {\n                    ourButtonManager.disableButtonById('customBtn1'); // Schedule\n                    ourButtonManager.disableButtonById('customBtn2'); // Next/Run Now\n                    ourButtonManager.disableButtonById('customBtn3'); // Prev\n                }\n            }\n            // Automatically show the Add Targets controls\n            changeTargetsOpen=false;\n            toggleChangeTargets();\n        </script>\n");
    
    // Body-end content from the helper goes just before the closing body tag of the full page
    // only.
    com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);

      out.write("\n    </body>\n");
 } 
      out.write("\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other throwable clears the buffered output,
      // when there is a buffer, and is handed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after the forward and the logout check, so
      // the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
