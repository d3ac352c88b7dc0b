/*
 * Adds a toolbox holding Ping, adds the same name again to get an error, chooses it in the start
 * page's table, renames it with no tools and deletes it. Each command posted to the toolbox server
 * acts on the row last chosen through SettingsTestData.select. Rows whose names start with
 * toolbox-test are deleted both before and after each test, so a run that stopped early does not
 * block the first add.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * Add, edit and delete a toolbox of tools.
 */
public class ToolboxesTest
{
    private static final String SERVER = "/mxportal/settings/ToolboxServer.jsp";
    private static final String START = "/mxportal/settings/ToolboxStart.jsp";

    @Before
    @After
    public void cleanUp() throws Exception
    {
        SettingsTestData.sql("DELETE FROM toolboxes WHERE Name LIKE 'toolbox-test%'");
    }

    @Test
    public void addEditAndDeleteAToolbox() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        assertTrue(admin.post(SERVER, "command", "add", "name", "toolbox-test", "description", "pings", "enabled", "on",
            "toolsAddList", "Ping|Ping:Command Line Tools").contains("\"ToolboxStart.jsp\""));
        // The second add has the same name and no enabled field, and comes back with errorCode=2.
        assertTrue(admin.post(SERVER, "command", "add", "name", "toolbox-test").contains("AddToolbox.jsp?error=true&errorCode=2"));
        // The add page reopened after the error shows the enabled box unticked, since it compares
        // the stored NO with YES.
        assertTrue(admin.get("/mxportal/settings/AddToolbox.jsp?error=true&errorCode=2&apply=true")
            .contains("enabled.checked = (\"YES\" == \"NO\")"));

        SettingsTestData.select(admin, START, admin.get(START), "ID_TOOLBOX_TABLE", "toolbox-test");
        String edit = admin.get("/mxportal/settings/EditToolbox.jsp");
        assertTrue(edit, edit.contains("Ping|Ping:Command Line Tools") && edit.contains("if(\"YES\" == \"YES\")"));
        // Keeps only the digits after the toolboxGUID value attribute; with no match the whole
        // page would be posted as the id.
        String id = edit.replaceAll("(?s).*name=\"toolboxGUID\" value=\"?([0-9]+).*", "$1");
        assertTrue(admin.post(SERVER, "command", "edit", "toolboxGUID", id, "name", "toolbox-test-2", "toolsAddList", "")
            .contains("The toolbox has been saved."));
        assertTrue(admin.get("/mxportal/settings/EditToolbox.jsp").contains("toolbox-test-2"));
        // The edit posted an empty toolsAddList, so the toolbox no longer holds Ping.
        assertFalse(admin.get("/mxportal/settings/EditToolbox.jsp").contains("Ping|Ping"));

        admin.post(SERVER, "command", "delete");
        assertFalse(admin.get(START).contains("toolbox-test"));
    }
}
