/*
 * Finds the names of systems either from a stored systems query, looking up each member device key
 * in the devices table, or from a comma-separated list given directly. The list is named by an
 * object id, either at construction or later through setQueryID or setQueryOID, which accept only
 * queries of the systems type. executeQuery falls back to the directly given names only while no
 * list id is set.
 */
package com.hp.mx.portal.taskandjob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The names of the systems of a list (a collection of systems).
 */
public class MxListToSystemNames
{
    private MxObjectID listId;

    public MxListToSystemNames(MxLoginBean loginBean, MxObjectID listId)
    {
        this.listId = listId;
    }

    /** The systems' names (String); empty when there is no such list. */
    public List executeQuery() throws SQLException
    {
        Vector names = new Vector();
        // Without a list id, the result is a new Vector holding the names from setQueryNames,
        // which is empty if that was never called.
        if (listId == null)
            return new Vector(systemNames);
        Query query = Query.load(listId.getKey());
        if (query == null)
            return names;
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxListToSystemNames");
        try
        {
            Vector keys = query.getMembers(con);
            // One statement is prepared once and rebound for each key, rather than prepared again
            // per key.
            PreparedStatement ps = con.prepareStatement("SELECT Name FROM devices WHERE DeviceKey = ?");
            for (int i = 0; i < keys.size(); i++)
            {
                ps.setInt(1, ((Integer) keys.get(i)).intValue());
                ResultSet rs = ps.executeQuery();
                // A key with no devices row adds nothing, so the result can be shorter than the
                // member list.
                if (rs.next())
                    names.add(rs.getString(1));
                rs.close();
            }
            ps.close();
        }
        finally
        {
            // Released in finally, so the connection goes back even when a query throws.
            db.releaseConnection(con);
        }
        return names;
    }

    private Vector systemNames = new Vector();

    /** The names of the systems of a list given by its id (none: 0), or of systems named later. */
    public MxListToSystemNames(MxLoginBean loginBean, int listId)
    {
        // An id of 0 or less, say -1, gives a null list id, so executeQuery returns the names set
        // by setQueryNames.
        this(loginBean, (listId <= 0) ? null : new MxObjectID(new MxGUID(listId)));
    }

    /** Names the list by its id; false when there is no such list of systems. */
    public boolean setQueryID(int queryId) throws SQLException
    {
        return setQueryOID(new MxObjectID(new MxGUID(queryId)));
    }

    /** Names the list; false when there is no such list of systems. */
    public boolean setQueryOID(MxObjectID oid) throws SQLException
    {
        Query query = Query.load(oid.getKey());
        // On rejection listId is left as it was, so an earlier accepted list stays in use.
        if (query == null || query.getType() != Query.TYPE_SYSTEMS)
            return false;
        listId = oid;
        return true;
    }

    /** The list's name. */
    public String getQueryName() throws SQLException
    {
        Query query = (listId == null) ? null : Query.load(listId.getKey());
        return (query == null) ? null : query.getName();
    }

    /** Names the systems by a list of names separated by commas, rather than by a list. */
    public void setQueryNames(String names)
    {
        systemNames = new Vector();
        // Example: " a, ,b " gives ["a", "b"], because blank parts are dropped and the others
        // trimmed; null gives no names.
        String[] parts = (names == null) ? new String[0] : names.split(",");
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].trim().length() > 0)
                systemNames.add(parts[i].trim());
        }
    }

    /**
     * Returns the held Vector itself, not a copy.
     */
    public List getSystemNames()
    {
        return systemNames;
    }
}
