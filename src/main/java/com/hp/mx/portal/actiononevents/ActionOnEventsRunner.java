/*
 * eventReceived checks every stored task against a new event. A task qualifies when it is enabled
 * and its query is an events query listing the event's id; an empty time filter allows any time.
 * For each qualifying task, run creates one job aimed at the event's system and performs the
 * task's actions in a fixed order. It collects one result line per action, stores that text as the
 * job's result for the system, finishes the job and stamps the task's last run.
 */
package com.hp.mx.portal.actiononevents;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.alertmanager.AlertState;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.jobmanager.MxJob;
import com.hp.mx.core.notification.MxMailSender;
import com.hp.mx.core.notification.MxPager;
import com.hp.mx.core.notification.MxTrapForwarder;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.taskmanager.MxTimeFilter;
import com.hp.mx.core.toolmanager.MxTool;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.dtf.MxToolExecutor;

/**
 * Hands each new event to the enabled automatic event handling tasks whose event collection holds
 * it, when their time filter allows now. Each task that acts runs as a job on the event's system,
 * whose result lists what the actions did.
 */
public class ActionOnEventsRunner
{
    private static final Logger log = Logger.getLogger("ActionOnEvents");

    public static void eventReceived(AlertObject alert) throws Exception
    {
        Vector tasks = ActionOnEventsTask.list();
        for (int i = 0; i < tasks.size(); i++)
        {
            ActionOnEventsTask task = (ActionOnEventsTask) tasks.get(i);
            if (!task.enabled || !holds(task.queryId, alert.getId()))
                continue;
            if (task.timeFilter.length() > 0 && !MxTimeFilter.allows(task.timeFilter, System.currentTimeMillis()))
                continue;
            run(task, alert);
        }
    }

    private static boolean holds(int queryId, int alertId) throws Exception
    {
        Query query = Query.load(queryId);
        // Only event collections can hold an event; a missing query or one of another type never
        // matches.
        if (query == null || query.getType() != Query.TYPE_EVENTS)
            return false;
        // The connection is released in finally even when loading the members fails.
        Connection con = DatabaseManager.getDefaultDatabase().getConnection("ActionOnEventsRunner");
        try
        {
            return query.getMembers(con).contains(new Integer(alertId));
        }
        finally
        {
            DatabaseManager.getDefaultDatabase().releaseConnection(con);
        }
    }

    private static void run(ActionOnEventsTask task, AlertObject alert) throws Exception
    {
        // Result texts use the server's default locale, not a user's.
        ResourceBundle rb = ResourceBundle.getBundle("ActionOnEvents", Locale.getDefault());
        AlertController controller = AlertController.getDefaultController();
        String system = alert.getDeviceName();
        Vector targets = new Vector();
        targets.add(system);
        // The job is created before any action runs, so its id exists to record the result even
        // when an action fails.
        int jobId = MxJob.create(task.id, task.name, ActionOnEventsTask.TOOL_NAME, task.owner, targets);
        // EVENT_TEXT gets four arguments: the event id, its type's short description, the system,
        // and the description or empty text. The same text goes to pages, mail, trap forwards and
        // the log.
        String text = MessageFormat.format(rb.getString("EVENT_TEXT"), new Object[] { String.valueOf(alert.getId()),
            controller.getAlertType(alert.getType(), Locale.getDefault()).getShortDescription(), system,
            alert.getDescription() == null ? "" : alert.getDescription() });
        StringBuffer out = new StringBuffer();
        // Stays complete unless an action throws.
        int state = MxJob.STATE_COMPLETE;
        try
        {
            if (task.isOn("SendPage"))
            {
                // Each comma-separated name is paged on its own and is not trimmed; an empty
                // setting still gives one call with an empty name.
                String[] users = task.getAction("PagingUsers").split(",");
                for (int i = 0; i < users.length; i++)
                    line(out, rb, "RESULT_PAGE", users[i], MxPager.page(users[i], text));
            }
            if (task.isOn("SendMail"))
                line(out, rb, "RESULT_MAIL", task.getAction("MailTo"), MxMailSender.send(task.getAction("MailTo"),
                    task.getAction("MailCC"), task.getAction("MailSubject"), task.getAction("MailFormat"),
                    task.getAction("MailEncoding"), text));
            if (task.isOn("LaunchApp"))
            {
                MxTool tool = MxTool.load(task.getAction("AppLaunchTool"));
                // A tool that cannot be loaded is noted in the result, and the remaining actions
                // still run.
                if (tool == null)
                    line(out, rb, "RESULT_TOOL_MISSING", task.getAction("AppLaunchTool"), null);
                else
                {
                    // The tool runs as its own job on the same system; only that job's id goes
                    // into this job's result.
                    int toolJob = MxJob.create(task.id, task.name, tool.getName(), task.owner, targets);
                    MxToolExecutor.run(toolJob, tool.getCommand(), targets);
                    out.append(MessageFormat.format(rb.getString("RESULT_TOOL"), new Object[] { tool.getName(),
                        String.valueOf(toolJob) })).append('\n');
                }
            }
            if (task.isOn("ForwardTrap"))
            {
                String[] recipients = task.getAction("TrapRecepients").split(",");
                for (int i = 0; i < recipients.length; i++)
                    line(out, rb, "RESULT_FORWARD", recipients[i], MxTrapForwarder.forward(recipients[i], text));
            }
            if (task.isOn("AssignEvent"))
            {
                // Assignment and clearing both write the changed alert back through the
                // controller; when both are on, the clear update carries the assignment too, since
                // it is the same object.
                alert.setAssignedTo(task.getAction("Assignee"));
                controller.updateAlert(alert);
                line(out, rb, "RESULT_ASSIGN", task.getAction("Assignee"), null);
            }
            if (task.isOn("LogEvent"))
            {
                log.info(text);
                line(out, rb, "RESULT_LOG", "", null);
            }
            if (task.isOn("ClearEvent"))
            {
                alert.setState(AlertState.CLEARED.getEventStateId());
                controller.updateAlert(alert);
                line(out, rb, "RESULT_CLEAR", "", null);
            }
        }
        catch (Exception e)
        {
            // The first action that throws stops the rest; its message is added to the result and
            // the system is marked failed.
            state = MxJob.STATE_FAILED;
            out.append(e.getMessage()).append('\n');
        }
        // The system's exit code is 0 when complete and 1 when failed, stored with the collected
        // text.
        MxJob.setTargetResult(jobId, system, state, state == MxJob.STATE_COMPLETE ? 0 : 1, out.toString());
        MxJob.finish(jobId);
        // Last run is stamped whether the actions succeeded or not.
        task.setLastRun();
    }

    /** Adds what an action did, and what it sent when it sent something. */
    private static void line(StringBuffer out, ResourceBundle rb, String key, String value, String sent)
    {
        // The key's text takes the value as its only argument; what was sent follows, then a blank
        // line.
        out.append(MessageFormat.format(rb.getString(key), new Object[] { value })).append('\n');
        if (sent != null)
            out.append(sent).append("\n\n");
    }
}
