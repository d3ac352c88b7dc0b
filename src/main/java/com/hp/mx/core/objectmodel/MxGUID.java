/*
 * Wraps one long local id. getLUID and getKey return the same value, and toString writes it in
 * decimal, so parsing toString gives an equal id back.
 */
package com.hp.mx.core.objectmodel;

/**
 * The id of an object of the server (a collection, a query, a system), written as its decimal
 * local id.
 */
public class MxGUID
{
    private long luid;

    public MxGUID(String guid)
    {
        // Surrounding whitespace is trimmed; any other non-numeric text throws
        // NumberFormatException.
        luid = Long.parseLong(guid.trim());
    }

    public MxGUID(long luid)
    {
        this.luid = luid;
    }

    public long getLUID()
    {
        return luid;
    }

    /** The key of the object in its own table. */
    public long getKey()
    {
        return luid;
    }

    /** The decimal local id. */
    public String toString()
    {
        return String.valueOf(luid);
    }
}
