/*
 * Builds one fixed set of status sources, one per entry in NAMES, when the class loads, and hands
 * them out by name or by position. A name's index in NAMES is its source's id. The private
 * constructor fills byId and sources with the same objects, so both lookups always agree, and
 * neither is changed afterwards.
 */
package com.hp.mx.core.nodemanager;

import java.util.Hashtable;

/**
 * The sources of the statuses of systems. The overall status (id 0) is that of the devices table;
 * the others are kept in the table DeviceStatusValue under their ids.
 */
public class NodeStatusSourceManager
{
    /**
     * The order is part of the contract: getDeviceStatusSource(int) uses a name's position as its
     * id.
     */
    private static final String[] NAMES = { "compaq.hmma.OverallStatus", "compaq.hmma.PingStatus",
        "compaq.hmma.SNMPStatus", "compaq.hmma.DMIStatus", "compaq.hmma.InsightAgentStatus",
        "compaq.hmma.WBEMStatus", "compaq.hmma.AgentStatus" };

    private static final NodeStatusSourceManager defaultManager = new NodeStatusSourceManager();

    private final Hashtable sources = new Hashtable();
    private final DeviceStatusSource[] byId = new DeviceStatusSource[NAMES.length];

    private NodeStatusSourceManager()
    {
        for (int i = 0; i < NAMES.length; i++)
        {
            byId[i] = new DeviceStatusSource(NAMES[i]);
            sources.put(NAMES[i], byId[i]);
        }
    }

    public static NodeStatusSourceManager getDefaultManager()
    {
        return defaultManager;
    }

    /** The source of a name, or null. */
    public DeviceStatusSource getDeviceStatusSource(String name)
    {
        return (DeviceStatusSource) sources.get(name);
    }

    DeviceStatusSource getDeviceStatusSource(int id)
    {
        // Any id outside 0 to NAMES.length - 1 (0 to 6 here) gives null instead of an
        // ArrayIndexOutOfBoundsException.
        return (id >= 0 && id < byId.length) ? byId[id] : null;
    }
}
