/*
 * Signals, with a short message such as "empty" or "too long", that MxReport.checkName refused a
 * name.
 */
package com.hp.mx.core.reportmanager;

/**
 * A report name that is empty, too long or holds characters a report name may not hold.
 */
public class MxInvalidReportNameException extends Exception
{
    public MxInvalidReportNameException(String message)
    {
        super(message);
    }
}
