package com.hp.mx.core.notification;

/**
 * Stand-in for paging a user through the modem of the modem settings. It dials nothing: it answers
 * the page as it would have been sent, which the caller records with its result.
 */
public class MxPager
{
    public static String page(String user, String message)
    {
        return "Page to " + user + ": " + message;
    }
}
