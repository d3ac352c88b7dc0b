/*
 * Carries the per-group protocol settings a task applies to its targets, as named values inherited
 * from MxTaskParameters. Callers clear it with initialize and tag it with the owning task's id
 * through setUniqueId.
 */
package com.hp.mx.core.tools.protocolsettings;

import java.util.Enumeration;

import com.hp.mx.core.taskmanager.MxTaskParameters;

/**
 * The protocol settings that a task sets on its targets: for each group (icmp, wbem, snmp, ssh)
 * that it sets, the group's choice (custom values or the global settings) and the values, by the
 * names of table deviceProtocolSettings.
 */
public class ProtocolSettingsConfigObject extends MxTaskParameters
{
    /** Starts with no group set. */
    public void initialize()
    {
        // Nulls every value under the names the parameters already hold, so groups left from
        // earlier use count as not set; names added afterwards are not touched.
        for (Enumeration e = getNames(); e.hasMoreElements(); )
            setValue((String) e.nextElement(), null);
    }

    /** Names the task the settings belong to. */
    public void setUniqueId(String id)
    {
        setValue("uniqueId", id);
    }
}
