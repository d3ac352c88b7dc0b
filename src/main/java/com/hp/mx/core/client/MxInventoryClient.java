/*
 * A front for snapshot work: collecting and loading go to MxDataCollector and MxNodeSnapshot.
 * Comparisons run in the caller's thread and leave their result in a static table shared by all
 * instances. Each report is an array of status, time and text stored under its session id, and the
 * getters read that array by position. A session with no report counts as not started.
 */
package com.hp.mx.core.client;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import com.hp.mx.core.tools.comparison.MxNodeSnapshot;
import com.hp.mx.core.tools.comparison.MxSnapshotComparison;
import com.hp.mx.core.tools.datacollection.MxDataCollector;

/**
 * The systems' collected data: collecting a snapshot, the stored snapshots, and the difference
 * report of a session (its status, time and text, kept by session id).
 */
public class MxInventoryClient
{
    /**
     * Maps session id (Integer) to {status String, time Long, text String}; a new comparison for
     * the same session replaces the old report.
     */
    private static Hashtable reports = new Hashtable();

    /** Collects a system's data now; returns the new snapshot's id. */
    public long collect(int deviceKey) throws Exception
    {
        return MxDataCollector.collect(deviceKey);
    }

    /** The categories (String) whose snapshots can be compared on systems of this operating system. */
    public List getComparableCategory(String osName)
    {
        // The same two categories, for every operating system.
        Vector categories = new Vector();
        categories.add("System");
        categories.add("Events");
        return categories;
    }

    /** A system's snapshots (MxNodeSnapshot), newest first. */
    public List getNodeSnapshots(int nodeKey) throws SQLException
    {
        return MxNodeSnapshot.load(nodeKey, 0);
    }

    /** The snapshot of this id, or null. */
    public MxNodeSnapshot getNodeSnapshot(int nodeKey, String nodeName, long snapshotLUID) throws SQLException
    {
        Vector v = MxNodeSnapshot.load(nodeKey, snapshotLUID);
        // load gives a Vector, and an empty one means there is no snapshot of that id, which is
        // answered as null.
        return v.size() == 0 ? null : (MxNodeSnapshot) v.get(0);
    }

    /** Compares the snapshots with the baseline one (an index) in the categories; the session's report. */
    public void compareSnapshots(List categories, List snapshots, String osName, int baseline, Locale locale, int sessionID)
    {
        String status = "DIFF_DONE";
        String text;
        try
        {
            // A failure of any kind becomes the report text with status DIFF_IOEXCEPTION, so the
            // caller gets no exception and the report still counts as done.
            text = MxSnapshotComparison.compare(categories, snapshots, baseline);
        }
        catch (Exception e)
        {
            status = "DIFF_IOEXCEPTION";
            text = e.toString();
        }
        // Stored only after the comparison has ended, so isDiffReportDone turns true only then,
        // whether it succeeded or failed.
        reports.put(new Integer(sessionID), new Object[] { status, new Long(System.currentTimeMillis()), text });
    }

    private Object[] getReport(int sessionID)
    {
        return (Object[]) reports.get(new Integer(sessionID));
    }

    public long getDiffReportTime(int sessionID)
    {
        // 0 when the session has no report.
        return getReport(sessionID) == null ? 0 : ((Long) getReport(sessionID)[1]).longValue();
    }

    /** The report's status, a key of the SnapshotComparison texts. */
    public String getDiffReportStatus(int sessionID)
    {
        return getReport(sessionID) == null ? "DIFF_NOT_STARTED" : (String) getReport(sessionID)[0];
    }

    public boolean isDiffReportDone(int sessionID)
    {
        return getReport(sessionID) != null;
    }

    /** The text of the session's report, or null. */
    public String getDiffReport(int sessionID)
    {
        return getReport(sessionID) == null ? null : (String) getReport(sessionID)[2];
    }
}
