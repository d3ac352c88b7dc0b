/*
 * Serves a debug page that shows the browser's frame tree and a Show/Hide link for a hidden frame,
 * but only to a logged-in user holding the debug privilege. Each request gets a page context from
 * the default JspFactory, finds or creates the session's login bean, runs MxBean.jspInit, then
 * stops if the bean reports a logout condition or forwards to the not-privileged URL if the
 * privilege check fails. Otherwise it writes fixed HTML whose scripts call layout helpers from
 * layout.js to build sections and columns. Errors other than SkipPageException clear the buffer
 * and go to the page context's error handling, and the finally block releases the page context.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

public final class GuiDebug_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


      private static Vector _jspx_dependants;

    /**
     * Nothing in this class assigns _jspx_dependants, so this returns null.
     */
    public List getDependants() {
        return _jspx_dependants;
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
            // The arguments are no error page, a required session, an 8192-character buffer and
            // autoflush on; the session is needed because the code below synchronizes on it.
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


            MxLoginBean loginBean = null;
            // Holding the session lock makes the lookup-then-create one step, so two concurrent
            // requests in the same session end up sharing one bean instead of each storing its
            // own.
            synchronized (session) {
                loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }

            out.write('\n');
            out.write('\n');

// Runs before the logout and privilege checks below, which both use the login bean.
MxBean.jspInit( request, response );


            // When this returns true the page writes nothing more; the finally block still
            // releases the page context.
            if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
                return;
            }

            // IMPORTANT NOTE: If the user doesn't have privileges, redirect to the error message page.
            if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) {
                out.write("\n        ");
// The two newlines written so far are still in the 8192-character buffer, so the forward can
// discard them; the return keeps the page body from being written after the forward.
_jspx_page_context.forward(MxOptions.getNotPrivUrl());
                return;
            }

            // enumFrames recurses through w.frames and indents each level by four &nbsp; per
            // depth. For example, a frame two levels down gets 8.
            out.write("\n\n<HTML>\n<HEAD>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n    <script>\n        var depth = 0;\n\n        function enumFrames (w)\n        {\n            w = eval(w)\n            var numFrames = w.frames.length;\n            if (numFrames == 0)\n                return w.name;\n            else\n            {\n                var str = \"\";\n                var x;\n                for (x=0; x<numFrames; x++)\n                {\n                    for (i=0; i<depth*4; i++)\n                        str+=\"&nbsp;\"\n                    depth++;\n                    str += x + \": \" + enumFrames(w.frames[x]) + \"<BR>\"\n                    depth--;\n                }\n                return w.name + \"<BR>\" + str\n            }\n        }\n    </script>\n</HEAD>\n<BODY>\n    <script>\n        startPage();\n        startSection(\"XE Frame Structure\");\n        document.writeln(\"\" + enumFrames(\"top\"));\n        endSection();\n        addVerticalSpacer();\n        startSection(\"GUI Switches\");\n    </script>\n\n        <BR><a href=\"#\" onClick=\"top.toggleHiddenFrame()\">Show/Hide</a> Hidden Frame<BR><BR>\n");
            // Closes the section and page that the script in the previous write opened.
            out.write("\n    <script>\n        endSection();\n        newColumn();\n        endPage();\n    </script>\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // A SkipPageException marks a deliberate stop, so it is swallowed rather than
            // reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Clearing the buffer keeps partial page output from appearing ahead of the error
                // output.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
