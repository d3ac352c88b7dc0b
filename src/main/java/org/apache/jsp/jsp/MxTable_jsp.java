/*
 * Serves a demo page with two tables over one shared sample data model, each with its own
 * controller, view and selection model kept in the session. Each request fetches or creates those
 * objects, lets the controllers answer URL commands and possibly end the request, and configures
 * any controller that reports a first use. It then writes the head with the first view's head
 * content and the client script. After that come the first table, its selected indices and resize
 * links, and finally the second table written in one call.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView;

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

public final class MxTable_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Class-wide list returned by getDependants; nothing in this class assigns it, so here it holds
   * null.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles one request; the finally block releases the page context on every path, including the
   * early returns after a controller answers a URL command.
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
      // No error page URL, a required session, an 8192-character buffer and auto-flush; the
      // session is needed because every component below is kept in it.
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
    
// This is really the data...
// We use MxHtmlTest just to get some data easily for the table.

MxHtmlTest tableModel2 = null;
// Get-or-create under the session lock so concurrent requests from one session share a single
// instance; each session object below follows the same pattern.
synchronized (session) {
  tableModel2 = (MxHtmlTest) _jspx_page_context.getAttribute("tableModel2", PageContext.SESSION_SCOPE);
  if (tableModel2 == null){
    tableModel2 = new MxHtmlTest();
    _jspx_page_context.setAttribute("tableModel2", tableModel2, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');

MxDefaultTableSelectionModel selectionModel3 = null;
synchronized (session) {
  selectionModel3 = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel3", PageContext.SESSION_SCOPE);
  if (selectionModel3 == null){
    selectionModel3 = new MxDefaultTableSelectionModel();
    _jspx_page_context.setAttribute("selectionModel3", selectionModel3, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableView tableView3 = null;
synchronized (session) {
  tableView3 = (MxTableView) _jspx_page_context.getAttribute("tableView3", PageContext.SESSION_SCOPE);
  if (tableView3 == null){
    tableView3 = new MxTableView();
    _jspx_page_context.setAttribute("tableView3", tableView3, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableController controller3 = null;
synchronized (session) {
  controller3 = (MxTableController) _jspx_page_context.getAttribute("controller3", PageContext.SESSION_SCOPE);
  if (controller3 == null){
    controller3 = new MxTableController();
    _jspx_page_context.setAttribute("controller3", controller3, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');

// The second table has its own selection, view and controller objects, but both controllers are
// later given tableModel2, so the tables show the same rows.
MxDefaultTableSelectionModel selectionModel4 = null;
synchronized (session) {
  selectionModel4 = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel4", PageContext.SESSION_SCOPE);
  if (selectionModel4 == null){
    selectionModel4 = new MxDefaultTableSelectionModel();
    _jspx_page_context.setAttribute("selectionModel4", selectionModel4, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableView tableView4 = null;
synchronized (session) {
  tableView4 = (MxTableView) _jspx_page_context.getAttribute("tableView4", PageContext.SESSION_SCOPE);
  if (tableView4 == null){
    tableView4 = new MxTableView();
    _jspx_page_context.setAttribute("tableView4", tableView4, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableController controller4 = null;
synchronized (session) {
  controller4 = (MxTableController) _jspx_page_context.getAttribute("controller4", PageContext.SESSION_SCOPE);
  if (controller4 == null){
    controller4 = new MxTableController();
    _jspx_page_context.setAttribute("controller4", controller4, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');


    MxHtmlUtil.jspInit(request, response);

    // March through controllers, checking URL arguments.
    // First lets them respond to URL commands (if any).
    if (controller3.checkUrlForControllerMessages(request, out)) {
// A true result ends the page before any HTML is written, and controller4 is not asked when
// controller3 already handled the request.
return;
    }
    if (controller4.checkUrlForControllerMessages(request, out)) {
return;
    }

    // Now tell any of the controllers who haven't yet been initialized
    // how they should behave.
    if (controller3.isFirstTime()) {
      // Runs only while isFirstTime reports true; the id, selection callback name and the first
      // request's URI then stay on the session-held view for later requests.
      tableView3.setId("ID_MY_TABLE");
      tableView3.setOnSelectionChange("mySelectionChanged");
      tableView3.setUrlHandler(request.getRequestURI());

      controller3.setLocale(request.getLocale());
      controller3.setTableModelWithSorting(tableModel2);
      controller3.setSelectionModel(selectionModel3);
      controller3.setTableView(tableView3);
    }
    if (controller4.isFirstTime()) {
      // Only the second table's selection model gets mode 0; the first keeps the default mode of
      // MxDefaultTableSelectionModel.
      selectionModel4.setSelectionMode(0);
      tableView4.setId("ID_MY_TABLE2");
      tableView4.setOnSelectionChange("mySelectionChanged");
      tableView4.setUrlHandler(request.getRequestURI());

      controller4.setLocale(request.getLocale());
      controller4.setTableModelWithSorting(tableModel2);
      controller4.setSelectionModel(selectionModel4);
      controller4.setTableView(tableView4);
    }

      out.write("\n\n<HTML>\n<HEAD>\n");

MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxDebug, MxHtmlUtil.INCLUDE_TAGS, out);

      out.write('\n');

// Add the table view's head content.

tableView3.dumpHeadContent(out);
    
      // The script functions and the resize links written later use the id ID_MY_TABLE given to
      // tableView3, so renaming it means editing these strings; mySelectionChanged matches the
      // name passed to both views.
      out.write("\n<TITLE></TITLE>\n\n<script>\n\nfunction f1(n)\n{\n    MxHtmlDebug('current width = ' + MxTableGetWidth('ID_MY_TABLE'));\n    MxTableSetWidth('ID_MY_TABLE', n);\n}\n\nfunction f2()\n{\n    MxHtmlDebug('current height = ' + MxTableGetHeight('ID_MY_TABLE'));\n    MxTableSetHeight('ID_MY_TABLE', 100);\n}\n\n/**\n * iRow: For performance reasons, this will be MxTableSortingModel.ID_SELECTOR\n * if all items are selected or deselected at once (rather than sending\n * events for all items in the table).\n *\n * bSelected: current selection state (true = selected)\n */\nfunction mySelectionChanged(szIdTable, iRow, bSelected)\n{\n    MxHtmlDebug(\"(w, h) = \" + MxTableGetWidth(szIdTable) + \", \" + MxTableGetHeight(szIdTable));\n    MxHtmlDebug(\"table : \"  + szIdTable);\n    MxHtmlDebug(\"row : \"  + iRow);\n    MxHtmlDebug(\"selection : \"  + bSelected);\n    MxHtmlDebug(\"number selected : \" + MxTableGetSelectionCount(szIdTable));\n}\n\n</script>\n\n</HEAD>\n\n<BODY>\n\nFirst table:<br>\n\n");

// The first table is written as hidden part then visible part; the second table later uses a
// single dumpWholeTable call.
controller3.dumpTableHiddenPart(out);

      out.write('\n');

controller3.dumpTableVisiblePart(out);

      out.write("\n\n<br>Table selections (if any):\n");
 
// Prints the first table's selected indices separated by commas, for example {3, 5} prints 3, 5;
// with no selection only the label remains.
int sel[] = selectionModel3.getSelectedIndices();
for (int i=0; i<sel.length; i++) {
  if (i > 0) {
    out.print(", ");
  }
  out.print(sel[i]);
}
      out.write("\n\n<br><br>\n<a href=\"javascript:MxTableRefreshInPlace('ID_MY_TABLE')\">In-place refresh</a>\n<br>\n<a href=\"javascript:f1(300)\">Set width to 300</a>&nbsp;&nbsp;<a href=\"javascript:f1(800)\">Set width to 800</a>\n<br>\n<a href=\"javascript:f2()\">Set height to 100</a>\n\n<br><br>\nSecond table:<br>\n\n");

controller4.dumpWholeTable(out);

      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException is dropped without output; any other failure clears buffered, unsent
      // output and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after normal completion, early return or exception, giving the page context back to
      // the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
