/*
 * Renders and saves the global automatic-discovery settings form, which is shown inside a parent
 * frame. Each request first gets or creates the session's login bean and settings bean under the
 * session lock. It stops early if the user must log out or lacks node-modification privilege, and
 * otherwise initializes the settings bean from the login bean. A successful POST is saved, and the
 * page then writes only script that sends the parent back to the discovery list. A GET or a failed
 * POST writes the form, with any collected error messages and with browser checks that run before
 * the form posts back to this same page.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.discovery.AutoDiscoveryFiltersAndSettings;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

/**
 * All per-user state lives in session attributes rather than instance fields, so one instance of
 * this class can serve concurrent requests; the two static constants are read-only values that the
 * bottom of the page compares against.
 */
public final class AutoDiscoveryGlobals_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Defines which confirmation popup should be displayed
     * 0 . don't popup
     * 1 . "Standard" save popup text
     * 2 . "Save & Discover" save popup text
     */
  public final static int CONF_POPUP_SAVE_DISC = 2;
  public final static int CONF_POPUP_SAVE = 1;

  /**
   * Nothing in this class assigns this field, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five HTML-special characters so the stored exclusion text cannot end the textarea
   * early or add markup. For example, "a<b" becomes "a&lt;b". Null input returns null.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    // The initial capacity is only the input length; the buffer grows whenever a character expands
    // into an entity, e.g. "a<b" (3 chars) becomes 6 chars.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        // Ampersand is escaped too, so stored text that already looks like an entity, such as
        // "&lt;", is shown literally instead of being decoded by the browser.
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

    // Every object starts as null so that the catch and finally blocks can tell how far setup got
    // before a failure.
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
      // The arguments are the standard ones: no error page URL, a session is required, an
      // 8192-byte output buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Because a session was required above, this is non-null, which the synchronized blocks
      // below depend on.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");
  com.hp.mx.portal.ui.MxLoginBean loginBean = null;
  // Locking the session makes the get-or-create step atomic, so two simultaneous requests from one
  // user cannot each create a login bean and overwrite each other's.
  synchronized( session )
  {
    loginBean = (MxLoginBean)_jspx_page_context.getAttribute(
          "loginBean", javax.servlet.jsp.PageContext.SESSION_SCOPE );
    if( loginBean == null )
    {
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write('\n');

  // -----------------------------------------------------------------------
  // Initialize this session
  // -----------------------------------------------------------------------

  // instantiating objects ---------------------------------------------
  AutoDiscoveryFiltersAndSettings discSettings = null;
  // The same get-or-create pattern is used, so one settings bean persists per session across the
  // GET that shows the form and the POST that saves it.
  synchronized( session )
  {
    discSettings = (AutoDiscoveryFiltersAndSettings)_jspx_page_context.getAttribute(
          "discSettings", javax.servlet.jsp.PageContext.SESSION_SCOPE );
    if( discSettings == null )
    {
      discSettings = new AutoDiscoveryFiltersAndSettings();
      _jspx_page_context.setAttribute("discSettings", discSettings, javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }
  }
  out.write("\n");
  out.write('\n');


  MxBean.jspInit( request, response );
  // On a logout condition the page returns having written only blank lines; nothing below runs.
  if ( loginBean.checkLogoutConditionForWebPage( pageContext ) )
  {
    return;
  }


  // Make sure restricted pages cannot be accessed directly
  // Check if this user has the required permission for visiting this page, if not, then forward to
  // the "not privileged" page.
  if( !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE) )
  {
    out.write("\n        ");
    _jspx_page_context.forward(MxOptions.getNotPrivUrl());
    // The return stops this page from writing into a response that has already been forwarded.
    return;
  }

    // initialize the settings bean for this user
    discSettings.initialize( loginBean );

    int needsConfPopup = 0;
    // Only the exact method string "POST" triggers a save; a GET or any other method just renders
    // the form.
    if( request.getMethod().equals("POST") )
    {
      // Errors are cleared first, so any messages shown later come only from this post's
      // processPost.
      discSettings.clearAllErrorMessages();
      // A POST is a request to save new settings
      boolean success = discSettings.processPost( request );
      // When processPost returns false, nothing is saved and control falls through to redraw the
      // form, where displayErrorMessagesInHtml shows the errors it recorded.
      if (success)
      {
        // save the updated settings taken from the UI
        discSettings.saveGlobalDiscoverySettings();

        // After saving, the form is not displayed again; the parent goes back to the list.
        out.write("\n            <script language='JavaScript' type='text/javascript'>\n                parent.location.href=\"AutoDiscoveryList.jsp\";\n            </script>\n            ");
        // The return keeps any form HTML from following the redirect script.
        return;
      }
    }

    MxButtons buttons = new MxButtons();
    // The list is cleared before adding, so it holds exactly OK then Cancel in that order.
    buttons.clearMxTags();
    // make the OK button a Submit button
    MxTag btnOK = new MxDefaultTag("btnOK", discSettings.getResourceString("global.page.btn.OK"),"");
    // Making OK a submit button means pressing it fires the form's onSubmit handler, validateAll,
    // before anything is posted.
    btnOK.setAttr("type", "submit");
    buttons.addMxTag(btnOK);
    // The third argument names the script function cancel(), defined in the head below, which
    // loads a blank page into this frame instead of posting.
    MxTag btnCancelTag = new MxDefaultTag("btnCancel", discSettings.getResourceString("global.page.btn.cancel"),"cancel()");
    buttons.addMxTag(btnCancelTag);

  out.write("\n    <html>\n    <head>\n        <title></title>\n        <STYLE TYPE=\"text/css\">\n            .indented{margin-left:24px;}\n        </STYLE>\n        <script language='JavaScript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='JavaScript' type='text/javascript'>\n            function cancel()\n            {\n                MxPortalWorkspaceSetHelpTopic(\"admin_discovery_configAuto\");\n                location.href=\"");
      out.print("/mxportal");
      out.write("/home/MxBlank2.html\";\n            }\n\n            function setFilterChecksState()\n            {\n                if (document.ConfigForm.cbDiscoverFilter.checked)\n                {\n                    ");
      // The bean supplies the script that enables the device-type checkboxes; the false variant
      // below disables them, so those boxes and the three radio buttons follow the master filter
      // checkbox.
      out.print(discSettings.getEnableAllCbScriptStr(true));
      out.write("\n                    document.ConfigForm.AnyMgmt.disabled = false;\n                    document.ConfigForm.OnlyHp.disabled = false;\n                    document.ConfigForm.OnlyMgmt.disabled = false;\n                }\n                else\n                {\n                    ");
      out.print(discSettings.getEnableAllCbScriptStr(false));
      // validateAll runs two checks in order and shows a localized alert for the first one that
      // fails: validateIP accepts only characters whose codes are in the listed set, and
      // validateFilterSelections follows.
      out.write("\n                    document.ConfigForm.OnlyHp.disabled = true;\n                    document.ConfigForm.OnlyMgmt.disabled = true;\n                    document.ConfigForm.AnyMgmt.disabled = true;\n                }\n                return true;\n            }\n\n            function validateAll()\n            {\n                if (!validateIP())\n                {\n                    alert(\"");
      out.print(discSettings.getResourceString("global.page.error.exclusion.contents"));
      out.write("\");\n                    return false;\n                }\n\n                if (!validateFilterSelections())\n                {\n                    alert(\"");
      out.print(discSettings.getResourceString("global.page.filters.error.noFilterSelection"));
      out.write("\");\n                    return false;\n                }\n\n                document.ConfigForm.submit();\n                return true;\n            }\n\n            function validateIP()\n            {\n                var i, chr;\n                var str = document.ConfigForm.exclusionTextBox.value;\n\n                for ( i = 0; i < str.length; ++i )\n                {\n                    chr = str.charCodeAt(i);\n                    //            1            0             #              $             -                                                                                                                                 _\n                    if (((chr >= 48)&&(chr <= 57))|| (chr == 35) || (chr == 36)|| (chr == 42)|| (chr == 32)|| (chr == 10)|| (chr == 13)|| (chr == 9) || (chr == 45) || (chr == 46) || (chr == 58) || (chr == 64) || (chr == 95) ||((chr >= 65)&&(chr <= 90)) || ((chr >= 97)&&(chr <= 122)))\n                    {\n                        continue;\n                    }\n                    else\n                    {\n");
      out.write("                        // alert(chr);\n                        return false;\n                    }\n                }\n\n                return true;\n            }\n\n            function validateFilterSelections()\n            {\n                // If filters disbaled, we're OK\n                if (document.ConfigForm.cbDiscoverFilter.checked == false)\n                {\n                    return true;\n                }\n\n                // Is at least ONE device type selected?\n                if (");
      // The bean's string is inserted raw as the condition of this if, so it must form a complete
      // script boolean expression over the device-type checkboxes.
      out.print(discSettings.getCbValidateStr());
      // init runs on load; it reports the page height to the parent frame through
      // setFrmDisplayHeight and applies the filter enable state that matches the checkbox's
      // initial checked value.
      out.write(" )\n                {\n                    return true;\n                }\n\n                return false;\n            }\n\n            function  noSpaces( str )\n            {\n                for ( var i = 0; i < str.length; i++ )\n                {\n                    if ( str.charAt(i) == ' ' )\n                    {\n                       return false;\n                    }\n                }\n                return true;  // There are no spaces\n            }\n\n            function hilite( editWindow )\n            {\n                editWindow.focus();\n                editWindow.select();\n                return true;\n            }\n\n            function markFormAsChanged()\n            {\n                bSettingsChanged=true;\n            }\n\n            function init()\n            {\n                pageLoaded = true;\n                setDisplayHeightAndWidth();\n                setFilterChecksState();\n            }\n\n            function setDisplayHeightAndWidth()\n            {\n                var pageHeight  = document.body.scrollHeight;\n");
      out.write("                var pageWidth  = document.body.scrollWidth;\n                parent.setFrmDisplayHeight(pageHeight);\n            }\n\n            function cleanup()\n            {\n            }\n            MxPortalWorkspaceSetHelpTopic(\"admin_discovery_generalSettings\");\n        </script>\n        ");
      // The head helpers must be written between dumpHeadBegin and dumpHeadEnd so their content
      // ends up inside the head element.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n        ");
      MxPortalRender.dumpHeadContent(out);
      out.write("\n        ");
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write("\n        ");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n    </head>\n    <body  onLoad=\"init()\" onUnload=\"cleanup()\">\n        <hr>\n        <div class='subwindow-header'>\n             ");
      out.print(discSettings.getResourceString("global.page.title"));
      out.write("\n        </div><BR>\n        <form action=\"AutoDiscoveryGlobals.jsp\" method=\"POST\" name=\"ConfigForm\" onSubmit=\"return validateAll()\">\n        ");

        // Errors are written and then cleared at once, so a reload of the page does not show them
        // again.
        discSettings.displayErrorMessagesInHtml(out);
        discSettings.clearAllErrorMessages();
      
      out.write("\n\n        <!-- CONFIGURATION -->\n        <input type=\"checkbox\" name=\"CBTrapDisc\" id=\"id_CBTrapDisc\" value=\"ON\" ");
      // Unchecked boxes are left out of a form post entirely, so the server receives either the
      // value "ON" or no parameter for each box.
      out.print(discSettings.isMyDiscOnEventEnableState() ? "checked" : "");
      out.write(" >\n        <LABEL for=\"id_CBTrapDisc\"><b>");
      out.print(discSettings.getResourceString("global.page.cb.protocols.event"));
      out.write("</b></LABEL><br>\n\n        <input type=\"checkbox\" name=\"CBILODisc\" id=\"id_CBILODisc\" value=\"ON\" ");
      out.print(discSettings.isMyDiscOnILOEnableState() ? "checked" : "");
      out.write(" >\n        <LABEL for=\"id_CBILODisc\"><b>");
      out.print(discSettings.getResourceString("global.page.cb.protocols.ILO"));
      out.write("</b></LABEL><br><br>\n\n        <b>");
      out.print(discSettings.getResourceString("global.page.label.ipaddress"));
      out.write("</b><br>\n        <div class=\"indented\">\n            <textarea name=\"exclusionTextBox\" wrap=\"off\" style=\"WIDTH: 300px;HEIGHT: 120px\" onChange=\"markFormAsChanged()\">");
      // The browser decodes the entities when it shows the textarea, so the text the user sees,
      // and later submits, matches the stored text.
      out.print(escapeHtml(discSettings.getIpExclusionRangeStr()));
      // Clicking the master box reruns setFilterChecksState, so the sub-controls enable or disable
      // right away without a round trip.
      out.write("</textarea>\n        </div>\n        <br>\n\n        <!-- FILTERS -->\n        <input type=\"checkbox\"\n               name=\"cbDiscoverFilter\"\n               id=\"cbDiscoverFilter\"\n               onClick=\"setFilterChecksState()\" ");
      out.print(discSettings.getDiscFilterEnabledState() ? "checked" : "");
      out.write(" >\n        <LABEL for=\"cbDiscoverFilter\"><b>");
      out.print(discSettings.getResourceString("global.page.filters.enableCb"));
      out.write("</b></LABEL><br>\n        <div class=\"indented\">\n            <p>");
      out.print(discSettings.getResourceString("global.page.filters.heading"));
      out.write("</p>\n\n            <b>");
      out.print(discSettings.getResourceString("global.page.filters.discoverTypes"));
      out.write("</b><br>\n\n            ");
      out.write("\n            ");
      // The bean writes the device-type checkbox markup directly, and getCbValidateStr above tests
      // those same checkboxes.
      out.print(discSettings.getCbDispString());
      out.write("\n\n            <br><b>");
      out.print(discSettings.getResourceString("global.page.filters.addCriteria"));
      // All three radios share the name MgmtSel, so a post carries exactly one of AnyMgmt,
      // OnlyMgmt or OnlyHp; each getter's text is placed inside its input tag.
      out.write("</b><br>\n            <input type=\"radio\"\n                name=\"MgmtSel\"\n                id=\"AnyMgmt\"\n                value=\"AnyMgmt\"\n                ");
      out.print(discSettings.getDiscFilterAnyCBStr());
      out.write(" >\n            <LABEL for=\"AnyMgmt\"  >");
      out.print(discSettings.getResourceString("global.page.filters.any"));
      out.write("</LABEL>\n            <br>\n            <input type=\"radio\"\n                name=\"MgmtSel\"\n                id=\"OnlyMgmt\"\n                value=\"OnlyMgmt\"\n                ");
      out.print(discSettings.getDiscFilterMgmtCBStr());
      out.write(" >\n            <LABEL for=\"OnlyMgmt\"  >");
      out.print(discSettings.getResourceString("global.page.filters.onlyManage"));
      out.write("</LABEL>\n            <br>\n\n            <input type=\"radio\"\n                name=\"MgmtSel\"\n                id=\"OnlyHp\"\n                value=\"OnlyHp\"\n                    ");
      out.print(discSettings.getDiscFilterHPMgmtCBStr());
      out.write(" >\n               <LABEL for=\"OnlyHp\" >");
      out.print(discSettings.getResourceString("global.page.filters.onlyHp"));
      out.write("</LABEL>\n        </div>\n\n\n        ");

        // display the requested confirmation pop-up, if any
        if( needsConfPopup == CONF_POPUP_SAVE_DISC )
        {
            out.write("\n                <script language='javascript' type='text/javascript'>\n                        alert(\"");
            out.print(discSettings.getResourceString("global.page.saveDiscConf"));
            out.write("\");\n                </script>\n            ");

        }
        else if( needsConfPopup == CONF_POPUP_SAVE )
        {

            out.write("\n                <script language='javascript' type='text/javascript'>\n                        alert(\"");
            out.print(discSettings.getResourceString("global.page.saveConf"));
            out.write("\");\n                </script>\n            ");

        }
        out.write("\n            ");
      out.write("\n\n            <div style=\"margin-top:15px\">\n                ");
      // Buttons are written inside the form element, so OK's submit type applies to ConfigForm.
      buttons.dumpButtons(out);
      out.write("\n            </div>\n        </form>\n\n        ");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n    </body>\n    </html>\n\n\n");
    } catch (Throwable t) {
      // A SkipPageException is ignored on purpose; any other error discards the buffered partial
      // page and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means output is unbuffered, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The finally block releases the page context on every path, including the early returns
      // inside the try block.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
