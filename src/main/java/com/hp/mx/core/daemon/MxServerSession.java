/*
 * Wraps a portal UserSession, reading its id, user name and last-touched time from it on each
 * call.
 */
package com.hp.mx.core.daemon;

import com.hp.mx.core.subjects.MxSubjectName;
import com.hp.mx.portal.session.UserSession;

/**
 * A user's session with the management server.
 */
public class MxServerSession
{
    private final UserSession userSession;

    /**
     * Package-private, so only classes in this package, such as MxSessionManager, create sessions.
     */
    MxServerSession(UserSession userSession)
    {
        this.userSession = userSession;
    }

    public int getSessionID()
    {
        return userSession.getId();
    }

    public MxSubjectName getUserID()
    {
        return userSession.getUser().getName();
    }

    /** Whether the session has been idle longer than the given milliseconds. */
    public boolean isExpired(long idleMs)
    {
        // For example, last touched at 1000 and now at 6000 with idleMs 4000 gives 5000 > 4000, so
        // the session is expired; an idle time of exactly idleMs is not.
        return System.currentTimeMillis() - userSession.getLastTouched() > idleMs;
    }
}
