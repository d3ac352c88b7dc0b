package com.hp.mx.html.treetable;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeSelectionModel;

/**
 * Ties a tree table's model, view, expansion and selection together, and applies what the tree
 * table script (/js/MxTreeTable.js) sends back: a branch opened or closed (or all of them), a row
 * picked (one at a time), a refresh. The model's nodes hold a Hashtable of their attributes
 * (MxTreeTableView).
 */
public class MxTreeTableController
{
    private TreeModel treeModel;
    private MxTreeTableView treeTableView;
    private MxDefaultTreeExpansionModel expansionModel;
    private MxTreeSelectionModel selectionModel;

    /**
     * Applies a message of the tree table script carried by the request, writing the answer to
     * out. Returns whether there was one.
     */
    public boolean checkUrlForControllerMessages(HttpServletRequest request, Writer out) throws IOException
    {
        String id = request.getParameter("id");
        if (request.getParameter("MxTreeTableExpansion") != null)
        {
            boolean bExpanded = "true".equals(request.getParameter("expanded"));
            if ("(-all-)".equals(id))
                expansionModel.setAllExpanded(treeModel, bExpanded);
            else
                expansionModel.setExpanded(id, bExpanded);
        }
        else if (request.getParameter("MxTreeTableSelection") != null)
        {
            boolean bSelected = "true".equals(request.getParameter("selected"));
            TreePath path = findPath(id);
            if (path != null && bSelected)
                selectionModel.setSelectionPath(path);
            else if (path != null)
                selectionModel.removeSelectionPath(path);
            out.write("<script type='text/javascript'>parent." + treeTableView.getOnSelectionChange() + "('"
                + treeTableView.getId() + "', '" + MxHtmlUtil.encodeJScriptSafeEntities(id) + "', " + bSelected
                + ");</script>\n");
            return true;
        }
        else if (request.getParameter("MxTreeTableRefresh") == null)
            return false;
        out.write("<script type='text/javascript'>parent.document.location.replace(parent.document.location.pathname);</script>\n");
        return true;
    }

    /** The path to the node of this id, or null. */
    public TreePath findPath(String id)
    {
        Enumeration e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof Hashtable && ((Hashtable) node.getUserObject()).get("id").equals(id))
                return new TreePath(node.getPath());
        }
        return null;
    }

    public TreeModel getTreeModel()
    {
        return treeModel;
    }

    public void setTreeModel(TreeModel treeModel)
    {
        this.treeModel = treeModel;
    }

    public void setTreeTableView(MxTreeTableView treeTableView)
    {
        this.treeTableView = treeTableView;
        treeTableView.setController(this);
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
}
