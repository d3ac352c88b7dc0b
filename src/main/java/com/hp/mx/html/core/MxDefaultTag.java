/*
 * Sets the label, id and url attributes that MxButton reads when it writes the tag; the
 * one-argument form sets only the label, so the button gets no id and no click script.
 */
package com.hp.mx.html.core;

/**
 * A tag with a label and, optionally, an id and the script run when it is clicked.
 */
public class MxDefaultTag extends MxTag
{
    public MxDefaultTag(String label)
    {
        setAttr("label", label);
    }

    public MxDefaultTag(String id, String label, String url)
    {
        setAttr("id", id);
        setAttr("label", label);
        setAttr("url", url);
    }
}
