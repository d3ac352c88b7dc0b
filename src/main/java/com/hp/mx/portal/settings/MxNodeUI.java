/*
 * Writes the managed systems as select options or check boxes, and turns node:K and group:K ids
 * back into keys and names. keyOf is the one id parser used by the group and authorization code,
 * and writeItem is shared with the group list so both lists render alike.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The managed systems as the authorization and group pages list them. A system's id in a list is
 * node:DeviceKey, a system group's group:CollectionId.
 */
public class MxNodeUI
{
    /**
     * List modes; any mode other than LIST_MODE_OPTIONS renders check boxes in writeItem.
     */
    public static final int LIST_MODE_OPTIONS = 1;
    public static final int LIST_MODE_CHECKBOX = 2;

    public static final String NODE = "node:";

    /** Writes the systems as options (with "none" first when asked) or as check boxes. */
    public void ListNodes(MxLoginBean loginBean, Writer out, String selected, String none, ResourceBundle rb, int mode)
        throws IOException, SQLException
    {
        if ("yes".equals(none) && mode == LIST_MODE_OPTIONS)
            MxUserUI.writeOption(out, "none", rb.getString("authnode.select"), selected);
        // Every device is listed, sorted by name ignoring case, each with the id node:DeviceKey.
        Vector rows = MxSubjectRows.query("SELECT DeviceKey, Name FROM devices ORDER BY lower(Name)", null);
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.elementAt(i);
            writeItem(out, NODE + row[0], (String) row[1], selected, mode, "selectNode", i);
        }
    }

    /**
     * Option mode leaves the markup to MxUserUI.writeOption; a check box is checked only when id
     * equals selected exactly, and its click calls onClick with the item's index and the box.
     */
    static void writeItem(Writer out, String id, String label, String selected, int mode, String onClick, int index)
        throws IOException
    {
        if (mode == LIST_MODE_OPTIONS)
            MxUserUI.writeOption(out, id, label, selected);
        else
            out.write("<input type=\"checkbox\" value=\"" + MxHtmlUtil.encodeHtmlEntities(id) + "\""
                + (id.equals(selected) ? " checked" : "") + " onclick=\"" + onClick + "(" + index + ", this)\"><span>"
                + MxHtmlUtil.encodeHtmlEntities(label) + "</span><br>\n");
    }

    /** The name of the system of an id, or "". */
    public String nameForID(MxLoginBean loginBean, String id) throws SQLException
    {
        return nameOf("SELECT Name FROM devices WHERE DeviceKey = ?", id);
    }

    /** The name that sql (which takes the key) reads for the key in an id, or "". */
    static String nameOf(String sql, String id) throws SQLException
    {
        long key = keyOf(id);
        // A negative key skips the query, and the key is narrowed to int for the parameter.
        Object name = key < 0 ? null : MxSubjectRows.queryValue(sql, new Object[] { new Integer((int) key) });
        return name == null ? "" : (String) name;
    }

    /** The key in an id (node:5, group:5 or 5), or -1 when it holds none. */
    static long keyOf(String id)
    {
        if (id == null)
            return -1;
        try
        {
            // Takes the text after the first colon, or all of it when there is none: node:5 and 5
            // both give 5, and node:x gives -1.
            return Long.parseLong(id.substring(id.indexOf(':') + 1).trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }
}
