/*
 * Renders the basic systems search page and the client script that drives it. Three beans are
 * taken from the session, or created if absent: the search UI, the login bean and the resource
 * bean. If the login bean reports a logout condition the page stops; otherwise the beans are
 * initialised, three buttons are built and the HTML is written. The page's script checks the
 * search field, enables or disables the go and save buttons, and loads results or a save form into
 * the resultSpace iframe. Its handlers share the globals currentIframe and lastSearchString.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.search.MxSystemSearchUI;
import com.hp.mx.portal.ui.MxBean;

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
 * Basic search UI.
 */
public final class BasicSystemsSearch_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Reports the page's dependent resources to the container through JspSourceDependent; every
   * instance returns the same static field.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Every local is declared before the try so that the catch and finally blocks can still reach
   * them if setup fails part way through.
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
      // The arguments mean no error page, a required session, an 8192-character buffer and
      // autoflush. The session is needed because all three beans below live in session scope.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can clear its buffer.
      _jspx_out = out;

      out.write("\n\n\n\n");


      //
      // Systems search UI.
      //
      MxSystemSearchUI systemSearchUI = null;
      // Locking on the session means that two concurrent requests in one session cannot both find
      // null and each store a separate bean. Later requests reuse the one that was stored.
      synchronized (session) {
        systemSearchUI = (MxSystemSearchUI) _jspx_page_context.getAttribute("systemSearchUI", PageContext.SESSION_SCOPE);
        if (systemSearchUI == null){
          systemSearchUI = new MxSystemSearchUI();
          _jspx_page_context.setAttribute("systemSearchUI", systemSearchUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //
      // Login bean session object
      //
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // The same get-or-create pattern as above, for the login bean that the other two beans are
      // initialised from.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      //
      // Resource bean session object
      //
      com.hp.mx.portal.res.MxResourceBean rbsearch = null;
      // The same get-or-create pattern for the resource bean, which supplies every localised
      // string on this page.
      synchronized (session) {
        rbsearch = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
          rbsearch = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

  MxBean.jspInit(request, response);

  // If a logout condition holds, the method returns after only blank lines have been written. The
  // finally block still releases the page context.
  if (loginBean.checkLogoutConditionForWebPage(pageContext))
    return;

  // Initialize the resource bean for this page.
  rbsearch.init(loginBean, "MxSearch");
  // Initialize the search UI bean.
  systemSearchUI.init(loginBean);

  // initialize the tags for the major buttons
  MxButtons buttons = new MxButtons();
  buttons.clearMxTags();
  // The ids go_button and save_button must match the ids that the client setButtons function
  // toggles. The third argument is the script each button runs.
  buttons.addMxTag(new MxDefaultTag("go_button", rbsearch.getString("button.go"), "checkSearchString('go')"));
  buttons.addMxTag(new MxDefaultTag("advanced_button", rbsearch.getString("button.advanced"), "loadAdvanced()"));
  buttons.addMxTag(new MxDefaultTag("save_button", rbsearch.getString("button.saveAs"), "checkSearchString('save')"));


      out.write("\n\n<html>\n\n<head>\n<title></title>\n");
      out.write("<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n");
      out.write("<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("<script src=\"");
      out.print("/mxportal");
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n");
      out.write("<script language=\"JAVASCRIPT\">\n");
      out.write("// Globals for setting iframe heights dynamically\n");
      out.write("currentIframe = \"none\";\n"); 
      out.write("\n");
      out.write("// Set the help context\n");
      out.write("resetHelpContext();\n");
      out.write("\n");
      out.write("var searchString = \"");
      // The raw search parameter is only escaped for a string literal, because the script later
      // assigns it to the input's value property rather than writing it as markup.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(request.getParameter("search")));
      out.write("\";\n");
      out.write("var searchStringHtml = \"");
      // This copy is HTML-encoded before being escaped for a string literal, because it is later
      // inserted as markup with document.write inside the str span.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(MxHtmlUtil.encodeHtmlEntities(request.getParameter("search"))));
      out.write("\";\n");
      out.write("var lastSearchString;\n");
      out.write("var invalidSearchStringMsg = \"");
      out.print(rbsearch.getString("invalidSearchStringMsg"));
      out.write("\";\n");
      out.write("var blankSearchFieldMsg = \"");
      out.print(rbsearch.getString("blankSearchFieldMsg"));
      out.write("\";\n");
      out.write("var invalidWhiteSpaceBasicMsg = \"");
      out.print(rbsearch.getString("invalidWhiteSpaceBasicMsg"));
      out.write("\";\n");
      // When the search parameter is absent, out.print writes a null string as the word null. The
      // script turns that word back into an empty field.
      out.write("if (searchString == \"null\")\n");
      out.write("    searchString = \"\";\n");
      out.write("var type = \"");
      // String.valueOf turns an absent searchType into the text null. A value of null or attrs
      // picks the system-attributes label; any other value, for example name, picks the
      // system-name label.
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(String.valueOf(request.getParameter("searchType"))));
      out.write("\";\n");
      out.write("var searchType = \"\";\n");
      out.write("if (type == \"null\" || type == \"attrs\")\n");
      out.write("    searchType = \"");
      out.print(rbsearch.getString("systemAttrs"));
      out.write("\";\n");
      out.write("else\n");
      out.write("    searchType = \"");
      out.print(rbsearch.getString("systemName"));
      out.write("\";\n");
      out.write("\n");
      out.write("function onLoadHandler()\n");
      out.write("{\n");
      // The search runs 100 ms after load. By then the field has been filled from the search
      // parameter, so a page opened with a search value shows its results at once.
      out.write("    setTimeout(\"checkSearchString('go')\", 100);\n");
      out.write("    resizeFrame();\n");
      out.write("}\n");
      out.write("\n");
      out.write("function loadResults()\n");
      out.write("{\n");
      out.write("    currentIframe = \"view\";\n");
      out.write("    showMatchHeader();\n");
      out.write("    document.getElementById(\"resultSpace\").contentWindow.document.location.replace(\"BasicSystemsSearchResults.jsp?search=\" + searchString);\n");
      out.write("}\n");
      out.write("\n");
      out.write("function resetHelpContext()\n");
      out.write("{\n");
      out.write("    MxPortalWorkspaceSetHelpTopic(\"monitor_search_basic\");\n");
      out.write("}\n");
      out.write("\n");
      // First blanks the iframe and collapses the header and result area, then shows the alert, so
      // stale results never sit beside the error.
      out.write("function throwStringError()\n");
      out.write("{\n");
      out.write("    document.getElementById(\"resultSpace\").contentWindow.document.location.replace(\"blank.html\");\n");
      out.write("    hideResultSpace();\n");
      out.write("    hideMatchHeader();\n");
      out.write("    alert(invalidSearchStringMsg);\n");
      out.write("}\n");
      out.write("\n");
      // On keyup, results that are showing are collapsed only when the text differs from
      // lastSearchString. Keys that leave the text unchanged therefore keep the results. The
      // buttons are disabled whenever the trimmed text is empty.
      out.write("function checkBlankString(isKeyup)\n");
      out.write("{\n");
      out.write("    var str = document.getElementById('srchStr').value;\n");
      out.write("\n");
      out.write("    // If we are checking as a result of a keyup event, the string has changed, and\n");
      out.write("    // any previous result display is collapsed\n");
      out.write("    if (isKeyup == true && document.getElementById(\"resultSpace\").style.height != 0)\n");
      out.write("    {\n");
      out.write("        if (lastSearchString != document.getElementById(\"srchStr\").value)\n");
      out.write("        {\n");
      out.write("            hideResultSpace();\n");
      out.write("            hideMatchHeader();\n");
      out.write("        }\n");
      out.write("    }\n");
      out.write("    if (trim(str) == \"\")\n");
      out.write("        setButtons(\"disabled\");\n");
      out.write("    else\n");
      out.write("        setButtons(\"enabled\");\n");
      out.write("}\n");
      out.write("\n");
      // Checks run in this order: exactly empty, then spaces only, then isValidSearchString. A
      // valid string runs searchAgain for the go action and loadSave for any other action; an
      // invalid one calls throwStringError.
      out.write("function checkSearchString(action)\n");
      out.write("{\n");
      out.write("    var stringToCheck = document.getElementById(\"srchStr\").value;\n");
      out.write("    if (stringToCheck == \"\")\n");
      out.write("    {\n");
      // The refresh parameter is fixed into the script when the page is rendered. The alert shows
      // only when refresh was absent (printed as null); with refresh present, an empty field just
      // disables the buttons.
      out.write("        if (\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(String.valueOf(request.getParameter("refresh"))));
      out.write("\" == \"null\")\n");
      out.write("            alert(blankSearchFieldMsg);\n");
      out.write("        setButtons(\"disabled\");\n");
      out.write("    }\n");
      out.write("    else if (trim(stringToCheck) == \"\")\n");
      out.write("    {\n");
      out.write("        if (\"");
      out.print(MxHtmlUtil.encodeJScriptSafeEntities(String.valueOf(request.getParameter("refresh"))));
      out.write("\" == \"null\")\n");
      out.write("            alert(invalidWhiteSpaceBasicMsg);\n");
      out.write("        setButtons(\"disabled\");\n");
      out.write("    }\n");
      out.write("    else if (isValidSearchString(stringToCheck))\n");
      out.write("    {\n");
      out.write("        if (action == \"go\")\n");
      out.write("            searchAgain();\n");
      out.write("        else\n");
      out.write("            loadSave();\n");
      out.write("    }\n");
      out.write("    else\n");
      out.write("        throwStringError();\n");
      out.write("}\n");
      out.write("\n");
      // Only the go and save buttons are toggled. The advanced button stays usable with an empty
      // field, since loadAdvanced copes with an empty or invalid string.
      out.write("function setButtons(state)\n");
      out.write("{\n");
      out.write("    if (state == \"disabled\")\n");
      out.write("    {\n");
      out.write("        ourButtonManager.disableButtonById('go_button');\n");
      out.write("        ourButtonManager.disableButtonById('save_button');\n");
      out.write("    }\n");
      out.write("    else\n");
      out.write("    {\n");
      out.write("        ourButtonManager.enableButtonById('go_button');\n");
      out.write("        ourButtonManager.enableButtonById('save_button');\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      // Strips leading and trailing space characters only, not tabs or newlines. For example, "
      // ab " becomes "ab". The loops stop on an empty string because substring then returns "".
      out.write("function trim(strText)\n");
      out.write("{\n");
      out.write("    while (strText.substring(0,1) == ' ')\n");
      out.write("        strText = strText.substring(1, strText.length);\n");
      out.write("\n");
      out.write("    while (strText.substring(strText.length-1,strText.length) == ' ')\n");
      out.write("        strText = strText.substring(0, strText.length-1);\n");
      out.write("\n");
      out.write("   return strText;\n");
      out.write("}\n");
      out.write("\n");
      // Shows the five header spans written by document.write near the end of the body.
      out.write("function showMatchHeader()\n");
      out.write("{\n");
      out.write("    document.getElementById(\"matchesFor\").style.display = \"inline\";\n");
      out.write("    document.getElementById(\"str\").style.display = \"inline\";\n");
      out.write("    document.getElementById(\"inText\").style.display = \"inline\";\n");
      out.write("    document.getElementById(\"searchType\").style.display = \"inline\";\n");
      out.write("    document.getElementById(\"colon\").style.display = \"inline\";\n");
      out.write("}\n");
      out.write("\n");
      out.write("function hideMatchHeader()\n");
      out.write("{\n");
      out.write("    document.getElementById(\"matchesFor\").style.display = \"none\";\n");
      out.write("    document.getElementById(\"str\").style.display = \"none\";\n");
      out.write("    document.getElementById(\"inText\").style.display = \"none\";\n");
      out.write("    document.getElementById(\"searchType\").style.display = \"none\";\n");
      out.write("    document.getElementById(\"colon\").style.display = \"none\";\n");
      out.write("}\n");
      out.write("\n");
      // Setting currentIframe to none stops resizeFrame from resizing the iframe. A zero height is
      // the collapsed state that checkBlankString tests.
      out.write("function hideResultSpace()\n");
      out.write("{\n");
      out.write("    currentIframe = \"none\";\n");
      out.write("    document.getElementById(\"resultSpace\").src = \"blank.html\";\n");
      out.write("    document.getElementById(\"resultSpace\").style.height = 0;\n");
      out.write("}\n");
      out.write("\n");
      // An invalid field is sent as an empty string. If option index 1 (system name) is selected,
      // the type is name; otherwise it is attrs. The string is URI-encoded before the advanced
      // search action starts.
      out.write("function loadAdvanced()\n");
      out.write("{\n");
      out.write("    oTypeSelect = document.getElementById(\"searchOpt\");\n");
      out.write("    srchString = document.getElementById(\"srchStr\").value;\n");
      out.write("    if (!isValidSearchString(srchString))\n");
      out.write("        srchString = \"\";\n");
      out.write("    urlParams = \"basicSearchString=\" + encodeURIComponent(srchString) + \"&basicSearchType=\";\n");
      out.write("\n");
      out.write("    if (oTypeSelect.options[1].selected == true)\n");
      out.write("        urlParams += \"name\";\n");
      out.write("    else\n");
      out.write("        urlParams += \"attrs\";\n");
      out.write("    MxPortalActionStart(\"SEARCH_ADVANCED\", urlParams);\n");
      out.write("}\n");
      out.write("\n");
      // Fills the header text but keeps the header hidden. Setting currentIframe to save means
      // resizeFrame leaves the iframe size alone while the save form is shown.
      out.write("function loadSave()\n");
      out.write("{\n");
      out.write("    currentIframe = \"save\";\n");
      out.write("    oStrText = document.getElementById(\"str\");\n");
      out.write("    oTypeText = document.getElementById(\"searchType\");\n");
      out.write("    oTypeSelect = document.getElementById(\"searchOpt\");\n");
      out.write("    oTypeText.innerHTML = oTypeSelect.options[oTypeSelect.selectedIndex].text;\n");
      out.write("    lastSearchString = document.getElementById(\"srchStr\").value;\n");
      out.write("    oStrText.innerHTML = \"\";\n");
      out.write("    oStrText.appendChild(document.createTextNode(lastSearchString));\n");
      out.write("    hideMatchHeader();\n");
      out.write("\n");
      // encodeURIComponent keeps characters such as & or # in the search text from splitting or
      // cutting off the query string.
      out.write("    sURL = \"SaveBasicSystemSearch.jsp?search=\" + encodeURIComponent(document.getElementById(\"srchStr\").value);\n");
      out.write("    if (oTypeSelect.options[1].selected == true)\n");
      out.write("         sURL = sURL + \"&type=name\";\n");
      out.write("    else\n");
      out.write("         sURL = sURL + \"&type=attrs\";\n");
      out.write("\n");
      out.write("    document.getElementById(\"resultSpace\").contentWindow.document.location.replace(sURL);\n");
      out.write("}\n");
      out.write("\n");
      // Records the string in lastSearchString so that checkBlankString can later tell whether the
      // field changed. The type label and search text are set through innerHTML and a text node,
      // so the user's text is never parsed as markup.
      out.write("function searchAgain()\n");
      out.write("{\n");
      out.write("    currentIframe = \"view\";\n");
      out.write("    var oStrText = document.getElementById(\"str\");\n");
      out.write("    var oTypeText = document.getElementById(\"searchType\");\n");
      out.write("    var oTypeSelect = document.getElementById(\"searchOpt\");\n");
      out.write("    var newString = document.getElementById(\"srchStr\").value;\n");
      out.write("    lastSearchString = newString;\n");
      out.write("    var encodedNewString = encodeURIComponent(newString);\n");
      out.write("\n");
      out.write("    showMatchHeader();\n");
      out.write("\n");
      out.write("    if (trim(newString) != \"\")\n");
      out.write("    {\n");
      out.write("        sURL = \"BasicSystemsSearchResults.jsp?search=\" + encodedNewString;\n");
      out.write("        if (oTypeSelect.options[1].selected == true)\n");
      out.write("            sURL = sURL + \"&type=name\";\n");
      out.write("        else\n");
      out.write("            sURL = sURL + \"&type=attrs\";\n");
      out.write("\n");
      out.write("        document.getElementById(\"resultSpace\").contentWindow.document.location.replace(sURL);\n");
      out.write("        oTypeText.innerHTML = oTypeSelect.options[oTypeSelect.selectedIndex].text;\n");
      out.write("        oStrText.innerHTML = \"\";\n");
      out.write("        oStrText.appendChild(document.createTextNode(newString));\n");
      out.write("    }\n");
      out.write("    else\n");
      out.write("        hideMatchHeader();\n");
      out.write("}\n");
      out.write("\n");
      // Resizes only while results are in view. The height is at least 300 and the width is never
      // negative.
      out.write("function resizeFrame()\n");
      out.write("{\n");
      out.write("    if (currentIframe == \"view\")\n");
      out.write("    {\n");
      out.write("        setIframeHeight(Math.max(300, getAvailableHeight()));\n");
      out.write("        setIframeWidth(Math.max(0, getAvailableWidth()));\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      // Example: a body height of 800 and a criteriaDiv height of 120 give 800 − 120 − 30 = 650. A
      // body of 400 gives 250, which resizeFrame raises to 300.
      out.write("function getAvailableHeight()\n");
      out.write("{\n");
      out.write("    // Get the total height\n");
      out.write("    var workspaceHeight = Math.max (0, MxDomGetBodyHeight());\n");
      out.write("\n");
      out.write("    // Subtract the search html height\n");
      out.write("    var searchDivHeight = document.getElementById(\"criteriaDiv\").offsetHeight;\n");
      out.write("\n");
      out.write("    // We reserve the right to fudge\n");
      out.write("    var fudgeHeight = 30;\n");
      out.write("\n");
      out.write("    var availableHeight = workspaceHeight - searchDivHeight - fudgeHeight;\n");
      out.write("    return availableHeight;\n");
      out.write("}\n");
      out.write("\n");
      // Example: a body width of 1000 gives 1000 − 0 − 50 = 950.
      out.write("function getAvailableWidth()\n");
      out.write("{\n");
      out.write("    // Get the total height\n");
      out.write("    var workspaceWidth = Math.max(0, MxDomGetBodyWidth());\n");
      out.write("\n");
      out.write("    // Just return this value, since there is no width taken up by\n");
      out.write("    // the search div\n");
      out.write("    var searchDivWidth = 0;\n");
      out.write("\n");
      out.write("    // We reserve the right to fudge\n");
      out.write("    var fudgeWidth = 50;\n");
      out.write("\n");
      out.write("    var availableWidth = workspaceWidth - searchDivWidth - fudgeWidth;\n");
      out.write("    return availableWidth;\n");
      out.write("}\n");
      out.write("\n");
      out.write("function setIframeHeight(height)\n");
      out.write("{\n");
      out.write("    document.getElementById(\"resultSpace\").style.height = height;\n");
      out.write("}\n");
      out.write("\n");
      out.write("function setIframeWidth(width)\n");
      out.write("{\n");
      out.write("    document.getElementById(\"resultSpace\").style.width = width;\n");
      out.write("}\n");
      out.write("</script>\n");
      out.write("\n");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButton.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n\n<body scrolling=\"auto\" onLoad=\"onLoadHandler()\" onResize=\"resizeFrame()\">\n<div id='searchDiv' name='searchDiv'>\n<div name=\"criteriaDiv\" id=\"criteriaDiv\">\n<table cellspacing='0' cellpadding='0' border='0'>\n    <tr>\n        <td style='padding-top:4px;padding-right:4px;'>");
      out.print(rbsearch.getString("searchAgain"));
      // The field accepts at most 90 characters. The paste handler waits 100 ms so the pasted text
      // is in the value before it is checked; a click rechecks after 1.5 s, without the keyup
      // collapse of results.
      out.write(": </td>\n        <td>\n            <input name='srchStr' id='srchStr' type='text' style='width:140px' maxlength='90' onKeyup='checkBlankString(true)' onClick='setTimeout(\"checkBlankString(false)\", 1500)' onPaste='setTimeout(\"checkBlankString(true)\", 100)'>\n        </td>\n        <td style='padding-top:4px;padding-right:4px;padding-left:4px'>");
      out.print(rbsearch.getString("in"));
      // Changing the search type collapses any results, because they belong to the previously
      // chosen type.
      out.write("</td>\n        <td style='padding-top:1px'>\n            <select name=\"searchOpt\" id=\"searchOpt\" onChange=\"javascript:hideResultSpace();hideMatchHeader();\">\n                <option value=\"0\">");
      out.print(rbsearch.getString("systemAttrs"));
      out.write("</option>\n                <option value=\"1\">");
      out.print(rbsearch.getString("systemName"));
      out.write("</option>\n            </select>\n        </td>\n    </tr>\n</table>\n<div style=\"margin-top:15px\">\n    ");
      // The buttons sit inside criteriaDiv, so their height is part of the offsetHeight that
      // getAvailableHeight subtracts.
      buttons.dumpButtons(out);
      // The match header is written as markup with the HTML-encoded searchStringHtml. It is hidden
      // immediately, and the field is filled so that onLoadHandler's check can run the search.
      out.write("\n</div>\n\n<script language=\"JAVASCRIPT\">\n    document.write(\"<font class='subtitle-name'><span id='matchesFor' name='matchesFor'>");
      out.print(rbsearch.getString("matchesFor"));
      out.write(" \\\"</span>\");\n");
      out.write("    document.write('<span id=\"str\" name=\"str\">' + searchStringHtml + '</span>' + '<span id=\"inText\" name=\"inText\">\" ");
      out.print(rbsearch.getString("in"));
      out.write("</span> <span id=\"searchType\" name=\"searchType\">' + searchType + '</span><span id=\"colon\" name=\"colon\">:</span>');\n");
      out.write("    document.write(\"</font>\");\n");
      out.write("\n");
      out.write("    hideMatchHeader();\n");
      out.write("    document.getElementById(\"srchStr\").value = searchString;\n");
      out.write("</script>\n");
      out.write("</div>\n");
      out.write("</div>\n");
      // The iframe starts at height 1 showing blank.html. Only the script's resize and hide
      // functions change its height afterwards.
      out.write("<IFRAME ID='resultSpace' NAME='resultSpace' SRC='blank.html' WIDTH=100% HEIGHT=1 SCROLLING=AUTO FRAMEBORDER=0></IFRAME>\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. For any other error the buffered output is
      // discarded and the error goes to handlePageException, but only if the page context was
      // created.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) pageContext.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return on logout, so the page context is always
      // handed back to the factory once one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
