/*
 * Renders the jobs page for the task whose index comes first in the session's task selection
 * model. Each request takes or creates the session-scoped table, selection and task beans. It then
 * checks logout and four modification privileges, wires the jobs table once per session, and lets
 * the table controller answer URL messages. After that it reloads the table model for the selected
 * task and writes HTML with scripts that size the table and load job results into an iframe.
 * Errors other than SkipPageException clear the unflushed buffer and go to the page's exception
 * handling; the page context is released at the end of every request.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.actiononevents.ActionOnEventsManageBean;
import com.hp.mx.portal.actiononevents.ActionOnEventsTableModel;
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

public final class ActionOnEvents_005fJobs_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles one request; the early returns below all sit inside the try, so the finally block
   * still releases the page context for them.
   */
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
      // Asks for a session and an 8192-byte buffer with autoflush; the forward and the buffer
      // clearing further down only work while output is still in this buffer and not yet committed
      // to the client.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
 
  MxDefaultTableSelectionModel aoneSelectionModel = null;
  // Locking the session makes the lookup and the store one step, so two concurrent requests from
  // the same session cannot each create a model and overwrite the other's; every bean below
  // follows the same pattern.
  synchronized( session ) {
    aoneSelectionModel = (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute(
        "aoneSelectionModel", PageContext.SESSION_SCOPE);
    if ( aoneSelectionModel == null ) {
	  aoneSelectionModel = new MxDefaultTableSelectionModel();
      _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, PageContext.SESSION_SCOPE);
    }
  }
    out.write('\n');
 
  // Kept apart from aoneSelectionModel: that one is only read here, through
  // getSelectedIndices()[0], while this one selects rows of the jobs table on this page.
  MxDefaultTableSelectionModel aoneJobsSelectionModel = null;
  synchronized( session ) {
    aoneJobsSelectionModel = (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute(
        "aoneJobsSelectionModel", PageContext.SESSION_SCOPE);
    if ( aoneJobsSelectionModel == null ) {
	  aoneJobsSelectionModel = new MxDefaultTableSelectionModel();
      _jspx_page_context.setAttribute("aoneJobsSelectionModel", aoneJobsSelectionModel, PageContext.SESSION_SCOPE);
    }
  }
    out.write('\n');
 MxTableView2 aoneJobsTableView = null;
 synchronized( session ) {
   aoneJobsTableView = (MxTableView2)_jspx_page_context.getAttribute(
       "aoneJobsTableView", PageContext.SESSION_SCOPE);
   if ( aoneJobsTableView == null ) {
	 aoneJobsTableView = new MxTableView2();
     _jspx_page_context.setAttribute("aoneJobsTableView", aoneJobsTableView, PageContext.SESSION_SCOPE);
   }
 }
    out.write('\n');
 
  MxTableController aoneJobsTableController = null;
  synchronized( session ) {
    aoneJobsTableController = (MxTableController)_jspx_page_context.getAttribute(
        "aoneJobsTableController", PageContext.SESSION_SCOPE);
    if ( aoneJobsTableController == null ) {
	  aoneJobsTableController = new MxTableController();
      _jspx_page_context.setAttribute("aoneJobsTableController", aoneJobsTableController, PageContext.SESSION_SCOPE);
    }
  }
    out.write('\n');
 
  ActionOnEventsTableModel aoneJobsTableModel = null;
  synchronized( session ) {
    aoneJobsTableModel = (ActionOnEventsTableModel)_jspx_page_context.getAttribute(
        "aoneJobsTableModel", PageContext.SESSION_SCOPE);
    if ( aoneJobsTableModel == null ) {
	  aoneJobsTableModel = new ActionOnEventsTableModel();
      _jspx_page_context.setAttribute("aoneJobsTableModel", aoneJobsTableModel, PageContext.SESSION_SCOPE);
    }
  }
    out.write('\n');
  MxLoginBean loginBean = null;
  synchronized( session ) {
    loginBean = (MxLoginBean)_jspx_page_context.getAttribute(
        "loginBean", PageContext.SESSION_SCOPE);
    if ( loginBean == null ) {
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }
    out.write('\n');
  ActionOnEventsManageBean aoneTaskBean = null;
  synchronized( session ) {
    aoneTaskBean = (ActionOnEventsManageBean)_jspx_page_context.getAttribute(
        "aoneTaskBean", PageContext.SESSION_SCOPE);
    if ( aoneTaskBean == null ) {
      aoneTaskBean = new ActionOnEventsManageBean();
      _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
    }
  }

    out.write("\n");
    out.write("\n");

  // Used as the outer table's cellpadding and an iframe's marginwidth, and subtracted from the
  // width in myResize, so the table stays one gutter short of the right edge.
  final int    GUTTER_SPACING = 10;

    
  MxBean.jspInit( request, response );  
    
  // On a logout condition the request ends here, with only the leading newlines written.
  if ( loginBean.checkLogoutConditionForWebPage( pageContext ) )
  {
    return;    
  }
  
  // All four privileges are required; lacking any single one sends the user to the not-privileged
  // page.
  if (!(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)) ||
      !(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)) ||
      !(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)) ||
      !(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) )
  {
    
    out.write("\n        ");
    // PageContext.forward discards the buffered whitespace before forwarding; the return keeps the
    // rest of the page from being written after the forward.
    _jspx_page_context.forward(MxOptions.getNotPrivUrl());

    return;
  }
  
    out.write('\n');
 
  // Wiring happens once per session-held controller; later requests reuse the configured view,
  // model and selection.
  if ( aoneJobsTableController.isFirstTime() )
  {
    // Loads the column names into the model before the model is given to the controller.
    aoneTaskBean.getJobsTableColumnNames(aoneJobsTableModel);

    // single row selection
    aoneJobsSelectionModel.setSelectionMode(0);
    // This id must match the 'ID_MY_JOBS_TABLE' literal used by the page's resize scripts.
    aoneJobsTableView.setId("ID_MY_JOBS_TABLE");
    // Names the page script function defined further down, so the two must keep the same spelling.
    aoneJobsTableView.setOnSelectionChange("mySelectionChanged");
    aoneJobsTableView.setUrlHandler(request.getRequestURI());   
    aoneJobsTableController.setTableModelWithSorting(aoneJobsTableModel);
    // Read only after setTableModelWithSorting and used without a null check, so that call has to
    // come first.
    MxTableSortingModel sortingModel = aoneJobsTableController.getSortingModelOrNull();
    // Initial sort is on the first column, index 0.
    sortingModel.sortTable(0, false);
    aoneJobsTableController.setSelectionModel(aoneJobsSelectionModel);
    aoneJobsTableController.setTableView(aoneJobsTableView);
  }

  // When this returns true the controller has handled the request and written its own reply to
  // out, so the page body and the job reload are skipped.
  if ( aoneJobsTableController.checkUrlForControllerMessages(request, out) )
  {
    return;
  }


    // select the first row of the jobs table
    aoneJobsSelectionModel.setSelectedIndex(0, true);


    //
    // recreate/refresh the aoneJobsTableModel for the selected task
    //
    aoneJobsTableModel.clearData();
    // Emptying the model and announcing the change before refreshJobs refills it keeps old rows
    // from a previously selected task from mixing with the new ones.
    aoneJobsTableModel.fireTableDataChanged();
    

    // An empty selected-indices array throws here; the catch block then clears the buffer and
    // hands the exception to the page context.
    aoneTaskBean.refreshJobs(out, aoneSelectionModel.getSelectedIndices()[0], aoneJobsTableModel);
    // the #rows  
    int numJobs = aoneJobsTableModel.getRowCount();
    
    // The context path is written as the literal "/mxportal" rather than taken from the request.
    out.write("\n\n<html>\n    <head>\n        <title>\n            ActionOnEvents_Jobs\n        </title>\n        <link type=\'text/css\' rel=\'stylesheet\' href=\'");
    out.print( "/mxportal" );
    out.write("/actiononevents/css/ActionOnEvents.css\'>\n        <script language=\'javascript\' type=\'text/javascript\' src=\'");
    out.print( "/mxportal" );
    out.write("/js/MxBrowser.js\'></script>\n        <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n        <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
    out.print(aoneTaskBean.getResString("JOBS_PAGE_HELP"));
    // myResize makes the table width the body width, floored at zero, minus GUTTER_SPACING; a
    // width of 500 gives a table of 490.
    out.write("\")</SCRIPT>\n        <SCRIPT>\n        var REFRESH_TIMEOUT              = 10000; // 10 seconds\n        var SELECTED_ROW_COLOR           = \"66CCFF\";\n        var NETSCAPE_SCROLLBAR_WIDTH     = 36;\n        </SCRIPT>\n        <script language=\'javascript\' type=\'text/javascript\'>\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                MxTableSetWidth(\'ID_MY_JOBS_TABLE\', (w - ");
    out.print( GUTTER_SPACING );
    // Selecting a row loads the job results page into frmJobResults, and deselecting reloads the
    // blank page there; the URLs come from the task bean's resource strings.
    out.write("));\n\n            }\n            //\n            // the function called when the selection changes on the <table>\n            //\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                if (bSelected)\n                {\n                    selectTask(iRow);\n                }\n                else\n                {\n                    var iframe = document.getElementById(\"frmJobResults\");\n                       iframe.contentWindow.document.location.replace(\"");
    out.print(aoneTaskBean.getResString("BLANK_PAGE_URL"));
    out.write("\");\n                }\n            }\n            function setDisplayHeightAndWidth()\n            {\n                var pageHeight  = document.body.scrollHeight;\n                var pageWidth  = document.body.scrollWidth;\n                parent.setFrmDisplayHeight(pageHeight);\n                parent.setFrmDisplayWidth(pageWidth);\n            }\n        </script>\n        <SCRIPT>\n        function selectTask(iRow)\n        {\n           var iframe = document.getElementById(\"frmJobResults\");\n           iframe.contentWindow.document.location.replace(\"");
    out.print(aoneTaskBean.getResString("JOB_RESULTS_PAGE_URL"));
    // numJobs is fixed into the script as a number. resize_h shows at most five rows: with a
    // 20-pixel header and 18-pixel rows, 3 jobs give 20 + 54 = 74 and 8 jobs give 20 + 90 = 110.
    // Every row is assumed to be as tall as row 0.
    out.write("\");\n        }\n        </SCRIPT>\n    <script language=\'javascript\' >\n    function resize_h()\n    {\n        var numJobs = ");
    out.print(numJobs);
    out.write(";\n\n        if (numJobs < 1)\n        {\n            return;\n        }\n\n        var titleHeight  = MxTableGetHeadHeight(\'ID_MY_JOBS_TABLE\');\n        var rowHeight    = 0;\n        var maxDisplayed = 5;\n        var divHeight    = titleHeight;\n\n        if (numJobs > 0)\n        {\n            rowHeight = MxTableGetRowHeight(\'ID_MY_JOBS_TABLE\', 0);\n        }\n\n        if (numJobs < maxDisplayed)\n        {\n            divHeight += (rowHeight * numJobs);\n        }\n        else\n        {\n            divHeight += (rowHeight * maxDisplayed);\n        }\n        MxTableSetHeight(\'ID_MY_JOBS_TABLE\', divHeight);\n    }\n    </script>\n    <script language=\'javascript\' type=\'text/javascript\'>\n    function myOnLoadHandler()\n    {\n        myResize(); // set width\n        ");

            // The call to resize_h is only emitted when there are jobs, on top of the function's
            // own early return for fewer than one job.
            if (numJobs > 0)
            {
            
    out.write("\n            resize_h();\n            ");

            }
            
    out.write("\n        setDisplayHeightAndWidth();\n    }\n    </script>\n\n");
    // The table view's head content, presumably its styles or scripts, is written between the
    // shared head begin and end markup.
    MxHtmlUtil.dumpHeadBegin( out );
    out.write('\n');
    aoneJobsTableView.dumpHeadContent( out );
    out.write('\n');
    MxHtmlUtil.dumpHeadEnd( out );
    out.write("\n\n</head>\n\n<body onload=\"myOnLoadHandler()\">\n<TABLE cellpadding=");
    out.print( GUTTER_SPACING );
    out.write("><tr><td>\n    <HR class=\"rule\">\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n      <tr>\n        <td colspan=\"2\" class=\"mxPageSubTitle\">\n            ");
    out.print(aoneTaskBean.getResString("SUB_HEAD_TASK_DETAILS"));
    out.write("\n          &nbsp;&nbsp;");
    // The task name, owner and modified time are each looked up by the same first selected index
    // used for refreshJobs, so the header matches the listed jobs.
    out.print(aoneTaskBean.getTaskName(aoneSelectionModel.getSelectedIndices()[0]));
    out.write("\n        </td>\n      </tr>\n    <table>\n    <br>\n    <table border=\"0\" cellpadding=\"1\" cellspacing=\"0\" style=\"width:100%\">\n      <tr>\n        <td style=\"width:15%\" nowrap>\n          <b>");
    out.print(aoneTaskBean.getResString("TASK_RESULTS_OWNER_LABEL"));
    out.write("&nbsp;</b>\n          ");
    out.print(aoneTaskBean.getTaskOwner(aoneSelectionModel.getSelectedIndices()[0]));
    out.write("</td>\n        <td id=\"taskName\" style=\"width:35%\" nowrap></td>\n        <td nowrap align=\"right\">\n          <b>&nbsp;");
    out.print(aoneTaskBean.getResString("TASK_RESULTS_LAST_MODIFIED_LABEL"));
    out.write("&nbsp;</b>\n          ");
    out.print(aoneTaskBean.getTaskModifiedTime(aoneSelectionModel.getSelectedIndices()[0]));
    out.write("\n        </td>\n      </tr>\n    </table>\n    <BR>\n");
 // With jobs, the page shows the prompt, the job count and the full table; with none it shows only
 // the no-details message, and no table element is written.
 if (numJobs > 0) { 
    out.write("\n    <table border=\'0\' cellpadding=\'0\' cellspacing=\'0\' style=\'width:100%\'>\n        <tr>\n            <td style=\'width:50%\' nowrap>\n                <font class=\'tip\'>");
    out.print(aoneTaskBean.getResString("MANAGE_PROMPT_CLICK_4_JOB_RESULTS"));
    out.write("</font>&nbsp;\n            </td>\n            <td id=\'totalTasks\' style=\'width:50%\' align=\'right\' nowrap>\n                <b>");
    out.print(aoneTaskBean.getResString("NO_OF_JOBS_LABEL"));
    out.write("</b>&nbsp;");
    out.print(numJobs);
    out.write("\n            </td>\n        </tr>\n    </table>\n    ");
    aoneJobsTableView.dumpWholeTable( out );
} else { 
    out.write("\n        <DIV style=\'font-weight:bold;font-style:italic;color:red\'>\n            ");
    out.print(aoneTaskBean.getResString("NO_TASK_DETAILS_TEXT"));
    out.write("\n        </DIV>\n        ");
 } 
    // Both iframes start on the blank page URL; selectTask and mySelectionChanged replace only the
    // document in frmJobResults.
    out.write("\n</td></tr></table>\n\n<iframe id=\"frmJobResults\" name=\"frmJobResults\" style=\"width:100%; height:10; position:relative; visibility:visible\"\n        scrolling=\"no\" marginwidth=\"0\"\n        frameborder=\"0\"\n        src=\"");
    out.print(aoneTaskBean.getResString("BLANK_PAGE_URL"));
    out.write("\">\n</iframe>\n<iframe id=\"frmJobResultsDetails\" name=\"frmJobResultsDetails\" style=\"width:100%; height:10; position:relative; visibility:visible\"\n        scrolling=\"no\" marginwidth=\"");
    out.print( GUTTER_SPACING );
    out.write("\"\n        frameborder=\"0\"\n        src=\"");
    out.print(aoneTaskBean.getResString("BLANK_PAGE_URL"));
    out.write("\">\n</iframe>\n\n");
    MxHtmlUtil.dumpBodyEnd( out );
    out.write("\n\n</body>\n</html>\n");
  } catch( Throwable t ) {
    // SkipPageException ends the page quietly. Any other throwable first has unflushed output
    // discarded, so a half-written page is not mixed with the error output.
    if( !(t instanceof SkipPageException)){
      out = _jspx_out;
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every path, including the logout, privilege and controller-message returns, and
    // hands the page context back to the factory.
    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
