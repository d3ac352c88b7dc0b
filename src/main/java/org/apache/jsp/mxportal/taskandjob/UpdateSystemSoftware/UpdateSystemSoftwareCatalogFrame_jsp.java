/*
 * Renders, inside a frame, a checkable tree of software components taken from the selected
 * repository. Each request first gives the session's tree controller a chance to handle URL
 * messages such as expand, collapse or selection toggles. When it handles one, the page only
 * reports the selection count to an ancestor frame and returns. Otherwise it reads treeType and
 * treeHeight, builds a fresh tree model from the repository's root, re-selects and expands the
 * components already chosen in the update bean, and writes the tree. If there is no tree data, no
 * root or a root without children, it writes a localized error message instead.
 */
package org.apache.jsp.mxportal.taskandjob.UpdateSystemSoftware;

import com.hp.mx.core.querymanager.components.SWTreeEventData;
import com.hp.mx.core.tools.swmaintenance.UpdateSystemSoftwareBean;
import com.hp.mx.html.core.MxTreeUtil;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.VCRepositorySetup;
import com.hp.mx.portal.taskandjob.InitialPSPInstall.InitialPSPInstallBean;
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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class UpdateSystemSoftwareCatalogFrame_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * These are fields of the servlet instance, so every request from every session shares them.
     * supportPackOnly keeps its last value when a request has no treeType.
     */
    public String treeDomId    = "ID_MY_CATALOG_TREE";
    private int supportPackOnly = 0;

  private static java.util.Vector _jspx_dependants;

  /**
   * Returns the static dependants list, which nothing in this class assigns, so the result is
   * null.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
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
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are no error page URL, a required session, an 8192-byte buffer and autoflush
      // on.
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

    MxLoginBean loginBean = null;
    // Locking the session makes the get-then-create step atomic, so concurrent requests in one
    // session share one bean per name; the same pattern repeats for each bean below.
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    
        // Provides the selected repository's tree data and maps a component, OS and division
        // triple to a tree node id.
        VCRepositorySetup vcRepositoryBean = null;
        synchronized (session) {
          vcRepositoryBean = (VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", PageContext.SESSION_SCOPE);
          if (vcRepositoryBean == null){
            vcRepositoryBean = new VCRepositorySetup();
            _jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, PageContext.SESSION_SCOPE);
          }
        }
        out.write('\n');
    
        // The view, expansion model, controller and selection model are all session-scoped, so
        // expansion and selection state carry over between requests to this frame.
        MxTreeView ussTreeView = null;
        synchronized (session) {
          ussTreeView = (MxTreeView) _jspx_page_context.getAttribute("ussTreeView", PageContext.SESSION_SCOPE);
          if (ussTreeView == null){
            ussTreeView = new MxTreeView();
            _jspx_page_context.setAttribute("ussTreeView", ussTreeView, PageContext.SESSION_SCOPE);
          }
        }
        out.write('\n');
    
        MxDefaultTreeExpansionModel ussExpansionModel = null;
        synchronized (session) {
          ussExpansionModel = (MxDefaultTreeExpansionModel) _jspx_page_context.getAttribute("ussExpansionModel", PageContext.SESSION_SCOPE);
          if (ussExpansionModel == null){
            ussExpansionModel = new MxDefaultTreeExpansionModel();
            _jspx_page_context.setAttribute("ussExpansionModel", ussExpansionModel, PageContext.SESSION_SCOPE);
          }
        }
        out.write('\n');
    
        MxTreeController ussTreeController = null;
        synchronized (session) {
          ussTreeController = (MxTreeController) _jspx_page_context.getAttribute("ussTreeController", PageContext.SESSION_SCOPE);
          if (ussTreeController == null){
            ussTreeController = new MxTreeController();
            _jspx_page_context.setAttribute("ussTreeController", ussTreeController, PageContext.SESSION_SCOPE);
          }
        }
        out.write('\n');
    
        DefaultTreeSelectionModel ussSelectionModel = null;
        synchronized (session) {
          ussSelectionModel = (DefaultTreeSelectionModel) _jspx_page_context.getAttribute("ussSelectionModel", PageContext.SESSION_SCOPE);
          if (ussSelectionModel == null){
            ussSelectionModel = new DefaultTreeSelectionModel();
            _jspx_page_context.setAttribute("ussSelectionModel", ussSelectionModel, PageContext.SESSION_SCOPE);
          }
        }
        out.write('\n');
    
        MxResourceBean vcrResourceSettings = null;
        synchronized (session) {
          vcrResourceSettings = (MxResourceBean) _jspx_page_context.getAttribute("vcrResourceSettings", PageContext.SESSION_SCOPE);
          if (vcrResourceSettings == null){
            vcrResourceSettings = new MxResourceBean();
            _jspx_page_context.setAttribute("vcrResourceSettings", vcrResourceSettings, PageContext.SESSION_SCOPE);
          }
        }
        out.write('\n');
    
            InitialPSPInstallBean initialPSPInstallBean = null;
            synchronized (session) {
              initialPSPInstallBean = (InitialPSPInstallBean) _jspx_page_context.getAttribute("initialPSPInstallBean", PageContext.SESSION_SCOPE);
              if (initialPSPInstallBean == null){
                initialPSPInstallBean = new InitialPSPInstallBean();
                _jspx_page_context.setAttribute("initialPSPInstallBean", initialPSPInstallBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');
    
            // Supplies three vectors of component, OS and division names that are read by a shared
            // index below.
            UpdateSystemSoftwareBean updateSystemSoftwareBean = null;
            synchronized (session) {
              updateSystemSoftwareBean = (UpdateSystemSoftwareBean) _jspx_page_context.getAttribute("updateSystemSoftwareBean", PageContext.SESSION_SCOPE);
              if (updateSystemSoftwareBean == null){
                updateSystemSoftwareBean = new UpdateSystemSoftwareBean();
                _jspx_page_context.setAttribute("updateSystemSoftwareBean", updateSystemSoftwareBean, PageContext.SESSION_SCOPE);
              }
            }
            out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');

    MxBean.jspInit(request,response);

    // see if we have any incoming messages
    boolean enableNextButton = false;
    // The controller is given the request and the writer. A true result means a controller message
    // was present, and the rest of the page is skipped, so a toggle does not rebuild the tree.
    if (ussTreeController.checkUrlForControllerMessages(request, out)) 
    {
        MxTreeController controller = ussTreeController;

        // see if user checked or unchecked a tree node
        if (request.getParameter("MxTreeSelection") != null)
        {
            out.println("<script language='javascript'>");
            // Reports the number of currently selected paths to treeSelectionChanged two frames
            // up; for example, it passes 3 after a third node is checked.
            out.println("   parent.parent.treeSelectionChanged(" + ussSelectionModel.getSelectionCount() + ");");
            out.println("</script>");
        }

        // return because we are just toggling or toggled an expand/contract, or selected a node
        return;
    }
    
    // Initialised on every full render, before getString is used for the error text below.
    vcrResourceSettings.init(loginBean, "VCRepositorySetup");

    // These defaults apply when the parameters are absent: treeType 0 and a height of 130.
    int treeType = 0;
    int treeHeight = 130; 
    
    String param1 = request.getParameter("treeType");
    String param2 = request.getParameter("treeHeight");
    if (param1 != null) {
        // A non-numeric value throws NumberFormatException, which lands in the catch block. For
        // example, treeType=3 gives 3 & 2 = 2, so supportPackOnly is nonzero, and treeType=1 gives
        // 0.
        treeType = Integer.parseInt(param1);
        // bit 2 of the tree type limits the tree to support packs
        supportPackOnly = (treeType & 2);
    }
    if (param2 != null) {
        // This value is later written as the div's CSS height with no unit.
        treeHeight = Integer.parseInt(param2);
    }
    
    
    TreeModel myTreeModel = null;
    boolean error = false;
    String errorStr = "";
    // A null result falls to the final else and reports retrieve.generalerror.
    SWTreeEventData treeData = vcRepositoryBean.returnSelectedRepository();
    if(treeData != null)
    {
        // our tree is already built...
        DefaultMutableTreeNode root = treeData.getRoot();
        if ( root != null ) {
            
            // If the root has no children, the error key depends on supportPackOnly, which can
            // hold a value left by an earlier request.
            if  ( root.getChildCount() > 0)
            {
               myTreeModel = new DefaultTreeModel(treeData.getRoot());
                                    
               // The previous selection is cleared before the new model is installed, so no stale
               // paths remain; the chosen components are re-added below.
               ussSelectionModel.clearSelection();
               ussTreeController.setTreeModel(myTreeModel);
               
               // needs to be set before components - needs myTreeModel to be set first anyway
               if(ussTreeController.isFirstTime())
               {
                   ussTreeView.setId( treeDomId );
                   // Wiring runs only on the controller's first use in the session. The view gets
                   // this page's request URI as its URL handler.
                   ussTreeView.setUrlHandler(request.getRequestURI());
                   ussTreeController.setLocale(loginBean.getLocale());
                   ussTreeController.setExpansionModel(ussExpansionModel);
                   ussTreeController.setTreeView(ussTreeView);
               }

               // The selection model is reattached on every render, unlike the first-time wiring
               // above. Discontiguous mode allows several unrelated nodes to be selected at once.
               ussTreeController.setSelectionModel(ussSelectionModel);
               ussSelectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

               // grab the list of stuff we would have selected so we can visibly select
               Vector components = updateSystemSoftwareBean.getComponentList();
               Vector osList = updateSystemSoftwareBean.getOSList();
               Vector divisionList = updateSystemSoftwareBean.getDivisionList();
               // Any previously chosen component is enough to enable the parent's Next button
               // further down.
               if(components != null && components.size() > 0)
               {
                   enableNextButton = true;

                   for(int i=0; i<components.size(); i++)
                   {
                       // select the node
                       String szId = vcRepositoryBean.getTagIdFromComponent((String)components.get(i), (String)osList.get(i), (String)divisionList.get(i));
                       // Each node is selected and also expanded up to its id, so every
                       // re-selected component is visible when the tree is drawn.
                       TreePath path = MxTreeUtil.getPathFromId(myTreeModel, szId);
                       ussSelectionModel.addSelectionPath(path);

                       // expand to the node
                       ussTreeController.expandPathUpToId(szId);
                   }
               }
            } else {
               error = true;
               if (supportPackOnly != 0) 
                  errorStr = "display.nosupportpacks";
               else
                  errorStr = "display.emptytree";
            }

        } else {
            myTreeModel = null;
            treeData.getOpStat();
            error = true;
            // A root of null means the repository data exists but carries no tree, which is
            // reported with the general retrieval error.
            errorStr = "retrieve.generalerror";

        }
    
    }    else 
    {
        error = true;
        errorStr = "retrieve.generalerror"; 

    }

out.write("\n\n<HTML>\n    <HEAD>\n    <link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n\n    <SCRIPT>\n    function myTreeChanged(szIdTree, szId, bSelected)\n    {\n        parent.treeSelectionChanged(count);\n    }\n\n    </SCRIPT>\n    ");
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); 
out.write("\n    ");
 // The tree view's head content is written between the shared head-begin and head-end markup.
 ussTreeView.dumpHeadContent(out); 
out.write("\n    ");
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
out.write("\n    </HEAD>\n\n    <BODY>\n\n    ");

            if ( error ) { 
                // The flag is cleared before the message is shown. The
                // return then ends the page without the closing tags, while the finally block
                // still releases the context.
                error = false;
                out.println("<font class='errorTextBold'>");
                // The key is resolved through vcrResourceSettings; for example, an empty root with
                // treeType=2 shows the display.nosupportpacks text.
                out.println("<br>" + vcrResourceSettings.getString(errorStr));
                out.println("</font>");
                return;
            }
        
out.write("\n\n    ");
if(myTreeModel != null) {
out.write("\n\n    <div style=\"padding-left:8px;padding-bottom:6px\">\n        ");
 ussTreeView.dumpExpansionButtons(out); 
// For example, treeHeight=200 produces height:200 in the div's style.
out.write("\n    </div>\n\n    <div id=\"catalogTree\" style=\"width:100%; overflow:auto;height:");
out.print(treeHeight);
out.write("; border:1px solid black; padding:2px\">\n        ");
 ussTreeView.dumpTree(out); 
out.write("\n    </div>\n\n    ");

        // This is true only when the update bean already held components, and it tells the parent
        // frame to enable its Next button.
        if(enableNextButton) {
    
out.write("\n        <SCRIPT>\n            parent.enableNextButton(true);\n        </SCRIPT>\n    ");
 } } 
out.write("\n\n    ");
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
out.write("\n    </BODY>\n</HTML>\n");
  } catch( Throwable t ) {
    // A SkipPageException ends the page quietly. Any other throwable discards buffered, unsent
    // output and is handed to the page context's exception handling.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every path, including the early returns and exceptions, so the page context is
    // always released.
    if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
