/*
 * Shows a single localized error message page for discovery. It loads or creates the login,
 * discovery and resource beans in session scope, stops if the login check signals a logout, and
 * then renders the text stored under auto.list.error.taskDeleted.anotherUser. The resource bean is
 * bound to the login and the Discovery name before its lookup. The page makes no privilege check
 * and reads no request parameters.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.discovery.AutoDiscoveryBean;
import com.hp.mx.portal.res.MxResourceBean;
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
 * Runs as a servlet through HttpJspBase, which routes each request to _jspService; the static
 * dependants field is its only state.
 */
public final class AutoDiscoveryError_jsp
        extends HttpJspBase
        implements JspSourceDependent {

    private static Vector dependants;

    /**
     * Returns a fixed description string that does not depend on what the page renders.
     */
    public String getServletInfo() {
        return "Replicate Agent Settings - No Source systems";
    }

    /**
     * Nothing in this class assigns dependants, so the container receives null.
     */
    public List getDependants() {
        return dependants;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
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
            // Requests a session and an 8192-character buffer with autoflush, so the catch block
            // can still clear output that has not been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n\n");
            MxLoginBean loginBean = null;
            // Locking the session turns the lookup and the creation into one step, so concurrent
            // requests in one session share a single bean; the next two blocks do the same.
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null) {
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            AutoDiscoveryBean autoDiscoveryBean = null;
            // autoDiscoveryBean is only fetched or created here, so after this page runs the
            // session holds one.
            synchronized (session) {
                autoDiscoveryBean = (AutoDiscoveryBean) _jspx_page_context.getAttribute("autoDiscoveryBean", PageContext.SESSION_SCOPE);
                if (autoDiscoveryBean == null) {
                    autoDiscoveryBean = new AutoDiscoveryBean();
                    _jspx_page_context.setAttribute("autoDiscoveryBean", autoDiscoveryBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxResourceBean adBundle = null;
            synchronized (session) {
                adBundle = (MxResourceBean) _jspx_page_context.getAttribute("adBundle", PageContext.SESSION_SCOPE);
                if (adBundle == null) {
                    adBundle = new MxResourceBean();
                    _jspx_page_context.setAttribute("adBundle", adBundle, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxBean.jspInit(request, response);
            // Returns before any HTML is written when the logout check is true; the finally block
            // still releases the page context.
            if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
            // This must come before adBundle.get below, so the lookup runs against the bundle set
            // up for this login and the Discovery name.
            adBundle.init(loginBean, "Discovery");
            out.write("\n<html>\n<head>\n    <title></title>\n    <link href=\"");
            out.print("/mxportal");
            out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script src=\"");
            out.print("/mxportal");
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n    ");
            MxHtmlUtil.dumpHeadBegin(out);
            out.write("\n    ");
            MxHtmlUtil.dumpHeadEnd(out);
            out.write("\n</head>\n\n<body>\n    <BR>\n    <div class=\"errorTextBold\">\n    ");
            // The message is printed exactly as returned, inside the error div.
            out.print(adBundle.get("auto.list.error.taskDeleted.anotherUser"));
            out.write("\n    </div>\n\n    ");
            // The body end output comes from MxHtmlUtil and pairs with the head begin and end
            // calls above.
            MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n</body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException is left alone; any other error discards buffered output and goes
            // to the container's page exception handling.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early return after the logout check.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

}
