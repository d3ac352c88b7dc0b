/*
 * Checks, as the administrator, that the snap-off page includes MxBrowser.js and holds a redirect
 * to MxNotAuthorized.jsp, that the script and that page are served, and that the properties test
 * page shows the same not-authorized message for a job of another user.
 */
package com.hp.mx.portal.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/** The snap-off window loads its scripts, and one without the portal says the user is not authorized. */
public class SnapOffTest
{
    @Test
    public void snapOffAndNotAuthorized() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String page = c.get("/mxportal/home/MxSnapOff.jsp?url=intro.jsp&title=Snap");
        assertTrue(page, page.contains("<script src=\"/mxportal/js/MxBrowser.js\"") && page.contains("replace(\"MxNotAuthorized.jsp\")"));
        assertTrue(c.get("/mxportal/js/MxBrowser.js").contains("function MxBrowserLoadIframes()"));
        page = c.get("/mxportal/home/MxNotAuthorized.jsp");
        assertTrue(page, c.status == 200 && page.contains("You are not authorized"));
        // the portal API test page, for a job of another user
        page = c.get("/mxportal/test/MxProperties.jsp?job=1&user=operator");
        assertTrue(page, c.status == 200 && page.contains("You are not authorized"));
    }
}
