/*
 * Runs one parameterized SQL statement per call on a connection taken from the default database.
 * The connection is handed back in a finally block, so a failing statement still returns it. Reads
 * copy every row into an Object[] before the connection is released, and queryValue narrows that
 * to one value.
 */
package com.hp.mx.core.subjects;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * Reads and writes the rows of users, groups, toolboxes and authorizations: each statement takes
 * its values as parameters; a row read is an Object[] of its columns.
 */
public class MxSubjectRows
{
    public static Vector query(String sql, Object[] params) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxSubjectRows");
        try
        {
            PreparedStatement ps = prepare(con, sql, params);
            ResultSet rs = ps.executeQuery();
            // The column count is read once from the metadata. JDBC columns start at 1, so array
            // slot i holds column i + 1.
            int n = rs.getMetaData().getColumnCount();
            Vector rows = new Vector();
            while (rs.next())
            {
                Object[] row = new Object[n];
                for (int i = 0; i < n; i++)
                    row[i] = rs.getObject(i + 1);
                rows.addElement(row);
            }
            ps.close();
            return rows;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** The first column of the first row, or null. */
    public static Object queryValue(String sql, Object[] params) throws SQLException
    {
        Vector rows = query(sql, params);
        // A null result means either no rows or a null first column; callers cannot tell these
        // apart.
        return rows.isEmpty() ? null : ((Object[]) rows.elementAt(0))[0];
    }

    public static int update(String sql, Object[] params) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxSubjectRows");
        try
        {
            PreparedStatement ps = prepare(con, sql, params);
            int n = ps.executeUpdate();
            ps.close();
            return n;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement(sql);
        // A null params array binds nothing, for statements without placeholders.
        for (int i = 0; params != null && i < params.length; i++)
            ps.setObject(i + 1, params[i]);
        return ps;
    }
}
