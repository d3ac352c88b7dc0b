/*
 * Renders the review step of the action-on-events rule wizard, or a read-only view of an existing
 * rule, as one HTML page. Each request gets or creates five session-scoped beans under the session
 * lock, checks for logout and four modification privileges, and then reads the wizardMode, reqType
 * and botframe parameters that decide which parts appear. The page writes a step sidebar, the rule
 * name, its time filter, its event and system lists, the chosen actions, and modem and e-mail
 * settings. It ends with buttons whose scripts go back or forward while carrying the same three
 * parameters. In criteria mode a temporary query is built from the search bean, used for both
 * lists, and removed after the systems list is printed.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.portal.actiononevents.ActionOnEventsUtil;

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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet class for the summary page. Implementing JspSourceDependent lets the container ask which
 * included file this page depends on.
 */
public final class ActionOnEvents_005fSummary_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Static list shared by every instance of the page. It holds the single tab-drawing file this
   * page depends on.
   */
  private static java.util.Vector _jspx_dependants;
  static {
    // The capacity of 1 matches the one dependency that is added next.
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/actiononevents/ActionOnEvents_DrawTabs.txt");
  }

  /**
   * Returns the shared static Vector itself, so every caller sees the same list object.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Per-request entry point. All output goes through a buffered JspWriter. Any Throwable other
   * than SkipPageException clears the buffer and is handed to the page context's error handling.
   * The page context is always released in the finally block, including on the early returns for
   * logout and missing privileges.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals start as null so that the catch and finally blocks can test them when setup
    // fails before they are assigned.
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
      // The arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush on. Because output is buffered, the forward on missing privileges and the clear
      // in the catch block can still discard what was written, provided the buffer has not yet
      // flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The top-level writer is kept here so the catch block can restore it and clear its buffer.
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      // The search UI bean holds the event and system criteria lists that are later used to build
      // a temporary query in criteria mode.
      com.hp.mx.portal.search.MxActionOnEventSearchUI aoEventSearchUI = null;
      // Get-or-create is done while holding the session lock, so two concurrent requests in one
      // session cannot each create a bean and overwrite the other's. The same pattern repeats for
      // each of the five beans below.
      synchronized (session) {
        aoEventSearchUI = (com.hp.mx.portal.search.MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", PageContext.SESSION_SCOPE);
        if (aoEventSearchUI == null){
          aoEventSearchUI = new com.hp.mx.portal.search.MxActionOnEventSearchUI();
          _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The UI bean supplies the resource strings and the rule being shown: its name, time filter,
      // query id, action flags and action details.
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean aoneUIbean = null;
      synchronized (session) {
        aoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
        if (aoneUIbean == null){
          aoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // In show-summary mode this bean maps the selected table row to the task object id of the
      // rule to display.
      com.hp.mx.portal.actiononevents.ActionOnEventsManageBean aoneTaskBean = null;
      synchronized (session) {
        aoneTaskBean = (com.hp.mx.portal.actiononevents.ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", PageContext.SESSION_SCOPE);
        if (aoneTaskBean == null){
          aoneTaskBean = new com.hp.mx.portal.actiononevents.ActionOnEventsManageBean();
          _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // Only the first selected index of this model is read. It picks the rule shown in
      // show-summary mode.
      com.hp.mx.html.table.MxDefaultTableSelectionModel aoneSelectionModel = null;
      synchronized (session) {
        aoneSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneSelectionModel", PageContext.SESSION_SCOPE);
        if (aoneSelectionModel == null){
          aoneSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The login bean supplies the current user, the locale and the query client used throughout
      // the page.
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
 // When the logout condition holds, the page returns without writing anything more. The finally
 // block still releases the page context.
 if( loginBean.checkLogoutConditionForWebPage(pageContext) ) return; 
 // All four privileges are required. Lacking any one of them forwards the request to the
 // not-privileged URL and returns, so none of the summary markup follows. Up to this point only
 // whitespace has been buffered, and the forward discards that buffer.
 if (!(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)) ||
              !(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)) ||
              !(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)) ||
              !(loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))) {
      out.write("\n        ");
	      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
	       return;
	    }

    // wizardMode is normalised to 0 or 1. A missing value, a value that cannot be parsed, or any
    // other number gives 0. For example, "2" parses to 2 and is reset to 0, and "abc" throws and
    // falls back to 0. Mode 0 is the five-step event-list flow that uses a stored query id. Mode 1
    // is the six-step criteria flow that builds a temporary query.
    int wizardMode = 0;
    if (null == request.getParameter("wizardMode"))
    {
       wizardMode = 0;
    }
    else
    {
       try
       {
          wizardMode = (Integer.parseInt(request.getParameter("wizardMode")));
       }
       catch (Exception e)
       {
          wizardMode = 0;
       }
       
       if((wizardMode != 0) && (wizardMode != 1 ))
       {
           wizardMode = 0;
       }
    }

      // reqType selects the layout: "edit", "show-summary", or anything else for a new rule. Null
      // is turned into "" so that every later equalsIgnoreCase call on it cannot throw.
      String reqType = "";
      // Loads the resource bundles through the login bean. Every getResString call below depends
      // on this having run first.
      aoneUIbean.getResBundles(loginBean);

      try 
      {
         reqType = request.getParameter("reqType");
      }
      catch (Throwable t) 
      {
         reqType = "";
      }
      if (reqType == null)
         reqType = "";

    // botframe defaults to "false". Only "true", in any case, changes the page: the page then
    // resizes its parent frame and shows the new-rule title.
    String botframe = request.getParameter("botframe");
    if (botframe == null)
      botframe = "false";

      // Builds this page's own address with all three parameters, URL-encoded as a whole so it can
      // travel as a single parentURL value to the modem and e-mail edit pages. For example, with
      // reqType=edit, wizardMode=1 and botframe=false, the string
      // SUMMARY_PAGE_URL?reqType=edit&wizardMode=1&botframe=false is encoded, turning '?' into %3F
      // and '&' into %26. If encoding fails, the value is empty and parentURL goes out blank.
      java.lang.String thisPageURL = null;
      try
      {
         thisPageURL =
            java.net.URLEncoder.encode
            (
               (
                  aoneUIbean.getResString("SUMMARY_PAGE_URL") + 
                  "?" + 
                  java.lang.String.valueOf("reqType=") +
                  reqType +
                  java.lang.String.valueOf("&wizardMode=") +
                  wizardMode +
                  java.lang.String.valueOf("&botframe=") +
                  botframe
               ), 
               "UTF-8"
            );
      }
      catch (Exception e)
      {
         thisPageURL = "";
      }

      // The button bar holds Back and Finish. Their onclick handlers prevPage() and nextPage() are
      // defined in the script near the end of the page. Calling clearMxTags first ensures only
      // these two tags are present.
      com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();

      buttons.clearMxTags();
      buttons.addMxTag
       (   
          new com.hp.mx.html.core.MxDefaultTag
             (
                 "btnBack",
                 aoneUIbean.getResString("BUTTON_PREV_LABEL"), 
                 "prevPage()"
             )
       );
       
      buttons.addMxTag
       (   
          new com.hp.mx.html.core.MxDefaultTag
             (
                 "btnNext",
                 aoneUIbean.getResString("BUTTON_FINISH_LABEL"), 
                 "nextPage()"
             )
       );

      // The modem and e-mail buttons are built here for every request. They are written out only
      // inside their settings sections, and only outside show-summary mode.
      com.hp.mx.html.core.MxTag btnModemTag = new com.hp.mx.html.core.MxDefaultTag
             (
                 "btnModem",
                 aoneUIbean.getResString("EDIT_MODEM_BUTTON_LABEL"), 
                 "editModemSettings()"
             );

      com.hp.mx.html.core.MxTag btnEmailTag = new com.hp.mx.html.core.MxDefaultTag
             (
                 "btnEmail",
                 aoneUIbean.getResString("EDIT_SMTP_BUTTON_LABEL"), 
                 "editEmailSettings()"
             );
      out.write('\n');
      // Copies matching request parameters into the UI bean's properties. This happens after the
      // three parameters are read but before any bean value is printed, so submitted values can
      // show up in the summary.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
      out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_Summary\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      // The context path is written as the fixed string /mxportal rather than taken from the
      // request.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      // Registers the help topic for this page with the portal workspace script loaded just above.
      out.print(aoneUIbean.getResString("SUMMARY_PAGE_HELP"));
      // iframeLoaded sizes the frmDisplay iframe to its content's scroll height and width. The
      // branch below is chosen on the server. In edit or bottom-frame mode the script also resizes
      // the parent frame to fit this page and scrolls the parent. Otherwise it scrolls this window
      // by the iframe's height.
      out.write("\")</SCRIPT>\n    <SCRIPT language=\"javascript\">\n        function iframeLoaded()\n        {\n           var iframe = document.getElementById(\"frmDisplay\");\n           var h = iframe.contentWindow.document.body.scrollHeight;\n           iframe.style.height = h;\n           var w = iframe.contentWindow.document.body.scrollWidth;\n           iframe.style.width = w;\n            ");
 if( reqType.equalsIgnoreCase("edit") || botframe.equalsIgnoreCase("true") ) { 
      out.write("\n                    var pageHeight  = document.body.scrollHeight;\n                    var pageWidth  = document.body.scrollWidth;\n                    parent.setFrmDisplayHeight(pageHeight);\n                    parent.setFrmDisplayWidth(pageWidth);\n                    parent.scrollBy(0, h);\n                    ");
 }else{ 
      out.write("\n                    scrollBy(0, h);\n                    ");
 } 
      // editModemSettings and editEmailSettings load their edit pages into the iframe and pass
      // thisPageURL as parentURL. That value is already URL-encoded, so it is printed without
      // further encoding.
      out.write("\n        }\n        function editModemSettings()\n        {\n            var iframe = document.getElementById(\"frmDisplay\");\n            iframe.src = \"");
      out.print(aoneUIbean.getResString("EDIT_MODEM_URL"));
      out.write("?parentURL=");
      out.print(thisPageURL);
      out.write("\";\n        }\n        function editEmailSettings()\n        {\n            var iframe = document.getElementById(\"frmDisplay\");\n            iframe.src = \"");
      out.print(aoneUIbean.getResString("EDIT_SMTP_URL"));
      out.write("?parentURL=");
      out.print(thisPageURL);
      // disableButtons greys out Back and Finish through the button manager. It touches the modem
      // and e-mail buttons only if they exist, because those buttons are rendered only when their
      // action is switched on and the page is not read-only.
      out.write("\";\n        }\n        function disableButtons()\n        {\n            ourButtonManager.disableButtonById('btnBack');\n            ourButtonManager.disableButtonById('btnNext');\n\n            if (null != document.getElementById(\"btnModem\"))\n            {\n                document.getElementById(\"btnModem\").disabled = \"true\";\n            }\n\n            if (null != document.getElementById(\"btnEmail\"))\n            {\n                document.getElementById(\"btnEmail\").disabled = \"true\";\n            }\n        }\n    </SCRIPT>\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n        ");
 // The onload handler resizes the parent frame only in edit or bottom-frame mode. In every other
 // case it does nothing.
 if( reqType.equalsIgnoreCase("edit") || botframe.equalsIgnoreCase("true") ) { 
      out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
 } 
      out.write("\n    }\n    </SCRIPT>\n\n");
 // The MxButtons head content is written between the shared head begin and head end markup.
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 com.hp.mx.html.core.MxButtons.dumpHeadContent(out); 
      out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=\"0\" onload=\"myOnLoadHandler()\">\n    ");
 // In show-summary mode the rule comes from the first selected row. Its task id is set on the UI
 // bean, the rule is loaded with initBean, and wizardMode is taken from the stored rule instead of
 // the request. A stored value that cannot be parsed gives 1 here, unlike the request path. For
 // example, a stored "0" makes the page show the query row and print both lists from the stored
 // query id.
 if( reqType.equalsIgnoreCase("show-summary") ) { 
                aoneUIbean.setTaskID(aoneTaskBean.getTaskObjectId(aoneSelectionModel.getSelectedIndices()[0]));
                aoneUIbean.initBean(out, loginBean, "show-summary");
                try
                {
                   wizardMode = (Integer.parseInt(aoneUIbean.getWizardMode()));
                }
                catch (Exception e)
                {
                   wizardMode = 1;
                }
            }
           else if( reqType.equalsIgnoreCase("edit") ) { 
      out.write("\n             <SPAN class='mxPageSubTitle'>\n                <STRONG>\n                    ");
      out.print(aoneUIbean.getResString("EDIT_RULE_LABEL"));
      out.write("\n                        &nbsp;");
      out.print(ActionOnEventsUtil.htmlEncode(aoneUIbean.getTaskName()));
      out.write("\n                </STRONG>\n            </SPAN>\n            <P>\n            ");
 } else if (botframe.equalsIgnoreCase("true")) { 
      out.write("\n                 <SPAN class='mxPageSubTitle'>\n                    <STRONG>\n                        ");
      out.print(aoneUIbean.getResString("NEW_RULE_LABEL"));
      out.write("\n                    </STRONG>\n                </SPAN>\n                <P>\n                ");
 } 
      out.write("\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n        <TR valign='top'>\n            ");
 // The step sidebar is drawn only outside show-summary mode. currentTab is the position of the
 // review step: 6 in criteria mode and 5 in list mode, always the last entry of the chosen step
 // list.
 if(!reqType.equalsIgnoreCase("show-summary") ) { 
      out.write("\n                <TD>\n                    ");
 
                int currentTab  = 6;
                if(wizardMode == 0)
                {
                  currentTab = 5;
                }
            
      out.write("\n                    ");
      out.write('\n');
 

// Two step-label lists share the name, actions and time-filter steps. The criteria flow splits
// event selection into separate events and systems steps, giving 6 entries against 5. Review is
// last in both.
String [] selectEventListSteps = { "SELECT_NAME_LABEL"        , "SELECT_EVENT_LIST_LABEL"   ,
                                   "SELECT_ACTIONS_LABEL"     , "SELECT_TIME_FILTER_LABEL" ,
                                   "REVIEW_SUMMARY_LABEL"};

String [] selectEventAndSystemCriteriaSteps = { "SELECT_NAME_LABEL"        , "SELECT_EVENTS_LABEL"   ,
                                   "SELECT_SYSTEMS_LABEL" ,"SELECT_ACTIONS_LABEL"     , "SELECT_TIME_FILTER_LABEL" ,
                                   "REVIEW_SUMMARY_LABEL"};
String [] steps = null;

if( wizardMode == 0)
{
  steps = selectEventListSteps;
}
else
{
  steps = selectEventAndSystemCriteriaSteps;
}

      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print(aoneUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      // With the values above this prints, for example, "Step 5 of 5" in list mode or "Step 6 of
      // 6" in criteria mode.
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(aoneUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;");
      out.print(steps.length);
      out.write("\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                        // The loop is 1-based so i compares directly with currentTab, and
                        // steps[i-1] turns it back into an array index. Earlier steps get the done
                        // image, the current step gets the highlighted style, and later steps get
                        // a spacer. Since currentTab equals steps.length, the last branch is not
                        // reached with the current values.
                        for(int i = 1; i <=steps.length; i++)
                        {
                                if(i == currentTab)
                                { 
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(aoneUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 
                                } 
                                else if(i < currentTab)
                                { 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(aoneUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(aoneUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 
                                } 
                                else
                                { 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(aoneUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 
                                }
                        } 
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n                </TD>\n                ");
 } 
      out.write("\n            <TD style='padding-left:12px;' align='left' width='100%'>\n                <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                    <TR><TD>\n                        ");
 // In show-summary mode the heading is the view-definition label with the encoded task name.
 // Otherwise it is the review label followed by the summary instructions.
 if( reqType.equalsIgnoreCase("show-summary") ) { 
      out.write("\n                                 <SPAN class='mxPageSubTitle'>\n                                    <STRONG>\n                                        ");
      out.print(aoneUIbean.getResString("VIEW_DEFINITION_LABEL"));
      out.write(":\n                                            &nbsp;");
      out.print(ActionOnEventsUtil.htmlEncode(aoneUIbean.getTaskName()));
      out.write("\n                                    </STRONG>\n                                </SPAN>\n                                <P>\n                            ");
 
                            } else {
			     out.write("\n                            <B>\n                                <FONT class=\"mxPageSubTitle\">\n                                    ");
                                out.print(aoneUIbean.getResString("REVIEW_SUMMARY_LABEL"));
                                out.write("\n                                </FONT>\n                            </B>\n                            <p>\n                            <div>");
                                out.print(aoneUIbean.getResString("SUMMARY_SCREEN_TXT"));
                                out.write("\n                            </div>\n                            <p>\n                            ");
 }
                            out.write("\n                        <table cellpadding=0>\n                            <tr>\n                                <td>\n                                    <strong>");
                                // The task name is HTML-encoded before output, just as in the
                                // titles above.
                                out.print(aoneUIbean.getResString("TASK_NAME_LABEL"));
                                out.write("</strong>\n                                </td><td>\n                                    ");
                                out.print(ActionOnEventsUtil.htmlEncode(aoneUIbean.getTaskName()));
                                out.write("\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td>\n\n\n                ");
                                 // The time filter row appears only when the filter string is not
                                 // blank after trimming. An all-space filter is treated the same
                                 // as an empty one.
                                 if(!aoneUIbean.getTimeFilter().trim().equals("")){ 
                                 out.write("\n                            </tr><tr>\n                                <td >\n                                    <strong>");
                                out.print(aoneUIbean.getResString("TIME_FILTER_LABEL"));
                                out.write("</strong>\n                </td>\n                                <td >\n                                    ");
                                out.print(aoneUIbean.getTimeFilterDisplayName());
                                out.write("\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td>\n\n                ");
                                 } 
                                 out.write("\n\n\n                            ");
 // The query row appears only in list mode. It parses the bean's query id as an int and asks the
 // query client for that query's display name in the user's locale. Nothing catches a failure here
 // locally, so an exception goes to the page-level catch.
 if(wizardMode == 0){ 
                                out.write("\n                                </tr><tr>\n                                    <td valign=\"top\">\n                                        <strong>");
                                out.print(aoneUIbean.getResString("QUERY_ID_LABEL"));
                                out.write("</strong>\n                                    </td><td>\n                                        ");
                                out.print(loginBean.getQueryClient().getQuery(Integer.parseInt(aoneUIbean.getQueryId())).getDisplayName(loginBean.getLocale()));
                                out.write("\n                                    </td><td>\n                                        &nbsp;\n                                    </td><td>\n                                        &nbsp;\n                                    </td>\n                                ");
                                } 
                                out.write("\n                            </tr><tr>\n                                <td valign=\"top\">\n                                    <strong>");
                                out.print(aoneUIbean.getResString("EVENTS_LABEL"));
                                out.write("</strong>\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td>\n                            </tr>\n                        </table>\n                        <table cellpadding=0>\n                            <tr>\n                                <td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    <!-- plug in events iframe here -->\n                                    ");

                                    // -1 marks "no temporary query". The value stays -1 in list
                                    // mode and in show-summary mode, and the print blocks below
                                    // test for it.
                                    int tempQueryID = -1;

                                    // in criteria mode a temporary query is built from the session's search criteria
                                    if( wizardMode == 1 && !reqType.equalsIgnoreCase("show-summary") )
                                    {
                                        tempQueryID =  com.hp.mx.portal.actiononevents.ActionOnEventsUIBean.createQuery(
                                                          loginBean.getQueryClient(), 
                                                          loginBean.getLocale(), 
                                                          aoEventSearchUI.getEventCriteriaList(), 
                                                          aoEventSearchUI.getSystemCriteriaList());
                                    }
                                    
                                    // The events list prints from the stored query id in
                                    // show-summary or list mode, and from the temporary query
                                    // otherwise. A failure, including a query id that cannot be
                                    // parsed, or the absence of a temporary query leaves a
                                    // non-breaking space so the cell is never empty.
                                    try
                                    {
                                       if( reqType.equalsIgnoreCase("show-summary") || wizardMode == 0 )
                                       {
                                          aoneUIbean.printList(loginBean, Integer.parseInt(aoneUIbean.getQueryId()),  com.hp.mx.core.querymanager.QueryType.EVENT, out);
                                       } 
                                       else
                                       {
                                          if( tempQueryID != -1 ) 
                                          {
                                              aoneUIbean.printList(loginBean, tempQueryID, com.hp.mx.core.querymanager.QueryType.EVENT, out);
                                          }
                                          else
                                          {
                                             out.print( "&nbsp;");
                                          }
                                       }
                                    }
                                    catch(Exception e)
                                    {
                                      out.print("&nbsp;");
                                    }
                                
                                out.write("\n                                </td>\n                            </tr>\n                        </table>\n                        <table cellpadding=0>\n                            <tr>\n                                <td valign=\"top\">\n                                    <strong>");
                                out.print(aoneUIbean.getResString("SYSTEMS_LABEL"));
                                out.write("</strong>\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td>\n                            </tr>\n                        </table>\n                        <table cellpadding=0>\n                            <tr>\n                                <td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    &nbsp;\n                                </td><td>\n                                    <!-- plug in systems iframe here -->\n                                    ");

                                    // The systems list uses the same choice as the events list,
                                    // but with QueryType.DEVICE. The temporary query is removed
                                    // only here, after its device list is written. This block must
                                    // therefore stay after the events block, which still needs the
                                    // query.
                                    try
                                    {
                                       if( reqType.equalsIgnoreCase("show-summary") || wizardMode == 0 )
                                       {
                                          aoneUIbean.printList(loginBean, Integer.parseInt(aoneUIbean.getQueryId()),  com.hp.mx.core.querymanager.QueryType.DEVICE, out);
                                       } 
                                       else
                                       {
                                          if( tempQueryID != -1 )
                                          {
                                             aoneUIbean.printList(loginBean, tempQueryID, com.hp.mx.core.querymanager.QueryType.DEVICE, out);
                                             // the temporary query is no longer needed once both lists are printed
                                             com.hp.mx.portal.actiononevents.ActionOnEventsUIBean.removeQuery(loginBean, tempQueryID);
                                          }
                                          else
                                          {
                                            out.print( "&nbsp;");
                                          }
                                       }
                                    }
                                    catch(Exception e)
                                    {
                                      out.print("&nbsp;");
                                    }
                                
                                out.write("\n                                </td>\n                            </tr>\n                        </table>\n                        <table cellpadding=0>\n\n                                <tr ><td nowrap colspan=4>\n                                    <strong>");
                                out.print(aoneUIbean.getResString("ACTIONS_LABEL"));
                                out.write("</strong>\n                </td>\n                                </tr>\n                <tr><td>\n                                <TABLE>\n                                ");
 // Each action row is shown when the bean's flag equals the CHECKBOX_STATE_ON resource string,
 // ignoring case; compareToIgnoreCase returns 0 only on equality.
 if ( 0 == aoneUIbean.getSendPage().compareToIgnoreCase(aoneUIbean.getResString("CHECKBOX_STATE_ON")) ){
                                out.write("\n                                    <TR valign=\"top\">\n                        <td>&nbsp;&nbsp;&nbsp;</td>\n                    <TD nowrap >\n                                        ");
                                out.print(aoneUIbean.getResString("ACTION_DESC_PAGE"));
                                out.write("\n                                        </TD><TD>\n                                        ");
 // Writes one line per paging recipient, each HTML-encoded and prefixed by the page-to label. An
 // empty array leaves the details cell empty.
 java.lang.String[] pUsrs = aoneUIbean.getPagingUsers();
                                        for(int i=0; i<aoneUIbean.getPagingUsers().length ; i++){
                                          out.write((java.lang.String)(aoneUIbean.getResString("ACTION_PAGE_TO_TEXT")+":&nbsp;"+ActionOnEventsUtil.htmlEncode(pUsrs[i])+"<BR>"));                       
                                        }                                
                                        out.write("\n                                    </TD></TR>\n                                    ");
 }

                                    if ( 0 == aoneUIbean.getSendMail().compareToIgnoreCase(aoneUIbean.getResString("CHECKBOX_STATE_ON")) ){
                                out.write("\n                                    <TR valign=\"top\">\n                        <td>&nbsp;&nbsp;&nbsp;</td>\n                    <TD nowrap>\n                                        ");
                                out.print(aoneUIbean.getResString("ACTION_DESC_EMAIL"));
                                out.write("\n                                        </TD><TD>\n                                        ");
                                // Each mail field — to, cc, subject, format and encoding — is
                                // written on its own line: the resource label followed by the
                                // HTML-encoded value.
                                out.write((java.lang.String)(aoneUIbean.getResString("MAIL_TO_LABEL") + ActionOnEventsUtil.htmlEncode(aoneUIbean.getMailTo()) + "<BR>"));
                                        out.write((java.lang.String)(aoneUIbean.getResString("MAIL_CC_LABEL") + ActionOnEventsUtil.htmlEncode(aoneUIbean.getMailCC()) + "<BR>"));
                                        out.write((java.lang.String)(aoneUIbean.getResString("MAIL_SUBJECT_LABEL") + ActionOnEventsUtil.htmlEncode(aoneUIbean.getMailSubject()) + "<BR>"));
                                        out.write((java.lang.String)(aoneUIbean.getResString("MAIL_FORMAT_LABEL") + ActionOnEventsUtil.htmlEncode(aoneUIbean.getMailFormat()) + "<BR>"));
                                        out.write((java.lang.String)(aoneUIbean.getResString("MAIL_ENCODING_LABEL") + ActionOnEventsUtil.htmlEncode(aoneUIbean.getMailEncoding()) + "<BR>"));                                        
                                        out.write("\n                                    </TD></TR>\n                                    ");
 }

                                    if ( 0 == aoneUIbean.getLaunchApp().compareToIgnoreCase(aoneUIbean.getResString("CHECKBOX_STATE_ON")) ){
                                out.write("\n                                    <TR valign=\"top\" >\n                        <td>&nbsp;&nbsp;&nbsp;</td>\n                    <TD nowrap>");
                                out.print(aoneUIbean.getResString("ACTION_DESC_APPLAUNCH"));
                                out.write("\n                                        </TD><TD>\n                                        ");
                                // The tool name is HTML-encoded after its label, matching the
                                // other action details.
                                out.write((java.lang.String)(aoneUIbean.getResString("APP_LAUNCH_TOOL_LABEL") + ActionOnEventsUtil.htmlEncode(aoneUIbean.getAppLaunchTool()) + "<BR>"));
                                        out.write("\n                                    </TD></TR>\n                                    ");
 }

                                    if ( 0 == aoneUIbean.getForwardTrap().compareToIgnoreCase(aoneUIbean.getResString("CHECKBOX_STATE_ON")) ){
                                out.write("\n                                    <TR valign=\"top\" >\n                        <td>&nbsp;&nbsp;&nbsp;</td>\n                    <TD nowrap>");
                                out.print(aoneUIbean.getResString("ACTION_DESC_FORWARD"));
                                out.write("\n                                        </TD><TD>\n                                        ");
 // Trap forwarding lists each recipient on its own line using the same encoded pattern as the
 // paging users.
 java.lang.String[] trpReceps = aoneUIbean.getTrapRecepients();
                                          for( int i = 0;i<aoneUIbean.getTrapRecepients().length;i++){   
                                            out.write((java.lang.String)(aoneUIbean.getResString("ACTION_FORWARD_TO_TEXT")+":&nbsp;"+ActionOnEventsUtil.htmlEncode(trpReceps[i])+"<BR>"));
                                          }
                                          out.write("\n                                    </TD></TR>\n                                    ");
 }

                                    if ( 0 == aoneUIbean.getAssignEvent().compareToIgnoreCase(aoneUIbean.getResString("CHECKBOX_STATE_ON")) ){

                                
                                out.write("\n                                    <TR valign=\"top\">\n                        <td>&nbsp;&nbsp;&nbsp;</td>\n                    <TD nowrap>");
                                out.print(aoneUIbean.getResString("ACTION_DESC_ASSIGN"));
                                out.write("</TD>\n                                        <TD>\n                                        ");
                                // Assigning an event shows only the assignee. The clear and log
                                // actions below have no details, so their second cell is left
                                // blank.
                                out.write((java.lang.String)(aoneUIbean.getResString("ASSIGNEE_LABEL") +  ActionOnEventsUtil.htmlEncode(aoneUIbean.getAssignee()) + "<BR>"));
                                        out.write("\n                                    </TD></TR>\n                                    ");
 }

                                    if ( 0 == aoneUIbean.getClearEvent().compareToIgnoreCase(aoneUIbean.getResString("CHECKBOX_STATE_ON")) ){
                                out.write("\n                                    <TR valign=\"top\">\n                        <td>&nbsp;&nbsp;&nbsp;</td>\n                    <TD nowrap>");
                                out.print(aoneUIbean.getResString("ACTION_DESC_CLEAR"));
                                out.write("</TD>\n                                        <TD></TD>\n                                    </TR>\n                                    ");
 }

                                    if ( 0 == aoneUIbean.getLogEvent().compareToIgnoreCase(aoneUIbean.getResString("CHECKBOX_STATE_ON")) ){
 
                                out.write("\n                                    <TR valign=\"top\">\n                        <td>&nbsp;&nbsp;&nbsp;</td>\n                    <TD nowrap>");
                                out.print(aoneUIbean.getResString("ACTION_DESC_LOG"));
                                out.write("</TD>\n                                        <TD></TD>\n                                    </TR>\n                                    ");
 } 
                                out.write("\n                                </TABLE>\n                </td>\n                </tr>\n\n\n                            ");
 // The modem section is shown only when the paging flag is the literal "on", ignoring case.
 if ( aoneUIbean.getSendPage().equalsIgnoreCase("on") ) { 
                                out.write("\n                                <tr>\n                                    <td nowrap colspan=4>\n                                        <strong>");
                                out.print(aoneUIbean.getResString("MODEM_SETTINGS_LABEL"));
                                out.write("</strong>\n                                    </td>\n                </tr>\n                <tr><td>\n                    <table>\n                      <tr>\n                            <td>&nbsp;&nbsp;&nbsp;</td>\n                                            <td nowrap>    ");
                                out.print(aoneUIbean.getResString("COM_PORT_LABEL"));
                                out.write("&nbsp; </td>\n                                            <td>&nbsp;</td>\n\n                                            <td> <i>");
                                // Shows the CommPort global setting, or the not-configured
                                // resource text when it is absent. In show-summary mode the edit
                                // button is replaced by a space, so the read-only view offers no
                                // editing.
                                out.print(com.hp.mx.database.GlobalSettings.getProperty("CommPort", aoneUIbean.getResString("TXT_NOT_CONFIGURED")));
                                out.write("</i></td>\n\n                      </tr>\n                      <tr>\n                            <td>&nbsp;</td>\n                            <td>&nbsp;</td>\n                            <td>&nbsp;</td>\n                            <td>\n                                            ");
                                if( !reqType.equalsIgnoreCase("show-summary") )
                                { 
                                                com.hp.mx.html.core.MxButton.dumpButton(btnModemTag, out); 
                                }
                                else
                                { 
         	                          out.print("&nbsp;");
                                }
                                out.write("\n                        </td>\n\n                                      </tr>\n                    </table>\n                </td></tr>\n                            ");
 } 
 // The e-mail section is gated the same way, on the mail flag being "on".
 if ( aoneUIbean.getSendMail().equalsIgnoreCase("on") ) { 
                                out.write("\n                <tr>\n\n                                    <td nowrap colspan=4>\n                                        <strong>");
                                out.print(aoneUIbean.getResString("EMAIL_SETTINGS_LABEL"));
                                out.write("</strong>\n                                    </td>\n\n                </tr>\n                <tr><td>\n                                        <table >\n                                            <tr>\n                                <td>&nbsp;&nbsp;&nbsp;</td>\n                                                <td nowrap>");
                                out.print(aoneUIbean.getResString("SMTP_HOST_LABEL"));
                                out.write("&nbsp;</td>\n                                                <td>&nbsp;</td>\n                                                <td nowrap><i>");
                                // Shows the SMTP host setting, falling back to the not-configured
                                // text when it is missing.
                                out.print(com.hp.mx.database.GlobalSettings.getProperty("EmailHostName", aoneUIbean.getResString("TXT_NOT_CONFIGURED")));
                                out.write("</i></td>\n\n                                            </tr>\n                        <tr>\n                                <td>&nbsp;&nbsp;&nbsp;</td>\n                                                <td nowrap>");
                                out.print(aoneUIbean.getResString("CMS_EMAIL_LABEL"));
                                out.write("&nbsp;</td>\n                                                <td>&nbsp;</td>\n                                                <td nowrap><i>");
                                // The from-address is HTML-encoded with MxHtmlUtil before output.
                                // The host name above is printed as it is.
                                out.print(com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities(com.hp.mx.database.GlobalSettings.getProperty("EmailFromAddress", aoneUIbean.getResString("TXT_NOT_CONFIGURED"))));
                                out.write("</i></td>\n\n                                            </tr>\n\n\n                        <tr>\n\n                               <td>&nbsp;</td>\n                               <td>&nbsp;</td>\n                               <td>&nbsp;</td>\n                           <td>\n                                               ");
                                if( !reqType.equalsIgnoreCase("show-summary") )
                                { 
                                                com.hp.mx.html.core.MxButton.dumpButton(btnEmailTag, out); 
                                }
                                else
                                { 
                                        out.print("&nbsp;");
                                }
                                out.write("\n                               </td>\n\n                                            </tr>\n\n                    </table>\n                </td></tr>\n\n                            ");
 } 
                                out.write("\n                            <tr>\n                                <td colspan=4>\n                                    &nbsp;\n                                </td>\n                            </tr>\n                            ");
 // The closing notes for modem and e-mail settings appear under the same conditions as their
 // sections above.
 if ( aoneUIbean.getSendPage().equalsIgnoreCase("on") ) { 
                                out.write("\n                            <tr>\n                                <td colspan=4>\n                                    <strong><i>");
                                out.print(aoneUIbean.getResString("MODEM_SETTINGS_MSG"));
                                out.write("\n                                    </i></strong>\n                                </td>\n                            </tr>\n                            ");
 } 
 if ( aoneUIbean.getSendMail().equalsIgnoreCase("on") ) { 
                                out.write("\n                            <tr>\n                                <td colspan=4>\n                                    <strong><i>");
                                out.print(aoneUIbean.getResString("EMAIL_SETTINGS_MSG"));
                                out.write("\n                                    </i></strong>\n                                </td>\n                            </tr>\n                            ");
 } 
                                out.write("\n                        </table>\n            </td></tr>\n        </table>\n        </TD>\n     </TR>\n     <TR>\n         <TD colspan=\"2\">\n            ");
 // The Back and Finish bar is left out in show-summary mode, keeping that view read-only. The
 // navigation functions below are still emitted.
 if( !reqType.equalsIgnoreCase("show-summary") ) { 
      out.write("\n                <div style=\"margin-top:15px\">\n                    ");
      buttons.dumpButtons(out);
      out.write("\n                </div>\n                ");
 } 
      // nextPage goes to UPDATE_CORE_PAGE_URL and prevPage goes to TIME_FILTER_PAGE_URL. Both
      // carry botframe and reqType URL-encoded, plus the integer wizardMode. For example, botframe
      // "true", reqType "edit" and mode 1 give ?botframe=true&reqType=edit&wizardMode=1.
      out.write("\n         </TD><td>\n             &nbsp;\n         </td>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n    <script>\n        function nextPage()\n        {\n            document.location='");
      out.print(aoneUIbean.getResString("UPDATE_CORE_PAGE_URL"));
      out.write("?botframe=");
      out.print(java.net.URLEncoder.encode(botframe, "UTF-8"));
      out.write("&reqType=");
      out.print(java.net.URLEncoder.encode(reqType, "UTF-8"));
      out.write("' + '&wizardMode=' + '");
      out.print( wizardMode);
      out.write("';\n        }\n        function prevPage()\n        {\n            document.location='");
      out.print(aoneUIbean.getResString("TIME_FILTER_PAGE_URL"));
      out.write("?botframe=");
      out.print(java.net.URLEncoder.encode(botframe, "UTF-8"));
      out.write("&reqType=");
      out.print(java.net.URLEncoder.encode(reqType, "UTF-8"));
      out.write("' + '&wizardMode=' + '");
      out.print( wizardMode);
      // The frmDisplay iframe starts on BLANK_PAGE_URL at a small height. Each load, including
      // those started by the edit functions, runs iframeLoaded, which resizes it to fit.
      out.write("';\n        }\n    </script>\n<BR>\n<BR>\n<BR>\n    <iframe id=\"frmDisplay\"\n            style=\"width:100%; height:25; position:relative; visibility:visible\"\n            scrolling=\"auto\" marginwidth=\"0\"\n            frameborder=\"0\"\n            onload=\"iframeLoaded()\"\n            src=\"");
      out.print(aoneUIbean.getResString("BLANK_PAGE_URL"));
      out.write("\">\n    </iframe>\n    <FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n        class=\"mxForm\">\n    </form>\n");
      out.write("\n<BR>\n<BR>\n\n");
 // Writes the shared closing markup for the body before the tags that end the page.
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException means the page chose to stop, so it is not treated as an error. For any
      // other Throwable, the top-level writer is restored, its buffered output is discarded, and
      // the Throwable goes to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // An unbuffered writer reports a buffer size of 0 and has nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory on every path, including the early returns for
      // logout and missing privileges.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
