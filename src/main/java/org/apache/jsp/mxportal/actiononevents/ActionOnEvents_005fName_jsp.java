/*
 * Renders the first, naming step of a wizard that builds an action-on-events rule, for both new
 * and edit requests. It first fetches or creates five session-scoped beans, then checks logout and
 * requires four modification privileges, forwarding to the not-privileged page when any is
 * missing. The request parameters wizardMode, reqType, cancel and botframe and the Referer header
 * decide whether the shared UI bean is reset, kept or bound to a selected task. The page then
 * writes a step list, a name field (plus an owner list when editing) and client script that checks
 * the name and posts the form to the next or previous step.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.actiononevents.ActionOnEventsUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;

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
 * MxPortal ActionOnEvents UI - name step of the rule wizard.
 */
public final class ActionOnEvents_005fName_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {
  /**
   * Holds the one included tabs text file this page depends on; getDependants hands the same list
   * back through the JspSourceDependent contract.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/actiononevents/ActionOnEvents_DrawTabs.txt");
  }

  public java.util.List getDependants() {
    return _jspx_dependants;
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
      // The arguments set no error page, a session, an 8192-byte buffer and autoflush; the buffer
      // lets the catch block below discard partial output before the error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\n\n\n\n\n\n\n\n\n");
      // Scope 3 is session scope, so every step of the wizard in one session works on the same
      // bean instances.
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean aoneUIbean = null;
      // Locking on the session keeps two concurrent requests from the same session from each
      // creating and storing a separate bean.
      synchronized (session) {
        aoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", 3);
        if (aoneUIbean == null){
          aoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, 3);
        }
      }
      out.write('\n');
      com.hp.mx.portal.actiononevents.ActionOnEventsManageBean aoneTaskBean = null;
      synchronized (session) {
        aoneTaskBean = (com.hp.mx.portal.actiononevents.ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", 3);
        if (aoneTaskBean == null){
          aoneTaskBean = new com.hp.mx.portal.actiononevents.ActionOnEventsManageBean();
          _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, 3);
        }
      }
      out.write('\n');
      com.hp.mx.html.table.MxDefaultTableSelectionModel aoneSelectionModel = null;
      synchronized (session) {
        aoneSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneSelectionModel", 3);
        if (aoneSelectionModel == null){
          aoneSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("aoneSelectionModel", aoneSelectionModel, 3);
        }
      }
      out.write('\n');
      com.hp.mx.portal.search.MxActionOnEventSearchUI aoEventSearchUI = null;
      synchronized (session) {
        aoEventSearchUI = (com.hp.mx.portal.search.MxActionOnEventSearchUI) _jspx_page_context.getAttribute("aoEventSearchUI", 3);
        if (aoEventSearchUI == null){
          aoEventSearchUI = new com.hp.mx.portal.search.MxActionOnEventSearchUI();
          _jspx_page_context.setAttribute("aoEventSearchUI", aoEventSearchUI, 3);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", 3);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, 3);
        }
      }
      out.write('\n');

  MxBean.jspInit(request, response);

    // Called before the logout check and before any getResString call on this page.
    aoneUIbean.getResBundles(loginBean);

      	// When the login bean reports a logout condition the page returns with no output; the
      	// finally block still releases the page context.
      	if ( loginBean.checkLogoutConditionForWebPage(pageContext) )
			return;	

    // All four privileges are required; if any one is missing, control skips the whole page body
    // and reaches the forward near the end.
    if (loginBean.getMxUser().hasPrivilege(
               MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)
          && loginBean.getMxUser().hasPrivilege(
               MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)
          && loginBean.getMxUser().hasPrivilege(
               MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)
          && loginBean.getMxUser().hasPrivilege(
               MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)
       )
    {
      // Back and Next call the prevPage and nextPage script functions written further down; the
      // buttons are rendered after the form by dumpButtons.
      MxButtons buttons = new MxButtons();
      buttons.clearMxTags();
      buttons.addMxTag(new MxDefaultTag("btnBack",
                        aoneUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()"));
      buttons.addMxTag(new MxDefaultTag("btnNext",
                        aoneUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()"));

      out.write('\n');
      // Copies request parameters onto matching properties of the session UI bean, as a
      // setProperty with property "*" would. It runs before reqType is inspected or initBean may
      // run.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
      out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_Name\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print( "/mxportal" );
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(aoneUIbean.getResString("NAME_PAGE_HELP"));
      out.write("\")</SCRIPT>\n");

      // Only 0 and 1 are kept. For example, wizardMode=1 stays 1, while "2", "abc" or a missing
      // parameter all give 0. Mode 0 leads to the event list step and any other mode to the
      // events-and-systems steps.
      int wizardMode = 0;
      if (null == request.getParameter("wizardMode"))
          wizardMode = 0;
      else{
         try{
            wizardMode = Integer.parseInt(request.getParameter("wizardMode"));
         } catch(Exception e){wizardMode = 0;}
          if ( wizardMode !=0 && wizardMode != 1 ) wizardMode = 0;
      }

      // A missing reqType is treated as "new". Every value other than "edit" (compared
      // case-insensitively) takes the new-rule paths below.
      String reqType = "";
      if (null == request.getParameter("reqType"))
      {
          reqType = "new";
      }
      else
          reqType = request.getParameter("reqType");

      if (reqType.equalsIgnoreCase("edit"))
      {
          try
          {
              // Edit mode binds the bean to the task at the first selected row of the shared
              // selection model. With no selection, the [0] access throws and the catch path runs.
              aoneUIbean.setTaskID(aoneTaskBean.getTaskObjectId(aoneSelectionModel.getSelectedIndices()[0]));
          }
          catch (Throwable t)
          {
              // Any failure here alerts the user, replaces the location with the manage page and
              // ends the request before any form is written.
              aoneUIbean.alert(out, aoneUIbean.getResString("INVALID_REQUEST"));
              aoneUIbean.replaceLocation(out, aoneUIbean.getResString("MANAGE_PAGE_URL"));
              return;
          }
      }

      String cancel = "";
      if (null != request.getParameter("cancel"))
          cancel = request.getParameter("cancel");

      // With no Referer header, the cancel handling and the reset or keep choice below are all
      // skipped, so the session bean keeps its current state.
      String referer = request.getHeader("referer");
      if (null != referer)
      {
          // cancel=true comes from this page's own cancelChanges script in new mode. It drops the
          // in-progress task name for this session id and clears the event search criteria.
          if (cancel.equalsIgnoreCase("true"))
          {      
              aoneUIbean.removeInprogressTaskName(aoneUIbean.getTaskName(), pageContext.getSession().getId());
              aoEventSearchUI.resetActOnEvtCriteria();
          }
          // Coming back from either event step keeps the rule built so far and only drops the
          // in-progress name record. Any other referer, such as the manage page, reinitialises the
          // bean for the requested type.
          if (-1!=referer.indexOf(aoneUIbean.getResString("EVENTS_PAGE_URL")) ||
              -1!=referer.indexOf(aoneUIbean.getResString("EVENT_LIST_PAGE_URL")))
          {
              // If we have reached this page back from the events or event list page
              aoneUIbean.removeInprogressTaskName(aoneUIbean.getTaskName(), pageContext.getSession().getId());
          }
          else
          {
              // Coming from any other page: start with a freshly initialised bean
              aoneUIbean.initBean(out, loginBean, request.getParameter("reqType"));
              aoEventSearchUI.resetActOnEvtCriteria();
          }
      }

      // Only the value "true" (any case) changes the output: it adds the frame-sizing script and
      // the new-rule title.
      String botframe = request.getParameter("botframe");
      if (botframe == null)
          botframe = "false";

      out.write("\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n        ");
      // In edit or bottom-frame mode the page is hosted in a parent frame, so onload reports the
      // document's scroll size to the parent's sizing functions.
      if (reqType.equalsIgnoreCase("edit") || botframe.equalsIgnoreCase("true"))
      {
          out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
      }
      out.write("\n    }\n    </SCRIPT>\n\n");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n<A NAME=\"NAME_PAGE_TOP\"></A>\n");

      // For edit requests the wizard mode comes from the stored task rather than the request. An
      // unparseable stored value falls back to 1, unlike the request parse above, which falls back
      // to 0.
      if (reqType.equalsIgnoreCase("edit"))
      {
          try
          {
              wizardMode = Integer.parseInt(aoneUIbean.getWizardMode());
          } catch(Exception e){wizardMode = 1;}

      out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
      out.print(aoneUIbean.getResString("EDIT_RULE_LABEL"));
      out.write("\n                    &nbsp;");
      // The task name is HTML-escaped because it is written into element text.
      out.print(escapeHtml(aoneUIbean.getTaskName()));
      out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");
      } else if (botframe.equalsIgnoreCase("true"))
          {
      out.write("\n             <SPAN class='mxPageSubTitle'>\n                <STRONG>\n                    ");
      out.print(aoneUIbean.getResString("NEW_RULE_LABEL"));
      out.write("\n                </STRONG>\n            </SPAN>\n            <P>\n            ");
}
      out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");

                // This page is always step 1 of the wizard, so the header reads, for example,
                // "Step 1 of 5" in mode 0.
                int currentTab = 1;

      out.write("\n            ");

    out.write('\n');

                // Resource keys for the five steps of mode 0: name, event list, actions, time
                // filter, review.
                String selectEventListSteps[] = new String[]
                {
                    "SELECT_NAME_LABEL",
                    "SELECT_EVENT_LIST_LABEL",
                    "SELECT_ACTIONS_LABEL",
                    "SELECT_TIME_FILTER_LABEL",
                    "REVIEW_SUMMARY_LABEL"
                };

               // Resource keys for the six steps of mode 1: name, events, systems, actions, time
               // filter, review.
               String selectEventAndSystemCriteriaSteps[] = new String[]
                {
                    "SELECT_NAME_LABEL",
                    "SELECT_EVENTS_LABEL",
                    "SELECT_SYSTEMS_LABEL",
                    "SELECT_ACTIONS_LABEL",
                    "SELECT_TIME_FILTER_LABEL",
                    "REVIEW_SUMMARY_LABEL"
                };
                
                String steps[] = null;
                  
                // Any mode other than 0 picks the six-step list, which also sets the step count
                // shown in the header.
                if (wizardMode == 0)
                     steps = selectEventListSteps;
                 else
                     steps = selectEventAndSystemCriteriaSteps;

      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print(aoneUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(aoneUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;");
      out.print(steps.length);
      out.write("\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                            // The loop counter runs from 1, so steps[i - 1] is the matching key.
                            // The current step gets the "on" style, earlier steps the done image,
                            // and later steps a spacer image.
                            for (int i = 1; i <= steps.length; i++)
                            {
                                if (i == currentTab)
                                {
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(aoneUIbean.getResString(steps[i - 1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 }
                                else
                                    if (i < currentTab)
                                    {
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(aoneUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(aoneUIbean.getResString(steps[i - 1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                     }
                                    else
                                    {
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(aoneUIbean.getResString(steps[i - 1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 }
                        }

      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                <TR><TD>\n                    <B>\n                        <FONT class=\"mxPageSubTitle\">\n                            ");
      out.print(aoneUIbean.getResString("SELECT_NAME_LABEL"));
      out.write("\n                        </FONT>\n                    </B>\n                </TD></TR>\n                <TR><TD>\n                    <!--HR class='rule' -->\n                    <P>\n                    <BR>\n                    <BR>\n                    <BR>\n                    <P>\n                    <TABLE border=\"0\"\n                        cellspacing=\"2\" cellpadding=\"2\"\n                        style=\"border:0px;background:white;margin:5;\">\n                        <!--Next Segment-->\n                        <TR>\n                            <TD nowrap>\n                                ");
      out.print(aoneUIbean.getResString("TASK_NAME_LABEL"));
      out.write("\n                            </TD>\n                            <TD nowrap>\n                                ");
// Both branches show the escaped current task name in an input named taskName. The edit branch
// omits the type attribute, so HTML treats it as a text field.
if (reqType.equalsIgnoreCase("edit"))
                                {
      out.write("\n                                ");
      out.write("\n                                <!--INPUT  type=\"HIDDEN\" size=35-->\n                                <INPUT  size=35\n                                        value='");
      out.print( escapeHtml(aoneUIbean.getTaskName()) );
      out.write("'\n                                        id='taskName' name='taskName' >\n                                ");
}
                                 else
                                 {
      out.write("\n                                <INPUT  type=\"text\" size=35\n                                        value='");
      out.print( escapeHtml(aoneUIbean.getTaskName()) );
      out.write("'\n                                        id='taskName' name='taskName' >\n                                ");
 }
      out.write("\n                            </TD>\n                            <!--Next Segment-->\n                        </TR>\n                        ");
// The owner drop-down appears only when editing. getUserList writes the option elements and is
// given the task's current owner.
if (reqType.equalsIgnoreCase("edit"))
                        {
      out.write("\n                        <TR>\n                            <TD nowrap>\n                                ");
      out.print(aoneUIbean.getResString("TASK_OWNER_LABEL"));
      out.write("\n                            </TD>\n                            <TD nowrap>\n                                <SELECT size=1 width=35\n                                        id='taskOwner' name='taskOwner'>\n                                    ");
      ActionOnEventsUtil.getUserList(out, loginBean, aoneUIbean.getTaskOwner(), false);
      out.write("\n                                </SELECT>\n                            </TD>\n                        </TR>\n                        ");
      out.write("\n                        ");
}
      // The client check trims the name and then rejects it when it is empty or holds any
      // character from the listed punctuation set. Both cases show the same ERR_TASK_NAME message
      // and stop before submitting.
      out.write("\n                    </TABLE>\n                </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n    <SCRIPT>\n        function nextPage()\n        {\n            var taskName = document.getElementById('taskName').value;\n            taskName = taskName.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n            if (taskName.length == 0)\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("ERR_TASK_NAME"));
      out.write("\");\n                return false;\n               // document.getElementById('taskName').value = \" \";\n            }\n\n            var regExp = new RegExp(\"[\\'\\\"<>?/`~!@#$%&*()+={}|:;\\,.\\\\\\\\^[\\\\\\]]\");\n\n            if ( regExp.test( taskName ) )\n            {\n                alert (\"");
      out.print(aoneUIbean.getResString("ERR_TASK_NAME"));
      out.write("\");\n                return false;\n            }\n\n            if (\"");
      // The server-side wizardMode is written into the script as a string and compared with "0" to
      // pick the event list page (mode 0) or the events page (mode 1) as the form target.
      out.print(wizardMode);
      out.write("\" == \"");
      out.print(0);
      out.write("\")\n            {\n                document.getElementById('frmNotification').action=\n                    '");
      out.print(aoneUIbean.getResString("EVENT_LIST_PAGE_URL"));
      out.write("?botframe=");
      // botframe and reqType come from the request, so they go through escapeJs before being
      // placed inside single-quoted script strings.
      out.print(escapeJs(botframe));
      out.write("&reqType='\n                        + '");
      out.print(escapeJs(reqType));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n            }\n            else\n            {\n                document.getElementById('frmNotification').action=\n                    '");
      out.print(aoneUIbean.getResString("EVENTS_PAGE_URL"));
      out.write("?botframe=");
      out.print(escapeJs(botframe));
      out.write("&reqType='\n                        + '");
      out.print(escapeJs(reqType));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      // Back posts the form to the new-rule page, carrying reqType and wizardMode along.
      out.write("';\n            }\n            document.getElementById('frmNotification').submit();\n        }\n        function prevPage()\n        {\n            document.getElementById('frmNotification').action='");
      out.print(aoneUIbean.getResString("NEW_PAGE_URL"));
      out.write("?reqType=' + '");
      out.print(escapeJs(reqType));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function cancelChanges()\n        {\n            if ( true == confirm('");
      out.print(aoneUIbean.getResString("CANCEL_CONF_MSG"));
      out.write("') )\n            {\n                ");
      // Cancelling an edit sends the parent frame to the manage page. Cancelling a new rule
      // reloads this page with cancel=true, which the referer block above turns into a reset.
      if (reqType.equalsIgnoreCase("edit"))
                { //cancel edit mode
      out.write("\n                    parent.document.location=\n                        '");
      out.print(aoneUIbean.getResString("MANAGE_PAGE_URL"));
      out.write("?reqType='\n                        + '");
      out.print(escapeJs(reqType));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n                    ");
}
                 else
                { //cancel new mode
      out.write("\n                    document.location=\n                        '");
      out.print(aoneUIbean.getResString("NAME_PAGE_URL")) ;
      out.write("?reqType='\n                        + '");
      out.print(escapeJs(reqType));
      out.write("&cancel=true' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n                    ");

                }

      out.write("\n            }\n        }\n    </SCRIPT>\n\n        ");
      out.write("\n        ");
      out.write("\n</FORM>\n<div style=\"margin-top:15px\">\n    ");
      // Renders the Back and Next buttons built before the HTML started.
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n\n");
      out.write("\n<BR>\n<BR>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
      // Returning here keeps the privileged path from falling through to the forward below.
      return;
 }
      out.write("\n        ");
      // Reached only when the privilege check fails.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    } catch (Throwable t) {
      // SkipPageException is left alone. Any other throwable clears buffered output, if any, and
      // is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns, so the page context is always released
      // once obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  // Escapes a request value for use inside a quoted JavaScript string literal
  private static String escapeJs(String value) {
    // Backslash and both quote characters get a backslash prefix. Control characters and < > &
    // become \xHH escapes, so they cannot end the string or a script block. For example, a'b<c
    // becomes a\'b\x3Cc.
    StringBuilder sb = new StringBuilder(value.length());
    for (char c : value.toCharArray()) {
      if (c == '\\' || c == '\'' || c == '"')
        sb.append('\\').append(c);
      else if (c < 0x20 || c == '<' || c == '>' || c == '&')
        sb.append(String.format("\\x%02X", (int) c));
      else
        sb.append(c);
    }
    return sb.toString();
  }

  // Encodes a plain-text value for use in HTML content or a quoted attribute
  private static String escapeHtml(String value) {
    // Null passes through as null. For example, a'b & <c> becomes a&#39;b &amp; &lt;c&gt;, which
    // works in element text and in either quote style of attribute.
    if (value == null)
      return null;
    // Each input char maps to either itself or one fixed entity, so the output length is at least
    // the input length.
    StringBuilder sb = new StringBuilder(value.length());
    for (char c : value.toCharArray()) {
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
}
