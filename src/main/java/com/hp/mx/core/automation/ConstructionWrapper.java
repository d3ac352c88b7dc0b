/*
 * Keeps every registered construction in one static table, grouped by store name, and runs a
 * construction on items in the caller's thread while tracking its statistics. Counters and timings
 * change under the wrapper's lock at the start and end of each run. Exceptions from steps are
 * caught and logged instead of being thrown. Construction.run reports each location through
 * setLocation, which the status getters read.
 */
package com.hp.mx.core.automation;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A construction that the server runs, by name in a store, with its statistics: how often and how
 * long it ran, where it is, and the errors it met.
 */
public class ConstructionWrapper
{
    /**
     * Maps each store name to a Vector of wrappers; it is shared by all callers, and register adds
     * to it.
     */
    private static final Hashtable allConstructions = new Hashtable();

    private final String name;
    private final Construction construction;
    private int runCount;
    private long timeStarted;
    private long lastTimeRun;
    private int elapsed;
    private int longestRun;
    private int running;
    private int maxQueueSize;
    private Construction.Location location;
    private Thread runner;
    private final StringBuffer errors = new StringBuffer();
    private int errorCount;

    private ConstructionWrapper(String name, Construction construction)
    {
        this.name = name;
        this.construction = construction;
    }

    /** Makes a construction known under a store; returns its wrapper. */
    public static synchronized ConstructionWrapper register(String store, String name, Construction construction)
    {
        Vector constructions = (Vector) allConstructions.get(store);
        if (constructions == null)
        {
            constructions = new Vector();
            allConstructions.put(store, constructions);
        }
        // There is no check for an existing name, so registering the same name twice keeps two
        // wrappers in the store's Vector.
        ConstructionWrapper c = new ConstructionWrapper(name, construction);
        constructions.add(c);
        return c;
    }

    /** The constructions by store: a Vector of ConstructionWrapper for each store name. */
    public static Hashtable getAllConstructions()
    {
        // Returns the live shared table, not a copy, so later registrations show up in it.
        return allConstructions;
    }

    /** Runs the construction on an item in the caller's thread; false when a step failed. */
    public boolean run(Object item)
    {
        long start = System.currentTimeMillis();
        synchronized (this)
        {
            timeStarted = start;
            // running counts the runs in progress: with two threads inside it is 2, maxQueueSize
            // becomes 2 and getQueueSize answers 1.
            running++;
            maxQueueSize = Math.max(maxQueueSize, running);
            runner = Thread.currentThread();
        }
        try
        {
            // The lock is not held here, so several threads can run the same construction at once.
            construction.run(item, this);
            return true;
        }
        catch (Exception e)
        {
            synchronized (this)
            {
                errorCount++;
                // Each failure adds one line with the current date and the exception's text, so
                // getErrors grows by a line per failed run.
                errors.append(new java.util.Date()).append(' ').append(e).append('\n');
            }
            return false;
        }
        finally
        {
            // Runs after both the normal return and the failure, so every run counts in runCount
            // and in the timings.
            synchronized (this)
            {
                // Example: a run that starts at 1000 ms and ends at 1250 ms adds 250 to elapsed,
                // and raises longestRun to 250 if it was lower.
                int took = (int) (System.currentTimeMillis() - start);
                running--;
                runCount++;
                lastTimeRun = System.currentTimeMillis();
                elapsed += took;
                longestRun = Math.max(longestRun, took);
                runner = null;
            }
        }
    }

    /**
     * Construction.run calls this before each step, so the location held is the step in progress
     * or the last one reached.
     */
    synchronized void setLocation(Construction.Location location)
    {
        this.location = location;
    }

    public String getConstructionName()
    {
        return name;
    }

    public Construction getConstruction()
    {
        return construction;
    }

    public synchronized int getRunCount()
    {
        return runCount;
    }

    public synchronized long getTimeStarted()
    {
        return timeStarted;
    }

    public synchronized long getLastTimeRun()
    {
        return lastTimeRun;
    }

    /** Milliseconds run in all. */
    public synchronized int getElapsed()
    {
        return elapsed;
    }

    public synchronized int getLongestRun()
    {
        return longestRun;
    }

    public synchronized boolean hasErrors()
    {
        return errorCount > 0;
    }

    public synchronized int getErrorCount()
    {
        return errorCount;
    }

    public synchronized String getErrors()
    {
        return errors.toString();
    }

    public boolean getIsLoaded()
    {
        return true;
    }

    public synchronized boolean amIRunning()
    {
        return running > 0;
    }

    /** Runs waiting: the callers inside the construction now, apart from the one running. */
    public synchronized int getQueueSize()
    {
        // The run in progress is not counted as waiting, and with nothing running the answer is 0,
        // not -1.
        return Math.max(0, running - 1);
    }

    public synchronized int getMaxQueueSize()
    {
        return maxQueueSize;
    }

    /** The step reached last. */
    public synchronized String getLocationStr()
    {
        return (location == null) ? "" : location.getComponent().ComponentName();
    }

    public String GetDebugInfo()
    {
        return getLocationStr().length() == 0 ? "" : "at " + getLocationStr();
    }

    /** Interrupts the thread running the construction. */
    public synchronized void ForceExceptionToThread()
    {
        // Only sets the thread's interrupt flag; a step fails from it only if it waits in an
        // interruptible call or checks the flag, and run then records that failure like any other.
        if (runner != null)
            runner.interrupt();
    }
}
