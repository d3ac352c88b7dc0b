/*
 * Runs single SQL statements for the tests on a connection taken from the default database and
 * released in finally, binding the varargs parameters in order to the ? placeholders. update runs
 * a statement for its effect, and value returns the first column of the first row as a string.
 * restoreSettings compares the current global settings with a snapshot key by key and writes back
 * only those that differ.
 */
package com.hp.mx.test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.GlobalSettings;

/** Single statements on the portal's database for the tests, and putting back the global settings a test changed. */
public class TestData
{
    /** Runs a statement that returns no rows (a DELETE, an UPDATE) with its parameters. */
    public static void update(String sql, Object... params) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            prepare(con, sql, params).executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** The first column of the first row that sql with its parameters gives, or null. */
    public static String value(String sql, Object... params) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            ResultSet rs = prepare(con, sql, params).executeQuery();
            // Only the first row is read; no row gives null, and so does a SQL NULL in the first
            // column through getString.
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement(sql);
        // Parameters bind by position from 1, so params[0] fills the first ?.
        for (int i = 0; i < params.length; i++)
            ps.setObject(i + 1, params[i]);
        return ps;
    }

    /** Puts back the global settings a test changed; before is GlobalSettings.getSettings() taken at its start. */
    public static void restoreSettings(Properties before)
    {
        Properties now = GlobalSettings.getSettings();
        // The union of current and earlier keys, so settings added during the test are found as
        // well as ones changed or removed.
        Set names = new HashSet(now.keySet());
        names.addAll(before.keySet());
        for (Iterator i = names.iterator(); i.hasNext();)
        {
            String name = (String) i.next();
            String value = before.getProperty(name);
            // A setting is written only when it differs from the snapshot, with null treated as a
            // value; a key absent before is passed null.
            if (value == null ? now.getProperty(name) != null : !value.equals(now.getProperty(name)))
                GlobalSettings.setProperty(name, value);
        }
    }
}
