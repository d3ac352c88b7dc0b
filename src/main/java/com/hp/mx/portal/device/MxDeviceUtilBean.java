/*
 * Fills the label-to-value maps that the system page turns into tables. addValue is the gate each
 * row passes through, dropping unknown values, and the proxy list is built as a single row of HTML
 * from a join of ties and systems.
 */
package com.hp.mx.portal.device;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;

/**
 * Helpers of the groups of the system page.
 */
public class MxDeviceUtilBean
{
    /** Adds a row of the group's table; a value that is not known adds none. */
    public void addValue(Map map, String label, Object value)
    {
        // Empty text is dropped as well as null; the value itself is stored as given, not
        // converted to a string.
        if (value != null && value.toString().length() > 0)
            map.put(label, value);
    }

    /** Adds a row for each system through which this one is managed. */
    public void populateManagementProxyLinks(Map map, MxNode node, MxResourceBean bundle) throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxDeviceUtilBean");
        try
        {
            // Names of the systems this one is tied to by SystemToManagementProxy, sorted by name.
            PreparedStatement ps = con.prepareStatement("SELECT d.Name FROM deviceAssociations a, devices d"
                + " WHERE a.DeviceKey = ? AND a.AssociationType = ? AND d.DeviceKey = a.AssociatedKey ORDER BY d.Name");
            ps.setInt(1, node.getDeviceKey());
            ps.setString(2, MxDeviceBean.PROXY_ASSOCIATION);
            ResultSet rs = ps.executeQuery();
            StringBuffer names = new StringBuffer();
            while (rs.next())
            {
                // Names are HTML-encoded one by one and joined by <br>: proxies named b and a give
                // "a<br>b". With no proxies the text stays "", which addValue drops, so no row
                // appears.
                if (names.length() > 0)
                    names.append("<br>");
                names.append(MxHtmlUtil.encodeHtmlEntities(rs.getString(1)));
            }
            ps.close();
            addValue(map, bundle.getString("MANAGEMENT_PROXY"), names.toString());
        }
        finally
        {
            db.releaseConnection(con);
        }
    }
}
