/*
 * Holds the state of one set of task and job pages: the scheduled tasks, the jobs of the picked
 * task or of all tasks, and a formatter for the picked job's results. It keeps two HTML tables
 * with single-row selection, whose links carry the instance's time stamp. Tasks and jobs are
 * reloaded whenever a table controller is asked for, keeping the pick by id and the previous sort.
 * The picked task decides which jobs are listed, unless initializeAllJobs has set allJobs. Built
 * with only a time stamp, it has no tables and serves one task read by id.
 */
package com.hp.mx.portal.taskandjob;

import java.io.IOException;
import java.io.Writer;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import com.hp.mx.core.jobmanager.MxDefaultJobFormatter;
import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.taskmanager.MxTask;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * A list of tasks and of jobs shown in pages: the scheduled tasks and the jobs of the task picked,
 * or all jobs; the job picked, and its results.
 */
public class MxTaskAndJobInstance
{
    private static final String BASE = "/mxportal/taskandjob/";

    /**
     * Added to every table link and frame source, so that requests from those pages find this
     * instance again.
     */
    private String timeStamp;
    /**
     * Null after the one-argument constructor; getSelectedTask then answers with selectedTask
     * instead of the table pick.
     */
    private MxLoginBean loginBean;
    private MxTaskAndJobResourceBundle rb;
    private MxTaskAndJobMessages messages = new MxTaskAndJobMessages();
    /**
     * Set by initializeAllJobs and never cleared; while false, only the picked task's jobs are
     * listed.
     */
    private boolean allJobs;
    private Vector tasks = new Vector();
    private Vector jobs = new Vector();
    private MxTableController tasksController = new MxTableController();
    private MxTableView2 tasksView = new MxTableView2();
    private MxDefaultTableSelectionModel tasksSelection = new MxDefaultTableSelectionModel();
    private MxTableController jobsController = new MxTableController();
    private MxTableView2 jobsView = new MxTableView2();
    private MxDefaultTableSelectionModel jobsSelection = new MxDefaultTableSelectionModel();
    private MxDefaultJobFormatter formatter = new MxDefaultJobFormatter();
    /**
     * Used only when there is no login; with a login, the pick lives in tasksSelection.
     */
    private MxTask selectedTask;
    /** The user who reads the tasks, for their dates in the user's locale and time zone. */
    private MxLoginBean reader;

    /** A list kept under this time stamp; without a login, only for reading one task (the wizard's edit). */
    public MxTaskAndJobInstance(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public MxTaskAndJobInstance(MxLoginBean loginBean, String timeStamp)
    {
        // These fields are set before setUp, which reads timeStamp and loginBean, and rb is made
        // before the empty-table strings are looked up.
        this.timeStamp = timeStamp;
        this.loginBean = loginBean;
        rb = new MxTaskAndJobResourceBundle(loginBean.getLocale());
        setUp(tasksController, tasksView, tasksSelection, "allTasks.jsp");
        setUp(jobsController, jobsView, jobsSelection, "allJobs.jsp");
        tasksView.setEmptyString(rb.getString("EMPTY_TASKS"));
        jobsView.setEmptyString(rb.getString("EMPTY_JOBS"));
        formatter.setTimeStamp(timeStamp);
    }

    private void setUp(MxTableController controller, MxTableView2 view, MxDefaultTableSelectionModel selection, String page)
    {
        view.setId("ID_MY_TABLE");
        // Example: stamp 1500 and page allTasks.jsp give
        // /mxportal/taskandjob/allTasks.jsp?taskAndJobTimeStamp=1500.
        view.setUrlHandler(BASE + page + "?taskAndJobTimeStamp=" + timeStamp);
        view.setOnSelectionChange("mySelectionChanged");
        // Only one row can be picked, which is why the getters read just the first selected index.
        selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        controller.setSelectionModel(selection);
        controller.setTableView(view);
        controller.setLocale(loginBean.getLocale());
    }

    /** Gives the table new rows, sorted as its rows before them, so that its picks and its order hold. */
    public static void setRows(MxTableController controller, TableModel model)
    {
        // Read before the model is replaced, since afterwards getSortingModelOrNull answers with
        // the new model's sorting.
        MxTableSortingModel old = controller.getSortingModelOrNull();
        controller.setTableModelWithSorting(model);
        // With no earlier sorting, the call gets column -1 and ascending true.
        controller.getSortingModelOrNull().sortTable((old == null) ? -1 : old.getSortColumn(), old == null || old.isAscending());
    }

    public MxTaskAndJobResourceBundle getRB()
    {
        return rb;
    }

    public MxTaskAndJobMessages getMessages()
    {
        return messages;
    }

    private String format(long time)
    {
        // 0 stands for no time and shows as an empty cell.
        if (time == 0)
            return "";
        // Short date with medium time, in the login's locale and time zone.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, loginBean.getLocale());
        format.setTimeZone(loginBean.getTimeZone());
        return format.format(new Date(time));
    }

    // ---- tasks

    /** Reads the tasks: with a login the scheduled ones, the one of id select picked; else only that one. */
    public void initializeAllTasks(MxLoginBean loginBean, String select) throws Exception
    {
        // Kept for getSelectedTaskScheduleOptions, which builds its date and time for this user,
        // so this method must run before that one.
        reader = loginBean;
        if (this.loginBean == null)
        {
            // Only an all-digit id is read, so a null, empty or signed value picks nothing instead
            // of reaching parseInt.
            selectedTask = (select == null || !select.matches("[0-9]+")) ? null : MxTask.load(Integer.parseInt(select));
            return;
        }
        loadTasks();
        // A select that matches no task id changes nothing.
        for (int i = 0; select != null && i < tasks.size(); i++)
        {
            if (String.valueOf(((MxTask) tasks.elementAt(i)).id).equals(select))
                tasksSelection.setSelectedIndex(i, true);
        }
    }

    private synchronized void loadTasks() throws Exception
    {
        // Read before tasks is replaced, because getSelectedTask maps the selected row numbers
        // onto the current vector.
        MxTask picked = getSelectedTask();
        tasks = MxTask.list(true);
        // Rows are picked again by id below, so a picked task stays picked when its row moves: id
        // 7, once at row 2 and now first, is picked at row 0.
        tasksSelection.clearSelection();
        DefaultTableModel model = new DefaultTableModel(new Object[] {rb.getString("COL_TASK"), rb.getString("COL_TOOL"),
            rb.getString("COL_SCHEDULE"), rb.getString("COL_LAST_RUN"), rb.getString("COL_OWNER")}, 0);
        for (int i = 0; i < tasks.size(); i++)
        {
            MxTask task = (MxTask) tasks.elementAt(i);
            model.addRow(new Object[] {task.name, task.toolName, getSchedule(task), format(task.lastRun), task.owner});
            if (picked != null && picked.id == task.id)
                tasksSelection.setSelectedIndex(i, true);
        }
        // Done last, so the new sorting applies to the finished model.
        setRows(tasksController, model);
    }

    /** The schedule of a task in words. */
    private String getSchedule(MxTask task)
    {
        // Example: a periodic task with period 30 gives the EVERY text, 30, the minutes text, a
        // comma, then the next run. Any type other than once, periodic or startup counts as not
        // scheduled.
        String s;
        if (task.scheduleType == MxTask.SCHEDULE_ONCE)
            s = rb.getString("SCHED_ONCE") + " " + format(task.nextRun);
        else if (task.scheduleType == MxTask.SCHEDULE_PERIODIC)
            s = rb.getString("EVERY") + " " + task.period + " " + rb.getString("SCHED_MINUTES") + ", " + format(task.nextRun);
        else if (task.scheduleType == MxTask.SCHEDULE_STARTUP)
            s = rb.getString("SCHED_STARTUP");
        else
            s = rb.getString("NOT_SCHEDULED");
        // A disabled task keeps its schedule text, with the disable label in brackets after it.
        return task.enabled ? s : s + " (" + rb.getString("SCHED_DISABLE") + ")";
    }

    /** The task picked in the list, or the task read alone. */
    public MxTask getSelectedTask()
    {
        if (loginBean == null)
            return selectedTask;
        int[] rows = tasksSelection.getSelectedIndices();
        // An index past the end of tasks gives null rather than an exception.
        return (rows.length == 0 || rows[0] >= tasks.size()) ? null : (MxTask) tasks.elementAt(rows[0]);
    }

    public MxTableController getTasksTableController() throws Exception
    {
        // Each request for the controller reloads the tasks; the update command in MxTaskAndJobCmd
        // relies on this for a current count.
        loadTasks();
        return tasksController;
    }

    public MxTableView2 getTasksTableView()
    {
        return tasksView;
    }

    public int getNumTasks()
    {
        return tasks.size();
    }

    public int getTotalNumTasks()
    {
        return tasks.size();
    }

    /** The picked task's settings for the wizard's own pages. */
    public String getSelectedTaskMxParams()
    {
        MxTask task = getSelectedTask();
        // The leading & lets callers append the settings to a URL that already has a query.
        return (task == null || task.params == null || task.params.length() == 0) ? "" : "&" + task.params;
    }

    /** The picked task's schedule as the schedule page's parameters. */
    public String getSelectedTaskScheduleOptions() throws IOException
    {
        MxTask task = getSelectedTask();
        if (task == null)
            return "";
        // Indexed by scheduleType, so its value must lie in 0 to 3.
        String[] choices = {"manual", "runOnce", "runPeriodically", "manual"};
        StringBuffer buf = new StringBuffer("&scheduleChoice=").append(choices[task.scheduleType]);
        // A startup schedule is sent as SCHEDULE_NONE, with runOnStartup=true added below.
        buf.append("&scheduleType=").append((task.scheduleType == MxTask.SCHEDULE_STARTUP) ? MxTask.SCHEDULE_NONE : task.scheduleType);
        if (task.scheduleType == MxTask.SCHEDULE_PERIODIC)
            buf.append("&interval=").append(task.period).append("&intervalType=0");
        if (task.scheduleType == MxTask.SCHEDULE_ONCE)
        {
            MxDateAndTime once = new MxDateAndTime(reader.getLocale(), reader.getTimeZone(), task.nextRun);
            // The date is URL-encoded as UTF-8; the time string is appended as it is.
            buf.append("&runOnceDate=").append(URLEncoder.encode(once.getDateString(), "UTF-8")).append("&runOnceTime=").append(once.getTimeString());
            // AM or PM is added only when MxDateAndTime reports that it uses them.
            if (once.getUseAMPM())
                buf.append("&ampmRunOnce=").append(once.getIsTimeAM() ? "AM" : "PM");
        }
        if (task.scheduleType == MxTask.SCHEDULE_STARTUP)
            buf.append("&runOnStartup=true");
        if (!task.enabled)
            buf.append("&disableTask=true");
        return buf.toString();
    }

    public String getSelectedTaskScheduleTimeFilter()
    {
        MxTask task = getSelectedTask();
        return (task == null) ? null : task.timeFilter;
    }

    /** Writes the picked task: its name, tool, schedule and targets. */
    public void dumpTaskResultInfo(Writer out) throws IOException
    {
        MxTask task = getSelectedTask();
        if (task == null)
            return;
        StringBuffer targets = new StringBuffer();
        for (int i = 0; i < task.targets.size(); i++)
            targets.append((i == 0) ? "" : ", ").append(task.targets.elementAt(i));
        dumpRows(out, new String[] {"COL_TASK", task.name, "COL_TOOL", task.toolName, "COL_SCHEDULE", getSchedule(task),
                                    "COL_TARGETS", targets.toString(), "COL_OWNER", task.owner});
    }

    private void dumpRows(Writer out, String[] rows) throws IOException
    {
        out.write("<table border='0' cellspacing='0' cellpadding='2'>\n");
        // rows holds key and value pairs, so its length must be even; keys go through the bundle
        // and values are HTML-encoded.
        for (int i = 0; i < rows.length; i += 2)
            out.write("<tr><td nowrap><b>" + rb.getString(rows[i]) + ":</b></td><td>" + MxHtmlUtil.encodeHtmlEntities(rows[i + 1]) + "</td></tr>\n");
        out.write("</table>\n");
    }

    // ---- jobs

    /** Reads all jobs, the one of id select picked. */
    public void initializeAllJobs(String select) throws Exception
    {
        allJobs = true;
        loadJobs();
        for (int i = 0; select != null && i < jobs.size(); i++)
        {
            if (String.valueOf(((MxJob) jobs.elementAt(i)).getId()).equals(select))
                jobsSelection.setSelectedIndex(i, true);
        }
    }

    private synchronized void loadJobs() throws Exception
    {
        MxJob picked = getSelectedJob();
        MxTask task = getSelectedTask();
        // All jobs come from list(0); without allJobs and with no picked task, the list is empty
        // rather than an error.
        jobs = allJobs ? MxJob.list(0) : (task == null) ? new Vector() : MxJob.list(task.id);
        // the jobs of a task are shown in a frame of their own, sized to them
        jobsView.setOnAutoUpdate(allJobs ? null : "setOurIFrameHeight");
        // As in loadTasks, the pick is cleared here and then restored by job id.
        jobsSelection.clearSelection();
        DefaultTableModel model = new DefaultTableModel(new Object[] {rb.getString("COL_TASK"), rb.getString("COL_TOOL"),
            rb.getString("COL_STATE"), rb.getString("COL_START"), rb.getString("COL_END"), rb.getString("COL_OWNER")}, 0);
        for (int i = 0; i < jobs.size(); i++)
        {
            MxJob job = (MxJob) jobs.elementAt(i);
            // State labels come from keys such as JOB_STATE_ followed by the state number; a
            // missing key shows the key itself.
            model.addRow(new Object[] {job.getTaskName(), job.getToolName(), rb.getString("JOB_STATE_" + job.getState()),
                                       format(job.getStartTime()), format(job.getEndTime()), job.getOwner()});
            if (picked != null && picked.getId() == job.getId())
                jobsSelection.setSelectedIndex(i, true);
        }
        setRows(jobsController, model);
    }

    public MxJob getSelectedJob()
    {
        int[] rows = jobsSelection.getSelectedIndices();
        return (rows.length == 0 || rows[0] >= jobs.size()) ? null : (MxJob) jobs.elementAt(rows[0]);
    }

    public MxTableController getJobsTableController() throws Exception
    {
        loadJobs();
        return jobsController;
    }

    public MxTableView2 getJobsTableView() throws Exception
    {
        // The all-jobs table is loaded by initializeAllJobs and by its refreshes, so only a task's
        // jobs are reloaded here, following the current task pick.
        if (!allJobs)
            loadJobs();
        return jobsView;
    }

    public int getNumJobs()
    {
        return jobs.size();
    }

    public int getTotalNumJobs()
    {
        return jobs.size();
    }

    public String getSelectedJobID()
    {
        MxJob job = getSelectedJob();
        return (job == null) ? "" : String.valueOf(job.getId());
    }

    /** The kind of task of the picked job: 1, a tool run on its targets. */
    public int getSelectedJobParentTaskType()
    {
        return 1;
    }

    /** Whether the picked job's running targets may be killed: 0 by the kind of task. */
    public int getSelectedJobParentTaskCanBeKilled()
    {
        return 0;
    }

    public boolean isSelectedJobRunning() throws Exception
    {
        MxJob job = getSelectedJob();
        // Reloaded so the state is current rather than that of the last list load; a job deleted
        // since then counts as not running.
        if (job != null)
            job = MxJob.load(job.getId());
        // Any state at or below STATE_RUNNING counts as running.
        return job != null && job.getState() <= MxJob.STATE_RUNNING;
    }

    public boolean isSelectedJobXWindows()
    {
        return false;
    }

    /** Writes the picked job: its task, tool, state and times. */
    public void dumpTaskInstanceResultInfo(Writer out) throws Exception
    {
        MxJob job = getSelectedJob();
        if (job == null)
            return;
        // Reloaded for the current state and end time; a job gone since then writes nothing.
        job = MxJob.load(job.getId());
        if (job == null)
            return;
        dumpRows(out, new String[] {"COL_TASK", job.getTaskName(), "COL_TOOL", job.getToolName(),
            "COL_STATE", rb.getString("JOB_STATE_" + job.getState()), "COL_START", format(job.getStartTime()),
            "COL_END", format(job.getEndTime()), "COL_OWNER", job.getOwner()});
    }

    /** The results of the picked job. */
    public MxDefaultJobFormatter getJobFormatter() throws Exception
    {
        MxJob job = getSelectedJob();
        // With nothing picked, the formatter is returned as last initialized, or untouched if it
        // never was.
        if (job != null)
            formatter.initialize(String.valueOf(job.getId()), loginBean.getLocale(), loginBean.getTimeZone(), loginBean.getMxUser(), null);
        return formatter;
    }

    /**
     * Writes the frames of the picked job's targets and of the picked target's output, and the
     * hidden ones they use (DPI, selectTarget, printReport).
     */
    public void dumpJobFormatter(Writer out) throws IOException
    {
        // Each frame source carries the stamp so its page finds this instance; the selectTarget
        // answer in MxTaskAndJobCmd finds the targetResults frame by its id.
        out.write("<iframe id='jobTargets' name='jobTargets' style='width:100%; height:200' frameborder='0' scrolling='no' src='" + BASE
            + "jobTargetsTable.jsp?taskAndJobTimeStamp=" + timeStamp + "'></iframe>\n<iframe id='targetResults' "
            + "name='targetResults' style='width:100%; height:400' frameborder='0' scrolling='no' src='" + BASE
            + "targetResults.jsp?hdr=1&taskAndJobTimeStamp=" + timeStamp + "'></iframe>\n"
            + "<iframe id='DPI' style='visibility:hidden; width:0; height:0' src='" + BASE + "DPI.html'></iframe>\n"
            + "<iframe id='selectTarget' style='visibility:hidden; width:0; height:0' src='/mxportal/home/MxBlank.html'></iframe>\n"
            + "<iframe id='printReport' style='visibility:hidden; width:0; height:0' src='/mxportal/home/MxBlank.html'></iframe>\n");
    }
}
