/*
 * Adds two things to Swing's DefaultTreeSelectionModel: a free-form mode string that the
 * controller and view read, and a way to check selection by node id.
 */
package com.hp.mx.html.tree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * The selected nodes of a tree; kept across requests. The extended mode names how the page lets
 * the user pick nodes ("complex_multi_select": a check box on each node, by its type).
 */
public class MxTreeSelectionModel extends DefaultTreeSelectionModel
{
    private String extendedSelectionMode;

    public void setExtendedSelectionMode(String mode)
    {
        extendedSelectionMode = mode;
    }

    public String getExtendedSelectionMode()
    {
        return extendedSelectionMode;
    }

    public boolean isSelected(String id)
    {
        TreePath[] paths = getSelectionPaths();
        // getSelectionPaths returns null when nothing is selected, and that case gives false.
        // Every selected path must end in an MxTreeView.Node.
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            if (((MxTreeView.Node) paths[i].getLastPathComponent()).getId().equals(id))
                return true;
        }
        return false;
    }
}
