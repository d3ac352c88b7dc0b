/*
 * Keeps the state of one results page for a job: which job, which target row is picked, which tab
 * is open and which page of output is shown. initialize checks and parses the id, resets the pick
 * when the job changes, then calls refresh, which loads the job through MxJob.load and fills the
 * single-selection target table. Every getter and dump method then reads the same cached job and
 * selection, so a target's name, status and output all come from one load. setTimeStamp must run
 * before any tab or output call, since it creates the tabs model those calls read.
 */
package com.hp.mx.core.jobmanager;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.dtf.MxTargetStatus;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTaskAndJobTabsModel;

/**
 * Shows a job's results: the table of its targets, and the output of the target picked in it,
 * a page of lines at a time.
 */
public class MxDefaultJobFormatter
{
    /**
     * A page p covers output lines p*24 through p*24+23.
     */
    private static final int LINES_PER_PAGE = 24;

    /**
     * Starts with the default locale so the getters work before initialize, which replaces it with
     * the request's locale.
     */
    private MxTaskAndJobResourceBundle rb = new MxTaskAndJobResourceBundle(Locale.getDefault());
    private String timeStamp;
    private int jobId;
    /**
     * Null when no id is set or the id has no row; readers go through getTargets, which turns null
     * into an empty array.
     */
    private MxJob job;
    private MxTableController tableController = new MxTableController();
    private MxTableView2 tableView = new MxTableView2();
    private MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
    private MxTaskAndJobTabsModel tabs;
    /**
     * Zero-based page of the picked target's output; set back to 0 on a new job and on a tab
     * change.
     */
    private int pageNum;

    public MxDefaultJobFormatter()
    {
        tableView.setId("ID_MY_TABLE");
        tableView.setEmptyString("");
        tableView.setOnSelectionChange("mySelectionChanged");
        // Single selection lets getSelectedTarget look only at the first selected index.
        selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableController.setSelectionModel(selection);
        tableController.setTableView(tableView);
        // no job yet: no targets
        tableController.setTableModelWithSorting(new DefaultTableModel());
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
        // Each call makes a new tabs model, so any tab picked before is dropped.
        tableView.setUrlHandler("/mxportal/taskandjob/jobTargetsTable.jsp?taskAndJobTimeStamp=" + timeStamp);
        // Tab order matters: getSelectedLines shows output only while the first tab, TABS[0], is
        // selected.
        tabs = new MxTaskAndJobTabsModel(new String[] {rb.getString("STDOUTS"), rb.getString("ERRORS")},
                                         "/mxportal/taskandjob/targetResults.jsp?hdr=1&taskAndJobTimeStamp=" + timeStamp);
    }

    /** Shows the job of this id; its first target is picked. */
    public void initialize(String jobID, Locale locale, TimeZone timeZone, MxUser user, String msgType) throws Exception
    {
        // The locale is applied even when the id below is rejected.
        rb = new MxTaskAndJobResourceBundle(locale);
        tableController.setLocale(locale);
        // A missing or non-digit id leaves the current job and selection as they were and skips
        // the reload; a digit string too big for an int, such as "99999999999", passes this check
        // but makes parseInt throw NumberFormatException.
        if (jobID == null || !jobID.matches("[0-9]+"))
            return;
        // Only a different job resets the pick to the first row and the page to 0; reloading the
        // same id keeps the user's pick and page.
        if (jobId != Integer.parseInt(jobID))
        {
            selection.clearSelection();
            selection.setSelectedIndex(0, true);
            pageNum = 0;
        }
        jobId = Integer.parseInt(jobID);
        refresh();
    }

    /** Reads the job anew. */
    public void refresh() throws Exception
    {
        // Id 0, the field's starting value, means no job, so no query is made; a job with no row
        // also gives null from load, and the table then has only its headers.
        job = (jobId == 0) ? null : MxJob.load(jobId);
        DefaultTableModel model = new DefaultTableModel(new Object[] {rb.getString("COL_TARGET"), rb.getString("COL_STATE"),
                                                                      rb.getString("COL_EXIT")}, 0);
        MxTargetStatus[] targets = getTargets();
        // Rows follow the order of the job's targets array, which load sorts by target name;
        // getSelectedTarget reads the picked row index back as a position in that same array.
        for (int i = 0; i < targets.length; i++)
            model.addRow(new Object[] {targets[i].getHostname(), rb.getString("JOB_STATE_" + targets[i].getState()),
                                       new Integer(targets[i].getExitCode())});
        MxTaskAndJobInstance.setRows(tableController, model);
    }

    public MxJob getJob()
    {
        return job;
    }

    private MxTargetStatus[] getTargets()
    {
        // Never null, so callers can loop and take the length without a check.
        return (job == null) ? new MxTargetStatus[0] : job.getTargetStatusArrayReadOnly();
    }

    private MxTargetStatus getSelectedTarget()
    {
        int[] rows = selection.getSelectedIndices();
        MxTargetStatus[] targets = getTargets();
        // An index past the end, e.g. row 3 picked and a reload giving 2 targets, counts as no
        // pick instead of failing.
        return (rows.length == 0 || rows[0] >= targets.length) ? null : targets[rows[0]];
    }

    public MxTaskAndJobResourceBundle getRB()
    {
        return rb;
    }

    public MxTableController getJobTargetTableController()
    {
        return tableController;
    }

    public MxTableView2 getJobTargetTableView()
    {
        return tableView;
    }

    public int getNumTargets()
    {
        return getTargets().length;
    }

    /** How many targets are in each state, e.g. "Complete: 2". */
    public String getTaskSummary()
    {
        if (job == null)
            return "";
        // One counter per job state 0 to 4 (MxJob's STATE_ constants); a target state outside that
        // range throws ArrayIndexOutOfBoundsException.
        int[] counts = new int[5];
        MxTargetStatus[] targets = getTargets();
        for (int i = 0; i < targets.length; i++)
            counts[targets[i].getState()]++;
        // Example: a complete job whose targets are in states 2, 2 and 3 gives the label of state
        // 2, then ", " label 2 ": 2", then ", " label 3 ": 1"; states with no targets are left
        // out.
        StringBuffer buf = new StringBuffer(rb.getString("JOB_STATE_" + job.getState()));
        for (int s = 0; s < counts.length; s++)
        {
            if (counts[s] > 0)
                buf.append(", ").append(rb.getString("JOB_STATE_" + s)).append(": ").append(counts[s]);
        }
        return buf.toString();
    }

    public String getSelectedTargetName()
    {
        MxTargetStatus t = getSelectedTarget();
        // The host name is HTML-encoded here because it goes straight into the page.
        return (t == null) ? "" : MxHtmlUtil.encodeHtmlEntities(t.getHostname());
    }

    public String getSelectedTargetExitCode()
    {
        MxTargetStatus t = getSelectedTarget();
        return (t == null) ? "" : String.valueOf(t.getExitCode());
    }

    public String getSelectedTargetStatus()
    {
        MxTargetStatus t = getSelectedTarget();
        return (t == null) ? "" : rb.getString("JOB_STATE_" + t.getState());
    }

    public int getFileCopyCount()
    {
        return 0;
    }

    public int getSelectedTargetFileCopyCount()
    {
        return 0;
    }

    public boolean isTaskMSA()
    {
        return false;
    }

    public MxTaskAndJobTabsModel getMxTabs()
    {
        return tabs;
    }

    public void selectTab(String tab)
    {
        // Each tab's output starts at its first page.
        tabs.select(tab);
        pageNum = 0;
    }

    public void setPageNum(int pageNum)
    {
        // Kept as given; a page past the last line makes dumpSelectedOutput write nothing.
        this.pageNum = pageNum;
    }

    private String[] getSelectedLines()
    {
        MxTargetStatus t = getSelectedTarget();
        // With no pick, another tab, or empty output the result is empty, which also makes both
        // paging methods write nothing.
        if (t == null || !MxTaskAndJobTabsModel.TABS[0].equals(tabs.getSelected()) || t.getOutput().length() == 0)
            return new String[0];
        // String.split drops trailing empty strings, so blank lines at the end of the output are
        // not shown.
        return t.getOutput().split("\n");
    }

    /** Writes the page of lines shown of the picked target's output, as the text of the page's output box. */
    public void dumpSelectedOutput(Writer out) throws IOException
    {
        String[] lines = getSelectedLines();
        for (int i = pageNum * LINES_PER_PAGE; i < lines.length && i < (pageNum + 1) * LINES_PER_PAGE; i++)
            out.write(MxHtmlUtil.encodeHtmlEntities(lines[i]) + "\n");
    }

    public void dumpTargetOutputPagingNumbers(Writer out) throws IOException
    {
        // Ceiling division: 50 lines give (50+23)/24 = 3 pages, 24 lines give 1, none give 0; one
        // page or fewer writes nothing.
        int pages = (getSelectedLines().length + LINES_PER_PAGE - 1) / LINES_PER_PAGE;
        if (pages > 1)
            out.write((pageNum + 1) + " " + rb.getString("OF") + " " + pages);
    }

    public void dumpTargetOutputPagingButtons(Writer out) throws IOException
    {
        int pages = (getSelectedLines().length + LINES_PER_PAGE - 1) / LINES_PER_PAGE;
        String url = "/mxportal/taskandjob/targetResults.jsp?hdr=1&taskAndJobTimeStamp=" + timeStamp + "&pageNum=";
        // A back link only after page 0 and a forward link only before the last page; each reloads
        // the results page with the time stamp and the new pageNum.
        if (pageNum > 0)
            out.write("<a href='" + url + (pageNum - 1) + "'>&lt;</a> ");
        if (pageNum + 1 < pages)
            out.write("<a href='" + url + (pageNum + 1) + "'>&gt;</a>");
    }

    /** The whole results of the job, for printing: each target (all, or only the picked one) and its output. */
    public void dumpPrintableReport(Writer out, boolean selectedOnly) throws IOException
    {
        MxTargetStatus[] targets = getTargets();
        MxTargetStatus picked = getSelectedTarget();
        for (int i = 0; i < targets.length; i++)
        {
            // With no pick, picked is null and no target matches, so selectedOnly writes nothing;
            // the identity test works because picked comes from the same targets array.
            if (selectedOnly && targets[i] != picked)
                continue;
            // The output sits in a pre block so its line breaks show; host name and output are
            // HTML-encoded.
            out.write("<h3>" + MxHtmlUtil.encodeHtmlEntities(targets[i].getHostname()) + "</h3>\n<p>"
                + rb.getString("STATUS") + ": " + rb.getString("JOB_STATE_" + targets[i].getState()) + ", "
                + rb.getString("EXIT_CODE_LOWER") + ": " + targets[i].getExitCode() + "</p>\n<pre>"
                + MxHtmlUtil.encodeHtmlEntities(targets[i].getOutput()) + "</pre>\n");
        }
    }
}
