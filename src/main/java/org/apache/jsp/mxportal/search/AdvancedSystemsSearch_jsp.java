/*
 * Renders the advanced system search page. It fetches or creates four session-scoped beans and
 * returns early when the login bean asks for a re-login. Otherwise it uses the system search bean
 * and the resource bundle to write an HTML page with embedded JavaScript. The edit, inframe and
 * queryName parameters decide which buttons are built and which header the client script writes,
 * and they are copied into JavaScript variables through escapeJs. The body of the client init()
 * function is written on the server: it loads a saved query, seeds from a basic search, or adds
 * one empty criteria row. Any error except SkipPageException discards buffered output and goes to
 * the page context's handler.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxEventSearchUI;
import com.hp.mx.portal.search.MxSystemSearchUI;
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

public final class AdvancedSystemsSearch_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Class-wide list returned by getDependants; no code in this class assigns it, so the returned
   * value is null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes text for use inside a JavaScript string literal; null stays null.
  private static String escapeJs(String value) {
    // Null input gives null back, not an empty string.
    if (value == null)
      return null;
    // Capacity starts at the input length; each escaped character expands to six, so the buffer
    // grows as needed.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++)
          sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes text for use inside an HTML attribute value; null stays null.
  private static String escapeHtml(String value) {
    if (value == null)
      return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Each of the five characters that can end an attribute value or start markup becomes its
      // entity; every other character, control characters included, is copied unchanged.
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

  /**
   * Handles each request: it sets up the page context, writes the page, and releases the context
   * in finally even when rendering fails.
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
      // Set before the writer is obtained so that the response carries the HTML content type.
      response.setContentType("text/html");
      // Uses no error page, requires a session, and has an 8192-character buffer with auto-flush;
      // because a session is required, session is non-null for the synchronized blocks below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");



    MxSystemSearchUI systemSearchUI = null;
    // Locking on the session stops concurrent requests from one session from each creating a bean
    // and overwriting one another; the same get-or-create pattern repeats for every session bean
    // below.
    synchronized (session) {
      systemSearchUI = (MxSystemSearchUI) _jspx_page_context.getAttribute("systemSearchUI", PageContext.SESSION_SCOPE);
      if (systemSearchUI == null){
        systemSearchUI = new MxSystemSearchUI();
        _jspx_page_context.setAttribute("systemSearchUI", systemSearchUI, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    MxEventSearchUI eventSearchUI = null;
    synchronized (session) {
      eventSearchUI = (MxEventSearchUI) _jspx_page_context.getAttribute("eventSearchUI", PageContext.SESSION_SCOPE);
      if (eventSearchUI == null){
        eventSearchUI = new MxEventSearchUI();
        _jspx_page_context.setAttribute("eventSearchUI", eventSearchUI, PageContext.SESSION_SCOPE);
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

    MxResourceBean rbsearch = null;
    synchronized (session) {
      rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
      if (rbsearch == null){
        rbsearch = new MxResourceBean();
        _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');
    out.write('\n');

    MxBean.jspInit(request, response);

    // Check if the page should really be displayed, and if not, force re-login
    // else use resource bean for internationalization

    if(loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    // Initializes the resource bean with the login bean and the MxSearch name before its bundle is
    // passed to systemSearchUI.init and before its strings are read for labels.
    rbsearch.init(loginBean, "MxSearch");
    systemSearchUI.init(loginBean, rbsearch.getBundle(), 1);

    // Either parameter may be null, so each is null-checked before equals is called.
    String edit = request.getParameter("edit");
    String inframe = request.getParameter("inframe");
    boolean bIsPreInstalledQuery = false;

    MxButtons buttons=new MxButtons();
    buttons.clearMxTags();

    // Only edit=customize edits an existing list. Save then calls checkAndSubmit with the
    // pre-installed flag written as a literal, e.g. checkAndSubmit('System',true), and Cancel is
    // added. Otherwise Save As calls loadSave, and Cancel appears only when inframe=customize,
    // which gives two or three buttons.
    if ((edit != null) && (edit.equals("customize")))
    {
        // Checks the queryName parameter for a pre-installed list; the flag is also used to
        // disable the name field further down.
        bIsPreInstalledQuery = systemSearchUI.isPreInstalledList(request.getParameter("queryName"));
        buttons.addMxTag(new MxDefaultTag("go_button", rbsearch.getString("button.searchNow"), "loadResults('System')"));
        buttons.addMxTag(new MxDefaultTag("ok_button",rbsearch.getString("button.save"), "checkAndSubmit('System'," + bIsPreInstalledQuery + ")"));
        buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));

    }else{
        buttons.addMxTag(new MxDefaultTag("go_button", rbsearch.getString("button.searchNow"), "loadResults('System')"));
        buttons.addMxTag(new MxDefaultTag("ok_button", rbsearch.getString("button.saveAs"), "loadSave('System')"));
        if((inframe != null) && (inframe.equals("customize")))
        {
          buttons.addMxTag(new MxDefaultTag("cancel_button", rbsearch.getString("button.cancel"), "closeSave()"));
        }

    }

    // The /mxportal prefix on stylesheet and script paths is fixed text, not taken from the
    // request.
    out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/search/css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Get the URL parameters which tell us if we're launched in another UI\n// or we're in edit mode\nvar inframe = \"");
      // Each parameter is JS-escaped before it goes inside a double-quoted literal. An absent
      // parameter makes escapeJs return null, and JspWriter.print writes the text null, so a
      // client check such as edit == "customize" does not match.
      out.print(escapeJs(request.getParameter("inframe")));
      out.write("\";\nvar edit = \"");
      out.print(escapeJs(request.getParameter("edit")));
      out.write("\";\nvar previous = \"");
      out.print(escapeJs(request.getParameter("previous")));
      out.write("\";\nvar queryId = \"");
      out.print(escapeJs(request.getParameter("queryId")));
      out.write("\";\nvar queryName = \"");
      out.print(escapeJs(request.getParameter("queryName")));
      out.write("\";\n\n// Load the initial selection box inner HTML from the search bean\nvar InitCriteriaBoxHTML = \"");
      // Each dump call writes directly between the opening and closing double quotes, so its
      // output becomes the body of a JS string literal.
      systemSearchUI.dumpInitCriteriaListBox(out);
      out.write("\";\nvar InitCompBoxHTML = \"");
      systemSearchUI.dumpInitCompListBox(out);
      out.write("\";\nvar InitValBoxHTML = \"");
      systemSearchUI.dumpInitValueListBox(out);
      out.write("\";\nvar InitEmptyValBoxHTML = \"");
      systemSearchUI.dumpEmptyInitValueListBox(out);
      out.write("\";\n\n// Load the comp selection box inner HTML variables from the search bean\n");
      // These calls write whole variable declarations, so no quotes surround them.
      systemSearchUI.dumpCompSelectionBoxHTMLVariables(out);
      out.write("\n\n// Load the value selection box inner HTML variables from the search bean\n");
      systemSearchUI.dumpValueSelectionBoxHTMLVariables(out);
      out.write("\n\n// Load the date information for the time criteria\nvar todaysDate = \"");
      out.print(systemSearchUI.getTodaysDate());
      out.write("\";\nvar tomorrowsDate = \"");
      out.print(systemSearchUI.getTomorrowsDate());
      out.write("\";\nvar currentTime = \"");
      out.print(systemSearchUI.getCurrentTime());
      out.write("\";\nvar ampmHTML = \"");
      out.print(systemSearchUI.getAmPmHTML());
      out.write("\";\nvar timeZone = \"");
      out.print(systemSearchUI.getTimeZone());
      out.write("\";\n\n// Load the Version Control Repository Status\nvar isVCRepositoryConnected = ");
      // Printed without quotes, so the value is read as a bare JS expression.
      out.print(systemSearchUI.getIsVCConnected());
      // MxSearchApi.jsp is loaded after the global variables above are defined and before the
      // bean-written functions that follow.
      out.write(";\n\n</script>\n\n<script src=\"js/MxSearchApi.jsp\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JAVASCRIPT\">\n\n// Load the script functions from the system search bean\n");
      systemSearchUI.loadScriptFunctions(out);
      // The statements written below become the first lines of the client init() function.
      out.write("\n\nfunction init()\n{\n");

    request.getParameter("previous");
    String basicSearchString = request.getParameter("basicSearchString");
    String basicSearchType   = request.getParameter("basicSearchType");
    
    // Any edit value, not only customize, loads the saved query named by queryId. A basic search
    // is used only when both its string and its type are present. Otherwise one empty criteria row
    // is added and its comparison box is filled.
    if(edit != null)
    {
        systemSearchUI.loadSearch(request.getParameter("queryId"), out);
    }
    else if(basicSearchString != null && basicSearchType != null)
    {
        systemSearchUI.loadFromBasicSearch  (basicSearchString, basicSearchType, out);
    }
    else
    {
        out.println("        var oNewRow = addRow(false, \"\");");
        out.println("        updateCompBox(oNewRow.firstChild.nextSibling.firstChild);");
    }

      // Ends init() by setting the help topic. switchSearch sends selector value 3 to the clusters
      // page, keeping inframe=customize when it is set, and sends any other value to the events
      // page.
      out.write("\n\n    // Set the help context\n    resetHelpContext();\n}\n\nfunction resetHelpContext()\n{\n    MxPortalWorkspaceSetHelpTopic(\"monitor_search_system\");\n    if (edit == \"customize\")\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_edit\");\n}\n\nfunction switchSearch()\n{\n    if (document.getElementById(\"searchType\").value == \"3\")\n    {\n        var URL = \"AdvancedClustersSearch.jsp\";\n        if (inframe == \"customize\") URL += \"?inframe=customize\";\n        document.location.href = URL;\n    }\n    else\n    {\n        document.location.href = \"AdvancedEventsSearch.jsp\";\n    }\n}\n</script>\n\n");

    // The head begin and end markup from the HTML utility wrap the button head content and are
    // kept paired around it.
    MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');

    MxHtmlUtil.dumpHeadEnd(out);

      // The client script writes one of four headers: edit=customize shows the list name field;
      // inframe=customize offers systems or clusters; any other inframe except alerts offers
      // systems, events or clusters; inframe=alerts shows no header.
      out.write("\n\n</head>\n\n<body name=\"SearchBody\" id=\"SearchBody\" onLoad=\"onSearchLoad()\" onResize=\"resizeFrame(50)\">\n<div name=\"searchDiv\" id=\"searchDiv\">\n<div name=\"criteriaDiv\" id=\"criteriaDiv\">\n<!--Begin header-->\n\n<script language=\"JAVASCRIPT\">\n\n    if (edit == \"customize\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_edit\");\n        document.write(\"<hr><font class='mx-subheader-nosep'>");
      out.print(rbsearch.getString("editList"));
      out.write("</font><br><br>\");\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
      out.print(rbsearch.getString("name"));
      out.write("</td><td><input name='name' id='name' type='text' style='width:200' maxlength='70' value='");
      out.print(escapeJs(escapeHtml(request.getParameter("queryName"))));
      out.write("' onKeyup='checkBlankName()' onClick='setTimeout(\\\"checkBlankName()\\\", 3000)' onPaste='setTimeout(\\\"checkBlankName()\\\", 100)'\");\n        if (");
      // Written as the literal true or false, so a pre-installed list gets a disabled name field.
      out.print(bIsPreInstalledQuery);
      out.write(")\n            document.write(\" disabled='true'\");\n        document.write(\"></td></tr></table><br><br>\");\n        document.write(\"&nbsp;");
      out.print(rbsearch.getString("searchSystems"));
      out.write("<br><br>\");\n    }\n    else if (inframe == \"customize\")\n    {\n        MxPortalWorkspaceSetHelpTopic(\"monitor_lists_system_createList\");\n        document.write(\"<hr>\");\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
      out.print(rbsearch.getString("searchFor"));
      out.write(" </td>\"\n                       + \"<td><select name='searchType' id='searchType' onChange='switchSearch()'>\"\n                       + \"<option value='1' SELECTED>");
      out.print(rbsearch.getString("systems"));
      out.write("</option>\"\n                       + \"<option value='3'>");
      out.print(rbsearch.getString("clusters"));
      out.write("</option>\"\n                       + \"</select>\"\n                       + \" :\"\n                       + \"</td></tr></table><br><br>\");\n    }\n    else if (inframe != \"alerts\")\n    {\n        document.write(\"<table cellspacing='0' cellpadding='0' border='0'><tr><td style='padding-top:3px;padding-right:4px'>");
      out.print(rbsearch.getString("searchFor"));
      out.write(" </td>\"\n                       + \"<td><select name='searchType' id='searchType' onChange='switchSearch()'>\"\n                       + \"<option value='1' SELECTED>");
      out.print(rbsearch.getString("systems"));
      out.write("</option>\"\n                       + \"<option value='2'>");
      out.print(rbsearch.getString("events"));
      out.write("</option>\"\n                       + \"<option value='3'>");
      out.print(rbsearch.getString("clusters"));
      out.write("</option>\"\n                       + \"</select>\"\n                       + \" :\"\n                       + \"</td></tr></table><br><br>\");\n    }\n\n</script>\n\n<!--End header-->\n<!--Begin divQry-->\n\n<DIV name=\"divQry\" id=\"divQry\" style=\"padding-left:10px\">\n<table ID=\"tabCriteria\" NAME=\"tabCriteria\"\n    cellspacing=\"0\" cellpadding=\"2\" border=\"0\">\n    <tbody ID=\"tabCriteriaBody\" NAME=\"tabCriteriaBody\">\n    </tbody>\n</table>\n\n</DIV>\n\n<!--End divQry-->\n\n<!--Begin footer-->\n\n<div style=\"margin-top:15px\">\n    ");
      // Writes the two or three buttons built earlier.
      buttons.dumpButtons(out);
      // SearchForm posts into the resultSpace iframe; the hidden crit1, comp1 and val1 inputs
      // start empty.
      out.write("\n</div>\n\n<!--End footer -->\n<input type='hidden' name='crit1' value=\"\">\n<input type='hidden' name='comp1' value=\"\">\n<input type='hidden' name='val1' value=\"\">\n</div>\n\n<IFRAME ID=\"resultSpace\" NAME=\"resultSpace\" SRC=\"blank.html\" marginwidth='0' WIDTH=100% HEIGHT=1 SCROLLING=NO FRAMEBORDER=0></IFRAME>\n\n<IFRAME ID=\"HierCommSpace\" SRC=\"blank.html\" style=\"position:absolute; display:none;\" height=1 width=1></IFRAME>\n<form method=\"POST\" target=\"resultSpace\" action=\"\" id=\"SearchForm\" name=\"SearchForm\">\n</form>\n\n</div>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page with no error handling. For any other error, unflushed
      // output is discarded and, when a page context exists, its handler runs.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Also runs after the early return from the login check, because that return is inside the
      // try.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
