package com.hp.mx.portal.device;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxActionMgr;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The links tab of the system page: the system's own management pages and web applications, as
 * its data collection found them (properties AgentUrl and WebAppUrl).
 */
public class MxSysLinkBean
{
    public void init(MxLoginBean loginBean, String nodeId, MxDeviceBean deviceBean, MxActionMgr actionMgr)
    {
    }

    /** The groups of tool links; tools are launched from the menus, so there are none here. */
    public int getLinkGroupSize()
    {
        return 0;
    }

    public void dumpSystemManageLinks(MxDeviceBean deviceBean, MxResourceBean bundle, Writer out) throws IOException
    {
        dumpLinkCell(bundle.getString("SYSTEM_MANAGEMENT_LINKS"), deviceBean.getProperty("AgentUrl"), out);
    }

    public void dumpSystemWebAppLinks(MxDeviceBean deviceBean, MxResourceBean bundle, Writer out) throws IOException
    {
        dumpLinkCell(bundle.getString("WEB_APP_LINKS"), deviceBean.getProperty("WebAppUrl"), out);
    }

    public void dumpActionToolLinks(MxDeviceBean deviceBean, Writer out, int group) throws IOException
    {
    }

    private void dumpLinkCell(String title, String url, Writer out) throws IOException
    {
        String link = MxHtmlUtil.encodeHtmlEntities(url);
        out.write("<td valign=\"top\"><p class=\"systemPageLinkTitle\">" + MxHtmlUtil.encodeHtmlEntities(title)
            + "</p><a href=\"" + link + "\" target=\"_blank\">" + link + "</a></td>\n");
    }
}
