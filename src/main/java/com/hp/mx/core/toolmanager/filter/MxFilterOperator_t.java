/*
 * Type-safe set of filter comparisons: the private constructor makes the declared constants the
 * only instances, so they can be compared with ==.
 */
package com.hp.mx.core.toolmanager.filter;

/**
 * How a filter compares an attribute with a value.
 */
public class MxFilterOperator_t
{
    public static final MxFilterOperator_t OPERATOR_EQ = new MxFilterOperator_t("=");

    private final String sql;

    private MxFilterOperator_t(String sql)
    {
        this.sql = sql;
    }

    /** The SQL comparison of the operator. */
    public String getSql()
    {
        return sql;
    }
}
