/*
 * Renders a report-item tree page and also answers the tree's selection requests, keeping all of
 * its state in session-scoped objects. Each request first fetches or creates those session beans,
 * runs the portal init and logout check, and then goes one of two ways. A controller message
 * request returns early: if it carries a tree selection, the selected item ids are joined, stored
 * in reportsConfigBean and handed to a parent frame by a script. Otherwise the full page is built:
 * the saved selection is read back from reportsConfigBean, the models are wired into the
 * controller and cleared, and the selection is reapplied before the tree HTML is written.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.core.reportmanager.MxItem;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.reporting.ReportItemTreeBuilder;
import com.hp.mx.core.tools.reporting.ReportUtil;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.reporting.ReportsConfigBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class ReportsTreeView_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are this servlet, the request, the response, no error page URL, a required
      // session, an 8192-byte output buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

MxLoginBean loginBean = null;
// Locking on the session makes the lookup and the create-and-store one step, so two concurrent
// requests in one session do not each store their own bean; the same pattern repeats for every
// bean below.
synchronized (session) {
  loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

ReportsConfigBean reportsConfigBean = null;
synchronized (session) {
  reportsConfigBean = (ReportsConfigBean) _jspx_page_context.getAttribute("reportsConfigBean", PageContext.SESSION_SCOPE);
  if (reportsConfigBean == null){
    reportsConfigBean = new ReportsConfigBean();
    _jspx_page_context.setAttribute("reportsConfigBean", reportsConfigBean, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');
      out.write('\n');

ReportItemTreeBuilder treeData = null;  
synchronized (session) {
  treeData = (ReportItemTreeBuilder) _jspx_page_context.getAttribute("treeData", PageContext.SESSION_SCOPE);
  if (treeData == null){
    treeData = new ReportItemTreeBuilder();
    _jspx_page_context.setAttribute("treeData", treeData, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

// The view, expansion model, controller and selection model live in the session, so a selection
// made on the rendered tree is still in the selection model when the later selection request reads
// it.
MxTreeView ReportsConfigTreeView = null;
synchronized (session) {
  ReportsConfigTreeView = (MxTreeView) _jspx_page_context.getAttribute("ReportsConfigTreeView", PageContext.SESSION_SCOPE);
  if (ReportsConfigTreeView == null){
    ReportsConfigTreeView = new MxTreeView();
    _jspx_page_context.setAttribute("ReportsConfigTreeView", ReportsConfigTreeView, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxDefaultTreeExpansionModel ReportsConfigExpansionModel = null;
synchronized (session) {
  ReportsConfigExpansionModel = (MxDefaultTreeExpansionModel) _jspx_page_context.getAttribute("ReportsConfigExpansionModel", PageContext.SESSION_SCOPE);
  if (ReportsConfigExpansionModel == null){
    ReportsConfigExpansionModel = new MxDefaultTreeExpansionModel();
    _jspx_page_context.setAttribute("ReportsConfigExpansionModel", ReportsConfigExpansionModel, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTreeController ReportsConfigTreeController = null;
synchronized (session) {
  ReportsConfigTreeController = (MxTreeController) _jspx_page_context.getAttribute("ReportsConfigTreeController", PageContext.SESSION_SCOPE);
  if (ReportsConfigTreeController == null){
    ReportsConfigTreeController = new MxTreeController();
    _jspx_page_context.setAttribute("ReportsConfigTreeController", ReportsConfigTreeController, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');

MxTreeSelectionModel ReportsConfigSelectionModel = null;
synchronized (session) {
  ReportsConfigSelectionModel = (MxTreeSelectionModel) _jspx_page_context.getAttribute("ReportsConfigSelectionModel", PageContext.SESSION_SCOPE);
  if (ReportsConfigSelectionModel == null){
    ReportsConfigSelectionModel = new MxTreeSelectionModel();
    _jspx_page_context.setAttribute("ReportsConfigSelectionModel", ReportsConfigSelectionModel, PageContext.SESSION_SCOPE);
  }
}
      out.write("\n\n");


// If the logout check returns true the page stops here, before any log line or tree output.
MxBean.jspInit(request, response);
if(loginBean.checkLogoutConditionForWebPage(_jspx_page_context)) {
      return;
}


DebugSubsystem reportDebug = DebugOutput.getDebugSubsystem("Reports");
DebugOutput.log(reportDebug, 15," ************ReportsTreeView starts here  ******************");
DebugOutput.log(reportDebug, 15," itemcount ="+reportsConfigBean.getItemCount()+" list = "+reportsConfigBean.getItemIdList()+"\n\n");

int selCount = 0;
String selIdString = "";
String selString = "";
int iSelItemCount = 0;
String sSelItemString = "";
String sSelItemIdString = "";
MxItem itemObj = null;

// When this returns true, the request is treated as a controller message and the page always
// returns, so none of the HTML below is written for it.
if (ReportsConfigTreeController.checkUrlForControllerMessages(request, out)) {
	if (request.getParameter("MxTreeSelection") != null) 
        {
	       // selCount is the selection model's count and is stored as-is, so it can be larger than
	       // the number of ids collected when some selected nodes carry no MxItem.
	       selCount = ReportsConfigSelectionModel.getSelectionCount();
	       DebugOutput.log(reportDebug, 15,"!!!@@@$$$%%%% inside iFrame. selCount = " +selCount);
               if (selCount > 0) {
	            MxDefaultTag tag = null;
		    DefaultMutableTreeNode treeNode;
		    TreePath paths[] = ReportsConfigSelectionModel.getSelectionPaths();
		    TreePath currentPath = null;

		    // Each selected path's last node holds an MxDefaultTag whose "MxItem" attribute
		    // supplies the id. For example, ids 4, 7 and 9 give "4,7,9". A comma is added only
		    // after a non-null item that is not the last path, so if the last node has no item,
		    // ids 4 and 7 give "4,7,".
		    for (int i = 0; i < paths.length; i++)
		    {
	       		currentPath = paths[i];
		 	treeNode = (DefaultMutableTreeNode) currentPath.getLastPathComponent();
	      		tag = (MxDefaultTag) treeNode.getUserObject();
                	itemObj = (MxItem)tag.getAttrObject("MxItem"); 
              		if (itemObj != null)
	      		{
              	    		selIdString += itemObj.getItemId();
              	    		selString += itemObj.getItemId();
	      
		                if (i < paths.length - 1)
	      		   	{
              	       			selString += ",";
                			selIdString += ",";
	      		   	}
 	      		}
	              }
		      
	              DebugOutput.log(reportDebug, 15,"!!!@@@$$$%%%% selString = " + selString + "\n");
		      DebugOutput.log(reportDebug, 15,"  idString="+selIdString+ "\n");
	      }
              else
              {
	      		 DebugOutput.log(reportDebug, 15,"!!!@@@$$$%%%% SELECTION COUNT = 0. selString = "+selString);
              }

	                  // This is reached even when nothing is selected: the count 0 and the empty
	                  // strings overwrite the saved selection in the session bean.
	                  reportsConfigBean.setItemCount(selCount); 
		          reportsConfigBean.setItemList(selString); 
		          reportsConfigBean.setItemIdList(selIdString); 
                          iSelItemCount = selCount;  
		          sSelItemString = selString;
		          sSelItemIdString = selIdString;

                      DebugOutput.log(reportDebug, 15," ReportsTreeView before call setreportitem selectinfo \n");

                      out.write("<script>");
                      // This call goes to a function two frame levels up, while LoadPage below
                      // calls one level up. The id argument is written after a space inside its
                      // quotes, so the receiver gets, for example, ' 4,7,9'. The trailing 1 is
                      // passed unchanged.
                      out.write("parent.parent.setReportItemSelectInfo('"+selString+"',' "+selIdString+"', "+selCount+", 1);");
                      out.write("</script>");
                      DebugOutput.log(reportDebug, 15," ReportsTreeView after call setreportitem selectinfo \n");
        }
	return ;
}
ReportUtil ru = ReportUtil.instance();

// check user's privilege
int uPrivilege = 0;
// uPrivilege stays 0 unless the user holds the secured-data report privilege; below it is only
// logged.
if( loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE) ){
   uPrivilege = MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE.getPrivilegeCode();
}

DebugOutput.log(reportDebug, 15," ReportsTreeView user privilege = "+uPrivilege);
                
// These are the values stored by the latest selection request, or whatever the bean held before
// any such request.
iSelItemCount = reportsConfigBean.getItemCount();
sSelItemString = reportsConfigBean.getItemList();
sSelItemIdString = reportsConfigBean.getItemIdList();      
DebugOutput.log(reportDebug, 15," ReportsTreeView: gotSelStringFromBean. sSelItemString = "+sSelItemString+" idString="+sSelItemIdString+"\n");

// If this is the first time this page was accessed, set some values in the TreeView and TreeController objects.
if (ReportsConfigTreeController.isFirstTime() == true)
{
	ReportsConfigTreeView.setId("ID_MY_TREE");
	ReportsConfigTreeView.setUrlHandler(request.getRequestURI());
	ReportsConfigTreeController.setLocale(request.getLocale());
}

// The model may be null; the tree is written only when it is not.
TreeModel myTreeModel = treeData.getTreeModel();

// Set the model objects obtained from the Bean
ReportsConfigTreeController.setTreeModel(myTreeModel);
ReportsConfigTreeController.setExpansionModel(ReportsConfigExpansionModel);
ReportsConfigTreeController.setSelectionModel(ReportsConfigSelectionModel);

// Multi-container selection mode is set before the selection model is cleared and the stored
// selection is reapplied.
ReportsConfigSelectionModel.setExtendedSelectionMode("multi_container_selection");

// Set the TreeView in the controller
ReportsConfigTreeController.setTreeView(ReportsConfigTreeView);

// Clear the state of the expansionModel and selection model objects
ReportsConfigExpansionModel.clearExpansion();
ReportsConfigSelectionModel.clearSelection();
// The name given here must match the mySelectionChanged function written into the page script
// below.
ReportsConfigTreeView.setOnChange("mySelectionChanged");

      out.write("\n\n<HTML>\n<HEAD>\n<TITLE></TITLE>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n\n<script type='text/javascript' language='JavaScript'>\n\nfunction LoadPage()\n{\n   if (");
      // With count 3 and items "4,7,9", LoadPage calls
      // parent.setReportItemSelectInfo("4,7,9","4,7,9", 3, 1). With count 0 it does nothing.
      out.print(iSelItemCount);
      out.write(" > 0)\n   {\n      parent.setReportItemSelectInfo(\"");
      out.print(sSelItemString);
      out.write("\",");
      out.write('"');
      out.print(sSelItemIdString);
      out.write("\", ");
      out.print(iSelItemCount);
      out.write(", 1);\n   }\n}\n\nfunction mySelectionChanged(treeID, itemId, selectionState)\n{\n    //Remove focus from the reportName field every time the user selects something in the TreeView.\n    var rNameObj = parent.document.getElementById(\"reportName\");\n    if (rNameObj != null)\n    {\n        rNameObj.focus();\n        rNameObj.blur();\n    }\n}\n\n\n\n</script>\n\n");
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
// The tree view's head content goes between the portal head begin and end markup, so the tree's
// head markup is part of the page head.
ReportsConfigTreeView.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n</HEAD>\n\n<BODY onload=\"LoadPage()\">\n<table>\n<tr>\n<td valign=\"top\">\n\n");
      
	if (myTreeModel != null)
	{
                // The saved comma-separated item string and count are applied to the freshly
                // cleared selection model before the expansion buttons and tree are written, so
                // the rendered tree shows the earlier selection.
                treeData.setReportSelectedItems(sSelItemString, iSelItemCount, ReportsConfigTreeController, ReportsConfigSelectionModel, myTreeModel);      
		ReportsConfigTreeView.dumpExpansionButtons(out);
		out.println("<br>");
		ReportsConfigTreeView.dumpTree(out); 
	}
      out.write("\n</td>\n</tr>\n</table>\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page silently. Any other throwable discards whatever output
      // is still buffered and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released in every case, including the early returns above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
