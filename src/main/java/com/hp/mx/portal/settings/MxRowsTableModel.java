/*
 * Keeps the loaded rows and column titles for subclasses, which swap both at once through setRows.
 * The column count comes from the titles alone, so values stored after them in a row stay out of
 * the table.
 */
package com.hp.mx.portal.settings;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A table of the rows last loaded, each an Object[] that may hold more values (ids, flags) after
 * the columns shown.
 */
public abstract class MxRowsTableModel extends AbstractTableModel
{
    private Vector rows = new Vector();
    private String[] columns = new String[0];

    /**
     * Replaces rows and titles together and signals a structure change, since the set of columns
     * may differ from the last load.
     */
    protected synchronized void setRows(Vector rows, String[] columns)
    {
        this.rows = rows;
        this.columns = columns;
        fireTableStructureChanged();
    }

    public synchronized int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columns.length;
    }

    public String getColumnName(int column)
    {
        return columns[column];
    }

    public synchronized Object getValueAt(int row, int column)
    {
        return ((Object[]) rows.elementAt(row))[column];
    }

    /** The values of v, separated by separator. */
    static String join(Vector v, String separator)
    {
        // The values [a, b] with ", " give "a, b"; an empty vector gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++)
            sb.append(i == 0 ? "" : separator).append(v.elementAt(i));
        return sb.toString();
    }
}
