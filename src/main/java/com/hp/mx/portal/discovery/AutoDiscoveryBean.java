/*
 * Form bean for one automatic discovery task kept as a row of discoveryTasks, with static helpers
 * that read, write and run tasks. initialize loads a row by name or id into the fields,
 * processPost copies and checks the posted form, and saveDiscoveryTaskInfo inserts or updates the
 * row. runTask marks a task running, gathers target lines from its IpRange and its template, and
 * sweeps them through DiscoveryProbe with the global exclusion and type filter. It then stores the
 * time and result. Error messages collect in the MxMessageBean base, and hasErrorMessages decides
 * processPost's answer.
 */
package com.hp.mx.portal.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.core.discovery.DiscoveryProbe;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxMessageBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * One automatic discovery task (table discoveryTasks) as its form edits it: the addresses it
 * sweeps, its template and its schedule. Running it sweeps the addresses, and the names a line
 * of its template holds, through the discovery probe.
 */
public class AutoDiscoveryBean extends MxMessageBean
{
    /** Ranges that sweep more addresses than this are confirmed first. */
    private static final int BIG_RANGE = 1024;

    /**
     * Set up by initialize for the "Discovery" bundle; processPost and the message getters need
     * that to have happened.
     */
    private MxResourceBean rb = new MxResourceBean();
    /**
     * -1 marks a task with no row yet: saveDiscoveryTaskInfo inserts for -1 and updates otherwise.
     */
    private int taskId = -1;
    private String discoveryName = "";
    private boolean enabled = true;
    private String ipInclusionRange = "";
    private String template = "";
    /**
     * These defaults stay for a new task until processPost copies the form's values over them.
     */
    private int interval = 1;
    private int intervalType = 3;
    private String intervalTime = "00:00";
    private int intervalDOW = 1;
    private int intervalDOM = 1;
    /**
     * Nothing here assigns runNow again, so getExeNowButtonState always answers true.
     */
    private boolean runNow = true;

    /** Loads the task of the given name, or starts a new one of that name. */
    public void initialize(String taskName, MxLoginBean loginBean)
    {
        rb.init(loginBean, "Discovery");
        clearAllErrorMessages();
        // Reset so that a name with no row saves as a new task; the other fields are not reset, so
        // a reused bean keeps their earlier values.
        taskId = -1;
        discoveryName = taskName;
        Object[] row = findTask("Name = ?", taskName);
        if (row != null)
            load(row);
    }

    /** Loads the task of the given id for editing. */
    public void initialize(int id, MxLoginBean loginBean)
    {
        rb.init(loginBean, "Discovery");
        clearAllErrorMessages();
        // Unlike the by-name version, an id with no row leaves taskId and the name as they were.
        Object[] row = findTask("TaskId = ?", new Integer(id));
        if (row != null)
            load(row);
    }

    private void load(Object[] row)
    {
        // Indexes follow the column order of readTasks' SELECT, TaskId through IntervalDOM;
        // LastRun, Running and LastResult (10 to 12) are not loaded.
        taskId = ((Integer) row[0]).intValue();
        discoveryName = (String) row[1];
        enabled = ((Boolean) row[2]).booleanValue();
        ipInclusionRange = (String) row[3];
        // A NULL Template column becomes "", the inverse of saveDiscoveryTaskInfo storing an empty
        // template as NULL.
        template = row[4] == null ? "" : (String) row[4];
        interval = ((Integer) row[5]).intValue();
        intervalType = ((Integer) row[6]).intValue();
        intervalTime = (String) row[7];
        intervalDOW = ((Integer) row[8]).intValue();
        intervalDOM = ((Integer) row[9]).intValue();
    }

    /** The rows of discoveryTasks matching a condition on one value, in name order. */
    static Vector readTasks(String where, Object value)
    {
        Vector rows = new Vector();
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("AutoDiscoveryBean");
            try
            {
                // The condition is pasted into the SQL and may hold at most one ? for value; a
                // null condition reads every task and ignores value.
                PreparedStatement ps = con.prepareStatement("SELECT TaskId, Name, Enabled, IpRange, Template, IntervalValue,"
                    + " IntervalType, IntervalTime, IntervalDOW, IntervalDOM, LastRun, Running, LastResult FROM discoveryTasks"
                    + (where == null ? "" : " WHERE " + where) + " ORDER BY Name");
                try
                {
                    if (where != null)
                        ps.setObject(1, value);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next())
                    {
                        // Thirteen matches the columns selected above.
                        Object[] row = new Object[13];
                        for (int i = 0; i < row.length; i++)
                            row[i] = rs.getObject(i + 1);
                        rows.addElement(row);
                    }
                }
                finally
                {
                    ps.close();
                }
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            // SQL failures turn into an unchecked IllegalStateException carrying only the message
            // text.
            throw new IllegalStateException(e.toString());
        }
        return rows;
    }

    static Object[] findTask(String where, Object value)
    {
        Vector rows = readTasks(where, value);
        return rows.isEmpty() ? null : (Object[]) rows.firstElement();
    }

    /** Runs one SQL update on a task with the first values, one a parameter. */
    static void update(String sql, Object[] values)
    {
        // Counts ? marks by the drop in length when they are removed: one for "WHERE TaskId = ?",
        // nine for the INSERT, so only the first n values are bound and values needs at least n
        // entries.
        int n = sql.length() - sql.replace("?", "").length();
        try
        {
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("AutoDiscoveryBean");
            try
            {
                PreparedStatement ps = con.prepareStatement(sql);
                try
                {
                    for (int i = 0; i < n; i++)
                        ps.setObject(i + 1, values[i]);
                    ps.executeUpdate();
                }
                finally
                {
                    ps.close();
                }
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Runs the task of the given id: sweeps its addresses and its template's names, but for the
     * addresses and system types that the discovery settings leave out, and keeps when it ran and
     * what it found.
     */
    static void runTask(int id)
    {
        Object[] row = findTask("TaskId = ?", new Integer(id));
        if (row == null)
            return;
        // Running goes TRUE before the sweep and back to FALSE in the final update, together with
        // the time and result.
        update("UPDATE discoveryTasks SET Running = TRUE WHERE TaskId = ?", new Object[] { new Integer(id) });
        Vector targets = lines((String) row[3]);
        // Column 4 holds a template name; its contents are read from discoveryTemplates and their
        // lines join the targets after the range's lines.
        if (row[4] != null)
            targets.addAll(lines(AutoDiscoveryTemplateBean.readContents("discoveryTemplates", (String) row[4])));
        String result;
        try
        {
            // The type filter is passed only when Discovery.filterEnabled is exactly "true";
            // otherwise the probe gets null.
            String types = GlobalSettings.getProperty("Discovery.filterEnabled", "false").equals("true")
                ? GlobalSettings.getProperty("Discovery.filterTypes", "") : null;
            Vector excluded = lines(GlobalSettings.getProperty("Discovery.exclusion", ""));
            result = DiscoveryProbe.sweep(targets, excluded, types).toString();
        }
        catch (SQLException e)
        {
            // A database failure during the sweep is stored as the task's result text instead of
            // the probe's answer.
            result = e.getMessage();
        }
        update("UPDATE discoveryTasks SET Running = FALSE, LastRun = ?, LastResult = ? WHERE TaskId = ?",
            new Object[] { new Timestamp(System.currentTimeMillis()), result, new Integer(id) });
    }

    /** The lines of a text that name systems: not empty, not markup, not comments. */
    private static Vector lines(String text)
    {
        Vector v = new Vector();
        String[] all = text.split("[\r\n]+");
        for (int i = 0; i < all.length; i++)
        {
            String line = all[i].trim();
            if (line.length() > 0 && !line.startsWith("<") && !line.startsWith("#"))
                v.addElement(line);
        }
        return v;
    }

    /** Takes the task's settings from its form; false with error messages when they are wrong. */
    public boolean processPost(HttpServletRequest request)
    {
        if (request.getParameter("discoveryName") != null)
            discoveryName = request.getParameter("discoveryName").trim();
        // A check box sends nothing when unchecked, so every post sets enabled, off when the box
        // is absent.
        enabled = request.getParameter("discoveryEnabledCheckBox") != null;
        if (request.getParameter("inclusionTextBox") != null)
            ipInclusionRange = request.getParameter("inclusionTextBox").trim();
        // The template name is taken as posted, without trimming.
        if (request.getParameter("template") != null)
            template = request.getParameter("template");
        if (discoveryName.length() == 0)
            addErrorMessage(rb.getString("auto.page.error.name.missing"));
        if (ipInclusionRange.length() == 0)
            addErrorMessage(rb.getString("auto.page.error.inclusion.missing"));
        else if (!ipInclusionRange.matches("[\\sA-Za-z0-9.\\-_]*"))
            addErrorMessage(rb.getString("auto.page.error.inclusion.contents"));
        // Fields parse in order; the first non-numeric one stops the rest, keeps the values set
        // before it, adds one mustbenumb message and skips the range checks.
        try
        {
            if (request.getParameter("intervalType") != null)
                intervalType = Integer.parseInt(request.getParameter("intervalType"));
            if (request.getParameter("interval") != null)
                interval = Integer.parseInt(request.getParameter("interval").trim());
            if (request.getParameter("intervalDOW") != null)
                intervalDOW = Integer.parseInt(request.getParameter("intervalDOW"));
            if (request.getParameter("intervalDOM") != null)
                intervalDOM = Integer.parseInt(request.getParameter("intervalDOM").trim());
            if (request.getParameter("intervalTime") != null)
                intervalTime = request.getParameter("intervalTime").trim();
            // These check the fields' current values, so a value not posted is still checked as
            // loaded or defaulted.
            if (interval < 1)
                addErrorMessage(rb.getString("auto.page.error.intervalgtzero"));
            if (intervalDOM < 1 || intervalDOM > 31)
                addErrorMessage(rb.getString("auto.page.error.dom.range"));
        }
        catch (NumberFormatException e)
        {
            addErrorMessage(rb.getString("auto.page.error.mustbenumb"));
        }
        return !hasErrorMessages();
    }

    /** Stores the task ("new" or "edit"); false with a message when the name is taken. */
    public boolean saveDiscoveryTaskInfo(String mode)
    {
        // Names are unique: another row with this name is an error, except in edit mode while
        // taskId is still -1, where the bean adopts that row's id and updates it.
        Object[] other = findTask("Name = ?", discoveryName);
        if (other != null && ((Integer) other[0]).intValue() != taskId)
        {
            if (!mode.equals("edit") || taskId != -1)
            {
                addErrorMessage(rb.getPlusOne("auto.page.error.name.exists", discoveryName));
                return false;
            }
            taskId = ((Integer) other[0]).intValue();
        }
        // Order matches both statements' placeholders: the INSERT binds the first nine, and the
        // UPDATE binds all ten with taskId last for its WHERE.
        Object[] values = { discoveryName, Boolean.valueOf(enabled), ipInclusionRange, template.length() == 0 ? null : template,
            new Integer(interval), new Integer(intervalType), intervalTime, new Integer(intervalDOW), new Integer(intervalDOM),
            new Integer(taskId) };
        if (taskId == -1)
        {
            update("INSERT INTO discoveryTasks (Name, Enabled, IpRange, Template, IntervalValue, IntervalType, IntervalTime,"
                + " IntervalDOW, IntervalDOM) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
            // The new id is read back by name, which the check above keeps unique.
            taskId = ((Integer) findTask("Name = ?", discoveryName)[0]).intValue();
        }
        else
            update("UPDATE discoveryTasks SET Name = ?, Enabled = ?, IpRange = ?, Template = ?, IntervalValue = ?,"
                + " IntervalType = ?, IntervalTime = ?, IntervalDOW = ?, IntervalDOM = ? WHERE TaskId = ?", values);
        return true;
    }

    public void runTaskNow()
    {
        // The sweep runs on the calling thread with the id last loaded or saved.
        runTask(taskId);
    }

    public String getResourceString(String key)
    {
        return rb.getString(key);
    }

    /** How many addresses the ranges sweep. */
    private int countAddresses()
    {
        int n = 0;
        Vector v = lines(ipInclusionRange);
        for (int i = 0; i < v.size(); i++)
        {
            String line = (String) v.elementAt(i);
            int dash = line.indexOf('-');
            // A line counts as a range only when it starts with a digit and has a '-' after its
            // first character; other lines such as "host-a" count as one address.
            if (dash > 0 && Character.isDigit(line.charAt(0)))
            {
                String[] from = line.substring(0, dash).split("\\.");
                String[] to = line.substring(dash + 1).split("\\.");
                long a = 0;
                long b = 0;
                for (int k = 0; k < 4 && k < from.length; k++)
                    a = a * 256 + Long.parseLong(from[k].trim());
                for (int k = 0; k < 4; k++)
                    b = b * 256 + Long.parseLong(k < 4 - to.length ? from[k].trim() : to[k - (4 - to.length)].trim());
                // A reversed range counts 0, and each range is capped at Integer.MAX_VALUE / 2 so
                // the int cast keeps its value.
                n += (int) Math.min(Integer.MAX_VALUE / 2, Math.max(0, b - a + 1));
            }
            else
                n++;
        }
        return n;
    }

    public boolean isRangeTooLarge()
    {
        try
        {
            return countAddresses() > BIG_RANGE;
        }
        catch (NumberFormatException e)
        {
            // A non-numeric octet makes the count fail, and then no big-range warning is given.
            return false;
        }
    }

    public String getBigRangeWarningMessage()
    {
        // The limit is the message's one argument.
        return rb.getPlusOne("auto.page.warning.bigRange", String.valueOf(BIG_RANGE));
    }

    public int getTaskId() { return taskId; }
    public String getDiscoveryName() { return discoveryName; }
    public String getTemplate() { return template; }
    public boolean getTaskDisabled() { return !enabled; }
    /**
     * "checked" and "selected" are attribute words written straight into the form's HTML.
     */
    public String getTaskCheckStr() { return enabled ? "checked" : ""; }
    public boolean getExeNowButtonState() { return runNow; }
    public String IPXEnabledCBStr() { return ""; }
    public String getIpInclusionRangeStr() { return ipInclusionRange; }
    public int getInterval() { return interval; }
    public int getIntervalType() { return intervalType; }
    public int getIntervalDOM() { return intervalDOM; }
    public String getIntervalTimeStr() { return intervalTime; }
    public String getIsIntervalTypeSelected(int type) { return intervalType == type ? "selected" : ""; }
    public String getIntervalDOWSelStr(int dow) { return intervalDOW == dow ? "selected" : ""; }
    /**
     * AM and PM come from comparing text with "12:00", which orders times right when hours have
     * two digits, such as "09:30".
     */
    public String getIsAmChecked() { return intervalTime.compareTo("12:00") < 0 ? "selected" : ""; }
    public String getIsPmChecked() { return intervalTime.compareTo("12:00") >= 0 ? "selected" : ""; }
}
