/*
 * Writes markup shared by portal pages: the stylesheet link under URL_BASE, and a title block made
 * of a title div and a subtitle div.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * The portal's look shared by its pages: its style sheet and the title block of a page.
 */
public class MxPortalRender
{
    public static void dumpHeadContent(Writer out) throws IOException
    {
        out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + MxOptions.URL_BASE + "/css/MxPortalEx.css\">\n");
    }

    public static void dumpTitleHtml(String title, Writer out) throws IOException
    {
        // The one-argument form writes an empty subtitle div, so the subtitle element always
        // exists.
        dumpTitleHtml(title, "", out);
    }

    public static void dumpTitleHtml(String title, String subTitle, Writer out) throws IOException
    {
        // Both texts are HTML-encoded, so markup characters in a label are shown as text.
        out.write("<div class=\"portal-title\" id=\"ID_PORTAL_TITLE\">" + MxHtmlUtil.encodeHtmlEntities(title) + "</div>\n");
        out.write("<div class=\"portal-subtitle\" id=\"ID_PORTAL_SUBTITLE\">" + MxHtmlUtil.encodeHtmlEntities(subTitle) + "</div>\n");
    }
}
