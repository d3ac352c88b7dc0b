/*
 * Reads rows of storageElements into objects and turns their status codes into bundle keys and
 * icon HTML. find and findAll build the SQL. query runs it on a borrowed connection, binding the
 * element type and one key. create picks the subclass from the ElementType column and copies every
 * column into the protected fields, which the subclasses read directly. checkCollected is the
 * guard the page classes call first in their constructors.
 */
package com.hp.mx.core.persistence.util.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.hp.mx.core.persistence.dataaccess.DataAccessException;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxStatusIcon;
import com.hp.mx.portal.device.MxDeviceBean;

/**
 * A part of a system that storage data collection found (a row of storageElements).
 */
public class StorageElement
{
    /**
     * These are the codes stored in OperationalStatus; any other value shows as unknown.
     */
    public static final int STATUS_OK = 2;
    public static final int STATUS_DEGRADED = 3;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_STOPPED = 10;
    public static final int STATUS_DORMANT = 15;

    /**
     * The column order fixes the indexes that create reads, 1 for ElementId through 14 for
     * RAIDLevel, so the two must change together.
     */
    private static final String COLUMNS = "ElementId, DeviceKey, ElementType, Name, WWN, PortType, PortNumber,"
        + " OperationalStatus, FirmwareVersion, DriverVersion, DeviceNumber, BlockSize, NumberOfBlocks, RAIDLevel";

    protected int id;
    protected int deviceKey;
    protected String type;
    protected String name;
    protected String wwn;
    protected String portType;
    protected int portNumber;
    protected int status;
    protected String firmwareVersion;
    protected String driverVersion;
    protected String deviceNumber;
    protected long blockSize;
    protected long numberOfBlocks;
    protected String raidLevel;

    public String getName()
    {
        return name;
    }

    public String getWWN()
    {
        return wwn;
    }

    public String getFirmwareVersion()
    {
        // Returned HTML-encoded, so callers can put it straight into markup.
        return MxHtmlUtil.encodeHtmlEntities(firmwareVersion);
    }

    /** The key in StorageRelatedDevicePages of the element's status. */
    public String getOperationalStatusResourceKey()
    {
        switch (status)
        {
            case STATUS_OK: return "status.ok";
            case STATUS_DEGRADED: return "status.degraded";
            case STATUS_ERROR: return "status.error";
            case STATUS_STOPPED: return "status.stopped";
            case STATUS_DORMANT: return "status.dormant";
            default: return "status.unknown";
        }
    }

    /** The status icon and the given label of the status. */
    public String getStatusHTML(String label)
    {
        return getStatusHTML(status, label);
    }

    /**
     * Produces the same HTML as getStatusHTML(String).
     */
    public String getStatusIconHTML(String label)
    {
        return getStatusHTML(status, label);
    }

    static String getStatusHTML(int status, String label)
    {
        MxStatusIcon icon;
        switch (status)
        {
            case STATUS_OK: icon = MxStatusIcon.NORMAL; break;
            case STATUS_DEGRADED: icon = MxStatusIcon.MINOR; break;
            case STATUS_ERROR: icon = MxStatusIcon.CRITICAL; break;
            // Stopped and dormant share the disabled icon; these are the same two statuses that
            // InterconnectDevice counts as free.
            case STATUS_STOPPED: case STATUS_DORMANT: icon = MxStatusIcon.DISABLED; break;
            default: icon = MxStatusIcon.UNKNOWN;
        }
        // Only the label is encoded, and the alt text is empty.
        return "<img src=\"" + icon.getIconWithBorder() + "\" alt=\"\"> " + MxHtmlUtil.encodeHtmlEntities(label);
    }

    /** The elements of a type at the top of a system (parent 0) or under an element, in port order. */
    static List find(int deviceKey, int parentId, String elementType)
    {
        // A parentId of 0 means top level: the query then filters by system key and a null
        // ParentId, so 0 can never be asked for as a real parent. Otherwise the parent alone
        // selects the rows and deviceKey is unused. Either way exactly one key is bound as
        // parameter 2.
        return query("SELECT " + COLUMNS + " FROM storageElements WHERE ElementType = ? AND "
            + ((parentId == 0) ? "DeviceKey = ? AND ParentId IS NULL" : "ParentId = ?") + " ORDER BY PortNumber, ElementId",
            elementType, (parentId == 0) ? deviceKey : parentId);
    }

    /** The elements of a type of a system, whatever their parent. */
    static List findAll(int deviceKey, String elementType)
    {
        return query("SELECT " + COLUMNS + " FROM storageElements WHERE ElementType = ? AND DeviceKey = ?"
            + " ORDER BY PortNumber, ElementId", elementType, deviceKey);
    }

    private static List query(String sql, String elementType, int key)
    {
        List list = new ArrayList();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        try
        {
            Connection con = db.getConnection("StorageElement");
            try
            {
                PreparedStatement ps = con.prepareStatement(sql);
                ps.setString(1, elementType);
                // Both SQL shapes put the type placeholder first and the key second, and this
                // binding order depends on that.
                ps.setInt(2, key);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    list.add(create(rs));
                ps.close();
            }
            finally
            {
                db.releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            // As in Common, the SQLException becomes an unchecked IllegalStateException carrying
            // its toString.
            throw new IllegalStateException(e.toString());
        }
        return list;
    }

    private static StorageElement create(ResultSet rs) throws SQLException
    {
        String type = rs.getString(3);
        StorageElement e;
        // An unknown type gives a plain StorageElement, so casting it to a subclass fails.
        if ("HBA".equals(type))
            e = new HostBusAdapter();
        else if ("Controller".equals(type))
            e = new Controller();
        else if ("Port".equals(type))
            e = new FCPort();
        else if ("Volume".equals(type))
            e = new StorageVolume();
        else if ("Changer".equals(type))
            e = new ChangerDevice();
        else if ("MediaAccess".equals(type))
            e = new MediaAccessDevice();
        else
            e = new StorageElement();
        // JDBC reads SQL NULL in an int or long column as 0. A missing port number, block size or
        // block count therefore shows as 0, and a missing status becomes 0, which maps to unknown.
        e.id = rs.getInt(1);
        e.deviceKey = rs.getInt(2);
        e.type = type;
        e.name = rs.getString(4);
        e.wwn = rs.getString(5);
        e.portType = rs.getString(6);
        e.portNumber = rs.getInt(7);
        e.status = rs.getInt(8);
        e.firmwareVersion = rs.getString(9);
        e.driverVersion = rs.getString(10);
        e.deviceNumber = rs.getString(11);
        e.blockSize = rs.getLong(12);
        e.numberOfBlocks = rs.getLong(13);
        e.raidLevel = rs.getString(14);
        return e;
    }

    /** Data collection has run on the system: else there is no storage data to show. */
    static void checkCollected(int deviceKey) throws DataAccessException
    {
        try
        {
            // Only a null DataCollectionTime stops the pages; any value lets them go on. A
            // database failure is also reported as DataAccessException.
            if (MxDeviceBean.readProperty(deviceKey, "DataCollectionTime") == null)
                throw new DataAccessException("no storage data of system " + deviceKey);
        }
        catch (SQLException e)
        {
            throw new DataAccessException(e.toString());
        }
    }
}
