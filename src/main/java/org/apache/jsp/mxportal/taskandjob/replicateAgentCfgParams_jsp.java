/*
 * Serves the parameter-pick step of the task wizard. A GET writes the page head, the client
 * scripts and any stored error messages, then includes the tree page with the wizard time stamp. A
 * POST reads the wake-on-LAN flag and the paths held in the session selection model and stores
 * them on the group-configuration bean. It passes the resulting task model to the wizard instance
 * found by the timeStamp parameter and writes script to move to the next step or back. The client
 * scripts keep a count of selected nodes, starting from numSelected printed by the tree page, and
 * enable the schedule and run-now buttons only while that count is above zero.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 ***************************************************************************
 * PAGE:		replicateAgentCfgParams.jsp
 *
 * TITLE:       Parameter Pick JSP
 ***************************************************************************
 */
public final class replicateAgentCfgParams_jsp extends HttpJspBase implements JspSourceDependent
{
  public String getServletInfo()
  {
    return "Replicate Agent Settings - Parameter Tree Page";
  }

  /**
   * Debug channel named "gcBean". At level 20 the page dumps bean properties and request
   * parameters.
   */
  public DebugSubsystem groupConfigurationDebug =
    DebugOutput.getDebugSubsystem( "gcBean" );


	/**
	 * Nothing in this class assigns a value, so getDependants returns null.
	 */
	private static Vector dependantFiles;

	public List getDependants()
	{
		return dependantFiles;
	}


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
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


      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session keeps concurrent requests in one session from creating competing
      // beans. The beans share names with the tree page, so both pages use the same objects.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.MxTaskWizard taskWizardBean = null;
      synchronized (session) {
        taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
        if (taskWizardBean == null){
          taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
          _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.GroupCfgBean gcBean = null;
      synchronized (session) {
        gcBean = (com.hp.mx.portal.taskandjob.GroupCfgBean) _jspx_page_context.getAttribute("gcBean", PageContext.SESSION_SCOPE);
        if (gcBean == null){
          gcBean = new com.hp.mx.portal.taskandjob.GroupCfgBean();
          _jspx_page_context.setAttribute("gcBean", gcBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean gcBundle = null;
      synchronized (session) {
        gcBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("gcBundle", PageContext.SESSION_SCOPE);
        if (gcBundle == null){
          gcBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("gcBundle", gcBundle, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxTreeView gcTreeView = null;
      synchronized (session) {
        gcTreeView = (com.hp.mx.html.tree.MxTreeView) _jspx_page_context.getAttribute("gcTreeView", PageContext.SESSION_SCOPE);
        if (gcTreeView == null){
          gcTreeView = new com.hp.mx.html.tree.MxTreeView();
          _jspx_page_context.setAttribute("gcTreeView", gcTreeView, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxDefaultTreeExpansionModel gcTreeExpansionModel = null;
      synchronized (session) {
        gcTreeExpansionModel = (com.hp.mx.html.tree.MxDefaultTreeExpansionModel) _jspx_page_context.getAttribute("gcTreeExpansionModel", PageContext.SESSION_SCOPE);
        if (gcTreeExpansionModel == null){
          gcTreeExpansionModel = new com.hp.mx.html.tree.MxDefaultTreeExpansionModel();
          _jspx_page_context.setAttribute("gcTreeExpansionModel", gcTreeExpansionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxTreeController gcTreeComponent = null;
      synchronized (session) {
        gcTreeComponent = (com.hp.mx.html.tree.MxTreeController) _jspx_page_context.getAttribute("gcTreeComponent", PageContext.SESSION_SCOPE);
        if (gcTreeComponent == null){
          gcTreeComponent = new com.hp.mx.html.tree.MxTreeController();
          _jspx_page_context.setAttribute("gcTreeComponent", gcTreeComponent, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxTreeSelectionModel gcTreeSelectionModel = null;
      synchronized (session) {
        gcTreeSelectionModel = (com.hp.mx.html.tree.MxTreeSelectionModel) _jspx_page_context.getAttribute("gcTreeSelectionModel", PageContext.SESSION_SCOPE);
        if (gcTreeSelectionModel == null){
          gcTreeSelectionModel = new com.hp.mx.html.tree.MxTreeSelectionModel();
          _jspx_page_context.setAttribute("gcTreeSelectionModel", gcTreeSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

          // Don't cache this page
          response.setDateHeader("expires", 0);
        
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
    // If the logout check is true, nothing more is written; the finally block still releases the
    // page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

    // look up the task wizard instance for this time stamp
    String timeStamp = request.getParameter("timeStamp");
    com.hp.mx.portal.taskandjob.MxTaskWizardInstance inst =
      (com.hp.mx.portal.taskandjob.MxTaskWizardInstance)
        taskWizardBean.getInstance(timeStamp);

	gcBundle.init(loginBean, "ReplicateAgentSettings");

	// When this call returns true, the page stops before writing any HTML of its own.
	if (gcTreeComponent.checkUrlForControllerMessages( request, out)) return;

      out.write("\n<HTML>\n<HEAD>\n    <TITLE>");
      out.print(gcBundle.getString("page.paramPick.title"));
      out.write("</TITLE>\n    <link href='");
      // The context path is written as the fixed text "/mxportal", not taken from the request.
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css' rel='stylesheet' type='text/css'>\n    <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js' language='JavaScript' type='text/javascript'></script>\n    <script src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js' language='JavaScript' type='text/javascript'></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
      out.print("/mxportal");
      // treeNodeSelected matches the onChange name the tree page gives the tree view. Each select
      // adds one and each deselect subtracts one. For example, two selections and one deselection
      // leave 1, which keeps both buttons enabled. refreshTree reloads with "&refresh=1" appended;
      // the included tree page reads that parameter from the shared request and sets refresh mode.
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"useTools_replicateAgentSettings\");\n    </script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        var treeError         = false;\n        var numTreeSelections = 0;\n        //\n        function initPage()\n        {\n            if (treeError == true)\n            {\n                enableTaskWizBtn(\"scheduleBtn\", false);\n                enableTaskWizBtn(\"runNowBtn\", false);\n            }\n        }\n        // this function is only accurate after the page has been loaded\n        function treeNodeSelected(treeID, itemId, selectionState)\n        {\n            if (selectionState == true)\n            {\n                numTreeSelections++;\n            }\n            else\n            {\n                numTreeSelections--;\n            }\n\n            // Highlight buttons accordingly (enable if at least one selection)\n            enableTaskWizBtn(\"scheduleBtn\", (numTreeSelections > 0));\n");
      out.write("            enableTaskWizBtn(\"runNowBtn\", (numTreeSelections > 0));\n        }\n        //\n        function enableTaskWizBtn(btnId, enableState)\n        {\n            var el = document.getElementById(btnId);\n            if (el!= null)\n            {\n                if (enableState)\n                    ourButtonManager.enableButton(el);\n                else\n                    ourButtonManager.disableButton(el);\n            }\n        }\n        //\n        function refreshTree()\n        {\n            location.replace(location.href + \"&refresh=1\");\n        }\n    </script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</HEAD>\n\n<BODY onload=\"initPage()\">\n");

    // One stored message gets the singular label; two or more get the plural one. The messages
    // themselves follow either way.
    if( gcBean.hasErrorMessages() )
    {

      if( gcBean.getErrorMessageList().size() == 1 )
      {
        out.write("<div class=\"errorTextBold\">");
        out.print(gcBundle.getString("treeError.label.single") );
        out.write(":</div>");

      }
      else
      {
        out.write("<div class=\"errorTextBold\">");
        out.print(gcBundle.getString("treeError.label.multiple") );
        out.write(":</div>");

      }

      gcBean.displayErrorMessagesInHtml(out);

    }

    // Debug output goes both to the page and to the console.
    if( groupConfigurationDebug.check( 20 ) )
    {
      gcBean.displayBeanPropsHtml(out);
      out.println("<BR>");
      gcBean.displayJspParamsHtml(request, out);
      gcBean.displayJspParamsToConsole(request);
    }

//-------------------------------------------------------------------
// housekeeping to determine if we are the origination page or not
//-------------------------------------------------------------------

    if( request.getMethod().equals("POST") )
    {
      // clear all error messages.
      gcBean.clearAllErrorMessages();

      // set if user wants to provide wake on lan deploy to client
      gcBean.setWakeSystem(request.getParameter("wakeOnLan")!=null);

      // The selection was collected in the session model by the tree controller, not from form
      // fields. It is cleared only when the bean accepts it.
      if( gcBean.setParamSelectionFromUiTree(gcTreeSelectionModel.getSelectionPaths()) )
      {
        gcTreeSelectionModel.clearSelection();
        com.hp.mx.core.tools.groupconfiguration.GCTaskModel myTaskModel = gcBean.getGcTaskModel();
        // With no task model, an error is recorded and the data is marked invalid. The check below
        // then sends the browser back.
        if( myTaskModel == null )
        {
          gcBean.addErrorMessage( gcBundle.getString("treeError.dataModel.none"));
          gcBean.setDataValid(false);

        }
        else
        {

          // Passes the task model to the wizard instance for this time stamp, so the wizard's
          // later steps can use it.
          inst.setTaskUserParameters(myTaskModel);
          // advance the wizard to the next step
          out.write("<script>loadWizardNextStep();</script>");

        }

      } // (end if) parms valid?

      // if something is not valid, go back to the previous page
      //
      if( !gcBean.isDataValid() )
      {
        out.write("<script>window.history.go(-1);</script>");
      }

    }
    else
    {

//-----------------------------------------------------------------
//	First display: show the header and include the parameter tree.
//-----------------------------------------------------------------
      out.write("\n        <script>setWizardStepText(\"");
      out.print(gcBundle.getString("page.paramPick.taskWizHeader"));
      out.write("\");</script>\n        ");
      out.print(gcBundle.getString("page.paramPick.instructions") );
      out.write("\n        <BR><BR>\n        <b>");
      out.print(gcBundle.getString("page.paramPick.label.srcSystem"));
      out.write("</b>: ");
      out.print( gcBean.getSourceSystemName() );
      out.write("\n        <BR><BR>\n\n        <!-- INSERT TREE HERE -->\n        ");
      // The time stamp is URL-encoded so that characters such as '&' or spaces cannot break the
      // query; a null one becomes an empty value. The final argument flushes the buffer before the
      // include.
      JspRuntimeLibrary.include(request, response, "replicateAgentCfgParamTree.jsp?timeStamp="
        + (timeStamp == null ? "" : java.net.URLEncoder.encode(timeStamp, "UTF-8")), out, true);
      // gcTreeForm is the id of the form the tree page writes. numSelected exists only after the
      // include above has written it.
      out.write("\n\n        <script language=\"javascript\" type=\"text/javascript\">\n            setFormSubmitName(\"gcTreeForm\");\n            displayTaskWizardButtons();\n\n            // this properly enable/disabled the buttons upon this pages first loading\n            // \"numSelected\" is obtained from the \"replicateAgentCfgParamTree.jsp\" file\n            numTreeSelections = numSelected;\n\n            enableTaskWizBtn(\"scheduleBtn\", (numTreeSelections > 0));\n            enableTaskWizBtn(\"runNowBtn\", (numTreeSelections > 0));\n        </script>\n    ");

    } // (end if/else)

      out.write('\n');
      out.write('\n');
      // Closes the body content opened by the HTML utility, before the closing tags.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
    }
    catch (java.lang.Throwable t)
    {
      // SkipPageException ends the page quietly. Any other throwable first discards the buffered
      // output and then goes to handlePageException.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    }
    finally {
      // Runs on every exit, including both early returns, so the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
