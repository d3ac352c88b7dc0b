package com.hp.mx.portal.taskandjob.OpenSSHInstall;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of the task of this tool.
 */
public class MxOpenSSHInstallCommandToolParameters extends MxTaskParameters
{
}
