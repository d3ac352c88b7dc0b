/*
 * Creates, reads, updates and deletes events in the notices table and looks up event types in
 * noticeType, each call on its own borrowed connection that is closed and returned in finally. SQL
 * failures are rewrapped into the event exceptions callers expect. The close and release helpers
 * swallow their own errors, so they cannot replace the exception already in flight. createAlert
 * inserts a row, then reads it back through getAlert to give ActionOnEventsRunner a full object.
 * statusChanged is the static entry point for status changes: it checks global settings, may clear
 * older type 1 events, and creates a new one.
 */
package com.hp.mx.core.controllers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.alertmanager.AlertPersistenceException;
import com.hp.mx.core.alertmanager.AlertSeverity;
import com.hp.mx.core.alertmanager.AlertState;
import com.hp.mx.core.alertmanager.AlertTypeObject;
import com.hp.mx.core.alertmanager.InvalidAlertException;
import com.hp.mx.core.alertmanager.UndefinedAlertException;
import com.hp.mx.core.alertmanager.UndefinedAlertTypeException;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.GlobalSettings;

/**
 * Reads, changes and removes events (the notices table) and their types (noticeType).
 */
public class AlertController
{
    /**
     * Created lazily under the class lock in getDefaultController, so concurrent first calls get
     * the same instance.
     */
    private static AlertController defaultController;

    public static synchronized AlertController getDefaultController() throws MxObjectPersistenceException
    {
        if (defaultController == null)
            defaultController = new AlertController();
        return defaultController;
    }

    private static Connection getConnection() throws SQLException
    {
        return DatabaseManager.getDefaultDatabase().getConnection("AlertController");
    }

    /**
     * Accepts null, because finally can be reached before prepareStatement succeeded; a failing
     * close is ignored.
     */
    private static void close(PreparedStatement ps)
    {
        if (ps == null)
            return;
        try
        {
            ps.close();
        }
        catch (SQLException e)
        {
        }
    }

    /**
     * Any SQLException from releasing is dropped, so it cannot replace an exception thrown in the
     * try block.
     */
    private static void release(Connection con)
    {
        try
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        catch (SQLException e)
        {
        }
    }

    public AlertObject getAlert(int alertId) throws UndefinedAlertException
    {
        Connection con = null;
        PreparedStatement ps = null;
        try
        {
            con = getConnection();
            // The LEFT JOIN keeps events whose system row is missing; their system name in column
            // 4 then comes back null.
            ps = con.prepareStatement(
                "SELECT n.NoticeId, n.NoticeType, n.DeviceKey, d.Name, n.Severity, n.State, n.AssignedTo, n.Comments,"
                + " n.ReceivedTime, n.Description FROM notices n LEFT JOIN devices d ON d.DeviceKey = n.DeviceKey"
                + " WHERE n.NoticeId = ?");
            ps.setInt(1, alertId);
            ResultSet rs = ps.executeQuery();
            // An unknown id and a database error both raise UndefinedAlertException; only the
            // latter appends the cause text.
            if (!rs.next())
                throw new UndefinedAlertException("event " + alertId);
            AlertObject alert = new AlertObject();
            alert.load(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4), rs.getInt(5), rs.getInt(6),
                rs.getString(7), rs.getString(8), rs.getLong(9), rs.getString(10));
            return alert;
        }
        catch (SQLException e)
        {
            throw new UndefinedAlertException("event " + alertId + ": " + e);
        }
        finally
        {
            close(ps);
            release(con);
        }
    }

    /** Writes an event's state, assignee and comments back. */
    public void updateAlert(AlertObject alert) throws AlertPersistenceException
    {
        Connection con = null;
        PreparedStatement ps = null;
        try
        {
            con = getConnection();
            ps = con.prepareStatement(
                "UPDATE notices SET State = ?, Cleared = ?, AssignedTo = ?, Comments = ? WHERE NoticeId = ?");
            ps.setInt(1, alert.getState());
            // Cleared is true exactly when the new state is CLEARED, so the two columns agree
            // after every update made here.
            ps.setBoolean(2, alert.getState() == AlertState.CLEARED.getEventStateId());
            ps.setString(3, alert.getAssignedTo());
            ps.setString(4, alert.getComments());
            ps.setInt(5, alert.getId());
            // Zero changed rows means the event no longer exists, and that is raised as a
            // persistence failure.
            if (ps.executeUpdate() == 0)
                throw new AlertPersistenceException("event " + alert.getId() + " is gone");
        }
        catch (SQLException e)
        {
            throw new AlertPersistenceException(e.toString());
        }
        finally
        {
            close(ps);
            release(con);
        }
    }

    public void removeAlert(int alertId) throws UndefinedAlertTypeException, AlertPersistenceException, InvalidAlertException
    {
        Connection con = null;
        PreparedStatement ps = null;
        try
        {
            con = getConnection();
            ps = con.prepareStatement("DELETE FROM notices WHERE NoticeId = ?");
            ps.setInt(1, alertId);
            // Deleting an id that is not there raises InvalidAlertException; a database error
            // raises AlertPersistenceException instead.
            if (ps.executeUpdate() == 0)
                throw new InvalidAlertException("event " + alertId);
        }
        catch (SQLException e)
        {
            throw new AlertPersistenceException(e.toString());
        }
        finally
        {
            close(ps);
            release(con);
        }
    }

    public AlertTypeObject getAlertType(int type, Locale locale) throws UndefinedAlertTypeException
    {
        Connection con = null;
        PreparedStatement ps = null;
        try
        {
            con = getConnection();
            ps = con.prepareStatement(
                "SELECT TypeIdStr, Category, ShortDescription FROM noticeType WHERE NoticeType = ?");
            ps.setInt(1, type);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                throw new UndefinedAlertTypeException("event type " + type);
            // The type number passed in becomes the object's type; the other three fields come
            // from the row, in select order.
            return new AlertTypeObject(type, rs.getString(1), rs.getString(2), rs.getString(3));
        }
        catch (SQLException e)
        {
            throw new UndefinedAlertTypeException("event type " + type + ": " + e);
        }
        finally
        {
            close(ps);
            release(con);
        }
    }

    /**
     * Stores a new event (its type, system, severity and description, received now) and hands it
     * to the automatic event handling; returns its id.
     */
    public int createAlert(AlertObject alert) throws AlertPersistenceException
    {
        int id;
        Connection con = null;
        PreparedStatement ps = null;
        try
        {
            con = getConnection();
            ps = con.prepareStatement("INSERT INTO notices (DeviceKey, Severity, State, NoticeType,"
                + " ReceivedTime, Description) VALUES (?, ?, ?, ?, ?, ?) RETURNING NoticeId");
            ps.setInt(1, alert.getDeviceKey());
            ps.setInt(2, alert.getSeverity());
            // A new event always starts as NOT_CLEARED, whatever state the passed object holds.
            // Assignee and comments are not written.
            ps.setInt(3, AlertState.NOT_CLEARED.getEventStateId());
            ps.setInt(4, alert.getType());
            ps.setLong(5, alert.getReceivedTime());
            ps.setString(6, alert.getDescription());
            ResultSet rs = ps.executeQuery();
            rs.next();
            id = rs.getInt(1);
        }
        catch (SQLException e)
        {
            throw new AlertPersistenceException(e.toString());
        }
        finally
        {
            close(ps);
            release(con);
        }
        // Handling starts after the connection is released and works on a copy read back by
        // getAlert, so handlers see the row as stored, including the system name from the join.
        try
        {
            com.hp.mx.portal.actiononevents.ActionOnEventsRunner.eventReceived(getAlert(id));
        }
        catch (Exception e)
        {
            // If handling fails, the row is still stored; the message carries the new id so the
            // caller can find it.
            throw new AlertPersistenceException("event " + id + " stored, but not handled: " + e);
        }
        return id;
    }

    /**
     * A system's status changed (numbers as in devices.OverallStatus). While the status change
     * settings make events (StatusChange.enabled), clears the system's earlier status change events
     * when StatusChange.clearEnabled is on, then makes one of this change (event type 1) whose
     * severity is the new status.
     */
    public static void statusChanged(int deviceKey, int oldStatus, int newStatus) throws SQLException
    {
        // Returns early when the status did not change, or when the setting is anything but the
        // exact string "true"; a missing setting counts as "true".
        if (oldStatus == newStatus || !"true".equals(GlobalSettings.getProperty("StatusChange.enabled", "true")))
            return;
        if ("true".equals(GlobalSettings.getProperty("StatusChange.clearEnabled", "true")))
        {
            Connection con = getConnection();
            PreparedStatement ps = null;
            try
            {
                ps = con.prepareStatement(
                    "UPDATE notices SET State = ?, Cleared = TRUE WHERE DeviceKey = ? AND NoticeType = 1 AND State <> ?");
                ps.setInt(1, AlertState.CLEARED.getEventStateId());
                ps.setInt(2, deviceKey);
                ps.setInt(3, AlertState.CLEARED.getEventStateId());
                ps.executeUpdate();
            }
            finally
            {
                close(ps);
                release(con);
            }
        }
        Locale locale = Locale.getDefault();
        try
        {
            // The labels come from the JVM's default locale, so the stored text does not follow
            // any user's locale. For example, a change from 2 to 4 describes both statuses by
            // their severity labels.
            getDefaultController().createAlert(new AlertObject(1, deviceKey, newStatus, "Status changed from "
                + AlertSeverity.getSeverity(oldStatus).getIcon().getLabel(locale) + " to "
                + AlertSeverity.getSeverity(newStatus).getIcon().getLabel(locale) + "."));
        }
        catch (Exception e)
        {
            // Any failure in creating or handling the event surfaces as an SQLException carrying
            // only the message; the clearing above has already been done by then.
            throw new SQLException(e.getMessage());
        }
    }
}
