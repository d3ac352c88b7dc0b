/*
 * Turns the tree table script's requests into changes of the inherited expansion and selection
 * models, then answers with a small script for the page's parent frame. setTreeTableView must be
 * called before any message is handled, because the selection answer reads the view's id and
 * callback name. That call also links the view back to this controller, so the view draws rows
 * from these same models.
 */
package com.hp.mx.html.treetable;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.tree.MxTreeController;

/**
 * Ties a tree table's model, view, expansion and selection together, and applies what the tree
 * table script (/js/MxTreeTable.js) sends back: a branch opened or closed (or all of them), a row
 * picked (one at a time), a refresh. The model's nodes hold a Hashtable of their attributes
 * (MxTreeTableView).
 */
public class MxTreeTableController extends MxTreeController
{
    private MxTreeTableView treeTableView;

    /**
     * Applies a message of the tree table script carried by the request, writing the answer to
     * out. Returns whether there was one.
     */
    public boolean checkUrlForControllerMessages(HttpServletRequest request, Writer out) throws IOException
    {
        // The same id names the node for both expansion and selection; it is the "id" entry of a
        // node's Hashtable, the entry isNode matches.
        String id = request.getParameter("id");
        if (request.getParameter("MxTreeTableExpansion") != null)
            setExpanded(id, "true".equals(request.getParameter("expanded")));
        else if (request.getParameter("MxTreeTableSelection") != null)
        {
            // Any value but "true", including a missing parameter, means deselect.
            boolean bSelected = "true".equals(request.getParameter("selected"));
            TreePath path = findPath(id);
            // An id whose path is not found changes nothing, but the callback below still runs
            // with the id and flag that were sent.
            if (path != null && bSelected)
                getSelectionModel().setSelectionPath(path);
            else if (path != null)
                getSelectionModel().removeSelectionPath(path);
            // The node id is escaped for a JavaScript string literal because it goes into the
            // call's arguments; the view's id and callback name are written as they stand.
            out.write("<script type='text/javascript'>parent." + treeTableView.getOnSelectionChange() + "('"
                + treeTableView.getId() + "', '" + MxHtmlUtil.encodeJScriptSafeEntities(id) + "', " + bSelected
                + ");</script>\n");
            return true;
        }
        else if (request.getParameter("MxTreeTableRefresh") == null)
            return false;
        // Reached after an expansion change as well as on a refresh. Reloading the parent at its
        // bare path redraws the table from the changed expansion model and drops any query string.
        out.write("<script type='text/javascript'>parent.document.location.replace(parent.document.location.pathname);</script>\n");
        return true;
    }

    /** A tree table's node is known by the id among its attributes. */
    protected boolean isNode(DefaultMutableTreeNode node, String id)
    {
        // Nodes whose user object is not a Hashtable never match.
        return node.getUserObject() instanceof Hashtable && ((Hashtable) node.getUserObject()).get("id").equals(id);
    }

    public void setTreeTableView(MxTreeTableView treeTableView)
    {
        this.treeTableView = treeTableView;
        treeTableView.setController(this);
    }
}
