/*
 * Carries a resource key as its message and translates it on demand in getLocalizedMessage. It
 * uses the JVM default locale unless setLocale picks another.
 */
package com.hp.mx.exceptions;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An error of the portal whose message is a key of the MxExceptions resource bundle.
 */
public class MxException extends Exception
{
    private final String key;
    private Locale locale = Locale.getDefault();

    public MxException(String key)
    {
        super(key);
        this.key = key;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public String getLocalizedMessage()
    {
        try
        {
            // Falls back to the key itself when the bundle or the key is missing, so a message is
            // always returned.
            return ResourceBundle.getBundle("MxExceptions", locale).getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
