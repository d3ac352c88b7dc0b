/*
 * Serves a settings page where a user with the security modification privilege views and changes
 * the login audit setting, one of All, Failures or None. Each request resolves the session's login
 * bean and resource bean, stops early on logout or missing privilege, and on POST stores the
 * submitted value in GlobalSettings and the auditSetting field, then shows an alert. It then
 * renders a form of three radio buttons that posts back to this same page, and uses a small script
 * to check the radio matching the current value. All page state lives in the per-request
 * PageContext except auditSetting, which every request on this servlet instance shares.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.portal.ui.MxBean;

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

@SuppressWarnings("serial")
public final class loginAuditSetting_jsp extends HttpJspBase implements
        JspSourceDependent {

    
    /**
     * Read from GlobalSettings only once, when the instance is created, with "All" as the default.
     * Because it is an instance field, a POST that overwrites it changes what every later request
     * on this instance renders as checked, without GlobalSettings being read again.
     */
    String auditSetting = GlobalSettings.getProperty("auditSetting", "All"); 
    

    private static Vector _jspx_dependants;

    /**
     * Returns the static dependants vector as is.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Steps run in a fixed order: set up the page context, load the beans, check logout and
     * privilege, initialise the bundle, handle any POST, then render. Each early exit returns
     * before the HTML is written, and the finally block still releases the context.
     */
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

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
            // Passes no error page, asks for a session and uses an 8192 byte autoflushing buffer.
            // Because a session is always present, the synchronized blocks below never lock on
            // null.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n");
            out.write("<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your Java imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all your taglib imports here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Create all your beans here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!--  REQUIRED: This bean is used (later) to verify that this page is allowed to run -->\n");

            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            // Locking on the session keeps two concurrent requests from the same session from each
            // creating a login bean and storing different ones.
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context
                        .getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null) {
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean,
                            PageContext.SESSION_SCOPE);
                }
            }
            out.write("\n\n<!-- My uniquely named beans -->\n");

            com.hp.mx.portal.res.MxResourceBean las_BundleBean = null;
            // Uses the same session lock and pattern, so the resource bean is created once per
            // session and reused on later visits.
            synchronized (session) {
                las_BundleBean = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context
                        .getAttribute("las_BundleBean",
                                PageContext.SESSION_SCOPE);
                if (las_BundleBean == null) {
                    las_BundleBean = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("las_BundleBean",
                            las_BundleBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put one block of initialization Java code here -->\n<!--  In general, keep Java code to a minimum. Put Java code into JavaBeans. -->\n<!-- ---------------------------------------------------------------------- -->\n\n");
     
	MxBean.jspInit(request, response); // Do this first
	// When the logout condition holds, the page returns before writing its body.
	if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
		return;
	}
	
    // This page requires the SECURITY_MODIFICATION_PRIVILEGE. 
    if (! loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) {
        out.write("\n        ");
        // PageContext.forward clears the buffered output first, so the whitespace just written is
        // discarded. Nothing may be written after the call.
        _jspx_page_context.forward( com.hp.mx.portal.ui.MxOptions.getNotPrivUrl() );
        return;       // Always return immediately if you forward
    }
	
    // The bundle must be initialised under this page key before any getString call below. It runs
    // only after the privilege check has passed.
    las_BundleBean.init(loginBean, "LoginAuditSetting");
	
            out.write('\n');
            out.write('\n');
      
    // handle post
    if (request.getMethod().equalsIgnoreCase("POST")) {
    	// The submitted radio value replaces the shared field and is saved to GlobalSettings, so
    	// the new setting outlives this request and this instance.
    	auditSetting = request.getParameter("auditSetting");
    	GlobalSettings.setProperty("auditSetting", auditSetting);
    	// Builds a one-line alert: the "setting changed" text followed by the localised name of
    	// the new value. The match ignores case, so a posted "failures" selects
    	// logaudset.failures. Any value other than None or Failures falls through to the "all"
    	// label.
    	out.print("<script>alert(\"" + las_BundleBean.getString("logaudset.settingchanged"));
    	if (auditSetting.equalsIgnoreCase("None")) {
    		out.print(las_BundleBean.getString("logaudset.none"));
    	} else if (auditSetting.equalsIgnoreCase("Failures")) {
    		out.print(las_BundleBean.getString("logaudset.failures"));
    	} else {
    		out.print(las_BundleBean.getString("logaudset.all"));
    	}
    	// Closes the string literal that was opened before the first bundle text, then ends the
    	// script.
    	out.println("\");</script>");
    }
      
    // The button list is cleared and then given a single OK button. Its click submits settingForm,
    // which posts back to this page and reaches the POST branch above.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    buttons.addMxTag(new MxDefaultTag("btnOk", las_BundleBean.getString("logaudset.ok"), "document.getElementById('settingForm').submit();"));

            out.write("\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  From here on, this is a well-formed HTML file -->\n<!-- ---------------------------------------------------------------------- -->\n\n<HTML>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The HEAD block contains meta tags, the TITLE, style sheet links, -->\n<!--  JavaScript links, and JavaScript code. -->\n<!-- ---------------------------------------------------------------------- -->\n\n<head>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Most pages can get away with no title, because they are displayed -->\n<!--  inside of a frame. -->\n<!-- ---------------------------------------------------------------------- -->\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Any additional JavaScript links go here -->\n<!-- ---------------------------------------------------------------------- -->\n\n    <!--  COMMONLY USED: This includes the browser-based portal API -->\n    <script src=\"");
            out.print("/mxportal");
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script src=\"");
            out.print("/mxportal");
            out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  Put all additional JavaScript here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<script language='JavaScript' type='text/javascript'>\n   MxPortalWorkspaceSetHelpTopic(\"admin_security_loginEventSettings\");\n</script>\n\n");
            // The head begin and head end calls wrap the portal and button head content written
            // between them.
            com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
            out.write('\n');
            com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);
            out.write('\n');
            com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
            out.write('\n');
            com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
            // The localised instructions are printed straight into the body ahead of the form.
            out.write("\n\n</HEAD>\n\n<!-- ---------------------------------------------------------------------- -->\n<!--  The BODY block begins here -->\n<!-- ---------------------------------------------------------------------- -->\n\n<BODY>\n\n");
            out.print(las_BundleBean.getString("logaudset.instructions"));
            // The form posts to this same page. Each radio is named auditSetting, so the chosen
            // value arrives as the request parameter read in the POST branch.
            out.write("\n\n<blockquote>\n<form action=\"loginAuditSetting.jsp\" method=\"POST\" id=\"settingForm\">\n  <table cellpadding=\"1\"><tr><td>\n\n  <input type=\"radio\" name=\"auditSetting\" value=\"");
            // Each radio's value and id suffix are the same literal, so id "asAll" pairs with
            // value "All". The script below depends on this pairing.
            out.print("All");
            out.write("\" id=\"as");
            out.print("All");
            out.write("\" >\n  <label for=\"as");
            out.print("All");
            out.write("\">");
            out.print(las_BundleBean.getString("logaudset.all"));
            out.write("</label><br>\n\n  <input type=\"radio\" name=\"auditSetting\" value=\"");
            out.print("Failures");
            out.write("\" id=\"as");
            out.print("Failures");
            out.write("\" >\n  <label for=\"as");
            out.print("Failures");
            out.write("\">");
            out.print(las_BundleBean.getString("logaudset.failures"));
            out.write("</label><br>\n\n  <input type=\"radio\" name=\"auditSetting\" value=\"");
            out.print("None");
            out.write("\" id=\"as");
            out.print("None");
            out.write("\" >\n  <label for=\"as");
            out.print("None");
            out.write("\">");
            out.print(las_BundleBean.getString("logaudset.none"));
            // Picks the radio to check by appending the current setting to "as". For example,
            // "Failures" builds the id asFailures. On a POST this is the value just submitted;
            // otherwise it is whatever the shared field holds.
            out.write("</label><br>\n\n  </table>\n</form>\n<script>\n   document.getElementById('as");
            // only alphanumerics can reach the script, the element ids need no more
            out.print(String.valueOf(auditSetting).replaceAll("[^A-Za-z0-9]", ""));
            out.write("').checked = 'true';\n</script>\n</blockquote>\n<br>\n\n<div style=\"margin-top:15px\">\n    ");
            // Renders the single OK button set up earlier.
            buttons.dumpButtons(out);
            out.write("\n</div>\n\n");
            // Closes the body structure opened by the head helpers before the closing tags are
            // written.
            com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // A SkipPageException ends the page without handling. Any other error clears whatever
            // is still buffered and passes to handlePageException.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null)
                    _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the logout and privilege returns, so the page context
            // is always given back to the factory.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
