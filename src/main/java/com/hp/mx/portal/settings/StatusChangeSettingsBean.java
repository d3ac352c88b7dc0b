/*
 * Keeps two flags, one saying whether a status change makes an event and one saying whether it
 * clears earlier events. initialize reads both from the global settings, where an unset value
 * counts as true. The setters record the posted check boxes and setPostSent marks a post.
 * getPropertyStatusMsg writes both flags back once per post and returns the saved message, and the
 * getters render the current flags as "checked" or "".
 */
package com.hp.mx.portal.settings;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Whether a change of a system's status makes an event, and whether it clears the system's earlier
 * ones (global settings "StatusChange.enabled" and "StatusChange.clearEnabled").
 */
public class StatusChangeSettingsBean
{
    private MxResourceBean rb;
    private boolean changeEnabled;
    private boolean clearEnabled;
    private String postedChange;
    private String postedClear;
    private boolean posted;

    public void initialize(MxLoginBean loginBean, MxResourceBean rb)
    {
        this.rb = rb;
        changeEnabled = "true".equals(GlobalSettings.getProperty("StatusChange.enabled", "true"));
        clearEnabled = "true".equals(GlobalSettings.getProperty("StatusChange.clearEnabled", "true"));
        // Start as "false" because an unchecked box sends no parameter and its setter never runs,
        // so an absent box saves false.
        postedChange = "false";
        postedClear = "false";
        posted = false;
    }

    public void setStatChangeEnabledState(String value)
    {
        postedChange = value;
    }

    public void setStatClearEnabledState(String value)
    {
        postedClear = value;
    }

    public void setPostSent(String value)
    {
        // The value is ignored; any call at all marks the request as a post to save.
        posted = true;
    }

    /** Saves what was posted; returns the message to show. */
    public String getPropertyStatusMsg()
    {
        if (!posted)
            return "";
        posted = false;
        changeEnabled = "true".equals(postedChange);
        // Clearing is kept only while change events are on; for example, change "false" with clear
        // "true" saves false for both.
        clearEnabled = changeEnabled && "true".equals(postedClear);
        GlobalSettings.setProperty("StatusChange.enabled", String.valueOf(changeEnabled));
        GlobalSettings.setProperty("StatusChange.clearEnabled", String.valueOf(clearEnabled));
        return "<div class=\"statusText\">" + rb.getString("msg.saved") + "</div>";
    }

    public String getStatChangeEnabledState()
    {
        return changeEnabled ? "checked" : "";
    }

    public String getStatClearEnabledState()
    {
        return clearEnabled ? "checked" : "";
    }
}
