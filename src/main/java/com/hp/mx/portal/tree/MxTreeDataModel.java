/*
 * Builds a Swing tree model of MxTreeView nodes from the database. The tree holds the systems of a
 * stored collection, each placed under the system named as its container when that container is
 * also a member. initDataTree stores the logon and the collection id and builds the first tree.
 * updateTreeView later rebuilds the tree, matches old and new nodes by id, and keeps three lists:
 * nodes added, nodes removed, and nodes whose status changed. getNewNodes, getDeletedNodes and
 * getStatusUpdateList turn those lists into script calls, so they only mean something after
 * updateTreeView has run, with the view already set through setTreeView.
 */
package com.hp.mx.portal.tree;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.html.tree.MxTreeView.Node;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The system tree: the systems of a collection, each under the system it sits in (devices.
 * ContainerKey) when that one is in the collection too. It is read anew from the database on
 * each update, and what changed since is handed to the page as script calls.
 */
public class MxTreeDataModel
{
    protected MxLoginBean loginBean;
    /**
     * A lone root until initDataTree replaces it, so getNumChildren returns 0 before then.
     */
    protected DefaultTreeModel tree = new DefaultTreeModel(new Node("", "root", "", 0, -1));
    protected MxTreeSelectionModel selectionModel;
    protected MxDefaultTreeExpansionModel expansionModel;
    protected MxTreeView treeView;
    private String queryId;
    /**
     * These three lists hold the result of the last updateTreeView only; each update clears them
     * before refilling, and the get methods only read them.
     */
    private Vector newNodes = new Vector();
    private Vector deletedNodes = new Vector();
    private Vector changedNodes = new Vector();
    /** The systems read for the tree being built (each {key, name, status, container}), read once per build. */
    protected Vector deviceRows;

    /** Reads the tree of the collection of this id (by default, all systems). */
    public void initDataTree(MxLoginBean loginBean, String queryId)
    {
        this.loginBean = loginBean;
        this.queryId = queryId;
        tree.setRoot(buildTree());
    }

    public TreeModel getTree()
    {
        return tree;
    }

    public int getNumChildren()
    {
        return tree.getChildCount(tree.getRoot());
    }

    /** Builds the tree from the database. */
    protected Node buildTree()
    {
        Node root = new Node("", "root", "", 0, -1);
        // Cleared so that addSystems reads the devices table again on every build instead of
        // reusing the rows of the previous one.
        deviceRows = null;
        // No id, or the text "null", means collection 1; any other text must be a number, since a
        // NumberFormatException from parseLong is not caught here.
        long id = (queryId == null || queryId.equals("null")) ? 1 : Long.parseLong(queryId);
        try
        {
            Query query = Query.load(id);
            // A collection that is not found, or that holds something other than systems, leaves
            // the root with no children.
            if (query != null && query.getType() == Query.TYPE_SYSTEMS)
                addSystems(root, query);
        }
        catch (SQLException e)
        {
            // The checked SQLException becomes an unchecked one that carries only its text, so
            // initDataTree and updateTreeView declare no SQL failure.
            throw new IllegalStateException(e.toString());
        }
        return root;
    }

    /** Adds the systems of a collection under a node, each under its container when that is one of them. */
    protected void addSystems(Node parent, Query query) throws SQLException
    {
        Vector systems = new Vector();
        Vector keys = new Vector();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxTreeDataModel");
        try
        {
            Vector members = query.getMembers(con);
            if (deviceRows == null)
            {
                deviceRows = new Vector();
                PreparedStatement ps = con.prepareStatement(
                    "SELECT DeviceKey, Name, OverallStatus, ContainerKey FROM devices ORDER BY Name");
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    deviceRows.add(new Object[] { new Integer(rs.getInt(1)), rs.getString(2), new Integer(rs.getInt(3)),
                        new Integer(rs.getInt(4)) });
                ps.close();
            }
            for (int i = 0; i < deviceRows.size(); i++)
            {
                Object[] row = (Object[]) deviceRows.get(i);
                // Membership is tested with equals on the Integer device key; the kept rows stay
                // in name order.
                if (members.contains(row[0]))
                {
                    systems.add(row);
                    keys.add(row[0]);
                }
            }
        }
        finally
        {
            // Released in finally, so the connection goes back even when reading the members or
            // the devices fails.
            db.releaseConnection(con);
        }
        // Null starts at the top level: the systems whose container is not one of the members.
        addContained(parent, systems, keys, null);
    }

    /* Adds the systems that sit in container (null: in none of them), each with its own under it. */
    private void addContained(Node parent, Vector systems, Vector keys, Integer container)
    {
        for (int i = 0; i < systems.size(); i++)
        {
            Object[] system = (Object[]) systems.get(i);
            // With no container, the test keeps systems whose container key is not among the
            // member keys; otherwise it keeps those in exactly this container. For members 5
            // (container 0), 7 (container 5) and 9 (container 7), 5 goes at the top, 7 under 5,
            // and 9 under 7.
            if ((container == null) ? !keys.contains(system[3]) : container.equals(system[3]))
            {
                int key = ((Integer) system[0]).intValue();
                // The id appends "d" and the key to the parent's id, so it spells the path: 5
                // under the root gets "d5", and 7 under it gets "d5d7". updateTreeView matches
                // nodes across builds by these ids.
                Node node = new Node(parent.getId() + "d" + key, "system", (String) system[1], key,
                    ((Integer) system[2]).intValue());
                parent.add(node);
                addContained(node, systems, keys, (Integer) system[0]);
            }
        }
    }

    public void setSelectionModel(MxTreeSelectionModel selectionModel)
    {
        this.selectionModel = selectionModel;
    }

    public void setExpansionModel(MxDefaultTreeExpansionModel expansionModel)
    {
        this.expansionModel = expansionModel;
    }

    public void setTreeView(MxTreeView treeView)
    {
        this.treeView = treeView;
    }

    /** Selects the systems of the tree that are in the session's selection. */
    public void loadSelectionsFromGlobalSelections()
    {
        Enumeration e = ((Node) tree.getRoot()).preorderEnumeration();
        while (e.hasMoreElements())
        {
            Node node = (Node) e.nextElement();
            if (node.getType().equals("system") && loginBean.getSelectionBean().isNodeSelected(node.getKey()))
                selectionModel.addSelectionPath(new TreePath(node.getPath()));
        }
    }

    /**
     * Reads the tree anew and notes the nodes added, removed and of changed status since; writes
     * the new nodes, hidden, for getNewNodes.
     */
    public void updateTreeView(Writer out) throws IOException
    {
        Node oldRoot = (Node) tree.getRoot();
        // Indexes the old tree before the new one replaces it, so both can be looked up by id.
        Hashtable oldNodes = index(oldRoot);
        Node root = buildTree();
        Hashtable nodes = index(root);
        newNodes.clear();
        deletedNodes.clear();
        changedNodes.clear();
        Enumeration e = root.preorderEnumeration();
        e.nextElement();
        while (e.hasMoreElements())
        {
            Node node = (Node) e.nextElement();
            Node old = (Node) oldNodes.get(node.getId());
            // A node missing from the old tree counts as new only when its parent was in the old
            // tree, so a new subtree is listed once, by its top node. A node that was a leaf and
            // now has children is listed as new too. Any other node present in both trees is
            // listed as changed when its status differs.
            if (old == null ? oldNodes.containsKey(((Node) node.getParent()).getId()) : old.isLeaf() && !node.isLeaf())
                newNodes.add(node);
            else if (old != null && old.getStatus() != node.getStatus())
                changedNodes.add(node);
        }
        e = oldRoot.preorderEnumeration();
        e.nextElement();
        while (e.hasMoreElements())
        {
            Node old = (Node) e.nextElement();
            // Likewise, a removed subtree is listed once, by its top node: only nodes whose parent
            // survives in the new tree count.
            if (!nodes.containsKey(old.getId()) && nodes.containsKey(((Node) old.getParent()).getId()))
                deletedNodes.add(old);
        }
        // Swapped in only after both walks, which still need the old root.
        tree.setRoot(root);
        // The hidden container holds the markup that getNewNodes' script later fetches by the ids
        // NEW_ and NEWB_ plus the node id, so it must reach the same page before that script runs.
        out.write("<div style=\"display:none\">\n");
        for (int i = 0; i < newNodes.size(); i++)
        {
            Node node = (Node) newNodes.get(i);
            out.write("<div id=\"NEW_" + node.getId() + "\">");
            treeView.dumpNodeDiv(out, node, false);
            out.write("</div>\n");
            // Only a node with children gets a NEWB_ element; for a leaf, the page's NEWB_ lookup
            // finds nothing.
            if (!node.isLeaf())
            {
                out.write("<div id=\"NEWB_" + node.getId() + "\">");
                treeView.dumpBranchDiv(out, node, false);
                out.write("</div>\n");
            }
        }
        out.write("</div>\n");
    }

    /* The nodes of a tree by id. */
    private static Hashtable index(Node root)
    {
        Hashtable nodes = new Hashtable();
        Enumeration e = root.preorderEnumeration();
        while (e.hasMoreElements())
        {
            Node node = (Node) e.nextElement();
            nodes.put(node.getId(), node);
        }
        return nodes;
    }

    /** Writes the calls that show the new status of the systems whose status changed. */
    public void getStatusUpdateList(Writer out) throws IOException
    {
        StringBuffer script = new StringBuffer();
        for (int i = 0; i < changedNodes.size(); i++)
        {
            Node node = (Node) changedNodes.get(i);
            // Node ids are made only of "d" and numeric keys, so they go into the quoted script
            // strings as they are.
            script.append("parent.updateDeviceStatus('" + node.getId() + "', '"
                + MxTreeView.getStatusImage(node.getStatus()) + "', false);\n");
        }
        writeScript(out, script);
    }

    /** Writes the calls that take the removed nodes out of the page. */
    public void getDeletedNodes(Writer out) throws IOException
    {
        StringBuffer script = new StringBuffer();
        for (int i = 0; i < deletedNodes.size(); i++)
        {
            Node node = (Node) deletedNodes.get(i);
            // The parent is taken from the old tree, where the removed node still hangs.
            script.append("parent.deleteNode('" + node.getId() + "', '" + ((Node) node.getParent()).getId() + "');\n");
        }
        writeScript(out, script);
    }

    /** Writes the calls that put the new nodes into the page, each after its previous sibling. */
    public void getNewNodes(Writer out) throws IOException
    {
        StringBuffer script = new StringBuffer();
        for (int i = 0; i < newNodes.size(); i++)
        {
            Node node = (Node) newNodes.get(i);
            Node parent = (Node) node.getParent();
            int index = parent.getIndex(node);
            // For a parent with children d1, d2 and d3: d2 gets previous d1 and next d3; d1 gets
            // an empty previous and next MXTREE_FIRST_CHILD; d3 gets previous d2 and an empty
            // next.
            String previous = (index > 0) ? ((Node) parent.getChildAt(index - 1)).getId() : "";
            String next = (index == 0) ? "MXTREE_FIRST_CHILD"
                : (index + 1 < parent.getChildCount()) ? ((Node) parent.getChildAt(index + 1)).getId() : "";
            script.append("parent.addNode('" + parent.getId() + "', '" + node.getId() + "', '" + next + "', '"
                + previous + "', document.getElementById('NEW_" + node.getId() + "'), document.getElementById('NEWB_"
                + node.getId() + "'), 'white-space:nowrap', '" + (node.isLeaf() ? "" : "mxtree-cascade") + "');\n");
        }
        writeScript(out, script);
    }

    private static void writeScript(Writer out, StringBuffer script) throws IOException
    {
        // Nothing is written when there are no calls, so an update with no changes adds no script
        // element.
        if (script.length() > 0)
            out.write("<script type=\"text/javascript\">\n" + script + "</script>\n");
    }

    /**
     * Stores, as a new collection, the systems at or under a node of the tree that have this
     * status.
     */
    public Query buildQueryForContainerByStatus(String nodeId, String severity)
    {
        // The id must name a node of the current tree; a lookup that finds nothing leaves
        // container null for the walk below.
        Node container = (Node) index((Node) tree.getRoot()).get(nodeId);
        Vector members = new Vector();
        Enumeration e = container.preorderEnumeration();
        while (e.hasMoreElements())
        {
            Node node = (Node) e.nextElement();
            // The walk starts at the container itself, so the container counts too. The severity
            // is compared with the status as decimal text: status 3 matches "3" but not "03". The
            // contains test keeps each key once.
            if (node.getType().equals("system") && String.valueOf(node.getStatus()).equals(severity)
                && !members.contains(new Integer(node.getKey())))
                members.add(new Integer(node.getKey()));
        }
        try
        {
            // The new collection is named from the container's label and the severity, e.g. "Rack
            // A: 3".
            return Query.create(container.getLabel() + ": " + severity, Query.TYPE_SYSTEMS, members);
        }
        catch (SQLException ex)
        {
            throw new IllegalStateException(ex.toString());
        }
    }
}
