/*
 * Writes the small masthead table for the portal pages. It fetches or creates three session-scoped
 * beans, prepares the resource bean from the login bean, and then prints the logo, the localized
 * product title and a photo. Only when the login bean reports a logged-in user does it add a cell
 * with the user name and the action manager's banner links, followed by a hidden iframe that loads
 * the session reset page. Any other failure clears the partly written output and passes to the
 * page context's exception handling.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxActionMgr;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class MxHeader_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static list returned by getDependants; nothing in this class assigns it, so the container
   * receives null.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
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
      // The arguments ask for no error page URL, a session (created if none exists), an 8192-byte
      // output buffer and automatic flushing when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the first writer so the catch block can still reach it after out has been
      // reassigned.
      _jspx_out = out;

      out.write("<!--  included by MxLogon.jsp, MxLogonError.jsp, and Portal.xml  -->\n\n\n\n\n\n");
      MxLoginBean loginBean = null;
      // Locking the session makes the look-up and the store one step, so two parallel requests of
      // one session cannot each put in a separate bean.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxActionMgr actionMgr = null;
      synchronized (session) {
        actionMgr = (MxActionMgr) _jspx_page_context.getAttribute("actionMgr", PageContext.SESSION_SCOPE);
        if (actionMgr == null){
          actionMgr = new MxActionMgr();
          _jspx_page_context.setAttribute("actionMgr", actionMgr, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbPortal = null;
      synchronized (session) {
        rbPortal = (MxResourceBean) _jspx_page_context.getAttribute("rbPortal", PageContext.SESSION_SCOPE);
        if (rbPortal == null){
          rbPortal = new MxResourceBean();
          _jspx_page_context.setAttribute("rbPortal", rbPortal, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
       // Must run before the rbPortal.get calls below, which read the strings it prepares.
       rbPortal.init(loginBean, "MxPortal"); 
      out.write("\n\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" class=\"applicationMastheadSmall\">\n    <tr>\n        <td class=\"mastheadIcon\"><img src=\"");
      out.print(MxHtmlUtil.URL_BASE );
      out.write("/images/themes/blue/logo_hp_smallmasthead.gif\" width=\"30\" height=\"19\" border=\"0\" alt=\"HP\"></td>\n        <td width=\"70%\" class=\"mastheadTitle\"><h1>");
      out.print( rbPortal.get("global.product") );
      out.write("</h1></td>\n\n        <td><div class=\"mastheadPhoto\"><img src=\"");
      out.print( "/mxportal" );
      out.write("/images/masthead_photo_small.jpg\" border=\"0\" alt=\"\"></div></td>\n");
 // Without a login the row ends after the photo cell, so it has three cells instead of four.
 if (loginBean.isLoggedIn()) { 
      out.write("\n        <td width=\"30%\" class=\"mastheadLinks\" style=\"padding:5px 16px;\">\n            ");
      out.print( rbPortal.get("banner.user") );
      out.write(' ');
      out.print( loginBean.getUser() );
      out.write("<br>\n            ");

                // Writes straight into the same buffered writer, so its links land inside the open
                // table cell.
                actionMgr.dumpBannerLinks(out);
            
      out.write("\n        </td>\n");
 } 
      out.write("\n    </tr>\n</table>\n\n");
// The iframe is hidden with display:none and requests the session reset page with
// AutoRefreshing=true.
if (loginBean.isLoggedIn()) { out.print( "<IFRAME name='ID_MXBANNER_IFRAME' id='ID_MXBANNER_IFRAME' "
										+ "src='/SessionReset.jsp?AutoRefreshing=true' style='display:none'></IFRAME>" ); }
      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so it is swallowed without error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards the buffered half-table so error output is not mixed with it; a zero-size
        // buffer has nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs even after a failure so the page context is always handed back; skipped if the
      // factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
