/*
 * Builds the portal's fixed page addresses by prefixing the context path URL_BASE, which other
 * portal classes also use.
 */
package com.hp.mx.portal.ui;

/**
 * Fixed places of the portal.
 */
public class MxOptions
{
    public static final String URL_BASE = "/mxportal";

    /** The page shown to a user who lacks the privilege a page needs. */
    public static String getNotPrivUrl()
    {
        return URL_BASE + "/home/MxNotPriv.html";
    }

    /** The page shown to a user who is not authorized for a tool. */
    public static String getNotAuthUrl()
    {
        return URL_BASE + "/home/MxNotAuth.html";
    }
}
