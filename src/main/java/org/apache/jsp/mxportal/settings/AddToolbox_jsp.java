/*
 * Renders the form for adding a toolbox. It first reads or creates four session-scoped beans, then
 * stops early if the login check fails or the user lacks the toolbox modification privilege. It
 * then writes an HTML page whose script moves tools between an available list and a toolbox list.
 * The form posts to ToolboxServer.jsp, with the chosen tools packed into the hidden toolsAddList
 * field as text|value pairs joined by "*". A hidden iframe is pointed at GetToolsForCategory.jsp
 * for the selected category, and resetToolsList refills the available list from such a string
 * while skipping tools already in the toolbox. With apply=true the page refills the form from the
 * toolbox bean; otherwise it resets that bean after writing the page.
 */
package org.apache.jsp.mxportal.settings;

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
 * Servlet whose _jspService writes the whole page per request; beans live in the session, not in
 * fields, so the one instance keeps no per-request state.
 */
public final class AddToolbox_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static list handed back by getDependants to satisfy JspSourceDependent; nothing in this class
   * assigns it.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Order matters here: bean lookup, login check, privilege check, then output; each early return
   * still reaches the finally block that releases the page context.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments ask for a session (true), an 8192-character output buffer and autoflush, so
      // the later forward works only while nothing beyond that buffer has been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");
      // MxToolBoxUI - Bean to represent a toolbox definition
      com.hp.mx.portal.settings.MxToolBoxUI toolboxUI = null;
      // Locking on the session keeps two concurrent requests of one session from each creating and
      // storing their own toolboxUI bean; the same pattern repeats for the other three beans.
      synchronized (session) {
        toolboxUI = (com.hp.mx.portal.settings.MxToolBoxUI) _jspx_page_context.getAttribute("toolboxUI", PageContext.SESSION_SCOPE);
        if (toolboxUI == null){
          toolboxUI = new com.hp.mx.portal.settings.MxToolBoxUI();
          _jspx_page_context.setAttribute("toolboxUI", toolboxUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // MxToolUI - Bean to represent a tool definition
      com.hp.mx.portal.settings.MxToolUI toolUI = null;
      // Same get-or-create under the session lock for the tool bean, which is used below to list
      // tool categories.
      synchronized (session) {
        toolUI = (com.hp.mx.portal.settings.MxToolUI) _jspx_page_context.getAttribute("toolUI", PageContext.SESSION_SCOPE);
        if (toolUI == null){
          toolUI = new com.hp.mx.portal.settings.MxToolUI();
          _jspx_page_context.setAttribute("toolUI", toolUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // MxLoginBean - represents the login bean for the app.
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Get-or-create for the login bean, needed by the logout and privilege checks that follow.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // MxResourceBean - represents the resource bean used for localization
      com.hp.mx.portal.res.MxResourceBean rbsettings = null;
      // Get-or-create for the localization bean; it is only usable for getString after the init
      // call below.
      synchronized (session) {
        rbsettings = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
          rbsettings = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");


  // Initialize the beans
  com.hp.mx.portal.ui.MxBean.jspInit(request, response);

  // When the login bean reports the session as logged out it handles the response itself, and the
  // page returns without writing anything more.
  if (loginBean.checkLogoutConditionForWebPage(pageContext))
  {
    // Session does not exist or not logged in
    return;
  }

      out.write('\n');

  // Test that user has privileges to modify the toolbox
  if (! loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.TOOLBOX_MODIFICATION_PRIVILEGE))
  {
    // Forward to the NoPermissions page
  
      out.write("\n        ");
      // Forwards to the not-privileged page; the output written so far is still buffered, so the
      // forward can replace it.
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
  

    // Stops rendering so no form is appended after the forwarded page.
    return;
  }

      out.write('\n');
  
  // Binds the resource bean to the user and the "MxSettings" bundle; this must precede every
  // rbsettings.getString call below, including the button labels.
  rbsettings.init(loginBean, "MxSettings");

  // Store off any return errors if found
  String errorFlag = request.getParameter("error");
  // A missing error parameter becomes "", so the later equals test and the JavaScript encoding
  // never receive null.
  if (errorFlag == null) errorFlag = "";

  // Set up the buttons
  com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
  // Clears any tags before adding, so the bar holds exactly OK, Cancel and Apply in that order.
  buttons.clearMxTags();
  com.hp.mx.html.core.MxTag okButtonTag = new com.hp.mx.html.core.MxDefaultTag("okButton", rbsettings.getString(("button.ok")), "");
  // OK is a submit button, so clicking it posts the form and runs postToolsList through onSubmit.
  okButtonTag.setAttr("type", "submit");
  buttons.addMxTag(okButtonTag);
  // Cancel does not submit; it calls cancelAdd, which sends the parent document back to
  // ToolboxStart.jsp.
  buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("cancelButton", rbsettings.getString(("button.cancel")), "cancelAdd()"));
  com.hp.mx.html.core.MxTag applyButtonTag = new com.hp.mx.html.core.MxDefaultTag("applyButton", rbsettings.getString(("button.apply")), "setApplyField()");
  // Apply also submits, but its click handler first sets the hidden apply field to "true", so the
  // post carries apply=true.
  applyButtonTag.setAttr("type", "submit");
  buttons.addMxTag(applyButtonTag);
  // The OK button's id is passed to setMxTagSelectionId.
  buttons.setMxTagSelectionId("okButton");

  // Add and Remove buttons
  com.hp.mx.html.core.MxButtons vertButtons = new com.hp.mx.html.core.MxButtons();
  vertButtons.clearMxTags();
  // The ">>" and "<<" buttons call the script functions that move selected options between the two
  // list boxes.
  vertButtons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("addButton", ">>", "addToToolList()"));
  vertButtons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("removeButton", "<<", "removeFromToolList()"));
  // Stacks the add and remove buttons in the narrow middle column between the two lists.
  vertButtons.setVerticalAligned(true);

  
      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      // loadApplyBean compares "true" with the printed error flag, so the name field is refilled
      // only when the page was reached with error=true.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_addToolbox\");\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelAdd()\n{\n    resetScroll();\n    parent.document.location.href=\"ToolboxStart.jsp\";\n}\n\nfunction loadApplyBean()\n{\n    // Reload the field values from the bean\n    if (\"true\" == \"");
      // Every bean value placed inside a double-quoted JavaScript string is passed through
      // encodeJScriptSafeEntities first.
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(errorFlag));
      out.write("\")\n    {\n        // Only load the name field if an error has occurred\n        document.toolboxForm.name.value = \"");
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getName()));
      out.write("\";\n    }\n    document.toolboxForm.description.value = \"");
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getDescription()));
      out.write("\";\n    document.toolboxForm.enabled.checked = (\"YES\" == \"");
      // Looks up the same session bean by name through findAttribute, which searches page,
      // request, session and application scopes in that order.
      out.write(JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.MxToolBoxUI) _jspx_page_context.findAttribute("toolboxUI")).getEnabled()));
      out.write("\");\n    var toolList = \"");
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getToolsAddList()));
      out.write("\";\n    document.toolboxForm.toolsAddList.value = \"");
      // The stored tool list is copied into the hidden field, and the script then reads it back
      // from there.
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getToolsAddList()));
      // The list is split on "*" and each entry on "|". For example, "Ping|g1:Net*Trace|g2:Net"
      // becomes two toolbox options with text Ping and value g1:Net, then Trace and g2:Net.
      out.write("\";\n\n    // After getting the tools list, set up the tools box to match\n    // what was previously there\n    var toolList = document.toolboxForm.toolsAddList.value;\n    if(toolList != \"\")\n    {\n      var toolListArray = toolList.split(\"*\");\n\n      // Find out how many tools there are\n      var noOfTools = toolListArray.length;\n      var toolBox = document.toolboxForm.tools_list;\n      var toolBoxCnt = toolBox.length;\n\n      for(var i = 0; i < noOfTools; i++)\n      {\n        var currentToolArray = toolListArray[i].split(\"|\");\n\n        // Create a new option object and add\n        var newToolOption = new Option(currentToolArray[0], currentToolArray[1]);\n        toolBox.options[toolBox.length] = newToolOption;\n      }\n    }\n\n    // Get the tools category value, and set it's value\n    var toolsCat = \"");
      out.print(com.hp.mx.html.core.MxHtmlUtil.encodeJScriptSafeEntities(toolboxUI.getToolsCategory()));
      // The category option whose index equals the stored value is selected. getNewToolsList runs
      // last so that the available list is filtered against the already restored toolbox.
      out.write("\";\n\n    // Loop through the select box for the tools category, and select that one\n    var toolsCatList = document.toolboxForm.toolsCategory;\n    var catCnt = toolsCatList.length;\n\n    for (optCnt = 0; optCnt < catCnt; optCnt++)\n    {\n        if(optCnt == toolsCat)\n        {\n            // Select that one\n            toolsCatList.options[optCnt].selected = true;\n        }\n        else\n        {\n            toolsCatList.options[optCnt].selected = false;\n        }\n    }\n\n    // Reload the tools list from the selected category\n    // Do this after having re-loaded the previous tools list so there are no duplicates\n    getNewToolsList();\n}\n\nfunction setApplyField()\n{\n        document.toolboxForm.apply.value = \"true\";\n}\n\nfunction getNewToolsList()\n{\n      var categoryIndex = document.toolboxForm.toolsCategory.selectedIndex;\n      var category = document.toolboxForm.toolsCategory.options[categoryIndex].text;\n      document.getElementById(\"ToolboxCommSpace\").src = \"GetToolsForCategory.jsp?category=\" + category;\n}\n\nfunction resetToolsList(toolsList)\n");
      // resetToolsList empties the available box by nulling option 0 until its length is zero,
      // then parses the same name|guid:category format.
      out.write("{\n      // Loop through the tools list box to clear it out, then reload\n      var availableBox = document.toolboxForm.available_tools;\n      var categoryIndex = document.toolboxForm.toolsCategory.value;\n      var category = document.toolboxForm.toolsCategory.options[categoryIndex].text;\n      var optCnt = 0;\n      while (availableBox.length > 0)\n      {\n            availableBox.options[0] = null;\n      }\n\n      // Repopulate the available box with the new tool names\n      // Parse through the list, and for each matching group name, turn on the selection\n      var toolListArray = toolsList.split(\"*\");\n\n      // Find out how many tools there are\n      var noOfTools = toolListArray.length;\n      var toolBox = document.toolboxForm.tools_list;\n      var toolBoxCnt = toolBox.length;\n\n      for(var i = 0; i < noOfTools; i++)\n      {\n            // See if this tool is already in the toolbox. If it isn't, add it to the available box\n            // Add this element to the end of the group list box\n            var inToolBox = false;\n");
      // A tool is added to the available box only when no toolbox option has the same guid before
      // its ":". For example, "g1" matches a toolbox value "g1:Net", so that tool stays out of the
      // available box.
      out.write("            var toolPair         = toolListArray[i];\n            var toolPairArray    = toolPair.split(\"|\");\n            var toolName         = toolPairArray[0];\n            var toolGuidCatPair  = toolPairArray[1];\n            var toolGuidCatArray = toolGuidCatPair.split(\":\");\n            var toolGuid         = toolGuidCatArray[0];\n\n            for (var j = 0; j < toolBoxCnt; j++)\n            {\n                var toolFormValue = toolBox.options[j].value;\n                var toolFormValueArray = toolFormValue.split(\":\");\n                if (toolFormValueArray[0] == toolGuid)\n                {\n                    inToolBox = true;\n                }\n            }\n\n            if (inToolBox == false)\n            {\n              // Create a new option object and add\n              var newToolOption = new Option(toolName, toolGuidCatPair);\n              availableBox.options[availableBox.length] = newToolOption;\n            }\n      }\n}\n\nfunction addToToolList()\n{\n        // Set up the select box elements and the option counter\n");
      // addToToolList copies the selected options in a first pass and removes them in a second
      // pass, so copying never sees indexes shifted by a removal.
      out.write("        var availableBox = document.toolboxForm.available_tools;\n        var toolBox = document.toolboxForm.tools_list;\n        var optCnt = 0;\n        var availCnt = availableBox.length;\n\n        // Loop through the available list\n        // Add selected elements to the add list\n        for (optCnt = 0; optCnt < availCnt; optCnt++)\n        {\n              if(availableBox.options[optCnt].selected == true)\n              {\n                  // Create a new option object\n                  var newToolOption = new Option((availableBox.options[optCnt].text), (availableBox.options[optCnt].value));\n\n                  // Add this element to the end of the group list box\n                  toolBox.options[toolBox.length] = newToolOption;\n              }\n        }\n\n        // Loop through to remove the selected items from the available list\n        for (optCnt = 0; optCnt < availCnt; optCnt++)\n        {\n              if(availableBox.options[optCnt].selected == true)\n              {\n                  // Remove the selected option from the available list\n");
      // After nulling an option the later ones shift down one place, so optCnt and availCnt both
      // step back. Example: with options 1 and 2 selected out of 4, removing 1 moves old 2 to
      // index 1, which the loop then checks again.
      out.write("                  availableBox.options[optCnt] = null;\n                  optCnt--;\n                  availCnt--;\n              }\n        }\n\n        // Now check the buttons\n        checkButtons();\n}\n\nfunction removeFromToolList()\n{\n        // Set up the select box elements and the option counter\n        var availableBox = document.toolboxForm.available_tools;\n        var categoryIndex = document.toolboxForm.toolsCategory.value;\n        var category = document.toolboxForm.toolsCategory.options[categoryIndex].text;\n        var toolBox = document.toolboxForm.tools_list;\n        var optCnt = 0;\n        var toolCnt = toolBox.length;\n\n        // Loop through the group list\n        // Add selected elements to the available list\n        for (optCnt = 0; optCnt < toolCnt; optCnt++)\n        {\n              var toolGuidCatPair = toolBox.options[optCnt].value;\n              var toolGuidCatArray = toolGuidCatPair.split(\":\");\n              // Only add the removed tool back to the available box if it belongs to the current category\n");
      // A removed tool goes back to the available box only if the category part of its value
      // equals the current category text; tools from other categories just leave the toolbox and
      // can show up when their category is listed again.
      out.write("              if(toolBox.options[optCnt].selected == true && toolGuidCatArray[1] == category)\n              {\n                  // Create a new option object\n                  var newToolOption = new Option((toolBox.options[optCnt].text), toolGuidCatPair);\n\n                  // Add this element to the end of the group list box\n                  availableBox.options[availableBox.length] = newToolOption;\n              }\n        }\n        // Remove selected elements from group list\n        for (optCnt = 0; optCnt < toolCnt; optCnt++)\n        {\n              if(toolBox.options[optCnt].selected == true)\n              {\n                  // Remove the selected option from the available list\n                  toolBox.options[optCnt] = null;\n                  optCnt--;\n                  toolCnt--;\n              }\n        }\n\n        // Now check the buttons\n        checkButtons();\n}\n\nfunction postToolsList()\n{\n        // Loop through to concat the tool names together\n        // Format is optionText|value*optionText|value, etc\n");
      // postToolsList joins options as text|value with "*" between them, e.g. "A|g1:Net*B|g2:Net".
      // An empty toolbox posts "". checkName enables OK and Apply only while the name is not
      // empty.
      out.write("        var optCnt = 0;\n        var toolBox = document.toolboxForm.tools_list;\n        var toolCnt = toolBox.length;\n        var toolList = \"\";\n        if(toolCnt != 0)\n        {\n          toolList = toolBox.options[0].text + \"|\" + toolBox.options[0].value;\n          for (optCnt = 1; optCnt < toolCnt; optCnt++)\n          {\n              toolList = toolList + \"*\" + toolBox.options[optCnt].text + \"|\" + toolBox.options[optCnt].value;\n          }\n        }\n        // Add the string to the url for posting\n        document.toolboxForm.toolsAddList.value = toolList;\n        if(document.toolboxForm.apply.value == null) resetScroll();\n}\n\nfunction checkName()\n{\n        if(document.toolboxForm.name.value != \"\")\n        {\n            ourButtonManager.enableButtonById('okButton');\n            ourButtonManager.enableButtonById('applyButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('okButton');\n            ourButtonManager.disableButtonById('applyButton');\n        }\n}\n\nfunction checkButtons()\n");
      // checkButtons disables add and remove first, then re-enables each if any option in its
      // source list is selected. init runs these checks on load and focuses the name field.
      out.write("{\n    // Loop through the available node box and the member node boxes and\n    // see if they have anything selected. If no selections, disable the appropriate button\n    var availableBox = document.toolboxForm.available_tools;\n    var availableCnt = availableBox.length;\n    ourButtonManager.disableButtonById('addButton');\n\n    for (var i = 0; i < availableCnt; i++)\n    {\n        if (availableBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('addButton');\n        }\n    }\n\n    var memberBox = document.toolboxForm.tools_list;\n    var memberCnt = memberBox.length;\n    ourButtonManager.disableButtonById('removeButton');\n\n    for (i = 0; i < memberCnt; i++)\n    {\n        if (memberBox.options[i].selected == true)\n        {\n            ourButtonManager.enableButtonById('removeButton');\n        }\n    }\n}\n\nfunction init()\n{\n    checkName();\n    document.toolboxForm.name.focus();\n    checkButtons();\n}\n\n</script>\n\n");
      // Head markup from the helper, the button tag head content and the head close are written in
      // this order, after the page's own script block.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // onSubmit fills toolsAddList before the browser sends the form, so the server receives the
      // toolbox contents as one string.
      out.write("\n\n</head>\n\n<body onLoad=\"init();\">\n\n<form method=\"POST\" name=\"toolboxForm\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"ToolboxServer.jsp\" onSubmit=\"postToolsList()\">\n\n  <hr>\n  <font class=\"subwindow-header\">");
      out.print(rbsettings.getString("toolbox.addtitle"));
      out.write("</font><br>\n");


  // Error output appears only when the request carried error=true; any other value, or none, skips
  // it.
  if (errorFlag.equals("true"))
  {
    // The errorCode parameter is turned into a message with the resource bean; the bean's own
    // error message is read separately.
    String errorCodeStr = request.getParameter("errorCode");
    String errorCodeMsg = toolboxUI.getAddErrorMessageByCode(errorCodeStr, rbsettings);
    String errorMessage = toolboxUI.getErrorMessage();

    // The two messages share one pair of hr rules, which appear only if at least one message
    // exists.
    if ((errorMessage != null) || (errorCodeMsg != null))
    {
      out.println("<hr>");

      // Display the message for the returned error code if one was available
      if (errorCodeMsg != null)
      {
        out.println("<div align='center'>");
        out.println("<font class='errorTextBold'>");
        // The coded message goes in bold error text, above the general message.
        out.println(errorCodeMsg);
        out.println("</font>");
        out.println("</div>");
      }

      // Display the general error message if one was available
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
      out.write("*</span><br><br>\n\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td width=\"10%\"><font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.name"));
      out.write("&nbsp;</font><span class=\"required\">*</span></td>\n        <td width=\"90%\"><input type=\"text\" name=\"name\" size=\"20\" maxlength=\"");
      // The toolbox name is capped at 16 characters in the browser.
      out.print(16);
      out.write("\" onKeyup=\"checkName()\" onBlur=\"checkName()\"></td>\n      </tr>\n      <tr>\n        <td width=\"10%\"><font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.description"));
      out.write("&nbsp;</font>\n\n        </td>\n        <td width=\"90%\"><input type=\"text\" name=\"description\" size=\"60\" maxlength=\"");
      // The description input accepts at most 255 characters.
      out.print(255);
      // The enabled box starts checked; loadApplyBean overrides it from the bean when the page
      // reloads after Apply.
      out.write("\">\n\n        </td>\n      </tr>\n    </table><br>\n\n\n<input type=\"checkbox\" name=\"enabled\" checked> <font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.enabled"));
      out.write("</font><br><br>\n\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td width=\"40%\" valign=\"middle\" align=\"center\" colspan=\"2\">\n          <p align=\"left\"><font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.showtools"));
      out.write(" </font></p>\n        </td>\n        <td width=\"40%\" valign=\"middle\" align=\"left\"><font class=\"input-field\">");
      out.print(rbsettings.getString("toolbox.toolbox"));
      out.write("</font></td>\n      </tr>\n      <tr>\n        <td colspan=\"3\">\n          <select size=\"1\" name=\"toolsCategory\" onChange=\"getNewToolsList()\">\n            ");
      // Writes the category option elements straight into the toolsCategory select, using the
      // login bean.
      toolUI.ListToolCategories(loginBean, out);
      out.write("\n          </select> :\n        </td>\n      </tr>\n      <tr>\n        <td width=\"45%\" valign=\"middle\" align=\"center\">\n\n  <select size=\"5\" name=\"available_tools\" style=\"width:100%\" onChange=\"checkButtons()\" multiple></select></td>\n        <td width=\"10%\" valign=\"middle\" align=\"center\">\n            ");
      // Writes the vertical add and remove buttons between the two list boxes.
      vertButtons.dumpButtons(out);
      out.write("\n        </td>\n        <td width=\"45%\" valign=\"middle\" align=\"center\"><select size=\"5\" name=\"tools_list\" style=\"width:100%\" onChange=\"checkButtons()\" multiple></select></td>\n      </tr>\n    </table>\n<input type=\"hidden\" name=\"toolsAddList\">\n<input type=\"hidden\" name=\"command\" value=\"add\">\n<input type=\"hidden\" name=\"apply\">\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      // The hidden iframe is loaded by getNewToolsList, which runs here as soon as the form is
      // parsed, so the available list is requested on every first load.
      out.write("\n</div>\n\n</form>\n\n<IFRAME ID=\"ToolboxCommSpace\" SRC=\"Blank.html\" style=\"position:absolute; visibility:hidden\" height=\"1\" width=\"1\"></IFRAME>\n<script language=\"JAVASCRIPT\">\ngetNewToolsList();\n</script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");


  // If the page is being reloaded after Apply, set the fields based on the edit bean
  String applyFlag = request.getParameter("apply");
  // Only an Apply post reloads the form: the loadApplyBean call is written after the page so that
  // the form already exists when it runs.
  if ((applyFlag != null) && (applyFlag.equals("true")))
  {
    
      out.write("\n        <script language=\"JAVASCRIPT\">\n            loadApplyBean();\n        </script>\n");

  }
  else
  {
    // Without apply=true the session toolbox bean is reset after the page is written; values
    // printed into loadApplyBean on this request are unaffected, since that function is not
    // called.
    toolboxUI.resetBean();
  }

      out.write('\n');
    } catch (Throwable t) {
      // SkipPageException ends the page silently; for anything else the buffered output is
      // discarded before the page context handles the exception.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every path, including the early returns after the login and
      // privilege checks.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
