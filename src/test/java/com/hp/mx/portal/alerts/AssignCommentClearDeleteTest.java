/*
 * Drives the actions of an events list on a system with two events made by EventsTestData:
 * assigning, commenting, clearing and deleting. Each action goes through the list's action page,
 * and the result is checked in the notices rows directly. The action page is addressed by the
 * timestamp the list page prints, and a selection made there lasts across requests, so the steps
 * depend on their order. Cleanup in finally removes the system and its collection even when an
 * assertion fails.
 */
package com.hp.mx.portal.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/** Assign events to a person, enter a comment, clear and delete events. */
public class AssignCommentClearDeleteTest
{
    @Test
    public void assignCommentClearAndDelete() throws Exception
    {
        // the newest event shows first: row 0 is in progress, row 1 is not cleared
        EventsTestData data = new EventsTestData("event-actions-test", new int[] { 0, 1 });
        try
        {
            assignCommentClearAndDelete(data);
        }
        finally
        {
            data.remove();
        }
    }

    private void assignCommentClearAndDelete(EventsTestData data) throws Exception
    {
        // The event stored with state 0 is the open one; the one with state 1 is in progress.
        int open = data.event(0);
        int inProgress = data.event(1);
        PortalServer.Client c = PortalServer.administrator();
        String html = c.get("/ui/jsp/ViewEvents.jsp?viewid=" + data.collectionId);
        // The list page prints its timestamp in a script variable, and the action page takes it to
        // find that list.
        Matcher m = Pattern.compile("var thisTimeStamp = \"(\\d+)\"").matcher(html);
        assertTrue(m.find());
        String actions = "/ui/jsp/MxTableViewActions.jsp?systemListTimeStamp=" + m.group(1);

        // Row 1 is the older, open event; it alone is selected for assigning and commenting.
        c.get(actions + "&MxTableSelect=true&table=ID_SYSTEM_LIST_TABLE&rowBegin=1&selected=true");
        // while the list stays the same, its updates leave the forms under it open
        assertTrue(!c.get(actions + "&autoUpdate=true").contains("mySystemListSelectionChanged"));
        // The assignee is sent form-encoded, with '+' for the space.
        c.get(actions + "&assignEvents=true&assignee=" + "Jane+Doe");
        assertEquals("Jane Doe", EventsTestData.column(open, "AssignedTo"));
        html = c.get("/ui/jsp/AssignEventTo.jsp?iframe=true");
        // The assign form then offers the name both as its current value and as an option.
        assertTrue(html.contains("value='Jane Doe'") && html.contains("<option value=\"Jane Doe\">"));

        c.get(actions + "&enterComments=true&commentToAdd=" + "disk+replaced");
        assertEquals("disk replaced", EventsTestData.column(open, "Comments"));
        assertTrue(c.get("/ui/jsp/EnterEventComments.jsp?iframe=true").contains("disk replaced"));

        // both selected: the event in progress is neither cleared nor deleted
        c.get(actions + "&MxTableSelect=true&table=ID_SYSTEM_LIST_TABLE&rowBegin=0&selected=true");
        c.get(actions + "&clearEvents=true");
        // Clearing sets the open event's state to 2; the event in progress keeps 1.
        assertEquals("2", EventsTestData.column(open, "State"));
        assertEquals("1", EventsTestData.column(inProgress, "State"));

        html = c.get(actions + "&deleteEvents=true");
        assertTrue(html.contains("confirm(\"Delete the selected events?\")"));
        // some of the selected events are service events: the confirm's lines stay one script string
        TestData.update("INSERT INTO noticeType VALUES (90, 'TestService', 'Service Events', 'Test service event')");
        TestData.update("UPDATE notices SET NoticeType = 90 WHERE NoticeId = ?", inProgress);
        html = c.get(actions + "&deleteEvents=true");
        TestData.update("UPDATE notices SET NoticeType = 3 WHERE NoticeId = ?", inProgress);
        TestData.update("DELETE FROM noticeType WHERE NoticeType = 90");
        // Inside the script string the line breaks appear as an escaped backslash-n.
        assertTrue(html, html.contains("confirm(\"Some of the selected events are service events.\\nDelete the selected events?\\n"));
        // userResponse=true stands for the confirmed answer. The open event's row is then gone, so
        // column gives null.
        html = c.get(actions + "&deleteEvents=true&userResponse=true");
        assertTrue(html.contains("Events in progress were not deleted."));
        assertNull(EventsTestData.column(open, "State"));
        assertEquals("1", EventsTestData.column(inProgress, "State"));
    }
}
