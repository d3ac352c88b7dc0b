/*
 * Renders the parameter tree for the replicate-agent-settings wizard step, as a page fragment
 * included by replicateAgentCfgParams.jsp. It fetches or creates the session beans, wires the tree
 * controller once per session, and then builds a tree model from the group-configuration bean's
 * root node. It restores the selections the bean has stored and writes the tree, a wake-on-LAN
 * form and a numSelected script variable. The tree view, controller, selection model and expansion
 * model are kept in the session under the same names the including page uses, so both pages work
 * on the same instances. When the bean gives no root, the page writes the bean's error messages
 * and scripts that disable the schedule and run-now buttons.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxTreeUtil;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.portal.taskandjob.GroupCfgBean;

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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

// JSP page implementation
/**
 ***************************************************************************
 * PAGE:		replicateAgentCfgParamTree.jsp
 *
 * TITLE:       Replicate Agent Settings - Parameter Tree JSP
 ***************************************************************************
 */
public final class replicateAgentCfgParamTree_jsp extends HttpJspBase implements JspSourceDependent {

	public String getServletInfo() {
		return "Replicate Agent Settings - Parameter Tree";
	}

	// Public Members---------------------------------------------------------

	public String paramTreeDomId = "HMMO_TREE";


	/**
	 * Nothing in this class assigns a value, so getDependants returns null.
	 */
	private static Vector dependantFiles;

	public List getDependants()
	{
		return dependantFiles;
	}

	// Escapes text for use inside an HTML attribute value
	private static String escapeHtml(String value)
	{
		// A missing request parameter arrives here as null and is passed back unchanged, so
		// out.print writes the text "null" for it.
		if (value == null) return null;
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again: a<b becomes a&lt;b, not a&amp;lt;b. Both quote kinds are escaped because
		// callers may use either around the attribute.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;").replace("'", "&#39;");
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
			// The arguments ask for no error page, a session, an 8192-character buffer and
			// auto-flush. The catch block depends on this buffer when it discards partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;


      out.write("\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session stops two concurrent requests in one session from each creating a
      // bean and overwriting the other's. The same pattern repeats for each bean below.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.taskandjob.GroupCfgBean gcBean = null;
      synchronized (session) {
        gcBean = (com.hp.mx.portal.taskandjob.GroupCfgBean) _jspx_page_context.getAttribute("gcBean", PageContext.SESSION_SCOPE);
        if (gcBean == null){
          gcBean = new com.hp.mx.portal.taskandjob.GroupCfgBean();
          _jspx_page_context.setAttribute("gcBean", gcBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean gcBundle = null;
      synchronized (session) {
        gcBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("gcBundle", PageContext.SESSION_SCOPE);
        if (gcBundle == null){
          gcBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("gcBundle", gcBundle, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxTreeView gcTreeView = null;
      synchronized (session) {
        gcTreeView = (com.hp.mx.html.tree.MxTreeView) _jspx_page_context.getAttribute("gcTreeView", PageContext.SESSION_SCOPE);
        if (gcTreeView == null){
          gcTreeView = new com.hp.mx.html.tree.MxTreeView();
          _jspx_page_context.setAttribute("gcTreeView", gcTreeView, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxDefaultTreeExpansionModel gcTreeExpansionModel = null;
      synchronized (session) {
        gcTreeExpansionModel = (com.hp.mx.html.tree.MxDefaultTreeExpansionModel) _jspx_page_context.getAttribute("gcTreeExpansionModel", PageContext.SESSION_SCOPE);
        if (gcTreeExpansionModel == null){
          gcTreeExpansionModel = new com.hp.mx.html.tree.MxDefaultTreeExpansionModel();
          _jspx_page_context.setAttribute("gcTreeExpansionModel", gcTreeExpansionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxTreeController gcTreeComponent = null;
      synchronized (session) {
        gcTreeComponent = (com.hp.mx.html.tree.MxTreeController) _jspx_page_context.getAttribute("gcTreeComponent", PageContext.SESSION_SCOPE);
        if (gcTreeComponent == null){
          gcTreeComponent = new com.hp.mx.html.tree.MxTreeController();
          _jspx_page_context.setAttribute("gcTreeComponent", gcTreeComponent, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.tree.MxTreeSelectionModel gcTreeSelectionModel = null;
      synchronized (session) {
        gcTreeSelectionModel = (com.hp.mx.html.tree.MxTreeSelectionModel) _jspx_page_context.getAttribute("gcTreeSelectionModel", PageContext.SESSION_SCOPE);
        if (gcTreeSelectionModel == null){
          gcTreeSelectionModel = new com.hp.mx.html.tree.MxTreeSelectionModel();
          _jspx_page_context.setAttribute("gcTreeSelectionModel", gcTreeSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
      
    // If the logout check is true, the method returns before writing anything more; the finally
    // block still releases the page context.
    com.hp.mx.portal.ui.MxBean.jspInit(request, response);
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;
	gcBundle.init(loginBean, "ReplicateAgentSettings");

	// Set the base URL which this component will reference and
	// see if this is the first time through.
	//
	if (gcTreeComponent.isFirstTime())
	{
		gcTreeView.setId(paramTreeDomId);
		gcTreeView.setUrlHandler(request.getRequestURI());

		// Set the JavaScript function which the DOM tree will call
		// upon a change event (selection status changing)
		// The function signature is "function treeNodeSelected(treeID, elementID, isSelected)"
		//
		gcTreeView.setOnChange("treeNodeSelected");

		// Other controller setup
		gcTreeComponent.setLocale(loginBean.getLocale());
		gcTreeComponent.setSelectionModel(gcTreeSelectionModel);
		gcTreeComponent.setTreeView(gcTreeView);

		// Marks the node id "ID_PREOPEN" as expanded in the shared expansion model.
		gcTreeExpansionModel.setExpanded( "ID_PREOPEN", true );

		MxTreeSelectionModel model = gcTreeSelectionModel;
		// The mode string is handed as it stands to the selection model.
		gcTreeSelectionModel.setExtendedSelectionMode( "multi_container_selection" );
	} // (end) first time processing

    out.write('\n');

    // The flag is reset to false before it is checked, because the bean lives in the session.
    // Without the reset, refresh=1 from an earlier request would stick; now only the exact value
    // "1" turns it on.
    String refreshMode = request.getParameter("refresh");
    gcBean.setRefreshMode(false);
    if( refreshMode != null )
        gcBean.setRefreshMode( refreshMode.equals("1") );

    String editMode = request.getParameter("edit");
    gcBean.setEditMode(false);
    if( editMode != null )
        gcBean.setEditMode( editMode.equals("1") );

    // Both mode flags are set before this call, so anything the call reads from them reflects this
    // request.
    DefaultMutableTreeNode theRoot = gcBean.getXmlTreeForNode();
    // Printed into the page as the JavaScript variable numSelected. The including page reads that
    // variable to set the initial state of its buttons.
    int numSelections = 0;

    if (theRoot != null)
    {
      // output the expansion buttons and the last refresh
      out.write("\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr>\n            <td align=\"left\">");
gcTreeView.dumpExpansionButtons(out);
      out.write("</td>\n            <td align=\"right\">\n                <a href=\"javascript:refreshTree()\">");
      out.print(gcBundle.getString("tree.label.lastRefresh"));
      out.write("</a>:\n                ");
      // findAttribute searches the page, request, session and application scopes in turn, so it
      // reaches the session gcBean unless a nearer scope holds an attribute with that name.
      out.write(JspRuntimeLibrary.toString(((GroupCfgBean) _jspx_page_context.findAttribute("gcBean")).getRefreshDate()));
      out.write("\n            </td>\n        </tr>\n        </table>\n        <div id=\"srcParamTree\" style=\"width:99%; overflow:auto;height:175; border-width:1px; border-style:solid; border-color:#000000;\">\n        ");

            // A fresh DefaultTreeModel wraps the bean's root on each render, and the controller is
            // switched to it.
            TreeModel myGcTreeModel = new DefaultTreeModel(theRoot);
            gcTreeComponent.setTreeModel(myGcTreeModel);

            // Clear the selection and expansion models
            gcTreeSelectionModel.clearSelection();
            gcTreeExpansionModel.clearExpansion();

            gcTreeComponent.setExpansionModel(gcTreeExpansionModel);

            // copy over previous selections
            //
            Vector selectedTreeNodes = gcBean.getTreeSelectionData();

            // Counts the stored ids, not the paths they resolve to. Three stored ids give
            // numSelected = 3.
            numSelections = (selectedTreeNodes == null ? 0 : selectedTreeNodes.size());
            if (selectedTreeNodes != null)
            {
              for (int i = 0; i < selectedTreeNodes.size(); i++)
              {
                // Each entry is cast to String. Any other type throws ClassCastException, which
                // reaches the catch block below.
                String treeId = (String) selectedTreeNodes.get(i);
                TreePath path = MxTreeUtil.getPathFromId(myGcTreeModel, treeId);
                gcTreeSelectionModel.addSelectionPath(path);
                // Expanding up to each selected id makes the restored selection visible in the
                // rendered tree.
                gcTreeComponent.expandPathUpToId(treeId);
              }
            } // (end if) selectedTreeNodes != NULL
 // Head content for the tree is written just before the tree itself, inside the scrolling div.
 gcTreeView.dumpHeadContent(out);
gcTreeView.dumpTree(out);
      // Calls ourButtonManager, a script object that this page does not define; the page relies on
      // the including page to provide it.
      out.println("<script>ourButtonManager.enableButtonById('runNowBtn')</script>");
      // The form posts back to the parameter page. The checkbox value is empty, so only whether it
      // is present on submit matters.
      out.write("\n        </div>\n        <form action=\"replicateAgentCfgParams.jsp\" method=\"post\" name=\"gcTreeForm\" id=\"gcTreeForm\">\n              <input type=\"checkbox\" value=\"\" id=\"wakeOnLan\" name=\"wakeOnLan\" ");
      out.print((gcBean.getWakeSystem() == true ? "checked" : ""));
      out.write("><label for=\"wakeOnLan\">");
      out.print(gcBundle.getString("page.paramPick.cb.wol"));
      out.write("</label>\n              <input type='hidden' id='timeStamp' name='timeStamp' value='");
      // The wizard time stamp is echoed into a hidden field, escaped, so that the POST can find
      // the same wizard instance.
      out.print(escapeHtml(request.getParameter("timeStamp")));
      out.write("'>\n        </form>\n        ");

    }
    else
    {
      // This is the error path: there is no tree, and the scripts set treeError and disable both
      // action buttons. numSelections stays 0.
      gcBean.displayErrorMessagesInHtml(out);
      out.println("<script>treeError = true;</script>");
      out.println("<script>ourButtonManager.disableButtonById('scheduleBtn')</script>");
      out.println("<script>ourButtonManager.disableButtonById('runNowBtn')</script>");
    }

      // Written in both branches. The including page copies it into its own selection counter.
      out.write("\n\n<script language=\"javascript\" type=\"text/javascript\">\n    var numSelected = ");
      out.print(numSelections);
      out.write(";\n</script>\n\n<BR>\n");
    }
    catch (java.lang.Throwable t)
    {
      // SkipPageException ends the page quietly. Any other throwable first discards the buffered
      // output and then goes to handlePageException.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    }
    finally {
      // Runs on every exit, including the early logout return, so the page context is always
      // released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
