/*
 * Serves the toolbox administration page: it renders a sortable table of toolboxes,
 * Add/Edit/Delete/Report buttons, and a workspace iframe that those buttons load sub-pages into.
 * Each request first fetches or creates eight beans stored in the HTTP session, so the table
 * model, view, controller and selection persist across requests from the same user. The user must
 * pass a logout check and hold the toolbox modification privilege before anything is rendered. The
 * table is wired to its model, selection and view once per session; then table controller messages
 * are handled, toolboxes are reloaded and sorted, and the HTML with its inline JavaScript is
 * written.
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
import com.hp.mx.portal.settings.MxToolBoxUI;
import com.hp.mx.portal.settings.MxToolboxTableModel;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.io.IOException;
import java.util.List;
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

public final class ToolboxStart_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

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
      // The page context needs a session, uses an 8192-byte output buffer and auto-flush; the
      // buffer keeps early output uncommitted so the privilege forward below can still replace it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");

MxToolBoxUI toolboxUI = null;
// Locking on the session makes look-up-then-create atomic, so two concurrent requests in one
// session cannot each store a separate bean; later requests reuse the first stored instance. Each
// bean block below follows the same pattern.
synchronized (session) {
  toolboxUI = (MxToolBoxUI) _jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
  if (toolboxUI == null){
    toolboxUI = new MxToolBoxUI();
    _jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxToolboxTableModel toolboxTableModel = null;
synchronized (session) {
  toolboxTableModel = (MxToolboxTableModel) _jspx_page_context.getAttribute("toolboxTableModel", PageContext.SESSION_SCOPE);
  if (toolboxTableModel == null){
    toolboxTableModel = new MxToolboxTableModel();
    _jspx_page_context.setAttribute("toolboxTableModel", toolboxTableModel, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableView2 toolboxTableView = null;
synchronized (session) {
  toolboxTableView = (MxTableView2) _jspx_page_context.getAttribute("toolboxTableView", PageContext.SESSION_SCOPE);
  if (toolboxTableView == null){
    toolboxTableView = new MxTableView2();
    _jspx_page_context.setAttribute("toolboxTableView", toolboxTableView, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableController toolboxTableController = null;
synchronized (session) {
  toolboxTableController = (MxTableController) _jspx_page_context.getAttribute("toolboxTableController", PageContext.SESSION_SCOPE);
  if (toolboxTableController == null){
    toolboxTableController = new MxTableController();
    _jspx_page_context.setAttribute("toolboxTableController", toolboxTableController, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxDefaultTableSelectionModel toolboxSelectionModel = null;
synchronized (session) {
  toolboxSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("toolboxSelectionModel", PageContext.SESSION_SCOPE);
  if (toolboxSelectionModel == null){
    toolboxSelectionModel = new MxDefaultTableSelectionModel();
    _jspx_page_context.setAttribute("toolboxSelectionModel", toolboxSelectionModel, PageContext.SESSION_SCOPE);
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

    // The logout check runs before the privilege check, because getMxUser is read from the same
    // login bean; when it reports a logout condition the page returns without rendering.
    MxBean.jspInit(request, response);
    if( loginBean.checkLogoutConditionForWebPage(pageContext) )
	return;

      out.write('\n');

   
  // Users without the toolbox modification privilege are forwarded to the not-privileged page, and
  // the return stops this page from writing anything after the forward.
  if( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOLBOX_MODIFICATION_PRIVILEGE) ) 
  {       

      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
  }
 

      out.write('\n');

    // The resource bean is initialised with the MxSettings bundle before the tab model loads,
    // because load reads from it; every getString call below also depends on this.
    rbsettings.init(loginBean, "MxSettings");
    authTabModel.load(rbsettings);
    MxAuthTabModel model = authTabModel;
    // Sets the tab selection id to TOOLBOXES before dumpTabs renders the tabs later in this
    // request.
    authTabModel.setMxTagSelectionId("TOOLBOXES");

      out.write('\n');

// One-time setup of the session-scoped table controller.
if (toolboxTableController.isFirstTime()) {
  // The id ID_TOOLBOX_TABLE must match the id passed to LoadWindow by the buttons and to
  // MxTableSetWidth and MxTableSetHeight in myOnLoad, and mySelectionChanged names the script
  // function written below.
  toolboxTableView.setId("ID_TOOLBOX_TABLE");
  toolboxTableView.setOnSelectionChange("mySelectionChanged");
  toolboxTableView.setUrlHandler(request.getRequestURI());
  toolboxTableView.setWidth("600");

  // Because the controller lives in the session, this wiring is kept for later requests and only
  // needs doing while isFirstTime reports true.
  toolboxTableController.setTableModelWithSorting(toolboxTableModel);
  toolboxTableController.setSelectionModel(toolboxSelectionModel);
  toolboxTableController.setTableView(toolboxTableView);
}

// Must follow the wiring above: when the URL carries a message for the table controller, the
// controller handles it, writing to out, and the page stops.
if (toolboxTableController.checkUrlForControllerMessages(request, out)) return;

// Tools are hidden before the toolboxes are loaded, and the model is reloaded on each request that
// reaches this point, so the table reflects current data.
toolboxTableModel.setShowTools(false);

toolboxTableModel.loadAllToolboxes(loginBean, rbsettings);

// The sorting model is null when the controller has none; otherwise the table is sorted on column
// 0 with the flag true.
MxTableSortingModel sortable = toolboxTableController.getSortingModelOrNull();
if (null != sortable) {
  sortable.sortTable(0, true);
}

// Set this to the number of rows you would want to see on the screen
// at any one time.
int MAX_NUM_ROWS_TO_SHOW = 15;
int PIXELS_PER_ROW = 20;

// A fixed height is set only when rows exceed the limit: 20 rows gives true and a height of 15 *
// 20 = 300 pixels, while 15 rows gives false and the table keeps its natural height.
int rowCount = toolboxTableModel.getRowCount();
boolean bSetTableHeight = (rowCount > MAX_NUM_ROWS_TO_SHOW);

// The ids editButton and deleteButton must match those enabled and disabled by mySelectionChanged
// and initButtons in the script below.
MxButtons buttons = new MxButtons();
buttons.clearMxTags();
buttons.addMxTag(new  MxDefaultTag(
            "addButton", rbsettings.getString("button.add"),
            "LoadWindow('Add', 'ID_TOOLBOX_TABLE')"));

buttons.addMxTag(new  MxDefaultTag(
            "editButton", rbsettings.getString("button.edit"),
            "LoadWindow('Edit', 'ID_TOOLBOX_TABLE')"));

buttons.addMxTag(new  MxDefaultTag(
            "deleteButton", rbsettings.getString("button.delete"),
            "LoadWindow('Delete', 'ID_TOOLBOX_TABLE')"));

buttons.addMxTag(new  MxDefaultTag(
            "reportButton", rbsettings.getString("button.report"),
            "LoadWindow('Report', 'ID_TOOLBOX_TABLE')"));

buttons.setVerticalAligned(true);

      out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction LoadWindow(ButtonPushed, toolboxTableId)\n{\n    if(ButtonPushed == \"Add\")\n    {\n        if(\"");
      // The current toolbox count is written into a script string and compared with "32": a count
      // of 32 shows the toolbox.maxerr message instead of loading AddToolbox.jsp into the
      // workspace iframe.
      out.print(toolboxUI.getNumberOfToolBoxes(loginBean));
      out.write("\" == \"32\")\n        {\n            alert(\"");
      out.print(rbsettings.getString("toolbox.maxerr"));
      out.write("\");\n        }\n        else\n        {\n            document.getElementById(\"ToolboxWkSpace\").contentWindow.document.location.replace(\"AddToolbox.jsp\");\n        }\n    }\n    if(ButtonPushed == \"Edit\")\n    {\n        document.getElementById(\"ToolboxWkSpace\").contentWindow.document.location.replace(\"EditToolbox.jsp\");\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
      // Confirming the delete message submits deleteForm, which posts command=delete to
      // ToolboxServer.jsp with the iframe named ToolboxSpace as its target.
      out.print(rbsettings.getString("toolbox.delete"));
      // Edit is enabled only for exactly one selected row and Delete for one or more; each
      // selection change also blanks the workspace iframe, since its contents no longer match the
      // selection.
      out.write("\"))\n        {\n            document.deleteForm.submit();\n        }\n    }\n    if(ButtonPushed == \"Report\")\n    {\n        // reload the page to refresh the current list to match the report list.\n        document.location.href=\"ToolboxStart.jsp?report=true\";\n    }\n}\n\nfunction mySelectionChanged(szIdTable, szId, bSelected)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n    if (aSelCount == 0)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.disableButtonById('deleteButton');\n    }\n\n    if (aSelCount == 1)\n    {\n        ourButtonManager.enableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n\n    if (aSelCount > 1)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"ToolboxWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n");
      out.write("    MxPortalWorkspaceSetHelpTopic(\"admin_auth_toolbox\");\n}\n\nfunction initButtons()\n{\n    ourButtonManager.disableButtonById('editButton');\n    ourButtonManager.disableButtonById('deleteButton');\n}\n\n</script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    MxTableSetWidth(\"ID_TOOLBOX_TABLE\", 600);\n    ");
      if (bSetTableHeight){ 
      out.write("\n    MxTableSetHeight(\"ID_TOOLBOX_TABLE\", ");
      // Writes the product of the two constants into the script, 300 with the values above.
      out.print(MAX_NUM_ROWS_TO_SHOW * PIXELS_PER_ROW);
      out.write(");\n    ");
      } 
      out.write("\n\n    var reportFlag = \"");
      // Only a fixed token reaches the script, never the raw parameter.
      out.print("true".equals(request.getParameter("report")) ? "true" : "null");
      out.write("\";\n    if (reportFlag == \"true\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportToolbox\");\n    }\n    else\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_toolbox\");\n    }\n    initButtons();\n}\n\n</script>\n\n");
      			// The head content of the tab model, the buttons and the table view is written
      			// between the head begin and end markers so their styles and scripts load before
      			// the body.
      			MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
 MxAuthTabModel model1 = authTabModel; 
      MxAuthTabModel.dumpHeadContent(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      toolboxTableView.dumpHeadContent(out);
      out.write('\n');
      			MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n\n<body id=\"ID_BODY_PROXY\" onLoad=\"myOnLoad()\">\n\n");

      // Renders the tabs, using the TOOLBOXES selection id set earlier.
      authTabModel.dumpTabs(out);

      out.write("\n\n<div id=\"TOP_PART\" style=\"margin-top:15px\">\n\n    <table width=\"100%\" border=\"0\" cellpadding=\"5\">\n      <tr>\n        <td width=\"70%\" valign=\"top\" align=\"left\">\n          ");
      // The visible table part sits in the left cell and the buttons in the right cell; the hidden
      // table part is written after the delete form.
      toolboxTableView.dumpTableVisiblePart(out);
      out.write("\n        </td>\n        <td width=\"30%\" valign=\"top\" align=\"left\">\n          <div style=\"margin-top:10px;width:130px\">\n            ");
      buttons.dumpButtons(out);
      out.write("\n          </div>\n        </td>\n      </tr>\n    </table>\n\n</div>\n\n<IFRAME ID=\"ToolboxWkSpace\" NAME=\"ToolboxSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=800 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<form method=\"POST\" action=\"ToolboxServer.jsp\" target=\"ToolboxSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n    <input type=\"hidden\" name=\"selectedIndices\">\n</form>\n");
      toolboxTableView.dumpTableHiddenPart(out);
      out.write('\n');
      out.write('\n');

    // These raw parameters only select which fixed script block is written; neither value is
    // printed.
    String applyFlag = request.getParameter("apply");
    String reportFlag = request.getParameter("report");

    // After "apply" in the add toolbox pane, reopen that pane in apply mode
    if (applyFlag != null && applyFlag.equals("true"))
    {

      out.write("\n        <script language=\"JAVASCRIPT\">\n            document.getElementById(\"ToolboxWkSpace\").src = \"AddToolbox.jsp?apply=true\";\n        </script>\n");

    }
    // When reporting, open the printable report in a new window
    else if (reportFlag != null && reportFlag.equals("true"))
    {

      // Opening the report under the window name toolboxReportWindow makes repeated reports reuse
      // one browser window instead of opening new ones.
      out.write("\n        <script language=\"JAVASCRIPT\">\n            // document.getElementById(\"ToolboxWkSpace\").src = \"ReportToolbox.jsp\";\n            reportWindow = window.open(\"ReportToolbox.jsp?printable=yes\", \"toolboxReportWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n            reportWindow.focus();\n        </script>\n");

    }


      out.write('\n');
      out.write('\n');
      			MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other throwable discards the buffered
      // output and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released whether the request ended normally, by return, or by an
      // exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
