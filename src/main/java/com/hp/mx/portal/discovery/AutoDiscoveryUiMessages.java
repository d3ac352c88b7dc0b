/*
 * Holds one message, empty at first, which the task list manager replaces on a refresh error.
 */
package com.hp.mx.portal.discovery;

/**
 * The message the automatic discovery list shows after a refresh.
 */
public class AutoDiscoveryUiMessages
{
    private String message = "";

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
