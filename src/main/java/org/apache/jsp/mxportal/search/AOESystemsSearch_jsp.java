/*
 * Serves the HTML page for a systems search. It fetches or creates four session-scoped beans,
 * stops early when the login bean reports a logout condition, and then writes a page whose inline
 * script variables come from request parameters and from the system search bean. Request
 * parameters pass through escapeJs before they land inside JavaScript string literals, while bean
 * output is written straight into the stream. The action-on-event bean adds statements to the
 * init() script function, in edit mode when the "edit" parameter is present and in new mode
 * otherwise. Any failure except SkipPageException clears buffered output and goes to the page
 * context's exception handling, and the page context is released in every case.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
import com.hp.mx.portal.search.MxSystemSearchUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
* Main systems search page.  Uses MxSystemSearchUI to get the search criteria.
*/

public final class AOESystemsSearch_jsp extends org.apache.jasper.runtime.HttpJspBase
        implements org.apache.jasper.runtime.JspSourceDependent {


    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for use inside a double-quoted JavaScript string; null stays null
    private static String escapeJs(String value) {
        // Returning null lets the caller's out.print write the word null between the quotes, so a
        // missing parameter becomes the JavaScript string "null".
        if (value == null)
            return null;
        // The capacity is the input length, the smallest the output can be; each escaped character
        // grows to six characters.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Control characters below 0x20, both quote kinds and the backslash would end or break
            // the literal. Angle brackets and the ampersand keep markup such as a closing script
            // tag out of the inline block. U+2028 and U+2029 count as line terminators in
            // JavaScript source.
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int pad = hex.length(); pad < 4; pad++)
                    sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Runs once per request and writes everything through the page context's buffered writer, so
     * bean output and literal markup share one stream.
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // The arguments give no error page URL, require a session (so session below is not
            // null), set an 8192-character buffer and turn auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the original writer so the catch block can clear its buffer even if out has
            // been reassigned.
            _jspx_out = out;

            out.write("\n\n\n\n");

    MxSystemSearchUI systemSearchUI = null;
    // Locking on the session makes the look-up and the creation one step, so two concurrent
    // requests in the same session can't each create and store their own bean. The same pattern
    // repeats for the three beans below.
    synchronized (session) {
        systemSearchUI = (com.hp.mx.portal.search.MxSystemSearchUI) _jspx_page_context.getAttribute("systemSearchUI", PageContext.SESSION_SCOPE);
        if (systemSearchUI == null){
            systemSearchUI = new com.hp.mx.portal.search.MxSystemSearchUI();
            _jspx_page_context.setAttribute("systemSearchUI", systemSearchUI, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    MxActionOnEventSearchUI aoEventSearchUI = null;
    synchronized (session) {
        aoEventSearchUI = (com.hp.mx.portal.search.MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
        if (aoEventSearchUI == null){
            aoEventSearchUI = new com.hp.mx.portal.search.MxActionOnEventSearchUI();
            _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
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
    MxResourceBean rbsearch = null;
    synchronized (session) {
        rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
            rbsearch = new MxResourceBean();
            _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');
    out.write('\n');

    // Initialize the session variables
    MxBean.jspInit(request, response);

    // Stop if the user is logged out
    if(loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
    else
        rbsearch.init(loginBean, "MxSearch");
        // This call sits outside the else, but because the logout branch returns, it is reached
        // only together with rbsearch.init. It takes its bundle from rbsearch after that bean's
        // init call.
        systemSearchUI.init(loginBean, rbsearch.getBundle(),
1);

    // Get the mode == null if new, the value of edit if edit
    String mode = request.getParameter("edit");

    // An empty button set: clearMxTags runs before any buttons are added, and the set is written
    // out in the footer with nothing added to it.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();

out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n");
out.write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
out.write("<script src=\"");
  out.print("/mxportal");
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
out.write("<script src=\"");
  out.print("/mxportal");
out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Get the URL parameters which tell us if we're launched in another UI\n// or we're in edit mode\nvar inframe = \"");
  out.print(escapeJs(request.getParameter("inframe")));
out.write("\";\nvar edit = \"");
  out.print(escapeJs(request.getParameter("edit")));
out.write("\";\nvar previous = \"");
  out.print(escapeJs(request.getParameter("previous")));
out.write("\";\nvar queryId = \"");
  out.print(escapeJs(request.getParameter("queryId")));
out.write("\";\nvar queryName = \"");
  out.print(escapeJs(request.getParameter("queryName")));
out.write("\";\n\n// Load the initial selection box inner HTML from the search bean\nvar InitCriteriaBoxHTML = \"");
  // The bean writes directly into the open string literal, and the closing quote follows in the
  // next write.
  systemSearchUI.dumpInitCriteriaListBox(out);
out.write("\";\nvar InitCompBoxHTML = \"");
  systemSearchUI.dumpInitCompListBox(out);
out.write("\";\nvar InitValBoxHTML = \"");
  systemSearchUI.dumpInitValueListBox(out);
out.write("\";\nvar InitEmptyValBoxHTML = \"");
  systemSearchUI.dumpEmptyInitValueListBox(out);
out.write("\";\n\n// Load the comp selection box inner HTML variables from the search bean\n");
  // These two calls write script text between comment lines rather than inside quotes.
  systemSearchUI.dumpCompSelectionBoxHTMLVariables(out);
out.write("\n\n// Load the value selection box inner HTML variables from the search bean\n");
  systemSearchUI.dumpValueSelectionBoxHTMLVariables(out);
out.write("\n\n// Load the date information for the time criteria\nvar todaysDate = \"");
  // Date and time values from the bean are printed inside quotes without passing through escapeJs.
  out.print(systemSearchUI.getTodaysDate());
out.write("\";\nvar tomorrowsDate = \"");
  out.print(systemSearchUI.getTomorrowsDate());
out.write("\";\nvar currentTime = \"");
  out.print(systemSearchUI.getCurrentTime());
out.write("\";\nvar ampmHTML = \"");
  out.print(systemSearchUI.getAmPmHTML());
out.write("\";\nvar timeZone = \"");
  out.print(systemSearchUI.getTimeZone());
out.write("\";\n\n// Load the Version Control Repository Status\nvar isVCRepositoryConnected = ");
  // Printed with no surrounding quotes, so the value becomes a bare JavaScript expression rather
  // than a string.
  out.print(systemSearchUI.getIsVCConnected());
out.write(";\n\n</script>\n\n<script src=\"js/MxSearchApi.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Load the script functions from the system search bean\n");
  // This output goes into a script block placed after the MxSearchApi.jsp script tag.
  systemSearchUI.loadScriptFunctions(out);
out.write("\n\nfunction init()\n{\n");

    // load the current action on events in edit or new mode
    request.getParameter("previous");
    // Any value of "edit", even an empty one, selects edit mode; only an absent parameter selects
    // new mode. The queryId is passed as received, and the bean writes its statements into the
    // body of init() opened above.
    if(mode != null) {
        aoEventSearchUI.loadCurrentActionOnEvents("systems", request.getParameter("queryId"), "edit", out);
    } else {
        aoEventSearchUI.loadCurrentActionOnEvents("systems", request.getParameter("queryId"), "new", out);
    }

// Closes init() with a call to resetHelpContext, which sets the search help topic and switches to
// the edit topic only when edit equals "customize".
out.write("\n\n    // Set the help context\n    resetHelpContext();\n}\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_search_system\");\n    if (edit == \"customize\")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_edit\");\n}\n\n</script>\n\n");
  MxHtmlUtil.dumpHeadBegin(out);
out.write('\n');
  MxButton.dumpHeadContent(out);
out.write('\n');
  MxHtmlUtil.dumpHeadEnd(out);
out.write("\n\n</head>\n\n<body name=\"SearchBody\" id=\"SearchBody\" onLoad=\"onSearchLoad()\" onResize=\"resizeFrame(50)\">\n<div name=\"searchDiv\" id=\"searchDiv\">\n<div name=\"criteriaDiv\" id=\"criteriaDiv\">\n\n<!--Begin header-->\n\n<!--End header-->\n<!--Begin divQry-->\n");
out.write("\n<DIV name=\"divQry\" id=\"divQry\" style=\"padding-left:10px\">\n<table ID=\"tabCriteria\" NAME=\"tabCriteria\"\n    cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n    <tbody ID=\"tabCriteriaBody\" NAME=\"tabCriteriaBody\">\n    </tbody>\n</table>\n\n</DIV>\n\n<!--End divQry-->\n\n<!--Begin footer-->\n\n<div style=\"margin-top:15px\">\n    ");
  // The button markup goes in the footer div below the criteria table, whose tbody starts empty.
  buttons.dumpButtons(out);
// The search form posts into the resultSpace iframe, and its action is an empty string in this
// markup.
out.write("\n</div>\n\n<!--End footer -->\n<input type='hidden' name='crit1' value=\"\">\n<input type='hidden' name='comp1' value=\"\">\n<input type='hidden' name='val1' value=\"\">\n\n</div>\n\n<IFRAME ID=\"resultSpace\" NAME=\"resultSpace\" SRC=\"blank.html\" WIDTH=100% HEIGHT=1 SCROLLING=NO FRAMEBORDER=0></IFRAME>\n<IFRAME ID=\"HierCommSpace\" SRC=\"blank.html\" style=\"position:absolute; display:none;\" height=1 width=1></IFRAME>\n<form method=\"POST\" target=\"resultSpace\" action=\"\" id=\"SearchForm\" name=\"SearchForm\">\n</form>\n\n</div>\n\n");
  MxHtmlUtil.dumpBodyEnd(out);
out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
        if (!(t instanceof SkipPageException)){
            // Restores the original writer, then drops buffered but unsent output so a partial
            // page is not mixed with the error response; a zero buffer size means there is nothing
            // to clear.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // A SkipPageException ends the page without this handling.
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
    } finally {
        // Runs on normal completion, on the early logout return and on failure alike.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
