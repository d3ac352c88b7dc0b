/*
 * Writes HTML option elements for the automatic event handling pages' select lists, each list read
 * from the database in name order. Every option goes through one helper that HTML-encodes its
 * value and label. The user list always contains the administrator and can flag users who have no
 * pager number. The query list holds only event collections and selects the current one.
 */
package com.hp.mx.portal.actiononevents;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The option lists of the automatic event handling pages.
 */
public class ActionOnEventsUtil
{
    public static String htmlEncode(String s)
    {
        return MxHtmlUtil.encodeHtmlEntities(s);
    }

    /**
     * Value and label are HTML-encoded; className is written as given, and its callers here pass
     * only null or a constant.
     */
    private static void option(Writer out, String value, String label, boolean selected, String className) throws IOException
    {
        out.write("<option value=\"" + htmlEncode(value) + "\"" + (selected ? " selected" : "")
            + (className != null ? " class=\"" + className + "\"" : "") + ">" + htmlEncode(label) + "</option>\n");
    }

    /**
     * The portal's users (not groups), the given one selected; for paging, a user without a
     * pager number is marked isNotPagingUser.
     */
    public static void getUserList(Writer out, MxLoginBean loginBean, String selected, boolean paging) throws IOException, SQLException
    {
        Vector rows = new MxCollectionClient().read("SELECT Name, PagerPhone FROM mxUsers WHERE NOT IsGroup ORDER BY Name",
            new Object[0]);
        // The administrator name comes from the Login.administrator setting, default
        // "administrator", and is matched case-insensitively.
        String admin = GlobalSettings.getProperty("Login.administrator", "administrator");
        boolean adminListed = false;
        for (int i = 0; i < rows.size(); i++)
            adminListed |= admin.equalsIgnoreCase((String) ((Object[]) rows.get(i))[0]);
        // A missing administrator is put first with an empty pager number, so in paging mode it is
        // marked isNotPagingUser.
        if (!adminListed)
            rows.add(0, new Object[] { admin, "" });
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.get(i);
            String name = (String) row[0];
            // Selection ignores case; a null selected selects nothing.
            option(out, name, name, name.equalsIgnoreCase(selected),
                (paging && ((String) row[1]).length() == 0) ? "isNotPagingUser" : null);
        }
    }

    /** The tools a task may run on an event's system. */
    public static void getAppLaunchToolList(Writer out, MxLoginBean loginBean) throws IOException, SQLException
    {
        Vector rows = new MxCollectionClient().read("SELECT Name FROM tools ORDER BY Name", new Object[0]);
        for (int i = 0; i < rows.size(); i++)
        {
            String name = (String) ((Object[]) rows.get(i))[0];
            option(out, name, name, false, null);
        }
    }

    /** The collections of events shown in the portal, the given one selected. */
    public static void getEventQueryList(Writer out, MxLoginBean loginBean, String selectedQueryId) throws IOException, SQLException
    {
        // Lists only event collections that are in a folder or have AllMembers set.
        Vector rows = new MxCollectionClient().read("SELECT CollectionId, Name FROM collections WHERE Type = ?"
            + " AND (FolderId IS NOT NULL OR AllMembers) ORDER BY Name", new Object[] { new Integer(Query.TYPE_EVENTS) });
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.get(i);
            String id = String.valueOf(row[0]);
            // Ids are compared as decimal text, so selectedQueryId must look like "12", without
            // padding.
            option(out, id, (String) row[1], id.equals(selectedQueryId), null);
        }
    }
}
