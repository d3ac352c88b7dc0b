/*
 * Serves a stand-alone snap-off page that shows a target URL in an iframe under a title bar. The
 * title, subtitle and optional help URL come from request parameters. The "url" parameter is kept
 * only if it is relative or uses http/https; otherwise it becomes "#". In both cases
 * "snapoff=true" is appended. The iframe starts on MxBlank.html with the real address in its mxsrc
 * attribute. On load, the script redirects to MxNotAuthorized.jsp when there is no opener;
 * otherwise, after 100 ms, it sizes the iframe and calls MxBrowserLoadIframes.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxPortalRender;

import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

public final class MxSnapOff_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  static private Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  private static boolean isHttpOrRelativeUrl(String szUrl) {
    int colon = szUrl.indexOf(':');
    if (colon < 0) return true;
    for (int i = 0; i < colon; i++) {
      char c = szUrl.charAt(i);
      if (c == '/' || c == '?' || c == '#') return true;
    }
    // Lower-casing with Locale.ENGLISH keeps the comparison independent of the server's default
    // locale, where case mapping of letters such as 'I' can differ.
    String scheme = szUrl.substring(0, colon).toLowerCase(java.util.Locale.ENGLISH);
    return scheme.equals("http") || scheme.equals("https");
  }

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
  
	
	MxBean.jspInit(request, response);
	
	String szUrl = request.getParameter("url");
	// A missing or rejected URL becomes "#", so the later append always has a string to work on.
	if (szUrl == null || !isHttpOrRelativeUrl(szUrl)) szUrl = "#";
	// Picks '&' when a query already exists. "a.jsp?x=1" becomes "a.jsp?x=1&snapoff=true", while
	// "#" becomes "#?snapoff=true".
	szUrl += (szUrl.indexOf('?') < 0) ? "?" : "&";
	szUrl += "snapoff=true";

	String szTitle = request.getParameter("title");
	if (szTitle == null) szTitle = "";

	String szSubTitle = request.getParameter("subtitle");
	if (szSubTitle == null) szSubTitle = "";

	// Left null when absent; null means the help-URL script lines are not written at all.
	String szHelp = request.getParameter("help");

      out.write("\n\n<HTML>\n<HEAD>\n");
  
	MxHtmlUtil.dumpHeadBegin(out);
	
      out.write('\n');
  
	MxPortalRender.dumpHeadContent(out);
	
      out.write('\n');
  
	MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n<TITLE>");
      // The title is HTML-encoded here because it goes into the TITLE element as text.
      out.print(MxHtmlUtil.encodeHtmlEntities(szTitle));
      out.write("</TITLE>\n\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nvar cimXeIsRunning = 1;   // just needs to be defined for web agents - added in SIM 4.2\n\nfunction myOnLoad()\n{\n    if (p_MxPortalGetOpener() == null)\n    {\n        document.location.replace(\"MxNotAuthorized.jsp\");\n        return;\n    }\n\n");

	// The help value is written inside a JavaScript string literal, so it is encoded for script
	// rather than for HTML.
	if (szHelp != null)
	{

      out.write("\n    var szHelpUrl = \"");
      out.print(MxHtmlUtil.encodeJScriptEntities(szHelp));
      out.write("\";\n    MxPortalWorkspaceSetHelpUrl(szHelpUrl);\n");

	}

      // resize_h sets the iframe height to the body height minus the TOP_PART height, floored at
      // zero. A 600-pixel body with an 80-pixel title gives 520; a 50-pixel body gives 0.
      out.write("\n\n    setTimeout(\"myOnResize();MxBrowserLoadIframes()\", 100);\n}\n\nfunction myOnResize()\n{\n    resize_h();\n}\n\nfunction resize_h()\n{\n    var h_total = MxDomGetBodyHeight();\n    var h_top = MxDomGetHeight(document.getElementById(\"TOP_PART\"));\n    var h = Math.max(0, h_total - h_top);\n\n    MxDomSetHeight(document.getElementById(\"");
      out.print("ID_SNAP_OFF_WORKSPACE");
      out.write("\"), h);\n}\n\n</script>\n\n</HEAD>\n\n<body class=\"body-flush-fit-no-scrolling\" onLoad=\"myOnLoad()\" onResize=\"myOnResize()\">\n\n<div id=\"TOP_PART\">\n  ");
      // Title and subtitle are empty strings when their parameters are absent, never null.
      MxPortalRender.dumpTitleHtml(szTitle, szSubTitle, out);
      out.write("\n</div>\n\n<iframe id=\"");
      out.print("ID_SNAP_OFF_WORKSPACE");
      out.write("\" frameborder=0 style=\"width:100%\"\n    src=\"MxBlank.html\"\n    mxsrc=\"");
      // The URL is HTML-encoded because it sits inside a double-quoted attribute.
      out.print(MxHtmlUtil.encodeHtmlEntities(szUrl));
      out.write("\"></iframe>\n\n</body>\n</HTML>\n");
    } catch (Throwable t) {
      // Skips SkipPageException; for other errors it drops any buffered page text before
      // delegating to the page context.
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
