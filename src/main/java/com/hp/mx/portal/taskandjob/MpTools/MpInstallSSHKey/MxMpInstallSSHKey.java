/*
 * Binds the SSH key install form's account fields to this tool's task arguments through the
 * inherited set, and isInstallSSHKeyInfoValid requires both by the same key names.
 */
package com.hp.mx.portal.taskandjob.MpTools.MpInstallSSHKey;

import com.hp.mx.core.taskmanager.MxTaskParameters;
import com.hp.mx.portal.taskandjob.MxToolParametersBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The wizard page of this tool's arguments.
 */
public class MxMpInstallSSHKey extends MxToolParametersBean
{
    /**
     * Supplies the arguments type that getToolParameters casts getParameters back to; the two must
     * stay the same class.
     */
    protected MxTaskParameters newParameters()
    {
        return new MxMpInstallSSHKeyCommandToolParameters();
    }

    public void initialize(MxLoginBean loginBean, MxMpInstallSSHKeyCommandToolParameters params)
    {
        super.initialize(loginBean, params);
    }

    public MxMpInstallSSHKeyCommandToolParameters getToolParameters()
    {
        return (MxMpInstallSSHKeyCommandToolParameters) getParameters();
    }

    /** The account is given. */
    public boolean isInstallSSHKeyInfoValid()
    {
        return allSet(new String[] {"username", "password"});
    }

    public void setPassword(String value)
    {
        set("password", value);
    }

    public void setUsername(String value)
    {
        set("username", value);
    }
}
