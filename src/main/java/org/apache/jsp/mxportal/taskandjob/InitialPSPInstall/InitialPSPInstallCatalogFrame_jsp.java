/*
 * Renders a selectable tree of repository content inside a frame, or answers the tree's own
 * control requests. A session-scoped tree view, expansion model, selection model and controller
 * are created once per session, and the first time the controller is used they are wired together.
 * When the URL carries a controller message, the controller handles it, the grandparent window may
 * be told the selection count, and the page stops. Otherwise the tree is built from the repository
 * bean's selected repository, the support pack name held in the install bean is preselected and
 * expanded, and the parent is told to enable its Next button. A missing or empty tree produces a
 * resource-keyed error message instead.
 */
package org.apache.jsp.mxportal.taskandjob.InitialPSPInstall;

import com.hp.mx.core.querymanager.components.SWTreeEventData;
import com.hp.mx.core.tools.swmaintenance.UpdateSystemSoftwareBean;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTreeUtil;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.VCRepositorySetup;
import com.hp.mx.portal.taskandjob.InitialPSPInstall.InitialPSPInstallBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
import javax.swing.tree.TreePath;

public final class InitialPSPInstallCatalogFrame_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  // tree dom id
  public String treeDomId = "ID_MY_CATALOG_TREE";
  
  /**
   * Holds bit 2 of the treeType parameter, so it is 0 or 2. It is read only to choose the
   * empty-tree error key, and because it lives on the page instance rather than on the request, it
   * keeps its last value.
   */
  private int supportPackOnly = 0; 

  private static java.util.Vector _jspx_dependants;

  /**
   * No code in this class assigns the field, so this returns null.
   */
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

      out.write("\n\n");
      MxLoginBean loginBean = null;
      // Each get-or-create runs under the session lock, so concurrent requests of one session
      // share a single instance of each bean.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      VCRepositorySetup vcRepositoryBean = null;
      synchronized (session) {
        vcRepositoryBean = (VCRepositorySetup) _jspx_page_context.getAttribute("vcRepositoryBean", PageContext.SESSION_SCOPE);
        if (vcRepositoryBean == null){
          vcRepositoryBean = new VCRepositorySetup();
          _jspx_page_context.setAttribute("vcRepositoryBean", vcRepositoryBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTreeView pspTreeView = null;
      synchronized (session) {
        pspTreeView = (MxTreeView) _jspx_page_context.getAttribute("pspTreeView", PageContext.SESSION_SCOPE);
        if (pspTreeView == null){
          pspTreeView = new MxTreeView();
          _jspx_page_context.setAttribute("pspTreeView", pspTreeView, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxDefaultTreeExpansionModel pspExpansionModel = null;
      synchronized (session) {
        pspExpansionModel = (MxDefaultTreeExpansionModel) _jspx_page_context.getAttribute("pspExpansionModel", PageContext.SESSION_SCOPE);
        if (pspExpansionModel == null){
          pspExpansionModel = new MxDefaultTreeExpansionModel();
          _jspx_page_context.setAttribute("pspExpansionModel", pspExpansionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxTreeController pspTreeController = null;
      synchronized (session) {
        pspTreeController = (MxTreeController) _jspx_page_context.getAttribute("pspTreeController", PageContext.SESSION_SCOPE);
        if (pspTreeController == null){
          pspTreeController = new MxTreeController();
          _jspx_page_context.setAttribute("pspTreeController", pspTreeController, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      DefaultTreeSelectionModel pspSelectionModel = null;
      synchronized (session) {
        pspSelectionModel = (DefaultTreeSelectionModel) _jspx_page_context.getAttribute("pspSelectionModel", PageContext.SESSION_SCOPE);
        if (pspSelectionModel == null){
          pspSelectionModel = new DefaultTreeSelectionModel();
          _jspx_page_context.setAttribute("pspSelectionModel", pspSelectionModel, PageContext.SESSION_SCOPE);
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
 MxBean.jspInit(request, response);
  boolean enableNextButton = false;
  javax.swing.tree.TreeModel myTreeModel = null;
  boolean error=false;
  String errorStr="";

        // When the controller reports a control request, the page writes at most a selection-count
        // script and returns before any HTML is written.
        if (pspTreeController.checkUrlForControllerMessages(request, out))
        {
            MxTreeController treeController = pspTreeController;

            if (request.getParameter("MxTreeSelection") != null)
            {
                out.println("<script language='javascript'>");
                // Calls two frame levels up and passes the current number of selected nodes.
                out.println("   parent.parent.treeSelectionChanged(" +
                             pspSelectionModel.getSelectionCount() + ");");
                out.println("</script>");
            }
          return;
        }

// Must run before any error key is looked up through getString below.
vcrResourceSettings.init(loginBean, "VCRepositorySetup");

// The defaults apply when a parameter is absent; a non-numeric value makes Integer.parseInt throw,
// and the catch block handles that exception.
int treeType = 0;
int treeHeight = 130;

String param1 = request.getParameter("treeType");
String param2 = request.getParameter("treeHeight");
if(param1 != null)
{
    treeType = Integer.parseInt(param1);
    // For example, treeType 3 gives 3 & 2 = 2, which selects the no-support-packs message, while
    // treeType 1 gives 0.
    supportPackOnly = treeType & 2; // support pack bit
}
if(param2 != null)
{
    treeHeight = Integer.parseInt(param2);
}

// There are three failure cases: no tree data, no root, or a root with no children; each one sets
// error and an error key.
SWTreeEventData  treeData = vcRepositoryBean.returnSelectedRepository();

if (treeData != null)
{
    DefaultMutableTreeNode root = treeData.getRoot();

    if (root != null)
    {
    
     if (root.getChildCount() > 0)
     {
     
            myTreeModel = new DefaultTreeModel(treeData.getRoot());

            // clear selection
            pspSelectionModel.clearSelection();


            pspTreeController.setTreeModel(myTreeModel);

            // if first time around....
            if (pspTreeController.isFirstTime())
            {
                pspTreeView.setId(treeDomId);
                pspTreeView.setUrlHandler(request.getRequestURI());
                pspTreeController.setLocale(loginBean.getLocale());
                pspTreeController.setExpansionModel(pspExpansionModel);
                pspTreeController.setTreeView(pspTreeView);
            }

            // The selection model is reattached and set to single selection on every request, not
            // just the first.
            pspTreeController.setSelectionModel(pspSelectionModel);
            pspSelectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);

            String supportPack = initialPSPInstallBean.getSupportPackName();

            // A null or empty name leaves nothing selected, so the Next button stays disabled.
            if ((supportPack == null) || supportPack.equals(""))
            {
            	//do nothing
            }
            else
            {
                // The tag id is looked up from the component name alone, with the other two
                // arguments passed as null.
                String szId = vcRepositoryBean.getTagIdFromComponent(supportPack, null, null);
                TreePath path = MxTreeUtil.getPathFromId(myTreeModel, szId);

                pspSelectionModel.addSelectionPath(path);

                // expand tree
                pspTreeController.expandPathUpToId(szId);

                // This flag is read after the tree is written, to emit the script that enables the
                // parent's Next button.
                enableNextButton = true;
            }
        }
        else
        {
            error = true;
            if (supportPackOnly != 0)
            {
                errorStr= "display.nosupportpacks";
            }
            else
            {
                errorStr = "display.emptytree";
            }
        }
    }
    else
    {
	        myTreeModel = null;

	        treeData.getOpStat();

	        error=true;

                // A null root and null tree data both lead to this same general error key.
                errorStr = "retrieve.generalerror";
		}
}
else
{
    error=true;

        errorStr="retrieve.generalerror";
}

      out.write("\n\n<HTML>\n    <HEAD>\n    <link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n\n    <SCRIPT>\n    function myTreeChanged(szIdTree, szId, bSelected)\n    {\n        //var count = MxTreeGetSelectionCount(\"");
      out.print(treeDomId);
      out.write("\");\n        parent.treeSelectionChanged(count);\n    }\n\n    </SCRIPT>\n    ");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n    ");
      pspTreeView.dumpHeadContent(out);
      out.write("\n    ");
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n    </HEAD>\n\n    <BODY>\n\n    ");
 // error is cleared before the message is written. After the message the
 // page returns, so the closing body and html tags are not written.
 if (error)
    { error=false;
      out.println("<font class='errorTextBold'>");
      out.println("<br>"+vcrResourceSettings.getString(errorStr));
      out.println("</font>");
      return;
    }

      out.write("\n\n    ");
 // Every path that leaves the model null also sets error, so reaching this point means a tree was
 // built.
 if(myTreeModel != null)   {// display tree view
      out.write("\n\n    <div style=\"padding-left:8px;padding-bottom:6px\">\n        ");
 pspTreeView.dumpExpansionButtons(out); 
      out.write("\n    </div>\n\n    <div id=\"catalogTree\" style=\"width:100%; overflow:auto;height:");
      // The height is printed as a bare number with no unit, for example 130 by default.
      out.print(treeHeight);
      out.write("; border:1px solid black; padding:2px\">\n        ");
 pspTreeView.dumpTree(out); 
      out.write("\n    </div>\n\n    ");
 // Set only when a support pack was preselected above.
 if(enableNextButton)   { 
      out.write("\n        <SCRIPT>\n            parent.enableNextButton(true);\n        </SCRIPT>\n    ");
  }   
          }   
      out.write("\n\n    ");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly; any other error discards buffered output and
      // goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns, so the page context is always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
