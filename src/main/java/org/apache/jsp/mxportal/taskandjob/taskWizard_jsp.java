/*
 * Renders the task wizard shell page. It fetches or creates the session-scoped login and wizard
 * beans, and stops early when the logout check applies or no wizard instance matches the timeStamp
 * parameter. When edit is present and retry is absent, it loads the stored task's parameters,
 * schedule options and time filter; otherwise it saves the instance's selected nodes. It then
 * writes HTML whose inline script holds localized labels, tool data, the wizard page array and the
 * stored URL parameters, and chooses the first page's buttons from the page count, schedulability
 * and where target selection sits. Three iframes host the wizard page, background actions and a
 * hidden target-selection run.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.taskandjob.MxTaskAndJobInstance;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.utilities.InvalidCharCheck;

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

public final class taskWizard_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * No code in this class assigns this private field, so getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * Part of the Jasper JspSourceDependent contract; it hands back the static dependants list
   * unchanged.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // escapes a value for use inside a JavaScript string literal
  private static String escapeJavaScript(String value) {
    // A null input comes back as null, and JspWriter.print writes a null String as the text null,
    // so an absent query string or timeStamp reaches the script as that word.
    if (value == null) {
      return null;
    }
    // Capacity starts at the input length; each escaped character adds one or more characters, so
    // the builder grows as needed.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Both quote kinds are escaped because results go into single-quoted (paramsToStore, filter)
      // and double-quoted literals alike; for example a'b<c becomes a\'b\x3cc, so no literal angle
      // bracket, and hence no closing script tag, appears inside the script block.
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // Every other character, including tabs, other control characters and non-ASCII text, is
        // copied unchanged.
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles each request: it sets up the page context, resolves beans, decides edit versus
   * create/retry data, writes the HTML and script, and routes any failure to the page exception
   * handler; the finally block runs on every path, including the early returns.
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
      // Arguments are: no error page URL, a session is required, an 8192-character buffer and
      // auto-flush on, so session is never null below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

/////////////////////////////////////////////////////////////////////////////////////////////////
      // SCOPE will always be SESSION when bean scope is not specified by the user
/////////////////////////////////////////////////////////////////////////////////////////////////
    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Locking on the session makes the get-then-create step atomic, so two concurrent requests in
    // one session cannot each store their own loginBean and lose one.
    synchronized (session) {
      loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new com.hp.mx.portal.ui.MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
/////////////////////////////////////////////////////////////////////////////////////////////////
      // SCOPE will always be SESSION when bean scope is not specified by the user
/////////////////////////////////////////////////////////////////////////////////////////////////
    com.hp.mx.portal.taskandjob.MxTaskWizard taskWizardBean = null;
    // The same session lock guards the wizard bean, so every request in a session shares one
    // MxTaskWizard that holds the wizard instances keyed by timeStamp.
    synchronized (session) {
      taskWizardBean = (com.hp.mx.portal.taskandjob.MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
      if (taskWizardBean == null){
        taskWizardBean = new com.hp.mx.portal.taskandjob.MxTaskWizard();
        _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
      }
    }
      out.write("\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxBean.jspInit( request, response );


      // When this returns true the method exits with only the newlines written so far; the finally
      // block still releases the page context.
      if ( loginBean.checkLogoutConditionForWebPage( pageContext ) )
      {
        return;
      }

    // get all necessary query string parameters to perform this Task Wizard page
    String edit         = request.getParameter("edit");
    // Only whether edit and retry are present is tested; their values are never read. taskName is
    // read but not used below.
    String taskName     = request.getParameter("taskName");
    String taskID       = request.getParameter("taskID");
    String retry        = request.getParameter("retry");
    String timeStamp    = request.getParameter("timeStamp");
    // These three stay null unless the edit branch fills them, and a null value leaves out the
    // matching script line further down.
    String mxParams     = null;
    String schedParams  = null;
    String timeFilter   = null;

    // get the instance of MxTaskWizardInstance
    MxTaskWizardInstance      inst = (MxTaskWizardInstance)taskWizardBean.getInstance(timeStamp);

    // if the instance is NULL, we are not logged in anymore.  Why show anything?
    if (inst == null)
    {
        // A missing instance ends the response after the bean newlines, with no HTML written.
        return;
    }

    // get the resource bundle for Task & Jobs
    MxTaskAndJobResourceBundle rb       = inst.getRB();
    // load Invalid Character Check (use these for populating values that may contain invalid characters e.g. &ntag="b"&ltag="b")
    InvalidCharCheck    charCheck   = new InvalidCharCheck();

    // If we retrying or creating (vs. Editing), we have set the MX params w/ redisplay values from the
    // previous fill in attempt, so we will not set them w/ non-redisplay values from the CF.  The exception
    // to this rule is if the Task(WLT or WLA) has CPP's.  If it has CPP's, then we will set our params with
    // the CF here instead of from the set of redisplay values computed from our previous fill in atttemp
    // which is used to pass on to the DPP.
    if ((retry == null) && (edit != null))
    {
        // A separate task-and-job instance is built for the same timeStamp and loaded with all
        // tasks for this login before the selected task's stored values are read.
        MxTaskAndJobInstance taj = new MxTaskAndJobInstance(timeStamp);
        // initialize the entire task set so we may obtain task/jobs properties (instead of just the selected task,
        // the selected task is the only item pre-loaded in the MxOpCenterDomain.initializeAllTasks() function).
        taj.initializeAllTasks(loginBean, taskID);

        // Only set mxParams to the TAK Task if the Task has NO CPP's
        // If there is at least one CPP, we will need to call another
        // JSP.
        if (inst.toolHasCPPs() == false)
        {
            // With at least one CPP, mxParams stays null, so the stored task parameters are not
            // appended to paramsToStore.
            mxParams = taj.getSelectedTaskMxParams();
        }
        // Schedule options and the time filter are read whether or not the tool has CPPs.
        schedParams = taj.getSelectedTaskScheduleOptions();
        timeFilter = taj.getSelectedTaskScheduleTimeFilter();
    }
    // we must save the selected nodes on THIS page as we have d/l data already
    else
    {
        // Reached when retry is present (with or without edit) or when edit is absent, i.e. a
        // retry or a new task rather than an edit.
        inst.saveSelectedNodes();
    }

    // no targets required if inst.acceptsTargets() == false
    boolean targetsRequired                 = inst.toolAcceptsTargets();
    boolean nodesSelected                   = (inst.getNumNodesSelected() > 0);
    // for help \ context sensitive help
    boolean hasHelpURL                      = (inst.getToolHelpURL() != null);

    // Each resource path is built by printing the fixed /mxportal prefix between literal chunks.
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
    out.write("/taskandjob/js/targetSelection.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // set the help topic html file\n            if (");
    // The Java boolean prints as true or false, so the help topic ID is set only when the tool has
    // no help URL of its own.
    out.print(hasHelpURL);
    out.write(" == false)\n            {\n                MxPortalWorkspaceSetHelpTopic('");
    out.print(inst.getToolHelpID());
    // These localized strings feed the step text and button labels that the page's script and
    // taskWizard.js build.
    out.write("');\n            }\n            //////////////////////////////////////////////\n            // resource strings for taskWizard.js\n            //////////////////////////////////////////////\n            var step                  = \"");
    out.print(rb.getString("STEP"));
    out.write("\";\n            var targets               = \"");
    out.print(rb.getString("TARGETS"));
    out.write("\";\n            var target                = \"");
    out.print(rb.getString("TARGET"));
    out.write("\";\n            var prevButton            = \"");
    out.print(rb.getString("PREV_BUTTON"));
    out.write("\";\n            var doneButton            = \"");
    out.print(rb.getString("DONE_BUTTON"));
    out.write("\";\n            var runNowButton          = \"");
    out.print(rb.getString("RUN_NOW_BUTTON"));
    out.write("\";\n            var scheduleButton        = \"");
    out.print(rb.getString("SCHEDULE_BUTTON"));
    out.write("\";\n            var nextButton            = \"");
    out.print(rb.getString("NEXT_BUTTON"));
    // PARENT_BASE_DIR carries the same /mxportal prefix for the client scripts.
    out.write("\";\n            ///////////////////////////////\n            var PARENT_PAGE           = 1;\n            var PARENT_BASE_DIR       = '");
    out.print("/mxportal");
    out.write("';\n            // by default, we will reload the current page with \"err=1\" on the URL\n            // if a custom button function returns false.  If reloadOnError has\n            // been set to false, then we will do nothing when the custom button\n            // function returns false\n            var reloadOnError         = true;\n            // CPP's may wish to POST their pages for parameter validation instead\n            // of moving onto the next page to do their validation, or even validating\n            // their parameters in their Custom Button Function: the CPP may have\n            // sensitive data that shouldn't be passed on the URL.\n            //\n            // Blank by default, the Task Wizard will only perform the SUBMIT function if this has\n            // been defined.  The Task Wizard will clear this value in the WizardNextStep() function.\n            // Any following CPP will need to set this value again for that CPP.  The Task Wizard\n            // will leave this value if the WizardCurrentStep() function is called.\n");
    out.write("            var submitFormName        = '';\n            // Last button clicked.  This is set by the Task Wizard when one of its buttons are\n            // clicked.  The developer of CPP's will only need to call \"loadWizardNextStep()\" in\n            // order to either move the Task Wizard only the Next page (CPP or Schedule page), or to\n            // complete the \"Run Now\" command if it was the \"Run Now\" button that was clicked.\n            var lastButtonClicked     = WIZARD_NEXT_BUTTON;\n            // This var is set to \"true\" when this page loads.  The associated isFirstTime() API\n            // will return TRUE or FALSE.  TRUE if this page (function) has been called for the\n            // first time, FALSE otherwise.  CPP's can queue off of this return value to determine\n            // whether or not they should re-init their session java beans.\n            var firstTime             = true;\n            ///////////////////////////////\n            // save the Tool Name and Description\n            ///////////////////////////////\n");
    out.write("            var toolName              = \"");
    // Name and description pass through transformHTML before going into double-quoted script
    // literals; toolDescription later becomes the workspace subtitle.
    out.print(InvalidCharCheck.transformHTML(inst.getToolName()));
    out.write("\";\n            var toolDescription       = \"");
    out.print(InvalidCharCheck.transformHTML(inst.getToolDescription()));
    out.write("\";\n            var selectedNodes         = \"\";\n            var toolTargetsEvents     = ");
    // Printed without quotes, so whatever getToolTargetsEvents returns must already be a valid
    // script expression.
    out.print(inst.getToolTargetsEvents());
    out.write(";\n            ///////////////////////////////\n            // Task Wizard variables\n            ///////////////////////////////\n            var taskWizardPages       = new Array();\n            var taskWizardParams      = new Array();\n            var parameterIndex        = 0;\n            // dump the Task Wizard Page Array\n");
    // The page array is written straight to the output here; maxNumTaskPages is taken from
    // taskWizardPages.length just after, so the entries must exist at that point.
    inst.dumpTaskWizardPageArray(out);
    out.write("\n            var currTaskWizardStep    = 1;\n            var currTaskDisplayStep   = 1;\n            var maxNumTaskPages       = taskWizardPages.length;\n            var isToolScheduleable    = ");
    // Printed as a boolean literal; the same value is printed again inside displayWizardFirstPage.
    out.print(inst.isToolSchedulable());
    out.write(";\n            var editMode              = ");
    // editMode is true whenever the edit parameter is present, and in the two-page schedulable
    // case it hides the Run Now button.
    out.print(edit != null);
    out.write(";\n            // store the URL params sent to this page\n            var paramsToStore         = '");
    // The raw query string sits in a single-quoted literal, which is why it goes through
    // escapeJavaScript.
    out.print(escapeJavaScript(request.getQueryString()));
    out.write("';\n");
 // Appended before storeWizardParameters runs, so the stored task parameters join the request's
 // own parameters in one store call.
 if (mxParams != null) { 
    out.write("\n        paramsToStore += \"");
    out.print(escapeJavaScript(mxParams));
    out.write("\";\n");
 } 
    out.write("\n    // Do the same for schedule options\n");
 // Schedule options are appended the same way, after any mxParams, and only when present.
 if (schedParams != null) { 
    out.write("\n        paramsToStore += \"");
    out.print(escapeJavaScript(schedParams));
    out.write("\";\n");
 } 
    // Storing has to happen after all appends so the wizard sees the full combined parameter
    // string.
    out.write("\n            storeWizardParameters(paramsToStore);\n");
 if (timeFilter != null) { 
    // The time filter is saved under filterName, URL-encoded in the browser by encodeURIComponent.
    out.write("\n        saveWizardParameter(\"filterName\", encodeURIComponent(\"");
    out.print(escapeJavaScript(timeFilter));
    out.write("\"));\n");
 } 
    // buildWizardParams joins saved pairs as ?n1=v1&n2=v2 (two pairs a=1, b=2 give ?a=1&b=2) and
    // returns an empty string when none are saved; values are not encoded there, so callers encode
    // them first, as the button text does.
    out.write("\n            /////////////////////////////////////////////////\n            // buildWizardParams()\n            /////////////////////////////////////////////////\n            function buildWizardParams()\n            {\n                var params = '';\n\n                for (var i = 0; i < taskWizardParams.length; i++)\n                {\n                    if (i == 0)\n                    {\n                        params += '?' + taskWizardParams[i].name + '=' + taskWizardParams[i].value;\n                    }\n                    else\n                    {\n                        params += '&' + taskWizardParams[i].name + '=' + taskWizardParams[i].value;\n                    }\n                }\n\n                return params;\n            }\n            ///////////////////////////////\n            // displayWizardFirstPage()\n            ///////////////////////////////\n            function displayWizardFirstPage()\n            {\n                // if we are loading the targetSelection page, then\n                // set the \"Next\" button to \"Run Now\" and (later) \"Schedule\"\n");
    // The button layout depends on page count: zero pages adds no buttons, one page shows only Run
    // Now, and two schedulable pages show Schedule plus Run Now.
    out.write("                // if there are no Custom or Default Parameter Pages to display\n\n                // need to check against the current step number we are on\n                // Target Selection Page may not always be 1 of X(4), it may be 3 of X(4)\n                // Therefore, the Next, Run Now & Schedule button decision will need work\n                switch (maxNumTaskPages)\n                {\n                    case 0:\n                        // this is for WLA that specify \"accepts-targets=false\"\n                        break;\n                    case 1:\n                        // This is the only page to display: display \"Run Now\"\n                        // NO CPP, NO DPP, NO Schedule\n                        saveWizardParameter(\"btn2Text\", encodeURIComponent(runNowButton));\n                        saveWizardParameter(\"btn2Function\", \"runNow(this)\");\n                        break;\n                    case 2:\n                        // SCHEDULABLE\n                        if (");
    out.print(inst.isToolSchedulable());
    // With two pages and no scheduling, target selection first gives Next; otherwise target
    // selection is second and gets Prev and Run Now.
    out.write(" == true)\n                        {\n                            // If the Task is Scheduleable: display \"schedule\" and \"Run Now\"\n                            // NO CPP, NO DPP - Schedule page always LAST\n                            saveWizardParameter(\"btn1Text\", encodeURIComponent(scheduleButton));\n                            saveWizardParameter(\"btn1Function\", \"nextWizardPage(this)\");\n\n                            // if \"editMode\", don't show this button\n                            if (editMode == false)\n                            {\n                                saveWizardParameter(\"btn2Text\", encodeURIComponent(runNowButton));\n                                saveWizardParameter(\"btn2Function\", \"runNow(this)\");\n                            }\n                        }\n                        // NOT SCHEDULABLE\n                        else\n                        {\n                            if (taskWizardPages[0].indexOf('targetSelection') != -1)\n                            {\n                                // We are FIRST of 2 pages, display NEXT\n");
    out.write("                                saveWizardParameter(\"btn2Text\", encodeURIComponent(nextButton));\n                                saveWizardParameter(\"btn2Function\", \"nextWizardPage(this)\");\n                            }\n                            else\n                            {\n                                // We are SECOND of 2 pages, display PREV and RUN NOW\n                                saveWizardParameter(\"btn3Text\", encodeURIComponent(prevButton));\n                                saveWizardParameter(\"btn3Function\", \"prevWizardPage(this)\");\n\n                                saveWizardParameter(\"btn2Text\", encodeURIComponent(runNowButton));\n                                saveWizardParameter(\"btn2Function\", \"runNow(this)\");\n                            }\n                        }\n                        break;\n                    default:\n                        // We are here if there are >= 3 pages to display\n                        // if target selection page is FIRST\n                        if (taskWizardPages[0].indexOf('targetSelection') != -1)\n");
    // From three pages up, target selection first gives only Next; any other position always adds
    // Prev.
    out.write("                        {\n                            // display NEXT\n                            saveWizardParameter(\"btn2Text\", encodeURIComponent(nextButton));\n                            saveWizardParameter(\"btn2Function\", \"nextWizardPage(this)\");\n                        }\n                        // else\n                        else\n                        {\n                            // if target selection won't be first page, always display a PREV button\n                            saveWizardParameter(\"btn3Text\", encodeURIComponent(prevButton));\n                            saveWizardParameter(\"btn3Function\", \"prevWizardPage(this)\");\n\n                            // if SCHEDULABLE\n                            if (");
    out.print(inst.isToolSchedulable());
    // For example, with three schedulable pages and target selection at index 1 (maxNumTaskPages -
    // 2), the page shows Prev, Schedule and Run Now, since the schedule page follows.
    out.write(" == true)\n                            {\n                                // if JUST PRIOR TO LAST PAGE\n                                if (taskWizardPages[maxNumTaskPages - 2].indexOf('targetSelection') != -1)\n                                {\n                                    // display PREV, SCHEDULE & RUN NOW\n                                    saveWizardParameter(\"btn1Text\", encodeURIComponent(scheduleButton));\n                                    saveWizardParameter(\"btn1Function\", \"nextWizardPage(this)\");\n\n                                    saveWizardParameter(\"btn2Text\", encodeURIComponent(runNowButton));\n                                    saveWizardParameter(\"btn2Function\", \"runNow(this)\");\n                                }\n                                // else\n                                else\n                                {\n                                    // display PREV & NEXT\n                                    saveWizardParameter(\"btn2Text\", encodeURIComponent(nextButton));\n                                    saveWizardParameter(\"btn2Function\", \"nextWizardPage(this)\");\n");
    // Without scheduling, Run Now appears only when target selection is the last page; otherwise
    // Next leads on.
    out.write("                                }\n                            }\n                            // else\n                            else\n                            {\n                                // if LAST PAGE\n                                if (taskWizardPages[maxNumTaskPages - 1].indexOf('targetSelection') != -1)\n                                {\n                                    // display PREV & RUN NOW\n                                    saveWizardParameter(\"btn2Text\", encodeURIComponent(runNowButton));\n                                    saveWizardParameter(\"btn2Function\", \"runNow(this)\");\n                                }\n                                // else\n                                else\n                                {\n                                    // display PREV & NEXT\n                                    saveWizardParameter(\"btn2Text\", encodeURIComponent(nextButton));\n                                    saveWizardParameter(\"btn2Function\", \"nextWizardPage(this)\");\n                                }\n");
    // With no targets required, targetsRequired is saved first, so buildWizardParams always starts
    // with ? and appending &no-show=1 forms a proper query.
    out.write("                            }\n                        }\n                        break;\n                }\n\n                var iframe = null;\n                var url    = null;\n\n                // if \"targetsRequired\" == false, then set the \"targetsRequired\" URL\n                // parameter for the Target Selection Page\n                if (");
    out.print(targetsRequired);
    out.write(" == false)\n                {\n                    saveWizardParameter(\"targetsRequired\", \"false\");\n                    // load the target selection page into the \"tsp\" iframe - we\n                    // need to perform its actions\n                    iframe = document.getElementById(\"tsp\");\n                    url    = \"");
    out.print("/mxportal");
    // currTaskWizardStep is 1-based, so step 1 loads taskWizardPages[0]; location.replace loads
    // the page without adding a history entry.
    out.write("/taskandjob/targetSelection.jsp\" + buildWizardParams() + \"&no-show=1\";\n                    iframe.contentWindow.location.replace(url);\n                    // in this case, the \"no-show\" selection page will call loadFirstPage when it is complete\n                }\n                else\n                {\n                    loadFirstPage();\n                }\n            }\n            ///////////////////////////////\n            // loadFirstPage()\n            ///////////////////////////////\n            function loadFirstPage()\n            {\n                document.getElementById(\"wizardPageFrame\").contentWindow.location.replace(taskWizardPages[currTaskWizardStep - 1] + buildWizardParams());\n            }\n            ///////////////////////////////\n            // scrollTop()\n            ///////////////////////////////\n            function scrollTop()\n            {\n                scrollTo(0, 0);\n            }\n            ///////////////////////////////\n            // saveScreenDimensions()\n            ///////////////////////////////\n");
    // Screen size and the escaped timeStamp go to saveScreen.jsp through the hidden action iframe.
    out.write("            function saveScreenDimensions()\n            {\n                var params = \"width=\" + screen.width + \"&height=\" + screen.height + \"&timeStamp=");
    out.print(escapeJavaScript(timeStamp));
    out.write("\";\n                var url    = \"");
    out.print("/mxportal");
    // On unload the same action iframe requests removeTaskWizardInstance.jsp for this timeStamp.
    out.write("/taskandjob/saveScreen.jsp?\" + params;\n                var iframe = document.getElementById('action');\n\n                iframe.contentWindow.document.location.replace(url);\n            }\n            ///////////////////////////////\n            // removeInstance()\n            ///////////////////////////////\n            function removeInstance()\n            {\n                document.getElementById(\"action\").contentWindow.document.location.replace(\"");
    out.print("/mxportal");
    out.write("/taskandjob/removeTaskWizardInstance.jsp?timeStamp=");
    out.print(escapeJavaScript(timeStamp));
    // Order on load: taskWizardInit first, then screen dimensions, then the first page, whose
    // button parameters must be saved before any page URL is built.
    out.write("\");\n            }\n            ///////////////////////////////\n            // myOnLoad()\n            ///////////////////////////////\n            function myOnLoad()\n            {\n                taskWizardInit();\n                saveScreenDimensions();\n                displayWizardFirstPage();\n            }\n        </script>\n");
    // Head markup and the button support content are written by the library helpers between the
    // head begin and end calls.
    MxHtmlUtil.dumpHeadBegin(out);
    MxButton.dumpHeadContent(out);
    MxHtmlUtil.dumpHeadEnd(out);
    // The subtitle and step table are drawn by inline script as the body loads, before the iframes
    // exist.
    out.write("\n    </head>\n\n    <body onLoad='myOnLoad()' onUnload='removeInstance()'>\n\n        <script language='javascript' type='text/javascript'>\n            MxPortalWorkspaceSetSubtitleHtml(toolDescription);\n            displayStepTextTable();\n        </script>\n\n        <br>\n        <br>\n\n        <iframe id='wizardPageFrame' name='wizardPageFrame' style='position:relative; visibility:visible; width:100%; height:1300'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print("/mxportal");
    // The action iframe is hidden and zero-sized; it only carries background requests such as
    // saving screen size and removing the instance.
    out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='action' name='action' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print("/mxportal");
    // The tsp iframe is also hidden and is used only to run target selection with no-show when
    // targets are not required.
    out.write("/home/MxBlank.html'>\n        </iframe>\n        <iframe id='tsp' name='tsp' style='position:relative; visibility:hidden; width:0; height:0'\n                scrolling='no' marginwidth='0' frameborder='0' src='");
    out.print("/mxportal");
    out.write("/home/MxBlank.html'>\n        </iframe>\n");
    // Body closing content comes from the library helper before the closing tags are written.
    MxHtmlUtil.dumpBodyEnd(out);
    out.write("\n    </body>\n</html>\n");
  } catch (Throwable t) {
    // SkipPageException is ignored; any other error clears output still in the buffer, since
    // auto-flush may already have sent part, and then goes to the page exception handler.
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every exit, including the logout and missing-instance returns, so the page context
    // is always released once obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
