/*
 * Builds a string of HTML table markup with several label and value pairs per row; getHTML walks
 * the map once and opens and closes rows by counting entries. Labels are escaped and get a colon,
 * while values are inserted as given.
 */
package com.hp.mx.html.table;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * A table of labelled values, in the given number of label and value column pairs; each label
 * is text, each value HTML.
 */
public class AttributeValueTable
{
    private Locale locale;
    private int columns;
    private Map items;

    public AttributeValueTable()
    {
        this(Locale.getDefault(), 1);
    }

    public AttributeValueTable(Locale locale, int columns)
    {
        this.locale = locale;
        // A column count below one is raised to one, which also keeps the modulo in getHTML from
        // dividing by zero.
        this.columns = (columns < 1) ? 1 : columns;
    }

    /** The rows, label to value, in the map's order. */
    public void setItems(Map items)
    {
        this.items = items;
    }

    public String getHTML()
    {
        StringBuffer sb = new StringBuffer("<table class=\"attributeValueTable\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n");
        if (items != null)
        {
            int n = 0;
            for (Iterator it = items.entrySet().iterator(); it.hasNext(); n++)
            {
                Map.Entry entry = (Map.Entry) it.next();
                // A row opens on every columns-th entry and closes after the row's last pair or
                // after the last entry. With columns 2 and three entries, row one holds entries 0
                // and 1 and row two only entry 2, with no filler cells.
                if (n % columns == 0)
                    sb.append("<tr>");
                sb.append("<td class=\"attributeLabel\" valign=\"top\">")
                  .append(MxHtmlUtil.encodeHtmlEntities(String.valueOf(entry.getKey())))
                  .append(":</td><td class=\"attributeValue\" valign=\"top\">")
                  .append((entry.getValue() == null) ? "" : entry.getValue().toString())
                  .append("</td>");
                if (n % columns == columns - 1 || !it.hasNext())
                    sb.append("</tr>\n");
            }
        }
        sb.append("</table>\n");
        return sb.toString();
    }
}
