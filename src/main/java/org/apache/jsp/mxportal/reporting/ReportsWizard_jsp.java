/*
 * Renders the report wizard page, which is used both to create a report and to edit an existing
 * one. Each request first finds or creates a set of session-scoped beans. It checks the login,
 * takes a fresh time stamp and gets the wizard instance for that stamp, then copies request
 * parameters into the config bean. In edit mode it loads the report picked in the manage-reports
 * table and rebuilds that report's targets in the instance's own selection; in new mode it resets
 * the report and reads the login selection. It then writes HTML and script that hold the report
 * state and host the target selection page in an iframe, whose Next button calls back into this
 * page to open the config step.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.reporting.ReportItemTreeBuilder;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.reporting.ReportsConfigBean;
import com.hp.mx.portal.reporting.ReportsManageBean;
import com.hp.mx.portal.taskandjob.MxCollectionExpander;
import com.hp.mx.portal.taskandjob.MxListToSystemNames;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.net.URLEncoder;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class ReportsWizard_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.lang.String getServletInfo() {
    return "Nimbus Reports Wizard Page";
  }

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  private static String jsString(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default:
          if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
            sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

  /**
   * Replaces the five markup-significant characters with entities, and returns null for null. It
   * is used before jsString wherever text reaches document.writeln, because that text is parsed as
   * HTML.
   */
  private static String htmlText(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Runs the whole page in a single try block. Any throwable, including one from the bean calls,
   * goes to the page's error handling, and the page context is always released in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page URL is given; a session is required, with an 8192-byte buffer that flushes
      // automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n");

  //
  // Initialize  Reports Config Bean
  //
  ReportsConfigBean reportsConfigBean= null;
  // Locking the session makes the look-up-then-create step atomic, so two concurrent requests in
  // one session cannot each create a bean and overwrite each other's. Every session bean below
  // follows the same pattern.
  synchronized(session) {
    reportsConfigBean = (ReportsConfigBean) _jspx_page_context.getAttribute("reportsConfigBean", PageContext.SESSION_SCOPE);
    if (reportsConfigBean == null) {
	reportsConfigBean = new ReportsConfigBean();
      _jspx_page_context.setAttribute("reportsConfigBean", reportsConfigBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

  //
  // Initialize the Nimbus " Login Bean"
  //
  MxLoginBean loginBean = null;
  synchronized(session) {
    loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null) {
	loginBean = new com.hp.mx.portal.ui.MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

  //
  // Instantiate and process the Nimbus " Manage Reports Bean"
  //
  ReportsManageBean manageReportsBean = null;
  synchronized(session) {
    manageReportsBean = (ReportsManageBean) _jspx_page_context.getAttribute("manageReportsBean", PageContext.SESSION_SCOPE);
    if (manageReportsBean == null) {
	manageReportsBean = new ReportsManageBean();
      _jspx_page_context.setAttribute("manageReportsBean", manageReportsBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

    // This selection model is shared in the session with the manage-reports table, and edit mode
    // reads the chosen row from it.
    MxDefaultTableSelectionModel manageReportsSelectionModel = null;
    synchronized(session) {
    	manageReportsSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("manageReportsSelectionModel", PageContext.SESSION_SCOPE);
    	if (manageReportsSelectionModel == null) {
    	    manageReportsSelectionModel = new MxDefaultTableSelectionModel();
    	    _jspx_page_context.setAttribute("manageReportsSelectionModel", manageReportsSelectionModel,	PageContext.SESSION_SCOPE);
    	}
        }
      out.write('\n');

    //
    // Instantiate the task wizard object if necessary, and save it in the session.
    //
    MxTaskWizard taskWizardBean = null;
    synchronized(session) {
  	taskWizardBean= (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
  	if (taskWizardBean== null) {
            taskWizardBean= new MxTaskWizard();
            _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
    }
      out.write('\n');

    //
    // Instantiate the tree object if necessary, and save it in the session.
    //
    ReportItemTreeBuilder treeData = null;
    synchronized(session) {
        treeData = (ReportItemTreeBuilder) _jspx_page_context.getAttribute("treeData", PageContext.SESSION_SCOPE);
        if (treeData == null) {
            treeData= new ReportItemTreeBuilder();
            _jspx_page_context.setAttribute("treeData", treeData, PageContext.SESSION_SCOPE);
       }
    }
      out.write('\n');

  //
  // Initialize "Selection Bean"
  //
  MxObjSelections selectionBean = null;
  synchronized(session) {
    selectionBean = (com.hp.mx.portal.core.MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
    if (selectionBean == null) {
	selectionBean = new com.hp.mx.portal.core.MxObjSelections();
      _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write("\n\n ");
 MxBean.jspInit(request, response); 

    DebugSubsystem reportDebug = DebugOutput.getDebugSubsystem("Reports");
    // When the logout check is true the method returns here with nothing more rendered; the
    // finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

    // Every request takes a new stamp. When no instance exists for it, initTargetSelection is
    // called with that stamp and the lookup is repeated. The stamp is then sent to the browser in
    // both frame URLs and in the unload handler, which ties this page and the target selection
    // page to one wizard instance.
    String timeStamp = taskWizardBean.getNewTimeStamp();
    MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp );     
    if (inst== null)
    {
	// Initialize Selection For target selection bean
	taskWizardBean.initTargetSelection(selectionBean, loginBean, false, timeStamp, -1, "true");
	inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp ); 
	DebugOutput.log(reportDebug, 15, "ReportsWizard init new taskwizardbean\n");	
    }

    // myGlobal belongs to this wizard instance and is rebuilt in edit mode; global belongs to the
    // login, and only its size is read, in new mode.
    MxObjSelections myGlobal = (MxObjSelections)(inst.getSelectionBean());
    MxObjSelections global = (MxObjSelections)(loginBean.getSelectionBean());

  
      out.write("\n  ");
      // Copies every request parameter whose name matches a bean property onto reportsConfigBean.
      // The explicit setters further down run later, so they override any value set here for the
      // menu flag, the format or the function.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("reportsConfigBean"), request);
      out.write('\n');
      out.write(' ');
 
    DebugOutput.log(reportDebug, 15, "**********ReportWizard starts here********locale = " + loginBean.getLocale() );

    int uPrivilege  = 0;
    int selectionType=0;
    MxObjectID   selectionID=null;

    // uPrivilege stays 0 unless the user holds the secured-data privilege. The value is passed to
    // buildTree, so the item tree depends on it.
    if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE)) {
        uPrivilege = MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE.getPrivilegeCode();
    }
  
    DebugOutput.log(reportDebug, 15, " ReportWizard user privilege = "+ uPrivilege);

    ReportsConfigBean bean = reportsConfigBean;
    bean.instance();   

    // Initialize Reports Config Bean
    if (reportsConfigBean.isFirstTime()) {
	DebugOutput.log(reportDebug, 15, "ReportWizard: first time to call reportsConfigBean");
	reportsConfigBean.setFirstTime(false);
	reportsConfigBean.setLoginBean(loginBean);
	reportsConfigBean.init(loginBean.getLocale());
    }
    else
    {
	DebugOutput.log(reportDebug, 15, "ReportWizard: Not first time to call reportsConfigBean");
    }


    // Initialize Manage Reports Bean
    if (manageReportsBean.isFirstTime()) {
        manageReportsBean.setFirstTime(false);
        manageReportsBean.initBean( out , loginBean);
    }


  // For report new and edit
  String rFunction = request.getParameter( "rFunction" );  

  // Missing or empty gives true, any case of "true" gives true, and any other text such as "no"
  // gives false. The flag is printed into several scripts below that control the header, the help
  // topic and scrolling.
  String mString = request.getParameter("bReportMenu");
  if ((mString  !=null)&&(mString.length()>0))
  {    
      if (mString.compareToIgnoreCase("true")==0)
        reportsConfigBean.setReportMenu(true);
      else
        reportsConfigBean.setReportMenu(false);
  }
  else
      reportsConfigBean.setReportMenu(true);
  // The format is reset to 0 on every request, so the script variable reportFormat always starts
  // as "0".
  reportsConfigBean.setReportFormat(0);

  reportsConfigBean.setFunction(rFunction);
  treeData.buildTree(uPrivilege, loginBean.getLocale());
  DebugOutput.log(reportDebug, 15, "@@@@@@ReportWizard: rebuild the tree \n");
   
    // Only "edit", in any letter case, takes this branch; null, "new" and any other value take the
    // new-report branch.
    if("edit".equalsIgnoreCase(rFunction))
    {    
        // Get selection set from selected Report Object
        reportsConfigBean.setTargetSelected(true);
        reportsConfigBean.setNewSelection(false);
        reportsConfigBean.setCurrentSelectionType(0);
        reportsConfigBean.setCurrentSelectionID(null);

        // The first selected index in the shared table model gives the row of the report to edit.
        int iRow = manageReportsSelectionModel.getSelectedIndices()[0];
        DebugOutput.log(reportDebug, 15, "ReportWizard: row =" +iRow);

        MxReport reportObj = (MxReport) manageReportsBean.getReportObject(iRow);
        // When the row has no report, an alert (code 11) is written and the parent is sent to
        // ManageReports.jsp. The rest of the page is still rendered.
        if(reportObj==null)
        {
  	  boolean bRet = reportsConfigBean.alert(out, 11);
  	  DebugOutput.log(reportDebug, 15, "ReportWizard: Edited report does not exit. - bRet = "+ bRet);
	  manageReportsBean.showParentLocation(out,"ManageReports.jsp");
        }
        else
        {
	    reportsConfigBean.setReportObject(reportObj);
 	    // The selection ID and type are read only after setReportObject, which is the order these
 	    // reads need.
 	    selectionID = reportsConfigBean.getSelectionID();
 	    selectionType = reportsConfigBean.getSelectionType();
	    String tempStr = reportsConfigBean.getUpdatedAttributes();

	    // Both selections are cleared before the rebuild, so the edited report's targets are not
	    // merged with leftovers from an earlier wizard run.
	    myGlobal.clearEverything();
	    inst.clearWizardSelections();

	    // Type 1 adds a query by key, 4 expands a collection into its member objects, 3 adds the
	    // collection itself, and 2 resolves a system list to node names. Any other type leaves the
	    // selection empty.
	    if (selectionType==1)
	    {
		myGlobal.addQuery(selectionID.getKey());
	    }        
	    else if (selectionType==4)
	    {
		DebugOutput.log(reportDebug, 15, "ReportsWizard edit mix selection");
		MxCollectionExpander expander = new MxCollectionExpander(loginBean);
		expander.setCollection(selectionID);
		MxObjList oList = expander.getCollectionMembersObjList();
		// An empty or null member list adds nothing.
		if (oList!=null && oList.size()>0)
		{
		    myGlobal.addObjList(oList);
	            DebugOutput.log(reportDebug, 15, "ReportsWizard mix selection size=" + oList.size());
		}
	    }
	    else if  (selectionType==3)
	    {
		MxCollectionClient collectionClient = loginBean.getCollectionClient();
		myGlobal.addCollection(collectionClient.getCollection(selectionID));
	        DebugOutput.log(reportDebug, 15, "ReportsWizard edit collection selection");
	    }
	    else if (selectionType==2)
	    {
	        DebugOutput.log(reportDebug, 15, "ReportsWizard edit node selection");

	        MxListToSystemNames names = new MxListToSystemNames( loginBean,selectionID);
	        if (names!=null)
	        {
	  	    DebugOutput.log(reportDebug, 15, "ReportsWizard edit get nodes \n ");
	            // Each entry is a node or host name that is looked up on its own. A lookup that
	            // throws skips that name and the loop goes on to the next.
	            List nList = names.executeQuery();
	            if (nList!=null && nList.size()>0)
		    {
			DebugOutput.log(reportDebug, 15, "ReportsWizard edit nodes size = " +nList.size());

		        MxNodeClient myNodeClient = loginBean.getNodeClient();
		        int i;
		        for(i=0;i<nList.size();i++)
		        {
		    	    try
		    	    {
		    		myGlobal.addNode(myNodeClient.getNodeByNodeOrHostName((String)nList.get(i) , false));	
		    	    }catch(Throwable e)
		    	    {
		            }
		        }
		    }
	        }
	        else
	        {
	  	  DebugOutput.log(reportDebug, 15, " ReportConfigFunctions query to node system failed");
	        }
	    }
        }
    }
    else  // "new"
    {
        // Reset the report object for a new report
        reportsConfigBean.resetReportObj();
	reportsConfigBean.setNewSelection(true);
	reportsConfigBean.setSelectionType(0);
	reportsConfigBean.setSelectionID(null);
        reportsConfigBean.setCurrentSelectionType(0);
        reportsConfigBean.setCurrentSelectionID(null);
        
	reportsConfigBean.setReportGUID(null);
	// Get selection set from "global" selection bean 
  	if (global.getObjList().size()==0)
	{
  	   reportsConfigBean.setTargetSelected(false);
	   DebugOutput.log(reportDebug, 15, "ReportsWizard  new report without target selection");
	}
  	else
  	{
	   reportsConfigBean.setTargetSelected(true);
	   DebugOutput.log(reportDebug, 15, "ReportsWizard  new report target selected");
  	}
    }
    
    String reportNameDisp = 	manageReportsBean.getReportDisplayName(reportsConfigBean.getReportName());
    // Long names are cut for display. For example, an 85-character name keeps its first 70
    // characters plus "...", 73 in total. A null name passes through unchanged.
    if (reportNameDisp!=null && reportNameDisp.length()>70)
    {
	reportNameDisp = reportNameDisp.substring(0,70);
	reportNameDisp += "...";
    }

    DebugOutput.log(reportDebug, 15, " ReportWizard reportNameDisp ="+ reportNameDisp);
    // The updated attributes are fetched here only to be logged.
    String tempStr = reportsConfigBean.getUpdatedAttributes();
    DebugOutput.log(reportDebug, 15, "reportsWizard update report= " +tempStr+"\n\n");


      out.write('\n');
      // Every resource path in this page is built on the fixed prefix "/mxportal".
      out.write("\n<html>\n<head>\n<TITLE></TITLE>\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n\n<script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/targetSelection.js'></script>\n<script language=\"javascript\" type=\"text/javascript\"src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" ></script>\n<script language='javascript' type='text/javascript'>\n    var reportName = \"");
      // Text fields go through jsString before being placed in string literals. The format and the
      // new-selection flag are printed raw because they are a number and a boolean.
      out.print(jsString(reportsConfigBean.getReportName()));
      out.write("\";\n    var itemList = \"");
      out.print(jsString(reportsConfigBean.getItemList()));
      out.write("\";\n    var itemIdList = \"");
      out.print(jsString(reportsConfigBean.getItemIdList()));
      out.write("\";\n    var viewOption = \"");
      out.print(jsString(reportsConfigBean.getViewOption()));
      out.write("\";\n    var reportFormat = \"");
      out.print(reportsConfigBean.getReportFormat());
      out.write("\";\n    var bNewSelection = ");
      out.print(reportsConfigBean.isNewSelection());
      // gotoReportWizard points the wizard iframe at ReportsConfig.jsp, passing the name, item
      // IDs, view option, format, new-selection flag, any remembered save-button state and the
      // time stamp. It clears both save flags after navigating. The setters let the config page
      // push its current values back into these variables.
      out.write(";\n    var bFirst = true;\n    var bPrevButton = false;  // display wizard from prev button of report config page\n    var bSaveButtonUp = false; // click on prev button and the save button already enabled, have to remember\n    var bSaveButtonDown = false; // click on prev button and the save button already disabled, have to remember\n\n\n    function gotoReportWizard()\n     {\n        var iframe = document.getElementById(\"wizardPageFrame\");\n        if (iframe != null)\n        {\n            var str = \"../reporting/ReportsConfig.jsp?QueryId=0\";\n            str += \"&RName=\"+encodeURIComponent(reportName);\n            str += \"&Itms=\"+itemIdList;\n            str += \"&vO=\"+viewOption;\n            str += \"&rF=\"+ reportFormat;\n            str += \"&fromWizard=1\";\n            str += \"&bNewSelection=\"+bNewSelection;\n            if (bSaveButtonUp == true)\n               str += \"&saveButtonUp=1\";\n            if ((bNewSelection == false )&& (bSaveButtonDown == true))\n               str += \"&saveButtonDown=1\";\n\n             // add timestamp\n");
      out.write("             str += \"&timeStamp=");
      out.print(timeStamp);
      out.write("\";\n\n            //alert(\"ReportsWizard new Url = \"+str);\n            iframe.contentWindow.document.location.replace(str);\n            bSaveButtonUp = false;\n            bSaveButtonDown = false;\n       }\n        return;\n        }\n    function setReportName(rName)\n    {\n      reportName = rName;\n      return;\n    }\n\n    function setItemList(iList)\n    {\n      //itemList = iList;\n      itemIdList = iList;\n      return;\n    }\n    function setViewOption(vOption)\n    {\n      viewOption = vOption;\n      return;\n    }\n    function setReportFormat(rFormat)\n    {\n      reportFormat = rFormat;\n      return;\n    }\n    function setSaveButtonUp(bFlag)  // click on prev button and the save button already enabled, have to remember\n    {\n      bSaveButtonUp = bFlag;\n      return;\n    }\n    function setSaveButtonDown(bFlag)  // click on prev button and the save button already enabled, have to remember\n    {\n      bSaveButtonDown = bFlag;\n     return;\n    }\n    function setNewSelection(bNew)  // Pickup newSelection flag from config page\n");
      out.write("    {\n        bNewSelection = bNew;\n    }\n    function setPrev(bPrev)\n    {\n      bPrevButton = bPrev;\n      if (");
      out.print(reportsConfigBean.getReportMenu());
      // selectionFull ignores the first "selected" report, which happens while the page loads. A
      // report that follows the previous button is treated as not selected, and any other
      // selection marks the selection as new. The step heading is then updated.
      out.write(" == false)\n          parent.scrollTo(0, 400);\n\n      return;\n    }\n    function selectionFull(bSelected)  // target selection page inform us about target selection changed\n    {\n      var stepObj = document.getElementById(\"wizStep\");\n      if (stepObj != null)\n       {\n         if (bSelected)\n          {\n           if (bFirst == true)\n           {\n               bFirst = false\n               return;\n           }\n           else if (bPrevButton == true)\n           {\n             bPrevButton = false;\n             bSelected = false;\n            }\n           else\n            {\n               bNewSelection = true;\n           }\n           stepObj.innerHTML = \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_STEP1_V"));
      out.write("\";\n          }\n         else\n           stepObj.innerHTML = \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_STEP1_S"));
      out.write("\";\n      }\n      return;\n    }\n\n</script>\n<script language='javascript' type='text/javascript'>\nif (");
      out.print(reportsConfigBean.getReportMenu());
      out.write(" == false)\n    document.writeln(\"<HR class='mx-hr'>\");\n</script>\n");
      MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      // When the page unloads, the wizard's time stamp is passed to removeInstance.
      out.write("\n</head>\n<body onUnload='removeInstance(");
      out.print(timeStamp);
      out.write(")'>\n<script language='javascript' type='text/javascript'>\nif (");
      out.print(reportsConfigBean.getReportMenu());
      out.write(" == true)\n   MxPortalWorkspaceSetHelpTopic(\"feature_report_add\");\n\n</script>\n<table border='0' cellspacing='0' cellpadding='0'>\n<script language='javascript' type='text/javascript'>\n\n  if (");
      out.print(reportsConfigBean.getReportMenu());
      out.write(" == false)\n  {\n    document.writeln(\" <tr><td><font id='wizTitle' class='mx-subheader-nosep'>\");\n    if (");
      out.print(reportsConfigBean.getEdit());
      out.write(" == false)\n    {\n       document.writeln(\"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_NEW"));
      out.write("\");\n       document.writeln(\"</font>&nbsp;&nbsp;<font id='wizTitle1' class='mx-subheader-nosep'>       \");\n    }\n    else\n    {\n      document.writeln(\"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_EDIT"));
      out.write("\");\n      document.writeln(\"</font>&nbsp;&nbsp;<font id='wizTitle1' class='mx-subheader-nosep'>       \");\n      document.writeln(\"");
      out.print(jsString(htmlText(reportNameDisp)));
      out.write("\");\n    }\n   document.writeln(\" </font></td></tr><tr><td><br> </td></tr>\");\n  }\n\n</script>\n\n<tr><td nowrap><font id='wizStep' class='mx-subheader-nosep'>\n<script language='javascript' type='text/javascript'>\n\nif (");
      // Picks the first step heading from the flag set by the edit or new branch above.
      out.print(reportsConfigBean.isTargetSelected());
      out.write(" == true)\n    document.writeln(\"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_STEP1_V"));
      out.write("\");\nelse\n    document.writeln(\"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_STEP1_S"));
      out.write("\");\n\n</script>\n</font></td></tr></table>\n<br>\n\n");

    String snapOff = request.getParameter("snapoff"); 
	// The target selection page gets a URL-encoded Next label and a button function that calls
	// parent.gotoReportWizard, which links the two frames. It also gets the list type, the shared
	// time stamp and the snapoff parameter.
	StringBuffer url = new StringBuffer(100);
	url.append("/mxportal");
	url.append("/taskandjob/targetSelection.jsp");
	url.append( "?btn2Text=");
	url.append(URLEncoder.encode(reportsConfigBean.getResString("BUTTON_NEXT_LABEL"),"UTF-8"));
	url.append("&btn2Function=parent.gotoReportWizard()");
	url.append("&listType=systemLists");
	url.append("&timeStamp=");
	url.append(timeStamp);
	url.append("&snapoff=");
	// encode the request value so it cannot break out of the src attribute
	url.append(snapOff == null ? snapOff : URLEncoder.encode(snapOff, "UTF-8"));

    

      out.write("\n\n<iframe id='wizardPageFrame' name='wizardPageFrame' style='position:relative; visibility:visible; width:100%; height:1100'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print(url.toString());
      out.write("'>\n</iframe>\n<iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n        scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      out.write("/home/MxBlank.html'>\n</iframe>\n\n<script language='javascript' type='text/javascript'>\n    if (");
      out.print(reportsConfigBean.getReportMenu());
      // With the menu hidden, the parent frame is resized to this page. A height under 100 has 900
      // added, so 60 becomes 960, and the parent is then scrolled to its frame height minus the
      // page height minus 100.
      out.write(" == false)\n    {\n        var pageHeight  = document.body.scrollHeight;\n        if (pageHeight < 100)\n            pageHeight += 900;\n        parent.setFrmDisplayHeight(pageHeight);\n        var scrollHeight = parent.getFrmDisplayHeight();\n        parent.scrollTo(0, scrollHeight - pageHeight-100);\n\n    }\n</script>\n");
  MxHtmlUtil.dumpBodyEnd(out);  
      out.write("\n</body>\n</html>\n\n");
      out.write('\n');
      out.write('\n');
      out.write('\n');
    } catch( Throwable t ) {
      // A SkipPageException ends the page without error handling. Any other throwable discards
      // buffered output, when there is any, and is handed to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if( out != null && out.getBufferSize() != 0 )
          out.clearBuffer();
        if( _jspx_page_context != null )
          _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early return after the logout check, so the page
      // context is always released.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
