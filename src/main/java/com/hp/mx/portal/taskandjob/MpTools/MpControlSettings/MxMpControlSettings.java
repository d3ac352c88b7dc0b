/*
 * Binds the control-settings form to this tool's task arguments: each setter passes its field to
 * the inherited set under a fixed key, and isControlSettingsInfoValid asks anySet about those same
 * keys, so the names must match in both places.
 */
package com.hp.mx.portal.taskandjob.MpTools.MpControlSettings;

import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.portal.taskandjob.MxToolParametersBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The wizard page of this tool's arguments.
 */
public class MxMpControlSettings extends MxToolParametersBean
{
    /**
     * The type made here must be the one getToolParameters casts to, or that cast fails at run
     * time.
     */
    protected MxTaskParameters newParameters()
    {
        return new MxMpControlSettingsCommandToolParameters();
    }

    public void initialize(MxLoginBean loginBean, MxMpControlSettingsCommandToolParameters params)
    {
        super.initialize(loginBean, params);
    }

    public MxMpControlSettingsCommandToolParameters getToolParameters()
    {
        return (MxMpControlSettingsCommandToolParameters) getParameters();
    }

    /** Something to do is checked. */
    public boolean isControlSettingsInfoValid()
    {
        return anySet(new String[] {"clearLogs", "resetILO", "restoreDefaults"});
    }

    public void setClearLogs(String value)
    {
        set("clearLogs", value);
    }

    public void setResetILO(String value)
    {
        set("resetILO", value);
    }

    public void setRestoreDefaults(String value)
    {
        set("restoreDefaults", value);
    }
}
