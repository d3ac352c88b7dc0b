/*
 * Builds a license validation step for a task wizard, in two forms. On a GET with nodes to show,
 * it renders a table of the selected target nodes with their license status, plus client-side
 * script that tracks server and client seat use as rows are picked. On a POST, or when nothing is
 * left to show, it keeps the licensed targets on the wizard instance and moves the wizard to its
 * next step. All of this works through session-scoped beans found by attribute name. The license
 * bean holds the lists, counters and product codes. The table model, view, controller and
 * selection model persist across requests from the same session.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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
import javax.swing.table.DefaultTableModel;

/**
 * A single request handler; every per-request value is a local in the service method, and all
 * state that must outlive a request lives in session attributes.
 */
public final class lm_005fvalidateLicenseTW2_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * No code in this class assigns this field, so the getter below returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once per request in a fixed order: look up the session beans, check logout and privilege,
   * rebuild the node lists on the first visit only, account for seats, wire and refresh the table,
   * then write either the selection UI or the step-completion script.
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
      // Arguments: no error page URL, a session is required, an 8192-character output buffer, and
      // auto-flush is on. Because output is buffered, the catch block below can still discard
      // partial output when something fails early.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");
 MxDefaultTableSelectionModel validateSelectionModelTwo = null;
   // Each bean is looked up and, if missing, created and stored while holding the session lock.
   // Without the lock, two concurrent requests from one session could each create their own
   // instance, and one request would then work on a bean the other had replaced.
   synchronized (session) {
     validateSelectionModelTwo = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("validateSelectionModelTwo", PageContext.SESSION_SCOPE);
     if (validateSelectionModelTwo == null){
       validateSelectionModelTwo = new MxDefaultTableSelectionModel();
       _jspx_page_context.setAttribute("validateSelectionModelTwo", validateSelectionModelTwo, PageContext.SESSION_SCOPE);
     }
   }
   out.write('\n');
 MxTableView2 validateTableViewTwo = null;
   synchronized (session) {
     validateTableViewTwo = (MxTableView2) _jspx_page_context.getAttribute("validateTableViewTwo", PageContext.SESSION_SCOPE);
     if (validateTableViewTwo == null){
       validateTableViewTwo = new MxTableView2();
       _jspx_page_context.setAttribute("validateTableViewTwo", validateTableViewTwo, PageContext.SESSION_SCOPE);
     }
   }
   out.write('\n');
 MxTableController validateTableControllerTwo = null;
   synchronized (session) {
     validateTableControllerTwo = (MxTableController) _jspx_page_context.getAttribute("validateTableControllerTwo", PageContext.SESSION_SCOPE);
     if (validateTableControllerTwo == null){
       validateTableControllerTwo = new MxTableController();
       _jspx_page_context.setAttribute("validateTableControllerTwo", validateTableControllerTwo, PageContext.SESSION_SCOPE);
     }
   }
   out.write('\n');
 DefaultTableModel validateTableModelTwo = null;
   synchronized (session) {
     validateTableModelTwo = (DefaultTableModel) _jspx_page_context.getAttribute("validateTableModelTwo", PageContext.SESSION_SCOPE);
     if (validateTableModelTwo == null){
       validateTableModelTwo = new DefaultTableModel();
       _jspx_page_context.setAttribute("validateTableModelTwo", validateTableModelTwo, PageContext.SESSION_SCOPE);
     }
   }
   out.write('\n');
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
 // The bean is stored under the attribute name "lmBean", not under the local variable's name; the
 // introspection call further down finds it by that exact name.
 lmBean lmBeanInstance = null;
  synchronized (session) {
    lmBeanInstance = (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
    if (lmBeanInstance == null){
      lmBeanInstance = new lmBean();
      _jspx_page_context.setAttribute("lmBean", lmBeanInstance, PageContext.SESSION_SCOPE);
      
    }
  }
  out.write('\n');
  out.write('\n');
  // Runs before the bean is populated from the request and before the logout and privilege checks
  // below.
  com.hp.mx.portal.ui.MxBean.jspInit(request,response); 
      out.write('\n');
      // Copies request parameters onto the bean's matching writable properties. Values such as the
      // time stamp and product codes read below may therefore come from this request rather than
      // from an earlier one.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
      out.write('\n');
      out.write('\n');

   // Ends the request with nothing more written; the finally block still releases the page
   // context.
   if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
   String timeStamp = lmBeanInstance.getTimeStamp();
   // The wizard instance is keyed by the time stamp the bean now holds, so every page of the same
   // wizard run sees the same selection.
   MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

     // A user without the bean's required privilege is forwarded to the not-privileged page. The
     // return that follows keeps the rest of the page from being written after the forward.
     if (!loginBean.getMxUser().hasPrivilege(lmBeanInstance.getPrivRqd())) {

      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
 return; }

   lmBeanInstance.initBean(out, loginBean);

   String reqMethod = request.getMethod();
   // Defaults to "there" when no reqType parameter is sent; only the values "applylicense" and
   // "applylicensetwo", compared case-insensitively, change behaviour further down.
   String reqType = "there";
   if (null != request.getParameter("reqType"))
   {
      reqType = request.getParameter("reqType");
   }

   lmBeanInstance.myDebug(0, "lm_validateLicense2 Method="+reqMethod+", reqType="+reqType, "");

   int index = 0;
   int numTargets = 0;

   // Slot 0 of each parallel list gets the first product's name code, version code, name and
   // version, and slot 1 gets the second product's. The four lists must stay aligned by index.
   lmBeanInstance.pNameCodeList[0] = lmBeanInstance.getPNameCode();
   lmBeanInstance.pVerCodeList[0] = lmBeanInstance.getPVerCode();
   lmBeanInstance.pNameList[0] = lmBeanInstance.getPName();
   lmBeanInstance.pVersionList[0] = lmBeanInstance.getPVersion();

   lmBeanInstance.pNameCodeList[1] = lmBeanInstance.getPNameCode2();
   lmBeanInstance.pVerCodeList[1] = lmBeanInstance.getPVerCode2();
   lmBeanInstance.pNameList[1] = lmBeanInstance.getPName2();
   lmBeanInstance.pVersionList[1] = lmBeanInstance.getPVersion2();

   // This counter lives in the session bean and goes up on every request to this page, including
   // table paging requests. If it was 0 when the request arrived, it becomes 1 and the target
   // lists are rebuilt. A later reload makes it 2 and reuses the lists built earlier.
   lmBeanInstance.setIndexNum(lmBeanInstance.getIndexNum()+1);
   lmBeanInstance.myDebug(0, "lm_validateLicense2 licensed index="+lmBeanInstance.getIndexNum(), "");

   if (1 == lmBeanInstance.getIndexNum() )
   {
      lmBeanInstance.myDebug(0, "lm_validateLicense2, get target list first time", "");

      String aName;
      // Both sets of license, just-licensed, work and display lists are emptied before they are
      // refilled. Without this, nodes from an earlier wizard run in the same session would be
      // counted again.
      lmBeanInstance.clearLicenseList();
      lmBeanInstance.clearJustLicensedList();
      lmBeanInstance.clearWorkList();
      lmBeanInstance.clearDisplayList();
      lmBeanInstance.clearLicenseList2();
      lmBeanInstance.clearJustLicensedList2();
      lmBeanInstance.clearWorkList2();
      lmBeanInstance.clearDisplayList2();

      // getResString returns the localized text for the key, or the given default. The header also
      // becomes the initial licensed-nodes subtitle that is later shown through
      // MxPortalWorkspaceSetSubtitleHtml.
      lmBeanInstance.setMsgHeader(lmBeanInstance.getResString("MSG_VALIDATE_LICENSED_NODES",
                                  "Licensed Nodes: ") );
      lmBeanInstance.setLicensedNodes(lmBeanInstance.getMsgHeader ()) ;

      // Only selection types 2 and 1 add nodes. Any other value leaves every list empty, so the
      // table has no rows.
      if (inst.getSelectionType() == 2) {
         // Handle a list of node objects.
         MxObjList oList = inst.getMxObjNodeList() ;
         // Each node's name string goes straight to processNodeTwo, which sorts it into the bean's
         // lists.
         for (index=0; index < oList.size(); index++) {
            aName = oList.get(index).getMxNode().getNameString();

            lmBeanInstance.processNodeTwo(aName);
         }
      }
      else if (inst.getSelectionType() == 1) {
         // Handle a reference to a system list.
         int listID = 0;

         // A selected list ID that is not numeric throws NumberFormatException here. The outer
         // catch then passes it to the page's exception handling instead of rendering the table.
         listID = java.lang.Integer.parseInt (inst.getSelectedListID()) ;

         com.hp.mx.portal.taskandjob.MxListToSystemNames names;
         // The query resolves the numbered system list into system names, in the context of the
         // logged-in user.
         names = new com.hp.mx.portal.taskandjob.MxListToSystemNames(loginBean, listID);
         names.executeQuery();
         java.util.List fred = names.getSystemNames();

         int listcnt = 0;

         java.util.ListIterator li = fred.listIterator();

         int i = 0;
         while (li.hasNext()) {
             aName= (String)li.next();
             try {
                com.hp.mx.core.nodemanager.MxNode dev;
                // A host name is swapped for its device name when the node controller can resolve
                // it. On any exception the original host name is kept and logged, and the node is
                // still processed, so one unresolved name never drops a target.
                com.hp.mx.core.controllers.MxNodeController ctrl = com.hp.mx.core.controllers.MxNodeController.getDefaultControllerNoEx();

                dev = ctrl.getNodeByHostname(aName);
                aName = dev.getDeviceName();
             }  catch (Exception e) {
                lmBeanInstance.myDebug(0, "lm_validateLicnese2 dsn translation exception, "+aName, "");
             }
            lmBeanInstance.processNodeTwo(aName);
            i++;
         }
      }
   }

   lmBeanInstance.myDebug(0, "lm_validateLicense2 licensed index="+lmBeanInstance.getIndexNum(), "");
   lmBeanInstance.myDebug(0, "lm_validateLicense2 licensed nodes="+lmBeanInstance.getLicensedCount(),"");

   // Runs on every request, including those that skipped the rebuild, and always before getAvail
   // and getAvail2 are read below.
   lmBeanInstance.sLicenseAccountTwo();

   String availDisplayS = lmBeanInstance.getResString("MSG_UNLIMITED", "No seat limit") ;
   // An available count of exactly "99999" is shown as the localized unlimited label; any other
   // text is shown as it is. For example, "5" displays as 5, while "99999" displays as "No seat
   // limit" when no localized text exists.
   if ( ! lmBeanInstance.getAvail().equalsIgnoreCase("99999") )
   {
      availDisplayS = lmBeanInstance.getAvail();
   }

   // The same display rule as above, applied to the second available count.
   String availDisplayC = lmBeanInstance.getResString("MSG_UNLIMITED", "No seat limit") ;
   if ( ! lmBeanInstance.getAvail2().equalsIgnoreCase("99999") )
   {
      availDisplayC = lmBeanInstance.getAvail2();
   }

   int numNodes = 0 ;

   // Wiring happens only when the session's controller is new. The view id "ID_TMLV2_TABLE" must
   // match the id passed to MxTableSetWidth and MxTableSetHeight in the script, and
   // "mySelectionChanged" must match the script function of that name. The request URI makes the
   // table's own requests come back to this page.
   if ( validateTableControllerTwo.isFirstTime() )
   {
      lmBeanInstance.getValidateColumnNamesTwo(validateTableModelTwo);
      validateTableViewTwo.setId("ID_TMLV2_TABLE");
      validateTableViewTwo.setOnSelectionChange("mySelectionChanged");
      validateTableViewTwo.setUrlHandler(request.getRequestURI());
      validateTableControllerTwo.setTableModel(validateTableModelTwo);
      validateTableControllerTwo.setSelectionModel(validateSelectionModelTwo);
      validateTableControllerTwo.setTableView(validateTableViewTwo);
   }

   // When the URL carries a table-controller message, the controller writes the response and the
   // page stops here. The session index counter has already been raised for that request.
   if (validateTableControllerTwo.checkUrlForControllerMessages(request, out)) {
      return;
   }


   // The model is refilled on every request; its row count sizes the script arrays and bounds
   // every client-side loop over rows.
   lmBeanInstance.refreshValidateTwo(validateTableModelTwo);
   numNodes = validateTableModelTwo.getRowCount();


   final int titleHeight = 20;
   final int rowHeight = 19;
   final int maxDisplayed = 10;

   String sExp = "" ;
   int iExp = 0 ;
   String sRet = "" ;
   int iRet = 0 ;
   // The iExp and iRet counts are read only for an apply-license request. Both default to 0, so
   // otherwise the clash alert in loadPage never fires.
   if ( null != request.getParameter("reqType") )
   {
      reqType = request.getParameter("reqType");
   }
   if ( ( true == reqType.equalsIgnoreCase("applylicense") ) ||
        ( true == reqType.equalsIgnoreCase("applylicensetwo") ) )
   {
      if ( null != request.getParameter("iExp") )
      {
         sExp = request.getParameter("iExp") ;
         try {
            // Whitespace is trimmed before parsing, so " 3 " becomes 3. Non-numeric text becomes 0
            // and is logged rather than failing the page.
            iExp = java.lang.Integer.parseInt(sExp.trim());
         }
         catch( NumberFormatException e )
         {
            iExp = 0 ;
            lmBeanInstance.myDebug(0, "lm_validateLicense2, license node error reporting expected." , "" ) ;
         }
      }
      if ( null != request.getParameter("iRet") )
      {
         sRet = request.getParameter("iRet") ;
         try {
            iRet = java.lang.Integer.parseInt(sRet.trim());
         }
         catch( NumberFormatException e )
         {
            iRet = 0 ;
            lmBeanInstance.myDebug(0, "lm_validateLicense2, license node error reporting actual." , "" ) ;
         }
      }
   }

      out.write("\n    <script language='javascript' type='text/javascript'>\n            var nodeTypes = new Array(");
      out.print( numNodes );
      out.write(");\n");
// One nodeTypes element is written per display-list entry, in list order, starting at index 0.
ListIterator lin = lmBeanInstance.displayList.listIterator();
            int i = 0;
            while (lin.hasNext()) { String nodeType = (String)lin.next();
      out.write("\n               nodeTypes[");
      out.print( i );
      out.write("] = \'");
      out.print( nodeType );
      out.write("\' ;\n");
i++; }
      out.write("\n    </script>\n\n    <html>\n      <head>\n        <title>\n           ProLiant Essentials License Manager - License Validation Page for Plug-ins\n        </title>\n\n        <link href=\'");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css\' rel=\'stylesheet\' type=\'text/css\'>\n        <link type=\'text/css\' rel=\'stylesheet\' href=\'");
      out.print( "/mxportal" );
      out.write("/taskandjob/css/taskAndJob.css\'>\n\n        <script language=\'javascript\' type=\'text/javascript\' src=\'/SessionReset.js\'></script>\n        <script language=\'javascript\' type=\'text/javascript\' src=\'");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/globals.js\'></script>\n        <script language=\'javascript\' type=\'text/javascript\' src=\'");
      out.print( "/mxportal" );
      out.write("/taskandjob/js/taskWizard.js\'></script>\n        <script language=\"javascript\" type=\'text/javascript\' src=\'");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js\' ></script>\n        <script language=\'javascript\' type=\'text/javascript\' src=\'");
      out.print( "/mxportal" );
      // An empty help URL falls back to the base help topic; otherwise the specific help URL is
      // used.
      out.write("/js/MxBrowser.js\'></script>\n\n        <script language=\'javascript\' type=\'text/javascript\'>\n\n            // set the help context.\n            var helpurl = \'");
      out.print( lmBeanInstance.getHelpURL() );
      out.write("\' ;\n\n            if ( 0 == helpurl.length)\n            {\n               var basehelpurl = \'");
      out.print( lmBeanInstance.getBaseHelpURL() );
      out.write("\' ;\n               MxPortalWorkspaceSetHelpTopic( basehelpurl );\n            }\n            else\n            {\n               var helpurl = \'");
      out.print( lmBeanInstance.getHelpURL() );
      // In the client script, items counts selected nodes. items1 adds rUse1 for each node given a
      // server ("full") license, and items2 adds rUse2 for each node given a client license.
      // nodeLicense[row] records 0 for none, 1 for full and 2 for client, so a deselection knows
      // which total to reduce.
      out.write("\' ;\n               MxPortalWorkspaceSetHelpUrl( helpurl ) ;\n            }\n\n            var items      = 0 ;\n            var newSeats   = 0 ;\n            var availSeats = 0 ;\n\n            var items1      = 0 ;\n            var newSeats1   = 0 ;\n            var availSeats1 = 0 ;\n\n            var items2      = 0 ;\n            var newSeats2   = 0 ;\n            var availSeats2 = 0 ;\n\n            var numNodes   = ");
      out.print( numNodes );
      out.write(";\n            var numTargets = ");
      out.print( numTargets );
      out.write(";\n            var index      = ");
      out.print( index );
      out.write(";\n\n            var notLicensed = ");
      out.print( lmBeanInstance.getNotLicensedCount() );
      out.write(";\n            var licensed    = ");
      out.print( lmBeanInstance.getLicensedCount() );
      // avail and avail1 both take the first available count, and avail2 takes the second. They
      // are written as bare script numbers, so an available count of "99999" becomes the number
      // 99999, and the seat comparisons then pass for any realistic selection.
      out.write(";\n\n            var avail  = ");
      out.print( lmBeanInstance.getAvail() );
      out.write("  ;\n            var avail1 = ");
      out.print( lmBeanInstance.getAvail() );
      out.write("  ;\n            var avail2 = ");
      out.print( lmBeanInstance.getAvail2() );
      out.write(" ;\n\n            var rUse1  = ");
      out.print( lmBeanInstance.getRSeats() );
      out.write("  ;\n            var rUse2  = ");
      out.print( lmBeanInstance.getRSeats2() );
      out.write(" ;\n\n            var iExp = ");
      out.print( iExp );
      out.write(" ;\n            var iRet = ");
      out.print( iRet );
      out.write(" ;\n\n            var nodeLicense = new Array(");
      out.print( numNodes );
      // Adds the Add Key and Apply License buttons to the wizard's button row; the Apply button is
      // enabled and disabled later by mySelectionChanged.
      out.write(");\n\n            for ( var i = 0; i < numNodes ; i++ )\n            {\n               nodeLicense[i] = 0 ;\n            }\n\n            function displayCustomButtons()\n            {\n                document.write(\"<td>\");\n                document.write( ourButtonManager.makeMxButton('customBtn1', '");
      out.print( lmBeanInstance.getResString("LBL_ADD_KEY", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Add Key...&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") );
      out.write("', 'showAddKeyPage()') );\n                document.write(\"</td>\");\n                ourButtonManager.initButtonById('customBtn1');\n\n                document.write(\"<td>\");\n                document.write( ourButtonManager.makeMxButtonMed('customBtn2', '");
      out.print( lmBeanInstance.getResString("LBL_APPLYKEYS", "&nbsp;&nbsp;Apply License&nbsp;&nbsp;") );
      // Loads the add-key page into the frm3Display frame and replaces its history entry rather
      // than adding one.
      out.write("', 'applyLicense()', false, false, true) );\n                document.write(\"</td>\");\n                ourButtonManager.initButtonById('customBtn2');\n            }\n\n            function showAddKeyPage()\n            {\n               var bottomframe = document.getElementById('frm3Display');\n               bottomframe.contentWindow.document.location.replace('");
      out.print( lmBeanInstance.getResString("URL_ADD_KEY_TWO_PAGE", "lm_mkAddKeyTwo.jsp")  );
      // applyLicense walks wizard parameters 1 to numNodes and removes each one as it goes.
      // Non-empty names are renumbered without gaps. For example, if rows 2 and 5 were saved, the
      // URL gets "&n1=<row 2 name>&n2=<row 5 name>" after reqType=applylicensetwo.
      out.write("');\n            }\n\n\n            function applyLicense()\n            {\n                  //String sI = 'tm_configureScan2.jsp?reqType='+iSelected+'&reqName='+sDAT;\n                  var sI = '");
      out.print( lmBeanInstance.getResString("URL_UPDATE_CORE_PAGE", "lm_mkUpdateCore.jsp") );
      out.write("?reqType=");
      out.print( "applylicensetwo" );
      // mySelectionChanged treats a row as already licensed when its status column contains none
      // of the three localized texts for not licensed, demo-licensed and demo-expired. Selecting
      // such a row only raises an alert. An iRow outside 0 to numNodes-1 takes the all-rows
      // branch.
      out.write("\';\n                  var nIndex = 1 ;\n                  for ( cntr=1; cntr<=numNodes; cntr++)\n                  {\n                      var selNode = getWizardParameter(cntr);\n                      removeWizardParameter( cntr ) ;\n                      if (( selNode != null ) && ( selNode.length != 0 ))\n                      {\n                         sI = sI + \"&n\" + (\"\" + nIndex) + \"=\" + selNode ;\n                         nIndex = nIndex + 1;\n                      }\n                  }\n                  document.location = sI ;\n                 return true ;\n            }\n\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n               var nodeName   ;\n               var licStatus  ;\n               var nodeType   ;\n               var nNodes     ;\n\n               // items is the number of items selected.\n\n               var removeMsgFlag = 0 ;\n\n               if (( iRow >= 0 ) && ( iRow < numNodes))\n               {\n                  nodeName  = MxTableGetValueAt(szIdTable, iRow, 0);\n");
      out.write("                  licStatus = MxTableGetValueAt(szIdTable, iRow, 1);\n                  nodeType  = MxTableGetValueAt(szIdTable, iRow, 3);\n\n                  if ( ( -1 == licStatus.indexOf('");
      out.print( lmBeanInstance.getResString("MSG_LICno", "Not licensed") );
      out.write("')            )  &&\n                       ( -1 == licStatus.indexOf('");
      out.print( lmBeanInstance.getResString("MSG_DEMOlic", "Licensed with demo key") );
      out.write("'))  &&\n                       ( -1 == licStatus.indexOf('");
      out.print( lmBeanInstance.getResString("MSG_DEMOlicexp", "Demo key expired.") );
      out.write("')  )  )\n                  {\n                     if ( true == bSelected )\n                     {\n                        alert('");
      out.print( lmBeanInstance.getResString("MSG_LICserverUsed", "This node is already licensed") );
      // A node type containing Desktop, Portable or Workstation asks for a client seat; any other
      // type asks for a server seat. When client seats run out but server seats remain, the node
      // falls back to a server seat. For example, with avail1=2, avail2=1 and one seat per node, a
      // second client makes items1=1 and nodeLicense=1.
      out.write("');\n                     }\n                  }\n                  else\n                  {\n                     if ( true == bSelected )\n                     {\n                        if ( 0 == nodeLicense[iRow] )\n                        {\n                           items = items + 1 ;\n                           if ( ( -1 == nodeType.indexOf('");
      out.print( "Desktop" );
      out.write("')     )  &&\n                                ( -1 == nodeType.indexOf('");
      out.print( "Portable" );
      out.write("')    )  &&\n                                ( -1 == nodeType.indexOf('");
      out.print( "Workstation" );
      out.write("') ))\n                           {\n                              // server license\n                              if ( (items1 + rUse1) > avail1 )\n                             {\n                                 alert('");
      out.print( lmBeanInstance.getResString("MSG_INSUFFLICSFULL", "Insufficient number of server licenses") );
      out.write("');\n                             }\n                             items1 = items1 + rUse1 ;\n                             nodeLicense[iRow] = 1 ;  // using full\n                           }\n                           else\n                           {\n                              if ( (items2 + rUse2) > avail2 )\n                              {\n                                 if ( (items1 + rUse1) <= avail1 )\n                                 {\n                                    var msg= \"");
      out.print( lmBeanInstance.getResString("MSG_INSUFFLICSCLIENT", "Insufficient number of client licenses") );
      out.write("\" + \"  \" +\n                                             \"");
      out.print( lmBeanInstance.getResString("MSG_LICsomeclientFull", "Some clients will be licensed using a server license.") );
      out.write("\" ;\n                                    alert(msg) ;\n                                    items1 = items1 + rUse1 ;\n                                    nodeLicense[iRow] = 1 ; // using full\n                                 }\n                                 else\n                                 {\n                                    alert('");
      out.print( lmBeanInstance.getResString("MSG_INSUFFLICSCLIENT", "Insufficient number of client licenses.") );
      // On deselection, the seats are returned to whichever total nodeLicense records, and the
      // saved wizard parameter (row+1) is removed, so applyLicense no longer sends that node.
      out.write("');\n                                    items2 = items2 + rUse2 ;\n                                    nodeLicense[iRow] = 2 ;  // using client\n                                 }\n                              }\n                              else\n                              {\n                                 items2 = items2 + rUse2 ;\n                                 nodeLicense[iRow] = 2 ;  // using client\n                              }\n                           }\n                           saveWizardParameter( iRow+1, nodeName ) ;\n                        }\n                     }\n                     else\n                     {\n                        items = items - 1 ;\n                        if ( 1 == nodeLicense[iRow] )\n                        {\n                           items1 = items1 - rUse1 ;\n                        }\n                        else\n                        {\n                           items2 = items2 - rUse2 ;\n                        }\n                        removeWizardParameter( iRow+1 ) ;\n");
      // Selecting all gives a seat only to eligible rows not yet assigned and raises each alert at
      // most once after the loop. Deselecting all zeroes every total and flag and clears every
      // saved parameter. The fallback message replaces the plain client shortage alert when both
      // apply.
      out.write("                        nodeLicense[iRow] = 0 ;\n                     }\n                  }\n               }\n               else\n               {\n                  var alreadylicensedflag = 0 ;\n                  var notenufclient       = 0 ;\n                  var notenuffull         = 0 ;\n                  var someclientfull      = 0 ;\n\n                  for ( var i = 0; i < numNodes ; i++ )\n                  {\n                     if ( true == bSelected )\n                     {\n                         nodeName  = MxTableGetValueAt(szIdTable, i, 0);\n                         licStatus = MxTableGetValueAt(szIdTable, i, 1);\n                         nodeType  = MxTableGetValueAt(szIdTable, i, 3);\n\n                        if ( ( -1 == licStatus.indexOf('");
      out.print( lmBeanInstance.getResString("MSG_LICno", "Not licensed") );
      out.write("')                    )  &&\n                             ( -1 == licStatus.indexOf('");
      out.print( lmBeanInstance.getResString("MSG_DEMOlic", "Licensed with demo key") );
      out.write("') )  &&\n                             ( -1 == licStatus.indexOf('");
      out.print( lmBeanInstance.getResString("MSG_DEMOlicexp", "Demo key expired.") );
      out.write("')    )  )\n                        {\n                            alreadylicensedflag = 1 ;\n                        }\n                        else\n                        {\n                            if ( ( -1 == nodeType.indexOf('");
      out.print( "Desktop" );
      out.write("')     )  &&\n                                 ( -1 == nodeType.indexOf('");
      out.print( "Portable" );
      out.write("')    )  &&\n                                 ( -1 == nodeType.indexOf('");
      out.print( "Workstation" );
      out.write("') ))\n                            {\n                               if ( 0 == nodeLicense[i] )\n                               {\n                                  if ( (items1 + rUse1) > avail1 )\n                                  {\n                                     notenuffull = 1 ;\n                                  }\n                                  items1 = items1 + rUse1 ;\n                                  nodeLicense[i] = 1 ;  // using full\n                                  saveWizardParameter( i+1, nodeName ) ;\n                               }\n\n                            }\n                            else\n                            {\n                               if ( 0 == nodeLicense[i] )\n                               {\n                                  if ( (items2 + rUse2) > avail2 )\n                                  {\n                                     notenufclient = 1 ;\n                                     if ( (items1 + rUse1) <= avail1 )\n                                     {\n                                        someclientfull = 1 ;\n");
      out.write("                                        items1 = items1 + rUse1 ;\n                                       nodeLicense[i] = 1 ; // using full\n                                    }\n                                    else\n                                    {\n                                       items2 = items2 + rUse2 ;\n                                       nodeLicense[i] = 2 ;  // using client\n                                    }\n                                  }\n                                  else\n                                  {\n                                     items2 = items2 + rUse2 ;\n                                     nodeLicense[i] = 2 ;  // using client\n                                  }\n                                  items=items+1;\n                                  saveWizardParameter( i+1, nodeName ) ;\n                               }\n                            }\n                        }\n                     }\n                     else\n                     {\n                        alreadylicensedflag = 0 ;\n");
      out.write("                        notenuffull         = 0 ;\n                        someclientfull      = 0 ;\n                        notenufclient       = 0 ;\n\n                        items = 0 ; items1 = 0 ;  items2 = 0 ;\n                        removeWizardParameter( i+1 ) ;\n                        nodeLicense[i] = 0 ;\n                     }\n                   }\n                   if ( 1 == alreadylicensedflag ) alert('");
      out.print( lmBeanInstance.getResString("MSG_LICsomeserverUsed", "Some nodes are already licensed.") );
      out.write("');\n                   if ( 1 == someclientfull )\n                   {\n                      var msg= \"");
      out.print( lmBeanInstance.getResString("MSG_INSUFFLICSCLIENT", "Insufficient number of client licenses.") );
      out.write("\" + \"  \" +\n                               \"");
      out.print( lmBeanInstance.getResString("MSG_LICsomeclientFull", "Some clients will be licensed using a server license.") );
      out.write("\" ;\n                      alert(msg) ;\n                   }\n                   else\n                   {\n                      if ( 1 == notenufclient       ) alert('");
      out.print( lmBeanInstance.getResString("MSG_INSUFFLICSCLIENT", "Insufficient number of client licenses.") );
      out.write("');\n                   }\n                   if ( 1 == notenuffull ) alert('");
      out.print( lmBeanInstance.getResString("MSG_INSUFFLICSFULL","Insufficient number of server licenses"));
      // Totals are clamped at zero before the Apply decision. Server seats alone must fit avail1,
      // client seats alone may spill into the combined pool, and a mix needs items1<=avail1 and
      // the sum within avail1+avail2. For example, items1=0, items2=3, avail1=2, avail2=1 gives
      // 3<=3, so Apply is enabled.
      out.write("');\n                }\n\n                if ( 0 > items )\n                {\n                    items = 0 ;\n                }\n                if ( 0 > items1 )\n                {\n                    items1 = 0 ;\n                }\n                if ( 0 > items2 )\n                {\n                    items2 = 0 ;\n                }\n\n//                var msg = \"item = \"+items+\",  item1 = \"+items1+\",  item2 = \"+items2 ;\n//                alert(msg);\n\n//                if ( (( 0 < items1 ) || ( 0 < items2 ))           &&\n//                     (( items1 + items2 ) <= ( avail1 + avail2 ))\n//                   )\n//                {\n//                      enableButton(document.getElementById('customBtn2'), true);\n//                }\n//                else\n//                {\n//                      enableButton(document.getElementById('customBtn2'), false);\n//                }\n\n                var setApply = 0 ;\n\n                if ( items1 > 0 )\n                {\n                   if ( items2 > 0 )\n                   {\n");
      out.write("                      if ( ( items1 <= avail1 ) && (( items1 + items2 ) <= ( avail1 + avail2 )))\n                      {\n                         setApply = 1 ;\n                      }\n                   }\n                   else\n                   {\n                       if ( items1 <= avail1 )\n                       {\n                          setApply = 1 ;\n                       }\n                   }\n                }\n                else\n                {\n                   if ( items2 > 0 )\n                   {\n                      if ( items2 <= avail2 )\n                      {\n                         setApply = 1 ;\n                      }\n                      else\n                      {\n                         if  (( items1 + items2 ) <= ( avail1 + avail2 ))\n                         {\n                             setApply = 1 ;\n                         }\n                      }\n                   }\n                }\n\n                if (  1 == setApply )\n                {\n                      enableButton(document.getElementById('customBtn2'), true);\n");
      out.write("                }\n                else\n                {\n                      enableButton(document.getElementById('customBtn2'), false);\n                }\n\n            }\n\n            var error = ");
      // Becomes true whenever an err parameter is present, whatever its value.
      out.print( (request.getParameter("err") != null) );
      // A previous page of 0 lets the default Previous action run (returns true). Otherwise the
      // script jumps to that wizard page and step, and returns false to suppress the default.
      out.write(";\n\n            function prevButtonFunction()\n            {\n               if ( 0 == ");
      out.print( lmBeanInstance.getPrevPage() );
      out.write(" )\n               {\n                  return true ;\n               }\n               jumpToWizardStep(");
      out.print( lmBeanInstance.getPrevPage() );
      out.write(" , ");
      out.print( lmBeanInstance.getPrevStepNum() );
      // The row and title heights come from the hidden DPI frame. The row count is capped at 15,
      // with one extra row for the scroll bar. For example, 20 nodes with a row height of 19 and a
      // title height of 20 give 19*16+20 = 324.
      out.write(");\n               return false ;\n            }\n\n            function nextButtonFunction()\n            {\n                  return true ;\n            }\n\n\n            function myResize()\n            {\n                var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n                MxTableSetWidth('ID_TMLV2_TABLE', w);\n            }\n\n            function setTableHeight()\n            {\n               if (numNodes > 0)\n               {\n                  var nodes       = numNodes ;\n                  var iframe      = document.getElementById('DPI');\n                  var rowHeight   = iframe.contentWindow.getCellHeight();\n                  var titleHeight = iframe.contentWindow.getTitleHeight();\n                  // add 1 to the \"numNodes\" because the horizontal scroll bar will take 1 row\n                  if (numNodes > 15)\n                  {\n                     nodes = 15 ;\n                  }\n                     var tableHeight = (rowHeight * (nodes + 1)) + titleHeight;\n                     MxTableSetHeight('ID_TMLV2_TABLE', tableHeight);\n");
      // Next is enabled only when at least one node is already licensed. A differing iRet and iExp
      // means some requested nodes were not licensed, and the user is alerted.
      out.write("               }\n            }\n\n            function loadPage()\n            {\n                if ( licensed > 0 )\n                {\n                     ourButtonManager.enableButtonById('nextBtn');\n                }\n                else\n                {\n                     ourButtonManager.disableButtonById('nextBtn');\n                }\n\n                MxPortalWorkspaceSetSubtitleHtml('");
      out.print( lmBeanInstance.getLicensedNodes() );
      out.write("');\n                if ( iRet != iExp )\n                {\n                   alert('");
      out.print( lmBeanInstance.getResString("MSG_LICENSECLASH", "Some selected nodes were not licensed as there are insufficient licenses to satisfy multiple user requests.") );
      out.write("');\n                }\n            }\n        </script>\n\n        ");
      // The head begins, then button styles, then the table's head content, then the head ends;
      // the table markup written later depends on the table part being present.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n        ");
      MxButton.dumpHeadContent(out);
      out.write("\n        ");
      validateTableViewTwo.dumpHeadContent(out);
      out.write("\n        ");
      MxHtmlUtil.dumpHeadEnd(out);
      // On load, the table height is set first, then buttons and subtitle, then width; resizing
      // the window only recomputes the width.
      out.write("\n   </head>\n\n   <body onLoad='setTableHeight(), loadPage(), myResize()' onResize='myResize()'>\n");

       // The selection UI appears only for a non-POST request with at least one display entry. A
       // POST back from the frmDeployKey form, or a run with nothing to display, takes the
       // completion branch instead.
       if (!request.getMethod().equals("POST") && (0 != lmBeanInstance.getDisplayCount() ))
       {
      out.write("\n       ");
      out.print( lmBeanInstance.getResString("MSG_VALIDATE_DESCRIBE", "Some of the selected target systems are unlicensed or licensed with demo keys.  Unlicensed systems cannot be included.") );
      out.write("\n       <br><br>\n       ");
      out.print( lmBeanInstance.getResString("MSG_VALIDATE_INSTRUCT", "If there are more unlicensed systems than licenses available and you have one or more keys providing additional licenses for this product, use the <I>Add Key</I> or <I>Add Key from File</I> to add these licenses, as appropriate.") );
      out.write("\n       <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n          <tr><td>&nbsp;</td></tr>\n          <tr><td align=\"left\" width=\"30%\">\n                <b>VPM Server Licenses Available:</b>&nbsp;");
      out.print( availDisplayS );
      out.write("\n          </td><td align=\"left\" width=\"30%\">\n                <b>VPM Client Licenses Available:</b>&nbsp;");
      out.print( availDisplayC );
      out.write("\n          </td><td align=\"left\" width=\"10%\"><b>&nbsp;</b>\n          </td><td id=\"totalTasks\" align=\"right\" width=\"30%\">\n             <b>");
      out.print( lmBeanInstance.getResString("MSG_VALIDATE_NUMBER_WITHLIC", "Licensed Systems:") );
      out.write("</b>\n                    &nbsp;");
      out.print( lmBeanInstance.getLicensedCount() );
      out.write("\n         </td></tr>\n       </table>\n");
      // Renders the model, view and selection wired in the first-time setup above.
      validateTableViewTwo.dumpWholeTable(out);
      out.write("\n       <br>\n       <table width='100%'>\n          <tr>\n             <td >\n                <script language='javascript' type='text/javascript'>\n                   displayTaskWizardButtons(NO_SUBTITLE_UPDATE);\n                </script>\n             </td>\n          </tr>\n       </table>\n       <br>\n\n      <iframe id='frm3Display' style=' position:relative; visibility:visible; width:100%; height:5000;'\n              scrolling='no' marginwidth='0' frameborder='0'\n              src='");
      out.print( lmBeanInstance.getResString("URL_BLANK_PAGE", "lm_blank.html") );
      // The form posts back to this page, which sends the next request to the completion branch.
      // The script below registers it as the wizard's submit form by its name.
      out.write("'>\n      </iframe>\n\n       <form id=\"frmDeployKey\" name=\"frmDeployKey\" action=\"lm_validateLicenseTW2.jsp\" method=\"post\">\n              <select id='deployList' name='deployList' style='visibility:hidden' MULTIPLE></select>\n       </form>\n\n      <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:100%; height:100'\n             scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/DPI.html'>\n       </iframe>\n\n       <script language='javascript' type='text/javascript'>\n            setFormSubmitName(\"frmDeployKey\");\n            setWizardStepText('");
      out.print( lmBeanInstance.getResString("MSG_VALIDATE_STEPDESC", "License unlicensed systems (optional)") );
      out.write("');\n       </script>\n");
 } else {
                                   // Only the nodes in the license list stay as targets on the
                                   // wizard instance.
                                   inst.keepTargets(lmBeanInstance.licenseList);
                                   lmBeanInstance.myDebug(0, "lm_validate licensed="+lmBeanInstance.getLicensedNodes(), "") ;

                   String nextStepNumber = "";
                   int iLicStepNumber = lmBeanInstance.getStepNum();
                   int iNextStepNumber = lmBeanInstance.getIndexNum();

                   // Step choice: on the first visit (index 1), exactly one not-licensed node
                   // moves to stepNum+1, and any other count stays on stepNum. Later visits always
                   // move on. For example, with stepNum 4, index 1 and one unlicensed node the
                   // result is "5"; with three unlicensed nodes it is "4"; with index 2 it is "5".
                   if ( 1 == iNextStepNumber)
                   {
                     if ( 1 == lmBeanInstance.getNotLicensedCount() )
                     {
                        nextStepNumber = Integer.toString(iLicStepNumber + 1) ;
                     }
                     else
                     {
                        nextStepNumber = Integer.toString(iLicStepNumber) ;
                     }
                   }
                   else
                   {
                      nextStepNumber = Integer.toString(iLicStepNumber + 1) ;
                   }


      // Updates the subtitle and the step text, then asks the wizard to load the chosen step.
      out.write("\n       <script language='javascript' type='text/javascript'>\n           MxPortalWorkspaceSetSubtitleHtml('");
      out.print( lmBeanInstance.getLicensedNodes() );
      out.write("');\n           setWizardStepText('");
      out.print(lmBeanInstance.getResString("MSG_STEPDONE", "Licensing step complete"));
      out.write("');\n           loadWizardNextStep( '");
      out.print( nextStepNumber );
      out.write("' ) ;\n       </script>\n");
 } 
      out.write("\n\n    ");
      // Both branches close the body the same way.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is deliberately ignored. For other failures, buffered output is
      // discarded first so the error handler starts with an empty buffer.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after every early return as well: the logout exit, the privilege forward and the
      // controller message exit all release the page context here.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
