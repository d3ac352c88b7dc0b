/*
 * Immutable record of a started job: its id, the user who started it and a comma-separated list of
 * system names. The constructor is package-private, so only classes in this package can create
 * one.
 */
package com.hp.mx.portaljob;

/**
 * A piece of background work of the portal that a page follows: who started it and the systems
 * it works on.
 */
public class MxPortalJobData
{
    private final String jobId;
    private final String user;
    private final String targetList;

    MxPortalJobData(String jobId, String user, String targetList)
    {
        this.jobId = jobId;
        this.user = user;
        this.targetList = targetList;
    }

    public String getJobId()
    {
        return jobId;
    }

    public String getUser()
    {
        return user;
    }

    /** The names of the systems, separated by commas. */
    public String getTargetList()
    {
        return targetList;
    }
}
