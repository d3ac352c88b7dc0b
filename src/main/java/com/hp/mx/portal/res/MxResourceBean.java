/*
 * Wraps one ResourceBundle picked by bundle name and locale. The locale comes either from the
 * constructor or, for a bean made empty, from the login bean through init. Every lookup goes
 * through getString, so get, getDisplayName and getPlusOne all fall back the way it does.
 */
package com.hp.mx.portal.res;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * A page's resource bundle in the logged-on user's locale.
 */
public class MxResourceBean
{
    private ResourceBundle bundle;

    public MxResourceBean()
    {
    }

    /** A bundle in the given locale, ready to use. */
    public MxResourceBean(Locale locale, String bundleName)
    {
        // ResourceBundle.getBundle throws MissingResourceException when no bundle of that name
        // exists, so a bad name fails here rather than at lookup.
        bundle = ResourceBundle.getBundle(bundleName, locale);
    }

    public void init(MxLoginBean loginBean, String bundleName)
    {
        bundle = ResourceBundle.getBundle(bundleName, loginBean.getLocale());
    }

    /** The browser the texts are for: the texts are the same for every browser. */
    public void setUserAgent(HttpServletRequest request)
    {
    }

    public ResourceBundle getBundle()
    {
        return bundle;
    }

    /** The text of a key; a missing key shows as itself. */
    public String getString(String key)
    {
        // A bean not yet set up with init shows keys.
        if (bundle == null)
            return key;
        try
        {
            return bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    public String get(String key)
    {
        return getString(key);
    }

    /** The text shown for a name the bundle may hold (a report's, say): its text, or the name itself. */
    public String getDisplayName(String name)
    {
        return getString(name);
    }

    /** The text of a key with {0} replaced by the given value. */
    public String getPlusOne(String key, Object value)
    {
        // The text is a MessageFormat pattern: with text "Value {0} is no longer offered" and
        // value x this gives "Value x is no longer offered". A single quote in the text starts
        // quoted text.
        return MessageFormat.format(getString(key), new Object[] { value });
    }
}
