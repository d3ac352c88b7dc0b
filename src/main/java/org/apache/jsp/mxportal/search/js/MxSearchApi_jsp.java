/*
 * Serves a JavaScript library for the advanced search pages. The servlet marks the response as
 * JavaScript, fetches or creates a login bean and a resource bean in the session, and returns
 * early when the login bean reports a logout condition. Otherwise it writes a fixed script with
 * localized strings from the resource bean spliced in as string literals. In the browser, that
 * script maintains a criteria table whose rows each hold a join label, a criteria select, a
 * comparator, a value cell and a delete cell, followed by a last row holding the add button.
 * Before a search or save, prepCriteria sorts the rows, fixes the and/or labels, rebuilds a
 * hidden-field form and reports the error flags that validation set. Server checks and hierarchy
 * lookups load a URL into the HierCommSpace frame, and handlers such as setOptionsList and
 * throwDateTimeErr then act on elements that were saved in globals before the request.
 */
package org.apache.jsp.mxportal.search.js;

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

public final class MxSearchApi_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static and unassigned in this class, so every instance shares it and getDependants returns
   * null.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Handles every request for the script. The page context is requested with a session, an
   * 8192-character buffer and autoflush, and the finally block releases it on every exit from the
   * try, including the early return when the user is logged out.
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
      // Set before the page context creates its writer, so the response is labelled as JavaScript
      // rather than with the servlet default.
      response.setContentType("text/javascript");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

    // Writes newlines ahead of the script body; they carry no script content.
    out.write('\n');
    out.write('\n');
    out.write('\n');

	// Create or retreive the session-based bean instance.
	com.hp.mx.portal.ui.MxLoginBean loginBean = null;
	
	// The session is non-null here because the page context was requested with a session. Locking
	// on it makes the lookup and the store one step, so two concurrent requests from the same user
	// cannot each find no bean and each store a different one.
	synchronized (session) {
		loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new com.hp.mx.portal.ui.MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
	
    out.write('\n');

	// Instantiate the session-based resource bean
	com.hp.mx.portal.res.MxResourceBean rbsearch = null;

	// Same check-then-create pattern for the resource bean; a bean stored by an earlier request in
	// this session is reused, so its state persists across requests.
	synchronized (session) {
		rbsearch = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
		if (rbsearch == null){
			rbsearch = new com.hp.mx.portal.res.MxResourceBean();
			_jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
		}
	}

    out.write("\n");
    out.write("\n");

    // Runs for every request before the logout check, so it happens even when no script body is
    // written.
    com.hp.mx.portal.ui.MxBean.jspInit(request, response);
    // When the login bean reports the logout condition, only the leading newlines have been
    // written and the method returns; the finally block still releases the page context. Otherwise
    // the resource bean is initialised with the login bean and the MxSearch name, and every
    // getString call below runs after that initialisation.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        return;
    }

	// Initialize the search resource bean
	rbsearch.init(loginBean, "MxSearch");

    out.write("\n");
    out.write("\n");
    // Start of the emitted script. The global lines counts criteria rows: addRow increments it and
    // delRow decrements it, while sortTable, loadCriteria and the row conversion functions read it
    // to decide whether to sort, where the where label goes, whether delete buttons appear and
    // when an any value is allowed.
    out.write("// Global variable for criteria line count\n");
    out.write("var lines = 0;\n");
    out.write("\n");
    out.write("////////////////////////////////////////////////////////////////////\n");
    out.write("// API functions for Search UI Pages\n");
    out.write("// Included in\n");
    out.write("// AdvancedSystemsSearch.jsp\n");
    out.write("// AdvancedEventSearch.jsp\n");
    out.write("// AdvancedClusterSearch.jsp\n");
    out.write("////////////////////////////////////////////////////////////////////\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Load the localization strings from the resource bean.\n");
    out.write("// We load these here as variables for use in the js file below\n");
    out.write("*******************************************************************/\n");
    // Each localized value is printed between double quotes to form a JavaScript string literal.
    // The variables declared from here on are read by name in the functions further down, for
    // example sAnd and sOr for the join cells and sWhere for the first row.
    out.write("var sAnd = \"");
    out.print(rbsearch.getString("and"));
    out.write("\";\n");
    out.write("var sOr = \"");
    out.print(rbsearch.getString("or"));
    out.write("\";\n");
    out.write("var sWhere = \"");
    out.print(rbsearch.getString("where"));
    out.write("\";\n");
    out.write("var sAnyText = \"");
    // sAnyText is compared with each extracted value in loadCriteria; a value equal to it is
    // treated as the match-everything case, which is only allowed when the table has a single row.
    out.print(rbsearch.getString("any"));
    out.write("\";\n");
    out.write("var sAdd = \"");
    out.print(rbsearch.getString("button.add"));
    out.write("\";\n");
    out.write("var sDelete = \"");
    out.print(rbsearch.getString("button.delete"));
    out.write("\";\n");
    // checkIPOctet uses ipErrMsg for an octet that is not a whole number from 0 to 255,
    // ipMaxErrMsg when all four octets are 255 and ipMinErrMsg when all four are 0.
    out.write("var ipErrMsg = \"");
    out.print(rbsearch.getString("ipErrMsg"));
    out.write("\";\n");
    out.write("var ipMaxErrMsg = \"");
    out.print(rbsearch.getString("ipMaxErrMsg"));
    out.write("\";\n");
    out.write("var ipMinErrMsg = \"");
    out.print(rbsearch.getString("ipMinErrMsg"));
    out.write("\";\n");
    out.write("\n");
    out.write("// Error message strings for pop-ups\n");
    out.write("var dateErrMsg = \"");
    out.print(rbsearch.getString("dateErrMsg"));
    out.write("\";\n");
    out.write("var timeErrMsg = \"");
    out.print(rbsearch.getString("timeErrMsg"));
    out.write("\";\n");
    out.write("var numErrMsg = \"");
    out.print(rbsearch.getString("numErrMsg"));
    out.write("\";\n");
    // daysLabel and memLabel are the unit texts placed after the inputs in DaysValHTML and
    // NumericValHTML.
    out.write("var daysLabel = \"");
    out.print(rbsearch.getString("days"));
    out.write("\";\n");
    out.write("var memLabel = \"");
    out.print(rbsearch.getString("MB"));
    out.write("\";\n");
    out.write("var swfwErrMsg = \"");
    out.print(rbsearch.getString("swfwErrMsg"));
    out.write("\";\n");
    out.write("var hierErrMsg = \"");
    out.print(rbsearch.getString("hierErrMsg"));
    out.write("\";\n");
    out.write("var blankNameErrMsg = \"");
    out.print(rbsearch.getString("blankNameErrMsg"));
    out.write("\";\n");
    out.write("var listNameDupErrMsg = \"");
    // The variable name and the resource key differ here: listNameDupErrMsg is filled from
    // listNameExistsErrMsg.
    out.print(rbsearch.getString("listNameExistsErrMsg"));
    out.write("\";\n");
    out.write("var listNameInvalidErrMsg = \"");
    out.print(rbsearch.getString("listNameInvalidErrMsg"));
    out.write("\";\n");
    out.write("var blankSelectErrMsg = \"");
    out.print(rbsearch.getString("blankSelectErrMsg"));
    out.write("\";\n");
    out.write("var blankInputErrMsg = \"");
    out.print(rbsearch.getString("blankInputErrMsg"));
    out.write("\";\n");
    out.write("var invalidValueStringMsg = \"");
    out.print(rbsearch.getString("invalidValueStringMsg"));
    out.write("\";\n");
    out.write("var invalidWhiteSpaceMsg = \"");
    out.print(rbsearch.getString("invalidWhiteSpaceMsg"));
    out.write("\";\n");
    // throwInvalidValueMessage joins these two parts around the offending value with no spaces
    // added, so any spacing has to come from the resource text itself.
    out.write("var invalidValueErrMsgA = \"");
    out.print(rbsearch.getString("invalidValueErrMsgA"));
    out.write("\";\n");
    out.write("var invalidValueErrMsgB = \"");
    out.print(rbsearch.getString("invalidValueErrMsgB"));
    out.write("\";\n");
    out.write("var VCServerNotConnectedErr = \"");
    out.print(rbsearch.getString("VCServerNotConnectedErrMsg"));
    out.write("\";\n");
    out.write("var invalidAllSystemsErrMsg = \"");
    out.print(rbsearch.getString("invalidAllSystemsErrMsg"));
    out.write("\";\n");
    out.write("var invalidAllEventsErrMsg = \"");
    out.print(rbsearch.getString("invalidAllEventsErrMsg"));
    out.write("\";\n");
    out.write("var invalidAllClustersErrMsg = \"");
    out.print(rbsearch.getString("invalidAllClustersErrMsg"));
    out.write("\";\n");
    out.write("var badAOECriteriaErrMsg = \"");
    out.print(rbsearch.getString("badAOECriteriaErrMsg"));
    out.write("\";\n");
    out.write("var tooManyAOECriteriaErrMsg = \"");
    out.print(rbsearch.getString("tooManyAOECriteriaErrMsg"));
    out.write("\";\n");
    out.write("var tooManyEventCriteriaErrMsg = \"");
    out.print(rbsearch.getString("tooManyEventCriteriaErrMsg"));
    out.write("\";\n");
    out.write("var dupEventCritErrMsg = \"");
    out.print(rbsearch.getString("dupEventCritErrMsg"));
    out.write("\";\n");
    out.write("var isPreInstalledListWarning = \"");
    out.print(rbsearch.getString("isPreInstalledListWarning"));
    out.write("\";\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Define the various value format inner HTML\n");
    out.write("//\n");
    out.write("// These are used when the inner html of the value table cells\n");
    out.write("// are changed to accomodate the various criteria value formats\n");
    out.write("*******************************************************************/\n");
    // Value-cell templates, each used as the innerHTML of a criteria row's value cell.
    // extractValue and injectValue find the inputs again by the ids set here (stringVal, numVal,
    // oct1, date, days, value), so renaming an id breaks both. The string input clears old results
    // on change through clearWorkSpace.
    out.write("var StringValHTML = \"<input type='TEXT' name='stringVal' id='stringVal' maxlength='90' style='width:150px' onChange='clearWorkSpace()'>\";\n");
    // Starts at 32 with the memLabel unit and is checked on blur. NumericRangeValHTML repeats it
    // with the and label between, so a range cell holds two inputs separated by a single text
    // node; extractValue and injectValue reach the second one as nextSibling.nextSibling of the
    // first, and find nothing there in a single-value cell.
    out.write("var NumericValHTML = \"<input type='TEXT' name='numVal' id='numVal' style='width:50px' value='32' onBlur='checkNumeric(this)' maxlength='10'> \" + memLabel;\n");
    out.write("var NumericRangeValHTML = NumericValHTML + \"&nbsp;&nbsp;\" + sAnd + \"&nbsp;&nbsp;\" + NumericValHTML;\n");
    out.write("var IPValHTML = \"<input type='text' name='oct1' id='oct1' style='width:30px' maxlength='3' value='0' onBlur='checkIPOctet(this, 0)'>.\"\n");
    out.write("                    + \"<input type='text' name='oct2' id='oct2' style='width:30px' maxlength='3' value='0' onBlur='checkIPOctet(this, 1)'>.\"\n");
    out.write("                    + \"<input type='text' name='oct3' id='oct3' style='width:30px' maxlength='3' value='0' onBlur='checkIPOctet(this, 2)'>.\"\n");
    out.write("                    + \"<input type='text' name='oct4' id='oct4' style='width:30px' maxlength='3' value='1' onBlur='checkIPOctet(this, 3)'>\";\n");
    // Built once when the script loads, so the globals todaysDate, currentTime, ampmHTML and
    // timeZone must already be defined at that moment and their values are frozen into the string.
    // A nbsp text node separates date and time, making the time input
    // date.nextSibling.nextSibling, the step that checkDate, checkTime, extractValue and
    // injectValue use. Focus and click disable the OK and Go buttons through setButtons.
    out.write("var TimeValHTML = \"<input type='text' name='date' id='date' style='width:70px' maxlength='15' value='\"\n");
    out.write("                    + todaysDate + \"' onBlur='checkDate(this)' onFocus='setButtons(\\\"disabled\\\")' onClick='setButtons(\\\"disabled\\\")'>\"\n");
    out.write("                    + \"&nbsp;<input type='text' name='time' id='time' style='width:50px' maxlength='15' value='\"\n");
    out.write("                    + currentTime + \"' onBlur='checkTime(this)' onFocus='setButtons(\\\"disabled\\\")' onClick='setButtons(\\\"disabled\\\")'>\"\n");
    out.write("                    + ampmHTML + \" \" + timeZone;\n");
    // Same layout as TimeValHTML but prefilled with tomorrowsDate, and its inputs disable the
    // buttons only on click. TimeRangeValHTML uses it as the upper end of a range, after the and
    // label and a line break, which is the node layout extractValue and copyDateTimeCell walk to
    // find the second date.
    out.write("var TimeTomorrowValHTML = \"<input type='text' name='date' id='date' style='width:70px' maxlength='20' value='\"\n");
    out.write("                    + tomorrowsDate + \"' onBlur='checkDate(this)' onClick='setButtons(\\\"disabled\\\")'>\"\n");
    out.write("                    + \"&nbsp;<input type='text' name='time' id='time' style='width:50px' maxlength='5' value='\"\n");
    out.write("                    + currentTime + \"' onBlur='checkTime(this)' onClick='setButtons(\\\"disabled\\\")'>\"\n");
    out.write("                    + ampmHTML + \" \" + timeZone;\n");
    out.write("var TimeRangeValHTML = TimeValHTML + \"&nbsp;&nbsp;\" + sAnd + \"<br>\" + TimeTomorrowValHTML;\n");
    out.write("var IPRangeValHTML = IPValHTML + \"&nbsp;&nbsp;\" + sAnd + \"<br>\" + IPValHTML;\n");
    // A single day count defaulting to 1 and checked by checkNumeric on blur; loadCriteria
    // recognises this layout by the days id and sends days as the include field.
    out.write("var DaysValHTML = \"<input type='text' name='days' id='days' style='width:40px' maxlength='4' value='1' onBlur='checkNumeric(this)'>&nbsp;\"\n");
    out.write("                    + daysLabel;\n");
    // Value select for list criteria. Its change handler starts from its own cell and takes the
    // first SELECT two cells back (criteria) and one cell back (comparator), so rows using it must
    // keep the order join, criteria, comparator, value. The 200px width is the baseline that
    // autoSizeBox, fixSizeBox and anyAutoSized compare against.
    out.write("var SelectHTML = \"<select name='value' id='value' style='width:200px' onMouseOver='autoSizeBox(this)' onBlur='fixSizeBox(this)' onChange='checkIsNotAll(getFirstChildOfType(this.parentNode.previousSibling.previousSibling, \\\"SELECT\\\"), getFirstChildOfType(this.parentNode.previousSibling, \\\"SELECT\\\") ,this.parentNode, \\\"false\\\")'></select>\";\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Declare globals for retrieving hierarchical HTML from the server\n");
    out.write("*******************************************************************/\n");
    // getNextSubSelect stores the span that setOptionsList fills when the hierarchy reply arrives;
    // a second request before the first reply changes which span the reply fills. The flags below
    // are set by loadCriteria, extractValue and checkIPOctets during form building and are read
    // and reset by prepCriteria.
    out.write("var oHierSpanToUpdate;\n");
    out.write("var swfwSelectErr = false;\n");
    out.write("var hierSelectErr = false;\n");
    out.write("var blankSelectErr = false;\n");
    out.write("var blankInputErr = false;\n");
    out.write("var invalidInputErr = false;\n");
    out.write("var invalidAllErr = false;\n");
    out.write("var invalidWhiteSpaceErr = false;\n");
    out.write("var invalidNumErr = false;\n");
    out.write("var invalidIPErr = false;\n");
    out.write("var ipMaxErr = false;\n");
    out.write("var ipMinErr = false;\n");
    out.write("var invalidTimeErr = false;\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Declare globals for error checking the time input on the server\n");
    out.write("*******************************************************************/\n");
    // checkDate and checkTime store the date and time inputs being checked, and throwDateTimeErr
    // later re-enables and, on failure, resets them, so they must be set before that handler runs.
    out.write("var oTimeInputToCheck;\n");
    out.write("var oDateInputToCheck;\n");
    out.write("var oValueInputToCheck;\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Declare global for sizing frame width when loaded in customize\n");
    out.write("*******************************************************************/\n");
    // currentWidth is the search div width captured on load and by updateCurrentWidth, and
    // resetWidth never sets the results frame narrower than it. currentIframe is view after
    // loadResults, save after loadSave and none after hideResultSpace; resizeFrame resizes the
    // local results frame only when it is view.
    out.write("var currentWidth = 0;\n");
    out.write("var currentIframe;\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Declare global for storing the value of a criteria box\n");
    out.write("// in case a duplicate event type box is selected\n");
    out.write("*******************************************************************/\n");
    // Set by storeClickedCriteria to the visible text of the chosen criteria option.
    out.write("var clickedCriteriaValue;\n");
    out.write("\n");
    out.write("////////////////////////////////////////////////////////////////////\n");
    out.write("// Page loading and management functions\n");
    out.write("////////////////////////////////////////////////////////////////////\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// onLoad handler for search pages\n");
    out.write("*******************************************************************/\n");
    // The two resize calls measure the searchDiv and tabCriteria elements, so they run after init,
    // and currentWidth is captured after resizing so it reflects the final layout. edit and
    // inframe are compared with the string null, not with the null value. The loading message is
    // hidden only when edit is set and the parent defines hideLoadingMsg.
    out.write("function onSearchLoad()\n");
    out.write("{\n");
    out.write("    // Execute the initialization function loaded by the search bean\n");
    out.write("    init();\n");
    out.write("\n");
    out.write("    // Resize the iframe in which the page is loaded to eliminated dual\n");
    out.write("    // scroll bars\n");
    out.write("    resizeWidth(20);\n");
    out.write("    resizeFrame(50);\n");
    out.write("\n");
    out.write("    // Load the initial width for width calculation in the customize UI\n");
    out.write("    // in order to eliminated dual horizontal scroll bars\n");
    out.write("    currentWidth = document.getElementById(\"searchDiv\").offsetWidth;\n");
    out.write("\n");
    out.write("    // Hide the loading message\n");
    out.write("    if (edit != \"null\" && parent.hideLoadingMsg != null)\n");
    out.write("        parent.hideLoadingMsg();\n");
    out.write("\n");
    out.write("    // If loaded in the customize UI, focus on the buttons to jump the\n");
    out.write("    // screen scroll and bring the search UI into full view\n");
    out.write("    if (inframe == \"customize\")\n");
    out.write("        initFocus();\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Scrolls the right side of the portal to bring the search page\n");
    out.write("// into full view\n");
    out.write("*******************************************************************/\n");
    // In customize edit mode checkBlankName sets the OK button from the name field first. Focusing
    // then blurring the cancel button scrolls the frame to it without leaving focus there. The
    // final disable and enable pair ends with the OK button enabled.
    out.write("function initFocus()\n");
    out.write("{\n");
    out.write("    // Look for a blank name, and initialize the buttons accordingly\n");
    out.write("    if (edit == \"customize\")\n");
    out.write("        checkBlankName();\n");
    out.write("\n");
    out.write("    // Focus on the cancel button to scroll the search page into view\n");
    out.write("    document.getElementById(\"cancel_button\").focus();\n");
    out.write("\n");
    out.write("    // Blur from the button to avoid accidental cancel\n");
    out.write("    document.getElementById(\"cancel_button\").blur();\n");
    out.write("\n");
    out.write("    // The disable cycling of the save as button is here only for\n");
    out.write("    // an IE problem with dual focus in the frame and parent page.\n");
    out.write("    setOKButton(\"disabled\");\n");
    out.write("    setOKButton(\"enabled\");\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Returns the available height in the results iframe\n");
    out.write("*******************************************************************/\n");
    // Example: a body 800 high and a criteria div 200 high leave 800 - 200 - 30 = 570. Only the
    // body height is floored at 0, so a tall criteria div gives a negative result; resizeFrame
    // wraps the call in Math.max(300, ...) so the frame never drops below 300.
    out.write("function getAvailableHeight()\n");
    out.write("{\n");
    out.write("    // Get the total height\n");
    out.write("    var workspaceHeight = Math.max(0, MxDomGetBodyHeight());\n");
    out.write("\n");
    out.write("    // Subtract the search html height\n");
    out.write("    var criteriaDivHeight = document.getElementById(\"criteriaDiv\").offsetHeight;\n");
    out.write("\n");
    out.write("    // We reserve the right to fudge\n");
    out.write("    var fudgeHeight = 30;\n");
    out.write("\n");
    out.write("    var availableHeight = workspaceHeight - criteriaDivHeight - fudgeHeight;\n");
    out.write("    return availableHeight;\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Returns the available width in the results iframe\n");
    out.write("*******************************************************************/\n");
    // Example: a body 1024 wide gives 1024 - 0 - 50 = 974, since searchDivWidth is fixed at 0 and
    // only the 50 reserve is taken off.
    out.write("function getAvailableWidth()\n");
    out.write("{\n");
    out.write("    // Get the total height\n");
    out.write("    var workspaceWidth = Math.max(0, MxBrowserGetBodyWidth(0, 0));\n");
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
    out.write("/*******************************************************************\n");
    out.write("// Resizes the iframe height of the results iframe\n");
    out.write("*******************************************************************/\n");
    // Callers pass bare pixel counts such as 1, 350 or the result of getAvailableHeight.
    out.write("function setIframeHeight(height)\n");
    out.write("{\n");
    out.write("    document.getElementById(\"resultSpace\").style.height = height;\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Resizes the iframe width of the results iframe\n");
    out.write("*******************************************************************/\n");
    out.write("function setIframeWidth(width)\n");
    out.write("{\n");
    out.write("    document.getElementById(\"resultSpace\").style.width = width;\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Resizes the iframe height the search page is loaded into,\n");
    out.write("// if we're in the customize UI\n");
    out.write("*******************************************************************/\n");
    // Three cases by inframe. In customize the parent's operationSpace frame is set to the search
    // div height plus offset; in events or systems the parent's resultSpace frame is used instead,
    // after calling the parent's resizeSearchFrame when it exists. Example with offset 50 and a
    // search div 400 high: the parent frame becomes 450. Other values resize only the local
    // results frame, and only while currentIframe is view.
    out.write("function resizeFrame(offset)\n");
    out.write("{\n");
    out.write("    if (inframe == \"customize\" || inframe == \"events\" || inframe == \"systems\")\n");
    out.write("    {\n");
    out.write("        var oSelf = parent.document.getElementById(\"operationSpace\");\n");
    out.write("        if (inframe == \"events\" || inframe ==\"systems\")\n");
    out.write("        {\n");
    out.write("            oSelf = parent.document.getElementById(\"resultSpace\");\n");
    out.write("            if (parent.resizeSearchFrame != null)\n");
    out.write("                 parent.resizeSearchFrame();\n");
    out.write("        }\n");
    out.write("        var h = document.getElementById(\"searchDiv\").offsetHeight;\n");
    out.write("        oSelf.style.height = h + offset;\n");
    out.write("    }\n");
    // This test is the exact complement of the first one, so each call takes exactly one of the
    // two branches.
    out.write("    if (inframe != \"customize\" && inframe != \"events\" && inframe != \"systems\")\n");
    out.write("    {\n");
    out.write("        // Now resize the iframe if we're not in the customize or alerts page\n");
    out.write("        if (currentIframe == \"view\")\n");
    out.write("        {\n");
    // The 300 floor keeps the results frame usable even when getAvailableHeight goes negative.
    out.write("            setIframeHeight(Math.max(300, getAvailableHeight()));\n");
    out.write("            setIframeWidth(Math.max(0, getAvailableWidth()));\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Resizes the iframe width the search page is loaded into,\n");
    out.write("// if we're in the customize UI\n");
    out.write("*******************************************************************/\n");
    // In events or systems the parent's resultSpace width becomes the search div width plus
    // offset, for example 600 + 20 = 620 from onSearchLoad. In customize the parent is given the
    // criteria table width as a minimum and offset is not used. Any other inframe value changes
    // nothing.
    out.write("function resizeWidth(offset)\n");
    out.write("{\n");
    out.write("    if (inframe == \"customize\" || inframe == \"events\" || inframe == \"systems\")\n");
    out.write("    {\n");
    out.write("        if (inframe == \"events\" || inframe == \"systems\")\n");
    out.write("        {\n");
    out.write("            var oSelf = parent.document.getElementById(\"resultSpace\");\n");
    out.write("\n");
    out.write("            if (parent.resizeSearchFrame != null)\n");
    out.write("                parent.resizeSearchFrame();\n");
    out.write("\n");
    out.write("            var w = document.getElementById(\"searchDiv\").offsetWidth;\n");
    out.write("            oSelf.style.width = w + offset;\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            parent.setMinWidth(document.getElementById(\"tabCriteria\").offsetWidth);\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Checks for any auto-sized SELECT fields\n");
    out.write("*******************************************************************/\n");
    // Relies on the 200px baseline: autoSizeBox widens an active select to auto or 201px and
    // fixSizeBox sets it back to 200px, so any select wider than 200 means one is still expanded.
    // Every select in the document is checked, not only those in the criteria table.
    out.write("function anyAutoSized()\n");
    out.write("{\n");
    out.write("    var oSelectors = document.getElementsByTagName(\"select\");\n");
    out.write("    for (var i = 0; i < oSelectors.length; i++)\n");
    out.write("    {\n");
    out.write("        var oSelect = oSelectors.item(i);\n");
    out.write("        if (oSelect.offsetWidth > 200)\n");
    out.write("            return true;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    return false;\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Resets the iframe width the search page is loaded into to it's\n");
    out.write("// original width, if we're in the customize UI\n");
    out.write("*******************************************************************/\n");
    // Called by fixSizeBox after a select shrinks. It returns early while any select is still
    // wide, so the frame does not shrink under an open box. In events or systems the frame width
    // becomes the larger of the parent body width and currentWidth, so it never drops below the
    // width captured on load.
    out.write("function resetWidth()\n");
    out.write("{\n");
    out.write("    if (inframe == \"customize\" || inframe == \"events\" || inframe == \"systems\")\n");
    out.write("    {\n");
    out.write("        if (anyAutoSized())\n");
    out.write("            return;\n");
    out.write("\n");
    out.write("        if (inframe == \"events\" || inframe == \"systems\")\n");
    out.write("        {\n");
    out.write("            var oSelf         = parent.document.getElementById(\"resultSpace\");\n");
    out.write("            oSelf.style.width = Math.max(parent.document.body.offsetWidth, currentWidth);\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            parent.setMinWidth(document.getElementById(\"tabCriteria\").offsetWidth);\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Validates the list name for an edit operation\n");
    out.write("// Proceeds to call submitSaveForm if successful\n");
    out.write("*******************************************************************/\n");
    // Save path for an edited list. A pre-installed list first needs the user to accept the
    // warning. The name must contain something besides spaces and pass isValidListName. A name
    // equal to queryName is saved at once; a changed name goes to CheckListName.jsp through
    // verifyNames, and this function starts no save for it.
    out.write("function checkAndSubmit(type, bIsPreInstalledList)\n");
    out.write("{\n");
    out.write("    // If this is a pre-installed list, pop-up a warning\n");
    out.write("    if (bIsPreInstalledList)\n");
    out.write("    {\n");
    out.write("        if (!confirm(isPreInstalledListWarning))\n");
    out.write("            return;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Get the list name\n");
    out.write("    var listName = document.getElementById(\"name\").value;\n");
    out.write("\n");
    out.write("    // Double check the blank name\n");
    out.write("    if (listName == \"\" || trim(listName) == \"\")\n");
    out.write("    {\n");
    out.write("        alert(blankNameErrMsg);\n");
    out.write("        return;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Check to see if it is a valid list name\n");
    out.write("    // The validation function is found in utilities.js\n");
    out.write("    // This function mirrors the java class\n");
    out.write("    if (!isValidListName(listName))\n");
    out.write("       alert(listNameInvalidErrMsg);\n");
    out.write("    else\n");
    out.write("    {\n");
    // An unchanged name skips the server check because it cannot collide with a different list.
    out.write("        if (listName != queryName)\n");
    out.write("        {\n");
    out.write("            var baseURL = \"CheckListName.jsp\";\n");
    out.write("            verifyNames(listName, baseURL, type);\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("            submitSaveForm(type);\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Verifies list name for save edit operation\n");
    out.write("// The category parameter is ignored for this operation, and is\n");
    out.write("// included because the same name checking is used for the save\n");
    out.write("// operations\n");
    out.write("*******************************************************************/\n");
    // The list name is URI-encoded but type is appended as given, so type must contain only
    // URL-safe text such as System or Event. location.replace loads the page into the hidden frame
    // without adding a history entry, so the Back button does not step through these checks. The
    // category mentioned in the existing comment is not among the parameters.
    out.write("function verifyNames(listName, baseURL, type)\n");
    out.write("{\n");
    out.write("    var encodedListName = encodeURIComponent(listName);\n");
    out.write("    var URL = baseURL + \"?listName=\" + encodedListName;\n");
    out.write("    URL += \"&type=\" + type;\n");
    out.write("\n");
    out.write("    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(URL);\n");
    out.write("}\n");
    out.write("\n");
    out.write("/*******************************************************************\n");
    out.write("// Collapses the edit page when the cancel button is pushed\n");
    out.write("*******************************************************************/\n");
    // Resets the parent's help topics, clears the parent's subwindow in customize mode, then
    // replaces this frame with blank.html, again without a history entry.
    out.write("function closeSave()\n");
    out.write("{\n");
    out.write("    parent.setHelpTopics();\n");
    out.write("\n");
    out.write("    if (inframe == \"customize\")\n");
    out.write("    {\n");
    out.write("        parent.clearSubwindow();\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    document.location.replace(\"blank.html\");\n");
    out.write("}\n");
    out.write("\n");
    // Called whenever a criterion changes so stale results are not shown for new criteria. Outside
    // events and systems it re-enables the OK button. A results frame 1px high is the collapsed
    // marker set by this function and hideResultSpace, so results are cleared only when the frame
    // is open and a Go button exists; an enabled Go button takes focus and releases it before the
    // results document is replaced.
    out.write("function clearWorkSpace()\n");
    out.write("{\n");
    out.write("    if (inframe != \"events\" && inframe != \"systems\")\n");
    out.write("        setOKButton(\"enabled\");\n");
    out.write("    var oResultSpace = document.getElementById(\"resultSpace\");\n");
    out.write("    var oButton = document.getElementById(\"go_button\");\n");
    out.write("\n");
    out.write("    if (oResultSpace.offsetHeight != 1 && oButton != null)\n");
    out.write("    {\n");
    out.write("        if (oButton.disabled != true)\n");
    out.write("        {\n");
    out.write("            oButton.focus();\n");
    out.write("            oButton.blur();\n");
    out.write("        }\n");
    out.write("        oResultSpace.contentWindow.document.location.replace(\"blank.html\");\n");
    out.write("        oResultSpace.style.height = 1;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Uses src rather than location.replace, and collapses the frame to the 1px marker tested by
    // clearWorkSpace and autoSizeBox; setting currentIframe to none stops resizeFrame from sizing
    // the frame again.
    out.write("function hideResultSpace()\n");
    out.write("{\n");
    out.write("    currentIframe = \"none\";\n");
    out.write("    document.getElementById(\"resultSpace\").src = \"blank.html\";\n");
    out.write("    document.getElementById(\"resultSpace\").style.height = 1;\n");
    out.write("}\n");
    out.write("\n");
    // Opens the results frame to a fixed 350px.
    out.write("function showResultSpace()\n");
    out.write("{\n");
    out.write("    document.getElementById(\"resultSpace\").style.height = 350;\n");
    out.write("}\n");
    out.write("\n");
    // Any state other than enabled disables the button, and a page without ok_button is left
    // alone. oButton has no var, so the assignment goes to a global variable of that name.
    out.write("function setOKButton(state)\n");
    out.write("{\n");
    out.write("    oButton = document.getElementById(\"ok_button\");\n");
    out.write("    if (oButton != null)\n");
    out.write("    {\n");
    out.write("        if (state == \"enabled\")\n");
    out.write("        {\n");
    out.write("            ourButtonManager.enableButton(oButton);\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            ourButtonManager.disableButton(oButton);\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Applies the setOKButton rule to both the OK and Go buttons, skipping each one independently
    // when it is absent from the page.
    out.write("function setButtons(state)\n");
    out.write("{\n");
    out.write("    oOKButton = document.getElementById(\"ok_button\");\n");
    out.write("    oGoButton = document.getElementById(\"go_button\");\n");
    out.write("\n");
    out.write("    if (oOKButton != null)\n");
    out.write("    {\n");
    out.write("        if (state == \"enabled\")\n");
    out.write("        {\n");
    out.write("            ourButtonManager.enableButton(oOKButton);\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            ourButtonManager.disableButton(oOKButton);\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    if (oGoButton != null)\n");
    out.write("    {\n");
    out.write("        if (state == \"enabled\")\n");
    out.write("        {\n");
    out.write("            ourButtonManager.enableButton(oGoButton);\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            ourButtonManager.disableButton(oGoButton);\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Order matters: sortTable reorders the rows, checkJoins fixes the and/or labels for that
    // order, and loadCriteria rebuilds the form while setting the flags read here. Each tripped
    // flag shows its own alert, so several may appear in one run. Every flag tested is reset
    // before returning so the next attempt starts clean.
    out.write("function prepCriteria(type)\n");
    out.write("{\n");
    out.write("    // Sort and load the criteria\n");
    out.write("    sortTable(document.getElementById(\"tabCriteria\"));\n");
    out.write("    checkJoins();\n");
    out.write("    loadCriteria();\n");
    out.write("\n");
    out.write("    // See if any error flags were tripped\n");
    out.write("    var bOK = true;\n");
    out.write("    if (swfwSelectErr == true)\n");
    out.write("    {\n");
    out.write("        alert(swfwErrMsg);\n");
    out.write("        bOK = false;\n");
    out.write("    }\n");
    out.write("    if (hierSelectErr == true)\n");
    out.write("    {\n");
    out.write("        alert(hierErrMsg);\n");
    out.write("        bOK = false;\n");
    out.write("    }\n");
    out.write("    if (blankSelectErr == true)\n");
    out.write("    {\n");
    out.write("        alert(blankSelectErrMsg);\n");
    out.write("        bOK = false;\n");
    out.write("    }\n");
    out.write("    if (blankInputErr == true)\n");
    out.write("    {\n");
    out.write("        alert(blankInputErrMsg);\n");
    out.write("        bOK = false;\n");
    out.write("    }\n");
    out.write("    if (invalidInputErr == true)\n");
    out.write("    {\n");
    out.write("        alert(invalidValueStringMsg);\n");
    out.write("        bOK = false;\n");
    out.write("    }\n");
    // The alert depends on type; a type other than System, Event or Cluster shows no alert but
    // still fails.
    out.write("    if (invalidAllErr == true)\n");
    out.write("    {\n");
    out.write("        if (type == \"System\")\n");
    out.write("            alert(invalidAllSystemsErrMsg);\n");
    out.write("        else if (type == \"Event\")\n");
    out.write("            alert(invalidAllEventsErrMsg);\n");
    out.write("        else if (type == \"Cluster\")\n");
    out.write("            alert(invalidAllClustersErrMsg);\n");
    out.write("        bOK = false;\n");
    out.write("    }\n");
    out.write("    if (invalidWhiteSpaceErr == true)\n");
    out.write("    {\n");
    out.write("        alert(invalidWhiteSpaceMsg);\n");
    out.write("        bOK = false;\n");
    out.write("    }\n");
    // These four flags fail validation without an alert here; the blur handlers checkNumeric and
    // checkIPOctet give their own alerts.
    out.write("    if (invalidNumErr == true || invalidIPErr == true || ipMaxErr == true || ipMinErr == true)\n");
    out.write("        bOK = false;\n");
    out.write("\n");
    out.write("    // Clear the error flags\n");
    out.write("    swfwSelectErr = false;\n");
    out.write("    hierSelectErr = false;\n");
    out.write("    blankSelectErr = false;\n");
    out.write("    blankInputErr = false;\n");
    out.write("    invalidInputErr = false;\n");
    out.write("    invalidAllErr = false;\n");
    out.write("    invalidWhiteSpaceErr = false;\n");
    out.write("    invalidNumErr = false;\n");
    out.write("    invalidIPErr = false;\n");
    out.write("    ipMaxErr = false;\n");
    out.write("    ipMinErr = false;\n");
    out.write("\n");
    out.write("    // Return the error state\n");
    out.write("    return bOK;\n");
    out.write("}\n");
    out.write("\n");
    // currentIframe is set to view before validation, so the closing resizeFrame call sizes the
    // results frame even when validation failed. On success the rebuilt SearchForm, which targets
    // resultSpace, is posted to Run<type>Search.jsp, for example RunSystemSearch.jsp for type
    // System.
    out.write("function loadResults(type)\n");
    out.write("{\n");
    out.write("    // Set the global current iframe variable\n");
    out.write("    currentIframe = \"view\";\n");
    out.write("\n");
    out.write("    var bOK = prepCriteria(type);\n");
    out.write("    if (bOK == true)\n");
    out.write("    {\n");
    out.write("        //showResultSpace();\n");
    out.write("        var oForm = document.getElementById(\"SearchForm\");\n");
    out.write("        oForm.action = \"Run\" + type + \"Search.jsp\";\n");
    out.write("        oForm.submit();\n");
    out.write("    }\n");
    out.write("    resizeFrame(50);\n");
    out.write("}\n");
    out.write("\n");
    // Only forwards to loadSave; the reply from CheckListName.jsp or checkAndSubmit calls it once
    // the list name is accepted.
    out.write("function submitSaveForm(type)\n");
    out.write("{\n");
    out.write("    loadSave(type);\n");
    out.write("}\n");
    out.write("\n");
    // The OK button is disabled for the save and re-enabled only when validation fails, so a
    // submitted save leaves it disabled. In customize edit mode the form goes to
    // DoSaveEdit<type>Search.jsp with the encoded name and the global queryId; otherwise it goes
    // to Save<type>Search.jsp, with inframe appended unless it is the string null.
    out.write("function loadSave(type)\n");
    out.write("{\n");
    out.write("    // Set the global current iframe variable\n");
    out.write("    currentIframe = \"save\";\n");
    out.write("\n");
    out.write("    // Disable the OK button\n");
    out.write("    setOKButton(\"disabled\");\n");
    out.write("\n");
    out.write("    var bOK = prepCriteria(type);\n");
    out.write("    if (bOK == true)\n");
    out.write("    {\n");
    out.write("        var oForm = document.getElementById(\"SearchForm\");\n");
    out.write("        if (edit == \"customize\")\n");
    out.write("        {\n");
    out.write("            resizeFrame(50);\n");
    out.write("            var encodedName = encodeURIComponent(document.getElementById(\"name\").value);\n");
    out.write("            oForm.action = \"DoSaveEdit\" + type + \"Search.jsp?name=\" + encodedName + \"&queryId=\" + queryId;\n");
    out.write("        }\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            oForm.action = \"Save\" + type + \"Search.jsp\";\n");
    out.write("            if (inframe != \"null\")\n");
    out.write("                oForm.action += \"?inframe=\" + inframe;\n");
    out.write("        }\n");
    out.write("        oForm.submit();\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("        setOKButton(\"enabled\");\n");
    out.write("}\n");
    out.write("\n");
    // Type Event maps to events and every other type to systems. Because loadCriteria builds a new
    // form on each call, the hidden inframe field is added once per submit and never piles up. The
    // validation result is returned so the caller knows whether the form was posted.
    out.write("function loadActionOnEventsCriteria(type)\n");
    out.write("{\n");
    out.write("    var bOK = prepCriteria(type);\n");
    out.write("    var sType;\n");
    out.write("\n");
    out.write("    if (type == \"Event\")\n");
    out.write("        sType = \"events\";\n");
    out.write("    else\n");
    out.write("        sType = \"systems\";\n");
    out.write("\n");
    out.write("    if (bOK == true)\n");
    out.write("    {\n");
    out.write("        var oForm = document.getElementById(\"SearchForm\");\n");
    out.write("\n");
    out.write("        // Add the hidden field to signal adding systems criteria to the events for\n");
    out.write("        // Action on events\n");
    out.write("        var oInput;\n");
    out.write("        oInput = document.createElement(\"INPUT\");\n");
    out.write("        oInput.type = \"HIDDEN\";\n");
    out.write("        oInput.name = \"inframe\";\n");
    out.write("        oInput.value = sType;\n");
    out.write("        oForm.appendChild(oInput);\n");
    out.write("        oForm.action = \"LoadActionOnEventsCriteria.jsp\";\n");
    out.write("        oForm.submit();\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    return bOK;\n");
    out.write("}\n");
    out.write("\n");
    out.write("///////////////////////////////////////////////////////////////////////\n");
    out.write("// Utility functions\n");
    out.write("///////////////////////////////////////////////////////////////////////\n");
    // Removes only space characters, one at a time from each end; tabs and newlines stay. Example:
    // '  ab ' becomes 'ab', and a string of spaces becomes empty, which is what the blank-name
    // checks compare with.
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
    // Searches all descendants, not only direct children, and returns the first match in document
    // order, or null when there is none. obj must not be null, since getElementsByTagName is
    // called on it.
    out.write("function getFirstChildOfType(obj, szTag)\n");
    out.write("{\n");
    out.write("    var childrenByTags = obj.getElementsByTagName(szTag);\n");
    out.write("    if (childrenByTags != null && childrenByTags.length > 0)\n");
    out.write("        return childrenByTags.item(0);\n");
    out.write("\n");
    out.write("    return null;\n");
    out.write("}\n");
    out.write("\n");
    // Starts at the parent and compares tagName exactly, so szTag must be given in upper case for
    // HTML elements; a null obj or no match gives null.
    out.write("function getFirstParentOfType(obj, szTag)\n");
    out.write("{\n");
    out.write("    if (obj == null)\n");
    out.write("        return null;\n");
    out.write("    var nextParent = obj.parentNode;\n");
    out.write("    while (nextParent != null)\n");
    out.write("    {\n");
    out.write("        if (nextParent.tagName == szTag)\n");
    out.write("            return nextParent;\n");
    out.write("        nextParent = nextParent.parentNode;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    return null;\n");
    out.write("}\n");
    out.write("\n");
    // Skips text nodes, whose tagName is undefined, until it reaches an element with exactly this
    // tag; tree rows use it to find the comparator select after the criteria select.
    out.write("function getNextSiblingOfType(obj, szTag)\n");
    out.write("{\n");
    out.write("    if (obj == null)\n");
    out.write("        return null;\n");
    out.write("    var nextSib = obj.nextSibling;\n");
    out.write("    while (nextSib != null)\n");
    out.write("    {\n");
    out.write("        if (nextSib.tagName == szTag)\n");
    out.write("            return nextSib;\n");
    out.write("        nextSib = nextSib.nextSibling\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    return null;\n");
    out.write("}\n");
    out.write("\n");
    // Mirror of getNextSiblingOfType walking backwards, with the same null and exact tag rules.
    out.write("function getPreviousSiblingOfType(obj, szTag)\n");
    out.write("{\n");
    out.write("    if (obj == null)\n");
    out.write("        return null;\n");
    out.write("    var prevSib = obj.previousSibling;\n");
    out.write("    while (prevSib != null)\n");
    out.write("    {\n");
    out.write("        if (prevSib.tagName == szTag)\n");
    out.write("            return prevSib;\n");
    out.write("        prevSib = prevSib.previousSibling\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    return null;\n");
    out.write("}\n");
    out.write("\n");
    // Removes leading zero characters and returns 0 when nothing remains: '007' gives '7', and
    // '000' or '' gives '0'. The argument must be a string, because charAt is called on it.
    out.write("function stripZeros(num)\n");
    out.write("{\n");
    out.write("    while (num.charAt(0) == \"0\")\n");
    out.write("    {\n");
    out.write("        newTerm = num.substring(1, num.length);\n");
    out.write("        num = newTerm;\n");
    out.write("    }\n");
    out.write("    if (num == \"\")\n");
    out.write("    num = \"0\";\n");
    out.write("    return num;\n");
    out.write("}\n");
    out.write("\n");
    // Compares the visible option text, not value or id, so saved values must match the labels
    // currently shown.
    out.write("function setSelectOption(oSelectBox, value)\n");
    out.write("{\n");
    out.write("    var selCnt = oSelectBox.length;\n");
    out.write("    var optCnt = 0;\n");
    out.write("    for (optCnt = 0; optCnt < selCnt; optCnt++)\n");
    out.write("    {\n");
    out.write("        if (oSelectBox.options[optCnt].text == value)\n");
    out.write("            oSelectBox.options[optCnt].selected = true;\n");
    out.write("        else\n");
    out.write("            oSelectBox.options[optCnt].selected = false;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Same loop but matching option ids, which loadCriteria sends as the server-side names while
    // the text is only the label.
    out.write("function setSelectOptionById(oSelectBox, id)\n");
    out.write("{\n");
    out.write("    var selCnt = oSelectBox.length;\n");
    out.write("    var optCnt = 0;\n");
    out.write("    for (optCnt = 0; optCnt < selCnt; optCnt++)\n");
    out.write("    {\n");
    out.write("        if (oSelectBox.options[optCnt].id == id)\n");
    out.write("            oSelectBox.options[optCnt].selected = true;\n");
    out.write("        else\n");
    out.write("            oSelectBox.options[optCnt].selected = false;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Fills the span saved by getNextSubSelect with the options from the reply. When the filled
    // level is not a leaf, the last cell of every later row in the nested table gets an empty
    // 200px select, so lower levels start empty after a higher level changes. sSetTag, when given,
    // picks the option with that id.
    out.write("function setOptionsList(hierOptHTML, isLeaf, sSetTag)\n");
    out.write("{\n");
    out.write("    oHierSpanToUpdate.innerHTML = hierOptHTML;\n");
    out.write("    if (isLeaf == false)\n");
    out.write("    {\n");
    out.write("        oParentRow = oHierSpanToUpdate.parentNode.parentNode;\n");
    out.write("        oNextRow = oParentRow.nextSibling;\n");
    out.write("        while(oNextRow != null)\n");
    out.write("        {\n");
    out.write("            oNextCell = oNextRow.lastChild;\n");
    out.write("            oNextValueSelect = oNextCell.lastChild;\n");
    out.write("            if (oNextValueSelect.id != \"subCrit\") oNextValueSelect = oNextValueSelect.nextSibling;\n");
    out.write("            oNextValueSelect.innerHTML = \"<select style='width:200px'></select>\";\n");
    out.write("            oNextRow = oNextRow.nextSibling;\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("    if (sSetTag != null && sSetTag != \"\")\n");
    out.write("        setSelectOptionById(oHierSpanToUpdate.firstChild, sSetTag);\n");
    out.write("}\n");
    out.write("\n");
    out.write("function storeClickedCriteria(oSelectBox)\n");
    out.write("{\n");
    out.write("    if (oSelectBox == null)\n");
    out.write("        return;\n");
    // selectedIndex must point at an option; with nothing selected options[-1] is undefined and
    // reading its text throws.
    out.write("    clickedCriteriaValue = oSelectBox.options[oSelectBox.selectedIndex].text;\n");
    out.write("}\n");
    out.write("\n");
    // True only when the chosen option's id is CriteriaByEventType and an include or exclude event
    // type tree frame is already in the page; the two variants below each test a single frame.
    out.write("function checkForDuplicateET(oCritBox)\n");
    out.write("{\n");
    out.write("    var critValue = oCritBox.options[oCritBox.selectedIndex].id;\n");
    out.write("    if (critValue == \"CriteriaByEventType\")\n");
    out.write("    {\n");
    out.write("        if (document.getElementById(\"ID_EVENT_TYPE_INCLUDE_FRAME\") != null ||\n");
    out.write("            document.getElementById(\"ID_EVENT_TYPE_EXCLUDE_FRAME\") != null)\n");
    out.write("            return true;\n");
    out.write("    }\n");
    out.write("    return false;\n");
    out.write("}\n");
    out.write("\n");
    out.write("function checkForDuplicateIncludeET(oCritBox)\n");
    out.write("{\n");
    out.write("    var critValue = oCritBox.options[oCritBox.selectedIndex].id;\n");
    out.write("    if (critValue == \"CriteriaByEventType\")\n");
    out.write("    {\n");
    out.write("        if (document.getElementById(\"ID_EVENT_TYPE_INCLUDE_FRAME\") != null)\n");
    out.write("            return true;\n");
    out.write("    }\n");
    out.write("    return false;\n");
    out.write("}\n");
    out.write("\n");
    out.write("function checkForDuplicateExcludeET(oCritBox)\n");
    out.write("{\n");
    out.write("    var critValue = oCritBox.options[oCritBox.selectedIndex].id;\n");
    out.write("\n");
    out.write("    if (critValue == \"CriteriaByEventType\")\n");
    out.write("    {\n");
    out.write("        if (document.getElementById(\"ID_EVENT_TYPE_EXCLUDE_FRAME\") != null)\n");
    out.write("            return true;\n");
    out.write("    }\n");
    out.write("    return false;\n");
    out.write("}\n");
    out.write("\n");
    out.write("///////////////////////////////////////////////////////////////////////\n");
    out.write("// Error checking and input sizing functions\n");
    out.write("///////////////////////////////////////////////////////////////////////\n");
    // Expands a select on mouse over. A box already set to auto or at least 201px wide is left
    // alone, so repeated mouse-overs do nothing. A box still under 200px after switching to auto
    // is pinned to 201px so fixSizeBox, which tests for more than 200, will later shrink it. The
    // frame is then widened and the box focused so its blur handler fires.
    out.write("function autoSizeBox(oSelectBox)\n");
    out.write("{\n");
    out.write("    var bNodeListOpen = false;\n");
    out.write("    if (document.getElementById(\"resultSpace\").offsetHeight > 1 &&\n");
    out.write("        document.getElementById(\"resultSpace\").contentWindow.document.getElementById(\"cancel_button\") == null)\n");
    out.write("        bNodeListOpen = true;\n");
    out.write("    // If a select box becomes active, see if it has been sized already\n");
    out.write("    if (oSelectBox.style.width != \"auto\" &&\n");
    out.write("        oSelectBox.offsetWidth < 201)// && !bNodeListOpen)\n");
    out.write("    {\n");
    out.write("        // Set the width to auto\n");
    out.write("        oSelectBox.style.width = \"auto\";\n");
    out.write("\n");
    out.write("        // If the width is narrower, go to a standard width plus on pixel\n");
    out.write("        // This way, we know whether it is already active if we mouse over again\n");
    out.write("        // Mainly to address varying event handling in Redhat 8.0\n");
    out.write("        if (oSelectBox.offsetWidth < 200)\n");
    out.write("           oSelectBox.style.width = \"201px\";\n");
    out.write("        resizeWidth(20);\n");
    out.write("        oSelectBox.focus();\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Runs on blur. Only a box wider than 200px is set back to 200px, after which resetWidth may
    // shrink the frame. When the page is scrolled sideways, outside the events and systems frames,
    // focusing and blurring the Go button scrolls it back; go_button must exist in that case. In
    // customize the parent's scroll position is the one tested.
    out.write("function fixSizeBox(oSelectBox)\n");
    out.write("{\n");
    out.write("    var bNodeListOpen = false;\n");
    out.write("    if (document.getElementById(\"resultSpace\").offsetHeight > 1 &&\n");
    out.write("        document.getElementById(\"resultSpace\").contentWindow.document.getElementById(\"ID_PRINT_BUTTON\") != null)\n");
    out.write("        bNodeListOpen = true;\n");
    out.write("\n");
    out.write("    // If the width is greater than 200px, we know it has been active, and\n");
    out.write("    // we need to close it\n");
    out.write("    if (oSelectBox.offsetWidth > 200)// && !bNodeListOpen)\n");
    out.write("    {\n");
    out.write("        var xPos = document.body.scrollLeft;\n");
    out.write("        if (inframe == \"customize\")\n");
    out.write("            xPos = parent.document.body.scrollLeft;\n");
    out.write("        if (xPos != 0 && inframe != \"events\" && inframe != \"systems\")\n");
    out.write("        {\n");
    out.write("            document.getElementById(\"go_button\").focus();\n");
    out.write("            document.getElementById(\"go_button\").blur();\n");
    out.write("        }\n");
    out.write("        oSelectBox.style.width = \"200px\";\n");
    out.write("        resetWidth();\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Called after a row changes layout so the baseline that resetWidth keeps follows the new
    // table width.
    out.write("function updateCurrentWidth()\n");
    out.write("{\n");
    out.write("    currentWidth = document.getElementById(\"searchDiv\").offsetWidth;\n");
    out.write("}\n");
    out.write("\n");
    // Enables OK only when the name contains something besides spaces; since trim removes only
    // spaces, a name of tabs counts as filled.
    out.write("function checkBlankName()\n");
    out.write("{\n");
    out.write("    if (trim(document.getElementById(\"name\").value) == \"\")\n");
    out.write("        setOKButton(\"disabled\");\n");
    out.write("    else\n");
    out.write("        setOKButton(\"enabled\");\n");
    out.write("}\n");
    out.write("\n");
    // Clears results, strips leading zeros and writes back any value isNaN accepts. Example:
    // '0042' becomes '42' and an empty field becomes '0'; 'abc' alerts, resets the field to 1 and
    // refocuses it. isNaN converts the string first, so text such as ' 5' or '1e3' passes.
    out.write("function checkNumeric(oNum)\n");
    out.write("{\n");
    out.write("    clearWorkSpace();\n");
    out.write("    var numVal = oNum.value;\n");
    out.write("    numVal = stripZeros(numVal);\n");
    out.write("\n");
    out.write("    if (isNaN(numVal))\n");
    out.write("    {\n");
    out.write("        alert (numErrMsg);\n");
    out.write("        oNum.value = 1;\n");
    out.write("        oNum.focus();\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("        oNum.value = numVal;\n");
    out.write("}\n");
    out.write("\n");
    out.write("function checkIPOctet(oOct, iOctNo)\n");
    out.write("{\n");
    out.write("    clearWorkSpace();\n");
    out.write("\n");
    out.write("    // Get this octet\n");
    out.write("    var sIpVal = oOct.value;\n");
    out.write("    ipVal = stripZeros(sIpVal);\n");
    out.write("\n");
    out.write("    // Get the full IP this octet is part of\n");
    out.write("    var sOct0;\n");
    out.write("    var sOct1;\n");
    out.write("    var sOct2;\n");
    out.write("    var sOct3;\n");
    out.write("\n");
    out.write("    switch (iOctNo)\n");
    out.write("    {\n");
    out.write("        case 0:\n");
    out.write("        {\n");
    out.write("            sOct0 = oOct.value;\n");
    out.write("            sOct1 = oOct.nextSibling.nextSibling.value;\n");
    out.write("            sOct2 = oOct.nextSibling.nextSibling.nextSibling.nextSibling.value;\n");
    out.write("            sOct3 = oOct.nextSibling.nextSibling.nextSibling.nextSibling.nextSibling.nextSibling.value;\n");
    out.write("        }\n");
    out.write("        break;\n");
    out.write("        case 1:\n");
    out.write("        {\n");
    out.write("            sOct0 = oOct.previousSibling.previousSibling.value;\n");
    out.write("            sOct1 = oOct.value;\n");
    out.write("            sOct2 = oOct.nextSibling.nextSibling.value;\n");
    out.write("            sOct3 = oOct.nextSibling.nextSibling.nextSibling.nextSibling.value;\n");
    out.write("        }\n");
    out.write("        break;\n");
    out.write("        case 2:\n");
    out.write("        {\n");
    out.write("            sOct0 = oOct.previousSibling.previousSibling.previousSibling.previousSibling.value;\n");
    out.write("            sOct1 = oOct.previousSibling.previousSibling.value;\n");
    out.write("            sOct2 = oOct.value;\n");
    out.write("            sOct3 = oOct.nextSibling.nextSibling.value;\n");
    out.write("        }\n");
    out.write("        break;\n");
    out.write("        case 3:\n");
    out.write("        {\n");
    out.write("            sOct0 = oOct.previousSibling.previousSibling.previousSibling.previousSibling.previousSibling.previousSibling.value;;\n");
    out.write("            sOct1 = oOct.previousSibling.previousSibling.previousSibling.previousSibling.value;\n");
    out.write("            sOct2 = oOct.previousSibling.previousSibling.value;\n");
    out.write("            sOct3 = oOct.value;\n");
    out.write("        }\n");
    out.write("        break;\n");
    out.write("        default:\n");
    out.write("        ;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    var iOct0 = stripZeros(sOct0);\n");
    out.write("    var iOct1 = stripZeros(sOct1);\n");
    out.write("    var iOct2 = stripZeros(sOct2);\n");
    out.write("    var iOct3 = stripZeros(sOct3);\n");
    out.write("\n");
    // The range test compares strings with numbers, which converts them. isNaN accepts '1.5', so
    // the dot test on the raw text is what rejects decimals.
    out.write("    if (ipVal > 255 || ipVal < 0 || isNaN(ipVal) || sIpVal.indexOf(\".\") >= 0)\n");
    out.write("    {\n");
    out.write("        alert (ipErrMsg);\n");
    out.write("        oOct.value = 0;\n");
    out.write("        oOct.focus();\n");
    out.write("    }\n");
    // The other octets are taken raw, so '0255' counts as 255 only after stripZeros; the
    // comparisons with 255 and 0 then convert the strings.
    out.write("    else if (iOct0 == 255 && iOct1 == 255 && iOct2 == 255 && iOct3 == 255)\n");
    out.write("    {\n");
    out.write("        alert (ipMaxErrMsg);\n");
    out.write("        if (iOctNo == 3)\n");
    out.write("            oOct.value = 1;\n");
    out.write("        else\n");
    out.write("            oOct.value = 0;\n");
    out.write("    }\n");
    out.write("    else if (iOct0 == 0 && iOct1 == 0 && iOct2 == 0 && iOct3 == 0)\n");
    out.write("    {\n");
    out.write("        alert (ipMinErrMsg);\n");
    out.write("        if (iOctNo == 3)\n");
    out.write("            oOct.value = 1;\n");
    out.write("        else\n");
    out.write("            oOct.value = 0;\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("        oOct.value = ipVal;\n");
    out.write("}\n");
    out.write("\n");
    // Submit-time version of checkIPOctet: it alerts nothing and changes no field, and sets one
    // flag at the first problem found, checking octets 1 to 4 in order, then the all-255 and all-0
    // cases. Each argument must be a string, as stripZeros and indexOf are applied to it.
    // prepCriteria treats invalidIPErr, ipMaxErr and ipMinErr as a failed validation.
    out.write("function checkIPOctets(sOct0, sOct1, sOct2, sOct3)\n");
    out.write("{\n");
    out.write("    var iOct0 = stripZeros(sOct0);\n");
    out.write("    var iOct1 = stripZeros(sOct1);\n");
    out.write("    var iOct2 = stripZeros(sOct2);\n");
    out.write("    var iOct3 = stripZeros(sOct3);\n");
    out.write("\n");
    out.write("    if (iOct0 > 255 || iOct0 < 0 || isNaN(iOct0) || iOct0.indexOf(\".\") >= 0)\n");
    out.write("    {\n");
    out.write("        invalidIPErr = true;\n");
    out.write("    }\n");
    out.write("    else if (iOct1 > 255 || iOct1 < 0 || isNaN(iOct1) || iOct1.indexOf(\".\") >= 0)\n");
    out.write("    {\n");
    out.write("        invalidIPErr = true;\n");
    out.write("    }\n");
    out.write("    else if (iOct2 > 255 || iOct2 < 0 || isNaN(iOct2) || iOct2.indexOf(\".\") >= 0)\n");
    out.write("    {\n");
    out.write("        invalidIPErr = true;\n");
    out.write("    }\n");
    out.write("    else if (iOct3 > 255 || iOct3 < 0 || isNaN(iOct3) || iOct3.indexOf(\".\") >= 0)\n");
    out.write("    {\n");
    out.write("        invalidIPErr = true;\n");
    out.write("    }\n");
    out.write("    else if (iOct0 == 255 && iOct1 == 255 && iOct2 == 255 && iOct3 == 255)\n");
    out.write("    {\n");
    out.write("        ipMaxErr = true;\n");
    out.write("    }\n");
    out.write("    else if (iOct0 == 0 && iOct1 == 0 && iOct2 == 0 && iOct3 == 0)\n");
    out.write("    {\n");
    out.write("        ipMinErr = true;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Starts a server check of a date. Both inputs and the OK button are disabled; the date text,
    // the global currentTime and, when the node two after the time input has options, its am/pm
    // label are joined with spaces and sent to CheckDateTime.jsp as dateString through
    // HierCommSpace. The inputs stay disabled until throwDateTimeErr re-enables them.
    out.write("function checkDate(oDateInput)\n");
    out.write("{\n");
    out.write("    clearWorkSpace();\n");
    out.write("    oDateInputToCheck = oDateInput;\n");
    out.write("    oTimeInputToCheck = oDateInput.nextSibling.nextSibling;\n");
    out.write("    oAmpm = oTimeInputToCheck.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("    // Disable the inputs until the error checking is complete\n");
    out.write("    oDateInputToCheck.disabled = true;\n");
    out.write("    oTimeInputToCheck.disabled = true;\n");
    out.write("    setOKButton(\"disabled\");\n");
    out.write("\n");
    out.write("    // Assemble the date/time string for checking\n");
    // The typed time is not used; the date is checked together with the time captured when the
    // script loaded.
    out.write("    var sDateTimeString = oDateInput.value + \" \" + currentTime;\n");
    out.write("    //if (oAmpm != null) sDateTimeString += \" \" + oAmpm.options[oAmpm.selectedIndex].text;\n");
    out.write("    // rQm:256039 (BTS:794)\n");
    out.write("    // Jane Doe 2004/5/10\n");
    // The options test skips whatever node sits two after the time input when it is not a select,
    // so locales without an am/pm box send only date and time.
    out.write("    if (oAmpm != null && oAmpm.options != null) sDateTimeString += \" \" + oAmpm.options[oAmpm.selectedIndex].text;\n");
    out.write("    var sURL = \"CheckDateTime.jsp?dateString=\" + sDateTimeString;\n");
    out.write("    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(sURL);\n");
    out.write("}\n");
    out.write("\n");
    // Counterpart of checkDate for the time input: the global todaysDate is paired with the typed
    // time and sent as timeString. Only the two inputs are disabled here; the OK button keeps its
    // state.
    out.write("function checkTime(oTimeInput)\n");
    out.write("{\n");
    out.write("    clearWorkSpace();\n");
    out.write("    oTimeInputToCheck = oTimeInput;\n");
    out.write("    oDateInputToCheck = oTimeInput.previousSibling.previousSibling;\n");
    out.write("    oAmpm = oTimeInputToCheck.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("    // Disable the inputs until the error checking is complete\n");
    out.write("    oDateInputToCheck.disabled = true;\n");
    out.write("    oTimeInputToCheck.disabled = true;\n");
    out.write("\n");
    out.write("    var sDateTimeString = todaysDate + \" \" + oTimeInput.value;\n");
    out.write("    //if (oAmpm != null) sDateTimeString += \" \" + oAmpm.options[oAmpm.selectedIndex].text;\n");
    out.write("    // rQm:256039 (BTS:794)\n");
    out.write("    // Jane Doe 2004/5/17\n");
    out.write("    if (oAmpm != null && oAmpm.options != null) sDateTimeString += \" \" + oAmpm.options[oAmpm.selectedIndex].text;\n");
    out.write("    var sURL = \"CheckDateTime.jsp?timeString=\" + sDateTimeString;\n");
    out.write("    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(sURL);\n");
    out.write("}\n");
    out.write("\n");
    // Alerts only for a non-empty string that fails isValidSearchString; an empty field is left to
    // extractValue, which sets blankInputErr at submit.
    out.write("function checkValueString(string)\n");
    out.write("{\n");
    out.write("    if (!isValidSearchString(string) && string != \"\")\n");
    out.write("        alert(invalidValueStringMsg);\n");
    out.write("}\n");
    out.write("\n");
    // Same rule for list names; an empty name is left to checkBlankName and checkAndSubmit.
    out.write("function checkListName(string)\n");
    out.write("{\n");
    out.write("    if (!isValidListName(string) && string != \"\")\n");
    out.write("        alert(listNameInvalidErrMsg);\n");
    out.write("}\n");
    out.write("\n");
    // Handler for the CheckDateTime.jsp checks. Both saved inputs are re-enabled whatever the
    // result, so checkDate or checkTime must have set them first. On failure, type time restores
    // currentTime and type date restores todaysDate before focusing the field; any other type only
    // re-enables.
    out.write("function throwDateTimeErr(bOK, type)\n");
    out.write("{\n");
    out.write("    oDateInputToCheck.disabled = false;\n");
    out.write("    oTimeInputToCheck.disabled = false;\n");
    out.write("    if (!bOK)\n");
    out.write("    {\n");
    out.write("        if (type == \"time\")\n");
    out.write("        {\n");
    out.write("            alert(timeErrMsg);\n");
    out.write("            oTimeInputToCheck.value = currentTime;\n");
    out.write("            oTimeInputToCheck.focus();\n");
    out.write("        }\n");
    out.write("        else if (type == \"date\")\n");
    out.write("        {\n");
    out.write("            alert(dateErrMsg);\n");
    out.write("            oDateInputToCheck.value = todaysDate;\n");
    out.write("            oDateInputToCheck.focus();\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // The value is placed between the two localized parts exactly as given.
    out.write("function throwInvalidValueMessage(value)\n");
    out.write("{\n");
    out.write("    var errMsg = invalidValueErrMsgA + value + invalidValueErrMsgB;\n");
    out.write("    alert(errMsg);\n");
    out.write("}\n");
    out.write("\n");
    out.write("function throwBadAOECriteriaMessage()\n");
    out.write("{\n");
    out.write("    alert(badAOECriteriaErrMsg);\n");
    out.write("}\n");
    out.write("\n");
    // Only the exact string list selects the event criteria message; every other value, including
    // null, shows the action-on-events one.
    out.write("function throwMaxCriteriaErrMsg(sMsgType)\n");
    out.write("{\n");
    out.write("    if (sMsgType == \"list\")\n");
    out.write("        alert(tooManyEventCriteriaErrMsg);\n");
    out.write("    else\n");
    out.write("        alert(tooManyAOECriteriaErrMsg);\n");
    out.write("}\n");
    out.write("\n");
    out.write("function throwDuplicateETError()\n");
    out.write("{\n");
    out.write("    alert(dupEventCritErrMsg);\n");
    out.write("}\n");
    out.write("\n");
    // Shows a saved value that is no longer among the choices. The value select is the first child
    // of the fourth cell, after the join, criteria and comparator cells. The option gets value -1
    // and is selected; insertBefore on the already-appended node moves it, so it ends up once at
    // index 0.
    out.write("function addInvalidValueToValueBox(oRow, sValue)\n");
    out.write("{\n");
    out.write("    var oValBox = oRow.firstChild.nextSibling.nextSibling.nextSibling.firstChild;\n");
    out.write("    var oInvalidOption = document.createElement(\"OPTION\");\n");
    out.write("    oInvalidOption.text = sValue;\n");
    out.write("    oInvalidOption.innerHTML = sValue;\n");
    out.write("    oInvalidOption.value = -1;\n");
    out.write("    oValBox.appendChild(oInvalidOption);\n");
    out.write("    oInvalidOption.selected = true;\n");
    out.write("    oValBox.insertBefore(oInvalidOption, oValBox.options[0]);\n");
    out.write("}\n");
    out.write("\n");
    // Loose comparison: an empty string or 0 also triggers the alert, while an undefined value
    // does not.
    out.write("function checkVCStatus()\n");
    out.write("{\n");
    out.write("    if (isVCRepositoryConnected == false)\n");
    out.write("        alert(VCServerNotConnectedErr);\n");
    out.write("}\n");
    out.write("\n");
    out.write("///////////////////////////////////////////////////////////////////////\n");
    out.write("// Functions for managing criteria table and cells\n");
    out.write("///////////////////////////////////////////////////////////////////////\n");
    // Turns a value cell into the text sent to the server and sets validation flags along the way.
    // A select other than the am/pm box gives its selected text, or sets blankSelectErr when it
    // has no options. Otherwise the first input's id decides the format: checked string, a.b.c.d
    // or a.b.c.d-e.f.g.h, 'date time [ampm]' with an optional '-' second part, a day count, or n
    // or n-m for numbers, so 10 and 20 give '10-20'. An unrecognised layout returns the empty
    // string.
    out.write("function extractValue(oValCell)\n");
    out.write("{\n");
    out.write("    var sValue = \"\";\n");
    out.write("    var oValBox = getFirstChildOfType(oValCell, \"SELECT\");\n");
    out.write("    var oValText = getFirstChildOfType(oValCell, \"INPUT\");\n");
    out.write("    if (oValBox != null && oValBox.id != \"ampm\")\n");
    out.write("    {\n");
    out.write("        // The value box might be present as part of date/time\n");
    out.write("        // but the am/pm box may not be there depending on locale\n");
    out.write("        // So the date time case is handled in the next block\n");
    out.write("        if (oValBox.length > 0)\n");
    out.write("            sValue = oValBox.options[oValBox.selectedIndex].text;\n");
    out.write("        else\n");
    out.write("            blankSelectErr = true;\n");
    out.write("    }\n");
    out.write("    else if (oValText != null)\n");
    out.write("    {\n");
    // Only one flag is set per string, tested in order: empty, spaces only, then
    // isValidSearchString.
    out.write("        if (oValText.id == \"stringVal\")\n");
    out.write("        {\n");
    out.write("            sValue = oValText.value;\n");
    out.write("            if (sValue == \"\")\n");
    out.write("                blankInputErr = true;\n");
    out.write("            else if (trim(sValue) == \"\")\n");
    out.write("                invalidWhiteSpaceErr = true;\n");
    out.write("            else if (!isValidSearchString(sValue))\n");
    out.write("                invalidInputErr = true;\n");
    out.write("        }\n");
    out.write("        else if (oValText.id == \"oct1\")\n");
    out.write("        {\n");
    out.write("            var oct1 = oValText;\n");
    out.write("            var oct2 = oValText.nextSibling.nextSibling;\n");
    out.write("            var oct3 = oct2.nextSibling.nextSibling;\n");
    out.write("            var oct4 = oct3.nextSibling.nextSibling;\n");
    out.write("            checkIPOctets(oct1.value, oct2.value, oct3.value, oct4.value);\n");
    out.write("            sValue = oct1.value + \".\" + oct2.value + \".\" + oct3.value + \".\" + oct4.value;\n");
    out.write("\n");
    out.write("            // See if this is a range by looking for a second octet\n");
    // A single-IP cell ends at the fourth octet, so any node after it means the range layout. The
    // second address starts three siblings on, past the and text and the line break.
    out.write("            if (oct4.nextSibling != null)\n");
    out.write("            {\n");
    out.write("                var oct5 = oct4.nextSibling.nextSibling.nextSibling;\n");
    out.write("                var oct6 = oct5.nextSibling.nextSibling;\n");
    out.write("                var oct7 = oct6.nextSibling.nextSibling;\n");
    out.write("                var oct8 = oct7.nextSibling.nextSibling;\n");
    out.write("                checkIPOctets(oct5.value, oct6.value, oct7.value, oct8.value);\n");
    out.write("                sValue += \"-\" + oct5.value + \".\" + oct6.value + \".\" + oct7.value + \".\" + oct8.value;\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("        else if (oValText.id == \"date\")\n");
    out.write("        {\n");
    out.write("            var dateString = oValText.value;\n");
    out.write("            var timeString = oValText.nextSibling.nextSibling.value;\n");
    out.write("            sValue = dateString + \" \" + timeString;\n");
    out.write("            if (oValBox != null)\n");
    out.write("            {\n");
    out.write("                var AMPM = oValBox.options[oValBox.selectedIndex].text;\n");
    out.write("                sValue += \" \" + AMPM\n");
    out.write("            }\n");
    out.write("\n");
    out.write("            // See if this is a range by looking for a second date/time input\n");
    // With an am/pm box, further nodes after it mean a range. The second date input is three
    // siblings past the first box, after the separator text and line break, and the second am/pm
    // box is the node just before the cell's last node.
    out.write("            if (oValBox != null && oValBox.nextSibling.nextSibling != null)\n");
    out.write("            {\n");
    out.write("                oValText = oValBox.nextSibling.nextSibling.nextSibling;\n");
    out.write("                dateString = oValText.value;\n");
    out.write("                timeString = oValText.nextSibling.nextSibling.value;\n");
    out.write("                oValBox = oValCell.lastChild.previousSibling;\n");
    out.write("                AMPM = \"\";\n");
    out.write("                if (oValBox != null)\n");
    out.write("                    AMPM = oValBox.options[oValBox.selectedIndex].text;\n");
    out.write("\n");
    out.write("                sValue += \"-\" + dateString + \" \" + timeString + \" \" + AMPM;\n");
    out.write("            }\n");
    // Without an am/pm box the second date is the fifth sibling after the first date input, past
    // the nbsp, the time input, the trailing text and the line break; the range is joined without
    // am/pm labels.
    out.write("            else if (oValBox == null && oValText.nextSibling.nextSibling.nextSibling.nextSibling != null)\n");
    out.write("            {\n");
    out.write("                oValText = oValText.nextSibling.nextSibling.nextSibling.nextSibling.nextSibling;\n");
    out.write("                dateString = oValText.value;\n");
    out.write("                timeString = oValText.nextSibling.nextSibling.value;\n");
    out.write("                sValue += \"-\" + dateString + \" \" + timeString;\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("        else if (oValText.id == \"days\")\n");
    out.write("        {\n");
    out.write("            sValue = oValText.value;\n");
    out.write("        }\n");
    // isNaN is applied to both ends, and either failure sets invalidNumErr; the value is still
    // built so the form stays consistent.
    out.write("        else if (oValText.id == \"numVal\")\n");
    out.write("        {\n");
    out.write("            sValue = oValText.value;\n");
    out.write("            if (isNaN(sValue))\n");
    out.write("                invalidNumErr = true;\n");
    out.write("\n");
    out.write("            // See if this is a range\n");
    out.write("            if (oValText.nextSibling.nextSibling != null)\n");
    out.write("            {\n");
    out.write("                if (isNaN(oValText.nextSibling.nextSibling.value))\n");
    out.write("                    invalidNumErr = true;\n");
    out.write("                sValue += \"-\" + oValText.nextSibling.nextSibling.value;\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("    return sValue;\n");
    out.write("}\n");
    out.write("\n");
    out.write("function injectValue(oValCell, sValue, sAmpmMin, sAmpmMax)\n");
    out.write("{\n");
    out.write("    var oValBox = getFirstChildOfType(oValCell, \"SELECT\");\n");
    out.write("    var oValText = getFirstChildOfType(oValCell, \"INPUT\");\n");
    out.write("    if (oValBox != null && oValBox.id != \"ampm\")\n");
    out.write("    {\n");
    out.write("        // The value box might be present as part of date/time\n");
    out.write("        // but the am/pm box may not be there depending on locale\n");
    out.write("        // So the date time case is handled in the next block\n");
    out.write("        setSelectOption(oValBox, sValue);\n");
    out.write("    }\n");
    out.write("    else if (oValText != null)\n");
    out.write("    {\n");
    out.write("        if (oValText.id == \"stringVal\")\n");
    out.write("            oValText.value = sValue;\n");
    out.write("        else if (oValText.id == \"days\")\n");
    out.write("            oValText.value = sValue;\n");
    out.write("        else if (oValText.id == \"numVal\")\n");
    out.write("        {\n");
    // For a single value such as '32' the split gives one element, so sMemRange[1] is undefined,
    // which equals null loosely and leaves the second box alone.
    out.write("            var sMemRange = sValue.split(\"-\");\n");
    out.write("            oValText.value = sMemRange[0];\n");
    out.write("\n");
    out.write("            // See if this is a range; if so, assign the value to the other box\n");
    out.write("            if (sMemRange[1] != null)\n");
    out.write("                oValText.nextSibling.nextSibling.value = sMemRange[1];\n");
    out.write("        }\n");
    out.write("        else if (oValText.id == \"date\")\n");
    out.write("        {\n");
    out.write("            var oDateText = oValText;\n");
    out.write("            var oTimeText = oDateText.nextSibling.nextSibling;\n");
    out.write("            // #256047 var oAmpmBox = oTimeText.nextSibling.nextSibling;\n");
    out.write("            // oAmpmBox is null on Japanese environment.\n");
    out.write("            // there is not AMPM on Japanese env.\n");
    out.write("            var oAmpmBox;\n");
    // A select found in a date cell can only be the am/pm box, so when none exists oAmpmBox stays
    // null and only the first date and time are filled.
    out.write("            if (oValBox != null ) {\n");
    out.write("                oAmpmBox = oTimeText.nextSibling.nextSibling;\n");
    out.write("            } else {\n");
    out.write("                oAmpmBox = null;\n");
    out.write("            }\n");
    out.write("            // jdoe\n");
    out.write("\n");
    out.write("            // Get the first of two date times\n");
    // Example: a value shaped 'D1 T1-D2 T2' gives the parts 'D1 T1' and 'D2 T2', each then split
    // at the space into date and time.
    out.write("            var sDateTimeRange = sValue.split(\"-\");\n");
    out.write("            var sDateTime = sDateTimeRange[0].split(\" \");\n");
    out.write("            oDateText.value = sDateTime[0];\n");
    out.write("            oTimeText.value = sDateTime[1];\n");
    out.write("\n");
    out.write("            // Set the am/pm\n");
    out.write("            if (oAmpmBox != null && sAmpmMin == \"am\")\n");
    out.write("            {\n");
    out.write("                oAmpmBox.options[0].selected = true;\n");
    out.write("                oAmpmBox.options[1].selected = false;\n");
    out.write("            }\n");
    out.write("            else if (oAmpmBox != null)\n");
    out.write("            {\n");
    out.write("                oAmpmBox.options[0].selected = false;\n");
    out.write("                oAmpmBox.options[1].selected = true;\n");
    out.write("            }\n");
    out.write("\n");
    out.write("            // If there's a max range, set it's values\n");
    out.write("            // #256047\n");
    out.write("            //if (oAmpmBox.nextSibling.nextSibling != null)\n");
    out.write("            if (oAmpmBox != null && oAmpmBox.nextSibling.nextSibling != null)\n");
    out.write("            {\n");
    out.write("                oDateText = oAmpmBox.nextSibling.nextSibling.nextSibling;\n");
    out.write("                oTimeText = oDateText.nextSibling.nextSibling;\n");
    out.write("                oAmpmBox = oTimeText.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("                sDateTime = sDateTimeRange[1].split(\" \");\n");
    out.write("                oDateText.value = sDateTime[0];\n");
    out.write("                oTimeText.value = sDateTime[1];\n");
    out.write("\n");
    out.write("                // Set the am/pm\n");
    out.write("                if (oAmpmBox != null && sAmpmMax == \"am\")\n");
    out.write("                {\n");
    out.write("                    oAmpmBox.options[0].selected = true;\n");
    out.write("                    oAmpmBox.options[1].selected = false;\n");
    out.write("                }\n");
    out.write("                else if (oAmpmBox != null)\n");
    out.write("                {\n");
    out.write("                    oAmpmBox.options[0].selected = false;\n");
    out.write("                    oAmpmBox.options[1].selected = true;\n");
    out.write("                }\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("        else if (oValText.id == \"oct1\")\n");
    out.write("        {\n");
    out.write("            var oct1 = oValText;\n");
    out.write("            var oct2 = oValText.nextSibling.nextSibling;\n");
    out.write("            var oct3 = oct2.nextSibling.nextSibling;\n");
    out.write("            var oct4 = oct3.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("            // Get the first IP if this is a range\n");
    out.write("            var sRange = sValue.split(\"-\");\n");
    out.write("            var sParseOcts = sRange[0].split(\".\");\n");
    out.write("            oct1.value = sParseOcts[0];\n");
    out.write("            oct2.value = sParseOcts[1];\n");
    out.write("            oct3.value = sParseOcts[2];\n");
    out.write("            oct4.value = sParseOcts[3];\n");
    out.write("\n");
    // As with numbers, a value without '-' leaves sRange[1] undefined, so the second address is
    // not touched.
    out.write("            if (sRange[1] != null)\n");
    out.write("            {\n");
    out.write("                // If this is an IP range, fill in the second IP\n");
    out.write("                var oct5 = oct4.nextSibling.nextSibling.nextSibling;\n");
    out.write("                var oct6 = oct5.nextSibling.nextSibling;\n");
    out.write("                var oct7 = oct6.nextSibling.nextSibling;\n");
    out.write("                var oct8 = oct7.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("                sParseOcts = sRange[1].split(\".\");\n");
    out.write("                oct5.value = sParseOcts[0];\n");
    out.write("                oct6.value = sParseOcts[1];\n");
    out.write("                oct7.value = sParseOcts[2];\n");
    out.write("                oct8.value = sParseOcts[3];\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // oNextRow must be the row right after oCurrRow in oTableBody; moving it in front of oCurrRow
    // exchanges the two.
    out.write("function swapRows(oTableBody, oCurrRow, oNextRow)\n");
    out.write("{\n");
    out.write("    oTableBody.removeChild(oNextRow);\n");
    out.write("    oTableBody.insertBefore(oNextRow, oCurrRow);\n");
    out.write("}\n");
    out.write("\n");
    // Copies date, time and am/pm selections from one cell to another of the same layout,
    // including the second half of a range, using the same sibling steps as extractValue. The
    // destination's nodes are reached by those steps without checks, so both cells must have the
    // same shape.
    out.write("function copyDateTimeCell(oSrcCell, oDestCell)\n");
    out.write("{\n");
    out.write("    // Get the source and destination date time input fields\n");
    out.write("    var oSrcDateText = getFirstChildOfType(oSrcCell, \"INPUT\");\n");
    out.write("    var oSrcTimeText = oSrcDateText.nextSibling.nextSibling;\n");
    out.write("    var oSrcAmpmBox = oSrcTimeText.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("    var oDestDateText = getFirstChildOfType(oDestCell, \"INPUT\");\n");
    out.write("    var oDestTimeText = oDestDateText.nextSibling.nextSibling;\n");
    out.write("    var oDestAmpmBox = oDestTimeText.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("    // Copy the values from the source to the destination\n");
    out.write("    oDestDateText.value = oSrcDateText.value;\n");
    out.write("    oDestTimeText.value = oSrcTimeText.value;\n");
    // Copying the index rather than the text keeps the choice even when the labels differ by
    // locale, as long as both boxes list the same options.
    out.write("    if (oSrcAmpmBox != null)\n");
    out.write("        oDestAmpmBox.selectedIndex = oSrcAmpmBox.selectedIndex;\n");
    out.write("\n");
    out.write("    // See if this is a range by looking for a second date/time input\n");
    out.write("    if (oSrcAmpmBox != null && oSrcAmpmBox.nextSibling.nextSibling != null)\n");
    out.write("    {\n");
    out.write("        oSrcDateText = oSrcAmpmBox.nextSibling.nextSibling.nextSibling;\n");
    out.write("        oSrcTimeText = oSrcDateText.nextSibling.nextSibling;\n");
    out.write("        oSrcAmpmBox = oSrcTimeText.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("        oDestDateText = oDestAmpmBox.nextSibling.nextSibling.nextSibling;\n");
    out.write("        oDestTimeText = oDestDateText.nextSibling.nextSibling;\n");
    out.write("        oDestAmpmBox = oDestTimeText.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("        // Copy the values from the source to the destination\n");
    out.write("        oDestDateText.value = oSrcDateText.value;\n");
    out.write("        oDestTimeText.value = oSrcTimeText.value;\n");
    out.write("        if (oSrcAmpmBox != null)\n");
    out.write("            oDestAmpmBox.selectedIndex = oSrcAmpmBox.selectedIndex;\n");
    out.write("    }\n");
    out.write("    else if (oSrcAmpmBox == null && oSrcDateText.nextSibling.nextSibling.nextSibling.nextSibling != null)\n");
    out.write("    {\n");
    out.write("        oSrcDateText = oSrcDateText.nextSibling.nextSibling.nextSibling.nextSibling.nextSibling;\n");
    out.write("        oSrcTimeText = oSrcDateText.nextSibling.nextSibling;\n");
    out.write("        oSrcAmpmBox = oSrcTimeText.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("        oDestDateText = oDestDateText.nextSibling.nextSibling.nextSibling.nextSibling.nextSibling;\n");
    out.write("        oDestTimeText = oDestDateText.nextSibling.nextSibling;\n");
    out.write("        oDestAmpmBox = oDestTimeText.nextSibling.nextSibling;\n");
    out.write("\n");
    out.write("        // Copy the values from the source to the destination\n");
    out.write("        oDestDateText.value = oSrcDateText.value;\n");
    out.write("        oDestTimeText.value = oSrcTimeText.value;\n");
    out.write("        if (oSrcAmpmBox != null)\n");
    out.write("            oDestAmpmBox.selectedIndex = oSrcAmpmBox.selectedIndex;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Walks both tables row by row in parallel, pairing rows by position, and in each row's last
    // cell copies selectedIndex for the first select and for the first select inside the first
    // span. The source needs at least as many rows as the destination, since its rows advance in
    // step.
    out.write("function copyHierSelectBoxIndices(oSrcTableBody, oDestTableBody)\n");
    out.write("{\n");
    out.write("    // Step through the table cells in bot src and destination table bodies.\n");
    out.write("    // looking for select boxes, or select boxes in spans. When found, set\n");
    out.write("    // the selected index of the dest select box to that of the src box.\n");
    out.write("\n");
    out.write("    // Assume there will be either a single select box in a span, a\n");
    out.write("    // single select box, or one of each in a given cell\n");
    out.write("    var oSrcRow = oSrcTableBody.firstChild;\n");
    out.write("    var oDestRow = oDestTableBody.firstChild;\n");
    out.write("    var oSrcCell;\n");
    out.write("    var oDestCell;\n");
    out.write("    var oSrcBox;\n");
    out.write("    var oDestBox;\n");
    out.write("    var oSrcSpan;\n");
    out.write("    var oDestSpan;\n");
    out.write("    var i = 0;\n");
    out.write("\n");
    out.write("    // Iterate through the rows\n");
    // At most 10 rows are copied, even if the destination has more.
    out.write("    while (oDestRow != null && i < 10)\n");
    out.write("    {\n");
    out.write("        // The select boxes are in the second cell of a given row\n");
    out.write("        oSrcCell = oSrcRow.lastChild;\n");
    out.write("        oDestCell = oDestRow.lastChild;\n");
    out.write("\n");
    out.write("        // Find the leading select box, if found\n");
    out.write("        oSrcBox = getFirstChildOfType(oSrcCell, \"SELECT\");\n");
    out.write("        oDestBox = getFirstChildOfType(oDestCell, \"SELECT\");\n");
    out.write("        if (oSrcBox != null && oDestBox != null)\n");
    out.write("            oDestBox.selectedIndex = oSrcBox.selectedIndex;\n");
    out.write("\n");
    out.write("        // Find the leading or trailing span, which contains the select, if found\n");
    out.write("        oSrcSpan = getFirstChildOfType(oSrcCell, \"SPAN\");\n");
    out.write("        oSrcBox = getFirstChildOfType(oSrcSpan, \"SELECT\");\n");
    out.write("\n");
    out.write("        oDestSpan = getFirstChildOfType(oDestCell, \"SPAN\");\n");
    out.write("        oDestBox = getFirstChildOfType(oDestSpan, \"SELECT\");\n");
    out.write("        if (oSrcBox != null && oDestBox != null)\n");
    out.write("            oDestBox.selectedIndex = oSrcBox.selectedIndex;\n");
    out.write("\n");
    out.write("        oSrcRow = oSrcRow.nextSibling;\n");
    out.write("        oDestRow = oDestRow.nextSibling;\n");
    out.write("        i++;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Bubble sort of the criteria rows by criteria index, then comparator index, then for SW/FW
    // rows the include index, so equal criteria end up next to each other. The first row's where
    // label is replaced by an and label while sorting, and afterwards whichever row is first is
    // relabelled where. Example: criteria indices 3, 1, 2 become 1, 2, 3 in one pass, because
    // after a swap the moved row is compared with its new neighbour; a second pass finds no swap
    // and ends the loop.
    out.write("function sortTable(oTable)\n");
    out.write("{\n");
    out.write("    // Implement a bubble sort for the table.\n");
    out.write("    var oTableBody = getFirstChildOfType(oTable, \"TBODY\");\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    var bSwapped = true;\n");
    out.write("    var bJustSwapped = false;\n");
    out.write("    var oNextRow;\n");
    out.write("    var oCurrRow;\n");
    out.write("    var oDelRow;\n");
    out.write("    var oHierTableBody;\n");
    out.write("    var oCurrCompCell;\n");
    out.write("    var oCurrValCell;\n");
    out.write("    var oCurrInclCell;\n");
    out.write("    var oNextCompCell;\n");
    out.write("    var oNextValCell;\n");
    out.write("    var oNextInclCell;\n");
    out.write("    var oCurrCrit;\n");
    out.write("    var oCurrComp;\n");
    out.write("    var oCurrIncl;\n");
    out.write("    var oCurrValBox;\n");
    out.write("    var oCurrValSelect;\n");
    out.write("    var oCurrValInput;\n");
    out.write("    var selectIndex;\n");
    out.write("    var oNextCrit;\n");
    out.write("    var oNextComp;\n");
    out.write("    var oNextIncl;\n");
    out.write("\n");
    out.write("    // Temporarily get rid of the \"where\" cell\n");
    out.write("    oCell = oFirstRow.firstChild;\n");
    out.write("    oFirstRow.firstChild.id = \"critRow\";\n");
    out.write("    oFirstRow.firstChild.innerHTML = sAnd + \"&nbsp;\";\n");
    out.write("\n");
    out.write("    // Loop through the table, swapping records, until no swaps occur\n");
    // With fewer than two criteria rows nothing can be out of order, so no pass runs.
    out.write("    while (bSwapped == true && lines > 1)\n");
    out.write("    {\n");
    out.write("        // Set the swapped flag\n");
    out.write("        bSwapped = false;\n");
    out.write("        oCurrRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("        oNextRow = oCurrRow.nextSibling;\n");
    out.write("\n");
    out.write("        // Loop through the table, swapping rows as necessary.\n");
    // Each pass stops at the row whose id is addRow, so that row must be the last in the table
    // body.
    out.write("        while (oNextRow.id != \"addRow\")\n");
    out.write("        {\n");
    out.write("            // Proceed to get the selections; get the criteria\n");
    // In every row layout the criteria select is the first child of the second cell, which is why
    // it is read before the layout is known.
    out.write("            oCurrCrit = oCurrRow.firstChild.nextSibling.firstChild;\n");
    out.write("            oNextCrit = oNextRow.firstChild.nextSibling.firstChild;\n");
    out.write("\n");
    out.write("            // Get the selections for the current row comparator\n");
    // The comparator sits in a different place for each layout: inside the nested table for SW/FW
    // and hierarchical rows, after the criteria select for tree rows, and in the third cell for
    // standard rows.
    out.write("            if (oCurrRow.id == \"SWFWCritRow\")\n");
    out.write("            {\n");
    out.write("                // Get the comp and include value for the SW/FW case\n");
    out.write("                oHierTableBody = oCurrCrit.nextSibling.firstChild.firstChild;\n");
    out.write("                oCurrValCell = oHierTableBody.lastChild.lastChild;\n");
    out.write("                oCurrComp = oCurrValCell.firstChild.firstChild;\n");
    out.write("                oCurrInclCell = oHierTableBody.lastChild.previousSibling.lastChild;\n");
    out.write("                oCurrIncl = oCurrInclCell.firstChild;\n");
    out.write("            }\n");
    out.write("            else if (oCurrRow.id == \"hierCritRow\")\n");
    out.write("            {\n");
    out.write("                // Get the comp value for the simple hierarchical case\n");
    out.write("                oHierTableBody = oCurrCrit.nextSibling.firstChild.firstChild;\n");
    out.write("                oCurrCompCell = oHierTableBody.firstChild.lastChild;\n");
    out.write("                oCurrComp = oCurrCompCell.firstChild;\n");
    out.write("            }\n");
    out.write("            else if (oCurrRow.id ==\"treeCritRow\")\n");
    out.write("            {\n");
    out.write("                oCurrComp = getNextSiblingOfType(oCurrCrit, \"SELECT\");\n");
    out.write("            }\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                // Otherwise, this is a standard row\n");
    out.write("                oCurrComp = oCurrRow.firstChild.nextSibling.nextSibling.firstChild;\n");
    out.write("            }\n");
    out.write("\n");
    out.write("            // Get the selections for the next row's comparator\n");
    out.write("            if (oNextRow.id == \"SWFWCritRow\")\n");
    out.write("            {\n");
    out.write("                // Get the comp and include value for the SW/FW case\n");
    out.write("                oHierTableBody = oNextCrit.nextSibling.firstChild.firstChild;\n");
    out.write("                oNextValCell = oHierTableBody.lastChild.lastChild;\n");
    out.write("                oNextComp = oNextValCell.firstChild;\n");
    out.write("                oNextInclCell = oHierTableBody.lastChild.previousSibling.lastChild;\n");
    out.write("                oNextIncl = oNextInclCell.firstChild;\n");
    out.write("            }\n");
    out.write("            else if (oNextRow.id == \"hierCritRow\")\n");
    out.write("            {\n");
    out.write("                // Get the comp value for the simple hierarchical case\n");
    out.write("                oHierTableBody = oNextCrit.nextSibling.firstChild.firstChild;\n");
    out.write("                oNextCompCell = oHierTableBody.firstChild.lastChild;\n");
    out.write("                oNextComp = oNextCompCell.firstChild;\n");
    out.write("            }\n");
    out.write("            else if (oNextRow.id ==\"treeCritRow\")\n");
    out.write("            {\n");
    out.write("                oNextComp = getNextSiblingOfType(oNextCrit, \"SELECT\");\n");
    out.write("            }\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                // Otherwise, this is a standard row\n");
    out.write("                oNextComp = oNextRow.firstChild.nextSibling.nextSibling.firstChild;\n");
    out.write("            }\n");
    out.write("\n");
    out.write("            // If the current criteria option is greater than the next one,\n");
    out.write("            // or the criteria are the same, but comparators are different,\n");
    out.write("            // or the criteria and comparators are the same, but the criteria\n");
    out.write("            // are sw/fw, and the include/exclude are different, sort\n");
    out.write("            // swap the rows\n");
    // When only the comparator order differs under the same criteria, the moved row is labelled or
    // unless its comparator is an exclusion; otherwise it gets and. prepCriteria runs checkJoins
    // right after this, which sets every label again.
    out.write("            if ((oCurrCrit.selectedIndex > oNextCrit.selectedIndex) ||\n");
    out.write("                (oCurrCrit.selectedIndex == oNextCrit.selectedIndex &&\n");
    out.write("                 oCurrComp.selectedIndex > oNextComp.selectedIndex) ||\n");
    out.write("                (oCurrRow.id == \"SWFWCritRow\" &&\n");
    out.write("                 oCurrCrit.selectedIndex == oNextCrit.selectedIndex &&\n");
    out.write("                 oCurrIncl.selectedIndex > oNextIncl.selectedIndex))\n");
    out.write("            {\n");
    out.write("                if(oCurrCrit.selectedIndex == oNextCrit.selectedIndex\n");
    out.write("                   && oCurrComp.selectedIndex > oNextComp.selectedIndex\n");
    out.write("                   && !isExclusion(oCurrComp[oCurrComp.selectedIndex].text))\n");
    out.write("                {\n");
    out.write("                    oCurrRow.firstChild.innerHTML = sOr + \"&nbsp;\";\n");
    out.write("                }\n");
    out.write("                else\n");
    out.write("                {\n");
    out.write("                    oCurrRow.firstChild.innerHTML = sAnd + \"&nbsp;\";\n");
    out.write("                }\n");
    out.write("                swapRows(oTableBody, oCurrRow, oNextRow);\n");
    out.write("                bSwapped = true;\n");
    out.write("                bJustSwapped = true;\n");
    out.write("            }\n");
    out.write("\n");
    out.write("            // Move on to the next pair of rows\n");
    // After a swap oCurrRow has moved one place down, so only oNextRow advances and the same row
    // is compared again with its new neighbour; this lets one row travel several places in a
    // single pass.
    out.write("            if (bJustSwapped)\n");
    out.write("            {\n");
    out.write("                oNextRow = oCurrRow.nextSibling;\n");
    out.write("                bJustSwapped = false;\n");
    out.write("            }\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                oCurrRow = oNextRow;\n");
    out.write("                oNextRow = oNextRow.nextSibling;\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Change the first join cell back\n");
    // The row now first may differ from the one relabelled before sorting, so it is looked up
    // again and given the where label back.
    out.write("    oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    oFirstRow.firstChild.id = \"where\";\n");
    out.write("    oFirstRow.firstChild.innerHTML = \"&nbsp;\" + sWhere + \"&nbsp;\";\n");
    out.write("}\n");
    out.write("\n");
    // Sets the label of every row after the first. A criterion not seen in an earlier row gets
    // and; a repeated one gets or unless its comparator, or for SW/FW rows its include box, is an
    // exclusion, which gets and. Example: rows Name, OS, Name with a plain comparator read where,
    // and, or.
    out.write("function checkJoins()\n");
    out.write("{\n");
    out.write("    // Iterate through the table and correct \"and\" and \"or\" text\n");
    out.write("    var oTable = document.getElementById(\"tabCriteria\")\n");
    out.write("    var oTableBody = getFirstChildOfType(oTable, \"TBODY\");\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    var oHierTableBody;\n");
    out.write("    var oCurrValCell;\n");
    out.write("    var oCurrRow;\n");
    out.write("    var oCurrCompCell;\n");
    out.write("    var oCurrCrit;\n");
    out.write("    var oCurrInclCell;\n");
    out.write("    var oCurrIncl;\n");
    out.write("    var oCurrComp;\n");
    out.write("    var sCurrCrit;\n");
    out.write("    var i = 0;\n");
    out.write("    var isOr = false;\n");
    out.write("\n");
    out.write("    // Process the first row: get the criteria select box\n");
    out.write("    oCurrRow = oFirstRow;\n");
    out.write("    oCurrCrit = oCurrRow.firstChild.nextSibling.firstChild;\n");
    out.write("\n");
    out.write("    // Find the first criteria name, and put it in a new string array\n");
    // new Array with a single string argument makes a one-element array holding that text, not an
    // array of that length.
    out.write("    var selectedCriteria = new Array(oCurrCrit.options[oCurrCrit.selectedIndex].text);\n");
    out.write("\n");
    out.write("    // Set the current row to the next row\n");
    out.write("    oCurrRow = oCurrRow.nextSibling;\n");
    out.write("\n");
    out.write("    // Loop through the table, checking for join corrections.\n");
    out.write("    // If the criteria already exists, or the comparator is an exclude, the join should\n");
    out.write("    // be an 'and', otherwise, it should be an 'or'\n");
    out.write("    while (oCurrRow != null && oCurrRow.id != \"addRow\")\n");
    out.write("    {\n");
    out.write("        // Proceed to get the selections; get the criteria\n");
    out.write("        oCurrCrit = oCurrRow.firstChild.nextSibling.firstChild;\n");
    out.write("        sCurrCrit = oCurrCrit.options[oCurrCrit.selectedIndex].text;\n");
    out.write("\n");
    out.write("        // See if this criteria has already been selected\n");
    // Any earlier row with the same criteria text marks this row as a repeat; the first row's
    // criteria seeds the list.
    out.write("        for (i = 0; i < selectedCriteria.length; i++)\n");
    out.write("        {\n");
    out.write("            if (selectedCriteria[i] == sCurrCrit)\n");
    out.write("                isOr = true;\n");
    out.write("        }\n");
    out.write("\n");
    out.write("        // If the criteria was not found, add it to the array\n");
    out.write("        // Otherwise, check the comparator to see if it is an exclude\n");
    out.write("        if (isOr == false)\n");
    out.write("            selectedCriteria.push(sCurrCrit);\n");
    out.write("        else\n");
    out.write("        {\n");
    out.write("            // Get the selections for the current row comparator\n");
    out.write("            if (oCurrRow.id == \"SWFWCritRow\")\n");
    out.write("            {\n");
    out.write("                // Get the comp value for the SW/FW case\n");
    out.write("                oHierTableBody = oCurrCrit.nextSibling.firstChild.firstChild;\n");
    out.write("                oCurrValCell = oHierTableBody.lastChild.lastChild;\n");
    out.write("                oCurrComp = oCurrValCell.firstChild.firstChild;\n");
    out.write("                oCurrInclCell = oHierTableBody.lastChild.previousSibling.lastChild;\n");
    out.write("                oCurrIncl = oCurrInclCell.firstChild;\n");
    out.write("            }\n");
    out.write("            else if (oCurrRow.id == \"hierCritRow\")\n");
    out.write("            {\n");
    out.write("                // Get the comp value for the simple hierarchical case\n");
    out.write("                oHierTableBody = oCurrCrit.nextSibling.firstChild.firstChild;\n");
    out.write("                oCurrCompCell = oHierTableBody.firstChild.lastChild;\n");
    out.write("                oCurrComp = oCurrCompCell.firstChild;\n");
    out.write("            }\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                // Otherwise, this is a standard row\n");
    out.write("                oCurrComp = oCurrRow.firstChild.nextSibling.nextSibling.firstChild;\n");
    out.write("            }\n");
    out.write("            // If this is not a sw/fw row, check if the comparator is an exclude\n");
    out.write("            // If it is, the join text should be an \"and\"\n");
    out.write("            // Otherwise, if this is a sw/fw row,\n");
    out.write("            // make the same test for the include/exclude field.\n");
    out.write("            if (oCurrRow.id != \"SWFWCritRow\")\n");
    out.write("            {\n");
    out.write("                if (!isExclusion(oCurrComp.options[oCurrComp.selectedIndex].text))\n");
    out.write("                    isOr = true;\n");
    out.write("                else\n");
    out.write("                    isOr = false;\n");
    out.write("            }\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                if (!isExclusion(oCurrIncl.options[oCurrIncl.selectedIndex].text))\n");
    out.write("                    isOr = true;\n");
    out.write("                else\n");
    out.write("                    isOr = false;\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("\n");
    out.write("        // Set the join cell text as required\n");
    out.write("        if (isOr == true)\n");
    out.write("            oCurrRow.firstChild.innerHTML = sOr + \"&nbsp;\";\n");
    out.write("        else\n");
    out.write("            oCurrRow.firstChild.innerHTML = sAnd + \"&nbsp;\";\n");
    out.write("\n");
    out.write("        // Move on to the next row\n");
    out.write("        oCurrRow = oCurrRow.nextSibling;\n");
    // Reset for each row so one repeat does not carry its or into the next row.
    out.write("        isOr = false;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Appends a criteria row while keeping the add row last: the existing last row is removed, the
    // new row appended and a fresh add row built. lines is incremented first, so the first row
    // gets the where label and only an empty delete cell, and adding a second row gives the first
    // row its delete button. A non-empty valHtml uses the empty value template with that text as
    // its first option. Outside edit loading, buttons are initialised, results cleared, the frame
    // resized and joins rechecked.
    out.write("function addRow(bIsLoadForEdit, valHtml)\n");
    out.write("{\n");
    out.write("    var oRow;\n");
    out.write("    var oCritCell;\n");
    out.write("    var oCompCell;\n");
    out.write("    var oValCell;\n");
    out.write("    var oDelCell;\n");
    out.write("\n");
    out.write("    lines++;\n");
    out.write("    var oTableBody = document.getElementById(\"tabCriteriaBody\");\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    var oAddRow = null;\n");
    out.write("\n");
    out.write("    // Delete the \"add\" button\n");
    // When the body has any row, its last child is taken to be the add row; on an empty body there
    // is nothing to remove.
    out.write("    if(oFirstRow)\n");
    out.write("    {\n");
    out.write("        oAddRow = oTableBody.lastChild;\n");
    out.write("        oTableBody.removeChild(oAddRow);\n");
    out.write("    }\n");
    out.write("    oNewRow = document.createElement(\"TR\");\n");
    out.write("    oRow = oTableBody.appendChild(oNewRow);\n");
    out.write("    oRow.id = \"critRow\";\n");
    out.write("\n");
    out.write("    if(lines == 1)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"where\";\n");
    out.write("        oCell.innerHTML = \"&nbsp;\" + sWhere + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"and\";\n");
    out.write("        oCell.innerHTML = sAnd + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    // The first row's last cell was the empty delete cell left when it was the only row; it now
    // gets a delete button.
    out.write("        var oFirstDelCell = oFirstRow.lastChild;\n");
    out.write("        oFirstDelCell.innerHTML = ourButtonManager.makeMxButtonMed('', sDelete, 'javascript:delRow(this.parentNode.parentNode)', true, false, false);\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oCritCell = oRow.appendChild(oNewCell);\n");
    out.write("    oCritCell.id = \"criteriaCell\";\n");
    // InitCriteriaBoxHTML, InitCompBoxHTML, InitValBoxHTML and InitEmptyValBoxHTML must be defined
    // as globals before any row is added.
    out.write("    oCritCell.innerHTML = InitCriteriaBoxHTML;\n");
    out.write("\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oCompCell = oRow.appendChild(oNewCell);\n");
    out.write("    oCompCell.id = \"compCell\";\n");
    out.write("    oCompCell.innerHTML = InitCompBoxHTML;\n");
    out.write("\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oValCell = oRow.appendChild(oNewCell);\n");
    out.write("    oValCell.id = \"valueCell\";\n");
    out.write("    if (valHtml == \"\")\n");
    out.write("    {\n");
    out.write("        oValCell.innerHTML = InitValBoxHTML;\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oValCell.innerHTML = InitEmptyValBoxHTML;\n");
    out.write("        var oValBox = getFirstChildOfType(oValCell, \"SELECT\");\n");
    out.write("        oValBox.options[0].text = valHtml;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    if(lines != 1)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oRow.appendChild(oNewCell);\n");
    out.write("        oDelCell.id = \"deleteCell\";\n");
    out.write("        oDelCell.innerHTML = ourButtonManager.makeMxButtonMed('', sDelete, 'javascript:delRow(this.parentNode.parentNode)', true, false, false);\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oRow.appendChild(oNewCell);\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Re-Add the \"add\" button\n");
    // Four empty cells pad the add row so its button lines up with the fifth column, under the
    // delete buttons.
    out.write("    oNewRow = document.createElement(\"TR\");\n");
    out.write("    oAddRow = oTableBody.appendChild(oNewRow);\n");
    out.write("    oAddRow.id = \"addRow\";\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oAddRow.appendChild(oNewCell);\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oAddRow.appendChild(oNewCell);\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oAddRow.appendChild(oNewCell);\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oAddRow.appendChild(oNewCell);\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    var oAddCell = oAddRow.appendChild(oNewCell);\n");
    out.write("    oAddCell.id = \"addCell\";\n");
    out.write("    oAddCell.innerHTML = ourButtonManager.makeMxButtonMed('', sAdd, 'javascript:addRow(false, \"\")', true, false, false);\n");
    out.write("\n");
    // Edit loading adds many rows in a row and skips the refresh steps, which are otherwise
    // repeated after each added row.
    out.write("    if (!bIsLoadForEdit)\n");
    out.write("    {\n");
    out.write("        ourButtonManager.init();\n");
    out.write("        clearWorkSpace();\n");
    out.write("        resizeFrame(50);\n");
    out.write("        checkJoins();\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    return oRow;\n");
    out.write("}\n");
    out.write("\n");
    // Removes the row and decrements lines, then gives whatever row is now first the where label,
    // since it may have been an and row. With one row left its delete button is cleared: the fifth
    // cell of a standard critRow, or the third cell of a hierarchical or tree row, whose criteria
    // cell spans three columns. Joins, results and frame size are then refreshed.
    out.write("function delRow(oRow)\n");
    out.write("{\n");
    out.write("    var oTableBody = document.getElementById(\"tabCriteriaBody\");\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("\n");
    out.write("    // Delete the row\n");
    out.write("    oTableBody.removeChild(oRow);\n");
    out.write("    lines--;\n");
    out.write("\n");
    out.write("    // Get the new first row\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("\n");
    out.write("    oWhereCell = oFirstRow.firstChild;\n");
    out.write("    oWhereCell.innerHTML = \"&nbsp;\" + sWhere + \"&nbsp;\";\n");
    out.write("    oWhereCell.id = \"where\";\n");
    out.write("    if(lines == 1)\n");
    out.write("    {\n");
    out.write("        var oFirstDelCell;\n");
    out.write("        if (oFirstRow.id == \"critRow\")\n");
    out.write("           oFirstDelCell = oFirstRow.firstChild.nextSibling.nextSibling.nextSibling.nextSibling;\n");
    out.write("        else\n");
    out.write("           oFirstDelCell = oFirstRow.firstChild.nextSibling.nextSibling;\n");
    out.write("        oFirstDelCell.innerHTML = \"\";\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    checkJoins();\n");
    out.write("    clearWorkSpace();\n");
    out.write("    resizeFrame(50);\n");
    out.write("}\n");
    out.write("\n");
    // Restores one saved criterion into a row. The criteria is chosen by text; updateCompBox
    // rebuilds the comparator and returns the row to use from then on; the comparator is chosen;
    // updateValueBox builds the matching value cell; only then injectValue fills it, because the
    // value inputs do not exist earlier. bOr must be the string true to set the or label.
    out.write("function setRowValues(oRow, sCriteria, sComp, sValue, bOr, sAmpmMin, sAmpmMax)\n");
    out.write("{\n");
    out.write("    var oCritBox = oRow.firstChild.nextSibling.firstChild;\n");
    out.write("    var oCompBox;\n");
    out.write("    var oValCell;\n");
    out.write("    var oAndOr = oRow.firstChild;\n");
    out.write("\n");
    out.write("    if (bOr == \"true\")\n");
    out.write("        oAndOr.innerHTML = sOr + \"&nbsp;\"\n");
    out.write("\n");
    out.write("    setSelectOption(oCritBox, sCriteria);\n");
    out.write("    oRow = updateCompBox(oCritBox);\n");
    out.write("    oCompBox = oRow.firstChild.nextSibling.nextSibling.firstChild;\n");
    out.write("    setSelectOption(oCompBox, sComp);\n");
    out.write("    updateValueBox(oCompBox);\n");
    out.write("    oValCell = oRow.firstChild.nextSibling.nextSibling.nextSibling;\n");
    out.write("    injectValue(oValCell, sValue, sAmpmMin, sAmpmMax);\n");
    out.write("\n");
    out.write("}\n");
    out.write("\n");
    // Same sequence as setRowValues but criteria and value are chosen by index; the value cell
    // must contain a select, since its selectedIndex is set without a check.
    out.write("function setRowValuesByIndex(oRow, iCrit, sComp, iValue, bOr)\n");
    out.write("{\n");
    out.write("    var oCritBox = oRow.firstChild.nextSibling.firstChild;\n");
    out.write("    var oCompBox;\n");
    out.write("    var oValCell;\n");
    out.write("    var oAndOr = oRow.firstChild;\n");
    out.write("\n");
    out.write("    if (bOr == \"true\")\n");
    out.write("        oAndOr.innerHTML = sOr + \"&nbsp;\"\n");
    out.write("\n");
    out.write("    //setSelectOption(oCritBox, sCriteria);\n");
    out.write("    oCritBox.selectedIndex = iCrit;\n");
    out.write("    oRow = updateCompBox(oCritBox);\n");
    out.write("    oCompBox = oRow.firstChild.nextSibling.nextSibling.firstChild;\n");
    out.write("    setSelectOption(oCompBox, sComp);\n");
    out.write("    updateValueBox(oCompBox);\n");
    out.write("    oValCell = oRow.firstChild.nextSibling.nextSibling.nextSibling;\n");
    out.write("    var oValBox = getFirstChildOfType(oValCell, \"SELECT\");\n");
    out.write("    oValBox.selectedIndex = iValue;\n");
    out.write("}\n");
    out.write("\n");
    // Changes only the value select's index and the or label, leaving the criteria and comparator
    // as they are.
    out.write("function setSystemNameValueByIndex(oRow, iValue, bOr)\n");
    out.write("{\n");
    out.write("    var oValCell = oRow.firstChild.nextSibling.nextSibling.nextSibling;\n");
    out.write("    var oValBox = getFirstChildOfType(oValCell, \"SELECT\");\n");
    out.write("    var oAndOr = oRow.firstChild;\n");
    out.write("\n");
    out.write("    if (bOr == \"true\")\n");
    out.write("        oAndOr.innerHTML = sOr + \"&nbsp;\"\n");
    out.write("\n");
    out.write("    oValBox.selectedIndex = iValue;\n");
    out.write("}\n");
    out.write("\n");
    // Asks the server for the options of the next hierarchy level. oNextSpan is saved for
    // setOptionsList, results are cleared, and the page is chosen from sType and inframe: systems
    // uses UpdateSysHierSelections.jsp, events in the events frame the AOEvent page, events on the
    // plain or customize page the Event page, clusters the Cluster page. The URL carries tagId,
    // the chosen criteria option id, isLeaf and an optional sSetTag, and loads into HierCommSpace.
    out.write("function getNextSubSelect(oCritBox, sTagId, oNextSpan, isSimple, sType, sSetTag)\n");
    out.write("{\n");
    out.write("    oHierSpanToUpdate = oNextSpan;\n");
    out.write("    var sBaseURL = \"\";\n");
    out.write("\n");
    out.write("    // Clear the workspace\n");
    out.write("    clearWorkSpace();\n");
    out.write("\n");
    out.write("    if (sType == \"systems\")\n");
    out.write("         sBaseURL = \"UpdateSysHierSelections.jsp?tagId=\";\n");
    out.write("    else if (sType == \"events\" && inframe == \"events\")\n");
    out.write("         sBaseURL = \"UpdateAOEventHierSelections.jsp?tagId=\";\n");
    out.write("    else if (sType == \"systems\" && inframe == \"systems\")\n");
    out.write("         sBaseURL = \"UpdateAOEventHierSelections.jsp?tagId=\";\n");
    out.write("    else if (sType == \"events\" && (inframe == \"null\" || inframe == \"customize\"))\n");
    out.write("         sBaseURL = \"UpdateEventHierSelections.jsp?tagId=\";\n");
    out.write("    else if (sType == \"clusters\")\n");
    out.write("         sBaseURL = \"UpdateClusterHierSelections.jsp?tagId=\";\n");
    out.write("    var isLeaf = \"false\";\n");
    // isLeaf is the string true when nothing follows: for a simple hierarchy, no sibling after the
    // span; otherwise, no row after the span's row.
    out.write("    if (isSimple == \"true\" && oNextSpan.nextSibling == null)\n");
    out.write("        isLeaf = \"true\";\n");
    out.write("    else if (oNextSpan.parentNode.parentNode.nextSibling == null) isLeaf = \"true\";\n");
    out.write("    var selectedCriteria = oCritBox.options[oCritBox.selectedIndex].id;\n");
    out.write("    var URL = sBaseURL + sTagId + \"&selectedCriteria=\" + selectedCriteria + \"&isLeaf=\" + isLeaf;\n");
    out.write("    if (sSetTag != null && sSetTag != \"\")\n");
    out.write("         URL += \"&sSetTag=\" + sSetTag;\n");
    out.write("\n");
    out.write("    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(URL);\n");
    out.write("}\n");
    out.write("\n");
    // Requests the option markup for an SW/FW chain from a page chosen the same way as in
    // getNextSubSelect, passing the criteria name and the system type, OS, SW/FW type and SW/FW
    // tags as query parameters.
    out.write("function getSWFWSelectBoxHTML(type, criteria, sysTypeTag, OSTag, SWFWTypeTag, SWFWTag)\n");
    out.write("{\n");
    out.write("    var sBaseURL = \"\";\n");
    out.write("    if (type == \"systems\")\n");
    out.write("         sBaseURL = \"GetSysHierBoxHTML.jsp?\";\n");
    out.write("    else if (type == \"events\" && inframe == \"events\")\n");
    out.write("         sBaseURL = \"GetAOEventHierBoxHTML.jsp?\";\n");
    out.write("    else if (type == \"systems\" && inframe == \"systems\")\n");
    out.write("         sBaseURL = \"GetAOEventHierBoxHTML.jsp?\";\n");
    out.write("    else if (type == \"events\" && (inframe == \"null\" || inframe == \"customize\"))\n");
    out.write("         sBaseURL = \"GetEventHierBoxHTML.jsp?\";\n");
    out.write("    else if (type == \"clusters\")\n");
    out.write("         sBaseURL = \"GetClusterHierBoxHTML.jsp?\";\n");
    out.write("    var URL = sBaseURL + \"sysTypeTag=\" + sysTypeTag;\n");
    out.write("    URL += \"&criteriaName=\" + criteria;\n");
    out.write("    URL += \"&OSTag=\" + OSTag;\n");
    out.write("    URL += \"&SWFWTypeTag=\" + SWFWTypeTag;\n");
    out.write("    URL += \"&SWFWTag=\" + SWFWTag;\n");
    out.write("    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(URL);\n");
    out.write("}\n");
    out.write("\n");
    out.write("\n");
    // Converts the row to the simple hierarchical layout first, because the boxes it fills exist
    // only afterwards, then finds them by position in the nested table: comparator in the first
    // row's second cell, sub-criteria select in the span of that row's last cell, value span in
    // the last row's last cell. For a select value the server markup goes into the span and
    // sValTag is chosen; otherwise updateSubCritValBox returns a row whose fourth cell's first
    // child receives sSubCritTag.
    out.write("function setSimpleHierarchicalValues(oRow, sCritDBName, sCriteria, sComp, sSubCritTag, sValTag, sValHTML, isSelect)\n");
    out.write("{\n");
    out.write("    var oNewRow = convertToHierarchicalDisplay(oRow, sCritDBName, sCriteria, \"false\");\n");
    out.write("    var oCritBox = oNewRow.firstChild.nextSibling.firstChild;\n");
    out.write("    var oHierTableBody = oCritBox.nextSibling.firstChild.firstChild;\n");
    out.write("    var oCompBox = oHierTableBody.firstChild.firstChild.nextSibling.firstChild;\n");
    out.write("    var oSubCritSpan = oHierTableBody.firstChild.lastChild.lastChild;\n");
    out.write("    var oSubCritBox = oSubCritSpan.firstChild;\n");
    out.write("    var oValSpan = oHierTableBody.lastChild.lastChild.firstChild;\n");
    out.write("\n");
    out.write("    setSelectOption(oCompBox, sComp);\n");
    out.write("\n");
    out.write("    if (isSelect == \"true\")\n");
    out.write("    {\n");
    out.write("        setSelectOptionById(oSubCritBox, sSubCritTag);\n");
    out.write("        oValSpan.innerHTML = sValHTML;\n");
    out.write("        setSelectOptionById(oValSpan.firstChild, sValTag);\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewRow = updateSubCritValBox(oCritBox, oCompBox);\n");
    out.write("        oNewRow.firstChild.nextSibling.nextSibling.nextSibling.firstChild.value = sSubCritTag;\n");
    out.write("    }\n");
    out.write("}\n");
    out.write("\n");
    // Converts the row to the SW/FW layout, then sets the comparator and include boxes from the
    // last two rows of the nested table. The first five rows hold system, OS, SW/FW type, SW/FW
    // and version; each lower span receives its option markup before its tag is chosen, because
    // the options do not exist until then. An empty sVerTag leaves the version without a chosen
    // option.
    out.write("function setSWFWHierarchicalValues(oRow, sCritDBName, sCriteria, sComp, sIncl,\n");
    out.write("                                   sVerTag, sAny, sSWFWTag, sVerHTML,\n");
    out.write("                                   sSWFWTypeTag, sSWFWHTML, sOSTag, sSWFWTypeHTML,\n");
    out.write("                                   sSysTag, sOSHTML)\n");
    out.write("{\n");
    out.write("    // Set the swfw criteria selection, and load the hierarchical display\n");
    out.write("    var oNewRow = convertToHierarchicalDisplay(oRow, sCritDBName, sCriteria, \"true\")\n");
    out.write("    var oCritBox = oNewRow.firstChild.nextSibling.firstChild;\n");
    out.write("    var oHierTableBody = oCritBox.nextSibling.firstChild.firstChild;\n");
    out.write("\n");
    out.write("    // Set the comparator and the exclude\n");
    out.write("    var oValCell = oHierTableBody.lastChild.lastChild;\n");
    out.write("    oComp = oValCell.firstChild.firstChild;\n");
    out.write("    setSelectOption(oComp, sComp);\n");
    out.write("\n");
    out.write("    var oInclCell = oHierTableBody.lastChild.previousSibling.lastChild;\n");
    out.write("    oIncl = oInclCell.firstChild;\n");
    out.write("    setSelectOption(oIncl, sIncl);\n");
    out.write("\n");
    out.write("    // Set the hierarchical levels\n");
    out.write("    var oSysRow = oHierTableBody.firstChild;\n");
    out.write("    var oOSRow = oSysRow.nextSibling;\n");
    out.write("    var oSWFWTypeRow = oOSRow.nextSibling;\n");
    out.write("    var oSWFWRow = oSWFWTypeRow.nextSibling;\n");
    out.write("    var oVerRow = oSWFWRow.nextSibling;\n");
    out.write("\n");
    out.write("    var oSysBox = oSysRow.lastChild.lastChild.firstChild;\n");
    out.write("    setSelectOptionById(oSysBox, sSysTag);\n");
    out.write("\n");
    out.write("    // Set the span HTML, and set the tag values\n");
    out.write("    var oOSSpan = oOSRow.lastChild.lastChild;\n");
    out.write("    oOSSpan.innerHTML = sOSHTML;\n");
    out.write("    setSelectOptionById(oOSSpan.firstChild, sOSTag);\n");
    out.write("\n");
    out.write("    var oSWFWTypeSpan = oSWFWTypeRow.lastChild.lastChild;\n");
    out.write("    oSWFWTypeSpan.innerHTML = sSWFWTypeHTML;\n");
    out.write("    setSelectOptionById(oSWFWTypeSpan.firstChild, sSWFWTypeTag);\n");
    out.write("\n");
    out.write("    var oSWFWSpan = oSWFWRow.lastChild.lastChild;\n");
    out.write("    oSWFWSpan.innerHTML = sSWFWHTML;\n");
    out.write("    setSelectOptionById(oSWFWSpan.firstChild, sSWFWTag);\n");
    out.write("\n");
    out.write("    var oVerSpan = oVerRow.lastChild.lastChild;\n");
    out.write("    oVerSpan.innerHTML = sVerHTML;\n");
    out.write("    if (sVerTag != \"\")\n");
    out.write("        setSelectOptionById(oVerSpan.firstChild, sVerTag);\n");
    out.write("}\n");
    out.write("\n");
    // Replaces oRow with a new row of id SWFWCritRow or hierCritRow: a join cell, a criteria cell
    // spanning the criteria, comparator and value columns that holds the criteria select and the
    // hierarchy markup, and a delete cell. Inserting before the old row and then removing it keeps
    // the position. Sizes, the width baseline, buttons and joins are then refreshed. Callers must
    // continue with the returned row, since oRow is detached.
    out.write("function convertToHierarchicalDisplay(oRow, sCritSelection, sCriteria, isSWFW)\n");
    out.write("{\n");
    out.write("    // Clear the current row contents\n");
    out.write("    var oTableBody = document.getElementById(\"tabCriteriaBody\");\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    var oNewRow = document.createElement(\"TR\");\n");
    out.write("    if (isSWFW == \"true\")\n");
    out.write("        oNewRow.id = \"SWFWCritRow\";\n");
    out.write("    else\n");
    out.write("        oNewRow.id = \"hierCritRow\";\n");
    out.write("\n");
    out.write("    if(oRow.rowIndex == 0)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"where\";\n");
    out.write("        oCell.innerHTML = \"&nbsp;\" + sWhere + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"and\";\n");
    out.write("        oCell.innerHTML = sAnd + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oCritCell = oNewRow.appendChild(oNewCell);\n");
    out.write("    oCritCell.id = \"criteriaCell\";\n");
    out.write("    oCritCell.colSpan = \"3\";\n");
    // Other functions reach the nested table body as criteria
    // select.nextSibling.firstChild.firstChild, so the criteria markup must end at the select and
    // the markup from getHierCritHTML must begin with its table.
    out.write("    oCritCell.innerHTML = InitCriteriaBoxHTML + \"<span id='subHierTable' name='subHierTable'>\" + getHierCritHTML(sCritSelection) + \"</span>\";\n");
    out.write("\n");
    out.write("    // Set the value of the first cell\n");
    out.write("    var oCritBox = getFirstChildOfType(oCritCell, \"SELECT\");\n");
    out.write("    setSelectOption(oCritBox, sCriteria);\n");
    out.write("\n");
    out.write("    // Add the delete button\n");
    // lines counts criteria rows, so a single row gets an empty delete cell, as in addRow.
    out.write("    if(lines != 1)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oDelCell.id = \"deleteCell\";\n");
    out.write("        oDelCell.innerHTML = ourButtonManager.makeMxButtonMed('', sDelete, 'javascript:delRow(this.parentNode.parentNode)', true, false, false);\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oDelCell.id = \"deleteCell\";\n");
    out.write("    }\n");
    out.write("    oTableBody.insertBefore(oNewRow, oRow);\n");
    out.write("    oTableBody.removeChild(oRow);\n");
    out.write("    resizeFrame(50);\n");
    out.write("    resizeWidth(20);\n");
    out.write("    updateCurrentWidth();\n");
    out.write("\n");
    // Runs after the new row is in the document, so the button markup it contains is present when
    // the manager is initialised.
    out.write("    ourButtonManager.init();\n");
    out.write("\n");
    out.write("    // Recheck the joins\n");
    out.write("    checkJoins();\n");
    out.write("\n");
    out.write("    return oNewRow;\n");
    out.write("}\n");
    out.write("\n");
    // Turns a row back into a standard critRow. In the wrapper case the old hierarchical
    // comparator is deep-cloned, its selected index copied over and its change handler set to
    // update the sub-criteria value, and the value cell becomes a plain string input. Otherwise
    // the initial comparator and value templates are used and updateCompBox rebuilds them for the
    // chosen criteria. Position is kept and the same refresh steps as the hierarchical conversion
    // follow.
    out.write("function convertToNonHierarchicalDisplay(oRow, sCritSelection, sCriteria, isWrapper)\n");
    out.write("{\n");
    out.write("    // Clear the current row contents\n");
    out.write("    var oTableBody = document.getElementById(\"tabCriteriaBody\");\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    var oNewRow = document.createElement(\"TR\");\n");
    out.write("    oNewRow.id = \"critRow\";\n");
    out.write("\n");
    out.write("    if(oRow.rowIndex == 0)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"where\";\n");
    out.write("        oCell.innerHTML = \"&nbsp;\" + sWhere + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"and\";\n");
    out.write("        oCell.innerHTML = sAnd + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oCritCell = oNewRow.appendChild(oNewCell);\n");
    out.write("    oCritCell.id = \"criteriaCell\";\n");
    out.write("    oCritCell.innerHTML = InitCriteriaBoxHTML;\n");
    out.write("\n");
    out.write("    // Create the new comparator box.\n");
    out.write("    // If we are converting a display for the wrapper case of a hierachical\n");
    out.write("    // display, clone the existing comparator box. Otherwise, create a new one.\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oCompCell = oNewRow.appendChild(oNewCell);\n");
    out.write("    oCompCell.id = \"compCell\";\n");
    out.write("    if (isWrapper == \"true\")\n");
    out.write("    {\n");
    out.write("        var oOldCritBox = oRow.firstChild.nextSibling.firstChild;\n");
    out.write("        var oHierTableBody = oOldCritBox.nextSibling.firstChild.firstChild;\n");
    out.write("        var oOldCompBox = oHierTableBody.firstChild.lastChild.firstChild;\n");
    out.write("        oCompCell.appendChild(oOldCompBox.cloneNode(true));\n");
    out.write("        oCompCell.firstChild.selectedIndex = oOldCompBox.selectedIndex;\n");
    out.write("        oCompBox = oCompCell.firstChild;\n");
    // The handler is built from a string and runs in the global scope; this is the comparator, and
    // parentNode.previousSibling.firstChild is the criteria select in the cell before it.
    out.write("        oCompBox.onchange = new Function (\"updateSubCritValBox(this.parentNode.previousSibling.firstChild, this)\");\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oCompCell.innerHTML = InitCompBoxHTML;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oValCell = oNewRow.appendChild(oNewCell);\n");
    out.write("    oValCell.id = \"valueCell\";\n");
    out.write("    if (isWrapper == \"true\")\n");
    out.write("        oValCell.innerHTML = StringValHTML;\n");
    out.write("    else\n");
    out.write("        oValCell.innerHTML = InitValBoxHTML;\n");
    out.write("\n");
    out.write("    if(lines != 1)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oDelCell.id = \"deleteCell\";\n");
    out.write("        oDelCell.innerHTML = ourButtonManager.makeMxButtonMed('', sDelete, 'javascript:delRow(this.parentNode.parentNode)', true, false, false);\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oDelCell.id = \"deleteCell\";\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Set the selection to the selected criteria and update the other select boxes\n");
    out.write("    var oCritBox = getFirstChildOfType(oCritCell, \"SELECT\");\n");
    out.write("    setSelectOption(oCritBox, sCriteria);\n");
    out.write("\n");
    // The wrapper case keeps the cloned comparator, so updateCompBox, which would rebuild it, runs
    // only in the other case.
    out.write("    if (isWrapper != \"true\")\n");
    out.write("        updateCompBox(oCritBox);\n");
    out.write("\n");
    out.write("    oTableBody.insertBefore(oNewRow, oRow);\n");
    out.write("    oTableBody.removeChild(oRow);\n");
    out.write("\n");
    out.write("    resizeFrame(50);\n");
    out.write("    resizeWidth(20);\n");
    out.write("    updateCurrentWidth();\n");
    out.write("\n");
    out.write("    ourButtonManager.init();\n");
    out.write("\n");
    out.write("    // Recheck the joins\n");
    out.write("    checkJoins();\n");
    out.write("\n");
    out.write("    return oNewRow;\n");
    out.write("}\n");
    out.write("\n");
    // Replaces the row with a treeCritRow whose criteria cell spans three columns and holds the
    // criteria select, a comparator filled by setTreeCompBox and an event type tree frame.
    // bIsInclude picks the include page and frame id, otherwise the exclude ones;
    // checkForDuplicateET and loadCriteria look for those ids. Query building: edit adds
    // ?edit=true and inframe events or systems follows with & after it or ? alone, so exclude,
    // edit and inframe events give ExcludeETTreeView.jsp?edit=true&inframe=events.
    out.write("function convertToTreeDisplay(oRow, sCritSelection, sCriteria, bIsInclude, sComp, bIsEdit)\n");
    out.write("{\n");
    out.write("    // Clear the current row contents\n");
    out.write("    var oTableBody = document.getElementById(\"tabCriteriaBody\");\n");
    out.write("    var oFirstRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    var oNewRow = document.createElement(\"TR\");\n");
    out.write("    var oCell;\n");
    out.write("    var oNewCell;\n");
    out.write("    var oCritCell;\n");
    out.write("    var oCompCell;\n");
    out.write("    var oValCell;\n");
    out.write("\n");
    out.write("    oNewRow.id = \"treeCritRow\";\n");
    out.write("\n");
    out.write("    // Set the text in front of the criteria row\n");
    out.write("    if(oRow.rowIndex == 0)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"where\";\n");
    out.write("        oCell.innerHTML = \"&nbsp;\" + sWhere + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oCell.id = \"and\";\n");
    out.write("        oCell.innerHTML = sAnd + \"&nbsp;\";\n");
    out.write("        oCell.style.paddingTop = \"4px\";\n");
    out.write("        oCell.align = \"right\";\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Create the criteria select\n");
    out.write("    oNewCell = document.createElement(\"TD\");\n");
    out.write("    oCritCell = oNewRow.appendChild(oNewCell);\n");
    out.write("    oCritCell.id = \"criteriaCell\";\n");
    out.write("    oCritCell.colSpan = \"3\";\n");
    // The comparator select lives inside the criteria cell, after the criteria select, and
    // switches the tree frame through setTreeIframe when changed.
    out.write("    oCritCell.innerHTML = InitCriteriaBoxHTML + \"&nbsp;<select name='comparator' id='comparator' onChange='setTreeIframe(this)'></select>\";\n");
    out.write("\n");
    out.write("    // Set the options of the comparator box\n");
    out.write("    var oCritBox = getFirstChildOfType(oCritCell, \"SELECT\");\n");
    out.write("    var oCompBox = getNextSiblingOfType(oCritBox, \"SELECT\");\n");
    out.write("    setTreeCompBox(oCompBox, sCritSelection);\n");
    out.write("\n");
    out.write("    // Set the include if specified\n");
    out.write("    setSelectOption(oCompBox, sComp);\n");
    out.write("\n");
    out.write("    var treeSrc = \"IncludeETTreeView.jsp\";\n");
    out.write("    var treeFrame = \"ID_EVENT_TYPE_INCLUDE_FRAME\";\n");
    out.write("    if (!bIsInclude)\n");
    out.write("    {\n");
    out.write("        treeSrc = \"ExcludeETTreeView.jsp\";\n");
    out.write("        treeFrame = \"ID_EVENT_TYPE_EXCLUDE_FRAME\";\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    if (bIsEdit)\n");
    out.write("        treeSrc += \"?edit=true\";\n");
    out.write("    if (inframe == \"events\" && bIsEdit)\n");
    out.write("        treeSrc += \"&inframe=events\";\n");
    out.write("    else if (inframe == \"systems\" && bIsEdit)\n");
    out.write("        treeSrc += \"&inframe=systems\";\n");
    out.write("    else if (inframe == \"events\")\n");
    out.write("        treeSrc += \"?inframe=events\";\n");
    out.write("    else if (inframe == \"systems\")\n");
    out.write("        treeSrc += \"?inframe=systems\";\n");
    out.write("    var treeHTML = \"<IFRAME ID='\" + treeFrame + \"' SRC='\" + treeSrc + \"' style='padding-top:5px' frameborder=0 height='510' width='400'></IFRAME>\";\n");
    // Appending to innerHTML re-creates the cell's children from markup, which is why the criteria
    // select is looked up again afterwards.
    out.write("    oCritCell.innerHTML += \"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\" + treeHTML;\n");
    out.write("\n");
    out.write("    // Set the value of the first cell\n");
    out.write("    var oCritBox = getFirstChildOfType(oCritCell, \"SELECT\");\n");
    out.write("    setSelectOption(oCritBox, sCriteria);\n");
    out.write("    oCritBox.vAlign =\"top\";\n");
    out.write("\n");
    out.write("    // Add the delete button\n");
    out.write("    if(lines != 1)\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oDelCell.id = \"deleteCell\";\n");
    out.write("        oDelCell.innerHTML = ourButtonManager.makeMxButtonMed('', sDelete, 'javascript:delRow(this.parentNode.parentNode)', true, false, false);\n");
    out.write("    }\n");
    out.write("    else\n");
    out.write("    {\n");
    out.write("        oNewCell = document.createElement(\"TD\");\n");
    out.write("        oDelCell = oNewRow.appendChild(oNewCell);\n");
    out.write("        oDelCell.id = \"deleteCell\";\n");
    out.write("    }\n");
    out.write("    oTableBody.insertBefore(oNewRow, oRow);\n");
    out.write("    oTableBody.removeChild(oRow);\n");
    out.write("    resizeFrame(50);\n");
    out.write("    resizeWidth(20);\n");
    out.write("    updateCurrentWidth();\n");
    out.write("\n");
    out.write("    ourButtonManager.init();\n");
    out.write("\n");
    out.write("    // Recheck the joins\n");
    out.write("    checkJoins();\n");
    out.write("\n");
    out.write("    return oNewRow;\n");
    out.write("}\n");
    out.write("\n");
    // Change handler of a tree row comparator: an exclusion switches the following frame to the
    // exclude page and id, anything else to the include ones, with inframe events or systems
    // passed as a query parameter. The id change matters because loadCriteria decides which tree
    // fields to send by which id is present.
    out.write("function setTreeIframe(oCompBox)\n");
    out.write("{\n");
    out.write("    var sComp = oCompBox.options[oCompBox.selectedIndex].text;\n");
    out.write("    var oIframe = getNextSiblingOfType(oCompBox, \"IFRAME\");\n");
    out.write("\n");
    out.write("    var szId = \"ID_EVENT_TYPE_INCLUDE_FRAME\";\n");
    out.write("    var szIframeSrc = \"IncludeETTreeView.jsp\";\n");
    out.write("\n");
    out.write("    if (isExclusion(sComp))\n");
    out.write("    {\n");
    out.write("        szId = \"ID_EVENT_TYPE_EXCLUDE_FRAME\";\n");
    out.write("        szIframeSrc = \"ExcludeETTreeView.jsp\";\n");
    out.write("    }\n");
    out.write("    if (inframe == \"events\")\n");
    out.write("        szIframeSrc += \"?inframe=events\";\n");
    out.write("    else if (inframe == \"systems\")\n");
    out.write("        szIframeSrc += \"?inframe=systems\";\n");
    out.write("\n");
    out.write("    oIframe.id = szId;\n");
    out.write("    oIframe.src = szIframeSrc;\n");
    out.write("}\n");
    out.write("\n");
    // Builds a new empty POST form targeting resultSpace in place of the old one on every call, so
    // fields from earlier attempts never accumulate. Each row before addRow adds critN, compN,
    // valN and inclN hidden fields holding the criteria option id, comparator text, value and
    // include. An incomplete SW/FW or hierarchical choice sets its flag and returns at once,
    // leaving later rows and critCnt out. Tree rows add no fields here; each tree frame present
    // adds its own flag field instead.
    out.write("function loadCriteria()\n");
    out.write("{\n");
    out.write("    // Iterate through the table to create input field objects, and append to\n");
    out.write("    // the form object.\n");
    out.write("    // Names are in the form of numbered criteria, comparators, or values.\n");
    out.write("    // Eg: crit1, comp1, val1, etc.\n");
    out.write("    // Note that the values being passed are the database object names.\n");
    out.write("    // Also keep a running count of criteria, and pass this as well.\n");
    out.write("    var oBody = document.getElementById(\"searchDiv\");\n");
    out.write("    var oOldForm = document.getElementById(\"SearchForm\");\n");
    out.write("    var oForm = document.createElement(\"FORM\");\n");
    out.write("    oForm.target = \"resultSpace\";\n");
    out.write("    oForm.id = \"SearchForm\";\n");
    out.write("    oForm.name = \"SearchForm\";\n");
    out.write("    oForm.method = \"POST\";\n");
    out.write("    oBody.insertBefore(oForm, oOldForm);\n");
    out.write("    oBody.removeChild(oOldForm);\n");
    out.write("\n");
    out.write("    var iCritCnt = 0;\n");
    out.write("    var oTableBody = document.getElementById(\"tabCriteriaBody\");\n");
    out.write("    var oHierTableBody;\n");
    out.write("    var oCurrRow = getFirstChildOfType(oTableBody, \"TR\");\n");
    out.write("    var oCritBox;\n");
    out.write("    var oCompBox;\n");
    out.write("    var oInclBox;\n");
    out.write("    var oValBox;\n");
    out.write("    var oParentBox;\n");
    out.write("    var oCompCell;\n");
    out.write("    var oValCell;\n");
    out.write("    var oValParentCell;\n");
    out.write("    var oInput;\n");
    out.write("    var sCrit;\n");
    out.write("    var sIncl;\n");
    out.write("    var sComp;\n");
    out.write("    var sVal;\n");
    out.write("    var sParent;\n");
    out.write("\n");
    out.write("    while (oCurrRow.id != \"addRow\")\n");
    out.write("    {\n");
    out.write("        // The criteria box is in the same place no matter what type\n");
    out.write("        oCritBox = oCurrRow.firstChild.nextSibling.firstChild;\n");
    // The option id, not its label, is sent as the criteria; a row without a criteria select sends
    // an empty name.
    out.write("        if (oCritBox) sCrit = oCritBox.options[oCritBox.selectedIndex].id;\n");
    out.write("        else sCrit = \"\";\n");
    out.write("\n");
    out.write("        // If this is a SW/FW row,\n");
    out.write("        if ( oCurrRow.id == \"SWFWCritRow\")\n");
    out.write("        {\n");
    out.write("            // First get the table cells where the hierarchical values are stored\n");
    out.write("            oHierTableBody = oCritBox.nextSibling.firstChild.firstChild;\n");
    out.write("            oValCell = oHierTableBody.lastChild.lastChild;\n");
    out.write("            oValParentCell = oHierTableBody.lastChild.previousSibling.lastChild;\n");
    out.write("\n");
    out.write("            // Use these to get the select boxes\n");
    out.write("            oCompBox = oValCell.firstChild.firstChild;\n");
    out.write("            oValBox = oCompBox.parentNode.nextSibling.nextSibling.firstChild;\n");
    out.write("            oInclBox = oValParentCell.firstChild;\n");
    out.write("            oParentBox = oInclBox.nextSibling.nextSibling.firstChild;\n");
    out.write("\n");
    out.write("            // Now extract the values from the selections\n");
    out.write("            sComp = oCompBox.options[oCompBox.selectedIndex].text;\n");
    // A value select with no options means the SW/FW chain was not completed, so prepCriteria will
    // report swfwErrMsg.
    out.write("            if (oValBox.options[0] != null)\n");
    out.write("                sVal = oValBox.options[oValBox.selectedIndex].id;\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                swfwSelectErr = true;\n");
    out.write("                return;\n");
    out.write("            }\n");
    out.write("            sIncl = oInclBox.options[oInclBox.selectedIndex].text;\n");
    out.write("            if (oParentBox.options[0].value != \"\")\n");
    out.write("                sParent = oParentBox.options[oParentBox.selectedIndex].id;\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                swfwSelectErr = true;\n");
    out.write("                return;\n");
    out.write("            }\n");
    out.write("\n");
    out.write("            // If the value cell selected is the \"any\" case, set the value to the parent id\n");
    out.write("            if (oValBox != null)\n");
    out.write("            {\n");
    // Index 0 of the value select is the any choice: the parent level's id is sent as the value
    // and the comparator is sent as none.
    out.write("                if (oValBox.selectedIndex == 0)\n");
    out.write("                {\n");
    out.write("                    sVal = sParent;\n");
    out.write("                    sComp = \"none\";\n");
    out.write("                }\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("        // Else if this is a hierarchical row,\n");
    out.write("        else if (oCurrRow.id == \"hierCritRow\")\n");
    out.write("        {\n");
    out.write("            // First get the table cells where the hierarchical values are stored\n");
    out.write("            oHierTableBody = oCritBox.nextSibling.firstChild.firstChild;\n");
    out.write("            oCompCell = oHierTableBody.firstChild.lastChild;\n");
    out.write("            oValCell = oHierTableBody.lastChild.lastChild;\n");
    out.write("            oValParentCell = oHierTableBody.lastChild.previousSibling.lastChild;\n");
    out.write("\n");
    out.write("            // Use these to get the select boxes\n");
    out.write("            oCompBox = oCompCell.firstChild;\n");
    out.write("            oValBox = oValCell.firstChild.firstChild;\n");
    out.write("            oParentBox = getFirstChildOfType(oValParentCell.lastChild, \"SELECT\");\n");
    out.write("            oParentInput = getFirstChildOfType(oValParentCell.lastChild, \"INPUT\");\n");
    out.write("\n");
    out.write("            // Now extract the values from the selections\n");
    out.write("            sComp = oCompBox.options[oCompBox.selectedIndex].text;\n");
    out.write("\n");
    // A parent select left at index 0 counts as no choice and fails with hierSelectErr. With a
    // parent chosen, value index 0 sends the parent id, as in the SW/FW any case. When the parent
    // level is a text input instead of a select, its text is taken as sParent.
    out.write("            if (oParentBox != null)\n");
    out.write("            {\n");
    out.write("                if (oParentBox.selectedIndex != 0)\n");
    out.write("                {\n");
    out.write("                    sParent = oParentBox.options[oParentBox.selectedIndex].id;\n");
    out.write("                    if (oValBox.options[0] != \"\")\n");
    out.write("                    {\n");
    out.write("                        // If the value cell selected is the \"any\" case, create an \"any\" flag\n");
    out.write("                        // input, and pass back the parent id\n");
    out.write("                        if (oValBox.selectedIndex == 0)\n");
    out.write("                            sVal = oParentBox.options[oParentBox.selectedIndex].id;\n");
    out.write("                        else\n");
    out.write("                            sVal = oValBox.options[oValBox.selectedIndex].id;\n");
    out.write("                    }\n");
    out.write("                    else\n");
    out.write("                    {\n");
    out.write("                        hierSelectErr = true;\n");
    out.write("                        return;\n");
    out.write("                    }\n");
    out.write("                }\n");
    out.write("                else\n");
    out.write("                {\n");
    out.write("                    hierSelectErr = true;\n");
    out.write("                    return;\n");
    out.write("                }\n");
    out.write("            }\n");
    out.write("            else if (oParentInput != null) sParent = oParentInput.value;\n");
    out.write("\n");
    out.write("            sIncl = \"\";\n");
    out.write("            addCriteriaToForm(oForm, iCritCnt, sCrit, sComp, sVal, sIncl);\n");
    out.write("        }\n");
    out.write("        // This is a standard row\n");
    out.write("        else if (oCurrRow.id != \"treeCritRow\")\n");
    out.write("        {\n");
    // Standard rows keep the comparator in the third cell and the value in the fourth;
    // extractValue turns the value cell into text and may set validation flags.
    out.write("            oCompBox = oCurrRow.firstChild.nextSibling.nextSibling.firstChild;\n");
    out.write("            oValCell = oCurrRow.firstChild.nextSibling.nextSibling.nextSibling;\n");
    out.write("            oValBox = oValCell.firstChild;\n");
    out.write("\n");
    out.write("            if (oCompBox)\n");
    out.write("                sComp = oCompBox.options[oCompBox.selectedIndex].text;\n");
    out.write("            else\n");
    out.write("                sComp = \"\";\n");
    out.write("            if (oValBox)\n");
    out.write("                sVal = extractValue(oValCell);\n");
    out.write("            else\n");
    out.write("                sVal = \"\";\n");
    // A value cell starting with the days input marks a day count, so incl is sent as days; other
    // layouts send an empty include.
    out.write("            if (oValBox.id == \"days\")\n");
    out.write("                sIncl = \"days\";\n");
    out.write("            else\n");
    out.write("                sIncl = \"\";\n");
    out.write("        }\n");
    out.write("\n");
    // The any value is only valid as the single criterion, where it becomes the isAll field
    // instead of numbered criteria; with more rows it sets invalidAllErr.
    out.write("        if (sVal == sAnyText && oCurrRow.id != \"hierCritRow\" && oCurrRow.id != \"SWFWCritRow\")\n");
    out.write("        {\n");
    out.write("            if (lines == 1)\n");
    out.write("            {\n");
    out.write("                oInput = document.createElement(\"INPUT\");\n");
    out.write("                oInput.type = \"HIDDEN\";\n");
    out.write("                oInput.value = \"true\";\n");
    out.write("                oInput.name = \"isAll\";\n");
    out.write("                oForm.appendChild(oInput);\n");
    out.write("            }\n");
    out.write("            else\n");
    out.write("            {\n");
    out.write("                invalidAllErr = true;\n");
    out.write("            }\n");
    out.write("        }\n");
    out.write("        else if (sVal != sAnyText && oCurrRow.id != \"treeCritRow\")\n");
    out.write("        {\n");
    out.write("            addCriteriaToForm(oForm, iCritCnt, sCrit, sComp, sVal, sIncl);\n");
    out.write("            iCritCnt++;\n");
    out.write("        }\n");
    out.write("        oCurrRow = oCurrRow.nextSibling;\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Detect the presence of any event type trees and add the input fields\n");
    out.write("    // to the form\n");
    // The presence of each tree frame, not a row field, tells the server that an include or
    // exclude event type tree is part of the search.
    out.write("    if (document.getElementById(\"ID_EVENT_TYPE_INCLUDE_FRAME\") != null)\n");
    out.write("    {\n");
    out.write("        oInput = document.createElement(\"INPUT\");\n");
    out.write("        oInput.type = \"HIDDEN\";\n");
    out.write("        oInput.value = \"true\";\n");
    out.write("        oInput.name = \"EventTypeIncludeTree\";\n");
    out.write("        oForm.appendChild(oInput);\n");
    out.write("    }\n");
    out.write("    if (document.getElementById(\"ID_EVENT_TYPE_EXCLUDE_FRAME\") != null)\n");
    out.write("    {\n");
    out.write("        oInput = document.createElement(\"INPUT\");\n");
    out.write("        oInput.type = \"HIDDEN\";\n");
    out.write("        oInput.value = \"true\";\n");
    out.write("        oInput.name = \"EventTypeExcludeTree\";\n");
    out.write("        oForm.appendChild(oInput);\n");
    out.write("    }\n");
    out.write("\n");
    out.write("    // Add the criteria count input field\n");
    // critCnt is the number of rows added through the counting branch above, so the numbered
    // fields run from 0 to critCnt - 1.
    out.write("    oInput = document.createElement(\"INPUT\");\n");
    out.write("    oInput.type = \"HIDDEN\";\n");
    out.write("    oInput.name = \"critCnt\";\n");
    out.write("    oInput.value = iCritCnt;\n");
    out.write("    oForm.appendChild(oInput);\n");
    out.write("}\n");
    out.write("\n");
    // Appends four hidden fields with the same numeric suffix, for example crit0, comp0, val0 and
    // incl0 for the first criterion. oInput has no var, so it is the same global that loadCriteria
    // assigns.
    out.write("function addCriteriaToForm(oForm, iCritCnt, sCrit, sComp, sVal, sIncl)\n");
    out.write("{\n");
    out.write("    oInput = document.createElement(\"INPUT\");\n");
    out.write("    oInput.type = \"HIDDEN\";\n");
    out.write("    oInput.value =sCrit;\n");
    out.write("    oInput.name = \"crit\" + iCritCnt;\n");
    out.write("    oForm.appendChild(oInput);\n");
    out.write("\n");
    out.write("    oInput = document.createElement(\"INPUT\");\n");
    out.write("    oInput.type = \"HIDDEN\";\n");
    out.write("    oInput.value =sComp;\n");
    out.write("    oInput.name = \"comp\" + iCritCnt;\n");
    out.write("    oForm.appendChild(oInput);\n");
    out.write("\n");
    out.write("    oInput = document.createElement(\"INPUT\");\n");
    out.write("    oInput.type = \"HIDDEN\";\n");
    out.write("    oInput.value =sVal;\n");
    out.write("    oInput.name = \"val\" + iCritCnt;\n");
    out.write("    oForm.appendChild(oInput);\n");
    out.write("\n");
    out.write("    oInput = document.createElement(\"INPUT\");\n");
    out.write("    oInput.type = \"HIDDEN\";\n");
    out.write("    oInput.value =sIncl;\n");
    out.write("    oInput.name = \"incl\" + iCritCnt;\n");
    out.write("    oForm.appendChild(oInput);\n");
    out.write("}\n");
  } catch (Throwable t) {
    // SkipPageException ends the page without error handling. Any other throwable discards
    // buffered output when a writer exists and is passed to the page context's error handling;
    // both writer references are still null if the failure came before the writer was obtained,
    // hence the null tests.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
    return;
  } finally {
    // Releases the page context on every exit, including the early logout return; it is skipped
    // only when the factory was never obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
