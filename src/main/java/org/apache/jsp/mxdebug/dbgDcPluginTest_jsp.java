/*
 * Serves a form that takes a definition file name and an add or remove choice. The login and
 * debug-privilege checks run first and end the request early when they fail. On a POST the page
 * validates both parameters, then runs DcPluginSupport's add or remove followed by commit. It
 * builds a one-line result message either way. Other methods simply show the empty form. The
 * message is HTML-escaped and printed below the form.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.datacollection.plugin.DcPluginSupport;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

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

/*
Debug page for adding or removing data collection plug-in definition files.
*/

public final class dbgDcPluginTest_jsp extends HttpJspBase
    implements JspSourceDependent {



  static private Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  // Escapes text for output inside HTML
  private static String escapeHtml(String text) {
    // Each of the five markup characters is replaced by its entity, and every other character is
    // copied unchanged. For example, "a<b&c" becomes "a&lt;b&amp;c". The text must not be null.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      switch (ch) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    MxLoginBean loginBean = null;
    // Locking on the session keeps two concurrent requests from creating separate login beans.
    synchronized(session) {
	    loginBean =
		    (MxLoginBean)_jspx_page_context.getAttribute(
				    "loginBean", PageContext.SESSION_SCOPE);
	    if (loginBean == null) {
		    loginBean = new MxLoginBean();
		    _jspx_page_context.setAttribute("loginBean",
				    loginBean, PageContext.SESSION_SCOPE);
	    }
    }
      out.write("\n\n\n\n\n");
      out.write('\n');
      out.write('\n');
      MxBean.jspInit(request, response);
      if (loginBean.checkLogoutConditionForWebPage(_jspx_page_context)) {

return;

}
      // Users without the debug privilege are forwarded away, and the return stops any file
      // processing.
      if( ! loginBean.getMxUser().hasPrivilege( MxSubjectPrivilege.DEBUG_PRIVILEGE ) ) {
      out.write("\n        ");
 
                _jspx_page_context.forward(MxOptions.getNotPrivUrl());

      return;
      }

      
// The result stays empty unless a POST is processed, so a GET prints nothing below the form.
String testResult = "";

	if( request.getMethod().equalsIgnoreCase( "POST" ) ) {

		// Process request
		String fileName = request.getParameter( "pluginFile" );
		String op = request.getParameter( "operation" );

		// Both parameters are required, and the operation must be exactly "add" or "remove",
		// case-sensitive. "Add" is therefore rejected with the same message as a missing value.
		if( ( fileName == null ) || fileName.equals( "" ) || ( op == null ) || ! ( op.equals( "add" ) || op.equals( "remove" ) ) ) {
			testResult = "Must supply a filename and select an operation!";
		}
		else {
			testResult = "Results for " + fileName + ", ";
			testResult += "operation " + op + ", ";
			DcPluginSupport dcpi = new DcPluginSupport();
			String problemText = null;
			// Commit runs only after the add or remove returns normally. If either throws, commit
			// is skipped and the exception message becomes the problem text.
			try {
				if( op.equals( "add" ) ) {
					dcpi.addDcDefinitions( fileName );
				}
				else if( op.equals( "remove" ) ) {
					dcpi.removeDcDefinitions( fileName );
				}
				dcpi.commit();
			}
			catch( Exception e ) {
				problemText = e.getMessage();
			}
			if( problemText == null ) {
				testResult += "No problems reported.";
			}
			else {
				testResult += "Problem: " + problemText;
			}
		}

	}

      out.write("\n\n<HTML>\n<HEAD>\n\n<BR><BR>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n</HEAD>\n<BODY>\n\n<FORM name=\"piTest\" action=\"dbgDcPluginTest.jsp\" method=\"post\">\n\n<table width=100% border=1 cellspacing=0 cellpadding=1 align=CENTER bgcolor=#CCCCCC bordercolor=#000000>\n<tr bgcolor=#006699>\n    <th colspan=11 style='font-family:verdana; font-size:12pt; color:white'>\n        Data Collection Plug-In Definitions Test\n    </th>\n</tr>\n<tr>\n    <td width='25%'>Definition XML filename:</td>\n    <td><input size='80' type=\"text\" value=\"\" name=\"pluginFile\"></td>\n</tr>\n</table>\n<br>\n<center>\nOperation:\n    <input type='radio' name='operation' id='add' value='add'> Add file\n    <input type='radio' name='operation' id='remove' value='remove'> Remove file\n</center>\n<br>\n<center>\n");
      out.write("    <input type=\"submit\"  value=\"Process File\">\n</center>\n</FORM>\n<br>\n<br>\n");
      // Escaping is needed because the message contains the submitted file name and possibly an
      // exception message.
      out.print( escapeHtml( testResult ) );
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // Throwables other than SkipPageException discard the buffered output and go to the page
      // context's error handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releasing the page context here covers normal completion, the early returns and thrown
      // errors alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
