/*
 * Describes one portal action as an immutable id, label and URL. getUrl adds request parameters
 * with the right separator. toString gives the label, so a menu tree node that holds the action
 * displays it.
 */
package com.hp.mx.portal.core;

/**
 * An action of the portal: a page that the workspace loads, named by its id.
 */
public class MxAction
{
    private final String id;
    private final String label;
    private final String url;

    public MxAction(String id, String label, String url)
    {
        this.id = id;
        this.label = label;
        this.url = url;
    }

    public String getId()
    {
        return id;
    }

    public String getLabel()
    {
        return label;
    }

    /** The action's URL with the given URL parameters appended. */
    public String getUrl(String params)
    {
        if (params == null || params.length() == 0)
            return url;
        // Uses "?" when the URL has no query yet and "&" otherwise: with "a=1", "x.jsp" gives
        // "x.jsp?a=1" and "x.jsp?t=2" gives "x.jsp?t=2&a=1".
        return url + ((url.indexOf('?') < 0) ? "?" : "&") + params;
    }

    public String toString()
    {
        return label;
    }
}
