/*
 * Servlet that answers a click on a system by preparing the system page and opening it in the
 * portal workspace. It checks the login, turns the posted id into an integer key, and asks the
 * session's MxDrillDown for that system's URL. When there is a URL, it stores a fresh device
 * resource bundle in the session and starts the workspace with it. On every path after a passed
 * login, it answers with a tiny HTML page that loads MxPortalApi.js and runs either nothing or a
 * refresh of the right side.
 */
package com.hp.mx.portal.device;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxDrillDown;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

/**
 * MxDrillDown.jsp, which the system tree and the systems list load in a hidden frame on a click
 * on a system (deviceGUID or deviceId, drillDownType): the system's page opens in the workspace.
 */
public class MxSystemDrillDown extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        MxHtmlUtil.jspInit(request, response);
        HttpSession session = request.getSession();
        // A null bean means access was refused, and the request ends here with nothing written by
        // this method.
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, null);
        if (loginBean == null)
            return;
        // One MxDrillDown lives per session: it is created on the first click and reused by later
        // ones.
        MxDrillDown drillDown = (MxDrillDown) session.getAttribute("drillDown");
        if (drillDown == null)
        {
            drillDown = new MxDrillDown();
            session.setAttribute("drillDown", drillDown);
        }
        // When both parameters are posted, deviceGUID wins over deviceId.
        String id = request.getParameter("deviceGUID");
        if (id == null)
            id = request.getParameter("deviceId");
        String script = "";
        if (id != null)
        {
            try
            {
                // A non-numeric id such as "abc" is caught below and leaves the script empty, so
                // the answered page does nothing.
                int key = Integer.parseInt(id.trim());
                String url = drillDown.getDrillDownURL(loginBean, key, request.getParameter("drillDownType"));
                // A null URL, for a key or drill-down type with no page, also leaves the script
                // empty.
                if (url != null)
                {
                    // the system pages and their error page read this session's bundle
                    MxResourceBean bundle = new MxResourceBean();
                    bundle.init(loginBean, "MxDeviceBundle");
                    session.setAttribute("deviceBundle", bundle);
                    String[] system = MxDeviceBean.readSystem(key);
                    // The workspace title is the bundle's SYSTEM_PAGE text, paired with the first
                    // field readSystem gives for the key, or an empty string when it finds no
                    // system.
                    loginBean.getPortalBean().startWorkspace(bundle.getString("SYSTEM_PAGE"), (system == null) ? "" : system[0], url);
                    script = "MxPortalRefreshRightSide();";
                }
            }
            catch (NumberFormatException e)
            {
            }
            catch (SQLException e)
            {
                // Database failures reach the container as a ServletException instead of an empty
                // page.
                throw new ServletException(e);
            }
        }
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head>");
        MxHtmlUtil.dumpLinkToScript(MxOptions.URL_BASE + "/js/MxPortalApi.js", MxHtmlUtil.INCLUDE_TAGS, out);
        out.println("</head><body>\n<script language=\"JavaScript\" type=\"text/javascript\">");
        // Either empty or the refresh call, which MxPortalApi.js is loaded above to provide.
        out.println(script);
        out.println("</script>\n</body></html>");
    }
}
