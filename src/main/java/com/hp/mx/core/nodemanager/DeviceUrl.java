/*
 * Holds a name, an address and a description for one web address of a system, each set once in the
 * constructor and only read afterwards.
 */
package com.hp.mx.core.nodemanager;

/**
 * A web address of a system (its management processor, its web agent, its preferred page),
 * kept in table deviceUrls.
 */
public class DeviceUrl
{
    private final String urlName;
    private final String url;
    private final String urlDescription;

    public DeviceUrl(String urlName, String url, String urlDescription)
    {
        this.urlName = urlName;
        this.url = url;
        this.urlDescription = urlDescription;
    }

    public String getUrlName() { return urlName; }
    public String getUrl() { return url; }
    public String getUrlDescription() { return urlDescription; }
}
