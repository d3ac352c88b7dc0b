/*
 * Builds a table of authorizations from one shared query, narrowed by a WHERE clause for each kind
 * of filter. Every load method goes through load, which runs the query sorted by user name and
 * then toolbox, turns group cells into labelled text or links, and sets the rows under three
 * headings. Each row also carries the authorization id and the collection id in columns 3 and 4,
 * which getAuthId and getGroupKey read by row index.
 */
package com.hp.mx.portal.settings;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.TableModel;

import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxTableCellRenderer;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Authorizations, one a row: the user or user group, the toolbox and the system or system group;
 * all of them, or those of one user, toolbox, system or group.
 */
public class MxAuthTableModel extends MxRowsTableModel
{
    /**
     * The third column shows the device name when the authorization is on a system, and the
     * collection name otherwise. Both are left joins, so a row with either kind of target is kept.
     */
    private static final String SELECT = "SELECT a.UserName, b.Name, COALESCE(d.Name, c.Name), a.AuthId, a.CollectionId"
        + " FROM authorizations a JOIN toolboxes b ON b.ToolboxId = a.ToolboxId"
        + " LEFT JOIN devices d ON d.DeviceKey = a.DeviceKey LEFT JOIN collections c ON c.CollectionId = a.CollectionId";

    /**
     * true by default; when false, group cells are plain strings instead of GroupLink objects.
     */
    private boolean addUrlHref = true;

    /** Whether group names link to their members (not in printable reports). */
    public void setAddUrlHref(boolean addUrlHref)
    {
        this.addUrlHref = addUrlHref;
    }

    public void loadAllAuths(MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        load(SELECT, null, rb);
    }

    public void loadUserAuths(String user, MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        // A null user is searched as the empty string.
        load(SELECT + " WHERE a.UserName = ?", new Object[] { user == null ? "" : user }, rb);
    }

    public void loadToolBoxAuths(String toolbox, MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        // MxNodeUI.keyOf turns the toolbox text into a number, which is cast to int for the
        // parameter.
        load(SELECT + " WHERE a.ToolboxId = ?", new Object[] { new Integer((int) MxNodeUI.keyOf(toolbox)) }, rb);
    }

    /** The authorizations that reach a system: on it, or on a group it belongs to. */
    public void loadNodeAuths(String node, MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        Integer key = new Integer((int) MxNodeUI.keyOf(node));
        // A negative key loads an empty table through WHERE FALSE.
        if (key.intValue() < 0)
            load(SELECT + " WHERE FALSE", null, rb);
        else
            load(SELECT + " WHERE a.DeviceKey = ? OR c.AllMembers OR EXISTS (SELECT 1 FROM collectionMembers m"
                + " WHERE m.CollectionId = a.CollectionId AND m.MemberId = ?)", new Object[] { key, key }, rb);
    }

    public void loadAllNodeAuths(MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        load(SELECT + " WHERE a.DeviceKey IS NOT NULL", null, rb);
    }

    public void loadNodeGroupAuths(String group, MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        load(SELECT + " WHERE a.CollectionId = ?", new Object[] { new Integer((int) MxNodeUI.keyOf(group)) }, rb);
    }

    public void loadAllNodeGroupAuths(MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        load(SELECT + " WHERE a.CollectionId IS NOT NULL", null, rb);
    }

    /**
     * synchronized together with the getters, so a getter cannot run while load replaces the rows.
     */
    private synchronized void load(String sql, Object[] params, MxResourceBean rb) throws SQLException
    {
        // Every variant ends with the same ORDER BY, and lower() compares user names regardless of
        // case.
        Vector data = MxSubjectRows.query(sql + " ORDER BY lower(a.UserName), b.Name", params);
        for (int i = 0; i < data.size(); i++)
        {
            Object[] d = (Object[]) data.elementAt(i);
            // d[4], the collection id, is set only for authorizations on a group. Such cells get
            // the group label as a prefix: with prefix text P and name N the cell becomes "P N".
            if (d[4] != null)
                d[2] = addUrlHref ? new GroupLink(rb.getString("auth.group") + " " + d[2], d[4])
                    : (Object) (rb.getString("auth.group") + " " + d[2]);
        }
        // Only three headings are given. The ids in columns 3 and 4 are still read through
        // getValueAt below.
        setRows(data, new String[] { rb.getString("auth.col.user"), rb.getString("auth.col.toolbox"), rb.getString("auth.col.system") });
    }

    public synchronized long getAuthId(int row)
    {
        // Column 3 is AuthId. It is read as a Number, so any numeric type the driver returns
        // works.
        return ((Number) getValueAt(row, 3)).longValue();
    }

    /** The system group of a row's authorization, or -1 when it is on a system. */
    public synchronized long getGroupKey(int row)
    {
        Object key = getValueAt(row, 4);
        // Column 4 is null for an authorization on a single system, which gives -1.
        return key == null ? -1 : ((Number) key).longValue();
    }

    /** Whether the user of a row takes its rights from its groups: no user does. */
    public boolean getIsGroupBased(int row)
    {
        // Always false, whatever the row.
        return false;
    }

    /** A system group's cell: its name, a link that shows the group's members (showGroupMembers of the pages). */
    private static class GroupLink implements MxTableCellRenderer, java.io.Serializable
    {
        private final String label;
        private final Object key;

        GroupLink(String label, Object key)
        {
            this.label = label;
            this.key = key;
        }

        /**
         * The bare label, used wherever the cell is shown as text.
         */
        public String toString()
        {
            return label;
        }

        public String getCellHtml(TableModel model, int row, int column)
        {
            // The key is written into the script call unquoted, and the label is HTML-encoded.
            return "<a href=\"javascript:showGroupMembers(" + key + ")\">" + MxHtmlUtil.encodeHtmlEntities(label) + "</a>";
        }

        public String getHeaderHtml(TableModel model, int column)
        {
            // null: this renderer draws no header.
            return null;
        }

        public String getGridCellHtml(TableModel model, int row)
        {
            // Grid cells show the label without the link.
            return toString();
        }
    }
}
