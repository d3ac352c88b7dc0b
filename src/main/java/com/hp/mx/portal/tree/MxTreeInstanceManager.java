/*
 * Maps time stamps to tree instances, so each page can find its own tree in the session's manager
 * by the stamp it was given.
 */
package com.hp.mx.portal.tree;

import java.util.Hashtable;

/**
 * The session's system trees, one per page shown, by the time stamp that the page carries.
 */
public class MxTreeInstanceManager
{
    private Hashtable instances = new Hashtable();
    private long lastTimeStamp;

    /** Makes a new tree and returns its time stamp. */
    public synchronized String initTreeInstance()
    {
        // Stamps only grow: with lastTimeStamp at 1000 and the clock also at 1000, the new stamp
        // is 1001, so two trees made in the same millisecond still get distinct keys.
        lastTimeStamp = Math.max(lastTimeStamp + 1, System.currentTimeMillis());
        String timeStamp = String.valueOf(lastTimeStamp);
        instances.put(timeStamp, newInstance());
        return timeStamp;
    }

    protected MxTreeInstance newInstance()
    {
        return new MxTreeInstance();
    }

    public Object getInstance(String timeStamp)
    {
        return instances.get(timeStamp);
    }

    public MxTreeInstance getTreeInstance(String timeStamp)
    {
        return (MxTreeInstance) instances.get(timeStamp);
    }

    /** Drops the tree of a page that is left. */
    public void removeInstance(String timeStamp)
    {
        instances.remove(timeStamp);
    }
}
