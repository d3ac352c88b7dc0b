/*
 * Loads every system group filed in a folder as a table row, sorted by name ignoring case, adding
 * a member names column when showMembers is set before loading. Each row also carries the
 * CollectionId past the visible columns, which getObjectID turns into an object id for the delete
 * code in MxGroupUI.
 */
package com.hp.mx.portal.settings;

import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The system groups, one a row: name, description and, for the report, the members.
 */
public class MxNodeGroupTableModel extends MxRowsTableModel
{
    /**
     * Must be set before loadAllNodeGroups; it decides both the member lookups and the number of
     * columns.
     */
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
            // Member names are looked up only when shown, since each group costs a query per
            // member.
            String members = showMembers ? join(MxGroupUI.getMemberNames(((Number) d[2]).longValue()), ", ") : "";
            // Rows are always name, description, members, id, so the id stays at index 3 even when
            // only two columns are shown.
            loaded.addElement(new Object[] { d[0], d[1] == null ? "" : d[1], members, d[2] });
        }
        setRows(loaded, showMembers
            ? new String[] { rb.getString("group.col.name"), rb.getString("group.col.description"), rb.getString("group.col.members") }
            : new String[] { rb.getString("group.col.name"), rb.getString("group.col.description") });
    }

    public synchronized MxObjectID getObjectID(int row)
    {
        // Reads the CollectionId kept at index 3, outside the visible columns.
        return new MxObjectID(new MxGUID(((Number) getValueAt(row, 3)).longValue()));
    }
}
