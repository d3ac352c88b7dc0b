/*
 * The constructor checks that data collection has run. getHBAs then lists the system's top-level
 * HBA elements, with a fresh query on every call.
 */
package com.hp.mx.core.persistence.util.storage;

import java.util.List;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;

/**
 * The storage data of a host: its host bus adapters.
 */
public class Host
{
    private int deviceKey;

    public Host(int deviceKey) throws DataAccessException
    {
        StorageElement.checkCollected(deviceKey);
        this.deviceKey = deviceKey;
    }

    public List getHBAs()
    {
        return StorageElement.find(deviceKey, 0, "HBA");
    }
}
