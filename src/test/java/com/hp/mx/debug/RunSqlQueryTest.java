/*
 * Posts SQL to the query page and checks the results table, a column header and the error text. It
 * then pulls every canned query out of the page's script and runs each one, expecting a row count
 * and no exception.
 */
package com.hp.mx.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * A typed SQL query and a canned one run on the database; a bad query shows the
 * database's error; each of the page's ready-made queries runs.
 */
public class RunSqlQueryTest
{
    @Test
    public void typedCannedAndBadQueries() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        String page = c.post("/mxdebug/dbgSqlQuery.jsp", "txtSqlQuery", "SELECT 6 * 7 AS answer");
        // 6 * 7 must come back as one row holding 42, and the page's table list must offer
        // devices.
        assertTrue(page, page.contains("<option value='devices'>") && page.contains(">42</TD>")
                   && page.contains("ROW COUNT: 1"));

        page = c.post("/mxdebug/dbgSqlQuery.jsp", "txtSqlQuery",
                      "SELECT devices.OverallStatus, devices.Name, devices.ProductType,  devices.DeviceKey FROM  devices  ORDER BY OverallStatus DESC ");
        // Column headers show the lower-cased name and the database type, here int4 for
        // ProductType.
        assertTrue(page, page.contains("producttype\n(int4)") && page.contains("ROW COUNT: "));

        page = c.post("/mxdebug/dbgSqlQuery.jsp", "txtSqlQuery", "SELECT nosuchcolumn FROM devices");
        assertTrue(page, page.contains("Exception occurred") && page.contains("nosuchcolumn"));

        // each of the page's ready-made queries (the variables of its script) runs
        page = c.get("/mxdebug/dbgSqlQuery.jsp");
        // Only the script between the canned-query marker and the msSqlLocks variable is read, so
        // that variable and what follows are left out.
        String script = page.substring(page.indexOf("// Define canned queries"), page.indexOf("var msSqlLocks"));
        Map queries = new LinkedHashMap();
        // Line comments are removed and the text is split at ";\n"; statements with no "name =" or
        // "name +=" are skipped.
        for (String statement : script.replaceAll("(?m)^\\s*//.*$", "").split(";\n"))
        {
            Matcher name = Pattern.compile("(\\w+) \\+?=").matcher(statement);
            Matcher text = Pattern.compile("\"([^\"]*)\"").matcher(statement);
            if (!name.find())
                continue;
            while (text.find())
                queries.put(name.group(1), (queries.containsKey(name.group(1)) ? queries.get(name.group(1)) : "") + text.group(1));
        }
        // Sixteen distinct variable names are expected; the LinkedHashMap runs them in script
        // order.
        assertEquals(16, queries.size());
        for (Iterator i = queries.values().iterator(); i.hasNext();)
        {
            page = c.post("/mxdebug/dbgSqlQuery.jsp", "txtSqlQuery", (String) i.next());
            assertTrue(page, page.contains("ROW COUNT: ") && !page.contains("Exception occurred"));
        }
    }
}
