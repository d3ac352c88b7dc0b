/*
 * Answers every request with the same empty page. What matters is that the request reaches the
 * server, because a request in an existing session renews the container's idle timer.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * SessionReset.jsp, which the banner reloads every 30 seconds: keeps the session alive, and its
 * page, new each time, tells the portal that the server still answers.
 */
public class SessionReset extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // Passing false only touches an existing session and never creates one.
        request.getSession(false);
        MxHtmlUtil.jspInit(request, response);
        response.setContentType("text/html");
        response.getWriter().println("<html><body></body></html>");
    }
}
