/*
 * Renders an HTML report of authorization entries, either for every node or for one selected node.
 * Each request fetches or creates a set of session-scoped beans, checks for logout and for the
 * authorization privilege, loads and sorts the table model, and then writes the page. The request
 * parameters allNodes, selectedNode and printable choose which entries are loaded. They also
 * choose between a fixed-size interactive layout with radio buttons and a button, and an unbounded
 * printable layout. Embedded JavaScript reloads this same page, passing selectedNode through
 * jsString so it fits inside a quoted string.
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
import com.hp.mx.portal.settings.MxNodeUI;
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

public final class ReportNodeAuth_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  /**
   * Returns the field as it stands; the shown code never assigns it.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a quoted JavaScript string literal.
  private static String jsString(String value) {
    // A null input returns null. JspWriter.print then writes the text "null", so a missing
    // selectedNode appears as that word in the script URLs.
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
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
      // The arguments are no error page URL, session required, an 8192-character buffer and
      // autoflush on. Because the session is required, the synchronized blocks below always have a
      // session object to lock.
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
    // Locking the session keeps two concurrent requests in the same session from each creating and
    // storing a different bean under the same name. The same get-or-create pattern repeats for
    // every session bean below.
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

    MxNodeUI nodeUI = null;
    synchronized (session) {
	nodeUI = (MxNodeUI) _jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
	if (nodeUI == null){
	    nodeUI = new MxNodeUI();
	    _jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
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

    MxAuthTableModel authNodeReportTableModel = null;
    synchronized (session) {
	authNodeReportTableModel = (MxAuthTableModel) _jspx_page_context.getAttribute("authNodeReportTableModel", PageContext.SESSION_SCOPE);
	if (authNodeReportTableModel == null){
	    authNodeReportTableModel = new MxAuthTableModel();
	    _jspx_page_context.setAttribute("authNodeReportTableModel", authNodeReportTableModel, PageContext.SESSION_SCOPE);
	}
    }
    out.write('\n');

    MxTableView2 authNodeReportTableView = null;
    synchronized (session) {
	authNodeReportTableView = (MxTableView2) _jspx_page_context.getAttribute("authNodeReportTableView", PageContext.SESSION_SCOPE);
	if (authNodeReportTableView == null){
	    authNodeReportTableView = new MxTableView2();
	    _jspx_page_context.setAttribute("authNodeReportTableView", authNodeReportTableView, PageContext.SESSION_SCOPE);
	}
    }
    out.write('\n');

    MxTableController authTableNodeReportController = null;
    synchronized (session) {
	authTableNodeReportController = (MxTableController) _jspx_page_context.getAttribute("authTableNodeReportController", PageContext.SESSION_SCOPE);
	if (authTableNodeReportController == null){
	    authTableNodeReportController = new MxTableController();
	    _jspx_page_context.setAttribute("authTableNodeReportController", authTableNodeReportController, PageContext.SESSION_SCOPE);
	}
    }
    out.write('\n');

    MxDefaultTableSelectionModel authNodeReportSelectionModel = null;
    synchronized (session) {
	authNodeReportSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("authNodeReportSelectionModel", PageContext.SESSION_SCOPE);
	if (authNodeReportSelectionModel == null){
	    authNodeReportSelectionModel = new MxDefaultTableSelectionModel();
	    _jspx_page_context.setAttribute("authNodeReportSelectionModel", authNodeReportSelectionModel, PageContext.SESSION_SCOPE);
	}
    }
    out.write("\n\n");

    MxBean.jspInit(request, response);

      // When the login bean reports a logout condition, the page stops here and writes nothing
      // further.
      if (loginBean.checkLogoutConditionForWebPage(pageContext))
          return;

    out.write('\n');

    /* check for needed privilege */
    if(!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE)) {

    out.write("\n        ");
    // Users without the authorization privilege are forwarded to the not-privileged page. The
    // return stops the rest of the page from running after the forward.
    _jspx_page_context.forward(MxOptions.getNotPrivUrl());

        return;
    }

    out.write('\n');

    // Check for the page's parameters
    String allNodes = request.getParameter("allNodes");
    String selectedNode = request.getParameter("selectedNode");
    String printable = request.getParameter("printable");

    boolean reportAll = false;

    // All-node mode is chosen only when allNodes is exactly "true" or selectedNode is exactly
    // "none". For example, ?selectedNode=none reports all nodes, while a request with neither
    // parameter stays in single-node mode with a null node.
    if(
        (allNodes != null && allNodes.equals("true")) ||
        (selectedNode != null && selectedNode.equals("none"))
    ) {
        reportAll = true;
    }

    // The resource bean must be initialised before any getString call below, because those calls
    // supply every label on the page.
    rbsettings.init(loginBean, "MxSettings");

    out.write('\n');

    // Set up the table view.
    if(authTableNodeReportController.isFirstTime()) {
        // This setup runs only while the controller reports a first use. Since the controller,
        // model and view live in the session, the table ID, URL handler and model-view binding are
        // kept from that first request onward.
        authNodeReportTableView.setId("ID_AUTH_NODE_REPORT_TABLE");
        authNodeReportTableView.setUrlHandler( request.getRequestURI() );

        authTableNodeReportController.setTableModelWithSorting(authNodeReportTableModel);
        authTableNodeReportController.setTableView(authNodeReportTableView);
    }

    // When the controller finds a message of its own in the request, it may write its own output.
    // In that case the page returns without rendering the report.
    if(authTableNodeReportController.checkUrlForControllerMessages(request, out))
        return;


    //// Get the current server time to report as asof
    MxDateAndTime currentTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());
    // The as-of time is formatted with the user's locale and time zone and is taken before the
    // entries are loaded.
    String currentTimeOfDay = currentTime.getCurrentDateTimeFormatString(0);

    //// Load the entires to be reported on the Report page
    authNodeReportTableModel.setAddUrlHref(false);

    // Either branch reloads the same session-held model on each request, so the rows always
    // reflect the current parameters and not a previous view.
    if(reportAll) {
        authNodeReportTableModel.loadAllNodeAuths(loginBean, rbsettings);
    } else {
        authNodeReportTableModel.loadNodeAuths(selectedNode, loginBean, rbsettings);
    }

    MxTableSortingModel sortable = authTableNodeReportController.getSortingModelOrNull();

        // The table is sorted by column index 2 with the flag true, but only when the controller
        // holds a sorting model.
        if (null != sortable)
            sortable.sortTable(2, true);

    // If the printable option is set, don't restrict the size of
    // the display.
    if(printable == null) {
        // Any printable value, even an empty one, selects the printable layout. Only an absent
        // parameter gives the fixed 600 by 150 pixel box.
        authNodeReportTableView.setHeight("150px");
        authNodeReportTableView.setWidth("600px");
    } else {
        authNodeReportTableView.setHeight(null);
        authNodeReportTableView.setWidth(null);
    }


    ////////////////////////////////////////
    // Set up the buttons for this page: View Printable.
    MxButtons buttons = new MxButtons();
        buttons.clearMxTags();
        // The single button calls the openPrintable script function defined in the page head.
        buttons.addMxTag(new MxDefaultTag("B6", rbsettings.getString("button.viewprintable") + "...", "openPrintable()"));


    out.write("\n<html>\n\n<head>\n<title>");
    out.print( rbsettings.getString("auth.report") );
    out.write("</title>\n<link type='text/css' rel='stylesheet' href='");
    out.print( "/mxportal" );
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
    out.print( "/mxportal" );
    // Both reload functions keep selectedNode in the URL, so the single-node option can still name
    // that node after switching to all nodes.
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n\nfunction loadAllTable()\n{\n    document.location.replace(\"ReportNodeAuth.jsp?allNodes=true&selectedNode=");
    out.print(jsString(selectedNode) );
    out.write("\");\n}\n\nfunction loadNodeTable()\n{\n    document.location.replace(\"ReportNodeAuth.jsp?selectedNode=");
    out.print(jsString(selectedNode) );
    // openPrintable treats the first reportoption radio button (the all-nodes choice) as the
    // signal to add allNodes=true. The radio buttons and this button appear only in the
    // interactive layout.
    out.write("\");\n}\n\nfunction openPrintable()\n{\n    var url;\n    if(document.authForm.reportoption[0].checked == true)\n    {\n      url = \"ReportNodeAuth.jsp?printable=yes&allNodes=true&selectedNode=");
    out.print(jsString(selectedNode) );
    out.write("\";\n    }\n    else\n    {\n      url = \"ReportNodeAuth.jsp?printable=yes&selectedNode=");
    out.print(jsString(selectedNode) );
    out.write("\";\n    }\n    reportWindow = window.open(url, \"nodeAuthReport\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n    reportWindow.focus();\n}\n\n</script>\n\n");
    MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
    MxButtons.dumpHeadContent(out);
    out.write('\n');
    authNodeReportTableView.dumpHeadContent(out);
    out.write('\n');
    MxHtmlUtil.dumpHeadEnd(out);
    out.write("\n\n</head>\n\n<body>\n\n<form method=\"POST\" action=\"AuthServer.jsp\" name=\"authForm\">\n");

    // The interactive layout starts with a rule and a full-width table. The printable layout uses
    // a narrower table with a spacer row.
    if(printable == null) {

    out.write("\n    <hr>\n    <table border=\"0\" width=\"100%\" cellpadding=0>\n");

    } else {

    out.write("\n    <table border=\"0\" cellpadding=0>\n    <tr><td align=\"right\">\n        &nbsp;<br><br>\n    </td></tr>\n");

    }

    out.write("\n\n    <tr>\n    <td><font class=\"subwindow-header\">");
    out.print( rbsettings.getString("auth.report") );
    out.write('\n');

    // In printable mode the heading states the report scope. For a single node it quotes the name
    // that nodeUI resolves from selectedNode.
    if(printable != null) {
        if(reportAll) {

    out.write("\n        ");
    out.print( rbsettings.getString("authnode.reportforall") );
    out.write("</td>\n");

        } else {

    out.write("\n        ");
    out.print( rbsettings.getString("authnode.reportforone") );
    out.write(" &quot;");
    out.print( nodeUI.nameForID(loginBean, selectedNode) );
    out.write("&quot;</td>\n");

        }
    }

    out.write("\n    </font>\n\n");

    // In printable mode the as-of time moves to a new left-aligned row. Otherwise it sits in a
    // right-aligned cell beside the heading.
    if(printable != null) {

    out.write("\n    </tr><tr><td align=\"left\"><br>\n");

    } else {

    out.write("\n    <td align=\"right\">\n");

    }

        // The timestamp computed before loading is shown as the report's as-of time.
        out.print("<font class='section-header'>");
        out.print( rbsettings.getString("auth.report.asof") );
        out.print("</font> ");
        out.println(currentTimeOfDay);

    out.write("\n    </td>\n    </tr>\n    </table>\n    <br>\n");

    // The scope choice is shown only in the interactive layout. Which radio button is checked
    // follows reportAll, and clicking one reloads the page through the matching script function.
    if(printable == null) {

    out.write("\n    <table border=\"0\" width=\"100%\" cellpadding=0>\n      <tr>\n        <td valign=\"middle\" align=\"left\" width=\"20%\">");
    out.print( rbsettings.getString("auth.for") );
    out.write("</td>\n        <td align=\"left\" width=\"80%\">\n");

            if(reportAll) {

    out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V1\" onClick=\"loadAllTable()\" checked>");
    out.print( rbsettings.getString("authnode.reportall") );
    out.write("</td>\n");

            } else {

    out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V1\" onClick=\"loadAllTable()\">");
    out.print( rbsettings.getString("authnode.reportall") );
    out.write("</td>\n");

            }

    out.write("\n      </tr>\n      <tr>\n        <td></td>\n        <td>\n");

            // The single-node option always shows the selected node's name, even while all nodes
            // are being reported.
            if(reportAll) {

    out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V2\" onClick=\"loadNodeTable()\">");
    out.print( rbsettings.getString("authnode.reportone") );
    out.write(" &quot;");
    out.print( nodeUI.nameForID(loginBean, selectedNode) );
    out.write("&quot;</td>\n");

            } else {

    out.write("\n             <input type=\"radio\" name=\"reportoption\" value=\"V2\" onClick=\"loadNodeTable()\" checked>");
    out.print( rbsettings.getString("authnode.reportone") );
    out.write(" &quot;");
    out.print( nodeUI.nameForID(loginBean, selectedNode) );
    out.write("&quot;</td>\n");

            }

    out.write("\n        <td>\n        </td>\n      </tr>\n    </table>\n    <br>\n");

    }
    // With no rows, a centered message box is shown instead of the table.
    if(authNodeReportTableModel.getRowCount() > 0) {

    out.write("\n    <div id=\"reportTable\">\n    ");
    authNodeReportTableView.dumpTableVisiblePart(out);
    out.write("\n    </div>\n");

    } else {

    out.write("\n    <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n    <br><br><br><b>");
    out.print( rbsettings.getString("auth.no.auths.match") );
    out.write("</b><br>\n    </div>\n");

    }

    // The button bar is left out of the printable layout.
    if(printable == null) {

    out.write("\n    <hr>\n    <div style=\"margin-top:15px\">\n        ");
    buttons.dumpButtons(out);
    out.write("\n    </div>\n");

    }

    out.write("\n\n</form>\n");
    // The table view's hidden part is written after the form closes and before the body ends.
    authNodeReportTableView.dumpTableHiddenPart(out);
    out.write('\n');
    out.write('\n');
    MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n\n</body>\n\n</html>\n");
  } catch( Throwable t ) {
    // A SkipPageException ends the page quietly. Any other error clears whatever is still buffered
    // and passes the error to the page context's error handling.
    if( !(t instanceof SkipPageException) ){
      out = _jspx_out;
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
    }
  } finally {
    // The page context is released whether the page finished, returned early or failed.
    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
  }
  }
}
