/*
 * Runs the licensing step of a task wizard. It checks which of the wizard's target nodes hold a
 * license for a product and reports how many seats are free. It also lets the user choose
 * unlicensed nodes to license, or moves the wizard on. Seven session-scoped beans are shared
 * across requests: the table model, view, controller and selection, the login bean, the wizard
 * bean and lmBean. The lmBean index counter marks the first visit, when the target list is rebuilt
 * from the wizard instance. Browser-side script compares selections with the free seat count and
 * sends the chosen nodes to an update page, which can return with reqType=applylicense and the
 * iExp/iRet counts. A GET with rows to show renders the table; otherwise the licensed targets are
 * kept and the wizard loads its next step.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.taskandjob.MxListToSystemNames;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.util.List;
import java.util.ListIterator;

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

/**
 * Page servlet: the container calls _jspService once per request, and every piece of state that
 * must outlive a request lives in session attributes, not in fields.
 */
public final class lm_005fvalidateLicenseTW_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Every exit path, including the early returns for logout, missing privilege and
   * controller-handled requests, still passes through the finally block that releases the page
   * context.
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
      // The arguments request a session, which the session-scoped beans below require, and an
      // 8192-character buffer with auto-flush. No error page is given.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Output stays in the buffer at this point, so a later pageContext.forward can still discard
      // it without an IllegalStateException.
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");

    // Each bean is looked up and created under a lock on the session, so two concurrent requests
    // from one session cannot each store their own instance. The same pattern repeats for the six
    // beans that follow.
    com.hp.mx.html.table.MxDefaultTableSelectionModel validateSelectionModel = null;
    synchronized (session) {
      validateSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("validateSelectionModel", PageContext.SESSION_SCOPE);
      if (validateSelectionModel == null){
        validateSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("validateSelectionModel", validateSelectionModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    com.hp.mx.html.table.MxTableView2 validateTableView = null;
    synchronized (session) {
      validateTableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("validateTableView", PageContext.SESSION_SCOPE);
      if (validateTableView == null){
        validateTableView = new com.hp.mx.html.table.MxTableView2();
        _jspx_page_context.setAttribute("validateTableView", validateTableView, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    com.hp.mx.html.table.MxTableController validateTableController = null;
    synchronized (session) {
      validateTableController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("validateTableController", PageContext.SESSION_SCOPE);
      if (validateTableController == null){
        validateTableController = new com.hp.mx.html.table.MxTableController();
        _jspx_page_context.setAttribute("validateTableController", validateTableController, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    // A Swing DefaultTableModel is used only as a row and column store. lmBean fills it, and the
    // HTML table view renders it.
    javax.swing.table.DefaultTableModel validateTableModel = null;
    synchronized (session) {
      validateTableModel = (javax.swing.table.DefaultTableModel) _jspx_page_context.getAttribute("validateTableModel", PageContext.SESSION_SCOPE);
      if (validateTableModel == null){
        validateTableModel = new javax.swing.table.DefaultTableModel();
        _jspx_page_context.setAttribute("validateTableModel", validateTableModel, PageContext.SESSION_SCOPE);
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

    MxTaskWizard taskWizardBean = null;
    synchronized (session) {
      taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
      if (taskWizardBean == null){
        taskWizardBean = new MxTaskWizard();
        _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    // The local variable shares the class name. From here on, lmBean refers to the session
    // instance, not to the type.
    lmBean lmBean = null;
    synchronized (session) {
      lmBean = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
      if (lmBean == null){
        lmBean = new lmBean();
        _jspx_page_context.setAttribute("lmBean", lmBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    out.write('\n');

      MxBean.jspInit( request, response );

      out.write('\n');
      out.write('\n');
      // Copies every request parameter onto the lmBean setter of the same name. This is how values
      // such as the time stamp read on the next lines can arrive from the request.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect((java.lang.Object) _jspx_page_context.findAttribute("lmBean"), request);
      out.write('\n');
      out.write('\n');


      /**
       * Stop here if the session has logged out.
       */
      if ( loginBean.checkLogoutConditionForWebPage(pageContext) )
         return;

      /**
       * Parse and validate inputs.
       */
      String timeStamp = lmBean.getTimeStamp();
      // The wizard instance is looked up by time stamp and used without a null check. If no
      // instance matches, the first call on inst throws, and the outer catch hands the error to
      // handlePageException.
      MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);

	    /**
      * Authorize the user.
      */
      if ( true != loginBean.getMxUser().hasPrivilege(lmBean.getPrivRqd()) )
      {
        out.write( "\n        ");
        pageContext.forward( MxOptions.getNotPrivUrl() );
        return;
      }


      // used only for this specific page
      lmBean.initBean(out,loginBean);
      String reqMethod = request.getMethod();
      // Defaults to "there" when the parameter is absent. Only the value "applylicense" changes
      // behaviour further down.
      String reqType = "there";
      if ( null != request.getParameter("reqType") )
      {
         reqType = request.getParameter("reqType");
      }
      lmBean.myDebug(0, "lm_validate Method=" + reqMethod + ", reqType=" + reqType, "") ;
      int index      = 0;
      int numTargets = 0;

      // The counter rises on every request to this page within the session. Example: the first
      // request makes it 1 and rebuilds every list; returning from the update page makes it 2, so
      // the rebuild is skipped and the earlier lists are reused.
      lmBean.setIndexNum(lmBean.getIndexNum() + 1);
      lmBean.myDebug(0, "lm_validate licensed index=" + lmBean.getIndexNum(), "") ;
      if ( 1 == lmBean.getIndexNum() )
      {
         lmBean.myDebug(0, "lm_validateLicense, get target list first time", "") ;
         lmBean.clearLicenseList();
         lmBean.clearJustLicensedList();
         lmBean.clearWorkList();
         lmBean.clearDisplayList();
         lmBean.setMsgHeader(lmBean.getResString("MSG_VALIDATE_LICENSED_NODES","Licensed Nodes: "));
         lmBean.setLicensedNodes( lmBean.getMsgHeader() );

         // Selection type 2 supplies node objects directly. Type 1 supplies a saved list ID that
         // is resolved to system names by a query. Any other type adds no nodes.
         if ( inst.getSelectionType() == 2)
         {
            MxObjList oList = inst.getMxObjNodeList();
            for (index=0; index<oList.size(); index++)
            {
               String aName = oList.get(index).getMxNode().getNameString();
               lmBean.processNode( aName );
            }
         }
         else if (inst.getSelectionType() == 1)
         {
            int listID = 0;
            // A non-numeric list ID throws NumberFormatException here. Nothing catches it locally,
            // so it reaches the outer handler.
            listID = Integer.parseInt(inst.getSelectedListID());
            MxListToSystemNames names = new MxListToSystemNames(loginBean, listID);
            names.executeQuery();
            List fred = names.getSystemNames();
            ListIterator li = fred.listIterator();

            int listcnt = 0;
            for ( int i = 0; li.hasNext(); i++)
            {
               String aName = (String) li.next();
               try
               {
                  // Converts the host name to the device name. Any exception, including a
                  // NullPointerException when no node matches, keeps the original name, which is
                  // logged and still processed.
                  MxNode dev = MxNodeController.getDefaultControllerNoEx().getNodeByHostname( aName );
                  aName = dev.getDeviceName();
               }
               catch ( Exception e )
               {
                  lmBean.myDebug(0, "lm_validate dsn translation exception, "+aName, "") ;
               }

               lmBean.processNode( aName );
            }
         }
      }

      lmBean.myDebug(0, "lm_validate licensed index=" + lmBean.getIndexNum(), "") ;

      lmBean.myDebug(0, "lm_validate licensed nodes=" + lmBean.getLicensedCount(), "") ;
      String[] Status = null;
      // Fetches the license account status for the product name and version codes. Only positions
      // 0, 2 to 5 and 8 to 10 are read below, so the array must have at least 11 entries.
      Status = lmBean.sLicenseAccount(lmBean.getPNameCode(),lmBean.getPVerCode());

      int owned = 0;
      int used  = 0;
      try
      {
         // Key type "1" takes owned and used directly from positions 8 and 9. Otherwise each is a
         // sum. Example: [4]="10", [2]="5", [5]="3", [3]="2" gives owned 15 and used 5.
         if ("1".equalsIgnoreCase(lmBean.getPKeyType()))
         {
            owned = Integer.parseInt(Status[8].trim());
            used  = Integer.parseInt(Status[9].trim());
         }
         else
         {
            owned = Integer.parseInt(Status[4].trim());
            owned = owned + Integer.parseInt(Status[2].trim());

            used  = Integer.parseInt(Status[5].trim());
            used  = used + Integer.parseInt(Status[3].trim());
         }
      }
      catch ( NumberFormatException e )
      {
         owned = 0;
         used  = 0;
      }

      // Free seats never go below zero. Example: owned 3 and used 5 gives -2, which is clamped to
      // 0.
      int free = owned - used;
      if ( free < 0 ) free = 0;
      String freeDisplay = Integer.toString(free);
      // A "1" in position 10 overrides the count. Free becomes 99999, so the browser-side
      // comparisons with avail effectively never block, and the resource text is shown in place of
      // a number.
      if (Status[10].equalsIgnoreCase("1"))
      {
         free = 99999;
         freeDisplay = lmBean.getResString("MSG_UNLIMITED", "No seat limit");
      }

      lmBean.myDebug(0, "lm_validate licensed returncode=" + Status[0].trim(), "") ;
      // Positions 8 and 9 are logged whatever the key type, so for other key types they may not
      // match owned and used.
      lmBean.myDebug(0, "lm_validate licensed total=" +      Status[8].trim(), "") ;
      lmBean.myDebug(0, "lm_validate licensed used=" +       Status[9].trim(), "") ;

    int numNodes   = 0;

    // The table is wired only when the controller reports its first use. Because the controller,
    // model, view and selection are session attributes, that wiring carries over to later
    // requests.
    if (validateTableController.isFirstTime())
    {
      lmBean.getValidateColumnNames(validateTableModel);

      validateTableView.setId("ID_TMLV_TABLE");
      validateTableView.setOnSelectionChange("mySelectionChanged");
      validateTableView.setUrlHandler(request.getRequestURI());

      validateTableController.setTableModel( validateTableModel );
      validateTableController.setSelectionModel( validateSelectionModel );
      validateTableController.setTableView( validateTableView );
    }

      // refresh table.
      lmBean.refreshValidate(validateTableModel);
      numNodes = validateTableModel.getRowCount();

      lmBean.myDebug(10, "lm_validate owned=" + owned, "") ;
      lmBean.myDebug(10, "lm_validate used=" + used, "") ;
      lmBean.myDebug(10, "lm_validate " + lmBean.getLicensedNodes(), "") ;

      //
      // Did anything happen in specialized URL handler?
      //
      if ( true == validateTableController.checkUrlForControllerMessages(request, out) )
         return;

      int titleHeight = 20;
      int rowHeight   = 19;
      int maxDisplayed = 10;
      String sExp = "";
      int    iExp = 0;
      String sRet = "";
      int    iRet = 0;
      if ( null != request.getParameter("reqType") )
      {
         reqType = request.getParameter("reqType");
      }
      // The expected and actual counts are read only when returning from an apply. A value that is
      // missing or fails to parse stays 0. Example: iExp=3 and iRet=2 trigger the clash alert in
      // loadPage, while the default 0 and 0 trigger no alert.
      if ( reqType.equalsIgnoreCase("applylicense") )
      {
         if ( null != request.getParameter("iExp") )
         {
            sExp = request.getParameter("iExp");
            try
            {
               iExp = Integer.parseInt(sExp.trim());
            }
            catch ( NumberFormatException e )
            {
               iExp = 0;
               lmBean.myDebug(0, "lm_validateLicense, license node error reporting expected.", "") ;
            }
         }
         if ( null != request.getParameter("iRet") )
         {
            sRet = request.getParameter("iRet");
            try
            {
               iRet = Integer.parseInt(sRet.trim());
            }
            catch ( NumberFormatException e )
            {
               iRet = 0;
               lmBean.myDebug(0, "lm_validateLicense, license node error reporting actual.", "") ;
            }
         }
      }

      // The page HTML begins here. Resource links are built from a fixed "/mxportal" prefix, not
      // from the request's context path.
      out.write("\n    <html>\n      <head>\n        <title>\n           ProLiant Essentials License Manager - License Validation Page for Plug-ins\n        </title>\n\n        <link href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css' rel='stylesheet' type='text/css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/taskandjob/css/taskAndJob.css'>\n\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language=\"javascript\" type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js' ></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      // An empty help URL makes the page fall back to the base help topic. Otherwise the specific
      // URL is used.
      out.write("/js/MxBrowser.js'></script>\n\n        <script language='javascript' type='text/javascript'>\n\n            // set the help context.\n            var helpurl = '");
      out.print( lmBean.getHelpURL() );
      out.write("' ;\n\n            if ( 0 == helpurl.length)\n            {\n               var basehelpurl = '");
      out.print( lmBean.getBaseHelpURL() );
      out.write("' ;\n               MxPortalWorkspaceSetHelpTopic( basehelpurl );\n            }\n            else\n            {\n               var helpurl = '");
      out.print( lmBean.getHelpURL() );
      // numTargets is always 0 at this point. index is nonzero only after a first visit with
      // selection type 2, where it ends equal to the size of the node list.
      out.write("' ;\n               MxPortalWorkspaceSetHelpUrl( helpurl ) ;\n            }\n\n            var items      = 0 ;\n            var newSeats   = 0 ;\n            var availSeats = 0 ;\n\n            var numNodes   = ");
      out.print(numNodes);
      out.write(";\n            var numTargets = ");
      out.print(numTargets);
      out.write(";\n            var index      = ");
      out.print(index);
      out.write(";\n\n            var notLicensed = ");
      out.print( lmBean.getNotLicensedCount() );
      out.write(";\n            var licensed    = ");
      out.print( lmBean.getLicensedCount() );
      // avail is the free-seat figure computed above, or 99999 when there is no seat limit. Every
      // selection limit in the script compares against it.
      out.write(";\n\n            var avail  = ");
      out.print(free);
      out.write(" ;\n\n            var iExp = ");
      out.print(iExp);
      out.write(" ;\n            var iRet = ");
      out.print(iRet);
      // Writes the Add Key and Apply License buttons into cells of the wizard's button row. The
      // apply button is switched on and off only by mySelectionChanged.
      out.write(" ;\n\n            function displayCustomButtons()\n            {\n                // customs buttons should be within table from taskwizard, continue the table...\n/*\n               // original from 4.2\n               document.write(\"<input id='customsBtn1' name='customBtn1' class='action-button' type='button' \" +\n                \"value='");
      out.print( lmBean.getResString("LBL_ADD_KEY",     "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Add Key...&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") );
      out.write("'\" + \" onClick='javascript:showAddKeyPage()'>&nbsp;\");\n               document.write(\"<input id='customBtn2' name='customBtn2' class='action-button' type='button' \" +\n                \"value='");
      out.print( lmBean.getResString("LBL_APPLYKEYS",   "&nbsp;&nbsp;Apply License&nbsp;&nbsp;") );
      out.write("' disabled=true\" + \" onClick='javascript:applyLicense()'>&nbsp;\");\n*/\n                document.write(\"<td>\");\n                document.write( ourButtonManager.makeMxButton('customBtn1', '");
      out.print( lmBean.getResString("LBL_ADD_KEY",     "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Add Key...&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") );
      out.write("', 'showAddKeyPage()') );\n                document.write(\"</td>\");\n                ourButtonManager.initButtonById('customBtn1');\n\n/*\n                document.write(\"<td>\");\n                document.write( ourButtonManager.makeMxButton('customBtn2', '");
      out.print( lmBean.getResString("LBL_ADD_KEY_FILE","Add Key from File...") );
      out.write("', 'showAddKeyFilePage()') );\n                document.write(\"</td>\");\n                ourButtonManager.initButtonById('customBtn2');\n*/\n                document.write(\"<td>\");\n                document.write( ourButtonManager.makeMxButtonMed('customBtn2', '");
      out.print( lmBean.getResString("LBL_APPLYKEYS",   "&nbsp;&nbsp;Apply License&nbsp;&nbsp;") );
      out.write("', 'applyLicense()', false, false, true) );\n                document.write(\"</td>\");\n                ourButtonManager.initButtonById('customBtn2');\n            }\n\n            function showAddKeyPage()\n            {\n               var bottomframe = document.getElementById('frm3Display');\n               bottomframe.contentWindow.document.location.replace('");
      out.print( lmBean.getResString("URL_ADD_KEY_SIMPLE_PAGE", "lm_mkAddKeySimple.jsp") );
      out.write("');\n            }\n\n            function showAddKeyFilePage()\n            {\n               var bottomframe = document.getElementById('frm3Display');\n               bottomframe.contentWindow.document.location.replace('");
      out.print( lmBean.getResString("URL_ADD_KEY_FILE_SIMPLE_PAGE", "lm_mkAddKeyFileSimple.jsp") );
      // Builds the update URL from the saved wizard parameters, removing each one as it is read.
      // The numbering is compacted: if rows 2 and 5 are selected, their names go out as n1 and n2.
      // The page navigates only when at least one item is selected.
      out.write("');\n            }\n\n            function applyLicense()\n            {\n               //String sI = 'tm_configureScan2.jsp?reqType='+iSelected+'&reqName='+sDAT;\n               var sI = '");
      out.print( lmBean.getResString("URL_UPDATE_CORE_PAGE", "lm_mkUpdateCore.jsp" ) );
      out.write("?reqType=");
      out.print("applylicense");
      // A row index inside the table updates a single row. Any other index means the whole table
      // was selected or cleared. A node whose status text contains none of the three unlicensed or
      // demo strings counts as already licensed and is not saved. Other nodes are saved under
      // row+1, even when the selection exceeds avail.
      out.write("';\n               if ( 0 < items )\n               {\n                  var nIndex = 1 ;\n                  for ( cntr=1; cntr<=numNodes; cntr++)\n                  {\n                      var selNode = getWizardParameter(cntr);\n                      removeWizardParameter( cntr ) ;\n                      if (( selNode != null ) && ( selNode.length != 0 ))\n                      {\n                         sI = sI + \"&n\" + (\"\" + nIndex) + \"=\" + selNode ;\n                         nIndex = nIndex + 1;\n                      }\n                  }\n                  document.location = sI ;\n               }\n              return true ;\n            }\n\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n               var nodeName;\n               var licStatus;\n               var removeMsgFlag = 0 ;\n               if (( iRow >= 0 ) && ( iRow < numNodes))\n               {\n                  nodeName  = MxTableGetValueAt(szIdTable, iRow, 0);\n                  licStatus = MxTableGetValueAt(szIdTable, iRow, 1);\n");
      out.write("                  if ( true == bSelected )\n                  {\n                     items=items+1;\n                     if ( ( -1 == licStatus.indexOf('");
      out.print( lmBean.getResString("MSG_LICno",       "not licensed") );
      out.write("') )             &&\n                          ( -1 == licStatus.indexOf('");
      out.print( lmBean.getResString("MSG_DEMOlicexp",  "Demo key expired") );
      out.write("') )    &&\n                          ( -1 == licStatus.indexOf('");
      out.print( lmBean.getResString("MSG_DEMOlic",     "licensed with demo key") );
      out.write("') ) )\n                     {\n                        alert('");
      out.print( lmBean.getResString("MSG_LICyesalready", "This node is already licensed.") );
      out.write("');\n                     }\n                     else\n                     {\n                        saveWizardParameter( iRow+1, nodeName ) ;\n                        if ( items > avail )\n                        {\n                           alert('");
      out.print( lmBean.getResString("MSG_INSUFFLICSs", "There are insufficient licenses to license this node.") );
      out.write("');\n                        }\n                     }\n                  }\n                  else\n                  {\n                     items=items-1;\n                     removeWizardParameter( iRow+1 ) ;\n                  }\n               }\n               else\n               {\n                  // all items selected.\n                  var alreadylicensedflag = 0 ;\n                  var notenuf             = 0 ;\n\n                  for ( var i = 1; i <= numNodes ; i++ )\n                  {\n                     if ( true == bSelected )\n                     {\n                         nodeName  = MxTableGetValueAt(szIdTable, i - 1, 0);\n                         licStatus = MxTableGetValueAt(szIdTable, i - 1, 1);\n                         items = numNodes ;\n                         if ( ( -1 == licStatus.indexOf('");
      out.print( lmBean.getResString("MSG_LICno",       "not licensed") );
      out.write("') )             &&\n                              ( -1 == licStatus.indexOf('");
      out.print( lmBean.getResString("MSG_DEMOlicexp",  "Demo key expired") );
      out.write("') )    &&\n                              ( -1 == licStatus.indexOf('");
      out.print( lmBean.getResString("MSG_DEMOlic",     "licensed with demo key") );
      // In the select-all branch, items is set to numNodes, which includes rows that are already
      // licensed. Example: with 5 rows and 2 licensed, 5 > 2 gives the "some" message; with all 5
      // licensed, the "all" message is shown.
      out.write("') )  )\n                         {\n                            alreadylicensedflag = alreadylicensedflag + 1 ;\n                         }\n                         else\n                         {\n                            if ( items > avail )\n                            {\n                                notenuf = 1 ;\n                            }\n                            saveWizardParameter( i, nodeName ) ;\n                         }\n                     }\n                     else\n                     {\n                         items = 0 ;\n                         removeWizardParameter( i ) ;\n                     }\n                   }\n                   if ( 0 < alreadylicensedflag )\n                   {\n                      if ( items > alreadylicensedflag )\n                      {\n                         alert('");
      out.print( lmBean.getResString("MSG_LICsomeserverlicensed", "Some nodes are already licensed.") );
      out.write("');\n                      }\n                      else\n                      {\n                         alert('");
      out.print( lmBean.getResString("MSG_LICallserverlicensed", "All nodes are already licensed.") );
      out.write("');\n                      }\n                   }\n                   if ( 1 == notenuf ) alert('");
      out.print( lmBean.getResString("MSG_INSUFFLICS",  "Insufficient number of licenses.") );
      // Apply is enabled only when 0 < items <= avail. Example: with avail 2, selecting a third
      // node makes items 3, shows the alert and disables the button.
      out.write("');\n                }\n\n                if ( 0 > items )\n                {\n                    items = 0 ;\n                }\n\n                if ( ( 0 < items ) && ( items <= avail ) )\n                {\n                    ourButtonManager.enableButtonById('customBtn2');\n                }\n                else\n                {\n                    ourButtonManager.disableButtonById('customBtn2');\n                }\n            }\n\n            var error = ");
      // Becomes the JavaScript literal true whenever an err parameter is present, whatever its
      // value.
      out.print( (request.getParameter("err") != null));
      // A previous page of 0 returns true and lets the default back action proceed. Any other
      // value jumps to the stored page and step and cancels the default.
      out.write(";\n\n            function prevButtonFunction()\n            {\n               if ( 0 == ");
      out.print(lmBean.getPrevPage());
      out.write(" )\n               {\n                  return true ;\n               }\n               jumpToWizardStep(");
      out.print(lmBean.getPrevPage());
      out.write(" , ");
      out.print(lmBean.getPrevStepNum());
      // Shows at most 15 rows plus one extra row for the horizontal scroll bar. The row and title
      // heights come from the hidden DPI frame. Example: with heights of 19 and 20 and 20 nodes,
      // the height is 19*16+20 = 324.
      out.write(");\n               return false ;\n            }\n\n            function nextButtonFunction()\n            {\n                  return true ;\n            }\n\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n                MxTableSetWidth('ID_TMLV_TABLE', w);\n            }\n\n            function setTableHeight()\n            {\n               if (numNodes > 0)\n               {\n                  var nodes       = numNodes ;\n                  var iframe      = document.getElementById('DPI');\n                  var rowHeight   = iframe.contentWindow.getCellHeight();\n                  var titleHeight = iframe.contentWindow.getTitleHeight();\n                  // add 1 to the \"numNodes\" because the horizontal scroll bar will take 1 row\n                  if (numNodes > 15)\n                  {\n                     nodes = 15 ;\n                  }\n                     var tableHeight = (rowHeight * (nodes + 1)) + titleHeight;\n                     MxTableSetHeight('ID_TMLV_TABLE', tableHeight);\n");
      // Next is enabled only when at least one node is licensed. The subtitle shows the
      // licensed-node summary, and the clash alert appears when the actual count differs from the
      // expected count.
      out.write("               }\n            }\n\n            function loadPage()\n            {\n                if ( licensed > 0 )\n                {\n                     ourButtonManager.enableButtonById('nextBtn');\n                }\n                else\n                {\n                     ourButtonManager.disableButtonById('nextBtn');\n                }\n                MxPortalWorkspaceSetSubtitleHtml('");
      out.print(lmBean.getLicensedNodes());
      out.write("');\n                if ( iRet != iExp )\n                {\n                   alert('");
      out.print( lmBean.getResString("MSG_LICENSECLASH", "Some selected nodes were not licensed as there are insufficient licenses to satisfy multiple user requests.") );
      out.write("');\n                }\n            }\n\n\n       </script>\n\n");
      // Styles and scripts from the HTML helpers, the buttons and the table view are written into
      // the head after the page's own script.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin( out );
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent( out );
      out.write('\n');
      validateTableView.dumpHeadContent( out );
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd( out );
      out.write("\n\n   </head>\n\n   <body onLoad='setTableHeight(), loadPage(), myResize()' onResize='myResize()'>\n");

   // A GET with rows to show renders the selection table. A POST, such as the frmDeployKey form
   // posting back to this page, or an empty display list, skips the table and advances the wizard.
   if ( ( true  != request.getMethod().equals("POST") ) &&
        ( 0    != lmBean.getDisplayCount() ) )
   {

      out.write("\n       ");
      out.print( lmBean.getResString("MSG_VALIDATE_DESCRIBE", "Some of the selected target systems are unlicensed or licensed with demo keys.  Unlicensed systems cannot be included.") );
      out.write("\n       <br><br>\n       ");
      out.print( lmBean.getResString("MSG_VALIDATE_INSTRUCT",  "If there are more unlicensed systems than licenses available and you have one or more keys providing additional licenses for this product, use the <I>Add Key</I> or <I>Add Key from File</I> to add these licenses, as appropriate.") );
      out.write("\n       <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n          <tr><td>&nbsp;</td></tr>\n          <tr><td align=\"left\" width=\"40%\">\n                <b>");
      out.print( lmBean.getResString("MSG_VALIDATE_NUMBER_LIC",           "Number of licenses available:") );
      out.write("</b>\n                &nbsp;");
      out.print(freeDisplay);
      out.write("\n          </td><td align=\"left\" width=\"10%\"><b>&nbsp;</b>\n          </td><td id=\"totalTasks\" align=\"right\" width=\"30%\">\n             <b>");
      out.print( lmBean.getResString("MSG_VALIDATE_NUMBER_WITHLIC",       "Licensed Systems:") );
      out.write("</b>\n                    &nbsp;");
      out.print(lmBean.getLicensedCount());
      out.write("\n         </td></tr>\n       </table>\n");
      validateTableView.dumpWholeTable(out);
      // frm3Display receives the add-key pages, and frmDeployKey posts back to this same page. The
      // hidden DPI frame exists to supply the cell and title heights used by setTableHeight.
      out.write("\n       <br>\n       <table width='100%'>\n          <tr>\n             <td >\n                <script language='javascript' type='text/javascript'>\n                   displayTaskWizardButtons(NO_SUBTITLE_UPDATE);\n                </script>\n             </td>\n          </tr>\n       </table>\n       <br>\n\n      <iframe id='frm3Display' style=' position:relative; visibility:visible; width:100%; height:5000;'\n              scrolling='no' marginwidth='0' frameborder='0'\n              src='");
      out.print( lmBean.getResString("URL_BLANK_PAGE", "lm_blank.html") );
      out.write("'>\n      </iframe>\n\n       <form id=\"frmDeployKey\" name=\"frmDeployKey\" action=\"lm_validateLicenseTW.jsp\" method=\"post\">\n              <select id='deployList' name='deployList' style='visibility:hidden' MULTIPLE></select>\n       </form>\n\n      <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:100%; height:100'\n             scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/DPI.html'>\n       </iframe>\n\n       <script language='javascript' type='text/javascript'>\n            setFormSubmitName(\"frmDeployKey\");\n            setWizardStepText('");
      out.print( lmBean.getResString("MSG_VALIDATE_STEPDESC", "License unlicensed systems (optional)") );
      out.write("');\n       </script>\n");

   }
   else
   {
      // display licensed nodes
      inst.keepTargets(lmBean.licenseList);
      lmBean.myDebug(0, "lm_validate licensed=" + lmBean.getLicensedNodes(), "") ;
      String nextStepNumber = "";
      // On the first visit, exactly one unlicensed node gives step+1, and any other count gives
      // the licensing step number itself. Later visits always give step+1. Example with step 3:
      // one unlicensed node gives "4", none gives "3", and a second visit gives "4".
      int iLicStepNumber = lmBean.getStepNum();
      int iNextStepNumber = lmBean.getIndexNum();
      if ( 1 == iNextStepNumber )
      {
         if ( 1 == lmBean.getNotLicensedCount() )
         {
            nextStepNumber = Integer.toString(iLicStepNumber + 1);
         }
         else
         {
            nextStepNumber = Integer.toString(iLicStepNumber);
         }
      }
      else
      {
         nextStepNumber = Integer.toString(iLicStepNumber + 1);
      }

      out.write("\n       <script language='javascript' type='text/javascript'>\n           MxPortalWorkspaceSetSubtitleHtml('");
      out.print(lmBean.getLicensedNodes());
      out.write("');\n           setWizardStepText('");
      out.print( lmBean.getResString("MSG_STEPDONE", "Licensing step complete") );
      out.write("');\n           loadWizardNextStep( '");
      out.print(nextStepNumber);
      out.write("' ) ;\n       </script>\n");

   }

      out.write('\n');
      out.write('\n');
      // The helper closes the body content before the closing tags are written.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd( out );
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page deliberately and is ignored. Any other failure discards
      // the buffered, partial HTML and passes the error to the page context's handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after every path through the try block, early returns included, so the page context
      // is always returned to the factory that issued it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
