/*
 * Walks several settings pages as the administrator, posting each form and reading it back:
 * hardware status polling inside a started tool wizard, status change, event filtering, the mail
 * server and the modem page. Every hardware polling request carries the timeStamp returned by
 * TaskFixture.startTool, which ties it to that wizard. The global settings read when the instance
 * was built are restored after the test.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.taskandjob.TaskFixture;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** Status polling, status change, event filter, mail server and modem settings are saved and read back. */
public class StatusPollingAndNotificationSettingsTest
{
    private static final String DIR = "/mxportal/settings/";

    private final Properties settings = GlobalSettings.getSettings();

    @After
    public void cleanUp()
    {
        TestData.restoreSettings(settings);
    }

    @Test
    public void statusPollingAndNotificationSettings() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String ts = TaskFixture.startTool(c, "Hardware Status Polling");
        String html = c.get(DIR + "HWStatusPolling.jsp?timeStamp=" + ts);
        // Before any post, WBEM is the checked polling protocol.
        assertTrue(html.contains("id=\"protocolNameWBEM\" checked"));
        // With no protocol ticked the wizard stays on its current step.
        html = c.post(DIR + "HWStatusPolling.jsp", "timeStamp", ts, "radioSnmpTimeout", "custom", "snmpTimeoutTextField", "9");
        assertTrue(html.contains("loadWizardCurrentStep();"));
        // Ticking SNMP lets the same post move the wizard to its next step.
        html = c.post(DIR + "HWStatusPolling.jsp", "timeStamp", ts, "protocolNameSNMP", "on", "radioSnmpTimeout", "custom",
            "snmpTimeoutTextField", "9", "radioSnmpRetries", "default");
        assertTrue(html.contains("loadWizardNextStep();"));
        html = c.get(DIR + "HWStatusPolling.jsp?timeStamp=" + ts);
        // WBEM, checked at first, is now unchecked, and SNMP is checked with the custom timeout 9.
        assertTrue(html.contains("id=\"protocolNameWBEM\"  onClick") && html.contains("id=\"protocolNameSNMP\" checked"));
        assertTrue(html.contains("id=\"timeoutCustom\" checked") && html.contains("enabled value=9 "));

        html = c.post(DIR + "StatusChangeSettings.jsp", "postSent", "yes", "statChangeEnabledState", "true");
        assertTrue(html.contains("The status change settings were saved."));
        html = c.get(DIR + "StatusChangeSettings.jsp");
        assertTrue(html.contains("value=\"true\" onClick=\"setChecksState()\"\n                checked"));
        // statClearEnabledState was not posted, so it reads back unchecked.
        assertTrue(html.contains("name=\"statClearEnabledState\" value=\"true\"\n                 >"));

        // acceptKnownMinor is left out, so it reads back false, and the discard range is sent as a
        // single space.
        html = c.post(DIR + "ConfigEventFiltering.jsp", "reqType", "set", "acceptKnownEvents", "on",
            "acceptKnownMajor", "on", "acceptIPRange", "10.1.1.1-10.1.1.9", "discardIPRange", " ");
        assertTrue(html.contains("The event filter settings were saved."));
        html = c.get(DIR + "ConfigEventFiltering.jsp");
        assertTrue(html.contains("getElementById('acceptKnownMajor').checked = true"));
        assertTrue(html.contains("getElementById('acceptKnownMinor').checked = false"));
        assertTrue(html.contains(">10.1.1.1-10.1.1.9</TEXTAREA>"));

        html = c.post(DIR + "ConfigSMTPHost.jsp", "reqType", "set", "emailHostName", "localhost",
            "emailFromAddress", "server@example.com", "parentURL", "/mxportal/home/MxBlank.html");
        assertTrue(html.contains("The e-mail settings were saved."));
        // The sender address is kept as the EmailFromAddress global property as well as shown on
        // the page.
        assertEquals("server@example.com", GlobalSettings.getProperty("EmailFromAddress"));
        assertTrue(c.get(DIR + "ConfigSMTPHost.jsp").contains("server@example.com"));
        // A sender address with no at sign is refused.
        html = c.post(DIR + "ConfigSMTPHost.jsp", "reqType", "set", "emailHostName", "localhost", "emailFromAddress", "nobody");
        assertTrue(html.contains("Enter a valid e-mail address."));

        // the modem is set only on a Windows server
        assertTrue(c.get(DIR + "ConfigPagerModemPort.jsp").contains("only on a management server that runs Windows"));
    }
}
