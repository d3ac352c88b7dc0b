/*
 * Renders the authorizations settings page, which lists every authorization in a sortable,
 * selectable table with Add, Update, Delete and Report buttons. It first fetches or creates its
 * beans in session scope, then checks logout and privilege, and either of those checks can end or
 * forward the request before any page markup is written. The table controller is wired to the
 * model, selection model and view only once per session, while the model is reloaded and sorted on
 * every request. Request parameters choose add mode (which includes AddAuth.jsp) and report mode
 * (which opens a report window), and the inline script drives buttons and iframes by the ids
 * written here.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTabModel;
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxUserUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class AuthStart_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a double-quoted JavaScript string; null stays "null".
  private static String jsEscape(String value) {
    if (value == null) {
      return "null";
    }
    // Starts with capacity equal to the input length, because escaped characters only make the
    // result longer, so the buffer grows as needed.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        // Both quote kinds are escaped, so the result can sit inside either a double- or a
        // single-quoted script string; for example a"b becomes a\"b.
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        case '&': sb.append("\\u0026"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // U+2028 and U+2029 are line terminators inside string literals in older JavaScript, so
        // they are written as escapes just like \n and \r.
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments give no error page, require a session, set an 8192-byte buffer and turn on
      // autoflush; the buffer is what lets the forward and clearBuffer below discard output that
      // has not yet been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n");
MxAuthUI authUI = null;
// Locking on the session makes the lookup and the create-and-store one atomic step, so two
// concurrent requests in the same session cannot each store their own instance; each bean below
// follows the same pattern.
synchronized (session) {
  authUI = (MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
  if (authUI == null){
    authUI = new MxAuthUI();
    _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxAuthTableModel authTableModel = null;
synchronized (session) {
  authTableModel = (MxAuthTableModel) _jspx_page_context.getAttribute("authTableModel", PageContext.SESSION_SCOPE);
  if (authTableModel == null){
    authTableModel = new MxAuthTableModel();
    _jspx_page_context.setAttribute("authTableModel", authTableModel, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableView2 authTableView = null;
synchronized (session) {
  authTableView = (MxTableView2) _jspx_page_context.getAttribute("authTableView", PageContext.SESSION_SCOPE);
  if (authTableView == null){
    authTableView = new MxTableView2();
    _jspx_page_context.setAttribute("authTableView", authTableView, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableController authTableController = null;
synchronized (session) {
  authTableController = (MxTableController) _jspx_page_context.getAttribute("authTableController", PageContext.SESSION_SCOPE);
  if (authTableController == null){
    authTableController = new MxTableController();
    _jspx_page_context.setAttribute("authTableController", authTableController, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxDefaultTableSelectionModel authSelectionModel = null;
synchronized (session) {
  authSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authSelectionModel", PageContext.SESSION_SCOPE);
  if (authSelectionModel == null){
    authSelectionModel = new MxDefaultTableSelectionModel();
    _jspx_page_context.setAttribute("authSelectionModel", authSelectionModel, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxUserUI userUI = null;
synchronized (session) {
  userUI = (MxUserUI) _jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
  if (userUI == null){
    userUI = new MxUserUI();
    _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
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

// The resource bean is shared with any request in this session that reads the same attribute; it
// is only usable after the init call further down.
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
      out.write("\n\n");

	// If the logout check reports true, the page returns here with only blank lines written, and
	// the finally block still releases the page context.
	MxBean.jspInit(request, response);
   	if (loginBean.checkLogoutConditionForWebPage(pageContext))
   	{
   		return;
   	}

      out.write('\n');

        // The user needs TOOL_AUTHORIZATION_PRIVILEGE
        // in order to access this JSP page
        if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
        {
            if(true) {
      out.write("\n        ");
      // The forward happens before any markup except blank lines, so the buffer can still be
      // discarded; the return then stops this page from rendering for a user without the
      // privilege.
      pageContext.forward(MxOptions.getNotPrivUrl()); return;
    }
        }
      out.write('\n');

        // Load the string resource bundle.
        rbsettings.init(loginBean, "MxSettings");

        authTabModel.load(rbsettings);
        // Alias for the same session object; the later reassignment points it at that same object
        // again.
        MxAuthTabModel tabModel = authTabModel;
        authTabModel.setMxTagSelectionId("AUTHORIZATIONS");
      out.write('\n');

    // Wiring happens only on the controller's first use in this session. The id ID_AUTH_TABLE and
    // the callback name authSelectionChanged must match the names used by myOnLoad and by the
    // script function of that name.
    if (authTableController.isFirstTime())
    {
	    authTableView.setId("ID_AUTH_TABLE");
	    authTableView.setOnSelectionChange("authSelectionChanged");
	    // The request URI becomes the table's link target, so table actions come back to this page
	    // and reach checkUrlForControllerMessages.
	    authTableView.setUrlHandler(request.getRequestURI());
	    authTableView.setWidth("600");
	
	    authTableController.setTableModelWithSorting(authTableModel);
	    authTableController.setSelectionModel(authSelectionModel);
	    authTableController.setTableView(authTableView);
    }
        // When the URL carries a controller message, the controller writes the response itself and
        // the page stops before reloading or sorting the data.
        if (authTableController.checkUrlForControllerMessages(request, out))
        	return;

        // Load the auth table.
  		authTableModel.loadAllAuths(loginBean, rbsettings);

        // Sort the table on the first column
        MxTableSortingModel sortable = authTableController.getSortingModelOrNull();
    	// The controller returns null when no sorting model is present, in which case the rows
    	// keep the order in which loadAllAuths produced them.
    	if (null != sortable)
    	{
    		sortable.sortTable(0, true);
    	}

        // Check to see if we are in add mode
        String addParam = request.getParameter("addMode");
        // Only the exact string "true" turns on add mode; a missing value or "TRUE" leaves it off.
        boolean addMode = addParam != null && addParam.equals("true");
        int MAX_NUM_ROWS_TO_SHOW = 15;
        int PIXELS_PER_ROW = 20;
        int rowCount = authTableModel.getRowCount();
        // With 16 or more rows the table height is capped in myOnLoad at 15 * 20 = 300 pixels;
        // with exactly 15 rows the table keeps its natural height.
        boolean bSetTableHeight = rowCount > MAX_NUM_ROWS_TO_SHOW;

        // Get a button manager for the page
        MxButtons buttons = new MxButtons();
        buttons.clearMxTags();
        // Each onclick handler passes a name that LoadWindow tests. The ids deleteButton and
        // updateButton must match those that init and authSelectionChangedReal enable and disable.
        buttons.addMxTag( new MxDefaultTag("addButton", rbsettings.getString("button.add"), "LoadWindow('Add')"));
        buttons.addMxTag( new MxDefaultTag("updateButton", rbsettings.getString("button.update"), "LoadWindow('Update')"));
        buttons.addMxTag( new MxDefaultTag("deleteButton", rbsettings.getString("button.delete"), "LoadWindow('Delete')"));
        buttons.addMxTag( new MxDefaultTag("reportButton", rbsettings.getString("button.report"), "LoadWindow('Report')"));

        // Arrange the buttons vertically.
        buttons.setVerticalAligned(true);
      out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n<script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language = \"JAVASCRIPT\" type=\"text/javascript\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n\nfunction LoadWindow(ButtonPushed)\n{\n    // Set the selected auth copy source, if this is an apply\n    var selectedAuthSrc = \"");
      // Placed inside a double-quoted script string. A missing parameter prints null, so the
      // script receives the text "null" rather than an empty string.
      out.print(jsEscape(request.getParameter("selectedAuthSrc")));
      out.write("\";\n\n    if(ButtonPushed == \"Add\")\n    {\n        document.getElementById(\"addDiv\").style.display = \"block\";\n        document.getElementById(\"AuthWkSpace\").contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/home/MxBlank.html\");\n        document.location.href=\"AuthStart.jsp?addMode=true&controlPage=AuthServer.jsp&selectedAuthSrc=\" + selectedAuthSrc + \"#topOfPage\";\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
      out.print(rbsettings.getString("auth.delete"));
      out.write("\"))\n        {\n            // Set the input field for the delete form\n            document.deleteForm.submit();\n        }\n    }\n    if(ButtonPushed == \"Report\")\n    {\n        // reload the page to refresh the current list to match the report list.\n        document.location.href=\"AuthStart.jsp?report=true&selectedAuthSrc=\" + selectedAuthSrc;\n    }\n    if(ButtonPushed == \"Update\")\n    {\n        // Show the system group update page\n        document.getElementById(\"addDiv\").style.display = \"none\";\n        document.getElementById(\"AuthWkSpace\").contentWindow.document.location.replace(\"AuthUpdate.jsp?szModel=all#topOfPage\");\n    }\n}\n\nfunction ChangeAuthPage()\n{\n    if(document.AuthPage.AuthPageType[0].selected == true) document.location.href=\"AuthStart.jsp\";\n    if(document.AuthPage.AuthPageType[1].selected == true) document.location.href=\"AuthUserStart.jsp\";\n    if(document.AuthPage.AuthPageType[2].selected == true) document.location.href=\"AuthUserStart.jsp?userGroup=true\";\n    if(document.AuthPage.AuthPageType[3].selected == true) document.location.href=\"AuthToolboxStart.jsp\";\n");
      // A table selection reloads the hidden Authselection iframe with the table id, row and flag.
      // authSelectionChangedReal enables Delete for one or more selected rows and enables Update
      // only for exactly one row with the node-group flag set.
      out.write("    if(document.AuthPage.AuthPageType[4].selected == true) document.location.href=\"AuthGroupStart.jsp\";\n    if(document.AuthPage.AuthPageType[5].selected == true) document.location.href=\"AuthNodeStart.jsp\";\n}\n\nfunction authSelectionChanged(szIdTable, iRow, bSelected)\n{\n    var iframe = document.getElementById(\"Authselection\");\n    iframe.contentWindow.document.location.replace(\"AuthSelection.jsp?szIdTable=\" + szIdTable\n                                                                  + \"&iRow=\" + iRow\n                                                                  + \"&bSelected=\" + bSelected\n                                                                  + \"&szModel=all\");\n}\n\nfunction authSelectionChangedReal(szIdTable, iRow, bSelected, bAuthWithNodeGroup)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n    if (aSelCount == 0)\n    {\n        ourButtonManager.disableButtonById('deleteButton');\n        ourButtonManager.disableButtonById('updateButton');\n");
      out.write("    }\n    else if (aSelCount == 1)\n    {\n        ourButtonManager.enableButtonById('deleteButton');\n        if (bAuthWithNodeGroup)\n        {\n            ourButtonManager.enableButtonById('updateButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('updateButton');\n        }\n    }\n    else if (aSelCount > 1)\n    {\n        ourButtonManager.enableButtonById('deleteButton');\n        ourButtonManager.disableButtonById('updateButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"AuthWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n}\n\nfunction init()\n{\n    ourButtonManager.disableButtonById('deleteButton');\n    ourButtonManager.disableButtonById('updateButton');\n}\n\nfunction showGroupMembers(groupid)\n{\n    var dialogURL  = \"ShowGroupMembers.jsp?systemgroupid=\" + groupid;\n    var lpos;\n    var tpos;\n    if (window.screenX != null)\n    {\n        lpos = window.screenX + Math.max(window.outerWidth/2 - 150, 100);\n        tpos = window.screenY + Math.max(window.outerHeight/2 - 160, 100);\n");
      out.write("    }\n    else\n    {\n        lpos = window.screenLeft + 40;\n        tpos = window.screenTop + 40;\n    }\n    var dialogAttr = \"left=\" + lpos + \",top=\" + tpos + \",height=320,width=300,location=no,menubar=no,status=no,toolbar=no,resizable=no,titlebar=no\";\n    showMembers = window.open(dialogURL,\"SYSTEMGROUP_MEMBERS\",dialogAttr);\n    showMembers.focus();\n}\n\nfunction myOnLoad()\n{\n    MxTableSetWidth(\"ID_AUTH_TABLE\", 600);\n    ");
      // Decided on the server, so the height call appears in the script only when the row count
      // exceeds the cap.
      if (bSetTableHeight) {
      out.write("\n    MxTableSetHeight(\"ID_AUTH_TABLE\", ");
      // Prints the product as a number, 15 * 20 = 300.
      out.print(MAX_NUM_ROWS_TO_SHOW * PIXELS_PER_ROW);
      out.write(");\n    ");
      }
      out.write("\n\n    var reportFlag = \"");
      // The comparison happens in the browser, so a missing parameter becomes "null", which does
      // not equal "true" and falls through to the add-mode branch.
      out.print(jsEscape(request.getParameter("report")));
      out.write("\";\n    if (reportFlag == \"true\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n    }\n    else if (");
      // Prints the literal true or false, making this branch a fixed condition in the emitted
      // script.
      out.print(!addMode);
      out.write(")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_auth\");\n    }\n\n    // initialize the buttons and the selected user\n    init();\n}\n\n</script>\n\n");
 // Head content is written in a fixed order: begin, tab styles, button styles, table head content,
 // end; the table's head part is written before its visible and hidden parts in the body.
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 tabModel = authTabModel; 
 MxAuthTabModel.dumpHeadContent(out); 
      out.write('\n');

  MxButtons.dumpHeadContent(out); 
      out.write('\n');

  authTableView.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n</head>\n\n<body onLoad=\"myOnLoad()\">\n\n");
 authTabModel.dumpTabs(out); 
      out.write("\n\n<div style=\"margin-top:15px\">\n    <table border=\"0\" width=\"100%\" cellpadding=\"5\">\n      <tr>\n        <td width=\"70%\">\n        <form method=\"POST\" name=\"AuthPage\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"AuthStart.jsp\">\n        ");
      out.print(rbsettings.getString("auth.authfor"));
      // The option order must match the indexes 0 to 5 in ChangeAuthPage: all, user, user group,
      // toolbox, node group and node.
      out.write(" <select size=\"1\" name=\"AuthPageType\" onchange=\"ChangeAuthPage()\">\n          <option selected>");
      out.print(rbsettings.getString("allauths"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("user"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("usergroup"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("toolbox"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("nodegroup"));
      out.write("</option>\n          <option>");
      out.print(rbsettings.getString("node"));
      out.write("</option>\n        </select>\n        </form>\n        </td>\n        <td width=\"30%\">\n        </td>\n      </tr>\n      <tr>\n        <td width=\"70%\">\n");
      // An empty model shows the configured message in a placeholder block instead of an empty
      // table; the count is read after loadAllAuths, so it matches rowCount.
      if (authTableModel.getRowCount() > 0) {
      authTableView.dumpTableVisiblePart(out); 
      } else {
      out.write("\n        <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n        <br><br><br><b>");
      out.print(rbsettings.getString("auth.no.auths.configured"));
      out.write("</b><br>\n        </div>\n");
      }
      out.write("\n        </td>\n        <td width=\"30%\" valign=\"top\" align=\"left\">\n            <div style=\"margin-top:10px;width:130px\">\n              ");
 buttons.dumpButtons(out); 
      out.write("\n            </div>\n        </td>\n      </tr>\n    </table>\n</div>\n<div id=\"addDiv\" style=\"display:block\">\n");
// Passing true flushes the output buffer before the include, so the add form's output follows
// everything written so far; from this point the buffer can no longer be discarded on error.
if (addMode) {
	// Include the add form.
      JspRuntimeLibrary.include(request, response, "AddAuth.jsp", out, true);
}
      // The NAME AuthSpace is the target of deleteForm, and its id AuthWkSpace is what LoadWindow
      // and authSelectionChangedReal reload; renaming either breaks those links.
      out.write("\n</div>\n\n<IFRAME ID=\"AuthWkSpace\" NAME=\"AuthSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=1300 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<iframe id='Authselection' name='Authselection' style='position:relative; display:none; width:100%; height:250; border: solid black 2px;'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      // The delete form sends only the command; it carries no row data, so AuthServer.jsp must
      // identify the rows to delete on its own side.
      out.write("/home/MxBlank.html'>\n</iframe>\n\n<form method=\"POST\" action=\"AuthServer.jsp\" target=\"AuthSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n</form>\n");
 // The table's hidden part is written after the forms and iframes, near the end of the body.
 authTableView.dumpTableHiddenPart(out); 
      out.write('\n');
      out.write('\n');

String reportFlag = request.getParameter("report");
// Checked again on the server with the same exact-"true" rule, so every render with report=true
// opens the printable report window.
if (reportFlag != null && reportFlag.equals("true"))
{
    // Open the printable report in a separate window
      out.write("\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            // document.getElementById(\"AuthWkSpace\").src = \"ReportAuth.jsp\";\n            var url;\n            url = \"ReportAuth.jsp?printable=yes\";\n            reportWindow = window.open(url, \"authReportWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n            reportWindow.focus();\n        </script>\n");
}
      out.write('\n');
      out.write('\n');
 // Closes whatever dumpHeadBegin and the other markup helpers opened before the closing body tag.
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException means the page ended on purpose and is dropped silently; any other
      // error clears unsent output first, so the error response is not mixed with partial markup.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after the logout check, the forward and
      // the controller message, so the page context is released each time.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
