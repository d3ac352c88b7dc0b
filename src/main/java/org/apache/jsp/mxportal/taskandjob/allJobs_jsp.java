/*
 * Renders the portal's "all jobs" HTML page: a table of jobs, a total count, Stop and Delete
 * buttons, hidden helper iframes and the inline JavaScript that drives refresh, resizing and job
 * selection. Each request takes a login bean and a task-and-job bean from the session, creating
 * them on first use. It then either looks up an existing page instance by the
 * `taskAndJobTimeStamp` parameter or creates a new instance under a fresh timestamp. The instance
 * supplies the table controller, table view, job counts and resource bundle used by the rest of
 * the output. Server values placed inside generated JavaScript pass through `jsEscape` or
 * `jsValue`, applied once for each level of quoting they sit inside.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.taskandjob.MxTaskAndJob;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.ui.MxBean;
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

public final class allJobs_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Never assigned in the shown code, so it stays null and `getDependants` returns null.
     */
    private static Vector _jspx_dependants;

    public List getDependants() {
        return _jspx_dependants;
    }

    private static String jsEscape(String s) {
        // A null input yields the four characters null, with no quotes added here.
        if (s == null)
            return "null";
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                buf.append(c);
            } else {
                String hex = Integer.toHexString(c);
                buf.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    buf.append('0');
                buf.append(hex);
            }
        }
        return buf.toString();
    }

    /**
     * Turns `s` into a JavaScript expression. A non-empty all-digit string is emitted bare as a
     * number literal, for example "123" stays 123. Anything else is quoted and escaped, for
     * example "12a" becomes '12a'.
     */
    private static String jsValue(String s) {
        // Null becomes the bare JavaScript keyword null, which the page's script tests with `==
        // null` to decide whether the table is shown.
        if (s == null)
            return "null";
        // An empty string starts as non-numeric, so "" becomes '' rather than an empty expression.
        boolean numeric = s.length() > 0;
        for (int i = 0; i < s.length() && numeric; i++) {
            char c = s.charAt(i);
            numeric = (c >= '0' && c <= '9');
        }
        return numeric ? s : "'" + jsEscape(s) + "'";
    }

    /**
     * Writes the whole page in one pass. Session beans are set up first, then the logout check
     * runs, then the page instance is resolved, and only then is HTML emitted. Both early returns
     * leave nothing further written, and the `finally` block still releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) 
        throws IOException, ServletException {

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
            // Must be set before the page context opens the writer so the header is in place
            // before output starts.
            response.setContentType("text/html");
            // The arguments are no error page, a session is required, an 8192-byte buffer, and
            // auto-flush. Requiring a session is why `session` below is usable as a lock.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


	// session-scoped login bean
	MxLoginBean loginBean = null;
	// Locking the session makes the get-or-create atomic across concurrent requests of one user,
	// so two requests can't each create a bean and have one overwrite the other.
	synchronized (session) {
	    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	    if (loginBean == null){
	        loginBean = new MxLoginBean();
	        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	    }
	}


      // Template text from the page source, kept between the bean declarations.
      out.write('\n');

	// tasksBean initialization.
	MxTaskAndJob tasksBean = null;
	
	// Same lock-and-create pattern as the login bean, so every page in the session shares one
	// task-and-job bean.
	synchronized (session) {
	    tasksBean = (MxTaskAndJob) _jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
	    if (tasksBean == null){
	        tasksBean = new MxTaskAndJob();
	        _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
	    }
	}


      out.write("\n\n\n\n\n\n\n\n\n\n\n");

	// cause our beans to generate the JS necessary
	MxBean.jspInit(request, response);
	// make sure we should be on this page
	if (loginBean.checkLogoutConditionForWebPage(pageContext))
	    return;
	    
	// Simply initializes our instance.
	String taskAndJobTimeStamp = request.getParameter("taskAndJobTimeStamp");
	
	// Only `select` and `hidden` stay null when the timestamp is supplied. The other three locals
	// are assigned on both branches below.
	MxTaskAndJobInstance inst                  = null;
	MxTableController    jobsTableController   = null;
	MxTableView2         jobsTableView         = null;
    String               select                = null;
    String               hidden                = null;
	
	// A supplied timestamp means a request for an instance created earlier. Without one, this is a
	// first load and a new instance is built.
	if (taskAndJobTimeStamp != null){
	    inst = (MxTaskAndJobInstance) tasksBean.getInstance(taskAndJobTimeStamp);
    	jobsTableController = inst.getJobsTableController();
	    jobsTableView       = inst.getJobsTableView();
	    // When the controller reports it handled the request, the page stops here without writing
	    // any HTML of its own.
	    if (jobsTableController.checkUrlForControllerMessages(request, out))
    		return;
    }else{
	    // The new timestamp becomes the instance key. It is also embedded below in the update and
	    // remove URLs and in `selectJob`, stop and delete calls, so follow-up requests name the
	    // same instance.
	    taskAndJobTimeStamp = tasksBean.getNewTimeStamp();
        select              = request.getParameter("select");
        hidden              = request.getParameter("hidden");

	    // Only this branch reads `select` and `hidden`. On the timestamp branch `hidden` stays
	    // null, so that response includes the table and buttons.
	    inst = tasksBean.initializeAllJobs(loginBean,
	                                       select,
                                           taskAndJobTimeStamp);
    	jobsTableController = inst.getJobsTableController();
	    jobsTableView       = inst.getJobsTableView();
    }
    
	// the total number of jobs
	int totalNumJobs = inst.getTotalNumJobs();
	// the number of jobs displayed
	int numJobs = inst.getNumJobs();
	// the ResourceBundle for this inst instance
	MxTaskAndJobResourceBundle rb = inst.getRB();
	// the string we display which is the number of jobs displayed out
	// of the total number of jobs available
	StringBuffer total = new StringBuffer (50);
	// With 25 jobs shown out of 100 the text reads "25", the bundle's OF word, then "100". When
	// both counts are equal it is just "25".
	total.append(numJobs);
        
        if (totalNumJobs != numJobs){
            total.append(" ");
            total.append(rb.getString("OF"));
            total.append(" ");
            total.append(totalNumJobs);
        }

      // The context path is printed as the fixed literal /mxportal in every URL on this page.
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
      out.write("/taskandjob/js/allTasks.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // to allow scrollbars to appear when horizontal scrolling is needed\n            var IFRAME_TOP = true;\n            var minWidth   = 0;\n            // we won't request another refresh until the previous request was answered\n            var refreshed = true;\n            // used by child pages\n            var hidden    = '");
      // Escaped for use inside the single quotes of the script. When the parameter is absent,
      // `jsEscape` yields the text null, so the JS variable holds the string "null", not the null
      // value.
      out.print( jsEscape(hidden) );
      out.write("';\n            // set the help topic html file\n            MxPortalWorkspaceSetHelpTopic('");
      out.print( tasksBean.getAllJobsHelpID() );
      out.write("');\n            // set the Tool Description for the Task Results page\n            MxPortalWorkspaceSetSubtitleHtml('");
      out.print( rb.getString("JOB_LIST_DESCRIPTION") );
      out.write("');\n            // our refresh rate for the currently selected JOB\n            var refreshTimeout = REFRESH_TIMEOUT;\n            ///////////////////////////////\n            // refresh all pages\n            ///////////////////////////////\n            function autoRefresh(reset)\n            {\n                // set the timer to go off again\n                if ((reset != null) && (reset == true))\n                {\n                    setTimeout(\"autoRefresh(true)\", refreshTimeout);\n                }\n                // don't send another request until the previous request has completed\n                if (refreshed == false)\n                {\n                    return;\n                }\n                // set to false, the refresh page sets this back to true when it is complete\n                refreshed = false;\n                // tell the table to update its content\n                if (");
      // Here `jsValue` is used instead. An absent parameter writes `null == null`, which is true,
      // so the table refreshes in place. Any supplied value writes a number or quoted string,
      // which is not null, so the refresh is skipped.
      out.print( jsValue(hidden) );
      out.write(" == null)\n                {\n                    MxTableRefreshInPlace('ID_MY_TABLE');\n                }\n                // update the Number of Jobs displayed & divHeight of MxTable\n                var iframe = document.getElementById('update');\n                var url    = '");
      out.print( "/mxportal" );
      out.write("/taskandjob/updateAllJobs.jsp?taskAndJobTimeStamp=");
      // The timestamp is escaped for the quoted URL string the script builds. Letters and digits
      // pass through unchanged.
      out.print( jsEscape(taskAndJobTimeStamp) );
      out.write("'\n                iframe.contentWindow.document.location.replace(url);\n                // check for the ** fullJobResults.jsp ** page.  If it's present\n                // call its autoRefresh() function\n                iframe = document.getElementById('jobResults');\n                if ((iframe != null) && (iframe.contentWindow.autoRefresh != null))\n                {\n                    iframe.contentWindow.autoRefresh();\n                }\n            }\n            ///////////////////////////////\n            // resize the MxTable to be flush with the right browser edge\n            ///////////////////////////////\n            function myResize()\n            {\n                if (");
      out.print( jsValue(hidden) );
      out.write(" == null)\n                {\n                    var w = Math.max(minWidth, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n                    MxTableSetWidth('ID_MY_TABLE', w);\n\n                    var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                    var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n                    // set width of our <iframe>\n                    document.getElementById('totalTable').style.width  = newWidth;\n                    document.getElementById('buttonDiv').style.width = newWidth;\n\n                    setTimeout('myResize()', RESIZE_TIMEOUT);\n                }\n            }\n            ///////////////////////////////\n            // the function called when the selection changes on the MxTable\n            ///////////////////////////////\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // zero out minWidth\n                minWidth = 0;\n                // disable the Stop and Delete buttons - selectJob.jsp\n");
      out.write("                // will enable the appropriate ones for the newly\n                // selected Job\n                ourButtonManager.disableButtonById('btnStop');\n                ourButtonManager.disableButtonById('btnDelete');\n                // set TimeOut to call the selectJob() function - need\n                // the MxTable to perform its actions\n                setTimeout(\"selectJob(JOB_FORMAT_FULL, ");
      // The call text passed to `setTimeout` is itself a double-quoted string that is evaluated
      // later. `jsValue` first forms the argument literal, then `jsEscape` encodes its quotes so
      // they survive inside that outer string.
      out.print( jsEscape(jsValue(taskAndJobTimeStamp)) );
      out.write(", true)\", ACTION_TIMEOUT);\n            }\n            // This page will hold the value of the \"rowHeight\" used to properly set\n            // the height of the Tables based off of the Font DPI\n            var rowHeight     = 0;\n            var iconRowHeight = 0;\n            var titleHeight   = 0;\n            ///////////////////////////////\n            // set the Table height based off of a CELL height given the users font size (DPI)\n            ///////////////////////////////\n            function setTableHeight()\n            {\n                var iframe     = document.getElementById('DPI');\n                rowHeight      = iframe.contentWindow.getCellHeight();\n                iconRowHeight  = iframe.contentWindow.getCellHeightWithIcons();\n                titleHeight    = iframe.contentWindow.getTitleHeight();\n\n                if (");
      out.print( jsValue(hidden) );
      out.write(" == null)\n                {\n                    var rowsDisplayed = ");
      // Printed as a bare number. The script then raises it to the minimum row count when it is
      // between zero and the minimum, and caps it at the maximum, before computing the table
      // height.
      out.print( numJobs );
      out.write(";\n\n                    if ((rowsDisplayed < JOB_LIST_MIN_DISPLAYED) && (rowsDisplayed > 0))\n                    {\n                        rowsDisplayed = JOB_LIST_MIN_DISPLAYED;\n                    }\n\n                    if (rowsDisplayed > JOB_LIST_MAX_DISPLAYED)\n                    {\n                        rowsDisplayed = JOB_LIST_MAX_DISPLAYED;\n                    }\n\n                    var divHeight = (iconRowHeight * rowsDisplayed) + titleHeight;\n                    MxTableSetHeight('ID_MY_TABLE', divHeight);\n                }\n            }\n            ///////////////////////////////\n            // myOnLoad()\n            ///////////////////////////////\n            function myOnLoad()\n            {\n                myResize();\n                setTableHeight();\n                selectJob(JOB_FORMAT_FULL, ");
      // Goes straight into a call in script code, so one `jsValue` pass is enough.
      out.print( jsValue(taskAndJobTimeStamp) );
      out.write(");\n                setTimeout(\"autoRefresh(true)\", refreshTimeout);\n            }\n            ///////////////////////////////\n            // removeInstance()\n            ///////////////////////////////\n            function removeInstance()\n            {\n                document.getElementById(\"action\").contentWindow.document.location.replace(\"");
      out.print( "/mxportal" );
      out.write("/taskandjob/removeTaskAndJobInstance.jsp?taskAndJobTimeStamp=");
      // Inside the double-quoted argument of `location.replace`, so the value is escaped once.
      out.print( jsEscape(taskAndJobTimeStamp) );
      out.write("\");\n            }\n        </script>\n");

	// Adds head content from the page's helper classes: button manager script, then the table
	// view's own head content, framed by begin and end calls.
	MxHtmlUtil.dumpHeadBegin(out);
	// button manager to manage all buttons
	MxButton.dumpHeadContent(out);
	// Table manager to manage all MxTables
	jobsTableView.dumpHeadContent(out);
	MxHtmlUtil.dumpHeadEnd(out);

      // `onLoad` starts resizing, height setup, the first job selection and the refresh timer.
      // `onUnload` loads the removal page for this instance's timestamp into the hidden action
      // frame.
      out.write("\n    </head>\n\n    <body onLoad='myOnLoad()' onUnload='removeInstance()'>\n");
// The tip, total, table and buttons are emitted only when `hidden` was not supplied. Otherwise the
// body holds just the iframes and closing script.
if (hidden == null){
      out.write("\n        <!-- <table> to display 'tip' and totol Jobs displayed -->\n        <table id='totalTable' border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n            <tr>\n                <td id='tip' style='width:50%' nowrap>\n                    <font class='info'>");
      out.print( rb.getString("TASK_RESULTS_TIP") );
      out.write("</font>&nbsp;\n                </td>\n                <td id='total' style='width:50%' align='right' nowrap>\n                    <b>");
      out.print( rb.getString("TOTAL") );
      out.write(":</b>&nbsp;");
      out.print( total.toString() );
      out.write("\n                </td>\n            </tr>\n        </table>\n\n        <div id='listDiv' style='width:100%'>\n");

            // The table markup is written by the instance's view. Its element id is not set here,
            // but the script refers to it as ID_MY_TABLE.
            jobsTableView.dumpWholeTable(out);
            
      out.write("\n        </div>\n        <div id='textDiv' align='center' style='width:100%'>\n            <font class='note'>\n                <script language='javascript' type='text/javascript'>\n                    document.write('<i><b>");
      out.print( rb.getString("EMPTY_JOBS") );
      out.write("</b></i>');\n                </script>\n            </font>\n        </div>\n\n        <table id=\"buttonDiv\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n            <tr>\n                <td>\n                    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=\"right\">\n                        <tr>\n                            <td>\n                                <script language=\"javascript\" type=\"text/javascript\">\n                                    document.write(ourButtonManager.makeMxButton('btnStop', '");
      out.print( rb.getString("STOP_BUTTON") );
      out.write("', 'stopSelectedJob(JOB_FORMAT_FULL, \"");
      // The timestamp sits in double quotes inside the single-quoted handler string passed to
      // `makeMxButton`, so it is escaped once for each of those two levels.
      out.print( jsEscape(jsEscape(taskAndJobTimeStamp)) );
      out.write("\")'));\n                                    ourButtonManager.initButtonById('btnStop');\n                                    ourButtonManager.disableButtonById('btnStop');\n                                </script>\n                            </td>\n                            <td>\n                                <script language=\"javascript\" type=\"text/javascript\">\n                                    document.write(ourButtonManager.makeMxButton('btnDelete', '");
      out.print( rb.getString("DELETE_BUTTON") );
      out.write("', 'deleteSelectedJob(JOB_FORMAT_FULL, \"");
      out.print( jsEscape(jsEscape(taskAndJobTimeStamp)) );
      out.write("\")'));\n                                    ourButtonManager.initButtonById('btnDelete');\n                                    ourButtonManager.disableButtonById('btnDelete');\n                                </script>\n                            </td>\n                        </tr>\n                    </table>\n                </td>\n            </tr>\n        </table>\n");
}
      // These hidden iframes are the targets that the script addresses by id: job results, DPI row
      // metrics, job selection, update, stop, delete and the instance-removal action.
      out.write("\n        <iframe id='jobResults' name='jobResults' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/taskandjob/DPI.html'>\n        </iframe>\n        <iframe id='selectJob' name='selectJob' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='update' name='update' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='stopJob' name='stopJob' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='deleteJob' name='deleteJob' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            // from a \"Run Now\" task.  If we were told to hide the table (hidden != null)\n            // then select the job so the task instance results are shown faster.  Otherwise,\n            // set the table height\n            if (");
      out.print( jsValue(hidden) );
      out.write(" == null)\n            {\n                // if there are no jobs, explain it in text\n                displayEmptyTable((");
      // The job total becomes a JavaScript comparison, for example `(0 == 0)` is true and signals
      // an empty list.
      out.print( totalNumJobs );
      out.write(" == 0), this);\n                MxTableSetHeight('ID_MY_TABLE', TABLE_TITLE_DEFAULT_HEIGHT);\n            }\n        </script>\n");
      // Closes body-level content from the HTML helper before the literal closing tags.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A `SkipPageException` means rendering was deliberately stopped, so it is ignored rather
      // than reported.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered partial output is discarded first so the error handling does not follow half a
        // page, as far as the content was not already flushed.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including both early returns, so the page context obtained above is
      // always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
