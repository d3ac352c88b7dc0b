/*
 * Returns the JVM's start time as a Date, built from the runtime MXBean's milliseconds since the
 * epoch.
 */
package com.hp.mx.startup;

import java.lang.management.ManagementFactory;
import java.util.Date;

/**
 * The management server's process.
 */
public class InsightXE
{
    /** When the server started. */
    public static Date GetMapleStartTimeDate()
    {
        return new Date(ManagementFactory.getRuntimeMXBean().getStartTime());
    }
}
