/*
 * Keeps a session's time filter pages in a table keyed by time stamp: a page takes a new stamp,
 * registers an instance under it, looks it up again on later requests and removes it when it is
 * done.
 */
package com.hp.mx.portal.taskandjob;

import java.util.Hashtable;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The session's time filter pages, each kept under the time stamp its pages pass along; pages
 * without one (the menu's) share one.
 */
public class MxTimeFilters
{
    private Hashtable instances = new Hashtable();
    private MxTaskWizard timeStamps = new MxTaskWizard();

    public String getNewTimeStamp()
    {
        return timeStamps.getNewTimeStamp();
    }

    public MxTimeFiltersInstance initializeNewInstance(MxLoginBean loginBean, String timeStamp)
    {
        MxTimeFiltersInstance inst = new MxTimeFiltersInstance(loginBean);
        instances.put(timeStamp, inst);
        return inst;
    }

    /** The pages of this time stamp; without a known one, the shared pages (of the menu). */
    public Object getInstance(String timeStamp)
    {
        Object inst = (timeStamp == null) ? null : instances.get(timeStamp);
        if (inst == null)
            inst = instances.get("");
        if (inst == null)
            inst = initializeNewInstance(null, "");
        return inst;
    }

    public void removeInstance(String timeStamp)
    {
        // The shared entry under the empty key is never removed here.
        if (timeStamp != null && timeStamp.length() > 0)
            instances.remove(timeStamp);
    }
}
