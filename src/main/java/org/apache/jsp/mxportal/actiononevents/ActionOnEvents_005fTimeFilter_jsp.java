/*
 * Renders the time-filter step of a multi-step rule wizard as an HTML page for a logged-in
 * session. Access requires four modification privileges; without any one of them the request is
 * forwarded to a not-privileged URL. Request parameters are bound onto a session-scoped UI bean.
 * When the request came from the actions page, unchecked action boxes are switched off and trap
 * recipients are validated, and the first bad recipient sends the user back. The page then draws
 * the step list and hands the bean's stored time filter to a client script. Its Prev, Next and
 * Cancel script handlers submit the form or relocate, carrying botframe, reqType and wizardMode.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;

import java.net.InetAddress;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

@SuppressWarnings("all")
public final class ActionOnEvents_005fTimeFilter_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Filled once in the static block and returned by getDependants as the page's dependency list,
   * holding the single tab-drawing fragment path.
   */
  private static java.util.Vector _jspx_includes;
  static {
    _jspx_includes = new java.util.Vector(1);
    _jspx_includes.add("/mxportal/actiononevents/ActionOnEvents_DrawTabs.txt");
  }

  /**
   * Returns the same static vector on every call rather than a fresh list.
   */
  public java.util.List getDependants() {
    return _jspx_includes;
  }

  // escapes a value for output inside a quoted JavaScript string literal
  private static String escapeJs(String value) {
    // Null passes straight through, and JspWriter.print then writes the text "null" into the
    // script.
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      // Example: the input a'b<c becomes a\'b\x3cc; angle brackets become hex escapes so a value
      // containing a closing script tag cannot end the surrounding script block.
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Per-request entry point: sets up the page context, checks login and privileges, then writes
   * either the whole page, an alert-and-redirect script, or a forward.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // Arguments request a session, an 8192-character buffer and autoflush; the catch block can
      // only discard output still inside that buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean aoneUIbean = null;
      // Locking on the session makes the look-up-then-create atomic, so two concurrent requests in
      // one session cannot each store a separate bean and lose one's state.
      synchronized (session) {
        aoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
        if (aoneUIbean == null){
          aoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request,response);

    // When the logout condition holds, nothing more is written; the finally block still releases
    // the page context.
    if(loginBean.checkLogoutConditionForWebPage(pageContext)) 
    {
   return;
   }

    // All four privileges must be present; missing any one leads to the else branch at the end,
    // which forwards instead of rendering.
    if( loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.
                                           NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) &&
        loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.
                                           EVENT_MODIFICATION_PRIVILEGE) &&
        loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.
                                           TOOL_MODIFICATION_PRIVILEGE) &&
        loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.
                                           SUBJECT_MODIFICATION_PRIVILEGE))
    {
      out.write('\n');
      // Copies every request parameter whose name matches a bean property onto the session bean.
      // An unchecked checkbox sends no parameter, so this call alone can never turn an option off.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
      out.write('\n');

    String referer = request.getHeader("referer");
    // Applies only when the previous page's URL contains the actions page URL. Example: a post
    // carrying only sendMail leaves sendMail as bound above and sets the other six options to
    // "off".
    if ( null != referer && -1 !=  referer.indexOf(aoneUIbean.getResString("ACTIONS_PAGE_URL"))) {
        if(null == (request.getParameter("sendPage"))) aoneUIbean.setSendPage("off");
        if(null == (request.getParameter("sendMail"))) aoneUIbean.setSendMail("off");
        if(null == (request.getParameter("launchApp"))) aoneUIbean.setLaunchApp("off");
        if(null == (request.getParameter("forwardTrap"))) aoneUIbean.setForwardTrap("off");
        if(null == (request.getParameter("assignEvent"))) aoneUIbean.setAssignEvent("off");
        if(null == (request.getParameter("clearEvent"))) aoneUIbean.setClearEvent("off");
        if(null == (request.getParameter("logEvent"))) aoneUIbean.setLogEvent("off");
    
    }

    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();

    // The ids btnBack and btnNext must match the enableButtonById calls in the emitted pageLoaded
    // function, and the handlers named here are the prevPage and nextPage script functions written
    // further down.
    MxTag btnBackTag = new MxDefaultTag("btnBack",aoneUIbean.getResString("BUTTON_PREV_LABEL"),"prevPage()");        
    MxTag btnNextTag = new MxDefaultTag("btnNext",aoneUIbean.getResString("BUTTON_NEXT_LABEL"),"nextPage()");        

    // initially, disable buttons - we'll enable them once the time filters page
    // loads
    btnBackTag.setAttr("disabled", "true");
    btnNextTag.setAttr("disabled", "true");

    buttons.addMxTag(btnBackTag);
    buttons.addMxTag(btnNextTag);

      out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_TimeFilter\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      // The context path is written as a fixed "/mxportal" prefix, not read from the request.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <script type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/timeFilters.js'></script>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(aoneUIbean.getResString("TIME_FILTER_PAGE_HELP"));
      out.write("\")</SCRIPT>\n");

    int wizardMode = 0;
    if (null == request.getParameter("wizardMode"))
        wizardMode = 0;     // not set - so default
    else
    {
        // Any parse failure, such as "1x", falls back to 0, and so does any other number, such as
        // 2, so later code sees only 0 or 1.
        try { wizardMode = Integer.parseInt(request.getParameter("wizardMode")); }  catch (Exception e) { wizardMode = 0; }
        if (wizardMode != 0 && wizardMode != 1) wizardMode = 0;   // if it's not 0 or 1, then it was invalid. Default to 0
    }
   
    String reqType ="";
    aoneUIbean.getResBundles(loginBean);

    // Absent reqType becomes "new"; later branches test only for "edit", case-insensitively.
    if (null == request.getParameter("reqType") ) {
        reqType = "new";
    } else {
        reqType = (request.getParameter("reqType"));
    }

    String timeFilter = ""; // default to empty string -> meaning no time filters selected

    // get the time filter from the UI bean
    if( null != aoneUIbean.getTimeFilter()) 
    {
       timeFilter = aoneUIbean.getTimeFilter();
    }

    // a blank time filter means no time filters selected
    if(timeFilter.trim().equals(""))
    {
        // Collapses a whitespace-only filter to empty, which matters because nextPage below stores
        // a single space when nothing is selected; a later revisit therefore hands the script an
        // empty string.
        timeFilter = "";
    }

    // A missing botframe is treated as "false", so only an explicit "true" (any case) selects the
    // bottom-frame layout.
    String botframe = request.getParameter("botframe");
    if(botframe == null) { // we will be better off to say - from new
        botframe = "false";
    }

      out.write("\n    <SCRIPT language=\"javascript\">\n\n    function myOnLoadHandler()\n    {\n        ");
 // In edit mode or inside the bottom frame, the onload handler reports the body's scroll size to
 // the parent window so the enclosing frame can be resized; otherwise the handler body is empty.
 if(reqType.equalsIgnoreCase("edit") ||
	botframe.equalsIgnoreCase("true") ){ 
      out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
} 
      out.write("\n    }\n    </SCRIPT>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // The onload and onunload attributes call script functions written by this page,
      // myOnLoadHandler above and unloadTimeFilter below.
      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=\"0\" onload=\"myOnLoadHandler()\" onunload=\"unloadTimeFilter()\">\n<A NAME=\"TIME_FILTER_PAGE_TOP\"></A>\n");
 
    // Trap recipients are checked only when arriving from the actions page with forwardTrap
    // present in the request.
    if (  null != referer && 
	  -1 != referer.indexOf(aoneUIbean.getResString("ACTIONS_PAGE_URL")) ) {
       if ( null != request.getParameter("forwardTrap") &&
            true ) {
            String[]  receps = aoneUIbean.getTrapRecepients();
            int i;
            // The return URL carries the raw request parameters; a missing reqType or wizardMode
            // is appended as the text "null" by StringBuffer.append.
            StringBuffer prevURL = new StringBuffer();
            prevURL.append(aoneUIbean.getResString("ACTIONS_PAGE_URL"));
            prevURL.append("?botframe=");
            prevURL.append(botframe);
            prevURL.append("&reqType=");
            prevURL.append(request.getParameter("reqType"));
            prevURL.append("&wizardMode=");
            prevURL.append(request.getParameter("wizardMode"));

            for ( i = 0; i < receps.length ; i++) {
                String  dest = receps[i].trim();
                String  port = "162";
                try {
                    int j;
                    // Splits at the first colon. Example: "host:1620" gives dest "host" and port
                    // "1620", while plain "host" keeps the default port "162".
                    if( (j = dest.indexOf(':')) != -1 ) {
                        port = dest.substring(j+1);
                        dest = dest.substring(0, j);
                    }

                    // Both results are discarded; the calls only serve to throw, either for a name
                    // that cannot be resolved (which may involve a DNS lookup) or a non-numeric
                    // port.
                    InetAddress.getByName(dest);
                    Integer.parseInt(port);
                } catch(Exception e) {
                    // The first invalid recipient writes an alert and a location change back to
                    // the actions page, then returns. The page head already written stays in the
                    // output, and the remaining recipients go unchecked.
                    aoneUIbean.alert(out, 
                            new StringBuffer().append("[").append(receps[i])
                            .append("] ")
                            .append(aoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"))
                            .toString());
		    aoneUIbean.replaceLocation(out, prevURL.toString());
                    return;
                }
            }
         }

}
 // The subtitle shows the edit label with the task name in edit mode, the new-rule label in the
 // bottom frame, and nothing otherwise.
 if(reqType.equalsIgnoreCase("edit")) { 
      out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
      out.print(aoneUIbean.getResString("EDIT_RULE_LABEL"));
      out.write("\n                    &nbsp;");
      out.print( aoneUIbean.getTaskName() );
      out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");
 } else if(botframe.equalsIgnoreCase("true")) { 
      out.write("\n             <SPAN class='mxPageSubTitle'>\n                <STRONG>\n                    ");
      out.print(aoneUIbean.getResString("NEW_RULE_LABEL"));
      out.write("\n                </STRONG>\n            </SPAN>\n            <P>\n            ");
 }
      out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n        <TR valign='top'>\n            <TD>\n                ");
 
    // Both values point at the time-filter step. In mode 0 there are five steps, and index 4 gives
    // steps[3]; in mode 1 there are six, and index 5 gives steps[4]; both are
    // SELECT_TIME_FILTER_LABEL.
    int currentTab = 5;
    if (wizardMode == 0) currentTab = 4; // skip "Select Events" if we're in wizard mode 0
      out.write("\n                ");
      out.write('\n');

  String selectEventListSteps[] = { "SELECT_NAME_LABEL", "SELECT_EVENT_LIST_LABEL", "SELECT_ACTIONS_LABEL", "SELECT_TIME_FILTER_LABEL", "REVIEW_SUMMARY_LABEL"};
  String selectEventAndSystemCriteriaSteps[] = { "SELECT_NAME_LABEL", "SELECT_EVENTS_LABEL", "SELECT_SYSTEMS_LABEL", "SELECT_ACTIONS_LABEL", "SELECT_TIME_FILTER_LABEL", "REVIEW_SUMMARY_LABEL"};
  String steps[] = null;
  if (wizardMode == 0) steps = selectEventListSteps;
  else steps = selectEventAndSystemCriteriaSteps;

      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print(aoneUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(aoneUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;");
      out.print(steps.length);
      out.write("\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                        // The loop is 1-based to match currentTab and reads steps[i-1]. Earlier
                        // steps get the done image, the current step gets the highlighted style,
                        // and later steps are plain.
                        for (int i = 1; i <= steps.length; i++)
                            {
                                if (i == currentTab)
                                {
                                    out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    " + aoneUIbean.getResString(steps[i-1]) + "\n                                </SPAN>\n                                <BR>\n                                ");
                                }
                                else if (i < currentTab)
                                {
                                    out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='" + aoneUIbean.getResString("WIZARD_STEP_DONE_IMG_URL") + "'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    " + aoneUIbean.getResString(steps[i-1]) + "\n                                </SPAN>\n                                <BR>\n                                ");

                                }
                                else
                                {
                                    out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;" + aoneUIbean.getResString(steps[i-1]) + "\n                                </SPAN>\n                                <BR>\n                                ");

                                }
                            }
                        
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n            </TD>\n            <TD style='padding-left:12px;' align='left' width='100%'>\n                <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                    <TR><TD>\n                        <B>\n                            <FONT class=\"mxPageSubTitle\">\n                                ");
      out.print(aoneUIbean.getResString("SELECT_TIME_FILTER_LABEL"));
      out.write("\n                            </FONT>\n                        </B>\n                    </TD></TR>\n                    <TR><TD>\n                        <P><BR>\n                        <div>");
      out.print(aoneUIbean.getResString("TIME_FILTER_SCREEN_TXT"));
      out.write("\n                        </div>\n                        <p>\n                            <SCRIPT>\n                                drawTimeFilterTable(\"");
      // The filter sits inside a double-quoted script string, so it is escaped; an empty filter
      // yields drawTimeFilterTable("").
      out.print(escapeJs(timeFilter));
      out.write("\");\n                            </SCRIPT>\n                    </TD></TR>\n                </TABLE>\n             </TD>\n         </TR>\n     </TABLE>\n    <SCRIPT language=\"javascript\">\n        // unloadTimeFilter() - this is called before we leave this page to allow the Time Filter code to perform\n        // cleanup actions\n        function unloadTimeFilter()\n        {\n            // unload \"Time Filter\" page\n            var iframe = document.getElementById('displayTimeFilters');\n            if (iframe != null)\n            {\n                iframe.contentWindow.removeInstance();\n            }\n        }\n        // pageLoaded() - this is called by the Time Filter page when it has finished loading.  We won't\n        // enable our \"Prev\" and \"Next\" buttons until this is called\n        function pageLoaded()\n        {\n            ourButtonManager.enableButtonById('btnBack');\n            ourButtonManager.enableButtonById('btnNext');\n        }\n\n        function nextPage()\n        {\n            if (null == getSelectedTimeFilter)\n");
      // nextPage copies the selection and its display name into the hidden inputs, or a single
      // space each when nothing is selected. It then posts the form to the summary page.
      out.write("            {\n                return; // don't do anything if time filter iframe hasn't loaded\n            }\n            if (null != getSelectedTimeFilter())\n            {\n               document.getElementById('timeFilter').value = getSelectedTimeFilter();\n               document.getElementById('timeFilterDisplayName').value = getSelectedDisplayableTimeFilter();\n            }\n            else\n            {\n                document.getElementById('timeFilter').value = \" \";\n                document.getElementById('timeFilterDisplayName').value = \" \";\n            }\n\n            unloadTimeFilter();\n\n            document.getElementById('frmNotification').action='");
      out.print(aoneUIbean.getResString("SUMMARY_PAGE_URL"));
      out.write("?botframe=");
      out.print(escapeJs(botframe));
      out.write("&reqType=' + '");
      // reqType here is the raw parameter, not the defaulted local variable, so a missing one
      // prints as "null". wizardMode is the validated integer and needs no escaping.
      out.print(escapeJs(request.getParameter("reqType")));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function prevPage()\n        {\n            unloadTimeFilter();\n\n            document.getElementById('frmNotification').action='");
      // prevPage posts back to the actions page, so that page receives this form's hidden inputs
      // along with the same three query values.
      out.print(aoneUIbean.getResString("ACTIONS_PAGE_URL"));
      out.write("?botframe=");
      out.print(escapeJs(botframe));
      out.write("&reqType=' + '");
      out.print(escapeJs(request.getParameter("reqType")));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function cancelChanges()\n        {\n            if ( true == confirm('");
      out.print(aoneUIbean.getResString("CANCEL_CONF_MSG"));
      out.write("') )\n            {\n                ");
 // Cancel replaces the parent document with the manage page in edit mode, and otherwise replaces
 // this document with the name page with cancel=true. Unlike Prev and Next it uses the defaulted
 // reqType, so the value printed is "new" rather than "null" when the parameter is absent.
 if(reqType.equalsIgnoreCase("edit")) { 
      out.write("\n                    parent.document.location=\n                        '");
      out.print(aoneUIbean.getResString("MANAGE_PAGE_URL"));
      out.write("?reqType='\n                        + '");
      out.print(escapeJs(reqType));
      out.write("' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n                    ");
 } else {
      out.write("\n                    document.location=\n                        '");
      out.print(aoneUIbean.getResString("NAME_PAGE_URL"));
      out.write("?reqType='\n                        + '");
      out.print(escapeJs(reqType));
      out.write("&cancel=true' + '&wizardMode=' + '");
      out.print(wizardMode);
      out.write("';\n                    ");
 } 
      out.write("\n            }\n        }\n    </SCRIPT>\n\n        ");
      out.write('\n');
      // Both hidden inputs start empty and are filled only by nextPage just before submit, so a
      // Prev submission sends them empty.
      out.write("\n    <INPUT TYPE=\"HIDDEN\" ID=\"timeFilter\" NAME=\"timeFilter\" VALUE=''>\n    <INPUT TYPE=\"HIDDEN\" ID=\"timeFilterDisplayName\" NAME=\"timeFilterDisplayName\" VALUE=''>\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
 // Writes the Back and Next buttons added above, still carrying the disabled attribute.
 buttons.dumpButtons(out); 
      // Runs after the buttons exist in the document, so a later pageLoaded call has disabled
      // buttons to enable.
      out.write("\n</div>\n\n<BR>\n<BR>\n<BR>\n<SCRIPT>\n        drawTimeFilterIFrame();\n</SCRIPT>\n");
      out.write("\n<BR>\n<BR>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");

    } // end privilege if block
    else {      
      out.write("\n        ");
      // The forward is issued from inside the try, and the finally block still releases the page
      // context after the return.
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
}

    } catch( Throwable t ) {
      // SkipPageException ends the request quietly. Any other throwable discards whatever output
      // is still buffered and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if( out != null && out.getBufferSize() != 0 ) out.clearBuffer();
        if( _jspx_page_context != null ) _jspx_page_context.handlePageException( t );
      }
    } finally {
      // Runs on every path, including the early returns for logout, an invalid trap recipient and
      // the privilege forward.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
