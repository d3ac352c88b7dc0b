package com.hp.mx.portal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;

import com.hp.mx.core.subjects.MxAuthorization;
import com.hp.mx.test.PortalServer;

/**
 * Grant and revoke an authorization (user, toolbox, system or system group) and see it
 * in the lists by user, group, system and toolbox.
 */
public class AuthorizationsTest
{
    private static final String SETTINGS = "/mxportal/settings/";
    /** The script's turn-off of Update when the one row chosen holds no system group. */
    private static final String UPDATE_OFF = "        else\n        {\n            ourButtonManager.disableButtonById('updateButton');";

    @AfterClass
    public static void cleanUp() throws Exception
    {
        SettingsTestData.cleanUp();
    }

    @Test
    public void grantListAndRevokeAnAuthorization() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        String[] ids = grantAuthTestUser(admin);

        String byUser = admin.get(SETTINGS + "AuthUserStart.jsp?selectedUser=auth-test-user");
        assertTrue(byUser, byUser.contains("<td>auth-test-a</td>")
            && byUser.contains("<td><a href=\"javascript:showGroupMembers(" + ids[1] + ")\">Group: auth-test-group</a></td>"));
        String bySystem = admin.get(SETTINGS + "AuthNodeStart.jsp?selectedNode=node:" + ids[0]);
        assertTrue(bySystem, bySystem.split("<td>auth-test-user</td>").length == 3);
        assertTrue(bySystem, bySystem.contains(UPDATE_OFF));
        assertTrue(byUser.contains(UPDATE_OFF) && admin.get(SETTINGS + "AuthStart.jsp").contains(UPDATE_OFF)
            && admin.get(SETTINGS + "AuthToolboxStart.jsp?selectedToolbox=" + ids[2]).contains(UPDATE_OFF));
        assertTrue(admin.get(SETTINGS + "AuthGroupStart.jsp?selectedGroup=group:" + ids[1]).contains("<td>auth-test-user</td>"));
        assertTrue(admin.get(SETTINGS + "AuthToolboxStart.jsp?selectedToolbox=" + ids[2]).contains("<td>auth-test-user</td>"));

        SettingsTestData.select(admin, SETTINGS + "AuthUserStart.jsp", byUser, "ID_USER_AUTH_TABLE", "auth-test-a");
        admin.post(SETTINGS + "AuthUserServer.jsp", "command", "delete", "selectedUser", "auth-test-user");
        byUser = admin.get(SETTINGS + "AuthUserStart.jsp?selectedUser=auth-test-user");
        assertFalse(byUser.contains("<td>auth-test-a</td>"));
        assertTrue(byUser.contains(">Group: auth-test-group</a></td>"));
    }

    @Test
    public void grantAndRevokeFromTheToolboxTab() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        String[] ids = grantAuthTestUser(admin);
        String allTools = String.valueOf(SettingsTestData.sql("SELECT ToolboxId FROM toolboxes WHERE Name = 'All Tools'"));
        String page = admin.post(SETTINGS + "AuthToolboxServer.jsp", "command", "add", "selectedToolbox", allTools,
            "available_users", "auth-test-user", "copy_auth_opt", "manual", "available_toolboxes", allTools,
            "availableNodesOrGroups", "node:" + ids[0]);
        assertTrue(page, page.contains("document.location.href = \"AuthToolboxStart.jsp?selectedToolbox=" + allTools + "\""));
        String byToolbox = admin.get(SETTINGS + "AuthToolboxStart.jsp?selectedToolbox=" + allTools);
        SettingsTestData.select(admin, SETTINGS + "AuthToolboxStart.jsp", byToolbox, "ID_TOOLBOX_AUTH_TABLE", "auth-test-user");
        page = admin.post(SETTINGS + "AuthToolboxServer.jsp", "command", "delete", "selectedToolbox", allTools);
        assertTrue(page, page.contains("parent.document.location.href"));
        assertFalse(admin.get(SETTINGS + "AuthToolboxStart.jsp?selectedToolbox=" + allTools).contains("<td>auth-test-user</td>"));
    }

    @Test
    public void anAuthorizationNeedsAToolbox() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        assertTrue(admin.post(SETTINGS + "AuthServer.jsp", "command", "add", "available_users", "administrator",
            "copy_auth_opt", "manual", "availableNodesOrGroups", "group:1").contains("errorCode=2"));
        assertTrue(admin.get(SETTINGS + "AuthStart.jsp?addMode=true&error=true&errorCode=2").contains("Choose a toolbox."));
    }

    @Test
    public void aPostWithoutACommandGoesBackToTheList() throws Exception
    {
        String page = PortalServer.administrator().post(SETTINGS + "AuthServer.jsp");
        assertTrue(page, page.contains("parent.document.location.href = \"AuthStart.jsp\""));
    }

    @Test
    public void aToolRunsWhereAToolboxHoldingItIsGranted() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        String[] ids = grantAuthTestUser(admin);
        int node = Integer.parseInt(ids[0]);
        assertFalse(MxAuthorization.isAuthorized("auth-test-user", "Ping", node));
        int allTools = SettingsTestData.sql("SELECT ToolboxId FROM toolboxes WHERE Name = 'All Tools'");
        MxAuthorization.grant("auth-test-user", allTools, null, new Long(ids[1]));
        assertTrue(MxAuthorization.isAuthorized("auth-test-user", "Ping", node));
        assertFalse(MxAuthorization.isAuthorized("auth-test-user", "Ping", node + 100000));
    }

    @Test
    public void updateSetsTheGroupOfAnAuthorizationToTheSystemsChosen() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        String[] ids = grantAuthTestUser(admin);
        int b = SettingsTestData.sql("INSERT INTO devices (Name) VALUES ('auth-test-b') RETURNING DeviceKey");
        String byGroup = admin.get(SETTINGS + "AuthGroupStart.jsp?selectedGroup=group:" + ids[1]);
        SettingsTestData.select(admin, SETTINGS + "AuthGroupStart.jsp", byGroup, "ID_GROUP_AUTH_TABLE", "auth-test-user");
        String page = admin.get(SETTINGS + "AuthUpdate.jsp?szModel=group");
        String chooser = page.replaceAll("(?s).*id='AuthUpdateWkSpace'.*?src='([^']*)'.*", "$1");
        String applied = page.replaceAll("(?s).*function systemsSelected\\(\\)\\s*\\{\\s*document.location.replace\\(\"([^\"]*)\".*", "$1");
        String pick = "/mxportal/taskandjob/displayGroupContents.jsp?timeStamp=" + chooser.replaceFirst(".*timeStamp=", "");
        admin.get(chooser);
        admin.get(pick + "&selectionType=individual&collectionID="
            + SettingsTestData.sql("SELECT CollectionId FROM collections WHERE Type = 1 AND AllMembers"));
        admin.get(pick + "&MxTreeSelection=1&selected=true&id=n" + b);
        admin.get(pick.replace("displayGroupContents", "selectItems"));
        page = admin.get(applied + "group");
        assertTrue(page, page.contains("id=\"systemGroupNodes\" align=\"center\">\n                auth-test-b<br>"));
        admin.post(SETTINGS + "AuthUpdate.jsp?updateNow", "szModel", "group");
        assertEquals(b, SettingsTestData.sql("SELECT string_agg(MemberId::text, ',') FROM collectionMembers WHERE CollectionId = " + ids[1]));
    }

    @Test
    public void theSystemChooserRunsOnlyAPlainCallOnceApplied() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        String chooser = admin.get(SETTINGS + "AuthUpdate.jsp?szModel=group")
            .replaceAll("(?s).*id='AuthUpdateWkSpace'.*?src='([^']*)'.*", "$1");
        admin.get(chooser);
        String page = admin.get(chooser.replace("applyFunction=parent.systemsSelected()",
            "applyFunction=parent.systemsSelected(%22group%22)") + "&btn1Text=Done&btn1Function=runNow(%22now%22)&apply=1");
        assertFalse(page, page.contains("                parent.systemsSelected(\"group\")\n"));
        assertTrue(page, page.contains("&applyFunction=parent.systemsSelected(\\u0022group\\u0022)\")"));
        assertTrue(page, page.contains("var btn1Function      = 'null'"));
    }

    @Test
    public void copyingAuthorizationsSkipsThoseTheUserHolds() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        String[] ids = grantAuthTestUser(admin);
        SettingsTestData.sql("DELETE FROM authorizations WHERE UserName = 'auth-test-copy'");
        admin.post(SETTINGS + "AuthServer.jsp", "command", "add", "available_users", "auth-test-copy",
            "copy_auth_opt", "manual", "available_toolboxes", ids[2], "availableNodesOrGroups", "node:" + ids[0]);
        admin.post(SETTINGS + "AuthServer.jsp", "command", "add", "available_users", "auth-test-copy",
            "copy_auth_opt", "copy", "copy_auth_src", "auth-test-user");
        assertEquals(2, SettingsTestData.sql("SELECT count(*) FROM authorizations WHERE UserName = 'auth-test-copy'"));
    }

    /**
     * Grants auth-test-user Monitor Tools on the system auth-test-a and on the group
     * auth-test-group that holds it. Returns the system's key, the group's and the toolbox's.
     */
    static String[] grantAuthTestUser(PortalServer.Client admin) throws Exception
    {
        SettingsTestData.sql("DELETE FROM authorizations WHERE UserName = 'auth-test-user'");
        SettingsTestData.sql("DELETE FROM mxUsers WHERE name = 'auth-test-user'");
        SettingsTestData.sql("DELETE FROM collections WHERE Name = 'auth-test-group'");
        SettingsTestData.sql("DELETE FROM devices WHERE Name = 'auth-test-a'");
        int node = SettingsTestData.sql("INSERT INTO devices (Name) VALUES ('auth-test-a') RETURNING DeviceKey");
        admin.post(SETTINGS + "UserServer.jsp", "command", "add", "name", "auth-test-user");
        admin.post(SETTINGS + "GroupServer.jsp", "command", "add", "name", "auth-test-group", "nodeAddList", "auth-test-a");
        int group = SettingsTestData.sql("SELECT CollectionId FROM collections WHERE Name = 'auth-test-group'");
        int toolbox = SettingsTestData.sql("SELECT ToolboxId FROM toolboxes WHERE Name = 'Monitor Tools'");
        String page = admin.post(SETTINGS + "AuthServer.jsp", "command", "add", "available_users", "auth-test-user",
            "copy_auth_opt", "manual", "available_toolboxes", String.valueOf(toolbox),
            "availableNodesOrGroups", "node:" + node, "availableNodesOrGroups", "group:" + group);
        assertTrue(page, page.contains("document.location.href = \"AuthStart.jsp\""));
        return new String[] { String.valueOf(node), String.valueOf(group), String.valueOf(toolbox) };
    }
}
