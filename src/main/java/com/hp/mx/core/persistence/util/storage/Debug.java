/*
 * Holds one shared DebugSubsystem named Storage. trace writes at level 5, and panic writes a
 * throwable's stack trace.
 */
package com.hp.mx.core.persistence.util.storage;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

/**
 * The debug log of the storage pages (subsystem Storage).
 */
public class Debug
{
    private static final Debug debug = new Debug();

    private final DebugSubsystem subsystem = DebugOutput.getDebugSubsystem("Storage", "Storage data of the system pages");

    public static Debug getDebugSubsystem()
    {
        return debug;
    }

    public static void trace(String message)
    {
        DebugOutput.log(debug.subsystem, 5, message);
    }

    /** Logs a fault with its stack, whatever the level. */
    public void panic(Throwable t)
    {
        StringWriter sw = new StringWriter();
        // The stack trace is printed into a StringWriter so that the whole trace goes out as a
        // single log message.
        t.printStackTrace(new PrintWriter(sw));
        DebugOutput.log(subsystem, Integer.MIN_VALUE, sw.toString());
    }
}
