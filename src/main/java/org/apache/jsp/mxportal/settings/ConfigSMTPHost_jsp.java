/*
 * Serves the SMTP notification settings page. It checks the session's login and
 * notification-settings privilege, then either shows a form prefilled with the stored mail host,
 * sender address and authentication account, or, when posted with reqType "set", validates those
 * fields and writes them to GlobalSettings. Two session-scoped beans carry state across requests:
 * the login bean supplies the user and the privilege check, and the notification settings bean
 * supplies resource strings and writes alerts and location changes through the page writer. Every
 * validation failure writes an alert and a location change back to the entry page, then stops. An
 * optional parentURL, accepted only as a local path, is carried through each of those location
 * changes and, after a submit, replaces the parent frame's location.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxOptions;

import java.net.InetAddress;
import java.net.URLEncoder;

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

public final class ConfigSMTPHost_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes text for use inside a quoted HTML attribute value.
  private static String escapeHtml(String s) {
    // A null input yields an empty string, so an unset setting renders as an empty attribute value
    // instead of the text "null".
    if (s == null) return "";
    // The capacity is only a starting size; every escaped character adds several characters and
    // the buffer grows as needed.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Each special character becomes an entity, so a stored value such as a"b is written as
      // a&quot;b and cannot close the attribute it sits in. Both quote kinds are escaped, so the
      // result works inside single- or double-quoted attributes.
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

  // Accepts only an absolute path on this server, without scheme or host.
  private static boolean isLocalPath(String url) {
    if (url == null || !url.startsWith("/")) return false;
    // A second character of '/' or '\' is rejected because a browser may read "//host/x" or
    // "/\host/x" as a reference to another host.
    if (url.length() > 1 && (url.charAt(1) == '/' || url.charAt(1) == '\\')) return false;
    // Any control character below 0x20, such as a tab, carriage return or line feed, rejects the
    // whole value, so it cannot break across lines where it is written back out.
    for (int i = 0; i < url.length(); i++) {
      if (url.charAt(i) < 0x20) return false;
    }
    return true;
  }

  // Escapes text for use inside a quoted JavaScript string within a script block.
  private static String escapeJs(String s) {
    // A null input yields an empty string, so the script receives an empty literal.
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Quotes and backslashes are escaped so they cannot end the string literal; <, > and & are
      // escaped as well, so a value containing "</script>" cannot close the surrounding script
      // block.
      if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int pad = hex.length(); pad < 4; pad++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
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
      // The page context is requested with a session, an 8192-byte buffer and auto-flush, so a
      // session always exists for the synchronized blocks below.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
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
      out.write('\n');
      com.hp.mx.portal.settings.ConfigNotificationSettings configNotiSettingsBean = null;
      // Locking the session keeps two concurrent requests in one session from each creating and
      // storing a separate bean; the lookup and the store must happen under the same lock.
      synchronized (session) {
        configNotiSettingsBean = (com.hp.mx.portal.settings.ConfigNotificationSettings) _jspx_page_context.getAttribute("configNotiSettingsBean", PageContext.SESSION_SCOPE);
        if (configNotiSettingsBean == null){
          configNotiSettingsBean = new com.hp.mx.portal.settings.ConfigNotificationSettings();
          _jspx_page_context.setAttribute("configNotiSettingsBean", configNotiSettingsBean, PageContext.SESSION_SCOPE);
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

    com.hp.mx.portal.ui.MxBean.jspInit( request, response );
    // A true result ends the request here, before the privilege check or any page content.
    if ( loginBean.checkLogoutConditionForWebPage( pageContext ) ) return;
    // Users without the modification privilege are forwarded to the not-privileged page; the
    // return that follows keeps the rest of the page from running after the forward.
    if ( !loginBean.getMxUser().hasPrivilege( com.hp.mx.core.subjects.MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE ) )
    {
        
      out.write("\n        ");
      _jspx_page_context.forward( MxOptions.getNotPrivUrl() );
      
      return;
        }

    com.hp.mx.utilities.DebugOutput.getDebugSubsystem("ActionOnEvents");
        
      out.write('\n');

    /* Local Variables */

    boolean updated = false;
    boolean updateFailed = false;

    // Each flag becomes true only when its field is present and valid; settings are stored only
    // when both are true.
    boolean updateHost = false;
    boolean updateEmail = false;

    // These defaults stand whenever the request lacks the matching field.
    String emailHostName   = "";
    String emailFromAddress = "";
    String svrRequiresAuth  = "no";

    String useSecurePwdAuth = "no";
    boolean emailRequiresAuth = false;

    String emailLogin = "";
    String emailPassword = "";
 
    // initBean is called before any resource, alert or location call made on the bean below.
    configNotiSettingsBean.initBean( out, loginBean );

    String reqType = "";
    // Without reqType the page only renders the form, so a plain request never changes settings.
    if ( null != request.getParameter("reqType") )
    {
        reqType = request.getParameter("reqType");
    }

    // When a parent URL on this server is given, the page returns to it once the
    // settings have been submitted.

    String parentURL = "";
    if ( null != request.getParameter("parentURL") )
    {
        parentURL = request.getParameter("parentURL");
        // A rejected value is reset to empty, so the page behaves as if no parent URL had been
        // given.
        if ( !isLocalPath( parentURL ) )
        {
            parentURL = "";
        }
    }
    // The encoded form is appended to every return URL below; "/a b" becomes "%2Fa+b", and an
    // empty parentURL gives an empty query value.
    String parentURLParam = URLEncoder.encode( parentURL, "UTF-8" );

    // If the user presses the "next" button
    if ( reqType.equalsIgnoreCase("set") )
    {
        // If the host field is absent, updateHost stays false and nothing is stored, without an
        // alert.
        if ( null != request.getParameter("emailHostName") )
        { 
            // Resolve the host name to its canonical form where it matches.
            emailHostName = request.getParameter("emailHostName");
            try
            {
                // An unresolvable name throws and is handled below. Each resolved address's
                // canonical name replaces the input when it starts with the input, ignoring case:
                // "mail" may become "mail.example.org". The last matching address wins, and when
                // no canonical name matches, the input is kept as typed.
                InetAddress ips[] = InetAddress.getAllByName(emailHostName);
                for (int i = 0; i < ips.length; i++)
                {
                    String name = ips[i].getCanonicalHostName();
                    if (name.toUpperCase().startsWith(emailHostName.toUpperCase()))
                    {
                        emailHostName = name;
                    }
                }

                updateHost = true;
            }
            catch( Throwable t )
            {
                // Any failure to resolve sends the user back to the entry page, with the parent
                // URL kept, and ends the request.
                updateHost = false;

                // Host could not be resolved
                configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_INVALID_HOST" ) );
                // return to the page we came from
                configNotiSettingsBean.replaceLocation(out, configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ) + "?parentURL=" + parentURLParam);
                return;
            }
        }

        // Make sure it has an email address associated with it
        if ( null != request.getParameter("emailFromAddress") )
        { 
            // matches() must cover the whole string, so at least one character is required on each
            // side of an @: "a@b" passes, while "@b" and "a@" fail.
            emailFromAddress = request.getParameter("emailFromAddress");
            // Minimal format check.
            if ( !emailFromAddress.matches( ".+@.+" ) )
            {
                // Customization failed - insufficient data
                configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_INVALID_EMAIL_ADDRESS" ) );
                updateEmail = false;
                configNotiSettingsBean.replaceLocation(out, configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ) + "?parentURL=" + parentURLParam);
                return;
            }
            else
            {
                updateEmail = true;
            }
        }

        // Extract SMTP Properties for SMTP Settings page
        if ( null != request.getParameter("svrRequiresAuth") )
        { 
            // A checked checkbox with no value attribute posts "on". An unchecked one posts
            // nothing, so this block is skipped and emailRequiresAuth keeps its false default.
            svrRequiresAuth = request.getParameter("svrRequiresAuth");
            if ( svrRequiresAuth.trim().equalsIgnoreCase( "on" ) )
            {
                emailRequiresAuth = true;

                // Login and password are each checked twice, first for absence and then for being
                // blank after trimming; either failure alerts, returns to the entry page and ends
                // the request.
                if ( null == request.getParameter("emailLogin") )
                {
                    // Customization failed - insufficient data
                    configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_INVALID_EMAIL_LOGIN" ) );
                    updateEmail = false;
                    configNotiSettingsBean.replaceLocation( out, configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ) + "?parentURL=" + parentURLParam);
                    return;
                }
                emailLogin = request.getParameter("emailLogin");
                if ( emailLogin.trim().equals("") )
                {
                    // Customization failed - insufficient data
                    configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_INVALID_EMAIL_LOGIN" ) );
                    updateEmail = false;
                    configNotiSettingsBean.replaceLocation( out, configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ) + "?parentURL=" + parentURLParam);
                    return;
                }

                if ( null == request.getParameter("emailPassword") )
                {
                    // Customization failed - insufficient data
                    configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_INVALID_EMAIL_PASSWORD" ) );
                    updateEmail = false;
                    configNotiSettingsBean.replaceLocation( out, configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ) + "?parentURL=" + parentURLParam);
                    return;
                }
                emailPassword = request.getParameter("emailPassword");
                if ( emailPassword.trim().equals("") )
                {
                    // Customization failed - insufficient data
                    configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_INVALID_EMAIL_PASSWORD" ) );
                    updateEmail = false;
                    configNotiSettingsBean.replaceLocation( out, configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ) + "?parentURL=" + parentURLParam);
                    return;
                }
            }
            else
            {
                emailRequiresAuth = false;
            }
        }

        // Update the GlobalSettings if the data looks correct
        if ( ( true == updateHost ) && ( true == updateEmail ) )
        {
            try
            {
                GlobalSettings.setProperty( "EmailHostName",      emailHostName    );
                GlobalSettings.setProperty( "EmailFromAddress",  emailFromAddress );

                // With authentication on, the login goes to GlobalSettings and the password goes
                // through the bean. With it off, the login is blanked and the stored password
                // removed, so old credentials do not remain.
                if ( true == emailRequiresAuth )
                {
                    GlobalSettings.setProperty( "EmailRequiresAuth",    "true" );
                    GlobalSettings.setProperty( "EmailLogin",          emailLogin );
                    configNotiSettingsBean.updateEmailPassword( emailPassword );
                }
                else
                {
                    GlobalSettings.setProperty( "EmailRequiresAuth",   "false" );
                    GlobalSettings.setProperty( "EmailLogin",          "" );
                    configNotiSettingsBean.removeEmailPassword();
                }
                updated = true;
            }
            catch( Throwable t )
            {
                // Any failure while storing prints the stack trace and returns the user to the
                // entry page without an alert.
                updateFailed = true;

                t.printStackTrace();

                configNotiSettingsBean.replaceLocation( out, configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ) + "?parentURL=" + parentURLParam);
                return;
            }
        }

        // If a parent URL was supplied, return to the other page and bail
        if ( ! parentURL.trim().equals( "" ) )
        {
            if ( updated == true )
            {
                configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_EMAIL_SETTINGS_UPDATED" ) );
            }
            configNotiSettingsBean.replaceParentLocation(out, parentURL);
            return;
        }
    }

    // The only button is OK, which runs the nextPage script defined further down.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();
    buttons.addMxTag( new MxDefaultTag( "btnNext",  configNotiSettingsBean.getResString( "LBL_OK" ), "nextPage()" ) );

      out.write("\n<html>\n<head>\n    <title>\n    ConfigSMTPHost\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <link type='text/css' rel='stylesheet' href='/mxportal/actiononevents/css/ActionOnEvents.css'>\n\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(configNotiSettingsBean.getResString( "HELP_ID_EMAIL_HOST" ) );
      // togglePasswordFields clears and disables the login and password inputs and their labels
      // when the checkbox is off, and enables them when it is on. Running it on load makes the
      // initial state match the stored EmailRequiresAuth value.
      out.write("\")</SCRIPT>\n\n    <SCRIPT language=\"javascript\">\n    function thisPageOnLoad()\n    {\n        document.location=\"#SMTP_PAGE_TOP\";\n        togglePasswordFields();\n    }\n\n    function togglePasswordFields()\n    {\n        var bRequiresAuth = false;\n        bRequiresAuth = document.getElementById(\"svrRequiresAuth\").checked;\n\n        if (bRequiresAuth)\n        {\n            document.getElementById(\"lblLogin\").disabled = false;\n            document.getElementById(\"lblPassword\").disabled = false;\n            document.getElementById(\"lblSecureAuth\").disabled = false;\n\n            document.getElementById(\"emailLogin\").disabled = false;\n            document.getElementById(\"emailPassword\").disabled = false;\n            document.getElementById(\"useSecurePwdAuth\").disabled = false;\n        }\n        else\n        {\n            document.getElementById(\"emailLogin\").value = \"\";\n            document.getElementById(\"emailPassword\").value = \"\";\n            document.getElementById(\"useSecurePwdAuth\").checked = false;\n\n            document.getElementById(\"lblLogin\").disabled = true;\n");
      out.write("            document.getElementById(\"lblPassword\").disabled = true;\n            document.getElementById(\"lblSecureAuth\").disabled = true;\n\n            document.getElementById(\"emailLogin\").disabled = true;\n            document.getElementById(\"emailPassword\").disabled = true;\n            document.getElementById(\"useSecurePwdAuth\").disabled = true;\n        }\n    }\n    </SCRIPT>\n\n");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n<body onload=\"thisPageOnLoad()\">\n<A NAME=\"SMTP_PAGE_TOP\"></A>\n<P>\n");
 // The subtitle and rule appear only when the page is shown with a parent URL.
 if ( ! parentURL.trim().equals( "" ) ) { 
      out.write("\n    <HR class=\"rule\">\n    <BR>\n     <SPAN class='mxPageSubTitle'>\n        <STRONG>\n            ");
      out.print(configNotiSettingsBean.getResString( "LBL_EDIT_SMTP_SETTINGS" ) );
      out.write("\n        </STRONG>\n    </SPAN>\n    <P>\n");
 } 
      out.write("\n<BR>\n    <FORM   id=\"frmNotification\"\n            class=\"window-border-table\"\n            name=frmNotification method=POST>\n        <TABLE style=\"margin:0px;border:0px;padding:0px\">\n        <TR>\n            <TD noWrap>");
      out.print(configNotiSettingsBean.getResString( "LBL_SMTP_HOST" ) );
      out.write(":&nbsp;</TD>\n            <TD noWrap>\n                <INPUT  id=\"emailHostName\"\n                        name=\"emailHostName\"\n                        size=35\n                        value=\"");
      // Fields are prefilled from the stored settings, so after a save without a parent URL the
      // form shows the new values.
      out.print(GlobalSettings.getProperty( "EmailHostName", "" ) );
      out.write("\">\n            </TD>\n        </TR>\n        <TR>\n            <TD noWrap>");
      out.print(configNotiSettingsBean.getResString( "LBL_MGMT_SERVER_EMAIL" ) );
      out.write(":</TD>\n            <TD noWrap>\n                <INPUT  id=\"emailFromAddress\"\n                        name=\"emailFromAddress\"\n                        size=35\n                        value=\"");
      out.print(escapeHtml(GlobalSettings.getProperty( "EmailFromAddress", "" )) );
      out.write("\">\n            </TD>\n        </TR>\n        </TABLE>\n        <br />\n        <table style=\"margin:0px;border:0px;padding:0px\">\n            <TR>\n                <TD noWrap>");
      out.print(configNotiSettingsBean.getResString( "LBL_SERVER_REQUIRES_AUTH" ) );
      out.write(":\n                </TD>\n                <TD noWrap>\n                    ");
 // The checkbox starts checked only when the stored value equals "true", ignoring case; an unset
 // value defaults to "false".
 if ( GlobalSettings.getProperty( "EmailRequiresAuth", "false" ).equalsIgnoreCase( "true" ) )
                    { 
      out.write("\n                        <INPUT  checked type=checkbox id=\"svrRequiresAuth\"\n                        ");
 }
                    else
                    { 
      out.write("\n                        <INPUT  type=checkbox id=\"svrRequiresAuth\"\n                        ");
 } 
      out.write("\n                        name=\"svrRequiresAuth\"\n                        onclick=\"togglePasswordFields()\"\n                        >\n                </TD>\n            </TR>\n        </table>\n        <blockquote>\n            <table style=\"margin:0px;border:0px;padding:0px\">\n                <tr>\n                    <TD id=\"lblLogin\" noWrap>");
      out.print( configNotiSettingsBean.getResString( "LBL_EMAIL_AUTH_ACCOUNT_NAME" ) );
      out.write(":\n                    </TD>\n                    <TD noWrap>\n                        <INPUT  id=\"emailLogin\"\n                                name=\"emailLogin\"\n                                size=35\n                                value=\"");
      out.print(escapeHtml(GlobalSettings.getProperty( "EmailLogin", "" )) );
      out.write("\">\n                    </TD>\n                </TR>\n                <TR>\n                    <TD id=\"lblPassword\" noWrap>");
      out.print(configNotiSettingsBean.getResString( "LBL_EMAIL_AUTH_PASSWORD" ) );
      // The password input is always rendered empty, so the stored password never reaches the
      // page. Saving with authentication on requires typing it again, or the blank check on submit
      // fails.
      out.write(":\n                    </TD>\n                    <TD noWrap>\n                        <INPUT  id=\"emailPassword\"\n                                name=\"emailPassword\"\n                                type=\"password\"\n                                size=35\n                                value=\"\">\n                    </TD>\n                </TR>\n            </table>\n            <table>\n                <TR>\n                    <TD id=\"lblSecureAuth\" style=\"visibility:hidden\" noWrap>");
      out.print(configNotiSettingsBean.getResString( "LBL_USE_SECURE_PWD_AUTH" ) );
      out.write(":</TD>\n                    <TD noWrap>\n                        <INPUT  style=\"visibility:hidden\"\n                                type=checkbox\n                                id=\"useSecurePwdAuth\"\n                                name=\"useSecurePwdAuth\"\n                                value=\"");
      out.print(GlobalSettings.getProperty( "EmailUseSecurePasswordAuthentication", "" ) );
      // reqType starts empty and nextPage sets it to "set" before submitting. parentURL is echoed
      // back so it survives the post.
      out.write("\">\n                    </TD>\n                </TR>\n            </table>\n        </blockquote>\n        <INPUT TYPE=\"HIDDEN\" NAME=\"reqType\" ID=\"reqType\" VALUE=\"\">\n        <INPUT TYPE=\"HIDDEN\" NAME=\"parentURL\" ID=\"parentURL\" VALUE=\"");
      out.print(escapeHtml(parentURL));
      // nextPage trims the host and sender fields and checks that they are not empty before
      // posting; the server repeats stricter checks.
      out.write("\">\n    </FORM>\n    <BR>\n    <!--HR class=\"rule\"-->\n    <P>\n    <SCRIPT language=\"javascript\">\n        function nextPage()\n        {\n            var mailHost = document.getElementById('emailHostName').value;\n            mailHost = mailHost.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n            var mailFrom = document.getElementById('emailFromAddress').value;\n            mailFrom = mailFrom.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n            if ( 0 == mailHost.length )\n            {\n                alert( \"");
      out.print(configNotiSettingsBean.getResString( "MSG_INVALID_HOST" ));
      out.write("\" );\n                return false;\n            }\n\n            if ( 0 == mailFrom.length )\n            {\n                alert( \"");
      out.print(configNotiSettingsBean.getResString( "MSG_INVALID_EMAIL_ADDRESS" ));
      out.write("\" );\n                return false;\n            }\n\n            document.getElementById('reqType').value=\"set\";\n            document.frmNotification.action=\"");
      out.print(configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ));
      // cancelChanges asks for confirmation, then reloads the entry page or, when a parent URL
      // exists, sends the parent frame there.
      out.write("\";\n            document.frmNotification.submit();\n        }\n        function cancelChanges()\n        {\n            if ( true == confirm('");
      out.print(configNotiSettingsBean.getResString( "MSG_CANCEL_CONF" ));
      out.write("') )\n            {\n            ");
 if ( parentURL.trim().equals( "" ) ) { 
      out.write("\n                document.location=\"");
      out.print(configNotiSettingsBean.getResString( "URL_CONFIG_EMAIL_PAGE" ));
      out.write("\";\n                ");
 } else { 
      out.write("\n                parent.document.location=\"");
      out.print(escapeJs(parentURL));
      out.write("\";\n            ");
 } 
      out.write("\n            }\n        }\n    </SCRIPT>\n\n<div style=\"margin-top:15px\">\n    ");
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n");

    // This success alert covers the submit path without a parent URL; with a parent URL, the
    // request has already returned above.
    if ( updated == true )
    {
        configNotiSettingsBean.alert( out, configNotiSettingsBean.getResString( "MSG_EMAIL_SETTINGS_UPDATED" ) );
    }

      out.write('\n');
      out.write("\n<BR>\n<BR>\n<BR>\n\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page without further handling. Any other error clears unflushed
      // output, when the writer has a buffer, and passes the error to the page context.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early returns above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
