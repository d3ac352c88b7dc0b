/*
 * Handles one portal command and answers with a small page whose script runs in a hidden frame. A
 * logged-on session with an action list is required; without one the browser goes to the logon
 * page. Start commands resolve an action or take a URL directly, and that URL then either replaces
 * the workspace through MxPortalBean or opens in a snap-off window. Other commands change session
 * state: closing a workspace, storing the splitter width or setting the user's time zone.
 */
package com.hp.mx.portal.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.TimeZone;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxAction;
import com.hp.mx.portal.core.MxActionList;

/**
 * MxPortalCmd.jsp, where MxPortalApi.js posts the portal's commands (cmd): start an action or a
 * URL in the workspace, or in a snap-off window outside the portal; close the workspace (click);
 * the splitter's new place; the browser's time zone. The answer is a script run in a hidden frame.
 */
public class MxPortalCmd extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        MxHtmlUtil.jspInit(request, response);
        HttpSession session = request.getSession();
        MxLoginBean loginBean = (MxLoginBean) session.getAttribute("loginBean");
        MxActionList actionList = (MxActionList) session.getAttribute("actionList");
        // All three session parts are checked up front, so the branches below use them without
        // null checks.
        if (loginBean == null || !loginBean.isLoggedIn() || actionList == null)
        {
            response.sendRedirect(MxLoginBean.LOGON_URL);
            return;
        }
        MxPortalBean portalBean = loginBean.getPortalBean();
        String cmd = request.getParameter("cmd");
        String actionId = request.getParameter("actionId");
        String title = request.getParameter("title");
        String url = null;
        String script = "";

        if ("start".equals(cmd) || "startAction".equals(cmd))
        {
            if (actionList.size() == 0)
                actionList.populate(loginBean);
            MxAction action = actionList.getAction(actionId);
            if (action == null)
            {
                // An unknown id answers 404 with the id as its message, and no script page is
                // written.
                response.sendError(HttpServletResponse.SC_NOT_FOUND, actionId);
                return;
            }
            // For action starts the action's label replaces any title parameter; for startUrl the
            // title stays as sent.
            title = action.getLabel();
            url = action.getUrl(request.getParameter("params"));
        }
        else if ("startUrl".equals(cmd) || "startUrlEx".equals(cmd))
        {
            // For URL starts the actionId parameter carries the URL itself.
            url = actionId;
        }
        else if ("click".equals(cmd) && "close".equals(request.getParameter("winAction")))
        {
            portalBean.closeWorkspace(request.getParameter("winId"));
            script = "MxPortalRefreshRightSide();";
        }
        else if ("splitterMoved".equals(cmd))
        {
            // Parsing and printing again stores a plain integer, so "0250" is stored as "250"; a
            // non-number throws NumberFormatException and ends the request.
            portalBean.setLeftWidth(String.valueOf(Integer.parseInt(request.getParameter("size"))));
        }
        else if ("setTimeZone".equals(cmd))
        {
            // Here actionId carries the zone id; TimeZone.getTimeZone gives GMT for an id it does
            // not know.
            loginBean.setTimeZone(TimeZone.getTimeZone(actionId));
        }

        // insidePortal must be exactly "true"; any other value, or none, opens a snap-off window.
        if (url != null && "true".equals(request.getParameter("insidePortal")))
        {
            String subTitle = request.getParameter("subTitle");
            portalBean.startWorkspace(title, (subTitle == null) ? "" : subTitle, url);
            script = "MxPortalRefreshRightSide();";
        }
        else if (url != null)
        {
            String target = request.getParameter("targetFrame");
            // The URL reaches the window through szUrl, declared just before this script and
            // encoded in the browser by encodeURIComponent; the title is URL-encoded here as
            // UTF-8, and a missing targetFrame means _blank.
            script = "window.open(\"" + MxOptions.URL_BASE + "/home/MxSnapOff.jsp?url=\" + encodeURIComponent(szUrl) + \"&title="
                     + MxHtmlUtil.encodeJScriptSafeEntities(URLEncoder.encode(title, "UTF-8")) + "\", \""
                     + MxHtmlUtil.encodeJScriptSafeEntities((target == null) ? "_blank" : target) + "\");";
        }

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head>");
        MxHtmlUtil.dumpLinkToScript(MxOptions.URL_BASE + "/js/MxPortalApi.js", MxHtmlUtil.INCLUDE_TAGS, out);
        out.println("</head><body>\n<script language=\"JavaScript\" type=\"text/javascript\">");
        // szUrl is declared before every command's script, even for commands without a URL.
        out.println("var szUrl = \"" + MxHtmlUtil.encodeJScriptSafeEntities(url) + "\";");
        out.println(script);
        out.println("</script>\n</body></html>");
    }
}
