/*
 * Tests the systems and events list pages through a portal client logged on as administrator. Each
 * test has a system named "0-list-test" added before it and deleted after it. The tests check the
 * icon view, the column chooser with its redirect, the delete notice, the dropping of table models
 * when a list is closed or the user logs off, and that a list page refuses to include pages from
 * outside its folder.
 */
package com.hp.mx.portal.list;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.portal.alerts.EventsTestData;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** The systems and events lists: their icon view and what their buttons open. */
public class SystemsListTest
{
    private int key;
    private PortalServer.Client c;

    @Before
    public void addSystem() throws Exception
    {
        key = EventsTestData.addSystem("0-list-test"); // first by name: on the list's first page
        c = PortalServer.administrator();
    }

    @After
    public void removeSystem() throws Exception
    {
        // Removes only the system added for this test.
        TestData.update("DELETE FROM devices WHERE DeviceKey = ?", new Integer(key));
    }

    @Test
    public void iconViewShowsTheSystemsNames() throws Exception
    {
        String list = c.get("/ui/jsp/ViewDevices.jsp?queryDisplayName=All%20Systems&viewMode=icon");
        assertTrue(list, list.contains("<br>0-list-test</td>"));
    }

    @Test
    public void customizeChoosesTheListsColumns() throws Exception
    {
        long collection = 0;
        try
        {
            String page = c.get("/mxportal/home/customColumn.jsp?queryID=null");
            assertTrue(page, page.contains("value=\"2\" checked>\nProduct Name"));
            // Posts columns 1 and 3 for query 1, which leaves column 2, Product Name, unchecked.
            c.post("/mxportal/home/customColumn.jsp", "queryID", "1", "column", "1", "column", "3");
            assertTrue(c.location, c.location.endsWith("/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&ViewType=DeviceViews&viewid=1"));
            String list = c.get("/ui/jsp/ViewDevices.jsp?viewid=1&viewMode=details");
            assertTrue(list, list.contains(">System Type<") && !list.contains(">Product Name<"));
            collection = Query.create("0-list-test", Query.TYPE_SYSTEMS, new Vector()).getId();
            // A collection made for the test, so its list must link the chooser to its own id.
            list = c.get("/ui/jsp/ViewDevices.jsp?collectionLUID=" + collection + "&viewMode=details"); // as the tree opens it
            assertTrue(list, list.contains("/home/customColumn.jsp?queryID=" + collection + "\""));
        }
        finally
        {
            // Resets query 1 and deletes the new collection even when an assertion fails.
            TestData.update("UPDATE collections SET ListColumns = NULL WHERE CollectionId = ?", new Integer(1));
            TestData.update("DELETE FROM collections WHERE CollectionId = ?", new Long(collection));
        }
    }

    @Test
    public void deleteShowsItsNotice() throws Exception
    {
        String list = c.get("/ui/jsp/ViewDevices.jsp?queryDisplayName=All%20Systems&viewMode=details");
        // The list opens the delete notice in a centered window, and the notice itself must load.
        assertTrue(list.contains("openCentered(\"DeleteInProgress.jsp\""));
        String notice = c.get("/ui/jsp/DeleteInProgress.jsp");
        assertTrue(notice, c.status == 200 && notice.contains("window.close()"));
    }

    @Test
    public void listLeftOrLoggedOffDropsItsModel() throws Exception
    {
        String list = c.get("/ui/jsp/ViewDevices.jsp?queryDisplayName=All%20Systems&viewMode=details");
        c.get("/ui/jsp/ViewDevices.jsp?queryDisplayName=All%20Systems&viewMode=details");
        // A new model takes the next id, so one less is the model of the second list page and two
        // less is the first; this holds only when no other model is made in between.
        Integer second = new Integer(new MxSystemsListTableModel(new String[0]).getModelId() - 1);
        Integer first = new Integer(second.intValue() - 1);
        // The first page's time stamp is read from its thisTimeStamp script variable; removing
        // that instance must drop only the first model.
        c.get("/ui/jsp/removeInstance.jsp?systemListTimeStamp=" + list.split("thisTimeStamp = \"")[1].split("\"")[0]);
        assertTrue(MxSystemsListTableModel.getModel(first) == null && MxSystemsListTableModel.getModel(second) != null);
        // Logging off must drop the second model too, as valueUnbound does when the session lets
        // go of its lists.
        c.get("/mxportal/home/MxLogout.jsp");
        assertTrue(MxSystemsListTableModel.getModel(second) == null);
    }

    @Test
    public void listPageIncludesOnlyPagesOfItsFolder() throws Exception
    {
        String url = "/ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&ViewType=DeviceViews&viewid=1";
        assertTrue(c.get(url + "&IncludeBody=ViewDevices.jsp").contains("function isTableView()"));
        String page = c.get(url + "&IncludeBody=/mxportal/home/MxNotPriv.html");
        // The page named outside the list's folder must not be included, while the list page
        // itself still renders.
        assertTrue(page, !page.contains("You do not have the privilege") && page.contains("function isTableView()"));
        page = c.get(url + "&IncludeHead=/mxportal/home/MxNotPriv.html");
        assertTrue(page, !page.contains("You do not have the privilege") && page.contains("function isTableView()"));
    }
}
