/*
 * Appends one row to the auditLog table on each call, holding the current time, the user and the
 * message. A failed write never reaches the caller; it is only logged at level 1 to the
 * MxLogManager debug subsystem.
 */
package com.hp.mx.portal.log;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.utilities.DebugOutput;

/**
 * The portal's audit log: who signed in and what was changed, one numbered entry each.
 */
public class MxAuditLog
{
    public static void write(String user, String message)
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = null;
        try
        {
            con = db.getConnection("MxAuditLog");
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO auditLog (LogTime, UserName, Message) VALUES (?, ?, ?)");
            // The time is stored as epoch milliseconds, which MxAuditLogBean turns back into a
            // Date.
            ps.setLong(1, System.currentTimeMillis());
            ps.setString(2, user);
            ps.setString(3, message);
            ps.executeUpdate();
            ps.close();
        }
        catch (Exception e)
        {
            DebugOutput.log(DebugOutput.getDebugSubsystem("MxLogManager"), 1, "audit log: " + e);
        }
        finally
        {
            // The connection is handed back even when the insert fails, and an error while
            // releasing it is ignored so write still returns normally.
            try
            {
                if (con != null)
                    db.releaseConnection(con);
            }
            catch (Exception e)
            {
            }
        }
    }
}
