/*
 * Supplies the toolbox pages with the tool categories as option elements and with each category's
 * tools in the same text|name:category*… string that MxToolBoxUI keeps in toolsAddList. Both read
 * the tools table; categories are sorted, and tools sorted by name without regard to case.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The tools as the toolbox pages offer them, by category.
 */
public class MxToolUI
{
    /** Writes the tool categories as options; an option's value is its index. */
    public void ListToolCategories(MxLoginBean loginBean, Writer out) throws IOException, SQLException
    {
        // DISTINCT with ORDER BY fixes the order, so an option's index picks the same category
        // each time the list is built, as long as the table does not change.
        Vector rows = MxSubjectRows.query("SELECT DISTINCT Category FROM tools ORDER BY Category", null);
        for (int i = 0; i < rows.size(); i++)
            out.write("<option value=\"" + i + "\">" + MxHtmlUtil.encodeHtmlEntities((String) ((Object[]) rows.elementAt(i))[0]) + "</option>\n");
    }

    /** The tools of a category as text|name:category*... */
    public String getToolsForCategory(String category) throws SQLException
    {
        // Takes the category text itself, not the option index that ListToolCategories writes as
        // value.
        Vector rows = MxSubjectRows.query("SELECT Name, Category FROM tools WHERE Category = ? ORDER BY lower(Name)", new Object[] { category });
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.elementAt(i);
            // The first entry has no leading '*'; with no matching tools the result is empty.
            sb.append(i == 0 ? "" : "*").append(row[0]).append("|").append(row[0]).append(":").append(row[1]);
        }
        return sb.toString();
    }
}
