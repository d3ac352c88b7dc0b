package com.hp.mx.portal.taskandjob.MpTools.MpLanAccess;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of the task of this tool.
 */
public class MxMpLanAccessCommandToolParameters extends MxTaskParameters
{
}
