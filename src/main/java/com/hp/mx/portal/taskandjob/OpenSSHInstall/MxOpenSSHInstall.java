/*
 * Supplies this tool's form fields to the shared parameters bean and makes its task parameters of
 * this tool's own class. Username and password are required; domain and location are stored when
 * posted but are not checked here.
 */
package com.hp.mx.portal.taskandjob.OpenSSHInstall;

import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.portal.taskandjob.MxToolParametersBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The wizard page of this tool's arguments.
 */
public class MxOpenSSHInstall extends MxToolParametersBean
{
    protected MxTaskParameters newParameters()
    {
        return new MxOpenSSHInstallCommandToolParameters();
    }

    /**
     * Narrows the argument type and hands the call to the base initialize.
     */
    public void initialize(MxLoginBean loginBean, MxOpenSSHInstallCommandToolParameters params)
    {
        super.initialize(loginBean, params);
    }

    public MxOpenSSHInstallCommandToolParameters getToolParameters()
    {
        // Null until setArgumentValues has run, since only that method creates the parameters.
        return (MxOpenSSHInstallCommandToolParameters) getParameters();
    }

    /** The account to install with is given. */
    public boolean isUserInfoValid()
    {
        return allSet(new String[] {"username", "password"});
    }

    public String getUsername()
    {
        return get("username");
    }

    public String getDomain()
    {
        return get("domain");
    }

    public void setDomain(String value)
    {
        set("domain", value);
    }

    public void setPassword(String value)
    {
        set("password", value);
    }

    public void setUsername(String value)
    {
        set("username", value);
    }

    public void setLocation(String value)
    {
        set("location", value);
    }
}
