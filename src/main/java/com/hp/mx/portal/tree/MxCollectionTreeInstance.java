/*
 * Ties a selection tree to the collection data model, which the constructor sets and which is
 * handed out cast to its own type. It tells whether the current selection holds anything other
 * than system nodes.
 */
package com.hp.mx.portal.tree;

import javax.swing.tree.TreePath;

import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * One collection tree shown in a page.
 */
public class MxCollectionTreeInstance extends MxTreeInstance
{
    public MxCollectionTreeInstance()
    {
        treeDataModel = new MxCollectionTreeModel();
    }

    public MxCollectionTreeModel getTreeDataModel()
    {
        return (MxCollectionTreeModel) treeDataModel;
    }

    /** Whether a folder or a collection, rather than only systems, is selected. */
    public boolean isCollectionOrListSelected(MxLoginBean loginBean)
    {
        TreePath[] paths = getDefaultTreeSelectionModel().getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            // A single non-system node decides the answer; no selection at all gives false.
            if (!((MxTreeView.Node) paths[i].getLastPathComponent()).getType().equals("system"))
                return true;
        }
        return false;
    }
}
