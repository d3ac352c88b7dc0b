/*
 * Builds a chain of steps from a first step and runs it on one item. Each step's true or false
 * answer picks the next location, and a missing location ends the run. The wrapper is told each
 * location before its step runs.
 */
package com.hp.mx.core.automation;

/**
 * Steps joined by the answer of each: after a step, the construction goes on with the step of its
 * true path or of its false path, and ends where there is none.
 */
public class Construction
{
    /** A place in a construction: a step and where to go after it. */
    public static class Location
    {
        private final ManagementAutomatable component;
        private Location truePath;
        private Location falsePath;

        public Location(ManagementAutomatable component)
        {
            this.component = component;
        }

        public ManagementAutomatable getComponent()
        {
            return component;
        }

        public Location getTruePath()
        {
            return truePath;
        }

        public Location getFalsePath()
        {
            return falsePath;
        }

        /** Sets the step after a true answer; returns it. */
        public Location onTrue(ManagementAutomatable next)
        {
            // Each call makes a fresh Location, so calling onTrue again drops whatever chain hung
            // from the old one.
            truePath = new Location(next);
            return truePath;
        }
    }

    private final Location start;

    public Construction(ManagementAutomatable first)
    {
        start = new Location(first);
    }

    public Location getStartLocation()
    {
        return start;
    }

    /** Runs the steps on an item; tells the wrapper where it is. */
    void run(Object item, ConstructionWrapper wrapper) throws Exception
    {
        // Example: with A.onTrue(B), if A answers true then B runs, and the loop stops after B
        // because B has no paths; if A answers false, the loop stops after A.
        for (Location at = start; at != null;)
        {
            wrapper.setLocation(at);
            // An exception from a step leaves the loop at once and passes to the caller, so the
            // later steps do not run.
            at = at.getComponent().call(item) ? at.getTruePath() : at.getFalsePath();
        }
    }
}
