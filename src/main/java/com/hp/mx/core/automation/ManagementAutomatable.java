/*
 * The base for construction steps: subclasses supply execute, and call wraps it with counters and
 * timing kept under the step's own lock. The lock is released while execute runs, so one step can
 * serve several runs at once.
 */
package com.hp.mx.core.automation;

/**
 * A step of a Construction: it works on an item and answers true or false, which chooses the path
 * the construction takes next. It counts its calls and the time it ran.
 */
public abstract class ManagementAutomatable
{
    private final String name;
    private int callCount;
    private int doneCount;
    private long timeRunning;
    private String lastResult = "";

    protected ManagementAutomatable(String name)
    {
        this.name = name;
    }

    /** Does the step's work on an item. */
    protected abstract boolean execute(Object item) throws Exception;

    boolean call(Object item) throws Exception
    {
        long start = System.currentTimeMillis();
        synchronized (this)
        {
            // Counted before execute, while doneCount is counted after it returns, so callCount
            // minus doneCount gives the calls in progress or ended by an exception.
            callCount++;
        }
        boolean result = execute(item);
        synchronized (this)
        {
            doneCount++;
            // Only calls that return normally add to the time and set the last answer.
            timeRunning += System.currentTimeMillis() - start;
            lastResult = String.valueOf(result);
        }
        return result;
    }

    public String ComponentName()
    {
        return name;
    }

    public synchronized int getCallCount()
    {
        return callCount;
    }

    public synchronized int getDoneCount()
    {
        return doneCount;
    }

    /** Milliseconds run in all. */
    public synchronized long getTimeRunning()
    {
        return timeRunning;
    }

    public synchronized String GetDebugInfo()
    {
        return (doneCount == 0) ? "" : "last answer " + lastResult;
    }

    /** The step's detail page (short: a title only, or null when it has none). */
    public String getDetailHtml(boolean shortForm)
    {
        // The full form is a heading with the name, then the class name, the call and done counts,
        // the total milliseconds and, once a call has finished, the last answer.
        return shortForm ? name : "<h3>" + name + "</h3>" + getClass().getName() + ": " + getCallCount() + " calls, "
            + getDoneCount() + " done, " + getTimeRunning() + " ms<br>" + GetDebugInfo();
    }
}
