/*
 * Writes a row of two tabs for a target's result, stdout and stderr. The selected tab is shown
 * bold and unlinked, and the other is a link that reloads the page with its tab name. labels run
 * parallel to TABS, so there must be at least two of them.
 */
package com.hp.mx.portal.taskandjob;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * The tabs above a target's result: its output, and its errors.
 */
public class MxTaskAndJobTabsModel
{
    public static final String[] TABS = {"stdout", "stderr"};

    private String[] labels;
    /**
     * Starts on stdout; select takes any string, and one not in TABS leaves no tab shown as on.
     */
    private String selected = TABS[0];
    private String url;

    public MxTaskAndJobTabsModel(String[] labels, String url)
    {
        this.labels = labels;
        this.url = url;
    }

    public static void dumpHeadContent(Writer out) throws IOException
    {
        out.write("<style type='text/css'>.tab-on { font-weight:bold; border:1px solid #666; border-bottom:none; padding:2px 8px; }"
            + " .tab-off { border:1px solid #ccc; border-bottom:none; padding:2px 8px; }</style>\n");
    }

    public void select(String tab)
    {
        selected = tab;
    }

    public String getSelected()
    {
        return selected;
    }

    public void dumpTabs(Writer out) throws IOException
    {
        out.write("<table border='0' cellspacing='0' cellpadding='0'><tr>");
        for (int i = 0; i < TABS.length; i++)
        {
            boolean on = TABS[i].equals(selected);
            // url must already carry a query string, since the tab parameter is appended with &.
            out.write("<td class='" + (on ? "tab-on" : "tab-off") + "'>" + (on ? "" : "<a href='" + url + "&tab=" + TABS[i] + "'>")
                + MxHtmlUtil.encodeHtmlEntities(labels[i]) + (on ? "" : "</a>") + "</td>");
        }
        out.write("</tr></table>\n");
    }
}
