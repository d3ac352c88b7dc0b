/*
 * Renders the advanced event search page as HTML with embedded JavaScript. Each request reuses or
 * creates three session-scoped beans and stops early when the login bean reports a logout
 * condition. It then initializes the resource bundle and the event search UI, in that order,
 * because the search UI is given the bundle. The inframe and edit parameters choose which buttons
 * and header markup are emitted. The search bean writes selection-box markup, date values and
 * script functions straight into the response between the page's own literal text.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxEventSearchUI;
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

/**
 * One servlet instance serves all requests, so per-request values live in _jspService locals and
 * per-user beans live in the session.
 */
public final class AdvancedEventsSearch_jsp extends HttpJspBase implements JspSourceDependent
{
    public List getDependants()
    {
        return dependants;
    }

	private static Vector dependants;

    // Encodes a value for use inside a JavaScript string literal; other than plain characters, all become \\uXXXX escapes
    private static String escapeJs(String value)
    {
        // String.valueOf turns a null argument into the text "null", so a missing request
        // parameter is rendered as that word instead of throwing.
        String text = String.valueOf(value);
        StringBuffer result = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Letters, digits, space, underscore, hyphen and dot pass through because none of them
            // can end a quoted script string or open markup.
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '.')
                result.append(c);
            else
            {
                String hex = Integer.toHexString(c);
                result.append("\\u");
                for (int pad = hex.length(); pad < 4; pad++)
                    result.append('0');
                result.append(hex);
            }
        }
        return result.toString();
    }

    // Encodes a value for use inside an HTML attribute
    private static String escapeHtml(String value)
    {
        // '&' must be replaced first; otherwise the '&' in the entities added afterwards would be
        // encoded again, e.g. "<" would end up as "&amp;lt;".
        return String.valueOf(value).replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                .replaceAll("'", "&#39;").replaceAll("\"", "&quot;");
    }

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		// Declare jsp functionality
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		PageContext _jspx_page_context = null;

		try
		{
		    // Initialize the jsp context
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html");
			// Arguments are: no error page, a session is required, an 8192-character output
			// buffer, and auto-flush on. Because a session is always requested, the synchronized
			// blocks below have a non-null session to lock on.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\n\n\n\n");

    MxEventSearchUI eventSearchUI = null;
	// Locking the session stops two concurrent requests from the same user from each seeing no
	// bean and storing separate instances. The same lookup-or-create pattern repeats for loginBean
	// and rbsearch.
	synchronized (session) {
		{
            eventSearchUI = (MxEventSearchUI) _jspx_page_context.getAttribute("eventSearchUI", PageContext.SESSION_SCOPE);
			if (eventSearchUI == null){
				eventSearchUI = new MxEventSearchUI();
				_jspx_page_context.setAttribute("eventSearchUI", eventSearchUI, PageContext.SESSION_SCOPE);
			}
		}
	}
			out.write('\n');

    MxLoginBean loginBean = null;
	synchronized (session) {
		{
            loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
			if (loginBean == null){
				loginBean = new MxLoginBean();
				_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
			}
		}
	}
			out.write('\n');

    MxResourceBean rbsearch = null;
	synchronized (session) {
		{
            rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
			if (rbsearch == null){
				rbsearch = new MxResourceBean();
				_jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
			}
		}
	}
			out.write('\n');
			out.write('\n');

    MxBean.jspInit(request, response);

    // The early return still passes through the finally block, so the page context is released
    // even when nothing else is written.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        return;
    }

	// Get the resource bundle
	rbsearch.init(loginBean, "MxSearch");

    // Initialize the event search ui
    eventSearchUI.init(loginBean, rbsearch.getBundle(), 1);

    // Declare variables
    String inframe = request.getParameter("inframe");
    String edit = request.getParameter("edit");
    boolean bIsPreInstalledQuery = false;

    // Declare the buttons
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    // In edit mode the page always gets three buttons: search, save and cancel. Otherwise it gets
    // search and Save As, plus cancel only when the page is shown inside the customize frame.
    if (edit != null && edit.equals("customize"))
    {
        bIsPreInstalledQuery = eventSearchUI.isPreInstalledList(request.getParameter("queryName"));
        buttons.addMxTag(new MxDefaultTag("go_button", rbsearch.getString("button.searchNow"), "loadResults('Event')"));
        // The boolean concatenates as the bare word true or false, so the script call receives a
        // literal flag telling it whether the query is a pre-installed one.
        buttons.addMxTag(new MxDefaultTag("ok_button", rbsearch.getString("button.save"), "checkAndSubmit('Event'," + bIsPreInstalledQuery + ")"));
        buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));
    }
    else
    {
        buttons.addMxTag(new MxDefaultTag("go_button", rbsearch.getString("button.searchNow"), "loadResults('Event')"));
        buttons.addMxTag(new MxDefaultTag("ok_button", rbsearch.getString("button.saveAs"), "loadSave('Event')"));
        if (inframe != null && inframe.equals("customize"))
            buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));
    }

			out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
			// The context path is written as a fixed string, not read from the request.
			out.print("/mxportal");
			out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
			out.print("/mxportal");
			out.write("/search/css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
			out.print("/mxportal");
			out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
			out.print("/mxportal");
			out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Get the URL parameters which tell us if we're launched in another UI\n// or we're in edit mode\nvar inframe = \"");
			// Each parameter is escaped before it is placed between double quotes in the script.
			// With no parameter the variable holds "null", and script comparisons against
			// "customize" then fail.
			out.print(escapeJs(request.getParameter("inframe")));
			out.write("\";\nvar edit = \"");
			out.print(escapeJs(request.getParameter("edit")));
			out.write("\";\nvar queryId = \"");
			out.print(escapeJs(request.getParameter("queryId")));
			out.write("\";\nvar queryName = \"");
			out.print(escapeJs(request.getParameter("queryName")));
			out.write("\";\n\n// Load the initial selection box inner HTML from the search bean\nvar InitCriteriaBoxHTML = \"");
 // The bean writes directly into the open string literal, so its output must not contain raw
 // double quotes or line breaks. The closing quote written next ends the literal.
 eventSearchUI.dumpInitCriteriaListBox(out); 
			out.write("\";\nvar InitCompBoxHTML = \"");
 eventSearchUI.dumpInitCompListBox(out); 
			out.write("\";\nvar InitValBoxHTML = \"");
 eventSearchUI.dumpInitValueListBox(out); 
			out.write("\";\nvar InitEmptyValBoxHTML = \"");
 eventSearchUI.dumpEmptyInitValueListBox(out); 
			out.write("\";\n\n// Load the comp selection box inner HTML variables from the search bean\n");
 eventSearchUI.dumpCompSelectionBoxHTMLVariables(out); 
			out.write("\n\n// Load the value selection box inner HTML variables from the search bean\n");
 eventSearchUI.dumpValueSelectionBoxHTMLVariables(out); 
			out.write("\n\n// Load the date information for the time criteria\nvar todaysDate = \"");
			out.print(eventSearchUI.getTodaysDate());
			out.write("\";\nvar tomorrowsDate = \"");
			out.print(eventSearchUI.getTomorrowsDate());
			out.write("\";\nvar currentTime = \"");
			out.print(eventSearchUI.getCurrentTime());
			out.write("\";\nvar ampmHTML = \"");
			out.print(eventSearchUI.getAmPmHTML());
			out.write("\";\nvar timeZone = \"");
			out.print(eventSearchUI.getTimeZone());
			out.write("\";\n\n// Load the Version Control Repository Status\nvar isVCRepositoryConnected = ");
			// Printed without surrounding quotes, so its text becomes a script expression rather
			// than a string.
			out.print(eventSearchUI.getIsVCConnected());
			// The variables declared above exist before MxSearchApi.jsp is loaded by the next
			// script tag.
			out.write(";\n\n</script>\n\n<script src=\"js/MxSearchApi.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Clear the event type trees\n");
 // This call runs on the server and writes nothing to out, so only the script comment is left in
 // front of it in the page.
 eventSearchUI.clearEventTypeTrees(); 
			out.write("\n\n// Load the script functions from the event search bean\n");
 eventSearchUI.loadScriptFunctions(out); 
			out.write("\n\nfunction init()\n{\n");

    // Any non-null edit value, not just "customize", loads the saved query named by queryId into
    // init().
    if (edit != null)
        eventSearchUI.loadSearch(request.getParameter("queryId"), out);
    else
    {
        // Without a saved query, init() starts with one empty criteria row. It then refreshes the
        // comparison box, which is the first child of the row's second cell.
        out.println("        var oNewRow = addRow(false, \"\");");
        out.println("        updateCompBox(oNewRow.firstChild.nextSibling.firstChild);");
    }

			out.write("\n\n    // Set the help context\n    resetHelpContext();\n}\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_search_event\");\n    if (edit == \"customize\")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_event_edit\");\n}\n\nfunction switchSearch()\n{\n    if (document.getElementById(\"searchType\").value == \"3\")\n    {\n        document.location.href = \"AdvancedClustersSearch.jsp\";\n    }\n    else\n    {\n        document.location.href = \"AdvancedSystemsSearch.jsp\";\n    }\n}\n</script>\n\n");

    MxHtmlUtil.dumpHeadBegin(out);
			out.write('\n');
    MxButton.dumpHeadContent(out);
			out.write('\n');
    MxHtmlUtil.dumpHeadEnd(out);

			out.write("\n\n</head>\n\n<body name=\"SearchBody\" id=\"SearchBody\" onLoad=\"onSearchLoad()\" onResize=\"resizeFrame(50)\">\n<div name=\"searchDiv\" id=\"searchDiv\">\n<div name=\"criteriaDiv\" id=\"criteriaDiv\">\n\n<!--Begin header-->\n<script language=\"JAVASCRIPT\">\n\n    if (edit == \"customize\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_event_edit\");\n        document.write(\"<hr><font class='mx-subheader-nosep'>");
			out.print(rbsearch.getString("editList"));
			out.write("</font><br><br>\");\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
			out.print(rbsearch.getString("name"));
			out.write("</td><td><input name='name' id='name' type='text' style='width:200' maxlength='70' value='");
			out.print(escapeJs(escapeHtml(request.getParameter("queryName"))));
			out.write("' onKeyup='checkBlankName()' onClick='setTimeout(\\\"checkBlankName()\\\", 3000)' onPaste='setTimeout(\\\"checkBlankName()\\\", 100)'\");\n        if (");
			// When true, the emitted script adds disabled='true' to the name input, so a
			// pre-installed list's name cannot be edited.
			out.print(bIsPreInstalledQuery);
			out.write(")\n            document.write(\" disabled='true'\");\n        document.write(\"></td></tr></table><br><br>\");\n        document.write(\"&nbsp;");
			out.print(rbsearch.getString("searchEvents"));
			out.write("<br><br>\");\n    }\n    else if (inframe == \"customize\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_event_createList\");\n        document.write(\"<hr><br><font class='mx-subheader-nosep'>");
			out.print(rbsearch.getString("newList"));
			out.write("<br><br></font>\");\n        document.write(\"&nbsp;");
			out.print(rbsearch.getString("searchEvents"));
			// Only outside the alerts and customize frames does the page offer the
			// Systems/Events/Clusters selector. switchSearch sends value 3 to the cluster search
			// and any other changed value to the systems search.
			out.write("<br><br>\");\n    }\n    else if (inframe != \"alerts\" && inframe != \"customize\")\n    {\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
			out.print(rbsearch.getString("searchFor"));
			out.write(" </td>\"\n                       + \"<td><select name='searchType' id='searchType' onChange='switchSearch()'>\"\n                       + \"<option value='1'>");
			out.print(rbsearch.getString("systems"));
			out.write("</option>\"\n                       + \"<option value='2' SELECTED>");
			out.print(rbsearch.getString("events"));
			out.write("</option>\"\n                       + \"<option value='3'>");
			out.print(rbsearch.getString("clusters"));
			out.write("</option>\"\n                       + \"</select>\"\n                       + \" :\"\n                       + \"</td></tr></table><br><br>\");\n    }\n\n</script>\n\n\n\n<!--End header-->\n<!--Begin divQry-->\n\n<DIV name=\"divQry\" id=\"divQry\" style=\"padding-left:10px\">\n\n<table ID=\"tabCriteria\" NAME=\"tabCriteria\"\n    cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n    <tbody ID=\"tabCriteriaBody\" NAME=\"tabCriteriaBody\">\n    </tbody>\n</table>\n\n</DIV>\n\n<!--End divQry-->\n\n<!--Begin footer-->\n\n<div style=\"margin-top:15px\">\n    ");
			// Writes the button set chosen before any markup was produced.
			buttons.dumpButtons(out);
			// SearchForm posts into the resultSpace iframe, so results appear below the criteria
			// without leaving the page.
			out.write("\n</div>\n\n<!--End footer -->\n<input type='hidden' name='crit1' value=\"\">\n<input type='hidden' name='comp1' value=\"\">\n<input type='hidden' name='val1' value=\"\">\n\n</div>\n\n<IFRAME ID=\"resultSpace\" NAME=\"resultSpace\" SRC=\"blank.html\" marginwidth='0' WIDTH=100% HEIGHT=1 SCROLLING=NO FRAMEBORDER=0></IFRAME>\n<IFRAME ID=\"HierCommSpace\" SRC=\"blank.html\" style=\"position:absolute; display:none\" height=1 width=1></IFRAME>\n<form method=\"POST\" target=\"resultSpace\" action=\"\" id=\"SearchForm\" name=\"SearchForm\">\n</form>\n\n</div>\n\n");
			MxHtmlUtil.dumpBodyEnd(out);
			out.write("\n\n</body>\n\n</html>\n");
		} catch (Throwable t) {
			// SkipPageException is swallowed without error handling. Any other throwable first
			// discards buffered, unflushed output, so the error page does not follow half-written
			// markup.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every path, including the early logout return, so the pooled page context is
			// always handed back.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
