/*
 * Renders one header row and then one row per String[] in the list, escaping the headers and
 * inserting the cells as raw HTML. The default bundle comes from MxTableView.BUNDLE for the locale
 * and can be replaced; it is read only for the empty-table text.
 */
package com.hp.mx.html.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * A plain table of the system pages: text headers, then rows of HTML cells; a table of no rows
 * says so (key table.empty of its bundle).
 */
public class GUIDOTable
{
    protected Locale locale;
    protected ResourceBundle bundle;
    protected String[] headers = new String[0];
    protected List rows = new ArrayList();

    public GUIDOTable()
    {
        this(Locale.getDefault());
    }

    public GUIDOTable(Locale locale)
    {
        this.locale = locale;
        bundle = ResourceBundle.getBundle(MxTableView.BUNDLE, locale);
    }

    public void setResourceBundle(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }

    public void setHeaders(String[] headers)
    {
        this.headers = headers;
    }

    /** The rows, each a String[] of HTML cells. */
    public void setRows(List rows)
    {
        this.rows = rows;
    }

    public String getHTML()
    {
        // The header row is written even when there are no headers, as an empty row.
        StringBuffer sb = new StringBuffer("<table class=\"mxtable\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n<tr>");
        for (int i = 0; i < headers.length; i++)
            sb.append("<th class=\"mxtable-header\" align=\"left\">").append(MxHtmlUtil.encodeHtmlEntities(headers[i])).append("</th>");
        sb.append("</tr>\n");
        // The empty-table message spans every header column, and at least one column when there
        // are no headers.
        if (rows.size() == 0)
            sb.append("<tr><td colspan=\"" + Math.max(1, headers.length) + "\">")
              .append(MxHtmlUtil.encodeHtmlEntities(bundle.getString("table.empty"))).append("</td></tr>\n");
        for (int i = 0; i < rows.size(); i++)
        {
            sb.append("<tr>");
            appendCells(sb, i);
            sb.append("</tr>\n");
        }
        sb.append("</table>\n");
        return sb.toString();
    }

    /** The cells of a row; a row shorter than the headers spans the rest with its last cell. */
    protected void appendCells(StringBuffer sb, int row)
    {
        String[] cells = (String[]) rows.get(row);
        for (int j = 0; j < cells.length; j++)
        {
            // Only the last cell of a short row widens: with four headers and two cells, cell 0
            // spans 1 and cell 1 spans 4 - 1 = 3. A row longer than the headers is written in
            // full.
            int span = (j == cells.length - 1 && cells.length < headers.length) ? headers.length - j : 1;
            // A null cell prints as nothing.
            sb.append((span > 1) ? "<td colspan=\"" + span + "\">" : "<td>").append((cells[j] == null) ? "" : cells[j]).append("</td>");
        }
    }
}
