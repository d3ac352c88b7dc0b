/*
 * Turns a drill-down type and a system's DeviceKey into the URL of the device page; both known
 * types open the same page.
 */
package com.hp.mx.portal.core;

import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

/**
 * The drill-downs of the portal: which view a click on a system's name or status opens.
 */
public class MxDrillDown
{
    public static final String DEVICE_NAME_DRILL_DOWN = "DrillDownType-DeviceName";
    public static final String HW_STATUS_DRILL_DOWN = "DrillDownType-HWStatus";

    /**
     * The page that a click on the given system opens, seen from the system of deviceKey; null
     * when there is none (a drill-down type of no page).
     */
    public String getDrillDownURL(MxLoginBean loginBean, int key, int deviceKey, String drillDownType)
    {
        // deviceKey plays no part: the page depends only on the clicked system and the type.
        return getDrillDownURL(loginBean, key, drillDownType);
    }

    /** The page that a click on the given system opens; null when there is none. */
    public String getDrillDownURL(MxLoginBean loginBean, int key, String drillDownType)
    {
        // Calling equals on the constants keeps a null type from throwing; null then returns null
        // like any unknown type. Key 42 gives URL_BASE followed by
        // /DevicePage/devicepage.jsp?nodeId=42.
        if (!DEVICE_NAME_DRILL_DOWN.equals(drillDownType) && !HW_STATUS_DRILL_DOWN.equals(drillDownType))
            return null;
        return MxOptions.URL_BASE + "/DevicePage/devicepage.jsp?nodeId=" + key;
    }
}
