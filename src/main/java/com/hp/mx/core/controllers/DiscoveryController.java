/*
 * Holds one shared controller whose discoverASystem hands a system's link name to
 * DiscoveryProbe.discover.
 */
package com.hp.mx.core.controllers;

import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.discovery.DiscoveryProbe;
import com.hp.mx.core.nodemanager.MxNode;

/**
 * Discovers systems through the discovery service.
 */
public class DiscoveryController
{
    private static final DiscoveryController defaultController = new DiscoveryController();

    public static DiscoveryController getDefaultController()
    {
        return defaultController;
    }

    /** Identifies a system again and stores what is found; the other arguments tune a full run. */
    public void discoverASystem(MxCoreTransaction tx, MxNode node, boolean identify, String reason, boolean wait)
        throws Exception
    {
        // The probe receives the node's link name, with null for its other two arguments; anything
        // it throws passes to the caller.
        DiscoveryProbe.discover(node.getNameForLink(), null, null);
    }
}
