/*
 * Tests the logon form, each case with fresh clients. A valid account gets the frames page and can
 * log out, after which the portal page asks for a password again. A wrong password or a blank name
 * gets the form back with a message, and an account that is not a portal user gets the error page.
 * The link to the other scheme and the site root both redirect to the sign-in page.
 */
package com.hp.mx.portal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * Logging on and off the portal.
 */
public class LogonTest
{
    @Test
    public void goodAccountGetsThePortalAndLogsOff() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        String page = c.logon("administrator", "admin123");
        assertEquals(200, c.status);
        assertTrue(page, page.contains("MxPortalFrames.jsp?inner=true") && page.contains("administrator"));

        // Logging out answers with a 302 rather than a page, and the end of the session shows in
        // the next request.
        c.get("/mxportal/home/MxLogout.jsp");
        assertEquals(302, c.status);
        page = c.get("/mxportal/home/MxPortal.jsp");
        assertTrue(page, page.contains("name=\"password\"") && !page.contains("MxPortalFrames.jsp?inner=true"));
    }

    @Test
    public void wrongPasswordOrEmptyNameShowsTheLogonPageWithTheMessage() throws Exception
    {
        String page = new PortalServer.Client().logon("administrator", "wrong");
        assertTrue(page, page.contains("name=\"password\"") && page.contains("The user name or password is not correct."));
        // A name of one space counts as empty.
        page = new PortalServer.Client().logon(" ", "");
        assertTrue(page, page.contains("name=\"password\"") && page.contains("Enter a user name."));
    }

    @Test
    public void accountThatIsNoPortalUserGetsTheLogonErrorPage() throws Exception
    {
        String page = new PortalServer.Client().logon("operator", "operator123");
        assertTrue(page, page.contains("This account is not a user of the portal.") && page.contains("MxLogout.jsp"));
    }

    @Test
    public void linkToTheOtherSchemeAndThePortalsAddressBringUpTheSignInPage() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        String page = c.get("/mxportal/home/MxPortal.jsp");
        // Takes the text after the location.replace call; the path is then cut from the first
        // /mxportal/ up to the closing quote, so the scheme and host are dropped and the request
        // goes to the test server.
        String link = page.substring(page.indexOf("window.parent.document.location.replace(\"") + 42);
        c.get(link.substring(link.indexOf("/mxportal/"), link.indexOf('"')));
        assertTrue(c.location, c.status == 302 && c.location.endsWith("/mxportal/home/MxPortal.jsp"));
        // The site root must redirect to the portal page as well.
        c.get("/");
        assertTrue(c.location, c.status == 302 && c.location.endsWith("/mxportal/home/MxPortal.jsp"));
    }
}
