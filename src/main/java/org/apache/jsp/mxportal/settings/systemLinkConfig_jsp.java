/*
 * Renders and saves the global device link format setting, a choice among name, ip and fullDNS
 * stored under device_link_format in GlobalSettings. _jspService binds session-scoped login and
 * resource beans. It stops early on logout or when the user lacks the security modification
 * privilege. On POST it writes the submitted choice back and emits an alert naming it. It then
 * writes a form of three radio buttons whose ids are dlf plus each value, and a script that ticks
 * the one matching linkConfig after passing it through escapeJs; the OK button submits the form
 * back to this same page.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.database.GlobalSettings;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class systemLinkConfig_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Instance field, read once from GlobalSettings with default name when the page instance is
     * created; a POST replaces it, and later requests served by the same instance render that
     * replaced value instead of re-reading the setting.
     */
    String linkConfig = GlobalSettings.getProperty("device_link_format", "name");
    
    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    // Escapes a value for use inside a single-quoted JavaScript string embedded in HTML
    private static String escapeJs(String value) {
        // Null passes through as null; the caller hands the result to JspWriter.print, which
        // writes a null String as the text null.
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': escaped.append("\\\\"); break;
                // A value such as O'Brien becomes O\'Brien, so it cannot end the single-quoted
                // getElementById argument it is printed into.
                case '\'': escaped.append("\\'"); break;
                case '"': escaped.append("\\\""); break;
                // Angle brackets become hex escapes so a value containing </script> cannot close
                // the surrounding script element, while the JavaScript string still decodes to the
                // same characters.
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
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Arguments mean no error page URL, a session is required, and an 8192-character
            // buffer with auto-flush; because a session is required, session is set for the
            // synchronized blocks below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

        
        

    out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your Java imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your taglib imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Create all your beans here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");
 com.hp.mx.portal.ui.MxLoginBean loginBean = null;
// Scope 3 is PageContext.SESSION_SCOPE, so the bean is fetched from the session or created and
// stored there; locking the session keeps two concurrent requests from each creating and storing
// their own instance.
synchronized (session) {
 loginBean = (com.hp.mx.portal.ui.MxLoginBean)
_jspx_page_context.getAttribute("loginBean", 3);
 if (loginBean == null) {
 loginBean = new com.hp.mx.portal.ui.MxLoginBean();
_jspx_page_context.setAttribute("loginBean", loginBean, 3);
 }
}
out.write("\n\n<!-- My uniquely named beans -->\n");
 com.hp.mx.portal.res.MxResourceBean slc_BundleBean = null;
// Same session-scoped lookup as loginBean; init further down loads the SystemLinkConfig bundle
// before any getString call.
synchronized (session) {
 slc_BundleBean = (com.hp.mx.portal.res.MxResourceBean)
_jspx_page_context.getAttribute("slc_BundleBean", 3);
 if (slc_BundleBean == null) {
 slc_BundleBean = new com.hp.mx.portal.res.MxResourceBean();
_jspx_page_context.setAttribute("slc_BundleBean", slc_BundleBean, 3);
 }
}
out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put one block of initialization Java code here -->\n<!--  In general, keep Java code to a minimum. Put Java code into JavaBeans. -->\n<!-- ---------------------------------------------------------------------- -->\n\n");
 com.hp.mx.portal.ui.MxBean.jspInit(request, response);
        // Runs before the privilege check, which reads getMxUser from loginBean; this return and
        // the one below still pass through the finally block, which releases the page context.
        if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
            return;
        }
        
        // check for privilege
        if (!loginBean.getMxUser().hasPrivilege(
                    com.hp.mx.core.subjects.MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) {
    out.write("\n        ");
    // Forwarding hands the request to the not-privileged page, and the return skips all form
    // output below.
    _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl()); 
    return ;
        }

        slc_BundleBean.init(loginBean, "SystemLinkConfig");
    out.write('\n');
    out.write('\n');

        // Only a POST from the form changes the stored setting; a GET just renders the current
        // choice.
        if(request.getMethod().equalsIgnoreCase("POST") ) {
            linkConfig = request.getParameter("systemLinkFormat");
            // Persists the raw parameter; the alert below is built as the settingchanged text
            // followed by a label picked from that value.
            GlobalSettings.setProperty("device_link_format", linkConfig);

            out.print("<script>alert(\"" + slc_BundleBean.getString("syslinkcfg.settingchanged" ));

            // Label choice ignores case: fullDNS or FULLDNS gives the dns text, ip or IP gives the
            // ip text, and every other value, name included, gives the name text.
            if( linkConfig.equalsIgnoreCase("fullDNS") )
                out.print(slc_BundleBean.getString("syslinkcfg.dns"));
            else if( linkConfig.equalsIgnoreCase("ip") )
                out.print(slc_BundleBean.getString("syslinkcfg.ip"));
            else
                out.print(slc_BundleBean.getString("syslinkcfg.name"));
                
            out.println("\");</script>");
        }

        // One OK button whose click script submits the form with id configForm, the form written
        // further down.
        com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
        buttons.clearMxTags();
        buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag(
            "btnOk",
            slc_BundleBean.getString("syslinkcfg.ok"),
            "document.getElementById('configForm').submit();" ) );

    out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  From here on, this is a well-formed HTML file -->\n<!-- ---------------------------------------------------------------------- -->\n\n<HTML>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The HEAD block contains meta tags, the TITLE, style sheet links, -->\n<!--  JavaScript links, and JavaScript code. -->\n<!-- ---------------------------------------------------------------------- -->\n\n<head>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Most pages can get away with no title, because they are displayed -->\n<!--  inside of a frame. -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional JavaScript links go here -->\n<!-- ---------------------------------------------------------------------- -->\n\n    <!--  COMMONLY USED: This includes the browser-based portal API -->\n");
    out.write("    <script src=\"");
    out.print("/mxportal");
    out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
    out.print("/mxportal");
    out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all additional JavaScript here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<script language='JavaScript' type='text/javascript'>\n   MxPortalWorkspaceSetHelpTopic(\"admin_security_systemLinkConfiguration\");\n</script>\n\n");
  com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); out.write('\n');
 com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out); out.write('\n');
  com.hp.mx.html.core.MxButtons.dumpHeadContent(out); out.write('\n');
  com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); out.write("\n\n</HEAD>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The BODY block begins here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<BODY>\n\n");
     out.print(slc_BundleBean.getString("syslinkcfg.instructions"));
    out.write("\n\n<blockquote>\n<form action=\"systemLinkConfig.jsp\" method=\"POST\" id=\"configForm\">\n  <table cellpadding=\"1\"><tr><td>\n\n  <input type=\"radio\" name=\"systemLinkFormat\" value=\"");
    // Each radio id is dlf plus its value (dlfname, dlfip, dlffullDNS), which the script after the
    // form uses to find the radio to check.
    out.print("name");
    out.write("\" id=\"dlf");
    out.print("name");
    out.write("\" >\n  <label for=\"dlf");
    out.print("name");
    out.write("\">");
    out.print(slc_BundleBean.getString("syslinkcfg.name"));
    out.write("</label><br>\n\n  <input type=\"radio\" name=\"systemLinkFormat\" value=\"");
    out.print("ip");
    out.write("\" id=\"dlf");
    out.print("ip");
    out.write("\" >\n  <label for=\"dlf");
    out.print("ip");
    out.write("\">");
    out.print(slc_BundleBean.getString("syslinkcfg.ip"));
    out.write("</label><br>\n\n  <input type=\"radio\" name=\"systemLinkFormat\" value=\"");
    out.print("fullDNS");
    out.write("\" id=\"dlf");
    out.print("fullDNS");
    out.write("\" >\n  <label for=\"dlf");
    out.print("fullDNS");
    out.write("\">");
    out.print(slc_BundleBean.getString("syslinkcfg.dns"));
    out.write("</label><br>\n\n  </table>\n</form>\n<script>\n   document.getElementById('dlf");
    // Builds the id from dlf plus the current linkConfig; for name the script runs
    // getElementById('dlfname') and checks that radio.
    out.print(escapeJs(linkConfig) );
    out.write("').checked = 'true';\n</script>\n</blockquote>\n<br>\n\n<div style=\"margin-top:15px\">\n    ");
 buttons.dumpButtons(out);
    out.write("\n</div>\n\n");
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); out.write("\n\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException only signals that the page stopped on purpose, so it is swallowed;
            // any other throwable discards unflushed output and goes to the page context's error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit from the try, including the early returns after logout and after
            // the privilege forward.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
