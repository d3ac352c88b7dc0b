/*
 * Serves the form for adding a system type rule, shown inside a frame of a parent page. Each
 * request checks the logout condition and the node-modification privilege. It then takes the
 * session's stmBean and loginBean, creating either one if missing, and clears stored form data
 * unless asked not to. Request parameters are copied into stmBean, and the HTML is written with
 * inline JavaScript validators and with fields pre-filled from the bean. Submitting is left to the
 * client-side addRule, which validates the fields and posts the form to the URL_UPDATE_CORE_PAGE
 * resource with reqType=new and the encoded productType.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.nodemanager.NodeSubTypeMapper;
import com.hp.mx.core.nodemanager.NodeTypeMapper;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.settings.SysTypMgrUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.simenum.MxDisplayableEnum;

import java.util.List;
import java.util.ListIterator;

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

public final class SysTypMgr_005fNew_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Paths of the files this page pulls in, returned through getDependants for the JSP runtime's
   * dependency tracking. Its one entry is the script whose text is written inline into the page's
   * first SCRIPT block.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/settings/js/SysTypMgr.js");
  }

  /**
   * Returns the shared static vector itself, so a caller that changes the list changes it for
   * every request.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * This escapes the characters that could end a quoted attribute or start markup. Every call
   * writes into a single-quoted value='...' attribute, so turning ' into &#39; is what keeps the
   * text inside the attribute. For example, a'b<c becomes a&#39;b&lt;c. Null is returned
   * unchanged, and out.print then writes the text "null".
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    // The input length is only a starting capacity; the buffer grows when a character expands into
    // a longer entity such as &amp;.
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
   * Runs once for each request. It sets up the page context and beans, gates access, then streams
   * the page. Any exception other than SkipPageException discards buffered output and goes to
   * handlePageException. The finally block releases the page context on every path, including the
   * two early returns.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments mean no error page URL, a session is required, an 8192-byte output buffer is
      // used, and autoflush is on. The buffer size decides how much output the catch block can
      // still discard.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      SysTypMgrUI stmBean = null;
      // Locking on the session makes the look-up and create-and-store one step. Without it, two
      // concurrent requests in the same session could each create a bean, and one of them would
      // lose its stored state.
      synchronized (session) {
        stmBean = (SysTypMgrUI) _jspx_page_context.getAttribute("stmBean", PageContext.SESSION_SCOPE);
        if (stmBean == null){
          stmBean = new SysTypMgrUI();
          _jspx_page_context.setAttribute("stmBean", stmBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // The same find-or-create pattern as stmBean, under the same lock, for the login bean that
      // supplies the user, privileges and locale.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      
    // Called before any login or privilege check, so it runs even for requests that are then
    // turned away.
    MxBean.jspInit(request, response);

    // When the logout condition holds, the page writes nothing more. The return still passes
    // through the finally block, so the page context is released.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
    {
        return;
    }

    // now do explicit checks for this page if necessary
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE) )
    {
    
      out.write("\n        ");
      // Only whitespace is buffered at this point, so the response is not yet committed and the
      // forward can replace the output. The return keeps the rest of the form from being written
      // after the forward.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
    }
    
      out.write('\n');
      
    String reqType = "";

    // initBean gets the writer and login bean before clearData and before the request parameters
    // are copied in, so every later bean call sees an initialised bean.
    stmBean.initBean(out, loginBean);

    // clears bean of any previous stored data unless the request asks not to
    if (null != request.getParameter("reqType"))
    {
        reqType = request.getParameter("reqType");
    }
    
    // Any value other than dontclear in any letter case clears the bean, and so does a missing
    // reqType, which leaves the empty default. For example, reqType=DontClear keeps the stored
    // values, while reqType=init or no parameter clears them.
    if (!reqType.equalsIgnoreCase("dontclear"))
    {
        stmBean.clearData();
    }

    MxButtons buttons = new MxButtons();

    buttons.clearMxTags();

    // OK - add rule dialog
    MxDefaultTag okTag = new MxDefaultTag("btnAdd", stmBean.getResString("LBL_OK"), "addRule()");
    // OK and Cancel are the only tags added to the button bar written at the end by dumpButtons.
    // The launch and query tags are instead written one by one beside their fields through
    // MxButton.dumpButton.
    buttons.addMxTag(okTag);
    MxDefaultTag cnclTag = new MxDefaultTag("btnCancel", stmBean.getResString("LBL_CANCEL"), "cancelAdd()");
    buttons.addMxTag(cnclTag);

    // test-launch the rule's URL
    MxTag launchTag = new MxDefaultTag("btnTestUrl", stmBean.getResString("LBL_TEST_URL"),
                                "return launchURL(document.getElementById('url').value)");

    // OID query buttons
    MxTag getFromSysTag1 = new MxDefaultTag("btnGetSysOID", 
                stmBean.getResString("LBL_QUERY_SYSTEM"),
                "showReqFrame(this, '"+stmBean.getResString("URL_GET_OID_RESPONSE")+"?queryOID="+"1.3.6.1.2.1.1.2"+"')");

    // Opens URL_GET_OID in the query frame with no query string, unlike the two system-query
    // buttons.
    MxTag getFromMibTag = new MxDefaultTag("btnGetMibOID", 
                stmBean.getResString("LBL_QUERY_MIB"),
                "showReqFrame(this, '"+stmBean.getResString("URL_GET_OID")+"')");

    // The query string here is built when the button is clicked, from the oid field's current
    // value, while getFromSysTag1 always sends one fixed OID. For example, with 1.2.3 typed in the
    // field, the frame loads URL_GET_OID_RESPONSE?queryOID=1.2.3.
    MxTag getFromSysTag2 = new MxDefaultTag("btnGetOIDVal", stmBean.getResString("LBL_QUERY_SYSTEM"),
                                "showReqFrame(this, '"+stmBean.getResString("URL_GET_OID_RESPONSE")+"?queryOID=' + document.getElementById('oid').value)");

      out.write('\n');
      // Copies request parameters whose names match stmBean properties into the bean, as a
      // wildcard setProperty would. It has to come after clearData, or the values just posted
      // would be wiped. findAttribute searches page, request, session and then application scope,
      // so it finds the session bean set up above.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("stmBean"), request);
      out.write("\n<html>\n<head>\n        <title>\n            System Type Manager - New Rule\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
      // The context path is a fixed literal here, not taken from the request.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/settings/css/SysTypMgr.css'>\n\n        <SCRIPT>\n            ");
      // Inlined validator script. Each alert text is a localized resource string printed between
      // single quotes. checkName trims its input and then requires 1 to 127 characters.
      // checkPriority rejects non-digits and accepts 1 through 65536. For example, 70000 passes
      // the pattern, parses to 70000 and triggers MSG_PRIORITY_TOO_LARGE, while 0 triggers
      // MSG_PRIORITY_INVALID.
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
      // checkSysOID trims, then requires a value of at most 149 characters made only of dots and
      // digits. checkOID that follows applies the same length and character rules, but accepts an
      // empty value as valid.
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
      // The getSysOID, getOIDResponse and getOID helpers set the idPageName, idReqType and
      // idSubType fields of the first form and then submit. getOIDResponse validates both the
      // system OID and the OID first, while getOID validates only the system OID.
      out.write("');\n    return false;\n\n}\n\nfunction checkSNMPRule()\n{\n    return true;\n}\n\n///////////////////////////////////////////////////////////////////////////////\n\nfunction clearForm()\n{\n    document.frmDTMSNMPAdd.reset();\n\n    document.frmDTMSNMPAdd.idDevType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idDevName.value = \"\";\n    document.frmDTMSNMPAdd.idRulePriority.value = \"\";\n    document.frmDTMSNMPAdd.idURL.value = \"\";\n\n    document.frmDTMSNMPAdd.idSysOID.value = \"\";\n    //document.frmDTMSNMPAdd.idOIDName.value = \"\";\n    document.frmDTMSNMPAdd.idOID.value = \"\";\n    document.frmDTMSNMPAdd.idOIDVal.value = \"\";\n    document.frmDTMSNMPAdd.idOIDDataType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idCompareRule.selectedIndex = 0;\n\n    return true;\n}\n\nfunction getSysOID()\n{\n    document.forms[0].idPageName.value = \"dtmSNMPGetOIDResponse\";\n    document.forms[0].idReqType.value = \"getSysOID\";\n    document.forms[0].idSubType.value = \"sysOID\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n}\n\nfunction getOIDResponse()\n");
      out.write("{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    if (!checkOID(oid))\n    {\n        document.frmDTMSNMPAdd.idOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = \"dtmSNMPGetOIDResponse\";\n    document.forms[0].idReqType.value = \"getMibOID\";\n    document.forms[0].idSubType.value = \"mibOID\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\nfunction getOID()\n{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = \"dtmSNMPGetOID\";\n    document.forms[0].idReqType.value = \"getOID\";\n    document.forms[0].idSubType.value = \"\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\n\nfunction cancelAdd()\n");
      out.write("{\n\n    alert('");
      out.print(stmBean.getResString("MSG_ADD_CANCELLED"));
      // This cancelAdd posts to dtmMain with reqType init, but it is replaced by the cancelAdd
      // declared in the later script block below.
      out.write("');\n\n    document.forms[0].idPageName.value = \"dtmMain\";\n    document.forms[0].idReqType.value = \"init\";\n    document.forms[0].idSubType.value = \"\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n//\n//$Log: SysTypMgr.js,v $\n//Revision 1.6  2005/01/12 20:45:07  jdoe\n//detab\n//\n//Revision 1.5  2004/01/27 15:34:30  rroe\n//fixed ISSUE0000245681 - STM should accept standard characters of the\n//foreign alphabet (German).\n//\n//Revision 1.4  2003/05/16 15:24:47  rroe\n//re-add\n//\n//Revision 1.2  2003/04/22 20:30:39  rroe\n//work in progress\n//\n//Revision 1.1  2003/04/21 23:30:55  rroe\n//work in progress\n//\n//\n");
      out.write("\n        </SCRIPT>\n\n        <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n        <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(stmBean.getResString("HELP_ID_NEW"));
      out.write("\")</SCRIPT>\n\n        <SCRIPT language=\"javascript\">\n");
      
            // The value is URL-encoded because it is written into JavaScript string URLs.
            // URLEncoder turns a quote into %27 and a space into +, so a b&c becomes a+b%26c and
            // cannot end the quoted string.
            String pType = "";
            if (null != request.getParameter("productType"))
            {
                // URL-encoded since it is written into a script URL
                pType = java.net.URLEncoder.encode(request.getParameter("productType"), "UTF-8");
            }
            
      // thisFrameOnLoad reports the frame as loaded to the parent and focuses the system OID
      // field. showReqFrame loads its URL into the parent's frmQueryDisplay frame and ignores btn.
      // A global function declared in a later script block replaces an earlier one of the same
      // name, so the Cancel button runs this cancelAdd. It sends the parent to the manage page
      // with highlightLastSelected=true and blanks this frame.
      out.write("\n        function thisFrameOnLoad()\n        {\n            parent.iframeLoaded('frmDisplay');\n            document.getElementById('sysOID').focus();\n        }\n        function showReqFrame(btn, url)\n        {\n            parent.document.getElementById('frmQueryDisplay').src=url;\n        }\n        function cancelAdd()\n        {\n            parent.document.location='");
      out.print(stmBean.getResString("URL_MANAGE_PAGE"));
      out.write("?productType=");
      out.print(pType);
      out.write("&highlightLastSelected=true';\n            document.location = '");
      out.print(stmBean.getResString("URL_BLANK_PAGE"));
      // addRule checks the fields in this order: system OID, OID, object value of at most 149
      // characters, priority, name, then URL. Each failure focuses its field and returns without
      // submitting. An empty OID, object value or URL is set to a single space, and that change
      // stays in the field even when a later check fails.
      out.write("';\n        }\n        function addRule()\n        {\n            var devName = document.frmSTM.devName.value;\n            var rulePriority = document.frmSTM.rulePriority.value;\n            var sysOid = document.frmSTM.sysOID.value;\n            var oid = document.frmSTM.oid.value;\n\n            if (!checkSysOID(sysOid))\n            {\n                document.frmSTM.sysOID.focus();\n                return false;\n            }\n\n            if (!checkOID(oid))\n            {\n                document.frmSTM.oid.focus();\n                return false;\n            }\n\n            if (document.frmSTM.oid.value.length == 0)\n            {\n                document.frmSTM.oid.value = ' ';\n            }\n\n            if (149 < document.frmSTM.oidVal.value.length)\n            {\n                alert (\"");
      out.print(stmBean.getResString("MSG_OID_VAL_TOO_LONG"));
      out.write("\");\n                document.frmSTM.oidVal.focus();\n                return false;\n            }\n\n            if (document.frmSTM.oidVal.value.length == 0)\n            {\n                document.frmSTM.oidVal.value = ' ';\n            }\n\n            if (!checkPriority(rulePriority))\n            {\n                document.frmSTM.rulePriority.focus();\n                return false;\n            }\n\n            if (!checkName(devName))\n            {\n                document.frmSTM.devName.focus();\n                return false;\n            }\n\n            if (!checkURL(document.frmSTM.url.value))\n            {\n                document.frmSTM.url.focus();\n                return false;\n            }\n\n            if (document.frmSTM.url.value.length == 0)\n            {\n                document.frmSTM.url.value = ' ';\n            }\n\n            document.frmSTM.action = '");
      out.print(stmBean.getResString("URL_UPDATE_CORE_PAGE"));
      out.write("?reqType=");
      com.hp.mx.portal.settings.SysTypMgrUI stmBeanRef = stmBean;
      // The literal new becomes the reqType of the post, so the target page receives reqType=new
      // plus the encoded productType.
      out.print("new");
      out.write("&productType=");
      out.print(pType);
      out.write("';\n            document.frmSTM.submit();\n            return true;\n\n        }\n        </script>\n<TITLE>\nSysTypMgr_New\n</TITLE>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out );
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out );
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out );
      out.write("\n\n</HEAD>\n<BODY onload=\"thisFrameOnLoad()\">\n<!--A NAME=\"NEW_PAGE_TOP\"></A-->\n<HR class=\"mx-hr\">\n    <SPAN class='mxPageSubTitle'>\n            ");
      out.print(stmBean.getResString("TXT_ADD_RULE_COLON"));
      out.write("\n    </SPAN>\n<P>\n    <div class=\"required_label\">");
      out.print(stmBean.getResString("TXT_REQUIRED_FIELD"));
      out.write("</div>\n<BR>\n        ");
      out.print(stmBean.getResString("TXT_CRITERIA"));
      out.write("\n<FORM name=\"frmSTM\" method=\"POST\">\n    <blockquote>\n    <table align=\"center\" border=0 borderColor='#000000'\n        marginwidth=0 marginheight=0\n        cellPadding=1 cellSpacing=0 width=\"100%\">\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_SYSOID"));
      out.write("<span class=\"required_label\">*</span>&nbsp;</td>\n        <td>\n            <!-- GETSYSOID -->\n            <table cellpadding=0 border=0 style=\"position:relative;left:-2px\">\n              <tr>\n                <td>\n                    <INPUT TEXT name=sysOID id=sysOID\n                            size=1 style='HEIGHT: 22px; WIDTH: 250px'\n                            value='");
      // Bean values can come straight from request parameters through introspect and are written
      // into single-quoted value attributes. Escaping keeps a quote in the data from ending the
      // attribute.
      out.print(escapeHtml(stmBean.getSysOID()));
      out.write("'>\n                    &nbsp;&nbsp;&nbsp;\n                </td>\n                <td>\n                  ");
      com.hp.mx.html.core.MxButton.dumpButton(getFromSysTag1, out);
      out.write("\n                </td>\n              </tr>\n            </table>\n            <!-- End GETSYSOID -->\n        </td>\n      </tr>\n      <tr>\n         <td>&nbsp;</td>\n         <td>");
      out.print(stmBean.getResString("LBL_COMPARE_RULE"));
      out.write("<span class=\"required_label\">*</span>&nbsp;\n            <SELECT size=1 name=sysOIDRule id=\"sysOIDRule\"\n                title=\"\">\n                ");

                     // The system OID compare rule offers only values 1 and 3. If the stored rule
                     // is neither, no option is marked SELECTED and the browser shows the first
                     // one.
                     String sysOIDRule = stmBean.getSysOIDRule();

                if(sysOIDRule.equals(Integer.toString(1)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI sysOIDRuleMatchBean = stmBean;
      out.print(1);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI sysOIDRuleMatchBean = stmBean;
      out.print(1);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_RULE_STARTS_WITH"));
      out.write("\n                </OPTION>\n                ");

                     String sysOIDRuleMatch = stmBean.getSysOIDRule();

                if(sysOIDRuleMatch.equals(Integer.toString(3)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI sysOIDRuleValueBean = stmBean;
      out.print(3);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI sysOIDRuleValueBean = stmBean;
      out.print(3);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_RULE_MATCH"));
      out.write("\n                </OPTION>\n            </SELECT>\n        </td>\n      </tr>\n    <tr><td>&nbsp;</td></tr>\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_MIB_OID"));
      out.write("&nbsp;</td>\n        <td>\n            <!-- GETMIBOID -->\n            <table cellpadding=0 border=0 style=\"position:relative;left:-2px\">\n              <tr>\n                <td>\n                   <INPUT TEXT name=oid id=oid\n                    size=1 style='HEIGHT: 22px; WIDTH: 250px'\n                    value='");
      out.print(escapeHtml(stmBean.getOid()));
      out.write("'>\n                   &nbsp;&nbsp;&nbsp;\n\n                </td>\n                <td>\n                  ");
      com.hp.mx.html.core.MxButton.dumpButton(getFromMibTag, out);
      out.write("\n                </td>\n              </tr>\n            </table>\n            <!-- End GETMIBOID -->\n        </td>\n      </tr>\n      <tr>\n          <td>");
      out.print(stmBean.getResString("LBL_OBJ_VALUE"));
      out.write("&nbsp;</td>\n        <td>\n            <!-- GETMIBOIDVAL -->\n            <table cellpadding=0 border=0 style=\"position:relative;left:-2px\">\n              <tr>\n                <td>\n                  <INPUT TEXT name=oidVal id=oidVal\n                            size=1 style='HEIGHT: 22px; WIDTH: 250px'\n                            value='");
      out.print(escapeHtml(stmBean.getOidVal()));
      out.write("'>\n                   &nbsp;&nbsp;&nbsp;\n                </td>\n                <td>\n                  ");
      com.hp.mx.html.core.MxButton.dumpButton(getFromSysTag2, out);
      out.write("\n                </td>\n              </tr>\n            </table>\n            <!-- End GETMIBOIDVAL -->\n        </td>\n      </tr>\n      <tr>\n         <td>&nbsp;</td>\n         <td>");
      out.print(stmBean.getResString("LBL_DATA_TYPE"));
      out.write("&nbsp;&nbsp;&nbsp;\n            &nbsp;&nbsp;&nbsp;&nbsp;\n            <SELECT size=1 name=dataType id=\"dataType\"\n                title=\"\">\n                ");

                // Data type 1 is labelled as string and 2 as integer. The stored value is compared
                // as text against each, so at most one option is marked selected.
                if(stmBean.getDataType().equals(Integer.toString(1)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI dataTypeMatchBean = stmBean;
      out.print(1);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI dataTypeMatchBean = stmBean;
      out.print(1);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_DATA_TYPE_STRING"));
      out.write("\n                </OPTION>\n                ");

                if(stmBean.getDataType().equals(Integer.toString(2)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI dataTypeValueBean = stmBean;
      out.print(2);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI dataTypeValueBean = stmBean;
      out.print(2);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_DATA_TYPE_INTEGER"));
      out.write("\n                </OPTION>\n            </SELECT></td>\n        </tr>\n        <tr>\n            <td>&nbsp;</td>\n          <td>");
      out.print(stmBean.getResString("LBL_COMPARE_RULE"));
      out.write("&nbsp;\n            <SELECT size=1 name=oidRule id=\"oidRule\"\n                title=\"\">\n                ");

                // The OID compare rule offers values 1 to 5, each compared on its own against the
                // stored text. The values differ, so at most one option is selected, and none when
                // the stored rule is outside 1 to 5.
                if(stmBean.getOidRule().equals(Integer.toString(1)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleBeanOption = stmBean;
      out.print(1);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleBeanOption = stmBean;
      out.print(1);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_RULE_STARTS_WITH"));
      out.write("\n                </OPTION>\n                ");

                if(stmBean.getOidRule().equals(Integer.toString(2)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleContainsOption = stmBean;
      out.print(2);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleContainsOption = stmBean;
      out.print(2);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_RULE_CONTAINS"));
      out.write("\n                </OPTION>\n                ");

                if(stmBean.getOidRule().equals(Integer.toString(3)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleMatchOption = stmBean;
      out.print(3);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleMatchOption = stmBean;
      out.print(3);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_RULE_MATCH"));
      out.write("\n                </OPTION>\n                ");

                if(stmBean.getOidRule().equals(Integer.toString(4)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleEndsOption = stmBean;
      out.print(4);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleEndsOption = stmBean;
      out.print(4);
      out.write("\">\n                 ");

                }
                
      out.write("\n                   ");
      out.print(stmBean.getResString("LBL_RULE_ENDS_WITH"));
      out.write("\n                </OPTION>\n                ");

                if(stmBean.getOidRule().equals(Integer.toString(5)))
                {
                
      out.write("\n                    <OPTION SELECTED VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleAnyOption = stmBean;
      out.print(5);
      out.write("\">\n                ");

                }
                else
                {
                
      out.write("\n                    <OPTION VALUE=\"");
      com.hp.mx.portal.settings.SysTypMgrUI oidRuleAnyOption = stmBean;
      out.print(5);
      out.write("\">\n                ");

                }
                
      out.write("\n                    ");
      out.print(stmBean.getResString("LBL_RULE_ANY_VALUE"));
      out.write("\n                </OPTION>\n            </SELECT></td>\n      </tr>\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_PRIORITY"));
      out.write("&nbsp;</td>\n        <td><INPUT TEXT name=rulePriority id=rulePriority value='");
      // String.valueOf turns the priority into text before escaping, whatever type the getter
      // returns.
      out.print(escapeHtml(String.valueOf(stmBean.getRulePriority())));
      out.write("'\n              size=1 style='HEIGHT: 22px; WIDTH: 50px'>\n        </td>\n      </tr>\n    </table>\n</blockquote>\n    ");
      out.print(stmBean.getResString("TXT_PROPS"));
      out.write("\n<blockquote>\n    <table align=\"center\" border=0 borderColor='#000000'\n        marginwidth=0 marginheight=0\n        cellPadding=1 cellSpacing=0 width=\"100%\">\n    <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_SYS_TYPE"));
      out.write("<span class=\"required_label\">*</span>&nbsp;</td>\n        <td>\n        <SELECT name=devType\n                    id=\"devType\" size=1\n                    title='' >\n            ");

            // The type list comes from NodeTypeMapper, localized to the user's locale. Each
            // entry's ordinal becomes the option value and its display string the option text. An
            // option is selected when its ordinal equals the bean's devType, ignoring case; for
            // example, devType 7 selects the entry with ordinal 7. This loop has no guard of its
            // own, so an exception here reaches the outer catch and discards the buffered page.
            NodeTypeMapper ntm = NodeTypeMapper.getDefaultMapper();
            List productTypes = ntm.getLocalizedList(loginBean.getLocale());
            ListIterator li = productTypes.listIterator();
            MxDisplayableEnum dispe;
            String szOrd = "";
            String szPtype = "";
               while (li.hasNext())
            {
                dispe = (MxDisplayableEnum)li.next();
                szPtype = dispe.getDisplayStrValue();
                szOrd = Integer.toString(dispe.getOrdinal());
                if(stmBean.getDevType().equalsIgnoreCase(szOrd))
                {
                    out.write("<OPTION SELECTED VALUE='" + szOrd + "'>" + szPtype + "</OPTION>");
                }
                else
                {
                    out.write("<OPTION VALUE='" + szOrd + "'>" + szPtype + "</OPTION>");
                }

            }
            
      out.write("\n        </SELECT>\n        </td>\n      </tr>\n    <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_SUB_TYPE"));
      out.write("&nbsp;</td>\n        <td>\n        <SELECT name=devSubType id=\"devSubType\"\n                    size=1\n                    title=''>\n            ");
// Unlike the type list, a failure while listing subtypes is caught here: the stack trace is
// printed, the select is closed with whatever options were already written, and the rest of the
// page still renders.
try{

            NodeSubTypeMapper nstm = NodeSubTypeMapper.getDefaultMapper();
            List productSubTypes = nstm.getLocalizedList(loginBean.getLocale());
            ListIterator stli = productSubTypes.listIterator();
            MxDisplayableEnum stdispe;
            String szSubTypeOrd = "";
            String szSubType = "";
               while (stli.hasNext())
            {
                stdispe = (MxDisplayableEnum)stli.next();
                szSubType = stdispe.getDisplayStrValue();
                szSubTypeOrd = Integer.toString(stdispe.getOrdinal());
                if(stmBean.getDevSubType().equalsIgnoreCase(szSubTypeOrd))
                {
                    out.write("<OPTION SELECTED VALUE='" + szSubTypeOrd + "'>" + szSubType + "</OPTION>");
                }
                else
                {
                    out.write("<OPTION VALUE='" + szSubTypeOrd + "'>" + szSubType + "</OPTION>");
                }

            }
            

    }catch(Throwable t){t.printStackTrace();}
    
      out.write("\n        </SELECT></td>\n    </tr>\n    <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_PDCT_NAME"));
      out.write("<span class=\"required_label\">*</span>&nbsp;</td>\n        <td><INPUT TEXT name=devName id=devName\n              size=1 style=\"HEIGHT: 22px; WIDTH: 250px\"\n              value='");
      out.print(escapeHtml(stmBean.getDevName()));
      out.write("'></td>\n    </tr>\n    <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_URL"));
      out.write("&nbsp;</td>\n        <td>\n            <table border=0 cellpadding=0 style=\"position:relative;left:-2px\">\n              <tr>\n                <td>\n                  <INPUT TEXT name=url id=\"url\"\n                  size=1 style='HEIGHT: 22px; WIDTH: 250px '\n                  value='");
      out.print(escapeHtml(stmBean.getUrl()));
      out.write("'>\n                  &nbsp;&nbsp;&nbsp;\n                </td>\n                <td>\n                  ");
      com.hp.mx.html.core.MxButton.dumpButton(launchTag, out);
      out.write("\n                </td>\n               </tr>\n            </table>\n\n        </td>\n     </tr>\n   </table>\n</blockquote>\n</FORM>\n<!--hr class='rule'-->\n<div style=\"margin-top:15px\">\n    ");
      // Writes the bar holding only OK, which runs addRule, and Cancel, which runs the later
      // cancelAdd.
      buttons.dumpButtons(out);
      out.write("\n</div>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out );
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException means the page was stopped on purpose, so it is left alone. For any
      // other throwable, whatever is still in the buffer is discarded, but output already flushed
      // by autoflush cannot be taken back.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including both early returns, so the page context taken from the
      // factory is always given back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
