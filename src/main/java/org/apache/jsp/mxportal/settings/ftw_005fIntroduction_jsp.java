/*
 * Serves the introduction step of a first-time setup wizard. It gets or creates the wizard's
 * session-scoped beans, checks login and four modification privileges, and renders step 1 of 8
 * with a "do not launch" checkbox and Cancel and Next buttons. When the request's referer is a
 * start or autostart page, it resets the wizard, protocol, discovery and event-handler beans for a
 * fresh run; other requests in the same session find the same beans under the same attribute
 * names. Next posts the form to the WBEM page. Cancel posts back to the introduction URL, where a
 * POST stores the checkbox as the global showFtw setting and writes a script that closes the
 * workspace.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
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

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Introduction page of the first time wizard.
 *
 * Wizard progress status is saved in FirstTimeWizardUIBean, which is stored in session scope.
 */

public final class ftw_005fIntroduction_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Paths of files this page includes. getDependants hands this same vector to the container, so
   * its only entry is the tab-drawing text file.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/settings/FirstTimeWizard_DrawTabs.txt");
  }

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Every request method follows the same path up to the page body. Only the POST branch near the
   * end differs, storing the checkbox value as a global setting.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      // Asks for a page context with a session, an 8192-character buffer and autoflush. That
      // buffer is what the catch block clears before passing an error on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");
      com.hp.mx.portal.settings.ProtocolSettingsBean ftwProtoSettings = null;
      // Each bean below is looked up and created while holding the session lock. Two concurrent
      // requests in one session therefore cannot each store their own new instance under the same
      // name.
      synchronized (session) {
        ftwProtoSettings = (com.hp.mx.portal.settings.ProtocolSettingsBean) _jspx_page_context.getAttribute("ftwProtoSettings", PageContext.SESSION_SCOPE);
        if (ftwProtoSettings == null){
          ftwProtoSettings = new com.hp.mx.portal.settings.ProtocolSettingsBean();
          _jspx_page_context.setAttribute("ftwProtoSettings", ftwProtoSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean protSetResBndl = null;
      synchronized (session) {
        protSetResBndl = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("protSetResBndl", PageContext.SESSION_SCOPE);
        if (protSetResBndl == null){
          protSetResBndl = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("protSetResBndl", protSetResBndl, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.discovery.AutoDiscoveryBean ftwAutoDiscoveryBean = null;
      synchronized (session) {
        ftwAutoDiscoveryBean = (com.hp.mx.portal.discovery.AutoDiscoveryBean) _jspx_page_context.getAttribute("ftwAutoDiscoveryBean", PageContext.SESSION_SCOPE);
        if (ftwAutoDiscoveryBean == null){
          ftwAutoDiscoveryBean = new com.hp.mx.portal.discovery.AutoDiscoveryBean();
          _jspx_page_context.setAttribute("ftwAutoDiscoveryBean", ftwAutoDiscoveryBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.settings.FirstTimeWizardUIBean ftwUIbean = null;
      synchronized (session) {
        ftwUIbean = (com.hp.mx.portal.settings.FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
        if (ftwUIbean == null){
          ftwUIbean = new com.hp.mx.portal.settings.FirstTimeWizardUIBean();
          _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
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
      com.hp.mx.portal.actiononevents.ActionOnEventsUIBean ftwAoneUIbean = null;
      synchronized (session) {
        ftwAoneUIbean = (com.hp.mx.portal.actiononevents.ActionOnEventsUIBean) _jspx_page_context.getAttribute("ftwAoneUIbean", PageContext.SESSION_SCOPE);
        if (ftwAoneUIbean == null){
          ftwAoneUIbean = new com.hp.mx.portal.actiononevents.ActionOnEventsUIBean();
          _jspx_page_context.setAttribute("ftwAoneUIbean", ftwAoneUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);

      // Load language resources
      ftwUIbean.getResBundles(loginBean);
      // Loads the "ProtocolSettings" bundle before it is passed to ftwProtoSettings.initialize
      // further down.
      protSetResBndl.init(loginBean, "ProtocolSettings");

      // The privilege test below reads the user from loginBean, so it runs only once this logout
      // check has passed.
      if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        // The user has been logged out; nothing more to render.
        return;
      }

      // All four privileges are required; lacking any one forwards to the not-privileged URL and
      // returns, so nothing below runs. The session beans above already exist at this point, even
      // for a refused user.
      if ( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)
           || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE)
           || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)
           || !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE) )
      {
        // User doesn't have the required privileges
        out.write("\n        ");
        String forward = MxOptions.getNotPrivUrl();
        _jspx_page_context.forward(forward);
        return;
      }

      // clearMxTags empties the set before the two tags are added, so the bar holds only Cancel
      // and Next, in that order. The script calls given to each tag match the functions written
      // inside the form below.
      MxButtons buttons = new MxButtons();
      buttons.clearMxTags();
      MxTag btnCancelTag = new MxDefaultTag("btnCancel",
              ftwUIbean.getResString("BUTTON_CANCEL_LABEL"),
              "cancelWizard()" );
      MxTag btnNextTag = new MxDefaultTag("btnNext",
              ftwUIbean.getResString("BUTTON_NEXT_LABEL"),
              "nextPage()" );

      btnCancelTag.setAttr("disabled", "false");
      btnNextTag.setAttr("disabled", "false");
      buttons.addMxTag(btnCancelTag);
      buttons.addMxTag(btnNextTag);

      // Check referer and do initialization
      String referer = request.getHeader("referer");
      // A missing referer becomes empty, so the substring tests here and further down never see
      // null. Such a request matches none of them: it neither resets the checkbox nor
      // reinitializes the wizard.
      if (referer == null) {
        referer = "";
      }
      // This is a substring match against the localized page URL. Cancel posts the form to that
      // URL, so its follow-up request arrives with this page as referer. The reset runs before the
      // request parameter is applied, so a box still checked in the posted form ends up "on".
      if (referer.indexOf(ftwUIbean.getResString("INTRODUCTION_PAGE_URL")) != -1)
      {
        // This page is called by itself

        // If the user hit the "Cancel" button, we do not know if he/she checked
        // the "Do not launch wizard" checkbox.  Therefore, we need to turn it off
        // here to be safe.
        ftwUIbean.setDoNotLaunch("off");
      }
      out.write('\n');
      out.write('\n');

  // Populate the bean from the form's "doNotLaunch" request parameter
  JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("ftwUIbean"), "doNotLaunch", request.getParameter("doNotLaunch"), request, "doNotLaunch", false);

      out.write("\n\n<HTML>\n<HEAD>\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n    <TITLE>\n        Introduction\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print( "/mxportal" );
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"admin_firstTimeWizard\")</SCRIPT>\n\n");

  // Only a referer containing the start or autostart URL begins a new run. Arriving from anywhere
  // else keeps whatever state the session beans already hold.
  if (referer.indexOf(ftwUIbean.getResString("START_PAGE_URL")) != -1
      || referer.indexOf(ftwUIbean.getResString("AUTOSTART_PAGE_URL")) != -1)
  {
    // The wizard has been started from the start or autostart page.
    //
    // Initialize wizard and protocol settings beans
    ftwUIbean.initBean(out, loginBean, "new");
    ftwProtoSettings.initialize(loginBean, protSetResBndl, request);

    // Initialize Discovery bean.
    ftwAutoDiscoveryBean.initialize("SystemAutoDiscovery", loginBean);
    // Error messages left over from an earlier run are dropped, so the discovery step does not
    // show them.
    ftwAutoDiscoveryBean.clearAllErrorMessages();

    // Initialize System Event Handler bean
    if (ftwAoneUIbean.isTaskNameExist(loginBean, ftwUIbean.getResString("SYSTEM_EVENT_HANDLER")))
    {
      // The system event handler already exists; load it for editing.
      ftwAoneUIbean.initBean(out, loginBean, "edit");

      // Reset all action flags so that the user needs to specify explicitly.
      ftwAoneUIbean.setSendPage("off");
      ftwAoneUIbean.setLaunchApp("off");
      ftwAoneUIbean.setAssignEvent("off");
      ftwAoneUIbean.setForwardTrap("off");
      ftwAoneUIbean.setLogEvent("off");
      ftwAoneUIbean.setClearEvent("off");
      ftwAoneUIbean.setTimeFilter("");
      ftwAoneUIbean.setTimeFilterDisplayName("");
      // The task is marked Enabled and wizardMode set to "0", overwriting whatever was loaded.
      // sendMail is the one action this branch leaves as loaded.
      ftwAoneUIbean.setTaskStatus("Enabled");
      ftwAoneUIbean.setWizardMode( Integer.toString(0) );
    }
    else
    {
      // Initialize a new bean
      ftwAoneUIbean.initBean(out, loginBean, "new");
      // The new handler gets the same localized name that the existence test above looks up. Once
      // a handler by that name exists, a later start takes the edit branch instead.
      ftwAoneUIbean.setTaskName( ftwUIbean.getResString("SYSTEM_EVENT_HANDLER") );
      // Unlike the edit branch, which turns the other actions off and leaves sendMail as loaded, a
      // new handler starts with e-mail sending on.
      ftwAoneUIbean.setSendMail( "on" );
    }
  }

      // The body tag written below calls this empty function from its onload attribute.
      out.write("\n\n    <SCRIPT language=\"javascript\">\n    function myOnLoadHandler()\n    {\n    }\n    </SCRIPT>\n\n");

  // Head markup is written in three calls, in this order: begin, MxButtons head content, end.
  MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');

  MxButtons.dumpHeadContent(out);

      out.write('\n');

  MxHtmlUtil.dumpHeadEnd(out);

      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n<A NAME=\"NAME_PAGE_TOP\"></A>\n\n");

  // Check the request type; a POST stores the "Do not launch" setting
  if (request.getMethod().equals("POST"))
  {
    // The value here is what the self-referer reset and the posted parameter left. A checked box
    // gives "on" and stores showFtw as "false"; any other value stores "true". Next posts to the
    // WBEM URL instead, while Cancel targets INTRODUCTION_PAGE_URL.
    if (ftwUIbean.getDoNotLaunch().equals("on"))
    {
      com.hp.mx.database.GlobalSettings.setProperty("showFtw", "false");
     }
    else
    {
      com.hp.mx.database.GlobalSettings.setProperty("showFtw", "true");
    }

    // Close the window
    out.write("\n        <SCRIPT>MxPortalWorkspaceClose()</SCRIPT>\n        </BODY>\n        return;\n");
  }

      out.write("\n\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\"\n    class=\"mxForm\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");

  // This is fixed at 1 on this page. With it, the loop below highlights INTRODUCTION_LABEL and
  // draws steps 2 to 8 as not yet reached, since no i is below 1.
  int currentTab = 1;

      out.write("\n            ");

  // Entry i-1 labels step i. The eight entries must match both the loop bound 8 and the literal
  // "of 8" written in the header.
  String[] steps = {
    "INTRODUCTION_LABEL",
    "WBEM_LABEL",
    "SNMP_LABEL",
    "DISCOVERY_LABEL",
    "USERS_LABEL",
    "EMAIL_LABEL",
    "EVENT_HANDLING_LABEL",
    "SUMMARY_LABEL",
  };

      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print( ftwUIbean.getResString("TEXT_STEP") );
      out.write("&nbsp;\n                            ");
      out.print( currentTab );
      out.write("&nbsp;\n                            ");
      out.print( ftwUIbean.getResString("TEXT_OF") );
      out.write("&nbsp;8\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                            // Each step gets one of three styles: the current step is highlighted
                            // with a spacer image, earlier steps show the image from
                            // WIZARD_STEP_DONE_IMG_URL, and later ones get a plain spacer. For
                            // example, with currentTab 3, steps 1 and 2 would show done, step 3
                            // would be highlighted, and steps 4 to 8 would be plain.
                            for (int i = 1; i <= 8; i++) {
                                if (i == currentTab) {
                        
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print( ftwUIbean.getResString( steps[i-1] ) );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                } else if (i < currentTab) {
                                
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print( ftwUIbean.getResString("WIZARD_STEP_DONE_IMG_URL") );
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print( ftwUIbean.getResString( steps[i-1] ) );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                } else {
                                
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print( ftwUIbean.getResString( steps[i-1] ) );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                }
                            }
                        
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");

        out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\"\n                    WIDTH=\"100%\">\n                <TR><TD>\n                    <B>\n                    <FONT class=\"mxPageSubTitle\">\n                        ");
      out.print( ftwUIbean.getResString("INTRODUCTION_LABEL") );
      out.write("\n                    </FONT>\n                    </B>\n                    <p>\n                    ");
      out.print( ftwUIbean.getResString("INTRODUCTION_MAIN_TEXT") );
      out.write("\n                    <p>\n\n                    <br><br><br><br><br>\n                    <input type=\"checkbox\" id=\"id_doNotLaunch\" value=\"on\" name=\"doNotLaunch\" ");
      // The text from getDoNotLaunchStr is written inside the input tag, so the box reflects the
      // bean after the reset and parameter steps above. A browser sends "doNotLaunch=on" only when
      // the box is checked.
      out.print( ftwUIbean.getDoNotLaunchStr());
      out.write(">\n                    <LABEL for=\"id_doNotLaunch\">");
      out.print( ftwUIbean.getResString("DO_NOT_LAUNCH") );
      out.write("</LABEL><br>\n                    <br><br>\n                </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n\n    <SCRIPT>\n    function nextPage()\n    {\n        document.getElementById('frmNotification').action='");
      // nextPage posts the whole form, checkbox included, to the WBEM step's URL.
      out.print( ftwUIbean.getResString("WBEM_PAGE_URL") );
      out.write("';\n        document.getElementById('frmNotification').submit();\n    }\n\n    function cancelWizard()\n    {\n        // Pop up a confirmation box\n        if (confirm(\"");
      out.print( ftwUIbean.getResString("MSG_OK_EXIT") );
      // cancelWizard submits only after the user confirms the MSG_OK_EXIT text. It posts to
      // INTRODUCTION_PAGE_URL, the same URL the self-referer test above matches.
      out.write("\"))\n        {\n            document.getElementById('frmNotification').action='");
      out.print( ftwUIbean.getResString("INTRODUCTION_PAGE_URL") );
      out.write("';\n            document.getElementById('frmNotification').submit();\n        }\n    }\n    </SCRIPT>\n\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
      // The button bar is written after the form closes. Its buttons act through the nextPage and
      // cancelWizard calls given when the tags were built.
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n");
      out.write("\n<BR>\n<BR>\n\n");

  MxHtmlUtil.dumpBodyEnd(out);

      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without further handling. Any other throwable first
      // discards whatever is still buffered, then goes to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every path, including the early returns after logout and after the forward,
      // and returns the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
