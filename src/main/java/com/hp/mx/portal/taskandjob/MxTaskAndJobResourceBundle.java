/*
 * Looks up page strings for a locale in the MxTaskAndJob bundle and answers with the key itself
 * when a key is missing. For example, JOB_STATE_9 without an entry shows as JOB_STATE_9.
 */
package com.hp.mx.portal.taskandjob;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The strings of the task and job pages (MxTaskAndJob.properties); a missing key shows the key.
 */
public class MxTaskAndJobResourceBundle
{
    private ResourceBundle bundle;

    public MxTaskAndJobResourceBundle(Locale locale)
    {
        bundle = ResourceBundle.getBundle("MxTaskAndJob", locale);
    }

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
}
