/*
 * JSP tag that, when dumpHeadContent is true, writes the MxPortalApi.js script include at its end
 * tag and otherwise writes nothing.
 */
package com.hp.mx.taglibs;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxOptions;

/**
 * The MxLink tag: with dumpHeadContent set, writes into the page's HEAD the portal script that
 * its links call.
 */
public class MxLinkTag extends TagSupport
{
    private boolean dumpHeadContent;

    public void setDumpHeadContent(boolean dumpHeadContent)
    {
        this.dumpHeadContent = dumpHeadContent;
    }

    public int doEndTag() throws JspException
    {
        try
        {
            if (dumpHeadContent)
                MxHtmlUtil.dumpLinkToScript(MxOptions.URL_BASE + "/js/MxPortalApi.js", MxHtmlUtil.INCLUDE_TAGS, pageContext.getOut());
        }
        catch (IOException e)
        {
            // The IOException is wrapped because doEndTag may only throw JspException.
            throw new JspException(e);
        }
        return EVAL_PAGE;
    }

    public void release()
    {
        // Containers may reuse tag instances, so the flag is reset to keep a later use from
        // inheriting true.
        dumpHeadContent = false;
        super.release();
    }
}
