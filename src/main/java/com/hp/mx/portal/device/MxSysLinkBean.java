/*
 * Writes the cells of the system page's links tab, each a <td> that the caller places in a row.
 * The management links come from the node's URL list, the web application link from the WebAppUrl
 * property and the settings links from a fixed table. init must run before dumpActionToolLinks,
 * which reads the bean's own resource bundle; the other two dump methods use the bundle they are
 * given.
 */
package com.hp.mx.portal.device;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import com.hp.mx.core.nodemanager.DeviceUrl;
import com.hp.mx.core.nodemanager.NodeUrlManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxActionMgr;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The links tab of the system page: the system's own management pages, as discovery found them
 * (deviceUrls), and its web applications (property WebAppUrl).
 */
public class MxSysLinkBean
{
    /** The system's own settings pages (in mxportal/settings), each with the key of its title in MxDeviceBundle. */
    private static final String[][] SETTINGS_PAGES = { { "DeviceAttributes.jsp", "SETTINGS_PROPERTIES" },
        { "DeviceSuspend.jsp", "SETTINGS_SUSPEND" }, { "DeviceProtocolSettings.jsp", "SETTINGS_PROTOCOLS" } };

    /**
     * Loaded with MxDeviceBundle by init; only dumpActionToolLinks reads it.
     */
    private final MxResourceBean bundle = new MxResourceBean();

    public void init(MxLoginBean loginBean, String nodeId, MxDeviceBean deviceBean, MxActionMgr actionMgr)
    {
        bundle.init(loginBean, "MxDeviceBundle");
    }

    /** The groups of tool links: one, the system's settings pages (tools are launched from the menus). */
    public int getLinkGroupSize()
    {
        return 1;
    }

    public void dumpSystemManageLinks(MxDeviceBean deviceBean, MxResourceBean bundle, Writer out) throws IOException
    {
        Vector links = new Vector();
        try
        {
            List urls = NodeUrlManager.getDefaultManager().getAllUrlsForANode(deviceBean.getDeviceKey());
            for (int i = 0; i < urls.size(); i++)
                links.add(((DeviceUrl) urls.get(i)).getUrl());
        }
        catch (SQLException e)
        {
            // A database failure goes on as an IOException carrying the error's text.
            throw new IOException(e.toString());
        }
        dumpLinkCell(bundle.getString("SYSTEM_MANAGEMENT_LINKS"), links, out);
    }

    public void dumpSystemWebAppLinks(MxDeviceBean deviceBean, MxResourceBean bundle, Writer out) throws IOException
    {
        Vector links = new Vector();
        Object webAppUrl = deviceBean.getProperty("WebAppUrl");
        // At most one link; without the property the cell is still written, with its title alone.
        if (webAppUrl != null)
            links.add(webAppUrl);
        dumpLinkCell(bundle.getString("WEB_APP_LINKS"), links, out);
    }

    /** The system's settings pages, each opened in the workspace. */
    public void dumpActionToolLinks(MxDeviceBean deviceBean, Writer out, int group) throws IOException
    {
        out.write("<td valign=\"top\"><p class=\"systemPageLinkTitle\">" + MxHtmlUtil.encodeHtmlEntities(bundle.getString("SETTINGS_LINKS")) + "</p>");
        for (int i = 0; i < SETTINGS_PAGES.length; i++)
        {
            String title = bundle.getString(SETTINGS_PAGES[i][1]);
            // Title and system name sit inside a JavaScript string inside an href attribute, so
            // they are escaped for JavaScript first and then for HTML. For key 42 the first link
            // opens /mxportal/settings/DeviceAttributes.jsp?devId=42.
            out.write("<a href=\"javascript:MxPortalWorkspaceCreateUrlEx('" + MxHtmlUtil.encodeHtmlEntities(MxHtmlUtil.encodeJScriptSafeEntities(title))
                + "', '" + MxHtmlUtil.encodeHtmlEntities(MxHtmlUtil.encodeJScriptSafeEntities(deviceBean.getSystemName())) + "', '/mxportal/settings/"
                + SETTINGS_PAGES[i][0] + "?devId=" + deviceBean.getDeviceKey() + "')\">" + MxHtmlUtil.encodeHtmlEntities(title) + "</a><br>");
        }
        out.write("</td>\n");
    }

    private void dumpLinkCell(String title, List urls, Writer out) throws IOException
    {
        out.write("<td valign=\"top\"><p class=\"systemPageLinkTitle\">" + MxHtmlUtil.encodeHtmlEntities(title) + "</p>");
        for (int i = 0; i < urls.size(); i++)
        {
            // Encoded once and used both as the target and as the text, each link opening in a new
            // window; an empty list writes the title alone.
            String link = MxHtmlUtil.encodeHtmlEntities((String) urls.get(i));
            out.write("<a href=\"" + link + "\" target=\"_blank\">" + link + "</a><br>");
        }
        out.write("</td>\n");
    }
}
