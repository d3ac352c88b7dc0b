package com.hp.mx.portal.lm;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the licence agent of a managed system, which keeps the licence keys deployed to
 * that system. It reaches no system: it keeps in memory, per system name, the keys deployed to it
 * (key and product) and hands them back when they are collected.
 */
public class MxLicenseAgent
{
    public static final int OK = 0;
    public static final int ALREADY_PRESENT = 3;
    public static final int NOTHING_FOUND = 1;

    private static final Hashtable systems = new Hashtable();

    /** Writes a key to a system. */
    public static synchronized int deploy(String system, String key, String product)
    {
        Vector keys = (Vector) systems.get(system.toLowerCase());
        if (keys == null)
        {
            keys = new Vector();
            systems.put(system.toLowerCase(), keys);
        }
        for (int i = 0; i < keys.size(); i++)
            if (((String[]) keys.get(i))[0].equals(key))
                return ALREADY_PRESENT;
        keys.add(new String[] { key, product });
        return OK;
    }

    /** The keys kept on a system, each as { key, product }. */
    public static synchronized Vector collect(String system)
    {
        Vector keys = (Vector) systems.get(system.toLowerCase());
        return keys == null ? new Vector() : new Vector(keys);
    }
}
