/*
 * Inserts a five-seat key and one licensed system for product code 77. It then checks that the
 * manage-keys list shows the key with its seat count and licensed count. Selecting the first row
 * and opening the view page must list the licensed system. One connection stays open until the
 * finally block removes the rows.
 */
package com.hp.mx.portal.lm;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * The key list with its licensed counts, and the systems licensed with a key.
 */
public class ViewAndManageKeysTest
{
    @Test
    public void listsKeysCountsAndLicensedSystems() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        con.createStatement().executeUpdate("INSERT INTO lmKeys (LicenseKey, ProductCode, ProductName, VersionCode, ProductVersion, Seats) "
            + "VALUES ('VIEWT-00001-AAAAA-BBBBB-CCCCC', '77', 'Test Pack', '1', '1.0', 5)");
        con.createStatement().executeUpdate("INSERT INTO lmLicensedSystems (SystemName, ProductCode, VersionCode) VALUES ('viewhost1', '77', '1')");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String page = c.get("/mxportal/lm/lm_mkManageKeys.jsp");
            assertTrue(page, page.contains("VIEWT-00001-AAAAA-BBBBB-CCCCC") && page.contains("Test Pack"));
            int row = page.indexOf("VIEWT-00001");
            // The match starts at the key's row; (?s) lets . cross line breaks, and the lazy
            // pattern needs a >5< cell followed later by >1<, which are the five seats and the one
            // system in lmLicensedSystems.
            assertTrue(page, page.substring(row).matches("(?s).*?>5<.*?>1<.*"));

            // rowBegin=0 marks the first row of the table as selected for the view page.
            c.get("/mxportal/lm/lm_mkManageKeys.jsp?table=ID_MK_TABLE&MxTableSelect=1&rowBegin=0&selected=true");
            page = c.get("/mxportal/lm/lm_mkViewKeys.jsp");
            assertTrue(page, page.contains("viewhost1"));
        }
        finally
        {
            // Licensed systems are deleted before the keys they refer to.
            con.createStatement().executeUpdate("DELETE FROM lmLicensedSystems WHERE ProductCode = '77'");
            con.createStatement().executeUpdate("DELETE FROM lmKeys WHERE ProductCode = '77'");
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
