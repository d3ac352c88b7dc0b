/*
 * Collects the messages a page will show, with one type for all of them that is ERROR unless set
 * otherwise; clear empties the list and resets the type to ERROR.
 */
package com.hp.mx.portal.taskandjob;

import java.util.Vector;

/**
 * The messages a task and job page shows (errors of a form, say), and their type.
 */
public class MxTaskAndJobMessages
{
    public static final int ERROR = 1;
    public static final int INFORMATION = 2;

    private Vector messages = new Vector();
    private int messageType = ERROR;

    public void clear()
    {
        messages.clear();
        messageType = ERROR;
    }

    public void setMessage(String message)
    {
        messages.add(message);
    }

    public void setMessageType(int type)
    {
        messageType = type;
    }

    public int getMessageType()
    {
        return messageType;
    }

    public int getNumMessages()
    {
        return messages.size();
    }

    /** The messages as one text, a line each. */
    public String getMessage()
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < messages.size(); i++)
            buf.append((i == 0) ? "" : "\\n").append(messages.elementAt(i));
        return buf.toString();
    }

    public String getMessage(int i)
    {
        // i must be below getNumMessages.
        return (String) messages.elementAt(i);
    }
}
