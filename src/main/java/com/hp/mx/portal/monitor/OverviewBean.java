/*
 * Writes HTML table rows that count systems, or the events not yet cleared on them, by status and
 * by kind of system. Both public methods pass a grouped SQL query and an order of status rows to
 * display. display folds the result into a 7 by 7 grid and writes one row per listed status, then
 * a totals row. initialize must run first, because the row labels come from the Overview bundle.
 */
package com.hp.mx.portal.monitor;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The systems overview: systems, and the events not cleared on them, counted by status (rows)
 * and kind of system (columns: servers, clusters, clients, networking, printers, other, total),
 * the kind read from devices.ProductTypeStr.
 */
public class OverviewBean
{
    /** The kind column of a product type, as SQL. */
    public static final String KIND = "CASE lower(COALESCE(d.ProductTypeStr, ''))"
        + " WHEN 'server' THEN 0 WHEN 'cluster' THEN 1 WHEN 'desktop' THEN 2 WHEN 'workstation' THEN 2"
        + " WHEN 'portable' THEN 2 WHEN 'switch' THEN 3 WHEN 'router' THEN 3 WHEN 'hub' THEN 3"
        + " WHEN 'printer' THEN 4 ELSE 5 END";
    /**
     * Status rows for systems, shown from 5 down to 0; only the event table also lists status 6.
     */
    private static final int[] ROWS = { 5, 4, 3, 2, 1, 0 };

    private ResourceBundle bundle;

    public void initialize(MxLoginBean loginBean)
    {
        bundle = ResourceBundle.getBundle("Overview", loginBean.getLocale());
    }

    public void displayDvcOverviewTable(Writer out) throws IOException
    {
        // Grouping by the status and kind columns gives one count for each pair that occurs.
        display(out, "SELECT d.OverallStatus, " + KIND + ", COUNT(*) FROM devices d GROUP BY 1, 2", ROWS);
    }

    public void displayEvntOverviewTable(Writer out) throws IOException
    {
        // Notices in state 2 are left out, and status 6 is shown between 1 and 0.
        display(out, "SELECT n.Severity, " + KIND + ", COUNT(*) FROM notices n JOIN devices d ON d.DeviceKey = n.DeviceKey"
            + " WHERE n.State <> 2 GROUP BY 1, 2", new int[] { 5, 4, 3, 2, 1, 6, 0 });
    }

    /* One row per status of counts per kind and their total, and a row of totals. */
    private void display(Writer out, String sql, int[] rows) throws IOException
    {
        // The first index is the status and the second is the kind, 0 to 5, with 6 as the row
        // total; a status or kind above 6 would fall outside the grid and throw
        // ArrayIndexOutOfBoundsException.
        int[][] counts = new int[7][7];
        try
        {
            Vector result = new MxCollectionClient().read(sql, new Object[0]);
            for (int i = 0; i < result.size(); i++)
            {
                Object[] row = (Object[]) result.get(i);
                int status = ((Integer) row[0]).intValue();
                int kind = ((Integer) row[1]).intValue();
                // Read through Number so the count works whether the driver returns it as Integer
                // or Long.
                int n = ((Number) row[2]).intValue();
                // Example: 3 servers with status 5 arrive as (5, 0, 3) and add 3 to counts[5][0]
                // and to counts[5][6].
                counts[status][kind] += n;
                counts[status][6] += n;
            }
        }
        catch (SQLException e)
        {
            // Rethrown as IOException carrying only the text, so callers handle a single exception
            // type.
            throw new IOException(e.toString());
        }
        int[] totals = new int[7];
        for (int r = 0; r < rows.length; r++)
        {
            out.write("<tr><td class=\"mxtable-cell\">" + bundle.getString("status." + rows[r]) + "</td>");
            for (int k = 0; k < 7; k++)
            {
                // Totals add only the statuses in rows, so each total matches the rows on the
                // page.
                totals[k] += counts[rows[r]][k];
                // The total column, index 6, is shown in bold.
                out.write("<td class=\"mxtable-cell mxtable-number\">" + (k == 6 ? "<b>" + counts[rows[r]][k] + "</b>"
                    : String.valueOf(counts[rows[r]][k])) + "</td>");
            }
            out.write("</tr>\n");
        }
        out.write("<tr><td class=\"mxtable-cell\"><b>" + bundle.getString("table.label.total") + "</b></td>");
        for (int k = 0; k < 7; k++)
            out.write("<td class=\"mxtable-cell mxtable-number\"><b>" + totals[k] + "</b></td>");
        out.write("</tr>\n");
    }
}
