/*
 * Renders the discovery-template management page. It pulls the login, template, selection,
 * table-view and table-controller beans from the session, creating each one if it is missing. It
 * then checks that the user is logged in and has the node-modification privilege. On the
 * controller's first visit it wires those beans into one sortable, selectable table. It writes
 * HTML with that table, New/Edit/Delete buttons and an iframe, and the page's JavaScript loads the
 * details page into that iframe with a query flag for each action.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.discovery.AutoDiscoveryTemplateBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;

import java.io.IOException;
import java.util.List;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class AutoDiscoveryTemplates_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  /**
   * Returns the static dependants list, which nothing in this class assigns, so the result here is
   * null.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles one request in this order: page-context setup, session beans, login and privilege
   * checks that can end the request early, first-time table wiring, button building, then the
   * HTML. Any Throwable other than SkipPageException clears the buffered output and goes to
   * handlePageException; the page context is released in every case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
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
      response.setContentType("text/html");
      // Arguments are: no error page, a session is required, an 8192-character buffer and
      // autoflush. Requiring the session means getSession() below returns a session, which the
      // synchronized blocks lock on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n");

    MxLoginBean loginBean = null;
    // Locking the session makes get-or-create atomic for concurrent requests of one session.
    // Without it, two requests could each build a bean and one would be overwritten.
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    AutoDiscoveryTemplateBean discTemplate = null;
    synchronized (session) {
      // The template bean lives for the whole session, so its state, including error messages,
      // carries from one request to the next unless cleared.
      discTemplate = (AutoDiscoveryTemplateBean) _jspx_page_context.getAttribute("discTemplate", PageContext.SESSION_SCOPE);
      if (discTemplate == null){
        discTemplate = new AutoDiscoveryTemplateBean();
        _jspx_page_context.setAttribute("discTemplate", discTemplate, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    MxDefaultTableSelectionModel discTempSelectionModel = null;
    synchronized (session) {
      // This selection model is handed to the template bean on every request and to the controller
      // on the first one, so both work on the same selection.
      discTempSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("discTempSelectionModel", PageContext.SESSION_SCOPE);
      if (discTempSelectionModel == null){
        discTempSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("discTempSelectionModel", discTempSelectionModel, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    MxTableView2 discTempTableView = null;
    synchronized (session) {
      discTempTableView = (MxTableView2) _jspx_page_context.getAttribute("discTempTableView", PageContext.SESSION_SCOPE);
      if (discTempTableView == null){
        discTempTableView = new MxTableView2();
        _jspx_page_context.setAttribute("discTempTableView", discTempTableView, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    MxTableController discTempController = null;
    synchronized (session) {
      discTempController = (MxTableController) _jspx_page_context.getAttribute("discTempController", PageContext.SESSION_SCOPE);
      if (discTempController == null){
        discTempController = new MxTableController();
        _jspx_page_context.setAttribute("discTempController", discTempController, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

// Always call the prolog


out.write('\n');
 // The portal init runs before the logout check, so it runs even for requests that stop at the
 // next line.
 MxBean.jspInit(request, response); 
 // When the logout condition holds, the request ends here, and only the blank lines written so far
 // are output.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
 // A user lacking NODE_MODIFICATION_PRIVILEGE is forwarded to the not-privileged page. The return
 // that follows stops this page from writing anything after the forward.
 if (!loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE ) ) { 
out.write("\n        ");
 _jspx_page_context.forward(MxOptions.getNotPrivUrl()); 
 return; 
 } 

        // Errors are cleared right after initialize. Only messages added during this request,
        // between here and the display further down, get shown.
        discTemplate.initialize(loginBean, discTempSelectionModel);
        discTemplate.clearAllErrorMessages();
        
        // If the URL carries a message the controller handles, the controller writes the response
        // itself and the page is not rendered.
        if (discTempController.checkUrlForControllerMessages(request, out))
            return;
        
        // This wiring happens once per session-scoped controller. The table id must match the
        // "ID_DISCTEMP_TABLE" used by the JavaScript, and "mySelectionChanged" must match the
        // script function's name. The URL handler points table events back at this page's URI.
        if ( discTempController.isFirstTime() ) {
            discTempSelectionModel.setSelectionMode( 2 );
                
            discTempTableView.setId("ID_DISCTEMP_TABLE");
            discTempTableView.setOnSelectionChange("mySelectionChanged");
            discTempTableView.setUrlHandler(request.getRequestURI());
    
            // The table model is taken from the template bean only here. Later requests reuse the
            // model the controller already holds.
            discTempController.setTableModelWithSorting( discTemplate.getTableModel() );
            discTempController.setSelectionModel( discTempSelectionModel );
            discTempController.setTableView( discTempTableView );
        }

        // Called on every request, including those after the first-time wiring.
        discTemplate.setFileList();
        boolean fromDiscovery = true;


        // A fresh button set is built per request, so these settings never leak between requests.
        MxButtons buttons = new MxButtons ();

        // Initializing the MxButtons
        buttons.clearMxTags();

        // "New" button to add a new discovery template
        buttons.addMxTag(new MxDefaultTag("btnNew", discTemplate.getResourceString("template.page.button.new"), "newTemplate()") );
        
        // "Edit" button to show the details of the selected template
        MxTag btnEditTag = new MxDefaultTag("btnEdit", discTemplate.getResourceString("template.page.button.edit"), "showTemplateDetails()");
        // Edit and Delete start disabled; checkButtonStates in init() enables them by selection
        // count. With one row selected, both are enabled. With three rows, Edit stays disabled and
        // Delete is enabled. With none, both stay disabled.
        btnEditTag.setAttr("disabled", "true");
        buttons.addMxTag(btnEditTag);
  
        // "Delete" button to remove templates
        MxTag btnDeleteTag = new MxDefaultTag("btnDelete", discTemplate.getResourceString("template.page.button.delete"), "delTemplate()");
        btnDeleteTag.setAttr("disabled", "true");
        buttons.addMxTag(btnDeleteTag);
  
        // Lays the buttons out in a column, matching the narrow 130px cell they are written into.
        buttons.setVerticalAligned(true);

        
out.write("\n<html>\n    <head>\n        <link type='text/css' rel='stylesheet' href='");
out.print("/mxportal");
out.write("/css/MxPortalEx.css'>\n        <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
out.print("/mxportal");
out.write("/js/MxPortalApi.js\"></script>\n        <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
out.print("/mxportal");
// The script sends a selection change to the iframe as a blank page, so details of an earlier
// selection are not left showing. Every action loads AutoDiscoveryTemplateDetails.jsp into the
// same "templateDetails" iframe, told apart only by its query flag.
out.write("/js/utilities.js\" ></script>\n        <script language='JavaScript' type='text/javascript'>\n\n        MxPortalWorkspaceSetHelpTopic(\"admin_discovery_template\");\n\n        /**\n         * iRow: For performance reasons, this will be MxTableSortingModel.ID_SELECTOR\n         * if all items are selected or deselected at once (rather than sending\n         * events for all items in the table).\n         *\n         * bSelected: current selection state (true = selected)\n         */\n        function mySelectionChanged(szIdTable, iRow, bSelected)\n        {\n\n            checkButtonStates();\n            var iFrame = document.getElementById(\"templateDetails\");\n            if (iFrame != null)\n            {\n                iFrame.contentWindow.document.location.replace(\"");
out.print("/mxportal");
out.write("/home/MxBlank.html\");\n            }\n\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_template\");\n        }\n\n        function checkButtonStates()\n        {\n            // new button is always enabled.\n            // default state on page load is disabled, so only enable if something is selected.\n            var aSel = MxTableGetSelections(\"ID_DISCTEMP_TABLE\");\n            if (aSel.length == 1)\n                ourButtonManager.enableButtonById('btnEdit');\n            else\n                ourButtonManager.disableButtonById('btnEdit');\n\n            if (aSel.length >  0)\n                ourButtonManager.enableButtonById('btnDelete');\n            else\n                ourButtonManager.disableButtonById('btnDelete');\n        }\n\n\n        /////////////////////////////////////////////////\n        // newTemplate()\n        /////////////////////////////////////////////////\n        function newTemplate()\n        {\n            var iFrame = document.getElementById(\"templateDetails\");\n            if (iFrame != null)\n            {\n                iFrame.contentWindow.document.location.replace(\"AutoDiscoveryTemplateDetails.jsp?newTemplate=true\");\n            }\n        }\n\n\n        /////////////////////////////////////////////////\n        // showTemplateDetails()\n        /////////////////////////////////////////////////\n        function showTemplateDetails()\n        {\n            var aSel = MxTableGetSelections(\"ID_DISCTEMP_TABLE\");\n            if (aSel.length != 1)\n            {\n                alert(\"");
out.print(discTemplate.getResourceString("template.page.error.noFileSelection"));
out.write("\");\n                return;\n            }\n\n            var iFrame = document.getElementById(\"templateDetails\");\n            if (iFrame != null)\n            {\n                iFrame.contentWindow.document.location.replace(\"AutoDiscoveryTemplateDetails.jsp?editTemplate=true\");\n            }\n\n        }\n\n\n        /////////////////////////////////////////////////\n        // remove template\n        /////////////////////////////////////////////////\n        function delTemplate()\n        {\n            var aSel = MxTableGetSelections(\"ID_DISCTEMP_TABLE\");\n            if (aSel.length == 0)\n            {\n                alert(\"");
out.print(discTemplate.getResourceString("template.page.error.noFileSelection"));
// The delete confirmation text depends on the count. A single selection uses
// "template.page.msg.confirm.delete", and two or more use "template.page.msg.confirm.delete2". A
// cancel leaves the iframe untouched.
out.write("\");\n                return;\n            }\n            var proceed = true;\n            if (aSel.length == 1)\n            {\n                proceed = confirm (\"");
out.print(discTemplate.getResourceString("template.page.msg.confirm.delete"));
out.write("\")\n            }\n            else\n            {\n                proceed = confirm (\"");
out.print(discTemplate.getResourceString("template.page.msg.confirm.delete2"));
out.write("\")\n            }\n\n            if (proceed)\n            {\n                var iFrame = document.getElementById(\"templateDetails\");\n                if (iFrame != null)\n                {\n                    iFrame.contentWindow.document.location.replace(\"AutoDiscoveryTemplateDetails.jsp?delTemplate=true\");\n                }\n            }\n        }\n\n        function init()\n        {\n            ");
// Any value of addSucceeded, even an empty one, makes init() show the add-success alert before it
// sets the button states.
if (request.getParameter("addSucceeded") != null) { 
            out.println("alert(\"" + discTemplate.getResourceString("template.page.msg.add.success") + "\");");
} 
// init() syncs the buttons and resizes the table after 500 ms. It also reports the page height to
// parent.setFrmDisplayHeight. resize_w sets the table width to the body width minus 200, floored
// at 0. For example, a width of 1000 gives 800, and 150 gives 0.
out.write("\n\n            checkButtonStates();\n            setTimeout(\"myOnResize()\", 500);\n            setDisplayHeightAndWidth();\n        }\n\n        function setDisplayHeightAndWidth()\n        {\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n        }\n\n        function setFrmDisplayHeight(pageHeight)\n        {\n            document.getElementById('templateDetails').style.height =  pageHeight;\n            setDisplayHeightAndWidth();\n        }\n\n        function cleanup()\n        {\n        }\n\n        function myOnResize()\n        {\n            resize_w();\n        }\n\n        function resize_w()\n        {\n            var w = Math.max(0, MxBrowserGetBodyWidth(0, 0) - 200);\n            MxTableSetWidth(\"ID_DISCTEMP_TABLE\", w);\n        }\n\n        </script>\n\n");
 // The head helpers must run between dumpHeadBegin and dumpHeadEnd. The table view adds its own
 // head content, which the table written below relies on.
 MxHtmlUtil.dumpHeadBegin(out); 
out.write('\n');
 MxPortalRender.dumpHeadContent(out); 
out.write('\n');
 MxButton.dumpHeadContent(out); 
out.write('\n');
 discTempTableView.dumpHeadContent( out ); 
out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
out.write("\n\n    </head>\n\n    <body  onLoad=\"init()\" onUnload=\"cleanup()\" onResize=\"myOnResize()\">\n    <hr>\n    <div class='subwindow-header'>\n         ");
out.print(discTemplate.getResourceString("template.page.title"));
out.write("\n    </div>\n    <p>");
out.print(discTemplate.getResourceString("template.page.description"));
out.write("</p>\n\n    ");

  // Shows the errors gathered during this request. They are cleared afterwards so the session bean
  // does not show them again next time.
  discTemplate.displayErrorMessagesInHtml( out );
  discTemplate.clearAllErrorMessages();
out.write("\n\n    <table width=\"100%\" cellspacing=\"0\" cellpadding=\"2\">\n       <tr valign=\"top\">\n            <td>\n                ");
 // Writes the table the controller wired up. Its selection events call mySelectionChanged on the
 // page.
 discTempTableView.dumpWholeTable( out ); 
out.write("\n            </td>\n            <td valign=top>\n            <div style=\"margin-top:15px;width:130px\">\n                ");
 buttons.dumpButtons(out); 
// The iframe starts on a blank page and only shows details once a button action loads the details
// page into it.
out.write("\n            </div>\n            </td>\n        </tr>\n    </table>\n\n    <iframe id=\"templateDetails\" style=\"width:100%; height:650; position:relative; visibility:visible\"\n            scrolling=\"no\" marginwidth=\"0\" frameborder=\"0\" src=\"");
out.print("/mxportal");
out.write("/home/MxBlank.html\"></iframe>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
out.write("\n\n  </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. For any other error, buffered output is
      // discarded, when there is a buffer, before the page-exception handler runs.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs even after the early returns above, so every page context taken from the factory is
      // released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
