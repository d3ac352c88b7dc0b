/*
 * Drives the task scheduler as a servlet context listener. On start it runs each enabled startup
 * task once. It then registers itself as a daemon Timer task that calls runDueTasks every 30
 * seconds, first 30 seconds after start, until the context is destroyed. runDueTasks skips tasks
 * that are not due, moves each due task's nextRun forward and saves it, then runs the task only if
 * its time filter allows the current hour.
 */
package com.hp.mx.core.taskmanager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Runs the scheduled tasks at their time: once every half minute it runs each enabled task whose
 * next run has come, then sets its next run (none for a task run once, one period on for a
 * periodic one). Tasks to run when the server starts run as it starts.
 */
public class MxTaskScheduler extends TimerTask implements ServletContextListener
{
    private Timer timer;

    public void contextInitialized(ServletContextEvent event)
    {
        try
        {
            Vector tasks = MxTask.list(true);
            for (int i = 0; i < tasks.size(); i++)
            {
                MxTask task = (MxTask) tasks.elementAt(i);
                if (task.enabled && task.scheduleType == MxTask.SCHEDULE_STARTUP)
                    task.run();
            }
        }
        catch (Exception e)
        {
            // One failing startup task stops the remaining startup tasks, but the timer below is
            // still started.
            event.getServletContext().log("Tasks to run at start", e);
        }
        timer = new Timer("MxTaskScheduler", true);
        timer.schedule(this, 30000, 30000);
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        timer.cancel();
    }

    public void run()
    {
        try
        {
            runDueTasks(System.currentTimeMillis());
        }
        catch (Exception e)
        {
            // The exception is caught so it never escapes the Timer thread; an uncaught exception
            // would end that thread and every later pass with it.
            e.printStackTrace();
        }
    }

    /** Runs the tasks due at the time now. */
    public static void runDueTasks(long now) throws Exception
    {
        Vector tasks = MxTask.list(true);
        for (int i = 0; i < tasks.size(); i++)
        {
            MxTask task = (MxTask) tasks.elementAt(i);
            // A nextRun of 0 or less means no run is pending, as set below for a task that runs
            // once.
            if (!task.enabled || task.nextRun <= 0 || task.nextRun > now)
                continue;
            if (task.scheduleType == MxTask.SCHEDULE_PERIODIC && task.period > 0)
            {
                // Whole periods (minutes) are added until nextRun is after now, so missed runs are
                // not made up. With period 60 and nextRun 10:00, a pass at 12:15 sets 13:00 and
                // runs the task once.
                while (task.nextRun <= now)
                    task.nextRun += task.period * 60000L;
            }
            else
            {
                task.nextRun = 0;
            }
            // Saving before running keeps a task that throws from being due again on the next
            // pass. A task its filter blocks still loses this run.
            task.save();
            if (MxTimeFilter.allows(task.timeFilter, now))
                task.run();
        }
    }
}
