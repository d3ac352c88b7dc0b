/*
 * A servlet serving three pages of the automatic discovery frames, told apart by the end of the
 * servlet path. Each request first checks the node modification privilege. It then reuses or
 * creates the session's AutoDiscoveryList under "autoDiscoveryListBean", initializes its bundle
 * and reloads the tasks. After that it either draws the task form or applies the posted mode and
 * redirects to the refresh page. The form posts back to itself. A successful save replaces the
 * parent frame with the list page; any other result draws the form again with the bean's values
 * and error messages.
 */
package com.hp.mx.portal.discovery;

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
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * The pages the automatic discovery list loads in its frames: AutoDiscovery.jsp, the form of a
 * new task or of the selected one; AutoDiscoveryListUpdater.jsp, which applies the list's buttons
 * to the selected task; AutoDiscoveryListSelectTask.jsp, which updates the buttons after a
 * selection.
 */
public class AutoDiscoveryPage extends HttpServlet
{
    private static final String DIR = "/mxportal/settings/";

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        HttpSession session = request.getSession();
        MxLoginBean loginBean = MxLoginBean.checkServletAccess(request, response, MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE);
        // A null login bean means access was refused; the request ends here without writing
        // anything from this servlet.
        if (loginBean == null)
            return;
        AutoDiscoveryList list = (AutoDiscoveryList) session.getAttribute("autoDiscoveryListBean");
        if (list == null)
        {
            list = new AutoDiscoveryList();
            session.setAttribute("autoDiscoveryListBean", list);
        }
        // Runs on every request, so the session's selection index is applied to freshly read rows
        // before any button acts on it.
        list.initialize(loginBean);
        list.initializeAllTasks();
        String path = request.getServletPath();
        if (path.endsWith("AutoDiscovery.jsp"))
        {
            taskForm(request, response, loginBean, list);
            return;
        }
        // A missing mode or "refresh" only reloads. Any other mode goes to apply, which also
        // reports a vanished selection.
        if (path.endsWith("AutoDiscoveryListUpdater.jsp") && request.getParameter("mode") != null
            && !request.getParameter("mode").equals("refresh"))
            list.apply(request.getParameter("mode"));
        // Every path other than the form, including AutoDiscoveryListSelectTask.jsp, ends on the
        // refresh page.
        response.sendRedirect(DIR + "AutoDiscoveryListRefresh.jsp");
    }

    private void taskForm(HttpServletRequest request, HttpServletResponse response, MxLoginBean loginBean,
        AutoDiscoveryList list) throws IOException
    {
        // Only mode=edit loads an existing task; any other value, or none, starts a new one.
        boolean edit = "edit".equals(request.getParameter("mode"));
        AutoDiscoveryBean bean = new AutoDiscoveryBean();
        // Editing with nothing selected redirects before any output is written, so the redirect
        // can still be sent.
        if (edit && list.getSelectedTaskId() == -1)
        {
            response.sendRedirect(DIR + "AutoDiscoveryError.jsp");
            return;
        }
        if (edit)
            bean.initialize(list.getSelectedTaskId(), loginBean);
        else
            bean.initialize("", loginBean);
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        // The && chain saves only when the request is a POST and processPost accepted it. A GET,
        // or a rejected post, falls through and draws the form.
        if (request.getMethod().equals("POST") && bean.processPost(request) && bean.saveDiscoveryTaskInfo(edit ? "edit" : "new"))
        {
            // Replaces the whole parent frame, not just this frame, so the list reloads and shows
            // the saved task.
            out.println("<html><body><script>parent.location.replace(\"" + DIR + "AutoDiscoveryList.jsp\");</script></body></html>");
            return;
        }
        out.println("<html><head><title>" + bean.getResourceString("auto.page.title") + "</title>");
        MxHtmlUtil.dumpHeadBegin(out);
        MxHtmlUtil.dumpHeadEnd(out);
        out.println("</head><body>");
        if (bean.hasErrorMessages())
            bean.displayErrorMessagesInHtml(out);
        // The action carries the mode forward, so the post reloads the same task, or a new one,
        // before saving.
        out.println("<form method=\"POST\" action=\"AutoDiscovery.jsp?mode=" + (edit ? "edit" : "new") + "\">");
        out.println("<b>" + bean.getResourceString("auto.page.label.name") + "</b> <input type=\"text\" name=\"discoveryName\" value=\""
            + MxHtmlUtil.encodeHtmlEntities(bean.getDiscoveryName()) + "\"><br><br>");
        out.println("<input type=\"checkbox\" name=\"discoveryEnabledCheckBox\" id=\"enabled\" value=\"ON\" " + bean.getTaskCheckStr()
            + "><label for=\"enabled\">" + bean.getResourceString("auto.page.label.schedule") + "</label>");
        out.println("<input type=\"text\" name=\"interval\" size=\"3\" value=\"" + bean.getInterval() + "\"> <select name=\"intervalType\">");
        // Parallel arrays that pair interval type codes with unit keys. Code 4 is not offered, and
        // code 5 is weeks, matching the unit tables indexed by code elsewhere. For example, option
        // value 5 is labelled with "auto.table.unit.weeks".
        int[] types = { 1, 2, 3, 5, 6 };
        String[] units = { "minutes", "hours", "days", "weeks", "months" };
        for (int i = 0; i < types.length; i++)
            out.println("<option value=\"" + types[i] + "\" " + bean.getIsIntervalTypeSelected(types[i]) + ">"
                + bean.getResourceString("auto.table.unit." + units[i]) + "</option>");
        out.println("</select><br><br><b>" + bean.getResourceString("auto.page.label.inclusion") + "</b><br>");
        out.println("<textarea name=\"inclusionTextBox\" rows=\"6\" cols=\"40\" wrap=\"off\">"
            + MxHtmlUtil.encodeHtmlEntities(bean.getIpInclusionRangeStr()) + "</textarea><br><br>");
        out.println("<b>" + bean.getResourceString("auto.page.label.template") + "</b> <select name=\"template\"><option value=\"\"></option>");
        Vector names = AutoDiscoveryTemplateBean.readNames();
        for (int i = 0; i < names.size(); i++)
        {
            String name = MxHtmlUtil.encodeHtmlEntities((String) names.elementAt(i));
            // The label and value are HTML-encoded, but the comparison uses the raw name, so it
            // matches the template stored in the bean.
            out.println("<option value=\"" + name + "\"" + (names.elementAt(i).equals(bean.getTemplate()) ? " selected" : "") + ">"
                + name + "</option>");
        }
        out.println("</select><br><br><input type=\"submit\" value=\"" + bean.getResourceString("auto.page.button.save") + "\">");
        out.println("</form></body></html>");
    }
}
