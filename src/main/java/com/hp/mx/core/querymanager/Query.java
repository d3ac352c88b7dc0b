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

    private long id;
    private String name;
    private int type;
    private boolean allMembers;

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
        Connection con = db.getConnection("Query.load");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "SELECT Name, Type, AllMembers FROM collections WHERE CollectionId = ?");
            ps.setLong(1, id);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            return new Query(id, rs.getString(1), rs.getInt(2), rs.getBoolean(3));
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
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO collections (Name, Type) VALUES (?, ?) RETURNING CollectionId");
            ps.setString(1, name);
            ps.setInt(2, type);
            ResultSet rs = ps.executeQuery();
            rs.next();
            Query query = new Query(rs.getLong(1), name, type, false);
            ps = con.prepareStatement("INSERT INTO collectionMembers (CollectionId, MemberId) VALUES (?, ?)");
            for (int i = 0; i < members.size(); i++)
            {
                ps.setLong(1, query.id);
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
            if (!allMembers)
            {
                ps = con.prepareStatement(
                    "SELECT MemberId FROM collectionMembers WHERE CollectionId = ? ORDER BY MemberId");
                ps.setLong(1, id);
            }
            else if (type == TYPE_SYSTEMS)
                ps = con.prepareStatement("SELECT DeviceKey FROM devices ORDER BY DeviceKey");
            else
                ps = con.prepareStatement("SELECT NoticeId FROM notices ORDER BY NoticeId");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                members.add(new Integer(rs.getInt(1)));
            rs.close();
            ps.close();
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        return members;
    }
}
