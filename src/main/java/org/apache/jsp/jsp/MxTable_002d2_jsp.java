/*
 * Serves a demo page that shows the same sample data in two tables, each driven by its own
 * controller, view and selection model. On each request it fetches those objects from the session,
 * creating any that are missing. Each controller then gets a chance to answer a URL command, and
 * the page stops if one does. Controllers that report a first use are wired to the shared data
 * model, their selection model and their view, and the second table gets a reordered column set
 * with one column hidden. Finally it writes the HTML head, the client-side script, both tables and
 * the first table's selected rows.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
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

public final class MxTable_002d2_jsp extends HttpJspBase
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
   * Handles one request; the page context obtained below is released in the finally block on every
   * exit, including the early returns taken when a controller handles a URL command.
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
      // Arguments give no error page URL, require a session, and set an 8192-character output
      // buffer with auto-flush; the session is required because every component below is stored in
      // it.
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

MxHtmlTest tableModel2a = null;
// Get-or-create runs under the session lock, so two concurrent requests from one session cannot
// each build and store their own model; every session object below repeats this pattern and then
// lives as long as the session.
synchronized (session) {
  tableModel2a = (MxHtmlTest) _jspx_page_context.getAttribute("tableModel2a", PageContext.SESSION_SCOPE);
  if (tableModel2a == null){
    tableModel2a = new MxHtmlTest();
    _jspx_page_context.setAttribute("tableModel2a", tableModel2a, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');

MxDefaultTableSelectionModel selectionModel3a = null;
synchronized (session) {
  selectionModel3a = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel3a", PageContext.SESSION_SCOPE);
  if (selectionModel3a == null){
    selectionModel3a = new MxDefaultTableSelectionModel();
    _jspx_page_context.setAttribute("selectionModel3a", selectionModel3a, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableView2 tableView3a = null;
synchronized (session) {
  tableView3a = (MxTableView2) _jspx_page_context.getAttribute("tableView3a", PageContext.SESSION_SCOPE);
  if (tableView3a == null){
    tableView3a = new MxTableView2();
    _jspx_page_context.setAttribute("tableView3a", tableView3a, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableController controller3a = null;
synchronized (session) {
  controller3a = (MxTableController) _jspx_page_context.getAttribute("controller3a", PageContext.SESSION_SCOPE);
  if (controller3a == null){
    controller3a = new MxTableController();
    _jspx_page_context.setAttribute("controller3a", controller3a, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');

// The second table has separate selection, view and controller objects but is later given the same
// tableModel2a, so both tables show the same rows.
MxDefaultTableSelectionModel selectionModel4a = null;
synchronized (session) {
  selectionModel4a = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel4a", PageContext.SESSION_SCOPE);
  if (selectionModel4a == null){
    selectionModel4a = new MxDefaultTableSelectionModel();
    _jspx_page_context.setAttribute("selectionModel4a", selectionModel4a, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableView2 tableView4a = null;
synchronized (session) {
  tableView4a = (MxTableView2) _jspx_page_context.getAttribute("tableView4a", PageContext.SESSION_SCOPE);
  if (tableView4a == null){
    tableView4a = new MxTableView2();
    _jspx_page_context.setAttribute("tableView4a", tableView4a, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTableController controller4a = null;
synchronized (session) {
  controller4a = (MxTableController) _jspx_page_context.getAttribute("controller4a", PageContext.SESSION_SCOPE);
  if (controller4a == null){
    controller4a = new MxTableController();
    _jspx_page_context.setAttribute("controller4a", controller4a, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');


    MxHtmlUtil.jspInit(request, response);

    // March through controllers, checking URL arguments.
    // First lets them respond to URL commands (if any).
    if (controller3a.checkUrlForControllerMessages(request, out)) {
// A true result ends the page before any HTML is written; because controller3a is asked first,
// controller4a is not consulted on a request that controller3a handled.
return;
    }
    if (controller4a.checkUrlForControllerMessages(request, out)) {
return;
    }

    // Now tell any of the controllers who haven't yet been initialized
    // how they should behave.
    if (controller3a.isFirstTime()) {
      // This setup runs only while isFirstTime reports true, so the session-held objects keep it
      // afterwards, including the URI of that first request stored as the URL handler.
      tableView3a.setId("ID_MY_TABLE");
      tableView3a.setOnSelectionChange("mySelectionChanged");
      tableView3a.setUrlHandler(request.getRequestURI());
      // An MxTableModel is also an MxTableSelectionModelListener, and
      // we want to monitor any external change to the selection model.
      selectionModel3a.addSelectionModelListener(tableModel2a);

      // The locale comes from the request that triggered setup and is not refreshed on later
      // requests.
      controller3a.setLocale(request.getLocale());
      controller3a.setTableModelWithSorting(tableModel2a);
      controller3a.setSelectionModel(selectionModel3a);
      controller3a.setTableView(tableView3a);

      // The sorting model can be null and is checked; since this block runs only during first-time
      // setup, the flip on column 1 is applied then rather than on every request.
      MxTableSortingModel sortingModel = controller3a.getSortingModelOrNull();
      if (sortingModel != null) {
        // Adjust sort order if desired.
        sortingModel.flipSortOrder(1);
      }
    }
    if (controller4a.isFirstTime()) {
      // Only the second table's selection model is given mode 0; the first keeps whatever mode
      // MxDefaultTableSelectionModel starts with.
      selectionModel4a.setSelectionMode(0);
      tableView4a.setId("ID_MY_TABLE2");
      tableView4a.setOnSelectionChange("mySelectionChanged");
      tableView4a.setUrlHandler(request.getRequestURI());
      // An MxTableModel is also an MxTableSelectionModelListener, and
      // we want to monitor any external change to the selection model.
      selectionModel4a.addSelectionModelListener(tableModel2a);

      controller4a.setLocale(request.getLocale());
      controller4a.setTableModelWithSorting(tableModel2a);
      controller4a.setSelectionModel(selectionModel4a);
      controller4a.setTableView(tableView4a);

      MxTableSortingModel sortingModel = controller4a.getSortingModelOrNull();
      if (sortingModel != null) {
        // Adjust column order if desired.
        // Also hide column 2 for 2nd table, just to show how.
        int[] innds = new int[] { 2, 1, 0, 3, 4 };     // desired column ordering
        // Worked example: order {2, 1, 0, 3, 4} with model column 2 hidden leaves the visible
        // sequence 1, 0, 3, 4, which matches the text written above the second table.
        sortingModel.setColumnOrder(innds);
        sortingModel.setHiddenColumn(2);               // hide column 2

        // Test overriding cells, just to make sure our interface works.
        sortingModel.setColumnRenderer(0, tableModel2a);
        // Column 0's cells and column 4's header are handed to tableModel2a as renderer, and only
        // in the second table's sorting model.
        sortingModel.setColumnHeaderRenderer(4, tableModel2a);
      }

    }

      out.write("\n\n<HTML>\n<HEAD>\n");

MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxDebug, MxHtmlUtil.INCLUDE_TAGS, out);

      out.write('\n');
      out.write('\n');

// The sequence dumpHeadBegin()... dumpHeadEnd() wraps the head content
// of the table view.

MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');

// Add the table view's head content.

tableView3a.dumpHeadContent(out);

      out.write('\n');

MxHtmlUtil.dumpHeadEnd(out);
    
      // The script functions and the links that follow target the id ID_MY_TABLE given to
      // tableView3a, so renaming that id means editing these strings too; mySelectionChanged is
      // the name both views were given through setOnSelectionChange.
      out.write("\n<TITLE></TITLE>\n\n<script>\n\nfunction f1(n)\n{\n    MxHtmlDebug('current width = ' + MxTableGetWidth('ID_MY_TABLE'));\n    MxTableSetWidth('ID_MY_TABLE', n);\n}\n\nfunction f2()\n{\n    MxHtmlDebug('current height = ' + MxTableGetHeight('ID_MY_TABLE'));\n    MxTableSetHeight('ID_MY_TABLE', 100);\n}\n\n/**\n * iRow: For performance reasons, this will be MxTableSortingModel.ID_SELECTOR\n * if all items are selected or deselected at once (rather than sending\n * events for all items in the table).\n *\n * bSelected: current selection state (true = selected)\n */\nfunction mySelectionChanged(szIdTable, iRow, bSelected)\n{\n    MxHtmlDebug(\"(w, h) = \" + MxTableGetWidth(szIdTable) + \", \" + MxTableGetHeight(szIdTable));\n    MxHtmlDebug(\"table : \"  + szIdTable);\n    MxHtmlDebug(\"row : \"  + iRow);\n    MxHtmlDebug(\"selection : \"  + bSelected);\n    MxHtmlDebug(\"number selected : \" + MxTableGetSelectionCount(szIdTable));\n    MxHtmlDebug(\"selection list : \" + MxTableGetSelections(szIdTable));\n}\n\n</script>\n\n</HEAD>\n\n<BODY>\n\n<h1>First table</h1>\n");
      out.write("\n<a href=\"javascript:MxTableRefreshInPlace('ID_MY_TABLE')\">In-place refresh</a>\n<br>\n<a href=\"javascript:f1(300)\">Set width to 300</a>&nbsp;&nbsp;<a href=\"javascript:f1(800)\">Set width to 800</a>\n<br>\n<a href=\"javascript:f2()\">Set height to 100</a>\n<br>\nSelections: <a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', false)\">disable</a>\n<a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', true)\">disable+clear</a>\n<a href=\"javascript:MxTableEnableSelections('ID_MY_TABLE')\">enable</a>\n<br>\n<a href=\"javascript:MxTableSetSelections('ID_MY_TABLE', [3, 5])\">Visually set selections to 3, 5</a>\n<br><br>\n\n");

// The first table is written in two calls, hidden part then visible part, with the script links
// placed before it; the second table uses a single dumpWholeTable call.
controller3a.dumpTableHiddenPart(out);

      out.write('\n');

controller3a.dumpTableVisiblePart(out);

      out.write("\n\n<br>Table selections (if any):\n");
 
// Prints the first table's current selection as comma-separated indices; for example {3, 5} prints
// 3, 5, and an empty array leaves only the label.
int sel[] = selectionModel3a.getSelectedIndices();
for (int i=0; i<sel.length; i++) {
  if (i > 0) {
    out.print(", ");
  }
  out.print(sel[i]);
}
      out.write("\n\n<br>\n\n<h2>Second table</h2>\nSame data as above; column order is { 1, 0, 3, 4 }\n<br>\n\n");

controller4a.dumpWholeTable(out);

      out.write('\n');
      out.write('\n');

MxHtmlUtil.dumpBodyEnd(out);
    
      out.write("\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException is dropped without output; any other failure discards buffered, unsent
      // output and passes the error to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, early return and exception alike, handing the page context back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
