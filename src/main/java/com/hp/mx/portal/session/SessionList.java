/*
 * Holds a process-wide list of user sessions; UserSession adds itself on construction and removes
 * itself when unbound.
 */
package com.hp.mx.portal.session;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The portal's user sessions.
 */
public class SessionList
{
    private static final Vector sessions = new Vector();

    static void add(UserSession s)
    {
        // The contains check keeps a session from being listed twice.
        if (!sessions.contains(s))
            sessions.add(s);
    }

    static void remove(UserSession s)
    {
        sessions.remove(s);
    }

    public static Enumeration enumSessionList()
    {
        // Returns an enumeration over a copy, so concurrent adds or removes never disturb the
        // caller's walk.
        return new Vector(sessions).elements();
    }
}
