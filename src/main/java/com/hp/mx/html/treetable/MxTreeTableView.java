/*
 * Builds the HTML of a tree table from the controller's tree, expansion and selection models. A
 * page calls dumpHeadContent in its head, which loads the scripts and sets FORM_URL_ followed by
 * the id to the handler URL. It then calls dumpExpansionButtons and dumpWholeTreeTable in its
 * body. The first title in the column model heads the tree column, and title i heads the cell
 * filled from "col" + i. The view gets its controller only through
 * MxTreeTableController.setTreeTableView, which must run before the table is written.
 */
package com.hp.mx.html.treetable;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Writes a tree as a table for the tree table script (/js/MxTreeTable.js): one row per node shown
 * (a branch's children while it is open), the first column indented by depth with the branch's
 * open or close button and the row's pick button, then one cell per further column. Each node
 * holds a Hashtable: "id", "label", "type" (the row's MXTYPE), "col1", "col2" ... for the further
 * columns; every other entry becomes an attribute of the row.
 */
public class MxTreeTableView
{
    private static final String IMAGES = MxHtmlUtil.URL_BASE + "/images/";

    /**
     * Header titles as Strings; its size sets how many cells each row gets.
     */
    private List columnModel;
    private String id;
    /**
     * Written into the page's FORM_URL_ variable; empty unless set.
     */
    private String urlHandler = "";
    /**
     * Name of a function on the parent page that the controller's answer calls after a row is
     * picked.
     */
    private String onSelectionChange = "";
    private MxTreeTableController controller;

    public void setColumnModel(List columnModel)
    {
        this.columnModel = columnModel;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setUrlHandler(String urlHandler)
    {
        this.urlHandler = urlHandler;
    }

    public String getOnSelectionChange()
    {
        return onSelectionChange;
    }

    public void setOnSelectionChange(String onSelectionChange)
    {
        this.onSelectionChange = onSelectionChange;
    }

    void setController(MxTreeTableController controller)
    {
        this.controller = controller;
    }

    public void dumpHeadContent(Writer out) throws IOException
    {
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxIframes, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToScript("/js/MxTreeTable.js", MxHtmlUtil.INCLUDE_TAGS, out);
        // The view's id is appended, as it stands, to the script variable name FORM_URL_.
        out.write("<script type=\"text/javascript\">var FORM_URL_" + id + " = \""
            + MxHtmlUtil.encodeJScriptSafeEntities(urlHandler) + "\";</script>\n");
    }

    public void dumpExpansionButtons(Writer out) throws IOException
    {
        out.write("<a href=\"javascript:MxTreeTableExpandAll('" + id + "')\"><img src=\"" + IMAGES
            + "button_tree_expand_all.gif\" border=\"0\"></a>\n");
        out.write("<a href=\"javascript:MxTreeTableCollapseAll('" + id + "')\"><img src=\"" + IMAGES
            + "button_tree_collapse_all.gif\" border=\"0\"></a>\n");
    }

    public void dumpWholeTreeTable(Writer out) throws IOException
    {
        out.write("<table id=\"" + id + "\" class=\"mxtable\" cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n<tr>");
        for (int i = 0; i < columnModel.size(); i++)
            out.write("<td class=\"mxtable-header\">" + MxHtmlUtil.encodeHtmlEntities((String) columnModel.get(i)) + "</td>");
        out.write("</tr>\n");
        // The root is skipped because it has no row, so its children are the top rows, at level 1.
        Enumeration e = ((DefaultMutableTreeNode) controller.getTreeModel().getRoot()).preorderEnumeration();
        e.nextElement();
        // Pre-order visits each node right after its parent, so rows come out in tree order and a
        // shown node's children follow it directly.
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (isShown(node))
                dumpRow(out, node);
        }
        out.write("</table>\n");
    }

    /* Whether all the branches above a node are open. */
    private boolean isShown(DefaultMutableTreeNode node)
    {
        // Walks from the parent up to, but not including, the root, so the root's expansion state
        // never matters and a top-level node is always shown.
        for (DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent(); parent.getParent() != null;
            parent = (DefaultMutableTreeNode) parent.getParent())
        {
            if (!controller.getExpansionModel().isExpanded((String) ((Hashtable) parent.getUserObject()).get("id")))
                return false;
        }
        return true;
    }

    private void dumpRow(Writer out, DefaultMutableTreeNode node) throws IOException
    {
        Hashtable attrs = (Hashtable) node.getUserObject();
        String nodeId = (String) attrs.get("id");
        // Tested by the node's full path from the root, the same form of path the controller
        // selects.
        boolean bSelected = controller.getSelectionModel().isPathSelected(new TreePath(node.getPath()));
        out.write("<tr id=\"" + MxHtmlUtil.encodeHtmlEntities(nodeId) + "\" MXTYPE=\"" + attrs.get("type") + "\"");
        Enumeration keys = attrs.keys();
        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            // Reserved keys are left out: id, label and type are written elsewhere, and colN
            // entries become cells. Any other key becomes a row attribute with its value
            // HTML-escaped and the key itself written as it stands.
            if (!key.equals("id") && !key.equals("label") && !key.equals("type") && !key.matches("col[0-9]+"))
                out.write(" " + key + "=\"" + MxHtmlUtil.encodeHtmlEntities(String.valueOf(attrs.get(key))) + "\"");
        }
        out.write(bSelected ? " class=\"mxtable-row-selected\">" : ">");
        // Indent is 18 px per level below the top: a level-1 node gets 0 px, a level-3 node 36 px.
        out.write("<td style=\"white-space:nowrap;padding-left:" + (node.getLevel() - 1) * 18 + "px\">");
        // Branches get an open or close link; leaves get a 16 by 16 blank image in its place.
        if (!node.isLeaf())
        {
            boolean bExpanded = controller.getExpansionModel().isExpanded(nodeId);
            // The link asks for the opposite of the current state, so an open branch sends false.
            // The id is escaped first for a JavaScript string, then for the HTML attribute that
            // holds the script.
            out.write("<a href=\"javascript:p_MxTreeTableSubmitExpansion('" + id + "', '"
                + MxHtmlUtil.encodeHtmlEntities(MxHtmlUtil.encodeJScriptSafeEntities(nodeId)) + "', " + !bExpanded
                + ")\"><img src=\"" + IMAGES + (bExpanded ? "button_tree_contract.gif" : "button_tree_expand.gif")
                + "\" border=\"0\"></a>");
        }
        else
            out.write("<img src=\"" + IMAGES + "tree_blank.gif\" width=\"16\" height=\"16\">");
        // The pick button always sends true, so clicking a picked row keeps it picked; the
        // controller deselects only when false is sent.
        out.write("<img src=\"" + IMAGES + (bSelected ? "radio_1.gif" : "radio_0.gif") + "\" onclick=\"p_MxTreeTableSubmitSelection('"
            + id + "', '" + MxHtmlUtil.encodeHtmlEntities(MxHtmlUtil.encodeJScriptSafeEntities(nodeId)) + "', true)\"> "
            + MxHtmlUtil.encodeHtmlEntities((String) attrs.get("label")) + "</td>");
        // Starts at 1 because column 0 is the tree column; a missing value gives an empty cell so
        // the columns stay aligned.
        for (int i = 1; i < columnModel.size(); i++)
        {
            Object value = attrs.get("col" + i);
            out.write("<td>" + (value == null ? "&nbsp;" : MxHtmlUtil.encodeHtmlEntities(value.toString())) + "</td>");
        }
        out.write("</tr>\n");
    }
}
