/*
 * Builds a fresh list of MxServerSession wrappers over the portal's current sessions on each call;
 * nothing is cached between calls.
 */
package com.hp.mx.core.daemon;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import com.hp.mx.portal.session.SessionList;
import com.hp.mx.portal.session.UserSession;

/**
 * The users' sessions with the management server: one for each portal session with a user
 * logged on.
 */
public class MxSessionManager
{
    private static final MxSessionManager defaultManager = new MxSessionManager();

    public static MxSessionManager getDefaultManager()
    {
        return defaultManager;
    }

    public List getServerSessionListForDebug()
    {
        Vector list = new Vector();
        Enumeration e = SessionList.enumSessionList();
        while (e.hasMoreElements())
        {
            UserSession s = (UserSession) e.nextElement();
            // Sessions with no user logged on are skipped, since getUserID on their wrapper reads
            // the user's name.
            if (s.getUser() != null)
                list.add(new MxServerSession(s));
        }
        return list;
    }
}
