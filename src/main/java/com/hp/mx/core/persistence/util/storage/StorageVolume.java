/*
 * Describes a storage volume by its block size and block count, and derives its byte size from
 * them. It can also make a bare copy that is named only by its world wide name.
 */
package com.hp.mx.core.persistence.util.storage;

/**
 * A storage volume (a LUN) of a storage system, or as a host sees it.
 */
public class StorageVolume extends StorageElement
{
    /** The LUN. */
    public String getDeviceNumber()
    {
        return deviceNumber;
    }

    public long getBlockSize()
    {
        return blockSize;
    }

    public long getNumberOfBlocks()
    {
        return numberOfBlocks;
    }

    /** The size in bytes. */
    public long getSize()
    {
        // The product of the two fields; for example, 512-byte blocks times 2048 blocks gives
        // 1048576 bytes.
        return blockSize * numberOfBlocks;
    }

    public String getRAIDLevel()
    {
        return raidLevel;
    }

    /** The volume as hosts and storage systems alike know it: named by its world wide name. */
    public StorageVolume getCIMStorageVolume()
    {
        // Only the name is set on the new volume, so a caller can compare volumes seen from hosts
        // and from storage systems by that one value.
        StorageVolume v = new StorageVolume();
        v.name = wwn;
        return v;
    }
}
