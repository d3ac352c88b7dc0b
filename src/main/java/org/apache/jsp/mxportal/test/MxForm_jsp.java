/*
 * Serves a small form page that prints a fixed string, then echoes the test1 and test2 request
 * parameters both as text and as prefilled input values, each passed through escapeHtml. The form
 * has no action or method, so the browser submits it by GET to the same URL, and the next response
 * shows what was entered. _jspService gets a page context from the default JspFactory, writes
 * through its buffered JspWriter, and releases the context in finally.
 */
package org.apache.jsp.mxportal.test;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxPortalRender;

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

public final class MxForm_jsp extends HttpJspBase
    implements JspSourceDependent {
    private static Vector jspDependants;
    public List getDependants() {
        return jspDependants;
    }
    // Escapes text for HTML element content and quoted attribute values; null stays null.
    private static String escapeHtml(String text) {
        // A missing parameter stays null here, and JspWriter.print(String) then writes the text
        // null, as happens after test 1 = on a first visit with no parameters.
        if (text == null) return null;
        // Example: a<b&"c' becomes a&lt;b&amp;&quot;c&#39;. The buffer starts at the input length
        // and grows for each entity.
        StringBuffer sb = new StringBuffer(text.length());
        // Only the five ASCII characters below change; every other char, including each half of a
        // surrogate pair, is copied as is.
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
            // Arguments: no error page URL, a session is required (created if absent), an
            // 8192-byte buffer, and autoflush on, so output beyond the buffer is flushed rather
            // than raising an error.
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
            MxBean.jspInit(request, response);
            // Fixed text given as Unicode escapes, printed unchanged after fixed =.
            String szTest = "\u5403\u8461\u8404\u4e0d\u5410\u8461\u8404\u76ae";
            // Defaulting to the empty string keeps the input's value attribute empty on a first
            // visit instead of showing null, unlike the raw parameter echoed after test 1 =.
            String szValue1 = "";
if (request.getParameter("test1") != null)
	szValue1 = request.getParameter("test1");
String szValue2 = "";
if (request.getParameter("test2") != null)
	szValue2 = request.getParameter("test2");
            out.write("\n\n<HTML>\n<HEAD>\n");
            MxHtmlUtil.dumpHeadBegin(out);
            out.write('\n');
            MxPortalRender.dumpHeadContent(out);
            out.write('\n');
            MxHtmlUtil.dumpHeadEnd(out);
            out.write("\n<TITLE>Form Submission</TITLE>\n</HEAD>\n\n<body class=\"body-flush-fit\">\n\n<div style=\"margin:10px\">\n\nfixed = ");
            out.print( szTest );
            out.write("<br>\ntest 1 = ");
            out.print( escapeHtml(request.getParameter("test1")) );
            out.write("<br>\ntest 2 = ");
            out.print( escapeHtml(request.getParameter("test2")) );
            out.write("<br>\n\n<form>\n    <input name=\"test1\" type=\"text\" value=\"");
            // Escaping the double quote matters here because the value sits inside a double-quoted
            // attribute: an entry of x"y becomes x&quot;y and cannot end the attribute early.
            out.print( escapeHtml(szValue1) );
            out.write("\"><br>\n    <input name=\"test2\" type=\"text\" value=\"");
            out.print( escapeHtml(szValue2) );
            out.write("\"><br>\n    <input name=\"test3\" type=\"submit\" value=\"Submit\">\n</form>\n\n</div>\n\n</body>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException means the page was stopped on purpose and is swallowed; any other
            // throwable discards buffered output and goes to the page context's error handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // clearBuffer does not throw when the buffer was already flushed, and an
                // unbuffered writer reports size 0 and is skipped.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on both normal and exceptional exit, so the page context is always handed back.
            if (jspFactory != null) jspFactory.releasePageContext(_jspx_page_context);
        }
    }
}
