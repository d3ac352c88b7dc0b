/*
 * Renders the license manager page that lists keys and lets the user add them. Each request
 * fetches or creates six session-scoped objects: table model, selection model, view, controller,
 * login bean and license bean. It then checks logout and privilege, configures the table when the
 * controller reports a first time, and reloads the key rows into the model. Finally it writes HTML
 * with the sorted key table or a no-keys message, two add-key buttons, and script that loads key
 * detail or add-key pages into an inline frame. A logout condition, a missing privilege or a
 * controller message in the URL each end the request early.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class lm_005fmkManageKeys_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the static dependants field, which every instance of the page shares.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles one request, building all output through the page context's buffered writer.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      // Asks for a session and an 8192-byte auto-flushing buffer, so the session used by the
      // synchronized blocks below exists and output is held until the buffer fills or the page
      // ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n\n\n\n");

    MxDefaultTableSelectionModel manageKeysSelectionModel = null;
    // Locking the session makes the lookup-then-store atomic, so two concurrent requests from one
    // user cannot each create and store a different selection model.
    synchronized (session)
    {
      // Reusing the stored instance keeps selection state across requests; a new one is stored
      // only on the first miss.
      manageKeysSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("manageKeysSelectionModel",PageContext.SESSION_SCOPE);
      if (manageKeysSelectionModel == null){
        manageKeysSelectionModel = new MxDefaultTableSelectionModel();
        _jspx_page_context.setAttribute("manageKeysSelectionModel", manageKeysSelectionModel, PageContext.SESSION_SCOPE);
      }
    }
out.write('\n');

    MxTableView2 manageKeysTableView = null;
    synchronized (session)
    {
      manageKeysTableView = (MxTableView2) _jspx_page_context.getAttribute("manageKeysTableView",PageContext.SESSION_SCOPE);
      if (manageKeysTableView == null){
        manageKeysTableView = new MxTableView2();
        _jspx_page_context.setAttribute("manageKeysTableView", manageKeysTableView, PageContext.SESSION_SCOPE);
      }
    }
out.write('\n');

    MxTableController manageKeysTableController = null;
    synchronized (session)
    {
      manageKeysTableController = (MxTableController) _jspx_page_context.getAttribute("manageKeysTableController",PageContext.SESSION_SCOPE);
      if (manageKeysTableController == null){
        manageKeysTableController = new MxTableController();
        _jspx_page_context.setAttribute("manageKeysTableController", manageKeysTableController, PageContext.SESSION_SCOPE);
      }
    }
out.write('\n');

    DefaultTableModel manageKeysTableModel = null;
    synchronized (session)
    {
      manageKeysTableModel = (DefaultTableModel) _jspx_page_context.getAttribute("manageKeysTableModel",PageContext.SESSION_SCOPE);
      if (manageKeysTableModel == null){
        manageKeysTableModel = new DefaultTableModel();
        _jspx_page_context.setAttribute("manageKeysTableModel", manageKeysTableModel, PageContext.SESSION_SCOPE);
      }
    }
out.write('\n');

    MxLoginBean loginBean = null;
    synchronized (session)
    {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean",PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
out.write('\n');

    lmBean lmBean1 = null;
    synchronized (session)
    {
      // Stored under the name "lmBean" while the local is lmBean1; the property copy below finds
      // it by that name.
      lmBean1 = (lmBean) _jspx_page_context.getAttribute("lmBean",PageContext.SESSION_SCOPE);
      if (lmBean1 == null){
        lmBean1 = new lmBean();
        _jspx_page_context.setAttribute("lmBean", lmBean1, PageContext.SESSION_SCOPE);
      }
    }
out.write("\n\n");

        MxBean.jspInit(request, response);

out.write('\n');

        // Copies request parameters onto matching bean properties of the "lmBean" attribute, so a
        // parameter such as productType sent by refreshList reaches the bean if it has that
        // setter.
        org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);

out.write('\n');
out.write('\n');


        // Returning here stops all further output; the finally block still releases the page
        // context.
        if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

        // Without the required privilege the request is forwarded to the not-privileged page, and
        // the return keeps this page from writing anything after the forward.
        if ( ! loginBean.getMxUser().hasPrivilege(lmBean1.getPrivRqd())) {
    
out.write("\n        ");
_jspx_page_context.forward(MxOptions.getNotPrivUrl());
return;
}
 lmBean1.initBean(out, loginBean);
        // The redirect runs only in the browser; the server still renders the rest of the page
        // after writing this script.
        if (false == lmBean1.isLibLoaded()) {
    
out.write("\n        <script language='javascript' type='text/javascript'>\n           document.location='");
out.print(lmBean1.getResString("URL_ILL_PAGE", "lm_ill.jsp"));
out.write("';\n        </script>\n");
}
 // Setup that lives on in the session objects: columns, single-row selection, a table id that
 // setTableHeight addresses as 'ID_MK_TABLE', and the mySelectionChanged script hook defined
 // below.
 if (manageKeysTableController.isFirstTime()) {
            lmBean1.getColumnNames(manageKeysTableModel);
            manageKeysSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            manageKeysTableView.setId("ID_MK_TABLE");
            manageKeysTableView.setOnSelectionChange("mySelectionChanged");

            // for removing query parms from UrlHandler
            manageKeysTableView.setUrlHandler(request.getRequestURI());

            // set the table model we just filled, with sorting
            manageKeysTableController.setTableModelWithSorting(manageKeysTableModel);

            // Puts the table in ascending order on column 0 as its initial order, once the model
            // is installed with sorting.
            MxTableSortingModel sortingModel = manageKeysTableController.getSortingModelOrNull();
            sortingModel.sortTable(0, true); // sort on first column, ascending
            manageKeysTableController.setSelectionModel(manageKeysSelectionModel);
            manageKeysTableController.setTableView(manageKeysTableView);
        }

        // checkUrlForControllerMessages checks if we have any message from url.
        // and if it is true, we must stop (form has been changed already).
        if (manageKeysTableController.checkUrlForControllerMessages(request, out)) return;

        int titleHeight = 20;
        int rowHeight = 19;
        int maxDisplayed = 10;

        // The model lives in the session, so without clearing it first, refreshKeys would add rows
        // on top of those from the previous request.
        manageKeysTableModel.setRowCount(0);
        manageKeysTableModel.fireTableDataChanged();

        // reload the keys.
        lmBean1.refreshKeys(manageKeysTableModel);

        // Both counts take the row total after the refresh, e.g. 3 keys write "var numKeys = 3 ;"
        // and "var limitKeys = 3 ;" into the script.
        int numKeys = manageKeysTableModel.getRowCount();
        int limitKeys = numKeys;
        
        // Built afresh on each request; the ids match those loadPage enables, and the click
        // handlers name the show functions written into the script.
        MxButtons buttons = new MxButtons();
        buttons.clearMxTags();
        buttons.addMxTag(
           new MxDefaultTag("btnAddKey",
                            lmBean1.getResString("LBL_ADD_KEY", "Add Key..."),
                            "showAddKeyPage()"));
        buttons.addMxTag(
           new MxDefaultTag("btnAddKeyFile",
                            lmBean1.getResString("LBL_ADD_KEY_FILE", "Add Key from File..."),
                            "showAddKeyFilePage()"));

out.write("\n\n    <html>\n      <head>\n        <title>\n           License Manager - Manage Keys - main page\n        </title>\n\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/js/MxBrowser.js'></script>\n        <script language=\"javascript\" type='text/javascript' src='");
out.print("/mxportal");
out.write("/js/MxPortalApi.js' ></script>\n        <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/lm/js/lm.js'></script>\n\n        <script language='javascript' type='text/javascript'>\n\n            var numKeys   = ");
out.print(numKeys);
out.write(" ;\n            var limitKeys = ");
out.print(limitKeys);
// mySelectionChanged only forwards to selectKey, which points the lower frame at the view-key
// page.
out.write(" ;\n\n            var REFRESH_TIMEOUT          = 10000; // 10 seconds\n            var NETSCAPE_SCROLLBAR_WIDTH = 36;\n\n            // set the help context.\n            MxPortalWorkspaceSetHelpTopic('useTools_license_manageKeys_viewContents');\n\n            function mySelectionChanged(szIdTable, iRow, bSelected)\n            {\n               selectKey(szIdTable, iRow);\n            }\n\n            function selectKey(szIdTable, iRow)\n            {\n               var bottomframe = document.getElementById('frm3Display');\n               bottomframe.src = '");
out.print(lmBean1.getResString("URL_VIEW_KEY_PAGE", "lm_mkViewKeys.jsp"));
out.write("';\n            }\n\n            function refreshList(sel)\n            {\n               document.location = '");
// refreshList reloads this page with the chosen productType as a query parameter, which the
// property copy on the next request applies to the bean.
out.print(lmBean1.getResString("URL_MANAGE_PAGE", "lm_mkManageKeys.jsp"));
out.write("'\n                    + '?productType=' + sel.value;\n               return true;\n            }\n\n            function showAddKeyPage()\n            {\n               var bottomframe = document.getElementById('frm3Display');\n               bottomframe.contentWindow.document.location.replace(\"");
// location.replace swaps the frame's page without adding a history entry; reqType is always the
// literal "clear".
out.print(lmBean1.getResString("URL_ADD_KEY_PAGE", "lm_mkAddKey.jsp"));
out.write("?reqType=");
lmBean bean = lmBean1;
out.print("clear");
out.write("\");\n            }\n\n            function showAddKeyFilePage()\n            {\n               var bottomframe = document.getElementById('frm3Display');\n               bottomframe.contentWindow.document.location.replace(\"");
out.print(lmBean1.getResString("URL_ADD_KEY_FILE_PAGE", "lm_mkAddKeyFile.jsp"));
out.write("?reqType=");
lmBean bean1 = lmBean1;
out.print("clear");
// setTableHeight caps the rows at 15 and adds one row for the scroll bar: with a cell height of 19
// and title height of 20 from the DPI frame, 20 keys give 19 * (15 + 1) + 20 = 324.
out.write("\");\n            }\n\n            function loadPage()\n            {\n                ourButtonManager.enableButtonById('btnAddKey');\n                ourButtonManager.enableButtonById('btnAddKeyFile');\n                document.location = \"#MANAGE_PAGE_TOP\";\n            }\n\n            function myResize()\n            {\n            }\n\n\n            function setTableHeight()\n            {\n                  var keys          = numKeys ;\n                  var iframe        = document.getElementById('DPI');\n                  var rowHeight   = iframe.contentWindow.getCellHeight();\n                  var titleHeight   = iframe.contentWindow.getTitleHeight();\n                  // add 1 to the \"numNodes\" because the horizontal scroll bar will take 1 row\n                  if (numKeys > 15)\n                  {\n                     keys = 15 ;\n                  }\n                     var tableHeight = (rowHeight * (keys + 1)) + titleHeight;\n                     MxTableSetHeight('ID_MK_TABLE', tableHeight);\n            }\n\n        </script>\n");
out.write("\n        ");
// Head content from the buttons and the table view must be written between head begin and head
// end.
MxHtmlUtil.dumpHeadBegin(out); 
out.write("\n        ");
MxButtons.dumpHeadContent(out);
out.write("\n        ");
manageKeysTableView.dumpHeadContent(out);
out.write("\n        ");
MxHtmlUtil.dumpHeadEnd(out); 
// onLoad runs setTableHeight, loadPage and myResize in that order, after the iframes have loaded.
out.write("\n    </head>\n\n    <body onLoad='setTableHeight(), loadPage(), myResize()' onResize='myResize()'>\n    <!--body onLoad='loadPage(), selectTask()' onResize='myResize()'-->\n    <a name='MANAGE_PAGE_TOP'></a>\n    <br>\n");

    // With keys, shows the heading, the total and the table; with zero keys, shows only a red
    // message and no table.
    if (numKeys > 0) { 
out.write("\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"width:100%\">\n       <tr>\n          <td align=\"left\">\n             <b>");
out.print(lmBean1.getResString("TXT_KEY_LIST", "Key List"));
out.write("</b>\n          </td>\n          <td id=\"totalTasks\" align=\"right\" nowrap>\n             <b>");
out.print(lmBean1.getResString("TXT_NO_OF_KEYS", "Total:"));
out.write("</b>\n             &nbsp;");
out.print(numKeys);
out.write("\n          </td>\n       </tr>\n    </table>\n    <br>\n");
 manageKeysTableView.dumpWholeTable(out); 

    } else {
    
out.write("\n       <center>\n          <b><i><font color='red'>\n             ");
out.print(lmBean1.getResString("TXT_NO_KEYS", "There are no keys to display."));
out.write("\n          </font></i></b>\n       </center>\n");
} 
out.write("\n    <br>\n<div style=\"margin-top:15px\">\n    ");
buttons.dumpButtons(out); 
// The lower frame starts on a blank page and is refilled by selectKey, showAddKeyPage and
// showAddKeyFilePage.
out.write("\n</div>\n\n    <iframe id='frm3Display' style=' position:relative; visibility:visible; width:100%; height:5000;'\n        scrolling='no' marginwidth='0' frameborder='0'\n        src='");
out.print(lmBean1.getResString("URL_BLANK_PAGE", "lm_blank.html"));
// The hidden DPI frame supplies getCellHeight and getTitleHeight, which setTableHeight reads
// through contentWindow.
out.write("'>\n    </iframe>\n\n    <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; height:100'\n                scrolling='no' marginwidth='0' frameborder='1' src='");
out.print("/mxportal");
out.write("/taskandjob/DPI.html'>\n    </iframe>\n\n    ");
MxHtmlUtil.dumpBodyEnd(out); 
out.write("\n    </body>\n</html>\n");
} catch (Throwable t) {
      // A SkipPageException means the page chose to stop and is left alone; other errors drop any
      // buffered output before the page context handles them.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns, so the page context is always given back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
