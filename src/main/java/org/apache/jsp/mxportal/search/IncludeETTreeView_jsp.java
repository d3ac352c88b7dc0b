/*
 * Renders an event-type tree for the "include" side of an event search, as a page loaded inside a
 * parent frame. Each request fetches or creates its session-scoped beans, then returns early if
 * the login bean reports a logout condition or the tree controller handles a URL message. When the
 * controller reports its first use, it builds a tree model from one of two search UIs, chosen by
 * the inframe parameter, and wires the view, expansion model and selection model into the
 * controller. On every request it registers the selection and expansion models with that search UI
 * and clears them, restoring stored selections only when edit is present. It then writes head
 * scripts for frame resizing and collapsing, followed by the tree markup.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
import com.hp.mx.portal.search.MxEventSearchUI;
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
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class IncludeETTreeView_jsp extends HttpJspBase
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
            // Asks for a page context with a session, no error page, an 8192-character buffer and
            // autoflush on; the session it provides is the lock used by every bean lookup below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");

        // declare and initialize the required per-client JavaBeans
        MxLoginBean loginBean = null;
        // Each bean block holds the session lock across the lookup and the store, so two
        // concurrent requests from one session cannot both find null and create separate
        // instances; the first request of a session creates every bean, and later requests reuse
        // them.
        synchronized (session) {
            loginBean = (MxLoginBean)
            				_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
            if (loginBean == null){
                loginBean = new MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');


        // Both search UIs are created on every request, but only one of them is used for tree
        // work, depending on whether inframe is events or systems.
        MxEventSearchUI eventSearchUI  = null;
        synchronized (session) {
            eventSearchUI = (MxEventSearchUI)
            				_jspx_page_context.getAttribute("eventSearchUI", PageContext.SESSION_SCOPE);
            if (eventSearchUI == null){
                eventSearchUI = new MxEventSearchUI();
                _jspx_page_context.setAttribute("eventSearchUI", eventSearchUI, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');


        MxActionOnEventSearchUI aoEventSearchUI  = null;
        synchronized (session) {
            aoEventSearchUI = (MxActionOnEventSearchUI)
            				_jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
            if (aoEventSearchUI == null){
                aoEventSearchUI = new MxActionOnEventSearchUI();
                _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
            }
        }
      out.write("\n\n");


        // The tree view, expansion model, controller and selection model live in the session, so
        // the controller wired up on the first request keeps pointing at these same instances on
        // later requests.
        MxTreeView includeETTreeView = null;
        synchronized (session) {
            includeETTreeView = (MxTreeView)
            				_jspx_page_context.getAttribute("includeETTreeView", PageContext.SESSION_SCOPE);
            if (includeETTreeView == null){
                includeETTreeView = new MxTreeView();
                _jspx_page_context.setAttribute("includeETTreeView", includeETTreeView, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');


        MxDefaultTreeExpansionModel includeETExpansionModel = null;
        synchronized (session) {
            includeETExpansionModel = (MxDefaultTreeExpansionModel)
            		_jspx_page_context.getAttribute("includeETExpansionModel", PageContext.SESSION_SCOPE);
            if (includeETExpansionModel == null){
                includeETExpansionModel = new MxDefaultTreeExpansionModel();
                _jspx_page_context.setAttribute(
                    "includeETExpansionModel", includeETExpansionModel, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');


        MxTreeController includeETTreeController  = null;
        synchronized (session) {
            includeETTreeController = (MxTreeController)
            				_jspx_page_context.getAttribute("includeETTreeController", PageContext.SESSION_SCOPE);
            if (includeETTreeController == null){
                includeETTreeController = new MxTreeController();
                _jspx_page_context.setAttribute("includeETTreeController", includeETTreeController, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');


        MxTreeSelectionModel includeETSelectionModel = null;
        synchronized (session) {
            includeETSelectionModel = (MxTreeSelectionModel)
            				_jspx_page_context.getAttribute("includeETSelectionModel", PageContext.SESSION_SCOPE);
            if (includeETSelectionModel == null){
                includeETSelectionModel = new MxTreeSelectionModel();
                _jspx_page_context.setAttribute("includeETSelectionModel", includeETSelectionModel, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');


        MxResourceBean rbsearch = null;
        synchronized (session) {
            rbsearch = (MxResourceBean)
            				_jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
            if (rbsearch == null){
                rbsearch = new MxResourceBean();
                _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');
      out.write('\n');

        MxBean.jspInit(request, response);

        // check if bean needs to be reset
        if(loginBean.checkLogoutConditionForWebPage(pageContext))
        {
            // An early return still passes through the finally block below, so the page context is
            // released even though nothing further is written.
            return;
        }

        // The bundle is loaded here, before any of the getString calls that build the page's
        // titles and labels.
        rbsearch.init(loginBean,"MxSearch");

        // check for messages from url
        if (includeETTreeController.checkUrlForControllerMessages(request,out))
            return;

        // check to see which page we are on
        String szInframe = request.getParameter("inframe");

        // The inframe values events and systems send tree work to the action-on-event search UI;
        // any other value, or no value, sends it to the event search UI. The same test is repeated
        // in three places and must stay consistent.
        TreeModel myTreeModel;

        // The tree is built only on this branch, so within one session the root comes from
        // whichever search UI the first request picked. A later request with a different inframe
        // changes only where selection and expansion are registered, not the tree's contents.
        if (includeETTreeController.isFirstTime())
        {
            // This id is the element that toggleETTree looks up as the tree body.
            includeETTreeView.setId("ID_ET_INCLUDE_TREE");
            includeETTreeView.setUrlHandler(request.getRequestURI());
            includeETTreeController.setLocale(request.getLocale());

            TreeNode etRoot =  null;

            // The null check comes first so a missing inframe parameter takes the else branch
            // instead of throwing.
            if( szInframe != null && (szInframe.equals("events") || szInframe.equals("systems")) )
                etRoot = aoEventSearchUI.getEventTypeTree();
            else
                etRoot = eventSearchUI.getEventTypeTree();

            myTreeModel = new DefaultTreeModel(etRoot);
            includeETTreeController.setTreeModel(myTreeModel);
            includeETTreeController.setExpansionModel(includeETExpansionModel);
            includeETTreeController.setSelectionModel(includeETSelectionModel);
            includeETSelectionModel.setExtendedSelectionMode("multi_container_selection");
            includeETTreeController.setTreeView(includeETTreeView);
       } // is first time

       // Remember the destinattion for the selection and expansion result
       if( szInframe != null && (szInframe.equals("events") || szInframe.equals("systems")) )
       {
            // Registers both models under the key include with the chosen search UI, so that UI
            // reads its results from these session objects.
            aoEventSearchUI.setSelectionTreeModel("include", includeETSelectionModel);
            aoEventSearchUI.setExpansionTreeModel("include", includeETExpansionModel);
       } else
       {
            eventSearchUI.setSelectionTreeModel("include", includeETSelectionModel);
            eventSearchUI.setExpansionTreeModel("include", includeETExpansionModel);
       }

       // The model is read back from the controller because later requests skip the first-time
       // branch and would otherwise leave myTreeModel unassigned.
       myTreeModel = includeETTreeController.getTreeModel();

       // Clear the selection and expansion, then restore the selections when editing
       includeETSelectionModel.clearSelection();
       // Each render therefore starts with nothing selected or expanded. Without the edit
       // parameter the tree stays empty; with it, the search UI marks its stored event types in
       // the model.
       includeETExpansionModel.clearExpansion();
       if( request.getParameter("edit") != null )
       {
            if( szInframe != null && (szInframe.equals("events") || szInframe.equals("systems")) )
                aoEventSearchUI.setEventTypeTreeSelections(myTreeModel,true);
            else
                eventSearchUI.setEventTypeTreeSelections(myTreeModel,true);
       }
      out.write("\n\n<HTML>\n<HEAD>\n<TITLE></TITLE>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      // resizeSelf sets the parent's include frame to the tree div's height plus the offset; for
      // example, a 300-pixel div with offset 22 gives 322. It then calls parent.resizeFrame(30) if
      // the parent defines it. toggleETTree switches between the mxtree-body and mxtree-hide
      // classes and swaps the icon and its localized title.
      out.write("/search/css/MxSearch.css'>\n\n<script type='text/javascript' language='JavaScript'>\n\nfunction LoadPage()\n{\n    resizeSelf(22);\n}\n\nfunction resizeSelf(offset)\n{\n    var oSelf = parent.document.getElementById(\"ID_EVENT_TYPE_INCLUDE_FRAME\");\n    var h = document.getElementById(\"ID_TREE_DIV\").offsetHeight;\n    oSelf.style.height = h + offset;\n    if (parent.resizeFrame != null)\n        parent.resizeFrame(30);\n}\n\nfunction toggleETTree()\n{\n    var oTreeBody = document.getElementById(\"ID_ET_INCLUDE_TREE\");\n    var oToggleImg = document.getElementById(\"ID_TREE_EXPANDER\");\n    var oTreeDiv = document.getElementById(\"ID_TREE_DIV\");\n    if (oTreeBody.className == \"mxtree-body\")\n    {\n        oTreeBody.className = \"mxtree-hide\";\n        oTreeDiv.className = \"tree-border-none\";\n        oToggleImg.src = \"/mxportal/images/win_expand.gif\";\n        oToggleImg.title = \"");
      out.print(rbsearch.getString("maximize"));
      out.write("\";\n        resizeSelf(22);\n    }\n    else\n    {\n        oTreeBody.className = \"mxtree-body\";\n        oTreeDiv.className = \"tree-border\";\n        oToggleImg.src = \"/mxportal/images/win_shrink.gif\";\n        oToggleImg.title = \"");
      out.print(rbsearch.getString("minimize"));
      out.write("\";\n        resizeSelf(22);\n    }\n}\n\n</script>\n\n");
    MxHtmlUtil.dumpHeadBegin(out);
    out.write('\n');
    includeETTreeView.dumpHeadContent(out);
    out.write('\n');
    MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</HEAD>\n\n<BODY onload=\"LoadPage()\" topmargin=\"0\" bottommargin=\"0\" rightmargin=\"0\" leftmargin=\"0\">\n\n");
  // When there is no model, the header, the expander icon and the ID_TREE_DIV element that
  // resizeSelf measures are not written at all.
  if( myTreeModel != null ){
  out.println("<div id='etHeader' style='height:15px' class='window-title-row'>");
  out.println("    <div style='float:left;padding-top:1px;padding-left:4px'>" + rbsearch.getString("eventTypes") + "</div>");
  out.println("    <div style='float:right;padding-top:2px'><img id='ID_TREE_EXPANDER' onclick='javascript:toggleETTree();' border=0 src='/mxportal/images/win_shrink.gif' title='" + rbsearch.getString("minimize") + "'></div>");
  out.println("    <div style='clear:both'></div>");
  out.println("</div>");
  out.println("<div id='ID_TREE_DIV' class='tree-border' overflow='auto' height='300px'>");
	includeETTreeView.dumpTree(out);
  out.println("</div>");
  }
      out.write('\n');
      out.write('\n');
    MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page silently. Any other error discards output that is
            // still buffered and is passed to the page context's exception handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early returns and the exception path.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
