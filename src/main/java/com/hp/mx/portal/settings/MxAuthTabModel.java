/*
 * Draws the tab strip for the authorization pages: five tabs in a fixed order, each with an id and
 * a target page at the same index. load fills the labels from a resource bundle and must run
 * before dumpTabs. The tab whose id equals the selection is drawn as bold text, and the others as
 * links. dumpHeadContent writes the CSS that the two tab classes use.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;

/**
 * The tabs over the users and authorizations pages: overview, users, authorizations, system
 * groups and toolboxes; the tab of the page shown is the selected one.
 */
public class MxAuthTabModel
{
    /**
     * IDS and PAGES are parallel, with index i of one belonging to index i of the other, so they
     * must change together.
     */
    private static final String[] IDS = { "OVERVIEW", "USERS", "AUTHORIZATIONS", "GROUPS", "TOOLBOXES" };
    private static final String[] PAGES = { "AuthOverview.jsp", "UserStart.jsp", "AuthStart.jsp", "GroupStart.jsp", "ToolboxStart.jsp" };

    private String[] labels = new String[IDS.length];
    /**
     * Defaults to the first tab. An id that matches no entry leaves every tab drawn as a link.
     */
    private String selectionId = IDS[0];

    public void load(MxResourceBean rb)
    {
        for (int i = 0; i < IDS.length; i++)
            labels[i] = rb.getString("tab." + IDS[i].toLowerCase());
    }

    public void setMxTagSelectionId(String id)
    {
        selectionId = id;
    }

    public static void dumpHeadContent(Writer out) throws IOException
    {
        out.write("<style type=\"text/css\">\n.mxTabs { border-bottom: 1px solid #666; padding: 4px 0; }\n"
            + ".mxTab, .mxTabSel { padding: 3px 10px; margin-right: 2px; border: 1px solid #666; border-bottom: none; }\n"
            + ".mxTabSel { font-weight: bold; background: #fff; }\n</style>\n");
    }

    public void dumpTabs(Writer out) throws IOException
    {
        out.write("<div class=\"mxTabs\">");
        for (int i = 0; i < IDS.length; i++)
        {
            if (IDS[i].equals(selectionId))
                out.write("<span class=\"mxTabSel\" id=\"TAB_" + IDS[i] + "\">" + MxHtmlUtil.encodeHtmlEntities(labels[i]) + "</span>");
            else
                out.write("<a class=\"mxTab\" id=\"TAB_" + IDS[i] + "\" href=\"" + PAGES[i] + "\">"
                    + MxHtmlUtil.encodeHtmlEntities(labels[i]) + "</a>");
        }
        out.write("</div>\n");
    }
}
