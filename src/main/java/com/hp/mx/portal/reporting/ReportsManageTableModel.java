/*
 * A DefaultTableModel whose cells can never be edited; clearData removes all rows by setting the
 * row count to zero.
 */
package com.hp.mx.portal.reporting;

import javax.swing.table.DefaultTableModel;

/**
 * The table of reports on the report manager page: one row per report.
 */
public class ReportsManageTableModel extends DefaultTableModel
{
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /** Removes every row. */
    public void clearData()
    {
        setRowCount(0);
    }
}
