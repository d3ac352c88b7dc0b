/*
 * A checked exception that keeps only its message; no cause is chained to it.
 */
package com.hp.mx.core.alertmanager;

/**
 * An event could not be read from or written to the database.
 */
public class AlertPersistenceException extends Exception
{
    public AlertPersistenceException(String message)
    {
        super(message);
    }
}
