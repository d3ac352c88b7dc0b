/*
 * Holds one session's difference-report state: the chosen systems, the snapshots selected for
 * them, a running flag, and a baselineChanges flag that any new list of systems sets back to true.
 * initialize resets the lists and that flag for a new report, while initBean only records the
 * login. The wizard servlets and pages read and write these fields between steps.
 */
package com.hp.mx.portal.reporting;

import java.io.Writer;
import java.util.List;
import java.util.Vector;

import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * A difference report being set up: the systems chosen, their snapshots to compare and whether
 * the comparison runs.
 */
public class SnapshotComparisonBean
{
    /** The most systems one report compares. */
    public static final int MAX_COMPARE = 4;

    private MxLoginBean loginBean;
    private boolean running;
    private int sessionID;
    /**
     * Both lists start as empty Vectors, so getters and getNumberOfSelectedNodes work before any
     * setter runs.
     */
    private List nodeList = new Vector();
    private List nodeSnapshots = new Vector();
    /**
     * Set to true by initialize and setNodeList; only setBaselineChanges can clear it.
     */
    private boolean baselineChanges = true;

    public void initialize(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        nodeList = new Vector();
        nodeSnapshots = new Vector();
        // A new report clears earlier choices; running and sessionID keep their values.
        baselineChanges = true;
    }

    public void initBean(Writer out, MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
    }

    public boolean getIsRunning()
    {
        return running;
    }

    public void setIsRunning(boolean running)
    {
        this.running = running;
    }

    public void setSessionID(int sessionID)
    {
        this.sessionID = sessionID;
    }

    public String getMaxCompareAsString()
    {
        return String.valueOf(MAX_COMPARE);
    }

    /** The systems chosen (MxObj); a new choice means a new baseline. */
    public void setNodeList(List nodeList)
    {
        // The list is stored by reference, so later changes by the caller show here.
        this.nodeList = nodeList;
        baselineChanges = true;
    }

    public List getNodeList()
    {
        return nodeList;
    }

    public int getNumberOfSelectedNodes()
    {
        return nodeList.size();
    }

    /** The operating system of the first system chosen, or "". */
    public String getOSName()
    {
        // Any failure, such as an empty list at index 0 or an element of another type, gives "".
        try
        {
            return ((MxObj) nodeList.get(0)).getMxNode().getOSNameStr();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public boolean isBaselineChanges()
    {
        return baselineChanges;
    }

    public void setBaselineChanges(boolean baselineChanges)
    {
        this.baselineChanges = baselineChanges;
    }

    /** The snapshots to compare (MxNodeSnapshot). */
    public void setNodeSnapshots(List nodeSnapshots)
    {
        this.nodeSnapshots = nodeSnapshots;
    }

    public List getNodeSnapshots()
    {
        return nodeSnapshots;
    }
}
