/*
 * Decides from the first word of a command whether it names one of four server-side tools and, if
 * so, runs it target by target on one shared connection. Each result is recorded in the job, and
 * the job is finished at the end. Each target name is resolved to a DeviceKey first. The matching
 * helper then rewrites rows in devices, deviceProperties or deviceProtocolSettings, or hands the
 * key to MxDataCollector. A failing target is recorded and does not stop the rest.
 */
package com.hp.mx.core.taskmanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.tools.datacollection.MxDataCollector;
import com.hp.mx.database.DatabaseManager;

/**
 * The tools that act on what the server keeps about its systems rather than on the systems:
 * setsystemproperties (the properties of SystemAttributesTaskModel), suspendmonitoring
 * (SnoozeTaskModel), setprotocolsettings (ProtocolSettingsConfigObject) and collect (data collection,
 * DCTaskModel: a snapshot of what the system's inventory agent answers). Each target's result
 * is recorded in the job.
 */
public class MxLocalTools
{
    /** The task's columns of devices, by argument. */
    private static final String[][] COLUMNS = { {"systemType", "ProductTypeStr"}, {"productModel", "ProductName"} };
    /** The task's rows of deviceProperties, by argument. */
    private static final String[][] PROPERTIES = { {"hwDescription", "HWDescription"}, {"osType", "OSType"},
        {"osDescription", "OSName"}, {"osVersion", "OSVersion"}, {"contact", "Contact"}, {"location", "Location"},
        {"assetNumber", "AssetNumber"} };

    /** Runs the command when it is one of these tools; returns whether it was. */
    public static boolean run(int jobId, String command, MxTaskParameters args, Vector targets) throws Exception
    {
        // Only the first space-separated word names the tool. For any other tool, run returns
        // false at once, so the caller can send the command elsewhere and no job state is touched.
        String tool = command.split(" ")[0];
        if (!tool.equals("setsystemproperties") && !tool.equals("suspendmonitoring") && !tool.equals("setprotocolsettings")
            && !tool.equals("collect"))
            return false;
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxLocalTools");
        try
        {
            for (int i = 0; i < targets.size(); i++)
            {
                String target = (String) targets.elementAt(i);
                PreparedStatement ps = con.prepareStatement("SELECT DeviceKey FROM devices WHERE Name = ?");
                ps.setString(1, target);
                ResultSet rs = ps.executeQuery();
                // A name with no devices row gives -1, and the target gets a failed result with
                // code 1; the loop then moves on.
                int key = rs.next() ? rs.getInt(1) : -1;
                ps.close();
                if (key < 0)
                    MxJob.setTargetResult(jobId, target, MxJob.STATE_FAILED, 1, "The system does not exist.");
                else
                {
                    // Errors are caught per target, so a failure becomes that target's result and
                    // the other targets still run.
                    try
                    {
                        if (tool.equals("setsystemproperties"))
                            setProperties(con, key, args);
                        else if (tool.equals("suspendmonitoring"))
                            suspend(con, key, args);
                        else if (tool.equals("setprotocolsettings"))
                            setProtocols(con, key, args);
                        else
                            MxDataCollector.collect(key, "true".equals(args.getValue("collectHistoricalData")));
                        // Completed targets get code 0. For the set tools, the message shows the
                        // arguments as MxTaskParameters.toString renders them.
                        MxJob.setTargetResult(jobId, target, MxJob.STATE_COMPLETE, 0, (tool.equals("collect") ? "Collected the data of "
                            : "Set " + args + " on ") + target + ".");
                    }
                    catch (Exception e)
                    {
                        MxJob.setTargetResult(jobId, target, MxJob.STATE_FAILED, 1, e.toString());
                    }
                }
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        // Runs once every target has a result and the connection is back.
        MxJob.finish(jobId);
        return true;
    }

    private static void setProperties(Connection con, int key, MxTaskParameters args) throws Exception
    {
        for (int i = 0; i < COLUMNS.length; i++)
        {
            // An empty argument leaves the column as it is; the column name comes only from
            // COLUMNS, never from the arguments.
            if (args.getValue(COLUMNS[i][0]).length() == 0)
                continue;
            PreparedStatement ps = con.prepareStatement("UPDATE devices SET " + COLUMNS[i][1] + " = ? WHERE DeviceKey = ?");
            ps.setString(1, args.getValue(COLUMNS[i][0]));
            ps.setInt(2, key);
            ps.executeUpdate();
            ps.close();
        }
        StringBuffer subtypes = new StringBuffer();
        // Up to eight subtype arguments, systemSubtype0 to systemSubtype7, are joined in order
        // with commas, skipping empty ones: a for 0 and c for 2 give "a,c".
        for (int i = 0; i < 8; i++)
        {
            String subtype = args.getValue("systemSubtype" + i);
            if (subtype.length() > 0)
                subtypes.append(subtypes.length() > 0 ? "," : "").append(subtype);
        }
        if (subtypes.length() > 0)
        {
            PreparedStatement ps = con.prepareStatement("UPDATE devices SET ProductSubType = ? WHERE DeviceKey = ?");
            ps.setString(1, subtypes.toString());
            ps.setInt(2, key);
            ps.executeUpdate();
            ps.close();
        }
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            if (args.getValue(PROPERTIES[i][0]).length() > 0)
                setProperty(con, key, PROPERTIES[i][1], args.getValue(PROPERTIES[i][0]));
        }
        // A value of lock stores true, and any other non-empty value stores an empty AttributeLock
        // value; an empty argument changes nothing.
        if (args.getValue("propertyLock").length() > 0)
            setProperty(con, key, "AttributeLock", args.getValue("propertyLock").equals("lock") ? "true" : "");
    }

    /** Suspends monitoring always, for snoozeTime minutes from now, or resumes it (off). */
    private static void suspend(Connection con, int key, MxTaskParameters args) throws Exception
    {
        String setting = args.getValue("rbSnooze");
        setProperty(con, key, "SnoozeSetting", setting);
        // For sometimes, the end is now plus snoozeTime minutes in milliseconds, so 30 gives now +
        // 1800000. Any other setting stores an empty SnoozeUntil.
        setProperty(con, key, "SnoozeUntil", setting.equals("sometimes")
            ? String.valueOf(System.currentTimeMillis() + 60000L * Integer.parseInt(args.getValue("snoozeTime"))) : "");
    }

    /**
     * Sets each protocol group the task sets (icmpChoice, wbemChoice, snmpChoice, sshChoice): the
     * global settings, or its own values (rows of deviceProtocolSettings named after the group).
     */
    private static void setProtocols(Connection con, int key, MxTaskParameters args) throws Exception
    {
        String[] groups = { "icmp", "wbem", "snmp", "ssh" };
        for (int g = 0; g < groups.length; g++)
        {
            String choice = args.getValue(groups[g] + "Choice");
            if (choice.length() == 0)
                continue;
            // The group's old rows are removed whatever the choice, so a choice other than custom
            // leaves none for the system.
            PreparedStatement ps = con.prepareStatement("DELETE FROM deviceProtocolSettings WHERE DeviceKey = ? AND Name LIKE ?");
            ps.setInt(1, key);
            ps.setString(2, groups[g] + "%");
            ps.executeUpdate();
            ps.close();
            // The loop runs only for custom. It copies every argument whose name starts with the
            // group's prefix, keeping its name, but not the choice argument itself.
            for (java.util.Enumeration e = args.getNames(); e.hasMoreElements() && choice.equals("custom"); )
            {
                String name = (String) e.nextElement();
                if (!name.startsWith(groups[g]) || name.equals(groups[g] + "Choice"))
                    continue;
                ps = con.prepareStatement("INSERT INTO deviceProtocolSettings (DeviceKey, Name, Value) VALUES (?, ?, ?)");
                ps.setInt(1, key);
                ps.setString(2, name);
                ps.setString(3, args.getValue(name));
                ps.executeUpdate();
                ps.close();
            }
        }
    }

    private static void setProperty(Connection con, int key, String name, String value) throws Exception
    {
        // Delete then insert leaves exactly one row for the name, even when the new value is
        // empty.
        PreparedStatement ps = con.prepareStatement("DELETE FROM deviceProperties WHERE DeviceKey = ? AND PropertyName = ?");
        ps.setInt(1, key);
        ps.setString(2, name);
        ps.executeUpdate();
        ps.close();
        ps = con.prepareStatement("INSERT INTO deviceProperties (DeviceKey, PropertyName, PropertyValue) VALUES (?, ?, ?)");
        ps.setInt(1, key);
        ps.setString(2, name);
        ps.setString(3, value);
        ps.executeUpdate();
        ps.close();
    }
}
