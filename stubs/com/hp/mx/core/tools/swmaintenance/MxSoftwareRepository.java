package com.hp.mx.core.tools.swmaintenance;

import java.util.Vector;

/**
 * Stand-in for the software repository (Version Control Repository) that a managed system runs,
 * which the real server asks over the network for its catalogue and from which it downloads
 * support packs. It asks nothing: every repository answers the same catalogue, as rows
 * { support pack, component, operating system, division }, and a download is done at once.
 */
public class MxSoftwareRepository
{
    private static final String[][] CATALOG = {
        {"Support Pack 8.0 for Windows", "Management Agents for Windows", "Windows", "Servers"},
        {"Support Pack 8.0 for Windows", "System Management Homepage for Windows (hpsmhd.exe)", "Windows", "Servers"},
        {"Support Pack 8.0 for Windows", "Version Control Agent for Windows (vcagent.exe)", "Windows", "Servers"},
        {"Support Pack 8.0 for Linux", "Management Agents for Linux", "Linux", "Servers"},
        {"Support Pack 8.0 for Linux", "System Management Homepage for Linux", "Linux", "Servers"} };

    /** The version of the repository's software. */
    public static String getVersion(String repositoryName)
    {
        return "2.1.0";
    }

    /** The repository's catalogue. */
    public static Vector getCatalog(String repositoryName)
    {
        Vector rows = new Vector();
        for (int i = 0; i < CATALOG.length; i++)
            rows.add(CATALOG[i]);
        return rows;
    }

    /** Downloads a support pack from the repository; answers the percent done. */
    public static int download(String repositoryName, String supportPack)
    {
        return 100;
    }
}
