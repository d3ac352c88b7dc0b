/*
 * Holder of one filter condition that pairs an attribute name and a value with an
 * MxFilterOperator_t. All three are set once in the constructor and only read afterwards, with no
 * null checks.
 */
package com.hp.mx.core.toolmanager.filter;

/**
 * A condition of a filter: an attribute of a system compared with a value.
 */
public class MxNameValueOperator
{
    private final String name;
    private final MxFilterOperator_t operator;
    private final String value;

    public MxNameValueOperator(String name, MxFilterOperator_t operator, String value)
    {
        this.name = name;
        this.operator = operator;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public MxFilterOperator_t getOperator()
    {
        return operator;
    }

    public String getValue()
    {
        return value;
    }
}
