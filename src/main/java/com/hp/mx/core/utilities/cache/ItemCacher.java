/*
 * Caches items by key in a synchronized Hashtable and counts hits, misses and clears. When a put
 * leaves more items than the configured size, it drops the least recently read quarter, at least
 * one item, stamps the time and resets the hit and miss counts since that run. Each instance adds
 * itself to a static list, so getAllCaches can report on every cache created.
 */
package com.hp.mx.core.utilities.cache;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.hp.mx.database.GlobalSettings;

/**
 * A named cache of items with its statistics. When it holds more items than its size (the global
 * setting Cache.NAME.size), the least recently used quarter is dropped.
 */
public class ItemCacher
{
    /** An item in a cache: when it was used last and how often. */
    public static class cachedItem
    {
        private final Object key;
        private final Object data;
        /**
         * Set when the item is stored and refreshed on every hit, so an item never read ranks by
         * its insertion time.
         */
        private long lastAccessed = System.currentTimeMillis();
        private int touchedCount;

        cachedItem(Object key, Object data)
        {
            this.key = key;
            this.data = data;
        }

        public Object getKey()
        {
            return key;
        }

        public Object getData()
        {
            return data;
        }

        public long getLastAccessed()
        {
            return lastAccessed;
        }

        public int getTouchedCount()
        {
            return touchedCount;
        }
    }

    /**
     * Every constructed cache is appended here and nothing in this class removes it.
     */
    private static final Vector allCaches = new Vector();
    private static final String ALGORITHM = "least recently used";

    private final String name;
    private final Hashtable items = new Hashtable();
    private int size;
    private int hits;
    private int misses;
    private int totalHits;
    private int totalMisses;
    private int totalUncaches;
    private Date algorithmRun;

    public ItemCacher(String name, int defaultSize)
    {
        this.name = name;
        try
        {
            // The size comes from the global setting Cache.NAME.size; a value that is not an
            // integer, or any failure while reading it, falls back to defaultSize.
            size = Integer.parseInt(GlobalSettings.getProperty("Cache." + name + ".size", String.valueOf(defaultSize)));
        }
        catch (Exception e)
        {
            size = defaultSize;
        }
        allCaches.add(this);
    }

    public static Vector getAllCaches()
    {
        return allCaches;
    }

    /** The item of a key, or null. */
    public synchronized Object get(Object key)
    {
        cachedItem item = (cachedItem) items.get(key);
        if (item == null)
        {
            misses++;
            totalMisses++;
            return null;
        }
        hits++;
        totalHits++;
        item.touchedCount++;
        item.lastAccessed = System.currentTimeMillis();
        return item.data;
    }

    public synchronized void put(Object key, Object data)
    {
        items.put(key, new cachedItem(key, data));
        // Replacing an existing key does not grow the table, so it never triggers a drop; with
        // size 8, the ninth distinct key drops 9/4 = 2 items, leaving 7.
        if (items.size() > size)
        {
            Vector byUse = new Vector(items.values());
            java.util.Collections.sort(byUse, new java.util.Comparator()
            {
                public int compare(Object a, Object b)
                {
                    // Comparing the sign of the long difference, rather than casting it to int,
                    // keeps far-apart timestamps from overflowing into the wrong order.
                    long d = ((cachedItem) a).lastAccessed - ((cachedItem) b).lastAccessed;
                    return d < 0 ? -1 : d > 0 ? 1 : 0;
                }
            });
            // The oldest-read items come first after sorting; Math.max ensures at least one is
            // dropped even when fewer than four are held.
            for (int i = 0; i < Math.max(1, byUse.size() / 4); i++)
                items.remove(((cachedItem) byUse.get(i)).key);
            algorithmRun = new Date();
            // Only the per-run counters reset, while the totals keep counting across drops.
            hits = 0;
            misses = 0;
        }
    }

    public synchronized void uncacheAll()
    {
        items.clear();
        totalUncaches++;
    }

    public String getCacheName()
    {
        return name;
    }

    /** The items, as cachedItem. */
    public synchronized Enumeration getAllElements()
    {
        // Copies the values first, so the enumeration does not see later puts or drops.
        return new Vector(items.values()).elements();
    }

    /** Keeps the cache's size in the global settings, where it can be changed. */
    public void saveProperties()
    {
        String key = "Cache." + name + ".size";
        // Writes the setting only when the stored text differs from the current size.
        if (!String.valueOf(size).equals(GlobalSettings.getProperty(key, "")))
            GlobalSettings.setProperty(key, String.valueOf(size));
    }

    /** Hits since the algorithm ran last. */
    public synchronized int getCacheHits()
    {
        return hits;
    }

    public synchronized int getCacheMisses()
    {
        return misses;
    }

    public synchronized int getTotalCacheHits()
    {
        return totalHits;
    }

    public synchronized int getTotalCacheMisses()
    {
        return totalMisses;
    }

    /** Items held now. */
    public synchronized int getCacheSize()
    {
        return items.size();
    }

    public Object getAlgorithm()
    {
        return ALGORITHM;
    }

    public synchronized int getTotalUncaches()
    {
        return totalUncaches;
    }

    /** When items were last dropped, or null. */
    public synchronized Date getAlgorithmRun()
    {
        return algorithmRun;
    }
}
