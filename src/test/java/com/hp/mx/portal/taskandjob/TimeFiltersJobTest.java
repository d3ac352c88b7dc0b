/*
 * Drives the time-filter pages as the administrator. It lists the filters, opens the editor and
 * refuses a blank name. It then saves tf-night, checks that the filter is listed, displayed and
 * drawn in the popup, ties a task to it and checks that deleting the filter is refused until the
 * task is gone. The finally block deletes both the task and the filter whichever step failed, so a
 * rerun starts without them.
 */
package com.hp.mx.portal.taskandjob;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.core.taskmanager.MxTask;
import com.hp.mx.core.taskmanager.MxTimeFilter;
import com.hp.mx.test.PortalServer;

/**
 * Time filters created, shown and managed; one that a task uses is not deleted.
 */
public class TimeFiltersJobTest
{
    @Test
    public void filterIsCreatedShownAndDeletedWhenUnused() throws Exception
    {
        // One character per hour of a week (7 × 24 = 168), with '1' for hours 0 to 5 of each day,
        // so the week holds 7 × 6 = 42 ones.
        StringBuffer hours = new StringBuffer();
        for (int i = 0; i < 168; i++)
            hours.append((i % 24) < 6 ? '1' : '0');
        // Made outside the try so that the finally block can reach its id.
        MxTask task = new MxTask();
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String page = c.get("/mxportal/taskandjob/manageTimeFilters.jsp");
            assertTrue(page, page.contains("Time Filters") && page.contains("id='timeFilters'"));
            page = c.get("/mxportal/taskandjob/newTimeFilter.jsp?editMode=1");
            assertTrue(page, page.contains("New Time Filter 1") && page.contains("id='bigGridTable'"));

            // The '+' decodes to one space, and a name of only a space must be refused as empty.
            page = c.get("/mxportal/taskandjob/saveTimeFilter.jsp?name=+&oldName=&hours=" + hours);
            assertTrue(page, page.contains("Enter a filter name."));
            page = c.get("/mxportal/taskandjob/saveTimeFilter.jsp?name=tf-night&oldName=&hours=" + hours);
            assertTrue(page, page.contains("manageTimeFilters.jsp"));
            page = c.get("/mxportal/taskandjob/manageTimeFilters.jsp");
            assertTrue(page, page.contains(">tf-night</option>"));

            page = c.get("/mxportal/taskandjob/displayTimeFilter.jsp?name=tf-night");
            assertTrue(page, page.contains("checked id='useTimeFilter'") && page.contains("selectedTimeFilterName            = 'tf-night'"));
            page = c.get("/mxportal/taskandjob/timeFilterPopup.jsp?tf=tf-night");
            // Splitting on the marker gives one more piece than it has occurrences, so the count
            // of green cells must equal the 42 '1' hours.
            assertTrue(page, page.split("background:green").length - 1 == 42);

            task.name = "tf-task";
            task.toolName = "Ping";
            task.owner = "administrator";
            task.timeFilter = "tf-night";
            task.create();
            page = c.get("/mxportal/taskandjob/deleteTimeFilter.jsp?name=tf-night");
            // The page must refuse, and the filter must still load after the refused deletion.
            assertTrue(page, page.contains("is used by a task") && MxTimeFilter.load("tf-night") != null);
            MxTask.delete(task.id);
            // With the task deleted, the same request must now remove the filter.
            c.get("/mxportal/taskandjob/deleteTimeFilter.jsp?name=tf-night");
            assertTrue(MxTimeFilter.load("tf-night") == null);
        }
        finally
        {
            MxTask.delete(task.id);
            MxTimeFilter.delete("tf-night");
        }
    }
}
