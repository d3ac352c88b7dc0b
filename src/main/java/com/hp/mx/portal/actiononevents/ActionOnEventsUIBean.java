/*
 * Holds one session's wizard state for an automatic event handling task and turns it into form
 * scripts, name checks and stored rows. initBean loads or starts the task, after setTaskID or
 * isTaskNameExist has set taskID. The pages' setters then write the name, query, time filter and
 * action settings into it; action settings go into the task's actions map as strings, with lists
 * joined by commas. createActionOnEventsTask or modifyActionOnEventsTask checks the name and
 * stores the task, writing an alert script when it refuses. The static inProgress table is shared
 * by all sessions and reserves names while a task is being made.
 */
package com.hp.mx.portal.actiononevents;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.querymanager.QueryCriterion;
import com.hp.mx.core.querymanager.QueryType;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The automatic event handling task being made or changed in a session's wizard. The wizard's
 * pages post their fields to its properties (taskName, queryId, sendMail, mailTo, ...).
 */
public class ActionOnEventsUIBean
{
    /** Names of tasks being made, each with the session making it. */
    private static Hashtable inProgress = new Hashtable();

    /**
     * Null until getResBundles or the first getResString call loads a bundle.
     */
    private ResourceBundle rb;
    private ActionOnEventsTask task = new ActionOnEventsTask();
    /**
     * Id of the stored task to open, as decimal text; empty means none. It is set by setTaskID,
     * isTaskNameExist and createActionOnEventsTask, and read by initBean.
     */
    private String taskID = "";
    private String timeFilterDisplayName = "";

    public void getResBundles(MxLoginBean loginBean)
    {
        rb = ResourceBundle.getBundle("ActionOnEvents", loginBean.getLocale());
    }

    /** A text of the bundle; before getResBundles, in the server's locale. */
    public String getResString(String key)
    {
        // The fallback bundle stays in rb, so later calls reuse it until getResBundles replaces
        // it.
        if (rb == null)
            rb = ResourceBundle.getBundle("ActionOnEvents");
        return rb.getString(key);
    }

    /** Starts anew (reqType new), or from the task of taskID (edit, copy, show-summary). */
    public void initBean(Writer out, MxLoginBean loginBean, String reqType) throws SQLException
    {
        ActionOnEventsTask loaded = null;
        // Loads only for a non-new request with a known id; taskID must then be decimal text, or
        // Integer.parseInt throws NumberFormatException.
        if (reqType != null && !reqType.equalsIgnoreCase("new") && taskID.length() > 0)
            loaded = ActionOnEventsTask.load(Integer.parseInt(taskID));
        // No request type, a new request, or a task that load cannot find all start a blank task
        // owned by the logged-in user, and taskID is cleared.
        if (loaded == null)
        {
            task = new ActionOnEventsTask();
            task.owner = loginBean.getUser();
            taskID = "";
        }
        else
            task = loaded;
        // Resets the label so one from an earlier task in this session does not carry over.
        timeFilterDisplayName = task.timeFilter;
    }

    public void setTaskID(String taskID)
    {
        this.taskID = taskID;
    }

    public String getTaskName()
    {
        return task.name;
    }

    public void setTaskName(String name)
    {
        task.name = name;
    }

    public String getTaskOwner()
    {
        return task.owner;
    }

    public void setTaskOwner(String owner)
    {
        task.owner = owner;
    }

    public String getQueryId()
    {
        // Zero means no query and is shown as an empty field: 12 gives "12", and 0 gives "".
        return (task.queryId > 0) ? String.valueOf(task.queryId) : "";
    }

    public void setQueryId(String queryId)
    {
        // Null or blank text stores 0; " 12 " is trimmed and stored as 12; other text throws
        // NumberFormatException.
        task.queryId = (queryId == null || queryId.trim().length() == 0) ? 0 : Integer.parseInt(queryId.trim());
    }

    public String getWizardMode()
    {
        return String.valueOf(task.wizardMode);
    }

    public void setWizardMode(String wizardMode)
    {
        // Only the exact text "1" gives mode 1; anything else, null included, gives 0.
        task.wizardMode = "1".equals(wizardMode) ? 1 : 0;
    }

    public String getTimeFilter()
    {
        return task.timeFilter;
    }

    public void setTimeFilter(String timeFilter)
    {
        task.timeFilter = timeFilter.trim();
    }

    public String getTimeFilterDisplayName()
    {
        return timeFilterDisplayName;
    }

    public void setTimeFilterDisplayName(String name)
    {
        timeFilterDisplayName = name.trim();
    }

    private String get(String column)
    {
        return task.getAction(column);
    }

    private void set(String column, String value)
    {
        task.actions.put(column, value);
    }

    private static String[] split(String list)
    {
        // Empty text gives no items rather than one empty item; "a,b" gives {"a", "b"}.
        return (list.length() == 0) ? new String[0] : list.split(",");
    }

    private static String join(String[] values)
    {
        // Trims each value and joins with bare commas: {" a", "b "} becomes "a,b", and an empty
        // array gives "", which split turns back into no items.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++)
            sb.append(i > 0 ? "," : "").append(values[i].trim());
        return sb.toString();
    }

    /**
     * Each setting is stored under a column named like its property; the two list properties go
     * through join and split, so a value holding a comma comes back as two items.
     */
    public String getSendPage() { return get("SendPage"); }
    public void setSendPage(String v) { set("SendPage", v); }
    public String[] getPagingUsers() { return split(get("PagingUsers")); }
    public void setPagingUsers(String[] v) { set("PagingUsers", join(v)); }
    public String getSendMail() { return get("SendMail"); }
    public void setSendMail(String v) { set("SendMail", v); }
    public String getMailTo() { return get("MailTo"); }
    public void setMailTo(String v) { set("MailTo", v); }
    public String getMailCC() { return get("MailCC"); }
    public void setMailCC(String v) { set("MailCC", v); }
    public String getMailSubject() { return get("MailSubject"); }
    public void setMailSubject(String v) { set("MailSubject", v); }
    public String getMailFormat() { return get("MailFormat"); }
    public void setMailFormat(String v) { set("MailFormat", v); }
    public String getMailEncoding() { return get("MailEncoding"); }
    public void setMailEncoding(String v) { set("MailEncoding", v); }
    public String getLaunchApp() { return get("LaunchApp"); }
    public void setLaunchApp(String v) { set("LaunchApp", v); }
    public String getAppLaunchTool() { return get("AppLaunchTool"); }
    public void setAppLaunchTool(String v) { set("AppLaunchTool", v); }
    public String getForwardTrap() { return get("ForwardTrap"); }
    public void setForwardTrap(String v) { set("ForwardTrap", v); }
    public String[] getTrapRecepients() { return split(get("TrapRecepients")); }
    public void setTrapRecepients(String[] v) { set("TrapRecepients", join(v)); }
    public String getAssignEvent() { return get("AssignEvent"); }
    public void setAssignEvent(String v) { set("AssignEvent", v); }
    public String getAssignee() { return get("Assignee"); }
    public void setAssignee(String v) { set("Assignee", v); }
    public String getClearEvent() { return get("ClearEvent"); }
    public void setClearEvent(String v) { set("ClearEvent", v); }
    public String getLogEvent() { return get("LogEvent"); }
    public void setLogEvent(String v) { set("LogEvent", v); }

    public void alert(Writer out, String message) throws IOException
    {
        // The message sits inside a double-quoted script string, so it is escaped for JavaScript
        // first.
        out.write("<SCRIPT>alert(\"" + MxHtmlUtil.encodeJScriptSafeEntities(message) + "\");</SCRIPT>\n");
    }

    public void replaceLocation(Writer out, String url) throws IOException
    {
        out.write("<SCRIPT>document.location.replace(\"" + MxHtmlUtil.encodeJScriptSafeEntities(url) + "\");</SCRIPT>\n");
    }

    /**
     * Whether a new task may have this name: it is not empty, no task has it, and no other session
     * is making a task of it. Otherwise says why.
     */
    public boolean isTaskNameValid(Writer out, String name, String sessionId) throws IOException, SQLException
    {
        // Names are compared trimmed and in lower case, the same key addInprogressTaskName stores,
        // so "Disk Full " and "disk full" collide.
        String key = (name == null) ? "" : name.trim().toLowerCase();
        String message = null;
        // The first failing check wins: empty, then an existing task, then a reservation held by
        // another session; the caller's own reservation never blocks it.
        if (key.length() == 0)
            message = getResString("ERR_TASK_NAME");
        else if (ActionOnEventsTask.nameExists(key, 0))
            message = getResString("ERR_TASK_NAME_EXISTS");
        else if (inProgress.get(key) != null && !sessionId.equals(inProgress.get(key)))
            message = getResString("ERR_TASK_NAME_IN_PROGRESS");
        if (message != null)
            alert(out, message);
        return message == null;
    }

    /** Whether a task of this name exists; if so, it is the one initBean edits. */
    public boolean isTaskNameExist(MxLoginBean loginBean, String name) throws SQLException
    {
        // Scans every stored task; the given name is trimmed, the stored names are compared as
        // they are, and the first match sets taskID.
        Vector tasks = ActionOnEventsTask.list();
        for (int i = 0; i < tasks.size(); i++)
        {
            ActionOnEventsTask t = (ActionOnEventsTask) tasks.elementAt(i);
            if (t.name.equalsIgnoreCase(name.trim()))
            {
                taskID = String.valueOf(t.id);
                return true;
            }
        }
        return false;
    }

    /** "Enabled" or "Disabled". */
    public void setTaskStatus(String status)
    {
        // Any text other than exactly "Enabled", null included, disables the task.
        task.enabled = "Enabled".equals(status);
    }

    public void addInprogressTaskName(String name, String sessionId)
    {
        // Blank names are not reserved; reserving a name again hands it to the new session,
        // whoever held it.
        if (name != null && name.trim().length() > 0)
            inProgress.put(name.trim().toLowerCase(), sessionId);
    }

    public void removeInprogressTaskName(String name, String sessionId)
    {
        // Frees a name only when this session holds it, so one session cannot release another's
        // reservation; sessionId must not be null.
        if (name != null && sessionId.equals(inProgress.get(name.trim().toLowerCase())))
            inProgress.remove(name.trim().toLowerCase());
    }

    /** Writes restoreSelections(), which puts the task's actions into the actions page's form. */
    public void restoreSelections(Writer out, MxLoginBean loginBean) throws IOException
    {
        // Pairs of checkbox id and action column; each checkbox gets task.isOn of its column,
        // written as a literal true or false.
        String[][] boxes = { { "IMXMENU_SENDPAGE", "SendPage" }, { "IMXMENU_SENDEMAIL", "SendMail" },
            { "IMXMENU_LAUNCHSCRIPT", "LaunchApp" }, { "IMXMENU_ASSIGNEVENT", "AssignEvent" },
            { "IMXMENU_FORWARDTRAP", "ForwardTrap" }, { "IMXMENU_WRITETOLOG", "LogEvent" }, { "IMXMENU_CLEAREVENT", "ClearEvent" } };
        // Text fields are set only when the stored value is non-empty, so blank settings leave the
        // form's defaults.
        String[][] fields = { { "mailTo", "MailTo" }, { "mailCC", "MailCC" }, { "mailSubject", "MailSubject" },
            { "mailFormat", "MailFormat" }, { "mailEncoding", "MailEncoding" }, { "appLaunchTool", "AppLaunchTool" },
            { "assignee", "Assignee" } };
        // Every comma-separated item of these columns is appended to the select as an option with
        // the same text and value.
        String[][] lists = { { "pagingUsers", "PagingUsers" }, { "trapRecepients", "TrapRecepients" } };
        // The generated function skips elements it cannot find, so it also works on pages that
        // lack some fields.
        out.write("<SCRIPT language=\"javascript\">\nfunction restoreSelections()\n{\n    var o;\n");
        for (int i = 0; i < boxes.length; i++)
            out.write("    o = document.getElementById('" + boxes[i][0] + "'); if (o != null) o.checked = "
                + task.isOn(boxes[i][1]) + ";\n");
        for (int i = 0; i < fields.length; i++)
            if (get(fields[i][1]).length() > 0)
                out.write("    o = document.getElementById('" + fields[i][0] + "'); if (o != null) o.value = \""
                    + MxHtmlUtil.encodeJScriptSafeEntities(get(fields[i][1])) + "\";\n");
        for (int i = 0; i < lists.length; i++)
        {
            String[] values = split(get(lists[i][1]));
            for (int j = 0; j < values.length; j++)
            {
                String v = MxHtmlUtil.encodeJScriptSafeEntities(values[j]);
                out.write("    o = document.getElementById('" + lists[i][0] + "'); if (o != null) o.options[o.options.length] = new Option(\""
                    + v + "\", \"" + v + "\");\n");
            }
        }
        out.write("}\n</SCRIPT>\n");
    }

    /** Writes the criteria of a query that concern events (QueryType.EVENT) or systems. */
    public void printList(MxLoginBean loginBean, int queryId, int type, Writer out) throws IOException, SQLException
    {
        Query query = Query.load(queryId);
        // Any type other than QueryType.EVENT is treated as systems, for both the criterion lookup
        // and the fallback text.
        int searchType = (type == QueryType.EVENT) ? Query.TYPE_EVENTS : Query.TYPE_SYSTEMS;
        Vector criteria = (query == null) ? new Vector() : query.getCriteria();
        // This local bundle shadows the field: criterion labels come from MxSearch, while the
        // fallback text still uses getResString.
        ResourceBundle rb = ResourceBundle.getBundle("MxSearch", loginBean.getLocale());
        int n = 0;
        for (int i = 0; i < criteria.size(); i++)
        {
            // Each row is {criterion, comparator, value}, labelled through crit.<criterion> and
            // comp.<comparator>; criteria unknown to this search type are skipped and not counted.
            String[] row = (String[]) criteria.get(i);
            QueryCriterion crit = QueryCriterion.getCriterion(searchType, row[0]);
            if (crit == null)
                continue;
            String value = crit.getValueText(row[2], rb);
            out.write(MxHtmlUtil.encodeHtmlEntities(rb.getString("crit." + row[0]) + " " + rb.getString("comp." + row[1]) + " " + value)
                + "<br>\n");
            n++;
        }
        // n counts printed rows, so a missing query, or one whose criteria are all unknown, gets
        // ALL_EVENTS_TEXT or ALL_SYSTEMS_TEXT.
        if (n == 0)
            out.write(getResString(type == QueryType.EVENT ? "ALL_EVENTS_TEXT" : "ALL_SYSTEMS_TEXT"));
    }

    /** Stores a search of events of the given criteria (each {criterion, comparator, value}); returns its id. */
    public static int createQuery(MxQueryClient queryClient, Locale locale, Vector eventCriteria, Vector systemCriteria)
        throws SQLException
    {
        // Copies the event criteria so addAll leaves the caller's vector unchanged; system
        // criteria follow the event ones.
        Vector criteria = new Vector(eventCriteria);
        criteria.addAll(systemCriteria);
        // The name is unique per millisecond of the current time; the new collection's id is
        // returned.
        return new MxCollectionClient().createCollection("ActionOnEvents " + System.currentTimeMillis(), Query.TYPE_EVENTS, 0,
            criteria, null);
    }

    public static void removeQuery(MxLoginBean loginBean, int queryId) throws SQLException
    {
        new MxCollectionClient().update("DELETE FROM collections WHERE CollectionId = ?", new Object[] { new Integer(queryId) });
    }

    /** Stores the task as a new one; says why not and returns false when its name is taken or empty. */
    public boolean createActionOnEventsTask(Writer out) throws IOException, SQLException
    {
        // task.name must not be null; a blank name is refused before any database check.
        if (task.name.trim().length() == 0)
        {
            alert(out, getResString("ERR_TASK_NAME"));
            return false;
        }
        // Passes 0 here, where modifyActionOnEventsTask passes the task's own id.
        if (ActionOnEventsTask.nameExists(task.name, 0))
        {
            alert(out, getResString("ERR_TASK_NAME_EXISTS"));
            return false;
        }
        task.create();
        taskID = String.valueOf(task.id);
        return true;
    }

    /**
     * Stores the changed task: 0 when stored, 1 when the task is gone, 2 when its new name is
     * empty or taken (said why).
     */
    public int modifyActionOnEventsTask(Writer out) throws IOException, SQLException
    {
        // Id 0 means the task was never stored; otherwise it is reloaded only to confirm it still
        // exists.
        if (task.id == 0 || ActionOnEventsTask.load(task.id) == null)
        {
            alert(out, getResString("ERR_TASK_GONE"));
            return 1;
        }
        // The empty-name message takes precedence when both checks would fail.
        if (task.name.trim().length() == 0 || ActionOnEventsTask.nameExists(task.name, task.id))
        {
            alert(out, getResString(task.name.trim().length() == 0 ? "ERR_TASK_NAME" : "ERR_TASK_NAME_EXISTS"));
            return 2;
        }
        task.save();
        return 0;
    }
}
