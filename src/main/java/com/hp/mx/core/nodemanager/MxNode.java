/*
 * Holds a system's key, name and full DNS name in memory and reads every other fact from the
 * database on each call. The private read and readList helpers take a fresh pooled connection per
 * query, bind the device key as the first parameter, and release the connection in a finally
 * block. Properties come from deviceProperties by name, so a missing property reads as null and
 * the boolean getters treat it as false. Nothing is cached: each getter sees current rows, and a
 * getter that combines several reads runs several queries.
 */
package com.hp.mx.core.nodemanager;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * A managed system, as kept in the devices table.
 */
public class MxNode
{
    /**
     * Key of the system in devices and every related table; every query here filters on it.
     */
    private final int deviceKey;
    private final String name;
    private final String fullDNSName;

    public MxNode(int deviceKey, String name, String fullDNSName)
    {
        this.deviceKey = deviceKey;
        this.name = name;
        this.fullDNSName = fullDNSName;
    }

    public int getDeviceKey()
    {
        return deviceKey;
    }

    /** The name to put in a link to the system: its full DNS name where known, else its name. */
    public String getNameForLink()
    {
        // An empty DNS name counts as unknown, the same as null.
        return (fullDNSName == null || fullDNSName.length() == 0) ? name : fullDNSName;
    }

    /** The system's name as links show it (global setting device_link_format: name, fullDNS or ip). */
    public String getDeviceLinkName() throws java.sql.SQLException
    {
        // Read on every call; any value other than fullDNS or ip, including the default "name",
        // gives the plain name.
        String format = com.hp.mx.database.GlobalSettings.getProperty("device_link_format", "name");
        if (format.equals("fullDNS"))
            return getNameForLink();
        if (format.equals("ip"))
            return getWorkingAddress();
        return name;
    }

    public com.hp.mx.core.objectmodel.MxGUID getGUID()
    {
        return new com.hp.mx.core.objectmodel.MxGUID(deviceKey);
    }

    /** The name by which the system is known for good. */
    public String getDurableName()
    {
        return name;
    }

    public String getNameString()
    {
        return name;
    }

    public String getDeviceName()
    {
        return name;
    }

    /** Whether the system is gone from the devices table. */
    public boolean isDeviceDeleted() throws java.sql.SQLException
    {
        // Checks only that the devices row exists; passing null makes read bind just the key.
        return read("SELECT Name FROM devices WHERE DeviceKey = ?", null) == null;
    }

    /** The address to reach the system by: its IP address where known, else its DNS name or name. */
    public String getWorkingAddress() throws java.sql.SQLException
    {
        // Order: the IPAddress property, then the first row of the IPAddress table, then
        // getNameForLink; the list is queried twice when it is not empty.
        String address = getProperty("IPAddress");
        if (address == null && !getIPAddressList().isEmpty())
            address = (String) getIPAddressList().get(0);
        return (address != null) ? address : getNameForLink();
    }

    public String getSerialNumber() throws java.sql.SQLException
    {
        return getProperty("SerialNumber");
    }

    /** The system's operating system, "" when not known. */
    public String getOSNameStr() throws java.sql.SQLException
    {
        String os = getProperty("OSName");
        return os == null ? "" : os;
    }

    /** The system's type, e.g. Server. */
    public String getDeviceType() throws java.sql.SQLException
    {
        return read("SELECT ProductTypeStr FROM devices WHERE DeviceKey = ?", null);
    }

    private String getProperty(String propertyName) throws java.sql.SQLException
    {
        // Null both when there is no row and when the stored value is SQL NULL.
        return read("SELECT PropertyValue FROM deviceProperties WHERE DeviceKey = ? AND PropertyName = ?", propertyName);
    }

    /**
     * Binds the key as parameter 1 and, when propertyName is not null, the name as parameter 2, so
     * the SQL must have exactly that many markers; only the first row's first column is returned.
     */
    private String read(String sql, String propertyName) throws java.sql.SQLException
    {
        com.hp.mx.database.DatabaseManager db = com.hp.mx.database.DatabaseManager.getDefaultDatabase();
        java.sql.Connection con = db.getConnection("MxNode");
        try
        {
            java.sql.PreparedStatement ps = con.prepareStatement(sql);
            ps.setInt(1, deviceKey);
            if (propertyName != null)
                ps.setString(2, propertyName);
            java.sql.ResultSet rs = ps.executeQuery();
            String value = rs.next() ? rs.getString(1) : null;
            ps.close();
            return value;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** The system's model: its product name. */
    public String getModel() throws java.sql.SQLException
    {
        return read("SELECT ProductName FROM devices WHERE DeviceKey = ?", null);
    }

    /** The SNMP retries for the system: its own setting, else the global one. */
    public int getSnmpRetry() throws java.sql.SQLException
    {
        String value = read("SELECT Value FROM deviceProtocolSettings WHERE DeviceKey = ? AND Name = ?", "snmpRetries");
        // The system's own row wins, and the default is read only when it is missing; either text
        // must be a decimal integer or parseInt throws NumberFormatException.
        return Integer.parseInt(value != null ? value : com.hp.mx.portal.settings.ProtocolSettingsBean.getDefault("snmpRetries"));
    }

    /** The SNMP time-out in seconds for the system: its own setting, else the global one. */
    public int getSnmpTimeOut() throws java.sql.SQLException
    {
        String value = read("SELECT Value FROM deviceProtocolSettings WHERE DeviceKey = ? AND Name = ?", "snmpTimeout");
        // The system's row is looked up under snmpTimeout and the default under snmpTimeOut;
        // either text must parse as an integer.
        return Integer.parseInt(value != null ? value : com.hp.mx.portal.settings.ProtocolSettingsBean.getDefault("snmpTimeOut"));
    }

    /** The system's IP addresses (String), in order. */
    public java.util.List getIPAddressList() throws java.sql.SQLException
    {
        // Ordered by IPIndex, so element 0 is the address getWorkingAddress falls back on.
        return readList("SELECT IPAddress FROM IPAddress WHERE DeviceKey = ? ORDER BY IPIndex");
    }

    /** The system's IPX addresses (String), in order. */
    public java.util.List getIPXAddressList() throws java.sql.SQLException
    {
        return readList("SELECT IPXAddress FROM IPXAddress WHERE DeviceKey = ? ORDER BY IPXIndex");
    }

    private java.util.List readList(String sql) throws java.sql.SQLException
    {
        // Empty when the system has no rows; a SQL NULL value is added as null.
        java.util.Vector values = new java.util.Vector();
        com.hp.mx.database.DatabaseManager db = com.hp.mx.database.DatabaseManager.getDefaultDatabase();
        java.sql.Connection con = db.getConnection("MxNode");
        try
        {
            java.sql.PreparedStatement ps = con.prepareStatement(sql);
            ps.setInt(1, deviceKey);
            java.sql.ResultSet rs = ps.executeQuery();
            while (rs.next())
                values.add(rs.getString(1));
            ps.close();
            return values;
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    public String getName()
    {
        return name;
    }

    public Object clone()
    {
        // Builds a new object from the three fields without calling Object.clone, so the class
        // needs no Cloneable.
        return new MxNode(deviceKey, name, fullDNSName);
    }

    public int getIPAddressCount() throws java.sql.SQLException
    {
        // Each count runs the whole list query.
        return getIPAddressList().size();
    }

    public int getIPXAddressCount() throws java.sql.SQLException
    {
        return getIPXAddressList().size();
    }

    /** Whether the system's own pages take the user's sign-on (property SSOSupport). */
    public boolean getSsoSupport() throws java.sql.SQLException
    {
        // Only the text "true", in any case, counts; a missing property or any other text gives
        // false.
        return "true".equalsIgnoreCase(getProperty("SSOSupport"));
    }

    /** Whether the system takes the server's tools over its trust relationship (property STESupport). */
    public boolean getSteSupport() throws java.sql.SQLException
    {
        return "true".equalsIgnoreCase(getProperty("STESupport"));
    }

    public boolean getSslEnabled() throws java.sql.SQLException
    {
        return "true".equalsIgnoreCase(getProperty("SSLEnabled"));
    }

    /** Whether the system trusts the server (property Trusted). */
    public boolean getTrustStatus() throws java.sql.SQLException
    {
        return "true".equalsIgnoreCase(getProperty("Trusted"));
    }

    /** All that is known of the system, for the debug pages. */
    public String getDebugString() throws java.sql.SQLException
    {
        // Name, DNS name and type are HTML-encoded because the text goes into a page; the type is
        // read on its own connection before the property query opens another.
        StringBuffer text = new StringBuffer("MxNode key=" + deviceKey + " name=" + MxHtmlUtil.encodeHtmlEntities(name) + " dns=" + MxHtmlUtil.encodeHtmlEntities(fullDNSName)
                                             + " type=" + MxHtmlUtil.encodeHtmlEntities(getDeviceType()) + "<br>");
        com.hp.mx.database.DatabaseManager db = com.hp.mx.database.DatabaseManager.getDefaultDatabase();
        java.sql.Connection con = db.getConnection("MxNode");
        try
        {
            // Sorted by property name so the dump has the same order on every call.
            java.sql.PreparedStatement ps = con.prepareStatement(
                "SELECT PropertyName, PropertyValue FROM deviceProperties WHERE DeviceKey = ? ORDER BY PropertyName");
            ps.setInt(1, deviceKey);
            java.sql.ResultSet rs = ps.executeQuery();
            while (rs.next())
                text.append(MxHtmlUtil.encodeHtmlEntities(rs.getString(1))).append('=').append(MxHtmlUtil.encodeHtmlEntities(rs.getString(2))).append("<br>");
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        return text.toString();
    }
}
