/*
 * Renders the report configuration step of a report wizard and handles the run and save requests
 * that the page posts back to itself. Each request first finds or creates its session-scoped
 * beans, then copies request parameters into reportsConfigBean by introspection. It then handles,
 * in this order, a run request, data arriving from the wizard, and a save request (add, or update
 * after a confirm prompt), changing bean state as it goes. Last, it writes the HTML form and
 * client script from that state. Later clicks set the form action to this page with query flags
 * that drive the next pass.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.reporting.ReportsConfigBean;
import com.hp.mx.portal.reporting.ReportsManageBean;
import com.hp.mx.portal.reporting.ReportsManageTableModel;
import com.hp.mx.portal.taskandjob.MxCollectionCreator;
import com.hp.mx.portal.taskandjob.MxCollectionExpander;
import com.hp.mx.portal.taskandjob.MxSystemListCreator;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.MxStringFormatter;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet page class for the report configuration form, run by the Jasper runtime; all work
 * happens in _jspService, and the only shared static state is the read-only dependants list and
 * the pure jsEscape helper.
 */
public final class ReportsConfig_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Fixed descriptive text that the servlet container can report for this page; it has no effect
   * on request handling.
   */
  public String getServletInfo() {
     return "Nimbus Reporting Config Page";
  }

  /**
   * Script resources whose content this page's output depends on, filled once at class load and
   * handed to the Jasper runtime through getDependants.
   */
  private static Vector dependants;

  static {
    // The initial capacity of three matches the three entries added below; the Vector would grow
    // if more were added.
    dependants = new Vector(3);
    dependants.add("/mxportal/reporting/js/ReportsConfigFunctions.js");
    dependants.add("/mxportal/reporting/js/CopyReport.js");
    // The path keeps its ".." segment as written, so it resolves to the portal-level js folder
    // rather than the reporting js folder.
    dependants.add("/mxportal/reporting/../js/MxPortalApi.js");
  }

  /**
   * Returns the shared static Vector itself rather than a copy, so callers see the same three
   * entries every time.
   */
  public List getDependants() {
    return dependants;
  }

  private static String jsEscape(String s) {
    String v = String.valueOf(s);
    // Sixteen spare characters cover a few escapes without regrowth; the StringBuffer still grows
    // on its own when more characters need escaping.
    StringBuffer sb = new StringBuffer(v.length() + 16);
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        case '&': sb.append("\\u0026"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles every request to the page: sets up the page context, runs the server-side run, wizard
   * and save logic against the session beans, and then writes the page. Any Throwable other than
   * SkipPageException is passed to the page context's error handling, and the page context is
   * always released in the finally block.
   */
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


    // One try block covers the whole page, so an exception anywhere, such as a
    // NumberFormatException from a non-numeric vO or rF parameter, reaches the Throwable handler
    // at the end.
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments are: no error page, a session is required, an 8192-character output buffer, and
      // auto-flush on. The buffer is what lets the error handler clear partial output before
      // reporting a failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n");
      // Each session bean is looked up and, if absent, created and stored while holding the
      // session lock, so two concurrent requests in the same session cannot each create a bean and
      // overwrite the other's.
      ReportsConfigBean reportsConfigBean = null;
      synchronized (session) {
        reportsConfigBean = (ReportsConfigBean) _jspx_page_context.getAttribute("reportsConfigBean", PageContext.SESSION_SCOPE);
        if (reportsConfigBean == null){
          reportsConfigBean = new ReportsConfigBean();
          _jspx_page_context.setAttribute("reportsConfigBean", reportsConfigBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The login bean is used below both to test for logout and as the argument to the helper
      // objects and the manage-reports bean setup.
      MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The manage-reports bean supplies localized strings, display names and the refresh of the
      // report table after a save.
      ReportsManageBean manageReportsBean = null;
      synchronized (session) {
        manageReportsBean = (ReportsManageBean) _jspx_page_context.getAttribute("manageReportsBean", PageContext.SESSION_SCOPE);
        if (manageReportsBean == null){
          manageReportsBean = new ReportsManageBean();
          _jspx_page_context.setAttribute("manageReportsBean", manageReportsBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // This table model is refreshed after a successful save and its row count is passed to the
      // parent frames' autoRefresh.
      ReportsManageTableModel manageReportsTableModel = null;
      synchronized (session) {
        manageReportsTableModel = (ReportsManageTableModel) _jspx_page_context.getAttribute("manageReportsTableModel", PageContext.SESSION_SCOPE);
        if (manageReportsTableModel == null){
          manageReportsTableModel = new ReportsManageTableModel();
          _jspx_page_context.setAttribute("manageReportsTableModel", manageReportsTableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The selection model is used only as the second argument to refreshTableModel after a save.
      MxDefaultTableSelectionModel manageReportsSelectionModel = null;
      synchronized (session) {
        manageReportsSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("manageReportsSelectionModel", PageContext.SESSION_SCOPE);
        if (manageReportsSelectionModel == null){
          manageReportsSelectionModel = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("manageReportsSelectionModel", manageReportsSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The task wizard bean holds wizard instances, looked up below by the timeStamp request
      // parameter.
      MxTaskWizard taskWizardBean = null;
      synchronized (session) {
        taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
          taskWizardBean = new MxTaskWizard();
          _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

// All page logging goes to the "Reports" debug subsystem, mostly at level 15; the item-list
// message uses level 20.
DebugSubsystem reportDebug = DebugOutput.getDebugSubsystem("Reports");

DebugOutput.log(reportDebug, 15, "*********************reportsConfig start point*************");
MxBean.jspInit(request, response);
// When the login bean reports a logout condition the handler returns at once, writing nothing
// more; the finally block still releases the page context.
if (loginBean.checkLogoutConditionForWebPage(pageContext))
  return;

// The timeStamp parameter selects which wizard instance this page works with, so it is passed
// along on every URL the page builds for itself.
String timeStamp=request.getParameter("timeStamp");
MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
// Encoded once here for insertion into URLs in the client script; when the parameter is absent the
// value stays null and out.print writes it as the text "null".
String timeStampParam = (timeStamp == null) ? null : URLEncoder.encode(timeStamp, "UTF-8");



      out.write("\n\n");

// Copies request parameters onto reportsConfigBean properties with matching names; findAttribute
// searches page, request, session and application scopes in turn, so it finds the session bean
// stored above. This must run before the bean is read below, because posted form fields such as
// reportName, viewOption and reportFormat flow back into the bean here.
JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("reportsConfigBean"), request);

      out.write("\n\n<html>\n<HEAD>\n    <title>Report Config Page</title>\n    <link type=\'text/css\' rel=\'stylesheet\' href=\'");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\'>\n    <script language=\"javascript\" type=\"text/javascript\"src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" ></script>\n\n  ");
    
  DebugOutput.log(reportDebug, 15, "*********************reportsConfig start 2 *************");
  
  // Called here before the page reads the bean, and again after each successful save step, so
  // later reads see the latest attributes.
  reportsConfigBean.getUpdatedAttributes();
  
  // Only when the page was opened from the report menu is the manage-reports bean initialised with
  // the output writer and login bean.
  if (reportsConfigBean.getReportMenu() == true)
    manageReportsBean.initBean(out, loginBean);

  // Source for the item tree iframe written into the form body.
  String treeURL = "ReportsTreeView.jsp";

  String sObj;
  // Sent to the client as iFirst: 0 means not the first display, 1 first display from the wizard,
  // 2 first display while editing a report.
  int wizardFlag = 0;
  new Random();
  String repName = "";
  int selectionType = 0;
  int currentSelectionType = 0;
  // The saved selection ID is set only in the from-wizard branch; on every other request it stays
  // null for the save-time comparison.
  MxObjectID selectionID=null;
  MxObjectID currentSelectionID=null;

    new MxSystemListCreator(loginBean);
    new MxCollectionCreator(loginBean);
    loginBean.getCollectionClient();
    loginBean.getReportClient();
    new MxCollectionExpander(loginBean);
    loginBean.getQueryClient();

  // The report name comes from the RName query parameter; the client click handlers put the
  // trimmed, URL-encoded name field there.
  repName = request.getParameter("RName");


DebugOutput.log(reportDebug, 15, "reportsConfig (94)repName = "+repName+"\n");

// Run branch: runCheck gates each step and dynamic records whether a dynamic query was built,
// which later decides the query type for selection type 4.
if (request.getParameter("runReportFlag") != null)
  {
     boolean runCheck = true;
     boolean dynamic = false;
     // The literal text "null" is treated the same as a missing name, since the client can send
     // that text in place of an empty value.
     if (repName != null && repName.length()>0 && !repName.equalsIgnoreCase("null"))
        {
                boolean isReportNameValid = true;
                try
                {
                    // An MxInvalidReportNameException is handled like a false result, except that
                    // it also shows the localized invalid-name alert.
                    isReportNameValid = reportsConfigBean.IsReportNameValid(repName);
                }
                catch (MxInvalidReportNameException e)
                {
                    DebugOutput.log(reportDebug, 15, "reportsConfig Invalid report name = " + repName + "; error="+ e.getMessage());
                    reportsConfigBean.alert(out,reportsConfigBean.getResString("ERR_INVALID_REPORT_NAME"));
                    isReportNameValid = false;
                }

                if (!isReportNameValid)
                {
                    DebugOutput.log(reportDebug, 15, "reportsConfig invalid char code = 5");
                    runCheck = false;
                }
        }

     
     // Logs the selection type before it drives the dynamic query and query-type choices below.
     DebugOutput.log(reportDebug, 15, "reportsConfig runReportFlag up(97) Selection type="+reportsConfigBean.getCurrentSelectionType());
     // create dynaminc query when it is runReport
    if (runCheck 
        && (reportsConfigBean.getCurrentSelectionType() == 2 
        || reportsConfigBean.getCurrentSelectionType() == 4) 
        && 
        reportsConfigBean.isNewSelection())
     {
        // For selection types 2 and 4 with a new selection, a query is built from the wizard
        // instance's node list; a false result stops the run, and dynamic is set either way so
        // type 4 later uses query type 3.
        runCheck = reportsConfigBean.createDynamicQuery(inst.getMxObjNodeList(), out);
        dynamic = true;
     }

    // A run needs a selection ID; without one the bean shows alert 50 and nothing is opened.
    if (runCheck && reportsConfigBean.getCurrentSelectionID() == null)
    {
        reportsConfigBean.alert(out,50);
        DebugOutput.log(reportDebug, 15, "reportsConfig invalid target selection \n ");
        runCheck = false;
    }

    if (runCheck)
      {
        StringBuffer runStr = new StringBuffer();
        // Format 0 goes to the HTML result page; the other values, 1 for XML and 2 for CSV as set
        // by the format radio buttons, use the URL held in the CSV_LINK_URL resource string.
        int reportFormat = reportsConfigBean.getReportFormat();
        if (reportFormat == 0) // HTML format
          runStr.append("ReportsResult.jsp");
        else // CSV/XML formats
          runStr.append(manageReportsBean.getResString("CSV_LINK_URL"));

        String itemIDList=null;
        String itemsList=null;
        {
          // The item list is read from the bean and passed through unchanged as the item ID list
          // for the URL.
          itemsList= reportsConfigBean.getItemList();
          try
          {
            itemIDList=itemsList;
            DebugOutput.log(DebugOutput.getDebugSubsystem("Reports"), 20, "itemsIDList =  "+itemIDList);
          }
          catch (Exception e)
          {}
        }

        // Builds the result URL. For example format 0, items 3,5, view option 1, name My Rpt and a
        // valid type 3 collection with ID X gives
        // ReportsResult.jsp?qId=0&itms=3,5&itmT=2&vO=1&rF=0&rName=My+Rpt&qT=21&qG=X, since
        // URLEncoder turns the space into a plus sign.
        runStr.append("?qId=0");  // init
        runStr.append("&itms="+itemIDList);
        runStr.append("&itmT=2"); // item list type 2=item id
        runStr.append("&vO="+reportsConfigBean.getViewOption());  // view option
        runStr.append("&rF="+reportFormat);
        runStr.append("&rName="+URLEncoder.encode(repName, "UTF-8"));
        // Types 1 and 2 are checked as queries and get qT=3; type 3 is checked as a collection and
        // gets qT=21; type 4 uses qT=3 when a dynamic query was built, otherwise it is checked as
        // a collection. Any other type adds no qT at all.
        if (reportsConfigBean.getCurrentSelectionType() == 2 || reportsConfigBean.getCurrentSelectionType() == 1)
        {
          // query
          if (reportsConfigBean.validateQuery(out, reportsConfigBean.getCurrentSelectionID()))
            runStr.append("&qT=3");
          else
            runCheck = false;
        }
        else if (reportsConfigBean.getCurrentSelectionType() == 3)
        {
          // mxcollection
          if (reportsConfigBean.validateCollection(out, reportsConfigBean.getCurrentSelectionID()))
            runStr.append("&qT=21");
          else
            runCheck = false;
        }
        else if (reportsConfigBean.getCurrentSelectionType() == 4)
        {
          //single or multi mxcollections
          if(dynamic)
            runStr.append("&qT=3");
          else if (reportsConfigBean.validateCollection(out, reportsConfigBean.getCurrentSelectionID()))
            runStr.append("&qT=21");
          else
            runCheck = false;
        }
        // Only a selection that passed validation adds qG and opens the window; a failed check
        // leaves the page to render normally, and the validate call itself gets the writer to
        // report the problem.
        if (runCheck)
        {
          runStr.append("&qG="+reportsConfigBean.getCurrentSelectionID());
          DebugOutput.log(reportDebug, 15, "\n *************reportsConfig runString="+runStr+"\n");
          out.println( "<script>" );
          // The URL is placed inside a single-quoted JavaScript string, and the _blank target
          // opens a new window for each run.
          out.println( " var rWin = window.open('"+runStr.toString()+"'," + "'_blank');" );  // "_blank" to always create new window
          out.println( "rWin.focus();" );
          // Registers the popup with the portal API script loaded in the page head.
          out.println("MxPortalTrackPopup(rWin);");
          out.println( "</script>" );
        }
       }
    }

    // From-wizard branch: copies the wizard's hand-off parameters into the bean and fixes the
    // current selection before the page is drawn.
    if (request.getParameter("fromWizard") != null )
      {
        wizardFlag = 1;
        // Resetting the run flag to 0 makes reportLoad on the client put focus on the report name
        // field.
        reportsConfigBean.setRunFlag(0);

        if (reportsConfigBean.getEdit()) // edit
          wizardFlag = 2;

        // Save button status codes used across server and client: 0 normal, 1 disabled, 2 just
        // saved, 3 re-enable; a non-empty saveButtonUp parameter asks for 3.
        sObj = request.getParameter("saveButtonUp");
        if (sObj != null && sObj.length()>0 && (!sObj.equalsIgnoreCase("null")))
            {  // need to re-enable save button
            reportsConfigBean.setSaveButtonStatus(3);  // 3 = re-enable
             }
          else
            reportsConfigBean.setSaveButtonStatus(0);
        DebugOutput.log(reportDebug, 15, "ReportsConfig saveButtonStatus ="+reportsConfigBean.getSaveButtonStatus()+"\n\n");

        // get itemlist
        String iList = request.getParameter("Itms");
        // Itms carries the comma-separated item IDs from the wizard; missing or "null" clears the
        // list to an empty string.
        if (iList != null && iList.length()>0 && (!iList.equalsIgnoreCase("null")))
            reportsConfigBean.setItemIdList(iList);
        else
        {
            reportsConfigBean.setItemIdList("");
        }

        // get viewOption
        String vOption = request.getParameter("vO");
        // A non-numeric vO value makes Integer.parseInt throw, which ends the page through the
        // outer error handler; missing means view option 0.
        if (vOption != null && vOption.length() > 0 && (!vOption.equalsIgnoreCase("null")) )
           reportsConfigBean.setViewOption(Integer.parseInt(vOption));
        else
           reportsConfigBean.setViewOption(0);

        // get reportFormat
        String rFormat = request.getParameter("rF");
        // Same rule as the view option: missing or "null" gives format 0, which is HTML.
        if (rFormat != null && rFormat.length() > 0 && (!rFormat.equalsIgnoreCase("null")) )
           reportsConfigBean.setReportFormat(Integer.parseInt(rFormat));
        else
           reportsConfigBean.setReportFormat(0);

        sObj = request.getParameter("bNewSelection");
        DebugOutput.log(reportDebug, 15, "ReportsConfig bNewSelection="+sObj+" \n\n");
        // Cleared first so that only an explicit true bNewSelection parameter marks the selection
        // as new.
        reportsConfigBean.setNewSelection(false);
        // reset selection type
        currentSelectionType = inst.getSelectionType();
        reportsConfigBean.setCurrentSelectionType(currentSelectionType);
        DebugOutput.log(reportDebug, 15, "ReportsConfig (249) currentSelectionType="+currentSelectionType);
        // compareToIgnoreCase returning 0 means the parameter is "true" in any letter case.
        if (sObj != null && sObj.compareToIgnoreCase("true") == 0 && (!sObj.equalsIgnoreCase("null")) )
          {
            reportsConfigBean.setNewSelection(true);
            DebugOutput.log(reportDebug, 15, "ReportsConfig (253)  bNewSelection="+sObj+" \n\n");
            String queryString=null;
            // Only types 1 (query) and 3 (single collection) take their ID from the wizard here;
            // types 2 and 4 keep their current ID until a query or selection is built at run or
            // save time.
            if(currentSelectionType == 1)
            {
                currentSelectionID = inst.getSelectedQueryID();
                // A missing ID is stored as null on purpose, so the later null checks stop run and
                // save with alert 50.
                if (currentSelectionID != null)
                {
                    DebugOutput.log(reportDebug, 15, "ReportsConfig (258) select query id = "+currentSelectionID.toString());
                    reportsConfigBean.setCurrentSelectionID(currentSelectionID);
                }
                else
                {
                    DebugOutput.log(reportDebug, 15, "ReportsConfig (258) select query id is null \n ");
                    reportsConfigBean.setCurrentSelectionID(null);
                }
            }
            else if(currentSelectionType  == 3)
            {
                 currentSelectionID = inst.getSelectedMxCollectionID();
                if (currentSelectionID != null)
                 {
                    DebugOutput.log(reportDebug, 15, "ReportsConfig (264) select mxcollection id = "+currentSelectionID.toString());
                    reportsConfigBean.setCurrentSelectionID(currentSelectionID);
                  }
                else
                  {
                    DebugOutput.log(reportDebug, 15, "ReportsConfig (264) select mxcollection id is null \n ");
                    reportsConfigBean.setCurrentSelectionID(null);
                   }
             }
          }
        else
        {
          // When the selection is not new, the saved selection ID becomes the current one; the
          // local selectionID also feeds the comparison in the save branch.
          selectionID = reportsConfigBean.getSelectionID();
          if (selectionID != null)
          {
            currentSelectionID = selectionID;
            reportsConfigBean.setCurrentSelectionID(currentSelectionID);
          }
        }
        // set up report config privilege
          reportsConfigBean.setupPrivilege();
      }
    else
    {
      DebugOutput.log(reportDebug, 15, "reportsConfig, redisplay reportconfig page, Not from wizard ");
    }

    // The bean keeps the trimmed name, or an empty string when RName is missing, empty or the text
    // "null".
    if (repName != null && repName.length()>0 && !repName.equalsIgnoreCase("null"))
        {
           reportsConfigBean.setReportName(repName.trim());
           DebugOutput.log(reportDebug, 15, "reportsConfig(273) reportname= "+repName);
        }
    else
    {
      reportsConfigBean.setReportName("");
      DebugOutput.log(reportDebug, 15, "reportsConfig do not have reportname as input");
    }
      // Re-read so that repName from here on is the trimmed value or an empty string, never null.
      repName = reportsConfigBean.getReportName();


      // Names longer than 70 characters are cut and marked: a 100-character name becomes its first
      // 70 characters plus three dots, 73 in all.
      String reportNameDisp = manageReportsBean.getReportDisplayName(repName);
	  if (reportNameDisp != null && reportNameDisp.length() > 70)
         reportNameDisp = reportNameDisp.substring(0, 70)+"...";
	  DebugOutput.log(reportDebug, 15, "reportsConfig localized reportName "+reportNameDisp);


  // Runs after the from-wizard branch, so a saveButtonDown request overrides the 0 or 3 set there
  // with 1.
  sObj =  request.getParameter("saveButtonDown"); // button is disabled and no need to enable it
   if (sObj != null && sObj.length()>0 && !sObj.equalsIgnoreCase("null"))
   {
     reportsConfigBean.setSaveButtonStatus(1);  // 1 =disable
     DebugOutput.log(reportDebug, 15, "reportsConfig (304) set savebutton disabled");
   }

  DebugOutput.log(reportDebug, 15, "reportsConfig (297)save button status? ="+reportsConfigBean.getSaveButtonStatus());

  // Save branch; an exception anywhere inside ends save processing, and the page still renders
  // from whatever state the bean has reached.
  try
    {
        String strSave = request.getParameter("saveReportFlag");
        String rString="";
        // saveReportFlag is saveReport from the save button or updateReport from the overwrite
        // confirm; any other non-empty value goes straight to the add path.
        if (strSave != null && strSave.length()>0 && !strSave.equalsIgnoreCase("null"))
        {
           boolean bContinue = true;
                DebugOutput.log(reportDebug, 15, "reportsConfig (317) save value = "+strSave+"  reportname="+repName);
           // saveReport first checks the name's validity and then whether a report of that name
           // exists: a new name switches to addReport, and an existing one writes a confirm prompt
           // and stops this pass.
           if (strSave.compareToIgnoreCase("saveReport") == 0)
           { // check report name first
                boolean isNameExist = false;
                boolean isReportNameValid = true;
                // Status 0 here lets the client work out the save button state afresh after this
                // request.
                reportsConfigBean.setSaveButtonStatus(0);
                // With an empty name both checks are skipped and strSave stays saveReport, which
                // later takes the add path.
                if (repName != null && repName.length()>0)
                {
                        try
                        {
                            isReportNameValid = reportsConfigBean.IsReportNameValid(repName);
                        }
                        catch (MxInvalidReportNameException e)
                        {
                            DebugOutput.log(reportDebug, 15, "reportsConfig Invalid report name = " + repName + "; error="+ e.getMessage());
                            reportsConfigBean.alert(out,reportsConfigBean.getResString("ERR_INVALID_REPORT_NAME"));
                            isReportNameValid = false;
                        }


                        if (!isReportNameValid)
                        {
                            DebugOutput.log(reportDebug, 15, "reportsConfig invalid char code = 5");
                            bContinue = false;
                        }
                        else
                        {
                                try
                                {    
                                    // An exception here is only logged; isNameExist stays false,
                                    // so the name is treated as new and added.
                                    isNameExist = reportsConfigBean.isReportInExistance(repName);
                                }
                                catch (MxInvalidReportNameException e)
                                {
                                    DebugOutput.log(reportDebug, 15, "reportsConfig Invalid report name = " + repName + "; error="+ e.getMessage());
                                }
                                DebugOutput.log(reportDebug, 15, "reportsConfig isNameExist = "+isNameExist);
                                if (!isNameExist)
                                    strSave = "addReport";
                                else // already in existance
                                {
                                    // Prompt for operation confirmation step
                                    {
                                        // Base URL for both reload targets in the confirm script;
                                        // the name is appended on the client with
                                        // encodeURIComponent.
                                        rString = "ReportsConfig.jsp?RName=";
                                        DebugOutput.log(reportDebug, 15, "reportsConfig duplicate report="+repName+" originame ="+reportsConfigBean.getDupName());
                                        bContinue = false;
   
                        // Writes a confirm dialog naming the existing report; OK reloads this page
                        // with saveReportFlag=updateReport, and Cancel reloads it with only the
                        // name and timestamp, so nothing is saved.
                        out.write("\n   <script language=\"JavaScript\" type=\"text/javascript\">\n                     var bContinue = confirm(\"");
                        out.print(reportsConfigBean.getResString("STRING_REPORT_SAVE_CONFIRM"));
                        out.write(" \\\"\"+\"");
                        out.print(reportsConfigBean.getDupName());
                        out.write("\" +\"\\\"? \");\n                     if (bContinue == true)\n                     {\n                       location.replace(\"");
                        out.print(rString);
                        out.write("\"+encodeURIComponent(\"");
                        out.print(repName);
                        out.write("\")+\"&saveReportFlag=updateReport&timeStamp=");
                        out.print(timeStampParam);
                        out.write("\");\n                     }\n                     else\n                     {\n                       location.replace(\"");
                        out.print(rString);
                        out.write("\"+encodeURIComponent(\"");
                        out.print(repName);
                        out.write("\")+\"&timeStamp=");
                        out.print(timeStampParam);
                        out.write("\");\n                     }\n    </script>\n   ");
                                    }
                                }
                        }
                }
            }
        // Reached directly for updateReport and for new names; an existing name under saveReport
        // has set bContinue to false above.
        if (bContinue == true) // start update or add report job
        {
               
            DebugOutput.log(reportDebug, 15, "reportsConfig (340) start do save work save ="+strSave);

            // The bean's name is trimmed again here, so both the add and update paths work on the
            // trimmed name.
            repName = reportsConfigBean.getReportName().trim();
            
            // check selection type
            selectionType = reportsConfigBean.getSelectionType();
            // The types are compared next to decide whether the selection must be rebuilt before
            // saving.
            currentSelectionType = reportsConfigBean.getCurrentSelectionType();
            DebugOutput.log(reportDebug, 15, "\n reportsConfig saveString Selectiontype="+selectionType+" currentSelectionTpe="+ currentSelectionType+"\n\t");
            // reset the selection type and id
            if (
                (selectionType != currentSelectionType) // equal may have valid selectionID, null selectionID means invalid selection for query
                || 
                (selectionID != null && currentSelectionID != null && (selectionID != currentSelectionID)) // selectionID are different object
                ||
                currentSelectionID == null
               )
            {
                // Rebuilds when the types differ, when both IDs are set but are different object
                // references (this compares references, not values), or when there is no current
                // ID. Types 2 and 4 build a new selection from the node list, and a false result
                // stops the save.
                if (reportsConfigBean.getCurrentSelectionType() == 2 
                    ||
                    reportsConfigBean.getCurrentSelectionType() == 4 
                   )
                {
                        bContinue = reportsConfigBean.createNewSelection(inst.getMxObjNodeList(), out);
                }
                else if(reportsConfigBean.getCurrentSelectionType() == 1)
                {
                    DebugOutput.log(reportDebug, 15, "ReportsConfig current selection type = query \n");
                    // For a query selection the wizard's query ID fills a missing current ID; an
                    // existing ID is left alone.
                    if(reportsConfigBean.getCurrentSelectionID() == null)
                    {
                        currentSelectionID = inst.getSelectedQueryID();
                        reportsConfigBean.setCurrentSelectionID(currentSelectionID);
                    }
                }
                else if(reportsConfigBean.getCurrentSelectionType() == 3)
                {
                    DebugOutput.log(reportDebug, 15, "ReportsConfigBean:createNewSelection) current selection type = single mxcollection \n");
                    // For a single collection the wizard's collection ID fills a missing current
                    // ID in the same way.
                    if(reportsConfigBean.getCurrentSelectionID() == null)
                    {
                         currentSelectionID = inst.getSelectedMxCollectionID();
                         reportsConfigBean.setCurrentSelectionID(currentSelectionID);
                     }

                }
            }

            // Same guard as the run path: with no selection ID, alert 50 is shown and the save
            // stops.
            if (reportsConfigBean.getCurrentSelectionID() == null)
            {
                reportsConfigBean.alert(out,50);
                DebugOutput.log(reportDebug, 15, "reportsConfig/save invalid target selection \n ");
                bContinue = false;
            }
            
            // check current selection or query for validation
            if (bContinue)
            {
                // Types 1 and 2 are validated as queries, and 3 and 4 as collections; unlike the
                // run path, type 4 is always checked as a collection here.
                if (reportsConfigBean.getCurrentSelectionType() == 2 
                    || 
                    reportsConfigBean.getCurrentSelectionType() == 1)
                {
                    if (reportsConfigBean.validateQuery(out, reportsConfigBean.getCurrentSelectionID()) == true)
                    { }
                    else
                        bContinue = false;
                }
                else if (reportsConfigBean.getCurrentSelectionType() == 3
                         ||
                         reportsConfigBean.getCurrentSelectionType() == 4 
                        )
                {   // validate mxcollection
                    if (reportsConfigBean.validateCollection(out, reportsConfigBean.getCurrentSelectionID()) == true)
                    { }
                    else
                        bContinue = false;
                }
            }

            if (bContinue)  //validation success until now
            {
                // Pulls in the latest bean attributes before the update or add call reads them.
                reportsConfigBean.getUpdatedAttributes();

                // An update only follows the confirm prompt's updateReport reload; every other
                // flag that gets this far adds a report.
                if (strSave.compareToIgnoreCase("updateReport") == 0)
                {
                    if (reportsConfigBean.reportUpdate(out))
                    {
                        // The old saved selection is cleaned up only when a new selection replaced
                        // an existing one.
                        if (reportsConfigBean.isNewSelection() && (reportsConfigBean.getSelectionID() != null))
                            reportsConfigBean.cleanupOldSelction(out);
                        // Status 2 makes the client script disable the save button until something
                        // changes.
                        reportsConfigBean.setSaveButtonStatus(2);
                        DebugOutput.log(reportDebug, 15, "reportsConfig set save success");
                        // Shows the bean's alert 101 after a successful save.
                        reportsConfigBean.alert(out, 101);
                        reportsConfigBean.setNewSelection(false);
                        //reset current selection to selection
                        reportsConfigBean.setSelectionType(currentSelectionType);
                        // The current type and ID become the saved ones, so later requests compare
                        // against what was just stored.
                        reportsConfigBean.setSelectionID(currentSelectionID);
                        DebugOutput.log(reportDebug, 15, "reportsConfig after update success \n");
                        selectionID = reportsConfigBean.getSelectionID();
                        if (selectionID != null)
                            DebugOutput.log(reportDebug, 15, "reportsConfig selectionid = "+selectionID.toString()+"\n");
                        else
                            DebugOutput.log(reportDebug, 15, "reportsConfig selectionid = null  \n ");

                        reportsConfigBean.getUpdatedAttributes();
                        // When the page was not opened from the report menu, the manage-reports
                        // table is told the name and refreshed so the list shows the saved report.
                        if (!reportsConfigBean.getReportMenu()) // not edit from from manage report, need to update the menu
                        {
                            manageReportsBean.setNewRptName(repName);
                            manageReportsBean.refreshTableModel(manageReportsTableModel, manageReportsSelectionModel);
                        }
                    }
                }
                else
                { // add report
                    DebugOutput.log(reportDebug, 15, "reportsConfig  do addreport work");
                    // The new name is given to the bean and its attributes are refreshed before
                    // reportAdd, which signals success with an ID greater than zero.
                    reportsConfigBean.setNewReportName(repName);
                    reportsConfigBean.getUpdatedAttributes();
                    int reportId = reportsConfigBean.reportAdd(out);
                    if (reportId > 0)
                    {
                        if (reportsConfigBean.isNewSelection() && (reportsConfigBean.getSelectionID() != null))
                            reportsConfigBean.cleanupOldSelction(out);
                        reportsConfigBean.setSaveButtonStatus(2);
                        DebugOutput.log(reportDebug, 15, "reportsConfig set save success");
                        reportsConfigBean.alert(out, 101);
                        // Keeping the returned ID in the bean ties later actions on this page to
                        // the report just added.
                        reportsConfigBean.setReportId(reportId);
                        reportsConfigBean.setNewSelection(false);
                    //reset current selection type
                        reportsConfigBean.setSelectionType(currentSelectionType);
                        //reset current selection id
                        reportsConfigBean.setSelectionID(currentSelectionID);
                        DebugOutput.log(reportDebug, 15, "reportsConfig  after add report success \n");
                        reportsConfigBean.getUpdatedAttributes();

                        if (!reportsConfigBean.getReportMenu()) // not edit the report from menu
                        {
                            manageReportsBean.setNewRptName(repName);
                            manageReportsBean.refreshTableModel(manageReportsTableModel, manageReportsSelectionModel);
                        }

                        strSave = "0";
                        {
                            // Base URL for the reload that the script below performs after an add.
                            rString = "ReportsConfig.jsp?RName=";

                            {
 
                        // After an add, if the status is 2 and the bean is in edit mode, the
                        // parent wizard's title elements are switched to the edit title and report
                        // name. The page then reloads without saveReportFlag, so a browser refresh
                        // cannot add the report again.
                        out.write("\n  <script language=\"JavaScript\" type=\"text/javascript\">\n                      if ((");
                        out.print(reportsConfigBean.getSaveButtonStatus());
                        out.write(" == 2) && (");
                        out.print(reportsConfigBean.getEdit());
                        out.write(" == true))\n                      {\n                       var e = parent.document.getElementById(\"wizTitle\");\n                       if (e != null)\n                           e.innerHTML =  \"");
                        out.print(reportsConfigBean.getResString("STRING_REPORT_EDIT"));
                        out.write("\"\n                       var e = parent.document.getElementById(\"wizTitle1\");\n                       if (e != null)\n                           e.innerHTML = \"  \"+\"");
                        // The display name is made HTML-safe because it is assigned to innerHTML,
                        // then JavaScript-escaped because it sits inside a string literal.
                        out.print(jsEscape(MxStringFormatter.htmlSafe(String.valueOf(reportNameDisp))));
                        out.write("\";\n                       }\n                       location.replace(\"");
                        out.print(rString);
                        out.write("\"+encodeURIComponent(\"");
                        out.print(jsEscape(repName));
                        out.write("\")+\"&timeStamp=");
                        out.print(timeStampParam);
                        out.write("\");\n   </script>\n   ");

                            }
                        }
                    }
                }
             }
      } //bContinue add/update report
    } // save flag is not null
 }
 catch (Exception e){}

  // The table's row count is passed to the autoRefresh function of the parent and grandparent
  // frames when they define one.
  int numReports=manageReportsTableModel.getRowCount();
  DebugOutput.log(reportDebug, 15, "reportsConfig (496) reportName "+repName+"\n");
  // Made HTML-safe here because repName is written next into the report name field's value
  // attribute.
  repName = MxStringFormatter.htmlSafe(repName);

      out.write("\n\n<script>\n            if (parent.autoRefresh != null)\n            {\n                 parent.autoRefresh(");
      out.print(numReports);
      out.write(");\n            }\n            if (parent.parent.autoRefresh != null)\n            {\n               parent.parent.autoRefresh(");
      out.print(numReports);
      out.write(");\n            }\n</script>\n\n\n<script language=\'javascript\' type=\'text/javascript\'>\n");
      // Client functions for item selection: the values printed into them are fixed when the page
      // is written, so each function acts on server state as of this request. With tree set to 1,
      // the caller's selection also updates the buttons and the hidden itemList field.
      out.write("\n\n\n /*************************************************************\n  * Set Report Item Selection and Count in ReportsItemTree\n  * Edit report first time has to disable save button, enable the save button for the rest of operation\n  * Remember the save button disable/enable status when clicking prev/next button\n  *************************************************************/\n  function setReportItemSelectInfo(iString, itemIdString, count, tree)\n   {\n    iReportItemSelectCount = count;\n    sReportItemSelectString = iString;\n    sReportItemIdSelectString = itemIdString;\n    if (tree == 1)\n     {\n       if (");
      out.print(reportsConfigBean.isNewSelection());
      out.write(" == true) // new query\n        {\n          iFirst = 0;\n          enableReportsConfigButtons();\n        }\n       else if (");
      out.print(reportsConfigBean.getEdit());
      out.write(" == true)\n        {\n           enableReportsConfigButtons();\n         }\n       else if (iFirst == 0)  // function new, not from wizard\n          {\n            if (");
      out.print(reportsConfigBean.getSaveButtonStatus());
      // The getter and setter functions let other frames read and change the item selection held
      // in this page's globals.
      out.write(" == 3)\n              {\n               document.getElementById(\"saveButtonStatus\").value = 0;\n              }\n            enableReportsConfigButtons();\n          }\n       else if (iFirst == 1)   // function new, from wizard\n            enableReportsConfigButtons();\n\n        // set to ReportsConfigBean itemList\n        var rListObj = document.getElementById(\"itemList\");\n        if (rListObj != null)\n        {\n            rListObj.value = iString;\n        }\n      }\n      return;\n    }\n\n  /*************************************************************\n  * Get Report Item Selection Count from ReportsItemTree\n  *************************************************************/\n  function getReportItemSelectCount()\n     {\n        return iReportItemSelectCount;\n     }\n\n  /*************************************************************\n  * Get Report Item Selection String\n  *************************************************************/\n  function getReportItemSelectString()\n     {\n       return sReportItemSelectString;\n     }\n");
      // enableReportsConfigButtons decides the Run and Save button states from iFirst, the trimmed
      // report name, the selected item count and the hidden saveButtonStatus field.
      out.write("\n  /*************************************************************\n  * Set Report Item Selection String\n  *************************************************************/\n  function setReportItemSelectString(iString)\n     {\n        sReportItemSelectString = iString;\n        return ;\n     }\n\n /*************************************************************\n  * Report name field changes\n  *************************************************************/\n  function reportNameChange()\n     {\n        rName = document.getElementById(\"reportName\").value;\n        enableReportsConfigButtons();\n        document.getElementById(\"reportName\").focus();\n     }\n\n  /*************************************************************\n  * disable/enable the run/save buttons\n  *************************************************************/\n  function enableReportsConfigButtons()  //disable/enable the run/save buttons\n     {\n    var rButtonObj = document.getElementById(\"RunReport\");\n    var sButtonObj = document.getElementById(\"SaveReport\");\n    var reportNameObj = document.getElementById(\"reportName\");\n");
      // iFirst 1 skips one enable pass at load time; iFirst 2 enables Run and sets Save from the
      // status field (3 enables, 1 disables) and then returns.
      out.write("    var rObj = document.getElementById(\"saveButtonStatus\");\n    var rName = \"\";\n\n    if (iFirst == 1)  //void enable the save button at init time\n        {\n            iFirst = 0;\n        }\n    else if (iFirst == 2)   // edit first time, enable the run button, enable/disable save button according the flag\n        {\n            iFirst = 0;\n            ourButtonManager.enableButton(rButtonObj);\n            if (rObj != null)\n            {\n              if (rObj.value == 3)\n              {\n                rObj.value = 0;\n                ourButtonManager.enableButton(sButtonObj);\n              }\n              else if (rObj.value == 1)\n              {\n                rObj.value = 0;\n                ourButtonManager.disableButton(sButtonObj);\n               }\n             }\n            return;\n        }\n\n\n    if (reportNameObj != null)\n        rName = trimLeadingSpace(reportNameObj.value);\n    if (rName == \"\")\n        {\n        ourButtonManager.disableButton(sButtonObj);\n        if (iReportItemSelectCount > 0)\n          {\n");
      // With a name and at least one item, Run is enabled, and Save can only be enabled when the
      // report-modify privilege written in below is true.
      out.write("            ourButtonManager.enableButton(rButtonObj);\n          }\n        else\n          {\n            ourButtonManager.disableButton(rButtonObj);\n          }\n        if (rObj != null)\n           rObj.value = 0;\n        }\n    else  // with report name\n        {\n         if (iReportItemSelectCount >0)  //bReportItemSelected == true)\n            {\n            ourButtonManager.enableButton(rButtonObj);\n\n            if (");
      out.print(reportsConfigBean.getModReportPriv());
      out.write(" == true)\n            {\n                if ((");
      out.print(reportsConfigBean.getEdit());
      // In the normal case, status 2 or 1 disables Save and anything else enables it; status 3
      // always ends with Save enabled, and the field is reset to 0 at the end.
      out.write(" == true) && (rObj.value == 0))\n                {\n                        ourButtonManager.enableButton(sButtonObj);\n                 }\n                else\n                {\n                 if (rObj != null) // saveButtonStatus\n                  {\n                      if ((rObj.value == 2) || (rObj.value == 1))\n                      {\n                          rObj.value = 0;\n                          ourButtonManager.disableButton(sButtonObj);\n                      }\n                      else\n                      {\n                        ourButtonManager.enableButton(sButtonObj);\n                       }\n                   }\n                 }\n                 if (rObj != null)\n                  {\n                      if (rObj.value == 3)\n                      {\n                          rObj.value = 0;\n                          ourButtonManager.enableButton(sButtonObj);\n                       }\n                  }\n             }\n         }\n        else\n       {\n            ourButtonManager.disableButton(rButtonObj);\n");
      // runButtonClick sets the form action to this page with runReportFlag=1, so the submit that
      // follows runs the report on the server.
      out.write("            ourButtonManager.disableButton(sButtonObj);\n        }\n    }\n    if (rObj != null)\n        rObj.value = 0;\n    return;\n     }\n\n  /*************************************************************\n  * Run button onClick function\n  *************************************************************/\n  function runButtonClick()\n  {\n    var rNameObj = document.getElementById(\"reportName\");\n    var rName = \"\";\n    if (rNameObj.value != \"\")\n   {\n    //rName = encodeURIComponent(htmlSafe(trimLeadingSpace(rNameObj.value)));\n    rName = encodeURIComponent(trimLeadingSpace(rNameObj.value));\n    var rDispName = trimLeadingSpace(rNameObj.value);\n    if (!checkName(rDispName))\n    {\n      rNameObj.focus();\n      var actionStr = \"ReportsConfig.jsp?RName=\" + rName + \"&timeStamp=");
      out.print(timeStampParam);
      out.write("\";\n      document.getElementById(\'reportsConfigForm\').action = actionStr;\n      return false;\n    }\n    }\n    var rObj = document.getElementById(\"runFlag\"); // setup runflag\n    if (rObj != null)\n        rObj.value = 1;\n\n    runStr = \"ReportsConfig.jsp?RName=\"+rName+\"&timeStamp=");
      out.print(timeStampParam);
      // saveButtonDown is added when Save is disabled so that the server keeps status 1 after the
      // run pass.
      out.write("\";\n    runStr += \"&runReportFlag=1\";\n    if (document.getElementById(\"SaveReport\").disabled == true)\n        runStr += \"&saveButtonDown=1\";\n    //alert (\"runbuttonclick str=\"+runStr+\"\\n\");\n    document.getElementById(\'reportsConfigForm\').action = runStr;\n    return;\n     }\n  /*************************************************************\n   * Save button onClick function\n   *************************************************************/\n   function saveButtonClick()\n      {\n        var rNameObj = document.getElementById(\"reportName\");\n//        var rName = encodeURIComponent(htmlSafe(trimLeadingSpace(rNameObj.value)));\n        var rName = encodeURIComponent(trimLeadingSpace(rNameObj.value));\n        var rDispName = trimLeadingSpace(rNameObj.value);\n        if (!checkName(rDispName))\n            {\n                rNameObj.focus();\n                var actionStr = \"ReportsConfig.jsp?RName=\"+rName+\"&timeStamp=");
      out.print(timeStampParam);
      // saveButtonClick points the form at this page with saveReportFlag=saveReport and resets the
      // hidden run flag to 0.
      out.write("\";\n                document.getElementById(\'reportsConfigForm\').action = actionStr;\n                return false;\n            }\n       reportUrl = \"ReportsConfig.jsp?RName=\"+rName+\"&saveReportFlag=saveReport&timeStamp=");
      out.print(timeStampParam);
      // prevButtonClick copies the step text, view option, format, name, item IDs and selection
      // and save states into the parent wizard, then points the form at the target selection page.
      out.write("\";   // create report\n       // reset run flag\n        var rObj = document.getElementById(\"runFlag\");\n        if (rObj != null)\n            rObj.value = 0;\n        //alert (\"savebuttonclick str=\"+reportUrl+\"\\n\");\n        document.getElementById(\'reportsConfigForm\').action=reportUrl;\n        return;\n    }\n  /*************************************************************\n   * Previous button onClick function\n   *************************************************************/\n   function prevButtonClick()\n     {\n        var e = parent.document.getElementById(\"wizStep\");\n        if (e != null)\n           e.innerHTML = \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_STEP1_V"));
      // Format numbers match the radio button values and the server's rule: 0 HTML, 1 XML, 2 CSV.
      out.write("\";\n        // Update subtitle\n        if (document.getElementById(\"viewOptionAgg\").checked == true)\n            parent.setViewOption(0);\n        else\n           parent.setViewOption(1);\n\n        // Save the Report Format:\n        var rFormat = 0;\n        if (document.getElementById(\"HTMLFormat\").checked == true)\n            rFormat = ");
      out.print(0);
      out.write(";\n        else if (document.getElementById(\"CSVFormat\").checked == true)\n                 rFormat = ");
      out.print(2);
      out.write(";\n        else if (document.getElementById(\"XMLFormat\").checked == true)\n                 rFormat = ");
      out.print(1);
      out.write(";\n        parent.setReportFormat(rFormat);\n\n        var rNameObj =  document.getElementById(\"reportName\");\n        var rName = htmlSafe(trimLeadingSpace(rNameObj.value));\n        parent.setReportName(rName);\n        //parent.setItemList(sReportItemSelectString);\n        parent.setItemList(sReportItemIdSelectString);\n        //alert(\"prev key item string= \"+sReportItemIdSelectString);\n        parent.setPrev(true);\n        parent.setNewSelection(");
      out.print(reportsConfigBean.isNewSelection());
      out.write(");\n        if (document.getElementById(\"SaveReport\").disabled == false)\n        {\n            parent.setSaveButtonUp(true);\n        }\n        else if (document.getElementById(\"SaveReport\").disabled == true)\n        {\n            if (iReportItemSelectCount >0)\n               parent.setSaveButtonDown(true);\n        }\n\n        var str = \'");
      out.print("/mxportal");
      out.write("/taskandjob/targetSelection.jsp?btn2Text=");
      // The Next label is URL-encoded because it travels as the btn2Text query parameter.
      out.print(URLEncoder.encode(reportsConfigBean.getResString("BUTTON_NEXT_LABEL"), "UTF-8"));
      out.write("&btn2Function=parent.gotoReportWizard()&listType=systemLists&timeStamp=");
      out.print(timeStampParam);
      // cancelButtonClick scrolls the top frame, blanks the workspace and restores the subtitle
      // for either new-report or manage-report mode.
      out.write("&prev=1\';\n        document.getElementById(\'reportsConfigForm\').action=str;\n        return;\n     }\n  /*************************************************************\n   * Cancel button onClick function\n   *************************************************************/\n   function cancelButtonClick()\n  {\n    parent.parent.scrollTo(0, 0);\n    parent.document.location.href=\"/mxportal/home/MxBlank.html\";\n    // Update subtitle\n    var html =\"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_DESCRIPTION"));
      out.write("\" + \":&nbsp;\";\n    if (");
      out.print(reportsConfigBean.getReportMenu());
      out.write(" == true)\n       html += \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_DESCRIPTION_NEW"));
      out.write("\";\n    else\n       html += \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_DESCRIPTION_MANAGE"));
      // Despite its name, trimLeadingSpace strips plain spaces and U+3000 ideographic spaces from
      // both ends; for example an input of an ideographic space, a space, abc and a space returns
      // abc. Non-string input comes back unchanged.
      out.write("\";\n    MxPortalWorkspaceSetSubtitleHtml(html);\n  }\n\n  /*************************************************************\n   * Trim leading space for input string function\n   *************************************************************/\n  function trimLeadingSpace(inputString)\n  {\n\n   if (typeof inputString != \"string\")\n   {\n      return inputString;\n   }\n   var retValue = inputString;\n   var ch = retValue.substring(0, 1);\n   while ((ch == \' \') || (ch.charCodeAt(0) == 0x3000))  //0x2121  0x3000  # IDEOGRAPHIC SPACE\n   {\n      retValue = retValue.substring(1, retValue.length);\n      ch = retValue.substring(0, 1);\n   }\n   ch = retValue.substring(retValue.length-1, retValue.length);\n   while ((ch == \' \') || (ch.charCodeAt(0) == 0x3000))\n  {\n      retValue = retValue.substring(0, retValue.length-1);\n      ch = retValue.substring(retValue.length-1, retValue.length);\n   }\n   return retValue;\n  }\n\n  /*************************************************************\n   * encoding for htmlSafe string function\n   *************************************************************/\n");
      // The client htmlSafe escapes ampersand first so the entities it adds are not escaped a
      // second time; prevButtonClick uses it on the name before handing it to the parent.
      out.write("    function htmlSafe(rName)\n    {\n    var newName = rName.replace(/&/gi, \"&amp;\").replace(/</gi,\"&lt;\").replace(/>/gi,\"&gt;\").replace(/\\\"/gi,\"&#34;\").replace(/\\\'/gi,\"&#39;\");\n    return newName;\n    }\n\n///////////////////////////////////////////////////////////////////////////////\n\n//\n//$Log: ReportsConfigFunctions.js,v $\n//Revision 1.38  2005/05/16 19:45:34  devone\n//Fixed invalid char check problem.\n//\n//Revision 1.37  2005/05/10 21:45:26  devone\n//Fixed run report potential bug.\n//\n//Revision 1.36  2005/03/09 17:15:58  devone\n//Pass itemid string instead of itemGUID string between reportwizard and report config page.\n//\n//Revision 1.35  2005/01/20 17:24:16  devtwo\n//Modified prevButtonClicked() to save the reportFormat.\n//\n//Revision 1.34  2005/01/19 00:09:43  devthree\n//shorten reportname to rname\n//\n//Revision 1.33  2005/01/17 23:20:54  devone\n//Remove query stuff and add selection stuff.\n//\n//Revision 1.32  2005/01/12 20:45:07  devfour\n//detab\n//\n//Revision 1.31  2004/12/20 21:42:51  devtwo\n//Modified SaveButtonClick().\n");
      out.write("//\n//Revision 1.30  2004/09/10 01:30:56  devfive\n//GUIDO: new buttons\n//\n//Revision 1.29  2004/07/16 23:40:29  devsix\n//Merged 4.2 revision 1.28.4.2.  Adding Task Wizard multiple window support. (for Orion)\n//\n//Revision 1.28.4.2  2004/07/16 18:59:47  devsix\n//A cleaner fix for #255932.  Actions that use the Target Selection Page should encode the \"btn2Text\" before sending it to the Target Selection Page.\n//\n//Revision 1.28.4.1  2004/07/15 21:41:48  devsix\n//Adding Task Wizard multiple window support. (for Orion)\n//\n//Revision 1.28  2004/04/02 19:15:32  devone\n//Fixed the white space keycode problem.\n//\n//Revision 1.27  2004/03/24 22:06:52  devone\n//Prevent create empty report name in Japanese OS.\n//\n//Revision 1.26  2004/02/27 00:14:22  devone\n//Removed unused update subtitle code\n//\n//Revision 1.25  2004/02/25 23:52:35  devone\n//Fixed localization bug.\n//\n//Revision 1.24  2004/02/16 22:53:19  devone\n//Fixed bug 252031 -- Run failed when no report name is entered.\n//\n//Revision 1.23  2004/02/02 23:49:41  devone\n//Fixed 249796.\n");
      out.write("//\n//Revision 1.22  2004/01/30 19:10:45  devone\n//Fixed bug 251023, radio button does not get selected in Mozilla 1.5.\n//bug 249796 -- input \"<script>hello</scirpt>\"  as report name, mess the display.\n//\n//Revision 1.21  2003/10/29 22:30:39  devone\n//Fixed bug 248195. Run button resized during enable/disable process.\n//\n//Revision 1.20  2003/10/23 19:22:31  devone\n//Fixed the bug 243506.\n//\n//Revision 1.19  2003/10/21 21:22:11  devone\n//Fixed bug 247481 \"Next >\" do not internationalized.\n//\n//Revision 1.18  2003/10/08 20:00:39  devone\n//Fixed bug 247071, Next >\n//\n//Revision 1.17  2003/10/06 21:10:02  devone\n//Flip the single view and aggregated view position.\n//\n//Revision 1.16  2003/10/03 20:40:19  devone\n//Use dynamic query in reporting.\n//\n//Revision 1.15  2003/09/30 21:24:53  devone\n//Added target nodes/list information to step 2 reporting pages. bug 245891\n//\n//Revision 1.14  2003/09/25 21:39:38  devone\n//Fixed single view/aggregated view bug.\n//\n//Revision 1.13  2003/09/24 20:56:21  devone\n//Fixed the report result page displays behind the nimbus page.. Bug 246099\n");
      out.write("//\n//Revision 1.12  2003/09/24 18:15:59  devone\n//Filter event list from select target for reporting. bug # 245646.\n//\n//Revision 1.11  2003/09/22 22:09:31  devone\n//Fixed save report bugs. 245580, 245582...\n//\n//Revision 1.10  2003/09/22 13:34:54  devone\n//Fixed couple report save bugs. 245580,245582...\n//\n//Revision 1.9  2003/08/26 20:19:19  devtwo\n//Fix a crash problem in Report result page because the query name has a trailing blank.\n//Modified runButtonClick():  removed the blank space before the double quote for the query name\n//in the URL.\n//\n//Also added CVS Logging infor for this js file.\n//\n//\n");
      out.write('\n');
      // Both click handlers call checkName on the trimmed name; on the server, IsReportNameValid
      // checks the name on run and save.
      out.write("//$Source: /var/cvs/nimbus/src/hpwebadmin/webapps/ROOT/mxportal/reporting/js/CopyReport.js,v $\n//$Revision: 1.5 $\n//$Date: 2005/05/19 17:28:35 $\n\n// Verify the new report name.\nfunction checkName(reportName)\n{\n    var tmp = reportName;\n    tmp = tmp.replace(/^\\s*/, \'\').replace(/\\s*$/, \'\'); // trim string\n    return true;\n    if ( tmp.length == 0 )\n    {\n        alert(\'");
      out.print(manageReportsBean.getResString("MSG_MISSING_REPORT_NAME"));
      out.write("\');\n        return false;\n    }\n\n    if ( tmp.length > 150)\n    {\n        alert(\'");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_TOO_LONG"));
      out.write("\');\n        return false;\n    }\n\n    var regExp = new RegExp(\"[<>&|_#+|%;/\\\"]\");\n    var regExp2 = new RegExp(\"[(\\\\)]\");\n    var regExp3 = new RegExp(\"{`~-:!?=}\");\n\n    if (regExp.test( tmp ))\n    {\n         alert(tmp);\n       alert(\'");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_INVALID"));
      out.write("\');\n         alert(reportName);\n      return false;\n    }\n\n    if (regExp2.test( tmp ))\n    {\n         alert(tmp);\n      alert(\'");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_INVALID"));
      out.write("\');\n          alert(reportName);\n     return false;\n    }\n\n    if (regExp3.test( tmp ))\n    {\n         alert(tmp);\n      alert(\'");
      out.print(manageReportsBean.getResString("MSG_REPORT_NAME_INVALID"));
      out.write("\');\n          alert(reportName);\n     return false;\n    }\n    return true;\n}\n\n///////////////////////////////////////////////////////////////////////////////\n\n//\n//$Log: CopyReport.js,v $\n//Revision 1.5  2005/05/19 17:28:35  devthree\n//always return true and let the IsReportNameValid to do the validation\n//\n//Revision 1.4  2005/01/12 20:45:06  devfour\n//detab\n//\n//Revision 1.3  2003/04/28 21:28:03  devtwo\n//Modified the CheckName() method to include double quote as invalid char.\n//\n//Revision 1.2  2003/04/25 21:51:15  devtwo\n//Modified the CheckName() method.\n//\n//Revision 1.1  2003/04/24 20:52:05  devtwo\n//Java scripts for Copy Report.\n//\n//\n//\n");
      out.write('\n');
      out.write("// fix for #255934\n");
      // Loads the portal API script only when MxPortalIsPresent is undefined; the tag text is
      // split into pieces so the browser does not end the current script block early.
      out.write("if (typeof(MxPortalIsPresent) == \"undefined\")\n{\n    document.writeln(\'<\' + \'script src=\"/mxportal/js/MxPortalApi.jsp\" language=\"JavaScript\" type=\"text/javascript\">\');\n    document.writeln(\'<\' + \'/script>\');\n}\n");
      // Page-state globals that the functions above read, filled from the bean when the page is
      // written.
      out.write("\n</SCRIPT>\n<script language=\'javascript\' type=\'text/javascript\'>\n\n     var iReportItemSelectCount =");
      out.print(reportsConfigBean.getItemCount());
      out.write(";\n     var sReportItemSelectString =\"");
      out.print(reportsConfigBean.getItemList());
      out.write("\"; // common separated item Id String e.g. 3,5,7,23\n     var sReportItemIdSelectString =\"");
      // The item ID list is JavaScript-escaped because it is placed inside a double-quoted string
      // literal.
      out.print(jsEscape(reportsConfigBean.getItemIdList()));
      out.write("\";\n     var reportUrl = \"\";\n     var iFirst = ");
      // iFirst takes the wizardFlag value worked out in the from-wizard branch.
      out.print(wizardFlag);
      // reportLoad runs from the body onLoad: it updates the wizard step text and, when opened
      // from the report menu on a first display or after a new selection, sets the subtitle to the
      // target nodes.
      out.write("; // 0= not first, 1= first time, 2= edit first time\n\n    function reportLoad()\n    {\n     // update the step text string\n     var e = parent.document.getElementById(\"wizStep\");\n\n     if (e != null)\n        e.innerHTML =  \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_STEP2"));
      out.write("\";\n     // Update the subtitle only when this page is accessed from report/new menu\n     if (");
      out.print(reportsConfigBean.getReportMenu());
      out.write(" == true)\n      { // update the subtitle if it is first time or use go prev and change query\n       if ((iFirst > 0) || ((iFirst == 0) && (");
      out.print(reportsConfigBean.isNewSelection());
      out.write(" == true)))\n        {\n       var html = null;\n       var nodes = \"");
      // A comma in the node string picks the plural targets label, otherwise the singular target
      // label is used.
      out.print(inst.getSelectedNodesString());
      out.write("\";\n       if (nodes != \"\")\n       {\n        // set the selected nodes in the tool description area\n        if (nodes.indexOf(\",\") != -1)\n          html = \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_TARGETS"));
      out.write("\" + \":&nbsp;\" + nodes;\n        else\n          html = \"");
      out.print(reportsConfigBean.getResString("STRING_REPORT_TARGET"));
      out.write("\" + \":&nbsp;\" + nodes;\n        MxPortalWorkspaceSetSubtitleHtml(html);\n       }\n       }\n      }\n      if (");
      // With items selected, the selection is passed to setReportItemSelectInfo with tree 0, which
      // stores it without touching the buttons; with none, iFirst is cleared.
      out.print(reportsConfigBean.getItemCount());
      out.write(" > 0)\n       {\n         setReportItemSelectInfo(\"");
      out.print(reportsConfigBean.getItemList());
      out.write('"');
      out.write(',');
      out.write('"');
      out.print(jsEscape(reportsConfigBean.getItemIdList()));
      out.write('"');
      out.write(',');
      out.write(' ');
      out.print(reportsConfigBean.getItemCount());
      out.write(",0)\n       }\n      else\n        iFirst = 0;\n\n      if ( ");
      // Run flag 0, set by the from-wizard branch, puts focus on the report name field.
      out.print(reportsConfigBean.getRunFlag());
      out.write(" == 0)\n        document.getElementById(\'reportName\').focus();\n    }\n\n</script>\n\n");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      // The form posts back to whatever action the clicked button's handler set; every button is a
      // submit button.
      out.write("\n\n</head>\n<BODY onLoad = \"reportLoad()\">\n<FORM ID=\"reportsConfigForm\" NAME=\"reportsConfigForm\" METHOD=\"POST\">\n\n<table border=\"0\" style=\"border:0px;background:white;margin:0;\">\n <tr>\n  <td nowrap><strong>");
      out.print(reportsConfigBean.getResString("STRING_REPORT_NAME"));
      // The 150-character maxlength limits name entry; typing, clicking and pasting all rerun the
      // button-state logic, with delays on click and paste.
      out.write("</strong></td>\n  <td nowrap>\n    <INPUT TYPE=text onKeyUp=\'reportNameChange()\'\n         onClick=\'setTimeout(\"reportNameChange()\", 3000)\' onPaste=\'setTimeout(\"reportNameChange()\", 300)\'\n         NAME=\"reportName\" ID=\"reportName\" MAXLENGTH =150 style =\"WIDTH: 580px\" value=\"");
      out.print(repName);
      out.write("\" >\n    </td></tr>\n</table>\n\n<br>\n<strong>");
      out.print(reportsConfigBean.getResString("STRING_REPORT_DATA"));
      out.write("</strong><br>\n<table width=\"100%\" border =\"0\" cellspacing = \"0\" cellpadding = \"4\">\n<tr valign=\"top\">\n<td width=\"40%\">\n  <IFRAME WIDTH=\"100%\" HEIGHT=\"300\" SRC=\"");
      out.print(treeURL);
      out.write("\"></IFRAME>\n</td>\n\n<td>\n  <strong>");
      out.print(reportsConfigBean.getResString("STRING_PREFERRED_LAYOUT"));
      // View option radio values 0 and 1 are the same numbers the bean stores and the script below
      // uses to check the right button.
      out.write("</strong><br>\n  <table width=\"50%\" style=\"BORDER-RIGHT: gray 0px solid; BORDER-TOP: gray 0px solid; BORDER-LEFT: gray 0px solid; WIDTH: 100%; BORDER-BOTTOM: gray 0px solid\" background=\"white\" border=0>\n  <tr><td style=\"FONT-WEIGHT: bold; FONT-SIZE: smaller\">\n  <input type=\"radio\" name=\"viewOption\" id=\"viewOptionAgg\" value=\"0\" onClick= \"enableReportsConfigButtons()\">\n  <label for=\"viewOption\">");
      out.print(reportsConfigBean.getResString("STRING_REPORT_AGGREGATED"));
      out.write("</label><br>\n  <input type=\"radio\" name=\"viewOption\" id=\"viewOptionSingle\" value=\"1\" onClick= \"enableReportsConfigButtons()\">\n  <label for=\"viewOption\">");
      out.print(reportsConfigBean.getResString("STRING_REPORT_SINGLE"));
      out.write("</label>\n  </td></tr></table>\n  <br>\n  <strong>");
      out.print(reportsConfigBean.getResString("STRING_PREFERRED_FORMAT"));
      out.write("</strong><br>\n  <table width=\"50%\" style=\"BORDER-RIGHT: gray 0px solid; BORDER-TOP: gray 0px solid; BORDER-LEFT: gray 0px solid; WIDTH: 100%; BORDER-BOTTOM: gray 0px solid\" background=\"white\" border=0>\n  <tr><td style=\"FONT-WEIGHT: bold; FONT-SIZE: smaller\">\n  <input type=\"radio\" name=\"reportFormat\" id=\"HTMLFormat\" value=\"0\" CHECKED onClick= \"enableReportsConfigButtons()\">\n  <label for=\"reportFormat\">");
      out.print(manageReportsBean.getResString("STRING_HTML_FORMAT"));
      out.write("</label><br>\n  <input type=\"radio\" name=\"reportFormat\" id=\"XMLFormat\" value=\"1\" onClick= \"enableReportsConfigButtons()\">\n  <label for=\"reportFormat\">");
      out.print(manageReportsBean.getResString("STRING_XML_FORMAT"));
      out.write("</label><br>\n  <input type=\"radio\" name=\"reportFormat\" id=\"CSVFormat\" value=\"2\" onClick= \"enableReportsConfigButtons()\">\n  <label for=\"reportFormat\">");
      out.print(manageReportsBean.getResString("STRING_CSV_FORMAT"));
      out.write("</label>\n  </td></tr></table>\n</td>\n</tr>\n</table>\n<br>\n\n\n");
      // Prev is always shown, Cancel only when not opened from the report menu; Run and Save start
      // disabled and are turned on only by enableReportsConfigButtons.
      MxButtons buttons = new MxButtons();
      buttons.clearMxTags();
      MxTag prevTag = new MxDefaultTag("Prev", reportsConfigBean.getResString("BUTTON_PREV_LABEL"),"prevButtonClick()");
      // A submit type makes the browser submit the form after the onClick handler has set its
      // action.
      prevTag.setAttr("type","submit");
      buttons.addMxTag( prevTag );

      if (reportsConfigBean.getReportMenu() != true) {
    	MxTag cancelTag = new MxDefaultTag("", reportsConfigBean.getResString("BUTTON_CANCEL_LABEL"),"cancelButtonClick()");
      	cancelTag.setAttr("type","submit");
      	buttons.addMxTag( cancelTag );
      }

      MxTag runReportTag = new MxDefaultTag("RunReport", reportsConfigBean.getResString("BUTTON_RUN_REPORT"),"runButtonClick()");
      runReportTag.setAttr("disabled","true");
      runReportTag.setAttr("type","submit");
      buttons.addMxTag( runReportTag );
      MxTag saveReportTag = new MxDefaultTag("SaveReport", reportsConfigBean.getResString("BUTTON_SAVE_REPORT"),"saveButtonClick()");
      saveReportTag.setAttr("disabled","true");
      saveReportTag.setAttr("type","submit");
      buttons.addMxTag( saveReportTag );

      out.write("\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n<script language=\'javascript\' type=\'text/javascript\'>\n  if (");
      // Restores the radio buttons from the bean's view option and format, so the choices survive
      // each round trip.
      out.print(reportsConfigBean.getViewOption());
      out.write(" == 0)  // aggregate view\n     document.getElementById(\"viewOptionAgg\").checked = true;\n  else\n     document.getElementById(\"viewOptionSingle\").checked = true;\n\n  if (");
      out.print(reportsConfigBean.getReportFormat());
      out.write(" == ");
      out.print(0);
      out.write(")\n     document.getElementById(\"HTMLFormat\").checked = true;\n  else if (");
      out.print(reportsConfigBean.getReportFormat());
      out.write(" == ");
      out.print(1);
      // Hidden fields carry item IDs, new-selection, save status and run flag back on submit,
      // where introspection copies them onto bean properties of the same names.
      out.write(")\n          document.getElementById(\"XMLFormat\").checked = true;\n       else\n          document.getElementById(\"CSVFormat\").checked = true;\n</script>\n<br>\n\n <input type=\"hidden\" name=\"itemList\" id =\"itemList\" value=\"");
      // htmlSafe is needed because the ID list goes inside a quoted value attribute.
      out.print(MxStringFormatter.htmlSafe(String.valueOf(reportsConfigBean.getItemIdList())));
      out.write("\" >\n <input type=\"hidden\" name=\"newSelection\" id =\"newSelection\" value=\"");
      out.print(reportsConfigBean.isNewSelection());
      out.write("\" >\n <input type=\"hidden\" name=\"saveButtonStatus\" id =\"saveButtonStatus\" value=\"");
      out.print(reportsConfigBean.getSaveButtonStatus());
      out.write("\" >\n <input type=\"hidden\" name=\"runFlag\" id =\"runFlag\" value=\"");
      out.print(reportsConfigBean.getRunFlag());
      out.write("\" >\n\n</FORM>\n<IFRAME ID=\"commSpace\" NAME=\"commSpace\" SRC=\"blank.html\" style=\"position:absolute; visibility:hidden\" height=\"1\" width=\"1\"></IFRAME>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n</html>\n\n");
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException ends the page silently; for anything else the buffered output is cleared
      // when there is a buffer, and the error goes to the page context's handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early logout return, so the page context is always
      // released back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
