/*
 * Posts the global protocol form and reads it back, posts a timeout outside its range and sees the
 * saved value kept, then does the same for a new device's own protocol settings. After each test
 * the device is deleted and the global settings read when the instance was built are restored.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** The global and a system's protocol settings are saved and read back; a value out of range is refused. */
public class ProtocolSettingsTest
{
    private static final String PAGE = "/mxportal/settings/ProtocolSettings.jsp";

    /**
     * Read when the instance is built; JUnit makes one instance per test, so cleanUp restores what
     * was there before that test.
     */
    private final Properties settings = GlobalSettings.getSettings();

    @After
    public void cleanUp() throws Exception
    {
        SettingsTestData.sql("DELETE FROM devices WHERE Name = 'dps-test'");
        TestData.restoreSettings(settings);
    }

    @Test
    public void protocolSettings() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        // The global SNMP timeout is saved as 7, which both later reads check.
        String html = c.post(PAGE, "postSent", "yes", "reachableState", "tcp", "icmpTimeOut", "3", "icmpRetries", "2",
            "snmpTimeOut", "7", "snmpRetries", "4", "snmpEnabledState", "1", "snmpReadCommString1", "ps-test");
        assertTrue(html.contains("The protocol settings were saved."));
        html = c.get(PAGE);
        assertTrue(html.contains("value=\"7\""));
        assertTrue(html.contains("VALUE=\"ps-test\""));
        assertTrue(html.contains("id=\"rTcp\"  value=\"tcp\" checked"));
        // httpEnabledState was not posted, so it reads back without checked.
        assertTrue(html.contains("name=\"httpEnabledState\" value=\"1\"\n                 >"));

        // 500 lies outside 1 to 120, so the save is refused and the stored timeout stays 7.
        html = c.post(PAGE, "postSent", "yes", "icmpTimeOut", "3", "icmpRetries", "2", "snmpTimeOut", "500", "snmpRetries", "4");
        assertTrue(html.contains("SNMP timeout must be between 1 and 120"));
        assertTrue(c.get(PAGE).contains("value=\"7\""));

        // RETURNING makes sql return the new DeviceKey, which becomes devId.
        String page = "/mxportal/settings/DeviceProtocolSettings.jsp?devId="
            + SettingsTestData.sql("INSERT INTO devices (Name) VALUES ('dps-test') RETURNING DeviceKey");
        html = c.post(page, "icmpEnabledState", "on", "icmpUseValsOrDefaults", "custom", "icmpTimeOut", "9", "icmpRetries", "3",
            "snmpEnabledState", "on", "snmpUseValsOrDefaults", "custom", "snmpTimeOut", "11", "snmpRetries", "2",
            "snmpReadCommString", "dev-comm", "wbemEnabledState", "on", "wbemUseValsOrDefaults", "default");
        assertTrue(html.contains("The system's protocol settings were saved."));
        html = c.get(page);
        assertTrue(html.contains("icmpToggle     = q(\"checked\")") && html.contains("id=\"WBEM_USER0\""));
        assertTrue(html.contains("icmpTimeout    = q(\"9\")"));
        assertTrue(html.contains("snmpRdComm     = q(\"dev-comm\")"));
        // wbem was posted with default values, so its toggle reads back empty.
        assertTrue(html.contains("wbemToggle   = q(\"\")"));
        // The per-system page shows the global timeout of 7 as the SNMP default.
        assertTrue(html.contains("snmpTimeoutDef = q(\"7\")"));
        // 0 is below the lower bound of 1, so the per-system form refuses it too.
        html = c.post(page, "snmpEnabledState", "on", "snmpUseValsOrDefaults", "custom", "snmpTimeOut", "0", "snmpRetries", "2");
        assertTrue(html.contains("SNMP timeout must be between 1 and 120"));
    }
}
