/*
 * Writes the two discovery tabs as spans: the selected tab as plain bold text, the others as links
 * to their pages. load must run before dumpTabs, or the labels print as null. Each label comes
 * from the key "tab." plus the tab's id.
 */
package com.hp.mx.portal.discovery;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.portal.res.MxResourceBean;

/**
 * The tabs of the discovery pages: automatic discovery and adding a system by hand.
 */
public class DiscoveryTabModel
{
    private static final String[] IDS = { "AUTOMATIC", "MANUAL" };
    /**
     * Pages matched to IDS by index.
     */
    private static final String[] URLS = { "AutoDiscoveryList.jsp", "manualDiscoveryAdd.jsp" };

    private String[] labels = new String[IDS.length];
    /**
     * AUTOMATIC until setMxTagSelectionId changes it. An id matching neither entry makes both tabs
     * links.
     */
    private String selectedId = IDS[0];

    public void load(MxResourceBean rb)
    {
        for (int i = 0; i < IDS.length; i++)
            labels[i] = rb.getString("tab." + IDS[i]);
    }

    public void setMxTagSelectionId(String id)
    {
        selectedId = id;
    }

    public static void dumpHeadContent(Writer out) throws IOException
    {
        out.write("<style type=\"text/css\">.mxTab{padding:2px 10px;border:1px solid #999;}"
            + " .mxTabSelected{padding:2px 10px;border:1px solid #999;border-bottom:none;font-weight:bold;}</style>\n");
    }

    public void dumpTabs(Writer out) throws IOException
    {
        // Not every page that shows the tabs writes their style in its head.
        dumpHeadContent(out);
        out.write("<div class=\"mxTabs\">");
        for (int i = 0; i < IDS.length; i++)
        {
            if (IDS[i].equals(selectedId))
                out.write("<span class=\"mxTabSelected\">" + labels[i] + "</span>");
            else
                out.write("<span class=\"mxTab\"><a href=\"" + URLS[i] + "\">" + labels[i] + "</a></span>");
        }
        out.write("</div>\n");
    }
}
