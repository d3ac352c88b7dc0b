/*
 * Describes one portal session: a sequential id, the login bean it reads user, locale, time zone
 * and logon state from, the HttpSession and the client location. Each instance joins SessionList
 * when constructed. It leaves the list only through valueUnbound, so it must be bound as an
 * HttpSession attribute to be removed again.
 */
package com.hp.mx.portal.session;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * A user's session with the portal: who is logged on, from where, since when, in which locale and
 * time zone. Listed in SessionList while its server session holds it.
 */
public class UserSession implements HttpSessionBindingListener
{
    /**
     * Shared counter for ids; guarded by the class lock.
     */
    private static int lastId;

    private final int id;
    private final MxLoginBean loginBean;
    private final HttpSession session;
    private final String location;
    private final Date createdAt = new Date();

    public UserSession(MxLoginBean loginBean, HttpSession session, String location)
    {
        synchronized (UserSession.class)
        {
            // Pre-increment under the class lock gives each instance a distinct id, starting at 1.
            id = ++lastId;
        }
        this.loginBean = loginBean;
        this.session = session;
        this.location = location;
        SessionList.add(this);
    }

    public int getId()
    {
        return id;
    }

    /**
     * Returns the same portal id as getId, not the HttpSession's id.
     */
    public int getSessionId()
    {
        return id;
    }

    public MxUser getUser()
    {
        return loginBean.getMxUser();
    }

    public Locale getSessionsLocale()
    {
        return loginBean.getLocale();
    }

    public TimeZone getSessionsTimeZone()
    {
        return loginBean.getTimeZone();
    }

    /** Where the user is connected from. */
    public String getLocation()
    {
        return location;
    }

    /** When the session logged on; null while it is not logged on. */
    public Date getLoggedInAtDate()
    {
        // createdAt is when this object was built, so it serves as the logon time only while the
        // login bean reports a logged-on user.
        return loginBean.isLoggedIn() ? createdAt : null;
    }

    public long getLastTouched()
    {
        try
        {
            return session.getLastAccessedTime();
        }
        catch (IllegalStateException e)
        {
            // getLastAccessedTime throws IllegalStateException on an invalidated session; the
            // creation time stands in for it then.
            return createdAt.getTime();
        }
    }

    /** Whether no user is logged on in this session (any more). */
    public boolean getLogOutState()
    {
        return !loginBean.isLoggedIn();
    }

    /** A session that has not logged on. */
    public boolean isAnonymousSession()
    {
        // Same test as getLogOutState: a session counts as anonymous whenever no one is logged on,
        // including after a logout.
        return !loginBean.isLoggedIn();
    }

    public void valueBound(HttpSessionBindingEvent event)
    {
    }

    public void valueUnbound(HttpSessionBindingEvent event)
    {
        SessionList.remove(this);
    }

    public String toString()
    {
        return "UserSession " + id;
    }
}
