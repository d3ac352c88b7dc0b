/*
 * Builds test data straight in the database: a system row, events of given states on it, and an
 * event collection holding just those events, which pages can show by its id. Every method takes a
 * connection from the default database and releases it in finally. Tests create an instance, use
 * its event ids and collection id, and call remove when done. The static helpers add a lone system
 * or read one column of an event.
 */
package com.hp.mx.portal.alerts;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.TestData;

/** A system with events, in a collection of their own. */
public class EventsTestData
{
    /**
     * These fields are package-private, so tests in this package read them directly.
     */
    int deviceKey;
    /**
     * Event ids as Integers, in the order of the states given.
     */
    Vector eventIds = new Vector();
    long collectionId;

    /** Adds a system; returns its key. */
    public static int addSystem(String name) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // RETURNING yields the generated key as a one-row result, hence executeQuery; every
            // system is stored with OverallStatus 5.
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO devices (Name, OverallStatus) VALUES (?, 5) RETURNING DeviceKey");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Adds a system and one event of each given state, newest last. */
    EventsTestData(String system, int[] states) throws Exception
    {
        deviceKey = addSystem(system);
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            PreparedStatement ps;
            ResultSet rs;
            for (int i = 0; i < states.length; i++)
            {
                // Each event is stamped with the current time in milliseconds, so later ones are
                // never older. The description numbers them, such as 'disk full 0' for the first.
                ps = con.prepareStatement("INSERT INTO notices (DeviceKey, Severity, State, NoticeType, ReceivedTime, Description)"
                    + " VALUES (?, 5, ?, 3, ?, ?) RETURNING NoticeId");
                ps.setInt(1, deviceKey);
                ps.setInt(2, states[i]);
                ps.setLong(3, System.currentTimeMillis());
                ps.setString(4, "disk full " + i);
                rs = ps.executeQuery();
                rs.next();
                eventIds.add(new Integer(rs.getInt(1)));
            }
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        // The collection is named after the system and holds exactly the ids just inserted.
        collectionId = Query.create(system, Query.TYPE_EVENTS, eventIds).getId();
    }

    /** Removes the system (its events go with it) and the collection. */
    void remove() throws Exception
    {
        TestData.update("DELETE FROM devices WHERE DeviceKey = ?", deviceKey);
        TestData.update("DELETE FROM collections WHERE CollectionId = ?", collectionId);
    }

    int event(int i)
    {
        // i indexes the states given to the constructor; an index out of range throws.
        return ((Integer) eventIds.get(i)).intValue();
    }

    /** A column of an event, or null when the event is gone. */
    public static String column(int eventId, String column) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // column is pasted into the SQL text, so it may be an expression such as Severity || '
            // ' || Description; only the id is a bound parameter.
            PreparedStatement ps = con.prepareStatement("SELECT " + column + " FROM notices WHERE NoticeId = ?");
            ps.setInt(1, eventId);
            ResultSet rs = ps.executeQuery();
            // A SQL NULL in an existing row becomes the text 'null', while a missing row gives a
            // real null.
            return rs.next() ? String.valueOf(rs.getObject(1)) : null;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }
}
