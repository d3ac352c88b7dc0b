/*
 * Tracks the connections a DatabaseManager hands out. taken wraps each new connection in a
 * MapleConnection, counts it and lists it. returned finds the entry by the handle's identity,
 * drops it and decrements the count. The counter and the list therefore move together, and the
 * debug pages read both.
 */
package com.hp.mx.database;

import java.util.Vector;

/**
 * What a DatabaseManager has handed out: the connections in use and the idle ones kept for reuse.
 */
public class DatabaseManagerInfo
{
    /** Counts the connections taken and not yet returned. */
    public static class DbCounter
    {
        private int locks;

        synchronized void lock()
        {
            locks++;
        }

        synchronized void unlock()
        {
            locks--;
        }

        public synchronized int getCurrentLocks()
        {
            return locks;
        }
    }

    private final Vector connectionsInUse = new Vector();
    private final Vector connectionCache = new Vector();
    private final DbCounter dbCounter = new DbCounter();

    /** Connections in use, as MapleConnection. */
    public Vector getConnectionsInUse()
    {
        // Returns the live Vector, not a copy; entries are added and removed while a caller reads
        // it, and returned() locks it while scanning.
        return connectionsInUse;
    }

    /** Idle connections kept for reuse; every connection is closed when returned, so none are. */
    public Vector getTheConnectionCache()
    {
        return connectionCache;
    }

    public DbCounter getDbCounter()
    {
        return dbCounter;
    }

    java.sql.Connection taken(java.sql.Connection con, String owner)
    {
        MapleConnection mc = new MapleConnection(con, owner);
        dbCounter.lock();
        connectionsInUse.add(mc);
        return mc.getHandle();
    }

    void returned(java.sql.Connection handle)
    {
        synchronized (connectionsInUse)
        {
            // Identity comparison against the handle: a handle never handed out, or released a
            // second time, matches nothing, so the count is never decremented twice for one
            // connection.
            for (int i = 0; i < connectionsInUse.size(); i++)
            {
                MapleConnection mc = (MapleConnection) connectionsInUse.get(i);
                if (mc.getHandle() == handle)
                {
                    connectionsInUse.remove(i);
                    // Drops the wrapper's statement references before the caller closes the
                    // connection.
                    mc.released();
                    dbCounter.unlock();
                    return;
                }
            }
        }
    }
}
