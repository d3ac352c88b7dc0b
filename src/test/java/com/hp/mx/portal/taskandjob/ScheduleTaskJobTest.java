/*
 * Schedules tasks through the wizard, then handles the tasks and jobs from their list pages. The
 * list pages print a link to removeTaskAndJobInstance.jsp carrying a taskAndJobTimeStamp.
 * timeStampIn pulls that stamp out, and the run, edit, delete, stop and print pages take it to act
 * on the list's selection. The first test saves three tasks from one wizard session, then checks
 * the listing, a run, the edit path and deletion. The second makes a job directly with MxJob,
 * selects its row in the job list, and then stops, prints and deletes it.
 */
package com.hp.mx.portal.taskandjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.test.PortalServer;

/**
 * A task scheduled through the wizard; the tasks listed, edited, run and deleted; its jobs
 * listed, stopped, printed and deleted.
 */
public class ScheduleTaskJobTest
{
    private static String timeStampIn(String page)
    {
        // (?s) lets .* cross line breaks, and the greedy leading .* makes the last link on the
        // page win. For example, "...removeTaskAndJobInstance.jsp?taskAndJobTimeStamp=1234..."
        // gives "1234". The unescaped '.' matches the '?' or any other single character. If
        // nothing matches, the whole page comes back unchanged.
        return page.replaceFirst("(?s).*removeTaskAndJobInstance.jsp.taskAndJobTimeStamp=([0-9]+).*", "$1");
    }

    @Test
    public void scheduledTaskIsListedEditedRunAndDeleted() throws Exception
    {
        TaskFixture f = new TaskFixture("st");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String ts = TaskFixture.startTool(c, "Ping");
            f.pickBoth(c, ts);
            String page = c.get("/mxportal/taskandjob/scheduleTask.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("id='taskName'"));
            // Tomorrow, 86400000 ms ahead, in the default locale's short format, so the run-once
            // time is in the future and the same text can be found in the list.
            String date = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(System.currentTimeMillis() + 86400000L));
            // All three saves reuse one wizard session. interval=1 is expected to be listed as
            // "Every 60 minutes".
            c.get("/mxportal/taskandjob/saveTask.jsp?timeStamp=" + ts + "&taskName=st-hourly&scheduleChoice=runPeriodically&interval=1");
            c.get("/mxportal/taskandjob/saveTask.jsp?timeStamp=" + ts + "&taskName=st-manual&scheduleChoice=manual");
            assertTrue(c.location, c.location.contains("/mxportal/taskandjob/allTasks.jsp?select="));
            // The date is URL-encoded because a short date can hold characters such as '/' or
            // spaces.
            c.get("/mxportal/taskandjob/saveTask.jsp?timeStamp=" + ts + "&taskName=st-task&scheduleChoice=runOnce&runOnceTime=10:30"
                  + "&runOnceDate=" + java.net.URLEncoder.encode(date, "UTF-8"));
            assertTrue(c.location, c.location.contains("/mxportal/taskandjob/allTasks.jsp?select="));

            // Strips scheme and host from the absolute redirect so the client gets a plain path
            // like every other request.
            page = c.get(c.location.replaceFirst("^http://[^/]*", ""));
            assertTrue(page, page.contains("st-task") && page.contains("Once " + date) && page.contains("Every 60 minutes"));
            String tasks = timeStampIn(page);
            assertTrue(c.get("/mxportal/taskandjob/allTasks.jsp?taskAndJobTimeStamp=" + tasks).contains("st-task"));
            // The task acted on here is st-task, the one the last redirect selected.
            c.get("/mxportal/taskandjob/runTask.jsp?taskAndJobTimeStamp=" + tasks);
            page = c.get("/mxportal/taskandjob/taskResults.jsp?taskAndJobTimeStamp=" + tasks);
            assertTrue(page, page.contains("st-task") && page.contains("Complete"));

            // editTask redirects twice before reaching the wizard page, and each hop is followed
            // by hand.
            c.get("/mxportal/taskandjob/editTask.jsp?taskAndJobTimeStamp=" + tasks);
            c.get(c.location.replaceFirst("^http://[^/]*", ""));
            page = c.get(c.location.replaceFirst("^http://[^/]*", ""));
            assertTrue(page, page.contains("editMode              = true") && page.contains("scheduleChoice=runOnce&scheduleType=1"));
            // The edit page keeps the task's parameters in a script variable, paramsToStore, set
            // once and then extended with +=. Both pieces are cut out and joined into the schedule
            // page's query, which should then show the saved date and 10:30.
            page = c.get("/mxportal/taskandjob/scheduleTask.jsp?" + page.replaceFirst("(?s).*paramsToStore         = '([^']*)'.*", "$1")
                         + page.replaceFirst("(?s).*paramsToStore [+]= \"([^\"]*)\".*", "$1"));
            assertTrue(page, page.contains("value = \"" + date + "\"") && page.contains("value = \"10:30\""));

            c.get("/mxportal/taskandjob/deleteTask.jsp?taskAndJobTimeStamp=" + tasks);
            page = c.get("/mxportal/taskandjob/allTasks.jsp");
            assertFalse(page, page.contains("st-task"));
        }
        finally
        {
            f.remove();
        }
    }

    @Test
    public void jobIsStoppedPrintedAndDeleted() throws Exception
    {
        Vector targets = new Vector();
        targets.add("sj-a");
        // The job is made directly rather than through the wizard, and is expected to show as
        // Running when listed.
        int jobId = MxJob.create(0, "sj-task", "Ping", "administrator", targets);
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String page = c.get("/mxportal/taskandjob/allJobs.jsp");
            assertTrue(page, page.contains("sj-task") && page.contains("Running"));
            String jobs = timeStampIn(page);
            assertTrue(c.get("/mxportal/taskandjob/allJobs.jsp?taskAndJobTimeStamp=" + jobs).contains("sj-task"));
            // Splitting the table body before sj-task on "<tr" gives one piece before the first
            // row plus one per row. Subtracting 2 therefore gives sj-task's zero-based row. For
            // example, if it is the third row: 4 pieces - 2 = 2.
            int row = page.substring(page.indexOf("<tbody>"), page.indexOf(">sj-task<")).split("<tr").length - 2;
            page = c.get("/mxportal/taskandjob/allJobs.jsp?MxTableSelect=true&table=ID_MY_TABLE&selected=true&rowBegin=" + row
                         + "&taskAndJobTimeStamp=" + jobs);
            assertTrue(page, page.contains("parent.mySelectionChanged"));
            assertTrue(c.get("/mxportal/taskandjob/updateAllJobs.jsp?taskAndJobTimeStamp=" + jobs).contains("parent.refreshed = true"));
            // kill=false asks for a stop rather than a kill, and both the job and its only target
            // must end Stopped.
            c.get("/mxportal/taskandjob/stopJob.jsp?kill=false&taskAndJobTimeStamp=" + jobs);
            assertEquals(MxJob.STATE_STOPPED, MxJob.load(jobId).getState());
            assertEquals(MxJob.STATE_STOPPED, MxJob.load(jobId).getTargetStatusArrayReadOnly()[0].getState());

            page = c.get("/mxportal/taskandjob/printReport.jsp?taskAndJobTimeStamp=" + jobs);
            assertTrue(page, page.contains("sj-task") && page.contains("<h3>sj-a</h3>") && page.contains("Stopped"));
            c.get("/mxportal/taskandjob/deleteJob.jsp?taskAndJobTimeStamp=" + jobs);
            // Once deleted, the job no longer loads. The finally block still deletes it in case an
            // earlier step failed.
            assertEquals(null, MxJob.load(jobId));
        }
        finally
        {
            MxJob.delete(jobId);
        }
    }
}
