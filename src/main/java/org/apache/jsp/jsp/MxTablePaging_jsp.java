/*
 * Renders a simpler test page with a sortable, selectable, paged table over an MxHtmlTest model,
 * without auto-updating. Five session-scoped objects are fetched or created by name under the
 * session lock. The controller may answer the request and end it early. On a session's first
 * request the model is filled and the view, selection and paging models are attached to the
 * controller. The page then writes the view's head content, a script that resizes the table on
 * load, the whole table and an in-place refresh link.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTablePagingModel;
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

public final class MxTablePaging_jsp extends HttpJspBase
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
      //  bean
      MxHtmlTest tableModel22 = null;
      // Holding the session lock across get and set means only one MxHtmlTest is stored under this
      // name per session, even with concurrent requests.
      synchronized (session) {
        // These names carry no suffix, unlike those of MxTablePaging_002d2_jsp, so the two pages
        // never share model or controller objects.
        tableModel22 = (MxHtmlTest) _jspx_page_context.getAttribute("tableModel22", PageContext.SESSION_SCOPE);
        if (tableModel22 == null){
          tableModel22 = new MxHtmlTest();
          _jspx_page_context.setAttribute("tableModel22", tableModel22, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      //  bean
      MxDefaultTableSelectionModel selectionModel33 = null;
      synchronized (session) {
        selectionModel33 = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel33", PageContext.SESSION_SCOPE);
        if (selectionModel33 == null){
          selectionModel33 = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("selectionModel33", selectionModel33, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxDefaultTablePagingModel pagingModel33 = null;
      synchronized (session) {
        pagingModel33 = (MxDefaultTablePagingModel) _jspx_page_context.getAttribute("pagingModel33", PageContext.SESSION_SCOPE);
        if (pagingModel33 == null){
          pagingModel33 = new MxDefaultTablePagingModel();
          _jspx_page_context.setAttribute("pagingModel33", pagingModel33, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxTableView tableView33 = null;
      synchronized (session) {
        tableView33 = (MxTableView) _jspx_page_context.getAttribute("tableView33", PageContext.SESSION_SCOPE);
        if (tableView33 == null){
          tableView33 = new MxTableView();
          _jspx_page_context.setAttribute("tableView33", tableView33, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxTableController controller33 = null;
      synchronized (session) {
        controller33 = (MxTableController) _jspx_page_context.getAttribute("controller33", PageContext.SESSION_SCOPE);
        if (controller33 == null){
          controller33 = new MxTableController();
          _jspx_page_context.setAttribute("controller33", controller33, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      // Set up the MX page support for this request.
      MxHtmlUtil.jspInit(request, response);
      // See if this is a controller-generated page.
      if (controller33.checkUrlForControllerMessages (request, out)) return;
      // If this is the first time the page is run, set up various objects.
      if (controller33.isFirstTime()) {
        // Called only on the first request of a session. The argument here is 1500, against 20 on
        // the other paging page.
        tableModel22.initTable(1500);
        tableView33.setId("ID_MY_TABLE");
        // The height is passed as the string 50. In the browser, myOnLoad later calls
        // MxTableSetHeight with 300 for the same id.
        tableView33.setHeight("50");
        tableView33.setUrlHandler(request.getRequestURI());
        controller33.setLocale(request.getLocale());
        controller33.setTableModelWithSorting(tableModel22);
        controller33.setSelectionModel(selectionModel33);
        // No setters are called on this paging model, so it reaches the controller with whatever
        // its constructor sets.
        controller33.setPagingModel(pagingModel33);
        controller33.setTableView(tableView33);
      }
      out.write("\n\n<HTML>\n<HEAD>\n");
      // Dump the table view's head contributions.
      tableView33.dumpHeadContent(out);
      out.write('\n');
      // ID_MY_TABLE in this script and in the refresh link must match the id given to the view
      // above.
      out.write("<TITLE></TITLE>\n\n<script>\n\nfunction myOnLoad()\n{\n    MxTableSetHeight(\"ID_MY_TABLE\", 300);\n}\n\n</script>\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\">\n\n");
      // Dump the whole table.
      controller33.dumpWholeTable(out);
      out.write("\n\n<br>\n<a href=\"javascript:MxTableRefreshInPlace('ID_MY_TABLE')\">In-place refresh</a>\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException just ends the page, so it is neither reported nor allowed to clear
      // output.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clears unsent buffered output before handing off, so the error output is not added after
        // a partly drawn table.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Also runs after the early return taken when the controller has answered the request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
