/*
 * Serves an event-filtering settings page that both displays and saves the same settings. A plain
 * request renders a form with a checkbox for unknown events, a checkbox for known events with five
 * severity sub-boxes, and accept and discard IP-range text areas. A POST with reqType=set copies
 * the request parameters into the session settings bean, saves them, and redirects back to the
 * page. Two session-scoped beans carry state across requests: the login bean decides whether the
 * user may see the page at all, and the settings bean receives parameters, performs the update,
 * and supplies stored values and localized strings. The order of steps matters: the logout and
 * privilege checks run first, then initBean, clearFlags and introspection, and only then the save
 * branch or the display branch.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxStatusIcon;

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
 * Servlet class the container calls for this page; all per-request work happens in _jspService,
 * and the class holds no instance fields.
 */
public final class ConfigEventFiltering_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Not assigned anywhere in this class, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five HTML-special characters with entity references in one pass and copies every
   * other character unchanged; null in gives null out. For example a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;. The text-area contents go through it so a stored value containing
   * </TEXTAREA> shows as text instead of ending the field.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    // Capacity starts at the input length; each escape makes the output longer, and the buffer
    // grows as needed.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

  /**
   * Handles both the display request and the save request; which one runs depends on the reqType
   * parameter, and every early return still passes through the finally block.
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
      // The arguments mean: no error page, a session is required, an 8192-byte output buffer, and
      // autoflush. The catch block can only discard output that is still in this buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n");
    com.hp.mx.portal.settings.ConfigNotificationSettings configNotiSettingsBean = null;
    // Locking on the session makes the get-or-create atomic, so two concurrent requests in one
    // session cannot each create a bean and have one overwrite the other.
    synchronized (session) {
                            configNotiSettingsBean = (com.hp.mx.portal.settings.ConfigNotificationSettings)
                                        _jspx_page_context.getAttribute("configNotiSettingsBean", PageContext.SESSION_SCOPE);
                            if (configNotiSettingsBean == null){
                                    configNotiSettingsBean = new com.hp.mx.portal.settings.ConfigNotificationSettings();
                                    _jspx_page_context.setAttribute("configNotiSettingsBean", configNotiSettingsBean, PageContext.SESSION_SCOPE);
                            }
                    }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Same get-or-create pattern for the login bean, under the same session lock.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);

        // If the login bean reports a logout condition, rendering stops here. Nothing below runs,
        // so neither the save nor the form is produced.
        if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
         return;
        }
        // Users without the notification-settings modification privilege are forwarded to the
        // not-privileged URL. The return that follows keeps any more output from being written
        // after the forward.
        if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE)) {
            
        out.write("\n        ");
        _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl ());

            return;
        }
        
      out.write('\n');
      // initBean receives the writer and the login bean before any request data is applied to the
      // settings bean.
      configNotiSettingsBean.initBean(out, loginBean);
   
        // Introspection only calls setters for parameters that are present, and browsers omit
        // unchecked checkboxes. Without this reset, a value left in the session bean by an earlier
        // request could survive into this one.
        configNotiSettingsBean.clearFlags();
      out.write("\n    ");
      // Sets every property of the bean whose name matches a request parameter. findAttribute
      // searches page, request, session and application scope in that order, so it normally finds
      // the session bean created above.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("configNotiSettingsBean"), request);
      out.write('\n');
      // Starts as "" so a missing parameter cannot cause a null dereference; any value other than
      // set, in any letter case, leads to the display path.
      String reqType = "";
                    if(null != request.getParameter("reqType")){
                            reqType = request.getParameter("reqType");
                    }
                    if(reqType.equalsIgnoreCase("set"))
                    {
                            // The confirmation alert is written only when updateSettings returns
                            // true. On either outcome replaceLocation points the browser back at
                            // the page URL, and the return means no form HTML follows.
                            if( configNotiSettingsBean.updateSettings( out)
                                )
                            {
                                configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString("MSG_EVENT_FILTER_SETTINGS_UPDATED"));
                            }
                            configNotiSettingsBean.replaceLocation(out,
                                configNotiSettingsBean.getResString("URL_CONFIG_EVENT_FILTER_PAGE"));
                            return;
                    }

    // Loads the stored values that the form and the checkbox script below read; it runs only on
    // the display path.
    configNotiSettingsBean.getSettings();

    // The button bar is emptied and then given a single OK button whose click runs nextPage() from
    // the page script.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
     buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("btnNext",configNotiSettingsBean.getResString( "LBL_OK" ),"nextPage()"));

      out.write("\n<html>\n<head>\n    <title>\n    ConfigEventFiltering\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <link type='text/css' rel='stylesheet' href='/mxportal/actiononevents/css/ActionOnEvents.css'>\n\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(configNotiSettingsBean.getResString("HELP_ID_EVENT_FILTER"));
      // toggleStatus enables the five severity boxes when known events is checked. When it is not,
      // it unchecks and disables them; disabled boxes are not submitted.
      out.write("\")</SCRIPT>\n\n    <SCRIPT language=\"javascript\">\n    function toggleStatus(o)\n    {\n        if (o.checked)\n        {\n            document.getElementById('acceptKnownCritical').disabled = false;\n            document.getElementById('acceptKnownMajor').disabled = false;\n            document.getElementById('acceptKnownMinor').disabled = false;\n            document.getElementById('acceptKnownWarning').disabled = false;\n            document.getElementById('acceptKnownInformational').disabled = false;\n        }\n        else\n        {\n            document.getElementById('acceptKnownCritical').checked = false;\n            document.getElementById('acceptKnownCritical').disabled = true;\n\n            document.getElementById('acceptKnownMajor').checked = false;\n            document.getElementById('acceptKnownMajor').disabled = true;\n\n            document.getElementById('acceptKnownMinor').checked = false;\n            document.getElementById('acceptKnownMinor').disabled = true;\n\n            document.getElementById('acceptKnownWarning').checked = false;\n");
      out.write("            document.getElementById('acceptKnownWarning').disabled = true;\n\n            document.getElementById('acceptKnownInformational').checked = false;\n            document.getElementById('acceptKnownInformational').disabled = true;\n        }\n    }\n    </SCRIPT>\n\n");
      // Head markup is bracketed by dumpHeadBegin and dumpHeadEnd, with the button bar's head
      // content written between them.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');

    MxButtons.dumpHeadContent(out);

      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // The form has no action attribute; nextPage sets it just before submitting.
      out.write("\n\n</head>\n<body>\n<FORM name=\"frmNotification\"\n        id=\"frmNotification\"\n        method=\"POST\">\n    <BR>\n    <table width=\"100%\" border=0 cellspacing=0 cellpadding=0>\n        <tr>\n            <td>\n                <input type=checkbox\n                    id=\"acceptUnknownEvents\"\n                    name=\"acceptUnknownEvents\">\n                    ");
      out.print(configNotiSettingsBean.getResString("LBL_ACCEPT_UNKNOWN_EVENTS"));
      out.write("\n            </td>\n        </tr><tr>\n            <td>\n                &nbsp;\n            </td>\n        </tr><tr>\n            <td>\n                <input type=checkbox\n                    id=\"acceptKnownEvents\"\n                    name=\"acceptKnownEvents\"\n                    onClick=\"toggleStatus(this)\">\n                    ");
      out.print(configNotiSettingsBean.getResString("LBL_ACCEPT_KNOWN_EVENTS_WITH_SEVERITY"));
      out.write("\n            </td>\n        </tr><tr>\n            <td>\n                <blockquote>\n                <table>\n                    <tr>\n                        <td>\n                            <input type=checkbox\n                                id=\"acceptKnownCritical\"\n                                name=\"acceptKnownCritical\">\n                                <IMG SRC=\"");
      out.print(MxStatusIcon.CRITICAL.getIconWithBorder());
      out.write("\">\n                                ");
      out.print(MxStatusIcon.CRITICAL.getLabel(loginBean.getLocale()));
      out.write("\n                        </td>\n                    </tr><tr>\n                        <td>\n                            <input type=checkbox\n                                id=\"acceptKnownMajor\"\n                                name=\"acceptKnownMajor\">\n                                <IMG SRC=\"");
      out.print(MxStatusIcon.MAJOR.getIconWithBorder());
      out.write("\">\n                                ");
      out.print(MxStatusIcon.MAJOR.getLabel(loginBean.getLocale()));
      out.write("\n                        </td>\n                    </tr><tr>\n                        <td>\n                            <input type=checkbox\n                                id=\"acceptKnownMinor\"\n                                name=\"acceptKnownMinor\">\n                                <IMG SRC=\"");
      out.print(MxStatusIcon.MINOR.getIconWithBorder());
      out.write("\">\n                                ");
      out.print(MxStatusIcon.MINOR.getLabel(loginBean.getLocale()));
      out.write("\n                        </td>\n                    </tr><tr>\n                        <td>\n                            <input type=checkbox\n                                id=\"acceptKnownWarning\"\n                                name=\"acceptKnownWarning\">\n                                <IMG SRC=\"");
      out.print(MxStatusIcon.WARNING.getIconWithBorder());
      out.write("\">\n                                ");
      out.print(MxStatusIcon.WARNING.getLabel(loginBean.getLocale()));
      out.write("\n                        </td>\n                    </tr><tr>\n                        <td>\n                            <input type=checkbox\n                                id=\"acceptKnownInformational\"\n                                name=\"acceptKnownInformational\">\n                                <IMG SRC=\"");
      out.print(MxStatusIcon.INFORMATIONAL.getIconWithBorder());
      out.write("\">\n                                ");
      out.print(MxStatusIcon.INFORMATIONAL.getLabel(loginBean.getLocale()));
      out.write("\n                        </td>\n                    </tr>\n                </table>\n                </blockquote>\n            </td>\n        </tr><tr>\n            <td>\n            </td>\n        </tr>\n    </table>\n    <BR>\n\n    ");
      out.print(configNotiSettingsBean.getResString("TXT_IP_RANGE"));
      out.write("\n\n    <BR>\n    <BR>\n    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr><td>\n                    <b>\n                        ");
      out.print(configNotiSettingsBean.getResString("LBL_ACCEPT_IP_RANGE"));
      out.write("\n                    </b>\n                    <br>\n                    <TEXTAREA\n                        name=\"acceptIPRange\"\n                        id=\"acceptIPRange\"\n                        style=\"WIDTH: 100%;HEIGHT: 140px\">");
      // The accept range is read back through findAttribute rather than the local variable and is
      // escaped before going into the text area. The closing tag follows right after it, so no
      // extra whitespace enters the field.
      out.write(escapeHtml(org.apache.jasper.runtime.JspRuntimeLibrary.toString((( com.hp.mx.portal.settings.ConfigNotificationSettings )_jspx_page_context.findAttribute("configNotiSettingsBean")).getAcceptIPRange())));
      out.write("</TEXTAREA>\n                </td><td>\n                    &nbsp;\n                </td><td>\n                    <b>\n                        ");
      out.print(configNotiSettingsBean.getResString("LBL_DISCARD_IP_RANGE"));
      out.write("\n                    </b>\n                    <br>\n                    <TEXTAREA\n                        name=\"discardIPRange\"\n                        id=\"discardIPRange\"\n                        style=\"WIDTH: 100%;HEIGHT: 140px\">");
      // Here a newline and indentation are written before the closing tag. That whitespace becomes
      // part of this text area's value and is submitted with it.
      out.write(escapeHtml(org.apache.jasper.runtime.JspRuntimeLibrary.toString((( com.hp.mx.portal.settings.ConfigNotificationSettings )_jspx_page_context.findAttribute("configNotiSettingsBean")).getDiscardIPRange())));
      // validate requires at least one of the known or unknown boxes. If known is checked, it also
      // requires at least one severity. On failure it shows the matching localized message.
      out.write("\n                    </TEXTAREA>\n        </td></tr>\n    </table>\n    <INPUT TYPE=\"HIDDEN\" NAME=\"reqType\" ID=\"reqType\" VALUE=\"\">\n</FORM>\n<BR>\n<!--HR class=\"rule\"-->\n\n<P>\n<SCRIPT language=\"javascript\">\n    function validate()\n    {\n        if ((document.getElementById('acceptKnownEvents').checked == false)\n            && (document.getElementById('acceptUnknownEvents').checked == false))\n        {\n            alert(\"");
      out.print(configNotiSettingsBean.getResString("MSG_KNOWN_OR_UNKNOWN_REQD"));
      out.write("\");\n            return false;\n        }\n\n        if ((document.getElementById('acceptKnownEvents').checked == true)\n            && (document.getElementById('acceptKnownCritical').checked == false)\n            && (document.getElementById('acceptKnownMajor').checked == false)\n            && (document.getElementById('acceptKnownMinor').checked == false)\n            && (document.getElementById('acceptKnownWarning').checked == false)\n            && (document.getElementById('acceptKnownInformational').checked == false))\n        {\n            alert(\"");
      out.print(configNotiSettingsBean.getResString("MSG_KNOWN_TYPE_REQD"));
      // Under the JSP setProperty rules, introspection leaves a property unchanged when its
      // parameter value is empty. Turning an empty text area into a single space makes a cleared
      // range still reach the bean's setter. After validation, reqType=set selects the save branch
      // when the form posts back to the page URL.
      out.write("\");\n            return false;\n        }\n        return true;\n    }\n    function nextPage()\n    {\n        if ('' == document.getElementById('acceptIPRange').value)\n        {\n            document.getElementById('acceptIPRange').value = ' ';\n        }\n        if ('' == document.getElementById('discardIPRange').value)\n        {\n            document.getElementById('discardIPRange').value = ' ';\n        }\n        if (!validate())\n        {\n            return;\n        }\n        document.getElementById('reqType').value=\"set\";\n        document.frmNotification.action=\"");
      out.print(configNotiSettingsBean.getResString("URL_CONFIG_EVENT_FILTER_PAGE"));
      // cancelChanges, after confirmation, reloads the page URL without reqType, so the display
      // path shows the stored values again.
      out.write("\";\n        document.frmNotification.submit();\n    }\n    function cancelChanges()\n    {\n        if ( true == confirm('");
      out.print(configNotiSettingsBean.getResString("MSG_CANCEL_CONF"));
      out.write("') )\n        {\n            document.location=\"");
      out.print(configNotiSettingsBean.getResString("URL_CONFIG_EVENT_FILTER_PAGE"));
      out.write("\";\n        }\n    }\n</SCRIPT>\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n<SCRIPT language=\"javascript\">\n    ");
      // Each stored flag is compared case-insensitively with on, the value a browser sends for a
      // checked checkbox that has no value attribute. The matching branch writes a script line
      // that sets the checkbox state when the page loads.
      if (configNotiSettingsBean.getAcceptKnownEvents().equalsIgnoreCase("on")) {
      out.write("\n        document.getElementById('acceptKnownEvents').checked = true;\n        ");
      } else {
      out.write("\n        document.getElementById('acceptKnownEvents').checked = false;\n        ");
      }
      out.write("\n\n    ");
      // Same pattern for the unknown-events checkbox.
      if (configNotiSettingsBean.getAcceptUnknownEvents().equalsIgnoreCase("on")) {
      out.write("\n        document.getElementById('acceptUnknownEvents').checked = true;\n        ");
      } else {
      out.write("\n        document.getElementById('acceptUnknownEvents').checked = false;\n        ");
      }
      out.write("\n\n\n    ");
      // The five severity flags follow the same pattern, one per checkbox id.
      if (configNotiSettingsBean.getAcceptKnownCritical().equalsIgnoreCase("on")) {
      out.write("\n        document.getElementById('acceptKnownCritical').checked = true;\n        ");
      } else {
      out.write("\n        document.getElementById('acceptKnownCritical').checked = false;\n        ");
      }
      out.write("\n\n    ");
      if (configNotiSettingsBean.getAcceptKnownMajor().equalsIgnoreCase("on")) {
      out.write("\n        document.getElementById('acceptKnownMajor').checked = true;\n        ");
      } else {
      out.write("\n        document.getElementById('acceptKnownMajor').checked = false;\n        ");
      }
      out.write("\n\n    ");
      if (configNotiSettingsBean.getAcceptKnownMinor().equalsIgnoreCase("on")) {
      out.write("\n        document.getElementById('acceptKnownMinor').checked = true;\n        ");
      } else {
      out.write("\n        document.getElementById('acceptKnownMinor').checked = false;\n        ");
      }
      out.write("\n\n    ");
      if (configNotiSettingsBean.getAcceptKnownWarning().equalsIgnoreCase("on")) {
      out.write("\n        document.getElementById('acceptKnownWarning').checked = true;\n        ");
      } else {
      out.write("\n        document.getElementById('acceptKnownWarning').checked = false;\n        ");
      }
      out.write("\n\n    ");
      if (configNotiSettingsBean.getAcceptKnownInformational().equalsIgnoreCase("on")) {
      out.write("\n        document.getElementById('acceptKnownInformational').checked = true;\n        ");
      } else {
      out.write("\n        document.getElementById('acceptKnownInformational').checked = false;\n        ");
      }
      // toggleStatus runs after every checkbox state is set. If known events is off, the severity
      // boxes load disabled and unchecked, whatever their stored flags said.
      out.write("\n\n    toggleStatus(document.getElementById('acceptKnownEvents'));\n\n</SCRIPT>\n\n");
      out.write('\n');
      out.write('\n');
      // dumpBodyEnd writes its body-closing content before the literal closing tags.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n</html>\n");
    } catch( Throwable t ) {
      // A SkipPageException ends the page silently. Any other throwable first discards unflushed
      // buffered output and is then handed to the page context.
      if( !(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0) out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after logout, forward and save, so the
      // page context is always released.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
