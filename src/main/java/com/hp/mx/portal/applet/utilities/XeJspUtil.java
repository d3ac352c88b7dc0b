package com.hp.mx.portal.applet.utilities;

import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

/**
 * Session helper of the event pages.
 */
public class XeJspUtil
{
    public static DebugSubsystem getDebugSubsystem()
    {
        return DebugOutput.getDebugSubsystem("XeJsp");
    }
}
