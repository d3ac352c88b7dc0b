/*
 * Keeps the tabs of the system page as two parallel lists, tab ids and localized labels, and
 * writes them as a single HTML table row. load fills the lists from tab elements.
 * setMxTagSelectionId picks the tab drawn as selected, so it should come before dumpTabs.
 * dumpHeadContent writes the two CSS classes that the row's cells use.
 */
package com.hp.mx.portal.device;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.jdom.Element;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * The tabs of the system page; a click on one calls the page's tabClicked(id, index).
 */
public class MxSystemPageTabModel
{
    /**
     * ids and labels are parallel: index i in both describes the same tab, and that index is what
     * tabClicked receives.
     */
    private Vector ids = new Vector();
    private Vector labels = new Vector();
    private String selectionId;

    public static void dumpHeadContent(Writer out) throws IOException
    {
        out.write("<style type=\"text/css\">\n"
            + ".mxtab { padding: 3px 12px; border: 1px solid #7f9db9; border-bottom: none; }\n"
            + ".mxtab-selected { padding: 3px 12px; border: 1px solid #7f9db9; border-bottom: none; font-weight: bold; background: #dde6f0; }\n"
            + "</style>\n");
    }

    /** Takes the tabs (Elements with id and name, a key of MxDeviceBundle). */
    public void load(List tabs, Locale locale)
    {
        ResourceBundle bundle = ResourceBundle.getBundle("MxDeviceBundle", locale);
        // Clearing both lists makes each load replace the earlier tabs instead of adding to them.
        ids.clear();
        labels.clear();
        for (int i = 0; i < tabs.size(); i++)
        {
            Element tab = (Element) tabs.get(i);
            String name = tab.getAttributeValue("name");
            try
            {
                // A name that is not a key of the bundle keeps its raw attribute text as the
                // label.
                name = bundle.getString(name);
            }
            catch (MissingResourceException e)
            {
            }
            ids.add(tab.getAttributeValue("id"));
            labels.add(name);
        }
    }

    public void setMxTagSelectionId(String selectionId)
    {
        this.selectionId = selectionId;
    }

    public void dumpTabs(Writer out) throws IOException
    {
        out.write("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\"><tr>\n");
        for (int i = 0; i < ids.size(); i++)
        {
            String id = (String) ids.get(i);
            String label = MxHtmlUtil.encodeHtmlEntities((String) labels.get(i));
            // The selected tab is plain bold text with no link; when selectionId is null or
            // matches no id, every tab gets a link.
            if (id.equals(selectionId))
                out.write("<td class=\"mxtab-selected\" id=\"TAB_" + MxHtmlUtil.encodeHtmlEntities(id) + "\">" + label + "</td>\n");
            else
                out.write("<td class=\"mxtab\" id=\"TAB_" + MxHtmlUtil.encodeHtmlEntities(id) + "\"><a href=\"javascript:tabClicked('"
                    + MxHtmlUtil.encodeHtmlEntities(MxHtmlUtil.encodeJScriptEntities(id)) + "', " + i + ")\">" + label + "</a></td>\n");
        }
        out.write("</tr></table>\n");
    }
}
