/*
 * Serves an HTML report of node-group authorizations for a logged-in user who holds the tool
 * authorization privilege. It first fetches or creates several beans in session scope. It then
 * loads either every group's authorizations or one selected group's into a session table model,
 * sorts them and renders the table. The request parameters allGroups, selectedGroup and printable
 * pick the mode. Printable mode drops the fixed table size, the radio buttons and the action
 * button. The table controller, view and model are wired together only on the controller's first
 * use in a session, and later requests reuse that wiring.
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
import com.hp.mx.portal.settings.MxGroupUI;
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

public final class ReportGroupAuth_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_includes;

  /**
   * Tells the JSP container which files this page depends on by returning the static list field.
   */
  public List getDependants() {
    return _jspx_includes;
  }

  // Encodes a request value for use as a URL parameter inside a JavaScript string literal.
  private static String jsUrlParam(String value) throws IOException {
    // A null value yields the four letters null, so the generated URL carries selectedGroup=null
    // instead of omitting the parameter. Otherwise the value is form-encoded as UTF-8, so "a b&c"
    // becomes "a+b%26c" and double quotes come out as %22.
    if (value == null) return "null";
    return URLEncoder.encode(value, "UTF-8");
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
      // Asks for a page context that has a session, an 8192-byte buffer and automatic flushing;
      // the session is needed because every bean below lives there.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
MxLoginBean loginBean = null;
// Each bean is looked up and created while holding the session's lock, so two concurrent requests
// in one session cannot each store a separate instance. The same pattern repeats for every bean
// below. Loaded rows, sorting and view settings therefore carry over from one request to the next.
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
MxGroupUI groupUI = null;
synchronized (session) {
  groupUI = (MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
  if (groupUI == null){
    groupUI = new MxGroupUI();
    _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
MxAuthUI authUI = null;
synchronized (session) {
  authUI = (MxAuthUI) _jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
  if (authUI == null){
    authUI = new MxAuthUI();
    _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
MxAuthTableModel authGroupReportTableModel = null;
synchronized (session) {
  authGroupReportTableModel = (MxAuthTableModel) _jspx_page_context.getAttribute("authGroupReportTableModel", PageContext.SESSION_SCOPE);
  if (authGroupReportTableModel == null){
    authGroupReportTableModel = new MxAuthTableModel();
    _jspx_page_context.setAttribute("authGroupReportTableModel", authGroupReportTableModel, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
MxTableView2 authGroupReportTableView = null;
synchronized (session) {
  authGroupReportTableView = (MxTableView2) _jspx_page_context.getAttribute("authGroupReportTableView", PageContext.SESSION_SCOPE);
  if (authGroupReportTableView == null){
    authGroupReportTableView = new MxTableView2();
    _jspx_page_context.setAttribute("authGroupReportTableView", authGroupReportTableView, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
MxTableController authTableGroupReportController = null;
synchronized (session) {
  authTableGroupReportController = (MxTableController) _jspx_page_context.getAttribute("authTableGroupReportController", PageContext.SESSION_SCOPE);
  if (authTableGroupReportController == null){
    authTableGroupReportController = new MxTableController();
    _jspx_page_context.setAttribute("authTableGroupReportController", authTableGroupReportController, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
MxDefaultTableSelectionModel authGroupReportSelectionModel = null;
synchronized (session) {
  authGroupReportSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authGroupReportSelectionModel", PageContext.SESSION_SCOPE);
  if (authGroupReportSelectionModel == null){
    authGroupReportSelectionModel = new MxDefaultTableSelectionModel();
    _jspx_page_context.setAttribute("authGroupReportSelectionModel", authGroupReportSelectionModel, PageContext.SESSION_SCOPE);
  }
}
      out.write("\n\n");
 MxBean.jspInit(request, response); 

  // When the login bean's check returns true, the page writes nothing more and leaves the response
  // to whatever that check did with the page context.
  if(loginBean.checkLogoutConditionForWebPage(pageContext))
  {
    return;
  }

      out.write('\n');

  // Users without the tool authorization privilege are forwarded to the not-privileged page and
  // the method returns before any report data is loaded.
  if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {

      out.write("\n        ");
 pageContext.forward(MxOptions.getNotPrivUrl()); 

    return;
  }

      out.write('\n');

String allGroups = request.getParameter("allGroups");
String selectedGroup = request.getParameter("selectedGroup");
String printable = request.getParameter("printable");

boolean reportAll = false;

// Either condition selects the all-groups report. For example, ?selectedGroup=none alone gives
// reportAll true, while ?allGroups=false&selectedGroup=7 gives false. Both comparisons are
// case-sensitive, so TRUE does not count.
if(((allGroups != null) && allGroups.equals("true")) || ((selectedGroup != null) && selectedGroup.equals("none")))
{
  reportAll = true;
}

// The resource bean must be initialised before the first getString call below, which builds the
// button label.
rbsettings.init(loginBean, "MxSettings");

      out.write('\n');
 // This wiring runs once per session, so the view's id and URL handler come from the URI of the
 // first request that reached this page.
 if(authTableGroupReportController.isFirstTime()) { 
        authGroupReportTableView.setId("ID_AUTH_GROUP_REPORT_TABLE");
        authGroupReportTableView.setUrlHandler(request.getRequestURI());
        authTableGroupReportController.setTableModelWithSorting(authGroupReportTableModel);
        authTableGroupReportController.setTableView(authGroupReportTableView);
      } 
 // When the controller finds and handles a message in the URL, it may already have written the
 // output, and the page stops before reloading any data.
 if(authTableGroupReportController.checkUrlForControllerMessages(request, out)) return; 

  // Get the current date and times
  MxDateAndTime currentTime = new
                              MxDateAndTime(loginBean.getLocale(),
                                            loginBean.getTimeZone());

  // The time is formatted with the user's locale and time zone and printed later as the report's
  // "as of" time.
  String currentTimeOfDay = currentTime.getCurrentDateTimeFormatString(0);

  authGroupReportTableModel.setAddUrlHref(false);

  // Rows are reloaded on every request. In single-group mode selectedGroup is passed as received,
  // which is null when the parameter is absent.
  if(reportAll)
  {
    authGroupReportTableModel.loadAllNodeGroupAuths(loginBean, rbsettings);
  }
  else
  {
    authGroupReportTableModel.loadNodeGroupAuths(selectedGroup, loginBean, rbsettings);
  }

  // Sorting happens only when the controller returns a sorting model. It sorts on column index 2
  // with the flag true after the fresh rows are loaded, so the order is reapplied to each load.
  MxTableSortingModel sortable = authTableGroupReportController.getSortingModelOrNull();

  if(null != sortable)
  {
    sortable.sortTable(2, true);
  }

  // Any printable value, even an empty one, counts as printable mode. The normal view gets a fixed
  // 600 by 150 pixel area, while printable mode clears both sizes. Both branches set the size
  // because the session-shared view would otherwise keep the previous request's setting.
  if(printable == null)
  {
    authGroupReportTableView.setHeight("150px");
    authGroupReportTableView.setWidth("600px");
  }
  else
  {
    authGroupReportTableView.setHeight(null);
    authGroupReportTableView.setWidth(null);
  }

  // The button list is cleared and refilled on each request with a single button whose label is
  // the localised text plus "..." and which calls openPrintable().
  MxButtons buttons = new MxButtons();
  buttons.clearMxTags();
  buttons.addMxTag(new MxDefaultTag("B6", rbsettings.getString("button.viewprintable") + "...", "openPrintable()"));

      out.write("\n<html>\n\n<head>\n<title>");
      out.print(rbsettings.getString("auth.report"));
      out.write("</title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      // Both reload functions carry selectedGroup along, so switching from all groups back to one
      // group still knows which group to show.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n\nfunction loadAllTable()\n{\n    document.location.replace(\"ReportGroupAuth.jsp?allGroups=true&selectedGroup=");
      out.print(jsUrlParam(selectedGroup));
      out.write("\");\n}\n\nfunction loadGroupTable()\n{\n    document.location.replace(\"ReportGroupAuth.jsp?selectedGroup=");
      out.print(jsUrlParam(selectedGroup));
      // openPrintable reads the first reportoption radio, the all-groups one, to choose the mode.
      // Those radios are rendered only on the non-printable page, which is also the only page
      // showing the button.
      out.write("\");\n}\n\nfunction openPrintable()\n{\n    var url;\n    if(document.authForm.reportoption[0].checked == true)\n    {\n      url = \"ReportGroupAuth.jsp?printable=yes&allGroups=true&selectedGroup=");
      out.print(jsUrlParam(selectedGroup));
      out.write("\";\n    }\n    else\n    {\n      url = \"ReportGroupAuth.jsp?printable=yes&selectedGroup=");
      out.print(jsUrlParam(selectedGroup));
      out.write("\";\n    }\n    reportWindow = window.open(url, \"groupAuthReport\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n    reportWindow.focus();\n}\n\n</script>\n\n");
 // Head fragments for the buttons and the table view are written between the begin and end calls,
 // so they land inside the head element before it closes.
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 MxButtons.dumpHeadContent(out); 
      out.write('\n');
 authGroupReportTableView.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n</head>\n\n<body>\n\n<form method=\"POST\" action=\"AuthServer.jsp\" name=\"authForm\">\n");
 // The normal page opens a full-width layout table under a rule, while the printable page uses an
 // unsized table with blank lines above it.
 if (printable == null) { 
      out.write("\n    <hr>\n    <table border=\"0\" width=\"100%\" cellpadding=0>\n");
 } else { 
      out.write("\n    <table border=\"0\" cellpadding=0>\n    <tr><td align=\"right\">\n        <br><br>\n    </td></tr>\n");
 } 
      out.write("\n    <tr>\n    <td><font class=\"subwindow-header\">");
      out.print(rbsettings.getString("auth.report"));
      out.write('\n');
 // Only the printable page names the report scope in its header: either all groups, or the
 // selected group's name looked up through nameForID.
 if(printable != null) { 
        if(reportAll) { 
      out.write("\n        ");
      out.print(rbsettings.getString("authgroup.reportforall"));
      out.write("</td>\n");
 } else { 
      out.write("\n        ");
      out.print(rbsettings.getString("authgroup.reportforone"));
      out.write(" &quot;");
      out.print(groupUI.nameForID(loginBean, selectedGroup));
      out.write("&quot;</td>\n");
 } } 
      out.write("\n    </font>\n\n");
 if(printable != null) { 
      out.write("\n    </tr><tr><td align=\"left\"><br>\n");
 } else { 
      out.write("\n    <td align=\"right\">\n");
 } 
        out.print("<font class='section-header'>" + rbsettings.getString("auth.report.asof") + "</font> ");
        out.println(currentTimeOfDay); 
      out.write("\n    </td>\n    </tr>\n    </table>\n    <br>\n");
 if (printable == null) { 
      out.write("\n    <table border=\"0\" width=\"100%\" cellpadding=0>\n      <tr>\n        <td valign=\"middle\" align=\"left\" width=\"20%\">");
      out.print(rbsettings.getString("auth.for"));
      out.write("</td>\n        <td align=\"left\" width=\"80%\">\n");
 // Which radio is checked follows reportAll. The second radio names the selected group in both
 // modes, so the name is looked up even when all groups are shown.
 if(reportAll) { 
      out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V1\" onClick=\"loadAllTable()\" checked>");
      out.print(rbsettings.getString("authgroup.reportall"));
      out.write("</td>\n");
 } else { 
      out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V1\" onClick=\"loadAllTable()\">");
      out.print(rbsettings.getString("authgroup.reportall"));
      out.write("</td>\n");
 } 
      out.write("\n      </tr>\n      <tr>\n        <td></td>\n        <td>\n");
 if(reportAll) { 
      out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V2\" onClick=\"loadGroupTable()\">");
      out.print(rbsettings.getString("authgroup.reportone"));
      out.write(" &quot;");
      out.print(groupUI.nameForID(loginBean, selectedGroup));
      out.write("&quot;</td>\n");
 } else { 
      out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V2\" onClick=\"loadGroupTable()\" checked>");
      out.print(rbsettings.getString("authgroup.reportone"));
      out.write(" &quot;");
      out.print(groupUI.nameForID(loginBean, selectedGroup));
      out.write("&quot;</td>\n");
 } 
      out.write("\n        <td>\n        </td>\n      </tr>\n    </table>\n    <br>\n");
 } 
 // An empty model shows a localised no-match message in place of the table.
 if (authGroupReportTableModel.getRowCount() > 0) { 
      out.write("\n    <div id=\"reportTable\">\n    ");
 authGroupReportTableView.dumpTableVisiblePart(out); 
      out.write("\n    </div>\n");
 } else { 
      out.write("\n    <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n    <br><br><br><b>");
      out.print(rbsettings.getString("auth.no.auths.match"));
      out.write("</b><br>\n    </div>\n");
 } 
 // The printable page leaves out the button row; openPrintable() is reachable only from the normal
 // page.
 if (printable == null) { 
      out.write("\n    <hr>\n    <div style=\"margin-top:15px\">\n        ");
 buttons.dumpButtons(out); 
      out.write("\n    </div>\n");
 } 
      out.write("\n\n</form>\n");
 // The table's hidden part is written after the form closes and before the body-end content.
 authGroupReportTableView.dumpTableHiddenPart(out); 
      out.write('\n');
      out.write('\n');
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other error discards the buffered output,
      // when there is a buffer, and passes the error to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early returns after the logout
      // and privilege checks.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
