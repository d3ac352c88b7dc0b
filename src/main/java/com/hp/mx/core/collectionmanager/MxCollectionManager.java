/*
 * Keeps one shared instance that counts and lists the collection folders, leaving the SQL work on
 * the collectionFolders table to the MxObject helpers.
 */
package com.hp.mx.core.collectionmanager;

import java.sql.SQLException;
import java.util.List;

import com.hp.mx.core.objectmodel.MxObject;

/**
 * The folders of collections (table collectionFolders).
 */
public class MxCollectionManager
{
    private static final MxCollectionManager defaultManager = new MxCollectionManager();

    public static MxCollectionManager getDefaultCollectionManager()
    {
        return defaultManager;
    }

    public int getObjectCount() throws SQLException
    {
        return MxObject.count("collectionFolders");
    }

    /** The objects, as MxObject. */
    public List listObjects() throws SQLException
    {
        // Folders come back sorted by name, and each row's FolderId and Name make one MxObject.
        return MxObject.list("SELECT FolderId, Name FROM collectionFolders ORDER BY Name");
    }
}
