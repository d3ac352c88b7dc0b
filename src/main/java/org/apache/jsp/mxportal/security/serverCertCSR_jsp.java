/*
 * Serves a page that shows the current server certificate subject and lets a user with the
 * security modification privilege create a certificate signing request. Each request looks up or
 * creates three session-scoped beans (login, server certificate, resource bundle), runs the logout
 * and privilege checks, and initializes the bundle and certificate bean. It then writes the HTML
 * head, the subject table, a form with one Create button, and a hidden iframe. The Create button
 * posts the form back to this same page with createCSR=yes. On that request the closing script
 * block calls createCSR and emits either doExport(), which loads the export address into the
 * hidden iframe, or the returned message into the globalResult paragraph.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;
import com.hp.mx.utilities.MxKeystore;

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
 * <p>Description: Generate a Certificate Sigining Request (CSR) JSP</p>
 */

public final class serverCertCSR_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Dependency list handed to the JSP container; nothing in this class assigns it, so it stays
   * null.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * Required by JspSourceDependent; returns the static list above as it is.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * One body handles every HTTP method: it always renders the page, and only a POST carrying
   * createCSR also creates the request.
   */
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
      // Asks for a page context with session support, an 8192-byte buffer and autoflush. Until
      // that buffer fills, nothing is committed, which lets the forward and the catch block below
      // discard output already written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can restore it before clearing the buffer.
      _jspx_out = out;

    out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your Java imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n\n\n\n\n\n\n\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your taglib imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Create all your beans here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");
 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Locking the session makes the lookup-then-create step atomic, so two concurrent requests in
    // one session cannot each store their own loginBean. The same pattern is repeated for the
    // other two beans.
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write("\n\n<!-- My uniquely named beans -->\n");
 // Stored in session scope under the same name the import wizard page uses, so both pages work on
 // one certificate bean per session.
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
	
	MxBean.jspInit(request,response);
	// When the login bean reports a logout condition, rendering stops here, and only the HTML
	// comments written so far are in the buffer.
	if(loginBean.checkLogoutConditionForWebPage(pageContext))
	   return;
	
	// Users lacking the privilege are forwarded to the not-privileged page. Because the buffer is
	// not yet committed, the forward replaces the comment text already written.
	if ( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE) )
	{
    out.write("\n        ");
      _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
      return;
	}

	// Initialise the bundle 
	security_serverCertBundle.init(loginBean, "ServerCertificate");
	
	//Initialize the server cert bean							
	security_serverCertBean.initBean(out, loginBean);

	// Holds one button, btnCreate, labelled with the bundle's create text plus "...", whose click
	// runs the browser function createCSR().
	MxButtons buttons = new MxButtons();
	buttons.clearMxTags();
	buttons.addMxTag(new MxDefaultTag("btnCreate", security_serverCertBundle.getString("servercert.button.create")+"...", "createCSR()"));


    out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  From here on, this is a well-formed HTML file -->\n<!-- ---------------------------------------------------------------------- -->\n\n<html>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The HEAD block contains meta tags, the TITLE, style sheet links, -->\n<!--  JavaScript links, and JavaScript code. -->\n<!-- ---------------------------------------------------------------------- -->\n\n<head>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Most pages can get away with no title, because they are displayed -->\n<!--  inside of a frame. -->\n<!-- ---------------------------------------------------------------------- -->\n    <TITLE></TITLE>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional style sheets links go here -->\n<!-- ---------------------------------------------------------------------- -->\n    <STYLE TYPE=\"text/css\">\n");
    out.write("    <!--\n        .required{ color:#FF0000; font-weight:bold; }\n        .indented{ margin-left:12px; }\n    -->\n    </STYLE>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional JavaScript links go here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!--  COMMONLY USED: This includes the browser-based portal API -->\n<script src=\"");
    // The script path uses the fixed prefix "/mxportal" rather than the request's context path.
    out.print( "/mxportal" );
    // createCSR disables the button before submitting so a second click cannot send another POST.
    // doExport uses location.replace, so loading the export address adds no history entry to the
    // hidden frame.
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all additional JavaScript here -->\n<!-- ---------------------------------------------------------------------- -->\n<script language='JavaScript' type='text/javascript'>\n\n   function createCSR()\n   {\n      ourButtonManager.disableButtonById('btnCreate');\n      document.CreateCSRForm.submit();\n   }\n\n   function doExport()\n   {\n      f = document.getElementById(\"hiddenframe\");\n      if (f != null)\n          f.contentWindow.document.location.replace('");
    // The export address is printed as it stands inside a single-quoted JavaScript string.
    out.print(MxKeystore.EXPORT_CSR);
    out.write("');\n   }\n\n</script>\n\n");
 MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
 MxPortalRender.dumpHeadContent(out);
    out.write('\n');
 // Button head content is written here because this page renders buttons; the import wizard page
 // leaves it out.
 MxButtons.dumpHeadContent(out);
    out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out);
    out.write("\n\n</head>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The BODY block begins here -->\n<!-- ---------------------------------------------------------------------- -->\n<body>\n\n<font class='mx-subheader-nosep'>");
    out.print( security_serverCertBundle.getString("servercert.csr.title") );
    out.write("</font>\n<p>");
    out.print( security_serverCertBundle.getString("servercert.csr.instructions") );
    out.write("</p>\n\n    <P class='errorTextBold' id=\"globalResult\"></P>\n\n<!-- blockquote -->\n\n    <strong>");
    out.print( security_serverCertBundle.getString("servercert.subject") );
    out.write(":</strong>\n    <table class=\"indented\">\n        ");
    // Writes the certificate's subject rows inside the indented table; the argument 1 is passed
    // unchanged to the bean.
    security_serverCertBean.showCertificate(1,out);
    // The action URL carries createCSR=yes in its query string. getParameter reads query-string
    // values as well, so the check near the end sees it on the POST.
    out.write("\n    </table>\n\n <form action=\"serverCertCSR.jsp?createCSR=yes\" method=\"POST\" name=\"CreateCSRForm\">\n <div style=\"margin-top:15px\">\n    ");
    buttons.dumpButtons(out);
    // Starts on a blank page and exists only as the target that doExport redirects to the export
    // address.
    out.write("\n </div>\n </form>\n\n<!-- /blockquote -->\n\n<iframe id=\"hiddenframe\" style=\"width:0; height:0; position:relative; visibility:hidden\"\n       scrolling=\"no\" marginwidth=\"0\" frameborder=\"0\" src=\"");
    out.print( "/mxportal" );
    out.write("/home/MxBlank2.html\">\n</iframe>\n\n<script>\n");
 // Both conditions are needed. For example, a GET of serverCertCSR.jsp?createCSR=yes just renders
 // the page without creating a request.
 if (request.getMethod().equalsIgnoreCase("POST") && request.getParameter("createCSR") != null)
 {
		// A null result means success. The script block sits after the iframe, so the emitted
		// doExport() call finds hiddenframe already in the document.
		String result = security_serverCertBean.createCSR();
		if (result == null)
		{
    out.println("doExport();");
		}else
		{
    // A non-null result is taken as message text and placed into the globalResult paragraph
    // declared near the top of the body.
    out.println("document.getElementById('globalResult').innerHTML=\"" + result + "\";");
		}
 }
    out.write("\n</script>\n\n");
 MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n\n</body>\n</html>\n");
  } catch (Throwable t) {
    // SkipPageException ends the page quietly. For any other error, unsent output is cleared so
    // the error handling does not mix with half-written HTML.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every exit, including the early returns after logout and forward, so the page
    // context is always given back to the factory.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
