/*
 * Turns rows of deviceAssociations into lists of ManagementRouteObject, in both directions: the
 * systems one is managed through, and the systems managed through it. Both public methods share
 * routes and differ only in whether the key is matched against DeviceKey or AssociatedKey. Each
 * call borrows a connection from the default database and returns it in finally.
 */
package com.hp.mx.core.controllers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.wmiproxymanager.ManagementPathObject;
import com.hp.mx.core.wmiproxymanager.ManagementRouteObject;
import com.hp.mx.database.DatabaseManager;

/**
 * The ways systems are managed through each other, as the associations of systems (table
 * deviceAssociations) record them: a system associated with another is managed through it.
 */
public class MpoController
{
    private static final MpoController defaultController = new MpoController();

    public static MpoController getDefaultController()
    {
        return defaultController;
    }

    /** The routes by which a system is managed. */
    public List getListofManagementPaths(MxCoreTransaction tx, MxGUID node) throws SQLException
    {
        return routes("SELECT DeviceKey, AssociatedKey, AssociationType FROM deviceAssociations WHERE DeviceKey = ?", node);
    }

    /** The routes by which other systems are managed through this one. */
    public List getListofManagementPathsManaged(MxCoreTransaction tx, MxGUID node) throws SQLException
    {
        return routes("SELECT DeviceKey, AssociatedKey, AssociationType FROM deviceAssociations WHERE AssociatedKey = ?", node);
    }

    private List routes(String sql, MxGUID node) throws SQLException
    {
        Vector list = new Vector();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MpoController");
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            // The key is narrowed to int before binding, so a key outside the int range wraps
            // around and matches a different row or none.
            ps.setInt(1, (int) node.getKey());
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                // Column 2 is the associated system, the one managed through, and it becomes the
                // path's end, labelled "access point" on every row. Column 1 becomes the route's
                // system and column 3 its association type.
                MxGUID mao = new MxGUID(rs.getLong(2));
                list.add(new ManagementRouteObject(new MxGUID(rs.getLong(1)), new ManagementPathObject(mao, "access point"),
                                                   rs.getString(3)));
            }
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return list;
    }
}
