package com.hp.mx.dtf;

import java.util.Vector;

import com.hp.mx.core.jobmanager.MxJob;

/**
 * Stand-in for the distributed task facility, which runs a tool's command on each managed system
 * of a job. It runs nothing: for each target it records, as the job's result for that target,
 * that the command (with %n replaced by the target's name) was run, with exit code 0, then ends
 * the job.
 */
public class MxToolExecutor
{
    public static void run(int jobId, String command, Vector targets) throws Exception
    {
        for (int i = 0; i < targets.size(); i++)
        {
            String target = (String) targets.elementAt(i);
            String line = command.replaceAll("%n", target);
            MxJob.setTargetResult(jobId, target, MxJob.STATE_COMPLETE, 0, "Ran \"" + line + "\" on " + target + ".");
        }
        MxJob.finish(jobId);
    }
}
