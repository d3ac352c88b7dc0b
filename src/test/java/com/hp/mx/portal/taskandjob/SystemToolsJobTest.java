/*
 * Runs four system tools through the wizard against the two fixture systems, starting a fresh
 * wizard session for each tool and passing its timeStamp to every page. For each tool the targets
 * are picked with pickBoth, the tool's parameter page is posted, and runNow runs the task. The
 * effects are checked in the returned page or with TestData.value queries against the device
 * tables, keyed by the fixture's keyA and keyB. The replicate-agent wizard also checks its
 * source-system validation and that going back to the source step keeps the settings already
 * picked.
 */
package com.hp.mx.portal.taskandjob;

import static com.hp.mx.test.TestData.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * The data collection parameters, and the tools that set system properties and suspend
 * monitoring, taken on their wizard pages and applied to each target by the task; the agent
 * settings picked from a source system and replicated to the targets.
 */
public class SystemToolsJobTest
{
    @Test
    public void parametersAreTakenAndAppliedToEachTarget() throws Exception
    {
        TaskFixture f = new TaskFixture("sy");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String ts = TaskFixture.startTool(c, "Data Collection");
            f.pickBoth(c, ts);
            // A reply containing loadWizardNextStep means the parameters were accepted.
            String page = c.post("/mxportal/taskandjob/DCParameter.jsp", "timeStamp", ts, "dcState", "true");
            assertTrue(page, page.contains("loadWizardNextStep();"));
            page = TaskFixture.runNow(c, ts);
            assertTrue(page, page.contains("Collected the data of sy-a."));
            // Exactly one snapshot row for the second target shows that the collection ran once
            // there.
            assertEquals("1", value("SELECT COUNT(*) FROM nodeSnapshots WHERE DeviceKey = " + f.keyB));
            // the server's page shows the collected data
            TaskFixture.update("UPDATE devices SET ProductTypeStr = 'Server' WHERE DeviceKey = " + f.keyB);
            // These two pages are requested first and their responses are ignored. Only the
            // MxRedirect page with groupId=4 is checked.
            c.get("/mxportal/DevicePage/devicepage.jsp?nodeId=" + f.keyB);
            c.get("/mxportal/DevicePage/GenSystemPage.jsp?tab=general&nodeId=" + f.keyB);
            page = c.get("/mxportal/DevicePage/MxRedirect.jsp?groupId=4&nodeId=" + f.keyB);
            assertTrue(page, page.contains("Data collected "));

            ts = TaskFixture.startTool(c, "Set System Properties");
            f.pickBoth(c, ts);
            page = c.get("/mxportal/taskandjob/DeviceAttributeTool.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("name=\"productModel\""));
            c.post("/mxportal/taskandjob/DeviceAttributeTool.jsp?devId=", "timeStamp", ts, "actOnProperty", "productModel",
                   "productModel", "Model 9", "actOnProperty", "location", "location", "Lab 2", "contact", "nobody");
            TaskFixture.runNow(c, ts);
            // The model is written to the devices row of one target and the location to
            // deviceProperties of the other, so the test confirms that the task reached both
            // targets.
            assertEquals("Model 9", value("SELECT ProductName FROM devices WHERE DeviceKey = " + f.keyB));
            assertEquals("Lab 2", value("SELECT PropertyValue FROM deviceProperties WHERE PropertyName = 'Location' AND DeviceKey = " + f.keyA));
            assertEquals(null, value("SELECT PropertyValue FROM deviceProperties WHERE PropertyName = 'Contact' AND DeviceKey = " + f.keyA));

            ts = TaskFixture.startTool(c, "Suspend or Resume Monitoring");
            f.pickBoth(c, ts);
            // The rbSnooze choice is stored verbatim as the SnoozeSetting property.
            c.post("/mxportal/taskandjob/DeviceSuspendTool.jsp?devId=", "timeStamp", ts, "rbSnooze", "always");
            TaskFixture.runNow(c, ts);
            assertEquals("always", value("SELECT PropertyValue FROM deviceProperties WHERE PropertyName = 'SnoozeSetting' AND DeviceKey = " + f.keyB));

            ts = TaskFixture.startTool(c, "Replicate Agent Settings");
            f.pickBoth(c, ts);
            page = c.get("/mxportal/taskandjob/replicateAgentCfgSource.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("sy-b"));
            // Selecting row 0 of the source list makes the bean updater enable Next.
            page = c.get("/mxportal/taskandjob/replicateAgentCfgBeanUpdater.jsp?rowSelected=0");
            assertTrue(page, page.contains("parent.enableNextButton();"));
            String url = "/mxportal/taskandjob/replicateAgentCfgSource.jsp";
            // A name that matches no system keeps the wizard on the current step, while sy-b moves
            // it to the next one.
            page = c.post(url, "timeStamp", ts, "nameMethod", "entry", "sourceSystemName", "sy-none");
            assertTrue(page, page.contains("loadWizardCurrentStep();"));
            page = c.post(url, "timeStamp", ts, "nameMethod", "entry", "sourceSystemName", "sy-b");
            assertTrue(page, page.contains("loadWizardNextStep();"));
            url = "/mxportal/taskandjob/replicateAgentCfgParams.jsp?timeStamp=" + ts;
            page = c.get(url);
            assertTrue(page, page.contains("Community strings"));
            // Selects tree node g0, then posts the parameter page to move to the next step.
            c.get(url + "&MxTreeSelection=1&selected=true&id=g0");
            page = c.post(url, "timeStamp", ts);
            assertTrue(page, page.contains("loadWizardNextStep();"));
            // coming back to the source step keeps the settings picked
            c.get("/mxportal/taskandjob/replicateAgentCfgSource.jsp?timeStamp=" + ts);
            // The parameter page is reloaded and posted again without reselecting g0, and it must
            // still advance.
            c.get(url);
            page = c.post(url, "timeStamp", ts);
            assertTrue(page, page.contains("loadWizardNextStep();"));
            page = TaskFixture.runNow(c, ts);
            // The command for sy-a must still name both setting groups and sy-b as the source
            // after the round trip through the source step.
            assertTrue(page, page.contains("replicateagentsettings sy-a settings=Community strings,Trap destinations sourceSystem=sy-b"));
        }
        finally
        {
            // Runs even when an assertion fails, so the fixture's systems are removed.
            f.remove();
        }
    }
}
