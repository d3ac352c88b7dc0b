package com.hp.clustermonitor.mam.mammanager.data;

import java.util.Vector;

/**
 * Stand-in for the cluster monitor, a separate program that watches clusters and keeps their
 * status and scope profiles. No cluster monitor runs with the portal, so it holds none; its
 * answers are copies of the (empty) lists it keeps.
 */
public class DataManager
{
    private static final Vector clusterStatus = new Vector();
    private static final Vector clusterScopeProfiles = new Vector();

    public static Vector cloneClusterStatusList()
    {
        return (Vector) clusterStatus.clone();
    }

    public static Vector cloneClusterScopeProfileList()
    {
        return (Vector) clusterScopeProfiles.clone();
    }
}
