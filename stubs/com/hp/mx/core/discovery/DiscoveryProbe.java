package com.hp.mx.core.discovery;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.tools.identification.systypmgr.SNMPRule;
import com.hp.mx.database.DatabaseManager;

/**
 * Stand-in for the discovery service that probes the network (ping sweeps, SNMP and WBEM
 * identification of systems). It resolves names with the real Java calls, finds reachable only
 * this machine's loopback addresses, and stores each system it finds in the devices table, where
 * the portal's lists and trees read it back. A system whose type is not given is identified by
 * the system type rules from the SNMP stand-in's answers.
 */
public class DiscoveryProbe
{
    /**
     * Identifies the system of the given name or address and stores it (a system of the same name
     * is updated; a type or model not given stays). Returns its DeviceKey. A name that does not
     * resolve throws.
     */
    public static int discover(String nameOrAddress, String productType, String productModel)
        throws UnknownHostException, SQLException
    {
        InetAddress address = InetAddress.getByName(nameOrAddress);
        String fullName = address.getCanonicalHostName();
        String name = nameOrAddress;
        if (Character.isDigit(nameOrAddress.charAt(0)) && !fullName.equals(address.getHostAddress()))
            name = fullName.indexOf('.') > 0 ? fullName.substring(0, fullName.indexOf('.')) : fullName;
        int status = address.isLoopbackAddress() ? 1 : 0;
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("DiscoveryProbe");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT DeviceKey, OverallStatus FROM devices WHERE lower(Name) = lower(?)");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                int key = rs.getInt(1);
                int oldStatus = rs.getInt(2);
                ps = con.prepareStatement("UPDATE devices SET FullDNSName = ?, ProductTypeStr = COALESCE(?, ProductTypeStr),"
                    + " ProductName = COALESCE(?, ProductName),"
                    + " OverallStatus = ? WHERE DeviceKey = ?");
                ps.setInt(5, key);
                fill(ps, fullName, productType, productModel, status);
                ps.executeUpdate();
                AlertController.statusChanged(key, oldStatus, status);
                if (productType == null)
                    SNMPRule.identify(key, address.getHostAddress());
                return key;
            }
            ps = con.prepareStatement("INSERT INTO devices (FullDNSName, ProductTypeStr, ProductName, OverallStatus, Name)"
                + " VALUES (?, COALESCE(?, 'Unknown'), ?, ?, ?) RETURNING DeviceKey");
            ps.setString(5, name);
            fill(ps, fullName, productType, productModel, status);
            rs = ps.executeQuery();
            rs.next();
            int key = rs.getInt(1);
            if (productType == null)
                SNMPRule.identify(key, address.getHostAddress());
            return key;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    private static void fill(PreparedStatement ps, String fullName, String type, String model, int status) throws SQLException
    {
        ps.setString(1, fullName);
        ps.setString(2, type);
        ps.setString(3, model);
        ps.setInt(4, status);
    }

    /**
     * Sweeps the given addresses and names (one an element: a name, an address or a range
     * "a.b.c.d-e" or "a.b.c.d-a.b.c.e") and stores the systems that answer. Returns the names
     * found.
     */
    public static Vector sweep(Vector targets) throws SQLException
    {
        Vector found = new Vector();
        for (int i = 0; i < targets.size(); i++)
        {
            String target = ((String) targets.elementAt(i)).trim();
            int dash = target.indexOf('-');
            int lastDot = target.lastIndexOf('.', dash < 0 ? target.length() : dash);
            if (dash < 0 || lastDot < 0 || !Character.isDigit(target.charAt(0)))
            {
                probe(target, found);
                continue;
            }
            String prefix = target.substring(0, lastDot + 1);
            String end = target.substring(dash + 1);
            int from = Integer.parseInt(target.substring(lastDot + 1, dash));
            int to = Integer.parseInt(end.substring(end.lastIndexOf('.') + 1));
            for (int n = from; n <= to && n < 256; n++)
                probe(prefix + n, found);
        }
        return found;
    }

    private static void probe(String target, Vector found) throws SQLException
    {
        try
        {
            InetAddress address = InetAddress.getByName(target);
            if (!address.isLoopbackAddress())
                return;
            discover(target, null, null);
            found.addElement(address.getCanonicalHostName());
        }
        catch (UnknownHostException e)
        {
        }
    }
}
