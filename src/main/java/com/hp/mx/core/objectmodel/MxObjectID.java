/*
 * Holds one MxGUID and delegates to it. getKey and toString both come from the GUID's local id,
 * and logString returns the same text as toString.
 */
package com.hp.mx.core.objectmodel;

/**
 * The id of an object of the server (a collection, a query, a system): its GUID.
 */
public class MxObjectID
{
    private MxGUID guid;

    public MxObjectID(MxGUID guid)
    {
        // A null guid is stored, but getKey and toString then throw NullPointerException.
        this.guid = guid;
    }

    public MxGUID getGUID()
    {
        return guid;
    }

    /** The key of the object in its own table. */
    public long getKey()
    {
        return guid.getKey();
    }

    /** The id written as its decimal local id. */
    public String toString()
    {
        return String.valueOf(guid.getLUID());
    }

    /** The id as written to logs. */
    public String logString()
    {
        return toString();
    }
}
