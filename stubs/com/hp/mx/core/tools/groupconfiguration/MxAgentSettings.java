package com.hp.mx.core.tools.groupconfiguration;

import java.util.Vector;

/**
 * Stand-in for reading the configuration of the management agent of a system, which the real
 * server fetches from the agent over the network. It reads nothing: it answers, for any system,
 * the agent's setting groups and their settings by name, each a pair { group, setting }.
 */
public class MxAgentSettings
{
    private static final String[][] SETTINGS = {
        {"SNMP", "Community strings"}, {"SNMP", "Trap destinations"},
        {"Web Agent", "Trusted servers"}, {"Web Agent", "Session timeout"},
        {"Event Log", "Log size"}, {"Event Log", "Forwarding"} };

    /** The settings of the agent of the named system. */
    public static Vector getSettings(String systemName)
    {
        Vector settings = new Vector();
        for (int i = 0; i < SETTINGS.length; i++)
            settings.add(SETTINGS[i]);
        return settings;
    }
}
