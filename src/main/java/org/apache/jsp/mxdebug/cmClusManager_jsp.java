/*
 * Serves a debug page that fetches or creates the session's login bean and stops at once when
 * checkLogoutConditionForWebPage returns true. Users without the debug privilege are forwarded to
 * the not-privileged page; everyone else gets a fixed HTML page. That page opens a styled session
 * table with header cells only, then closes with a notice that it cannot be displayed. Any
 * throwable except SkipPageException clears buffered output and goes to the page context's
 * exception handling, and the finally block releases the page context whenever a factory was
 * obtained, even after an early return.
 */
package org.apache.jsp.mxdebug;

import com.hp.clustermonitor.mam.cmxmanager.automation.CmxEventHandler;
import com.hp.clustermonitor.mam.mammanager.data.DataManager;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class cmClusManager_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * These instance fields are filled once, when the container creates this servlet instance, so
     * every request shares the values returned at that moment instead of reading new ones.
     */
    Vector vClusStatus = DataManager.cloneClusterStatusList();
    Vector vClusProfile = DataManager.cloneClusterScopeProfileList();
    Vector vClustCnt = CmxEventHandler.cloneClustCntVect();
    Vector vClust = CmxEventHandler.cloneClustVect();
    Vector vSess = CmxEventHandler.cloneSession();

  private static Vector _jspx_dependants;

  /**
   * Answers the container's dependency query from the static field, which this class never
   * assigns, so null is returned.
   */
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
      // The arguments are the servlet, request and response, no error page URL, a required
      // session, an 8192-byte output buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");


	MxLoginBean loginBean = null;

	// Locking the session keeps two concurrent requests of one session from each creating a login
	// bean and overwriting the other's attribute.
	synchronized(session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean",PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean,PageContext.SESSION_SCOPE);
		}
	}

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
 // jspInit runs before the logout check; returning here still passes through the finally block, so
 // the page context is released.
 MxBean.jspInit(request, response); if(loginBean.checkLogoutConditionForWebPage(pageContext)) return;
if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) {
      out.write("\n        ");
 // Forwarding is followed by return so that nothing more is written to this response.
 _jspx_page_context.forward(MxOptions.getNotPrivUrl());
 return; } 
      out.write("\n<html>\n<head></head>\n<body>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n<!--\n===================================================================\n    Sessions\n===================================================================\n-->\n\n<table width='100%' border='1' cellspacing='0' cellpadding='1' align='CENTER' bgcolor='#CCCCCC' bordercolor='#000000'>\n<tr bgcolor='#006699'>\n    <th colspan='3' style='font-family:verdana; font-size:12pt; color:white'>\n        Session Info<span style='font-size:8pt'>(Clusters in Session)</span>\n    </th>\n</tr>\n<tr valign=\"top\" style=\"font-size:10pt;background:#66ccff;\">\n    <th width='30%'>User Name</th>\n    <th width='10%'>ViewId</th>\n    <th width='60%'>Cluster</th>\n </tr>\n\n");
      // The session table gets no data rows; the page ends with this notice.
      out.write("\n\n<br><br>\n<b>This page cannot be displayed because of it's reliance on the user session.\n</b>\n<br><br><br><br>\n</body>\n</html>\n");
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
