/*
 * Finishes a first-time setup run: it looks up or creates nine session-scoped beans, stops early
 * for a logged-out user or one without full rights, then applies the collected settings one after
 * another and renders a finish page with a single close button. The settings are applied in this
 * order: protocol global properties, the discovery task (saved and possibly run at once), user
 * settings, email server settings, the event handler task, and finally the wizard auto-launch
 * flag. State arrives only through the session beans, looked up by name, so values that other
 * requests in the same session stored on them carry into this one. Failures in the guarded blocks
 * are collected into one message shown in red instead of aborting the page.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.actiononevents.ActionOnEventsUIBean;
import com.hp.mx.portal.discovery.AutoDiscoveryBean;
import com.hp.mx.portal.discovery.AutoDiscoveryList;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxActionOnEventSearchUI;
import com.hp.mx.portal.settings.ConfigNotificationSettings;
import com.hp.mx.portal.settings.FirstTimeWizardUIBean;
import com.hp.mx.portal.settings.ProtocolSettingsBean;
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

public final class ftw_005fUpdateCore_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Not assigned anywhere in this class, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Joins error messages, using "none" as the marker for no error yet: addErr("none", "A") gives
   * "A", and addErr("A", "B") then gives "A B".
   */
  private static String addErr(String errs, String msg) {
    return "none".equals(errs) ? msg : errs + " " + msg;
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
      // Asks for no error page, a session, an 8192-byte buffer and autoflush. Buffering keeps
      // output uncommitted, which lets the privilege forward below and the catch block's
      // clearBuffer still work.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      ProtocolSettingsBean ftwProtoSettings = null;
      // Each lookup-or-create runs under the session lock, so two concurrent requests in one
      // session cannot each create and store a different bean. The same pattern repeats for every
      // bean below.
      synchronized (session) {
        ftwProtoSettings = (ProtocolSettingsBean) _jspx_page_context.getAttribute("ftwProtoSettings", PageContext.SESSION_SCOPE);
        if (ftwProtoSettings == null){
          ftwProtoSettings = new ProtocolSettingsBean();
          _jspx_page_context.setAttribute("ftwProtoSettings", ftwProtoSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean protSetResBndl = null;
      synchronized (session) {
        protSetResBndl = (MxResourceBean) _jspx_page_context.getAttribute("protSetResBndl", PageContext.SESSION_SCOPE);
        if (protSetResBndl == null){
          protSetResBndl = new MxResourceBean();
          _jspx_page_context.setAttribute("protSetResBndl", protSetResBndl, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxActionOnEventSearchUI ftwAoEventSearchUI = null;
      synchronized (session) {
        ftwAoEventSearchUI = (MxActionOnEventSearchUI) _jspx_page_context.getAttribute("ftwAoEventSearchUI", PageContext.SESSION_SCOPE);
        if (ftwAoEventSearchUI == null){
          ftwAoEventSearchUI = new MxActionOnEventSearchUI();
          _jspx_page_context.setAttribute("ftwAoEventSearchUI", ftwAoEventSearchUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      ActionOnEventsUIBean ftwAoneUIbean = null;
      synchronized (session) {
        ftwAoneUIbean = (ActionOnEventsUIBean) _jspx_page_context.getAttribute("ftwAoneUIbean", PageContext.SESSION_SCOPE);
        if (ftwAoneUIbean == null){
          ftwAoneUIbean = new ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("ftwAoneUIbean", ftwAoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      FirstTimeWizardUIBean ftwUIbean = null;
      synchronized (session) {
        ftwUIbean = (FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
        if (ftwUIbean == null){
          ftwUIbean = new FirstTimeWizardUIBean();
          _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      AutoDiscoveryBean ftwAutoDiscoveryBean = null;
      synchronized (session) {
        ftwAutoDiscoveryBean = (AutoDiscoveryBean) _jspx_page_context.getAttribute("ftwAutoDiscoveryBean", PageContext.SESSION_SCOPE);
        if (ftwAutoDiscoveryBean == null){
          ftwAutoDiscoveryBean = new AutoDiscoveryBean();
          _jspx_page_context.setAttribute("ftwAutoDiscoveryBean", ftwAutoDiscoveryBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      AutoDiscoveryList ftwAutoDiscoveryListBean = null;
      synchronized (session) {
        ftwAutoDiscoveryListBean = (AutoDiscoveryList) _jspx_page_context.getAttribute("ftwAutoDiscoveryListBean", PageContext.SESSION_SCOPE);
        if (ftwAutoDiscoveryListBean == null){
          ftwAutoDiscoveryListBean = new AutoDiscoveryList();
          _jspx_page_context.setAttribute("ftwAutoDiscoveryListBean", ftwAutoDiscoveryListBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      ConfigNotificationSettings ftwConfigNotiSettingsBean = null;
      synchronized (session) {
        ftwConfigNotiSettingsBean = (ConfigNotificationSettings) _jspx_page_context.getAttribute("ftwConfigNotiSettingsBean", PageContext.SESSION_SCOPE);
        if (ftwConfigNotiSettingsBean == null){
          ftwConfigNotiSettingsBean = new ConfigNotificationSettings();
          _jspx_page_context.setAttribute("ftwConfigNotiSettingsBean", ftwConfigNotiSettingsBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request, response);
      // The resource bundles are loaded before the first getResString call, which supplies the
      // button label and titles below.
      ftwUIbean.getResBundles(loginBean);
      ftwAoneUIbean.getResBundles(loginBean);

      // A logged-out session ends the request here with nothing further written; the finally block
      // still releases the page context.
      if(loginBean.checkLogoutConditionForWebPage(pageContext))
      {
          return;
      }
      // Without FULL_RIGHTS the request is forwarded to the not-privileged page and returns, so
      // none of the settings below are changed.
      if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.FULL_RIGHTS))
      {
        out.write("\n        ");
_jspx_page_context.forward( MxOptions.getNotPrivUrl() );
        return;
      }

    // The button list is cleared before the single close button is added; that button calls
    // MxPortalWorkspaceClose() in the browser.
    MxButtons buttons = new MxButtons();
	    buttons.clearMxTags();
	    buttons.addMxTag(new MxDefaultTag("okButton",
    	   ftwUIbean.getResString("BUTTON_CLOSE_LABEL"),
    	   "MxPortalWorkspaceClose()"));

      out.write("\n\n");
// Copies request parameters with matching names onto ftwUIbean setters, so values submitted with
// this request replace the session values before the email and user settings read them.
org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwUIbean"), request);
      out.write("\n\n<HTML>\n<HEAD>\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n    <TITLE>\n        ");
      out.print(ftwUIbean.getResString("FINISH_LABEL"));
      out.write("\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"admin_firstTimeWizard\")</SCRIPT>\n\n");

        // The message stays "none" unless a guarded block fails; only then is it printed on the
        // page.
        String errMessage = "none";
        boolean retVal    = false;

        // Any throw here skips the remaining protocol steps, so the two global properties may end
        // up only partly set. The message is assigned directly because it is still "none" at this
        // point.
        try{
            ftwProtoSettings.setPostSent("POST");
            GlobalSettings.setProperty("wbemEnableState", "enabled");
            GlobalSettings.setProperty("snmp_check_state", "checked");

            ftwProtoSettings.getFtwPropertyStatusMsg();
        }catch(Throwable t){
            errMessage = "Failed updating global protocol settings";
        }

        // These discovery and user steps sit outside any inner try. An exception here reaches the
        // outer catch, which clears the page and skips the email, event handler and showFtw steps
        // entirely.
        ftwAutoDiscoveryListBean.initialize(loginBean);
        retVal = ftwAutoDiscoveryBean.saveDiscoveryTaskInfo("edit");
        // The task runs immediately only when the execute-now state is set and the task is not
        // disabled; otherwise it is just saved.
        if (ftwAutoDiscoveryBean.getExeNowButtonState() &&
            ftwAutoDiscoveryBean.getTaskDisabled() == false ) {
            ftwAutoDiscoveryBean.runTaskNow();
        }

        ftwUIbean.updateUsersSetting();

        try{
            GlobalSettings.setProperty("EmailHostName",     ftwUIbean.getEmailHostName());
            GlobalSettings.setProperty("EmailFromAddress",  ftwUIbean.getEmailFromAddress());

            // When authentication is required, the login and password are stored. Otherwise the
            // login is blanked and the stored password removed, so no earlier credential remains.
            // A null flag throws here and is reported as an email settings failure.
            if (ftwUIbean.getSvrRequiresAuth().equalsIgnoreCase("true")) {
                GlobalSettings.setProperty(
                    "EmailRequiresAuth",
                    "true"
                    );

                GlobalSettings.setProperty(
                    "EmailLogin",
                    ftwUIbean.getEmailLogin()
                    );

                ftwConfigNotiSettingsBean.updateEmailPassword(
                    ftwUIbean.getEmailPassword()
                    );
            } else {
                GlobalSettings.setProperty("EmailRequiresAuth", "false");
                GlobalSettings.setProperty("EmailLogin", "");
                ftwConfigNotiSettingsBean.removeEmailPassword();
            }

        }catch(Throwable t){
            errMessage = addErr(errMessage, "Failed updating email settings");
        }

        try{
            // The event handler task is touched only when sendMail is "on" and mailTo is
            // non-empty. An existing "System Event Handler" task is modified; otherwise a new one
            // is created. Both calls receive the page writer, so anything they write lands in the
            // page head.
            if ("on".equalsIgnoreCase(ftwAoneUIbean.getSendMail())) {

                if (ftwAoneUIbean.getMailTo().length() > 0 ) {
                    /* check task name */
                    if (ftwAoneUIbean.isTaskNameExist(
                        loginBean,
                        "System Event Handler")){

                        ftwAoneUIbean.modifyActionOnEventsTask(out);

                    } else {

                        ftwAoneUIbean.createActionOnEventsTask(out);

                    }
                }
            }

        }catch(Throwable t){
            errMessage = addErr(errMessage, "Failed updating event handling settings.");
        }

        try{
            // This runs last and in its own try, so the auto-launch flag is cleared even when the
            // email or event steps failed, but not when the discovery or user steps threw.
            GlobalSettings.setProperty("showFtw",   "false");
        }catch(Throwable t){
            errMessage = addErr(errMessage, "Failed updating First Time Wizard auto launch flag.");
        }

      out.write("\n\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n    }\n    </SCRIPT>\n\n");
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 MxButtons.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n<A NAME=\"NAME_PAGE_TOP\"></A>\n\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\" WIDTH=\"100%\">\n            <TR><TD>\n                <B>\n                <FONT class=\"mxPageSubTitle\">\n                ");
      out.print(ftwUIbean.getResString("FINISH_LABEL"));
      out.write("\n                </FONT>\n                </B>\n                <br>\n                <p>\n                ");
      out.print(ftwUIbean.getResString("FINISH_MAIN_TEXT") );
      // Example: if the email and event steps both fail, this prints "Failed updating email
      // settings Failed updating event handling settings." in red.
      if (!"none".equals(errMessage)) {
        out.write("\n                <p><FONT color=\"red\">");
        out.print(errMessage);
        out.write("</FONT>");
      }
      out.write("\n                <p>\n                <br>\n                <br>\n            </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
 // Renders the close button configured at the top of the request.
 buttons.dumpButtons(out); 
      out.write("\n</div>\n\n");
      out.write("\n<BR>\n<BR>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException means the page stopped on purpose and is left alone. For any other
      // throwable, buffered output is discarded, when the buffer has a size, before the page
      // context handles the exception.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after the logout and privilege checks.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
