/*
 * A base for page elements that holds two separate maps: string attributes that renderers read
 * through getAttr, and arbitrary objects kept under their own names. Setting either one to null
 * removes the entry, so an unset name and a null value read back the same.
 */
package com.hp.mx.html.core;

import java.util.Hashtable;

/**
 * An element a page hands to a renderer (a button, say): a set of named attributes such as id,
 * label, url (the script run on click), type and disabled.
 */
public abstract class MxTag
{
    /**
     * Hashtable refuses null keys, so a null name makes the setters and getters throw
     * NullPointerException.
     */
    protected Hashtable attrs = new Hashtable();
    protected Hashtable attrObjects = new Hashtable();

    public void setAttr(String name, String value)
    {
        if (value == null)
            attrs.remove(name);
        else
            attrs.put(name, value);
    }

    /** The attribute's value, or null when it is not set. */
    public String getAttr(String name)
    {
        return (String) attrs.get(name);
    }

    /** Keeps an object under a name, beside the attributes (the item a tree node stands for, say). */
    public void setAttrObject(String name, Object value)
    {
        if (value == null)
            attrObjects.remove(name);
        else
            attrObjects.put(name, value);
    }

    public Object getAttrObject(String name)
    {
        return attrObjects.get(name);
    }
}
