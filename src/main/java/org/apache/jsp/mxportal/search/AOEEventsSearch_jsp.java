/*
 * Renders an event search page whose script block is filled with values from request parameters
 * and from a session-scoped search UI bean. _jspService gets or creates three session beans, stops
 * if the login check says so, initialises the resource bean with the MxSearch bundle, and passes
 * that bundle into the search UI bean. The page then writes the escaped inframe, edit, queryId and
 * queryName parameters as JavaScript strings, along with list box HTML, dates and generated
 * functions from the bean. It also writes an init function whose body the bean fills for the
 * current query, in edit or new mode depending on the edit parameter. Failures other than
 * SkipPageException clear the buffer and go to the page context's handler.
 */
package org.apache.jsp.mxportal.search;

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

public final class AOEEventsSearch_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Never assigned in this class, so it stays null and getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    // escapes a request value for use inside a double-quoted JavaScript string
    private static String escapeJs(String value) {
        // A null result reaches out.print, which writes the text null, so a missing parameter
        // arrives in the script as the string "null".
        if (value == null) {
            return null;
        }
        // The capacity starts at the input length and grows when escapes add characters.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each character is handled on its own, so the order of cases does not matter. Quotes
            // and backslashes are escaped so the value cannot end the string literal, and line
            // breaks because a raw newline is illegal inside one. The angle brackets are escaped
            // so a value containing </script> cannot close the script element. For example, a"b<c
            // becomes a\"b\x3cc.
            switch (c) {
                case '\\': escaped.append("\\\\"); break;
                case '"': escaped.append("\\\""); break;
                case '\'': escaped.append("\\'"); break;
                case '<': escaped.append("\\x3c"); break;
                case '>': escaped.append("\\x3e"); break;
                case '\n': escaped.append("\\n"); break;
                case '\r': escaped.append("\\r"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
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
            // No error page, session required, an 8192-byte buffer and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
      out.write("\n\n\n\n");
//define a search bean
      com.hp.mx.portal.search.MxActionOnEventSearchUI aoEventSearchUI = null;
      // The session lock stops concurrent requests in one session from each creating their own
      // bean. Later requests reuse the stored instance.
      synchronized (session) {
        aoEventSearchUI = (com.hp.mx.portal.search.MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
        if (aoEventSearchUI == null){
          aoEventSearchUI = new com.hp.mx.portal.search.MxActionOnEventSearchUI();
          _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
//define a LoginBean for login authentication
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
//for resource bundle
      com.hp.mx.portal.res.MxResourceBean rbsearch = null;
      synchronized (session) {
        rbsearch = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
          rbsearch = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

        // Initialize required information in MxBean
        com.hp.mx.portal.ui.MxBean.jspInit( request, response );

        // Check if the user needs to relogin
        // this will be done independently if in frames or not.
        if (loginBean.checkLogoutConditionForWebPage(pageContext) == true)
        {
            // Stops before any bean is initialised or any page markup is written.
            return;
        }

      // Must run before the next line, which passes the bundle loaded here into the search UI
      // bean.
      rbsearch.init(loginBean, "MxSearch");
      aoEventSearchUI.init(loginBean, rbsearch.getBundle(),1);

      // Get the url parameter which tell us if we're in edit mode or not
      String edit = request.getParameter("edit");

      // clear any mx tags left over from a previously included page
      com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
       // The buttons object created here is the same one whose dumpButtons writes the footer
       // further down.
       buttons.clearMxTags();

    
      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Get the URL parameters which tell us if we're launched in another UI\n// or we're in edit mode\nvar inframe = \"");
      // Every echoed request value goes through escapeJs because it lands inside a double-quoted
      // script string.
      out.print(escapeJs(request.getParameter("inframe")));
      out.write("\";\nvar edit = \"");
      out.print(escapeJs(request.getParameter("edit")));
      out.write("\";\nvar queryId = \"");
      out.print(escapeJs(request.getParameter("queryId")));
      out.write("\";\nvar queryName = \"");
      out.print(escapeJs(request.getParameter("queryName")));
      out.write("\";\n\n// Load the initial selection box inner HTML from the search bean\nvar InitCriteriaBoxHTML = \"");
      // These bean methods write directly to the output between the opening and closing quotes of
      // each variable, so their output becomes the string's contents.
      aoEventSearchUI.dumpInitCriteriaListBox(out);
      out.write("\";\nvar InitCompBoxHTML = \"");
      aoEventSearchUI.dumpInitCompListBox(out);
      out.write("\";\nvar InitValBoxHTML = \"");
      aoEventSearchUI.dumpInitValueListBox(out);
      out.write("\";\nvar InitEmptyValBoxHTML = \"");
      aoEventSearchUI.dumpEmptyInitValueListBox(out);
      out.write("\";\n\n// Load the comp selection box inner HTML variables from the search bean\n");
      aoEventSearchUI.dumpCompSelectionBoxHTMLVariables(out);
      out.write("\n\n// Load the value selection box inner HTML variables from the search bean\n");
      aoEventSearchUI.dumpValueSelectionBoxHTMLVariables(out);
      out.write("\n\n// Load the date information for the time criteria\nvar todaysDate = \"");
      out.print(aoEventSearchUI.getTodaysDate());
      out.write("\";\nvar tomorrowsDate = \"");
      out.print(aoEventSearchUI.getTomorrowsDate());
      out.write("\";\nvar currentTime = \"");
      out.print(aoEventSearchUI.getCurrentTime());
      out.write("\";\nvar ampmHTML = \"");
      out.print(aoEventSearchUI.getAmPmHTML());
      out.write("\";\nvar timeZone = \"");
      out.print(aoEventSearchUI.getTimeZone());
      out.write("\";\n\n// Load the Version Control Repository Status\nvar isVCRepositoryConnected = ");
      // Printed without quotes, so the value becomes a bare JavaScript expression rather than a
      // string.
      out.print(aoEventSearchUI.getIsVCConnected());
      out.write(";\n\n</script>\n\n<script src=\"js/MxSearchApi.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Clear the event type trees\n\n// Clear the event type trees\n");
      aoEventSearchUI.clearEventTypeTrees();
      out.write("\n\n// Load the script functions from the event search bean\n");
      // The query id is stored on the bean before it writes the script functions.
      aoEventSearchUI.setQueryId(request.getParameter("queryId"));
      out.write('\n');
      aoEventSearchUI.loadScriptFunctions(out);
      out.write("\n\nfunction init()\n{\n");
  // Check the search criteria and add criteria items for the current saved query if
    // we're in edit mode
    request.getParameter("previous");
    // Any edit value, even an empty one, selects edit mode; only a missing parameter selects new
    // mode. For example, ?edit=customize loads the query in edit mode, and resetHelpContext then
    // switches to the customize help topic.
    if (edit != null)
    {
        // The bean's output lands inside the init function that the surrounding script text has
        // opened.
        aoEventSearchUI.loadCurrentActionOnEvents("events", request.getParameter("queryId"), "edit", out);
    }
    else
    {
        aoEventSearchUI.loadCurrentActionOnEvents("events", request.getParameter("queryId"), "new", out);
    }
   
      // Closes init and defines resetHelpContext, which sets the search help topic first and
      // overrides it only when edit equals "customize".
      out.write("\n\n    // Set the help context\n    resetHelpContext();\n}\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_search_event\");\n    if (edit == \"customize\")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_event_edit\");\n}\n\n</script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin( out );
      out.write('\n');
      com.hp.mx.html.core.MxButton.dumpHeadContent( out );
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd( out );
      // The criteria table body starts empty; criteria rows are expected to be added by script
      // after loading.
      out.write("\n\n</head>\n\n<body name=\"SearchBody\" id=\"SearchBody\" onLoad=\"onSearchLoad()\" onResize=\"resizeFrame(50)\">\n<div name=\"searchDiv\" id=\"searchDiv\">\n<div name=\"criteriaDiv\" id=\"criteriaDiv\">\n\n<!--Begin header-->\n\n<!--End header-->\n<!--Begin divQry-->\n\n<DIV name=\"divQry\" id=\"divQry\" style=\"padding-left:10px\">\n\n<table ID=\"tabCriteria\" NAME=\"tabCriteria\"\n    cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n    <tbody ID=\"tabCriteriaBody\" NAME=\"tabCriteriaBody\">\n    </tbody>\n</table>\n\n</DIV>\n\n<!--End divQry-->\n\n<!--Begin footer-->\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons( out );
      // SearchForm posts into the resultSpace iframe and has an empty action.
      out.write("\n</div>\n\n<!--End footer -->\n<input type='hidden' name='crit1' value=\"\">\n<input type='hidden' name='comp1' value=\"\">\n<input type='hidden' name='val1' value=\"\">\n\n</div>\n<IFRAME ID=\"resultSpace\" NAME=\"resultSpace\" SRC=\"blank.html\" WIDTH=100% HEIGHT=1 SCROLLING=NO FRAMEBORDER=0></IFRAME>\n<IFRAME ID=\"HierCommSpace\" SRC=\"blank.html\" style=\"position:absolute; display:none\" height=1 width=1></IFRAME>\n<form method=\"POST\" target=\"resultSpace\" action=\"\" id=\"SearchForm\" name=\"SearchForm\">\n</form>\n\n</div>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd( out );
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Other errors first clear buffered output, so
      // partial HTML does not come before the error handling's output.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after the logout check, so the page context
      // is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
