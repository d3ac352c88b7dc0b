/*
 * Keeps a permutation that maps each sorted position to a data-model row. sort() rebuilds it from
 * the data model, and every row lookup goes through it. The row count and the mapping reflect the
 * last sort, so rows added to the model show up only after the next sort(), which MxTableView runs
 * before each write. Column order, hidden columns and renderers do not depend on sorting and are
 * always keyed by data-model column.
 */
package com.hp.mx.html.table;

import java.text.Collator;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.table.TableModel;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Shows a data model's rows sorted by one column, either way, and its columns in a chosen order
 * with some hidden. Columns are always the data model's; renderers may replace a column's cells
 * or header, or the items of the grid view.
 */
public class MxTableSortingModel
{
    /** The row index that stands for all rows of a table at once. */
    public static final int ID_SELECTOR = 91787367;

    private TableModel model;
    private int[] rows = new int[0];
    private int[] columnOrder;
    private BitSet hidden = new BitSet();
    /**
     * -1 means no sort column, and sort() then keeps the data model's order.
     */
    private int sortColumn = -1;
    private boolean ascending = true;
    private Hashtable renderers = new Hashtable();
    private Hashtable headerRenderers = new Hashtable();
    private MxTableCellRenderer gridRenderer;
    private Locale locale = Locale.getDefault();

    public MxTableSortingModel(TableModel model)
    {
        this.model = model;
    }

    public TableModel getModel()
    {
        return model;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public void sortTable(int column, boolean ascending)
    {
        sortColumn = column;
        this.ascending = ascending;
        sort();
    }

    /** Sorts by the column the other way round; by a column not sorted on yet, ascending. */
    public void flipSortOrder(int column)
    {
        // After sorting column 2 ascending, flipSortOrder(2) sorts it descending, while
        // flipSortOrder(3) sorts column 3 ascending.
        sortTable(column, column == sortColumn ? !ascending : true);
    }

    public int getSortColumn()
    {
        return sortColumn;
    }

    public boolean isAscending()
    {
        return ascending;
    }

    /** Takes the data model's rows anew, in sorted order. */
    public synchronized void sort()
    {
        int n = model.getRowCount();
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++)
            order[i] = new Integer(i);
        // An out-of-range column is treated like -1, so the order stays the data model's.
        if (sortColumn >= 0 && sortColumn < model.getColumnCount())
        {
            final Collator collator = Collator.getInstance(locale);
            // Arrays.sort on objects is stable, so rows with equal keys keep their data-model
            // order.
            Arrays.sort(order, new Comparator()
            {
                public int compare(Object a, Object b)
                {
                    Object va = model.getValueAt(((Integer) a).intValue(), sortColumn);
                    Object vb = model.getValueAt(((Integer) b).intValue(), sortColumn);
                    int c;
                    // Nulls come first when ascending, because a null scores 0 and a value scores
                    // 1: null against "x" gives -1. Descending negates the result and puts nulls
                    // last.
                    if (va == null || vb == null)
                        c = (va == null ? 0 : 1) - (vb == null ? 0 : 1);
                    else if (va instanceof Comparable && va.getClass() == vb.getClass() && !(va instanceof String))
                        c = ((Comparable) va).compareTo(vb);
                    else
                        c = collator.compare(va.toString(), vb.toString());
                    return ascending ? c : -c;
                }
            });
        }
        // The array is replaced only after sorting, inside the lock, so a reader sees either the
        // old order or the new one.
        rows = new int[n];
        for (int i = 0; i < n; i++)
            rows[i] = order[i].intValue();
    }

    /** The number of rows at the last sort. */
    public synchronized int getRowCount()
    {
        return rows.length;
    }

    /** The data model's row shown at a sorted position. */
    public synchronized int getModelRow(int row)
    {
        // Throws ArrayIndexOutOfBoundsException for a position outside the count of the last sort.
        return rows[row];
    }

    public void setColumnOrder(int[] columns)
    {
        columnOrder = columns;
    }

    public void setHiddenColumn(int column)
    {
        hidden.set(column);
    }

    /** The data model's columns that are shown, in their order. */
    public int[] getVisibleColumns()
    {
        // Without a column order every data-model column is listed in order; hidden columns are
        // skipped either way. With order {2, 0, 1} and column 0 hidden, the result is {2, 1}.
        int n = columnOrder != null ? columnOrder.length : model.getColumnCount();
        int[] columns = new int[n];
        int k = 0;
        for (int i = 0; i < n; i++)
        {
            int c = columnOrder != null ? columnOrder[i] : i;
            if (!hidden.get(c))
                columns[k++] = c;
        }
        int[] visible = new int[k];
        System.arraycopy(columns, 0, visible, 0, k);
        return visible;
    }

    public void setColumnRenderer(int column, MxTableCellRenderer renderer)
    {
        renderers.put(new Integer(column), renderer);
    }

    public void setColumnHeaderRenderer(int column, MxTableCellRenderer renderer)
    {
        headerRenderers.put(new Integer(column), renderer);
    }

    public void setGridRenderer(MxTableCellRenderer renderer)
    {
        gridRenderer = renderer;
    }

    public String getCellHtml(int row, int column)
    {
        // A column renderer wins over the value. A value that itself implements
        // MxTableCellRenderer renders itself, and anything else becomes escaped text, with null as
        // empty.
        MxTableCellRenderer r = (MxTableCellRenderer) renderers.get(new Integer(column));
        if (r != null)
            return r.getCellHtml(model, row, column);
        Object value = model.getValueAt(row, column);
        if (value instanceof MxTableCellRenderer)
            return ((MxTableCellRenderer) value).getCellHtml(model, row, column);
        return value == null ? "" : MxHtmlUtil.encodeHtmlEntities(value.toString());
    }

    public String getHeaderHtml(int column)
    {
        MxTableCellRenderer r = (MxTableCellRenderer) headerRenderers.get(new Integer(column));
        if (r != null)
            return r.getHeaderHtml(model, column);
        return MxHtmlUtil.encodeHtmlEntities(model.getColumnName(column));
    }

    /** One item of the grid view: by the grid renderer, else the first shown column. */
    public String getGridCellHtml(int row)
    {
        if (gridRenderer != null)
            return gridRenderer.getGridCellHtml(model, row);
        int[] columns = getVisibleColumns();
        return columns.length > 0 ? getCellHtml(row, columns[0]) : "";
    }
}
