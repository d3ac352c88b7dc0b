/*
 * Creates four tasks due one second ago directly through MxTask, then calls the scheduler itself
 * rather than waiting for it. runDueTasks is called twice with the same time, so the counts show
 * that each due task runs only once. The periodic task's next run moves on by its period and the
 * one-off task's is cleared to 0. The filtered and disabled tasks make no job. The finally block
 * deletes every job, task and the filter, whatever failed.
 */
package com.hp.mx.portal.taskandjob;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.taskmanager.MxTask;
import com.hp.mx.core.taskmanager.MxTaskScheduler;
import com.hp.mx.core.taskmanager.MxTimeFilter;

/**
 * The scheduler runs each due task once and sets its next run; a time filter that leaves out the
 * hour, or a disabled task, is not run.
 */
public class TaskSchedulerTest
{
    /**
     * Every task pings sch-a with a period of 60, which the test expects to move nextRun on by
     * 3600000 ms.
     */
    private static MxTask task(String name, int type, long nextRun, String filter, boolean enabled) throws Exception
    {
        MxTask task = new MxTask();
        task.name = name;
        task.toolName = "Ping";
        task.owner = "administrator";
        task.targets.add("sch-a");
        task.scheduleType = type;
        task.nextRun = nextRun;
        task.period = 60;
        task.timeFilter = filter;
        task.enabled = enabled;
        task.create();
        return task;
    }

    @Test
    public void dueTasksRunAndMoveOnUnlessFilteredOrDisabled() throws Exception
    {
        long now = System.currentTimeMillis();
        MxTimeFilter never = new MxTimeFilter();
        never.name = "sch-never";
        // A string of 168 '0' characters, with which the filtered task is expected never to run.
        never.hours = new String(new char[168]).replace('\0', '0');
        never.save(null);
        MxTask periodic = task("sch-periodic", MxTask.SCHEDULE_PERIODIC, now - 1000, null, true);
        MxTask once = task("sch-once", MxTask.SCHEDULE_ONCE, now - 1000, null, true);
        MxTask filtered = task("sch-filtered", MxTask.SCHEDULE_ONCE, now - 1000, "sch-never", true);
        MxTask disabled = task("sch-disabled", MxTask.SCHEDULE_ONCE, now - 1000, null, false);
        try
        {
            MxTaskScheduler.runDueTasks(now);
            // The second call, at the same time, must not start any of the tasks again.
            MxTaskScheduler.runDueTasks(now);
            assertEquals(1, MxJob.list(periodic.id).size());
            // now - 1000 + 3600000: the next run counts from the old nextRun, not from now.
            assertEquals(now - 1000 + 3600000L, MxTask.load(periodic.id).nextRun);
            assertEquals(1, MxJob.list(once.id).size());
            assertEquals(0, MxTask.load(once.id).nextRun);
            assertEquals(0, MxJob.list(filtered.id).size());
            assertEquals(0, MxJob.list(disabled.id).size());
        }
        finally
        {
            MxTask[] all = {periodic, once, filtered, disabled};
            for (int i = 0; i < all.length; i++)
            {
                Vector jobs = MxJob.list(all[i].id);
                for (int j = 0; j < jobs.size(); j++)
                    MxJob.delete(((MxJob) jobs.elementAt(j)).getId());
                // Each task's jobs are deleted before the task itself.
                MxTask.delete(all[i].id);
            }
            MxTimeFilter.delete("sch-never");
        }
    }
}
