/*
 * Saves a system search from the request and answers with a small HTML page whose script reports
 * the result. It first finds or creates the session beans for the search UI, login, resource
 * strings and two customize beans, each under the session lock. The login check can then end the
 * request early. Only after that is the search saved through the search UI bean. The integer it
 * returns sets the customize selection and picks the script's branch: below zero alerts an error,
 * above zero alerts success and refreshes frames, and zero shows an invalid-value message and
 * blanks the frame.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.portal.monitor.MxCustomizeBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxSystemSearchUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class DoSaveSystemSearch_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // A null value gives the bare text null, which the page script compares with the string
        // "null" to tell that the basic parameter was absent.
        if (value == null)
            return "null";
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c < 0x20)
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Runs once per request; every exit, including the early return after the login check, passes
     * through the finally block that releases the page context.
     */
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
            // Asks for a session (true), an 8192-character buffer and auto-flush; because a
            // session is requested, the synchronized blocks below have an object to lock.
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

    MxSystemSearchUI systemSearchUI = null;
    // Holding the session lock makes look-up and creation one step, so two concurrent requests of
    // one session cannot each create and store a different bean.
    synchronized (session) {
        systemSearchUI = (MxSystemSearchUI) _jspx_page_context.getAttribute("systemSearchUI", PageContext.SESSION_SCOPE);
        if (systemSearchUI == null){
            systemSearchUI = new MxSystemSearchUI();
            _jspx_page_context.setAttribute("systemSearchUI", systemSearchUI, PageContext.SESSION_SCOPE);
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

   // get a reference to the bean for inside the portlet
    MxCustomizeBean searchCustomizeBean = null;
    synchronized (session) {
        searchCustomizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("searchCustomizeBean", PageContext.SESSION_SCOPE);
        if (searchCustomizeBean == null){
            searchCustomizeBean = new MxCustomizeBean();
            _jspx_page_context.setAttribute("searchCustomizeBean", searchCustomizeBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    // Bean used by customize to track the selected query
    MxCustomizeBean customizeBean = null;
    synchronized (session) {
        customizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);
        if (customizeBean == null){
            customizeBean = new MxCustomizeBean();
            _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request, response); 

        // Check if the session is either expired or not logged in
        if (loginBean.checkLogoutConditionForWebPage(pageContext))
            return;
    
 // Set-up of the search customize bean runs only on its first use in the session and takes the
 // login bean.
 if (searchCustomizeBean.isFirstTime()) {
        searchCustomizeBean.initBean(loginBean);
}

    rbsearch.init(loginBean, "MxSearch");
    // Called before saveSearch, so the save does not start with an exception message left by an
    // earlier request.
    systemSearchUI.clearExceptionMsg();
    
    // Save off the user's search
    int queryId = systemSearchUI.saveSearch(request);
    
    // If we're saving the search for customize, take care of it
    String inframe = request.getParameter("inframe");
    // The customize selection changes only for a positive id with inframe exactly customize. A
    // missing inframe stops at the null test, and a zero or negative id keeps the previous
    // selection. Example: inframe=customize with id 42 stores "42".
    if ((inframe != null) && (inframe.equals("customize")) && (queryId > 0))
        customizeBean.setSelectedId(Integer.toString(queryId));
    
      out.write("\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\n    var saveOKMsg = \"");
      out.print(rbsearch.getString("saveOKMsg"));
      out.write("\";\n    var saveErrMsg = \"");
      out.print(rbsearch.getString("saveErrMsg"));
      out.write("\";\n    var queryId = ");
      // Printed bare as a JavaScript number; its sign picks the script branch below.
      out.print(queryId);
      out.write(";\n    var isBasic = \"");
      // Escaped because it comes straight from the request; an absent parameter prints null, which
      // leads the script to refresh frames instead of reloading the basic search page.
      out.print(escapeJsString(request.getParameter("basic")));
      out.write("\";\n\n    if (queryId != 0)\n    {\n        // If the query Id is < 0, there was an error\n        if (queryId < 0)\n            alert(saveErrMsg);\n        else\n        {\n            // Otherwise, the query saved successfully\n            alert(saveOKMsg);\n            MxPortalRefreshNavigationArea();\n        }\n        if (isBasic == \"null\")\n        {\n            if (parent.inframe == \"customize\")\n                parent.parent.refreshMyself(\"refreshsave\");\n            else\n                MxPortalRefreshRightSide();\n        }\n        else\n            parent.location.replace(\"BasicSystemsSearch.jsp?refresh=true\");\n    }\n    else if (queryId == 0)\n    {\n        // If the queryId returned was 0, there was a stale invalid value\n        var msg = \"");
      // Shown only on the zero branch: the search UI's invalid-value text goes with the
      // invalidValueErrMsg key to getPlusOne, and the result is escaped for the string literal.
      out.print(escapeJsString(rbsearch.getPlusOne("invalidValueErrMsg", systemSearchUI.getInvalidValueErrMsg())));
      out.write("\";\n\n        // Send an alert with the invalid value\n        alert(msg);\n        parent.resetHelpContext();\n        document.location.replace(\"blank.html\");\n    }\n\n</script>\n</head>\n\n<body>\n\n</body>\n\n</html>\n");
            } catch (Throwable t) {
                // SkipPageException ends the page without error handling; any other throwable has
                // its buffered output discarded and is passed to the page context's exception
                // handling.
                if (!(t instanceof SkipPageException)){
                    out = _jspx_out;
                    if (out != null && out.getBufferSize() != 0)
                        out.clearBuffer();
                    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
                }
            } finally {
                // Hands the page context back to the factory on every path, including the early
                // return after the login check.
                if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
            }
    }
}
