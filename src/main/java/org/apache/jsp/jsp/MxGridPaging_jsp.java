/*
 * Renders a paged, sortable table page whose state lives in the HTTP session. Five objects (data
 * model, selection model, paging model, view and controller) are each looked up or created under
 * the session lock, each with its own attribute key. They are configured and wired together only
 * while the controller reports its first use, so later requests in the session reuse the wired
 * set. The controller may answer the request itself from URL messages, and then nothing else is
 * written. Otherwise the page writes head scripts, sort links for columns 0 to 4, the whole table,
 * and JavaScript links that act on the table by its id.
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

public final class MxGridPaging_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

    public MxGridPaging_jsp() {
    }

    public List getDependants() {
        return _jspx_dependants;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        javax.servlet.jsp.PageContext _jspx_page_context = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
                                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write('\n');
            out.write('\n');
            out.write('\n');

  MxHtmlTest tableModel = null;
  // The session lock makes the check and the store one step, so parallel requests in one session
  // share a single instance. The key "tableModel22aG" is also written into the MxHtmlTest.jsp
  // links at the end of the page, so the two must stay the same.
  synchronized (session){
    tableModel = (MxHtmlTest)_jspx_page_context.getAttribute("tableModel22aG", PageContext.SESSION_SCOPE);
    if (tableModel == null){
      tableModel = new MxHtmlTest();
      _jspx_page_context.setAttribute("tableModel22aG", tableModel, PageContext.SESSION_SCOPE);
    }
  }

            out.write('\n');
            out.write('\n');

  MxDefaultTableSelectionModel selectionModel = null;
  // Same lock-guarded lookup as above, for the selection model.
  synchronized (session){
    selectionModel = (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("selectionModel33aG", PageContext.SESSION_SCOPE);
    if (selectionModel == null){
      selectionModel = new MxDefaultTableSelectionModel();
      _jspx_page_context.setAttribute("selectionModel33aG", selectionModel, PageContext.SESSION_SCOPE);
    }
  }

            out.write('\n');

  MxDefaultTablePagingModel pagingModel = null;
  synchronized (session){
    pagingModel = (MxDefaultTablePagingModel)_jspx_page_context.getAttribute("pagingModel33aG", PageContext.SESSION_SCOPE);
    if (pagingModel == null){
      pagingModel = new MxDefaultTablePagingModel();
      _jspx_page_context.setAttribute("pagingModel33aG", pagingModel, PageContext.SESSION_SCOPE);
    }
  }

            out.write('\n');

  MxTableView2 tableView = null;
  synchronized (session){
    tableView = (MxTableView2)_jspx_page_context.getAttribute("tableView33aG", PageContext.SESSION_SCOPE);
    if (tableView == null){
      tableView = new MxTableView2();
      _jspx_page_context.setAttribute("tableView33aG", tableView, PageContext.SESSION_SCOPE);
    }
  }

            out.write('\n');

  MxTableController controller = null;
  synchronized (session){
    controller = (MxTableController)_jspx_page_context.getAttribute("controller33aG", PageContext.SESSION_SCOPE);
    if (controller == null){
      controller = new MxTableController();
      _jspx_page_context.setAttribute("controller33aG", controller, PageContext.SESSION_SCOPE);
    }
  }

            out.write('\n');
            out.write('\n');
 MxHtmlUtil.jspInit(request, response);
  // When the controller handles the request, the method returns before any page markup is written.
  // The finally block still releases the page context.
  if (controller.checkUrlForControllerMessages(request, out)) return;
  // The setup below runs only while isFirstTime is true. Objects reused from the session keep the
  // wiring they got on that first pass.
  if (controller.isFirstTime()){
    // The id "ID_MY_TABLE" must match the literal used in every JavaScript link below. The
    // selection model reports to the table model through the listener registered here.
    tableModel.initTable(197);     tableView.setId("ID_MY_TABLE");     tableView.setUrlHandler(request.getRequestURI());     tableView.setGridWidth(7);     tableView.setEmptyString("There ain't no data to display!");     selectionModel.addSelectionModelListener(tableModel);
    controller.setLocale(request.getLocale());
    // Sets the paging model to show five items per page.
    pagingModel.setItemsPerPage(5);     pagingModel.setThreshold(3);
    // The controller receives all four parts, with the table model passed through the sorting
    // setter.
    controller.setTableModelWithSorting(tableModel);     controller.setSelectionModel(selectionModel);     controller.setPagingModel(pagingModel);     controller.setTableView(tableView);
    controller.setAutoUpdating(true);
  }

            out.write("\n\n<HTML>\n<HEAD>\n");
 // The debug script link is written before MxHtmlUtil's own head markup.
 MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxDebug, MxHtmlUtil.INCLUDE_TAGS, out); 
            out.write('\n');
            out.write('\n');
 MxHtmlUtil.dumpHeadBegin(out); 
            out.write('\n');
 tableView.dumpHeadContent(out); 
            out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
            // The view's onload script goes inside myOnLoad, which the BODY tag's onLoad calls.
            out.write("\n<TITLE></TITLE>\n\n<script>\n\nfunction myOnLoad()\n{\n");
 tableView.dumpOnLoadContent(out); 
            out.write("\n}\n\n</script>\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\">\n\nSort column:\n<a href=\"javascript:MxIframeLoad('");
            // Each sort URL is printed inside a single-quoted JavaScript string, which is the
            // argument of MxIframeLoad.
            out.print(tableView.getSortUrl(0));
            out.write("')\">0</a>\n<a href=\"javascript:MxIframeLoad('");
            out.print(tableView.getSortUrl(1));
            out.write("')\">1</a>\n<a href=\"javascript:MxIframeLoad('");
            out.print(tableView.getSortUrl(2));
            out.write("')\">2</a>\n<a href=\"javascript:MxIframeLoad('");
            out.print(tableView.getSortUrl(3));
            out.write("')\">3</a>\n<a href=\"javascript:MxIframeLoad('");
            out.print(tableView.getSortUrl(4));
            out.write("')\">4</a>\n\n");
 // The controller draws the full table from the models and view it was given.
 controller.dumpWholeTable(out); 
            // These links call client-side functions with the table id, or load MxHtmlTest.jsp
            // with the session key as id and a cmd value: start, stop, 0, 2, 1 or 3.
            out.write("\n\n<br>\n<a href=\"javascript:MxTableRefreshInPlace('ID_MY_TABLE')\">In-place refresh</a>\n<br>\nChanges:\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22aG&cmd=start')\">Start</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22aG&cmd=stop')\">Stop</a>\n&nbsp;|&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22aG&cmd=0')\">Update</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22aG&cmd=2')\">Insert</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22aG&cmd=1')\">Delete</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel22aG&cmd=3')\">Reset</a>\n<br>\nSelections: <a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', false)\">disable</a>\n<a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', true)\">disable+clear</a>\n<a href=\"javascript:MxTableEnableSelections('ID_MY_TABLE')\">enable</a>\n<br>\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE', -1)\">Switch to table</a> |\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE', 4)\">Switch to 4-column grid</a> |\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE', 8)\">Switch to 8-column grid</a>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
            out.write("\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // The error handling is the same as in the other page: a SkipPageException passes
            // silently, and for any other error the buffered output is cleared before the page
            // context handles it.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released after a normal end, an error, or the early return
            // above.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
