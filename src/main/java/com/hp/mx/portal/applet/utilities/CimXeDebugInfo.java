/*
 * Reports the Java runtime, its default locale and time zone, and every time zone id the runtime
 * knows. init must be called first: it records the list of ids and the current time. Every DST
 * check, offset and display name is computed at that stored instant, so one page shows a
 * consistent picture.
 */
package com.hp.mx.portal.applet.utilities;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Java runtime's locale and time zones, as the time zone debug page shows them.
 */
public class CimXeDebugInfo
{
    private String[] ids = new String[0];
    /**
     * Null until init; getTime throws NullPointerException before then.
     */
    private Date now;

    public void init()
    {
        ids = TimeZone.getAvailableIDs();
        now = new Date();
    }

    public String getJvmLongDesc()
    {
        return System.getProperty("java.vm.name") + " " + System.getProperty("java.version")
            + " (" + System.getProperty("java.vendor") + ")";
    }

    public String getMyLocale()
    {
        return Locale.getDefault().toString();
    }

    public String getDefaultTimeZone()
    {
        return TimeZone.getDefault().getID();
    }

    public boolean defaultTimeZoneSupportsDst()
    {
        return TimeZone.getDefault().useDaylightTime();
    }

    public boolean defaultTimeZoneInDst()
    {
        return TimeZone.getDefault().inDaylightTime(now);
    }

    public String getTime()
    {
        return now.toString();
    }

    public int getNumberOfTimeZones()
    {
        // Zero before init; valid indexes for the methods below run from 0 to this count minus
        // one.
        return ids.length;
    }

    public String getTimeZoneId(int i)
    {
        return ids[i];
    }

    public int getTimeZoneRawOffset(int i)
    {
        // Offset in milliseconds without daylight saving, for example 3600000 for Europe/Berlin.
        return TimeZone.getTimeZone(ids[i]).getRawOffset();
    }

    public int getTimeZoneOffset(int i)
    {
        // Offset in milliseconds at the stored instant, including daylight saving when it applies
        // then.
        return TimeZone.getTimeZone(ids[i]).getOffset(now.getTime());
    }

    public boolean timeZoneSupportsDst(int i)
    {
        return TimeZone.getTimeZone(ids[i]).useDaylightTime();
    }

    public boolean timeZoneInDst(int i)
    {
        return TimeZone.getTimeZone(ids[i]).inDaylightTime(now);
    }

    public String getShortTimeZoneName(int i)
    {
        TimeZone tz = TimeZone.getTimeZone(ids[i]);
        // Uses the daylight name when the zone is in DST at the stored instant.
        return tz.getDisplayName(tz.inDaylightTime(now), TimeZone.SHORT);
    }

    public String getLongTimeZoneName(int i)
    {
        TimeZone tz = TimeZone.getTimeZone(ids[i]);
        return tz.getDisplayName(tz.inDaylightTime(now), TimeZone.LONG);
    }
}
