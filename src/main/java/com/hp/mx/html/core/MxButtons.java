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

    public void clearMxTags()
    {
        tags.removeAllElements();
    }

    public void addMxTag(MxTag tag)
    {
        tags.addElement(tag);
    }

    public void dumpButtons(Writer out) throws IOException
    {
        for (int i = 0; i < tags.size(); i++)
        {
            MxButton.dumpButton((MxTag) tags.elementAt(i), false, new int[] { 0, 4, 0, 0 }, true, false, false, out);
        }
    }
}
