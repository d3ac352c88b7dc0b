/*
 * Turns a stored report into one SELECT per category that holds any of its chosen items, then runs
 * each over the target systems. initialize must run first: it fills three parallel lists
 * (categories, SQL, column names) whose shared index is the category number that getColumnNames
 * and getRows take. getTargetKeys resolves the target collection to system keys, which callers
 * pass to getRows. Sorting comes from setOrderList and setAscList, so they must be called before
 * initialize to take effect.
 */
package com.hp.mx.core.tools.reporting;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import com.hp.mx.core.client.MxReportClient;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.reportmanager.MxCategory;
import com.hp.mx.core.reportmanager.MxItem;
import com.hp.mx.core.reportmanager.MxReport;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.database.DatabaseManager;

/**
 * Runs a report: one SQL statement per category of the report's items, over the systems of its
 * target collection.
 */
public class reportGenerator
{
    private MxReport report;
    private int format;
    private MxUser user;
    private String orderList;
    private String ascList;
    /**
     * The three vectors grow together, one entry per kept category, so the same index reaches a
     * category's object, its SQL and its column names.
     */
    private Vector categories = new Vector();
    private Vector sqlStatements = new Vector();
    private Vector columnNames = new Vector();

    public reportGenerator(MxReport report, int format, MxUser user, Locale locale, TimeZone timeZone)
    {
        this.report = report;
        this.format = format;
        this.user = user;
    }

    /** The columns to sort by (numbers from 1, separated by commas), or null. */
    public void setOrderList(String orderList)
    {
        this.orderList = orderList;
    }

    /** For each sort column, 1 (or true) for ascending, 0 for descending. */
    public void setAscList(String ascList)
    {
        this.ascList = ascList;
    }

    /** Finds the categories of the report's items and makes the SQL of each. */
    public void initialize() throws SQLException
    {
        // Zero asks for categories without secured data; a user holding the secured-data privilege
        // passes its code instead, so those items become reachable.
        int privilege = 0;
        if (user.hasPrivilege(MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE))
            privilege = MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE.getPrivilegeCode();
        Vector chosen = new Vector();
        // Blank entries, as in "3,,5", are skipped; any other entry that is not an integer throws
        // NumberFormatException.
        String[] ids = report.getItemList().split(",");
        for (int i = 0; i < ids.length; i++)
        {
            if (ids[i].trim().length() > 0)
                chosen.add(new Integer(ids[i].trim()));
        }
        Vector all = new MxReportClient().getCategories(privilege);
        for (int i = 0; i < all.size(); i++)
        {
            MxCategory category = (MxCategory) all.get(i);
            StringBuffer select = new StringBuffer();
            Vector names = new Vector();
            for (int j = 0; j < category.getItems().size(); j++)
            {
                MxItem item = (MxItem) category.getItems().get(j);
                // Items not chosen in the report are left out of this category's SELECT.
                if (!chosen.contains(new Integer(item.getItemId())))
                    continue;
                // Builds, for two chosen items named Name and OS, SELECT colA AS "Name", colB AS
                // "OS", quoting each item's display name as the column alias.
                select.append(select.length() == 0 ? "SELECT " : ", ");
                select.append(item.getColumnSql()).append(" AS \"").append(item.getNameString()).append('"');
                names.add(item.getNameString());
            }
            // A category with none of the chosen items produces no statement and takes no index.
            if (names.size() == 0)
                continue;
            select.append(" FROM ").append(category.getFromSql());
            // The category's FROM text must expose devices.DeviceKey; the one placeholder takes
            // the whole array of target keys.
            select.append(" WHERE devices.DeviceKey = ANY (?)");
            select.append(" ORDER BY ").append(getOrderBy(names.size()));
            categories.add(category);
            sqlStatements.add(select.toString());
            columnNames.add(names);
        }
    }

    public List getSqlStmtForEachCategory()
    {
        return sqlStatements;
    }

    public List getCategoryList()
    {
        return categories;
    }

    /** The column names of a category's table. */
    public Vector getColumnNames(int category)
    {
        return (Vector) columnNames.get(category);
    }

    /** The keys (Integer) of the report's target systems. */
    public Vector getTargetKeys() throws SQLException
    {
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("reportGenerator");
        try
        {
            Query query = Query.load(getTargetId());
            return (query == null) ? new Vector() : query.getMembers(con);
        }
        finally
        {
            db.releaseConnection(con);
        }
    }

    /** Runs a category's SQL over these of the target systems (keys, Integer): its rows, each a String[]. */
    public Vector getRows(int category, Vector members) throws SQLException
    {
        Vector rows = new Vector();
        DatabaseManager db = DatabaseManager.getDefaultDatabase();
        Connection con = db.getConnection("reportGenerator");
        try
        {
            // The keys are sent as a SQL integer array, so a category runs once however many
            // systems are targeted.
            Array keys = con.createArrayOf("integer", members.toArray());
            PreparedStatement ps = con.prepareStatement((String) sqlStatements.get(category));
            ps.setArray(1, keys);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next())
            {
                String[] row = new String[md.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = (rs.getString(i + 1) == null) ? "" : rs.getString(i + 1);
                rows.add(row);
            }
            ps.close();
        }
        finally
        {
            db.releaseConnection(con);
        }
        return rows;
    }

    /** The report's format: 0 HTML, 1 XML, 2 CSV. */
    public int getFormat()
    {
        return format;
    }

    /** The target collection: the query id, or the id its name gives when there is no query id. */
    private long getTargetId()
    {
        // A positive query id other than 9999 is used as is; otherwise the query name must hold
        // the id as digits, or parseLong throws NumberFormatException.
        if (report.getQueryId() > 0 && report.getQueryId() != 9999)
            return report.getQueryId();
        return Long.parseLong(report.getQueryName().trim());
    }

    private String getOrderBy(int columnCount)
    {
        // Without a sort list the rows sort by the first column.
        if (orderList == null)
            return "1";
        String[] columns = orderList.split(",");
        String[] asc = (ascList == null) ? new String[0] : ascList.split(",");
        StringBuffer orderBy = new StringBuffer();
        for (int i = 0; i < columns.length; i++)
        {
            // A non-numeric column throws NumberFormatException; numbers outside 1..columnCount
            // are dropped.
            int column = Integer.parseInt(columns[i].trim());
            if (column < 1 || column > columnCount)
                continue;
            if (orderBy.length() > 0)
                orderBy.append(", ");
            orderBy.append(column);
            // The ascending flag is read by position in the sort list, not among the kept columns:
            // with orderList "2,5,1", ascList "1,0" and three columns, 2 stays ascending, 5 is
            // dropped, and 1 has no flag, giving "2, 1".
            if (i < asc.length && (asc[i].trim().equals("0") || asc[i].trim().equalsIgnoreCase("false")))
                orderBy.append(" DESC");
        }
        // If every column was dropped, the sort falls back to "1".
        return orderBy.length() == 0 ? "1" : orderBy.toString();
    }
}
