/*
 * Keeps the chosen repository system in two global settings and reads its key back as an int.
 */
package com.hp.mx.core.controllers;

import com.hp.mx.database.GlobalSettings;

/**
 * The software repository the server uses (global settings "VCRepository.deviceKey" and
 * "VCRepository.name"): the system whose catalogue the software pages offer.
 */
public class VCRepositoryController
{
    public static final int REPOSITORY_SAVE_SUCCESS = 0;
    public static final int REPOSITORY_SAVE_FAILED = 1;

    /** Makes this system the server's repository; returns REPOSITORY_SAVE_SUCCESS or _FAILED. */
    public static int saveRepository(int deviceKey, String name)
    {
        // Zero and negative keys are refused before anything is written, so a failed save keeps
        // the previous choice.
        if (deviceKey <= 0)
            return REPOSITORY_SAVE_FAILED;
        GlobalSettings.setProperty("VCRepository.deviceKey", String.valueOf(deviceKey));
        GlobalSettings.setProperty("VCRepository.name", name);
        return REPOSITORY_SAVE_SUCCESS;
    }

    /** The key of the repository's system, or 0 when none was chosen. */
    public static int getRepositoryDeviceKey()
    {
        // The stored text must parse as an int. Since saveRepository writes only positive keys, 0
        // means none was chosen.
        return Integer.parseInt(GlobalSettings.getProperty("VCRepository.deviceKey", "0"));
    }
}
