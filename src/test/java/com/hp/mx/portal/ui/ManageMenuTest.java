/*
 * Tests the Manage menu as the administrator and as a user given one privilege. The menu lists its
 * actions, and starting an action through the command page returns its URL and puts that URL in
 * the workspace panel. Actions that need a privilege the user lacks are left out of the menu and
 * refused with 404 when started. The panel also sends itself to the menu refresh page. The
 * privileged user is a row inserted into mxUsers and deleted in finally.
 */
package com.hp.mx.portal.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * The Manage menu lists the menu file's actions, and starting one loads its URL into the
 * workspace.
 */
public class ManageMenuTest
{
    @Test
    public void menuListsTheActionsAndStartLoadsTheUrl() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String menu = c.get("/mxportal/home/MxIeMenuFrame.jsp");
        assertTrue(menu, menu.contains("Tasks &amp; Logs") && menu.contains("MxToolLaunch('REPORTS')\">Report Manager"));

        // Fields go as name, value pairs, and the answer is script that sets szUrl to the action's
        // page.
        String answer = c.post("/mxportal/home/MxPortalCmd.jsp", "cmd", "start", "actionId", "REPORTS",
                               "params", "", "insidePortal", "true");
        assertTrue(answer, answer.contains("var szUrl = \"/mxportal/reporting/ManageReports.jsp\""));
        String panel = c.get("/mxportal/home/MxPortalInner.jsp?panel=1");
        assertTrue(panel, panel.contains("mxsrc=\"/mxportal/reporting/ManageReports.jsp\"") && panel.contains(">Report Manager<"));
    }

    @Test
    public void actionsNeedingAPrivilegeAreHiddenFromUsersWithoutIt() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        // Makes operator a portal user with only the report modification privilege, so the report
        // actions show and the debug ones do not.
        con.createStatement().executeUpdate(
            "INSERT INTO mxUsers (name, privileges) VALUES ('operator', 'REPORT_MODIFICATION_PRIVILEGE')");
        try
        {
            PortalServer.Client c = new PortalServer.Client();
            c.logon("operator", "operator123");
            String menu = c.get("/mxportal/home/MxPortalInner.jsp?panel=1");
            assertTrue(menu, menu.contains("New Report") && menu.contains("Report Manager"));
            assertFalse(menu, menu.contains("Debug") || menu.contains("DBG_SQL_QUERY"));
            // Starting a hidden action by its id must be refused too, not just left out of the
            // menu.
            c.post("/mxportal/home/MxPortalCmd.jsp", "cmd", "start", "actionId", "DBG_SQL_QUERY", "insidePortal", "true");
            assertTrue(c.status == 404);
        }
        finally
        {
            con.createStatement().executeUpdate("DELETE FROM mxUsers WHERE name = 'operator'");
            // The connection is held for the whole test so that the finally block can delete the
            // row with it before releasing it.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    @Test
    public void menuIsDrawnAnewAfterAnAuthorizationChange() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String panel = c.get("/mxportal/home/MxPortalInner.jsp?panel=1");
        // The panel replaces itself with MxMenuRefresh.jsp, whose answer writes the menu into the
        // parent page's ID_MANAGE_MENU element.
        assertTrue(panel, panel.contains("location.replace(\"/mxportal/home/MxMenuRefresh.jsp\")"));
        String menu = c.get("/mxportal/home/MxMenuRefresh.jsp");
        assertTrue(menu, menu.contains("MxToolLaunch('REPORTS')\">Report Manager")
                   && menu.contains("parent.document.getElementById(\"ID_MANAGE_MENU\").innerHTML = "));
    }
}
