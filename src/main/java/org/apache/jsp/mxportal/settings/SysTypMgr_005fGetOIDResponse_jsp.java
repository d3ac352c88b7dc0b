/*
 * Renders a frame page where a user with node-modification privilege reads one SNMP OID value from
 * a target host and hands it back to a sibling frame. Each request fetches or creates the session
 * beans stmBean and loginBean, checks login and privilege, copies request parameters into stmBean
 * and loads its resource strings. It then writes the head with inline validation script and the
 * query form, and flushes that output so the please-wait text shows. Only after the flush does it
 * run the SNMP query. A closing script fills the value, type and message areas. Both the OK button
 * and the cancel button navigate the sibling frame, then blank this frame.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.tools.identification.systypmgr.SnmpOidResponse;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.settings.SysTypMgrUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.net.InetAddress;
import java.net.UnknownHostException;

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
 * The only state the class holds is the static dependants list, so one instance can serve
 * concurrent requests while per-user state lives in the session beans.
 */
@SuppressWarnings("unchecked")
public final class SysTypMgr_005fGetOIDResponse_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Names the script whose text is written inline into the page head, so the container can track
   * that file as a dependency of this page.
   */
  private static java.util.Vector jspxDependants = new java.util.Vector(1);
  static {
    jspxDependants.add("/mxportal/settings/js/SysTypMgr.js");
  }

  /**
   * Returns the shared static vector itself, not a copy, so any change a caller makes is seen by
   * every later request.
   */
  public java.util.List getDependants() {
    return jspxDependants;
  }

  // Escapes text for use inside an HTML attribute value.
  private static String escapeHtml(String text) {
    // Null comes back as null rather than as an empty string, so the caller decides how to print
    // it.
    if (text == null) {
      return null;
    }
    // The capacity is only a starting size, since each entity grows the output. For example, "a&b"
    // (3 chars) becomes "a&amp;b" (7 chars).
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Covers the five characters that matter in HTML text and in single- or double-quoted
      // attributes. The single quote matters here because the form inputs wrap their values in
      // single quotes, for example "it's" becomes "it&#39;s" inside value='...'.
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

  // Escapes text as HTML for use inside a single-quoted JavaScript string literal.
  private static String escapeHtmlForScript(String text) {
    // HTML escaping must run first. It turns ' into &#39;, so no quote can end the single-quoted
    // literal, and the backslashes added below are left alone by the HTML step. For example, a'b\c
    // is emitted as a&#39;b\\c, which the script assigns to innerHTML and shows as a'b\c.
    String html = escapeHtml(text);
    // Null is returned only when the input itself was null, because escapeHtml maps every non-null
    // string to a non-null one.
    if (html == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(html.length());
    for (int i = 0; i < html.length(); i++) {
      char c = html.charAt(i);
      switch (c) {
        // The backslash is doubled so the JavaScript literal reads it back as one backslash.
        case '\\': sb.append("\\\\"); break;
        // Raw line breaks would end the single-quoted literal and cause a script syntax error, so
        // they are written as escape sequences.
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // U+2028 and U+2029 count as line terminators inside string literals in older JavaScript
        // engines, so they are escaped like newline and carriage return.
        case 0x2028: sb.append("\\u2028"); break;
        case 0x2029: sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }


  /**
   * Handles one request. It checks access, emits the head and form, flushes, performs the SNMP
   * get, and then emits the script that shows the result. Early returns on logout, on a missing
   * privilege or on an unresolvable target still reach the finally block that releases the page
   * context.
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
      // Asks for a session (true), an 8192-character buffer and autoflush (true). Because output
      // is buffered, anything written before the privilege forward is discarded by the forward.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n\n");
      SysTypMgrUI stmBean = null;
      // Locking the session makes the lookup and the store one step, so two concurrent requests in
      // the same session cannot each create and store their own SysTypMgrUI.
      synchronized (session) {
        stmBean = (SysTypMgrUI) _jspx_page_context.getAttribute("stmBean", PageContext.SESSION_SCOPE);
        if (stmBean == null){
          stmBean = new SysTypMgrUI();
          _jspx_page_context.setAttribute("stmBean", stmBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxLoginBean loginBean = null;
      // Same lock-and-create pattern as for stmBean, giving one MxLoginBean per session.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxBean.jspInit(request,response);
      
// Stop here if the login is no longer valid.
if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

// A user without node-modification privilege is forwarded to the not-privileged page. The return
// after the forward stops any further output and skips the SNMP query.
if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE)){
	
      out.write("\n        ");
        _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    
}
      out.write('\n');
      // Copies each request parameter whose name matches a settable property into the session
      // stmBean, so the values stay on the bean for later requests in the same session.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("stmBean"), request);
      out.write('\n');
      // Called with the login bean before the first getResString lookup on the page.
      stmBean.getResBundles (loginBean);

    // These stay empty unless a query succeeds, so with no target, a failed get or a thrown
    // exception the closing script writes empty strings.
    String queryOIDVal = "";
    String queryOIDType = "";
    String errMsg = "";

        // The OK and Cancel buttons call updateOidVal and cancelGet, both defined in this page's
        // script.
        MxButtons buttons = new MxButtons();
        buttons.clearMxTags();
        buttons.addMxTag (new MxDefaultTag ("btnGet",stmBean.getResString ("LBL_OK"),"updateOidVal()"));
        buttons.addMxTag (new MxDefaultTag ("btnCancel",stmBean.getResString ("LBL_CANCEL"),"cancelGet()"));

        // The get button calls getMibVar. It is drawn on its own inside the form table, apart from
        // the OK/Cancel row at the bottom.
        MxTag getMibTag = new MxDefaultTag ("btnGetMibVar",stmBean.getResString ("LBL_GET_RESPONSE"),"getMibVar()");

      // The stylesheet paths use the fixed "/mxportal" prefix.
      out.write("\n\n<html>\n<head>\n    <title>\n    SysTypMgr_GetOIDResponse\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/settings/css/SysTypMgr.css'>\n    <SCRIPT>\n        ");
        // The shared SysTypMgr.js text is written inline, and each localized message is printed
        // inside a single-quoted alert argument. The checkOID function it defines is the one that
        // getMibVar below relies on.
        out.write("//$Source: /var/cvs/nimbus/src/hpwebadmin/webapps/ROOT/mxportal/settings/js/SysTypMgr.js,v $\n//$Revision: 1.6 $\n//$Date: 2005/01/12 20:45:07 $\n\n// define global constants - prefix with SysTypMgrJS to avoid name conflicts\n\nvar SysTypMgrJS = new Object();\n\nSysTypMgrJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkName(devName)\n{\n\n    devName = devName.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n    if ( 0 == devName.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_MISSING_PDCT_NAME"));
        out.write("');\n        return false;\n    }\n\n    if ( 127 < devName.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_PDCT_NAME_TOO_LONG"));
        out.write("');\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkPriority(priority)\n{\n\n    var nPriority;\n\n    var regExp = new RegExp(\"[^0-9^]\"); //matches anything that is not a number\n\n    if ( regExp.test( priority ) )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_PRIORITY_INVALID"));
        out.write("');\n        return false;\n    }\n\n    nPriority = new Number(parseInt(priority));\n\n    if (isNaN(nPriority))\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_PRIORITY_INVALID"));
        out.write("');\n        return false;\n    }\n\n    if (nPriority < 1)\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_PRIORITY_INVALID"));
        out.write("');\n        return false;\n    }\n\n    if (nPriority > 65536)\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_PRIORITY_TOO_LARGE"));
        out.write("');\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkSysOID(sysOID)\n{\n\n     sysOID = sysOID.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n     if ( 0 == sysOID.length )\n     {\n        alert('");
        out.print(stmBean.getResString("MSG_MISSING_SYSOID"));
        out.write("');\n        return false;\n     }\n\n    if ( 149 < sysOID.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_SYSOID_TOO_LONG"));
        out.write("');\n        return false;\n    }\n\n    var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( sysOID ) )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_SYSOID_BAD_FORMAT"));
        out.write("');\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkOID(oid)\n{\n\n    oid = oid.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n    if ( 0 == oid.length )\n     {\n        return true;\n     }\n\n    if ( 149 < oid.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_OID_TOO_LONG"));
        out.write("');\n        return false;\n    }\n\n    var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( oid ) )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_OID_BAD_FORMAT"));
        out.write("');\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkIPAddress(ipAddress)\n{\n    var num;\n    var temp;\n    var dotCount = 0;\n    var pos;\n\n    // replace leading and trailing characters with 'x' and force a failure\n    // we don't want to accept ip addresses with leading/trailing spaces\n\n//    ipAddress = ipAddress.replace(/^\\s*/, 'x').replace(/\\s*$/, 'x');\n\n    if ( 0 == ipAddress.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_MISSING_IP"));
        out.write("');\n        return false;\n    }\n\n    var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( ipAddress ) )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n        return false;\n    }\n\n    temp = ipAddress;\n\n    while (-1 != (pos = temp.indexOf(\".\")))\n    {\n        num = temp.substring(0, pos);\n        dotCount++;\n        temp = temp.substr(pos+1);\n\n        if (3 < dotCount)\n        {\n            alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n            return false;\n        }\n\n        if (isNaN (num = parseInt(num)))\n        {\n            alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n            return false;\n        }\n\n        if ((1 == dotCount) && (0 == num))\n        {\n            alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n            return false;\n        }\n\n        if ((0 > num) || (255 < num))\n        {\n            alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n            return false;\n        }\n    }\n\n    if (3 != dotCount)\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n        return false;\n    }\n\n    num = temp;\n\n    if (isNaN (num = parseInt(num)))\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n        return false;\n    }\n\n    if ((0 > num) || (255 < num))\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_INVALID_IP"));
        out.write("');\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkURL(url)\n{\n\n    if ( 127 < url.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_URL_TOO_LONG"));
        out.write("');\n        return false;\n    }\n\n    return true;\n}\n\nfunction launchURL(sURL)\n{\n\n    sURL = sURL.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n     //is there a string of substance here?\n    if ( 0 == sURL.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_MISSING_URL"));
        out.write("');\n        return false;\n    }\n\n    if ( 127 < sURL.length )\n    {\n        alert('");
        out.print(stmBean.getResString("MSG_URL_TOO_LONG"));
        out.write("');\n        return false;\n    }\n\n    var testURL;\n    sURL = sURL.toLowerCase() ;\n    if ( -1 == sURL.indexOf(\"http://\") )\n    {\n        sURL = \"http://\" + sURL;\n    }\n\n    if ( -1 != sURL.indexOf(\"$ipaddress\") )\n    {\n        testURL = sURL.replace(\"$ipaddress\",\"127.0.0.1\");\n    }\n    else if ( -1 != sURL.indexOf(\"$hostname\") )\n    {\n        testURL = sURL.replace(\"$hostname\",\"127.0.0.1\");\n    }\n    else if ( -1 != sURL.indexOf(\"$address\") )\n    {\n        testURL = sURL.replace(\"$address\",\"127.0.0.1\");\n    }\n    else\n    {\n        testURL = sURL ;\n    }\n\n     if ( window.open(testURL) != null )\n     {\n        return true;\n     }\n\n    alert('");
        out.print(stmBean.getResString("MSG_URL_ERR"));
        out.write("');\n    return false;\n\n}\n\nfunction checkSNMPRule()\n{\n    return true;\n}\n\n///////////////////////////////////////////////////////////////////////////////\n\nfunction clearForm()\n{\n    document.frmDTMSNMPAdd.reset();\n\n    document.frmDTMSNMPAdd.idDevType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idDevName.value = \"\";\n    document.frmDTMSNMPAdd.idRulePriority.value = \"\";\n    document.frmDTMSNMPAdd.idURL.value = \"\";\n\n    document.frmDTMSNMPAdd.idSysOID.value = \"\";\n    //document.frmDTMSNMPAdd.idOIDName.value = \"\";\n    document.frmDTMSNMPAdd.idOID.value = \"\";\n    document.frmDTMSNMPAdd.idOIDVal.value = \"\";\n    document.frmDTMSNMPAdd.idOIDDataType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idCompareRule.selectedIndex = 0;\n\n    return true;\n}\n\nfunction getSysOID()\n{\n    document.forms[0].idPageName.value = \"dtmSNMPGetOIDResponse\";\n    document.forms[0].idReqType.value = \"getSysOID\";\n    document.forms[0].idSubType.value = \"sysOID\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n}\n\nfunction getOIDResponse()\n");
        out.write("{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    if (!checkOID(oid))\n    {\n        document.frmDTMSNMPAdd.idOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = \"dtmSNMPGetOIDResponse\";\n    document.forms[0].idReqType.value = \"getMibOID\";\n    document.forms[0].idSubType.value = \"mibOID\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\nfunction getOID()\n{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = \"dtmSNMPGetOID\";\n    document.forms[0].idReqType.value = \"getOID\";\n    document.forms[0].idSubType.value = \"\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\n\nfunction cancelAdd()\n");
        out.write("{\n\n    alert('");
        out.print(stmBean.getResString("MSG_ADD_CANCELLED"));
        out.write("');\n\n    document.forms[0].idPageName.value = \"dtmMain\";\n    document.forms[0].idReqType.value = \"init\";\n    document.forms[0].idSubType.value = \"\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n//\n//$Log: SysTypMgr.js,v $\n//Revision 1.6  2005/01/12 20:45:07  jdoe\n//detab\n//\n//Revision 1.5  2004/01/27 15:34:30  rroe\n//fixed ISSUE0000245681 - STM should accept standard characters of the\n//foreign alphabet (German).\n//\n//Revision 1.4  2003/05/16 15:24:47  rroe\n//re-add\n//\n//Revision 1.2  2003/04/22 20:30:39  rroe\n//work in progress\n//\n//Revision 1.1  2003/04/21 23:30:55  rroe\n//work in progress\n//\n//\n");
      // Sets the portal help topic from a localized resource string.
      out.write("\n    </SCRIPT>\n\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(stmBean.getResString("HELP_ID_GETOIDRESPONSE"));
      // thisFrameOnLoad tells the parent that frame 'frmQueryDisplay' has loaded, then jumps to
      // the page-top anchor. cancelGet loads the new-page URL with reqType=dontclear into sibling
      // frame 'frmDisplay', then blanks this frame.
      out.write("\")</SCRIPT>\n\n    <SCRIPT language=\"javascript\">\n    function thisFrameOnLoad()\n    {\n        parent.iframeLoaded('frmQueryDisplay');\n        document.location=\"#GET_OID_RESPONSE_PAGE_TOP\";\n    }\n    function cancelGet()\n    {\n\n        parent.document.getElementById('frmDisplay').contentWindow.document.location='");
      out.print(stmBean.getResString("URL_NEW_PAGE"));
      out.write("?reqType=dontclear';\n        document.location='");
      out.print(stmBean.getResString("URL_BLANK_PAGE"));
      // getMibVar checks the OID with checkOID, then requires non-blank community and target
      // fields, focusing the field that fails. It then points the GET form at
      // URL_GET_OID_RESPONSE, the same URL the unresolvable-target path returns to. The form's
      // queryOID, snmpCommunity and targetIP fields then travel as query parameters.
      out.write("';\n    }\n    function getMibVar()\n    {\n        var s = document.getElementById('snmpCommunity').value;\n        s = s.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n        if (!checkOID(document.getElementById('queryOID').value))\n        {\n            document.getElementById('queryOID').focus();\n            return false;\n        }\n\n        if ( 0 == s.length )\n        {\n            alert ('");
      out.print(stmBean.getResString("MSG_MISSING_COMMUNITY_STRING"));
      out.write("');\n            document.getElementById('snmpCommunity').focus();\n            return false;\n        }\n\n        var ipAddress = document.getElementById('targetIP').value;\n        ipAddress = ipAddress.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim spaces\n\n        if ( 0 == ipAddress.length )\n        {\n            alert('");
      out.print(stmBean.getResString("MSG_MISSING_IP"));
      out.write("');\n            document.getElementById('targetIP').focus();\n            return false;\n        }\n\n        document.frmSTM.action = '");
      out.print(stmBean.getResString("URL_GET_OID_RESPONSE"));
      out.write("?queryOID='\n                                    + document.getElementById('queryOID');\n        document.frmSTM.submit();\n    }\n    </SCRIPT>\n\n");
      // Head content from the shared HTML helper wraps the script the buttons need, and the head
      // is closed before the body starts.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      buttons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n<body onload=\"thisFrameOnLoad()\">\n<A NAME=\"GET_OID_RESPONSE_PAGE_TOP\"></A>\n<hr class=\"mx-hr\">\n<BR>\n<span class='mxPageSubTitle'>\n        ");
      out.print(stmBean.getResString("TXT_GET_OID_RESPONSE_COLON"));
      out.write("\n</span>\n<BR>\n<FORM name=\"frmSTM\" method=\"GET\" action=\"\"\n        width=\"100%\"\n        MARGINWIDTH=0\n        MARGINHEIGHT=0\n        BORDER=0>\n    <blockquote>\n        ");
      out.print(stmBean.getResString("TXT_GET_OID_RESPONSE_PROMPT"));
      out.write("\n        <BR>\n        <BR>\n        <BR>\n        ");

        // Default OID. When the effective OID still equals this value, updateOidVal sends the
        // result back as sysOID instead of oidVal.
        String queryOID = "1.3.6.1.2.1.1.2";

        try
        {
            // Any non-null parameter replaces the default, including an empty string.
            if (null != request.getParameter("queryOID"))
            {
                queryOID = request.getParameter("queryOID");
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            queryOID = "1.3.6.1.2.1.1.2" ;
        }

        // The target comes from stmBean, which may hold a value copied from the request
        // parameters.
        String  targetIP = "";
        try
        {
            //check that the target name can be resolved
            targetIP = stmBean.getTargetIP();

            // Resolution is tested only when a queryOID parameter is present, so a first visit
            // without parameters shows the form and does no lookup.
            if (null != request.getParameter("queryOID"))
            {
                InetAddress ina = InetAddress.getByName(targetIP);
                // The address is discarded. The call runs only for getByName, which throws
                // UnknownHostException when the name cannot be resolved.
                ina.getHostAddress();
            }
        }
        catch (Throwable t)
        {
            // An unknown host ends the response early. The head and form opening are already
            // written, followed by the alert and replaceLocation output, and the form's remainder
            // and the SNMP query never happen.
            if (t instanceof UnknownHostException)
            {
                stmBean.alert(out, stmBean.getResString("MSG_INVALID_TARGET"));
                stmBean.replaceLocation(out, stmBean.getResString("URL_GET_OID_RESPONSE"));
                return;
            }
            else
            {
                // Any other failure clears the target. The form field is then empty and the SNMP
                // query is skipped.
                targetIP = "" ;
            }
        }

        String snmpCommunity;
        try
        {
            // Without the parameter the community defaults to "public", which is also what the
            // form field then shows.
            if (null != request.getParameter("snmpCommunity"))
            {
                snmpCommunity = request.getParameter("snmpCommunity");
            }
            else
            {
               snmpCommunity = "public";
            }
        }
        catch (Throwable t)
        {
            snmpCommunity = "public";
        }

      // Each input wraps its value in single quotes, which is why escapeHtml also escapes the
      // single quote.
      out.write("\n        <TABLE align=\"center\" border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\n        <TR ><TD>\n            <table width=\"100%\">\n            <tr >\n                <td>");
      out.print(stmBean.getResString("LBL_RESPONSE_OID"));
      out.write("</td>\n                <td><INPUT TEXT NAME=\"queryOID\" ID=\"queryOID\"\n                                value='");
      out.print(escapeHtml(queryOID));
      out.write("'\n                                size=25\n                                >\n                </td>\n            </tr>\n            <tr >\n                <td>");
      out.print(stmBean.getResString("LBL_RESPONSE_COMM_STR"));
      out.write("</td>\n                <td><INPUT TEXT NAME=\"snmpCommunity\" id=\"snmpCommunity\"\n                                value='");
      out.print(escapeHtml(snmpCommunity));
      out.write("'\n                                size=25\n                                >\n                </td>\n            </tr>\n            <tr >\n                <td>");
      out.print(stmBean.getResString("LBL_RESPONSE_IP"));
      out.write("</td>\n                <td><INPUT TEXT NAME=\"targetIP\" id=\"targetIP\"\n                                value='");
      out.print(escapeHtml(targetIP));
      out.write("'\n                                size=25\n                                >\n                </td>\n            </tr>\n            <tr>\n            <tr>\n                <td>&nbsp;</td>\n                <td>\n                    <table cellpadding=0 border=0 style=\"position:relative;left:-2px\">\n                      <tr>\n                        <td>\n                            ");
      MxButton.dumpButton(getMibTag, out);
      // The please-wait text shows while the SNMP get runs, until the closing script replaces it
      // with errMsg. On success errMsg is empty, so the text disappears.
      out.write("\n                        </td>\n                      </tr>\n                    </table>\n                </td>\n            </tr>\n            </table>\n            <BR>\n                <DIV id='divMsg' align=center>\n                    <strong>\n                    ");
      out.print(stmBean.getResString("TXT_RESPONSE_PLEASE_WAIT"));
      out.write("\n                    </strong>\n                </DIV>\n            <BR>\n            <table>\n            <tr >\n                <td>");
      out.print(stmBean.getResString("LBL_RESPONSE_DATA_TYPE"));
      out.write("</td>\n                <td><DIV id='queryOIDType'>&nbsp;</DIV></td>\n            </tr>\n            <tr >\n                <td>");
      out.print(stmBean.getResString("LBL_RESPONSE_VAL"));
      out.write("</td>\n                <td><DIV id='queryOIDVal'>&nbsp;</DIV></td>\n            </tr>\n            </table>\n        </TD></TR>\n        </TABLE>\n    </blockquote>\n    <blockquote>\n        <SCRIPT language=\"javascript\">\n            function updateOidVal()\n            {\n                ");
        // Chosen on the server from the effective OID. With "1.3.6.1.2.1.1.2" the reply is sent as
        // &sysOID=, and with any other OID, for example "1.3.6.1.2.1.1.5", it is sent as &oidVal=.
        // The value is read from the div's innerHTML and passed through escape(), so a shown "a&b"
        // arrives as "a%26amp%3Bb".
        if(queryOID.equals("1.3.6.1.2.1.1.2")){
      out.write("\n//                    parent.document.getElementById('frmDisplay').contentWindow.document.getElementById('sysOID').value\n//                                = document.getElementById(\"queryOIDVal\").innerHTML;\n                    var sysoid = document.getElementById(\"queryOIDVal\").innerHTML;\n                    sysoid = escape(sysoid);\n                    parent.document.getElementById('frmDisplay').contentWindow.document.location='");
      out.print(stmBean.getResString("URL_NEW_PAGE"));
      out.write("?reqType=dontclear&sysOID=' + sysoid;\n                    ");
        }
        else{
      out.write("\n//                    parent.document.getElementById('frmDisplay').contentWindow.document.getElementById('oidVal').value\n//                                = document.getElementById(\"queryOIDVal\").innerHTML;\n                    var oidVal = document.getElementById(\"queryOIDVal\").innerHTML;\n                    oidVal = escape(oidVal);\n                    parent.document.getElementById('frmDisplay').contentWindow.document.location='");
      out.print(stmBean.getResString("URL_NEW_PAGE"));
      out.write("?reqType=dontclear&oidVal=' + oidVal;\n                    ");
        }
      // After handing the value to the sibling frame, this frame loads the blank page.
      out.write("\n                //parent.document.getElementById('oidType').value = document.getElementById(\"queryOIDType\").innerHTML;\n                document.location='");
      out.print(stmBean.getResString("URL_BLANK_PAGE"));
      out.write("';\n            }\n        </SCRIPT>\n    </blockquote>\n<div style=\"margin-top:15px\">\n    ");
      // Writes the OK and Cancel buttons, which call updateOidVal and cancelGet.
      buttons.dumpButtons(out);
      out.write("\n</div>\n</FORM>\n");
      // Sends everything so far before the possibly slow SNMP call. After this point the error
      // handler's clearBuffer can drop only output that has not yet been sent.
      out.flush();

    try
    {
        // The query runs only for a non-blank target. That excludes a first visit whose bean holds
        // no target and a target cleared by a non-UnknownHost failure.
        if (!targetIP.trim().equals("")) {

            String numericIP = "";
            // resolve hostname to IP address - checking done before
            InetAddress ina = InetAddress.getByName(targetIP);
            // The numeric address, not the name, is what the SNMP query receives.
            numericIP = ina.getHostAddress();

            // The reply provides both the value and its type, which fill the two result areas.
            SnmpOidResponse resp = SnmpOidResponse.getOidResponse(queryOID, numericIP, snmpCommunity);
            queryOIDVal = resp.getValue();
            queryOIDType = resp.getType();

            // A value beginning with "ERROR" counts as a failed get. The red localized message
            // replaces please-wait, and value and type are blanked so nothing misleading is shown.
            if (queryOIDVal.startsWith("ERROR"))
            {
                errMsg = "<B><I><FONT COLOR=\"red\">"
                           + stmBean.getResString("MSG_SNMP_GET_FAILED")
                           + "</FONT></I></B>";

                queryOIDVal = "" ;
                queryOIDType = "" ;
            }
            else
            {
                errMsg = "";
            }

        }
    }
    catch (Throwable t)
    {
        // The error is only printed, so the page still ends with the result script. That script
        // writes value, type and message as they stood when the error occurred.
        t.printStackTrace();
    }

      // The divs were already sent, so results reach them through script. Value and type go
      // through escapeHtmlForScript, while errMsg is printed as markup because it carries its own
      // tags.
      out.write("\n    <SCRIPT>\n        document.getElementById(\"queryOIDVal\").innerHTML = '");
      out.print(escapeHtmlForScript(queryOIDVal));
      out.write("';\n        document.getElementById(\"queryOIDType\").innerHTML = '");
      out.print(escapeHtmlForScript(queryOIDType));
      out.write("';\n        document.getElementById(\"divMsg\").innerHTML = '");
      out.print(errMsg);
      out.write("';\n    </SCRIPT>\n\n");
      // The shared helper writes its body-end content before the closing tags.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException means the page asked to stop quietly. Any other error first clears the
      // unsent buffer and is then passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns, so the page context is always given back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
