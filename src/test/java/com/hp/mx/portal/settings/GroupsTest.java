/*
 * Drives the system group pages through an administrator session: a group is added with two
 * systems, added again under the same name to get an error, chosen in the start page's table,
 * renamed with one member, listed and deleted. Commands posted to the group server act on the row
 * last chosen through SettingsTestData.select, so each edit or delete must follow a selection.
 * Rows made here are removed once after the class by SettingsTestData.cleanUp.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * Add, edit and delete a system group and show its members.
 */
public class GroupsTest
{
    private static final String SERVER = "/mxportal/settings/GroupServer.jsp";
    private static final String START = "/mxportal/settings/GroupStart.jsp";

    @AfterClass
    public static void cleanUp() throws Exception
    {
        SettingsTestData.cleanUp();
    }

    @Test
    public void addEditShowAndDeleteAGroup() throws Exception
    {
        // Leftovers from a run that stopped early are removed first, or the add would meet an
        // existing name.
        SettingsTestData.sql("DELETE FROM collections WHERE Name IN ('group-test', 'group-test-2')");
        SettingsTestData.sql("DELETE FROM devices WHERE Name LIKE 'group-test-%'");
        SettingsTestData.sql("INSERT INTO devices (Name) VALUES ('group-test-a'), ('group-test-b')");
        PortalServer.Client admin = PortalServer.administrator();
        assertTrue(admin.post(SERVER, "command", "add", "name", "group-test", "description", "two systems",
            "copy_group_opt", "manual", "nodeAddList", "group-test-a|group-test-b").contains("\"GroupStart.jsp\""));
        // sql returns the first column of the first row, so copied is the new group's
        // CollectionId.
        int copied = SettingsTestData.sql("SELECT CollectionId FROM collections WHERE Name = 'group-test'");
        // A second group named group-test is refused with errorCode=2, and the add page reopened
        // with apply=true keeps the copy source that was posted.
        assertTrue(admin.post(SERVER, "command", "add", "name", "group-test", "copy_group_opt", "copy",
            "copy_group_src", "group:" + copied).contains("errorCode=2"));
        assertTrue(admin.get("/mxportal/settings/AddGroup.jsp?error=true&errorCode=2&apply=true")
            .contains("var copyGroupSrc = \"group:" + copied + "\""));

        SettingsTestData.select(admin, START, admin.get(START), "ID_NODE_GROUP_TABLE", "group-test");
        String edit = admin.get("/mxportal/settings/EditGroup.jsp");
        assertTrue(edit, edit.contains("group-test-a|group-test-b"));
        // Keeps only the digits after the GroupGUID value attribute; with no match the whole page
        // would be left and posted as the id.
        String id = edit.replaceAll("(?s).*name=\"GroupGUID\" value=\"?([0-9]+).*", "$1");
        assertTrue(admin.post(SERVER, "command", "edit", "GroupGUID", id, "name", "group-test-2", "nodeAddList", "group-test-b")
            .contains("The system group has been saved."));

        String members = admin.get("/mxportal/settings/ShowGroupMembers.jsp?systemgroupid=group:" + id);
        // The newlines around group-test-b pin it as a whole line of the member list, not part of
        // a longer name.
        assertTrue(members, members.contains("group-test-2") && members.contains("\ngroup-test-b\n") && !members.contains("group-test-a"));

        // Deletes the group still selected in the start page's table.
        admin.post(SERVER, "command", "delete");
        assertFalse(admin.get(START).contains("group-test"));
    }

    @Test
    public void allSystemsCannotBeDeleted() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        SettingsTestData.select(admin, START, admin.get(START), "ID_NODE_GROUP_TABLE", "All Systems");
        // Selecting All Systems and posting delete gives a refusal message instead of a deletion.
        assertTrue(admin.post(SERVER, "command", "delete").contains("All Systems cannot be deleted."));
    }
}
