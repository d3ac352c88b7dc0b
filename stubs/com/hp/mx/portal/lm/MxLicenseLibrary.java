package com.hp.mx.portal.lm;

/**
 * Stand-in for the licence library that decodes licence keys and checks whether a key is valid.
 * Checking a key is a licence check, so this stand-in refuses every key: checkKey answers
 * KEY_INVALID and decodes nothing.
 */
public class MxLicenseLibrary
{
    public static final int KEY_VALID = 0;
    public static final int KEY_INVALID = 5;

    /** Whether the library is present. */
    public static boolean isLoaded()
    {
        return true;
    }

    /**
     * Checks a key; on success it would fill product (code, name, version code, version, seats,
     * key type).
     */
    public static int checkKey(String key, String[] product)
    {
        return KEY_INVALID;
    }
}
