/*
 * Takes the search rows posted by the wizard's events or systems step and stores them in the
 * session's MxActionOnEventSearchUI. It then answers with a page whose script moves the wizard to
 * its next step.
 */
package com.hp.mx.portal.actiononevents;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * LoadActionOnEventsCriteria.jsp, where the events and systems steps of the automatic event
 * handling wizard post their search rows (inframe events or systems): keeps them for the task and
 * moves the wizard (the page that holds the search page) on to its next step.
 */
public class ActionOnEventsCriteria extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        MxLoginBean loginBean = (MxLoginBean) request.getSession().getAttribute("loginBean");
        MxActionOnEventSearchUI aoEventSearchUI = (MxActionOnEventSearchUI) request.getSession().getAttribute("aoEventSearchUI");
        // Without a logged-in session holding the search UI there is nowhere to keep the rows, so
        // the request is sent to the logon page instead.
        if (loginBean == null || !loginBean.isLoggedIn() || aoEventSearchUI == null)
        {
            response.sendRedirect(MxLoginBean.LOGON_URL);
            return;
        }
        aoEventSearchUI.loadSearchCriteria(request);
        response.setContentType("text/html; charset=UTF-8");
        // parent.parent reaches the wizard page, two frames above this answer.
        response.getWriter().write("<html><body><script type=\"text/javascript\">parent.parent.goNextPage();</script></body></html>\n");
    }
}
