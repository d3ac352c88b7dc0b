/*
 * Renders one event as an HTML property table: severity, system, time received, state, assignee,
 * comments, description and, when stored, the event's own data. getHTML checks that the event has
 * a system before anything is written. writeTable then formats each field through row, which
 * HTML-encodes both label and value. getXMLData reads the data over its own pooled connection and
 * returns null on any SQL error, so the table is written without the data row.
 */
package com.hp.mx.portal.alerts.handlers;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import com.hp.mx.core.alertmanager.AlertObject;
import com.hp.mx.core.client.MxTaskClient;
import com.hp.mx.core.alertmanager.AlertSeverity;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.html.core.MxHtmlUtil;

/**
 * Shows an event as a table of its fields, followed by the event's own data (noticeXMLData).
 */
public class GenericNoticeHandler implements NoticeHandlerInterface
{
    private MxTaskClient taskClient;

    public void setTaskClient(MxTaskClient taskClient)
    {
        this.taskClient = taskClient;
    }

    public void getHTML(AlertObject alert, Writer out, Locale locale, TimeZone timeZone, MxUser user, int mode)
    {
        // Thrown before any output, so no half-written table reaches the page.
        if (alert.getDeviceName() == null)
            throw new NullPointerException("system of event " + alert.getId());
        try
        {
            writeTable(alert, out, locale, timeZone);
        }
        catch (IOException e)
        {
        }
    }

    private void writeTable(AlertObject alert, Writer out, Locale locale, TimeZone timeZone) throws IOException
    {
        // Labels and state names come from the ViewEventDetails bundle in the viewer's locale; a
        // missing key throws MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle("ViewEventDetails", locale);
        // Short date and medium time, shown in the viewer's time zone.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
        format.setTimeZone(timeZone);
        // The state label's key is ViewEventDetails.State. followed by the event's state.
        String state = rb.getString("ViewEventDetails.State." + alert.getState());
        out.write("<table class=\"propertyTable\" cellspacing=\"0\" cellpadding=\"2\">\n");
        row(out, rb.getString("ViewEventDetails.Severity"),
            AlertSeverity.getSeverity(alert.getSeverity()).getIcon().getLabel(locale));
        row(out, rb.getString("ViewEventDetails.System"), alert.getDeviceName());
        row(out, rb.getString("ViewEventDetails.Received"), format.format(new Date(alert.getReceivedTime())));
        row(out, rb.getString("ViewEventDetails.StateLabel"), state);
        row(out, rb.getString("ViewEventDetails.AssignedTo"), alert.getAssignedTo());
        row(out, rb.getString("ViewEventDetails.Comments"), alert.getComments());
        row(out, rb.getString("ViewEventDetails.Description"), alert.getDescription());
        // One extra database read per rendered event; the data row appears only when a record
        // exists.
        String xml = getXMLData(alert.getId());
        if (xml != null)
            row(out, rb.getString("ViewEventDetails.Data"), xml);
        out.write("</table>\n");
    }

    private static void row(Writer out, String label, String value) throws IOException
    {
        // Both cells are encoded, so the event's data shows as visible markup text rather than
        // being parsed as HTML.
        out.write("<tr><td class=\"propertyName\">" + MxHtmlUtil.encodeHtmlEntities(label) + "</td><td class=\"propertyValue\">"
            + MxHtmlUtil.encodeHtmlEntities(value) + "</td></tr>\n");
    }

    /** The event's own data, or null when it has none or it cannot be read. */
    private static String getXMLData(int noticeId)
    {
        try
        {
            // The connection goes back to the same database in the outer finally, even when
            // preparing or running the query fails.
            Connection con = DatabaseManager.getDefaultDatabase().getConnection("GenericNoticeHandler");
            try
            {
                PreparedStatement ps = con.prepareStatement("SELECT XMLData FROM noticeXMLData WHERE NoticeId = ?");
                try
                {
                    ps.setInt(1, noticeId);
                    ResultSet rs = ps.executeQuery();
                    // Only the first row is read, and no row gives null; the statement is closed
                    // in the inner finally.
                    return rs.next() ? rs.getString(1) : null;
                }
                finally
                {
                    ps.close();
                }
            }
            finally
            {
                DatabaseManager.getDefaultDatabase().releaseConnection(con);
            }
        }
        catch (SQLException e)
        {
            // A read failure leaves out the data row without reporting an error.
            return null;
        }
    }
}
