/*
 * Renders the WMI proxy list page: a sortable table with several selectable rows, Add/Edit/Delete
 * buttons, and a workspace iframe for sub-pages. Each request fetches or creates seven
 * session-scoped beans. It then stops unless the user holds the security-modification privilege
 * and is not due for logout. The table view, selection and sorting are set up once per session.
 * The table is cleared and refilled from the manage bean, then the HTML is written. Its embedded
 * JavaScript sets the buttons by selection count, loads Add or Edit pages into the iframe, and
 * submits a hidden delete form to WmiProxyServer.jsp.
 */
package org.apache.jsp.mxportal.wmiproxyconfig;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.table.MxTableSortingModel;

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

public final class WmiProxyStart_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing here assigns this field, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles one request from setup to release. A forward or an early return still passes through
   * the finally block, so the page context is released on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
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
      // The arguments ask for no error page, a session, an 8192-byte buffer and autoflush. The
      // session is needed because the bean lookups below lock on it. The buffer lets the catch
      // block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean wmiproxyUI = null;
      // The lookup and store happen under the session lock as one step. Without it, two parallel
      // requests in one session could each see null, and one request would work on a bean that the
      // other then replaces. The same lookup-or-create pattern is repeated for each bean below.
      synchronized (session) {
        wmiproxyUI = (com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean) _jspx_page_context.getAttribute("wmiproxyUI", PageContext.SESSION_SCOPE);
        if (wmiproxyUI == null){
          wmiproxyUI = new com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean();
          _jspx_page_context.setAttribute("wmiproxyUI", wmiproxyUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean wmiproxyRes = null;
      synchronized (session) {
        wmiproxyRes = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("wmiproxyRes", PageContext.SESSION_SCOPE);
        if (wmiproxyRes == null){
          wmiproxyRes = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("wmiproxyRes", wmiproxyRes, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
      com.hp.mx.html.table.MxDefaultTableSelectionModel WmiselectionModel = null;
      synchronized (session) {
        WmiselectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("WmiselectionModel", PageContext.SESSION_SCOPE);
        if (WmiselectionModel == null){
          WmiselectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("WmiselectionModel", WmiselectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxTableView2 WmitableView = null;
      synchronized (session) {
        WmitableView = (com.hp.mx.html.table.MxTableView2) _jspx_page_context.getAttribute("WmitableView", PageContext.SESSION_SCOPE);
        if (WmitableView == null){
          WmitableView = new com.hp.mx.html.table.MxTableView2();
          _jspx_page_context.setAttribute("WmitableView", WmitableView, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxTableController WmitableController = null;
      synchronized (session) {
        WmitableController = (com.hp.mx.html.table.MxTableController) _jspx_page_context.getAttribute("WmitableController", PageContext.SESSION_SCOPE);
        if (WmitableController == null){
          WmitableController = new com.hp.mx.html.table.MxTableController();
          _jspx_page_context.setAttribute("WmitableController", WmitableController, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigTableModel wmiproxytableModel = null;
      synchronized (session) {
        wmiproxytableModel = (com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigTableModel) _jspx_page_context.getAttribute("wmiproxytableModel", PageContext.SESSION_SCOPE);
        if (wmiproxytableModel == null){
          wmiproxytableModel = new com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigTableModel();
          _jspx_page_context.setAttribute("wmiproxytableModel", wmiproxytableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n");
 com.hp.mx.portal.ui.MxBean.jspInit(request, response); 
 // A user without the privilege is forwarded to the not-privileged URL. The return stops this page
 // from writing anything after the forward.
 if (!loginBean.getMxUser().hasPrivilege( com.hp.mx.core.subjects.MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) { 
      out.write("\n        ");
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
 } 
      out.write('\n');
 // When the logout check reports true, the page ends here without rendering.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
 // The resource bean must be initialized with the "WmiProxyConfigUI" bundle name before the
 // getString calls for button labels and the delete prompt.
 wmiproxyRes.init(loginBean, "WmiProxyConfigUI"); 
      out.write('\n');
 wmiproxyUI.initBean(out, loginBean); 
 // Runs only while the controller still reports a first use. The view, selection and sorting setup
 // is then kept in the session beans for later requests.
 if (WmitableController.isFirstTime()) //If it's first time
       {
           //Initialize the column names and set the table Model which has all the table data
           //and table column information
               wmiproxyUI.getColumnNames(wmiproxytableModel);

           // Configure selection, view and sorting controller for the table
           // (selection mode 2 allows several rows to be selected)
               WmiselectionModel.setSelectionMode (2);
               // This id is used again by the JavaScript in LoadWindow, resize_w and
               // setTableHeight, so all of them must change together.
               WmitableView.setId ("ID_WMI_TABLE");
               // This must match the name of the JavaScript function mySelectionChanged defined in
               // the page head.
               WmitableView.setOnSelectionChange ("mySelectionChanged");
               // Points the view at this page's own request URI.
               WmitableView.setUrlHandler(request.getRequestURI());
               WmitableController.setTableModelWithSorting (wmiproxytableModel);
               // The sorting model is read only after the table model is installed with sorting.
               // The next line relies on it being non-null.
               MxTableSortingModel sortingModel = WmitableController.getSortingModelOrNull();

           // Sort the table by the column 0 (ascending order: from low-> high)
               sortingModel.sortTable (0 ,true);
               WmitableController.setSelectionModel(WmiselectionModel);
               WmitableController.setTableView(WmitableView);
       }
       
      // When the controller finds and handles a message in the request URL, it returns true and
      // the rest of the page is skipped.
      if (WmitableController.checkUrlForControllerMessages(request,out)) return;
 // On every render the selection and data are cleared before refreshWmiProxy refills the model.
 // Without this, old rows or a selection pointing at removed rows could remain.
 WmiselectionModel.clearSelection();
               wmiproxytableModel.clearData();
               wmiproxytableModel.fireTableDataChanged();
               wmiproxyUI.refreshWmiProxy(wmiproxytableModel);
               
          // The count is taken after the refresh and is written into the JavaScript, where it sets
          // the table height.
          int numWmiProxy=wmiproxytableModel.getRowCount();
               
              // The button set is rebuilt on each request.
              MxButtons buttons = new MxButtons();
              buttons.clearMxTags();
              // Each button's click handler passes its action name and the table id to LoadWindow.
              buttons.addMxTag (new MxDefaultTag ("btnAdd", wmiproxyRes.getString("button.add"), "LoadWindow(\'Add\', \'ID_WMI_TABLE\')"));
              buttons.addMxTag (new MxDefaultTag ("btnEdit", wmiproxyRes.getString("button.edit"), "LoadWindow(\'Edit\', \'ID_WMI_TABLE\')"));
              buttons.addMxTag (new MxDefaultTag ("btnDelete", wmiproxyRes.getString("button.delete"), "LoadWindow(\'Delete\', \'ID_WMI_TABLE\')"));

              buttons.setVerticalAligned(true);
      out.write("\n<html>\n\n<head>\n<title>Required Field</title>\n <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" ></script>\n<script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js'></script>\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"/SessionReset.js\"></script>\n<script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      // LoadWindow loads AddWmiProxy.jsp or EditWmiProxy.jsp?command=edit into the WmiWkSpace
      // iframe. Delete first asks for confirmation with a prompt from the resource bundle, then
      // submits deleteForm. Any other action name does nothing.
      out.write("/wmiproxyconfig/js/WmiProxyConfigUtil.js'></script>\n<script language = \"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_protocols_setting_WMIMapperProxy\");\n\nfunction LoadWindow(ButtonPushed, wmiTableId)\n{\n    if(ButtonPushed == \"Add\")\n        document.getElementById(\"WmiWkSpace\").contentWindow.document.location.replace(\"AddWmiProxy.jsp\");\n    if(ButtonPushed == \"Edit\")\n    {\n        document.getElementById(\"WmiWkSpace\").contentWindow.document.location.replace(\"EditWmiProxy.jsp?command=edit\");\n    }\n    if(ButtonPushed == \"Delete\")\n    {\n      // Pop up a confirmation box first\n      if(confirm(\"");
      out.print(wmiproxyRes.getString("wmi.msg.delete.confirm"));
      // mySelectionChanged works from the selection count. With 0 rows selected, Edit and Delete
      // are disabled. With 1, both are enabled. With more than 1, only Delete is enabled. It then
      // blanks the iframe, because the sub-page no longer matches the selection. The height code
      // reads cell and title sizes from the hidden DPI iframe.
      out.write("\"))\n      {\n        // Set the input field for the delete form\n        document.deleteForm.submit();\n      }\n    }\n\n}\n\nfunction mySelectionChanged(szIdTable, szId, bSelected)\n{\n    var aSel = MxTableGetSelections(szIdTable);\n\n    // Set the buttons: Note that refresh and report are always enabled, so we don't touch them\n    if (aSel.length == 0)\n    {\n        ourButtonManager.disableButtonById('btnEdit');\n        ourButtonManager.disableButtonById('btnDelete');\n    }\n\n    if (aSel.length == 1)\n    {\n        ourButtonManager.enableButtonById('btnEdit');\n        ourButtonManager.enableButtonById('btnDelete');\n    }\n\n    if (aSel.length > 1)\n    {\n        ourButtonManager.disableButtonById('btnEdit');\n        ourButtonManager.enableButtonById('btnDelete');\n    }\n    // Context of the subwindow no longer matches the selection.  Clear it.\n    document.getElementById(\"WmiWkSpace\").contentWindow.document.location.replace(\"Blank.html\");\n    MxPortalWorkspaceSetHelpTopic(\"admin_protocols_setting_WMIMapperProxy\");\n}\n\nfunction initButtons()\n{\n    ourButtonManager.disableButtonById('btnEdit');\n    ourButtonManager.disableButtonById('btnDelete');\n}\n\n            // This page will hold the value of the \"rowHeight\" used to properly set\n            // the height of the Tables based off of the Font DPI\nvar rowHeight     = 0;\nvar iconRowHeight = 0;\nvar titleHeight   = 0;\nvar NETSCAPE_SCROLLBAR_WIDTH     = 36;\n\n// resize the MxTable to be flush with the right browser edge\nfunction resize_w()\n{\n    var rw = (Math.max(0, MxBrowserGetBodyWidth(-NETSCAPE_SCROLLBAR_WIDTH, 0))) * .7;\n    var w = Math.round(rw);\n    MxTableSetWidth('ID_WMI_TABLE', w);\n}\nfunction myResize()\n{\n    resize_w();\n}\n\n// set the Table height based off of a CELL height given the users font size (DPI)\nfunction setTableHeight()\n{\n    var iframe    = document.getElementById('DPI');\n    rowHeight     = iframe.contentWindow.getCellHeight();\n    iconRowHeight = iframe.contentWindow.getCellHeightWithIcons();\n    titleHeight   = iframe.contentWindow.getTitleHeight();\n    var maxDisplayed = 10;\n    var divHeight = 0;\n");
      out.write("    var num=");
      // Height works out as rowHeight times min(count, 10), plus titleHeight, plus one more row
      // unless the count is 0. For example, 3 rows give rowHeight*4+titleHeight. 15 rows give
      // rowHeight*11+titleHeight. 0 rows give just titleHeight.
      out.print(numWmiProxy);
      out.write(" ;\n   if (num==0)\n        divHeight=(rowHeight * ((");
      out.print(numWmiProxy);
      out.write(" < maxDisplayed) ? ");
      out.print(numWmiProxy);
      out.write(": maxDisplayed)) + titleHeight;\n   else\n        divHeight=(rowHeight * ((");
      out.print(numWmiProxy);
      out.write(" < maxDisplayed) ? ");
      out.print(numWmiProxy);
      out.write(": maxDisplayed)) + titleHeight+rowHeight;\n    MxTableSetHeight('ID_WMI_TABLE', divHeight);\n}\n\nfunction init()\n{\n    initButtons();\n    resize_w();\n    setTableHeight();\n}\n\n\n</script>\n\n");
 // The button and table-view head content is written between the begin and end head calls.
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 com.hp.mx.html.core.MxButtons.dumpHeadContent(out); 
      out.write('\n');
 WmitableView.dumpHeadContent(out); 
      out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
      // On load, init disables Edit and Delete, because nothing is selected yet, and sizes the
      // table. On resize, only the width is recomputed.
      out.write("\n\n</head>\n    <body onLoad='init()' onResize='myResize()'>\n\n    <table border=\"0\" width=\"100%\" cellpadding=\"5\">\n      <tr>\n        <td  width=\"80%\">\n");
      WmitableView.dumpWholeTable(out);
      out.write("\n        </td>\n        <td width=\"20%\" align=\"left\" valign=\"top\">\n            <div style=\"margin-top:35px;width:130px\">\n                ");
      buttons.dumpButtons(out);
      // WmiWkSpace carries the name WmiSpace, which deleteForm uses as its target. The hidden DPI
      // iframe supplies getCellHeight, getCellHeightWithIcons and getTitleHeight to
      // setTableHeight.
      out.write("\n            </div>\n        </td>\n      </table>\n\n<IFRAME ID=\"WmiWkSpace\" NAME=\"WmiSpace\" SRC=\"Blank.html\" WIDTH=100% HEIGHT=400 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n<iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:100%; height:100'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
      out.print("/mxportal");
      // Because the form targets the WmiSpace iframe, the delete response loads there and this
      // page stays in place.
      out.write("/taskandjob/DPI.html'>\n</iframe>\n\n<form method=\"POST\" action=\"WmiProxyServer.jsp\" target=\"WmiSpace\" name=\"deleteForm\">\n    <input type=\"hidden\" name=\"command\" value=\"delete\">\n    <input type=\"hidden\" name=\"names\">\n</form>\n\n");
 // Only the exact value "true" loads AddWmiProxy.jsp?apply=true into the workspace iframe. A
 // missing parameter or any other value adds nothing.
 String applyFlag = request.getParameter("apply");
       if (applyFlag!=null && applyFlag.equals("true")) {
      out.write("\n    <script language=\"JAVASCRIPT\">\n        document.getElementById(\"WmiWkSpace\").src = \"AddWmiProxy.jsp?apply=true\";\n    </script> ");
 } 
      out.write("\n\n");
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n\n</html>\n");
    } catch (java.lang.Throwable t) {
      // A SkipPageException is ignored, since it only ends the page. For any other throwable, the
      // buffered output is cleared so a half-written page is not sent, and then the error is
      // handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after normal completion, an early return or an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
