/*
 * Formats either a fixed date or the current time, always in the stored locale and time zone. The
 * fixed date is the one given at construction, or else the time the object was made. Each method
 * makes its own format object, so no formatter state is shared between calls.
 */
package com.hp.mx.portal.ui;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times shown to a user, in the user's locale and time zone.
 */
public class MxDateAndTime
{
    private final Locale locale;
    private final TimeZone timeZone;

    public MxDateAndTime(Locale locale, TimeZone timeZone)
    {
        this.locale = locale;
        this.timeZone = timeZone;
    }

    /**
     * The two-argument constructor leaves this at the time the object was made; the other
     * constructors overwrite it.
     */
    private Date date = new Date();

    /** Dates and times shown to a user, for the given date. */
    public MxDateAndTime(Locale locale, TimeZone timeZone, Date date)
    {
        this(locale, timeZone);
        this.date = date;
    }

    /** The date, short in the user's locale, e.g. 3/14/25. */
    public String getDateString()
    {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** Whether the user's locale tells the time on the 12-hour clock with AM and PM. */
    public boolean getUseAMPM()
    {
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        // True when the locale's short time pattern holds the AM/PM letter a; a format that is not
        // a SimpleDateFormat counts as no.
        return format instanceof java.text.SimpleDateFormat && ((java.text.SimpleDateFormat) format).toPattern().indexOf('a') >= 0;
    }

    /** Whether the time is before noon. */
    public boolean getIsTimeAM()
    {
        java.util.Calendar cal = java.util.Calendar.getInstance(timeZone, locale);
        cal.setTime(date);
        // HOUR_OF_DAY runs from 0 to 23 in the user's zone, so 11:59 is AM and 12:00 is not.
        return cal.get(java.util.Calendar.HOUR_OF_DAY) < 12;
    }

    /** The time of day, hours and minutes, on the 12-hour clock where the locale uses AM and PM, e.g. 1:05 or 13:05. */
    public String getTimeString()
    {
        // h gives hours 1 to 12 and H gives 0 to 23: 13:05 shows as 1:05 when the locale uses AM
        // and PM, else as 13:05.
        DateFormat format = new java.text.SimpleDateFormat(getUseAMPM() ? "h:mm" : "H:mm", locale);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** The current date and time, short date and time, e.g. 3/14/25 1:05 PM. */
    public String getCurrentDateTimeStringSIMFormat()
    {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        format.setTimeZone(timeZone);
        // Uses the time of the call, not the stored date.
        return format.format(new Date());
    }

    /** The current date and time, short date and time with seconds, e.g. 3/14/25 1:05:09 PM. */
    public String getCurrentDateTimeStringSIMFormatWithSeconds()
    {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
        // The MEDIUM time style adds the seconds.
        format.setTimeZone(timeZone);
        return format.format(new Date());
    }

    /** The current date and time in a DateFormat style (0 full ... 3 short), e.g. for report headers. */
    public String getCurrentDateTimeFormatString(int style)
    {
        // A style outside DateFormat's FULL to SHORT range makes getDateTimeInstance throw
        // IllegalArgumentException.
        DateFormat format = DateFormat.getDateTimeInstance(style, style, locale);
        format.setTimeZone(timeZone);
        return format.format(new Date());
    }

    /** This object's date and time in a DateFormat style (0 full ... 3 short). */
    public String getDateAndTimeFormatString(int style)
    {
        DateFormat format = DateFormat.getDateTimeInstance(style, style, locale);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** Dates and times shown to a user, for the given time in milliseconds. */
    public MxDateAndTime(Locale locale, TimeZone timeZone, long time)
    {
        this(locale, timeZone, new Date(time));
    }

    /** This object's date and time, short date and time, e.g. 3/14/25 1:05 PM. */
    public String getDateTimeStringSIMFormat()
    {
        return getDateAndTimeFormatString(DateFormat.SHORT);
    }
}
