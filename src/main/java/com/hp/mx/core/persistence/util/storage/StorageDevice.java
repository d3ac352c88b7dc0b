/*
 * The constructor builds one storage system's capacity figures. Raw and overhead come from system
 * properties. Presented and unpresented are sums over its volumes, split by whether any host
 * shares each volume's WWN. The other getters query storageElements again on every call. A raw or
 * overhead of -1 means the property is missing, and the derived figures become -1 when an input
 * they need is missing.
 */
package com.hp.mx.core.persistence.util.storage;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.portal.device.MxDeviceBean;

/**
 * The storage data of a storage system: controllers, ports, volumes, tape library devices and
 * its capacity. Capacity: raw, of it unallocated and carved (in volumes); of the carved,
 * overhead, presented (volumes that a host sees) and unpresented. -1 where not known.
 */
public class StorageDevice
{
    /** The system type (devices.ProductTypeStr) of storage systems. */
    public static final String TYPE = "Storage Device";

    private int deviceKey;
    private long raw;
    private long overhead;
    private long presented;
    private long unpresented;

    public StorageDevice(int deviceKey, String durableName) throws DataAccessException
    {
        StorageElement.checkCollected(deviceKey);
        this.deviceKey = deviceKey;
        try
        {
            // A property value that is not a number throws NumberFormatException, which is not
            // wrapped in DataAccessException.
            raw = parse(MxDeviceBean.readProperty(deviceKey, "RawCapacity"));
            overhead = parse(MxDeviceBean.readProperty(deviceKey, "CapacityOverhead"));
        }
        catch (SQLException e)
        {
            throw new DataAccessException(e.toString());
        }
        // Maps each volume WWN to the keys of the hosts that see it.
        Map hosts = Common.getStitchedVolumesForArray(deviceKey);
        for (Iterator it = getStorageVolumes().iterator(); it.hasNext();)
        {
            StorageVolume v = (StorageVolume) it.next();
            // A volume of size 100 whose WWN some host shares adds 100 to presented; otherwise it
            // adds 100 to unpresented.
            if (hosts.containsKey(v.getWWN()))
                presented += v.getSize();
            else
                unpresented += v.getSize();
        }
    }

    private static long parse(String value)
    {
        return (value == null) ? -1 : Long.parseLong(value.trim());
    }

    public long getRawCapacity()
    {
        return raw;
    }

    public long getCarved()
    {
        // Overhead 10, presented 60 and unpresented 30 give a carved total of 100; an unknown
        // overhead gives -1.
        return (overhead < 0) ? -1 : overhead + presented + unpresented;
    }

    public long getUnallocated()
    {
        // Raw 150 with carved 100 gives 50 unallocated. If either raw or overhead is unknown the
        // result is -1, so -1 never enters the subtraction.
        return (raw < 0 || overhead < 0) ? -1 : raw - getCarved();
    }

    public long getOverhead()
    {
        return overhead;
    }

    public long getPresented()
    {
        return presented;
    }

    public long getUnpresented()
    {
        return unpresented;
    }

    public List getControllers()
    {
        return StorageElement.find(deviceKey, 0, "Controller");
    }

    /** Whether any of its controllers has ports. */
    public boolean hasControllerPorts()
    {
        for (Iterator it = getControllers().iterator(); it.hasNext();)
        {
            if (((Controller) it.next()).hasPorts())
                return true;
        }
        return false;
    }

    /** The ports that are on no controller. */
    public List getPorts()
    {
        // Parent 0 selects only top-level rows, so ports that sit under a controller are left out
        // here.
        return StorageElement.find(deviceKey, 0, "Port");
    }

    public boolean hasPorts()
    {
        return getPorts().size() > 0;
    }

    public List getStorageVolumes()
    {
        // findAll ignores the parent, so volumes under ports or controllers are counted too,
        // unlike the top-level lookups.
        return StorageElement.findAll(deviceKey, "Volume");
    }

    public List getChangerDevices()
    {
        return StorageElement.find(deviceKey, 0, "Changer");
    }

    public List getMediaAccessDevices()
    {
        return StorageElement.find(deviceKey, 0, "MediaAccess");
    }
}
