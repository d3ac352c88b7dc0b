package com.hp.mx.portal.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * Job 5 (the launch): MxContextLaunch.jsp opens the portal with an action for a system in the
 * workspace.
 */
public class ContextLaunchTest
{
    @Test
    public void launchOpensTheActionForTheSystem() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        c.logon("administrator", "admin123");
        String page = c.get("/mxportal/MxContextLaunch.jsp?action=ID_PING&system=host%201");
        assertTrue(page, page.contains("/mxportal/home/MxPortalFrames.jsp"));
        String panel = c.get("/mxportal/home/MxPortalInner.jsp?panel=1");
        assertTrue(panel, panel.contains("mxsrc=\"/mxportal/portaljob/MxPortalJobStart.jsp?page=/ui/jsp/getPingResult.jsp&amp;deviceName=host+1\"") && panel.contains(">host 1<"));
    }
}
