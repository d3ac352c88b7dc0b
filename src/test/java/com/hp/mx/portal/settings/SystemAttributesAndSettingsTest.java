/*
 * Sets a new device's properties and reads them back, suspends and resumes its monitoring,
 * discovers localhost under a temporary system type rule so the URL launcher sends it to the
 * rule's address, and changes the system link format and the home page. The last system key is
 * read before each test so cleanUp removes only loopback systems discovered during it, along with
 * the devices made here and the changed global settings.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.core.tools.identification.systypmgr.SNMPRule;
import com.hp.mx.core.tools.identification.systypmgr.SnmpOidResponse;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.discovery.ManualDiscoveryTest;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** System properties, suspending monitoring, the URL launcher, the system link format and the home page settings. */
public class SystemAttributesAndSettingsTest
{
    private static final String DIR = "/mxportal/settings/";

    private final Properties settings = GlobalSettings.getSettings();
    /**
     * Highest system key before the test; systems above it are the ones this test discovered.
     */
    private int lastKey;

    @Before
    public void keepLastSystem() throws Exception
    {
        lastKey = ManualDiscoveryTest.lastSystemKey();
    }

    @After
    public void cleanUp() throws Exception
    {
        SettingsTestData.sql("DELETE FROM devices WHERE Name IN ('attr-test', 'attr-test-2')");
        ManualDiscoveryTest.removeLoopbackSystems(lastKey);
        TestData.restoreSettings(settings);
    }

    @Test
    public void systemAttributesAndSettings() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        // RETURNING makes sql return the DeviceKey, used as devId on every page of this system.
        String dev = "devId=" + SettingsTestData.sql(
            "INSERT INTO devices (Name, ProductTypeStr) VALUES ('attr-test', 'Server') RETURNING DeviceKey");
        String html = c.post(DIR + "DeviceAttributes.jsp?" + dev, "displayName", "attr-test-2", "systemType", "Storage Device",
            "systemSubtype0", "4", "contact", "ops", "osType", "Linux", "nameLock", "on", "attributeLock", "on");
        assertTrue(html.contains("alert('The system\\'s name was changed"));
        html = c.get(DIR + "DeviceAttributes.jsp?" + dev);
        assertTrue(html.contains("value=\"attr-test-2\""));
        assertTrue(html.contains("<option value=\"Storage Device\" selected>"));
        assertTrue(html.contains("<option value=\"4\" selected>Blade</option>"));
        assertTrue(html.contains("value=\"ops\""));
        assertTrue(html.contains("name=\"nameLock\" checked") && html.contains("name=\"attributeLock\" checked"));
        // A name of only a space is refused.
        assertTrue(c.post(DIR + "DeviceAttributes.jsp?" + dev, "displayName", " ").contains("Enter a name for the system."));

        // sometimes with snoozeTime 15 suspends monitoring until a time the page then shows; off
        // turns it back on.
        c.post(DIR + "DeviceSuspend.jsp?" + dev, "rbSnooze", "sometimes", "snoozeTime", "15");
        assertTrue(c.get(DIR + "DeviceSuspend.jsp?" + dev).contains("Monitoring is suspended until "));
        c.post(DIR + "DeviceSuspend.jsp?" + dev, "rbSnooze", "off");
        assertTrue(c.get(DIR + "DeviceSuspend.jsp?" + dev).contains("Monitoring is on."));

        // a system identified by a system type rule is launched at the rule's address
        SNMPRule rule = new SNMPRule();
        // The rule's fields are set by index: the second is the OID response localhost itself
        // gives, so the rule matches this machine, and the last is the address to launch.
        String[] values = { "url-test-model", SnmpOidResponse.getOidResponse("1.3.6.1.2.1.1.2", "127.0.0.1", "public").getValue(),
            "1", "1.3.6.1.2.1.1.1", "", "1", "1", "1000", "1", "0", "https://localhost:2381/" };
        for (int i = 0; i < values.length; i++)
            rule.set(i, values[i]);
        rule.save(null);
        try
        {
            c.post(DIR + "manualDiscoveryAdd.jsp", "ipOrName", "name", "sysName", "localhost", "productType", "0");
        }
        finally
        {
            // The rule is deleted right after discovery, so the launcher check that follows passes
            // only if discovery kept the rule's address with the system.
            rule.delete();
        }
        html = c.get(DIR + "DeviceListUrlLauncher.jsp?deviceName=localhost");
        assertTrue(html.contains("document.location.replace(\"https://localhost:2381/\")"));
        // An unknown name gives a not-found message instead of a redirect.
        assertTrue(c.get(DIR + "DeviceListUrlLauncher.jsp?deviceName=no-such-system").contains("no-such-system was not found"));

        html = c.post(DIR + "systemLinkConfig.jsp", "systemLinkFormat", "fullDNS");
        assertTrue(html.contains("alert(\"Systems are now shown by: Full DNS name"));
        assertTrue(c.get(DIR + "systemLinkConfig.jsp").contains("getElementById('dlffullDNS').checked"));
        assertEquals("fullDNS", GlobalSettings.getProperty("device_link_format"));
        c.post(DIR + "systemLinkConfig.jsp", "systemLinkFormat", "name");

        // Choosing a favorite start page with an empty list is refused with a prompt.
        html = c.post(DIR + "homePageSettings.jsp", "hpStartPage", "favorite", "listChoice", "");
        assertTrue(html.contains("Choose a list."));
        html = c.post(DIR + "homePageSettings.jsp", "hpStartPage", "favorite", "listChoice", "queryID=2;");
        // With a list chosen the form is not shown again, which marks the save as accepted.
        assertFalse(html.contains("<form action=\"homePageSettings.jsp\""));
        // the portal now starts with that list, as the collection tree opens it
        html = c.post("/mxportal/home/MxPortalCmd.jsp", "cmd", "start", "actionId", "STARTUP_PAGE", "insidePortal", "true");
        // The start command sends the portal to list 2 in the details view.
        assertTrue(html, html.contains("collectionLUID=2&defaultView=details"));
        html = c.get(DIR + "homePageSettings.jsp");
        assertTrue(html.contains("getElementById(\"radiofavorite\")"));
        assertTrue(html.contains("preSelect(\"2\")"));
        // The list choices offered on the page include All Systems as queryID=1.
        assertTrue(html.contains("<option value=\"queryID=1;\">All Systems</option>"));
    }
}
