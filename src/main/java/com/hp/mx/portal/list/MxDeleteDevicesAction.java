/*
 * Deletes, one at a time, the systems whose keys are in the session's selection bean, running one
 * prepared statement on one connection for all of them. initialize must be called first to set the
 * login bean. Each key yields a DeletedDeviceInfo that tells whether its delete ran or failed.
 */
package com.hp.mx.portal.list;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import com.hp.mx.core.nodemanager.DeletedDeviceInfo;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Deletes the systems selected in the session, with their events.
 */
public class MxDeleteDevicesAction
{
    private MxLoginBean loginBean;

    public void initialize(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    /** Deletes the selected systems and tells, for each, what became of it. */
    public List deleteListOfNodes() throws SQLException
    {
        Vector result = new Vector();
        Vector keys = loginBean.getSelectionBean().getNodeKeys();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxDeleteDevicesAction");
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM devices WHERE DeviceKey = ?");
            for (int i = 0; i < keys.size(); i++)
            {
                int key = ((Integer) keys.get(i)).intValue();
                int state = DeletedDeviceInfo.DELETED;
                try
                {
                    ps.setInt(1, key);
                    ps.executeUpdate();
                    // A key leaves the selection only after its delete succeeded, so systems that
                    // failed stay selected.
                    loginBean.getSelectionBean().removeNodeByKey(key);
                }
                catch (SQLException e)
                {
                    // A failure for one key is recorded in its result, and the loop goes on with
                    // the next key.
                    state = DeletedDeviceInfo.GENERAL_ERROR;
                }
                result.add(new DeletedDeviceInfo(key, state));
            }
        }
        finally
        {
            db.releaseConnection(con);
        }
        return result;
    }
}
