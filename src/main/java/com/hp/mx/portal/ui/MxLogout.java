/*
 * Ends a user's portal session: with a session, its logged-on bean is logged out and the session
 * invalidated, and the browser is always redirected to the logon page.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * MxLogout.jsp, where the portal and the logon error page send the user to log off: ends the
 * session and goes back to the logon page.
 */
public class MxLogout extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // Passing false means a visitor without a session is not given a new one only to have it
        // thrown away.
        HttpSession session = request.getSession(false);
        if (session != null)
        {
            MxLoginBean loginBean = (MxLoginBean) session.getAttribute("loginBean");
            if (loginBean != null)
                loginBean.logout();
            session.invalidate();
        }
        response.sendRedirect(MxLoginBean.LOGON_URL);
    }
}
