/*
 * Renders a page where a user picks a MIB file and one of its variables, then sees that variable's
 * OID, access, status and type, with OK and Cancel buttons that pass the OID back to a sibling
 * frame. Each request gets or creates the session's SysTypMgrUI and MxLoginBean, checks for logout
 * and for the node-modification privilege, copies request parameters onto the UI bean, and then
 * writes HTML. All labels, alert texts and URLs come from the bean's resource strings. The chosen
 * file and variable come from the mibFileName and mibVarName parameters, with defaults when these
 * are absent. Changing either select posts the form to the URL_GET_OID resource URL, and that
 * response rebuilds the lists and the detail table.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.protocol.snmp.MibVariable;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.settings.SysTypMgrUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxOptions;

import java.net.URLEncoder;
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

public final class SysTypMgr_005fGetOID_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Resource paths this page depends on, returned by getDependants. It holds one entry: the script
   * whose text is written inline in the page head.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/settings/js/SysTypMgr.js");
  }

  /**
   * Returns the shared static vector itself, so every caller sees the same single-entry list.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Replaces the five characters &, <, >, double quote and single quote with entities. This lets
   * MIB names and variable details go into element text and into the single-quoted VALUE
   * attributes built below. A null input returns null. For example, "a<b" becomes "a&lt;b", and
   * "x'y" becomes "x&#39;y".
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // The starting capacity is the input length, and the buffer grows whenever an entity makes the
    // output longer.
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
   * Builds the whole page in one pass: session beans, then access checks, then parameter binding,
   * then head and script, then the two selects, the variable lookup, the detail table and the
   * buttons. Every step sits inside one try block, so the finally clause runs on normal
   * completion, on the early returns, and on errors.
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
      // Arguments ask for a session, an 8192-character buffer and autoflush. The session matters
      // because the synchronized blocks below lock on it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n\n");

	SysTypMgrUI stmBean = null;

	// Locking on the session makes the get-or-create step atomic. Without it, two concurrent
	// requests in the same session could each create a SysTypMgrUI, and one would overwrite the
	// other's attribute.
	synchronized (session){
		stmBean = (SysTypMgrUI) _jspx_page_context.getAttribute("stmBean", PageContext.SESSION_SCOPE);
		if (stmBean == null) {
			stmBean = new SysTypMgrUI();
			_jspx_page_context.setAttribute("stmBean", stmBean, PageContext.SESSION_SCOPE);
		}
	}
	
      out.write('\n');

	MxLoginBean loginBean = null;

	// The same get-or-create under the session lock, this time for the login bean. Its user and
	// privileges are read just below.
	synchronized (session){
		loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null) {
			loginBean = new MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
	
      out.write('\n');
 MxBean.jspInit(request, response); 
 // A true result ends the request here, so no page markup follows.
 if (loginBean.checkLogoutConditionForWebPage(pageContext)) return; 
 // Users without NODE_MODIFICATION_PRIVILEGE are forwarded to the not-privileged URL. The return
 // right after the forward stops anything more from being written. These checks run before
 // parameters are bound, so a refused request never changes the session bean.
 if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE)) { 
      out.write("\n        ");
 pageContext.forward(MxOptions.getNotPrivUrl()); 
 return; 
 } 
      out.write('\n');
      // Copies each request parameter whose name matches a writable property of stmBean onto that
      // bean. findAttribute searches the scopes in turn and finds the session-scoped bean stored
      // above.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("stmBean"), request);
      out.write('\n');

	// Called before every getResString lookup on the bean in this method.
	stmBean.getResBundles(loginBean);

	// A fresh button set for this request. The OK button runs updateOid(), which is defined in the
	// script written just before the buttons. Cancel runs cancelGet(), which is defined in the
	// head script.
	com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons(); 

	buttons.clearMxTags();
	buttons.addMxTag(new MxDefaultTag("btnGetMibVar", stmBean.getResString("LBL_OK"), "updateOid()"));
	
	buttons.addMxTag(new MxDefaultTag("btnCancel", stmBean.getResString("LBL_CANCEL"), "cancelGet()"));
	
      // Stylesheet paths are built from the fixed "/mxportal" prefix printed between the literal
      // fragments.
      out.write("\n<html>\n<head>\n    <title>\n    SysTypMgr_GetOID\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/settings/css/SysTypMgr.css'>\n    <SCRIPT>\n        ");
      // The inline script defines form checks whose alert texts are spliced in between single
      // quotes from resource strings. checkName accepts 1 to 127 characters after trimming.
      // checkPriority accepts digits in the range 1 to 65536. checkSysOID requires dots and
      // digits, at most 149 characters. checkOID follows the same rules but also accepts an empty
      // value.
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
      // getSysOID, getOIDResponse and getOID set the hidden idPageName, idReqType and idSubType
      // fields of the first form, then submit frmDTMSNMPAdd. getOIDResponse checks both the system
      // OID and the OID. getOID checks only the system OID.
      out.write("');\n    return false;\n\n}\n\nfunction checkSNMPRule()\n{\n    return true;\n}\n\n///////////////////////////////////////////////////////////////////////////////\n\nfunction clearForm()\n{\n    document.frmDTMSNMPAdd.reset();\n\n    document.frmDTMSNMPAdd.idDevType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idDevName.value = \"\";\n    document.frmDTMSNMPAdd.idRulePriority.value = \"\";\n    document.frmDTMSNMPAdd.idURL.value = \"\";\n\n    document.frmDTMSNMPAdd.idSysOID.value = \"\";\n    //document.frmDTMSNMPAdd.idOIDName.value = \"\";\n    document.frmDTMSNMPAdd.idOID.value = \"\";\n    document.frmDTMSNMPAdd.idOIDVal.value = \"\";\n    document.frmDTMSNMPAdd.idOIDDataType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idCompareRule.selectedIndex = 0;\n\n    return true;\n}\n\nfunction getSysOID()\n{\n    document.forms[0].idPageName.value = \"dtmSNMPGetOIDResponse\";\n    document.forms[0].idReqType.value = \"getSysOID\";\n    document.forms[0].idSubType.value = \"sysOID\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n}\n\nfunction getOIDResponse()\n");
      out.write("{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    if (!checkOID(oid))\n    {\n        document.frmDTMSNMPAdd.idOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = \"dtmSNMPGetOIDResponse\";\n    document.forms[0].idReqType.value = \"getMibOID\";\n    document.forms[0].idSubType.value = \"mibOID\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\nfunction getOID()\n{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = \"dtmSNMPGetOID\";\n    document.forms[0].idReqType.value = \"getOID\";\n    document.forms[0].idSubType.value = \"\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\n\nfunction cancelAdd()\n");
      out.write("{\n\n    alert('");
      out.print(stmBean.getResString("MSG_ADD_CANCELLED"));
      // cancelAdd shows the cancellation message, then posts the dtmMain page with request type
      // init.
      out.write("');\n\n    document.forms[0].idPageName.value = \"dtmMain\";\n    document.forms[0].idReqType.value = \"init\";\n    document.forms[0].idSubType.value = \"\";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n//\n//$Log: SysTypMgr.js,v $\n//Revision 1.6  2005/01/12 20:45:07  jdoe\n//detab\n//\n//Revision 1.5  2004/01/27 15:34:30  asmith\n//fixed ISSUE0000245681 - STM should accept standard characters of the\n//foreign alphabet (German).\n//\n//Revision 1.4  2003/05/16 15:24:47  asmith\n//re-add\n//\n//Revision 1.2  2003/04/22 20:30:39  asmith\n//work in progress\n//\n//Revision 1.1  2003/04/21 23:30:55  asmith\n//work in progress\n//\n//\n");
      // MxPortalWorkspaceSetHelpTopic comes from the MxPortalApi.js script included here and is
      // called with the HELP_ID_GETOID resource value.
      out.write("\n    </SCRIPT>\n\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      out.print(stmBean.getResString("HELP_ID_GETOID"));
      // thisFrameOnLoad reports to the parent that 'frmQueryDisplay' has loaded, then scrolls to
      // the top anchor. cancelGet reloads the sibling 'frmDisplay' frame at URL_NEW_PAGE with
      // reqType=dontclear, then blanks this frame. getMibFilesList and getMibVarsList have
      // identical bodies: both post frmSTM, carrying both current select values, to URL_GET_OID.
      out.write("\")</SCRIPT>\n\n    <SCRIPT language=\"javascript\">\n    function thisFrameOnLoad()\n    {\n        parent.iframeLoaded('frmQueryDisplay');\n        document.location=\"#GET_OID_PAGE_TOP\";\n    }\n    function cancelGet()\n    {\n        parent.document.getElementById('frmDisplay').contentWindow.document.location='");
      out.print(stmBean.getResString("URL_NEW_PAGE"));
      out.write("?reqType=dontclear';\n        document.location='");
      out.print(stmBean.getResString("URL_BLANK_PAGE"));
      out.write("';\n    }\n    function getMibFilesList()\n    {\n        document.frmSTM.action='");
      out.print(stmBean.getResString("URL_GET_OID"));
      out.write("';\n        document.frmSTM.submit();\n    }\n    function getMibVarsList()\n    {\n        document.frmSTM.action='");
      out.print(stmBean.getResString("URL_GET_OID"));
      out.write("';\n        document.frmSTM.submit();\n    }\n    </SCRIPT>\n\n");
 // The shared head begin, button head content and head end are written after the page scripts and
 // before the closing head tag.
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 com.hp.mx.html.core.MxButtons.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      // The body's onload runs thisFrameOnLoad. The GET_OID_PAGE_TOP anchor written here is the
      // target it scrolls to.
      out.write("\n\n</head>\n<body onload=\"thisFrameOnLoad()\">\n<A NAME=\"GET_OID_PAGE_TOP\"></A>\n<hr class=\"mx-hr\">\n    <BR>\n    <span class='mxPageSubTitle'>\n            ");
      out.print(stmBean.getResString("TXT_QUERY_MIB_COLON"));
      out.write("\n    </span>\n\n    <FORM name=\"frmSTM\" method=\"POST\" action=\"\"\n        WIDTH=\"100%\"\n        MARGINWIDTH=0\n        MARGINHEIGHT=0\n        BORDER=0>\n    <BR>\n    <blockquote>\n        ");
      out.print(stmBean.getResString("TXT_SELECT_MIB_PROMPT"));
      out.write("\n        <BR>\n        <BR>\n        <BR>\n    <TABLE align=\"center\" border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_MIB_FILE_NAME"));
      out.write("</td>\n            <td>&nbsp;</td>\n        <td><SELECT size=1 name=mibFileName\n                    id=mibFileName\n                    style=\"HEIGHT: 22px; WIDTH: 250px\"\n                    onChange=\"javascript:getMibFilesList()\"\n                    title=\"\">\n            ");

            // When the parameter is absent, getParameter returns null and trim throws
            // NullPointerException. The catch then falls back to "rfc1213.mib", so the first visit
            // shows that file.
            String mibFileName = "";
            
            try {
            	mibFileName = request.getParameter("mibFileName").trim();
            }
            catch (Throwable t){
            	mibFileName = "rfc1213.mib";
            }
            
            // Writes one option per listed file, trimmed and escaped. The option that matches the
            // requested name, ignoring case, is marked SELECTED. If no option matches, none is
            // marked and the browser shows the first one, while mibFileName keeps the unmatched
            // name for the variable lookup below. A failure prints a stack trace and leaves the
            // select with whatever options were already written.
            try {
            	List mibFiles = stmBean.getMibFilesList();
            	ListIterator mibFiles_li = mibFiles.listIterator();
            	while (mibFiles_li.hasNext()){
            		String mibFile	 = ((String)mibFiles_li.next()).trim();
            		if (mibFile.equalsIgnoreCase(mibFileName)){
            			out.write("<OPTION SELECTED VALUE='" + escapeHtml(mibFile) + "'>" + escapeHtml(mibFile) + "</OPTION>");
            		}
            		else {
            			out.write("<OPTION VALUE='" + escapeHtml(mibFile) + "'>" + escapeHtml(mibFile) + "</OPTION>");
            		}
            	}
            }
            catch (Throwable t){
            	t.printStackTrace();
            }

      out.write("\n        </SELECT>\n        </td>\n       </tr>\n\n       <tr>\n          <td>");
      out.print(stmBean.getResString("LBL_MIB_VAR_NAME"));
      out.write("</td>\n            <td>&nbsp;</td>\n        <td><SELECT size=1 name=mibVarName\n                    id=mibVarName\n                    style='HEIGHT: 22px; WIDTH: 250px'\n                    onChange=\"javascript:getMibVarsList()\"\n                    title=''>\n            ");

            // The same null-parameter fallback as for the file name, with "sysDescr" as the
            // default variable.
            String mibVarName = "";
            
            try {
            	mibVarName = request.getParameter("mibVarName").trim();
            }
            catch (Throwable t){
            	mibVarName = "sysDescr";
            }
            
            // Lists the variables of mibFileName, which may be a name that was not among the
            // listed files. Each variable becomes an option, and a case-insensitive match is
            // marked SELECTED. For example, a request for "ifnumber" selects "ifNumber", but
            // mibVarName keeps the request's own spelling for the lookup below.
            try {
            	// Records whether any option was marked SELECTED, which decides whether mibVarName
            	// is replaced below.
            	boolean bMibVarFound = false;
            	List mibVars = stmBean.getMibVarList(mibFileName);
            	ListIterator mibVars_li = mibVars.listIterator();
            	while (mibVars_li.hasNext()){
            		String mibVar	 = ((String)mibVars_li.next()).trim();
            		if (mibVar.equalsIgnoreCase(mibVarName)){
            			bMibVarFound = true;
            			out.write("<OPTION SELECTED VALUE='" + escapeHtml(mibVar) + "'>" + escapeHtml(mibVar) + "</OPTION>");
            		}
            		else {
            			out.write("<OPTION VALUE='" + escapeHtml(mibVar) + "'>" + escapeHtml(mibVar) + "</OPTION>");
            		}
            	}
            	if (!bMibVarFound){
            		// When the requested name is not in the list, the lookup below uses the first
            		// entry instead, which the browser shows as selected. An empty list throws
            		// here; the catch logs it and the unmatched name is kept.
            		mibVarName = ((String) mibVars.get(0)).trim();
            	}
            }
            catch (Throwable t){
            	t.printStackTrace();
            }

      out.write("\n         </SELECT>\n        </td>\n       </tr>\n        <tr>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n        </tr>\n    </table>\n    <BR>\n    ");

	// The four details start empty, so a failed lookup shows blank table cells and gives updateOid
	// an empty OID.
	String mib_oid = "";
	String mib_access = "";
	String mib_status = "";
	String mib_type = "";
	
	try {
		// The new instance is replaced at once by the lookup result. If any step throws, the catch
		// keeps the values assigned so far. A null result, for example, makes the first getter
		// throw and leaves all four values empty.
		MibVariable myMibVar = new MibVariable();
		myMibVar = MibVariable.getObjectInfoByMibAndVarname(mibFileName, mibVarName);
		mib_oid = myMibVar.getSnmpOid();
		mib_access = myMibVar.getAccess();
		mib_status = myMibVar.getStatus();
		mib_type = myMibVar.getType();
	}
	catch (Throwable t){
		t.printStackTrace();
	}

      out.write("\n    <table>\n       <tr>\n       <td>");
      out.print(stmBean.getResString("LBL_MIB_VAR_OID"));
      out.write("</td>\n            <td>&nbsp;</td>\n           <td>");
      // Each detail is escaped before it is printed. If a getter returned null, escapeHtml would
      // pass it through and print would write the text "null".
      out.print(escapeHtml(mib_oid));
      out.write("</td>\n       </tr>\n\n       <tr>\n          <td>");
      out.print(stmBean.getResString("LBL_MIB_VAR_ACCESS"));
      out.write("</td>\n            <td>&nbsp;</td>\n          <td>");
      out.print(escapeHtml(mib_access));
      out.write("</td>\n       </tr>\n\n       <tr>\n          <td>");
      out.print(stmBean.getResString("LBL_MIB_VAR_STATUS"));
      out.write("</td>\n            <td>&nbsp;</td>\n          <td>");
      out.print(escapeHtml(mib_status));
      out.write("</td>\n        </td>\n       </tr>\n\n       <tr>\n          <td>");
      out.print(stmBean.getResString("LBL_MIB_VAR_TYPE"));
      out.write("</td>\n            <td>&nbsp;</td>\n          <td>");
      out.print(escapeHtml(mib_type));
      // updateOid puts the OID into the 'oid' field of the sibling 'frmDisplay' frame, reloads
      // that frame at URL_NEW_PAGE with reqType=dontclear and the OID as a parameter, and then
      // blanks this frame.
      out.write("</td>\n       </tr>\n      </table>\n    </blockquote>\n    <SCRIPT language=\"javascript\">\n        function updateOid()\n        {\n            parent.document.getElementById('frmDisplay').contentWindow.document.getElementById('oid').value = '");
      // Form-encoding in UTF-8 leaves digits and dots unchanged, so "1.3.6.1.2.1.1.1" is written
      // as is. A single quote would become %27 and so could not end the script string literal.
      out.print(URLEncoder.encode(mib_oid,"UTF-8") );
      out.write("';\n            parent.document.getElementById('frmDisplay').contentWindow.document.location='");
      out.print(stmBean.getResString("URL_NEW_PAGE"));
      out.write("?reqType=dontclear&oid=");
      out.print(URLEncoder.encode(mib_oid,"UTF-8") );
      out.write("';\n            document.location='");
      out.print(stmBean.getResString("URL_BLANK_PAGE"));
      out.write("';\n        }\n    </SCRIPT>\n<div style=\"margin-top:15px\">\n    ");
      // The buttons are written inside frmSTM, after the script that defines updateOid, so that
      // function exists by the time OK can be clicked.
      buttons.dumpButtons(out);
      out.write("\n</div>\n</form>\n\n");
 // Writes the shared body-end markup before the closing body and html tags.
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page quietly. Any other error first discards buffered,
      // uncommitted output, if a writer exists, so partial markup is not sent. It is then passed
      // to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after every exit path, including the logout and privilege returns, which lie inside
      // the try block. The null check covers a failure to obtain the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
