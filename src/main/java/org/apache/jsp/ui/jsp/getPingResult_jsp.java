/*
 * Builds the frameset page that pings the target nodes of a portal job one at a time. It reads the
 * "job" request parameter, looks up that job's comma-separated target list, and writes the
 * non-empty names into a JavaScript array named nodeNames; with no usable job it writes an error
 * cell instead. The emitted script drives a chain: pingInit calls pingNextDevice, which loads
 * pingResultLoader.jsp for the next name into the hidden "loader" frame. That page calls back into
 * pingNextDevice, and an empty name ends the run. The login and ping-resource beans live in the
 * session under fixed attribute names shared with other pages.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portaljob.MxPortalJobData;
import com.hp.mx.portaljob.MxPortalJobManager;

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

public final class getPingResult_jsp
    extends HttpJspBase
        implements org.apache.jasper.runtime.JspSourceDependent
{

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
	return _jspx_dependants;
    }

    // Escapes text for output inside a double-quoted JavaScript string.
    private static String escapeJs(String s) {
	StringBuilder sb = new StringBuilder(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
		case '\\': sb.append("\\\\"); break;
		case '"': sb.append("\\\""); break;
		case '\'': sb.append("\\'"); break;
		case '<': sb.append("\\u003c"); break;
		case '>': sb.append("\\u003e"); break;
		case '\n': sb.append("\\n"); break;
		case '\r': sb.append("\\r"); break;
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
            // Arguments: no error page URL, the page takes part in the session, and output goes
            // through an 8192-character buffer with autoflush.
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

		MxLoginBean loginBean = null;
		// Locking the session makes get-or-create atomic, so two concurrent requests in one
		// session end up sharing a single login bean.
		synchronized (session) {
			loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
			if (loginBean == null){
				loginBean = new MxLoginBean();
				_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
			}
		}
	
	  out.write('\n');

	MxResourceBean rbPing = null;
	synchronized(session) 
	{
		 rbPing = (MxResourceBean)_jspx_page_context.getAttribute( "rbPing" , PageContext.SESSION_SCOPE );
		if ( rbPing == null )
		{
			rbPing = new MxResourceBean();
			_jspx_page_context.setAttribute( "rbPing" , rbPing , PageContext.SESSION_SCOPE );
		}
	}

	  out.write("\n\n\n\n<html>\n\n\n");

	MxBean.jspInit(request, response);
	Vector nodeNames = new Vector();
	String errText = null;

	// The resource bean is bound to the login bean here, before getString is used for the error
	// text below.
	rbPing.init(loginBean, "PingResult");

	String jobid = request.getParameter("job");
	MxPortalJobData data = null;
	String szNodes="";

	if (null != jobid)
	{
		jobid = jobid.trim();
	}
	// Stays true unless a non-blank job id maps to job data whose target list is not blank.
	boolean oops = (true);
	if (null != jobid && !jobid.equals(""))
	{
		MxPortalJobManager.getInstance();
		if ((data = MxPortalJobManager.getJobData(jobid)) != null)
		{
			if (!(szNodes = data.getTargetList()).trim().equals(""))
			{
				oops = false;
	  out.write("\n<script language='javascript' type='text/javascript'>\n        var nodeNames = new Array(");
	{java.lang.String __v_tmp;
// The array length is the raw split count, including empty entries; Java's split drops trailing
// empty strings, so "a,b," gives 2 while "a,,b" gives 3.
if ((__v_tmp  = String.valueOf(szNodes.split(",").length)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write(");\n</script>\n");
 
				String[] names = szNodes.split(",");
				int i = 0;
				for(i = 0; i < names.length; i++)
				{
					String nodeName = names[i];
					// Empty names are skipped but keep their split index, so for "a,,b" slots 0
					// and 2 are set and slot 1 is left unset.
					if (nodeName != null && !nodeName.equalsIgnoreCase(""))
					{
						nodeNames.addElement(nodeName);
	  out.write("\n<script language='javascript' type='text/javascript'>\n               nodeNames[");
	{java.lang.String __v_tmp;
if ((__v_tmp  = String.valueOf(i)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("] = \"");
	{java.lang.String __v_tmp;
if ((__v_tmp  = escapeJs(String.valueOf(nodeName))) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("\";\n</script>\n");
}
				}
			}
		}
	}
	if (oops)
	{
		errText = rbPing.getString("PingResult.NoSelection");
	  out.write("\n\n        <table width=\"100%\">\n            <tr width=\"100%\">\n                <td id=pingStatus width=\"100%\" align=\"LEFT\" style=\"font-family:arial; font-size:10pt; color:'RED'\">");
	{java.lang.String __v_tmp;
if ((__v_tmp  = String.valueOf(errText)) == null) __v_tmp =""; out.write(__v_tmp);}	  out.write("</td>\n            </tr>\n        </table>\n\n");

	}
	

	  out.write("\n\n<script src=\"");
	{java.lang.String __v_tmp;
// The frameset is written whether or not a job was found. An index past the end sends an empty
// nodeName, which the loader page answers with a status update instead of a ping.
if ((__v_tmp  = String.valueOf("/mxportal" )) == null) __v_tmp ="";  out.write(__v_tmp);}	  out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language='javascript' type='text/javascript'>\n    var index = 0;\n\n    function pingNextDevice()\n    {\n        if ( index >= nodeNames.length )\n        {\n            theName = \"\";\n        }\n        else\n        {\n            theName = nodeNames[index++];\n        }\n        loader.location.replace(\"/ui/jsp/pingResultLoader.jsp?PageName=pingResultLoader&nodeName=\"+theName);\n    }\n\n    function pingInit()\n    {\n        MxPortalWorkspaceSetHelpTopic(\"useTools_devicePing\");\n           pingNextDevice();\n    }\n\n</script>\n\n        <FRAMESET ROWS='100%,0%' onLoad='javascript:pingInit()'>\n            <frame NAME=\"resultTable\" id=\"resultTable\" SCROLLING=\"yes\" FRAMEBORDER=\"0\" SRC=\"/ui/jsp/pingResult.jsp?PageName=pingResult\">\n            <frame NAME=\"loader\" id=\"loader\" SCROLLING=\"no\" FRAMEBORDER=\"0\" SRC=\"" + com.hp.mx.portal.ui.MxOptions.URL_BASE + "/monitor/blank.html\" >\n        </FRAMESET>\n\n</html>\n");

	} catch( Throwable t ) { 
	    // SkipPageException ends the page quietly. For any other failure, buffered output is
	    // discarded first (when a buffer exists), so a half-written page is not sent ahead of the
	    // error handling.
	    if( !(t instanceof SkipPageException )){ 
		out = _jspx_out;
		if( out != null && out.getBufferSize() != 0 )
		    out.clearBuffer();
		if( _jspx_page_context != null ) _jspx_page_context.handlePageException(t);
	    }
	} finally {
	    // Runs on every exit once the factory was obtained, returning the page context even after
	    // an exception.
	    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
	}
    }

}
