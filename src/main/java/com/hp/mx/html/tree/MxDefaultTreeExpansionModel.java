/*
 * Records open branches as keys of a table indexed by node id. Any id missing from the table
 * counts as closed, so closing a branch removes its entry rather than storing false.
 */
package com.hp.mx.html.tree;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * Which branches of a tree are open, by node id; kept across requests.
 */
public class MxDefaultTreeExpansionModel
{
    private Hashtable expanded = new Hashtable();

    public boolean isExpanded(String id)
    {
        return expanded.containsKey(id);
    }

    public void setExpanded(String id, boolean bExpanded)
    {
        if (bExpanded)
            expanded.put(id, id);
        else
            expanded.remove(id);
    }

    public void clearExpansion()
    {
        expanded.clear();
    }

    /** Opens, or closes, every branch of the tree. */
    public void setAllExpanded(TreeModel model, boolean bExpanded)
    {
        // Because the table is cleared first, closing everything just leaves it empty. Opening
        // everything then adds each non-leaf MxTreeView.Node found in a preorder walk from the
        // root, and that root must be a DefaultMutableTreeNode.
        clearExpansion();
        if (!bExpanded)
            return;
        Enumeration e = ((DefaultMutableTreeNode) model.getRoot()).preorderEnumeration();
        while (e.hasMoreElements())
        {
            Object node = e.nextElement();
            if (node instanceof MxTreeView.Node && !((MxTreeView.Node) node).isLeaf())
                setExpanded(((MxTreeView.Node) node).getId(), true);
        }
    }
}
