/*
 * Pairs an object type with an integer id and resolves it on demand: getName reads the name from
 * devices or collections by that id. A system built from an MxNode also keeps the node for
 * getMxNode and getHostName. Callers read the id only through getAsId, which checks the expected
 * type.
 */
package com.hp.mx.portal.core;

/**
 * One selected object of the portal: its type and its id.
 */
public class MxObj
{
    /** The type of an event; its id is notices.NoticeId. */
    public static final int TYPE_EVENT = 4;

    /** The type of a system; its id is devices.DeviceKey. */
    public static final int TYPE_NODE = 1;

    /** The type of a query (a collection of systems or events); its id is collections.CollectionId. */
    public static final int TYPE_QUERY = 3;

    /** The type of a collection; its id is collections.CollectionId. */
    public static final int TYPE_COLLECTION = 5;

    private final int type;
    private final int id;
    /**
     * Set only by the MxNode constructor; an object built from a type and an id has none, even
     * when its type is TYPE_NODE.
     */
    private com.hp.mx.core.nodemanager.MxNode node;

    public MxObj(int type, int id)
    {
        this.type = type;
        this.id = id;
    }

    public MxObj(com.hp.mx.core.nodemanager.MxNode node)
    {
        // A null node throws NullPointerException here, before anything is stored.
        this(TYPE_NODE, node.getDeviceKey());
        this.node = node;
    }

    /** The system this object is, or null when it is no system. */
    public com.hp.mx.core.nodemanager.MxNode getMxNode()
    {
        return node;
    }

    public int getType()
    {
        return type;
    }

    /** The object's id when it is of the given type, else 0. */
    public int getAsId(int type)
    {
        // Example: a TYPE_NODE object with id 17 gives 17 for getAsId(TYPE_NODE) and 0 for
        // getAsId(TYPE_EVENT), so 0 also stands for a type mismatch.
        return (type == this.type) ? id : 0;
    }

    /** The name of the system or collection this object is; null for another object or one no longer there. */
    public String getName() throws java.sql.SQLException
    {
        String sql;
        if (type == TYPE_NODE)
            sql = "SELECT Name FROM devices WHERE DeviceKey = ?";
        else if (type == TYPE_QUERY || type == TYPE_COLLECTION)
            sql = "SELECT Name FROM collections WHERE CollectionId = ?";
        else
            return null;
        // The finally block returns the connection to the database manager even when the query
        // throws.
        com.hp.mx.database.DatabaseManager db = com.hp.mx.database.DatabaseManager.getDefaultDatabase();
        java.sql.Connection con = db.getConnection("MxObj");
        try
        {
            java.sql.PreparedStatement ps = con.prepareStatement(sql);
            ps.setInt(1, id);
            java.sql.ResultSet rs = ps.executeQuery();
            // No matching row, as for a deleted system, yields null.
            String name = rs.next() ? rs.getString(1) : null;
            ps.close();
            return name;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** The host name of the system this object is (its full DNS name where known), or null. */
    public String getHostName()
    {
        return (node == null) ? null : node.getNameForLink();
    }

    /** The object's id as a GUID. */
    public com.hp.mx.core.objectmodel.MxGUID getGuidObj()
    {
        // Built from the id alone, whatever the type.
        return new com.hp.mx.core.objectmodel.MxGUID(id);
    }
}
