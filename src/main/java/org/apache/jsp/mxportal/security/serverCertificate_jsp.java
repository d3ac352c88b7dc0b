/*
 * Renders the server certificate page and, on a POST that carries an export parameter, asks the
 * certificate bean to export the certificate. Each request first fetches or creates three
 * session-scoped beans (login, certificate, resource bundle). It then returns early when the login
 * bean reports a logout condition, or forwards away when the user lacks the security-modification
 * privilege. Otherwise it writes the head with its client scripts, the subject, issuer and
 * validity of the certificate, a vertical button column, a hidden export form and an action
 * iframe. The export outcome goes into a trailing script block: on success the browser calls
 * exportCert(), otherwise the returned message fills the globalResult paragraph.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class serverCertificate_jsp extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Nothing in this class assigns this, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Only the export step depends on the HTTP method. All locals come from one page context so
     * that the finally block can release it, even when an early return or an exception ends the
     * page.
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments are: no error page URL, a session required, an 8192-byte buffer and
            // auto-flush on. Because a session is required, getSession below returns the session
            // object that the bean blocks lock on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n");
      out.write("<!--  Put all your Java imports here -->\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      out.write("<!--  Put all your taglib imports here -->\n\n");
      out.write("<!--  Create all your beans here -->\n\n");
      out.write("<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session makes the get-or-create step atomic, so two concurrent requests in
      // one session cannot each store a different login bean. Later requests and other pages using
      // the same attribute name reuse the stored instance.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
      out.write("<!-- My uniquely named beans -->\n");
      com.hp.mx.portal.security.ServerCertificateBean serverCertBean = null;
      synchronized (session) {
        // Stored in the session, this bean keeps its state across this session's requests,
        // including the export POST that the hidden form sends back to this page.
        serverCertBean = (com.hp.mx.portal.security.ServerCertificateBean) _jspx_page_context.getAttribute("security_serverCertBean", PageContext.SESSION_SCOPE);
        if (serverCertBean == null){
          serverCertBean = new com.hp.mx.portal.security.ServerCertificateBean();
          _jspx_page_context.setAttribute("security_serverCertBean", serverCertBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean serverCertBundle = null;
      synchronized (session) {
        serverCertBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("security_serverCertBundle", PageContext.SESSION_SCOPE);
        if (serverCertBundle == null){
          serverCertBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("security_serverCertBundle", serverCertBundle, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
      out.write("<!--  Put one block of initialization Java code here -->\n");
      out.write("<!--  In general, keep Java code to a minimum. Put Java code into JavaBeans. -->\n\n");

    // Runs before the login and privilege checks, so it sees every request, including ones turned
    // away below.
    MxBean.jspInit( request, response);

    // This ensures that users are allowed to run this page
    if ( loginBean.checkLogoutConditionForWebPage( pageContext ) )
        return;

    // Check for user privileges
    if ( loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE) == false )
    {
        // Reached only when the user lacks the privilege.
        out.write("\n        ");
        pageContext.forward( MxOptions.getNotPrivUrl());
        // Ends the service method after the forward, so no page markup is written. The finally
        // block still releases the page context.
        if ( true ) return;
    }

    // other JavaBean initialization
    serverCertBundle.init(loginBean, "ServerCertificate");
    // The bundle was initialized just before this, and it must be, because every getString call
    // below (button labels, title, headings) reads from it. The certificate bean receives the same
    // writer that the page writes to.
    serverCertBean.initBean( out, loginBean);

// Built per request and kept local. It holds four buttons in order (Export, Modify, New, Import),
// each with an id, a localized label and a JavaScript action. Modify and New load the same change
// page into the action iframe, and differ only in their changeType value.
MxButtons ourButtonManager = new MxButtons();
ourButtonManager.clearMxTags();
ourButtonManager.addMxTag(new MxDefaultTag("btnExport", serverCertBundle.getString("servercert.button.export"), "doExport()"));
ourButtonManager.addMxTag(new MxDefaultTag("btnMod", serverCertBundle.getString("servercert.button.modify"), "loadPage('serverCertificateChange.jsp?changeType=modify')"));
ourButtonManager.addMxTag(new MxDefaultTag("btnNew", serverCertBundle.getString("servercert.button.new"), "loadPage('serverCertificateChange.jsp?changeType=new')"));
ourButtonManager.addMxTag(new MxDefaultTag("btnImport", serverCertBundle.getString("servercert.button.import"), "loadPage('serverCertImportWiz.jsp')"));
// Stacks the buttons in one column, matching the 130-pixel-wide div they are dumped into later.
ourButtonManager.setVerticalAligned(true);


      out.write("\n\n");
      out.write("<!--  From here on, this is a well-formed HTML file -->\n\n");
      out.write("<HTML>\n\n");
      out.write("<!--  The HEAD block contains meta tags, the TITLE, style sheet links, -->\n");
      out.write("<!--  JavaScript links, and JavaScript code. -->\n\n");
      out.write("<head>\n\n");
      out.write("<!--  Most pages can get away with no title, because they are displayed -->\n");
      out.write("<!--  inside of a frame. -->\n\n");
      out.write("<TITLE>");
      out.print( serverCertBundle.getString("servercert.main.title") );
      out.write("</TITLE>\n\n");
      out.write("<!--  Any additional style sheets links go here -->\n\n");
      out.write("    <STYLE TYPE=\"text/css\">\n");
      out.write("    <!--\n");
      out.write("        .required{ color:#FF0000; font-weight:bold; }\n");
      out.write("        .indented{ margin-left:12px; }\n");
      out.write("    -->\n");
      out.write("    </STYLE>\n\n");
      out.write("<!--  Any additional JavaScript links go here -->\n\n");
      out.write("    <!--  COMMONLY USED: This includes the browser-based portal API -->\n");
      out.write("    <script src=\"");
      out.print( "/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("    <script src=\"");
      out.print( "/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n");
      out.write("<!--  Put all additional JavaScript here -->\n\n");
      out.write("<script language='JavaScript' type='text/javascript'>\n");
      out.write("   MxPortalWorkspaceSetHelpTopic(\"admin_cert_server\");\n");
      out.write("   function doExport()\n");
      out.write("   {\n");
      // Disables the Export button, then posts the empty ExportCertForm back to this page with
      // export=yes. That is the path that reaches the export branch at the end of the page.
      out.write("      ourButtonManager.disableButtonById('btnExport');\n");
      out.write("      document.ExportCertForm.submit();\n");
      out.write("   }\n\n");
      out.write("   function exportCert()\n");
      out.write("   {\n");
      out.write("       f = document.getElementById(\"actionframe\");\n");
      out.write("       if (f != null)\n");
      out.write("       {\n");
      // The check requires "msie" to appear in the lower-cased user agent. If it does,
      // EXPORT_SERV_CERT is loaded into the action iframe; otherwise a 600x300 window named
      // expcert opens on EXPORT_SERV_CERT_MOZILLA, relative to the current directory.
      out.write("          if ( navigator.userAgent.toLowerCase().indexOf(\"msie\") > 0 )\n");
      out.write("          {\n");
      out.write("            f.contentWindow.document.location.replace(\"");
      out.print( MxKeystore.EXPORT_SERV_CERT);
      out.write("\");\n");
      out.write("          }\n");
      out.write("          else\n");
      out.write("         {\n");
      out.write("            window.open(\"./");
      out.print( MxKeystore.EXPORT_SERV_CERT_MOZILLA);
      out.write("\", \"expcert\", \"scrollbars,resizable,width=600,height=300\");\n");
      out.write("         }\n");
      out.write("       }\n");
      out.write("   }\n\n");
      out.write("   function loadPage( page)\n");
      out.write("   {\n");
      // Scrolls to y=350 before pointing the action iframe at the given page and focusing it.
      // Nothing happens if the iframe is absent.
      out.write("      scrollTo(0,350); <!-- not the best, but works -->\n");
      out.write("      el=document.getElementById('actionframe');\n");
      out.write("      if (el!= null)\n");
      out.write("      {\n");
      out.write("        el.src=page;\n");
      out.write("        el.focus();\n");
      out.write("      }\n\n");
      out.write("      <!-- document.location.replace(\"serverCertificate.jsp#pagelet\"); Messes up tool bar in Mozilla -->\n");
      out.write("      <!-- document.getElementById('actionframe').document.location.replace( page); no workee -->\n");
      out.write("      <!-- document.getElementById('actionframe').focus(); only on IE -->\n");
      out.write("      <!-- document.getElementById('framebegin').focus(); no workee -->\n");
      out.write("      <!-- document.getElementById('actionframe').scrollIntoView(); yikes -->\n");
      out.write("   }\n");
      out.write("</script>\n\n");
      // These four head writers go between the page's own scripts and the closing HEAD tag, so the
      // head-level content from the portal renderer and the button class comes before dumpButtons
      // is used in the body.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</HEAD>\n\n");
      out.write("<!--  The BODY block begins here -->\n\n");
      out.write("<BODY>\n\n");
      out.write("    <P class='errorTextBold' id=\"globalResult\"></P>\n\n");
      out.write("    <table width=\"90%\">\n");
      out.write("    <tr><TD align=\"left\">\n\n");
      out.write("    <strong>");
      out.print( serverCertBundle.getString("servercert.subject"));
      out.write(":</strong>\n");
      out.write("        <table class=\"indented\">\n");
      out.write("            ");
      // The integer picks what the bean writes into the indented table: 1 sits under the subject
      // label and 2 under the issuer label.
      serverCertBean.showCertificate( 1, out );
      out.write("\n");
      out.write("        </table>\n");
      out.write("    <br>\n");
      out.write("    <strong>");
      out.print( serverCertBundle.getString("servercert.issuer"));
      out.write(":</strong>\n");
      out.write("        <table class=\"indented\">\n");
      out.write("            ");
      serverCertBean.showCertificate( 2, out );
      out.write("\n");
      out.write("        </table>\n");
      out.write("    <br>\n\n");
      // The validity label is still looked up and written, but inside an HTML comment, so the
      // browser shows only what showValidity writes.
      out.write("    <!-- strong>");
      out.print( serverCertBundle.getString("servercert.valid"));
      out.write(":</strong>&nbsp; -->\n");
      out.write("    ");
      serverCertBean.showValidity(out);
      out.write("\n\n");
      out.write("    </td>\n\n");
      out.write("    <td align=\"right\" valign=\"top\">\n");
      out.write("        <div style=\"margin-top:25px;width:130px\" %>\n");
      out.write("            ");
      ourButtonManager.dumpButtons( out );
      out.write("\n");
      out.write("        </div>\n");
      out.write("    </td>\n");
      out.write("    </tr>\n");
      out.write("    </table>\n\n");
      out.write("    <!-- Use this form to create a POST request for export -->\n");
      // The form has no fields: the export flag travels in the query string, and method POST is
      // what lets the check at the end of the page pass.
      out.write("    <form action=\"serverCertificate.jsp?export=yes\" method=\"POST\" name=\"ExportCertForm\"></form>\n\n\n");
      out.write("<!-- a name=\"pagelet\">Pagelet here</a -->\n");
      // Target of loadPage and of exportCert in the msie case. It starts on a blank page.
      out.write("<iframe id=\"actionframe\" style=\"width:100%; height:1500px; position:relative; visibility:visible\"\n");
      out.write("       scrolling=\"no\" marginwidth=\"0\" frameborder=\"0\" src=\"");
      out.print( "/mxportal");
      out.write("/home/MxBlank.html\">\n");
      out.write("</iframe>\n\n");
      // The script tag opens before the export check, so any result is emitted as JavaScript. When
      // the branch does not run, the block stays empty.
      out.write("<script>\n");

    // Both conditions must hold. The method match ignores case, so "post" also passes, and any
    // value of export counts: export=yes and export=no both trigger an export.
    if (request.getMethod().equalsIgnoreCase("POST") && request.getParameter("export") != null)
    {
        //Do the server cert export
        String sResult = serverCertBean.export();

        // A null result means success. The browser is then told to fetch the certificate through
        // exportCert().
        if (sResult == null)
        {
            //Success, tell Browser to get the cert.
            out.println( "exportCert();");
    	}
    	else
    	{
            // A non-null result is shown as the message: it becomes the innerHTML of the
            // globalResult paragraph at the top of the body.
            out.println( "document.getElementById('globalResult').innerHTML=\"" + sResult + "\";" );
    	}
     }

      out.write("\n</script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd( out);
      out.write("\n\n");
      out.write("</BODY>\n");
      out.write("</HTML>\n");
    } catch( Throwable t ) {
	// A SkipPageException ends the page silently. Any other throwable first discards the buffered
	// partial HTML, when the buffer has a size, and is then passed to the page context's handler.
	if (!(t instanceof SkipPageException)){
	    out = _jspx_out;
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // Runs after normal completion, after the early returns and after exceptions, so the page
        // context is always given back.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
