/*
 * Renders MxTag attributes (id, type, url, label, disabled) as an HTML button element, with its
 * layout built into an inline style. dumpHeadContent must be written into the page head first. It
 * supplies the button class style and the ourButtonManager script object that pages use to enable,
 * disable and relabel buttons by id.
 */
package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a tag as an HTML button: its label as content, its url as the click script.
 */
public class MxButton
{
    public static void dumpHeadContent(Writer out) throws IOException
    {
        out.write("<style type=\"text/css\">.mxButton { font-family: arial, sans-serif; font-size: 9pt; }</style>\n");
        // Pages enable and disable their buttons by id; a page's own manager, loaded earlier, stays.
        out.write("<script type=\"text/javascript\">window.ourButtonManager = window.ourButtonManager || {"
            + " enableButtonById: function(id) { var b = document.getElementById(id); if (b) b.disabled = false; },"
            + " disableButtonById: function(id) { var b = document.getElementById(id); if (b) b.disabled = true; },"
            + " enableButton: function(b) { if (b) b.disabled = false; },"
            + " disableButton: function(b) { if (b) b.disabled = true; },"
            + " setButtonLabelById: function(id, label) { var b = document.getElementById(id); if (b) b.innerHTML = label; },"
            + " init: function() { },"
            + " makeMxButtonMed: function(id, label, fn) { return \"<button type='button' class='mxButton mxButtonMed' id='\""
            + " + id + \"' onclick='\" + fn + \"'>\" + label + \"</button>\"; } };</script>\n");
    }

    public static void dumpButton(MxTag tag, Writer out) throws IOException
    {
        // Defaults: primary look, no margins, inline, not stretched, normal size.
        dumpButton(tag, false, null, true, false, false, out);
    }

    /**
     * Writes one button. margins are top, right, bottom and left in pixels; inline keeps the
     * button in the line, otherwise it stands on its own line; vertical stretches it to the width
     * of a column of buttons.
     */
    public static void dumpButton(MxTag tag, boolean secondary, int[] margins, boolean inline,
                                  boolean vertical, boolean medium, Writer out) throws IOException
    {
        String id = tag.getAttr("id");
        String type = tag.getAttr("type");
        String url = tag.getAttr("url");
        // For example, inline with margins {0, 4, 0, 0} gives "display:inline; margin:0px 4px 0px
        // 0px;", while not inline but vertical gives "display:block; width:100%;"; a non-null
        // margins array needs at least four entries.
        String style = "display:" + (inline ? "inline" : "block") + ";" + (vertical ? " width:100%;" : "");
        if (margins != null)
            style += " margin:" + margins[0] + "px " + margins[1] + "px " + margins[2] + "px " + margins[3] + "px;";
        // Without a type attribute the button is of type button, so clicking it does not submit an
        // enclosing form; a type of submit does.
        out.write("<button type=\"" + (type == null ? "button" : type) + "\"");
        if (id != null && id.length() > 0)
            out.write(" id=\"" + id + "\" name=\"" + id + "\"");
        out.write(" class=\"mxButton" + (secondary ? " mxButtonSecondary" : "") + (medium ? " mxButtonMed" : "") + "\"");
        out.write(" style=\"" + style + "\"");
        if (url != null)
            out.write(" onclick=\"" + MxHtmlUtil.encodeHtmlEntities(url) + "\"");
        // Only the exact text "true" disables the button.
        if ("true".equals(tag.getAttr("disabled")))
            out.write(" disabled");
        out.write(">" + tag.getAttr("label") + "</button>");
    }
}
