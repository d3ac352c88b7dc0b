/*
 * Turns the tree model held by its controller into nested DIVs, and writes the head material that
 * the tree script needs. dumpTree starts at the root, and dumpChildren, dumpNode, dumpNodeDiv and
 * dumpBranchDiv recurse through the children. They read each node's expansion and selection from
 * the controller, so setController, which is called through MxTreeController.setTreeView, must run
 * before anything is written. Paging state lives in shownChildren as a count per branch, which
 * dumpNextBranchPage advances. handlers maps a kind of node to a JavaScript function name, and
 * labels and status icons become links to that function.
 */
package com.hp.mx.html.tree;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Writes a tree as HTML for the tree script (/js/MxTree.js): each node a DIV holding its label
 * span (ALL_LBL_id, with its check box CheckImg_id), each branch followed by a DIV (MXTREE_id)
 * of its children, open or closed as the controller's expansion model says. A branch with more
 * children than the page size shows one page at a time.
 */
public class MxTreeView
{
    private static final String IMAGES = MxHtmlUtil.URL_BASE + "/images/";

    /**
     * The tree's element id. It is passed in every script call and is part of the FORM_URL_
     * variable name.
     */
    private String id;
    private String urlHandler = "";
    private String onChange = "";
    /**
     * Keys are node types, plus status kinds such as status and containerStatus. Each value is the
     * name of a JavaScript function.
     */
    private Hashtable handlers = new Hashtable();
    /**
     * How many children a branch shows before a next-page link appears. A value of zero or less
     * shows all of them.
     */
    private int pageSize;
    /**
     * Maps a branch id to the number of its children shown so far. A missing entry means one page.
     */
    private Hashtable shownChildren = new Hashtable();
    private String emptyString = "";
    private MxTreeController controller;

    /** A node of a tree: its id in the page, its type (MXTYPE), label, key and status. */
    public static class Node extends DefaultMutableTreeNode
    {
        private String id;
        private String type;
        private String label;
        private int key;
        private int status;
        private String defaultView = "";

        /** A node of no status has status -1. */
        public Node(String id, String type, String label, int key, int status)
        {
            this.id = id;
            this.type = type;
            this.label = label;
            this.key = key;
            this.status = status;
        }

        public String getId()
        {
            return id;
        }

        public String getType()
        {
            return type;
        }

        public String getLabel()
        {
            return label;
        }

        public int getKey()
        {
            return key;
        }

        public int getStatus()
        {
            return status;
        }

        /** The view its drill-down opens in ("treeview", "details"). */
        public void setDefaultView(String defaultView)
        {
            this.defaultView = defaultView;
        }

        public boolean equals(Object o)
        {
            // Equality and hashing use only the id, so two Node objects with the same id count as
            // equal whatever their label or position.
            return (o instanceof Node) && ((Node) o).id.equals(id);
        }

        public int hashCode()
        {
            return id.hashCode();
        }
    }

    public void dumpHeadContent(Writer out) throws IOException
    {
        // Branch DIVs switch between the hide and show classes. Both indent by 18 pixels, so each
        // level sits further right than its parent.
        out.write("<style type=\"text/css\">\n"
            + ".mxtree-hide { display: none; margin-left: 18px; }\n"
            + ".mxtree-show { display: block; margin-left: 18px; }\n"
            + ".mxtree-link-selected, .mxtree-cascade-selected { background-color: #c8d4e8; }\n"
            + "</style>\n");
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxIframes, MxHtmlUtil.INCLUDE_TAGS, out);
        MxHtmlUtil.dumpLinkToScript("/js/MxTree.js", MxHtmlUtil.INCLUDE_TAGS, out);
        // Gives the script the handler URL under a variable named from the tree id, encoded for a
        // JavaScript string.
        out.write("<script type=\"text/javascript\">var FORM_URL_" + id + " = \""
            + MxHtmlUtil.encodeJScriptSafeEntities(urlHandler) + "\";</script>\n");
    }

    public void dumpExpansionButtons(Writer out) throws IOException
    {
        out.write("<a href=\"javascript:MxTreeExpandAll('" + id + "')\"><img src=\"" + IMAGES
            + "button_tree_expand_all.gif\" border=\"0\" alt=\"" + getString("expandAll") + "\"></a>\n");
        out.write("<a href=\"javascript:MxTreeCollapseAll('" + id + "')\"><img src=\"" + IMAGES
            + "button_tree_collapse_all.gif\" border=\"0\" alt=\"" + getString("collapseAll") + "\"></a>\n");
    }

    public void dumpTree(Writer out) throws IOException
    {
        // The root must be an MxTreeView.Node. Its own DIV is never written; the output starts
        // with its children.
        Node root = (Node) controller.getTreeModel().getRoot();
        // The empty-message span is always written, but it is visible only when the root has no
        // children.
        out.write("<div id=\"" + id + "\">\n<span id=\"emptySpan_" + id + "\" style=\"display:"
            + (root.getChildCount() == 0 ? "block" : "none") + "\">"
            + MxHtmlUtil.encodeHtmlEntities(emptyString) + "</span>\n");
        dumpChildren(out, root, 0);
        out.write("</div>\n");
    }

    /** Writes the next page of a branch's children, for the tree script to append. */
    public void dumpNextBranchPage(Writer out, Node node) throws IOException
    {
        // The count grows by one page before anything is written. With pageSize 10, the first
        // request writes children 10 to 19 and stores 20.
        int from = getShownChildren(node);
        shownChildren.put(node.getId(), new Integer(from + pageSize));
        out.write("<div id=\"PAGE_" + node.getId() + "\">\n");
        dumpChildren(out, node, from);
        // The children are wrapped in a PAGE_ DIV so the parent window's script receives them as
        // one element, along with the branch id.
        out.write("</div>\n<script type='text/javascript'>parent.p_MxTreeAddBranchPage(document.getElementById('PAGE_"
            + node.getId() + "'), '" + node.getId() + "');</script>\n");
    }

    /** Writes a node: its own DIV, and for a branch the DIV of its children. */
    public void dumpNode(Writer out, Node node) throws IOException
    {
        dumpNodeDiv(out, node, true);
        // A leaf gets only its own DIV. A branch's child DIV follows that DIV as a sibling rather
        // than inside it.
        if (!node.isLeaf())
            dumpBranchDiv(out, node, true);
    }

    /** Writes the DIV of a node; with bTag false, only what is inside it. */
    public void dumpNodeDiv(Writer out, Node node, boolean bTag) throws IOException
    {
        String nodeId = node.getId();
        boolean bBranch = !node.isLeaf();
        MxTreeSelectionModel selection = controller.getSelectionModel();
        // With a null selection model, every node reads as unselected.
        boolean bSelected = selection != null && selection.isSelected(nodeId);
        // The class is mxtree-link or mxtree-cascade, with -selected added when the node is
        // picked; the two selected forms get the shaded background.
        String cls = (bBranch ? "mxtree-cascade" : "mxtree-link") + (bSelected ? "-selected" : "");
        if (bTag)
            out.write("<div id=\"" + nodeId + "\"" + (bBranch ? " class=\"mxtree-cascade\"" : "")
                + " style=\"white-space:nowrap\">");
        // The toggle image is the contract button when the branch is open and the expand button
        // when it is closed. Leaves get a 16 by 16 blank image instead, so their labels line up.
        if (bBranch)
            out.write("<a href=\"javascript:MxTreeToggle('" + id + "', '" + nodeId + "', 0)\"><img id=\"IMXTREE_"
                + nodeId + "\" src=\"" + IMAGES + (isExpanded(node) ? "button_tree_contract.gif" : "button_tree_expand.gif")
                + "\" border=\"0\"></a>");
        else
            out.write("<img src=\"" + IMAGES + "tree_blank.gif\" width=\"16\" height=\"16\">");
        // complex_multi_select chooses a different click function. In multi_container_selection
        // the click also passes a trailing true.
        String fn = (selection != null && "complex_multi_select".equals(selection.getExtendedSelectionMode()))
            ? "p_MxTreeOnClickComplexMulti" : "p_MxTreeOnClickMulti";
        // The check box sits inside the label span. Its image starts as check_1 or check_0
        // depending on the current selection, and a click passes the change handler, the node id
        // and the tree id.
        out.write("<span id=\"ALL_LBL_" + nodeId + "\" MXTYPE=\"" + node.getType() + "\" class=\"" + cls + "\">"
            + (selection == null ? "" : "<img id=\"CheckImg_" + nodeId + "\" src=\"" + IMAGES
            + (bSelected ? "check_1.gif" : "check_0.gif") + "\" onclick=\"" + fn + "('" + onChange + "', '" + nodeId + "', '" + id + "'"
            + ("multi_container_selection".equals(selection.getExtendedSelectionMode()) ? ", true" : "") + ")\">"));
        // The label is escaped for a JavaScript string and quoted, and the number key is quoted as
        // well.
        String label = quote(node.getLabel());
        String key = "'" + node.getKey() + "'";
        // A status icon is written only for a status of zero or more. A branch's status link also
        // passes its node id first.
        if (node.getStatus() >= 0)
        {
            String status = "'" + node.getStatus() + "'";
            out.write(link(bBranch ? "containerStatus" : "status",
                bBranch ? "'" + nodeId + "', " + key + ", " + label + ", " + status : key + ", " + label + ", " + status,
                "<img id=\"Device_Status_" + nodeId + "\" MXSTATUSVALUE=\"" + node.getStatus() + "\" src=\""
                + getStatusImage(node.getStatus()) + "\" border=\"0\">"));
        }
        // The label links through the handler for the node's type, passing key, label and default
        // view. When no handler exists for that type, the escaped label is plain text.
        out.write(" " + link(node.getType(), key + ", " + label + ", '" + node.defaultView + "'", MxHtmlUtil.encodeHtmlEntities(node.getLabel()))
            + "</span>");
        if (bTag)
            out.write("</div>\n");
    }

    /** Writes the DIV of a branch's children; with bTag false, only what is inside it. */
    public void dumpBranchDiv(Writer out, Node node, boolean bTag) throws IOException
    {
        if (bTag)
            out.write("<div id=\"MXTREE_" + node.getId() + "\" class=\""
                + (isExpanded(node) ? "mxtree-show" : "mxtree-hide") + "\" style=\"white-space:nowrap\">\n");
        // Children always start from index 0 and run up to the count already shown, so a branch
        // paged up to 20 writes all 20 again when the tree is redrawn.
        dumpChildren(out, node, 0);
        if (bTag)
            out.write("</div>\n");
    }

    /** The image of a status. */
    public static String getStatusImage(int status)
    {
        return DeviceStatusType.getStatusTypeByNumVal(status).getIcon().getIconWithBorder();
    }

    private void dumpChildren(Writer out, Node node, int from) throws IOException
    {
        int shown = getShownChildren(node);
        // The loop stops at whichever is smaller, the child count or the shown count. With
        // pageSize 10 and 25 children, the first drawing writes 10 children and a next-page link.
        for (int i = from; i < node.getChildCount() && i < shown; i++)
            dumpNode(out, (Node) node.getChildAt(i));
        // The link appears while any child lies beyond the shown count. It passes the tree id, the
        // node's depth from getLevel, and the branch id.
        if (shown < node.getChildCount())
            out.write("<div id=\"NEXT_" + node.getId() + "\"><a href=\"javascript:MxGetNextBranchPage('" + id + "', '"
                + node.getLevel() + "', '" + node.getId() + "')\">" + getString("nextPage") + "</a></div>\n");
    }

    private int getShownChildren(Node node)
    {
        Integer shown = (Integer) shownChildren.get(node.getId());
        // When paging is off, any stored count is ignored.
        if (pageSize <= 0)
            return Integer.MAX_VALUE;
        return (shown == null) ? pageSize : shown.intValue();
    }

    private boolean isExpanded(Node node)
    {
        // The controller's expansion model must be set before this is called.
        return controller.getExpansionModel().isExpanded(node.getId());
    }

    /** A link to the handler set for this kind of node, or the text alone if there is none. */
    private String link(String kind, String args, String text)
    {
        String handler = (String) handlers.get(kind);
        if (handler == null)
            return text;
        // The whole argument list is HTML-encoded because it sits inside an href attribute, and
        // the label in it has already been escaped for JavaScript.
        return "<a href=\"javascript:" + handler + "(" + MxHtmlUtil.encodeHtmlEntities(args) + ")\">" + text + "</a>";
    }

    private static String quote(String s)
    {
        return "'" + MxHtmlUtil.encodeJScriptSafeEntities(s) + "'";
    }

    private String getString(String key)
    {
        // The MxTreeView bundle is looked up again on every call. A missing key makes getString
        // throw MissingResourceException.
        return ResourceBundle.getBundle("MxTreeView", controller.getLocale()).getString(key);
    }

    void setController(MxTreeController controller)
    {
        this.controller = controller;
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

    public void setOnChange(String onChange)
    {
        this.onChange = onChange;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setEmptyString(String emptyString)
    {
        this.emptyString = emptyString;
    }

    /** A tree without a selection model (null) shows no check boxes: nothing in it can be selected. */
    public void setSelectionModel(MxTreeSelectionModel selectionModel)
    {
        // This passes the model on to the controller, so setController must already have run; the
        // view reads the selection back from the controller.
        controller.setSelectionModel(selectionModel);
    }

    public void setFlyOverHandler(String handler)
    {
        handlers.put("flyOver", handler);
    }

    public void setStatusDrillDownHandler(String handler)
    {
        // The status and containerStatus entries wrap the status icon of leaves and of branches.
        // Other entries are looked up by a node's type.
        handlers.put("status", handler);
    }

    public void setContainerStatusDrillDownHandler(String handler)
    {
        handlers.put("containerStatus", handler);
    }

    public void setSystemDrillDownHandler(String handler)
    {
        handlers.put("system", handler);
    }

    public void setCollectionDrillDownHandler(String handler)
    {
        handlers.put("collection", handler);
    }

    public void setCollOrListStatusDrillDownHandler(String handler)
    {
        handlers.put("collOrListStatus", handler);
    }

    public void setListDrillDownHandler(String handler)
    {
        handlers.put("list", handler);
    }
}
