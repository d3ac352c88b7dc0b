/*
 * Maps each status source to one system's status; put drops any pair with a null side, since a
 * Hashtable accepts neither null keys nor null values.
 */
package com.hp.mx.core.nodemanager;

import java.util.Hashtable;

/**
 * The statuses of a system, by source.
 */
public class NodeStatus
{
    private final Hashtable statusValues = new Hashtable();

    void put(DeviceStatusSource source, DeviceStatusType status)
    {
        if (source != null && status != null)
            statusValues.put(source, status);
    }

    /** DeviceStatusSource -> DeviceStatusType. */
    public Hashtable getStatusValues()
    {
        // Returns the live table, not a copy, so a caller's changes show in this object.
        return statusValues;
    }
}
