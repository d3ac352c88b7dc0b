/*
 * Renders the form for creating a node group. It fetches or creates four beans kept in the
 * session, then stops early if the login bean reports a logout condition or the user lacks the
 * group-modification privilege. Otherwise it writes the page and its browser script. The form
 * posts to GroupServer.jsp with the name, the description, a copy-or-manual membership choice and
 * a pipe-joined list of member node names built in the browser. An apply=true request refills the
 * fields from the session's group bean; any other request resets that bean. An error=true request
 * adds error messages.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxGroupUI;
import com.hp.mx.portal.settings.MxNodeUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Page servlet; each request runs _jspService once, and the beans it uses live in the session, so
 * repeated requests from one user share them.
 */
public final class AddGroup_jsp extends HttpJspBase implements JspSourceDependent {


    /**
     * Returned as is by getDependants, which is the JspSourceDependent hook for listing files the
     * page depends on.
     */
    private static java.util.Vector _jspx_dependants;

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
            // The page context is built with no error page, a session, an 8192-byte buffer and
            // auto-flush on, so output is held until that buffer fills.
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            // The session is needed here, because each bean lookup below locks on it.
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n\n\n\n\n");
            MxNodeUI nodeUI = null;
            // The lock makes the look-up-then-create step atomic per session, so two concurrent
            // first requests cannot each store their own nodeUI and overwrite the other.
            synchronized (session) {
                nodeUI = (MxNodeUI) _jspx_page_context.getAttribute("nodeUI", PageContext.SESSION_SCOPE);
                if (nodeUI == null){
                    nodeUI = new MxNodeUI();
                    _jspx_page_context.setAttribute("nodeUI", nodeUI, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            
            MxGroupUI groupUI = null;
            // Same per-session create-once pattern for the group bean that carries form values and
            // error text between requests.
            synchronized (session) {
                groupUI = (MxGroupUI) _jspx_page_context.getAttribute("groupUI", PageContext.SESSION_SCOPE);
                if (groupUI == null){
                    groupUI = new MxGroupUI();
                    _jspx_page_context.setAttribute("groupUI", groupUI, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            
MxLoginBean loginBean = null;
// The login bean decides both the logout check and the privilege check below, so it must exist
// before either runs.
synchronized (session) {
	loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	if (loginBean == null){
		loginBean = new MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	}
}
            out.write('\n');
            
MxResourceBean rbsettings = null;
// Created here but only given a bundle name after the privilege check; every label string on the
// page comes from it.
synchronized (session) {
	rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
	if (rbsettings == null){
		rbsettings = new MxResourceBean();
		_jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
	}
}
            out.write("\n\n");
     // Runs before the logout and privilege checks, so it is reached on every request, including
     // ones that end early.
     MxBean.jspInit(request, response);
 

    // Returning here leaves only buffered newlines in the response; the finally block still
    // releases the page context.
    if ( loginBean.checkLogoutConditionForWebPage ( pageContext ) == true ) return;

            out.write('\n');
 
    // The forward happens while only whitespace sits in the unflushed buffer, so the response is
    // not yet committed. The return keeps the rest of the page from being written after the
    // forward.
    if (!loginBean.getMxUser().hasPrivilege(
        MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE)) { // Not privileged: forward to the not-privileged page
            out.write("\n        ");
            _jspx_page_context.forward(MxOptions.getNotPrivUrl());
            return;
    }
            out.write('\n');
            // Every rbsettings.getString call below depends on this init, so it must stay ahead of
            // the button setup.
            rbsettings.init(loginBean, "MxSettings");
            
 // Only the exact value "true" counts as an error, both in the script test and in the error block.
 // Defaulting null to "" lets errorFlag.equals run without its own null check.
 String errorFlag = request.getParameter( "error" );

 // Deal with a null errorflag:
 if ( errorFlag == null ) errorFlag = "";

//  ***************************************************************************
//    Buttons
//  ***************************************************************************


 MxButtons buttons = new MxButtons();
 // Starts from an empty tag list; the tags are added in display order: ok, cancel, apply.
 buttons.clearMxTags();

 // ok button
 MxTag tag = new MxDefaultTag("okButton",rbsettings.getString("button.ok"),"postMemberNodes()");
 tag.setAttr("type", "submit");
 buttons.addMxTag(tag);

 // cancel button
 buttons.addMxTag(new MxDefaultTag("cancelButton",rbsettings.getString("button.cancel"),"cancelAdd()"));

 // apply button
 MxTag apply_tag = new MxDefaultTag("applyButton",rbsettings.getString("button.apply"),"postMemberNodes(\'apply\')");
 apply_tag.setAttr("type", "submit");
 buttons.addMxTag(apply_tag);

     // Set the default selection
 buttons.setMxTagSelectionId("okButton");

     // Set up the extra buttons
 MxButtons vertButtons = new MxButtons();
 vertButtons.clearMxTags();
 vertButtons.addMxTag(new MxDefaultTag("addButton", ">>", "addToNodeList()"));
 vertButtons.addMxTag(new MxDefaultTag("removeButton", "<<", "removeFromNodeList()"));
 vertButtons.setVerticalAligned(true);

 // Get the apply status
 String applyFlag = (java.lang.String)request.getParameter("apply");
            out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
            out.print("/mxportal");
            out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
            out.print("/mxportal");
            // The script's loadApplyBean restores the name only on error. It fills the other
            // fields from groupUI, then either selects the saved copy source or reselects the
            // saved member nodes by text.
            out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\n\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_addGroup\");\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelAdd()\n{\n    resetScroll();\n    parent.document.location.href=\"GroupStart.jsp\";\n}\n\nfunction loadApplyBean()\n{\n    if (\"true\" == \"");
            // Each server value lands inside a double-quoted script literal, so it is passed
            // through encodeJScriptSafeEntities. A raw quote would otherwise end the literal.
            out.print(MxHtmlUtil.encodeJScriptSafeEntities(errorFlag));
            out.write("\")\n    {\n        // Only load the name field if an error has occurred\n        document.groupForm.name.value = \"");
            out.print(MxHtmlUtil.encodeJScriptSafeEntities(groupUI.getName()));
            out.write("\";\n    }\n    // Reload the field values from the bean\n    document.groupForm.description.value = \"");
            out.print(MxHtmlUtil.encodeJScriptSafeEntities(groupUI.getDescription()));
            out.write("\";\n    document.groupForm.copy_group_opt.value = \"");
            // findAttribute searches page, request, session and application scopes in that order.
            // It reaches the session groupUI unless a nearer scope also holds that name.
            // JspRuntimeLibrary.toString turns the value into a String.
            out.print(MxHtmlUtil.encodeJScriptSafeEntities(JspRuntimeLibrary.toString((( com.hp.mx.portal.settings.MxGroupUI)_jspx_page_context.findAttribute("groupUI")).getCopy_group_opt())));
            out.write("\";\n    document.groupForm.nodeAddList.value = \"");
            out.print(MxHtmlUtil.encodeJScriptSafeEntities(groupUI.getNodeAddList()));
            // Index 0 of copy_group_opt is the copy radio and index 1 the manual radio, matching
            // their order in the form below.
            out.write("\";\n\n    // If a copy of a node was selected, disable the manual option:\n    if(document.groupForm.copy_group_opt.value == \"copy\")\n    {\n        disableManual();\n        document.groupForm.copy_group_opt[0].checked = true;\n        document.groupForm.copy_group_opt[1].checked = false;\n\n        // Set the group membership copy source to the correct group\n        // Loop through the select box for the group to copy, and select that one\n        var copyGroupSrc = \"");
            out.print(MxHtmlUtil.encodeJScriptSafeEntities(JspRuntimeLibrary.toString((( com.hp.mx.portal.settings.MxGroupUI)_jspx_page_context.findAttribute("groupUI")).getCopy_group_src())));
            out.write("\";\n        var copyGroupSrcList = document.groupForm.copy_group_src;\n        var groupCnt = copyGroupSrcList.length;\n\n        for (optCnt = 0; optCnt < groupCnt; optCnt++)\n        {\n            if(copyGroupSrcList.options[optCnt].value == copyGroupSrc)\n            {\n                // Select that one\n                copyGroupSrcList.options[optCnt].selected = true;\n            }\n            else\n            {\n                copyGroupSrcList.options[optCnt].selected = false;\n            }\n        }\n    }\n    else\n    {\n        disableCopy();\n\n        // After getting the group membership node list, set up the list boxes to match\n        // what was previously there\n\n        // Parse through the list, and for each matching group name, turn on the selection\n        var nodeString = \"");
            out.print(MxHtmlUtil.encodeJScriptSafeEntities(groupUI.getNodeAddList()));
            // Example: a saved list "a|b" splits into ["a","b"], and each available option whose
            // text equals one of them is selected. addToNodeList then moves them over. An empty
            // list splits into [""], which matches only an option with empty text.
            out.write("\";\n        var nodeList = nodeString.split(\"|\");\n        // Find out how many groups there are\n        var noOfNodes = nodeList.length;\n\n        for(var i = 0; i < noOfNodes; i++)\n        {\n            var nodeToAdd = nodeList[i];\n\n            // Loop through the group list to find a match. When found, turn select on\n            var availableBox = document.groupForm.available_nodes;\n            var nodeBox = document.groupForm.node_list;\n            var optCnt = 0;\n            var availCnt = availableBox.length;\n\n            // Loop through the available list\n            // Add selected elements to the add list\n            for (optCnt = 0; optCnt < availCnt; optCnt++)\n            {\n                if(availableBox.options[optCnt].text == nodeToAdd)\n                {\n                    // Turn on the selection\n                    availableBox.options[optCnt].selected = true;\n                }\n            }\n        }\n\n        // Then move the selected groups to the members box\n        addToNodeList();\n    }\n}\n\nfunction setApplyField()\n{\n    document.groupForm.apply.value = \"true\";\n}\n\nfunction addToNodeList()\n{\n    // Set up the select box elements and the option counter\n    var availableBox = document.groupForm.available_nodes;\n    var nodeBox = document.groupForm.node_list;\n    var optCnt = 0;\n    var availCnt = availableBox.length;\n\n    // Loop through the available list\n    // Add selected elements to the add list\n    for (optCnt = 0; optCnt < availCnt; optCnt++)\n    {\n        if(availableBox.options[optCnt].selected == true)\n        {\n            // Create a new option object\n            var newNodeOption = new Option((availableBox.options[optCnt].text), (availableBox.options[optCnt].value));\n\n            // Add this element to the end of the group list box\n            nodeBox.options[nodeBox.length] = newNodeOption;\n        }\n    }\n\n    // Loop through to remove the selected items from the available list\n    for (optCnt = 0; optCnt < availCnt; optCnt++)\n    {\n        if(availableBox.options[optCnt].selected == true)\n        {\n            // Remove the selected option from the available list\n");
            // Setting options[i] to null shifts later options down by one, so optCnt-- re-examines
            // the same index and availCnt-- shrinks the bound. Example: with options 1 and 2 of 4
            // selected, option 1 is removed, the old option 2 becomes option 1, and it is removed
            // on the recheck, leaving 2.
            out.write("            availableBox.options[optCnt] = null;\n            optCnt--;\n            availCnt--;\n        }\n    }\n\n    // Now check the buttons\n    checkButtons();\n}\n\nfunction removeFromNodeList()\n{\n        // Set up the select box elements and the option counter\n        var availableBox = document.groupForm.available_nodes;\n        var nodeBox = document.groupForm.node_list;\n        var optCnt = 0;\n        var nodeCnt = nodeBox.length;\n\n        // Loop through the group list\n        // Add selected elements to the available list\n        for (optCnt = 0; optCnt < nodeCnt; optCnt++)\n        {\n              if(nodeBox.options[optCnt].selected == true)\n              {\n                  // Create a new option object\n                  var newNodeOption = new Option((nodeBox.options[optCnt].text), (nodeBox.options[optCnt].value));\n\n                  // Add this element to the end of the group list box\n                  availableBox.options[availableBox.length] = newNodeOption;\n              }\n        }\n        // Remove selected elements from group list\n");
            // postMemberNodes refuses a blank name and returns false after an alert. It joins
            // member texts with "|": members x, y and z give "x|y|z", and no members give "".
            // Texts rather than values are sent, which matches loadApplyBean's lookup by text.
            out.write("        for (optCnt = 0; optCnt < nodeCnt; optCnt++)\n        {\n              if(nodeBox.options[optCnt].selected == true)\n              {\n                  // Remove the selected option from the available list\n                  nodeBox.options[optCnt] = null;\n                  optCnt--;\n                  nodeCnt--;\n              }\n        }\n\n        // Now check the buttons\n        checkButtons();\n}\n\nfunction postMemberNodes(apply)\n{\n\n        // Check to see if the group name is not empty\n        if(document.groupForm.name.value == \"\")\n        {\n          alert(\"");
            out.print(rbsettings.getString("group.nameblank"));
            // Copy mode locks both list boxes and the move buttons and enables the copy-source
            // select. The labels are redrawn in grey.
            out.write("\");\n          return false;\n        }\n\n        // Loop through to concat the group names together\n        var optCnt = 0;\n        var nodeBox = document.groupForm.node_list;\n        var nodeCnt = nodeBox.length;\n        var nodeList = \"\";\n\n        if(nodeCnt != 0)\n        {\n          nodeList = nodeBox.options[0].text;\n\n          for (optCnt = 1; optCnt < nodeCnt; optCnt++)\n          {\n              nodeList = nodeList + \"|\" + nodeBox.options[optCnt].text;\n          }\n        }\n        // Add the string to the url for posting\n        document.groupForm.nodeAddList.value = nodeList;\n        if(document.groupForm.apply.value == null) resetScroll();\n\n        if (apply == \"apply\")\n        {\n          setApplyField();\n        }\n\n        return true;\n}\n\nfunction disableManual()\n{\n    document.groupForm.node_list.disabled = true;\n    document.groupForm.available_nodes.disabled = true;\n\n    ourButtonManager.disableButtonById('addButton');\n    ourButtonManager.disableButtonById('removeButton');\n\n    document.groupForm.copy_group_src.disabled = false;\n");
            out.write("    document.getElementById(\"available\").innerHTML = \"<font color='#999999'>");
            out.print(rbsettings.getString("group.available"));
            out.write("</font>\";\n    document.getElementById(\"members\").innerHTML = \"<font color='#999999'>");
            out.print(rbsettings.getString("group.members"));
            // Manual mode enables addButton, and the closing checkButtons call disables it again
            // unless an available node is selected.
            out.write("</font>\";\n}\n\nfunction disableCopy()\n{\n    document.groupForm.node_list.disabled = false;\n    document.groupForm.available_nodes.disabled = false;\n\n    ourButtonManager.enableButtonById('addButton');\n\n    document.groupForm.copy_group_src.disabled = true;\n    document.getElementById(\"available\").innerHTML = \"<font color='black'>");
            out.print(rbsettings.getString("group.available"));
            out.write("</font>\";\n    document.getElementById(\"members\").innerHTML = \"<font color='black'>");
            out.print(rbsettings.getString("group.members"));
            // OK and Apply are enabled only while the name is non-empty. The name field calls
            // checkName on every key release and on blur.
            out.write("</font>\";\n    checkButtons()\n}\n\nfunction checkName()\n{\n        if(document.groupForm.name.value != \"\")\n        {\n            ourButtonManager.enableButtonById('okButton');\n            ourButtonManager.enableButtonById('applyButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('okButton');\n            ourButtonManager.disableButtonById('applyButton');\n        }\n}\n\nfunction checkButtons()\n{\n    // Loop through the available node box and the member node boxes and\n    // see if they have anything selected. If no selections, disable the appropriate button\n    var availableBox = document.groupForm.available_nodes;\n    var availableCnt = availableBox.length;\n    ourButtonManager.disableButtonById('addButton');\n\n    for (var i = 0; i < availableCnt; i++)\n    {\n        if (availableBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('addButton');\n        }\n    }\n\n    var memberBox = document.groupForm.node_list;\n    var memberCnt = memberBox.length;\n");
            // Each move button is disabled first and re-enabled only if its own list has a
            // selected option.
            out.write("    ourButtonManager.disableButtonById('removeButton');\n\n    for (i = 0; i < memberCnt; i++)\n    {\n        if (memberBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('removeButton');\n        }\n    }\n}\n\nfunction init()\n{\n\n");
 
        // Any other request calls resetBean on the session group bean before the error block and
        // the page below read from it, and starts the script in manual mode.
        if (applyFlag != null && applyFlag.equals("true")) {     // Reloaded after an apply: restore the fields from the bean
            out.write("\n        loadApplyBean();\n");
        }
        else {
            groupUI.resetBean();
    
            out.write("\n        disableCopy();\n");
        }
            // With no groups to copy from, the copy radio and its select are disabled. Since !
            // binds before >, the test is true exactly when length is 0.
            out.write("\n\n    if(!document.groupForm.copy_group_src.length > 0)\n    {\n        document.groupForm.copy_group_opt[0].disabled = true;\n        document.groupForm.copy_group_src.disabled = true;\n    }\n\n    checkName();\n    checkButtons();\n\n    document.groupForm.name.focus();\n}\n\n</script>\n\n");
            // This head markup is written after the page script and before </head>, so it is in
            // place before onLoad runs init().
            com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
            out.write('\n');
            com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
            out.write('\n');
            com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
            // The form posts to GroupServer.jsp. The hidden command field below is fixed to "add".
            out.write("\n\n</head>\n\n<body onLoad=\"init();\">\n\n<form method=\"POST\" name=\"groupForm\" action=\"GroupServer.jsp\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\">\n\n    <hr>\n    <font class=\"subwindow-header\">");
            out.print(rbsettings.getString("group.addtitle"));
            out.write("</font><br>\n");

            // Two independent messages can show. One is looked up from the errorCode parameter,
            // which may be null, through the resource bean; the other comes from the group bean.
            if ( errorFlag.equals("true") ) {
                String errorCodeStr = request.getParameter("errorCode");
                String errorCodeMsg = groupUI.getAddErrorMessageByCode(errorCodeStr, rbsettings);
                String errorMessage = groupUI.getErrorMessage();

                // Example: both null prints nothing. Only a code message prints a rule, the bold
                // message and a closing rule. Both print both blocks between one pair of rules.
                if ( errorMessage != null || errorCodeMsg != null) {
                    out.println("<hr>");
                    if ( errorCodeMsg  != null) {
                        out.println("<div align='center'>");
                        out.println("<font class='errorTextBold'>");
                        out.println(errorCodeMsg);
                        out.println("</font>");
                        out.println("</div>");
                    }

                    if ( errorMessage != null ) {
                        out.println("<div align='center'>");
                        out.println("<font class='errorText'>");
                        out.println(errorMessage);
                        out.println("</font>");
                        out.println("</div>");
                    }
                    out.println("<hr>");
                }
            }

            out.write("\n  <br>&nbsp;<span class=\"required_label\">");
            out.print(rbsettings.getString("required"));
            out.write("*</span><br><br>\n  <div align=\"center\">\n    <center>\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td width=\"10%\">\n  <font class=\"input-field\">");
            out.print(rbsettings.getString("group.name"));
            out.write(" </font><span class=\"required\">*</span></td>\n        <td width=\"90%\"><input type=\"text\" name=\"name\" size=\"20\" onKeyup=\"checkName()\" onBlur=\"checkName()\"></td>\n      </tr>\n      <tr>\n        <td width=\"10%\"><font class=\"input-field\">");
            out.print(rbsettings.getString("group.description"));
            out.write("&nbsp;</font></td>\n        <td width=\"90%\"> <input type=\"text\" name=\"description\" size=\"60\"></td>\n      </tr>\n    </table>\n    </center>\n  </div>\n  <br>\n  <font class=\"section-header\">");
            out.print(rbsettings.getString("group.assign"));
            out.write("</font><br><br>\n  <div style=\"margin-left:15px\">\n      <input type=\"radio\" value=\"copy\" name=\"copy_group_opt\" onClick=\"disableManual()\">\n      ");
            out.print(rbsettings.getString("group.copy_members"));
            out.write("\n      <select size=\"1\" name=\"copy_group_src\">\n          ");
              
            // ListGroups writes option elements straight into the open select on out, using the
            // bundle for its text.
            ResourceBundle bundle = rbsettings.getBundle();
            MxGroupUI ui = groupUI;
            groupUI.ListGroups(loginBean, out, "", "no", bundle, MxGroupUI.LIST_MODE_OPTIONS);

            out.write("\n      </select>\n      <br>\n      <input type=\"radio\" name=\"copy_group_opt\" value=\"manual\" onClick=\"disableCopy()\" checked>\n      ");
            out.print(rbsettings.getString("group.manual_members"));
            out.write("\n  </div>\n  <br>\n  <div align=\"left\" style=\"margin-left:30px\">\n    <table border=\"0\" width=\"90%\">\n      <tr>\n        <td width=\"60%\" valign=\"middle\" align=\"left\" colspan=\"2\">\n      <p align=\"left\"><font class=\"listbox-header\"><span id=\"available\">");
            out.print(rbsettings.getString("group.available"));
            out.write("</span></font></p>\n        </td>\n        <td width=\"40%\" valign=\"middle\" align=\"left\"><font class=\"listbox-header\"><span id=\"members\">");
            out.print(rbsettings.getString("group.members"));
            out.write("</span></font></td>\n      </tr>\n      <tr>\n        <td width=\"45%\" valign=\"middle\" align=\"center\">\n      <p align=\"center\">\n            <select size=\"5\" name=\"available_nodes\" style=\"width:100%\" onChange=\"checkButtons()\" multiple>\n              ");
             
                ResourceBundle bundle1 = rbsettings.getBundle();
                MxNodeUI ui1 = nodeUI;
                // Only available_nodes is filled on the server; node_list starts empty and gains
                // options through the script.
                nodeUI.ListNodes(loginBean, out, "", "no", bundle1, MxNodeUI.LIST_MODE_OPTIONS);

            out.write("\n            </select>\n          </p>\n        </td>\n        <td width=\"10%\" valign=\"middle\" align=\"center\">\n            ");
            // Drawn in the middle column so the move buttons sit between the two list boxes.
            vertButtons.dumpButtons(out);
            // The hidden fields: nodeAddList is filled by postMemberNodes, command is fixed to
            // "add", and apply is set only by setApplyField.
            out.write("\n        </td>\n        <td width=\"45%\" valign=\"middle\" align=\"center\">\n          <p align=\"center\">\n            <select size=\"5\" name=\"node_list\" style=\"width:100%\" onChange=\"checkButtons()\" multiple>\n            </select>\n          </p>\n        </td>\n      </tr>\n    </table>\n  </div>\n<input type=\"hidden\" name=\"nodeAddList\">\n<input type=\"hidden\" name=\"command\" value=\"add\">\n<input type=\"hidden\" name=\"apply\">\n\n<div style=\"margin-top:15px\">\n    ");
            buttons.dumpButtons(out);
            out.write("\n</div>\n\n</form>\n\n");
            com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page quietly. Any other throwable clears the unflushed
            // buffer, so partial HTML is not sent, and is passed to handlePageException.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
            return;
        } finally {
            // Runs on every exit, including the early returns after a logout or a forward, so the
            // page context is released once per request.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
