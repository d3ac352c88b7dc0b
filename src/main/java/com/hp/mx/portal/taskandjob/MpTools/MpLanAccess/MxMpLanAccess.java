/*
 * Binds the LAN access form to this tool's task arguments: the setters pass each field to the
 * inherited set under a fixed key, and isLanAccessInfoValid reads the same keys back through get
 * and anySet.
 */
package com.hp.mx.portal.taskandjob.MpTools.MpLanAccess;

import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.portal.taskandjob.MxToolParametersBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The wizard page of this tool's arguments.
 */
public class MxMpLanAccess extends MxToolParametersBean
{
    /**
     * Must match the cast in getToolParameters, or that cast fails at run time.
     */
    protected MxTaskParameters newParameters()
    {
        return new MxMpLanAccessCommandToolParameters();
    }

    public void initialize(MxLoginBean loginBean, MxMpLanAccessCommandToolParameters params)
    {
        super.initialize(loginBean, params);
    }

    public MxMpLanAccessCommandToolParameters getToolParameters()
    {
        return (MxMpLanAccessCommandToolParameters) getParameters();
    }

    /** A setting to change is checked, and the ports are port numbers. */
    public boolean isLanAccessInfoValid()
    {
        // Both port values go through isPort whichever enable flags are set, alongside the anySet
        // test over all six keys; a new field's key belongs in that list too.
        return anySet(new String[] {"telnetEnable", "sshEnable", "webEnable", "ipmiEnable", "sshPort", "webPort"})
            && isPort(get("sshPort")) && isPort(get("webPort"));
    }

    public void setIpmiEnable(String value)
    {
        set("ipmiEnable", value);
    }

    public void setSshEnable(String value)
    {
        set("sshEnable", value);
    }

    public void setSshPort(String value)
    {
        set("sshPort", value);
    }

    public void setTelnetEnable(String value)
    {
        set("telnetEnable", value);
    }

    public void setWebEnable(String value)
    {
        set("webEnable", value);
    }

    public void setWebPort(String value)
    {
        set("webPort", value);
    }
}
