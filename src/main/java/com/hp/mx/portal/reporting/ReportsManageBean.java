/*
 * Backs the report manager page. After initBean or getResBundles has stored the login and loaded
 * the two resource bundles, refreshTableModel reads every stored report from the report client
 * into the reports vector and fills the table with one display name per report. Row numbers from
 * the page index that same vector, so getReportObject, getReportName, deleteSelectedReport and
 * copySelectedReport all depend on a refresh having built it in table order. Copies and deletes go
 * through the report client and write an audit entry with the logged-in user.
 */
package com.hp.mx.portal.reporting;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Vector;

import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.log.MxAuditLog;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The report manager: the stored reports in its table, and copying and deleting them.
 */
public class ReportsManageBean
{
    /**
     * Starts true; only its accessors read or write it, so the page decides what a first visit
     * means.
     */
    private boolean firstTime = true;
    /**
     * Set by getResBundles; deleteSelectedReport and copySelectedReport read its user for the
     * audit log, so one of the init methods must run before them.
     */
    private MxLoginBean loginBean;
    private MxResourceBean res = new MxResourceBean();
    private MxResourceBean displayNames = new MxResourceBean();
    private MxReportClient reportClient = new MxReportClient();
    /**
     * The reports as last read by refreshTableModel, in table row order: index i here is row i of
     * the table.
     */
    private Vector reports = new Vector();
    /**
     * Compared by exact equality with each report's stored name, not its display name, when
     * refreshing with a selection.
     */
    private String newRptName;

    public boolean isFirstTime()
    {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime)
    {
        this.firstTime = firstTime;
    }

    /**
     * The writer is not used; this only stores the login and loads the bundles.
     */
    public void initBean(Writer out, MxLoginBean loginBean)
    {
        getResBundles(loginBean);
    }

    public void getResBundles(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        res.init(loginBean, "ReportsManage");
        displayNames.init(loginBean, "ReportsDefaultNames");
    }

    public String getResString(String key)
    {
        return res.getString(key);
    }

    /** The name a report is shown by: its own name, or the text the display names give it. */
    public String getReportDisplayName(String name)
    {
        // Null and empty names are returned unchanged, so the display-name lookup never sees them.
        if (name == null || name.length() == 0)
            return name;
        return displayNames.getDisplayName(name);
    }

    public void getColumnNames(ReportsManageTableModel model)
    {
        model.setColumnIdentifiers(new Object[] { getResString("COLUMN_REPORT_NAME") });
    }

    public void refreshTableModel(ReportsManageTableModel model) throws SQLException
    {
        // Rows are cleared before the read, so if getReports throws, the table is left empty while
        // reports keeps its previous content.
        model.clearData();
        // Replaces the whole cached list, so a row index taken before this call may name a
        // different report afterwards.
        reports = reportClient.getReports();
        for (int i = 0; i < reports.size(); i++)
            model.addRow(new Object[] { getReportDisplayName(((MxReport) reports.get(i)).getNameString()) });
        // One change event after all rows are added.
        model.fireTableDataChanged();
    }

    /** Refreshes the table and selects the report named last (setNewRptName). */
    public void refreshTableModel(ReportsManageTableModel model, MxDefaultTableSelectionModel selection) throws SQLException
    {
        refreshTableModel(model);
        // Every report whose stored name equals newRptName gets selected; a null newRptName
        // matches nothing, because equals(null) is false.
        for (int i = 0; i < reports.size(); i++)
        {
            if (((MxReport) reports.get(i)).getNameString().equals(newRptName))
                selection.setSelectedIndex(i, true);
        }
    }

    public void setNewRptName(String name)
    {
        newRptName = name;
    }

    /** The report of a row of the table, or null. */
    public MxReport getReportObject(int row)
    {
        // Covers -1 for no selection and rows from an older page; for example, with 3 reports,
        // both -1 and 3 give null.
        if (row < 0 || row >= reports.size())
            return null;
        return (MxReport) reports.get(row);
    }

    public String getReportName(int row)
    {
        MxReport report = getReportObject(row);
        return (report == null) ? null : report.getNameString();
    }

    public void deleteSelectedReport(int row) throws SQLException
    {
        MxReport report = getReportObject(row);
        if (report == null)
            return;
        // The store delete runs first, so if it throws, the cached list and the audit log are left
        // untouched.
        reportClient.deleteReport(report.getReportId());
        // Later rows shift up by one, so a row index the page still holds for a later report now
        // names the next one until the table is refreshed.
        reports.remove(row);
        MxAuditLog.write(loginBean.getUser(), "Report " + report.getNameString() + " deleted");
    }

    /** Whether the name is a valid report name. */
    public boolean checkInvalidChars(String name)
    {
        try
        {
            // checkName reports an invalid name by throwing MxInvalidReportNameException, which
            // becomes false; any other exception escapes.
            MxReport.checkName(name);
            return true;
        }
        catch (MxInvalidReportNameException e)
        {
            return false;
        }
    }

    public boolean checkForDuplicateName(String name) throws SQLException
    {
        // Asks the store rather than the cached list, so reports added since the last refresh also
        // count as duplicates.
        return reportClient.getReport(name) != null;
    }

    /** Stores a copy of a row's report under a new name. */
    public boolean copySelectedReport(int row, String newName, Writer out) throws SQLException
    {
        MxReport report = getReportObject(row);
        if (report == null)
            return false;
        // The report is read again from the store by its stored name, and that object, not the
        // cached one, is renamed and added.
        MxReport copy = reportClient.getReport(report.getNameString());
        copy.setName(newName);
        reportClient.addReport(copy);
        MxAuditLog.write(loginBean.getUser(), "Report " + report.getNameString() + " copied to " + newName);
        return true;
    }

    /** Writes a script that shows a message. */
    public boolean alert(Writer out, String message) throws IOException
    {
        // The message is encoded for a double-quoted JavaScript string; the method always returns
        // true.
        out.write("<script language='javascript'>alert(\"" + MxHtmlUtil.encodeJScriptSafeEntities(message) + "\");</script>\n");
        return true;
    }

    /** Writes a script that sends the parent frame to a page. */
    public void showParentLocation(Writer out, String url) throws IOException
    {
        // location.replace swaps the parent frame's page without adding a browser history entry.
        out.write("<script language='javascript'>parent.document.location.replace(\""
                  + MxHtmlUtil.encodeJScriptSafeEntities(url) + "\");</script>\n");
    }
}
