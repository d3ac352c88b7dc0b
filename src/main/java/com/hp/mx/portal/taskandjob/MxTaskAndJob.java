/*
 * Keeps one MxTaskAndJobInstance per set of pages in a session, keyed by the time stamp string
 * those pages send back, and builds them for the scheduled-task list or the all-jobs list. Time
 * stamps come from MxTaskWizard's static counter, so they never repeat between these lists and
 * task wizards in the same server. Instances stay until removeInstance is called for their stamp.
 */
package com.hp.mx.portal.taskandjob;

import java.util.Hashtable;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The session's lists of tasks and of jobs, each kept under the time stamp its pages pass along.
 */
public class MxTaskAndJob
{
    private static final String DEFAULT_FORMATTER = "defaultFormatter";

    private Hashtable instances = new Hashtable();
    /**
     * Used only for its time stamp counter, not for its wizards.
     */
    private MxTaskWizard timeStamps = new MxTaskWizard();

    public String getNewTimeStamp()
    {
        return timeStamps.getNewTimeStamp();
    }

    public Object getInstance(String timeStamp)
    {
        return (timeStamp == null) ? null : instances.get(timeStamp);
    }

    public void removeInstance(String timeStamp)
    {
        if (timeStamp != null)
            instances.remove(timeStamp);
    }

    /** The list of the scheduled tasks, the one of id select picked. */
    public MxTaskAndJobInstance initializeAllTasks(MxLoginBean loginBean, String select, String timeStamp) throws Exception
    {
        MxTaskAndJobInstance inst = new MxTaskAndJobInstance(loginBean, timeStamp);
        inst.initializeAllTasks(loginBean, select);
        // Replaces any instance already kept under the same stamp; a null stamp makes Hashtable
        // throw NullPointerException.
        instances.put(timeStamp, inst);
        return inst;
    }

    /** The list of all jobs, the one of id select picked. */
    public MxTaskAndJobInstance initializeAllJobs(MxLoginBean loginBean, String select, String timeStamp) throws Exception
    {
        MxTaskAndJobInstance inst = new MxTaskAndJobInstance(loginBean, timeStamp);
        inst.initializeAllJobs(select);
        instances.put(timeStamp, inst);
        return inst;
    }

    /** The results of a job shown on their own, outside the lists. */
    public MxTaskAndJobInstance initializeDefaultFormatter(MxLoginBean loginBean) throws Exception
    {
        MxTaskAndJobInstance inst = (MxTaskAndJobInstance) instances.get(DEFAULT_FORMATTER);
        // Made once and then reused, kept under a fixed key rather than a time stamp.
        if (inst == null)
        {
            inst = new MxTaskAndJobInstance(loginBean, DEFAULT_FORMATTER);
            instances.put(DEFAULT_FORMATTER, inst);
        }
        return inst;
    }

    public String getAllTasksHelpID()
    {
        return "manageTasks_scheduled";
    }

    public String getAllJobsHelpID()
    {
        return "manageTasks_results";
    }
}
