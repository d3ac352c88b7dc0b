/*
 * Resolves a saved collection, by its object ID, to the systems it holds: setCollection records
 * the ID and checks that the collection is of systems, and the member methods load it again and
 * turn its member keys into objects named from the devices table. setCollection must run first,
 * since every other method reads collectionId.
 */
package com.hp.mx.portal.taskandjob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Expands a collection of systems into its member systems.
 */
public class MxCollectionExpander
{
    private MxLoginBean loginBean;
    private MxObjectID collectionId;

    public MxCollectionExpander(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    /** Names the collection; false when there is no such collection of systems. */
    public boolean setCollection(MxObjectID collectionId) throws SQLException
    {
        // The ID is kept even when false is returned, so later calls still use it.
        this.collectionId = collectionId;
        Query query = getCollection();
        return query != null && query.getType() == Query.TYPE_SYSTEMS;
    }

    /** The collection, or null. */
    public Query getCollection() throws SQLException
    {
        return Query.load(collectionId.getKey());
    }

    /** The names of the collection's systems. */
    public java.util.List getCollectionMembersNames() throws SQLException
    {
        Vector names = new Vector();
        MxObjList list = getCollectionMembersObjList();
        // A missing collection gives an empty list rather than null.
        for (int i = 0; list != null && i < list.size(); i++)
            names.add(list.get(i).getName());
        return names;
    }

    /** The collection's systems, or null when there is no such collection. */
    public MxObjList getCollectionMembersObjList() throws SQLException
    {
        Query query = Query.load(collectionId.getKey());
        if (query == null)
            return null;
        MxObjList list = new MxObjList();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxCollectionExpander");
        try
        {
            Vector keys = query.getMembers(con);
            // One prepared statement is reused for every key, with only its parameter changing per
            // member.
            PreparedStatement ps = con.prepareStatement("SELECT Name, FullDNSName FROM devices WHERE DeviceKey = ?");
            for (int i = 0; i < keys.size(); i++)
            {
                int key = ((Integer) keys.get(i)).intValue();
                ps.setInt(1, key);
                ResultSet rs = ps.executeQuery();
                // A key with no devices row is left out, so the list can be shorter than the
                // member count.
                if (rs.next())
                    list.add(new MxObj(new MxNode(key, rs.getString(1), rs.getString(2))));
                rs.close();
            }
            ps.close();
        }
        finally
        {
            // Released in finally so the connection goes back even when a query throws.
            db.releaseConnection(con);
        }
        return list;
    }
}
