/*
 * Applies toolbox authorization changes and answers with a small script page. After the privilege
 * check it takes the auth, group, table and selection beans from the session and runs an add or a
 * delete. On success the script refreshes the manage menu. The script always ends by redirecting
 * to AuthToolboxStart.jsp, with its query built from the outcome.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * AuthToolboxServer.jsp: grants (command add, from AddAuth.jsp) or revokes (command delete, the
 * rows selected in the table of AuthToolboxStart.jsp) authorizations from the toolbox tab, then
 * sends the browser back to that tab, as the user, group and system tabs do.
 */
public class AuthToolboxServer extends HttpServlet
{
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // GET is handled exactly like POST.
        doPost(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        HttpSession session = request.getSession();
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE);
        // No login bean means access was refused; nothing is written to the response here.
        if (loginBean == null)
            return;
        MxAuthUI authUI;
        MxGroupUI groupUI;
        MxAuthTableModel tableModel;
        MxDefaultTableSelectionModel selectionModel;
        // The beans are fetched under the session's lock so two requests of one session do not
        // race while getting them.
        synchronized (session)
        {
            authUI = (MxAuthUI) MxHtmlUtil.getSessionBean(session, "authUI", MxAuthUI.class);
            groupUI = (MxGroupUI) MxHtmlUtil.getSessionBean(session, "groupUI", MxGroupUI.class);
            tableModel = (MxAuthTableModel) MxHtmlUtil.getSessionBean(session,
                "authToolboxTableModel", MxAuthTableModel.class);
            selectionModel = (MxDefaultTableSelectionModel) MxHtmlUtil.getSessionBean(session,
                "authToolboxSelectionModel", MxDefaultTableSelectionModel.class);
        }
        MxResourceBean rbsettings = new MxResourceBean();
        // The error text for a failed delete comes from the "MxSettings" resources in the user's
        // language.
        rbsettings.init(loginBean, "MxSettings");

        String command = MxUserUI.param(request, "command");
        String selectedToolbox = MxUserUI.param(request, "selectedToolbox");
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.write("<html><head><script src=\"/mxportal/js/MxPortalApi.js\" type=\"text/javascript\"></script></head><body>\n");
        out.write("<script type=\"text/javascript\">\n");
        // Stays 0 for delete and for any other command, so only a failed add takes the error
        // branch of the URL.
        int doAddRet = 0;
        if (command.equals("add"))
        {
            // A nonzero return is an error code; it is passed on in the redirect instead of
            // refreshing the menu.
            doAddRet = authUI.DoAddAuth(loginBean, request, groupUI);
            if (doAddRet == 0)
                out.write("MxPortalManageMenuRefresh();\n");
        }
        else if (command.equals("delete"))
        {
            // The delete works on the selection and table models of the toolbox tab; any nonzero
            // result shows one generic alert.
            if (authUI.DoDeleteAuths(loginBean, selectionModel, tableModel) != 0)
                out.write("alert(\"" + MxHtmlUtil.encodeJScriptSafeEntities(rbsettings.getString("auth.deleteerr")) + "\");\n");
            else
                out.write("MxPortalManageMenuRefresh();\n");
        }
        // Default target: the plain toolbox tab.
        String url = "AuthToolboxStart.jsp?selectedToolbox=" + selectedToolbox;
        // A failed add reopens the add form with the error code, for example errorCode=2.
        // Otherwise apply=true reopens it with selectedAuthSrc taken from copy_auth_src, so
        // several additions can be made in a row.
        if (doAddRet != 0)
            url = "AuthToolboxStart.jsp?addMode=true&error=true&errorCode=" + doAddRet
                + "&apply=true&controlPage=AuthToolboxServer.jsp&selectedToolbox=" + selectedToolbox
                + "&selectedAuthSrc=" + MxUserUI.param(request, "selectedAuthSrc");
        else if ("true".equals(request.getParameter("apply")))
            url = "AuthToolboxStart.jsp?addMode=true&apply=true&controlPage=AuthToolboxServer.jsp&selectedToolbox="
                + selectedToolbox + "&selectedAuthSrc=" + MxUserUI.param(request, "copy_auth_src");
        // After an add this frame's own page is replaced; a delete came from the hidden frame of the tab.
        out.write((command.equals("add") ? "" : "parent.") + "document.location.href = \""
            + MxHtmlUtil.encodeJScriptSafeEntities(url) + "\";\n");
        out.write("</script>\n</body></html>\n");
    }
}
