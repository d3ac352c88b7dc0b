/*
 * Serves the node authorization settings page. It checks the login and the authorization
 * privilege, loads the authorizations for the node named by the selectedNode request parameter
 * into a sortable table, and writes the whole HTML page with its script. Nine helper objects live
 * in the HTTP session under fixed names. Each is created on first use under a lock on the session,
 * so the table model, view, controller and selection model carry over between requests. Requests
 * that the table view sends back to this page's own URI are answered by the controller before the
 * HTML document is written. Request values echoed into script or attribute text pass through
 * escapeJs or escapeHtml first.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTabModel;
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxNodeUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class AuthNodeStart_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    /**
     * Returns the shared static list as held, so every caller sees the same Vector instance rather
     * than a copy.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a request value for use inside a double-quoted JavaScript string
    private static String escapeJs(String value) {
        // String.valueOf turns a null parameter into the four letters "null", so an absent request
        // value still yields a valid JavaScript string literal.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Quotes, backslash, angle brackets, ampersand, control characters and the two line
            // and paragraph separators each end a script string or a script block early. They are
            // written as escapes instead, so a value cannot close the literal or the surrounding
            // script tag.
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Escapes a request value for use inside an HTML attribute
    private static String escapeHtml(String value) {
        // As in escapeJs, a null value becomes the text "null" rather than throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only the five characters that can end or alter a quoted attribute are replaced. For
            // example a"b&c becomes a&quot;b&amp;c, and all other characters pass through
            // unchanged.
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
            // The page context is created without an error page, with a session and with an
            // 8192-character buffer that flushes automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n");

	MxAuthUI authUI = null;
	// Locking on the session makes lookup-then-create atomic, so two concurrent requests of one
	// session cannot each store their own bean under the same name. The same pattern repeats for
	// every bean below.
	synchronized (session) {
        authUI = (MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
        if (authUI == null){
            authUI = new MxAuthUI();
            _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
        }
      }

      out.write('\n');

    MxAuthTableModel authNodeTableModel = null;
    synchronized (session) {
        authNodeTableModel = (MxAuthTableModel) _jspx_page_context.getAttribute("authNodeTableModel", PageContext.SESSION_SCOPE);
        if (authNodeTableModel == null){
            authNodeTableModel = new MxAuthTableModel();
            _jspx_page_context.setAttribute("authNodeTableModel", authNodeTableModel, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxTableView2 authNodeTableView = null;
    synchronized (session) {
        authNodeTableView = (MxTableView2) _jspx_page_context.getAttribute("authNodeTableView", PageContext.SESSION_SCOPE);
        if (authNodeTableView == null){
            authNodeTableView = new MxTableView2();
            _jspx_page_context.setAttribute("authNodeTableView", authNodeTableView, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxTableController authNodeTableController = null;
    synchronized (session) {
        authNodeTableController = (MxTableController) _jspx_page_context.getAttribute("authNodeTableController", PageContext.SESSION_SCOPE);
        if (authNodeTableController == null){
            authNodeTableController = new MxTableController();
            _jspx_page_context.setAttribute("authNodeTableController", authNodeTableController, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxDefaultTableSelectionModel authNodeSelectionModel = null;
    synchronized (session) {
        authNodeSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authNodeSelectionModel", PageContext.SESSION_SCOPE);
        if (authNodeSelectionModel == null){
            authNodeSelectionModel = new MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("authNodeSelectionModel", authNodeSelectionModel, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

	MxNodeUI nodeUI = null;
	synchronized (session) {
        nodeUI = (MxNodeUI) _jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
        if (nodeUI == null){
            nodeUI = new MxNodeUI();
            _jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
        }
      }

      out.write('\n');

	MxLoginBean loginBean = null;
	synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }

      out.write('\n');

	MxResourceBean rbsettings = null;
	synchronized (session) {
        rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
            rbsettings = new MxResourceBean();
            _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }

      out.write('\n');

    MxAuthTabModel authTabModel = null;
    synchronized (session) {
        authTabModel = (MxAuthTabModel) _jspx_page_context.getAttribute("authTabModel", PageContext.SESSION_SCOPE);
        if (authTabModel == null){
            authTabModel = new MxAuthTabModel();
            _jspx_page_context.setAttribute("authTabModel", authTabModel, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');

	// Runs before any bean is used. If the logout check reports true, the request ends here and
	// none of the page is written.
	MxBean.jspInit(request, response);
	if(loginBean.checkLogoutConditionForWebPage(pageContext))
	{
		return;
	}

      out.write('\n');
 // Without the authorization privilege the request is forwarded to the not-privileged page, and
 // the return keeps the rest of this page from being written after the forward.
 if(!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) { 
      out.write("\n        ");
 _jspx_page_context.forward(MxOptions.getNotPrivUrl()); 
      return;
    }

      out.write('\n');

        // The resource bean must be initialised with the login and the settings bundle before the
        // tab model loads from it and before any rbsettings.getString call below.
        rbsettings.init(loginBean, "MxSettings");

        authTabModel.load(rbsettings);
        MxAuthTabModel model = authTabModel;
        // Sets the tab selection id on the shared session model before its tabs are written
        // further down.
        authTabModel.setMxTagSelectionId("AUTHORIZATIONS");

      out.write('\n');

	/**
	 *  The table view calls back into this page, which handles the
	 *  controller messages itself
	 */

	// Initialize the controller, if not already done
	// so that it is done only once
	if (authNodeTableController.isFirstTime()) {
		// This id has to match the "ID_NODE_AUTH_TABLE" used by MxTableSetWidth and
		// MxTableSetHeight in myOnLoad. The selection callback name has to match the
		// authSelectionChanged function defined in the page script.
		authNodeTableView.setId("ID_NODE_AUTH_TABLE");
		authNodeTableView.setOnSelectionChange("authSelectionChanged");

		// URL used for calling back into the controller
		authNodeTableView.setUrlHandler(request.getRequestURI());

		// Set the width and height
		authNodeTableView.setHeight("150px");
		// Matches the 600 passed to MxTableSetWidth on load.
		authNodeTableView.setWidth("600px");

		// Table model with sorting
		authNodeTableController.setTableModelWithSorting(authNodeTableModel);

		// Selection model
		authNodeTableController.setSelectionModel(authNodeSelectionModel);

		// Table view
		authNodeTableController.setTableView(authNodeTableView);
	}

	// Table callbacks reach this same URI through the URL handler set above. When the controller
	// recognises and answers such a request, it has already written its reply, so the page must
	// stop here and not load data or write HTML.
	if (authNodeTableController.checkUrlForControllerMessages(request, out))  {
		return;
	}

	// Do the data load
	authNodeTableModel.loadNodeAuths(request.getParameter("selectedNode"), loginBean, rbsettings);

	// Default sort
	MxTableSortingModel sortable = authNodeTableController.getSortingModelOrNull();

	// Sort on the first column
	if (null != sortable) {
		// Re-sorts by the first column on every full page load, after the fresh data load, so the
		// sort applied here always covers the current rows.
		sortable.sortTable(0, true);
	}

	String addParam = request.getParameter("addMode");
	// Only the exact lowercase value "true" turns add mode on. A missing parameter or "TRUE"
	// leaves it off.
	final boolean addMode = addParam != null && addParam.equals("true");

	// How many rows to show before a fixed height is set
	final int MAX_NUM_ROWS_TO_SHOW = 15;

	// Approx number of pixels per row for the table we are generating.
	// This only needs to be approximate to serve our purpose
    final int PIXELS_PER_ROW = 20;

	// Do we need to size the table?
	int rowCount = authNodeTableModel.getRowCount();
	// The table is given a fixed height only above 15 rows. For example 16 rows lead myOnLoad to
	// call MxTableSetHeight with 15 * 20 = 300 pixels, while 15 rows leave the height unset.
	boolean bSetTableHeight = rowCount > MAX_NUM_ROWS_TO_SHOW;

	// Set up the buttons
	MxButtons buttons = new MxButtons();
	// A fresh button set is built on each request. Each onclick string names one branch of the
	// LoadWindow script function, and the ids addButton, updateButton and deleteButton are the
	// ones the script enables and disables.
	buttons.clearMxTags();
	buttons.addMxTag(new MxDefaultTag("addButton",    rbsettings.getString("button.add"),    "LoadWindow('Add')"));
	buttons.addMxTag(new MxDefaultTag("updateButton", rbsettings.getString("button.update"), "LoadWindow('Update')"));
	buttons.addMxTag(new MxDefaultTag("deleteButton", rbsettings.getString("button.delete"), "LoadWindow('Delete')"));
	buttons.addMxTag(new MxDefaultTag("reportButton", rbsettings.getString("button.report"), "LoadWindow('Report')"));
	buttons.setVerticalAligned(true);

      out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" ");
      out.write("language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" ");
      out.write("language=\"JavaScript\" type=\"text/javascript\"></script>\n<script ");
      // LoadWindow reads the chosen node from the select box, or uses an empty string when the box
      // has no options. That value is carried into the URLs built for Add and Report.
      out.write("language = \"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n\nfunction LoadWindow(ButtonPushed)\n{\n    // Set the selected node hidden field\n    var selectedNodeIndex = document.AuthPage.nodeSelectBox.options.selectedIndex;\n    if(document.AuthPage.nodeSelectBox.length > 0)\n    {\n        var selectedNode = document.AuthPage.nodeSelectBox.options[selectedNodeIndex].value;\n    }\n    else\n    {\n        var selectedNode = \"\";\n    }\n\n    // Set the selected auth copy source, if this is an apply\n    var selectedAuthSrc = \"");
      out.print(escapeJs(request.getParameter("selectedAuthSrc")));
      // Add reloads this page with addMode=true, so the server side includes AddAuth.jsp inside
      // addDiv. It first blanks the workspace iframe.
      out.write("\";\n\n    if(ButtonPushed == \"Add\")\n    {\n        document.getElementById(\"addDiv\").style.display = \"block\";\n        document.getElementById(\"AuthNodeWkSpace\").contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      // Delete only submits the hidden deleteForm after the user confirms. The confirmation text
      // comes from the settings resource key auth.delete.
      out.write("/home/MxBlank.html\");\n        document.location.href=\"AuthNodeStart.jsp?addMode=true&controlPage=AuthNodeServer.jsp&selectedNode=\" + selectedNode + \"&selectedAuthSrc=\" + selectedAuthSrc;\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
      out.print(rbsettings.getString("auth.delete"));
      // ChangeAuthPage picks a page by option position, so the order of the six options written in
      // the AuthPageType select must stay in step with indices 0 to 5 here. Index 5 is this page
      // and is marked selected.
      out.write("\"))\n        {\n            // Set the input field for the delete form\n            document.deleteForm.submit();\n        }\n    }\n    if(ButtonPushed == \"Report\")\n    {\n        // reload the page to refresh the current list to match the report list.\n        document.location.href=\"AuthNodeStart.jsp?report=true&selectedNode=\" + selectedNode + \"&selectedAuthSrc=\" + selectedAuthSrc;\n    }\n    if(ButtonPushed == \"Update\")\n    {\n        // Show the system group update page\n        document.getElementById(\"addDiv\").style.display = \"none\";\n        document.getElementById(\"AuthNodeWkSpace\").contentWindow.document.location.replace(\"AuthUpdate.jsp?szModel=node#topOfPage\");\n    }\n}\n\nfunction ChangeAuthPage()\n{\n    if(document.AuthPage.AuthPageType[0].selected == true) document.location.href=\"AuthStart.jsp\";\n    if(document.AuthPage.AuthPageType[1].selected == true) document.location.href=\"AuthUserStart.jsp\";\n    if(document.AuthPage.AuthPageType[2].selected == true) document.location.href=\"AuthUserStart.jsp?userGroup=true\";\n");
      // A selection change in the table first loads AuthSelection.jsp into the hidden
      // AuthNodeSelection iframe with the table id, row, flag and szModel=node.
      // authSelectionChangedReal then sets the buttons: with no rows selected Delete and Update
      // are off, with one row Delete is on and Update follows bAuthWithNodeGroup, and with several
      // rows only Delete is on.
      out.write("    if(document.AuthPage.AuthPageType[3].selected == true) document.location.href=\"AuthToolboxStart.jsp\";\n    if(document.AuthPage.AuthPageType[4].selected == true) document.location.href=\"AuthGroupStart.jsp\";\n    if(document.AuthPage.AuthPageType[5].selected == true) document.location.href=\"AuthNodeStart.jsp\";\n}\n\nfunction authSelectionChanged(szIdTable, iRow, bSelected)\n{\n    var iframe = document.getElementById(\"AuthNodeSelection\");\n    iframe.contentWindow.document.location.replace(\"AuthSelection.jsp?szIdTable=\" + szIdTable\n                                                                  + \"&iRow=\" + iRow\n                                                                  + \"&bSelected=\" + bSelected\n                                                                  + \"&szModel=node\");\n}\n\nfunction authSelectionChangedReal(szIdTable, iRow, bSelected, bAuthWithNodeGroup)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n");
      // ChangeNode copies the chosen option into the hidden selectedNode field and posts the form
      // back to this page. The server then reloads the table for that node.
      out.write("    if (aSelCount == 0)\n    {\n        ourButtonManager.disableButtonById('deleteButton');\n        ourButtonManager.disableButtonById('updateButton');\n    }\n    else if (aSelCount == 1)\n    {\n        ourButtonManager.enableButtonById('deleteButton');\n        if (bAuthWithNodeGroup)\n        {\n            ourButtonManager.enableButtonById('updateButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('updateButton');\n        }\n    }\n    else if (aSelCount > 1)\n    {\n        ourButtonManager.enableButtonById('deleteButton');\n        ourButtonManager.disableButtonById('updateButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"AuthNodeWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n}\n\nfunction ChangeNode()\n{\n    var selectedNodeIndex = document.AuthPage.nodeSelectBox.options.selectedIndex;\n    document.AuthPage.selectedNode.value = document.AuthPage.nodeSelectBox.options[selectedNodeIndex].value;\n    document.AuthPage.submit();\n}\n\nfunction init()\n");
      // On load Delete and Update start disabled until a row is selected. The loop below re-marks
      // the option whose value equals the selectedNode request value.
      out.write("{\n    ourButtonManager.disableButtonById('deleteButton');\n    ourButtonManager.disableButtonById('updateButton');\n\n    // Loop through the select box for the user, and select that one\n    var authListBox = document.AuthPage.nodeSelectBox;\n    var authCnt = authListBox.length;\n    var optCnt = 0;\n    var selectedNode = \"");
      out.print(escapeJs(request.getParameter("selectedNode")));
      // The member popup is 300 by 320 pixels. Where screenX exists it is placed near the window
      // centre but at least 100 pixels in from the window's left and top edges. Otherwise it is
      // offset 40 pixels from the window's top left.
      out.write("\";\n\n    if(selectedNode != null)\n    {\n        for (optCnt = 0; optCnt < authCnt; optCnt++)\n        {\n            if(authListBox.options[optCnt].value == selectedNode)\n            {\n                // Select that one\n                authListBox.options[optCnt].selected = true;\n            }\n            else\n            {\n                authListBox.options[optCnt].selected = false;\n            }\n        }\n    }\n\n    if(!document.AuthPage.nodeSelectBox.length > 0)\n    {\n        ourButtonManager.disableButtonById('addButton');\n    }\n\n}\n\nfunction showGroupMembers(groupid)\n{\n    var dialogURL  = \"ShowGroupMembers.jsp?systemgroupid=\" + groupid;\n    var lpos;\n    var tpos;\n    if (window.screenX != null)\n    {\n        lpos = window.screenX + Math.max(window.outerWidth/2 - 150, 100);\n        tpos = window.screenY + Math.max(window.outerHeight/2 - 160, 100);\n    }\n    else\n    {\n        lpos = window.screenLeft + 40;\n        tpos = window.screenTop + 40;\n    }\n    var dialogAttr = \"left=\" + lpos + \",top=\" + tpos + \",height=320,width=300,location=no,menubar=no,status=no,toolbar=no,resizable=no,titlebar=no\";\n");
      out.write("    showMembers = window.open(dialogURL,\"SYSTEMGROUP_MEMBERS\",dialogAttr);\n    showMembers.focus();\n}\n</script>\n<script ");
      out.write("language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    MxTableSetWidth(\"ID_NODE_AUTH_TABLE\", 600);\n    ");
      // Only emitted when more than MAX_NUM_ROWS_TO_SHOW rows were loaded, see bSetTableHeight.
      if (bSetTableHeight) {
      out.write("\n    MxTableSetHeight(\"ID_NODE_AUTH_TABLE\", ");
      out.print(MAX_NUM_ROWS_TO_SHOW * PIXELS_PER_ROW);
      out.write(");\n    ");
} 
      out.write("\n\n    var reportFlag = \"");
      // The report flag picks the help topic shown. Only the exact string "true" selects the
      // report topic.
      out.print(escapeJs(request.getParameter("report")));
      out.write("\";\n    if (reportFlag == \"true\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n    }\n    else\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n    }\n\n    // initialize the buttons and the selected user\n    init();\n}\n\n</script>\n\n");
      // Head content is written in a fixed order between the begin and end markers: tab styles,
      // button styles, then the table view's own head content.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxAuthTabModel model1 = authTabModel;
      MxAuthTabModel.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      authNodeTableView.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n\n<body onLoad=\"myOnLoad()\">\n\n");
      // Writes the tab strip from the session tab model, whose selection id was set earlier in
      // this request.
      authTabModel.dumpTabs(out);
      // The node form posts back to this page. Its only submitted values are the page type select,
      // the node select and the hidden selectedNode filled in by ChangeNode.
      out.write("\n\n<div style=\"margin-top:15px\">\n    <table border=\"0\" width=\"100%\" cellpadding=\"5\">\n      <tr>\n        <td width=\"70%\">\n        <form method=\"POST\" name=\"AuthPage\" autocomplete=\"off\" ");
      out.write("style=\"border:0px;padding:0px;margin:0px\" action=\"AuthNodeStart.jsp\">\n        ");
      out.print(rbsettings.getString("auth.authfor"));
      out.write(" <select size=\"1\" name=\"AuthPageType\" onchange=\"ChangeAuthPage()\">\n          <option>");
      out.print(rbsettings.getString("allauths"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("user"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("usergroup"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("toolbox"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("nodegroup"));
      out.write("</option>\n          <option selected>");
      out.print(rbsettings.getString("node"));
      out.write("</option>\n        </select>\n        &nbsp; ");
      out.print(rbsettings.getString("auth.selectname"));
      out.write(" <select size=\"1\" name=\"nodeSelectBox\" onChange=\"ChangeNode()\">\n          ");
      String parameter = request.getParameter("selectedNode");
            ResourceBundle bundle = rbsettings.getBundle();
            MxNodeUI ui = nodeUI;
            // Writes the option elements for the node select straight into the output, passing the
            // requested node as given together with the settings bundle.
            nodeUI.ListNodes(loginBean, out, parameter, "yes", bundle, MxNodeUI.LIST_MODE_OPTIONS);
      out.write("\n        </select>\n        <input type=\"hidden\" name=\"selectedNode\">\n        </form>\n        </td>\n        <td width=\"30%\">\n        </td>\n      </tr>\n      <tr>\n        <td width=\"70%\">\n");
 // An empty result shows a centred message in place of the table, so the visible table part is
 // only written when at least one row was loaded.
 if(authNodeTableModel.getRowCount() > 0)  {
	authNodeTableView.dumpTableVisiblePart(out);
} else {
      out.write("\n          <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n          <br><br><br><b>");
      out.print(rbsettings.getString("auth.no.auths.match"));
      out.write("</b><br>\n          </div>\n");
} 
      out.write("\n        </td>\n        <td width=\"30%\" valign=\"top\" align=\"left\">\n            <div style=\"margin-top:10px;width:130px\">\n              ");
      buttons.dumpButtons(out);
      out.write("\n            </div>\n        </td>\n      </tr>\n    </table>\n</div>\n\n<div id=\"addDiv\" style=\"display:block\">\n");
 // The add form is included with a flush, only on requests where addMode was exactly "true".
 if (addMode) { 
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "AddAuth.jsp", out, true);
 } 
      // Two iframes follow. AuthNodeSpace is the target of deleteForm and of the Update view.
      // AuthNodeSelection stays hidden and receives the AuthSelection.jsp requests made on each
      // table selection change.
      out.write("\n</div>\n\n<IFRAME ID=\"AuthNodeWkSpace\" NAME=\"AuthNodeSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=1300 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<iframe id='AuthNodeSelection' name='AuthNodeSelection' style='position:relative; display:none; width:100%; height:250; border: solid black 2px;'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n</iframe>\n\n<form method=\"POST\" action=\"AuthNodeServer.jsp\" target=\"AuthNodeSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"selectedNode\" value=\"");
      // The node from the request is HTML-escaped because it lands inside a double-quoted
      // attribute. The delete posted to AuthNodeServer.jsp therefore carries the node the page was
      // loaded for.
      out.print(escapeHtml(request.getParameter("selectedNode")));
      out.write("\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n</form>\n");
      // The table's hidden part is written after the visible markup, near the end of the body.
      authNodeTableView.dumpTableHiddenPart(out);
      out.write('\n');
      out.write('\n');

String reportFlag = request.getParameter("report");
// When report=true, a script opens a printable ReportNodeAuth.jsp window for the selected node.
// This happens as the page body finishes loading.
if(reportFlag != null && reportFlag.equals("true")) { 

      out.write("\n        <script ");
      out.write("language=\"JAVASCRIPT\">\n            // document.getElementById(\"AuthNodeWkSpace\").src = \"ReportNodeAuth.jsp?selectedNode=\" + \"");
      out.print(escapeJs(request.getParameter("selectedNode")));
      out.write("\";\n            var url;\n            url = \"ReportNodeAuth.jsp?printable=yes&selectedNode=");
      out.print(escapeJs(request.getParameter("selectedNode")));
      out.write("\";\n            reportWindow = window.open(url, \"nodeAuthReport\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n            reportWindow.focus();\n        </script>\n");
 } 
      out.write('\n');
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
          } catch (Throwable t) {
            // SkipPageException is treated as a normal early end and is not reported. Any other
            // failure discards buffered, unsent output before the page context handles the
            // exception.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // The page context is released on every path, including the early returns above,
            // because they all pass through this finally block.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
    }
}
