/*
 * Renders the collection tree page. Each request gets or creates the session-scoped beans, finds
 * the tree instance keyed by the timeStamp request parameter, wires that instance's controller,
 * view, selection and expansion models, and writes an HTML page whose script reaches other pages
 * through two hidden iframes. Control runs once through _jspService: login check, instance lookup,
 * then controller URL messages, which may end the request after writing only button-state script.
 * After that come model setup, the selection and expansion reset chosen by the refresh and
 * retainSelection parameters, and finally the page markup. The timeStamp is written into every
 * script URL so later requests reach the same tree instance.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.tree.MxDefaultTreeExpansionModel;
import com.hp.mx.html.tree.MxTreeController;
import com.hp.mx.html.tree.MxTreeSelectionModel;
import com.hp.mx.html.tree.MxTreeView;
import com.hp.mx.portal.core.MxDrillDown;
import com.hp.mx.portal.tree.MxCollectionTreeInstance;
import com.hp.mx.portal.tree.MxCollectionTreeModel;
import com.hp.mx.portal.tree.TreeViewSelectionListener;
import com.hp.mx.portal.ui.MxBean;

import java.util.EventListener;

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

/**
 * Servlet page class with no fields of its own beyond the dependants list, so all per-request
 * state lives in locals of _jspService and all cross-request state lives in session attributes and
 * the tree instance.
 */
public final class MxCollectionTreeView_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Returned unchanged by getDependants; nothing in this class assigns it.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Builds the whole response in a single pass. Several early returns end the request with partial
   * or no markup, and the finally block still releases the page context on each of them.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // Declared before the try and set to null so the catch and finally blocks can tell how far
    // setup got before a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Asks for a page context with a session, an 8192-character buffer and auto-flush. Because a
      // session is required, session is non-null below, which the synchronized blocks depend on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locks the session so the get-check-set sequence runs as one step, and two concurrent
      // requests in the same session cannot each create and store their own loginBean. The next
      // three blocks follow the same pattern for their beans.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.tree.MxCollectionTreeInstanceManager collectionTreeInstanceManager = null;
      synchronized (session) {
        // One manager per session, holding every tree instance opened in that session and keyed by
        // timeStamp strings.
        collectionTreeInstanceManager = (com.hp.mx.portal.tree.MxCollectionTreeInstanceManager) _jspx_page_context.getAttribute("collectionTreeInstanceManager", PageContext.SESSION_SCOPE);
        if (collectionTreeInstanceManager == null){
          collectionTreeInstanceManager = new com.hp.mx.portal.tree.MxCollectionTreeInstanceManager();
          _jspx_page_context.setAttribute("collectionTreeInstanceManager", collectionTreeInstanceManager, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.core.MxDrillDown drillDown = null;
      synchronized (session) {
        drillDown = (com.hp.mx.portal.core.MxDrillDown) _jspx_page_context.getAttribute("drillDown", PageContext.SESSION_SCOPE);
        if (drillDown == null){
          drillDown = new com.hp.mx.portal.core.MxDrillDown();
          _jspx_page_context.setAttribute("drillDown", drillDown, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean rbTreeView = null;
      synchronized (session) {
        rbTreeView = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbTreeView", PageContext.SESSION_SCOPE);
        if (rbTreeView == null){
          rbTreeView = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbTreeView", rbTreeView, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

    // Let the beans know about the request
    MxBean.jspInit(request, response);

    // See if we should be redirecting
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
            
    // Reached only when the logout check did not end the request. It must run before any
    // rbTreeView.get call, such as the emptyTree lookup when the view is wired.
    rbTreeView.init(loginBean, "MxTreeView");

    // Get the tree instance
    String timeStamp = request.getParameter("timeStamp");
    // A missing timeStamp marks a first load, so the manager creates a new instance and its
    // returned key is used from here on. Later requests carry that key back, through the URL
    // handler set on the tree view and through the script URLs written below.
    if (timeStamp == null)
    {
        timeStamp = collectionTreeInstanceManager.initTreeInstance();
    }

    MxCollectionTreeInstance treeInstance = (MxCollectionTreeInstance)collectionTreeInstanceManager.getInstance(timeStamp);
    // An unknown or stale key gives no instance, and the response ends with only the leading
    // newlines written.
    if (treeInstance == null)
    {
        return;
    }

    // Get the controller
    MxTreeController controller = treeInstance.getTreeController();

    // Allow the controller to deal with any messages coming in on the URL
    boolean bMessages = controller.checkUrlForControllerMessages(request, out);
    
    // Set the state of the buttons based on what is selected
    MxTreeSelectionModel selectionModel = treeInstance.getDefaultTreeSelectionModel();
    // The button script is written before the bMessages return, so a response that only handles
    // controller messages still updates the parent frame's buttons. With a selection, Save As is
    // enabled, and Delete is enabled only when no collection or list is among the selected nodes.
    if (selectionModel.getSelectionCount() > 0)
    {
        out.write("<script type='text/javascript' language='JavaScript'>\n");

        // We always want to be enabled if we have something selected
        out.write("  parent.enableSaveAsButton();\n");

        // Disable the delete button if we have a list or collection selected
        if (!treeInstance.isCollectionOrListSelected(loginBean))
            out.write("  parent.enableDeleteButton();\n");
        else
            out.write("  parent.disableDeleteButton();\n");

        out.write("</script>\n");
    }
    else if (bMessages)
    {
        // With no selection, both buttons are disabled, but only when the controller handled
        // messages. A full page load without a selection writes nothing here, and its onload
        // initButtons disables them instead.
        out.write("<script type='text/javascript' language='JavaScript'>\n");
        out.write("  parent.disableSaveAsButton();\n");
        out.write("  parent.disableDeleteButton();\n");
        out.write("</script>\n");
    }

    // If there were messages handled by the controller, then we don't need to continue
    if (bMessages)
        return;

    // See whether the current selection should be kept
    String szRetainSelection = request.getParameter("retainSelection");
    // Only the presence of retainSelection matters; its value is never read, so
    // retainSelection=false also sets the flag.
    boolean bRetainSelection = false;
    if (szRetainSelection != null)
        bRetainSelection = true;

    // Get the information that we need from the Tree Instance                 
    MxDefaultTreeExpansionModel expansionModel = treeInstance.getDefaultTreeExpansionModel();
    // These objects are owned by the tree instance and persist across requests for the same
    // timeStamp, so changes made to them here carry into later requests.
    TreeViewSelectionListener treeViewSelectionListener = treeInstance.getTreeViewSelectionListener();
    MxTreeView treeView = treeInstance.getTreeViewBean();                               
    String LUID = request.getParameter("collectionLUID");    
    MxCollectionTreeModel treeModel = treeInstance.getTreeDataModel();  
    // The LUID is taken from the request on every full-page request and is null when the parameter
    // is absent. The model is re-initialised with it before the child count is checked.
    treeModel.setCollectionLUID(LUID);
    treeModel.initTree(loginBean);

    // Determine whether or not to show the view
    boolean showTreeView = false;
    
    // Determine what type of page to populate (full page, or just the tree)
    String isPrintWindow = request.getParameter("loadForPrint");

    // The controller gets the data model here only when the tree has children. The wiring block
    // below also sets it whenever that block runs.
    if (treeModel.getNumChildren() > 0)
    {
        showTreeView = true;
        controller.setTreeModel(treeModel.getTreeModel());                                 
    }

    // Load the controller if this is the first time, or if this is neither a refresh nor a print
    if (controller.isFirstTime() ||
        ((request.getParameter("refresh") == null) && (isPrintWindow == null)) )
    {
        // The wiring block runs on the instance's first request, or on any request that is neither
        // a refresh nor a print load. For example, refreshTreeView sends refresh=true, which skips
        // it and keeps the existing wiring. The handler names are JavaScript functions defined
        // later in this page, so renaming either side breaks the link.
        treeView.setId("ID_MY_TREE");
        treeView.setPageSize(100);
        // The handler URL carries the timeStamp so that requests the tree view builds come back to
        // this same instance.
        treeView.setUrlHandler(request.getRequestURI() + "?timeStamp=" + timeStamp);
        treeView.setOnChange("treeViewOnChange");
        treeView.setFlyOverHandler("flyOverHandler");
        treeView.setStatusDrillDownHandler("loadStatusDrillDown");
        treeView.setSystemDrillDownHandler("loadSystemDrillDown");
        treeView.setCollectionDrillDownHandler("loadCollectionDrillDown");
        treeView.setCollOrListStatusDrillDownHandler("loadCollectionOrListStatusDrilldown");
        treeView.setContainerStatusDrillDownHandler("loadContainerDeviceStatusDrilldown");
        treeView.setListDrillDownHandler("loadListDrillDown");
        
        // The controller and the data model are given the same selection, expansion and view
        // objects, so a change made through one is seen by the other.
        controller.setExpansionModel(expansionModel);
        controller.setTreeView(treeView);
        // The mode string is passed to the selection model unchanged.
        selectionModel.setExtendedSelectionMode("complex_multi_select");
        controller.setLocale(request.getLocale());
        controller.setSelectionModel(selectionModel);
        controller.setTreeModel(treeModel.getTreeModel());
        treeModel.setSelectionModel(selectionModel);
        treeModel.setExpansionModel(expansionModel);
        treeModel.setTreeView(treeView);
        // The text shown for an empty tree comes from the resource bean initialised above.
        treeView.setEmptyString(rbTreeView.get("emptyTree"));                                 
    }

    // On a refresh, clear the selections and the expansion only when asked to
    if (request.getParameter("refresh") != null)
    {
         // On a refresh, selections and expansion are kept unless the request asks for them to be
         // cleared. The refreshTreeView script adds clearSelections=true only when called with
         // true; it never sends clearExpansion.
         if (request.getParameter("clearSelections") != null) 
             selectionModel.clearSelection();
        
        if (request.getParameter("clearExpansion") != null)
            expansionModel.clearExpansion();    
    }

    // Otherwise always start from a collapsed tree
    else
    {
        // Clear out the expansion
        expansionModel.clearExpansion();

        // Clear out selection also, if necessary.
        if (!bRetainSelection)
            selectionModel.clearSelection();
        else
            treeModel.loadSelectionsFromGlobalSelections();
    }

    // Make sure that we always have a listener, so that we can
    // record events.
    EventListener[] currentListeners = selectionModel.getTreeSelectionListeners();
    // The selection model outlives a single request, so the listener is added only when none is
    // registered. Otherwise each request would register the same listener again.
    // initSelectionListener runs only on that first registration.
    if (currentListeners.length == 0)
    {
        selectionModel.addTreeSelectionListener(treeViewSelectionListener);  
        treeViewSelectionListener.initSelectionListener(loginBean);
    }

    // Clear the changed selections nodes in the selection listener, if we are not
    // retaining the selection
    if (!bRetainSelection)
        treeViewSelectionListener.clearSelections();

      // Full page output starts here; on the paths that returned earlier, only button script or
      // nothing was written.
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");

    // Dump out the stuff that needs to be in the header of the document for the
    // tree to function
    treeView.dumpHeadContent(out);      

      // treeViewOnLoad calls updateTreeView once, 33000 ms (33 s) after load, by loading
      // updateCollectionTreeView.jsp into the statusComm iframe. removeNextSpan deletes every DIV
      // whose id contains NEXT; setEmptyString calls it when the tree has no children.
      out.write("\n<script language=\"JAVASCRIPT\">\n\nfunction changeView()\n{\n    var selectedView = document.getElementById(\"view\").selectedIndex;\n    var currentURL = document.URL;\n    var splitURL = currentURL.split(\"?\");\n    var URL = \"/ui/jsp/XeHdr.jsp?\" + splitURL[1];\n    if (selectedView != 2)\n        document.location.replace(URL);\n}\n\nfunction treeViewOnChange()\n{\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction treeViewOnLoad()\n{\n    initButtons();\n    resetHelpContext();\n    if (parent.myOnResize != null)\n        parent.myOnResize();\n\n    setTimeout(\"updateTreeView()\", 33000);\n}\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_system_nav_treeView\");\n}\n\nfunction removeNextSpan()\n{\n    var oDivs = document.getElementsByTagName(\"DIV\");\n    var i = 0;\n\n    while (oDivs[i] != null)\n    {\n        if ((oDivs[i].id) != null)\n        {\n            if ((oDivs[i].id).indexOf(\"NEXT\") != -1)\n            {\n                (oDivs[i].parentNode).removeChild(oDivs[i]);\n            }\n        }\n        i++;\n    }\n");
      // setTreeCheckBoxes replaces the check-state token in the src of every IMG whose src
      // contains check, using CHECK_0, or CHECK_DISABLED when the state is disabled. CHECK_1 is
      // the fallback when no other token matches.
      out.write("}\n\nfunction setTreeCheckBoxes(szState)\n{\n    // Set the selection gifs\n    var oImages = document.getElementsByTagName(\"IMG\");\n    var i = 0;\n    var checkImg = \"\";\n    var oCheckImg;\n    var checkState = CHECK_0;\n    if (szState == \"disabled\")\n        checkState = CHECK_DISABLED;\n\n    while (oImages[i] != null)\n    {\n        if ((oImages[i].src).indexOf(\"check\") > 0)\n        {\n            oCheckImg = oImages[i];\n            checkImg = oCheckImg.src;\n\n            // Set it to the disabled state\n            if (checkImg.indexOf(CHECK_0) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_0, checkState);\n            else if (checkImg.indexOf(CHECK_BOTH) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_BOTH, checkState);\n            else if (checkImg.indexOf(CHECK_CONTENT) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, checkState);\n            else if (checkImg.indexOf(CHECK_DISABLED) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_DISABLED, checkState);\n");
      // For the disabled and clear states, selected and cascade-selected label spans inside
      // ID_MY_TREE are reset to the plain link class. The server is then told through
      // submitClearSelectionsRequest, so page and session state stay in step.
      out.write("            else\n                oCheckImg.src = oCheckImg.src.replace(CHECK_1, checkState);\n        }\n        i++;\n    }\n\n    if (szState == \"disabled\" || szState == \"clear\")\n    {\n        var oDiv = document.getElementById(\"ID_MY_TREE\");\n        var oNodes = oDiv.getElementsByTagName(\"SPAN\");\n        for (var i = 0; i < oNodes.length; i++)\n        {\n            var oNode = oNodes.item(i);\n            if (oNode.className == \"");
      out.print("mxtree-link-selected");
      out.write("\" ||\n                oNode.className == \"");
      out.print("mxtree-cascade-selected");
      out.write("\")\n                oNode.className = \"");
      out.print("mxtree-link");
      out.write("\";\n        }\n        submitClearSelectionsRequest(szState);\n    }\n}\n\nfunction submitClearSelectionsRequest(state)\n{\n    var URL = \"clearCollectionTreeSelections.jsp?timeStamp=\" + \"");
      // The server-side timeStamp is written into the script's string literal, so the clear
      // request acts on this page's tree instance.
      out.print(timeStamp);
      // submitClearSelectionsRequest adds disableChildren=true only for the disabled state, and
      // loads its URL into the hidden treeComm iframe rather than navigating this frame.
      out.write("\";\n    if (state == \"disabled\")\n        URL += \"&disableChildren=true\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadSystemDrillDown(sysId, sysName, defaultView)\n{\n    var URL = \"../drilldown/MxDrillDown.jsp?deviceGUID=\" + sysId + \"&globalselection=true&drillDownType=\" + \"");
      com.hp.mx.portal.core.MxDrillDown drillDownDevice = drillDown;
      // The drill-down type is the server constant's value printed into the script at request
      // time, so the script follows whatever MxDrillDown defines.
      out.print( MxDrillDown.DEVICE_NAME_DRILL_DOWN );
      out.write("\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadStatusDrillDown(sysId, sysName, value)\n{\n    var URL = \"../drilldown/MxDrillDown.jsp?deviceGUID=\" + sysId + \"&globalselection=true&drillDownType=\" + \"");
      com.hp.mx.portal.core.MxDrillDown drillDownStatus = drillDown;
      out.print( MxDrillDown.HW_STATUS_DRILL_DOWN );
      // loadStatusDrillDown builds its URL but loads it only when value is not "0". The container
      // drill-downs below pass names through encodeURIComponent and append the timeStamp so the
      // target page reaches this instance.
      out.write("\";\n    if (value != \"0\")\n        document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadCollectionDrillDown(collectionId, collectionName, defaultView)\n{\n    var URL = \"loadContainerDrillDown.jsp?isCollectionView=true&collectionId=\" + collectionId + \"&collectionName=\" + encodeURIComponent(collectionName) + \"&defaultView=\" + defaultView + \"&timeStamp=\" + \"");
      out.print(timeStamp);
      out.write("\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadListDrillDown(listId, listName, defaultView)\n{\n    var URL = \"loadContainerDrillDown.jsp?isCollectionView=true&listId=\" + listId + \"&listName=\" + encodeURIComponent(listName)  + \"&defaultView=\" + defaultView + \"&timeStamp=\" + \"");
      out.print(timeStamp);
      out.write("\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadCollectionOrListStatusDrilldown(nodeId, listId, listName, severity)\n{\n    var URL = \"loadContainerDrillDown.jsp?isCollectionView=true&status=true&nodeId=\" + nodeId + \"&listId=\" + listId + \"&listName=\" + encodeURIComponent(listName)  + \"&severity=\" + severity + \"&timeStamp=\" + \"");
      out.print(timeStamp);
      out.write("\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadContainerDeviceStatusDrilldown(nodeId, deviceId, deviceName, severity)\n{\n    var URL = \"loadContainerDrillDown.jsp?isCollectionView=true&status=true&nodeId=\" + nodeId + \"&deviceId=\" + deviceId  + \"&deviceName=\" + encodeURIComponent(deviceName) + \"&severity=\" + severity + \"&timeStamp=\" + \"");
      out.print(timeStamp);
      // refreshTreeView reloads this page with refresh=true. On the server that skips the wiring
      // block, unless this is the instance's first time, and clears selections only when
      // clearSelections is present.
      out.write("\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction MxTreeUpdateStatusForNode(szNodeId, szStatusImageURL)\n{\n    document.getElementById(\"Status_\" + szNodeId).src = szStatusImageURL;\n}\n\nfunction refreshTreeView(bClearSelections)\n{\n    var clearSelectionsParam = \"&clearSelections=true\";\n    var url = \"MxCollectionTreeView.jsp?timeStamp=\" + \"");
      out.print(timeStamp);
      out.write("&refresh=true\";\n    if (bClearSelections)\n        url += \"&clearSelections=true\";\n    document.location.replace(url);\n}\n\nfunction setEmptyString(bTreeHasChildren)\n{\n    var oEmptySpan = document.getElementById(\"emptySpan_ID_MY_TREE\");\n    if (!bTreeHasChildren)\n    {\n        oEmptySpan.style.display = \"block\";\n        removeNextSpan();\n    }\n    else\n    {\n        oEmptySpan.style.display = \"none\";\n    }\n}\n\nfunction updateTreeView()\n{\n    var url = \"updateCollectionTreeView.jsp?timeStamp=\" + \"");
      out.print(timeStamp);
      // updateDeviceStatus and updateOverallStatus look up their images by prefixed ids and do
      // nothing for nodes not on the page. addNode first checks the three id forms a node can
      // have: nodeId, MXTREE_ plus nodeId for a branch's child container, and OUTER_DIV_ plus
      // nodeId.
      out.write("\";\n    document.getElementById(\"statusComm\").src = url;\n}\n\nfunction updateDeviceStatus(nodeId, newStatusUrl, bIsHidden)\n{\n    oNodeToUpdate = document.getElementById(\"Device_Status_\" + nodeId);\n    oWhitespaceSpan = document.getElementById(\"Status_Whitespace_\" + nodeId);\n    if (oWhitespaceSpan != null)\n    {\n        if (bIsHidden)\n            oWhitespaceSpan.style.visibility = \"none\";\n        else\n            oWhitespaceSpan.style.visibility = \"inline\";\n    }\n    if (oNodeToUpdate != null)\n        oNodeToUpdate.src = newStatusUrl;\n}\n\nfunction updateOverallStatus(nodeId, newStatusUrl)\n{\n    oNodeToUpdate = document.getElementById(\"Overall_Status_\" + nodeId);\n    if (oNodeToUpdate != null)\n        oNodeToUpdate.src = newStatusUrl;\n}\n\nfunction addNode(parentId, nodeId, nextSiblingId, previousSiblingId, oNodeDiv, oBranchDiv, nodeStyle, nodeClass)\n{\n    // Make sure the node isn't already there\n    if (document.getElementById(nodeId) != null ||\n        document.getElementById(\"MXTREE_\" + nodeId) != null ||\n        document.getElementById(\"OUTER_DIV_\" + nodeId) != null)\n");
      // An existing node is replaced only when it now arrives as a branch and has no MXTREE_
      // container yet. In every other existing case, addNode returns without adding. A parent
      // without an MXTREE_ container falls back to the ID_MY_TREE root only for the top level.
      out.write("    {\n        // If the node is already present, but it is now a branch\n        // instead of a leaf, we need to replace it\n        if (oBranchDiv != null && document.getElementById(\"MXTREE_\" + nodeId) == null)\n        {\n            if (document.getElementById(\"OUTER_DIV_\" + nodeId) != null)\n            {\n                deleteNode(\"OUTER_DIV_\" + nodeId, parentId);\n            }\n            else if (document.getElementById(nodeId) != null)\n            {\n                deleteNode(nodeId, parentId);\n            }\n        }\n        else\n        {\n                return;\n        }\n    }\n\n    // See if the new node is a branch\n    var bBranch = oBranchDiv != null;\n\n    // Get the parent node\n    var oParent = document.getElementById(\"MXTREE_\" + parentId);\n\n    if (oParent == null)\n    {\n        if (parentId == \"\")\n            oParent = document.getElementById(\"ID_MY_TREE\");\n        else\n            return;\n    }\n\n    // Get the previousSibling node\n    var oPreviousSibling = document.getElementById(\"MXTREE_\" + previousSiblingId);\n");
      // The previous sibling is looked up under three id forms in turn. The new node's DIV copies
      // the markup of the passed node DIV, gets the optional style and class, and takes nodeId as
      // its id.
      out.write("\n    if (oPreviousSibling == null)\n        oPreviousSibling = document.getElementById(\"OUTER_DIV_\" + previousSiblingId);\n\n    if (oPreviousSibling == null)\n        oPreviousSibling = document.getElementById(previousSiblingId);\n\n    // Get the nextSibling node\n    var oNextSibling = document.getElementById(\"OUTER_DIV_\" + nextSiblingId);\n\n    if (oNextSibling == null)\n        oNextSibling = document.getElementById(\"MXTREE_\" + nextSiblingId);\n\n    if (oNextSibling != null)\n        oNextSibling = document.getElementById(nextSiblingId);\n\n    // Create a new div object, and set it's innerHtml to that of the new node\n    var oNewDiv = document.createElement(\"DIV\");\n    oNewDiv.innerHTML = oNodeDiv.innerHTML;\n\n    // Now set it's outer html properties\n    if (nodeStyle != \"\")\n    {\n        oNewDiv.setAttribute(\"style\", nodeStyle);\n    }\n\n    if (nodeClass != \"\")\n    {\n        oNewDiv.className = nodeClass;\n    }\n    oNewDiv.id = nodeId;\n\n    // Create a new div object for the branch div, if this is a branch,\n    // and set it's innerHtml to that of the new node\n");
      // A branch also gets a hidden MXTREE_ container. For MXTREE_FIRST_CHILD, the branch
      // container is inserted at the front first and the node in front of it, giving the order
      // node, container, then the old children. Otherwise both go after the previous sibling, or
      // are appended when that sibling is last.
      out.write("    if (bBranch)\n    {\n        var oNewBranchDiv = document.createElement(\"DIV\");\n        oNewBranchDiv.innerHTML = oBranchDiv.innerHTML;\n\n        // Now set it's outer html properties\n        oNewBranchDiv.setAttribute(\"style\", \"white-space:nowrap\");\n        oNewBranchDiv.className = \"mxtree-hide\";\n        oNewBranchDiv.id = \"MXTREE_\" + nodeId;\n    }\n\n    // Add the new node to the parent node\n    if (nextSiblingId == \"MXTREE_FIRST_CHILD\")\n    {\n        if (bBranch)\n            oParent.insertBefore(oNewBranchDiv, oParent.firstChild);\n        oParent.insertBefore(oNewDiv, oParent.firstChild);\n    }\n    else if (oPreviousSibling != null)\n    {\n        // Try inserting after the previous sibling\n        var oSiblingToInsertBefore = oPreviousSibling.nextSibling;\n        if (oSiblingToInsertBefore != null)\n        {\n            oParent.insertBefore(oNewDiv, oSiblingToInsertBefore);\n            if (bBranch)\n                oParent.insertBefore(oNewBranchDiv, oSiblingToInsertBefore)\n        }\n        else\n        {\n");
      // deleteNode finds the node through its ALL_LBL_ span and the nearest enclosing DIV. It
      // removes that DIV only when it is a direct child of the parent container, falling back to
      // the ID_MY_TREE root, and returns quietly when the span is missing.
      out.write("            oParent.appendChild(oNewDiv);\n            if (bBranch)\n                oParent.appendChild(oNewBranchDiv);\n        }\n    }\n    else if (oNextSibling != null)\n    {\n        oParent.insertBefore(oNewDiv, oNextSibling);\n        if (bBranch)\n            oParent.insertBefore(oNewBranchDiv, oNextSibling);\n    }\n}\n\nfunction deleteNode(nodeId, parentId)\n{\n    var oSpanToDelete = document.getElementById(\"ALL_LBL_\" + nodeId);\n\n    // If the span is not found, return\n    if (oSpanToDelete == null)\n        return;\n\n    var oNodeToDelete = getFirstParentOfType(oSpanToDelete, \"DIV\");\n    var oChildTreeToDelete = document.getElementById(\"MXTREE_\" + nodeId);\n    var oParent = document.getElementById(\"MXTREE_\" + parentId);\n\n    if (oParent == null)\n    {\n        oParent = document.getElementById(\"ID_MY_TREE\");\n    }\n\n    // Remove the node\n    var oChildCollection = oParent.childNodes;\n    var isChild = isNodeInCollection(oChildCollection, oNodeToDelete);\n    if (isChild)\n        oParent.removeChild(oNodeToDelete);\n");
      // initButtons, called on load, enables Print and disables Save As and Delete. Each button
      // helper goes through parent.ourButtonManager, so this page expects to run inside a frame
      // whose parent defines it. The print window URL carries the timeStamp and loadForPrint=true.
      out.write("}\n\nfunction isNodeInCollection(collection, node)\n{\n    var i = 0;\n    for (i = 0; i < collection.length; i++)\n    {\n        if (collection[i] == node)\n            return true;\n    }\n\n    return false;\n}\n\nfunction initButtons()\n{\n    enablePrintButton();\n    disableSaveAsButton();\n    disableDeleteButton();\n}\n\nfunction enablePrintButton()\n{\n    parent.ourButtonManager.enableButtonById(\"ID_PRINT_BUTTON\");\n}\n\nfunction disablePrintButton()\n{\n    parent.ourButtonManager.disableButtonById(\"ID_PRINT_BUTTON\");\n}\n\nfunction enableSaveAsButton()\n{\n    parent.ourButtonManager.enableButtonById(\"ID_SAVE_AS_BUTTON\");\n}\n\nfunction disableSaveAsButton()\n{\n    parent.ourButtonManager.disableButtonById(\"ID_SAVE_AS_BUTTON\");\n}\n\nfunction enableDeleteButton()\n{\n    parent.ourButtonManager.enableButtonById(\"ID_DELETE_BUTTON\");\n}\n\nfunction disableDeleteButton()\n{\n    parent.ourButtonManager.disableButtonById(\"ID_DELETE_BUTTON\");\n}\n\nfunction loadTreePrintWindow()\n{\n    var url = \"../../../mxportal/home/MxCollectionTreeViewPrint.jsp?title=\" + encodeURIComponent(MxPortalWorkspaceGetTitleHtml()) + \"&timeStamp=\" + \"");
      out.print(timeStamp);
      // On unload, the remove page is loaded into treeComm with this page's timeStamp, so the
      // server can act on the matching instance in the manager.
      out.write("\" + \"&loadForPrint=true\";\n    window.open(url,\n                \"treeWindow\",\n                \",height=320,width=300,scrollbars=yes,resizable=yes,status=no,toolbar=yes,menubar=yes,location=no\");\n}\n\nfunction unloadCollectionTreeInstance()\n{\n    document.getElementById(\"treeComm\").contentWindow.document.location.replace(\"");
      out.print("/mxportal");
      out.write("/home/removeCollectionTreeViewInstance.jsp?timeStamp=");
      out.print(timeStamp);
      // The onload and onunload hooks tie the scheduled status update, the button setup and the
      // instance removal to the frame's life.
      out.write("\");\n}\n</script>\n    </head>\n\n    <body style='border:none' onload='treeViewOnLoad();' onunload='unloadCollectionTreeInstance();'>\n        <table>\n            <tr>\n                <td id='treeCell' valign=\"top\">\n");
      // The expansion buttons and the tree markup are both written by the tree view into the same
      // table cell, after its head content was written above.
      treeView.dumpExpansionButtons(out);
      out.println("<br>");
      treeView.dumpTree(out);

      // The zero-size iframes are the targets for script requests: treeComm for drill-downs,
      // clear-selections and unload, and statusComm for the scheduled status update.
      out.write("\n                </td>\n            </tr>\n        </table>\n        <IFRAME ID=\"treeComm\" NAME=\"treeComm\" SRC=\"MxBlank.html\" WIDTH=\"0\" HEIGHT=\"0\" FRAMEBORDER=0></IFRAME>\n        <IFRAME ID=\"statusComm\" NAME=\"statusComm\" SRC=\"MxBlank.html\" WIDTH=\"0\" HEIGHT=\"0\" FRAMEBORDER=0></IFRAME>\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without error handling. For any other throwable, output
      // still held in the buffer is discarded so the error page does not follow half a tree.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means the writer is unbuffered, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns, and releases the page context only when
      // the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
