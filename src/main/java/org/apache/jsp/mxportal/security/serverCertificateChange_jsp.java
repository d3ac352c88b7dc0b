/*
 * Shows and processes the form that changes the server certificate's subject fields. Like the
 * import page, it sets up session beans, then runs the logout check and the privilege forward
 * before the bundle and certificate bean are initialized. A POST goes to changeServerCert before
 * any markup is written. If the bean then has no error messages, the page emits a script that
 * reloads the parent frame with serverCertificate.jsp; otherwise the bean's messages are shown and
 * cleared. In the browser, validation uses a regex and a validateParams body that the bean
 * supplies, then asks for confirmation, disables both buttons and posts the form back to this
 * page.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;

import javax.servlet.jsp.PageContext;

public final class serverCertificateChange_jsp extends org.apache.jasper.runtime.HttpJspBase 
                                                 implements org.apache.jasper.runtime.JspSourceDependent
 {

    /**
     * Per-instance handle to the "jsp.serverCert" debug subsystem, obtained when the page object
     * is created.
     */
    public com.hp.mx.utilities.DebugSubsystem dbg = com.hp.mx.utilities.DebugOutput.getDebugSubsystem("jsp.serverCert");

  private static java.util.Vector dependants;
  public java.util.List getDependants() {
    return dependants;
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
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // --- Put all your Java imports here --->
      out.write("\n\n<!--  Put all your Java imports here -->\n\n");

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<!--  Put all your taglib imports here -->\n\n");

      out.write("<!--  Create all your beans here -->\n\n<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");
com.hp.mx.portal.ui.MxLoginBean loginBean = null;
// Locking the session means concurrent requests in one session share one loginBean instead of each
// storing its own.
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
out.write("\n\n<!--  Put one block of initialization Java code here -->\n<!--  In general, keep Java code to a minimum. Put Java code into JavaBeans. -->\n\n");
out.write('\n');
com.hp.mx.portal.ui.MxBean.jspInit(request, response);
// When the logout condition holds, the page returns without output; the finally block still
// releases the page context.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
// The return after the forward keeps the form from rendering into the forwarded response.
if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) { 
out.write("\n        ");
pageContext.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
return;}
 
  // Both beans are initialized before the POST handling and the rendering below, which use them.
  security_serverCertBundle.init(loginBean, "ServerCertificate");
  security_serverCertBean.initBean( out, loginBean);

  // is this a postback
  if ( request.getMethod().equals("POST")) {
      // then process the form
      security_serverCertBean.changeServerCert(request, out);
  }
  
  MxButtons buttons = new MxButtons();
  buttons.clearMxTags();
  // OK runs processChangeCertificate() in the page script; Cancel moves the frame to a blank page
  // without submitting.
  buttons.addMxTag( new MxDefaultTag("btnOk", 
                                    security_serverCertBundle.getString("servercert.button.ok"),
                                    "processChangeCertificate();"));
  buttons.addMxTag( new MxDefaultTag("btnCancel", 
                                    security_serverCertBundle.getString("servercert.button.cancel"),
                                    "document.location='/mxportal/home/MxBlank2.html'"));

out.write("\n\n<!--  From here on, this is a well-formed HTML file -->\n\n");
out.write("<html>\n\n");
out.write("<!--  The HEAD block contains meta tags, the TITLE, style sheet links, -->\n<!--  JavaScript links, and JavaScript code. -->\n\n");
out.write("<head>\n\n");
out.write("<!--  Most pages can get away with no title, because they are displayed -->\n<!--  inside of a frame. -->\n");
out.write("    <TITLE>");
out.print(security_serverCertBundle.getString("servercert.main.title"));
out.write("</TITLE>\n\n");
out.write("<!--  Any additional style sheets links go here -->\n");
out.write("    <STYLE TYPE=\"text/css\">\n    <!--\n        .required-hdr{ font-family:arial,sans-serif; font-size:8.5pt; font-weight:normal; color: black;}\n        .indented{ margin-left:12px; }\n    -->\n    </STYLE>\n\n");
out.write("<!--  Any additional JavaScript links go here -->\n\n");
out.write("<!--  COMMONLY USED: This includes the browser-based portal API -->\n<script src=\"");
out.print("/mxportal");
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
out.print("/mxportal");
out.write("/js/utilities.js\" ></script>\n\n");
out.write("<!--  Put all additional JavaScript here -->\n\n");
// Unlike the import page's version, this isEmpty also counts whitespace-only values as empty,
// because /\S/ finds no character in them.
out.write("<script language='JavaScript' type='text/javascript'>\n   function isEmpty( s)\n   {\n      var rx = new RegExp( /\\S/ );\n      if ( (s==null) || (s.value==null) || (s.value==\"\") || !rx.test(s.value) )\n         return true;\n      else\n         return false;\n   }\n\n   function isValidString( s)\n   {\n      var rx = new RegExp( /");
// regex_js is placed between the slashes of a JavaScript regex literal, and isValidString is true
// only when the pattern finds no match, so the pattern describes what is not allowed.
out.print(security_serverCertBean.regex_js);
out.write("/);\n      return !rx.test(s);\n   }\n\n<!-- This function name is passed to the bean -->\n   function isValidField( s)\n   {\n      if ( !isEmpty(s) && isValidString(s.value) )\n         return true;\n      else\n         return false;\n   }\n\n<!-- This function name is no longer passed to the bean due to issues on Mozilla -->\n   function isValidChar( e)\n   {\n      var charCode = e.which;\n      if (charCode == null)\n         charCode = e.keyCode;\n\n      var str = String.fromCharCode(charCode);\n      return isValidString(str);\n   }\n\n   function validateParams()\n   {\n      ");
// The bean writes the body of validateParams and is given the name isValidField;
// processChangeCertificate treats any non-null return as an error message to show.
security_serverCertBean.showValidateParams(out, "isValidField");
out.write("\n   }\n\n   function processChangeCertificate()\n   {\n      result = validateParams();\n      if (result != null)\n      {\n         document.getElementById(\"globalResult\").innerHTML = result;\n         return;\n      }\n      answer=confirm( ");
// showWarning writes the confirm() argument directly, so its output must be a JavaScript
// expression.
security_serverCertBean.showWarning(request, out);
out.write(" );\n      if (answer)\n      {\n         disableButtons();\n         document.CertChangeForm.submit();\n      }\n   }\n\n   function disableButtons()\n   {\n      ourButtonManager.disableButtonById('btnOk');\n      ourButtonManager.disableButtonById('btnCancel');\n   }\n</script>\n\n");
com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
out.write('\n');
com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);
out.write('\n');
com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
out.write('\n');
com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
out.write("\n\n</head>\n\n");
out.write("<body>\n\n<hr class=");
out.write("\"mx-hr\"" );
out.write(">\n\n");
// This check must run after changeServerCert and before clearAllErrorMessages below; clearing the
// messages first would make every POST reload the parent frame.
if ( request.getMethod().equals("POST") && !security_serverCertBean.hasErrorMessages()) {
out.println( "<script>parent.location.replace('serverCertificate.jsp');</script>");
}
out.write("\n\n    <font class='mx-subheader-nosep'>");
// The title and description come from the bean, based on the current request.
out.print(security_serverCertBean.getChangePageTitle(request));
out.write("</font>\n    <p>");
out.print(security_serverCertBean.getChangePageDescription(request));
out.write("</p>\n");

    // Show the bean's pending error and warning messages, then clear them
    security_serverCertBean.displayErrorMessagesInHtml( out );
    // The bean lives in the session, so clearing here keeps these messages from reappearing on the
    // next request and from affecting the hasErrorMessages check on the next POST.
    security_serverCertBean.clearAllErrorMessages();
    
out.write("\n    <P class='errorTextBold' id=\"globalResult\"></P>\n\n    <div class=\"required-hdr\">");
out.print(security_serverCertBundle.getString("servercert.required"));
out.write(" *</div>\n    <br>\n\n    <form ");
out.write("action=\"serverCertificateChange.jsp\"" );
out.write(" method=\"POST\" " );
out.write("name=\"CertChangeForm\"" );
out.write(">\n    <strong>");
out.print(security_serverCertBundle.getString("servercert.subject"));
out.write(":</strong>\n    <table class=\"indented\">\n    ");

    // The bean writes the form's input rows inside the indented table.
    security_serverCertBean.showChangeCertificateForm(request, out, "");

out.write("\n    </table>\n    </form>\n\n   <br>\n\n    <div style=\"margin-top:15px\">\n        ");
// The buttons sit outside the form; OK submits it through document.CertChangeForm.submit() once
// validation and confirmation pass.
buttons.dumpButtons(out);
out.write("\n    </div>\n\n");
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
      // This runs on every exit, including the early returns, so the page context always goes back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
