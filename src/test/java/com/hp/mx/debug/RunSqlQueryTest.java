package com.hp.mx.debug;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * Issue 13 job 1: a typed SQL query and a canned one run on the database; a bad query shows the
 * database's error.
 */
public class RunSqlQueryTest
{
    @Test
    public void typedCannedAndBadQueries() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        c.logon("administrator", "admin123");
        String page = c.post("/mxdebug/dbgSqlQuery.jsp", "txtSqlQuery", "SELECT 6 * 7 AS answer");
        assertTrue(page, page.contains("<option value='devices'>") && page.contains(">42</TD>")
                   && page.contains("ROW COUNT: 1"));

        page = c.post("/mxdebug/dbgSqlQuery.jsp", "txtSqlQuery",
                      "SELECT devices.OverallStatus, devices.Name, devices.ProductType,  devices.DeviceKey FROM  devices  ORDER BY OverallStatus DESC ");
        assertTrue(page, page.contains("producttype\n(int4)") && page.contains("ROW COUNT: "));

        page = c.post("/mxdebug/dbgSqlQuery.jsp", "txtSqlQuery", "SELECT nosuchcolumn FROM devices");
        assertTrue(page, page.contains("Exception occurred") && page.contains("nosuchcolumn"));
    }
}
