/*
 * Renders the results page for one job. It first gets or creates a set of session-scoped objects:
 * three selection models, a results table view, a controller, a table model, a login bean and a
 * task bean. It then checks login and four modification privileges, and refills the results model
 * from the task bean for the first selected index of the jobs selection model. The first time the
 * controller is used, it wires the model, sorting, selection model and view together; later
 * requests find that wiring already in the session. The HTML holds the job's detail fields, then
 * either the results table or a no-results message, plus scripts that size the table and its frame
 * and point a sibling details frame at a URL when a row is selected.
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

public final class ActionOnEvents_005fJobResults_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Returned by getDependants; nothing in this class assigns it, so it stays null.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles each request through one PageContext, which is obtained at the start and released in
   * finally. Any Throwable other than SkipPageException discards buffered output and goes to the
   * page context's error handling.
   */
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
      // The arguments ask for no error page URL, a session (true), an 8192-character buffer and
      // autoflush. Because a session is requested here, the synchronized blocks below have a
      // session object to lock on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");

  // get any persistent beans:
  MxDefaultTableSelectionModel aoneSelectionModel               = null;
  // Locking on the session stops two concurrent requests from the same session from both seeing
  // null and storing separate instances. Each following block repeats this get-or-create pattern
  // under its own attribute key.
  synchronized (session)
  {
     aoneSelectionModel               = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneSelectionModel", PageContext.SESSION_SCOPE);
     
     if (aoneSelectionModel == null)
     {
       aoneSelectionModel               = new MxDefaultTableSelectionModel();
       _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, PageContext.SESSION_SCOPE);
     }

  }

      out.write('\n');

  // get any persistent beans:
  MxDefaultTableSelectionModel aoneJobsSelectionModel               = null;
  // This page never configures this model. It only reads its first selected index, which picks the
  // job whose details and results are shown.
  synchronized (session)
  {
     aoneJobsSelectionModel               = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneJobsSelectionModel", PageContext.SESSION_SCOPE);
     
     if (aoneJobsSelectionModel == null)
     {
       aoneJobsSelectionModel               = new MxDefaultTableSelectionModel();
       _jspx_page_context.setAttribute("aoneJobsSelectionModel", aoneJobsSelectionModel, PageContext.SESSION_SCOPE);
     }

  }

      out.write('\n');

  // get any persistent beans:
  MxDefaultTableSelectionModel aoneResultsSelectionModel               = null;
  // Selection model for the results table; it is handed to the controller during first-time wiring
  // below.
  synchronized (session)
  {
     aoneResultsSelectionModel               = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneResultsSelectionModel", PageContext.SESSION_SCOPE);
     
     if (aoneResultsSelectionModel == null)
     {
       aoneResultsSelectionModel               = new MxDefaultTableSelectionModel();
       _jspx_page_context.setAttribute("aoneResultsSelectionModel", aoneResultsSelectionModel, PageContext.SESSION_SCOPE);
     }

  }

      out.write('\n');

  // get any persistent beans:
  MxTableView2 aoneResultsTableView               = null;
  // View whose id and selection callback must match the scripts written later in the page.
  synchronized (session)
  {
     aoneResultsTableView               = (MxTableView2) _jspx_page_context.getAttribute("aoneResultsTableView", PageContext.SESSION_SCOPE);
     
     if (aoneResultsTableView == null)
     {
       aoneResultsTableView               = new MxTableView2();
       _jspx_page_context.setAttribute("aoneResultsTableView", aoneResultsTableView, PageContext.SESSION_SCOPE);
     }

  }

      out.write('\n');

  // get any persistent beans:
  MxTableController aoneResultsTableController               = null;
  // Controller that ties the results model, sorting, selection and view together; its isFirstTime
  // result gates the wiring block.
  synchronized (session)
  {
     aoneResultsTableController               = (MxTableController) _jspx_page_context.getAttribute("aoneResultsTableController", PageContext.SESSION_SCOPE);
     
     if (aoneResultsTableController == null)
     {
       aoneResultsTableController               = new MxTableController();
       _jspx_page_context.setAttribute("aoneResultsTableController", aoneResultsTableController, PageContext.SESSION_SCOPE);
     }

  }

      out.write('\n');

  // get any persistent beans:
  ActionOnEventsTableModel aoneResultsTableModel               = null;
  // Table model that is cleared and refilled from the task bean on every request that reaches the
  // refresh step.
  synchronized (session)
  {
     aoneResultsTableModel               = (ActionOnEventsTableModel) _jspx_page_context.getAttribute("aoneResultsTableModel", PageContext.SESSION_SCOPE);
     
     if (aoneResultsTableModel == null)
     {
       aoneResultsTableModel               = new ActionOnEventsTableModel();
       _jspx_page_context.setAttribute("aoneResultsTableModel", aoneResultsTableModel, PageContext.SESSION_SCOPE);
     }

  }

      out.write('\n');

  // get any persistent beans:
  MxLoginBean loginBean               = null;
  // Used for the logout check and for the privilege test below.
  synchronized (session)
  {
     loginBean               = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
     
     if (loginBean == null)
     {
       loginBean               = new MxLoginBean();
       _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
     }

  }

      out.write('\n');

  // get any persistent beans:
  ActionOnEventsManageBean aoneTaskBean               = null;
  // Supplies column names, result rows, job detail values and every localized string the page
  // prints.
  synchronized (session)
  {
     aoneTaskBean               = (ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", PageContext.SESSION_SCOPE);
     
     if (aoneTaskBean == null)
     {
       aoneTaskBean               = new ActionOnEventsManageBean();
       _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
     }

  }

      out.write("\n\n");

  // Printed twice: subtracted from the body width in myResize, and used as the outer table's
  // cellpadding.
  final int GUTTER_SPACING = 10;
 MxBean.jspInit(request,response);
 // When the login bean reports the logout condition, the method returns at once and writes nothing
 // more.
 if (loginBean.checkLogoutConditionForWebPage(pageContext))
    return;

    // All four privileges are required. Lacking any one forwards to MxOptions.getNotPrivUrl() and
    // returns before the results model is touched.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) || 
		!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) ||
		!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) ||
		!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))
    {
      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }

      out.write('\n');

    // Runs only when the controller reports isFirstTime. Every object configured here is
    // session-scoped, so these settings carry over to requests that skip this block.
    if (aoneResultsTableController.isFirstTime())				{
		aoneTaskBean.getJobResultsTableColumnNames(aoneResultsTableModel);
        aoneResultsSelectionModel.setSelectionMode(0);
        // This id must match the one used by the MxTableSetWidth, MxTableGetHeadHeight,
        // MxTableGetRowHeight and MxTableSetHeight calls in the page scripts.
        aoneResultsTableView.setId("ID_MY_RESULTS_TABLE");
        // Names the script function mySelectionChanged(szIdTable, iRow, bSelected), which is
        // written into the page head below.
        aoneResultsTableView.setOnSelectionChange("mySelectionChanged");
        // Table links point back at this page's own URI, where checkUrlForControllerMessages gets
        // the first look at them.
        aoneResultsTableView.setUrlHandler(request.getRequestURI());
        // The model must be set before the next line, which fetches the sorting model back from
        // the controller.
        aoneResultsTableController.setTableModelWithSorting(aoneResultsTableModel);
        
        MxTableSortingModel sortingModel = aoneResultsTableController.getSortingModelOrNull();
        // Sorts on column index 0 when the table is first set up.
        sortingModel.sortTable(0,true);     
        
        aoneResultsTableController.setSelectionModel(aoneResultsSelectionModel);
        aoneResultsTableController.setTableView(aoneResultsTableView);
    }

	// If the controller finds one of its messages in the URL, it answers through out and the page
	// returns, skipping the data refresh and all HTML below.
	if (aoneResultsTableController.checkUrlForControllerMessages(request,out))
        return;

    // Clearing and firing the change before the refresh keeps rows from a previously shown job out
    // of the table.
    aoneResultsTableModel.clearData();
    aoneResultsTableModel.fireTableDataChanged();
    // The task bean fills the model for the job at index [0] of the jobs selection. This expects
    // at least one selected job; an empty array throws here and lands in the catch block.
    aoneTaskBean.refreshJobResults(aoneJobsSelectionModel.getSelectedIndices()[0], aoneResultsTableModel);

	// This count drives three things: the literal inside resize_h, whether onload calls resize_h,
	// and whether the table or the no-results message is written.
	int numResults = aoneResultsTableModel.getRowCount();
	
      out.write("\n<html>\n<head>\n    <title>\n        ActionOnEvents_JobResults\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print( aoneTaskBean.getResString("JOB_RESULTS_PAGE_HELP"));
      // myResize makes the table's width the body width (as given by MxBrowserGetBodyWidth with
      // the scrollbar allowance), floored at 0, minus GUTTER_SPACING.
      out.write("\")</SCRIPT>\n    <SCRIPT language=\"javascript\">\n    var REFRESH_TIMEOUT              = 10000; // 10 seconds\n    var SELECTED_ROW_COLOR           = \"66CCFF\";\n    var NETSCAPE_SCROLLBAR_WIDTH     = 36;\n    </SCRIPT>\n    <script language='javascript' type='text/javascript'>\n        // resize the MxTable to be flush with the right browser edge\n        function myResize()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n            MxTableSetWidth('ID_MY_RESULTS_TABLE', (w - ");
      out.print(GUTTER_SPACING);
      // Selecting a row loads the details URL into the parent's frmJobResultsDetails frame via
      // selectTask. Deselecting loads the blank-page URL instead. iRow is passed in but the URL
      // does not depend on it.
      out.write("));\n        }\n        //\n        // the function called when the selection changes on the <table>\n        //\n        function mySelectionChanged(szIdTable, iRow, bSelected)\n        {\n            if (bSelected)\n            {\n                selectTask(iRow);\n            }\n            else\n            {\n               var iframe = parent.document.getElementById(\"frmJobResultsDetails\");\n               iframe.contentWindow.document.location.replace(\"");
      out.print(aoneTaskBean.getResString("BLANK_PAGE_URL"));
      out.write("\");\n            }\n        }\n    </script>\n    <SCRIPT language=\"javascript\">\n    function selectTask(iRow)\n    {\n       var iframe = parent.document.getElementById(\"frmJobResultsDetails\");\n       iframe.contentWindow.document.location.replace(\"");
      out.print(aoneTaskBean.getResString("JOB_RESULT_DETAILS_PAGE_URL"));
      out.write("\");\n    }\n    </SCRIPT>\n        <script language='javascript' >\n        // set the height of the MxTable based on the number of rules\n        function resize_h()\n        {\n            var numResults = ");
      // The row count is written into the script as a literal. resize_h sets the table height to
      // the head height plus the row height times the smaller of the count and 5. For example,
      // head 25 and row 20 give 85 for 3 results and 125 for 8.
      out.print(numResults);
      out.write(";\n\n            if (numResults < 1)\n            {\n                return;\n            }\n\n            var titleHeight  = MxTableGetHeadHeight('ID_MY_RESULTS_TABLE');\n            var rowHeight    = 0;\n            var maxDisplayed = 5;\n            var divHeight    = titleHeight;\n\n            if (numResults > 0)\n            {\n                rowHeight = MxTableGetRowHeight('ID_MY_RESULTS_TABLE', 0);\n            }\n\n            if (numResults < maxDisplayed)\n            {\n                divHeight += (rowHeight * numResults);\n            }\n            else\n            {\n                divHeight += (rowHeight * maxDisplayed);\n            }\n            MxTableSetHeight('ID_MY_RESULTS_TABLE', divHeight);\n        }\n        </script>\n        <script language='javascript' type='text/javascript'>\n        function myOnLoadHandler()\n        {\n            myResize(); // set width\n            ");
          // The resize_h call is written only when rows exist, since resize_h measures row 0;
          // resize_h also returns early on a count below 1.
          if (numResults > 0)
            {
              out.write("\n                resize_h();\n                ");
}
            // Onload sets the enclosing frame element, found in the parent by this window's name,
            // to the page's scroll height. Its width becomes the larger of the page and workspace
            // widths minus the frame's marginWidth. Then parent.setDisplayHeightAndWidth is
            // called.
            out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n\n            var w = Math.max(pageWidth, MxPortalGetWorkspaceFrame().scrollWidth);\n            var marginWidth = parent.document.getElementById(this.name).marginWidth;\n\n            parent.document.getElementById(this.name).style.height = pageHeight;\n            parent.document.getElementById(this.name).style.width = (w - marginWidth);\n            parent.setDisplayHeightAndWidth();\n        }\n        </script>\n\n");
MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
 // The view's head content is written between dumpHeadBegin and dumpHeadEnd so that it lands
 // inside the head element.
 aoneResultsTableView.dumpHeadContent(out);
      out.write('\n');
MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n\n<body onload=\"myOnLoadHandler()\">\n<TABLE cellpadding=");
      out.print(GUTTER_SPACING);
      out.write("><tr><td>\n    <HR class=\"rule\">\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n      <tr>\n        <td colspan=\"2\" class=\"mxPageSubTitle\">\n            ");
      out.print(aoneTaskBean.getResString("SUB_HEAD_JOB_DETAILS"));
      out.write("\n        </td>\n      </tr>\n    <table>\n    <BR>\n    <table border=\"0\" cellpadding=\"1\" cellspacing=\"0\" style=\"width:100%\">\n      <tr>\n        <td style=\"width:15%\" nowrap>\n            <b>");
      out.print(aoneTaskBean.getResString("JOB_RESULTS_JOB_STATUS_LABEL"));
      out.write("&nbsp;</b>\n        </td>\n        <td style=\"width:35%\" nowrap>\n            ");
      // Every job detail field reads the same index [0] of the jobs selection, so all of them
      // describe the job whose results were loaded above.
      out.print(aoneTaskBean.getJobStatus(aoneJobsSelectionModel.getSelectedIndices()[0]));
      out.write("\n        </td>\n        <td style=\"width:15%\" nowrap>\n            <b>&nbsp;");
      out.print(aoneTaskBean.getResString("JOB_RESULTS_START_TIME_LABEL"));
      out.write("&nbsp;</b>\n        </td>\n        <td style=\"width:35%\" nowrap>\n            ");
      out.print(aoneTaskBean.getJobStartTime(aoneJobsSelectionModel.getSelectedIndices()[0]));
      out.write("\n        </td>\n      </tr>\n      <tr>\n        <td nowrap><b>");
      out.print(aoneTaskBean.getResString("JOB_RESULTS_JOB_ID_LABEL"));
      out.write("&nbsp;</b></td>\n        <td id=\"jobID\" nowrap>\n            ");
      out.print(aoneTaskBean.getJobID(aoneJobsSelectionModel.getSelectedIndices()[0]));
      out.write("\n        </td>\n        <td nowrap>\n            <b>&nbsp;");
      out.print(aoneTaskBean.getResString("JOB_RESULTS_END_TIME_LABEL"));
      out.write("&nbsp;</b>\n        </td>\n        <td nowrap>\n            ");
      out.print(aoneTaskBean.getJobEndTime(aoneJobsSelectionModel.getSelectedIndices()[0]));
      out.write("\n        </td>\n      </tr>\n      <tr>\n        <td nowrap>\n            <b>");
      out.print(aoneTaskBean.getResString("JOB_RESULTS_RUN_BY_LABEL"));
      out.write("</b>\n        </td>\n        <td nowrap>\n           ");
      out.print(aoneTaskBean.getJobRunBy(aoneJobsSelectionModel.getSelectedIndices()[0]));
      out.write("\n        </td>\n        <td nowrap>\n            <b>&nbsp;");
      out.print(aoneTaskBean.getResString("JOB_RESULTS_DURATION_LABEL"));
      out.write("&nbsp;</b>\n        </td>\n        <td nowrap>\n            ");
      out.print(aoneTaskBean.getJobDuration(aoneJobsSelectionModel.getSelectedIndices()[0]));
      out.write("\n        </td>\n      </tr>\n    </table>\n\n    <br>\n\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"width:100%\">\n      <tr>\n        <td nowrap style=\"width:15%\">\n            <b>");
      out.print(aoneTaskBean.getResString("JOB_RESULTS_SUMMARY_STATUS_LABEL"));
      out.write("&nbsp;</b>\n        </td>\n        <td nowrap>\n            ");
      out.print(aoneTaskBean.getJobSummaryStatus(aoneJobsSelectionModel.getSelectedIndices()[0]));
      out.write("\n        </td>\n      </tr>\n    </table>\n\n    <br>\n");
 // With rows, the page writes a tip, the result count and the full table. With none, it writes
 // only a red italic message.
 if (numResults > 0) 
    {
      out.write("\n    <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n        <tr>\n            <td style='width:50%' nowrap>\n                <font class='tip'>");
      out.print(aoneTaskBean.getResString("MANAGE_PROMPT_CLICK_4_JOB_RESULT_DETAILS"));
      out.write("</font>&nbsp;\n            </td>\n            <td id='totalTasks' style='width:50%' align='right' nowrap>\n                <b>");
      out.print(aoneTaskBean.getResString("NO_OF_JOB_RESULTS_LABEL"));
      out.write("</b>&nbsp;");
      out.print(numResults);
      out.write("\n            </td>\n        </tr>\n    </table>\n    ");
 // Renders the table through the view that the controller wired on first use, filled from the
 // model refreshed above.
 aoneResultsTableView.dumpWholeTable(out); 
    }
    else
    {
      out.write("\n        <DIV style='font-weight:bold;font-style:italic;color:red'>\n            ");
      out.print(aoneTaskBean.getResString("NO_JOB_RESULTS_TEXT"));
      out.write("\n        </DIV>\n        ");
}
      out.write("\n</td></tr></table>\n\n");
 MxHtmlUtil.dumpBodyEnd(out);      
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is swallowed silently. Any other Throwable clears buffered output, if a
      // buffer exists, before it is passed to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns for logout, the privilege forward and
      // controller messages, so the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
