/*
 * Backs the manage page's three tables. refreshTasks, refreshJobs and refreshJobResults each
 * reload one list, fill the given table model and keep the list, so the index-based getters and
 * actions that follow read the rows the page shows. Tasks must be loaded before jobs are asked for
 * by task index, and jobs before results; each refresh replaces only its own list. initBean must
 * run first, because all texts and dates use the login's locale and time zone.
 */
package com.hp.mx.portal.actiononevents;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.dtf.MxTargetStatus;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The automatic event handling tasks of the manage page, the jobs of the task selected there and
 * the results of the job selected: each table's rows, by their row number.
 */
public class ActionOnEventsManageBean
{
    /**
     * ACTION_FLAGS and ACTION_LABELS pair up by position: the flag at index j is shown with the
     * text of the label key at index j.
     */
    private static final String[] ACTION_FLAGS = { "SendPage", "SendMail", "LaunchApp", "AssignEvent", "ForwardTrap",
        "LogEvent", "ClearEvent" };
    private static final String[] ACTION_LABELS = { "ACTION_DESC_PAGE", "ACTION_DESC_EMAIL", "ACTION_DESC_APPLAUNCH",
        "ACTION_DESC_ASSIGN", "ACTION_DESC_FORWARD", "ACTION_DESC_LOG", "ACTION_DESC_CLEAR" };

    private ResourceBundle rb;
    private MxLoginBean loginBean;
    private Vector tasks = new Vector();
    private Vector jobs = new Vector();
    /**
     * Kept after refreshJobResults so dumpResultDetails can show the full output of a row by its
     * index.
     */
    private MxTargetStatus[] results = new MxTargetStatus[0];

    public void initBean(Writer out, MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        rb = ResourceBundle.getBundle("ActionOnEvents", loginBean.getLocale());
    }

    public String getResString(String key)
    {
        return rb.getString(key);
    }

    private String format(long time)
    {
        // A time of 0 shows as an empty cell, as for a task that has not run or a job that has not
        // ended.
        if (time == 0)
            return "";
        // Short date with medium time in the login's locale, shown in the login's time zone rather
        // than the server's.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, loginBean.getLocale());
        format.setTimeZone(loginBean.getTimeZone());
        return format.format(new Date(time));
    }

    private void alert(Writer out, String key) throws IOException
    {
        // The message text is escaped for a JavaScript string literal before it goes into the
        // alert call.
        out.write("<SCRIPT>alert(\"" + MxHtmlUtil.encodeJScriptSafeEntities(getResString(key)) + "\");</SCRIPT>\n");
    }

    private ActionOnEventsTask task(int i)
    {
        return (ActionOnEventsTask) tasks.get(i);
    }

    public void getColumnNames(ActionOnEventsTableModel model)
    {
        model.setColumnIdentifiers(new Object[] { getResString("COL_TASK_NAME"), getResString("COL_OWNER"),
            getResString("COL_EVENTS"), getResString("COL_ACTIONS"), getResString("COL_TIME_FILTER"),
            getResString("COL_LAST_RUN"), getResString("COL_MODIFIED"), getResString("COL_STATUS") });
    }

    public void refreshTasks(Writer out, ActionOnEventsTableModel model) throws SQLException
    {
        // The model is not cleared here; rows are appended to whatever it already holds.
        tasks = ActionOnEventsTask.list();
        for (int i = 0; i < tasks.size(); i++)
        {
            ActionOnEventsTask t = task(i);
            // A collection that cannot be loaded shows an empty events cell.
            Query query = Query.load(t.queryId);
            StringBuffer actions = new StringBuffer();
            for (int j = 0; j < ACTION_FLAGS.length; j++)
                if (t.isOn(ACTION_FLAGS[j]))
                    actions.append(actions.length() > 0 ? ", " : "").append(getResString(ACTION_LABELS[j]));
            model.addRow(new Object[] { t.name, t.owner, (query == null) ? "" : query.getName(), actions.toString(),
                t.timeFilter, format(t.lastRun), format(t.modified),
                getResString(t.enabled ? "LBL_TASK_ENABLED" : "LBL_TASK_DISABLED") });
        }
    }

    public String getTaskName(int i)
    {
        return task(i).name;
    }

    public boolean isTaskEnabled(int i)
    {
        return task(i).enabled;
    }

    public String getTaskObjectId(int i)
    {
        return String.valueOf(task(i).id);
    }

    public String getTaskOwner(int i)
    {
        return task(i).owner;
    }

    public String getTaskModifiedTime(int i)
    {
        return format(task(i).modified);
    }

    public boolean deleteActionOnEventsTask(int i, Writer out) throws SQLException
    {
        // Deletes by the id in the last loaded list; that list keeps the row until the next
        // refresh.
        ActionOnEventsTask.delete(task(i).id);
        return true;
    }

    public boolean enableDisableActionOnEventsTask(int i, Writer out) throws SQLException
    {
        // Reloads the task so the toggle works on its stored state rather than the list's copy; a
        // task deleted meanwhile gives false.
        ActionOnEventsTask t = ActionOnEventsTask.load(task(i).id);
        if (t == null)
            return false;
        t.enabled = !t.enabled;
        t.save();
        return true;
    }

    /** Stores a copy of a task under a new name; says why not and returns false when the name is taken. */
    public boolean copyActionOnEventsTask(int i, String newName, Writer out) throws SQLException, IOException
    {
        ActionOnEventsTask t = ActionOnEventsTask.load(task(i).id);
        if (t == null)
            return false;
        // The name is compared trimmed and in either case.
        if (ActionOnEventsTask.nameExists(newName, 0))
        {
            alert(out, "ERR_TASK_NAME_EXISTS");
            return false;
        }
        // The copy keeps the loaded task's actions, time filter and enabled state, but belongs to
        // the current user and has not run.
        t.name = newName.trim();
        t.owner = loginBean.getUser();
        t.lastRun = 0;
        // In wizard mode 1 the copy gets a new query built from the original's criteria, so the
        // two tasks do not share one query id.
        if (t.wizardMode == 1)
            t.queryId = ActionOnEventsUIBean.createQuery(null, null, Query.load(t.queryId).getCriteria(), new Vector());
        // create gives the copy a new id and then saves all its other fields.
        t.create();
        return true;
    }

    private MxJob job(int j)
    {
        return (MxJob) jobs.get(j);
    }

    public void getJobsTableColumnNames(ActionOnEventsTableModel model)
    {
        model.setColumnIdentifiers(new Object[] { getResString("COL_JOB_ID"), getResString("COL_JOB_STATUS"),
            getResString("COL_START_TIME"), getResString("COL_END_TIME") });
    }

    /** The jobs of a task, newest first. */
    public void refreshJobs(Writer out, int taskIndex, ActionOnEventsTableModel model) throws SQLException
    {
        jobs = MxJob.list(task(taskIndex).id);
        for (int j = 0; j < jobs.size(); j++)
            model.addRow(new Object[] { new Integer(job(j).getId()), getJobStatus(j), getJobStartTime(j), getJobEndTime(j) });
    }

    public String getJobID(int j)
    {
        return String.valueOf(job(j).getId());
    }

    public String getJobStatus(int j)
    {
        return getResString("JOB_STATE_" + job(j).getState());
    }

    public String getJobStartTime(int j)
    {
        return format(job(j).getStartTime());
    }

    public String getJobEndTime(int j)
    {
        return format(job(j).getEndTime());
    }

    public String getJobRunBy(int j)
    {
        return job(j).getOwner();
    }

    /** How long the job ran, in seconds; empty while it runs. */
    public String getJobDuration(int j)
    {
        MxJob job = job(j);
        // Times are in milliseconds: a start of 1000 and an end of 4500 give "3 s", with the
        // remainder dropped by integer division.
        return (job.getEndTime() == 0) ? "" : ((job.getEndTime() - job.getStartTime()) / 1000) + " s";
    }

    /** How many of the job's systems are in each state, e.g. "Complete: 1". */
    public String getJobSummaryStatus(int j)
    {
        MxTargetStatus[] targets = job(j).getTargetStatusArrayReadOnly();
        // One slot per job state number, 0 to 4; a state's count is shown only when it is
        // non-zero, in state order.
        int[] counts = new int[5];
        for (int i = 0; i < targets.length; i++)
            counts[targets[i].getState()]++;
        StringBuffer sb = new StringBuffer();
        for (int s = 0; s < counts.length; s++)
            if (counts[s] > 0)
                sb.append(sb.length() > 0 ? ", " : "").append(getResString("JOB_STATE_" + s)).append(": ").append(counts[s]);
        return sb.toString();
    }

    public void getJobResultsTableColumnNames(ActionOnEventsTableModel model)
    {
        model.setColumnIdentifiers(new Object[] { getResString("COL_SYSTEM"), getResString("COL_JOB_STATUS"),
            getResString("COL_DETAILS") });
    }

    /** The results of a job, one for each system it acted on. */
    public void refreshJobResults(int jobIndex, ActionOnEventsTableModel model)
    {
        results = job(jobIndex).getTargetStatusArrayReadOnly();
        for (int i = 0; i < results.length; i++)
        {
            // The table shows only the first line of the output, and a null output shows as empty;
            // dumpResultDetails shows the full text.
            String output = (results[i].getOutput() == null) ? "" : results[i].getOutput();
            int end = output.indexOf('\n');
            model.addRow(new Object[] { results[i].getHostname(), getResString("JOB_STATE_" + results[i].getState()),
                (end < 0) ? output : output.substring(0, end) });
        }
    }

    public void dumpResultDetails(Writer out, int resultIndex) throws IOException
    {
        String output = results[resultIndex].getOutput();
        // Escaped inside pre so line breaks and spacing stay; a null output shows the
        // NO_TASK_DETAILS_TEXT message.
        out.write("<pre>" + MxHtmlUtil.encodeHtmlEntities(output == null ? getResString("NO_TASK_DETAILS_TEXT") : output) + "</pre>\n");
    }
}
