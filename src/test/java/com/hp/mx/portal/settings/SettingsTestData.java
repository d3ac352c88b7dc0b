/*
 * Helpers shared by the settings tests: sql runs one statement on its own connection from the
 * default database, cleanUp deletes every row those tests name, and select imitates ticking a
 * row's check box in a portal table. select counts the table's check boxes that come before the
 * cell it looks for, so the index is right only when each row has one check box ahead of its
 * cells.
 */
package com.hp.mx.portal.settings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * Rows the user and authorization tests start from, and selecting a row of a table as a click
 * on its check box does.
 */
class SettingsTestData
{
    /** Runs a statement; for one that returns a row, the first column of it as a number. */
    static int sql(String statement) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            Statement st = con.createStatement();
            // execute gives false when there is no result set, so a DELETE or INSERT yields its
            // update count.
            if (!st.execute(statement))
                return st.getUpdateCount();
            ResultSet rs = st.getResultSet();
            // -1 when a query returns no rows.
            return rs.next() ? rs.getInt(1) : -1;
        }
        finally
        {
            // The connection is closed even when the statement throws.
            con.close();
        }
    }

    /** Removes the rows the tests made. */
    static void cleanUp() throws Exception
    {
        sql("DELETE FROM authorizations WHERE UserName IN ('auth-test-user', 'auth-test-copy')");
        sql("DELETE FROM mxUsers WHERE name = 'auth-test-user'");
        sql("DELETE FROM collections WHERE Name IN ('auth-test-group', 'group-test', 'group-test-2')");
        sql("DELETE FROM devices WHERE Name IN ('auth-test-a', 'auth-test-b', 'group-test-a', 'group-test-b')");
    }

    /** Selects the row of a table (written in page, answered by url) whose cell is text. */
    static void select(PortalServer.Client c, String url, String page, String tableId, String text) throws Exception
    {
        int at = page.indexOf("<td>" + text + "</td>");
        // Fails the test with the page in the message when the text is not in any cell.
        if (at < 0)
            throw new AssertionError(text + " not in " + page);
        // Starts at -1 so the first check box before the cell gives row 0; three check boxes
        // before it give row 2.
        int row = -1;
        for (int i = page.indexOf("name=\"SEL_" + tableId + "\""); i >= 0 && i < at; i = page.indexOf("name=\"SEL_" + tableId + "\"", i + 1))
            row++;
        // The row index goes to the table's own page, which keeps the selection for the commands
        // that follow.
        c.get(url + "?MxTableSelect=true&table=" + tableId + "&rowBegin=" + row + "&selected=true");
    }
}
