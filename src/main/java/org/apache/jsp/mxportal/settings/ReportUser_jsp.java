/*
 * Renders a report of all users as a sortable HTML table for users holding the
 * subject-modification privilege. The table has two layouts: a framed page with an "open
 * printable" button, or, when a "printable" request parameter is present, a printable version with
 * no rule lines, no buttons and no fixed table size. Seven beans are fetched from the session, or
 * created and stored there, each under a lock on the session, so they carry over between requests.
 * The request then passes through per-request setup, a logout check and a privilege check, the
 * one-time wiring of the table controller, and a check for controller messages. After that the
 * user list is reloaded and sorted on every request before the HTML is written. Any throwable
 * other than SkipPageException clears unflushed output and goes to the container's page-exception
 * handling.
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
import com.hp.mx.portal.settings.MxUserTableModel;
import com.hp.mx.portal.settings.MxUserUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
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

public final class ReportUser_jsp extends HttpJspBase implements JspSourceDependent {


    private static Vector _jspx_dependants;

    /**
     * Reports this page's source dependencies to the JSP container through the JspSourceDependent
     * interface.
     */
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
            // The arguments give no error page URL and require a session, with an 8192-byte buffer
            // that flushes itself when full. The forward and the clearBuffer call further down can
            // only discard output that is still in this buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

    out.write("\n\n\n\n\n\n\n\n\n");

    MxUserUI userUI = null;
    // Locking the session makes the get-then-create step atomic. Without it, two concurrent
    // requests in one session could each create a bean, and one request would keep working on an
    // instance the session no longer holds. Every session bean below is looked up the same way.
    synchronized (session)
    {
        userUI = (MxUserUI) pageContext.getAttribute("userUI", PageContext.SESSION_SCOPE);
        if (userUI == null){
            userUI = new MxUserUI();
            pageContext.setAttribute("userUI", userUI, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxUserTableModel userReportTableModel = null;
    synchronized (session)
    {
        userReportTableModel = (MxUserTableModel) pageContext.getAttribute("userReportTableModel", PageContext.SESSION_SCOPE);
        if (userReportTableModel == null){
            userReportTableModel = new MxUserTableModel();
            pageContext.setAttribute("userReportTableModel", userReportTableModel, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxTableView2 userReportTableView = null;
    synchronized (session)
    {
        userReportTableView = (MxTableView2) pageContext.getAttribute("userReportTableView", PageContext.SESSION_SCOPE);
        if (userReportTableView == null){
            userReportTableView = new MxTableView2();
            pageContext.setAttribute("userReportTableView", userReportTableView, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxTableController userTableReportController = null;
    synchronized (session)
    {
        userTableReportController = (MxTableController) pageContext.getAttribute("userTableReportController", PageContext.SESSION_SCOPE);
        if (userTableReportController == null){
            userTableReportController = new MxTableController();
            pageContext.setAttribute("userTableReportController", userTableReportController, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxDefaultTableSelectionModel userReportSelectionModel = null;
    synchronized (session)
    {
        userReportSelectionModel = (MxDefaultTableSelectionModel) pageContext.getAttribute("userReportSelectionModel", PageContext.SESSION_SCOPE);
        if (userReportSelectionModel == null){
            userReportSelectionModel = new MxDefaultTableSelectionModel();
            pageContext.setAttribute("userReportSelectionModel", userReportSelectionModel, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxLoginBean loginBean = null;
    synchronized (session)
    {
        loginBean = (MxLoginBean) pageContext.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            pageContext.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write('\n');

    MxResourceBean rbsettings = null;
    synchronized (session)
    {
        rbsettings = (MxResourceBean) pageContext.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
            rbsettings = new MxResourceBean();
            pageContext.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
    }
  
    out.write("\n\n");

    MxBean.jspInit(request, response);
 
    // When checkLogoutConditionForWebPage returns true, the page stops here and leaves the
    // response to whatever that call produced.
    if ( loginBean.checkLogoutConditionForWebPage(pageContext) ) 
        return; 
 
    out.write('\n');

    /* check portal privilege */
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) {

    
    out.write("\n        ");
    // A user without the privilege is forwarded to the not-privileged page. The return is needed
    // so that nothing more is written after the forward.
    _jspx_page_context.forward(MxOptions.getNotPrivUrl());

        return;
    }
    
    out.write('\n');
    
    // The parameter is only ever compared with null, so any value, even an empty one, selects the
    // printable layout. The page's own script passes "yes".
    String printable = request.getParameter("printable");
    rbsettings.init(loginBean, "MxSettings");
    
    out.write('\n');
    // The controller, model and view are session beans, so the id, the URL handler and the
    // model/view binding are set only when the controller reports its first use. Later requests in
    // the same session reuse this wiring.
    if (userTableReportController.isFirstTime())
    {
        userReportTableView.setId("ID_USER_REPORT_TABLE");
        userReportTableView.setUrlHandler(request.getRequestURI());
        userTableReportController.setTableModelWithSorting(userReportTableModel);
        userTableReportController.setTableView(userReportTableView);
    }
    
    // When the controller finds and handles its own messages in the request, it returns true and
    // the report is not rendered.
    if (userTableReportController.checkUrlForControllerMessages(request, out))
        return;
        
    // The "as of" timestamp is formatted in the logged-in user's locale and time zone, using
    // format style 0.
    MxDateAndTime currentTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());
    String currentTimeOfDay = currentTime.getCurrentDateTimeFormatString(0);
    userReportTableModel.setShowPagerInfo(userUI.showPagerInfo());
    // Users are reloaded on every request, not only on first use, so each view of the report is
    // current. The table is then re-sorted on column 0, which is skipped when the controller has
    // no sorting model.
    userReportTableModel.loadAllUsers(loginBean, rbsettings);
    MxTableSortingModel sortable = userTableReportController.getSortingModelOrNull();
    if (null != sortable)
        sortable.sortTable(0, true);
    // In the normal page, the table sits in a fixed 600x150 px box. The printable view sets both
    // sizes to null so that the whole table is laid out for printing.
    if (printable == null)
    {        
        userReportTableView.setHeight("150px");
        userReportTableView.setWidth("600px");
    }
    else
    {
        userReportTableView.setHeight(null);
        userReportTableView.setWidth(null);
    }
      
    // define the buttons
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();

    // Add a button that opens the printable view of the report.
    MxDefaultTag MxTag = new MxDefaultTag("B6", rbsettings.getString("button.viewprintable")+"...", "openPrintable()");
    buttons.addMxTag(MxTag);

    
    out.write("\n<html>\n\n<head>\n<title>");
    out.print(rbsettings.getString("user.reporttitle"));
    out.write("</title>\n<link type='text/css' rel='stylesheet' href='");
    // The context path is the literal "/mxportal" and is not taken from the request.
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_reportUser\");\n\nfunction openPrintable()\n{\n    reportWindow = window.open(\"ReportUser.jsp?printable=yes\", \"userReportWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n    reportWindow.focus();\n}\n\n</script>\n\n");
    //user-defined jsp tag=MxHeadBegin
    MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
    //user-defined jsp tag=MxButtonsHeadContent
    MxButtons.dumpHeadContent(out);
    out.write('\n');
    userReportTableView.dumpHeadContent(out);
    out.write('\n');
    //user-defined jsp tag=MxHeadEnd
    MxHtmlUtil.dumpHeadEnd(out);
    // The form posts to UserServer.jsp. Its hidden "command" field, written below, is set to
    // "report".
    out.write("\n\n</head>\n\n<body>\n\n<form method=\"POST\" action=\"UserServer.jsp\">\n");
  // Only the normal layout gets the rule lines and a full-width table.
  if (printable == null) {
    out.write("\n  <hr>\n  <table border=\"0\" width=\"100%\" cellpadding=0>\n");
  } else {
    out.write("\n<table border=\"0\" cellpadding=0>\n  <tr><td align=\"right\">\n      &nbsp;<br><br>\n  </td></tr>\n");
  }
    out.write("\n  <tr>\n  <td align=\"left\">\n    <font class=\"subwindow-header\">");
    out.print(rbsettings.getString("user.reporttitle"));
    out.write("</font>\n  </td>\n");
    // In the printable layout the "as of" line closes the title row and moves to a row of its own.
    // Otherwise it fills a right-aligned cell beside the title.
    if (printable != null) {
    out.write("\n    </tr>\n    <tr><td align=\"left\"><br>\n");
    } else {
    out.write("\n    <td align=\"right\">\n");
    }
    out.print("<font class='section-header'>" + rbsettings.getString("user.report.asof")+ "</font> ");
    out.println(currentTimeOfDay);
    out.write("\n  </td>\n  </tr>\n  <tr>\n");
  if (printable == null) {
    out.write("\n      <td colspan=\"2\"><br>\n");
  } else {
    out.write("\n      <td><br>\n");
  }
    // The visible part of the table goes inside the form. The hidden part is written after the
    // form closes.
    userReportTableView.dumpTableVisiblePart(out);
    out.write("\n      <br></td></tr>\n      </table>\n");
  if (printable == null) {
    out.write("\n    <hr>\n    <div style=\"margin-top:15px\">\n        ");
    buttons.dumpButtons(out);
    out.write("\n    </div>\n");
  }
    out.write("\n\n<input type=\"hidden\" name=\"command\" value=\"report\">\n</form>\n");
    userReportTableView.dumpTableHiddenPart(out);
    out.write('\n');
    out.write('\n');
    //user-defined jsp tag=MxBodyEnd
    MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page silently. Any other throwable first discards
            // buffered output, so that a half-written page is not mixed with the error response.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released in finally whenever a factory was obtained, including
            // after an early return.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
