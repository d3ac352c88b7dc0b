/*
 * Seeds two systems and one two-seat key straight into the database, then selects that key in the
 * manage-keys table. It creates portal jobs for deploying and collecting and reads their result
 * pages. The results loader is called once per node and must emit a JavaScript addRow call for
 * that node and key. One connection stays open for the whole test, and the finally block uses it
 * to delete the seeded rows.
 */
package com.hp.mx.portal.lm;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portaljob.MxPortalJobManager;
import com.hp.mx.test.PortalServer;

/**
 * A key copied to two systems and collected from one of them, each target shown by
 * the results pages.
 */
public class DeployAndCollectKeysTest
{
    private static final String KEY = "DEPLO-00001-AAAAA-BBBBB-CCCCC";

    @Test
    public void deploysToEachTargetAndCollectsBack() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        // Both names start with dephost, so the cleanup removes them with a single LIKE.
        con.createStatement().executeUpdate("INSERT INTO devices (Name) VALUES ('dephost1'), ('dephost2')");
        con.createStatement().executeUpdate("INSERT INTO lmKeys (LicenseKey, ProductCode, ProductName, VersionCode, Seats) "
            + "VALUES ('" + KEY + "', '88', 'Deploy Pack', '1', 2)");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            // The plain manage page is fetched before the select request, as a browser would; the
            // select then marks the row at rowBegin=0.
            c.get("/mxportal/lm/lm_mkManageKeys.jsp");
            c.get("/mxportal/lm/lm_mkManageKeys.jsp?table=ID_MK_TABLE&MxTableSelect=1&rowBegin=0&selected=true");
            c.get("/mxportal/lm/lm_mkViewKeys.jsp");

            // The job gets the administrator as owner and both hosts as targets, in one
            // comma-separated string.
            String job = MxPortalJobManager.createJob("administrator", "dephost1,dephost2");
            String page = c.get("/mxportal/lm/lm_getDeployResult.jsp?job=" + job);
            assertTrue(page, page.contains("dephost1") && page.contains("dephost2") && page.contains("lm_deployResultLoader.jsp"));
            for (int i = 1; i <= 2; i++)
            {
                page = c.get("/mxportal/lm/lm_deployResultLoader.jsp?nodeName=dephost" + i);
                // The expected call has an empty fourth argument between the product name and the
                // status message.
                assertTrue(page, page.contains("addRow( \"dephost" + i + "\",\"" + KEY + "\",\"Deploy Pack\",\"\",\"Key deployed successfully.\")"));
            }

            job = MxPortalJobManager.createJob("administrator", "dephost2");
            page = c.get("/mxportal/lm/lm_getCollectResult.jsp?job=" + job);
            assertTrue(page, page.contains("dephost2") && page.contains("lm_collectResultLoader.jsp"));
            page = c.get("/mxportal/lm/lm_collectResultLoader.jsp?nodeName=dephost2");
            // The key is still in lmKeys when it is collected back, so the loader must report it
            // as a duplicate key.
            assertTrue(page, page.contains("\"dephost2\",\"" + KEY + "\",\"Deploy Pack\"") && page.contains("duplicate key"));
        }
        finally
        {
            // Keys are removed by product code, which the seeded row alone uses here.
            con.createStatement().executeUpdate("DELETE FROM lmKeys WHERE ProductCode = '88'");
            con.createStatement().executeUpdate("DELETE FROM devices WHERE Name LIKE 'dephost%'");
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
