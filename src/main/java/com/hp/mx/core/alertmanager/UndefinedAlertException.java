/*
 * A checked exception that keeps only the given message.
 */
package com.hp.mx.core.alertmanager;

/**
 * An event id that names no event.
 */
public class UndefinedAlertException extends Exception
{
    public UndefinedAlertException(String message)
    {
        super(message);
    }
}
