/*
 * Holds one subsystem's name, description, on/off flag and level. The constructor is
 * package-private, so DebugOutput creates the instances and returns the same one for a name.
 */
package com.hp.mx.utilities;

/**
 * A named part of the portal whose debug messages are written up to its level.
 */
public class DebugSubsystem
{
    private final String name;
    private final String description;
    /**
     * Starts at 0, and enabled at false, until DebugOutput sets them from saved settings.
     */
    private int level;
    private boolean enabled;

    DebugSubsystem(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /** Whether messages of the given level are written: the subsystem is on and its level reaches it. */
    public boolean check(int level)
    {
        return enabled && this.level >= level;
    }

    /** Writes a message of the given level when the subsystem writes that level. */
    public void log(int level, String message)
    {
        // DebugOutput.log compares only the level, so this writes even when check(level) is false
        // because the subsystem is off.
        DebugOutput.log(this, level, message);
    }
}
