/*
 * Walks several debug pages with one administrator client: the licence manager's construction
 * list, one construction and one component, and the GUI debug page. It then runs an SNMP get-next,
 * the data collection plug-in test on a small file, and the cluster manager page, checking fixed
 * text in each returned page.
 */
package com.hp.mx.debug;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;
import com.hp.mx.utilities.MxPathProperty;

/**
 * The constructions the server runs (those of the licence manager), GUI debug, SNMP get-next through its stand-in, the data collection plug-in test
 * and the cluster manager through its stand-in.
 */
public class ConstructionGuiSnmpPluginClusterTest
{
    @Test
    public void constructionGuiSnmpPluginAndClusterPages() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        // Fetched first with its answer unused; the construction list read next must then name the
        // LicenseManager store and both its constructions.
        c.get("/mxportal/lm/lm_mkManageKeys.jsp");
        String page = c.get("/mxdebug/constructionList.jsp");
        assertTrue(page, page.contains("LicenseManager") && page.contains("Deploy keys") && page.contains("Collect keys"));
        page = c.get("/mxdebug/construction.jsp?store=LicenseManager&construction=Deploy+keys");
        // The construction's true branch must link to the detail page of the component fetched
        // next.
        assertTrue(page, page.contains("Find the key chosen") && page.contains("=>True=> <A HREF=\"constructionDetail.jsp?store=LicenseManager&construction=Deploy+keys&component=Deploy+the+key+to+the+system"));
        page = c.get("/mxdebug/constructionDetail.jsp?store=LicenseManager&construction=Deploy+keys&component=Deploy+the+key+to+the+system");
        assertTrue(page, page.contains("<h3>Deploy the key to the system</h3>"));

        page = c.get("/mxdebug/GuiDebug.jsp");
        assertTrue(page, page.contains("startSection(\"XE Frame Structure\")") && page.contains("layout.js"));

        page = c.post("/mxdebug/snmpgetNext.jsp", "sysAddress", "127.0.0.1", "comStr", "public", "oidStr", "1.3.6.1.2.1.1");
        // Get-next from the system group 1.3.6.1.2.1.1 returns its first object,
        // 1.3.6.1.2.1.1.1.0, whose text must hold the test JVM's os.name.
        assertTrue(page, page.contains("1.3.6.1.2.1.1.1.0") && page.contains(System.getProperty("os.name")));

        // The page looks the plug-in file up by name in the DATA folder; an empty definitions
        // element is enough for add.
        File file = MxPathProperty.getExpandedFilePath("DATA", "dbgplugin.xml");
        FileWriter w = new FileWriter(file);
        w.write("<definitions/>");
        w.close();
        page = c.post("/mxdebug/dbgDcPluginTest.jsp", "pluginFile", "dbgplugin.xml", "operation", "add");
        assertTrue(page, page.contains("Results for dbgplugin.xml, operation add, No problems reported."));
        page = c.post("/mxdebug/dbgDcPluginTest.jsp", "pluginFile", "dbgplugin.xml", "operation", "remove");
        assertTrue(page, page.contains("No problems reported."));
        // A second remove finds nothing installed and must report a problem.
        page = c.post("/mxdebug/dbgDcPluginTest.jsp", "pluginFile", "dbgplugin.xml", "operation", "remove");
        assertTrue(page, page.contains("Problem: dbgplugin.xml: no definitions of this file are installed"));
        file.delete();

        page = c.get("/mxdebug/cmClusManager.jsp");
        assertTrue(page, c.status == 200 && page.contains("Session Info"));
    }
}
