/*
 * Answers a request for one category's tools with a tiny HTML page whose script passes the tool
 * list to resetToolsList in the parent frame. Only a logged-in user holding the toolbox
 * modification privilege gets an answer; everyone else gets 403. The list text comes from MxToolUI
 * and is escaped for a JavaScript string literal.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * GetToolsForCategory.jsp: the toolbox pages load it in a hidden frame to fill their list of
 * available tools with the tools of a category (parent.resetToolsList).
 */
public class GetToolsForCategory extends HttpServlet
{
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        MxLoginBean loginBean = (MxLoginBean) request.getSession().getAttribute("loginBean");
        // The conditions are checked left to right, so getMxUser is only reached for a bean that
        // is present and logged in.
        if (loginBean == null || !loginBean.isLoggedIn()
            || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOLBOX_MODIFICATION_PRIVILEGE))
        {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        String tools;
        try
        {
            // A missing category parameter is passed on as null. Any failure becomes a
            // ServletException.
            tools = new MxToolUI().getToolsForCategory(request.getParameter("category"));
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        // The text sits inside a double-quoted JavaScript string, so it is escaped; an unescaped
        // quote would end the string early.
        out.write("<html><body><script type=\"text/javascript\">parent.resetToolsList(\""
            + MxHtmlUtil.encodeJScriptSafeEntities(tools) + "\");</script></body></html>\n");
    }
}
