/*
 * Collects MxTag buttons and writes them through MxButton in insertion order, translating its own
 * flags into MxButton's parameters. The flags apply to every button of the row at write time, so
 * they may be set before or after the tags are added.
 */
package com.hp.mx.html.core;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A row of buttons, written in the order they were added.
 */
public class MxButtons
{
    private Vector tags = new Vector();
    private boolean secondary;
    private boolean tertiary;
    private boolean vertical;

    public void clearMxTags()
    {
        tags.removeAllElements();
    }

    public MxTag addMxTag(MxTag tag)
    {
        tags.addElement(tag);
        return tag;
    }

    public static void dumpHeadContent(Writer out) throws IOException
    {
        MxButton.dumpHeadContent(out);
    }

    public void setSecondary()
    {
        secondary = true;
    }

    /** Tertiary buttons are the small ones. */
    public void setTertiary()
    {
        tertiary = true;
    }

    /** Stacks the buttons in a column of even width. */
    public void setVerticalAligned(boolean vertical)
    {
        this.vertical = vertical;
    }

    public void dumpButtons(Writer out) throws IOException
    {
        if (leftAligned)
            out.write("<div style=\"text-align:left\">");
        for (int i = 0; i < tags.size(); i++)
        {
            // Each button gets a 4px right margin to space it from the next. Vertical turns inline
            // off and stretches each button; tertiary is passed as the medium flag, adding the
            // mxButtonMed class.
            MxButton.dumpButton((MxTag) tags.elementAt(i), secondary, new int[] { 0, 4, 0, 0 }, !vertical, vertical, tertiary, out);
        }
        if (leftAligned)
            out.write("</div>");
    }

    private boolean leftAligned;

    /** Puts the buttons at the left of their place whatever its alignment. */
    public void setLeftAligned(boolean leftAligned)
    {
        this.leftAligned = leftAligned;
    }

    /** The button that stands out as the one a form's Enter key presses. */
    public void setMxTagSelectionId(String id)
    {
        // Only tags already added are changed, and only those with no type, so an explicit type is
        // kept. Every tag with that id becomes submit, and the id must not be null.
        for (int i = 0; i < tags.size(); i++)
        {
            MxTag tag = (MxTag) tags.elementAt(i);
            if (id.equals(tag.getAttr("id")) && tag.getAttr("type") == null)
                tag.setAttr("type", "submit");
        }
    }
}
