/*
 * Renders the logon failure page. It gets or creates the session-scoped login and resource beans
 * and writes the shared header. It then prints a localized description of the exception stored on
 * the login bean, HTML-encoded, followed by a link to MxLogout.jsp. A Throwable other than
 * SkipPageException discards the buffered output and goes to the page context's exception
 * handling, and the page context is released in every case.
 */
package org.apache.jsp.mxportal.home;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public final class MxLogonError_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

	  public List getDependants() {
	    return dependants;
	  }

  public MxLogonError_jsp() {
  }

  private static java.util.Vector dependants;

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
      // The arguments mean no error page URL, a session is required, an 8192-character buffer is
      // used, and output autoflushes; the catch block below relies on this buffer to throw away a
      // half-written page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--  included by MxPortal.jsp  -->\n");
      out.write("\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking the session makes the lookup and the store one step, so two concurrent requests in
      // the same session cannot each create and store their own bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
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

// Runs on every request, before any rbPortal.get call below, with the session's login bean.
rbPortal.init (loginBean, "MxPortal");

      out.write("\n\n<div id=\"ID_BANNER\">\n");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "MxHeader.jsp", out, false);
      out.write("\n</div>\n\n<br><br>\n\n<div style=\"text-align:center\">\n");
      out.print(rbPortal.get("logon.error"));
      out.write("\n<br><br>\n<strong><center>\n");

java.lang.Throwable e = loginBean.getLoginException();
// Used as is when the login bean holds no exception.
String szMsg = rbPortal.get("logon.unknown-error");
if (e != null)
{
    // An MxException is given the login bean's locale before getLocalizedMessage is asked. Any
    // other Throwable falls back to toString, which starts with its class name.
    if (e instanceof com.hp.mx.exceptions.MxException)
    {
        ((com.hp.mx.exceptions.MxException) e).setLocale (loginBean.getLocale());
        szMsg = ((com.hp.mx.exceptions.MxException) e).getLocalizedMessage();
    }
    else
    {
        szMsg = e.toString();
    }
}
// Exception text is entity-encoded so that markup characters in it are shown as text rather than
// parsed.
out.println(com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities (szMsg));

      out.write("\n</center></strong>\n<br>\n<a href=\"MxLogout.jsp\">");
      out.print(rbPortal.get("logon.goto-logon"));
      out.write("</a>\n</div>\n");
    } catch (java.lang.Throwable t) {
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
	out = _jspx_out;
	// Clearing removes whatever the page had written so far, so the exception handling does not
	// append to partial output. It can only remove output that has not yet been flushed.
	if (out != null && out.getBufferSize() != 0)
	  out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success, on failure and on SkipPageException, so each request gives its page
      // context back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
