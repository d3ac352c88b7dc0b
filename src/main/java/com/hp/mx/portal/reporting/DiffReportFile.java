/*
 * Returns the plain-text difference report of the logged-in user's own session. The request path
 * has to name that session's id exactly. Any other path, a missing login, or a missing report gets
 * 404.
 */
package com.hp.mx.portal.reporting;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The text of a session's difference report, at /mxportal/reports/(session id)/report.txt.
 */
public class DiffReportFile extends HttpServlet
{
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        MxLoginBean loginBean = (MxLoginBean) request.getSession().getAttribute("loginBean");
        String path = request.getPathInfo();
        // Example: session id -1234 gives the only accepted path "/1234/report.txt"; Math.abs
        // drops the sign both here and in the lookup below.
        if (loginBean == null || !loginBean.isLoggedIn() || loginBean.getXeUserSession() == null || path == null
            || !path.equals("/" + Math.abs(loginBean.getXeUserSession().getSessionId()) + "/report.txt"))
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String text = loginBean.getInventoryClient().getDiffReport(Math.abs(loginBean.getXeUserSession().getSessionId()));
        if (text == null)
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.setContentType("text/plain; charset=UTF-8");
        response.getWriter().write(text);
    }
}
