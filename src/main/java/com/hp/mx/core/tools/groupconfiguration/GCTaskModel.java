package com.hp.mx.core.tools.groupconfiguration;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of a task that replicates agent settings: the source system (sourceSystem,
 * sourceSystemId), the settings copied from it (settings, their names separated by commas) and
 * whether the targets are woken first (wakeOnLan).
 */
public class GCTaskModel extends MxTaskParameters
{
}
