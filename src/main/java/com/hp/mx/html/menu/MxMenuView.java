/*
 * Turns a tree model into nested HTML lists inside a div and then starts a client-side MxMenuBar
 * on it. A page sets the id, model, browser flag and margin once, using isFirstTime to know when.
 * It puts dumpHeadContent's script link in the head so that MxMenuBar is defined, then calls
 * dumpMenu where the bar goes.
 */
package com.hp.mx.html.menu;

import java.io.IOException;
import java.io.Writer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxAction;

/**
 * A menu bar drawn from a tree: each branch is a drop-down menu, each leaf an action that the
 * page's MxToolLaunch(id) starts. Internet Explorer opens the menus by script, other browsers by
 * style sheet.
 */
public class MxMenuView
{
    private String id = "ID_MENU";
    private TreeModel treeModel;
    private boolean browserIsIe;
    private int leftMargin;
    private boolean initialized;

    /** True until the first call: the page then sets the menu up. */
    public synchronized boolean isFirstTime()
    {
        // Synchronized, so two requests racing on a new menu cannot both get true.
        boolean first = !initialized;
        initialized = true;
        return first;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setTreeModel(TreeModel treeModel)
    {
        this.treeModel = treeModel;
    }

    public void setBrowserIsIe(boolean browserIsIe)
    {
        this.browserIsIe = browserIsIe;
    }

    public boolean isBrowserIe()
    {
        return browserIsIe;
    }

    public void setLeftMargin(int leftMargin)
    {
        this.leftMargin = leftMargin;
    }

    public void dumpHeadContent(Writer out) throws IOException
    {
        MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.URL_BASE + "/js/MxMenu.js", MxHtmlUtil.INCLUDE_TAGS, out);
    }

    public void dumpMenu(Writer out) throws IOException
    {
        out.write("<div id=\"" + id + "\" class=\"menu-bar\" style=\"padding-left:" + leftMargin + "px\">\n");
        // With no model the bar is an empty div, but the script below is still written.
        if (treeModel != null)
            dumpItems(treeModel.getRoot(), out);
        // The script follows the closing div, so the element with this id is already in the
        // document when MxMenuBar is built; the browser flag is written as the literal true or
        // false.
        out.write("</div>\n<script language=\"JavaScript\" type=\"text/javascript\">\nvar menuBar_" + id
                  + " = new MxMenuBar(\"" + id + "\", " + browserIsIe + ");\n</script>\n");
    }

    private void dumpItems(Object parent, Writer out) throws IOException
    {
        out.write("<ul>\n");
        for (int i = 0; i < treeModel.getChildCount(parent); i++)
        {
            Object child = treeModel.getChild(parent, i);
            Object item = ((DefaultMutableTreeNode) child).getUserObject();
            String label = MxHtmlUtil.encodeHtmlEntities(String.valueOf(item));
            // Only MxAction user objects become leaves. Any other object becomes a submenu, even
            // one with no children, which then writes an empty list.
            if (item instanceof MxAction)
            {
                // The action id is escaped for a script string first and for HTML second, because
                // it sits in a quoted script call inside an href attribute.
                out.write("<li><a href=\"javascript:MxToolLaunch('"
                          + MxHtmlUtil.encodeHtmlEntities(MxHtmlUtil.encodeJScriptEntities(((MxAction) item).getId()))
                          + "')\">" + label + "</a></li>\n");
            }
            else
            {
                out.write("<li class=\"menu-parent\"><span>" + label + "</span>\n");
                dumpItems(child, out);
                out.write("</li>\n");
            }
        }
        out.write("</ul>\n");
    }
}
