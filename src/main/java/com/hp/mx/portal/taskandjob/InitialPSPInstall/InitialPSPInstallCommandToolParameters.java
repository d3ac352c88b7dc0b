package com.hp.mx.portal.taskandjob.InitialPSPInstall;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of a task that installs a support pack: repository, supportPack, installSSH,
 * forceDowngrade, reboot.
 */
public class InitialPSPInstallCommandToolParameters extends MxTaskParameters
{
}
