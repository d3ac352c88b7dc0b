/*
 * Registers, per query type, the criteria a search page can offer, and turns a search's rows into
 * a parameterised SQL condition. buildWhere walks the rows, groups them by criterion and asks each
 * criterion's test for a fragment. Each fragment adds its values to params exactly as it writes
 * its placeholders, so the placeholders and params stay in step. getOptions and getValueText
 * supply the pick lists and the shown text for SELECT criteria, from SQL or from bundle keys.
 */
package com.hp.mx.core.querymanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import com.hp.mx.database.DatabaseManager;

/**
 * One thing a search can ask of systems, events or clusters: its id (the name the search pages
 * post), the bundle key of its label, how its value is given (typed text, picked from a list, a
 * date and time) and the column it tests. A search is a list of rows {criterion id, comparator
 * key, value}; rows of one criterion are joined by OR (by AND when they exclude), different
 * criteria by AND.
 */
public class QueryCriterion
{
    /**
     * The kind decides which comparators a criterion offers and how test builds its SQL.
     */
    public static final int STRING = 0;
    public static final int SELECT = 1;
    public static final int TIME = 2;

    /** How dates and times are typed in the search pages. */
    public static final String DATE_FORMAT = "MM/dd/yyyy";
    /**
     * hh is the 1 to 12 hour, which is why parseDateTime also expects an AM or PM marker.
     */
    public static final String TIME_FORMAT = "hh:mm";

    private static final String[] STRING_COMPS = { "is", "isNot", "contains", "notContains", "startsWith" };
    private static final String[] SELECT_COMPS = { "is", "isNot" };
    private static final String[] TIME_COMPS = { "before", "after", "between" };
    /**
     * Not SQL, despite the name: a space-separated list of bundle keys. getOptions tells the two
     * apart by the "SELECT" prefix.
     */
    private static final String STATUS_SQL = "status.0 status.1 status.2 status.3 status.4 status.5";
    /**
     * Maps an Integer query type to a Vector of criteria in registration order. It is filled once,
     * by the static block.
     */
    private static final Hashtable CRITERIA = new Hashtable();

    private String id;
    private int kind;
    private String column;
    private String optionsSql;

    static
    {
        add(Query.TYPE_SYSTEMS, "CriteriaBySystemName", STRING, "d.Name", null);
        // Joining four columns with spaces lets a single contains test search name, DNS name,
        // product name and type at once.
        add(Query.TYPE_SYSTEMS, "CriteriaBySystemAttributes", STRING,
            "concat_ws(' ', d.Name, d.FullDNSName, d.ProductName, d.ProductTypeStr)", null);
        add(Query.TYPE_SYSTEMS, "CriteriaBySystemStatus", SELECT, "d.OverallStatus", STATUS_SQL);
        add(Query.TYPE_SYSTEMS, "CriteriaBySystemType", SELECT, "d.ProductTypeStr",
            "SELECT DISTINCT ProductTypeStr, ProductTypeStr FROM devices WHERE ProductTypeStr IS NOT NULL ORDER BY 1");
        add(Query.TYPE_SYSTEMS, "CriteriaByProductName", STRING, "d.ProductName", null);
        add(Query.TYPE_SYSTEMS, "CriteriaByTimeAdded", TIME, "d.TimeStamp", null);
        // Severity offers one more value than system status, status.6.
        add(Query.TYPE_EVENTS, "CriteriaByEventSeverity", SELECT, "n.Severity", STATUS_SQL + " status.6");
        add(Query.TYPE_EVENTS, "CriteriaByEventState", SELECT, "n.State",
            "state.0 state.1 state.2");
        // The option text is the description and the stored value is the type, so getValueText
        // shows the description for a stored type.
        add(Query.TYPE_EVENTS, "CriteriaByEventType", SELECT, "n.NoticeType",
            "SELECT ShortDescription, NoticeType FROM noticeType ORDER BY 1");
        add(Query.TYPE_EVENTS, "CriteriaByEventSystemName", STRING, "d.Name", null);
        add(Query.TYPE_EVENTS, "CriteriaByAssignedTo", STRING, "n.AssignedTo", null);
        add(Query.TYPE_EVENTS, "CriteriaByEventTime", TIME, "n.ReceivedTime", null);
        add(Query.TYPE_CLUSTERS, "CriteriaByClusterName", STRING, "d.Name", null);
        add(Query.TYPE_CLUSTERS, "CriteriaByClusterStatus", SELECT, "d.OverallStatus", STATUS_SQL);
        add(Query.TYPE_CLUSTERS, "CriteriaByTimeAdded", TIME, "d.TimeStamp", null);
    }

    private QueryCriterion(String id, int kind, String column, String optionsSql)
    {
        this.id = id;
        this.kind = kind;
        this.column = column;
        this.optionsSql = optionsSql;
    }

    private static void add(int type, String id, int kind, String column, String optionsSql)
    {
        Integer key = new Integer(type);
        if (CRITERIA.get(key) == null)
            CRITERIA.put(key, new Vector());
        ((Vector) CRITERIA.get(key)).add(new QueryCriterion(id, kind, column, optionsSql));
    }

    /** The criteria of a type of search, in the order the pages list them. */
    public static Vector getCriteria(int type)
    {
        // Returns null for a type with no registered criteria, such as 0.
        return (Vector) CRITERIA.get(new Integer(type));
    }

    /** The criterion of this id in a type of search, or null. */
    public static QueryCriterion getCriterion(int type, String id)
    {
        Vector criteria = getCriteria(type);
        for (int i = 0; i < criteria.size(); i++)
        {
            if (((QueryCriterion) criteria.get(i)).id.equals(id))
                return (QueryCriterion) criteria.get(i);
        }
        return null;
    }

    public String getId()
    {
        return id;
    }

    public int getKind()
    {
        return kind;
    }

    /** The keys of the comparators that the criterion offers. */
    public String[] getComparators()
    {
        return (kind == STRING) ? STRING_COMPS : (kind == SELECT) ? SELECT_COMPS : TIME_COMPS;
    }

    /** Whether a comparator leaves out what it matches (its rows are joined by AND). */
    public static boolean isExclusion(String comp)
    {
        // Only the two negative comparators exclude; every other key, including unknown ones,
        // counts as inclusive.
        return comp.equals("isNot") || comp.equals("notContains");
    }

    /**
     * The values to pick from, each {text, value}: the rows of the criterion's SQL, or for a list
     * of bundle keys (status.1 ...) the key's text and the number it ends in.
     */
    public Vector getOptions(Connection con, ResourceBundle bundle) throws SQLException
    {
        Vector options = new Vector();
        if (!optionsSql.startsWith("SELECT"))
        {
            // Each key's value is the text after its first dot; for example, "status.3" gives the
            // value "3", and its label is the bundle text for status.3.
            String[] keys = optionsSql.split(" ");
            for (int i = 0; i < keys.length; i++)
                options.add(new String[] { getText(bundle, keys[i]), keys[i].substring(keys[i].indexOf('.') + 1) });
            return options;
        }
        PreparedStatement ps = con.prepareStatement(optionsSql);
        ResultSet rs = ps.executeQuery();
        while (rs.next())
            options.add(new String[] { rs.getString(1), rs.getString(2) });
        ps.close();
        return options;
    }

    /** The text a stored value shows: for a value picked from a list (SELECT), its option's text. */
    public String getValueText(String value, ResourceBundle bundle) throws SQLException
    {
        // Typed text and times are shown as stored; only picked values are mapped to text.
        if (kind != SELECT)
            return value;
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("QueryCriterion.getValueText");
        try
        {
            Vector options = getOptions(con, bundle);
            for (int i = 0; i < options.size(); i++)
                if (((String[]) options.get(i))[1].equals(value))
                    value = ((String[]) options.get(i))[0];
            return value;
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    private static String getText(ResourceBundle bundle, String key)
    {
        try
        {
            // A key missing from the bundle is shown as the key itself.
            return bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    /** A date and time typed as DATE_FORMAT TIME_FORMAT, with AM or PM after it, in ms; -1 if bad. */
    public static long parseDateTime(String s)
    {
        // Expects month, day and four-digit year, a 12-hour time, then AM or PM, with US names for
        // the markers.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT + " " + TIME_FORMAT + " a", java.util.Locale.US);
        // Non-lenient parsing rejects out-of-range fields such as month 13, where lenient parsing
        // would roll them over.
        format.setLenient(false);
        try
        {
            // Surrounding spaces are dropped, which matters because test splits a range on "-" and
            // leaves the spaces beside it.
            s = s.trim();
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            java.util.Date date = format.parse(s, pos);
            // Fails both when nothing parses and when text is left over after a valid prefix, so
            // the whole string must match.
            if (date == null || pos.getIndex() != s.length())
                throw new ParseException(s, pos.getErrorIndex());
            return date.getTime();
        }
        catch (ParseException e)
        {
            return -1;
        }
    }

    /**
     * The SQL test of the rows of a search (each {criterion, comparator, value}), adding its
     * parameters to params; "TRUE" for none. A search of events may also test their systems. Values to pick are matched as stored; a value of a
     * time that does not parse matches nothing.
     */
    public static String buildWhere(int type, Vector rows, Vector params)
    {
        // Starting with TRUE lets every criterion group be appended with " AND ", and an empty
        // search stays just "TRUE".
        StringBuffer where = new StringBuffer("TRUE");
        Vector done = new Vector();
        for (int i = 0; i < rows.size(); i++)
        {
            String critId = ((String[]) rows.get(i))[0];
            // Each criterion is handled once, at its first row; the inner loop then gathers all
            // its rows from that point on.
            if (done.contains(critId))
                continue;
            done.add(critId);
            QueryCriterion crit = getCriterion(type, critId);
            if (crit == null)
                crit = getCriterion(Query.TYPE_SYSTEMS, critId);
            StringBuffer any = new StringBuffer();
            StringBuffer all = new StringBuffer();
            for (int j = i; j < rows.size(); j++)
            {
                String[] row = (String[]) rows.get(j);
                if (!row[0].equals(critId))
                    continue;
                // Inclusive rows of one criterion are ORed and exclusive rows are ANDed. For
                // example, Name is "a", Name isNot "b" gives (((name = ?)) AND (name <> ?)), with
                // params "a", "b".
                StringBuffer group = isExclusion(row[1]) ? all : any;
                group.append(group.length() == 0 ? "" : isExclusion(row[1]) ? " AND " : " OR ");
                // test adds its values to params at the same moment its placeholders are appended,
                // so their order matches.
                group.append(crit.test(row[1], row[2], params));
            }
            where.append(" AND (" + (any.length() > 0 ? "(" + any + ")" : "TRUE")
                + (all.length() > 0 ? " AND " + all : "") + ")");
        }
        return where.toString();
    }

    /* The SQL test of one row. */
    private String test(String comp, String value, Vector params)
    {
        // Lowercasing both sides makes text tests ignore case, and COALESCE turns null into an
        // empty string, so isNot and notContains match systems with no value.
        String col = "lower(COALESCE(" + column + ", ''))";
        if (kind == TIME)
        {
            // A range is written as two times joined by "-", such as "t1 - t2". before and after
            // read only the first part.
            String[] range = value.split("-");
            int needed = comp.equals("between") ? 2 : 1;
            // Returning FALSE adds no parameters, so a bad value cannot shift the placeholders of
            // later rows.
            if (range.length < needed)
                return "FALSE";
            // Times are gathered first and added only when all of them parse, so a bad second time
            // leaves no orphan parameter.
            Vector times = new Vector();
            for (int i = 0; i < needed; i++)
            {
                long t = parseDateTime(range[i]);
                if (t == -1)
                    return "FALSE";
                times.add(new Long(t));
            }
            params.addAll(times);
            if (comp.equals("between"))
                return "(" + column + " BETWEEN ? AND ?)";
            return "(" + column + (comp.equals("before") ? " < ?" : " > ?") + ")";
        }
        if (kind == SELECT)
        {
            params.add(value);
            // The ::text cast lets a numeric column be compared with the string value; picked
            // values are compared exactly, not lowercased.
            return "(" + column + "::text " + (comp.equals("is") ? "=" : "<>") + " ?)";
        }
        // The value is lowercased to match the lowercased column.
        params.add(value.toLowerCase());
        if (comp.equals("is"))
            return "(" + col + " = ?)";
        if (comp.equals("isNot"))
            return "(" + col + " <> ?)";
        // strpos returns the 1-based position of the first occurrence, so 1 means a prefix; for
        // example, "ser" starts "server".
        if (comp.equals("startsWith"))
            return "(strpos(" + col + ", ?) = 1)";
        // A position of 0 means not found, so contains tests for a value greater than 0, and
        // notContains, like any other comparator key, tests for 0.
        return "(strpos(" + col + ", ?) " + (comp.equals("contains") ? "> 0)" : "= 0)");
    }
}
