/*
 * Renders the logon form page. It builds a URL for the same page over the other transport,
 * switching between http on port 280 and https on the configured secure port. It shows the
 * previous logon exception, if any, above a form that posts user and password to MxPortal.jsp.
 * Client script disables the submit button once the form is submitted, swaps the parent document
 * to the other URL, and reveals browser and cookie warnings. Beans come from the session and the
 * page context is handled as on the other portal pages.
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

public final class MxLogon_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

	  public List getDependants() {
	    return dependants;
	  }

  public MxLogon_jsp() {
  }

  private static java.util.Vector dependants;

  // escapes a value for use inside a double-quoted JavaScript string
  private static String escapeJs(String s) {
    // A null input returns null rather than an empty string.
    if (s == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        // Escaping angle brackets keeps a value such as "</script>" from ending the surrounding
        // script element. For example, a"b<c becomes a\"b\x3cc.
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
    PageContext _jspx_page_context = null;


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

      out.write("<!--  included by MxPortal.jsp  -->\n");
      out.write("\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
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

rbPortal.init (loginBean, "MxPortal");

String sslPort = null;

// The secure port comes from global settings and is "50000" when the setting is absent.
sslPort = com.hp.mx.database.GlobalSettings.getProperty ("Login.secure-port", "50000");
String sslAddress = null;
if (sslPort.equals(null)) {
    System.out.println(rbPortal.get("logon.port.error"));
    sslAddress = ":" + "50000";
} else {
    // Makes a fragment such as ":50000", which is matched literally against the URL below.
    sslAddress = ":" + sslPort;
}

String szLogon;
// The button label depends on whether this request arrived over a secure connection.
if (request.isSecure())
    szLogon = rbPortal.get("logon.logon-secure");
else
    szLogon = rbPortal.get("logon.logon-nonsecure");

// Concatenating with "" turns the StringBuffer from getRequestURL into a String. The query string
// is added back so that switching keeps the request's parameters.
String szOtherUrl = "" + request.getRequestURL();

if (request.getQueryString() != null)
    szOtherUrl = szOtherUrl + "?" + request.getQueryString();

// replaceFirst takes a regular expression, so the dot here matches any character. Removing the
// page path makes the switched URL point at the directory above "home/".
szOtherUrl = szOtherUrl.replaceFirst ("home/MxPortal.jsp", "");

if (request.isSecure())
{
    szOtherUrl = szOtherUrl.replaceFirst ("https:", "http:");
    szOtherUrl = szOtherUrl.replaceFirst (sslAddress, ":280");
}
else
{
    szOtherUrl = szOtherUrl.replaceFirst ("http:", "https:");
    szOtherUrl = szOtherUrl.replaceFirst (":280", sslAddress);
}

      // myOnSubmit disables the ID_LOGON button and returns true, so the submit still goes ahead.
      // checkVersionIe shows the warning for Internet Explorer user agents reporting "msie 4" or
      // "msie 5.".
      out.write("\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction myOnSubmit()\n{\n    document.getElementById(\"ID_LOGON\").disabled = true;\n    return true;\n}\n\nfunction switchUrl()\n{\n    window.parent.document.location.replace(\"");
      // The URL contains the client-supplied query string and sits inside a double-quoted script
      // string, so it goes through escapeJs.
      out.print( escapeJs(szOtherUrl) );
      out.write("\");\n}\n\nfunction showMsg(szId)\n{\n    var s = document.getElementById(szId).style;\n    s.visibility = \"visible\";\n    s.position = \"relative\";\n}\n\nfunction checkVersionIe()\n{\n    var agt = navigator.userAgent.toLowerCase();\n\n    var is_ie     = ((agt.indexOf(\"msie\") != -1) && (agt.indexOf(\"opera\") == -1));\n    var is_ie4    = (is_ie && (agt.indexOf(\"msie 4\")!=-1) );\n    var is_ie5up  = (is_ie && (agt.indexOf(\"msie 5.\")!=-1) );\n    var is_ie6up  = (is_ie && !is_ie4 && !is_ie5up);\n\n    if (is_ie && !is_ie6up)\n        showMsg(\"ID_IE_WARNING\");\n}\n\nfunction logon_onLoad()\n{\n    checkVersionIe();\n\n    if (!navigator.cookieEnabled)\n        showMsg(\"ID_COOKIE_WARNING\");\n\n    document.myform.user.focus();\n}\n\n</script>\n\n<div id=\"ID_BANNER\">\n");
      org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "MxHeader.jsp", out, false);
      out.write("\n</div>\n\n<br><br><br>\n\n<div style=\"text-align:center\">\n");

// The exception is read from the session's login bean. MxException uses its localized message, and
// anything else uses toString.
java.lang.Throwable e = loginBean.getLoginException();
if (e != null)
{
    out.println ("<strong><center>");

    String szMsg = e.toString();
    if (e instanceof com.hp.mx.exceptions.MxException)
        szMsg = ((com.hp.mx.exceptions.MxException) e).getLocalizedMessage();
    // Entity-encoding keeps exception text from being parsed as markup.
    out.println(com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities (szMsg));

    out.println ("</center></strong>");
}

      // The form posts its fields to MxPortal.jsp, and the input names user and password are what
      // that page receives.
      out.write("\n</div>\n\n<center>\n<form name=myform action=\"MxPortal.jsp\" method=\"post\" onSubmit='return myOnSubmit()'>\n<table border=\"0\" cellspacing=\"2\" cellpadding=\"0\">\n    <tr>\n        <td>");
      out.print(rbPortal.get("logon.username"));
      out.write("</td>\n        <td><input style=\"width:200px\" name=\"user\" size=\"30\" value=\"\"></td>\n    </tr>\n    <tr>\n        <td>");
      out.print(rbPortal.get("logon.password"));
      out.write("</td>\n        <td><input style=\"width:200px\" name=\"password\" size=\"30\" value=\"\" type=\"password\"></td>\n    </tr>\n    <tr>\n        <td></td>\n        <td><input id=\"ID_LOGON\" class=\"mx-button\" type=\"submit\" value=\"");
      out.print( szLogon );
      out.write("\"></td>\n    </tr>\n</table>\n</form>\n\n");
// The link offers the transport the request did not use. Both branches call the same switchUrl,
// and only the label differs.
if (request.isSecure())
{
      out.write("\n        <a href=\"javascript:switchUrl()\">");
      out.print(rbPortal.get("logon.goto-nonsecure"));
      out.write("</a>\n");
}
else
{
      out.write("\n        <a href=\"javascript:switchUrl()\">");
      out.print(rbPortal.get("logon.goto-secure"));
      out.write("</a>\n");
}
      // Both warning blocks are always written. showMsg makes them visible and gives them relative
      // position when the script finds the condition.
      out.write("\n\n</center>\n<br><br>\n\n<!--  conditional browser version warning  -->\n<div id=\"ID_IE_WARNING\" class=\"logon-warning\">\n<br>\n");
      out.print(rbPortal.get("logon.ie-warning"));
      out.write("\n</div>\n\n<!--  conditional browser cookie warning  -->\n<div id=\"ID_COOKIE_WARNING\" class=\"logon-warning\">\n<br>\n");
      out.print(rbPortal.get("logon.cookie-warning"));
      out.write("\n</div>\n");
    } catch (java.lang.Throwable t) {
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
	out = _jspx_out;
	// Buffered output is discarded before the page context handles the Throwable, so no half page
	// precedes the exception output.
	if (out != null && out.getBufferSize() != 0)
	  out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
