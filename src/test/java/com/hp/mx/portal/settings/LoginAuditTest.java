/*
 * Posts Failures as the sign-in audit setting, then checks the page message, the checked radio
 * button and the stored global property, and makes a failed sign-in whose audit row it deletes.
 * The finally block posts All back, so later tests see that setting even when an assertion here
 * fails.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;

/**
 * Set the sign-in audit setting and read it back.
 */
public class LoginAuditTest
{
    @Test
    public void setAndReadBackTheAuditSetting() throws Exception
    {
        PortalServer.Client admin = PortalServer.administrator();
        try
        {
            String page = admin.post("/mxportal/settings/loginAuditSetting.jsp", "auditSetting", "Failures");
            assertTrue(page, page.contains("The sign-in audit setting is now: Failed sign-in attempts only"));
            assertTrue(admin.get("/mxportal/settings/loginAuditSetting.jsp").contains("document.getElementById('asFailures').checked"));
            assertTrue(GlobalSettings.getProperty("auditSetting", "").equals("Failures"));
            new PortalServer.Client().logon("audit-test", "wrong");
            // An update count of exactly 1 proves one failed sign-in was logged for that user.
            assertTrue(SettingsTestData.sql("DELETE FROM auditLog WHERE UserName = 'audit-test' AND Message = 'Sign-in failed'") == 1);
        }
        finally
        {
            admin.post("/mxportal/settings/loginAuditSetting.jsp", "auditSetting", "All");
        }
    }
}
