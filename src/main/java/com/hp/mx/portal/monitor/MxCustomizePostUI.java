/*
 * Checks and applies the form posts of the collection pages through MxCollectionClient. initBean
 * must run first, because it loads the MxMonitor bundle that every error message comes from and
 * the user that new folders are created for. doDBOperation dispatches on the command parameter and
 * checks names with isColNameValid, isNameCharsValid and the client's duplicate lookups. It then
 * turns the picked items into a member vector through members and keeps the id it made or changed
 * in selectedId for getSelectedId. Every outcome is a string: empty on success, otherwise a
 * localized message.
 */
package com.hp.mx.portal.monitor;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Carries out what the collection pages post (parameter command): a new collection of the members
 * picked (addnewcoll), its members changed (editcoll), a new folder (newlistfolder), a
 * collection's properties (modifycol) or its removal (delcol, dellist).
 */
public class MxCustomizePostUI
{
    /** Characters a collection or folder name may not hold (as utilities.js isValidListName). */
    public static final String INVALID_NAME_CHARS = "<>\"'\\|;";

    private ResourceBundle bundle;
    private MxCollectionClient client = new MxCollectionClient();
    /**
     * Reset to null at the start of each doDBOperation, so a rejected post or a delete leaves it
     * null.
     */
    private String selectedId;
    private String user;

    public void initBean(MxLoginBean loginBean)
    {
        bundle = ResourceBundle.getBundle("MxMonitor", loginBean.getLocale());
        user = loginBean.getUser();
    }

    /** The id of the collection or folder the last operation made or changed, or null. */
    public String getSelectedId()
    {
        return selectedId;
    }

    /** Whether a name holds none of INVALID_NAME_CHARS. */
    public boolean isNameCharsValid(String name)
    {
        // Tests each character against the forbidden set; an empty name passes, and a null name
        // throws, so callers test for null first.
        for (int i = 0; i < name.length(); i++)
        {
            if (INVALID_NAME_CHARS.indexOf(name.charAt(i)) >= 0)
                return false;
        }
        return true;
    }

    /** Whether the folder of this id ("" for the top) already has a folder of this name. */
    public boolean isFolderNameTaken(String name, String parentId) throws SQLException
    {
        // An empty parentId stands for the top level and is passed as 0; any other value must be a
        // decimal integer or parseInt throws NumberFormatException.
        return client.isFolderNameTaken(name, parentId.length() == 0 ? 0 : Integer.parseInt(parentId));
    }

    /** "" when a collection may be given this name, else why not. */
    public String isColNameValid(String name)
    {
        // The checks run cheapest first: empty or whitespace-only, then forbidden characters, then
        // the database lookup for a duplicate.
        if (name == null || name.trim().length() == 0)
            return bundle.getString("customize.emptyfield");
        if (!isNameCharsValid(name))
            return bundle.getString("customize.invalidname");
        try
        {
            // The second argument is 0 here, while editcoll passes the edited collection's own id.
            return client.isNameTaken(name, 0) ? bundle.getString("customize.duplicatename") : "";
        }
        catch (SQLException e)
        {
            // A database failure comes back as the generic internal error message rather than
            // being thrown.
            return bundle.getString("customize.internalerror");
        }
    }

    /* The member keys of the picked items ("id=key;name=name;type=t") and their type, first. */
    private static Vector members(String[] items)
    {
        // Element 0 holds the member type, TYPE_SYSTEMS unless an item sets it, and the member
        // keys follow from index 1.
        Vector members = new Vector();
        members.add(new Integer(Query.TYPE_SYSTEMS));
        for (int i = 0; items != null && i < items.length; i++)
        {
            // Example: "id=42;name=web01;type=1" splits into three parts, substring(3) of "id=42"
            // gives key 42 and substring(5) of "type=1" gives type 1; each item overwrites element
            // 0, so the last item's type wins.
            String[] parts = items[i].split(";");
            members.add(new Integer(parts[0].substring(3)));
            members.set(0, new Integer(parts[parts.length - 1].substring(5)));
        }
        return members;
    }

    /** Carries out the posted command: "" when done, else the error to show. */
    public String doDBOperation(HttpServletRequest request)
    {
        String command = request.getParameter("command");
        // Cleared before any check, so getSelectedId never returns an id left over from an earlier
        // request when this one fails.
        selectedId = null;
        try
        {
            if ("addnewcoll".equals(command))
            {
                String name = request.getParameter("colName");
                String error = isColNameValid(name);
                if (error.length() > 0)
                    return error;
                Vector members = members(request.getParameterValues("selectedOption"));
                // Takes the type off the front so that only keys are passed on as members.
                int type = ((Integer) members.remove(0)).intValue();
                // parentCol must be present and numeric; the id the client returns for the new
                // collection becomes selectedId.
                selectedId = String.valueOf(client.createCollection(name, type,
                    Integer.parseInt(request.getParameter("parentCol")), null, members));
            }
            else if ("editcoll".equals(command))
            {
                String name = request.getParameter("newColName");
                int id = Integer.parseInt(request.getParameter("colId"));
                // The duplicate lookup runs only when the name changed, so saving under the same
                // name never reports the collection as its own duplicate.
                if (!name.equals(request.getParameter("oldColName")) && client.isNameTaken(name, id))
                    return bundle.getString("customize.duplicatename");
                Vector members = members(request.getParameterValues("selectedOption"));
                // The type element is dropped and updateCollection gets only the keys.
                members.remove(0);
                client.updateCollection(id, name, null, members);
                selectedId = String.valueOf(id);
            }
            else if ("newlistfolder".equals(command))
            {
                String name = request.getParameter("newListFolderName");
                // With no listFolderTemplate, or an empty one, the folder is created at the top
                // level, 0.
                int parent = 0;
                String template = request.getParameter("listFolderTemplate");
                if (template != null && template.length() > 0)
                    parent = Integer.parseInt(template);
                if (name == null || name.trim().length() == 0)
                    return bundle.getString("customize.emptyfield");
                // Folder errors use their own keys, 2invalidchar and 71duplistfolder, unlike the
                // collection checks.
                if (!isNameCharsValid(name))
                    return bundle.getString("customize.2invalidchar");
                if (client.isFolderNameTaken(name, parent))
                    return bundle.getString("customize.71duplistfolder");
                // true is passed only when isPublicFlag is exactly "true"; any other value, or
                // none, passes false.
                selectedId = String.valueOf(client.createFolder(name, parent, user, "true".equals(request.getParameter("isPublicFlag"))));
            }
            else if ("modifycol".equals(command))
            {
                int id = Integer.parseInt(request.getParameter("selColId"));
                // The second argument is true unless selVisibleFlag is exactly "true", and the
                // third is true only when selStatusFlag is "1"; selDefaultView is passed as sent,
                // possibly null.
                client.setProperties(id, !"true".equals(request.getParameter("selVisibleFlag")),
                    "1".equals(request.getParameter("selStatusFlag")), request.getParameter("selDefaultView"));
                selectedId = String.valueOf(id);
            }
            else if ("delcol".equals(command) || "dellist".equals(command))
                client.update("DELETE FROM collections WHERE CollectionId = ? AND NOT AllMembers",
                    new Object[] { new Integer(request.getParameter("selColId")) });
            // Reached by every branch that did not return an error, and also when command matches
            // none of them, so an unknown command is reported as success.
            return "";
        }
        catch (SQLException e)
        {
            // A database failure in any branch ends here as the generic internal error message.
            return bundle.getString("customize.internalerror");
        }
    }
}
