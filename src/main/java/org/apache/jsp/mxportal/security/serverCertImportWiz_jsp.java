/*
 * Renders the server certificate import wizard. After the same session bean lookup, logout check
 * and privilege check as the CSR page, it writes three instruction lines, each followed by a
 * "more" link, and an initially blank iframe. Clicking a link runs doClick, which reveals the
 * hidden ruler and loads serverCertCSR.jsp, serverCertCA.jsp or serverCertImport.jsp into the
 * importDisplay iframe. This page stays as the frame around whichever step was chosen. It reads no
 * request parameters and takes no action on POST.
 */
package org.apache.jsp.mxportal.security;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;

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
 * <p>Description: Import Server Ceritificate JSP</p>
 */

public final class serverCertImportWiz_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Dependency list reported to the JSP container; never assigned here, so getDependants yields
   * null.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * JspSourceDependent accessor returning the static field above.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Every request, whatever its method or parameters, produces the same page.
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
      // Session enabled, 8192-byte buffer, autoflush on. The unflushed buffer is what lets the
      // forward and the error path discard earlier output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Original writer saved for the catch block.
      _jspx_out = out;

    out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your Java imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n\n\n\n\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your taglib imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Create all your beans here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");
 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Session lock makes each find-or-create of a session bean atomic across concurrent requests
    // of one user.
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write("\n\n<!-- My uniquely named beans -->\n");
 // Same session attribute name as on the CSR page, so a CSR step loaded into the iframe sees the
 // certificate bean this page just initialized.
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
	// A logout condition ends rendering before any page markup is written.
	if(loginBean.checkLogoutConditionForWebPage(pageContext))
	   return;
	
	// Without the security modification privilege the user is forwarded away. The forward works
	// because nothing has been committed yet.
	if ( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE) )
	{
    out.write("\n        ");
      // The return is needed; otherwise the rest of the page would still run after the forward.
      _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
      return;
	}

	// Initialise the bundle 
	security_serverCertBundle.init(loginBean, "ServerCertificate");

	//Initialize the server cert bean
	security_serverCertBean.initBean(out, loginBean);


    out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  From here on, this is a well-formed HTML file -->\n<!-- ---------------------------------------------------------------------- -->\n\n<html>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The HEAD block contains meta tags, the TITLE, style sheet links, -->\n<!--  JavaScript links, and JavaScript code. -->\n<!-- ---------------------------------------------------------------------- -->\n\n<head>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Most pages can get away with no title, because they are displayed -->\n<!--  inside of a frame. -->\n<!-- ---------------------------------------------------------------------- -->\n    <TITLE></TITLE>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all UI component head blocks here (these consist of style sheets -->\n<!--  and JavaScript links) -->\n<!-- ---------------------------------------------------------------------- -->\n");
    out.write("\n");
 // No button head content is written here because this page has no buttons, only links.
 MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
 MxPortalRender.dumpHeadContent(out);
    out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out);
    // The style block and scripts come after the dumpHeadEnd output, unlike the CSR page where
    // they precede dumpHeadBegin. The literal head close tag is written further down.
    out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional style sheets links go here -->\n<!-- ---------------------------------------------------------------------- -->\n    <STYLE TYPE=\"text/css\">\n    <!--\n        .more-link{ cursor:pointer; color:#0000FF; text-decoration:underline }\n    -->\n    </STYLE>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional JavaScript links go here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!--  COMMONLY USED: This includes the browser-based portal API -->\n<script src=\"");
    out.print( "/mxportal" );
    // doClick makes the ruler visible and then changes the iframe source. The ruler stays hidden
    // until the first link is clicked.
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all additional JavaScript here -->\n<!-- ---------------------------------------------------------------------- -->\n<script language='JavaScript' type='text/javascript'>\n\nfunction doClick(p)\n{\n  document.getElementById('rulerdiv').style.display=\"block\";\n  document.getElementById('importDisplay').src=p;\n}\n\n</script>\n</head>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The BODY block begins here -->\n<!-- ---------------------------------------------------------------------- -->\n<body>\n\n<hr class=\"mx-hr\">\n\n<font class='mx-subheader-nosep'>");
    out.print( security_serverCertBundle.getString("servercert.import.title") );
    out.write("</font>\n<p>");
    out.print( security_serverCertBundle.getString("servercert.import.instructions") );
    out.write("</p>\n\n<blockquote>\n\n   ");
    out.print( security_serverCertBundle.getString("servercert.import.instructions1") );
    // The three links differ only in the page passed to doClick; the "more" label comes from one
    // bundle key reused for all three.
    out.write("&nbsp;[\n   <a onclick=\"doClick('serverCertCSR.jsp')\" class='more-link'>\n   ");
    out.print( security_serverCertBundle.getString("servercert.import.more") );
    out.write("...</a> ]\n\n   <br>\n\n   ");
    out.print( security_serverCertBundle.getString("servercert.import.instructions2") );
    out.write("&nbsp;[\n   <a onclick=\"doClick('serverCertCA.jsp')\" class='more-link'>\n   ");
    out.print( security_serverCertBundle.getString("servercert.import.more") );
    out.write("...</a> ]\n\n   <br>\n\n   ");
    out.print( security_serverCertBundle.getString("servercert.import.instructions3") );
    out.write("&nbsp;[\n   <a onclick=\"doClick('serverCertImport.jsp')\" class='more-link'>\n   ");
    out.print( security_serverCertBundle.getString("servercert.import.more") );
    // The frame is 90% wide and 700 high with scrolling off, so a step page taller than that is
    // clipped.
    out.write("...</a> ]\n\n   <br><br>\n</blockquote>\n\n<div id=\"rulerdiv\" name=\"rulerdiv\" style=\"display:none\">\n<hr class=\"mx-hr\" id=\"ruler\">\n</div>\n\n<blockquote>\n   <iframe id=\"importDisplay\" style=\"width:90%; height:700; position:relative; visibility:visible\"\n           scrolling=\"no\" marginwidth=\"0\" frameborder=\"0\" src=\"");
    out.print( "/mxportal" );
    out.write("/home/MxBlank.html\">\n   </iframe>\n\n</blockquote>\n\n");
    // Called by its full class name here, although MxHtmlUtil is imported and used unqualified
    // above.
    com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n</body>\n</html>\n");
  } catch (Throwable t) {
    // SkipPageException passes silently; other errors clear unsent output and go to the page
    // context's handler.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Always releases the page context, including after the logout and forward returns.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
