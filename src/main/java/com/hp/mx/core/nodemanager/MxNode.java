package com.hp.mx.core.nodemanager;

/**
 * A managed system, as kept in the devices table.
 */
public class MxNode
{
    private final int deviceKey;
    private final String name;
    private final String fullDNSName;

    public MxNode(int deviceKey, String name, String fullDNSName)
    {
        this.deviceKey = deviceKey;
        this.name = name;
        this.fullDNSName = fullDNSName;
    }

    public int getDeviceKey()
    {
        return deviceKey;
    }

    /** The name to put in a link to the system: its full DNS name where known, else its name. */
    public String getNameForLink()
    {
        return (fullDNSName == null || fullDNSName.length() == 0) ? name : fullDNSName;
    }
}
