/*
 * Renders a notice page, shown when a node has no protocols the user is authorized for, with a
 * title, a heading and two lines of text read from a message bundle. Each request gets or creates
 * the session's login bean and message bundle and runs the portal's page setup. It then
 * initialises the bundle under the MxNotAuthorizedProtocols name and writes the page. It makes no
 * logout or privilege check and reads no request parameters.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.portal.ui.MxBean;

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

/*
 * Displayed when the node does not have any protocols that the user
 * is authorized for.
 */
public final class MxNotAuthorizedProtocols_jsp extends HttpJspBase
        implements JspSourceDependent {

    private static Vector jspxDependants;

    public List getDependants() {
        return jspxDependants;
    }
    /**
     * Writes the same notice for every request, whatever the method or parameters.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Asks for no error page URL, a session, an 8192-character buffer and auto flush; the
            // buffer is what the catch block clears.
            pageContext = jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n");
            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            // Locking the session makes the get-or-create step atomic, so concurrent requests in
            // one session share one login bean.
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            com.hp.mx.portal.res.MxResourceBean rbMsgs = null;
            // Same get-or-create pattern for the message bundle kept in the session.
            synchronized (session) {
                rbMsgs = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbMsgs", PageContext.SESSION_SCOPE);
                if (rbMsgs == null){
                    rbMsgs = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("rbMsgs", rbMsgs, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');
      

  /* This delimits the beginning of web pages, 
   * and as such PLEASE CALL THIS FIRST. */
  MxBean.jspInit(request, response);

  // Set up before the get calls below, which read the title, heading and both lines from it.
  rbMsgs.init(loginBean, "MxNotAuthorizedProtocols");

            out.write("\n\n<html>\n<head>\n<link type='text/css' rel='stylesheet' href='");
            out.print( "/mxportal" );
            // SessionReset.js is loaded from the server root, not from under the portal path used
            // for the stylesheet.
            out.write("/css/MxPortalEx.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<title>");
            out.print( rbMsgs.get("no-config-proto.title") );
            out.write("</title>\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin (out);
            out.write('\n');
            com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
            out.write("\n</head>\n\n<body>\n\n<center>\n<h1>");
            out.print( rbMsgs.get("no-config-proto.heading") );
            out.write("</h1>\n");
            out.print( rbMsgs.get("no-config-proto.line1") );
            // A non-breaking space and a line break separate the two message lines.
            out.write("&nbsp;<br>\n");
            out.print( rbMsgs.get("no-config-proto.line2") );
            out.write("\n</center>\n\n");
            com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n</body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException just ends the page; any other throwable discards buffered output,
            // when there is a buffer, then goes to the page context's error handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, so the page context is always released back to the factory.
            if (jspxFactory != null) jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
