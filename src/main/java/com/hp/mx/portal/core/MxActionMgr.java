/*
 * Gives the help mapper's fixed path, which takes topic and appid parameters, and writes the
 * banner's home and sign-out links as anchors that call page script, with their text from the
 * MxPortal bundle.
 */
package com.hp.mx.portal.core;

import java.io.IOException;
import java.io.Writer;
import java.util.ResourceBundle;

/**
 * Starts the portal's actions from the banner, and names the help mapper.
 */
public class MxActionMgr
{
    /** Where help topics are looked up: ?topic=... or ?appid=...&topic=... */
    public static String getStaticHelpMapperUrl()
    {
        return "/mxportal/help/MxHelpMapper.jsp";
    }

    /** The banner's links: the home page and sign out. */
    public void dumpBannerLinks(Writer out) throws IOException
    {
        // The bundle is looked up in the default locale.
        ResourceBundle rb = ResourceBundle.getBundle("MxPortal");
        out.write("<a href=\"javascript:MxPortalActionStart('STARTUP_PAGE', '')\">" + rb.getString("banner.home") + "</a>\n");
        out.write(" | <a href=\"javascript:MxPortalLogout()\">" + rb.getString("banner.signout") + "</a>\n");
    }
}
