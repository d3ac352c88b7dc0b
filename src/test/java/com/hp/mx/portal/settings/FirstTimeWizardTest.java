/*
 * Walks the first-time setup wizard page by page as administrator, then checks what its final save
 * wrote to the settings and tables. Each step sets c.referer to the page a browser would come from
 * before calling the next. Before the walk the test notes whether the discovery and event tasks
 * already exist and the last system key; cleanUp uses these to delete only what the wizard added,
 * removes the test user and passes the settings read at construction to TestData.restoreSettings.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.discovery.ManualDiscoveryTest;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** The first-time wizard from its introduction to its summary, and what it saves. */
public class FirstTimeWizardTest
{
    private static final String DIR = "/mxportal/settings/";

    /**
     * Read when JUnit builds the instance, before the test changes anything.
     */
    private final Properties settings = GlobalSettings.getSettings();
    /**
     * Unique per run by the clock.
     */
    private final String user = "ftw-user-" + System.currentTimeMillis();
    /**
     * Null when the task did not exist before the test, which tells cleanUp to delete the one the
     * wizard made.
     */
    private String discoveryTask;
    private String eventTask;
    /**
     * Highest system key before the test, passed to removeLoopbackSystems afterwards.
     */
    private int lastKey;

    @After
    public void cleanUp() throws Exception
    {
        SettingsTestData.sql("DELETE FROM authorizations WHERE UserName = '" + user + "'");
        SettingsTestData.sql("DELETE FROM mxUsers WHERE name = '" + user + "'");
        if (discoveryTask == null)
            SettingsTestData.sql("DELETE FROM discoveryTasks WHERE Name = 'SystemAutoDiscovery'");
        if (eventTask == null)
            SettingsTestData.sql("DELETE FROM jobs WHERE TaskName = 'System Event Handler'; DELETE FROM tasks WHERE Name = 'System Event Handler'");
        ManualDiscoveryTest.removeLoopbackSystems(lastKey);
        TestData.restoreSettings(settings);
    }

    @Test
    public void firstTimeWizard() throws Exception
    {
        discoveryTask = TestData.value("SELECT Name FROM discoveryTasks WHERE Name = ?", "SystemAutoDiscovery");
        eventTask = TestData.value("SELECT Name FROM tasks WHERE Name = ?", "System Event Handler");
        lastKey = ManualDiscoveryTest.lastSystemKey();
        PortalServer.Client c = PortalServer.administrator();
        assertTrue(c.get(DIR + "ftw_Autostart.jsp").contains("ftw_Introduction.jsp"));
        c.referer = DIR + "ftw_Autostart.jsp";
        assertTrue(c.get(DIR + "ftw_Introduction.jsp").contains("This wizard sets up the management server"));
        c.referer = DIR + "ftw_Introduction.jsp";
        c.post(DIR + "ftw_Wbem.jsp");
        c.referer = DIR + "ftw_Wbem.jsp";
        // WBEM credentials go as query parameters, each password with its confirmation.
        String html = c.get(DIR + "ftw_Snmp.jsp?wbemUser1=ftw-wbem&wbemPass1=pw1&wbemPassConf1=pw1");
        assertTrue(html.contains("name=\"snmpReadCommString1\""));
        c.referer = DIR + "ftw_Snmp.jsp";
        c.get(DIR + "ftw_Discovery.jsp?snmpReadCommString1=ftw-comm&snmpTimeOut=6&snmpRetries=1");
        c.referer = DIR + "ftw_Discovery.jsp";
        html = c.post(DIR + "ftw_Discovery.jsp?mode=ftw", "discoveryEnabledCheckBox", "ON", "interval", "1",
            "intervalType", "3", "inclusionTextBox", "127.0.0.1");
        assertTrue(html.contains("location.href=\"/mxportal/settings/ftw_Users.jsp\""));
        c.referer = DIR + "ftw_Users.jsp";
        c.post(DIR + "ftw_UserServer.jsp", "command", "add", "name", user, "privilege", "none");
        html = c.get(DIR + "ftw_Users.jsp");
        assertTrue(html.contains(user));
        SettingsTestData.select(c, DIR + "ftw_Users.jsp", html, "ID_USER_TABLE", user);
        html = c.get(DIR + "ftw_EditUser.jsp?command=edit");
        // Reads the numeric UserGUID from the edit form for the edit posts below.
        String id = html.replaceAll("(?s).*name=\"UserGUID\" value=\"([0-9]+)\".*", "$1");
        assertTrue(html, html.contains("name=\"name\" size=\"12\" maxlength=\"32\" onKeyup=\"checkName()\" onBlur=\"checkName()\" value=\"" + user + "\""));
        // Renaming to administrator clashes with an existing name: error code 2, and the form
        // keeps the entered full name.
        assertTrue(c.post(DIR + "ftw_UserServer.jsp", "command", "edit", "UserGUID", id, "name", "administrator", "fullname", "Ftw Edited")
            .contains("ftw_EditUser.jsp?error=true&errorCode=2"));
        html = c.get(DIR + "ftw_EditUser.jsp?error=true&errorCode=2");
        assertTrue(html, html.contains("A user or user group of that name already exists.") && html.contains("value=\"Ftw Edited\""));
        assertTrue(c.post(DIR + "ftw_UserServer.jsp", "command", "edit", "UserGUID", id, "name", user, "fullname", "Ftw Edited")
            .contains("The user has been saved."));
        assertTrue(c.get(DIR + "ftw_Users.jsp").contains("<td>Ftw Edited</td>"));
        c.referer = DIR + "ftw_Email.jsp";
        html = c.post(DIR + "ftw_Email.jsp", "emailHostName", "localhost", "emailFromAddress", "ftw@example.com");
        assertTrue(html.contains("location.href=\"/mxportal/settings/ftw_Event.jsp\""));
        c.referer = DIR + "ftw_Event.jsp";
        // The summary must show values entered at every earlier step.
        html = c.post(DIR + "ftw_Summary.jsp", "sendMail", "on", "mailTo", "ops@example.com", "queryId", "2");
        assertTrue(html.contains("ftw-wbem") && html.contains("ftw-comm") && html.contains("127.0.0.1") && html.contains(user));

        html = c.post(DIR + "ftw_UpdateCore.jsp");
        assertTrue(html.contains("The settings were saved."));
        // One string joins three settings, so a single assert checks the SNMP community, the WBEM
        // user and that showFtw is now false.
        assertEquals("ftw-comm ftw-wbem false", GlobalSettings.getProperty("Protocols.snmpReadCommString1") + " "
            + GlobalSettings.getProperty("Protocols.wbemUser1") + " " + GlobalSettings.getProperty("showFtw"));
        assertEquals("ftw@example.com", GlobalSettings.getProperty("EmailFromAddress"));
        // The discovery task is saved with the range entered.
        assertEquals("127.0.0.1", TestData.value("SELECT IpRange FROM discoveryTasks WHERE Name = ?", "SystemAutoDiscovery"));
        assertEquals(user, TestData.value("SELECT name FROM mxUsers WHERE name = ?", user));
    }
}
