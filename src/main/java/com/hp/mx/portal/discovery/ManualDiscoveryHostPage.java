/*
 * Renders the page that lists the hosts files of manual discovery beside four action buttons, with
 * a frame below into which those buttons load the details page. The list bean, selection model,
 * table view and table controller live in the session under fixed keys, so later requests and the
 * details frame all reach the same objects. Each request checks the privilege, lets the controller
 * answer table actions, wires the table on a session's first visit, reloads the file list and then
 * writes the page.
 */
package com.hp.mx.portal.discovery;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxPortalRender;

/**
 * manualDiscoveryHost.jsp: the list of hosts files, with the buttons that open one in the
 * details frame (manualDiscoveryHostDetails.jsp) to create or edit it, delete the selected ones or
 * add the systems of the selected one. It shares the session's beans with the details frame.
 */
public class ManualDiscoveryHostPage extends HttpServlet
{
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        HttpSession session = request.getSession();
        // A null login bean means the user lacks the node modification privilege, and nothing more
        // is written by this method.
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE);
        if (loginBean == null)
            return;
        // The same session keys reach the same objects from every request and from the details
        // frame.
        ManualDiscoveryHostsBean bean = (ManualDiscoveryHostsBean) MxHtmlUtil.getSessionBean(session,
            "mdHostsBean", ManualDiscoveryHostsBean.class);
        MxDefaultTableSelectionModel selection = (MxDefaultTableSelectionModel) MxHtmlUtil.getSessionBean(session,
            "mdHostsSelectionModel", MxDefaultTableSelectionModel.class);
        MxTableView2 view = (MxTableView2) MxHtmlUtil.getSessionBean(session, "mdHostsTableView", MxTableView2.class);
        MxTableController controller = (MxTableController) MxHtmlUtil.getSessionBean(session,
            "mdHostsTableController", MxTableController.class);
        // Runs on every request so the bean always works with the current login and this selection
        // model.
        bean.initialize(loginBean, selection);
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        // True when the controller has answered the request itself, as for an action on the table;
        // the page is then not written.
        if (controller.checkUrlForControllerMessages(request, out))
            return;
        // The controller is wired to the model, selection and view once per session, and later
        // requests reuse it. The view sends its table actions back to this page's own URI.
        if (controller.isFirstTime())
        {
            view.setId("ID_MDHOSTS_TABLE");
            view.setUrlHandler(request.getRequestURI());
            controller.setTableModelWithSorting(bean.getTableModel());
            controller.setSelectionModel(selection);
            controller.setTableView(view);
        }
        // Reloaded on every render so files created or deleted through the details frame show up
        // in the list.
        bean.setFileList();
        MxButtons buttons = new MxButtons();
        // Button i is named btni and calls show with actions[i]; e.g. the third button, btn2, runs
        // show('delTemplate').
        String[] actions = { "newTemplate", "editTemplate", "delTemplate", "addSystems" };
        for (int i = 0; i < actions.length; i++)
            buttons.addMxTag(new MxDefaultTag("btn" + i, bean.getResourceString("mdHosts.button." + actions[i]), "show('" + actions[i] + "')"));
        buttons.setVerticalAligned(true);
        String title = bean.getResourceString("mdHosts.pageTitle");
        out.println("<html><head><title>" + title + "</title>");
        // show asks for confirmation only before delTemplate, then loads the details page into the
        // frame with the action as a parameter set to true, e.g.
        // manualDiscoveryHostDetails.jsp?addSystems=true.
        out.println("<script language=\"JavaScript\" type=\"text/javascript\">\nfunction show(action)\n{\n"
            + "    if (action != \"delTemplate\" || confirm(\"" + MxHtmlUtil.encodeJScriptEntities(bean.getResourceString("mdHosts.msg.confirm.delete")) + "\"))\n"
            + "        document.getElementById(\"hostsFileDetails\").src = \"manualDiscoveryHostDetails.jsp?\" + action + \"=true\";\n}\n</script>");
        MxHtmlUtil.dumpHeadBegin(out);
        MxPortalRender.dumpHeadContent(out);
        MxButton.dumpHeadContent(out);
        view.dumpHeadContent(out);
        MxHtmlUtil.dumpHeadEnd(out);
        out.println("</head><body><div class='subwindow-header'>" + title + "</div>");
        out.println("<p>" + bean.getResourceString("mdHosts.description") + "</p>");
        // Any value of addSucceeded, even an empty one, shows the success message.
        if (request.getParameter("addSucceeded") != null)
            out.println("<p>" + bean.getResourceString("mdHosts.msg.addSucceeded") + "</p>");
        // Errors are cleared once written, so each appears on one render only.
        bean.displayErrorMessages(out);
        bean.clearAllErrorMessages();
        out.println("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"2\"><tr valign=\"top\"><td>");
        view.dumpWholeTable(out);
        out.println("</td><td><div style=\"margin-top:15px;width:130px\">");
        buttons.dumpButtons(out);
        out.println("</div></td></tr></table>");
        // The frame starts blank and stays so until a button loads the details page into it.
        out.println("<iframe id=\"hostsFileDetails\" style=\"width:100%; height:650\" frameborder=\"0\" src=\"/mxportal/home/MxBlank.html\"></iframe>");
        MxHtmlUtil.dumpBodyEnd(out);
        out.println("</body></html>");
    }
}
