package com.hp.mx.portal.taskandjob.MpTools.MpControlSettings;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of the task of this tool.
 */
public class MxMpControlSettingsCommandToolParameters extends MxTaskParameters
{
}
