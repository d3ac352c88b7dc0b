/*
 * Handles the task wizard's page actions in one servlet, choosing the action from the last name of
 * the servlet path without its extension. The session holds one wizard (taskWizardBean), and the
 * wizard's runs are looked up by the request's timeStamp. Most actions answer with a tiny HTML
 * page whose script calls functions of the parent frames, so each reply drives the wizard's
 * frameset rather than showing content of its own. saveTask turns the request's schedule fields
 * into an MxTask, creates or saves it, and redirects to the job or task list. Time filter actions
 * use a separate session bean, timeFiltersBean, and need no wizard run; every other action after
 * startTool needs an existing run.
 */
package com.hp.mx.portal.taskandjob;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.core.taskmanager.MxTask;
import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.core.taskmanager.MxTimeFilter;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The task wizard's actions, each at its page's URL under /mxportal/taskandjob: startTool (a
 * tool, or a task to edit, into a new wizard), selectionMenu (the collections to pick targets
 * from), selectItems (adds the systems picked in the collection tree), checkTreeSelection,
 * checkAuths (whether the user may run the tool on the targets),
 * scrubSelections, saveTask (runs the task now, or stores its schedule), saveScreen and
 * removeTaskWizardInstance; and the time filters' saveTimeFilter, deleteTimeFilter,
 * selectTimeFilter and removeTimeFiltersInstance; replicateAgentCfgBeanUpdater (the source
 * system picked in the list of the replication of agent settings, which lets the page move on);
 * InitialPSPInstall/InitialPSPInstallGetSupportPack, an empty page: the support pack is fetched
 * by the page that shows its progress.
 */
public class MxTaskWizardCmd extends HttpServlet
{
    /**
     * Prefix of every page URL and redirect built here.
     */
    private static final String BASE = "/mxportal/taskandjob/";

    /**
     * Overriding service means every HTTP method (GET, POST and so on) takes this same path.
     */
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        HttpSession session = request.getSession();
        // A null bean means access was refused; the request ends here with nothing written by this
        // method.
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        // One wizard per session is created on first use and shared by all of that session's
        // wizard runs, which are told apart by time stamp.
        MxTaskWizard wizard = (MxTaskWizard) session.getAttribute("taskWizardBean");
        if (wizard == null)
        {
            wizard = new MxTaskWizard();
            session.setAttribute("taskWizardBean", wizard);
        }
        String path = request.getServletPath();
        // The action name sits between the last slash and the last dot, so
        // ".../taskandjob/saveTask.do" gives "saveTask"; the path is expected to end in a name
        // with an extension.
        String cmd = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        String timeStamp = request.getParameter("timeStamp");
        // Looked up before dispatch, although only the actions after startTool use it; it is null
        // when timeStamp is missing or names no run.
        MxTaskWizardInstance inst = (MxTaskWizardInstance) wizard.getInstance(timeStamp);
        // The content type and charset are set before getWriter, because the writer takes its
        // encoding from the content type in force when it is first obtained.
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        try
        {
            // Matches saveTimeFilter, deleteTimeFilter and selectTimeFilter by their suffix, plus
            // the removal of the filter pages; these go first because they need no wizard run.
            if (cmd.endsWith("TimeFilter") || cmd.equals("removeTimeFiltersInstance"))
                timeFilter(request, out, session, loginBean, cmd);
            else if (cmd.equals("replicateAgentCfgBeanUpdater"))
            {
                // A missing or non-numeric rowSelected throws here and reaches the caller as a
                // ServletException; without a gcBean, the Next button is still enabled.
                GroupCfgBean gcBean = (GroupCfgBean) session.getAttribute("gcBean");
                if (gcBean != null)
                    gcBean.selectSourceDeviceRow(Integer.parseInt(request.getParameter("rowSelected")));
                out.println("<html><body><script type='text/javascript'>parent.enableNextButton();</script></body></html>");
            }
            else if (cmd.equals("startTool"))
                startTool(request, response, loginBean, wizard);
            else if (inst == null)
                return;
            else if (cmd.equals("selectionMenu"))
                selectionMenu(request, out, inst);
            else if (cmd.equals("selectItems"))
            {
                // After the picks are added, the script climbs the frames until one defines
                // applyChangeTargets, stopping at the top window where w equals w.parent.
                inst.addTreeSelections();
                out.println("<html><body><script type='text/javascript'>var w = parent;"
                    + " while (w.applyChangeTargets == null && w != w.parent) w = w.parent;"
                    + " if (w.applyChangeTargets != null) w.applyChangeTargets();</script></body></html>");
            }
            else if (cmd.equals("checkAuths"))
                out.println("<html><body><script type='text/javascript'>parent.parent.toolAuth = " + inst.checkToolAuth()
                    + "; parent.parent.nodeAuth = " + inst.checkNodeAuth() + ";</script></body></html>");
            else if (cmd.equals("scrubSelections"))
                inst.scrubSelections();
            else if (cmd.equals("saveTask"))
                saveTask(request, response, out, inst);
            else if (cmd.equals("removeTaskWizardInstance"))
                wizard.removeInstance(timeStamp);
        }
        catch (ServletException e)
        {
            // Servlet and I/O failures are rethrown unchanged, so only other exceptions (SQL,
            // number parsing, null values) get wrapped.
            throw e;
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
    }

    /** Starts a wizard for the tool (toolName), or for the task to edit (taskID). */
    private void startTool(HttpServletRequest request, HttpServletResponse response, MxLoginBean loginBean,
                           MxTaskWizard wizard) throws Exception
    {
        // With taskID, the tool is the stored task's tool and the request's toolName is ignored; a
        // non-numeric taskID throws.
        String taskId = request.getParameter("taskID");
        MxTask task = (taskId == null) ? null : MxTask.load(Integer.parseInt(taskId));
        String toolName = (task == null) ? request.getParameter("toolName") : task.toolName;
        String timeStamp = wizard.startTool(loginBean, toolName);
        MxTaskWizardInstance inst = (MxTaskWizardInstance) wizard.getInstance(timeStamp);
        // A run with neither a tool nor its own pages is removed at once, so the session never
        // keeps a run that cannot be shown.
        if (!inst.hasTool())
        {
            wizard.removeInstance(timeStamp);
            message(response.getWriter(), inst.getRB().getString("NO_TOOL"));
            return;
        }
        // The wizard page gets the run's time stamp; editing adds edit=1, the task id and the
        // URL-encoded name.
        String url = BASE + "taskWizard.jsp?timeStamp=" + timeStamp + "&taskWizard=1";
        if (task != null)
        {
            // Stored tasks keep their targets as system names, so they are turned back into keys;
            // names no longer in the devices table drop out.
            inst.setEditTask(task.id, keysOf(task.targets));
            url += "&edit=1&taskID=" + task.id + "&taskName=" + URLEncoder.encode(task.name, "UTF-8");
        }
        response.sendRedirect(url);
    }

    /** The DeviceKey values of the systems of these names. */
    static Vector keysOf(Vector names) throws Exception
    {
        // One query per name in the given order; a name with no row adds nothing, so the result
        // can be shorter than the input, and a repeated name gives a repeated key. An empty list
        // still takes and releases a connection.
        Vector keys = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTaskWizardCmd");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT DeviceKey FROM devices WHERE Name = ?");
            for (int i = 0; i < names.size(); i++)
            {
                ps.setString(1, (String) names.elementAt(i));
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                    keys.add(new Integer(rs.getInt(1)));
                rs.close();
            }
            ps.close();
        }
        finally
        {
            // Released in finally so a failing query never keeps the connection.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return keys;
    }

    /** The system collections to pick targets from, and the frame that shows the one picked. */
    private void selectionMenu(HttpServletRequest request, PrintWriter out, MxTaskWizardInstance inst) throws Exception
    {
        MxTaskAndJobResourceBundle rb = inst.getRB();
        String selectionType = request.getParameter("selectionType");
        // The URL ends with "collectionID=" so the page script only has to append the id; a
        // missing selectionType becomes an empty value.
        String url = BASE + "displayGroupContents.jsp?height=300&selectionType="
            + URLEncoder.encode(selectionType == null ? "" : selectionType, "UTF-8") + "&timeStamp=" + inst.getTimeStamp() + "&collectionID=";
        out.println("<html><head><link type='text/css' rel='stylesheet' href='/mxportal/taskandjob/css/taskAndJob.css'>");
        // location.replace loads each collection into the frame without adding a history entry;
        // applySelections asks the page in the frame to apply its own picks.
        out.println("<script type='text/javascript'>function showCollection(id) { document.getElementById('selectionFrame')"
            + ".contentWindow.location.replace('" + url + "' + id); }\nfunction nodeListDoneLoading() { }\n"
            + "function applySelections() { document.getElementById('selectionFrame').contentWindow.applyFunction(); }</script>");
        out.println("</head><body><b>" + rb.getString("ADD_TARGETS_BY") + ":</b> <select id='collection' onchange='showCollection(this.value)'>");
        out.println("<option value=''>" + rb.getString("SELECT_TEXT") + "</option>");
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTaskWizardCmd");
        try
        {
            // Offers only collections of type 1 that sit in a folder, sorted by name; names are
            // HTML-encoded, ids are integers.
            PreparedStatement ps = con.prepareStatement("SELECT CollectionId, Name FROM collections WHERE Type = 1 AND FolderId IS NOT NULL ORDER BY Name");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                out.println("<option value='" + rs.getInt(1) + "'>" + MxHtmlUtil.encodeHtmlEntities(rs.getString(2)) + "</option>");
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        out.println("</select> <input type='button' value='" + rb.getString("APPLY_BUTTON") + "' onclick='applySelections()'>");
        // The frame starts blank until a collection is chosen from the list.
        out.println("<br><iframe id='selectionFrame' name='selectionFrame' style='width:100%; height:340' frameborder='0' src='/mxportal/home/MxBlank.html'></iframe>");
        out.println("</body></html>");
    }

    /**
     * Runs the task now (runNow=true) or stores its schedule (scheduleChoice runOnce with
     * runOnceDate and runOnceTime, runPeriodically with interval and intervalType from now, or manual;
     * runOnStartup, disableTask, filterName), then shows the results or the tasks.
     */
    private void saveTask(HttpServletRequest request, HttpServletResponse response, PrintWriter out,
                          MxTaskWizardInstance inst) throws Exception
    {
        MxTaskAndJobResourceBundle rb = inst.getRB();
        MxLoginBean loginBean = inst.getLoginBean();
        // Checks run in this order: targets, authorization, then name, so a request that fails
        // early never touches the task store.
        if (inst.getNumNodesSelected() == 0)
        {
            message(out, rb.getString("NO_TARGETS"));
            return;
        }
        // checkToolAuth passes when any target is allowed and checkNodeAuth only when all are, so
        // together every target must be allowed.
        if (!inst.checkToolAuth() || !inst.checkNodeAuth())
        {
            message(out, rb.getString("NO_AUTH_ERROR_4"));
            return;
        }
        String taskName = request.getParameter("taskName");
        // Without taskName, a name is made from the tool and the current time; a name given as
        // blanks trims to empty and is rejected below.
        if (taskName == null)
            taskName = inst.getUniqueTaskName();
        taskName = taskName.trim();
        // A positive edit id loads the stored task; a new MxTask has id 0, and the checks below
        // use that to tell a new task from an edited one.
        MxTask task = (inst.getEditTaskId() > 0) ? MxTask.load(inst.getEditTaskId()) : new MxTask();
        if (taskName.length() == 0)
        {
            message(out, rb.getString("ERROR_TASK_NAME_1"));
            return;
        }
        // Name clashes are checked only for new tasks; an edited task keeps its stored name, since
        // task.name is set only in the create branch.
        if (task.id == 0 && MxTask.exists(taskName))
        {
            message(out, rb.getString("ERROR_TASK_NAME_2"));
            return;
        }
        task.targets = inst.getSelectedNodeNames();
        Object args = inst.getTaskUserParameters();
        // Without parameters from the tool's pages, the task's params stay as they were, so an
        // edited task keeps its old ones.
        if (args != null)
            task.params = (args instanceof MxTaskParameters) ? ((MxTaskParameters) args).encode() : args.toString();
        task.timeFilter = request.getParameter("filterName");
        // The task is enabled unless disableTask is exactly "true".
        task.enabled = !"true".equals(request.getParameter("disableTask"));
        String choice = request.getParameter("scheduleChoice");
        // The schedule is reset first, so choosing neither runOnce nor runPeriodically clears an
        // edited task's old schedule.
        task.scheduleType = MxTask.SCHEDULE_NONE;
        task.nextRun = 0;
        if ("runOnce".equals(choice))
        {
            // The date is read in the user's locale's short format and time zone, and the hour and
            // minute are then set in that same zone; a missing date also throws in parse and lands
            // in ERROR_DATE.
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, loginBean.getLocale());
            format.setTimeZone(loginBean.getTimeZone());
            Calendar cal = Calendar.getInstance(loginBean.getTimeZone());
            try
            {
                cal.setTime(format.parse(request.getParameter("runOnceDate")));
            }
            catch (Exception e)
            {
                message(out, rb.getString("ERROR_DATE"));
                return;
            }
            // String.valueOf turns a missing runOnceTime into "null", which then fails the pattern
            // check instead of throwing.
            String[] time = String.valueOf(request.getParameter("runOnceTime")).split(":");
            if (time.length != 2 || !time[0].matches("[0-9]{1,2}") || !time[1].matches("[0-9]{2}"))
            {
                message(out, rb.getString("ERROR_TIME"));
                return;
            }
            int hour = Integer.parseInt(time[0]);
            String ampm = request.getParameter("ampmRunOnce");
            // With an AM/PM choice, 12 becomes 0 before PM adds 12: 12 AM gives 0, 12 PM gives 12,
            // 3 PM gives 15; without one, the hour is taken as a 24-hour value.
            if (ampm != null && hour == 12)
                hour = 0;
            if ("PM".equals(ampm))
                hour += 12;
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            // The parsed date is a midnight, so seconds and milliseconds stay 0.
            task.nextRun = cal.getTimeInMillis();
            task.scheduleType = MxTask.SCHEDULE_ONCE;
        }
        if ("runPeriodically".equals(choice))
        {
            String interval = request.getParameter("interval");
            // Accepts 1 to 99999; zero, signs and more than five digits are rejected.
            if (interval == null || !interval.matches("[0-9]{1,5}") || Integer.parseInt(interval) == 0)
            {
                message(out, rb.getString("ERROR_INTERVAL"));
                return;
            }
            // Minutes in one unit: minute, hour, day (24×60), week (7 days) and 30 days, picked by
            // intervalType 0 to 4, with hours used when it is missing or out of range. For
            // example, interval 2 with type 2 gives 2880 minutes, and the first run comes
            // 2880×60000 ms after now.
            int[] minutes = {1, 60, 1440, 10080, 43200};
            String type = request.getParameter("intervalType");
            task.period = Integer.parseInt(interval) * minutes[(type == null || !type.matches("[0-4]")) ? 1 : Integer.parseInt(type)];
            task.nextRun = System.currentTimeMillis() + task.period * 60000L;
            task.scheduleType = MxTask.SCHEDULE_PERIODIC;
        }
        // Run at startup applies only when no dated or periodic schedule was chosen.
        if ("true".equals(request.getParameter("runOnStartup")) && task.scheduleType == MxTask.SCHEDULE_NONE)
            task.scheduleType = MxTask.SCHEDULE_STARTUP;
        boolean runNow = "true".equals(request.getParameter("runNow"));
        if (task.id == 0)
        {
            task.name = taskName;
            task.toolName = inst.getToolName();
            // A new task is owned by the logged-in user.
            task.owner = loginBean.getUser();
            task.create();
        }
        else
        {
            task.save();
        }
        if (runNow)
        {
            // Runs the saved task at once and redirects to the job list with the new job selected.
            int jobId = task.run();
            response.sendRedirect(BASE + "allJobs.jsp?hidden=1&select=" + jobId);
        }
        else
        {
            response.sendRedirect(BASE + "allTasks.jsp?select=" + task.id);
        }
    }

    /**
     * The time filters' actions, on the pages of the time stamp: save (name, oldName when one is
     * edited, hours), delete (name), select (the filter of index for the page of mode, drawn into
     * the page), remove the pages.
     */
    private void timeFilter(HttpServletRequest request, PrintWriter out, HttpSession session, MxLoginBean loginBean,
                            String cmd) throws Exception
    {
        MxTimeFilters filters = (MxTimeFilters) session.getAttribute("timeFiltersBean");
        String timeStamp = request.getParameter("timeStamp");
        // Without a filters bean, nothing is done and the page stays empty.
        if (filters == null)
            return;
        if (cmd.equals("removeTimeFiltersInstance"))
        {
            filters.removeInstance(timeStamp);
            return;
        }
        MxTimeFiltersInstance inst = (MxTimeFiltersInstance) filters.getInstance(timeStamp);
        MxTaskAndJobResourceBundle rb = inst.getRB();
        String name = request.getParameter("name");
        // A missing name becomes empty, so the checks below treat it as blank rather than null.
        name = (name == null) ? "" : name.trim();
        // the lists anew: in a schedule page, its choice of filter (a filter saved is chosen), which loads the managing page again
        String reload = "<html><body><script type='text/javascript'>var d = parent.parent.document.getElementById('displayTimeFilters');"
            + " if (d != null) d.contentWindow.location.replace('/mxportal/taskandjob/displayTimeFilter.jsp?name=' + encodeURIComponent("
            + (cmd.equals("saveTimeFilter") ? "\"" + MxHtmlUtil.encodeJScriptSafeEntities(name) + "\"" : "d.contentWindow.getSelectedTimeFilter()")
            + ")); else parent.location.replace('/mxportal/taskandjob/manageTimeFilters.jsp?timeStamp="
            + ((timeStamp == null) ? "" : URLEncoder.encode(timeStamp, "UTF-8")) + "');</script></body></html>";
        if (cmd.equals("saveTimeFilter"))
        {
            String oldName = request.getParameter("oldName");
            // An empty oldName counts as a new filter.
            oldName = (oldName == null || oldName.length() == 0) ? null : oldName;
            String hours = request.getParameter("hours");
            if (name.length() == 0)
                message(out, rb.getString("ERROR_NAME_5"));
            else if ((oldName == null || !oldName.equals(name)) && MxTimeFilter.load(name) != null)
                message(out, rb.getString("ERROR_NAME_IN_USE"));
            else if (hours == null || !hours.matches("[01]{168}"))
                message(out, rb.getString("ERROR_HOURS"));
            else
            {
                MxTimeFilter filter = new MxTimeFilter();
                filter.name = name;
                filter.hours = hours;
                filter.save(oldName);
                out.println(reload);
            }
        }
        else if (cmd.equals("deleteTimeFilter"))
        {
            // A filter still used by a task is kept, and the message names it.
            if (MxTimeFilter.isInUse(name))
                message(out, rb.getString("ERROR_IN_USE_1") + " '" + name + "' " + rb.getString("ERROR_IN_USE_2"));
            else
            {
                MxTimeFilter.delete(name);
                out.println(reload);
            }
        }
        else if (cmd.equals("selectTimeFilter"))
        {
            // A missing or non-numeric mode or index throws; the mini grid is drawn with its flag
            // set only for mode 1.
            int mode = Integer.parseInt(request.getParameter("mode"));
            inst.setSelectedTimeFilterIndex(mode, Integer.parseInt(request.getParameter("index")));
            java.io.StringWriter grid = new java.io.StringWriter();
            inst.drawTimeFilterFullGrid(mode, grid);
            java.io.StringWriter mini = new java.io.StringWriter();
            inst.dumpTimeFilterMiniGrid(mode, mini, mode == 1);
            // Both grids go in as JavaScript string arguments; in the name, < and > become \x3c
            // and \x3e so that text such as "</script>" cannot end the script block.
            out.println("<html><body><script type='text/javascript'>parent.filterSelected(\""
                + MxHtmlUtil.encodeJScriptEntities(grid.toString()) + "\", \"" + MxHtmlUtil.encodeJScriptEntities(mini.toString())
                + "\", \"" + inst.getSelectedTimeFilterName(mode).replace("<", "\\x3c").replace(">", "\\x3e") + "\");</script></body></html>");
        }
    }

    /** A page that shows a message of the wizard's checks. */
    private static void message(PrintWriter out, String text)
    {
        // The same text is HTML-encoded for the paragraph and JavaScript-encoded for the alert,
        // each for the context it lands in.
        out.println("<html><head><link type='text/css' rel='stylesheet' href='/mxportal/taskandjob/css/taskAndJob.css'></head>"
            + "<body><p class='error-text'>" + MxHtmlUtil.encodeHtmlEntities(text) + "</p>"
            + "<script type='text/javascript'>alert(\"" + MxHtmlUtil.encodeJScriptEntities(text) + "\");</script></body></html>");
    }
}
