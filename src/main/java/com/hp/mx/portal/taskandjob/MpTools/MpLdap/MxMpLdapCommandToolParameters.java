package com.hp.mx.portal.taskandjob.MpTools.MpLdap;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of the task of this tool.
 */
public class MxMpLdapCommandToolParameters extends MxTaskParameters
{
}
