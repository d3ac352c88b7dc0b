/*
 * A checked exception that keeps only the message it is given.
 */
package com.hp.mx.core.alertmanager;

/**
 * An event that cannot be removed: it is no longer there.
 */
public class InvalidAlertException extends Exception
{
    public InvalidAlertException(String message)
    {
        super(message);
    }
}
