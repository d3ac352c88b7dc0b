/*
 * Checks a date or time string and reports the outcome to the parent frame. It gets or creates the
 * session-scoped search UI, login and resource beans, stops if a logout condition holds, and
 * initialises the beans. It then writes a script that passes the result of checkDateTimeString and
 * the kind, date or time, to the parent's throwDateTimeErr. The script then re-enables the
 * parent's buttons and replaces this frame with blank.html.
 */
package org.apache.jsp.mxportal.search;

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

/**
 * Validates a date or time string and reports the result to the parent page.
 */
public final class CheckDateTime_jsp extends org.apache.jasper.runtime.HttpJspBase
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
      //
      // Search UI
      // 
      com.hp.mx.portal.search.MxSearchUI searchUI = null;
      // Locking on the session keeps concurrent requests in one session from creating two search
      // UI beans. The same applies to the two beans below.
      synchronized (session) {
        searchUI = (com.hp.mx.portal.search.MxSearchUI) _jspx_page_context.getAttribute("searchUI", PageContext.SESSION_SCOPE);
        if (searchUI == null){
          searchUI = new com.hp.mx.portal.search.MxSearchUI();
          _jspx_page_context.setAttribute("searchUI", searchUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //
      // Login bean.
      //
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //
      // Resource bean.
      //
      com.hp.mx.portal.res.MxResourceBean rbsearch = null;
      synchronized (session) {
        rbsearch = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
          rbsearch = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

  MxBean.jspInit(request, response);

  // On logout the method returns before any script is written, so the parent callbacks are never
  // called.
  if (loginBean.checkLogoutConditionForWebPage(pageContext))
    return;

  // Initialize the resource bean for this page.
  rbsearch.init(loginBean, "MxSearch");
  // Initialize the search UI bean.
  searchUI.init(loginBean);


      out.write('\n');
      out.write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n");

    // Get the date/time string to check, if it's null, then it must be time
    String dateTimeString = request.getParameter("dateString");
    // dateString takes precedence over timeString. If dateString is absent, timeString is read and
    // the type becomes time; if both are absent, null is checked with the type time.
    String type = "date";
    if (dateTimeString == null){
      dateTimeString = request.getParameter("timeString");
      type = "time";
    }
  
      out.write("\n\n    parent.throwDateTimeErr(");
      // The result is printed without quotes, so its text becomes a script expression, the first
      // argument to throwDateTimeErr. The type is printed inside quotes as the second argument.
      out.print(searchUI.checkDateTimeString(dateTimeString));
      out.write(", \"");
      out.print(type);
      out.write("\");\n");
      out.write("    parent.setButtons(\"enabled\");\n");
      // location.replace swaps in the blank page without adding a history entry, so the check page
      // cannot be reached again with the browser's back button.
      out.write("    document.location.replace(\"blank.html\");\n");
      out.write("</script>\n");
    } catch (Throwable t) {
      // Other errors clear the buffered script and go to handlePageException. A SkipPageException
      // ends the page without output.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) pageContext.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
