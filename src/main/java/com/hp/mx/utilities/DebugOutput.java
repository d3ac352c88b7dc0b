package com.hp.mx.utilities;

import java.util.Date;
import java.util.Hashtable;

/**
 * The portal's debug log: a message is written when its level is at most its subsystem's level.
 */
public class DebugOutput
{
    private static final Hashtable subsystems = new Hashtable();

    public static DebugSubsystem getDebugSubsystem(String name)
    {
        return getDebugSubsystem(name, name);
    }

    public static synchronized DebugSubsystem getDebugSubsystem(String name, String description)
    {
        DebugSubsystem s = (DebugSubsystem) subsystems.get(name);
        if (s == null)
        {
            s = new DebugSubsystem(name, description);
            subsystems.put(name, s);
        }
        return s;
    }

    public static void log(DebugSubsystem subsystem, int level, String message)
    {
        if (level <= subsystem.getLevel())
            System.err.println(new Date() + " [" + subsystem.getName() + "] " + message);
    }
}
