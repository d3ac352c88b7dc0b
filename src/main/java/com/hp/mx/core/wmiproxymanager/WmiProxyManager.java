/*
 * Stores WMI proxy entries, each a host name and a port, and reports bad input through int status
 * codes instead of exceptions. Every method takes its own connection from the default
 * DatabaseManager and releases it in a finally block, so no connection outlives a call. addProxy
 * first validates the name locally and by name resolution. It then checks for a case-insensitive
 * duplicate and inserts. Update and delete address a row by its exact stored name.
 */
package com.hp.mx.core.wmiproxymanager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * The WMI proxies of the server (table wmiProxies): each a host name and a port.
 */
public class WmiProxyManager
{
    /**
     * Results of addProxy and updateProxy; callers compare against these constants, not against
     * literal numbers.
     */
    public static final int OK = 0;
    public static final int DUPLICATE = 2;
    public static final int INVALID_NAME = 3;
    public static final int UNKNOWN_HOST = 4;
    public static final int NOT_FOUND = 5;

    /** The proxies by name: each one { name, Integer port }. */
    public static Vector getProxies() throws SQLException
    {
        // Filled in ORDER BY Name order, so the Vector index follows name order; an empty table
        // gives an empty Vector, never null.
        Vector proxies = new Vector();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("WmiProxyManager");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT Name, Port FROM wmiProxies ORDER BY Name");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                proxies.add(new Object[] { rs.getString(1), new Integer(rs.getInt(2)) });
            ps.close();
        }
        finally
        {
            // Runs on success and on an SQLException alike, so the connection goes back to the
            // manager either way.
            db.releaseConnection(con);
        }
        return proxies;
    }

    /**
     * Adds a proxy: INVALID_NAME for a name that is empty, longer than 256 or not of letters,
     * digits, dots, dashes and underscores; UNKNOWN_HOST for a name that resolves to no address;
     * DUPLICATE for a name already there; else OK.
     */
    public static int addProxy(String name, int port) throws SQLException
    {
        // The name checks run first and need no connection, so a rejected name never opens one.
        int check = checkName(name);
        if (check != OK)
            return check;
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("WmiProxyManager");
        try
        {
            // Compares lower-cased names, so adding "Host1" when "host1" is stored returns
            // DUPLICATE.
            PreparedStatement ps = con.prepareStatement("SELECT 1 FROM wmiProxies WHERE lower(Name) = lower(?)");
            ps.setString(1, name);
            boolean exists = ps.executeQuery().next();
            ps.close();
            if (exists)
                return DUPLICATE;
            ps = con.prepareStatement("INSERT INTO wmiProxies (Name, Port) VALUES (?, ?)");
            ps.setString(1, name);
            ps.setInt(2, port);
            ps.executeUpdate();
            ps.close();
            return OK;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** Gives a proxy a new port: NOT_FOUND when it is no longer there, else OK. */
    public static int updateProxy(String name, int port) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("WmiProxyManager");
        try
        {
            // Matches Name with plain equality, unlike the lower() comparison in addProxy, so the
            // name must be passed as stored, for instance as getProxies returned it; zero rows
            // updated means NOT_FOUND.
            PreparedStatement ps = con.prepareStatement("UPDATE wmiProxies SET Port = ? WHERE Name = ?");
            ps.setInt(1, port);
            ps.setString(2, name);
            int n = ps.executeUpdate();
            ps.close();
            return (n == 0) ? NOT_FOUND : OK;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    public static void deleteProxy(String name) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("WmiProxyManager");
        try
        {
            // Deleting a name that is not there affects no rows and raises nothing; the caller
            // gets no status either way.
            PreparedStatement ps = con.prepareStatement("DELETE FROM wmiProxies WHERE Name = ?");
            ps.setString(1, name);
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    private static int checkName(String name)
    {
        // A 256-character name passes this bound and a 257-character one fails; null and empty
        // fail before the loop runs.
        if (name == null || name.length() == 0 || name.length() > 256)
            return INVALID_NAME;
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII ones.
            if (!Character.isLetterOrDigit(c) && c != '.' && c != '-' && c != '_')
                return INVALID_NAME;
        }
        try
        {
            // Only whether the lookup succeeds matters; the address is discarded. A dotted numeric
            // address passes the character check and is parsed without a name lookup.
            InetAddress.getByName(name);
        }
        catch (UnknownHostException e)
        {
            return UNKNOWN_HOST;
        }
        return OK;
    }
}
