/*
 * Looks up managed systems in the devices table by key, by name or DNS name, or by a filter, and
 * keeps custom field ids in customFields. Single-row lookups go through find, which binds one
 * string to every placeholder of its SQL and turns the first row into an MxNode, or gives null.
 * getFilterNodes builds its WHERE clause from the devices column names read from the database
 * metadata, and sends any other attribute to deviceProperties. Each method borrows its own
 * connection from the default database and returns it in finally. SQL errors in lookups become
 * MxException.
 */
package com.hp.mx.core.controllers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.exceptions.MxException;

/**
 * Finds the managed systems kept in the devices table.
 */
public class MxNodeController
{
    private static final MxNodeController defaultController = new MxNodeController();

    public static MxNodeController getDefaultControllerNoEx()
    {
        return defaultController;
    }

    public MxNode getNodeByKey(int deviceKey) throws MxException
    {
        try
        {
            // The key is passed as text because find binds only strings; the CAST turns it back
            // into an integer for the comparison.
            return find("SELECT DeviceKey, Name, FullDNSName FROM devices WHERE DeviceKey = CAST(? AS integer)",
                        String.valueOf(deviceKey));
        }
        catch (SQLException e)
        {
            throw new MxException(e.getMessage());
        }
    }

    /** The system of a name or DNS name (case ignored), or null. */
    public MxNode getNodeByNodeOrHostName(String name) throws MxException
    {
        try
        {
            // The same name fills both placeholders. When several systems match either column, the
            // one with the lowest DeviceKey is returned.
            return find("SELECT DeviceKey, Name, FullDNSName FROM devices WHERE lower(Name) = lower(?) "
                        + "OR lower(FullDNSName) = lower(?) ORDER BY DeviceKey", name);
        }
        catch (SQLException e)
        {
            throw new MxException(e.getMessage());
        }
    }

    private MxNode find(String sql, String value) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeController");
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            // Asks the driver how many placeholders the SQL has and gives each the same value,
            // which is why both queries need only one value.
            for (int i = 1; i <= ps.getParameterMetaData().getParameterCount(); i++)
                ps.setString(i, value);
            ResultSet rs = ps.executeQuery();
            // Only the first row is read, and no row gives null rather than an exception.
            MxNode node = rs.next() ? new MxNode(rs.getInt(1), rs.getString(2), rs.getString(3)) : null;
            ps.close();
            return node;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    public static MxNodeController getDefaultController()
    {
        return defaultController;
    }

    public MxNode getReadOnlyNodeObject(long deviceKey) throws MxException
    {
        // The long key is narrowed to int, so keys outside the int range wrap around.
        return getNodeByKey((int) deviceKey);
    }

    /** The system of a name or DNS name, or null. */
    public MxNode getNodeByHostname(String name) throws MxException
    {
        return getNodeByNodeOrHostName(name);
    }

    /** Removes a system from the devices table (what hangs on it goes with it). */
    public void deleteNode(com.hp.mx.core.daemon.MxCoreTransaction tx, MxNode node) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeController");
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM devices WHERE DeviceKey = ?");
            ps.setInt(1, node.getDeviceKey());
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /**
     * The systems that meet a filter: a list of lists of MxNameValueOperator, the conditions of an
     * inner list all met, one of the inner lists met. An attribute is a column of the devices table
     * or the name of a property of the system.
     */
    public java.util.List getFilterNodes(com.hp.mx.core.daemon.MxCoreTransaction tx, java.util.List filter) throws SQLException
    {
        java.util.Vector nodes = new java.util.Vector();
        java.util.Vector values = new java.util.Vector();
        StringBuffer where = new StringBuffer();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeController");
        try
        {
            java.util.Vector columns = new java.util.Vector();
            // Column names are lower-cased so a filter attribute can be sorted into column or
            // property. An attribute name goes into the SQL text only when it matches one of these
            // names.
            ResultSet rs = con.getMetaData().getColumns(null, null, "devices", null);
            while (rs.next())
                columns.add(rs.getString("COLUMN_NAME").toLowerCase());
            for (int g = 0; g < filter.size(); g++)
            {
                java.util.List group = (java.util.List) filter.get(g);
                // Skipping empty groups avoids an empty pair of parentheses in the clause.
                if (group.isEmpty())
                    continue;
                where.append(where.length() == 0 ? "(" : " OR (");
                for (int c = 0; c < group.size(); c++)
                {
                    com.hp.mx.core.toolmanager.filter.MxNameValueOperator op =
                        (com.hp.mx.core.toolmanager.filter.MxNameValueOperator) group.get(c);
                    String attr = op.getName().toLowerCase();
                    where.append(c == 0 ? "" : " AND ");
                    // Columns are cast to varchar because every value is bound as a string, so the
                    // comparison is done on text.
                    if (columns.contains(attr))
                        where.append("CAST(d.").append(attr).append(" AS varchar) ").append(op.getOperator().getSql()).append(" ?");
                    else
                    {
                        where.append("EXISTS (SELECT 1 FROM deviceProperties p WHERE p.DeviceKey = d.DeviceKey AND p.PropertyName = ? "
                                     + "AND p.PropertyValue ").append(op.getOperator().getSql()).append(" ?)");
                        // The property name is bound before the value, matching the order of the
                        // two placeholders just added. Property names keep their case, while
                        // column names are lower-cased.
                        values.add(op.getName());
                    }
                    values.add(op.getValue());
                }
                where.append(")");
            }
            // A filter with no groups, or only empty ones, returns no systems rather than all of
            // them.
            if (where.length() == 0)
                return nodes;
            PreparedStatement ps = con.prepareStatement("SELECT d.DeviceKey, d.Name, d.FullDNSName FROM devices d WHERE "
                                                        + where + " ORDER BY d.Name");
            // Values were collected in the order of their placeholders, so index i + 1 lines up.
            // For example, [[name, web1], [os, Linux]] in one group, with os not a column, binds
            // web1, os and Linux to parameters 1, 2 and 3.
            for (int i = 0; i < values.size(); i++)
                ps.setString(i + 1, (String) values.get(i));
            rs = ps.executeQuery();
            while (rs.next())
                nodes.add(new MxNode(rs.getInt(1), rs.getString(2), rs.getString(3)));
            ps.close();
            return nodes;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** The id of the custom field that holds an attribute of plug-ins, made on first use. */
    public String registerForCustomerValueId(String attribute) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeController");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT FieldNumber FROM customFields WHERE AttributeId = ?");
            ps.setString(1, attribute);
            ResultSet rs = ps.executeQuery();
            // On first use the attribute gets a new row and its generated number; later calls find
            // that row, so repeated calls return the same id.
            if (!rs.next())
            {
                ps.close();
                ps = con.prepareStatement("INSERT INTO customFields (AttributeId) VALUES (?) RETURNING FieldNumber");
                ps.setString(1, attribute);
                rs = ps.executeQuery();
                rs.next();
            }
            // The id is the prefix followed by the field number, so field 3 gives CustomField3.
            String id = "CustomField" + rs.getInt(1);
            ps.close();
            return id;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Names a custom field for the users of a locale. */
    public void setDisplayNameForCustomerValueId(String attribute, String displayName, java.util.Locale locale) throws SQLException
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxNodeController");
        try
        {
            // An attribute keeps one display name and one locale string (for example en_US), and a
            // later call replaces both. An attribute never registered matches no row, so nothing
            // changes.
            PreparedStatement ps = con.prepareStatement("UPDATE customFields SET DisplayName = ?, Locale = ? WHERE AttributeId = ?");
            ps.setString(1, displayName);
            ps.setString(2, locale.toString());
            ps.setString(3, attribute);
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
