/*
 * Walks one collection through its whole life as the administrator, with two new systems named
 * with a run-unique prefix. It makes a private folder, refuses a second folder of the same name,
 * picks a member and saves a collection in that folder, and then checks that another user sees
 * neither the folder nor the collection in the tree or in any of the listed pickers. It then
 * changes the collection's properties, opens it for editing, switches branches, deletes it and
 * finally checks the overview.
 */
package com.hp.mx.portal.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.portal.search.SearchesTest;
import com.hp.mx.test.PortalServer;

/** Collections: a new folder, a new collection of picked members, its properties, the overview. */
public class CollectionsTest
{
    private static final String MONITOR = "/mxportal/monitor/";

    @Test
    public void folderCollectionMembersPropertiesCustomizeAndOverview() throws Exception
    {
        // The prefix is the current time in milliseconds modulo 100000000, so names from separate
        // runs rarely clash.
        String p = "coll" + System.currentTimeMillis() % 100000000;
        int a = SearchesTest.addSystem(p + "-a", 5, "Printer", 0L);
        int b = SearchesTest.addSystem(p + "-b", 1, "Server", 0L);
        PortalServer.Client c = PortalServer.administrator();
        String page = c.get(MONITOR + "CustomizeCollection.jsp");
        assertTrue(page, page.contains("> All Systems</td>"));

        assertTrue(c.get(MONITOR + "NewListFolder.jsp?branchtype=sysbranch&cattemp=").contains("newListFolderName"));
        // The first folder with this name is created as private.
        c.post(MONITOR + "DoCustomizeOperations.jsp", "command", "newlistfolder", "newListFolderName", p, "listFolderTemplate", "",
            "isPublicFlag", "false");
        // The same name again gives the duplicate-folder error in the page's script.
        assertTrue(c.post(MONITOR + "DoCustomizeOperations.jsp", "command", "newlistfolder", "newListFolderName", p,
            "listFolderTemplate", "").contains("saveErrMsg = \"A folder of that name"));
        Vector rows = new MxCollectionClient().read("SELECT FolderId FROM collectionFolders WHERE Name = ?", new Object[] { p });
        // The folder's id comes from the database, because the new collection must name its parent
        // by id.
        String folder = String.valueOf(((Object[]) rows.get(0))[0]);

        page = c.get(MONITOR + "SelectCollectionMembers.jsp?inframe=customize");
        // Member options carry the id, name and type in one value; the same string is posted as
        // the selection.
        String itemA = "id=" + a + ";name=" + p + "-a;type=1";
        assertTrue(page, page.contains("<option value=\"" + itemA + "\">" + p + "-a</option>")
            && page.contains("onchange='configBtnsForAvailableOption(this)'"));
        assertTrue(c.get(MONITOR + "js/SelectCollectionMembersUtils.jsp").contains("isOkayToRemoveMembers(selItems[i], selItems[i].index)"));
        // The picked members are kept for the save that follows, which echoes them back with the
        // folder p.
        page = c.post(MONITOR + "SaveCollectionMembers.jsp?inframe=customize", "selectedOption", itemA);
        assertTrue(page, page.contains("var selectedItems = new Array(\"" + itemA + "\")") && page.contains(">" + p + "</option>"));
        page = c.post(MONITOR + "DoSaveCollection.jsp", "command", "addnewcoll", "colName", p + " printers", "parentCol",
            folder, "selectedOption", itemA, "inframe", "customize");
        // The new collection's id is read from the colId script variable.
        String id = SearchesTest.find(page, "var colId      = \"(\\d+)\"");
        // Only system a is a member.
        assertEquals("[" + a + "]", SearchesTest.members(id));

        // the folder is not visible to all users: shown to its owner only, with its collection
        page = c.get("/mxportal/home/MxCollectionTreeView.jsp");
        assertTrue(page, page.contains("> " + p + "</span>") && page.contains(p + " printers"));
        // Adds a second user, removed in finally even when an assertion fails.
        SearchesTest.insert("INSERT INTO mxUsers (name) VALUES ('operator') RETURNING 0");
        try
        {
            PortalServer.Client o = new PortalServer.Client();
            o.logon("operator", "operator123");
            page = o.get("/mxportal/home/MxCollectionTreeView.jsp");
            assertTrue(page, page.contains("> Shared</span>") && !page.contains("> " + p + "</span>") && !page.contains(p + " printers"));
            // nor in the "Choose from" list of a new collection's members
            o.get(MONITOR + "CustomizeCollection.jsp");
            page = o.get(MONITOR + "SelectCollectionMembers.jsp?inframe=customize");
            assertTrue(page, page.contains(";name=All Systems;type=query'") && !page.contains(p + " printers"));
            // nor in Save As Collection's "Place in" list, the banner's lists or Home Page Settings
            String[] pages = { "/mxportal/search/SaveNodeList.jsp", "/mxportal/home/MxBannerCustomize.jsp",
                "/mxportal/settings/homePageSettings.jsp" };
            // Each page must list options, but none of them may mention the prefix.
            for (int i = 0; i < pages.length; i++)
            {
                page = o.get(pages[i]);
                assertTrue(page, page.contains("</option>") && !page.contains(p));
            }
        }
        finally
        {
            SearchesTest.insert("DELETE FROM mxUsers WHERE name = 'operator' RETURNING 0");
        }

        c.post(MONITOR + "DoModifyCollection.jsp", "command", "modifycol", "selColId", id, "selVisibleFlag", "true",
            "selStatusFlag", "0", "selDefaultView", "details");
        page = c.get(MONITOR + "CustomizeCollection.jsp?refreshstate=refreshall");
        // After a full refresh, the collection's row shows the default view set just before.
        assertTrue(page, page.contains("<tr id=\"c" + id + "\" MXTYPE=\"syslist\"") && page.contains("collDefaultView=\"details\"")
            && page.contains("collVisibleFlag=\"No\"") && page.contains("> " + p + "</td>"));

        c.get(MONITOR + "DoEditCollection.jsp?editFlag=0&edColId=" + id);
        // Follows the redirect by loading its path from "/mxportal/" on.
        page = c.get(c.location.substring(c.location.indexOf("/mxportal/")));
        assertTrue(page, page.contains("value='" + p + " printers'")
            && page.substring(page.indexOf("id='selectedOptions'")).contains(">" + p + "-a</option>"));
        // Switching to the events branch tells the parent frame to refresh everything.
        assertTrue(c.get(MONITOR + "DoSwitchBranch.jsp?branchtype=evbranch").contains("parent.refreshMyself(\"refreshall\")"));
        assertTrue(c.get(MONITOR + "CustomizeCollection.jsp?refreshstate=refreshall").contains("> All Events</td>"));
        // Switches back to systems so that the delete acts on the systems collection.
        c.get(MONITOR + "DoSwitchBranch.jsp?branchtype=sysbranch");
        c.post(MONITOR + "DoDeleteCollection.jsp", "command", "dellist", "selColId", id);
        // The deleted collection's row is gone.
        assertEquals(0, new MxCollectionClient().read("SELECT 1 FROM collections WHERE CollectionId = ?",
            new Object[] { new Integer(id) }).size());

        page = c.get(MONITOR + "overview.jsp");
        assertTrue(page, page.contains("Printers") && page.contains("Critical</td>"));
        SearchesTest.remove(p);
    }
}
