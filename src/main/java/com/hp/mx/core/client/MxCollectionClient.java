/*
 * Reads and writes the collection tables through two helpers: read returns every row of a query as
 * an array of column values, and update runs one statement. Each helper borrows a connection from
 * the default database and gives it back in finally. Folder and parent parameters use 0 for none;
 * that is stored as NULL and read back through COALESCE as 0. Creating or updating a collection
 * writes the main row first and then its criteria or members. The query methods load a collection
 * through Query by the key of an object id.
 */
package com.hp.mx.core.client;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * Stores the portal's collections: their folders, and each collection with its listed members or
 * the criteria of its search (tables collectionFolders, collections, collectionMembers,
 * collectionCriteria).
 */
public class MxCollectionClient
{
    /** The rows of a query on the given parameters, each an array of its columns. */
    public Vector read(String sql, Object[] params) throws SQLException
    {
        Vector rows = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxCollectionClient");
        try
        {
            PreparedStatement ps = prepare(con, sql, params);
            ResultSet rs = ps.executeQuery();
            // The column count is taken once from the result's metadata, so each row array has one
            // entry per selected column, in order.
            int n = rs.getMetaData().getColumnCount();
            while (rs.next())
            {
                Object[] row = new Object[n];
                // JDBC columns count from 1 and the array from 0.
                for (int i = 0; i < n; i++)
                    row[i] = rs.getObject(i + 1);
                rows.add(row);
            }
            ps.close();
        }
        finally
        {
            // Runs whether the query succeeds or throws, so the connection always goes back to the
            // database manager.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return rows;
    }

    private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement(sql);
        // Parameters bind in array order to the ? marks, starting from 1, so the array needs one
        // entry per mark.
        for (int i = 0; i < params.length; i++)
            ps.setObject(i + 1, params[i]);
        return ps;
    }

    /** Runs one change on the given parameters. */
    public void update(String sql, Object[] params) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxCollectionClient");
        try
        {
            // Each call borrows and returns its own connection.
            prepare(con, sql, params).executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Whether a collection other than the given one already has this name (either case). */
    public boolean isNameTaken(String name, int exceptId) throws SQLException
    {
        // Collections with no folder are left out, so a search run on the fly never blocks a name.
        // The name is trimmed and must not be null. exceptId stops a collection being renamed to
        // its own name from counting as taken.
        return read("SELECT 1 FROM collections WHERE lower(Name) = lower(?) AND CollectionId <> ? AND FolderId IS NOT NULL",
            new Object[] { name.trim(), new Integer(exceptId) }).size() > 0;
    }

    /** Whether the folder has a folder of this name in it (either case). */
    public boolean isFolderNameTaken(String name, int parentId) throws SQLException
    {
        // Top-level folders have a NULL parent, which COALESCE turns into 0 to match a parentId of
        // 0.
        return read("SELECT 1 FROM collectionFolders WHERE lower(Name) = lower(?) AND COALESCE(ParentId, 0) = ?",
            new Object[] { name.trim(), new Integer(parentId) }).size() > 0;
    }

    /** The folders a user sees (id, name, parent id or 0): those visible to all users and the user's own. */
    public Vector readFolders(String user) throws SQLException
    {
        // IsPublic is used as a boolean condition, so a public folder of any owner is included;
        // rows come back ordered by name.
        return read("SELECT FolderId, Name, COALESCE(ParentId, 0) FROM collectionFolders WHERE IsPublic OR Owner = ? ORDER BY Name",
            new Object[] { user });
    }

    /** The ids (Integer) of the folders that the user sees, as readFolders gives them. */
    public Vector readFolderIds(String user) throws SQLException
    {
        Vector folders = readFolders(user);
        Vector ids = new Vector();
        // Column 0 of each row is FolderId, so the ids keep the name order of readFolders.
        for (int i = 0; i < folders.size(); i++)
            ids.add(((Object[]) folders.get(i))[0]);
        return ids;
    }

    /** Stores a new folder of an owner in a folder (0: at the top), visible to all users or not, and returns its id. */
    public int createFolder(String name, int parentId, String owner, boolean isPublic) throws SQLException
    {
        // The INSERT runs through read because RETURNING gives back one row whose only column is
        // the new id. A parentId of 0 or less is stored as NULL, meaning the top level, so
        // isFolderNameTaken with 0 finds it.
        Vector rows = read("INSERT INTO collectionFolders (Name, ParentId, Owner, IsPublic) VALUES (?, ?, ?, ?) RETURNING FolderId",
            new Object[] { name.trim(), parentId > 0 ? new Integer(parentId) : null, owner, new Boolean(isPublic) });
        return ((Integer) ((Object[]) rows.get(0))[0]).intValue();
    }

    /**
     * Stores a new collection of a type in a folder (0: none, a search run on the fly) and returns
     * its id; criteria (each {criterion, comparator, value}) make it a saved search, otherwise it
     * lists the members (Integer keys).
     */
    public int createCollection(String name, int type, int folderId, Vector criteria, Vector members) throws SQLException
    {
        // A folderId of 0 or less is stored as NULL, which isNameTaken then ignores.
        Vector rows = read("INSERT INTO collections (Name, Type, FolderId) VALUES (?, ?, ?) RETURNING CollectionId",
            new Object[] { name.trim(), new Integer(type), folderId > 0 ? new Integer(folderId) : null });
        int id = ((Integer) ((Object[]) rows.get(0))[0]).intValue();
        // The contents need the new id, so they are written only after the collection row exists.
        setContents(id, criteria, members);
        return id;
    }

    /** Renames a collection and replaces its criteria, or its members, with those given. */
    public void updateCollection(int id, String name, Vector criteria, Vector members) throws SQLException
    {
        update("UPDATE collections SET Name = ? WHERE CollectionId = ?", new Object[] { name.trim(), new Integer(id) });
        // Both criteria and members are cleared before setContents. This lets a collection switch
        // between saved search and member list, and leaves no old rows behind.
        update("DELETE FROM collectionCriteria WHERE CollectionId = ?", new Object[] { new Integer(id) });
        update("DELETE FROM collectionMembers WHERE CollectionId = ?", new Object[] { new Integer(id) });
        setContents(id, criteria, members);
    }

    private void setContents(int id, Vector criteria, Vector members) throws SQLException
    {
        // A null vector is skipped. Each criterion is a String array of criterion, comparator and
        // value, and its index becomes Position so the order is kept.
        for (int i = 0; criteria != null && i < criteria.size(); i++)
        {
            String[] row = (String[]) criteria.get(i);
            update("INSERT INTO collectionCriteria (CollectionId, Position, Criterion, Comparator, Value) VALUES (?, ?, ?, ?, ?)",
                new Object[] { new Integer(id), new Integer(i), row[0], row[1], row[2] });
        }
        // Each member element is stored as given, one row each, in vector order.
        for (int i = 0; members != null && i < members.size(); i++)
            update("INSERT INTO collectionMembers (CollectionId, MemberId) VALUES (?, ?)",
                new Object[] { new Integer(id), members.get(i) });
    }

    /** Sets whether a collection shows in the tree, shows status counts, and its default view. */
    public void setProperties(int id, boolean visible, boolean showStatus, String defaultView) throws SQLException
    {
        update("UPDATE collections SET Visible = ?, ShowStatus = ?, DefaultView = ? WHERE CollectionId = ?",
            new Object[] { new Boolean(visible), new Boolean(showStatus), defaultView, new Integer(id) });
    }

    /** The query that lists a collection's members: the collection's own. */
    public com.hp.mx.core.querymanager.Query createDynamicQuery(com.hp.mx.core.objectmodel.MxObjectID collectionId) throws SQLException
    {
        // Loads the Query stored under the key of the id.
        return com.hp.mx.core.querymanager.Query.load(collectionId.getKey());
    }

    /** The query of a group's systems: a collection holds no others, so the collection's own. */
    public com.hp.mx.core.querymanager.Query createDynamicAggregatedQuery(com.hp.mx.core.objectmodel.MxObjectID groupId) throws SQLException
    {
        // Gives the same answer as createDynamicQuery for the same id.
        return createDynamicQuery(groupId);
    }

    /** The collection of this id, or null. */
    public com.hp.mx.core.querymanager.Query getCollection(com.hp.mx.core.objectmodel.MxObjectID id) throws SQLException
    {
        return com.hp.mx.core.querymanager.Query.load(id.getKey());
    }
}
