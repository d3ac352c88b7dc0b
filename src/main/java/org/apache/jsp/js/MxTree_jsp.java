/*
 * Serves a fixed JavaScript file (content type text/javascript) that runs a collapsible tree
 * widget in the browser: expanding and collapsing branches, single, multi and type-aware checkbox
 * selection, paging and on-demand branch loading, and sizing. The servlet writes the script text
 * as literals and prints constant CSS class names, image file names and request parameter names
 * into it, so that text does not depend on the request. In the browser, click handlers first
 * change element classes and checkbox image URLs, then report the change through MxIframeSubmit.
 * Tree nodes are found by id prefixes on the node id: ALL_LBL_, CheckImg_, MXTREE_, IMXTREE_ and
 * NEXT_.
 */
package org.apache.jsp.js;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

/**
 * Servlet whose request handling is all in _jspService; it also reports its source dependencies
 * through JspSourceDependent.
 */
public final class MxTree_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {
    /**
     * Dependency list handed out by getDependants; nothing in this class assigns it, so it stays
     * null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Handles every request the same way: set up the page context, write the script, and pass any
     * failure to the page context's error handling. The order matters: the content type is set
     * before any output exists, and the page context is released in finally even when writing
     * fails.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        // Every local starts as null so the catch and finally blocks can tell how far setup got
        // before a failure.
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
            // Set before the page context and its writer exist, so the header is in place before
            // any buffered text can be flushed and commit the response.
            response.setContentType("text/javascript");
            // Arguments mean no error page URL, the page takes part in a session, an
            // 8192-character buffer and auto-flush on. Because the script is long, earlier parts
            // are sent to the client whenever the buffer fills, while later parts are still being
            // written.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the original writer so the catch block can return to it even if out was
            // reassigned.
            _jspx_out = out;

            out.write('\n');
            out.write('\n');
            out.write('\n');


    // Receives the raw request and response after the three leading newlines and before any of the
    // script body is written.
    com.hp.mx.html.core.MxHtmlUtil.jspInit(request, response);

            // Declares the five checkbox states as image file names. A checkbox's state exists
            // only in its image URL: the script reads it with src.indexOf(name) > 0 and changes it
            // with src.replace. So each image path must contain exactly one of these names, and
            // the name must not sit at the very start of the URL.
            out.write("\n\n// Checkbox states\nvar CHECK_BOTH = \"");
            out.print("check_both.gif");
            out.write("\";\nvar CHECK_1 = \"");
            out.print("check_1.gif");
            out.write("\";\nvar CHECK_0 = \"");
            out.print("check_0.gif");
            out.write("\";\nvar CHECK_DISABLED = \"");
            out.print("check_disabled.gif");
            out.write("\";\nvar CHECK_CONTENT = \"");
            out.print("check_contents.gif");
            // Begins the private submit helpers. Each one builds parms as an array of [name,
            // value] pairs and passes it to MxIframeSubmit with eval("FORM_URL_" + tree id). The
            // page must therefore define a global such as FORM_URL_t1 for tree t1 before any tree
            // event fires. The expansion request sends MxTreeExpansion=true plus tree, id and
            // expanded.
            out.write("\";\n\n////////////////////////////////////////////////////////////\n// Form submission (private)\n\nfunction p_MxTreeSubmitExpansion(szIdTree, szId, bExpanded)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
            out.print("MxTreeExpansion");
            out.write("', true);\n    parms[parms.length] = new Array('");
            out.print("tree");
            out.write("', szIdTree);\n    parms[parms.length] = new Array('");
            out.print("id");
            out.write("', szId);\n    parms[parms.length] = new Array('");
            out.print("expanded");
            // The selection request adds MxFn, the name of the page's change handler, to tree, id
            // and selected. The single, multi and complex click paths all report through this
            // call.
            out.write("', bExpanded);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTree), parms, true);\n}\n\nfunction p_MxTreeSubmitSelection(szIdTree, szId, bSelected, szFn)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
            out.print("MxTreeSelection");
            out.write("', true);\n    parms[parms.length] = new Array('");
            out.print("tree");
            out.write("', szIdTree);\n    parms[parms.length] = new Array('");
            out.print("id");
            out.write("', szId);\n    parms[parms.length] = new Array('");
            out.print("selected");
            out.write("', bSelected);\n    parms[parms.length] = new Array('");
            out.print("MxFn");
            // p_MxTreeCallChangeHandler builds the call as text and evals it. With szFn 'onSel',
            // tree 't1', id 'n5' and true, it runs onSel('t1', 'n5', true). An empty szFn skips
            // the call. The branch-page request then sends MxTreeBranchPageRequest with
            // branchDepth, tree and id.
            out.write("', szFn);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTree), parms, true);\n}\n\nfunction p_MxTreeCallChangeHandler(szFn, szIdTree, szId, bSelected)\n{\n    if (szFn != \"\")\n        eval(szFn + \"('\" + szIdTree + \"', '\" + szId + \"', \" + bSelected + \")\");\n}\n\nfunction p_MxTreeSubmitNextBranchPageRequest(szIdTree, szDepth, szId)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
            out.print("MxTreeBranchPageRequest");
            out.write("', true);\n    parms[parms.length] = new Array('");
            out.print("branchDepth");
            out.write("', szDepth);\n    parms[parms.length] = new Array('");
            out.print("tree");
            out.write("', szIdTree);\n    parms[parms.length] = new Array('");
            out.print("id");
            // The load-on-demand request sends tree, id, branchDepth, MxTreeLoadOnDemand=true and
            // expanded, which is the state p_MxTreeToggleLoadOnDemand has just applied to the
            // branch.
            out.write("', szId);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTree), parms, true);\n}\n\nfunction p_MxTreeSubmitLoadOnDemandRequest(szIdTree, szId, szDepth, bExpanded)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
            out.print("tree");
            out.write("', szIdTree);\n    parms[parms.length] = new Array('");
            out.print("id");
            out.write("', szId);\n    parms[parms.length] = new Array('");
            out.print("branchDepth");
            out.write("', szDepth);\n    parms[parms.length] = new Array('");
            out.print("MxTreeLoadOnDemand");
            out.write("', true);\n    parms[parms.length] = new Array('");
            out.print("expanded");
            // MxTreeRefreshInPlace is public and sends only MxTreeRefresh=true and the tree id,
            // with no node or state.
            out.write("', bExpanded);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTree), parms, true);\n}\n\nfunction MxTreeRefreshInPlace(szIdTree)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array('");
            out.print("MxTreeRefresh");
            out.write("', true);\n    parms[parms.length] = new Array('");
            out.print("tree");
            // Emits the DOM walkers. getFirstChildOfType uses getElementsByTagName, so it returns
            // the first matching descendant in document order, not only a direct child. The
            // sibling and parent walkers compare tagName exactly, so callers pass upper-case names
            // like DIV, and text nodes, whose tagName is undefined, are skipped. Each walker
            // returns null for a null start node or when nothing matches.
            out.write("', szIdTree);\n\n    MxIframeSubmit(eval(\"FORM_URL_\" + szIdTree), parms, true);\n}\n\n/////////////////////////////////////////////////////////////////////////\n// private\n\nfunction getFirstChildOfType(obj, szTag)\n{\n    if (obj == null)\n        return null;\n\n    var childrenByTags = obj.getElementsByTagName(szTag);\n    if (childrenByTags != null && childrenByTags.length > 0)\n        return childrenByTags.item(0);\n\n    return null;\n}\n\nfunction getFirstParentOfType(obj, szTag)\n{\n    if (obj == null)\n        return null;\n    var nextParent = obj.parentNode;\n    while (nextParent != null)\n    {\n        if (nextParent.tagName == szTag)\n            return nextParent;\n        nextParent = nextParent.parentNode;\n    }\n\n    return null;\n}\n\nfunction getNextSiblingOfType(obj, szTag)\n{\n    if (obj == null)\n        return null;\n    var nextSib = obj.nextSibling;\n    while (nextSib != null)\n    {\n        if (nextSib.tagName == szTag)\n            return nextSib;\n        nextSib = nextSib.nextSibling\n    }\n\n    return null;\n}\n\nfunction getPreviousSiblingOfType(obj, szTag)\n");
            // p_MxTreeSetWidth and p_MxTreeSetHeight set the size, measure the rendered box, and
            // subtract the difference so padding, borders and scrollbars fit inside the requested
            // size. With w 200 and offsetWidth 214, err is 14 and the width becomes 186. The
            // correction is skipped when err exceeds w, so the size never goes negative.
            out.write("{\n    if (obj == null)\n        return null;\n    var prevSib = obj.previousSibling;\n    while (prevSib != null)\n    {\n        if (prevSib.tagName == szTag)\n            return prevSib;\n        prevSib = prevSib.previousSibling\n    }\n\n    return null;\n}\n\nfunction p_MxTreeSetWidth(e, w)\n{\n    if (e != null)\n    {\n        e.style.overflow = \"auto\";\n\n        // first, we set the width, which doesn't do what we want\n        e.style.width = w;\n\n        // second, we adjust the width to what we really want it to be\n        var err = e.offsetWidth - w;\n        if (w >= err)\n            e.style.width = w - err;\n    }\n}\n\nfunction p_MxTreeSetHeight(e, h)\n{\n    if (e != null)\n    {\n        e.style.overflow = \"auto\";\n\n        // first, we set the height, which doesn't do what we want\n        e.style.height = h;\n\n        // second, we adjust the height to what we really want it to be\n        var err = e.offsetHeight - h;\n        if (h >= err)\n            e.style.height = h - err;\n    }\n}\n\n/**\n * nShow = 0 means toggle\n * nShow = 1 means expand\n");
            // p_MxTreeToggle reads the current state from the class of the MXTREE_ container:
            // mxtree-hide means collapsed. nShow 0 flips the state, while 1 and 2 force it.
            // JavaScript's == turns true into 1, so passing true as nShow also expands. A missing
            // root or container returns at once without submitting, so an id with no subtree is a
            // no-op.
            out.write(" * nShow = 2 means collapse\n */\nfunction p_MxTreeToggle(szIdTree, szId, nShow, bSubmit, bIsExpandAll)\n{\n    var oRoot = document.getElementById(szIdTree);\n    var oDiv = document.getElementById('MXTREE_' + szId);\n    var oBranchLabelDiv = document.getElementById(szId);\n\n    if (oRoot == null || oDiv == null) return;\n\n    var bShow = (oDiv.className == 'mxtree-hide');\n    if (nShow == 1) bShow = true;\n    if (nShow == 2) bShow = false;\n\n    oDiv.className = bShow ? '");
            out.print("mxtree-show");
            out.write("' : '");
            out.print("mxtree-hide");
            // Scrolling runs only for a single expansion, never for expand-all. It reads
            // window.frameElement, so the tree page is expected to sit in a frame or iframe. The
            // scroll position comes from the tree root when its inline overflow is auto, and from
            // document.body otherwise.
            out.write("';\n\n    p_MxTreeSetImage(\"IMXTREE_\" + szId, bShow);\n\n    // If a separate device status icon exists for this device,\n    // show it if the branch is being expanded, otherwise hide it\n/*\n    var oDevStatusImg = document.getElementById(\"Device_Status_\" + szId);\n    if (oDevStatusImg != null)\n        if (bShow)\n            oDevStatusImg.style.display = \"inline\";\n        else\n            oDevStatusImg.style.display = \"none\";\n*/\n\n    // If this is an expansion, scroll the window to either\n    // display all the children.\n    // If the size of the branch display is larger than the window, just\n    // scroll the expansion icon to the top\n    if (bShow && !bIsExpandAll)\n    {\n        // Find the available window height\n        var availableHeight = window.frameElement.offsetHeight;\n\n        // Find the space required by the branch div\n        var branchHeight = oDiv.offsetHeight;\n\n        // Find the additional height from the branch label itself\n        var labelHeight = oBranchLabelDiv.offsetHeight;\n\n        // Find the current y position of the div\n");
            // If the branch fits in the frame, the window scrolls just enough to show its bottom.
            // With divY 500, branch 150 and label 20, the bottom is at 670. With scrollTop 300 and
            // a 300-pixel frame, the visible bottom is 600, so the window scrolls by 70. A branch
            // taller than the frame is scrolled so its top is at the top.
            out.write("        var divY = oDiv.offsetTop;\n\n        // Find the current scroll position\n        var oScrollDiv = oRoot;\n        if (oRoot.style.overflow != \"auto\")\n            oScrollDiv = document.body;\n\n        var currScrollY = oScrollDiv.scrollTop;\n        if (currScrollY == null)\n            currScrollY = oScrollDiv.scrollY;\n        //alert(divY + \" \" + currScrollY);\n        //alert(oRoot.style.overflow);\n\n        // If the div height is taller than the window, scroll the\n        // clicked div to the top.\n        // Otherwise, scroll so the div shows\n        if (availableHeight > branchHeight)\n        {\n            // There is enough room to display the branch\n            // Find out if we need to scroll at all\n            //alert(divY + \" \" + branchHeight + \" \" + labelHeight);\n            //alert(currScrollY + \" \" + availableHeight);\n            if ((divY + branchHeight + labelHeight) > (currScrollY + availableHeight))\n            {\n                var offset = (divY + branchHeight + labelHeight) - (currScrollY + availableHeight);\n");
            // The server learns the new state only when bSubmit is true. Expand-all and
            // collapse-all pass false and send one summary request instead.
            // p_MxTreeToggleLoadOnDemand repeats the class and image change without any scrolling.
            out.write("                window.scrollBy(0, offset);\n            }\n        }\n        else\n        {\n            window.scrollTo(0, divY);\n        }\n    }\n\n    if (bSubmit)\n       p_MxTreeSubmitExpansion(szIdTree, szId, bShow)\n}\n\nfunction p_MxTreeToggleLoadOnDemand(szIdTree, szId, szDepth, nShow, bSubmit)\n{\n    var oRoot = document.getElementById(szIdTree);\n    var oDiv = document.getElementById('MXTREE_' + szId);\n    if (oRoot == null || oDiv == null) return;\n\n    var bShow = (oDiv.className == 'mxtree-hide');\n\n    if (nShow == 1) bShow = true;\n    if (nShow == 2) bShow = false;\n\n    oDiv.className = bShow ? '");
            out.print("mxtree-show");
            out.write("' : '");
            out.print("mxtree-hide");
            // p_MxTreeExpandBranch forces the branch open, then walks the DIVs under its MXTREE_
            // container and recurses on each one's id. Every nested branch opens, and with bSubmit
            // each sends its own expansion request. Subtree DIVs, whose ids already start with
            // MXTREE_, find no container and change nothing. The walk stops at the first DIV
            // without a SPAN inside it.
            out.write("';\n\n    p_MxTreeSetImage(\"IMXTREE_\" + szId, bShow);\n\n    // If a separate device status icon exists for this device,\n    // show it if the branch is being expanded, otherwise hide it\n/*\n    var oDevStatusImg = document.getElementById(\"Device_Status_\" + szId);\n    if (oDevStatusImg != null)\n        if (bShow)\n            oDevStatusImg.style.display = \"inline\";\n        else\n            oDevStatusImg.style.display = \"none\";\n*/\n\n    if (bSubmit)\n       p_MxTreeSubmitLoadOnDemandRequest(szIdTree, szId, szDepth, bShow)\n}\n\nfunction p_MxTreeExpandBranch(szIdTree, szId, bSubmit)\n{\n    // Expand the branch\n    p_MxTreeToggle(szIdTree, szId, 1, bSubmit, false);\n\n    // Now recursively expand the branches\n    var childTree = document.getElementById(\"MXTREE_\" + szId);\n    if (childTree != null)\n    {\n        var nextChildDiv = getFirstChildOfType(childTree, \"DIV\");\n        var nextChildId = \"\";\n        while (nextChildDiv != null && getFirstChildOfType(nextChildDiv, \"SPAN\") != null)\n        {\n            nextChildId = getFirstChildOfType(nextChildDiv, \"SPAN\").id;\n");
            // p_MxTreeDoAll visits every DIV under the tree root and acts only on those whose
            // class is exactly mxtree-cascade. It does not submit, and it passes the expand-all
            // flag so nothing scrolls. bShow is a boolean compared with 1, so true means
            // expanding. Nodes with MXLOADONDEMAND="true" are skipped when expanding but still
            // collapsed.
            out.write("            p_MxTreeExpandBranch(szIdTree, nextChildDiv.id, bSubmit);\n            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n        }\n    }\n}\n\nfunction p_MxTreeDoAll(szIdTree, bShow)\n{\n    var oDiv = document.getElementById(szIdTree);\n    var oNodes = oDiv.getElementsByTagName(\"DIV\");\n    for (var i = 0; i < oNodes.length; i++)\n    {\n        var oNode = oNodes.item(i);\n        if (oNode.className == \"mxtree-cascade\" &&\n            (oNode.getAttribute(\"MXLOADONDEMAND\") != \"true\" ||\n             (oNode.getAttribute(\"MXLOADONDEMAND\") == \"true\" && bShow != 1\n             )\n            )\n           )\n            p_MxTreeToggle(szIdTree, oNode.id, bShow ? 1 : 2, false, true);\n    }\n}\n\nfunction p_MxTreeSetImage(szId, bShow)\n{\n    var oImg = document.getElementById(szId);\n    if (oImg == null) return;\n    if (bShow)\n        oImg.src = oImg.src.replace('");
            // p_MxTreeSetImage swaps the expand and contract image names inside the src of the
            // IMXTREE_ image. replace changes only the first occurrence, and a URL holding neither
            // name stays as it is.
            out.print("button_tree_expand.gif");
            out.write("', '");
            out.print("button_tree_contract.gif");
            out.write("');\n    else\n        oImg.src = oImg.src.replace('");
            out.print("button_tree_contract.gif");
            out.write("', '");
            out.print("button_tree_expand.gif");
            // p_MxTreeAddBranchPage does nothing unless the branch's NEXT_ placeholder exists.
            // Otherwise it removes the placeholder and appends the new page's inner markup by
            // reassigning the parent's innerHTML, which rebuilds every existing child element of
            // that parent.
            out.write("');\n}\n\nfunction p_MxTreeAddBranchPage(oNewPage, szId)\n{\n    oBranchPageDiv = document.getElementById(\"NEXT_\" + szId);\n\n    if (oBranchPageDiv != null)\n    {\n        var oBranchDivParent = oBranchPageDiv.parentNode;\n        if (oNewPage.id != null)\n            oBranchPageDiv.id = oNewPage.id;\n        if (oNewPage.getAttribute(\"className\") != \"\")\n            oBranchPageDiv.className = oNewPage.className;\n        if (oNewPage.getAttribute(\"style\") != \"\")\n            oBranchPageDiv.setAttribute(\"style\", oNewPage.getAttribute(\"style\"));\n        oBranchDivParent.removeChild(oBranchPageDiv);\n        oBranchDivParent.innerHTML = oBranchDivParent.innerHTML + oNewPage.innerHTML;\n    }\n}\n\n/////////////////////////////////////////////////////////////////////////\n// Function for single select mode\n\nfunction p_MxTreeOnClickSingle(szFn, selNew, szIdTree, selCurrent)\n{\n    var idCurrent = eval(selCurrent);\n    if (idCurrent != null)\n    {\n        var oCurrent = document.getElementById(idCurrent);\n        if (oCurrent != null)\n");
            // In single-select mode selCurrent is the name of a global variable, not an id: eval
            // reads the selected id from it and later assigns the new id to it. Suppose SEL_t1
            // holds 'n3' and n7 is clicked. n3 returns to mxtree-link, n7 becomes
            // mxtree-link-selected, SEL_t1 = 'n7' runs, and n7 is submitted as selected. An
            // unknown selNew still clears the old highlight but records and submits nothing.
            out.write("            oCurrent.className = \"");
            out.print("mxtree-link");
            out.write("\";\n    }\n\n    var oNew = document.getElementById(selNew);\n    if (oNew != null)\n    {\n        oNew.className = \"");
            out.print("mxtree-link-selected");
            // p_MxTreeOnClickMulti prefers the ALL_LBL_ wrapper and falls back to the inner span.
            // Its class picks the case: mxtree-link is an unchecked leaf to check, and
            // mxtree-link-selected is a checked leaf to clear. Any other class is a branch, which
            // is checked only when its class is exactly mxtree-cascade and cleared otherwise.
            out.write("\";\n        eval(selCurrent + \" = '\" + selNew + \"'\");\n        p_MxTreeSubmitSelection(szIdTree, selNew, true, szFn);\n    }\n}\n\n/////////////////////////////////////////////////////////////////////////\n// Functions to handle multiple selections, container selectable is bContSel\n\n//////////////////////////////////////////\n// Main call when a checkbox is clicked\n\nfunction p_MxTreeOnClickMulti(szFn, selNew, szIdTree, bContSel)\n{\n    var bCheck = true;\n    var bBranch = false;\n\n    // Get the node object, and see if the selection is enabled\n    var oNew = document.getElementById(\"ALL_LBL_\" + selNew);\n\n    // Get the inner span\n    var oInnerNew = document.getElementById(selNew);\n\n    if (oNew == null)\n        oNew = oInnerNew;\n\n    var bSelect = (oNew.className == \"");
            out.print("mxtree-link");
            out.write("\");\n\n    // See if the box is checked already. If it isnt, check it\n    // Otherwise, check it.\n    if (oNew.className == \"");
            out.print("mxtree-link-selected");
            out.write("\")\n        bCheck = false;\n    else if (oNew.className != \"");
            out.print("mxtree-link");
            // The node's own state is set first, because p_checkParent reads the sibling images,
            // this one included. Children follow a branch only when containers are selectable
            // (bContSel). A branch being checked is also expanded, and each expansion is submitted
            // before the selection itself.
            out.write("\")\n    {\n        bSelect = oNew.className == \"");
            out.print("mxtree-cascade");
            // p_checkParent rebuilds a parent's checkbox from its children after one child
            // changed. When a child is checked and all children now show checked or both, the
            // parent becomes checked with class mxtree-cascade-selected. If only some children are
            // checked, an empty parent becomes contents-checked.
            out.write("\";\n        bBranch = true;\n        if (!bSelect)\n            bCheck = false;\n    }\n\n    // Check the node\n    p_checkNode(oNew, selNew, bCheck, bBranch);\n\n    // Now select the children recursively, if there are any\n    // and expand the branch for display\n    if (bBranch)\n    {\n        if (bContSel)\n            p_checkChildren(selNew, bCheck);\n        if (bSelect)\n            p_MxTreeExpandBranch(szIdTree, selNew, true);\n    }\n\n    // If the container is selectable, check the parents\n    if (bContSel)\n    {\n        // Get the parent node info\n        var oNewParent = p_getParentForNode(oNew, szIdTree);\n        if (oNewParent != null)\n        {\n            p_checkParent(oNewParent, bCheck, szIdTree);\n        }\n    }\n\n    // Submit the node for selection\n    p_MxTreeSubmitSelection(szIdTree, selNew, bCheck, szFn);\n}\n\n//////////////////////////////////////////\n// Function to update parents check state\n// when a node is selected\n\nfunction p_checkParent(oParent, bChildChecked, szIdTree)\n{\n    // Define the checkbox states\n");
            out.write("    var oParentSpan = document.getElementById(\"ALL_LBL_\" + oParent.id);\n    var oCheckImg = document.getElementById(\"CheckImg_\" + oParent.id);\n    var checkImg = oCheckImg.src;\n\n    if (bChildChecked)\n    {\n        // The child has been checked, process the parent accordingly\n        // If the current checkbox is blank, put in the contents selected state\n        if (p_areAllChildrenChecked(oParent))\n        {\n            if (checkImg.indexOf(CHECK_CONTENT) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, CHECK_1);\n            else if (checkImg.indexOf(CHECK_0) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_0, CHECK_1);\n            oParentSpan.className = \"");
            out.print("mxtree-cascade-selected");
            out.write("\";\n        }\n        else if (checkImg.indexOf(CHECK_0) > 0)\n        {\n            oCheckImg.src = oCheckImg.src.replace(CHECK_0, CHECK_CONTENT);\n            oParentSpan.className = \"");
            out.print("mxtree-cascade");
            // When a child is cleared and no child is checked, the parent goes to empty. If some
            // children are still checked, a checked or empty parent becomes contents-checked.
            out.write("\";\n        }\n    }\n    else\n    {\n        // The child is being unchecked, check the states of all the children\n        if(!p_areAnyChildrenChecked(oParent))\n        {\n            if (checkImg.indexOf(CHECK_CONTENT) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, CHECK_0);\n            else if (checkImg.indexOf(CHECK_1) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_1, CHECK_0);\n            oParentSpan.className = \"");
            out.print("mxtree-cascade");
            out.write("\";\n        }\n        else if (checkImg.indexOf(CHECK_1) > 0)\n        {\n            oCheckImg.src = oCheckImg.src.replace(CHECK_1, CHECK_CONTENT);\n            oParentSpan.className = \"");
            out.print("mxtree-cascade");
            // Climbs the tree by finding this parent's own parent from its ALL_LBL_ span. The
            // recursion ends at a top-level node, where p_getParentForNode returns null, or at a
            // DIV without an id.
            out.write("\";\n        }\n        else if (checkImg.indexOf(CHECK_0) > 0)\n            oCheckImg.src = oCheckImg.src.replace(CHECK_0, CHECK_CONTENT);\n    }\n\n    // Recurse upward\n    // Get the parent node info\n    var parentId = \"ALL_LBL_\" + oParent.id;\n    var oParentSpan = document.getElementById(parentId);\n    var oNewParent = p_getParentForNode(oParentSpan, szIdTree);\n\n    // Check the parent\n    if (oNewParent != null && oNewParent.id != \"\")\n        p_checkParent(oNewParent, bChildChecked, szIdTree);\n}\n\n//////////////////////////////////////////\n// Function to check a node\n\nfunction p_checkNode(oNode, selNew, bCheck, bBranch)\n{\n    // Initialize some variables\n    var newClass;\n\n    // Find out what style class name the node should be assigned\n    if (!bBranch)\n    {\n        if (bCheck)\n            newClass = \"");
            out.print("mxtree-link-selected");
            out.write("\";\n        else\n            newClass = \"");
            out.print("mxtree-link");
            // p_checkNode maps (branch, check) to one of four classes and sets it on both the
            // wrapper and the inner span, which callers may pass as the same element.
            out.write("\";\n    }\n    else\n    {\n        if (bCheck)\n            newClass = \"");
            out.print("mxtree-cascade-selected");
            out.write("\";\n        else\n            newClass = \"");
            out.print("mxtree-cascade");
            // Whichever state name the image currently shows is replaced: a checked branch gets
            // contents-checked, a checked leaf gets checked, and any cleared node gets empty.
            out.write("\";\n    }\n\n    oNode.className = newClass;\n\n    // Set the class of the inner span\n    var oInnerSpan = document.getElementById(selNew);\n    oInnerSpan.className = newClass;\n\n    var oImg = document.getElementById(\"CheckImg_\" + selNew);\n    var currentState = oImg.src;\n    var currentStateUrl;\n    if (currentState.indexOf(CHECK_0) > 0)\n        currentStateUrl = CHECK_0;\n    else if (currentState.indexOf(CHECK_1) > 0)\n        currentStateUrl = CHECK_1;\n    else if (currentState.indexOf(CHECK_CONTENT) > 0)\n        currentStateUrl = CHECK_CONTENT;\n    else if (currentState.indexOf(CHECK_DISABLED) > 0)\n        currentStateUrl = CHECK_DISABLED;\n    if (bCheck)\n    {\n        if (bBranch)\n            oImg.src = oImg.src.replace(currentStateUrl, CHECK_CONTENT);\n        else\n            oImg.src = oImg.src.replace(currentStateUrl, CHECK_1);\n    }\n    else\n        oImg.src = oImg.src.replace(currentStateUrl, CHECK_0);\n}\n\n//////////////////////////////////////////\n// Function to check the children for a\n// branch node\n\nfunction p_checkChildren(selNew, bCheck, szIdTree)\n");
            // p_checkChildren reads each child id from its label span:
            // 'ALL_LBL_n42'.split('ALL_LBL_') gives ['', 'n42']. A child with its own MXTREE_
            // container is marked as a branch, and the walk skips two DIVs, the child's row and
            // its subtree, before recursing into it. A leaf skips one DIV. The loop ends at a DIV
            // without a SPAN or after the last sibling.
            out.write("{\n    var childTree = document.getElementById(\"MXTREE_\" + selNew);\n    var nextChildTree;\n    var nextChildDiv = getFirstChildOfType(childTree, \"DIV\");\n    var nextChildIdThirds;\n    var nextChildId;\n\n    // Loop through each child to select\n    while (nextChildDiv != null && getFirstChildOfType(nextChildDiv, \"SPAN\") != null)\n    {\n        nextChildIdThirds = (getFirstChildOfType(nextChildDiv, \"SPAN\").id).split(\"ALL_LBL_\");\n        nextChildId = nextChildIdThirds[1];\n        oNextNode = document.getElementById(\"ALL_LBL_\" + nextChildId);\n\n        // Try getting any children from this child node\n        var nextChildTree = document.getElementById(\"MXTREE_\" + nextChildId);\n        if (nextChildTree != null)\n        {\n            p_checkNode(oNextNode, nextChildId, bCheck, true);\n            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n            p_checkChildren(nextChildId, bCheck);\n        }\n        else\n        {\n            p_checkNode(oNextNode, nextChildId, bCheck, false);\n");
            // p_MxTreeOnClickComplexMulti ignores clicks on a disabled checkbox. It then routes by
            // shape and MXTYPE: a node with an MXTREE_ container and type collection or list goes
            // to the collection handler, any other container goes to the container handler, and a
            // node without a container goes to the leaf handler.
            out.write("            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n        }\n    }\n}\n\n/////////////////////////////////////////////////////////////////////////\n// Functions to handle complex, node type dependant selection\n\n//////////////////////////////////////////\n// Main call when any checkbox is clicked\n\nfunction p_MxTreeOnClickComplexMulti(szFn, selNew, szIdTree)\n{\n    // Get the tree node, and see if it has children.\n    var oThisNodesTree = document.getElementById(\"MXTREE_\" + selNew);\n\n    // Check the type of this node\n    var oNode = document.getElementById(\"ALL_LBL_\" + selNew);\n    var nodeType = oNode.getAttribute(\"MXTYPE\");\n\n    // See if this node is disabled. If it is, just return\n    var currentState = document.getElementById(\"CheckImg_\" + selNew).src;\n    if (currentState.indexOf(CHECK_DISABLED) > 0)\n        return;\n\n    // If the type is collection, process it as a collection/list type\n    // If it is a device container type, process it as a device container\n    // If it is a simple device, process it as a leaf node.\n");
            // p_processLeafCheck flips a leaf between checked and clear as the simple multi mode
            // does. It then calls the parent handler that matches the parent's MXTYPE, and
            // submits.
            out.write("    // Otherwise, process a complex one.\n\n    if (oThisNodesTree != null)\n        if (nodeType == \"collection\" || nodeType == \"list\")\n            p_processCollectionCheck(szFn, selNew, szIdTree);\n        else\n            p_processContainerSystemCheck(szFn, selNew, szIdTree);\n    else\n        p_processLeafCheck(szFn, selNew, szIdTree);\n}\n\n//////////////////////////////////////////\n// Function to process a leaf node check\n\nfunction p_processLeafCheck(szFn, selNew, szIdTree)\n{\n    // Get the node object, and see if the selection is enabled\n    var oNew = document.getElementById(\"ALL_LBL_\" + selNew);\n\n    // Get the parent node info\n    var oNewParent = p_getParentForNode(oNew, szIdTree);\n    var selNewParent = \"\";\n    if (oNewParent != null)\n        selNewParent = oNewParent.id;\n\n    // Find its current state, and determine how to check it.\n    var bSelect = (oNew.className == \"");
            out.print("mxtree-link");
            out.write("\");\n    var bCheck = true;\n\n    // See if the box is checked already. If it isnt, check it\n    // Otherwise, check it.\n    if (oNew.className == \"");
            out.print("mxtree-link-selected");
            out.write("\")\n        bCheck = false;\n\n    p_checkNode(oNew, selNew, bCheck, false);\n\n    // Check the parent\n    if (oNewParent != null)\n    {\n        if (oNewParent.getAttribute(\"MXTYPE\") == \"collection\" ||\n            oNewParent.getAttribute(\"MXTYPE\") == \"list\")\n            p_checkParentCollection(oNewParent, bCheck, szIdTree);\n        else\n            p_checkParentContainerSystem(oNewParent, bCheck, szIdTree);\n    }\n\n    // Submit the node for selection\n    p_MxTreeSubmitSelection(szIdTree, selNew, bCheck, szFn);\n}\n\n//////////////////////////////////////////\n// Function to check a container check\n\nfunction p_processContainerSystemCheck(szFn, selNew, szIdTree)\n{\n    // Get the node object, and see what state it is in\n    var oNew = document.getElementById(\"ALL_LBL_\" + selNew);\n    var oCheckImg;\n    var checkImg;\n    var bCheck = true;\n\n    // Get the parent node info\n    var oNewParent = p_getParentForNode(oNew, szIdTree);\n    var selNewParent = \"\";\n    if (oNewParent != null)\n        selNewParent = oNewParent.id;\n\n    // Get the current checkbox state\n");
            // Each click moves a container through a cycle stored in its image: empty, both,
            // contents, checked, empty. The steps to both and to contents push that state to the
            // whole subtree and expand it. bCheck, which goes to the parent and the server, is
            // true only on the steps to both and to checked.
            out.write("    oCheckImg = document.getElementById(\"CheckImg_\" + selNew);\n    checkImg = oCheckImg.src;\n\n    // Set the next state of the checkbox\n    if (checkImg.indexOf(CHECK_0) > 0)\n    {\n        oCheckImg.src = oCheckImg.src.replace(CHECK_0, CHECK_BOTH);\n        oNew.className = \"");
            out.print("mxtree-cascade-selected");
            out.write("\";\n        p_checkComplexChildren(selNew, true, CHECK_BOTH);\n        p_MxTreeExpandBranch(szIdTree, selNew, true);\n    }\n    else if (checkImg.indexOf(CHECK_BOTH) > 0)\n    {\n        oCheckImg.src = oCheckImg.src.replace(CHECK_BOTH, CHECK_CONTENT);\n        oNew.className = \"");
            out.print("mxtree-cascade");
            // From contents, a partial selection (some children checked, not all) goes straight to
            // empty; otherwise the container moves to checked. Both paths clear the children
            // through p_checkComplexChildren with bCheck false.
            out.write("\";\n        p_checkComplexChildren(selNew, true, CHECK_CONTENT);\n        p_MxTreeExpandBranch(szIdTree, selNew, true);\n        bCheck = false;\n    }\n    else if (checkImg.indexOf(CHECK_CONTENT) > 0)\n    {\n        // If all the children are not selected, clear all the selections\n        // Otherwise, go to the next state\n        if (!p_areAllChildrenChecked(document.getElementById(selNew)) &&\n             p_areAnyChildrenChecked(document.getElementById(selNew)))\n        {\n            // If some children are selected, go to the all selected case\n            oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, CHECK_0);\n            oNew.className = \"");
            out.print("mxtree-cascade");
            out.write("\";\n            p_checkComplexChildren(selNew, false, CHECK_1);\n            bCheck = false;\n        }\n        else\n        {\n            // Otherwise, go the normal next state\n            oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, CHECK_1);\n            oNew.className = \"");
            out.print("mxtree-cascade-selected");
            // Any other image, normally checked, returns to empty and clears the subtree.
            out.write("\";\n            p_checkComplexChildren(selNew, false, CHECK_1);\n        }\n    }\n    else\n    {\n        oCheckImg.src = oCheckImg.src.replace(CHECK_1, CHECK_0);\n        oNew.className = \"");
            out.print("mxtree-cascade");
            out.write("\";\n        p_checkComplexChildren(selNew, false, CHECK_0);\n        bCheck = false;\n    }\n\n    // Check the parent\n    if (oNewParent != null)\n    {\n        if (oNewParent.getAttribute(\"MXTYPE\") == \"collection\" ||\n            oNewParent.getAttribute(\"MXTYPE\") == \"list\")\n            p_checkParentCollection(oNewParent, bCheck, szIdTree);\n        else\n            p_checkParentContainerSystem(oNewParent, bCheck, szIdTree);\n    }\n\n    // Submit the node for selection\n    p_MxTreeSubmitSelection(szIdTree, selNew, bCheck, szFn);\n}\n\n//////////////////////////////////////////\n// Function to check a collection or list\n\nfunction p_processCollectionCheck(szFn, selNew, szIdTree)\n{\n    // Get the node object, and see what state it is in\n    var oNew = document.getElementById(\"ALL_LBL_\" + selNew);\n    var oCheckImg;\n    var checkImg;\n    var bCheck = true;\n\n    // Get the parent node info\n    var oNewParent = p_getParentForNode(oNew, szIdTree);\n    var selNewParent = \"\";\n    if (oNewParent != null)\n        selNewParent = oNewParent.id;\n");
            // A collection or list cycles through empty, checked, contents, empty. The step to
            // checked disables every descendant's checkbox. The step to contents pushes contents
            // to the children and expands the branch. Only the step to checked reports bCheck
            // true.
            out.write("\n    // Get the current checkbox state\n    oCheckImg = document.getElementById(\"CheckImg_\" + selNew);\n    checkImg = oCheckImg.src;\n\n    // Set the next state of the checkbox\n    if (checkImg.indexOf(CHECK_0) > 0)\n    {\n        oCheckImg.src = oCheckImg.src.replace(CHECK_0, CHECK_1);\n        oNew.className = \"");
            out.print("mxtree-cascade-selected");
            out.write("\";\n        p_checkDisableChildren(selNew);\n    }\n    else if (checkImg.indexOf(CHECK_1) > 0)\n    {\n        oCheckImg.src = oCheckImg.src.replace(CHECK_1, CHECK_CONTENT);\n        oNew.className = \"");
            out.print("mxtree-cascade");
            out.write("\";\n        p_checkComplexChildren(selNew, true, CHECK_CONTENT);\n        p_MxTreeExpandBranch(szIdTree, selNew, true);\n        bCheck = false;\n    }\n    else\n    {\n        oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, CHECK_0);\n        oNew.className = \"");
            out.print("mxtree-cascade");
            // p_checkComplexChildren sets each child's state from the parent's MXTYPE, the child's
            // MXTYPE and containerState. The child id is the third piece of the label span id
            // split on '_': 'ALL_LBL_n42' gives ['ALL', 'LBL', 'n42'].
            out.write("\";\n        p_checkComplexChildren(selNew, false, CHECK_0);\n        bCheck = false;\n    }\n\n    // Check the parent\n    if (oNewParent != null)\n    {\n        if (oNewParent.getAttribute(\"MXTYPE\") == \"collection\" ||\n            oNewParent.getAttribute(\"MXTYPE\") == \"list\")\n            p_checkParentCollection(oNewParent, bCheck, szIdTree);\n        else\n            p_checkParentContainerSystem(oNewParent, bCheck, szIdTree);\n    }\n\n    // Submit the node for selection\n    p_MxTreeSubmitSelection(szIdTree, selNew, bCheck, szFn);\n}\n\n//////////////////////////////////////////\n// Function to check the children for a\n// branch node in the complex case\n\nfunction p_checkComplexChildren(selNew, bCheck, containerState)\n{\n    var oNode = document.getElementById(\"ALL_LBL_\" + selNew);\n    var childTree = document.getElementById(\"MXTREE_\" + selNew);\n    var nextChildTree;\n    var nextChildDiv = getFirstChildOfType(childTree, \"DIV\");\n    var nextChildIdThirds;\n    var nextChildId;\n    var nodeState;\n    var nodeType;\n    var nextType;\n");
            // Under a non-collection parent, a branch child copies containerState. Both and
            // contents mark it checked; checked and empty mark it clear.
            out.write("    var oNextNode;\n\n    // Loop through each child to select\n    while (nextChildDiv != null && getFirstChildOfType(nextChildDiv, \"SPAN\") != null)\n    {\n        nextChildIdThirds = (getFirstChildOfType(nextChildDiv, \"SPAN\").id).split(\"_\");\n        nextChildId = nextChildIdThirds[2];\n        oNextNode = document.getElementById(\"ALL_LBL_\" + nextChildId);\n        nodeType = oNode.getAttribute(\"MXTYPE\");\n        nextType = oNextNode.getAttribute(\"MXTYPE\");\n\n        // Try getting any children from this child node\n        var nextChildTree = document.getElementById(\"MXTREE_\" + nextChildId);\n        if (nextChildTree != null)\n        {\n            // Check to make sure this is not the child of a collection\n            if ((nodeType != \"collection\" && nodeType != \"list\"))\n            {\n                 if (containerState == CHECK_BOTH || containerState == CHECK_CONTENT)\n                 {\n                     bCheck = true;\n                     if (containerState == CHECK_BOTH)\n                         nodeState = CHECK_BOTH;\n");
            // Under a collection or list, a nested collection is checked and gets its descendants
            // disabled when containerState is contents, and is cleared otherwise. Other branch
            // children follow contents, checked or empty.
            out.write("                     else if (containerState == CHECK_CONTENT)\n                         nodeState = CHECK_CONTENT;\n                 }\n                 else if (containerState == CHECK_1)\n                 {\n                     bCheck = false;\n                     nodeState = CHECK_1;\n                 }\n                 else if (containerState == CHECK_0)\n                 {\n                     bCheck = false;\n                     nodeState = CHECK_0;\n                 }\n            }\n            else if (nodeType == \"collection\" || nodeType == \"list\")\n            {\n                 // If this node is a collection or list, return the children\n                 if (nextType == \"collection\" || nextType == \"list\")\n                 {\n                     if (containerState == CHECK_CONTENT)\n                     {\n                         bCheck = true;\n                         nodeState = CHECK_1;\n                         p_checkDisableChildren(nextChildId);\n                     }\n                     else\n                     {\n");
            // After the child's checkbox is set, the walk skips its row and subtree DIVs. The
            // recursion passes nodeState on as the child's containerState, except for a nested
            // collection that was just disabled, whose descendants stay disabled.
            out.write("                         bCheck = false;\n                         nodeState = CHECK_0;\n                     }\n                 }\n                 else if (containerState == CHECK_CONTENT)\n                 {\n                     bCheck = true;\n                     nodeState = CHECK_CONTENT;\n                 }\n                 else if (containerState == CHECK_1)\n                 {\n                     bCheck = false;\n                     nodeState = CHECK_1;\n                 }\n                 else if (containerState == CHECK_0)\n                 {\n                     bCheck = false;\n                     nodeState = CHECK_0;\n                 }\n            }\n\n            p_checkComplexNode(oNextNode, nextChildId, bCheck);\n\n            var nextChildSubTree = document.getElementById(\"MXTREE_\" + nextChildId);\n            if (nextChildSubTree != null)\n            {\n                nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n                nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n            }\n");
            // A leaf under a non-collection parent is checked only for both or contents. Under a
            // collection or list, a leaf follows the current bCheck.
            out.write("            else\n            {\n                nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n            }\n\n            if (!((nextType == \"collection\" || nextType == \"list\") &&\n                 (containerState == CHECK_CONTENT)))\n                p_checkComplexChildren(nextChildId, bCheck, nodeState);\n        }\n        else\n        {\n            // Check to make sure this is not the child of a collection\n            if ((oNode.getAttribute(\"MXTYPE\") != \"collection\" && oNode.getAttribute(\"MXTYPE\") != \"list\")\n                && (containerState == CHECK_BOTH || containerState == CHECK_CONTENT))\n            {\n                 p_checkNode(oNextNode, nextChildId, true, false);\n            }\n            else if (oNode.getAttribute(\"MXTYPE\") == \"collection\" || oNode.getAttribute(\"MXTYPE\") == \"list\")\n            {\n                if (bCheck)\n                    p_checkNode(oNextNode, nextChildId, true, false);\n                else\n                    p_checkNode(oNextNode, nextChildId, false, false);\n            }\n");
            // p_checkComplexNode sets a branch's checkbox. Clear means empty with class
            // mxtree-cascade. Checked means checked for a collection or list and both for other
            // types, with class mxtree-cascade-selected. It replaces whichever of empty, both,
            // contents or disabled the image shows, and otherwise treats the image as checked.
            out.write("            else\n                 p_checkNode(oNextNode, nextChildId, false, false);\n\n            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n        }\n    }\n}\n\n//////////////////////////////////////////\n// Function to check a branch node in the\n// complex case\n\nfunction p_checkComplexNode(oNode, selNew, bCheck)\n{\n    // Set the state of the container based on it's type\n    // If it is being cleared, it is just being unselected\n    var oNew = document.getElementById(\"ALL_LBL_\" + selNew);\n    var nextState = \"\";\n    var nextClass = \"\";\n\n    if (!bCheck)\n    {\n        nextClass = \"");
            out.print("mxtree-cascade");
            out.write("\";\n        nextState = CHECK_0;\n    }\n    else\n    {\n        nextClass = \"");
            out.print("mxtree-cascade-selected");
            out.write("\";\n        if (oNode.getAttribute(\"MXTYPE\") == \"collection\" || oNode.getAttribute(\"MXTYPE\") == \"list\")\n            nextState = CHECK_1;\n        else\n            nextState = CHECK_BOTH;\n    }\n\n    // Set the node's style and checkbox\n    var oCheckImg = document.getElementById(\"CheckImg_\" + selNew);\n    var checkImg = oCheckImg.src;\n    if (checkImg.indexOf(CHECK_0) > 0)\n        oCheckImg.src = oCheckImg.src.replace(CHECK_0, nextState);\n    else if (checkImg.indexOf(CHECK_BOTH) > 0)\n        oCheckImg.src = oCheckImg.src.replace(CHECK_BOTH, nextState);\n    else if (checkImg.indexOf(CHECK_CONTENT) > 0)\n        oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, nextState);\n    else if (checkImg.indexOf(CHECK_DISABLED) > 0)\n        oCheckImg.src = oCheckImg.src.replace(CHECK_DISABLED, nextState);\n    else\n        oCheckImg.src = oCheckImg.src.replace(CHECK_1, nextState);\n\n    oNew.className = nextClass;\n}\n\n//////////////////////////////////////////\n// Function to disable the children when a\n// collection is selected\n");
            // p_checkDisableChildren walks the subtree the same way as the other child walkers and
            // turns every descendant checkbox, branch or leaf, to disabled. Classes are left
            // unchanged.
            out.write("\nfunction p_checkDisableChildren(selNew)\n{\n\n    var oNode = document.getElementById(\"ALL_LBL_\" + selNew);\n    var childTree = document.getElementById(\"MXTREE_\" + selNew);\n    var nextChildTree;\n    var nextChildDiv = getFirstChildOfType(childTree, \"DIV\");\n    var nextChildIdThirds;\n    var nextChildId;\n\n    // Loop through each child to disable\n    while (nextChildDiv != null && getFirstChildOfType(nextChildDiv, \"SPAN\") != null)\n    {\n        nextChildIdThirds = (getFirstChildOfType(nextChildDiv, \"SPAN\").id).split(\"_\");\n        nextChildId = nextChildIdThirds[2];\n        oNextNode = document.getElementById(\"ALL_LBL_\" + nextChildId);\n\n        // Disable the node\n        p_checkDisableNode(nextChildId);\n\n        // Try getting any children from this child node\n        var nextChildTree = document.getElementById(\"MXTREE_\" + nextChildId);\n        if (nextChildTree != null)\n        {\n            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n");
            // p_checkDisableNode replaces empty, both or contents, and otherwise checked, with the
            // disabled image. A node that is already disabled is left as it is.
            out.write("            p_checkDisableChildren(nextChildId);\n        }\n        else\n        {\n            nextChildDiv = getNextSiblingOfType(nextChildDiv, \"DIV\");\n        }\n    }\n}\n\n//////////////////////////////////////////\n// Function to disable a node for a\n\nfunction p_checkDisableNode(nodeId)\n{\n    // Get the check image\n    var oCheckImg = document.getElementById(\"CheckImg_\" + nodeId);\n    var checkImg = oCheckImg.src;\n\n    // Set it to the disabled state\n    if (checkImg.indexOf(CHECK_0) > 0)\n        oCheckImg.src = oCheckImg.src.replace(CHECK_0, CHECK_DISABLED);\n    else if (checkImg.indexOf(CHECK_BOTH) > 0)\n        oCheckImg.src = oCheckImg.src.replace(CHECK_BOTH, CHECK_DISABLED);\n    else if (checkImg.indexOf(CHECK_CONTENT) > 0)\n        oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, CHECK_DISABLED);\n    else\n        oCheckImg.src = oCheckImg.src.replace(CHECK_1, CHECK_DISABLED);\n}\n\n//////////////////////////////////////////\n// Function returns a parent node for either\n// the simple or complex multi-select case\n");
            // p_getParentForNode relies on the layout: a label sits in its row DIV, the row sits
            // in the parent's MXTREE_ container, and that container directly follows the parent's
            // row DIV. So it climbs two DIVs and takes the previous DIV sibling. When the second
            // DIV is the tree root, the node is top-level and null is returned.
            out.write("\nfunction p_getParentForNode(oNode, szIdTree)\n{\n    // Get the parent two divs up\n    var oNewParentDiv = getFirstParentOfType(oNode, \"DIV\");\n    oNewParentDiv = getFirstParentOfType(oNewParentDiv, \"DIV\");\n    var oNewParent;\n    if (oNewParentDiv.id != szIdTree)\n        oNewParent = getPreviousSiblingOfType(oNewParentDiv, \"DIV\");\n    else\n        oNewParent = null;\n\n    return oNewParent;\n}\n\n//////////////////////////////////////////\n// Function which checks if any of the\n// children of a node are selected\n\nfunction p_areAnyChildrenChecked(oNode)\n{\n    // Get the tree under this node\n    var oNodeTree = document.getElementById(\"MXTREE_\" + oNode.id);\n\n    // Get the first child\n    var oCurrentChild = getFirstChildOfType(oNodeTree, \"DIV\");\n    var currentChildSpan;\n    var currentChildIdSplit;\n    var currentChildId;\n    var currentChildImg;\n\n    // Iterate over the children\n    while (oCurrentChild != null)\n    {\n        if (getFirstChildOfType(oCurrentChild, \"SPAN\") != null)\n        {\n            // Get the child span for the child node\n");
            // p_areAnyChildrenChecked counts every image that does not show empty as checked, so
            // contents, both and disabled all count. A span id without the ALL_LBL_ prefix is used
            // whole. A node with no children gives false.
            out.write("            currentChildSpan = getFirstChildOfType(oCurrentChild, \"SPAN\");\n            currentChildIdSplit = currentChildSpan.id.split(\"ALL_LBL_\");\n            if (currentChildIdSplit[1] != null)\n                currentChildId = currentChildIdSplit[1];\n            else\n                currentChildId = currentChildSpan.id;\n\n            // From the child span, get the current check state of the child\n            // and return true if its checked.\n            currentChildImg = document.getElementById(\"CheckImg_\" + currentChildId).src;\n            if (currentChildImg.indexOf(CHECK_0) < 0)\n                return true;\n        }\n\n        // Otherwise, keep looking by moving to the next child\n        oCurrentChild = getNextSiblingOfType(oCurrentChild, \"DIV\");\n    }\n    return false;\n}\n\n//////////////////////////////////////////\n// Function which checks if all of the\n// children of a node are selected\n\nfunction p_areAllChildrenChecked(oNode)\n{\n    // Get the tree under this node\n    var oNodeTree = document.getElementById(\"MXTREE_\" + oNode.id);\n");
            // p_areAllChildrenChecked requires every child to show checked or both; one child at
            // contents or empty makes it false. A node with no children gives true.
            out.write("\n    // Get the first child\n    var oCurrentChild = getFirstChildOfType(oNodeTree, \"DIV\");\n    var currentChildSpan;\n    var currentChildIdSplit;\n    var currentChildId;\n    var currentChildImg;\n\n    // Iterate over the children\n    while (oCurrentChild != null)\n    {\n        if (getFirstChildOfType(oCurrentChild, \"SPAN\") != null)\n        {\n            // Get the child span for the child node\n            currentChildSpan = getFirstChildOfType(oCurrentChild, \"SPAN\");\n            currentChildIdSplit = currentChildSpan.id.split(\"ALL_LBL_\");\n            if (currentChildIdSplit[1] != null)\n                currentChildId = currentChildIdSplit[1];\n            else\n                currentChildId = currentChildSpan.id;\n\n            // From the child span, get the current check state of the child\n            // and return true if its checked.\n            currentChildImg = document.getElementById(\"CheckImg_\" + currentChildId).src;\n            if (currentChildImg.indexOf(CHECK_1) < 0 && currentChildImg.indexOf(CHECK_BOTH) < 0)\n");
            // p_checkParentContainerSystem layers child state onto the container's own state. A
            // checked child moves empty to contents and checked to both. When the last checked
            // child is cleared, both falls back to checked and contents to empty. The container's
            // class is not touched. It then climbs like p_checkParent, picking the collection or
            // container handler by each ancestor's MXTYPE.
            out.write("                return false;\n        }\n\n        // Otherwise, keep looking by moving to the next child\n        oCurrentChild = getNextSiblingOfType(oCurrentChild, \"DIV\");\n    }\n    return true;\n}\n\n//////////////////////////////////////////\n// Function to check the parent container\n// system node\n\nfunction p_checkParentContainerSystem(oParent, bChildChecked, szIdTree)\n{\n    var oCheckImg = document.getElementById(\"CheckImg_\" + oParent.id);\n    var checkImg = oCheckImg.src;\n\n    if (bChildChecked)\n    {\n        // The child has been checked, process the parent accordingly\n        // If the current checkbox is blank, put in the contents selected state\n        // If the current checkbox is checked, put in the both selected state\n        if (checkImg.indexOf(CHECK_0) > 0)\n            oCheckImg.src = oCheckImg.src.replace(CHECK_0, CHECK_CONTENT);\n        else if (checkImg.indexOf(CHECK_1) > 0)\n            oCheckImg.src = oCheckImg.src.replace(CHECK_1, CHECK_BOTH);\n    }\n    else\n    {\n        // The child is being unchecked, check the states of all the children\n");
            out.write("        if (p_areAnyChildrenChecked(oParent) == false)\n            if (checkImg.indexOf(CHECK_BOTH) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_BOTH, CHECK_1);\n            else if (checkImg.indexOf(CHECK_CONTENT) > 0)\n                oCheckImg.src = oCheckImg.src.replace(CHECK_CONTENT, CHECK_0);\n    }\n\n    // Recurse upward\n    // Get the parent node info\n    var parentId = \"ALL_LBL_\" + oParent.id;\n    var oParentSpan = document.getElementById(parentId);\n    var oNewParent = p_getParentForNode(oParentSpan, szIdTree);\n\n    // Check the parent\n    if (oNewParent != null && oNewParent.id != \"\")\n    {\n        if (oNewParent.getAttribute(\"MXTYPE\") == \"collection\" ||\n            oNewParent.getAttribute(\"MXTYPE\") == \"list\")\n            p_checkParentCollection(oNewParent, bChildChecked, szIdTree);\n        else\n            p_checkParentContainerSystem(oNewParent, bChildChecked, szIdTree);\n    }\n}\n\n//////////////////////////////////////////\n// Function to check the parent collection\n\nfunction p_checkParentCollection(oParent, bChildChecked)\n");
            out.write("{\n\n}\n\n//////////////////////////////////////////\n// Function to expand child branches containing the matching status value\n\nfunction p_ExpandChildBranchesByStatus(szIdTree, nodeId, value)\n{\n    // Get the node\n    var oNode = document.getElementById(nodeId);\n\n    // Get the tree under this node\n    var oNodeTree = document.getElementById(\"MXTREE_\" + oNode.id);\n\n    // Get the first child\n    var oCurrentChild = getFirstChildOfType(oNodeTree, \"DIV\");\n    var currentChildSpan;\n    var currentChildIdSplit;\n    var currentChildId;\n    var currentChildImg;\n\n    // Iterate over the children\n    while (oCurrentChild != null)\n    {\n        if (getFirstChildOfType(oCurrentChild, \"SPAN\") != null)\n        {\n            // Get the child span for the child node\n            currentChildSpan = getFirstChildOfType(oCurrentChild, \"SPAN\");\n            currentChildIdSplit = currentChildSpan.id.split(\"ALL_LBL_\");\n            if (currentChildIdSplit[1] != null)\n                currentChildId = currentChildIdSplit[1];\n            else\n");
            // The status comes from a Device_Status_ image or, failing that, an Overall_Status_
            // one, read as MXSTATUSVALUE or else MXOVERALLSTATUSVALUE. It is compared with value
            // using ==, so the number 3 matches the attribute '3'. On a match, the branch nodeId
            // is expanded through p_MxTreeToggle with nShow true (read as 1), submitting and
            // without scrolling, and the matching child's subtree is searched in turn.
            out.write("                currentChildId = currentChildSpan.id;\n\n            // Get the status of this node\n            var oStatusImg = document.getElementById(\"Device_Status_\" + currentChildId);\n            if (oStatusImg == null)\n            {\n                oStatusImg = document.getElementById(\"Overall_Status_\" + currentChildId);\n            }\n\n            if (oStatusImg != null)\n            {\n                var currentStatusValue = oStatusImg.getAttribute(\"MXSTATUSVALUE\");\n                if (currentStatusValue == null)\n                    currentStatusValue = oStatusImg.getAttribute(\"MXOVERALLSTATUSVALUE\");\n\n                // If the status value matches, then expand this branch, and recurse\n                if (currentStatusValue == value)\n                {\n                    p_MxTreeToggle(szIdTree, nodeId, true, true, true);\n                    var childTree = document.getElementById(\"MXTREE_\" + currentChildId);\n                    if (childTree != null)\n                        p_ExpandChildBranchesByStatus(szIdTree, currentChildId, value);\n");
            // Public entry points. MxTreeToggle always submits. MxTreeExpandAll and
            // MxTreeCollapseAll change every branch locally, then send a single expansion request
            // whose id is the marker (-all-).
            out.write("                }\n            }\n        }\n\n        // Otherwise, keep looking by moving to the next child\n        oCurrentChild = getNextSiblingOfType(oCurrentChild, \"DIV\");\n    }\n    return;\n}\n\n/////////////////////////////////////////////////////////////////////////\n// public\n\nfunction MxTreeToggle(szIdTree, szId, nShow)\n{\n    p_MxTreeToggle(szIdTree, szId, nShow, true, false);\n}\n\nfunction MxTreeExpandAll(szIdTree)\n{\n    p_MxTreeDoAll(szIdTree, true);\n    p_MxTreeSubmitExpansion(szIdTree, \"");
            out.print("(-all-)");
            out.write("\", true)\n}\n\nfunction MxTreeCollapseAll(szIdTree)\n{\n    p_MxTreeDoAll(szIdTree, false);\n    p_MxTreeSubmitExpansion(szIdTree, \"");
            out.print("(-all-)");
            // MxTreeGetSelectionCount counts SPANs under the root whose class is exactly
            // mxtree-link-selected. Selected branches, marked mxtree-cascade-selected, are not
            // counted, and a tree with no selection gives 0.
            out.write("\", false)\n}\n\nfunction MxTreeGetSelectionCount(szIdTree)\n{\n    var n = 0;\n\n    var oDiv = document.getElementById(szIdTree);\n    var oNodes = oDiv.getElementsByTagName(\"SPAN\");\n    for (var i = 0; i < oNodes.length; i++)\n    {\n        var oNode = oNodes.item(i);\n        if (oNode.className == \"");
            out.print("mxtree-link-selected");
            // MxTreeLoadOnDemand toggles the branch (nShow 0) and always asks the server.
            // MxTreeLoadBranchForNode copies the given label and subtree markup into node szId,
            // copies style and class onto the subtree, and hides the subtree when the new markup
            // is empty.
            out.write("\")\n            n++;\n    }\n\n    return n;\n}\n\nfunction MxGetNextBranchPage(szTreeId, szDepth, szId)\n{\n    p_MxTreeSubmitNextBranchPageRequest(szTreeId, szDepth, szId)\n}\n\nfunction MxTreeLoadOnDemand(szIdTree, szId, szDepth)\n{\n    p_MxTreeToggleLoadOnDemand(szIdTree, szId, szDepth, 0, true);\n}\n\nfunction MxTreeLoadBranchForNode(oNewDiv, oNewDivTree, szId)\n{\n    var oBranchDiv = document.getElementById(szId);\n    var oBranchTreeDiv = document.getElementById(\"MXTREE_\" + szId);\n\n    if (oBranchDiv != null)\n        oBranchDiv.innerHTML = oNewDiv.innerHTML;\n\n    if (oBranchTreeDiv != null)\n    {\n        oBranchTreeDiv.innerHTML = oNewDivTree.innerHTML;\n        if (oNewDivTree.getAttribute(\"style\") != \"\")\n            oBranchTreeDiv.setAttribute(\"style\", oNewDivTree.getAttribute(\"style\"));\n\n        if (oNewDivTree.getAttribute(\"className\") != \"\")\n            oBranchTreeDiv.className = oNewDivTree.className;\n\n        if (oNewDivTree.innerHTML == \"\")\n            oBranchTreeDiv.style.display = \"none\";\n        else\n            oBranchTreeDiv.style.display = \"block\";\n");
            // MxTreeGetWidth and MxTreeGetHeight return the rendered size of the tree root, or -1
            // when no element has that id. The setters only restyle the page and send nothing to
            // the server.
            out.write("    }\n}\n\n////////////////////////////////////////////////////////////\n// Sizing (public)\n\nfunction MxTreeGetWidth(szIdTree)\n{\n    var w = -1;\n    var oDiv = document.getElementById(szIdTree);\n    if (oDiv != null)\n        w = oDiv.offsetWidth;\n\n    return w;\n}\n\nfunction MxTreeGetHeight(szIdTree)\n{\n    var h = -1;\n    var oDiv = document.getElementById(szIdTree);\n    if (oDiv != null)\n        h = oDiv.offsetHeight;\n\n    return h;\n}\n\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTreeSetWidth(szIdTree, w)\n{\n    p_MxTreeSetWidth(document.getElementById(szIdTree), w);\n}\n\n//\n// Browser-side only (not sent to server)\n//\nfunction MxTreeSetHeight(szIdTree, h)\n{\n    p_MxTreeSetHeight(document.getElementById(szIdTree), h);\n}\n");
        } catch (Throwable t) {
            // SkipPageException ends the page on purpose and is not reported. Any other error
            // clears whatever is still buffered and goes to the page context's error handling.
            // Text already flushed under auto-flush has reached the client and cannot be
            // withdrawn.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // If setup failed before a page context existed, nothing more is done with the
                // error here.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and on failure alike, whenever the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
