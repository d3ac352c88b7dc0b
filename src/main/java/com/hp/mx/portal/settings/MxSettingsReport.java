/*
 * Serves two printable report pages from one servlet, choosing by the request path; the toolbox
 * report needs the toolbox modification privilege, the other the tool authorization privilege. It
 * loads the chosen table model, hands it to a sorting table controller and view, sorts by the
 * first column ascending, and writes a full HTML page with title, as-of time and either the table
 * or a no-rows message.
 */
package com.hp.mx.portal.settings;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.table.TableModel;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The printable reports that the settings pages open in a window of their own:
 * ReportUserAuth.jsp (the authorizations of the user or user group selectedUser, from
 * AuthUserStart.jsp) and ReportToolbox.jsp (the toolboxes and their tools, from ToolboxStart.jsp).
 */
public class MxSettingsReport extends HttpServlet
{
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        MxHtmlUtil.jspInit(request, response);
        boolean toolboxes = request.getServletPath().endsWith("/ReportToolbox.jsp");
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, toolboxes
            ? MxSubjectPrivilege.TOOLBOX_MODIFICATION_PRIVILEGE : MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE);
        // No login bean means access was refused, and nothing more is written here.
        if (loginBean == null)
            return;
        MxResourceBean rb = new MxResourceBean();
        rb.init(loginBean, "MxSettings");
        String title;
        String empty;
        TableModel model;
        try
        {
            if (toolboxes)
            {
                MxToolboxTableModel toolboxModel = new MxToolboxTableModel();
                toolboxModel.setShowTools(true);
                toolboxModel.loadAllToolboxes(loginBean, rb);
                model = toolboxModel;
                title = rb.getString("toolbox.reporttitle");
                empty = rb.getString("toolbox.report.none");
            }
            else
            {
                String user = MxUserUI.param(request, "selectedUser");
                MxAuthTableModel authModel = new MxAuthTableModel();
                authModel.setAddUrlHref(false);
                authModel.loadUserAuths(user, loginBean, rb);
                model = authModel;
                // The user name is HTML-encoded since the title is written twice into the page;
                // the resource strings are written as they are.
                title = rb.getString("authuser.reporttitle") + " &quot;" + MxHtmlUtil.encodeHtmlEntities(user) + "&quot;";
                empty = rb.getString("auth.no.auths.match");
            }
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        MxTableController controller = new MxTableController();
        MxTableView2 view = new MxTableView2();
        view.setId("ID_SETTINGS_REPORT_TABLE");
        controller.setTableModelWithSorting(model);
        controller.setTableView(view);
        // Sorting happens after the model and view are attached, on the first column, ascending.
        controller.getSortingModelOrNull().sortTable(0, true);

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.write("<html>\n<head>\n<title>" + title + "</title>\n");
        out.write("<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n");
        out.write("<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n</head>\n<body>\n");
        out.write("<table border=\"0\" cellpadding=0>\n<tr><td><font class=\"subwindow-header\">" + title + "</font></td></tr>\n");
        out.write("<tr><td align=\"left\"><br><font class='section-header'>" + rb.getString("auth.report.asof") + "</font> "
            + new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone()).getCurrentDateTimeFormatString(0)
            + "</td></tr>\n</table>\n<br>\n");
        // With no rows the table is skipped and the resource text for an empty report is shown
        // instead.
        if (model.getRowCount() > 0)
            view.dumpTableVisiblePart(out);
        else
            out.write("<div id=\"reportTable\" align=\"center\"><br><br><br><b>" + empty + "</b><br></div>\n");
        out.write("</body>\n</html>\n");
    }
}
