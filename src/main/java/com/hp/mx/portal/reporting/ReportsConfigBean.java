/*
 * Keeps the state of one report in the report wizard across its pages and turns it into an
 * MxReport to store. setLoginBean comes first because it sets the privilege flag and the user for
 * audit entries, and init loads the ReportsManage strings that alerts use. A report starts from
 * resetReportObj or setReportObject and the pages fill it through the setters. Targets are set by
 * createNewSelection or the current-selection setters, and reportAdd or reportUpdate then save the
 * report through MxReportClient. Failures are shown to the user as JavaScript alerts written to
 * the page and also reported through the return value.
 */
package com.hp.mx.portal.reporting;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.reportmanager.MxInvalidReportNameException;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.log.MxAuditLog;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The report being made or edited in the report wizard: its name, items, layout, format and
 * targets, and saving it.
 */
public class ReportsConfigBean
{
    /** Selection types: a query, systems picked one by one, a collection, several kinds. */
    public static final int SELECTION_QUERY = 1;
    /**
     * SELECTION_COLLECTION is the only type that makeReport handles differently.
     */
    public static final int SELECTION_NODES = 2;
    public static final int SELECTION_COLLECTION = 3;
    public static final int SELECTION_MIX = 4;

    /**
     * True from construction; only setFirstTime changes it.
     */
    private boolean firstTime = true;
    private MxLoginBean loginBean;
    private MxResourceBean res = new MxResourceBean();
    private MxReportClient reportClient = new MxReportClient();
    private boolean reportMenu = true;
    private boolean edit;
    private boolean targetSelected;
    private boolean newSelection;
    private int selectionType;
    /**
     * selectionType and selectionID hold the targets as stored; the current pair holds what the
     * wizard has picked now, and makeReport saves the current pair.
     */
    private MxObjectID selectionID;
    private int currentSelectionType;
    private MxObjectID currentSelectionID;
    private String reportGUID;
    /**
     * -1 while the report is not stored; resetReportObj restores it.
     */
    private int reportId = -1;
    private String reportName = "";
    /**
     * When set, reportAdd uses it in place of reportName.
     */
    private String newReportName;
    private String dupName;
    /**
     * itemList is the list the form sent and itemIdList the one the tree gave; getItems prefers
     * the first when it is not empty.
     */
    private String itemList = "";
    private String itemIdList = "";
    private int itemCount;
    private int viewOption;
    private int reportFormat;
    private int runFlag;
    private int saveButtonStatus;
    private boolean modReportPriv;

    public ReportsConfigBean instance()
    {
        return this;
    }

    public boolean isFirstTime()
    {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime)
    {
        this.firstTime = firstTime;
    }

    public void setLoginBean(MxLoginBean loginBean)
    {
        this.loginBean = loginBean;
        // The privilege flag is recomputed each time a login bean is set.
        setupPrivilege();
    }

    public void init(Locale locale)
    {
        // Passes the login bean stored by setLoginBean, so that call must come first.
        res.init(loginBean, "ReportsManage");
    }

    public String getResString(String key)
    {
        return res.getString(key);
    }

    /** Whether the user may change reports. */
    public void setupPrivilege()
    {
        // False when no login bean or no user is set, so a bean without a login allows no changes.
        modReportPriv = loginBean != null && loginBean.getMxUser() != null
            && loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.REPORT_MODIFICATION_PRIVILEGE);
    }

    public boolean getModReportPriv()
    {
        return modReportPriv;
    }

    // ---- messages

    /** Shows the message of a number: 11 no such report, 50 no valid targets, 101 saved. */
    public boolean alert(Writer out, int code) throws IOException
    {
        // Example: code 50 shows the string under the key ALERT_50.
        return alert(out, getResString("ALERT_" + code));
    }

    public boolean alert(Writer out, String message) throws IOException
    {
        // The message is escaped by MxHtmlUtil.encodeJScriptSafeEntities before it goes inside the
        // double-quoted alert argument.
        out.write("<script language='javascript'>alert(\"" + MxHtmlUtil.encodeJScriptSafeEntities(message) + "\");</script>\n");
        // Always true, so a page can write an alert inside a boolean expression.
        return true;
    }

    // ---- the report

    /** Starts a new report. */
    public void resetReportObj()
    {
        // Clears the name, items and layout but leaves the selection fields as they are.
        reportId = -1;
        reportName = "";
        itemList = "";
        itemIdList = "";
        itemCount = 0;
        viewOption = 0;
        reportFormat = 0;
    }

    /** Starts editing a stored report. */
    public void setReportObject(MxReport report)
    {
        reportId = report.getReportId();
        reportName = report.getNameString();
        itemList = report.getItemList();
        // Both item fields start from the stored list, so getItems gives the same value whichever
        // one is cleared later.
        itemIdList = report.getItemList();
        // Example: "3,7,9" counts 3 items; an empty list counts 0 rather than the 1 that split
        // would give.
        itemCount = (itemList.length() == 0) ? 0 : itemList.split(",").length;
        viewOption = report.getViewOption();
        reportFormat = report.getReportFormat();
        selectionType = report.getSelectionType();
        // The stored query id becomes an MxObjectID through its decimal string.
        selectionID = new MxObjectID(new MxGUID(String.valueOf(report.getQueryId())));
        // The current selection starts equal to the stored one, so saving without picking new
        // targets keeps them.
        currentSelectionType = selectionType;
        currentSelectionID = selectionID;
    }

    /** The report's attributes, as text for the debug log. */
    public String getUpdatedAttributes()
    {
        return "name=" + reportName + " id=" + reportId + " items=" + getItems() + " viewOption=" + viewOption
            + " format=" + reportFormat + " selectionType=" + currentSelectionType + " selectionID=" + currentSelectionID;
    }

    /** Checks a name; false or the exception when it may not name a report. */
    public boolean IsReportNameValid(String name) throws MxInvalidReportNameException
    {
        // checkName reports a bad name by throwing, so reaching the next line means the name
        // passed.
        MxReport.checkName(name);
        return true;
    }

    /** Whether another report has this name (remembered as getDupName). */
    public boolean isReportInExistance(String name) throws MxInvalidReportNameException
    {
        MxReport.checkName(name);
        try
        {
            // Looks up the trimmed name, the same form makeReport stores.
            MxReport report = reportClient.getReport(name.trim());
            // dupName keeps the stored report's own spelling of the name, or null when no report
            // was found.
            dupName = (report == null) ? null : report.getNameString();
            return report != null;
        }
        catch (SQLException e)
        {
            // A database failure surfaces as MxInvalidReportNameException, so callers handle a
            // single exception type.
            throw new MxInvalidReportNameException(e.toString());
        }
    }

    public String getDupName()
    {
        return dupName;
    }

    /** Stores the report as a new one; returns its id, or -1 when it failed. */
    public int reportAdd(Writer out) throws IOException
    {
        // A new name set on the page takes precedence over the loaded one.
        String name = (newReportName == null) ? reportName : newReportName;
        try
        {
            MxReport.checkName(name);
        }
        catch (MxInvalidReportNameException e)
        {
            alert(out, getResString("ERR_INVALID_REPORT_NAME"));
            return -1;
        }
        try
        {
            MxReport report = makeReport(name);
            int id = reportClient.addReport(report);
            // The audit entry is written only after addReport has returned.
            MxAuditLog.write(loginBean.getUser(), "Report " + report.getNameString() + " added");
            return id;
        }
        catch (SQLException e)
        {
            // The database message is appended to the localized failure text.
            alert(out, getResString("MSG_REPORT_SAVE_FAIL") + " " + e.getMessage());
            return -1;
        }
    }

    /** Stores the report over the one of its name. */
    public boolean reportUpdate(Writer out) throws IOException
    {
        try
        {
            // The stored report is found by the current reportName, not by reportId.
            MxReport old = reportClient.getReport(reportName);
            MxReport report = makeReport(reportName);
            // With no report of that name the report is added as new; otherwise it takes the
            // stored report's id, so the update replaces that report.
            if (old == null)
                reportClient.addReport(report);
            else
            {
                report.setReportId(old.getReportId());
                reportClient.updateReport(report);
            }
            MxAuditLog.write(loginBean.getUser(), "Report " + report.getNameString() + " changed");
            return true;
        }
        catch (SQLException e)
        {
            alert(out, getResString("MSG_REPORT_SAVE_FAIL") + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Builds the report from the current selection, not the stored one, so currentSelectionID must
     * be set.
     */
    private MxReport makeReport(String name)
    {
        MxReport report = new MxReport();
        report.setName(name.trim());
        // The key is narrowed to int to serve as the query id.
        report.setQueryId((int) currentSelectionID.getKey());
        report.setQueryName(currentSelectionID.toString());
        report.setQueryType(currentSelectionType == SELECTION_COLLECTION ? 21 : 3);
        report.setSelectionType(currentSelectionType);
        report.setItemList(getItems());
        report.setViewOption(viewOption);
        report.setReportFormat(reportFormat);
        return report;
    }

    /** The chosen item ids: the list the form sent, or the one the tree gave. */
    private String getItems()
    {
        // Falls back to itemIdList only when itemList is null or empty.
        return (itemList != null && itemList.length() > 0) ? itemList : itemIdList;
    }

    // ---- the targets

    /** Makes a collection of the systems picked, as the target of a run. */
    public boolean createDynamicQuery(MxObjList nodes, Writer out) throws IOException
    {
        return createNewSelection(nodes, out);
    }

    /** Makes a collection of the systems picked and makes it the current target. */
    public boolean createNewSelection(MxObjList nodes, Writer out) throws IOException
    {
        Vector keys = new Vector();
        for (int i = 0; nodes != null && i < nodes.size(); i++)
            keys.add(new Integer(nodes.get(i).getMxNode().getDeviceKey()));
        if (keys.size() == 0)
        {
            // With nothing picked the current target is cleared and the call still succeeds.
            currentSelectionID = null;
            return true;
        }
        try
        {
            // Stores a new systems query of these keys and makes its id the current target; the
            // stored selectionID is left unchanged.
            Query query = Query.create("Report targets", Query.TYPE_SYSTEMS, keys);
            currentSelectionID = new MxObjectID(new MxGUID(String.valueOf(query.getId())));
            return true;
        }
        catch (SQLException e)
        {
            // On failure shows message 50 and leaves currentSelectionID as it was.
            alert(out, 50);
            return false;
        }
    }

    /** Forgets the report's former targets once new ones are saved. */
    public void cleanupOldSelction(Writer out)
    {
        // Only the stored target id is cleared; the current selection stays as it is.
        selectionID = null;
    }

    /** Whether the query of this id exists; shows a message when not. */
    public boolean validateQuery(Writer out, MxObjectID id) throws IOException
    {
        // Queries and collections are both loaded as Query objects, so one check serves both.
        return validateCollection(out, id);
    }

    /** Whether the collection of this id exists; shows a message when not. */
    public boolean validateCollection(Writer out, MxObjectID id) throws IOException
    {
        try
        {
            // A null id, a missing query and a database error all end in the same message 50.
            if (id != null && Query.load(id.getKey()) != null)
                return true;
        }
        catch (SQLException e)
        {
        }
        alert(out, 50);
        return false;
    }

    // ---- properties

    public boolean getReportMenu()
    {
        return reportMenu;
    }

    public void setReportMenu(boolean reportMenu)
    {
        this.reportMenu = reportMenu;
    }

    /** "edit" to edit the selected report, anything else for a new one. */
    public void setFunction(String function)
    {
        // Case is ignored, so "Edit" also selects edit mode.
        edit = "edit".equalsIgnoreCase(function);
    }

    public boolean getEdit()
    {
        return edit;
    }

    public boolean isTargetSelected()
    {
        return targetSelected;
    }

    public void setTargetSelected(boolean targetSelected)
    {
        this.targetSelected = targetSelected;
    }

    public boolean isNewSelection()
    {
        return newSelection;
    }

    public void setNewSelection(boolean newSelection)
    {
        this.newSelection = newSelection;
    }

    public int getSelectionType()
    {
        return selectionType;
    }

    public void setSelectionType(int selectionType)
    {
        this.selectionType = selectionType;
    }

    public MxObjectID getSelectionID()
    {
        return selectionID;
    }

    public void setSelectionID(MxObjectID selectionID)
    {
        this.selectionID = selectionID;
    }

    public int getCurrentSelectionType()
    {
        return currentSelectionType;
    }

    public void setCurrentSelectionType(int currentSelectionType)
    {
        this.currentSelectionType = currentSelectionType;
    }

    public MxObjectID getCurrentSelectionID()
    {
        return currentSelectionID;
    }

    public void setCurrentSelectionID(MxObjectID currentSelectionID)
    {
        this.currentSelectionID = currentSelectionID;
    }

    public void setReportGUID(String reportGUID)
    {
        this.reportGUID = reportGUID;
    }

    public void setReportId(int reportId)
    {
        this.reportId = reportId;
    }

    public String getReportName()
    {
        return reportName;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }

    public void setNewReportName(String newReportName)
    {
        this.newReportName = newReportName;
    }

    public String getItemList()
    {
        return itemList;
    }

    public void setItemList(String itemList)
    {
        this.itemList = itemList;
    }

    public String getItemIdList()
    {
        return itemIdList;
    }

    public void setItemIdList(String itemIdList)
    {
        this.itemIdList = itemIdList;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    /** 0 one table for all systems, 1 a table for each system. */
    public int getViewOption()
    {
        return viewOption;
    }

    public void setViewOption(int viewOption)
    {
        this.viewOption = viewOption;
    }

    /** 0 HTML, 1 XML, 2 CSV. */
    public int getReportFormat()
    {
        return reportFormat;
    }

    public void setReportFormat(int reportFormat)
    {
        this.reportFormat = reportFormat;
    }

    public int getRunFlag()
    {
        return runFlag;
    }

    public void setRunFlag(int runFlag)
    {
        this.runFlag = runFlag;
    }

    /** 0 as it is, 1 disabled, 2 saved, 3 enabled again. */
    public int getSaveButtonStatus()
    {
        return saveButtonStatus;
    }

    public void setSaveButtonStatus(int saveButtonStatus)
    {
        this.saveButtonStatus = saveButtonStatus;
    }
}
