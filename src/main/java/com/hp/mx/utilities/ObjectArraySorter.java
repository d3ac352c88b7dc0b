/*
 * Copies an enumeration's elements into a vector, sorts them in place with the caller's
 * SorterCompare and enumerates them back.
 */
package com.hp.mx.utilities;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Collects objects and hands them back in the order of a comparer.
 */
public class ObjectArraySorter
{
    /** Orders two objects: below zero when the first comes first. */
    public interface SorterCompare
    {
        int compare(Object o1, Object o2);
    }

    private final Vector items = new Vector();
    private final SorterCompare comparer;

    public ObjectArraySorter(Enumeration e, SorterCompare comparer)
    {
        // Drains the enumeration, so it is used up after construction.
        while (e.hasMoreElements())
            items.add(e.nextElement());
        this.comparer = comparer;
    }

    public void quickSort()
    {
        // Collections.sort is stable: objects the comparer calls equal keep their collected order.
        java.util.Collections.sort(items, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                return comparer.compare(o1, o2);
            }
        });
    }

    public Enumeration getSortedElements()
    {
        // Before quickSort this gives the order collected.
        return items.elements();
    }
}
