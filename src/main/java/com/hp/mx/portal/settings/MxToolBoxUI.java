/*
 * Backs the toolbox add, edit and delete pages: it reads the form into fields, checks the name,
 * writes rows of the toolboxes table and hands the tool list to MxToolBox.setTools. The tool list
 * travels as one string whose entries are joined by '*', each shaped text|name:category;
 * LoadToolBox builds that string from the database and getToolNames parses it back into distinct
 * tool names. The All Tools and Monitor Tools toolboxes are looked up by name on every call and
 * are treated specially on edit and delete. Each Do method reports a small integer code and keeps
 * a database error's text in errorMessage.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectRows;
import com.hp.mx.core.toolmanager.MxToolBox;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The toolbox being added or edited, and the lists of toolboxes. The form lists a toolbox's tools
 * as text|name:category*text|name:category.
 */
public class MxToolBoxUI extends MxNamedItemUI
{
    /**
     * Held as the text "true" or "false" so the form, the database value and getEnabled share one
     * form; it starts as "true" so a new toolbox defaults to enabled.
     */
    private String enabled = "true";
    private String toolsAddList = "";
    /**
     * The index of a category in the option list that MxToolUI.ListToolCategories writes, so "0"
     * is the first category in alphabetical order.
     */
    private String toolsCategory = "0";

    public MxToolBoxUI()
    {
        super("toolbox");
    }

    public void resetBean()
    {
        // Chained assignment sets every listed text field to the empty string in one statement;
        // call this before LoadToolBox, which leaves fields untouched when the toolbox is not
        // found.
        name = description = toolsAddList = lastModified = "";
        enabled = "true";
        toolsCategory = "0";
        errorMessage = null;
    }

    /**
     * Adds a toolbox from the form. Returns 0, or 1 no name, 2 the name is taken, 3 the database
     * failed.
     */
    public int DoAddToolBox(MxLoginBean loginBean, HttpServletRequest request, ResourceBundle rb)
    {
        // The form must be read before checkName, because both the check and the insert use the
        // name just posted.
        readForm(request);
        try
        {
            // -1 stands for "no toolbox yet", so any existing toolbox with the same name, in any
            // letter case, counts as a clash and gives 2.
            int check = checkName(-1);
            if (check != 0)
                return check;
            // The id that RETURNING gives back is needed at once to attach the tools, so the
            // insert and setTools must run in this order.
            Object id = MxSubjectRows.queryValue("INSERT INTO toolboxes (Name, Description, Enabled) VALUES (?, ?, ?)"
                + " RETURNING ToolboxId", new Object[] { name, description, Boolean.valueOf(enabled) });
            MxToolBox.setTools(((Number) id).longValue(), getToolNames());
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 3;
        }
    }

    /** Saves the toolbox being edited (its id in toolboxGUID); All Tools keeps its tools. */
    public int DoEditToolBox(MxLoginBean loginBean, HttpServletRequest request)
    {
        readForm(request);
        try
        {
            // The posted key is turned into the numeric id by MxNodeUI.keyOf; the master and
            // monitor ids are compared as decimal text against it.
            long id = MxNodeUI.keyOf(request.getParameter("toolboxGUID"));
            String master = getMasterToolBoxID(loginBean);
            // All Tools is left untouched and still reports success, so the page behaves as though
            // it had saved.
            if (String.valueOf(id).equals(master))
                return 0;
            // For Monitor Tools the posted name is replaced by the stored one, so its name cannot
            // change while its description, enabled flag and tools are still saved.
            if (String.valueOf(id).equals(getMonitorToolBoxID(loginBean)))
                name = nameForID(loginBean, String.valueOf(id));
            // Passing the toolbox's own id lets it keep its current name: the lookup finds itself,
            // and the id test turns that into 0.
            int check = checkName(id);
            if (check != 0)
                return check;
            MxSubjectRows.update("UPDATE toolboxes SET Name = ?, Description = ?, Enabled = ?, LastModified = now() WHERE ToolboxId = ?",
                new Object[] { name, description, Boolean.valueOf(enabled), new Integer((int) id) });
            // The tool list is rewritten from the form after the row is updated; an empty
            // toolsAddList parses to no names.
            MxToolBox.setTools(id, getToolNames());
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 3;
        }
    }

    /**
     * Deletes the selected toolboxes and the authorizations on them. Returns 0, 1 when nothing is
     * selected or the database failed, 2 when the selection holds All Tools or Monitor Tools.
     */
    public int DoDeleteToolBoxes(MxLoginBean loginBean, MxDefaultTableSelectionModel selectionModel, MxToolboxTableModel tableModel)
    {
        int[] rows = selectionModel.getSelectedIndices();
        // Nothing selected, or a selected index past the end of the table, stops here with 1
        // before any lookup.
        if (rows.length == 0 || rows[rows.length - 1] >= tableModel.getRowCount())
            return 1;
        try
        {
            String master = getMasterToolBoxID(loginBean);
            String monitor = getMonitorToolBoxID(loginBean);
            // Every selected row is checked before anything is deleted, so a selection holding All
            // Tools or Monitor Tools deletes nothing at all.
            for (int i = 0; i < rows.length; i++)
            {
                String id = tableModel.getObjectID(rows[i]).toString();
                if (id.equals(master) || id.equals(monitor))
                    return 2;
            }
            for (int i = 0; i < rows.length; i++)
                MxSubjectRows.update("DELETE FROM toolboxes WHERE ToolboxId = ?",
                    new Object[] { new Integer((int) tableModel.getObjectID(rows[i]).getKey()) });
            // The selection is cleared only after all deletes succeed; on a database error it
            // stays as it was.
            selectionModel.clearSelection();
            return 0;
        }
        catch (SQLException e)
        {
            errorMessage = e.getMessage();
            return 1;
        }
    }

    public void LoadToolBox(MxLoginBean loginBean, MxObjectID toolboxID) throws SQLException
    {
        Vector rows = MxSubjectRows.query("SELECT Name, Description, Enabled, LastModified FROM toolboxes WHERE ToolboxId = ?",
            new Object[] { new Integer((int) toolboxID.getKey()) });
        // When no row has this id the method returns quietly and the bean keeps whatever it held
        // before.
        if (rows.isEmpty())
            return;
        Object[] row = (Object[]) rows.elementAt(0);
        name = (String) row[0];
        description = (String) row[1];
        // String.valueOf makes the stored boolean into "true" or "false", the form getEnabled and
        // the update paths read.
        enabled = String.valueOf(row[2]);
        lastModified = String.valueOf(row[3]);
        // The join keeps only tool names that are also present in the tools table, and sorts them
        // without regard to case.
        Vector tools = MxSubjectRows.query("SELECT t.Name, t.Category FROM toolboxTools b JOIN tools t ON t.Name = b.ToolName"
            + " WHERE b.ToolboxId = ? ORDER BY lower(t.Name)", new Object[] { new Integer((int) toolboxID.getKey()) });
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tools.size(); i++)
        {
            Object[] tool = (Object[]) tools.elementAt(i);
            // Each tool becomes name|name:category, joined by '*'; for tools a in category x and b
            // in category y this gives a|a:x*b|b:y, the shape getToolNames reads back.
            sb.append(i == 0 ? "" : "*").append(tool[0]).append("|").append(tool[0]).append(":").append(tool[1]);
        }
        toolsAddList = sb.toString();
    }

    /** Writes the toolboxes as options ("none" first when asked) or as check boxes. */
    public void ListToolBoxes(MxLoginBean loginBean, Writer out, String selected, String none, ResourceBundle rb, int mode)
        throws IOException, SQLException
    {
        // The "none" entry is only written in options mode and only when none is exactly "yes".
        if ("yes".equals(none) && mode == LIST_MODE_OPTIONS)
            MxUserUI.writeOption(out, "none", rb.getString("authtoolbox.select"), selected);
        Vector rows = MxSubjectRows.query("SELECT ToolboxId, Name FROM toolboxes ORDER BY lower(Name)", null);
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] row = (Object[]) rows.elementAt(i);
            MxNodeUI.writeItem(out, String.valueOf(row[0]), (String) row[1], selected, mode, "selectToolbox", i);
        }
    }

    /** All Tools, the toolbox that holds every tool. */
    public String getMasterToolBoxID(MxLoginBean loginBean) throws SQLException
    {
        return idOf(MxToolBox.ALL_TOOLS);
    }

    public String getMonitorToolBoxID(MxLoginBean loginBean) throws SQLException
    {
        return idOf(MxToolBox.MONITOR_TOOLS);
    }

    private String idOf(String toolboxName) throws SQLException
    {
        Object id = MxSubjectRows.queryValue("SELECT ToolboxId FROM toolboxes WHERE Name = ?", new Object[] { toolboxName });
        // An empty string is returned when no toolbox has that name, and a numeric id in text form
        // never equals it.
        return id == null ? "" : id.toString();
    }

    public int getNumberOfToolBoxes(MxLoginBean loginBean) throws SQLException
    {
        return ((Number) MxSubjectRows.queryValue("SELECT count(*) FROM toolboxes", null)).intValue();
    }

    public String nameForID(MxLoginBean loginBean, String id) throws SQLException
    {
        return MxNodeUI.nameOf("SELECT Name FROM toolboxes WHERE ToolboxId = ?", id);
    }

    /** The tool names in toolsAddList. */
    private Vector getToolNames()
    {
        Vector names = new Vector();
        // An empty list splits into one empty item, which has no '|' and is skipped, giving no
        // names.
        String[] items = toolsAddList.split("\\*");
        for (int i = 0; i < items.length; i++)
        {
            int bar = items[i].indexOf('|');
            if (bar < 0)
                continue;
            String value = items[i].substring(bar + 1);
            // The last ':' is used, so a name that itself holds ':' stays whole: a|p:q:x yields
            // p:q.
            int colon = value.lastIndexOf(':');
            String tool = colon < 0 ? value : value.substring(0, colon);
            // Names appearing twice are kept once, in the order first met.
            if (!names.contains(tool))
                names.addElement(tool);
        }
        return names;
    }

    private int checkName(long self) throws SQLException
    {
        // An empty name gives 1 without touching the database.
        if (name.length() == 0)
            return 1;
        Object id = MxSubjectRows.queryValue("SELECT ToolboxId FROM toolboxes WHERE lower(Name) = lower(?)", new Object[] { name });
        // 2 only when the matching row is some other toolbox; self is the id being edited, or -1
        // when adding.
        return (id != null && ((Number) id).longValue() != self) ? 2 : 0;
    }

    private void readForm(HttpServletRequest request)
    {
        errorMessage = null;
        name = MxUserUI.param(request, "name");
        description = MxUserUI.param(request, "description");
        // A check box posts nothing when unticked, so its mere presence decides "true" or "false".
        enabled = String.valueOf(request.getParameter("enabled") != null);
        toolsAddList = MxUserUI.param(request, "toolsAddList");
        toolsCategory = MxUserUI.param(request, "toolsCategory");
    }

    /** "YES" or "NO", as the toolbox pages test it. */
    public String getEnabled()
    {
        // Boolean.valueOf ignores case, so "TRUE" also reads as enabled; any other text reads as
        // "NO".
        return Boolean.valueOf(enabled).booleanValue() ? "YES" : "NO";
    }

    public String getToolsAddList()
    {
        return toolsAddList;
    }

    public void setToolsAddList(String toolsAddList)
    {
        this.toolsAddList = toolsAddList;
    }

    /** The index of the tool category shown. */
    public String getToolsCategory()
    {
        return toolsCategory;
    }

    public void setToolsCategory(String toolsCategory)
    {
        this.toolsCategory = toolsCategory;
    }
}
