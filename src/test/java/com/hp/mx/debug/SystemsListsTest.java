/*
 * Inserts one system with status 5, a notice, an IP address and a Rack property. It then checks
 * the pages that list and dump systems, the data collection report reached from the dump, device
 * status, node search, custom fields and banner data. It ends by deleting the system through the
 * device status page, and in finally removes rows and the report collection by name.
 */
package com.hp.mx.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * The systems list, one system's object, device status, node search, custom
 * fields and banner data, read from the systems tables.
 */
public class SystemsListsTest
{
    @Test
    public void listDumpStatusSearchAndCustomFields() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        // RETURNING hands back the generated DeviceKey, which the later rows and page parameters
        // use.
        ResultSet rs = con.createStatement().executeQuery("INSERT INTO devices (Name, OverallStatus) VALUES ('dbgsys1', 5) RETURNING DeviceKey");
        rs.next();
        int key = rs.getInt(1);
        con.createStatement().executeUpdate("INSERT INTO notices (DeviceKey, Severity, NoticeType) VALUES (" + key + ", 5, 1)");
        con.createStatement().executeUpdate("INSERT INTO IPAddress (DeviceKey, IPIndex, IPAddress) VALUES (" + key + ", 0, '127.0.0.9')");
        con.createStatement().executeUpdate("INSERT INTO deviceProperties (DeviceKey, PropertyName, PropertyValue) VALUES (" + key + ", 'Rack', 'R7')");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String page = c.get("/mxdebug/HtmlDeviceList.jsp");
            // Status 5 from the insert must show as Critical, next to the address from IPAddress.
            assertTrue(page, page.contains("<TD>dbgsys1</TD>") && page.contains("127.0.0.9") && page.contains("Critical"));

            page = c.get("/mxdebug/nodeObjectDump.jsp");
            assertTrue(page, page.contains("dbgsys1") && page.contains("127.0.0.9 [1]"));
            // its Dc Report link shows the system's data collection report
            String link = "XeHdr.jsp?PageName=DataCollectionRep&dId=" + key;
            assertTrue(page, page.contains("<a href=" + link + ">Dc Report</a>"));
            // The link goes through XeHdr, which answers with a script sending the browser to the
            // report page for this device key.
            page = c.get("/mxdebug/" + link);
            assertTrue(page, page.contains("location.replace(\"/mxportal/reporting/DataCollection.jsp?devId=" + key + "\")"));
            page = c.get("/mxportal/reporting/DataCollection.jsp?devId=" + key);
            // The report page answers with location.replace('...') in single quotes; the regex
            // keeps the target, which is fetched relative to /mxportal/reporting/ to reach the
            // report table.
            page = c.get("/mxportal/reporting/" + page.replaceFirst("(?s).*location.replace\\('([^']+)'\\).*", "$1"));
            assertTrue(page, page.contains("<td>dbgsys1</td><td>Critical</td>"));
            page = c.get("/mxdebug/nodeObjectList.jsp?devId=" + key + "&mode=MPO");
            assertTrue(page, page.contains("name=dbgsys1") && page.contains("Rack=R7"));

            page = c.get("/mxdebug/testDeviceStatus.jsp");
            assertTrue(page, page.contains("dbgsys1") && page.contains("critical_15.gif"));

            // Both attribute conditions match the inserted system, giving one node; Rack R8
            // matches none.
            page = c.get("/mxdebug/testSearchNodes.jsp?attr=Rack&attrVal=R7&attr2=Name&attrVal2=dbgsys1");
            assertTrue(page, page.contains("Found node count = 1"));
            page = c.get("/mxdebug/testSearchNodes.jsp?attr=Rack&attrVal=R8");
            assertTrue(page, page.contains("Found node count = 0"));

            page = c.post("/mxdebug/testCustomFields.jsp", "pluginAttrId", "dbg.attr", "pluginAttrLabel", "Debug Attribute");
            assertTrue(page, page.contains("dbg.attr") && page.contains("CustomField"));

            // banner data of All Systems: the critical count links to a new query holding the system
            page = c.get("/mxdebug/testBannerData.jsp?groupLuid=1");
            // Captures the viewid on the status-5 count link; the count must start with a nonzero
            // digit, so at least one system.
            Matcher m = Pattern.compile("Status count for 5 is <a href=\"/ui/jsp/XeHdr.jsp\\?PageName=viewContentsDevices&viewid=(\\d+)\"  > [1-9]").matcher(page);
            assertTrue(page, m.find() && page.contains("viewid=1\"  >Test agg query"));
            // The captured view must be a collection holding this system as a member.
            rs = con.createStatement().executeQuery("SELECT count(*) FROM collectionMembers WHERE CollectionId = " + m.group(1) + " AND MemberId = " + key);
            rs.next();
            assertTrue(rs.getInt(1) == 1);

            // delDevId deletes the system, so its row must then be gone.
            c.get("/mxdebug/testDeviceStatus.jsp?delDevId=" + key);
            rs = con.createStatement().executeQuery("SELECT count(*) FROM devices WHERE DeviceKey = " + key);
            rs.next();
            assertFalse(rs.getInt(1) == 1);
        }
        finally
        {
            con.createStatement().executeUpdate("DELETE FROM devices WHERE Name = 'dbgsys1'");
            // The report chain above creates this collection, named after the system, so it is
            // removed here.
            con.createStatement().executeUpdate("DELETE FROM collections WHERE Name = 'Data Collection Report for dbgsys1'");
            con.createStatement().executeUpdate("DELETE FROM customFields WHERE AttributeId = 'dbg.attr'");
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
