/*
 * Renders the authorization overview page for a user who holds the tool-authorization privilege.
 * Three session-scoped beans are fetched or created first: the login bean, the settings resource
 * bean and the authorization tab model. The login bean then gates the request: a pending logout
 * ends it, and a missing privilege forwards to the no-privilege page. Otherwise the resource bean
 * is bound to the "MxSettings" bundle and loads the tab model. The page writes a head, the tab
 * strip with the overview tab selected, and localized text listing numbered steps that link to the
 * users, toolboxes, collections and authorizations pages.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTabModel;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

/*
 *  Show the authorizations overview page
 */
public final class AuthOverview_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so getDependants returns null.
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
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments are: no error page URL, the page joins the session, an 8192-byte output buffer,
      // and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");


    MxLoginBean loginBean		= null;
    // The lookup and the create-and-store run under the session's monitor as one step, so two
    // requests that share this session object cannot each store a different new bean under the
    // same name.
    synchronized (session) {
      loginBean		= (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if ( loginBean			== null ){
        loginBean			= new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxResourceBean rbsettings		= null;
    synchronized (session) {
      rbsettings		= (MxResourceBean)_jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
      if ( rbsettings			== null ){
        rbsettings			= new MxResourceBean();
        _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
      }
    }

    out.write('\n');

    MxAuthTabModel authTabModel		= null;
    synchronized (session) {
      authTabModel		= (MxAuthTabModel)_jspx_page_context.getAttribute("authTabModel", PageContext.SESSION_SCOPE);
      if ( authTabModel			== null ){
        authTabModel			= new MxAuthTabModel();
        _jspx_page_context.setAttribute("authTabModel", authTabModel, PageContext.SESSION_SCOPE);
      }
    }

    out.write("\n\n\n");

	// Initialize the bean
	MxBean.jspInit(request, response);

	// Check for Logout Condition or not
	if ( loginBean.checkLogoutConditionForWebPage(pageContext) )
		return;
	
    out.write('\n');

	//	Make sure user has appropriate privileges.
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
	{
		
    out.write("\n        ");
    
        // Only a few newlines have been written so far, and they are still in the 8192-byte
        // buffer, so the forward can still replace the response.
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());

		// Returning after the forward keeps this page from writing anything more into the
		// forwarded response.
		return;
	}

    out.write('\n');

	//	Initialize beans.
	rbsettings.init(loginBean,"MxSettings");

	// The tab model loads from the resource bean, so it must come after init has bound that bean
	// to the "MxSettings" bundle.
	authTabModel.load(rbsettings);
	MxAuthTabModel model = authTabModel;
	//	Set the tab selection
	authTabModel.setMxTagSelectionId("OVERVIEW");
	
    // The tab selection id is set above, before dumpTabs writes the tab strip further down.
    out.write("\n<html>\n<head>\n<title>Required Field</title>\n<link type='text/css' rel='stylesheet' href='");
    // The context path is written as a fixed "/mxportal" literal; it is not read from the request.
    out.print("/mxportal");
    out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");

    out.write("/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\" type=\"text/javascript\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth\");\n</script>\n\n");

	// The head markup comes from static helpers. The tab model's head content sits between the
	// helper's begin and end calls, so those three calls must stay in this order.
	MxHtmlUtil.dumpHeadBegin(out);
 	out.write('\n');
 MxAuthTabModel model1 = authTabModel; MxAuthTabModel.dumpHeadContent(out);
	out.write('\n');
	MxHtmlUtil.dumpHeadEnd(out);
	
    out.write("\n\n</head>\n<body>\n\n    ");
    // The tab strip is written by the session-scoped tab model, the same instance that load and
    // setMxTagSelectionId acted on above.
    authTabModel.dumpTabs(out);
    out.write("\n\n    <div align=\"center\" style=\"font-weight:bold\">\n          <p>");
    // Each localized string comes from the bundle set up by rbsettings.init and is written to the
    // HTML exactly as returned.
    out.print(rbsettings.getString("auth.overview.formula"));
    out.write("</p>\n          <p>");
    out.print(rbsettings.getString("auth.overview.statement"));
    out.write("</p>\n    </div>\n\n    <p>");
    out.print(rbsettings.getString("auth.overview.warning"));
    out.write("</p>\n    <p>");
    out.print(rbsettings.getString("auth.overview.forhelp"));
    out.write("</p>\n    <p>");
    out.print(rbsettings.getString("auth.overview.steps.title"));
    out.write("</p>\n    <p>\n        <ol>\n            <li>");
    out.print(rbsettings.getString("auth.overview.steps.step1"));
    // The step links use relative URLs, so they resolve against this page's settings directory.
    out.write("\n            <a class=\"mx-link\" href=\"UserStart.jsp\">");
    out.print(rbsettings.getString("auth.overview.steps.users"));
    out.write("</a></li>\n            <li><i>");
    out.print(rbsettings.getString("auth.overview.steps.optionally"));
    out.write("</i>,\n            ");
    out.print(rbsettings.getString("auth.overview.steps.step2"));
    out.write("\n            <a class=\"mx-link\" href=\"ToolboxStart.jsp\">");
    out.print(rbsettings.getString("auth.overview.steps.toolboxes"));
    out.write("</a></li>\n            <li><i>");
    out.print(rbsettings.getString("auth.overview.steps.optionally"));
    out.write("</i>,\n            ");
    out.print(rbsettings.getString("auth.overview.steps.step3"));
    // This step opens no page; its click handler calls MxPortalActionStart with the
    // 'CUSTOMIZE_LIST' action.
    out.write("\n            <a class=\"mx-link\" href=\"javascript:void(0)\" onclick=\"MxPortalActionStart('CUSTOMIZE_LIST', '')\">");
    out.print(rbsettings.getString("auth.overview.steps.collections"));
    out.write("</a></li>\n            <li>");
    out.print(rbsettings.getString("auth.overview.steps.step4"));
    out.write("\n            <a class=\"mx-link\" href=\"AuthStart.jsp\">");
    out.print(rbsettings.getString("auth.overview.steps.authorizations"));
    out.write("</a></li>\n        </ol>\n    </p>\n\n    <p><i>");
    out.print(rbsettings.getString("auth.overview.note.discover"));
    out.write("</i></p>\n    <p>");
    out.print(rbsettings.getString("auth.overview.quickstep"));
    out.write("</p>\n\n    ");

	// The body's closing markup comes from the helper, before the literal closing body and html
	// tags.
	MxHtmlUtil.dumpBodyEnd(out);
	
    out.write("\n\n</body>\n\n</html>\n\n");
  } catch (Throwable t) {
    // A SkipPageException only stops the page, so it is ignored. For any other throwable, buffered
    // output is cleared and the page context's error handling takes over.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // The page context is released on every path, including the early returns after logout and
    // after the forward.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
