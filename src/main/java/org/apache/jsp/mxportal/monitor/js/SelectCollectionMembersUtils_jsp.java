/*
 * Serves the browser script for a page that edits a collection's member list. Each request first
 * finds or creates two session beans, a login bean and a resource bean, and stops early if the
 * login bean reports its logout condition for this page. It then prepares the resource bean and
 * streams one fixed block of script, with localized messages and the "/mxportal" prefix written
 * into it. The script keeps an available list and a selected list, and lets the user move, reorder
 * and remove members and set the button states. It posts the selected members to a save page, and
 * it asks the server about names and removals by loading check pages into the HierCommSpace frame.
 */
package org.apache.jsp.mxportal.monitor.js;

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

/**
 * The container sends every request to _jspService. No field holds request state, so concurrent
 * requests share only the static dependants list and the beans in each session.
 */
public final class SelectCollectionMembersUtils_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Class-wide list that getDependants hands to the container; nothing in this class writes to it.
   */
  private static Vector _jspx_dependants;

  /**
   * Required by JspSourceDependent, so the container can learn which source files this page
   * depends on.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Works in four steps: set up the page context, get the two session beans, run the logout check,
   * then write the script. The finally block releases the page context on every path, including
   * the early return and any failure.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals start null so the catch and finally blocks can tell which setup steps completed
    // before a failure.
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
      // Set before the writer is obtained and before anything is written, because a header change
      // after the response commits has no effect.
      response.setContentType("text/javascript");
      // Asks for no error page, a session (so session is never null below), an 8192-character
      // buffer and automatic flushing. Output still in the buffer can be discarded in the catch
      // block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The original writer is kept here so the catch block can restore out before clearing it.
      _jspx_out = out;

      // These line breaks go out before the logout check, so the response holds them even when the
      // method returns early.
      out.write('\n');
      out.write('\n');
      out.write('\n');
         
  MxLoginBean loginBean = null;
  // Locking the session makes the lookup and the create-and-store one step, so two parallel
  // requests in one session cannot each make a bean while only one of them stays stored.
  synchronized (session) {
    // The cast expects any "loginBean" session attribute to be an MxLoginBean; another type throws
    // ClassCastException, which the catch block handles.
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new com.hp.mx.portal.ui.MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');
 
  MxResourceBean rbMonitor = null;
  // Same find-or-create pattern, under the same session lock, for the resource bean that supplies
  // every localized string below.
  synchronized (session) {
    rbMonitor = (MxResourceBean) _jspx_page_context.getAttribute("rbMonitor", PageContext.SESSION_SCOPE);
    if (rbMonitor == null){
      rbMonitor = new com.hp.mx.portal.res.MxResourceBean();
      _jspx_page_context.setAttribute("rbMonitor", rbMonitor, PageContext.SESSION_SCOPE);
    }
  }

      out.write('\n');
      out.write('\n');

    // Called with this request and response before the login check and before any script text is
    // written.
    MxBean.jspInit(request, response);
    
    // When this returns true, nothing after this point runs, so only the leading line breaks are
    // written; the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
      return;
    
    // Readies rbMonitor with the login bean and the "MxMonitor" name; this must come before the
    // getString calls below.
    rbMonitor.init(loginBean, "MxMonitor");
  
      // onSearchLoad stores the searchDiv width in currentWidth for resetWidth to restore later.
      // In customize framing it calls initFocus. It then captures the selected list through
      // createListObjects and disables the remove, up, down and add buttons by passing null to
      // both config functions.
      out.write("\n\n<!--script type=\"text/javascript\" language=\"javascript\"-->\n\n/*******************************************************************\n// Declare global for sizing frame width when loaded in customize\n*******************************************************************/\nvar currentWidth;\n\n////////////////////////////////////////////////////////////////////\n// Page loading and management functions\n////////////////////////////////////////////////////////////////////\n\n/*******************************************************************\n// onLoad handler for search pages\n*******************************************************************/\nfunction onSearchLoad()\n{\n    // Resize the iframe in which the page is loaded to eliminated dual\n    // scroll bars\n    //resizeWidth(20);\n    //resizeFrame(50);\n\n    // Load the initial width for width calculation in the customize UI\n    // in order to eliminated dual horizontal scroll bars\n    currentWidth = document.getElementById(\"searchDiv\").offsetWidth;\n\n    // If loaded in the customize UI, focus on the buttons to jump the\n");
      // initFocus sets the OK state from the name field in customize edit mode. Focusing and then
      // blurring the cancel button scrolls the page into view without leaving focus on cancel, and
      // the OK button is then disabled and enabled in turn.
      out.write("    // screen scroll and bring the search UI into full view\n\n    if (inframe == \"customize\")\n    {\n        initFocus();\n    }\n\n    createListObjects();\n    configBtnsForSelectedOption(null);\n    configBtnsForAvailableOption(null);\n}\n/*******************************************************************\n// Scrolls the right side of the portal to bring the search page\n// into full view\n*******************************************************************/\nfunction initFocus()\n{\n    // Look for a blank name, and initialize the buttons accordingly\n    if (edit == \"customize\")\n    {\n        checkBlankName();\n    }\n\n    // Focus on the cancel button to scroll the search page into view\n    document.getElementById(\"cancel_button\").focus();\n\n    // Blur from the button to avoid accidental cancel\n    document.getElementById(\"cancel_button\").blur();\n\n    // The disable cycling of the save as button is here only for\n    // an IE problem with dual focus in the frame and parent page.\n    setOKButton(\"disabled\");\n    setOKButton(\"enabled\");\n");
      // resizeFrame acts only in customize or alerts framing. It sizes the parent's operationSpace
      // frame, or resultSpace for alerts, to searchDiv's height plus offset; for example, a height
      // of 300 with loadSave's offset of 400 gives 700. It also calls parent.resizeSearchFrame
      // when the parent defines it.
      out.write("}\n/*******************************************************************\n// Resizes the iframe height the search page is loaded into,\n// if we're in the customize UI\n*******************************************************************/\nfunction resizeFrame(offset)\n{\n    if (inframe == \"customize\" || inframe == \"alerts\")\n    {\n        var oSelf = parent.document.getElementById(\"operationSpace\");\n\n        if (inframe == \"alerts\")\n        {\n            oSelf = parent.document.getElementById(\"resultSpace\");\n\n            if (parent.resizeSearchFrame != null)\n            {\n                // alert(\"in monitor SelectCollectionMembersUtils.jsp: resizeSearchFrame\");\n                parent.resizeSearchFrame();\n            }\n        }\n\n        var h = document.getElementById(\"searchDiv\").offsetHeight;\n        oSelf.style.height = h + offset;\n    }\n}\n/*******************************************************************\n// Resizes the iframe width the search page is loaded into,\n// if we're in the customize UI\n*******************************************************************/\n");
      // resizeWidth does the same for width. anyAutoSized returns true as soon as any select on
      // the page is wider than 200 pixels, and false when none is or the page has no select.
      out.write("function resizeWidth(offset)\n{\n    if (inframe == \"customize\" || inframe == \"alerts\")\n    {\n        var oSelf = parent.document.getElementById(\"operationSpace\");\n\n        if (inframe == \"alerts\")\n        {\n            oSelf = parent.document.getElementById(\"resultSpace\");\n\n            if (parent.resizeSearchFrame != null)\n                parent.resizeSearchFrame();\n        }\n\n        var w = document.getElementById(\"searchDiv\").offsetWidth;\n        oSelf.style.width = w + offset;\n    }\n}\n/* ******************************************************************\n Checks for any auto-sized SELECT fields\n****************************************************************** */\nfunction anyAutoSized()\n{\n    var oSelectors = document.getElementsByTagName(\"select\");\n\n    for (var i = 0; i < oSelectors.length; i++)\n    {\n        var oSelect = oSelectors.item(i);\n\n        if (oSelect.offsetWidth > 200)\n        {\n            return true;\n        }\n    }\n\n    return false;\n}\n/*******************************************************************\n");
      // resetWidth keeps the wider frame while any select exceeds 200 pixels; otherwise it
      // restores currentWidth. checkAndSubmit submits at once when the name still equals
      // queryName. A changed name that fails isValidListName raises an alert and re-enables OK; a
      // valid one goes to the server for checking.
      out.write("// Resets the iframe width the search page is loaded into to it's\n// original width, if we're in the customize UI\n*******************************************************************/\nfunction resetWidth()\n{\n    if (inframe == \"customize\" || inframe == \"alerts\")\n    {\n        if (anyAutoSized())\n        {\n            return;\n        }\n\n        var oSelf = parent.document.getElementById(\"operationSpace\");\n\n        if (inframe == \"alerts\")\n        {\n            oSelf = parent.document.getElementById(\"resultSpace\");\n        }\n\n        oSelf.style.width = currentWidth;\n    }\n}\n/*******************************************************************\n// Validates the list name for an edit opersubmitSaveForm(ation\n// Proceeds to call submitSaveForm if successful\n*******************************************************************/\nfunction checkAndSubmit(type)\n{\n    var colName = document.getElementById(\"colName\").value;\n\n    if (colName != queryName)\n    {\n        if (!isValidListName(colName))\n        {\n            var listNameInvalidErrMsg= \"");
      // The localized invalid-name text is written inside the double quotes of a script string
      // literal.
      out.print(rbMonitor.getString("customize.invalidname"));
      out.write("\";\n            alert(listNameInvalidErrMsg);\n            setOKButton(\"enabled\");\n        }\n        else\n        {\n            var baseURL = \"");
      // The fixed "/mxportal" prefix starts every server URL the script builds.
      out.print("/mxportal");
      // verifyNames loads CheckCollectionName.jsp into the HierCommSpace frame instead of
      // submitting a form. closeSave resets the parent's help topics, clears the parent's
      // subwindow in customize framing, and swaps in blank1.html through location.replace, which
      // adds no history entry. clearWorkSpace treats a height of 1 as collapsed: it blanks and
      // collapses resultSpace only when the frame is taller than 1 and the go button exists.
      out.write("/monitor/CheckCollectionName.jsp\";\n            verifyNames(colName, baseURL);\n        }\n    }\n    else\n    {\n        submitSaveForm(type);\n    }\n}\n/*******************************************************************\n// Collapses the edit page when the cancel button is pushed\n*******************************************************************/\nfunction closeSave()\n{\n    parent.setHelpTopics();\n\n    if (inframe == \"customize\")\n    {\n        parent.clearSubwindow();\n    }\n\n    document.location.replace(\"blank1.html\");\n}\n/*******************************************************************\n// clearWorkSpace()\n*******************************************************************/\nfunction clearWorkSpace()\n{\n    if (inframe != \"events\")\n    {\n        setOKButton(\"enabled\");\n    }\n\n    var oResultSpace = document.getElementById(\"resultSpace\");\n    var oButton = document.getElementById(\"go_button\");\n\n    if (oResultSpace.offsetHeight != 1 && oButton != null)\n    {\n        oButton.focus();\n        oButton.blur();\n        oResultSpace.contentWindow.document.location.replace(\"blank1.html\");\n");
      // hideResultSpace blanks and collapses resultSpace with no checks. setOKButton enables only
      // for the exact string "enabled"; any other value disables, and a page without an OK button
      // is left alone. setButtons applies the same rule to the OK and go buttons.
      out.write("        oResultSpace.style.height = 1;\n    }\n}\n/*******************************************************************\n// hideResultSpace()\n*******************************************************************/\nfunction hideResultSpace()\n{\n    document.getElementById(\"resultSpace\").src = \"blank1.html\";\n    document.getElementById(\"resultSpace\").style.height = 1;\n}\n\n/*******************************************************************\n// setOKButton()\n*******************************************************************/\nfunction setOKButton(state)\n{\n    oButton = document.getElementById(\"ok_button\");\n\n    if (oButton != null)\n    {\n        if (state == \"enabled\")\n        {\n            ourButtonManager.enableButton(oButton);\n        }\n        else\n        {\n            ourButtonManager.disableButton(oButton);\n        }\n    }\n}\n/*******************************************************************\n// setButtons()\n*******************************************************************/\nfunction setButtons(state)\n{\n    oOKButton = document.getElementById(\"ok_button\");\n");
      // loadSave disables OK first, so the button stays unusable until something enables it again,
      // such as throwError or checkBlankName.
      out.write("    oGoButton = document.getElementById(\"go_button\");\n\n    if (oOKButton != null)\n    {\n        if (state == \"enabled\")\n        {\n            ourButtonManager.enableButton(oOKButton);\n        }\n        else\n        {\n            ourButtonManager.disableButton(oOKButton);\n        }\n    }\n\n    if (oGoButton != null)\n    {\n        if (state == \"enabled\")\n        {\n            ourButtonManager.enableButton(oGoButton);\n        }\n        else\n        {\n            ourButtonManager.disableButton(oGoButton);\n        }\n    }\n}\n/*******************************************************************\n// submitSaveForm()\n*******************************************************************/\nfunction submitSaveForm(type)\n{\n    loadSave(type);\n}\n/*******************************************************************\n// loadSave()\n*******************************************************************/\nfunction loadSave(type)\n{\n    setOKButton(\"disabled\");\n\n    var oBody    = document.getElementById(\"searchDiv\");\n    var oOldForm = document.getElementById(\"SearchForm\");\n");
      // A fresh, empty form with the same id and name is inserted before the old SearchForm, and
      // the old one is removed, so the form keeps its place in searchDiv. The form posts into the
      // resultSpace frame. It carries optionLen and one hidden selectedOption for every option in
      // the selected list, in list order, whether or not the option is highlighted; three options
      // give optionLen=3 and three selectedOption values.
      out.write("    var oForm    = document.createElement(\"FORM\");\n\n    oForm.target = \"resultSpace\";\n    oForm.id     = \"SearchForm\";\n    oForm.name   = \"SearchForm\";\n    oForm.method = \"POST\";\n\n    oBody.insertBefore(oForm, oOldForm);\n    oBody.removeChild(oOldForm);\n\n    var optionList = document.getElementById(\"selectedOptions\").options;\n    var optionLen  = optionList.length;\n    var oInput     = document.createElement(\"INPUT\");\n\n    oInput.type  = \"HIDDEN\";\n    oInput.value = optionLen;\n    oInput.name  = \"optionLen\";\n    oForm.appendChild(oInput);\n\n    for (var i = 0; i < optionLen; i++)\n    {\n        var optionName = \"selectedOption\";\n        var oInput     = document.createElement(\"INPUT\");\n\n        oInput.type  = \"HIDDEN\";\n        oInput.value = optionList.item(i).value;\n        oInput.name  = optionName;\n\n        oForm.appendChild(oInput);\n    }\n\n    if (edit == \"customize\")\n    {\n        resizeFrame(400);\n/*\n        var removeListLen = 0;\n\n        if (removeList != null)\n        {\n            removeListLen = removeList.length;\n");
      // In edit mode the frame grows by 400, and command=editcoll is added as a hidden field. The
      // form then targets DoSaveEditCollection.jsp with the URI-encoded new name, queryId and
      // queryName in the query string.
      out.write("\n            for (var i = 0; i < removeListLen; i++)\n            {\n                var optionName = \"removeList\";\n                var oInput     = document.createElement(\"INPUT\");\n\n                oInput.type  = \"HIDDEN\";\n                oInput.value = removeList[i];\n                oInput.name  = optionName;\n\n                oForm.appendChild(oInput);\n            }\n        }\n*/\n\n        var encodedName = encodeURIComponent(document.getElementById(\"colName\").value);\n        var oldColName  = queryName;\n        var optionName  = \"command\";\n        var oInput      = document.createElement(\"INPUT\");\n\n        oInput.type  = \"HIDDEN\";\n        oInput.value = \"editcoll\";\n        oInput.name  = optionName;\n\n        oForm.appendChild(oInput);\n        oForm.action = \"");
      out.print("/mxportal");
      // Outside edit mode the target is SaveCollectionMembers.jsp.
      out.write("/monitor/DoSaveEditCollection.jsp?newColName=\" + encodedName + \"&colId=\" + queryId + \"&oldColName=\" + queryName;\n    }\n    else\n    {\n        oForm.action = \"");
      out.print("/mxportal");
      // inframe is appended unless it holds the string "null". loadMemberList treats the value "0"
      // as no choice and passes nulls to updateDisplay. A value containing "query" goes to
      // displayQueryList; any other value goes to displayCollection.
      out.write("/monitor/SaveCollectionMembers.jsp\";\n\n        if (inframe != \"null\")\n        {\n            oForm.action += \"?inframe=\" + inframe;\n        }\n    }\n\n    oForm.submit();\n}\n\n/*******************************************************************\n// loadMemberList()\n*******************************************************************/\nfunction loadMemberList()\n{\n    var select    = document.getElementById(\"memberOptions\");\n    var listIndex = select.value;\n\n    if (listIndex == \"0\")\n    {\n        updateDisplay(null, null, null);\n    }\n    else\n    {\n        if (listIndex.indexOf(\"query\") == -1)\n        {\n            displayCollection(listIndex);\n        }\n        else\n        {\n            displayQueryList(listIndex);\n        }\n    }\n}\n/*******************************************************************\n// displayCollection()\n*******************************************************************/\nfunction displayCollection(listIndex)\n{\n    var selValues = null;\n    var oID       = null;\n    var path      = null;\n    var collName  = null;\n");
      // The option value is a list of key=value pairs separated by ";"; the first pair holds the
      // ID and the second the name. For example, "id=42;name=Servers" gives oID "42", collName
      // "Servers" and colType "COLLECTION". displayQueryList splits the same way and also reads a
      // third pair.
      out.write("    var colType   = null;\n\n    if (listIndex != null && listIndex != \"0\")\n    {\n        selValues = listIndex.split(\";\");\n\n        var oIDString      = selValues[0].split(\"=\");\n        var collNameString = selValues[1].split(\"=\");\n\n        collName = collNameString[1];\n        oID      = oIDString[1];\n        colType  = \"COLLECTION\";\n    }\n\n    updateDisplay(collName, oID, colType);\n}\n/*******************************************************************\n// displayQueryList()\n*******************************************************************/\nfunction displayQueryList(listIndex)\n{\n    var selValues = null;\n    var listID    = null;\n    var listType  = null;\n    var listName  = null;\n    var colId     = null;\n    var colType   = null;\n\n    if (listIndex != null && listIndex != \"0\")\n    {\n        selValues = listIndex.split(\";\");\n        listID    = selValues[0].split(\"=\");\n\n        var listNameString  = selValues[1].split(\"=\");\n        listType            = selValues[2].split(\"=\");\n        colId               = listID[1];\n");
      // The third pair is split but not passed on; only the name and ID reach updateDisplay, with
      // colType "QUERY". updateDisplay first closes any save panel open in resultSpace whose
      // window defines closeSave. It then loads selectCollection.jsp into HierCommSpace; null
      // arguments appear in the URL as the text "null".
      out.write("        listName            = listNameString[1];\n\n        colType = \"QUERY\";\n    }\n\n    updateDisplay(listName, colId, colType);\n}\n/*******************************************************************\n// updateDisplay()\n*******************************************************************/\nfunction updateDisplay(collName, oID, colType)\n{\n    var saveFrame = document.getElementById(\"resultSpace\");\n\n    if (saveFrame.contentWindow.closeSave != null)\n    {\n        saveFrame.contentWindow.closeSave();\n    }\n\n    var iframe = document.getElementById(\"HierCommSpace\");\n    var url    = \"");
      out.print("/mxportal");
      // up swaps the text and value of the highlighted option with the one above it, instead of
      // moving nodes, and then moves the highlight. selectedIndex gives the first highlighted
      // option; -1 (none) or 0 (already on top) returns with nothing changed.
      out.write("/monitor/selectCollection.jsp?colId=\" + oID + \"&colType=\" + colType + \"&colName=\" + collName +\n                 \"&queryName=\" + queryName;\n\n    iframe.contentWindow.document.location.replace(url);\n}\n/*******************************************************************\n// up()\n*******************************************************************/\nfunction up()\n{\n    var saveFrame = document.getElementById(\"resultSpace\");\n\n    if (saveFrame.contentWindow.closeSave != null)\n    {\n        saveFrame.contentWindow.closeSave();\n    }\n\n    var selIndex = selectedList.selectedIndex;\n    var upIndex  = selIndex - 1;\n\n    if (selIndex <= 0 || upIndex < 0)\n    {\n        return;\n    }\n\n    var selectedItem   = selectedList.options.item(selIndex);\n    var unselectedItem = selectedList.options.item(upIndex);\n\n    var tmpInnerHTML = selectedItem.innerHTML;\n    var tmpValue     = selectedItem.value;\n\n    selectedList.options.item(selIndex).innerHTML = unselectedItem.innerHTML;\n    selectedList.options.item(selIndex).value     = unselectedItem.value;\n");
      // down mirrors up. With 4 options and index 3 highlighted, downIndex is 4, which is not
      // below 4, so it returns. Both functions then refresh the up, down and remove buttons.
      out.write("\n    selectedList.options.item(upIndex).innerHTML  = tmpInnerHTML;\n    selectedList.options.item(upIndex).value      = tmpValue;\n\n    selectedItem.selected   = false;\n    unselectedItem.selected = true;\n\n    configBtnsForSelectedOption(document.getElementById('selectedOptions'))\n}\n/*******************************************************************\n// down()\n*******************************************************************/\nfunction down()\n{\n    var saveFrame = document.getElementById(\"resultSpace\");\n\n    if (saveFrame.contentWindow.closeSave != null)\n    {\n        saveFrame.contentWindow.closeSave();\n    }\n\n    var selIndex  = selectedList.selectedIndex;\n    var downIndex = selIndex + 1;\n\n    if (selIndex < 0 || downIndex >= selectedList.options.length)\n    {\n        return;\n    }\n\n    var selectedItem   = selectedList.options.item(selIndex);\n    var unselectedItem = selectedList.options.item(downIndex);\n\n    var tmpInnerHTML = selectedItem.innerHTML;\n    var tmpValue     = selectedItem.value;\n\n    selectedList.options.item(selIndex).innerHTML = unselectedItem.innerHTML;\n");
      // selectedList is set only by createListObjects at load, so up, down, addAttribute and the
      // removal functions rely on onSearchLoad having run first.
      out.write("    selectedList.options.item(selIndex).value     = unselectedItem.value;\n\n    selectedList.options.item(downIndex).innerHTML = tmpInnerHTML;\n    selectedList.options.item(downIndex).value     = tmpValue;\n\n    selectedItem.selected   = false;\n    unselectedItem.selected = true;\n\n    configBtnsForSelectedOption(document.getElementById('selectedOptions'))\n}\n/*******************************************************************\n//\n*******************************************************************/\nvar selectedList;\n//var availableList;\n/*******************************************************************\n// createListObjects()\n*******************************************************************/\nfunction createListObjects()\n{\n//    availableList = document.getElementById(\"availableOptions\");\n    selectedList  = document.getElementById(\"selectedOptions\");\n}\n/*******************************************************************\n// isOkayToRemoveMembers()\n*******************************************************************/\n");
      // isOkayToRemoveMembers takes the ID from the first key=value pair of the option value and
      // sends it, with queryId as the parent and the option's index, to CheckRemoveMember.jsp
      // through HierCommSpace.
      out.write("function isOkayToRemoveMembers(item, selIndex)\n{\n    var selIdArray  = item.value.split(\";\");\n    var selIdString = selIdArray[0].split(\"=\");\n    var selColId    = selIdString[1];\n\n    var URL = \"");
      out.print("/mxportal");
      // checkRemovalList builds one URL for all highlighted options. Each adds four parameters, so
      // the server receives repeated names. For options at 1 and 4 the URL holds selColId,
      // selParentGUID, selIndex=1 and selNameString, then "&" and the same four with selIndex=4.
      // bFirst puts "&" only between groups.
      out.write("/monitor/CheckRemoveMember.jsp?selColId=\" + selColId +\n              \"&selParentGUID=\" + queryId + \"&selIndex=\" + selIndex;\n\n    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(URL);\n\n    //return;\n}\n/*******************************************************************\n// checkRemovalList()\n*******************************************************************/\nfunction checkRemovalList()\n{\n    // Set the initial URL\n    var URL = \"");
      out.print("/mxportal");
      out.write("/monitor/CheckRemoveMember.jsp?\";\n    var bFirst = true;\n\n    // Now for each selected member, add a parameter string to the URL\n    // The server code will be expecting an array of each of these three parameters.\n    for (var i = 0; i < selectedList.length; i++)\n    {\n        var item = selectedList.options.item(i);\n        if (selectedList.options[i].selected == true)\n        {\n            var selIdArray  = item.value.split(\";\");\n            var selIdString = selIdArray[0].split(\"=\");\n            var selColId    = selIdString[1];\n            var selNameString = selectedList.options[i].text;\n\n            if (bFirst)\n                bFirst = false;\n            else\n                URL += \"&\";\n            URL += \"selColId=\" + selColId + \"&selParentGUID=\" + queryId + \"&selIndex=\" + i + \"&selNameString=\" + selNameString;\n\n        }\n    }\n    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(URL);\n\n    //return;\n}\n/*******************************************************************\n// removeCollection()\n");
      // removeCollection: an empty message calls delAttribute(true), which removes every
      // highlighted option without any check, and returns true.
      out.write("*******************************************************************/\nfunction removeCollection(errorMsg)\n{\n\n    if (errorMsg == \"\")\n    {\n        delAttribute(true);\n        return true;\n    }\n    else if (errorMsg == \"");
      // The reply is compared with this same localized text, so a match raises the
      // cannot-be-removed alert.
      out.print(rbMonitor.getString("customize.invalidparameters"));
      out.write("\")\n    {\n        alert(\"");
      out.print(rbMonitor.getString("customize.membercannotberemoved"));
      // Any other message is a newline-separated list of names that cannot be removed. Each
      // highlighted option whose text matches no trimmed line is removed; i-- is needed because
      // removeChild shifts the later options down one place. The inner loop stops at the first
      // undefined entry past the end of the array. A message of "A\n" splits to ["A",""], so
      // systemList[2] is undefined and the single-item text is chosen; "A\nB\n" has "" at index 2
      // and takes the multi-item text.
      out.write("\");\n    }\n    else\n    {\n        // See if there is one collection, or more than one\n        var systemList = errorMsg.split(\"\\n\");\n\n        // Iterate over the selection list and remove any collections\n        // which are not in the error list\n        for (var i = 0; i < selectedList.length; i++)\n        {\n            if (selectedList.options[i].selected == true)\n            {\n                var itemToRemove = selectedList.options.item(i);\n                var bErr = false;\n                var j = 0;\n\n                while (systemList[j] != null)\n                {\n                    if (trim(systemList[j]) == itemToRemove.text)\n                    {\n                        bErr = true;\n                        break;\n                    }\n                    j++;\n                }\n\n                if (bErr == false)\n                {\n                    selectedList.removeChild(itemToRemove);\n                    i--;\n                }\n            }\n        }\n\n        var removeErr1;\n        var removeErr2;\n        if (systemList[2] == null)\n");
      out.write("        {\n            removeErr1 = \"");
      // The localized opening and closing text wrap the raw message from the server in the alert.
      out.print(rbMonitor.getString("customize.removesingleerror1"));
      out.write("\\n\";\n            removeErr2 = \"");
      out.print(rbMonitor.getString("customize.removesingleerror2"));
      out.write("\";\n        }\n        else\n        {\n            removeErr1 = \"");
      out.print(rbMonitor.getString("customize.removemultierror1"));
      out.write("\\n\";\n            removeErr2 = \"");
      out.print(rbMonitor.getString("customize.removemultierror2"));
      // checkExistingMember is true only when the value contains "isExistingMember=true" and lacks
      // "collType=NODE". A NODE member therefore never waits for a server check. addAttribute
      // first closes any open save panel.
      out.write("\";\n        }\n        var removeListMsg = removeErr1;\n        removeListMsg += errorMsg;\n        removeListMsg += removeErr2;\n        alert(removeListMsg);\n        return false;\n    }\n}\n/*******************************************************************\n// checkExistingMember()\n*******************************************************************/\nfunction checkExistingMember(item)\n{\n    var currentItem = item.value;\n\n    if (currentItem.indexOf(\"isExistingMember=true\") == -1 ||\n        currentItem.indexOf(\"collType=NODE\") != -1)\n    {\n        return false;\n    }\n    else\n    {\n        return true;\n    }\n}\n\n/*******************************************************************\n// addAttribute()\n*******************************************************************/\nfunction addAttribute()\n{\n    var saveFrame = document.getElementById(\"resultSpace\");\n\n    if (saveFrame.contentWindow.closeSave != null)\n    {\n        saveFrame.contentWindow.closeSave();\n    }\n\n    var selItems = new Array();\n    var j        = 0;\n\n    var availableList = document.getElementById(\"availableOptions\");\n");
      // The highlighted items are gathered before any move, because appendChild takes the option
      // node out of availableList and would shift the indices during a live loop. Duplicates are
      // found by displayed text, and an item whose text already appears in the selected list stays
      // in the available list. selectNone then clears both highlights and the button states.
      out.write("\n    // build a list of all selected items from the Available bucket\n    for (var i = 0; i < availableList.options.length; i++)\n    {\n        if (availableList.options.item(i).selected == true)\n        {\n            selItems[j++] = availableList.options.item(i);\n        }\n    }\n\n    // for each item the user had selected\n    for (var i = 0; i < selItems.length; i++)\n    {\n        var selectedElement = selItems[i].text;\n        var k               = 0;\n        var found           = false;\n\n        // check to see if we already have this item in the Selected bucket\n        while (found == false && k < selectedList.options.length)\n        {\n            var currElement = selectedList.options.item(k++).text;\n\n            if (selectedElement == currElement)\n            {\n                found = true;\n            }\n        }\n\n        // if we didn't find the item, then add it to our list\n        if (found == false)\n        {\n            selectedList.appendChild(selItems[i]);\n        }\n    }\n\n    selectNone(selectedList, availableList);\n");
      // A server check is needed only when edit is not the string "null", the option is an
      // existing member and bRemoveWithoutCheck is false. Every other highlighted option is
      // removed at once, and i-- keeps the index on the option that slid into place.
      out.write("}\n/*******************************************************************\n// delAttribute()\n*******************************************************************/\nfunction delAttribute(bRemoveWithoutCheck)\n{\n    var saveFrame = document.getElementById(\"resultSpace\");\n\n    if (saveFrame.contentWindow.closeSave != null)\n    {\n        saveFrame.contentWindow.closeSave();\n    }\n\n    var availableList = document.getElementById(\"availableOptions\");\n    var okToRemove = true;\n    var unRemovableList = \"\";\n    var errMsg = \"\";\n\n    // Check to see if any of these need to be checked before removing\n    for (var i = 0; i < selectedList.length; i++)\n    {\n        var itemToRemove = selectedList.options.item(i);\n        if (selectedList.options[i].selected == true)\n        {\n            if (edit != \"null\" && checkExistingMember(itemToRemove) && !bRemoveWithoutCheck)\n            {\n                // At least one item needs to be checked, set the flag\n                okToRemove = false;\n            }\n            else\n            {\n");
      // If any option was held back, checkRemovalList sends the still-highlighted ones, which are
      // exactly the held-back options, and the function returns before selectNone so they stay
      // highlighted for removeCollection to match.
      out.write("                // This item does not need to checked, remove it\n                selectedList.removeChild(itemToRemove);\n                i--;\n            }\n        }\n    }\n\n    // If the we found it was not ok to remove at least one collection,\n    // make the server side call to check the removal list\n    if (!okToRemove)\n    {\n        checkRemovalList();\n        return;\n    }\n\n    selectNone(selectedList, availableList);\n}\n/*******************************************************************\n// multipledelAttribute()\n*******************************************************************/\nfunction multipledelAttribute()\n{\n    var saveFrame = document.getElementById(\"resultSpace\");\n\n    if (saveFrame.contentWindow.closeSave != null)\n    {\n        saveFrame.contentWindow.closeSave();\n    }\n\n    var availableList = document.getElementById(\"availableOptions\");\n\n    var selItems = new Array();\n    var j        = 0;\n\n    for (var i = 0; i < selectedList.options.length; i++)\n    {\n        if (selectedList.options.item(i).selected == true)\n");
      // multipledelAttribute sends each existing member to isOkayToRemoveMembers with its current
      // index and removes the rest directly. setSize sizes both lists through getSize. selectNone
      // sets each selectedIndex to -1, clearing all highlights.
      out.write("        {\n            selItems[j]= selectedList.options.item(i);\n            j++;\n        }\n    }\n\n    for (var i = 0; i < selItems.length; i++)\n    {\n        if (checkExistingMember(selItems[i]))\n        {\n            isOkayToRemoveMembers(selItems[i], selItems[i].index);\n        }\n        else\n        {\n            selectedList.removeChild(selItems[i]);\n        }\n    }\n\n    selectNone(selectedList, availableList);\n}\n/*******************************************************************\n// setSize()\n*******************************************************************/\nfunction setSize(list1,list2)\n{\n    list1.size = getSize(list1);\n    list2.size = getSize(list2);\n}\n/*******************************************************************\n// selectNone()\n*******************************************************************/\nfunction selectNone(list1, list2)\n{\n    list1.selectedIndex = -1;\n    list2.selectedIndex = -1;\n    configBtnsForSelectedOption(null);\n    configBtnsForAvailableOption(null);\n}\n/*******************************************************************\n");
      // getSize counts only element children (nodeType 1) and skips whitespace text nodes, with a
      // floor of 2; one option gives 2 and five give 5. showSelected alerts the values of all
      // options, joined by commas.
      out.write("// getSize()\n*******************************************************************/\nfunction getSize(list)\n{\n    var len   = list.childNodes.length;\n    var nsLen = 0;\n\n    for (i = 0; i < len; i++)\n    {\n        if (list.childNodes.item(i).nodeType == 1)\n        {\n            nsLen++;\n        }\n    }\n\n    if (nsLen < 2)\n    {\n        return 2;\n    }\n    else\n    {\n        return nsLen;\n    }\n}\n/*******************************************************************\n// showSelected()\n*******************************************************************/\nfunction showSelected()\n{\n    var optionList = document.getElementById(\"selectedOptions\").options;\n    var data       = '';\n    var len        = optionList.length;\n\n    for (i = 0; i < len; i++)\n    {\n        if (i != 0)\n        {\n            data += ',';\n        }\n\n        data += optionList.item(i).value;\n    }\n\n    alert(data);\n}\n/*******************************************************************\n// trim()\n*******************************************************************/\n");
      // trim strips only space characters at either end; tabs and line breaks stay.
      // getFirstChildOfType returns the first descendant at any depth with the given tag, or null.
      // stripZeros turns "007" into "7" and "000" into "" and then "0".
      out.write("function trim(strText)\n{\n    while (strText.substring(0,1) == ' ')\n    {\n        strText = strText.substring(1, strText.length);\n    }\n\n    while (strText.substring(strText.length-1,strText.length) == ' ')\n    {\n        strText = strText.substring(0, strText.length-1);\n    }\n\n    return strText;\n}\n/*******************************************************************\n// getFirstChildOfType()\n*******************************************************************/\nfunction getFirstChildOfType(obj, szTag)\n{\n    var childrenByTags = obj.getElementsByTagName(szTag);\n\n    if (childrenByTags != null && childrenByTags.length > 0)\n    {\n        return childrenByTags.item(0);\n    }\n\n    return null;\n}\n/*******************************************************************\n// stripZeros()\n*******************************************************************/\nfunction stripZeros(num)\n{\n    while (num.charAt(0) == \"0\")\n    {\n        newTerm = num.substring(1, num.length);\n        num     = newTerm;\n    }\n\n    if (num == \"\")\n    {\n        num = \"0\";\n");
      // checkBlankName treats a name made only of spaces as blank and disables OK.
      // checkValueString and checkListName let an empty string pass silently and alert only for a
      // non-empty invalid one.
      out.write("    }\n\n    return num;\n}\n/*******************************************************************\n// checkBlankName()\n*******************************************************************/\nfunction checkBlankName()\n{\n    if (trim(document.getElementById(\"colName\").value) == \"\")\n    {\n        setOKButton(\"disabled\");\n    }\n    else\n    {\n        setOKButton(\"enabled\");\n    }\n}\n/*******************************************************************\n// checkValueString()\n*******************************************************************/\nfunction checkValueString(string)\n{\n    if (!isValidSearchString(string) && string != \"\")\n    {\n        alert(invalidValueStringMsg);\n    }\n}\n/*******************************************************************\n// checkListName()\n*******************************************************************/\nfunction checkListName(string)\n{\n    if (!isValidListName(string) && string != \"\")\n    {\n        alert(listNameInvalidErrMsg);\n    }\n}\n/*******************************************************************\n");
      // throwError shows the message and re-enables OK, undoing the disable done by loadSave.
      // throwInvalidValueMessage places the value between two message parts.
      out.write("// verifyNames()\n*******************************************************************/\nfunction verifyNames(listName, baseURL)\n{\n    // alert(\"in verifyNames\" + listName + \"\" + baseURL);\n    var encodedListName = encodeURIComponent(listName);\n\n    var URL = baseURL + \"?colName=\" + encodedListName;\n\n    document.getElementById(\"HierCommSpace\").contentWindow.document.location.replace(URL);\n}\n/*******************************************************************\n// throwError()\n*******************************************************************/\nfunction throwError(errorString)\n{\n    alert(errorString);\n    setOKButton(\"enabled\");\n}\n/*******************************************************************\n// throwInvalidValueMessage()\n*******************************************************************/\nfunction throwInvalidValueMessage(value)\n{\n    var errMsg = invalidValueErrMsgA + value + invalidValueErrMsgB;\n    alert(errMsg);\n}\n//======================================================================\n// clearSelection()\n");
      // clearSelection removes every highlight in the given list. A null list, or an empty value
      // meaning nothing is highlighted, disables remove, up and down. Otherwise all three are
      // enabled and then narrowed below.
      out.write("//======================================================================\nfunction clearSelection(select)\n{\n    for (var i = 0; i < select.length; i++)\n    {\n        select.options[i].selected = false;\n    }\n}\n//======================================================================\n// Enable and disable buttons for the selected option\n//======================================================================\nfunction configBtnsForSelectedOption(select)\n{\n    var remove   = document.getElementById('remove_button');\n    var moveUp   = document.getElementById('up_button');\n    var moveDown = document.getElementById('down_button');\n\n    if ((select == null) || (select.value == \"\"))\n    {\n        ourButtonManager.disableButton(remove);\n        ourButtonManager.disableButton(moveUp);\n        ourButtonManager.disableButton(moveDown);\n        return;\n    }\n\n    ourButtonManager.enableButton(remove);\n    ourButtonManager.enableButton(moveUp);\n    ourButtonManager.enableButton(moveDown);\n\n    // Find out how many items are selected if something is selected\n");
      // With 5 options and only index 0 highlighted, up is disabled and down stays enabled. With
      // indices 1 and 3 highlighted, count is 2, so up and down are both disabled and remove stays
      // enabled.
      out.write("    var i     = 0;\n    var max   = select.length;\n    var count = 0;\n\n    // loop through all selected items in source\n    for (i = 0; i < max; i++)\n    {\n        if (select.options[i].selected == true)\n        {\n            if (i == 0)\n            {\n                ourButtonManager.disableButton(moveUp);\n            }\n\n            if (i == (max - 1))\n            {\n                ourButtonManager.disableButton(moveDown);\n            }\n\n            count++;\n        }\n    }\n\n    if (count > 1)\n    {\n        ourButtonManager.disableButton(moveUp);\n        ourButtonManager.disableButton(moveDown);\n    }\n}\n//======================================================================\n// Enable and disable buttons for the available option\n//======================================================================\nfunction configBtnsForAvailableOption(select)\n{\n    if ((select == null) || (select.value == \"\"))\n    {\n        // disable\n        ourButtonManager.disableButtonById('add_button');\n        return;\n    }\n\n    ourButtonManager.enableButtonById('add_button');\n");
      // The add button follows the same null-or-empty rule for the available list. setTop moves
      // the someLayer element, and setLayerTop moves the element it is given.
      out.write("}\n/*******************************************************************\n// setTop()\n*******************************************************************/\nfunction setTop(top)\n{\n    document.getElementById('someLayer').style.top = top;\n}\n/*******************************************************************\n// setLayerTop()\n*******************************************************************/\nfunction setLayerTop(lyr, top)\n{\n    lyr.style.top = top;\n}\n");
    } catch (Throwable t) {
      // SkipPageException ends the page with no error handling. For any other throwable, out is
      // restored, the buffered output is cleared, and the throwable is passed to the page
      // context's handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing drops whatever of the script is still in the buffer, so error output does not
        // follow a half-written script.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path and returns the page context to the factory; the null check covers a
      // failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
