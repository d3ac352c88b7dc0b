/*
 * Validates a proposed list name for a parent frame and replies with a script only. Session-scoped
 * customize, login and resource beans are fetched or created, the logout check runs, and the beans
 * are initialised from the login bean. isColNameValid then yields either an empty string or an
 * error message. The emitted script passes a non-empty message to parent.throwNameError, otherwise
 * calls parent.submitSaveForm with the escaped type parameter, and finally replaces its own
 * location with blank.html.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.portal.monitor.MxCustomizePostUI;
import com.hp.mx.portal.res.MxResourceBean;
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

public final class CheckListName_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a double-quoted JavaScript string literal
  private static String escapeJs(String value) {
    // A null value, such as an absent request parameter, is returned as null rather than escaped.
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Each character is mapped exactly once, so backslashes produced here are never escaped
      // again; for example O'Re<b> becomes O\'Re\x3cb\x3e.
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        // Angle brackets become hex escapes so a value containing </script> cannot end the script
        // element; inside the string literal the browser reads \x3c as < again.
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The page asks for a session, an 8192-byte output buffer and autoflush; the session it
      // supplies is what the bean blocks below lock on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


out.write("\n\n\n");

MxCustomizePostUI postCustomizeBean = null;
// Holding the session lock across lookup and store makes get-or-create atomic, so concurrent
// requests in one session share a single bean.
synchronized (session) {
	postCustomizeBean = (MxCustomizePostUI)_jspx_page_context.getAttribute("postCustomizeBean", PageContext.SESSION_SCOPE);
	if (postCustomizeBean == null){
		postCustomizeBean = new MxCustomizePostUI();
		_jspx_page_context.setAttribute("postCustomizeBean", postCustomizeBean, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');

MxLoginBean loginBean = null;
synchronized (session) {
	loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
		loginBean = new MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
}
out.write('\n');

MxResourceBean rbsearch = null;
synchronized (session) {
	rbsearch = (MxResourceBean)_jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
	if (rbsearch == null){
		rbsearch = new MxResourceBean();
		_jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
	}
}



out.write('\n');
out.write('\n');

   	// init bean for this page
	MxBean.jspInit(request,response);

	// When the login bean reports a logout condition the page stops after the blank lines already
	// written, before rbsearch and postCustomizeBean are initialised.
	if(loginBean.checkLogoutConditionForWebPage(pageContext)) return;
	
	rbsearch.init(loginBean,"MxSearch");

	postCustomizeBean.initBean(loginBean);

   	String name = request.getParameter("listName");
   	String addLocation = request.getParameter("type");

out.write("\n\n<script src=\"");
out.print("/mxportal");
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n    var isListNameOK = \"");
// The empty string is the valid case: the script compares against empty and treats any other text
// as the error to show.
out.print(postCustomizeBean.isColNameValid(request.getParameter("listName")));
out.write("\";\n\n    if (isListNameOK != \"\")\n    {\n        parent.throwNameError(isListNameOK);\n    }\n    else\n    {\n        parent.submitSaveForm(\"");
// The type value is echoed inside a double-quoted script string, hence the escaping.
out.print(escapeJs(addLocation));
out.write("\");\n    }\n\n    document.location.replace(\"blank.html\");\n</script>\n");

    } catch (Throwable t) {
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
