package com.hp.mx.portal.actiononevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.alerts.EventsTestData;
import com.hp.mx.portal.discovery.ManualDiscoveryTest;
import com.hp.mx.test.PortalServer;

/**
 * Job 4: automatic event handling. A task made through the wizard acts on a new event as a job;
 * copy, edit, enable, disable and delete it.
 */
public class AutomaticEventHandlingTest
{
    private static final String AOE = "/mxportal/actiononevents/ActionOnEvents_";
    private static final String WIZARD = "?botframe=true&wizardMode=0&reqType=";

    private PortalServer.Client c = new PortalServer.Client();

    /** Requests a page of the wizard as coming from another of its pages. */
    private String post(String from, String page, String... fields) throws Exception
    {
        c.referer = "http://localhost" + AOE + from + ".jsp";
        return c.post(AOE + page, fields);
    }

    /** The manage page with a task selected. */
    private String manage(String task) throws Exception
    {
        return c.get(AOE + "Manage.jsp?highlightTask=" + task);
    }

    private static int jobs(String task) throws Exception
    {
        Connection con = DatabaseManager.getDefaultDatabase().getConnection();
        try
        {
            PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM jobs WHERE TaskName = ?");
            ps.setString(1, task);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    private static int newEvent(int deviceKey) throws Exception
    {
        return AlertController.getDefaultController().createAlert(new AlertObject(3, deviceKey, 5, "fan failed"));
    }

    @Test
    public void createRunCopyEditEnableDisableAndDelete() throws Exception
    {
        String name = "aoe-test-" + System.currentTimeMillis();
        int system = com.hp.mx.portal.alerts.EventsTestData.addSystem(name + "-sys");
        try
        {
            createRunCopyEditEnableDisableAndDelete(name, system);
        }
        finally
        {
            // the system goes with its events, the jobs of the tasks with their results
            com.hp.mx.portal.alerts.EventsTestData.delete("DELETE FROM jobs WHERE JobId IN (SELECT JobId FROM jobTargets WHERE Target = ?)",
                name + "-sys");
            com.hp.mx.portal.alerts.EventsTestData.delete("DELETE FROM devices WHERE DeviceKey = ?", new Integer(system));
        }
    }

    private void createRunCopyEditEnableDisableAndDelete(String name, int system) throws Exception
    {
        c.logon("administrator", "admin123");
        manage("");
        post("Manage", "Name.jsp" + WIZARD + "new");
        String html = post("Name", "SelectList.jsp" + WIZARD + "new", "taskName", name, "taskOwner", "administrator");
        assertTrue(html.contains("<option value=\"2\">All Events</option>"));
        html = post("SelectList", "Action.jsp" + WIZARD + "new", "queryId", "2");
        // the step's style sheets are served
        int sheets = 0;
        for (Matcher css = Pattern.compile("rel='stylesheet' href='([^']+)'").matcher(html); css.find(); sheets++)
        {
            c.get(css.group(1));
            assertEquals(css.group(1), 200, c.status);
        }
        assertEquals(4, sheets);
        post("Action", "TimeFilter.jsp" + WIZARD + "new", "sendMail", "on", "mailTo", "ops@example.com", "mailSubject",
            "Event", "mailFormat", "Standard", "mailEncoding", "UTF-8", "assignEvent", "on", "assignee", "Jane");
        html = post("TimeFilter", "Summary.jsp" + WIZARD + "new", "timeFilter", " ", "timeFilterDisplayName", " ");
        assertTrue(html.contains(name) && html.contains("ops@example.com"));
        html = post("Summary", "UpdateCore.jsp" + WIZARD + "new");
        assertTrue(html.contains("highlightTask=" + name));
        html = post("Summary", "UpdateCore.jsp" + WIZARD + "new");
        assertTrue(html.contains("A task of this name already exists."));

        // an event comes in: the task assigns it and sends mail, as a job
        int event = newEvent(system);
        assertEquals("Jane", com.hp.mx.portal.alerts.EventsTestData.column(event, "AssignedTo"));
        assertTrue(manage(name).contains("Send an e-mail, Assign the event to"));
        assertTrue(c.get(AOE + "Jobs.jsp").contains(">Complete<"));
        assertTrue(c.get(AOE + "JobResults.jsp").contains(">" + name + "-sys<"));
        c.get(AOE + "JobResults.jsp?MxTableSelect=true&table=ID_MY_RESULTS_TABLE&rowBegin=0&selected=true");
        html = c.get(AOE + "JobResultDetails.jsp");
        assertTrue(html.contains("Sent e-mail to ops@example.com.\nTo: ops@example.com") && html.contains("Assigned the event to Jane."));

        // copy: the name the page checks, then a copy
        c.get(AOE + "Copy.jsp?botframe=true");
        assertTrue(c.post(AOE + "UpdateCore.jsp?reqType=copy", "newTaskName", " ").contains("Enter a name for the copy."));
        c.post(AOE + "UpdateCore.jsp?reqType=copy", "newTaskName", name + "-copy");
        assertTrue(manage(name + "-copy").contains(">" + name + "-copy<"));

        // edit the copy's name, then disable it: a disabled task does not act
        post("Manage", "Name.jsp?reqType=edit");
        post("Name", "SelectList.jsp?reqType=edit&wizardMode=0", "taskName", name + "-edited", "taskOwner", "administrator");
        c.get(AOE + "UpdateCore.jsp?reqType=edit&wizardMode=0");
        manage(name + "-edited");
        c.get(AOE + "UpdateCore.jsp?reqType=enable-disable");
        assertTrue(manage(name + "-edited").contains(">Disabled<"));
        newEvent(system);
        assertEquals(2, jobs(name));
        assertEquals(0, jobs(name + "-edited"));
        c.get(AOE + "UpdateCore.jsp?reqType=enable-disable");
        newEvent(system);
        assertEquals(1, jobs(name + "-edited"));

        // delete both
        c.get(AOE + "UpdateCore.jsp?reqType=delete");
        manage(name);
        c.get(AOE + "UpdateCore.jsp?reqType=delete");
        html = manage("");
        assertTrue(!html.contains(">" + name + "<") && !html.contains(name + "-edited"));
    }

    /** A status change seen by discovery or status polling makes an event, which a task of its criteria acts on. */
    @Test
    public void statusChangeEventsAreMadeAndHandled() throws Exception
    {
        String name = "aoe-status-" + System.currentTimeMillis();
        String[] settings = { GlobalSettings.getProperty("StatusChange.enabled"),
            GlobalSettings.getProperty("StatusChange.clearEnabled") };
        int system = EventsTestData.addSystem("localhost");
        try
        {
            String mode = "?botframe=true&wizardMode=1&reqType=new";
            c.logon("administrator", "admin123");
            c.post("/mxportal/settings/StatusChangeSettings.jsp", "postSent", "yes", "statChangeEnabledState", "true",
                "statClearEnabledState", "true");
            manage("");
            post("Manage", "Name.jsp" + mode);
            post("Name", "Event.jsp" + mode, "taskName", name, "taskOwner", "administrator");
            c.post("/mxportal/search/LoadActionOnEventsCriteria.jsp", "inframe", "events", "critCnt", "1",
                "crit0", "CriteriaByEventType", "comp0", "is", "val0", "System status changed");
            post("Action", "TimeFilter.jsp" + mode, "assignEvent", "on", "assignee", "Jane");
            post("TimeFilter", "Summary.jsp" + mode, "timeFilter", " ", "timeFilterDisplayName", " ");
            post("Summary", "UpdateCore.jsp" + mode);

            // discovery finds the critical system normal
            c.post("/mxportal/settings/manualDiscoveryAdd.jsp", "ipOrName", "name", "sysName", "localhost");
            int event = Integer.parseInt(ManualDiscoveryTest.value(
                "SELECT MAX(NoticeId) FROM notices WHERE DeviceKey = CAST(? AS INTEGER)", "" + system));
            assertEquals("1 Status changed from Critical to Normal. Jane",
                EventsTestData.column(event, "Severity || ' ' || Description || ' ' || AssignedTo"));
            assertTrue(c.get("/ui/jsp/ViewEvents.jsp?viewid=2").contains(
                "doEventTypeDrillDown(" + event + ")\">System status changed</a>"));
            assertEquals(1, jobs(name));

            // it went critical again; status polling finds it normal: a new event, the earlier one cleared
            EventsTestData.delete("UPDATE devices SET OverallStatus = 5 WHERE DeviceKey = ?", new Integer(system));
            c.get("/mxportal/taskandjob/startTool.jsp?toolName=Hardware%20Status%20Polling");
            String ts = c.location.replaceFirst(".*timeStamp=([0-9]+).*", "$1");
            String group = "/mxportal/taskandjob/displayGroupContents.jsp?timeStamp=" + ts;
            c.get(group + "&collectionID=1&selectionType=individual");
            c.get(group + "&MxTreeSelection=1&selected=true&id=n" + system);
            c.get("/mxportal/taskandjob/selectItems.jsp?timeStamp=" + ts);
            c.post("/mxportal/settings/HWStatusPolling.jsp", "timeStamp", ts, "protocolNameSNMP", "on");
            c.get("/mxportal/taskandjob/saveTask.jsp?runNow=true&taskName=" + name + "-poll&timeStamp=" + ts);
            assertEquals("2", EventsTestData.column(event, "State"));
            assertEquals(2, jobs(name));
        }
        finally
        {
            EventsTestData.delete("DELETE FROM collections WHERE CollectionId IN (SELECT QueryId FROM aoeTasks a JOIN tasks t"
                + " ON t.TaskId = a.TaskId WHERE t.Name = ?)", name);
            EventsTestData.delete("DELETE FROM tasks WHERE Name LIKE ?", name + "%");
            EventsTestData.delete("DELETE FROM jobs WHERE TaskName LIKE ?", name + "%");
            EventsTestData.delete("DELETE FROM devices WHERE DeviceKey = ?", new Integer(system));
            GlobalSettings.setProperty("StatusChange.enabled", settings[0]);
            GlobalSettings.setProperty("StatusChange.clearEnabled", settings[1]);
        }
    }

    @Test
    public void criteriaOfEventsAndSystems() throws Exception
    {
        String mode = "?botframe=true&wizardMode=1&reqType=new";
        String name = "aoe-criteria-" + System.currentTimeMillis();
        c.logon("administrator", "admin123");
        manage("");
        post("Manage", "Name.jsp" + mode);
        post("Name", "Event.jsp" + mode, "taskName", name, "taskOwner", "administrator");
        String html = c.post("/mxportal/search/LoadActionOnEventsCriteria.jsp", "inframe", "events", "critCnt", "1",
            "crit0", "CriteriaByEventSeverity", "comp0", "is", "val0", "Critical");
        assertTrue(html.contains("parent.parent.goNextPage();"));
        c.post("/mxportal/search/LoadActionOnEventsCriteria.jsp", "inframe", "systems", "critCnt", "1",
            "crit0", "CriteriaBySystemName", "comp0", "starts with", "val0", "aoe-");
        html = post("TimeFilter", "Summary.jsp" + mode, "timeFilter", " ", "timeFilterDisplayName", " ");
        assertTrue(html, html.contains("Event severity is Critical") && html.contains("System name starts with aoe-"));

        // saved and copied: editing the copy's criteria leaves the original's
        String criteria = "SELECT string_agg(Value, ',') FROM collectionCriteria WHERE CollectionId = (SELECT a.QueryId"
            + " FROM aoeTasks a JOIN tasks t ON t.TaskId = a.TaskId WHERE t.Name = ?)";
        try
        {
            post("Summary", "UpdateCore.jsp" + mode);
            manage(name);
            c.post(AOE + "UpdateCore.jsp?reqType=copy", "newTaskName", name + "-copy");
            manage(name + "-copy");
            post("Manage", "Name.jsp?reqType=edit");
            post("Name", "Event.jsp?reqType=edit&wizardMode=1", "taskName", name + "-copy", "taskOwner", "administrator");
            c.post("/mxportal/search/LoadActionOnEventsCriteria.jsp", "inframe", "events", "critCnt", "1",
                "crit0", "CriteriaByEventSeverity", "comp0", "is", "val0", "Major");
            c.get(AOE + "UpdateCore.jsp?reqType=edit&wizardMode=1");
            assertEquals("5,aoe-", ManualDiscoveryTest.value(criteria, name));
            assertEquals("4", ManualDiscoveryTest.value(criteria, name + "-copy"));
        }
        finally
        {
            EventsTestData.delete("DELETE FROM collections WHERE CollectionId IN (SELECT QueryId FROM aoeTasks a JOIN tasks t"
                + " ON t.TaskId = a.TaskId WHERE t.Name LIKE ?)", name + "%");
            EventsTestData.delete("DELETE FROM tasks WHERE Name LIKE ?", name + "%");
        }
    }
}
