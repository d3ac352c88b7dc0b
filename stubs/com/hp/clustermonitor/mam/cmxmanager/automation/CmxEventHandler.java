package com.hp.clustermonitor.mam.cmxmanager.automation;

import java.util.Vector;

/**
 * Stand-in for the cluster monitor's event handler, part of a separate program that keeps the
 * clusters each portal session watches. No cluster monitor runs with the portal, so it holds
 * none; its answers are copies of the (empty) lists it keeps.
 */
public class CmxEventHandler
{
    private static final Vector clusterCounts = new Vector();
    private static final Vector clusters = new Vector();
    private static final Vector sessions = new Vector();

    public static Vector cloneClustCntVect()
    {
        return (Vector) clusterCounts.clone();
    }

    public static Vector cloneClustVect()
    {
        return (Vector) clusters.clone();
    }

    public static Vector cloneSession()
    {
        return (Vector) sessions.clone();
    }
}
