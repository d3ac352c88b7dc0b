/*
 * Keeps one user's selection: system DeviceKeys without duplicates in pick order, a replaceable
 * set of event ids, and the collection that systems were last added from. Systems enter by key,
 * node, object list or collection members. Readers get new MxObj lists or a copied key Vector,
 * never the live Vectors.
 */
package com.hp.mx.portal.core;

import java.util.Vector;

public class MxObjSelections
{
    private Vector nodeKeys = new Vector();

    /** Adds a system, by its DeviceKey, to the selection. */
    public void addNodeByKey(int key)
    {
        // Duplicates are ignored, so adding key 5 twice leaves one entry.
        if (!isNodeSelected(key))
            nodeKeys.add(new Integer(key));
    }

    public void removeNodeByKey(int key)
    {
        // Boxing to Integer picks remove(Object), which drops the matching key; a bare int would
        // be taken as an index. A key that is not selected changes nothing.
        nodeKeys.remove(new Integer(key));
    }

    public boolean isNodeSelected(int key)
    {
        return nodeKeys.contains(new Integer(key));
    }

    private Vector eventIds = new Vector();

    /** Makes the given events (notices.NoticeId) the selected events. */
    public synchronized void setSelectedEvents(int[] ids)
    {
        // The previous events are dropped, so each call replaces the selection; an empty array
        // clears it.
        eventIds.removeAllElements();
        for (int i = 0; i < ids.length; i++)
            eventIds.addElement(new Integer(ids[i]));
    }

    /** The selected objects of a type (MxObj.TYPE_EVENT). */
    public synchronized MxObjList getByType(int type)
    {
        MxObjList list = new MxObjList();
        if (type == MxObj.TYPE_EVENT)
            for (int i = 0; i < eventIds.size(); i++)
                list.add(new MxObj(type, ((Integer) eventIds.elementAt(i)).intValue()));
        // TYPE_NODE returns the system list; any type other than TYPE_EVENT or TYPE_NODE gives an
        // empty list.
        if (type == MxObj.TYPE_NODE)
            return getObjList();
        return list;
    }

    /** The selected systems' DeviceKey values (Integer), in the order they were picked. */
    public synchronized Vector getNodeKeys()
    {
        return new Vector(nodeKeys);
    }

    /** The selected systems, as objects. */
    public synchronized MxObjList getObjList()
    {
        MxObjList list = new MxObjList();
        for (int i = 0; i < nodeKeys.size(); i++)
            list.add(new MxObj(MxObj.TYPE_NODE, ((Integer) nodeKeys.elementAt(i)).intValue()));
        return list;
    }

    public void addNode(com.hp.mx.core.nodemanager.MxNode node)
    {
        addNodeByKey(node.getDeviceKey());
    }

    /** Adds the systems of a list of objects. */
    public void addObjList(MxObjList list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            // Entries of other types, such as events or collections, are skipped.
            if (list.get(i).getType() == MxObj.TYPE_NODE)
                addNodeByKey(list.get(i).getAsId(MxObj.TYPE_NODE));
        }
    }

    /** Adds the systems of a collection. */
    public void addCollection(com.hp.mx.core.querymanager.Query collection) throws java.sql.SQLException
    {
        if (collection == null)
            return;
        com.hp.mx.database.DatabaseManager db = com.hp.mx.database.DatabaseManager.getDefaultDatabase();
        java.sql.Connection con = db.getConnection("MxObjSelections");
        try
        {
            // Set before the members are read, so it changes even if getMembers then throws.
            queryContext = collection.getId();
            Vector keys = collection.getMembers(con);
            for (int i = 0; i < keys.size(); i++)
                addNodeByKey(((Integer) keys.elementAt(i)).intValue());
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** Adds the systems of the query (collection) of this id. */
    public void addQuery(long queryId) throws java.sql.SQLException
    {
        // A null from Query.load returns early in addCollection without changing the selection.
        addCollection(com.hp.mx.core.querymanager.Query.load(queryId));
    }

    /** Selects nothing. */
    public synchronized void clearEverything()
    {
        // queryContext keeps its value.
        nodeKeys.removeAllElements();
        eventIds.removeAllElements();
    }

    /* The collection that systems were last selected from; 0 for none. */
    private long queryContext;

    /** The selected systems. */
    public MxObjList getNodes()
    {
        return getObjList();
    }

    /** The collection (MxObj.TYPE_QUERY) that systems were last selected from. */
    public MxObj getQueryContext()
    {
        // The long id is narrowed to int for MxObj; 0 means no collection has been added yet.
        return new MxObj(MxObj.TYPE_QUERY, (int) queryContext);
    }
}
