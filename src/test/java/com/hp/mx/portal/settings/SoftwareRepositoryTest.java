/*
 * Adds a device named vcr-test, finds it on the repository setup page, reads the catalogue tree
 * for treeType=5, saves vcr-test as the repository by its row number and opens the setup page in a
 * fresh session to see it checked. After each test the device is deleted and the global settings
 * read when the instance was built are restored.
 */
package com.hp.mx.portal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** Choosing the software repository and reading its catalogue through the stand-in. */
public class SoftwareRepositoryTest
{
    private static final String DIR = "/mxportal/settings/";

    private final Properties settings = GlobalSettings.getSettings();

    @After
    public void cleanUp() throws Exception
    {
        SettingsTestData.sql("DELETE FROM devices WHERE Name = 'vcr-test'");
        TestData.restoreSettings(settings);
    }

    @Test
    public void softwareRepository() throws Exception
    {
        SettingsTestData.sql("INSERT INTO devices (Name) VALUES ('vcr-test')");
        // The row number is the count of device names sorting before vcr-test, so it matches only
        // if the setup page lists devices by name; two such names give row 2.
        int row = SettingsTestData.sql("SELECT COUNT(*) FROM devices WHERE Name < 'vcr-test'");
        PortalServer.Client c = PortalServer.administrator();
        String html = c.get(DIR + "VCRepositorySetup.jsp");
        assertTrue(html.contains("vcr-test"));
        html = c.get(DIR + "VCRepositoryGetCatalog.jsp?treeType=5");
        assertTrue(html.contains("> Linux</span>") && html.contains("> Management Agents for Linux</span>"));
        assertTrue(html.contains("parent.disableOKButton(false)"));
        assertTrue(c.get(DIR + "VCRepositoryCatalogFrame.jsp?treeType=5").contains("Management Agents for Linux"));

        // saveComplete(0) in the reply is the page's sign that the save went through.
        assertTrue(c.get(DIR + "VCRepositorySaveRow.jsp?iRow=" + row).contains("parent.saveComplete(0)"));
        // The choice is stored as the VCRepository.name global property.
        assertEquals("vcr-test", GlobalSettings.getProperty("VCRepository.name"));
        // the setup page opens on the saved repository
        c = PortalServer.administrator();
        assertTrue(c.get(DIR + "VCRepositorySetup.jsp").matches("(?s).* checked></td><td>vcr-test</td>.*"));
    }
}
