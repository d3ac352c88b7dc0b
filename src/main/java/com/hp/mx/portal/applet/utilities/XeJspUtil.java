/*
 * Per-session helper for the event pages: it holds the session's UserSession, gives the XeJsp
 * debug subsystem, and builds the applet base path and archive parameter that applet tags need.
 */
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

    private com.hp.mx.portal.session.UserSession userSession;

    /** The session's UserSession, set when the portal frame starts the session. */
    public com.hp.mx.portal.session.UserSession getUserSession()
    {
        // Null until setUserSession is called.
        return userSession;
    }

    public void setUserSession(com.hp.mx.portal.session.UserSession userSession)
    {
        this.userSession = userSession;
    }

    /** Where the portal's applets are served from. */
    public String getAppletBasePathString()
    {
        // Always ends in a slash, so an archive name can be appended directly.
        return com.hp.mx.portal.ui.MxOptions.URL_BASE + "/applets/";
    }

    public String getAppletArchivePARAMs()
    {
        // Same as asking for neither extra archive.
        return getAppletArchivePARAMs(false, false);
    }

    /** The archive PARAM of an applet tag; the flags add archives that this portal does not have. */
    public String getAppletArchivePARAMs(boolean withCharts, boolean withTables)
    {
        return "<PARAM NAME=\"archive\" VALUE=\"XeApplets.jar\" >";
    }
}
