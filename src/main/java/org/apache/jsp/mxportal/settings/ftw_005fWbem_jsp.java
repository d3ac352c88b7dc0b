/*
 * Renders the WBEM credentials step of a first-time setup wizard as an HTML form with up to five
 * user name and password pairs, a step list that marks this as step 2 of 8, and Back and Next
 * buttons. It first finds or creates four session beans. loginBean is used for resource loading
 * and the logout check. ftwUIbean supplies wizard texts, URLs and the do-not-launch flag, and it
 * also receives request parameters. protSetResBndl supplies field labels and validation messages.
 * ftwProtoSettings supplies the stored WBEM values that prefill the inputs. Browser-side script
 * checks each pair before Next posts the form to the SNMP page URL.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Request handler for the page; the whole response is built in _jspService, and the only other
 * members are the HTML attribute escaper and the dependency list.
 */
public final class ftw_005fWbem_jsp extends HttpJspBase
    implements JspSourceDependent {

	/**
	 * Holds the single included tab-drawing text file this page depends on; the runtime checks
	 * this list to detect changes to that file.
	 */
	private static java.util.Vector dependants;
	static {
		dependants = new java.util.Vector(1);
		dependants.add("/mxportal/settings/FirstTimeWizard_DrawTabs.txt");
	}

  /**
   * Returns the shared static list itself rather than a copy, so callers must not modify it.
   */
  public java.util.List getDependants() {
    return dependants;
  }

  /**
   * Replaces the five characters that can end or break a quoted HTML attribute with entities and
   * copies every other character unchanged, so a stored value cannot close the VALUE="..." it is
   * written into. For example, a"b<c becomes a&quot;b&lt;c. Input must not be null: s.length()
   * would throw NullPointerException. An empty string returns an empty string.
   */
  private static String escapeHtmlAttr(String s) {
    // The buffer starts at the input length; escaped characters grow it past that, which
    // StringBuffer handles by resizing.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Single quotes are escaped too, so the result is also correct inside single-quoted
        // attributes.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Builds the page in a fixed order: page context setup, session beans, resource initialisation,
   * logout check, button setup, referer check, request binding onto ftwUIbean, then HTML output.
   * Any Throwable is routed to the page exception handler, and the page context is always released
   * in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These are declared before the try so the catch and finally blocks can reach them even when
    // setup fails partway.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;
    
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer are obtained, so it is in place
      // before any output is buffered.
      response.setContentType("text/html");
      // The arguments are: no error page, a session is required, an 8192-character output buffer,
      // and auto-flush on. Because a session is required, session is non-null in the synchronized
      // blocks below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n");
      // Each of the four beans follows the same find-or-create pattern in session scope. Locking
      // on the session makes two concurrent requests in one session share a single instance
      // instead of each storing its own.
      com.hp.mx.portal.res.MxResourceBean protSetResBndl = null;
      synchronized (session) {
        protSetResBndl = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("protSetResBndl", PageContext.SESSION_SCOPE);
        if (protSetResBndl == null){
          protSetResBndl = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("protSetResBndl", protSetResBndl, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // ftwProtoSettings is created empty when absent; its WBEM getters are read later to prefill
      // the form inputs.
      com.hp.mx.portal.settings.ProtocolSettingsBean ftwProtoSettings = null;
      synchronized (session) {
        ftwProtoSettings = (com.hp.mx.portal.settings.ProtocolSettingsBean) _jspx_page_context.getAttribute("ftwProtoSettings", PageContext.SESSION_SCOPE);
        if (ftwProtoSettings == null){
          ftwProtoSettings = new com.hp.mx.portal.settings.ProtocolSettingsBean();
          _jspx_page_context.setAttribute("ftwProtoSettings", ftwProtoSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // ftwUIbean persists across the wizard steps in the session, so the do-not-launch flag and
      // any properties bound from requests carry over between pages.
      com.hp.mx.portal.settings.FirstTimeWizardUIBean ftwUIbean = null;
      synchronized (session) {
        ftwUIbean = (com.hp.mx.portal.settings.FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
        if (ftwUIbean == null){
          ftwUIbean = new com.hp.mx.portal.settings.FirstTimeWizardUIBean();
          _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // A freshly created loginBean here has no login state of its own; it is passed to both
      // resource initialisers below and then used for the logout check.
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

    com.hp.mx.portal.ui.MxBean.jspInit(request,response);
    
    // The resource beans must be initialised before any getString or getResString call in the HTML
    // below, so this step has to stay ahead of all output of labels.
    protSetResBndl.init(loginBean, "ProtocolSettings");
    ftwUIbean.getResBundles(loginBean);
    
    // When the logout condition holds, the method returns before any HTML is written. Only the
    // leading newlines reach the response, and the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
      return;   
      
    
    // Clearing the tag list ensures the page shows exactly the two buttons added below, Back then
    // Next, in that order.
    MxButtons btnObj = new MxButtons();
    btnObj.clearMxTags();
    
    // The third argument is the script call for the button; prevPage() and nextPage() are defined
    // in the script block written near the end of the form.
    MxTag btnBackTag = new MxDefaultTag("btnBack", ftwUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()");
    
    MxTag btnNextTag = new MxDefaultTag("btnNext", ftwUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()");
    
    btnObj.addMxTag(btnBackTag);
    btnObj.addMxTag(btnNextTag);
     
    // Coming from the introduction page resets the "do not launch" choice
    String referrer = request.getHeader("referer");
    // This is a substring match of the configured introduction page URL against the Referer
    // header. A missing header is skipped by the null check, so a request without a Referer leaves
    // the stored flag unchanged.
    if (referrer != null && referrer.indexOf(ftwUIbean.getResString("INTRODUCTION_PAGE_URL")) != -1)
            ftwUIbean.setDoNotLaunch("off");
    
      out.write('\n');
      // Copies every request parameter whose name matches a writable property of ftwUIbean onto
      // that bean. This runs after the referer-based reset, so a matching parameter in the same
      // request is applied last.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwUIbean"), request);
      // The title uses the same WBEM_LABEL resource as the heading in the page body.
      out.write("\n\n<HTML>\n<HEAD>\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n    <TITLE>\n        ");
      out.print(ftwUIbean.getResString("WBEM_LABEL"));
      out.write("\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      // The help topic id is a fixed literal and is passed to the portal workspace script loaded
      // just before it.
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print("admin_protocols_setting");
      // validateProtocols repeats three checks for each of slots 1 to 5 and stops at the first
      // failure, alerting and focusing the field at fault. The checks are: a password without a
      // user name, a user name without a password, and a password that differs from its
      // confirmation. For example, an empty wbemUser1 with wbemPass1 set to "x" fails the first
      // check and selects wbemUser1. A slot with both fields empty passes all three checks.
      out.write("\")</SCRIPT>\n\n    <SCRIPT language=\"javascript\">\n\n    function hilite( editWindow )\n    {\n        editWindow.focus();\n        editWindow.select();\n        return true;\n    }\n\n    function validateProtocols()\n    {\n        // validate the wbem passwords\n        if ((document.frmNotification.wbemUser1.value == null || document.frmNotification.wbemUser1.value.length == 0) &&\n            (document.frmNotification.wbemPass1.value != null && document.frmNotification.wbemPass1.value.length > 0))\n        {\n            alert(\"");
      // Resource strings are written unescaped inside a double-quoted script string, so a message
      // containing a double quote or a line break would end the string early.
      out.print(protSetResBndl.getString("wbempass1NoUser"));
      out.write("\");\n            hilite(document.frmNotification.wbemUser1);\n            return false;\n        }\n\n        if ((document.frmNotification.wbemUser1.value != null && document.frmNotification.wbemUser1.value.length > 0) &&\n            (document.frmNotification.wbemPass1.value == null || document.frmNotification.wbemPass1.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass1NoPass"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass1);\n            return false;\n        }\n\n        if (document.frmNotification.wbemPass1.value != document.frmNotification.wbemPassConf1.value)\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass1NoMatch"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass1);\n            return false;\n        }\n\n        // validate the wbem passwords\n        if ((document.frmNotification.wbemUser2.value == null || document.frmNotification.wbemUser2.value.length == 0) &&\n            (document.frmNotification.wbemPass2.value != null && document.frmNotification.wbemPass2.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass2NoUser"));
      out.write("\");\n            hilite(document.frmNotification.wbemUser2);\n            return false;\n        }\n\n        if ((document.frmNotification.wbemUser2.value != null && document.frmNotification.wbemUser2.value.length > 0) &&\n            (document.frmNotification.wbemPass2.value == null || document.frmNotification.wbemPass2.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass2NoPass"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass2);\n            return false;\n        }\n\n        if (document.frmNotification.wbemPass2.value != document.frmNotification.wbemPassConf2.value)\n        {\n             alert(\"");
      out.print(protSetResBndl.getString("wbempass2NoMatch"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass2);\n            return false;\n        }\n\n        // validate the wbem passwords\n        if ((document.frmNotification.wbemUser3.value == null || document.frmNotification.wbemUser3.value.length == 0) &&\n            (document.frmNotification.wbemPass3.value != null && document.frmNotification.wbemPass3.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass3NoUser"));
      out.write("\");\n            hilite(document.frmNotification.wbemUser3);\n            return false;\n        }\n\n        if ((document.frmNotification.wbemUser3.value != null && document.frmNotification.wbemUser3.value.length > 0) &&\n            (document.frmNotification.wbemPass3.value == null || document.frmNotification.wbemPass3.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass3NoPass"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass3);\n            return false;\n        }\n\n        if (document.frmNotification.wbemPass3.value != document.frmNotification.wbemPassConf3.value)\n        {\n             alert(\"");
      out.print(protSetResBndl.getString("wbempass3NoMatch"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass3);\n            return false;\n        }\n\n        if ((document.frmNotification.wbemUser4.value == null || document.frmNotification.wbemUser4.value.length == 0) &&\n            (document.frmNotification.wbemPass4.value != null && document.frmNotification.wbemPass4.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass4NoUser"));
      out.write("\");\n            hilite(document.frmNotification.wbemUser4);\n            return false;\n        }\n\n        if ((document.frmNotification.wbemUser4.value != null && document.frmNotification.wbemUser4.value.length > 0) &&\n            (document.frmNotification.wbemPass4.value == null || document.frmNotification.wbemPass4.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass4NoPass"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass4);\n            return false;\n        }\n\n        if (document.frmNotification.wbemPass4.value != document.frmNotification.wbemPassConf4.value)\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass4NoMatch"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass4);\n            return false;\n        }\n\n        if ((document.frmNotification.wbemUser5.value == null || document.frmNotification.wbemUser5.value.length == 0) &&\n            (document.frmNotification.wbemPass5.value != null && document.frmNotification.wbemPass5.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass5NoUser"));
      out.write("\");\n            hilite(document.frmNotification.wbemUser5);\n            return false;\n        }\n\n        if ((document.frmNotification.wbemUser5.value != null && document.frmNotification.wbemUser5.value.length > 0) &&\n            (document.frmNotification.wbemPass5.value == null || document.frmNotification.wbemPass5.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass5NoPass"));
      out.write("\");\n            hilite(document.frmNotification.wbemPass5);\n            return false;\n        }\n\n        if (document.frmNotification.wbemPass5.value != document.frmNotification.wbemPassConf5.value)\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass5NoMatch"));
      // clearPw empties both password fields of one slot. Each user field calls it on change, so
      // editing a user name discards the prefilled password and forces it to be entered again.
      out.write("\");\n            hilite(document.frmNotification.wbemPass5);\n            return false;\n        }\n        return true;\n    }\n\n    function clearPw(wbemPass, wbemPassConf)\n    {\n        wbemPass.value = \"\";\n        wbemPassConf.value = \"\";\n    }\n\n    function myOnLoadHandler()\n    {\n    }\n    </SCRIPT>\n\n");
      // The standard head content is written after the page's own script block and before the head
      // element is closed.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      // The form posts to no action by default; nextPage sets the action just before submitting.
      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"myOnLoadHandler()\">\n<A NAME=\"NAME_PAGE_TOP\"></A>\n\n<FORM ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");
      // currentTab is 1-based and drives both the "step N of 8" text and the highlighting in the
      // step list.
      int currentTab = 2;
      out.write("\n            ");
      // The order of these keys defines the wizard step order; entry i-1 labels step i. The loop
      // below assumes exactly eight entries.
      String[] mxTabsTxt = {"INTRODUCTION_LABEL", "WBEM_LABEL", "SNMP_LABEL", "DISCOVERY_LABEL", "USERS_LABEL", "EMAIL_LABEL", "EVENT_HANDLING_LABEL","SUMMARY_LABEL"};
      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      // Produces text such as "Step 2 of 8". The total of 8 is literal in the markup and is not
      // derived from mxTabsTxt.
      out.print(ftwUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(ftwUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;8\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");
      // With currentTab 2, step 1 is drawn with the done image, step 2 with the highlighted style,
      // and steps 3 to 8 with the plain style and a spacer image.
      for(int i = 1 ; i <= 8 ; i++ ) {
      if( i == currentTab ) {
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(mxTabsTxt[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
      } else if ( i < currentTab) {
      // Only earlier steps show the completed-step image, whose URL comes from the resource
      // bundle.
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(ftwUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(mxTabsTxt[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
      } else {
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(ftwUIbean.getResString(mxTabsTxt[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
      }}
      // This closes the tables opened by the step list; the markup here must stay balanced with
      // the opening markup written before the loop.
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\" WIDTH=\"100%\">\n            <TR><TD>\n                <FONT class=\"mxPageSubTitle\">\n                ");
      out.print(ftwUIbean.getResString("WBEM_LABEL"));
      out.write("\n                </FONT>\n                <br>\n                <b>");
      out.print(ftwUIbean.getResString("WBEM_LINK"));
      out.write("</b>\n                <p>\n                ");
      // WBEM_MAIN_TEXT is printed as raw HTML, so the resource can carry its own markup.
      out.print(ftwUIbean.getResString("WBEM_MAIN_TEXT"));
      // The input table has a header row followed by five identical rows, one per slot. Each row
      // has a label from default1 to default5, a text user field, and two password fields.
      out.write("\n                <p>\n                <table>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        &nbsp;\n                    </td>\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("userName"));
      out.write("\n                    </td>\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("passWord"));
      out.write("\n                    </td>\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("confPassWord"));
      out.write("\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("default1"));
      out.write("\n                    </td><td>\n                        <input TYPE=\"text\" NAME=\"wbemUser1\" MAXLENGTH=\"70\" onChange=\"clearPw(frmNotification.wbemPass1,frmNotification.wbemPassConf1)\"\n                        VALUE=\"");
      // findAttribute searches page, request, session and application scope in that order, so a
      // request attribute named ftwProtoSettings would take precedence over the session bean
      // created above.
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemUser1())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPass1\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      // The password and its confirmation are both filled from the same getter, so an untouched
      // slot always passes the match check in validateProtocols.
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass1())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPassConf1\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass1())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("default2"));
      out.write("\n                    </td>\n                    <td>\n                         <input TYPE=\"text\" NAME=\"wbemUser2\" MAXLENGTH=\"70\" onChange=\"clearPw(frmNotification.wbemPass2,frmNotification.wbemPassConf2)\"\n                         VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemUser2())));
      out.write("\"\n                         SIZE=\"20\">\n                    </td>\n                    <td>\n                         <input TYPE=\"password\" NAME=\"wbemPass2\" MAXLENGTH=\"70\"\n                         VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass2())));
      out.write("\"\n                         SIZE=\"20\">\n                    </td>\n                    <td>\n                         <input TYPE=\"password\" NAME=\"wbemPassConf2\" MAXLENGTH=\"70\"\n                         VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass2())));
      out.write("\"\n                         SIZE=\"20\">\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("default3"));
      out.write("\n                    </td>\n                    <td>\n                        <input TYPE=\"text\" NAME=\"wbemUser3\" MAXLENGTH=\"70\" onChange=\"clearPw(frmNotification.wbemPass3,frmNotification.wbemPassConf3)\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemUser3())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPass3\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass3())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPassConf3\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass3())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("default4"));
      out.write("\n                    </td>\n                    <td>\n                        <input TYPE=\"text\" NAME=\"wbemUser4\" MAXLENGTH=\"70\" onChange=\"clearPw(frmNotification.wbemPass4,frmNotification.wbemPassConf4)\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemUser4())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPass4\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass4())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPassConf4\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass4())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                </tr>\n                <tr align=\"left\" valign=\"center\">\n                    <td>\n                        ");
      out.print(protSetResBndl.getString("default5"));
      out.write("\n                    </td>\n                    <td>\n                        <input TYPE=\"text\" NAME=\"wbemUser5\" MAXLENGTH=\"70\" onChange=\"clearPw(frmNotification.wbemPass5,frmNotification.wbemPassConf5)\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemUser5())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPass5\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass5())));
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    <td>\n                        <input TYPE=\"password\" NAME=\"wbemPassConf5\" MAXLENGTH=\"70\"\n                        VALUE=\"");
      // Slot 5 follows the same pattern; a sixth slot would need new inputs here and matching
      // checks added in validateProtocols.
      out.write(escapeHtmlAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((com.hp.mx.portal.settings.ProtocolSettingsBean)_jspx_page_context.findAttribute("ftwProtoSettings")).getWbemPass5())));
      // nextPage submits the form only when validation passes, posting all fifteen fields to the
      // SNMP page. That page is outside this method.
      out.write("\"\n                        SIZE=\"20\">\n                    </td>\n                    </tr>\n                </table>\n            </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n\n    <SCRIPT>\n    function nextPage()\n    {\n        if(validateProtocols() == true)\n        {\n           document.getElementById('frmNotification').action='");
      out.print(ftwUIbean.getResString("SNMP_PAGE_URL"));
      // prevPage navigates with a plain location change and does not submit, so anything edited on
      // this step is not posted.
      out.write("';\n           document.getElementById('frmNotification').submit();\n        }\n        else\n        {\n           return false;\n        }\n    }\n    function prevPage()\n    {\n        location.href='");
      out.print(ftwUIbean.getResString("INTRODUCTION_PAGE_URL"));
      out.write("';\n\n    }\n    </SCRIPT>\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
      // The buttons are written after the form closes; they act on the form only through the
      // script functions bound to them.
      btnObj.dumpButtons(out);
      out.write("\n</div>\n\n");
      out.write("\n<BR>\n<BR>\n\n");
      // The standard body end is written before the closing BODY tag, mirroring the head begin and
      // end calls.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored, since it only means the rest of the page was skipped on
      // purpose.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Buffered but unsent output is discarded so the error handler does not append to a
        // half-written page. A zero buffer size means nothing is held back to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // When the page context was never created, the Throwable is dropped here without being
        // handled.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // This runs on every path, including the early logout return and exceptions, so the page
      // context is always released once it has been obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
