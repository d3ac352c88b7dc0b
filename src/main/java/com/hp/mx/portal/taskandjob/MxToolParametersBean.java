/*
 * Holds a tool page's form values across requests and turns them into the task's parameters. While
 * isFirstTime is true, the page calls initialize, which copies any existing parameters into values
 * and clears the flag. The form's setters then store posted values through set, and subclasses
 * check them with the helpers. Last, setArgumentValues copies them into a fresh parameter object
 * of the subclass and raises the flag, so the next visit starts over.
 */
package com.hp.mx.portal.taskandjob;

import java.util.Enumeration;

import com.hp.mx.core.taskmanager.MxTaskParameters;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The session bean behind a tool's own wizard page: the values its form posts (set by name),
 * checked, then handed to the task as the tool's parameters.
 */
public abstract class MxToolParametersBean
{
    protected MxTaskParameters values = new MxTaskParameters();
    private MxTaskParameters parameters;
    private boolean firstTime = true;
    private MxResourceBean rb;

    /** The parameters of the tool's kind, to fill. */
    protected abstract MxTaskParameters newParameters();

    public boolean isFirstTime()
    {
        return firstTime;
    }

    /** Starts the page anew, with the values of the task being edited (or none). */
    public void initialize(MxLoginBean loginBean, MxTaskParameters params)
    {
        firstTime = false;
        // Needs a login bean for its locale; the messages come from the MxMpTools bundle.
        rb = new MxResourceBean(loginBean.getLocale(), "MxMpTools");
        values = new MxTaskParameters();
        for (Enumeration e = (params == null) ? null : params.getNames(); e != null && e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            values.setValue(name, params.getValue(name));
        }
    }

    public MxResourceBean getRB()
    {
        return rb;
    }

    /** Sets a posted value; an empty one is left out. */
    protected void set(String name, String value)
    {
        // Empty input is stored as null, so a cleared field removes the earlier value.
        values.setValue(name, (value == null || value.length() == 0) ? null : value);
    }

    protected String get(String name)
    {
        return values.getValue(name);
    }

    /** Whether one of these values is set, and none of them is blank. */
    protected boolean anySet(String[] names)
    {
        boolean any = false;
        for (int i = 0; i < names.length; i++)
            any = any || get(names[i]).length() > 0;
        // For the values " " and "x", one is set but another is blank, so the result is false.
        return any && !anyBlank(names);
    }

    /** Whether one of these values is set but blank (a change asked for without its value). */
    protected boolean anyBlank(String[] names)
    {
        for (int i = 0; i < names.length; i++)
        {
            // Blank means set but holding only whitespace; an empty value does not count.
            if (get(names[i]).length() > 0 && get(names[i]).trim().length() == 0)
                return true;
        }
        return false;
    }

    /** Whether each of these values is set and not blank. */
    protected boolean allSet(String[] names)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (get(names[i]).trim().length() == 0)
                return false;
        }
        return true;
    }

    /** Whether the value, when set, is a port number. */
    protected static boolean isPort(String value)
    {
        // The 1 to 5 digit check runs first, so parseInt never sees a number too long for an int;
        // 70000 passes it but fails the range, 0 fails too, and an empty value is accepted as
        // unset.
        return value.length() == 0 || (value.matches("[0-9]{1,5}") && Integer.parseInt(value) >= 1 && Integer.parseInt(value) <= 65535);
    }

    /** Makes the values the tool's parameters; the page starts anew next time. */
    public boolean setArgumentValues()
    {
        firstTime = true;
        parameters = newParameters();
        for (Enumeration e = values.getNames(); e.hasMoreElements(); )
        {
            String name = (String) e.nextElement();
            parameters.setValue(name, values.getValue(name));
        }
        return true;
    }

    protected MxTaskParameters getParameters()
    {
        return parameters;
    }
}
