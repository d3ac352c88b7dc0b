/*
 * Renders the event-selection step of a multi-step wizard that builds rules which run actions on
 * events, as an HTML page. For each request it fetches or creates a session-scoped UI bean and
 * login bean. It forwards users who lack any of four modification privileges, copies request
 * parameters into the UI bean, and normalizes wizardMode, reqType and botframe. When a new rule
 * arrives from the name page, it validates the task name and then either sends the browser back or
 * records the name as in progress for this session. It then writes the step list, an iframe
 * holding the event query page, a hidden queryId field and navigation script whose URLs carry
 * botframe, reqType and wizardMode to the neighbouring steps.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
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

public final class ActionOnEvents_005fEvent_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Lists the single included text resource this page depends on; getDependants returns it as a
   * List.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/actiononevents/ActionOnEvents_DrawTabs.txt");
  }

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value for use inside a quoted JavaScript string in an HTML page.
  private static String jsEscape(String value) {
    // A null value yields the four letters null, so a missing parameter shows up as that text
    // inside the quoted script string instead of throwing.
    if (value == null) {
      return "null";
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c == '\u2028' || c == '\u2029') {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // Escapes a value for use as text or a quoted attribute value in an HTML page.
  private static String htmlEscape(Object value) {
    // String.valueOf turns null into the text null, so a null bean value prints that text rather
    // than failing.
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Characters are mapped one at a time and never rescanned, so output such as &amp; is not
      // escaped a second time within one call.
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
      // The page takes part in sessions, which gives the session used below, with an 8192-byte
      // auto-flushing buffer; output still in that buffer can be discarded by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n");

// Create the ActionOnEventsBean
ActionOnEventsUIBean aoneUIbean = null;
// Locking the session object makes the get, create and store sequence atomic for requests that
// lock the same object, so two concurrent requests cannot each create a bean and have one
// overwrite the other.
synchronized (session) {
    aoneUIbean = (ActionOnEventsUIBean) pageContext.getAttribute("aoneUIbean", PageContext.SESSION_SCOPE);
    if (aoneUIbean == null){
        aoneUIbean = new ActionOnEventsUIBean();
        pageContext.setAttribute("aoneUIbean", aoneUIbean, PageContext.SESSION_SCOPE);
    }
}
out.write('\n');
 
// Create MxLoginBean
MxLoginBean loginBean = null;
// Same get-or-create pattern as the UI bean, under the same session lock.
synchronized (session) {
    loginBean = (MxLoginBean) pageContext.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
        loginBean = new MxLoginBean();
        pageContext.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
}
out.write('\n');
 
// Make sure that the MxPortal is initialized for the current request.
MxBean.jspInit(request, response);

    // Stop here if the session meets the logout condition.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;
    // Return the user to the not priviledge page if he/she does not have
    // one or more of the privilege required to edit events.
    String notifyPageUrl = null;
    // All four privileges are required; lacking any one forwards to the URL from
    // MxOptions.getNotPrivUrl and returns, so nothing below runs. The forward discards the newline
    // already sitting in the buffer.
    if ( !loginBean.getMxUser().hasPrivilege(
            MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) ||
         !loginBean.getMxUser().hasPrivilege(
            MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) ||
         !loginBean.getMxUser().hasPrivilege(
            MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) ||
         !loginBean.getMxUser().hasPrivilege(
            MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) { 
        out.write("\n        ");
        notifyPageUrl = MxOptions.getNotPrivUrl();
        _jspx_page_context.forward(notifyPageUrl);
        return;
    } 
out.write('\n');
// Copies request parameters whose names match bean property setters into aoneUIbean, so values
// read from the bean later in this page may come from this request.
org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("aoneUIbean"), request);
out.write('\n');

    // 0 selects from an event list, 1 selects by event and system criteria
    int wizardMode = 0;
    // Traces: absent gives 0; "1" gives 1; "abc" throws inside parseInt and gives 0; "2" parses
    // but is reset to 0. Only 0 or 1 reaches the step-list choice and the URLs written below.
    if ( null == request.getParameter("wizardMode") ) {
        wizardMode = 0;
    }
    else {
        try {
            wizardMode = Integer.parseInt(request.getParameter("wizardMode"));
        } catch (Exception e) {
            wizardMode = 0;
        }
        if ( (wizardMode != 0) &&
            (wizardMode != 1) ) {
            wizardMode = 0;
        }
    }
    String reqType = "";
    // Called ahead of every getResString use in this page.
    aoneUIbean.getResBundles(loginBean);
    // get the requestType, new or edit, from GET or POST
    if( null == request.getParameter("reqType")){
        reqType = "new";
    }else {
        reqType = request.getParameter("reqType");
    }

    // Only a case-insensitive "true" turns on parent-frame resizing and the new-rule title; an
    // absent parameter counts as false.
    String botframe = request.getParameter("botframe");
    if(botframe == null){
        botframe = "false";
    }

    //Create and Initialize the Mx Buttons object.
MxButtons buttons = new MxButtons();
// Both buttons start disabled and are enabled only by iframeLoaded in the browser. This keeps the
// user from going back or forward before the query page in the iframe has loaded and can answer
// nextPage.
buttons.clearMxTags();
// previous button
MxTag btnBackTag = new MxDefaultTag(
        "btnBack",
        aoneUIbean.getResString("BUTTON_PREV_LABEL"),
        "prevPage()");
// next button
MxTag btnNextTag = new MxDefaultTag(
        "btnNext",
        aoneUIbean.getResString("BUTTON_NEXT_LABEL"),
        "nextPage()");
btnBackTag.setAttr("disabled", "true");
btnNextTag.setAttr("disabled", "true");
buttons.addMxTag(btnBackTag);
buttons.addMxTag(btnNextTag);

out.write("\n<HTML>\n<HEAD>\n    <TITLE>\n        ActionOnEvents_Event\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
out.print("/mxportal");
out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
out.print("/mxportal");
out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
out.print("/mxportal");
out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
out.print(aoneUIbean.getResString("EVENTS_PAGE_HELP"));
out.write("\")</SCRIPT>\n    <SCRIPT language=\"javascript\">\n\n        function iframeLoaded()\n        {\n            ourButtonManager.enableButtonById('btnNext');\n            ourButtonManager.enableButtonById('btnBack');\n\n            ");
 // In edit mode or when botframe is true, the script reports this page's scroll size to the parent
 // window's setFrmDisplayHeight and setFrmDisplayWidth. The same condition is repeated in
 // iframeLoaded, resizeSearchFrame and myOnLoadHandler.
 if(reqType.equalsIgnoreCase("edit")||
            botframe.equalsIgnoreCase("true")){
 out.write("\n                    var pageHeight  = document.body.scrollHeight;\n                    var pageWidth  = document.body.scrollWidth;\n                    parent.setFrmDisplayHeight(pageHeight);\n                    parent.setFrmDisplayWidth(pageWidth);\n                    ");
 }
 // resizeSearchFrame sizes the iframe to its content's scroll size before optionally reporting the
 // outer page size to the parent.
 out.write("\n        }\n        function resizeSearchFrame()\n        {\n            var iframe = document.getElementById('resultSpace');\n            var frmHeight = iframe.contentWindow.document.body.scrollHeight;\n            var frmWidth  = iframe.contentWindow.document.body.scrollWidth;\n\n            iframe.style.height = frmHeight;\n            iframe.style.width = frmWidth;\n\n            ");
 if(reqType.equalsIgnoreCase("edit")||
            botframe.equalsIgnoreCase("true")){
 out.write("\n                    var pageHeight  = document.body.scrollHeight;\n                    var pageWidth  = document.body.scrollWidth;\n                    parent.setFrmDisplayHeight(pageHeight);\n                    parent.setFrmDisplayWidth(pageWidth);\n                    ");
 }
 out.write("\n        }\n    </SCRIPT>\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n\n    ");
 if(reqType.equalsIgnoreCase("edit")||
            botframe.equalsIgnoreCase("true")){
 out.write("\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            parent.setFrmDisplayHeight(pageHeight);\n            parent.setFrmDisplayWidth(pageWidth);\n            ");
 }
 out.write("\n    }\n    </SCRIPT>\n\n");

// MxButtons head content is written between the head begin and end markup that MxHtmlUtil
// produces.
MxHtmlUtil.dumpHeadBegin(out);
out.write('\n');
MxButtons.dumpHeadContent(out);
out.write('\n');
MxHtmlUtil.dumpHeadEnd(out);

out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=\"0\" onload=\"myOnLoadHandler()\">\n<A NAME=\"EVENT_PAGE_TOP\"></A>\n");

        // Edit takes precedence: when reqType is edit the edit label and escaped task name are
        // shown even if botframe is true. A new rule with botframe true gets the new-rule label,
        // and otherwise no title is written.
        if ( reqType.equalsIgnoreCase("edit") ) {
    
out.write("\n         <SPAN class='mxPageSubTitle'>\n            <STRONG>\n                ");
out.print(aoneUIbean.getResString("EDIT_RULE_LABEL"));
out.write("\n                    &nbsp;");
out.print(htmlEscape(aoneUIbean.getTaskName()));
out.write("\n            </STRONG>\n        </SPAN>\n        <P>\n        ");

        }
        else if( botframe.equalsIgnoreCase("true") ){

    
out.write("\n             <SPAN class='mxPageSubTitle'>\n                <STRONG>\n                    ");
out.print(aoneUIbean.getResString("NEW_RULE_LABEL"));
out.write("\n                </STRONG>\n            </SPAN>\n            <P>\n            ");

        }
        
out.write('\n');

        // The referer check applies only to non-edit requests whose Referer header contains the
        // NAME_PAGE_URL resource string as a substring, meaning the browser came from the name
        // step. Arriving any other way skips both validation and registration.
        String referer = request.getHeader("referer");
        
            if  ( !reqType.equalsIgnoreCase("edit")) {
                if ((null != referer) &&
                    (-1 != referer.indexOf(aoneUIbean.getResString("NAME_PAGE_URL")))
                    ) {
                    // isTaskNameValid receives the writer and session id. On failure the name-page
                    // URL is rebuilt with the current values, for example NAME_PAGE_URL +
                    // "?botframe=false&reqType=new&wizardMode=0", and passed with the writer to
                    // replaceLocation.
                    if ( false == aoneUIbean.isTaskNameValid(out,aoneUIbean.getTaskName(),
                            pageContext.getSession().getId() ) ) {
                            String prevPage = aoneUIbean.getResString("NAME_PAGE_URL") +
                                "?botframe=" + botframe + "&reqType=" + reqType +
                                "&wizardMode=" + wizardMode;
                            aoneUIbean.replaceLocation(out, prevPage);
                
out.write("\n                ");

                                            out.write("\n                ");

                            // Returning here means the form, buttons and body end are not written;
                            // the finally block still releases the page context.
                            return;
                    }
                    else {
                        // A valid name is recorded as in progress under this session's id before
                        // the event step is shown.
                        aoneUIbean.addInprogressTaskName(aoneUIbean.getTaskName(),
                            pageContext.getSession().getId() );
                    }
                }//ok to move to the next page...
            }
        
out.write("\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n        <TR valign='top'>\n            <TD>\n                ");

                // This page is step 2 in both step lists, so the header reads, for example, Step 2
                // of 5.
                int currentTab = 2;
                
out.write("\n                ");
 // need scriptlet to build string array with str resource to control
 // what text to display.
           String[] selectEventListSteps = {
                    "SELECT_NAME_LABEL",
                    "SELECT_EVENT_LIST_LABEL",
                    "SELECT_ACTIONS_LABEL",
                    "SELECT_TIME_FILTER_LABEL",
                    "REVIEW_SUMMARY_LABEL"
           };

           String[] selectEventAndSystemCriteriaSteps = {
                    "SELECT_NAME_LABEL",
                    "SELECT_EVENTS_LABEL",
                    "SELECT_SYSTEMS_LABEL",
                    "SELECT_ACTIONS_LABEL",
                    "SELECT_TIME_FILTER_LABEL",
                    "REVIEW_SUMMARY_LABEL"
           };

            String[] steps2 = null;

            // Mode 0 uses the five-step list (Step 2 of 5) and mode 1 the six-step list (Step 2 of
            // 6). Their second labels differ, SELECT_EVENT_LIST_LABEL versus SELECT_EVENTS_LABEL,
            // and mode 1 adds a systems step.
            if ( wizardMode == 0 ){
                steps2 = selectEventListSteps;
            }
            else {
                steps2 = selectEventAndSystemCriteriaSteps;
            }

            

out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
out.print(aoneUIbean.getResString("TEXT_STEP"));
out.write("&nbsp;\n                            ");
out.print(currentTab);
out.write("&nbsp;\n                            ");
out.print(aoneUIbean.getResString("TEXT_OF"));
out.write("&nbsp;");
out.print(steps2.length);
out.write("\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                            // The loop is 1-based, so steps2[i-1] selects the label. With
                            // currentTab 2, step 1 gets the done image, step 2 gets the
                            // highlighted mxTabStyleOn span, and steps 3 and later get a blank
                            // spacer.
                            for (int i = 1; i <= steps2.length; i++) {
                                if (i == currentTab) {
                        
out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
out.print(aoneUIbean.getResString(steps2[i-1]));
out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                } else if (i < currentTab) {
                        
out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
out.print(aoneUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
out.print(aoneUIbean.getResString(steps2[i-1]));
out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                } else {
                        
out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
out.print(aoneUIbean.getResString(steps2[i-1]));
out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                }
                            }
                            
out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");

out.write("\n            </TD>\n            <TD style='padding-left:12px;' align='left' width='100%'>\n                <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                    <TR><TD>\n                        <B>\n                            <FONT class=\"mxPageSubTitle\">\n                                ");
out.print(aoneUIbean.getResString("SELECT_EVENTS_LABEL"));
out.write("\n                            </FONT>\n                        </B>\n                        <!-- QUERY LIST -->\n");

                            // In edit mode the query page is loaded with the rule's saved query id
                            // appended; for example id 42 gives
                            // QUERY_PAGE_EVENTS_URL&edit=alerts&queryId=42. New rules load the
                            // bare URL.
                            String iframsSrc = "";
                            if (reqType.equalsIgnoreCase("edit") ){
                                iframsSrc = aoneUIbean.getResString("QUERY_PAGE_EVENTS_URL") +
                                "&edit=alerts&queryId=" +
                                aoneUIbean.getQueryId();
                            }
                            else{
                                iframsSrc = aoneUIbean.getResString("QUERY_PAGE_EVENTS_URL");
                            }
                        
out.write("\n                        <TABLE border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width='100%'>\n                            <TR valign=\"top\"><TD>\n                                <IFRAME ID=\"resultSpace\" NAME=\"eventSpace\"\n                                    src=\"");
// The URL sits inside a double-quoted attribute, so htmlEscape turns & into &amp;, which the
// browser decodes back to & before loading the iframe.
out.print(htmlEscape(iframsSrc));
out.write("\"\n                                    style=\"margin:0;border:0\"\n                                    WIDTH=\"100%\" HEIGHT=\"100%\"\n                                    SCROLLING=AUTO FRAMEBORDER=0\n                                    onload=\"iframeLoaded()\">\n                                </IFRAME>\n                            <!--iframe src='actionOnEventsEventList.htm' width=350 height=250>\n                            </iframe-->\n                            </TD></TR>\n                        </TABLE>\n                    </TD></TR>\n                </TABLE>\n             </TD>\n         </TR>\n     </TABLE>\n<!-- End Data -->\n    ");
// nextPage only calls loadActionOnEventsCriteria("Event") inside the iframe's window. goNextPage
// posts frmNotification to the systems page with botframe, reqType and wizardMode in the query
// string.
out.write("\n    <SCRIPT language=\"javascript\">\n        function nextPage()\n        {\n            document.getElementById('resultSpace').contentWindow.loadActionOnEventsCriteria(\"Event\");\n        }\n        function goNextPage()\n        {\n            document.getElementById('frmNotification').action='");
out.print(aoneUIbean.getResString("SYSTEMS_PAGE_URL"));
out.write("?botframe=");
out.print(jsEscape(botframe));
out.write("&reqType=' + '");
// Unlike cancelChanges, this writes the raw reqType parameter rather than the defaulted reqType,
// so when the parameter is absent jsEscape writes the text null and the URL carries reqType=null.
out.print(jsEscape(request.getParameter("reqType")));
out.write("' + '&wizardMode=' + '");
// wizardMode is an int already limited to 0 or 1, so it is written without escaping.
out.print(wizardMode);
// prevPage posts the same form back to the name page with the same three parameters, so the name
// step keeps mode and request type.
out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n        function prevPage()\n        {\n           document.getElementById('frmNotification').action='");
out.print(aoneUIbean.getResString("NAME_PAGE_URL"));
out.write("?botframe=");
out.print(jsEscape(botframe));
out.write("&reqType=' + '");
out.print(jsEscape(request.getParameter("reqType")));
out.write("' + '&wizardMode=' + '");
out.print(wizardMode);
out.write("';\n           document.getElementById('frmNotification').submit();\n        }\n        function cancelChanges()\n        {\n            if ( true == confirm('");
out.print(aoneUIbean.getResString("CANCEL_CONF_MSG"));
out.write("') )\n            {\n                ");
 // Cancel in edit mode sends the parent window to the manage page. Otherwise this window returns
 // to the name page with cancel=true placed directly after the escaped reqType, for example
 // ?reqType=new&cancel=true&wizardMode=0.
 if( reqType.equalsIgnoreCase("edit") ){
 out.write("\n                    parent.document.location=\n                        '");
out.print(aoneUIbean.getResString("MANAGE_PAGE_URL"));
out.write("?reqType='\n                        + '");
out.print(jsEscape(reqType));
out.write("' + '&wizardMode=' + '");
out.print(wizardMode);
out.write("';\n                    ");
 }else{
 out.write("\n                    document.location=\n                        '");
out.print(aoneUIbean.getResString("NAME_PAGE_URL"));
out.write("?reqType='\n                        + '");
out.print(jsEscape(reqType));
out.write("&cancel=true' + '&wizardMode=' + '");
out.print(wizardMode);
out.write("';\n                    ");
}
out.write("\n            }\n        }\n    </SCRIPT>\n        ");
// The hidden queryId field is posted with the form so the next or previous step receives it; a
// null id is written as the text null.
out.write("\n\n    <INPUT TYPE=\"HIDDEN\" ID=\"queryId\" NAME=\"queryId\" VALUE=\"");
out.print(htmlEscape(aoneUIbean.getQueryId()));
out.write("\">\n</FORM>\n<div style=\"margin-top:15px\">\n    ");
 // Writes the Back and Next buttons configured above, still disabled until the iframe loads.
 buttons.dumpButtons(out); 
out.write("\n</div>\n\n");
out.write("\n<BR>\n<BR>\n\n");

MxHtmlUtil.dumpBodyEnd(out);

out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other throwable discards output still held in
      // the buffer and goes to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the logout, forward and invalid-name returns, so the page
      // context obtained above is handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
