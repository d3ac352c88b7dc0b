/*
 * A fixed set of statuses: the private constructor means only these five instances exist, so they
 * can be compared with == and matched by identity.
 */
package com.hp.mx.core.nodemanager;

import java.util.Locale;

import com.hp.mx.html.core.MxStatusIcon;

/**
 * A system's status, as kept in devices.OverallStatus (numbers listed in schema.sql).
 */
public class DeviceStatusType
{
    public static final DeviceStatusType UNKNOWN = new DeviceStatusType(0);
    public static final DeviceStatusType NORMAL = new DeviceStatusType(1);
    public static final DeviceStatusType MINOR = new DeviceStatusType(3);
    public static final DeviceStatusType MAJOR = new DeviceStatusType(4);
    public static final DeviceStatusType CRITICAL = new DeviceStatusType(5);

    private final int value;

    private DeviceStatusType(int value)
    {
        this.value = value;
    }

    public int getStatusNumValue()
    {
        return value;
    }

    /** The status of this number; UNKNOWN for a number of no status. */
    public static DeviceStatusType getStatusTypeByNumVal(int value)
    {
        // UNKNOWN is left out of the search, so 0, 2 and any other number without a constant all
        // give UNKNOWN.
        DeviceStatusType[] all = { NORMAL, MINOR, MAJOR, CRITICAL };
        for (int i = 0; i < all.length; i++)
        {
            if (all[i].value == value)
                return all[i];
        }
        return UNKNOWN;
    }

    /** The icon of this status. */
    public MxStatusIcon getIcon()
    {
        // Switches on the same numbers as the constants; any other value, including UNKNOWN's 0,
        // gets the unknown icon.
        switch (value)
        {
            case 1: return MxStatusIcon.NORMAL;
            case 3: return MxStatusIcon.MINOR;
            case 4: return MxStatusIcon.MAJOR;
            case 5: return MxStatusIcon.CRITICAL;
            default: return MxStatusIcon.UNKNOWN;
        }
    }

    public String getLabel(Locale locale)
    {
        return getIcon().getLabel(locale);
    }

    /**
     * Gives the same number as getStatusNumValue.
     */
    public int getStatusValue()
    {
        return getStatusNumValue();
    }
}
