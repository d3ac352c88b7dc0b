/*
 * Reads and stores collections, meaning saved lists or searches of systems, events or clusters, in
 * the collections tables. A collection's members come from one of three sources, chosen in
 * getMembers. If it has criteria rows, they are turned into a WHERE clause by
 * QueryCriterion.buildWhere. Otherwise, if it is not an all-members collection, the explicit ids
 * stored in collectionMembers are used. Otherwise every row of its type is returned. The second
 * constructor and addCriteriaObject build an unsaved query whose members are gathered from named
 * systems instead.
 */
package com.hp.mx.core.querymanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * A collection of systems (type 1) or of events (type 2), as kept in table collections.
 */
public class Query
{
    public static final int TYPE_SYSTEMS = 1;
    public static final int TYPE_EVENTS = 2;
    public static final int TYPE_CLUSTERS = 3;

    /** What each type of collection lists: its members' key and the rows they come from. */
    private static final String[] MEMBER_SQL = { "",
        "SELECT d.DeviceKey FROM devices d WHERE ",
        "SELECT n.NoticeId FROM notices n LEFT JOIN devices d ON d.DeviceKey = n.DeviceKey WHERE ",
        "SELECT d.DeviceKey FROM devices d WHERE d.ProductTypeStr = 'Cluster' AND " };

    private long id;
    private String name;
    private int type;
    private boolean allMembers;
    /**
     * Rows of {criterion id, comparator key, value}, in stored Position order; empty for a plain
     * list.
     */
    private Vector criteria = new Vector();

    private Query(long id, String name, int type, boolean allMembers)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.allMembers = allMembers;
    }

    /** The collection with this id, or null if there is none. */
    public static Query load(long id) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        // The connection is released in the finally block, including when the method returns early
        // or throws.
        Connection con = db.getConnection("Query.load");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "SELECT Name, Type, AllMembers FROM collections WHERE CollectionId = ?");
            ps.setLong(1, id);
            ResultSet rs = ps.executeQuery();
            // An unknown id gives null and does not throw.
            if (!rs.next())
                return null;
            Query query = new Query(id, rs.getString(1), rs.getInt(2), rs.getBoolean(3));
            ps = con.prepareStatement(
                "SELECT Criterion, Comparator, Value FROM collectionCriteria WHERE CollectionId = ? ORDER BY Position");
            ps.setLong(1, id);
            rs = ps.executeQuery();
            while (rs.next())
                query.criteria.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
            return query;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** Stores a new collection, in no folder, of the given members (Integer keys). */
    public static Query create(String name, int type, Vector members) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("Query.create");
        try
        {
            // RETURNING yields the new key as a result row, which is why executeQuery is used for
            // an INSERT.
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO collections (Name, Type) VALUES (?, ?) RETURNING CollectionId");
            ps.setString(1, name);
            ps.setInt(2, type);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // A created collection has no criteria and allMembers is false, so getMembers reads it
            // back from collectionMembers.
            Query query = new Query(rs.getLong(1), name, type, false);
            ps = con.prepareStatement("INSERT INTO collectionMembers (CollectionId, MemberId) VALUES (?, ?)");
            for (int i = 0; i < members.size(); i++)
            {
                ps.setLong(1, query.id);
                // Every element must be an Integer, or the cast throws ClassCastException.
                ps.setInt(2, ((Integer) members.get(i)).intValue());
                ps.executeUpdate();
            }
            return query;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    public long getId()
    {
        return id;
    }

    public long getLUID()
    {
        return id;
    }

    /** The id a view of the query is opened by (viewid). */
    public long getKey()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }

    /** The members: Integer DeviceKey values for systems, Integer NoticeId values for events. */
    public Vector getMembers(Connection con)
    {
        Vector members = new Vector();
        try
        {
            PreparedStatement ps;
            if (criteria.size() > 0)
            {
                Vector params = new Vector();
                String where = QueryCriterion.buildWhere(type, criteria, params);
                // ORDER BY 1 sorts on the selected key column, so members come back in key order
                // whichever source is used.
                ps = con.prepareStatement(MEMBER_SQL[type] + where + " ORDER BY 1");
                for (int i = 0; i < params.size(); i++)
                    ps.setObject(i + 1, params.get(i));
            }
            else if (!allMembers)
            {
                ps = con.prepareStatement(
                    "SELECT MemberId FROM collectionMembers WHERE CollectionId = ? ORDER BY MemberId");
                ps.setLong(1, id);
            }
            else
                ps = con.prepareStatement(MEMBER_SQL[type] + "TRUE ORDER BY 1");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                members.add(new Integer(rs.getInt(1)));
            rs.close();
            ps.close();
        }
        catch (SQLException e)
        {
            // SQL failures are rethrown unchecked with only the message text.
            throw new IllegalStateException(e.toString());
        }
        return members;
    }

    /** Whether the collection holds every system or event. */
    public boolean isAllMembers()
    {
        return allMembers;
    }

    /** The rows of a saved search, each {criterion, comparator, value}; none for a list. */
    public Vector getCriteria()
    {
        return criteria;
    }

    public int getQueryId()
    {
        // The long id narrowed to an int; it equals getId for ids up to Integer.MAX_VALUE.
        return (int) id;
    }

    private boolean dynamic;
    private Vector namedMembers = new Vector();

    /** A new query of systems ("DeviceViews") or events, not stored yet (MxQueryClient.addQuery). */
    public Query(String name, String typeName)
    {
        // Any typeName other than "DeviceViews", including null, makes an events query; the id
        // stays 0 until something stores the query.
        this(0, name, "DeviceViews".equals(typeName) ? TYPE_SYSTEMS : TYPE_EVENTS, false);
    }

    /** Whether the query is made on the fly and shows in no folder. */
    public void setDynamic(boolean dynamic)
    {
        this.dynamic = dynamic;
    }

    /** Adds the systems a criterion names to the members of a new query. */
    public void addCriteriaObject(Object criteria, java.util.Locale locale)
    {
        // Criterion objects of any other class are ignored.
        if (criteria instanceof com.hp.mx.core.querymanager.criteria.DeviceNameDataObject)
        {
            Vector devices = ((com.hp.mx.core.querymanager.criteria.DeviceNameDataObject) criteria).getSavedObjects();
            for (int i = 0; i < devices.size(); i++)
                namedMembers.add(((com.hp.mx.core.querymanager.criteria.DeviceObject) devices.get(i)).getKey());
        }
    }

    /** The members named by the criteria added to a new query (Integer keys). */
    public Vector getNamedMembers()
    {
        return namedMembers;
    }

    /** The name shown to a user. */
    public String getDisplayName(java.util.Locale locale)
    {
        // The locale is not used; the stored name is returned as is.
        return name;
    }
}
