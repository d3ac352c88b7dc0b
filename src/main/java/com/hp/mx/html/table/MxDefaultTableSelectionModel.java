/*
 * Keeps the selected rows as set bits indexed by data-model row, and tells the registered
 * listeners after each change. Each change updates the bits under the object's lock and calls the
 * listeners only after the lock is released. In single-selection mode, selecting a row first
 * clears all the others.
 */
package com.hp.mx.html.table;

import java.util.BitSet;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * The selected rows of a table, by the data model's row index, so that a selection stays put
 * across pages, sorting and requests. The mode is one of ListSelectionModel's (multiple by
 * default).
 */
public class MxDefaultTableSelectionModel
{
    private int mode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    private BitSet selected = new BitSet();
    private Vector listeners = new Vector();

    public void setSelectionMode(int mode)
    {
        this.mode = mode;
    }

    public boolean isSingleSelection()
    {
        return mode == ListSelectionModel.SINGLE_SELECTION;
    }

    public synchronized boolean isSelectedIndex(int row)
    {
        return selected.get(row);
    }

    public synchronized int[] getSelectedIndices()
    {
        int[] rows = new int[selected.cardinality()];
        int n = 0;
        // Walks the set bits upward, so the indices come out sorted: with bits 5 and 2 set, the
        // result is {2, 5}.
        for (int i = selected.nextSetBit(0); i >= 0; i = selected.nextSetBit(i + 1))
            rows[n++] = i;
        return rows;
    }

    public void setSelectedIndex(int row, boolean bSelected)
    {
        synchronized (this)
        {
            // Deselecting in single mode clears only that row. BitSet.set throws
            // IndexOutOfBoundsException for a negative row.
            if (bSelected && isSingleSelection())
                selected.clear();
            selected.set(row, bSelected);
        }
        // Listeners run on the caller's thread outside the lock, so the lock is not held while
        // their code runs.
        fireSelectionChanged(row, bSelected);
    }

    /** Selects or clears a row as setSelectedIndex does; pages call it after refilling their table. */
    public void setSelectedIndexShim(int row, boolean bSelected)
    {
        setSelectedIndex(row, bSelected);
    }

    /** Clears every row, or selects every row up to the last one selected. */
    public void setAllIndicesSelected(boolean bSelected)
    {
        if (!bSelected)
            clearSelection();
        else
        {
            synchronized (this)
            {
                selected.set(0, selected.length());
            }
            // Listeners get ID_SELECTOR instead of a single row, as they do from clearSelection.
            fireSelectionChanged(MxTableSortingModel.ID_SELECTOR, true);
        }
    }

    public void clearSelection()
    {
        synchronized (this)
        {
            selected.clear();
        }
        fireSelectionChanged(MxTableSortingModel.ID_SELECTOR, false);
    }

    public void addSelectionModelListener(MxTableSelectionModelListener listener)
    {
        // Duplicates are not checked, so a listener added twice is called twice.
        listeners.addElement(listener);
    }

    protected void fireSelectionChanged(int row, boolean bSelected)
    {
        for (int i = 0; i < listeners.size(); i++)
            ((MxTableSelectionModelListener) listeners.elementAt(i)).selectionChanged(this, row, bSelected);
    }
}
