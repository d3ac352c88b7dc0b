/*
 * Fetches each report page as the administrator after AuthorizationsTest.grantAuthTestUser has
 * made the user, group, systems and grant the reports should list, and checks the cells naming
 * them. ids holds the node key first and the group key second, as the node and group reports take
 * them. The rows are removed once after the class.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * The user, system group, toolbox and authorization reports.
 */
public class ReportsTest
{
    private static final String SETTINGS = "/mxportal/settings/";

    @AfterClass
    public static void cleanUp() throws Exception
    {
        SettingsTestData.cleanUp();
    }

    @Test
    public void userGroupAndAuthorizationReports() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        String[] ids = AuthorizationsTest.grantAuthTestUser(admin);

        String users = admin.get(SETTINGS + "ReportUser.jsp?printable=yes");
        assertTrue(users, users.contains("User Report") && users.contains("<td>auth-test-user</td>"));
        String groups = admin.get(SETTINGS + "ReportGroup.jsp?printable=yes");
        assertTrue(groups, groups.contains("<td>auth-test-group</td>") && groups.contains("<td>auth-test-a</td>"));
        String auths = admin.get(SETTINGS + "ReportAuth.jsp?printable=yes");
        // Each authorization row reads user, toolbox, then system, so the whole sequence is
        // matched as one string.
        assertTrue(auths, auths.contains("<td>auth-test-user</td><td>Monitor Tools</td><td>auth-test-a</td>"));
        assertTrue(admin.get(SETTINGS + "ReportGroupAuth.jsp?selectedGroup=group:" + ids[1]).contains("<td>auth-test-user</td>"));
        assertTrue(admin.get(SETTINGS + "ReportNodeAuth.jsp?selectedNode=node:" + ids[0]).contains("<td>auth-test-user</td>"));
        assertTrue(admin.get(SETTINGS + "ReportToolboxAuth.jsp?allToolboxes=true").contains("<td>auth-test-user</td>"));
        // printable is sent quoted here, as %27yes%27.
        String byUser = admin.get(SETTINGS + "ReportUserAuth.jsp?printable=%27yes%27&selectedUser=auth-test-user");
        // In the per-user report a grant through a group names the group with a Group: prefix
        // instead of a system.
        assertTrue(byUser, byUser.contains("<td>auth-test-user</td><td>Monitor Tools</td><td>Group: auth-test-group</td>"));
        String toolboxes = admin.get(SETTINGS + "ReportToolbox.jsp?printable=yes");
        // The built-in All Tools toolbox must be listed as enabled, and Ping among the tools.
        assertTrue(toolboxes, toolboxes.contains("<td>All Tools</td><td>Every tool</td><td>Yes</td><td>") && toolboxes.contains("Ping"));
    }
}
