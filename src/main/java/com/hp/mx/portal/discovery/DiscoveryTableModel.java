/*
 * Shows the rows returned by AutoDiscoveryBean.readTasks as a six-column table. Each row is an
 * Object[] of the discoveryTasks columns, and getValueAt picks and formats the indexes each column
 * needs. load must run before column names or values are asked for, because it sets the bundle
 * those use.
 */
package com.hp.mx.portal.discovery;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.hp.mx.portal.res.MxResourceBean;

/**
 * The automatic discovery tasks as a table: name, state, schedule, addresses, last run and what
 * it found.
 */
public class DiscoveryTableModel extends AbstractTableModel
{
    private static final String[] COLUMNS = { "name", "state", "schedule", "addresses", "lastRun", "result" };
    /**
     * Indexed by interval type code, like the timer's unit table. Codes 0 and 4 give an empty
     * unit, so the key becomes just "auto.table.unit.".
     */
    private static final String[] UNITS = { "", "minutes", "hours", "days", "", "weeks", "months" };

    private Vector rows = new Vector();
    private MxResourceBean rb;

    void load(MxResourceBean rb)
    {
        this.rb = rb;
        rows = AutoDiscoveryBean.readTasks(null, null);
        fireTableDataChanged();
    }

    /** The row of discoveryTasks shown at a row. */
    Object[] getTask(int row)
    {
        // An index past the rows gives null; the task list manager relies on this to report a lost
        // selection.
        return row < rows.size() ? (Object[]) rows.elementAt(row) : null;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    public String getColumnName(int column)
    {
        return rb.getString("auto.table.col." + COLUMNS[column]);
    }

    public Object getValueAt(int row, int column)
    {
        Object[] task = (Object[]) rows.elementAt(row);
        switch (column)
        {
            case 0:
                return task[1];
            case 1:
                // A running task shows as running whatever its enabled flag is.
                if (Boolean.TRUE.equals(task[11]))
                    return rb.getString("auto.table.running");
                return rb.getString(Boolean.TRUE.equals(task[2]) ? "auto.table.enabled" : "auto.table.disabled");
            case 2:
                // For example, interval 3 with type 2 shows "3 " followed by the
                // "auto.table.unit.hours" string.
                return task[5] + " " + rb.getString("auto.table.unit." + UNITS[((Integer) task[6]).intValue()]);
            case 3:
                // Ranges are kept one per line; the newlines become spaces so the cell stays on
                // one line.
                return ((String) task[3]).replace('\n', ' ');
            case 4:
                // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f..., so the first 16 characters
                // keep the date and minutes only.
                return task[10] == null ? "" : task[10].toString().substring(0, 16);
            default:
                // Every column index from 5 up shows the result, or "" when it is null.
                return task[12] == null ? "" : task[12];
        }
    }
}
