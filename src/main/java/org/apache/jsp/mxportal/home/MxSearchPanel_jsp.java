/*
 * Renders the search panel fragment: a text box, a Go button and an advanced-search link. It first
 * fetches or creates the session-scoped login and resource beans, then initializes the resource
 * bean from the login bean under the name "MxPortal". That initialization must come before every
 * rbPortal.get call, because the button label and link text come from it. The emitted script keeps
 * the last search text in the "sim-search-value" cookie and passes it to MxPortalActionStart as
 * "SEARCH_BASIC" or "SEARCH_ADVANCED".
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;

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

public final class MxSearchPanel_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  static private Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Writes the whole fragment into the page buffer in document order; only the button markup comes
   * from a library call instead of literal text.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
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
      // Arguments: no error page URL, a session is required, an 8192-byte buffer, autoflush on.
      // Because a session is required, session is non-null for the synchronized blocks below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!--  included via Portal.xml  -->\n\n\n\n\n\n");
  
	com.hp.mx.portal.ui.MxLoginBean loginBean = null;
	// Locking on the session makes the lookup and the create-if-absent one step, so two concurrent
	// requests in the same session end up sharing one bean instead of each storing its own.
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

	rbPortal.init(loginBean, "MxPortal");

	// The button label comes from the "search.go" resource, and its "url" attribute holds the
	// script call doBasicSearch() defined in the script written below.
	MxTag tag = new MxDefaultTag(rbPortal.get("search.go"));
	tag.setAttr("url", "doBasicSearch()");

      // In the script, search_onLoad refills ID_PARAMS from the cookie. getSearchValue saves
      // non-empty text and returns it URL-encoded, so "a b" gives "search=a%20b". Empty text
      // clears the cookie and returns "".
      out.write("\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction search_onLoad()\n{\n    oSearch = document.getElementById(\"ID_PARAMS\");\n    if (oSearch != null)\n    {\n        var szSearch = MxBrowserGetCookie(\"");
      out.print("sim-search-value");
      out.write("\");\n        if (szSearch != null)\n            oSearch.value = szSearch;\n    }\n}\n\nfunction getSearchValue()\n{\n    var szValue = \"\";\n\n    oSearch = document.getElementById(\"ID_PARAMS\");\n    if (oSearch != null)\n    {\n        if (oSearch.value != \"\")\n        {\n            MxBrowserSetCookie(\"");
      out.print("sim-search-value");
      out.write("\", oSearch.value, true)\n            szValue = \"search=\" + encodeURIComponent(oSearch.value);\n        }\n        else\n        {\n            MxBrowserSetCookie(\"");
      out.print("sim-search-value");
      out.write("\", null)\n        }\n    }\n\n    return szValue;\n}\n\nfunction doBasicSearch()\n{\n    MxPortalActionStart(\"SEARCH_BASIC\", getSearchValue());\n}\n\nfunction doAdvancedSearch()\n{\n    MxPortalActionStart(\"SEARCH_ADVANCED\", getSearchValue());\n}\n\n</script>\n\n<div style=\"padding-left:2px;padding-bottom:2px;background:#CCCCCC\">\n\n<form style=\"margin: 0px; padding: 0px\" onSubmit='doBasicSearch(); return false;'>\n<table>\n<tr>\n    <td style=\"width: 100%\">\n        <input id=\"ID_PARAMS\" style=\"width: 100%\" type=\"text\" maxlength=\"90\">\n    </td>\n    <td>\n        ");

        // Writes the button markup straight into out, inside the second table cell.
        MxButton.dumpButton(tag, false, new int[] { 0,0,0,0 }, true, false, false, out);
        
      out.write("\n    </td>\n</tr>\n</table>\n</form>\n\n<a href=\"javascript:doAdvancedSearch()\">");
      out.print(rbPortal.get("search.advanced"));
      out.write("</a>\n\n</div>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context is always returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
