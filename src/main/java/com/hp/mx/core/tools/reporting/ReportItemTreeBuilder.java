/*
 * Builds a Swing tree model of report categories and their items for the user's privilege, and
 * reselects saved items in it. buildTree must run before getTreeModel, which otherwise returns
 * null. Node ids carry a prefix, "C" for categories and "I" for items, so the two id ranges cannot
 * collide. setReportSelectedItems relies on that "I" prefix to find item nodes by their numeric
 * ids.
 */
package com.hp.mx.core.tools.reporting;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxItem;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;

/**
 * The tree of report categories and their items that a report's items are chosen from.
 */
public class ReportItemTreeBuilder
{
    private TreeModel treeModel;

    public void buildTree(int userPrivilege, Locale locale) throws SQLException
    {
        MxTreeView.Node root = new MxTreeView.Node("REPORT_ROOT", "reportRoot", "", 0, -1);
        // Categories come back already filtered by the privilege passed in, so the tree holds only
        // what this user may report on.
        Vector categories = new MxReportClient().getCategories(userPrivilege);
        for (int i = 0; i < categories.size(); i++)
        {
            MxCategory category = (MxCategory) categories.get(i);
            MxTreeView.Node categoryNode = new MxTreeView.Node("C" + category.getCategoryId(), "reportCategory",
                category.getNameString(), category.getCategoryId(), -1);
            categoryNode.setUserObject(new MxDefaultTag(category.getNameString()));
            for (int j = 0; j < category.getItems().size(); j++)
            {
                MxItem item = (MxItem) category.getItems().get(j);
                MxTreeView.Node itemNode = new MxTreeView.Node("I" + item.getItemId(), "reportItem",
                    item.getNameString(), item.getItemId(), -1);
                MxDefaultTag tag = new MxDefaultTag(item.getNameString());
                // The item itself rides on the node's tag under "MxItem", so code reading a
                // selection can recover the MxItem without another lookup.
                tag.setAttrObject("MxItem", item);
                itemNode.setUserObject(tag);
                categoryNode.add(itemNode);
            }
            root.add(categoryNode);
        }
        treeModel = new DefaultTreeModel(root);
    }

    public TreeModel getTreeModel()
    {
        return treeModel;
    }

    /** Selects the items whose ids the list holds (separated by commas), and expands their categories. */
    public void setReportSelectedItems(String itemIdList, int count, MxTreeController controller,
                                       MxTreeSelectionModel selectionModel, TreeModel model)
    {
        // A count of zero or less or a null list leaves the selection as it is.
        if (count <= 0 || itemIdList == null)
            return;
        String[] ids = itemIdList.split(",");
        for (int i = 0; i < ids.length; i++)
        {
            // Each id is trimmed and prefixed, so "12, 7" looks up "I12" and then "I7"; ids with
            // no matching node are skipped.
            TreePath path = controller.findPath("I" + ids[i].trim());
            if (path != null)
            {
                selectionModel.addSelectionPath(path);
                // The parent of an item path is its category node, so expanding that id makes each
                // selected item visible.
                controller.getExpansionModel().setExpanded(((MxTreeView.Node) path.getParentPath().getLastPathComponent()).getId(), true);
            }
        }
    }
}
