/*
 * Drives one discovery task through the settings pages in a single test. A template of addresses
 * is uploaded, saved and edited. A task that uses the template is created, edited, run three times
 * under changing general settings, and deleted; the template is deleted last. Rows in both lists
 * are selected by their place in name order, counted with a query, and later requests act on
 * whatever row the session has selected. Before the test it records the highest system key;
 * afterwards it removes loopback systems added past that key and restores the settings read when
 * the test object was created.
 */
package com.hp.mx.portal.discovery;

import static com.hp.mx.test.TestData.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** A discovery template and a task are created and edited; the task is run and deleted; its list refreshes. */
public class AutomaticDiscoveryTest
{
    private static final String DIR = "/mxportal/settings/";

    private int lastKey;
    /**
     * Read when JUnit creates the test instance, so before the test changes any setting.
     * restoreSettings puts these back afterwards.
     */
    private final Properties settings = GlobalSettings.getSettings();

    @Before
    public void keepLastSystem() throws Exception
    {
        // Discovery adds systems, and only those with keys above this one are removed afterwards.
        lastKey = ManualDiscoveryTest.lastSystemKey();
    }

    @After
    public void removeDiscovered() throws Exception
    {
        ManualDiscoveryTest.removeLoopbackSystems(lastKey);
        TestData.restoreSettings(settings);
    }

    @Test
    public void automaticDiscovery() throws Exception
    {
        // The time suffix makes the name unique, so it is not confused with rows from earlier
        // runs.
        String name = "ad-test-" + System.currentTimeMillis();
        PortalServer.Client c = PortalServer.administrator();
        // the template: imported from a file and saved, then edited from its list
        c.get(DIR + "AutoDiscoveryTemplates.jsp");
        String details = DIR + "AutoDiscoveryTemplateDetails.jsp?";
        // The multipart upload sends a file field named t.txt whose content is one address. The
        // page copies it into the text area before saving.
        String html = c.postMultipart(details + "loadNow=true&uploadFile=true&newOrEdit=new", "selectFileBtn:t.txt", "127.0.0.9");
        assertTrue(html.contains(">127.0.0.9</textarea>"));
        html = c.postMultipart(details + "newOrEdit=new&fileName=" + name, "newOrEdit", "new", "fileName", name, "fileContents", "127.0.0.9");
        assertTrue(html.contains("AutoDiscoveryTemplates.jsp?addSucceeded=true"));
        assertTrue(c.get(DIR + "AutoDiscoveryTemplates.jsp?addSucceeded=true").contains(">" + name + "<"));
        // The number of names that sort before this one is its zero-based row. For example, with
        // two smaller names, rowBegin is 2.
        String row = value("SELECT COUNT(*) FROM discoveryTemplates WHERE Name < ?", name);
        c.get(DIR + "AutoDiscoveryTemplates.jsp?table=ID_DISCTEMP_TABLE&MxTableSelect=true&selected=true&rowBegin=" + row);
        assertTrue(c.get(details + "editTemplate=true").contains(">127.0.0.9</textarea>"));
        c.postMultipart(details + "newOrEdit=edit&fileName=" + name, "newOrEdit", "edit", "fileName", name, "fileContents", "localhost");
        assertEquals("localhost", value("SELECT Contents FROM discoveryTemplates WHERE Name = ?", name));

        // An empty inclusion field is refused with a message, while the same form with a host
        // filled in is accepted.
        html = c.post(DIR + "AutoDiscovery.jsp?mode=new", "discoveryName", name, "discoveryEnabledCheckBox", "ON",
            "interval", "2", "intervalType", "3", "inclusionTextBox", "", "template", name);
        assertTrue(html.contains("Enter the addresses to sweep."));
        html = c.post(DIR + "AutoDiscovery.jsp?mode=new", "discoveryName", name, "discoveryEnabledCheckBox", "ON",
            "interval", "2", "intervalType", "3", "inclusionTextBox", "no-such-host.invalid", "template", name);
        assertTrue(html.contains("parent.location.replace"));
        assertTrue(c.get(DIR + "AutoDiscoveryList.jsp").contains(">" + name + "<"));

        // select the task: its row is its place in name order
        row = value("SELECT COUNT(*) FROM discoveryTasks WHERE Name < ?", name);
        c.get(DIR + "AutoDiscoveryList.jsp?table=ID_MY_DISCOVERY_LIST&MxTableSelect=true&selected=true&rowBegin=" + row);
        // The edit leaves out the enabled check box, so the task is stored as disabled, as the
        // next assert expects.
        html = c.post(DIR + "AutoDiscovery.jsp?mode=edit", "discoveryName", name, "interval", "2", "intervalType", "3",
            "inclusionTextBox", "127.0.0.1-127.0.0.2", "template", name);
        assertEquals("127.0.0.1-127.0.0.2 false", value("SELECT IpRange || ' ' || Enabled FROM discoveryTasks WHERE Name = ?", name));
        assertTrue(c.get(DIR + "AutoDiscoveryListRefresh.jsp").contains("selectedTaskDisabled = true"));

        // Runs the selected task, which redirects to the refresh page. The path is cut out of the
        // location so the host part does not matter.
        c.get(DIR + "AutoDiscoveryListUpdater.jsp?mode=toggleRun");
        assertEquals(DIR + "AutoDiscoveryListRefresh.jsp", c.location.substring(c.location.indexOf(DIR)));
        // The expected result is the canonical names of the two addresses in the task's range,
        // followed by localhost from the template's edited content.
        String found = "[" + java.net.InetAddress.getByName("127.0.0.1").getCanonicalHostName() + ", "
            + java.net.InetAddress.getByName("127.0.0.2").getCanonicalHostName() + ", localhost]";
        assertEquals(found, value("SELECT LastResult FROM discoveryTasks WHERE Name = ?", name));
        // the general settings: an excluded address, then a filter that keeps only servers
        c.post(DIR + "AutoDiscoveryGlobals.jsp", "exclusionTextBox", "127.0.0.2");
        c.get(DIR + "AutoDiscoveryListUpdater.jsp?mode=toggleRun");
        // Excluding the second address removes its name from the next result.
        assertEquals(found.replace(java.net.InetAddress.getByName("127.0.0.2").getCanonicalHostName() + ", ", ""),
            value("SELECT LastResult FROM discoveryTasks WHERE Name = ?", name));
        c.post(DIR + "AutoDiscoveryGlobals.jsp", "cbDiscoverFilter", "ON", "cbType1", "ON");
        c.get(DIR + "AutoDiscoveryListUpdater.jsp?mode=toggleRun");
        // With the filter on and only cbType1 checked, the run finds none of the three.
        assertEquals("[]", value("SELECT LastResult FROM discoveryTasks WHERE Name = ?", name));

        // The delete acts on the task selected earlier in the session. value returns null once no
        // row matches.
        c.get(DIR + "AutoDiscoveryListUpdater.jsp?mode=delete");
        assertEquals(null, value("SELECT TaskId FROM discoveryTasks WHERE Name = ?", name));
        assertFalse(c.get(DIR + "AutoDiscoveryList.jsp").contains(">" + name + "<"));
        // Removes the template through the row the session selected at the start.
        c.get(details + "delTemplate=true");
        assertEquals(null, value("SELECT Name FROM discoveryTemplates WHERE Name = ?", name));
    }
}
