/*
 * Renders the systems-list area for one request, either as an iframe that loads a tree page or as
 * a full table view followed by its page script. Three session-scoped beans are looked up or
 * created first. Request parameters then set the view mode and the selection and filter flags, and
 * the session attribute "AppLoader.ViewType" picks the view type. In the table case a new
 * MxSystemsListInstance is registered in systemsListsBean under a fresh time stamp, and every
 * emitted script function passes that stamp back so later action requests find the same instance.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.list.MxSystemsListInstance;
import com.hp.mx.portal.list.MxSystemsLists;
import com.hp.mx.portal.session.UserSession;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.net.URLEncoder;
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

public final class ViewsLoader_jsp extends HttpJspBase implements JspSourceDependent {


  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once per request: it sets up the page context, writes the chosen view and releases the
   * context in the finally block, whether the page ended normally, by exception or by the early
   * return.
   */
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
      // There is no error page (null), so a failure that reaches the outer catch goes to
      // handlePageException with the container's default handling; the page joins the session and
      // uses an 8192-character auto-flushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response, 
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


   

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
XeJspUtil XEUtil = null;
// Locking on the session keeps two concurrent requests of one session from each creating a bean
// and overwriting the other's attribute; the same pattern follows for loginBean and
// systemsListsBean.
synchronized (session) {
  XEUtil = (XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
  if (XEUtil == null){
    XEUtil = new XeJspUtil();
    _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
MxLoginBean loginBean = null;
synchronized (session) {
  loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
  if (loginBean == null){
    loginBean = new MxLoginBean();
    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
MxSystemsLists systemsListsBean = null;
synchronized (session) {
  systemsListsBean = (MxSystemsLists) _jspx_page_context.getAttribute("systemsListsBean", PageContext.SESSION_SCOPE);
  if (systemsListsBean == null){
    systemsListsBean = new MxSystemsLists();
    _jspx_page_context.setAttribute("systemsListsBean", systemsListsBean, PageContext.SESSION_SCOPE);
  }
}
      out.write('\n');
      out.write('\n');



  // These defaults stay in force when the matching request parameter is absent, and also when an
  // exception stops parsing early.
  String szMyTimeStamp = null;
  String szTaskWizardTimeStamp = null;
  boolean bRetainSelection = false;
  boolean bSelectionOnly = false;
  boolean bGridView = false;
  boolean bNoAuthFilter = false;
  String szRetainSelectionParam = null;
  String szSelectionOnlyParam = null;
  
  String szNoAuthFilter = null;

  MxBean.jspInit(request, response);

  try
  {
      // -1 is the view id handed to the table instance when the request has no viewid parameter.
      Integer viewId = new Integer(-1);
      UserSession userSession = loginBean.getXeUserSession();

      /* [request] viewid --- named "viewid" to match the JS param */
      String viewIdStr = request.getParameter("viewid");
      // A non-numeric viewid throws NumberFormatException here; the outer catch prints it, so no
      // view is rendered but the trailing delete/print script is still written.
      if (null != viewIdStr) { viewId = new Integer(viewIdStr); }

      // This stamp is the key the new list instance is stored under and the value embedded in
      // every script callback below.
      szMyTimeStamp = systemsListsBean.getNewTimeStamp();
            
      String szViewMode = request.getParameter("viewMode");
      String szTreeViewId = request.getParameter("treeViewId");

      // treeViewId, when given, replaces the view id used for the tree view
      if (szTreeViewId != null)
      {
          // Only the string form changes, so the tree iframe uses treeViewId while the table
          // branch still builds its instance from the numeric viewId taken from viewid.
          viewIdStr = szTreeViewId;
      }

      /* If the viewMode is not found, derive it from the defaultView
         parameter when that one is given.
      */
      if (szViewMode == null)
      {
          String szDefaultView = request.getParameter("defaultView");
          if (szDefaultView != null)
          {
              // Example: defaultView=iconview gives viewMode "icon", which sets bGridView below;
              // any value other than treeview or iconview gives "details".
              if (szDefaultView.equals("treeview"))
                  szViewMode = "tree";
              else if (szDefaultView.equals("iconview"))
                  szViewMode = "icon";
              else
                  szViewMode = "details";
          }
      }

      // task time stamp, if any
      szTaskWizardTimeStamp = request.getParameter("timeStamp");
              
      // the presence of each of the following parameters switches on its flag
      szRetainSelectionParam = request.getParameter("retainSelection");
      
      szSelectionOnlyParam = request.getParameter("selectionOnly"); 
      
      // Only presence counts: authFilter=false still sets bNoAuthFilter to true, and the same
      // holds for the two flags below.
      szNoAuthFilter = request.getParameter("authFilter");
      if (szNoAuthFilter != null)
      {
          bNoAuthFilter = true;
      }
      
      if (szRetainSelectionParam != null)
      {
          bRetainSelection = true;
      }
         
      if (szSelectionOnlyParam != null)
      {
          bSelectionOnly = true;
      }

      // This test ignores case, but the tree tests below use equals("tree"), so viewMode=Tree
      // produces a table view rather than a tree.
      if (szViewMode != null && szViewMode.equalsIgnoreCase("icon"))
      {
          bGridView = true;
      }
      // Determine if its a Device View or Event View or Collection Tree or List Tree
      String viewType = (String)session.getAttribute("AppLoader.ViewType");
      // The stored value is matched without regard to case and rewritten to one fixed spelling,
      // which the exact equals checks below depend on; null or any other value becomes
      // "DeviceViews".
      if (viewType != null && viewType.equalsIgnoreCase("EventViews")) {
          viewType = "EventViews";
      }
      else if (viewType != null && viewType.equalsIgnoreCase("CollectionTree")) {
          viewType = "collectionTree";
      }
      else if (viewType != null && viewType.equalsIgnoreCase("ListTree")) {
          viewType = "listTree";
      }
      else
      {
          viewType = "DeviceViews";
      }
      
      
      loginBean.getMxUser();

     String attr = "view." + viewIdStr;

    // Branch order: a collection tree in tree mode comes first, then a list tree or any tree mode,
    // and everything else falls through to the table view.
    if (viewType != null && viewType.equals("collectionTree") && (szViewMode != null && szViewMode.equals("tree"))) {
      String collectionLUID = request.getParameter("collectionLUID");
      String szRetainSelection = "";
      if (bRetainSelection)
      {
          szRetainSelection = "&retainSelection=true";
      }
      out.println("<iframe id='TREE_FRAME' class='tree-iframe-border' src='/mxportal/home/MxCollectionTreeView.jsp?collectionLUID=" + (collectionLUID != null ? URLEncoder.encode(collectionLUID, "UTF-8") : collectionLUID) + szRetainSelection + "' width='100%' height='100%'></iframe>");
      out.println("<script language=\"JAVASCRIPT\">treeIsInitialized();</script>");
    }
    else if ((viewType != null && viewType.equals("listTree")) || (szViewMode != null && szViewMode.equals("tree"))) {
      String szRetainSelection = "", szExpandAll = "";
      if (bRetainSelection)
          szRetainSelection = "&retainSelection=true";
      // expandAll, like retainSelection, is passed on only by its presence.
      if ((request.getParameter("expandAll")) != null)
          szExpandAll = "&expandAll=true";
          
      // viewIdStr here may hold treeViewId rather than viewid, as set above.
      out.println("<iframe id='TREE_FRAME' class='tree-iframe-border' src='/mxportal/home/MxTreeView.jsp?queryId=" + (viewIdStr != null ? URLEncoder.encode(viewIdStr, "UTF-8") : viewIdStr) + szRetainSelection + szExpandAll + "' width='100%' height='100%'></iframe>");
      out.println("<script language=\"JAVASCRIPT\">treeIsInitialized();</script>");
    }
    else // it's a table view
    {
      // All parsed flags and both time stamps go to the instance, which owns the table controller
      // and view used below.
      MxSystemsListInstance systemsListInst = new MxSystemsListInstance(loginBean,userSession,viewId,
          szMyTimeStamp, szTaskWizardTimeStamp, bRetainSelection, bSelectionOnly, bNoAuthFilter, bGridView);

      // A collection tree outside tree mode shows a table of a dynamic query built for the
      // collection; the query's id replaces viewId, and a missing or non-numeric collectionLUID
      // makes parseLong throw into the outer catch.
      if(viewType != null && viewType.equals("collectionTree")) {
        String collectionLUID = request.getParameter("collectionLUID");        
        MxCollectionClient collClient = loginBean.getCollectionClient();
        MxObjectID oCollId = 
           new MxObjectID(new MxGUID(Long.parseLong(collectionLUID)));
        Query newQuery = collClient.createDynamicQuery(oCollId);
        viewId = new Integer(newQuery.getQueryId());
        systemsListInst.setViewId(viewId);        
      }
      // Registering under szMyTimeStamp lets the later MxTableViewActions.jsp and work-function
      // requests, which send this stamp, find the instance.
      systemsListsBean.putInstance(systemsListInst, szMyTimeStamp);
      
      try {
          // If initialization fails the method returns at once, so neither the body end nor the
          // trailing delete/print script is written, although the finally block still releases the
          // page context.
          systemsListInst.initializeTableView();
      }
      catch (Exception e)
      {
          System.out.println("MxSystemsListInstance.initializeTableView - failed");
          System.out.println(e);  
          // without an initialized table view there is nothing to render
          return;
      }
      
      MxTableController tc = systemsListInst.getSystemsListTableController();
      MxTableView2 tv = systemsListInst.getSystemListTableView();
         
      // The table view supplies its own head content between the shared head-begin and head-end
      // markup.
      MxHtmlUtil.dumpHeadBegin(out);
      tv.dumpHeadContent(out);
      MxHtmlUtil.dumpHeadEnd(out);
      
      try
      {
          // A failure in the status panel is only printed, and the table below is still rendered.
          systemsListInst.dumpStatusPanel(out); 
      }

      catch (IOException ex)
      {
          System.out.println("Unable to dump Summary Panel");
          System.out.println(ex);
      }
      
      tc.dumpWholeTable(out);               

      out.write("\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxBrowser.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      // The browser side keeps the stamp in thisTimeStamp so it can name this instance when the
      // page unloads.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\n\n// used for the \"onUnload\" function to remove instances\nvar thisTimeStamp = \"");
      out.print(szMyTimeStamp);
      // With one or more rows selected selectionMade runs; otherwise selectionCleared gets true
      // only when both iRow and bSelected are null, which marks a refresh rather than a user
      // deselect.
      out.write("\";\n\nfunction mySystemListSelectionChanged(szIdTable, iRow, bSelected)\n{\n    var selectionCount = MxTableGetSelectionCount(szIdTable);\n\n    if (selectionCount >= 1)\n    {\n        selectionMade();\n    }\n    else\n    {\n        var bIsUpdate = (iRow == null && bSelected == null)\n        selectionCleared(bIsUpdate);\n    }\n}\n\nfunction mySystemListAutoUpdate(szIdTable)\n{\n    myOnResize();\n    if (!MxTableIsEmpty(\"");
      out.print("ID_SYSTEM_LIST_TABLE");
      out.write("\"))\n    {\n        ourButtonManager.enableButtonById(\"");
      out.print("ID_PRINT_BUTTON");
      out.write("\");\n    }\n    else\n    {\n        ourButtonManager.disableButtonById(\"");
      out.print("ID_PRINT_BUTTON");
      out.write("\");\n    }\n\n    document.getElementById(\"");
      out.print("ID_AUTO_UPDATE_IFRAME");
      // The auto-update iframe is reloaded with the list time stamp and autoUpdate=true, so the
      // refresh targets the same registered instance.
      out.write("\").contentWindow.document.location.replace(\n        \"MxTableViewActions.jsp?systemListTimeStamp=\" + ");
      out.print(szMyTimeStamp);
      out.write(" + \"&autoUpdate=true\");\n}\n\nfunction updateStatusPanel(szStatusPanelHtml)\n{\n    document.getElementById(\"");
      out.print("ID_STATUS_SUMMARY_PANEL");
      out.write("\").innerHTML = szStatusPanelHtml;\n}\n\nfunction tableOnLoad()\n{\n    ");
// The table view writes its own onload statements into the body of tableOnLoad.
tv.dumpOnLoadContent(out);
      out.write("\n}\n\nfunction clearEvents()\n{\n    clearEventsWork(\"");
      out.print(szMyTimeStamp);
      out.write("\");\n}\n\nfunction deleteEvents()\n{\n    deleteEventsWork(\"");
      out.print(szMyTimeStamp);
      out.write("\");\n}\n\nfunction enterComments(commentsToAdd)\n{\n    enterCommentsWork(commentsToAdd, \"");
      out.print(szMyTimeStamp);
      out.write("\");\n}\n\nfunction assignEventsTo(assignee)\n{\n    assignEventsToWork(assignee, \"");
      out.print(szMyTimeStamp);
      out.write("\");\n}\n</script>\n");

    } // else (not a tree view)
    
    // The body end is reached only when nothing above threw an exception.
    MxHtmlUtil.dumpBodyEnd(out);
  }
  catch (Exception ex)
  {
    // The exception is printed and not rethrown, so the trailing script below is still written.
    ex.printStackTrace();
  }

      // If an exception came before the time stamp was assigned, szMyTimeStamp is null and
      // JspWriter prints the text "null" into these calls.
      out.write("\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction deleteButtonClicked()\n{\n    tableDeleteWork(\"");
      out.print(szMyTimeStamp);
      out.write("\");\n}\n\nfunction printButtonClicked()\n{\n    tablePrintWork(\"");
      out.print(szMyTimeStamp);
      out.write("\");\n}\n\n</script>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other Throwable discards the buffered output
      // before handlePageException deals with it.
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
