/*
 * Renders a test page for a sortable, selectable table that updates automatically, with no paging
 * model, over an MxHtmlTest model. The model, selection model, view and controller are
 * session-scoped and fetched or created under the session lock, so they last between one user's
 * requests. The controller may answer the request itself and end it. Otherwise the first request
 * of the session attaches model, selection and view to the controller and turns on auto-updating.
 * The page then writes the head, an onload function, an auto-update callback, the table and links
 * that drive changes to the model.
 */
package org.apache.jsp.jsp;

import com.hp.mx.html.core.MxHtmlTest;
import com.hp.mx.html.core.MxHtmlUtil;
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

public final class MxTableUpd_002d2_jsp extends HttpJspBase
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
      // Saved so the catch block clears the page's own writer.
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      //  bean
      MxHtmlTest tableModel = null;
      // Get-or-create under the session lock, so concurrent first requests cannot store two
      // different models under one name.
      synchronized (session) {
        // The change links at the end pass this same attribute name, tableModel, as their id
        // parameter.
        tableModel = (MxHtmlTest) _jspx_page_context.getAttribute("tableModel", PageContext.SESSION_SCOPE);
        if (tableModel == null){
          tableModel = new MxHtmlTest();
          _jspx_page_context.setAttribute("tableModel", tableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxDefaultTableSelectionModel selectionModel = null;
      synchronized (session) {
        selectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("selectionModel", PageContext.SESSION_SCOPE);
        if (selectionModel == null){
          selectionModel = new MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("selectionModel", selectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxTableView2 tableView2 = null;
      synchronized (session) {
        tableView2 = (MxTableView2) _jspx_page_context.getAttribute("tableView2", PageContext.SESSION_SCOPE);
        if (tableView2 == null){
          tableView2 = new MxTableView2();
          _jspx_page_context.setAttribute("tableView2", tableView2, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //  bean
      MxTableController controller2 = null;
      synchronized (session) {
        controller2 = (MxTableController) _jspx_page_context.getAttribute("controller2", PageContext.SESSION_SCOPE);
        if (controller2 == null){
          controller2 = new MxTableController();
          _jspx_page_context.setAttribute("controller2", controller2, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      // Set up the MX page support for this request.
      MxHtmlUtil.jspInit(request, response);
      // See if this is a controller-generated page.
      if (controller2.checkUrlForControllerMessages (request, out)) return;
      // If this is the first time the page is run, set up various objects.
      if (controller2.isFirstTime()) {
        // Must match ID_MY_TABLE as used in myOnAutoUpdate and in the links below.
        tableView2.setId("ID_MY_TABLE");
        tableView2.setHeight("300");
        tableView2.setUrlHandler(request.getRequestURI());
        // Names myOnAutoUpdate, which the script written below defines. Renaming one without the
        // other breaks the connection.
        tableView2.setOnAutoUpdate("myOnAutoUpdate");
        // No initTable call is made on this page, so the model reaches the controller as its
        // constructor leaves it.
        controller2.setTableModelWithSorting(tableModel);
        controller2.setSelectionModel(selectionModel);
        // Besides the model, only a selection model and the view are attached. No paging model is
        // set here.
        controller2.setTableView(tableView2);
   // Turned on last, once model, selection and view are attached.
   controller2.setAutoUpdating(true);
      }
      out.write("\n\n<HTML>\n<HEAD>\n");
      // Include the MX debug script.
      MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxDebug, MxHtmlUtil.INCLUDE_TAGS, out);
      out.write("\n\n");
      // Dump the table view's head contributions.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      // The view's head content goes between dumpHeadBegin and dumpHeadEnd, after the debug script
      // link.
      tableView2.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n<TITLE></TITLE>\n<script>\n\nfunction myOnLoad()\n{\n");
      // Dump the table view's onload handler.
      tableView2.dumpOnLoadContent(out);
      // myOnAutoUpdate logs through MxHtmlDebug, which needs the debug script linked at the top of
      // the head. It reports whether ID_MY_TABLE is empty.
      out.write("\n}\n\nfunction myOnAutoUpdate(szIdTable)\n{\n    MxHtmlDebug('Updated; is empty = ' + MxTableIsEmpty('ID_MY_TABLE'));\n}\n\n</script>\n\n</HEAD>\n\n<BODY onLoad=\"myOnLoad()\">\n\n");
      // Dump the whole table.
      controller2.dumpWholeTable(out);
      // The reload link uses location.replace, so it replaces the current history entry. The
      // change links send cmd values start, stop, 0, 2, 1 and 3 to MxHtmlTest.jsp through
      // MxIframeLoad.
      out.write("\n\n<a href=\"javascript:document.location.replace('MxTableUpd-2.jsp')\">Click here to reload</a>\n<br>\n<a href=\"javascript:MxTableKickUpdateTimer('ID_MY_TABLE')\">Click here to kick the update timer</a>\n<br>\nChanges:\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel&cmd=start')\">Start</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel&cmd=stop')\">Stop</a>\n&nbsp;|&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel&cmd=0')\">Update</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel&cmd=2')\">Insert</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel&cmd=1')\">Delete</a>\n&nbsp;\n<a href=\"javascript:MxIframeLoad('MxHtmlTest.jsp?id=tableModel&cmd=3')\">Reset</a>\n<br>\nSelections: <a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', false)\">disable</a>\n<a href=\"javascript:MxTableDisableSelections('ID_MY_TABLE', true)\">disable+clear</a>\n<a href=\"javascript:MxTableEnableSelections('ID_MY_TABLE')\">enable</a>\n\n");
      // Dump the body's end tag.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException only ends the page early, so it skips the clear-and-report path.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Only a buffered writer has pending output to discard before the page context handles the
        // error.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after a controller message, so the page
      // context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
