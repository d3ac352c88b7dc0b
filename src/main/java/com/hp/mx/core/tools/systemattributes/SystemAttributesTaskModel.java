package com.hp.mx.core.tools.systemattributes;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The properties to set on each target of a task, by name (only those checked in its page; resetSystemName and propertyLock too).
 */
public class SystemAttributesTaskModel extends MxTaskParameters
{
}
