/*
 * Walks the portal's wizard for tasks that act on events as an administrator client, and checks
 * the saved tasks through the pages, the database and the jobs they produce. Each wizard step is
 * posted with a Referer naming the page it comes from. The server keeps the wizard's task and the
 * task picked on the manage page between requests, so the calls must follow the wizard's own page
 * order. Events are made directly through the alert controller, or by discovery and status
 * polling. Each test removes the systems, tasks, collections and jobs it made in a finally block.
 */
package com.hp.mx.portal.actiononevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.alerts.EventsTestData;
import com.hp.mx.portal.taskandjob.TaskFixture;
import com.hp.mx.test.PortalServer;
import com.hp.mx.test.TestData;

/**
 * Automatic event handling. A task made through the wizard acts on a new event as a job;
 * copy, edit, enable, disable and delete it.
 */
public class AutomaticEventHandlingTest
{
    /**
     * Each wizard page's path is this prefix plus the page name and '.jsp'.
     */
    private static final String AOE = "/mxportal/actiononevents/ActionOnEvents_";
    /**
     * wizardMode=0 takes the steps that choose a saved event list on SelectList.jsp; the request
     * type is appended, such as 'new'.
     */
    private static final String WIZARD = "?botframe=true&wizardMode=0&reqType=";
    /** The wizard of a new task of event criteria. */
    private static final String CRITERIA = "?botframe=true&wizardMode=1&reqType=new";

    /**
     * The one client of the running test; every helper uses it, so a test must set it before
     * calling them.
     */
    private PortalServer.Client c;

    /** Requests a page of the wizard as coming from another of its pages. */
    private String post(String from, String page, String... fields) throws Exception
    {
        // The Referer is set as if the request came from the wizard page named by 'from', such as
        // Name.jsp.
        c.referer = "http://localhost" + AOE + from + ".jsp";
        return c.post(AOE + page, fields);
    }

    /** The manage page with a task selected. */
    private String manage(String task) throws Exception
    {
        // An empty task picks none. The page is fetched for the state it leaves on the server: the
        // task that later copy, edit, enable-disable or delete requests act on.
        return c.get(AOE + "Manage.jsp?highlightTask=" + task);
    }

    private static int jobs(String task) throws Exception
    {
        // Counts the jobs recorded under exactly this task name; TestData.value gives the count as
        // text.
        return Integer.parseInt(TestData.value("SELECT COUNT(*) FROM jobs WHERE TaskName = ?", task));
    }

    private static int newEvent(int deviceKey) throws Exception
    {
        // Returns the new event's id; tasks whose criteria match act on it, as the assertions
        // after each call show.
        return AlertController.getDefaultController().createAlert(new AlertObject(3, deviceKey, 5, "fan failed"));
    }

    /** Posts the one criterion of the events or the systems (inframe) that the task in the wizard acts on. */
    private String criterion(String inframe, String criterion, String comparison, String value) throws Exception
    {
        // Posts one criterion (critCnt 1, index 0); inframe says whether it is a criterion of the
        // events or of their systems.
        return c.post("/mxportal/search/LoadActionOnEventsCriteria.jsp", "inframe", inframe, "critCnt", "1",
            "crit0", criterion, "comp0", comparison, "val0", value);
    }

    /** Starts a new task of event criteria in the wizard: its name, then the criterion of its events, whose answer it returns. */
    private String newTaskOfCriteria(String name, String criterion, String comparison, String value) throws Exception
    {
        // The manage page and then the name step are loaded first, so the server holds the state
        // each later step expects.
        manage("");
        post("Manage", "Name.jsp" + CRITERIA);
        post("Name", "Event.jsp" + CRITERIA, "taskName", name, "taskOwner", "administrator");
        return criterion("events", criterion, comparison, value);
    }

    /** Removes the tasks whose names start with name, and the event collections of their criteria. */
    private static void removeTasks(String name) throws Exception
    {
        // Collections go first, because the subquery finds them through the task rows that the
        // second statement deletes. The LIKE prefix also takes copies and renamed tasks such as
        // name + '-copy'.
        TestData.update("DELETE FROM collections WHERE CollectionId IN (SELECT QueryId FROM aoeTasks a JOIN tasks t"
            + " ON t.TaskId = a.TaskId WHERE t.Name LIKE ?)", name + "%");
        TestData.update("DELETE FROM tasks WHERE Name LIKE ?", name + "%");
    }

    @Test
    public void createRunCopyEditEnableDisableAndDelete() throws Exception
    {
        // The time suffix makes names unique per run, so rows a failed run left behind do not
        // clash.
        String name = "aoe-test-" + System.currentTimeMillis();
        // The system's name is also how cleanup finds the jobs that targeted it.
        int system = com.hp.mx.portal.alerts.EventsTestData.addSystem(name + "-sys");
        try
        {
            createRunCopyEditEnableDisableAndDelete(name, system);
        }
        finally
        {
            // the system goes with its events, the jobs of the tasks with their results
            TestData.update("DELETE FROM jobs WHERE JobId IN (SELECT JobId FROM jobTargets WHERE Target = ?)",
                name + "-sys");
            TestData.update("DELETE FROM devices WHERE DeviceKey = ?", new Integer(system));
        }
    }

    private void createRunCopyEditEnableDisableAndDelete(String name, int system) throws Exception
    {
        c = PortalServer.administrator();
        manage("");
        post("Manage", "Name.jsp" + WIZARD + "new");
        String html = post("Name", "SelectList.jsp" + WIZARD + "new", "taskName", name, "taskOwner", "administrator");
        // The list offered as All Events has id 2, which the next step posts as queryId.
        assertTrue(html.contains("<option value=\"2\">All Events</option>"));
        html = post("SelectList", "Action.jsp" + WIZARD + "new", "queryId", "2");
        // the step's style sheets are served
        int sheets = 0;
        // Every stylesheet linked by the action step is fetched and must answer 200; the loop
        // counts them, and exactly 4 are expected.
        for (Matcher css = Pattern.compile("rel='stylesheet' href='([^']+)'").matcher(html); css.find(); sheets++)
        {
            c.get(css.group(1));
            assertEquals(css.group(1), 200, c.status);
        }
        assertEquals(4, sheets);
        // Turns on both actions, mail and assignment, that the event later triggers.
        post("Action", "TimeFilter.jsp" + WIZARD + "new", "sendMail", "on", "mailTo", "ops@example.com", "mailSubject",
            "Event", "mailFormat", "Standard", "mailEncoding", "UTF-8", "assignEvent", "on", "assignee", "Jane");
        // The time filter is posted as a single space; the summary must show the task name and the
        // mail address.
        html = post("TimeFilter", "Summary.jsp" + WIZARD + "new", "timeFilter", " ", "timeFilterDisplayName", " ");
        assertTrue(html.contains(name) && html.contains("ops@example.com"));
        // Saving answers with the manage page with the new task picked. Posting the same summary
        // again must be refused, since the name now exists.
        html = post("Summary", "UpdateCore.jsp" + WIZARD + "new");
        assertTrue(html.contains("highlightTask=" + name));
        html = post("Summary", "UpdateCore.jsp" + WIZARD + "new");
        assertTrue(html.contains("A task of this name already exists."));

        // an event comes in: the task assigns it and sends mail, as a job
        int event = newEvent(system);
        // The assignment is already in the event's row when it is read right after creation.
        assertEquals("Jane", com.hp.mx.portal.alerts.EventsTestData.column(event, "AssignedTo"));
        assertTrue(manage(name).contains("Send an e-mail, Assign the event to"));
        assertTrue(c.get(AOE + "Jobs.jsp").contains(">Complete<"));
        assertTrue(c.get(AOE + "JobResults.jsp").contains(">" + name + "-sys<"));
        // Selects the first result row so the details page shows that job's result.
        c.get(AOE + "JobResults.jsp?MxTableSelect=true&table=ID_MY_RESULTS_TABLE&rowBegin=0&selected=true");
        html = c.get(AOE + "JobResultDetails.jsp");
        assertTrue(html.contains("Sent e-mail to ops@example.com.\nTo: ops@example.com") && html.contains("Assigned the event to Jane."));

        // copy: the name the page checks, then a copy
        c.get(AOE + "Copy.jsp?botframe=true");
        // A blank copy name is refused with a message; then the task picked earlier, the original,
        // is copied.
        assertTrue(c.post(AOE + "UpdateCore.jsp?reqType=copy", "newTaskName", " ").contains("Enter a name for the copy."));
        c.post(AOE + "UpdateCore.jsp?reqType=copy", "newTaskName", name + "-copy");
        assertTrue(manage(name + "-copy").contains(">" + name + "-copy<"));

        // edit the copy's name, then disable it: a disabled task does not act
        post("Manage", "Name.jsp?reqType=edit");
        post("Name", "SelectList.jsp?reqType=edit&wizardMode=0", "taskName", name + "-edited", "taskOwner", "administrator");
        c.get(AOE + "UpdateCore.jsp?reqType=edit&wizardMode=0");
        manage(name + "-edited");
        // enable-disable toggles the picked task; the second call, after the next event, enables
        // it again.
        c.get(AOE + "UpdateCore.jsp?reqType=enable-disable");
        assertTrue(manage(name + "-edited").contains(">Disabled<"));
        newEvent(system);
        // The original has one job for each of the two events so far; the disabled task made none.
        assertEquals(2, jobs(name));
        assertEquals(0, jobs(name + "-edited"));
        c.get(AOE + "UpdateCore.jsp?reqType=enable-disable");
        newEvent(system);
        // Re-enabled, the renamed task acts on the third event.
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
        // The global settings are saved before the status-change settings are changed, and
        // restored in cleanup.
        Properties settings = GlobalSettings.getSettings();
        int system = EventsTestData.addSystem("localhost");
        try
        {
            c = PortalServer.administrator();
            // Turns on events for status changes and for clearing them, which the rest of the test
            // depends on.
            c.post("/mxportal/settings/StatusChangeSettings.jsp", "postSent", "yes", "statChangeEnabledState", "true",
                "statClearEnabledState", "true");
            // The task's only criterion is the event type 'System status changed', and its only
            // action is assigning the event.
            newTaskOfCriteria(name, "CriteriaByEventType", "is", "System status changed");
            post("Action", "TimeFilter.jsp" + CRITERIA, "assignEvent", "on", "assignee", "Jane");
            post("TimeFilter", "Summary.jsp" + CRITERIA, "timeFilter", " ", "timeFilterDisplayName", " ");
            post("Summary", "UpdateCore.jsp" + CRITERIA);

            // discovery finds the critical system normal
            c.post("/mxportal/settings/manualDiscoveryAdd.jsp", "ipOrName", "name", "sysName", "localhost");
            // The system's newest event is the one discovery made. The key is passed as text and
            // cast to an integer in SQL.
            int event = Integer.parseInt(TestData.value(
                "SELECT MAX(NoticeId) FROM notices WHERE DeviceKey = CAST(? AS INTEGER)", "" + system));
            // Severity, description and assignee are read as one concatenated text in a single
            // query.
            assertEquals("1 Status changed from Critical to Normal. Jane",
                EventsTestData.column(event, "Severity || ' ' || Description || ' ' || AssignedTo"));
            assertTrue(c.get("/ui/jsp/ViewEvents.jsp?viewid=2").contains(
                "doEventTypeDrillDown(" + event + ")\">System status changed</a>"));
            assertEquals(1, jobs(name));

            // it went critical again; status polling finds it normal: a new event, the earlier one cleared
            TestData.update("UPDATE devices SET OverallStatus = 5 WHERE DeviceKey = ?", new Integer(system));
            // Polling runs as a task: start the tool, list collection 1 one system at a time,
            // select this system, confirm, choose SNMP, then save and run it at once. Every step
            // carries the tool's timestamp.
            String ts = TaskFixture.startTool(c, "Hardware Status Polling");
            String group = "/mxportal/taskandjob/displayGroupContents.jsp?timeStamp=" + ts;
            c.get(group + "&collectionID=1&selectionType=individual");
            c.get(group + "&MxTreeSelection=1&selected=true&id=n" + system);
            c.get("/mxportal/taskandjob/selectItems.jsp?timeStamp=" + ts);
            c.post("/mxportal/settings/HWStatusPolling.jsp", "timeStamp", ts, "protocolNameSNMP", "on");
            c.get("/mxportal/taskandjob/saveTask.jsp?runNow=true&taskName=" + name + "-poll&timeStamp=" + ts);
            // The first event's State becomes 2, and a second job of the task shows the new event
            // was handled.
            assertEquals("2", EventsTestData.column(event, "State"));
            assertEquals(2, jobs(name));
        }
        finally
        {
            removeTasks(name);
            // The polling task's name shares the prefix, so removeTasks and this delete take it
            // and its jobs as well.
            TestData.update("DELETE FROM jobs WHERE TaskName LIKE ?", name + "%");
            TestData.update("DELETE FROM devices WHERE DeviceKey = ?", new Integer(system));
            TestData.restoreSettings(settings);
        }
    }

    @Test
    public void criteriaOfEventsAndSystems() throws Exception
    {
        String name = "aoe-criteria-" + System.currentTimeMillis();
        c = PortalServer.administrator();
        // A valid criterion is answered with a script that moves the wizard to its next page.
        String html = newTaskOfCriteria(name, "CriteriaByEventSeverity", "is", "Critical");
        assertTrue(html.contains("parent.parent.goNextPage();"));
        // Adds a system criterion beside the event one; the summary lists both.
        criterion("systems", "CriteriaBySystemName", "starts with", "aoe-");
        html = post("TimeFilter", "Summary.jsp" + CRITERIA, "timeFilter", " ", "timeFilterDisplayName", " ");
        assertTrue(html, html.contains("Event severity is Critical") && html.contains("System name starts with aoe-"));

        // saved and copied: editing the copy's criteria leaves the original's
        String criteria = "SELECT string_agg(Value, ',') FROM collectionCriteria WHERE CollectionId = (SELECT a.QueryId"
            + " FROM aoeTasks a JOIN tasks t ON t.TaskId = a.TaskId WHERE t.Name = ?)";
        try
        {
            post("Summary", "UpdateCore.jsp" + CRITERIA);
            manage(name);
            // The copy gets a collection of its own. Editing it replaces its criteria with the one
            // severity posted, giving '4' for Major, while the original keeps '5,aoe-'.
            c.post(AOE + "UpdateCore.jsp?reqType=copy", "newTaskName", name + "-copy");
            manage(name + "-copy");
            post("Manage", "Name.jsp?reqType=edit");
            post("Name", "Event.jsp?reqType=edit&wizardMode=1", "taskName", name + "-copy", "taskOwner", "administrator");
            criterion("events", "CriteriaByEventSeverity", "is", "Major");
            c.get(AOE + "UpdateCore.jsp?reqType=edit&wizardMode=1");
            assertEquals("5,aoe-", TestData.value(criteria, name));
            assertEquals("4", TestData.value(criteria, name + "-copy"));
        }
        finally
        {
            // removeTasks takes the copy too, by the shared name prefix.
            removeTasks(name);
        }
    }
}
