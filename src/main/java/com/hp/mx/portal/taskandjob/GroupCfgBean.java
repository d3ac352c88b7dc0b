/*
 * Builds the pages of the replicate-agent-settings wizard and the task they produce. initialize
 * reads every system from the devices table into two parallel lists, and, when it is given a saved
 * task, takes that task's source and settings. processPost then fixes the source system, and
 * getXmlTreeForNode shows that system's agent settings as a tree. setParamSelectionFromUiTree
 * turns the ticked tree nodes into a new GCTaskModel. Tree ids depend on each setting's place in
 * the list from MxAgentSettings.getSettings, so the ids saved in treeSelection only match a tree
 * built from the same source.
 */
package com.hp.mx.portal.taskandjob;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.hp.mx.core.tools.groupconfiguration.GCTaskModel;
import com.hp.mx.core.tools.groupconfiguration.MxAgentSettings;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxMessageBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The pages of the tool that replicates agent settings: the source system, picked by name or from
 * the list of systems, then the settings of its agent to copy to the targets (a tree of groups
 * and settings, ids "g" and "s" with their numbers).
 */
public class GroupCfgBean extends MxMessageBean
{
    /**
     * Resource strings of the tool; initialize must run before any getString call.
     */
    private MxResourceBean rb = new MxResourceBean();
    /**
     * Device keys of every system, in the same order as names, so one index finds both the key and
     * the name of a row.
     */
    private Vector keys = new Vector();
    private Vector names = new Vector();
    /**
     * Index into keys and names of the source picked; -1 while there is none.
     */
    private int selectedRow = -1;
    private String sourceSystemName;
    /**
     * Device key of the source; 0 while none is known, because processPost compares against it to
     * see whether the source changed.
     */
    private int sourceSystemId;
    private String entryOrList = "list";
    private boolean editMode;
    private boolean refreshMode;
    private boolean dataValid = true;
    private boolean wakeSystem;
    /**
     * Ids ("s" and a number) of the settings picked for the current source, or null when none are
     * remembered.
     */
    private Vector treeSelection;
    private GCTaskModel taskModel;
    private Date refreshDate = new Date();

    /** Forgets the task being made; with all, its settings too. */
    public void resetBean(boolean all)
    {
        // The name and id are cleared even when all is false, so the next pass of the wizard
        // starts with no source.
        selectedRow = -1;
        sourceSystemName = null;
        sourceSystemId = 0;
        entryOrList = "list";
        dataValid = true;
        clearAllErrorMessages();
        if (all)
        {
            wakeSystem = false;
            treeSelection = null;
            taskModel = null;
        }
    }

    /** Reads the systems that may be the source, and the task's arguments; false when there are none. */
    public boolean initialize(MxLoginBean loginBean, GCTaskModel model) throws Exception
    {
        // Binds the resource strings to the user's login under the tool's name.
        rb.init(loginBean, "ReplicateAgentSettings");
        // The lists are refilled on each call, so a system added since the last call appears and a
        // deleted one drops out.
        keys.clear();
        names.clear();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("GroupCfgBean");
        try
        {
            // Rows come ordered by name, which sets the row order of getGcDevsTableModel and the
            // index that processPost uses.
            ResultSet rs = con.prepareStatement("SELECT DeviceKey, Name FROM devices ORDER BY Name").executeQuery();
            while (rs.next())
            {
                keys.add(new Integer(rs.getInt(1)));
                names.add(rs.getString(2));
            }
        }
        finally
        {
            // The connection goes back to the pool even when the query throws.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        if (model != null)
        {
            taskModel = model;
            sourceSystemName = model.getValue("sourceSystem");
            // The leading "0" lets an empty id parse as 0: "" becomes "0", which is 0, and "17"
            // becomes "017", which is 17.
            sourceSystemId = Integer.parseInt("0" + model.getValue("sourceSystemId"));
            wakeSystem = model.getValue("wakeOnLan").equals("true");
            treeSelection = new Vector();
            // Commas are added around the list so a name only matches a whole item: for "a,bc" the
            // search text is ",a,bc,", so ",b," is not found while ",bc," is.
            String labels = "," + model.getValue("settings") + ",";
            Vector settings = MxAgentSettings.getSettings(sourceSystemName);
            for (int i = 0; i < settings.size(); i++)
            {
                // Uses the same "s" + index ids as getXmlTreeForNode, so the tree shows these
                // settings as picked while getSettings keeps the same order.
                if (labels.indexOf("," + ((String[]) settings.elementAt(i))[1] + ",") >= 0)
                    treeSelection.add("s" + i);
            }
        }
        // False when the devices table is empty, because then there is no system to pick as the
        // source.
        return !keys.isEmpty();
    }

    /** The systems that may be the source: name. */
    public AbstractTableModel getGcDevsTableModel()
    {
        // A single column, headed by a resource string, with one row per name in name order, so a
        // row index is also an index into keys.
        DefaultTableModel model = new DefaultTableModel(new Object[] {rb.getString("table.instructionsShort")}, 0);
        for (int i = 0; i < names.size(); i++)
            model.addRow(new Object[] {names.elementAt(i)});
        return model;
    }

    public int getIndexFromDeviceKey(int key)
    {
        // Vector.indexOf returns -1 when no system has the key.
        return keys.indexOf(new Integer(key));
    }

    public int getIndexFromDeviceName(String name)
    {
        // Exact, case-sensitive match; when two systems share a name, the first in name order is
        // used.
        return names.indexOf(name);
    }

    public void selectSourceDeviceRow(int index)
    {
        selectedRow = index;
    }

    public int getSelectedRowIndex()
    {
        return selectedRow;
    }

    public int getSelectedDeviceKey()
    {
        // 0 when no row is picked or the index is past the end of keys.
        return (selectedRow < 0 || selectedRow >= keys.size()) ? 0 : ((Integer) keys.elementAt(selectedRow)).intValue();
    }

    /** The source picked, or "" while there is none. */
    public String getSourceSystemName()
    {
        return (sourceSystemName == null) ? "" : sourceSystemName;
    }

    public int getSourceSystemId()
    {
        return sourceSystemId;
    }

    /** How the source is picked: "entry" (by name) or "list". */
    public String getEntryOrList()
    {
        return entryOrList;
    }

    /**
     * Takes the source picked (nameMethod entry with sourceSystemName, or list with the row picked)
     * and moves the wizard on, or back to the page with the error.
     */
    public void processPost(HttpServletRequest request, Writer out, MxDefaultTableSelectionModel selection,
                            AbstractTableModel tableModel) throws IOException
    {
        // Any value but "entry", including none, counts as picking from the list.
        entryOrList = "entry".equals(request.getParameter("nameMethod")) ? "entry" : "list";
        int index = -1;
        if (entryOrList.equals("entry"))
        {
            String name = request.getParameter("sourceSystemName");
            name = (name == null) ? "" : name.trim();
            // The typed name is kept even when it is unknown, so the page shown again can display
            // it.
            sourceSystemName = name;
            if (name.length() == 0)
                addErrorMessage(rb.getString("GCSourceError.noNameEntered"));
            else if ((index = getIndexFromDeviceName(name)) < 0)
                addErrorMessage(rb.getString("GCSourceError.invalidSourceName"));
        }
        else
        {
            int[] rows = selection.getSelectedIndices();
            // Only the first selected row is used.
            index = (rows.length == 0) ? -1 : rows[0];
            if (index < 0 || index >= keys.size())
                addErrorMessage(rb.getString("GCSourceError.noNameEntered"));
        }
        // Valid only when no error message is held at this point.
        dataValid = !hasErrorMessages();
        if (dataValid)
        {
            // A different source drops the settings picked before, because their ids index the old
            // source's settings; the first pick compares against 0.
            if (sourceSystemId != ((Integer) keys.elementAt(index)).intValue())
                treeSelection = null;
            selectedRow = index;
            sourceSystemId = ((Integer) keys.elementAt(index)).intValue();
            // The name is taken from the list, so an entered name and a list pick end in the same
            // state.
            sourceSystemName = (String) names.elementAt(index);
        }
        // The script makes the wizard frame load either the next step or the current step again,
        // where the error shows.
        out.write("<script language='javascript' type='text/javascript'>" + (dataValid ? "loadWizardNextStep();" : "loadWizardCurrentStep();")
            + "</script>\n");
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    /** A refresh reads the source's agent again. */
    public void setRefreshMode(boolean refreshMode)
    {
        this.refreshMode = refreshMode;
        // Stamps the moment of the refresh; getRefreshDate formats it as a short date and a medium
        // time.
        if (refreshMode)
            refreshDate = new Date();
    }

    public boolean isDataValid()
    {
        return dataValid;
    }

    public void setDataValid(boolean dataValid)
    {
        this.dataValid = dataValid;
    }

    public boolean getWakeSystem()
    {
        return wakeSystem;
    }

    public void setWakeSystem(boolean wakeSystem)
    {
        this.wakeSystem = wakeSystem;
    }

    public String getRefreshDate()
    {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(refreshDate);
    }

    /** The settings of the source's agent: a branch a group ("g" n), a leaf a setting ("s" n). */
    public DefaultMutableTreeNode getXmlTreeForNode()
    {
        // No tree while no source is set.
        if (sourceSystemName == null)
            return null;
        MxTreeView.Node root = new MxTreeView.Node("ID_PREOPEN", "root", sourceSystemName, 0, -1);
        Vector settings = MxAgentSettings.getSettings(sourceSystemName);
        MxTreeView.Node group = null;
        for (int i = 0; i < settings.size(); i++)
        {
            String[] setting = (String[]) settings.elementAt(i);
            // A new group node starts each time the group label differs from the one before, so a
            // group split apart in the list appears twice. For example, groups A, A, B, A give g0
            // A (s0, s1), g1 B (s2) and g2 A (s3).
            if (group == null || !group.getLabel().equals(setting[0]))
            {
                // Group ids count the root's children, while setting ids use the setting's index
                // in the whole list.
                group = new MxTreeView.Node("g" + root.getChildCount(), "group", setting[0], 0, -1);
                root.add(group);
            }
            group.add(new MxTreeView.Node("s" + i, "setting", setting[1], i, -1));
        }
        return root;
    }

    /** The ids of the settings picked before. */
    public Vector getTreeSelectionData()
    {
        return treeSelection;
    }

    /** Takes the settings picked in the tree (a group: all of its settings); false with a message when none is. */
    public boolean setParamSelectionFromUiTree(TreePath[] paths)
    {
        Vector ids = new Vector();
        StringBuffer labels = new StringBuffer();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            MxTreeView.Node node = (MxTreeView.Node) paths[i].getLastPathComponent();
            // The preorder walk includes the node itself, so a ticked setting adds itself, a group
            // adds all its settings and the root adds every setting.
            for (Enumeration e = node.preorderEnumeration(); e.hasMoreElements(); )
            {
                MxTreeView.Node n = (MxTreeView.Node) e.nextElement();
                // Group and root nodes are skipped, and a setting reached twice, alone and through
                // its group, is counted once.
                if (n.getType().equals("setting") && !ids.contains(n.getId()))
                {
                    ids.add(n.getId());
                    // Labels are joined with commas, as initialize expects when it reads the
                    // "settings" value back; ticking g0 and its s1 gives ids s0 and s1.
                    labels.append(labels.length() == 0 ? "" : ",").append(n.getLabel());
                }
            }
        }
        if (ids.isEmpty())
        {
            addErrorMessage(rb.getString("treeError.noSelection"));
            dataValid = false;
            // On failure, treeSelection and taskModel are left as they were.
            return false;
        }
        treeSelection = ids;
        // Each call makes a new task from the source and the wake flag as they are now, replacing
        // any task read by initialize.
        taskModel = new GCTaskModel();
        taskModel.setValue("sourceSystem", sourceSystemName);
        taskModel.setValue("sourceSystemId", String.valueOf(sourceSystemId));
        taskModel.setValue("settings", labels.toString());
        taskModel.setValue("wakeOnLan", String.valueOf(wakeSystem));
        dataValid = true;
        return true;
    }

    public GCTaskModel getGcTaskModel()
    {
        return taskModel;
    }

    public void displayBeanPropsHtml(Writer out) throws IOException
    {
        // Encoded, so names or setting ids that contain markup are shown as text.
        out.write(MxHtmlUtil.encodeHtmlEntities("source=" + sourceSystemName + " row=" + selectedRow + " settings=" + treeSelection));
    }

    public void displayJspParamsHtml(HttpServletRequest request, Writer out) throws IOException
    {
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            // getParameter returns only the first value of a parameter sent more than once.
            out.write(MxHtmlUtil.encodeHtmlEntities(name + "=" + request.getParameter(name)) + "<br>\n");
        }
    }

    public void displayJspParamsToConsole(HttpServletRequest request)
    {
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            System.out.println(name + "=" + request.getParameter(name));
        }
    }
}
