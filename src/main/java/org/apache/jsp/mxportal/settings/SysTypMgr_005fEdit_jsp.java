/*
 * Renders the edit form for one system-type rule, the one at the first row selected in a table
 * selection model kept in the session. The page gets or creates three session beans: the selection
 * model, the rule bean stmBean and the login bean. It then checks logout and privilege, copies
 * request parameters onto stmBean, and loads the rule through readRule. The rule's match fields
 * are shown read-only, while its priority, system type, subtype and URL are editable. Client-side
 * script checks the priority and posts the form to the update page with reqType=edit.
 */
package org.apache.jsp.mxportal.settings;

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

/**
 * <p>
 * This is edit page for the "System Type Manager" page. 
 * </p>
 *                              
 */
public final class SysTypMgr_005fEdit_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Holds the single script path whose content is written inline into the page below;
   * getDependants hands this same vector back.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(1);
    _jspx_dependants.add("/mxportal/settings/js/SysTypMgr.js");
  }

  /**
   * Returns the shared static vector itself, so a caller that changes it changes what every later
   * call sees.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five characters that can end an element's text or a quoted attribute, so a stored
   * value shows literally in either place. A null input returns null, which a JspWriter prints as
   * "null". Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
   */
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    // The buffer starts at the input length and grows on its own when an entity such as &amp;
    // makes the output longer.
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
   * Runs once per request. It sets up the page context, gets or creates the session beans and
   * applies the login and privilege gates. It then loads the selected rule and writes the whole
   * HTML page. Every early return still passes through the finally block, which releases the page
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
      // Arguments after the response are: no error page, a session is required, an 8192-character
      // output buffer, and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Blank lines left between page directives; they only add whitespace before the markup.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
      com.hp.mx.html.table.MxDefaultTableSelectionModel stmSelectionModel = null;
      // Locking the session makes the look-up-then-create step atomic. Two concurrent requests in
      // one session then end up sharing one selection model instead of each storing its own. The
      // next two beans use the same get-or-create pattern.
      synchronized (session) {
        stmSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("stmSelectionModel", PageContext.SESSION_SCOPE);
        if (stmSelectionModel == null){
          stmSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("stmSelectionModel", stmSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.settings.SysTypMgrUI stmBean = null;
      synchronized (session) {
        stmBean = (com.hp.mx.portal.settings.SysTypMgrUI) _jspx_page_context.getAttribute("stmBean", PageContext.SESSION_SCOPE);
        if (stmBean == null){
          stmBean = new com.hp.mx.portal.settings.SysTypMgrUI();
          _jspx_page_context.setAttribute("stmBean", stmBean, PageContext.SESSION_SCOPE);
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
      out.write('\n');

    com.hp.mx.portal.ui.MxBean.jspInit( request, response );

    		// When the login bean reports a logout condition, nothing more is written; the finally
    		// block still releases the context.
    		if (loginBean.checkLogoutConditionForWebPage(pageContext))
    			return;

        // Users without the node-modification privilege are forwarded to the not-privileged page,
        // and the return stops this page from adding output after the forward.
        if(!loginBean.getMxUser().hasPrivilege
            (com.hp.mx.core.subjects.MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE)) {
        	out.write("\n        ");
        	_jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
        	return;
        }

      out.write('\n');
      // Copies every request parameter whose name matches a writable stmBean property onto the
      // bean. This runs before initBean and readRule, so those calls see the posted values.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("stmBean"), request);
      out.write('\n');
 stmBean.initBean(out, loginBean); 

    // With nothing selected, for example a length-0 index array, the user gets an alert and the
    // parent frame is sent back to the manage page instead of an edit form.
    int[] selectedRows = stmSelectionModel.getSelectedIndices();
    if (0 == selectedRows.length)
    {
        stmBean.alert (out,stmBean.getResString( "ERR_PAGE_LOADING_PLEASE_WAIT" ));
        stmBean.replaceParentLocation(out,stmBean.getResString( "URL_MANAGE_PAGE" ));
        return;
    }

    {
        // Only the first selected index is edited; if rows 2 and 5 are selected, row 5 is ignored.
        // A false result means no rule was found at that index, and the page redirects the same
        // way as for an empty selection.
        if (!stmBean.readRule (selectedRows[0]))
        {
            stmBean.alert (out,stmBean.getResString( "ERR_RULE_NOT_FOUND" ));
            stmBean.replaceParentLocation(out,stmBean.getResString( "URL_MANAGE_PAGE" ));
            return;
        }
    }

    // The OK and Cancel buttons call editRule() and cancelEdit(), the two script functions written
    // further down in this same page.
    com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
    buttons.clearMxTags();
    buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("btnApply",stmBean.getResString( "LBL_OK" ),"editRule()"));
    buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("btnCancel",stmBean.getResString( "LBL_CANCEL" ),"cancelEdit()"));

    // The test-URL button reads the url input's value at click time, so it tests what the user has
    // typed, not the stored URL.
    com.hp.mx.html.core.MxTag launchTag = new com.hp.mx.html.core.MxDefaultTag("btnTestUrl",stmBean.getResString( "LBL_TEST_URL" ), "return launchURL(document.getElementById('url').value)");

      // The stylesheet paths use a fixed /mxportal prefix rather than the request's context path.
      out.write("\n<html>\n<head>\n        <title>\n            System Type Manager - Manage Rules\n        </title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/settings/css/SysTypMgr.css'>\n        ");
      out.write("\n\n        <SCRIPT>\n            ");
      // The dependant script file is written inline here. Each localized message is printed into
      // the middle of a single-quoted alert literal, so the alerts show text from the bean's
      // resource strings. The editing functions used on this page are checkPriority and launchURL.
      out.write("//$Source: /var/cvs/nimbus/src/hpwebadmin/webapps/ROOT/mxportal/settings/js/SysTypMgr.js,v $\n//$Revision: 1.6 $\n//$Date: 2005/01/12 20:45:07 $\n\n// define global constants - prefix with SysTypMgrJS to avoid name conflicts\n\nvar SysTypMgrJS = new Object();\n\nSysTypMgrJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkName(devName)\n{\n\n    devName = devName.replace(/^\\s*/, '').replace(/\\s*$/, ''); // trim string\n\n    if ( 0 == devName.length )\n    {\n        alert('");
      out.print(stmBean.getResString("MSG_MISSING_PDCT_NAME"));
      out.write("');\n        return false;\n    }\n\n    if ( 127 < devName.length )\n    {\n        alert('");
      out.print(stmBean.getResString("MSG_PDCT_NAME_TOO_LONG"));
      // checkPriority rejects a value that fails to parse or falls outside 1 through 65536. For
      // example, 0 gets the invalid message and 70000 gets the too-large message, which editRule
      // then reports.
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
      out.write("');\n    return false;\n\n}\n\nfunction checkSNMPRule()\n{\n    return true;\n}\n\n///////////////////////////////////////////////////////////////////////////////\n\nfunction clearForm()\n{\n    document.frmDTMSNMPAdd.reset();\n\n    document.frmDTMSNMPAdd.idDevType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idDevName.value = ");
      // These two quote characters form an empty JavaScript string literal; the later pairs of
      // quote writes do the same for other fields.
      out.write('"');
      out.write('"');
      out.write(";\n    document.frmDTMSNMPAdd.idRulePriority.value = ");
      out.write('"');
      out.write('"');
      out.write(";\n    document.frmDTMSNMPAdd.idURL.value = ");
      out.write('"');
      out.write('"');
      out.write(";\n\n    document.frmDTMSNMPAdd.idSysOID.value = ");
      out.write('"');
      out.write('"');
      out.write(";\n    //document.frmDTMSNMPAdd.idOIDName.value = \"\";\n    document.frmDTMSNMPAdd.idOID.value = ");
      out.write('"');
      out.write('"');
      out.write(";\n    document.frmDTMSNMPAdd.idOIDVal.value = ");
      out.write('"');
      out.write('"');
      out.write(";\n    document.frmDTMSNMPAdd.idOIDDataType.selectedIndex = 0;\n    document.frmDTMSNMPAdd.idCompareRule.selectedIndex = 0;\n\n    return true;\n}\n\nfunction getSysOID()\n{\n    document.forms[0].idPageName.value = ");
      out.write('"');
      out.write("dtmSNMPGetOIDResponse");
      out.write('"');
      out.write(";\n    document.forms[0].idReqType.value = ");
      out.write('"');
      out.write("getSysOID");
      out.write('"');
      out.write(";\n    document.forms[0].idSubType.value = ");
      out.write('"');
      out.write("sysOID");
      out.write('"');
      out.write(";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n}\n\nfunction getOIDResponse()\n");
      out.write("{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    if (!checkOID(oid))\n    {\n        document.frmDTMSNMPAdd.idOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = ");
      out.write('"');
      out.write("dtmSNMPGetOIDResponse");
      out.write('"');
      out.write(";\n    document.forms[0].idReqType.value = ");
      out.write('"');
      out.write("getMibOID");
      out.write('"');
      out.write(";\n    document.forms[0].idSubType.value = ");
      out.write('"');
      out.write("mibOID");
      out.write('"');
      out.write(";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\nfunction getOID()\n{\n\n    var sysOid = document.frmDTMSNMPAdd.idSysOID.value;\n    var oid = document.frmDTMSNMPAdd.idOID.value;\n\n    if (!checkSysOID(sysOid))\n    {\n        document.frmDTMSNMPAdd.idSysOID.focus();\n        return false;\n    }\n\n    document.forms[0].idPageName.value = ");
      out.write('"');
      out.write("dtmSNMPGetOID");
      out.write('"');
      out.write(";\n    document.forms[0].idReqType.value = ");
      out.write('"');
      out.write("getOID");
      out.write('"');
      out.write(";\n    document.forms[0].idSubType.value = ");
      out.write('"');
      // A single escaped quote that follows the quote on the line above, which together give an
      // empty string for idSubType.
      out.write("\"");
      out.write(";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n\n\nfunction cancelAdd()\n");
      out.write("{\n\n    alert('");
      out.print(stmBean.getResString("MSG_ADD_CANCELLED"));
      out.write("');\n\n    document.forms[0].idPageName.value = ");
      out.write('"');
      out.write("dtmMain");
      out.write('"');
      out.write(";\n    document.forms[0].idReqType.value = ");
      out.write('"');
      out.write("init");
      out.write('"');
      out.write(";\n    document.forms[0].idSubType.value = ");
      out.write('"');
      out.write('"');
      out.write(";\n\n    document.frmDTMSNMPAdd.submit();\n    return true;\n\n}\n//\n//$Log: SysTypMgr.js,v $\n//Revision 1.6  2005/01/12 20:45:07  jdoe\n//detab\n//\n//Revision 1.5  2004/01/27 15:34:30  asmith\n//fixed ISSUE0000245681 - STM should accept standard characters of the\n//foreign alphabet (German).\n//\n//Revision 1.4  2003/05/16 15:24:47  asmith\n//re-add\n//\n//Revision 1.2  2003/04/22 20:30:39  asmith\n//work in progress\n//\n//Revision 1.1  2003/04/21 23:30:55  asmith\n//work in progress\n//\n//\n");
      out.write("\n        </SCRIPT>\n\n        <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n        <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      // Tells the portal workspace which help topic to show for this page, using the id from the
      // resource strings.
      out.print(stmBean.getResString("HELP_ID_EDIT"));
      out.write("\")</SCRIPT>\n\n        <script language=\"javascript\">\n");

        // Defaults to the empty string, so a request without productType yields productType= with
        // an empty value in the form action.
        String pType = "";
        if ( null != request.getParameter( "productType" ) )
        {
          pType = request.getParameter( "productType" );
        }

      out.write("\n        function cancelEdit()\n        {\n            document.location = '");
      out.print(stmBean.getResString("URL_BLANK_PAGE"));
      // editRule checks only the priority and puts focus back on that field when it fails. An
      // empty url is set to one space so the posted field always carries a value. The form's
      // action is then pointed at the update page with reqType=edit and the product type before
      // submitting.
      out.write("';\n        }\n        function editRule()\n        {\n            var url = document.frmSTM.url.value;\n            var rulePriority = document.frmSTM.rulePriority.value;\n\n            if (!checkPriority(rulePriority))\n            {\n                document.frmSTM.rulePriority.focus();\n                return false;\n            }\n\n            //alert(\"url=\" + url);\n\n            if (0 == url.length)\n            {\n                document.frmSTM.url.value=' ';\n            }\n\n            document.frmSTM.action = '");
      out.print(stmBean.getResString("URL_UPDATE_CORE_PAGE"));
      out.write("?reqType=");
      out.print("edit");
      out.write("&productType=");
      // the request parameter ends up inside a script string literal, so encode it
      out.print(java.net.URLEncoder.encode(pType, "UTF-8"));
      out.write("';\n            document.frmSTM.submit();\n            return true;\n\n        }\n        </script>\n<title>\n    SysTypMgr_Edit\n</title>\n\n");
 // The head begin, button head content and head end are written in that order, so the button
 // styling sits inside the helper's head section.
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 com.hp.mx.html.core.MxButtons.dumpHeadContent(out); 
      out.write('\n');
 com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n\n</head>\n<body>\n<A NAME=\"EDIT_PAGE_TOP\"></A>\n<hr class=\"mx-hr\">\n    <span class='mxPageSubTitle'>\n            ");
      out.print(stmBean.getResString("TXT_EDIT_RULE_COLON"));
      out.write("\n            &nbsp;");
      // The device name is a stored value, so it is escaped before going into the subtitle and
      // again into the name cell below.
      out.print(escapeHtml(stmBean.getDevName()));
      out.write("\n    </span>\n<BR>\n<div style=\"width:100%; margin-top:15px\">\n<blockquote>\n<P>\n<FORM name=\"frmSTM\" method=\"POST\">\n    <table align=\"left\" border=0 borderColor='#000000'\n        marginwidth=0 marginheight=0\n        cellPadding=1 cellSpacing=0 width=\"100%\">\n    <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_PDCT_NAME"));
      out.write("</td>\n        <td>");
      out.print(escapeHtml(stmBean.getDevName()));
      out.write("</td>\n      </tr>\n\n      <tr><td>&nbsp;</td><td></td></tr>\n\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_SYSOID"));
      out.write("</td>\n          <td>");
      out.print(escapeHtml(stmBean.getSysOID()));
      out.write("</td>\n      </tr>\n\n        <tr>\n            <td>&nbsp;</td>\n          <td>");
      out.print(stmBean.getResString("LBL_COMPARE_RULE"));
      out.write("\n              &nbsp;&nbsp;\n            ");

              // A sysOID rule of "1" is shown as starts-with, and any other value, including
              // unknown ones, is shown as an exact match.
              if ( stmBean.getSysOIDRule().equals(Integer.toString(1)) )
              {
                  out.write(stmBean.getResString("LBL_RULE_STARTS_WITH"));
              }
              else
              {
                  out.write(stmBean.getResString("LBL_RULE_MATCH"));
              }
            
      out.write("\n          </td>\n      </tr>\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_MIB_OID"));
      out.write("</td>\n        <td>");
      out.print(escapeHtml(stmBean.getOid()));
      out.write("</td>\n      </tr>\n      <tr>\n          <td>");
      out.print(stmBean.getResString("LBL_OBJ_VALUE"));
      out.write("</td>\n          <td>");
      out.print(escapeHtml(stmBean.getOidVal()));
      out.write("</td>\n      </tr>\n\n      <tr>\n        <td>&nbsp;</td>\n         <td>");
      out.print(stmBean.getResString("LBL_DATA_TYPE"));
      out.write("\n            ");

                // A data type of "2" is shown as integer; every other value is shown as string.
                if ( stmBean.getDataType().equals(Integer.toString(2)) )
                {
                  out.write(stmBean.getResString("LBL_DATA_TYPE_INTEGER"));
                }
                else
                {
                  out.write(stmBean.getResString("LBL_DATA_TYPE_STRING"));
                }
            
      out.write("\n         </td>\n        </tr>\n\n        <tr>\n            <td>&nbsp;</td>\n          <td>");
      out.print(stmBean.getResString("LBL_COMPARE_RULE"));
      out.write("\n            ");

                // OID rule codes 1 through 5 map to starts-with, contains, match, ends-with and
                // any-value. A code outside that range is shown as any-value too, for example "9"
                // reads the same as "5".
                if ( stmBean.getOidRule().equals(Integer.toString(1)) )
                {
                  out.write(stmBean.getResString("LBL_RULE_STARTS_WITH"));
                }
                else if ( stmBean.getOidRule().equals(Integer.toString(2)) )
                {
                  out.write(stmBean.getResString("LBL_RULE_CONTAINS"));
                }
                else if ( stmBean.getOidRule().equals(Integer.toString(3)) )
                {
                  out.write(stmBean.getResString("LBL_RULE_MATCH"));
                }
                else if ( stmBean.getOidRule().equals(Integer.toString(4)) )
                {
                  out.write(stmBean.getResString("LBL_RULE_ENDS_WITH"));
                }
                else if ( stmBean.getOidRule().equals(Integer.toString(5)) )
                {
                  out.write(stmBean.getResString("LBL_RULE_ANY_VALUE"));
                }
                else
                {
                  out.write(stmBean.getResString("LBL_RULE_ANY_VALUE"));
                }
            
      out.write("\n          </td>\n      </tr>\n\n    <TR><TD>&nbsp;</TD><td></td></TR>\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_PRIORITY"));
      out.write("</td>\n        <td><INPUT TEXT name=rulePriority id=rulePriority\n              value='");
      // The current priority fills the only free-text numeric field, which editRule validates
      // before submit.
      out.print(stmBean.getRulePriority());
      out.write("'\n              size=1 style='HEIGHT: 22px; WIDTH: 50px'\n              title=\"\">\n        </td>\n      </tr>\n    <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_SYS_TYPE"));
      out.write("</td>\n        <td>\n        <SELECT name=devType id=\"devType\"\n                size=1\n                title=''>\n            ");

                {
                    // Builds the system-type options from the default mapper's list in the user's
                    // locale, each option valued by the entry's ordinal. An option is marked
                    // SELECTED when that ordinal's text equals the bean's devType ignoring case,
                    // so ordinal 3 matches devType "3". With no match the browser shows the first
                    // option.
                    com.hp.mx.core.nodemanager.NodeTypeMapper ntm = 
                        com.hp.mx.core.nodemanager.NodeTypeMapper.getDefaultMapper();
                    List productTypes = ntm.getLocalizedList(loginBean.getLocale());

                    ListIterator li = productTypes.listIterator();
                    String szOrd = "";
                    String szPtype = "";
                    while (li.hasNext()) 
                    {
                        com.hp.mx.utilities.simenum.MxDisplayableEnum dispe = (com.hp.mx.utilities.simenum.MxDisplayableEnum) li.next();
                        szPtype = dispe.getDisplayStrValue();
                        szOrd = Integer.toString(dispe.getOrdinal());
                        if (szOrd.equalsIgnoreCase(stmBean.getDevType())) 
                        {
                            out.write("<OPTION SELECTED VALUE='" + szOrd + "'>" + szPtype + "</OPTION>");
                        }
                        else
                        {
                            out.write("<OPTION VALUE='" + szOrd + "'>" + szPtype + "</OPTION>");
                        }                            
                    }
                }
            
      out.write("\n          </SELECT></td>\n      </tr>\n    <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_SUB_TYPE"));
      out.write("</td>\n        <td>\n        <SELECT name=devSubType id=\"devSubType\"\n                size=1\n                title='' >\n            ");

                // Unlike the system-type block, the subtype list is guarded. Any Throwable is
                // printed to the error stream, and the page goes on with whatever options were
                // already written, rather than dropping to the page-level handler.
                try
                {
                    com.hp.mx.core.nodemanager.NodeSubTypeMapper nstm = 
                        com.hp.mx.core.nodemanager.NodeSubTypeMapper.getDefaultMapper();
                    List productSubTypes = nstm.getLocalizedList(loginBean.getLocale());

                    ListIterator stli = productSubTypes.listIterator();
                    String szSubTypeOrd = "";
                    String szSubType = "";

                    while (stli.hasNext()) 
                    {
                        com.hp.mx.utilities.simenum.MxDisplayableEnum stdispe = (com.hp.mx.utilities.simenum.MxDisplayableEnum) stli.next();
                        szSubType = stdispe.getDisplayStrValue();
                        szSubTypeOrd = Integer.toString(stdispe.getOrdinal());
                        
                        if (szSubTypeOrd.equalsIgnoreCase(stmBean.getDevSubType())) 
                        {
                            out.write("<OPTION SELECTED VALUE='" + szSubTypeOrd + "'>" + szSubType + "</OPTION>");
                        }
                        else
                        {
                            out.write("<OPTION VALUE='" + szSubTypeOrd + "'>" + szSubType + "</OPTION>");
                        }                            
                    }
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            
      out.write("\n          </SELECT></td>\n      </tr>\n\n\n      <tr>\n        <td>");
      out.print(stmBean.getResString("LBL_URL"));
      out.write("</td>\n        <td>\n            <table style=\"position:relative;left:-2px\" border=0 cellpadding=0>\n              <tr>\n                <td>\n\n                    <INPUT TEXT name=url id=\"url\"\n                    size=1 style='HEIGHT: 22px; WIDTH: 250px'\n                    value='");
      // The URL goes into a single-quoted value attribute, so it is escaped for the same reason as
      // the display fields.
      out.print(escapeHtml(stmBean.getUrl()));
      out.write("'\n                    title=\"\">\n                    &nbsp;&nbsp;&nbsp;\n                </td>\n                <td>\n                    ");
  // Writes the test-URL button next to the url field, wired to launchURL.
  com.hp.mx.html.core.MxButton.dumpButton(launchTag, out); 
      out.write("\n                </td>\n              </tr>\n            </table>\n        </td>\n     </td>\n      </tr>\n   </table>\n</form>\n</P>\n</blockquote>\n</div>\n<div style=\"margin-top:15px\">\n    ");
 // Writes the OK and Cancel buttons built at the top of the method.
 buttons.dumpButtons(out); 
      // Puts focus on the priority field when the page loads, matching editRule, which also
      // returns focus there on failure.
      out.write("\n</div>\n\n    <SCRIPT language=\"javascript\">\n        document.getElementById('rulePriority').focus();\n        //document.location=\"#EDIT_PAGE_TOP\";\n    </SCRIPT>\n\n");
 com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n</body>\n</html>\n");
  // Explicit return after the closing markup; the finally block below still runs.
  return; 
    } catch (Throwable t) {
      // SkipPageException means processing was stopped on purpose and is not reported. Any other
      // failure discards the output still in the buffer and passes the exception to the page
      // context's handler.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns for logout, missing privilege, empty
      // selection and rule not found, so the page context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
