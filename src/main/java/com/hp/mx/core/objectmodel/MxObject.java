/*
 * Pairs an MxObjectID with a display name, and adds two static helpers that run SQL on a
 * connection borrowed from the default database. count returns a table's row count. list turns
 * each result row into an MxObject, taking the id from the first column as a long and the name
 * from the second.
 */
package com.hp.mx.core.objectmodel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * An object the server keeps (a user, task, tool, collection, query): its id and name.
 */
public class MxObject
{
    private final MxObjectID objectID;
    private final String name;

    public MxObject(MxObjectID objectID, String name)
    {
        this.objectID = objectID;
        this.name = name;
    }

    public MxObjectID getObjectID()
    {
        return objectID;
    }

    public String toString()
    {
        return name;
    }

    /** How many rows a table of objects holds. */
    public static int count(String table) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxObject");
        try
        {
            // The table name is joined into the SQL text as given, not bound as a parameter, so it
            // must already be a valid table name.
            ResultSet rs = con.createStatement().executeQuery("SELECT count(*) FROM " + table);
            rs.next();
            int n = rs.getInt(1);
            // Closing the statement also closes its result set. The connection is returned in
            // finally even when the query throws.
            rs.getStatement().close();
            return n;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** The objects a query lists, each row { id, name }. */
    public static List list(String sql) throws SQLException
    {
        Vector objects = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxObject");
        try
        {
            ResultSet rs = con.createStatement().executeQuery(sql);
            while (rs.next())
                objects.add(new MxObject(new MxObjectID(new MxGUID(rs.getLong(1))), rs.getString(2)));
            rs.getStatement().close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return objects;
    }
}
