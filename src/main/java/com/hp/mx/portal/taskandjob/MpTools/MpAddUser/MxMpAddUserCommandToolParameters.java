package com.hp.mx.portal.taskandjob.MpTools.MpAddUser;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of the task of this tool.
 */
public class MxMpAddUserCommandToolParameters extends MxTaskParameters
{
}
