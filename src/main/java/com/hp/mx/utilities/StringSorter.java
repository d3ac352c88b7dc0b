/*
 * Gathers strings in a vector and sorts them in natural String order, which is case-sensitive, so
 * "Zeta" comes before "alpha".
 */
package com.hp.mx.utilities;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Collects strings and hands them back in order.
 */
public class StringSorter
{
    private final Vector items;

    public StringSorter(int size)
    {
        // size is only the initial capacity; more strings can still be inserted.
        items = new Vector(size);
    }

    public void insert(String s)
    {
        items.add(s);
    }

    public void quickSort()
    {
        java.util.Collections.sort(items);
    }

    public Enumeration getSortedElements()
    {
        return items.elements();
    }
}
