/*
 * Renders a report of toolbox authorizations, either for every toolbox or for the one named by the
 * selectedToolbox request parameter, as an on-screen page or a printable variant. Per-user helpers
 * and table objects live in the HTTP session, so the model, view, controller and selection model
 * built on one request are reused on later ones. A request first passes a logout check and a
 * privilege check, then reads its parameters, wires the table once, reloads and sorts the rows,
 * and finally writes HTML whose layout depends on whether a printable parameter is present.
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
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.settings.MxToolBoxUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class ReportToolboxAuth_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

    /**
     * Returns the static dependants field, which nothing in this class assigns.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    // URL-encodes a request value before it is written into a script URL
    private static String encodeParam(String value) throws IOException {
        // A null value becomes the literal text "null" in the URL rather than an empty parameter;
        // other values are percent-encoded as UTF-8, so quotes and ampersands cannot end the
        // surrounding JavaScript string or split the query.
        return value == null ? "null" : URLEncoder.encode(value, "UTF-8");
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
            // No error page URL, a session is required, an 8192-character output buffer with
            // auto-flush; the session obtained here is what the bean lookups below lock on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n\n\n\n\n");

	// This is the bean that indicates that the user has logged in.
        MxLoginBean loginBean = null;
        // Locking the session makes the get-or-create atomic, so two concurrent requests in one
        // session cannot each create and store a separate bean; the same pattern repeats for every
        // session bean below.
        synchronized (session) {
            loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
            if (loginBean == null){
                loginBean = new MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
            }
        }
        out.write('\n');

	// This is the resource bean for registering and retrieving all the
	// settings options and error messages
        MxResourceBean rbsettings = null;
        synchronized (session) {
            rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
            if (rbsettings == null){
                rbsettings = new MxResourceBean();
                _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
            }
        }
        out.write('\n');

	// This is the utility class all interactions with toolboxes required by the UI
        MxToolBoxUI toolboxUI = null;
        synchronized (session) {
            toolboxUI = (MxToolBoxUI) _jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
            if (toolboxUI == null){
                toolboxUI = new MxToolBoxUI();
                _jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
            }
        }
        out.write('\n');

	// This is the utility class all interactions with permissions required for the UI
        MxAuthUI authUI = null;
        synchronized (session) {
            authUI = (MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
            if (authUI == null){
                authUI = new MxAuthUI();
                _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
            }
        }
        out.write('\n');

	// This is the class for interactions bewteen the table model and the table view
        MxAuthTableModel authToolboxReportTableModel = null;
        // The model, view, controller and selection model are session-scoped, so their state,
        // including wiring and loaded rows, carries over between requests of the same user.
        synchronized (session) {
            authToolboxReportTableModel = (MxAuthTableModel) _jspx_page_context.getAttribute("authToolboxReportTableModel", PageContext.SESSION_SCOPE);
            if (authToolboxReportTableModel == null){
                authToolboxReportTableModel = new MxAuthTableModel();
                _jspx_page_context.setAttribute("authToolboxReportTableModel", authToolboxReportTableModel, PageContext.SESSION_SCOPE);
            }
        }
        out.write('\n');

	// This is the HTML table object used to display the report
        MxTableView2 authToolboxReportTableView = null;
        synchronized (session) {
            authToolboxReportTableView = (MxTableView2) _jspx_page_context.getAttribute("authToolboxReportTableView", PageContext.SESSION_SCOPE);
            if (authToolboxReportTableView == null){
                authToolboxReportTableView = new MxTableView2();
                _jspx_page_context.setAttribute("authToolboxReportTableView", authToolboxReportTableView, PageContext.SESSION_SCOPE);
            }
        }
        out.write('\n');

	// The controller for the table on this page
        MxTableController authTableToolboxReportController = null;
        synchronized (session) {
            authTableToolboxReportController = (MxTableController) _jspx_page_context.getAttribute("authTableToolboxReportController", PageContext.SESSION_SCOPE);
            if (authTableToolboxReportController == null){
                authTableToolboxReportController = new MxTableController();
                _jspx_page_context.setAttribute("authTableToolboxReportController", authTableToolboxReportController, PageContext.SESSION_SCOPE);
            }
        }
        out.write('\n');

	// The class for modelling the current row selections in the table
        MxDefaultTableSelectionModel authToolboxReportSelectionModel = null;
        synchronized (session) {
            authToolboxReportSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authToolboxReportSelectionModel", PageContext.SESSION_SCOPE);
            if (authToolboxReportSelectionModel == null){
                authToolboxReportSelectionModel = new MxDefaultTableSelectionModel();
                _jspx_page_context.setAttribute("authToolboxReportSelectionModel", authToolboxReportSelectionModel, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n\n");

    MxBean.jspInit(request, response);

    // First see if the user has logged out
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        // Stops the page with only the leading newlines written when the login bean reports a
        // logout condition.
        return;
    }

    out.write('\n');

    // If the user does not have the tool authorization privilege, forward
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {
      out.write("\n        ");
      // The forward hands the response to the not-privileged page, so the return is needed to keep
      // this page from writing anything further.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }

    out.write('\n');

    // Grab the parameters and determine the report type
    String allToolboxes = request.getParameter("allToolboxes");
    String selectedToolbox = request.getParameter("selectedToolbox");
    String printable = request.getParameter("printable");

    // set the mode
    boolean reportAll = false;
    // Example: allToolboxes=true gives the all-toolboxes report, as does selectedToolbox=none;
    // allToolboxes absent with selectedToolbox=abc reports only toolbox abc. Comparisons are
    // case-sensitive, so "True" does not count.
    if ((allToolboxes != null && allToolboxes.equals("true")) || (selectedToolbox != null && selectedToolbox.equals("none")))
      reportAll = true;

    // Init our locale specific internal structures
    rbsettings.init(loginBean,"MxSettings");

    out.write('\n');

    // set up the table model
    if (authTableToolboxReportController.isFirstTime())
    {
          // Runs only while the controller reports its first time, so the id, the URL handler
          // taken from this request's URI and the model/view wiring are set once per session and
          // reused afterwards.
          authToolboxReportTableView.setId("ID_AUTH_TOOLBOX_REPORT_TABLE");
          authToolboxReportTableView.setUrlHandler(request.getRequestURI());
          authTableToolboxReportController.setTableModelWithSorting(authToolboxReportTableModel);
          authTableToolboxReportController.setTableView(authToolboxReportTableView);
    }

    // When the controller finds and handles a message in the request URL it returns true, and the
    // page ends here without rendering the report.
    if (authTableToolboxReportController.checkUrlForControllerMessages(request, out))
          return;

    // report time
    MxDateAndTime currentTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());
    String currentTimeOfDay = currentTime.getCurrentDateTimeFormatString(0);

    // No links in the Add/Delete cell
    authToolboxReportTableModel.setAddUrlHref(false);

    // load the data for the table
    if (reportAll)
      authToolboxReportTableModel.loadAllAuths(loginBean, rbsettings);
    else
      authToolboxReportTableModel.loadToolBoxAuths(selectedToolbox, loginBean, rbsettings);

    // sort ascending on column 1
    MxTableSortingModel sortable = authTableToolboxReportController.getSortingModelOrNull();
    // The controller may have no sorting model, in which case the rows keep their load order.
    if (null != sortable)
      sortable.sortTable(1, true);

    // table scrolling
    if (printable == null)
    {
      // Any non-null printable value, not only "yes", selects the printable layout; the screen
      // layout gets a fixed 600x150 pixel table.
      authToolboxReportTableView.setHeight("150px");
      authToolboxReportTableView.setWidth("600px");
    }
    else // don't use a fixed height and width for print
    {
      // Clearing height and width lets the printed table grow to fit all rows.
      authToolboxReportTableView.setHeight(null);
      authToolboxReportTableView.setWidth(null);
    }

    // create the array of buttons to go into the html page
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
       // The only button opens the printable window through the openPrintable script function
       // written below.
       buttons.addMxTag(new MxDefaultTag("B6", rbsettings.getString("button.viewprintable") + "...", "openPrintable()"));


    out.write("\n<html>\n\n<head>\n<title>");
    out.print( rbsettings.getString("authtoolbox.reporttitle") );
    out.write("</title>\n<link type='text/css' rel='stylesheet' href='");
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n");

    loginBean.checkLogoutConditionForWebPage(pageContext);

    // The selected toolbox is carried into every script URL, so switching between the two report
    // modes or opening the printable view keeps the same toolbox.
    out.write("\n\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n\nfunction loadAllTable()\n{\n    document.location.replace(\"ReportToolboxAuth.jsp?allToolboxes=true&selectedToolbox=");
    out.print(encodeParam(selectedToolbox));
    out.write("\");\n}\n\nfunction loadToolboxTable()\n{\n    document.location.replace(\"ReportToolboxAuth.jsp?selectedToolbox=");
    out.print(encodeParam(selectedToolbox));
    // reportoption[0] is the first radio button, the all-toolboxes choice (value V1), so its
    // checked state decides whether the printable URL asks for all toolboxes.
    out.write("\");\n}\n\nfunction openPrintable()\n{\n    var url;\n    if(document.authForm.reportoption[0].checked == true)\n    {\n      url = \"ReportToolboxAuth.jsp?printable=yes&allToolboxes=true&selectedToolbox=");
    out.print(encodeParam(selectedToolbox));
    out.write("\";\n    }\n    else\n    {\n      url = \"ReportToolboxAuth.jsp?printable=yes&selectedToolbox=");
    out.print(encodeParam(selectedToolbox));
    out.write("\";\n    }\n    reportWindow = window.open(url, \"toolboxAuthReport\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n    reportWindow.focus();\n}\n\n</script>\n\n");

    // Head content from the helper, the buttons and the table view is written between
    // dumpHeadBegin and dumpHeadEnd, before the closing head tag.
    MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
    buttons.dumpHeadContent(out);
    out.write('\n');
    authToolboxReportTableView.dumpHeadContent(out);
    out.write('\n');
    MxHtmlUtil.dumpHeadEnd(out);
    out.write("\n\n</head>\n\n<body>\n\n<form method=\"POST\" action=\"AuthServer.jsp\" name=\"authForm\">\n");

    // The screen layout opens a full-width table after a rule; the printable layout adds blank
    // space at the top instead.
    if (printable == null)
    {
        out.write("\n    <hr>\n    <table border=\"0\" width=\"100%\" cellpadding=0>\n");
    }
    else
    {
        out.write("\n    <table border=\"0\" cellpadding=0>\n    <tr><td align=\"right\">\n        &nbsp;<br><br>\n    </td></tr>\n");
    }

    out.write("\n\n    <tr>\n    <td><font class=\"subwindow-header\">");
    out.print( rbsettings.getString("authtoolbox.reporttitle") );
    out.write('\n');

    // Only the printable page names the report scope in its heading, because it has no radio
    // buttons showing that choice.
    if (printable != null)
    {
        if (reportAll)
        {
            out.write("\n          ");
            out.print( rbsettings.getString("authtoolbox.reportforall") );
            out.write("</td>\n");

        }
        else
        {
            out.write("\n          ");
            out.print( rbsettings.getString("authtoolbox.reportforone") );
            out.write(" &quot;");
            // The toolbox name is looked up from the request's selectedToolbox id through the
            // session toolbox helper.
            out.print( toolboxUI.nameForID(loginBean, selectedToolbox) );
            out.write("&quot;</td>\n");
        }
    }

    out.write("\n    </font>\n\n");

    // On screen the timestamp sits in a right-aligned cell in the title row; when printing it
    // starts a new left-aligned row under the title.
    if (printable != null)
    {
        out.write("\n    </tr><tr><td align=\"left\"><br>\n");
    }
    else
    {
        out.write("\n    <td align=\"right\">\n");
    }

    out.print( "<font class='section-header'>"+ rbsettings.getString("auth.report.asof") + "</font>" + " ");
    out.println(currentTimeOfDay);

    out.write("\n    </td>\n    </tr>\n    </table>\n    <br>\n");

    // Radio buttons exist only on the screen page; the one matching reportAll is marked checked,
    // e.g. allToolboxes=true checks V1 and leaves V2 unchecked. Clicking either reloads this page
    // in place through loadAllTable or loadToolboxTable.
    if (printable == null)
    {
        out.write("\n    <table border=\"0\" width=\"100%\" cellpadding=0>\n      <tr>\n        <td valign=\"middle\" align=\"left\" width=\"20%\">");
        out.print( rbsettings.getString("auth.for") );
        out.write("</td>\n        <td align=\"left\" width=\"80%\">\n");

        if (reportAll)
        {
            out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V1\" onClick=\"loadAllTable()\" checked>");
            out.print( rbsettings.getString("authtoolbox.reportall") );
            out.write("</td>\n");
        }
        else
        {
            out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V1\" onClick=\"loadAllTable()\">");
            out.print( rbsettings.getString("authtoolbox.reportall") );
            out.write("</td>\n");
        }

        out.write("\n      </tr>\n      <tr>\n        <td></td>\n        <td>\n");

        if (reportAll)
        {
            // Even in all-toolboxes mode the second choice shows the name for the current
            // selectedToolbox, which is what loadToolboxTable would switch to.
            out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V2\" onClick=\"loadToolboxTable()\">");
            out.print( rbsettings.getString("authtoolbox.reportone") );
            out.write(" &quot;");
            out.print( toolboxUI.nameForID(loginBean, selectedToolbox) );
            out.write("&quot;</td>\n");
        }
        else
        {
            out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V2\" onClick=\"loadToolboxTable()\" checked>");
            out.print( rbsettings.getString("authtoolbox.reportone") );
            out.write(" &quot;");
            out.print( toolboxUI.nameForID(loginBean, selectedToolbox) );
            out.write("&quot;</td>\n");
        }

        out.write("\n        <td>\n        </td>\n      </tr>\n    </table>\n    <br>\n");
    }

    // With no rows loaded, a fixed-size block with a "no match" message replaces the table.
    if (authToolboxReportTableModel.getRowCount() > 0)
    {
        out.write("\n    <div id=\"reportTable\">\n    ");
        authToolboxReportTableView.dumpTableVisiblePart(out);
        out.write("\n    </div>\n");
    }
    else
    {
        out.write("\n    <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n    <br><br><br><b>");
        out.print( rbsettings.getString("auth.no.auths.match") );
        out.write("</b><br>\n    </div>\n");
    }

    if (printable == null)
    {
        out.write("\n    <hr>\n    <div style=\"margin-top:15px\">\n        ");
        // Buttons are written only on screen, so the printable page has no button to open another
        // printable window.
        buttons.dumpButtons(out);
        out.write("\n    </div>\n");
    }

    out.write("\n\n</form>\n");
    // The table's hidden part is written after the form has been closed.
    authToolboxReportTableView.dumpTableHiddenPart(out);
    out.write('\n');
    out.write('\n');
    MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page silently; any other failure clears whatever is still
            // buffered and is passed to the page context's exception handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit path, including the early returns above, so the page context is
            // always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
