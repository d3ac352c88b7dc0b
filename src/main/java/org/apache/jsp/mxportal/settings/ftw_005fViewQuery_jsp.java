/*
 * Renders a read-only view of one saved query. The page first makes sure the session holds the UI
 * bean and the login bean. It stops if the login bean reports a logout condition, and forwards to
 * the not-privileged page unless the user holds all four modification privileges. It then reads
 * queryId and queryName from the request and prints the escaped name. After that it asks the UI
 * bean to write the query's event list and then its system list into the response, with a
 * non-breaking space standing in for either list if writing it throws. A single close button sends
 * the browser to a URL taken from the UI bean's resources.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.querymanager.QueryType;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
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

import org.apache.jasper.runtime.HttpJspBase;

/**
 * The container calls _jspService once per request, and every piece of per-request state lives in
 * that method's local variables.
 */
public final class ftw_005fViewQuery_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Every exit, including the early returns and the forward, passes through the finally block
     * that releases the page context.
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
            // The arguments ask for no error page URL, a required session, an 8192-byte output
            // buffer and automatic flushing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\n\n\n\n\n\n\n\n");

//
// Get the UI bean.
//

      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean ftwAoneUIbean = null;
      // Locking on the session stops two concurrent requests in the same session from each
      // creating and storing their own UI bean.
      synchronized (session) {
        ftwAoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("ftwAoneUIbean", PageContext.SESSION_SCOPE);
        if (ftwAoneUIbean == null){
          ftwAoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("ftwAoneUIbean", ftwAoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

//
// Login check.
//
com.hp.mx.portal.ui.MxLoginBean loginBean = null;
synchronized (session) {
	loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
		loginBean = new com.hp.mx.portal.ui.MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
}
      out.write('\n');

    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // When this reports true the page returns at once, so nothing below is written for that
    // request.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
      return;
     }


		// The user must hold all four privileges; lacking any single one of them is enough to
		// forward to the not-privileged URL.
		if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) ||
			!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) ||
			!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) ||
	

			!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))
		{
	{		out.write("\n        ");
	{ _jspx_page_context.forward(MxOptions.getNotPrivUrl()); return;}}
    }

	// The only button is Close, and its click handler closePage() is defined in the script written
	// near the end of the page.
	MxButtons buttons = new MxButtons();
	buttons.clearMxTags();
	buttons.addMxTag(new MxDefaultTag("btnBack", ftwAoneUIbean.getResString("BUTTON_CLOSE_LABEL"), "closePage()"));

	// These defaults last only until parsing; if parsing fails, the page returns before either
	// value is used.
	int queryID = -1;
	String queryName = "";
	try
	{
		// parseInt throws when the parameter is missing or not numeric, for example "abc". The
		// catch then returns, so the response holds only the blank lines written so far. queryName
		// is read only after the id has parsed.
		queryID = Integer.parseInt(request.getParameter("queryId"));
		queryName = request.getParameter("queryName");
		if (queryName == null)
		{
			queryName = "";
		}
	}
	catch (Exception ex)
	{
		// Nothing to show without a valid query id
		return;
	}

      out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        View Query\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(ftwAoneUIbean.getResString("VIEW_QUERY_PAGE_HELP"));
      out.write("\")</SCRIPT>\n");
      MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n    <SCRIPT language=\"javascript\">\n        function myOnLoadHandler()\n        {}\n    </SCRIPT>\n</HEAD>\n<BODY LEFTMARGIN=\"0\" onload=\"myOnLoadHandler()\">\n    <HR class='rule'>\n     <SPAN class='mxPageSubTitle'>\n        <STRONG>\n            ");
      out.print(ftwAoneUIbean.getResString("QUERY_NAME_LABEL"));
      out.write("\n                &nbsp;");
      // The query name comes from the request, so it is escaped before it reaches the page
      out.print(queryName.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
      out.write("\n        </STRONG>\n    </SPAN>\n    <P>\n    <strong>");
      out.print(ftwAoneUIbean.getResString("EVENTS_LABEL"));
      out.write("</strong>\n    <blockquote>\n        ");
  
            try
            {
                // A failure here still leaves the blockquote filled with a non-breaking space, and
                // the systems section below is still attempted.
                ftwAoneUIbean.printList(loginBean, queryID, QueryType.EVENT, out);
            }
            catch (Exception e)
            {
              out.print("&nbsp;");
            }
        
      out.write("\n    </blockquote>\n    <strong>");
      out.print(ftwAoneUIbean.getResString("SYSTEMS_LABEL"));
      out.write("</strong>\n    <blockquote>\n        ");
  
            try
            {
                // This is the same call as for events, but with QueryType.DEVICE, so it writes the
                // systems the query covers.
                ftwAoneUIbean.printList(loginBean, queryID, QueryType.DEVICE, out);
            }
            catch (Exception e)
            {
              out.print("&nbsp;");
            }
        
      out.write("\n    </blockquote>\n<div style=\"margin-top:15px\">\n    ");
      // This writes the Close button registered above; the button's markup relies on the head
      // content written by MxButtons.dumpHeadContent.
      buttons.dumpButtons(out);
      out.write("\n</div>\n    <!-- End Data -->\n    <script>\n        function closePage()\n        {\n            document.location='");
      // The resource string goes verbatim inside a single-quoted JavaScript string, which becomes
      // the target of closePage().
      out.print(ftwAoneUIbean.getResString("BLANK_PAGE_URL"));
      out.write("';\n        }\n    </script>\n<BR>\n<BR>\n<BR>\n");
      out.write("\n<BR>\n<BR>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other throwable discards the buffered
      // output and is handed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released only if the factory was obtained, whether the page ended
      // normally, returned early or threw.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
