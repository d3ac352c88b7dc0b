package com.hp.mx.core.client;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;

/**
 * Runs the portal's saved queries (collections) for a logged-on user.
 */
public class MxQueryClient
{
    /** notices.State of a cleared event (see schema.sql). */
    private static final int STATE_CLEARED = 2;

    /**
     * Counts over the members of a collection: type 1, its systems by overall status; type 2, its
     * uncleared events by severity. A collection of events counts the systems they are on; one of
     * systems, the events on them. Answers status value (Integer) -> count (Integer).
     */
    public Hashtable runBannerQuery(int type, long queryId) throws Exception
    {
        Hashtable counts = new Hashtable();
        Query query = Query.load(queryId);
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxQueryClient");
        try
        {
            List members = query.getMembers(con);
            boolean ofSystems = (query.getType() == Query.TYPE_SYSTEMS);
            String sql;
            if (type == 1)
                sql = "SELECT OverallStatus, COUNT(*) FROM devices WHERE "
                    + (ofSystems ? "DeviceKey = ANY (?)" : "DeviceKey IN (SELECT DeviceKey FROM notices WHERE NoticeId = ANY (?))")
                    + " GROUP BY OverallStatus";
            else
                sql = "SELECT Severity, COUNT(*) FROM notices WHERE State <> ? AND "
                    + (ofSystems ? "DeviceKey" : "NoticeId") + " = ANY (?) GROUP BY Severity";
            PreparedStatement ps = con.prepareStatement(sql);
            int i = 1;
            if (type != 1)
                ps.setInt(i++, STATE_CLEARED);
            ps.setArray(i, con.createArrayOf("integer", members.toArray()));
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                counts.put(new Integer(rs.getInt(1)), new Integer(rs.getInt(2)));
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return counts;
    }
}
