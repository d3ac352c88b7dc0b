/*
 * Holds the parts of one shown tree, each made along with the instance and returned by its
 * getters. Nothing here connects the parts to each other, so callers must wire them before use,
 * for example by handing the view to the data model with setTreeView.
 */
package com.hp.mx.portal.tree;

import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;

/**
 * One tree shown in a page: its data, view, controller, expansion and selection, kept in the
 * session between the page's requests.
 */
public class MxTreeInstance
{
    protected MxTreeDataModel treeDataModel = new MxTreeDataModel();
    private MxTreeController treeController = new MxTreeController();
    private MxTreeView treeView = new MxTreeView();
    private MxDefaultTreeExpansionModel expansionModel = new MxDefaultTreeExpansionModel();
    private MxTreeSelectionModel selectionModel = new MxTreeSelectionModel();
    /**
     * Made without a logon; initSelectionListener must run before this listener receives its first
     * selection event.
     */
    private TreeViewSelectionListener selectionListener = new TreeViewSelectionListener();

    public MxTreeDataModel getTreeDataModel()
    {
        return treeDataModel;
    }

    public MxTreeController getTreeController()
    {
        return treeController;
    }

    public MxTreeView getTreeViewBean()
    {
        return treeView;
    }

    public MxDefaultTreeExpansionModel getDefaultTreeExpansionModel()
    {
        return expansionModel;
    }

    public MxTreeSelectionModel getDefaultTreeSelectionModel()
    {
        return selectionModel;
    }

    public TreeViewSelectionListener getTreeViewSelectionListener()
    {
        return selectionListener;
    }
}
