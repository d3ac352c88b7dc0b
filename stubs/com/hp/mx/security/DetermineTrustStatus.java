package com.hp.mx.security;

import com.hp.mx.core.nodemanager.MxNode;

/**
 * Stand-in for asking a managed system whether it trusts this server (its certificate or key),
 * which the real server does over the network before it deploys to the system or reads its
 * agent. It asks nothing and answers that the system was asked.
 */
public class DetermineTrustStatus
{
    /** Asks the system again whether it trusts this server; true when the request was made. */
    public static boolean makeTrustRequest(MxNode node)
    {
        return node != null;
    }
}
