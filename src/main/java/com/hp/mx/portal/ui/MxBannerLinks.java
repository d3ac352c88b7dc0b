/*
 * Turns a status overview count into a stored view, then redirects the browser to the page that
 * lists it.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * MxBannerLinks.jsp, what a count of the status overview links to: the systems of one status
 * (listType 1) or the uncleared events of one severity (listType 2) of a collection (query),
 * shown as a list of their own.
 */
public class MxBannerLinks extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        // A null logon means checkServletAccess has already redirected, so nothing more is
        // written.
        if (loginBean == null)
            return;
        // Parsed outside the try, so a missing or non-numeric listType fails with
        // NumberFormatException, not ServletException.
        int listType = Integer.parseInt(request.getParameter("listType"));
        long viewId;
        try
        {
            viewId = loginBean.getQueryClient().createHotLinkQuery(Integer.parseInt(request.getParameter("severity")), listType,
                Long.parseLong(request.getParameter("query")));
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        // listType 1 opens the device views page; any other value opens the event views page.
        response.sendRedirect("/ui/jsp/XeHdr.jsp?" + (listType == 1 ? "PageName=viewContentsDevices&ViewType=DeviceViews"
            : "PageName=viewContentsEvents&ViewType=EventViews") + "&viewid=" + viewId);
    }
}
