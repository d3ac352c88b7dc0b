/*
 * Renders one step of a multi-step setup form, the event-handling step, as a full HTML page with
 * its own client-side scripts, or forwards the user away when they lack the required privileges.
 * Three beans are kept in the HTTP session so that the pages of the sequence share state: one
 * holds the setup answers, one holds the event-action answers, and one holds the login. Request
 * parameters are copied onto the setup bean before anything is drawn. The page's Next and Back
 * scripts post the form to the summary and email pages, and Next posts only after client-side
 * validation. Values that come from the beans are passed through escapeHtml or escapeJs, depending
 * on whether they land in markup or inside a script string literal.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.actiononevents.ActionOnEventsUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.MxCMS;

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

public final class ftw_005fEvent_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Lists the resources this page depends on, filled once in the static block below and returned
   * by getDependants so the container can check them for changes.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(2);
    _jspx_dependants.add("/mxportal/settings/FirstTimeWizard_DrawTabs.txt");
    _jspx_dependants.add("/mxportal/settings/ftw_ActionDetail.txt");
  }

  /**
   * Returns the shared static list itself, so a caller that changed it would change it for every
   * instance.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five characters that matter in element text and in quoted attribute values. For
   * example, "a<b" becomes "a&lt;b". A null value is written as the text "null".
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    // The capacity is only a starting size; each escaped character adds up to five more
    // characters, and the buffer grows as needed.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String escapeJs(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Pads the hex digits to four places. Every escaped character is at most 0x2029, so the
        // hex never has more than four digits. For example, "a" (0x0a) is padded to "000a".
        for (int k = hex.length(); k < 4; k++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request: it sets up the page context, fetches or creates the session beans,
   * returns early on a logout condition, then either writes the whole page or forwards. The
   * finally block releases the page context on every path, including the early returns.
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
      // The arguments ask for no error page, a session, an 8192-character output buffer and
      // auto-flush. Because a session is requested, session is non-null below, and the
      // synchronized blocks lock on it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n");

  com.hp.mx.portal.actiononevents.ActionOnEventsUIBean ftwAoneUIbean = null;
  // The lookup and the store run under the session lock, so two concurrent requests in one session
  // cannot each create a bean and overwrite the other's; the later request sees the instance
  // stored first.
  synchronized (session) {
    ftwAoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("ftwAoneUIbean", PageContext.SESSION_SCOPE);
    if (ftwAoneUIbean == null){
      ftwAoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
      _jspx_page_context.setAttribute("ftwAoneUIbean", ftwAoneUIbean, PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  com.hp.mx.portal.settings.FirstTimeWizardUIBean ftwUIbean = null;
  synchronized (session) {
    // Same get-or-create pattern as above, for the bean whose resource strings supply most labels,
    // URLs and messages on this page.
    ftwUIbean = (com.hp.mx.portal.settings.FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
    if (ftwUIbean == null){
      ftwUIbean = new com.hp.mx.portal.settings.FirstTimeWizardUIBean();
      _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  com.hp.mx.portal.ui.MxLoginBean loginBean = null;
  synchronized (session) {
    // The login bean is fetched the same way; its user object supplies the privilege checks below.
    loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new com.hp.mx.portal.ui.MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

    MxBean.jspInit(request, response);
    // Both beans are handed the login bean here, before any of the label lookups that follow.
    ftwUIbean.getResBundles(loginBean);
   	ftwAoneUIbean.getResBundles(loginBean);

  	// When the check reports true, the method returns before any page markup is written; the
  	// finally block still releases the page context.
  	if( (loginBean.checkLogoutConditionForWebPage(pageContext)) )
        return;

    // All four privileges are required. If any one is missing, control falls to the else branch,
    // which forwards to the not-privileged page.
    if ((loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)) &&
        (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)) &&
        (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)) &&
        (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)))
    {
      // Back and Next buttons. Their click handlers name the prevPage() and nextPage() script
      // functions that this page writes into the head further down.
      MxButtons buttons = new MxButtons();
      buttons.clearMxTags();
      MxTag btnBackTag = new MxDefaultTag("btnBack",
        ftwUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()");
      MxTag btnNextTag = new MxDefaultTag("btnNext",
        ftwUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()");
      btnBackTag.setAttr("disabled", "false");
      btnNextTag.setAttr("disabled", "false");
      buttons.addMxTag(btnBackTag);
      buttons.addMxTag(btnNextTag);

      // View Button
      MxButtons buttons2 = new MxButtons();
      buttons2.clearMxTags();
      // The single View button calls viewQuery(), which loads the chosen event query into the
      // iframe written near the end of the page.
      buttons2.addMxTag(new MxDefaultTag("btnView",
        ftwAoneUIbean.getResString("BUTTON_VIEW_LABEL"), "viewQuery()"));
      buttons2.setSecondary();
      buttons2.setLeftAligned(true);

      out.write('\n');
      out.write('\n');

      // Copies request parameters onto the session-scoped setup bean through its matching property
      // setters. findAttribute searches the scopes and finds the session instance stored above, so
      // values posted from the previous step are kept in the session before the page is drawn.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwUIbean"), request);

      out.write("\n\n<HTML>\n<HEAD>\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n    <TITLE>\n    ");
      out.print(ftwUIbean.getResString("EVENT_HANDLING_LABEL"));
      out.write("\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"admin_events_newRule\")</SCRIPT>\n\n");
      // The bean writes its own output straight into the head here. myOnLoadHandler below calls a
      // restoreSelections() script function when the body loads.
      ftwAoneUIbean.restoreSelections(out, loginBean);
      // nextPage points the form at the summary page URL and submits only when validateActions()
      // returns true.
      out.write("\n\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n       restoreSelections();\n    }\n\n    function nextPage()\n    {\n       if (validateActions())\n       {\n          document.getElementById('frmNotification').action='");
      out.print(ftwUIbean.getResString("SUMMARY_PAGE_URL"));
      // prevPage submits to the email page URL without running validateActions, so going back
      // never depends on the email fields.
      out.write("';\n          document.getElementById('frmNotification').submit();\n       }\n    }\n\n    function prevPage()\n    {\n        document.getElementById('frmNotification').action='");
      out.print(ftwUIbean.getResString("EMAIL_PAGE_URL"));
      // iframeLoaded sizes the iframe to its content's scroll height and width, then scrolls the
      // window down by that height. viewQuery builds the iframe URL from the selected query's
      // value, which is sent unencoded, and its visible text, which is passed through
      // encodeURIComponent.
      out.write("';\n        document.getElementById('frmNotification').submit();\n    }\n\n    function iframeLoaded()\n    {\n       var iframe = document.getElementById(\"frmDisplay\");\n       var h = iframe.contentWindow.document.body.scrollHeight;\n       iframe.style.height = h;\n       var w = iframe.contentWindow.document.body.scrollWidth;\n       iframe.style.width = w;\n       scrollBy(0, h);\n    }\n\n    function viewQuery()\n    {\n        var iframe = document.getElementById(\"frmDisplay\");\n        var queryId = document.getElementById(\"queryId\").value;\n        var idx = document.getElementById(\"queryId\").selectedIndex;\n        var queryName = document.getElementById(\"queryId\").options[idx].text;\n\n        iframe.src = \"");
      out.print(ftwUIbean.getResString("VIEW_QUERY_PAGE_URL"));
      // Any change in the query list resets the iframe to the blank page, so the results of a
      // previously viewed query are not left on screen beside a different selection.
      out.write("?queryId=\"\n                        + queryId + \"&queryName=\" + encodeURIComponent(queryName);\n    }\n    function selectionChanged()\n    {\n        var iframe = document.getElementById(\"frmDisplay\");\n        iframe.src = \"");
      out.print(ftwAoneUIbean.getResString("BLANK_PAGE_URL"));
      out.write("\";\n    }\n\n    </SCRIPT>\n\n");
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 MxButtons.dumpHeadContent(out); 
      out.write('\n');
 MxButtons.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n<A NAME=\"NAME_PAGE_TOP\"></A>\n\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");
 
   // The step number this page draws as current in the step list; 8 is the total, matching the
   // eight keys in steps.
   int currentTab = 7;

      out.write("\n            ");

            // Resource keys for the step labels, in display order. The loop below reads steps[i -
            // 1] for i from 1 to 8.
            String[] steps = {"INTRODUCTION_LABEL","WBEM_LABEL",
                    "SNMP_LABEL","DISCOVERY_LABEL","USERS_LABEL",
                    "EMAIL_LABEL","EVENT_HANDLING_LABEL","SUMMARY_LABEL"};
        
      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print(ftwUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      // With currentTab at 7, the header reads step 7 of 8, using the TEXT_STEP and TEXT_OF
      // labels.
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(ftwUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;8\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");
      // Each step gets one of three styles. Steps 1 to 6 (i < 7) show the done image, step 7 is
      // drawn with the mxTabStyleOn class, and step 8 shows only the spacer image. For i = 7, for
      // example, steps[6] gives EVENT_HANDLING_LABEL.
      for (int i = 1; i <= 8; i++){if (i == currentTab){
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i - 1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 }else if (i < currentTab){
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(ftwUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i - 1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 }else{ 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(ftwUIbean.getResString(steps[i - 1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
}}
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\" cellspacing='0' cellpadding='0' WIDTH=\"100%\">\n            <TR><TD>\n                <FONT class=\"mxPageSubTitle\">\n                   ");
      out.print(ftwUIbean.getResString("EVENT_HANDLING_LABEL"));
      out.write("\n                </FONT>\n                <br>\n                ");
      out.print(ftwUIbean.getResString("EVENT_LINK"));
      out.write("\n                <p>\n                ");
      out.print(ftwUIbean.getResString("EVENT_HANDLING_MAIN_TEXT"));
      out.write("\n                <p>\n                <p>\n                <b>");
      out.print(ftwUIbean.getResString("TASK_NAME_LABEL"));
      out.write("</b> &nbsp;  ");
      // The task name is HTML-escaped because it comes from the bean rather than a resource
      // string; a name such as a<b is shown as literal text.
      out.print(escapeHtml(ftwAoneUIbean.getTaskName()));
      out.write("\n                <br><br>\n                <TABLE border=\"0\"\n                    cellspacing=\"0\" cellpadding=\"0\"\n                    style=\"border:0px;background:white;margin:0;\">\n                    <!--Next Segment-->\n                    <TR>\n                        <TD align='left' nowrap>\n                        <b>");
      out.print(ftwUIbean.getResString("CRITERIA_LABEL"));
      out.write("</b>&nbsp;&nbsp;\n                        </TD>\n\n                        <TD nowrap>\n                            ");
      out.print(ftwAoneUIbean.getResString("EVENT_LIST_LABEL"));
      out.write(" &nbsp;\n                        </TD>\n                        <TD nowrap>\n                            <SELECT size=1 width=35\n                                onchange=\"selectionChanged()\"\n                                id='queryId' name='queryId'>\n                                ");
      // The utility writes the list entries straight into the open queryId SELECT, given the
      // bean's current query id, before the closing tag is written.
      ActionOnEventsUtil.getEventQueryList(out, loginBean, ftwAoneUIbean.getQueryId()); 
      out.write("\n                            </SELECT>\n                            &nbsp;\n                        </TD>\n                        <td nowrap>\n                            ");
      buttons2.dumpButtons(out);
      out.write("\n                        </td>\n                    </tr>\n                </TABLE>\n                <br>\n                ");
      // validateActions works as follows. If the email checkbox is unchecked, it asks the user to
      // confirm proceeding with no action. If it is checked, an empty To field asks for
      // confirmation, a To without an @ is rejected, and a non-empty CC without an @ is rejected.
      // A blank CC or subject is set to a single space before submitting.
      out.write("<SCRIPT language='JavaScript' >\n\n    function toggleDiv(szId, szUrlBase)\n    {\n        MxMenuToggle(szId, szUrlBase);\n    }\n\n    function validateActions()\n    {\n        var bSendPage = false;\n        var bSendEmail = false;\n\n        bSendEmail = document.getElementById('IMXMENU_SENDEMAIL').checked;\n\n        // check email params\n        var mailTo = document.getElementById('mailTo').value;\n        mailTo = mailTo.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n        var mailCC = document.getElementById('mailCC').value;\n        mailCC = mailCC.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n        var mailSubject = document.getElementById('mailSubject').value;\n        mailSubject = mailSubject.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n        var smtpHost = \"");
      out.print(escapeJs(ftwUIbean.getEmailHostName()));
      out.write("\";\n        var sender = \"");
      out.print(escapeJs(ftwUIbean.getEmailFromAddress()));
      out.write("\";\n\n        if (bSendEmail)\n        {\n            if ( 0 == mailTo.length )\n            {\n                return confirm(\"");
      out.print(ftwUIbean.getResString("MSG_EVENT_EMPTY_TO"));
      out.write("\");\n            }\n\n            if ( -1 == mailTo.indexOf(\"@\" ) )\n            {\n                alert( \"");
      out.print(ftwAoneUIbean.getResString("MSG_MAIL_TO_INVALID"));
      out.write("\" );\n                return false;\n            }\n\n            if ( 0 != mailCC.length )\n            {\n                if ( -1 == mailCC.indexOf(\"@\" ) )\n                {\n                    alert( \"");
      out.print(ftwAoneUIbean.getResString("MSG_MAIL_CC_INVALID"));
      // The CC and subject fields are overwritten with a single space, so the posted value is a
      // space rather than an empty string.
      out.write("\" );\n                    return false;\n                }\n            }\n            else\n            {\n                document.getElementById('mailCC').value = ' ';\n            }\n\n            if ( 0 == mailSubject.length )\n            {\n                document.getElementById('mailSubject').value = ' ';\n            }\n        }\n        else\n        {\n            return confirm(\"");
      out.print(ftwUIbean.getResString("MSG_EVENT_NO_ACTION"));
      out.write("\");\n        }\n\n        return true;\n    }\n\n    function checkIPAddress(ipAddress)\n    {\n        var num;\n        var temp;\n        var dotCount = 0;\n        var\tpos;\n\n        if ( 0 == ipAddress.length )\n        {\n            alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_MISSING"));
      out.write("\");\n            return false;\n        }\n\n        var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n        if ( regExp.test( ipAddress ) )\n        {\n            alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        temp = ipAddress;\n\n        while (-1 != (pos = temp.indexOf(\".\")))\n        {\n            num = temp.substring(0, pos);\n            dotCount++;\n            temp = temp.substr(pos+1);\n\n            if (3 < dotCount)\n            {\n                alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n\n            if (isNaN (num = parseInt(num)))\n            {\n                alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n\n            if ((1 == dotCount) && (0 == num))\n            {\n                alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n\n            if ((0 > num) || (255 < num))\n            {\n                alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n                return false;\n            }\n        }\n\n        if (3 != dotCount)\n        {\n            alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        num = temp;\n\n        if (isNaN (num = parseInt(num)))\n        {\n            alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        if ((0 > num) || (255 < num))\n        {\n            alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_IP_ADDRESS_INVALID"));
      out.write("\");\n            return false;\n        }\n\n        return true;\n    }\n\n    function checkTrapRecepient(recep)\n    {\n        var s = new String(recep);\n        if ( 0 == s.length )\n        {\n            alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n            return false;\n        }\n\n        var parts = s.split(\":\");\n        var host = \"\";\n        var port = \"\";\n\n        switch (parts.length)\n        {\n            case 1:\n            {\n                host = parts[0];\n                port = \"\";\n                break;\n            }\n            case 2:\n            {\n                host = parts[0];\n                port = parts[1];\n                break;\n            }\n            default:\n            {\n                alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                return false;\n            }\n        }\n\n        if (port != \"\")\n        {\n            if (isNaN(port))\n            {\n                alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                return false;\n            }\n        }\n\n        var regExp = new RegExp(\"[^-^_^0-9^a-z^A-Z^]\"); //matches anything that is not a letter, hyphen, underscore, or number.\n\n        parts = host.split(\".\");\n\n        var isRaw = true;\n\n        if (isNaN(parts[0]))\n        {\n            isRaw=false;\n        }\n\n        if (isRaw && (parts.length == 4))\n        {\n            var i=0;\n            for (i=0; i< parts.length; i++)\n            {\n                if (isNaN(parts[i]) || (parts[i] == \"\"))\n                {\n                    alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                    return false;\n                }\n            }\n        }\n        else\n        {\n            var i=0;\n            for (i=0; i< parts.length; i++)\n            {\n                if (!isNaN(parts[i]) || (parts[i] == \"\"))\n                {\n                    alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                    return false;\n                }\n\n                if ( regExp.test( parts[i] ) )\n                {\n                    alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_INVALID_TRAP_RECEPIENT"));
      out.write("\");\n                    return false;\n                }\n            }\n        }\n\n        return true;\n    }\n\n    ");
 // The paging-user functions are written only when MxCMS.isWindows() returns true. addPagingUser
 // and delPagingUser move the selected option between userList and pagingUsers and carry its
 // className across. Each returns quietly when nothing is selected or when an error is thrown.
 if (MxCMS.isWindows()){ 
      out.write("\n        function addPagingUser()\n        {\n            try\n            {\n                var curSel = document.getElementById('userList').selectedIndex;\n                if (-1 == curSel)\n                {\n                    return;\n                }\n\n                var curClass = document.getElementById('userList').options[curSel].className;\n\n                if ( curClass == 'isNotPagingUser' )\n                {\n                    alert (\"");
      out.print(ftwAoneUIbean.getResString("MSG_NOT_PAGING_USER"));
      out.write("\");\n                }\n                var user = document.getElementById('userList').value;\n                var newOption = new Option(user, user);\n                var numOptions = document.getElementById('pagingUsers').options.length;\n\n                newOption.className = curClass;\n                document.getElementById('pagingUsers').options[numOptions] = newOption;\n                document.getElementById('userList').remove(curSel);\n            }\n            catch(err)\n            {\n                return;\n            }\n        }\n\n        function delPagingUser()\n        {\n            try\n            {\n                var curSel = document.getElementById('pagingUsers').selectedIndex;\n                if (-1 ==curSel)\n                {\n                    return;\n                }\n\n                var curClass = document.getElementById('pagingUsers').options[curSel].className;\n\n                var user = document.getElementById('pagingUsers').value;\n                var newOption = new Option(user, user);\n                var numOptions = document.getElementById('userList').options.length;\n");
      out.write("\n                newOption.className = curClass;\n                document.getElementById('userList').options[numOptions] = newOption;\n                document.getElementById('pagingUsers').remove(curSel);\n            }\n            catch(err)\n            {\n                return;\n            }\n        }\n        function toggleDelPagingUserButton()\n        {\n            if (0 == document.getElementById('pagingUsers').options.length)\n            {\n                if (-1 != document.getElementById('pagingUsers').selectedIndex)\n                {\n                    document.getElementById('btnDelPagingUser').disabled=true;\n                }\n                else\n                {\n                    document.getElementById('btnDelPagingUser').disabled=false;\n                }\n            }\n            else\n            {\n                document.getElementById('btnDelPagingUser').disabled=false;\n            }\n        }\n    ");
 }
      // addTrapRecepients ignores empty text and text that fails checkTrapRecepient. Otherwise it
      // appends the text as an option and clears the input box. toggleDelButton enables or
      // disables the delete button according to the list's length and selection.
      out.write("\n\n    function toggleDelButton()\n    {\n        if (0 == document.getElementById('trapRecepients').options.length)\n        {\n            if (-1 != document.getElementById('trapRecepients').selectedIndex)\n            {\n                document.getElementById('delTrapRecep').disabled=true;\n            }\n            else\n            {\n                document.getElementById('delTrapRecep').disabled=false;\n            }\n        }\n        else\n        {\n            document.getElementById('delTrapRecep').disabled=false;\n        }\n    }\n\n    function addTrapRecepients()\n    {\n        try\n        {\n            var recep = document.getElementById('txtForward').value;\n            if ('' == recep)\n            {\n                return;\n            }\n            if (!checkTrapRecepient(recep))\n            {\n                return;\n            }\n            var newOption = new Option(recep, recep);\n            var numOptions = document.getElementById('trapRecepients').options.length;\n            document.getElementById('trapRecepients').options[numOptions] = newOption;\n");
      // delTrapRecepients removes the first selected option again and again until selectedIndex is
      // -1, so a multi-selection is removed one option at a time. It then disables the delete
      // button.
      out.write("            document.getElementById('txtForward').value = '';\n        }\n        catch(err)\n        {\n            return;\n        }\n\n    }\n\n    function delTrapRecepients()\n    {\n        try\n        {\n            while (true)\n            {\n                var curSel = document.getElementById('trapRecepients').selectedIndex;\n\n                if (-1 == curSel)\n                {\n                    document.getElementById('delTrapRecep').disabled=true;\n                    return;\n                }\n                document.getElementById('trapRecepients').remove(curSel);\n            }\n        }\n        catch(err)\n        {\n            return;\n        }\n    }\n</SCRIPT>\n\n<!-- SENDEMAIL -->\n       <b>");
      out.print(ftwUIbean.getResString("ACTION_LABEL"));
      // The checkbox id IMXMENU_SENDEMAIL is the one validateActions reads. Clicking it calls
      // toggleDiv, which passes the SENDEMAIL id to MxMenuToggle to show or hide the
      // MXMENU_SENDEMAIL block below.
      out.write("</b>\n       <input type=\"checkbox\" name=\"sendMail\" id=\"IMXMENU_SENDEMAIL\" onClick=\"toggleDiv('SENDEMAIL', 'mxtaglibs')\">\n       ");
      out.print(ftwAoneUIbean.getResString("ACTION_DESC_EMAIL"));
      out.write("<!--Send Email-->\n       <div  class=\"mxmenu-hide\" id=\"MXMENU_SENDEMAIL\">\n           <div class=\"mxmoredata\">\n                <table cellpadding=\"0\" cellspacing=\"0\">\n                <tr>\n                    <td><script>menuIndent(3);</script></td>\n                    <td nowrap class=\"mxinset\">");
      out.print(ftwAoneUIbean.getResString("MAIL_TO_LABEL"));
      out.write("</td>\n                    <td nowrap class=\"mxinset\"><input size=\"35\" value=\"");
      // The To, CC and subject values are HTML-escaped because they sit inside double-quoted value
      // attributes; a quote in a stored value would otherwise end the attribute.
      out.print(escapeHtml(ftwAoneUIbean.getMailTo()));
      out.write("\" id=\"mailTo\" name=\"mailTo\" style=\"FONT: 10pt arial\"></td>\n                    <td class=\"mxinset\">&nbsp;</td>\n                </tr><tr>\n                    <td><script>menuIndent(3);</script></td>\n                    <td nowrap class=\"mxinset\">");
      out.print(ftwAoneUIbean.getResString("MAIL_CC_LABEL"));
      out.write("</td>\n                    <td nowrap class=\"mxinset\"><input size=\"35\" value=\"");
      out.print(escapeHtml(ftwAoneUIbean.getMailCC()));
      out.write("\" id=\"mailCC\" name=\"mailCC\" style=\"FONT: 10pt arial\"></td>\n                    <td class=\"mxinset\">&nbsp;</td>\n                </tr><tr>\n                    <td><script>menuIndent(3);</script></td>\n                    <td nowrap class=\"mxinset\">");
      out.print(ftwAoneUIbean.getResString("MAIL_SUBJECT_LABEL"));
      out.write("</td>\n                    <td nowrap class=\"mxinset\"><input size=\"35\" value=\"");
      out.print(escapeHtml(ftwAoneUIbean.getMailSubject()));
      out.write("\" id=\"mailSubject\" name=\"mailSubject\" style=\"FONT: 10pt arial\"></td>\n                    <td class=\"mxinset\">&nbsp;</td>\n                </tr><tr>\n                    <td><script>menuIndent(3);</script></td>\n                    <td nowrap class=\"mxinset\">");
      out.print(ftwAoneUIbean.getResString("MAIL_FORMAT_LABEL"));
      // These options have no value attribute, so the form posts the selected option's text, which
      // is the localized label from the resource string.
      out.write("</td>\n                    <td nowrap class=\"mxinset\">\n                        <select id=\"mailFormat\" name=\"mailFormat\">\n                            <option>");
      out.print(ftwAoneUIbean.getResString("MAIL_FORMAT_STD_LABEL"));
      out.write("</option>\n                            <option>");
      out.print(ftwAoneUIbean.getResString("MAIL_FORMAT_PGR_LABEL"));
      out.write("</option>\n                            <option>");
      out.print(ftwAoneUIbean.getResString("MAIL_FORMAT_HTML_LABEL"));
      out.write("</option>\n                        </select>\n                    </td>\n                    <td class=\"mxinset\">&nbsp;</td>\n                </tr><tr>\n                    <td><script>menuIndent(3);</script></td>\n                    <td nowrap class=\"mxinset\">");
      out.print(ftwAoneUIbean.getResString("MAIL_ENCODING_LABEL"));
      // Unlike the format list, each encoding option posts a fixed charset name as its value,
      // whatever language the label is shown in.
      out.write("</td>\n                    <td nowrap class=\"mxinset\">\n                        <select id=\"mailEncoding\" name=\"mailEncoding\">\n                            <option value=\"ISO-8859-1\">");
      out.print(ftwAoneUIbean.getResString("MAIL_ENCODING_ISO_8859_1_LABEL"));
      out.write("</option>\n                            <option value=\"UTF-8\">");
      out.print(ftwAoneUIbean.getResString("MAIL_ENCODING_UTF8_LABEL"));
      out.write("</option>\n                            <option value=\"ISO-2022-JP\">");
      out.print(ftwAoneUIbean.getResString("MAIL_ENCODING_ISO2022JP_LABEL"));
      out.write("</option>\n                            <option value =\"Shift_JIS\">");
      out.print(ftwAoneUIbean.getResString("MAIL_ENCODING_SJIS_LABEL"));
      out.write("</option>\n                            <option value=\"EUC-JP\">");
      out.print(ftwAoneUIbean.getResString("MAIL_ENCODING_EUCJP_LABEL"));
      out.write("</option>\n                        </select>\n                    </td>\n                    <td class=\"mxinset\">&nbsp;</td>\n                </tr>\n                </table>\n           </div>\n       </div>\n<!-- End SENDEMAIL -->\n");
      // Fixed hidden fields that are posted along with every submit of frmNotification.
      out.write("\n            </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n\n   <input type='hidden' name='isAll' value=\"any\">\n   <input type='hidden' name='inframe' value=\"systems\">\n   <input type='hidden' name='incl0' value=\"\">\n\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
      // The navigation buttons are written after the form closes; their handlers submit the form
      // by looking it up by id rather than through their own position.
      buttons.dumpButtons(out);
      // The iframe starts on the blank page at a height of 25. iframeLoaded resizes it each time a
      // page loads into it.
      out.write("\n</div>\n\n    <iframe id=\"frmDisplay\"\n            style=\"width:100%; height:25; position:relative; visibility:visible\"\n            scrolling=\"auto\" marginwidth=\"0\"\n            frameborder=\"0\"\n            onload=\"iframeLoaded()\"\n            src=\"");
      out.print(ftwAoneUIbean.getResString("BLANK_PAGE_URL"));
      out.write("\">\n    </iframe>\n\n\n");
      out.write("\n<BR>\n<BR>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</BODY>\n</HTML>\n");
 } else{ 
      out.write("\n        ");
      // The forward sends the request to the not-privileged page. Under the JSP forward rules, the
      // buffered newline written just before is cleared first, and the return stops any further
      // writing.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
} 
    } catch (Throwable t) {
      // SkipPageException is passed over silently. For any other error, any buffered output is
      // cleared so no half-written page is sent, and the throwable is handed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the logout return and the forward return, so the page
      // context obtained from the factory is always handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
