/*
 * Holds the list of named systems for a "system is one of these" criterion.
 */
package com.hp.mx.core.querymanager.criteria;

import java.util.Vector;

/**
 * The criterion "system is one of these": the systems it names (DeviceObject).
 */
public class DeviceNameDataObject
{
    private Vector savedObjects = new Vector();

    public void setSavedObjects(Vector savedObjects)
    {
        // Keeps the caller's vector itself, so later changes to it are seen here.
        this.savedObjects = savedObjects;
    }

    public Vector getSavedObjects()
    {
        return savedObjects;
    }
}
