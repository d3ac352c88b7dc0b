/*
 * Gathers all statuses of one system in a single query and returns them as a NodeStatus keyed by
 * the source objects from NodeStatusSourceManager. One shared instance serves every caller and
 * holds no state.
 */
package com.hp.mx.core.nodemanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.hp.mx.database.DatabaseManager;

/**
 * Reads the statuses of systems: the overall one from the devices table, the others from the
 * table DeviceStatusValue.
 */
public class NodeStatusManager
{
    private static final NodeStatusManager defaultManager = new NodeStatusManager();

    public static NodeStatusManager getDefaultManager()
    {
        return defaultManager;
    }

    /** The statuses of a system, or null when there is no such system. */
    public NodeStatus getNodeStatus(int deviceKey) throws SQLException
    {
        NodeStatusSourceManager sources = NodeStatusSourceManager.getDefaultManager();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("NodeStatusManager");
        try
        {
            // The overall status comes back as a row with source id 0, so both kinds of status go
            // through one loop; the key is bound once for each half of the union.
            PreparedStatement ps = con.prepareStatement("SELECT 0, OverallStatus FROM devices WHERE DeviceKey = ? "
                + "UNION ALL SELECT StatusSourceId, StatusValue FROM DeviceStatusValue WHERE DeviceKey = ?");
            ps.setInt(1, deviceKey);
            ps.setInt(2, deviceKey);
            ResultSet rs = ps.executeQuery();
            // Created only on the first row, so the result is null when the system has no devices
            // row and no status rows.
            NodeStatus status = null;
            while (rs.next())
            {
                if (status == null)
                    status = new NodeStatus();
                // Numbers without a status constant become UNKNOWN; if a source id gives a null
                // source, put drops that row.
                status.put(sources.getDeviceStatusSource(rs.getInt(1)), DeviceStatusType.getStatusTypeByNumVal(rs.getInt(2)));
            }
            ps.close();
            return status;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** A system's status from one source, or null. */
    public DeviceStatusType getNodeStatusType(int deviceKey, DeviceStatusSource source) throws SQLException
    {
        NodeStatus status = getNodeStatus(deviceKey);
        // Hashtable lookup uses equals, which DeviceStatusSource does not override, so the source
        // passed must be the same object the source manager hands out.
        return (status == null) ? null : (DeviceStatusType) status.getStatusValues().get(source);
    }
}
