/*
 * Renders a diagnostic page about the current request. _jspService first fetches or creates two
 * session-scoped beans, loginBean and demoBean, then asks loginBean whether to stop before any
 * HTML is written. Otherwise it prints client and request details, every request parameter, the
 * nodes demoBean writes for the job parameter, and a block of static sample buttons. Page-context
 * setup, error handling and release follow the same pattern as the other pages.
 */
package org.apache.jsp.mxportal.test;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.test.MxDemoBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxPortalRender;

import java.util.Date;
import java.util.Enumeration;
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

public final class MxLaunchMe_jsp extends HttpJspBase
    implements JspSourceDependent {
    private static Vector jspDependants;
    public List getDependants() {
        return jspDependants;
    }
    // Escapes text for HTML element content; null stays null.
    private static String escapeHtml(String text) {
        // Returns null for null input, which JspWriter.print writes as the text null, as for a
        // request with no user-agent header or no query string.
        if (text == null) return null;
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {
        JspFactory jspFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        try {
            jspFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            pageContext = jspFactory.getPageContext(this, request, response,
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
            MxLoginBean loginBean = null;
            // Locking the session makes the lookup and the store one step, so two concurrent
            // requests in one session cannot each create a bean and overwrite the other's; the
            // session exists because the page context was created with a session required.
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            MxDemoBean demoBean = null;
            // Same fetch-or-create pattern, under its own hold of the session lock, for demoBean.
            synchronized (session) {
                demoBean = (MxDemoBean) _jspx_page_context.getAttribute("demoBean", PageContext.SESSION_SCOPE);
                if (demoBean == null){
                    demoBean = new MxDemoBean();
                    _jspx_page_context.setAttribute("demoBean", demoBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            // When the check returns true the page returns before writing any HTML, and the
            // finally block still releases the page context.
            if (loginBean.checkLogoutConditionForWebPage(pageContext))
            	return;
		
            out.write("\n\n<HTML>\n<HEAD>\n<TITLE></TITLE>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
            MxHtmlUtil.dumpHeadBegin(out);
            out.write('\n');
            MxPortalRender.dumpHeadContent(out);
            out.write('\n');
            MxHtmlUtil.dumpHeadEnd(out);
            out.write("\n</HEAD>\n\n<body>\n\n<div class=\"mx-subheader-nosep\">Section One</div>\n\n");
            out.print( request.getRemoteAddr() );
            out.write(" on ");
            // Printed through Date.toString, in the JVM's default time zone.
            out.print( new Date() );
            out.write("\n<br>\n<b>browser</b>: ");
            out.print( escapeHtml(request.getHeader("user-agent")) );
            out.write("\n<br>\n<b>locale</b>: ");
            // getLocale falls back to the server's default locale when the request has no
            // Accept-Language header, so this never prints null.
            out.print( request.getLocale() );
            out.write("\n<br>\n<b>url</b>: ");
            // getRequestURL excludes the query string, which is printed separately below;
            // String.valueOf turns the returned StringBuffer into text.
            out.print( escapeHtml(String.valueOf(request.getRequestURL())) );
            out.write("\n<br>\n<b>query string</b>: ");
            out.print( escapeHtml(request.getQueryString()) );
            out.write("\n<br>\n\n<div class=\"mx-subheader\">Section Two</div>\n\n");

	// Lists query and form parameters in whatever order the container gives; for a repeated name
	// only the first value is shown, so ?a=1&a=2 prints a=1 once.
	Enumeration e = request.getParameterNames();
	while (e.hasMoreElements())
	{
		String param = (String) e.nextElement();
		out.print(escapeHtml(param) + "=" + escapeHtml(request.getParameter(param)) + "<br>");
	}

            out.write("\n<br>\n<br><b>Selected nodes:</b><br>\n");
            // The job parameter is null when absent; demoBean receives loginBean along with it and
            // writes straight to out.
            demoBean.dumpNodes(loginBean, request.getParameter("job"), out);
            // These submit inputs sit outside any form element, so clicking them submits nothing.
            out.write("\n\n<div class=\"mx-subheader\">Nonfunctional Buttons</div>\n\nUsing style sheets:\n<br><br>\nEnabled:&nbsp;\n<input class=\"mx-button\" value=\"Hello\" type=submit>\n<input class=\"mx-button\" value=\"World\" type=submit>\n<input class=\"mx-button\" value=\"World World World\" type=submit>\n<br><br>\nDisabled:&nbsp;\n<input class=\"mx-button-disabled\" value=\"Hello\" type=submit disabled>\n<input class=\"mx-button-disabled\" value=\"World\" type=submit disabled>\n<input class=\"mx-button-disabled\" value=\"World World World\" type=submit disabled>\n\n<br><br>\nNot using style sheets:\n<br><br>\nEnabled:&nbsp;\n<input value=\"Hello\" type=submit>\n<input value=\"World\" type=submit>\n<input value=\"World World World\" type=submit>\n<br><br>\nDisabled:&nbsp;\n<input value=\"Hello\" type=submit disabled>\n<input value=\"World\" type=submit disabled>\n<input value=\"World World World\" type=submit disabled>\n\n<hr class=\"mx-hr\">\n\n");
            MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n</body>\n</HTML>\n");
        } catch (Throwable t) {
            // Stopping via SkipPageException is swallowed; other errors clear buffered output and
            // go to the page context's error handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            if (jspFactory != null) jspFactory.releasePageContext(_jspx_page_context);
        }
    }
}
