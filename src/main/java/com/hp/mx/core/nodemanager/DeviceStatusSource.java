/*
 * Names a status source; only classes in this package can create one, and toString gives back that
 * name.
 */
package com.hp.mx.core.nodemanager;

/**
 * Where a status of a system comes from (ping, SNMP, agents ...), by its id in the table
 * DeviceStatusValue.
 */
public class DeviceStatusSource
{
    private final String name;

    DeviceStatusSource(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
