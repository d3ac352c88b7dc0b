package com.hp.mx.portal.taskandjob.MpTools.MpInstallSSHKey;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of the task of this tool.
 */
public class MxMpInstallSSHKeyCommandToolParameters extends MxTaskParameters
{
}
