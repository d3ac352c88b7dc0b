/*
 * Renders the action-on-events task management page: it checks the signed-in user's rights, loads
 * the task list into a sortable, selectable HTML table and writes the page with its action buttons
 * and script. Seven beans are kept in session scope and created on first use, so the table model,
 * view, controller and selection survive between requests, and the table wiring runs only when the
 * controller reports its first time. Each request then lets the controller handle table messages
 * carried in the URL, reloads the tasks, picks a row to select and emits HTML. That HTML's scripts
 * load task pages into an inline frame, or move the whole window for enable, disable and delete.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.actiononevents.ActionOnEventsManageBean;
import com.hp.mx.portal.actiononevents.ActionOnEventsTableModel;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.MxCMS;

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
 * Serves the page through _jspService, which HttpJspBase calls for each request; per-request state
 * lives in locals and shared state in session attributes.
 */
public final class ActionOnEvents_005fManage_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Hands the static dependants list to the JSP container as is.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles the whole request in order: session bean lookup, access checks, table setup and
   * reload, row selection, button building, then HTML output. Every early return still passes
   * through the finally block that releases the page context.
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
      response.setContentType("text/html");
      // Asks for a page context that joins the session, buffers 8192 characters and flushes
      // automatically when the buffer fills; the buffer is what lets the error path discard
      // partial output before handling the exception.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");
 
    MxDefaultTableSelectionModel aoneSelectionModel = null;
    
    // Lookup and creation happen under the session lock so two concurrent requests from one
    // session cannot each create a selection model and have the later one replace the first; the
    // same pattern repeats for every session bean below.
    synchronized (session) {
      aoneSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneSelectionModel", PageContext.SESSION_SCOPE);
      if (aoneSelectionModel == null){
        aoneSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
 
    MxTableView2 aoneTableView = null;
    
    synchronized (session) {
      aoneTableView = (MxTableView2) _jspx_page_context.getAttribute("aoneTableView", PageContext.SESSION_SCOPE);
      if (aoneTableView == null){
        aoneTableView = new MxTableView2();
        _jspx_page_context.setAttribute("aoneTableView", aoneTableView, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
 
    MxTableController aoneTableController = null;
    
    synchronized (session) {
      aoneTableController = (MxTableController) _jspx_page_context.getAttribute("aoneTableController", PageContext.SESSION_SCOPE);
      if (aoneTableController == null){
        aoneTableController = new MxTableController();
        _jspx_page_context.setAttribute("aoneTableController", aoneTableController, PageContext.SESSION_SCOPE);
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
 
    ActionOnEventsTableModel aoneTableModel = null;
    
    synchronized (session) {
      aoneTableModel = (ActionOnEventsTableModel) _jspx_page_context.getAttribute("aoneTableModel", PageContext.SESSION_SCOPE);
      if (aoneTableModel == null){
        aoneTableModel = new ActionOnEventsTableModel();
        _jspx_page_context.setAttribute("aoneTableModel", aoneTableModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
 
    ActionOnEventsManageBean aoneTaskBean = null;
    
    synchronized (session) {
      aoneTaskBean = (ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", PageContext.SESSION_SCOPE);
      if (aoneTaskBean == null){
        aoneTaskBean = new ActionOnEventsManageBean();
        _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
 
    ActionOnEventsUIBean aoneUIbean = null;
    
    synchronized (session) {
      aoneUIbean = (ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
      if (aoneUIbean == null){
        aoneUIbean = new ActionOnEventsUIBean();
        _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
      }
    }
    out.write("\n\n");
 
    // Cell padding of the outer layout table, and the amount myResize takes off the table width so
    // the table fits inside that padding.
    final int GUTTER_SPACING=10;

    // After MxBean.jspInit prepares the request, a logout condition detected by loginBean ends the
    // request at once without writing the page.
    MxBean.jspInit(request,response);
  
    // Allow user to logout
    //
    if(loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    // Check the logged-in user for privileges.
    //
    if( !loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE )
        || !loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE )
        || !loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE )
        || !loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE )) 
    { 
      // Reached when the user lacks any one of the four modification privileges; all four are
      // required together.
      out.write("\n        ");
      // Forwards to the not-privileged page from MxOptions; the return after it stops the rest of
      // this page from being written.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());

      return;
    }

    // The task bean is initialised with the writer and login bean here, ahead of every later call
    // on it.
    out.write('\n');
 
    // Init bean
    //
    aoneTaskBean.initBean(out, loginBean );
    
    // The table objects live in the session, so this wiring of columns, view id, selection
    // callback, URL handler, model and default sort runs only when the controller reports its
    // first time, not on every request.
    if(aoneTableController.isFirstTime())
    {
      aoneTaskBean.getColumnNames(aoneTableModel);
      
      aoneSelectionModel.setSelectionMode(0);

      // ID_MY_TABLE is the id the page scripts pass to MxTableSetWidth, MxTableSetHeight and
      // MxTableGetValueAt, and mySelectionChanged is the script function defined below; renaming
      // either side breaks the link between them.
      aoneTableView.setId("ID_MY_TABLE");
      aoneTableView.setOnSelectionChange("mySelectionChanged");
      // Table controller messages are sent back to this page's own URI, where
      // checkUrlForControllerMessages picks them up.
      aoneTableView.setUrlHandler(request.getRequestURI());
      aoneTableController.setTableModelWithSorting(aoneTableModel);

      // Set default sorting column
      //
      MxTableSortingModel sortingModel = aoneTableController.getSortingModelOrNull();
      // The sorting model is read only after setTableModelWithSorting has attached the model; the
      // table starts sorted on column 0, with true passed as the direction flag.
      sortingModel.sortTable(0,true);
      
      aoneTableController.setSelectionModel(aoneSelectionModel);
      aoneTableController.setTableView(aoneTableView);

    }
    
    // Handle events from HTML
    //
    if (aoneTableController.checkUrlForControllerMessages(request, out)) 
    {
      // When the URL carries a message for the table controller, the controller writes to out and
      // the page stops here, before tasks are reloaded or HTML is written.
      return;
    }
    
    // Reload the tasks into the table model
    //
    aoneTableModel.clearData();
    // The model is emptied and its listeners told before refreshTasks fills it again, so each
    // request shows the current tasks rather than rows kept in the session from an earlier
    // request.
    aoneTableModel.fireTableDataChanged();
    
    String taskName = request.getParameter("highlightTask");
    // A missing highlightTask parameter is treated like an empty one, so the default first-row
    // selection below applies.
    if(taskName == null) taskName = "";
    
    aoneTaskBean.refreshTasks(out, aoneTableModel);
    
    // Row count after the reload; it drives the selection, the task total shown, the table height
    // script and whether buttons start enabled.
    int numTasks = aoneTableModel.getRowCount();
    // -1 means no row is selected; it is also written into the script as currentRow, where -1
    // makes showTaskResults do nothing.
    int selectedTask = -1;

    if (numTasks > 0)
    {
      // A blank name, including one of only spaces such as "  ", selects row 0; otherwise the
      // exact, untrimmed name is searched for.
      if( !taskName.trim().equals("") )
      {
        // The loop does not stop at a match, so every row whose name equals taskName is selected
        // and selectedTask ends on the last one; with no match nothing is selected and
        // selectedTask stays -1.
        for(int j = 0; j < numTasks; j++)
        {
          if( aoneTaskBean.getTaskName(j).equals(taskName) )
          {
            aoneSelectionModel.setSelectedIndex(j, true);
            selectedTask = j;
          }
        }
      }
      else
      {
        aoneSelectionModel.setSelectedIndex(0, true);
        selectedTask = 0;
      }
    }
    
    // Set up the buttons
    //    
    MxButtons buttons = new MxButtons();
    // A new button set is built and cleared on each request, so its labels follow the current
    // resource strings and selection.
    buttons.clearMxTags();

    buttons.addMxTag(new MxDefaultTag(
        "btnAdd",
        aoneTaskBean.getResString("NEW_BUTTON_LABEL"),
        "showAddPage()"));

    buttons.addMxTag(new MxDefaultTag(
        "btnEdit",
        aoneTaskBean.getResString("EDIT_BUTTON_LABEL"),
        "showEditPage()"));

    buttons.addMxTag(new MxDefaultTag(
        "btnCopy",
        aoneTaskBean.getResString("COPY_BUTTON_LABEL"),
        "showCopyPage()"));

    buttons.addMxTag(new MxDefaultTag(
        "btnViewDefinition",
        aoneTaskBean.getResString("VIEW_DEFINITION_BUTTON_LABEL"),
        "showTaskDefinition()"));

    buttons.addMxTag(new MxDefaultTag(
        "btnViewResults",
        aoneTaskBean.getResString("TASK_RESULTS_BUTTON_LABEL"),
        "showTaskResults()"));

    // With a selected row the enable/disable label follows that task's state, so an enabled task
    // shows the disable label; with no selection it falls back to the disable label, and the
    // client script relabels it on later selections.
    if (selectedTask >= 0 )
    {
      if (aoneTaskBean.isTaskEnabled(selectedTask))
      {
      buttons.addMxTag(new MxDefaultTag(
        "btnEnableDisable",
        aoneTaskBean.getResString("DISABLE_BUTTON_LABEL"),
        "showEnableDisablePage()"));
      }
      else
      {
      buttons.addMxTag(new MxDefaultTag(
        "btnEnableDisable",
        aoneTaskBean.getResString("ENABLE_BUTTON_LABEL"),
        "showEnableDisablePage()"));
      }
    }
    else
    {
      buttons.addMxTag(new MxDefaultTag(
        "btnEnableDisable",
        aoneTaskBean.getResString("DISABLE_BUTTON_LABEL"),
        "showEnableDisablePage()"));
    }

    buttons.addMxTag(new MxDefaultTag(
        "btnDelete",
        aoneTaskBean.getResString("DELETE_BUTTON_LABEL"),
        "showDeletePage()"));  

    // From here the head is written; stylesheet and script URLs are prefixed with the fixed
    // /mxportal path.
    out.write("\n\n<html>\n    <head>\n        <title>\n        ActionOnEvents_Manage\n        </title>\n        <LINK type='text/css' rel='stylesheet' href='");
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
    out.print("/mxportal");
    out.write("/actiononevents/css/ActionOnEvents.css'>\n        <script language='javascript' type='text/javascript' src='");
    out.print("/mxportal");
    out.write("/js/MxBrowser.js'></script>\n        <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n        <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
    // Sets the portal help topic from the UI bean's resource string, placed inside a script string
    // literal as is.
    out.print(aoneUIbean.getResString("MANAGE_PAGE_HELP"));
    // myResize passes -NETSCAPE_SCROLLBAR_WIDTH to MxBrowserGetBodyWidth, floors the result at 0
    // with Math.max and takes off GUTTER_SPACING; if the helper returns 1000, the table width is
    // set to 990.
    out.write("\")</SCRIPT>\n        <SCRIPT>\n        var REFRESH_TIMEOUT              = 10000; // 10 seconds\n        var SELECTED_ROW_COLOR           = \"66CCFF\";\n        var NETSCAPE_SCROLLBAR_WIDTH     = 36;\n        var currentRow = 0;\n        </SCRIPT>\n        <script language='javascript' type='text/javascript'>\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                MxTableSetWidth('ID_MY_TABLE', (w - ");
    out.print(GUTTER_SPACING);
    out.write("));\n            }\n            //\n            // the function called when the selection changes\n            //\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n\t\t{\n                var iframe = document.getElementById(\"frmDisplay\");\n                iframe.contentWindow.document.location.replace(\"");
    out.print(aoneTaskBean.getResString("BLANK_PAGE_URL"));
    // On selection the frame is reset to the blank page, all buttons but Add are enabled, and the
    // task's status cell is tested against LBL_TASK_DISABLED, used as a regular expression, to
    // pick the enable or disable label. On deselection currentRow becomes -1 and those buttons are
    // disabled.
    out.write("\");\n                if (bSelected)\n                {\n\n                    currentRow = iRow;\n                    ourButtonManager.enableButtonById('btnEdit');\n                    ourButtonManager.enableButtonById('btnEnableDisable');\n                    ourButtonManager.enableButtonById('btnDelete');\n                    ourButtonManager.enableButtonById('btnCopy');\n                    ourButtonManager.enableButtonById('btnViewDefinition');\n                    ourButtonManager.enableButtonById('btnViewResults');\n                    ");
// The status column index depends on MxCMS.isWindows(): column 8 when it returns true, column 7
// otherwise, so a change to the table columns has to be mirrored here.
if (MxCMS.isWindows()) {
    out.write("\n                    var enableDisable = MxTableGetValueAt('ID_MY_TABLE', iRow, 8);\n                    ");
} else {
    out.write("\n                    var enableDisable = MxTableGetValueAt('ID_MY_TABLE', iRow, 7);\n                    ");
}
    out.write("\n\n                    var regExp = new RegExp(\"");
    out.print(aoneTaskBean.getResString("LBL_TASK_DISABLED"));
    out.write("\");\n\n                    if ( regExp.test( enableDisable ) )\n                    {\n                        ourButtonManager.setButtonLabelById('btnEnableDisable',  \"");
    out.print(aoneTaskBean.getResString("ENABLE_BUTTON_LABEL"));
    out.write("\");\n                    }\n                    else\n                    {\n                    ourButtonManager.setButtonLabelById('btnEnableDisable',  \"");
    out.print(aoneTaskBean.getResString("DISABLE_BUTTON_LABEL"));
    // selectTask loads the jobs page into frmDisplay, enables the buttons and relabels
    // enable/disable with the same status test; showTaskResults calls it with the current row.
    out.write("\");\n                    }\n\n                }\n                else\n                {\n\n                    currentRow = -1;\n                    ourButtonManager.disableButtonById('btnEdit');\n                    ourButtonManager.disableButtonById('btnEnableDisable');\n                    ourButtonManager.disableButtonById('btnDelete');\n                    ourButtonManager.disableButtonById('btnCopy');\n                    ourButtonManager.disableButtonById('btnViewDefinition');\n                    ourButtonManager.disableButtonById('btnViewResults');\n                }\n//                selectTask(iRow);\n            }\n        </script>\n        <SCRIPT language=\"javascript\">\n        function selectTask(iRow)\n        {\n           // set TimeOut to call the actual selectTask() function\n\n           var iframe = document.getElementById(\"frmDisplay\");\n           iframe.contentWindow.document.location.replace(\"");
    out.print(aoneTaskBean.getResString("JOBS_PAGE_URL"));
    out.write("\");\n\n            ourButtonManager.enableButtonById('btnEdit');\n            ourButtonManager.enableButtonById('btnEnableDisable');\n            ourButtonManager.enableButtonById('btnDelete');\n            ourButtonManager.enableButtonById('btnCopy');\n            ourButtonManager.enableButtonById('btnViewDefinition');\n            ourButtonManager.enableButtonById('btnViewResults');\n\n\n            ");
// Same platform-dependent status column choice as in mySelectionChanged, 8 or 7.
if (MxCMS.isWindows()) {
    out.write("\n                var enableDisable = MxTableGetValueAt('ID_MY_TABLE', iRow, 8);\n            ");
} else {
    out.write("\n                var enableDisable = MxTableGetValueAt('ID_MY_TABLE', iRow, 7);\n            ");
}
    out.write("\n\n            var regExp = new RegExp(\"");
    out.print(aoneTaskBean.getResString("LBL_TASK_DISABLED"));
    out.write("\");\n\n            if ( regExp.test( enableDisable ) )\n            {\n                ourButtonManager.setButtonLabelById('btnEnableDisable',  \"");
    out.print(aoneTaskBean.getResString("ENABLE_BUTTON_LABEL"));
    out.write("\");\n            }\n            else\n            {\n                ourButtonManager.setButtonLabelById('btnEnableDisable',  \"");
    out.print(aoneTaskBean.getResString("DISABLE_BUTTON_LABEL"));
    // iframeLoaded sizes frmDisplay to its content's scroll height, and to the larger of its
    // scroll width and the workspace frame width, less the frame margin.
    out.write("\");\n            }\n        }\n        function setFrmDisplayHeight(pageHeight)\n        {\n            document.getElementById('frmDisplay').style.height =  pageHeight;\n            document.body.style.height = document.body.scrollHeight;\n        }\n        function setFrmDisplayWidth(pageWidth)\n        {\n            var w = Math.max(pageWidth, MxPortalGetWorkspaceFrame().scrollWidth);\n            var marginWidth = document.getElementById('frmDisplay').marginWidth;\n            document.getElementById('frmDisplay').style.width =  (w - marginWidth);\n        }\n        function iframeLoaded()\n        {\n           var iframe = document.getElementById(\"frmDisplay\");\n           var h = iframe.contentWindow.document.body.scrollHeight;\n           var w = iframe.contentWindow.document.body.scrollWidth;\n           setFrmDisplayHeight(h);\n           setFrmDisplayWidth(w);\n        }\n        </SCRIPT>\n    <script language='javascript' >\n    // set the height of the MxTable based on the number of rules\n    function resize_h()\n    {\n");
    out.write("        var titleHeight  = 0;\n        var rowHeight    = 0;\n        var maxDisplayed = 10;\n        var numRules = ");
    out.print(numTasks);
    // resize_h sets the height to the header plus rowHeight times numRules+1 when there are fewer
    // than 10 rules, else ten rows. With 3 rules of 20 pixels and a 25 pixel header that is 25 +
    // 80 = 105; with 12 rules it is 25 + 200 = 225.
    out.write(";\n        var divHeight    = 0;\n\n        if (numRules > 0)\n        {\n            rowHeight = MxTableGetRowHeight('ID_MY_TABLE', 0);\n            titleHeight  = MxTableGetHeadHeight('ID_MY_TABLE');\n        }\n\n        divHeight    = titleHeight;\n\n        if (numRules < maxDisplayed)\n        {\n            divHeight += (rowHeight * (numRules+1));\n        }\n        else\n        {\n            divHeight += (rowHeight * maxDisplayed);\n        }\n        MxTableSetHeight('ID_MY_TABLE', divHeight);\n    }\n    </script>\n    <script language='javascript' type='text/javascript'>\n    function myOnLoadHandler()\n    {\n        myResize(); // set width\n        if (0 < ");
    out.print(numTasks);
    // On load the buttons start enabled when there is at least one task and disabled otherwise;
    // resize_h runs only when there are rows to measure.
    out.write(")\n        {\n            resize_h();\n            ourButtonManager.enableButtonById('btnEdit');\n            ourButtonManager.enableButtonById('btnEnableDisable');\n            ourButtonManager.enableButtonById('btnDelete');\n            ourButtonManager.enableButtonById('btnCopy');\n            ourButtonManager.enableButtonById('btnViewDefinition');\n            ourButtonManager.enableButtonById('btnViewResults');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('btnEdit');\n            ourButtonManager.disableButtonById('btnEnableDisable');\n            ourButtonManager.disableButtonById('btnDelete');\n            ourButtonManager.disableButtonById('btnCopy');\n            ourButtonManager.disableButtonById('btnViewDefinition');\n            ourButtonManager.disableButtonById('btnViewResults');\n        }\n//        if (-1 != ");
    out.print(selectedTask);
    // currentRow starts as the server-side selectedTask, so showTaskResults works without a click
    // when a row was preselected.
    out.write(")\n//        {\n            currentRow = ");
    out.print(selectedTask);
    out.write(";\n//            selectTask(");
    out.write(");\n//        }\n    }\n    </script>\n\n");
    // The head content of the HTML utilities, the buttons and the table view is written between
    // the head begin and head end helpers.
    com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
    com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
    out.write('\n');
    aoneTableView.dumpHeadContent(out);
    out.write('\n');
    com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
    // The body reruns both width and height sizing on every window resize.
    out.write("\n\n</head>\n\n<body onload=\"myOnLoadHandler()\" onresize=\"myResize(), resize_h()\">\n<TABLE cellpadding='");
    out.print(GUTTER_SPACING);
    out.write("'>\n<TR><TD>\n");

    // With tasks, the total count and the full table are written; with none, only the
    // NO_TASKS_TEXT message appears and no table is dumped, which matches resize_h being skipped
    // on load.
    if ( numTasks > 0 )
    {

    out.write("\n        <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n            <tr>\n                <!--td style='width:50%' nowrap>\n                    <font class='tip'>");
    out.print(aoneTaskBean.getResString("MANAGE_PROMPT_CLICK_4_RESULTS"));
    out.write("</font>&nbsp;\n                </td-->\n                <td id='totalTasks' style='width:50%' align='right' nowrap>\n                    <b>");
    out.print(aoneTaskBean.getResString("NO_OF_TASKS_LABEL"));
    out.write("</b>&nbsp;");
    out.print(numTasks);
    out.write("\n                </td>\n            </tr>\n        </table>\n");
     
            aoneTableView.dumpWholeTable(out);
            
        
    out.write('\n');

    }
    else
    {

    out.write("\n    <DIV style='font-weight:bold;font-style:italic;color:red'>\n        ");
    out.print(aoneTaskBean.getResString("NO_TASKS_TEXT"));
    out.write("\n    </DIV>\n    ");

     
    }
    
    out.write("\n</TD></TR>\n</TABLE>\n");
    // Add and copy load pages into frmDisplay with botframe=true and a reqType of new or copy; the
    // definition view uses reqType show-summary, and edit sends reqType without botframe.
    out.write("\n    <script language='javascript'>\n        function showAddPage()\n        {\n                    document.getElementById('frmDisplay').src=\n                    '");
    out.print(aoneTaskBean.getResString("NEW_PAGE_URL"));
    out.write("'\n                    + '?botframe=true&reqType=");
    out.print("new");
    out.write("';\n        }\n        function showCopyPage()\n        {\n                    document.getElementById('frmDisplay').src=\n                    '");
    out.print(aoneTaskBean.getResString("COPY_PAGE_URL"));
    out.write("'\n                    + '?botframe=true&reqType=");
    out.print("copy");
    out.write("';\n        }\n        function showTaskDefinition()\n        {\n            document.getElementById('frmDisplay').src=\n                '");
    out.print(aoneTaskBean.getResString("SUMMARY_PAGE_URL"));
    out.write("?botframe=true&reqType=' + '");
    out.print("show-summary");
    out.write("';\n        }\n        function showTaskResults()\n        {\n            if (-1 != currentRow)\n            {\n                selectTask(currentRow);\n            }\n        }\n        function showEditPage()\n        {\n                    document.getElementById('frmDisplay').src=\n                     '");
    out.print(aoneTaskBean.getResString("NAME_PAGE_URL"));
    out.write("'\n                     + '?reqType=");
    out.print("edit");
    // Enable/disable replaces the whole document with the update page rather than loading into the
    // frame, passing reqType enable-disable.
    out.write("';\n        }\n        function showEnableDisablePage()\n        {\n                document.location= '");
    out.print(aoneTaskBean.getResString("UPDATE_CORE_PAGE_URL"));
    out.write("'\n                                        + '?reqType=");
    out.print("enable-disable");
    out.write("';\n        }\n        function showDeletePage()\n        {\n            if ( true == confirm('");
    out.print(aoneTaskBean.getResString("DELETE_CONF_MSG"));
    // Delete asks for confirmation first, then disables every button, Add included, before moving
    // to the update page, so no second action starts while the page reloads.
    out.write("') )\n            {\n                ourButtonManager.disableButtonById('btnAdd');\n                ourButtonManager.disableButtonById('btnEdit');\n                ourButtonManager.disableButtonById('btnEnableDisable');\n                ourButtonManager.disableButtonById('btnDelete');\n                ourButtonManager.disableButtonById('btnCopy');\n                ourButtonManager.disableButtonById('btnViewDefinition');\n                ourButtonManager.disableButtonById('btnViewResults');\n\n                document.location= '");
    out.print(aoneTaskBean.getResString("UPDATE_CORE_PAGE_URL"));
    out.write("'\n                                        + '?reqType=");
    out.print("delete");
    out.write("';\n            }\n        }\n    </script>\n<div style=\"margin-top:15px\">\n    ");
    // Buttons are written after the table and before frmDisplay, which starts on the blank page
    // URL and is filled by the show functions.
    buttons.dumpButtons(out);
    out.write("\n</div>\n\n    <iframe    id=\"frmDisplay\"\n            name=\"frmDisplay\"\n            style=\"width:100%; height:10; position:relative; visibility:visible\"\n            scrolling=\"no\" marginwidth=\"0\"\n            frameborder=\"0\"\n            src=\"");
    out.print(aoneTaskBean.getResString("BLANK_PAGE_URL"));
    out.write("\">\n    </iframe>\n\n");
    // Closes the body through MxHtmlUtil before the literal closing tags.
    com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n\n</body>\n</html>\n");
  } catch (Throwable t) {
    // SkipPageException ends the page quietly; any other failure discards buffered, unflushed
    // output and is passed to the page context's exception handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every exit, the early returns included, and gives the page context back to the
    // factory; a null factory means setup failed before any context was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
