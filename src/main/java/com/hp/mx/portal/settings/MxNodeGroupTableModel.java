package com.hp.mx.portal.settings;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The system groups, one a row: name, description and, for the report, the members.
 */
public class MxNodeGroupTableModel extends AbstractTableModel
{
    private Vector rows = new Vector();
    private String[] columns = new String[0];
    private boolean showMembers;

    public void setShowMembers(boolean showMembers)
    {
        this.showMembers = showMembers;
    }

    public synchronized void loadAllNodeGroups(MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        Vector data = MxSubjectRows.query("SELECT Name, Description, CollectionId FROM collections WHERE Type = 1"
            + " AND FolderId IS NOT NULL ORDER BY lower(Name)", null);
        Vector loaded = new Vector();
        for (int i = 0; i < data.size(); i++)
        {
            Object[] d = (Object[]) data.elementAt(i);
            String members = "";
            if (showMembers)
            {
                Vector names = MxGroupUI.getMemberNames(((Number) d[2]).longValue());
                for (int j = 0; j < names.size(); j++)
                    members += (j == 0 ? "" : ", ") + names.elementAt(j);
            }
            loaded.addElement(new Object[] { d[0], d[1] == null ? "" : d[1], members, d[2] });
        }
        rows = loaded;
        columns = showMembers
            ? new String[] { rb.getString("group.col.name"), rb.getString("group.col.description"), rb.getString("group.col.members") }
            : new String[] { rb.getString("group.col.name"), rb.getString("group.col.description") };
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

    public synchronized MxObjectID getObjectID(int row)
    {
        return new MxObjectID(new MxGUID(((Number) getValueAt(row, 3)).longValue()));
    }
}
