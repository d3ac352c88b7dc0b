/*
 * Serves two paths. DoSwitchBranch.jsp stores the requested branch type in the session's
 * customizeBean and answers with a script that makes the parent frame refresh. Every other path
 * loads the collection edColId as a Query and redirects to the page that edits it.
 * MxLoginBean.checkServletAccess runs before either path, and a null result ends the request.
 */
package com.hp.mx.portal.monitor;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.hp.mx.core.querymanager.Query;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * DoEditCollection.jsp, opened by the Edit button of the collections page for the collection
 * edColId: a saved search opens in its search page, a list of picked members in the members page
 * with its members picked. DoSwitchBranch.jsp shows the collections of systems (branchtype
 * sysbranch) or of events (evbranch) on the collections page.
 */
public class MxEditCollection extends HttpServlet
{
    /**
     * Indexed by the query's type, so a saved search of type 1, 2 or 3 opens the systems, events
     * or clusters search page; index 0 has no page.
     */
    private static final String[] SEARCH_PAGES = { "", "AdvancedSystemsSearch", "AdvancedEventsSearch", "AdvancedClustersSearch" };

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        // The customizeBean must already be in the session, since both paths use it.
        MxCustomizeBean customizeBean = (MxCustomizeBean) request.getSession().getAttribute("customizeBean");
        if (request.getServletPath().endsWith("DoSwitchBranch.jsp"))
        {
            customizeBean.setBranchType(request.getParameter("branchtype"));
            response.setContentType("text/html; charset=UTF-8");
            response.getWriter().write("<script type=\"text/javascript\">parent.refreshMyself(\"refreshall\");</script>\n");
            return;
        }
        String id = request.getParameter("edColId");
        Query query;
        try
        {
            // edColId must be a decimal number; a database failure is wrapped in ServletException.
            query = Query.load(Long.parseLong(id));
        }
        catch (SQLException e)
        {
            throw new ServletException(e);
        }
        // URL-encoded as UTF-8 because the name goes into the query string of both redirects.
        String name = URLEncoder.encode(query.getName(), "UTF-8");
        String params = "?edit=customize&inframe=customize&editFlag=" + request.getParameter("editFlag") + "&queryId=" + id
            + "&queryName=" + name;
        // A query with criteria, or one over all members, is a saved search; one with neither is a
        // list of picked members, whose members are first copied into customizeBean so the members
        // page shows them picked.
        if (query.getCriteria().size() > 0 || query.isAllMembers())
            response.sendRedirect("/mxportal/search/" + SEARCH_PAGES[query.getType()] + ".jsp" + params);
        else
        {
            customizeBean.setSelectedItemsOf(id);
            response.sendRedirect("SelectCollectionMembers.jsp" + params + "&colName=" + name);
        }
    }
}
