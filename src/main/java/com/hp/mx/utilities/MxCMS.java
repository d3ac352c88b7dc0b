/*
 * Answers platform questions from the os.name system property and the default database's JDBC URL.
 */
package com.hp.mx.utilities;

import com.hp.mx.database.DatabaseManager;

/**
 * What the management server runs on: its operating system and its database.
 */
public class MxCMS
{
    public static boolean isWindows()
    {
        // Prefix test ignoring case; a missing os.name gives "" and false, while isHPUX needs the
        // exact name.
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    public static boolean isHPUX()
    {
        return System.getProperty("os.name", "").equals("HP-UX");
    }

    public static boolean isMsSQL()
    {
        return DatabaseManager.getDefaultDatabase().getUrl().startsWith("jdbc:sqlserver:");
    }
}
