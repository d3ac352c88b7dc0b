/*
 * An HBA element whose WWN field holds its node WWN and whose Port children are its ports.
 */
package com.hp.mx.core.persistence.util.storage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * A host bus adapter of a host, with its Fibre Channel ports.
 */
public class HostBusAdapter extends StorageElement
{
    /** The adapter's node world wide name. */
    public String getNodeWWN()
    {
        return wwn;
    }

    public List getPorts()
    {
        return find(deviceKey, id, "Port");
    }

    /** Its firmware and driver versions, where known, labelled from the bundle. */
    public LinkedHashMap getSoftwareProperties(ResourceBundle bundle)
    {
        LinkedHashMap properties = new LinkedHashMap();
        // Each version is added only when it is not null, and both are HTML-encoded, the firmware
        // through getFirmwareVersion. The LinkedHashMap keeps firmware before driver.
        if (firmwareVersion != null)
            properties.put(bundle.getString("firmwareVersion"), getFirmwareVersion());
        if (driverVersion != null)
            properties.put(bundle.getString("driverVersion"), MxHtmlUtil.encodeHtmlEntities(driverVersion));
        return properties;
    }
}
