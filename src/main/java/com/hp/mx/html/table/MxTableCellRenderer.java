/*
 * A callback that a sorting model consults for a column's cells, a column's header or each grid
 * item. The string it returns is written into the page unescaped.
 */
package com.hp.mx.html.table;

import javax.swing.table.TableModel;

/**
 * Writes the HTML of a table's cells in place of their plain values. Rows and columns are the
 * data model's.
 */
public interface MxTableCellRenderer
{
    String getCellHtml(TableModel model, int row, int column);

    String getHeaderHtml(TableModel model, int column);

    /** One item of the grid view. */
    String getGridCellHtml(TableModel model, int row);
}
