/*
 * Renders the summary (final) step of the first-time setup wizard, read-only, from beans the
 * earlier wizard steps left in the HTTP session. The single service method first finds or creates
 * each session bean, then initialises resource bundles from the login bean. It checks logout and
 * four modification privileges before writing anything of substance. The HTML that follows has a
 * step sidebar and one summary row per wizard area: WBEM, SNMP, discovery, users, e-mail and event
 * handling. Its Back and Finish buttons post an empty form either back to the events step or on to
 * ftw_UpdateCore.jsp.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;
import com.hp.mx.portal.discovery.AutoDiscoveryBean;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
import com.hp.mx.portal.settings.ConfigNotificationSettings;
import com.hp.mx.portal.settings.FirstTimeWizardUIBean;
import com.hp.mx.portal.settings.MxUserUI;
import com.hp.mx.portal.settings.ProtocolSettingsBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.Calendar;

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

public final class ftw_005fSummary_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Paths of the included text files this page depends on; it is filled once in the static block
     * and never changed afterwards.
     */
    private static java.util.Vector _jspx_dependants;

    static {
        // Capacity 1 matches the single included tab-drawing file registered on the next line.
        _jspx_dependants = new java.util.Vector(1);
        _jspx_dependants.add("/mxportal/settings/FirstTimeWizard_DrawTabs.txt");
    }

    /**
     * Lets the JSP container see the included tab file, so the page can be rebuilt when that file
     * changes; it returns the shared static list itself, not a copy.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Escapes the five HTML-special characters so user-entered values can be printed inside
     * element text or quoted attributes. String.valueOf turns null into the text "null", so a
     * missing value prints that word rather than failing. Example: a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;; every other character is copied unchanged.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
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

    /**
     * Handles every request for the page, GET or POST. Its steps run in a fixed order: acquire
     * page context, bind session beans, initialise and gate on login and privileges, apply request
     * parameters, then write the HTML. Any Throwable except SkipPageException is passed to the
     * page context's exception handling, and the page context is always released in the finally
     * block.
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
            // The arguments ask for no error page URL, a session (created if needed), an
            // 8192-character output buffer and auto-flush. Because the writer is buffered, a
            // forward or error page can still discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n");
      MxResourceBean protSetResBndl = null;
      // Each bean is looked up in session scope and created only if absent, under a lock on the
      // session. Without the lock, two simultaneous requests in one session could each create and
      // store a different instance. Values entered on earlier wizard pages survive only because
      // the same session objects are reused here.
      synchronized (session) {
        protSetResBndl = (MxResourceBean) _jspx_page_context.getAttribute("protSetResBndl", PageContext.SESSION_SCOPE);
        if (protSetResBndl == null){
          protSetResBndl = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("protSetResBndl", protSetResBndl, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbsettings = null;
      synchronized (session) {
        rbsettings = (MxResourceBean) _jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
        if (rbsettings == null){
          rbsettings = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      ProtocolSettingsBean ftwProtoSettings = null;
      synchronized (session) {
        ftwProtoSettings = (ProtocolSettingsBean) _jspx_page_context.getAttribute("ftwProtoSettings", PageContext.SESSION_SCOPE);
        if (ftwProtoSettings == null){
          ftwProtoSettings = new com.hp.mx.portal.settings.ProtocolSettingsBean();
          _jspx_page_context.setAttribute("ftwProtoSettings", ftwProtoSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      ActionOnEventsUIBean ftwAoneUIbean=null;
      synchronized (session) {
        ftwAoneUIbean = (ActionOnEventsUIBean) _jspx_page_context.getAttribute("ftwAoneUIbean", PageContext.SESSION_SCOPE);
        if (ftwAoneUIbean == null){
          ftwAoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("ftwAoneUIbean", ftwAoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      FirstTimeWizardUIBean ftwUIbean = null;
      synchronized (session) {
        ftwUIbean = (FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
        if (ftwUIbean == null){
          ftwUIbean = new com.hp.mx.portal.settings.FirstTimeWizardUIBean();
          _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxActionOnEventSearchUI ftwAoEventSearchUI = null;
      synchronized (session) {
        ftwAoEventSearchUI = (MxActionOnEventSearchUI) _jspx_page_context.getAttribute("ftwAoEventSearchUI", PageContext.SESSION_SCOPE);
        if (ftwAoEventSearchUI == null){
          ftwAoEventSearchUI = new com.hp.mx.portal.search.MxActionOnEventSearchUI();
          _jspx_page_context.setAttribute("ftwAoEventSearchUI", ftwAoEventSearchUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbsearch = null;
      synchronized (session) {
        rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
          rbsearch = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      AutoDiscoveryBean ftwAutoDiscoveryBean = null;
      synchronized (session) {
        ftwAutoDiscoveryBean = (AutoDiscoveryBean) _jspx_page_context.getAttribute("ftwAutoDiscoveryBean", PageContext.SESSION_SCOPE);
        if (ftwAutoDiscoveryBean == null){
          ftwAutoDiscoveryBean = new com.hp.mx.portal.discovery.AutoDiscoveryBean();
          _jspx_page_context.setAttribute("ftwAutoDiscoveryBean", ftwAutoDiscoveryBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxUserUI ftwUserUI = null;
      synchronized (session) {
        ftwUserUI = (MxUserUI) _jspx_page_context.getAttribute("ftwUserUI", PageContext.SESSION_SCOPE);
        if (ftwUserUI == null){
          ftwUserUI = new com.hp.mx.portal.settings.MxUserUI();
          _jspx_page_context.setAttribute("ftwUserUI", ftwUserUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      ConfigNotificationSettings ftwConfigNotiSettingsBean = null;
      synchronized (session) {
        ftwConfigNotiSettingsBean = (ConfigNotificationSettings) _jspx_page_context.getAttribute("ftwConfigNotiSettingsBean", PageContext.SESSION_SCOPE);
        if (ftwConfigNotiSettingsBean == null){
          ftwConfigNotiSettingsBean = new com.hp.mx.portal.settings.ConfigNotificationSettings();
          _jspx_page_context.setAttribute("ftwConfigNotiSettingsBean", ftwConfigNotiSettingsBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
 // The search and settings bundles and the wizard's own bundles are initialised from loginBean,
 // which supplies user and locale. This must happen before any getResString or getString call
 // further down.
 MxBean.jspInit(request, response); 
 rbsearch.init(loginBean, "MxSearch"); 
 rbsettings.init(loginBean, "MxSettings"); 
 ftwUIbean.getResBundles(loginBean); 
 Calendar cal = Calendar.getInstance(loginBean.getTimeZone(), loginBean.getLocale());
              MxDateAndTime mxdt = new MxDateAndTime(loginBean.getLocale(),  loginBean.getTimeZone(), cal.getTime()); 
 // When the login bean reports a logout condition, the method returns with no further output. The
 // login bean handles any redirect itself.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
 // The user needs all four modification privileges; missing any one of them sends the request to
 // the no-privilege page. The return right after the forward stops the rest of the page from
 // rendering into the forwarded response.
 if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)
             || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)
             || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)
             || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))
          { 
            // forward the request to the no-privilege page
      out.write("\n        ");
      _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
 return; } 

// Builds the two wizard buttons. Back is labelled with the previous-step text and calls
// prevPage(); Next carries the Finish label and calls nextPage(). Both JavaScript functions are
// written near the end of the page, and the buttons are written inside the form.
com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
    buttons.clearMxTags();
    MxTag btnBackTag = (MxTag)(new MxDefaultTag("btnBack", ftwUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()"));
    MxTag btnNextTag = (MxTag)(new MxDefaultTag("btnNext", ftwUIbean.getResString("BUTTON_FINISH_LABEL"), "nextPage()"));
    btnBackTag.setAttr("disabled", "false");
    btnNextTag.setAttr("disabled", "false");
    buttons.addMxTag(btnBackTag);
    buttons.addMxTag(btnNextTag);
    // turn off the e-mail action and clear its recipients
    ftwAoneUIbean.setSendMail("off");
    ftwAoneUIbean.setMailTo("");
    
      out.write("\n\n");
      // introspect copies request parameters whose names match bean properties onto the bean.
      // Because sendMail and mailTo were reset just before, the e-mail action stays off unless the
      // posted request supplies those parameters again. Running these two calls in the other order
      // would discard the submitted values.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwUIbean"), request);
      out.write('\n');
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwAoneUIbean"), request);
      out.write("\n\n<HTML>\n<HEAD>\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n    <TITLE>\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      // The stylesheet and script paths use a fixed /mxportal prefix, not the request's context
      // path.
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print( "/mxportal" );
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"admin_firstTimeWizard\")</SCRIPT>\n\n\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n    }\n    </SCRIPT>\n\n");
MxHtmlUtil.dumpHeadBegin(out);
  out.write("\n");
com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
  out.write("\n");
MxHtmlUtil.dumpHeadEnd(out);
  out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n<A NAME=\"NAME_PAGE_TOP\"></A>\n\n    ");
    // The outer table has two cells: the step sidebar on the left and the summary content on the
    // right.
    out.write("<TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");
    // wizard step shown by this page
    final int currentTab = 8;
    
      out.write("\n            ");
// Resource keys for the eight wizard steps in display order. Step n (1-based) uses steps[n-1], so
// currentTab 8 selects SUMMARY_LABEL.
final String[] steps = {"INTRODUCTION_LABEL",
                            "WBEM_LABEL",
                            "SNMP_LABEL",
                            "DISCOVERY_LABEL",
                            "USERS_LABEL",
                            "EMAIL_LABEL",
                            "EVENT_HANDLING_LABEL",
                            "SUMMARY_LABEL"};

      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      // Writes the "Step N of 8" header; N comes from currentTab, and the total is the literal 8
      // in the markup that follows.
      out.print(ftwUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(ftwUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;8\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");
 // Steps before currentTab get the done image, the current step uses the highlighted style, and
 // later steps get a blank spacer. With currentTab 8, steps 1 to 7 show as done and step 8 is
 // highlighted, so the final else branch never runs on this page.
 for (int i=1; i<=8; i++) { 
                            if (i == currentTab) {
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 } else if (i<currentTab) { 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(ftwUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 } else { 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(ftwUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
 } } 
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n            <TR><TD>\n                <FONT class=\"mxPageSubTitle\">\n                    ");
      out.print(ftwUIbean.getResString("SUMMARY_LABEL"));
      out.write("\n                </FONT>\n                <p>\n                ");
      out.print(ftwUIbean.getResString("SUMMARY_MAIN_TEXT"));
      out.write("\n                <p>\n                <table>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td valign=\"top\">\n                        <b>");
      out.print(ftwUIbean.getResString("WBEM_LABEL"));
      out.write(":</b>\n                    </td>\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td>\n                        ");
      // Lists the five WBEM default entries, each a label from protSetResBndl followed by the
      // matching value from the protocol settings bean.
      out.print(protSetResBndl.getString("default1"));
      out.write(' ');
      out.print(ftwProtoSettings.getWbemUser1());
      out.write(" <br>\n                        ");
      out.print(protSetResBndl.getString("default2"));
      out.write(' ');
      out.print(ftwProtoSettings.getWbemUser2());
      out.write(" <br>\n                        ");
      out.print(protSetResBndl.getString("default3"));
      out.write(' ');
      out.print(ftwProtoSettings.getWbemUser3());
      out.write(" <br>\n                        ");
      out.print(protSetResBndl.getString("default4"));
      out.write(' ');
      out.print(ftwProtoSettings.getWbemUser4());
      out.write(" <br>\n                        ");
      out.print(protSetResBndl.getString("default5"));
      out.write(' ');
      out.print(ftwProtoSettings.getWbemUser5());
      out.write("\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td valign=\"top\">\n                        <b>");
      out.print(ftwUIbean.getResString("SNMP_LABEL"));
      out.write(":</b>\n                    </td>\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td>\n                        ");
      // Lists the four SNMP read community string defaults, reusing the same default1 to default4
      // labels as the WBEM row.
      out.print(protSetResBndl.getString("default1"));
      out.write(' ');
      out.print(ftwProtoSettings.getSnmpReadCommString1());
      out.write(" <br>\n                        ");
      out.print(protSetResBndl.getString("default2"));
      out.write(' ');
      out.print(ftwProtoSettings.getSnmpReadCommString2());
      out.write(" <br>\n                        ");
      out.print(protSetResBndl.getString("default3"));
      out.write(' ');
      out.print(ftwProtoSettings.getSnmpReadCommString3());
      out.write(" <br>\n                        ");
      out.print(protSetResBndl.getString("default4"));
      out.write(' ');
      out.print(ftwProtoSettings.getSnmpReadCommString4());
      out.write("\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td valign=\"top\">\n                        <b>");
      out.print(ftwUIbean.getResString("DISCOVERY_LABEL"));
      out.write(":</b>\n                    </td>\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td>\n                        ");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.name"));
      out.write("\n                        ");
      out.print(ftwAutoDiscoveryBean.getDiscoveryName());
      out.write("\n                        <br>\n                        ");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.cb.enableSchedule"));
      out.write("\n                        ");
 // A disabled discovery task prints only a message. Otherwise the page prints the interval number
 // followed by its unit, for example an interval of 2 with type 2 prints 2 then the hours text.
 // Types 3, 5 and 6 also print the time of day, and type 6 additionally prints the day of month.
 if (ftwAutoDiscoveryBean.getTaskDisabled()) { 
      out.write("\n                           ");
      out.print(ftwUIbean.getResString("MSG_PERIODIC_TASK_DISABLED"));
      out.write("\n                        ");
 } else { 
      out.write("\n                            ");
      out.print(ftwAutoDiscoveryBean.getInterval());
      out.write("\n                            ");
 // interval types: 1 minutes, 2 hours, 3 days, 5 weeks, 6 months
 switch(ftwAutoDiscoveryBean.getIntervalType()) { 
                                case 1:
      out.write("\n                                  ");
      out.print(ftwUIbean.getResString("MSG_MINUTES"));
      out.write("                                ");
 break; 
                                case 2:
      out.write("\n                                  ");
      out.print(ftwUIbean.getResString("MSG_HOURS"));
      out.write("\n                                ");
 break; 
                                case 3:
      out.write("\n                                  ");
      out.print(ftwUIbean.getResString("MSG_DAYS"));
      out.write(' ');
      out.print(ftwAutoDiscoveryBean.getIntervalTimeStr());
      out.write("\n                                ");
 break; 
                                case 5:
      out.write("\n                                  ");
      out.print(ftwUIbean.getResString("MSG_WEEKS"));
      out.write(' ');
      out.print(ftwAutoDiscoveryBean.getIntervalTimeStr());
      out.write("\n                                ");
 break; 
                                case 6:
      out.write("\n                                  ");
      out.print(ftwUIbean.getResString("MSG_MONTHS_ON_DAY"));
      out.write(' ');
      out.print(ftwAutoDiscoveryBean.getIntervalDOM());
      out.write(' ');
      out.print(ftwAutoDiscoveryBean.getIntervalTimeStr());
      out.write("\n                                ");
 break; 
                            } 
 // For any interval type above 2, the time is followed by AM or PM. An empty isAmChecked value
 // prints PM, and any other value prints AM. A type above 2 with no switch case still gets the
 // suffix.
 if (ftwAutoDiscoveryBean.getIntervalType() > 2) { 
 if (ftwAutoDiscoveryBean.getIsAmChecked().equals("")) { 
      out.write('P');
      out.write('M');
 } else { 
      out.write('A');
      out.write('M');
 } 
 } 
 } 
      out.write("\n                        <br>\n                        ");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.ping"));
      out.write("\n                        ");
      // The IP inclusion range is passed through escapeHtml before printing.
      out.print(escapeHtml(ftwAutoDiscoveryBean.getIpInclusionRangeStr()));
      out.write("\n                    </td>\n\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td valign=\"top\">\n                        <b>");
      out.print(ftwUIbean.getResString("USERS_LABEL"));
      out.write(":</b>\n                    </td>\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td>\n                    ");
      // listUsers writes its own markup straight to the page writer, using loginBean for the
      // current user context.
      ftwUIbean.listUsers(out, loginBean);
      out.write("\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td valign=\"top\">\n                        <b>");
      out.print(ftwUIbean.getResString("EMAIL_LABEL"));
      out.write(":</b>\n                    </td>\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td>\n                        ");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_SMTP_HOST"));
      out.write(": ");
      out.print(escapeHtml(ftwUIbean.getEmailHostName()));
      out.write(" <br>\n                        ");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_MGMT_SERVER_EMAIL") );
      out.write(": ");
      out.print(escapeHtml(ftwUIbean.getEmailFromAddress()));
      out.write(" <br>\n                        ");
 // The authentication lines appear only when the server-requires-auth value equals "true" ignoring
 // case, so "TRUE" also qualifies and any other text hides them.
 if (ftwUIbean.getSvrRequiresAuth().equalsIgnoreCase("true")) { 
      out.write("\n                            ");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_SERVER_REQUIRES_AUTH") );
      out.write(" <br>\n                            ");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_EMAIL_AUTH_ACCOUNT_NAME") );
      out.write(": ");
      out.print(escapeHtml(ftwUIbean.getEmailLogin())) ;
      out.write(" <br>\n                        ");
 } 
      out.write("\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td valign=\"top\">\n                        <b>");
      out.print(ftwUIbean.getResString("EVENT_HANDLING_LABEL"));
      out.write(":</b>\n                    </td>\n                    <td>\n                        &nbsp;&nbsp;&nbsp;\n                    </td>\n                    <td>\n                        ");
 // Three outcomes are checked in order. With sendMail off the page shows the no-action message.
 // With sendMail on but an empty recipient list it shows the empty-to message. Only otherwise are
 // the task name, event list and mail settings shown.
 if (ftwAoneUIbean.getSendMail().equalsIgnoreCase("off")) { 
      out.write("\n                            ");
      out.print(ftwUIbean.getResString("MSG_SUMMARY_NO_ACTION"));
      out.write(" <br>\n                        ");
 } else if (ftwAoneUIbean.getMailTo().length() == 0) { 
      out.write("\n                            ");
      out.print(ftwUIbean.getResString("MSG_SUMMARY_EMPTY_TO"));
      out.write(" <br>\n                        ");
 } else {  
      out.write("\n                           "); 
      out.print(ftwAoneUIbean.getResString("TASK_NAME_LABEL") );
      out.write(' ');
      out.print(escapeHtml(ftwAoneUIbean.getTaskName()) );
      out.write(" <br>\n                           ");
      out.print(ftwAoneUIbean.getResString("EVENT_LIST_LABEL"));
      out.write(' ');
      // The query id is parsed with Integer.parseInt; a non-numeric id throws
      // NumberFormatException, which falls through to the catch block below.
      out.print( loginBean.getQueryClient().getQuery(Integer.parseInt(ftwAoneUIbean.getQueryId())).getDisplayName(loginBean.getLocale()) );
      out.write("<br>\n                           ");
      out.print( ftwUIbean.getResString("MSG_ACTION_SEND_EMAIL"));
      out.write(" <br>\n                           ");
      out.print( ftwAoneUIbean.getResString("MAIL_TO_LABEL")) ;
      out.write(' ');
      out.print( escapeHtml(ftwAoneUIbean.getMailTo()) );
      out.write(" <br>\n                           ");
      out.print( ftwAoneUIbean.getResString("MAIL_CC_LABEL")) ;
      out.write(' ');
      out.print(  escapeHtml(ftwAoneUIbean.getMailCC()) );
      out.write(" <br>\n                           ");
      out.print( ftwAoneUIbean.getResString("MAIL_SUBJECT_LABEL")) ;
      out.write(' ');
      out.print( escapeHtml(ftwAoneUIbean.getMailSubject()) );
      out.write(" <br>\n                           ");
      out.print(ftwAoneUIbean.getResString("MAIL_FORMAT_LABEL")) ;
      out.write(' ');
      out.print( escapeHtml(ftwAoneUIbean.getMailFormat()) );
      out.write(" <br>\n                           ");
      out.print(ftwAoneUIbean.getResString("MAIL_ENCODING_LABEL")) ;
      out.write(' ');
      out.print( escapeHtml(ftwAoneUIbean.getMailEncoding()) );
      out.write(" <br>\n                        ");
 } 
      // nextPage() posts the form to ftw_UpdateCore.jsp, and prevPage() posts it to the
      // events-step URL taken from the wizard bundle. The form carries no input fields, so only
      // the buttons rendered inside it are submitted.
      out.write("\n                    </td>\n                </tr>\n                </table>\n            </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n\n    <SCRIPT>\n    function nextPage()\n    {\n        document.getElementById('frmNotification').action='ftw_UpdateCore.jsp';\n        document.getElementById('frmNotification').submit();\n    }\n    function prevPage()\n    {\n        document.getElementById('frmNotification').action='");
      out.print(ftwUIbean.getResString("EVENTS_PAGE_URL"));
      out.write("';\n        document.getElementById('frmNotification').submit();\n    }\n    </SCRIPT>\n\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\"  TYPE=\"hidden\" METHOD=\"POST\"  class=\"mxForm\" width=\"100%\">\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n</FORM>\n\n");
    out.write("\n<BR>\n<BR>\n\n");
// Closes the body-level markup opened through MxHtmlUtil before the closing BODY and HTML tags.
MxHtmlUtil.dumpBodyEnd(out);
  out.write("\n\n");
      out.write("</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException is swallowed here so that page output simply stops. For any other error,
      // buffered output is cleared when buffering is on, so the error page does not follow
      // half-written HTML. The error is then passed to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after logout or a forward, so the pooled
      // page context is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
