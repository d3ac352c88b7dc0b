/*
 * Keeps the tool membership of toolboxes in toolboxTools and reads it back. The toolbox named All
 * Tools is treated as holding every row of tools, whatever toolboxTools says. setTools rewrites a
 * toolbox's list as one delete followed by one insert per name, each a separate update.
 */
package com.hp.mx.core.toolmanager;

import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.subjects.MxSubjectRows;

/**
 * A toolbox (table toolboxes): a named set of tools (toolboxTools) that authorizations grant.
 * All Tools holds every tool; Monitor Tools is the other toolbox that is always there.
 */
public class MxToolBox
{
    public static final String ALL_TOOLS = "All Tools";
    public static final String MONITOR_TOOLS = "Monitor Tools";

    /** Makes the toolbox hold exactly the named tools. */
    public static void setTools(long toolboxId, Vector toolNames) throws SQLException
    {
        // The id is narrowed to int for the query parameter, so ids must fit in an int.
        Integer id = new Integer((int) toolboxId);
        MxSubjectRows.update("DELETE FROM toolboxTools WHERE ToolboxId = ?", new Object[] { id });
        for (int i = 0; i < toolNames.size(); i++)
            MxSubjectRows.update("INSERT INTO toolboxTools (ToolboxId, ToolName) VALUES (?, ?)", new Object[] { id, toolNames.elementAt(i) });
    }

    /** The names of the tools of a toolbox; for All Tools, of every tool. */
    public static Vector getToolNames(long toolboxId) throws SQLException
    {
        // The join yields each tool once when the toolbox row is named All Tools, and otherwise
        // only the tools listed for it in toolboxTools. An unknown toolbox id gives an empty list.
        Vector rows = MxSubjectRows.query("SELECT t.Name FROM tools t, toolboxes b WHERE b.ToolboxId = ? AND (b.Name = ?"
            + " OR EXISTS (SELECT 1 FROM toolboxTools x WHERE x.ToolboxId = b.ToolboxId AND x.ToolName = t.Name)) ORDER BY t.Name",
            new Object[] { new Integer((int) toolboxId), ALL_TOOLS });
        Vector names = new Vector();
        for (int i = 0; i < rows.size(); i++)
            names.addElement(((Object[]) rows.elementAt(i))[0]);
        return names;
    }
}
