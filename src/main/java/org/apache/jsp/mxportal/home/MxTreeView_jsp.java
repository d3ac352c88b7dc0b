/*
 * Renders a tree view page whose tree state lives in a per-session tree instance, chosen by the
 * timeStamp request parameter or created anew when that parameter is missing. The request method
 * first finds or creates four session beans and checks for logout. It then resolves the tree
 * instance and lets its controller handle any action carried in the URL; if the controller reports
 * messages, only a small button-toggling script is written and the page stops there. Otherwise it
 * rebuilds or reuses the tree data and models according to the refresh and loadForPrint
 * parameters, adjusts selection and expansion, and writes HTML whose script functions call back to
 * the server through two hidden iframes.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.portal.core.MxDrillDown;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class MxTreeView_jsp extends HttpJspBase
    implements JspSourceDependent {

    private static java.util.Vector jspDependants;

    /**
     * Returns the static jspDependants list, as JspSourceDependent requires; callers get whatever
     * value that field holds, including null if it was never set.
     */
    public java.util.List getDependants() {
        return jspDependants;
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only this short set passes through unchanged, so a quote, backslash, angle bracket
            // or line break in the value can never end the surrounding literal early.
            if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.')
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
        }
        return sb.toString();
    }

    /**
     * Handles one request from top to bottom. The early returns after the logout check and after
     * controller messages still run the finally block, so the page context is always released.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        // These locals start as null before the try so that the catch and finally blocks can test
        // them even when setup fails partway through.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        // Keeps the writer from the page context so the catch block can reset out to it before
        // clearing the buffer.
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Arguments are: no error page, a session is required, an 8192-char buffer, and
            // autoflush on; because a session is required, the session used below is not null.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n\n\n\n");

            // get loginBean
            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            // The lock on the session makes the get-or-create an atomic step, so two concurrent
            // requests in one session cannot each create and store a separate MxLoginBean.
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }

out.write('\n');

            // get treeInstanceManager
            com.hp.mx.portal.tree.MxTreeInstanceManager treeInstanceManager = null;
            // Same get-or-create pattern under the session lock; the tree instance manager holds
            // every tree instance for this session, keyed by timeStamp.
            synchronized (session) {
                treeInstanceManager = (com.hp.mx.portal.tree.MxTreeInstanceManager) _jspx_page_context.getAttribute("treeInstanceManager", PageContext.SESSION_SCOPE);
                if (treeInstanceManager == null){
                    treeInstanceManager = new com.hp.mx.portal.tree.MxTreeInstanceManager();
                    _jspx_page_context.setAttribute("treeInstanceManager", treeInstanceManager, PageContext.SESSION_SCOPE);
                }
            }

out.write('\n');

            // get drillDown
            com.hp.mx.portal.core.MxDrillDown drillDown = null;
            // The drillDown bean is created and stored in the session but is not read again in
            // this method; the script below uses only the static drill-down type constants.
            synchronized (session) {
                drillDown = (com.hp.mx.portal.core.MxDrillDown) _jspx_page_context.getAttribute("drillDown", PageContext.SESSION_SCOPE);
                if (drillDown == null){
                    drillDown = new com.hp.mx.portal.core.MxDrillDown();
                    _jspx_page_context.setAttribute("drillDown", drillDown, PageContext.SESSION_SCOPE);
                }
            }

out.write('\n');

            // get rbTreeView
            com.hp.mx.portal.res.MxResourceBean rbTreeView = null;
            // Resource bean for localized strings; it must be initialized with the login bean
            // before get is called on it.
            synchronized (session) {
                rbTreeView = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbTreeView", PageContext.SESSION_SCOPE);
                if (rbTreeView == null){
                    rbTreeView = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("rbTreeView", rbTreeView, PageContext.SESSION_SCOPE);
                }
            }

out.write("\n\n");

    // Runs before the logout check, so it applies even to requests that end right after that
    // check.
    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    /*
     *  Check whether the application is expired or not.
     */
 	if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return; // page is done


    // Loads the "MxTreeView" resource set for this user; later calls such as get("emptyTree")
    // depend on this step.
    rbTreeView.init(loginBean, "MxTreeView");

//************************************************************************************
//***		 Get the treeInstance.
//************************************************************************************
	String timeStamp = request.getParameter("timeStamp");

	// A request without timeStamp starts a new tree instance, and the key returned for it is then
	// used in every URL written below, so later requests from this page find the same instance
	// again.
	if(timeStamp == null)
	{
	    timeStamp = treeInstanceManager.initTreeInstance();
	}

	// Looks up the instance by key; the result is used without a null check, so an unknown
	// timeStamp must not reach this line.
	com.hp.mx.portal.tree.MxTreeInstance treeInstance = (com.hp.mx.portal.tree.MxTreeInstance)
	    treeInstanceManager.getInstance(timeStamp);

	com.hp.mx.html.tree.MxTreeController controller = treeInstance.getTreeController();

	// The controller reads action parameters from the URL and may write its own output to out; a
	// true result means this request was a controller message rather than a full page load.
	boolean bMessages = controller.checkUrlForControllerMessages(request, out);

    com.hp.mx.html.tree.MxTreeSelectionModel selectionModel = treeInstance.getDefaultTreeSelectionModel();
    // A non-empty selection enables both buttons whether or not there were messages; with no
    // selection, the buttons are disabled only for a message request. A normal page load with no
    // selection writes nothing here, and initButtons later disables them on load.
    if (selectionModel.getSelectionCount() > 0)
    {
    	out.write("<script type='text/javascript' language='JavaScript'>\n");
    	out.write("  parent.enableSaveAsButton();\n");
    	out.write("  parent.enableDeleteButton();\n");
    	out.write("</script>\n");
    }
    else if(bMessages)
    {
    	out.write("<script type='text/javascript' language='JavaScript'>\n");
    	out.write("  parent.disableSaveAsButton();\n");
    	out.write("  parent.disableDeleteButton();\n");
    	out.write("</script>\n");    	
    }

    // A message request ends here with just the script above, leaving the tree models as the
    // controller left them.
    if(bMessages)
        return;

	com.hp.mx.html.tree.MxTreeView treeView = treeInstance.getTreeViewBean();

	com.hp.mx.html.tree.MxDefaultTreeExpansionModel expansionModel =
		treeInstance.getDefaultTreeExpansionModel();
	com.hp.mx.portal.tree.TreeViewSelectionListener treeViewSelectionListener = treeInstance.getTreeViewSelectionListener();

	com.hp.mx.portal.tree.MxTreeDataModel treeData = treeInstance.getTreeDataModel();

    //get the query id, then get the tree data
	String queryId = request.getParameter("queryId");
	
	//check if the tree selections should be retained on page refresh
	String szRetainSelection = request.getParameter("retainSelection");
	// Any value, even an empty one, counts as a request to keep selections; only an absent
	// parameter means false.
	boolean bRetainSelection = false;
	if(szRetainSelection != null)
		bRetainSelection = true;
	    
	boolean showTreeView = false;

	// Rebuilds data and wiring on the first use of the controller, or on any plain load that is
	// neither a refresh nor a print load. For example, a request with refresh=true to a controller
	// already used skips this block and keeps the current tree, while a request with neither
	// parameter always rebuilds it.
	if(controller.isFirstTime() ||
	     (request.getParameter("refresh") == null && 
	      request.getParameter("loadForPrint") == null))
	{
	    // Loads the tree data for this user and the given queryId, which may be null when the
	    // parameter is absent.
	    treeData.initDataTree(loginBean, queryId);

	    treeData.getTree();

	    // showTreeView is set from the child count here but is not read later in this method.
	    if (treeData.getNumChildren() > 0)
	        showTreeView = true;

	    // This id must match "ID_MY_TREE", which the page script uses as the root container and
	    // fallback parent.
	    treeView.setId("ID_MY_TREE");
	    // Tree links point back to this same page with the current timeStamp, so actions on the
	    // tree return to the same instance.
	    treeView.setUrlHandler(request.getRequestURI() + "?timeStamp=" + timeStamp);
	    // These names must match script functions written below: treeViewOnChange,
	    // loadStatusDrillDown, loadSystemDrillDown and loadContainerDeviceStatusDrilldown.
	    treeView.setOnChange("treeViewOnChange");
	    treeView.setStatusDrillDownHandler("loadStatusDrillDown");
		treeView.setSystemDrillDownHandler("loadSystemDrillDown");
		treeView.setContainerStatusDrillDownHandler("loadContainerDeviceStatusDrilldown");
	    
	    // The controller, the data model and the view all share the same selection and expansion
	    // models, so a change made through one of them is seen by the others.
	    controller.setExpansionModel(expansionModel);
	    controller.setTreeView(treeView);
	    
	    selectionModel.setExtendedSelectionMode("complex_multi_select");
	    
	
	    controller.setLocale(request.getLocale());
	    controller.setSelectionModel(selectionModel);
	    controller.setTreeModel(treeData.getTree());
	
	    treeData.setSelectionModel(selectionModel);
	    treeData.setExpansionModel(expansionModel);
	    treeData.setTreeView(treeView);
			
	    // Text shown when the tree has no children; the script function setEmptyString toggles its
	    // span.
	    treeView.setEmptyString(rbTreeView.get("emptyTree")); 
	}
	
    // Add the selection listener only if none is registered yet,
    // so that only one listener is ever present.
    EventListener[] currentListeners = selectionModel.getTreeSelectionListeners();
    // The selection model outlives requests inside the tree instance, so adding a listener on each
    // request would pile up duplicates; the listener is added and initialized only once.
    if (currentListeners.length == 0)
    {
        selectionModel.addTreeSelectionListener(treeViewSelectionListener);
        treeViewSelectionListener.initSelectionListener(loginBean);
    }

	// On a refresh, selection and expansion are kept unless clearSelections or clearExpansion is
	// present; on any other load, expansion is always cleared and selection is either cleared or
	// reloaded from the global selections.
	if (request.getParameter("refresh") != null)
	{
		if (request.getParameter("clearSelections") != null)
			selectionModel.clearSelection();

		if (request.getParameter("clearExpansion") != null)
			expansionModel.clearExpansion();
	}
	else
	{
		expansionModel.clearExpansion();

		if(!bRetainSelection)
		{
        	selectionModel.clearSelection();
        }
       	else
       	{
       		// If we are retaining selection then reload from global selection list
       		treeData.loadSelectionsFromGlobalSelections();
       	}
	}

	// Expands every node of the current tree, and it runs after the clearing above, so expandAll
	// takes effect even on a non-refresh load.
	if (request.getParameter("expandAll") != null)
		expansionModel.setAllExpanded(treeData.getTree(), true);

	// Clears the listener's own selection record too, keeping it in step with the selection model
	// cleared above.
	if(!bRetainSelection)
		treeViewSelectionListener.clearSelections();

out.write("\n\n<HTML>\n<HEAD>\n<TITLE></TITLE>\n<script src=\"");
// The script path is built from a fixed context root rather than from the request's context path.
out.print("/mxportal");
out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n");

	// The view writes its own head content, which the check-image handling below expects to find
	// defined.
	treeView.dumpHeadContent(out);

// Script section: treeViewOnLoad enables printing, disables Save As and Delete, and calls
// updateTreeView once after 33 seconds through setTimeout. removeNextSpan drops every DIV whose id
// contains "NEXT".
out.write("\n\n<script language=\"JAVASCRIPT\">\n\nfunction changeView()\n{\n    var selectedView = document.getElementById(\"view\").selectedIndex;\n    var currentURL = document.URL;\n    var splitURL = currentURL.split(\"?\");\n    var URL = \"/ui/jsp/XeHdr.jsp?\" + splitURL[1];\n    if (selectedView != 2)\n        document.location.replace(URL);\n}\n\nfunction treeViewOnChange()\n{\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction treeViewOnLoad()\n{\n    initButtons();\n    resetHelpContext();\n    if (parent.myOnResize != null)\n        parent.myOnResize();\n    setTimeout(\"updateTreeView()\", 33000);\n}\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_system_nav_treeView\");\n}\n\nfunction removeNextSpan()\n{\n    var oDivs = document.getElementsByTagName(\"DIV\");\n    var i = 0;\n\n    while (oDivs[i] != null)\n    {\n        if ((oDivs[i].id) != null)\n        {\n            if ((oDivs[i].id).indexOf(\"NEXT\") != -1)\n            {\n                (oDivs[i].parentNode).removeChild(oDivs[i]);\n            }\n        }\n        i++;\n    }\n");

    // setTreeCheckBoxes rewrites every image whose src contains "check" to the unchecked state, or
    // to the disabled state when szState is "disabled". The CHECK_* constants it uses come from
    // the head content written above.
    out.write("}\n\nfunction setTreeCheckBoxes(szState)\n{\n    // Set the selection gifs\n    var oImages = document.getElementsByTagName(\"IMG\");\n    var i = 0;\n    var checkImg = \"\";\n    var oCheckImg;\n    var checkState = CHECK_0;\n    if (szState == \"disabled\")\n        checkState = CHECK_DISABLED;\n\n    while (oImages[i] != null)\n    {\n        if ((oImages[i].src).indexOf(\"check\") > 0)\n        {\n            oCheckImg = oImages[i];\n            checkImg = oCheckImg.src;\n\n            // Set it to the disabled state\n            if (checkImg.indexOf(CHECK_0) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_0, checkState);\n            else if (checkImg.indexOf(CHECK_BOTH) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_BOTH, checkState);\n            else if (checkImg.indexOf(CHECK_CONTENT) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, checkState);\n            else if (checkImg.indexOf(CHECK_DISABLED) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_DISABLED, checkState);\n");
    // For "disabled" or "clear", selected and cascade-selected label spans are reset to the plain
    // link class, and the server is told to clear selections as well.
    out.write("            else\n                oCheckImg.src = oCheckImg.src.replace(CHECK_1, checkState);\n        }\n        i++;\n    }\n\n    if (szState == \"disabled\" || szState == \"clear\")\n    {\n        var oDiv = document.getElementById(\"ID_MY_TREE\");\n        var oNodes = oDiv.getElementsByTagName(\"SPAN\");\n        for (var i = 0; i < oNodes.length; i++)\n        {\n            var oNode = oNodes.item(i);\n            if (oNode.className == \"");
    out.print("mxtree-link-selected");
    out.write("\" ||\n                oNode.className == \"");
    out.print("mxtree-cascade-selected");
    out.write("\")\n                oNode.className = \"");
    out.print("mxtree-link");
    out.write("\";\n        }\n        submitClearSelectionsRequest(szState);\n    }\n}\n\nfunction submitClearSelectionsRequest(state)\n{\n    var URL = \"clearTreeSelections.jsp?timeStamp=\" + \"");
    // The timeStamp is escaped each time it is placed inside a script string literal, so it keeps
    // its value however it was supplied in the request.
    out.print(toJsString(timeStamp));
    // Drill-down requests load into the hidden treeComm iframe, so the tree page itself is not
    // replaced.
    out.write("\";\n    if (state == \"disabled\")\n        URL += \"&disableChildren=true\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadSystemDrillDown(sysId, sysName, defaultView)\n{\n    var URL = \"../drilldown/MxDrillDown.jsp?deviceGUID=\" + sysId + \"&globalselection=true&drillDownType=\" + \"");
    out.print(MxDrillDown.DEVICE_NAME_DRILL_DOWN);
    out.write("\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadStatusDrillDown(sysId, sysName, value)\n{\n    var URL = \"../drilldown/MxDrillDown.jsp?deviceGUID=\" + sysId + \"&globalselection=true&drillDownType=\" + \"");
    // The status drill-down is skipped when the value passed is "0".
    out.print(MxDrillDown.HW_STATUS_DRILL_DOWN);
    // The device name is URI-encoded because it is free text, while the node and device ids are
    // appended as they are.
    out.write("\";\n    if (value != \"0\")\n        document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction loadContainerDeviceStatusDrilldown(nodeId, deviceId, deviceName, severity)\n{\n    var URL = \"loadContainerDrillDown.jsp?status=true&nodeId=\" + nodeId + \"&deviceId=\" + deviceId  + \"&deviceName=\" + encodeURIComponent(deviceName) + \"&severity=\" + severity + \"&timeStamp=\" + \"");
    out.print(toJsString(timeStamp));
    out.write("\";\n    document.getElementById(\"treeComm\").src = URL;\n}\n\nfunction MxTreeUpdateStatusForNode(szNodeId, szStatusImageURL)\n{\n    document.getElementById(\"Status_\" + szNodeId).src = szStatusImageURL;\n}\n\nfunction refreshTreeView(bClearSelections)\n{\n    var clearSelectionsParam = \"&clearSelections=true\";\n    var url = \"../../mxportal/home/MxTreeView.jsp?refresh=true&timeStamp=\" + \"");
    out.print(toJsString(timeStamp));
    // refreshTreeView reloads this page with refresh=true and the same timeStamp, so the block at
    // the rebuild check is skipped and current state is kept unless clearSelections is added.
    out.write("\";\n    if (bClearSelections)\n        url += \"&clearSelections=true\";\n    document.location.replace(url);\n}\n\nfunction setEmptyString(bTreeHasChildren)\n{\n    var oEmptySpan = document.getElementById(\"emptySpan_ID_MY_TREE\");\n    if (!bTreeHasChildren)\n    {\n        oEmptySpan.style.display = \"block\";\n        removeNextSpan();\n    }\n    else\n    {\n        oEmptySpan.style.display = \"none\";\n    }\n}\n\nfunction updateTreeView()\n{\n    var url = \"updateTreeView.jsp?timeStamp=\" + \"");
    out.print(toJsString(timeStamp));
    // updateTreeView loads the status update page into the statusComm iframe; the update functions
    // that follow change only elements they can find by id and ignore missing ones.
    out.write("\";\n    document.getElementById(\"statusComm\").src = url;\n}\n\nfunction updateDeviceStatus(nodeId, newStatusUrl)\n{\n    oNodeToUpdate = document.getElementById(\"Device_Status_\" + nodeId);\n    oWhitespaceSpan = document.getElementById(\"Status_Whitespace_\" + nodeId);\n    if (oWhitespaceSpan != null)\n    {\n        if (bIsHidden)\n            oWhitespaceSpan.style.visibility = \"none\";\n        else\n            oWhitespaceSpan.style.visibility = \"inline\";\n    }\n    if (oNodeToUpdate != null)\n        oNodeToUpdate.src = newStatusUrl;\n}\n\nfunction updateOverallStatus(nodeId, newStatusUrl)\n{\n    oNodeToUpdate = document.getElementById(\"Overall_Status_\" + nodeId);\n    if (oNodeToUpdate != null)\n        oNodeToUpdate.src = newStatusUrl;\n}\n\nfunction addNode(parentId, nodeId, nextSiblingId, previousSiblingId, oNodeDiv, oBranchDiv, nodeStyle, nodeClass)\n{\n    // Make sure the node isn't already there\n    if (document.getElementById(nodeId) != null ||\n        document.getElementById(\"MXTREE_\" + nodeId) != null ||\n        document.getElementById(\"OUTER_DIV_\" + nodeId) != null)\n");
    // addNode returns early when the node exists, unless a node once a leaf now arrives with a
    // branch DIV, in which case the old one is deleted first. An empty parentId places the node in
    // the root container.
    out.write("    {\n        // If the node is already present, but it is now a branch\n        // instead of a leaf, we need to replace it\n        if (oBranchDiv != null && document.getElementById(\"MXTREE_\" + nodeId) == null)\n        {\n            if (document.getElementById(\"OUTER_DIV_\" + nodeId) != null)\n            {\n                var nodeToDelete = \"OUTER_DIV_\" + nodeId;\n                deleteNode(nodeToDelete, parentId);\n            }\n            else if (document.getElementById(nodeId) != null)\n            {\n                deleteNode(nodeId, parentId);\n            }\n        }\n        else\n        {\n            return;\n        }\n    }\n\n    // See if this is a branch node\n    var bBranch = oBranchDiv != null;\n\n    // Get the parent node\n    var oParent = document.getElementById(\"MXTREE_\" + parentId);\n\n    if (oParent == null)\n    {\n        if (parentId == \"\")\n            oParent = document.getElementById(\"ID_MY_TREE\");\n        else\n            return;\n    }\n\n    // Get the previousSibling node\n    var oPreviousSibling = document.getElementById(\"MXTREE_\" + previousSiblingId);\n");
    out.write("\n    if (oPreviousSibling == null)\n        oPreviousSibling = document.getElementById(\"OUTER_DIV_\" + previousSiblingId);\n\n    if (oPreviousSibling == null)\n        oPreviousSibling = document.getElementById(previousSiblingId);\n\n    // Get the nextSibling node\n    var oNextSibling = document.getElementById(\"OUTER_DIV_\" + nextSiblingId);\n\n    if (oNextSibling == null)\n        oNextSibling = document.getElementById(\"MXTREE_\" + nextSiblingId);\n\n    if (oNextSibling != null)\n        oNextSibling = document.getElementById(nextSiblingId);\n\n    // Create a new div object, and set it's innerHtml to that of the new node\n    var oNewDiv = document.createElement(\"DIV\");\n    oNewDiv.innerHTML = oNodeDiv.innerHTML;\n\n    // Now set it's outer html properties\n    if (nodeStyle != \"\")\n    {\n        oNewDiv.setAttribute(\"style\", nodeStyle);\n    }\n\n    if (nodeClass != \"\")\n    {\n        oNewDiv.className = nodeClass;\n    }\n    oNewDiv.id = nodeId;\n\n    // Create a new div object for the branch div, if this is a branch,\n    // and set it's innerHtml to that of the new node\n");
    // A branch gets a second, hidden DIV with id "MXTREE_" plus nodeId that holds its children;
    // the special next-sibling id "MXTREE_FIRST_CHILD" puts the new node at the top of the parent.
    out.write("    if (bBranch)\n    {\n        var oNewBranchDiv = document.createElement(\"DIV\");\n        oNewBranchDiv.innerHTML = oBranchDiv.innerHTML;\n\n        // Now set it's outer html properties\n        oNewBranchDiv.setAttribute(\"style\", \"white-space:nowrap\");\n        oNewBranchDiv.className = \"mxtree-hide\";\n        oNewBranchDiv.id = \"MXTREE_\" + nodeId;\n    }\n\n    // Add the new node to the parent node\n    if (nextSiblingId == \"MXTREE_FIRST_CHILD\")\n    {\n        if (bBranch)\n            oParent.insertBefore(oNewBranchDiv, oParent.firstChild);\n        oParent.insertBefore(oNewDiv, oParent.firstChild);\n    }\n    else if (oPreviousSibling != null)\n    {\n        // Try inserting after the previous sibling\n        var oSiblingToInsertBefore = oPreviousSibling.nextSibling;\n        if (oSiblingToInsertBefore != null)\n        {\n            oParent.insertBefore(oNewDiv, oSiblingToInsertBefore);\n            if (bBranch)\n                oParent.insertBefore(oNewBranchDiv, oSiblingToInsertBefore)\n        }\n        else\n        {\n");
    // deleteNode finds the node through its "ALL_LBL_" span and removes the enclosing DIV only if
    // it lies inside the parent, falling back to the root container when the parent id is not
    // found.
    out.write("            oParent.appendChild(oNewDiv);\n            if (bBranch)\n                oParent.appendChild(oNewBranchDiv);\n        }\n    }\n    else if (oNextSibling != null)\n    {\n        oParent.insertBefore(oNewDiv, oNextSibling);\n        if (bBranch)\n            oParent.insertBefore(oNewBranchDiv, oNextSibling);\n    }\n}\n\nfunction deleteNode(nodeId, parentId)\n{\n    var oSpanToDelete = document.getElementById(\"ALL_LBL_\" + nodeId);\n\n    // If the span is not found, return\n    if (oSpanToDelete == null)\n        return;\n\n    var oNodeToDelete = getFirstParentOfType(oSpanToDelete, \"DIV\");\n    var oChildTreeToDelete = document.getElementById(\"MXTREE_\" + nodeId);\n    var oParent = document.getElementById(\"MXTREE_\" + parentId);\n\n    if (oParent == null)\n        oParent = document.getElementById(\"ID_MY_TREE\");\n\n    // Remove the node\n    if (oParent.contains(oNodeToDelete))\n        oParent.removeChild(oNodeToDelete);\n}\n\nfunction initButtons()\n{\n    enablePrintButton();\n    disableSaveAsButton();\n    disableDeleteButton();\n");
    // The print window opens the print page with loadForPrint=true and the same timeStamp, so it
    // works on this page's tree instance.
    out.write("}\n\nfunction enablePrintButton()\n{\n    parent.ourButtonManager.enableButtonById(\"ID_PRINT_BUTTON\");\n}\n\nfunction disablePrintButton()\n{\n    parent.ourButtonManager.disableButtonById(\"ID_PRINT_BUTTON\");\n}\n\nfunction enableSaveAsButton()\n{\n    parent.ourButtonManager.enableButtonById(\"ID_SAVE_AS_BUTTON\");\n}\n\nfunction disableSaveAsButton()\n{\n    parent.ourButtonManager.disableButtonById(\"ID_SAVE_AS_BUTTON\");\n}\n\nfunction enableDeleteButton()\n{\n    parent.ourButtonManager.enableButtonById(\"ID_DELETE_BUTTON\");\n}\n\nfunction disableDeleteButton()\n{\n    parent.ourButtonManager.disableButtonById(\"ID_DELETE_BUTTON\");\n}\n\nfunction loadTreePrintWindow()\n{\n    var url = \"../../../mxportal/home/MxTreeViewPrint.jsp?title=\" + encodeURIComponent(MxPortalWorkspaceGetTitleHtml()) + \"&timeStamp=\" + \"");
    out.print(toJsString(timeStamp));
    // On page unload the tree instance is removed on the server through the treeComm iframe, using
    // the same escaped timeStamp.
    out.write("\" + \"&loadForPrint=true\";\n    window.open(url,\n                \"treeWindow\",\n                \",height=320,width=300,scrollbars=yes,resizable=yes,status=no,toolbar=yes,menubar=yes,location=no\");\n}\n\nfunction unloadTreeInstance()\n{\n    document.getElementById(\"treeComm\").contentWindow.document.location.replace(\"");
    out.print("/mxportal");
    out.write("/home/removeTreeViewInstance.jsp?timeStamp=");
    out.print(toJsString(timeStamp));
    out.write("\");\n}\n</script>\n\n</HEAD>\n\n<BODY style='border:none' onload='treeViewOnLoad();' onUnload='unloadTreeInstance();'>\n<table>\n<tr>\n<td id='treeCell' valign=\"top\">\n");

	// The tree is written into the table cell only after the script, so the handlers named on the
	// view are defined before any node can call them.
	treeView.dumpExpansionButtons(out);
    out.println("<br>");
	treeView.dumpTree(out);

// The two zero-sized iframes, treeComm and statusComm, are the targets the script uses for its
// background requests.
out.write("\n</td>\n</tr>\n</table>\n\n<IFRAME ID=\"treeComm\" NAME=\"treeComm\" SRC=\"MxBlank.html\" WIDTH=\"0\" HEIGHT=\"0\" FRAMEBORDER=0></IFRAME>\n<IFRAME ID=\"statusComm\" NAME=\"statusComm\" SRC=\"MxBlank.html\" WIDTH=\"0\" HEIGHT=\"0\" FRAMEBORDER=0></IFRAME>\n\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException means the page ended on purpose, so it is ignored; any other error
            // first drops buffered output and is then passed to the page context's exception
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early returns and the exception path, so the page
            // context is always given back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
