/*
 * Renders the source-system selection step of a wizard that replicates agent settings, and
 * processes the form posts from that step. Each request fetches or creates a set of session-scoped
 * beans, stops early on logout or controller messages, and then resets or initializes the
 * group-config bean depending on first entry, HTTP method and the "prev" parameter. The table
 * controller is wired to its view and selection model once per session, and it receives the bean's
 * device table model on every request. A POST hands the form to the group-config bean. A GET
 * writes the page: error messages, a preselected table row, entry/list radio buttons, and client
 * scripts that drive the wizard buttons and a hidden iframe that reports row selections back to
 * the server.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.tools.groupconfiguration.GCTaskModel;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.GroupCfgBean;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.security.DetermineTrustStatus;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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
 * One servlet instance serves every request, so the public fields below are shared across all
 * requests and sessions. Per-request state lives only in locals inside _jspService.
 */
public final class replicateAgentCfgSource_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  public String getServletInfo()
  {
	return "Replicate Agent Settings - Source system selection";
  }
  /**
   * Debug channel for this page. Level 5 carries the trace messages written below, and a check at
   * level 20 turns on the HTML and console dump of bean properties and request parameters.
   */
  public DebugSubsystem groupConfigurationDebug = DebugOutput.getDebugSubsystem("gcBean");
  /**
   * DOM id given to the table view on its first setup and printed into the resize_w script, which
   * sizes the table by this id. Both uses must keep the same value.
   */
  public String srcTableDomId = "ID_MY_GC_SRC_DVC_TABLE";
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes text for use inside HTML attribute values
  private static String escapeHtml(String value) {
    // A null value passes through as null. For example, Tom & "Jerry" becomes Tom &amp;
    // &quot;Jerry&quot;, and a single quote becomes &#39;, so the result fits in either a single-
    // or double-quoted attribute.
    if (value == null) {
      return null;
    }
    // Ampersands must be replaced first; otherwise the "&" inside entities added by later
    // replacements would be escaped again, so "<" would become "&amp;lt;" instead of "&lt;".
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  /**
   * Steps run in a fixed order. Beans are fetched first, then logout and controller-message
   * checks, bean reset and initialization, table wiring, and finally either POST processing or GET
   * rendering. Any throwable is routed to the page-exception handler.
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The page context is created with a session, an 8192-byte buffer and auto-flush. The buffer
      // keeps early output unsent, which lets the forward to the error page and the clearBuffer in
      // the catch block discard it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

    	// Create the MxLoginBean
    	MxLoginBean loginBean = null;
    	// Each bean is looked up and, if absent, created and stored while holding the session
    	// lock. This keeps two concurrent requests in the same session from each storing their own
    	// instance; the same pattern repeats for every bean below.
    	synchronized (session) {
    		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    		if (loginBean == null) {
    			loginBean = new MxLoginBean();
    			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    		}
    	}
      out.write('\n');
    MxTaskWizard taskWizardBean = null;
					synchronized (session) {
						taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
						if (taskWizardBean == null){
							taskWizardBean = new MxTaskWizard();
							_jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
						}
					}
      out.write('\n');
    GroupCfgBean gcBean = null;
    synchronized (session) {
      gcBean = (GroupCfgBean) _jspx_page_context.getAttribute("gcBean", PageContext.SESSION_SCOPE);
      if (gcBean == null){
        gcBean = new GroupCfgBean();
        _jspx_page_context.setAttribute("gcBean", gcBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    MxDefaultTableSelectionModel gcTableSelectionModel = null;
    synchronized (session) {
      gcTableSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("gcTableSelectionModel", PageContext.SESSION_SCOPE);
      if (gcTableSelectionModel == null){
        gcTableSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("gcTableSelectionModel", gcTableSelectionModel, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    MxTableView2 gcTableView = null;
    synchronized (session) {
      gcTableView = (MxTableView2) _jspx_page_context.getAttribute("gcTableView", PageContext.SESSION_SCOPE);
      if (gcTableView == null){
        gcTableView = new MxTableView2();
        _jspx_page_context.setAttribute("gcTableView", gcTableView, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    MxTableController gcController = null;
    synchronized (session) {
      gcController = (MxTableController) _jspx_page_context.getAttribute("gcController", PageContext.SESSION_SCOPE);
      if (gcController == null){
        gcController = new MxTableController();
        _jspx_page_context.setAttribute("gcController", gcController, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    MxResourceBean gcBundle = null;
    synchronized (session) {
      gcBundle = (MxResourceBean) _jspx_page_context.getAttribute("gcBundle", PageContext.SESSION_SCOPE);
      if (gcBundle == null){
        gcBundle = new MxResourceBean();
        _jspx_page_context.setAttribute("gcBundle", gcBundle, PageContext.SESSION_SCOPE);
      }
    }
      out.write("\n\n\n");

   groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] Page loading ****************************************");

  // see if the bean is in an error state and do the needful.
  MxBean.jspInit(request, response);
  // When this check reports true, the request ends here and nothing beyond the blank lines already
  // written is sent.
  if (loginBean.checkLogoutConditionForWebPage( pageContext)) {
    return;
  }

  // Nab a timestamp parameter passed by the framework.
  String timeStamp = request.getParameter("timeStamp");

  MxTaskWizardInstance inst = null;
  // The wizard instance is selected by the timeStamp request parameter. Later steps call
  // isFirstTime and getTaskUserParameters on it, so they require a non-null instance.
  inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);

  // Load in the bundle
  gcBundle.init(loginBean,"ReplicateAgentSettings");

  /*
   * If there is a controller message to be displayed, forward to the
   * appropriate error page
   */
  if (gcController.checkUrlForControllerMessages(request, out)) {
    // When a controller message was handled, nothing more is rendered.
    return;
  }

  /*
   * If this is a first-time entry then bean initialization is in order
   */
  if (inst.isFirstTime() && !gcBean.isEditMode()) {

    // The reset happens only on the wizard's first entry outside edit mode, so an edit session
    // keeps the values already loaded into the bean.
    groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] Resetting bean");
    gcBean.resetBean(true);
  }

  /*
   * Check to see if we are doing a one time only refresh
   */
  String rowToUpdate = request.getParameter("updateSelectedRow");
  // Stays 0 unless refresh mode is entered; it is read only when refreshMode is true.
  int onEnterSelectedDeviceKey = 0;
  boolean refreshMode = false;
  
  // A non-empty updateSelectedRow parameter marks a refresh. The refreshTable script produces it
  // by appending updateSelectedRow=1&entryOrList=list to the current URL.
  if ( ( rowToUpdate != null) && (!rowToUpdate.equals("")) ) {
	  /*
	   * we are in refresh mode via a click from the action in the table
	   */
	   groupConfigurationDebug.log(5,
		              "[replicateAgentCfgSource.jsp] PROCESSING REFRESH");
		  
	   

	  /*
	   * Remember who was selected, we will need to reselect this after the refresh
	   */
	  onEnterSelectedDeviceKey = gcBean.getSelectedDeviceKey();
	  // The key is captured before the bean is re-initialized further down, so the same device can
	  // be found again even if its row moves.
	  refreshMode = true;
	  groupConfigurationDebug.log(5,
        "[replicateAgentCfgSource.jsp]"+
        "onEnterSelectedDeviceKey="+onEnterSelectedDeviceKey);
	  // The selected device is looked up by key. A trust request is made only when a node comes
	  // back for that key.
	  MxNode dev = MxNodeController.getDefaultControllerNoEx().getNodeByKey(onEnterSelectedDeviceKey);
	  if (dev != null) {
		  DetermineTrustStatus.makeTrustRequest( dev);
	  }
  }
 
  /*
   * If we are not coming in via a previous button or not a POST, get the htm file
   * default parameters
   */
  boolean viaPrevious = (request.getParameter("prev") != null);
  // Initialization runs only for a GET that did not arrive via the previous button; the refresh
  // GET produced by refreshTable also passes through here. POSTs and "prev" navigations keep the
  // bean's current state.
  if (!viaPrevious && !request.getMethod().equals("POST")) {
    groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] Initialize the Bean (Mmmmm....Beans....)");
    if (!gcBean.initialize(loginBean, (GCTaskModel) inst.getTaskUserParameters())) {
        // When initialize reports false, the request is forwarded to the error page with the
        // noPossibleSources key, and the return stops this page from writing anything after the
        // forward.
        String targetPage = "replicateAgentCfgError.jsp?gcError=GCSourceError.noPossibleSources&wiz=1"; 
        pageContext.forward(targetPage );
    	return;   	
    }
  }
  /*
   * Controller, table view must be set up here...
   */
  if (gcController.isFirstTime()) {
    // The first-time setup wires the selection model and view into the controller. It gives the
    // view the DOM id, names mySelectionChanged (defined in the page script) as the selection
    // callback, and uses this page's URI as the URL handler.
    groupConfigurationDebug.log(5,
                             "[replicateAgentCfgSource.jsp] First Time initialization of table view and controller");
    gcTableSelectionModel.setSelectionMode(0);
    gcTableView.setId(srcTableDomId);
    gcTableView.setOnSelectionChange("mySelectionChanged");
    gcTableView.setUrlHandler(request.getRequestURI());
    gcController.setSelectionModel(gcTableSelectionModel);
    gcController.setTableView(gcTableView);
  }
  // The model is fetched on every request, after any initialization above, so the table reflects
  // the bean's current device list. It is also passed to processPost on a POST.
  AbstractTableModel tableModel = gcBean.getGcDevsTableModel();
  gcController.setTableModelWithSorting(tableModel);
  // Built from the user's locale and time zone; it supplies the "last refresh" time shown above
  // the table.
  MxDateAndTime curTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());

      out.write("\n<HTML>\n<HEAD>\n    <TITLE>");
      out.print(gcBundle.getString("page.srcPick.title"));
      out.write("</TITLE>\n    <link href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css' rel='stylesheet' type='text/css'>\n    <script src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js' language='JavaScript' type='text/javascript'></script>\n    <script src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js' language='JavaScript' type='text/javascript'></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"useTools_replicateAgentSettings\");\n    </script>\n    ");
      // validate treats key code 13 (Enter) as a click on the Next button. It then defers to
      // isValidSystemNameChar, which comes from one of the included scripts.
      out.write("\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        function isSystemNameEmpty(sysName)\n        {\n            if ((sysName == null) || (sysName == \"\"))\n                return true;\n            else\n                return false;\n        }\n\n        function validate(e)\n        {\n            var charCode = e.which;\n            if (charCode == null)\n               charCode = event.keyCode;\n            if (charCode == 13)\n            {\n                btnNext = document.getElementById(\"nextBtn\");\n                if (btnNext != null)\n                {\n                    btnNext.click();\n                }\n            }\n\n            return isValidSystemNameChar(charCode);\n        }\n    </script>\n\n    <script language=\"JavaScript\" type=\"text/javascript\">\n\n        // The function called to perform selection change\n        function mySelectionChanged(szIdTable, iRow, bSelected)\n        {\n            // Disable the button\n            ourButtonManager.disableButtonById('nextBtn');\n\n            // Update the bean with\n");
      // A row selection disables Next and loads the bean-updater page into the hidden "action"
      // iframe with the zero-based row index. This is how the server-side bean learns the new
      // selection without reloading this page.
      out.write("            var iframe = document.getElementById(\"action\");\n            var url = \"replicateAgentCfgBeanUpdater.jsp?rowSelected=\" + iRow;\n            iframe.contentWindow.document.location.replace(url);\n        }\n\n        //this function doesn't appear to be used....\n        function enableNextButton()\n        {\n            ourButtonManager.enableButtonById('nextBtn');\n        }\n\n        var nextClickedOnce = false;\n        function nextButtonFunction()\n        {\n            var readyToProceed = true;\n            var rbName = document.getElementById(\"radByName\");\n            var rbList = document.getElementById(\"radByList\");\n            nextClickedOnce = true;\n\n            ourButtonManager.disableButtonById('nextBtn');\n            ourButtonManager.disableButtonById('prevBtn');\n\n            if ((rbName!= null) && rbName.checked)\n            {\n                var nodeName = document.getElementById(\"sourceSystemName\").value;\n                if (isSystemNameEmpty(nodeName))\n                {\n                    setReloadOnError(false);\n");
      out.write("                    readyToProceed = false;\n                    displaySrcNameError(\"");
      // The localized text is written into the script at render time, so the message shown in the
      // browser matches the user's bundle.
      out.print(gcBundle.getString("GCSourceError.noNameEntered"));
      out.write("\");\n                    //enableElement(\"nextBtn\");\n                    ourButtonManager.enableButtonById('prevBtn');\n                    giveFocus(\"sourceSystemName\");\n                }\n                else if (!isValidSystemName(nodeName))\n                {\n                    setReloadOnError(false);\n                    readyToProceed = false;\n                    displaySrcNameError(\"");
      out.print(gcBundle.getString("GCSourceError.invalidSourceName"));
      // showListFirstTime shows or hides both the device list and the refresh label, and disables
      // the name field while the list is shown. showList also updates the name error, but only
      // after Next has been clicked once.
      out.write("\");\n                    //enableElement(\"nextBtn\");\n                    ourButtonManager.enableButtonById('prevBtn');\n                    giveFocus(\"sourceSystemName\");\n                }\n\n            }\n            else if ((rbList!= null) && rbList.checked)\n            {\n                setReloadOnError(false);\n            }\n            return readyToProceed;\n        }\n\n        function showListFirstTime(state)\n        {\n            elListDiv = document.getElementById(\"srcSystemList\");\n            if (elListDiv != null)\n                elListDiv.style.display = state ? \"block\" : \"none\";\n\n            // Enable/Disable source input field\n            elSrcSys = document.getElementById(\"sourceSystemName\");\n            elSrcSys.disabled = state;\n\n            elRefreshDiv = document.getElementById(\"refreshLabel\");\n            if (elRefreshDiv != null)\n                elRefreshDiv.style.display = state ? \"block\" : \"none\";\n\n        }\n\n        function showList(state)\n        {\n            showListFirstTime(state);\n            if (nextClickedOnce)\n");
      out.write("            {\n                if (state)\n                {\n                    displaySrcNameError(\"\");\n                }\n                else\n                {\n                    if (isSystemNameEmpty(document.getElementById(\"sourceSystemName\").value))\n                       displaySrcNameError(\"");
      out.print(gcBundle.getString("GCSourceError.noNameEntered"));
      // updateTrust closes the popup, records the device id and sets updateTable to "true" in
      // hidden fields, then submits the form. That submit arrives at this page as a POST.
      out.write("\");\n                }\n            }\n        }\n\n        function displaySrcNameError(msg)\n        {\n            elErr = document.getElementById(\"nameErrorField\");\n            if (elErr != null)\n               elErr.innerHTML = msg;\n        }\n\n        function setAgentTrust(rowNum)\n        {\n            window.open(\"webAgentTrustCfg.htm?rowNum=\" + rowNum, \"webAgentTrustCfg\", \"width=800,height=600,status=yes,resizable=yes,menubar=no,toolbar=no\")\n        }\n\n        // This function is called by the agent cfg popup window (webAgentTrustCfg.jsp)\n        function updateTrust(launchedWindow, deviceIdToUpdate)\n        {\n            launchedWindow.close();\n\n            var el = document.getElementById(\"deviceIdToUpdate\");\n            if (el != null)\n               el.value=deviceIdToUpdate;\n\n            el = document.getElementById(\"updateTable\");\n            if (el != null)\n               el.value = \"true\";\n\n            var myForm = document.getElementById(\"gcSrcSystemForm\");\n            if (el != null)\n                myForm.submit();\n");
      out.write("        }\n\n        function refreshTable()\n        {\n            location.replace(location.href + \"&updateSelectedRow=1&entryOrList=list\");\n        }\n    </script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        function myOnLoad()\n        {\n            setTimeout(\"myOnResize()\", 500);\n        }\n\n        function myOnResize()\n        {\n            resize_w();\n        }\n\n        function resize_w()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n            MxTableSetWidth(\"");
      // Must match the id set on the table view in the first-time setup, otherwise the resize call
      // targets no table.
      out.print(srcTableDomId);
      out.write("\", w);\n        }\n    </script>\n\n");
      // Head content is written in this order: the begin marker, the button resources, the table
      // view's resources, then the end marker.
      MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
 gcTableView.dumpHeadContent(out); 
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\" onResize=\"myOnResize()\">\n    ");
      // Hidden iframe named "action"; mySelectionChanged loads the bean-updater page into it.
      out.write("\n    <iframe id='action' name='action' style='display:none; width:100%; height:100'\n            scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n    </iframe>\n\n    ");
 // At debug level 20 the bean's properties and the request parameters are written into the page
 // and also to the console.
 if(groupConfigurationDebug.check(20)) {
      gcBean.displayBeanPropsHtml(out);
      out.println("<BR>");
      gcBean.displayJspParamsHtml(request, out);
      gcBean.displayJspParamsToConsole(request);
    }

    // On a POST, earlier errors are cleared first so the bean holds only messages from this
    // submission. processPost then receives the selection model and table model used to read the
    // chosen row.
    if ( request.getMethod().equals("POST") ) {
      groupConfigurationDebug.log(5,
                                  "[replicateAgentCfgSource.jsp] PROCESSING HTTP POST");


      /* this is a POST */
      /* validation of the input */
      gcBean.clearAllErrorMessages();
      gcBean.processPost(request, out, gcTableSelectionModel, tableModel);
      
    }
    else {
      // On a GET the full wizard step is rendered, including any error messages left by the
      // previous POST.
      groupConfigurationDebug.log(5,
                                  "[replicateAgentCfgSource.jsp] PROCESSING HTTP GET (Page displaying normally)");
      // this is a GET

    //Include the most recent message(s) from the last POST to this page (if present)
	      out.write("\n        <script language=\"JavaScript\" type=\"text/javascript\">setWizardStepText(\"");
	      out.print(gcBundle.getString("page.srcPick.taskWizHeader"));
	      out.write("\");</script>\n        ");

	      if (gcBean.hasErrorMessages()) {
	        //Number of errors:
	        if (gcBean.getErrorMessageList().size() == 1) {
	          out.write("<div class=\"errorTextBold\">");
	          out.print(gcBundle.getString("GCSourceError.label.single"));
	          out.write(":</div>");
	          
	        }
	        else {
	          out.write("<div class=\"errorTextBold\">");
	          out.print(gcBundle.getString("GCSourceError.label.multiple"));
	          out.write(":</div>");
	          
	        }
	        gcBean.displayErrorMessagesInHtml(out);
	      }

		  /* The ints for rows are ZERO BASED */
		  	int index = gcBean.getSelectedRowIndex();
		  	// The index starts from the bean's stored row and may be replaced below. Row indexes
		  	// are zero-based.
		  	groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] Handling source system preselection method...initializing index to " + index);
		  	// entryOrList is later compared with equalsIgnoreCase, so the bean must return a
		  	// non-null value here.
		  	String entryOrList = gcBean.getEntryOrList();
		  	String srcSysNameFromTaskModel = gcBean.getSourceSystemName();
		    groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] " +
			               "srcSysNameFromTaskModel = "+srcSysNameFromTaskModel);

		    // The index source is chosen in this order: in a refresh, the remembered device key;
		    // otherwise the source name from the task model; otherwise, in edit mode, the bean's
		    // source system id. If none apply, the bean's stored row index is kept.
		    if (refreshMode) {
		    	/*
		    	 * This is a 'refresh' so we might have a new index for this system
		    	 */
		        index =gcBean.getIndexFromDeviceKey(onEnterSelectedDeviceKey);
	                groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp]" +
			            "...REFRESH...index="+index);
		        // A non-empty entryOrList parameter overrides the bean's value. The refreshTable
		        // script always sends "list", so a refresh reopens the list view.
		        String paramEntryMethod = request.getParameter("entryOrList");
		        if ( ( paramEntryMethod != null) && (!paramEntryMethod.equals(""))) {
		        	entryOrList = paramEntryMethod;
		      	}
		      	
		    } else {
		        if  ( srcSysNameFromTaskModel != null) {
		        	/* we have a source name from the task, we need to 
		        	 * locate this source 
		        	 */
		        	index = gcBean.getIndexFromDeviceName(srcSysNameFromTaskModel);
		        	groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] " +
				               "...LOAD FROM TASK MODEL (PREV MODE)...index="+index);
		        } else if (gcBean.isEditMode()) {
			        	/* we are in EDIT mode ie have a selected device key
			        	 * and looking at the table and getting the row index which corresponds 
			        	 * to this device
			        	 */
			        	int selDvcKey = gcBean.getSourceSystemId();
			        	index = gcBean.getIndexFromDeviceKey(selDvcKey);
			        	groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp]" +
					            "...EDIT MODE...index="+index);
		       
		        }
		      }

			
			
		    //In case we're coming here via an edit or a prev, we want to select
		    // the row in the table that corresponds to the source system
		    // fall back to the first row in the table if no matching row was found (index < 0)
		    if (index < 0) {
		    	// A negative index highlights row 0 in the table without telling the bean. Only a
		    	// non-negative index is passed to selectSourceDeviceRow. For example, a device
		    	// name with no matching row gives a negative index, so row 0 is shown selected
		    	// while the bean's selection is unchanged.
		    	index = 0;
		    } else {
		    	gcBean.selectSourceDeviceRow(index);
	
		    }
		    groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] " +
		  			           "Preselecting row index = "+ index);
		    // The selection model is set after the index is final, so the table dumped below shows
		    // this row as selected.
		    groupConfigurationDebug.log(5, "[replicateAgentCfgSource.jsp] " +
		       			           "... entryOrList = "+ entryOrList);
		        
		    //Do select it now
		    gcTableSelectionModel.setSelectedIndex(index, true);
		    
		
     // The form posts back to this page. Its hidden updateTable and deviceIdToUpdate fields stay
     // empty unless updateTrust fills them, and the radio button that matches entryOrList
     // (compared ignoring case) is pre-checked.
     out.write("\n\n        <form action=\"replicateAgentCfgSource.jsp\" method=\"post\" name=\"gcSrcSystemForm\" id=\"gcSrcSystemForm\">\n            <input type=\"hidden\" value=\"\" name=\"updateTable\" id=\"updateTable\">\n            <input type=\"hidden\" value=\"\" name=\"deviceIdToUpdate\" id=\"deviceIdToUpdate\">\n            <input type=\"radio\" name=\"nameMethod\" value=\"entry\" id=\"radByName\" onClick=\"showList(false)\" ");
      out.print(entryOrList.equalsIgnoreCase("entry") ? "checked" : "");
      out.write("><label for=\"radByName\">");
      out.print(gcBundle.getString("page.srcPick.radio.byName"));
      out.write(": </label>\n            <input type=\"text\" size=\"16\" name=\"sourceSystemName\" id=\"sourceSystemName\" maxlength=\"");
      // Caps the typed source system name at 256 characters in the browser.
      out.print(256);
      out.write("\" value=\"");
      // The name is escaped because it is placed inside a double-quoted attribute. The timeStamp
      // below is escaped the same way for its single-quoted attribute.
      out.print(escapeHtml(gcBean.getSourceSystemName()));
      out.write("\">\n            <span class=\"errorTextBold\" id=\"nameErrorField\"></span><BR>\n            <input type=\"radio\" name=\"nameMethod\" value=\"list\" id=\"radByList\" onClick=\"showList(true)\" ");
      out.print(entryOrList.equalsIgnoreCase("list") ? "checked" : "");
      out.write("><label for=\"radByList\">");
      out.print(gcBundle.getString("page.srcPick.radio.fromList"));
      out.write("</label><br><br>\n            <input type='hidden' id='timeStamp' name='timeStamp' value='");
      out.print(escapeHtml(timeStamp));
      out.write("'>\n        </form>\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"refreshLabel\">\n        <tr>\n            <td align=\"right\">\n                <a href=\"javascript:refreshTable()\">");
      out.print(gcBundle.getString("tree.label.lastRefresh"));
      out.write("</a>:\n                ");
      // Shows the render time in the user's locale and time zone, next to the link that triggers
      // refreshTable.
      out.print(curTime.getCurrentDateTimeStringSIMFormat());
      out.write("\n            </td>\n        </tr>\n        </table>\n        <div id=\"srcSystemList\" style=\"width:100%; ");
      // This compares the bean's own value, case-sensitively, against "list". The
      // showListFirstTime call after the form re-applies visibility from the radio state once the
      // page loads.
      out.print(gcBean.getEntryOrList().equals("list") ? "" : "display:none;");
      out.write("\">\n        ");
 // The height must be set before dumpWholeTable, since the table is written out in that call.
 gcTableView.setHeight("225"); gcTableView.dumpWholeTable(out); 
      // These calls use functions from the included wizard scripts. They register the form that
      // the wizard buttons submit, draw the buttons, and then sync the list's visibility with the
      // radio buttons.
      out.write("\n        </div>\n        <br>\n        <script>\n            setFormSubmitName(\"gcSrcSystemForm\");\n            displayTaskWizardButtons();\n\n            // Display the list if the proper radio button is selected\n            showListFirstTime(radioSelected(\"radByList\"));\n        </script>\n\n        ");
 // When the bean reports invalid data, focus moves to the name field so the user can correct it.
 if (!gcBean.isDataValid()) { 
      out.write("\n            <script>giveFocus(\"sourceSystemName\");</script>\n            ");
 }  // endif data valid
		
		  
    } //else

      out.write('\n');
      out.write('\n');
      MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</BODY>\n</HTML>\n");
 
} 
    catch (Throwable t) {
      // A SkipPageException ends the page quietly. For any other throwable, buffered output is
      // discarded, if any, before the page context handles the exception.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is always returned to the factory, whether the page completed, returned
      // early, forwarded or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
