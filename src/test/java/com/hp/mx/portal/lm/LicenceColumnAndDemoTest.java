package com.hp.mx.portal.lm;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * Issue 12 job 4: the licence column of the virtual machine view, licensing a system from it, and
 * the demo setup pages.
 */
public class LicenceColumnAndDemoTest
{
    @Test
    public void licenceColumnLicensesFromAFreeSeatAndDemoPagesShowTheProduct() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        con.createStatement().executeUpdate("INSERT INTO devices (Name) VALUES ('vpmhost1')");
        try
        {
            PortalServer.Client c = new PortalServer.Client();
            c.logon("administrator", "admin123");
            String page = c.get("/mxportal/VPM/column/vpmColMain.jsp?devName=vpmhost1&command=1");
            assertTrue(page, page.contains("vpmhost1") && page.contains("Not licensed."));

            con.createStatement().executeUpdate("INSERT INTO lmKeys (LicenseKey, ProductCode, ProductName, VersionCode, Seats) "
                + "VALUES ('VPMTE-00001-AAAAA-BBBBB-CCCCC', '10', 'VPM Server', '1', 1)");
            page = c.get("/mxportal/VPM/column/vpmColMain.jsp?devName=vpmhost1&command=1");
            assertTrue(page, page.contains("VPM License Status:</b></td><td>Licensed<"));

            page = c.get("/mxportal/lm/lmdemo/dm_SetupTW.jsp");
            assertTrue(page, page.contains("loadWizardNextStep"));
            page = c.get("/mxportal/lm/lmdemo/dm_ResultTW.jsp");
            assertTrue(page, page.contains("lmDemo"));
            page = c.get("/mxportal/lm/lmdemo/dm_SetupTW2.jsp");
            page = c.get("/mxportal/lm/lmdemo/dm_ResultTW.jsp");
            assertTrue(page, page.contains("VPM Server"));
        }
        finally
        {
            con.createStatement().executeUpdate("DELETE FROM lmLicensedSystems WHERE SystemName = 'vpmhost1'");
            con.createStatement().executeUpdate("DELETE FROM lmKeys WHERE ProductCode = '10'");
            con.createStatement().executeUpdate("DELETE FROM devices WHERE Name = 'vpmhost1'");
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
