/*
 * Keeps jobs in two tables: one jobs row per run and one jobTargets row per target of that run,
 * keyed by JobId and target name. The static methods write these rows in the order a run goes:
 * create, then setTargetResult for each target, then finish or stop, each on its own pooled
 * connection from the default database. load and list read the rows back into MxJob objects, whose
 * fields are set only in load and never change afterwards.
 */
package com.hp.mx.core.jobmanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.dtf.MxTargetStatus;

/**
 * A job: one run of a task on its targets (table jobs), with each target's result (jobTargets).
 * Whoever runs something on targets creates a job, records each target's result and finishes it.
 */
public class MxJob
{
    /**
     * These numbers also appear as literals in the SQL of finish and stop, so they must keep their
     * values.
     */
    public static final int STATE_PENDING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_STOPPED = 4;

    private int id;
    private int taskId;
    private String taskName;
    private String toolName;
    private String owner;
    private int state;
    private long startTime;
    private long endTime;
    private MxTargetStatus[] targets;

    /** Creates a running job of a task on the named targets, each pending; returns its id. */
    public static int create(int taskId, String taskName, String toolName, String owner, Vector targetNames)
        throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxJob");
        try
        {
            // The job row starts as running with the current time, and its new id comes back from
            // the RETURNING clause in the same statement.
            PreparedStatement ps = con.prepareStatement("INSERT INTO jobs (TaskId, TaskName, ToolName, Owner, State, StartTime) "
                + "VALUES (?, ?, ?, ?, ?, ?) RETURNING JobId");
            ps.setInt(1, taskId);
            ps.setString(2, taskName);
            ps.setString(3, toolName);
            ps.setString(4, owner);
            ps.setInt(5, STATE_RUNNING);
            ps.setLong(6, System.currentTimeMillis());
            ResultSet rs = ps.executeQuery();
            rs.next();
            int jobId = rs.getInt(1);
            ps.close();
            // Each target starts pending with no exit code or output; one statement is reused for
            // every name, and each element of targetNames must be a String.
            ps = con.prepareStatement("INSERT INTO jobTargets (JobId, Target, State) VALUES (?, ?, ?)");
            for (int i = 0; i < targetNames.size(); i++)
            {
                ps.setInt(1, jobId);
                ps.setString(2, (String) targetNames.elementAt(i));
                ps.setInt(3, STATE_PENDING);
                ps.executeUpdate();
            }
            ps.close();
            return jobId;
        }
        finally
        {
            // The connection goes back to the pool even when an insert throws.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Records a target's result. */
    public static void setTargetResult(int jobId, String target, int state, int exitCode, String output) throws SQLException
    {
        // Matches the row by job id and the target name given to create; a name not in the job
        // updates nothing and raises no error.
        update("UPDATE jobTargets SET State = ?, ExitCode = ?, Output = ? WHERE JobId = ? AND Target = ?",
               new Object[] {new Integer(state), new Integer(exitCode), output, new Integer(jobId), target});
    }

    /** Ends a job: failed when a target failed, else complete. */
    public static void finish(int jobId) throws SQLException
    {
        // Only a running job (State 1) is finished, so a stopped or already finished job keeps its
        // state and end time; it becomes failed (3) if any target is failed, e.g. complete,
        // failed, complete gives 3, and complete (2) otherwise.
        update("UPDATE jobs SET EndTime = ?, State = CASE WHEN EXISTS (SELECT 1 FROM jobTargets t WHERE t.JobId = jobs.JobId "
               + "AND t.State = 3) THEN 3 ELSE 2 END WHERE JobId = ? AND State = 1",
               new Object[] {new Long(System.currentTimeMillis()), new Integer(jobId)});
    }

    /** Stops a running job: its targets not yet done are stopped, and with kill the running ones too. */
    public static void stop(int jobId, boolean kill) throws SQLException
    {
        // Pending targets (0) always become stopped (4); running ones (1) only when kill is true,
        // which is bound as the second parameter.
        update("UPDATE jobTargets SET State = 4 WHERE JobId = ? AND (State = 0 OR (State = 1 AND ?))",
               new Object[] {new Integer(jobId), Boolean.valueOf(kill)});
        // State < 2 matches pending and running jobs, so a job that has already ended keeps its
        // state and end time.
        update("UPDATE jobs SET State = 4, EndTime = ? WHERE JobId = ? AND State < 2",
               new Object[] {new Long(System.currentTimeMillis()), new Integer(jobId)});
    }

    public static void delete(int jobId) throws SQLException
    {
        update("DELETE FROM jobs WHERE JobId = ?", new Object[] {new Integer(jobId)});
    }

    private static void update(String sql, Object[] args) throws SQLException
    {
        MxSubjectRows.update(sql, args);
    }

    /** The jobs, newest first: all of them, or those of one task (taskId > 0). */
    public static Vector list(int taskId) throws SQLException
    {
        Vector jobs = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxJob");
        try
        {
            // A taskId of 0 or less makes the first test true for every row, so all jobs are
            // listed, highest id first.
            PreparedStatement ps = con.prepareStatement("SELECT JobId FROM jobs WHERE ? <= 0 OR TaskId = ? ORDER BY JobId DESC");
            ps.setInt(1, taskId);
            ps.setInt(2, taskId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                jobs.add(load(con, rs.getInt(1)));
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return jobs;
    }

    /** The job of this id, or null. */
    public static MxJob load(int jobId) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxJob");
        try
        {
            return load(con, jobId);
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Reads the job row, then its targets; a missing job returns null before the targets query
     * runs.
     */
    private static MxJob load(Connection con, int jobId) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement("SELECT TaskId, TaskName, ToolName, Owner, State, StartTime, EndTime FROM jobs WHERE JobId = ?");
        ps.setInt(1, jobId);
        ResultSet rs = ps.executeQuery();
        MxJob job = null;
        if (rs.next())
        {
            job = new MxJob();
            job.id = jobId;
            job.taskId = rs.getInt(1);
            job.taskName = rs.getString(2);
            job.toolName = rs.getString(3);
            job.owner = rs.getString(4);
            job.state = rs.getInt(5);
            job.startTime = rs.getLong(6);
            // For a job not yet ended, a SQL NULL EndTime reads as 0 through getLong.
            job.endTime = rs.getLong(7);
        }
        ps.close();
        if (job == null)
            return null;
        // Sorting by target name fixes the order that the formatter's table shows and indexes
        // into.
        ps = con.prepareStatement("SELECT Target, State, ExitCode, Output FROM jobTargets WHERE JobId = ? ORDER BY Target");
        ps.setInt(1, jobId);
        rs = ps.executeQuery();
        Vector v = new Vector();
        while (rs.next())
            v.add(new MxTargetStatus(rs.getString(1), rs.getInt(2), rs.getInt(3), rs.getString(4)));
        ps.close();
        job.targets = (MxTargetStatus[]) v.toArray(new MxTargetStatus[v.size()]);
        return job;
    }

    public int getId()
    {
        return id;
    }

    public int getTaskId()
    {
        return taskId;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public String getToolName()
    {
        return toolName;
    }

    public String getOwner()
    {
        return owner;
    }

    public int getState()
    {
        return state;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public MxTargetStatus[] getTargetStatusArrayReadOnly()
    {
        // Returns the loaded array itself, not a copy.
        return targets;
    }
}
