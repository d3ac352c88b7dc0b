/*
 * Answers the small requests of the task and job pages. It finds the session's list instance by
 * the taskAndJobTimeStamp parameter, reads the command name from the servlet path, and acts on the
 * picked task or job. It then writes a tiny HTML page whose script runs in the parent page.
 * editTask answers with a redirect and printReport with a full printable page instead. A request
 * without a login, a tasksBean or an instance for its stamp gets an empty response, and any
 * failure while acting is wrapped in a ServletException.
 */
package com.hp.mx.portal.taskandjob;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.core.jobmanager.MxDefaultJobFormatter;
import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.taskmanager.MxTask;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The actions of the lists of tasks and jobs, each at its page's URL under /mxportal/taskandjob,
 * on the task or job picked in the list of the time stamp taskAndJobTimeStamp: runTask, editTask
 * (the wizard of the task), deleteTask, stopJob (kill: the running targets too), deleteJob,
 * printReport (type "single": only the target picked, "multi" all), selectTarget (shows the output of the
 * target picked in a job's results), removeTaskAndJobInstance; and the
 * lists' refreshes (update...): the tables refresh themselves, these pages their totals.
 */
public class MxTaskAndJobCmd extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        HttpSession session = request.getSession();
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        MxTaskAndJob tasksBean = (MxTaskAndJob) session.getAttribute("tasksBean");
        String timeStamp = request.getParameter("taskAndJobTimeStamp");
        MxTaskAndJobInstance inst = (tasksBean == null) ? null : (MxTaskAndJobInstance) tasksBean.getInstance(timeStamp);
        // Nothing has been written yet, so the response stays empty.
        if (inst == null)
            return;
        String path = request.getServletPath();
        // Example: a path ending in "/runTask.jsp" gives "runTask"; the path must have a dot after
        // its last slash, or substring throws.
        String cmd = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        MxTask task = inst.getSelectedTask();
        MxJob job = inst.getSelectedJob();
        try
        {
            // Default answer for the commands that act: it calls the parent page's autoRefresh.
            String refresh = "parent.autoRefresh();";
            // A task or job command with nothing picked matches no branch up to the final else, so
            // it writes an empty script.
            if (cmd.equals("runTask") && task != null)
                task.run();
            else if (cmd.equals("editTask") && task != null)
            {
                // Redirects before anything is written, then returns so that no script page
                // follows.
                response.sendRedirect("/mxportal/taskandjob/startTool.jsp?taskID=" + task.id);
                return;
            }
            else if (cmd.equals("deleteTask") && task != null)
                MxTask.delete(task.id);
            else if (cmd.equals("stopJob") && job != null)
                MxJob.stop(job.getId(), "true".equals(request.getParameter("kill")));
            else if (cmd.equals("deleteJob") && job != null)
                MxJob.delete(job.getId());
            else if (cmd.equals("printReport"))
            {
                printReport(out, inst, "single".equals(request.getParameter("type")));
                return;
            }
            else if (cmd.equals("selectTarget"))
                refresh = "var f = parent.document.getElementById('targetResults'); if (f != null) f.contentWindow.location.replace("
                    + "'/mxportal/taskandjob/targetResults.jsp?hdr=1&taskAndJobTimeStamp=" + timeStamp + "');";
            else if (cmd.equals("removeTaskAndJobInstance"))
                tasksBean.removeInstance(timeStamp);
            else if (cmd.startsWith("update"))
                refresh = update(inst, cmd);
            else
                refresh = "";
            out.println("<html><body><script type='text/javascript'>" + refresh + "</script></body></html>");
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
    }

    /**
     * The answer of a list's refresh: the list's total (and its empty text) anew, whether the
     * picked job still runs (to the pages of its results), and that the next refresh may be sent.
     */
    private static String update(MxTaskAndJobInstance inst, String cmd) throws Exception
    {
        // -1 marks an update command other than the two list refreshes; for those, the script
        // reports the picked job's state instead of a total.
        int total = -1;
        if (cmd.equals("updateAllTasks"))
        {
            // Called for its side effect: it reloads the tasks, so the count below is current.
            inst.getTasksTableController();
            total = inst.getTotalNumTasks();
        }
        else if (cmd.equals("updateAllJobs") || cmd.equals("updateTaskResults"))
        {
            inst.getJobsTableController();
            total = inst.getTotalNumJobs();
        }
        // The script always sets parent.refreshed. With a total of 0 it then calls
        // displayEmptyTable(true, parent); with 12 it writes the TOTAL label and 12 into the total
        // element.
        String script = "parent.refreshed = true;";
        if (total < 0) // a page of one job's results (fullJobResults, taskInstanceResults), the ones with setJobRunning
            script += " if (parent.setJobRunning != null) parent.setJobRunning(" + inst.isSelectedJobRunning() + ");";
        else
            script += " var t = parent.document.getElementById('total'); if (t != null) { t.innerHTML = '<b>"
                + inst.getRB().getString("TOTAL") + ":</b>&nbsp;" + total + "'; parent.displayEmptyTable(" + (total == 0) + ", parent);"
                + " if (parent.setOurIFrameHeight != null) parent.setOurIFrameHeight(); }";
        return script;
    }

    /** The results of the picked job, to print: the job, then each target's output. */
    private void printReport(PrintWriter out, MxTaskAndJobInstance inst, boolean selectedOnly) throws Exception
    {
        // Fetched first so the formatter is initialized for the picked job before its report is
        // dumped.
        MxDefaultJobFormatter formatter = inst.getJobFormatter();
        out.println("<html><head><title>" + inst.getRB().getString("RESULTS_TITLE") + "</title></head><body>");
        out.println("<h2>" + inst.getRB().getString("RESULTS_TITLE") + "</h2>");
        inst.dumpTaskInstanceResultInfo(out);
        formatter.dumpPrintableReport(out, selectedOnly);
        // The printout starts in the browser as soon as the page loads.
        out.println("<script type='text/javascript'>window.print();</script></body></html>");
    }
}
