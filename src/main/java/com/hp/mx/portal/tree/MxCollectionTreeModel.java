/*
 * Builds the collection tree from the database on each initTree call. With no collection set, the
 * folder rows from MxCollectionClient and the visible collections kept in folders are joined by
 * folder id, starting from the top level. With a collection id, only that collection's systems are
 * added under the root. The result replaces the root of the inherited tree model that getTreeModel
 * returns.
 */
package com.hp.mx.portal.tree;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.tree.TreeModel;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.tree.MxTreeView.Node;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The collection tree: the folders of collections, each with its folders and collections, and
 * under each collection of systems its systems. Given a collection, the tree of its systems.
 */
public class MxCollectionTreeModel extends MxTreeDataModel
{
    private String collectionLUID;

    /** The collection whose systems to show; none, or "null", for all the folders. */
    public void setCollectionLUID(String collectionLUID)
    {
        this.collectionLUID = collectionLUID;
    }

    public void initTree(MxLoginBean loginBean)
    {
        // Kept because buildTree reads the folders for this user.
        this.loginBean = loginBean;
        tree.setRoot(buildTree());
    }

    public TreeModel getTreeModel()
    {
        return tree;
    }

    protected Node buildTree()
    {
        Node root = new Node("", "root", "", 0, -1);
        deviceRows = null;
        try
        {
            // The text "null" and the empty string are both taken as no collection.
            if (collectionLUID == null || collectionLUID.equals("null") || collectionLUID.length() == 0)
                addFolders(root, new MxCollectionClient().readFolders(loginBean.getUser()),
                    read("SELECT CollectionId, Name, Type, FolderId FROM collections WHERE FolderId IS NOT NULL AND Visible ORDER BY Name"), 0);
            else
            {
                Query query = Query.load(Long.parseLong(collectionLUID));
                // A collection that does not load, or is not of systems, leaves the root empty.
                if (query != null && query.getType() == Query.TYPE_SYSTEMS)
                    addSystems(root, query);
            }
        }
        catch (SQLException e)
        {
            // Only the message of the database error is kept.
            throw new IllegalStateException(e.toString());
        }
        return root;
    }

    /* Adds the folders in a folder (0: the top ones) and its collections, from the rows read. */
    private void addFolders(Node parent, Vector folders, Vector collections, int folder) throws SQLException
    {
        for (int i = 0; i < folders.size(); i++)
        {
            Object[] row = (Object[]) folders.get(i);
            // Folder rows are id, name and parent folder id; each call scans all rows and recurses
            // into the matching folders, so the whole hierarchy is walked depth first.
            if (((Integer) row[2]).intValue() == folder)
            {
                int id = ((Integer) row[0]).intValue();
                // Ids are built along the path: folder 3 at the top is f3 and collection 7 inside
                // it is f3c7, so each id is unique to its position.
                Node node = new Node(parent.getId() + "f" + id, "folder", (String) row[1], id, -1);
                parent.add(node);
                addFolders(node, folders, collections, id);
            }
        }
        for (int i = 0; i < collections.size(); i++)
        {
            Object[] row = (Object[]) collections.get(i);
            if (((Integer) row[3]).intValue() == folder)
            {
                int id = ((Integer) row[0]).intValue();
                Node node = new Node(parent.getId() + "c" + id, "collection", (String) row[1], id, -1);
                // Collections of systems open as a tree and get their systems below them; other
                // kinds open in the details view.
                boolean bSystems = ((Integer) row[2]).intValue() == Query.TYPE_SYSTEMS;
                node.setDefaultView(bSystems ? "treeview" : "details");
                parent.add(node);
                if (bSystems)
                    addSystems(node, Query.load(id));
            }
        }
    }

    /* The rows of a query, each an array of its columns. */
    private static Vector read(String sql) throws SQLException
    {
        Vector rows = new Vector();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxCollectionTreeModel");
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            // The column count is read once so each row is copied as an array in column order,
            // with JDBC's 1-based index mapped to 0-based slots.
            int n = rs.getMetaData().getColumnCount();
            while (rs.next())
            {
                Object[] row = new Object[n];
                for (int i = 0; i < n; i++)
                    row[i] = rs.getObject(i + 1);
                rows.add(row);
            }
            ps.close();
        }
        finally
        {
            // The connection is released even when the query fails.
            db.releaseConnection(con);
        }
        return rows;
    }
}
