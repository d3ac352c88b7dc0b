/*
 * Checks the banner from start to end. The test writes three systems and two events straight into
 * the database and gathers the systems' keys into a collection. It then posts the customise form
 * so that both status slots and the alarm use that collection, and reads the status panel and
 * banner data pages to compare the counts they write. The cleanup after each test deletes rows by
 * name, so the test's systems must keep the banner-test- prefix and the collection its fixed name.
 */
package com.hp.mx.portal.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/** The banner shows the status counts of systems and events; customising it. */
public class BannerTest
{
    /** The count the banner data page writes into the given status element. */
    private static String count(String page, String element)
    {
        // Finds a count written as link text just before the script tests whether the element
        // exists in the parent document, and captures its digits. The element name goes into the
        // pattern as it is, so it must contain no regex characters.
        Matcher m = Pattern.compile("'> (\\d+) </a>\";\\s*if \\(parent.document.getElementById\\('" + element + "'\\)\\)")
            .matcher(page);
        // Using the element as the message makes a failed find name the slot that was missing.
        assertTrue(element, m.find());
        return m.group(1);
    }

    /** Removes the test's systems, its collection and the administrator's banner settings. */
    @After
    public void removeRows() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            con.createStatement().executeUpdate("DELETE FROM devices WHERE Name LIKE 'banner-test-%'");
            con.createStatement().executeUpdate("DELETE FROM collections WHERE Name = 'Banner test'");
            // Removing the administrator's banner settings returns the banner to its default for
            // the next test.
            con.createStatement().executeUpdate("DELETE FROM bannerSettings WHERE UserName = 'administrator'");
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    @Test
    public void banner() throws Exception
    {
        // Holds the keys that the inserts return, so the collection created below has exactly
        // these three systems as members.
        Vector members = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // Two systems get status 5 and one gets status 1. The data page must then count them
            // as 2 critical, 0 major and 1 normal.
            int[] status = { 5, 5, 1 };
            for (int i = 0; i < status.length; i++)
            {
                PreparedStatement ps = con.prepareStatement(
                    "INSERT INTO devices (Name, OverallStatus) VALUES (?, ?) RETURNING DeviceKey");
                ps.setString(1, "banner-test-" + i);
                ps.setInt(2, status[i]);
                ResultSet rs = ps.executeQuery();
                rs.next();
                members.add(new Integer(rs.getInt(1)));
            }
            // a critical event not cleared, a major one cleared
            PreparedStatement ps = con.prepareStatement("INSERT INTO notices (DeviceKey, Severity, State) VALUES (?, ?, ?)");
            // Both events belong to the first system. The statement is reused, so only severity
            // and state change for the second insert.
            ps.setInt(1, ((Integer) members.get(0)).intValue());
            ps.setInt(2, 5);
            ps.setInt(3, 0);
            ps.executeUpdate();
            ps.setInt(2, 4);
            ps.setInt(3, 2);
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        Query query = Query.create("Banner test", 1, members);
        // Each slot names its list as listID and listName, separated by a semicolon.
        String list = "listID=" + query.getId() + ";listName=Banner test";

        PortalServer.Client c = PortalServer.administrator();
        String page = c.post("/mxportal/home/MxBannerCustomize.jsp",
            "firstStatus", "checked", "firstStatusType", "1", "firstStatusList", list, "firstStatusLabel", "My systems",
            "secondStatus", "checked", "secondStatusType", "2", "secondStatusList", list, "secondStatusLabel", "My events",
            "alarm", "checked", "alarmType", "7", "alarmList", list, "alarmLabel", "Event alarm");
        assertEquals(200, c.status);
        assertTrue(page, page.contains("value=\"My systems\""));

        page = c.get("/mxportal/home/MxStatusPanel.jsp");
        assertTrue(page, page.contains("My events") && page.contains("id='firstStatusCritical'"));

        page = c.get("/mxportal/home/MxBannerData.jsp");
        assertEquals("2", count(page, "firstStatusCritical"));
        assertEquals("0", count(page, "firstStatusMajor"));
        assertEquals("1", count(page, "firstStatusNormal"));
        // Only the uncleared critical event counts for the second slot. The cleared major event
        // leaves the major count at 0.
        assertEquals("1", count(page, "secondStatusCritical"));
        assertEquals("0", count(page, "secondStatusMajor"));
        assertTrue(page, page.contains("Event alarm"));

        page = c.get("/mxportal/home/MxSearchPanel.jsp");
        assertTrue(page, page.contains("onclick=\"doBasicSearch()\""));
        page = c.get("/mxportal/home/MxLegend.jsp");
        assertTrue(page, page.contains("/mxportal/images/critical_border.gif") && page.contains("Informational"));
    }
}
