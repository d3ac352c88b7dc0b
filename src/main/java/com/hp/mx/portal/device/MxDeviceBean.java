package com.hp.mx.portal.device;

/**
 * The session's bean for the system pages.
 */
public class MxDeviceBean
{
}
