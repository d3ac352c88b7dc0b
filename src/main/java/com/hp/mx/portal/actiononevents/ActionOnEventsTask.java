/*
 * Maps one task to two tables joined on TaskId. tasks holds the name, owner, enabled flag, time
 * filter and last run; aoeTasks holds the event query, wizard mode, modified time and one column
 * per ACTIONS entry. read builds the shared SELECT and turns each row into a task, while list and
 * load choose which rows. create inserts both rows and then calls save to fill them, so save is
 * where every field is written. Each method takes a connection from the default database and gives
 * it back in finally.
 */
package com.hp.mx.portal.actiononevents;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * An automatic event handling task: a task (table tasks) of the tool TOOL_NAME, whose event
 * collection and actions are kept in aoeTasks. Each action setting is kept under its column name;
 * a flag is "on" or "off", a list is comma separated.
 */
public class ActionOnEventsTask
{
    public static final String TOOL_NAME = "Automatic Event Handling";
    /**
     * Order matters: it sets the SELECT's column order, read's column indexes from 10 on, and
     * save's parameter indexes from 4 on.
     */
    public static final String[] ACTIONS = { "SendPage", "PagingUsers", "SendMail", "MailTo", "MailCC", "MailSubject",
        "MailFormat", "MailEncoding", "LaunchApp", "AppLaunchTool", "ForwardTrap", "TrapRecepients", "AssignEvent",
        "Assignee", "ClearEvent", "LogEvent" };

    public int id;
    public String name = "";
    public String owner = "";
    public boolean enabled = true;
    public String timeFilter = "";
    public long lastRun;
    public int queryId;
    public int wizardMode;
    public long modified;
    /**
     * Action settings by column name; a column that is null in the database has no entry.
     */
    public Hashtable actions = new Hashtable();

    public String getAction(String column)
    {
        String value = (String) actions.get(column);
        // A missing setting reads as an empty string, never null.
        return (value == null) ? "" : value;
    }

    public boolean isOn(String column)
    {
        // Only "on", in any case, counts; a missing or other value means off.
        return "on".equalsIgnoreCase(getAction(column));
    }

    private static String select()
    {
        StringBuffer sql = new StringBuffer("SELECT t.TaskId, t.Name, t.Owner, t.Enabled, t.TimeFilter, t.LastRun, a.QueryId,"
            + " a.WizardMode, a.Modified");
        for (int i = 0; i < ACTIONS.length; i++)
            sql.append(", a.").append(ACTIONS[i]);
        // The trailing space lets the caller append its WHERE or ORDER BY clause directly; the
        // inner join leaves out tasks without an aoeTasks row.
        return sql.append(" FROM tasks t JOIN aoeTasks a ON a.TaskId = t.TaskId ").toString();
    }

    private static Vector read(String where, int id) throws SQLException
    {
        Vector tasks = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ActionOnEventsTask");
        try
        {
            PreparedStatement ps = con.prepareStatement(select() + where);
            // Only a positive id binds the one placeholder; list passes 0 because its clause has
            // none.
            if (id > 0)
                ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                ActionOnEventsTask task = new ActionOnEventsTask();
                // Column numbers follow select(): 1 to 9 are the fixed fields, and column 10 + i
                // holds ACTIONS[i].
                task.id = rs.getInt(1);
                task.name = rs.getString(2);
                task.owner = rs.getString(3);
                task.enabled = rs.getBoolean(4);
                // A null filter becomes empty, which the runner treats as allowing any time.
                task.timeFilter = (rs.getString(5) == null) ? "" : rs.getString(5);
                task.lastRun = rs.getLong(6);
                task.queryId = rs.getInt(7);
                task.wizardMode = rs.getInt(8);
                task.modified = rs.getLong(9);
                for (int i = 0; i < ACTIONS.length; i++)
                    if (rs.getString(10 + i) != null)
                        task.actions.put(ACTIONS[i], rs.getString(10 + i));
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

    /** The tasks, by name as the table sorts them (its rows as shown, for the page's script). */
    public static Vector list() throws SQLException
    {
        // Sorted by lower-cased name, then by the exact name, so names that differ only in case
        // keep a fixed order.
        return read("ORDER BY lower(t.Name), t.Name", 0);
    }

    /** The task of this id, or null. */
    public static ActionOnEventsTask load(int id) throws SQLException
    {
        Vector v = read("WHERE t.TaskId = ?", id);
        return v.isEmpty() ? null : (ActionOnEventsTask) v.get(0);
    }

    /** Whether a task other than the given one has this name (either case). */
    public static boolean nameExists(String name, int exceptId) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ActionOnEventsTask");
        try
        {
            // The stored name and the trimmed given name are both lower-cased, so " Backup"
            // matches "backup".
            PreparedStatement ps = con.prepareStatement("SELECT 1 FROM tasks WHERE lower(Name) = lower(?) AND TaskId <> ?");
            ps.setString(1, name.trim());
            ps.setInt(2, exceptId);
            try
            {
                return ps.executeQuery().next();
            }
            finally
            {
                ps.close();
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Stores the task as a new one; returns its id. */
    public int create() throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ActionOnEventsTask");
        try
        {
            // RETURNING hands back the generated TaskId in a result set, which is why this insert
            // runs as a query.
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO tasks (Name, ToolName, Owner, TimeFilter, Enabled) VALUES (?, ?, ?, ?, ?) RETURNING TaskId");
            ps.setString(1, name.trim());
            ps.setString(2, TOOL_NAME);
            ps.setString(3, owner);
            ps.setString(4, timeFilter);
            ps.setBoolean(5, enabled);
            ResultSet rs = ps.executeQuery();
            rs.next();
            id = rs.getInt(1);
            // Only the key goes in here; save writes the rest of the aoeTasks row.
            ps = con.prepareStatement("INSERT INTO aoeTasks (TaskId) VALUES (?)");
            ps.setInt(1, id);
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        // save runs after this connection is released, takes its own, fills both rows and sets the
        // modified time.
        save();
        return id;
    }

    /** Stores the task's name, owner, state, time filter, event collection and actions. */
    public void save() throws SQLException
    {
        // Modified is set to now on every save, an enable toggle included, before the values are
        // written.
        modified = System.currentTimeMillis();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ActionOnEventsTask");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "UPDATE tasks SET Name = ?, Owner = ?, TimeFilter = ?, Enabled = ? WHERE TaskId = ?");
            ps.setString(1, name.trim());
            ps.setString(2, owner);
            ps.setString(3, timeFilter);
            ps.setBoolean(4, enabled);
            ps.setInt(5, id);
            ps.executeUpdate();
            StringBuffer sql = new StringBuffer("UPDATE aoeTasks SET QueryId = ?, WizardMode = ?, Modified = ?");
            for (int i = 0; i < ACTIONS.length; i++)
                sql.append(", ").append(ACTIONS[i]).append(" = ?");
            ps = con.prepareStatement(sql.append(" WHERE TaskId = ?").toString());
            ps.setInt(1, queryId);
            ps.setInt(2, wizardMode);
            ps.setLong(3, modified);
            for (int i = 0; i < ACTIONS.length; i++)
                ps.setString(4 + i, getAction(ACTIONS[i]));
            // The task id binds the last placeholder, after the three fixed values and one per
            // action: 4 + 16 = 20.
            ps.setInt(4 + ACTIONS.length, id);
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public static void delete(int id) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ActionOnEventsTask");
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM tasks WHERE TaskId = ?");
            ps.setInt(1, id);
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Notes that the task ran now. */
    public void setLastRun() throws SQLException
    {
        // Updates only LastRun in tasks, so the Modified time in aoeTasks stays as it was.
        lastRun = System.currentTimeMillis();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ActionOnEventsTask");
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
    }
}
