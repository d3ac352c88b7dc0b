/*
 * Renders an error page telling the user that a library the license manager needs at startup is
 * missing. It fetches or creates the session-scoped loginBean and lmBean, then calls
 * lmBean.initBean with the page writer and login bean. It then writes the head and body, taking
 * the title, heading and message from lmBean.getResString, each with a built-in default. It reads
 * no request parameters, looks up no job and checks no privilege.
 */
package org.apache.jsp.mxportal.lm;

import com.hp.mx.portal.lm.lmBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class lm_005fill_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Never assigned in this class, so getDependants returns null.
   */
  private static Vector _jspx_dependants;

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
      // No error page, session on, an 8192-byte buffer and autoflush.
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

    MxLoginBean loginBean = null;
    // Locking the session makes lookup-then-create atomic, so concurrent requests in one session
    // share one loginBean; the lmBean block follows suit.
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');


lmBean lmBeanInstance = null;
synchronized (session) {
  lmBeanInstance = (com.hp.mx.portal.lm.lmBean) _jspx_page_context.getAttribute("lmBean", PageContext.SESSION_SCOPE);
  if (lmBeanInstance == null){
    lmBeanInstance = new com.hp.mx.portal.lm.lmBean();
    _jspx_page_context.setAttribute("lmBean", lmBeanInstance, PageContext.SESSION_SCOPE);
  }
}
      out.write("\n\n");

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);
    // Runs after both session beans exist and before any getResString call below, receiving the
    // page's writer and the session login bean.
    lmBeanInstance.initBean(out, loginBean);

      out.write("\n\n<html>\n<head>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<title>");
      // getResString takes a resource key and a default; here the default is the page's own file
      // name.
      out.print(lmBeanInstance.getResString("URL_ILL_PAGE", "lm_ill.jsp"));
      out.write("\">\n</title>\n");
      // dumpHeadBegin and dumpHeadEnd are called back to back, with only a newline between them,
      // after the title and before the closing head tag.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n<body>\n\n<center>\n<h1>");
      out.print(lmBeanInstance.getResString("MSG_PROBLEM_TITLE","License Manager Startup Problem."));
      out.write("</h1>\n   <b><i><font color='red'>\n      ");
      out.print(lmBeanInstance.getResString("MSG_PROBLEM_MESSAGE1","A required library file, Enigmadll.dll(MS Windows) or MxLM (LINUX, HP-UX) is missing, please reinstall."));
      out.write("\n   </font></i></b>\n</center>\n\n");
      // Writes to the same writer just before the closing body tag.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; other errors clear buffered output and go to
      // handlePageException.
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
