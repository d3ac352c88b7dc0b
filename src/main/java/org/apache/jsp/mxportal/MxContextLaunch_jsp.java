/*
 * Handles a context launch: it prepares seven session-scoped beans, initializes the login bean for
 * the portal from this request, lets the context launch bean parse the request into the shared
 * action list, points the portal bean at Portal.xml, and returns a small HTML page whose script
 * replaces the browser location with the portal frames page. Because the beans stay in the
 * session, the state set here is what later pages of that session see. loginBean and
 * contextLaunchBean are linked to each other before parseUrl runs. Failures other than
 * SkipPageException clear the buffer and reach the page context's error handling.
 */
package org.apache.jsp.mxportal;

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

public final class MxContextLaunch_jsp
    extends HttpJspBase
    implements JspSourceDependent {


    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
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
        javax.servlet.jsp.JspWriter _jspx_out = null;
        javax.servlet.jsp.PageContext _jspx_page_context = null;

        try {
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Session required, which the synchronized blocks below depend on; 8192-character
            // buffer, auto-flush on, no error page URL.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Kept so the catch block can still clear the original writer.
            _jspx_out = out;

      out.write('\n');
      out.write('\n');
    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Get-or-create under the session lock so concurrent requests of one session share the same
    // instance; each bean below repeats this.
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.ui.MxContextLaunch contextLaunchBean = null;
    synchronized (session) {
      contextLaunchBean = (com.hp.mx.portal.ui.MxContextLaunch) _jspx_page_context.getAttribute("contextLaunchBean", PageContext.SESSION_SCOPE);
      if (contextLaunchBean == null){
        contextLaunchBean = new com.hp.mx.portal.ui.MxContextLaunch();
        _jspx_page_context.setAttribute("contextLaunchBean", contextLaunchBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.ui.MxPortalBean portalBean = null;
    synchronized (session) {
      portalBean = (com.hp.mx.portal.ui.MxPortalBean) _jspx_page_context.getAttribute("portalBean", PageContext.SESSION_SCOPE);
      if (portalBean == null){
        portalBean = new com.hp.mx.portal.ui.MxPortalBean();
        _jspx_page_context.setAttribute("portalBean", portalBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.core.MxObjSelections selectionBean = null;
    synchronized (session) {
      selectionBean = (com.hp.mx.portal.core.MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
      if (selectionBean == null){
        selectionBean = new com.hp.mx.portal.core.MxObjSelections();
        _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.core.MxActionList actionList = null;
    synchronized (session) {
      actionList = (com.hp.mx.portal.core.MxActionList) _jspx_page_context.getAttribute("actionList", PageContext.SESSION_SCOPE);
      if (actionList == null){
        actionList = new com.hp.mx.portal.core.MxActionList();
        _jspx_page_context.setAttribute("actionList", actionList, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    com.hp.mx.portal.core.MxActionMgr actionMgr = null;
    synchronized (session) {
      actionMgr = (com.hp.mx.portal.core.MxActionMgr) _jspx_page_context.getAttribute("actionMgr", PageContext.SESSION_SCOPE);
      if (actionMgr == null){
        actionMgr = new com.hp.mx.portal.core.MxActionMgr();
        _jspx_page_context.setAttribute("actionMgr", actionMgr, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
    // XEUtil is passed to portalInit with the other beans, so it is fetched or created before that
    // call.
    com.hp.mx.portal.applet.utilities.XeJspUtil XEUtil = null;
    synchronized (session) {
      XEUtil = (com.hp.mx.portal.applet.utilities.XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
      if (XEUtil == null){
        XEUtil = new com.hp.mx.portal.applet.utilities.XeJspUtil();
        _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
      out.write('\n');
 // Static call made with the raw request and response before any bean setup below.
 com.hp.mx.portal.ui.MxBean.jspInit(
    request, response); 

  // The locale is taken from the request before portalInit, so that call runs with it already set.
  loginBean.setLocale(request);
  // Hands loginBean the request, session, servlet context and five other session beans in one
  // call.
  loginBean.portalInit(request,session, application, portalBean, selectionBean,
                  	   actionList,actionMgr,XEUtil);
  // The two beans are linked both ways before parseUrl is called, so the launch bean parses with
  // its login bean already set.
  loginBean.setContextLaunchBean(contextLaunchBean); 
  contextLaunchBean.setLoginBean((com.hp.mx.portal.ui.MxLoginBean)loginBean);
  // The casts repeat the declared types; parseUrl gets the request and the session's action list.
  contextLaunchBean.parseUrl(request, (com.hp.mx.portal.core.MxActionList)actionList);

	// Set after the launch has been parsed, just before the redirect page is written.
	portalBean.setFile("Portal.xml");

	// Setup the redirect to the frames
      out.write("\n\n<HTML>\n<HEAD>\n<TITLE></TITLE>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n    document.location.replace(\"/mxportal/home/MxPortalFrames.jsp\");\n</script>\n\n</HEAD>\n\n<body>\n</body>\n</HTML>\n");
          } catch (Throwable t) {
            // SkipPageException is passed over; any other Throwable is cleared and handled.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Drops unflushed output so the redirect script is not sent along with the error
                // handling.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
          } finally {
            // Returns the page context to the factory on every path, if the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
          }
    }
}
