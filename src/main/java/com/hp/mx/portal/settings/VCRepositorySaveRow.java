/*
 * Servlet that answers a row pick on the repository setup page. It requires the tool modification
 * privilege, then uses the VCRepositorySetup held in the session under "vcRepositoryBean". It
 * selects the posted row, saves that row's system as the repository, and writes a script that
 * passes the resulting status to the parent page's saveComplete.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.core.controllers.VCRepositoryController;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * VCRepositorySaveRow.jsp: makes the system of a row of the repository setup page the server's
 * software repository, and tells the page (saveComplete) how it went.
 */
public class VCRepositorySaveRow extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE);
        // When the access check gives no login bean, nothing is written and nothing is saved.
        if (loginBean == null)
            return;
        VCRepositorySetup setup = (VCRepositorySetup) request.getSession().getAttribute("vcRepositoryBean");
        // If the session holds no setup bean, the page still gets a reply, with
        // REPOSITORY_SAVE_FAILED.
        int status = VCRepositoryController.REPOSITORY_SAVE_FAILED;
        if (setup != null)
        {
            // iRow must be an integer, because parseInt throws otherwise; the selection stays in
            // the session bean after this request.
            setup.selectRepositoryDeviceRow(Integer.parseInt(request.getParameter("iRow")));
            status = VCRepositoryController.saveRepository(setup.getSelectedRowDeviceKey(), setup.getSelectedRowName());
        }
        response.setContentType("text/html");
        response.getWriter().println("<html><body><script>parent.saveComplete(" + status + ");</script></body></html>");
    }
}
