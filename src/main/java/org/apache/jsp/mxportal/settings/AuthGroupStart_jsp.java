/*
 * Renders the authorization page for one system group, with each action gated by the user's login
 * and authorization privilege. Beans are taken from session scope, and any that are missing are
 * created. The selected group's authorizations are loaded into a sortable table. The page then
 * writes HTML and inline JavaScript for the group selector, buttons, table, iframes and hidden
 * forms. The request parameters selectedGroup, selectedAuthSrc, addMode and report decide what is
 * loaded and shown, and every echo of them into script or an attribute passes through jsEscape or
 * htmlEscape. Failures other than SkipPageException clear the buffer and go to the page context's
 * error handling, and the page context is released in every case.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.settings.MxGroupUI;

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

/**
 *	This jsp page shows authorization information for a system group.
 *	We can select a system group from the list box and display its assigned authorizations.
 */
public final class AuthGroupStart_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Returns the static _jspx_dependants field declared at the end of the class, as the
   * JspSourceDependent interface requires.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a request value for use inside a JavaScript string literal.
  private static String jsEscape(String value) {
    // String.valueOf turns a null parameter into the four characters null, so an absent parameter
    // is echoed as "null" rather than throwing.
    String text = String.valueOf(value);
    // Sized to the input length; each escape only lengthens the output, so the builder grows as
    // needed.
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // Angle brackets and ampersand become unicode escapes, so a value containing </script>
        // cannot close the surrounding script element; the JavaScript string still evaluates to
        // the original characters.
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        case '&': sb.append("\\u0026"); break;
        // U+2028 and U+2029 end a line inside older JavaScript string literals, so they are
        // escaped like \n and \r.
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes a request value for use inside an HTML attribute.
  private static String htmlEscape(String value) {
    // As in jsEscape, a null value is written as the text null.
    String text = String.valueOf(value);
    StringBuilder sb = new StringBuilder(text.length());
    // Each character maps to at most one entity; for example Tom & "Jerry" becomes Tom &amp;
    // &quot;Jerry&quot;.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The apostrophe gets a numeric reference so the value also fits in single-quoted
        // attributes.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Order matters: set up the session beans, check logout and privilege, wire and load the table,
   * then write the head, the body and the optional report script.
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
      // Set before the page context is created, so the writer it hands out carries this content
      // type.
      response.setContentType("text/html");
      // No error page URL, a session is required, an 8192-char buffer, and autoflush is on; the
      // buffer lets the forward and the clearBuffer in the catch block drop output written so far
      // while it is still unflushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\n\n\n\n\n\n\n\n");

      // This is the Authorization UI and the table model
      com.hp.mx.portal.settings.MxAuthUI authUI = null;
      // Each bean is looked up in session scope under its own name and created on first use;
      // locking the session stops two concurrent requests from storing two separate instances.
      synchronized (session) {
        authUI = (com.hp.mx.portal.settings.MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
        if (authUI == null){
          authUI = new com.hp.mx.portal.settings.MxAuthUI();
          _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

        // Holds the selected group's authorization rows; it is reloaded on every request.
        com.hp.mx.portal.settings.MxAuthTableModel authGroupTableModel = null;
        synchronized (session) {
          authGroupTableModel = (com.hp.mx.portal.settings.MxAuthTableModel) _jspx_page_context.getAttribute("authGroupTableModel", PageContext.SESSION_SCOPE);
          if (authGroupTableModel == null){
            authGroupTableModel = new com.hp.mx.portal.settings.MxAuthTableModel();
            _jspx_page_context.setAttribute("authGroupTableModel", authGroupTableModel, PageContext.SESSION_SCOPE);
          }
        }
      out.write('\n');

          // The table view; its id, size and selection callback are set only once, below.
          com.hp.mx.html.table.MxTableView2 authGroupTableView = null;
          synchronized (session) {
            authGroupTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("authGroupTableView", PageContext.SESSION_SCOPE);
            if (authGroupTableView == null){
              authGroupTableView = new com.hp.mx.html.table.MxTableView2();
              _jspx_page_context.setAttribute("authGroupTableView", authGroupTableView, PageContext.SESSION_SCOPE);
            }
          }
        out.write('\n');

           // The controller ties the model, selection model and view together and answers table
           // requests addressed to this page's URI.
           com.hp.mx.html.table.MxTableController  authGroupTableController = null;
           synchronized (session) {
               authGroupTableController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("authGroupTableController", PageContext.SESSION_SCOPE);
               if (authGroupTableController == null){
                   authGroupTableController = new com.hp.mx.html.table.MxTableController();
                   _jspx_page_context.setAttribute("authGroupTableController", authGroupTableController, PageContext.SESSION_SCOPE);
               }
           }
      out.write('\n');

          // Selection state of the authorization table, kept across requests of the session.
          com.hp.mx.html.table.MxDefaultTableSelectionModel authGroupSelectionModel = null;
          synchronized (session) {
            authGroupSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authGroupSelectionModel", PageContext.SESSION_SCOPE);
            if (authGroupSelectionModel == null){
              authGroupSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
              _jspx_page_context.setAttribute("authGroupSelectionModel", authGroupSelectionModel, PageContext.SESSION_SCOPE);
            }
          }
      out.write('\n');

          com.hp.mx.portal.settings.MxGroupUI groupUI = null;
          synchronized (session) {
            groupUI = (com.hp.mx.portal.settings.MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
            if (groupUI == null){
              groupUI = new com.hp.mx.portal.settings.MxGroupUI();
              _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
            }
          }
      out.write('\n');

        // Supplies the current user for the logout check, the privilege check, the data loads and
        // the group list.
        com.hp.mx.portal.ui.MxLoginBean loginBean = null;
        synchronized (session) {
          loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
          if (loginBean == null){
            loginBean = new com.hp.mx.portal.ui.MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
          }
        }
      out.write('\n');

          // Resource strings for every label written below; usable only after init further down.
          com.hp.mx.portal.res.MxResourceBean rbsettings = null;
          synchronized (session) {
            rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
            if (rbsettings == null){
              rbsettings = new com.hp.mx.portal.res.MxResourceBean();
              _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
            }
          }
      out.write('\n');

        // The authorization tab strip shared by the authorization pages.
        com.hp.mx.portal.settings.MxAuthTabModel authTabModel = null;
        synchronized (session) {
          authTabModel = (com.hp.mx.portal.settings.MxAuthTabModel) _jspx_page_context.getAttribute("authTabModel", PageContext.SESSION_SCOPE);
          if (authTabModel == null){
            authTabModel = new com.hp.mx.portal.settings.MxAuthTabModel();
            _jspx_page_context.setAttribute("authTabModel", authTabModel, PageContext.SESSION_SCOPE);
          }
        }
      out.write('\n');
      out.write('\n');
com.hp.mx.portal.ui.MxBean.jspInit(request, response);

        // When the logout condition holds, nothing more is written; the finally block still
        // releases the page context.
        if ( loginBean.checkLogoutConditionForWebPage(pageContext)) {return;}
      out.write('\n');

        // Users without the authorization tool privilege are forwarded; the forward works because
        // only buffered newlines have been written so far.
        if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE) == false)
        {
      out.write("\n        ");
pageContext.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
// Stops rendering after the forward so no page content follows the other resource's output.
return;
}
      out.write('\n');

		// rbsettings must be initialised with the user and the MxSettings bundle before any
		// getString call and before the tab model loads its labels.
		rbsettings.init(loginBean, "MxSettings");
		authTabModel.load(rbsettings);
        com.hp.mx.portal.settings.MxAuthTabModel model = authTabModel;
      	// Marks the AUTHORIZATIONS tab as the current one when the tabs are written.
      	authTabModel.setMxTagSelectionId("AUTHORIZATIONS");
      out.write('\n');

            // One-time wiring per session: the id ID_GROUP_AUTH_TABLE matches the id used by
            // MxTableSetWidth and MxTableSetHeight in myOnLoad, and authSelectionChanged names the
            // script function below.
            if (authGroupTableController.isFirstTime())
            {
                authGroupTableView.setId("ID_GROUP_AUTH_TABLE");
                authGroupTableView.setOnSelectionChange("authSelectionChanged");
                // Table paging and sorting requests come back to this same page.
                authGroupTableView.setUrlHandler(request.getRequestURI());
                authGroupTableView.setHeight("150px");
                authGroupTableView.setWidth("600px");

                authGroupTableController.setTableModelWithSorting(authGroupTableModel);
                authGroupTableController.setSelectionModel(authGroupSelectionModel);
                authGroupTableController.setTableView(authGroupTableView);
            }
            // When the URL carries a controller message, the controller writes the reply itself
            // and the page stops before reloading the model or writing HTML.
            if (authGroupTableController.checkUrlForControllerMessages(request, out))
            {
                return;
            }
            // Loads the rows for the selectedGroup parameter, which is null when the request has
            // none.
            authGroupTableModel.loadNodeGroupAuths(request.getParameter("selectedGroup"), loginBean, rbsettings);
            com.hp.mx.html.table.MxTableSortingModel sortable =
                            authGroupTableController.getSortingModelOrNull();
            // A sorting model exists only because the model was set with setTableModelWithSorting;
            // each fresh load is then sorted on column 0.
            if( null != sortable )
            {
                sortable.sortTable( 0, true);
            }

        final String addParam = request.getParameter( "addMode" );
        // Only the exact text true turns add mode on; True or an absent parameter leave it off.
        final boolean addMode = (addParam != null) && addParam.equals( "true" );

        // we want to show 15 rows.
        final int MAX_NUM_ROWS_TO_SHOW = 15;
        // 15 rows of 20 pixels give the 300-pixel height written in myOnLoad.
        final int PIXELS_PER_ROW = 20;

        int rowCount = authGroupTableModel.getRowCount();
        // For example, 16 rows gives true and the table is set to 300px; 15 or fewer keeps the
        // height set on the view.
        boolean bSetTableHeight = rowCount > MAX_NUM_ROWS_TO_SHOW;

      	// set up the buttons
      	MxButtons buttons = new MxButtons();
    	// The button ids are the ones the script enables and disables through ourButtonManager,
    	// and each onclick calls LoadWindow with Add, Update, Delete or Report.
    	buttons.clearMxTags();
    	buttons.addMxTag(new MxDefaultTag( "addButton", rbsettings.getString("button.add"), "LoadWindow(\'Add\')"));
    	buttons.addMxTag(new MxDefaultTag( "updateButton", rbsettings.getString("button.update"), "LoadWindow(\'Update\')"));
    	buttons.addMxTag(new MxDefaultTag( "deleteButton", rbsettings.getString("button.delete"), "LoadWindow(\'Delete\')"));
    	buttons.addMxTag(new MxDefaultTag( "reportButton", rbsettings.getString("button.report"), "LoadWindow(\'Report\')"));
    	buttons.setVerticalAligned(true);
      	
      out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      // LoadWindow reads the group from groupSelectBox, or uses an empty string when the list has
      // no options; selectedAuthSrc is echoed inside a double-quoted literal and appended to the
      // Add and Report URLs.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language = \"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n\nfunction LoadWindow(ButtonPushed)\n{\n    // Set the selected user hidden field\n    var selectedGroupIndex = document.AuthPage.groupSelectBox.options.selectedIndex;\n    if(document.AuthPage.groupSelectBox.length > 0)\n    {\n        var selectedGroup = document.AuthPage.groupSelectBox.options[selectedGroupIndex].value;\n    }\n    else\n    {\n        var selectedGroup = \"\";\n    }\n\n    // Set the selected auth copy source, if this is an apply\n    var selectedAuthSrc = \"");
      out.print(jsEscape(request.getParameter("selectedAuthSrc")));
      // Add clears the workspace iframe, then reloads this page with addMode=true so that
      // AddAuth.jsp is included below.
      out.write("\";\n\n    if(ButtonPushed == \"Add\")\n    {\n        document.getElementById(\"addDiv\").style.display = \"block\";\n        document.getElementById(\"AuthGroupWkSpace\").contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/home/MxBlank.html\");\n        document.location.href=\"AuthGroupStart.jsp?addMode=true&controlPage=AuthGroupServer.jsp&selectedGroup=\" + selectedGroup + \"&selectedAuthSrc=\" + selectedAuthSrc;\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
      out.print(rbsettings.getString("auth.delete"));
      // ChangeAuthPage relies on the option indexes 0 to 5 following the same order as the
      // AuthPageType select written in the body, so the two must be changed together.
      out.write("\"))\n        {\n            // Set the input field for the delete form\n            document.deleteForm.submit();\n        }\n    }\n    if(ButtonPushed == \"Report\")\n    {\n        // reload the page to refresh the current list to match the report list.\n        document.location.href=\"AuthGroupStart.jsp?report=true&selectedGroup=\" + selectedGroup + \"&selectedAuthSrc=\" + selectedAuthSrc;\n    }\n    if(ButtonPushed == \"Update\")\n    {\n        // Show the system group update page\n        document.getElementById(\"addDiv\").style.display = \"none\";\n        document.getElementById(\"AuthGroupWkSpace\").contentWindow.document.location.replace(\"AuthUpdate.jsp?szModel=group#topOfPage\");\n    }\n}\n\nfunction ChangeAuthPage()\n{\n    if(document.AuthPage.AuthPageType[0].selected == true) document.location.href=\"AuthStart.jsp\";\n    if(document.AuthPage.AuthPageType[1].selected == true) document.location.href=\"AuthUserStart.jsp\";\n    if(document.AuthPage.AuthPageType[2].selected == true) document.location.href=\"AuthUserStart.jsp?userGroup=true\";\n");
      // authSelectionChanged only loads AuthSelection.jsp into the hidden iframe;
      // authSelectionChangedReal sets the buttons: none selected disables delete and update, one
      // selected enables delete and enables update only when bAuthWithNodeGroup is true, and
      // several selected enables delete and disables update.
      out.write("    if(document.AuthPage.AuthPageType[3].selected == true) document.location.href=\"AuthToolboxStart.jsp\";\n    if(document.AuthPage.AuthPageType[4].selected == true) document.location.href=\"AuthGroupStart.jsp\";\n    if(document.AuthPage.AuthPageType[5].selected == true) document.location.href=\"AuthNodeStart.jsp\";\n}\n\nfunction authSelectionChanged(szIdTable, iRow, bSelected)\n{\n    var iframe = document.getElementById(\"AuthGroupSelection\");\n    iframe.contentWindow.document.location.replace(\"AuthSelection.jsp?szIdTable=\" + szIdTable\n                                                                  + \"&iRow=\" + iRow\n                                                                  + \"&bSelected=\" + bSelected\n                                                                  + \"&szModel=group\");\n}\n\nfunction authSelectionChangedReal(szIdTable, iRow, bSelected, bAuthWithNodeGroup)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n");
      // ChangeGroup copies the chosen option into the hidden selectedGroup field and posts the
      // form back to this page, which reloads the table for that group.
      out.write("    if (aSelCount == 0)\n    {\n        ourButtonManager.disableButtonById('deleteButton');\n        ourButtonManager.disableButtonById('updateButton');\n    }\n    else if (aSelCount == 1)\n    {\n        ourButtonManager.enableButtonById('deleteButton');\n        if (bAuthWithNodeGroup)\n        {\n            ourButtonManager.enableButtonById('updateButton');\n        }\n    }\n    else if (aSelCount > 1)\n    {\n        ourButtonManager.enableButtonById('deleteButton');\n        ourButtonManager.disableButtonById('updateButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"AuthGroupWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n}\n\nfunction ChangeGroup()\n{\n    var selectedGroupIndex = document.AuthPage.groupSelectBox.options.selectedIndex;\n    document.AuthPage.selectedGroup.value = document.AuthPage.groupSelectBox.options[selectedGroupIndex].value;\n    document.AuthPage.submit();\n}\n\nfunction init()\n");
      out.write("{\n    ourButtonManager.disableButtonById('deleteButton');\n    ourButtonManager.disableButtonById('updateButton');\n\n    // Loop through the select box for the user, and select that one\n    var authListBox = document.AuthPage.groupSelectBox;\n    var authCnt = authListBox.length;\n    var optCnt = 0;\n    var selectedGroup = \"");
      // init reselects the option whose value equals the request's group; with no parameter the
      // literal is null, so no option is marked unless one has that value.
      out.print(jsEscape(request.getParameter("selectedGroup")));
      // The members popup is 300 by 320 and roughly centred; for example, with outerWidth 1000 its
      // left edge is screenX plus 350.
      out.write("\";\n\n    if(selectedGroup != null)\n    {\n        for (optCnt = 0; optCnt < authCnt; optCnt++)\n        {\n            if(authListBox.options[optCnt].value == selectedGroup)\n            {\n                // Select that one\n                authListBox.options[optCnt].selected = true;\n            }\n            else\n            {\n                authListBox.options[optCnt].selected = false;\n            }\n        }\n    }\n\n    if(!document.AuthPage.groupSelectBox.length > 0)\n    {\n        ourButtonManager.disableButtonById('addButton');\n    }\n}\n\nfunction showGroupMembers(groupid)\n{\n    var dialogURL  = \"ShowGroupMembers.jsp?systemgroupid=\" + groupid;\n    var lpos;\n    var tpos;\n    if (window.screenX != null)\n    {\n        lpos = window.screenX + Math.max(window.outerWidth/2 - 150, 100);\n        tpos = window.screenY + Math.max(window.outerHeight/2 - 160, 100);\n    }\n    else\n    {\n        lpos = window.screenLeft + 40;\n        tpos = window.screenTop + 40;\n    }\n    var dialogAttr = \"left=\" + lpos + \",top=\" + tpos + \",height=320,width=300,location=no,menubar=no,status=no,toolbar=no,resizable=no,titlebar=no\";\n");
      out.write("    showMembers = window.open(dialogURL,\"SYSTEMGROUP_MEMBERS\",dialogAttr);\n    showMembers.focus();\n}\n</script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    MxTableSetWidth(\"ID_GROUP_AUTH_TABLE\", 600);\n    ");
 // The height call is written into the script only when there are more than 15 rows.
 if( bSetTableHeight ) { 
      out.write("\n    MxTableSetHeight(\"ID_GROUP_AUTH_TABLE\", ");
      out.print( MAX_NUM_ROWS_TO_SHOW*PIXELS_PER_ROW );
      out.write(");\n    ");
 } 
      out.write("\n\n    var reportFlag = \"");
      // With report=true the report help topic is set; any other value, including the null text,
      // sets the normal topic.
      out.print(jsEscape(request.getParameter("report")));
      out.write("\";\n    if (reportFlag == \"true\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n    }\n    else\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n    }\n\n    // initialize the buttons and the selected user\n    init();\n}\n\n</script>\n\n");
 // The head parts come in this order: begin, tab styles, button styles, table view head content,
 // end.
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 
            com.hp.mx.portal.settings.MxAuthTabModel headTabModel = authTabModel;
            com.hp.mx.portal.settings.MxAuthTabModel.dumpHeadContent(out);
        
      out.write('\n');
 MxButtons.dumpHeadContent(out); 
      out.write('\n');
 authGroupTableView.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n</head>\n\n<body onLoad=\"myOnLoad()\">\n\n");
 // Writes the tab strip with the AUTHORIZATIONS tab chosen earlier marked as current.
 authTabModel.dumpTabs(out); 
      out.write("\n\n<div style=\"margin-top:15px\">\n    <table border=\"0\" width=\"100%\" cellpadding=\"5\">\n      <tr>\n        <td width=\"70%\">\n        <form method=\"POST\" name=\"AuthPage\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"AuthGroupStart.jsp\">\n        ");
      out.print(rbsettings.getString("auth.authfor"));
      out.write(" <select size=\"1\" name=\"AuthPageType\" onchange=\"ChangeAuthPage()\">\n          <option>");
      out.print(rbsettings.getString("allauths"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("user"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("usergroup"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("toolbox"));
      // The group option is marked selected on this page, and its index 4 matches the
      // AuthGroupStart.jsp branch of ChangeAuthPage.
      out.write("</option>\n          <option selected>");
      out.print(rbsettings.getString("nodegroup"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("node"));
      out.write("</option>\n        </select>\n\n        &nbsp; ");
      out.print(rbsettings.getString("auth.selectname"));
      out.write(" <select size=\"1\" name=\"groupSelectBox\" onChange=\"ChangeGroup()\">\n          ");
 		// ListGroups writes the option elements directly to out and receives the current
 		// selectedGroup parameter along with the user's bundle.
 		String parameter = request.getParameter("selectedGroup");
		ResourceBundle bundle = rbsettings.getBundle();
 		groupUI.ListGroups(loginBean, out, parameter, "yes", bundle, MxGroupUI.LIST_MODE_OPTIONS);
		
      // The empty hidden selectedGroup field is filled by ChangeGroup just before submit.
      out.write("\n        </select>\n        <input type=\"hidden\" name=\"selectedGroup\">\n        </form>\n        </td>\n        <td width=\"30%\">\n        </td>\n      </tr>\n      <tr>\n        <td width=\"70%\">\n");
 
            // With no rows, a message div replaces the visible table.
            if (authGroupTableModel.getRowCount() > 0)
            {
 authGroupTableView.dumpTableVisiblePart(out); 
} else {
      out.write("\n          <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n          <br><br><br><b>");
      out.print(rbsettings.getString("auth.no.auths.match"));
      out.write("</b><br>\n          </div>\n");
}
      out.write("\n        </td>\n        <td width=\"30%\" valign=\"top\" align=\"left\">\n            <div style=\"margin-top:10px;width:130px\">\n              ");
      // The buttons are written as a vertical stack in the right-hand column.
      buttons.dumpButtons(out);
      out.write("\n            </div>\n        </td>\n      </tr>\n    </table>\n</div>\n\n<div id=\"addDiv\" style=\"display:block\">\n");
 // AddAuth.jsp is included with flush set, so output written up to here is sent before the
 // included page runs.
 if (addMode) {
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "AddAuth.jsp", out, true);
}
      // The workspace iframe's name AuthGroupSpace is the target of deleteForm; the hidden
      // AuthGroupSelection iframe receives the AuthSelection.jsp calls.
      out.write("\n</div>\n\n<IFRAME ID=\"AuthGroupWkSpace\" NAME=\"AuthGroupSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=1300 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<iframe id='AuthGroupSelection' name='AuthGroupSelection' style='position:relative; display:none; width:100%; height:250; border: solid black 2px;'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n</iframe>\n\n<form method=\"POST\" action=\"AuthGroupServer.jsp\" target=\"AuthGroupSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"selectedGroup\" value=\"");
      // The delete form sends this request's selectedGroup parameter, attribute-escaped, with
      // command=delete to AuthGroupServer.jsp.
      out.print(htmlEscape(request.getParameter("selectedGroup")));
      out.write("\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n</form>\n");
 // The table's hidden part is written after its visible part and the forms.
 authGroupTableView.dumpTableHiddenPart(out); 
      out.write('\n');
      out.write('\n');

    String reportFlag = request.getParameter("report");
    // When report=true, a script opens the printable group report in a window named
    // groupAuthReport; this happens on the reload that the Report button triggers.
    if ((reportFlag != null) && (reportFlag.equals("true")))
    {
      out.write("\n        <script language=\"JAVASCRIPT\">\n            // document.getElementById(\"AuthGroupWkSpace\").src = \"ReportGroupAuth.jsp?selectedGroup=\" + \"");
      out.print(jsEscape(request.getParameter("selectedGroup")));
      out.write("\";\n            var url;\n            url = \"ReportGroupAuth.jsp?printable=yes&selectedGroup=");
      out.print(jsEscape(request.getParameter("selectedGroup")));
      out.write("\";\n            reportWindow = window.open(url, \"groupAuthReport\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n            reportWindow.focus();\n        </script>\n");
    }
      out.write('\n');
      out.write('\n');
 // Closes the body content started by the helper calls in the head, before the closing tags.
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
        // SkipPageException ends the page quietly; any other throwable clears unflushed output and
        // is passed to handlePageException.
        if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
      } finally {
        // Runs on the early returns (logout, privilege forward, controller message) as well, so
        // the page context is released on every path.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
      }
    
  }

  private static java.util.Vector _jspx_dependants;
}
