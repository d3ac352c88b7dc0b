/*
 * close has an empty body, so calling it or not makes no difference.
 */
package com.hp.mx.core.persistence.util.storage;

/**
 * Finds the storage elements of the pages; each element reads what it needs with its own
 * connection, so there is nothing to let go on close.
 */
public class BeanFinder
{
    public void close()
    {
    }
}
