/*
 * Loads one system's software list from the deviceProperties rows whose names start with
 * SOFTWARE_PREFIX. The prefix is stripped to give the software name, and the value is kept as its
 * version. find returns null instead of an empty object when nothing is recorded.
 */
package com.hp.mx.core.persistence.util.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;

import com.hp.mx.database.DatabaseManager;

/**
 * What storage data collection found on a system: its installed software, kept as the system's
 * properties named "Software:" and the software's name, valued its version.
 */
public class GenericSMIData
{
    public static final String SOFTWARE_PREFIX = "Software:";

    private LinkedHashMap software = new LinkedHashMap();

    /** The data of the system of this key; null when none was collected. */
    public static GenericSMIData find(int deviceKey) throws SQLException
    {
        GenericSMIData data = new GenericSMIData();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("GenericSMIData");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT PropertyName, PropertyValue FROM deviceProperties"
                + " WHERE DeviceKey = ? AND PropertyName LIKE ? ORDER BY PropertyName");
            ps.setInt(1, deviceKey);
            // In LIKE, _ and % act as wildcards; this prefix contains neither, so only names that
            // start with it match.
            ps.setString(2, SOFTWARE_PREFIX + "%");
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                data.software.put(rs.getString(1).substring(SOFTWARE_PREFIX.length()), rs.getString(2));
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        // An empty result gives null, so callers must check for null before calling getSoftware.
        return data.software.isEmpty() ? null : data;
    }

    /** Software name to version. */
    public LinkedHashMap getSoftware()
    {
        return software;
    }
}
