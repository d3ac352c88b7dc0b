/*
 * Reads and writes saved report definitions in the reports table, and builds from reportCategories
 * and reportItems the tree of categories and items a user may choose from. Every public method
 * borrows a connection from the default database and hands it back in a finally block, so no
 * connection outlives a call. Report reads share queryReports, which maps the nine columns of
 * COLUMNS, in that order, onto an MxReport. Inserts and updates share setFields, which fills
 * parameters 1 to 8 in the same order without the id. getItemListForDevice runs an inventory
 * collection first and then flattens getCategories into a string of ids.
 */
package com.hp.mx.core.client;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxItem;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;

/**
 * The stored reports and the catalogue of report categories and items.
 */
public class MxReportClient
{
    /**
     * queryReports reads these columns by position, ReportId at 1 through SelectionType at 9, so
     * reordering them here shifts every field it sets.
     */
    private static final String COLUMNS =
        "ReportId, Name, QueryId, QueryType, ItemListType, ItemList, ViewOption, ReportFormat, SelectionType";

    /** All reports, by name. */
    public Vector getReports() throws SQLException
    {
        // The name is null, so queryReports binds no parameter; this query has no placeholder.
        return queryReports("SELECT " + COLUMNS + " FROM reports ORDER BY Name", null);
    }

    /** The report of this name, or null. */
    public MxReport getReport(String name) throws SQLException
    {
        Vector v = queryReports("SELECT " + COLUMNS + " FROM reports WHERE Name = ?", name);
        // If several rows share the name, the first one returned wins; the query has no ORDER BY,
        // so the database picks which.
        return v.size() == 0 ? null : (MxReport) v.get(0);
    }

    /** Stores a new report and returns its id. */
    public int addReport(MxReport report) throws SQLException
    {
        Connection con = getConnection();
        try
        {
            // RETURNING ReportId makes the insert yield one row holding the new id, which is why
            // it runs with executeQuery and not executeUpdate.
            PreparedStatement ps = con.prepareStatement("INSERT INTO reports (Name, QueryId, QueryType, ItemListType, "
                + "ItemList, ViewOption, ReportFormat, SelectionType) VALUES (?, ?, ?, ?, ?, ?, ?, ?) RETURNING ReportId");
            setFields(ps, report);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // The new id is written into the passed report as well as returned, so the caller's
            // object matches its stored row.
            report.setReportId(rs.getInt(1));
            ps.close();
            return report.getReportId();
        }
        finally
        {
            release(con);
        }
    }

    public void updateReport(MxReport report) throws SQLException
    {
        Connection con = getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement("UPDATE reports SET Name = ?, QueryId = ?, QueryType = ?, "
                + "ItemListType = ?, ItemList = ?, ViewOption = ?, ReportFormat = ?, SelectionType = ? WHERE ReportId = ?");
            // setFields fills parameters 1 to 8, so the id for the WHERE clause must go to
            // parameter 9.
            setFields(ps, report);
            ps.setInt(9, report.getReportId());
            // The count of changed rows is not checked: an id that matches no row changes nothing
            // and raises nothing.
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            release(con);
        }
    }

    public void deleteReport(int reportId) throws SQLException
    {
        Connection con = getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement("DELETE FROM reports WHERE ReportId = ?");
            ps.setInt(1, reportId);
            ps.executeUpdate();
            ps.close();
        }
        finally
        {
            release(con);
        }
    }

    /** The categories (MxCategory) with their items that a user of this privilege code may see. */
    public Vector getCategories(int userPrivilege) throws SQLException
    {
        // Only the exact code of the secured-data privilege unlocks secured categories; any other
        // value, higher or lower, sees just the unsecured ones.
        boolean secured = userPrivilege == MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE.getPrivilegeCode();
        Vector categories = new Vector();
        // Maps an Integer category id to the MxCategory kept, so the item query can attach items
        // in one pass without searching the list.
        Hashtable byId = new Hashtable();
        Connection con = getConnection();
        try
        {
            ResultSet rs = con.createStatement().executeQuery(
                "SELECT CategoryId, Name, FromSql, Secured FROM reportCategories ORDER BY CategoryId");
            while (rs.next())
            {
                // Column 4 is the Secured flag. A skipped category never enters byId, so its items
                // are dropped by the second loop as well.
                if (rs.getBoolean(4) && !secured)
                    continue;
                MxCategory category = new MxCategory(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getBoolean(4));
                categories.add(category);
                byId.put(new Integer(category.getCategoryId()), category);
            }
            // The statement was created inline, so the result set is the only handle left for
            // closing it.
            rs.getStatement().close();
            rs = con.createStatement().executeQuery(
                "SELECT ItemId, CategoryId, Name, ColumnSql FROM reportItems ORDER BY ItemId");
            while (rs.next())
            {
                // An item whose category was filtered out, or does not exist, finds null here and
                // is left out.
                MxCategory category = (MxCategory) byId.get(new Integer(rs.getInt(2)));
                if (category != null)
                    category.getItems().add(new MxItem(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getString(4)));
            }
            rs.getStatement().close();
        }
        finally
        {
            release(con);
        }
        return categories;
    }

    /**
     * Collects the data of a system now (a snapshot), and returns the ids of every item a user of
     * this privilege code may see on it, separated by commas.
     */
    public String getItemListForDevice(Integer deviceId, int userPrivilege) throws Exception
    {
        // deviceId must not be null, since intValue is called on it. The collection runs first,
        // but the list built below comes from getCategories alone, so it depends only on
        // userPrivilege.
        new MxInventoryClient().collect(deviceId.intValue());
        StringBuffer list = new StringBuffer();
        Vector categories = getCategories(userPrivilege);
        for (int i = 0; i < categories.size(); i++)
        {
            Vector items = ((MxCategory) categories.get(i)).getItems();
            for (int j = 0; j < items.size(); j++)
            {
                // A comma goes before every id except the first. For example, items 3, 7 and 12
                // give "3,7,12", and no visible items give an empty string.
                if (list.length() > 0)
                    list.append(',');
                list.append(((MxItem) items.get(j)).getItemId());
            }
        }
        return list.toString();
    }

    private Vector queryReports(String sql, String name) throws SQLException
    {
        Vector reports = new Vector();
        Connection con = getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            // A null name means the SQL has no placeholder; a name that is not null is bound to
            // parameter 1.
            if (name != null)
                ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                MxReport r = new MxReport();
                r.setReportId(rs.getInt(1));
                r.setName(rs.getString(2));
                r.setQueryId(rs.getInt(3));
                r.setQueryType(rs.getInt(4));
                r.setItemListType(rs.getInt(5));
                r.setItemList(rs.getString(6));
                r.setViewOption(rs.getInt(7));
                r.setReportFormat(rs.getInt(8));
                r.setSelectionType(rs.getInt(9));
                reports.add(r);
            }
            ps.close();
        }
        finally
        {
            release(con);
        }
        return reports;
    }

    private void setFields(PreparedStatement ps, MxReport report) throws SQLException
    {
        // Positions 1 to 8 match the column order of both the INSERT and the UPDATE. The name is
        // taken from getNameString.
        ps.setString(1, report.getNameString());
        ps.setInt(2, report.getQueryId());
        ps.setInt(3, report.getQueryType());
        ps.setInt(4, report.getItemListType());
        ps.setString(5, report.getItemList());
        ps.setInt(6, report.getViewOption());
        ps.setInt(7, report.getReportFormat());
        ps.setInt(8, report.getSelectionType());
    }

    private Connection getConnection() throws SQLException
    {
        // Each connection borrowed here must be handed back through release.
        return DatabaseManager.getDefaultDatabase().getConnection("MxReportClient");
    }

    private void release(Connection con) throws SQLException
    {
        DatabaseManager.getDefaultDatabase().releaseConnection(con);
    }
}
