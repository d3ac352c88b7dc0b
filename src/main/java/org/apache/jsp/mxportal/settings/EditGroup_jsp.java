/*
 * Serves an HTML page for editing a node group's name, description and member nodes, built on the
 * Jasper page runtime. Each request fetches or creates six beans in the session, stops if the
 * login bean reports a logout condition, and forwards to the not-privileged URL when the user
 * lacks node group modification privilege. It then resets the group bean unless the request
 * carries error=true, reads the first selected row of the session's node group selection, and
 * either loads that group or flags it as the All Managed Systems or CMS group. The page's embedded
 * script fills the form from the group bean and posts member names joined by "|" to
 * GroupServer.jsp, while the two special groups get only a not-allowed message.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;

import java.util.List;
import java.util.ResourceBundle;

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
 * Page servlet whose per-request work all happens in _jspService; it keeps no per-user instance
 * fields, so state carried between requests lives only in the session beans.
 */
public final class EditGroup_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * Satisfies JspSourceDependent by handing back the static dependants field.
   */
  public List getDependants() {
    return dependants;
  }

  /**
   * Renders the edit page or exits early on logout or missing privilege; output goes through the
   * buffered JspWriter from the page context, and the finally block releases that context on every
   * path, including the early returns.
   */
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
      // No error page, session enabled, an 8192-character buffer and auto-flush; because the few
      // newlines written before the privilege check are still buffered, the later forward can
      // still replace the response.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
      // Begin JSP Init
      com.hp.mx.portal.settings.MxGroupUI groupUI = null;
      // Locking on the session means two concurrent requests from the same session cannot each
      // create their own bean; the first stores it and the second finds it already present.
      synchronized (session) {
            groupUI = (com.hp.mx.portal.settings.MxGroupUI)
                                _jspx_page_context.getAttribute("groupUI",
                                                             PageContext.SESSION_SCOPE);
            if (groupUI == null) {
                groupUI = new com.hp.mx.portal.settings.MxGroupUI();
                _jspx_page_context.setAttribute("groupUI",
                                   groupUI, PageContext.SESSION_SCOPE);
            }
      }
      out.write('\n');
      // Same fetch-or-create step for the node group table model, which is only read here to map a
      // selected row to its object id.
      com.hp.mx.portal.settings.MxNodeGroupTableModel nodeGroupTableModel = null;
      synchronized (session) {
            nodeGroupTableModel = (com.hp.mx.portal.settings.MxNodeGroupTableModel)
                                _jspx_page_context.getAttribute("nodeGroupTableModel",
                                                             PageContext.SESSION_SCOPE);
            if (nodeGroupTableModel == null) {
                nodeGroupTableModel = new com.hp.mx.portal.settings.MxNodeGroupTableModel();
                _jspx_page_context.setAttribute("nodeGroupTableModel",
                                   nodeGroupTableModel, PageContext.SESSION_SCOPE);
            }
      }
      out.write('\n');
      // The selection model says which table row is being edited; if it holds no selection, no
      // group is loaded and the GUID sent with the form stays empty.
      com.hp.mx.html.table.MxDefaultTableSelectionModel nodeGroupSelectionModel = null;
      synchronized (session) {
            nodeGroupSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel)
                                _jspx_page_context.getAttribute("nodeGroupSelectionModel",
                                                             PageContext.SESSION_SCOPE);
            if (nodeGroupSelectionModel == null) {
                nodeGroupSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
                _jspx_page_context.setAttribute("nodeGroupSelectionModel",
                                   nodeGroupSelectionModel, PageContext.SESSION_SCOPE);
            }
      }
      out.write('\n');
      // The login bean is needed before anything else runs: it drives the logout check, the
      // privilege check and every bean call that takes the user context.
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
            loginBean = (com.hp.mx.portal.ui.MxLoginBean)
                                _jspx_page_context.getAttribute("loginBean",
                                                             PageContext.SESSION_SCOPE);
            if (loginBean == null) {
                loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                _jspx_page_context.setAttribute("loginBean",
                                   loginBean, PageContext.SESSION_SCOPE);
            }
      }
      out.write('\n');
      com.hp.mx.portal.settings.MxNodeUI nodeUI = null;
      synchronized (session) {
            nodeUI = (com.hp.mx.portal.settings.MxNodeUI)
                                _jspx_page_context.getAttribute("nodeUI",
                                                             PageContext.SESSION_SCOPE);
            if (nodeUI == null) {
                nodeUI = new com.hp.mx.portal.settings.MxNodeUI();
                _jspx_page_context.setAttribute("nodeUI",
                                   nodeUI, PageContext.SESSION_SCOPE);
            }
      }
      out.write('\n');
      // Resource bean for the settings texts; it is initialised further down, before its first
      // getString call.
      com.hp.mx.portal.res.MxResourceBean rbsettings = null;
      synchronized (session) {
            rbsettings = (com.hp.mx.portal.res.MxResourceBean)
                                _jspx_page_context.getAttribute("rbsettings",
                                                             PageContext.SESSION_SCOPE);
            if (rbsettings == null) {
                rbsettings = new com.hp.mx.portal.res.MxResourceBean();
                _jspx_page_context.setAttribute("rbsettings",
                                   rbsettings, PageContext.SESSION_SCOPE);
            }
      }
      out.write('\n');
      // End JSP Init
      out.write('\n');

    MxBean.jspInit(request,response);

      // When the login bean reports a logout condition the page writes nothing more and returns;
      // the finally block still releases the page context.
      if(loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
      out.write('\n');

    // Users without node group modification privilege are forwarded to the not-privileged URL, and
    // the return keeps any of this page's markup from being written after the forward.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE))
    {

      out.write("\n        ");
      pageContext.forward( MxOptions.getNotPrivUrl() );
      return;
    } 

      out.write('\n');
  
    // A missing parameter becomes "" so the equals checks below cannot throw; only the exact text
    // "true" counts as error mode, so "TRUE" or "1" still resets the bean.
    String errorFlag = (java.lang.String) request.getParameter("error");
    if (errorFlag == null)
    {
        errorFlag = "";
    }
    // If the bean is not in error mode, reset the bean.
    if (!errorFlag.equals("true"))
    {
        // Outside error mode the bean is cleared so a new visit starts fresh; in error mode it is
        // left as it was, so the form can be refilled with whatever the bean still holds.
        groupUI.resetBean();
    }

    // Now we must also load up the bean from the selected node group id.
    int[] groupIndex = nodeGroupSelectionModel.getSelectedIndices();
    String groupGUID = "";
    boolean isAllNodesGroup=false;
    boolean isCMSGroup=false;
    if ((null != groupIndex) && (groupIndex.length>0))
    {
        // The row's object id supplies the GUID that is compared with the special group ids and
        // echoed back in the hidden GroupGUID field.
        MxObjectID groupID = nodeGroupTableModel.getObjectID(groupIndex[0]);
        groupGUID = groupID.getGUID().toString();
        //check whether it is All managed systems group
        String allnodesID = groupUI.getAllNodesGroupId(loginBean);
        String cmsID = groupUI.getCMSGroupId(loginBean);
        // The All Managed Systems id is tested first, then the CMS id; for either special group
        // LoadGroup is skipped, so the bean keeps its reset or error-mode values and the page
        // later shows only the not-allowed message.
        if (groupGUID.equals(allnodesID))
        {
            isAllNodesGroup = true;
        } 
        else if (groupGUID.equals(cmsID))
        {
            isCMSGroup = true;
        }
        else
        {
            groupUI.LoadGroup(loginBean,groupID);
        }
    }

    // Set up the buttons
    rbsettings.init(loginBean,"MxSettings");
    com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
    buttons.clearMxTags();

    // OK button
    com.hp.mx.html.core.MxTag tobj = 
        new com.hp.mx.html.core.MxDefaultTag("okButton",
                                           rbsettings.getString("button.ok"),
                                            "postMemberNodes()");
    // OK is a submit button whose handler postMemberNodes fills the hidden nodeAddList field just
    // before the form posts.
    tobj.setAttr("type", "submit");
    buttons.addMxTag(tobj);
    // Cancel button
    tobj =
        new com.hp.mx.html.core.MxDefaultTag("cancelButton",  
                                           rbsettings.getString("button.cancel"), 
                                           "cancelEdit()");
    // Cancel does not submit; cancelEdit scrolls the parent to the top and points it at
    // GroupStart.jsp.
    buttons.addMxTag(tobj);
    // Set OK as default
    buttons.setMxTagSelectionId("okButton");

    // Set up the button for the add/remove list members buttons
    com.hp.mx.html.core.MxButtons vertButtons = new com.hp.mx.html.core.MxButtons();
    vertButtons.clearMxTags();

    // Add member button
    tobj = new com.hp.mx.html.core.MxDefaultTag("addButton", ">>", "addToNodeList()");
    vertButtons.addMxTag(tobj);
    // Remove member
    tobj = new com.hp.mx.html.core.MxDefaultTag("removeButton", "<<", "removeFromNodeList()");
    vertButtons.addMxTag(tobj);
    vertButtons.setVerticalAligned(true);

      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print( "/mxportal" );
      // loadMemberNodeList splits a "|"-separated string and, for each name, selects every
      // available option whose visible text matches, then moves them all with addToNodeList; for
      // "web1|db2" the options showing web1 and db2 become members. Matching is by text, not by
      // option value.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_modifyGroup\");\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelEdit()\n{\n    resetScroll();\n    parent.document.location.href=\"GroupStart.jsp\";\n}\n\nfunction loadMemberNodeList(nodeString)\n{\n    // Parse through the list, and for each matching group name, turn on the selection\n    var nodeList = nodeString.split(\"|\");\n    // Find out how many groups there are\n    var noOfNodes = nodeList.length;\n\n    for(var i = 0; i < noOfNodes; i++)\n    {\n        var nodeToAdd = nodeList[i];\n\n        // Loop through the group list to find a match. When found, turn select on\n        var availableBox = document.groupForm.available_nodes;\n        var nodeBox = document.groupForm.node_list;\n        var optCnt = 0;\n        var availCnt = availableBox.length;\n\n        // Loop through the available list\n");
      out.write("        // Add selected elements to the add list\n        for (optCnt = 0; optCnt < availCnt; optCnt++)\n        {\n          if(availableBox.options[optCnt].text == nodeToAdd)\n          {\n              // Turn on the selection\n              availableBox.options[optCnt].selected = true;\n          }\n        }\n    }\n\n    // Then move the selected groups to the members box\n    addToNodeList();\n}\n\nfunction addToNodeList()\n{\n    // Set up the select box elements and the option counter\n    var availableBox = document.groupForm.available_nodes;\n    var nodeBox = document.groupForm.node_list;\n    var optCnt = 0;\n    var availCnt = availableBox.length;\n\n    // Loop through the available list\n    // Add selected elements to the add list\n    for (optCnt = 0; optCnt < availCnt; optCnt++)\n    {\n          if(availableBox.options[optCnt].selected == true)\n          {\n              // Create a new option object\n              var newNodeOption = new Option((availableBox.options[optCnt].text), (availableBox.options[optCnt].value));\n");
      // Deleting an option shifts the later ones down, so the loop steps optCnt and availCnt back
      // by one to examine the option now at that index; with a, b (selected), c (selected),
      // removing b moves c to index 1, which is then checked and removed too.
      out.write("\n              // Add this element to the end of the group list box\n              nodeBox.options[nodeBox.length] = newNodeOption;\n          }\n    }\n\n    // Loop through to remove the selected items from the available list\n    for (optCnt = 0; optCnt < availCnt; optCnt++)\n    {\n          if(availableBox.options[optCnt].selected == true)\n          {\n              // Remove the selected option from the available list\n              availableBox.options[optCnt] = null;\n              optCnt--;\n              availCnt--;\n          }\n    }\n\n    // Now check the buttons\n    checkButtons();\n}\n\nfunction removeFromNodeList()\n{\n    // Set up the select box elements and the option counter\n    var availableBox = document.groupForm.available_nodes;\n    var nodeBox = document.groupForm.node_list;\n    var optCnt = 0;\n    var nodeCnt = nodeBox.length;\n\n    // Loop through the group list\n    // Add selected elements to the available list\n    for (optCnt = 0; optCnt < nodeCnt; optCnt++)\n    {\n          if(nodeBox.options[optCnt].selected == true)\n");
      // postMemberNodes joins the member option texts, not their values, with "|", giving "a|b|c"
      // for three members or an empty string when the member box is empty.
      out.write("          {\n              // Create a new option object\n              var newNodeOption = new Option((nodeBox.options[optCnt].text), (nodeBox.options[optCnt].value));\n\n              // Add this element to the end of the group list box\n              availableBox.options[availableBox.length] = newNodeOption;\n          }\n    }\n    // Remove selected elements from group list\n    for (optCnt = 0; optCnt < nodeCnt; optCnt++)\n    {\n          if(nodeBox.options[optCnt].selected == true)\n          {\n              // Remove the selected option from the available list\n              nodeBox.options[optCnt] = null;\n              optCnt--;\n              nodeCnt--;\n          }\n    }\n\n    // Now check the buttons\n    checkButtons();\n}\n\nfunction postMemberNodes()\n{\n    // Loop through to concat the group names together\n\n    var optCnt = 0;\n    var nodeBox = document.groupForm.node_list;\n    var nodeCnt = nodeBox.length;\n    var nodeList = \"\";\n\n    if(nodeCnt != 0)\n    {\n      nodeList = nodeBox.options[0].text;\n\n      for (optCnt = 1; optCnt < nodeCnt; optCnt++)\n");
      // OK stays enabled only while the name field is non-empty; checkButtons enables add or
      // remove only when at least one option in its box is selected.
      out.write("      {\n          nodeList = nodeList + \"|\" + nodeBox.options[optCnt].text;\n      }\n    }\n    // Add the string to the url for posting\n    document.groupForm.nodeAddList.value = nodeList;\n    resetScroll();\n}\n\nfunction checkName()\n{\n    if(document.groupForm.name.value != \"\")\n    {\n        ourButtonManager.enableButtonById('okButton');\n    }\n    else\n    {\n        ourButtonManager.disableButtonById('okButton');\n    }\n}\n\nfunction checkButtons()\n{\n    // Loop through the available node box and the member node boxes and\n    // see if they have anything selected. If no selections, disable the appropriate button\n    var availableBox = document.groupForm.available_nodes;\n    var availableCnt = availableBox.length;\n    ourButtonManager.disableButtonById('addButton');\n\n    for (var i = 0; i < availableCnt; i++)\n    {\n        if (availableBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('addButton');\n        }\n    }\n\n    var memberBox = document.groupForm.node_list;\n    var memberCnt = memberBox.length;\n");
      out.write("    ourButtonManager.disableButtonById('removeButton');\n\n    for (i = 0; i < memberCnt; i++)\n    {\n        if (memberBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('removeButton');\n        }\n    }\n}\n\nfunction init()\n{\n    // Now load up the edit field values with the data loaded into the beans\n    document.groupForm.name.value = \"");
      // The bean values are encoded with encodeJScriptSafeEntities because they are placed inside
      // double-quoted script strings.
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(groupUI.getName()));
      out.write("\";\n    document.groupForm.description.value = \"");
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(groupUI.getDescription()));
      out.write("\";\n\n    // Load the member node list\n    var nodeString = \"");
      // The member list uses the same "|"-separated form that loadMemberNodeList splits and
      // postMemberNodes produces.
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(groupUI.getNodeAddList()));
      out.write("\"\n    loadMemberNodeList(nodeString);\n\n\n    // Prevent the All Managed Systems group or CMS group fields from being edited\n");
      // Chooses what init does: ordinary groups get focus on the name field, while for the special
      // groups it would disable the fields, the list boxes and OK.
      if (!isAllNodesGroup && !isCMSGroup) {
      out.write("\n        document.groupForm.name.focus();\n");
      } else {
      out.write("\n        document.groupForm.name.disabled = \"true\";\n        document.groupForm.name.className = \"disabled-text\";\n        document.groupForm.description.disabled = \"true\";\n        document.groupForm.description.className = \"disabled-text\";\n\n        document.groupForm.available_nodes.disabled = \"true\";\n        document.groupForm.available_nodes.className = \"disabled-text\";\n        document.groupForm.node_list.disabled = \"true\";\n        document.groupForm.node_list.className = \"disabled-text\";\n\n        ourButtonManager.disableButtonById('okButton');\n");
      }
      out.write("\n    checkButtons();\n}\n\n</script>\n\n");
// The helper classes write their head markup between the page script and the closing head tag.
com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n");

// Ordinary groups get the full edit form; the All Managed Systems and CMS groups get a body with
// only the title and a not-allowed message.
if (!isAllNodesGroup && !isCMSGroup)
{

      // The form posts to GroupServer.jsp with command=edit, the group GUID and the member list in
      // the hidden fields further down; onLoad runs init to fill it.
      out.write("\n<body onLoad=\"init();\">\n\n<form method=\"POST\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" name=\"groupForm\" action=\"GroupServer.jsp\">\n\n  <hr>\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td align=\"left\"><font class=\"subwindow-header\">");
      out.print(rbsettings.getString("group.edittitle"));
      out.write("</font></td>\n        <td align=\"right\">");
      out.print(rbsettings.getString("lastmodified"));
      out.write(' ');
      // findAttribute searches page, request, session and application scope in that order, so this
      // reads the session bean unless a narrower scope holds an attribute of the same name.
      out.write(JspRuntimeLibrary.toString((((com.hp.mx.portal.settings.MxGroupUI)_jspx_page_context.findAttribute("groupUI")).getLastModified())));
      out.write("</td>\n      </tr>\n    </table>\n");

                  // In error mode, the errorCode parameter is mapped to a message by the group
                  // bean, and the bean's own error message is shown too; each is printed only when
                  // non-null, and the surrounding rules appear only if at least one exists.
                  if (errorFlag.equals("true")) {
                        String errorCodeStr = (java.lang.String)request.getParameter("errorCode");
                        String errorCodeMsg = groupUI.getEditErrorMessageByCode(errorCodeStr, rbsettings);
                        String errorMessage = groupUI.getErrorMessage();
                        if (errorMessage != null || errorCodeMsg != null)
                        {
                            out.println("<hr>");
                            if (errorCodeMsg != null)
                            { 
                                out.println("<div align='center'>");
                                out.println("<font class='errorTextBold'>");
                                out.println(errorCodeMsg);
                                out.println("</font>");
                                out.println("</div>");
                            }
                            if (errorMessage != null)
                            {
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
      out.write("*</span>\n  <br><br>\n  <div align=\"center\">\n    <center>\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td width=\"10%\">\n  <font class=\"input-field\">");
      out.print(rbsettings.getString("group.name"));
      out.write(" </font><span class=\"required\">*</span></td>\n        <td width=\"90%\"><input type=\"text\" name=\"name\" size=\"20\" onKeyup=\"checkName()\" onBlur=\"checkName()\"></td>\n      </tr>\n      <tr>\n        <td width=\"10%\"><font class=\"input-field\">");
      out.print(rbsettings.getString("group.description"));
      out.write("&nbsp;</font>\n\n        </td>\n        <td width=\"90%\"><input type=\"text\" name=\"description\" size=\"60\">\n\n        </td>\n      </tr>\n    </table>\n    </center>\n  </div>\n  <br>\n  <font class=\"section-header\">");
      out.print(rbsettings.getString("group.modify"));
      out.write("</font><br><br>\n\n  <div align=\"left\" style=\"margin-left:30px\">\n    <table border=\"0\" width=\"90%\">\n      <tr>\n        <td width=\"60%\" valign=\"middle\" align=\"left\" colspan=2>\n      <p align=\"left\"><font class=\"listbox-header\">");
      out.print(rbsettings.getString("group.available"));
      out.write("</font>\n        <td width=\"40%\" valign=\"middle\" align=\"left\"><font class=\"listbox-header\">");
      out.print(rbsettings.getString("group.members"));
      out.write("</font></td>\n      </tr>\n      <tr>\n        <td width=\"45%\" valign=\"middle\" align=\"center\">\n          <select size=\"5\" name=\"available_nodes\" style=\"width:100%\" onChange=\"checkButtons()\" multiple>\n            ");
 // ListNodes writes the options of the available box; the member box starts empty and is filled by
 // init, which moves the matching options across.
 ResourceBundle bundle = rbsettings.getBundle();
                      nodeUI.ListNodes(loginBean,out,"","no",bundle,com.hp.mx.portal.settings.MxNodeUI.LIST_MODE_OPTIONS); 
      out.write("\n          </select></td>\n        <td width=\"10%\" valign=\"middle\" align=\"center\">\n          ");
// The add and remove buttons sit in the middle column between the two list boxes.
vertButtons.dumpButtons(out);
      out.write("\n        </td>\n        <td width=\"45%\" valign=\"middle\" align=\"center\"><select size=\"5\" name=\"node_list\" style=\"width:100%\" onChange=\"checkButtons()\" multiple></select></td>\n      </tr>\n    </table>\n  </div>\n\n<input type=\"hidden\" name=\"command\" value=\"edit\">\n<input type=\"hidden\" name=\"GroupGUID\" value=");
      // Empty when no row was selected, otherwise the GUID of the group being edited.
      out.print(groupGUID);
      out.write(">\n<input type=\"hidden\" name=\"nodeAddList\">\n\n<div style=\"margin-top:15px\">\n    ");
// The OK and Cancel buttons, with OK marked as the default.
buttons.dumpButtons(out);
      out.write("\n</div>\n\n</form>\n\n");
com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n");
} else {
      // The body for the special groups has no form, so nothing can be submitted from it.
      out.write("\n<body>\n  <hr>\n  <font class=\"subwindow-header\">");
      out.print(rbsettings.getString("group.edittitle"));
      out.write("</font>\n  <br><br>\n    <div align=\"center\"><font class=\"errorTextBold\">");
      out.print(rbsettings.getString("group.editerr.notallowed"));
      out.write("</font>\n    </div>\n  <br>\n</body>\n");
} 
      out.write("\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly; any other throwable first discards buffered
      // output, if any, and is then handed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the logout and privilege returns, so the page context is
      // always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
  private static java.util.Vector dependants;
 }
