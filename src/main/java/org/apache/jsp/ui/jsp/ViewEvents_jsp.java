/*
 * Renders the events list page. For each request it fetches or creates two session-scoped beans,
 * one for resource text and one for login, and initialises them. It then builds a systems-list
 * renderer on the same writer and writes stylesheet and script links plus an inline script. Values
 * from the renderer and the resource bean are printed into that script, so its branches and texts
 * are fixed on the server before the browser runs it. The renderer then writes the rest of the
 * page. In the browser, the script sizes the table, turns buttons on or off as rows are selected,
 * and sends event actions and drill-downs by loading URLs into named iframes.
 */
package org.apache.jsp.ui.jsp;

import com.hp.mx.portal.list.MxSystemsListRenderer;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.net.URLEncoder;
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

public final class ViewEvents_jsp
    extends HttpJspBase
    implements JspSourceDependent
{


    private static Vector _jspx_dependants;

    /**
     * Hands back the static dependants list as it is, without copying it.
     */
    public List getDependants() {
	return _jspx_dependants;
    }

    /**
     * Runs once per request. Setup, output and any failure all pass through the single try, catch
     * and finally below.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException
    {

	// Every local starts as null so the catch and finally blocks can test which ones were set if
	// setup fails early.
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
	    // The arguments give no error page, ask for a session, and set an 8192-byte buffer with
	    // autoflush. The catch block relies on this buffer being there to clear.
	    pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
	    _jspx_page_context = pageContext;
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    // The page asked for a session, so this session is the object that both blocks below lock
	    // on.
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;
	out.write('\n');

	MxResourceBean devViewRes = null;
	// Get-or-create runs under the session lock. Without it, two requests in the same session
	// could each see null and store different beans, and one request would keep working on a bean
	// that was overwritten.
	synchronized (session) {
	    devViewRes = (MxResourceBean) _jspx_page_context.getAttribute("devViewRes", PageContext.SESSION_SCOPE);
	    if (devViewRes == null){
	    	devViewRes = new MxResourceBean();
		_jspx_page_context.setAttribute("devViewRes", devViewRes, PageContext.SESSION_SCOPE);
	    }
	}
	out.write('\n');
  		

	MxLoginBean loginBean = null;
	// Uses the same lock-and-check pattern as the resource bean, keyed by the attribute name
	// "loginBean".
	synchronized (session) {
	    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
	    if (loginBean == null){
	    	loginBean = new MxLoginBean();
		_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
	    }
	}
	out.write("\n\n\n\n\n\n\n\n\n\n");

    // Runs with the raw request and response before either bean is initialised or the renderer is
    // built, so any later step that depends on it comes after it.
    MxBean.jspInit(request, response);
    // The resource bean is set up with the login bean and a loader class name before any of its
    // strings are read into the script below.
    devViewRes.init(loginBean, "com.hp.mx.portal.applet.view.WbemViewLoader");
    
    // The renderer shares this page's writer and login bean. The script below reads its public
    // flags, and it writes the rest of the page at the end.
    MxSystemsListRenderer listRenderer =
        new MxSystemsListRenderer(request, response, loginBean, out, true);
    
    // Holds null when the request has no viewid parameter. It is only used to build the customize
    // URL.
    String szViewId = request.getParameter("viewid");

	out.write("\n<link href=\"");
	out.print("/mxportal");
	out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n<script src=\"");
	out.print("/mxportal");
	out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language='javascript' type='text/javascript' src='");
	out.print("/mxportal");
	out.write("/taskandjob/js/globals.js'></script>\n<script src=\"../javascript/EventScript.js\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\n/* *******************************************\n * Global Definitions\n *********************************************/\nvar WIDTH_MARGIN = 18;\nvar HEIGHT_MARGIN = 10;\n\n//**********************************************************************************************\n//  Functions for handling resizing and dealing with events edit buttons.\n//**********************************************************************************************\n\nfunction resetHelpContext()\n{\n    // if the page is being used for selection only as a component to other\n    // pages then we do not need to set the help context.\n    if (");
	// A boolean printed here becomes a literal in the script. For example, if m_bSelectionOnly is
	// true the browser gets "if (true) return;", so the help topic is never set.
	out.print(listRenderer.m_bSelectionOnly);
	out.write(")\n        return;\n\n    MxPortalWorkspaceSetHelpTopic(\"monitor_nav_eventView\");\n}\n\nfunction myOnLoad()\n{\n    resetHelpContext();\n    myOnResize();\n    tableOnLoad();\n    tableIsInitialized();\n\n    // This call is here to tell the task wizard when the table is done laoding\n    // so that it can display the select all check box at the appropriate time\n    // The nodeListDoneLoading() function is on the selectionMenu.jsp file - one (1) level up.\n    if (parent.nodeListDoneLoading != null)\n    {\n        parent.nodeListDoneLoading();\n    }\n}\n\nfunction myOnResize()\n{\n    document.body.style.overflow = \"hidden\";\n    resizeTableWidth();\n    resizeTableHeight();\n    document.body.style.overflow = \"auto\";\n}\n\nfunction resizeTableWidth()\n{\n    var workspaceWidth = MxDomGetBodyWidth() - WIDTH_MARGIN;\n\n    MxDomSetWidth(document.getElementById(\"");
	// The element ids are printed as fixed strings. They must match the ids of the elements on the
	// page, or getElementById returns null.
	out.print("ID_TABLE_ELEMENT");
	out.write("\"), workspaceWidth);\n    MxTableSetWidth('");
	out.print("ID_SYSTEM_LIST_TABLE");
	out.write("', workspaceWidth - WIDTH_MARGIN);\n}\n\nfunction resizeTableHeight()\n{\n    var tempElement;\n    var usedHeight = 0;\n    var workspaceHeight = MxDomGetBodyHeight();\n\n    tempElement = document.getElementById(\"");
	out.print("ID_TOP_BUTTON_ROW");
	out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    tempElement = document.getElementById(\"");
	out.print("ID_SELECT_QUERY_ROW");
	out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    tempElement = document.getElementById(\"");
	out.print("ID_STATUS_SUMMARY_PANEL");
	out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    tempElement = document.getElementById(\"");
	out.print("ID_BOTTOM_BUTTON_ROW");
	// The available height is clamped at zero. For example, with a body of 600, rows of 150 and a
	// margin of 10, the available height is 440. A table scroll height of 500 then shrinks to 440,
	// one of 300 is set to 300, and one of exactly 440 is left as it is.
	out.write("\");\n    if (tempElement != null)\n        usedHeight += MxDomGetHeight(tempElement);\n\n    var availableHeight = Math.max(0, workspaceHeight - usedHeight - HEIGHT_MARGIN);\n\n    var tableScrollHeight = MxTableGetScrollHeight('");
	out.print("ID_SYSTEM_LIST_TABLE");
	out.write("');\n    if (tableScrollHeight > availableHeight)\n    {\n        MxTableSetHeight('");
	out.print("ID_SYSTEM_LIST_TABLE");
	out.write("', availableHeight);\n    }\n    else if (tableScrollHeight < availableHeight)\n    {\n        MxTableSetHeight('");
	out.print("ID_SYSTEM_LIST_TABLE");
	out.write("', tableScrollHeight);\n    }\n}\n\nfunction tableIsInitialized()\n{\n    if (!MxTableIsEmpty(\"");
	out.print("ID_SYSTEM_LIST_TABLE");
	out.write("\"))\n    {\n        ourButtonManager.enableButtonById(\"");
	out.print("ID_PRINT_BUTTON");
	out.write("\");\n    }\n\n    if (!");
	// When the renderer's suppress flag is false, the customize link is built from localized text
	// and written into the customize cell.
	out.print(listRenderer.m_bSuppressCustomize);
	out.write(")\n    {\n       var customizeButton = \"<a href='javascript:customizeButtonClicked()'>\";\n       customizeButton = customizeButton + \"");
	out.print(devViewRes.get("Customize"));
	out.write("\" + \"</a></td>\";\n       document.getElementById(\"");
	out.print("ID_CUSTOMIZE_BUTTON");
	out.write("\").innerHTML = customizeButton;\n    }\n\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction doEventTypeDrillDown(noticeId)\n{\n    document.getElementById(\"");
	out.print("ID_EDIT_EVENT_SPACE");
	// Event details load into the edit space iframe using the notice id as alertId.
	out.write("\").contentWindow.document.location.replace(\"/ui/jsp/ViewEventDetails.jsp?alertId=\" +\n        noticeId + \"&iframe=true\");\n}\n\nfunction MyDrillDown(szDrillDownType, deviceId)\n{\n    document.getElementById(\"");
	out.print("ID_TABLE_ACTION_IFRAME");
	// A system drill-down loads in the action iframe, passing the drill-down type and device id as
	// query parameters.
	out.write("\").contentWindow.document.location.replace(\n        \"");
	out.print("/mxportal");
	out.write("/drilldown/MxDrillDown.jsp?drillDownType=\" +\n        szDrillDownType + \"&deviceId=\" + deviceId);\n}\n\nfunction customizeButtonClicked()\n{\n    document.location.replace(\"");
	out.print("/mxportal");
	out.write("/home/customColumn.jsp?queryID=");
	// The view id comes from the request, so it is URL-encoded before it lands in the script
	out.print(szViewId == null ? "null" : URLEncoder.encode(szViewId, "UTF-8"));
	// If bIsUpdate is true, the detail iframe keeps its content. Only a real clear resets it to
	// the empty frame.
	out.write("\");\n}\n\nfunction selectionCleared(bIsUpdate)\n{\n    if (!");
	out.print(listRenderer.m_bSelectionOnly);
	out.write(")\n    {\n        enableEventButtons( false );\n    }\n    else\n    {\n        // The enableApplyButton() function is on the targetSelection.jsp file - two (2) levels up.\n        if (parent.parent.enableApplyButton != null)\n        {\n            parent.parent.enableApplyButton(false);\n        }\n    }\n    if (!bIsUpdate)\n    {\n        closeEventDetailSpace();\n    }\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction selectionMade()\n{\n    if (!");
	out.print(listRenderer.m_bSelectionOnly);
	out.write(")\n    {\n        if (");
	// In normal mode, the event buttons turn on for a selection only when the renderer flag for
	// event modify rights is true.
	out.print(listRenderer.m_bHasEventModPriv);
	out.write(")\n        {\n            enableEventButtons( true );\n        }\n    }\n    else\n    {\n        // The enableApplyButton() function is on the targetSelection.jsp file - two (2) levels up.\n        if (parent.parent.enableApplyButton != null)\n        {\n            parent.parent.enableApplyButton(true);\n        }\n    }\n    closeEventDetailSpace();\n    MxPortalManageMenuRefreshSelections();\n}\n\nfunction closeEventDetailSpace()\n{\n    var editEventSpaceCurrentURL = document.getElementById(\"");
	out.print("ID_EDIT_EVENT_SPACE");
	// The empty frame is loaded only if it is not already showing, which avoids a needless reload.
	out.write("\").contentWindow.document.location.href;\n    if ( (editEventSpaceCurrentURL.indexOf( \"EmptyFrame.jsp?iframe=true\" ) == -1))\n    {\n        document.getElementById(\"");
	out.print("ID_EDIT_EVENT_SPACE");
	out.write("\").contentWindow.document.location.replace(\"EmptyFrame.jsp?iframe=true\");\n    }\n}\n\nfunction my_MxPortalWorkspaceCreateUrl(szTitle, szSubTitle, szDrillDownURL)\n{\n    MxPortalWorkspaceCreateUrlEx(szTitle, szSubTitle, szDrillDownURL);\n}\n\nfunction clearEventsWork(clearEventsTimeStamp)\n{\n    document.getElementById(\"");
	out.print("ID_TABLE_ACTION_IFRAME");
	// The clear, delete and comment actions all go to the same actions page in the action iframe,
	// told apart by their flag parameter and tied to the list by its timestamp.
	out.write("\").contentWindow.document.location.replace(\n        \"MxTableViewActions.jsp?systemListTimeStamp=\" + clearEventsTimeStamp + \"&clearEvents=true\");\n}\n\nfunction deleteEventsWork(deleteEventsTimeStamp)\n{\n    document.getElementById(\"");
	out.print("ID_TABLE_ACTION_IFRAME");
	out.write("\").contentWindow.document.location.replace(\n        \"MxTableViewActions.jsp?systemListTimeStamp=\" + deleteEventsTimeStamp + \"&deleteEvents=true\");\n}\n\nfunction enterCommentsWork(commentsToAdd, enterCommentsTimeStamp)\n{\n    document.getElementById(\"");
	out.print("ID_TABLE_ACTION_IFRAME");
	// The comment text is encoded with encodeURIComponent so that characters like & or spaces
	// cannot break the query string.
	out.write("\").contentWindow.document.location.replace(\n        \"MxTableViewActions.jsp?systemListTimeStamp=\" + enterCommentsTimeStamp + \"&enterComments=true\" +\n        \"&commentToAdd=\" + encodeURIComponent(commentsToAdd));\n    document.getElementById(\"");
	out.print("ID_EDIT_EVENT_SPACE");
	// The scan stops at the first character from the listed set. For example, "ops-team" stops at
	// '-' and shows the localized warning, while "admin" passes and is sent. An empty string also
	// passes, because the loop never runs.
	out.write("\").contentWindow.document.location.replace(\"EmptyFrame.jsp?iframe=true\");\n}\n\nfunction assignEventsToWork(assignee, assignEventToTimeStamp)\n{\n    var strLen = assignee.length;\n    var keepGoing = 1;\n    var i = 0;\n\n    while ( i < strLen && keepGoing == 1 )\n    {\n        var oneChar = assignee.charAt( i );\n\n        switch( oneChar )\n        {\n          case \"`\":\n          case \"~\":\n          case \"@\":\n          case \"#\":\n          case \"$\":\n          case \"%\":\n          case \"^\":\n          case \"&\":\n          case \"*\":\n          case \"(\":\n          case \")\":\n          case \"-\":\n          case \"_\":\n          case \"+\":\n          case \"=\":\n          case \"|\":\n                    keepGoing = 0;\n                    break;\n          default: i++\n        }\n    }\n\n    if ( keepGoing == 0 )\n    {\n       alert( \"");
	out.print(devViewRes.get("InvalidCharEntered"));
	out.write("\" );\n    }\n    else\n    {\n    document.getElementById(\"");
	out.print("ID_TABLE_ACTION_IFRAME");
	out.write("\").contentWindow.document.location.replace(\n        \"MxTableViewActions.jsp?systemListTimeStamp=\" + assignEventToTimeStamp + \"&assignEvents=true\" +\n        \"&assignee=\" + encodeURIComponent(assignee));\n    document.getElementById(\"");
	out.print("ID_EDIT_EVENT_SPACE");
	// Opens the printable view in a named window, so later prints reuse that same window.
	out.write("\").contentWindow.document.location.replace(\"EmptyFrame.jsp?iframe=true\");\n    }\n}\n\nfunction tablePrintWork(timeStamp)\n{\n        reportWindow = window.open(\"MxTableViewPrinter.jsp?systemListTimeStamp=\" + timeStamp + \"&printable=yes\", \"MxTableViewPrinterWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n        reportWindow.focus();\n}\n\nfunction disableEventButtons()\n{\n    if (!");
	out.print(listRenderer.m_bSelectionOnly);
	// The clear, delete, assign and comment buttons are only disabled when the clear button
	// exists. Print is disabled in every non-selection case.
	out.write(")\n    {\n        var anyButton = document.getElementById(\"");
	out.print("ID_CLEAR_BUTTON");
	out.write("\");\n\n        if ( anyButton )\n        {\n           ourButtonManager.disableButtonById(\"");
	out.print("ID_CLEAR_BUTTON");
	out.write("\");\n           ourButtonManager.disableButtonById(\"");
	out.print("ID_DELETE_BUTTON");
	out.write("\");\n           ourButtonManager.disableButtonById(\"");
	out.print("ID_ASSIGN_TO_BUTTON");
	out.write("\");\n           ourButtonManager.disableButtonById(\"");
	out.print("ID_ENTER_COMMENT");
	out.write("\");\n        }\n        ourButtonManager.disableButtonById(\"");
	out.print("ID_PRINT_BUTTON");
	out.write("\");\n    }\n}\n\nfunction myOnUnload()\n{\n    document.getElementById(\"ID_TABLE_ACTION_IFRAME\").contentWindow.document.location.replace(\"/ui/jsp/removeInstance.jsp?systemListTimeStamp=\" + thisTimeStamp);\n}\n\n</script>\n\n");

    // Emit the rest of the page
    listRenderer.dumpWholeSystemsListPage();

	// This newline is written after the renderer's output, still inside the try, so it is covered
	// by the buffer clearing below.
	out.write('\n');
    } catch( Throwable t ) {
	// A SkipPageException is ignored on purpose, and the output already written stays as it is.
	if( !(t instanceof SkipPageException)) {
	    out = _jspx_out;
	    // Partial buffered output is dropped before the error is handled, so the error response is
	    // not mixed with half a page.
	    if( out != null && out.getBufferSize() != 0 )
		out.clearBuffer();
	    if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
	}
    } finally {
	// The page context is released on success and on failure alike, as long as the factory was
	// obtained.
	if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
