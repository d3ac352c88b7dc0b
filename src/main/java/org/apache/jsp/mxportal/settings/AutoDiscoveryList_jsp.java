/*
 * Renders the automatic discovery settings page: a table of discovery tasks, five action buttons,
 * links to related settings, and four iframes that the page's own script drives. The request
 * handler first fetches or creates its session-scoped beans. It stops early if the session has
 * logged out or the tasks table controller reports a URL message, and forwards to the
 * not-privileged page unless the user holds all four modification privileges. Otherwise it writes
 * the HTML and script, and the browser then loads helper pages into hidden frames to act on the
 * selected task, size the table and poll for refreshes every 10 seconds. Any exception other than
 * SkipPageException clears buffered output and goes to the page context's error handling.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.portal.discovery.AutoDiscoveryList;
import com.hp.mx.portal.discovery.AutoDiscoveryTaskListMgr;
import com.hp.mx.portal.discovery.DiscoveryTabModel;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.util.List;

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

/**
 * Servlet whose only request work happens in _jspService; getDependants satisfies
 * JspSourceDependent by returning the static dependants field.
 */
public final class AutoDiscoveryList_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Debug sub system for this page
   **/
  public DebugSubsystem groupConfigurationDebug =
    DebugOutput.getDebugSubsystem("AutoDiscoveryList");

  /**
   * The DomId of the HTML table used to tile the items
   **/
  public String srcTableDomId = "ID_MY_DISCOVERY_LIST";
  /**
   * Pixels subtracted from the browser body width when myResize sizes the table; a body width of
   * 800 gives a table width of 790.
   */
  final int GUTTER_SPACING   = 10;

	private static java.util.Vector _jspx_dependants;

	public List getDependants() {
		return _jspx_dependants;
	}

  /**
   * Order matters here: beans are set up, the logout, message and privilege checks can each end
   * the request, and only then is the page written, so nothing is rendered for a user who fails a
   * check.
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
      // Asks for a session (true), an 8192-character buffer and autoFlush, so session is non-null
      // below and early output stays buffered until the forward or an error handler can still
      // discard it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Get-or-create under the session lock so two concurrent requests in one session cannot each
      // store a different loginBean; the same pattern repeats for every session bean below.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean rbListSettings = null;
      synchronized (session) {
        rbListSettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbListSettings", PageContext.SESSION_SCOPE);
        if (rbListSettings == null){
          rbListSettings = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbListSettings", rbListSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxTableView2 discTableView = null;
      synchronized (session) {
        discTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("discTableView", PageContext.SESSION_SCOPE);
        if (discTableView == null){
          discTableView = new com.hp.mx.html.table.MxTableView2();
          _jspx_page_context.setAttribute("discTableView", discTableView, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxTableController discController = null;
      synchronized (session) {
        discController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("discController", PageContext.SESSION_SCOPE);
        if (discController == null){
          discController = new com.hp.mx.html.table.MxTableController();
          _jspx_page_context.setAttribute("discController", discController, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.discovery.DiscoveryTableModel discTableModel = null;
      synchronized (session) {
        discTableModel = (com.hp.mx.portal.discovery.DiscoveryTableModel) _jspx_page_context.getAttribute("discTableModel", PageContext.SESSION_SCOPE);
        if (discTableModel == null){
          discTableModel = new com.hp.mx.portal.discovery.DiscoveryTableModel();
          _jspx_page_context.setAttribute("discTableModel", discTableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.discovery.DiscoveryTabModel discTabModel = null;
      synchronized (session) {
        discTabModel = (com.hp.mx.portal.discovery.DiscoveryTabModel) _jspx_page_context.getAttribute("discTabModel", PageContext.SESSION_SCOPE);
        if (discTabModel == null){
          discTabModel = new com.hp.mx.portal.discovery.DiscoveryTabModel();
          _jspx_page_context.setAttribute("discTabModel", discTabModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The discovery list bean is the one the rest of the page leans on: it builds the task
      // manager, supplies every resource string and tells whether the storage section is shown.
      AutoDiscoveryList autoDiscoveryListBean = null;
      synchronized (session) {
        autoDiscoveryListBean = (AutoDiscoveryList) _jspx_page_context.getAttribute("autoDiscoveryListBean", PageContext.SESSION_SCOPE);
        if (autoDiscoveryListBean == null){
          autoDiscoveryListBean = new AutoDiscoveryList();
          _jspx_page_context.setAttribute("autoDiscoveryListBean", autoDiscoveryListBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write('\n');
      MxBean.jspInit(request,response);
 
    // if the session has been terminated, then bail now 
    if ( loginBean.checkLogoutConditionForWebPage(pageContext) ) {
      return;
    }

    // initialize must receive the login bean before initializeAllTasks, whose returned manager
    // supplies the controller, table view and task count used from here on.
    autoDiscoveryListBean.initialize( loginBean );
    AutoDiscoveryTaskListMgr inst  = autoDiscoveryListBean.initializeAllTasks();
    MxTableController tasksTableController = inst.getTasksTableController();

    // see if we have an error message on the URL; if we do, then dump the overlay
    if ( tasksTableController.checkUrlForControllerMessages(request,out) ) {
      return;
    }

	// if the user lacks any of the required privileges then forward them to the "you are not privileged" page
    if ( ! loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE ) ||
		 ! loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE ) ||
		 ! loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE ) ||
		 ! loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE )
       ) {
      // Only whitespace has been written by now and it fits in the buffer, so the response is not
      // yet committed and the forward can still clear it and replace the output.
      out.write("\n        ");
      pageContext.forward( MxOptions.getNotPrivUrl() );
      // Without this return the full page would be written after the forwarded response.
      return;
    }
    

	// if the job list modifier has delivered us a flag
	// to refresh the job list, then...
	if ( request.getParameter("refresh") != null )
	{
		autoDiscoveryListBean.refreshNow();
	}
    // get the table view
    com.hp.mx.html.table.MxTableView2 tasksTableView = inst.getTasksTableView();
    // numTasks decides on the server whether the table or the no-tasks message is written, and is
    // also printed into resize_h as numRules.
    int numTasks = inst.getNumTasks();
    

      // The resource bean is initialised for the Discovery bundle before the tab model loads from
      // it, and AUTOMATIC is then marked as the selected tab.
      rbListSettings.init(loginBean,"Discovery");
      discTabModel.load(rbListSettings);

      DiscoveryTabModel model = discTabModel;
      discTabModel.setMxTagSelectionId("AUTOMATIC");

      // Each button id must match an id in the script's enableDisableButtons, and each onclick
      // names a script function written below; labels come from resource strings, with
      // btnEnableDisable showing the disable label and btnRunNowStop the run-now label.
      MxButtons buttons = new MxButtons();
      buttons.clearMxTags();
        buttons.addMxTag (new MxDefaultTag ("btnNew" , autoDiscoveryListBean.getResourceString("auto.btn.new") , "showAddPage()") );
        buttons.addMxTag (new MxDefaultTag ("btnEdit" , autoDiscoveryListBean.getResourceString("auto.btn.edit") , "showEditPage()") );
        buttons.addMxTag(new MxDefaultTag("btnEnableDisable" , autoDiscoveryListBean.getResourceString("auto.btn.disable") , "enableDisableDiscoveryTask()"));
        buttons.addMxTag (new MxDefaultTag ("btnDelete" , autoDiscoveryListBean.getResourceString("auto.btn.delete") , "deleteDiscoveryTask()"));
        buttons.addMxTag (new MxDefaultTag ("btnRunNowStop" , autoDiscoveryListBean.getResourceString("auto.btn.runNow") , "runNowStop()"));

      // Every static URL is prefixed with the literal /mxportal printed as a separate step.
      out.write("\n\n<html>\n<head>\n    <title>Discovery List</title>\n    <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/globals.js'></script>\n    <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/js/MxBrowser.js'></script>\n    <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      // REFRESH_TIMEOUT drives the polling cycle, NETSCAPE_SCROLLBAR_WIDTH is passed to the width
      // calculation in myResize, and a change of selection blanks the details frame, reloads the
      // updater frame in refresh mode and reloads the selectTask frame.
      out.write("/js/MxPortalApi.js'></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        var REFRESH_TIMEOUT              = 10000; // 10 seconds\n        var NETSCAPE_SCROLLBAR_WIDTH     = 36;\n        var ACTION_TIMEOUT               = 250;\n    </script>\n    <script language='javascript' type='text/javascript'>\n        MxPortalWorkspaceSetHelpTopic(\"admin_discovery_configAuto\");\n\n        // the function called when the selection changes\n        function mySelectionChanged(szIdTable, iRow, bSelected)\n        {\n            var iframe = document.getElementById(\"discoveryDetailsFrame\");\n            iframe.contentWindow.document.location.replace(\"");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html\");\n\n            document.getElementById(\"listUpdaterFrame\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscoveryListUpdater.jsp?mode=");
      AutoDiscoveryList list = autoDiscoveryListBean;
      out.print("refresh");
      out.write("\";\n\n            ");
      out.write("\n            document.getElementById(\"selectTask\").src = \"");
      out.print( "/mxportal" );
      // The enable and disable helpers go through enableDisableButtons, which always acts on all
      // five ids together, so a new button needs its id added there as well.
      out.write("/settings/AutoDiscoveryListSelectTask.jsp\";\n\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_configAuto\");\n        }\n\n        function enableAllButtons()\n        {\n            enableDisableButtons(true);\n        }\n\n        function disableAllButtons()\n        {\n            enableDisableButtons(false);\n        }\n\n        function enableDisableButtons(enableFlag)\n        {\n            enableDisableButtonsById('btnNew', enableFlag);\n            enableDisableButtonsById('btnEdit', enableFlag);\n            enableDisableButtonsById('btnEnableDisable', enableFlag);\n            enableDisableButtonsById('btnDelete', enableFlag);\n            enableDisableButtonsById('btnRunNowStop', enableFlag);\n        }\n\n        function enableDisableButtonsById(btnId, enableFlag)\n        {\n            if (enableFlag)\n            {\n                ourButtonManager.enableButtonById(btnId);\n            }\n            else\n            {\n                ourButtonManager.disableButtonById(btnId);\n            }\n        }\n\n        function showAddPage()\n");
      out.write("        {\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_newTask\");\n            document.getElementById(\"discoveryDetailsFrame\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscovery.jsp?mode=new\";\n        }\n\n        function showEditPage()\n        {\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_editTask\");\n            document.getElementById(\"discoveryDetailsFrame\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscovery.jsp?mode=edit&discoveryId=\";\n        }\n\n        function showConfigPage()\n        {\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_configAuto\");\n            document.getElementById(\"discoveryDetailsFrame\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscoveryGlobals.jsp\";\n        }\n\n        function showTemplatesPage()\n        {\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_template\");\n            document.getElementById(\"discoveryDetailsFrame\").src = \"");
      out.print( "/mxportal" );
      // runNowStop, deleteDiscoveryTask and enableDisableDiscoveryTask all disable every button
      // before pointing the hidden updater frame at AutoDiscoveryListUpdater.jsp, differing only
      // in mode: toggleRun, delete or toggleEnable.
      out.write("/settings/AutoDiscoveryTemplates.jsp\";\n        }\n\n        function runNowStop()\n        {\n            disableAllButtons();\n            document.getElementById(\"listUpdaterFrame\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscoveryListUpdater.jsp?mode=");
      AutoDiscoveryList list1 = autoDiscoveryListBean;
      out.print("toggleRun");
      out.write("\";\n\n        }\n\n        function deleteDiscoveryTask()\n        {\n            if (confirm('");
      // The confirmation text is a resource string written straight into the JavaScript confirm
      // call; the delete request is only sent when the user accepts.
      out.print(autoDiscoveryListBean.getResourceString("auto.msg.confirm.delete"));
      out.write("'))\n            {\n                disableAllButtons();\n                document.getElementById(\"listUpdaterFrame\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscoveryListUpdater.jsp?mode=");
      AutoDiscoveryList list2 = autoDiscoveryListBean;
      out.print("delete");
      out.write("\";\n            }\n        }\n\n        function enableDisableDiscoveryTask()\n        {\n            disableAllButtons();\n            document.getElementById(\"listUpdaterFrame\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscoveryListUpdater.jsp?mode=");
      AutoDiscoveryList list3 = autoDiscoveryListBean;
      out.print("toggleEnable");
      // myResize takes the body width from MxBrowserGetBodyWidth, floors it at 0, then subtracts
      // GUTTER_SPACING; a body width of 500 gives a table width of 490, and a result of 0 gives
      // -10.
      out.write("\";\n        }\n\n        function setFrmDisplayHeight(pageHeight)\n        {\n            document.getElementById('discoveryDetailsFrame').style.height =  pageHeight;\n        }\n\n        function setFrmDisplayWidth(pageWidth)\n        {\n            var w = Math.max(pageWidth, MxPortalGetWorkspaceFrame().scrollWidth);\n            var marginWidth = document.getElementById('discoveryDetailsFrame').marginWidth;\n            document.getElementById('discoveryDetailsFrame').style.width =  (w - marginWidth);\n        }\n\n        // Resize the MxTable to be flush with the right browser edge\n        function myResize()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n            MxTableSetWidth('");
      out.print(srcTableDomId);
      out.write("', (w - ");
      out.print(GUTTER_SPACING );
      // resize_h sizes the table for up to 10 rows: with numRules 3, a row height of 20 and a
      // header of 25, the height is 25 + 20 * 4 = 105; with numRules 12 it is 25 + 20 * 10 = 225;
      // with 0 tasks both heights stay 0 and the height is 0.
      out.write("));\n        }\n\n        // Set the height of the MxTable based on the number of rules\n        function resize_h()\n        {\n            var titleHeight  = 0;\n            var rowHeight    = 0;\n            var maxDisplayed = 10;\n            var numRules = ");
      out.print(numTasks);
      out.write(";\n            var divHeight    = 0;\n\n            if (numRules > 0)\n            {\n                rowHeight = MxTableGetRowHeight('");
      out.print(srcTableDomId);
      out.write("', 0);\n                titleHeight = MxTableGetHeadHeight('");
      out.print(srcTableDomId);
      out.write("');\n            }\n\n            divHeight    = titleHeight;\n\n            if (numRules < maxDisplayed)\n            {\n                divHeight += (rowHeight * (numRules+1));\n            }\n            else\n            {\n                divHeight += (rowHeight * maxDisplayed);\n            }\n            MxTableSetHeight('");
      out.print(srcTableDomId);
      // The timer is re-armed before the refreshed guard is checked, so polling keeps its
      // 10-second rhythm even when a tick is skipped because the last refresh has not come back.
      out.write("', divHeight);\n        }\n\n        // we won't request another refresh until the previous request was answered\n        var refreshed  = true;\n        function autoRefresh(reset)\n        {\n            // set the timer to go off again\n            if ((reset != null) && (reset == true))\n            {\n                setTimeout(\"autoRefresh(true)\", REFRESH_TIMEOUT);\n            }\n            // don't send another request until the previous request has completed\n            if (refreshed == false)\n            {\n                return;\n            }\n            // set to false, the refresh page sets this back to true when it is complete\n            refreshed = false;\n\n            // set mouse to hourglass - so that the user cannot make a selection\n            // change while we are updating the page\n            setMouseCursor(MOUSE_CURSOR_HOURGLASS);\n\n            // tell the table to update its content\n            MxTableRefreshInPlace('");
      out.print(srcTableDomId);
      out.write("');\n\n            // update the Number of Jobs displayed & divHeight of MxTable\n            var iframe    = document.getElementById('listRefreshFrame');\n            var updateURL = '");
      out.print( "/mxportal" );
      // loadPage defers by 100 ms to reallyLoadPage, which loads the selectTask frame, sizes the
      // table and starts the first autoRefresh timer.
      out.write("/settings/AutoDiscoveryListRefresh.jsp';\n            iframe.contentWindow.document.location.replace(updateURL);\n\n            // change the mouse back to a pointer\n            setMouseCursor(MOUSE_CURSOR_POINTER);\n        }\n\n        function loadPage()\n        {\n            // Ensure Mozilla page resize\n            setTimeout(\"reallyLoadPage()\", 100);\n        }\n\n        function reallyLoadPage()\n        {\n            // handle buttons based on selection\n            document.getElementById(\"selectTask\").src = \"");
      out.print( "/mxportal" );
      out.write("/settings/AutoDiscoveryListSelectTask.jsp\";\n            myResize();\n            setTimeout(\"autoRefresh(true)\", REFRESH_TIMEOUT);\n        }\n    </script>\n\n");
      // The buttons' and table view's head content must be written between dumpHeadBegin and
      // dumpHeadEnd so that it lands inside the head element.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      tasksTableView.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // onload starts the deferred load and polling, while onresize re-runs both the width and the
      // height sizing.
      out.write("\n</head>\n<body onload=\"loadPage()\" onresize=\"myResize(), resize_h()\">\n    ");
      discTabModel.dumpTabs(out);
      out.write("\n    <br><br>\n    <p>");
      out.print(autoDiscoveryListBean.getResourceString("auto.description"));
      out.write("</p>\n    <b>");
      out.print(autoDiscoveryListBean.getResourceString("auto.label.other.options"));
      out.write("</b></br>\n    &nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:void(0)\" onclick=\"showConfigPage()\">");
      out.print(autoDiscoveryListBean.getResourceString("auto.link.general.settings"));
      out.write("</a></br>\n    &nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:void(0)\" onclick=\"showTemplatesPage()\">");
      out.print(autoDiscoveryListBean.getResourceString("auto.link.manage.templates"));
      out.write("</a></br>\n    &nbsp;&nbsp;&nbsp;&nbsp;<a href='javascript:MxPortalActionStart(\"PROTOCOLS\", \"fromDiscovery=true\")' >");
      out.print(autoDiscoveryListBean.getResourceString("global.page.protoSettings"));
      out.write("</a></br>\n");
 // The storage section and its three action links are written only when isStoragePluginInstalled
 // is true.
 if (autoDiscoveryListBean.isStoragePluginInstalled()) { 
      out.write("\n        </br></br>\n        <b>");
      out.print(autoDiscoveryListBean.getResourceString("auto.se.header"));
      out.write("</b>\n        <p>");
      out.print(autoDiscoveryListBean.getResourceString("auto.se.description"));
      out.write("</p>\n        &nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:MxPortalActionStart('EDIT_SE_GLOBAL_APPLICATION_SETTINGS', '')\">");
      out.print(autoDiscoveryListBean.getResourceString("auto.se.link.applicationsettings"));
      out.write("</a></br>\n        &nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:MxPortalActionStart('EDIT_SE_GET_DETAILS', '')\">");
      out.print(autoDiscoveryListBean.getResourceString("auto.se.link.getdetails"));
      out.write("</a></br>\n        &nbsp;&nbsp;&nbsp;&nbsp;<a href=\"javascript:MxPortalActionStart('EDIT_SE_SCHEDULE_GET_DETAILS', '')\">");
      out.print(autoDiscoveryListBean.getResourceString("auto.se.link.schedulegetdetails"));
      out.write("</a></br>\n        </br>\n");
 } 
      out.write("\n    </br>\n\n    ");
 // A positive task count renders the whole table; zero or a negative count shows the no-tasks
 // message instead, so the table element that resize_h and myResize address by srcTableDomId is
 // then absent.
 if (numTasks>0) { 
      tasksTableView.dumpWholeTable(out); 
 } else { 
      out.write("<div class=\"errorTextBold\">");
      out.print(autoDiscoveryListBean.getResourceString("auto.table.noTasks"));
      out.write("</div>");
 } 
      out.write("\n\n    <div style=\"margin-top:15px\">\n        ");
      // The buttons are written under the table or message, using the five tags built before the
      // page output began.
      buttons.dumpButtons(out);
      // Of the four frames, only discoveryDetailsFrame is visible and hosts the add, edit,
      // settings and template pages; the other three are hidden at zero size and carry the
      // updater, refresh and selectTask requests. All four start on MxBlank.html, and their ids
      // must stay in step with the script above.
      out.write("\n    </div>\n\n    <iframe id=\"discoveryDetailsFrame\"\n            name=\"discoveryDetailsFrame\"\n            style=\"width:100%; height:800; position:relative; visibility:visible\"\n            scrolling=\"no\" marginwidth=\"0\"\n            frameborder=\"0\"\n            src=\"");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html\">\n    </iframe>\n    <iframe id=\"listUpdaterFrame\" name=\"listUpdaterFrame\" style=\"position:relative; visibility:hidden; width:0; height:0;\"\n            scrolling=\"no\" marginwidth=\"0\" frameborder=\"0\" src=\"");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html\">\n    </iframe>\n    <iframe id=\"listRefreshFrame\" name=\"listRefreshFrame\" style=\"position:relative; visibility:hidden; width:0; height:0;\"\n            scrolling=\"no\" marginwidth=\"0\" frameborder=\"0\" src=\"");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html\">\n    </iframe>\n    <iframe id='selectTask' name='selectTask' style='position:relative; visibility:hidden; width:0; height:0;'\n            scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n    </iframe>\n\n    ");
      // dumpBodyEnd is written just before the body closes, after all the frames.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other throwable discards unflushed output,
      // when the writer exists and is buffered, before it goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The null checks cover a failure that happens before the page context or writer has been
        // obtained.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after logout, a URL message or the
      // privilege forward, so the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
