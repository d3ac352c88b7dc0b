/*
 * Builds the table of toolboxes shown on the toolbox list page. loadAllToolboxes reads every
 * toolbox sorted by name, makes one row per toolbox with localized enabled text and, if showTools
 * is set, the joined tool names, and passes the rows and localized headings to setRows. Each row
 * also holds the toolbox id after the shown columns, which getObjectID turns into the MxObjectID
 * that the delete and edit code in MxToolBoxUI uses.
 */
package com.hp.mx.portal.settings;

import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.core.toolmanager.MxToolBox;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The toolboxes, one a row: name, description, whether enabled and, when asked, the tools.
 */
public class MxToolboxTableModel extends MxRowsTableModel
{
    /**
     * Must be set before loadAllToolboxes, since it decides both whether tools are fetched and
     * whether the fourth heading is present.
     */
    private boolean showTools;

    public void setShowTools(boolean showTools)
    {
        this.showTools = showTools;
    }

    public synchronized void loadAllToolboxes(MxLoginBean loginBean, MxResourceBean rb) throws SQLException
    {
        Vector data = MxSubjectRows.query("SELECT Name, Description, Enabled, ToolboxId FROM toolboxes ORDER BY lower(Name)", null);
        Vector loaded = new Vector();
        for (int i = 0; i < data.size(); i++)
        {
            Object[] d = (Object[]) data.elementAt(i);
            // One MxToolBox.getToolNames call per toolbox, made only when the tools column is
            // shown; otherwise the cell holds an empty string.
            String tools = showTools ? join(MxToolBox.getToolNames(((Number) d[3]).longValue()), ", ") : "";
            // Every row has five entries whatever the column count: name, description, enabled
            // text, tools, id; the id is always at index 4.
            loaded.addElement(new Object[] { d[0], d[1], rb.getString(((Boolean) d[2]).booleanValue() ? "toolbox.state.enabled" : "toolbox.state.disabled"),
                tools, d[3] });
        }
        // Three headings hide the tools column; the keys array lists four, of which only the first
        // columns.length are used.
        String[] columns = new String[showTools ? 4 : 3];
        String[] keys = { "toolbox.col.name", "toolbox.col.description", "toolbox.col.enabled", "toolbox.col.tools" };
        for (int i = 0; i < columns.length; i++)
            columns[i] = rb.getString(keys[i]);
        setRows(loaded, columns);
    }

    public synchronized MxObjectID getObjectID(int row)
    {
        // Reads the id kept at index 4 of the row, after the displayed columns.
        return new MxObjectID(new MxGUID(((Number) getValueAt(row, 4)).longValue()));
    }
}
