package com.hp.mx.portal.alerts;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/** Job 1: list the events of a collection, open an event's details and its print preview. */
public class ListEventsTest
{
    @Test
    public void listEventsOpenDetailsAndPrintPreview() throws Exception
    {
        EventsTestData data = new EventsTestData("list-events-test", new int[] { 0 });
        PortalServer.Client c = new PortalServer.Client();
        c.logon("administrator", "admin123");

        String html = c.get("/ui/jsp/ViewEvents.jsp?viewid=" + data.collectionId);
        assertTrue(html.contains("javascript:doEventTypeDrillDown(" + data.event(0) + ")\">Test event</a>"));
        assertTrue(html.contains(">list-events-test<") && html.contains("Critical 1"));

        html = c.get("/ui/jsp/ViewEventDetails.jsp?alertId=" + data.event(0) + "&iframe=true");
        assertTrue(html.contains("Event Details: Test event") && html.contains(">disk full 0<"));
        assertTrue(html.contains("loadPrintPreviewEventDetails(" + data.event(0) + ")"));

        html = c.get("/ui/jsp/PrintPreviewEventDetails.jsp?alertID=" + data.event(0));
        assertTrue(html.contains(">list-events-test<") && html.contains(">Critical<"));
    }

    @Test
    public void detailsOfAnEventThatIsGone() throws Exception
    {
        PortalServer.Client c = new PortalServer.Client();
        c.logon("administrator", "admin123");
        String html = c.get("/ui/jsp/ViewEventDetails.jsp?alertId=999999&iframe=true");
        assertTrue(html.contains("The event has been deleted."));
        html = c.get("/ui/jsp/ViewEventDetails.jsp?alertId=0&iframe=true");
        assertTrue(html.contains("No event has been selected."));
    }
}
