/*
 * Renders the target selection step page for a task wizard instance identified by the timeStamp
 * parameter. Each request first gets or creates the session's login, task wizard and object
 * selection beans, then stops early if the login bean reports a logout condition. Next it works
 * out which button caused the request, re-initialises the instance on a fresh entry, saves the
 * selected nodes and checks the selectionType and listType parameters. It then writes an HTML page
 * whose script variables are filled from request parameters, resource strings and instance state.
 * A page exception handler deals with failures, and the page context is released at the end of
 * every request.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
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

public final class targetSelection_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    private static String jsEscape(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Backslash and both quotes would end or break the literal. The characters <, > and &
            // keep markup such as a closing script tag away from the HTML parser. Control
            // characters and U+2028/U+2029 are line terminators that JavaScript does not allow
            // inside a string.
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) sb.append('0');
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // lets only a plain call of a named function, without arguments or with this, through as a
    // script statement; any other value gives null
    private static String jsCall(String s) {
        // For example, "doNext()" and "a.b(this)" pass, but "f(1)" and "f();g()" return null. The
        // result is printed as a bare statement inside the wrapper functions, not inside a string,
        // so only this narrow form is let through.
        if (s == null || !s.matches("[\\w.]+\\((this)?\\)")) return null;
        return s;
    }

    /**
     * Serves every request for this page. The beans must be fetched before the logout check, and
     * the wizard instance must be looked up before any output uses it.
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
            // The page context is created with a session, an 8192-character buffer and autoflush
            // on. The buffer is what lets the catch block discard partly written output before the
            // error page is shown.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            // The lock keeps two concurrent requests in one session from both seeing null and each
            // storing a new bean, where one would replace the other.
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            com.hp.mx.portal.taskandjob.MxTaskWizard taskWizardBean = null;
            synchronized (session) {
                // This is the same get-or-create step under the session lock. This bean holds the
                // wizard instances, keyed by timeStamp, that are used below.
                taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
                if (taskWizardBean == null){
                    taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
                    _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            com.hp.mx.portal.core.MxObjSelections selectionBean = null;
            synchronized (session) {
                selectionBean = (com.hp.mx.portal.core.MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
                if (selectionBean == null){
                    selectionBean = new com.hp.mx.portal.core.MxObjSelections();
                    _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\n\n\n\n\n\n\n\n\n");

	MxBean.jspInit(request, response);

    // Returning here writes no page; the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext) == true)
    {
        return;
    }

	int success = 0;

	// these are the possible buttons on the page
	boolean apply   = ((request.getParameter("apply")  != null) ? true : false);
	// Only the presence of each parameter counts, so "prev=" with an empty value still sets the
	// flag.
	boolean prev    = ((request.getParameter("prev")   != null) ? true : false);
	boolean err     = ((request.getParameter("err")    != null) ? true : false);

	String taskWizard = request.getParameter("taskWizard");
	String snapOff    = request.getParameter("snapoff");
    String timeStamp  = request.getParameter("timeStamp");


    // When apply, prev or err is present, an instance must already exist for this timeStamp,
    // because it is then used without a null check.
    MxTaskWizardInstance inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

    if (prev == true)
    {
        inst.restoreGlobalSelection();
    }

	// The value -1 means there is no target limit, which decides the default selection type
	// further down.
	int maxTargets = -1;

	// if the click was not on apply, prev or err then re-initialize
	// the target selection
	if ((apply == false) && (prev == false) && (err == false))
	{
        // see if we're getting the "max-targets" query parameter
        // if so, use that value, if not use the instance's value (if any)
        if (request.getParameter("max-targets") != null)
        {
            try
            {
                // The query parameter wins over the instance's value. For example, "max-targets=5"
                // gives 5, while "abc" leaves -1 because the parse error is swallowed.
                maxTargets = Integer.parseInt((String)request.getParameter("max-targets"));
            }
            catch (Throwable e) { }
        }
        else if (inst != null)
        {
            maxTargets = inst.getMaxTargets();
        }

        // The fourth argument tells the wizard bean whether the taskWizard parameter was present.
        // The instance is fetched again afterwards so the rest of the page works with whatever the
        // bean holds for timeStamp after initialisation, not the object fetched before it.
        taskWizardBean.initTargetSelection(selectionBean, loginBean, (taskWizard != null), timeStamp, maxTargets, snapOff);
        inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);
	}
    // get the max targets (if any) that we are/were working from
    else
    {
        // On apply, prev or err the limit already recorded on the instance is kept.
        maxTargets = inst.getMaxTargets();
    }

	// The resource strings from this bundle are printed into single-quoted script literals below.
	MxTaskAndJobResourceBundle rb = inst.getRB();

    // if the user hit apply, clear any error message
    if (apply == true)
    {
        // The message is cleared only on apply; the dumpEditTaskMessage call later shows whatever
        // message remains.
        inst.clearEditTaskMessage();
    }

    // save the current selections
	success = inst.saveSelectedNodes();

    // get the string representation of the existing selected nodes
    String selectedNodes = inst.getSelectedNodesString();

    String listType = request.getParameter("listType");
    String selectionType = request.getParameter("selectionType");

    if (selectionType == null)
    {
        // if the number of targets is limited - default is individual
        if (maxTargets == -1)
        {
            // With no limit the type stays empty. A limited request such as max-targets=1 defaults
            // to "individual".
            selectionType = "";
        }
        else
        {
            selectionType = "individual";
        }
    }
    // make sure that "selectionType" is either "list", "individual", "collection",
    // "list collection" or "collection list"
    else if ((selectionType.equalsIgnoreCase("list") == false) &&
             (selectionType.equalsIgnoreCase("individual") == false) &&
             (selectionType.equalsIgnoreCase("collection") == false) &&
             (!(selectionType.equalsIgnoreCase("list collection"))) &&
             (!(selectionType.equalsIgnoreCase("collection list"))))
    {
        selectionType = "";
    }

    if (listType == null)
    {
        // Giving "systemLists eventLists" explicitly also fails the check and lands on this same
        // default. The value is printed unescaped, like selectionType.
        listType = "systemLists eventLists";
    }
    // make sure "listType" is either "systemLists" or "eventLists"
    else if ((listType.equalsIgnoreCase("systemLists") == false) &&
             (listType.equalsIgnoreCase("eventLists") == false))
    {
        listType = "systemLists eventLists";
    }

	// The button texts and functions are escaped when written as string literals. Each function is
	// also passed through jsCall before it is placed as a statement in its wrapper.
	String btn1Text       = request.getParameter("btn1Text");
	String btn1Function   = request.getParameter("btn1Function");
	String btn2Text       = request.getParameter("btn2Text");
	String btn2Function   = request.getParameter("btn2Function");
	String btn3Text       = request.getParameter("btn3Text");
	String btn3Function   = request.getParameter("btn3Function");
	String targetsRequired = request.getParameter("targetsRequired");
    boolean nodesRequired  = true;

    // Only the exact lowercase "false" turns the requirement off; "False" keeps it on.
    if ((targetsRequired != null) && (targetsRequired.equals("false")))
    {
        nodesRequired = false;
    }

	// The same count sets nodesSelected and the number of rows that setTableHeight sizes the node
	// bucket for.
	int    numSelectedNodes = inst.getNumNodesSelected();
	boolean nodesSelected   = (numSelectedNodes > 0);

// Each URL below is built from the fixed "/mxportal" prefix.
out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
 out.print("/mxportal"); 
out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
 out.print("/mxportal"); 
out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
 out.print("/mxportal"); 
out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
 out.print("/mxportal"); 
out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
 out.print("/mxportal"); 
out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript' src='");
 out.print("/mxportal"); 
out.write("/taskandjob/js/targetSelection.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // to allow scrollbars to appear when horizontal scrolling is needed\n            var IFRAME_TOP = true;\n            var minWidth   = 0;\n            // save the timeStamp\n            var timeStamp    = \"");
 out.print(jsEscape(timeStamp)); 
out.write("\";\n            var taskWizard   = ");
 // An absent taskWizard becomes a script null, so the client-side checks on taskWizard agree with
 // the server-side test made at initialisation.
 out.print(taskWizard == null ? "null" : "\"" + jsEscape(taskWizard) + "\""); 
out.write(";\n            // used to properly set the <iframe> height for the node list\n            var clientHeight = 0;\n            var clientWidth  = 0;\n            var query        = \"");
 // Only the first exact "&prev=1" is removed. For example, "a=1&prev=1&b=2" becomes "a=1&b=2".
 out.print(jsEscape(request.getQueryString().replaceFirst("&prev=1", ""))); 
out.write("\";\n            //////////////////////////////////////////////\n            // saveClientHeight()\n            //////////////////////////////////////////////\n            function saveClientHeight()\n            {\n                var iframe = MxPortalGetWorkspaceFrame();\n\n                if (iframe != null)\n                {\n                    clientHeight = iframe.contentWindow.document.body.clientHeight;\n                    clientWidth  = iframe.contentWindow.document.body.clientWidth;\n                    setTimeout('saveClientHeight()', RESIZE_TIMEOUT);\n                }\n            }\n            //////////////////////////////////////////////\n            // resource string for targetSelection.js\n            //////////////////////////////////////////////\n            var apply           = '");
 // The resource strings are printed without jsEscape, inside single quotes.
 out.print(rb.getString("APPLY_BUTTON")); 
out.write("';\n            var cancel          = '");
 out.print(rb.getString("CANCEL_BUTTON")); 
out.write("';\n            var addTargets      = '");
 out.print(rb.getString("ADD_TARGETS")); 
out.write("';\n            var removeTargets   = '");
 out.print(rb.getString("REMOVE_TARGETS")); 
out.write("';\n            var addTargetsBy    = '");
 out.print(rb.getString("ADD_TARGETS_BY")); 
out.write("';\n            var selectText      = '");
 out.print(rb.getString("SELECT_TEXT")); 
out.write("';\n            var itselfText      = '");
 out.print(rb.getString("ITSELF_TEXT")); 
out.write("';\n            //////////////////////////////////////////////\n            // button text in javascript\n            //////////////////////////////////////////////\n            var btn1Text           = '");
 out.print(jsEscape(btn1Text)); 
out.write("';\n            var btn1Function       = '");
 out.print(jsEscape(btn1Function)); 
out.write("';\n            var btn2Text           = '");
 out.print(jsEscape(btn2Text)); 
out.write("';\n            var btn2Function       = '");
 out.print(jsEscape(btn2Function)); 
out.write("';\n            var btn3Text           = '");
 out.print(jsEscape(btn3Text)); 
out.write("';\n            var btn3Function       = '");
 out.print(jsEscape(btn3Function)); 
out.write("';\n            var listType           = '");
 out.print(listType); 
out.write("';\n            var selectionType      = '");
 out.print(selectionType); 
out.write("';\n            var numInvalidTargets  = 0;\n            var invalidTargetsText = '");
// As written here there are no invalid targets and both authorisations are true, so
// customTSPFunction returns true unless these are changed before it runs.
out.write("';\n            var toolAuth           = true;\n            var nodeAuth           = true;\n            var authErrorMsg       = '");
 out.print(rb.getString("NO_AUTH_ERROR_4")); 
out.write("';\n            //////////////////////////////////////////////\n            // wrapperFunction1()\n            //////////////////////////////////////////////\n            function wrapperFunction1()\n            {\n                if (customTSPFunction() == true)\n                {\n                    ");
 // When jsCall rejects the function, the statement prints as "null;", which does nothing, so the
 // wrapper only runs the checks.
 out.print(jsCall(btn1Function)); 
out.write(";\n                }\n            }\n            //////////////////////////////////////////////\n            // wrapperFunction2()\n            //////////////////////////////////////////////\n            function wrapperFunction2()\n            {\n                if (customTSPFunction() == true)\n                {\n                    ");
 out.print(jsCall(btn2Function)); 
out.write(";\n                }\n            }\n            //////////////////////////////////////////////\n            // wrapperFunction3()\n            //////////////////////////////////////////////\n            function wrapperFunction3()\n            {\n                if (customTSPFunction() == true)\n                {\n                    ");
 out.print(jsCall(btn3Function)); 
out.write(";\n                }\n            }\n            //////////////////////////////////////////////\n            // function called when user is leaving (forward) TSP\n            //////////////////////////////////////////////\n            function customTSPFunction()\n            {\n                // if there is a tool/node auth error - display to user and do not continue\n                if ((toolAuth == false) || (nodeAuth == false))\n                {\n                    alert(authErrorMsg);\n                    return false;\n                }\n\n                // if the user has invalid selections in their selection bucket,\n                // then we inform them that if they continue, the invalid selections\n                // will be removed\n                var answer = true;\n\n                if (numInvalidTargets > 0)\n                {\n                    answer = confirm(invalidTargetsText);\n\n                    if (answer == true)\n                    {\n                        var url = \"");
 out.print("/mxportal"); 
out.write("/taskandjob/scrubSelections.jsp?timeStamp=");
 // The timeStamp and taskWizard values are escaped because they sit inside a double-quoted script
 // string used as the scrub URL.
 out.print(jsEscape(timeStamp)); 
out.write("&taskWizard=");
 out.print(jsEscape(taskWizard)); 
out.write("\";\n                        // we use the parent's \"action\" iframe because this page is going away\n                        parent.document.getElementById(\"action\").contentWindow.document.location.replace(url);\n                        // small delay before returning\n                        for (var i = 0; i < 6000; i++) {}\n                    }\n                }\n\n                return answer;\n            }\n            //////////////////////////////////////////////\n            // params for Target Selection\n            //////////////////////////////////////////////\n            var nodesRequired     = ");
 // The Java booleans print as the script literals true and false.
 out.print(nodesRequired); 
out.write(";\n            var nodesSelected     = ");
 out.print(nodesSelected); 
out.write(";\n            var somethingSelected = (nodesSelected == true);\n            var changeTargetsOpen = false;\n            // the string of selected nodes to display\n            var selectedNodes     = \"");
 out.print(selectedNodes); 
out.write("\";\n            var selectionLocked   = false;\n\n            if (taskWizard != null)\n            {\n                // if we're from Task Wizard, check for \"lockTargetSelection\" tool attribute\n                selectionLocked = ");
 // The tool's lock flag is printed as a literal, and the script uses it only when the page is
 // inside the Task Wizard.
 out.print(inst.isToolTargetLocked()); 
out.write(";\n                // update task wizard with persistent information\n                findTaskWizardParent(this).selectedNodes = selectedNodes;\n            }\n            //////////////////////////////////////////////\n            // if there are no nodes selected, open the \"selectionMenu\"\n            //////////////////////////////////////////////\n            if (nodesRequired == true)\n            {\n                if (somethingSelected == false)\n                {\n                    changeTargetsOpen = true;\n                }\n            }\n            /////////////////////////////////////////////////\n            // enableApplyButton()\n            /////////////////////////////////////////////////\n            function enableApplyButton(enable)\n            {\n                if (enable == true)\n                {\n                    ourButtonManager.enableButton(document.getElementById('applyTop'));\n                    ourButtonManager.enableButton(document.getElementById('applyBottom'));\n                }\n                else\n");
out.write("                {\n                    ourButtonManager.disableButton(document.getElementById('applyTop'));\n                    ourButtonManager.disableButton(document.getElementById('applyBottom'));\n                }\n            }\n            /////////////////////////////////////////////////\n            // getTimeStamp()\n            /////////////////////////////////////////////////\n            function getTimeStamp()\n            {\n                 return timeStamp;\n            }\n            /////////////////////////////////////////////////\n            // setTableHeight()\n            /////////////////////////////////////////////////\n            function setTableHeight()\n            {\n                // if this IFRAME does not exist, then there is nothing more to do\n                var nodeBucket = document.getElementById('nodeBucket');\n                if (nodeBucket == null)\n                {\n                    return;\n                }\n\n                var iframe       = document.getElementById('DPI');\n                var rowHeight    = iframe.contentWindow.getCellHeight();\n");
out.write("                var titleHeight  = iframe.contentWindow.getTitleHeight();\n\n                var rowsDisplayed = ");
 // The row count is clamped client-side. Zero stays zero, so the bucket height is then just the
 // title height.
 out.print(numSelectedNodes); 
out.write(";\n\n                if ((rowsDisplayed < NODE_BUCKET_MIN_DISPLAYED) && (rowsDisplayed > 0))\n                {\n                    rowsDisplayed = NODE_BUCKET_MIN_DISPLAYED;\n                }\n\n                if (rowsDisplayed > NODE_BUCKET_MAX_DISPLAYED)\n                {\n                    rowsDisplayed = NODE_BUCKET_MAX_DISPLAYED;\n                }\n\n                var divHeight = (rowHeight * rowsDisplayed) + titleHeight;\n                nodeBucket.style.height = divHeight;\n            }\n            ///////////////////////////////\n            // myIframeSet()\n            ///////////////////////////////\n            function myIframeSet()\n            {\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (minWidth >= windowWidth) ? minWidth : '100%';\n\n                // set width of our <iframe>\n                document.getElementById('topButtonTable').style.width     = newWidth;\n                document.getElementById('bottomButtonTable').style.width  = newWidth;\n");
out.write("\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('myIframeSet()', RESIZE_TIMEOUT);\n            }\n            /////////////////////////////////////////////////\n            // myResize()\n            /////////////////////////////////////////////////\n            function myResize()\n            {\n                redrawElement(document.getElementById('bottomButtonTable'));\n            }\n            /////////////////////////////////////////////////\n            // scrollTop()\n            /////////////////////////////////////////////////\n            function scrollTop()\n            {\n                parent.scrollTo(0, 0);\n            }\n            /////////////////////////////////////////////////\n            // myOnLoad()\n            /////////////////////////////////////////////////\n            function myOnLoad()\n            {\n                myIframeSet();\n                setTableHeight();\n                scrollTop();\n                MxPortalManageMenuRefreshSelections();\n");
out.write("            }\n            /////////////////////////////////////////////////\n            // myOnUnload()\n            /////////////////////////////////////////////////\n            function myOnUnload()\n            {\n                parent.document.getElementById(this.name).style.width = '100%';\n            }\n        </script>\n");
 // The shared head markup and the button support are written between the head begin and end
 // helpers.
 MxHtmlUtil.dumpHeadBegin(out); 
 MxButton.dumpHeadContent(out); 
 MxHtmlUtil.dumpHeadEnd(out); 
out.write("\n    </head>\n\n    <!-- if we find \"no-show\" on the URL - don't perform regular target selection page actions -->\n");
// With no-show, the body only asks the parent to load its first page. The selection state was
// still initialised and saved above.
if (request.getParameter("no-show") != null)
{ 
out.write("\n    <body>\n        <script language='javascript' type='text/javascript'>\n            parent.loadFirstPage();\n        </script>\n    </body>\n");
}
else
{ 
out.write("\n    <body onload='myOnLoad()' onunload='myOnUnload()' onresize='myResize()'>\n        <script language='javascript' type='text/javascript'>\n            // if we find the \"taskWizard\" url parameter, then set the Task Wizard Step Text\n            if (taskWizard != null)\n            {\n                var text = null;\n\n                if (somethingSelected == true)\n                {\n                    if (");
 // This prints as a boolean literal compared in script. Together with somethingSelected it picks
 // one of four step texts: event or system, and verify or select.
 out.print(inst.getToolTargetsEvents()); 
out.write(" == true)\n                    {\n                        text = '");
 out.print(inst.getToolTargetEventVerifyString()); 
out.write("';\n                    }\n                    else\n                    {\n                        text = '");
 out.print(inst.getToolTargetSystemVerifyString()); 
out.write("';\n                    }\n                }\n                else\n                {\n                    if (");
 out.print(inst.getToolTargetsEvents()); 
out.write(" == true)\n                    {\n                        text = '");
 out.print(inst.getToolTargetEventSelectString()); 
out.write("';\n                    }\n                    else\n                    {\n                        text = '");
 out.print(inst.getToolTargetSystemSelectString()); 
out.write("';\n                    }\n                }\n\n                setWizardStepText(text);\n            }\n            else\n            {\n                // if we're being used outside of the Task Wizard, inform whoever\n                // is using us what the selection state is\n                if (parent.selectionFull != null)\n                {\n                    parent.selectionFull(somethingSelected);\n                }\n            }\n        </script>\n");
 // The instance writes the bucket of selected targets straight to the page output.
 inst.displayBucket(out); 
out.write("\n        <br/>\n");
 // Any edit-task message still held by the instance is written here.
 inst.dumpEditTaskMessage(out); 
out.write("\n        <script language='javascript' type='text/javascript'>\n            // display the Wizard buttons appropriate for this page\n            displaySelectTargetsButtons();\n            // if we're from the Task Wizard, clear any submit name\n            if (taskWizard != null)\n            {\n                setFormSubmitName('');\n            }\n        </script>\n\n        <iframe id='targetSelectionMenu' name='targetSelectionMenu' style='width:100%; height:420; position:relative; visibility:hidden'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
 out.print("/mxportal"); 
out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            displaySelectTargetsBottomButtons();\n        </script>\n\n        <iframe id='DPI' name='DPI' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
 out.print("/mxportal"); 
out.write("/taskandjob/DPI.html'>\n        </iframe>\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
 out.print("/mxportal"); 
// The hidden 'action' frame is the one that customTSPFunction sends to the scrub page, since it
// stays while this page is left.
out.write("/home/MxBlank.html'>\n        </iframe>\n\n        <script language='javascript' type='text/javascript'>\n            saveClientHeight();\n            //////////////////////////////////////////////\n            // load the selection menu with the proper radio option selected\n            // Also pass the listType for building the drop-down selection boxes\n            //////////////////////////////////////////////\n            var iframe = document.getElementById('targetSelectionMenu');\n            var url    = '");
 out.print("/mxportal"); 
// The selection menu URL is put together in script from listType, selectionType and timeStamp,
// using the values checked on the server.
out.write("/taskandjob/selectionMenu.jsp?listType=' + listType +\n                         '&selectionType=' + selectionType + '&timeStamp=' + timeStamp;\n\n            iframe.contentWindow.location.replace(url);\n            //////////////////////////////////////////////\n            // if \"changeTargetsOpen\" = true, display the change targets page\n            //////////////////////////////////////////////\n            if (changeTargetsOpen == true)\n            {\n                iframe.style.visibility = 'visible';\n                showDivider(true);\n            }\n            //////////////////////////////////////////////\n            // if there are no nodes selected or there is at least one (1)\n            // node that isn't appropriate for the Tool, disable the \"next\" button\n            //\n            // don't do this if the Tool doesn't require targets\n            //////////////////////////////////////////////\n            if (nodesRequired == true)\n            {\n                if (somethingSelected == false)\n                {\n");
// The three custom buttons are disabled only when targets are required and nothing is selected.
out.write("                    ourButtonManager.disableButtonById('customBtn1'); // Schedule\n                    ourButtonManager.disableButtonById('customBtn2'); // Next/Run Now\n                    ourButtonManager.disableButtonById('customBtn3'); // Prev\n                }\n            }\n        </script>\n");
 MxHtmlUtil.dumpBodyEnd(out); 
out.write("\n    </body>\n");
}
out.write("\n</html>\n");
        } catch (Throwable t) {
            // A SkipPageException ends the page quietly. Any other error clears the buffered
            // output and goes to the page context's exception handler.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The page context is released on every exit, including the early return after the
            // logout check.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
