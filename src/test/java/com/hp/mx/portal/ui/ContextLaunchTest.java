/*
 * Tests the context launch page. When the user is signed on, it leads into the portal frames, and
 * the workspace panel loads the ping page for the named system, which then targets that system.
 * When the user is not signed on, the launch waits through the logon and the panel opens it
 * afterwards. The test system is added through EventsTestData and deleted by key in finally.
 */
package com.hp.mx.portal.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.portal.alerts.EventsTestData;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/**
 * MxContextLaunch.jsp opens the portal with an action for a system in the
 * workspace.
 */
public class ContextLaunchTest
{
    @Test
    public void launchOpensTheActionForTheSystem() throws Exception
    {
        int key = EventsTestData.addSystem("launch test");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            // The name is sent URL-encoded as launch%20test, while the panel carries it
            // form-encoded as launch+test.
            String page = c.get("/mxportal/MxContextLaunch.jsp?action=ID_PING&system=launch%20test");
            assertTrue(page, page.contains("/mxportal/home/MxPortalFrames.jsp"));
            String panel = c.get("/mxportal/home/MxPortalInner.jsp?panel=1");
            assertTrue(panel, panel.contains("mxsrc=\"/mxportal/portaljob/MxPortalJobStart.jsp?page=/ui/jsp/getPingResult.jsp&amp;deviceName=launch+test\"") && panel.contains(">launch test<"));
            // the ping page pings the launched system
            c.get("/mxportal/portaljob/MxPortalJobStart.jsp?page=/ui/jsp/getPingResult.jsp&deviceName=launch+test");
            // The client does not follow redirects, so the Location of the job start answer is
            // followed by hand from its /ui/ part onward.
            page = c.get(c.location.substring(c.location.indexOf("/ui/")));
            assertTrue(page, page.contains("nodeNames[0] = \"launch test\""));
        }
        finally
        {
            TestData.update("DELETE FROM devices WHERE DeviceKey = ?", new Integer(key));
        }
    }

    @Test
    public void launchBeforeSignInOpensAfterIt() throws Exception
    {
        // A new client has no session yet; the launch request starts one, and the logon in the
        // same session must then open the action.
        PortalServer.Client c = new PortalServer.Client();
        c.get("/mxportal/MxContextLaunch.jsp?action=ID_PING");
        // the sign-in page waits: it loads no hidden page, which would send the frame back to it
        String page = c.get("/mxportal/home/MxPortal.jsp");
        assertTrue(page, page.contains("name=myform") && !page.contains("MxHiddenFrame.jsp"));
        // After the logon the page loads the hidden frame, and the panel carries the ping page
        // without a device name, since the launch named no system.
        page = c.logon("administrator", "admin123");
        assertTrue(page, page.contains("oFrame.src = \"/mxportal/home/MxHiddenFrame.jsp\""));
        String panel = c.get("/mxportal/home/MxPortalInner.jsp?panel=1");
        assertTrue(panel, panel.contains("mxsrc=\"/mxportal/portaljob/MxPortalJobStart.jsp?page=/ui/jsp/getPingResult.jsp\""));
    }
}
