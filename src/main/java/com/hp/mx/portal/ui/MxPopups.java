/*
 * Writes the HTML the portal page adds for popups and commands: dumpPopups writes nothing, and
 * dumpIFrame writes the hidden iframe that command answers load into.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;
import java.io.Writer;

import com.hp.mx.portal.core.MxActionMgr;

/**
 * The portal window's popups and the hidden frame its commands are posted into.
 */
public class MxPopups
{
    /** Script run when the portal has loaded: this portal opens no popups of its own. */
    public void dumpPopups(MxLoginBean loginBean, MxActionMgr actionMgr, Writer out) throws IOException
    {
    }

    /** The hidden frame that receives the answers of MxPortalCmd.jsp (see MxIframes.js). */
    public void dumpIFrame(Writer out) throws IOException
    {
        // Form targets find frames by name, so name and id match; display:none keeps the frame out
        // of the layout.
        out.write("<iframe id='MX_IFRAME_SUBMIT' name='MX_IFRAME_SUBMIT' style='display:none' src=\"MxBlank.html\"></iframe>\n");
    }
}
