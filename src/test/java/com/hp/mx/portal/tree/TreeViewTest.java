/*
 * Tests the system tree and the collection tree against devices inserted straight into the
 * database. Each test loads a tree page, takes the timeStamp it embeds and sends it back on every
 * later request. It then expands, collapses and selects nodes and checks the class of a node in a
 * refreshed page. It also checks the container drill-down, the update page that reports a newly
 * inserted device, and that removing the tree instance leaves a refresh without nodes. Node ids
 * are d plus a device key, a child's id follows its parent's id, and nodes in the collection tree
 * start with f1c1.
 */
package com.hp.mx.portal.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.test.PortalServer;

/** The system tree and the collection tree. */
public class TreeViewTest
{
    private static final String HOME = "/mxportal/home/";

    /** Adds a system; returns its key. */
    private static int addSystem(String name, int status, int container) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement(
                "INSERT INTO devices (Name, OverallStatus, ContainerKey) VALUES (?, ?, ?) RETURNING DeviceKey");
            ps.setString(1, name);
            ps.setInt(2, status);
            // A container of 0 is stored as SQL NULL; any other value is the key of the device
            // that holds this one.
            ps.setObject(3, container == 0 ? null : new Integer(container), java.sql.Types.INTEGER);
            ResultSet rs = ps.executeQuery();
            // RETURNING makes the INSERT yield one row that holds the generated DeviceKey.
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            con.close();
        }
    }

    /** Removes the systems the tests add, so that the branches stay within one page. */
    @Before
    @After
    public void removeSystems() throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            // Matches every name that contains tree-test-, including the 0-tree-test- members of
            // the collection test; running before each test also clears rows left by a failed run.
            con.createStatement().executeUpdate("DELETE FROM devices WHERE Name LIKE '%tree-test-%'");
        }
        finally
        {
            con.close();
        }
    }

    /**
     * Returns group 1 of the first match and fails the test, with the regex as its message, when
     * nothing matches, so every pattern passed in needs one capturing group.
     */
    private static String find(String html, String regex)
    {
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(regex, m.find());
        return m.group(1);
    }

    /** The class of a node's label, or of a branch's children. */
    private static String cls(String html, String element)
    {
        // The class attribute must follow the id inside the same tag; [^>]* keeps the match from
        // running on into the next tag.
        return find(html, "id=\"" + element + "\"[^>]*class=\"([^\"]*)\"");
    }

    @Test
    public void systemTree() throws Exception
    {
        int encl = addSystem("tree-test-enclosure", 1, 0);
        int blade = addSystem("tree-test-blade", 4, encl);
        // Nested ids follow the parent's id; for example, keys 7 and 8 give d7 for the enclosure
        // and d7d8 for the blade.
        String e = "d" + encl;
        String b = e + "d" + blade;
        PortalServer.Client c = PortalServer.administrator();
        String html = c.get(HOME + "MxTreeView.jsp");
        assertEquals(200, c.status);
        // Every later request starts with this prefix so that it carries the timeStamp of the tree
        // this page built.
        String page = HOME + "MxTreeView.jsp?timeStamp=" + find(html, "timeStamp=(\\d+)") + "&";
        // The enclosure starts collapsed, although its blade's label is already in the page.
        assertEquals("mxtree-hide", cls(html, "MXTREE_" + e));
        assertTrue(html.contains(">tree-test-blade<"));

        c.get(page + "MxTreeExpansion=true&tree=ID_MY_TREE&expanded=true&id=" + e);
        // The answer to the expansion is not checked; a refresh shows the state kept in the
        // session.
        assertEquals("mxtree-show", cls(c.get(page + "refresh=true"), "MXTREE_" + e));
        c.get(page + "MxTreeExpansion=true&tree=ID_MY_TREE&expanded=false&id=" + e);
        assertEquals("mxtree-hide", cls(c.get(page + "refresh=true"), "MXTREE_" + e));

        html = c.get(page + "MxTreeSelection=true&tree=ID_MY_TREE&selected=true&MxFn=treeViewOnChange&id=" + b);
        assertTrue(html.contains("parent.enableSaveAsButton()"));
        assertEquals("mxtree-link-selected", cls(c.get(page + "refresh=true"), "ALL_LBL_" + b));

        // the drill-down of the enclosure's major systems
        html = c.get(HOME + "loadContainerDrillDown.jsp?status=true&nodeId=" + e + "&deviceId=" + encl
            + "&deviceName=tree-test-enclosure&severity=4&" + page.substring(page.indexOf("timeStamp")));
        // The severity-4 link names a saved query, and its members must be exactly the blade,
        // which is the enclosure's only child and was given status 4.
        String query = find(html, "MxBannerLinks.jsp\\?severity=4&listType=1&query=(\\d+)");
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        assertEquals("[" + blade + "]", Query.load(Long.parseLong(query)).getMembers(con).toString());
        con.close();

        // A system inserted after the tree was built must come back as a new node with an empty
        // parent id, that is, at top level.
        int added = addSystem("tree-test-added", 5, 0);
        html = c.get(HOME + "updateTreeView.jsp?" + page.substring(page.indexOf("timeStamp")));
        assertTrue(html.contains("parent.addNode('', 'd" + added + "'"));
        assertTrue(html.contains("id=\"NEW_d" + added + "\""));

        // leaving the page drops its tree from the session
        c.get(HOME + "removeTreeViewInstance.jsp?" + page.substring(page.indexOf("timeStamp")));
        // Once the instance is removed, a refresh renders no node labels.
        assertFalse(c.get(page + "refresh=true").contains("ALL_LBL_"));
    }

    @Test
    public void collectionTree() throws Exception
    {
        int system = addSystem("0-tree-test-member", 1, 0); // first by name: on the branch's first page
        PortalServer.Client c = PortalServer.administrator();
        String html = c.get(HOME + "MxCollectionTreeView.jsp?collectionLUID=null");
        String timeStamp = find(html, "timeStamp=(\\d+)");
        String page = HOME + "MxCollectionTreeView.jsp?timeStamp=" + timeStamp + "&";
        assertTrue(html.contains(">All Systems<") && html.contains(">All Events<"));
        // f1c1 is the branch that the member appears under, as f1c1 followed by d and its key.
        assertEquals("mxtree-hide", cls(html, "MXTREE_f1c1"));

        c.get(page + "MxTreeExpansion=true&tree=ID_MY_TREE&expanded=true&id=f1c1");
        html = c.get(page + "refresh=true");
        assertEquals("mxtree-show", cls(html, "MXTREE_f1c1"));
        assertTrue(html.contains("id=\"ALL_LBL_f1c1d" + system + "\""));

        html = c.get(page + "MxTreeSelection=true&tree=ID_MY_TREE&selected=true&MxFn=treeViewOnChange&id=f1c1");
        // Selecting the branch itself disables deletion and marks the branch with the cascade
        // class rather than the plain selected class.
        assertTrue(html.contains("parent.disableDeleteButton()"));
        assertEquals("mxtree-cascade-selected", cls(c.get(page + "refresh=true"), "ALL_LBL_f1c1"));

        html = c.get(HOME + "loadContainerDrillDown.jsp?isCollectionView=true&collectionId=1"
            + "&collectionName=All+Systems&defaultView=treeview&timeStamp=" + timeStamp);
        // The drill-down gives a collection LUID; the tree opened with it shows the members at top
        // level, without the f1c1 prefix, and not the other collections.
        String luid = find(html, "collectionLUID=(\\d+)&defaultView=treeview");
        html = c.get(HOME + "MxCollectionTreeView.jsp?collectionLUID=" + luid);
        assertTrue(html.contains("id=\"ALL_LBL_d" + system + "\"") && !html.contains(">All Events<"));

        int added = addSystem("0-tree-test-new-member", 1, 0);
        html = c.get(HOME + "updateCollectionTreeView.jsp?timeStamp=" + timeStamp);
        // The update page must add the newly inserted member under the f1c1 branch.
        assertTrue(html.contains("parent.addNode('f1c1', 'f1c1d" + added + "'"));

        c.get(HOME + "removeCollectionTreeViewInstance.jsp?timeStamp=" + timeStamp);
        assertFalse(c.get(page + "refresh=true").contains("ALL_LBL_"));
    }
}
