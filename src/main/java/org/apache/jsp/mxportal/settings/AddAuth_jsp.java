/*
 * Renders the settings page for adding authorizations, which pairs users or user groups with
 * toolboxes and with systems or system groups, or copies another user's authorizations.
 * _jspService fetches or creates eight session-scoped beans and returns early when the login has
 * ended. It forwards away when the user lacks the tool-authorization privilege, then resets three
 * list beans and preselects a requested node or group before writing script, form and lists. The
 * three static helpers pass request parameters written directly into the page through JavaScript
 * or HTML escaping or through a relative-address filter. The emitted script keeps hidden select
 * lists and visible checkbox lists in step by index and posts the form to the page named by
 * controlPage.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.settings.MxNodeUI;
import com.hp.mx.portal.settings.MxToolBoxUI;
import com.hp.mx.portal.settings.MxUserUI;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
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

/**
 * Each request runs through _jspService, which writes the whole page into one buffered JspWriter;
 * the class keeps no per-request state in fields.
 */
public final class AddAuth_jsp extends HttpJspBase
    implements JspSourceDependent {

// When enabled, the normally hidden helper elements of this page are shown
public DebugSubsystem authDebug = DebugOutput.getDebugSubsystem("MxGroupUI");



  /**
   * No line in this class assigns this vector, so it holds null here.
   */
  private static Vector _jspx_dependants;

  /**
   * Answers the JspSourceDependent query with the static vector as it stands, which is null unless
   * something outside this class sets it.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a quoted JavaScript string; null becomes "null"
  private static String jsEscape(String value) {
    // String.valueOf turns a null argument into the four letters "null", which the generated
    // script below compares against to detect an absent parameter.
    String text = String.valueOf(value);
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Backslash and both quote kinds are escaped so the value cannot end the surrounding string
      // literal; for example O'Brien becomes O\'Brien.
      switch (c) {
        case '\\': escaped.append("\\\\"); break;
        case '"': escaped.append("\\\""); break;
        case '\'': escaped.append("\\'"); break;
        case '\n': escaped.append("\\n"); break;
        case '\r': escaped.append("\\r"); break;
        // Angle brackets and ampersand become hex escapes, so the emitted script text never holds
        // those characters literally; a value such as a</b comes out as a\x3c/b\x3e.
        case '<': escaped.append("\\x3c"); break;
        case '>': escaped.append("\\x3e"); break;
        case '&': escaped.append("\\x26"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  // Returns the value when it is a relative address on this site; otherwise an empty string
  private static String localUrl(String value) {
    // A null input is passed straight through as null; htmlEscape later renders it as "null", so a
    // missing controlPage gives a form action of "null?timestamp=...".
    if (value == null)
      return null;
    // A stripped copy that drops every character at or below the space code is used only for the
    // checks; the value returned on success is the untouched original, spaces included.
    StringBuffer stripped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c > ' ')
        stripped.append(c);
    }
    String text = stripped.toString();
    // Addresses beginning with two slashes, with a backslash, or with a slash then a backslash are
    // refused, so " //host/x" with its leading space removed is rejected and yields "".
    if (text.startsWith("//") || text.startsWith("\\") || text.startsWith("/\\"))
      return "";
    // A scheme is detected by a colon that appears before any slash, question mark or hash;
    // "javascript:x" returns "" while "Auth.jsp?a=b:c" and "dir/x:y" are kept because the scan
    // stops at the first slash or question mark.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '/' || c == '?' || c == '#')
        break;
      if (c == ':')
        return "";
    }
    return value;
  }

  // Escapes a value for use inside an HTML attribute; null becomes "null"
  private static String htmlEscape(String value) {
    // As in jsEscape, a null argument becomes the literal text "null", which is what the hidden
    // inputs below receive when a parameter is absent.
    String text = String.valueOf(value);
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // All five characters that can end or open an attribute value or tag are replaced by
      // entities, so a"b becomes a&quot;b inside the double-quoted attributes this page writes.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Handles every request for the page; early returns for an ended login or a missing privilege
   * still pass through the finally block, which releases the page context.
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
      // Asks for a page context with a session, an 8192-character buffer and auto-flush on; the
      // session is needed because every bean below lives in session scope.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
 // Each bean below is looked up and, if missing, created and stored while holding the session
 // lock, so two concurrent requests of one session end up sharing a single instance rather than
 // each storing its own.
 MxAuthUI authUI = null; 
      synchronized (session) {
        authUI = (com.hp.mx.portal.settings.MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
        if (authUI == null){
          authUI = new com.hp.mx.portal.settings.MxAuthUI();
          _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
 MxUserUI userUI = null; 
      synchronized (session) {
        userUI = (com.hp.mx.portal.settings.MxUserUI) _jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
        if (userUI == null){
          userUI = new com.hp.mx.portal.settings.MxUserUI();
          _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
 MxToolBoxUI toolboxUI = null; 
      synchronized (session) {
        toolboxUI = (com.hp.mx.portal.settings.MxToolBoxUI) _jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
        if (toolboxUI == null){
          toolboxUI = new com.hp.mx.portal.settings.MxToolBoxUI();
          _jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
 MxNodeUI nodeUI = null; 
      synchronized (session) {
        nodeUI = (com.hp.mx.portal.settings.MxNodeUI) _jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
        if (nodeUI == null){
          nodeUI = new com.hp.mx.portal.settings.MxNodeUI();
          _jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
 MxGroupUI groupUI = null; 
      synchronized (session) {
        groupUI = (com.hp.mx.portal.settings.MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
        if (groupUI == null){
          groupUI = new com.hp.mx.portal.settings.MxGroupUI();
          _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
 MxLoginBean loginBean = null; 
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
 MxResourceBean rbsettings = null; 
      synchronized (session) {
        rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
          rbsettings = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
 MxTaskWizard taskWizardBean = null; 
      synchronized (session) {
        taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
          taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
          _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
 
    // Runs before the login and privilege checks and is given the raw request and response.
    MxBean.jspInit(request, response);

    // CHECK TO SEE IF THEY ARE STILL LOGGED IN
    if( loginBean.checkLogoutConditionForWebPage( pageContext ) ) 
        return;

      out.write('\n');
 // Only users holding the tool-authorization privilege may use this page; everyone else is
 // forwarded to the not-privileged page.
 if (!(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))) { 
      out.write("\n       ");
 // The forward discards the newlines already buffered; this works only because the 8192-character
 // buffer has not yet been flushed at this point.
 pageContext.forward( MxOptions.getNotPrivUrl()); 
 return; 
 } 
      out.write('\n');
 
     // Hidden helper containers and the update frame use this value as their CSS display,
     // switching from none to block when authDebug.check(30) returns true.
     String debugDisplay = "none";
              if ( authDebug.check(30) )
                  debugDisplay = "block";

	boolean userGroup = false;
	String userGroupStr = request.getParameter("userGroup");

	// Only the exact text "true" selects user-group mode; a missing value, "TRUE" or "yes" all
	// leave the page listing single users.
	if (userGroupStr != null && userGroupStr.equals("true") )
		userGroup = true;

	 // One time stamp is drawn per request and reused in the form action, the task-selection frame
	 // address and the update frame address, so all three carry the same value.
	 String timeStamp = taskWizardBean.getNewTimeStamp();
	 String error = request.getParameter("error");
	 // A missing error parameter is turned into an empty string so the later equals("true") test
	 // needs no null check.
	 if ( error == null )
	     error = "";

    // The resource bean must be initialised with the login and the MxSettings bundle before any
    // getString, get or getBundle call below, since every label and list depends on it.
    rbsettings.init(loginBean, "MxSettings");
    // The three list beans are reset before anything is added or listed, so selections left in the
    // session by an earlier visit do not carry into this page; groupUI must be reset before the
    // preselection below adds to it.
    userUI.resetBean();
    toolboxUI.resetBean();
    groupUI.resetBean();

    // Create the buttons and populate their parameters.
    MxButtons buttons = new MxButtons();
    // OK and Apply are submit buttons while Cancel only runs cancelAdd(); Apply also calls
    // setApplyField(), which sets the hidden apply input to "true" before the form posts.
    buttons.clearMxTags();
    {
      MxTag mxTag = new MxDefaultTag( "okButton", rbsettings.getString("button.ok"),"");
	  mxTag.setAttr("type", "submit");
      buttons.addMxTag( mxTag );
      mxTag = new MxDefaultTag( "cancelButton", rbsettings.getString("button.cancel"),"cancelAdd()");
      buttons.addMxTag( mxTag );
      mxTag = new MxDefaultTag( "applyButton", rbsettings.getString("button.apply"),"setApplyField()");
	  mxTag.setAttr("type", "submit");
      buttons.addMxTag( mxTag );
      // okButton is named as the button set's selection id.
      buttons.setMxTagSelectionId( "okButton" );
    }

    // Take the selected node and/or selected node group and preselect
    // them in the available systems widget.
    String preselectParameter = "";
    // A selected node takes precedence: the selected group parameter is consulted only when
    // selectedNode is missing or empty, so at most one of the two is added to groupUI and kept in
    // preselectParameter for the lists below.
    preselectParameter = (request.getParameter("selectedNode") == null) ? "" : request.getParameter("selectedNode");
    if (!preselectParameter.equals(""))
    {
	     groupUI.addSystemToAuthorization( loginBean, preselectParameter ); 
    }
    else
    {
      preselectParameter = (request.getParameter("selectedGroup") == null) ? "" : request.getParameter("selectedGroup");
      if (!preselectParameter.equals(""))
      {
        groupUI.addGroupToAuthorization( loginBean, preselectParameter );
      }
    }


      // Starts the page script; resetScroll and scrollMe move the window, and cancelAdd sends the
      // browser to the start page matching the current entry of the AuthPage type selector.
      out.write("\n<script language=\"JAVASCRIPT\" type=\"text/javascript\">\n\nfunction resetScroll()\n{\n    window.scrollTo(0,0);\n}\n\nfunction scrollMe(y)\n{\n    window.scrollBy(0, y);\n}\n\nfunction cancelAdd()\n{\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n\n    ");
 
	        String paramStr = request.getParameter("selectedUser");
	        // The user suffix starts with an ampersand because it is appended after
	        // "?userGroup=..." in the emitted address; selectedUser=admin gives
	        // "AuthUserStart.jsp?userGroup=false&selectedUser=admin".
	        if (paramStr == null ) paramStr = ""; else paramStr = "&selectedUser=" + paramStr;

		String optionStr = request.getParameter("userGroup");
		optionStr = (optionStr==null) ? "" : "&userGroup=" + optionStr;

		String toolboxStr = request.getParameter("selectedToolbox");
		// The toolbox, group and node suffixes start with a question mark because their target
		// pages carry no other query; selectedToolbox=tb1 gives
		// "AuthToolboxStart.jsp?selectedToolbox=tb1", and a missing parameter leaves the bare page
		// name.
		if (toolboxStr == null ) toolboxStr = ""; else toolboxStr = "?selectedToolbox=" + toolboxStr;

    		String groupStr = request.getParameter("selectedGroup");
	        if (groupStr == null ) groupStr = ""; else groupStr = "?selectedGroup=" + groupStr;

    		String nodeStr = request.getParameter("selectedNode");
	             if (nodeStr == null ) nodeStr = ""; else nodeStr = "?selectedNode=" + nodeStr;

        

      out.write("\n\n    if(document.AuthPage.AuthPageType[0].selected == true) document.location.href=\"AuthStart.jsp\";\n    if(document.AuthPage.AuthPageType[1].selected == true) document.location.href=\"AuthUserStart.jsp?userGroup=false");
      // Each suffix is escaped for the double-quoted JavaScript string it is spliced into.
      out.print( jsEscape(paramStr));
      out.write("\";\n    if(document.AuthPage.AuthPageType[2].selected == true) document.location.href=\"AuthUserStart.jsp?userGroup=true");
      out.print( jsEscape(paramStr));
      out.write("\";\n    if(document.AuthPage.AuthPageType[3].selected == true) document.location.href=\"AuthToolboxStart.jsp");
      out.print( jsEscape(toolboxStr));
      out.write("\";\n    if(document.AuthPage.AuthPageType[4].selected == true) document.location.href=\"AuthGroupStart.jsp");
      out.print( jsEscape(groupStr));
      out.write("\";\n    if(document.AuthPage.AuthPageType[5].selected == true) document.location.href=\"AuthNodeStart.jsp");
      out.print( jsEscape(nodeStr));
      // changeUserOrGroupList copies one of two hidden template pairs into the visible user
      // containers, the plain user lists for the first selector entry and the user-group lists
      // otherwise; setAuthButtons is called only when the caller asks for it.
      out.write("\";\n}\n\nfunction setApplyField()\n{\n    document.authForm.apply.value = \"true\";\n}\n\nfunction changeUserOrGroupList( setAuths)\n{\n    var userOrGroupBox = document.authForm.userOrGroup;\n\n    if(userOrGroupBox[0].selected == true)\n    {\n      document.getElementById(\"userListDiv\").innerHTML = document.getElementById(\"userList\").innerHTML;\n      document.getElementById(\"myUserDiv\").innerHTML =  document.getElementById(\"userListCB\").innerHTML;\n    }\n    else\n    {\n      document.getElementById(\"userListDiv\").innerHTML = document.getElementById(\"userGroupList\").innerHTML;\n      document.getElementById(\"myUserDiv\").innerHTML = document.getElementById(\"userGroupListCB\").innerHTML;\n    }\n    if (setAuths)\n    {\n        setAuthButtons();\n    }\n}\n\nfunction postAuthList()\n{\n    if(document.authForm.apply.value == null) resetScroll();\n}\n\nfunction setAuthButtons()\n{\n    // Loop through the user list, the toolbox list and node/group list, and see if there is\n    // at least one selection in each. If so, enable the assign button\n");
      // setAuthButtons counts selected options in the user, toolbox and node-or-group selects,
      // writes each count beside its list, and enables OK and Apply only when all three have at
      // least one selection.
      out.write("    var userBox = document.authForm.available_users;\n    var userCnt = userBox.length;\n    var isAUserSelected = false;\n    var userCount = 0;\n\n    for (var i = 0; i < userCnt; i++)\n    {\n        if (userBox.options[i].selected == true)\n        {\n            isAUserSelected = true;\n            userCount++;\n        }\n    }\n    document.getElementById(\"user_selection_count\").innerHTML = userCount + \" \" + \"");
      out.print(rbsettings.getString("auth.selected") );
      // When the copy option is checked, the toolbox and system tests are treated as met, so
      // choosing a user alone is enough to enable the buttons.
      out.write("\";\n\n    var isAToolboxSelected = false;\n    var isANGSelected = false;\n\n    // If Copy auths selected, short-circuit other selection test\n    if (true == document.authForm.copy_auth_opt[0].checked)\n    {\n        isAToolboxSelected = true;\n        isANGSelected      = true;\n    }\n    else\n    {\n        var toolboxBox = document.authForm.available_toolboxes;\n        var toolboxCnt = toolboxBox.length;\n        var toolboxCount = 0;\n\n        for (var i = 0; i < toolboxCnt; i++)\n        {\n            if (toolboxBox.options[i].selected == true)\n            {\n                isAToolboxSelected = true;\n                toolboxCount++;\n            }\n        }\n        document.getElementById(\"toolbox_selection_count\").innerHTML = toolboxCount + \" \" + \"");
      out.print(rbsettings.getString("auth.selected") );
      out.write("\";\n\n        var nodeOrGroupBox = document.authForm.availableNodesOrGroups;\n        var NGCnt = nodeOrGroupBox.length;\n        var ngCount = 0;\n\n        for (i = 0; i < NGCnt; i++)\n        {\n            if (nodeOrGroupBox.options[i].selected == true)\n            {\n                isANGSelected = true;\n                ngCount++;\n            }\n        }\n        document.getElementById(\"ng_selection_count\").innerHTML = ngCount + \" \" + \"");
      out.print(rbsettings.getString("auth.selected") );
      out.write("\";\n    }\n\n    if (isAUserSelected == true && isAToolboxSelected == true && isANGSelected == true)\n    {\n      ourButtonManager.enableButtonById('okButton');\n      ourButtonManager.enableButtonById('applyButton');\n    }\n    else\n    {\n      ourButtonManager.disableButtonById('okButton');\n      ourButtonManager.disableButtonById('applyButton');\n    }\n}\n\nfunction initUserOrGroupList()\n{\n    var userOrGroupBox = document.authForm.userOrGroup;\n    userOrGroupBox[");
      // Index 1 picks the user-group entry and index 0 the users entry, matching the server-side
      // userGroup flag.
      out.print( (userGroup) ? "1" : "0");
      out.write("].selected = true;\n\n    changeUserOrGroupList(false);\n}\n\nfunction initSelections()\n{\n    // Check if a user is selected.\n    var selectedUser = \"");
      // An absent selectedUser arrives in the script as the string "null", which the test that
      // follows treats the same as empty or "none".
      out.print( jsEscape(request.getParameter("selectedUser")) );
      // initSelections finds the option whose value equals the requested user and checks the
      // checkbox at the same index, so the option list and checkbox list must be written in the
      // same order.
      out.write("\";\n    if(selectedUser != \"null\" && selectedUser != \"\" && selectedUser != \"none\")\n    {\n        // Loop through the users list\n        var userBox = document.authForm.available_users;\n        var userCnt = userBox.length;\n        var userCb  = document.getElementById(\"myUserDiv\").getElementsByTagName(\"input\");\n\n        for (var i = 0; i < userCnt; i++)\n        {\n            if (userBox.options[i].value == selectedUser)\n            {\n                userBox.options[i].selected = true;\n                userCb[i].checked = true;\n                selectUser(i, userCb[i]);\n                break;\n            }\n        }\n    }\n    // Check if a toolbox is selected.\n    var selectedToolbox = \"");
      out.print( jsEscape(request.getParameter("selectedToolbox")) );
      out.write("\";\n    if(selectedToolbox != \"null\" && selectedToolbox != \"\" && selectedToolbox != \"none\")\n    {\n        var toolboxBox = document.authForm.available_toolboxes;\n        var toolboxCnt = toolboxBox.length;\n        var toolboxCb  = document.getElementById(\"myToolboxDiv\").getElementsByTagName(\"input\");\n\n        for (var i = 0; i < toolboxCnt; i++)\n        {\n            if (toolboxBox.options[i].value == selectedToolbox)\n            {\n                toolboxBox.options[i].selected = true;\n                toolboxCb[i].checked = true;\n                selectToolbox(i, toolboxCb[i]);\n                break;\n            }\n        }\n    }\n    // Check if a node is selected.\n    var selectedNode = \"");
      out.print( jsEscape(request.getParameter("selectedNode")) );
      out.write("\";\n    if(selectedNode != \"null\" && selectedNode != \"\" && selectedNode != \"none\")\n    {\n        var nodeBox = document.authForm.availableNodesOrGroups;\n        var nodeCnt = nodeBox.length;\n        var nodeCb  = document.getElementById(\"nodeOrGroupList\").getElementsByTagName(\"input\");\n\n        for (var i = 0; i < nodeCnt; i++)\n        {\n            if (nodeBox.options[i].value == selectedNode)\n            {\n                nodeBox.options[i].selected = true;\n                nodeCb[i].checked = true;\n                selectNode(i, nodeCb[i]);\n                break;\n            }\n        }\n    }\n    // Check if a node group is selected.\n    var selectedGroup = \"");
      out.print( jsEscape(request.getParameter("selectedGroup")) );
      // initButtons starts with OK, Apply and the copy source list disabled; a selectedAuthSrc
      // value selects the matching copy source, switches to copy mode and checks the copy radio.
      out.write("\";\n    if(selectedGroup != \"null\" && selectedGroup != \"\" && selectedGroup != \"none\")\n    {\n        var groupBox = document.authForm.availableNodesOrGroups;\n        var groupCnt = groupBox.length;\n        var groupCb  = document.getElementById(\"myGroupDiv\").getElementsByTagName(\"input\");\n\n        for (var i = 0; i < groupCnt; i++)\n        {\n            if (groupBox.options[i].value == selectedGroup)\n            {\n                groupBox.options[i].selected = true;\n                groupCb[i].checked = true;\n                selectGroup(i, groupCb[i]);\n                break;\n            }\n        }\n    }\n}\n\nfunction initButtons()\n{\n    document.authForm.copy_auth_src.disabled = true;\n    ourButtonManager.disableButtonById('okButton');\n    ourButtonManager.disableButtonById('applyButton');\n\n    // Load the selected authorization copy source, if selected\n    // Find the authorization toolbox to copy\n    var copyAuthSrc = \"");
      out.print( jsEscape(request.getParameter("selectedAuthSrc")) );
      // disableManual greys out and disables every toolbox, node, group and system checkbox,
      // replaces the add link with plain text, enables the copy source list and clears the three
      // count displays.
      out.write("\";\n\n    if(copyAuthSrc != \"null\" && copyAuthSrc != \"\")\n    {\n      // Loop through the select box for the group to copy, and select that one\n      var copyAuthList = document.authForm.copy_auth_src;\n      var authCnt = copyAuthList.length;\n      var optCnt = 0;\n\n      for (optCnt = 0; optCnt < authCnt; optCnt++)\n      {\n        if(copyAuthList.options[optCnt].value == copyAuthSrc)\n        {\n          // Select that one\n          copyAuthList.options[optCnt].selected = true;\n        }\n        else\n        {\n          copyAuthList.options[optCnt].selected = false;\n        }\n      }\n      disableManual();\n      document.authForm.copy_auth_opt[0].checked = true;\n      document.authForm.copy_auth_opt[1].checked = false;\n    }\n}\n\nfunction disableManual()\n{\n    var toolboxCb  = document.getElementById(\"myToolboxDiv\").getElementsByTagName(\"input\");\n    var toolboxLabels  = document.getElementById(\"myToolboxDiv\").getElementsByTagName(\"span\");\n    for (var i = 0; i < toolboxCb.length; i++)\n    {\n        toolboxCb[i].disabled=true;\n");
      out.write("        toolboxLabels[i].className=\"disabled-text\";\n    }\n\n    var nodeCb  = document.getElementById(\"myNodeDiv\").getElementsByTagName(\"input\");\n    var nodeLabels  = document.getElementById(\"myNodeDiv\").getElementsByTagName(\"span\");\n    for (var i = 0; i < nodeCb.length; i++)\n    {\n        nodeCb[i].disabled=true;\n        nodeLabels[i].className=\"disabled-text\";\n    }\n\n    var groupCb  = document.getElementById(\"myGroupDiv\").getElementsByTagName(\"input\");\n    var groupLabels  = document.getElementById(\"myGroupDiv\").getElementsByTagName(\"span\");\n    for (var i = 0; i < groupCb.length; i++)\n    {\n        groupCb[i].disabled=true;\n        groupLabels[i].className=\"disabled-text\";\n    }\n\n    var nogCb  = document.getElementById(\"nodeOrGroupList\").getElementsByTagName(\"input\");\n    var nogLabels  = document.getElementById(\"nodeOrGroupList\").getElementsByTagName(\"span\");\n    for (var i = 0; i < nogCb.length; i++)\n    {\n        nogCb[i].disabled=true;\n        nogLabels[i].className=\"disabled-text\";\n    }\n\n    var addLinkContainer = document.getElementById(\"addLinkContainer\");\n");
      out.write("    addLinkContainer.innerHTML = \"&nbsp;<span class='disabled-text'>");
      // The add label comes from get rather than getString, the same call used for the add link
      // elsewhere on this page.
      out.print(  rbsettings.get("auth.add") );
      // disableCopy undoes disableManual: it re-enables the checkboxes and selects, rebuilds the
      // add link that opens the task selection frame, and disables the copy source list.
      out.write("</span>\";\n\n    document.authForm.availableNodesOrGroups.disabled = true;\n    document.authForm.available_toolboxes.disabled = true;\n    document.authForm.copy_auth_src.disabled = false;\n    document.getElementById(\"select_toolbox\").className=\"disabled-text\";\n    document.getElementById(\"select_node\").className=\"disabled-text\";\n    document.getElementById(\"user_selection_count\").innerHTML = \" \";\n    document.getElementById(\"toolbox_selection_count\").innerHTML = \" \";\n    document.getElementById(\"ng_selection_count\").innerHTML = \" \";\n    setAuthButtons();\n}\n\nfunction disableCopy()\n{\n    var toolboxCb  = document.getElementById(\"myToolboxDiv\").getElementsByTagName(\"input\");\n    var toolboxLabels  = document.getElementById(\"myToolboxDiv\").getElementsByTagName(\"span\");\n    for (var i = 0; i < toolboxCb.length; i++)\n    {\n        toolboxCb[i].disabled=false;\n        toolboxLabels[i].className=\"\";\n    }\n\n    var nodeCb  = document.getElementById(\"myNodeDiv\").getElementsByTagName(\"input\");\n    var nodeLabels  = document.getElementById(\"myNodeDiv\").getElementsByTagName(\"span\");\n");
      out.write("    for (var i = 0; i < nodeCb.length; i++)\n    {\n        nodeCb[i].disabled=false;\n        nodeLabels[i].className=\"\";\n    }\n\n    var groupCb  = document.getElementById(\"myGroupDiv\").getElementsByTagName(\"input\");\n    var groupLabels  = document.getElementById(\"myGroupDiv\").getElementsByTagName(\"span\");\n    for (var i = 0; i < groupCb.length; i++)\n    {\n        groupCb[i].disabled=false;\n        groupLabels[i].className=\"\";\n    }\n\n    var groupCb  = document.getElementById(\"nodeOrGroupList\").getElementsByTagName(\"input\");\n    var groupLabels  = document.getElementById(\"nodeOrGroupList\").getElementsByTagName(\"span\");\n    for (var i = 0; i < groupCb.length; i++)\n    {\n        groupCb[i].disabled=false;\n        groupLabels[i].className=\"\";\n    }\n\n    var addLinkContainer = document.getElementById(\"addLinkContainer\");\n    addLinkContainer.innerHTML = \"&nbsp;<a href='javascript:void(0)' onclick='loadTaskSelectionPage()'>");
      out.print(  rbsettings.get("auth.add") );
      // onAddLoad runs the setup in order: the user lists must be copied into place first, because
      // initSelections reads checkboxes from myUserDiv; the copy option is disabled when the copy
      // source list is empty, and the button state is recalculated last.
      out.write("</a>\";\n\n    document.authForm.availableNodesOrGroups.disabled = false;\n    document.authForm.available_toolboxes.disabled = false;\n    document.authForm.copy_auth_src.disabled = true;\n    document.getElementById(\"select_toolbox\").className=\"\";\n    document.getElementById(\"select_node\").className=\"\";\n    setAuthButtons();\n}\n\nfunction onAddLoad()\n{\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_addAuth\");\n    initUserOrGroupList();\n    initButtons();\n    initSelections();\n    if(!document.authForm.copy_auth_src.length > 0)\n    {\n        document.authForm.copy_auth_opt[0].disabled = true;\n        document.authForm.copy_auth_src.disabled = true;\n    }\n    setAuthButtons()\n}\n\nfunction selectUser(index, checkBox)\n{\n    var selBox = document.getElementById(\"listofUsers\");\n    selBox.options[index].selected = checkBox.checked;\n    setAuthButtons();\n}\n\nfunction selectToolbox(index, checkBox)\n{\n    var selBox = document.getElementById(\"listofToolboxes\");\n    selBox.options[index].selected = checkBox.checked;\n    setAuthButtons();\n");
      // Checking or clearing a node or group checkbox also tells the hidden update frame to add or
      // delete that object id, for example "addObjId=42" when the checkbox with value 42 is
      // checked.
      out.write("}\n\nfunction selectNode(index, checkBox)\n{\n    var selBox = document.getElementById(\"group\");\n    selBox.options[index].selected = checkBox.checked;\n    clickedNodeOrGroup(checkBox);\n    setAuthButtons();\n}\n\nfunction selectGroup(index, checkBox)\n{\n    var selBox = document.getElementById(\"group\");\n    selBox.options[index].selected = checkBox.checked;\n    clickedNodeOrGroup(checkBox);\n    setAuthButtons();\n}\n\nfunction clickedNodeOrGroup(checkBox)\n{\n    var addOrDelParam = checkBox.checked ? (\"addObjId=\" + checkBox.value) : (\"deleteObjId=\" + checkBox.value);\n\n    var iframe = document.getElementById(\"AuthAddUpdate\");\n    if (iframe != null)\n    {\n        iframe.contentWindow.document.location.replace(\"");
      out.print( "/mxportal" );
      out.write("/settings/AddAuthUpdate.jsp?\" + addOrDelParam);\n    }\n}\n\n\nfunction preCheckGroupByValue(theValue)\n{\n    var groupBox = document.authForm.availableNodesOrGroups;\n    var groupCnt = groupBox.length;\n    var groupCb  = document.getElementById(\"nodeOrGroupList\").getElementsByTagName(\"input\");\n\n    for (var i = 0; i < groupCnt; i++)\n    {\n        if (groupBox.options[i].value == theValue)\n        {\n            groupBox.options[i].selected = true;\n            groupCb[i].checked = true;\n            selectGroup(i, groupCb[i]);\n            break;\n        }\n    }\n}\n\nfunction loadTaskSelectionPage()\n{\n");
 
  // Builds the address of the target selection page shown in the workspace frame; its Apply button
  // and apply action both call parent.systemsSelected(), which reloads the update frame with the
  // same time stamp.
  StringBuffer url = new StringBuffer(100);
  url.append("/mxportal");
  url.append("/taskandjob/targetSelectionNoBucket.jsp");
  url.append("?btn2Text=Apply");
  url.append("&btn2Function=parent.systemsSelected()");
  url.append("&applyFunction=parent.systemsSelected()");
  url.append("&listType=systemLists");
  url.append("&timeStamp=");
  url.append(timeStamp);

      out.write("\n\n    var iframe = document.getElementById(\"AuthAddWkSpace\");\n    iframe.contentWindow.document.location.replace(\"");
      out.print(url.toString() );
      out.write("\");\n    iframe.scrollIntoView();\n}\n\nfunction systemsSelected()\n{\n    var iframe = document.getElementById(\"AuthAddUpdate\");\n    if (iframe != null)\n    {\n        iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/settings/AddAuthUpdate.jsp?timeStamp=");
      out.print(timeStamp);
      out.write("\");\n    }\n}\n\n</script>\n\n");
      // The head section and the button styles are written after the script block and before the
      // form.
      MxHtmlUtil.dumpHeadBegin( out ); 
      out.write('\n');
      MxButtons.dumpHeadContent( out );
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd( out ); 
      out.write("\n\n<form method=\"POST\" action=\"");
      // The form posts back to the page named by controlPage, kept only when localUrl accepts it
      // as a relative address and then escaped for the attribute; the time stamp and the raw
      // userGroup value are added as query parameters.
      out.print( htmlEscape(localUrl(request.getParameter("controlPage"))) );
      out.write("?timestamp=");
      out.print( timeStamp );
      out.write("&userGroup=");
      out.print( htmlEscape(userGroupStr) );
      out.write("\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" name=\"authForm\" onSubmit=\"postAuthList()\">\n\n<a name=\"topOfPage\"><hr id=\"pageStart\"></a>\n<font class=\"subwindow-header\">");
      out.print( rbsettings.getString("auth.addTitle") );
      out.write("</font><br>\n");

	// Error text is shown only when the error parameter is exactly "true"; the code-based message
	// is printed in bold and the message held by authUI plainly, and the ruling lines appear only
	// when at least one message exists.
	if (error.equals("true"))
	{
		String errorCodeStr = request.getParameter("errorCode");
		// The message looked up from errorCode may be null, as may the message held by authUI;
		// each is printed only when it is non-null.
		String errorString1 = authUI.getAddErrorMessageByCode(errorCodeStr, rbsettings);
		String errorString2 = authUI.getErrorMessage();
		if ( errorString2 != null || errorString1 != null )
		{
		    out.println( "<hr>" );
			if ( errorString1 != null )
		    {
		    	out.println( "<div align='center'>" );
				out.println( "<font class='errorTextBold'>" );
				out.println( errorString1 );
				out.println( "</font>" );
				out.println( "</div>" );
			}

		    if ( errorString2 != null )
		    {
		    	out.println( "<div align='center'>" );
				out.println( "<font class='errorText'>" );
				out.println( errorString2 );
				out.println( "</font>" );
				out.println( "</div>" );
			}

		    out.println( "<hr>" );
		}
	}



      out.write("\n<!-- ");
      out.print( rbsettings.getString("auth.addDescription") );
      out.write("<br>\n -->\n<br>&nbsp;<span class=\"required_label\">");
      out.print( rbsettings.getString("required"));
      out.write("*</span><br><br>\n<table>\n<tr>\n    <td valign=\"top\" align=\"left\">\n        <!-- USER -->\n        <span id=\"select_user\">\n        <strong>");
      out.print( rbsettings.getString("authuser.select"));
      out.write("</strong>\n        </span> &nbsp;\n        <select size=\"1\" name=\"userOrGroup\" onChange=\"changeUserOrGroupList(true)\">\n            <option ");
      // The two selector options mirror the userGroup flag so the server-rendered choice matches
      // what initUserOrGroupList selects again when the page loads.
      out.print( (userGroup) ? "" : "selected");
      out.write('>');
      out.print( rbsettings.getString("auth.users"));
      out.write("</option>\n            <option ");
      out.print( (userGroup) ? "selected" : "");
      out.write('>');
      out.print( rbsettings.getString("auth.usergroups"));
      out.write("</option>\n        </select>\n        <span id=\"select_user2\"><strong>:</strong></span>\n\n        <span class=\"required\">*</span>\n        <div id=\"user_selection_count\">0 ");
      out.print(rbsettings.getString("auth.selected") );
      out.write("</div>\n    </td>\n    <td valign=\"top\">&nbsp;&nbsp;&nbsp;&nbsp;</td>\n    <td valign=\"top\">\n        <div id=\"userListDiv\" style=\"display:none\">\n            <!-- this gets populated during initUserOrGroupList() -->\n        </div>\n        <div style=\"overflow: auto; height: 102px; width:300px;display:block\" class=\"insetBorder\" id=\"myUserDiv\">\n            <!-- this gets populated during initUserOrGroupList() -->\n        </div>\n    </td>\n</tr>\n\n<tr>\n    <td colSpan=3>\n        <!-- AUTH MODE -->\n        <br><strong>");
      out.print( rbsettings.getString("auth.enterauths"));
      out.write("</strong>\n    </td>\n</tr>\n<tr>\n    <td colSpan=3>\n        <input type=\"radio\" value=\"copy\" name=\"copy_auth_opt\" onClick=\"disableManual()\">  ");
      out.print( rbsettings.getString("auth.copy_auth"));
      out.write("\n        <select size=\"1\" name=\"copy_auth_src\">\n            ");
 // The copy source list differs from the available_users list further down only in its sixth
 // argument, "yes" here and "no" there.
 ResourceBundle copyAuthBundle = rbsettings.getBundle();
			MxUserUI copyAuthUI = userUI;
			// the last argument is the list mode: 1 inside select elements, 2 for checkbox lists
			userUI.ListUsers( loginBean, out, "", "no", copyAuthBundle, "yes", 1 ); 
      out.write("\n        </select>\n    </td>\n</tr>\n<tr>\n    <td colSpan=3>\n        <input type=\"radio\" name=\"copy_auth_opt\" value=\"manual\" onClick=\"disableCopy()\" checked>\n            ");
      out.print( rbsettings.getString("auth.manual_auth"));
      out.write("\n        <br>&nbsp;\n    </td>\n</tr>\n\n<tr>\n    <td valign=\"top\" align=\"left\">\n        <!-- SELECT TOOLBOXES -->\n        <div class=\"indent\">\n            <div id=\"select_toolboxes\"><span id=\"select_toolbox\">\n            <strong>");
      out.print(rbsettings.getString("auth.selectToolboxes"));
      out.write("</strong>\n            </span>\n            <span class=\"required\">*</span>&nbsp;\n            </div>\n            <div id=\"toolbox_selection_count\">0 ");
      out.print(rbsettings.getString("auth.selected") );
      // The toolbox select is hidden and written before the checkbox list; selectToolbox maps
      // checkbox i to option i, so both listings must come from the same bean in the same order.
      out.write("</div>\n        </div>\n    </td>\n    <td valign=\"top\">&nbsp;&nbsp;&nbsp;&nbsp;</td>\n    <td valign=\"top\">\n        <select size=\"5\" name=\"available_toolboxes\" style=\"width:300px; display:none;\" onChange=\"setAuthButtons()\" multiple id=\"listofToolboxes\">\n            ");
 ResourceBundle toolboxOptionsBundle = rbsettings.getBundle();
			MxToolBoxUI toolboxOptionsUI = toolboxUI;
			toolboxUI.ListToolBoxes( loginBean, out, "", "no", toolboxOptionsBundle, MxToolBoxUI.LIST_MODE_OPTIONS);
      out.write("\n        </select>\n        <div style=\"overflow: auto; height: 102px; width:300px;\" class=\"insetBorder\" id=\"myToolboxDiv\">\n            ");
 ResourceBundle toolboxCheckBundle = rbsettings.getBundle();
			MxToolBoxUI toolboxCheckUI = toolboxUI;
			toolboxUI.ListToolBoxes( loginBean, out, "", "no", toolboxCheckBundle, MxToolBoxUI.LIST_MODE_CHECKBOX);
      out.write("\n        </div>\n    </td>\n</tr>\n<tr>\n    <td colspan=\"3\">&nbsp;</td>\n</tr>\n<tr>\n    <td valign=\"top\" align=\"left\">\n        <!-- SELECT SYSTEMS -->\n        <div class=\"indent\">\n            <span id=\"select_node\">\n                <strong>");
      out.print(rbsettings.getString("auth.select") );
      out.write(":</strong>\n            </span>&nbsp;<span class=\"required\">*</span>&nbsp;\n            <div id=\"ng_selection_count\">0 ");
      out.print(rbsettings.getString("auth.selected") );
      out.write("</div>\n        </div>\n    </td>\n    <td valign=\"top\">&nbsp;&nbsp;&nbsp;&nbsp;</td>\n    <td valign=\"top\">\n        <div style=\"height:122px;\" class=\"insetBorder\">\n            <div id=\"addLinkContainer\">&nbsp;<a id=\"addLink\" href=\"javascript:void(0)\" onclick=\"loadTaskSelectionPage()\">");
      out.print(  rbsettings.get("auth.add") );
      // The system select inside this container stays hidden unless debugDisplay is block, while
      // the checkbox list beside it is what the user clicks.
      out.write("</a></div>\n            <div id=\"group_domContainer\" style=\"overflow: auto; height: 102px; width:300px;display:");
      out.print( debugDisplay );
      out.write(";\" >\n                <select size=\"5\" name=\"availableNodesOrGroups\" style=\"width:300px\" id=\"group\" onChange=\"setAuthButtons()\" multiple>\n                    ");
 ResourceBundle groupOptionsBundle = rbsettings.getBundle();
			MxGroupUI groupOptionsUI = groupUI;
			// The options and checkbox listings of collections both take preselectParameter, so a
			// requested node or group appears selected in both; selectNode and selectGroup rely on
			// the select with id group matching the checkbox order.
			groupUI.ListCollections( loginBean, out, preselectParameter, groupOptionsBundle, MxGroupUI.LIST_MODE_OPTIONS); 
      out.write("\n                </select>\n            </div>\n            <div style=\"overflow: auto; height:102px; width:300px;\" id=\"nodeOrGroupList\">\n                ");
 ResourceBundle groupCheckBundle = rbsettings.getBundle();
			MxGroupUI groupCheckUI = groupUI;
			groupUI.ListCollections( loginBean, out, preselectParameter, groupCheckBundle, MxGroupUI.LIST_MODE_CHECKBOX); 
      // The node and group checkbox lists are never shown, but disableManual, disableCopy and
      // initSelections still read and change the inputs inside them.
      out.write("\n            </div>\n        </div>\n        <div style=\"overflow: auto; height: 202px; width:300px;display:none;\" class=\"insetBorder\" id=\"myNodeDiv\">\n            ");
 ResourceBundle nodeCheckBundle = rbsettings.getBundle();
			MxNodeUI nodeCheckUI = nodeUI;
			nodeUI.ListNodes( loginBean, out, preselectParameter, "no", nodeCheckBundle, MxNodeUI.LIST_MODE_CHECKBOX); 
      out.write("\n        </div>\n        <div style=\"overflow: auto; height: 202px; width:300px;display:none;\" class=\"insetBorder\" id=\"myGroupDiv\">\n            ");
 ResourceBundle myGroupBundle = rbsettings.getBundle();
			MxGroupUI myGroupUI = groupUI;
			groupUI.ListGroups( loginBean, out, preselectParameter, "no", myGroupBundle, MxGroupUI.LIST_MODE_CHECKBOX); 
      // The hidden command field tells the receiving page this is an add, and the apply field
      // stays empty unless Apply was pressed.
      out.write("\n        </div>\n    </td>\n</tr>\n</table>\n\n    <input type=\"hidden\" name=\"command\" value=\"add\">\n    <input type=\"hidden\" name=\"apply\">\n\n    <input type=\"hidden\" name=\"selectedUser\" value=\"");
      // The four requested selections are passed back through hidden inputs; an absent parameter
      // is written as the text "null".
      out.print( htmlEscape(request.getParameter("selectedUser")) );
      out.write("\">\n    <input type=\"hidden\" name=\"selectedToolbox\" value=\"");
      out.print( htmlEscape(request.getParameter("selectedToolbox")) );
      out.write("\">\n    <input type=\"hidden\" name=\"selectedNode\" value=\"");
      out.print( htmlEscape(request.getParameter("selectedNode")) );
      out.write("\">\n    <input type=\"hidden\" name=\"selectedGroup\" value=\"");
      out.print( htmlEscape(request.getParameter("selectedGroup")) );
      out.write("\">\n\n<div style=\"margin-top:15px\">\n    ");
      // The three buttons built earlier are written here, inside the form, so OK and Apply submit
      // it.
      buttons.dumpButtons( out ); 
      // The workspace frame starts on a blank page and receives the target selection page only
      // when loadTaskSelectionPage runs.
      out.write("\n</div>\n\n</form>\n\n<!-- set to height = 1000 when being used -->\n<iframe id='AuthAddWkSpace' name='AuthAddWkSpace' style='position:relative; visibility:visible; width:100%; height:1000'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      // The update frame receives the add and delete calls and the systemsSelected reload; it is
      // visible only when debugDisplay is block.
      out.write("/home/MxBlank.html'>\n</iframe>\n\n<iframe id='AuthAddUpdate' name='AuthAddUpdate' style='position:relative; display:");
      out.print( debugDisplay );
      out.write("; width:100%; height:250; border: solid blue 2px;'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      // These hidden templates hold the user lists as options and as checkboxes;
      // changeUserOrGroupList copies their inner HTML into the visible containers, so only the
      // copied versions are used in the form.
      out.write("/home/MxBlank.html'>\n</iframe>\n\n\n<div id=\"userList\" style=\"display:none\">\n    <select size=\"5\" name=\"available_users\" style=\"width:300px; display:none;\" id=\"listofUsers\" onChange=\"setAuthButtons()\" multiple>\n        ");
 ResourceBundle listUsersOptionsBundle = rbsettings.getBundle();
           MxUserUI listUsersOptionsUI = userUI;
		   // The last argument selects options for a select element, and the listing further down
		   // uses checkboxes; both are made from userUI in the same order, which selectUser relies
		   // on when it matches indexes.
		   userUI.ListUsers( loginBean, out, "", "no", listUsersOptionsBundle, "no", 1); 
      out.write("\n    </select>\n</div>\n<div id=\"userListCB\" style=\"display:none\">\n    ");
 ResourceBundle userCheckBundle = rbsettings.getBundle();
           MxUserUI userCheckUI = userUI;
		   userUI.ListUsers( loginBean, out, "", "no", userCheckBundle, "no", 2); 
      out.write("\n</div>\n\n<div id=\"userGroupList\" style=\"display:none\">\n    <select size=\"5\" name=\"available_users\" style=\"width:300px; display:none;\" id=\"listofUsers\" onChange=\"setAuthButtons()\" multiple>\n        ");
 ResourceBundle userGroupOptionsBundle = rbsettings.getBundle();
           MxUserUI userGroupOptionsUI = userUI;
		   // The user-group templates are built the same way as the user templates, and the
		   // selector switches between the two pairs.
		   userUI.ListUserGroups( loginBean, out, "", "no", userGroupOptionsBundle, "no", 1); 
      out.write("\n    </select>\n</div>\n<div id=\"userGroupListCB\" style=\"display:none\">\n    ");
 ResourceBundle userGroupCheckBundle = rbsettings.getBundle();
           MxUserUI userGroupCheckUI = userUI;
		   userUI.ListUserGroups( loginBean, out, "", "no", userGroupCheckBundle, "no", 2); 
      out.write("\n</div>\n\n<div id=\"nodeList\" style=\"display:none\">\n    <select size=\"5\" name=\"availableNodesOrGroups\" style=\"width:300px\" id=\"node\" onChange=\"setAuthButtons()\" multiple>\n        ");
 ResourceBundle nodeOptionsBundle = rbsettings.getBundle();
           MxNodeUI nodeOptionsUI = nodeUI;
		   // This node list is passed an empty preselection, unlike the other node and group
		   // listings, which use preselectParameter.
		   nodeUI.ListNodes( loginBean, out, "", "no", nodeOptionsBundle, MxNodeUI.LIST_MODE_OPTIONS); 
      out.write("\n    </select>\n</div>\n<div id=\"groupList\" style=\"display:none\">\n    <select size=\"5\" name=\"availableNodesOrGroups\" style=\"width:300px\" id=\"group\" onChange=\"setAuthButtons()\" multiple>\n        ");
 ResourceBundle groupListOptionsBundle = rbsettings.getBundle();
           MxGroupUI groupListOptionsUI = groupUI;
		   groupUI.ListGroups( loginBean, out, preselectParameter, "no", groupListOptionsBundle, MxGroupUI.LIST_MODE_OPTIONS); 
      // onAddLoad is called at the very end so that every list, checkbox container and frame it
      // touches already exists in the document.
      out.write("\n    </select>\n</div>\n\n<script language=\"JAVASCRIPT\" type=\"text/javascript\">\n    onAddLoad();\n</script>\n");
    } catch( Throwable t ) {
        // A SkipPageException ends the page quietly; any other failure clears whatever output is
        // still buffered and is handed to the page context's error handling.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Runs on every path, including the early returns above, so the page context obtained at
        // the start is always released.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
  }
}
