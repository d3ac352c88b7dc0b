/*
 * Lists the database connections held from the default database, after the session login bean
 * lookup, logout check and debug-privilege gate. A request carrying markClosed first marks every
 * cached and in-use connection dirty. The page then prints the current lock count and one table
 * row per in-use connection with its owner, time used in milliseconds and last SQL. The lock count
 * and the list come from separate calls, so there can be fewer rows than the count says.
 * Throwables other than SkipPageException clear the buffer and go to the page context, and the
 * context is released in finally.
 */
package org.apache.jsp.mxdebug;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.DatabaseManager;
import com.hp.mx.database.DatabaseManagerInfo;
import com.hp.mx.database.MapleConnection;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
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

public final class connectionDebug_jsp extends HttpJspBase
    implements JspSourceDependent {

  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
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

      out.write("\n\n\n\n");


	MxLoginBean loginBean = null;

	// Locking the session makes lookup and creation of the login bean one step, so parallel
	// requests in a session end up sharing one bean.
	synchronized(session) {
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean",PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean,PageContext.SESSION_SCOPE);
		}
	}

      out.write('\n');
      out.write('\n');

 MxBean.jspInit(request, response); if(loginBean.checkLogoutConditionForWebPage(pageContext)) return;

if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.DEBUG_PRIVILEGE)) { 

      out.write("\n        ");
 // No page output follows the forward because of the return that comes next.
 _jspx_page_context.forward(MxOptions.getNotPrivUrl()); 

 return; } 

      out.write("\n\n<HTML>\n<HEAD>\n\n<LINK REL=STYLESHEET TYPE=\"text/css\" HREF=\"../StyleSheets/XeBaseStyles.css\">\n    <script language=\"JavaScript\" src=\"../javascript/XeGlobalFunctions.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/XeHelp.js\"></script>\n    <script language=\"JavaScript\" src=\"../javascript/layout.js\"></script>\n</HEAD>\n<BODY>\n\n<b>DB Connections</b><br>\n<p>This page shows all database connections actively in use by HP Systems Insight Manager. Refresh this page to determine if a request is continuously held off.\n</p>\n");

// One manager-info object serves both the marking and the listing below.
DatabaseManagerInfo mainDbinfo = DatabaseManager.getDefaultDatabase().getDbManagerInfo();
Enumeration e;
// Only presence is tested, so any value, even an empty one, marks connections; the page's own link
// sends markClosed=yes.
if(request.getParameter("markClosed")!= null) {
	// mark every cached and in-use connection as dirty
	Iterator iter = mainDbinfo.getTheConnectionCache().iterator();
	while (iter.hasNext()) {
		MapleConnection mc = (MapleConnection) iter.next();
		mc.setConnectionDirty();
	}
	// The enumeration variable e is reused here and reassigned below, so the listing always starts
	// from its own enumeration.
	e = mainDbinfo.getConnectionsInUse().elements();
	while (e.hasMoreElements()) {
		MapleConnection mc = (MapleConnection) e.nextElement();
		mc.setConnectionDirty();
	}
}
// The in-use list is taken after marking, so the rows show the connections still held at this
// moment.
e = mainDbinfo.getConnectionsInUse().elements();
// The count comes from the database counter rather than the list size; for example, 5 current
// locks can show 4 rows if one connection is released between the two calls.
int curConCount = mainDbinfo.getDbCounter().getCurrentLocks();
out.println("Connections in use: "+curConCount+" NOTE: list may be less, due to timing. Click  <A HREF=\"connectionDebug.jsp?markClosed=yes\" >here</a> to mark all to be closed<br>");
out.println("<table border=\"1\"><tr><td>Connection Owner</td><td>Time (ms)</td><td>Sql</td></tr>\n");
while (e.hasMoreElements()) {
	MapleConnection mc = (MapleConnection) e.nextElement();
	out.println("<tr><td>" + mc.getOwnerInfo()+"</td><td>"+mc.getConnUsedTimeInMs()+"</td><td>"+mc.getLastSql()+"</td></tr>\n");
}
out.println("</table>");

      out.write("\n</BODY>\n</HTML>\n");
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
