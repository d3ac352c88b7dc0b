/*
 * A read-only Swing table model listing node snapshots, one row per snapshot: the host, the
 * collection time formatted for the given locale and time zone, and "#" followed by the snapshot's
 * id. Row i always stands for element i of the list given to initTable, and getSelectedSnapshot
 * relies on that to map row numbers back to snapshots.
 */
package com.hp.mx.html.core;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.hp.mx.core.tools.comparison.MxNodeSnapshot;
import com.hp.mx.portal.ui.MxDateAndTime;

/**
 * The table of snapshots to compare: system, time of collection and description.
 */
public class MxSnapshotTable extends DefaultTableModel
{
    private List snapshots = new Vector();

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    public void initTable(List snapshots, String hostTitle, String timeTitle, String descriptionTitle, Locale locale,
                          TimeZone timeZone)
    {
        // A null list counts as empty; any other list is kept by reference.
        this.snapshots = (snapshots == null) ? new Vector() : snapshots;
        setColumnIdentifiers(new Object[] { hostTitle, timeTitle, descriptionTitle });
        // Drops the rows of an earlier call, so calling initTable again replaces the contents
        // instead of appending.
        setRowCount(0);
        for (int i = 0; i < this.snapshots.size(); i++)
        {
            MxNodeSnapshot s = (MxNodeSnapshot) this.snapshots.get(i);
            addRow(new Object[] { s.getHostName(),
                new MxDateAndTime(locale, timeZone, s.getCollectionTime()).getDateTimeStringSIMFormat(),
                "#" + s.getSnapshotLUID() });
        }
    }

    /** The snapshots of the selected rows. */
    public List getSelectedSnapshot(int[] rows)
    {
        Vector selected = new Vector();
        for (int i = 0; i < rows.length; i++)
            if (rows[i] < snapshots.size())
                selected.add(snapshots.get(rows[i]));
        return selected;
    }
}
