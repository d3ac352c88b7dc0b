/*
 * Reuses the ordinal lookups of NodeTypeMapper over its own array, so an ordinal here indexes
 * SUB_TYPES, not the type list.
 */
package com.hp.mx.core.nodemanager;

/**
 * The sub types a system can have besides its type, by ordinal.
 */
public class NodeSubTypeMapper extends NodeTypeMapper
{
    private static final String[] SUB_TYPES = { "Unknown", "Cluster Member", "Virtual Machine", "VM Host",
        "Blade", "Partition", "Complex", "Management Server", "Storage Switch", "Web-Based Enterprise Management" };

    /**
     * The private constructor makes this the only instance.
     */
    private static NodeSubTypeMapper defaultMapper = new NodeSubTypeMapper();

    private NodeSubTypeMapper()
    {
        super(SUB_TYPES);
    }

    public static NodeSubTypeMapper getDefaultMapper()
    {
        return defaultMapper;
    }
}
