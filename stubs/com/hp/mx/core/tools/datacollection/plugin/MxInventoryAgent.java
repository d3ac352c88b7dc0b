package com.hp.mx.core.tools.datacollection.plugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;

import com.hp.mx.database.DatabaseManager;

/**
 * Stand-in for the inventory agent of a managed system, which data collection asks over the
 * network for the system's configuration. It answers from what the portal's systems tables hold
 * about the system: its properties (category "System") and its events not cleared, counted by
 * severity (category "Events"). Each category maps a name to its value.
 */
public class MxInventoryAgent
{
    private static final String[] SEVERITIES = { "Unknown", "Normal", "Warning", "Minor", "Major", "Critical", "Informational" };

    public static Hashtable collect(int deviceKey) throws Exception
    {
        Hashtable categories = new Hashtable();
        Hashtable system = new Hashtable();
        Hashtable events = new Hashtable();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxInventoryAgent");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT * FROM devices WHERE DeviceKey = ?");
            ps.setInt(1, deviceKey);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            if (rs.next())
            {
                for (int i = 1; i <= md.getColumnCount(); i++)
                {
                    String column = md.getColumnName(i);
                    if (!column.equalsIgnoreCase("DeviceKey") && !column.equalsIgnoreCase("Timestamp") && rs.getString(i) != null)
                        system.put(column, rs.getString(i));
                }
            }
            ps.close();
            ps = con.prepareStatement("SELECT Severity, COUNT(*) FROM notices WHERE DeviceKey = ? AND State <> 2 GROUP BY Severity");
            ps.setInt(1, deviceKey);
            rs = ps.executeQuery();
            while (rs.next())
                events.put(SEVERITIES[Math.min(Math.max(rs.getInt(1), 0), 6)], rs.getString(2));
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        categories.put("System", system);
        categories.put("Events", events);
        return categories;
    }
}
