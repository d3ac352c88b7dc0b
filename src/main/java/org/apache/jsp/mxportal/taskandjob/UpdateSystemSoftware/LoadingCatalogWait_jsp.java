/*
 * Renders a small HTML status page that shows one localized message chosen by the "saving" request
 * parameter. Each request gets a page context from the default JspFactory and fetches or creates
 * two session-scoped beans. It then initializes the resource bean with the login bean and writes
 * the head and body. A missing parameter shows the loading text, values "1", "2" and "3" show the
 * saving, success or error text, and any other value writes no message. Failures other than
 * SkipPageException discard buffered output and go to the page context's handler, and the page
 * context is released on every path.
 */
package org.apache.jsp.mxportal.taskandjob.UpdateSystemSoftware;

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

public final class LoadingCatalogWait_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_includes;

    public java.util.List getDependants() {
        return _jspx_includes;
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
            // Arguments mean no error page URL, a session is required (so session below is set),
            // an 8192-byte buffer, and auto-flush when that buffer fills.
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

    com.hp.mx.portal.res.MxResourceBean vcrResourceSettings = null;
    // Holding the session lock makes lookup, create and store one step, so two concurrent requests
    // in one session end up sharing a single bean rather than each storing its own.
    synchronized (session) {
        vcrResourceSettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("vcrResourceSettings", PageContext.SESSION_SCOPE);
        if (vcrResourceSettings == null){
            vcrResourceSettings = new com.hp.mx.portal.res.MxResourceBean();
            _jspx_page_context.setAttribute("vcrResourceSettings", vcrResourceSettings, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new com.hp.mx.portal.ui.MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    out.write('\n');
    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // Must run after both session lookups because init takes the login bean; every later getString
    // call reads from the "VCRepositorySetup" resources set up here.
    vcrResourceSettings.init(loginBean,"VCRepositorySetup");
    String saving = request.getParameter("saving");

      out.write("\n\n<html>\n<head>\n<link href=\"");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n<body style=\"font-weight:bold\">\n\n    ");

        // For example, saving=3 wraps the tree.savingError text in an errorTextBold span, while
        // saving=4 matches no branch and the body stays empty.
        if ( null != saving ) {
            if ( saving.equals("1") ) {
    		    out.print( "\n            <br>" + vcrResourceSettings.getString("tree.saving") + "&nbsp;\n    "
    		    );
            } else if ( saving.equals("2") ) {
    		    out.print( "\n            <br>" + vcrResourceSettings.getString("tree.savingSuccess") + "&nbsp;\n    "
    		    );
            } else if ( saving.equals("3") ) {
    		    out.print( "\n            <br><span class=\"errorTextBold\">" + vcrResourceSettings.getString("tree.savingError") + "</span>&nbsp;\n    "
    		    );
            }
        }
        else {
		    out.print( "\n        <br>" + vcrResourceSettings.getString("tree.loading") + "&nbsp;\n"
		    );
        }
    
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards output not yet sent so the error handler starts from an empty response; a
        // buffer size of 0 means nothing is held to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The null check covers a failure thrown before the factory was obtained, when there is no
      // page context to return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
