/*
 * Renders a debug page that lists live user sessions in two HTML tables, and only for a logged-in
 * user who holds the debug privilege. The login bean is fetched from session scope, or created
 * there, before `MxBean.jspInit` runs and the logout and privilege checks can end the request
 * early. The first table walks the `SessionList` enumeration and shows one row per `UserSession`.
 * The second lists the server sessions that `MxSessionManager` reports. Failures outside the inner
 * try block fall to the outer catch, which hands them to the page context; the finally block
 * releases that context on every path.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.daemon.MxServerSession;
import com.hp.mx.core.daemon.MxSessionManager;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.session.SessionList;
import com.hp.mx.portal.session.UserSession;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.util.Iterator;
import java.util.List;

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

public final class sessionList_jsp extends HttpJspBase implements JspSourceDependent {

    private static java.util.Vector dependants;

    public java.util.List getDependants() {
        return dependants;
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
            // The arguments select no error page, a page that takes part in the session, an
            // 8192-byte output buffer and auto-flush when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");

MxLoginBean loginBean = null;
// Locking the session means two concurrent requests from the same browser can't both see no bean
// and each store a different `MxLoginBean`.
synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean",PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    out.write('\n');

		MxBean.jspInit(request, response);

	// When this check reports true the page stops before any HTML is written; the finally block
	// still releases the page context.
	if (loginBean.checkLogoutConditionForWebPage(pageContext))
		return;

	/*
	 * Verify that user has the debug authorization to view this page if not,
	 * reroute the user and end this procedure
	 */
	if ( !loginBean.getMxUser().hasPrivilege(
			MxSubjectPrivilege.DEBUG_PRIVILEGE) ) {
		
      out.write("\n        ");
 
		// The forward hands the response to the not-privileged page, and the `return` that follows
		// keeps the session tables from being written after it.
		_jspx_page_context.forward( MxOptions.getNotPrivUrl());
		
 return; 
}
      out.write("\n\n<HTML>\n<HEAD>\n\n\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n\n</head>\n<BODY>\n<table border=\"1\" width=\"100%\">\n  <tr>\n    <th bgcolor=\"white\">session ID</th>\n    <th bgcolor=\"white\">user</th>\n    <th bgcolor=\"white\">idle time sec</th>\n    <th bgcolor=\"white\">logged Out?</th>\n    <th bgcolor=\"white\">anonymous</th>\n    <th bgcolor=\"white\">address</th>\n    <th bgcolor=\"white\">login time</th>\n\n  </tr>\n");

  java.util.Enumeration e = SessionList.enumSessionList();
  // The initial value is overwritten for each row below, so it only matters as a declaration
  // outside the loop.
  String userName  = "Anonymous";

  while (e.hasMoreElements()) {
    UserSession usession = (UserSession) e.nextElement();

    // Resetting the name for every row stops a session with no user from showing the previous
    // row's user name.
    userName = "Anonymous";
    if (usession.getUser() != null) userName = usession.getUser().getNameString();

    
      out.write("\n  <tr>\n    <td>&nbsp;");
      out.println(""+usession.getId());
      out.write("</td>\n    <td>&nbsp;");
      out.println(""+userName);
      out.write("</td>\n    <td>&nbsp;");
      // Idle time is the gap in milliseconds since the session was last touched, using integer
      // division: 95,500 ms idle shows as 95.
      out.println(""+(System.currentTimeMillis()-usession.getLastTouched())/1000);
      out.write("</td>\n    <td>&nbsp;");
      out.println(""+(usession.getLogOutState()?"<font color=\"red\"><b>Yes</b>":"no"));
      out.write("</td>\n    <td>&nbsp;");
      out.println(""+(usession.isAnonymousSession()?"<font color=\"blue\"><b>Yes</b>":"no"));
      out.write("</td>\n    <td>&nbsp;");
      out.println(""+usession.getLocation());
      out.write("</td>\n    <td>&nbsp;");

      // Sessions with no recorded login date show "na" rather than calling `toLocaleString` on
      // null.
      if (usession.getLoggedInAtDate() == null) {
            out.println("na ");
      } 
      else {
          out.println(usession.getLoggedInAtDate().toLocaleString());
      }
    
      out.write("</td>\n\n  </tr>\n");
 } 
      out.write("\n</table>\n<br>\n    The MxSessions from the MxSessionManager\n    <br>\n<table  border=\"1\" width=\"100%\"><tr><td>Session ID</td><td>User</td><td>Idle > 20 minutes</td></tr>\n    ");

    // Any exception from the manager lookup or the iteration is printed in place of the remaining
    // rows, so the first table still reaches the browser and the closing tags are still written.
    try {
        List hpSimSession = MxSessionManager.getDefaultManager().getServerSessionListForDebug();
        Iterator iter = hpSimSession.iterator();
        while(iter.hasNext()) {
            MxServerSession sess = (MxServerSession)iter.next();
            out.print("<tr><td>");
                out.print(sess.getSessionID());
            out.print("</td><td>");
                out.print(sess.getUserID().logString());
            out.print("</td><td>");
                // The idle limit is 1000 * 60 * 20 = 1,200,000 ms, that is 20 minutes, which
                // matches the column heading.
                out.print(sess.isExpired(1000*60*20));
            out.print("</td><td>");
            out.print("</td></tr>");
        }

    }
    catch (Exception ex) {
     out.print(ex);
    }
    
      out.write("\n\n    </table>\n\n</body>\n");
    } catch (Throwable t) {
      // `SkipPageException` ends the page quietly; for any other throwable, buffered output is
      // discarded before the page context handles the error.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This also runs after the early returns for logout and missing privilege, so the page
      // context is released on every path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
