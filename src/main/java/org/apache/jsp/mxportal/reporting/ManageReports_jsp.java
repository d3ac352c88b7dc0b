/*
 * Renders the report management page: a sortable, single-table list of the current user's reports,
 * buttons to run, copy, create, edit and delete them, a format chooser and an iframe where the
 * chosen action's page loads. Each request takes six beans from the session, creating any that are
 * missing, and stops early if the login check or the table controller claims the request. A
 * pending delete is applied before the table model is cleared and refilled, so the rendered list
 * never shows the report just removed. Privilege and report count are decided on the server and
 * written into inline script, which enables or disables the buttons in the browser.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.reporting.ReportsManageBean;
import com.hp.mx.portal.reporting.ReportsManageTableModel;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.net.URLEncoder;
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

/**
 * Servlet generated from a JSP; all work happens in _jspService, and the class keeps no
 * per-request state in fields.
 */
public final class ManageReports_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Never assigned in this class, so it stays null and getDependants returns null.
     */
    private static Vector _jspx_dependants;

    public List getDependants() {
	return _jspx_dependants;
    }

    /**
     * Sets up the page context, fetches or creates the session beans, handles deletion, refreshes
     * the table and streams the HTML; every exit path, including the early returns, passes through
     * the finally block that releases the page context.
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
	    // Arguments are the error page URL (none), whether a session is needed (yes), a buffer of
	    // 8192 characters and autoflush; the buffer is what lets the catch block below discard
	    // output already written.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
	    _jspx_page_context = pageContext;
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

	    out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

	    // session-scoped beans, created on first use
	    MxLoginBean loginBean = null;
	    // Locking on the session means two concurrent requests from one session cannot both see a
	    // missing attribute and store two different beans; the same pattern repeats for each bean
	    // below.
	    synchronized (session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null) {
		    loginBean = new MxLoginBean();
		    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	    }
	    out.write('\n');
	    out.write('\n');
	    // The selection, view, controller and model are kept per session, so the table's
	    // selection, sort and wiring survive from one request to the next.
	    MxDefaultTableSelectionModel manageReportsSelectionModel = null;
	    synchronized (session) {
		manageReportsSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("manageReportsSelectionModel",
			PageContext.SESSION_SCOPE);
		if (manageReportsSelectionModel == null) {
		    manageReportsSelectionModel = new MxDefaultTableSelectionModel();
		    _jspx_page_context.setAttribute("manageReportsSelectionModel", manageReportsSelectionModel, PageContext.SESSION_SCOPE);
		}
	    }
	    out.write('\n');
	    MxTableView2 manageReportsTableView = null;
	    synchronized (session) {
		manageReportsTableView = (MxTableView2) _jspx_page_context.getAttribute("manageReportsTableView", PageContext.SESSION_SCOPE);
		if (manageReportsTableView == null) {
		    manageReportsTableView = new MxTableView2();
		    _jspx_page_context.setAttribute("manageReportsTableView", manageReportsTableView, PageContext.SESSION_SCOPE);
		}
	    }
	    out.write('\n');
	    MxTableController manageReportsTableController = null;
	    synchronized (session) {
		manageReportsTableController = (MxTableController) _jspx_page_context.getAttribute("manageReportsTableController",
			PageContext.SESSION_SCOPE);
		if (manageReportsTableController == null) {
		    manageReportsTableController = new MxTableController();
		    _jspx_page_context.setAttribute("manageReportsTableController", manageReportsTableController, PageContext.SESSION_SCOPE);
		}
	    }
	    out.write('\n');
	    ReportsManageTableModel manageReportsTableModel = null;
	    synchronized (session) {
		manageReportsTableModel = (ReportsManageTableModel) _jspx_page_context.getAttribute("manageReportsTableModel",
			PageContext.SESSION_SCOPE);
		if (manageReportsTableModel == null) {
		    manageReportsTableModel = new ReportsManageTableModel();
		    _jspx_page_context.setAttribute("manageReportsTableModel", manageReportsTableModel, PageContext.SESSION_SCOPE);
		}
	    }
	    out.write('\n');
	    out.write('\n');
	    ReportsManageBean manageReportsBean = null;
	    synchronized (session) {
		manageReportsBean = (ReportsManageBean) _jspx_page_context.getAttribute("manageReportsBean", PageContext.SESSION_SCOPE);
		if (manageReportsBean == null) {
		    manageReportsBean = new ReportsManageBean();
		    _jspx_page_context.setAttribute("manageReportsBean", manageReportsBean, PageContext.SESSION_SCOPE);
		}
	    }
	    out.write("\n\n<html>\n<head>\n");
	    MxBean.jspInit(request, response);
	    // When the login bean reports a logout condition the page stops here, before any report
	    // data is touched; the finally block still releases the context.
	    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
		return;
	    }
	    String snapOff = request.getParameter("snapoff");
	    // encoded for safe use inside the generated script URLs
	    String snapOffParam = (snapOff == null) ? null : URLEncoder.encode(snapOff, "UTF-8");
	    try {
		// Deletion runs only when deleteReport is present and non-empty and the user holds the
		// modification privilege, and it targets the first index in the session selection model as
		// it stood from earlier requests.
		String deleteFlag = request.getParameter("deleteReport");
		if (deleteFlag != null && !deleteFlag.equals("")
			&& loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.REPORT_MODIFICATION_PRIVILEGE)) {
		    // If the selection holds no index the array access throws; like any other failure
		    // here, it is only printed by the catch below and the page goes on rendering.
		    manageReportsBean.deleteSelectedReport(manageReportsSelectionModel.getSelectedIndices()[0]);
		}
	    } catch (Exception e) {
		System.out.println("Exception in ManageReports.jsp Delete Report function: " + e);
	    }
	    MxUser sessionUser = loginBean.getMxUser();
	    boolean hasReportModPrivilege = false;
	    // Computed once and reused twice as a literal in the generated script, so the browser-side
	    // enabling follows the server's privilege check.
	    if (sessionUser.hasPrivilege(MxSubjectPrivilege.REPORT_MODIFICATION_PRIVILEGE)) {
		hasReportModPrivilege = true;
	    }
	    // Hands the bean this request's writer and login bean; every later bean call in this
	    // request comes after it.
	    manageReportsBean.initBean(out, loginBean);
	    // one-time table setup for this session
	    if (manageReportsTableController.isFirstTime()) {
		manageReportsBean.getColumnNames(manageReportsTableModel);
		manageReportsSelectionModel.setSelectionMode(0);
		manageReportsTableView.setId("ID_REPORTS_TABLE");
		// The name must match the mySelectionChanged function emitted in the script below, which
		// the table calls when a row is selected.
		manageReportsTableView.setOnSelectionChange("mySelectionChanged");
		manageReportsTableView.setUrlHandler(request.getRequestURI());
		manageReportsTableController.setTableModelWithSorting(manageReportsTableModel);
		MxTableSortingModel sortingModel = manageReportsTableController.getSortingModelOrNull();
		// Initial sort is on column index 0 with the flag true; it is set only once, so a sort
		// changed later through the controller is kept for the session.
		sortingModel.sortTable(0, true);
		manageReportsTableController.setSelectionModel(manageReportsSelectionModel);
		manageReportsTableController.setTableView(manageReportsTableView);
	    }
	    // When the controller finds and handles a message of its own in the request it returns
	    // true, and none of the page markup below is written.
	    if (manageReportsTableController.checkUrlForControllerMessages(request, out)) {
		return;
	    }
	    MxButtons buttons = new MxButtons();
	    buttons.clearMxTags();
	    MxTag btnRunTag = new MxDefaultTag("btnRun", manageReportsBean.getResString("BUTTON_RUNREPORT"),
		    "showReportsResultPage()");
	    MxTag btnCopyTag = new MxDefaultTag("btnCopy", manageReportsBean.getResString("BUTTON_COPY"),
		    "showCopyReportPage()");
	    MxTag btnNewTag = new MxDefaultTag("btnNew", manageReportsBean.getResString("BUTTON_NEW"),
		    "showNewReportPage()");
	    MxTag btnEditTag = new MxDefaultTag("btnEdit", manageReportsBean.getResString("BUTTON_EDIT"),
		    "showEditReportPage()");
	    MxTag btnDeleteTag = new MxDefaultTag("btnDelete", manageReportsBean.getResString("BUTTON_DELETE"),
		    "confirmDelete()");
	    // Run starts enabled and the other four start disabled; the script emitted near the
	    // buttons then enables or disables each one according to privilege and report count.
	    btnCopyTag.setAttr("disabled", "true");
	    btnNewTag.setAttr("disabled", "true");
	    btnEditTag.setAttr("disabled", "true");
	    btnDeleteTag.setAttr("disabled", "true");
	    buttons.addMxTag(btnRunTag);
	    buttons.addMxTag(btnCopyTag);
	    buttons.addMxTag(btnNewTag);
	    buttons.addMxTag(btnEditTag);
	    buttons.addMxTag(btnDeleteTag);
	    out.write("\n\n    <title>Manage Reports</title>\n    <link type='text/css' rel='stylesheet' href='");
	    out.print("/mxportal");
	    out.write("/css/MxPortalEx.css'>\n    <script language='javascript' type='text/javascript' src='");
	    out.print("/mxportal");
	    out.write("/js/MxPortalApi.js'></script>\n    <script language='javascript' type='text/javascript' src='");
	    out.print("/mxportal");
	    out.write("/js/MxBrowser.js'></script>\n    <script language='javascript' type='text/javascript' src='");
	    out.print("/mxportal");
	    out.write("/taskandjob/js/globals.js'></script>\n");
	    // The model is emptied and refilled from the bean on every request, then row 0 is
	    // selected, so after any reload or delete the first row is the selected report.
	    manageReportsTableModel.clearData();
	    manageReportsTableModel.fireTableDataChanged();
	    manageReportsBean.refreshTableModel(manageReportsTableModel);
	    manageReportsSelectionModel.setSelectedIndexShim(0, true);
	    // Read after the refill, this count drives the table height on load and which buttons the
	    // script enables.
	    int numReports = manageReportsTableModel.getRowCount();
	    out.write("\n\n    <SCRIPT language='javascript'>\n            var REFRESH_TIMEOUT              = 10000; // 10 seconds\n            var NETSCAPE_SCROLLBAR_WIDTH     = 36;\n            var TITLE_HEIGHT_MULTIPLIER      = 1.25;  // 25% more than a rowHeight\n\n            // set the help context.\n            MxPortalWorkspaceSetHelpTopic(\"feature_report\");\n    </SCRIPT>\n    <script language='javascript' type='text/javascript'>\n            function autoRefresh(totalReports)\n            {\n                // Need to set table height in case all reports are deleted or num reports is less than maxDisplayed.\n                setTableHeight(totalReports);\n                // tell the table to update its content\n                MxTableRefreshInPlace('ID_REPORTS_TABLE');\n                // Grayout/de-activate/activate buttons accordingly\n                selectReport();\n            }\n\n            // resize the width\n            function resize_w()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n");
	    // Table height is the row height times the number of reports, capped at 17 rows, plus a
	    // title of 1.25 rows; with a row height of 20, 5 reports give 20*5+25 = 125 and 30 reports
	    // give 20*17+25 = 365.
	    out.write("                MxTableSetWidth('ID_REPORTS_TABLE', w-10); //get rid of horizontal scroll bar on Mozilla XYZ 10/20/1003\n            }\n\n            // This page will hold the value of the \"rowHeight\" used to properly set\n            // the height of the MxTable based off of the Font DPI\n            var rowHeight = 0;\n            // set the Table height based off of a CELL height given the users font size (DPI)\n            function setTableHeight(nReports)\n            {\n                var iframe = document.getElementById('DPI');\n                // save the \"rowHeight\"\n                rowHeight  = iframe.contentWindow.getCellHeight();\n\n                var maxDisplayed = 17;\n                var titleHeight  = rowHeight * TITLE_HEIGHT_MULTIPLIER;\n                var divHeight    = (rowHeight * ((nReports < maxDisplayed) ? nReports : maxDisplayed)) + titleHeight;\n\n                MxTableSetHeight('ID_REPORTS_TABLE', divHeight);\n            }\n\n            function loadPage()\n            {\n                //setTimeout(\"loadPage()\", REFRESH_TIMEOUT);\n");
	    // Selecting a row also resets the lower iframe to the blank page, so a result or wizard
	    // page left over from the previous selection is cleared.
	    out.write("                setTimeout(\"myResize()\", 500);\n                // resize the width (fill rows to the end) when reloading the page.\n                resize_w();\n            }\n\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                resize_w();\n            }\n            //\n            // the function called when the selection changes on the <table>\n            //\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // tell our Bean about the current report selected\n                selectReport();\n                var bottomFrame = document.getElementById(\"frm2Display\");\n                bottomFrame.contentWindow.document.location.replace(\"");
	    out.print(manageReportsBean.getResString("BLANK_PAGE_URL"));
	    out.write("\");\n            }\n            function setFrmDisplayHeight(pageHeight)\n            {\n                document.getElementById('frm2Display').style.height =  pageHeight;\n            }\n            function getFrmDisplayHeight()\n            {\n                //alert(\"ManageReport height = \"+document.body.scrollHeight);\n                return document.body.scrollHeight;\n            }\n    </script>\n    <script language=\"javascript\">\n            function selectReport()\n            {\n               // Enable the buttons if user has REPORT_MOD_PRIVILEGE; disable otherwise.\n               if (");
	    // Printed as the literal true or false, which becomes the condition of the if in
	    // selectReport.
	    out.print(hasReportModPrivilege);
	    out.write(")\n               {\n                    ourButtonManager.enableButtonById('btnRun');\n                    ourButtonManager.enableButtonById('btnCopy');\n                    ourButtonManager.enableButtonById('btnNew');\n                    ourButtonManager.enableButtonById('btnEdit');\n                    ourButtonManager.enableButtonById('btnDelete');\n               }\n               else\n               {\n                    ourButtonManager.disableButtonById('btnCopy');\n                    ourButtonManager.disableButtonById('btnNew');\n                    ourButtonManager.disableButtonById('btnEdit');\n                    ourButtonManager.disableButtonById('btnDelete');\n               }\n            }\n    </script>\n\n");
	    MxHtmlUtil.dumpHeadBegin(out);
	    out.write('\n');
	    MxButton.dumpHeadContent(out);
	    out.write('\n');
	    manageReportsTableView.dumpHeadContent(out);
	    out.write('\n');
	    MxHtmlUtil.dumpHeadEnd(out);
	    // onLoad sizes the table with the server-side report count, since setTableHeight needs the
	    // DPI iframe's cell height, which is only available after load.
	    out.write("\n\n</head>\n\n    <!-- Nimbus Portal UI is responsible for displaying the header -->\n\n<body onLoad='loadPage(), setTableHeight(");
	    out.print(numReports);
	    out.write(")' onResize='myResize()'>\n\n");
	    manageReportsTableView.dumpWholeTable(out);
	    // The checked radio button is mapped to a format number, HTML to 0, XML to 1 and CSV to 2,
	    // matching the value attributes of the radios below; if none is checked rFormat stays 0.
	    out.write("\n        <br>\n\n<INPUT TYPE=hidden id=tableRowNum name=tableRowNum>\n    <script language='javascript'>\n        function showReportsResultPage()\n        {\n            var rFormat = 0;\n            if (document.getElementById(\"HTMLFormat\").checked == true)\n               rFormat = ");
	    out.print(0);
	    out.write(";\n            else if (document.getElementById(\"CSVFormat\").checked == true)\n                    rFormat = ");
	    out.print(2);
	    out.write(";\n            else if (document.getElementById(\"XMLFormat\").checked == true)\n                    rFormat = ");
	    out.print(1);
	    out.write(";\n\n            var iframe = document.getElementById(\"frm2Display\");\n            iframe.contentWindow.document.location.replace(\"");
	    out.print(manageReportsBean.getResString("REPORTS_TRANSIENT_URL"));
	    out.write("?reportsResult=y&reportFormat=\" + rFormat);\n        }\n        function showCopyReportPage()\n        {\n            var iframe = document.getElementById(\"frm2Display\");\n            iframe.contentWindow.document.location.replace(\"");
	    out.print(manageReportsBean.getResString("COPY_REPORT_URL"));
	    out.write("\");\n        }\n        function showNewReportPage()\n        {\n            var iframe = document.getElementById(\"frm2Display\");\n            iframe.contentWindow.document.location.replace(\"");
	    out.print(manageReportsBean.getResString("REPORTS_WIZARD_URL"));
	    // New and edit open the same wizard URL, differing only in rFunction, and pass the encoded
	    // snapoff value along.
	    out.write("?rFunction=new&bReportMenu=false&snapoff=");
	    out.print(snapOffParam);
	    out.write("\");\n        }\n        function showEditReportPage()\n        {\n            var iframe = document.getElementById(\"frm2Display\");\n            iframe.contentWindow.document.location.replace(\"");
	    out.print(manageReportsBean.getResString("REPORTS_WIZARD_URL"));
	    out.write("?rFunction=edit&bReportMenu=false&snapoff=");
	    out.print(snapOffParam);
	    out.write("\");\n        }\n        function confirmDelete()\n        {\n            // Confirmation: \"Are you sure you want to delete?\"\n            if ( true == confirm(\"");
	    out.print(manageReportsBean.getResString("CONFIRM_DELETE"));
	    // Navigates with deleteReport=y, the parameter this page tests near its start before it
	    // refreshes the table.
	    out.write("\") )\n            {\n                document.location= '");
	    out.print(manageReportsBean.getResString("MANAGE_REPORTS_URL"));
	    out.write("'\n                            + '?deleteReport=y';\n            }\n            return;\n        }\n    </script>\n\n  <strong>");
	    out.print(manageReportsBean.getResString("STRING_PREFERRED_FORMAT"));
	    // HTML is checked by default, so a run with no other choice uses format 0; clicking any
	    // format calls selectReport to recompute the buttons.
	    out.write("</strong><br>\n  <table width=\"50%\" style=\"BORDER-RIGHT: gray 0px solid; BORDER-TOP: gray 0px solid; BORDER-LEFT: gray 0px solid; WIDTH: 100%; BORDER-BOTTOM: gray 0px solid\" background=\"white\" border=0>\n  <tr><td style=\"FONT-WEIGHT: bold; FONT-SIZE: smaller\">\n  <input type=\"radio\" name=\"reportFormat\" id=\"HTMLFormat\" value=\"0\" CHECKED onClick= \"selectReport()\">\n  <label for=\"reportFormat\">");
	    out.print(manageReportsBean.getResString("STRING_HTML_FORMAT"));
	    out.write("</label><br>\n  <input type=\"radio\" name=\"reportFormat\" id=\"XMLFormat\" value=\"1\" onClick= \"selectReport()\">\n  <label for=\"reportFormat\">");
	    out.print(manageReportsBean.getResString("STRING_XML_FORMAT"));
	    out.write("</label><br>\n  <input type=\"radio\" name=\"reportFormat\" id=\"CSVFormat\" value=\"2\" onClick= \"selectReport()\">\n  <label for=\"reportFormat\">");
	    out.print(manageReportsBean.getResString("STRING_CSV_FORMAT"));
	    out.write("</label>\n  </td></tr></table>\n\n<br>\n\n    <div style=\"margin-top:15px\">\n        ");
	    buttons.dumpButtons(out);
	    // With the privilege and at least one report all five buttons are enabled, and with the
	    // privilege and none only New is; without the privilege only Run can be enabled, and only
	    // when reports exist, e.g. 3 reports and no privilege leave just Run active.
	    out.write("\n    </div>\n\n    <SCRIPT language='javascript'>\n        if (");
	    out.print(hasReportModPrivilege);
	    out.write(")\n        {\n           if (");
	    out.print(numReports);
	    out.write(" > 0)\n           {\n                ourButtonManager.enableButtonById('btnRun');\n                ourButtonManager.enableButtonById('btnCopy');\n                ourButtonManager.enableButtonById('btnNew');\n                ourButtonManager.enableButtonById('btnEdit');\n                ourButtonManager.enableButtonById('btnDelete');\n           }\n           else\n           {\n                ourButtonManager.disableButtonById('btnRun');\n                ourButtonManager.disableButtonById('btnCopy');\n                ourButtonManager.enableButtonById('btnNew');\n                ourButtonManager.disableButtonById('btnEdit');\n                ourButtonManager.disableButtonById('btnDelete');\n           }\n        }\n        else\n        {\n           if (");
	    out.print(numReports);
	    // Action pages from the buttons and from row selection all load into this iframe, which
	    // starts on the blank page URL.
	    out.write(" > 0)\n           {\n                ourButtonManager.enableButtonById('btnRun');\n           }\n           else\n           {\n                ourButtonManager.disableButtonById('btnRun');\n           }\n\n                ourButtonManager.disableButtonById('btnCopy');\n                ourButtonManager.disableButtonById('btnNew');\n                ourButtonManager.disableButtonById('btnEdit');\n                ourButtonManager.disableButtonById('btnDelete');\n        }\n    </SCRIPT>\n\n<br>\n    <iframe id=\"frm2Display\" style=\"width:100%; height:70; position:relative; visibility:visible\"\n            scrolling=\"no\" marginwidth=\"0\"\n            frameborder=\"0\"\n            src=\"");
	    out.print(manageReportsBean.getResString("BLANK_PAGE_URL"));
	    // Hidden frame whose page supplies getCellHeight, which setTableHeight reads to size rows
	    // for the user's font size.
	    out.write("\">\n    </iframe>\n    <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:100%; height:100'\n            scrolling='no' marginwidth='0' frameborder='1' src='");
	    out.print("/mxportal");
	    out.write("/taskandjob/DPI.html'>\n    </iframe>\n\n");
	    MxHtmlUtil.dumpBodyEnd(out);
	    out.write("\n\n    </body>\n</html>\n");
	} catch (Throwable t) {
	    // SkipPageException means the page chose to stop, so it is neither reported nor cleared.
	    if (!(t instanceof SkipPageException)) {
		out = _jspx_out;
		// Discards buffered, unflushed output so the error handling does not follow a half-written
		// page.
		if (out != null && out.getBufferSize() != 0) {
		    out.clearBuffer();
		}
		if (_jspx_page_context != null) {
		    _jspx_page_context.handlePageException(t);
		}
	    }
	    return;
	} finally {
	    if (_jspxFactory != null) {
		// Runs on normal completion, on the early returns and after errors, returning the page
		// context to the factory.
		_jspxFactory.releasePageContext(_jspx_page_context);
	    }
	}
    }
}
