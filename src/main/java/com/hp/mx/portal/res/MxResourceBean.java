package com.hp.mx.portal.res;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * A page's resource bundle in the logged-on user's locale.
 */
public class MxResourceBean
{
    private ResourceBundle bundle;

    public void init(MxLoginBean loginBean, String bundleName)
    {
        bundle = ResourceBundle.getBundle(bundleName, loginBean.getLocale());
    }

    public ResourceBundle getBundle()
    {
        return bundle;
    }

    /** The text of a key; a missing key shows as itself. */
    public String getString(String key)
    {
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

    /** The text of a key with {0} replaced by the given value. */
    public String getPlusOne(String key, Object value)
    {
        return MessageFormat.format(getString(key), new Object[] { value });
    }
}
