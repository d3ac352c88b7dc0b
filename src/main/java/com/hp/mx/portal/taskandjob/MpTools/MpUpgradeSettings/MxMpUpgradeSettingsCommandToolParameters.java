package com.hp.mx.portal.taskandjob.MpTools.MpUpgradeSettings;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of the task of this tool.
 */
public class MxMpUpgradeSettingsCommandToolParameters extends MxTaskParameters
{
}
