/*
 * Finds one managed system by name with a single query on the devices table, using a connection
 * borrowed from the default database and released in finally.
 */
package com.hp.mx.core.client;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.exceptions.MxException;

/**
 * Looks up managed systems for a logged-on user.
 */
public class MxNodeClient
{
    /**
     * The system whose name or full DNS name is the given name (either case). When there is none,
     * returns null, or throws when mustExist is set.
     */
    public MxNode getNodeByNodeOrHostName(String name, boolean mustExist) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeClient");
        try
        {
            // Both parameters get the same name, so a match on either the short name or the DNS
            // name counts. ORDER BY DeviceKey makes the lowest key win when several rows match,
            // for example key 3 over key 5.
            PreparedStatement ps = con.prepareStatement(
                "SELECT DeviceKey, Name, FullDNSName FROM devices"
                + " WHERE lower(Name) = lower(?) OR lower(FullDNSName) = lower(?) ORDER BY DeviceKey");
            ps.setString(1, name);
            ps.setString(2, name);
            ResultSet rs = ps.executeQuery();
            // Only the first row is used.
            if (rs.next())
                return new MxNode(rs.getInt(1), rs.getString(2), rs.getString(3));
            if (mustExist)
                throw new MxException("node.not-found");
            return null;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
