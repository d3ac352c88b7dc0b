package com.hp.mx.utilities;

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
        if (s == null)
            return "";
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            String c = s.substring(i, i + 1);
            int k = 0;
            while (k < CHARS.length && !CHARS[k].equals(c))
                k++;
            buf.append(k < CHARS.length ? ENTITIES[k] : c);
        }
        return buf.toString();
    }

    /** Text from a form back to the form in which it is stored. */
    public static String transformOut(String s)
    {
        if (s == null)
            return "";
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
