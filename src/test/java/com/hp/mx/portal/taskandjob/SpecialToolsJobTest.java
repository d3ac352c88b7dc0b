/*
 * Runs tools whose wizards have pages of their own, using one fixture and one administrator
 * client. Each block starts a tool for a new ts, picks both systems and fills the tool's pages in
 * the order the wizard expects. runNow then returns the first target's output, where the tool's
 * command line echoes the arguments taken. The install blocks first load a repository catalogue
 * and select a tree item by id, then post the wizard page. The component list and support pack
 * name in the command come from that selection.
 */
package com.hp.mx.portal.taskandjob;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.hp.mx.test.PortalServer;

/**
 * The management processor tools and the secure shell install take their arguments on
 * their own wizard page, which checks them; the software install takes its components, and the
 * initial install its support pack, from a repository's catalogue; each runs through the
 * stand-in to a job result.
 */
public class SpecialToolsJobTest
{
    @Test
    public void managementProcessorAndSecureShellToolsRunWithTheirArguments() throws Exception
    {
        TaskFixture f = new TaskFixture("sp");
        try
        {
            PortalServer.Client c = PortalServer.administrator();
            String ts = TaskFixture.startTool(c, "MP Control");
            String page = c.get("/mxportal/taskandjob/taskWizard.jsp?timeStamp=" + ts);
            // The wizard lists the tool's own page at index 1 of taskWizardPages.
            assertTrue(page, page.contains("taskWizardPages[1] = '/mxportal/taskandjob/MpTools/MpControlCPP1.jsp'"));
            f.pickBoth(c, ts);
            page = c.get("/mxportal/taskandjob/MpTools/MpControlCPP1.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("Clear the event logs"));
            // With no option chosen the page stays on the current step. With clearLogs on, the
            // next post moves on.
            page = c.post("/mxportal/taskandjob/MpTools/MpControlCPP1.jsp", "timeStamp", ts);
            assertTrue(page, page.contains("loadWizardCurrentStep();"));
            page = c.post("/mxportal/taskandjob/MpTools/MpControlCPP1.jsp", "timeStamp", ts, "clearLogs", "on");
            assertTrue(page, page.contains("loadWizardNextStep();"));
            page = TaskFixture.runNow(c, ts);
            // Quotes in the output are HTML-escaped as &quot;, and only the first target, sp-a, is
            // shown.
            assertTrue(page, page.contains("Ran &quot;mpcontrol sp-a clearLogs=on&quot; on sp-a."));
            // MP LAN Access is only started so its page can be read for the port rule. It is never
            // run.
            ts = TaskFixture.startTool(c, "MP LAN Access");
            page = c.get("/mxportal/taskandjob/MpTools/MpLanAccessCPP1.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("Ports are 23, or from 2000 to 2400."));

            ts = TaskFixture.startTool(c, "Install Secure Shell");
            f.pickBoth(c, ts);
            c.get("/mxportal/taskandjob/OpenSSHInstall/OpenSSHInstallCPP1.jsp?timeStamp=" + ts);
            // An empty domain is accepted, and the output masks the password as ****.
            c.post("/mxportal/taskandjob/OpenSSHInstall/OpenSSHInstallCPP1.jsp", "timeStamp", ts, "username", "root",
                   "password", "secret", "domain", "");
            page = TaskFixture.runNow(c, ts);
            assertTrue(page, page.contains("sshinstall sp-a location=") && page.contains("password=**** username=root"));

            String psp = "/mxportal/taskandjob/InitialPSPInstall/";
            String uss = "/mxportal/taskandjob/UpdateSystemSoftware/";
            ts = TaskFixture.startTool(c, "Install Software and Firmware");
            f.pickBoth(c, ts);
            c.get(uss + "UpdateSystemSoftwareCPP1.jsp?timeStamp=" + ts);
            // The catalogue is retrieved before the catalogue frame is drawn. treeType 5 goes with
            // the software pages here and 7 with the support pack pages.
            c.get(psp + "RetrieveCatalog.jsp?treeType=5&calledFrom=UpdateSWFW");
            page = c.get(uss + "UpdateSystemSoftwareCatalogFrame.jsp?treeType=5");
            assertTrue(page, page.contains("Linux"));
            // Tree item b1 is selected, and the two components in the command below follow from
            // it.
            c.get(uss + "UpdateSystemSoftwareCatalogFrame.jsp?MxTreeSelection=1&selected=true&id=b1");
            page = c.post(uss + "UpdateSystemSoftwareCPP1.jsp", "timeStamp", ts, "treeItemSelected", "true");
            assertTrue(page, page.contains("loadWizardNextStep();"));
            page = c.get(uss + "UpdateSystemSoftwareComponentTable.jsp?direction=down");
            assertTrue(page, page.contains("System Management Homepage for Linux"));
            // reboot=on comes out as reboot=true. force stays false because it is never posted.
            c.post(uss + "UpdateSystemSoftwareCPP2.jsp", "timeStamp", ts, "reboot", "on");
            page = TaskFixture.runNow(c, ts);
            assertTrue(page, page.contains("swinstall sp-a components=System Management Homepage for Linux;Management Agents for Linux force=false reboot=true"));

            ts = TaskFixture.startTool(c, "Initial Support Pack Install");
            f.pickBoth(c, ts);
            c.get(psp + "InitialPSPInstallCPP2.jsp?timeStamp=" + ts);
            page = c.get(psp + "RetrieveCatalog.jsp?treeType=7&calledFrom=InstallPSP");
            assertTrue(page, page.contains("parent.drawNewCatalog(0)"));
            page = c.get(psp + "InitialPSPInstallCatalogFrame.jsp?treeHeight=105&treeType=7");
            assertTrue(page, page.contains("Support Pack 8.0 for Windows"));
            // Item b0 of the support pack tree is selected, and its name appears as supportPack in
            // the command.
            c.get(psp + "InitialPSPInstallCatalogFrame.jsp?MxTreeSelection=1&selected=true&id=b0");
            page = c.post(psp + "InitialPSPInstallCPP2.jsp", "reboot", "true");
            assertTrue(page, page.contains("loadWizardNextStep();"));
            page = c.get(psp + "InitialPSPInstallCPP3.jsp?timeStamp=" + ts);
            assertTrue(page, page.contains("Configure Management Homepage"));
            c.get(psp + "InitialPSPInstallCPP4.jsp?timeStamp=" + ts);
            page = c.get(psp + "InitialPSPInstallCPP4Wait.jsp");
            assertTrue(page, page.contains("parent.finishValidate(0)"));
            c.post(psp + "InitialPSPInstallCPP4.jsp", "timeStamp", ts);
            page = TaskFixture.runNow(c, ts);
            // forceDowngrade and installSSH stay false because only reboot was posted.
            assertTrue(page, page.contains("pspinstall sp-a forceDowngrade=false installSSH=false reboot=true repository=")
                       && page.contains("supportPack=Support Pack 8.0 for Windows"));
        }
        finally
        {
            f.remove();
        }
    }
}
