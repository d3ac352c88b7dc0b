/*
 * Counts or lists the server's lookup indexes, each defined as a query yielding a key column and a
 * value column over the systems tables. Both methods wrap the chosen query as a subquery, one
 * counting its rows and the other writing them sorted by key, on a pooled connection released in
 * finally.
 */
package com.hp.mx.core.nodemanager;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.hp.mx.database.DatabaseManager;

/**
 * The indexes by which the server finds its systems, each over the systems tables: 1 by name
 * (MxName), 2 by GUID (MxGuid), 3 by GUID, 4 by name, 5 by IP address, 6 by IPX address, 7 by
 * device key, 8 by DNS name.
 */
public class MxNodeManager
{
    /**
     * Numbered from 1: entry 0 is null, so only 1 to 8 make a valid query, and a number past 8
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] INDEXES = {
        null,
        "SELECT Name, DeviceKey FROM devices",
        "SELECT DeviceKey, Name FROM devices",
        "SELECT DeviceKey, Name FROM devices",
        "SELECT DISTINCT ON (lower(Name)) Name, DeviceKey FROM devices",
        "SELECT a.IPAddress, d.Name FROM IPAddress a JOIN devices d ON d.DeviceKey = a.DeviceKey",
        "SELECT a.IPXAddress, d.Name FROM IPXAddress a JOIN devices d ON d.DeviceKey = a.DeviceKey",
        "SELECT DeviceKey, Name FROM devices",
        "SELECT DISTINCT ON (lower(FullDNSName)) FullDNSName, Name FROM devices WHERE FullDNSName IS NOT NULL" };

    /**
     * One shared instance; the class keeps no state, so sharing it does not change results.
     */
    private static final MxNodeManager defaultManager = new MxNodeManager();

    public static MxNodeManager getDefaultManager()
    {
        return defaultManager;
    }

    /** How many systems an index holds. */
    public int getNodeHashCount(int index) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeManager");
        try
        {
            Statement st = con.createStatement();
            // Counting the wrapped query applies DISTINCT ON first, so in indexes 4 and 8 systems
            // named "Web" and "web" count once.
            ResultSet rs = st.executeQuery("SELECT count(*) FROM (" + INDEXES[index] + ") i");
            rs.next();
            int n = rs.getInt(1);
            st.close();
            return n;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Writes an index: each key and the system it finds, one a line. */
    public void getNodeHash(int index, Writer out) throws SQLException, IOException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeManager");
        try
        {
            Statement st = con.createStatement();
            // ORDER BY 1 sorts by the key column whatever its name; each pair is written as it is,
            // ended by <br>.
            ResultSet rs = st.executeQuery("SELECT * FROM (" + INDEXES[index] + ") i ORDER BY 1");
            while (rs.next())
                out.write(rs.getString(1) + " = " + rs.getString(2) + "<br>\n");
            st.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
