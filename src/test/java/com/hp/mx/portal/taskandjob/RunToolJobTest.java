/*
 * Drives the run-tool wizard over HTTP as an administrator, and every wizard page gets the
 * timeStamp that startTool returns so that all requests share one wizard session. The test first
 * saves with runNow before any target is picked and expects a refusal. It then lists the fixture's
 * collection, picks both systems, applies the selection and checks the confirmation command.
 * Finally it runs the task and uses the redirect's select parameter as the job id to query the
 * job, its targets and their results.
 */
package com.hp.mx.portal.taskandjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * A tool run through the wizard on two systems picked from a collection: confirmed, run
 * now, and its job with each target's result; run without targets, the wizard says so.
 */
public class RunToolJobTest
{
    @Test
    public void toolRunsOnTwoSystemsPickedFromACollection() throws Exception
    {
        TaskFixture f = new TaskFixture("rt");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String ts = TaskFixture.startTool(c, "Ping");
            // After startTool, the client's last redirect location must carry the wizard flag
            // before the wizard page is read.
            assertTrue(c.location, c.location.endsWith("&taskWizard=1"));
            String page = c.get("/mxportal/taskandjob/taskWizard.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("var toolName              = \"Ping\"") && page.contains("targetSelection.jsp"));

            // Saving here must fail with the wizard's message, because no target has been picked
            // yet.
            page = c.get("/mxportal/taskandjob/saveTask.jsp?runNow=true&timeStamp=" + ts);
            assertTrue(page, page.contains("Select at least one target."));

            page = c.get("/mxportal/taskandjob/displayGroupContents.jsp?height=300&selectionType=individual&timeStamp=" + ts
                         + "&collectionID=" + f.collectionId);
            assertTrue(page, page.contains(" rt-a<") && page.contains(" rt-b<"));
            f.pickBoth(c, ts);
            page = c.get("/mxportal/taskandjob/targetSelection.jsp?taskWizard=1&apply=1&timeStamp=" + ts);
            assertTrue(page, page.contains("var selectedNodes     = \"rt-a, rt-b\""));
            // btn2Function is echoed into the page, while btn3Function (URL-encoded as
            // prevWizardPage("x")) must not appear.
            page = c.get("/mxportal/taskandjob/targetSelection.jsp?taskWizard=1&apply=1&btn2Function=runNow(this)"
                         + "&btn3Function=prevWizardPage(%22x%22)&timeStamp=" + ts);
            assertTrue(page, page.contains("runNow(this);") && !page.contains("prevWizardPage(\"x\");"));
            page = c.get("/mxportal/taskandjob/toolConfirmation.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("ping %n"));

            c.get("/mxportal/taskandjob/saveTask.jsp?runNow=true&timeStamp=" + ts);
            assertEquals(302, c.status);
            // The greedy .* removes everything up to the last "select=", so a location ending in
            // allJobs.jsp?select=42 yields 42.
            String jobId = c.location.replaceFirst(".*select=", "");
            page = c.get("/mxportal/taskandjob/allJobs.jsp?select=" + jobId);
            assertTrue(page, page.contains("Ping") && page.contains("Complete"));
            page = c.get("/mxportal/taskandjob/jobTargetsTable.jsp?jobID=" + jobId);
            assertTrue(page, page.contains("rt-a") && page.contains("rt-b") && page.contains("Complete: 2"));
            // Results are looked up by the formatter name, not by the job id.
            page = c.get("/mxportal/taskandjob/targetResults.jsp?hdr=1&taskAndJobTimeStamp=defaultFormatter");
            assertTrue(page, page.contains("Ran &quot;ping rt-a&quot; on rt-a."));
            page = c.get("/mxportal/taskandjob/queryListSystemNames.jsp?jobID=" + jobId);
            assertTrue(page, page.contains("rt-a") && page.contains("rt-b"));
            // With queryID the page lists the collection itself: its name in bold, followed by its
            // members.
            page = c.get("/mxportal/taskandjob/queryListSystemNames.jsp?queryID=" + f.collectionId);
            assertTrue(page, page.contains("<b>rt</b>") && page.contains("rt-b"));
        }
        finally
        {
            // Runs even when an assertion fails, so the fixture's systems and collection are
            // removed.
            f.remove();
        }
    }
}
