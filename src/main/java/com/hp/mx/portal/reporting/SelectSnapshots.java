/*
 * Renders the second wizard step from session state: the login, the SnapshotComparisonBean and the
 * task wizard must all be present, or the user is redirected to logon. The wizard instance for
 * timeStamp supplies the chosen systems, which are copied into the bean unless the request carries
 * prev. Each system then gets a no-snapshot notice, a select box of its snapshots or, when it is
 * the only system, a full snapshot table whose model, selection and controller are kept in the
 * session. On later requests, that saved controller may handle table messages in the URL and end
 * the request before the page is rebuilt.
 */
package com.hp.mx.portal.reporting;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.hp.mx.core.client.MxInventoryClient;
import com.hp.mx.core.tools.comparison.MxNodeSnapshot;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxSnapshotTable;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.core.MxObj;
import com.hp.mx.portal.core.MxObjList;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;

/**
 * Step 2 of the difference report (selectSnapshots.jsp): the snapshot of each system chosen in
 * step 1 to compare, sent to selectCategories.jsp as diff plus the system's host name; with one
 * system, the rows picked in the table of its snapshots (session singleTableModel and
 * singleSelectionModel).
 */
public class SelectSnapshots extends HttpServlet
{
    /** The table's selections are posted. */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // A POST is handled exactly like a GET.
        doGet(request, response);
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        HttpSession session = request.getSession();
        MxLoginBean loginBean = (MxLoginBean) session.getAttribute("loginBean");
        SnapshotComparisonBean bean = (SnapshotComparisonBean) session.getAttribute("snapshotComparisonBean");
        MxTaskWizard wizard = (MxTaskWizard) session.getAttribute("taskWizardBean");
        // Identifies the wizard instance and is carried to the next step in a hidden field.
        String timeStamp = request.getParameter("timeStamp");
        // Any missing session object, or a login that is not logged in, redirects before any
        // output is written.
        if (loginBean == null || !loginBean.isLoggedIn() || bean == null || wizard == null)
        {
            response.sendRedirect(MxLoginBean.LOGON_URL);
            return;
        }
        MxResourceBean res = new MxResourceBean();
        res.init(loginBean, "SnapshotComparison");
        MxInventoryClient inventory = loginBean.getInventoryClient();
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        MxTableController single = (MxTableController) session.getAttribute("singleController");
        // A controller saved by an earlier request gets the first look at the URL; when it handles
        // a message, this request stops there.
        if (single != null && single.checkUrlForControllerMessages(request, out))
            return;
        // The view's head content is written on every page, but the view is configured only for
        // the single-system table.
        MxTableView2 view = new MxTableView2();
        try
        {
            MxObjList nodes = ((MxTaskWizardInstance) wizard.getInstance(timeStamp)).getMxObjNodeList();
            java.util.Vector list = new java.util.Vector();
            // The systems are copied into a Vector so the bean holds a plain List.
            for (int i = 0; i < nodes.size(); i++)
                list.add(nodes.get(i));
            // Returning with prev keeps the bean's list and its baselineChanges flag; otherwise
            // setNodeList replaces the list and sets baselineChanges to true.
            if (request.getParameter("prev") == null)
                bean.setNodeList(list);
            out.println("<html><head><title>" + res.getString("DIFF_REPORT_STEP2") + "</title>");
            out.println("<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>");
            MxHtmlUtil.dumpHeadBegin(out);
            view.dumpHeadContent(out);
            MxHtmlUtil.dumpHeadEnd(out);
            out.println("</head><body>");
            out.println("<font class='mx-subheader-nosep'>" + res.getString("DIFF_REPORT_STEP2") + "</font><br><br>");
            out.println("<form method='get' action='selectCategories.jsp'>");
            out.println("<input type='hidden' name='timeStamp' value='" + MxHtmlUtil.encodeHtmlEntities(timeStamp) + "'>");
            out.println("<input type='hidden' name='fromSelectSnapshots' value='1'><table>");
            for (int i = 0; i < list.size(); i++)
            {
                MxObj node = (MxObj) list.get(i);
                // Snapshots are fetched by device key, with one inventory call per system.
                List snapshots = inventory.getNodeSnapshots(node.getMxNode().getDeviceKey());
                out.print("<tr><td>" + MxHtmlUtil.encodeHtmlEntities(node.getHostName()) + "</td><td>");
                // A system without snapshots still gets a row but no input, so the next step
                // receives no diff field for it.
                if (snapshots.size() == 0)
                    out.print(res.getString("NO_SNAPSHOT"));
                else if (list.size() == 1)
                {
                    // With exactly one system, its snapshots are shown as a selectable table
                    // instead of a drop-down.
                    MxSnapshotTable model = new MxSnapshotTable();
                    model.initTable(snapshots, res.getString("HOSTNAME"), res.getString("COL_TIME"), res.getString("DESCRIPTION"),
                                    loginBean.getLocale(), loginBean.getTimeZone());
                    MxDefaultTableSelectionModel selection = new MxDefaultTableSelectionModel();
                    // The id and the request URI point the table's links back to this servlet,
                    // where the saved controller handles them.
                    view.setId("singleSnapshots");
                    view.setUrlHandler(request.getRequestURI());
                    single = new MxTableController();
                    single.setTableModel(model);
                    single.setSelectionModel(selection);
                    single.setTableView(view);
                    // The model and selection are stored under the session names the next step
                    // reads; the controller is stored for later table messages.
                    session.setAttribute("singleTableModel", model);
                    session.setAttribute("singleSelectionModel", selection);
                    session.setAttribute("singleController", single);
                    single.dumpWholeTable(out);
                }
                else
                {
                    // The field name is diff followed by the entity-encoded host name, and each
                    // option's value is the snapshot LUID.
                    out.print("<select name='diff" + MxHtmlUtil.encodeHtmlEntities(node.getHostName()) + "'>");
                    for (int s = 0; s < snapshots.size(); s++)
                    {
                        MxNodeSnapshot snapshot = (MxNodeSnapshot) snapshots.get(s);
                        // The option text is the collection time in the user's locale and time
                        // zone.
                        out.print("<option value='" + snapshot.getSnapshotLUID() + "'>"
                            + new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone(), snapshot.getCollectionTime())
                                .getDateTimeStringSIMFormat() + "</option>");
                    }
                    out.print("</select>");
                }
                out.println("</td></tr>");
            }
            out.println("</table><br><input type='submit' value='" + res.getString("BUTTON_NEXT") + "'></form>");
            out.println("</body></html>");
        }
        catch (Exception e)
        {
            // Failures are wrapped after output has begun, so part of the page may already be
            // written.
            throw new ServletException(e);
        }
    }
}
