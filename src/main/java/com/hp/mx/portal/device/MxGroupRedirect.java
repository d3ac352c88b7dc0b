/*
 * Serves one group of the system page inside a hidden frame. It finds the group by its index in
 * the session's xmlParsingBean and includes that group's page between wrapper tags. It then writes
 * a script that copies the wrapped HTML into the matching block of the parent page and asks the
 * parent to adjust.
 */
package com.hp.mx.portal.device;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;

import com.hp.mx.html.core.MxHtmlUtil;

/**
 * MxRedirect.jsp?groupId=N, loaded in a hidden frame of the system page when a group opens: runs
 * the group's page and moves what it wrote into the group's place on the system page.
 */
public class MxGroupRedirect extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        MxHtmlUtil.jspInit(request, response);
        MxXmlParsingBean xmlParsingBean = (MxXmlParsingBean) request.getSession().getAttribute("xmlParsingBean");
        int groupId = Integer.parseInt(request.getParameter("groupId"));
        // No bean in the session, or an index outside finalGroupList, ends in 404 before anything
        // is written.
        if (xmlParsingBean == null || groupId < 0 || groupId >= xmlParsingBean.finalGroupList.size())
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        Element group = (Element) xmlParsingBean.finalGroupList.get(groupId);
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body>\n<div id=\"GROUP_CONTENT\">");
        // Flushed before the include so that the opening wrapper precedes the included page's
        // output, which must end up inside GROUP_CONTENT to be copied.
        out.flush();
        request.getRequestDispatcher("/mxportal/DevicePage/" + group.getAttributeValue("url")).include(request, response);
        // groupId 2 targets GROUP2_CONTENT, the block dumpGroups wrote for its third group.
        String target = "GROUP" + groupId + "_CONTENT";
        out.println("</div>\n<script language=\"JavaScript\" type=\"text/javascript\">");
        out.println("var oTarget = parent.document.getElementById(\"" + target + "\");");
        // Nothing is copied when the parent has no such block.
        out.println("if (oTarget != null)\n{\n    oTarget.innerHTML = document.getElementById(\"GROUP_CONTENT\").innerHTML;");
        out.println("    parent.reconcileNewContent(\"" + target + "\");\n    parent.reconcilePageSize();\n}");
        out.println("</script>\n</body></html>");
    }
}
