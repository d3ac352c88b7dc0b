/*
 * Renders the users step of a multi-step settings wizard as an HTML page, with a sortable user
 * table, add/edit/delete buttons, previous/next navigation and a step list that marks this as step
 * 5 of 8. Each request first fetches or creates its session-scoped beans, then checks for logout
 * and table-controller requests, and only then reloads the user list and writes the page. The
 * table view, controller, selection model and user model are wired together once per session and
 * reused afterwards. Client-side script in the page ties the buttons and the table selection to an
 * embedded frame where the add, edit and delete pages load.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.discovery.AutoDiscoveryBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.FirstTimeWizardUIBean;
import com.hp.mx.portal.settings.MxAuthTabModel;
import com.hp.mx.portal.settings.MxUserTableModel;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ftw_005fUsers_jsp
    extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Holds the single text file that this page includes at build time, so the container can tell
     * when that included file has changed.
     */
    private static java.util.Vector dependants = new java.util.Vector(1);
    static {
        dependants.add("/mxportal/settings/FirstTimeWizard_DrawTabs.txt");
    }


    /**
     * Returns the shared static vector itself rather than a copy, so callers see the same
     * one-entry list every time.
     */
    public java.util.List getDependants() {
        return dependants;
    }


    public void _jspService(HttpServletRequest request,
                            HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context is created, so the writer obtained
            // from it produces HTML.
            response.setContentType("text/html");
            // The arguments ask for a session, an 8192-byte output buffer and auto-flush, with no
            // error page; the session flag is what lets the session-scoped bean lookups below
            // work.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");
      MxUserTableModel ftwUserTableModel = null;
      // Each get-or-create lookup holds the session lock so two concurrent requests in one session
      // cannot both see null, each build its own instance and overwrite each other's attribute;
      // the same pattern repeats for every bean below.
      synchronized (session) {
        ftwUserTableModel = (MxUserTableModel) _jspx_page_context.getAttribute("ftwUserTableModel", PageContext.SESSION_SCOPE);
        if (ftwUserTableModel == null){
          ftwUserTableModel = new MxUserTableModel();
          _jspx_page_context.setAttribute("ftwUserTableModel", ftwUserTableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTableView2 ftwUserTableView = null;
      synchronized (session) {
        ftwUserTableView = (MxTableView2) _jspx_page_context.getAttribute("ftwUserTableView", PageContext.SESSION_SCOPE);
        if (ftwUserTableView == null){
          ftwUserTableView = new MxTableView2();
          _jspx_page_context.setAttribute("ftwUserTableView", ftwUserTableView, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTableController ftwuserTableController = null;
      synchronized (session) {
        ftwuserTableController = (MxTableController) _jspx_page_context.getAttribute("ftwuserTableController", PageContext.SESSION_SCOPE);
        if (ftwuserTableController == null){
          ftwuserTableController = new MxTableController();
          _jspx_page_context.setAttribute("ftwuserTableController", ftwuserTableController, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxDefaultTableSelectionModel ftwUserSelectionModel = null;
      synchronized (session) {
        ftwUserSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("ftwUserSelectionModel", PageContext.SESSION_SCOPE);
        if (ftwUserSelectionModel == null){
          ftwUserSelectionModel = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("ftwUserSelectionModel", ftwUserSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbsettings = null;
      synchronized (session) {
        rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
          rbsettings = new MxResourceBean();
          _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxAuthTabModel ftwAuthTabModel = null;
      synchronized (session) {
        ftwAuthTabModel = (MxAuthTabModel) _jspx_page_context.getAttribute("ftwAuthTabModel", PageContext.SESSION_SCOPE);
        if (ftwAuthTabModel == null){
          ftwAuthTabModel = new MxAuthTabModel();
          _jspx_page_context.setAttribute("ftwAuthTabModel", ftwAuthTabModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      FirstTimeWizardUIBean ftwUIbean = null;
      synchronized (session) {
        ftwUIbean = (FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
        if (ftwUIbean == null){
          ftwUIbean = new FirstTimeWizardUIBean();
          _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      AutoDiscoveryBean ftwAutoDiscoveryBean = null;
      synchronized (session) {
        ftwAutoDiscoveryBean = (AutoDiscoveryBean) _jspx_page_context.getAttribute("ftwAutoDiscoveryBean", PageContext.SESSION_SCOPE);
        if (ftwAutoDiscoveryBean == null){
          ftwAutoDiscoveryBean = new AutoDiscoveryBean();
          _jspx_page_context.setAttribute("ftwAutoDiscoveryBean", ftwAutoDiscoveryBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      out.write('\n');

    MxBean.jspInit(request, response);

    // Resource bundles are loaded into ftwUIbean before the logout check, and every later
    // getResString call depends on them.
    ftwUIbean.getResBundles(loginBean);
  
      // When the login bean reports a logout condition the page stops here and writes nothing
      // more; the finally block still releases the page context.
      if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
      // rbsettings must be initialised with the login bean and the MxSettings bundle before
      // ftwAuthTabModel.load reads from it and before any rbsettings.getString call below.
      rbsettings.init(loginBean, "MxSettings");
      ftwAuthTabModel.load(rbsettings);
      MxAuthTabModel model = ftwAuthTabModel;
    
      ftwAuthTabModel.setMxTagSelectionId("USERS");    
      out.write('\n');

    // Because the view and controller live in the session, this wiring runs only on the first
    // visit; the table id and the selection callback name set here must match the ID_USER_TABLE
    // and mySelectionChanged names used by the page script, and the URL handler keeps the request
    // URI from that first visit.
    if (ftwuserTableController.isFirstTime()) {
      ftwUserTableView.setId("ID_USER_TABLE");
      ftwUserTableView.setOnSelectionChange("mySelectionChanged");
      ftwUserTableView.setUrlHandler(request.getRequestURI());
      ftwUserTableView.setHeight("150px");
      ftwUserTableView.setWidth("500px");
      ftwuserTableController.setTableModelWithSorting(ftwUserTableModel);
      ftwuserTableController.setSelectionModel(ftwUserSelectionModel);
      ftwuserTableController.setTableView(ftwUserTableView);
    }
    // When the controller recognises a table message in the request URL it writes its own reply to
    // out and returns true, and the page stops before reloading users or writing any HTML.
    if (ftwuserTableController.checkUrlForControllerMessages(request, out))
      return;
    // The user list is rebuilt on every full page request from the list held by ftwUIbean, so the
    // table reflects changes made through the add, edit and delete pages.
    ftwUserTableModel.loadAllUsers(loginBean, rbsettings, ftwUIbean.getUsersList());
    // Sorting is applied only when the controller has a sorting model; a null result leaves the
    // freshly loaded rows in load order.
    MxTableSortingModel sortable = ftwuserTableController.getSortingModelOrNull();
    if (null != sortable) {
      sortable.sortTable(0, true);  // Sort on the first column
    }
    MxButtons buttons = new MxButtons();
    // The navigation buttons call prevPage() and nextPage(), which are defined in the script
    // written further down.
    buttons.clearMxTags();
    MxTag btnBackTag = new MxDefaultTag("btnBack", ftwUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()");
    MxTag btnNextTag = new MxDefaultTag("btnNext", ftwUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()");
    btnBackTag.setAttr("disabled","false");
    btnNextTag.setAttr("disabled","false");
    buttons.addMxTag(btnBackTag);
    buttons.addMxTag(btnNextTag);
 
    MxButtons buttons2 = new MxButtons();
    buttons2.clearMxTags();
    // Each action button calls LoadWindow with the same table id the view was given, so the script
    // acts on this table.
    buttons2.addMxTag(new MxDefaultTag("addButton", rbsettings.getString("button.add"), "LoadWindow('Add', 'ID_USER_TABLE')"));
    buttons2.addMxTag(new MxDefaultTag("editButton", rbsettings.getString("button.edit"), "LoadWindow('Edit', 'ID_USER_TABLE')"));
    buttons2.addMxTag(new MxDefaultTag("deleteButton", rbsettings.getString("button.delete"), "LoadWindow('Delete', 'ID_USER_TABLE')"));
    buttons2.setVerticalAligned(true);
  
      out.write('\n');
      out.write('\n');
      // Copies request parameters onto the matching properties of ftwAutoDiscoveryBean;
      // findAttribute searches page, request, session and application scope in turn and so reaches
      // the session-scoped bean created above.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwAutoDiscoveryBean"), request);
      out.write("\n\n<html>\n<head>\n<meta http-equiv=\"content-type\" content=\"text/html;charset=UTF-8\">\n<title>Required Field</title>\n\n<link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortal.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n\n<script src=\"");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<SCRIPT>MxPortalWorkspaceSetHelpTopic(\"admin_auth_user\")</SCRIPT>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction LoadWindow(ButtonPushed, userTableId)\n{\n    if(ButtonPushed == \"Add\")\n    {\n        document.getElementById(\"UserWkSpace\").contentWindow.document.location.replace(\"ftw_AddUser.jsp\");\n        ourButtonManager.disableButtonById('btnNext');\n        ourButtonManager.disableButtonById('btnBack');\n    }\n    if(ButtonPushed == \"Edit\")\n    {\n        document.getElementById(\"UserWkSpace\").contentWindow.document.location.replace(\"ftw_EditUser.jsp?command=edit\");\n        ourButtonManager.disableButtonById('btnNext');\n        ourButtonManager.disableButtonById('btnBack');\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n        // Pop up a confirmation box first\n        if(confirm(\"");
      out.print(rbsettings.getString("user.delete") );
      // The selection handler enables Edit only for exactly one selected row and Delete for one or
      // more; for example, two selected rows give Edit disabled and Delete enabled. It also resets
      // the work frame to a blank page, because whatever was open there no longer matches the
      // selection.
      out.write("\"))\n        {\n            // The command field for the delete form is already set.\n            document.deleteForm.submit();\n        }\n    }\n}\n\nfunction mySelectionChanged(szIdTable, szId, bSelected)\n{\n    var aSelCount = MxTableGetSelectionCount(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n    if (aSelCount == 0)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.disableButtonById('deleteButton');\n    }\n\n    if (aSelCount == 1)\n    {\n        ourButtonManager.enableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n\n    if (aSelCount > 1)\n    {\n        ourButtonManager.disableButtonById('editButton');\n        ourButtonManager.enableButtonById('deleteButton');\n    }\n\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"UserWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n    MxPortalWorkspaceSetHelpTopic(\"admin_auth_user\");\n");
      // nextPage and prevPage point the empty GET form at a URL taken from ftwUIbean resources and
      // submit it, so the target pages come from resources rather than from this page.
      out.write("    ourButtonManager.enableButtonById('btnNext');\n    ourButtonManager.enableButtonById('btnBack');\n}\n\nfunction initButtons()\n{\n    ourButtonManager.disableButtonById('editButton');\n    ourButtonManager.disableButtonById('deleteButton');\n}\n\n</script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnLoad()\n{\n    initButtons();\n}\n\nfunction nextPage()\n{\n   document.getElementById('frmNotification').action='");
      out.print(ftwUIbean.getResString("EMAIL_PAGE_URL")); 
      out.write("';\n   document.getElementById('frmNotification').submit();\n}\n\nfunction prevPage()\n{\n   document.getElementById('frmNotification').action='");
      out.print(ftwUIbean.getResString("DISCOVERY_PAGE_URL")); 
      out.write("';\n   document.getElementById('frmNotification').submit();\n}\n</script>\n\n");

    // The head-content calls must run between dumpHeadBegin and dumpHeadEnd, so that the tab,
    // button and table-view styles and scripts land inside the head element.
    MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxAuthTabModel model1 = ftwAuthTabModel;
    MxAuthTabModel.dumpHeadContent(out);
      out.write('\n');
    MxButtons.dumpHeadContent(out);
      out.write('\n');
    MxButtons.dumpHeadContent(out);
      out.write('\n');
    ftwUserTableView.dumpHeadContent(out);
      out.write('\n');
    MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n<body id=\"ID_BODY_PROXY\" onLoad=\"myOnLoad()\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");

            // Step numbers start at 1, so this value picks steps[4], USERS_LABEL, as the
            // highlighted entry and prints "5" in the step counter.
            int currentTab = 5;
            
      out.write("\n            ");

            // The eight resource keys are indexed with i-1 by the loop below, and their count must
            // match the literal 8 used both in the loop bound and in the "of 8" text.
            String[] steps = {"INTRODUCTION_LABEL", "WBEM_LABEL", "SNMP_LABEL", "DISCOVERY_LABEL", "USERS_LABEL", "EMAIL_LABEL","EVENT_HANDLING_LABEL","SUMMARY_LABEL"};
            
      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print(ftwUIbean.getResString("TEXT_STEP") );
      out.write("&nbsp;\n                            ");
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(ftwUIbean.getResString("TEXT_OF") );
      out.write("&nbsp;8\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                            // With currentTab 5 the loop gives steps 1 to 4 the done image, step 5
                            // the highlighted style with a spacer image, and steps 6 to 8 the
                            // plain style with a spacer image.
                            for (int i=1; i<=8; i++) {
                                if (i == currentTab) {
                            
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1]) );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
      
                                } else if (i < currentTab) {
                                
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(ftwUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
      
                                 } else {
                                 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(ftwUIbean.getResString(steps[i-1]) );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                }
                            }
                        
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\" WIDTH=\"100%\">\n            <TR><TD>\n                <FONT class=\"mxPageSubTitle\">\n                    ");
      out.print(ftwUIbean.getResString("USERS_LABEL"));
      out.write("\n                </FONT>\n                <br>\n                ");
      out.print(ftwUIbean.getResString("USERS_LINK"));
      out.write("\n                <p>\n                ");
      out.print(ftwUIbean.getResString("USERS_MAIN_TEXT"));
      out.write("\n                <p>\n                <div id=\"TOP_PART\" style=\"margin-top:15px\">\n                    <table width=\"100%\" border=\"0\" cellpadding=\"5\">\n                    <tr>\n                        <td width=\"70%\" valign=\"top\" align=\"left\">\n                            ");
// Only the visible part of the table goes inside the layout cell; its hidden part is written
// later, outside the layout tables.
ftwUserTableView.dumpTableVisiblePart(out);
      out.write("\n                        </td>\n                        <td width=\"30%\" valign=\"top\" align=\"left\">\n                            <div style=\"margin-top:10px;width:130px\">\n                            ");
      // buttons2 was set to vertical alignment, so the add, edit and delete buttons stack in the
      // narrow column beside the table.
      buttons2.dumpButtons(out);
      out.write("\n                            </div>\n                        </td>\n                    </tr>\n                    </table>\n                 </div>\n                 <br>\n            </TD></TR>\n            </TABLE>\n        </TD>\n     </TR>\n</TABLE>\n");
ftwUserTableView.dumpTableHiddenPart(out);
      out.write("\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      // The IFRAME's NAME is the target of deleteForm, so a confirmed delete posts into the work
      // frame rather than replacing this page; the command field is fixed to delete, which is why
      // the script only has to submit the form.
      out.write("\n</div>\n\n<IFRAME ID=\"UserWkSpace\" NAME=\"UserSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=100% SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n\n<form method=\"POST\" action=\"ftw_UserServer.jsp\" target=\"UserSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n</form>\n\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"GET\"\n    class=\"mxForm\" width=\"100%\">\n</form>\n\n");

    // When returning with apply=true, reopen the add-user page in the work frame
    String applyFlag = request.getParameter("apply");
    // The null check comes first because the parameter is absent on a normal visit; only the exact
    // lowercase string "true" matches, so a value such as "TRUE" leaves the frame blank.
    if(applyFlag != null && applyFlag.equals("true")){
      out.write("\n        <script language=\"JAVASCRIPT\">\n        document.getElementById(\"UserWkSpace\").src = \"ftw_AddUser.jsp?apply=true\";\n        </script>\n");
    }
  
      out.write('\n');
      out.write('\n');

        // The body-end content is written before the closing body and html tags so it stays inside
        // the document body.
        MxHtmlUtil.dumpBodyEnd(out);
    
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException means the page deliberately stopped, so it is neither reported nor
      // allowed to discard output; any other error clears whatever is still unflushed in the
      // 8192-byte buffer before handing the throwable to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The context can still be null if the failure happened before getPageContext returned, in
        // which case the error is not passed on here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after logout and controller messages, so
      // the page context obtained from the factory is always handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
