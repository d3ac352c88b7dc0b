/*
 * Keeps a session's task list manager and its resource bundle, and turns the list page's buttons
 * into changes to the discoveryTasks table. initialize must run before anything reads strings,
 * because it sets up the bundle that the manager and messages use. Every change is followed by a
 * reload, so the table and selection again match the database. A task is a row array: index 0
 * holds the id, 2 the enabled flag and 11 the running flag.
 */
package com.hp.mx.portal.discovery;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The automatic discovery list of a session: its tasks and what the list's buttons do to the
 * selected one.
 */
public class AutoDiscoveryList
{
    private final MxResourceBean rb = new MxResourceBean();
    private final AutoDiscoveryTaskListMgr mgr = new AutoDiscoveryTaskListMgr();

    public void initialize(MxLoginBean loginBean)
    {
        rb.init(loginBean, "Discovery");
    }

    /** Reads the tasks anew. */
    public AutoDiscoveryTaskListMgr initializeAllTasks()
    {
        mgr.load(rb);
        return mgr;
    }

    public void refreshNow()
    {
        mgr.load(rb);
    }

    public String getResourceString(String key)
    {
        return rb.getString(key);
    }

    public boolean isStoragePluginInstalled()
    {
        return false;
    }

    public boolean isTaskDisabled()
    {
        Object[] task = mgr.getSelectedTask();
        // A selected task whose column 2 is null or FALSE counts as disabled; no selection counts
        // as not disabled.
        return task != null && !Boolean.TRUE.equals(task[2]);
    }

    public boolean isTaskRunning()
    {
        Object[] task = mgr.getSelectedTask();
        return task != null && Boolean.TRUE.equals(task[11]);
    }

    /** The id of the selected task, or -1. */
    public int getSelectedTaskId()
    {
        Object[] task = mgr.getSelectedTask();
        // -1 stands for no selection; AutoDiscoveryPage checks for it before editing.
        return task == null ? -1 : ((Integer) task[0]).intValue();
    }

    /** Applies a button of the list ("delete", "toggleEnable", "toggleRun") to the selected task. */
    public void apply(String mode)
    {
        Object[] task = mgr.getSelectedTask();
        // The selection is only an index, so if a reload leaves fewer rows than it points at, the
        // manager returns null; that case is reported as a task deleted by another user.
        if (task == null)
        {
            mgr.setRefreshError(rb.getString("auto.list.error.taskDeleted.anotherUser"));
            return;
        }
        Integer id = (Integer) task[0];
        if (mode.equals("delete"))
        {
            AutoDiscoveryBean.update("DELETE FROM discoveryTasks WHERE TaskId = ?", new Object[] { id });
            // Cleared so the old index does not fall on the row that moves into the deleted one's
            // place after the reload.
            mgr.clearSelection();
        }
        else if (mode.equals("toggleEnable"))
            AutoDiscoveryBean.update("UPDATE discoveryTasks SET Enabled = NOT Enabled WHERE TaskId = ?", new Object[] { id });
        else if (mode.equals("toggleRun") && Boolean.TRUE.equals(task[11]))
            AutoDiscoveryBean.update("UPDATE discoveryTasks SET Running = FALSE WHERE TaskId = ?", new Object[] { id });
        else if (mode.equals("toggleRun"))
            AutoDiscoveryBean.runTask(id.intValue());
        // The reload runs after every mode, including a mode that matches none of the branches.
        mgr.load(rb);
    }
}
