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

    /** The current date and time, short date and time with seconds, e.g. 3/14/25 1:05:09 PM. */
    public String getCurrentDateTimeStringSIMFormatWithSeconds()
    {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
        format.setTimeZone(timeZone);
        return format.format(new Date());
    }
}
