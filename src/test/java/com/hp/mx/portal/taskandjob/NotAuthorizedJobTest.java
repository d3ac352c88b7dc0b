/*
 * Drives the task wizard through an HTTP client against a running portal to check that protocol
 * settings are validated and applied, and that tool and page authorizations are enforced. Each
 * test builds a TaskFixture with its own name prefix. It starts a tool to get the wizard's time
 * stamp, picks both fixture systems under that stamp, and then reads or posts wizard pages keyed
 * by it. Users, groups and authorizations are added straight into the database or through the
 * settings pages. They are deleted again in the finally block before the fixture is removed, so
 * cleanup runs even when an assertion fails.
 */
package com.hp.mx.portal.taskandjob;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * The protocol settings taken for a task, checked, and set on its targets; a user who may
 * not run the tool on the targets picked gets the wizard's not-authorized message, and may once
 * authorized; a user who may not change protocol settings gets that page's message.
 */
public class NotAuthorizedJobTest
{
    @Test
    public void protocolSettingsAreCheckedAndSetOnTheTargets() throws Exception
    {
        // The prefix "pp" names the systems pp-a and pp-b and their collection pp, which lets
        // remove() find the jobs and tasks made here.
        TaskFixture f = new TaskFixture("pp");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            // The returned time stamp identifies this wizard session, and every later page in the
            // test passes it back.
            String ts = TaskFixture.startTool(c, "System Protocol Settings");
            f.pickBoth(c, ts);
            String page = c.get("/mxportal/taskandjob/protocolParameters.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("System Protocol Settings"));
            String url = "/mxportal/taskandjob/protocolParameters.jsp?timeStamp=" + ts;
            // A timeout of 500 is refused, and the page reloads the current step instead of moving
            // on, so the value is checked before the wizard advances.
            page = c.post(url, "snmpEnabledState", "on", "snmpUseValsOrDefaults", "custom", "snmpTimeOut", "500");
            assertTrue(page, page.contains("loadWizardCurrentStep();"));
            // The same post with 20 is accepted, and the wizard moves to its next step.
            page = c.post(url, "snmpEnabledState", "on", "snmpUseValsOrDefaults", "custom", "snmpTimeOut", "20");
            assertTrue(page, page.contains("loadWizardNextStep();"));
            TaskFixture.runNow(c, ts);
            // After the run, the value is read straight from deviceProtocolSettings for the second
            // system, keyB, to show it was set on the targets and not only saved with the task.
            java.sql.Connection con = com.hp.mx.database.DatabaseManager.getDefaultDatabase().getConnection();
            java.sql.ResultSet rs = con.createStatement().executeQuery(
                "SELECT Value FROM deviceProtocolSettings WHERE Name = 'snmpTimeout' AND DeviceKey = " + f.keyB);
            // rs.next() is evaluated first, so an empty result fails the assertion rather than
            // throwing from getString.
            assertTrue(rs.next() && rs.getString(1).equals("20"));
            com.hp.mx.database.DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        finally
        {
            f.remove();
        }
    }

    @Test
    public void toolIsRefusedUntilTheUserIsAuthorized() throws Exception
    {
        TaskFixture f = new TaskFixture("na");
        // The operator user exists but has no authorizations yet, so the first checks must see the
        // refusal.
        TaskFixture.update("INSERT INTO mxUsers (name) VALUES ('operator')");
        try
        {
            PortalServer.Client c = new PortalServer.Client();
            c.logon("operator", "operator123");
            String ts = TaskFixture.startTool(c, "Ping");
            f.pickBoth(c, ts);
            String page = c.get("/mxportal/taskandjob/targetSelectionNodeBucket.jsp?timeStamp=" + ts);
            // The spacing inside the expected text has to match the page's generated script
            // exactly.
            assertTrue(page, page.contains("parent.toolAuth           = false"));
            page = c.get("/mxportal/taskandjob/saveTask.jsp?runNow=true&timeStamp=" + ts);
            assertTrue(page, page.contains("You are not authorized to run this tool on one or more of the selected targets."));

            // This grants the operator every tool in the 'All Tools' toolbox on the fixture's
            // collection. The same wizard session and ts are then checked again, so the test
            // relies on the running wizard seeing the new grant.
            TaskFixture.update("INSERT INTO authorizations (UserName, ToolboxId, CollectionId) SELECT 'operator', ToolboxId, "
                               + f.collectionId + " FROM toolboxes WHERE Name = 'All Tools'");
            page = c.get("/mxportal/taskandjob/targetSelectionNodeBucket.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("parent.toolAuth           = true") && page.contains("parent.nodeAuth           = true"));

            // Tool authorization alone does not open the protocol settings page, which gives its
            // own refusal.
            page = c.get("/mxportal/taskandjob/protocolParameters.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("You are not authorized to change the protocol settings of systems."));
        }
        finally
        {
            TaskFixture.update("DELETE FROM authorizations WHERE UserName = 'operator'");
            TaskFixture.update("DELETE FROM mxUsers WHERE name = 'operator'");
            f.remove();
        }
    }

    @Test
    public void aMemberOfAUserGroupHasTheGroupsRightsAndAuthorizations() throws Exception
    {
        TaskFixture f = new TaskFixture("ug");
        try
        {
            PortalServer.Client admin = PortalServer.administrator();
            // Creates a group named operators with limited privilege, then gives the group, not a
            // user, the 'All Tools' toolbox on the fixture's collection.
            admin.post("/mxportal/settings/UserServer.jsp", "command", "addgroup", "name", "operators", "privilege", "limited");
            admin.post("/mxportal/settings/AuthServer.jsp", "command", "add", "available_users", "operators", "copy_auth_opt", "manual",
                "available_toolboxes", String.valueOf(TaskFixture.insert("SELECT ToolboxId FROM toolboxes WHERE Name = 'All Tools'")),
                "availableNodesOrGroups", "group:" + f.collectionId);
            PortalServer.Client c = new PortalServer.Client();
            // Logs on as the member 'operator'. The test expects the group's rights and
            // authorizations to reach this user.
            c.logon("operator", "operator123");
            // Seeing the group table shows that the group's privilege reaches the member.
            assertTrue(c.get("/mxportal/settings/GroupStart.jsp").contains("ID_NODE_GROUP_TABLE"));
            String ts = TaskFixture.startTool(c, "Ping");
            f.pickBoth(c, ts);
            String page = c.get("/mxportal/taskandjob/targetSelectionNodeBucket.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("parent.toolAuth           = true") && page.contains("parent.nodeAuth           = true"));
        }
        finally
        {
            // Only the group's rows are deleted, since this test inserts no operator user of its
            // own.
            TaskFixture.update("DELETE FROM authorizations WHERE UserName = 'operators'");
            TaskFixture.update("DELETE FROM mxUsers WHERE name = 'operators'");
            f.remove();
        }
    }
}
