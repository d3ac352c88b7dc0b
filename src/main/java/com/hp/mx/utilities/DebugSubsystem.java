package com.hp.mx.utilities;

/**
 * A named part of the portal whose debug messages are written up to its level.
 */
public class DebugSubsystem
{
    private final String name;
    private final String description;
    private int level;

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
}
