/*
 * JSP body tag that renders a row of tabs from XML in its body. In head mode it skips the body and
 * writes fixed CSS. Otherwise it buffers the body, then at the end tag parses it with JDOM and
 * writes one table cell per selector: the selected id as a plain label, the others as links. The
 * style attribute picks a class family by suffix.
 */
package com.hp.mx.taglibs;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * The MxTabs tag: its body lists the tabs, as
 * &lt;selectors&gt;&lt;selector id=".."&gt;&lt;label&gt;HTML&lt;/label&gt;&lt;url&gt;..&lt;/url&gt;&lt;/selector&gt;..&lt;/selectors&gt;;
 * it writes them as a row of tabs, the one of the selection id shown selected and the others as
 * links to their URLs. With dumpHeadContent set, it writes the tabs' style into the page's HEAD.
 */
public class MxTabsTag extends BodyTagSupport
{
    private String selection;
    private String style = "";
    private boolean dumpHeadContent;

    public void setSelection(String selection)
    {
        this.selection = selection;
    }

    /** A name added to the tabs' style classes. */
    public void setStyle(String style)
    {
        this.style = style;
    }

    public void setDumpHeadContent(boolean dumpHeadContent)
    {
        this.dumpHeadContent = dumpHeadContent;
    }

    public int doStartTag() throws JspException
    {
        // Head mode skips the body, so no XML is parsed; otherwise EVAL_BODY_BUFFERED collects the
        // body into bodyContent for doEndTag.
        return dumpHeadContent ? SKIP_BODY : EVAL_BODY_BUFFERED;
    }

    public int doEndTag() throws JspException
    {
        try
        {
            Writer out = pageContext.getOut();
            // The style sheet covers only the unsuffixed classes and the "-tt" ones; other style
            // names produce classes with no rules here.
            if (dumpHeadContent)
                out.write("<style type=\"text/css\">\n"
                    + ".mxtabs, .mxtabs-tt { padding: 3px 10px; background-color: #dde6f0; }\n"
                    + ".mxtabs-selected, .mxtabs-selected-tt { padding: 3px 10px; background-color: white; font-weight: bold; }\n"
                    + "</style>\n");
            else if (bodyContent != null)
                dumpTabs(bodyContent.getString(), out);
        }
        catch (Exception e)
        {
            throw new JspException(e);
        }
        return EVAL_PAGE;
    }

    private void dumpTabs(String xml, Writer out) throws Exception
    {
        // Style "tt" gives the classes mxtabs-tt and mxtabs-selected-tt, while null or empty gives
        // mxtabs and mxtabs-selected.
        String suffix = (style == null || style.length() == 0) ? "" : "-" + style;
        // A body that is not well-formed XML throws, and doEndTag turns that into a JspException.
        Element selectors = new SAXBuilder().build(new StringReader(xml.trim())).getRootElement();
        out.write("<table border=\"0\" cellpadding=\"0\" cellspacing=\"2\"><tr>\n");
        for (Iterator it = selectors.getChildren("selector").iterator(); it.hasNext();)
        {
            Element selector = (Element) it.next();
            // The label is written without encoding, so it may carry HTML as the tag's format
            // allows; ids and URLs are encoded.
            String label = selector.getChildTextTrim("label");
            String id = selector.getAttributeValue("id");
            // Every selector needs an id attribute, compared exactly with selection; with no
            // selection set, every tab is a link.
            if (id.equals(selection))
                out.write("<td class=\"mxtabs-selected" + suffix + "\" id=\"TAB_" + MxHtmlUtil.encodeHtmlEntities(id) + "\">"
                    + label + "</td>\n");
            else
                out.write("<td class=\"mxtabs" + suffix + "\" id=\"TAB_" + MxHtmlUtil.encodeHtmlEntities(id) + "\"><a href=\""
                    + MxHtmlUtil.encodeHtmlEntities(selector.getChildTextTrim("url")) + "\">" + label + "</a></td>\n");
        }
        out.write("</tr></table>\n");
    }

    public void release()
    {
        // Restores the defaults so a reused tag instance starts clean.
        selection = null;
        style = "";
        dumpHeadContent = false;
        super.release();
    }
}
