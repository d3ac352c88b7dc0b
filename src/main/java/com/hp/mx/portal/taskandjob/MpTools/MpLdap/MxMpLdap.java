/*
 * Binds the directory settings form to this tool's task arguments: each setter passes its field to
 * the inherited set under a fixed key, and isDirectoryInfoValid reads those keys through anySet
 * and get.
 */
package com.hp.mx.portal.taskandjob.MpTools.MpLdap;

import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.portal.taskandjob.MxToolParametersBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The wizard page of this tool's arguments.
 */
public class MxMpLdap extends MxToolParametersBean
{
    /**
     * Must match the cast in getToolParameters, or that cast fails at run time.
     */
    protected MxTaskParameters newParameters()
    {
        return new MxMpLdapCommandToolParameters();
    }

    public void initialize(MxLoginBean loginBean, MxMpLdapCommandToolParameters params)
    {
        super.initialize(loginBean, params);
    }

    public MxMpLdapCommandToolParameters getToolParameters()
    {
        return (MxMpLdapCommandToolParameters) getParameters();
    }

    /** A setting to change is checked, and the port is a port number. */
    public boolean isDirectoryInfoValid()
    {
        // serverPort goes through isPort even when only the authentication flags or contexts
        // change; the anySet list names every key a setter here writes, eight in all, and must
        // keep doing so.
        return anySet(new String[] {"dirAuth", "localAuth", "serverIp", "serverPort", "distName", "context1", "context2", "context3"})
            && isPort(get("serverPort"));
    }

    public void setContext1(String value)
    {
        set("context1", value);
    }

    public void setContext2(String value)
    {
        set("context2", value);
    }

    public void setContext3(String value)
    {
        set("context3", value);
    }

    public void setDirAuth(String value)
    {
        set("dirAuth", value);
    }

    public void setDistName(String value)
    {
        set("distName", value);
    }

    public void setLocalAuth(String value)
    {
        set("localAuth", value);
    }

    public void setServerIp(String value)
    {
        set("serverIp", value);
    }

    public void setServerPort(String value)
    {
        set("serverPort", value);
    }
}
