/*
 * Joins a DiscoveryTableModel, a single-selection model and a table view through an
 * MxTableController for the list page, and maps the selection to a task row. The selection holds
 * only a row index, so it is read against whatever rows the last load left. checkTimers scans
 * those loaded rows and starts the tasks that are due. A refresh error is a flag plus a message,
 * kept until it is cleared.
 */
package com.hp.mx.portal.discovery;

import java.sql.Timestamp;

import javax.swing.ListSelectionModel;

import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;

/**
 * The table of automatic discovery tasks of a session, its selection (one task) and the tasks
 * that are due by their schedule.
 */
public class AutoDiscoveryTaskListMgr
{
    /**
     * Milliseconds per interval type code, indexed by task[6]. Codes 0 and 4 give 0, so such tasks
     * are never started by the timer, and months count as 30 days. For example, interval 3 with
     * type 2 gives 3 × 3600000 = 10800000 ms.
     */
    private static final long[] UNIT_MILLIS = { 0, 60000L, 3600000L, 86400000L, 0, 7 * 86400000L, 30 * 86400000L };

    private final DiscoveryTableModel model = new DiscoveryTableModel();
    private final MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
    private final MxTableController controller = new MxTableController();
    private final MxTableView2 view = new MxTableView2();
    private final AutoDiscoveryUiMessages messages = new AutoDiscoveryUiMessages();
    private boolean refreshError;

    AutoDiscoveryTaskListMgr()
    {
        // Single selection, so getSelectedTask needs to look only at the first index.
        selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        view.setId("ID_MY_DISCOVERY_LIST");
        view.setUrlHandler("/mxportal/settings/AutoDiscoveryList.jsp");
        view.setOnSelectionChange("mySelectionChanged");
        controller.setTableModel(model);
        controller.setSelectionModel(selection);
        controller.setTableView(view);
    }

    void load(MxResourceBean rb)
    {
        model.load(rb);
    }

    /** The selected task's row of discoveryTasks, or null. */
    Object[] getSelectedTask()
    {
        int[] rows = selection.getSelectedIndices();
        // getTask returns null for an index past the rows, so a selection left over from a longer
        // list reads as none.
        return rows.length == 0 ? null : model.getTask(rows[0]);
    }

    void clearSelection()
    {
        selection.clearSelection();
    }

    /** Runs the enabled tasks whose interval has passed since they last ran. */
    public void checkTimers()
    {
        for (int i = 0; i < model.getRowCount(); i++)
        {
            Object[] task = model.getTask(i);
            // The int interval is multiplied by a long, so the product is computed as a long.
            long every = ((Integer) task[5]).intValue() * UNIT_MILLIS[((Integer) task[6]).intValue()];
            Timestamp last = (Timestamp) task[10];
            // Only enabled tasks with a positive period and an earlier run are started. A task
            // that has never run (last is null) is never started here. For example, a last run at
            // 10:00 with a 1-hour period is due from 11:00.
            if (Boolean.TRUE.equals(task[2]) && every > 0 && last != null && last.getTime() + every <= System.currentTimeMillis())
                AutoDiscoveryBean.runTask(((Integer) task[0]).intValue());
        }
    }

    /** Whether New, Edit, Enable/Disable, Delete and Run/Stop can be used. */
    public boolean[] getButtonStateForSelectedTask()
    {
        boolean selected = getSelectedTask() != null;
        // New is always usable; Edit, Enable/Disable, Delete and Run/Stop need a selected task.
        return new boolean[] { true, selected, selected, selected, selected };
    }

    public MxTableController getTasksTableController()
    {
        return controller;
    }

    public MxTableView2 getTasksTableView()
    {
        return view;
    }

    public int getNumTasks()
    {
        return model.getRowCount();
    }

    public int getTotalNumTasks()
    {
        // The same count as getNumTasks: the rows of the last load.
        return model.getRowCount();
    }

    public AutoDiscoveryUiMessages getMessages()
    {
        return messages;
    }

    public boolean getTaskRefreshError()
    {
        return refreshError;
    }

    void setRefreshError(String message)
    {
        messages.setMessage(message);
        // The flag stays set until clearRefreshError; the message stays until it is replaced.
        refreshError = true;
    }

    public void clearRefreshError()
    {
        refreshError = false;
    }
}
