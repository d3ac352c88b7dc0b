/*
 * Pings a system made directly in the database and checks the pages of the ping job. The system
 * gets the local host's address and fixed product fields, so its result row can be matched
 * exactly, and it is deleted in finally. The client selects the system, starts the portal job,
 * follows its redirect to the result page, then asks the loader for result rows.
 */
package com.hp.mx.portal.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** Ping a system and see the result. */
public class PingTest
{
    @Test
    public void pingASystem() throws Exception
    {
        int key;
        String name = "ping-test-" + System.currentTimeMillis();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // The type and product name are set here because the ping result row repeats them.
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO devices (Name, OverallStatus, ProductTypeStr, ProductName) VALUES (?, 1, 'Server', 'ProLine 100')"
                + " RETURNING DeviceKey");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            rs.next();
            key = rs.getInt(1);
            ps = con.prepareStatement("INSERT INTO IPAddress (DeviceKey, IPIndex, IPAddress) VALUES (?, 0, '127.0.0.1')");
            ps.setInt(1, key);
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        try
        {
            ping(key, name);
        }
        finally
        {
            TestData.update("DELETE FROM devices WHERE DeviceKey = ?", new Integer(key));
        }
    }

    private void ping(int key, String name) throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        // Selecting the system first makes it the target that the job start uses.
        c.get("/ui/jsp/MxTableViewActions.jsp?selectSystem=true&devKey=" + key);
        c.get("/mxportal/portaljob/MxPortalJobStart.jsp?page=/ui/jsp/getPingResult.jsp");
        assertEquals(302, c.status);
        // The job start answers 302; its Location is cut to the /ui/ path so the client can fetch
        // it.
        String html = c.get(c.location.substring(c.location.indexOf("/ui/")));
        assertTrue(html.contains("nodeNames[0] = \"" + name + "\""));
        assertTrue(html, html.contains("id=\"loader\" SCROLLING=\"no\" FRAMEBORDER=\"0\" SRC=\"/mxportal/monitor/blank.html\""));
        c.get("/mxportal/monitor/blank.html");
        assertEquals(200, c.status);

        html = c.get("/ui/jsp/pingResultLoader.jsp?PageName=pingResultLoader&nodeName=" + name);
        // A known system's row carries its name, type, address, product and status "0". An unknown
        // name gets empty fields and status "2".
        assertTrue(html, html.contains("addRow(\"" + name + "\",\"Server\",\"127.0.0.1\",\"ProLine 100\",\"\",\"0\","));
        html = c.get("/ui/jsp/pingResultLoader.jsp?PageName=pingResultLoader&nodeName=no-such-system");
        assertTrue(html, html.contains("addRow(\"no-such-system\",\"\",\"\",\"\",\"\",\"2\",\"\")"));
    }
}
