/*
 * Backs the collections page. It builds a tree of folders and their collections for the current
 * branch and keeps the expansion and selection models in step with that tree. It also writes the
 * option lists, the member select boxes and the script arrays the page uses. initBean must run
 * first, because it stores the login whose user, locale and privileges the other methods read;
 * isFirstTime tells whether it has run. A change of branchType takes effect only at the next
 * refreshAll. Member lists stay as item strings throughout and are parsed only to show their
 * names.
 */
package com.hp.mx.portal.monitor;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The collections page: the folders with the collections of systems and clusters (branch
 * sysbranch) or of events (evbranch) as a tree table, the collection picked in it, and the
 * members picked for a new collection. An item of a member list is "id=key;name=name;type=t"
 * (t the collection type the member belongs in).
 */
public class MxCustomizeBean
{
    /**
     * Indexed by a collection's Type; the branch filters in refreshAll only read types 1 to 3, so
     * for example 3 gives clusterlist.
     */
    private static final String[] LIST_TYPES = { "", "syslist", "evlist", "clusterlist" };

    private MxLoginBean loginBean;
    private ResourceBundle bundle;
    private MxCollectionClient client = new MxCollectionClient();
    /**
     * Starts with an empty root, so findNode finds nothing until refreshAll has run.
     */
    private DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
    private MxDefaultTreeExpansionModel expansionModel = new MxDefaultTreeExpansionModel();
    private MxTreeSelectionModel selectionModel = new MxTreeSelectionModel();
    private String branchType = "sysbranch";
    /**
     * Holds the collection id without its "c" prefix; "" means no collection is picked.
     */
    private String selectedId = "";
    private Vector availableItems = new Vector();
    private String[] selectedItems = new String[0];

    public boolean isFirstTime()
    {
        // True until initBean has stored a login.
        return loginBean == null;
    }

    public void initBean(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        bundle = ResourceBundle.getBundle("MxMonitor", loginBean.getLocale());
        refreshAll();
    }

    public TreeModel getCollectionTreeModel()
    {
        return treeModel;
    }

    public MxDefaultTreeExpansionModel getExpansionModel()
    {
        return expansionModel;
    }

    public MxTreeSelectionModel getSelectionModel()
    {
        return selectionModel;
    }

    public String getBranchType()
    {
        return branchType;
    }

    public void setBranchType(String branchType)
    {
        this.branchType = branchType;
    }

    public String getSelectedId()
    {
        return selectedId;
    }

    /** Picks the collection of this id in the tree table ("" for none). */
    public void setSelectedId(String selectedId)
    {
        this.selectedId = (selectedId == null) ? "" : selectedId;
        selectionModel.clearSelection();
        // Collection rows are keyed "c" plus the id, so 42 gives "c42". If no such row exists, the
        // selection stays cleared.
        DefaultMutableTreeNode node = findNode("c" + this.selectedId);
        if (node != null)
            selectionModel.setSelectionPath(new TreePath(node.getPath()));
    }

    /** The tree table's id of the row of the picked collection, or "". */
    public String getSelectedTreeNodeId()
    {
        return (findNode("c" + selectedId) == null) ? "" : "c" + selectedId;
    }

    private DefaultMutableTreeNode findNode(String id)
    {
        java.util.Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // The root carries no Hashtable and is skipped, so only rows built by addFolder can
            // match.
            if (node.getUserObject() instanceof Hashtable && ((Hashtable) node.getUserObject()).get("id").equals(id))
                return node;
        }
        return null;
    }

    private String text(String key)
    {
        try
        {
            // Before initBean runs, the bundle for the default locale is used. A missing key
            // yields the key itself instead of throwing.
            return (bundle != null ? bundle : ResourceBundle.getBundle("MxMonitor")).getString(key);
        }
        catch (java.util.MissingResourceException e)
        {
            return key;
        }
    }

    /** Reads the tree of the branch anew, keeping the picked collection and opening new folders. */
    public void refreshAll()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        try
        {
            // Event collections are Type 2, while systems and clusters (types 1 and 3) share the
            // other branch.
            String types = branchType.equals("evbranch") ? "(2)" : "(1, 3)";
            Vector folders = client.readFolders(loginBean.getUser());
            Vector collections = client.read("SELECT CollectionId, Name, Type, FolderId, Visible, ShowStatus,"
                + " COALESCE(DefaultView, '') FROM collections WHERE FolderId IS NOT NULL AND Type IN " + types
                + " ORDER BY Name", new Object[0]);
            // Folder 0 stands for the top level.
            addFolder(root, folders, collections, 0);
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        java.util.Enumeration e = root.preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // findNode still searches the old tree here, because setRoot comes after this loop. So
            // a folder already shown keeps its open or closed state, and only folders that newly
            // appear are opened.
            if (node != root && !node.isLeaf() && findNode(((MxTreeView.Node) node).getId()) == null)
                expansionModel.setExpanded(((MxTreeView.Node) node).getId(), true);
        }
        treeModel.setRoot(root);
        // The old selection path points at discarded nodes, so the selection is rebuilt from the
        // id against the new tree. A collection deleted meanwhile leaves nothing selected.
        setSelectedId(selectedId);
    }

    private void addFolder(DefaultMutableTreeNode parent, Vector folders, Vector collections, int folder)
    {
        // Folder rows are {id, name, parent id}. Each folder's subfolders come before its
        // collections, and the collections keep the query's order by name.
        for (int i = 0; i < folders.size(); i++)
        {
            Object[] row = (Object[]) folders.get(i);
            if (((Integer) row[2]).intValue() != folder)
                continue;
            Hashtable attrs = new Hashtable();
            attrs.put("id", "f" + row[0]);
            attrs.put("label", row[1]);
            attrs.put("type", "listfolder");
            attrs.put("collMemID", row[0]);
            attrs.put("parentId", String.valueOf(folder));
            DefaultMutableTreeNode node = node(attrs);
            parent.add(node);
            // Recursing on the folder's own id places its children, so the depth follows the chain
            // of parent ids.
            addFolder(node, folders, collections, ((Integer) row[0]).intValue());
        }
        for (int i = 0; i < collections.size(); i++)
        {
            Object[] row = (Object[]) collections.get(i);
            if (((Integer) row[3]).intValue() != folder)
                continue;
            // Collection rows are {id, name, type, folder id, visible, show status, default view}.
            boolean visible = ((Boolean) row[4]).booleanValue();
            boolean status = ((Boolean) row[5]).booleanValue();
            Hashtable attrs = new Hashtable();
            attrs.put("id", "c" + row[0]);
            attrs.put("label", row[1]);
            // For example, {42, "Web", 1, 5, true, false, ""} becomes row "c42" of type syslist
            // under "f5", with col1 the text for YES, col2 the text for NO and collDisplayFlag
            // "0".
            attrs.put("type", LIST_TYPES[((Integer) row[2]).intValue()]);
            attrs.put("collMemID", row[0]);
            attrs.put("collDefaultView", row[6]);
            attrs.put("parentId", String.valueOf(folder));
            attrs.put("collVisibleFlag", text(visible ? "YES" : "NO"));
            attrs.put("collDisplayFlag", status ? "1" : "0");
            attrs.put("col1", text(visible ? "YES" : "NO"));
            // Event collections get no status value for their second column.
            if (((Integer) row[2]).intValue() != Query.TYPE_EVENTS)
                attrs.put("col2", text(status ? "YES" : "NO"));
            parent.add(node(attrs));
        }
    }

    /* A node of the tree table holding its attributes; a tree node, so that all can be opened. */
    private static DefaultMutableTreeNode node(Hashtable attrs)
    {
        MxTreeView.Node node = new MxTreeView.Node((String) attrs.get("id"), (String) attrs.get("type"),
            (String) attrs.get("label"), ((Integer) attrs.get("collMemID")).intValue(), -1);
        // findNode reads the id from this attribute table, which becomes the node's user object.
        node.setUserObject(attrs);
        return node;
    }

    public void refreshSelection()
    {
        // Both refreshes rebuild the whole tree; nothing is updated in place.
        refreshAll();
    }

    public void refreshSave()
    {
        refreshAll();
    }

    /** The buttons beside the tree table. */
    public void dumpDefCustomizeBtns(Writer out) throws IOException
    {
        MxButtons buttons = new MxButtons();
        buttons.setSecondary();
        buttons.setVerticalAligned(true);
        buttons.addMxTag(new MxDefaultTag("newButton", text("customize.button.new"), "loadNewPage()"));
        // The new-folder page opens in the operationSpace frame, with the page's branchtype and
        // its selected folder id as parameters.
        buttons.addMxTag(new MxDefaultTag("newFolderButton", text("customize.button.newfolder"),
            "clearSubwindow(); document.getElementById('operationSpace').contentWindow.document.location.replace("
            + "'/mxportal/monitor/NewListFolder.jsp?branchtype=' + branchtype + '&cattemp=' + getSelectedFolderId())"));
        buttons.addMxTag(new MxDefaultTag("editButton", text("customize.button.edit"), "loadEditPage()"));
        buttons.addMxTag(new MxDefaultTag("deleteButton", text("customize.button.delete"), "confirmDeletion()"));
        buttons.addMxTag(new MxDefaultTag("propertiesButton", text("customize.button.properties"), "loadSetPropertiesPage()"));
        buttons.dumpButtons(out);
    }

    /** The folders to save in, as options (value the folder id), each shown by its path. */
    public void dumpCollectionsOnlyInOptionBox(Writer out, String selected, String branch) throws IOException
    {
        dumpFolderOptions(out, loginBean.getUser(), selected);
    }

    /** The folders the user sees, as dumpCollectionsOnlyInOptionBox writes them; selected (a folder id) may be null. */
    public static void dumpFolderOptions(Writer out, String user, String selected) throws IOException
    {
        try
        {
            Vector folders = new MxCollectionClient().readFolders(user);
            // Starts at folder 0, the top level, with an empty path prefix.
            dumpFolderOptions(out, folders, 0, "", selected);
        }
        catch (SQLException e)
        {
            throw new IOException(e.toString());
        }
    }

    private static void dumpFolderOptions(Writer out, Vector folders, int parent, String path, String selected) throws IOException
    {
        for (int i = 0; i < folders.size(); i++)
        {
            Object[] row = (Object[]) folders.get(i);
            if (((Integer) row[2]).intValue() != parent)
                continue;
            // For example, folder "Web" inside "Servers" is written as "Servers / Web", right
            // after its parent's option, so the list reads depth-first.
            String name = path + row[1];
            // selected is compared with the id as text, so a null selected marks no option.
            out.write("<option value='" + row[0] + "'" + (String.valueOf(row[0]).equals(selected) ? " selected" : "") + ">"
                + MxHtmlUtil.encodeHtmlEntities(name) + "</option>\n");
            dumpFolderOptions(out, folders, ((Integer) row[0]).intValue(), name + " / ", selected);
        }
    }

    /** The collections whose members can be picked from, of systems or (branch events) of events. */
    public void dumpCollectionsInOptionBox(Writer out, String colId, String branch) throws IOException
    {
        // Any branch other than "events", including null, lists the collections of systems.
        int type = "events".equals(branch) ? Query.TYPE_EVENTS : Query.TYPE_SYSTEMS;
        try
        {
            Vector seen = client.readFolderIds(loginBean.getUser());
            Vector rows = client.read("SELECT CollectionId, Name, FolderId FROM collections WHERE Type = ? AND FolderId IS NOT NULL ORDER BY Name",
                new Object[] { new Integer(type) });
            for (int i = 0; i < rows.size(); i++)
            {
                Object[] row = (Object[]) rows.get(i);
                // Only collections in the folders that readFolderIds returns for this user are
                // offered.
                if (!seen.contains(row[2]))
                    continue;
                // Items written here carry the type "query", whereas setAvailableItems writes the
                // query's type number.
                out.write("<option value='id=" + row[0] + ";name=" + MxHtmlUtil.encodeHtmlEntities((String) row[1])
                    + ";type=query'" + (String.valueOf(row[0]).equals(colId) ? " selected" : "") + ">"
                    + MxHtmlUtil.encodeHtmlEntities((String) row[1]) + "</option>\n");
            }
        }
        catch (SQLException e)
        {
            throw new IOException(e.toString());
        }
    }

    /** Whether the user may make folders and collections that others see. */
    public boolean hasPubListModPriv()
    {
        // Reads loginBean, so initBean must have run.
        return loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE);
    }

    /**
     * Offers the members of the collection of this id to pick from; with none, those of All
     * Systems (or All Events in the events branch).
     */
    public void setAvailableItems(String colId, String colType, String colName)
    {
        availableItems = new Vector();
        // With no usable colId, query 2 is read in the events branch and query 1 in any other.
        long id = branchType.equals("evbranch") ? 2 : 1;
        // The page may send the literal text "null" for a missing id. A non-numeric id makes
        // parseLong throw NumberFormatException.
        if (colId != null && !colId.equals("null") && colId.length() > 0)
            id = Long.parseLong(colId);
        Connection con = null;
        try
        {
            Query query = Query.load(id);
            con = DatabaseManager.getDefaultDatabase().getConnection("MxCustomizeBean");
            Vector members = query.getMembers(con);
            // Event items are labelled "short description - device name", with any missing part
            // left empty; system items use the device name.
            String sql = (query.getType() == Query.TYPE_EVENTS)
                ? "SELECT n.NoticeId, COALESCE(t.ShortDescription, '') || ' - ' || COALESCE(d.Name, '') FROM notices n"
                    + " LEFT JOIN noticeType t ON t.NoticeType = n.NoticeType LEFT JOIN devices d ON d.DeviceKey = n.DeviceKey"
                    + " WHERE n.NoticeId = ANY (?) ORDER BY 2"
                : "SELECT DeviceKey, Name FROM devices WHERE DeviceKey = ANY (?) ORDER BY Name";
            java.sql.PreparedStatement ps = con.prepareStatement(sql);
            // All member keys go into one SQL integer array matched with ANY, so a single query
            // covers the whole member list.
            ps.setArray(1, con.createArrayOf("integer", members.toArray()));
            java.sql.ResultSet rs = ps.executeQuery();
            // For example, device 7 named "db" becomes "id=7;name=db;type=" followed by the
            // query's type number.
            while (rs.next())
                availableItems.add("id=" + rs.getInt(1) + ";name=" + rs.getString(2) + ";type=" + query.getType());
            ps.close();
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        finally
        {
            try
            {
                // Releasing in finally returns the connection even when a read fails, and errors
                // from the release itself are ignored.
                if (con != null)
                    DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
            catch (SQLException e)
            {
            }
        }
    }

    private static void dumpItems(Writer out, String id, Vector items) throws IOException
    {
        // The box's id decides which page handler its onchange calls.
        String fn = id.equals("availableOptions") ? "configBtnsForAvailableOption" : "configBtnsForSelectedOption";
        out.write("<select id='" + id + "' name='" + id + "' multiple size='12' style='width:250px' onchange='" + fn
            + "(this)'>\n");
        for (int i = 0; i < items.size(); i++)
        {
            String item = (String) items.get(i);
            // The name lies between the first ";name=" and the last ";type=", so
            // "id=7;name=db;type=1" shows "db" while the whole item stays as the option value.
            String name = item.substring(item.indexOf(";name=") + 6, item.lastIndexOf(";type="));
            out.write("<option value=\"" + MxHtmlUtil.encodeHtmlEntities(item) + "\">" + MxHtmlUtil.encodeHtmlEntities(name)
                + "</option>\n");
        }
        out.write("</select>\n");
    }

    public void dumpAvailableItems(Writer out) throws IOException
    {
        dumpItems(out, "availableOptions", availableItems);
    }

    /** Keeps the members picked (items), none for null. */
    public void setSelectedItems(String[] items)
    {
        selectedItems = (items == null) ? new String[0] : items;
    }

    /** Picks the members of the collection of this id, to edit them. */
    public void setSelectedItemsOf(String colId)
    {
        setAvailableItems(colId, null, null);
        // setAvailableItems also replaces availableItems, so afterwards both boxes list this
        // collection's members.
        setSelectedItems((String[]) availableItems.toArray(new String[0]));
    }

    public void dumpSelectedItems(Writer out) throws IOException
    {
        Vector items = new Vector();
        // The array is copied into a Vector only so that dumpItems can be reused.
        for (int i = 0; i < selectedItems.length; i++)
            items.add(selectedItems[i]);
        dumpItems(out, "selectedOptions", items);
    }

    /** Writes the picked members as the script's array selectedItems. */
    public void getSelectedItemsArray(Writer out) throws IOException
    {
        out.write("<script type='text/javascript'>\nvar selectedItems = new Array(");
        // Each item is a quoted string, so a single item makes a one-element array rather than
        // setting a length, and no items give an empty array.
        for (int i = 0; i < selectedItems.length; i++)
            out.write((i > 0 ? ", " : "") + "\"" + MxHtmlUtil.encodeJScriptSafeEntities(selectedItems[i]) + "\"");
        out.write(");\n</script>\n");
    }

    /** The options of the views a collection of systems can open in, the current one picked. */
    public void dumpDefaultViewOptions(String colType, Writer out, String current) throws IOException
    {
        // The same three views are offered whatever colType is, and their labels come from
        // "customize.view." plus the view name.
        String[] views = { "treeview", "details", "icon" };
        for (int i = 0; i < views.length; i++)
            out.write("<option value='" + views[i] + "'" + (views[i].equals(current) ? " selected" : "") + ">"
                + text("customize.view." + views[i]) + "</option>\n");
    }
}
