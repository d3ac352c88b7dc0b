/*
 * Keeps one session's open lists in a table keyed by a time stamp string that getNewTimeStamp
 * makes unique.
 */
package com.hp.mx.portal.list;

import java.util.Hashtable;

/**
 * The systems and events lists open in a session, each under the time stamp its page was made at.
 */
public class MxSystemsLists
{
    private Hashtable instances = new Hashtable();
    private long lastTimeStamp;

    /** A time stamp that no other list of the session has. */
    public synchronized String getNewTimeStamp()
    {
        long now = System.currentTimeMillis();
        // Within the same millisecond, or when the clock goes back, the stamp is the last one plus
        // one: two calls at 1000 give 1000 and 1001.
        lastTimeStamp = (now > lastTimeStamp) ? now : lastTimeStamp + 1;
        return String.valueOf(lastTimeStamp);
    }

    public void putInstance(MxSystemsListInstance inst, String timeStamp)
    {
        instances.put(timeStamp, inst);
    }

    public MxSystemsListInstance getInstance(String timeStamp)
    {
        return (MxSystemsListInstance) instances.get(timeStamp);
    }

    public void removeInstance(String timeStamp)
    {
        instances.remove(timeStamp);
    }
}
