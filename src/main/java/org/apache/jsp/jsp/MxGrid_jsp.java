/*
 * Serves a demo page with two tables drawn from one shared data object. For each session it keeps
 * one data model and, for each table, a selection model, a view and a controller, creating each on
 * first use under a lock on the session. Each request first lets either controller consume URL
 * messages and stop. It then wires models, views and controllers while each controller reports its
 * first time, and finally writes the head, scripts, control links, both tables and the first
 * table's selected indices. Because both tables share tableModel, the second shows the same rows
 * in another column order.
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

public final class MxGrid_jsp extends HttpJspBase implements JspSourceDependent {
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Joins the session and buffers output in 8192 characters with auto-flush. Failures other than
   * SkipPageException discard buffered output and go to the page context's error handling, and the
   * context is released in finally whenever the factory was obtained.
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
            // Lookup and creation share one lock, so two concurrent requests of the same session
            // cannot each find no attribute and store different models. Every session object below
            // repeats this pattern under its own attribute name.
            synchronized (session) {
                tableModel = (MxHtmlTest) _jspx_page_context.getAttribute("tableModel2aG", PageContext.SESSION_SCOPE);
                if (tableModel == null){
                    tableModel = new MxHtmlTest();
                    _jspx_page_context.setAttribute("tableModel2aG", tableModel, PageContext.SESSION_SCOPE);
                }
            }
        
      out.write('\n');
      out.write('\n');

            MxDefaultTableSelectionModel selectionModel3 = null;
            synchronized (session) {
                selectionModel3 = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel3aG", PageContext.SESSION_SCOPE);
                if (selectionModel3 == null){
                    selectionModel3 = new MxDefaultTableSelectionModel();
                    _jspx_page_context.setAttribute("selectionModel3aG", selectionModel3, PageContext.SESSION_SCOPE);
                }
            }
        
      out.write('\n');

            MxTableView2 tableView3 = null;
            synchronized (session) {
                tableView3 = (MxTableView2) _jspx_page_context.getAttribute("tableView3aG", PageContext.SESSION_SCOPE);
                if (tableView3 == null) {
                    tableView3 = new MxTableView2();
                    _jspx_page_context.setAttribute("tableView3aG", tableView3, PageContext.SESSION_SCOPE);
                }
            }
        
      out.write('\n');

            MxTableController controller3 = null;
            synchronized (session) {
                controller3 = (MxTableController) _jspx_page_context.getAttribute("controller3aG", PageContext.SESSION_SCOPE );
                if (controller3 == null) {
                    controller3 = new MxTableController();
                    _jspx_page_context.setAttribute("controller3aG", controller3, PageContext.SESSION_SCOPE );
                }
            }
        
      out.write("\n\n");

            MxDefaultTableSelectionModel selectionModel4 = null;
            synchronized (session) {
                selectionModel4 = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel4aG", PageContext.SESSION_SCOPE);
                if (selectionModel4 == null){
                    selectionModel4 = new MxDefaultTableSelectionModel();
                    _jspx_page_context.setAttribute("selectionModel4aG", selectionModel4, PageContext.SESSION_SCOPE);
                }
            }
        
      out.write('\n');

            MxTableView2 tableView4 = null;
            synchronized (session) {
                tableView4 = (MxTableView2) _jspx_page_context.getAttribute("tableView4aG", PageContext.SESSION_SCOPE);
                if (tableView4 == null) {
                    tableView4 = new MxTableView2();
                    _jspx_page_context.setAttribute("tableView4aG", tableView4, PageContext.SESSION_SCOPE);
                }
            }
        
      out.write('\n');

            MxTableController controller4 = null;
            synchronized (session) {
                controller4 = (MxTableController) _jspx_page_context.getAttribute("controller4aG", PageContext.SESSION_SCOPE );
                if (controller4 == null) {
                    controller4 = new MxTableController();
                    _jspx_page_context.setAttribute("controller4aG", controller4, PageContext.SESSION_SCOPE );
                }
            }
        
      out.write("\n\n");

  MxHtmlUtil.jspInit(request, response);

        // If controller3 reports that it handled a message for this URL, the method returns at
        // once and writes no page, and controller4 is not consulted for that request. The order of
        // these two checks therefore decides which controller gets the request when both could
        // claim it.
        if( controller3.checkUrlForControllerMessages(request, out) )
        {
            return;
        }
        if( controller4.checkUrlForControllerMessages(request, out) )
        {
            return;
        }

        // Setup runs only while isFirstTime reports true. Since these objects live in the session,
        // whatever they keep from this wiring carries over to later requests of that session.
        if( controller3.isFirstTime() )
        {
            tableModel.initTable(100);

            // The id and callback name must match the script written below: f1, f2 and the links
            // use ID_MY_TABLE, and mySelectionChanged is defined there.
            tableView3.setId( "ID_MY_TABLE"                   );
            tableView3.setOnSelectionChange( "mySelectionChanged" );
            // Points the view at this same page's request URI.
            tableView3.setUrlHandler( request.getRequestURI()     );
            tableView3.setGridWidth(7);

            // tableModel listens to this selection model and is also registered on selectionModel4
            // below, so one listener serves both tables.
            selectionModel3.addSelectionModelListener(tableModel);
            

            controller3.setLocale(request.getLocale());
            controller3.setTableModelWithSorting(tableModel);
            controller3.setSelectionModel(selectionModel3);
            controller3.setTableView(tableView3);

        }

        if( controller4.isFirstTime() )
        {
          // The selection mode is set before this model is handed to controller4.
          selectionModel4.setSelectionMode( 0 );

            // The distinct id ID_MY_TABLE2 is what the second table's grid-switch links address;
            // the selection callback is shared with the first table.
            tableView4.setId( "ID_MY_TABLE2"                   );
            tableView4.setOnSelectionChange( "mySelectionChanged" );
            tableView4.setUrlHandler( request.getRequestURI()     );
            tableView4.setGridWidth(7);

            selectionModel4.addSelectionModelListener(tableModel);

            controller4.setLocale(request.getLocale());
            controller4.setTableModelWithSorting(tableModel);
            controller4.setSelectionModel(selectionModel4);
            controller4.setTableView(tableView4);

            // Now restructure table as shown
            MxTableSortingModel model = controller4.getSortingModelOrNull();
            // The sorting model may be null, in which case the column layout below is skipped and
            // the second table keeps the default layout.
            if( model != null )
            {
                // The page text below describes the result as { 1, 0, 3, 4 }, which is source
                // order 2, 1, 0, 3, 4 with column 2 hidden.
                int[] itemorder = {2, 1, 0, 3, 4};
                model.setColumnOrder( itemorder );
                model.setHiddenColumn( 2 );

                // tableModel also renders column 0, the header of column 4 and the grid view, so
                // the same object acts as data, selection listener and renderer for this table.
                model.setColumnRenderer(       0, tableModel );
                model.setColumnHeaderRenderer( 4, tableModel );
                model.setGridRenderer( tableModel );
            }
        }


      out.write("\n\n<HTML>\n<HEAD>\n");
      MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxDebug, MxHtmlUtil.INCLUDE_TAGS, out);
      out.write('\n');
      out.write('\n');
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      // Only tableView3 contributes head content, although both tables appear on the page.
      tableView3.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      // Defines the selection callback named in setOnSelectionChange and the helpers used by the
      // width and height links; they call MxHtmlDebug from the script linked above.
      out.write("\n<TITLE></TITLE>\n\n<script>\n\nfunction f1(n)\n{\n    MxHtmlDebug('current width = ' + MxTableGetWidth('ID_MY_TABLE'));\n    MxTableSetWidth('ID_MY_TABLE', n);\n}\n\nfunction f2()\n{\n    MxHtmlDebug('current height = ' + MxTableGetHeight('ID_MY_TABLE'));\n    MxTableSetHeight('ID_MY_TABLE', 100);\n}\n\n/**\n * iRow: For performance reasons, this will be MxTableSortingModel.ID_SELECTOR\n * if all items are selected or deselected at once (rather than sending\n * events for all items in the table).\n *\n * bSelected: current selection state (true = selected)\n */\nfunction mySelectionChanged(szIdTable, iRow, bSelected)\n{\n    MxHtmlDebug(\"(w, h) = \" + MxTableGetWidth(szIdTable) + \", \" + MxTableGetHeight(szIdTable));\n    MxHtmlDebug(\"table : \"  + szIdTable);\n    MxHtmlDebug(\"row : \"  + iRow);\n    MxHtmlDebug(\"selection : \"  + bSelected);\n    MxHtmlDebug(\"number selected : \" + MxTableGetSelectionCount(szIdTable));\n    MxHtmlDebug(\"selection list : \" + MxTableGetSelections(szIdTable));\n}\n\n</script>\n\n</HEAD>\n\n<BODY>\n\n<h2>First table</h2>\n");
      out.write("\n<a href=\"javascript:MxTableRefreshInPlace('ID_MY_TABLE')\">In-place refresh</a>\n<br>\n<a href=\"javascript:f1(300)\">Set width to 300</a>&nbsp;&nbsp;<a href=\"javascript:f1(800)\">Set width to 800</a>\n<br>\n<a href=\"javascript:f2()\">Set height to 100</a>\n<br>\nSelections: <a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', false)\">disable</a>\n<a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', true)\">disable+clear</a>\n<a href=\"javascript:MxTableEnableSelections('ID_MY_TABLE')\">enable</a>\n<br>\n<a href=\"javascript:MxTableSetSelections('ID_MY_TABLE', [10, 20, 70])\">Visually set selections to 10, 20, 70</a>\n<br>\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE', -1)\">Switch to table</a> |\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE', 4)\">Switch to 4-column grid</a> |\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE', 8)\">Switch to 8-column grid</a>\n<br>\nSort column:\n<a href=\"javascript:MxIframeLoad('");
      // One sort link for each column index from 0 to 4; each URL comes from tableView3 and is
      // loaded through MxIframeLoad.
      out.print(tableView3.getSortUrl(0));
      out.write("')\">0</a>\n<a href=\"javascript:MxIframeLoad('");
      out.print(tableView3.getSortUrl(1));
      out.write("')\">1</a>\n<a href=\"javascript:MxIframeLoad('");
      out.print(tableView3.getSortUrl(2));
      out.write("')\">2</a>\n<a href=\"javascript:MxIframeLoad('");
      out.print(tableView3.getSortUrl(3));
      out.write("')\">3</a>\n<a href=\"javascript:MxIframeLoad('");
      out.print(tableView3.getSortUrl(4));
      out.write("')\">4</a>\n<br><br>\n\n");
      // The first table is written as a hidden part followed by a visible part, while the second
      // uses dumpWholeTable.
      controller3.dumpTableHiddenPart(out);
      out.write('\n');
      controller3.dumpTableVisiblePart(out);
      out.write("\n\n<br>Table selections (if any):\n");

    // Prints the selected indices separated by commas: {10, 20, 70} yields "10, 20, 70". An empty
    // array prints nothing after the label.
    int[] iselect = selectionModel3.getSelectedIndices();
    for( int i = 0; i < iselect.length; ++i )
    {
        if( i > 0 )
        {
            out.print(", ");
        }
        out.print(iselect[i]);
    }

      out.write("\n\n<br>\n<h2>Second table</h2>\nSame data as above; column order is { 1, 0, 3, 4 }\n<br>\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE2', -1)\">Switch to table</a> |\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE2', 4)\">Switch to 4-column grid</a> |\n<a href=\"javascript:MxTableSwitchToGridView('ID_MY_TABLE2', 8)\">Switch to 8-column grid</a>\n<br><br>\n\n");
      controller4.dumpWholeTable(out);
      out.write('\n');
      out.write('\n');
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page with no further handling; any other throwable first clears
      // buffered, unsent output and is then passed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
