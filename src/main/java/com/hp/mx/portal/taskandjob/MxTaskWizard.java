/*
 * Keeps a session's task wizard instances, keyed by time stamps from a counter shared by every
 * instance of the class in the server. startTool and initTargetSelection create instances under a
 * stamp. Pages find them with getInstance until removeInstance drops them.
 */
package com.hp.mx.portal.taskandjob;

import java.util.Hashtable;

import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The session's task wizards, each kept under the time stamp its pages pass along.
 */
public class MxTaskWizard
{
    /**
     * Static, so the stamps of all sessions come from one sequence.
     */
    private static long lastTimeStamp;

    private Hashtable instances = new Hashtable();

    /** A time stamp no other wizard of the server has. */
    public String getNewTimeStamp()
    {
        synchronized (MxTaskWizard.class)
        {
            // Strictly increasing even within one millisecond: a last stamp of 1000 with the clock
            // at 1000 gives 1001, and with the clock at 5000 gives 5000.
            lastTimeStamp = Math.max(lastTimeStamp + 1, System.currentTimeMillis());
            return String.valueOf(lastTimeStamp);
        }
    }

    /** The wizard of this time stamp, or null. */
    public Object getInstance(String timeStamp)
    {
        return (timeStamp == null) ? null : instances.get(timeStamp);
    }

    /** Starts a wizard for a tool; returns its time stamp. */
    public String startTool(MxLoginBean loginBean, String toolName) throws Exception
    {
        String timeStamp = getNewTimeStamp();
        instances.put(timeStamp, new MxTaskWizardInstance(loginBean, toolName, timeStamp));
        return timeStamp;
    }

    public void removeInstance(String timeStamp)
    {
        if (timeStamp != null)
            instances.remove(timeStamp);
    }

    /**
     * Sets up the picking of targets of the wizard of this time stamp (made here when there is
     * none): its targets start from the portal's selection.
     */
    public void initTargetSelection(MxObjSelections selectionBean, MxLoginBean loginBean, boolean taskWizard,
                                    String timeStamp, int maxTargets, String snapOff) throws Exception
    {
        MxTaskWizardInstance inst = (MxTaskWizardInstance) getInstance(timeStamp);
        if (inst == null)
        {
            // Made with a null tool name when no wizard exists under this stamp yet.
            inst = new MxTaskWizardInstance(loginBean, null, timeStamp);
            instances.put(timeStamp, inst);
        }
        inst.initTargets(selectionBean, maxTargets);
    }

    public String getFirstTaskWizardHelpID()
    {
        return "taskWizard";
    }
}
