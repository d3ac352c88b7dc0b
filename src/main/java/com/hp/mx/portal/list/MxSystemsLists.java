package com.hp.mx.portal.list;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * The systems and events lists open in a session, each under the time stamp its page was made at.
 * A list dropped, or left when the session ends, takes its table model out of the models by id.
 */
public class MxSystemsLists implements HttpSessionBindingListener
{
    private Hashtable instances = new Hashtable();
    private long lastTimeStamp;

    /** A time stamp that no other list of the session has. */
    public synchronized String getNewTimeStamp()
    {
        long now = System.currentTimeMillis();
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
        MxSystemsListInstance inst = (MxSystemsListInstance) instances.remove(timeStamp);
        if (inst != null)
            MxSystemsListTableModel.removeModel(inst.getWbemTableModel());
    }

    public void valueBound(HttpSessionBindingEvent event)
    {
    }

    public void valueUnbound(HttpSessionBindingEvent event)
    {
        for (Enumeration e = instances.elements(); e.hasMoreElements();)
            MxSystemsListTableModel.removeModel(((MxSystemsListInstance) e.nextElement()).getWbemTableModel());
    }
}
