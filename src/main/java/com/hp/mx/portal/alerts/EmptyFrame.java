/*
 * Answers every request with an empty UTF-8 HTML page, adding a script that shows the
 * errorAlertMsg parameter in an alert box when the request has one.
 */
package com.hp.mx.portal.alerts;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * EmptyFrame.jsp, the empty page of the event pages' frames; it shows the message errorAlertMsg
 * when one is given.
 */
public class EmptyFrame extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        MxHtmlUtil.jspInit(request, response);
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        String msg = request.getParameter("errorAlertMsg");
        if (msg != null)
            out.println("<script type=\"text/javascript\">alert(\"" + MxHtmlUtil.encodeJScriptSafeEntities(msg) + "\");</script>");
        out.println("</body></html>");
    }
}
