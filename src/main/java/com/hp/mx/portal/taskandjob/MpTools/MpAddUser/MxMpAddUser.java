/*
 * Binds the add-user form to this tool's task arguments: each setter passes its field to the
 * inherited set under a fixed key, and isLoginUserInfoValid judges the page by those same keys, so
 * a key renamed in one place must be renamed in the other.
 */
package com.hp.mx.portal.taskandjob.MpTools.MpAddUser;

import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.portal.taskandjob.MxToolParametersBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The wizard page of this tool's arguments.
 */
public class MxMpAddUser extends MxToolParametersBean
{
    /**
     * Supplies the concrete arguments type that getToolParameters casts back to.
     */
    protected MxTaskParameters newParameters()
    {
        return new MxMpAddUserCommandToolParameters();
    }

    public void initialize(MxLoginBean loginBean, MxMpAddUserCommandToolParameters params)
    {
        super.initialize(loginBean, params);
    }

    public MxMpAddUserCommandToolParameters getToolParameters()
    {
        return (MxMpAddUserCommandToolParameters) getParameters();
    }

    /** The user is named, and no change asked for is left blank. */
    public boolean isLoginUserInfoValid()
    {
        return allSet(new String[] {"loginid"}) && !anyBlank(new String[] {"password", "username", "rights"});
    }

    public void setLoginid(String value)
    {
        set("loginid", value);
    }

    public void setPassword(String value)
    {
        set("password", value);
    }

    public void setRights(String value)
    {
        set("rights", value);
    }

    public void setUsername(String value)
    {
        set("username", value);
    }
}
