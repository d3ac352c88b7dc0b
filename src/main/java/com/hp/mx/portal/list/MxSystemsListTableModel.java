package com.hp.mx.portal.list;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.hp.mx.html.table.MxDefaultTableSelectionModel;

/**
 * The rows of a systems or events list: each row's key (DeviceKey or NoticeId) and the values of
 * its columns. Each model has an id by which the list's actions find it and its selection.
 */
public class MxSystemsListTableModel extends AbstractTableModel
{
    private static Hashtable models = new Hashtable();
    private static int lastModelId;

    private final int modelId;
    private final String[] columnNames;
    private Vector keys = new Vector();
    private Vector rows = new Vector();
    private MxDefaultTableSelectionModel selection;

    public MxSystemsListTableModel(String[] columnNames)
    {
        synchronized (MxSystemsListTableModel.class)
        {
            modelId = ++lastModelId;
        }
        this.columnNames = columnNames;
        models.put(new Integer(modelId), this);
    }

    public static MxSystemsListTableModel getModel(Integer modelId)
    {
        return (modelId == null) ? null : (MxSystemsListTableModel) models.get(modelId);
    }

    /** Drops a model whose list is gone from the models that the list's actions find by id. */
    static void removeModel(MxSystemsListTableModel model)
    {
        if (model != null)
            models.remove(new Integer(model.modelId));
    }

    public int getModelId()
    {
        return modelId;
    }

    void setSelectionModel(MxDefaultTableSelectionModel selection)
    {
        this.selection = selection;
    }

    synchronized void setRows(Vector keys, Vector rows)
    {
        this.keys = keys;
        this.rows = rows;
        fireTableDataChanged();
    }

    public synchronized int getKey(int row)
    {
        return ((Integer) keys.elementAt(row)).intValue();
    }

    /** The keys of the selected rows. */
    public synchronized int[] getSelectedKeys()
    {
        int[] rowsSel = (selection == null) ? new int[0] : selection.getSelectedIndices();
        Vector v = new Vector();
        for (int i = 0; i < rowsSel.length; i++)
            if (rowsSel[i] < keys.size())
                v.add(keys.elementAt(rowsSel[i]));
        int[] k = new int[v.size()];
        for (int i = 0; i < k.length; i++)
            k[i] = ((Integer) v.elementAt(i)).intValue();
        return k;
    }

    public synchronized int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    public synchronized Object getValueAt(int row, int column)
    {
        return ((Object[]) rows.elementAt(row))[column];
    }
}
