/*
 * Describes one report table: its id, name, FROM clause, secured flag and list of items.
 */
package com.hp.mx.core.reportmanager;

import java.util.Vector;

/**
 * A report category: one table of a report, over the systems or their events, and its items.
 */
public class MxCategory
{
    private int categoryId;
    private String name;
    /**
     * Used as SQL text, so it must be a valid table list for the report's query.
     */
    private String fromSql;
    private boolean secured;
    /**
     * Starts empty; getItems returns this live vector, so callers add the items to it directly.
     */
    private Vector items = new Vector();

    public MxCategory(int categoryId, String name, String fromSql, boolean secured)
    {
        this.categoryId = categoryId;
        this.name = name;
        this.fromSql = fromSql;
        this.secured = secured;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public String getNameString()
    {
        return name;
    }

    /** The tables the category's rows come from (the FROM clause). */
    public String getFromSql()
    {
        return fromSql;
    }

    /** Whether only users with the secured-data privilege see it. */
    public boolean isSecured()
    {
        return secured;
    }

    /** Its items (MxItem), in item order. */
    public Vector getItems()
    {
        return items;
    }
}
