/*
 * Seeds devices and a collection directly, takes data-collection snapshots through
 * DataCollection.jsp, then walks the difference-report wizard through targets, snapshots and
 * categories to the report text file. Fields a and b carry the device keys from a test into the
 * @After method. That method deletes the devices and the collections, including the per-system
 * report collections that the data collection pages create. The first test compares two systems,
 * and the second compares two snapshots of one system taken before and after a status change. Its
 * SQL and regex helpers come from ReportWizardRunCopyEditDeleteTest.
 */
package com.hp.mx.portal.reporting;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.portal.taskandjob.TaskFixture;
import com.hp.mx.test.PortalServer;

/**
 * Data collected from two systems, then the difference report of their snapshots.
 */
public class DataCollectionDifferenceReportTest
{
    private static final String R = "/mxportal/reporting/";
    /**
     * JUnit makes a new instance for each test, so in the one-system test b stays 0 and the
     * cleanup lists key 0.
     */
    private int a, b;

    @After
    public void removeRows() throws Exception
    {
        ReportWizardRunCopyEditDeleteTest.sql("DELETE FROM devices WHERE DeviceKey IN (" + a + ", " + b + ") RETURNING 1");
        // Besides the seeded collection, this removes the collections named after each system's
        // data collection report.
        ReportWizardRunCopyEditDeleteTest.sql("DELETE FROM collections WHERE Name IN ('diff-test', 'Data Collection Report for diff-test-a', 'Data Collection Report for diff-test-b') RETURNING 1");
    }

    @Test
    public void collectDataFromTwoSystemsAndShowTheDifferenceReport() throws Exception
    {
        a = ReportWizardRunCopyEditDeleteTest.sql(
            "INSERT INTO devices (Name, OverallStatus, ProductName) VALUES ('diff-test-a', 5, 'Server X') RETURNING DeviceKey");
        b = ReportWizardRunCopyEditDeleteTest.sql(
            "INSERT INTO devices (Name, OverallStatus, ProductName) VALUES ('diff-test-b', 1, 'Server X') RETURNING DeviceKey");
        int coll = ReportWizardRunCopyEditDeleteTest.sql(
            "INSERT INTO collections (Name, Type, FolderId) VALUES ('diff-test', 1, 1) RETURNING CollectionId");
        // No column list is given, so each pair is taken as collection id, then device key, by
        // position.
        ReportWizardRunCopyEditDeleteTest.sql("INSERT INTO collectionMembers VALUES (" + coll + ", " + a + "), (" + coll + ", " + b + ") RETURNING 1");
        PortalServer.Client c = PortalServer.administrator();

        String page = c.get(R + "DataCollection.jsp?devId=" + a);
        // The page forwards by script to the results page; the report title in t is URL-encoded,
        // with + for each space.
        assertTrue(page, page.contains("location.replace('ReportsResult.jsp?t=Data+Collection+Report+for+diff-test-a"));
        // The captured address is relative to the reporting folder, so it is prefixed with R
        // before it is fetched.
        page = c.get(R + ReportWizardRunCopyEditDeleteTest.find(page, "location.replace\\('([^']+)'\\)"));
        assertTrue(page, page.contains("<td>diff-test-a</td><td>Critical</td>"));
        c.get(R + "DataCollection.jsp?devId=" + b);

        page = c.get(R + "selectTargets.jsp");
        String ts = ReportWizardRunCopyEditDeleteTest.find(page, "timeStamp=(\\d+)");
        c.get("/mxportal/taskandjob/targetSelection.jsp?max-targets=4&listType=systemLists&timeStamp=" + ts);
        TaskFixture.pick(c, ts, coll, a, b);
        page = c.get(R + "selectSnapshots.jsp?timeStamp=" + ts);
        // Each snapshot select is named "diff" plus the system name, giving "diffdiff-test-a"; its
        // first option value is the snapshot id.
        String snapA = ReportWizardRunCopyEditDeleteTest.find(page, "name='diffdiff-test-a'><option value='(\\d+)'");
        String snapB = ReportWizardRunCopyEditDeleteTest.find(page, "name='diffdiff-test-b'><option value='(\\d+)'");
        // The chosen snapshot ids go back as request parameters named like their selects.
        page = c.get(R + "selectCategories.jsp?fromSelectSnapshots=1&timeStamp=" + ts + "&diffdiff-test-a=" + snapA
                     + "&diffdiff-test-b=" + snapB);
        assertTrue(page, page.contains("The properties of the system") && page.contains("<td>diff-test-b</td>"));
        // Marks the first row of the category table as selected so that the report has categories
        // to compare.
        c.get(R + "selectCategories.jsp?table=diffCategorySelection&MxTableSelect=1&selected=true&rowBegin=0");
        page = c.get(R + "displayDiffReport.jsp?timeStamp=" + ts);
        // The report link is relative, "../reports/<n>/report.txt", in either kind of quote; the
        // group keeps the path under /mxportal/.
        String report = ReportWizardRunCopyEditDeleteTest.find(page, "href=['\"]\\.\\./(reports/\\d+/report.txt)");
        page = c.get("/mxportal/" + report);
        // The status differs (5 against 1), while both systems have product name 'Server X', so
        // that property must not appear among the differences.
        assertTrue(page, page.contains("baseline diff-test-a") && page.contains("overallstatus: 5 | 1")
                   && page.contains("name: diff-test-a | diff-test-b") && !page.contains("productname"));
    }

    @Test
    public void compareTwoCollectionsOfOneSystem() throws Exception
    {
        a = ReportWizardRunCopyEditDeleteTest.sql(
            "INSERT INTO devices (Name, OverallStatus) VALUES ('diff-test-a', 5) RETURNING DeviceKey");
        int coll = ReportWizardRunCopyEditDeleteTest.sql(
            "INSERT INTO collections (Name, Type, FolderId) VALUES ('diff-test', 1, 1) RETURNING CollectionId");
        ReportWizardRunCopyEditDeleteTest.sql("INSERT INTO collectionMembers VALUES (" + coll + ", " + a + ") RETURNING 1");
        PortalServer.Client c = PortalServer.administrator();
        c.get(R + "DataCollection.jsp?devId=" + a);
        // The status changes between the two collections, so the two snapshots differ in one
        // property.
        ReportWizardRunCopyEditDeleteTest.sql("UPDATE devices SET OverallStatus = 1 WHERE DeviceKey = " + a + " RETURNING 1");
        c.get(R + "DataCollection.jsp?devId=" + a);

        String ts = ReportWizardRunCopyEditDeleteTest.find(c.get(R + "selectTargets.jsp"), "timeStamp=(\\d+)");
        c.get("/mxportal/taskandjob/targetSelection.jsp?max-targets=4&listType=systemLists&timeStamp=" + ts);
        TaskFixture.pick(c, ts, coll, a);
        // one system: two of its snapshots are picked in the table
        String page = c.get(R + "selectSnapshots.jsp?timeStamp=" + ts);
        assertTrue(page, page.contains("id=\"singleSnapshots\""));
        // Selects rows 0 to 1 of the single-system table, which are the two snapshots just taken.
        c.post(R + "selectSnapshots.jsp", "MxTableSelect", "true", "table", "singleSnapshots", "rowBegin", "0", "selected", "true",
               "rowEnd", "1");
        page = c.get(R + "selectCategories.jsp?fromSelectSnapshots=1&timeStamp=" + ts);
        // Three pieces from the split means the system's name cell occurs twice, once for each
        // chosen snapshot.
        assertTrue(page, page.split("<td>diff-test-a</td>").length == 3);
        c.get(R + "selectCategories.jsp?table=diffCategorySelection&MxTableSelect=1&selected=true&rowBegin=0");
        page = c.get(R + "displayDiffReport.jsp?timeStamp=" + ts);
        page = c.get("/mxportal/" + ReportWizardRunCopyEditDeleteTest.find(page, "href=['\"]\\.\\./(reports/\\d+/report.txt)"));
        // The values read 1 | 5, the later status first and the status from the first snapshot
        // second.
        assertTrue(page, page.contains("baseline diff-test-a") && page.contains("overallstatus: 1 | 5"));
    }
}
