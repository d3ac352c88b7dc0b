/*
 * Escapes text through MxHtmlUtil for attributes and pages, and turns the five entities back into
 * their characters.
 */
package com.hp.mx.utilities;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Turns text into a form that can sit inside a quoted HTML attribute, and back.
 */
public class InvalidCharCheck
{
    private static final String[] CHARS = { "&", "<", ">", "\"", "'" };
    private static final String[] ENTITIES = { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;" };

    /** Text as stored, made safe for an HTML attribute value. */
    public static String transformIn(String s)
    {
        return MxHtmlUtil.encodeHtmlEntities(s);
    }

    /** Text from a form back to the form in which it is stored. */
    public static String transformOut(String s)
    {
        if (s == null)
            return "";
        // Walks the table backwards so &amp; is replaced last: "&amp;lt;" becomes "&lt;", not the
        // "<" it would become if &amp; went first.
        for (int k = CHARS.length - 1; k >= 0; k--)
            s = s.replace(ENTITIES[k], CHARS[k]);
        return s;
    }

    /** Text made safe to show in an HTML page. */
    public static String transformHTML(String s)
    {
        return transformIn(s);
    }
}
