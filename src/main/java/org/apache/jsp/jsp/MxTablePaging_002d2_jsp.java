/*
 * Renders a test page with a sortable, selectable, paged table over an MxHtmlTest model, and turns
 * on the table's auto-updating. Each request looks up five session-scoped objects by name and
 * creates any that are missing, so one user's model, selection, paging state, view and controller
 * last between requests. The controller may answer the request itself and end it early. Otherwise
 * the first request of the session wires the objects together, and later requests reuse that
 * wiring. The page then writes head content, inline script, the table and links that send change
 * commands for the model through MxIframeLoad.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTablePagingModel;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;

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

public final class MxTablePaging_002d2_jsp extends HttpJspBase
    implements JspSourceDependent {



  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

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
      // The arguments are: no error-page URL, a session is required, an 8192-character buffer, and
      // auto-flush on. Requiring the session is what lets the blocks below lock on it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart so the catch block can still reach the page's own writer to clear it.
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      //  bean
      MxHtmlTest tableModel22a = null;
      // Locking on the session makes look-up and create-if-missing one step, so two simultaneous
      // requests from one user cannot each store their own model.
      synchronized (session) {
        // The a suffix keeps these attributes apart from tableModel22 and its siblings in
        // MxTablePaging_jsp, so both pages can share one session. The change links below pass this
        // same name as their id parameter.
        tableModel22a = (MxHtmlTest) _jspx_page_context.getAttribute("tableModel22a", PageContext.SESSION_SCOPE);
        if (tableModel22a == null){
          tableModel22a = new MxHtmlTest();
          _jspx_page_context.setAttribute("tableModel22a", tableModel22a, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      //  bean
      MxDefaultTableSelectionModel selectionModel33a = null;
      synchronized (session) {
        selectionModel33a = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel33a", PageContext.SESSION_SCOPE);
        if (selectionModel33a == null){
          selectionModel33a = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("selectionModel33a", selectionModel33a, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxDefaultTablePagingModel pagingModel33a = null;
      synchronized (session) {
        pagingModel33a = (MxDefaultTablePagingModel) _jspx_page_context.getAttribute("pagingModel33a", PageContext.SESSION_SCOPE);
        if (pagingModel33a == null){
          pagingModel33a = new MxDefaultTablePagingModel();
          _jspx_page_context.setAttribute("pagingModel33a", pagingModel33a, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxTableView2 tableView33a = null;
      synchronized (session) {
        tableView33a = (MxTableView2) _jspx_page_context.getAttribute("tableView33a", PageContext.SESSION_SCOPE);
        if (tableView33a == null){
          tableView33a = new MxTableView2();
          _jspx_page_context.setAttribute("tableView33a", tableView33a, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxTableController controller33a = null;
      synchronized (session) {
        controller33a = (MxTableController) _jspx_page_context.getAttribute("controller33a", PageContext.SESSION_SCOPE);
        if (controller33a == null){
          controller33a = new MxTableController();
          _jspx_page_context.setAttribute("controller33a", controller33a, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      // Set up the MX page support for this request.
      MxHtmlUtil.jspInit(request, response);
      // See if this is a controller-generated page.
      if (controller33a.checkUrlForControllerMessages (request, out)) return;
      // If this is the first time the page is run, set up various objects.
      if (controller33a.isFirstTime()) {
        // Runs only while the controller reports first time, so the model set up with 20 is kept,
        // with any later changes, for the rest of the session.
        tableModel22a.initTable(20);
        // This id must match the one that the inline script and the links pass to
        // MxTableGetHeight, MxTableSetHeight, MxTableRefreshInPlace and the selection functions.
        tableView33a.setId("ID_MY_TABLE");
        // The URI comes from the session's first request and points the view back at this page.
        tableView33a.setUrlHandler(request.getRequestURI());
        // Of the three pages, only this one registers the model as a listener of the selection
        // model.
        selectionModel33a.addSelectionModelListener (tableModel22a);
        controller33a.setLocale(request.getLocale());
        // Five items per page and a threshold of 18 are set before the paging model is handed to
        // the controller further down.
        pagingModel33a.setItemsPerPage(5);
        pagingModel33a.setThreshold(18);
        controller33a.setTableModelWithSorting(tableModel22a);
        controller33a.setSelectionModel(selectionModel33a);
        controller33a.setPagingModel(pagingModel33a);
        controller33a.setTableView(tableView33a);
   // Set last, after model, selection, paging and view are all attached to the controller.
   controller33a.setAutoUpdating(true);
      }
      out.write("\n\n<HTML>\n<HEAD>\n");
      // Include the MX debug script.
      MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxDebug, MxHtmlUtil.INCLUDE_TAGS, out);
      out.write("\n\n");
      // Dump the table view's head contributions.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      // Written between dumpHeadBegin and dumpHeadEnd so the view's head content sits inside what
      // those helpers open and close.
      tableView33a.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      // The onload function is split across two writes so that dumpOnLoadContent can insert the
      // view's start-up code into its body. The three writes must stay in this order.
      out.write("\n<TITLE></TITLE>\n\n<script>\n\nfunction myOnLoad()\n{\n");
      // Dump the table view's onload handler.
      tableView33a.dumpOnLoadContent(out);
      // f1 reports the table height through MxHtmlDebug, which relies on the debug script linked
      // at the top of the head. f2 sets the height to 100.
      out.write("\n}\n\nfunction f1(n)\n{\n    MxHtmlDebug('current height = ' + MxTableGetHeight('ID_MY_TABLE'));\n}\n\nfunction f2()\n{\n    MxTableSetHeight('ID_MY_TABLE', 100);\n}\n\n</script>\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\">\n\n");
      // Dump the whole table.
      controller33a.dumpWholeTable(out);
      // Each change link sends MxHtmlTest.jsp a cmd of start, stop, 0, 2, 1 or 3 with
      // id=tableModel22a, and loads it with MxIframeLoad so this page stays in place.
      out.write("\n\n<br>\n<a href=\"javascript:MxTableRefreshInPlace('ID_MY_TABLE')\">In-place refresh</a>\n<br>\nChanges:\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22a&cmd=start')\">Start</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22a&cmd=stop')\">Stop</a>\n&nbsp;|&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22a&cmd=0')\">Update</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22a&cmd=2')\">Insert</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22a&cmd=1')\">Delete</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22a&cmd=3')\">Reset</a>\n<br>\nSelections: <a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', false)\">disable</a>\n<a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', true)\">disable+clear</a>\n<a href=\"javascript:MxTableEnableSelections('ID_MY_TABLE')\">enable</a>\n<br>\n<a href=\"javascript:window.open('MxTablePrintable.jsp');void(0)\">View printable</a>\n<br>\n<a href=\"javascript:f1()\">Get height</a>&nbsp;<a href=\"javascript:f2()\">Set height to 100</a>\n");
      out.write("\n");
      // Dump the body's end tag.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException only means the rest of the page is skipped, so it is dropped without
      // clearing output or reporting an error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Dropping unsent buffered output keeps a half-written table from appearing ahead of the
        // error output.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Also runs after the early return that follows a controller message, so the page context
      // always goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
