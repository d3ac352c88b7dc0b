/*
 * A checked exception with only a message, for managed objects that cannot be read or written.
 */
package com.hp.mx.core.objectmodel;

/**
 * A managed object could not be read from or written to the database.
 */
public class MxObjectPersistenceException extends Exception
{
    public MxObjectPersistenceException(String message)
    {
        super(message);
    }
}
