/*
 * Creates a report through the wizard: first its targets, then items picked in the tree, then its
 * name. It then runs the report with its rows, pie chart, SQL and two other formats, and copies,
 * edits and deletes it. It also checks that a user without rights deletes nothing. The static sql
 * and find helpers are shared with the difference report test. The fields keep the ids that the
 * @After method needs to remove every row the test made, whatever step it fails at.
 */
package com.hp.mx.portal.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.taskandjob.TaskFixture;
import com.hp.mx.test.PortalServer;

/**
 * A report made through the wizard (targets, then items in the tree), run with its rows
 * and pie chart, copied, edited and deleted; run from the tree and as a transient report,
 * and its SQL shown.
 */
public class ReportWizardRunCopyEditDeleteTest
{
    private static final String R = "/mxportal/reporting/";
    /**
     * before holds the highest collection id from before the test, so cleanup removes only 'Report
     * targets' collections newer than that.
     */
    private int a, b, coll, before;

    /**
     * Runs any statement as a query and returns the first column of the first row, or 0 if there
     * is none, so inserts and deletes end with RETURNING to produce a row; the connection is
     * released even when the statement fails.
     */
    static int sql(String statement) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            ResultSet rs = con.createStatement().executeQuery(statement);
            return rs.next() ? rs.getInt(1) : 0;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Fails with the whole page in the message when the pattern is absent; otherwise returns group
     * 1 of the first match, so each pattern needs one capturing group.
     */
    static String find(String html, String regex)
    {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(html);
        assertTrue(regex + " in " + html, m.find());
        return m.group(1);
    }

    @After
    public void removeRows() throws Exception
    {
        sql("DELETE FROM reports WHERE Name LIKE 'report-test%' RETURNING 1");
        sql("DELETE FROM mxUsers WHERE name = 'operator' RETURNING 1");
        sql("DELETE FROM devices WHERE DeviceKey IN (" + a + ", " + b + ") RETURNING 1");
        sql("DELETE FROM collections WHERE CollectionId = " + coll + " OR (CollectionId > " + before
            + " AND Name = 'Report targets') RETURNING 1");
    }

    @Test
    public void createRunCopyEditAndDeleteAReport() throws Exception
    {
        // getInt turns the NULL from MAX over an empty table into 0.
        before = sql("SELECT MAX(CollectionId) FROM collections");
        a = sql("INSERT INTO devices (Name, OverallStatus) VALUES ('report-test-a', 5) RETURNING DeviceKey");
        b = sql("INSERT INTO devices (Name, OverallStatus) VALUES ('report-test-b', 1) RETURNING DeviceKey");
        coll = sql("INSERT INTO collections (Name, Type, FolderId) VALUES ('report-test', 1, 1) RETURNING CollectionId");
        sql("INSERT INTO collectionMembers VALUES (" + coll + ", " + a + "), (" + coll + ", " + b + ") RETURNING 1");
        PortalServer.Client c = PortalServer.administrator();
        // no report chosen yet: the copy form is still drawn
        assertTrue(c.get(R + "CopyReport.jsp").contains("id=\"newReportName\""));
        c.get(R + "ManageReports.jsp");

        // the wizard: targets, then the items of the tree, then the name
        String page = c.get(R + "ReportsWizard.jsp?rFunction=new&bReportMenu=false");
        String ts = find(page, "timeStamp=(\\d+)");
        TaskFixture.pick(c, ts, coll, a, b);
        String cfg = R + "ReportsConfig.jsp?timeStamp=" + ts;
        // An empty name and item list with bNewSelection=true start a fresh selection for the
        // targets just picked.
        page = c.get(cfg + "&QueryId=0&RName=&Itms=&vO=0&rF=0&fromWizard=1&bNewSelection=true");
        assertTrue(page, page.contains("report-test-a") && page.contains("report-test-b"));
        page = c.get(R + "ReportsTreeView.jsp");
        assertTrue(page, page.contains("System Status</span>"));
        // Tree ids I1 and I2 are items and C2 is a category; selecting C2 adds 6 to 9, and
        // deselecting it brings the list back to 1,2.
        c.get(R + "ReportsTreeView.jsp?MxTreeSelection=1&selected=true&id=I1");
        page = c.get(R + "ReportsTreeView.jsp?MxTreeSelection=1&selected=true&id=I2");
        assertTrue(page, page.contains("setReportItemSelectInfo('1,2'"));
        page = c.get(R + "ReportsTreeView.jsp?MxTreeSelection=1&selected=true&id=C2");
        assertTrue(page, page.contains("setReportItemSelectInfo('1,2,6,7,8,9'"));
        c.get(R + "ReportsTreeView.jsp?MxTreeSelection=1&selected=false&id=C2");
        // A name of a single space must be refused, with either of the two messages.
        page = c.post(cfg + "&RName=%20&saveReportFlag=saveReport", "itemList", "1,2", "viewOption", "0", "reportFormat", "0");
        assertTrue(page, page.contains("Select the targets of the report.") || page.contains("not valid"));
        page = c.post(cfg + "&RName=report-test&saveReportFlag=saveReport", "itemList", "1,2", "viewOption", "0", "reportFormat", "0");
        assertTrue(page, page.contains("The report was saved."));

        // run it from the manager: its rows and its pie chart
        page = c.get(R + "ManageReports.jsp");
        // Splitting on the row checkbox name leaves the page head in piece 0, so piece i is row
        // i-1; for example, a match in rows[2] gives row 1.
        String[] rows = page.split("name=\"SEL_ID_REPORTS_TABLE\"");
        int row = -1;
        for (int i = 1; i < rows.length; i++)
            row = rows[i].contains("<td>report-test</td>") ? i - 1 : row;
        c.get(R + "ManageReports.jsp?table=ID_REPORTS_TABLE&MxTableSelect=1&selected=true&rowBegin=" + row);
        page = c.get(R + "ReportsTransient.jsp?reportsResult=y&reportFormat=0");
        // The transient page opens the run address in a new window; the captured part is relative
        // to the reporting folder.
        String run = find(page, "window.open\\(\"/mxportal/reporting/([^\"]+)\"");
        page = c.get(R + run);
        assertTrue(page, page.contains("<td>report-test-a</td><td>Critical</td>") && page.contains("<td>report-test-b</td><td>Normal</td>"));
        String chart = find(page, "src='(/servlet/DisplayChart\\?filename=[^']+)'");
        c.get(chart);
        assertEquals(200, c.status);
        // The SQL page gets the same query string as the run, everything after the '?'.
        page = c.get(R + "ReportsSQLQueries.jsp?" + run.substring(run.indexOf('?') + 1));
        assertTrue(page, page.contains("SELECT devices.Name AS \"System Name\"") && page.contains("WHERE devices.DeviceKey = ANY (?)"));
        // rF=2 gives the quoted, comma-separated form, and vO=1 below gives a heading for each
        // system.
        page = c.get(R + run.replace("rF=0", "rF=2"));
        assertTrue(page, page.contains("\"report-test-a\",\"Critical\""));
        page = c.get(R + run.replace("vO=0", "vO=1"));
        assertTrue(page, page.contains("<h2>report-test-a</h2>") && page.contains("<h2>report-test-b</h2>"));

        // copy, edit, delete
        page = c.get(R + "CopyReport.jsp?copyReport=y&ReportName=report-test%3C");
        assertTrue(page, page.contains("characters that are not allowed"));
        page = c.get(R + "CopyReport.jsp?copyReport=y&ReportName=report-test-copy");
        assertTrue(page, page.contains("The report was copied."));
        // The original and the copy must both be stored with items 1,2.
        assertEquals(2, sql("SELECT COUNT(*) FROM reports WHERE Name LIKE 'report-test%' AND ItemList = '1,2'"));
        page = c.get(R + "ReportsWizard.jsp?rFunction=edit&bReportMenu=false");
        ts = find(page, "timeStamp=(\\d+)");
        // Loads the copy into the config with items 1, vO=1 and rF=2, and the updateReport request
        // that follows saves it with ReportFormat 2.
        c.get(R + "ReportsConfig.jsp?timeStamp=" + ts + "&QueryId=0&RName=report-test-copy&Itms=1&vO=1&rF=2&fromWizard=1&bNewSelection=false");
        c.get(R + "ReportsConfig.jsp?timeStamp=" + ts + "&RName=report-test-copy&saveReportFlag=updateReport&itemList=1");
        assertEquals(1, sql("SELECT COUNT(*) FROM reports WHERE Name = 'report-test-copy' AND ItemList = '1' AND ReportFormat = 2"));
        // a user without the right to change reports deletes none
        sql("INSERT INTO mxUsers (name, privileges) VALUES ('operator', '') RETURNING 1");
        PortalServer.Client o = new PortalServer.Client();
        o.logon("operator", "operator123");
        o.get(R + "ManageReports.jsp");
        o.get(R + "ManageReports.jsp?table=ID_REPORTS_TABLE&MxTableSelect=1&selected=true&rowBegin=0");
        int reports = sql("SELECT COUNT(*) FROM reports");
        o.get(R + "ManageReports.jsp?deleteReport=y");
        // Total count unchanged after the operator's delete request means nothing was removed.
        assertEquals(reports, sql("SELECT COUNT(*) FROM reports"));
        // The administrator's delete, with the selection its session holds, must leave no row
        // named report-test-copy.
        c.get(R + "ManageReports.jsp?deleteReport=y");
        assertEquals(0, sql("SELECT COUNT(*) FROM reports WHERE Name = 'report-test-copy'"));
    }
}
