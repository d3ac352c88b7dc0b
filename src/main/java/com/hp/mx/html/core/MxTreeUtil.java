/*
 * Finds a tree node by its id, walking the whole tree on each lookup.
 */
package com.hp.mx.html.core;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.hp.mx.html.tree.MxTreeView;

/**
 * Finding the nodes of a tree shown in a page.
 */
public class MxTreeUtil
{
    /** The path to the node of this id, or null. */
    public static TreePath getPathFromId(TreeModel model, String id)
    {
        // The walk is preorder from the root, so when ids repeat, the first node met wins. Only
        // MxTreeView.Node instances are compared, and the root must be a DefaultMutableTreeNode or
        // the cast fails.
        Enumeration e = ((DefaultMutableTreeNode) model.getRoot()).preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node instanceof MxTreeView.Node && ((MxTreeView.Node) node).getId().equals(id))
                return new TreePath(node.getPath());
        }
        return null;
    }
}
