/*
 * Keeps one DebugSubsystem per name in static tables, built from the portal's settings file read
 * at class load. It writes a message to System.err, and appends it to the LOG debug file, when the
 * message's level is within the subsystem's level. Setting changes go in two steps: addToProps
 * stages a subsystem's flag and level, then saveProps merges the staged entries into the loaded
 * settings and rewrites the file. A separate set of alternate fields holds another process's
 * settings, chosen by setAlternateDebugSettingFile and written by saveAlternateProps. The
 * synchronized methods and the file append share the DebugOutput.class lock.
 */
package com.hp.mx.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * The portal's debug log: a message is written when its level is at most its subsystem's level,
 * and also to the debug file DomainManager.dbg in the LOG folder while the File setting is on.
 * The settings of each subsystem (on or off, level) are saved in the CONFIG folder, in
 * DomainManager.dbgprops for the portal and in NAME.dbgprops for another process.
 */
public class DebugOutput
{
    private static final String PROCESS = "DomainManager";
    private static final String SUFFIX = ".dbgprops";
    private static final String[] SPECIAL = { "File", "FileUnique", "GlobalEnable", "TimeStampDebugs" };

    private static final Hashtable subsystems = new Hashtable();
    /**
     * Read once at class load; saveProps merges staged entries into it and writes it back, so
     * entries never staged keep their loaded values.
     */
    private static final Properties saved = load(PROCESS);
    /**
     * Never cleared, so each saveProps merges again everything staged so far.
     */
    private static final Properties props = new Properties();

    private static String alternateName;
    private static Hashtable alternateSubsystems = new Hashtable();
    private static Properties alternateProps = new Properties();

    /**
     * Must follow the field initializers: it reads subsystems and saved, which would still be null
     * above them.
     */
    static
    {
        for (int i = 0; i < SPECIAL.length; i++)
            getDebugSubsystem(SPECIAL[i], "");
    }

    public static DebugSubsystem getDebugSubsystem(String name)
    {
        return getDebugSubsystem(name, name);
    }

    public static synchronized DebugSubsystem getDebugSubsystem(String name, String description)
    {
        return getSubsystem(subsystems, saved, name, description);
    }

    /**
     * Returns the existing subsystem and ignores the description passed, or builds a new one. The
     * new one is on only when NAME.enabled is exactly "true", and its level comes from NAME.level,
     * 0 when missing or not a number such as "high". Every caller holds the class lock, so one
     * name never gets two subsystems.
     */
    private static DebugSubsystem getSubsystem(Hashtable table, Properties settings, String name, String description)
    {
        DebugSubsystem s = (DebugSubsystem) table.get(name);
        if (s == null)
        {
            s = new DebugSubsystem(name, description);
            s.setEnabled("true".equals(settings.getProperty(name + ".enabled")));
            try
            {
                s.setLevel(Integer.parseInt(settings.getProperty(name + ".level", "0")));
            }
            catch (NumberFormatException e)
            {
            }
            table.put(name, s);
        }
        return s;
    }

    public static void log(DebugSubsystem subsystem, int level, String message)
    {
        // Only the level decides, not the enabled flag: level 7 writes messages of level 0 to 7
        // and drops 8; the default level 0 passes only level 0 and below.
        if (level <= subsystem.getLevel())
        {
            String line = new Date() + " [" + subsystem.getName() + "] " + message;
            System.err.println(line);
            if (getDebugSubsystem("File").getEnabled())
            {
                // Same monitor as the static synchronized methods, so lines appended by concurrent
                // threads do not interleave.
                synchronized (DebugOutput.class)
                {
                    try
                    {
                        // Append mode, reopened for each line, so the file keeps growing across
                        // runs.
                        FileWriter w = new FileWriter(MxPathProperty.getExpandedFilePath("LOG", PROCESS + ".dbg"), true);
                        w.write(line + "\n");
                        w.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
    }

    /** The portal's subsystems by name. */
    public static Hashtable getSubSystems()
    {
        return subsystems;
    }

    /** Names of the other processes whose debug settings are saved in the CONFIG folder. */
    public static List getListofAlternateDebugSettings()
    {
        Vector names = new Vector();
        // The CONFIG folder is the parent of the portal's own settings file; a null list from an
        // unreadable folder counts as empty.
        String[] files = MxPathProperty.getExpandedFilePath("CONFIG", PROCESS + SUFFIX).getParentFile().list();
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (files[i].endsWith(SUFFIX))
            {
                // "Snmp.dbgprops" gives "Snmp".
                String name = files[i].substring(0, files[i].length() - SUFFIX.length());
                if (!name.equals(PROCESS))
                    names.add(name);
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Loads the saved settings of another process; the alternate calls below work on them. */
    public static synchronized void setAlternateDebugSettingFile(String name)
    {
        // Replaces all alternate state, so changes staged for a process chosen earlier are
        // dropped.
        alternateName = name;
        alternateProps = load(name);
        alternateSubsystems = new Hashtable();
        Enumeration e = alternateProps.propertyNames();
        while (e.hasMoreElements())
        {
            String key = (String) e.nextElement();
            // Strips the six characters of ".level" ("Snmp.level" gives "Snmp"); a name with only
            // an .enabled key gets no subsystem here.
            if (key.endsWith(".level"))
                getSubsystem(alternateSubsystems, alternateProps, key.substring(0, key.length() - 6), "");
        }
    }

    public static Hashtable getAlternateSubSystems()
    {
        return alternateSubsystems;
    }

    public static synchronized DebugSubsystem getAlternateDebugSubsystem(String name, String description)
    {
        return getSubsystem(alternateSubsystems, alternateProps, name, description);
    }

    public static synchronized void addToProps(DebugSubsystem s)
    {
        stage(props, s);
    }

    public static synchronized void addToAlternateProps(DebugSubsystem s)
    {
        stage(alternateProps, s);
    }

    public static synchronized void saveProps()
    {
        saved.putAll(props);
        store(PROCESS, saved);
    }

    public static synchronized void saveAlternateProps()
    {
        // Writes nothing until a process has been chosen.
        if (alternateName != null)
            store(alternateName, alternateProps);
    }

    private static void stage(Properties p, DebugSubsystem s)
    {
        p.setProperty(s.getName() + ".enabled", String.valueOf(s.getEnabled()));
        p.setProperty(s.getName() + ".level", String.valueOf(s.getLevel()));
    }

    /**
     * A missing file or a read error is silent; with no file every subsystem starts off at level
     * 0.
     */
    private static Properties load(String process)
    {
        Properties p = new Properties();
        File f = MxPathProperty.getExpandedFilePath("CONFIG", process + SUFFIX);
        if (f.exists())
        {
            try
            {
                FileInputStream in = new FileInputStream(f);
                p.load(in);
                in.close();
            }
            catch (IOException e)
            {
            }
        }
        return p;
    }

    private static void store(String process, Properties p)
    {
        try
        {
            // Overwrites the whole file; a failure leaves only a line on System.err.
            FileOutputStream out = new FileOutputStream(MxPathProperty.getExpandedFilePath("CONFIG", process + SUFFIX));
            p.store(out, "debug settings of " + process);
            out.close();
        }
        catch (IOException e)
        {
            System.err.println("debug settings of " + process + ": " + e);
        }
    }
}
