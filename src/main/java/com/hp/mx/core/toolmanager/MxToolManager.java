/*
 * Gives one shared instance that counts the rows of tools and lists them as MxObject entries. Each
 * entry's first column is its 1-based position in name order from row_number, not a stored key, so
 * it shifts when tools are added or removed.
 */
package com.hp.mx.core.toolmanager;

import java.sql.SQLException;
import java.util.List;

import com.hp.mx.core.objectmodel.MxObject;

/**
 * The tools (table tools).
 */
public class MxToolManager
{
    private static final MxToolManager defaultManager = new MxToolManager();

    public static MxToolManager getDefaultManager()
    {
        return defaultManager;
    }

    public int getObjectCount() throws SQLException
    {
        return MxObject.count("tools");
    }

    /** The objects, as MxObject. */
    public List listObjects() throws SQLException
    {
        return MxObject.list("SELECT row_number() OVER (ORDER BY Name), Name FROM tools ORDER BY Name");
    }
}
