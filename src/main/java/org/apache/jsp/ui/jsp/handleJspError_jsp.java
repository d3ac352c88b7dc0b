/*
 * Renders an error page showing the failing request's stack trace, its parameters and the
 * session's XeJspUtil state inside a collapsed details block. The status is set to 500 only when
 * the request carries a page exception. The details div starts hidden, and the emitted showDetails
 * script reveals it. Stack trace lines and parameter names and values are HTML-escaped before they
 * are written.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.portal.applet.utilities.XeJspUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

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

public final class handleJspError_jsp
    extends HttpJspBase
        implements org.apache.jasper.runtime.JspSourceDependent
{

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
	return _jspx_dependants;
    }

    // Escapes text for output inside HTML; null stays null.
    private static String escapeHtml(String s) {
	if (s == null) return null;
	StringBuilder sb = new StringBuilder(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
		case '&': sb.append("&amp;"); break;
		case '<': sb.append("&lt;"); break;
		case '>': sb.append("&gt;"); break;
		case '"': sb.append("&quot;"); break;
		case '\'': sb.append("&#39;"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        // The status is set before the page context and writer exist, so it is in place before any
        // body output can be committed.
        HttpSession session = null;Throwable exception = org.apache.jasper.runtime.JspRuntimeLibrary.getThrowable(request);
	if (exception != null) {
	    response.setStatus(javax.servlet.http.HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	}
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
	JspWriter _jspx_out = null;
	javax.servlet.jsp.PageContext _jspx_page_context = null;


	try {
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
				null, true, 8192, true);
	    _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
	    _jspx_out = out;

	  out.write("\n<head>\n<title>Error on page</title>\n</head>\n\n<body>\n\n");

	XeJspUtil XEUtil = null;
	// The session lock keeps get-or-create down to a single XeJspUtil instance per session, even
	// under concurrent requests.
	synchronized(session) 
	{
		 XEUtil = (XeJspUtil)_jspx_page_context.getAttribute( "XEUtil" , PageContext.SESSION_SCOPE );
		if ( XEUtil == null )
		{
			XEUtil = new XeJspUtil();
			_jspx_page_context.setAttribute( "XEUtil" , XEUtil , PageContext.SESSION_SCOPE );
		}
	}

	  out.write("\n\n<h1>\nAn error occured when generating the page.\n</h1>\n<script>\nfunction showDetails()\n{\n    document.all.errDetail.style.display=\"\";\n}\n</script>\n<a href=\"javascript:showDetails()\">Click here for details...</a>\n<br>\n<br>\n<div id=\"errDetail\" style=\"display:none;\">\n");

Object exobj = request.getAttribute("javax.servlet.jsp.jspException");
// Only Exception instances are printed; a missing attribute or an Error leaves the trace section
// empty.
if (exobj instanceof Exception) {
    Exception ex = (Exception)exobj;
    StringWriter err = new StringWriter();
    PrintWriter pw = new PrintWriter(err);
    ex.printStackTrace(pw);
    String tmpStr = err.toString();
    // StringTokenizer drops empty tokens, so blank lines in the trace vanish. Where the trace uses
    // CRLF line ends, each token keeps its trailing carriage return.
    StringTokenizer strtok = new StringTokenizer(tmpStr, "\n");
    boolean firstone = true;
    // Only the first line, which carries the exception's own text, is wrapped in strong. Each line
    // is followed by a break and a two-space indent.
    while(strtok.hasMoreTokens()) {
        if(firstone) {
            out.println("<strong>");
        }
        out.println(escapeHtml(strtok.nextToken()));
        if(firstone) {
            out.println("</strong>");
            firstone = false;
        }
        out.println("<br>&nbsp;&nbsp;");
    }
}

	  out.write("\nThe parameters passed into this page are:<br>\n<table border=\"1\">\n<tr><td>Parameter Name</td><td>Value</td></tr>\n");

    Enumeration e = request.getParameterNames();
    while(e.hasMoreElements()) {
        String paramName = (String)e.nextElement();
        // For a repeated parameter, getParameter returns only its first value.
        String paramVal = request.getParameter(paramName);
        out.print("<tr><td>");
        out.print(escapeHtml(paramName));
        out.print("</td><td>");
        if(paramVal != null) {
            out.print(escapeHtml(paramVal));
        } else {
            out.print("null value");
        }
        out.print("</td></tr>");
    }

	  out.write("\n</table>\n<br>\nXE Util value is ");
	{java.lang.String __v_tmp;
// Writes the bean's toString form, or "null".
if ((__v_tmp  = String.valueOf(XEUtil)) == null) __v_tmp ="";  out.write(__v_tmp);}	  out.write("<br>\n");

// The session and its user are printed through their toString forms, and the user only when a
// session exists.
if(XEUtil != null) {
    out.print("User Session = ");
    out.print(XEUtil.getUserSession());
    out.println("<br>");
    if(XEUtil.getUserSession() != null) {
        out.print("User info = ");
        out.print(XEUtil.getUserSession().getUser());
    }
}

	  out.write("\n</div>\n</body>\n</html>\n");

	} catch( Throwable t ) { 
	    if( !(t instanceof SkipPageException )){ 
		out = _jspx_out;
		if( out != null && out.getBufferSize() != 0 )
		    out.clearBuffer();
		// Non-skip failures are passed to the page context after any buffered output is cleared.
		if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
	    }
	} finally {
	    // Returns the page context on every exit once the factory was obtained.
	    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
	}
    }

}
