/*
 * Shared helpers for the storage pages. stitch runs one self-join on storageElements to find other
 * systems that hold a volume with the same WWN as one of the given system's volumes. The condition
 * passed in decides whether those other systems must be storage systems (when looking from a host)
 * or must not be (when looking from a storage system). The two public stitch methods then group
 * the rows by WWN into lists of keys. The remaining helpers load the bundle, format software rows
 * and build HTML links.
 */
package com.hp.mx.core.persistence.util.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.device.MxDeviceBean;
import com.hp.mx.portal.device.MxDeviceUtilBean;
import com.hp.mx.portal.ui.MxOptions;

/**
 * What the storage pages share: which storage systems hold the volumes that a host sees and the
 * other way round (a volume is the same on both when its WWN is), links to systems, labels.
 */
public class Common
{
    public static final String STORAGE_BUNDLE = "StorageRelatedDevicePages";

    /** The volumes of a host: the storage systems that hold each one, and its RAID level there. */
    public static class HostStitchedVolumesDescriptor
    {
        /**
         * Filled only by getStitchedVolumesForHost. A WWN appears in raidLevels only when some
         * holder reported a non-null level, and a later holder's level replaces an earlier one.
         */
        private Map stitchedVolumes = new HashMap();
        private Map raidLevels = new HashMap();

        /** Volume WWN to the List of keys (Integer) of the storage systems that hold it. */
        public Map getStitchedVolumes()
        {
            return stitchedVolumes;
        }

        /** Volume WWN to its RAID level. */
        public Map getRaidLevels()
        {
            return raidLevels;
        }
    }

    public static ResourceBundle getStorageResources(Locale locale)
    {
        return ResourceBundle.getBundle(STORAGE_BUNDLE, locale);
    }

    public static String getFirmwareVersionString(ResourceBundle resources)
    {
        return resources.getString("columnHeader.firmwareVersion");
    }

    /** The installed software of the data, one row each: label "software.format" of its name, value its version. */
    public static LinkedHashMap<String, String> getSoftwareProperties(ResourceBundle resources, GenericSMIData data)
    {
        LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
        for (Iterator it = data.getSoftware().entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            // Each software name is passed to the bundle's software.format pattern as argument
            // {0}, and its version is HTML-encoded. The LinkedHashMap keeps the order getSoftware
            // gives.
            properties.put(MessageFormat.format(resources.getString("software.format"), new Object[] { entry.getKey() }),
                           MxHtmlUtil.encodeHtmlEntities((String) entry.getValue()));
        }
        return properties;
    }

    public static HostStitchedVolumesDescriptor getStitchedVolumesForHost(int hostKey)
    {
        HostStitchedVolumesDescriptor d = new HostStitchedVolumesDescriptor();
        // The condition keeps only systems of type TYPE, so a host's volumes are matched only
        // against storage systems.
        List rows = stitch(hostKey, "d.ProductTypeStr = ?");
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.get(i);
            add(d.stitchedVolumes, row[0], row[1]);
            // Rows are sorted by WWN, then by key. For one WWN held by key 7 at "RAID5" and by key
            // 9 with a null level, the list is [7, 9] and the level stays "RAID5".
            if (row[2] != null)
                d.raidLevels.put(row[0], row[2]);
        }
        return d;
    }

    /** The volumes of a storage system: volume WWN to the List of keys (Integer) of the hosts that see it. */
    public static Map getStitchedVolumesForArray(int arrayKey)
    {
        Map volumes = new HashMap();
        // The opposite test: any system whose type is not TYPE, including one with no type, which
        // needs the IS NULL check because NULL <> ? is never true in SQL.
        List rows = stitch(arrayKey, "(d.ProductTypeStr IS NULL OR d.ProductTypeStr <> ?)");
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.get(i);
            add(volumes, row[0], row[1]);
        }
        return volumes;
    }

    /* The volumes of the system that other systems (of the condition) have too: { WWN, their key, their RAID level }. */
    private static List stitch(int key, String condition)
    {
        List rows = new ArrayList();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        try
        {
            Connection con = db.getConnection("Common");
            try
            {
                // v is a volume of the given system and o is a volume with the same WWN on another
                // system; DISTINCT drops repeated rows. The appended condition must contain
                // exactly one placeholder, because parameter 2 is always set.
                PreparedStatement ps = con.prepareStatement("SELECT DISTINCT v.WWN, o.DeviceKey, o.RAIDLevel"
                    + " FROM storageElements v, storageElements o, devices d"
                    + " WHERE v.DeviceKey = ? AND v.ElementType = 'Volume' AND o.ElementType = 'Volume' AND o.WWN = v.WWN"
                    + " AND o.DeviceKey <> v.DeviceKey AND d.DeviceKey = o.DeviceKey AND " + condition
                    + " ORDER BY v.WWN, o.DeviceKey");
                ps.setInt(1, key);
                // Both callers' conditions compare against the storage system type, so parameter 2
                // is always TYPE.
                ps.setString(2, StorageDevice.TYPE);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                    rows.add(new Object[] { rs.getString(1), new Integer(rs.getInt(2)), rs.getString(3) });
                ps.close();
            }
            finally
            {
                db.releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            // The SQLException becomes an unchecked IllegalStateException whose message is the
            // exception's toString, so callers need not declare SQLException.
            throw new IllegalStateException(e.toString());
        }
        return rows;
    }

    private static void add(Map map, Object volume, Object key)
    {
        // The first key seen for a WWN creates its list and later keys append to it, so each list
        // keeps the query's key order.
        List keys = (List) map.get(volume);
        if (keys == null)
        {
            keys = new ArrayList();
            map.put(volume, keys);
        }
        keys.add(key);
    }

    /** Links to the system pages of the systems of these keys, one a line. */
    public static String getDeviceHyperlinks(List nodeIds, MxDeviceUtilBean deviceUtilBean)
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            for (int i = 0; i < nodeIds.size(); i++)
            {
                int key = ((Integer) nodeIds.get(i)).intValue();
                String[] system = MxDeviceBean.readSystem(key);
                // A key for which readSystem returns null is skipped, and no <br> is added for it.
                if (system == null)
                    continue;
                if (sb.length() > 0)
                    sb.append("<br>");
                // A <br> goes before every link except the first. The key enters the javascript
                // call as a number, and only the name, system[0], is HTML-encoded.
                sb.append("<a href=\"javascript:mySysNameClick('" + MxOptions.URL_BASE + "/DevicePage/devicepage.jsp?nodeId=" + key
                    + "')\">" + MxHtmlUtil.encodeHtmlEntities(system[0]) + "</a>");
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        return sb.toString();
    }
}
