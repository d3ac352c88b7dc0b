/*
 * Adds, edits and deletes a user named operator as the administrator, and signs it in with a
 * separate client to see what its privilege reveals: none hides both the user and group tables,
 * while limited shows groups but not users. Further tests check that an address rule keeps the
 * user from signing in and that the signed-in administrator cannot delete itself. The operator row
 * is deleted before and after each test, so each one starts without it.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * Add, edit and delete a user; the new user signs in and may use only what its rights
 * allow.
 */
public class UsersTest
{
    private static final String SERVER = "/mxportal/settings/UserServer.jsp";
    private static final String START = "/mxportal/settings/UserStart.jsp";

    @Before
    @After
    public void cleanUp() throws Exception
    {
        SettingsTestData.sql("DELETE FROM mxUsers WHERE name = 'operator'");
    }

    @Test
    public void addEditAndDeleteAUser() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        // An empty name is refused with errorCode=1.
        assertTrue(admin.post(SERVER, "command", "add", "name", "").contains("AddUser.jsp?error=true&errorCode=1"));
        assertTrue(admin.get("/mxportal/settings/AddUser.jsp?error=true&errorCode=1").contains("Enter a name."));
        assertTrue(admin.post(SERVER, "command", "add", "name", "operator", "fullname", "Op", "privilege", "none")
            .contains("\"UserStart.jsp\""));

        PortalServer.Client operator = new PortalServer.Client();
        operator.logon("operator", "operator123");
        assertFalse(operator.get(START).contains("ID_USER_TABLE"));
        assertFalse(operator.get("/mxportal/settings/GroupStart.jsp").contains("ID_NODE_GROUP_TABLE"));

        SettingsTestData.select(admin, START, admin.get(START), "ID_USER_TABLE", "operator");
        String edit = admin.get("/mxportal/settings/EditUser.jsp?command=edit");
        // The UserGUID value here is unquoted and followed directly by >, so the pattern differs
        // from the group and toolbox pages.
        String id = edit.replaceAll("(?s).*name=\"UserGUID\" value=([0-9]+)>.*", "$1");
        assertTrue(admin.post(SERVER, "command", "edit", "UserGUID", id, "name", "operator", "privilege", "limited")
            .contains("The user has been saved."));
        // A new client signs in again to see the limited privilege saved by the edit.
        operator = new PortalServer.Client();
        operator.logon("operator", "operator123");
        assertTrue(operator.get("/mxportal/settings/GroupStart.jsp").contains("ID_NODE_GROUP_TABLE"));
        assertFalse(operator.get(START).contains("ID_USER_TABLE"));

        // Deleting the selected user asks the portal to refresh its navigation area.
        assertTrue(admin.post(SERVER, "command", "delete").contains("MxPortalRefreshNavigationArea"));
        assertFalse(admin.get(START).contains("<td>operator</td>"));
    }

    @Test
    public void aUserSignsInOnlyFromTheAddressesItMay() throws Exception
    {
        // The user may sign in only from the posted range, with the loopback address excluded.
        PortalServer.administrator().post(SERVER, "command", "add", "name", "operator", "privilege", "none",
            "iplogininclusion", "10.9.9.1-10.9.9.9", "iploginexclusion", "127.0.0.1");
        String page = new PortalServer.Client().logon("operator", "operator123");
        // The refusal is shown on the sign-in form, which is offered again with its password
        // field.
        assertTrue(page, page.contains("You may not sign in from this address.") && page.contains("name=\"password\""));
    }

    @Test
    public void theSignedInUserCannotBeDeleted() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        SettingsTestData.select(admin, START, admin.get(START), "ID_USER_TABLE", "administrator");
        // Selecting the administrator row and posting delete is refused, and the row stays in the
        // table.
        assertTrue(admin.post(SERVER, "command", "delete").contains("You cannot delete the user you are signed in as."));
        assertTrue(admin.get(START).contains("<td>administrator</td>"));
    }
}
