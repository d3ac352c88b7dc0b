/*
 * Pairs a device key with the outcome of deleting that system, one of DELETED, IS_CMS or
 * GENERAL_ERROR, both fixed when the object is built.
 */
package com.hp.mx.core.nodemanager;

/**
 * What became of one system that was to be deleted.
 */
public class DeletedDeviceInfo
{
    public static final int DELETED = 0;
    /** Not deleted: the system is the central management server itself. */
    public static final int IS_CMS = 1;
    /** Not deleted: the delete failed. */
    public static final int GENERAL_ERROR = 5;

    private final int deviceKey;
    /**
     * Meant to hold one of the constants above; the constructor accepts any int.
     */
    private final int deletedState;

    public DeletedDeviceInfo(int deviceKey, int deletedState)
    {
        this.deviceKey = deviceKey;
        this.deletedState = deletedState;
    }

    public int getDeviceKey()
    {
        return deviceKey;
    }

    public int getDeletedState()
    {
        return deletedState;
    }
}
