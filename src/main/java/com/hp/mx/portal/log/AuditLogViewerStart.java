/*
 * Writes the audit log viewer page for users who hold the audit-log view privilege. The page has a
 * form that asks for either the latest N entries or a range of entry numbers, which it submits to
 * AuditLogViewerServer.jsp. Below the form is a table of the entries that the session's
 * MxAuditLogBean currently selects. The bean lives in the session under "auditLogBean", so the
 * count or range it holds carries over between requests, and it starts with its defaults on the
 * first visit. Texts come from the "AuditLog" resources for the signed-in user.
 */
package com.hp.mx.portal.log;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.utilities.MxStringFormatter;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The audit log viewer (AuditLogViewerStart.jsp): the choice of entries, sent to
 * AuditLogViewerServer.jsp, and the entries chosen.
 */
public class AuditLogViewerStart extends HttpServlet
{
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        HttpSession session = request.getSession();
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, MxSubjectPrivilege.AUDIT_LOG_VIEW_PRIVILEGE);
        // checkServletAccess returns null when access is refused, and the method then writes
        // nothing further.
        if (loginBean == null)
            return;
        MxAuditLogBean auditLogBean = (MxAuditLogBean) session.getAttribute("auditLogBean");
        if (auditLogBean == null)
        {
            auditLogBean = new MxAuditLogBean();
            session.setAttribute("auditLogBean", auditLogBean);
        }
        MxResourceBean rb = new MxResourceBean();
        rb.init(loginBean, "AuditLog");
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>" + rb.getString("TITLE") + "</title>");
        out.println("<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>");
        MxHtmlUtil.dumpHeadBegin(out);
        out.println("</head><body>");
        out.println("<font class='mx-subheader-nosep'>" + rb.getString("TITLE") + "</font><br>");
        String inputError = request.getParameter("inputError");
        // The parameter's value is appended to "ERROR_" to pick the message key, and the message
        // is HTML-escaped before output.
        if (inputError != null)
            out.println("<p class='error'>" + MxStringFormatter.htmlSafe(rb.getString("ERROR_" + inputError)) + "</p>");
        out.println("<form method='get' action='AuditLogViewerServer.jsp'>");
        // The count field is prefilled with the bean's current count, which is 20 until something
        // changes it.
        out.println("<input type='radio' name='choice' value='latest' checked> " + rb.getString("LATEST")
                    + " <input type='text' name='linecount' size='5' value='" + auditLogBean.getLastEntries() + "'><br>");
        out.println("<input type='radio' name='choice' value='betweenlines'> " + rb.getString("BETWEEN")
                    + " <input type='text' name='lowerline' size='5'> " + rb.getString("AND")
                    + " <input type='text' name='upperline' size='5'><br>");
        out.println("<input type='submit' value='" + rb.getString("BUTTON_VIEW") + "'></form>");
        try
        {
            // getEntries runs before any table markup is written, so if it throws, only the error
            // paragraph appears and no partial table.
            Vector entries = auditLogBean.getEntries();
            out.println("<table class='mxTable'><tr><th>#</th><th>" + rb.getString("COL_TIME") + "</th><th>"
                        + rb.getString("COL_USER") + "</th><th>" + rb.getString("COL_MESSAGE") + "</th></tr>");
            for (int i = 0; i < entries.size(); i++)
            {
                String[] entry = (String[]) entries.get(i);
                out.print("<tr>");
                // Each entry is {number, time, user, message}; a null cell prints as empty, and
                // every cell is HTML-escaped.
                for (int j = 0; j < entry.length; j++)
                    out.print("<td>" + MxStringFormatter.htmlSafe(entry[j] == null ? "" : entry[j]) + "</td>");
                out.println("</tr>");
            }
            out.println("</table>");
        }
        catch (Exception e)
        {
            // Any failure while reading the log, such as an SQLException, is shown inside the page
            // instead of failing the request.
            out.println("<p class='error'>" + MxStringFormatter.htmlSafe(e.toString()) + "</p>");
        }
        out.println("</body></html>");
    }
}
