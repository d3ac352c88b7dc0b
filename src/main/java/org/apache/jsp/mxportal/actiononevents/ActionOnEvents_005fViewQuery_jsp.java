/*
 * Renders a read-only view of one saved query: its name from the request, and then its event list
 * and system list, each printed by the session UI bean for the numeric queryId parameter. The
 * session login bean must pass the same logout check and four-privilege check used by the task
 * pages before anything is shown. A single close button calls a script function that sends this
 * frame to the blank page. A missing or non-numeric queryId ends the response before any HTML is
 * written.
 */
package org.apache.jsp.mxportal.actiononevents;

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

public final class ActionOnEvents_005fViewQuery_jsp extends HttpJspBase
    implements JspSourceDependent {

  public ActionOnEvents_005fViewQuery_jsp() {
  }

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // escapes text taken from the request before it is written into the page
  private static String escapeHtml(String text) {
    // Replaces each of the five characters < > & " ' with its entity and copies all other
    // characters as they are, so `a<b & "c"` becomes `a&lt;b &amp; &quot;c&quot;`. The buffer
    // starts at the input length and grows when entities lengthen the text. A null argument would
    // throw, so the caller replaces null with "" first.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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

      out.write("\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean aoneUIbean = null;
      // The lock keeps concurrent requests from one session from creating and storing two
      // different UI beans.
      synchronized (session) {
        aoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
        if (aoneUIbean == null){
          aoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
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
	// check logout
	if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context)) 
	{
		return;
	}

 
	// The user needs all four modification privileges, and the forward is followed by a return so
	// that no view HTML is written.
	if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)
		|| !loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)
		|| !loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)
		|| !loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) 
	{		
			
      out.write("\n        ");
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
 } //check privileges 

	// The only button is the close button, and its handler, closePage, is defined in the script
	// written near the end of the page.
	com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
	buttons.clearMxTags();
	buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("btnBack", aoneUIbean.getResString("BUTTON_CLOSE_LABEL"), "closePage()"));
	int queryID = -1;
	String queryName="";
	
	// A missing or non-numeric queryId, for example "abc", throws NumberFormatException, so the
	// method returns having written only the leading blank lines; the finally block still releases
	// the page context.
	try { queryID = Integer.parseInt(request.getParameter("queryId")); 
		  queryName = request.getParameter("queryName");
		  // queryName is set to "" when missing so that escapeHtml never receives null.
		  if (queryName ==  null) queryName = "";
	}
	catch(Exception e) { return ; }
	 

      out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_ViewQuery\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print( "/mxportal" );
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(aoneUIbean.getResString("VIEW_QUERY_PAGE_HELP"));
      out.write("\")</SCRIPT>\n");
      // The shared head helpers run in begin, content, end order, with the button head content
      // written between the other two.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n    <SCRIPT language=\"javascript\">\n        function myOnLoadHandler()\n        {}\n    </SCRIPT>\n</HEAD>\n<BODY LEFTMARGIN=\"0\" onload=\"myOnLoadHandler()\">\n    <HR class='rule'>\n     <SPAN class='mxPageSubTitle'>\n        <STRONG>\n            ");
      out.print(aoneUIbean.getResString("QUERY_NAME_LABEL"));
      out.write("\n                &nbsp;");
      // Only the request-supplied query name is escaped; resource strings are printed as they are.
      out.print(escapeHtml(queryName));
      out.write("\n        </STRONG>\n    </SPAN>\n    <P>\n    <strong>");
      out.print(aoneUIbean.getResString("EVENTS_LABEL"));
      out.write("</strong>\n    <blockquote>\n        ");

        try{
			// If printing the event list throws, a non-breaking space is printed in its place and
			// the page goes on to the systems section.
			aoneUIbean.printList(loginBean, queryID, 
                         com.hp.mx.core.querymanager.QueryType.EVENT, out);
		}
		catch(Exception e)
		{
			out.print("&nbsp;");
		}

      out.write("\n    </blockquote>\n    <strong>");
      out.print(aoneUIbean.getResString("SYSTEMS_LABEL"));
      out.write("</strong>\n    <blockquote>\n        ");

		try{
			// The systems section prints the DEVICE query type for the same query id and handles
			// exceptions the same way as the event list.
			aoneUIbean.printList(loginBean, queryID, 
                         com.hp.mx.core.querymanager.QueryType.DEVICE, out);
		}
		catch(Exception e)
		{
			out.print("&nbsp;");
		}

      out.write("\n    </blockquote>\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      out.write("\n</div>\n    <!-- End Data -->\n    <script>\n        function closePage()\n        {\n            document.location='");
      // closePage sends this frame to the blank-page URL taken from the resource bundle.
      out.print(aoneUIbean.getResString("BLANK_PAGE_URL"));
      out.write("';\n        }\n    </script>\n<BR>\n<BR>\n<BR>\n");

      out.write("\n<BR>\n<BR>\n\n");
      // The body-end helper output goes before the closing BODY and HTML tags.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // Errors other than SkipPageException discard buffered output and are passed to the
      // container's page-exception handling; the finally block releases the page context on every
      // path.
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
