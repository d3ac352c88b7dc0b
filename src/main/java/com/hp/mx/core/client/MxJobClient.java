/*
 * Loads a job by its id string, parsed as an int; an id that is not a number makes parseInt throw
 * NumberFormatException.
 */
package com.hp.mx.core.client;

import com.hp.mx.core.jobmanager.MxJob;

/**
 * The portal's access to jobs.
 */
public class MxJobClient
{
    /** The job of this id, or null. */
    public MxJob getJob(String jobId) throws Exception
    {
        return MxJob.load(Integer.parseInt(jobId));
    }
}
