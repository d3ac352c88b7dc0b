/*
 * Holds the state of one run of the task wizard, keyed by its time stamp: the tool loaded by name,
 * the pages of its steps, the targets as device keys in its own MxObjSelections, and the tree and
 * table controllers used to pick and show them. Targets are kept only as keys, and names and nodes
 * are looked up in the devices table on every call, so a key whose device row is gone yields
 * nothing; that gap is how invalid targets are counted and scrubbed. savedKeys is a snapshot of
 * the targets that restoreGlobalSelection returns to; initTargets, setEditTask, saveSelectedNodes
 * and clearWizardSelections reset it. Many getters return fixed values that the wizard's pages
 * read.
 */
package com.hp.mx.portal.taskandjob;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.swing.table.DefaultTableModel;

import com.hp.mx.core.subjects.MxAuthorization;
import com.hp.mx.core.toolmanager.MxTool;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * One run of the task wizard: the tool, the targets picked (its own selection, started from the
 * portal's), the pages of its steps and the parameters of its own pages.
 */
public class MxTaskWizardInstance
{
    /**
     * Prefix of the wizard's page URLs.
     */
    private static final String BASE = "/mxportal/taskandjob/";

    /**
     * The key of this run in the wizard; it is put into every URL so that requests from the tree
     * and table come back to this run.
     */
    private String timeStamp;
    private MxLoginBean loginBean;
    private MxTaskAndJobResourceBundle rb;
    private MxTool tool;
    private String toolName;
    /** The pages of the tool's own parameters, shown after the targets are picked. */
    private Vector cppPages = new Vector();
    /**
     * When false, the targets page is left out of the page order.
     */
    private boolean targetSelectionShown = true;
    /**
     * Most targets the tool takes; a negative value means no limit.
     */
    private int maxTargets = -1;
    private MxObjSelections selection = new MxObjSelections();
    /**
     * Keys of the targets as last kept, which restoreGlobalSelection brings back.
     */
    private Vector savedKeys = new Vector();
    /**
     * The portal's selection given to initTargets; once it is set, later calls no longer copy from
     * it.
     */
    private MxObjSelections globalSelection;
    private String editTaskMessage;
    /**
     * Id of the task being edited, 0 for a new one.
     */
    private int editTaskId;
    /**
     * One-shot flag read by isFirstTime.
     */
    private boolean firstTime = true;
    private Object taskUserParameters;
    private MxTaskAndJobMessages messages = new MxTaskAndJobMessages();
    private MxTreeBuilder treeBuilder = new MxTreeBuilder();
    private MxTreeController treeController = new MxTreeController();
    private MxTreeView treeView = new MxTreeView();
    private MxTableController bucketController = new MxTableController();
    private MxTableView2 bucketView = new MxTableView2();

    /**
     * The tool is null when no name is given; its parameter pages come as one comma-separated
     * string, so "a.jsp,b.jsp" gives two pages.
     */
    public MxTaskWizardInstance(MxLoginBean loginBean, String toolName, String timeStamp) throws Exception
    {
        this.timeStamp = timeStamp;
        this.loginBean = loginBean;
        this.toolName = toolName;
        rb = new MxTaskAndJobResourceBundle(loginBean.getLocale());
        tool = (toolName == null) ? null : MxTool.load(toolName);
        String[] pages = (tool == null || tool.getParamPage() == null) ? new String[0] : tool.getParamPage().split(",");
        for (int i = 0; i < pages.length; i++)
            cppPages.add(pages[i]);
        // The tree allows several picks and its clicks call the page's myOnSelectionChange; the
        // bucket table lists the targets. Both take the user's locale.
        treeController.setExpansionModel(new MxDefaultTreeExpansionModel());
        MxTreeSelectionModel treeSelection = new MxTreeSelectionModel();
        treeSelection.setExtendedSelectionMode("complex_multi_select");
        treeController.setSelectionModel(treeSelection);
        treeView.setId("groupTree");
        treeView.setUrlHandler(BASE + "displayGroupContents.jsp?timeStamp=" + timeStamp);
        treeView.setOnChange("myOnSelectionChange");
        treeController.setTreeView(treeView);
        treeController.setLocale(loginBean.getLocale());
        bucketView.setId("nodeBucketTable");
        bucketView.setEmptyString("");
        bucketView.setUrlHandler(BASE + "targetSelectionNodeBucket.jsp?timeStamp=" + timeStamp);
        bucketController.setSelectionModel(new MxDefaultTableSelectionModel());
        bucketController.setTableView(bucketView);
        bucketController.setLocale(loginBean.getLocale());
    }

    public MxTaskAndJobResourceBundle getRB()
    {
        return rb;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public MxLoginBean getLoginBean()
    {
        return loginBean;
    }

    public MxTaskAndJobMessages getMessages()
    {
        return messages;
    }

    /** Adds a page of the tool's own parameters, shown after the targets. */
    public void addCustomPage(String url)
    {
        cppPages.add(url);
    }

    /** Puts the page of the targets after the tool's own pages, or leaves it out. */
    public void setTargetSelectionShown(boolean shown)
    {
        targetSelectionShown = shown;
    }

    // ---- the tool

    public String getToolName()
    {
        return toolName;
    }

    public boolean hasTool()
    {
        // True with pages of its own even without a loaded tool; startTool drops a run for which
        // this is false.
        return tool != null || !cppPages.isEmpty();
    }

    public String getToolDescription()
    {
        return (tool == null) ? toolName : tool.getDescription();
    }

    public String getToolCommand()
    {
        return (tool == null) ? toolName : tool.getCommand();
    }

    public String getToolComment()
    {
        return "";
    }

    public String getToolBehavior()
    {
        return rb.getString("BEHAVIOR_TEXT");
    }

    /** 0 for a tool run on each target, 1 for one run on the management server. */
    public int getToolType()
    {
        return 0;
    }

    public String getExecutionNode()
    {
        return "";
    }

    public boolean haveStdout()
    {
        return false;
    }

    public String getStdout()
    {
        return "";
    }

    public boolean toolAcceptsTargets()
    {
        return true;
    }

    /**
     * Same answer as toolAcceptsTargets.
     */
    public boolean acceptsTargets()
    {
        return toolAcceptsTargets();
    }

    public boolean isToolSchedulable()
    {
        return true;
    }

    public boolean toolHasCPPs()
    {
        return !cppPages.isEmpty();
    }

    public String getToolHelpURL()
    {
        return null;
    }

    public String getToolHelpID()
    {
        return "taskWizard";
    }

    public boolean getToolTargetsEvents()
    {
        return false;
    }

    public String getToolTargetSystemSelectString()
    {
        return rb.getString("SELECT_TARGETS");
    }

    public String getToolTargetSystemVerifyString()
    {
        return rb.getString("VERIFY_TARGETS");
    }

    public String getToolTargetEventSelectString()
    {
        return rb.getString("SELECT_EVENTS");
    }

    public String getToolTargetEventVerifyString()
    {
        return rb.getString("VERIFY_EVENTS");
    }

    public boolean isToolTargetLocked()
    {
        return false;
    }

    /** Writes the wizard's pages in order for the wizard's script (taskWizardPages). */
    public void dumpTaskWizardPageArray(Writer out) throws IOException
    {
        // Order: the targets page if shown, the tool's own pages, the confirmation page only when
        // there are none, and the schedule page always last. Two own pages with targets shown give
        // indices 0 to 3: targets, the two pages, schedule.
        Vector pages = new Vector();
        if (targetSelectionShown)
            pages.add(BASE + "targetSelection.jsp");
        pages.addAll(cppPages);
        if (cppPages.isEmpty())
            pages.add(BASE + "toolConfirmation.jsp");
        pages.add(BASE + "scheduleTask.jsp");
        for (int i = 0; i < pages.size(); i++)
            out.write("            taskWizardPages[" + i + "] = '" + pages.elementAt(i) + "';\n");
    }

    public boolean isFirstTime()
    {
        // True on the first call only; each call uses up the flag.
        boolean first = firstTime;
        firstTime = false;
        return first;
    }

    public Object getTaskUserParameters()
    {
        return taskUserParameters;
    }

    public void setTaskUserParameters(Object parameters)
    {
        taskUserParameters = parameters;
    }

    // ---- the targets

    /** Starts the targets from the portal's selection, the first time. */
    void initTargets(MxObjSelections selectionBean, int maxTargets)
    {
        // The limit is set on every call, but keys are copied only the first time a selection is
        // given, and only its first maxTargets keys: a limit of 1 with keys [5, 9] adds only 5.
        // Keys are added to what is already picked.
        this.maxTargets = maxTargets;
        if (globalSelection == null && selectionBean != null)
        {
            Vector keys = selectionBean.getNodeKeys();
            for (int i = 0; i < keys.size() && (maxTargets < 0 || i < maxTargets); i++)
                selection.addNodeByKey(((Integer) keys.elementAt(i)).intValue());
        }
        globalSelection = selectionBean;
        // The targets after this call become the state to return to.
        savedKeys = selection.getNodeKeys();
    }

    public MxObjSelections getSelectionBean()
    {
        return selection;
    }

    public int getMaxTargets()
    {
        return maxTargets;
    }

    /** Adds the systems of these keys to the targets, up to the most the tool takes. */
    public void addTargets(Vector keys)
    {
        for (int i = 0; i < keys.size(); i++)
        {
            // Checked before each add, so adding stops once the count reaches the limit: with 3
            // allowed and 2 picked, keys [7, 8] add only 7.
            if (maxTargets >= 0 && getNumNodesSelected() >= maxTargets)
                break;
            selection.addNodeByKey(((Integer) keys.elementAt(i)).intValue());
        }
    }

    /** Drops all the targets. */
    public void clearWizardSelections()
    {
        selection.clearEverything();
        // The kept state is emptied too, so a later restore gives no targets.
        savedKeys = new Vector();
    }

    /** Keeps the targets as they are now, to return to them. */
    public int saveSelectedNodes()
    {
        savedKeys = selection.getNodeKeys();
        // Always returns 0.
        return 0;
    }

    /** Returns to the targets kept last. */
    public void restoreGlobalSelection()
    {
        // Rebuilds the targets from the kept keys alone, without applying maxTargets.
        selection.clearEverything();
        for (int i = 0; i < savedKeys.size(); i++)
            selection.addNodeByKey(((Integer) savedKeys.elementAt(i)).intValue());
    }

    /** Keeps of the targets only the systems of these names (the ones the licensing step licensed). */
    public void keepTargets(Vector names) throws Exception
    {
        // Names with no device row give no key, so targets not in the given list, or whose name is
        // unknown, are removed.
        Vector keep = MxTaskWizardCmd.keysOf(names);
        Vector keys = selection.getNodeKeys();
        for (int i = 0; i < keys.size(); i++)
        {
            if (!keep.contains(keys.elementAt(i)))
                selection.removeNodeByKey(((Integer) keys.elementAt(i)).intValue());
        }
    }

    /** The targets, as objects of their systems. */
    public com.hp.mx.portal.core.MxObjList getMxObjNodeList() throws Exception
    {
        // One query per key, in key order; a key with no device row adds no object.
        com.hp.mx.portal.core.MxObjList list = new com.hp.mx.portal.core.MxObjList();
        Vector keys = selection.getNodeKeys();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTaskWizardInstance");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT Name, FullDNSName FROM devices WHERE DeviceKey = ?");
            for (int i = 0; i < keys.size(); i++)
            {
                int key = ((Integer) keys.elementAt(i)).intValue();
                ps.setInt(1, key);
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                    list.add(new com.hp.mx.portal.core.MxObj(new com.hp.mx.core.nodemanager.MxNode(key, rs.getString(1), rs.getString(2))));
                rs.close();
            }
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return list;
    }

    /** The collection picked as the target, or null: targets are picked as single systems. */
    public com.hp.mx.core.objectmodel.MxObjectID getSelectedMxCollectionID()
    {
        return null;
    }

    /** The query picked as the target, or null: targets are picked as single systems. */
    public com.hp.mx.core.objectmodel.MxObjectID getSelectedQueryID()
    {
        return null;
    }

    /** The id of the list picked as the target (selection type 1), or null: targets are picked as single systems. */
    public String getSelectedListID()
    {
        return null;
    }

    public int getNumNodesSelected()
    {
        // Counts keys, including those whose device row is gone.
        return selection.getNodeKeys().size();
    }

    /** The targets' names. */
    public Vector getSelectedNodeNames() throws Exception
    {
        // Names follow key order, and keys with no row are skipped, so the list can be shorter
        // than the count of targets.
        Vector names = new Vector();
        Vector keys = selection.getNodeKeys();
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTaskWizardInstance");
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT Name FROM devices WHERE DeviceKey = ?");
            for (int i = 0; i < keys.size(); i++)
            {
                ps.setInt(1, ((Integer) keys.elementAt(i)).intValue());
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                    names.add(rs.getString(1));
                rs.close();
            }
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
        return names;
    }

    public String getSelectedNodesString() throws Exception
    {
        Vector names = getSelectedNodeNames();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < names.size(); i++)
            buf.append((i == 0) ? "" : ", ").append(MxHtmlUtil.encodeJScriptEntities((String) names.elementAt(i)));
        return buf.toString();
    }

    /** Targets picked as single systems (2), or none yet (0); the schedule offers list criteria for other kinds. */
    public int getSelectionType()
    {
        return getNumNodesSelected() > 0 ? 2 : 0;
    }

    /** The targets that are no longer systems of the portal. */
    public int getNumInvalidTargets() throws Exception
    {
        // For example, 5 keys of which 3 still have a name give 2.
        return getNumNodesSelected() - getSelectedNodeNames().size();
    }

    public String buildInvalidTargetsError() throws Exception
    {
        // The count comes first, then the localized text.
        return getNumInvalidTargets() + " " + rb.getString("INVALID_TARGETS");
    }

    /** Drops the targets that are no longer systems of the portal. */
    public void scrubSelections() throws Exception
    {
        Vector keys = selection.getNodeKeys();
        Vector names = getSelectedNodeNames();
        // Equal counts mean every key still has a row, so the second pass is skipped.
        if (names.size() == keys.size())
            return;
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("MxTaskWizardInstance");
        try
        {
            // Any key with no device row is removed from the targets.
            PreparedStatement ps = con.prepareStatement("SELECT 1 FROM devices WHERE DeviceKey = ?");
            for (int i = 0; i < keys.size(); i++)
            {
                ps.setInt(1, ((Integer) keys.elementAt(i)).intValue());
                ResultSet rs = ps.executeQuery();
                if (!rs.next())
                    selection.removeNodeByKey(((Integer) keys.elementAt(i)).intValue());
                rs.close();
            }
            ps.close();
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Whether the user may run the tool on at least one of the targets (or there are none). */
    public boolean checkToolAuth() throws Exception
    {
        // Returns on the first key the user may use; with no keys the answer is true.
        Vector keys = selection.getNodeKeys();
        for (int i = 0; i < keys.size(); i++)
        {
            if (MxAuthorization.isAuthorized(loginBean.getUser(), toolName, ((Integer) keys.elementAt(i)).intValue()))
                return true;
        }
        return keys.isEmpty();
    }

    /** Whether the user may run the tool on each of the targets. */
    public boolean checkNodeAuth() throws Exception
    {
        Vector keys = selection.getNodeKeys();
        for (int i = 0; i < keys.size(); i++)
        {
            // Stops at the first key the user may not use; with no keys the answer is true.
            if (!MxAuthorization.isAuthorized(loginBean.getUser(), toolName, ((Integer) keys.elementAt(i)).intValue()))
                return false;
        }
        return true;
    }

    /** Writes the targets picked, as a table of their names loaded in its own frame. */
    public void displayBucket(Writer out) throws Exception
    {
        // With no targets, no frame is written.
        if (getNumNodesSelected() == 0)
            return;
        out.write("<div id='nodeBucket' style='overflow:auto'>\n<iframe id='nodeBucketFrame' name='nodeBucketFrame' "
            + "style='width:100%; height:100%' frameborder='0' src='" + BASE + "targetSelectionNodeBucket.jsp?timeStamp=" + timeStamp
            + "'></iframe>\n</div>\n");
    }

    public MxTableController getNodeBucketTableController() throws Exception
    {
        // The one-column table, headed TARGET, is rebuilt from the current names on each call,
        // into the same shared controller.
        Vector names = getSelectedNodeNames();
        DefaultTableModel model = new DefaultTableModel(new Object[] {rb.getString("TARGET")}, 0);
        for (int i = 0; i < names.size(); i++)
            model.addRow(new Object[] {names.elementAt(i)});
        MxTaskAndJobInstance.setRows(bucketController, model);
        return bucketController;
    }

    public MxTableView2 getNodeBucketTableView()
    {
        return bucketView;
    }

    // ---- editing a task

    /** The task being edited, with its own targets. */
    void setEditTask(int taskId, Vector keys)
    {
        // The task's keys replace the current targets, subject to maxTargets, and become the state
        // to return to.
        editTaskId = taskId;
        selection.clearEverything();
        addTargets(keys);
        savedKeys = selection.getNodeKeys();
        editTaskMessage = rb.getString("EDIT_TASK_MESSAGE");
    }

    public int getEditTaskId()
    {
        return editTaskId;
    }

    public void clearEditTaskMessage()
    {
        editTaskMessage = null;
    }

    public void dumpEditTaskMessage(Writer out) throws IOException
    {
        // Written only until clearEditTaskMessage is called.
        if (editTaskMessage != null)
            out.write("<p class='edit-task-message'>" + MxHtmlUtil.encodeHtmlEntities(editTaskMessage) + "</p>\n");
    }

    // ---- picking targets from a collection

    public MxTreeBuilder getTreeBuilder()
    {
        return treeBuilder;
    }

    public MxTreeController getTreeViewController()
    {
        return treeController;
    }

    public MxTreeView getTreeView()
    {
        return treeView;
    }

    /** Adds the systems picked in the collection tree to the targets, and clears the tree's picks. */
    public void addTreeSelections()
    {
        // A picked system adds its own key and a picked collection adds the keys of its direct
        // children only; no picks means no paths, and the loop does nothing. The limit applies
        // through addTargets, and the tree's picks are cleared afterwards.
        MxTreeSelectionModel treeSelection = treeController.getSelectionModel();
        javax.swing.tree.TreePath[] paths = treeSelection.getSelectionPaths();
        Vector keys = new Vector();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            MxTreeView.Node node = (MxTreeView.Node) paths[i].getLastPathComponent();
            if ("system".equals(node.getType()))
                keys.add(new Integer(node.getKey()));
            for (int c = 0; "collection".equals(node.getType()) && c < node.getChildCount(); c++)
                keys.add(new Integer(((MxTreeView.Node) node.getChildAt(c)).getKey()));
        }
        addTargets(keys);
        treeSelection.clearSelection();
    }

    // ---- the schedule page

    /** The tool's name and the time, as the name of a new task. */
    public String getUniqueTaskName()
    {
        // Tool name, or "Task" without a tool, followed by the time as year-month-day
        // hour:minute:second; two names made in the same second are equal, and for new tasks
        // saveTask's exists check rejects the second.
        return (toolName == null ? "Task" : toolName) + " " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Writes the owner of the task: the user. */
    public void dumpUserSelectBox(Writer out, String owner) throws IOException
    {
        // Only the logged-in user is offered, already selected.
        String user = loginBean.getUser();
        out.write("<b>" + rb.getString("OWNER") + ":</b> <select id='owner' name='owner'><option value='"
            + MxHtmlUtil.encodeHtmlEntities(user) + "' selected>" + MxHtmlUtil.encodeHtmlEntities(user) + "</option></select>\n");
    }

    /** Checks again the boxes of the schedule that the request names (runNow, disableTask, runOnStartup). */
    public void dumpCheckBoxSelections(HttpServletRequest request, Writer out) throws IOException
    {
        String[] boxes = {"runNow", "disableTask", "runOnStartup"};
        for (int i = 0; i < boxes.length; i++)
        {
            // Only the value "true" checks a box again.
            if ("true".equals(request.getParameter(boxes[i])))
                out.write("            document.getElementById('" + boxes[i] + "').checked = true;\n");
        }
    }

    /** Selects again the kind of schedule that the request names (scheduleType), with its period or date and time. */
    public void dumpSelectedScheduleTypeRadioButton(HttpServletRequest request, Writer out) throws IOException
    {
        String type = request.getParameter("scheduleType");
        // A scheduleType that is not a single digit falls back to 0.
        out.write("            selectScheduleType(" + ((type == null || !type.matches("[0-9]")) ? "0" : type) + ");\n");
        String[] fields = {"interval", "intervalType", "runOnceDate", "runOnceTime", "ampmRunOnce"};
        for (int i = 0; i < fields.length; i++)
        {
            // Each value given is written as an encoded JavaScript string, and only into fields
            // that exist on the page.
            if (request.getParameter(fields[i]) != null)
                out.write("            if (document.getElementById('" + fields[i] + "') != null) document.getElementById('" + fields[i]
                    + "').value = \"" + MxHtmlUtil.encodeJScriptSafeEntities(request.getParameter(fields[i])) + "\";\n");
        }
    }
}
