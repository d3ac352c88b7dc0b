/*
 * Saves an edited system search query and answers with a page whose only work is a script that
 * reports the outcome to the surrounding portal frames. Each request fetches or creates three
 * session-scoped beans and returns early on a logout condition. It then loads search criteria from
 * the request and calls saveEditSearch with the name and queryId parameters. The integer that call
 * returns is printed into the script: below zero alerts the save error, above zero alerts success
 * and refreshes the navigation area, and zero alerts an invalid-value message taken from
 * systemSearchUI.
 */
package org.apache.jsp.mxportal.search;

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
 * Generated for handling edited system search query JSP.
 *
 *
 * Description: Handles saving of edited query to be used in the System Search
 */
public final class DoSaveEditSystemSearch_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Returned by getDependants; nothing in this class assigns it, so it stays null.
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
      // Arguments are servlet, request, response, no error page URL, a session required, a buffer
      // of 8192 and autoflush on.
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

  com.hp.mx.portal.search.MxSystemSearchUI systemSearchUI = null;
  // Locking the session makes look-up and creation one step, so two concurrent requests of one
  // session can't each store their own systemSearchUI; the node-list save page uses the same
  // attribute name and so shares this bean.
  synchronized (session) {
    systemSearchUI = (com.hp.mx.portal.search.MxSystemSearchUI) _jspx_page_context.getAttribute("systemSearchUI", PageContext.SESSION_SCOPE);
    if (systemSearchUI == null){
      systemSearchUI = new com.hp.mx.portal.search.MxSystemSearchUI();
      _jspx_page_context.setAttribute("systemSearchUI", systemSearchUI, PageContext.SESSION_SCOPE);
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
  com.hp.mx.portal.res.MxResourceBean rbsearch = null;
  synchronized (session) {
    rbsearch = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
    if (rbsearch == null){
      rbsearch = new com.hp.mx.portal.res.MxResourceBean();
      _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
    }
  }
      out.write("\n\n");
 com.hp.mx.portal.ui.MxBean.jspInit(request, response);
    // On a logout condition the method returns before saving or writing any HTML; the finally
    // block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

     // Must come before the getString and getPlusOne calls below, which read the strings it loads
     // under the MxSearch name.
     rbsearch.init(loginBean, "MxSearch");
    // Criteria are read from this request before saveEditSearch runs further down.
    systemSearchUI.loadSearchCriteria(request);
    systemSearchUI.clearExceptionMsg();

      out.write("\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n<script src=\"");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\n    var saveOKMsg = \"");
      out.print(rbsearch.getString("saveOKMsg"));
      out.write("\";\n    var saveErrMsg = \"");
      out.print(rbsearch.getString("saveErrMsg"));
      out.write("\";\n    var queryId = ");
      // The save runs here, mid-page, after the head and both messages are already buffered, and
      // the request parameters go in unchanged, so either may be null. Its result becomes a script
      // literal: 5 gives var queryId = 5 and the success branch, -1 the error alert, 0 the
      // invalid-value branch.
      out.print(systemSearchUI.saveEditSearch(request.getParameter("name"), request.getParameter("queryId")));
      // In the customize frame the grandparent window refreshes with "refreshnone", and a zero
      // result also re-enables the parent's OK button.
      out.write(";\n\n    if (queryId != 0)\n    {\n        // If the query Id is < 0, there was an error\n        if (queryId < 0)\n            alert(saveErrMsg);\n        else\n        {\n            // Otherwise, the query saved successfully\n            alert(saveOKMsg);\n            MxPortalRefreshNavigationArea();\n        }\n        if (parent.inframe == \"customize\")\n            parent.parent.refreshMyself(\"refreshnone\");\n        else\n            MxPortalRefreshRightSide();\n    }\n    else if (queryId == 0)\n    {\n        // If the queryId returned was 0, there was a stale invalid value\n        var msg = \"");
      // Read after the save, so the message carries whatever value that call left in
      // systemSearchUI.
      out.print(rbsearch.getPlusOne("invalidValueErrMsg",  systemSearchUI.getInvalidValueErrMsg()) );
      out.write("\";\n\n        // Send an alert with the invalid value\n        alert(msg);\n        parent.resetHelpContext();\n        parent.setOKButton(\"enabled\");\n        document.location.replace(\"blank.html\");\n    }\n\n</script>\n</head>\n\n<body>\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without error handling; anything else discards the
      // buffered partial page, when there is a buffer, before handlePageException takes over.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early logout return.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
