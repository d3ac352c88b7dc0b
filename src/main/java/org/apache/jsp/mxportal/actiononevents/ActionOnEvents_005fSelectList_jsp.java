/*
 * Renders the event-list step of a rule wizard, where the user picks a saved event query for a
 * rule and can preview it in an inline frame. The service method finds or creates five
 * session-scoped beans and prepares the portal context. It returns early when the logout check
 * fires, or forwards to the not-privileged page unless the user holds all four modification
 * privileges. It then reads the wizardMode, reqType and botframe request parameters. These choose
 * the step labels, the subtitle and the frame-resizing script, and are carried into the Back and
 * Next form actions. Request text echoed into the page passes through escapeHtml or escapeJs.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.portal.actiononevents.ActionOnEventsManageBean;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;
import com.hp.mx.portal.actiononevents.ActionOnEventsUtil;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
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

/**
 * <p>The Java class that Tomcat creates for the compiled
 * ActionOnEvents_SelectList.jsp JSP page.</p>
 */
public final class ActionOnEvents_005fSelectList_jsp
	extends org.apache.jasper.runtime.HttpJspBase
	implements org.apache.jasper.runtime.JspSourceDependent {
	
	/**
	 * Holds the path of the one included resource this page depends on; it is filled once in the
	 * static block.
	 */
	private static java.util.Vector _jspx_dependants;
	
	static {
		_jspx_dependants = new java.util.Vector(1);
		_jspx_dependants.add("/mxportal/actiononevents/ActionOnEvents_DrawTabs.txt");
	}
	
	/**
	 * Returns the static vector itself, so every caller sees the same list instance.
	 */
	public java.util.List getDependants() {
		return _jspx_dependants;
	}
	
	// Escapes a value for use inside a quoted JavaScript string literal.
	private static String escapeJs(String value) {
		// Null is returned unchanged instead of being escaped.
		if (value == null) {
			return null;
		}
		// The capacity is only a starting size, because each escaped character adds five more
		// characters and the builder grows as needed.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	// Escapes a value for use as HTML text content.
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Replaces each of the five markup-significant characters with its entity and copies
			// all other characters as they are; for example a<b&"c" becomes
			// a&lt;b&amp;&quot;c&quot;, which also makes the result usable inside quoted attribute
			// values.
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response)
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
			// Joins the session and uses an 8 KB auto-flushing buffer; while output is still
			// buffered, the catch block below can discard partial HTML before handling an error.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			
			out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n");
			
		ActionOnEventsUIBean aoneUIbean = null;
		
		// Each lookup-or-create runs while holding the session monitor, so two concurrent requests
		// in one session cannot each store their own bean under the same name; other pages that
		// read these attribute names share the same instances.
		synchronized (session) {
			aoneUIbean = (ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
			
			if (aoneUIbean == null) {
				aoneUIbean = new ActionOnEventsUIBean();
				_jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
			}
		}
		
		out.write('\n');
		
		ActionOnEventsManageBean aoneTaskBean = null;
		
		synchronized (session) {
			aoneTaskBean = (ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", PageContext.SESSION_SCOPE);
			
			if (aoneTaskBean == null) {
				aoneTaskBean = new ActionOnEventsManageBean();
				_jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
			}
		}
		
		out.write('\n');
		
		MxDefaultTableSelectionModel aoneSelectionModel = null;
		
		synchronized (session) {
			aoneSelectionModel = (MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneSelectionModel", PageContext.SESSION_SCOPE);
			
			if (aoneSelectionModel == null) {
				aoneSelectionModel = new MxDefaultTableSelectionModel();
				_jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, PageContext.SESSION_SCOPE);
			}
		}
		
		out.write('\n');
		
		MxActionOnEventSearchUI aoEventSearchUI = null;
		
		synchronized (session) {
			aoEventSearchUI = (MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
			
			if (aoEventSearchUI == null) {
				aoEventSearchUI = new MxActionOnEventSearchUI();
				_jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
			}
		}
		
		out.write('\n');
		
		MxLoginBean loginBean = null;
		
		synchronized (session) {
			loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
			
			if (loginBean == null) {
				loginBean = new MxLoginBean();
				_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
			}
		}
		
		out.write('\n');
		
		// The UI bean gets the login bean here, before any getResString call below reads its
		// resource strings.
		MxBean.jspInit(request, response);
		aoneUIbean.getResBundles(loginBean);
		
		// When the logout condition holds, the page writes no HTML and returns, and the finally
		// block still releases the page context.
		if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
			return;
		}
		
		// All four modification privileges are required; lacking any one forwards the request to
		// the not-privileged URL, and the return stops the rest of the page from rendering.
		if (!(loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) &&
		loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) &&
		loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) &&
		loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) ) {
			
			out.write("\n        ");
			_jspx_page_context.forward(MxOptions.getNotPrivUrl());
			return;
		}
		
		// The primary Back and Next buttons call the prevPage() and nextPage() functions written
		// in the form script further down, so the handler names must stay in step with those
		// functions.
		MxButtons buttons = new MxButtons();
		buttons.clearMxTags();
		buttons.addMxTag(new MxDefaultTag("btnBack",aoneUIbean.getResString("BUTTON_PREV_LABEL"),"prevPage()"));
		buttons.addMxTag(new MxDefaultTag("btnNext",aoneUIbean.getResString("BUTTON_NEXT_LABEL"),"nextPage()"));
		
		MxButtons buttons2 = new MxButtons();
		buttons2.clearMxTags();
		buttons2.setSecondary();
		buttons2.setLeftAligned(true);
		// The secondary, left-aligned View button calls viewQuery(), which loads the selected
		// query into the preview frame.
		buttons2.addMxTag(new MxDefaultTag("btnView",aoneUIbean.getResString("BUTTON_VIEW_LABEL"),"viewQuery()"));
		
		
		
		out.write('\n');
		// Copies each request parameter whose name matches a property of the session UI bean onto
		// that bean, before the bean is read below.
		org.apache.jasper.runtime.JspRuntimeLibrary.introspect((java.lang.Object) _jspx_page_context.findAttribute("aoneUIbean"), request);
		out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_SelectList\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
		out.print("/mxportal");
		out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
		out.print("/mxportal");
		out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
		out.print("/mxportal");
		out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
		out.print(aoneUIbean.getResString("NAME_PAGE_HELP"));
		out.write("\")</SCRIPT>\n");
		
// wizardMode ends up as 0 or 1 only: a missing value gives 0, a non-numeric value such as x throws
// and gives 0, and a number outside the range such as 2 parses but is reset to 0.
int wizardMode = 0;

	if (null == request.getParameter("wizardMode")) {
		wizardMode = 0;
	} else {
		try {
			wizardMode
				= Integer.parseInt(request.getParameter("wizardMode"));
		} catch (Exception e) {
			wizardMode = 0;
		}
		if ((wizardMode != 0) && (wizardMode != 1)) {
			wizardMode = 0;
		}
	}

	String reqType = "";
	// A missing reqType defaults to new; any other text is kept as sent and later compared
	// case-insensitively with edit.
	if (null == request.getParameter("reqType")) {
		reqType = "new";
	} else {
		reqType = (String) request.getParameter("reqType");
	}

	// A missing botframe defaults to false; later checks react only to a case-insensitive true.
	String botframe = request.getParameter("botframe");
	if (botframe == null) {
		botframe = "false";
	}
	

		out.write("\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n        ");
		// When the page is editing a rule or shown in the bottom frame, its load handler reports
		// the page's scroll size to the parent window, so that parent must define
		// setFrmDisplayHeight and setFrmDisplayWidth.
		if (reqType.equalsIgnoreCase("edit") || botframe.equalsIgnoreCase("true")){
			out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
		}
		out.write("\n    }\n    </SCRIPT>\n\n");
		MxHtmlUtil.dumpHeadBegin(out);
		out.write('\n');
		MxButtons.dumpHeadContent(out);
		out.write('\n');
		MxButtons.dumpHeadContent(out);
		out.write('\n');
		MxHtmlUtil.dumpHeadEnd(out);
		// iframeLoaded sizes the preview frame to its content. A standalone page then scrolls
		// itself down by the content height, while an embedded page also resizes and scrolls its
		// parent.
		out.write("\n\n<SCRIPT language=\"javascript\">\n    function iframeLoaded()\n    {\n       var iframe = document.getElementById(\"frmDisplay\");\n       var h = iframe.contentWindow.document.body.scrollHeight;\n       iframe.style.height = h;\n       var w = iframe.contentWindow.document.body.scrollWidth;\n       iframe.style.width = w;\n        ");
		if (!reqType.equalsIgnoreCase("edit") && !botframe.equalsIgnoreCase("true")){
			out.write("\n                scrollBy(0, h);\n                ");
		} else {
			out.write("\n                var pageHeight  = document.body.scrollHeight;\n                var pageWidth  = document.body.scrollWidth;\n                parent.setFrmDisplayHeight(pageHeight);\n                parent.setFrmDisplayWidth(pageWidth);\n                parent.scrollBy(0, h);\n                ");
		}
		// viewQuery reads the selected option's value and visible text and points the preview
		// frame at the view page, with the name URI-encoded.
		out.write("\n    }\n    function viewQuery()\n    {\n        var iframe = document.getElementById(\"frmDisplay\");\n        var queryId = document.getElementById(\"queryId\").value;\n        var idx = document.getElementById(\"queryId\").selectedIndex;\n        var queryName = document.getElementById(\"queryId\").options[idx].text;\n\n        iframe.src = \"");
		out.print(aoneUIbean.getResString("VIEW_QUERY_PAGE_URL"));
		// selectionChanged resets the preview to the blank page, so a preview of the previously
		// selected query is not left showing.
		out.write("?queryId=\"\n                        + queryId + \"&queryName=\" + encodeURIComponent(queryName);\n    }\n    function selectionChanged()\n    {\n        var iframe = document.getElementById(\"frmDisplay\");\n        iframe.src = \"");
		out.print(aoneUIbean.getResString("BLANK_PAGE_URL"));
		out.write("\";\n    }\n</SCRIPT>\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n");
		// The edit subtitle wins when both conditions hold; the task name is HTML-escaped. The
		// new-rule label appears only for the bottom frame, and otherwise no subtitle is written.
		if (reqType.equalsIgnoreCase("edit")){
			out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
			out.print(aoneUIbean.getResString("EDIT_RULE_LABEL"));
			out.write("\n                    &nbsp;");
			out.print(escapeHtml(aoneUIbean.getTaskName()));
			out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");
		} else if (botframe.equalsIgnoreCase("true")){
			out.write("\n             <SPAN class='mxPageSubTitle'>\n                <STRONG>\n                    ");
			out.print(aoneUIbean.getResString("NEW_RULE_LABEL"));
			out.write("\n                </STRONG>\n            </SPAN>\n            <P>\n            ");
		}
		out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");
		
// This page is always step 2 in the progress list, whichever step sequence is used.
int currentTab = 2;
			

		out.write("\n            ");
		out.write('\n');
		
// Mode 0 uses the five-step sequence with a single event-list step, and mode 1 uses the six-step
// sequence with separate event and system steps; each entry is a resource key that getResString
// resolves.
String[] selectEventListSteps = { "SELECT_NAME_LABEL",
						"SELECT_EVENT_LIST_LABEL",
						"SELECT_ACTIONS_LABEL",
						"SELECT_TIME_FILTER_LABEL",
						"REVIEW_SUMMARY_LABEL" };
String[] selectEventAndSystemCriteriaSteps = { "SELECT_NAME_LABEL",
						"SELECT_EVENTS_LABEL",
						"SELECT_SYSTEMS_LABEL",
						"SELECT_ACTIONS_LABEL",
						"SELECT_TIME_FILTER_LABEL",
						"REVIEW_SUMMARY_LABEL" };
String[] steps = null;
if (wizardMode == 0) {
	steps = selectEventListSteps;
} else {
	steps = selectEventAndSystemCriteriaSteps;
}

		out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
		out.print(aoneUIbean.getResString("TEXT_STEP") );
		out.write("&nbsp;\n                            ");
		out.print(currentTab );
		out.write("&nbsp;\n                            ");
		out.print(aoneUIbean.getResString("TEXT_OF") );
		out.write("&nbsp;");
		out.print(steps.length );
		out.write("\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");
		// Steps are numbered from 1, so steps[i-1] is step i. The current step is highlighted,
		// earlier steps get the done image and later ones a spacer. In mode 0 the header reads
		// step 2 of 5, step 1 shows as done, step 2 is highlighted and steps 3 to 5 are plain.
		for (int i = 1; i <= steps.length; i++) {
		
			if ( i == currentTab) {
				

		out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
		out.print(aoneUIbean.getResString(steps[i-1]));
		out.write("\n                                </SPAN>\n                                <BR>\n                                ");
		
			} else if (i < currentTab) {
				

		out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
		out.print(aoneUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
		out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
		out.print( aoneUIbean.getResString(steps[i-1]));
		out.write("\n                                </SPAN>\n                                <BR>\n                                ");
		
			} else {
				

		out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
		out.print(aoneUIbean.getResString(steps[i-1]));
		out.write("\n                                </SPAN>\n                                <BR>\n                                ");
		
			}
		}

		out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");

		out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                <TR><TD>\n                    <B>\n                        <FONT class=\"mxPageSubTitle\">\n                            ");
		out.print(aoneUIbean.getResString("SELECT_EVENT_LIST_LABEL"));
		out.write("\n                        </FONT>\n                    </B>\n                </TD></TR>\n                <TR><TD>\n                    <!--HR class='rule' -->\n                    <P>\n                    <BR>\n                    <BR>\n                    <BR>\n                    <P>\n                    <TABLE border=\"0\"\n                        cellspacing=\"2\" cellpadding=\"2\"\n                        style=\"border:0px;background:white;margin:5;\">\n                        <!--Next Segment-->\n                        <TR>\n                            <TD nowrap>\n                                ");
		out.print(aoneUIbean.getResString("EVENT_LIST_LABEL"));
		out.write("\n                            </TD>\n                            <TD nowrap>\n                                <SELECT size=1 width=35\n                                    onchange=\"selectionChanged()\"\n                                    id='queryId' name='queryId'>\n                                    ");
		
                                        // Writes the option elements for the query select into the
                                        // page, passing the login bean and the query id currently
                                        // held by the UI bean.
                                        ActionOnEventsUtil.getEventQueryList(out, loginBean, aoneUIbean.getQueryId());

		out.write("\n                                </SELECT>\n                            </TD>\n                            <td nowrap>\n                                ");
		buttons2.dumpButtons(out);
		// nextPage sets the form action to the actions page, with botframe, reqType and wizardMode
		// in the query string, and posts the form, so the next page receives the chosen queryId as
		// a form field.
		out.write("\n                            </td>\n                        </tr>\n                    </TABLE>\n                </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n    <SCRIPT>\n        function nextPage()\n        {\n            document.getElementById('frmNotification').action='");
		out.print(aoneUIbean.getResString("ACTIONS_PAGE_URL"));
		out.write("?botframe=");
		// Escaped for JavaScript because the value sits inside the single-quoted action string.
		out.print(escapeJs(botframe));
		out.write("&reqType=' + '");
		out.print(escapeJs(request.getParameter("reqType")));
		out.write("' + '&wizardMode=' + '");
		out.print(wizardMode);
		// prevPage posts the form the same way to the name page, carrying the same three values so
		// the wizard keeps its mode going back.
		out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function prevPage()\n        {\n            document.getElementById('frmNotification').action='");
		out.print(aoneUIbean.getResString("NAME_PAGE_URL"));
		out.write("?botframe=");
		out.print(escapeJs(botframe) );
		out.write("&reqType=' + '");
		out.print(escapeJs(reqType) );
		out.write("' + '&wizardMode=' + '");
		out.print(wizardMode );
		out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n    </SCRIPT>\n</FORM>\n<div style=\"margin-top:15px\">\n    ");
		buttons.dumpButtons(out);
		// The frame starts on the blank page at a height of 25; every load calls iframeLoaded,
		// which resizes the frame to its content.
		out.write("\n</div>\n<BR>\n    <iframe id=\"frmDisplay\"\n            style=\"width:100%; height:25; position:relative; visibility:visible\"\n            scrolling=\"auto\" marginwidth=\"0\"\n            frameborder=\"0\"\n            onload=\"iframeLoaded()\"\n            src=\"");
		out.print(aoneUIbean.getResString("BLANK_PAGE_URL"));
		out.write("\">\n    </iframe>\n");
		out.write("\n<BR>\n<BR>\n\n");
		MxHtmlUtil.dumpBodyEnd(out);
		out.write("\n\n</BODY>\n</HTML>\n");
	} catch (Throwable t) {
		// A SkipPageException ends the page with no further handling. Any other error clears
		// whatever output is still buffered and goes to the page context's error handling.
		if (!(t instanceof SkipPageException)){
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
		}
	} finally {
		// Runs on every exit, including the early returns after the logout check and the privilege
		// forward, so the page context is always released.
		if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
	}
}
}
