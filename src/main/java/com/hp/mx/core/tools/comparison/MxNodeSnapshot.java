/*
 * Represents one row of nodeSnapshots and reads its values from nodeSnapshotValues. The static
 * load builds the snapshot objects for a system. getValues then queries one category's
 * name-to-value pairs by the snapshot's id on every call, so the object keeps only the row's
 * header fields and none of its values. Each query opens and releases its own connection from the
 * default database.
 */
package com.hp.mx.core.tools.comparison;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * A stored snapshot of a system's data: when it was collected and its values by category.
 */
public class MxNodeSnapshot
{
    /**
     * The row's key; getSnapshotLUID returns it and getValues queries by it.
     */
    private long snapshotId;
    private int deviceKey;
    private String hostName;
    private long collectedAt;

    public MxNodeSnapshot(long snapshotId, int deviceKey, String hostName, long collectedAt)
    {
        this.snapshotId = snapshotId;
        this.deviceKey = deviceKey;
        this.hostName = hostName;
        this.collectedAt = collectedAt;
    }

    public long getSnapshotLUID()
    {
        return snapshotId;
    }

    public int getDeviceKey()
    {
        return deviceKey;
    }

    public String getHostName()
    {
        return hostName;
    }

    public long getCollectionTime()
    {
        return collectedAt;
    }

    /** The snapshots of a system (MxNodeSnapshot), newest first; or only the one of this id when id > 0. */
    public static Vector load(int deviceKey, long id) throws SQLException
    {
        Vector snapshots = new Vector();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxNodeSnapshot");
        try
        {
            // The (SnapshotId = ? OR ? = 0) test lets one statement serve both cases: with id 0
            // every snapshot of the device matches, with id 42 only snapshot 42, and only if it
            // belongs to deviceKey. Equal CollectedAt times are ordered by the higher id first, so
            // the order is stable.
            PreparedStatement ps = con.prepareStatement("SELECT SnapshotId, HostName, CollectedAt FROM nodeSnapshots "
                + "WHERE DeviceKey = ? AND (SnapshotId = ? OR ? = 0) ORDER BY CollectedAt DESC, SnapshotId DESC");
            ps.setInt(1, deviceKey);
            ps.setLong(2, id);
            ps.setLong(3, id);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                snapshots.add(new MxNodeSnapshot(rs.getLong(1), deviceKey, rs.getString(2), rs.getLong(3)));
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        return snapshots;
    }

    /** The values (name to value) of a category. */
    public Hashtable getValues(String category) throws SQLException
    {
        Hashtable values = new Hashtable();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxNodeSnapshot");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "SELECT Name, Value FROM nodeSnapshotValues WHERE SnapshotId = ? AND Category = ?");
            ps.setLong(1, snapshotId);
            ps.setString(2, category);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                values.put(rs.getString(1), rs.getString(2) == null ? "" : rs.getString(2));
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        return values;
    }
}
