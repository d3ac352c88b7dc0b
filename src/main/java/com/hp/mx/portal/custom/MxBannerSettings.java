/*
 * Holds the three banner items in parallel arrays indexed by their place in ITEMS, seeded with the
 * defaults. initialize must run first: it sets the user name and locale, overlays the user's
 * bannerSettings rows and looks up each collection's name. processPost then merges the customize
 * form into the arrays and rewrites all three rows. displayListOptionTags builds the collection
 * choices that the form posts back. Each getter reads one slot: 0 for the first status, 1 for the
 * second, 2 for the alarm.
 */
package com.hp.mx.portal.custom;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * A user's banner: two status summaries and an alarm, each shown or not, with a type (1 systems,
 * 2 events; the alarm's condition 1 to 9), a collection and a label. Kept per user in table
 * bannerSettings, one row per item; a user without rows has the defaults.
 */
public class MxBannerSettings
{
    public static final String DEFAULT_STATUS1_TYPE = "1";
    public static final String DEFAULT_STATUS1_LABEL = "Systems";
    public static final String DEFAULT_STATUS2_TYPE = "2";
    public static final String DEFAULT_STATUS2_LABEL = "Uncleared events";
    public static final String DEFAULT_ALARM_TYPE = "1";
    public static final String DEFAULT_ALARM_LABEL = "Critical";
    /** The collection all three items start with: All Systems. */
    public static final String DEFAULT_LIST = "1";

    /** The items, as named in the customize form and in table bannerSettings. */
    private static final String[] ITEMS = { "firstStatus", "secondStatus", "alarm" };

    /**
     * Only the first status is shown until the user's rows say otherwise.
     */
    private boolean[] show = { true, false, false };
    private String[] type = { DEFAULT_STATUS1_TYPE, DEFAULT_STATUS2_TYPE, DEFAULT_ALARM_TYPE };
    private String[] list = { DEFAULT_LIST, DEFAULT_LIST, DEFAULT_LIST };
    private String[] label = { DEFAULT_STATUS1_LABEL, DEFAULT_STATUS2_LABEL, DEFAULT_ALARM_LABEL };
    /**
     * Filled only by initialize, so all entries are empty before it runs.
     */
    private String[] listName = { "", "", "" };
    private String userName = "";
    /**
     * Uses the default locale until initialize replaces it with the user's.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("MxBanner");

    /** Reads the logged-on user's settings and the names of their collections. */
    public void initialize(MxLoginBean loginBean) throws SQLException
    {
        bundle = ResourceBundle.getBundle("MxBanner", loginBean.getLocale());
        // processPost deletes and inserts under this name, and displayListOptionTags reads folders
        // for it, so both need initialize first.
        userName = loginBean.getUser();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxBannerSettings");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "SELECT Item, Shown, ItemType, ListId, Label FROM bannerSettings WHERE UserName = ?");
            ps.setString(1, userName);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                // The row's Item picks the slot; an Item not in ITEMS gives -1, and the assignment
                // then throws ArrayIndexOutOfBoundsException.
                int i = Arrays.asList(ITEMS).indexOf(rs.getString(1));
                show[i] = rs.getBoolean(2);
                type[i] = rs.getString(3);
                list[i] = rs.getString(4);
                label[i] = rs.getString(5);
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        for (int i = 0; i < ITEMS.length; i++)
        {
            // parseLong throws NumberFormatException for a ListId that is not a number; a null
            // Query leaves an empty name.
            Query query = Query.load(Long.parseLong(list[i]));
            listName[i] = (query == null) ? "" : query.getName();
        }
    }

    /** Takes the customize form's values and stores them for the user. */
    public void processPost(HttpServletRequest request) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxBannerSettings");
        try
        {
            // All of the user's rows are deleted and three fresh ones are inserted, so the table
            // ends with exactly one row per item.
            PreparedStatement del = con.prepareStatement("DELETE FROM bannerSettings WHERE UserName = ?");
            del.setString(1, userName);
            del.executeUpdate();
            PreparedStatement ins = con.prepareStatement(
                "INSERT INTO bannerSettings (UserName, Item, Shown, ItemType, ListId, Label) VALUES (?, ?, ?, ?, ?, ?)");
            for (int i = 0; i < ITEMS.length; i++)
            {
                // A browser does not post an unchecked box, so a missing parameter hides the item.
                show[i] = "checked".equals(request.getParameter(ITEMS[i]));
                // Type, list and label parameters that are absent keep the current values, so the
                // form may post only some fields.
                if (request.getParameter(ITEMS[i] + "Type") != null)
                    type[i] = request.getParameter(ITEMS[i] + "Type");
                // a collection's option is "listID=<id>;listName=<name>", a folder's only its id
                String value = request.getParameter(ITEMS[i] + "List");
                // Example: "listID=12;listName=Servers" keeps "12"; a folder's bare id fails the
                // prefix test and leaves the list unchanged.
                if (value != null && value.startsWith("listID="))
                    list[i] = value.substring(7).split(";")[0];
                if (request.getParameter(ITEMS[i] + "Label") != null)
                    label[i] = request.getParameter(ITEMS[i] + "Label");
                ins.setString(1, userName);
                ins.setString(2, ITEMS[i]);
                ins.setBoolean(3, show[i]);
                // A non-numeric type or list throws NumberFormatException here, after the delete
                // has run and earlier items were inserted.
                ins.setInt(4, Integer.parseInt(type[i]));
                ins.setLong(5, Long.parseLong(list[i]));
                ins.setString(6, label[i]);
                ins.executeUpdate();
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Writes an option for each folder of collections the user sees (its id as value) followed by
     * its collections ("listID=<id>;listName=<name>"), the given collection selected.
     */
    public void displayListOptionTags(String selectedId, Writer out) throws SQLException, IOException
    {
        // The folders the user may see, from MxCollectionClient; rows of other folders are
        // skipped.
        Vector seen = new MxCollectionClient().readFolderIds(userName);
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxBannerSettings");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "SELECT f.FolderId, f.Name, c.CollectionId, c.Name FROM collectionFolders f"
                + " LEFT JOIN collections c ON c.FolderId = f.FolderId ORDER BY f.Name, f.FolderId, c.Name");
            ResultSet rs = ps.executeQuery();
            // The value -1 forces a header for the first visible folder. Ordering by folder keeps
            // each folder's rows together, so every header is written once.
            int folder = -1;
            while (rs.next())
            {
                if (!seen.contains(new Integer(rs.getInt(1))))
                    continue;
                if (rs.getInt(1) != folder)
                {
                    folder = rs.getInt(1);
                    out.write("<option value=\"" + folder + "\">" + MxHtmlUtil.encodeHtmlEntities(rs.getString(2)) + "</option>\n");
                }
                // The LEFT JOIN yields one row with a null collection for an empty folder, which
                // gets its header but no entry.
                if (rs.getString(3) == null)
                    continue;
                String name = MxHtmlUtil.encodeHtmlEntities(rs.getString(4));
                // selectedId is matched against the raw CollectionId text, so "12" selects
                // collection 12. The encoded name in the value never matters, because processPost
                // keeps only the text before the first semicolon.
                out.write("<option value=\"listID=" + rs.getString(3) + ";listName=" + name + "\""
                    + (rs.getString(3).equals(selectedId) ? " selected" : "")
                    + ">&nbsp;&nbsp;&nbsp;" + name + "</option>\n");
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public String getResourceString(String key)
    {
        return bundle.getString(key);
    }

    public String getDefaultObjId()
    {
        // All three items share this default collection.
        return DEFAULT_LIST;
    }

    public boolean anyStatusDisplayed()
    {
        return show[0] || show[1] || show[2];
    }

    public boolean getShowStatus1()
    {
        return show[0];
    }

    public String getStatus1Type()
    {
        return type[0];
    }

    public boolean getStatus1TypeSelected(int value)
    {
        // Marks the current option: a stored type "2" matches the value 2.
        return type[0].equals(String.valueOf(value));
    }

    public String getStatus1List()
    {
        return list[0];
    }

    public String getStatus1ListName()
    {
        return listName[0];
    }

    public String getStatus1Label()
    {
        return label[0];
    }

    public boolean getShowStatus2()
    {
        return show[1];
    }

    public String getStatus2Type()
    {
        return type[1];
    }

    public boolean getStatus2TypeSelected(int value)
    {
        return type[1].equals(String.valueOf(value));
    }

    public String getStatus2List()
    {
        return list[1];
    }

    public String getStatus2ListName()
    {
        return listName[1];
    }

    public String getStatus2Label()
    {
        return label[1];
    }

    public boolean getShowAlarm()
    {
        return show[2];
    }

    public String getAlarmType()
    {
        return type[2];
    }

    public boolean getAlarmTypeSelected(int value)
    {
        return type[2].equals(String.valueOf(value));
    }

    public String getAlarmList()
    {
        return list[2];
    }

    public String getAlarmListName()
    {
        return listName[2];
    }

    public String getAlarmLabel()
    {
        return label[2];
    }
}
