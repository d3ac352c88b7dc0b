/*
 * Runs a basic system search for the request and sends the browser on to the list view for its
 * result. It looks up or creates three session-scoped beans and returns early when the login bean
 * asks for a re-login. Otherwise it writes a short page whose script calls the parent window's
 * resizeFrame and replaces its own location with /ui/jsp/XeHdr.jsp for the query id that
 * runBasicSystemSearch returns. Any error except SkipPageException clears buffered output and goes
 * to the page context's handler, and finally releases the context.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxSystemSearchUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class BasicSystemsSearchResults_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Uses no error page, requires a session, and has an 8192-character buffer with auto-flush;
      // because a session is required, session is non-null for the locks below.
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


    MxSystemSearchUI systemSearchUI = null;
    // Get-or-create runs under the session lock so that parallel requests in one session share one
    // bean; the same pattern repeats for the login and resource beans.
    synchronized (session) {
      systemSearchUI = (MxSystemSearchUI) _jspx_page_context.getAttribute("systemSearchUI", PageContext.SESSION_SCOPE);
      if (systemSearchUI == null){
        systemSearchUI = new MxSystemSearchUI();
        _jspx_page_context.setAttribute("systemSearchUI", systemSearchUI, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    MxLoginBean loginBean = null;
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    MxResourceBean rbsearch = null;
    synchronized (session) {
      rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
      if (rbsearch == null){
        rbsearch = new MxResourceBean();
        _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    out.write('\n');

    MxBean.jspInit(request, response);

    // Check if the page should really be displayed, and if not, force re-login
    // else use resource bean for internationalization

    if(loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    // Initializes the resource bean with the login bean and the MxSearch name.
    rbsearch.init(loginBean, "MxSearch");


      out.write("\n\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\n\n    parent.resizeFrame();\n    var PageName     = \"viewContentsDevices\";\n    var queryId = \"");
      // The search runs here, while the page is being written, and its return value is printed
      // inside the queryId literal. For a returned id of 42 the script goes to
      // /ui/jsp/XeHdr.jsp?PageName=viewContentsDevices&viewid=42&suppressHeader=1&suppressViewAs=1&suppressCustomize=1&suppressSaveAs=1&ViewType=DeviceViews.
      // location.replace keeps this intermediate page out of the browser history.
      out.print(systemSearchUI.runBasicSystemSearch(request));
      out.write("\";\n\n    var url = \"/ui/jsp/XeHdr.jsp\";\n\n    var params  = \"PageName=\" + PageName;\n    params     += \"&viewid=\" + queryId;\n\n    url = url + \"?\" + params + \"&suppressHeader=1&suppressViewAs=1&suppressCustomize=1&suppressSaveAs=1&ViewType=DeviceViews\";\n\n    // display selected list\n    document.location.replace(url);\n</script>\n</head>\n\n<body>\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored; any other error discards unflushed output and reaches
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Also runs after the early login return, so the page context is released either way.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
