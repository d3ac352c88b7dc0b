/*
 * Renders the edit form for the toolbox chosen in a session-held table and posts the edited values
 * to ToolboxServer.jsp. Six session-scoped beans are fetched, or created on first use, before any
 * work is done. The page then returns early if the logout check fires, and forwards away if the
 * user lacks the toolbox-modification privilege. Next it finds which toolbox is selected, flags it
 * as the master or the monitor toolbox, and loads non-master toolboxes into the toolboxUI bean.
 * Finally it writes HTML and client script that move tools between an available list and the
 * toolbox list and pack the toolbox list into a hidden field on submit; for the master toolbox
 * only a title and an error text are written.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.settings.MxToolBoxUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

public final class EditToolbox_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Runs once per request. All output goes through the page context's buffered writer. A
     * throwable other than SkipPageException discards the unflushed buffer and is handed to the
     * page context's handler, and the finally block always releases the context.
     */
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
            // The arguments give no error page URL, require a session, and set an 8192-byte
            // autoflushing buffer, so getSession below returns a session that the synchronized
            // blocks can lock on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.settings.MxToolBoxUI toolboxUI= null;
      // Locking the session stops two concurrent requests from the same session from both seeing
      // null and installing separate beans. The same lookup-or-create pattern repeats for each
      // bean below, so every later use can assume a non-null bean shared across requests of this
      // session.
      synchronized (session) {
        toolboxUI= (com.hp.mx.portal.settings.MxToolBoxUI) _jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
        if (toolboxUI == null){
          toolboxUI= new com.hp.mx.portal.settings.MxToolBoxUI();
          _jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.settings.MxToolboxTableModel toolboxTableModel= null;
      synchronized (session) {
        toolboxTableModel= (com.hp.mx.portal.settings.MxToolboxTableModel) _jspx_page_context.getAttribute("toolboxTableModel", PageContext.SESSION_SCOPE);
        if (toolboxTableModel == null){
          toolboxTableModel= new com.hp.mx.portal.settings.MxToolboxTableModel();
          _jspx_page_context.setAttribute("toolboxTableModel", toolboxTableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxDefaultTableSelectionModel toolboxSelectionModel= null;
      synchronized (session) {
        toolboxSelectionModel= (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("toolboxSelectionModel", PageContext.SESSION_SCOPE);
        if (toolboxSelectionModel == null){
          toolboxSelectionModel= new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("toolboxSelectionModel", toolboxSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean= null;
      synchronized (session) {
        loginBean= (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean= new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.settings.MxToolUI toolUI= null;
      synchronized (session) {
        toolUI= (com.hp.mx.portal.settings.MxToolUI) _jspx_page_context.getAttribute("toolUI", PageContext.SESSION_SCOPE);
        if (toolUI == null){
          toolUI= new com.hp.mx.portal.settings.MxToolUI();
          _jspx_page_context.setAttribute("toolUI", toolUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean rbsettings= null;
      synchronized (session) {
        rbsettings= (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
          rbsettings= new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

// MxBean.jspInit runs before any bean is used. If checkLogoutConditionForWebPage returns true, the
// method returns before the privilege check and before any page body is written.
MxBean.jspInit(request, response);
if (loginBean.checkLogoutConditionForWebPage(pageContext))
    return;

      out.write('\n');

	// The return after the forward keeps the rest of this page from being written into a response
	// that the forward target now owns.
	if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOLBOX_MODIFICATION_PRIVILEGE)) {

      out.write("\n        ");
      _jspx_page_context.forward(MxOptions.getNotPrivUrl() );
      return;
    }
  
      out.write('\n');

  // A missing error parameter becomes "", so the equals checks below need no null test; only the
  // exact string "true" counts as an error redisplay, and any other value such as "TRUE" resets
  // the bean.
  String errorFlag = request.getParameter("error");
  if (errorFlag == null)
  {
      errorFlag = "";
  }

  // Error check here so the bean isn't reset when an error happens
  if (!errorFlag.equals("true"))
  {
      // Reset the toolbox UI bean
      toolboxUI.resetBean();
  }

  // See if a toolbox is selected in the table model
  int[] toolboxIndex = toolboxSelectionModel.getSelectedIndices();
  // These keep their defaults when no row is selected: an empty GUID goes into the hidden
  // toolboxGUID field, and both flags stay false, so the plain editable form is shown.
  String toolboxGUID = "";
  boolean isMonitorToolbox = false;  // indicates that we are editing the Monitor toolbox
  boolean isMasterToolbox = false;   // indicates that we are editing the Master Toolbox

  // Only the first selected index is used; for example, a selection of rows {3, 5} edits row 3. A
  // null or empty array skips all loading.
  if (null != toolboxIndex && toolboxIndex.length > 0)
  {
     MxObjectID toolboxID = toolboxTableModel.getObjectID(toolboxIndex[0]);
     toolboxGUID = toolboxID.getGUID().toString();
     String masterID = toolboxUI.getMasterToolBoxID(loginBean);
     String monitorID = toolboxUI.getMonitorToolBoxID(loginBean);

     // The master toolbox is never loaded into the bean; its flag alone makes the page write only
     // the error text. Every other selected toolbox is loaded after any resetBean call above, so
     // the loaded values are what the form shows.
     if (toolboxGUID.equals(masterID))
     {
         isMasterToolbox = true;
     }
     else
     {
        toolboxUI.LoadToolBox(loginBean, toolboxID);
        // The monitor toolbox is still loaded, but its flag makes init() disable the name,
        // description and enabled fields while the tool lists stay editable.
        if (toolboxGUID.equals(monitorID))
        {
            isMonitorToolbox = true;
        }
     }
  }

  // Initialize resource bean
  rbsettings.init(loginBean, "MxSettings");

  // Set up the tag buttons at the bottom of the display
  MxButtons buttons = new MxButtons();

  // Clear out any previous tags and add the new tag arrays
  buttons.clearMxTags();
  // The OK button has no script action and is typed as a submit button, so clicking it submits the
  // form, whose onSubmit handler packs the tool list first. Cancel calls cancelEdit(), which sends
  // the parent document to ToolboxStart.jsp.
  MxTag okButtonTag = new MxDefaultTag("okButton", rbsettings.getString("button.ok"), "");
  okButtonTag.setAttr("type", "submit");
  buttons.addMxTag(okButtonTag);
  buttons.addMxTag(new MxDefaultTag("cancelButton", rbsettings.getString("button.cancel"), "cancelEdit()"));
  buttons.setMxTagSelectionId("okButton");

  // Set up the vertically aligned buttons
  MxButtons vertButtons = new MxButtons();

  // Clear out any previous tags and add the new tag arrays
  vertButtons.clearMxTags();
  // The ">>" and "<<" buttons call addToToolList and removeFromToolList in the script below, and
  // checkButtons enables each one only while its source list has a selection.
  vertButtons.addMxTag(new MxDefaultTag("addButton", ">>", "addToToolList()"));
  vertButtons.addMxTag(new MxDefaultTag("removeButton", "<<", "removeFromToolList()"));
  vertButtons.setVerticalAligned(true);

      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      // setToolBox ignores its argument and reads the toolsAddList field instead. Entries are
      // joined by "*", and each entry is text|value; for example, "Ping|g1:Net*Trace|g2:Net"
      // becomes two options, text Ping with value g1:Net and text Trace with value g2:Net. It is
      // only called when the list is non-empty, because splitting "" would yield one empty entry.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_modifyToolbox\");\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction setToolBox(toolList)\n{\n    // Populate the tool list based on the string from the tool list\n    toolList = document.toolboxForm.toolsAddList.value;\n    var toolListArray = toolList.split(\"*\");\n\n    // Find out how many tools there are\n    var noOfTools = toolListArray.length;\n    var toolBox = document.toolboxForm.tools_list;\n    var toolBoxCnt = toolBox.length;\n\n    for(var i = 0; i < noOfTools; i++)\n    {\n        var currentToolArray = toolListArray[i].split(\"|\");\n\n        // Create a new option object and add\n        var newToolOption = new Option(currentToolArray[0], currentToolArray[1]);\n        toolBox.options[toolBox.length] = newToolOption;\n    }\n}\n\nfunction getNewToolsList()\n{\n    var categoryIndex = document.toolboxForm.toolsCategory.value;\n");
      // getNewToolsList and resetToolsList use the category select's value as an index into its
      // options, so each category option's value must equal its position. resetToolsList clears
      // the available box and re-adds only those tools whose GUID, the part before ':', is not
      // already in the toolbox list.
      out.write("    var category = document.toolboxForm.toolsCategory.options[categoryIndex].text;\n    document.getElementById(\"ToolboxCommSpace\").src = \"GetToolsForCategory.jsp?category=\" + category;\n}\n\nfunction resetToolsList(toolsList)\n{\n    // Loop through the tools list box to clear it out, then reload\n    var availableBox = document.toolboxForm.available_tools;\n    var categoryIndex = document.toolboxForm.toolsCategory.value;\n    var category = document.toolboxForm.toolsCategory.options[categoryIndex].text;\n    var optCnt = 0;\n    while (availableBox.length > 0)\n    {\n        availableBox.options[0] = null;\n    }\n\n    // Repopulate the available box with the new tool names\n    // Parse through the list, and for each matching group name, turn on the selection\n    var toolListArray = toolsList.split(\"*\");\n\n    // Find out how many tools there are\n    var noOfTools = toolListArray.length;\n    var toolBox = document.toolboxForm.tools_list;\n    var toolBoxCnt = toolBox.length;\n\n    for(var i = 0; i < noOfTools; i++)\n    {\n        // See if this tool is already in the toolbox. If it isn't, add it to the available box\n");
      out.write("        // Add this element to the end of the group list box\n        var inToolBox = false;\n        var toolPair         = toolListArray[i];\n        var toolPairArray    = toolPair.split(\"|\");\n        var toolName         = toolPairArray[0];\n        var toolGuidCatPair  = toolPairArray[1];\n        var toolGuidCatArray = toolGuidCatPair.split(\":\");\n        var toolGuid         = toolGuidCatArray[0];\n\n        for (var j = 0; j < toolBoxCnt; j++)\n        {\n            var toolFormValue = toolBox.options[j].value;\n            var toolFormValueArray = toolFormValue.split(\":\");\n            if (toolFormValueArray[0] == toolGuid)\n            {\n                inToolBox = true;\n            }\n        }\n\n        if (inToolBox == false)\n        {\n          // Create a new option object and add\n          var newToolOption = new Option(toolName, toolGuidCatPair);\n          availableBox.options[availableBox.length] = newToolOption;\n        }\n    }\n}\n\nfunction addToToolList()\n{\n    // Set up the select box elements and the option counter\n");
      // The second loop nulls each selected option, and the remaining options shift down, so the
      // index and count are both decremented to recheck the same slot. For example, with four
      // options and slots 1 and 2 selected, slot 1 is removed twice and two options remain.
      out.write("    var availableBox = document.toolboxForm.available_tools;\n    var toolBox = document.toolboxForm.tools_list;\n    var optCnt = 0;\n    var availCnt = availableBox.length;\n\n    // Loop through the available list\n    // Add selected elements to the add list\n    for (optCnt = 0; optCnt < availCnt; optCnt++)\n    {\n        if(availableBox.options[optCnt].selected == true)\n        {\n            // Create a new option object\n            var newToolOption = new Option((availableBox.options[optCnt].text), (availableBox.options[optCnt].value));\n\n            // Add this element to the end of the group list box\n            toolBox.options[toolBox.length] = newToolOption;\n        }\n    }\n\n    // Loop through to remove the selected items from the available list\n    for (optCnt = 0; optCnt < availCnt; optCnt++)\n    {\n        if(availableBox.options[optCnt].selected == true)\n        {\n            // Remove the selected option from the available list\n            availableBox.options[optCnt] = null;\n            optCnt--;\n            availCnt--;\n");
      // A removed tool goes back into the available box only when its category, the part after
      // ':', matches the category currently shown, because the available box lists one category at
      // a time. Tools from other categories just leave the toolbox list.
      out.write("        }\n    }\n\n    //Now check the buttons\n    checkButtons();\n}\n\nfunction removeFromToolList()\n{\n    // Set up the select box elements and the option counter\n    var availableBox = document.toolboxForm.available_tools;\n    var categoryIndex = document.toolboxForm.toolsCategory.value;\n    var category = document.toolboxForm.toolsCategory.options[categoryIndex].text;\n    var toolBox = document.toolboxForm.tools_list;\n    var optCnt = 0;\n    var toolCnt = toolBox.length;\n\n    // Loop through the group list\n    // Add selected elements to the available list\n    for (optCnt = 0; optCnt < toolCnt; optCnt++)\n    {\n        var toolGuidCatPair = toolBox.options[optCnt].value;\n        var toolGuidCatArray = toolGuidCatPair.split(\":\");\n        // Only add the removed tool back to the available box if it belongs to the current category\n        if(toolBox.options[optCnt].selected == true && toolGuidCatArray[1] == category)\n        {\n            // Create a new option object\n            var newToolOption = new Option((toolBox.options[optCnt].text), toolGuidCatPair);\n");
      // postToolsList writes the same text|value*text|value format that setToolBox parses, so a
      // redisplay can rebuild the list; an empty toolbox list posts "".
      out.write("\n            // Add this element to the end of the group list box\n            availableBox.options[availableBox.length] = newToolOption;\n        }\n    }\n    // Remove selected elements from group list\n    for (optCnt = 0; optCnt < toolCnt; optCnt++)\n    {\n        if(toolBox.options[optCnt].selected == true)\n        {\n            // Remove the selected option from the available list\n            toolBox.options[optCnt] = null;\n            optCnt--;\n            toolCnt--;\n        }\n    }\n\n    // Now check the buttons\n    checkButtons();\n}\n\nfunction postToolsList()\n{\n    // Loop through to concat the tool names together\n    // Format is optionText|value*optionText|value, etc\n    var optCnt = 0;\n    var toolBox = document.toolboxForm.tools_list;\n    var toolCnt = toolBox.length;\n    var toolList = \"\";\n    if(toolCnt != 0)\n    {\n        toolList = toolBox.options[0].text + \"|\" + toolBox.options[0].value;\n\n        for (optCnt = 1; optCnt < toolCnt; optCnt++)\n        {\n            toolList = toolList + \"*\" + toolBox.options[optCnt].text + \"|\" + toolBox.options[optCnt].value;\n");
      // checkName enables OK only while the name field is non-empty. checkButtons first disables
      // each arrow button, then re-enables it if any option in its source list is selected.
      out.write("        }\n    }\n    // Add the string to the url for posting\n    document.toolboxForm.toolsAddList.value = toolList;\n    resetScroll();\n}\n\nfunction cancelEdit()\n{\n    resetScroll();\n    parent.document.location.href=\"ToolboxStart.jsp\";\n}\n\nfunction checkName()\n{\n    if(document.toolboxForm.name.value != \"\")\n    {\n        ourButtonManager.enableButtonById('okButton');\n    }\n    else\n    {\n        ourButtonManager.disableButtonById('okButton');\n    }\n}\n\nfunction checkButtons()\n{\n    // Loop through the available node box and the member node boxes and\n    // see if they have anything selected. If no selections, disable the appropriate button\n    var availableBox = document.toolboxForm.available_tools;\n    var availableCnt = availableBox.length;\n    ourButtonManager.disableButtonById('addButton');\n\n    for (var i = 0; i < availableCnt; i++)\n    {\n        if (availableBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('addButton');\n        }\n    }\n\n    var memberBox = document.toolboxForm.tools_list;\n");
      out.write("    var memberCnt = memberBox.length;\n    ourButtonManager.disableButtonById('removeButton');\n\n    for (i = 0; i < memberCnt; i++)\n    {\n        if (memberBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('removeButton');\n        }\n    }\n}\n\nfunction init()\n{\n    // Prevent the Monitor toolbox fields from being edited\n");

// The body of init() is chosen here. The monitor branch disables the three header fields. The
// master branch also disables the category select, both lists and the OK button. Any other toolbox
// just focuses the name field.
if (isMonitorToolbox)
{

      out.write("\n        document.toolboxForm.name.disabled = \"true\";\n        document.toolboxForm.name.className = \"disabled-text\";\n        document.toolboxForm.description.disabled = \"true\";\n        document.toolboxForm.description.className = \"disabled-text\";\n        document.toolboxForm.enabled.disabled = \"true\";\n        document.toolboxForm.enabled.className = \"disabled-text\";\n");

}
else if (isMasterToolbox)
{

      out.write("\n        document.toolboxForm.name.disabled = \"true\";\n        document.toolboxForm.name.className = \"disabled-text\";\n        document.toolboxForm.description.disabled = \"true\";\n        document.toolboxForm.description.className = \"disabled-text\";\n        document.toolboxForm.enabled.disabled = \"true\";\n        document.toolboxForm.enabled.className = \"disabled-text\";\n\n        document.toolboxForm.toolsCategory.disabled = \"true\";\n        document.toolboxForm.toolsCategory.className = \"disabled-text\";\n        document.toolboxForm.available_tools.disabled = \"true\";\n        document.toolboxForm.available_tools.className = \"disabled-text\";\n        document.toolboxForm.tools_list.disabled = \"true\";\n        document.toolboxForm.tools_list.className = \"disabled-text\";\n\n        ourButtonManager.disableButtonById('okButton');\n");

}
else
{

      out.write("\n        document.toolboxForm.name.focus();\n");

}

      out.write("\n    checkButtons();\n}\n\n</script>\n\n");

// The button head content is written between the head begin and end helpers, inside the head
// element closed below.
MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');

MxButtons.dumpHeadContent(out);

      out.write('\n');

MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n\n</head>\n\n");

// The master toolbox gets a body with only the title and the master error text, with no form and
// no init() call.
if (isMasterToolbox)
{

      out.write("\n<body>\n  <hr>\n  <font class=\"subwindow-header\">");
      out.print(rbsettings.getString("toolbox.edittitle"));
      out.write("</font>\n  <br><br>\n    <div align=\"center\"><font class=\"errorTextBold\">");
      out.print(rbsettings.getString("toolbox.edit.master.error"));
      out.write("</font>\n    </div>\n  <br>\n</body>\n");

}
else
{

      // The form posts to ToolboxServer.jsp, and onSubmit runs postToolsList so that toolsAddList
      // holds the current toolbox list when the request is sent.
      out.write("\n<body onLoad=\"init();\">\n<form method=\"POST\" name=\"toolboxForm\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"ToolboxServer.jsp\" onSubmit=\"postToolsList()\">\n  <hr>\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td align=\"left\"><font class=\"subwindow-header\">");
      out.print(rbsettings.getString("toolbox.edittitle"));
      out.write("</font></td>\n        <td align=\"right\">");
      out.print(rbsettings.getString("lastmodified"));
      out.write(' ');
      // findAttribute searches the page, request, session and application scopes in that order, so
      // it returns the session toolboxUI set up above unless a narrower scope holds one.
      out.write(JspRuntimeLibrary.toString(((MxToolBoxUI) _jspx_page_context.findAttribute("toolboxUI")).getLastModified()));
      out.write("</td>\n      </tr>\n    </table>\n");

  // On an error redisplay, the coded message derived from the errorCode parameter is shown in bold
  // and the bean's own message in plain text. The surrounding rules are written only when at least
  // one of them is non-null.
  if (errorFlag.equals("true"))
  {
      String errorCodeStr = request.getParameter("errorCode");
      String errorCodeMsg = toolboxUI.getEditErrorMessageByCode(errorCodeStr, rbsettings);
      String errorMessage = toolboxUI.getErrorMessage();

      if (null != errorMessage || null != errorCodeMsg)
      {
          out.println("<hr>");
          if (null != errorCodeMsg)
          {
              out.println("<div align='center'>");
              out.println("<font class='errorTextBold'>");
              out.println(errorCodeMsg);
              out.println("</font>");
              out.println("</div>");
          }

          if (null != errorMessage)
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

      out.write("\n    <br>&nbsp;<span class=\"required_label\">");
      out.print(rbsettings.getString("required"));
      out.write("*</span>\n    <br><br>\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td width=\"10%\">\n          <font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.name"));
      out.write("&nbsp;</font><span class=\"required\">*</span></td>\n        <td width=\"90%\"><input type=\"text\" name=\"name\" size=\"20\" onKeyup=\"checkName()\" onBlur=\"checkName()\"></td>\n      </tr>\n      <tr>\n        <td width=\"10%\">\n          <font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.description"));
      out.write("&nbsp;</font>\n        </td>\n        <td width=\"90%\">\n          <font class=\"input-field\"><input type=\"text\" name=\"description\" size=\"60\"></font>\n        </td>\n      </tr>\n    </table>\n<br>\n\n<input type=\"checkbox\" name=\"enabled\" value=\"ON\" checked> <font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.enabled"));
      out.write("</font><br><br>\n\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td width=\"40%\" valign=\"middle\" align=\"center\" colspan=\"2\">\n          <p align=\"left\"><font class=\"listbox-header\">");
      out.print(rbsettings.getString("toolbox.showtools"));
      out.write(" </font></p>\n        </td>\n        <td width=\"40%\" valign=\"middle\" align=\"left\"><font class=\"listbox-header\">");
      out.print(rbsettings.getString("toolbox.toolbox"));
      out.write("</font></td>\n      </tr>\n      <tr>\n        <td colspan=\"3\">\n          <select size=\"1\" name=\"toolsCategory\" onChange=\"getNewToolsList()\">\n            ");

              // ListToolCategories writes the category options straight into the open select
              // element through the page writer.
              toolUI.ListToolCategories(loginBean, out);
            
      out.write("\n          </select> :\n        </td>\n      </tr>\n      <tr>\n        <td width=\"45%\" valign=\"middle\" align=\"center\">\n\n  <select size=\"5\" name=\"available_tools\" style=\"width:100%\" onChange=\"checkButtons()\" multiple></select></td>\n        <td width=\"10%\" valign=\"middle\" align=\"center\">\n\n        ");

        vertButtons.dumpButtons(out); 
        
      // The hidden command and toolboxGUID fields tell ToolboxServer.jsp which operation this is
      // and which toolbox to edit.
      out.write("\n\n        </td>\n        <td width=\"45%\" valign=\"middle\" align=\"center\"><select size=\"5\" name=\"tools_list\" style=\"width:100%\" onChange=\"checkButtons()\" multiple></select></td>\n      </tr>\n    </table>\n\n<input type=\"hidden\" name=\"command\" value=\"edit\">\n<input type=\"hidden\" name=\"toolboxGUID\" value=");
      out.print(toolboxGUID);
      out.write(">\n<input type=\"hidden\" name=\"toolsAddList\">\n\n<div style=\"margin-top:15px\">\n    ");
buttons.dumpButtons(out);
      // The iframe is written before getNewToolsList is called, because that function sets the
      // iframe's src to GetToolsForCategory.jsp with the selected category name.
      out.write("\n</div>\n\n</form>\n\n<IFRAME ID=\"ToolboxCommSpace\" SRC=\"Blank.html\" style=\"position:absolute; visibility:hidden\" height=\"1\" width=\"1\"></IFRAME>\n<script language=\"JAVASCRIPT\">\ngetNewToolsList()\n</script>\n\n<script language=\"JAVASCRIPT\">\n\n    // Now load up the edit field values with the data loaded into the beans\n    document.toolboxForm.name.value = \"");
      // Bean values are passed through encodeJScriptSafeEntities before being placed inside the
      // double-quoted script string literals.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getName()));
      out.write("\";\n    document.toolboxForm.description.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getDescription()));
      out.write("\";\n    document.toolboxForm.enabled.checked = \"");
      out.write(JspRuntimeLibrary.toString(((MxToolBoxUI) _jspx_page_context.findAttribute("toolboxUI")).getEnabled()));
      out.write("\";\n    document.toolboxForm.toolsAddList.value = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getToolsAddList()));
      out.write("\";\n    var toolsAddList = \"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getToolsAddList()));
      out.write("\";\n    if(\"");
      // The earlier assignment sets checked to a string; this comparison then sets it to true only
      // when getEnabled renders exactly "YES", and any other value unchecks the box.
      out.write(JspRuntimeLibrary.toString(((MxToolBoxUI) _jspx_page_context.findAttribute("toolboxUI")).getEnabled()));
      // The list is only rebuilt when toolsAddList is non-empty. getNewToolsList is then requested
      // again after the toolbox list is filled, so that resetToolsList can leave out every tool
      // whose GUID is already in it.
      out.write("\" == \"YES\")\n    {\n      document.toolboxForm.enabled.checked = true;\n    }\n    else\n    {\n      document.toolboxForm.enabled.checked = false;\n    }\n\n    // Set the toolbox\n    if(toolsAddList != \"\")\n    {\n      setToolBox(\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getToolsAddList()));
      out.write("\");\n\n      // Refresh the available tools to clear out any duplicates\n      getNewToolsList();\n    }\n\n</script>\n\n");

MxHtmlUtil.dumpBodyEnd(out);

      out.write("\n\n</body>\n");

}

      out.write("\n</html>\n");
        } catch (java.lang.Throwable t) {
            // SkipPageException is let through silently. Any other throwable first clears whatever
            // the buffer still holds, so partial page output is not sent ahead of the error
            // handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released even when an exception or an early return ends the
            // method; the null check covers a failure before the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
