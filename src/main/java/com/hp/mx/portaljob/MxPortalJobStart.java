/*
 * Turns the session's selection into a job. It checks the login and the target page, resolves each
 * selected node key to a system name, registers the comma-joined names with MxPortalJobManager,
 * and redirects to the page with the job id appended.
 */
package com.hp.mx.portaljob;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.core.controllers.MxNodeController;
import com.hp.mx.core.nodemanager.MxNode;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Starts a job of the portal on the systems selected in the session, and sends the browser to
 * the page (page) that follows it, with the job's id (job).
 */
public class MxPortalJobStart extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        MxHtmlUtil.jspInit(request, response);
        MxLoginBean loginBean = (MxLoginBean) request.getSession().getAttribute("loginBean");
        String page = request.getParameter("page");
        // page must be a path on this server, starting with one slash; "//" and "/\" are refused
        // because browsers read them as a host name.
        if (loginBean == null || !loginBean.isLoggedIn() || page == null || !page.startsWith("/") || page.startsWith("//") || page.startsWith("/\\"))
        {
            response.sendRedirect(MxLoginBean.LOGON_URL);
            return;
        }
        StringBuffer names = new StringBuffer();
        Vector keys = loginBean.getSelectionBean().getNodeKeys();
        try
        {
            for (int i = 0; i < keys.size(); i++)
            {
                MxNode node = MxNodeController.getDefaultControllerNoEx().getNodeByKey(((Integer) keys.get(i)).intValue());
                // Keys without a node are skipped, so the list may name fewer systems than were
                // selected.
                if (node != null)
                    names.append(names.length() > 0 ? "," : "").append(node.getNameString());
            }
        }
        catch (MxException e)
        {
            // Lookup failures become an IOException to fit service's signature.
            throw new IOException(e.toString());
        }
        String jobId = MxPortalJobManager.createJob(loginBean.getUser(), names.toString());
        // Page "/a.jsp?x=1" with id "7" gives "/a.jsp?x=1&job=7"; "/a.jsp" gives "/a.jsp?job=7".
        response.sendRedirect(page + (page.indexOf('?') < 0 ? "?" : "&") + "job=" + URLEncoder.encode(jobId, "UTF-8"));
    }
}
