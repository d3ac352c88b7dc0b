/*
 * Adds systems through the manual discovery page and checks what the database and the portal's
 * pages then contain. A single test adds localhost by name, renames it with and without locks, and
 * adds it again by address. It then checks the form's error messages, saves a hosts file and adds
 * that file's system. The two static helpers record the highest system key before the test and,
 * after it, delete only loopback systems with a higher key; the automatic discovery test uses them
 * the same way. Hosts files are removed by their md-hosts- prefix.
 */
package com.hp.mx.portal.discovery;

import static com.hp.mx.test.TestData.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** Adding a system by name, and the systems of a hosts file; it shows in the system tree; a wrong entry shows its message. */
public class ManualDiscoveryTest
{
    private static final String PAGE = "/mxportal/settings/manualDiscoveryAdd.jsp";
    private static final String HOSTS = "/mxportal/settings/manualDiscoveryHost";

    private int lastKey;

    @Before
    public void keepLastSystem() throws Exception
    {
        lastKey = lastSystemKey();
    }

    @After
    public void removeDiscovered() throws Exception
    {
        removeLoopbackSystems(lastKey);
        value("DELETE FROM discoveryHostsFiles WHERE Name LIKE ? RETURNING Name", "md-hosts-%");
    }

    /** The key of the system added last. */
    public static int lastSystemKey() throws Exception
    {
        // COALESCE returns 0 when no row matches, so the later removal covers every key.
        return Integer.parseInt(value("SELECT COALESCE(MAX(DeviceKey), 0) FROM devices WHERE Name <> ?", ""));
    }

    /** Removes the systems of this machine's loopback addresses added after the system of the given key. */
    public static void removeLoopbackSystems(int lastKey) throws Exception
    {
        // The first parameter is the key. The next three are filled with the canonical host names
        // of the first three loopback addresses, which are compared with FullDNSName.
        Object[] params = { new Integer(lastKey), null, null, null };
        for (int i = 1; i <= 3; i++)
            params[i] = InetAddress.getByName("127.0.0." + i).getCanonicalHostName();
        // Systems at or below lastKey are kept even if they have one of these names, so rows that
        // existed before the test survive.
        TestData.update("DELETE FROM devices WHERE DeviceKey > ? AND FullDNSName IN (?, ?, ?)", params);
    }

    @Test
    public void manualDiscovery() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        // Adds localhost by name with a custom SNMP timeout of 9. The type 1 and subtype 4 chosen
        // here must be stored as Server and Blade.
        String html = c.post(PAGE, "ipOrName", "name", "sysName", "localhost", "productType", "1",
            "productSubType0", "4", "productModel", "md-test-model",
            "snmpTimeoutDefaultOrCustom", "custom", "snmpTimeout", "9");
        assertTrue(html, html.contains("manualDiscoveryAdd.jsp?verbose=false&beingAdded=true"));
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // Joins the protocol settings so that one row proves both the product fields and the
            // stored timeout.
            PreparedStatement ps = con.prepareStatement("SELECT d.ProductTypeStr, d.ProductSubType, s.Value"
                + " FROM devices d JOIN deviceProtocolSettings s ON s.DeviceKey = d.DeviceKey"
                + " WHERE d.Name = 'localhost' AND d.ProductName = 'md-test-model' AND s.Name = 'snmpTimeout'");
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("Server Blade 9", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
        }
        finally
        {
            con.close();
        }
        html = c.get("/mxportal/home/MxTreeView.jsp");
        assertTrue(html.contains(">localhost<"));
        html = c.get("/ui/jsp/pingResultLoader.jsp?PageName=pingResultLoader&nodeName=localhost");
        assertTrue(html, html.contains("\"127.0.0.1\",\"md-test-model\",\"\",\"0\""));

        // renamed with its name and properties kept, the system discovered again by its address keeps them; unkept, its name goes back
        String dev = "/mxportal/settings/DeviceAttributes.jsp?devId=" + value("SELECT DeviceKey FROM devices WHERE Name = ?", "localhost");
        // With the name and attributes locked, rediscovery by address with another type and model
        // must leave one system, still renamed, with its old type and model.
        c.post(dev, "displayName", "md-renamed", "systemType", "Server", "systemSubtype0", "4", "productModel", "md-test-model",
            "nameLock", "on", "attributeLock", "on");
        c.post(PAGE, "ipOrName", "ip", "sysIp", "127.0.0.1", "productType", "2", "productModel", "md-other-model");
        assertEquals("1 md-renamed Server Blade md-test-model", value("SELECT COUNT(*) || ' ' || MAX(d.Name) || ' ' || MAX(ProductTypeStr)"
            + " || ' ' || MAX(ProductSubType) || ' ' || MAX(ProductName) FROM devices d JOIN IPAddress a ON a.DeviceKey = d.DeviceKey"
            + " WHERE IPAddress = ?", "127.0.0.1"));
        // Posted without the locks, so the next discovery by address gives the system back the
        // name localhost.
        c.post(dev, "displayName", "md-renamed", "systemType", "Server", "productModel", "md-test-model");
        c.post(PAGE, "ipOrName", "ip", "sysIp", "127.0.0.1", "productType", "1");
        assertEquals("localhost", value("SELECT Name FROM devices d JOIN IPAddress a ON a.DeviceKey = d.DeviceKey WHERE IPAddress = ?", "127.0.0.1"));

        html = c.post(PAGE, "ipOrName", "name", "sysName", "");
        assertTrue(html.contains("Enter a system name."));
        html = c.post(PAGE, "ipOrName", "name", "sysName", "no-such-host.invalid");
        assertTrue(html.contains("The system no-such-host.invalid cannot be found on the network."));

        // a hosts file: saved, selected in its list, and its systems added with the type it gives
        String file = "md-hosts-" + System.currentTimeMillis();
        c.get(HOSTS + ".jsp");
        // The file's first line sets desktop as the default type, and the second maps the third
        // loopback address to a host name. Lines end in CR LF.
        html = c.postMultipart(HOSTS + "Details.jsp?saveIt=1&newOrEdit=new&fileName=" + file, "fileName", file, "newOrEdit", "new",
            "fileContents", "##$IMXE_DEFAULT: Type = desktop\r\n127.0.0.3    md-test-host\r\n");
        assertTrue(html.contains("parent.location.href=\"manualDiscoveryHost.jsp\""));
        assertTrue(c.get(HOSTS + ".jsp").contains(">" + file + "<"));
        // Selects the file by its place in name order, given by the count of smaller names.
        c.get(HOSTS + ".jsp?table=ID_MDHOSTS_TABLE&MxTableSelect=true&selected=true&rowBegin="
            + value("SELECT COUNT(*) FROM discoveryHostsFiles WHERE Name < ?", file));
        assertTrue(c.get(HOSTS + "Details.jsp?addSystems=true").contains("manualDiscoveryHost.jsp?addSucceeded=true"));
        // Finds the added system by the canonical name of its address; it must carry the type from
        // the file's default line.
        assertEquals("Desktop", value("SELECT ProductTypeStr FROM devices WHERE FullDNSName = ?",
            InetAddress.getByName("127.0.0.3").getCanonicalHostName()));
    }
}
