/*
 * Checks the pages that show events of one system made by EventsTestData. These are the
 * collection's event list, an event's details and print preview with its stylesheet, the
 * collection tree's view, the system page's events tab and the banner's count link. Two of these
 * pages create event collections of their own; their ids are taken from the answers, and the
 * collections are deleted in finally blocks. A second test asks for the details of events that do
 * not exist.
 */
package com.hp.mx.portal.alerts;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** List the events of a collection, open an event's details and its print preview. */
public class ListEventsTest
{
    @Test
    public void listEventsOpenDetailsAndPrintPreview() throws Exception
    {
        // One event in state 0, the only member of its collection.
        EventsTestData data = new EventsTestData("list-events-test", new int[] { 0 });
        try
        {
            listEvents(data);
        }
        finally
        {
            data.remove();
        }
    }

    private void listEvents(EventsTestData data) throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();

        String html = c.get("/ui/jsp/ViewEvents.jsp?viewid=" + data.collectionId);
        assertTrue(html.contains("javascript:doEventTypeDrillDown(" + data.event(0) + ")\">Test event</a>"));
        // The list shows the system's name and a count of one critical event.
        assertTrue(html.contains(">list-events-test<") && html.contains("Critical 1"));

        html = c.get("/ui/jsp/ViewEventDetails.jsp?alertId=" + data.event(0) + "&iframe=true");
        assertTrue(html.contains("Event Details: Test event") && html.contains(">disk full 0<"));
        assertTrue(html.contains("loadPrintPreviewEventDetails(" + data.event(0) + ")"));

        // The print preview takes alertID, where the details page takes alertId.
        html = c.get("/ui/jsp/PrintPreviewEventDetails.jsp?alertID=" + data.event(0));
        assertTrue(html.contains(">list-events-test<") && html.contains(">Critical<"));
        // The stylesheet link is relative to the page, so it is fetched at the /ui/StyleSheets
        // path it resolves to.
        assertTrue(html.contains("href='../StyleSheets/ViewEventDetails.css'"));
        String css = c.get("/ui/StyleSheets/ViewEventDetails.css");
        assertTrue(css, css.contains(".propertyTable") && css.contains(".propertyName") && css.contains(".subwindow-header"));

        // from the collection tree, a collection of events shows as the events page
        html = c.get("/ui/jsp/XeHdr.jsp?PageName=viewContentsCollectionTree&ViewType=CollectionTree&collectionLUID="
            + data.collectionId + "&defaultView=details");
        assertTrue(html.contains("onclick=\"clearEvents()\"") && html.contains("doEventTypeDrillDown(" + data.event(0) + ")"));

        // the system page's events tab lists the system's events
        html = c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + data.deviceKey);
        assertTrue(html, html.contains(">Events<"));
        html = c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + data.deviceKey + "&selection=events");
        assertTrue(html, html.contains("src=\"../search/EventByNodeResults.jsp?deviceKey=" + data.deviceKey + "\""));
        html = c.get("/mxportal/search/EventByNodeResults.jsp?deviceKey=" + data.deviceKey);
        // Keeps only the digits of the queryId script variable; (?s) lets .* run across lines.
        String nodeViewId = html.replaceFirst("(?s).*var queryId = \"(\\d+)\".*", "$1");
        try
        {
            // The events results page made this collection for the system, and it is shown here
            // with the header, system links and customizing suppressed.
            html = c.get("/ui/jsp/XeHdr.jsp?PageName=viewContentsEvents&viewid=" + nodeViewId + "&suppressHeader=1&disableSystemLink=1&ViewType=EventViews&suppressCustomize=1");
            assertTrue(html, html.contains("doEventTypeDrillDown(" + data.event(0) + ")"));
        }
        finally
        {
            TestData.update("DELETE FROM collections WHERE CollectionId = ?", new Integer(nodeViewId));
        }

        // a count of the status overview: the critical uncleared events of the collection
        c.get("/mxportal/home/MxBannerLinks.jsp?severity=5&listType=2&query=" + data.collectionId);
        // The answer is a redirect; the new view's id is the rest of the Location after the 7
        // characters of 'viewid='.
        String viewId = c.location.substring(c.location.indexOf("viewid=") + 7);
        try
        {
            // Follows the redirect by hand from its /ui/ path.
            assertTrue(c.get(c.location.substring(c.location.indexOf("/ui/"))).contains("doEventTypeDrillDown(" + data.event(0) + ")"));
        }
        finally
        {
            TestData.update("DELETE FROM collections WHERE CollectionId = ?", new Integer(viewId));
        }
    }

    @Test
    public void detailsOfAnEventThatIsGone() throws Exception
    {
        PortalServer.Client c = PortalServer.administrator();
        // An id no event has gives the deleted message, while id 0 means none was selected.
        String html = c.get("/ui/jsp/ViewEventDetails.jsp?alertId=999999&iframe=true");
        assertTrue(html.contains("The event has been deleted."));
        html = c.get("/ui/jsp/ViewEventDetails.jsp?alertId=0&iframe=true");
        assertTrue(html.contains("No event has been selected."));
    }
}
