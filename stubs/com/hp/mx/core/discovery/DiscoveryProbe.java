package com.hp.mx.core.discovery;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.core.tools.identification.systypmgr.SNMPRule;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.device.DeviceAttributesBean;

/**
 * Stand-in for the discovery service that probes the network (ping sweeps, SNMP and WBEM
 * identification of systems). It resolves names with the real Java calls, finds reachable only
 * this machine's loopback addresses, and stores each system it finds in the devices table, and its
 * address in the IPAddress table, where the portal's lists, trees and tools read them back. A
 * system whose type is not given is identified by the system type rules from the SNMP stand-in's
 * answers.
 */
public class DiscoveryProbe
{
    /**
     * Identifies the system of the given name or address and stores it (a system of the same name
     * or address is updated: it takes the discovered name unless its NameLock is set; a type or
     * model not given, or all of them while its AttributeLock is set, stays). Returns its
     * DeviceKey. A name that does not resolve throws.
     */
    public static int discover(String nameOrAddress, String productType, String productModel)
        throws UnknownHostException, SQLException
    {
        InetAddress address = InetAddress.getByName(nameOrAddress);
        String fullName = address.getCanonicalHostName();
        String name = nameOrAddress;
        if (Character.isDigit(nameOrAddress.charAt(0)) && !fullName.equals(address.getHostAddress()))
            name = fullName.indexOf('.') > 0 ? fullName.substring(0, fullName.indexOf('.')) : fullName;
        int status = address.isLoopbackAddress() ? DeviceStatusType.NORMAL.getStatusNumValue()
            : DeviceStatusType.UNKNOWN.getStatusNumValue();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("DiscoveryProbe");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT DeviceKey, OverallStatus, " + DeviceAttributesBean.LOCKED + ", "
                + DeviceAttributesBean.LOCKED + " FROM devices d WHERE lower(Name) = lower(?) OR DeviceKey IN (SELECT DeviceKey FROM IPAddress WHERE IPAddress = ?)");
            ps.setString(1, "NameLock");
            ps.setString(2, "AttributeLock");
            ps.setString(3, name);
            ps.setString(4, address.getHostAddress());
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                int key = rs.getInt(1);
                int oldStatus = rs.getInt(2);
                boolean keepAttributes = rs.getBoolean(4);
                ps = con.prepareStatement("UPDATE devices SET FullDNSName = ?, ProductTypeStr = COALESCE(?, ProductTypeStr),"
                    + " ProductName = COALESCE(?, ProductName),"
                    + " OverallStatus = ?, Name = COALESCE(?, Name) WHERE DeviceKey = ?");
                ps.setString(5, rs.getBoolean(3) ? null : name);
                ps.setInt(6, key);
                fill(ps, fullName, keepAttributes ? null : productType, keepAttributes ? null : productModel, status);
                ps.executeUpdate();
                storeAddress(con, key, address.getHostAddress());
                AlertController.statusChanged(key, oldStatus, status);
                if (productType == null && !keepAttributes)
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
            storeAddress(con, key, address.getHostAddress());
            if (productType == null)
                SNMPRule.identify(key, address.getHostAddress());
            return key;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Stores the address as the system's first address (IPIndex 0). */
    private static void storeAddress(Connection con, int key, String address) throws SQLException
    {
        PreparedStatement ps = con.prepareStatement("DELETE FROM IPAddress WHERE DeviceKey = ? AND IPIndex = 0");
        ps.setInt(1, key);
        ps.executeUpdate();
        ps = con.prepareStatement("INSERT INTO IPAddress (DeviceKey, IPIndex, IPAddress) VALUES (?, 0, ?)");
        ps.setInt(1, key);
        ps.setString(2, address);
        ps.executeUpdate();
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
     * "a.b.c.d-e" or "a.b.c.d-a.b.c.e") and stores the systems that answer, but for the excluded
     * ones (given the same way) and, where types (",1,3,": NodeTypeMapper ordinals) is not null,
     * those that the system type rules give a type it does not hold. Returns the names found.
     */
    public static Vector sweep(Vector targets, Vector excluded, String types) throws SQLException
    {
        Vector found = new Vector();
        Vector all = expand(targets);
        Vector skip = expand(excluded);
        for (int i = 0; i < all.size(); i++)
            probe((String) all.elementAt(i), found, skip, types);
        return found;
    }

    /** Each address and name of the elements, a range giving its addresses. */
    private static Vector expand(Vector targets)
    {
        Vector all = new Vector();
        for (int i = 0; i < targets.size(); i++)
        {
            String target = ((String) targets.elementAt(i)).trim();
            int dash = target.indexOf('-');
            int lastDot = target.lastIndexOf('.', dash < 0 ? target.length() : dash);
            if (dash < 0 || lastDot < 0 || !Character.isDigit(target.charAt(0)))
            {
                all.addElement(target);
                continue;
            }
            String prefix = target.substring(0, lastDot + 1);
            String end = target.substring(dash + 1);
            int from = Integer.parseInt(target.substring(lastDot + 1, dash));
            int to = Integer.parseInt(end.substring(end.lastIndexOf('.') + 1));
            for (int n = from; n <= to && n < 256; n++)
                all.addElement(prefix + n);
        }
        return all;
    }

    private static void probe(String target, Vector found, Vector skip, String types) throws SQLException
    {
        try
        {
            InetAddress address = InetAddress.getByName(target);
            if (!address.isLoopbackAddress() || skip.contains(target) || skip.contains(address.getHostAddress()))
                return;
            if (types != null)
            {
                SNMPRule rule = SNMPRule.match(address.getHostAddress());
                if (types.indexOf("," + (rule == null ? "0" : rule.get(8)) + ",") < 0)
                    return;
            }
            discover(target, null, null);
            found.addElement(address.getCanonicalHostName());
        }
        catch (UnknownHostException e)
        {
        }
    }
}
