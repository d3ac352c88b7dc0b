/*
 * Writes HTML anchors for tags. dumpHeadContent emits the style rules for the mxLinkGray and
 * mxLinkWhite classes, so it must be in the page head for either look to apply. The two public
 * dump methods differ only in the class they pass to dumpLink.
 */
package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a tag as a link styled for a gray or a white background: its label as the text, its url
 * as the target, with its title as tooltip and its target window when set.
 */
public class MxLink
{
    public static void dumpHeadContent(Writer out) throws IOException
    {
        out.write("<style type=\"text/css\">\n"
            + "a.mxLinkGray, a.mxLinkWhite { font-family: arial, sans-serif; font-size: 9pt; font-weight: bold; }\n"
            + "a.mxLinkGray { color: #003366; }\n"
            + "a.mxLinkWhite { color: #0033cc; }\n"
            + "</style>\n");
    }

    public static void dumpButtonOnGray(MxTag tag, Writer out) throws IOException
    {
        dumpLink(tag, "mxLinkGray", out);
    }

    public static void dumpButtonOnWhite(MxTag tag, Writer out) throws IOException
    {
        dumpLink(tag, "mxLinkWhite", out);
    }

    private static void dumpLink(MxTag tag, String style, Writer out) throws IOException
    {
        // Every attribute value goes through encodeHtmlEntities, because each lands inside a
        // quoted attribute or the link text.
        out.write("<a class=\"" + style + "\" href=\"" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("url")) + "\"");
        // Title and target are optional: an unset attribute writes no attribute at all, rather
        // than an empty one.
        if (tag.getAttr("title") != null)
            out.write(" title=\"" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("title")) + "\"");
        if (tag.getAttr("target") != null)
            out.write(" target=\"" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("target")) + "\"");
        out.write(">" + MxHtmlUtil.encodeHtmlEntities(tag.getAttr("label")) + "</a>");
    }
}
