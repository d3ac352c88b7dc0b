/*
 * Serves the member selection page for creating or editing a collection. After loading the session
 * beans and checking login, it reads the edit, inframe, colId, colType, colName and editFlag
 * parameters and feeds the collection fields into the session's customize bean. It builds three
 * button groups, and the main group's contents depend on edit and inframe. The HTML copies several
 * request parameters into JavaScript variables through escapeJs, and may show a name field and a
 * collection chooser. It then writes the available and selected item lists from the bean, with
 * add, remove and reorder buttons around them.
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

import java.io.IOException;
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

public final class SelectCollectionMembers_jsp extends HttpJspBase implements JspSourceDependent {
  private static Vector _jspx_dependants;

  public SelectCollectionMembers_jsp() {
    super();
  }

  public List getDependants() {
    return _jspx_dependants;
  }

  // Escapes text placed inside an HTML attribute value
  private static String escapeHtml(String value) {
    // This uses the same attribute encoding as the save page, so a'b"c<d becomes
    // a&#39;b&quot;c&lt;d. A null input returns null, which the writer prints as the text null.
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes text placed inside a quoted JavaScript string within a script block
  private static String escapeJs(String value) {
    // A null input returns null, so a missing parameter ends up as the four letters null inside
    // the JavaScript string rather than as an empty string.
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    // Backslash and both quote kinds are escaped so the value cannot end the string literal, and
    // line breaks become escapes because a literal cannot span lines. The characters <, > and &
    // become hex escapes, so a"</script> is written as a\"\x3c/script\x3e and cannot close the
    // script block. Each character is mapped independently, so inserted backslashes are never
    // escaped twice.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '&': sb.append("\\x26"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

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
      // A session is required, so session is non-null for the locks below. An 8192-character
      // buffer lets the catch block clear a partial page that has not been sent yet.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");

  // MxLoginBean is used to authenticate security symbol and offer related utility.
  // If no session, MxLoginBean could be new.
  MxLoginBean loginBean = null;
  // Synchronized (session) to be consistent
  synchronized (session) {
    // Each bean is found or created under the session lock, so concurrent requests in one session
    // share a single instance. customizeBean is the same attribute the save page reads.
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');

  // MxResourceBean is used to handle all i18n related affairs.
  MxResourceBean rbMonitor = null;
  // Synchronized (session) to be consistent
  synchronized (session) {
    rbMonitor = (MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", PageContext.SESSION_SCOPE);
    if (null == rbMonitor){
      rbMonitor = new MxResourceBean();
      _jspx_page_context.setAttribute("rbMonitor", rbMonitor, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');
      //  Instantiate MxCustomizeBean.
  MxCustomizeBean customizeBean = null;
  // Synchronized (session) to be consistent
  synchronized (session) {
    customizeBean = (MxCustomizeBean) _jspx_page_context.getAttribute("customizeBean", PageContext.SESSION_SCOPE);
    if (null == customizeBean){
      customizeBean = new MxCustomizeBean();
      _jspx_page_context.setAttribute("customizeBean", customizeBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write("\n\n");
  
  MxBean.jspInit(request, response);
  
  // Jump to login page if no login symbol found
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
     // If there is no login symbol, stop execution
    return;
  }
  
  // This line is reached only when the login check returned false. Each parameter is null when it
  // is absent from the request.
  String edit        = request.getParameter("edit");
  String inframe     = request.getParameter("inframe");
  String colId       = request.getParameter("colId");
  String colType     = request.getParameter("colType");
  String colName     = request.getParameter("colName");
  String editFlagString = request.getParameter("editFlag");
  // editFlag defaults to 0 when the parameter is missing, empty or the text null. Any other
  // non-numeric text makes parseInt throw NumberFormatException, which the catch block hands to
  // page exception handling.
  int editFlag = 0;
  if(null != editFlagString && !editFlagString.equals("")
    && !editFlagString.equals("null"))
    editFlag = Integer.parseInt(editFlagString);
  customizeBean.getSelectedId();
  // The collection id, type and name are passed exactly as received, possibly null, before the
  // bean's available items are written further down.
  customizeBean.setAvailableItems(colId, colType, colName);
  
  // With no colName, the selected items in the session bean are set to null before the lists are
  // written.
  if (colName == null) {
    customizeBean.setSelectedItems(null);
  }
  
  // The main buttons depend on edit and inframe. edit=customize gives OK and Cancel, and any other
  // non-null edit gives no main buttons. With edit absent, inframe=alerts gives none,
  // inframe=customize gives Save As and Cancel, and a missing or different inframe gives Save As
  // only.
  MxButtons buttons = new MxButtons();
  if (edit != null) {
    if (edit.equals("customize")) {
      // Only valid in Edit Collection Member mode
      buttons.addMxTag(new MxDefaultTag("ok_button",
        rbMonitor.getString("button.ok"),
        "checkAndSubmit('System')"));
      buttons.addMxTag(new MxDefaultTag("cancel_button",
        rbMonitor.getString("button.cancel"),
        "closeSave()"));
    }
  }
  else if (inframe == null ||
          !inframe.equals("alerts")) {
    // Valid for customize mode and in treeview mode.
    buttons.addMxTag(new MxDefaultTag("ok_button",
    rbMonitor.getString("button.saveAs"),
    "loadSave('System')"));

    if (inframe != null && inframe.equals("customize")) {
      buttons.addMxTag(new MxDefaultTag("cancel_button",
        rbMonitor.getString("button.cancel"),
        "closeSave()"));
    }
  }
  
  // Add forms its own vertically aligned secondary group, written between the two lists. Remove,
  // up and down form a second secondary group written below them.
  MxButtons selectButtons = new MxButtons();
  selectButtons.setSecondary();
  selectButtons.setVerticalAligned(true);
  selectButtons.addMxTag(new MxDefaultTag("add_button",
  rbMonitor.getString("customize.button.transferboxadd"),
  "addAttribute()"));
  MxButtons reorderButtons = new MxButtons();
  reorderButtons.setSecondary();
  
  reorderButtons.addMxTag(new MxDefaultTag("remove_button",
  rbMonitor.getString("customize.button.transferboxremove"),
  "delAttribute(false)"));
  
  // Up and down both carry the no-resize attribute. The tag variable is reused for the down button
  // only after the up tag has been added.
  MxDefaultTag tag = new MxDefaultTag("up_button",
  rbMonitor.getString("customize.button.transferboxUp"),
  "up()");
  tag.setAttr("no-resize", "true");
  reorderButtons.addMxTag(tag);
  
  tag = new MxDefaultTag("down_button",
  rbMonitor.getString("customize.button.transferboxDown"),
  "down()");
  tag.setAttr("no-resize", "true");
  reorderButtons.addMxTag(tag);

      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorMenu.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/monitor/css/MxMonitorCustomize.css'>\n        <script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script src=\"");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            // Get the URL parameters which tell us if we're launched in another UI\n            // or we're in edit mode\n            var inframe   = \"");
      // Each parameter goes through escapeJs because it sits inside a double-quoted literal. eFlag
      // keeps the raw editFlag text, not the parsed number.
      out.print(escapeJs(request.getParameter("inframe")));
      out.write("\";\n            var edit      = \"");
      out.print(escapeJs(request.getParameter("edit")));
      out.write("\";\n            var previous  = \"");
      out.print(escapeJs(request.getParameter("previous")));
      out.write("\";\n            var queryId   = \"");
      out.print(escapeJs(request.getParameter("queryId")));
      out.write("\";\n            var queryName = \"");
      out.print(escapeJs(request.getParameter("queryName")));
      out.write("\";\n            var branch    = \"");
      out.print(escapeJs(request.getParameter("branch")));
      out.write("\";\n            var eFlag     = \"");
      out.print(escapeJs(request.getParameter("editFlag")));
      // titleName keeps its fixed text unless edit is customize, in which case the editFolder
      // resource string replaces it.
      out.write("\";\n            var titleName = \"Select Members\";\n\n            if (edit == \"customize\")\n            {\n                titleName = \"");
      out.print(rbMonitor.getString("customize.editFolder"));
      out.write("\";\n            }\n        </script>\n        <script src=\"");
      out.print("/mxportal");
      // refreshMyself uses location.replace, so reloading with new parameters adds no history
      // entry. resetHelpContext picks the edit or createFolder help page from the same edit value.
      out.write("/monitor/js/SelectCollectionMembersUtils.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n        <script language=\"JAVASCRIPT\" type=\"text/javascript\">\n            ////////////////////////\n            //\n            ////////////////////////\n            function init()\n            {\n                // Set the help context\n                resetHelpContext();\n            }\n            ////////////////////////\n            //\n            ////////////////////////\n            function resetHelpContext()\n            {\n                if (edit == \"customize\")\n                {\n                    parent.resetHelpPage(\"edit\");\n                }\n                else\n                {\n                    parent.resetHelpPage(\"createFolder\");\n                }\n            }\n            ////////////////////////\n            //\n            ////////////////////////\n            function refreshMyself(params)\n            {\n                document.location.replace(\"");
      out.print("/mxportal");
      // myResize sets the frame width to the larger of two values: the parent's minimum (0 when
      // the parent has no getMinWidth), and the workspace width less the scrollbar constant and 6
      // pixels. For a minimum of 900 and a computed 700, the width is 900.
      out.write("/monitor/SelectCollectionMembers.jsp?\" + params);\n            }\n            ////////////////////////\n            // myResize()\n            ////////////////////////\n            function myResize()\n            {\n                var width = 0;\n\n                if (parent.getMinWidth != null)\n                {\n                    width = parent.getMinWidth();\n                }\n\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH - 6;\n\n                width = (width >= windowWidth) ? width : windowWidth;\n\n                parent.document.getElementById(this.name).style.width = width;\n            }\n            ////////////////////////\n            // setMinWidth()\n            ////////////////////////\n            function setMinWidth()\n            {\n                parent.setMinWidth(-1); // let parent default its min width\n            }\n        </script>\n");
            MxHtmlUtil.dumpHeadBegin(out);
            MxButton.dumpHeadContent(out);
            MxHtmlUtil.dumpHeadEnd(out);
            
      // The onLoad handlers run in order, so setMinWidth resets the parent's minimum before
      // myResize reads it.
      out.write("\n    </head>\n\n    <body id=\"SearchBody\" onLoad=\"onSearchLoad(), setMinWidth(), myResize()\">\n        <div id=\"searchDiv\">\n\n            <hr class=\"mx-hr\">\n\n            <table ID='table1' NAME='optionTable' cellspacing='0' cellpadding='0' border='0'>\n\n");
// The name row appears only in edit=customize mode. It places queryName in a single-quoted value
// attribute through escapeHtml.
if (null != edit && edit.equals("customize")) 
  {
      out.write("\n                <tr>\n                    <td colspan=\"2\">\n                        <font class='mx-subheader-nosep'>");
      out.print(rbMonitor.getString("collection.edit"));
      out.write("</font><br><br>\n                    </td>\n                </tr>\n                <tr>\n                    <td>");
      out.print(rbMonitor.getString("customize.name"));
      out.write("&nbsp;&nbsp;&nbsp;</td>\n                    <td>\n                        <input name='colName' id='colName' type='text' style='width:200px' maxlength='70'\n                               value='");
      out.print(escapeHtml(request.getParameter("queryName")));
      out.write("' onKeyup='checkBlankName()'\n                               onClick='checkBlankName()' onPaste='checkBlankName()'\n");
// Bit 2 of the edit flag disables renaming
if((editFlag & 2) == 2) {
      // For example, editFlag 3 gives 3 & 2 = 2, so the field is disabled, while editFlag 1 or 0
      // leaves it editable. A disabled input is also left out of any form submission.
      out.write("disabled");
}
      out.write("\n                        >\n                    </td>\n                </tr>\n");
  }
// The collection chooser appears only when inframe is customize. Its first option has value 0 and
// is followed by the bean's collection options.
if (null != inframe && inframe.equals("customize")) {
      out.write("\n                <tr>\n                    <td>");
      out.print(rbMonitor.getString("customize.choosefrom"));
      out.write("&nbsp;&nbsp;&nbsp;</td>\n                    <td>\n                        <select id='memberOptions' size='1' onChange='loadMemberList()'>\n                            <option value='0'>&nbsp;&nbsp;&nbsp;");
      out.print(rbMonitor.getString("INITIAL_SELECTION"));
      out.write("</option>\n");
 // A missing branch parameter becomes an empty string before being passed with colId to the option
 // writer.
 String branchType = request.getParameter("branch") == null ? "" :
      request.getParameter("branch");
                        customizeBean.dumpCollectionsInOptionBox(out, colId, branchType);
      out.write("\n                        </select>\n                    </td>\n                </tr>\n");
}
      out.write("\n            </table>\n\n            <br>\n\n            <DIV name=\"selectionTableDiv\" id=\"selectionTableDiv\">\n                <table ID=\"memberTable\" NAME=\"memberTable\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\">\n                    <tr>\n                        <td>");
      out.print(rbMonitor.getString("customize.availableitems"));
      out.write("</td><td></td><td>");
      out.print(rbMonitor.getString("customize.selectedmembers"));
      out.write("</td>\n                    </tr>\n                    <tr>\n                        <td>\n                            <div id=\"availableMemDiv\">\n");
// The available and selected lists reflect the session bean state set at the start of this
// request.
customizeBean.dumpAvailableItems(out);
      out.write("\n                            </div>\n                        </td>\n                        <td>\n ");
selectButtons.dumpButtons(out);
      out.write("\n                        </td>\n                        <td>\n                            <div id=\"selectedMemDiv\">\n");
customizeBean.dumpSelectedItems(out);
      out.write("\n                            </div>\n                        </td>\n                    </tr>\n                    <tr><td></td></tr>\n                    <tr>\n                        <td colspan=\"3\" align=\"right\">\n                            <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n                                <tr>\n                                    <td style=\"padding-top:5px\">\n");
reorderButtons.dumpButtons(out);
      out.write("\n                                    </td>\n                                </tr>\n                            </table>\n                        </td>\n                    </tr>\n                </table>\n            </DIV>\n\n            <div>\n");
buttons.dumpButtons(out);
      // resultSpace is 1 pixel high, has no border or scrolling, and starts on a blank page.
      out.write("\n            </div>\n\n            <iframe id='resultSpace' name='resultSpace' style='position:relative; visibility:visible; width:100%; height:1'\n                    scrolling='no' marginwidth='0' frameborder='0' src='");
      out.print("/mxportal");
      // SearchForm targets resultSpace, so a submission loads there and this page stays in place.
      // removeList starts empty and is the form's only field.
      out.write("/home/MxBlank.html'>\n            </iframe>\n\n            <iframe ID=\"HierCommSpace\" SRC=\"blank1.html\" style=\"position:absolute; display:none; height:0; width:0\">\n            </iframe>\n\n            <form method=\"POST\" target=\"resultSpace\" action=\"\" id=\"SearchForm\" name=\"SearchForm\">\n                <input type=\"hidden\" id='removeList' name='removeList' value=''>\n            </form>\n        </div>\n");
MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // This is the same error path as the save page: a SkipPageException ends quietly, while
      // anything else clears unsent buffered output and goes to the page context's exception
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This releases the page context on every exit, including the early return after a failed
      // login check.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

}
