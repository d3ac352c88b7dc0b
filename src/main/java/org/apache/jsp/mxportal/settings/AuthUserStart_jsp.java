/*
 * Renders the authorization page for users or user groups. Each request looks up or creates its
 * session-scoped UI, table, login and resource beans, checks logout and the authorization
 * privilege, then loads the selected principal's authorizations into a sorted table. The request
 * parameters userGroup, selectedUser, addMode, report and selectedAuthSrc steer what is loaded and
 * which script branches are written. The output is one HTML page whose inline JavaScript drives
 * the four buttons, two iframes and a delete form that posts to AuthUserServer.jsp. jsEscape and
 * htmlEscape encode request values before they go into script literals and attribute values.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.table.MxTableSortingModel;

import java.util.ResourceBundle;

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

public final class AuthUserStart_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;


  /**
   * Satisfies the JspSourceDependent contract by handing back the static dependants field as it
   * stands.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a request value for use inside a JavaScript string literal
  private static String jsEscape(String value) {
    // A null value becomes the four characters null rather than an empty string, so a missing
    // parameter shows up in the emitted script as the text "null" inside the quotes.
    if (value == null) return "null";
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes a request value for use inside an HTML attribute value
  private static String htmlEscape(String value) {
    // As in jsEscape, null yields the literal text null instead of an empty attribute.
    if (value == null) return "null";
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Both quote kinds are escaped, so the result is safe to place in single- or double-quoted
      // attributes, e.g. a"b becomes a&quot;b.
      switch (c) {
        // Each character is looked at once and replaced at most once, so an ampersand produced by
        // an earlier replacement is never escaped again. For example, & gives &amp; and not
        // &amp;amp;.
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
   * Handles one request from start to finish: bean setup, access checks, loading and sorting the
   * data, then writing the whole page. Every early return skips the rest of the output, while the
   * finally block still releases the page context.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are obtained.
      response.setContentType("text/html");
      // The arguments ask for no error page, a session that is required, an 8192-byte buffer and
      // autoflush. Because a session is guaranteed, the synchronized(session) blocks below always
      // have an object to lock on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    // Variable to display the resources/locale specific message
    com.hp.mx.portal.res.MxResourceBean rbsettings;

    out.write("\n\n\n\n\n\n\n\n");

//
// Main View File
//
// This is the primary user interface for adding, deleting, and viewing
// authorizations.
//
// Parameters to this page:
//  selectedUser          - user to pick as the default in the drop down
//  report                - true/false whether to show the report
//  userGroup             - true/false to show usergroups instead of users
//
    com.hp.mx.portal.settings.MxAuthUI authUI = null;
    // Lookup-or-create under the session lock, so two requests in the same session that arrive
    // together cannot each build their own bean. The same pattern repeats for every session bean
    // below. These beans persist across requests, so state set on one request is still there on
    // the next.
    synchronized (session) {
      authUI = (com.hp.mx.portal.settings.MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
      if (authUI == null){
        authUI = new com.hp.mx.portal.settings.MxAuthUI();
        _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

//
// MxTableModel
//
    com.hp.mx.portal.settings.MxAuthTableModel authUserTableModel = null;
    synchronized (session) {
      authUserTableModel = (com.hp.mx.portal.settings.MxAuthTableModel) _jspx_page_context.getAttribute("authUserTableModel", PageContext.SESSION_SCOPE);
      if (authUserTableModel == null){
        authUserTableModel = new com.hp.mx.portal.settings.MxAuthTableModel();
        _jspx_page_context.setAttribute("authUserTableModel", authUserTableModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

//
// MxTableView
//
    com.hp.mx.html.table.MxTableView2 authUserTableView = null;
    synchronized (session) {
      authUserTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("authUserTableView", PageContext.SESSION_SCOPE);
      if (authUserTableView == null){
        authUserTableView = new com.hp.mx.html.table.MxTableView2();
        _jspx_page_context.setAttribute("authUserTableView", authUserTableView, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

//
// MxTableController
//
    com.hp.mx.html.table.MxTableController authUserTableController = null;
    synchronized (session) {
      authUserTableController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("authUserTableController", PageContext.SESSION_SCOPE);
      if (authUserTableController == null){
        authUserTableController = new com.hp.mx.html.table.MxTableController();
        _jspx_page_context.setAttribute("authUserTableController", authUserTableController, PageContext.SESSION_SCOPE);
      }
    }

//
// MxTableSelectionModel
//
    out.write('\n');

    com.hp.mx.html.table.MxDefaultTableSelectionModel authUserSelectionModel = null;
    synchronized (session) {
      authUserSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authUserSelectionModel", PageContext.SESSION_SCOPE);
      if (authUserSelectionModel == null){
        authUserSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("authUserSelectionModel", authUserSelectionModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    com.hp.mx.portal.settings.MxUserUI userUI = null;
    synchronized (session) {
      userUI = (com.hp.mx.portal.settings.MxUserUI) _jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
      if (userUI == null){
        userUI = new com.hp.mx.portal.settings.MxUserUI();
        _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    // rbsettings is declared at the top of the method instead of here, but it is filled through
    // the same session lookup-or-create pattern.
    synchronized (session) {
      rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
      if (rbsettings == null){
        rbsettings = new com.hp.mx.portal.res.MxResourceBean();
        _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

//Instantiate tab model
    com.hp.mx.portal.settings.MxAuthTabModel authTabModel = null;
    synchronized (session) {
      authTabModel = (com.hp.mx.portal.settings.MxAuthTabModel) _jspx_page_context.getAttribute("authTabModel", PageContext.SESSION_SCOPE);
      if (authTabModel == null){
        authTabModel = new com.hp.mx.portal.settings.MxAuthTabModel();
        _jspx_page_context.setAttribute("authTabModel", authTabModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write("\n\n");

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // Security check
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        // When the login bean reports a logout condition, the page stops before writing any of its
        // HTML.
        return;
    }
    out.write('\n');

    //Check if user has authorize privilege
    if (! loginBean.getMxUser().hasPrivilege (com.hp.mx.core.subjects.MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
    {
        
        out.write("\n        ");
        // Redirect the user to the Not Privileged Page
	_jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
        
        return;
    }
    out.write('\n');

  // Initialize the resource bundle class
    rbsettings.init(loginBean, "MxSettings");


    authTabModel.load(rbsettings);

    com.hp.mx.portal.settings.MxAuthTabModel it = authTabModel;

    // Marks the authorizations tab as selected before dumpTabs writes the tab strip.
    authTabModel.setMxTagSelectionId("AUTHORIZATIONS");


    out.write('\n');

    // jsp inits
    boolean userGroup = false;  // true= display usergroups instead of users in drop down
    boolean groupBased = false;
    String ugParam = request.getParameter("userGroup");
    // Only the exact, case-sensitive text "true" switches to group mode. Values such as "TRUE" or
    // "1" leave userGroup false.
    if(ugParam != null && ugParam.equals("true"))
    {
        userGroup = true;
    }

    // The controller is stored in the session, so this wiring of view, sorting model and selection
    // model is kept across requests. It runs only when isFirstTime reports true. The
    // selection-change handler name set here must match the authSelectionChanged function written
    // into the page script.
    if (authUserTableController.isFirstTime()) {
        // Initialize the table view and controller
        authUserTableView.setId("ID_USER_AUTH_TABLE");
        authUserTableView.setOnSelectionChange("authSelectionChanged");
        authUserTableView.setUrlHandler(request.getRequestURI());
        authUserTableView.setHeight("150px");
        authUserTableView.setWidth("600px");
        authUserTableController.setTableModelWithSorting(authUserTableModel);
        authUserTableController.setSelectionModel(authUserSelectionModel);
        authUserTableController.setTableView(authUserTableView);
    }

    // Always check the URL params
    if (authUserTableController.checkUrlForControllerMessages(request, out)) {
        return; // error handling: immediately return from page!
    }

    // Determine if in add mode; or if selected user is
    //    a group-based authorization.
    authUserTableModel.loadUserAuths(request.getParameter("selectedUser"),
                                     loginBean, rbsettings);
    // Sort the data
    MxTableSortingModel sortable = authUserTableController.getSortingModelOrNull();
    // Sorting runs after loadUserAuths so the freshly loaded rows are ordered. The column index is
    // zero-based, so 2 is the third column.
    if (null != sortable) {
        sortable.sortTable(2, true); //ascending sort on the 3rd col
    }
    if(authUserTableModel.getRowCount() >  0)
    {
        // groupBased is read from row 0 after sorting, so it reflects the first row in sorted
        // order. With an empty table it stays false. When it is true, the emitted script never
        // enables the delete button and init() disables the add button.
        groupBased = authUserTableModel.getIsGroupBased(0);
    }

    String addParam = request.getParameter("addMode");
    // addMode, like userGroup, is true only for the exact text "true". It decides whether
    // AddAuth.jsp is included inside addDiv further down.
    boolean addMode = addParam != null && addParam.equals("true");
    
    // set the table height if it is larger than MAX_NUM_ROWS_TO_SHOW:
    //     display a scroll bar and show PIXELS_PER_ROW for each row of the table.
    int MAX_NUM_ROWS_TO_SHOW = 15;
    int PIXELS_PER_ROW = 20;
    int rowCount = authUserTableModel.getRowCount();
    // Only tables with more than 15 rows get a fixed height. For example, 16 rows give true, and
    // myOnLoad then sets the table to 15 * 20 = 300 pixels with a scroll bar. Exactly 15 rows
    // leave the height alone.
    boolean bSetTableHeight = (rowCount > MAX_NUM_ROWS_TO_SHOW);

    // Configure Buttons
    com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
    buttons.clearMxTags();
    // Each button's click handler calls LoadWindow with an action name. The names Add, Update,
    // Delete and Report must match the branches inside the LoadWindow script written below.
    buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("addButton", rbsettings.getString("button.add"),"LoadWindow('Add')"));
    buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("updateButton", rbsettings.getString("button.update"),"LoadWindow('Update')"));
    buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("deleteButton", rbsettings.getString("button.delete"),"LoadWindow('Delete')"));
    buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("reportButton", rbsettings.getString("button.report"),"LoadWindow('Report')"));
    buttons.setVerticalAligned(true);


    out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
    // The /mxportal prefix is hard-wired for every shared stylesheet, script and blank page, while
    // MxAuth.css is loaded relative to this page.
    out.print( "/mxportal");
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
    out.print( "/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language = \"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n\nfunction LoadWindow(ButtonPushed)\n{\n    // Set the selected user hidden field\n    var selectedUserIndex = document.AuthPage.userSelectBox.options.selectedIndex;\n    if(document.AuthPage.userSelectBox.length > 0)\n    {\n        var selectedUser = document.AuthPage.userSelectBox.options[selectedUserIndex].value;\n    }\n    else\n    {\n        var selectedUser = \"\";\n    }\n\n    // Set the selected auth copy source, if this is an apply\n    var selectedAuthSrc = \"");
    // selectedAuthSrc goes into a double-quoted script literal, so it passes through jsEscape
    // first. LoadWindow then appends it to the Add and Report URLs.
    out.print(jsEscape(request.getParameter("selectedAuthSrc")));
    out.write("\";\n\n    if(ButtonPushed == \"Add\")\n    {\n        document.getElementById(\"addDiv\").style.display = \"block\";\n        document.getElementById(\"AuthUserWkSpace\").contentWindow.document.location.replace(\"");
    out.print( "/mxportal");
    out.write("/home/MxBlank.html\");\n        document.location.href=\"AuthUserStart.jsp?addMode=true&controlPage=AuthUserServer.jsp&selectedUser=\" + selectedUser + \"&selectedAuthSrc=\" + selectedAuthSrc + \"&userGroup=");
    // The boolean prints as true or false, so the Add URL always carries a userGroup value.
    out.print(userGroup);
    out.write("\";\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
    out.print(rbsettings.getString("auth.delete"));
    out.write("\"))\n        {\n            // Set the input field for the delete form\n            document.deleteForm.submit();\n        }\n    }\n    if(ButtonPushed == \"Report\")\n    {\n        // reload the page to refresh the current list to match the report list.\n        document.location.href=\"AuthUserStart.jsp?report=true&selectedUser=\" + selectedUser\n                             + \"&selectedAuthSrc=\" + selectedAuthSrc\n                             + \"");
    // The Report URL adds userGroup only in group mode, and the reloaded page then reads a missing
    // parameter as false.
    out.print( userGroup ? "&userGroup=true" : "");
    out.write("\";\n    }\n    if(ButtonPushed == \"Update\")\n    {\n        // Show the system group update page\n        document.getElementById(\"addDiv\").style.display = \"none\";\n        document.getElementById(\"AuthUserWkSpace\").contentWindow.document.location.replace(\"AuthUpdate.jsp?szModel=user#topOfPage\");\n    }\n}\n\nfunction ChangeAuthPage()\n{\n    if(document.AuthPage.AuthPageType[0].selected == true) document.location.href=\"AuthStart.jsp\";\n    if(document.AuthPage.AuthPageType[1].selected == true) document.location.href=\"AuthUserStart.jsp\";\n    if(document.AuthPage.AuthPageType[2].selected == true) document.location.href=\"AuthUserStart.jsp?userGroup=true\";\n    if(document.AuthPage.AuthPageType[3].selected == true) document.location.href=\"AuthToolboxStart.jsp\";\n    if(document.AuthPage.AuthPageType[4].selected == true) document.location.href=\"AuthGroupStart.jsp\";\n    if(document.AuthPage.AuthPageType[5].selected == true) document.location.href=\"AuthNodeStart.jsp\";\n}\n\nvar administratorTemplate = \"");
    // The three template IDs are written as script strings. authSelectionChangedReal compares them
    // with the selected user so that delete and update stay disabled when a template account is
    // selected.
    out.print(userUI.getAdministratorTemplateID(loginBean));
    out.write("\";\nvar operatorTemplate = \"");
    out.print(userUI.getOperatorTemplateID(loginBean));
    out.write("\";\nvar userTemplate = \"");
    out.print(userUI.getUserTemplateID(loginBean));
    out.write("\";\n\nfunction authSelectionChanged(szIdTable, iRow, bSelected)\n{\n    var iframe = document.getElementById(\"AuthUserSelection\");\n    iframe.contentWindow.document.location.replace(\"AuthSelection.jsp?szIdTable=\" + szIdTable\n                                                                  + \"&iRow=\" + iRow\n                                                                  + \"&bSelected=\" + bSelected\n                                                                  + \"&szModel=user\");\n}\n\nfunction authSelectionChangedReal(szIdTable, iRow, bSelected, bAuthWithNodeGroup)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n    var selectedUser = \"");
    out.print(jsEscape(request.getParameter("selectedUser")));
    out.write("\";\n\n    // Set the buttons: Note that new and report are always enabled, so we don't touch them\n    // And, don't allow deleting of template authorizations.\n    if (aSelCount == 0 ||\n        administratorTemplate == selectedUser ||\n        operatorTemplate      == selectedUser ||\n        userTemplate          == selectedUser   )\n    {\n        ourButtonManager.disableButtonById('deleteButton');\n        ourButtonManager.disableButtonById('updateButton');\n    }\n    else if (aSelCount == 1)\n    {\n");
 // This branch is settled on the server: when groupBased is true, the enableButtonById call for
 // deleteButton is simply left out of the script, so delete stays disabled whatever is selected.
 if (!groupBased) { 
    out.write("\n            ourButtonManager.enableButtonById('deleteButton');\n");
 } 
    out.write("\n        if (bAuthWithNodeGroup)\n        {\n            ourButtonManager.enableButtonById('updateButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('updateButton');\n        }\n    }\n    else if (aSelCount > 1)\n    {\n");
 if (!groupBased) { 
    out.write("\n            ourButtonManager.enableButtonById('deleteButton');\n");
 } 
    out.write("\n        ourButtonManager.disableButtonById('updateButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"AuthUserWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n}\n\nfunction ChangeUser()\n{\n    var selectedUserIndex = document.AuthPage.userSelectBox.options.selectedIndex;\n    document.AuthPage.selectedUser.value = document.AuthPage.userSelectBox.options[selectedUserIndex].value;\n    document.AuthPage.submit();\n}\n\nfunction init()\n{\n    ourButtonManager.disableButtonById('deleteButton');\n    ourButtonManager.disableButtonById('updateButton');\n\n");
 // In group-based mode init() also disables the add button, on top of its unconditional disabling
 // of delete and update.
 if (groupBased) { 
    out.write("\n        ourButtonManager.disableButtonById('addButton');\n");
 } 
    out.write("\n\n    // Loop through the select box for the user, and select that one\n    var authListBox = document.AuthPage.userSelectBox;\n    var authCnt = authListBox.length;\n    var optCnt = 0;\n    var selectedUser = \"");
    out.print(jsEscape(request.getParameter("selectedUser")));
    out.write("\";\n\n    if(selectedUser != null)\n    {\n        for (optCnt = 0; optCnt < authCnt; optCnt++)\n        {\n            if(authListBox.options[optCnt].value == selectedUser)\n            {\n                // Select that one\n                authListBox.options[optCnt].selected = true;\n            }\n            else\n            {\n                authListBox.options[optCnt].selected = false;\n            }\n        }\n    }\n\n    if(!document.AuthPage.userSelectBox.length > 0)\n    {\n        ourButtonManager.disableButtonById('addButton');\n    }\n}\n\nfunction showGroupMembers(groupid)\n{\n    var dialogURL  = \"ShowGroupMembers.jsp?systemgroupid=\" + groupid;\n    var lpos;\n    var tpos;\n    if (window.screenX != null)\n    {\n        lpos = window.screenX + Math.max(window.outerWidth/2 - 150, 100);\n        tpos = window.screenY + Math.max(window.outerHeight/2 - 160, 100);\n    }\n    else\n    {\n        lpos = window.screenLeft + 40;\n        tpos = window.screenTop + 40;\n    }\n    var dialogAttr = \"left=\" + lpos + \",top=\" + tpos + \",height=320,width=300,location=no,menubar=no,status=no,toolbar=no,resizable=no,titlebar=no\";\n");
    out.write("    showMembers = window.open(dialogURL,\"SYSTEMGROUP_MEMBERS\",dialogAttr);\n    showMembers.focus();\n}\n</script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    MxTableSetWidth(\"ID_USER_AUTH_TABLE\", 600);\n    ");
 // The height call is emitted only when bSetTableHeight is true. The width of 600 matches the
 // width set on the view during first-time wiring.
 if (bSetTableHeight ) { 
    out.write("\n    MxTableSetHeight(\"ID_USER_AUTH_TABLE\", ");
    out.print(MAX_NUM_ROWS_TO_SHOW * PIXELS_PER_ROW);
    out.write(");\n    ");
 } 
    out.write("\n\n    var reportFlag = \"");
    // The report parameter only switches the help topic here. The report window itself is opened
    // by the script block near the end of the page.
    out.print(jsEscape(request.getParameter("report")));
    out.write("\";\n    if (reportFlag == \"true\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n    }\n    else\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n    }\n\n    // initialize the buttons and the selected user\n    init();\n}\n\n</script>\n\n");
 // The head contributions must stay between dumpHeadBegin and dumpHeadEnd, in this order: tab
 // model, buttons, then table view.
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
 it = authTabModel; com.hp.mx.portal.settings.MxAuthTabModel.dumpHeadContent(out);
    out.write('\n');
 com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
    out.write('\n');
 authUserTableView.dumpHeadContent(out);
    out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
 
    out.write("\n\n</head>\n\n<body onLoad=\"myOnLoad()\">\n\n");
 // Writes the tab strip at the top of the body, using the selection id set earlier.
 authTabModel.dumpTabs(out);
 
    out.write("\n\n<div style=\"margin-top:15px\">\n\n    <table border=\"0\" width=\"100%\" cellpadding=\"5\">\n      <tr>\n        <td width=\"70%\">\n        <form method=\"POST\" name=\"AuthPage\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"AuthUserStart.jsp\">\n        ");
    out.print(rbsettings.getString("auth.authfor"));
    out.write(" <select size=\"1\" name=\"AuthPageType\" onchange=\"ChangeAuthPage()\">\n          <option>");
    out.print(rbsettings.getString("allauths"));
    out.write("</option>\n          <option ");
    // Exactly one of the User and User Group options gets the selected attribute, based on
    // userGroup. ChangeAuthPage relies on this fixed order of six options by index.
    out.print( userGroup ? "" : "selected");
    out.write(' ');
    out.write('>');
    out.print(rbsettings.getString("user"));
    out.write("</option>\n          <option ");
    out.print( userGroup ? "selected" : "");
    out.write(' ');
    out.write('>');
    out.print(rbsettings.getString("usergroup"));
    out.write("</option>\n          <option>");
    out.print(rbsettings.getString("toolbox"));
    out.write("</option>\n          <option>");
    out.print(rbsettings.getString("nodegroup"));
    out.write("</option>\n          <option>");
    out.print(rbsettings.getString("node"));
    out.write("</option>\n        </select>\n        &nbsp; ");
    out.print(rbsettings.getString("auth.selectname"));
    out.write(" <select size=\"1\" name=\"userSelectBox\" onChange=\"ChangeUser()\">\n");
 // Group mode lists user groups and the default mode lists visible users. Both are written
 // straight into the body of the userSelectBox select, using the requested selectedUser name and
 // the settings bundle.
 if (userGroup) {
                                        String szName = request.getParameter("selectedUser");
                                        ResourceBundle rb = rbsettings.getBundle();
                                        userUI.ListUserGroups(loginBean,
											     out, szName,
											     "yes", rb,
											     "yes", 1);
                                        } else {
                                        String szName = request.getParameter("selectedUser");
                                        ResourceBundle rb = rbsettings.getBundle();
                                        userUI.ListVisibleUsers(loginBean,
											   out, szName,
											   "yes", rb,
											   "yes", 1);
                                            } 
    // The hidden selectedUser field starts empty. ChangeUser copies the chosen option into it
    // before submitting the form.
    out.write("\n        </select>\n        <input type=\"hidden\" name=\"selectedUser\">\n        <input type=\"hidden\" name=\"userGroup\" value=\"");
    // The hidden userGroup field carries "true" only in group mode, so posting the form keeps
    // group mode, and an empty value falls back to users.
    out.print( userGroup ? "true" : "");
    out.write("\">\n        </form>\n        </td>\n        <td width=\"30%\">\n        </td>\n      </tr>\n      <tr>\n        <td width=\"70%\">\n");
 // With no rows, a message div takes the table's place, sized to the same 600 by 150 set on the
 // view.
 if(authUserTableModel.getRowCount() >  0) { 
          authUserTableView.dumpTableVisiblePart(out);
          } else { 
    out.write("\n          <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n          <br><br><br><b>");
    out.print(rbsettings.getString("auth.no.auths.match"));
    out.write("</b><br>\n          </div>\n");
 } 
    out.write("\n        </td>\n        <td width=\"30%\" valign=\"top\" align=\"left\">\n            <div style=\"margin-top:10px;width:130px\">\n                ");
 // The buttons sit in the right-hand column. Their ids are the ones the page script enables and
 // disables through ourButtonManager.
 buttons.dumpButtons(out); 
    out.write("\n            </div>\n        </td>\n      </tr>\n    </table>\n</div>\n\n<div id=\"addDiv\" style=\"display:block\">\n");
 // AddAuth.jsp is included with flush true, so this page's buffered output is written out before
 // the included page adds its own.
 if (addMode) { 
 JspRuntimeLibrary.include(request, response, "AddAuth.jsp", out, true); 
 } 
    // AuthUserWkSpace is the target for the Add, Update and Delete results. The hidden
    // AuthUserSelection frame loads AuthSelection.jsp whenever the table selection changes.
    out.write("\n</div>\n\n<IFRAME ID=\"AuthUserWkSpace\" NAME=\"AuthUserSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=1300 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<iframe id='AuthUserSelection' name='AuthUserSelection' style='position:relative; display:none; width:100%; height:250; border: solid black 2px;'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal");
    out.write("/home/MxBlank.html'>\n</iframe>\n\n<form method=\"POST\" action=\"AuthUserServer.jsp\" target=\"AuthUserSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"selectedUser\" value=\"");
    // The value sits inside a double-quoted attribute, so htmlEscape is used here rather than
    // jsEscape.
    out.print(htmlEscape(request.getParameter("selectedUser")));
    out.write("\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n</form>\n");
 // The table's hidden part is written after its visible part and after the delete form, still
 // inside the body.
 authUserTableView.dumpTableHiddenPart(out); 
    out.write('\n');
    out.write('\n');

        // The following block supports generating a report.

        String reportFlag = request.getParameter("report");

        // The report window opens only for the exact text "true", and it opens on every load that
        // carries that parameter, including the reload caused by the Report button.
        if(reportFlag != null && reportFlag.equals("true"))
        {
        	
    out.write("\n        <script language=\"JAVASCRIPT\">\n            // document.getElementById(\"AuthUserWkSpace\").src = \"ReportUserAuth.jsp?selectedUser=\" + \"");
    out.print(jsEscape(request.getParameter("selectedUser")));
    out.write("\";\n            var url;\n            url = \"ReportUserAuth.jsp?printable='yes'&selectedUser=");
    // Both values are jsEscaped because they go inside a script string literal, even though that
    // literal is then used as a URL.
    out.print(jsEscape(request.getParameter("selectedUser")));
    out.write("&userGroup=");
    out.print(jsEscape(request.getParameter("userGroup")));
    out.write("\";\n            reportWindow = window.open(url, \"userAuthReport\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n            reportWindow.focus();\n        </script>\n");

        }

    out.write('\n');
    out.write('\n');
 // dumpBodyEnd is written just before the closing body tag, matching the head begin and end calls
 // above.
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
 
    out.write("\n\n</body>\n\n</html>\n");
  } catch (Throwable t) {
    // SkipPageException is ignored on purpose. Any other throwable first discards buffered output,
    // so a half-written page is not sent, and is then passed to the page context's exception
    // handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      // The buffer size is checked first because clearing an unbuffered writer would itself throw.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // The page context is released on every exit, including the early returns after the logout
    // check, the privilege forward and controller-message handling.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
