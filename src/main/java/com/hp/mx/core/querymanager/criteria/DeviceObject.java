/*
 * Holds one named system as its name, key and guid; Query collects the key.
 */
package com.hp.mx.core.querymanager.criteria;

/**
 * A system a criterion names: its name and key.
 */
public class DeviceObject
{
    private String name;
    private Integer key;
    private String guid;

    public DeviceObject(String name, Integer key, String guid)
    {
        this.name = name;
        this.key = key;
        this.guid = guid;
    }

    public String getName()
    {
        return name;
    }

    public Integer getKey()
    {
        return key;
    }
}
