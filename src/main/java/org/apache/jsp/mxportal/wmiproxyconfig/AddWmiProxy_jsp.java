/*
 * Serves the page for adding a WMI proxy entry: it checks that the user may change security
 * settings, then writes an HTML form whose name and port fields are checked in the browser before
 * posting to WmiProxyServer.jsp with command add. Three session beans are fetched or created
 * first, and request parameters are copied into the proxy bean. The login bean then gates access
 * and logout, and the resource bean supplies every localized label and error message. The page
 * builds OK, Cancel and Apply buttons, inlines the validation script, and writes the form. Any
 * failure other than a skip clears the buffered output and hands the exception to the page
 * context, which is released on every path.
 */
package org.apache.jsp.mxportal.wmiproxyconfig;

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

public final class AddWmiProxy_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Holds a single entry, the validation script whose text is written inline below, and is
   * reported through getDependants as the resource this page's content depends on.
   */
  private static java.util.Vector dependants;
  static {
    dependants = new java.util.Vector(1);
    dependants.add("/mxportal/wmiproxyconfig/js/WmiProxyConfigUtil.js");
  }

  public java.util.List getDependants() {
    return dependants;
  }

  /**
   * Escapes a value for use inside a quoted JavaScript string embedded in HTML.
   */
  private static String escapeJs(Object value) {
    String text = String.valueOf(value);
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '<': sb.append("\\u003C"); break;
        case '>': sb.append("\\u003E"); break;
        case '&': sb.append("\\u0026"); break;
        default: sb.append(c);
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
    JspWriter _jspx_SkippedOutput = null;
    PageContext _jspx_PageContext = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are no error page, a required session, an 8192-character buffer and
      // autoflush; output stays buffered until that size, which lets the forward further down
      // still work.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_PageContext = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can clear what was buffered.
      _jspx_SkippedOutput = out;

      out.write("\n\n\n\n");
      com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean wmiproxyUI = null;
      // Locking on the session keeps two concurrent requests from the same session from each
      // creating a bean, where the later one would replace the earlier in the session; the two
      // blocks below follow the same rule.
      synchronized (session) {
        wmiproxyUI = (com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean) _jspx_PageContext.getAttribute("wmiproxyUI", PageContext.SESSION_SCOPE);
        if (wmiproxyUI == null){
          wmiproxyUI = new com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean();
          _jspx_PageContext.setAttribute("wmiproxyUI", wmiproxyUI, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_PageContext.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_PageContext.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean wmiproxyRes = null;
      synchronized (session) {
        wmiproxyRes = (com.hp.mx.portal.res.MxResourceBean) _jspx_PageContext.getAttribute("wmiproxyRes", PageContext.SESSION_SCOPE);
        if (wmiproxyRes == null){
          wmiproxyRes = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_PageContext.setAttribute("wmiproxyRes", wmiproxyRes, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");
      com.hp.mx.portal.ui.MxBean.jspInit(request, response);
      out.write('\n');
      // Copies request parameters whose names match bean properties onto the session-scoped proxy
      // bean, so getWmiName and getWmiPort below return posted values that also persist in the
      // session.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_PageContext.findAttribute("wmiproxyUI"), request);
      out.write("\n\n");


        // Users without the security modification privilege are forwarded to the not-privileged
        // page; the return stops all further output for this request.
        if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) {
        

      out.write("\n        ");
      _jspx_PageContext.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());
      return;
    }

      out.write('\n');
      
        // When the login bean reports a logout condition, the page ends here without writing any
        // more of the form.
        if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
            return;
        }
    
    // The resource bean must be initialized before any getString call below, since every label and
    // script message comes from it.
    wmiproxyRes.init(loginBean, "WmiProxyConfigUI");
    wmiproxyUI.getResBundles(loginBean);
    // Buttons are rendered in the order added: OK, Cancel, Apply. The third argument of each tag
    // names a script function defined in the page below.
    com.hp.mx.html.core.MxButtons buttons = new com.hp.mx.html.core.MxButtons();
    buttons.clearMxTags();

    com.hp.mx.html.core.MxTag okButton =  new com.hp.mx.html.core.MxDefaultTag(
    "okButton",
    wmiproxyRes.getString("button.ok"), "resetScroll()");
    // As a submit button, OK runs the form's errorCheck handler before posting.
    okButton.setAttr("type", "submit");
    buttons.addMxTag(okButton);

    buttons.addMxTag(new com.hp.mx.html.core.MxDefaultTag("cancelButton",
    wmiproxyRes.getString("button.cancel"), "cancelAdd()"));

    com.hp.mx.html.core.MxTag apply =  new com.hp.mx.html.core.MxDefaultTag(
    "applyButton",
    wmiproxyRes.getString("button.apply"), "setApplyField()");
    // Apply also submits, but first setApplyField marks the hidden apply field as true.
    apply.setAttr("type", "submit");
    buttons.addMxTag(apply);

      out.write("\n\n<html>\n\n<head>\n<title></title>\n <link href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css' rel='stylesheet' type='text/css'>\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" ></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script>\n    ");
      // checkName trims trailing whitespace, and leading whitespace only when a hyphen follows it;
      // it then rejects an empty name or one longer than 256 characters, matching the field's
      // maxlength.
      out.write("//$Source: /var/cvs/nimbus/src/hpwebadmin/webapps/ROOT/mxportal/wmiproxyconfig/js/WmiProxyConfigUtil.js,v $\n\n\n// define global constants - prefix with ActionOnEventsJS to avoid name conflicts\n\nvar WmiProxyConfigJS = new Object();\n\nWmiProxyConfigJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkName(devName)\n{\n    devName = devName.replace(/^\\s*-/, '').replace(/\\s*$/, ''); // trim string\n\n    if ( 0 == devName.length )\n    {\n        alert( '");
      out.print(wmiproxyRes.getString("wmi.errmsg.blankname"));
      out.write(" ');\n        return false;\n    }\n\n    if ( 256 < devName.length )\n    {\n        alert( '");
      out.print(wmiproxyRes.getString("wmi.errmsg.exceedlength"));
      out.write("');\n        return false;\n    }\n\n//    var regExp = new RegExp(\"[^.^_^~^'^a-z^A-Z^0-9^-]\");\n\n//  if (regExp.test( devName ))\n//  {\n//      alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidchar"));
      out.write("');\n//      return false;\n//  }\n\n    return true;\n}\n\nfunction checkIPAddress(ipAddress)\n{\n    var num;\n    var temp;\n    var dotCount = 0;\n    var pos;\n\n    if ( 0 == ipAddress.length )\n    {\n        return false;\n    }\n\n    var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( ipAddress ) )\n    {\n        return false;\n    }\n\n    temp = ipAddress;\n\n    while (-1 != (pos = temp.indexOf(\".\")))\n    {\n        num = temp.substring(0, pos);\n        dotCount++;\n        temp = temp.substr(pos+1);\n\n        if (3 < dotCount)\n        {\n            return false;\n        }\n\n        if (isNaN (num = parseInt(num)))\n        {\n            return false;\n        }\n\n        if ((1 == dotCount) && (0 == num))\n        {\n            return false;\n        }\n\n        if ((0 > num) || (255 < num))\n        {\n            return false;\n        }\n    }\n\n    if (3 != dotCount)\n    {\n        return false;\n    }\n\n    num = temp;\n\n    if (isNaN (num = parseInt(num)))\n    {\n        return false;\n");
      // checkPort rejects a blank port, more than five characters, non-digits, and a value loosely
      // equal to zero, so "0" or "00000" fail while "5989" passes.
      out.write("    }\n\n    if ((0 > num) || (255 < num))\n    {\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkPort(port)\n{\n    var num;\n    var temp;\n    var pos;\n\n    if ( 0 == port.length )\n    {\n        alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.blankport"));
      out.write("');\n        return false;\n    }\n\n    if ( 5 < port.length )\n        {\n        alert( '");
      out.print(wmiproxyRes.getString("wmi.errmsg.portexceedlength"));
      out.write("');\n        return false;\n    }\n    var regExp = new RegExp(\"[^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( port) )\n    {\n        alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidport"));
      out.write("');\n        return false;\n    }\n    if (port==0 )\n    {\n        alert ('");
      out.print(wmiproxyRes.getString("wmi.errmsg.invalidportnumber"));
      // errorCheck re-enables the name field first because browsers do not submit disabled fields;
      // a false result cancels the submit.
      out.write("');\n        return false;\n    }\n\n    return true;\n}\n\n\nfunction errorCheck()\n{\n   if ( document.wmiForm.wmiName.disabled) document.wmiForm.wmiName.disabled=false;\n // Check for blank names\n   if ((checkName(document.wmiForm.wmiName.value) ) &&\n      (checkPort(document.wmiForm.wmiPort.value)))\n{\n\n       return true;\n}\n   return false;\n}\n\n//\n//$Log: WmiProxyConfigUtil.js,v $\n//Revision 1.8  2005/01/12 20:45:07  jdoe\n//detab\n//\n//Revision 1.7  2004/03/19 18:48:42  asmith\n//fix ndoename size to 256\n//\n//Revision 1.6  2004/02/03 21:20:42  asmith\n//fix for i18n, comment out RegExp let MxWMIProxyName validate the name\n//\n//Revision 1.5  2003/08/04 14:35:26  asmith\n//UI bug 242445\n//\n//Revision 1.4  2003/07/07 17:59:38  asmith\n//Check port nuber equal 0\n//\n//Revision 1.3  2003/06/03 16:06:21  asmith\n//Following the MxNodeName validation\n//\n//Revision 1.2  2003/05/16 17:40:20  asmith\n//dot is allows in the name field\n//\n//Revision 1.1  2003/05/09 21:32:26  asmith\n//WMI PROXY list UI\n//\n//\n//\n");
      // Bean values are placed inside double-quoted script strings, so both go through escapeJs.
      out.write("\n</script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_protocols_setting_WMIMapperProxyAdd\");\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelAdd()\n{\n        resetScroll();\n        parent.document.location.href=\"WmiProxyStart.jsp\";\n}\n\nfunction ddd()\n{\n        document.wmiForm.wmiName.value = \"");
      out.print(escapeJs(wmiproxyUI.getWmiName()));
      out.write("\";\n        document.wmiForm.wmiPort.value = \"");
      out.print(escapeJs(wmiproxyUI.getWmiPort()));
      // loadApplyBean empties the name, restores the default port 5989 and disables OK and Apply;
      // checkAll enables both only when both fields are non-empty.
      out.write("\";\n\n}\nfunction loadApplyBean()\n{\n        // Reload the field values from the bean\n        document.wmiForm.wmiName.value = \"\";\n        document.wmiForm.wmiPort.value = 5989;\n\n        ourButtonManager.disableButtonById('okButton');\n        ourButtonManager.disableButtonById('applyButton');\n}\n\nfunction setApplyField()\n{\n        document.wmiForm.apply.value = \"true\";\n}\n\n\nfunction checkAll()\n{\n        if(document.wmiForm.wmiName.value != \"\" && document.wmiForm.wmiPort.value != \"\")\n        {\n            ourButtonManager.enableButtonById('okButton');\n            ourButtonManager.enableButtonById('applyButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('okButton');\n            ourButtonManager.disableButtonById('applyButton');\n        }\n}\n\nfunction init()\n{\n    document.wmiForm.wmiName.focus();\n\n");

         // A request with apply=true makes init call loadApplyBean before checkAll; the emptied
         // name then keeps OK and Apply disabled until the user types one.
         String applyFlag = request.getParameter("apply");
         if (applyFlag != null && applyFlag.equals("true")) {

      out.write("\n         loadApplyBean();\n\n");
      }

      out.write("\n\n    checkAll();\n\n}\n\n</script>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      com.hp.mx.html.core.MxButtons.dumpHeadContent(out);
      out.write('\n');
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // The form posts to WmiProxyServer.jsp with command=add in both the query and a hidden
      // field. The name field's maxlength of 256 and the port field's maxlength of 5 and default
      // of 5989 match the script checks above.
      out.write("\n\n</head>\n\n<body onLoad=\"init()\">\n\n<form method=\"POST\" name=\"wmiForm\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" action=\"WmiProxyServer.jsp?command=add\" onSubmit=\"return errorCheck()\">\n\n<hr>\n\n  <font class=\"mx-subheader-nosep\">");
      out.print(wmiproxyRes.getString("wmi.title.add"));
      out.write("</font><br><br>\n\n    <table cellSpacing=2 cellPadding=2>\n      <tr>\n        <td noWrap><font class=\"input-field\">");
      out.print(wmiproxyRes.getString("wmi.label.name"));
      out.write("&nbsp;</font></td>\n        <td noWrap><input type=\"text\" name=\"wmiName\" align=left size=\"12\" maxlength=\"256\"  onKeyUp=\"checkAll()\" onBlur=\"checkAll()\"></td>\n      </tr>\n      <tr>\n        <td noWrap><font class=\"input-field\">");
      out.print(wmiproxyRes.getString("wmi.label.port"));
      out.write("&nbsp;</font>\n        </td>\n        <td noWrap><input type=\"text\" name=\"wmiPort\" align=left size=\"5\" maxlength=\"5\" value=5989 onKeyUp=\"checkAll()\" onBlur=\"checkAll()\">\n        </td>\n      </tr>\n    </table>\n\n<br>\n\n<br>\n  <div style=\"margin-top:15px\">\n        ");
      buttons.dumpButtons(out);
      // The hidden apply field stays empty unless Apply was clicked.
      out.write("\n  </div>\n<input type=\"hidden\" name=\"command\" value=\"add\">\n<input type=\"hidden\" name=\"apply\">\n\n</form>\n\n");
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n\n\n\n");
    } catch (Throwable t) {
      // A SkipPageException signals a deliberate stop and is not reported; any other error
      // discards the buffered page and goes to handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_SkippedOutput;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_PageContext != null) _jspx_PageContext.handlePageException(t);
      }
    } finally {
      // Runs after normal completion, the early returns and errors alike, so the page context is
      // always returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_PageContext);
    }
  }
}
