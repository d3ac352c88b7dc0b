/*
 * Renders an HTML report of every node group together with its members, either as an embedded
 * panel or, when the "printable" request parameter is present, as a standalone printable version.
 * Each request fetches or creates its session-scoped beans (group UI, table model, view,
 * controller, selection model, login bean, resource strings), then checks logout and the node
 * group modification privilege before rendering anything substantial. On the controller's first
 * time, the controller is wired to the model and view; after that, the controller may handle the
 * request itself and end the page. Otherwise the model is reloaded with members and sorted on
 * column 0, and the view writes its head content, visible table and hidden part, in that order.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxDateAndTime;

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

public final class ReportGroup_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles every request; the early returns below still pass through the finally block, so the
     * page context is released on every exit path.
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
            // Arguments ask for a session, an 8192-byte output buffer and auto-flush, with no
            // error page URL, so session below is non-null and the synchronized blocks can lock on
            // it.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

/*
file: ReportGroup.jsp

description: 
    Report of all group members.
*/

            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            // UI          
            com.hp.mx.portal.settings.MxGroupUI groupUI = null;
            // Locking the session makes the get-or-create atomic, so two concurrent requests from
            // one session cannot each create and store a different bean; every bean below uses the
            // same pattern.
            synchronized (session) {
                groupUI = (com.hp.mx.portal.settings.MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
                if (groupUI == null){
                    groupUI = new com.hp.mx.portal.settings.MxGroupUI();
                    _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\n");

        // group table model
        com.hp.mx.portal.settings.MxNodeGroupTableModel groupReportTableModel = null;
        synchronized (session) {
            groupReportTableModel = (com.hp.mx.portal.settings.MxNodeGroupTableModel) _jspx_page_context.getAttribute("groupReportTableModel", PageContext.SESSION_SCOPE);
            if (groupReportTableModel == null){
                groupReportTableModel = new com.hp.mx.portal.settings.MxNodeGroupTableModel();
                _jspx_page_context.setAttribute("groupReportTableModel", groupReportTableModel, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n");

        // group table view
        com.hp.mx.html.table.MxTableView2 groupReportTableView = null;
        synchronized (session) {
            groupReportTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("groupReportTableView", PageContext.SESSION_SCOPE);
            if (groupReportTableView == null){
                groupReportTableView = new com.hp.mx.html.table.MxTableView2();
                _jspx_page_context.setAttribute("groupReportTableView", groupReportTableView, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n");

        // group table controller
        com.hp.mx.html.table.MxTableController groupTableReportController = null;
        synchronized (session) {
            groupTableReportController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("groupTableReportController", PageContext.SESSION_SCOPE);
            if (groupTableReportController == null){
                groupTableReportController = new com.hp.mx.html.table.MxTableController();
                _jspx_page_context.setAttribute("groupTableReportController", groupTableReportController, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n");

        // group selection model
        com.hp.mx.html.table.MxDefaultTableSelectionModel groupReportSelectionModel = null;
        synchronized (session) {
            groupReportSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("groupReportSelectionModel", PageContext.SESSION_SCOPE);
            if (groupReportSelectionModel == null){
                groupReportSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
                _jspx_page_context.setAttribute("groupReportSelectionModel", groupReportSelectionModel, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n");

        // login bean
        com.hp.mx.portal.ui.MxLoginBean loginBean = null;
        synchronized (session) {
            loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
            if (loginBean == null){
                loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n");

        // bean: get strings for settings
        com.hp.mx.portal.res.MxResourceBean rbsettings = null;
        synchronized (session) {
            rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
            if (rbsettings == null){
                rbsettings = new com.hp.mx.portal.res.MxResourceBean();
                _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
            }
        }
        out.write("\n");
        out.write("\n");

com.hp.mx.portal.ui.MxBean.jspInit(request, response);

// When the login bean reports a logout condition, the page stops here and writes nothing beyond
// the blank lines already buffered.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
    return;
}

        out.write('\n');

// check access rights
if (! loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE))
    {
        out.write("\n" +
"       ");
        // The return after the forward keeps the rest of this page from running once the user
        // lacking the privilege has been sent to the not-privileged page.
        _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
        return;
    }

        out.write('\n');

// Null unless the parameter is sent; any value, even an empty one, selects the printable layout,
// and openPrintable below sends printable=yes.
String printable = request.getParameter("printable");
// set page
rbsettings.init(loginBean, "MxSettings");

        out.write('\n');

// group table:
if (groupTableReportController.isFirstTime())
    {
        // Wiring happens only when the controller reports its first time; because the controller,
        // model and view are session beans, later requests reuse this setup and this request's URI
        // as the URL handler.
        groupReportTableView.setId("ID_GROUP_REPORT_TABLE");
        groupReportTableView.setUrlHandler(request.getRequestURI());
        groupTableReportController.setTableModelWithSorting(groupReportTableModel);
        groupTableReportController.setTableView(groupReportTableView);
    }
    // handle actions
if (groupTableReportController.checkUrlForControllerMessages(request, out)) {
    // The controller inspects the request for its own messages and may write to out; when it
    // returns true, the page ends without rendering the report.
    return;
}

// get time
MxDateAndTime currentTime = new MxDateAndTime(loginBean.getLocale(),
        loginBean.getTimeZone());
// The formatted time uses the login bean's locale and time zone and is printed next to the title
// further down.
String currentTimeOfDay = currentTime.getCurrentDateTimeFormatString(0);
// Set before loading on every request, so the reload includes members as the following comment
// intends.
groupReportTableModel.setShowMembers(true);
// load groups and its members
groupReportTableModel.loadAllNodeGroups(loginBean, rbsettings);
// Null means the controller has no sorting model; the table then keeps the order the load
// produced.
com.hp.mx.html.table.MxTableSortingModel sortable = groupTableReportController.getSortingModelOrNull();

// sort ascending by the first column
if (null != sortable) {
    // Sorting runs on every request because the model was just reloaded.
    sortable.sortTable(0, true);
}

// The embedded panel gets a fixed 150px by 600px table; the printable window clears both sizes so
// the table takes its natural size.
if (printable == null){
    groupReportTableView.setHeight("150px");
    groupReportTableView.setWidth("600px");
}else{
    groupReportTableView.setHeight(null); 
    groupReportTableView.setWidth(null);
}

// A single button whose label is the resource string plus "...", calling the openPrintable script
// function written into the head below.
com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
buttons.clearMxTags();
buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("B6",rbsettings.getString("button.viewprintable")+"...", "openPrintable()"));

        out.write("\n" +
"<html>\n" +
"\n" +
"<head>\n" +
"<title>");
        out.print( rbsettings.getString("group.reporttitle") );
        out.write("</title>\n" +
"<link type='text/css' rel='stylesheet' href='");
        out.print( "/mxportal" );
        out.write("/css/MxPortalEx.css'>\n" +
"<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n" +
"<script src=\"");
        out.print( "/mxportal" );
        out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"+
"<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n"+
"<script language=\"JAVASCRIPT\">\n" +
"MxPortalWorkspaceSetHelpTopic(\"admin_auth_reportGroup\");\n" +
"\n" +
"function openPrintable()\n" +
"{\n" +
"    reportWindow = window.open(\"ReportGroup.jsp?printable=yes\", \"groupReportWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n" +
"    reportWindow.focus();\n" +
"}\n" +
"</script>\n" +
"\n");

// Button and table head content are written between the head begin and head end helpers, so they
// must stay inside this pair.
MxHtmlUtil.dumpHeadBegin(out);

        out.write('\n');

MxButtons.dumpHeadContent(out);

        out.write('\n');

groupReportTableView.dumpHeadContent(out);

        out.write('\n');

MxHtmlUtil.dumpHeadEnd(out);

        out.write("\n" +
"\n" +
"</head>\n" +
"\n" +
"<body>\n" +
"");

// The embedded layout starts with a rule and a full-width table; the printable one has no rule and
// adds a blank spacer row at the top.
if (printable == null){

        out.write("\n" +
"  <hr>\n" +
"  <table border=\"0\" width=\"100%\" cellpadding=0>\n" +
"");

}else{

        out.write("\n" +
"  <table border=\"0\" cellpadding=0>\n" +
"  <tr><td align=\"right\">\n" +
"      &nbsp;<br><br>\n" +
"  </td></tr>\n" +
"");

}

        out.write("\n" +
"\n" +
"  <tr>\n" +
"  <td align=\"left\">\n" +
"    <font class=\"subwindow-header\">");
        out.print( rbsettings.getString("group.reporttitle") );
        out.write("</font>\n" +
"  </td>\n" +
"");
 // In the printable layout the date moves to its own row under the title; in the embedded layout
 // it sits in a right-aligned cell on the title row.
 if (printable != null){
	
        out.write("\n" +
"    </tr><tr><td align=\"left\"><br>\n" +
"");

}else{

        out.write("\n" +
"    <td align=\"right\">\n" +
"");

}

// The label and the time are written directly, and println ends the line after the time.
out.print("<font class='section-header'>" + rbsettings.getString("datetime") + "</font> ");
        out.println(currentTimeOfDay);
        out.write("\n" +
"  </td>\n" +
"  </tr>\n" +
"  <tr>\n" +
"");

// The table cell spans both columns of the embedded layout; the printable layout has a single
// column.
if (printable == null){

        out.write("\n" +
"      <td colspan=\"2\"><br>\n" +
"");

}else{ 

        out.write("\n" +
"      <td><br>\n" +
"");

}

// Only the visible part goes inside the cell; the hidden part is written after the table and
// buttons.
groupReportTableView.dumpTableVisiblePart(out);

        out.write("\n" +
"      <br></td></tr>\n" +
"      </table>\n" +
"");

// The printable window gets no rule and no buttons, so it holds only the title, the date and the
// table.
if (printable == null){           

        out.write("\n" +
"    <hr>\n" +
"    <div style=\"margin-top:15px\">\n" +
"        ");
        buttons.dumpButtons(out);
        out.write("\n" +
"    </div>\n" +
"");

}

        out.write('\n');

// Written after the closing table tag and before the body-end helper, outside the layout table.
groupReportTableView.dumpTableHiddenPart(out);

        out.write('\n');
        out.write('\n');

MxHtmlUtil.dumpBodyEnd(out);

        out.write("\n" +
"\n" +
"</body>\n" +
"\n" +
"</html>\n");
        } catch (Throwable t) {
            // A SkipPageException means the page chose to stop, so it is left alone; for any other
            // error the unflushed buffer is cleared and the page context handles the exception.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on normal completion, on errors and after each early return.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
