/*
 * A storage element read from a Port row. Its number, type and WWN come from the shared columns,
 * and its volumes are the Volume rows whose parent is this port.
 */
package com.hp.mx.core.persistence.util.storage;

import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * A Fibre Channel port of an adapter, a controller, a storage system or a switch.
 */
public class FCPort extends StorageElement
{
    public int getPortNumber()
    {
        return portNumber;
    }

    /** The port's type (N_Port, F_Port ...) as the bundle names it. */
    public String getPortTypeDisplayString(ResourceBundle bundle)
    {
        // A null type gives the bundle's "unknown" text. A type with no portType.<type> key in the
        // bundle falls back to the raw type, HTML-encoded.
        if (portType == null)
            return bundle.getString("unknown");
        try
        {
            return bundle.getString("portType." + portType);
        }
        catch (MissingResourceException e)
        {
            return MxHtmlUtil.encodeHtmlEntities(portType);
        }
    }

    /** The storage volumes seen through the port (of a host) or offered on it (of a storage system). */
    public List getStorageVolumes()
    {
        return find(deviceKey, id, "Volume");
    }

    public int getLUNCount()
    {
        return getStorageVolumes().size();
    }

    /** What the port is known by for good: its world wide name. */
    public FCPort getDataBean()
    {
        // Returns this same object, not a copy.
        return this;
    }

    public String getPermanentAddress()
    {
        return wwn;
    }
}
