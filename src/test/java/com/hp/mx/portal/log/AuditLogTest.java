/*
 * Opens the SSH key list with mxssh=1 to cause a logged settings change, then checks that the
 * audit log viewer shows the sign-in and that change. The Server page takes the chosen range and
 * points to the Start page, which renders it. Each filter is therefore a Server request followed
 * by a Start request.
 */
package com.hp.mx.portal.log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * The audit log shows a logon and a change, and can be filtered.
 */
public class AuditLogTest
{
    @Test
    public void viewAndFilterTheAuditLog() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        c.get("/mxportal/security/sshKeysList.jsp?mxssh=1");
        String page = c.get("/mxportal/log/AuditLogViewerServer.jsp?choice=latest&linecount=50");
        assertTrue(page, page.contains("AuditLogViewerStart.jsp\""));
        page = c.get("/mxportal/log/AuditLogViewerStart.jsp");
        assertTrue(page, page.contains("<td>administrator</td><td>Signed in</td>"));
        assertTrue(page, page.contains("Setting SshKeys.behavior changed"));
        // The last line number is read from the log file itself; the range last..last must then
        // show that line and not the one before it.
        int last = new MxAuditLogBean().getLastEntryinLogFile();
        c.get("/mxportal/log/AuditLogViewerServer.jsp?choice=betweenlines&lowerline=" + last + "&upperline=" + last);
        page = c.get("/mxportal/log/AuditLogViewerStart.jsp");
        assertTrue(page, page.contains("<tr><td>" + last + "</td>") && !page.contains("<td>" + (last - 1) + "</td>"));
        // A lower bound above the upper bound is refused and sends inputError=lessThan on to the
        // Start page.
        page = c.get("/mxportal/log/AuditLogViewerServer.jsp?choice=betweenlines&lowerline=5&upperline=2");
        assertTrue(page, page.contains("inputError=lessThan"));
        page = c.get("/mxportal/log/AuditLogViewerStart.jsp?inputError=lessThan");
        assertTrue(page, page.contains("must not be greater than the last"));
    }
}
