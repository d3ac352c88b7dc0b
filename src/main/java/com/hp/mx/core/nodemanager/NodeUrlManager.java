/*
 * Reads and writes rows of deviceUrls, one row per system key and URL kind. Both read methods go
 * through read(), which builds the SELECT with or without a UrlType filter. setDeviceUrl replaces
 * a row by deleting and then inserting. Every call borrows a connection from the default database
 * and releases it in a finally block, after closing its statement.
 */
package com.hp.mx.core.nodemanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * The web addresses of the systems (table deviceUrls), by system and kind.
 */
public class NodeUrlManager
{
    private static NodeUrlManager defaultManager = new NodeUrlManager();

    public static NodeUrlManager getDefaultManager()
    {
        return defaultManager;
    }

    /** The address of a kind of a system, or null. */
    public DeviceUrl getDeviceUrlByBase(int deviceKey, String urlType) throws SQLException
    {
        List urls = read(deviceKey, urlType);
        // When several rows match, only the first in UrlType order is returned; no match gives
        // null.
        return urls.isEmpty() ? null : (DeviceUrl) urls.get(0);
    }

    /** All addresses of a system. */
    public List getAllUrlsForANode(int deviceKey) throws SQLException
    {
        return read(deviceKey, null);
    }

    private static List read(int deviceKey, String urlType) throws SQLException
    {
        Vector urls = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("NodeUrlManager");
        try
        {
            // The UrlType filter and its second placeholder are added only when urlType is not
            // null, which keeps them in step with the conditional setString below.
            PreparedStatement ps = con.prepareStatement("SELECT UrlType, Url, Description FROM deviceUrls WHERE DeviceKey = ?"
                + (urlType == null ? "" : " AND UrlType = ?") + " ORDER BY UrlType");
            try
            {
                ps.setInt(1, deviceKey);
                if (urlType != null)
                    ps.setString(2, urlType);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    urls.addElement(new DeviceUrl(rs.getString(1), rs.getString(2), rs.getString(3)));
            }
            finally
            {
                ps.close();
            }
        }
        finally
        {
            // Runs even when the query throws, so the connection is always released while the
            // SQLException still propagates.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return urls;
    }

    /** Sets (or with an empty url removes) the address of a kind of a system. */
    public void setDeviceUrl(int deviceKey, String urlType, String url, String description) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("NodeUrlManager");
        try
        {
            // The delete runs every time, so this method leaves at most the one row it inserts for
            // that kind, and an empty url leaves none.
            PreparedStatement ps = con.prepareStatement("DELETE FROM deviceUrls WHERE DeviceKey = ? AND UrlType = ?");
            try
            {
                ps.setInt(1, deviceKey);
                ps.setString(2, urlType);
                ps.executeUpdate();
            }
            finally
            {
                ps.close();
            }
            // An empty url ends the call after the delete. A null url throws NullPointerException
            // here, after the old row is already deleted.
            if (url.length() == 0)
                return;
            ps = con.prepareStatement("INSERT INTO deviceUrls (DeviceKey, UrlType, Url, Description) VALUES (?, ?, ?, ?)");
            try
            {
                ps.setInt(1, deviceKey);
                ps.setString(2, urlType);
                ps.setString(3, url);
                ps.setString(4, description);
                ps.executeUpdate();
            }
            finally
            {
                ps.close();
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
