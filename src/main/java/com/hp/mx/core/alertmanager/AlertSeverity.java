package com.hp.mx.core.alertmanager;

/**
 * An event's severity, as kept in notices.Severity (numbers listed in schema.sql).
 */
public class AlertSeverity
{
    public static final AlertSeverity NORMAL = new AlertSeverity(1);
    public static final AlertSeverity MINOR = new AlertSeverity(3);
    public static final AlertSeverity MAJOR = new AlertSeverity(4);
    public static final AlertSeverity CRITICAL = new AlertSeverity(5);

    private final int severity;

    private AlertSeverity(int severity)
    {
        this.severity = severity;
    }

    public int getNoticeSeverity()
    {
        return severity;
    }
}
