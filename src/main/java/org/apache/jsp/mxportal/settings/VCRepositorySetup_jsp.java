/*
 * Renders an HTML settings page that lists repository devices in a selectable table, lets the user
 * pick one as the default, and shows the chosen device's catalog in an iframe. Each request
 * fetches or creates six session-scoped beans and lets the table controller consume URL messages
 * first. A refresh request may also run a trust request and force a reload of the previously
 * selected device. It then initializes the repository bean, wires its table model into the
 * controller, writes the head with its client script, and renders either the table, OK button and
 * iframes, or two error messages.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.controllers.VCRepositoryController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.VCRepositorySetup;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.security.DetermineTrustStatus;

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
import javax.swing.table.AbstractTableModel;

/**
 * Page servlet whose whole behaviour lives in _jspService; the container drives it once per
 * request.
 */
public final class VCRepositorySetup_jsp
	extends org.apache.jasper.runtime.HttpJspBase
	implements org.apache.jasper.runtime.JspSourceDependent
{

	public VCRepositorySetup_jsp()
	{
	}


	private static java.util.Vector _jspx_dependants;

	public java.util.List getDependants()
	{
		return _jspx_dependants;
	}

	/**
	 * Handles one request, writing all output through the page context's writer. Any Throwable
	 * other than SkipPageException discards buffered output and goes to the page context's error
	 * handling. The finally block releases the page context on every path, including the early
	 * return after the controller check.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException
	{

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;


		try
		{
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// The arguments ask for no error page URL, a session (so session is non-null for the
			// synchronized blocks below), an 8192-byte buffer and auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");

	// Each of the six beans follows the same get-or-create pattern in session scope. Locking on
	// the session makes the lookup and store atomic, so two concurrent requests in one session
	// cannot each create and store their own instance; the second sees the first one's bean.
	MxDefaultTableSelectionModel pspSelectionModelRepositories = null;
	synchronized (session) {
		pspSelectionModelRepositories = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("pspSelectionModelRepositories", PageContext.SESSION_SCOPE);
		if (pspSelectionModelRepositories == null){
			pspSelectionModelRepositories = new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("pspSelectionModelRepositories", pspSelectionModelRepositories, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	MxTableView2 vcrTableViewRepositories = null;
	synchronized (session) {
		vcrTableViewRepositories = (MxTableView2) _jspx_page_context.getAttribute("vcrTableViewRepositories", PageContext.SESSION_SCOPE);
		if (vcrTableViewRepositories == null){
			vcrTableViewRepositories = new MxTableView2();
			_jspx_page_context.setAttribute("vcrTableViewRepositories", vcrTableViewRepositories, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	MxTableController vcrControllerRepositories = null;
	synchronized (session) {
		vcrControllerRepositories = (MxTableController) _jspx_page_context.getAttribute("vcrControllerRepositories", PageContext.SESSION_SCOPE);
		if (vcrControllerRepositories == null){
			vcrControllerRepositories = new MxTableController();
			_jspx_page_context.setAttribute("vcrControllerRepositories", vcrControllerRepositories, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	MxResourceBean rbvcrsetup = null;
	synchronized (session) {
		rbvcrsetup = (MxResourceBean) _jspx_page_context.getAttribute("rbvcrsetup", PageContext.SESSION_SCOPE);
		if (rbvcrsetup == null){
			rbvcrsetup = new com.hp.mx.portal.res.MxResourceBean();
			_jspx_page_context.setAttribute("rbvcrsetup", rbvcrsetup, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');

	VCRepositorySetup vcRepositoryBean = null;
	synchronized (session) {
		vcRepositoryBean = (VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", PageContext.SESSION_SCOPE);
		if (vcRepositoryBean == null){
			vcRepositoryBean = new VCRepositorySetup();
			_jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, PageContext.SESSION_SCOPE);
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
      out.write('\n');

	// After MxBean.jspInit, the table controller inspects the request first; a true result means
	// it has handled a controller message itself, so the page returns before resources are
	// initialized or any page HTML is written.
	MxBean.jspInit(request, response);
	
	//
	// Check URL for controller messages (selection etc)...
	//
	if (vcrControllerRepositories.checkUrlForControllerMessages(request,out))
		return;
		
	int 		numDevs = 0;

	// initialize our resources
	rbvcrsetup.init(loginBean, "VCRepositorySetup");
	
	// initialize our user-agent browser specific stuff
	rbvcrsetup.setUserAgent(request);

	// check to see if the device model needs refreshing
	String rowToUpdate = request.getParameter("rowToUpdate");
	// Stays 0 unless a refresh was requested; it is reused further down to choose which table row
	// to select.
	int    onEnterSelectedDeviceKey = 0;
	// rowToUpdate comes from the page's own refresh link; only its presence matters, since its
	// value is never read and the device key comes from the bean's current selection instead.
	if (rowToUpdate != null && !rowToUpdate.equals(""))
	{
		onEnterSelectedDeviceKey = vcRepositoryBean.getSelectedDeviceKey();

		// Get device
		MxNode dev = null;
		try
		{
			// A lookup failure is handled exactly like a missing node: dev stays null, so no trust
			// request or forced update happens and the page still renders.
			dev = MxNodeController.getDefaultControllerNoEx().getNodeByKey(onEnterSelectedDeviceKey);
		}
		catch (MxException ex)
		{
			dev = null;
		}
		
		// For a found node the trust request runs before the forced repository update for the same
		// key, so the reload sees the result of the trust request.
		if (dev != null)
		{
			// run trust repair
			DetermineTrustStatus.makeTrustRequest(dev);

			// Force reloading of the device
			vcRepositoryBean.forceRepositoryUpdate(onEnterSelectedDeviceKey);
		}
	}
	
	// initialize this bean
	int result = vcRepositoryBean.initialize(loginBean);

    // Only a zero result from initialize wires the table model, selection model and view into the
    // controller; numDevs is read below either way.
    if (result == 0)
	{
    	// One-time view setup for the session's controller. The id must match
    	// 'ID_MY_REPO_SETUP_TABLE' used by loadPage and myResize in the client script, and the
    	// selection callback name must match the script function mySelectionChanged.
    	if (vcrControllerRepositories.isFirstTime())
		{
			// setup the selection model for our repositories table
			pspSelectionModelRepositories.setSelectionMode(0);
	
			// setup our repositories table view
			vcrTableViewRepositories.setId("ID_MY_REPO_SETUP_TABLE");
			vcrTableViewRepositories.setHeight("105");
			vcrTableViewRepositories.setOnSelectionChange("mySelectionChanged");
			vcrTableViewRepositories.setUrlHandler(request.getRequestURI());
		}

		// set the table mode and selection model
		AbstractTableModel tableModel = vcRepositoryBean.getVCRDevsTableModel();
		// The table model is set again on every successful request so the table reflects the
		// bean's current device list; the selection model and view are attached after it.
		vcrControllerRepositories.setTableModelWithSorting(tableModel);
		vcrControllerRepositories.setSelectionModel(pspSelectionModelRepositories);
		vcrControllerRepositories.setTableView(vcrTableViewRepositories);
	}

	// get the number of repository devices found
	numDevs = vcRepositoryBean.getNumDevs();
	
	// Create a date and time display now bean object
	MxDateAndTime curTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());

	// Create an MxButtons tag
	MxButtons buttons = new MxButtons();
	buttons.clearMxTags();
	
	// The OK button runs saveSelection() in the browser and starts disabled; only drawNewCatalog
	// with status 0 enables it, so a repository cannot be saved before its catalog has loaded.
	MxTag okButtonTag = new MxDefaultTag("okButton", rbvcrsetup.getString("button.ok"), "saveSelection()");
	okButtonTag.setAttr("disabled", "true");
	buttons.addMxTag(okButtonTag);

// DO OUR HTML HERE
      out.write("\n\n<html>\n    <head>\n        <title>");
      out.print(rbvcrsetup.getString("page.title"));
      out.write("</title>\n        <link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n        <link href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css' rel='stylesheet' type='text/css'>\n\n        <STYLE TYPE=\"text/css\">\n        <!--\n            .indented{margin-left:12px;}\n        -->\n        </STYLE>\n\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n        <script language='javascript' type='text/javascript' src='../taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='js/VCRepositorySetup.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript'> MxPortalWorkspaceSetHelpTopic(\"admin_vcrm\");</script>\n\n        <SCRIPT src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n\n        <script language='javascript' type='text/javascript'>\n\n        var treeType = ");
      // treeType is written into the script and passed to both RetrieveCatalog.jsp and
      // VCRepositoryCatalogFrame.jsp, so both requests use the same value.
      out.print(5);
      // myResize clamps the table width. For example, a body width of 800 gives 600, 400 gives
      // 390, and 5 gives 0. mySelectionChanged records the row, disables OK and reloads the
      // catalog for it.
      out.write(";\n\n            function loadPage()\n            {\n                myResize();\n                if (MxTableIsPresent('ID_MY_REPO_SETUP_TABLE'))\n                    getSelectedCatalog();\n            }\n\n            // resize the MxTable to be flush with the right browser edge\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                if (w > 600)\n                    w = 600;\n                else\n                    w = Math.max(0, w - 10);\n\n                if (MxTableIsPresent('ID_MY_REPO_SETUP_TABLE'))\n                    MxTableSetWidth('ID_MY_REPO_SETUP_TABLE', w);\n            }\n\n            //\n            // the function called when the selection changes on the <table>\n            //\n            var selectedRow = 0;\n\n            //\n            // the function called to change the name of the repos on this page\n            //\n            function setRepName(reposname)\n            {\n                var el = document.getElementById(\"repname\");\n");
      out.write("                el.innerHTML = reposname;\n            }\n\n            //\n            // enable or disable the OK button\n            //\n            function disableOKButton(flag)\n            {\n                if (!flag)\n                    ourButtonManager.enableButtonById('okButton');\n                else\n                    ourButtonManager.disableButtonById('okButton');\n            }\n\n            //\n            // the function called to perform selection change, including\n            // retrieval of new repository catalog\n            //\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // retrieve the catalog for the newly selected row\n                selectedRow = iRow;\n                disableOKButton(true);\n                getSelectedCatalog();\n            }\n\n            //\n            // user has selected an item from the tree\n            //\n            function treeSelectionChanged(count)\n            {\n            }\n\n            //\n            // the function called to save off the repository as default\n");
      out.write("            //\n            function saveSelection()\n            {\n                // save current selection to CMS\n                var iframe = document.getElementById(\"catalogtree\");\n                iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      // saveSelection first shows the wait page with saving=1 in the catalog frame, then loads
      // VCRepositorySaveRow.jsp with the last selected row into the hidden action iframe.
      // saveComplete later shows saving=2 on success, or saving=3 otherwise.
      out.write("/taskandjob/UpdateSystemSoftware/LoadingCatalogWait.jsp?saving=1\");\n\n                var iframe = document.getElementById(\"action\");\n                iframe.contentWindow.document.location.replace(\"VCRepositorySaveRow.jsp?iRow=\" + selectedRow);\n            }\n\n            //\n            // attempt to save repository has completed\n            //\n            function saveComplete(status)\n            {\n                var iframe = document.getElementById(\"catalogtree\");\n                if (status == ");
      // The server-side success constant is printed into the script, so the browser compares the
      // save status against the same value the controller uses.
      out.print(VCRepositoryController.REPOSITORY_SAVE_SUCCESS);
      out.write(")\n                {\n                    iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/taskandjob/UpdateSystemSoftware/LoadingCatalogWait.jsp?saving=2\");\n                }\n                else\n                {\n                    iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/taskandjob/UpdateSystemSoftware/LoadingCatalogWait.jsp?saving=3\");\n                }\n            }\n\n            //\n            // the function called to get the currently selected catalog\n            //\n            function getSelectedCatalog()\n            {\n                var iframe = document.getElementById(\"catalogtree\");\n                iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/taskandjob/UpdateSystemSoftware/LoadingCatalogWait.jsp\");\n\n                var iframe = document.getElementById(\"action\");\n                var url = \"");
      out.print("/mxportal");
      out.write("/taskandjob/InitialPSPInstall/RetrieveCatalog.jsp?treeType=\"+treeType;\n                iframe.contentWindow.document.location.replace(url);\n            }\n\n            //\n            // Update display with new catalog. This function is called\n            // by the Javascript that retrieves the catalog\n            //\n            function drawNewCatalog(status)\n            {\n                var iframe = document.getElementById(\"catalogtree\");\n                iframe.contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      // drawNewCatalog replaces the wait page with the catalog frame and enables OK only for
      // status 0; any other status keeps it disabled.
      out.write("/settings/VCRepositoryCatalogFrame.jsp?treeHeight=190&treeType=\"+treeType);\n\n                if (status == 0)\n                    disableOKButton(false);\n                else\n                    disableOKButton(true);\n            }\n\n        </script>\n\n");
	// The head markup contributed by the HTML utilities, buttons and table view must be written
	// between dumpHeadBegin and dumpHeadEnd, before the closing head tag.
	MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
	MxButton.dumpHeadContent(out); 
      out.write('\n');
	 vcrTableViewRepositories.dumpHeadContent(out); 
      out.write('\n');
	MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n    </head>\n\n    <body class=\"tools-body\" onLoad='loadPage()' onResize='myResize()'\">\n\n    ");

		// pick the row to select in the repositories table
        int     index = 0;
        // After a refresh the row is looked up from the device key saved before the reload, so the
        // same device stays selected. Otherwise the bean supplies its default row index.
        if (rowToUpdate != null && !rowToUpdate.equals(""))
			index = vcRepositoryBean.getIndexFromDeviceKey(onEnterSelectedDeviceKey);
		else
			index = vcRepositoryBean.getDefaultSelectRowIndex();

        // Table, buttons and both iframes are rendered only when at least one repository device
        // exists.
        if (numDevs > 0)
        {
    
      out.write("\n        <!-- <table> to display repository devices -->\n        ");
      out.print(rbvcrsetup.getString("table.instructions"));
      // The refresh link reloads the page with rowToUpdate set to the client's selectedRow, which
      // triggers the trust request and forced update above.
      out.write("<br><br>\n        <div class=\"indented\">\n            <table border='0' cellpadding='0' cellspacing='0' style='width:600'>\n                <tr>\n                    <td id='totalDevs' style='width:50%' align='left' nowrap>\n                        <a href=\"javascript:location.replace(location.href+'?rowToUpdate='+selectedRow)\" title=\"");
      out.print(rbvcrsetup.getString("table.lastRefreshToolTip"));
      out.write("\">");
      out.print(rbvcrsetup.getString("table.lastRefresh"));
      out.write("</a>\n                        ");
      out.print(curTime.getCurrentDateTimeStringSIMFormat());
      out.write("\n                    </td>\n                </tr>\n            </table>\n            ");

              // The row is selected in both the bean and the selection model before the table is
              // dumped, so the rendered table shows it as selected.
              vcRepositoryBean.selectRepositoryDeviceRow(index);
              pspSelectionModelRepositories.setSelectedIndex(index, true); 
	 vcrTableViewRepositories.dumpWholeTable(out); 
      out.write("\n        </div>\n            <br>");
	buttons.dumpButtons(out); 
      out.write("\n        <!-- hidden <iframe> for retrieving repository -->\n        <hr>\n        <font class='mx-subheader-nosep'>");
      out.print(rbvcrsetup.getString("tree.header"));
      // The hidden action iframe is the target for RetrieveCatalog.jsp and
      // VCRepositorySaveRow.jsp. The catalogtree iframe starts on the wait page until loadPage
      // calls getSelectedCatalog.
      out.write("&nbsp;<span id=\"repname\"></span></font>\n\n        <div class=\"indented\">\n        <iframe id='action' name='action' style='display:none; width:100%; height:100'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n        </iframe>\n        </div>\n\n        <!-- <iframe> for catalog tree -->\n        <iframe id='catalogtree' name='catalogtree' style='width:100%; height:220;padding-top:10px'\n              scrolling='no' marginwidth='12' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/taskandjob/UpdateSystemSoftware/LoadingCatalogWait.jsp'>\n        </iframe>\n\n    ");

        }
        else
		{
			// With no devices only the two error messages are written; no table is present, so
			// loadPage's MxTableIsPresent check skips catalog retrieval.
			out.println ("<span class='errorTextBold'>");
			out.println (rbvcrsetup.getString("error.noRepository1"));
			out.println ("</span>");
			out.println ("<br><br>");
			out.println ("<span>");
			out.println (rbvcrsetup.getString("error.noRepository2"));
			out.println ("</span>");
        }
    
      out.write("\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n    </body>\n</html>\n");
		}
		catch (Throwable t)
		{
			// SkipPageException ends the page without error handling. Other throwables clear any
			// buffered output so a partial page is not sent, then go to the page context.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		}
		finally
		{
			// Runs on every exit path, including the early return after the controller check.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}

}
