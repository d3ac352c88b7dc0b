/*
 * Holds one polling protocol's name with a flag for whether a task uses it. Only the constructors
 * set these private fields, and NAMES lists the protocols in the order polling tries them.
 */
package com.hp.mx.core.tools.polling;

/**
 * A protocol by which status polling asks a system for its hardware status, and whether a
 * polling task uses it.
 */
public class PollingProtocols
{
    /** The protocols, in the order polling tries them. */
    public static final String[] NAMES = { "SNMP", "WBEM", "DMI" };

    /**
     * Starts empty rather than null, so an instance made with the no-argument constructor returns
     * an empty name.
     */
    private String protocolName = "";
    private boolean enabled;

    public PollingProtocols()
    {
    }

    public PollingProtocols(String protocolName, boolean enabled)
    {
        this.protocolName = protocolName;
        this.enabled = enabled;
    }

    public String getProtocolName()
    {
        return protocolName;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
