/*
 * Shows the stored SSH public keys in a sortable, multi-select table. A privileged user can choose
 * how host keys are checked, delete selected keys, or open the import and export panes in an
 * embedded frame. Each request fetches or creates session-scoped beans, checks login and
 * privilege, and applies any mxssh setting or delete request. It then lets the table controller
 * answer its own URL messages, wires the table once, refreshes the model and renders the page. The
 * key bean and selection model live under the same session names the export page reads, so its
 * export sees the selection made here.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.security.SshKeysBean;
import com.hp.mx.portal.security.SshKeysTableModel;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

public final class sshKeysList_jsp extends HttpJspBase
	implements JspSourceDependent
{

	public String getServletInfo()
	{
		return "Managed Node SSH Public Keys List";
	}

	public DebugSubsystem groupConfigurationDebug = DebugOutput.getDebugSubsystem("Keystore");

	/**
	 * Serves both as the table view's id and as the argument of the MxTableGetSelections,
	 * MxTableSetWidth and MxTableSetHeight calls in the emitted script, so all of them must stay
	 * equal.
	 */
	public String srcTableDomId = "ID_MY_SRC_SSHKEYS_TABLE";



	private static Vector _jspx_includes;

	public List getDependants(){
		return _jspx_includes;
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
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
			pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");
      MxLoginBean loginBean = null;
      // Locking the session makes the look-up and the store a single step, so concurrent requests
      // of one session share one bean; each bean below follows the same pattern.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

	MxResourceBean rbSshKeys = null;
	synchronized (session) {
		rbSshKeys = (MxResourceBean) _jspx_page_context
				.getAttribute("rbSshKeys", PageContext.SESSION_SCOPE);
		if (rbSshKeys == null) {
			rbSshKeys = new MxResourceBean();
			_jspx_page_context.setAttribute("rbSshKeys", rbSshKeys,
					PageContext.SESSION_SCOPE);
		}

	}

      out.write('\n');

	// First create the bean
	SshKeysBean sshBean = null;
	synchronized (session) {
		sshBean = (SshKeysBean) _jspx_page_context.getAttribute(
				"sshBean", PageContext.SESSION_SCOPE);
		if (sshBean == null) {
			sshBean = new SshKeysBean();
			_jspx_page_context.setAttribute("sshBean", sshBean,
					PageContext.SESSION_SCOPE);
		}

	}

      out.write('\n');

	MxDefaultTableSelectionModel sshTableSelectionModel = null;
	synchronized (session) {
		sshTableSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context
				.getAttribute("sshTableSelectionModel",
						PageContext.SESSION_SCOPE);
		if (sshTableSelectionModel == null) {
			sshTableSelectionModel = new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("sshTableSelectionModel",
					sshTableSelectionModel, PageContext.SESSION_SCOPE);
		}

	}

      out.write('\n');

	MxTableView2 sshTableView = null;
	synchronized (session) {
		sshTableView = (MxTableView2) _jspx_page_context.getAttribute(
				"sshTableView", PageContext.SESSION_SCOPE);
		if (sshTableView == null) {
			sshTableView = new MxTableView2();
			_jspx_page_context.setAttribute("sshTableView",
					sshTableView, PageContext.SESSION_SCOPE);
		}

	}
	// Create one instance of MxTableView2 for the UI
	// The ID must be unique in the document, and must match that used to populate the table in the javascript.

      out.write('\n');

	MxTableController sshController = null;
	// Because it is session-scoped, the same controller object is consulted on every request of
	// the session, including by the isFirstTime check below.
	synchronized (session) {
		sshController = (MxTableController) _jspx_page_context
				.getAttribute("sshController",
						PageContext.SESSION_SCOPE);
		if (sshController == null) {
			sshController = new MxTableController();
			_jspx_page_context.setAttribute("sshController",
					sshController, PageContext.SESSION_SCOPE);
		}

	}
	// Table Controller for sshs.


      out.write("\n\n\n");
MxBean.jspInit(request, response);

   if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
   // Without the security modification privilege the request is forwarded, and the return keeps
   // this page from rendering afterwards.
   if (!(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE))){
      out.write("\n        ");
pageContext.forward(MxOptions.getNotPrivUrl());
         return;
   }


    
	int status = 0;



	// Obtain the appropriate bundle 
	rbSshKeys.init(loginBean, "TrustedCertificate");

	// The bean gets the shared selection model before its table model is fetched and before any
	// setting or delete request is applied.
	sshBean.initBean(out,loginBean,sshTableSelectionModel);

	SshKeysTableModel tableModel = sshBean.getTableModel();

	// The mxssh values come from this page's own confirm handlers: 0 for never checking, 1 for
	// automatic validation and 2 for always checking. The setting is applied before rendering, so
	// the radio buttons below already show it.
	String reqMxSsh = request.getParameter("mxssh");
	if (reqMxSsh != null)
		sshBean.setSshKeysBehavior(reqMxSsh);

    // doDelete reloads with delete=yes, but any value triggers deletion. Any nonzero status,
    // negative included, raises the alert, whose text is read from the session attribute
    // ssh.error.deletekeys.
    if (request.getParameter("delete") != null) {
   		if ((status = sshBean.delete(request,out))!=0){
   			out.print("<script>alert('" + session.getValue("ssh.error.deletekeys") + "');</script>");
   		}
    }

    // When the controller recognises a message in the URL, it answers through the writer and
    // returns true. The page then stops, so no HTML follows.
    if (sshController.checkUrlForControllerMessages(request, out)) {
		return;
	}

		// While the controller reports a first visit, columns and rows are loaded and the view
		// gets its id, selection callback, URL handler and height. The model, selection and view
		// are then handed to the controller.
		if (sshController.isFirstTime()) {

			sshBean.getColumnNames(tableModel);

			sshBean.refreshTableModel(tableModel);

			sshTableView.setId(srcTableDomId);
			sshTableView.setOnSelectionChange("mySelectionChanged");
			sshTableView.setUrlHandler(request.getRequestURI());
			sshTableView.setHeight("15");
			// multiple selection
			sshTableSelectionModel.setSelectionMode(2);

			sshController.setTableModelWithSorting(tableModel);
			MxTableSortingModel sort = sshController
					.getSortingModelOrNull();
			// The initial sort uses column 0 with the flag true and relies on
			// getSortingModelOrNull returning the model set up by the previous call.
			sort.sortTable(0, true);
			sshController.setSelectionModel(sshTableSelectionModel);
			sshController.setTableView(sshTableView);
		}

	MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    // Import is always usable; checkButtonStates in the page script enables Export and Delete only
    // while at least one row is selected.
    buttons.addMxTag(new MxDefaultTag("btnImport", rbSshKeys.getString("tcert.import.button"), "doImport();"));
    buttons.addMxTag(new MxDefaultTag("btnExport", rbSshKeys.getString("tcert.export.button"), "doExport();"));
    buttons.addMxTag(new MxDefaultTag("btnDelete", rbSshKeys.getString("tcert.delete.button"), "doDelete();"));


      out.write("\n\n<html>\n\n<HEAD>\n    ");

	// The model is refreshed on every request, not only the first, so the table shows keys added
	// or removed since the last render; a data-changed event fires between the two refreshes.
	sshBean.refreshTableModel(tableModel);
	tableModel.fireTableDataChanged();
	sshBean.refreshTableModel(tableModel);

	SshKeysBean bean = sshBean;
	SshKeysBean.getTableWidth();

      out.write("\n\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<TITLE>");
      out.print(rbSshKeys.getString("page.tcert.title"));
      out.write("</TITLE>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/globals.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      // Each radio handler asks for confirmation and then replaces the page location with the
      // matching mxssh value. The server-side block above applies the choice, and replace adds no
      // history entry.
      out.write("/taskandjob/js/globals.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n    MxPortalWorkspaceSetHelpTopic(\"admin_manageSSHKeys_securityLevel\");\n    function nevercheck(){\n        var answer = confirm(\"");
      out.print(rbSshKeys.getString("ssh.nevercheck.warning"));
      out.write("\");\n        if (answer)\n        {\n            document.location.replace(\"sshKeysList.jsp?mxssh=0\");\n        }\n    }\n    function alwayscheck(){\n        var answer = confirm(\"");
      out.print(rbSshKeys.getString("ssh.alwayscheck.warning"));
      out.write("\");\n        if (answer)\n        {\n            document.location.replace(\"sshKeysList.jsp?mxssh=2\");\n        }\n    }\n    function autovalidate(){\n        var answer = confirm(\"");
      out.print(rbSshKeys.getString("ssh.autovalidate.warning"));
      // doImport and doExport load sshKeysListDetails.jsp or sshKeysListExport.jsp into the
      // sshKeysDetails frame and do nothing when the frame is missing; doDelete reloads with
      // delete=yes after confirmation.
      out.write("\");\n        if (answer)\n        {\n            document.location.replace(\"sshKeysList.jsp?mxssh=1\");\n        }\n    }\n    function doImport()\n    {\n        var iFrame = document.getElementById(\"sshKeysDetails\");\n        if (iFrame != null)\n        {\n          iFrame.contentWindow.document.location.replace(\"sshKeysListDetails.jsp\");\n        }\n        return;\n    }\n\n    function doExport()\n    {\n        var iFrame = document.getElementById(\"sshKeysDetails\");\n        if (iFrame != null)\n        {\n          iFrame.contentWindow.document.location.replace(\"sshKeysListExport.jsp\");\n        }\n        return;\n    }\n\n    function doDelete()\n    {\n        var answer=confirm(\"");
      out.print(rbSshKeys.getString("ssh.delete.warning"));
      out.write("\");\n        if (answer)\n        {\n            document.location.replace(\"sshKeysList.jsp?delete=yes\");\n        }\n    }\n    function mySelectionChanged(szIdTable, iRow, bSelected)\n    {\n           checkButtonStates();\n    }\n\n    function checkButtonStates()\n    {\n        // import button is always enabled.\n        var aSel = MxTableGetSelections(\"");
      out.print(srcTableDomId);
      // checkButtonStates reads the selection by the table's DOM id. One or more selected rows
      // enable Export and Delete, none disables both, and nothing changes when no selection array
      // comes back.
      out.write("\");\n        if (!aSel)\n        {\n            return;\n        }\n        if (aSel.length > 0) // 1 or more selections, for export or delete\n        {\n            ourButtonManager.enableButtonById('btnExport');\n            ourButtonManager.enableButtonById('btnDelete');\n            return;\n        }\n        ourButtonManager.disableButtonById('btnExport');\n        ourButtonManager.disableButtonById('btnDelete');\n    }\n\n    function myOnLoad()\n    {\n        checkButtonStates();\n        setTimeout(\"myOnResize2()\", 500);\n    }\n    function myOnResize()\n    {\n        resize_w2();\n        resize_h();\n    }\n    function resize_w()\n    {\n        var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n        MxTableSetWidth(\"");
      out.print(srcTableDomId);
      // resize_w2 sets the table, rule, frame and button bar to the body width less the scrollbar
      // allowance, never below 600 pixels; a 450-pixel body still yields 600.
      out.write("\", w);\n    }\n    function myOnResize2()\n    {\n        resize_w2();\n        resize_h();\n    }\n    function resize_w2()\n    {\n        var w = Math.max(600, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n\n        MxTableSetWidth(\"");
      out.print(srcTableDomId);
      out.write("\", w);\n        document.getElementById('hrLine').style.width = w;\n        document.getElementById(\"sshKeysDetails\").style.width = w;\n        document.getElementById(\"buttonDiv\").style.width = w;\n    }\n    function resize_h()\n    {\n        var h_total = Math.max(0, MxBrowserGetBodyHeight(0, 0));\n        var h = Math.max(0, h_total);\n        MxTableSetHeight(\"");
      out.print(srcTableDomId);
      // The table height is set to 180 whatever the body height.
      out.write("\", 180);\n    }\n</script>\n\n");

	MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');

	sshTableView.dumpHeadContent(out);

      out.write('\n');

	MxButtons.dumpHeadContent(out);

      out.write('\n');

	MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\" onResize=\"myOnResize2()\">\n");

	// The stored setting is trimmed and mapped to one checked radio button: 0 selects never, 2
	// selects always, and any other value, 1 included, leaves automatic validation checked. For
	// example " 2 " trims to "2" and checks always.
	String knownhosts = sshBean.getSshKeysBehavior();
	boolean mynever = false;
	boolean myauto = true;
	boolean myalways = false;
	knownhosts = knownhosts.trim();
	if (knownhosts.equals("0"))
	{
		mynever = true;
		myauto = false;
	}
	if (knownhosts.equals("2")){
		myalways = true;
		myauto = false;
	}

      out.write("\n\n<form method=\"post\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"SshKeysList.jsp\" name=\"AuditForm\">\n  <div style=\"width:100%\">\n    <table id=\"auditViewControl\" border=\"0\" cellpadding=\"1\" width=\"100%\" >\n      <tr>\n        <td rowspan=\"4\" nowrap>&nbsp;&nbsp;&nbsp;&nbsp;</td>\n        <td nowrap>\n        <b>");
      out.print(rbSshKeys.getString("page.ssh.instructions"));
      out.write("</b>\n        </td>\n      </tr>\n      <!-- first radio button -->\n      <tr>\n        <td valign=\"top\" align=\"left\" width=\"100%\"  nowrap>\n        <input type=\"radio\" id=\"viewChoice\" name=\"choice\" value=\"autovalidate\"\n        ");
      if (myauto){out.write("checked");}
      out.write(" onClick=\"autovalidate()\" >\n        ");
      out.print(rbSshKeys.getString("page.ssh.autovalidate"));
      out.write("\n        </td>\n      </tr>\n      <!-- second radio button -->\n      <tr>\n        <td nowrap>\n        <input type=\"radio\" id=\"viewChoice\" name=\"choice\" value=\"never\"\n        ");
      if (mynever){out.write("checked");}
      out.write(" onClick=\"nevercheck()\"  >\n        ");
      out.print(rbSshKeys.getString("page.ssh.nevercheck"));
      out.write("\n        </td>\n      </tr>\n      <!-- third radio button -->\n      <tr>\n        <td nowrap>\n        <input type=\"radio\" id=\"viewChoice\" name=\"choice\" value=\"always\"\n        ");
      if (myalways){out.write("checked");}
      out.write(" onclick=\"alwayscheck()\" >\n        ");
      out.print(rbSshKeys.getString("page.ssh.alwayscheck"));
      out.write("\n        </td>\n      </tr>\n    </table>\n</div>\n</form>\n<hr id=\"hrLine\" class='mx-hr'>\n\n<div id=\"trustedCertificateDetails\" style=\"width:100%;\">\n");
 
	// The table is written with the view configured during first-time set-up and the rows
	// refreshed above.
	sshTableView.dumpWholeTable(out);

      out.write("\n</div>\n<br>\n<div id='buttonDiv' style=\"margin-top:15px\">\n");

    buttons.dumpButtons(out);
  
      // The frame starts at zero height; the export pane's onload handler grows it to that page's
      // content height.
      out.write("\n</div>\n\n<iframe id=\"sshKeysDetails\" name=\"sshKeysDetails\" style=\"width:100%; height:0; position:relative; visibility:visible\"\n       scrolling=\"no\" marginwidth=\"0\" frameborder=\"0\" src=\"");
      out.print("/mxportal");
      out.write("/home/MxBlank.html\"></iframe>\n\n");
 
	MxHtmlUtil.dumpBodyEnd(out);

      // The page resizes as soon as its body is written, and again from myOnLoad after a 500 ms
      // delay.
      out.write("\n\n<script language='JavaScript' type='text/javascript'>\nmyOnResize2()\n</script>\n\n</BODY>\n\n</html>\n");
		} catch (Throwable t) {
			// SkipPageException ends the page quietly. Other failures discard unflushed buffered
			// output before the page context handles them, and the finally block releases the
			// context even after the early returns above.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (pageContext != null) pageContext.handlePageException(t);
			}
		} finally {
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
