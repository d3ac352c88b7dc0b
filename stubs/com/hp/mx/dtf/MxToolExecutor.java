package com.hp.mx.dtf;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.database.DatabaseManager;

/**
 * Stand-in for the distributed task facility, which runs a tool's command on each managed system
 * of a job. It runs nothing: for each target it records, as the job's result for that target,
 * that the command (with %n replaced by the target's name) was run, with exit code 0, then ends
 * the job. Status polling (hwstatuspolling) finds a target normal when its name is one of this
 * machine's loopback addresses, else unknown, as the discovery probe does, and stores it.
 */
public class MxToolExecutor
{
    public static void run(int jobId, String command, Vector targets) throws Exception
    {
        for (int i = 0; i < targets.size(); i++)
        {
            String target = (String) targets.elementAt(i);
            String line = command.replaceAll("%n", target);
            if (line.startsWith("hwstatuspolling "))
                poll(target);
            MxJob.setTargetResult(jobId, target, MxJob.STATE_COMPLETE, 0, "Ran \"" + line + "\" on " + target + ".");
        }
        MxJob.finish(jobId);
    }

    /** Stores the status polled of the system of this name; a change makes its status change event. */
    private static void poll(String target) throws Exception
    {
        int status;
        try
        {
            status = InetAddress.getByName(target).isLoopbackAddress() ? DeviceStatusType.NORMAL.getStatusNumValue()
                : DeviceStatusType.UNKNOWN.getStatusNumValue();
        }
        catch (UnknownHostException e)
        {
            status = DeviceStatusType.UNKNOWN.getStatusNumValue();
        }
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxToolExecutor");
        try
        {
            PreparedStatement ps = con.prepareStatement("UPDATE devices d SET OverallStatus = ? FROM devices o"
                + " WHERE o.DeviceKey = d.DeviceKey AND d.Name = ? RETURNING d.DeviceKey, o.OverallStatus");
            ps.setInt(1, status);
            ps.setString(2, target);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                AlertController.statusChanged(rs.getInt(1), rs.getInt(2), status);
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
