/*
 * Shows a page for uploading a server certificate reply file and, when the page posts back to
 * itself, passes the upload to the session's ServerCertificateBean for import. _jspService finds
 * or creates three session-scoped beans. It stops if the logout check fires, and forwards users
 * who lack the security-modification privilege. It then initializes the resource bundle and the
 * certificate bean before any import. After a POST, a null result from importServerCert makes the
 * page script reload the grandparent frame with serverCertificate.jsp; a non-null result is
 * escaped by toJsHtmlText and shown in the globalResult paragraph. The client-side doImport checks
 * that a file was chosen and asks for confirmation before it submits.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;

import javax.servlet.jsp.PageContext;

public final class serverCertImport_jsp extends org.apache.jasper.runtime.HttpJspBase 
                                          implements org.apache.jasper.runtime.JspSourceDependent
 {

    /**
     * _jspService declares locals of the same names, set per request in each branch of the POST
     * check before anything reads them.
     * Success is isPostImport true with importResult null; failure is isPostImport true with a
     * message.
     */
    boolean isPostImport = false;
    String importResult = null;

  /**
   * Returned as-is by getDependants for the JspSourceDependent interface.
   */
  private static java.util.Vector dependants;
  public java.util.List getDependants() {
    return dependants;
  }

  /**
   * Escapes text for a double-quoted JavaScript string literal whose value is then assigned to
   * innerHTML. HTML specials become entities, so a quote turns into &quot; and cannot end the
   * literal. Backslash, CR, LF and U+2028/U+2029 become JavaScript escapes, because a raw line
   * terminator would break the literal. A null argument throws NullPointerException.
   */
  private static String toJsHtmlText(String s) {
    // The 16 extra characters only size the buffer for a few expansions; StringBuffer grows if
    // more are needed.
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&':  sb.append("&amp;"); break;
        case '<':  sb.append("&lt;"); break;
        case '>':  sb.append("&gt;"); break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default:
          if (c < 0x20) {
            String hex = Integer.toHexString(c);
            sb.append("\\u");
            for (int j = hex.length(); j < 4; j++) sb.append('0');
            sb.append(hex);
          } else {
            // Every other character at or above 0x20 passes through unchanged, including non-ASCII
            // text.
            sb.append(c);
          }
      }
    }
    return sb.toString();
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {

      // --- get application from JSP factory
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are: no error-page URL, a session is needed, an 8192-byte output buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // --- Put all your Java imports here --->
      out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your Java imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n");

      out.write("\n\n\n\n\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your taglib imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n");

      out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Create all your beans here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");
com.hp.mx.portal.ui.MxLoginBean loginBean = null;
// Locking the session means concurrent requests in one session find or create a single shared
// loginBean instead of each storing its own.
synchronized (session) {
  loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
out.write("\n\n<!-- My uniquely named beans -->\n");
com.hp.mx.portal.security.ServerCertificateBean security_serverCertBean = null;
synchronized (session) {
  security_serverCertBean = (com.hp.mx.portal.security.ServerCertificateBean) _jspx_page_context.getAttribute("security_serverCertBean", PageContext.SESSION_SCOPE);
  if (security_serverCertBean == null){
    security_serverCertBean = new com.hp.mx.portal.security.ServerCertificateBean();
    _jspx_page_context.setAttribute("security_serverCertBean", security_serverCertBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
com.hp.mx.portal.res.MxResourceBean security_serverCertBundle = null;
synchronized (session) {
  security_serverCertBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("security_serverCertBundle", PageContext.SESSION_SCOPE);
  if (security_serverCertBundle == null){
    security_serverCertBundle = new com.hp.mx.portal.res.MxResourceBean();
    _jspx_page_context.setAttribute("security_serverCertBundle", security_serverCertBundle, PageContext.SESSION_SCOPE);
  }
}
out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put one block of initialization Java code here -->\n<!--  In general, keep Java code to a minimum. Put Java code into JavaBeans. -->\n<!-- ---------------------------------------------------------------------- -->\n");
com.hp.mx.portal.ui.MxBean.jspInit(request, response);
// When the logout condition holds, the page returns without writing its HTML; the finally block
// still releases the page context.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
// Users without SECURITY_MODIFICATION_PRIVILEGE are forwarded, and the return that follows keeps
// the rest of the page out of the forwarded response.
if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) { 
out.write("\n        ");
pageContext.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
return;}
  // Both init calls must come before the getString, getResString, showWarning and importServerCert
  // calls below, which use these beans.
  security_serverCertBundle.init(loginBean, "ServerCertificate");
  security_serverCertBean.initBean( out, loginBean);
out.write("\n");
out.write("\n");

  boolean isPostImport;
  String importResult;
  // Is this a postback?
  if ( request.getMethod().equalsIgnoreCase("POST") && request.getParameter("import") != null) {
      // Yes, import the reply.
      isPostImport = true;
      // The "import" parameter comes from the query string of the form action, not from the
      // multipart body, so this check can see it on the upload POST.
      importResult = security_serverCertBean.importServerCert( request);
  } else {
      // No, it is a simple HTML load.
      isPostImport = false;
      importResult = null;
  }
  
  // The tag list is cleared before the single Import button is added; clicking it runs doImport()
  // in the page script.
  MxButtons buttons = new MxButtons();
  buttons.clearMxTags();
  buttons.addMxTag( new MxDefaultTag("btnImport", 
                                    security_serverCertBundle.getString("servercert.button.import0"),
                                    "doImport();"));

out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  From here on, this is a well-formed HTML file -->\n<!-- ---------------------------------------------------------------------- -->\n\n");
out.write("<html>\n\n");
out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  The HEAD block contains meta tags, the TITLE, style sheet links, -->\n<!--  JavaScript links, and JavaScript code. -->\n<!-- ---------------------------------------------------------------------- -->\n\n");
out.write("<head>\n\n");
out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Most pages can get away with no title, because they are displayed -->\n<!--  inside of a frame. -->\n<!-- ---------------------------------------------------------------------- -->\n    <TITLE></TITLE>\n\n");
out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional style sheets links go here -->\n<!-- ---------------------------------------------------------------------- -->\n    <STYLE TYPE=\"text/css\">\n    <!--\n        .required{color:#FF0000; font-weight:bold; }\n    -->\n    </STYLE>\n\n");
out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional JavaScript links go here -->\n<!-- ---------------------------------------------------------------------- -->\n\n");
out.write("<!--  COMMONLY USED: This includes the browser-based portal API -->\n<script src=\"");
out.print("/mxportal");
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n");
// isEmpty counts a missing element or an empty value as empty; doImport then shows the bean's
// message in globalResult, focuses the file field and does not submit.
out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Put all additional JavaScript here -->\n<!-- ---------------------------------------------------------------------- -->\n<script language='JavaScript' type='text/javascript'>\n\n   function isEmpty( s)\n   {\n      if ( (s==null) || (s.value==null) || (s.value==\"\") )\n         return true;\n      else\n         return false;\n   }\n\n   function doImport()\n   {\n      if ( isEmpty( document.getElementById(\"fileReply\")))\n      {\n          document.getElementById(\"globalResult\").innerHTML = \"");
// The message text is written into the double-quoted JavaScript literal that is assigned to
// innerHTML.
out.print(security_serverCertBean.getResString("servercert.error.param.empty"));
out.write("\";\n          document.getElementById(\"fileReply\").focus();\n          return;\n      }\n\n      answer=confirm( ");
// showWarning writes the argument to confirm() directly, so whatever it writes must form a
// JavaScript expression.
security_serverCertBean.showWarning(out);
out.write(" );\n      if (answer)\n      {\n         document.getElementById(\"btnImport\").disabled = true;\n         document.getElementById(\"btnImport\").className=\"mx-button-disabled\";\n         document.ImportReplyForm.submit();\n      }\n   }\n\n");
// This is the success case, a POST with a null result. location.replace loads
// serverCertificate.jsp in the grandparent frame without adding a history entry for this page.
if ( isPostImport && importResult == null) {
out.println("parent.parent.location.replace('serverCertificate.jsp');");
}
out.write("\n\n</script>\n\n");
com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
out.write('\n');
com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);
out.write('\n');
com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
out.write('\n');
com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
out.write("\n\n</head>\n\n");
out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  The BODY block begins here -->\n<!-- ---------------------------------------------------------------------- -->\n<body>\n\n<font class='mx-subheader-nosep'>");
out.print(security_serverCertBundle.getString("servercert.reply.title"));
out.write("</font>\n<p>");
out.print(security_serverCertBundle.getString("servercert.reply.instructions"));
out.write("</p>\n\n<P class='errorTextBold' id=\"globalResult\"></P>\n\n<FORM ");
// The import=yes query string is what makes the POST check above treat this submission as an
// import.
out.write("action=\"serverCertImport.jsp?import=yes\"" );
out.write(" name=\"ImportReplyForm\" method=\"POST\" " );
// Multipart encoding makes the browser send the chosen file's contents, not just its name.
out.write("ENCTYPE=\"multipart/form-data\"" );
out.write(">\n  <table border=0 borderColor='#000000' marginwidth=0 marginheight=0 cellPadding=1 cellSpacing=0 width=\"100%\">\n    <tr><td align=\"right\">\n      ");
out.print(security_serverCertBundle.getString("servercert.reply.filename"));
out.write(":\n    </td><td align=\"left\">\n      <input type=\"file\" name=\"fileReply\" id=\"fileReply\"></input>\n    </td></tr>\n    <tr><td colspan=2>&nbsp;</td></tr>\n    <tr align=\"right\"><td colspan=2>\n        ");
buttons.dumpButtons(out);
out.write("\n    </td></tr>\n  </table>\n</form>\n\n\n<script>\n  document.getElementById(\"fileReply\").focus();\n");
// This is the failure case: the message is escaped first, so an importResult of Bad "file" is
// written as Bad &quot;file&quot; inside the literal.
if ( isPostImport && importResult != null) {
out.println( "document.getElementById('globalResult').innerHTML=\"" + toJsHtmlText(importResult) + "\";"); 
}
out.write("\n</script>\n\n");
com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
out.write("\n\n</body>\n</html>\n");

    } catch( Throwable t) {
      // A SkipPageException ends the page without error handling; any other Throwable discards
      // buffered output and goes to handlePageException.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every exit, including the early returns after the logout check and the
      // forward, so the page context always goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
