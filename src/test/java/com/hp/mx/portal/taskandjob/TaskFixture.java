/*
 * Builds two devices, prefix-a and prefix-b, and a collection named prefix holding both, and
 * supplies the wizard steps the task tests share. The constructor records the generated keys and
 * collection id. The tests use these in URLs and queries, and remove() uses them with the prefix
 * to delete what was made; tests call remove() in a finally block. All database work goes through
 * insert and update, and each call takes and releases its own connection.
 */
package com.hp.mx.portal.taskandjob;

import java.sql.Connection;
import java.sql.ResultSet;

import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/**
 * Two systems in a collection of their own, for the task tests, and the steps of the wizard.
 */
public class TaskFixture
{
    /**
     * The prefix also finds the task and job rows the tests make, since their target names are
     * prefix-a and prefix-b.
     */
    String prefix;
    int keyA;
    int keyB;
    int collectionId;

    TaskFixture(String prefix) throws Exception
    {
        this.prefix = prefix;
        // RETURNING makes the insert yield the generated key as a result row, which insert then
        // reads.
        keyA = insert("INSERT INTO devices (Name) VALUES ('" + prefix + "-a') RETURNING DeviceKey");
        keyB = insert("INSERT INTO devices (Name) VALUES ('" + prefix + "-b') RETURNING DeviceKey");
        collectionId = insert("INSERT INTO collections (Name, Type, FolderId) VALUES ('" + prefix + "', 1, 1) RETURNING CollectionId");
        // Both memberships go in as one multi-row insert.
        update("INSERT INTO collectionMembers VALUES (" + collectionId + ", " + keyA + "), (" + collectionId + ", " + keyB + ")");
    }

    void remove() throws Exception
    {
        // '_' in LIKE matches one character, so prefix-_ matches prefix-a and prefix-b. The tasks
        // pattern adds % so that any further text after the first name also matches.
        update("DELETE FROM jobs WHERE JobId IN (SELECT JobId FROM jobTargets WHERE Target LIKE '" + prefix + "-_')");
        update("DELETE FROM tasks WHERE Targets LIKE '" + prefix + "-_%'");
        update("DELETE FROM collections WHERE CollectionId = " + collectionId);
        update("DELETE FROM devices WHERE DeviceKey IN (" + keyA + ", " + keyB + ")");
    }

    /**
     * Runs any query, not only inserts, and returns the int in the first column of the first row.
     * The result of next() is not checked, so an empty result fails in getInt.
     */
    static int insert(String sql) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            ResultSet rs = con.createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            // The connection is released even when the statement throws.
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    static void update(String sql) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            con.createStatement().executeUpdate(sql);
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    /** Starts the wizard of a tool; returns its time stamp. */
    public static String startTool(PortalServer.Client c, String toolName) throws Exception
    {
        // Tool names with spaces are URL-encoded. The stamp is taken from the redirect, so
        // "...?timeStamp=123&taskWizard=1" gives "123".
        c.get("/mxportal/taskandjob/startTool.jsp?toolName=" + java.net.URLEncoder.encode(toolName, "UTF-8"));
        return c.location.replaceFirst(".*timeStamp=([0-9]+).*", "$1");
    }

    /** Runs the wizard's task now; returns the output of the first target. */
    public static String runNow(PortalServer.Client c, String ts) throws Exception
    {
        c.get("/mxportal/taskandjob/saveTask.jsp?runNow=true&timeStamp=" + ts);
        // The run redirects to a location ending in select= and the job id. The tests rely on
        // opening that job's targets table first so that targetResults shows the job's first
        // target.
        c.get("/mxportal/taskandjob/jobTargetsTable.jsp?jobID=" + c.location.replaceFirst(".*select=", ""));
        return c.get("/mxportal/taskandjob/targetResults.jsp?hdr=1&taskAndJobTimeStamp=defaultFormatter");
    }

    /** Picks both systems from the collection as the wizard's targets. */
    void pickBoth(PortalServer.Client c, String ts) throws Exception
    {
        pick(c, ts, collectionId, keyA, keyB);
    }

    /** Picks the systems of the given keys from a collection as the targets of the wizard of time stamp ts. */
    public static void pick(PortalServer.Client c, String ts, int collectionId, int... keys) throws Exception
    {
        String base = "/mxportal/taskandjob/displayGroupContents.jsp?timeStamp=" + ts;
        // The collection is opened with individual selection first. Each node is then selected by
        // an id of n plus its device key, so key 7 is n7.
        c.get(base + "&collectionID=" + collectionId + "&selectionType=individual&height=300");
        for (int i = 0; i < keys.length; i++)
            c.get(base + "&MxTreeSelection=1&selected=true&id=n" + keys[i]);
        // selectItems takes the selected nodes as the targets of the wizard session ts.
        c.get("/mxportal/taskandjob/selectItems.jsp?timeStamp=" + ts);
    }
}
