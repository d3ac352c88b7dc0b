/*
 * Builds the event type tree from the noticeType table, two levels of categories and their types,
 * and marks in it the types that the rows last read include or exclude. The page registers a
 * selection and an expansion model under "include" and "exclude" before
 * setEventTypeTreeSelections, which looks them up by that key. clearEventTypeTrees drops them
 * between pages. eventsForNodeSearch stands apart from the trees: it saves one system's events as
 * a results collection.
 */
package com.hp.mx.portal.search;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView.Node;

/**
 * The event search pages, with the trees of event types (by category, table noticeType) to
 * include or exclude.
 */
public class MxEventSearchUI extends MxSearchUI
{
    private Hashtable selectionModels = new Hashtable();
    private Hashtable expansionModels = new Hashtable();

    public MxEventSearchUI()
    {
        type = Query.TYPE_EVENTS;
    }

    /** Forgets the event type trees of the last page. */
    public void clearEventTypeTrees()
    {
        selectionModels.clear();
        expansionModels.clear();
    }

    /** The event types, each under its category. */
    public TreeNode getEventTypeTree()
    {
        Node root = new Node("ET", "root", "", 0, -1);
        try
        {
            // Rows come sorted by category, then by description, so each category's types are
            // adjacent and one pass can group them. A null category becomes the empty string and
            // groups under a category with an empty label.
            Vector rows = client.read("SELECT NoticeType, ShortDescription, COALESCE(Category, '') FROM noticeType ORDER BY 3, 2",
                new Object[0]);
            Node category = null;
            for (int i = 0; i < rows.size(); i++)
            {
                Object[] row = (Object[]) rows.get(i);
                // A new category node starts whenever the label changes, and its id uses the index
                // of its first row: rows Hardware, Hardware, Storage give ETC0 and ETC2.
                if (category == null || !category.getLabel().equals(row[2]))
                {
                    category = new Node("ETC" + i, "category", (String) row[2], 0, -1);
                    root.add(category);
                }
                int key = ((Integer) row[0]).intValue();
                category.add(new Node("ET" + key, "eventtype", (String) row[1], key, -1));
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        return root;
    }

    /** Keeps the selection of the include or exclude tree. */
    public void setSelectionTreeModel(String which, MxTreeSelectionModel model)
    {
        selectionModels.put(which, model);
    }

    public void setExpansionTreeModel(String which, MxDefaultTreeExpansionModel model)
    {
        expansionModels.put(which, model);
    }

    /**
     * Selects, in the include (or exclude) tree, the event types of the rows last read that the
     * search includes (or excludes), and opens their categories.
     */
    public void setEventTypeTreeSelections(TreeModel model, boolean include)
    {
        String which = include ? "include" : "exclude";
        // Both models must have been set for this key; a missing one makes the first match throw
        // NullPointerException.
        MxTreeSelectionModel selection = (MxTreeSelectionModel) selectionModels.get(which);
        MxDefaultTreeExpansionModel expansion = (MxDefaultTreeExpansionModel) expansionModels.get(which);
        Enumeration e = ((DefaultMutableTreeNode) model.getRoot()).preorderEnumeration();
        while (e.hasMoreElements())
        {
            Node node = (Node) e.nextElement();
            for (int i = 0; i < criteria.size(); i++)
            {
                String[] row = (String[]) criteria.get(i);
                // The value may match either the type's key or its label. Comparator key is
                // selects in the include tree, and any other comparator selects in the exclude
                // tree.
                if (node.getType().equals("eventtype") && row[0].equals("CriteriaByEventType")
                    && (row[2].equals(String.valueOf(node.getKey())) || row[2].equals(node.getLabel()))
                    && row[1].equals("is") == include)
                {
                    selection.addSelectionPath(new TreePath(node.getPath()));
                    // The parent is the category node, opened so that the selected type is
                    // visible.
                    expansion.setExpanded(((Node) node.getParent()).getId(), true);
                }
            }
        }
    }

    /** The id of a collection of the events of the system of parameter deviceKey. */
    public int eventsForNodeSearch(HttpServletRequest request)
    {
        try
        {
            Vector members = new Vector();
            Vector rows = client.read("SELECT NoticeId FROM notices WHERE DeviceKey = ? ORDER BY NoticeId",
                new Object[] { new Integer(request.getParameter("deviceKey")) });
            for (int i = 0; i < rows.size(); i++)
                members.add(((Object[]) rows.get(i))[0]);
            // The ids go in as members, with no criteria, into a collection in folder 0 named by
            // the searchResults text.
            return client.createCollection(text("searchResults"), type, 0, null, members);
        }
        catch (SQLException e)
        {
            return -1;
        }
    }
}
