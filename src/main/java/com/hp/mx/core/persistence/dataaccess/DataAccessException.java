/*
 * A checked exception with only a message; callers must catch or declare it.
 */
package com.hp.mx.core.persistence.dataaccess;

/**
 * Data that the portal keeps could not be read, or is not there.
 */
public class DataAccessException extends Exception
{
    public DataAccessException(String message)
    {
        super(message);
    }
}
