/*
 * Serves an empty hidden page whose scripts drive timed work in the other portal frames. After the
 * session beans are looked up, MxBean.jspInit runs, and the login bean may end the request early
 * when its logout check passes. Otherwise a timer period read from global settings is printed into
 * a script. Once the page loads, that script repeatedly walks the parent's frame tree and calls
 * MxGlobalTimerTick wherever a frame defines it. A second script throttles manage-menu refresh
 * requests so that bursts collapse into few refreshes.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.ui.MxBean;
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

public final class MxHiddenFrame_jsp extends HttpJspBase
    implements JspSourceDependent {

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
      XeJspUtil XEUtil = null;
      // Same lock-then-create pattern as the login bean below: the first request in a session
      // creates and stores the bean, and later requests reuse it.
      synchronized (session) {
        XEUtil = (XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
        if (XEUtil == null){
          XEUtil = new XeJspUtil();
          _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

// Runs before the logout check and receives the raw request and response.
MxBean.jspInit(request, response);
// When the check returns true, the method returns with only blank lines written; the finally block
// still releases the page context.
if (loginBean.checkLogoutConditionForWebPage(pageContext))
{
    return;
}
// The value is used as a setTimeout delay in milliseconds, so the default "120000" gives one tick
// every 120 seconds.
String ticks = GlobalSettings.getProperty("portal_timer_period", "120000");

      out.write("\n\n<html>\n<head>\n<title>Hidden Frame</title>\n<script src=\"");
      out.print( "/mxportal" );
      // myOnLoad only schedules the first tick; each doGlobalTick then clears its own timer and
      // schedules the next, so only one tick timer is pending at a time.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<!-- MxGlobalTimerTick support -->\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nvar g_timer = null;\n\nfunction myOnLoad()\n{\n    g_timer = setTimeout(\"doGlobalTick()\", ");
      out.print(ticks );
      // findHandlers starts at the parent frame and recurses into every child frame; a frame whose
      // access throws is skipped together with all of its children.
      out.write(");\n}\n\nfunction doGlobalTick()\n{\n    if (g_timer != null)\n    {\n        clearTimeout(g_timer);\n        g_timer = null;\n    }\n\n    findHandlers(parent);\n    g_timer = setTimeout(\"doGlobalTick()\", ");
      out.print(ticks );
      // A refresh request runs at once if no menu timer is pending; otherwise it only sets
      // g_menuPending, and the timer refreshes again after 3 seconds only if something arrived
      // meanwhile. Example: requests at 0, 1 and 2 seconds give refreshes at 0 and 3 seconds, and
      // at 6 seconds the timer finds nothing pending and stops.
      out.write(");\n}\n\nfunction findHandlers(myFrame)\n{\n    try {\n        if (typeof(myFrame.MxGlobalTimerTick) == \"function\")\n        {\n            myFrame.MxGlobalTimerTick();\n        }\n    } catch (e) {\n        return;\n    }\n\n    for (var i = 0; i < myFrame.frames.length; i++)\n    {\n        findHandlers(myFrame.frames[i]);\n    }\n}\n\n</script>\n\n<!-- MxPortalManageMenuRefresh support -->\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nvar g_menuTimer = null;\nvar g_menuPending = false;\n\nfunction doPortalManageMenuRefresh()\n{\n    // portalWindow is set by the portal API\n    if (portalWindow != null)\n        portalWindow.p_MxPortalManageMenuRefresh();\n}\n\nfunction handleManageMenuRefresh()\n{\n    if (g_menuTimer != null)\n        g_menuPending = true;\n    else\n    {\n        g_menuPending = true;\n        handleMenuTimer();\n    }\n}\n\nfunction handleMenuTimer()\n{\n    g_menuTimer = null;\n    if (g_menuPending)\n    {\n        g_menuPending = false;\n        doPortalManageMenuRefresh();\n        g_menuTimer = setTimeout(\"handleMenuTimer()\", 3 * 1000);\n    }\n}\n\n</script>\n\n</head>\n\n<body onLoad=\"myOnLoad()\">\n</body>\n</html>\n");
    } catch (Throwable t) {
      // Deliberate SkipPageException stops are ignored; any other throwable goes to error handling
      // after the buffer is cleared.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including the early return after the logout
      // check.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
