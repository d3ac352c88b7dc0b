/*
 * A checked exception that keeps only the message passed to it.
 */
package com.hp.mx.core.alertmanager;

/**
 * An event type that is not defined.
 */
public class UndefinedAlertTypeException extends Exception
{
    public UndefinedAlertTypeException(String message)
    {
        super(message);
    }
}
