/*
 * Tests a system's page in the portal using systems written directly into the database. The static
 * helpers insert systems with properties, associations between systems, and storage elements, each
 * on its own pooled connection. Every key addSystem returns goes into the shared added list, which
 * the cleanup after each test deletes in one statement and then empties. The open helper repeats
 * the requests the page makes, so a test can assert on the general tab and its group contents as
 * one string. Because the helpers are package-private, other tests in the package can call them.
 */
package com.hp.mx.portal.device;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * The system page of a system, opened from the tree or the systems list.
 */
public class SystemPageTest
{
    /**
     * Keys of every system that addSystem inserted. It is static, so all helpers and tests share
     * it, and it is emptied only after the delete succeeds.
     */
    private static Vector added = new Vector();

    @After
    public void removeSystems() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SystemPageTest");
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM devices WHERE DeviceKey = ANY (?)");
            // Sends all kept keys as one integer array, so ANY matches each of them in a single
            // delete. With no keys the array is empty and nothing is deleted.
            ps.setArray(1, con.createArrayOf("integer", added.toArray()));
            ps.executeUpdate();
            added.clear();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /* Adds a system with the given properties (pairs of name and value); answers its key. */
    static int addSystem(String name, String type, String subtype, String... properties) throws Exception
    {
        // Starts the portal server first, so a test may call this helper before it opens any
        // client.
        PortalServer.start();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SystemPageTest");
        try
        {
            // Every system gets OverallStatus 4 and a product name made of its name plus " model".
            // The server page below must show the major border for this status.
            PreparedStatement ps = con.prepareStatement("INSERT INTO devices (Name, OverallStatus, ProductName, ProductTypeStr,"
                + " ProductSubType) VALUES (?, 4, ?, ?, ?) RETURNING DeviceKey");
            ps.setString(1, name);
            ps.setString(2, name + " model");
            ps.setString(3, type);
            ps.setString(4, subtype);
            ResultSet rs = ps.executeQuery();
            rs.next();
            int key = rs.getInt(1);
            // The key is recorded before the properties are written, so the cleanup removes the
            // system even if a property insert fails.
            added.add(new Integer(key));
            ps = con.prepareStatement("INSERT INTO deviceProperties (DeviceKey, PropertyName, PropertyValue) VALUES (?, ?, ?)");
            // Properties come as name and value pairs and are read two at a time. An odd count
            // reads past the end of the array and throws.
            for (int i = 0; i < properties.length; i += 2)
            {
                ps.setInt(1, key);
                ps.setString(2, properties[i]);
                ps.setString(3, properties[i + 1]);
                ps.executeUpdate();
            }
            return key;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * Inserts one association from key to associatedKey with the given type, always in slot '3',
     * on its own connection.
     */
    static void associate(int key, int associatedKey, String type) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SystemPageTest");
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO deviceAssociations (DeviceKey, AssociatedKey, AssociationType, Slot) VALUES (?, ?, ?, '3')");
            ps.setInt(1, key);
            ps.setInt(2, associatedKey);
            ps.setString(3, type);
            ps.executeUpdate();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /* Adds a part found by storage data collection; answers its id. */
    static int addElement(int key, int parent, String type, String name, String wwn, int status, long blocks, String raid)
        throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("SystemPageTest");
        try
        {
            PreparedStatement ps = con.prepareStatement("INSERT INTO storageElements (DeviceKey, ParentId, ElementType, Name,"
                + " WWN, OperationalStatus, PortType, BlockSize, NumberOfBlocks, RAIDLevel) VALUES (?, ?, ?, ?, ?, ?, 'N_Port', 512, ?, ?)"
                + " RETURNING ElementId");
            ps.setInt(1, key);
            // A parent of 0 stores NULL, which makes a top-level element. Any other value must be
            // an id returned by an earlier call. Every element gets port type N_Port and block
            // size 512.
            if (parent == 0)
                ps.setNull(2, java.sql.Types.INTEGER);
            else
                ps.setInt(2, parent);
            ps.setString(3, type);
            ps.setString(4, name);
            ps.setString(5, wwn);
            ps.setInt(6, status);
            ps.setLong(7, blocks);
            ps.setString(8, raid);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /* The general tab of a system's page, then the content of each of its first groups. */
    static String open(PortalServer.Client c, int key, int groups) throws Exception
    {
        // Fetches the system's frame page first, as a browser would, before its tabs. Its answer
        // is not kept.
        c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + key);
        String all = c.get("/mxportal/DevicePage/GenSystemPage.jsp?tab=general&nodeId=" + key);
        // Group ids run from 0 to groups minus 1. For example, open(c, server, 4) fetches groups 0
        // to 3, so its text can contain GROUP3_CONTENT.
        for (int i = 0; i < groups; i++)
            all += c.get("/mxportal/DevicePage/MxRedirect.jsp?groupId=" + i + "&nodeId=" + key);
        return all;
    }

    @Test
    public void openServerSystemPage() throws Exception
    {
        // Creates a management processor and an enclosure, both associated with the server below.
        // The general tab must show the server's properties.
        int mp = addSystem("srv1-ilo", "Management Processor", null, "IPAddress", "127.0.0.2");
        int enclosure = addSystem("enc1", "Enclosure", null);
        int server = addSystem("srv1", "Server", null, "IPAddress", "127.0.0.1", "SerialNumber", "SN-1",
                               "OSName", "Linux", "AssetNumber", "A-42");
        associate(server, mp, "ServerToManagementProcessor");
        associate(server, enclosure, "ServerToEnclosure");
        // Sets the server's preferred URL, which the links tab must list.
        com.hp.mx.core.nodemanager.NodeUrlManager.getDefaultManager().setDeviceUrl(server, "hp.preferredUrl", "https://127.0.0.1:2381/", "srv1");
        PortalServer.Client c = PortalServer.administrator();

        // the systems list links the system's name to its page
        String list = c.get("/ui/jsp/ViewDevices.jsp?queryDisplayName=All%20Systems");
        // The list links the name to a MyDrillDown call that takes the server's key.
        assertTrue(list, list.contains("javascript:MyDrillDown('DrillDownType-DeviceName', " + server + ")\">srv1</a>")
                   && list.contains("<select id=\"ID_VIEW_AS_DROP_DOWN\""));

        // a click on the system in the tree opens its page in the workspace
        c.get("/mxportal/drilldown/MxDrillDown.jsp?deviceGUID=" + server + "&drillDownType=DrillDownType-DeviceName");
        // The session remembers the drill-down, so the workspace panel fetched next must point at
        // this system's page.
        String panel = c.get("/mxportal/home/MxPortalInner.jsp?panel=1");
        assertTrue(panel, panel.contains("/mxportal/DevicePage/devicepage.jsp?nodeId=" + server));

        String page = c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + server);
        assertTrue(page, page.contains("src=\"GenSystemPage.jsp?tab=general&nodeId=" + server + "\"") && page.contains(">General<"));
        String general = open(c, server, 4);
        // Among other things, expects the major border from status 4, the properties given at
        // insert, the associated enclosure as a link, and the management processor's address as an
        // https link.
        assertTrue(general, general.contains(">srv1<") && general.contains("major_border.gif") && general.contains("SN-1")
                   && general.contains("Product Description") && general.contains("Linux") && general.contains("A-42")
                   && general.contains(">enc1</a>") && general.contains("https://127.0.0.2/") && general.contains("GROUP3_CONTENT"));
        // the hardware description set in System Properties shows in the product description
        c.post("/mxportal/settings/DeviceAttributes.jsp?devId=" + server, "displayName", "srv1", "systemType", "Server", "hwDescription", "HW-77");
        // Fetching only the first group is enough to see the new hardware description.
        assertTrue(open(c, server, 1).contains("HW-77"));
        String links = c.get("/mxportal/DevicePage/SystemPageLink.jsp?tab=links&nodeId=" + server);
        assertTrue(links, links.contains(">https://127.0.0.1:2381/</a>")
                   && links.contains("'/mxportal/settings/DeviceSuspend.jsp?devId=" + server + "')"));

        // a settings page returns to this tab, also in a session that has not opened the system's page
        c = PortalServer.administrator();
        page = c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + server + "&selection=ID_LINKS");
        assertTrue(page, page.contains("src=\"SystemPageLink.jsp?tab=links&nodeId=" + server));
        // a tab of another system, opened after this system's page, shows that other system
        c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + server);
        // The events selection must apply to the enclosure, not to the server whose page the
        // session opened just before.
        page = c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + enclosure + "&selection=events");
        assertTrue(page, page.contains("src=\"../search/EventByNodeResults.jsp?deviceKey=" + enclosure + "\""));
    }

    @Test
    public void openComplexClusterStorageAndInterconnectPages() throws Exception
    {
        int complex = addSystem("cx1", "Server", "Complex", "ComputerCabinet", "Cabinet 0", "CellCount", "8");
        int npar = addSystem("npar1", "Server", "nPartition", "ActiveCells", "2", "BootPath1", "0/0/1");
        associate(npar, complex, "PartitionToComplex");
        int cluster = addSystem("cl1", "Cluster", "Serviceguard", "Administrator", "ops team");
        int array = addSystem("array1", "Storage Device", null, "DataCollectionTime", "today", "RawCapacity", "4194304",
                              "CapacityOverhead", "1048576");
        int host = addSystem("host1", "Server", null, "DataCollectionTime", "today");
        // Builds a chain on the host: an HBA at the top, a port under it, and a volume under the
        // port. The inner call runs first, and its id becomes the port's parent.
        int hostPort = addElement(host, addElement(host, 0, "HBA", "hba0", "50:01", 2, 0, null), "Port", "p0", "50:02", 2, 0, null);
        addElement(host, hostPort, "Volume", "disk7", "60:0A", 2, 2048, null);
        int arrayPort = addElement(array, addElement(array, 0, "Controller", "ctrl A", null, 2, 0, null), "Port", "cp0", "50:0B", 2, 0, null);
        // The array's volume has the same WWN as the host's disk7, and the array and host pages
        // must each link to the other system.
        addElement(array, arrayPort, "Volume", "vol1", "60:0A", 2, 2048, "RAID 5");
        addElement(array, 0, "Changer", "robot1", null, 6, 0, null);
        int sw = addSystem("sw1", "Switch", null, "DataCollectionTime", "today");
        // Adds two switch ports, one with status 2 and one with status 10. The page must show used
        // ports, the state Stopped and port1's WWN.
        addElement(sw, 0, "Port", "port0", "20:00", 2, 0, null);
        addElement(sw, 0, "Port", "port1", "20:01", 10, 0, null);
        PortalServer.Client c = PortalServer.administrator();

        String page = open(c, complex, 3) + open(c, npar, 2);
        // The complex must count one partition, the nPartition associated with it above.
        assertTrue(page, page.contains("Cabinet 0") && page.contains("Partitions:</td><td class=\"attributeValue\" valign=\"top\">1<")
                   && page.contains("Active cells") && page.contains("0/0/1"));
        page = open(c, cluster, 3);
        assertTrue(page, page.contains("Serviceguard") && page.contains("ops team"));
        page = open(c, array, 4);
        // The raw capacity 4194304, less the overhead 1048576 and vol1's 2048 blocks of 512 bytes,
        // leaves 2097152, which matches the 2 MB the page must show.
        assertTrue(page, page.contains("Unallocated") && page.contains("2 MB") && page.contains("/servlet/DisplayChart?filename=")
                   && page.contains("ctrl A") && page.contains("host1</a>") && page.contains("RAID 5") && page.contains("robot1"));
        page = open(c, host, 6);
        assertTrue(page, page.contains("hba0") && page.contains("disk7") && page.contains("array1</a>"));
        page = open(c, sw, 3);
        assertTrue(page, page.contains("Used ports") && page.contains("Stopped") && page.contains("20:01"));
    }

    @Test
    public void missingSystemShowsError() throws Exception
    {
        // Starts the server directly, since this test adds no system and so never reaches
        // addSystem.
        PortalServer.start();
        PortalServer.Client c = PortalServer.administrator();
        // opened directly, with no drill-down before it in the session
        String page = c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=999999");
        assertTrue(page, page.contains("src=\"xmlerror.jsp?NodeErrorCode=1\""));
        String error = c.get("/mxportal/DevicePage/xmlerror.jsp?NodeErrorCode=1");
        assertTrue(error, error.contains("The system does not exist"));
        // After a drill-down to the same missing key, the page must still frame the error and not
        // a system.
        c.get("/mxportal/drilldown/MxDrillDown.jsp?deviceId=999999&drillDownType=DrillDownType-DeviceName");
        assertTrue(c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=999999").contains("src=\"xmlerror.jsp?NodeErrorCode=1\""));
    }
}
