/*
 * Holds a task's arguments as a name-to-value table and converts them to and from the stored text
 * form. encode sorts the names and writes URL-encoded name=value pairs joined by &, and decode
 * splits that text back, so decode(encode()) gives the same table again. toString gives a display
 * form instead. setValue with null removes a name, and getValue turns a missing name into an empty
 * string, so callers never receive null.
 */
package com.hp.mx.core.taskmanager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * The arguments of a task's tool, by name. Stored with the task as name=value pairs joined by &
 * (URL-encoded); shown, and passed to the tool, as name=value by name, passwords hidden.
 */
public class MxTaskParameters
{
    /**
     * Keyed by argument name. Hashtable rejects null values, which is why setValue removes the
     * entry instead of storing null.
     */
    private Hashtable values = new Hashtable();

    public void setValue(String name, String value)
    {
        if (value == null)
            values.remove(name);
        else
            values.put(name, value);
    }

    public String getValue(String name)
    {
        String value = (String) values.get(name);
        // An absent name and an empty value read the same here; getNames is the way to test
        // whether a name is present.
        return (value == null) ? "" : value;
    }

    public Enumeration getNames()
    {
        return values.keys();
    }

    /** The arguments as stored with a task. */
    public String encode()
    {
        StringBuffer buf = new StringBuffer();
        // Sorting by name makes the stored text identical for identical arguments, whatever order
        // the Hashtable iterates in.
        TreeMap sorted = new TreeMap(values);
        try
        {
            for (Iterator i = sorted.keySet().iterator(); i.hasNext(); )
            {
                String name = (String) i.next();
                // URLEncoder turns & and = inside names or values into %26 and %3D, so they cannot
                // break the split in decode; {a:"1", b:"x y"} is written as a=1&b=x+y.
                buf.append((buf.length() == 0) ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
                   .append(URLEncoder.encode((String) sorted.get(name), "UTF-8"));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // The platform always supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e.toString());
        }
        return buf.toString();
    }

    /** The arguments stored with a task (none for null). */
    public static MxTaskParameters decode(String text)
    {
        MxTaskParameters params = new MxTaskParameters();
        String[] pairs = (text == null || text.length() == 0) ? new String[0] : text.split("&");
        try
        {
            for (int i = 0; i < pairs.length; i++)
            {
                int eq = pairs[i].indexOf('=');
                // A pair with no = (eq is -1) or an empty name (eq is 0) is skipped. Splitting at
                // the first = keeps any unencoded = in the value.
                if (eq > 0)
                    params.setValue(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
        return params;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        TreeMap sorted = new TreeMap(values);
        for (Iterator i = sorted.keySet().iterator(); i.hasNext(); )
        {
            String name = (String) i.next();
            // The match is case-insensitive and anywhere in the name, so adminPassword=secret is
            // shown as adminPassword=****.
            buf.append((buf.length() == 0) ? "" : " ").append(name).append('=')
               .append(name.toLowerCase().indexOf("password") >= 0 ? "****" : (String) sorted.get(name));
        }
        return buf.toString();
    }
}
