/*
 * Renders the form for creating a new list folder under a branch and category template taken from
 * the request. It writes the localized error texts and escaped request values into a script, then
 * writes head styles for its buttons, then the form, a hidden checkbox-dependent public flag, and
 * a hidden iframe. In the browser, OK validates the name, builds template|name for a length check,
 * and asks a separate page loaded into the hidden iframe to verify the name. Only submitForm posts
 * the form, to DoCustomizeOperations.jsp. The button ids declared on the server are the ids the
 * script enables, disables and focuses.
 */
package org.apache.jsp.mxportal.monitor;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.monitor.MxCustomizeBean;
import com.hp.mx.portal.res.MxResourceBean;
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

public final class NewListFolder_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Never assigned in this class, so getDependants always returns null.
   */
  private static java.util.Vector _jspx_includes;

  public java.util.List getDependants() {
    return _jspx_includes;
  }

  // Escapes a value for use inside a JavaScript string literal; null is returned unchanged
  private static String jsEscape(String value) {
    if (value == null)
      return null;
    // The builder starts at the input's length; each escaped character adds five more characters,
    // so it grows only when escapes occur.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Control characters, quotes, backslash and the HTML-significant characters are replaced,
      // along with U+2028 and U+2029, which JavaScript treats as line terminators in source text.
      if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '/'
          || c == 0x2028 || c == 0x2029) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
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


      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      MxLoginBean loginBean = null;
      // The lookup and the create-and-store happen under the session lock so one session never
      // ends up with two competing bean instances.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxCustomizeBean customizeBean = null;
      synchronized (session) {
        customizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);
        if (customizeBean == null){
          customizeBean = new MxCustomizeBean();
          _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbMonitor = null;
      synchronized (session) {
        rbMonitor = (MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", PageContext.SESSION_SCOPE);
        if (rbMonitor == null){
          rbMonitor = new MxResourceBean();
          _jspx_page_context.setAttribute("rbMonitor", rbMonitor, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

    MxBean.jspInit(request, response);
    // When this returns true nothing else is written, and the finally block still releases the
    // page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    // Runs on every render of this form, so the session's selected id is emptied before any new
    // folder is created.
    customizeBean.setSelectedId("");

    //
    // This button manager is needed to manage button array, including button id
    // and responding functions. We also need to dump out button's mark up for javascript
    // to access the button by id.
    //
    MxButtons buttons = new MxButtons();
    // The ids given here must match the script: changeOKButton enables and disables okButton by
    // id, and initFocus focuses and blurs cancelButton.
    buttons.addMxTag(new MxDefaultTag("okButton", rbMonitor.getString("button.ok"), "checkAndSubmit()"));
    // Cancel calls closeSave with the portal's blank page path instead of submitting anything.
    buttons.addMxTag(new MxDefaultTag("cancelButton", rbMonitor.getString("button.cancel"),
                                                   "closeSave('/mxportal/home/MxBlank.html')"));

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorCustomize.css'>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/monitor/js/MxMonitorCommon.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            var blankNameErrMsg              = \"");
      // The localized messages are printed as they stand into string literals, for the client-side
      // checks below.
      out.print(rbMonitor.getString("customize.emptyfield"));
      out.write("\";\n            var invalidNameErrMsg            = \"");
      out.print(rbMonitor.getString("customize.2invalidchar"));
      out.write("\";\n            var exceedSQLMaxErrMsg           = \"");
      out.print(rbMonitor.getString("customize.90folderexceedmax"));
      out.write("\";\n            var listFolderAlreadyExistErrMsg = \"");
      out.print(rbMonitor.getString("customize.71duplistfolder"));
      out.write("\";\n            var branchtype                   = \"");
      // Both request values go through jsEscape before landing in string literals. A missing
      // parameter gives null, which JspWriter.print writes as the text null, so branchtype then
      // matches neither help-topic branch.
      out.print(jsEscape(request.getParameter("branchtype")));
      out.write("\";\n            var scatTemplate                 = \"");
      out.print(jsEscape(request.getParameter("cattemp")));
      // The onload handler picks the help topic for the system or event branch, sizes the frame,
      // and delays initFocus by 150 ms.
      out.write("\";\n            //======================================================================\n            // OnLoad handler\n            //======================================================================\n            function onLoadNewListFolderPage()\n            {\n                if (branchtype == \"sysbranch\")\n                {\n                    MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_createFolder\");\n                }\n                else if (branchtype == \"evbranch\")\n                {\n                    MxPortalWorkspaceSetHelpTopic(\"monitor_lists_event_createFolder\");\n\n                }\n\n                resizeFrame(50, \"ID_BODY_NEWLISTFOLDER\");\n                //\n                // delay 150 milli-second to fix the timing issue in Mozilla\n                //\n                setTimeout('initFocus()', 150);\n            }\n            //======================================================================\n            // Function to set focus\n            //======================================================================\n");
      // initFocus runs checkName so the OK button starts disabled while the name is empty.
      // setSelected fills the hidden fields: the command is always newlistfolder, and isPublicFlag
      // is true only when the public checkbox exists and is checked.
      out.write("            function initFocus()\n            {\n                checkName();\n                document.getElementById(\"cancelButton\").focus();\n                document.getElementById(\"cancelButton\").blur();\n            }\n            //======================================================================\n            // Set hidden variables before submitting form back to server.\n            //======================================================================\n            function setSelected()\n            {\n                var oCommand = document.getElementById(\"command\");\n                oCommand.value = \"newlistfolder\";\n                var oSelBranchType = document.getElementById(\"selBranchType\");\n                oSelBranchType.value = branchtype;\n                var oIsPublic = document.getElementById(\"isPublicFlag\");\n                var oPublicFlag = document.getElementById(\"publicFlag\");\n\n                if (oPublicFlag != null && oPublicFlag.checked)\n                {\n                    oIsPublic.value = \"true\";\n");
      // checkAndSubmit calls setSelected first, so the hidden fields are filled even when
      // validation fails. A name that is blank after trimming is rejected. Otherwise the length
      // check counts template, separator and name: a 190-character template plus | plus a
      // 65-character name gives 256, which exceeds 255 and raises the alert.
      out.write("                }\n                else\n                {\n                    oIsPublic.value = \"false\";\n                }\n\n                var oListFolderTemplate= document.getElementById(\"listFolderTemplate\");\n                // get the value of the listfolder as template.\n                oListFolderTemplate.value = scatTemplate;\n            }\n            //======================================================================\n            // Check for empty and invalid characters before submitting form back\n            // to server.  If valid, submit the form.\n            //======================================================================\n            function checkAndSubmit()\n            {\n                setSelected();\n                var folderName = document.newListFolderForm.newListFolderName.value;\n                var fullListFolderName;\n\n                if (trim(folderName) == \"\")\n                    alert(blankNameErrMsg);\n                else\n                {\n                    fullListFolderName = scatTemplate + \"|\" + folderName;\n");
      // verifyName does not submit the form; it URL-encodes the name and template and loads the
      // checking page into the hidden commSpace iframe.
      out.write("                    if (fullListFolderName.length > 255)\n                        alert(exceedSQLMaxErrMsg);\n                    else\n                        verifyName(folderName, scatTemplate);\n                }\n            }\n\n            //======================================================================\n            // Verify the new list folder name.\n            //======================================================================\n            function verifyName(inputName, parentName)\n            {\n                var inputParam=encodeURIComponent(inputName);\n                var parentParam = encodeURIComponent(parentName);\n                var URL = \"");
      out.print("/mxportal");
      // displayInputError reports invalid characters before checking for a duplicate, so at most
      // one alert is shown.
      out.write("/monitor/CheckInvalidListFolderName.jsp?inputName=\" + inputParam +\n                            \"&parentName=\"+parentParam;\n\n                document.getElementById(\"commSpace\").contentWindow.document.location.replace(URL);\n            }\n\n            //======================================================================\n            // If error occurs in the input fields, display the error.\n            //======================================================================\n            function displayInputError(isCharOK, isFolderExist)\n            {\n                if (isCharOK == false )\n                    alert(invalidNameErrMsg);\n                else if (isFolderExist == true)\n                    alert(listFolderAlreadyExistErrMsg);\n            }\n\n            //======================================================================\n            // Submit the form to do database operation.\n            //======================================================================\n            function submitForm()\n            {\n");
      // submitForm is the only path that posts the form, since the form's onsubmit returns false.
      // checkName tests for an exactly empty name, untrimmed, so a whitespace-only name enables OK
      // but is still rejected by checkAndSubmit.
      out.write("                document.newListFolderForm.submit();\n            }\n\n            //======================================================================\n            // If the folder name is blank, disable the OK button\n            //======================================================================\n            function checkName()\n            {\n                var folderName = document.newListFolderForm.newListFolderName.value;\n                if (folderName == \"\")\n                    changeOKButton(false);\n                else\n                    changeOKButton(true);\n            }\n\n            //======================================================================\n            // Enable/Disable OK button\n            //======================================================================\n            function changeOKButton(enableFlag)\n            {\n                if (enableFlag == true)\n                {\n                    ourButtonManager.enableButtonById('okButton');\n                }\n                else\n");
      out.write("                {\n                    ourButtonManager.disableButtonById('okButton');\n                }\n            }\n        </script>\n");

    // Head content from the HTML utilities, including the button styles, is written after the page
    // script and before the closing head tag.
    MxHtmlUtil.dumpHeadBegin(out);
    MxButton.dumpHeadContent(out);                              // styles needed by buttons
    MxHtmlUtil.dumpHeadEnd(out);
        
      // Posts to DoCustomizeOperations.jsp; onsubmit returning false stops Enter in the text field
      // from posting the form directly.
      out.write("\n    </head>\n\n    <body onLoad='onLoadNewListFolderPage()' onResize='resizeFrame(50, \"ID_BODY_NEWLISTFOLDER\")'>\n        <div id=\"ID_BODY_NEWLISTFOLDER\">\n            <form method='POST' name='newListFolderForm' autocomplete='off' action='");
      out.print("/mxportal");
      out.write("/monitor/DoCustomizeOperations.jsp' onsubmit='return false'>\n                <HR class='mx-hr'>\n                <font class='mx-subheader-nosep'>");
      out.print(rbMonitor.getString("customize.newlistfolder.title"));
      out.write("</font>\n                <br><br>\n                <table border='0' cellspacing='0' cellpadding='5'>\n                    <tr>\n                        <td>");
      out.print(rbMonitor.getString("customize.name"));
      out.write("&nbsp;</td>\n                        <td ><input type=\"text\" id='newListFolderName' name='newListFolderName' size='30' maxlength='70' value='' onKeyup='checkName()'></td>\n                    </tr>\n                    <tr>\n                        <td colspan='2' style='padding-left:20'>\n                            <script language=\"JAVASCRIPT\">\n                                if (");
      // The boolean is printed as the literal condition of a browser-side if, so the public
      // checkbox and its label are written only when it is true. setSelected copes with a missing
      // checkbox by sending false.
      out.print(customizeBean.hasPubListModPriv());
      out.write(")\n                                {\n                                    document.write(\"<input type='checkbox' id='publicFlag' name='publicFlag' ENABLED>\");\n                                    document.write(\"<span id='publicText' class='enabled-text'>\");\n                                    document.write(\"");
      out.print(rbMonitor.getString("customize.publicstr"));
      // These hidden fields start empty and are filled only by setSelected just before validation.
      out.write("\");\n                                    document.write(\"</span>\");\n                                }\n                            </script>\n                        </td>\n                    </tr>\n                </table>\n\n                <input type='hidden' id='command' name='command' value=''>\n                <input type='hidden' id='isPublicFlag' name='isPublicFlag' value=''>\n                <input type='hidden' id='selBranchType' name='selBranchType' value=''>\n                <input type='hidden' id='listFolderTemplate' name='listFolderTemplate' value=''>\n\n                <div style=\"margin-top:15px\">\n");
      // Writes the markup for the two buttons added above, carrying the ids the script looks up.
      buttons.dumpButtons(out);
      // A 1-by-1, hidden iframe that verifyName uses as the target for the name check request.
      out.write("\n                </div>\n\n            </form>\n\n            <IFRAME ID=\"commSpace\" NAME=\"commSpace\" SRC=\"");
      out.print("/mxportal");
      out.write("/home/MxBlank.html\"\n                        style=\"position:absolute; display:none\" height=\"1\" width=\"1\"></IFRAME>\n        </div>\n");

    // Closing body content from the HTML utilities is written before the closing body and html
    // tags.
    MxHtmlUtil.dumpBodyEnd(out);
                                        
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without error output. Any other throwable clears the
      // buffered output and goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
    } finally {
      // Always releases the page context, including after the early return from the logout check.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
