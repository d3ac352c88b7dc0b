/*
 * Resolves a named folder under mx.home, by default mxportal in java.io.tmpdir, creating the
 * folder on every call, and returns a file in it.
 */
package com.hp.mx.utilities;

import java.io.File;

/**
 * The server's folders by name (LOG, CONFIG, DATA), under the folder named by the system property
 * mx.home, by default a folder in the temporary directory.
 */
public class MxPathProperty
{
    public static File getExpandedFilePath(String key, String fileName)
    {
        File home = new File(System.getProperty("mx.home",
            new File(System.getProperty("java.io.tmpdir"), "mxportal").getPath()));
        // The key is lowercased: ("CONFIG", "a.dbgprops") gives home/config/a.dbgprops.
        File dir = new File(home, key.toLowerCase());
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
