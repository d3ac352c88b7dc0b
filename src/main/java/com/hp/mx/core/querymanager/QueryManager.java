/*
 * Gives one shared access point for counting and listing stored collections by id and name,
 * delegating the reads to MxObject.
 */
package com.hp.mx.core.querymanager;

import java.sql.SQLException;
import java.util.List;

import com.hp.mx.core.objectmodel.MxObject;

/**
 * The saved queries (collections) of systems and events (table collections).
 */
public class QueryManager
{
    /**
     * Created when the class loads; every caller gets the same instance.
     */
    private static final QueryManager defaultManager = new QueryManager();

    public static QueryManager getDefaultManager()
    {
        return defaultManager;
    }

    public int getObjectCount() throws SQLException
    {
        return MxObject.count("collections");
    }

    /** The objects, as MxObject. */
    public List listObjects() throws SQLException
    {
        // Sorted by name for listing.
        return MxObject.list("SELECT CollectionId, Name FROM collections ORDER BY Name");
    }

    /** Queries made for a moment and not saved: the server keeps none, every query is saved. */
    public int getDynamicQueryCount()
    {
        // Fixed at zero, since no unsaved queries are ever kept.
        return 0;
    }
}
