package com.hp.mx.portal.list;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.hp.mx.portal.alerts.EventsTestData;
import com.hp.mx.test.PortalServer;

/** The systems and events lists: their icon view and what their buttons open. */
public class SystemsListTest
{
    private int key;
    private PortalServer.Client c = new PortalServer.Client();

    @Before
    public void addSystem() throws Exception
    {
        key = EventsTestData.addSystem("0-list-test"); // first by name: on the list's first page
        c.logon("administrator", "admin123");
    }

    @After
    public void removeSystem() throws Exception
    {
        EventsTestData.delete("DELETE FROM devices WHERE DeviceKey = ?", new Integer(key));
    }

    @Test
    public void iconViewShowsTheSystemsNames() throws Exception
    {
        String list = c.get("/ui/jsp/ViewDevices.jsp?queryDisplayName=All%20Systems&viewMode=icon");
        assertTrue(list, list.contains("<br>0-list-test</td>"));
    }
}
