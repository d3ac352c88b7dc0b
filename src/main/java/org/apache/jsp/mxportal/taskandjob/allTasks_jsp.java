/*
 * Renders the list of all scheduled tasks: a tip line with the total, the task table, Run, Edit
 * and Delete buttons, and hidden iframes that the page's script uses for refresh, selection and
 * cleanup. Each request fetches or creates the session-scoped login and tasks beans and stops
 * early if the logout check fires. It then either reuses the instance keyed by the
 * taskAndJobTimeStamp parameter or makes a new stamp and instance. That instance supplies the
 * table controller, table view, task counts and resource bundle for the HTML. The same stamp goes
 * into every script callback and follow-up URL, so later requests reach the same instance.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.taskandjob.MxTaskAndJob;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class allTasks_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * Returned as is by getDependants; nothing in this class assigns it.
   */
  private static Vector jspDependants;

  public List getDependants() {
    return jspDependants;
  }

  /**
   * Runs once per request. It binds the page context, resolves the task instance, builds the total
   * text, and then streams the whole page in document order. Every exit path, including the early
   * returns, passes through the finally block that releases the page context.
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


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a session, an 8192-character output buffer with autoflush, and no error-page URL.
      // The buffer is what lets the catch block below discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    MxLoginBean loginBean = null;
    // Locking on the session means two concurrent requests in one session cannot both see null and
    // store two different login beans.
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    /**
     * This JSP displays the list of all tasks, comprised of the following
     * components:
     * 
     * Tip and total of tasks displayed
     * Table
     * Run Button  (disabled until a task is selected)
     * Edit Button  (disabled until a task is selected)
     * Delete Button (disabled until a task is selected)
     * 
     * Without a "taskAndJobTimeStamp" parameter a new instance is created;
     * with one, the existing instance is used.
     */
    MxTaskAndJob tasksBean = null;
    // Same session lock as for loginBean, so every page in the session shares one tasksBean. That
    // bean holds the instances that the time stamps refer to.
    synchronized (session) {
      tasksBean = (MxTaskAndJob) _jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
      if (tasksBean == null){
        tasksBean = new MxTaskAndJob();
        _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
      }
    }
    // Template line breaks between directives; they go to the client ahead of the html element.
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    out.write('\n');
    StringBuffer  total;

    String  taskAndJobTimeStamp;

    int  totalNumTasks;
    int  numTasks;

    MxTaskAndJobInstance      inst;
    MxTableController         tasksTableController;
    MxTableView2              tasksTableView;
    MxTaskAndJobResourceBundle  rb;

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // When the logout check reports true, the page writes nothing more. The finally block still
    // releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
       return;
    }

    // Null on first access and present on later requests from this page's own script. The branch
    // below depends on which case applies.
    taskAndJobTimeStamp         = request.getParameter("taskAndJobTimeStamp");
    totalNumTasks               = 0;
    numTasks                    = 0;
    inst                        = null;
    tasksTableController        = null;
    tasksTableView              = null;
    rb                          = null;
    // Starts with room for 50 characters and grows if the count text is longer.
    total                       = new StringBuffer(50);

    /*-------------------------------------------------------------------------
     * A taskAndJobTimeStamp is present: use the existing instance and let its
     * table controller answer any controller messages in the request.
     *-------------------------------------------------------------------------
     */
    if (taskAndJobTimeStamp != null)
    {
       // The stamp picks out the instance made on first access, so the table state, counts and
       // bundle carry over between requests.
       inst = (MxTaskAndJobInstance) tasksBean.getInstance(taskAndJobTimeStamp);
       tasksTableController = inst.getTasksTableController();
       tasksTableView = inst.getTasksTableView();

       // The controller is handed the request and this page's writer. When it reports true, the
       // request carried a table-controller message and it has answered it, so the task-list HTML
       // must not be appended.
       if (tasksTableController.checkUrlForControllerMessages(request, out))
       {
          return;
       }
    }
    else
    {
       /*---------------------------------------------------------------------
        * First access: create a new time stamp and initialize the instance
        * holding all tasks.
        *---------------------------------------------------------------------
        */
       taskAndJobTimeStamp = tasksBean.getNewTimeStamp();
       // Optional request parameter passed straight to initializeAllTasks; it may be null.
       String  select = request.getParameter("select");
       // Builds the instance for the fresh stamp. Later requests that carry this stamp look it up
       // through getInstance in the branch above.
       inst = tasksBean.initializeAllTasks(loginBean, select, taskAndJobTimeStamp);
       tasksTableController    = inst.getTasksTableController();
       tasksTableView = inst.getTasksTableView();
    }

    // From here on both branches are handled alike: inst, the controller and the view are set
    // either way.
    totalNumTasks = inst.getTotalNumTasks();
    numTasks      = inst.getNumTasks();
    rb            = inst.getRB();
    // The text always starts with the displayed count. With 5 shown out of 5 in total it stays
    // "5".
    total.append(numTasks);

    // The total is added only when the displayed and total counts differ. With 5 shown of 12 the
    // text becomes "5 ", then the bundle's OF string, then " 12".
    if (totalNumTasks != numTasks)
    {
       total.append(" ");
       total.append(rb.getString("OF"));
       total.append(" ");
       total.append(totalNumTasks);
    }

    // The context prefix is printed as a fixed "/mxportal" before every stylesheet, script and
    // frame path.
    out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
    out.print( "/mxportal" );
    out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
    out.print( "/mxportal" );
    out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/js/MxBrowser.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
    out.print( "/mxportal" );
    // The emitted script sets the workspace help topic and subtitle as soon as the head is parsed,
    // before the body loads.
    out.write("/taskandjob/js/allTasks.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // to allow scrollbars to appear when horizontal scrolling is needed\n            var IFRAME_TOP = true;\n            var minWidth   = 0;\n            // we won't request another refresh until the previous request was answered\n            var refreshed  = true;\n            // set the help topic html file\n            MxPortalWorkspaceSetHelpTopic('");
    out.print( tasksBean.getAllTasksHelpID() );
    out.write("');\n            // set the Tool Description for the Scheduled Tasks page\n            MxPortalWorkspaceSetSubtitleHtml('");
    out.print( rb.getString("TASK_LIST_DESCRIPTION") );
    // autoRefresh re-arms its timer only when called with true. The refreshed flag skips a cycle
    // while the previous update is still pending, and the page loaded in the update frame sets it
    // back. Each cycle refreshes the table in place and reloads the update frame for this
    // instance's stamp.
    out.write("');\n            // our refresh rate for the currently selected JOB\n            var refreshTimeout = REFRESH_TIMEOUT;\n            ///////////////////////////////\n            // autoRefresh()\n            ///////////////////////////////\n            function autoRefresh(reset)\n            {\n                // set the timer to go off again\n                if ((reset != null) && (reset == true))\n                {\n                    setTimeout(\"autoRefresh(true)\", refreshTimeout);\n                }\n                // don't send another request until the previous request has completed\n                if (refreshed == false)\n                {\n                    return;\n                }\n                // set to false, the refresh page sets this back to true when it is complete\n                refreshed = false;\n                // tell the table to update its content\n                MxTableRefreshInPlace('ID_MY_TABLE');\n                // update the Number of Jobs displayed & divHeight of MxTable\n                var iframe    = document.getElementById('update');\n                var updateURL = '");
    out.print( "/mxportal" );
    out.write("/taskandjob/updateAllTasks.jsp?taskAndJobTimeStamp=");
    // The stamp in the update URL ties the refresh to this same instance in the session's tasks
    // bean.
    out.print( taskAndJobTimeStamp );
    // mySelectionChanged disables all three buttons on every selection change. It then calls
    // selectTask after ACTION_TIMEOUT rather than at once, so the table can finish its own
    // selection handling first.
    out.write("';\n                iframe.contentWindow.document.location.replace(updateURL);\n                // check for the ** taskResults.jsp ** page.  If it's present\n                // call its autoRefresh() function\n                iframe = document.getElementById('taskResults');\n                if ((iframe != null) && (iframe.contentWindow.autoRefresh != null))\n                {\n                    iframe.contentWindow.autoRefresh();\n                }\n            }\n            ///////////////////////////////\n            // myResize()\n            ///////////////////////////////\n            function myResize()\n            {\n                var w = Math.max(minWidth, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                MxTableSetWidth('ID_MY_TABLE', w);\n\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n                // set width of our <iframe>\n                document.getElementById('totalTable').style.width = newWidth;\n                document.getElementById('buttonDiv').style.width  = newWidth;\n\n                setTimeout('myResize()', RESIZE_TIMEOUT);\n            }\n            ///////////////////////////////\n            // mySelectionChanged()\n            ///////////////////////////////\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // zero out minWidth\n                minWidth = 0;\n                // disable the Run, Edit and Delete buttons - selectTask.jsp\n                // will enable the appropriate ones for the newly\n                // selected Task\n                ourButtonManager.disableButtonById('btnRun');\n                ourButtonManager.disableButtonById('btnEdit');\n                ourButtonManager.disableButtonById('btnDelete');\n                // set TimeOut to call the selectTask() function - need\n                // the MxTable to perform its actions\n                setTimeout('selectTask(");
    out.print( taskAndJobTimeStamp );
    out.write(", true)', ACTION_TIMEOUT);\n            }\n            // This page will hold the value of the \"rowHeight\" used to properly set\n            // the height of the Tables based off of the Font DPI\n            var rowHeight     = 0;\n            var iconRowHeight = 0;\n            var titleHeight   = 0;\n            ///////////////////////////////\n            // setTableHeight()\n            ///////////////////////////////\n            function setTableHeight()\n            {\n                // first save our cell values\n                var iframe    = document.getElementById('DPI');\n                rowHeight     = iframe.contentWindow.getCellHeight();\n                iconRowHeight = iframe.contentWindow.getCellHeightWithIcons();\n                titleHeight   = iframe.contentWindow.getTitleHeight();\n                // now set the table height using these values\n                var rowsDisplayed = ");
    // The displayed count sets the table height. A nonzero count is clamped between
    // TASK_LIST_MIN_DISPLAYED and TASK_LIST_MAX_DISPLAYED, and zero stays zero, which leaves only
    // titleHeight.
    out.print( numTasks );
    // The onLoad order matters. setTableHeight reads cell sizes from the DPI frame, which is
    // loaded by the time onLoad fires. The first selectTask runs before the refresh timer is
    // started.
    out.write(";\n\n                if ((rowsDisplayed < TASK_LIST_MIN_DISPLAYED) && (rowsDisplayed > 0))\n                {\n                    rowsDisplayed = TASK_LIST_MIN_DISPLAYED;\n                }\n\n                if (rowsDisplayed > TASK_LIST_MAX_DISPLAYED)\n                {\n                    rowsDisplayed = TASK_LIST_MAX_DISPLAYED;\n                }\n\n                var divHeight = (rowHeight * rowsDisplayed) + titleHeight;\n                MxTableSetHeight('ID_MY_TABLE', divHeight);\n            }\n            ///////////////////////////////\n            // myOnLoad()\n            ///////////////////////////////\n            function myOnLoad()\n            {\n                myResize();\n                setTableHeight();\n                selectTask(");
    out.print( taskAndJobTimeStamp );
    // On unload, the action frame requests removal of this page's instance. This is the only point
    // in this page that releases the stamp's server-side state.
    out.write(");\n                setTimeout(\"autoRefresh(true)\", refreshTimeout);\n            }\n            ///////////////////////////////\n            // removeInstance()\n            ///////////////////////////////\n            function removeInstance()\n            {\n                document.getElementById(\"action\").contentWindow.document.location.replace(\"");
    out.print( "/mxportal" );
    out.write("/taskandjob/removeTaskAndJobInstance.jsp?taskAndJobTimeStamp=");
    out.print( taskAndJobTimeStamp );
    out.write("\");\n            }\n        </script>\n");
    // Head content is written in a fixed order: begin marker, button support, the table view's own
    // head content, then end marker. The table view needs its head content in place before
    // dumpWholeTable writes the table into the body.
    com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin (out);
    com.hp.mx.html.core.MxButton.dumpHeadContent (out);
    tasksTableView.dumpHeadContent (out);
    com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd (out);
    // The body hooks wire myOnLoad and removeInstance, so setup and cleanup both hang on the
    // page's load and unload events.
    out.write("\n    </head>\n\n    <body onLoad='myOnLoad()' onUnload='removeInstance()'>\n\n        <!-- <table> to display 'tip' and totol Tasks displayed -->\n        <table id='totalTable' border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n            <tr>\n                <td id='tip' style='width:50%' nowrap>\n                    <font class='info'>");
    out.print( rb.getString("TIP_ALL_TASKS") );
    out.write("</font>&nbsp;\n                </td>\n                <td id='total' style='width:50%' align='right' nowrap>\n                    <b>");
    out.print( rb.getString("TOTAL") );
    out.write(":</b>&nbsp;");
    // Prints the count text built above, for example "5" or "5 OF 12" with the localized OF word.
    out.print( total.toString() );
    out.write("\n                </td>\n            </tr>\n        </table>\n\n        <div id='listDiv' style='width:100%'>\n");
    // The view writes the table markup held by the instance, whether it came from the reused
    // instance or a new one.
    tasksTableView.dumpWholeTable (out);
    // The empty-list note is always written. The displayEmptyTable call at the end of the body
    // receives the flag that decides between it and the table.
    out.write("\n        </div>\n        <div id='textDiv' align='center' style='width:100%'>\n            <font class='note'>\n                <script language='javascript' type='text/javascript'>\n                    document.write('<i><b>");
    out.print( rb.getString("EMPTY_TASKS") );
    // Each button is created and then disabled right away. Its click handler carries the stamp so
    // the action runs against this instance.
    out.write("</b></i>');\n                </script>\n            </font>\n        </div>\n\n        <table id=\"buttonDiv\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n            <tr>\n                <td>\n                    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=\"right\">\n                        <tr>\n                            <td>\n                                <script language=\"javascript\" type=\"text/javascript\">\n                                    document.write(ourButtonManager.makeMxButton('btnRun', '");
    out.print( rb.getString("RUN_NOW_BUTTON") );
    out.write("', 'runSelectedTask(\"");
    out.print( taskAndJobTimeStamp );
    out.write("\")'));\n                                    ourButtonManager.initButtonById('btnRun');\n                                    ourButtonManager.disableButtonById('btnRun');\n                                </script>\n                            </td>\n                            <td>\n                                <script language=\"javascript\" type=\"text/javascript\">\n                                    document.write(ourButtonManager.makeMxButton('btnEdit', '");
    out.print( rb.getString("EDIT_BUTTON") );
    out.write("', 'editSelectedTask(\"");
    out.print( taskAndJobTimeStamp );
    out.write("\")'));\n                                    ourButtonManager.initButtonById('btnEdit');\n                                    ourButtonManager.disableButtonById('btnEdit');\n                                </script>\n                            </td>\n                            <td>\n                                <script language=\"javascript\" type=\"text/javascript\">\n                                    document.write(ourButtonManager.makeMxButton('btnDelete', '");
    out.print( rb.getString("DELETE_BUTTON") );
    out.write("', 'deleteSelectedTask(\"");
    out.print( taskAndJobTimeStamp );
    // These hidden frames are the targets the script looks up by id: taskResults, DPI, update and
    // action. Renaming one means changing the matching getElementById call.
    out.write("\")'));\n                                    ourButtonManager.initButtonById('btnDelete');\n                                    ourButtonManager.disableButtonById('btnDelete');\n                                </script>\n                            </td>\n                        </tr>\n                    </table>\n                </td>\n            </tr>\n        </table>\n\n        <iframe id='taskResults' name='taskResults' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <iframe id='taskInstanceResults' name='taskInstanceResults' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/taskandjob/DPI.html'>\n        </iframe>\n        <iframe id='update' name='update' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='selectTask' name='selectTask' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='runTask' name='runTask' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='editTask' name='editTask' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='deleteTask' name='deleteTask' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            displayEmptyTable((");
    // The flag uses the total count, not the displayed one. With 0 shown out of 12 it is false, so
    // only a list with no tasks at all counts as empty.
    out.print( totalNumTasks );
    // A default height is applied as the body finishes parsing; setTableHeight replaces it once
    // onLoad runs.
    out.write(" == 0), this);\n            MxTableSetHeight('ID_MY_TABLE', TABLE_TITLE_DEFAULT_HEIGHT);\n        </script>\n");
    com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd (out);
    out.write("\n    </body>\n</html>\n");
  } catch (Throwable t) {
    // A SkipPageException passes through with no output changes. Any other throwable discards
    // buffered output and goes to the page context's error handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      // A buffer size of zero means output is unbuffered and may already be sent, so only a
      // buffered page clears before the error page is produced.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every path, including the logout and controller-message returns, so the page context
    // goes back to the factory.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
  }
}
