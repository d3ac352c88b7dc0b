/*
 * Renders the user administration tab: a sortable table of all users, a column of action buttons,
 * and an inline frame where the add, edit and delete pages open. Each request fetches or creates
 * its helper objects in session scope, so the table model, view, controller and selection survive
 * across requests of one session. Control then passes a logout check and a privilege check,
 * initializes resources and tabs, and wires the table once per session. It then reloads and sorts
 * the rows and writes the HTML head, tabs, table, buttons and request-dependent scripts. Every
 * early return or forward still runs the finally block that releases the page context.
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
import com.hp.mx.portal.settings.MxUserTableModel;
import com.hp.mx.portal.settings.MxUserUI;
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

public final class UserStart_jsp extends HttpJspBase 
                 implements JspSourceDependent {

    // START GENERATED CODE
    private static Vector   dependants;

    /**
     * Returns the shared static dependants field to meet the JspSourceDependent contract.
     */
    public List 
    getDependants()
    {
        return(dependants);
    }
    // END GENERATED CODE 


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Identification...
    JspFactory      _jspxFactory = null;
    PageContext     pageContext = null;
    HttpSession     session = null;
    ServletContext  application = null;
    ServletConfig   config = null;
    JspWriter       out = null;
    Object          page = this;
    
    JspWriter       _jspx_out = null;
    PageContext     _jspx_page_context = null;


    try {

      // Implicit objects...
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments mean no error page URL, a session is required, an 8192-character buffer and
      // auto-flush; the buffer is what lets the catch block clear partial output and lets the
      // later forward happen before output is committed.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    // Our objects...

      out.write("\n\n\n\n\n\n\n\n");
 /* Instantiate a user UI object */
    MxUserUI userUI = null;
    // Each bean lookup locks the session, so two concurrent requests of one session cannot both
    // see null and store two different instances; the same get-or-create pattern repeats for all
    // eight session beans below.
    synchronized (session) {
      userUI = (MxUserUI) _jspx_page_context.getAttribute("userUI", PageContext.SESSION_SCOPE);
      if (userUI == null){
        userUI = new MxUserUI();
        _jspx_page_context.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 /* Instantiate a table model object */
    MxUserTableModel userTableModel = null;
    synchronized (session) {
      userTableModel = (MxUserTableModel) _jspx_page_context.getAttribute("userTableModel", PageContext.SESSION_SCOPE);
      if (userTableModel == null){
        userTableModel = new MxUserTableModel();
        _jspx_page_context.setAttribute("userTableModel", userTableModel, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 /* Instantiate a table view object */
    MxTableView2 userTableView = null;
    synchronized (session) {
      userTableView = (MxTableView2) _jspx_page_context.getAttribute("userTableView", PageContext.SESSION_SCOPE);
      if (userTableView == null){
        userTableView = new MxTableView2();
        _jspx_page_context.setAttribute("userTableView", userTableView, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 /* Instantiate a table controller object */
    MxTableController userTableController = null;
    synchronized (session) {
      userTableController = (MxTableController) _jspx_page_context.getAttribute("userTableController", PageContext.SESSION_SCOPE);
      if (userTableController == null){
        userTableController = new MxTableController();
        _jspx_page_context.setAttribute("userTableController", userTableController, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 /* Instantiate a selection model object */
    MxDefaultTableSelectionModel userSelectionModel = null;
    synchronized (session) {
      userSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("userSelectionModel", PageContext.SESSION_SCOPE);
      if (userSelectionModel == null){
        userSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("userSelectionModel", userSelectionModel, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 /* Instantiate a login bean object */
    MxLoginBean loginBean = null;
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 /* Instantiate a resource bundle object */    
    MxResourceBean rbsettings = null;
    synchronized (session) {
      rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
      if (rbsettings == null){
        rbsettings = new MxResourceBean();
        _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
 /* Instantiate an auth tab model */
    MxAuthTabModel authTabModel = null;
    synchronized (session) {
      authTabModel = (MxAuthTabModel) _jspx_page_context.getAttribute("authTabModel", PageContext.SESSION_SCOPE);
      if (authTabModel == null){
        authTabModel = new MxAuthTabModel();
        _jspx_page_context.setAttribute("authTabModel", authTabModel, PageContext.SESSION_SCOPE);
      }
    }
      out.write("\n\n");
      MxBean.jspInit(request, response);
      // Handle the logout
  if (loginBean.checkLogoutConditionForWebPage(pageContext)){
    // When the logout check holds, nothing more is written; the finally block still releases the
    // page context.
    return;
  }
      out.write('\n');
 /* Handle security constraints */
     if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)){
      out.write("\n        ");
      // Users lacking the subject modification privilege are forwarded to the not-privileged page;
      // the return is needed because forward does not end this method, and the whole page below
      // would otherwise be written as well.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }
      out.write('\n');
 /* init message resource bean */
    rbsettings.init(loginBean, "MxSettings");
    /* init auth tab model */
    authTabModel.load(rbsettings);
    MxAuthTabModel model = authTabModel;
    // Marks USERS as the selected tab, so the tabs written later by dumpTabs show this page as
    // active; the resource bean is initialized with the MxSettings bundle first because load takes
    // it as input.
    authTabModel.setMxTagSelectionId("USERS");
      out.write('\n');
 /*****************************
     INITIALIZATION PART
  ******************************/
  if (userTableController.isFirstTime()){
      /* initialize the table view object */
      userTableView.setId("ID_USER_TABLE");
      // Runs only on the first request of the session; the view id ID_USER_TABLE must match the id
      // passed by the button scripts and by the width and height calls in myOnLoad, and
      // mySelectionChanged is the client function written further down.
      userTableView.setOnSelectionChange("mySelectionChanged");
      userTableView.setUrlHandler(request.getRequestURI());
      userTableView.setWidth("600");
      // Because the model, selection, view and controller are session beans, this wiring persists
      // and is not repeated on later requests.
      userTableController.setTableModelWithSorting(userTableModel);
      userTableController.setSelectionModel(userSelectionModel);
      userTableController.setTableView(userTableView);
  }
      // Before any action, check url for messages from the controller.
  if (userTableController.checkUrlForControllerMessages(request, out)) {
    // checkUrlForControllerMessages receives the writer and returns true when it has dealt with
    // the request; the rest of the page is then skipped.
    return;
  }
  // Pager info visibility is copied from the per-session UI settings before the rows are loaded.
  userTableModel.setShowPagerInfo(userUI.showPagerInfo());
  // Load the rows
     userTableModel.loadAllUsers(loginBean, rbsettings);
  // Set default sort key.
  MxTableSortingModel    sortable;
  // Rows are reloaded on every request, then sorted on column 0 with true as the second argument;
  // when the controller has no sorting model it returns null and the rows keep their load order.
  sortable = userTableController.getSortingModelOrNull();
  if (null != sortable) {
    sortable.sortTable(0,true);
     }
    // Set the table size to have max 15 visible rows
    final int  MAX_NUM_ROWS_TO_SHOW = 15;
    final int  PIXELS_PER_ROW = 20;
    int rowCount = userTableModel.getRowCount();
    // Example: 16 users exceed 15, so the client script sets the table height to 15 * 20 = 300
    // pixels; with 15 or fewer users no height is set.
    boolean    bSetTableHeight = rowCount > MAX_NUM_ROWS_TO_SHOW;
    /* Instantiate buttons */
    MxButtons  buttons = new MxButtons();
    // A fresh MxButtons is built per request; each of the five tags pairs an element id with a
    // localized label and an onclick call of LoadWindow, whose first argument must match one of
    // the names the script compares against. The ids editButton and deleteButton are the ones the
    // selection script toggles.
    buttons.clearMxTags();
    buttons.addMxTag(new MxDefaultTag("addButton", rbsettings.getString("button.add"), "LoadWindow('Add', 'ID_USER_TABLE')"));
    buttons.addMxTag(new MxDefaultTag("addGroupButton", rbsettings.getString("button.addgroup"), "LoadWindow('AddGroup', 'ID_USER_TABLE')"));
    buttons.addMxTag(new MxDefaultTag("editButton", rbsettings.getString("button.edit"),"LoadWindow('Edit', 'ID_USER_TABLE')"));
    buttons.addMxTag(new MxDefaultTag("deleteButton", rbsettings.getString("button.delete"),"LoadWindow('Delete', 'ID_USER_TABLE')"));
    buttons.addMxTag(new MxDefaultTag("reportButton", rbsettings.getString("button.report"),"LoadWindow('Report', 'ID_USER_TABLE')"));
    buttons.setVerticalAligned(true);
      out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      // The client LoadWindow loads the add and edit pages into the UserWkSpace frame, submits
      // deleteForm only after a confirm built from the localized user.delete text, and reloads
      // this page with report=true for a report.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction LoadWindow(ButtonPushed, userTableId)\n{\n    if(ButtonPushed == \"Add\")\n    {\n        document.getElementById(\"UserWkSpace\").contentWindow.document.location.replace(\"AddUser.jsp\");\n    }\n    if(ButtonPushed == \"AddGroup\")\n    {\n        document.getElementById(\"UserWkSpace\").contentWindow.document.location.replace(\"AddUser.jsp?usergroup=true\");\n    }\n    if(ButtonPushed == \"Edit\")\n    {\n        document.getElementById(\"UserWkSpace\").contentWindow.document.location.replace(\"EditUser.jsp?command=edit\");\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
      out.print(rbsettings.getString("user.delete"));
      // mySelectionChanged sets buttons by selection count: 0 disables edit and delete, 1 enables
      // both, 2 or more enables delete only; it also blanks the frame and resets the help topic.
      out.write("\"))\n        {\n            // The command field for the delete form is already set.\n            document.deleteForm.submit();\n        }\n    }\n    if(ButtonPushed == \"Report\")\n    {\n        // reload the page to refresh the current list to match the report list.\n        document.location.href=\"UserStart.jsp?report=true\";\n    }\n}\n\nfunction mySelectionChanged(szIdTable, szId, bSelected)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n    if (aSelCount == 0)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.disableButtonById('deleteButton');\n    }\n\n    if (aSelCount == 1)\n    {\n        ourButtonManager.enableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n\n    if (aSelCount > 1)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n");
      // initButtons starts with edit and delete disabled, matching the empty selection when the
      // page loads.
      out.write("    document.getElementById(\"UserWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_user\");\n}\n\nfunction initButtons()\n{\n    ourButtonManager.disableButtonById('editButton');\n    ourButtonManager.disableButtonById('deleteButton');\n}\n\n</script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    MxTableSetWidth(\"ID_USER_TABLE\", 600);\n    ");
 if(bSetTableHeight) { 
      out.write("\n    MxTableSetHeight(\"ID_USER_TABLE\", ");
      // Written only when bSetTableHeight holds, so small tables keep their natural height.
      out.print( MAX_NUM_ROWS_TO_SHOW * PIXELS_PER_ROW);
      out.write(");\n    ");
 } 
      out.write("\n\n    var reportFlag = \"");
      // Only the fixed values reach the script; the raw parameter is never echoed
      out.print( "true".equals(request.getParameter("report")) ? "true" : "false");
      // The report flag only picks the help topic; initButtons runs last in myOnLoad.
      out.write("\";\n    if (reportFlag == \"true\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportUser\");\n    }\n    else\n    {\n        MxPortalWorkspaceSetHelpTopic(\"admin_auth_user\");\n    }\n    initButtons();\n}\n\n</script>\n\n");
      // dump tags
    MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      // dump tags without c style
    model = authTabModel;
    // The head content of the tab model, buttons and table view must sit between dumpHeadBegin and
    // dumpHeadEnd, so it is written before the body starts.
    MxAuthTabModel.dumpHeadContent(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      userTableView.dumpHeadContent(out);
      out.write('\n');
      // dump c style included in above tages
    MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n\n<body id=\"ID_BODY_PROXY\" onLoad=\"myOnLoad()\">\n\n");
      // Dump tabs heading
      authTabModel.dumpTabs(out);
      out.write("\n\n<div id=\"TOP_PART\" style=\"margin-top:15px\">\n\n    <table width=\"100%\" border=\"0\" cellpadding=\"5\">\n      <tr>\n        <td width=\"70%\" valign=\"top\" align=\"left\">\n          ");
      // The visible table takes the left 70 percent cell and the buttons the right 30 percent
      // cell.
      userTableView.dumpTableVisiblePart(out);
      out.write("\n        </td>\n        <td width=\"30%\" valign=\"top\" align=\"left\">\n           <div style=\"margin-top:10px;width:130px\">\n            ");
      buttons.dumpButtons(out);
      out.write("\n           </div>\n        </td>\n      </tr>\n    </table>\n\n</div>\n\n");
      // The hidden part of the table is written after the layout table, outside the visible
      // layout.
      userTableView.dumpTableHiddenPart(out);
      // deleteForm posts command=delete to UserServer.jsp with the frame named UserSpace as
      // target, so the result appears inside this page instead of replacing it.
      out.write("\n\n<IFRAME ID=\"UserWkSpace\" NAME=\"UserSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=1100 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<!-- Similar deleteForm in UserServer.jsp bypasses the confirmation check -->\n<form method=\"POST\" action=\"UserServer.jsp\" target=\"UserSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n</form>\n\n");
 String applyFlag = request.getParameter("apply");
    String reportFlag = request.getParameter("report");
    String userGroupFlag = request.getParameter("usergroup");
    String userGroupParam = "";
    // Only the fixed text usergroup=true& can be added to the frame URL, matched
    // case-insensitively; any other usergroup value adds nothing.
    if ((userGroupFlag != null) && userGroupFlag.equalsIgnoreCase("true")) 
      userGroupParam = "usergroup=true&";
    // apply=true wins over report=true when both are present; with apply, the frame opens
    // AddUser.jsp with apply=true and keeps the user group flag.
    if (applyFlag != null && applyFlag.equals("true")) { 
      out.write("\n        <script language=\"JAVASCRIPT\">\n            document.getElementById(\"UserWkSpace\").src = \"AddUser.jsp?");
      out.print( userGroupParam );
      out.write("apply=true\";\n        </script>\n");
 } 
    else if (reportFlag != null && reportFlag.equals("true")) { 
      // report=true opens the report in a separate named window rather than the frame, so later
      // reports load into that same named window.
      out.write("\n        <script language=\"JAVASCRIPT\">\n            // document.getElementById(\"UserWkSpace\").src = \"ReportUser.jsp\";\n            reportWindow = window.open(\"ReportUser.jsp?printable=yes\", \"userReportWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n            reportWindow.focus();\n        </script>\n");
 } 
      out.write('\n');
      out.write('\n');
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException only signals that the page stopped on purpose, so it is not handled as
      // an error; other throwables discard any buffered output and go to the page context's
      // exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns, and hands the page context back to the
      // factory; the null check covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
