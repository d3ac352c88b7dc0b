/*
 * Renders the task-results HTML page for one task-and-job instance, picked by the numeric
 * taskAndJobTimeStamp request parameter. Each request fetches or creates a login bean and a tasks
 * bean in the session, then returns early if the login bean reports a logout condition. Otherwise
 * it reads the instance's jobs table view, job counts and resource bundle. Those values fill the
 * page text, the jobs table markup and the inline script, which carries the timestamp into its
 * update, select, stop and delete calls. Failures other than SkipPageException discard buffered
 * output and go to the page context's exception handling, and the finally block releases the page
 * context.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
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

public final class taskResults_jsp extends HttpJspBase implements JspSourceDependent
{
    private static java.util.Vector jspxDependants;
    
    /**
     * Returns the static jspxDependants field; nothing in this class assigns it, so the result is
     * null.
     */
    public List getDependants()
    {
        return jspxDependants;
    }
    
    /**
     * Returns the timestamp unchanged when every character is an ASCII digit 0 to 9, and throws
     * IllegalArgumentException at the first other character. For example, 12345 is returned, while
     * 12a45 fails at index 2. A null passes through as null, and an empty string passes because
     * the loop never runs. The check runs before the value is written into URLs and script text
     * further down.
     */
    private static String requireNumericTimeStamp(String szTimeStamp)
    {
        if (szTimeStamp != null)
        {
            for (int i = 0; i < szTimeStamp.length(); i++)
            {
                char c = szTimeStamp.charAt(i);
                if (c < '0' || c > '9')
                {
                    throw new IllegalArgumentException("taskAndJobTimeStamp must be numeric");
                }
            }
        }
        return szTimeStamp;
    }
    
    /**
     * Handles each request in order: set up the page context and writer, load the session beans,
     * check for logout, gather the instance data, then write the head, the body and the inline
     * scripts to out in document order.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory         _jspxFactory        = null;
        PageContext        pageContext         = null;
        HttpSession        session             = null;
        ServletContext     application         = null;
        ServletConfig      config              = null;
        JspWriter          out                 = null;
        Object             page                = this;
        JspWriter          _jspx_out           = null;
        PageContext        _jspx_page_context  = null;
        
        try
        {
            _jspxFactory       = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Requests a page context with no error page URL, a session, an 8192-character buffer
            // and auto-flush on; the buffer is what lets the catch block clear partly written
            // output.
            pageContext        = _jspxFactory.getPageContext(this, request, response, null,  true, 8192, true);
            _jspx_page_context = pageContext;
            application        = pageContext.getServletContext();
            config             = pageContext.getServletConfig();
            session            = pageContext.getSession();
            out                = pageContext.getOut();
            // _jspx_out keeps the original writer so that the catch block can restore it as out
            // before clearing the buffer.
            _jspx_out          = out;
            
            //
            // declare a session-scoped bean (login information)
            //
            MxLoginBean loginBean = null;
            // Lookup and creation happen under the session lock, so two concurrent requests in the
            // same session cannot each create and store their own login bean.
            synchronized (session)
            {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                
                if (loginBean == null)
                {
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            
            out.write('\n');
            //
            // declare a session-scoped bean holding the Tasks & Jobs instances
            //
            MxTaskAndJob tasksBean = null;
            // Same get-or-create under the session lock for the bean holding the task-and-job
            // instances, so that getInstance below sees the one bean stored for this session.
            synchronized (session)
            {
                tasksBean = (MxTaskAndJob) _jspx_page_context.getAttribute("tasksBean", PageContext.SESSION_SCOPE);
                
                if (tasksBean == null)
                {
                    tasksBean = new MxTaskAndJob();
                    _jspx_page_context.setAttribute("tasksBean", tasksBean, PageContext.SESSION_SCOPE);
                }
            }
            
            out.write("\n\n\n\n\n\n\n\n\n\n");
            MxBean.jspInit(request, response);
            
            // When the login bean reports a logout condition for this page, the method returns
            // with only the leading newlines written, and none of the instance lookups below run.
            if (loginBean.checkLogoutConditionForWebPage(pageContext))
            {
                return;
            }
            // A non-numeric parameter throws here and ends up in the catch block's
            // handlePageException; a missing parameter comes through as null.
            String szTaskAndJobTimeStamp = requireNumericTimeStamp(request.getParameter("taskAndJobTimeStamp"));
            // The timestamp is the key that picks the instance from the session's tasks bean;
            // every table, count and text value on the page comes from this one instance.
            MxTaskAndJobInstance inst = (MxTaskAndJobInstance) tasksBean.getInstance(szTaskAndJobTimeStamp);
            MxTableView2 tv = inst.getJobsTableView();
            int iTotalNum = inst.getTotalNumJobs();
            int iNumJobs = inst.getNumJobs();
            MxTaskAndJobResourceBundle rb = inst.getRB();
            // Builds the Total text. With 25 jobs shown out of 40, it becomes 25, a space, the
            // bundle's OF string, a space, then 40. When the two counts match, only the shown
            // count appears.
            StringBuffer sbTotal = new StringBuffer(50);
            sbTotal.append(iNumJobs);
            if (iTotalNum != iNumJobs)
            {
                sbTotal.append(" ");
                sbTotal.append(rb.getString("OF"));
                sbTotal.append(" ");
                sbTotal.append(iTotalNum);
            }
            
            // The fixed /mxportal prefix is printed before each stylesheet and script path, both
            // in the head and later for the hidden iframes.
            out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
            out.print("/mxportal");
            out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
            out.print("/mxportal");
            out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/AutoRefreshingSessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
            out.print("/mxportal");
            out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
            out.print("/mxportal");
            out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
            out.print("/mxportal");
            out.write("/taskandjob/js/allTasks.js'></script>\n        <script language='javascript' type='text/javascript' src='");
            out.print("/mxportal");
            // refreshOk lets other scripts stop autoRefresh. When it is allowed, autoRefresh
            // refreshes the table in place and reloads the hidden update iframe for this instance.
            // If the parent document holds a taskInstanceResults iframe that defines its own
            // autoRefresh, that is called too.
            out.write("/taskandjob/js/timeFilters.js'></script>\n        <script language='javascript' type='text/javascript'>\n            ////////////////////////////////////////////////\n            // selectTaskJob.jsp to set this value\n            // need to store the Selected Task Job ID\n            var selectedJobID = null;\n            //////////////////////////////////////////\n            var refreshOk = true;\n            ////////////////////////////////////////////////\n            // autoRefresh()\n            ////////////////////////////////////////////////\n            function autoRefresh()\n            {\n                if (refreshOk == false)\n                {\n                    return;\n                }\n                // tell the table to update its content\n                MxTableRefreshInPlace('ID_MY_TABLE');\n                // update the Number of Jobs displayed & divHeight of MxTable\n                var iframe = document.getElementById('update');\n                var updateURL = '");
            out.print("/mxportal");
            out.write("/taskandjob/updateTaskResults.jsp?taskAndJobTimeStamp=");
            // The timestamp goes into the update URL's query string so that the update page reads
            // the same instance from the session.
            out.print(szTaskAndJobTimeStamp);
            out.write("';\n                iframe.contentWindow.document.location.replace(updateURL);\n                // check for the ** taskInstanceResults.jsp ** page.  If it's present\n                // call its autoRefresh() function\n                iframe = parent.document.getElementById('taskInstanceResults');\n                if ((iframe != null) && (iframe.contentWindow.autoRefresh != null))\n                {\n                    iframe.contentWindow.autoRefresh();\n                }\n            }\n            ////////////////////////////////////////////////\n            // mySelectionChanged()\n            ////////////////////////////////////////////////\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n                // disable the Stop and Delete buttons - selectTaskJob.jsp\n                // will enable the appropriate ones for the newly\n                // selected Job\n                ourButtonManager.disableButtonById('btnStop');\n                ourButtonManager.disableButtonById('btnDelete');\n");
            out.write("                // tell our Bean about the current TaskJob selected\n                setTimeout(\"selectJob(JOB_FORMAT_BASIC, ");
            // Printed without quotes, so inside the setTimeout string it is read as a number
            // literal; the digit check above keeps it to digits.
            out.print(szTaskAndJobTimeStamp);
            out.write(", true)\", ACTION_TIMEOUT);\n            }\n            ////////////////////////////////////////////////\n            // setTableHeight()\n            ////////////////////////////////////////////////\n            function setTableHeight()\n            {\n                var top           = getIframeTop(this);\n                var rowsDisplayed = ");
            // The shown job count becomes rowsDisplayed. The script raises counts from 1 up to
            // TASK_JOB_LIST_MIN_DISPLAYED and caps them at TASK_JOB_LIST_MAX_DISPLAYED, but leaves
            // 0 at 0. The table height is then iconRowHeight times that count plus titleHeight.
            out.print(iNumJobs);
            out.write(";\n\n                if ((rowsDisplayed < TASK_JOB_LIST_MIN_DISPLAYED) && (rowsDisplayed > 0))\n                {\n                    rowsDisplayed = TASK_JOB_LIST_MIN_DISPLAYED;\n                }\n\n                if (rowsDisplayed > TASK_JOB_LIST_MAX_DISPLAYED)\n                {\n                    rowsDisplayed = TASK_JOB_LIST_MAX_DISPLAYED;\n                }\n\n                var divHeight = (top.iconRowHeight * rowsDisplayed) + top.titleHeight;\n                MxTableSetHeight('ID_MY_TABLE', divHeight);\n            }\n            ////////////////////////////////////////////////\n            // setTableWidth()\n            ////////////////////////////////////////////////\n            function setTableWidth()\n            {\n                MxTableSetWidth('ID_MY_TABLE', TASK_JOBS_TABLE_WIDTH);\n            }\n            //////////////////////////////\n            // setOurIFrameHeight()\n            //////////////////////////////\n            function setOurIFrameHeight()\n            {\n                var iframe = parent.document.getElementById(this.name);\n");
            // setOurIFrameWidth uses the shared minWidth when it is at least the workspace width
            // less the scrollbar, otherwise 100%. It then reschedules itself with RESIZE_TIMEOUT,
            // so the width keeps tracking window changes.
            out.write("\n                if (iframe == null)\n                {\n                    return;\n                }\n\n                iframe.style.height = document.getElementById('scrollDiv').scrollHeight;\n                redrawElement(iframe);\n            }\n            ////////////////////////////////////////////////\n            // setOurIFrameWidth()\n            ////////////////////////////////////////////////\n            function setOurIFrameWidth()\n            {\n                var minWidth    = getIframeTop(this).minWidth;\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n                // set width of our <iframe>\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('setOurIFrameWidth()', RESIZE_TIMEOUT);\n            }\n            ////////////////////////////////////////////////\n            // myOnLoad()\n            ////////////////////////////////////////////////\n");
            // myOnLoad takes the wider of the result and instance tables as the minimum width
            // before stretching the result table to 100%. The table height is set before the
            // iframe height because setOurIFrameHeight reads scrollDiv's scrollHeight, which
            // includes the table. It finishes by selecting a job for this instance.
            out.write("            function myOnLoad()\n            {\n                // get the width our element takes up\n                var element1   = document.getElementById('taskResultTable');\n                var element2   = document.getElementById('taskInstanceTable');\n                var myMinWidth = (element1.offsetWidth > element2.offsetWidth) ? element1.offsetWidth : element2.offsetWidth;\n                // attempt to set this as the minimum (there may\n                // already be a larger value that is the minimum)\n                setMinWidth(myMinWidth);\n                // set our results table to 100% to use all available space\n                element1.style.width = '100%';\n                // normal startup procedures\n                setTableHeight();\n                setTableWidth();\n                setOurIFrameWidth();\n                setOurIFrameHeight();\n                selectJob(JOB_FORMAT_BASIC, ");
            out.print(szTaskAndJobTimeStamp);
            out.write(");\n            }\n        </script>\n");
            //
            // Add the head content for the buttons and the jobs table
            //
            MxHtmlUtil.dumpHeadBegin(out);
            MxButton.dumpHeadContent(out);
            tv.dumpHeadContent(out);
            MxHtmlUtil.dumpHeadEnd(out);
            
            out.write("\n    </head>\n\n    <body onLoad='myOnLoad()'>\n\n        <div id='scrollDiv'>\n\n            <hr class='mx-hr'/>\n\n            <table id='taskResultsHeader' border='0' cellspacing='0' cellpadding='0'>\n                <tr>\n                    <td><font class='mx-subheader-nosep'>");
            out.print(rb.getString("TASK_RESULTS_TITLE"));
            out.write("</font></td>\n                </tr>\n            </table>\n\n            <table id='taskResultTable' border='0' cellpadding='0' cellspacing='0'>\n                <tr>\n                    <td id='taskResultInfo' nowrap>\n");
            // The instance writes its own result summary into the taskResultInfo cell; myOnLoad
            // later measures this table's offsetWidth.
            inst.dumpTaskResultInfo(out);
            out.write("\n                    </td>\n                </tr>\n            </table>\n\n            <br id='br'/>\n\n            <!-- if there are no jobs, then hide this table and buttons.  Display text. -->\n            <table id='taskInstanceHeader' border='0' cellpadding='0' cellspacing='0' style='width:400'>\n                <tr>\n                    <td id='tip' nowrap style='width:50%'>\n                        <font class='info'>");
            out.print(rb.getString("TASK_RESULTS_TIP"));
            out.write("</font>\n                    </td>\n                    <td id='total' nowrap align='right' style='width:50%'>\n                        <b>");
            out.print(rb.getString("TOTAL"));
            out.write(":</b>&nbsp;");
            // Prints the Total text built earlier, such as 25 of 40, or just 25 when every job is
            // shown.
            out.print(sbTotal.toString());
            out.write("\n                    </td>\n                </tr>\n            </table>\n\n            <table id=\"taskInstanceTable\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                <tr>\n                    <td valign='top'>\n                        <div id='listDiv' style='width:420; overflow:auto'>\n");
            // The whole jobs table goes into listDiv, and textDiv below holds the empty-jobs
            // message; displayEmptyTable at the end of the body receives whether the total is
            // zero.
            tv.dumpWholeTable(out);
            out.write("\n                        </div>\n                        <div id='textDiv' align='center' style='width:420; overflow:auto'>\n                            <font class='note'>\n                                <script language='javascript' type='text/javascript'>\n                                    document.write('<i><b>");
            out.print(rb.getString("EMPTY_TASK_JOBS"));
            out.write("</b></i>');\n                                </script>\n                            </font>\n                        </div>\n                    </td>\n                    <td id='buttonDiv' valign='top'>\n                        <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n                            <tr>\n                                <td>\n                                    <script language=\"javascript\" type=\"text/javascript\">\n                                        document.write(ourButtonManager.makeMxButton('btnStop', '");
            out.print(rb.getString("STOP_BUTTON"));
            // The Stop and Delete onclick strings carry the timestamp in double quotes, and both
            // buttons start disabled until a job is selected.
            out.write("', 'stopSelectedJob(JOB_FORMAT_BASIC, \"");
            out.print(szTaskAndJobTimeStamp);
            out.write("\")'));\n                                        ourButtonManager.initButtonById('btnStop');\n                                        ourButtonManager.disableButtonById('btnStop');\n                                    </script>\n                                </td>\n                            </tr>\n                            <tr>\n                                <td style=\"height:5px\">\n                                </td>\n                            </tr>\n                            <tr>\n                                <td>\n                                    <script language=\"javascript\" type=\"text/javascript\">\n                                        document.write(ourButtonManager.makeMxButton('btnDelete', '");
            out.print(rb.getString("DELETE_BUTTON"));
            out.write("', 'deleteSelectedJob(JOB_FORMAT_BASIC, \"");
            out.print(szTaskAndJobTimeStamp);
            // Four hidden zero-height iframes start on a blank page; update is the one autoRefresh
            // reloads with the update URL.
            out.write("\")'));\n                                        ourButtonManager.initButtonById('btnDelete');\n                                        ourButtonManager.disableButtonById('btnDelete');\n                                    </script>\n                                </td>\n                            </tr>\n                        </table>\n                    </td>\n                </tr>\n            </table>\n\n        </div> <!-- end scroll height -->\n\n        <iframe id='update' name='update' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
            out.print("/mxportal");
            out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='selectJob' name='selectJob' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
            out.print("/mxportal");
            out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='stopJob' name='stopJob' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
            out.print("/mxportal");
            out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='deleteJob' name='deleteJob' style='position:relative; visibility:hidden; width:100%; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
            out.print("/mxportal");
            out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            // if there are no jobs for this task, explain it in text\n            displayEmptyTable((");
            // Passes a test on the total count, not the shown count, so a page showing 0 of 40
            // jobs is still treated as non-empty.
            out.print(iTotalNum);
            out.write(" == 0), this);\n        </script>\n");
            //
            // Add the content that closes the page body
            //
            MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n    </body>\n</html>\n");
            
        }
        catch (Throwable t)
        {
            // SkipPageException is ignored, since it only signals that page output stops. Any
            // other throwable clears buffered output that has not yet been flushed, when a buffer
            // exists, and is passed to handlePageException.
            if (!(t instanceof SkipPageException))
            {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally
        {
            // Releases the page context on every exit path, including the early logout return;
            // this is skipped only when no factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
