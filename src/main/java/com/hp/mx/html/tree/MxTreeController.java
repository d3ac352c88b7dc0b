/*
 * Holds the model, view, expansion model and selection model of one tree, and answers the tree
 * script's requests against them. All of these must be set before serving. setTreeView also gives
 * the view this controller, which the view then uses to reach the model, the expansion and
 * selection models, and the locale. checkUrlForControllerMessages chooses its action by which
 * marker parameter is present. An expansion message only changes state. A selection message
 * updates the selection model and writes a script that calls back into the parent window. A branch
 * page request writes the next page of children. Nodes are found by id through a preorder search.
 */
package com.hp.mx.html.tree;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Ties a tree's model, view, expansion and selection together, and applies what the browser's
 * tree script sends back (a branch opened or closed, a node picked, the next page of a branch).
 */
public class MxTreeController
{
    private TreeModel treeModel;
    private MxTreeView treeView;
    private MxDefaultTreeExpansionModel expansionModel;
    private MxTreeSelectionModel selectionModel;
    /**
     * Starts as the JVM's default locale. The view reads it to pick its resource bundle.
     */
    private Locale locale = Locale.getDefault();

    /** Whether the tree has not been set up yet. */
    public boolean isFirstTime()
    {
        // The view is only ever set through setTreeView, so a null view means setup has not run
        // yet.
        return treeView == null;
    }

    /**
     * Applies a message of the tree script carried by the request, writing the answer to out.
     * Returns whether there was one.
     */
    public boolean checkUrlForControllerMessages(HttpServletRequest request, Writer out) throws IOException
    {
        // All three messages use the same id parameter. The markers are checked in the order
        // expansion, selection, branch page, and the first one present wins.
        String id = request.getParameter("id");
        if (request.getParameter("MxTreeExpansion") != null)
        {
            // Any value of expanded other than the exact string "true" closes the branch.
            setExpanded(id, "true".equals(request.getParameter("expanded")));
            return true;
        }
        if (request.getParameter("MxTreeSelection") != null)
        {
            boolean bSelected = "true".equals(request.getParameter("selected"));
            // For an unknown id the path is null. Nothing is added or removed and no cascade runs,
            // but the callback script is still written.
            TreePath path = findPath(id);
            if (path != null && bSelected)
                selectionModel.addSelectionPath(path);
            else if (path != null)
                selectionModel.removeSelectionPath(path);
            // containers selectable: picking one picks (or drops) what it holds; dropping a node drops its containers
            boolean bCascade = path != null && "multi_container_selection".equals(selectionModel.getExtendedSelectionMode());
            // The preorder walk starts at the node itself, so the node is added or removed again
            // together with every node below it.
            Enumeration e = bCascade ? ((DefaultMutableTreeNode) path.getLastPathComponent()).preorderEnumeration() : null;
            while (e != null && e.hasMoreElements())
            {
                TreePath p = new TreePath(((DefaultMutableTreeNode) e.nextElement()).getPath());
                if (bSelected)
                    selectionModel.addSelectionPath(p);
                else
                    selectionModel.removeSelectionPath(p);
            }
            // This runs only when deselecting in cascade mode. It removes the node's own path and
            // then each ancestor's path up to the root. For root, a, b, node that makes four
            // removals, ending when getParentPath returns null.
            for (TreePath p = path; bCascade && !bSelected && p != null; p = p.getParentPath())
                selectionModel.removeSelectionPath(p);
            // MxFn names the page's change handler, and a missing one becomes an empty string. fn
            // and id come from the request, so they are encoded for a JavaScript string literal;
            // the view id is written as it was set.
            String fn = request.getParameter("MxFn");
            out.write("<script type='text/javascript'>parent.p_MxTreeCallChangeHandler('"
                + MxHtmlUtil.encodeJScriptEntities(fn == null ? "" : fn) + "', '" + treeView.getId() + "', '"
                + MxHtmlUtil.encodeJScriptEntities(id) + "', " + bSelected + ");</script>\n");
            return true;
        }
        if (request.getParameter("MxTreeBranchPageRequest") != null)
        {
            TreePath path = findPath(id);
            // The last path component must be an MxTreeView.Node. The view advances its count of
            // shown children, so repeated requests step through pages one after another.
            if (path != null)
                treeView.dumpNextBranchPage(out, (MxTreeView.Node) path.getLastPathComponent());
            return true;
        }
        return false;
    }

    /** Opens or closes the branch of this id, or every branch for (-all-). */
    protected void setExpanded(String id, boolean bExpanded)
    {
        // The id (-all-) rebuilds the whole expansion table from the model. Any other id changes
        // only one entry.
        if ("(-all-)".equals(id))
            expansionModel.setAllExpanded(treeModel, bExpanded);
        else
            expansionModel.setExpanded(id, bExpanded);
    }

    /** The path to the node of this id, or null. */
    public TreePath findPath(String id)
    {
        // This is a linear search from the root on every lookup. The first match wins, so when ids
        // repeat, the node met first in preorder is returned.
        Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (isNode(node, id))
                return new TreePath(node.getPath());
        }
        return null;
    }

    /** Whether a node of the tree model is the node of this id. */
    protected boolean isNode(DefaultMutableTreeNode node, String id)
    {
        // Nodes that are not MxTreeView.Node never match. The comparison is exact and
        // case-sensitive.
        return node instanceof MxTreeView.Node && ((MxTreeView.Node) node).getId().equals(id);
    }

    /** Opens the branches above the node of this id. */
    public void expandPathUpToId(String id)
    {
        TreePath path = findPath(id);
        // The loop stops one short of the path count, so the target itself is left as it is. For
        // root, a, b, target it opens root, a and b.
        for (int i = 0; path != null && i < path.getPathCount() - 1; i++)
        {
            Object node = path.getPathComponent(i);
            if (node instanceof MxTreeView.Node)
                expansionModel.setExpanded(((MxTreeView.Node) node).getId(), true);
        }
    }

    /** Opens the node of this id and, once the tree is known, the branches above it. */
    public void expandPathToId(String id)
    {
        // Without a model the ancestors cannot be found, but the node's own entry is still
        // recorded in the expansion model, which must already be set.
        if (treeModel != null)
            expandPathUpToId(id);
        expansionModel.setExpanded(id, true);
    }

    public TreeModel getTreeModel()
    {
        return treeModel;
    }

    public void setTreeModel(TreeModel treeModel)
    {
        this.treeModel = treeModel;
    }

    public void setTreeView(MxTreeView treeView)
    {
        this.treeView = treeView;
        treeView.setController(this);
    }

    public MxDefaultTreeExpansionModel getExpansionModel()
    {
        return expansionModel;
    }

    public void setExpansionModel(MxDefaultTreeExpansionModel expansionModel)
    {
        this.expansionModel = expansionModel;
    }

    public MxTreeSelectionModel getSelectionModel()
    {
        return selectionModel;
    }

    public void setSelectionModel(MxTreeSelectionModel selectionModel)
    {
        this.selectionModel = selectionModel;
    }

    /** Makes the tree's picks in a plain selection model (one the page keeps). */
    public void setSelectionModel(final DefaultTreeSelectionModel model)
    {
        // A model that already is an MxTreeSelectionModel is used as it is. Otherwise a wrapper
        // passes adds, removes and reads of paths on to the given model. The wrapper's extended
        // mode starts null, so no cascade runs and the plain click function is used, while
        // isSelected still reads the wrapped model's paths.
        if (model instanceof MxTreeSelectionModel)
        {
            setSelectionModel((MxTreeSelectionModel) model);
            return;
        }
        setSelectionModel(new MxTreeSelectionModel()
        {
            public void addSelectionPath(TreePath path)
            {
                model.addSelectionPath(path);
            }

            public void removeSelectionPath(TreePath path)
            {
                model.removeSelectionPath(path);
            }

            public TreePath[] getSelectionPaths()
            {
                return model.getSelectionPaths();
            }
        });
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
}
