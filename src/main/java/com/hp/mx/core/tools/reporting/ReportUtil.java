/*
 * Keeps one shared, eagerly created helper, returned by instance().
 */
package com.hp.mx.core.tools.reporting;

/**
 * The reporting tool's shared helper.
 */
public class ReportUtil
{
    private static ReportUtil instance = new ReportUtil();

    public static ReportUtil instance()
    {
        return instance;
    }
}
