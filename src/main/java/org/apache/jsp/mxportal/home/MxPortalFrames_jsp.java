/*
 * Serves the portal's top-level frame page over HTTPS. Each request fetches or creates three
 * session-scoped beans under the session lock. It then sets the login bean's locale from the
 * request and initializes the resource bean with it before any text is looked up. A non-HTTPS
 * request receives only a script that replaces the location with the HTTPS form of the same URI
 * and query, and the page stops there. Otherwise the page writes a head with a script function
 * that swaps the document for a communication-lost message. It then writes either the portal
 * bean's own frameset, when an inner parameter is present, or a fixed two-row frameset.
 */
package org.apache.jsp.mxportal.home;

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

public final class MxPortalFrames_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Never assigned in this class, so getDependants returns null.
     */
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
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Requests a page context with a session, an 8192-byte buffer and autoflush; that
            // session is the object the synchronized blocks below lock on.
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

    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Holding the session lock makes the lookup and the store one step, so two concurrent requests
    // in one session cannot each create and store their own bean; the same pattern repeats for
    // portalBean and rbPortal.
    synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new com.hp.mx.portal.ui.MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    com.hp.mx.portal.ui.MxPortalBean portalBean = null;
    synchronized (session) {
        portalBean = (com.hp.mx.portal.ui.MxPortalBean) _jspx_page_context.getAttribute("portalBean", PageContext.SESSION_SCOPE);
        if (portalBean == null){
            portalBean = new com.hp.mx.portal.ui.MxPortalBean();
            _jspx_page_context.setAttribute("portalBean", portalBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    com.hp.mx.portal.res.MxResourceBean rbPortal = null;
    synchronized (session) {
        rbPortal = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbPortal", PageContext.SESSION_SCOPE);
        if (rbPortal == null){
            rbPortal = new com.hp.mx.portal.res.MxResourceBean();
            _jspx_page_context.setAttribute("rbPortal", rbPortal, PageContext.SESSION_SCOPE);
         }
    }
    out.write('\n');
    out.write('\n');

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // Tie up the loose ends first
    loginBean.setLocale(request);
    // Runs after setLocale and receives the login bean, and it must come before any rbPortal.get
    // call in the page text below.
    rbPortal.init(loginBean, "MxPortal");

    // A non-HTTPS request is sent back to the same URI on the port from the Login.secure-port
    // setting, or "50000" when that setting is absent; none of the page body is written for it.
    if (!request.isSecure()) {

        // Need to redirect to HTTPS
        String szDirect =   "https://"
                            + request.getServerName()
                            + ":"
                            + com.hp.mx.database.GlobalSettings.getProperty("Login.secure-port", "50000")
                            + request.getRequestURI();

        // The query string is appended only when one exists, so a request without a query gets no
        // trailing question mark.
        if (request.getQueryString() != null)
            szDirect += "?" + request.getQueryString();

        // Escape for use inside a single-quoted JavaScript string within a script block
        szDirect = szDirect.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");

        // Backslashes are doubled before quotes are escaped so the backslashes added for quotes
        // are not doubled again; a' becomes a\' and a literal < becomes \x3c, so the URL cannot
        // close the script element early.
        out.println("<script> document.location.replace('" + szDirect + "') </script>");
        // Returning inside the try still runs the finally block, so the page context is still
        // released.
        return;

    }

      out.write("\n\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n");
      out.write("<TITLE>");
      // The title text comes from the resource bean, which is why that bean is initialized before
      // any output that uses it.
      out.print(rbPortal.get("global.product"));
      out.write("</TITLE>\n");
      out.write("\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n");
      out.write("\n");
      out.write("function allIsLost()\n");
      out.write("{\n");
      out.write("    var s = \"\";\n");
      out.write("    s += \"<title>\";\n");
      out.write("    s += \"");
      out.print(rbPortal.get("global.product"));
      out.write("\";\n");
      out.write("    s += \"</title>\";\n");
      out.write("    s += \"<span style='font-weight:bold;color:red'>\";\n");
      out.write("    s += \"");
      out.print(rbPortal.get("comm-lost"));
      out.write("\";\n");
      out.write("    s += \"</span>\";\n");
      out.write("\n");
      out.write("    document.open(\"text/html\");\n");
      out.write("    document.writeln(s);\n");
      out.write("    document.close();\n");
      out.write("}\n");
      out.write("\n");
      out.write("</script>\n");
      out.write("\n");
      out.write("</HEAD>\n");
      out.write("\n");
      out.write("");
 // Any value of inner, even an empty one, selects the portal bean's frameset; only a missing
 // parameter gives the fixed frameset.
 if (request.getParameter("inner") != null) {
          portalBean.dumpFrameSet(out);
    } else {
      out.write("\n");
      out.write("\n");
      // The first row is zero pixels high, so MxBlank.html stays out of sight while MxPortal.jsp
      // fills the whole window without scrolling.
      out.write("<frameset rows=\"0,100%\" framespacing=\"0\" border=\"false\" frameborder=\"0\">\n");
      out.write("    <frame id=\"id_set_from_portal_xml\" src=\"MxBlank.html\" noresize>\n");
      out.write("    <frame src=\"MxPortal.jsp\" noresize scrolling=\"no\" marginwidth=\"0\" marginheight=\"0\">\n");
      out.write("</frameset>\n");
      out.write("\n");
      out.write("");
}
      out.write("\n");
      out.write("\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other error discards unflushed buffered
      // output and goes to the page's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0) out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early HTTPS return and errors.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
