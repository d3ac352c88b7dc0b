/*
 * Turns a saved query's members into counts and into new queries: runBannerQuery counts them by
 * status or severity, and the two hot-link methods store the members behind one count as a fresh
 * Query and return its id. Each method binds the members as one integer array to an ANY (?) test,
 * and leaves cleared events out of event counts. Which side of the join is used depends on whether
 * the saved query holds systems or events.
 */
package com.hp.mx.core.client;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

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
            // ofSystems is the kind of the saved members, while type is the kind being counted;
            // the two are chosen independently.
            boolean ofSystems = (query.getType() == Query.TYPE_SYSTEMS);
            String sql;
            // For event members the subquery turns notice ids into device keys, and IN counts each
            // system once however many events it has.
            if (type == Query.TYPE_SYSTEMS)
                sql = "SELECT OverallStatus, COUNT(*) FROM devices WHERE "
                    + (ofSystems ? "DeviceKey = ANY (?)" : "DeviceKey IN (SELECT DeviceKey FROM notices WHERE NoticeId = ANY (?))")
                    + " GROUP BY OverallStatus";
            else
                sql = "SELECT Severity, COUNT(*) FROM notices WHERE State <> ? AND "
                    + (ofSystems ? "DeviceKey" : "NoticeId") + " = ANY (?) GROUP BY Severity";
            PreparedStatement ps = con.prepareStatement(sql);
            int i = 1;
            // Only the event query has the State parameter, so the array goes to position 2 there
            // and to position 1 for systems.
            if (type != Query.TYPE_SYSTEMS)
                ps.setInt(i++, STATE_CLEARED);
            // The members become one SQL integer array, so the statement has a fixed number of
            // parameters whatever the collection's size.
            ps.setArray(i, con.createArrayOf("integer", members.toArray()));
            ResultSet rs = ps.executeQuery();
            // Example: rows (4, 3) and (2, 1) give {4=3, 2=1}; a value with no members gets no key
            // at all, not a 0.
            while (rs.next())
                counts.put(new Integer(rs.getInt(1)), new Integer(rs.getInt(2)));
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return counts;
    }

    /**
     * Stores, as a new query, what one count of runBannerQuery covers: type 1, the systems of this
     * status; type 2, the uncleared events of this severity. Answers its id, the view a count
     * links to.
     */
    public long createHotLinkQuery(int status, int type, long queryId) throws Exception
    {
        Query query = Query.load(queryId);
        Vector members = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxQueryClient");
        try
        {
            boolean ofSystems = (query.getType() == Query.TYPE_SYSTEMS);
            String sql;
            if (type == Query.TYPE_SYSTEMS)
                sql = "SELECT DeviceKey FROM devices WHERE OverallStatus = ? AND "
                    + (ofSystems ? "DeviceKey = ANY (?)" : "DeviceKey IN (SELECT DeviceKey FROM notices WHERE NoticeId = ANY (?))");
            else
                sql = "SELECT NoticeId FROM notices WHERE Severity = ? AND State <> " + STATE_CLEARED + " AND "
                    + (ofSystems ? "DeviceKey" : "NoticeId") + " = ANY (?)";
            PreparedStatement ps = con.prepareStatement(sql + " ORDER BY 1");
            // The cleared state is written into the SQL text here, so status is always parameter 1
            // and the array is parameter 2.
            ps.setInt(1, status);
            ps.setArray(2, con.createArrayOf("integer", query.getMembers(con).toArray()));
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                members.add(new Integer(rs.getInt(1)));
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        // The new query takes the counted kind as its type and is named after the base query and
        // the value, so base query X with status 4 gives "X: 4".
        return Query.create(query.getName() + ": " + status, type, members).getId();
    }

    /** The columns of the systems overview: 50 servers, 51 clusters ... 55 other, 56 all. */
    private static final int OVERVIEW_SERVERS = 50;
    private static final int OVERVIEW_ALL = 56;

    /**
     * Stores, as a new query, the systems of this status (or the uncleared events of this
     * severity on them) in one column of the systems overview; answers its id.
     */
    public long createOverviewHotLinkQuery(int status, int column, boolean systems) throws Exception
    {
        String sql = systems ? "SELECT d.DeviceKey FROM devices d WHERE d.OverallStatus = ?"
            : "SELECT n.NoticeId FROM notices n JOIN devices d ON d.DeviceKey = n.DeviceKey WHERE n.State <> "
                + STATE_CLEARED + " AND n.Severity = ?";
        Object[] params = { new Integer(status) };
        if (column != OVERVIEW_ALL)
        {
            // Column 52 filters on kind 52 - 50 = 2, while the all column, 56, adds no filter and
            // takes every system.
            sql += " AND " + com.hp.mx.portal.monitor.OverviewBean.KIND + " = ?";
            params = new Object[] { new Integer(status), new Integer(column - OVERVIEW_SERVERS) };
        }
        // MxCollectionClient's generic row reader runs the query; column 0 of each row is the key
        // or id.
        Vector rows = new MxCollectionClient().read(sql + " ORDER BY 1", params);
        Vector members = new Vector();
        for (int i = 0; i < rows.size(); i++)
            members.add(((Object[]) rows.get(i))[0]);
        // Named from the column and value, so column 52 and status 4 give "Overview 52: 4".
        return Query.create("Overview " + column + ": " + status, systems ? Query.TYPE_SYSTEMS : Query.TYPE_EVENTS,
            members).getId();
    }

    public com.hp.mx.core.querymanager.criteria.CriteriaDataObjectFactory getCriteriaFactory()
    {
        return new com.hp.mx.core.querymanager.criteria.CriteriaDataObjectFactory();
    }

    /** Stores a new query (a collection, in no folder, of the systems its criteria name); returns its id. */
    public int addQuery(com.hp.mx.core.querymanager.Query query, java.util.Locale locale) throws java.sql.SQLException
    {
        // Only the name, type and named members of the given query are copied into the new one,
        // whose id is returned.
        return com.hp.mx.core.querymanager.Query.create(query.getName(), query.getType(), query.getNamedMembers()).getQueryId();
    }

    /** The saved query (collection) of this id, or null. */
    public Query getQuery(int queryId) throws java.sql.SQLException
    {
        return Query.load(queryId);
    }
}
