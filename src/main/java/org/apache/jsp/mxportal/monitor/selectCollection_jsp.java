/*
 * Serves a small page meant to load inside a frame. It fills the session's customize bean with the
 * available items for the collection named by the colId, colType and colName request parameters
 * and writes those items into a div. Each option is then tagged with the collection name, and the
 * div's markup is copied into the parent page's div of the same id. The session-scoped login and
 * customize beans are fetched or created first, and the request ends early if the login check
 * handles it.
 */
package org.apache.jsp.mxportal.monitor;

import com.hp.mx.portal.ui.MxBean;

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

public final class selectCollection_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a double-quoted JavaScript string in HTML.
  private static String escapeJsString(String value) {
    // A null value, such as a missing colName parameter, comes back as null, and out.print then
    // writes the text null into the script.
    if (value == null) {
      return null;
    }
    // Sized to the input length; each escape adds characters, so the builder grows past this when
    // needed.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        // Backslash and both quote kinds get a leading backslash, so the value cannot close the
        // double-quoted string it is printed into.
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        case '&': sb.append("\\u0026"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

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
      // No error page is named here, so handlePageException in the catch block has no page to
      // forward to.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

 // The login bean is kept in session scope, so the same id
 // must be used on every page.
      
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Both beans are looked up and created under the session lock, so concurrent requests in one
      // session share a single login bean and a single customize bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.monitor.MxCustomizeBean customizeBean = null;
      synchronized (session) {
        customizeBean = (com.hp.mx.portal.monitor.MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);
        if (customizeBean == null){
          customizeBean = new com.hp.mx.portal.monitor.MxCustomizeBean();
          _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n\n\n\n");

  MxBean.jspInit(request, response);

  // Stop rendering when the login check has already handled the request.
  
  if(loginBean.checkLogoutConditionForWebPage(pageContext)) {
       // Returning here still runs the finally block, which releases the page context.
       return;
  }

  // getParameter returns null for any parameter the request lacks; the three values go to
  // setAvailableItems unchanged.
  String colId = request.getParameter("colId");
  String colType = request.getParameter("colType");
  String colName = request.getParameter("colName");
  
  customizeBean.setAvailableItems(colId, colType, colName);
  

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <script src=\"");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n        <script language=\"JAVASCRIPT\">\n            function setParentCollAttrOnOptions(select, colName)\n            {\n                for (var i = 0; i < select.length; i++)\n                {\n                    oOption = select.options[i];\n                    oOption.setAttribute(\"COLL_NAME\", colName);\n                }\n            }\n        </script>\n    </head>\n\n    <body>\n\n        <div id=\"availableMemDiv\">\n\n");
      // The script below looks up an element with id availableOptions; nothing else on this page
      // writes it, so it has to come from this output.
      customizeBean.dumpAvailableItems(out);
      // Options are tagged with COLL_NAME before the markup is copied, because attributes set with
      // setAttribute appear in innerHTML, so the parent's copy carries the collection name.
      out.write("\n\n        </div>\n\n<script language=\"JAVASCRIPT\" type=\"text/javascript\">\n\t// Add the parent collection name attribute to the options\n\tsetParentCollAttrOnOptions(document.getElementById(\"availableOptions\"), \"");
      // colName is escaped here because it lands inside a double-quoted JavaScript string.
      out.print( escapeJsString(colName) );
      // Replaces the contents of the parent page's availableMemDiv with this page's, so the
      // frame's result shows up in the parent.
      out.write("\");\n   // Set the parent's select box inner html to the new one\n   var newInfo = document.getElementById(\"availableMemDiv\");\n\tvar oldInfo = parent.document.getElementById(\"availableMemDiv\");\n\t// update info\n   oldInfo.innerHTML = newInfo.innerHTML;\n\n\n </script>\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is a deliberate stop and is ignored; other throwables clear the buffered
      // output and go to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
