/*
 * A single shared instance whose lookup is the identity: the root name is itself the URL kind, so
 * the argument comes back unchanged, null included.
 */
package com.hp.mx.core.nodemanager;

/**
 * The kinds of web address a system can have, by root name ("compaq.hmmd.MANAGEMENTPROCESSOR",
 * "compaq.webserver.80", "hp.preferredUrl", ...): a kind is named by its root name.
 */
public class NodeUrlTypeManager
{
    private static NodeUrlTypeManager defaultManager = new NodeUrlTypeManager();

    public static NodeUrlTypeManager getDefaultManager()
    {
        return defaultManager;
    }

    public String getUrlTypeByRootName(String rootName)
    {
        return rootName;
    }
}
