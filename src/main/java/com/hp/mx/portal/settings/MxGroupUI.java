/*
 * Keeps the state of the system group add and edit pages and of the authorization target picker,
 * reading and writing the collections, collectionMembers and devices tables through MxSubjectRows.
 * Adding or editing first reads the form into the inherited fields with readForm, checks the name
 * with checkName, then rebuilds membership with setMembers from device keys found by name or
 * copied from another group. The authorization side keeps authTargets, a list of node:K and
 * group:K ids filled by the add and hold methods and read back by the listing and group update
 * methods. Member keys are always made Integer so lists from different queries compare with
 * equals.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The system group being added or edited, and the systems and groups held for an authorization
 * being added. A system group is a collection of systems (collections, type 1) whose members are
 * listed in collectionMembers; All Systems, which holds every system, is the group of all nodes.
 */
public class MxGroupUI extends MxNamedItemUI
{
    /**
     * Prefix of a group id in a list; it pairs with MxNodeUI.NODE, and keyOf strips either one.
     */
    public static final String GROUP = "group:";
    /**
     * Collection type that marks a system group in every collections query here that selects by
     * type.
     */
    private static final int TYPE_SYSTEMS = 1;

    /**
     * Member names separated by |, as posted by the form and as LoadGroup rebuilds them.
     */
    private String nodeAddList = "";
    /**
     * Only the value copy makes DoAddGroup take members from another group; any other value uses
     * nodeAddList.
     */
    private String copy_group_opt = "manual";
    private String copy_group_src = "";
    /** The systems (node:K) and groups (group:K) held for the authorization being added. */
    private Vector authTargets = new Vector();

    public MxGroupUI()
    {
        // The prefix "group" makes error codes resolve to keys under group.adderr.
        super("group");
    }

    public void resetBean()
    {
        // The chained assignment sets all four text fields to "".
        name = description = nodeAddList = lastModified = "";
        copy_group_opt = "manual";
        copy_group_src = "";
        errorMessage = null;
        // The held targets are cleared too, so a reset page starts a new authorization with
        // nothing chosen.
        authTargets.removeAllElements();
    }

    /**
     * Adds a group from the form: its members are the systems named in nodeAddList (a|b|c), or
     * those of the group copy_group_src when copy_group_opt is copy. Returns 0, or 1 no name,
     * 2 the name is taken, 3 the database failed.
     */
    public int DoAddGroup(MxLoginBean loginBean, HttpServletRequest request, ResourceBundle rb)
    {
        // readForm also clears errorMessage, so a returned 3 carries the message of this call's
        // own failure.
        readForm(request);
        try
        {
            // -1 matches no collection id, so any existing system group with the same name,
            // ignoring case, yields 2.
            int check = checkName(-1);
            if (check != 0)
                return check;
            Vector keys;
            // The source group is read from the request; after readForm this is the same text as
            // copy_group_src, and keyOf turns group:7 into 7.
            if ("copy".equals(copy_group_opt))
                keys = getMemberKeys(MxNodeUI.keyOf(request.getParameter("copy_group_src")));
            else
                keys = getKeysByName(nodeAddList);
            // The new group goes into the folder of the lowest-numbered All Members system group;
            // the group lists show only collections that have a FolderId, so this placement is
            // what lets the new group appear.
            Object folder = MxSubjectRows.queryValue("SELECT FolderId FROM collections WHERE Type = ? AND AllMembers ORDER BY CollectionId",
                new Object[] { new Integer(TYPE_SYSTEMS) });
            // AllMembers is fixed FALSE so the group keeps explicit member rows; the insert
            // returns the new CollectionId, which setMembers needs.
            Object id = MxSubjectRows.queryValue("INSERT INTO collections (Name, Type, FolderId, AllMembers, Description)"
                + " VALUES (?, ?, ?, FALSE, ?) RETURNING CollectionId",
                new Object[] { name, new Integer(TYPE_SYSTEMS), folder, description });
            // An empty key list leaves the new group with no members; names that matched no system
            // were already dropped.
            setMembers(((Number) id).longValue(), keys);
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 3;
        }
    }

    /** Saves the group being edited (its id in GroupGUID). Returns 0 or an error code as for adding. */
    public int DoEditGroup(MxLoginBean loginBean, HttpServletRequest request)
    {
        readForm(request);
        try
        {
            // A GroupGUID with no key that parses gives -1, which matches no row in the update.
            long id = MxNodeUI.keyOf(request.getParameter("GroupGUID"));
            // Passing its own id lets the group keep its current name while still refusing a name
            // held by another group.
            int check = checkName(id);
            if (check != 0)
                return check;
            // The NOT AllMembers condition leaves the All Systems group's name and description as
            // they were, while the call still returns 0.
            MxSubjectRows.update("UPDATE collections SET Name = ?, Description = ?, LastModified = now() WHERE CollectionId = ? AND NOT AllMembers",
                new Object[] { name, description, new Long(id) });
            // All Systems has no member rows of its own, so its membership is never rewritten.
            if (!isAllMembers(id))
                setMembers(id, getKeysByName(nodeAddList));
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 3;
        }
    }

    /**
     * Deletes the selected groups and the authorizations on them. Returns 0, 1 when nothing is
     * selected or the database failed, 2 when the selection holds All Systems.
     */
    public int DoDeleteGroups(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxNodeGroupTableModel tableModel)
    {
        int[] rows = selectionModel.getSelectedIndices();
        // Returns 1 both for an empty selection and when the last selected index lies past the
        // table's rows.
        if (rows.length == 0 || rows[rows.length - 1] >= tableModel.getRowCount())
            return 1;
        try
        {
            // Every selected row is checked before any delete, so a selection that holds All
            // Systems deletes nothing.
            for (int i = 0; i < rows.length; i++)
                if (isAllMembers(tableModel.getObjectID(rows[i]).getKey()))
                    return 2;
            for (int i = 0; i < rows.length; i++)
                MxSubjectRows.update("DELETE FROM collections WHERE CollectionId = ?",
                    new Object[] { new Integer((int) tableModel.getObjectID(rows[i]).getKey()) });
            // The old indices are cleared so they cannot point at other groups once the table is
            // reloaded.
            selectionModel.clearSelection();
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 1;
        }
    }

    /**
     * Fills the edit form from a group; an id with no row leaves every field as it was.
     */
    public void LoadGroup(MxLoginBean loginBean, MxObjectID groupID) throws SQLException
    {
        Vector rows = MxSubjectRows.query("SELECT Name, Description, LastModified FROM collections WHERE CollectionId = ?",
            new Object[] { new Integer((int) groupID.getKey()) });
        if (rows.isEmpty())
            return;
        Object[] row = (Object[]) rows.elementAt(0);
        name = (String) row[0];
        description = row[1] == null ? "" : (String) row[1];
        lastModified = String.valueOf(row[2]);
        // Member names are joined with | so the form posts them back in the shape getKeysByName
        // splits.
        nodeAddList = MxRowsTableModel.join(getMemberNames(groupID.getKey()), "|");
    }

    public String getAllNodesGroupId(MxLoginBean loginBean) throws SQLException
    {
        // The lowest-numbered All Members system group is taken; with none, "" is returned.
        Object id = MxSubjectRows.queryValue("SELECT CollectionId FROM collections WHERE Type = ? AND AllMembers ORDER BY CollectionId",
            new Object[] { new Integer(TYPE_SYSTEMS) });
        return id == null ? "" : id.toString();
    }

    /** The group of the management server's own system: this portal keeps none. */
    public String getCMSGroupId(MxLoginBean loginBean)
    {
        return "";
    }

    /** Writes the system groups as options ("none" first when asked) or as check boxes. */
    public void ListGroups(MxLoginBean loginBean, Writer out, String selected, String none, ResourceBundle rb, int mode)
        throws IOException, SQLException
    {
        // The none option exists only in option mode; the checkbox list never gets it.
        if ("yes".equals(none) && mode == LIST_MODE_OPTIONS)
            MxUserUI.writeOption(out, "none", rb.getString("authgroup.select"), selected);
        // Only groups filed in a folder are listed, sorted by name ignoring case, each with the id
        // group:CollectionId.
        Vector rows = MxSubjectRows.query("SELECT CollectionId, Name FROM collections WHERE Type = ? AND FolderId IS NOT NULL"
            + " ORDER BY lower(Name)", new Object[] { new Integer(TYPE_SYSTEMS) });
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.elementAt(i);
            MxNodeUI.writeItem(out, GROUP + row[0], (String) row[1], selected, mode, "selectGroup", i);
        }
    }

    /** Writes the systems and groups held for the authorization being added, all chosen. */
    public void ListCollections(MxLoginBean loginBean, Writer out, String selected, ResourceBundle rb, int mode)
        throws IOException, SQLException
    {
        // System targets take their names from devices through this helper, group targets from
        // collections.
        MxNodeUI nodeUI = new MxNodeUI();
        for (int i = 0; i < authTargets.size(); i++)
        {
            String id = (String) authTargets.elementAt(i);
            boolean group = id.startsWith(GROUP);
            // A target whose row is gone gets an empty label rather than an error.
            String label = group ? nameForID(loginBean, id) : nodeUI.nameForID(loginBean, id);
            if (mode == LIST_MODE_OPTIONS)
                out.write("<option value=\"" + MxHtmlUtil.encodeHtmlEntities(id) + "\" selected>"
                    + MxHtmlUtil.encodeHtmlEntities(label) + "</option>\n");
            else
                out.write("<input type=\"checkbox\" value=\"" + MxHtmlUtil.encodeHtmlEntities(id) + "\" checked onclick=\""
                    + (group ? "selectGroup" : "selectNode") + "(" + i + ", this)\"><span>" + MxHtmlUtil.encodeHtmlEntities(label)
                    + "</span><br>\n");
        }
    }

    public void addSystemToAuthorization(MxLoginBean loginBean, String id)
    {
        // The id may be node:K or a bare K; it is stored as node:K either way, so one system is
        // not held twice under two spellings.
        hold(MxNodeUI.NODE + MxNodeUI.keyOf(id));
    }

    public void addGroupToAuthorization(MxLoginBean loginBean, String id)
    {
        // Stored as group:K whatever the prefix of id, which is the form
        // removeSystemsFromAuthorization and ListCollections expect.
        hold(GROUP + MxNodeUI.keyOf(id));
    }

    /** Holds the systems or groups of ids (comma separated, node:K or group:K). */
    public void addSystemsToAuthorizationSelection(String ids)
    {
        // Ids without a key that parses are skipped; any id not starting with group: is held as a
        // system, so "group:4,9" holds group:4 and node:9.
        String[] id = ids.split(",");
        for (int i = 0; i < id.length; i++)
            if (MxNodeUI.keyOf(id[i]) >= 0)
                hold(id[i].startsWith(GROUP) ? GROUP + MxNodeUI.keyOf(id[i]) : MxNodeUI.NODE + MxNodeUI.keyOf(id[i]));
    }

    public void removeSystemsFromAuthorization(String ids)
    {
        // Ids are matched after trimming but otherwise exactly, so they must be in the node:K or
        // group:K form that the hold methods store.
        String[] id = ids.split(",");
        for (int i = 0; i < id.length; i++)
            authTargets.removeElement(id[i].trim());
    }

    /**
     * Adds an id once, keeping the order of first holding, which is the order ListCollections
     * writes.
     */
    private void hold(String id)
    {
        if (!authTargets.contains(id))
            authTargets.addElement(id);
    }

    /** The held systems and groups, node:K or group:K. */
    public Vector getAuthTargets()
    {
        // Returns the live list, so changes made through it change what is held.
        return authTargets;
    }

    /**
     * Holds the systems chosen in the target selection of a wizard instance. Returns whether they
     * are exactly the members of a system group that could be authorized instead.
     */
    public boolean holdSystemsForAuthorization(MxLoginBean loginBean, MxTaskWizardInstance inst, MxResourceBean rb)
        throws SQLException
    {
        // The systems are held before the empty check and stay held whatever is returned.
        Vector keys = inst.getSelectionBean().getNodeKeys();
        for (int i = 0; i < keys.size(); i++)
            hold(MxNodeUI.NODE + keys.elementAt(i));
        if (keys.isEmpty())
            return false;
        // Only explicit groups filed in a folder are compared; All Members groups are left out.
        Vector groups = MxSubjectRows.query("SELECT CollectionId FROM collections WHERE Type = ? AND NOT AllMembers AND FolderId IS NOT NULL",
            new Object[] { new Integer(TYPE_SYSTEMS) });
        for (int i = 0; i < groups.size(); i++)
        {
            Vector members = getMemberKeys(((Number) ((Object[]) groups.elementAt(i))[0]).longValue());
            // A group matches when it has as many members as systems chosen and holds each of
            // them: chosen 3 and 5 match members 3 and 5, but members 3, 5 and 8 fail on size.
            if (members.size() == keys.size() && members.containsAll(keys))
                return true;
        }
        return false;
    }

    /** Writes the script that counts the held systems as chosen on the page. */
    public void autocheckSystemGroupsAndNodes(Writer out, MxResourceBean rb) throws IOException
    {
        // Only a call to the parent frame's setAuthButtons is written; nothing from the held list
        // goes into the script.
        out.write("parent.setAuthButtons();\n");
    }

    /** Whether the single selected authorization is on a system group, whose contents may be updated. */
    public boolean isAuthUpdateCandidate(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxAuthTableModel tableModel)
    {
        int[] rows = selectionModel.getSelectedIndices();
        // Needs exactly one selected row inside the table, and a group key of 0 or more on it; a
        // negative key rules the row out.
        return rows.length == 1 && rows[0] < tableModel.getRowCount() && tableModel.getGroupKey(rows[0]) >= 0;
    }

    /**
     * Updates the contents of the selected authorization's group to the systems held (or, with
     * none held, leaves them). Returns whether it was done.
     */
    public boolean updateAuthGroup(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxAuthTableModel tableModel)
    {
        // -1 unless exactly one row inside the table is selected.
        long group = getSelectedGroup(selectionModel, tableModel);
        try
        {
            // All Members groups have no member rows to replace, so they are refused.
            if (group < 0 || isAllMembers(group))
                return false;
            // Only node: targets count; held groups play no part in the new membership.
            Vector keys = getHeldNodeKeys();
            // With nothing held the members stay as they are, and the call still reports true.
            if (!keys.isEmpty())
                setMembers(group, keys);
            return true;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return false;
        }
    }

    /** Lists the systems the update adds (added true) or takes out of the selected group. */
    public void listSystemGroupChanges(MxLoginBean loginBean, Writer out, MxDefaultTableSelectionModel selectionModel,
                                       MxAuthTableModel tableModel, MxResourceBean rb, boolean added)
        throws IOException, SQLException
    {
        long group = getSelectedGroup(selectionModel, tableModel);
        // Both lists hold Integer keys, so contains compares them by value.
        Vector current = group < 0 ? new Vector() : getMemberKeys(group);
        // With nothing held the update keeps the current members, so neither direction lists
        // anything.
        Vector updated = getHeldNodeKeys().isEmpty() ? current : getHeldNodeKeys();
        Vector from = added ? updated : current;
        Vector other = added ? current : updated;
        Vector changed = new Vector();
        // With current 1, 2, 3 and held 2, 3, 4, added true writes 4 and added false writes 1.
        for (int i = 0; i < from.size(); i++)
            if (!other.contains(from.elementAt(i)))
                changed.addElement(from.elementAt(i));
        writeNames(out, changed, "<br>\n");
    }

    public void listSystemGroupContents(MxLoginBean loginBean, Writer out, MxDefaultTableSelectionModel selectionModel,
                                        MxAuthTableModel tableModel, MxResourceBean rb) throws IOException, SQLException
    {
        // Writes nothing when the selection is not a single row inside the table.
        long group = getSelectedGroup(selectionModel, tableModel);
        writeNames(out, group < 0 ? new Vector() : getMemberKeys(group), "<br>\n");
    }

    public void listSystemGroupUpdatedContents(MxLoginBean loginBean, Writer out, MxDefaultTableSelectionModel selectionModel,
                                               MxAuthTableModel tableModel, MxResourceBean rb) throws IOException, SQLException
    {
        long group = getSelectedGroup(selectionModel, tableModel);
        Vector keys = getHeldNodeKeys();
        // Shows the members as updateAuthGroup will leave them: the held systems, or the current
        // members when none are held.
        writeNames(out, keys.isEmpty() && group >= 0 ? getMemberKeys(group) : keys, "<br>\n");
    }

    /** Writes the members of a group, one a line. */
    public void listNodeGroupMembers(MxLoginBean loginBean, Writer out, String id) throws IOException, SQLException
    {
        // Names are still HTML-encoded, but each ends in a plain newline instead of <br>.
        writeNames(out, getMemberKeys(MxNodeUI.keyOf(id)), "\n");
    }

    /** The name of the group of an id, or "". */
    public String nameForID(MxLoginBean loginBean, String id) throws SQLException
    {
        // An id without a key that parses returns "" with no query.
        return MxNodeUI.nameOf("SELECT Name FROM collections WHERE CollectionId = ?", id);
    }

    /** The device keys (Integer) of a group's systems, all systems for All Systems. */
    static Vector getMemberKeys(long group) throws SQLException
    {
        Vector rows;
        // An All Members group has no member rows, so its members are read as every device.
        if (isAllMembers(group))
            rows = MxSubjectRows.query("SELECT DeviceKey FROM devices ORDER BY DeviceKey", null);
        else
            rows = MxSubjectRows.query("SELECT MemberId FROM collectionMembers WHERE CollectionId = ? ORDER BY MemberId",
                new Object[] { new Integer((int) group) });
        Vector keys = new Vector();
        for (int i = 0; i < rows.size(); i++)
            keys.addElement(new Integer(((Number) ((Object[]) rows.elementAt(i))[0]).intValue()));
        return keys;
    }

    static Vector getMemberNames(long group) throws SQLException
    {
        return namesOf(getMemberKeys(group));
    }

    private static Vector namesOf(Vector keys) throws SQLException
    {
        Vector names = new Vector();
        for (int i = 0; i < keys.size(); i++)
        {
            // One query per key; keys whose device is gone are skipped, so the names can be fewer
            // than the keys.
            Object n = MxSubjectRows.queryValue("SELECT Name FROM devices WHERE DeviceKey = ?", new Object[] { keys.elementAt(i) });
            if (n != null)
                names.addElement(n);
        }
        return names;
    }

    private static boolean isAllMembers(long group) throws SQLException
    {
        // Anything but Boolean.TRUE, including no row for the id, counts as an explicit group.
        return Boolean.TRUE.equals(MxSubjectRows.queryValue("SELECT AllMembers FROM collections WHERE CollectionId = ?",
            new Object[] { new Integer((int) group) }));
    }

    /** Writes the names of the systems of these keys, each followed by lineEnd. */
    private void writeNames(Writer out, Vector keys, String lineEnd) throws IOException, SQLException
    {
        Vector names = namesOf(keys);
        for (int i = 0; i < names.size(); i++)
            out.write(MxHtmlUtil.encodeHtmlEntities((String) names.elementAt(i)) + lineEnd);
    }

    private long getSelectedGroup(MxDefaultTableSelectionModel selectionModel, MxAuthTableModel tableModel)
    {
        int[] rows = selectionModel.getSelectedIndices();
        // -1 unless exactly one selected row lies within the table; otherwise the row's group key,
        // which may itself be negative.
        return (rows.length == 1 && rows[0] < tableModel.getRowCount()) ? tableModel.getGroupKey(rows[0]) : -1;
    }

    private Vector getHeldNodeKeys()
    {
        Vector keys = new Vector();
        for (int i = 0; i < authTargets.size(); i++)
        {
            String id = (String) authTargets.elementAt(i);
            // Group targets are skipped; keys become Integer to compare with what getMemberKeys
            // returns.
            if (id.startsWith(MxNodeUI.NODE))
                keys.addElement(new Integer((int) MxNodeUI.keyOf(id)));
        }
        return keys;
    }

    /** The device keys of the systems named in a|b|c. */
    private static Vector getKeysByName(String names) throws SQLException
    {
        Vector keys = new Vector();
        // split drops trailing empty entries and the length check skips inner ones; "a||b|a" looks
        // up a and b once each, and a name that matches no system adds nothing.
        String[] n = names.split("\\|");
        for (int i = 0; i < n.length; i++)
        {
            Object key = n[i].length() == 0 ? null : MxSubjectRows.queryValue("SELECT DeviceKey FROM devices WHERE Name = ?", new Object[] { n[i] });
            if (key != null && !keys.contains(key))
                keys.addElement(key);
        }
        return keys;
    }

    private static void setMembers(long group, Vector keys) throws SQLException
    {
        // Old rows are deleted first so the loop rebuilds membership exactly as keys lists it; an
        // empty keys leaves the group with no members.
        MxSubjectRows.update("DELETE FROM collectionMembers WHERE CollectionId = ?", new Object[] { new Integer((int) group) });
        for (int i = 0; i < keys.size(); i++)
            MxSubjectRows.update("INSERT INTO collectionMembers (CollectionId, MemberId) VALUES (?, ?)",
                new Object[] { new Integer((int) group), keys.elementAt(i) });
    }

    /**
     * Returns 1 for an empty name, 2 when another system group has the name ignoring case, else 0;
     * self is the id allowed to own it, so editing group 12 named Lab finds 12 and passes.
     */
    private int checkName(long self) throws SQLException
    {
        if (name.length() == 0)
            return 1;
        Object id = MxSubjectRows.queryValue("SELECT CollectionId FROM collections WHERE Type = ? AND lower(Name) = lower(?)",
            new Object[] { new Integer(TYPE_SYSTEMS), name });
        return (id != null && ((Number) id).longValue() != self) ? 2 : 0;
    }

    /**
     * Must run before checkName and the membership reads, which use the fields it sets.
     */
    private void readForm(HttpServletRequest request)
    {
        errorMessage = null;
        name = MxUserUI.param(request, "name");
        description = MxUserUI.param(request, "description");
        nodeAddList = MxUserUI.param(request, "nodeAddList");
        copy_group_opt = MxUserUI.param(request, "copy_group_opt");
        copy_group_src = MxUserUI.param(request, "copy_group_src");
    }

    public String getNodeAddList()
    {
        return nodeAddList;
    }

    public void setNodeAddList(String nodeAddList)
    {
        this.nodeAddList = nodeAddList;
    }

    public String getCopy_group_opt()
    {
        return copy_group_opt;
    }

    public void setCopy_group_opt(String copy_group_opt)
    {
        this.copy_group_opt = copy_group_opt;
    }

    public String getCopy_group_src()
    {
        return copy_group_src;
    }
}
