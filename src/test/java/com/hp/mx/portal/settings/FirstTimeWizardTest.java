package com.hp.mx.portal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;

/** Job 8: the first-time wizard from its introduction to its summary, and what it saves. */
public class FirstTimeWizardTest
{
    private static final String DIR = "/mxportal/settings/";

    private static String query(String sql, String value) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, value);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            con.close();
        }
    }

    @Test
    public void firstTimeWizard() throws Exception
    {
        String user = "ftw-user-" + System.currentTimeMillis();
        PortalServer.Client c = new PortalServer.Client();
        c.logon("administrator", "admin123");
        assertTrue(c.get(DIR + "ftw_Autostart.jsp").contains("ftw_Introduction.jsp"));
        c.referer = DIR + "ftw_Autostart.jsp";
        assertTrue(c.get(DIR + "ftw_Introduction.jsp").contains("This wizard sets up the management server"));
        c.referer = DIR + "ftw_Introduction.jsp";
        c.post(DIR + "ftw_Wbem.jsp");
        c.referer = DIR + "ftw_Wbem.jsp";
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
        assertTrue(c.get(DIR + "ftw_Users.jsp").contains(user));
        c.referer = DIR + "ftw_Email.jsp";
        html = c.post(DIR + "ftw_Email.jsp", "emailHostName", "localhost", "emailFromAddress", "ftw@example.com");
        assertTrue(html.contains("location.href=\"/mxportal/settings/ftw_Event.jsp\""));
        c.referer = DIR + "ftw_Event.jsp";
        html = c.post(DIR + "ftw_Summary.jsp", "sendMail", "on", "mailTo", "ops@example.com", "queryId", "2");
        assertTrue(html.contains("ftw-wbem") && html.contains("ftw-comm") && html.contains("127.0.0.1") && html.contains(user));

        html = c.post(DIR + "ftw_UpdateCore.jsp");
        assertTrue(html.contains("The settings were saved."));
        assertEquals("ftw-comm ftw-wbem false", GlobalSettings.getProperty("Protocols.snmpReadCommString1") + " "
            + GlobalSettings.getProperty("Protocols.wbemUser1") + " " + GlobalSettings.getProperty("showFtw"));
        assertEquals("ftw@example.com", GlobalSettings.getProperty("EmailFromAddress"));
        assertEquals("127.0.0.1", query("SELECT IpRange FROM discoveryTasks WHERE Name = ?", "SystemAutoDiscovery"));
        assertEquals(user, query("SELECT name FROM mxUsers WHERE name = ?", user));
        GlobalSettings.setProperty("showFtw", null);
    }
}
