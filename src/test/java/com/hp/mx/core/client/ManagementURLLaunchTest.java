package com.hp.mx.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/** Job 5: launching a system's management URL sends the browser to it by the system's DNS name. */
public class ManagementURLLaunchTest
{
    @Test
    public void launch() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement("INSERT INTO devices (Name, FullDNSName) VALUES (?, ?)");
            ps.setString(1, "launch-test");
            ps.setString(2, "launch-test.example.net");
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }

        try
        {
            PortalServer.Client c = new PortalServer.Client();
            c.logon("administrator", "admin123");
            String page = c.get("/mxportal/home/MxManagementURLLaunch.jsp?URL=http://LAUNCH-TEST:2381/index.htm&target=launch-test");
            assertEquals(200, c.status);
            assertTrue(page, page.contains("window.location.replace(\"http://launch-test.example.net:2381/index.htm\");"));
        }
        finally
        {
            con = DatabaseManager.getDefaultDatabase().getConnection();
            con.createStatement().executeUpdate("DELETE FROM devices WHERE Name = 'launch-test'");
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
