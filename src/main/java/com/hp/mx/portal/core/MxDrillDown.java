package com.hp.mx.portal.core;

/**
 * The drill-downs of the portal: which view a click on a system's name or status opens.
 */
public class MxDrillDown
{
    public static final String DEVICE_NAME_DRILL_DOWN = "DrillDownType-DeviceName";
    public static final String HW_STATUS_DRILL_DOWN = "DrillDownType-HWStatus";
}
