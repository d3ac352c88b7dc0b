/*
 * A DefaultTableModel whose cells can never be edited; clearData drops every row while keeping the
 * column identifiers.
 */
package com.hp.mx.portal.actiononevents;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of a table of the automatic event handling pages: tasks, jobs or job results.
 */
public class ActionOnEventsTableModel extends DefaultTableModel
{
    public void clearData()
    {
        setRowCount(0);
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
