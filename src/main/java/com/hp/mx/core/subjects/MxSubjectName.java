package com.hp.mx.core.subjects;

/**
 * A user's name as typed at logon: DOMAIN\\user or user alone.
 */
public class MxSubjectName
{
    private final String name;

    public MxSubjectName(String name)
    {
        this.name = name;
    }

    public String getSimpleName()
    {
        int i = name.indexOf('\\');
        return (i < 0) ? name : name.substring(i + 1);
    }

    public String getDomainName()
    {
        int i = name.indexOf('\\');
        return (i < 0) ? "" : name.substring(0, i);
    }

    public String toString()
    {
        return name;
    }

    /** The name as written to logs. */
    public String logString()
    {
        return toString();
    }
}
