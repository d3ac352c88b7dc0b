/*
 * Builds the target-picking tree for one collection of systems. The setters fix which collection
 * is used and how it was picked; buildTree reads its members and each member's name and status
 * from the devices table, and getTreeModel wraps the result. Each build starts from a fresh root,
 * so a missing collection id, an unknown query or a collection that is not of systems leaves an
 * empty tree.
 */
package com.hp.mx.portal.taskandjob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.tree.MxTreeView;

/**
 * Builds the tree of a collection's members from which targets are picked: each system a node
 * (id "n" and its DeviceKey); picked by collection, the collection itself is the branch above them.
 */
public class MxTreeBuilder
{
    private String selectionType;
    private String listType;
    private String collectionGUID;
    private MxTreeView.Node root;

    public void setSelectionType(String selectionType)
    {
        this.selectionType = selectionType;
    }

    public void setListType(String listType)
    {
        this.listType = listType;
    }

    public void setCollectionGUID(String collectionGUID)
    {
        this.collectionGUID = collectionGUID;
    }

    public void buildTree(boolean noAuth) throws Exception
    {
        root = new MxTreeView.Node("root", "root", "", 0, -1);
        if (collectionGUID == null)
            return;
        // The id must be numeric; any other text throws NumberFormatException.
        Query query = Query.load(Long.parseLong(collectionGUID));
        if (query == null || query.getType() != Query.TYPE_SYSTEMS)
            return;
        MxTreeView.Node parent = root;
        // With a collection node, the root has one child, so getNumChildren returns 1 rather than
        // the number of systems.
        if (selectionType != null && selectionType.indexOf("collection") >= 0)
        {
            parent = new MxTreeView.Node("c" + query.getId(), "collection", query.getName(), (int) query.getId(), -1);
            root.add(parent);
        }
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTreeBuilder");
        try
        {
            Vector members = query.getMembers(con);
            // One statement is reused for every member; members with no devices row are left out.
            PreparedStatement ps = con.prepareStatement("SELECT Name, OverallStatus FROM devices WHERE DeviceKey = ?");
            for (int i = 0; i < members.size(); i++)
            {
                int key = ((Integer) members.elementAt(i)).intValue();
                ps.setInt(1, key);
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                    parent.add(new MxTreeView.Node("n" + key, "system", rs.getString(1), key, rs.getInt(2)));
                rs.close();
            }
            ps.close();
        }
        finally
        {
            // Released even when a query fails.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public int getNumChildren()
    {
        return (root == null) ? 0 : root.getChildCount();
    }

    public TreeModel getTreeModel()
    {
        return new DefaultTreeModel(root);
    }

    public void clearSets()
    {
        // Only the inputs are cleared; the last tree built stays until the next build.
        selectionType = null;
        listType = null;
        collectionGUID = null;
    }
}
