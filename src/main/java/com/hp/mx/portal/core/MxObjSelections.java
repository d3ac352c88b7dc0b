package com.hp.mx.portal.core;

import java.util.Vector;

public class MxObjSelections
{
    private Vector nodeKeys = new Vector();

    /** Adds a system, by its DeviceKey, to the selection. */
    public void addNodeByKey(int key)
    {
        if (!isNodeSelected(key))
            nodeKeys.add(new Integer(key));
    }

    public void removeNodeByKey(int key)
    {
        nodeKeys.remove(new Integer(key));
    }

    public boolean isNodeSelected(int key)
    {
        return nodeKeys.contains(new Integer(key));
    }
}
