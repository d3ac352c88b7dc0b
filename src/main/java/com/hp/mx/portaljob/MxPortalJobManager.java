/*
 * Registers jobs in a static table keyed by id for as long as the class is loaded, with ids taken
 * from a counter. createJob is synchronized so concurrent starts get distinct ids; lookups rely on
 * Hashtable's own locking.
 */
package com.hp.mx.portaljob;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * The portal's background work, kept while the server runs, each under its job id.
 */
public class MxPortalJobManager
{
    private static MxPortalJobManager instance = new MxPortalJobManager();
    private static Hashtable jobs = new Hashtable();
    private static int lastId;

    public static MxPortalJobManager getInstance()
    {
        return instance;
    }

    /** Starts a job of a user on the named systems (separated by commas); returns its id. */
    public static synchronized String createJob(String user, String targetList)
    {
        // Pre-increment makes the first id "1".
        String jobId = String.valueOf(++lastId);
        jobs.put(jobId, new MxPortalJobData(jobId, user, targetList));
        return jobId;
    }

    /** The job of this id, or null. */
    public static MxPortalJobData getJobData(String jobId)
    {
        return (jobId == null) ? null : (MxPortalJobData) jobs.get(jobId);
    }

    /** Whether the user may see the job: it is the user's own. */
    public static boolean isAuthorized(String jobId, String user, HttpServletRequest request)
    {
        MxPortalJobData data = getJobData(jobId);
        // User names are compared ignoring case; an unknown or null id is refused, and request is
        // not used.
        return data != null && data.getUser().equalsIgnoreCase(user);
    }
}
