package com.hp.mx.core.tools.systemattributes;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * Whether a task suspends the monitoring of its targets: rbSnooze off, sometimes (for snoozeTime minutes) or always.
 */
public class SnoozeTaskModel extends MxTaskParameters
{
}
