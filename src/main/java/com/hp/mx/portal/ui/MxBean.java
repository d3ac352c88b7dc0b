/*
 * Hands a portal page's request and response to MxHtmlUtil.jspInit, the shared first step of every
 * page.
 */
package com.hp.mx.portal.ui;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * What every portal page does first.
 */
public class MxBean
{
    public static void jspInit(HttpServletRequest request, HttpServletResponse response)
    {
        MxHtmlUtil.jspInit(request, response);
    }
}
