/*
 * Gives one shared manager that counts and lists the rows of mxUsers through MxObject. The list is
 * ordered by name and holds users and groups alike.
 */
package com.hp.mx.core.subjects.usermanager;

import java.sql.SQLException;
import java.util.List;

import com.hp.mx.core.objectmodel.MxObject;

/**
 * The portal's users and groups (table mxUsers).
 */
public class MxUserManager
{
    private static final MxUserManager defaultManager = new MxUserManager();

    public static MxUserManager getDefaultManager()
    {
        return defaultManager;
    }

    public int getObjectCount() throws SQLException
    {
        return MxObject.count("mxUsers");
    }

    /** The objects, as MxObject. */
    public List listObjects() throws SQLException
    {
        return MxObject.list("SELECT UserId, Name FROM mxUsers ORDER BY Name");
    }
}
