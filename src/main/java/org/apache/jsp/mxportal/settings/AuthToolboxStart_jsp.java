/*
 * Serves the settings page that lists the authorizations of one toolbox, and also answers the
 * table's own requests sent back to the same URL. Each request fetches or creates nine
 * session-scoped beans, stops if the login bean reports a logout condition, and forwards away
 * users without the toolbox-authorization privilege. It then initializes the resource bean and the
 * tabs, wires the table controller once per session, and lets the controller answer its messages
 * before the page's HTML is written. Otherwise it loads and sorts the rows for the selectedToolbox
 * parameter. It then writes a page whose scripts, forms and iframes call back through the addMode,
 * report and selectedToolbox parameters.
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
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxToolBoxUI;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * HttpJspBase passes each request to _jspService. JspSourceDependent lets the container ask this
 * page for the files it depends on.
 */
public final class AuthToolboxStart_jsp extends HttpJspBase
    implements JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  /**
   * Hands back the static field as it is. No code in this class assigns it.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /* Escapes a request value for use inside a double-quoted JavaScript string. */
  private static String jsString(String value) {
    // A null parameter stays null. The callers pass the result to JspWriter.print, which writes a
    // null String as the text null.
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Control characters, both quote kinds and the backslash would end or corrupt the literal.
      // Escaping <, > and & means a value can never contain </script> and close the enclosing
      // script block. U+2028 and U+2029 count as line terminators inside older JavaScript string
      // literals.
      if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
          || c == '\u2028' || c == '\u2029') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /* Escapes a request value for use inside an HTML attribute. */
  private static String htmlAttr(String value) {
    // A null value passes through unchanged. Both quote kinds are escaped, so the result fits
    // single- or double-quoted attributes; for example, it's becomes it&#39;s.
    if (value == null) return null;
    // The "&" replacement must run first. Otherwise the ampersands added by the later entities
    // would be escaped again. For example, a"&b becomes a&quot;&amp;b, not a&amp;quot;&amp;amp;b.
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  /**
   * Every return inside the try still reaches the finally block, so the page context is released
   * on each path: logout, missing privilege, controller message, or full page.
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
      // The arguments give no error page URL, request a session, and set an 8192-byte buffer with
      // autoflush. Because a session is requested, the session is non-null, and the synchronized
      // blocks below depend on that.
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
	// Get-or-create under the session lock, so two concurrent requests in one session cannot each
	// create a bean and overwrite each other's attribute. The same pattern repeats for each bean
	// below. Because these beans live in the session, state such as the controller's first-time
	// flag and the table model persists across requests.
	synchronized (session) {
		authUI = (MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
		if (authUI == null){
			authUI = new MxAuthUI();
			_jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
		}
	}
    out.write('\n');
	MxAuthTableModel authToolboxTableModel = null;
	synchronized (session) {
		authToolboxTableModel = (MxAuthTableModel) _jspx_page_context.getAttribute("authToolboxTableModel", PageContext.SESSION_SCOPE);
		if (authToolboxTableModel == null){
			authToolboxTableModel = new MxAuthTableModel();
			_jspx_page_context.setAttribute("authToolboxTableModel", authToolboxTableModel, PageContext.SESSION_SCOPE);
		}
	}
    out.write('\n');
	MxTableView2 authToolboxTableView = null;
	synchronized (session) {
		authToolboxTableView = (MxTableView2) _jspx_page_context.getAttribute("authToolboxTableView", PageContext.SESSION_SCOPE);
		if (authToolboxTableView == null){
			authToolboxTableView = new MxTableView2();
			_jspx_page_context.setAttribute("authToolboxTableView", authToolboxTableView, PageContext.SESSION_SCOPE);
		}
	}
    out.write('\n');
	MxTableController authToolboxTableController = null;
	synchronized (session) {
		authToolboxTableController = (MxTableController) _jspx_page_context.getAttribute("authToolboxTableController", PageContext.SESSION_SCOPE);
		if (authToolboxTableController == null){
			authToolboxTableController = new MxTableController();
			_jspx_page_context.setAttribute("authToolboxTableController", authToolboxTableController, PageContext.SESSION_SCOPE);
		}
	}
    out.write('\n');
	MxDefaultTableSelectionModel authToolboxSelectionModel = null;
	synchronized (session) {
		authToolboxSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authToolboxSelectionModel", PageContext.SESSION_SCOPE);
		if (authToolboxSelectionModel == null){
			authToolboxSelectionModel = new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("authToolboxSelectionModel", authToolboxSelectionModel, PageContext.SESSION_SCOPE);
		}
	}
    out.write('\n');
	MxToolBoxUI toolboxUI = null;
	/* Create a toolbox UI bean */
	synchronized (session) {
		toolboxUI = (MxToolBoxUI) _jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
		if (toolboxUI == null){
			toolboxUI = new MxToolBoxUI();
			_jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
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

	/* Call the jspInit method here to ensure the request and response objects are properly set. */
	MxBean.jspInit(request, response);

	/* If this returns true, we shouldn't continue with anything else on the page. */
	if (loginBean.checkLogoutConditionForWebPage(pageContext))
		return;

    out.write('\n');

	/* Without TOOL_AUTHORIZATION_PRIVILEGE, forward to the "You don't have permission" page. */
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {
    out.write("\n        ");
// Forwarding clears the buffered output, including the whitespace just written; the 8192-byte
// buffer has not been flushed yet. The return is required because forward does not stop this
// method.
_jspx_page_context.forward(MxOptions.getNotPrivUrl());
	return;
	}
    out.write('\n');

    /* Init the resource bundle so that we can internationalize the GUI. */
    rbsettings.init(loginBean, "MxSettings");
	// The tab model takes rbsettings, so it has to run after init has bound the bundle to the
	// user.
	authTabModel.load(rbsettings);

	/* set current tag in case we get back here */
	authTabModel.setMxTagSelectionId("AUTHORIZATIONS");

    out.write('\n');

	/* On the first time through, initialize the table view bean. */
	if (authToolboxTableController.isFirstTime()) {	
		/* Some identifier for the table */
		authToolboxTableView.setId("ID_TOOLBOX_AUTH_TABLE");
		/* Set the JS handler for selecting a row */
		authToolboxTableView.setOnSelectionChange("authSelectionChanged");
		/* The URL that will handle the controller parts of this script */
		authToolboxTableView.setUrlHandler(request.getRequestURI());
		
		/* Size of the table */
		authToolboxTableView.setHeight("150px");
		authToolboxTableView.setWidth("600px");
				
		/* Set up the table controller */
		authToolboxTableController.setTableModelWithSorting(authToolboxTableModel);
		authToolboxTableController.setSelectionModel(authToolboxSelectionModel);
		authToolboxTableController.setTableView(authToolboxTableView);
	}

	/* Stop here if the request was handled as a table controller message */
	if (authToolboxTableController.checkUrlForControllerMessages(request, out))
		return;

	/* Load the data for the authorizations for the selected toolbox in the table */
	authToolboxTableModel.loadToolBoxAuths(request.getParameter("selectedToolbox"), loginBean, rbsettings);

	/* Get the sorting model from the table controller */
	MxTableSortingModel sortable = authToolboxTableController.getSortingModelOrNull();

	/* If the table is sortable, sort it on the first column, going ascending. */
	if (null != sortable) 
		sortable.sortTable(0,true);

	/* Check to see if we are in add mode */
	String addParam = request.getParameter("addMode");
	// Only the exact, case-sensitive string true turns add mode on. A missing value, TRUE or yes
	// all give false, and the null check comes first to avoid calling equals on null.
	boolean addMode = (addParam != null && addParam.equals("true"));

	// The maximum number of rows we can have in the table before we have to fix the
	// height of the table and create scrollbars.
	int MAX_NUM_ROWS_TO_SHOW = 15;
	// Together these give a fixed height of 15 × 20 = 300 pixels, which myOnLoad applies when the
	// table is too long.
	int PIXELS_PER_ROW = 20;

	// rowCount - the number of rows in the table
	int rowCount = authToolboxTableModel.getRowCount();

	// bSetTableHeight - indicates whether to set the height for the data table
	boolean bSetTableHeight = (rowCount > MAX_NUM_ROWS_TO_SHOW);

	/* Now, set up the buttons that we use on this page */
	MxButtons buttons = new MxButtons();
	buttons.clearMxTags();
	buttons.addMxTag(new MxDefaultTag("addButton", 
			rbsettings.getString("button.add"), 
			"LoadWindow('Add')"));
	buttons.addMxTag(new MxDefaultTag("updateButton",
			rbsettings.getString("button.update"),
			"LoadWindow('Update')"));
	buttons.addMxTag(new MxDefaultTag("deleteButton",
			rbsettings.getString("button.delete"),
			"LoadWindow('Delete')"));

	/* Start of buttons that deal with the reports */
	buttons.addMxTag(new MxDefaultTag("reportButton", 
			rbsettings.getString("button.report"), 
			"LoadWindow('Report')"));

	/* We want our buttons to be lined up vertically */
	buttons.setVerticalAligned(true);

    out.write("\n");
    out.write("<html>\n\n");
    out.write("<head>\n");
    out.write("<title>Required Field</title>\n");
    out.write("<link type='text/css' rel='stylesheet' href='");
    // The portal context path is written as a fixed string here and in the other resource URLs
    // below.
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n");
    out.write("<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n");
    out.write("<script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
    out.write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
    out.write("<script language = \"JAVASCRIPT\">\n");
    out.write("MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n");
    out.write("\n");
    // Add reloads this page with addMode=true, which includes AddAuth.jsp into addDiv. Delete
    // confirms first, then posts deleteForm into the workspace iframe. Report reloads with
    // report=true, which makes the server write the report popup script. Update loads
    // AuthUpdate.jsp into the workspace iframe and hides addDiv.
    out.write("function LoadWindow(ButtonPushed)\n");
    out.write("{\n");
    out.write("    // Set the selected user hidden field\n");
    out.write("    var selectedToolboxIndex = document.AuthPage.toolboxSelectBox.options.selectedIndex;\n");
    out.write("    if(document.AuthPage.toolboxSelectBox.length > 0)\n");
    out.write("    {\n");
    out.write("        var selectedToolbox = document.AuthPage.toolboxSelectBox.options[selectedToolboxIndex].value;\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        var selectedToolbox = \"\";\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Set the selected auth copy source, if this is an apply\n");
    out.write("    var selectedAuthSrc = \"");
    out.print(jsString(request.getParameter("selectedAuthSrc")));
    out.write("\";\n");
    out.write("\n");
    out.write("    if(ButtonPushed == \"Add\")\n");
    out.write("    {\n");
    out.write("        document.getElementById(\"addDiv\").style.display = \"block\";\n");
    out.write("        document.getElementById(\"AuthToolboxWkSpace\").contentWindow.document.location.replace(\"");
    out.print("/mxportal");
    out.write("/home/MxBlank.html\");\n");
    out.write("        document.location.href=\"AuthToolboxStart.jsp?addMode=true&controlPage=AuthToolboxServer.jsp&selectedToolbox=\" + selectedToolbox + \"&selectedAuthSrc=\" + selectedAuthSrc;\n");
    out.write("    }\n");
    out.write("    if(ButtonPushed == \"Delete\")\n");
    out.write("    {\n");
    out.write("        // Pop up a confirmation box first\n");
    out.write("        if(confirm(\"");
    out.print(rbsettings.getString("auth.delete"));
    out.write("\"))\n");
    out.write("        {\n");
    out.write("            // Set the input field for the delete form\n");
    out.write("            document.deleteForm.submit();\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("    if(ButtonPushed == \"Report\")\n");
    out.write("    {\n");
    out.write("        // reload the page to refresh the current list to match the report list.\n");
    out.write("        document.location.href=\"AuthToolboxStart.jsp?report=true&selectedToolbox=\" + selectedToolbox + \"&selectedAuthSrc=\" + selectedAuthSrc;\n");
    out.write("    }\n");
    out.write("    if(ButtonPushed == \"Update\")\n");
    out.write("    {\n");
    out.write("        // Show the system group update page\n");
    out.write("        document.getElementById(\"addDiv\").style.display = \"none\";\n");
    out.write("        document.getElementById(\"AuthToolboxWkSpace\").contentWindow.document.location.replace(\"AuthUpdate.jsp?szModel=toolbox#topOfPage\");\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Each index must follow the order of the AuthPageType options written later: all, user, user
    // group, toolbox, node group, node. Index 3 returns to this page, and its option is the one
    // marked selected.
    out.write("function ChangeAuthPage()\n");
    out.write("{\n");
    out.write("    if(document.AuthPage.AuthPageType[0].selected == true) document.location.href=\"AuthStart.jsp\";\n");
    out.write("    if(document.AuthPage.AuthPageType[1].selected == true) document.location.href=\"AuthUserStart.jsp\";\n");
    out.write("    if(document.AuthPage.AuthPageType[2].selected == true) document.location.href=\"AuthUserStart.jsp?userGroup=true\";\n");
    out.write("    if(document.AuthPage.AuthPageType[3].selected == true) document.location.href=\"AuthToolboxStart.jsp\";\n");
    out.write("    if(document.AuthPage.AuthPageType[4].selected == true) document.location.href=\"AuthGroupStart.jsp\";\n");
    out.write("    if(document.AuthPage.AuthPageType[5].selected == true) document.location.href=\"AuthNodeStart.jsp\";\n");
    out.write("}\n");
    out.write("\n");
    // This is the handler named in setOnSelectionChange. It reports the row and selection state by
    // loading AuthSelection.jsp into the hidden AuthToolboxSelection iframe.
    out.write("function authSelectionChanged(szIdTable, iRow, bSelected)\n");
    out.write("{\n");
    out.write("    var iframe = document.getElementById(\"AuthToolboxSelection\");\n");
    out.write("    iframe.contentWindow.document.location.replace(\"AuthSelection.jsp?szIdTable=\" + szIdTable\n");
    out.write("                                                                  + \"&iRow=\" + iRow\n");
    out.write("                                                                  + \"&bSelected=\" + bSelected\n");
    out.write("                                                                  + \"&szModel=toolbox\");\n");
    out.write("}\n");
    out.write("\n");
    // This sets the button rule. With 0 rows selected, Delete and Update are both disabled. With 1
    // row, Delete is enabled, and Update is enabled only when bAuthWithNodeGroup is true. With
    // more than 1 row, Delete is enabled and Update is disabled. The workspace iframe is then
    // blanked, since it no longer matches the selection.
    out.write("function authSelectionChangedReal(szIdTable, iRow, bSelected, bAuthWithNodeGroup)\n");
    out.write("{\n");
    out.write("    var aSelCount = MxTableGetSelectionCount(szIdTable);\n");
    out.write("\n");
    out.write("    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n");
    out.write("    if (aSelCount == 0)\n");
    out.write("    {\n");
    out.write("        ourButtonManager.disableButtonById('deleteButton');\n");
    out.write("        ourButtonManager.disableButtonById('updateButton');\n");
    out.write("    }\n");
    out.write("    else if (aSelCount == 1)\n");
    out.write("    {\n");
    out.write("        ourButtonManager.enableButtonById('deleteButton');\n");
    out.write("        if (bAuthWithNodeGroup)\n");
    out.write("        {\n");
    out.write("            ourButtonManager.enableButtonById('updateButton');\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            ourButtonManager.disableButtonById('updateButton');\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("    else if (aSelCount > 1)\n");
    out.write("    {\n");
    out.write("        ourButtonManager.enableButtonById('deleteButton');\n");
    out.write("        ourButtonManager.disableButtonById('updateButton');\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Context of the subwindow no longer matches the selection.  Clear it.\n");
    out.write("    document.getElementById(\"AuthToolboxWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n");
    out.write("    MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n");
    out.write("}\n");
    out.write("\n");
    // This copies the chosen option into the hidden selectedToolbox field and posts AuthPage back
    // to this page. That field is the parameter that drives the server-side row load.
    out.write("function ChangeToolbox()\n");
    out.write("{\n");
    out.write("    var selectedToolboxIndex = document.AuthPage.toolboxSelectBox.options.selectedIndex;\n");
    out.write("    document.AuthPage.selectedToolbox.value = document.AuthPage.toolboxSelectBox.options[selectedToolboxIndex].value;\n");
    out.write("    document.AuthPage.submit();\n");
    out.write("}\n");
    out.write("\n");
    // It starts with Delete and Update disabled, matching a selection of zero rows. It then
    // reselects the option whose value equals the selectedToolbox parameter, escaped with
    // jsString, because the list is written fresh on each request.
    out.write("function init()\n");
    out.write("{\n");
    out.write("    ourButtonManager.disableButtonById('deleteButton');\n");
    out.write("    ourButtonManager.disableButtonById('updateButton');\n");
    out.write("\n");
    out.write("    // Loop through the select box for the user, and select that one\n");
    out.write("    var authListBox = document.AuthPage.toolboxSelectBox;\n");
    out.write("    var authCnt = authListBox.length;\n");
    out.write("    var optCnt = 0;\n");
    out.write("    var selectedToolbox = \"");
    out.print(jsString(request.getParameter("selectedToolbox")));
    out.write("\"\n");
    out.write("\n");
    out.write("    if(selectedToolbox != null)\n");
    out.write("    {\n");
    out.write("        for (optCnt = 0; optCnt < authCnt; optCnt++)\n");
    out.write("        {\n");
    out.write("            if(authListBox.options[optCnt].value == selectedToolbox)\n");
    out.write("            {\n");
    out.write("                // Select that one\n");
    out.write("                authListBox.options[optCnt].selected = true;\n");
    out.write("            }\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                authListBox.options[optCnt].selected = false;\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    if(!document.AuthPage.toolboxSelectBox.length > 0)\n");
    out.write("    {\n");
    out.write("        ourButtonManager.disableButtonById('addButton');\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Places the popup near the window's centre. For example, with screenX 0 and outerWidth 1000,
    // left = 0 + max(500 - 150, 100) = 350. Browsers without screenX fall back to an offset of 40
    // pixels from screenLeft and screenTop.
    out.write("function showGroupMembers(groupid)\n");
    out.write("{\n");
    out.write("    var dialogURL  = \"ShowGroupMembers.jsp?systemgroupid=\" + groupid;\n");
    out.write("    var lpos;\n");
    out.write("    var tpos;\n");
    out.write("    if (window.screenX != null)\n");
    out.write("    {\n");
    out.write("        lpos = window.screenX + Math.max(window.outerWidth/2 - 150, 100);\n");
    out.write("        tpos = window.screenY + Math.max(window.outerHeight/2 - 160, 100);\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        lpos = window.screenLeft + 40;\n");
    out.write("        tpos = window.screenTop + 40;\n");
    out.write("    }\n");
    out.write("    var dialogAttr = \"left=\" + lpos + \",top=\" + tpos + \",height=320,width=300,location=no,menubar=no,status=no,toolbar=no,resizable=no,titlebar=no\";\n");
    out.write("    showMembers = window.open(dialogURL,\"SYSTEMGROUP_MEMBERS\",dialogAttr);\n");
    out.write("    showMembers.focus();\n");
    out.write("}\n");
    out.write("</script>\n");
    out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n");
    out.write("\n");
    // The body's onLoad runs this after the table markup exists. It sets the width, sets the
    // height only when the table is long, picks the help topic from the report flag, and calls
    // init.
    out.write("function myOnLoad()\n");
    out.write("{\n");
    out.write("    MxTableSetWidth(\"ID_TOOLBOX_AUTH_TABLE\", 600);\n");
    out.write("    ");
if (bSetTableHeight) {
    out.write("\n");
    out.write("    MxTableSetHeight(\"ID_TOOLBOX_AUTH_TABLE\", ");
    // This prints 300, from MAX_NUM_ROWS_TO_SHOW × PIXELS_PER_ROW.
    out.print(MAX_NUM_ROWS_TO_SHOW * PIXELS_PER_ROW);
    out.write(");\n");
    out.write("    ");
}
    out.write("\n");
    out.write("\n");
    out.write("    var reportFlag = \"");
    // The browser and the server make the same exact test against true. Here it picks the help
    // topic; near the end of the page, the server writes the report popup on the same condition.
    out.print(jsString(request.getParameter("report")));
    out.write("\";\n");
    out.write("    if (reportFlag == \"true\")\n");
    out.write("    {\n");
    out.write("        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // initialize the buttons and the selected toolbox\n");
    out.write("    init();\n");
    out.write("}\n");
    out.write("\n");
    out.write("</script>\n");
    out.write("\n");
 // Each bean's head content has to come between dumpHeadBegin and dumpHeadEnd, and all of it
 // before the closing head tag.
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); 
    out.write('\n');
 authTabModel.dumpHeadContent(out); 
    out.write('\n');
 MxButtons.dumpHeadContent(out); 
    out.write('\n');
 authToolboxTableView.dumpHeadContent(out); 
    out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
    out.write("\n");
    out.write("\n");
    out.write("</head>\n");
    out.write("\n");
    out.write("<body onLoad=\"myOnLoad()\">\n");
    out.write("\n");
authTabModel.dumpTabs(out);
    out.write("\n");
    out.write("\n");
    out.write("<div style=\"margin-top:15px\">\n\n");
    out.write("    <table width=\"100%\" border=\"0\" cellpadding=\"5\">\n");
    out.write("      <tr>\n");
    out.write("        <td width=\"70%\">\n");
    // The form posts back to this page. Its hidden selectedToolbox field is the only value
    // ChangeToolbox sets before submitting.
    out.write("        <form method=\"POST\" name=\"AuthPage\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"AuthToolboxStart.jsp\">\n");
    out.write("        ");
    out.print(rbsettings.getString("auth.authfor"));
    out.write(" <select size=\"1\" name=\"AuthPageType\" onchange=\"ChangeAuthPage()\">\n");
    out.write("          <option>");
    out.print(rbsettings.getString("allauths"));
    out.write("</option>\n");
    out.write("          <option>");
    out.print(rbsettings.getString("user"));
    out.write("</option>\n");
    out.write("          <option>");
    out.print(rbsettings.getString("usergroup"));
    out.write("</option>\n");
    out.write("          <option selected>");
    out.print(rbsettings.getString("toolbox"));
    out.write("</option>\n");
    out.write("          <option>");
    out.print(rbsettings.getString("nodegroup"));
    out.write("</option>\n");
    out.write("          <option>");
    out.print(rbsettings.getString("node"));
    out.write("</option>\n");
    out.write("        </select>\n");
    out.write("\n");
    out.write("        &nbsp; ");
    out.print(rbsettings.getString("auth.selectname"));
    out.write(" <select size=\"1\" name=\"toolboxSelectBox\" onChange=\"ChangeToolbox()\">\n");
    out.write("          ");

        String parameter = request.getParameter("selectedToolbox");
        ResourceBundle bundle = rbsettings.getBundle();
    
 // The toolbox list writes its option elements straight into out, between the select tags on
 // either side. It is given the requested toolbox and the user's bundle.
 toolboxUI.ListToolBoxes(loginBean, out, parameter, "yes", bundle, MxToolBoxUI.LIST_MODE_OPTIONS); 
    out.write("\n");
    out.write("        </select>\n");
    out.write("        <input type=\"hidden\" name=\"selectedToolbox\">\n");
    out.write("        </form>\n");
    out.write("        </td>\n");
    out.write("        <td width=\"30%\">\n");
    out.write("        </td>\n");
    out.write("      </tr>\n");
    out.write("      <tr>\n");
    out.write("        <td width=\"70%\">\n");
// With no rows, a localized message takes the table's place. No table markup is written, so only
// the buttons and hidden parts remain.
if(authToolboxTableModel.getRowCount() > 0) {
 authToolboxTableView.dumpTableVisiblePart(out); 
} else { 
    out.write("\n");
    out.write("          <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n");
    out.write("          <br><br><br><b>");
    out.print(rbsettings.getString("auth.no.auths.match"));
    out.write("</b><br>\n");
    out.write("          </div>\n");
 } 
    out.write("\n");
    out.write("        </td>\n");
    out.write("        <td width=\"30%\" valign=\"top\" align=\"left\">\n");
    out.write("          <div style=\"margin-top:10px;width:130px\">\n");
    out.write("            ");
 buttons.dumpButtons(out); 
    out.write("\n");
    out.write("          </div>\n");
    out.write("        </td>\n");
    out.write("      </tr>\n");
    out.write("    </table>\n");
    out.write("\n");
    out.write("</div>\n\n");
    out.write("<div id=\"addDiv\" style=\"display:block\">\n");
 // Passing true makes the include flush the buffered output first. From that point the response is
 // committed.
 if(addMode) {
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "AddAuth.jsp", out, true);
 }
    out.write("\n");
    out.write("</div>\n\n");
    // Scripts find this iframe by its ID, AuthToolboxWkSpace, while deleteForm reaches it through
    // its NAME, AuthToolboxSpace. Both must be kept when renaming.
    out.write("<IFRAME ID=\"AuthToolboxWkSpace\" NAME=\"AuthToolboxSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=1300 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n");
    // This hidden iframe only receives the AuthSelection.jsp loads from authSelectionChanged.
    out.write("<iframe id='AuthToolboxSelection' name='AuthToolboxSelection' style='position:relative; display:none; width:100%; height:250; border: solid black 2px;'\n");
    out.write("        scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print("/mxportal");
    out.write("/home/MxBlank.html'>\n");
    out.write("</iframe>\n\n");
    out.write("<form method=\"POST\" action=\"AuthToolboxServer.jsp\" target=\"AuthToolboxSpace\" name=\"deleteForm\">\n");
    out.write("    <input type=\"hidden\" name=\"selectedToolbox\" value=\"");
    // htmlAttr keeps quotes in the toolbox value from ending the value attribute. The delete post
    // then carries the same toolbox that the rows were loaded for.
    out.print(htmlAttr(request.getParameter("selectedToolbox")));
    out.write("\">\n");
    out.write("    <input type=\"hidden\" name=\"command\" value=\"delete\">\n");
    out.write("</form>\n");
 // The table view's hidden part is written after the forms and iframes, near the end of the body.
 authToolboxTableView.dumpTableHiddenPart(out); 
    out.write('\n');
    out.write('\n');

    String reportFlag = request.getParameter("report");
    // This matches the report=true URL that the Report button builds. The popup opens each time
    // the page loads with that flag.
    if(reportFlag != null && reportFlag.equals("true")) {
    
    out.write("\n");
    out.write("        <script language=\"JAVASCRIPT\">\n");
    out.write("            // document.getElementById(\"AuthToolboxWkSpace\").src = \"ReportToolboxAuth.jsp?selectedToolbox=\" + \"");
    out.print(jsString(request.getParameter("selectedToolbox")));
    out.write("\";\n");
    out.write("            var url;\n");
    out.write("            url = \"ReportToolboxAuth.jsp?printable=yes&selectedToolbox=");
    // The value ends up inside a URL that is itself inside a JavaScript string literal, so
    // jsString keeps it from leaving the literal.
    out.print(jsString(request.getParameter("selectedToolbox")));
    out.write("\";\n");
    out.write("            reportWindow = window.open(url, \"toolboxAuthReport\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n");
    out.write("            reportWindow.focus();\n");
    out.write("        </script>\n");
}
    out.write('\n');
    out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
    out.write("\n");
    out.write("\n");
    out.write("</body>\n\n");
    out.write("</html>\n");
  } catch (Throwable t) {
    // SkipPageException signals a deliberate stop, so it is swallowed. Any other throwable
    // discards unflushed output and goes to the page context's error handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Returning the page context to the factory on every path, including the early returns, frees
    // it for reuse by the container.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
