/*
 * Binds the firmware upgrade form to this tool's task arguments: each setter passes its field to
 * the inherited set under a fixed key, and isUpgradeSettingsInfoValid asks allSet about all four
 * of those keys.
 */
package com.hp.mx.portal.taskandjob.MpTools.MpUpgradeSettings;

import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.portal.taskandjob.MxToolParametersBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The wizard page of this tool's arguments.
 */
public class MxMpUpgradeSettings extends MxToolParametersBean
{
    /**
     * Must match the cast in getToolParameters, or that cast fails at run time.
     */
    protected MxTaskParameters newParameters()
    {
        return new MxMpUpgradeSettingsCommandToolParameters();
    }

    public void initialize(MxLoginBean loginBean, MxMpUpgradeSettingsCommandToolParameters params)
    {
        super.initialize(loginBean, params);
    }

    public MxMpUpgradeSettingsCommandToolParameters getToolParameters()
    {
        return (MxMpUpgradeSettingsCommandToolParameters) getParameters();
    }

    /** Where the firmware is, and the account there, are given. */
    public boolean isUpgradeSettingsInfoValid()
    {
        // The list names the same four keys the setters write; a new field's key must be added
        // here for the page to require it.
        return allSet(new String[] {"upgSource", "upgFilePath", "upgLoginId", "upgPassword"});
    }

    public void setUpgFilePath(String value)
    {
        set("upgFilePath", value);
    }

    public void setUpgLoginId(String value)
    {
        set("upgLoginId", value);
    }

    public void setUpgPassword(String value)
    {
        set("upgPassword", value);
    }

    public void setUpgSource(String value)
    {
        set("upgSource", value);
    }
}
