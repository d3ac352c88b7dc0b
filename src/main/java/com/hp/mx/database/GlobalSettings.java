/*
 * Reads and writes name/value settings in the globalSettings table, turning every SQLException
 * into an unchecked IllegalStateException that carries the message text. Each call opens its own
 * connection from the default DatabaseManager. It gives the connection back in a finally block
 * through close, which swallows release errors so they never replace the call's own result or
 * exception.
 */
package com.hp.mx.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The portal's global settings, kept in the globalSettings table.
 */
public class GlobalSettings
{
    public static String getProperty(String name, String defaultValue)
    {
        // A missing row and a row whose value is SQL NULL both yield defaultValue.
        String value = getProperty(name);
        return (value == null) ? defaultValue : value;
    }

    public static String getProperty(String name)
    {
        Connection con = null;
        try
        {
            con = DatabaseManager.getDefaultDatabase().getConnection("GlobalSettings");
            PreparedStatement ps = con.prepareStatement("SELECT value FROM globalSettings WHERE name = ?");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            // The value is read before the finally block releases the connection; with no matching
            // row the result is null.
            return rs.next() ? rs.getString(1) : null;
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        finally
        {
            close(con);
        }
    }

    public static void setProperty(String name, String value)
    {
        Connection con = null;
        try
        {
            con = DatabaseManager.getDefaultDatabase().getConnection("GlobalSettings");
            // Deleting before inserting keeps at most one row per name for writes made here;
            // passing a null value removes the setting altogether.
            PreparedStatement ps = con.prepareStatement("DELETE FROM globalSettings WHERE name = ?");
            ps.setString(1, name);
            ps.executeUpdate();
            if (value != null)
            {
                ps = con.prepareStatement("INSERT INTO globalSettings (name, value) VALUES (?, ?)");
                ps.setString(1, name);
                ps.setString(2, value);
                ps.executeUpdate();
            }
            // The audit entry is written only after both statements succeed; a failing statement
            // throws before reaching it.
            com.hp.mx.portal.log.MxAuditLog.write(null, "Setting " + name + " changed");
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        finally
        {
            close(con);
        }
    }

    public static Properties getSettings()
    {
        Properties props = new Properties();
        Connection con = null;
        try
        {
            con = DatabaseManager.getDefaultDatabase().getConnection("GlobalSettings");
            ResultSet rs = con.createStatement().executeQuery("SELECT name, value FROM globalSettings");
            // Every row becomes one property; a name repeated in the table keeps the last value
            // read.
            while (rs.next())
                props.setProperty(rs.getString(1), rs.getString(2));
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        finally
        {
            close(con);
        }
        return props;
    }

    private static void close(Connection con)
    {
        try
        {
            // Called with null when getConnection threw, which releaseConnection ignores.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        catch (SQLException e)
        {
        }
    }
}
