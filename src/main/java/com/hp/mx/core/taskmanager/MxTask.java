/*
 * Maps a task to its row in tasks: create inserts a row and takes back the generated id, save
 * rewrites the schedule columns, select reads rows back into objects, and delete removes one. The
 * targets live in one comma-joined column and the arguments as encoded text. Running a task
 * creates a job and stamps LastRun. It then tries the local tools before handing the command and
 * its arguments to MxToolExecutor.
 */
package com.hp.mx.core.taskmanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.toolmanager.MxTool;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.dtf.MxToolExecutor;

/**
 * A task (table tasks): a tool that its owner runs on targets, now or by a schedule. Each run
 * is a job.
 */
public class MxTask
{
    public static final int SCHEDULE_NONE = 0;
    public static final int SCHEDULE_ONCE = 1;
    public static final int SCHEDULE_PERIODIC = 2;
    public static final int SCHEDULE_STARTUP = 3;

    /**
     * select reads columns by position, so this order must match the getters there.
     */
    private static final String COLUMNS = "TaskId, Name, ToolName, Owner, Targets, Params, ScheduleType, NextRun, Period, TimeFilter, Enabled, LastRun";

    public int id;
    public String name;
    public String toolName;
    public String owner;
    /** The targets' names. */
    public Vector targets = new Vector();
    /** The arguments of the tool (MxTaskParameters.encode). */
    public String params;
    public int scheduleType;
    public long nextRun;
    /** Minutes between the runs of a periodic task. */
    public int period;
    public String timeFilter;
    public boolean enabled = true;
    public long lastRun;

    /** Stores a new task; returns its id. */
    public int create() throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTask");
        try
        {
            // RETURNING TaskId makes the insert yield the new key as a result row, hence
            // executeQuery rather than executeUpdate.
            PreparedStatement ps = con.prepareStatement("INSERT INTO tasks (Name, ToolName, Owner, Targets, Params, ScheduleType, "
                + "NextRun, Period, TimeFilter, Enabled) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING TaskId");
            ps.setString(1, name);
            ps.setString(2, toolName);
            ps.setString(3, owner);
            // The schedule values take placeholders 4 to 10, after name, tool and owner.
            setSchedule(ps, 4);
            ResultSet rs = ps.executeQuery();
            rs.next();
            id = rs.getInt(1);
            ps.close();
            return id;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Stores the task's targets, parameters and schedule. */
    public void save() throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTask");
        try
        {
            PreparedStatement ps = con.prepareStatement("UPDATE tasks SET Targets = ?, Params = ?, ScheduleType = ?, NextRun = ?, "
                + "Period = ?, TimeFilter = ?, Enabled = ? WHERE TaskId = ?");
            // Here they take placeholders 1 to 7, leaving 8 for the id; name, tool and owner are
            // never rewritten.
            setSchedule(ps, 1);
            ps.setInt(8, id);
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Binds seven consecutive placeholders from i: targets, params, schedule type, next run,
     * period, time filter and enabled. Targets are joined with commas, so a and b are stored as
     * "a,b" and no targets as empty text.
     */
    private void setSchedule(PreparedStatement ps, int i) throws SQLException
    {
        StringBuffer buf = new StringBuffer();
        for (int t = 0; t < targets.size(); t++)
            buf.append((t == 0) ? "" : ",").append(targets.elementAt(t));
        ps.setString(i, buf.toString());
        ps.setString(i + 1, params);
        ps.setInt(i + 2, scheduleType);
        ps.setLong(i + 3, nextRun);
        ps.setInt(i + 4, period);
        ps.setString(i + 5, timeFilter);
        ps.setBoolean(i + 6, enabled);
    }

    public static void delete(int taskId) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTask");
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM tasks WHERE TaskId = ?");
            ps.setInt(1, taskId);
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** The task of this id, or null. */
    public static MxTask load(int taskId) throws SQLException
    {
        // The id is an int, so the clause holds only digits.
        Vector v = select("WHERE TaskId = " + taskId);
        return v.isEmpty() ? null : (MxTask) v.elementAt(0);
    }

    /** The tasks, by name; with scheduled, only those that have a schedule. */
    public static Vector list(boolean scheduled) throws SQLException
    {
        return select(scheduled ? "WHERE ScheduleType > 0 ORDER BY Name" : "ORDER BY Name");
    }

    /** Whether a task of this name exists. */
    public static boolean exists(String name) throws SQLException
    {
        // Loads every task and compares names ignoring case, so Backup matches an existing backup.
        Vector all = list(false);
        for (int i = 0; i < all.size(); i++)
        {
            if (((MxTask) all.elementAt(i)).name.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    private static Vector select(String where) throws SQLException
    {
        Vector tasks = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTask");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT " + COLUMNS + " FROM tasks " + where);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                MxTask task = new MxTask();
                task.id = rs.getInt(1);
                task.name = rs.getString(2);
                task.toolName = rs.getString(3);
                task.owner = rs.getString(4);
                String targets = rs.getString(5);
                // Empty text means no targets, since splitting it would give one empty name;
                // otherwise the text splits back into the names setSchedule joined.
                String[] names = (targets.length() == 0) ? new String[0] : targets.split(",");
                for (int i = 0; i < names.length; i++)
                    task.targets.add(names[i]);
                task.params = rs.getString(6);
                task.scheduleType = rs.getInt(7);
                task.nextRun = rs.getLong(8);
                task.period = rs.getInt(9);
                task.timeFilter = rs.getString(10);
                task.enabled = rs.getBoolean(11);
                task.lastRun = rs.getLong(12);
                tasks.add(task);
            }
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return tasks;
    }

    /** Runs the task on its targets now, as a new job; returns the job's id. */
    public int run() throws Exception
    {
        MxTool tool = MxTool.load(toolName);
        // The job is created before LastRun is stamped or anything runs, so every run gets a job
        // id even if the tool then fails.
        int jobId = MxJob.create(id, name, toolName, owner, targets);
        lastRun = System.currentTimeMillis();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTask");
        try
        {
            PreparedStatement ps = con.prepareStatement("UPDATE tasks SET LastRun = ? WHERE TaskId = ?");
            ps.setLong(1, lastRun);
            ps.setInt(2, id);
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        // With no tool loaded, the tool name itself serves as the command.
        String command = (tool == null) ? toolName : tool.getCommand();
        MxTaskParameters args = MxTaskParameters.decode(params);
        // Local tools get the decoded arguments and handle the job themselves. Any other command
        // goes to MxToolExecutor with the arguments appended after a space, or alone when they
        // render as empty text.
        if (!MxLocalTools.run(jobId, command, args, targets))
            MxToolExecutor.run(jobId, (args.toString().length() == 0) ? command : command + " " + args, targets);
        return jobId;
    }
}
