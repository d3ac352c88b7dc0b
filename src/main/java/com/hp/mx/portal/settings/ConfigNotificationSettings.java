/*
 * Backs the notification settings page. The event filter is seven on/off flags plus an accept and
 * a discard IP range, stored as global settings under "EventFilter." keys. Settings can be loaded
 * with getSettings, or set from a post in the order clearFlags, the setters, updateSettings.
 * Besides that it stores or removes the e-mail password and writes small script snippets that
 * alert or redirect.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The notification settings: which incoming events are kept (event filter, global settings
 * "EventFilter.*"), the mail server and the pager modem. The event filter's check boxes are "on"
 * when set.
 */
public class ConfigNotificationSettings
{
    /**
     * Names of the flags in index order; the getters and setters below address flags[0] to
     * flags[6] in this same order.
     */
    private static final String[] FLAGS = { "acceptKnownEvents", "acceptUnknownEvents", "acceptKnownCritical",
        "acceptKnownMajor", "acceptKnownMinor", "acceptKnownWarning", "acceptKnownInformational" };

    private MxResourceBean rb = new MxResourceBean();
    /**
     * Null until getSettings or clearFlags fills it.
     */
    private String[] flags = new String[FLAGS.length];
    private String acceptIPRange = "";
    private String discardIPRange = "";

    public void initBean(Writer out, MxLoginBean loginBean)
    {
        rb.init(loginBean, "MxNotificationSettings");
    }

    public String getResString(String key)
    {
        return rb.getString(key);
    }

    /** Clears the check boxes before the form's values are taken: the form sends only those checked. */
    public void clearFlags()
    {
        // Without this a box unchecked in the form would keep its earlier "on", since no setter is
        // called for it.
        for (int i = 0; i < flags.length; i++)
            flags[i] = "";
    }

    /** Loads the saved event filter; a new server keeps every event. */
    public void getSettings()
    {
        // A flag never saved reads as "on", so by default every kind of event is accepted.
        for (int i = 0; i < FLAGS.length; i++)
            flags[i] = GlobalSettings.getProperty("EventFilter." + FLAGS[i], "on");
        acceptIPRange = GlobalSettings.getProperty("EventFilter.acceptIPRange", "");
        discardIPRange = GlobalSettings.getProperty("EventFilter.discardIPRange", "");
    }

    /** Saves the event filter as posted. */
    public boolean updateSettings(Writer out)
    {
        // Unchecked boxes are stored as "" after clearFlags; a flag that is still null because
        // neither loader ran is passed as null.
        for (int i = 0; i < FLAGS.length; i++)
            GlobalSettings.setProperty("EventFilter." + FLAGS[i], flags[i]);
        // The ranges are trimmed before saving; a null range would throw here.
        GlobalSettings.setProperty("EventFilter.acceptIPRange", acceptIPRange.trim());
        GlobalSettings.setProperty("EventFilter.discardIPRange", discardIPRange.trim());
        return true;
    }

    public void updateEmailPassword(String password)
    {
        GlobalSettings.setProperty("EmailPassword", password);
    }

    public void removeEmailPassword()
    {
        // Removes the password by setting the property to null.
        GlobalSettings.setProperty("EmailPassword", null);
    }

    public void alert(Writer out, String message) throws IOException
    {
        // The message is encoded for a JavaScript string so quotes in it do not end the literal.
        out.write("<script language=\"JavaScript\">alert(\"" + MxHtmlUtil.encodeJScriptEntities(message) + "\");</script>\n");
    }

    public void replaceLocation(Writer out, String url) throws IOException
    {
        out.write("<script language=\"JavaScript\">location.replace(\"" + MxHtmlUtil.encodeJScriptEntities(url) + "\");</script>\n");
    }

    public void replaceParentLocation(Writer out, String url) throws IOException
    {
        // Replaces the parent frame's page, leaving no history entry for the current one.
        out.write("<script language=\"JavaScript\">parent.location.replace(\"" + MxHtmlUtil.encodeJScriptEntities(url) + "\");</script>\n");
    }

    public String getAcceptKnownEvents() { return flags[0]; }
    public void setAcceptKnownEvents(String value) { flags[0] = value; }
    public String getAcceptUnknownEvents() { return flags[1]; }
    public void setAcceptUnknownEvents(String value) { flags[1] = value; }
    public String getAcceptKnownCritical() { return flags[2]; }
    public void setAcceptKnownCritical(String value) { flags[2] = value; }
    public String getAcceptKnownMajor() { return flags[3]; }
    public void setAcceptKnownMajor(String value) { flags[3] = value; }
    public String getAcceptKnownMinor() { return flags[4]; }
    public void setAcceptKnownMinor(String value) { flags[4] = value; }
    public String getAcceptKnownWarning() { return flags[5]; }
    public void setAcceptKnownWarning(String value) { flags[5] = value; }
    public String getAcceptKnownInformational() { return flags[6]; }
    public void setAcceptKnownInformational(String value) { flags[6] = value; }
    public String getAcceptIPRange() { return acceptIPRange; }
    public void setAcceptIPRange(String value) { acceptIPRange = value; }
    public String getDiscardIPRange() { return discardIPRange; }
    public void setDiscardIPRange(String value) { discardIPRange = value; }
}
