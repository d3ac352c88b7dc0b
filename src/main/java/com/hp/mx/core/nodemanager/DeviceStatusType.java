package com.hp.mx.core.nodemanager;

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
}
