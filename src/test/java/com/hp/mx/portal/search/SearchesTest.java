/*
 * Drives the portal's search pages over HTTP and checks each result by reading its members
 * straight from the database. Each test seeds systems whose names start with the per-run prefix P,
 * runs or saves a search as administrator through PortalServer, pulls the query id from the
 * returned page and compares Query.load(...).getMembers with the keys the inserts gave back.
 * results records every opened result id in RESULTS, and removeAdded, run once after all tests,
 * deletes those collections along with every prefixed device, collection and folder. Expected
 * member strings list keys in the order the systems were added.
 */
package com.hp.mx.portal.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Test;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/** Jobs 1 to 4 of searches and collections: searches run, saved, edited and listed. */
public class SearchesTest
{
    private static final String SEARCH = "/mxportal/search/";
    /**
     * Last eight digits of the millisecond clock, so one run's rows are told apart from another's
     * and remove can find them all with one LIKE prefix; a clock of 1700012345678 gives
     * "srch12345678".
     */
    private static final String P = "srch" + System.currentTimeMillis() % 100000000;
    /**
     * Ids of every result collection a search opened, shared by all tests and deleted from the
     * database only in removeAdded.
     */
    private static final java.util.Vector RESULTS = new java.util.Vector();

    /** Adds a row and returns its key. */
    public static int insert(String sql, Object... values) throws Exception
    {
        // Takes SQL that yields a row, such as an INSERT or DELETE with RETURNING, because it runs
        // executeQuery and reads the first column of the first row; value i is bound to
        // placeholder i + 1.
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < values.length; i++)
                ps.setObject(i + 1, values[i]);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            // Closed even when the statement throws, so each call takes and gives back a
            // connection of its own.
            con.close();
        }
    }

    /** Takes out the systems, collections and folders whose names start with a prefix. */
    public static void remove(String prefix) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // One DELETE per table on Name LIKE prefix%, so any name that merely begins with the
            // prefix goes, both P + "-web-1" and P + " saved".
            String[] tables = { "devices", "collections", "collectionFolders" };
            for (int i = 0; i < tables.length; i++)
            {
                PreparedStatement ps = con.prepareStatement("DELETE FROM " + tables[i] + " WHERE Name LIKE ?");
                ps.setString(1, prefix + "%");
                ps.executeUpdate();
            }
        }
        finally
        {
            con.close();
        }
    }

    @AfterClass
    public static void removeAdded() throws Exception
    {
        // Prefixed rows go first, then the result collections recorded by results, whose names the
        // prefix may not match.
        remove(P);
        for (int i = 0; i < RESULTS.size(); i++)
            insert("DELETE FROM collections WHERE CollectionId = ? RETURNING 0", RESULTS.get(i));
    }

    /** The id of the results a search opens (taken out at the end). */
    public static String results(String html)
    {
        // Reads the digits of the quoted queryId the page sets in its script; find fails the test,
        // with the whole page as message, when it is absent.
        String id = find(html, "var queryId = \"(\\d+)\"");
        // Recorded before the caller asserts anything, so the collection is deleted after the
        // class even when a later check fails.
        RESULTS.add(new Integer(id));
        return id;
    }

    public static int addSystem(String name, int status, String type, long time) throws Exception
    {
        return insert("INSERT INTO devices (Name, OverallStatus, ProductTypeStr, TimeStamp) VALUES (?, ?, ?, ?)"
            + " RETURNING DeviceKey", name, status, type, time);
    }

    public static String members(String queryId) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // Loads the saved query by its numeric id and asks it for its members over this
            // connection; tests compare the list's toString, such as "[12, 13]".
            return Query.load(Long.parseLong(queryId)).getMembers(con).toString();
        }
        finally
        {
            con.close();
        }
    }

    public static String find(String html, String regex)
    {
        // Only the first match counts and the pattern must have a group 1; the page is the
        // assertion message so a failure shows what came back.
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    @Test
    public void basicSystemSearch() throws Exception
    {
        int web1 = addSystem(P + "-web-1", 1, "Server", 0L);
        int web2 = addSystem(P + "-web-2", 5, "Server", 0L);
        addSystem(P + "-db-1", 1, "Server", 0L);
        PortalServer.Client c = PortalServer.administrator();
        // The search page echoes the entered string into its script.
        assertTrue(c.get(SEARCH + "BasicSystemsSearch.jsp?search=" + P).contains("var searchString = \"" + P + "\""));
        // Searching P + "-WEB" returns both web systems but not -db-1, so the name match is a
        // substring match that ignores case, whatever the status.
        String id = results(c.get(SEARCH + "BasicSystemsSearchResults.jsp?type=name&search=" + P + "-WEB"));
        assertEquals("[" + web1 + ", " + web2 + "]", members(id));
    }

    @Test
    public void advancedSearchesWithTwoCriteriaAndADate() throws Exception
    {
        long jan2020 = 1578000000000L;
        // One cluster a day (86400000 ms) before jan2020 and one a day after, plus a server after
        // it, so the name and the date criterion each rule out one system.
        int old = addSystem(P + "-cl-old", 5, "Cluster", jan2020 - 86400000L);
        int late = addSystem(P + "-cl-new", 5, "Cluster", jan2020 + 86400000L);
        addSystem(P + "-sv-new", 5, "Server", jan2020 + 86400000L);
        PortalServer.Client c = PortalServer.administrator();
        String page = c.get(SEARCH + "AdvancedSystemsSearch.jsp");
        assertTrue(page, page.contains("CompBoxHTML[\"CriteriaByTimeAdded\"]") && page.contains("is between"));
        // February 30 is refused as a date and 13:00 PM as a time, while a valid 12-hour date and
        // time is accepted.
        assertTrue(c.get(SEARCH + "CheckDateTime.jsp?dateString=02/30/2020%2001:00%20PM").contains("throwDateTimeErr(false, \"date\")"));
        assertTrue(c.get(SEARCH + "CheckDateTime.jsp?timeString=01/03/2020%2013:00%20PM").contains("throwDateTimeErr(false, \"time\")"));
        assertTrue(c.get(SEARCH + "CheckDateTime.jsp?dateString=01/03/2020%2001:00%20PM").contains("throwDateTimeErr(true, \"date\")"));

        // Flat name/value pairs posted as a form: critCnt gives how many critN/compN/valN triples
        // follow; index 3 holds crit0's value, 11 comp1's and 13 val1's, which the steps below
        // overwrite.
        String[] criteria = { "critCnt", "2", "crit0", "CriteriaByClusterName", "comp0", "contains", "val0", P + "-cl",
            "crit1", "CriteriaByTimeAdded", "comp1", "is after", "val1", "01/03/2020 01:00 AM" };
        String id = results(c.post(SEARCH + "RunClusterSearch.jsp", criteria));
        // Only cl-new is a cluster named with P + "-cl" and added after the time; sv-new fails the
        // name criterion.
        assertEquals("[" + late + "]", members(id));
        assertTrue(c.get("/ui/jsp/XeHdr.jsp?PageName=viewContentsClusters&ViewType=ClusterViews&viewid=" + id).contains(P + "-cl-new"));
        // The same criteria run as a system search with "is before", which leaves only cl-old.
        criteria[3] = "CriteriaBySystemName";
        criteria[11] = "is before";
        id = results(c.post(SEARCH + "RunSystemSearch.jsp", criteria));
        assertEquals("[" + old + "]", members(id));
        // a time that does not parse, or a range of one time, matches nothing
        criteria[11] = "is after";
        criteria[13] = "01/03/2020";
        assertEquals("[]", members(results(c.post(SEARCH + "RunSystemSearch.jsp", criteria))));
        criteria[11] = "is between";
        criteria[13] = "01/03/2020 01:00 AM";
        assertEquals("[]", members(results(c.post(SEARCH + "RunSystemSearch.jsp", criteria))));

        // Two notices on cl-new with different severities; only the first is expected back, and an
        // event search's members are notice ids, not device keys.
        int event = insert("INSERT INTO notices (DeviceKey, Severity, ReceivedTime) VALUES (?, 5, ?) RETURNING NoticeId", late, jan2020);
        insert("INSERT INTO notices (DeviceKey, Severity, ReceivedTime) VALUES (?, 1, ?) RETURNING NoticeId", late, jan2020);
        id = results(c.post(SEARCH + "RunEventSearch.jsp", "critCnt", "2", "crit0", "CriteriaByEventSeverity", "comp0", "is",
            "val0", "Critical", "crit1", "CriteriaByEventSystemName", "comp1", "is", "val1", P + "-cl-new"));
        assertEquals("[" + event + "]", members(id));
    }

    @Test
    public void saveSearchAsCollectionEditAndRunFromTree() throws Exception
    {
        int a = addSystem(P + "-save-a", 4, "Server", 0L);
        int b = addSystem(P + "-save-b", 1, "Server", 0L);
        PortalServer.Client c = PortalServer.administrator();
        String check = SEARCH + "CheckListName.jsp?type=System&listName=";
        // The name check rejects an existing collection name and a blank one (%20 is a single
        // space) and gives an empty message for the fresh prefix.
        assertTrue(c.get(check + "All%20Systems").contains("isListNameOK = \"A collection of that name"));
        assertTrue(c.get(check + "%20").contains("isListNameOK = \"Enter a name"));
        assertTrue(c.get(check + P).contains("isListNameOK = \"\""));

        String page = c.post(SEARCH + "SaveSystemSearch.jsp", "critCnt", "1", "crit0", "CriteriaBySystemName", "comp0",
            "starts with", "val0", P + "-save");
        // The save form offers the Shared folder as value 1, which the DoSave posts below send as
        // parentCol.
        assertTrue(page, page.contains("<option value='1'>Shared</option>"));
        // each in a session of its own, as the pages share the bean that holds the label
        String[] types = { "Event", "Cluster" };
        for (int i = 0; i < types.length; i++)
        {
            // Zero criteria are enough for each save page to render its placement field.
            String save = PortalServer.administrator().post(SEARCH + "Save" + types[i] + "Search.jsp", "critCnt", "0");
            assertTrue(save, save.contains("Place in:&nbsp;"));
        }
        // DoSave writes queryId without quotes, hence a pattern unlike the one in results; these
        // ids are not put in RESULTS, as the prefixed collection names are removed by remove.
        String id = find(c.post(SEARCH + "DoSaveSystemSearch.jsp", "name", P + " saved", "parentCol", "1"), "var queryId = (\\d+);");
        assertEquals("[" + a + ", " + b + "]", members(id));
        // Opening the editor answers with a redirect; c.location holds its target, cut down to the
        // portal path before it is fetched.
        c.get("/mxportal/monitor/DoEditCollection.jsp?editFlag=0&edColId=" + id);
        assertTrue(c.get(c.location.substring(c.location.indexOf("/mxportal/")))
            .contains("setRowValues(oRow, \"System name\", \"starts with\", \"" + P + "-save\""));

        // Adds a status criterion to the same query id and renames it; only a is expected to
        // remain.
        c.post(SEARCH + "DoSaveEditSystemSearch.jsp?name=" + P + "+major&queryId=" + id, "critCnt", "2", "crit0",
            "CriteriaBySystemName", "comp0", "starts with", "val0", P + "-save", "crit1", "CriteriaBySystemStatus", "comp1",
            "is", "val1", "Major");
        assertEquals("[" + a + "]", members(id));
        String tree = c.get("/mxportal/home/MxCollectionTreeView.jsp?collectionLUID=" + id);
        // The collection's tree shows a's label and not b's.
        assertTrue(tree.contains("id=\"ALL_LBL_d" + a + "\"") && !tree.contains("id=\"ALL_LBL_d" + b + "\""));

        // No criteria are posted to the basic save, so its members come from the basic search just
        // run in this session.
        assertTrue(c.get(SEARCH + "SaveBasicSystemSearch.jsp?type=name&search=" + P + "-save").contains("DoSaveSystemSearch.jsp?basic=true"));
        id = find(c.post(SEARCH + "DoSaveSystemSearch.jsp?basic=true", "name", P + " basic", "parentCol", "1"), "var queryId = (\\d+);");
        assertEquals("[" + a + ", " + b + "]", members(id));
    }

    @Test
    public void staticListOfSystems() throws Exception
    {
        int a = addSystem(P + "-list-a", 1, "Server", 0L);
        int b = addSystem(P + "-list-b", 1, "Server", 0L);
        PortalServer.Client c = PortalServer.administrator();
        String html = c.get("/mxportal/home/MxTreeView.jsp");
        // The tree page's timeStamp is read back and sent with each selection; b is picked before
        // a.
        String page = "/mxportal/home/MxTreeView.jsp?timeStamp=" + find(html, "timeStamp=(\\d+)") + "&";
        c.get(page + "MxTreeSelection=true&tree=ID_MY_TREE&selected=true&MxFn=treeViewOnChange&id=d" + b);
        c.get(page + "MxTreeSelection=true&tree=ID_MY_TREE&selected=true&MxFn=treeViewOnChange&id=d" + a);
        assertTrue(c.get(SEARCH + "SaveNodeList.jsp").contains("action='DoSaveNodeList.jsp'"));
        String id = find(c.post(SEARCH + "DoSaveNodeList.jsp", "name", P + " list", "parentCol", "1"), "var queryId = (\\d+);");
        assertEquals("[" + a + ", " + b + "]", members(id));
        // A matching system added afterwards is not picked up: a node list holds only the systems
        // chosen, unlike a saved search.
        addSystem(P + "-list-c", 1, "Server", 0L);
        assertEquals("[" + a + ", " + b + "]", members(id));
    }

    @Test
    public void rowsOfOneCriterionJoinByOrExclusionsByAndAndStaleValuesAreRefused() throws Exception
    {
        int a = addSystem(P + "-j-a", 5, "Server", 0L);
        int b = addSystem(P + "-j-b", 1, "Server", 0L);
        addSystem(P + "-j-c", 5, "Server", 0L);
        addSystem(P + "-j-d", 3, "Server", 0L);
        PortalServer.Client c = PortalServer.administrator();
        // Two name rows (starts with P + "-j", does not contain "-c") and two status rows: a and b
        // pass, c falls to the name exclusion and d's status matches neither status row.
        String id = results(c.post(SEARCH + "RunSystemSearch.jsp", "critCnt", "4", "crit0", "CriteriaBySystemName", "comp0",
            "starts with", "val0", P + "-j", "crit1", "CriteriaBySystemName", "comp1", "does not contain", "val1", "-c",
            "crit2", "CriteriaBySystemStatus", "comp2", "is", "val2", "Critical", "crit3", "CriteriaBySystemStatus",
            "comp3", "is", "val3", "Normal"));
        assertEquals("[" + a + ", " + b + "]", members(id));

        // An unknown status value is refused with queryId 0 and a message, and the saved query
        // keeps its earlier members.
        String page = c.post(SEARCH + "DoSaveEditSystemSearch.jsp?name=" + P + "+stale&queryId=" + id, "critCnt", "1",
            "crit0", "CriteriaBySystemStatus", "comp0", "is", "val0", "Bogus");
        assertTrue(page, page.contains("var queryId = 0;") && page.contains("The value Bogus is no longer offered"));
        assertEquals("[" + a + ", " + b + "]", members(id));
    }
}
