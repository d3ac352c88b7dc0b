/*
 * Answers a periodic refresh of a tree kept per session. It ensures a session-scoped login bean
 * and tree instance manager exist, returns early on a logout condition, and resolves the tree
 * instance from the timeStamp parameter. It then has the tree data model write its update, its
 * status changes, and its deleted and new nodes into the page. Scripts in the page tell the parent
 * frame whether the tree is empty and call parent.updateTreeView again after a delay, which keeps
 * the polling cycle going.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.portal.tree.MxTreeDataModel;
import com.hp.mx.portal.tree.MxTreeInstance;
import com.hp.mx.portal.tree.MxTreeInstanceManager;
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

public final class updateTreeView_jsp extends HttpJspBase
    implements JspSourceDependent {


	private static Vector _jspx_dependants;
	/**
	 * _jspx_dependants is never assigned in this class, so this returns null.
	 */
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
			// Asks for a session-bound context with an 8192-character buffer and auto-flush.
			// Output flushed before an error cannot be cleared later.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			out.write("\n\n\n\n\n");
			MxLoginBean loginBean = null;
			// Get-or-create runs under the session lock, so concurrent requests of one session
			// share a single login bean.
			synchronized( session ) {
				loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
				if (loginBean == null){
					loginBean = new MxLoginBean();
					_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
			MxTreeInstanceManager treeInstanceManager = null;
			// The tree instance manager is stored under the name treeInstanceManager and is reused
			// by every refresh in the session.
			synchronized( session ) {
				treeInstanceManager = (MxTreeInstanceManager)_jspx_page_context.getAttribute("treeInstanceManager", PageContext.SESSION_SCOPE);
				if (treeInstanceManager == null){
					treeInstanceManager = new MxTreeInstanceManager();
					_jspx_page_context.setAttribute("treeInstanceManager", treeInstanceManager, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
			out.write('\n');

	// On a logout condition nothing but leading blank lines is written; the finally block still
	// releases the page context.
	if (loginBean.checkLogoutConditionForWebPage (pageContext))
	{
                return;
	}

	

	MxBean.jspInit(request, response);
	
	// Get the parameter containing the time stamp
	String timeStamp = request.getParameter("timeStamp");
		
	// The timeStamp parameter selects the tree instance and may be null if absent. A null instance
	// fails on the next line and is handled by the outer catch, so no reschedule script is
	// written.
	MxTreeInstance treeInstance = treeInstanceManager.getTreeInstance(timeStamp);
	MxTreeDataModel treeData = treeInstance.getTreeDataModel();
	treeInstance.getTreeController();
	

			out.write("\n\n<html>\n\n<head>\n\n<title></title>\n<script src=\"");
			out.print("/mxportal");
			out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n</head>\n\n<body>\n\n");
	try 
	{


		
		// The model writes through the page writer, so tree output precedes the scripts that
		// follow.
		treeData.updateTreeView(out); // create tree on the page
		
		
		// This guy is used to figure out if we should show or hide the
		// empty table graphic.
		out.println("<script language=\"JAVASCRIPT\">");
		// Example: with 3 children this prints parent.setEmptyString(true), and with 0 children it
		// prints false.
		out.println("    parent.setEmptyString(" + (treeData.getNumChildren() > 0) + ");");
		out.println("</script>");

		//update list of nodes whose status recently changed
		treeData.getStatusUpdateList (out);	
		
		
		// Get a list of deleted nodes
		treeData.getDeletedNodes(out);
		
		// Get a list of new nodes
		treeData.getNewNodes(out);
		
	} catch (Throwable e)
	{
		// Errors in the model calls become a single comment line. The page still falls through to
		// the reschedule script, so one failed update does not stop polling.
		out.println("    // update error");
	}
	
	

			// The next update is requested after 33000 ms, which is 33 seconds.
			out.write("\n\n<script language=\"JAVASCRIPT\">\n    // Restart the clock and call the update function again\n    setTimeout(\"parent.updateTreeView()\", 33000);\n</script>\n</body>\n\n</html>\n");
		} catch (Throwable t) {
			// Deliberate page skips pass silently. Other throwables clear the unflushed buffer and
			// go to handlePageException.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Releases the page context whether the page ended normally, returned early or threw.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
