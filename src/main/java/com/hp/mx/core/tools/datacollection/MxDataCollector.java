/*
 * Writes the category tables from MxInventoryAgent.collect, each a name-to-value Hashtable, to the
 * database over one connection. The steps are: remove the device's earlier snapshots if history is
 * not kept, insert one nodeSnapshots row that yields the new id, insert one nodeSnapshotValues row
 * per category and name, and upsert the collection time into deviceProperties.
 */
package com.hp.mx.core.tools.datacollection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import com.hp.mx.core.tools.datacollection.plugin.MxInventoryAgent;
import com.hp.mx.database.DatabaseManager;

/**
 * Collects the data of a system from its inventory agent and stores it as a snapshot; the time of
 * the collection is kept as the system's property DataCollectionTime.
 */
public class MxDataCollector
{
    /** Collects a system's data now; returns the new snapshot's id. */
    public static long collect(int deviceKey) throws Exception
    {
        // The one-argument form keeps every earlier snapshot.
        return collect(deviceKey, true);
    }

    /** Collects a system's data now, dropping its earlier snapshots unless history is kept; returns the new snapshot's id. */
    public static long collect(int deviceKey, boolean keepHistory) throws Exception
    {
        Hashtable categories = MxInventoryAgent.collect(deviceKey);
        // The collected data must include a System category. The host name is fulldnsname, or name
        // when that is missing or empty.
        Hashtable system = (Hashtable) categories.get("System");
        String hostName = (String) system.get("fulldnsname");
        if (hostName == null || hostName.length() == 0)
            hostName = (String) system.get("name");
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxDataCollector");
        try
        {
            // NOT ? makes the choice in SQL: with keepHistory true nothing is deleted, with false
            // all earlier snapshots of the device are deleted before the new one is added.
            PreparedStatement ps = con.prepareStatement("DELETE FROM nodeSnapshots WHERE DeviceKey = ? AND NOT ?");
            ps.setInt(1, deviceKey);
            ps.setBoolean(2, keepHistory);
            ps.executeUpdate();
            // RETURNING gives back the generated SnapshotId from the insert itself, so
            // executeQuery is used and its single row holds the id.
            ps = con.prepareStatement(
                "INSERT INTO nodeSnapshots (DeviceKey, HostName, CollectedAt) VALUES (?, ?, ?) RETURNING SnapshotId");
            ps.setInt(1, deviceKey);
            ps.setString(2, hostName);
            // CollectedAt is stored as epoch milliseconds, the form MxNodeSnapshot reads back into
            // a Date.
            ps.setLong(3, System.currentTimeMillis());
            ResultSet rs = ps.executeQuery();
            rs.next();
            long id = rs.getLong(1);
            ps = con.prepareStatement("INSERT INTO nodeSnapshotValues (SnapshotId, Category, Name, Value) VALUES (?, ?, ?, ?)");
            for (Enumeration c = categories.keys(); c.hasMoreElements();)
            {
                String category = (String) c.nextElement();
                Hashtable values = (Hashtable) categories.get(category);
                for (Enumeration n = values.keys(); n.hasMoreElements();)
                {
                    String name = (String) n.nextElement();
                    ps.setLong(1, id);
                    ps.setString(2, category);
                    ps.setString(3, name);
                    ps.setString(4, (String) values.get(name));
                    ps.executeUpdate();
                }
            }
            // ON CONFLICT updates the existing row, so a device keeps one DataCollectionTime, the
            // latest. Its value is text formatted for the default locale, unlike CollectedAt.
            ps = con.prepareStatement("INSERT INTO deviceProperties (DeviceKey, PropertyName, PropertyValue) VALUES (?, 'DataCollectionTime', ?)"
                + " ON CONFLICT (DeviceKey, PropertyName) DO UPDATE SET PropertyValue = EXCLUDED.PropertyValue");
            ps.setInt(1, deviceKey);
            ps.setString(2, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date()));
            ps.executeUpdate();
            ps.close();
            return id;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }
}
