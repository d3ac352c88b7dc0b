/*
 * Shows a replicate-agent-settings error message inside the tools page layout. The message is
 * looked up in the "ReplicateAgentSettings" bundle using the `gcError` request parameter as the
 * key, or "gcError.default" when that parameter is absent. The session-scoped beans are created on
 * first use, and the logout check runs before any page content is written. When a `wiz` parameter
 * is present, a script also sets the wizard step header text.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.taskandjob.GroupCfgBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;

public final class replicateAgentCfgError_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


	/**
	 * Returns a fixed description string for this page.
	 */
	public String getServletInfo() {
		return "Replicate Agent Settings - No Source systems";
	}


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


    out.write("\n\n\n\n\n\n");
// Intialize Beans
MxLoginBean loginBean = null;
// Each bean below is fetched and, if missing, created while holding the session lock, so
// concurrent requests in one session share a single instance.
synchronized (session) {
  loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
GroupCfgBean gcBean = null;
synchronized (session) {
  gcBean = (GroupCfgBean) _jspx_page_context.getAttribute("gcBean", PageContext.SESSION_SCOPE);
  if (gcBean == null){
    gcBean = new GroupCfgBean();
    _jspx_page_context.setAttribute("gcBean", gcBean, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');
MxResourceBean gcBundle = null;
// This bundle bean lives in the session, so the init call below sets it up again on every request
// before any `getString` call.
synchronized (session) {
  gcBundle = (MxResourceBean) _jspx_page_context.getAttribute("gcBundle", PageContext.SESSION_SCOPE);
  if (gcBundle == null){
    gcBundle = new MxResourceBean();
    _jspx_page_context.setAttribute("gcBundle", gcBundle, PageContext.SESSION_SCOPE);
  }
}
out.write('\n');

  // Intialize MX beans
  MxBean.jspInit(request, response);

  // Check that user should still be logged in
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
    // Returning here writes no page body, though the finally block still releases the page
    // context.
    return;
  }
  
  // get resource bundle
  gcBundle.init(loginBean, "ReplicateAgentSettings");

out.write("\n<html>\n<head>\n    <title></title>\n    <link href=\"");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/taskWizard.js' language='JavaScript' type='text/javascript'></script>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"useTools_vc_replicateAgentSettings\");\n    </script>\n\n    ");
  com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n    ");
  com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</head>\n\n<body class=\"tools-body\">\n\n    <BR>\n    ");
 
      // Only the presence of `wiz` matters; any value, including an empty one, emits the wizard
      // header script.
      String wiz = request.getParameter("wiz");
      if (wiz != null) {

    out.write("\n            <script language=\"JavaScript\" type=\"text/javascript\">setWizardStepText(\"");
// The bundle text is placed inside a double-quoted JavaScript string passed to
// `setWizardStepText`.
out.print(gcBundle.getString("page.srcPick.taskWizHeader"));
    out.write("\");</script>\n            ");
 } 

  // The parameter value itself is used as the bundle key.
  String errorCode = request.getParameter("gcError");
  if (errorCode != null) {
    
    out.write(' ');
out.print(gcBundle.getString(errorCode));
    
  } else {
    
    out.write(' ');
out.print(gcBundle.getString("gcError.default"));
    
  }

    out.write("\n\n    ");
  com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // Any throwable other than SkipPageException clears buffered output and is passed to
      // handlePageException; the page context is released in finally.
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
