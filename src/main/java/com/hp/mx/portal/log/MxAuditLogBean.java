/*
 * Reads audit log entries for the viewer in one of two modes kept as state. By default it returns
 * the latest lastEntries entries, which is 20. Once setBetweenEntries sets a positive lower bound,
 * it returns the numbered range lowerEntry..upperEntry instead. Entry numbers are row positions in
 * EntryNo order, counted from 1. Every read goes through query, which returns either a single
 * count or a page of rows.
 */
package com.hp.mx.portal.log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * Reads the audit log for the viewer: the last entries, or the entries between two numbers.
 */
public class MxAuditLogBean
{
    private int lastEntries = 20;
    private int lowerEntry;
    private int upperEntry;

    public void setLastEntries(int count)
    {
        lastEntries = count;
        // Clearing the range makes getEntries fall back to the latest-entries mode.
        lowerEntry = 0;
        upperEntry = 0;
    }

    public void setBetweenEntries(int lower, int upper)
    {
        lowerEntry = lower;
        upperEntry = upper;
    }

    public int getLastEntries()
    {
        return lastEntries;
    }

    /** The number of the last entry in the log; entries are numbered from 1. */
    public int getLastEntryinLogFile() throws SQLException
    {
        return ((Integer) query("SELECT COUNT(*) FROM auditLog", 0, 0).get(0)).intValue();
    }

    /** The chosen entries, each { number, time, user, message }. */
    public Vector getEntries() throws SQLException
    {
        int last = getLastEntryinLogFile();
        // Worked example: with 100 entries and lastEntries 20, from is 81 and to is 100, giving
        // offset 80 and limit 20. With only 5 entries, from is clamped to 1, giving offset 0 and
        // limit 5.
        int from = Math.max(1, last - lastEntries + 1);
        int to = last;
        if (lowerEntry > 0)
        {
            from = lowerEntry;
            to = upperEntry;
        }
        return query("SELECT LogTime, UserName, Message FROM auditLog ORDER BY EntryNo OFFSET ? LIMIT ?",
                     from - 1, to - from + 1);
    }

    private Vector query(String sql, int offset, int limit) throws SQLException
    {
        Vector rows = new Vector();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("MxAuditLogBean");
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            // A limit of 0 marks the count query, which takes no parameters and yields one
            // Integer.
            if (limit > 0)
            {
                ps.setInt(1, offset);
                ps.setInt(2, limit);
            }
            ResultSet rs = ps.executeQuery();
            // n starts at the offset, so ++n numbers the rows from offset+1, for example 81 to 100
            // for offset 80.
            int n = offset;
            while (rs.next())
            {
                if (limit == 0)
                    rows.add(new Integer(rs.getInt(1)));
                else
                    rows.add(new String[] { String.valueOf(++n), new Date(rs.getLong(1)).toString(),
                                            rs.getString(2), rs.getString(3) });
            }
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        return rows;
    }
}
