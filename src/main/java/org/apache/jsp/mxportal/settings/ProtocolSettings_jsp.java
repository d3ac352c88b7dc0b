/*
 * Serves the protocol settings page: for a user holding the security modification privilege, it
 * renders one HTML form for ping reachability, five WBEM user and password rows, HTTP, SNMP
 * timeouts, retries and community strings, and DMI on some platforms. Three session-scoped beans
 * are fetched or created first: loginBean, protSetResBndl and protoSettings. The checks then run
 * in a fixed order: portal init, logout check, privilege check, loading the "ProtocolSettings"
 * resources, bean initialization from the request, and copying request parameters into
 * protoSettings. Only after that is the page written. Embedded JavaScript validates numbers and
 * password pairs before the form posts back to the same URL. When the request carries
 * fromDiscovery and is a POST, only a script that opens the automatic discovery workspace is sent.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.ProtocolSettingsBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.portal.ui.MxPortalRender;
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

/**
 * One instance of this servlet handles concurrent requests, so all per-request state lives in
 * local variables of _jspService. Only the session-scoped beans persist between requests, and each
 * is created under the session lock.
 */
public final class ProtocolSettings_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Never assigned in this class, so it stays null and getDependants returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Makes a value safe to place inside a double-quoted or single-quoted HTML attribute by
   * replacing the five markup characters with entities. A null value becomes the empty string. For
   * example, the input a"b<c is returned as a&quot;b&lt;c. The buffer starts at the input length
   * and grows as the longer entities are appended.
   */
  private static String encodeAttr(String value) {
    if (value == null) return "";
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Each character is examined once and mapped directly to its output, so the order of the
      // cases does not matter. An '&' that this loop has already written as part of an entity is
      // never seen again, so nothing is double-encoded.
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
   * Renders the whole page for one request. Each gate returns early: logout, missing privilege,
   * and a discovery POST. All output goes through the buffered JspWriter, so an error before the
   * buffer is flushed can still be cleared. Every exit, normal or exceptional, passes through the
   * finally block that releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // All of these start as null so that the catch and finally blocks can tell which pieces were
    // set up before a failure.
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
      // The content type is set before the page context and its writer are obtained, and before
      // anything is written.
      response.setContentType("text/html");
      // The arguments ask for no error page, a session (created if absent), an 8192-character
      // buffer and autoflush. The buffer is what lets the privilege forward and the error path
      // discard output already written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page-level writer so the catch block can restore it, even if out has been
      // reassigned by then.
      _jspx_out = out;

out.write("\n\n\n\n\n\n\n\n\n");

    //
    // Login Bean
    //
    MxLoginBean loginBean = null;
    // Locking the session makes the lookup and the create happen as one step. Without the lock,
    // two simultaneous requests from the same session could each see null and store different
    // MxLoginBean instances, and one of them would be lost.
    synchronized (session) {
      loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
      if (loginBean == null){
        loginBean = new MxLoginBean();
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    //
    // Resource Bean for localization
    //
    MxResourceBean protSetResBndl = null;
    // Uses the same lock-lookup-create pattern as loginBean. The resource bean is shared by every
    // request of this session, and init below reloads its "ProtocolSettings" resources on each
    // request.
    synchronized (session) {
      protSetResBndl = (MxResourceBean) _jspx_page_context.getAttribute("protSetResBndl", PageContext.SESSION_SCOPE);
      if (protSetResBndl == null){
        protSetResBndl = new MxResourceBean();
        _jspx_page_context.setAttribute("protSetResBndl", protSetResBndl, PageContext.SESSION_SCOPE);
      }
    }
    out.write('\n');

    //
    // Build protocol settings bean
    //
    ProtocolSettingsBean protoSettings = null;
    // Uses the same pattern again. The settings bean persists in the session, so values set from
    // one request remain visible to the next request of that session.
    synchronized (session) {
      protoSettings = (ProtocolSettingsBean) _jspx_page_context.getAttribute("protoSettings", PageContext.SESSION_SCOPE);
      if (protoSettings == null){
        protoSettings = new ProtocolSettingsBean();
        _jspx_page_context.setAttribute("protoSettings", protoSettings, PageContext.SESSION_SCOPE);
      }
    }
      out.write('\n');
      out.write('\n');
      out.write('\n');

     // Runs before any login or privilege check, and after the three session beans exist.
     MxBean.jspInit(request, response);

    // When this check returns true, rendering stops at once. Only the blank lines written so far
    // are in the buffer, and the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
      return;
    }

     // Users without SECURITY_MODIFICATION_PRIVILEGE are forwarded to the URL from
     // MxOptions.getNotPrivUrl and never see the form. The forward can succeed because only a few
     // newlines are buffered and nothing has been committed yet. The return stops this page from
     // writing after the forward.
     if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) { 
      out.write("\n        ");
      // redirecting:
_jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }

    // Obtain resources for Protocol Settings Page
    protSetResBndl.init(loginBean, "ProtocolSettings");

    // All the resources have been initialized.
    // Now we get the configuration information
    protoSettings.initialize(loginBean, protSetResBndl, request);

    // If the REQUEST is from the discovery Page then forward there
    boolean fromDiscovery = false;
    // Only the presence of the parameter counts, not its value. For example, ?fromDiscovery= (an
    // empty value) still yields a non-null result and sets the flag.
    if (request.getParameter("fromDiscovery")!=null) fromDiscovery = true;

    // Holds the buttons that dumpButtons writes at the bottom of the form; here that is only the
    // Apply button.
    MxButtons buttons = new MxButtons();
    buttons.clearMxTags();

    // The label comes from the resource bundle. Setting type to submit makes the button submit
    // form1, which first runs the onSubmit validation.
    MxTag btnApplyTag = new MxDefaultTag("btnApply", protSetResBndl.getString("protocols.btn.apply"), "");
    btnApplyTag.setAttr("type", "submit");
    buttons.addMxTag(btnApplyTag);


      // Starts the HTML head. The title and all other visible text come from protSetResBndl keys.
      out.write("\n\n<html>\n    <head>\n        <title>");
      out.print(protSetResBndl.getString("page.title"));
      out.write("</title>\n        <script src=\"");
      // The script URL prefix is the fixed string /mxportal and is not taken from the request's
      // context path.
      out.print("/mxportal");
      // validateProtocols checks the fields in a fixed order and stops at the first failure, which
      // shows an alert and selects the offending field. The order is SNMP timeout, SNMP retries,
      // ICMP timeout, ICMP retries, then WBEM rows 1 to 5.
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n        <script language='javascript' type='text/javascript'>\n\n        MxPortalWorkspaceSetHelpTopic(\"admin_protocols_setting\");\n\n\n    function validateProtocols(form)\n    {\n        if (validateNumFieldConfig( form.snmpTimeOut, '");
      out.print(protSetResBndl.getString("protocols.error.snmptimeout"));
      out.write("',  ");
      // The bounds are printed into the script as numbers. The timeouts accept 1 to 120, even
      // though the text inputs below allow up to three characters, so it is this check that
      // rejects values such as 150.
      out.print(1);
      out.write(",\n            ");
      out.print(120);
      out.write(" ) == false)\n        {\n            return false;\n        }\n        if (validateNumFieldConfig( form.snmpRetries, '");
      out.print(protSetResBndl.getString("protocols.error.snmpretries"));
      out.write("',  ");
      // Retries accept 0 to 10. A value of 11 passes the MAXLENGTH limit of 3 but fails here with
      // the range message.
      out.print(0);
      out.write(",\n             ");
      out.print(10);
      out.write(" ) == false)\n        {\n            return false;\n        }\n        if (validateNumFieldConfig( form.icmpTimeOut, '");
      out.print(protSetResBndl.getString("protocols.error.icmptimeout"));
      out.write("',  ");
      out.print(1);
      out.write(",\n            ");
      out.print(120);
      out.write(" ) == false)\n        {\n            return false;\n        }\n        if (validateNumFieldConfig( form.icmpRetries, '");
      out.print(protSetResBndl.getString("protocols.error.icmpretries"));
      out.write("',  ");
      out.print(0);
      out.write(",\n            ");
      out.print(10);
      // Each WBEM row must satisfy three rules: no password without a user, no user without a
      // password, and a password equal to its confirmation. Example: user "admin" with an empty
      // password triggers the NoPass alert. A row with an empty user and an empty password passes
      // all three rules.
      out.write(" ) == false)\n        {\n            return false;\n        }\n\n        // validate the wbem passwords\n        if ((form.wbemUser1.value == null || form.wbemUser1.value.length == 0) &&\n            (form.wbemPass1.value != null && form.wbemPass1.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass1NoUser"));
      out.write("\");\n            hilite(form.wbemPass1);\n            return false;\n        }\n\n        if ((form.wbemUser1.value != null && form.wbemUser1.value.length > 0) &&\n            (form.wbemPass1.value == null || form.wbemPass1.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass1NoPass"));
      // This is a plain string comparison in the browser. Because the confirmation box is
      // prefilled with the same stored password, an untouched row always matches.
      out.write("\");\n            hilite(form.wbemPass1);\n            return false;\n        }\n\n\n        if (form.wbemPass1.value != form.wbemPassConf1.value)\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass1NoMatch"));
      out.write("\");\n            hilite(form.wbemPass1);\n            return false;\n        }\n\n        // validate the wbem passwords\n        if ((form.wbemUser2.value == null || form.wbemUser2.value.length == 0) &&\n            (form.wbemPass2.value != null && form.wbemPass2.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass2NoUser"));
      out.write("\");\n            hilite(form.wbemPass2);\n            return false;\n        }\n\n        if ((form.wbemUser2.value != null && form.wbemUser2.value.length > 0) &&\n            (form.wbemPass2.value == null || form.wbemPass2.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass2NoPass"));
      out.write("\");\n            hilite(form.wbemPass2);\n            return false;\n        }\n\n        if (form.wbemPass2.value != form.wbemPassConf2.value)\n        {\n             alert(\"");
      out.print(protSetResBndl.getString("wbempass2NoMatch"));
      out.write("\");\n            hilite(form.wbemPass2);\n            return false;\n        }\n\n\n        // validate the wbem passwords\n        if ((form.wbemUser3.value == null || form.wbemUser3.value.length == 0) &&\n            (form.wbemPass3.value != null && form.wbemPass3.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass3NoUser"));
      out.write("\");\n            hilite(form.wbemPass3);\n            return false;\n        }\n\n        if ((form.wbemUser3.value != null && form.wbemUser3.value.length > 0) &&\n            (form.wbemPass3.value == null || form.wbemPass3.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass3NoPass"));
      out.write("\");\n            hilite(form.wbemPass3);\n            return false;\n        }\n\n        if (form.wbemPass3.value != form.wbemPassConf3.value)\n        {\n             alert(\"");
      out.print(protSetResBndl.getString("wbempass3NoMatch"));
      out.write("\");\n            hilite(form.wbemPass3);\n            return false;\n        }\n\n\n\n        // validate the wbem passwords\n        if ((form.wbemUser4.value == null || form.wbemUser4.value.length == 0) &&\n            (form.wbemPass4.value != null && form.wbemPass4.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass4NoUser"));
      out.write("\");\n            hilite(form.wbemPass4);\n            return false;\n        }\n\n        if ((form.wbemUser4.value != null && form.wbemUser4.value.length > 0) &&\n            (form.wbemPass4.value == null || form.wbemPass4.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass4NoPass"));
      out.write("\");\n            hilite(form.wbemPass4);\n            return false;\n        }\n\n        if (form.wbemPass4.value != form.wbemPassConf4.value)\n        {\n             alert(\"");
      out.print(protSetResBndl.getString("wbempass4NoMatch"));
      out.write("\");\n            hilite(form.wbemPass4);\n            return false;\n        }\n\n\n        // validate the wbem passwords\n        if ((form.wbemUser5.value == null || form.wbemUser5.value.length == 0) &&\n            (form.wbemPass5.value != null && form.wbemPass5.value.length > 0))\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass5NoUser"));
      out.write("\");\n            hilite(form.wbemPass5);\n            return false;\n        }\n\n        if ((form.wbemUser5.value != null && form.wbemUser5.value.length > 0) &&\n            (form.wbemPass5.value == null || form.wbemPass5.value.length == 0) )\n        {\n            alert(\"");
      out.print(protSetResBndl.getString("wbempass5NoPass"));
      out.write("\");\n            hilite(form.wbemPass5);\n            return false;\n        }\n\n        if (form.wbemPass5.value != form.wbemPassConf5.value)\n        {\n             alert(\"");
      out.print(protSetResBndl.getString("wbempass5NoMatch"));
      // validateNumFieldConfig rejects an empty value, then calls checkNumber, then rejects an
      // all-space value. allSpaces returns true when at least one character is not a space,
      // despite its name. Example: "  " is not empty, and isNaN("  ") is false. parseInt gives
      // NaN, which fails neither the < min nor the > max comparison, so checkNumber lets it
      // through. allSpaces then returns false and the notblank alert appears.
      out.write("\");\n            hilite(form.wbemPass5);\n            return false;\n        }\n        return true;\n    }\n\n    function  allSpaces( str )\n    {\n        for ( var i = 0; i < str.length; i++ )\n        {\n            if ( str.charAt(i) != ' ' )\n            {\n               return true;\n            }\n        }\n        return false;  // There are all spaces\n    }\n\n    // Validate the for empty fields and correct syntax used for snmp config settings\n    function validateNumFieldConfig( field, nameStr, minVal, maxVal )\n    {\n        var rc = true;\n        // Check for invalid network timeout    //vyp\n\n        var onechar = field.value.substring(0,1)\n\n        if ((field.value.length == 0) )\n        {\n            alert(nameStr+  \" ");
      out.print(protSetResBndl.getString("protocols.error.notblank"));
      out.write("\");\n            hilite( field );\n            return false;\n        }\n\n        if ( checkNumber( field, nameStr, minVal, maxVal ) == false)\n        {\n            hilite( field );\n            return false;\n        }\n\n        // Check for a valid Network timeout & Retries\n        if (allSpaces( field.value ) == false )\n        {\n            alert( nameStr+\" ");
      out.print(protSetResBndl.getString("protocols.error.notblank"));
      // checkNumber returns nothing when the value is valid. The caller only treats an explicit
      // false as failure, and undefined == false is false in JavaScript, so a valid number passes.
      out.write("\" );\n            hilite( field );\n            return false;\n        }\n\n        return true;\n    }\n\n\n    // Check for valid numbers\n    function checkNumber( field, settingName,  minVal, maxVal )\n    {\n        if ( isNaN(field.value) )\n        {\n            alert( settingName + \" ");
      out.print(protSetResBndl.getString("protocols.error.mustbenumb"));
      // isNaN accepts decimals such as "2.5", so this loop rejects any value containing a '.' and
      // limits the field to whole numbers.
      out.write("\" );\n            hilite( field );\n            return false;\n        }\n\n        for ( var i = 0; i < field.value.length; i++ )\n        {\n            if ( field.value.charAt(i) == '.' )\n            {\n                alert( settingName + \" ");
      out.print(protSetResBndl.getString("protocols.error.mustbenumb"));
      // The range message is built as the setting name, the "range" text, the minimum, the
      // "rangeand" text and the maximum. Example: snmpTimeOut "150" parses to 150, which is
      // greater than 120, so the alert names 1 and 120.
      out.write("\" );\n                hilite( field );\n                return false;\n            }\n        }\n\n\n        var x = parseInt( field.value, 10 );\n        if ( (x < minVal) || (x > maxVal) )\n        {\n            alert( settingName + \"  ");
      out.print(protSetResBndl.getString("protocols.error.range"));
      out.write("  \" + minVal + \" ");
      out.print(protSetResBndl.getString("protocols.error.rangeand"));
      // hilite focuses and selects a field so the user can retype it. clearPw empties both
      // password boxes of a row; the user-name fields call it from onChange so a changed name has
      // to be given a new password.
      out.write(" \" + maxVal  );\n            hilite( field );\n            return false;\n        }\n    }\n\n    function hilite( editWindow )\n    {\n        editWindow.focus();\n        editWindow.select();\n        return true;\n    }\n\n    function clearPw(wbemPass, wbemPassConf)\n    {\n        wbemPass.value = \"\";\n        wbemPassConf.value = \"\";\n    }\n\n    </script>\n\n");
 // The four head helpers are written in order, head-begin first and head-end last, before the
 // literal closing head tag.
 MxHtmlUtil.dumpHeadBegin(out); out.write('\n');
 MxPortalRender.dumpHeadContent(out); out.write('\n');
 MxButtons.dumpHeadContent(out); out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); out.write("\n\n</head>\n\n<body>\n\n");
 
    // These error messages are written at the top of the body, before the request parameters below
    // are copied into the bean, so they reflect the state after initialize.
    if (protoSettings.hasErrorMessages()) {
        protoSettings.displayErrorMessagesInHtml(out);
    }

      out.write("\n\n\n  ");
      // findAttribute searches page, request, session and application scope in that order and
      // finds the session bean. introspect then sets each bean property whose name matches a
      // request parameter. A GET with no matching parameters changes nothing.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("protoSettings"), request);
      out.write("\n\n  ");
      // Read after introspection, so the status message reflects any property values just set from
      // this request.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getPropertyStatusMsg()));
      // An empty ACTION posts back to this same URL. When validateProtocols returns false, the
      // submission is cancelled.
      out.write("\n\n  <form METHOD=\"post\" ACTION=\"\"  onSubmit=\"return validateProtocols(this)\"  id=form1 name=form1>\n");

            // If this screen is from the discovery screen
            if (fromDiscovery) {

                // A POST that came from discovery has already been initialized and introspected
                // into the bean at this point. The page then sends only a script that opens the
                // AUTOMATIC_DISCOVERY workspace, and the return ends output, so no form fields are
                // written. A GET from discovery falls through and shows the headingBack text
                // instead.
                if (request.getMethod().equalsIgnoreCase("POST")) {

       
      out.write("\n                    <script language='javascript' type='text/javascript'>\n                    MxPortalWorkspaceCreate(\"AUTOMATIC_DISCOVERY\");\n                 </script>\n");
 return; 
                }
      out.write("\n            ");
      out.print(protSetResBndl.getString("headingBack"));
      out.write("<br><br>\n");
           } else {
      out.write("\n            ");
      out.print(protSetResBndl.getString("heading"));
      out.write('\n');
           }
      out.write("\n   <!-- ping  settings -->\n\n   <div class='subwindow-header'>");
      out.print(protSetResBndl.getString("protocols.icmp.title"));
      // Both radio buttons share the name reachableState, so exactly one value is posted: "icmp"
      // or "tcp". Each getter's text is written raw inside the input tag, after the value
      // attribute.
      out.write("</div><BR>\n       <table>\n           <tr align=\"left\" valign=\"middle\">\n               <td >\n                   <input type=\"radio\" name=\"reachableState\" id=\"icmpPingEnabledState\" value=\"");
      out.print("icmp");
      out.write("\" ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getIcmpEnabledState()));
      out.write(" >\n                       <label for=\"icmpPingEnabledState\">");
      out.print(protSetResBndl.getString("icmpPing"));
      out.write("</label><br>\n               </td>\n           </tr>\n           <tr>\n               <td>\n                   <input type=\"radio\" name=\"reachableState\" id=\"rTcp\"  value=\"");
      out.print("tcp");
      out.write("\" ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getTcpPingEnabledState()));
      out.write(" >\n                       <label for=\"rTcp\">");
      out.print(protSetResBndl.getString("tcpPing"));
      out.write("</label>\n                       ");
      out.print(protSetResBndl.getString("tcpPingPort"));
      out.write(' ');
      // The TCP port is shown only as text, not as an input, so this form cannot change it.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getTcpPingPortNumber()));
      out.write("<br><br>\n                </td>\n           </tr>\n       </table>\n       <table>\n           <tr align=\"left\" valign=\"middle\">\n               <td>");
      out.print(protSetResBndl.getString("protocols.icmp.timeout"));
      // The inputs are named icmpTimeOut and icmpRetries because validateProtocols reads
      // form.icmpTimeOut and form.icmpRetries. The values pass through encodeAttr so a quote
      // cannot end the attribute early.
      out.write("</td>\n               <td><input type=\"text\" MAXLENGTH=\"3\"  size=\"5\" name=\"icmpTimeOut\"\n                   value=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getIcmpTimeOut())));
      out.write("\">\n               </td>\n           </tr>\n           <tr align=\"left\" valign=\"middle\">\n               <td>");
      out.print(protSetResBndl.getString("protocols.icmp.retries"));
      out.write("</td>\n               <td><input type=\"text\" MAXLENGTH=\"3\"  size=\"5\" name=\"icmpRetries\"\n                   value=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getIcmpRetries())));
      out.write("\">\n               </td>\n           </tr>\n       </table>\n\n\n    <!-- WBEM STRINGS -->\n    <hr class='mx-hr'>\n    <div class='subwindow-header'>");
      out.print(protSetResBndl.getString("protocols.wbem.title"));
      // This checkbox posts "true" when checked, while the HTTP, SNMP and DMI boxes post "1". An
      // unchecked box sends no parameter at all, so introspection leaves the matching property as
      // it was.
      out.write("</div><BR>\n\n    <table>\n      <tr align=\"left\" valign=\"middle\">\n            <td  valign=top><input type=\"checkbox\" id=\"cbEnableWbemId\"  name=\"wbemEnabledState\" value=\"true\"\n                ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemEnabledState()));
      out.write(" >\n            <LABEL for=\"cbEnableWbemId\">");
      out.print(protSetResBndl.getString("protocols.wbem.checkbox"));
      out.write("</LABEL><br>\n            </td>\n      </tr>\n      <tr align=\"left\" valign=\"middle\">\n        <td>\n        &nbsp;\n        </td>\n        <td>\n            ");
      out.print(protSetResBndl.getString("userName"));
      out.write("\n        </td>\n        <td>\n            ");
      out.print(protSetResBndl.getString("passWord"));
      out.write("\n        </td>\n        <td>\n            ");
      out.print(protSetResBndl.getString("confPassWord"));
      out.write("\n        </td>\n      </tr>\n\n      <tr align=\"left\" valign=\"middle\">\n        <td>\n            ");
      out.print(protSetResBndl.getString("default1"));
      // Changing the user name clears both password boxes of this row. This forces a new password,
      // which the NoPass rule then requires before submitting.
      out.write("\n        </td><td>\n            <input TYPE=\"text\" NAME=\"wbemUser1\" MAXLENGTH=\"150\" onChange=\"clearPw(form1.wbemPass1,form1.wbemPassConf1)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemUser1())));
      out.write("\"\n            SIZE=\"25\">\n        </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPass1\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPass1)\"\n            VALUE=\"");
      // The password and its confirmation are both prefilled from getWbemPass1, so the match rule
      // holds until the user edits one of them.
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass1())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPassConf1\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPassConf1)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass1())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n       </tr>\n      <tr align=\"left\" valign=\"middle\">\n        <td>\n           ");
      out.print(protSetResBndl.getString("default2"));
      // Rows 2 to 5 repeat row 1 with indexed names. validateProtocols and the clearPw calls refer
      // to these exact names, so renaming a field requires changing both places.
      out.write("\n        </td>\n        <td>\n            <input TYPE=\"text\" NAME=\"wbemUser2\" MAXLENGTH=\"150\" onChange=\"clearPw(form1.wbemPass2,form1.wbemPassConf2)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemUser2())));
      out.write("\"\n            SIZE=\"25\">\n        </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPass2\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPass2)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass2())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPassConf2\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPassConf2)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass2())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n       </tr>\n      <tr align=\"left\" valign=\"middle\">\n        <td>\n           ");
      out.print(protSetResBndl.getString("default3"));
      out.write("\n        </td>\n        <td>\n            <input TYPE=\"text\" NAME=\"wbemUser3\" MAXLENGTH=\"150\" onChange=\"clearPw(form1.wbemPass3,form1.wbemPassConf3)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemUser3())));
      out.write("\"\n            SIZE=\"25\">\n        </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPass3\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPass3)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass3())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPassConf3\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPassConf3)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass3())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n       </tr>\n      <tr align=\"left\" valign=\"middle\">\n        <td>\n           ");
      out.print(protSetResBndl.getString("default4"));
      out.write("\n        </td>\n        <td>\n            <input TYPE=\"text\" NAME=\"wbemUser4\" MAXLENGTH=\"150\" onChange=\"clearPw(form1.wbemPass4,form1.wbemPassConf4)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemUser4())));
      out.write("\"\n            SIZE=\"25\">\n        </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPass4\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPass4)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass4())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPassConf4\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPassConf4)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass4())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n       </tr>\n      <tr align=\"left\" valign=\"middle\">\n        <td>\n           ");
      out.print(protSetResBndl.getString("default5"));
      out.write("\n        </td>\n        <td>\n            <input TYPE=\"text\" NAME=\"wbemUser5\" MAXLENGTH=\"150\" onChange=\"clearPw(form1.wbemPass5,form1.wbemPassConf5)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemUser5())));
      out.write("\"\n            SIZE=\"25\">\n        </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPass5\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPass5)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass5())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n        <td>\n            <input TYPE=\"password\" NAME=\"wbemPassConf5\" MAXLENGTH=\"150\" onFocus=\"hilite(form1.wbemPassConf5)\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getWbemPass5())));
      out.write("\"\n            SIZE=\"25\">\n         </td>\n       </tr>\n    </table>\n\n    <!-- HTTP STRINGS -->\n    <hr class='mx-hr'>\n    <div class='subwindow-header'>");
      out.print(protSetResBndl.getString("protocols.http.title"));
      // Posts "1" when checked. Like the other checkboxes, it sends nothing when unchecked.
      out.write("</div><BR>\n\n    <table>\n      <tr align=\"left\" valign=\"middle\">\n        <td  valign=top>\n            <input type=\"checkbox\"  id=\"cbEnableHttpId\"  name=\"httpEnabledState\" value=\"1\"\n                ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getHttpEnabledState()));
      out.write(" >\n           <LABEL for=\"cbEnableHttpId\">");
      out.print(protSetResBndl.getString("protocols.http.checkbox"));
      out.write("</LABEL><br>\n        </td>\n      </tr>\n    </table>\n\n\n    <!-- SNMP COMMUNITY STRINGS -->\n    <hr class='mx-hr'>\n    <div class='subwindow-header'>");
      out.print(protSetResBndl.getString("protocols.snmp.title"));
      out.write("</div><BR>\n\n    <table>\n      <tr align=\"left\" valign=\"middle\">\n            <td  valign=top><input type=\"checkbox\" id=\"cbEnableSnmpId\"  name=\"snmpEnabledState\" value=\"1\"\n                ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpEnabledState()));
      out.write(" >\n            <LABEL for=\"cbEnableSnmpId\">");
      out.print(protSetResBndl.getString("protocols.snmp.checkbox"));
      out.write("</LABEL><br>\n            </td>\n      </tr>\n\n      <tr align=\"left\" valign=\"middle\">\n         <td>");
      out.print(protSetResBndl.getString("protocols.snmp.timeout"));
      // Named snmpTimeOut to match form.snmpTimeOut in the validation script. The script, not
      // MAXLENGTH, enforces the 1 to 120 range.
      out.write("</td><td><input type=\"text\" MAXLENGTH=\"3\" size=\"5\" name=\"snmpTimeOut\"\n             value=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpTimeOut())));
      out.write("\"></td>\n            </tr><tr align=\"left\" valign=\"middle\">\n         <td>");
      out.print(protSetResBndl.getString("protocols.snmp.retries"));
      out.write("</td><td><input type=\"text\" MAXLENGTH=\"3\" size=\"5\" name=\"snmpRetries\"\n             value=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpRetries())));
      // The literal here places a space after the value inside the attribute, so a stored 3 is
      // shown as "3 ". That value still validates: isNaN("3 ") is false, parseInt gives 3, and
      // allSpaces returns true. The trailing space is posted back with the form.
      out.write(" \"></td>\n      </tr>\n      <tr align=\"left\" valign=\"middle\">\n        <td>\n            ");
      out.print(protSetResBndl.getString("protocols.snmp.writecomm"));
      // The single write community string allows 150 characters, while the eight read community
      // strings below allow 200.
      out.write("\n        </td>\n        <td>\n            <input TYPE=\"text\" NAME=\"snmpWriteCommString\" MAXLENGTH=\"150\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpWriteCommString())));
      out.write("\" SIZE=\"25\">\n        </td>\n      </tr>\n      <tr><td>&nbsp;</td></tr>\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              &nbsp;\n          </td>\n          <td>\n              ");
      out.print(protSetResBndl.getString("protocols.snmp.commlist"));
      out.write("\n          </td>\n      </tr>\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              ");
      out.print(protSetResBndl.getString("default1"));
      // The read community rows reuse the default1 to default8 label keys that the WBEM rows also
      // use, and their names run from snmpReadCommString1 to snmpReadCommString8.
      out.write("\n          </td>\n          <td>\n              <input TYPE=\"text\" NAME=\"snmpReadCommString1\" MAXLENGTH=\"200\"\n                  VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString1())));
      out.write("\" SIZE=\"25\">\n          </td>\n      </tr>\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              ");
      out.print(protSetResBndl.getString("default2"));
      out.write("\n          </td>\n          <td>\n              <input TYPE=\"text\" NAME=\"snmpReadCommString2\" MAXLENGTH=\"200\"\n                  VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString2())));
      out.write("\" SIZE=\"25\">\n          </td>\n      </tr>\n        <tr align=\"left\" valign=\"middle\">\n        <td>\n            ");
      out.print(protSetResBndl.getString("default3"));
      out.write("\n        </td>\n        <td>\n            <input TYPE=\"text\" NAME=\"snmpReadCommString3\" MAXLENGTH=\"200\"\n            VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString3())));
      out.write("\" SIZE=\"25\">\n        </td>\n      </tr>\n\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              ");
      out.print(protSetResBndl.getString("default4"));
      out.write("\n          </td>\n          <td>\n              <input TYPE=\"text\" NAME=\"snmpReadCommString4\" MAXLENGTH=\"200\"\n                  VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString4())));
      out.write("\" SIZE=\"25\">\n          </td>\n      </tr>\n\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              ");
      out.print(protSetResBndl.getString("default5"));
      out.write("\n          </td>\n          <td>\n              <input TYPE=\"text\" NAME=\"snmpReadCommString5\" MAXLENGTH=\"200\"\n                  VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString5())));
      out.write("\" SIZE=\"25\">\n          </td>\n      </tr>\n\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              ");
      out.print(protSetResBndl.getString("default6"));
      out.write("\n          </td>\n          <td>\n              <input TYPE=\"text\" NAME=\"snmpReadCommString6\" MAXLENGTH=\"200\"\n                  VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString6())));
      out.write("\" SIZE=\"25\">\n          </td>\n      </tr>\n\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              ");
      out.print(protSetResBndl.getString("default7"));
      out.write("\n          </td>\n          <td>\n              <input TYPE=\"text\" NAME=\"snmpReadCommString7\" MAXLENGTH=\"200\"\n                  VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString7())));
      out.write("\" SIZE=\"25\">\n          </td>\n      </tr>\n\n      <tr align=\"left\" valign=\"middle\">\n          <td>\n              ");
      out.print(protSetResBndl.getString("default8"));
      out.write("\n          </td>\n          <td>\n              <input TYPE=\"text\" NAME=\"snmpReadCommString8\" MAXLENGTH=\"200\"\n                  VALUE=\"");
      out.write(encodeAttr(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getSnmpReadCommString8())));
      out.write("\" SIZE=\"25\">\n          </td>\n      </tr>\n    </table>\n\n    <!-- DMI STRINGS -->\n    ");
 // The DMI section, including its dmiEnabledState checkbox, is written only when one of these two
 // MxCMS checks returns true. Otherwise the form posts no DMI field.
 if (MxCMS.isWindows() || MxCMS.isHPUX()) { 
      out.write("\n\n\n    <hr class='mx-hr'>\n    <div class='subwindow-header'>");
      out.print(protSetResBndl.getString("protocols.dmi.title"));
      out.write("</div><BR>\n\n    <table>\n      <tr align=\"left\" valign=\"middle\">\n            <td  valign=top><input type=\"checkbox\" id=\"cbEnableDmiId\"  name=\"dmiEnabledState\" value=\"1\"\n                 ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((ProtocolSettingsBean) _jspx_page_context.findAttribute("protoSettings")).getDmiEnabledState()));
      out.write(" >\n               <LABEL for=\"cbEnableDmiId\">");
      out.print(protSetResBndl.getString("protocols.dmi.checkbox"));
      out.write("</LABEL><br>\n            </td>\n      </tr>\n    </table>\n    ");
 } 
      // A hidden field is always submitted, so postSent=yes arrives with every posting of this
      // form, even when every checkbox is unchecked.
      out.write("\n\n    <input class=\"mx-button\" type=\"hidden\" name=\"postSent\" value=\"yes\" >\n\n    <!-- BUTTONS -->\n\n    <hr class='mx-hr'>\n    <div style=\"margin-top:15px\">\n        ");
 // Writes the Apply submit button built before the page output began.
 buttons.dumpButtons(out); 
      out.write("\n    </div>\n\n    </form>\n\n");
 // Writes the body-end content before the literal closing body and html tags.
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n  </body>\n</html>\n\n");
    } catch (Throwable t) {
      // A SkipPageException is left alone. For any other failure, the page writer is restored and
      // any unflushed output is discarded so a half-written page is not sent, then the failure is
      // passed to handlePageException. No error page was given to getPageContext.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns after the logout check, the privilege
      // forward and the discovery script, so the page context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
