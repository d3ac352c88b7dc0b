/*
 * Holds MxObj entries in insertion order in a Vector and joins them into one comma-separated
 * string of names or ids.
 */
package com.hp.mx.portal.core;

import java.util.Vector;

/**
 * A list of selected objects.
 */
public class MxObjList
{
    private Vector items = new Vector();

    public void add(MxObj obj)
    {
        items.addElement(obj);
    }

    public int size()
    {
        return items.size();
    }

    public MxObj get(int i)
    {
        return (MxObj) items.elementAt(i);
    }

    /** The objects' names (or, with ids, their ids), separated by commas. */
    public StringBuffer toCommaSepList(boolean ids) throws java.sql.SQLException
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < items.size(); i++)
        {
            MxObj obj = get(i);
            // No comma goes before the first entry, so ids 3 and 9 give "3,9". Each name costs one
            // database query.
            buf.append(i == 0 ? "" : ",").append(ids ? String.valueOf(obj.getAsId(obj.getType())) : obj.getName());
        }
        return buf;
    }
}
