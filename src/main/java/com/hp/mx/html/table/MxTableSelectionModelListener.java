/*
 * A callback invoked once per change, after the selection model has updated its bits.
 */
package com.hp.mx.html.table;

/**
 * Told of each change to a table's selection: the data model's row, or
 * MxTableSortingModel.ID_SELECTOR when all rows change at once.
 */
public interface MxTableSelectionModelListener
{
    void selectionChanged(MxDefaultTableSelectionModel model, int iRow, boolean bSelected);
}
