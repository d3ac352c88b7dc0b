package com.hp.mx.utilities;

/**
 * Formats strings for the pages.
 */
public class MxStringFormatter
{
    /** The text with the characters that HTML gives a meaning to written as entities. */
    public static String htmlSafe(String text)
    {
        if (text == null)
            return null;
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '<')
                sb.append("&lt;");
            else if (c == '>')
                sb.append("&gt;");
            else if (c == '&')
                sb.append("&amp;");
            else if (c == '"')
                sb.append("&quot;");
            else if (c == '\'')
                sb.append("&#39;");
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
