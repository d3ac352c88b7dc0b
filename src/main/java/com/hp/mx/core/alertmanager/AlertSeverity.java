/*
 * A fixed set of seven shared severity values, each tied to its stored number and a status icon;
 * numbers map back to these shared constants, so severities can be compared by identity.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.html.core.MxStatusIcon;

/**
 * An event's severity, as kept in notices.Severity (numbers listed in schema.sql).
 */
public class AlertSeverity
{
    public static final AlertSeverity UNKNOWN = new AlertSeverity(0);
    public static final AlertSeverity NORMAL = new AlertSeverity(1);
    public static final AlertSeverity WARNING = new AlertSeverity(2);
    public static final AlertSeverity MINOR = new AlertSeverity(3);
    public static final AlertSeverity MAJOR = new AlertSeverity(4);
    public static final AlertSeverity CRITICAL = new AlertSeverity(5);
    public static final AlertSeverity INFORMATIONAL = new AlertSeverity(6);

    /**
     * Indexed by number, so each constant must sit at the position of its own number, or
     * getSeverity returns the wrong one.
     */
    private static final AlertSeverity[] ALL = { UNKNOWN, NORMAL, WARNING, MINOR, MAJOR, CRITICAL, INFORMATIONAL };
    private static final MxStatusIcon[] ICONS = { MxStatusIcon.UNKNOWN, MxStatusIcon.NORMAL, MxStatusIcon.WARNING,
        MxStatusIcon.MINOR, MxStatusIcon.MAJOR, MxStatusIcon.CRITICAL, MxStatusIcon.INFORMATIONAL };

    private final int severity;

    private AlertSeverity(int severity)
    {
        this.severity = severity;
    }

    public int getNoticeSeverity()
    {
        return severity;
    }

    /** The severity of a notices.Severity number; an unknown number is UNKNOWN. */
    public static AlertSeverity getSeverity(int severity)
    {
        // Numbers outside 0 to 6 fall back to UNKNOWN: 4 gives MAJOR, while 9 or -1 gives UNKNOWN.
        return (severity >= 0 && severity < ALL.length) ? ALL[severity] : UNKNOWN;
    }

    public MxStatusIcon getIcon()
    {
        // Always in range, since the constructor is private and only the seven constants with
        // numbers 0 to 6 exist.
        return ICONS[severity];
    }
}
