/*
 * Reads and writes time filters in timeFilters and answers whether a named filter admits a given
 * moment. load, allows and isInUse build on full lists from list and MxTask.list rather than on
 * single-row queries. save replaces a row by delete then insert and, on a rename, points the tasks
 * that used the old name to the new one. Each method takes its own connection from the default
 * database and releases it in finally.
 */
package com.hp.mx.core.taskmanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * A time filter (table timeFilters): the hours of the week in which a scheduled task may run,
 * 168 characters, '1' for an allowed hour, Sunday 0:00 first.
 */
public class MxTimeFilter
{
    public String name;
    public String hours;

    /** The time filters, by name. */
    public static Vector list() throws SQLException
    {
        Vector filters = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTimeFilter");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT Name, Hours FROM timeFilters ORDER BY Name");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                MxTimeFilter filter = new MxTimeFilter();
                filter.name = rs.getString(1);
                filter.hours = rs.getString(2);
                filters.add(filter);
            }
            ps.close();
        }
        finally
        {
            // The release sits in finally so the connection goes back to DatabaseManager even when
            // the query throws.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return filters;
    }

    /** The filter of this name, or null. */
    public static MxTimeFilter load(String name) throws SQLException
    {
        // Every filter is read and the names compared in Java, exactly and case-sensitively, so
        // each call costs a full table read.
        Vector filters = list();
        for (int i = 0; i < filters.size(); i++)
        {
            if (((MxTimeFilter) filters.elementAt(i)).name.equals(name))
                return (MxTimeFilter) filters.elementAt(i);
        }
        return null;
    }

    /** Stores the filter under its name, replacing the one of oldName (null for a new filter). */
    public void save(String oldName) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTimeFilter");
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM timeFilters WHERE Name = ?");
            // For a new filter, any row with the same name is deleted first, so saving under an
            // existing name overwrites that row rather than adding another.
            ps.setString(1, (oldName == null) ? name : oldName);
            ps.executeUpdate();
            ps.close();
            ps = con.prepareStatement("INSERT INTO timeFilters (Name, Hours) VALUES (?, ?)");
            ps.setString(1, name);
            ps.setString(2, hours);
            ps.executeUpdate();
            ps.close();
            if (oldName != null && !oldName.equals(name))
            {
                // Without this, tasks would still name a filter that no longer exists, and allows
                // would then let them run at any hour.
                ps = con.prepareStatement("UPDATE tasks SET TimeFilter = ? WHERE TimeFilter = ?");
                ps.setString(1, name);
                ps.setString(2, oldName);
                ps.executeUpdate();
                ps.close();
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Removes only the filter row. Tasks that still name it are not changed and will run
     * unfiltered, so callers can check isInUse first.
     */
    public static void delete(String name) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTimeFilter");
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM timeFilters WHERE Name = ?");
            ps.setString(1, name);
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Whether a task uses the filter. */
    public static boolean isInUse(String name) throws SQLException
    {
        // A task with no filter (null) never matches, because the comparison calls name.equals;
        // name itself must not be null.
        Vector tasks = MxTask.list(false);
        for (int i = 0; i < tasks.size(); i++)
        {
            if (name.equals(((MxTask) tasks.elementAt(i)).timeFilter))
                return true;
        }
        return false;
    }

    /** Whether the filter of this name lets a task run at the time; no filter lets it run always. */
    public static boolean allows(String name, long time) throws SQLException
    {
        if (name == null || name.length() == 0)
            return true;
        MxTimeFilter filter = load(name);
        // A name with no stored filter, such as one deleted while tasks still use it, does not
        // block the task.
        if (filter == null)
            return true;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) in the default time zone, so Tuesday
        // 14:00 gives (3-1)*24+14 = 62.
        int hour = (cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) * 24 + cal.get(Calendar.HOUR_OF_DAY);
        return filter.hours.charAt(hour) == '1';
    }
}
