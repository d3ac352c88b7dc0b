/*
 * Covers the licence column for one selected system, then the licensed-tool demo wizard. A
 * one-seat key with product code 10 is inserted directly so the column can license vpmhost1 from
 * it. A second one-seat key is added later so the wizard's licensing step has a free seat for
 * vpmhost2. The saved task is then run, and its job targets must include only the licensed host.
 * Device keys come back from INSERT ... RETURNING read through a ResultSet, and the finally block
 * deletes jobs, tasks, licences, keys and devices.
 */
package com.hp.mx.portal.lm;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.taskandjob.TaskFixture;
import com.hp.mx.test.PortalServer;

/**
 * The licence column of the virtual machine view (from the menu, for the system
 * selected), licensing a system from it, and the demo setup pages with the licensing step of their
 * tool's wizard, whose job runs only on the systems licensed.
 */
public class LicenceColumnAndDemoTest
{
    @Test
    public void licenceColumnLicensesFromAFreeSeatAndDemoPagesShowTheProduct() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        // RETURNING turns the insert into a query, so executeQuery yields the new DeviceKey;
        // rs.next() must be called before getInt can read it.
        ResultSet rs = con.createStatement().executeQuery("INSERT INTO devices (Name) VALUES ('vpmhost1') RETURNING DeviceKey");
        rs.next();
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            // The table-view action selects this system, and the column page then reports on the
            // selected system.
            c.get("/ui/jsp/MxTableViewActions.jsp?selectSystem=true&devKey=" + rs.getInt(1));
            String page = c.get("/mxportal/VPM/column/vpmColMain.jsp");
            assertTrue(page, page.contains("<td>vpmhost1</td>") && page.contains("Not licensed."));

            con.createStatement().executeUpdate("INSERT INTO lmKeys (LicenseKey, ProductCode, ProductName, VersionCode, Seats) "
                + "VALUES ('VPMTE-00001-AAAAA-BBBBB-CCCCC', '10', 'VPM Server', '1', 1)");
            // command=1 with the device name licenses vpmhost1 from the one seat just inserted.
            page = c.get("/mxportal/VPM/column/vpmColMain.jsp?devName=vpmhost1&command=1");
            assertTrue(page, page.contains("VPM License Status:</b></td><td>Licensed<"));

            // The first row read is kept as host2; the cursor then rests on the second row, whose
            // key is passed straight to pick.
            rs = con.createStatement().executeQuery("INSERT INTO devices (Name) VALUES ('vpmhost2'), ('vpmhost3') RETURNING DeviceKey");
            rs.next();
            int host2 = rs.getInt(1);
            rs.next();
            String ts = TaskFixture.startTool(c, "Licensed Tool Demo");
            TaskFixture.pick(c, ts, 1, host2, rs.getInt(1));
            page = c.get("/mxportal/lm/lmdemo/dm_SetupTW.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("loadWizardNextStep"));
            page = c.get("/mxportal/lm/lm_validateLicenseTW.jsp?timeStamp=" + ts);
            // Zero seats are available because the first key's only seat went to vpmhost1 through
            // the column.
            assertTrue(page, page.contains(">vpmhost2<") && page.contains(">not licensed<") && page.contains("available:</b>\n                &nbsp;0\n"));
            // This second key adds exactly one free seat, which vpmhost2 is about to take.
            con.createStatement().executeUpdate("INSERT INTO lmKeys (LicenseKey, ProductCode, ProductName, VersionCode, Seats) "
                + "VALUES ('VPMTE-00002-AAAAA-BBBBB-CCCCC', '10', 'VPM Server', '1', 1)");
            // applylicense with n1=vpmhost2 licenses that host; the step page is then read again
            // with the same reqType.
            c.get("/mxportal/lm/lm_mkUpdateCore.jsp?reqType=applylicense&n1=vpmhost2");
            page = c.get("/mxportal/lm/lm_validateLicenseTW.jsp?reqType=applylicense&iExp=1&iRet=1");
            assertTrue(page, page.contains(">licensed<") && page.contains("Licensed Nodes: vpmhost2"));
            // A post to the step page completes the licensing step of the wizard.
            page = c.post("/mxportal/lm/lm_validateLicenseTW.jsp");
            assertTrue(page, page.contains("Licensing step complete"));
            c.get("/mxportal/taskandjob/saveTask.jsp?runNow=true&timeStamp=" + ts);
            // After the save, the redirect location ends with select= and the job id; replaceFirst
            // drops everything up to it, so ".../page.jsp?select=42" gives "42".
            page = c.get("/mxportal/taskandjob/jobTargetsTable.jsp?jobID=" + c.location.replaceFirst(".*select=", ""));
            // vpmhost3 holds no seat, so the job must leave it out.
            assertTrue(page, page.contains("vpmhost2") && !page.contains("vpmhost3"));
            page = c.get("/mxportal/lm/lmdemo/dm_ResultTW.jsp");
            assertTrue(page, page.contains("lmDemo"));
            // The second setup page is fetched only for its effect; the result page read
            // afterwards must then name the product.
            page = c.get("/mxportal/lm/lmdemo/dm_SetupTW2.jsp");
            page = c.get("/mxportal/lm/lmdemo/dm_ResultTW.jsp");
            assertTrue(page, page.contains("VPM Server"));
        }
        finally
        {
            // Jobs are found through their targets; 'vpmhost_' matches vpmhost1 to vpmhost3, one
            // character after the prefix.
            con.createStatement().executeUpdate("DELETE FROM jobs WHERE JobId IN (SELECT JobId FROM jobTargets WHERE Target LIKE 'vpmhost_')");
            con.createStatement().executeUpdate("DELETE FROM tasks WHERE Targets LIKE 'vpmhost_%'");
            con.createStatement().executeUpdate("DELETE FROM lmLicensedSystems WHERE SystemName LIKE 'vpmhost_'");
            con.createStatement().executeUpdate("DELETE FROM lmKeys WHERE ProductCode = '10'");
            con.createStatement().executeUpdate("DELETE FROM devices WHERE Name LIKE 'vpmhost_'");
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
