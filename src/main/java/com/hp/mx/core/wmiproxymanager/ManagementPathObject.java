/*
 * Pairs a managed system's GUID with a description of the way the server manages it. toString
 * gives, for description D, "D (system G)", where G is the GUID's own text.
 */
package com.hp.mx.core.wmiproxymanager;

import com.hp.mx.core.objectmodel.MxGUID;

/**
 * A way by which the server manages a system: the system and what the way is.
 */
public class ManagementPathObject
{
    private final MxGUID nodeGUID;
    private final String description;

    public ManagementPathObject(MxGUID nodeGUID, String description)
    {
        this.nodeGUID = nodeGUID;
        this.description = description;
    }

    public MxGUID getNodeGUID()
    {
        return nodeGUID;
    }

    public String toString()
    {
        return description + " (system " + nodeGUID + ")";
    }
}
