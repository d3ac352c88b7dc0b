/*
 * Renders a collapsible tree of event types to exclude from an event search, keeping the tree's
 * selection and expansion state in session beans. On the controller's first use, the controller,
 * view, selection model and expansion model are wired together. The tree root then comes from one
 * of two search beans, chosen by the inframe parameter. On every request the models are handed to
 * the bean chosen the same way and cleared. When edit is present, the same bean's
 * setEventTypeTreeSelections is also called on the tree model before the view writes the HTML.
 * Requests that the controller handles itself end the page before any of this.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
import com.hp.mx.portal.search.MxEventSearchUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class ExcludeETTreeView_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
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

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');

    MxLoginBean loginBean = null;
    // Each find-or-create below runs under the session lock, so concurrent requests of one session
    // share one bean of each kind.
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxEventSearchUI eventSearchUI = null;
    synchronized (session) {
        eventSearchUI = (MxEventSearchUI) _jspx_page_context.getAttribute("eventSearchUI", PageContext.SESSION_SCOPE);
        if (eventSearchUI == null){
            eventSearchUI = new MxEventSearchUI();
            _jspx_page_context.setAttribute("eventSearchUI", eventSearchUI, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxActionOnEventSearchUI aoEventSearchUI = null;
    synchronized (session) {
        aoEventSearchUI = (MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
        if (aoEventSearchUI == null){
            aoEventSearchUI = new MxActionOnEventSearchUI();
            _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');

    MxTreeView excludeETTreeView = null;
    synchronized (session) {
        excludeETTreeView = (MxTreeView) _jspx_page_context.getAttribute("excludeETTreeView", PageContext.SESSION_SCOPE);
        if (excludeETTreeView == null){
            excludeETTreeView = new MxTreeView();
            _jspx_page_context.setAttribute("excludeETTreeView", excludeETTreeView, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxDefaultTreeExpansionModel excludeETExpansionModel = null;
    synchronized (session) {
        excludeETExpansionModel = (MxDefaultTreeExpansionModel) _jspx_page_context.getAttribute("excludeETExpansionModel", PageContext.SESSION_SCOPE);
        if (excludeETExpansionModel == null){
            excludeETExpansionModel = new MxDefaultTreeExpansionModel();
            _jspx_page_context.setAttribute("excludeETExpansionModel", excludeETExpansionModel, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxTreeController excludeETTreeController = null;
    synchronized (session) {
        excludeETTreeController = (MxTreeController) _jspx_page_context.getAttribute("excludeETTreeController", PageContext.SESSION_SCOPE);
        if (excludeETTreeController == null){
            excludeETTreeController = new MxTreeController();
            _jspx_page_context.setAttribute("excludeETTreeController", excludeETTreeController, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxTreeSelectionModel excludeETSelectionModel = null;
    synchronized (session) {
        excludeETSelectionModel = (MxTreeSelectionModel) _jspx_page_context.getAttribute("excludeETSelectionModel", PageContext.SESSION_SCOPE);
        if (excludeETSelectionModel == null){
            excludeETSelectionModel = new MxTreeSelectionModel();
            _jspx_page_context.setAttribute("excludeETSelectionModel", excludeETSelectionModel, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxResourceBean rbsearch = null;
    synchronized (session) {
        rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
            rbsearch = new MxResourceBean();
            _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request, response); 

        // Check if the session is either expired or not logged in
        if (loginBean.checkLogoutConditionForWebPage(pageContext))
            return;
    

    // init the resource bundle and other important things..
    rbsearch.init(loginBean,"MxSearch");

    // Check for messages from the tree controller
    if (excludeETTreeController.checkUrlForControllerMessages(request, out))
    {
        // Return immediately if any messages were handled
        return;
    }

    TreeModel myTreeModel;
    // Read once and tested three times below: events or systems select aoEventSearchUI, while null
    // or any other value selects eventSearchUI.
    String szInframe = request.getParameter("inframe");

    // If we need initialization, initialize the tree, model, and expansion model
    if (excludeETTreeController.isFirstTime())
    {
        // Set the id for the view by which the exclude tree will be referred to
        excludeETTreeView.setId("ID_ET_EXCLUDE_TREE");

        // Gives the view this page's URI as its URL handler; requests for that URI pass through
        // checkUrlForControllerMessages above.
        excludeETTreeView.setUrlHandler(request.getRequestURI());
        // Takes the locale the client asked for in this request; it is set only on first use.
        excludeETTreeController.setLocale(request.getLocale());

        TreeNode etRoot = null;
        // Check for event search 
        if (szInframe != null && (szInframe.equals("events") || szInframe.equals("systems")))
        {
            // The root is chosen only on first use, so a later request with a different inframe
            // keeps the tree built here.
            etRoot = aoEventSearchUI.getEventTypeTree();
        }
        else
        {    
            etRoot = eventSearchUI.getEventTypeTree();
        }    
        // Wraps the chosen root in a Swing DefaultTreeModel, which also accepts a null root.
        myTreeModel = new DefaultTreeModel(etRoot);
        excludeETTreeController.setTreeModel(myTreeModel);
        excludeETTreeController.setExpansionModel(excludeETExpansionModel);
        excludeETTreeController.setSelectionModel(excludeETSelectionModel);

        excludeETSelectionModel.setExtendedSelectionMode("multi_container_selection");

        // Set the treeview in the controller
        excludeETTreeController.setTreeView(excludeETTreeView);
    }
    // store references to the models in the search's UI bean
    if (szInframe != null && (szInframe.equals("events") || szInframe.equals("systems")))
    {
        // As with the root choice above, "events" and "systems" store the models in the
        // action-on-event bean. Any other value stores them in eventSearchUI.
        aoEventSearchUI.setSelectionTreeModel("exclude",excludeETSelectionModel);
        aoEventSearchUI.setExpansionTreeModel("exclude",excludeETExpansionModel);
    }
    else
    {
        eventSearchUI.setSelectionTreeModel("exclude",excludeETSelectionModel);
        eventSearchUI.setExpansionTreeModel("exclude",excludeETExpansionModel);
    }
    // Read back on every request, because myTreeModel is assigned only in the first-time branch.
    myTreeModel = excludeETTreeController.getTreeModel();

    // Make sure to clear the old value
    excludeETSelectionModel.clearSelection();
    // Both models are emptied on every request before the optional edit step, so state from
    // earlier requests does not carry into this render unless that step restores it.
    excludeETExpansionModel.clearExpansion();

    // Push selections out into the UI bean if we're editing
    if (request.getParameter("edit") != null)
    {
        // Reached when edit is present with any value, even empty. The bean is chosen by the same
        // rule as above.
        if (szInframe != null && (szInframe.equals("events") || szInframe.equals("systems")))
        {    
            aoEventSearchUI.setEventTypeTreeSelections(myTreeModel, false);
        }
    
        else
        {    
            eventSearchUI.setEventTypeTreeSelections(myTreeModel, false);
        }    

    }

      out.write("\n\n<HTML>\n<HEAD>\n<TITLE></TITLE>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      // LoadPage sizes the enclosing frame once loaded. resizeSelf sets the parent's
      // ID_EVENT_TYPE_EXCLUDE_FRAME height to the tree div's height plus the offset, so a
      // 180-pixel div with offset 22 gives 202. If the parent defines resizeFrame, it is then
      // called with 30. toggleETTree switches the tree between mxtree-body and mxtree-hide, swaps
      // the border class and expander icon, and resizes again.
      out.write("/search/css/MxSearch.css'>\n\n<script type='text/javascript' language='JavaScript'>\n\nfunction LoadPage()\n{\n    resizeSelf(22);\n}\n\nfunction resizeSelf(offset)\n{\n    var oSelf = parent.document.getElementById(\"ID_EVENT_TYPE_EXCLUDE_FRAME\");\n    var h = document.getElementById(\"ID_TREE_DIV\").offsetHeight;\n    oSelf.style.height = h + offset;\n    if (parent.resizeFrame != null)\n        parent.resizeFrame(30);\n}\n\nfunction toggleETTree()\n{\n    var oTreeBody = document.getElementById(\"ID_ET_EXCLUDE_TREE\");\n    var oToggleImg = document.getElementById(\"ID_TREE_EXPANDER\");\n    var oTreeDiv = document.getElementById(\"ID_TREE_DIV\");\n    if (oTreeBody.className == \"mxtree-body\")\n    {\n        oTreeBody.className = \"mxtree-hide\";\n        oTreeDiv.className = \"tree-border-none\";\n        oToggleImg.src = \"/mxportal/images/win_expand.gif\";\n        oToggleImg.title = \"");
      // After collapsing, the tooltip reads maximize; the other branch sets minimize, matching the
      // icon each state shows.
      out.print(rbsearch.getString("maximize"));
      out.write("\";\n        resizeSelf(22);\n    }\n    else\n    {\n        oTreeBody.className = \"mxtree-body\";\n        oTreeDiv.className = \"tree-border\";\n        oToggleImg.src = \"/mxportal/images/win_shrink.gif\";\n        oToggleImg.title = \"");
      out.print(rbsearch.getString("minimize"));
      out.write("\";\n        resizeSelf(22);\n    }\n}\n\n</script>\n\n");
                // The view's own head content is written between the shared head begin and end
                // markup.
                com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
            
      out.write('\n');
                excludeETTreeView.dumpHeadContent(out);
            
      out.write('\n');
                com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
            
      out.write("\n</HEAD>\n\n<BODY onload=\"LoadPage()\" topmargin=\"0\" bottommargin=\"0\" rightmargin=\"0\" leftmargin=\"0\">\n\n");

// Header and tree are written only when the controller holds a model; otherwise the body is empty.
// The ids ID_TREE_EXPANDER and ID_TREE_DIV written here are the elements the script looks up.
if (myTreeModel != null)
{
    out.println("<div id='etHeader' style='height:15px' class='window-title-row'>");
    out.println("    <div style='float:left;padding-top:1px;padding-left:4px'>" + rbsearch.getString("eventTypes") + "</div>");
    // The tree starts expanded, so the shrink icon and minimize title match the state toggleETTree
    // finds on its first click.
    out.println("    <div style='float:right;padding-top:2px'><img id='ID_TREE_EXPANDER' onclick='javascript:toggleETTree();' border=0 src='/mxportal/images/win_shrink.gif' title='" + rbsearch.getString("minimize") + "'></div>");
    out.println("    <div style='clear:both'></div>");
    out.println("</div>");

    // Create the Div for the tree
    out.println("<div id='ID_TREE_DIV' class='tree-border' overflow='auto' height='300px'>");

    // Dump the tree
    excludeETTreeView.dumpTree(out);
    out.println("</div>");
 // endif
}  
      out.write('\n');
      out.write('\n');
      // Body end markup comes from the same helper that wrote the head begin and end markup.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</BODY>\n</HTML>\n");
            } catch (Throwable t) {
                // SkipPageException ends quietly; other throwables clear buffered output and go to
                // the page context's exception handling.
                if (!(t instanceof SkipPageException)){
                    out = _jspx_out;
                    if (out != null && out.getBufferSize() != 0)
                        out.clearBuffer();
                    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
                }
            } finally {
                // Runs on every path, including the returns after the login check and after
                // controller messages.
                if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
            }
    }
}
