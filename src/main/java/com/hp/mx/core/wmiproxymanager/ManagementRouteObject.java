/*
 * Extends a management path with the access point the route passes through. Because that access
 * point is itself a ManagementPathObject, it may be another route, so routes can chain through
 * several hops.
 */
package com.hp.mx.core.wmiproxymanager;

import com.hp.mx.core.objectmodel.MxGUID;

/**
 * A way of managing a system through another one, its management access point (a management
 * processor, an enclosure, a WMI proxy host ...).
 */
public class ManagementRouteObject extends ManagementPathObject
{
    /**
     * Stored as given and never replaced; getMao returns this same object.
     */
    private final ManagementPathObject mao;

    public ManagementRouteObject(MxGUID nodeGUID, ManagementPathObject mao, String description)
    {
        super(nodeGUID, description);
        this.mao = mao;
    }

    /** The access point the route goes through. */
    public ManagementPathObject getMao()
    {
        return mao;
    }
}
