package com.hp.mx.security;

import com.hp.mx.core.nodemanager.MxNode;

/**
 * Stand-in for single sign-on to a managed system's own web pages, which needs a trust set up
 * with that system: it answers with the page's URL as it is, so the user signs in there.
 */
public class SsoManager
{
    public static String createCmsPageSsoUrl(String url, MxNode node)
    {
        return url;
    }
}
