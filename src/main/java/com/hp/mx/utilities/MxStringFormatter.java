/*
 * Escapes text through MxHtmlUtil; null stays null without reaching the encoder.
 */
package com.hp.mx.utilities;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Formats strings for the pages.
 */
public class MxStringFormatter
{
    /** The text with the characters that HTML gives a meaning to written as entities. */
    public static String htmlSafe(String text)
    {
        return (text == null) ? null : MxHtmlUtil.encodeHtmlEntities(text);
    }
}
