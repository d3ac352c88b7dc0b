/*
 * Renders the page for managing system type rules, which reuses a table model, view, controller,
 * selection model, rule bean and login bean kept in the HTTP session across requests. Each request
 * checks logout and the node modification privilege. It wires the table pieces together once,
 * reads the product type filter from the request and refills the table model with the matching
 * rules. It then writes the HTML: client scripts, a product type drop-down, the rule table, the
 * New/Edit/Delete buttons and two iframes where the add and edit pages load. Values computed on
 * the server, such as the filter, rule count and highlighted row, are printed into the page's
 * JavaScript so the browser state matches the server state.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.settings.SysTypMgrUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.simenum.MxDisplayableEnum;

import java.io.IOException;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Page servlet run by the Jasper runtime, with all per-request work done in _jspService.
 */
public final class SysTypMgr_005fManage_jsp extends HttpJspBase
    implements JspSourceDependent
{

    /**
     * Reports the static dependants list to the JSP runtime through JspSourceDependent.
     */
    public List getDependants()
    {
        return dependants;
    }

    /**
     * Handles one request from start to finish. Any Throwable other than SkipPageException clears
     * unflushed output and goes to the page context's exception handler. The page context is
     * released in the finally block on every path, including the early returns.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {

        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try
        {
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments mean no error page URL, a session is required, an 8192-byte buffer and
            // autoflush on. Because output is buffered, clearBuffer in the catch block can still
            // discard a partly written page if the buffer has not been flushed yet.
            pageContext = jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n");

    // local variable declaration
    SysTypMgrUI stmBean = null;
    MxTableController stmTableController = null;
    MxTableView2 stmTableView = null;
    MxDefaultTableSelectionModel stmSelectionModel = null;
    DefaultTableModel stmTableModel = null;
    MxLoginBean loginBean = null;

    // fetch or create the session-scoped beans
    synchronized (session)
    {
        // Each bean is fetched or created while holding the session lock. Without the lock, two
        // concurrent requests from one session could each create their own instance, and one would
        // overwrite the other in the session.
        stmSelectionModel = (MxDefaultTableSelectionModel)
                            _jspx_page_context.getAttribute("stmSelectionModel",
                                                            PageContext.SESSION_SCOPE);

        if (stmSelectionModel == null)
        {

            stmSelectionModel = new MxDefaultTableSelectionModel();
            _jspx_page_context.setAttribute("stmSelectionModel", stmSelectionModel,
                                            PageContext.SESSION_SCOPE);
        }
    }

out.write('\n');

    synchronized (session)
    {
        stmTableView = (MxTableView2)
                   _jspx_page_context.getAttribute("stmTableView",
                                                   PageContext.SESSION_SCOPE);

        if (stmTableView == null)
        {

            stmTableView = new MxTableView2();
            _jspx_page_context.setAttribute("stmTableView", stmTableView,
                                            PageContext.SESSION_SCOPE);
        }
    }

out.write('\n');

    synchronized (session)
    {
        stmTableController = (MxTableController)
                             _jspx_page_context.getAttribute("stmTableController",
                                                             PageContext.SESSION_SCOPE);

        if (stmTableController == null)
        {

            stmTableController = new MxTableController();
            _jspx_page_context.setAttribute("stmTableController",
                                            stmTableController,
                                            PageContext.SESSION_SCOPE);
        }
    }

out.write('\n');

    synchronized (session)
    {
        stmTableModel = (DefaultTableModel)
                        _jspx_page_context.getAttribute("stmTableModel",
                                                        PageContext.SESSION_SCOPE);

        if (stmTableModel == null)
        {

            stmTableModel = new DefaultTableModel();
            _jspx_page_context.setAttribute("stmTableModel", stmTableModel,
                                            PageContext.SESSION_SCOPE);
        }
    }

out.write('\n');

    synchronized (session)
    {
        stmBean = (SysTypMgrUI)
                  _jspx_page_context.getAttribute("stmBean",
                                                  PageContext.SESSION_SCOPE);

        if (stmBean == null)
        {

            stmBean = new SysTypMgrUI();
            _jspx_page_context.setAttribute("stmBean", stmBean,
                                            PageContext.SESSION_SCOPE);
        }
    }

out.write('\n');

    synchronized (session)
    {
        loginBean = (MxLoginBean)
                    _jspx_page_context.getAttribute("loginBean",
                                                    PageContext.SESSION_SCOPE);

        if (loginBean == null)
        {

            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean,
                                            PageContext.SESSION_SCOPE);
        }
    }

out.write('\n');
out.write('\n');

    // Runs MxBean's per-request setup with this request and response before the login bean is
    // consulted.
    MxBean.jspInit(request, response);

    // When the login bean reports a logout condition, rendering stops here and nothing of this
    // page is written.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        return;
    }

    // users without node modification privilege are sent to the "not privileged" page
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE))
    {
out.write("\n        ");
        // The forward hands the request to the not-privileged page, and the return keeps this page
        // from writing anything after it.
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());
        return;
    }

    // Binds the rule bean to this request's writer and login bean. It must run before getResString
    // and refreshRules are used below.
    stmBean.initBean(out, loginBean);

    // One-time wiring of the session's table objects. The model gets its column names, and
    // selection is limited to a single row. The view id ID_MY_TABLE must match the id used by the
    // page's JavaScript calls. The selection callback names the script function
    // mySelectionChanged, and the URL handler points table requests back at this page's URI.
    if (stmTableController.isFirstTime())
    {
        stmBean.getColumnNames(stmTableModel);

        stmSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        stmTableView.setId("ID_MY_TABLE");
        stmTableView.setOnSelectionChange("mySelectionChanged");

        stmTableView.setUrlHandler(request.getRequestURI());
        stmTableController.setTableModelWithSorting(stmTableModel);

        MxTableSortingModel sortingModel =
            stmTableController.getSortingModelOrNull();
        // The sorting model is read right after setTableModelWithSorting has installed one, and
        // the table is sorted on its first column.
        sortingModel.sortTable(0, true);

        stmTableController.setSelectionModel(stmSelectionModel);
        stmTableController.setTableView(stmTableView);
    }

    // When the request URL carries a message for the table controller and the controller handles
    // it, the controller has produced the response, so the page stops.
    if (stmTableController.checkUrlForControllerMessages(request, out))
    {
        return;
    }

    // 999 stands for all product types and matches the option written as selected below. A
    // productType parameter takes precedence over highlightLastSelected. Any parse failure falls
    // back to 999, for example productType=abc, or an empty value sent by the All option when it
    // was not selected.
    int pType = 999;

    try
    {
        if ( null != request.getParameter("productType") )
        {
            pType = Integer.parseInt(request.getParameter("productType"));
        }
        else if ( null != request.getParameter("highlightLastSelected") )
        {
            // With no explicit filter, highlightLastSelected reuses the device type stored in the
            // rule bean, so the filter stays the same after returning from another page.
            pType = Integer.parseInt(stmBean.getDevType());
        }
    }
    catch (Throwable t)
    {
        pType = 999;
    }

    // Refills the shared table model with the rules for pType, so getRowCount below reflects the
    // current filter.
    stmBean.refreshRules(pType, stmTableModel, loginBean);

    int numRules = stmTableModel.getRowCount();
    int hRow = 0;

    // Finds the first row whose product model equals the bean's device name. For rows A, B, C and
    // device name B, hRow becomes 1. If no row matches, or the name is null, hRow stays 0.
    if ( null != request.getParameter("highlightLastSelected") )
    {
        String devName = stmBean.getDevName();

        if (null != devName)
        {
            for ( int j=0; j < numRules; j++)
            {
                if ( stmBean.getProductModel(j).equals( devName ) )
                {
                    hRow = j;
                    break;
                }
            }
        }
        else
        {
            devName = "";
        }
    }

    // A row is selected only when rules exist, so an empty table never gets selection index 0.
    if (numRules > 0)
    {
        stmSelectionModel.setSelectedIndex(hRow, true);
    }

    // Edit and Delete start disabled until a rule is selected
    MxButtons buttons = new MxButtons();

    // The buttons object is created fresh for each request; the clear call ensures it starts with
    // no tags.
    buttons.clearMxTags();

    MxDefaultTag button1 =
        new MxDefaultTag( "btnAdd",
                          stmBean.getResString("LBL_BUTTON_NEW"),
                          "showAddPage()");
    MxDefaultTag button2 =
        new MxDefaultTag( "btnEdit",
                          stmBean.getResString("LBL_BUTTON_EDIT"),
                          "showEditPage()");
    MxDefaultTag button3 =
        new MxDefaultTag( "btnDelete",
                          stmBean.getResString("LBL_BUTTON_DELETE"),
                          "showDeletePage()");

    // Edit and Delete stay disabled until the browser's selectRule enables them for a selected
    // SNMP rule. Add is enabled on load by thisFrameOnLoad.
    button2.setAttr("disabled", "true");
    button3.setAttr("disabled", "true");

    buttons.addMxTag(button1);
    buttons.addMxTag(button2);
    buttons.addMxTag(button3);

// Asset paths are written with the fixed prefix /mxportal, not read from the request's context
// path.
out.write("\n<HTML>\n<HEAD>\n    <title>\n        System Type Manager - Manage Rules\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
out.print( "/mxportal" );
out.write("/css/MxPortalEx.css'>\n    <script language='javascript' type='text/javascript' src='");
out.print( "/mxportal" );
out.write("/js/MxBrowser.js'></script>\n    <link type='text/css' rel='stylesheet' href='");
out.print( "/mxportal" );
out.write("/settings/css/SysTypMgr.css'>\n    <script language='javascript' type='text/javascript' src='");
out.print( "/mxportal" );
out.write("/settings/js/SysTypMgr.js'></script>\n\n    <SCRIPT src=\"");
out.print( "/mxportal" );
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(");
// The help topic id is wrapped in double quotes so it reaches MxPortalWorkspaceSetHelpTopic as a
// JavaScript string literal.
out.print( "\"" + stmBean.getResString("HELP_ID_MANAGE") + "\"" );
// selectRule reads column index 3 of the clicked row as the protocol. Edit and Delete are enabled
// only when that text contains SNMP, and Add is enabled in every case. Deselecting a row leaves
// only Add enabled.
out.write(")</SCRIPT>\n    <SCRIPT language='javascript' type='text/javascript'>\n        var REFRESH_TIMEOUT              = 10000;\n        var SELECTED_ROW_COLOR           = \"66CCFF\";\n        var NETSCAPE_SCROLLBAR_WIDTH     = 36;\n        // resize the MxTable to be flush with the right browser edge\n        function myResize()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0));\n            MxTableSetWidth('ID_MY_TABLE', w);\n        }\n        //\n        // the function called when the selection changes\n        //\n        function mySelectionChanged(szIdTable, iRow, bSelected)\n        {\n            if (bSelected)\n            {\n                selectRule(szIdTable, iRow);\n            }\n            else\n            {\n                ourButtonManager.enableButtonById('btnAdd');\n                ourButtonManager.disableButtonById('btnEdit');\n                ourButtonManager.disableButtonById('btnDelete');\n            }\n        }\n        function selectRule(szIdTable, iRow)\n        {\n            var protocol = MxTableGetValueAt(szIdTable, iRow, 3);\n");
// Each time a rule is selected, the display iframe is reset to the blank page, so an add or edit
// form from an earlier selection does not stay visible.
out.write("\n            var regExp = new RegExp(\"SNMP\"); //matches \"SNMP\"\n\n            if ( regExp.test( protocol ) )\n            {\n                ourButtonManager.enableButtonById('btnAdd');\n                ourButtonManager.enableButtonById('btnEdit');\n                ourButtonManager.enableButtonById('btnDelete');\n            }\n            else\n            {\n                ourButtonManager.enableButtonById('btnAdd');\n                ourButtonManager.disableButtonById('btnEdit');\n                ourButtonManager.disableButtonById('btnDelete');\n            }\n            document.getElementById('frmDisplay').src='");
out.print(stmBean.getResString("URL_BLANK_PAGE"));
out.write("';\n        }\n        function refreshList(sel)\n        {\n            document.location = '");
out.print(stmBean.getResString("URL_MANAGE_PAGE"));
// Changing the drop-down reloads this page with productType set to the chosen option's value. The
// server then parses it into pType and refreshes the rules.
out.write("'\n                    + '?productType=' + sel.value;\n            return true;\n        }\n        function iframeLoaded(iframeName)\n        {\n            var iframe = document.getElementById(iframeName);\n            var pageHeight = iframe.contentWindow.document.body.scrollHeight;\n            iframe.height =  pageHeight;\n            var pageWidth = iframe.contentWindow.document.body.scrollWidth;\n            iframe.width =  pageWidth + NETSCAPE_SCROLLBAR_WIDTH;\n        }\n        function resize_h()\n        {\n            var titleHeight  = MxTableGetHeadHeight('ID_MY_TABLE');\n            var rowHeight    = 0;\n            var maxDisplayed = 10;\n            var numRules = ");
out.print(numRules);
// The table height is the header height plus row height times the smaller of numRules and 10. With
// a 30px header, 20px rows and 25 rules, that is 30 + 200 = 230px, and beyond ten rows the table
// scrolls.
out.write(";\n            var divHeight    = titleHeight;\n\n            if (numRules > 0)\n            {\n                rowHeight = MxTableGetRowHeight('ID_MY_TABLE', 0);\n            }\n\n            if (numRules < maxDisplayed)\n            {\n                divHeight += (rowHeight * numRules);\n            }\n            else\n            {\n                divHeight += (rowHeight * maxDisplayed);\n            }\n            MxTableSetHeight('ID_MY_TABLE', divHeight);\n        }\n        function thisFrameOnLoad()\n        {\n            ourButtonManager.enableButtonById('btnAdd');\n            myResize();\n            resize_h();\n            if (");
out.print(numRules);
// On load, the browser runs selectRule on the same row hRow that the server marked as selected, so
// the button states match the highlighted rule.
out.write(" > 0)\n            {\n                selectRule('ID_MY_TABLE', ");
out.print(hRow);
out.write(");\n            }\n        }\n    </SCRIPT>\n\n");

    // Writes the head sections needed by the portal helper, the button styles and the table view,
    // between the begin and end markers.
    MxHtmlUtil.dumpHeadBegin(out);
out.write('\n');
    MxButtons.dumpHeadContent(out);
out.write('\n');
    stmTableView.dumpHeadContent(out);
out.write('\n');
    MxHtmlUtil.dumpHeadEnd(out);

out.write("\n\n</HEAD>\n<BODY onload=\"thisFrameOnLoad()\">\n<A NAME=\"MANAGE_PAGE_TOP\"></A>\n    <!-- Nimbus Portal will provide the header -->\n    <TABLE>\n        <TR>\n            <TD>\n                <b>\n                ");
out.print(stmBean.getResString("LBL_SYSTEM_TYPE"));
out.write("\n                </b>\n            </TD>\n            <TD>\n            <SELECT id=selProductTypes name=selProductTypes onChange=refreshList(this)>\n            ");

            // Mapper to convert system type ordinal values to strings and vice versa.
            NodeTypeMapper ntm = NodeTypeMapper.getDefaultMapper();

            // Every thing is per user locale.
            List productTypes = ntm.getLocalizedList( loginBean.getLocale() );   // list of MxDisplayableEnums
            // Each list item is an MxDisplayableEnum whose ordinal becomes the option value and
            // whose localized text becomes the label. The option equal to pType is written as
            // selected.
            ListIterator li  = productTypes.listIterator();
            String szOrd   = "";
            String szPtype = "";
            szPtype = stmBean.getResString("LBL_ALL_PDCT_TYPES");

            if ( 999 == pType )
            {
                out.write( "<OPTION SELECTED VALUE='" + Integer.toString(999) + "'>" + szPtype + "</OPTION>");
            }
            else
            {
                // When a specific type is active, the All option is given an empty value. Choosing
                // it sends productType= to the server, where the parse fails and pType falls back
                // to 999.
                out.write( "<OPTION VALUE='" + szOrd + "'>" + szPtype + "</OPTION>");
            }

            while ( li.hasNext() )
            {
                // Getting LocalizedValue from MxDisplayableEnum
                MxDisplayableEnum dispe = (MxDisplayableEnum) li.next();
                szPtype = dispe.getDisplayStrValue();
                szOrd = Integer.toString( dispe.getOrdinal() );

                if ( pType == dispe.getOrdinal() )
                {
                    out.write( "<OPTION SELECTED VALUE='" + szOrd + "'>" + szPtype + "</OPTION>");
                }
                else
                {
                    out.write( "<OPTION VALUE='" + szOrd + "'>" + szPtype + "</OPTION>");
                }
            }

out.write("\n            </SELECT>\n            </TD>\n        </TR>\n    </TABLE>\n    <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n        <tr>\n            <td align='left' nowrap>\n                <b>");
out.print(stmBean.getResString("LBL_TABLE_TITLE"));
out.write("</b>\n            </td>\n            <td style='width:50%' nowrap>\n                &nbsp;\n            </td>\n            <td id='totalTasks' style='width:50%' align='right' nowrap>\n                <b>");
out.print(stmBean.getResString("LBL_NO_OF_RULES"));
out.write("</b>&nbsp;");
out.print(numRules);
out.write("\n            </td>\n        </tr>\n    </table>\n");

    // Writes the rule table from the shared model, in the sort and selection state held by the
    // controller and selection model.
    stmTableView.dumpWholeTable(out);

// Add and Edit load their pages into the frmDisplay iframe and pass the current pType. Delete asks
// for confirmation, then navigates the whole window to the update page, carrying only
// reqType=delete and productType in the URL.
out.write("\n    <br>\n    <script language='javascript'>\n        function showAddPage()\n        {\n            document.getElementById('frmDisplay').src =\n                    '");
out.print(stmBean.getResString("URL_NEW_PAGE"));
out.write("'\n                    + '?productType=");
out.print(pType);
out.write("';\n        }\n        function showEditPage()\n        {\n            document.getElementById('frmDisplay').src =\n                    '");
out.print(stmBean.getResString("URL_EDIT_PAGE"));
out.write("'\n                    + '?productType=");
out.print(pType);
out.write("';\n        }\n        function showDeletePage()\n        {\n            if ( true == confirm('");
out.print(stmBean.getResString("DELETE_CONF_MSG"));
out.write("') )\n            {\n                document.location=\n                    '");
out.print(stmBean.getResString("URL_UPDATE_CORE_PAGE"));
out.write("'\n                    + '?reqType=");
out.print("delete");
out.write("'\n                    + '&productType=");
out.print(pType);
out.write("';\n            }\n        }\n    </script>\n\n<div style=\"margin-top:15px\">\n    ");
// Writes the three buttons built above, including the disabled attribute on Edit and Delete.
buttons.dumpButtons(out);
// Both iframes start 5 pixels high. iframeLoaded then sizes each one to its loaded content's
// scroll height and width, with extra width added for the scrollbar.
out.write("\n</div>\n\n    <iframe id=\"frmDisplay\" style=\"width:100%; position:relative; visibility:visible\"\n            height=5\n            scrolling=\"no\" marginwidth=\"0\"\n            frameborder=\"0\"\n            onload=\"iframeLoaded('frmDisplay')\"\n            src=\"");
out.print(stmBean.getResString("URL_BLANK_PAGE"));
out.write("\">\n    </iframe>\n    <iframe id=\"frmQueryDisplay\" style=\"width:100%; position:relative; visibility:visible\"\n            height=5\n            scrolling=\"no\" marginwidth=\"0\"\n            frameborder=\"0\"\n            onload=\"iframeLoaded('frmQueryDisplay')\"\n            src=\"");
out.print(stmBean.getResString("URL_BLANK_PAGE"));
out.write("\">\n    </iframe>\n<BR>\n<BR>\n\n");

    // Closes the body through the portal helper before the closing tags are written.
    MxHtmlUtil.dumpBodyEnd(out);

out.write("\n\n</body>\n</html>\n");
        }
        catch (Throwable t)
        {
            // SkipPageException is let through silently. For any other error, unflushed output is
            // discarded so the error handler does not write after a partial page.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Releases the page context on every exit path, including the early returns after
            // logout, forward or controller handling.
            if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Static list returned by getDependants and shared by every instance of this page class.
     */
    private static Vector dependants;

}
