/*
 * Streams a debug log file into a pre block for users with the debug privilege, after the same
 * session login, logout and privilege steps as the other debug pages. The optional AlternateDebug
 * parameter names a file under the LOG path with ".dbg" appended. That file is used only if its
 * canonical path lies inside the directory of the default DomainManager.dbg; otherwise the default
 * file is read. Any failure while locating or reading the file prints a fixed message in place of
 * the contents.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.MxPathProperty;

import java.io.File;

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

public final class dbgLogFile_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static  java.util.Vector _jspx_dependants;
  
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Canonical paths resolve "." and ".." segments and symbolic links before the prefix test. The
   * appended separator means a directory "logs" does not match a file in "logs2": "logs2/a.dbg"
   * does not start with "logs/".
   */
  private static boolean isInsideDirectory(File dir, File file) throws java.io.IOException {
    String dirPath = dir.getCanonicalPath();
    if (!dirPath.endsWith(File.separator))
      dirPath = dirPath + File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n");
      out.write("\n\n\n");


MxLoginBean loginBean = null;
synchronized (session) {
	loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
if (loginBean == null){
	loginBean = new MxLoginBean();
	_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
}
}
      out.write("\n\n");

	/*
	* Calls the jspInit method in MxBean with the request and response.
	*/
	MxBean.jspInit(request, response);

	if(loginBean.checkLogoutConditionForWebPage(pageContext))
		return;

	// Forwarding and then returning keeps any of the log from being written for an unprivileged
	// user.
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) {
        out.write("\n        ");
        _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
        return;
    }      out.write("\n\n<html>\n<head>\n<title>Debug log file contents</title>\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n</head>\n<body>\n<pre>\n");

	// read in the log file and display it
	java.io.BufferedReader inreader = null;

	try {

		// optional alternate debug file name from the request
		String altFileName = request.getParameter("AlternateDebug");
		
		File debugLogFile = null;
		
		// if we were passed a non-null non-empty string ... 
		if(altFileName != null && altFileName.length() > 0) {
			debugLogFile = MxPathProperty.getExpandedFilePath ( "LOG", altFileName + ".dbg");
			// The allowed directory is the parent of the default log file's canonical path; if
			// there is no parent, the alternate file is rejected.
			File logDir = MxPathProperty.getExpandedFilePath ( "LOG", "DomainManager.dbg").getCanonicalFile().getParentFile();
			if (logDir == null || !isInsideDirectory(logDir, debugLogFile)) {
				// This exception is caught below and reported with the same message as a missing
				// file.
				throw new java.io.FileNotFoundException(altFileName + ".dbg");
			}
		} else {
			// fall back to the default debug log
			debugLogFile = MxPathProperty.getExpandedFilePath ( "LOG", "DomainManager.dbg");
		}
		// The reader is opened only after the chosen path has passed the directory check.
		inreader = new java.io.BufferedReader( new java.io.FileReader ( debugLogFile ));
		

		// The file is copied in 4096-character chunks, written as-is inside the pre block.
		char[] buf = new char[4096];

		int read;
		// read returns -1 at end of file, so an empty file produces no output and no message.
		while ((read = inreader.read(buf)) != -1) {
			out.write(buf, 0, read);
		}

	} catch ( Exception ex ) {
		// The stack trace goes to standard error; if a read fails partway, the page shows the
		// partial contents followed by the message.
		ex.printStackTrace();
		out.print("Log file empty/not found."); 
		out.print("To enable, go to server side debug settings and enable File debugs " );
	} finally {
		// The reader is closed on every path, and an exception from close reaches the outer
		// handler.
		if ( inreader != null )
			inreader.close();
	}



      out.write("\n</pre>\n</body>\n</html>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
