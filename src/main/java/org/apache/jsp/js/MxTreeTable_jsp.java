/*
 * Serves the JavaScript for tree tables as text/javascript, with the same request flow as the
 * table script and request parameter names spliced into fixed text. Expansion, selection and
 * refresh requests go through MxIframeSubmit to the URL held in FORM_URL_ plus the tree table id.
 * Expand-all and collapse-all send a special id instead of a node id. Sizing works on the table's
 * parent DIV with a two-step width and height correction. The selection count comes from a global
 * ourTableManager that the page must provide.
 */
package org.apache.jsp.js;

import com.hp.mx.html.core.MxHtmlUtil;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Servlet whose only behavior is the service method, which writes the tree table script on each
 * request.
 */
public final class MxTreeTable_jsp extends HttpJspBase
    implements JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Sets the content type, opens a buffered page context with a session, writes the script, and
   * releases the context in finally.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Must be set before the writer is obtained so the browser treats the body as script.
      response.setContentType("text/javascript");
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

	// Runs before any script text is written.
	MxHtmlUtil.jspInit(request, response);

      // The expansion and selection submits share one shape: a request flag, the tree table id,
      // the node id and a boolean. They differ only in the flag name and in whether the boolean is
      // sent as expanded or selected.
      out.write("\n\n////////////////////////////////////////////////////////////\n// Form submission (private)\n\nfunction p_MxTreeTableSubmitExpansion(szIdTreeTable, szId, bExpanded)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
      out.print("MxTreeTableExpansion");
      out.write("', true);\n    parms[parms.length] = new Array('");
      out.print("treetable");
      out.write("', szIdTreeTable);\n    parms[parms.length] = new Array('");
      out.print("id");
      out.write("', szId);\n    parms[parms.length] = new Array('");
      out.print("expanded");
      out.write("', bExpanded);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTreeTable), parms, true);\n}\n\nfunction p_MxTreeTableSubmitSelection(szIdTreeTable, szId, bSelected)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
      out.print("MxTreeTableSelection");
      out.write("', true);\n    parms[parms.length] = new Array('");
      out.print("treetable");
      out.write("', szIdTreeTable);\n    parms[parms.length] = new Array('");
      out.print("id");
      out.write("', szId);\n    parms[parms.length] = new Array('");
      out.print("selected");
      // The same two-step fix as the width applies here: h 200 measuring 210 gives err 10, so the
      // final style height is 190. No change is made when err is larger than h.
      out.write("', bSelected);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTreeTable), parms, true);\n}\n\n/////////////////////////////////////////////////////////////////////////\n// private\n\nfunction p_MxTreeTableGetDiv(szIdTreeTable)\n{\n    var oDiv = null;\n    var oTable = document.getElementById(szIdTreeTable);\n    if (oTable != null)\n        oDiv = oTable.parentNode;\n\n    return oDiv;\n}\n\nfunction p_MxTreeTableSetWidth(e, w)\n{\n    if (e != null)\n    {\n        e.style.overflow = \"auto\";\n\n        // first, we set the width, which doesn't do what we want\n        e.style.width = w;\n\n        // second, we adjust the width to what we really want it to be\n        var err = e.offsetWidth - w;\n        if (w >= err)\n            e.style.width = w - err;\n    }\n}\n\nfunction p_MxTreeTableSetHeight(e, h)\n{\n    if (e != null)\n    {\n        e.style.overflow = \"auto\";\n\n        // first, we set the height, which doesn't do what we want\n        e.style.height = h;\n\n        // second, we adjust the height to what we really want it to be\n        var err = e.offsetHeight - h;\n");
      // Refresh sends only its flag and the tree table id, and it needs the same FORM_URL_ global
      // as the other submits.
      out.write("        if (h >= err)\n            e.style.height = h - err;\n    }\n}\n\n/////////////////////////////////////////////////////////////////////////\n// public\n\nfunction MxTreeTableRefreshInPlace(szIdTreeTable)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
      out.print("MxTreeTableRefresh");
      out.write("', true);\n    parms[parms.length] = new Array('");
      out.print("treetable");
      out.write("', szIdTreeTable);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTreeTable), parms, true);\n}\n\nfunction MxTreeTableExpandAll(szIdTreeTable)\n{\n    p_MxTreeTableSubmitExpansion(szIdTreeTable, \"");
      // Passed as the node id with expanded true; collapse-all below sends the same id with false.
      out.print("(-all-)");
      out.write("\", true)\n}\n\nfunction MxTreeTableCollapseAll(szIdTreeTable)\n{\n    p_MxTreeTableSubmitExpansion(szIdTreeTable, \"");
      out.print("(-all-)");
      // The selection count is 0 when no element has the id. Width and height return -1 in that
      // case, and the setters do nothing because the DIV lookup yields null.
      out.write("\", false)\n}\n\nfunction MxTreeTableGetSelectionCount(szIdTreeTable)\n{\n    var count = 0;\n\n    var oTable = document.getElementById(szIdTreeTable);\n    if (oTable != null)\n        count = ourTableManager.countSelections(oTable);\n\n    return count;\n}\n\n////////////////////////////////////////////////////////////\n// Sizing (public)\n\nfunction MxTreeTableGetWidth(szIdTreeTable)\n{\n    var w = -1;\n    var oDiv = p_MxTreeTableGetDiv(szIdTreeTable);\n    if (oDiv != null)\n        w = oDiv.offsetWidth;\n\n    return w;\n}\n\nfunction MxTreeTableGetHeight(szIdTreeTable)\n{\n    var h = -1;\n    var oDiv = p_MxTreeTableGetDiv(szIdTreeTable);\n    if (oDiv != null)\n        h = oDiv.offsetHeight;\n\n    return h;\n}\n\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTreeTableSetWidth(szIdTreeTable, w)\n{\n    p_MxTreeTableSetWidth(p_MxTreeTableGetDiv(szIdTreeTable), w);\n}\n\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTreeTableSetHeight(szIdTreeTable, h)\n{\n    p_MxTreeTableSetHeight(p_MxTreeTableGetDiv(szIdTreeTable), h);\n");
      out.write("}\n");
    } catch (Throwable t) {
      // Except for SkipPageException, a failure discards any buffered script and hands the error
      // to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path once the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
