/*
 * Renders the e-mail step of a setup wizard, step 6 of 8, as an HTML form, and checks the SMTP
 * host and sender address when the form posts back to itself. Each request gets or creates three
 * session-scoped beans while holding a lock on the session, then initializes them. It returns
 * early if the login bean reports that the page must log out. A post-back, detected by the Referer
 * header, resets the wizard bean's e-mail fields and refills them from request parameters; a bad
 * host or sender writes an alert, and success writes a redirect script. The form then echoes the
 * wizard bean's values through htmlAttr, with client-side validation and Back/Next buttons. Any
 * throwable other than SkipPageException clears the buffer and goes to the page context's error
 * handling, and the page context is released in finally.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.portal.ui.MxBean;

import java.net.InetAddress;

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

/**
 * ftw_Email.jsp 
 */

public final class ftw_005fEmail_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Holds the path of the text file inlined into this page. The JSP container reads it through
   * getDependants to tell when the page must be rebuilt because that file changed.
   */
  private static java.util.Vector _jspx_dependants = new java.util.Vector(1);
  static
  {
    // The tab-drawing markup and the steps array below come from this file.
    _jspx_dependants.add("/mxportal/settings/FirstTimeWizard_DrawTabs.txt");
  }

  public java.util.List getDependants() {
    // Returns the shared static list itself, so a caller that changes it changes it for every
    // request.
    return _jspx_dependants;
  }

  /**
   * Escapes the five characters that can end or break a quoted attribute or start markup, so a
   * value fits in either quote style. For example, `a"b<c` becomes `a&quot;b&lt;c`. Null is
   * returned as null, which JspWriter.print writes as the text "null". The buffer starts at the
   * input length and grows when an escape adds characters.
   */
  private static String htmlAttr(String value) {
    if (value == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // The input is scanned once and each character is written either as itself or as one entity.
      // Text that already holds an entity is escaped again: "&lt;" becomes "&amp;lt;".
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
   * Called once per request and does all the work of the page. Every local is declared before the
   * try so that the catch and finally blocks can use whatever was set before a failure.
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
      // No error page, a session that is created if needed, an 8192-byte buffer and autoflush.
      // Because the session is required, the session used for the synchronized blocks below is not
      // null.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n");

	com.hp.mx.portal.settings.FirstTimeWizardUIBean ftwUIbean = null;
	// The lookup and the create-and-store run under one lock on the session. Two concurrent
	// requests from the same session therefore cannot each build a bean, with one overwriting the
	// other's.
	synchronized (session) {
		// If the attribute holds an object of another class, the cast throws, and the outer catch
		// handles the error.
		ftwUIbean = (com.hp.mx.portal.settings.FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
		if (ftwUIbean == null){
			ftwUIbean = new  com.hp.mx.portal.settings.FirstTimeWizardUIBean();
			_jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
		}
	}
	out.write('\n');

	com.hp.mx.portal.settings.ConfigNotificationSettings ftwConfigNotiSettingsBean = null;
	synchronized (session) {
		ftwConfigNotiSettingsBean = (com.hp.mx.portal.settings.ConfigNotificationSettings) _jspx_page_context.getAttribute("ftwConfigNotiSettingsBean", PageContext.SESSION_SCOPE);
		if (ftwConfigNotiSettingsBean == null){
			ftwConfigNotiSettingsBean = new  com.hp.mx.portal.settings.ConfigNotificationSettings();
			_jspx_page_context.setAttribute("ftwConfigNotiSettingsBean", ftwConfigNotiSettingsBean, PageContext.SESSION_SCOPE);
		}
	}
	out.write('\n');

	com.hp.mx.portal.ui.MxLoginBean loginBean = null;
	synchronized (session) {
		loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new  com.hp.mx.portal.ui.MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
	out.write('\n');

	// These three calls run before the logout check and before any getResString lookup below.
	// initBean is handed the page writer, so it can write to the response.
	MxBean.jspInit(request,response);
	ftwUIbean.getResBundles(loginBean);
	ftwConfigNotiSettingsBean.initBean(out,loginBean);

	// When this returns true, the method ends after writing only blank lines, and the finally
	// block still releases the page context.
	if(loginBean.checkLogoutConditionForWebPage(pageContext))
	{
		return;
	}

	// The Back and Next buttons call prevPage() and nextPage(), which are defined in the script
	// written near the end of the form.
	com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
	buttons.clearMxTags();
	com.hp.mx.html.core.MxTag btnBackTag = new com.hp.mx.html.core.MxDefaultTag("btnBack",ftwUIbean.getResString("BUTTON_PREV_LABEL"),"prevPage()");
	com.hp.mx.html.core.MxTag btnNextTag = new com.hp.mx.html.core.MxDefaultTag("btnNext",ftwUIbean.getResString("BUTTON_NEXT_LABEL"),"nextPage()");
	buttons.addMxTag(btnBackTag);
	buttons.addMxTag(btnNextTag);

      out.write("\n\n\n<HTML>\n<HEAD>\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n    <TITLE>\n        ");
      out.print(ftwUIbean.getResString("EMAIL_LABEL") );
      out.write("\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"admin_events_emailSettings\")</SCRIPT>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // thisPageOnLoad runs togglePasswordFields, so the login and password inputs start enabled
      // or disabled to match the checkbox state drawn from the bean. Unchecking the box also
      // empties those inputs.
      out.write("\n\n    <SCRIPT language=\"javascript\">\n    function thisPageOnLoad()\n    {\n        document.location=\"#SMTP_PAGE_TOP\";\n        togglePasswordFields();\n    }\n\n    function togglePasswordFields()\n    {\n        var bRequiresAuth = false;\n        bRequiresAuth = document.getElementById(\"svrRequiresAuth\").checked;\n\n        if (bRequiresAuth)\n        {\n            document.getElementById(\"lblLogin\").disabled = false;\n            document.getElementById(\"lblPassword\").disabled = false;\n            document.getElementById(\"lblSecureAuth\").disabled = false;\n\n            document.getElementById(\"emailLogin\").disabled = false;\n            document.getElementById(\"emailPassword\").disabled = false;\n            document.getElementById(\"useSecurePwdAuth\").disabled = false;\n        }\n        else\n        {\n            document.getElementById(\"emailLogin\").value = \"\";\n            document.getElementById(\"emailPassword\").value = \"\";\n            document.getElementById(\"useSecurePwdAuth\").checked = false;\n\n            document.getElementById(\"lblLogin\").disabled = true;\n");
      out.write("            document.getElementById(\"lblPassword\").disabled = true;\n            document.getElementById(\"lblSecureAuth\").disabled = true;\n\n            document.getElementById(\"emailLogin\").disabled = true;\n            document.getElementById(\"emailPassword\").disabled = true;\n            document.getElementById(\"useSecurePwdAuth\").disabled = true;\n        }\n    }\n\n    </SCRIPT>\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"thisPageOnLoad()\">\n\n");

    // emailHostName and emailFromAddress hold the submitted values while they are checked.
    // goNextPage turns false on the first failed check.
    String referer = request.getHeader("referer");
    String emailHostName = "";
    String emailFromAddress = "";
    boolean goNextPage = true;

    // Only a request whose Referer contains EMAIL_PAGE_URL counts as a submit from this page. A
    // missing Referer, or one from another wizard step, skips straight to drawing the form with
    // the stored values.
    if (referer != null && referer.indexOf(ftwUIbean.getResString("EMAIL_PAGE_URL")) != -1)
    {
        //=== init globals for self ===
        ftwUIbean.setEmailHostName("");
        ftwUIbean.setEmailFromAddress("");
        ftwUIbean.setSvrRequiresAuth("false");
        ftwUIbean.setEmailLogin("");
        ftwUIbean.setEmailPassword("");

      out.write("\n        ");
      // introspect copies each request parameter whose name matches a bean property into the bean
      // through its setter. Browsers do not send an unchecked checkbox or a disabled input.
      // Without the resets just above, svrRequiresAuth, emailLogin and emailPassword would keep
      // their old values when the box is cleared.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwUIbean"), request);
      out.write("\n        ");

        //=== Replace the user input value with globals for self ===
        if( null!=request.getParameter("emailHostName"))
        {
            // An empty host name skips the DNS lookup and passes this check. The client-side
            // script asks the user to confirm an empty host before submitting.
            emailHostName = request.getParameter("emailHostName");
            //=== Get Canonical Host Name ===
            if( emailHostName.length() > 0 )
            {
            try
            {
                // getAllByName throws for a name that cannot be resolved. The catch below turns
                // that into an alert and keeps the user on this page.
                InetAddress[] ips = InetAddress.getAllByName(emailHostName);
                for(int i=0;i<ips.length;i++)
                {
                    String name = ips[i].getCanonicalHostName();
                    // The match ignores case, and a later address that matches replaces an earlier
                    // one, so the last match wins. For example, typing "smtp" when the canonical
                    // name is "smtp.corp.local" sets emailHostName to "smtp.corp.local".
                    if(name.toUpperCase().startsWith(emailHostName.toUpperCase()))
                    {
                        emailHostName = name;
                    }
                }
            }
            catch (java.lang.Throwable t)
            {
                    // The alert is written into the response, and the form below is drawn again
                    // with the values set by introspection.
                    goNextPage = false;
                    ftwConfigNotiSettingsBean.alert(out,ftwConfigNotiSettingsBean.getResString("MSG_INVALID_HOST") );
            }
            }
        }

        // The sender is checked only when the host passed, so a single submit shows at most one
        // server-side alert.
        if( true==goNextPage && null!=request.getParameter("emailFromAddress"))
        {
            emailFromAddress = request.getParameter("emailFromAddress");
            // matches must cover the whole string, so there must be at least one character on each
            // side of an '@': "a@b" passes, while "@b" and "ab" fail. An empty sender is accepted
            // here.
            if( emailFromAddress.length() > 0 && !emailFromAddress.matches(".+@.+"))
            {
                ftwConfigNotiSettingsBean.alert(out,ftwConfigNotiSettingsBean.getResString("MSG_INVALID_EMAIL_ADDRESS") );
                goNextPage = false;
            }
        }

        // Success writes a script that sets location.href to the events page. Server-side
        // rendering does not stop here, so the markup below is still written to the response.
        if(true==goNextPage)
        {

      out.write("\n            <script language='JavaScript' type='text/javascript'>\n            location.href=\"");
      out.print(ftwUIbean.getResString("EVENTS_PAGE_URL"));
      out.write("\";\n            </script>\n            </body>\n            return;\n        ");

        }
    }

      // The form posts back to this page by its own name. When EMAIL_PAGE_URL is part of that
      // address, the next request takes the Referer branch above.
      out.write("\n\n\n<A NAME=\"NAME_PAGE_TOP\"></A>\n\n<FORM action=\"ftw_Email.jsp\" ID=\"frmNotification\" NAME=\"frmNotification\" METHOD=\"POST\" width=\"100%\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");

	// Tab numbers start at 1, so 6 selects steps[5], which is EMAIL_LABEL.
	int currentTab = 6;
	
      out.write("\n            ");

// draw tabs
String[] steps =  new String[] {
"INTRODUCTION_LABEL",
"WBEM_LABEL",
"SNMP_LABEL",
"DISCOVERY_LABEL",
"USERS_LABEL",
"EMAIL_LABEL",
"EVENT_HANDLING_LABEL",
"SUMMARY_LABEL"
};
      // The step total is written as the literal 8, which matches both the loop bound below and
      // the length of steps.
      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print(ftwUIbean.getResString("TEXT_STEP") );
      out.write("&nbsp;\n                            ");
      out.print( currentTab );
      out.write("&nbsp;\n                            ");
      out.print(ftwUIbean.getResString("TEXT_OF") );
      out.write("&nbsp;8\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

// Each step is drawn in one of three styles. Steps before currentTab get the done image, the
// current step gets the "on" style, and later steps get the plain style. With currentTab at 6,
// steps 1 to 5 show as done, 6 is highlighted, and 7 and 8 are plain. steps[i-1] turns the 1-based
// i into an array index.
for(int i=1; i<=8; i++)
{
        if(i == currentTab)
        { 
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1])  );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
          } 
        else if (i < currentTab ) 
        { 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(ftwUIbean.getResString("WIZARD_STEP_DONE_IMG_URL") );
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1])  );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
          } 
        else 
        { 
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(ftwUIbean.getResString(steps[i-1])  );
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");
         } 
} 
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");
      out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\" WIDTH=\"100%\">\n            <TR><TD>\n                <FONT class=\"mxPageSubTitle\">\n                   ");
      out.print(ftwUIbean.getResString("EMAIL_LABEL"));
      out.write("\n                </FONT>\n                <br>\n                ");
      out.print(ftwUIbean.getResString("EMAIL_LINK"));
      out.write("\n                <p>\n                ");
      out.print( ftwUIbean.getResString("EMAIL_MAIN_TEXT") );
      out.write("\n                <p>\n                <TABLE cellSpacing=1 cellPadding=0>\n                <TR>\n                    <TD noWrap>");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_SMTP_HOST") );
      out.write(":&nbsp;</TD>\n                    <TD noWrap>\n                        <INPUT  id=\"emailHostName\"\n                                name=\"emailHostName\"\n                                size=35\n                                value=\"");
      // Each stored value goes inside a double-quoted value attribute. htmlAttr stops a quote in
      // the value, as in a"b, from ending the attribute early.
      out.print( htmlAttr(ftwUIbean.getEmailHostName()) );
      out.write("\">\n                    </TD>\n                </TR>\n                <TR>\n                    <TD noWrap>");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_MGMT_SERVER_EMAIL") );
      out.write(":</TD>\n                    <TD noWrap>\n                        <INPUT  id=\"emailFromAddress\"\n                                name=\"emailFromAddress\"\n                                size=35\n                                value=\"");
      out.print( htmlAttr(ftwUIbean.getEmailFromAddress()) );
      out.write("\">\n                   </TD>\n                </TR>\n                </TABLE>\n                <br>\n                <table style=\"margin:0px;border:0px;padding:0px\">\n                    <TR>\n                        <TD noWrap>");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_SERVER_REQUIRES_AUTH") );
      out.write(":\n                        </TD>\n                        <TD noWrap>\n                            ");
// "true" in any letter case draws the box checked, and any other string draws it unchecked. When
// the box is checked, the form sends the value "true", which introspection stores on the next
// post-back.
if (ftwUIbean.getSvrRequiresAuth().equalsIgnoreCase("true")) { 
      out.write("\n                                <INPUT  checked type=checkbox id=\"svrRequiresAuth\"\n                                ");
} else { 
      out.write("\n                                <INPUT  type=checkbox id=\"svrRequiresAuth\"\n                                ");
} 
      out.write("\n                                name=\"svrRequiresAuth\" value=\"true\"\n                                onclick=\"togglePasswordFields()\"\n                                >\n                        </TD>\n                    </TR>\n                </table>\n                <blockquote>\n                    <table style=\"margin:0px;border:0px;padding:0px\">\n                        <tr>\n                            <TD id=\"lblLogin\" noWrap>");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_EMAIL_AUTH_ACCOUNT_NAME") );
      out.write(":\n                            </TD>\n                            <TD noWrap>\n                                <INPUT  id=\"emailLogin\"\n                                        name=\"emailLogin\"\n                                        size=35\n                                        value=\"");
      out.print( htmlAttr(ftwUIbean.getEmailLogin()) );
      out.write("\">\n                            </TD>\n                        </TR>\n                        <TR>\n                            <TD id=\"lblPassword\" noWrap>");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_EMAIL_AUTH_PASSWORD") );
      out.write(":\n                            </TD>\n                            <TD noWrap>\n                                <INPUT  id=\"emailPassword\"\n                                        name=\"emailPassword\"\n                                        type=\"password\"\n                                        size=35\n                                        value=\"");
      out.print( htmlAttr(ftwUIbean.getEmailPassword()) );
      out.write("\">\n                            </TD>\n                        </TR>\n                    </table>\n                    <table>\n                        <TR>\n                            <TD id=\"lblSecureAuth\" style=\"visibility:hidden\" noWrap>");
      out.print(ftwConfigNotiSettingsBean.getResString("LBL_USE_SECURE_PWD_AUTH"));
      out.write(":</TD>\n                            <TD noWrap>\n                                <INPUT  style=\"visibility:hidden\"\n                                        type=checkbox\n                                        id=\"useSecurePwdAuth\"\n                                        name=\"useSecurePwdAuth\"\n                                        value=\"");
      // String.valueOf turns whatever getUseSecurePwdAuth returns into text before it is escaped.
      out.print( htmlAttr(String.valueOf(ftwUIbean.getUseSecurePwdAuth())) );
      // validateAll only asks the user to confirm an empty host or an empty sender, so both can be
      // submitted. A sender without '@' is blocked. When authentication is checked, the login and
      // the password must both be non-empty. The '@' test here is looser than the server's
      // pattern.
      out.write("\">\n                            </TD>\n                        </TR>\n                    </table>\n                </blockquote>\n            </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n    <!-- End Data -->\n\n    <SCRIPT>\n    function validateAll()\n    {\n        var mailHost = document.getElementById('emailHostName').value;\n        var mailFrom = document.getElementById('emailFromAddress').value;\n        var emailLogin = document.getElementById('emailLogin').value;\n        var emailPassword = document.getElementById('emailPassword').value;\n        var svrRequiresAuth = document.getElementById(\"svrRequiresAuth\").checked;\n\n        mailHost = mailHost.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n        mailFrom = mailFrom.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n        if ( 0 == mailHost.length )\n        {\n            return confirm(\"");
      out.print( ftwUIbean.getResString("MSG_EMAIL_INVALID_SMTP_HOST")  );
      out.write("\");\n        }\n\n        if ( 0 == mailFrom.length )\n        {\n            return confirm(\"");
      out.print( ftwUIbean.getResString("MSG_EMAIL_INVALID_SENDER")  );
      out.write("\");\n        }\n\n        if ( -1 == mailFrom.indexOf(\"@\") )\n        {\n            alert( \"");
      out.print(ftwConfigNotiSettingsBean.getResString("MSG_INVALID_EMAIL_ADDRESS"));
      out.write("\" );\n            return false;\n        }\n\n        if (svrRequiresAuth)\n        {\n            if ( 0 == emailLogin.length )\n            {\n                alert( \"");
      out.print(ftwConfigNotiSettingsBean.getResString("MSG_INVALID_EMAIL_LOGIN"));
      out.write("\" );\n                return false;\n            }\n            if ( 0 == emailPassword.length )\n            {\n                alert( \"");
      out.print( ftwConfigNotiSettingsBean.getResString("MSG_INVALID_EMAIL_PASSWORD"));
      // prevPage points the form at the users step and submits without running validateAll. The
      // entered values are posted to that page unchecked.
      out.write("\" );\n                return false;\n            }\n        }\n        return true;\n    }\n\n    function nextPage()\n    {\n        if(validateAll())\n        {\n            document.getElementById('frmNotification').submit();\n        }\n    }\n\n    function prevPage()\n    {\n        document.getElementById('frmNotification').action='");
      out.print( ftwUIbean.getResString("USERS_PAGE_URL") );
      out.write("';\n        document.getElementById('frmNotification').submit();\n    }\n    </SCRIPT>\n\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");
      // The buttons are written after the closing FORM tag, so they reach the form only through
      // the script functions they call.
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n");
      out.write("\n<BR>\n<BR>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored. For any other throwable, buffered output that has not been
      // sent is discarded before the error is handled.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context was created without an error page, and what happens next is left to
        // handlePageException.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early logout return, so the page context obtained
      // above is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
