/*
 * Serves a page that lists the details of one key chosen on a separate manage-keys page. Seven
 * session-scoped objects are fetched or created: a data bean, a login bean, the manage-keys
 * selection model, and a table model, selection model, view and controller for this page. Request
 * parameters are copied onto the data bean. The first selected index of the manage-keys selection
 * picks the key, and the bean reloads the table model with that key's rows. The page then writes
 * HTML whose script sizes the table from the row count and from cell metrics read out of a hidden
 * iframe.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
import javax.swing.table.DefaultTableModel;

public final class lm_005fmkViewKeys_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Processes the request from top to bottom, and any early return skips the rest of the page.
   * Each early return still reaches the finally block, so the page context is always released.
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
      // No error page URL is passed, the page joins the session, and output goes to an 8192-byte
      // auto-flushing buffer. That buffer is what lets the catch block throw away partly written
      // HTML.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n\n\n\n");
MxDefaultTableSelectionModel lmViewSelectionModel= null;
	// Locking the session makes the lookup and create steps atomic, so two concurrent requests in
	// one session end up sharing one object instead of each storing its own. The same pattern
	// repeats for each of the seven session attributes below.
	synchronized (session) {
		lmViewSelectionModel= (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("lmViewSelectionModel", PageContext.SESSION_SCOPE);
		if (lmViewSelectionModel == null){
			lmViewSelectionModel= new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("lmViewSelectionModel", lmViewSelectionModel, PageContext.SESSION_SCOPE);
		}
	}
out.write('\n');
MxTableView2 lmViewTableView= null;
	synchronized (session) {
		lmViewTableView= (MxTableView2) _jspx_page_context.getAttribute("lmViewTableView", PageContext.SESSION_SCOPE);
		if (lmViewTableView == null){
			lmViewTableView= new MxTableView2();
			_jspx_page_context.setAttribute("lmViewTableView", lmViewTableView, PageContext.SESSION_SCOPE);
		}
	}
out.write('\n');
MxTableController lmViewTableController= null;
	synchronized (session) {
		lmViewTableController= (MxTableController) _jspx_page_context.getAttribute("lmViewTableController", PageContext.SESSION_SCOPE);
		if (lmViewTableController == null){
			lmViewTableController= new MxTableController();
			_jspx_page_context.setAttribute("lmViewTableController", lmViewTableController, PageContext.SESSION_SCOPE);
		}
	}
out.write('\n');
DefaultTableModel lmViewTableModel= null;
	synchronized (session) {
		lmViewTableModel= (DefaultTableModel) _jspx_page_context.getAttribute("lmViewTableModel", PageContext.SESSION_SCOPE);
		if (lmViewTableModel == null){
			lmViewTableModel= new DefaultTableModel();
			_jspx_page_context.setAttribute("lmViewTableModel", lmViewTableModel, PageContext.SESSION_SCOPE);
		}
	}
out.write('\n');
// Stored under the key "lmBean" rather than the local name, and the introspect call below looks up
// that same key.
lmBean bean= null;
	synchronized (session) {
		bean= (lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
		if (bean == null){
			bean= new lmBean();
			_jspx_page_context.setAttribute("lmBean", bean, PageContext.SESSION_SCOPE);
		}
	}
out.write('\n');
MxLoginBean loginBean= null;
	synchronized (session) {
		loginBean= (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean= new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
out.write('\n');
MxDefaultTableSelectionModel manageKeysSelectionModel= null;
	synchronized (session) {
		manageKeysSelectionModel= (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("manageKeysSelectionModel", PageContext.SESSION_SCOPE);
		if (manageKeysSelectionModel == null){
			manageKeysSelectionModel= new MxDefaultTableSelectionModel();
			_jspx_page_context.setAttribute("manageKeysSelectionModel", manageKeysSelectionModel, PageContext.SESSION_SCOPE);
		}
	}
out.write("\n\n");
 	MxBean.jspInit(request, response); 
out.write('\n');
// Sets each bean property whose name matches a request parameter to that parameter's value. This
// happens before initBean and idKey read the bean.
org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("lmBean"), request);
out.write("\n\n");


    // When the login bean reports a logout condition, the page stops before any table or HTML is
    // produced.
    if( loginBean.checkLogoutConditionForWebPage(pageContext) ) {
        return;
    }

    bean.initBean(out, loginBean);

    // The selection belongs to the manage-keys table and is shared through the session. With no
    // selection, the response holds only the blank lines written above.
    if ( manageKeysSelectionModel.getSelectedIndices().length == 0 ) {
        return;
    }

    // Check to make sure this key still exists
    if ( !bean.idKey(manageKeysSelectionModel.getSelectedIndices()[0]) )
    {
        // Only the first selected index is checked, even if several rows are selected. When it is
        // missing, the user sees an alert and the parent frame goes back to the manage page;
        // resource strings fall back to the given defaults.
        bean.alert(out, bean.getResString("MSG_KEY_NOT_FOUND",
                "This key no longer exists in the repository."));
        bean.replaceParentLocation(out, bean.getResString("URL_MANAGE_PAGE",
                "lm_mkManageKeys.jsp"));
        return;
    }

    // set up the table only the first time the controller is used.
    if ( lmViewTableController.isFirstTime() )
    {
        bean.getColumnNamesView(lmViewTableModel);

        // Sets the selection mode only once, when the controller is first used.
        lmViewSelectionModel.setSelectionMode( 101010 );

        lmViewTableView.setId("ID_LMMKVIEW_TABLE");
        // Control links rendered by the table point back to this page's own URI, so sort and
        // scroll actions come back to this page.
        lmViewTableView.setUrlHandler(request.getRequestURI());

        lmViewTableController.setTableModelWithSorting(lmViewTableModel);
        // initial sort on the first column
        MxTableSortingModel sortingModel = lmViewTableController.getSortingModelOrNull();
        // Read only after setTableModelWithSorting has installed the table model, which happens on
        // the line above.
        sortingModel.sortTable(0, false);
        lmViewTableController.setSelectionModel(lmViewSelectionModel);
        lmViewTableController.setTableView(lmViewTableView);
    }

    // When the URL carries a table-controller message, the controller writes the response and the
    // page stops here.
    if ( lmViewTableController.checkUrlForControllerMessages(request, out) )
    {
        return;
    }

    // reset the selection and clear the table before reloading it
    lmViewSelectionModel.setSelectedIndexShim(0, true);
    lmViewTableModel.setRowCount( 0 );
    // Tells the table's listeners that all the data changed, once the row count has been cut to
    // zero.
    lmViewTableModel.fireTableDataChanged();

    // load the key usage rows into the table model
    bean.refreshKeysView(lmViewTableModel);

    // Passed into the page script as numKeys. For example, with 3 rows, a cell height of 20 and a
    // title height of 25, setTableHeight gives 20 × (3 + 1) + 25 = 105.
    int numKeys = lmViewTableModel.getRowCount();
	
out.write("\n\n   <html>\n   <head>\n      <title>\n            License Manager - View Keys\n      </title>\n\n      <script language='javascript' type='text/javascript' src='");
// The context path is written as a literal here, not taken from the request.
out.print("/mxportal");
out.write("/js/MxBrowser.js'></script>\n      <script language=\"javascript\" type='text/javascript' src='");
out.print("/mxportal");
out.write("/js/MxPortalApi.js' ></script>\n      <script language='javascript' type='text/javascript' src='");
out.print("/mxportal");
out.write("/lm/js/lm.js'></script>\n      <script language='javascript' type='text/javascript'>\n\n         // set the help context.\n         MxPortalWorkspaceSetHelpTopic('useTools_license_manageKeys_viewDetails');\n\n         var numKeys = ");
out.print( numKeys );
out.write(";\n\n         function loadPage()\n         {\n         }\n\n         // resize the MxTable to be flush with the right browser edge\n         function myResize()\n         {\n            var w = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n            MxTableSetWidth('ID_LMMKVIEW_TABLE', w);\n         }\n\n         function setTableHeight()\n         {\n            var iframe    = document.getElementById('DPI');\n            var rowHeight     = iframe.contentWindow.getCellHeight();\n            var titleHeight   = iframe.contentWindow.getTitleHeight();\n            // add 1 to the \"numKeys\" because the horizontal scroll bar will take 1 row\n            var tableHeight = (rowHeight * (numKeys + 1)) + titleHeight;\n            MxTableSetHeight('ID_LMMKVIEW_TABLE', tableHeight);\n         }\n\n         function showManagePage()\n         {\n             parent.document.location='");
// The manage page URL has to match the one used in the key-not-found branch, because both come
// from the same resource key.
out.print( bean.getResString("URL_MANAGE_PAGE", "lm_mkManageKeys.jsp") );
out.write("';\n             document.location = '");
out.print( bean.getResString("URL_BLANK_PAGE", "lm_blank.html") );
out.write("';\n         }\n\n        </script>\n        ");
 // The head opening, the table view's own head content, and the head closing must be written in
 // this order, inside the head element.
 MxHtmlUtil.dumpHeadBegin(out); 
out.write("\n        ");
 lmViewTableView.dumpHeadContent(out); 
out.write("\n        ");
 MxHtmlUtil.dumpHeadEnd(out); 
out.write("\n   </head>\n\n   <body onLoad='setTableHeight(), loadPage(), myResize()' onResize='myResize()'>\n   <a NAME='VIEW_PAGE_TOP'></a>\n    <HR class='mx-hr'>\n    <span class='mx-subheader-nosep'>\n       <b>");
out.print( bean.getResString("TXT_DISPLAY_KEY_USE", "Details on use of selected key") );
out.write("</b>\n    </span>\n   <br><br>\n   ");
 // Writes the table with id ID_LMMKVIEW_TABLE, which myResize and setTableHeight look up by that
 // id.
 lmViewTableView.dumpWholeTable(out); 
// The hidden iframe supplies getCellHeight and getTitleHeight. setTableHeight runs on body load
// and calls into the iframe's window for them.
out.write("\n   <br>\n\n   <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:100%; height:100'\n             scrolling='no' marginwidth='0' frameborder='1' src='");
out.print("/mxportal");
out.write("/taskandjob/DPI.html'>\n   </iframe>\n\n    ");
 MxHtmlUtil.dumpBodyEnd(out); 
out.write("\n    </body>\n</html>\n");
    } catch( Throwable t ) {
      // A SkipPageException ends the page without error handling. Any other throwable first
      // discards the buffered output and then goes to the page context's exception handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context whether the page finished, returned early or threw.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
