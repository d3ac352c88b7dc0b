/*
 * Holds one report item as fixed values set once by its constructor: its id, the id of the
 * category it belongs to, its display name and the SQL text of its column.
 */
package com.hp.mx.core.reportmanager;

/**
 * A report item: one column of a report category, with the SQL expression of its value.
 */
public class MxItem
{
    private int itemId;
    private int categoryId;
    private String name;
    private String columnSql;

    public MxItem(int itemId, int categoryId, String name, String columnSql)
    {
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.name = name;
        this.columnSql = columnSql;
    }

    public int getItemId()
    {
        return itemId;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public String getNameString()
    {
        return name;
    }

    public String getColumnSql()
    {
        return columnSql;
    }
}
