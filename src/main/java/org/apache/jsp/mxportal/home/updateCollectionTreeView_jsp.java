/*
 * Answers a periodic refresh of a collection tree held in the session. It first makes sure the
 * session holds a login bean and a collection tree instance manager, stops early if the login bean
 * reports a logout condition, and then finds the tree instance named by the timeStamp request
 * parameter. The tree model writes its update output straight into the page body, followed by
 * scripts that call back into the parent frame. The page ends by scheduling parent.updateTreeView
 * again, so the parent keeps polling this page for as long as it stays loaded.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.portal.tree.MxCollectionTreeInstance;
import com.hp.mx.portal.tree.MxCollectionTreeInstanceManager;
import com.hp.mx.portal.tree.MxCollectionTreeModel;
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

public final class updateCollectionTreeView_jsp extends HttpJspBase
    implements JspSourceDependent {


	private static Vector _jspx_dependants;
	/**
	 * Nothing in this class assigns _jspx_dependants, so this returns null here.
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
			// The arguments ask for a session, an 8192-character buffer and auto-flush, so the
			// catch below can only clear output that has not yet been flushed.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			out.write("\n\n\n\n\n");
			MxLoginBean loginBean = null;
			// The lookup and store run under the session lock, so two concurrent requests in one
			// session cannot each create and store their own login bean.
			synchronized( session ) {
				loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
				if (loginBean == null){
					loginBean = new MxLoginBean();
					_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
			MxCollectionTreeInstanceManager collectionTreeInstanceManager = null;
			// The manager lives in session scope and is shared by every refresh request of the
			// session, so the same get-or-create lock applies here.
			synchronized( session ) {
				collectionTreeInstanceManager = (MxCollectionTreeInstanceManager)_jspx_page_context.getAttribute("collectionTreeInstanceManager", PageContext.SESSION_SCOPE);
				if (collectionTreeInstanceManager == null){
					collectionTreeInstanceManager = new MxCollectionTreeInstanceManager();
					_jspx_page_context.setAttribute("collectionTreeInstanceManager", collectionTreeInstanceManager, PageContext.SESSION_SCOPE);
				}
			}
			out.write('\n');
			out.write('\n');

    // Returning here skips all page markup, but the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage (pageContext))
	{
                return;
	}
  
	MxBean.jspInit(request, response);
	
	// Get the parameter containing the time stamp
	String timeStamp = request.getParameter("timeStamp");
		
	// A missing timeStamp parameter passes null. If that yields no instance, the null dereference
	// on the next line goes to the outer catch and handlePageException, not to the update error
	// branch, and the refresh is never rescheduled.
	MxCollectionTreeInstance collectionTreeInstance = collectionTreeInstanceManager.getTreeInstance(timeStamp);
	MxCollectionTreeModel collectionTreeData = collectionTreeInstance.getTreeDataModel();
	collectionTreeInstance.getTreeController();
	

			out.write("\n\n<html>\n\n<head>\n\n<title></title>\n<script src=\"");
			out.print("/mxportal");
			out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n</head>\n\n<body>\n\n");
	try 
	{
		
		// The model writes into the same writer, so its markup appears inside the body ahead of
		// the script blocks below.
		collectionTreeData.updateTreeView(out); // create tree on the page
		
		
		// This guy is used to figure out if we should show or hide the
		// empty table graphic.
		out.println("<script language=\"JAVASCRIPT\">");
		// Prints true only when the model has at least one child; with 0 children the parent
		// receives setEmptyString(false).
		out.println("    parent.setEmptyString(" + (collectionTreeData.getNumChildren() > 0) + ");");
		out.println("</script>");

		//update list of nodes whose status recently changed
		collectionTreeData.getStatusUpdateList (out);	
		
		
		// Get a list of deleted nodes
		collectionTreeData.getDeletedNodes(out);
		
		// Get a list of new nodes
		collectionTreeData.getNewNodes(out);
		
	} catch (Throwable e)
	{
		// Any failure in the block above is swallowed here, and whatever the model already wrote
		// stays in the page. Execution then falls through, so the reschedule script is still
		// emitted.
		out.println("    // update error");
	}
	
	

			// 33000 ms means the parent asks for the next update 33 seconds after this page is
			// processed.
			out.write("\n\n<script language=\"JAVASCRIPT\">\n    // Restart the clock and call the update function again\n    setTimeout(\"parent.updateTreeView()\", 33000);\n</script>\n</body>\n\n</html>\n");
		} catch (Throwable t) {
			// A SkipPageException ends the page on purpose. Any other throwable discards unflushed
			// output and is handed to the page context's error handling.
			if (!(t instanceof SkipPageException)){
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
			}
		} finally {
			// Runs on every path, including the early return after the logout check.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
		}
	}
}
