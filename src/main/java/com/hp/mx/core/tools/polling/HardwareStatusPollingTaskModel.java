package com.hp.mx.core.tools.polling;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The arguments of a hardware status polling task: protocols (the names of the protocols used,
 * comma separated), timeout and retries (empty: the global SNMP settings).
 */
public class HardwareStatusPollingTaskModel extends MxTaskParameters
{
}
