/*
 * Checks that the global settings page escapes values on display and stores them as posted, and
 * reads the time zone page. It also checks the debug log page's round trip of a subsystem's flag
 * and level, through to a line in the debug file.
 */
package com.hp.mx.debug;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;

/**
 * Global settings, time zone info, the log file and the debug log levels.
 */
public class DebugSettingsTest
{
    @Test
    public void settingsTimeZonesLogFileAndDebugLevels() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        GlobalSettings.setProperty("Debug.test", "a<b");
        String page = c.get("/mxdebug/dbgGlobalSettings.jsp");
        // The stored "a<b" must appear escaped in the single-quoted value attribute, while the
        // posted "c&d" must be stored unescaped.
        assertTrue(page, page.contains("name='Debug.test' value='a&lt;b'"));
        c.post("/mxdebug/dbgGlobalSettings.jsp", "Debug.test", "c&d");
        assertTrue(GlobalSettings.getProperty("Debug.test", "").equals("c&d"));

        page = c.get("/mxdebug/dbgTimeZoneInfo.jsp");
        assertTrue(page, page.contains("Europe/Paris"));

        // Registers XeJsp so the debug log page has a subsystem of that name to set.
        com.hp.mx.utilities.DebugOutput.getDebugSubsystem("XeJsp");
        c.post("/mxdebug/debugLog.jsp", "File_enabled", "on", "XeJsp_enabled", "on", "XeJsp_level", "7");
        page = c.get("/mxdebug/debugLog.jsp");
        assertTrue(page, page.contains("name=\"XeJsp_enabled\" checked") && page.contains("name=\"XeJsp_level\"  value=7"));

        // Level 5 is within the posted level 7 and File is on, so the line reaches the debug file
        // in the "[XeJsp] message" form that DebugOutput.log writes.
        com.hp.mx.utilities.DebugOutput.log(com.hp.mx.utilities.DebugOutput.getDebugSubsystem("XeJsp"), 5, "written to the file");
        page = c.get("/mxdebug/dbgLogFile.jsp");
        assertTrue(page, page.contains("[XeJsp] written to the file"));
        c.post("/mxdebug/debugLog.jsp", "XeJsp_level", "0");
        GlobalSettings.setProperty("Debug.test", null);
    }
}
