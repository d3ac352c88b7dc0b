/*
 * Inserts a device whose name and DNS name differ and asks the launch page for a URL naming the
 * device in upper case. It expects a redirect script that uses the DNS name and keeps the port and
 * path.
 */
package com.hp.mx.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** Launching a system's management URL sends the browser to it by the system's DNS name. */
public class ManagementURLLaunchTest
{
    @Test
    public void launch() throws Exception
    {
        TestData.update("INSERT INTO devices (Name, FullDNSName) VALUES (?, ?)", "launch-test", "launch-test.example.net");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String page = c.get("/mxportal/home/MxManagementURLLaunch.jsp?URL=http://LAUNCH-TEST:2381/index.htm&target=launch-test");
            assertEquals(200, c.status);
            assertTrue(page, page.contains("window.location.replace(\"http://launch-test.example.net:2381/index.htm\");"));
        }
        finally
        {
            // Runs even when an assertion failed, so reruns start without the row.
            TestData.update("DELETE FROM devices WHERE Name = 'launch-test'");
        }
    }
}
