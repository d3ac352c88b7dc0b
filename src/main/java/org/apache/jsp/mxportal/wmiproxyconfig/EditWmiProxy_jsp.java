/*
 * Renders the page for editing one WMI proxy entry's port. It first looks up or creates four
 * session-scoped beans and copies matching request parameters onto the proxy bean. Users without
 * the security-modification privilege are forwarded to the not-privileged URL. After a logout
 * check it loads resource strings, passes any selected table rows to the proxy bean and builds OK
 * and Cancel buttons. It then writes HTML with inline validation script and a form posting to
 * WmiProxyServer.jsp with command=edit; a trailing script fills the form with the proxy's name and
 * port.
 */
package org.apache.jsp.mxportal.wmiproxyconfig;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.ui.MxBean;

import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class EditWmiProxy_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Holds the one script path whose content this page writes inline; it is filled once in the
     * static block and returned by getDependants.
     */
    private static Vector _jspx_dependants;

    static {
        _jspx_dependants = new Vector(1);
        _jspx_dependants.add("/mxportal/wmiproxyconfig/js/WmiProxyConfigUtil.js");
    }

    /**
     * Returns the shared static Vector itself rather than a copy, so a caller that modifies it
     * changes what every later call sees.
     */
    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Replaces the five HTML-special characters with entity references so a value can sit in
     * element text or a quoted attribute; null becomes the text "null" through String.valueOf. For
     * example a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String htmlText(Object value) {
        String s = String.valueOf(value);
        // The capacity is only a starting size; any replaced character makes the output longer,
        // and the buffer grows as needed.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // U+2028 and U+2029 act as line terminators inside string literals in older
            // JavaScript, so they are escaped along with the control characters.
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Pads to four hex digits; every escaped character is below 0x10000, so the hex
                // text is never longer than four.
                for (int j = hex.length(); j < 4; j++) sb.append('0');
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
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Session is enabled, the buffer is 8192 bytes and autoflush is on; the buffer is what
            // lets the catch block discard partial output before handling an error.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n");

            com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean wmiproxyUI = null;
            // Locking on the session keeps two concurrent requests in one session from each
            // creating and storing their own bean; the next three beans repeat the same
            // look-up-or-create pattern.
            synchronized (session) {
                wmiproxyUI = (com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean) _jspx_page_context.getAttribute("wmiproxyUI", PageContext.SESSION_SCOPE);
                if (wmiproxyUI == null) {
                    wmiproxyUI = new com.hp.mx.portal.wmiproxyconfig.WmiProxyConfigManageBean();
                    _jspx_page_context.setAttribute("wmiproxyUI", wmiproxyUI, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null) {
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            com.hp.mx.portal.res.MxResourceBean wmiproxyRes = null;
            synchronized (session) {
                wmiproxyRes = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("wmiproxyRes", PageContext.SESSION_SCOPE);
                if (wmiproxyRes == null) {
                    wmiproxyRes = new com.hp.mx.portal.res.MxResourceBean();
                    _jspx_page_context.setAttribute("wmiproxyRes", wmiproxyRes, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            com.hp.mx.html.table.MxDefaultTableSelectionModel WmiselectionModel = null;
            synchronized (session) {
                WmiselectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("WmiselectionModel", PageContext.SESSION_SCOPE);
                if (WmiselectionModel == null) {
                    WmiselectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
                    _jspx_page_context.setAttribute("WmiselectionModel", WmiselectionModel, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');
            // Runs before the request parameters are copied onto the proxy bean and before the
            // privilege check.
            MxBean.jspInit(request, response);
            out.write('\n');
            // Sets every writable property of the proxy bean whose name matches a request
            // parameter, so posted values override what the session bean already held.
            org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("wmiproxyUI"), request);
            out.write('\n');
            out.write('\n');

            // Forward followed by return stops the rest of the page; so far only a few newlines
            // sit in the buffer, so the response is not yet committed and the forward can still
            // take place.
            if (!loginBean.getMxUser().hasPrivilege(com.hp.mx.core.subjects.MxSubjectPrivilege.SECURITY_MODIFICATION_PRIVILEGE)) {

                out.write("\n        ");
                _jspx_page_context.forward(com.hp.mx.portal.ui.MxOptions.getNotPrivUrl());

                return;
            }

            out.write('\n');

            // Stops rendering when the login bean reports a logout condition; any output for that
            // case is left to the login bean.
            if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

            // Must run before any getString call below, since every label, title and alert text on
            // the page comes from this bean.
            wmiproxyRes.init(loginBean, "WmiProxyConfigUI");

            wmiproxyUI.getResBundles(loginBean);

            // An empty selection leaves the proxy bean's previous selection untouched rather than
            // clearing it.
            int[] row = WmiselectionModel.getSelectedIndices();
            if (row.length > 0)
                wmiproxyUI.setSelectedProxies(row);


            MxButtons buttons = new MxButtons();
            // Cleared first so the bar holds exactly the OK and Cancel buttons added next.
            buttons.clearMxTags();

            // OK has no click handler; type submit makes it submit the form, which runs errorCheck
            // through onSubmit.
            MxTag okButtonTag =
                    new MxDefaultTag("okButton", wmiproxyRes.getString("button.ok"), "");
            okButtonTag.setAttr("type", "submit");
            buttons.addMxTag(okButtonTag);
            // Cancel runs cancelEdit from the page script, which scrolls the parent to the top and
            // navigates it to WmiProxyStart.jsp without submitting.
            buttons.addMxTag(new MxDefaultTag("cancelButton", wmiproxyRes.getString("button.cancel"), "cancelEdit()"));

            out.write("\n\n\n\n<html>\n\n<head>\n<title></title>\n <link href=\"");
            out.print("/mxportal");
            out.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
            out.print("/mxportal");
            out.write("/js/MxPortalApi.js\" ></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script>\n    ");
            // checkName trims the name and alerts then returns false when it is empty or longer
            // than 256 characters; the localized alert texts are printed into the single-quoted
            // literals between these writes.
            out.write("//$Source: /var/cvs/nimbus/src/hpwebadmin/webapps/ROOT/mxportal/wmiproxyconfig/js/WmiProxyConfigUtil.js,v $\n\n\n// define global constants - prefix with ActionOnEventsJS to avoid name conflicts\n\nvar WmiProxyConfigJS = new Object();\n\nWmiProxyConfigJS.IMG_SPG_GIF = \"img/spg.gif\";\n\n// define functions\nfunction checkName(devName)\n{\n    devName = devName.replace(/^\\s*-/, '').replace(/\\s*$/, ''); // trim string\n\n    if ( 0 == devName.length )\n    {\n        alert( '");
            out.print(wmiproxyRes.getString("wmi.errmsg.blankname"));
            out.write(" ');\n        return false;\n    }\n\n    if ( 256 < devName.length )\n    {\n        alert( '");
            out.print(wmiproxyRes.getString("wmi.errmsg.exceedlength"));
            out.write("');\n        return false;\n    }\n\n//    var regExp = new RegExp(\"[^.^_^~^'^a-z^A-Z^0-9^-]\");\n\n//  if (regExp.test( devName ))\n//  {\n//      alert ('");
            out.print(wmiproxyRes.getString("wmi.errmsg.invalidchar"));
            out.write("');\n//      return false;\n//  }\n\n    return true;\n}\n\nfunction checkIPAddress(ipAddress)\n{\n    var num;\n    var temp;\n    var dotCount = 0;\n    var pos;\n\n    if ( 0 == ipAddress.length )\n    {\n        return false;\n    }\n\n    var regExp = new RegExp(\"[^.^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( ipAddress ) )\n    {\n        return false;\n    }\n\n    temp = ipAddress;\n\n    while (-1 != (pos = temp.indexOf(\".\")))\n    {\n        num = temp.substring(0, pos);\n        dotCount++;\n        temp = temp.substr(pos+1);\n\n        if (3 < dotCount)\n        {\n            return false;\n        }\n\n        if (isNaN (num = parseInt(num)))\n        {\n            return false;\n        }\n\n        if ((1 == dotCount) && (0 == num))\n        {\n            return false;\n        }\n\n        if ((0 > num) || (255 < num))\n        {\n            return false;\n        }\n    }\n\n    if (3 != dotCount)\n    {\n        return false;\n    }\n\n    num = temp;\n\n    if (isNaN (num = parseInt(num)))\n    {\n        return false;\n");
            // checkPort rejects an empty value, more than five characters, any non-digit, or a
            // value equal to zero; "08080" passes, "123456" fails the length test, and "00" fails
            // the zero test because JavaScript's == converts it to the number 0.
            out.write("    }\n\n    if ((0 > num) || (255 < num))\n    {\n        return false;\n    }\n\n    return true;\n}\n\nfunction checkPort(port)\n{\n    var num;\n    var temp;\n    var pos;\n\n    if ( 0 == port.length )\n    {\n        alert ('");
            out.print(wmiproxyRes.getString("wmi.errmsg.blankport"));
            out.write("');\n        return false;\n    }\n\n    if ( 5 < port.length )\n        {\n        alert( '");
            out.print(wmiproxyRes.getString("wmi.errmsg.portexceedlength"));
            out.write("');\n        return false;\n    }\n    var regExp = new RegExp(\"[^0-9^]\"); //matches anything that is not a dot or a number\n\n    if ( regExp.test( port) )\n    {\n        alert ('");
            out.print(wmiproxyRes.getString("wmi.errmsg.invalidport"));
            out.write("');\n        return false;\n    }\n    if (port==0 )\n    {\n        alert ('");
            out.print(wmiproxyRes.getString("wmi.errmsg.invalidportnumber"));
            // errorCheck re-enables wmiName first because disabled fields are not sent with a
            // form, then requires both checkName and checkPort; a false result from onSubmit
            // cancels the post.
            out.write("');\n        return false;\n    }\n\n    return true;\n}\n\n\nfunction errorCheck()\n{\n   if ( document.wmiForm.wmiName.disabled) document.wmiForm.wmiName.disabled=false;\n // Check for blank names\n   if ((checkName(document.wmiForm.wmiName.value) ) &&\n      (checkPort(document.wmiForm.wmiPort.value)))\n{\n\n       return true;\n}\n   return false;\n}\n\n//\n//$Log: WmiProxyConfigUtil.js,v $\n//Revision 1.8  2005/01/12 20:45:07  devone\n//detab\n//\n//Revision 1.7  2004/03/19 18:48:42  devtwo\n//fix ndoename size to 256\n//\n//Revision 1.6  2004/02/03 21:20:42  devtwo\n//fix for i18n, comment out RegExp let MxWMIProxyName validate the name\n//\n//Revision 1.5  2003/08/04 14:35:26  devtwo\n//UI bug 242445\n//\n//Revision 1.4  2003/07/07 17:59:38  devtwo\n//Check port nuber equal 0\n//\n//Revision 1.3  2003/06/03 16:06:21  devtwo\n//Following the MxNodeName validation\n//\n//Revision 1.2  2003/05/16 17:40:20  devtwo\n//dot is allows in the name field\n//\n//Revision 1.1  2003/05/09 21:32:26  devtwo\n//WMI PROXY list UI\n//\n//\n//\n");
            // checkAll, run when the port field loses focus, enables OK only while the port field
            // is non-empty; ourButtonManager is not defined in this page's own script text.
            out.write("\n</script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_protocols_setting_WMIMapperProxyEdit\");\n\nfunction resetScroll()\n{\n    window.parent.scrollTo(0,0);\n}\n\nfunction cancelEdit()\n{\n        resetScroll();\n        parent.document.location.href=\"WmiProxyStart.jsp\";\n}\n\nfunction checkAll()\n{\n        if(document.wmiForm.wmiPort.value != \"\" )\n        {\n            ourButtonManager.enableButtonById('okButton');\n        }\n        else\n        {\n            ourButtonManager.disableButtonById('okButton');\n        }\n}\n</script>\n\n");
            // These three calls must stay inside the head element, after the page scripts and
            // before </head> is written.
            MxHtmlUtil.dumpHeadBegin(out);
            out.write('\n');
            MxButtons.dumpHeadContent(out);
            out.write('\n');
            MxHtmlUtil.dumpHeadEnd(out);
            // The hidden wmiName field starts empty and is given its value by the script written
            // after the form; the hidden command field repeats edit alongside the query string.
            out.write("\n\n</head>\n\n<body onLoad=\"document.wmiForm.wmiPort.focus();\">\n\n<form method=\"POST\" autocomplete=\"off\" style=\"border:0px;padding:0px;margin:0px\" name=\"wmiForm\" action=\"WmiProxyServer.jsp?command=edit\" onSubmit=\"return errorCheck()\">\n  <hr class=\"mx-hr\">\n    <table border=\"0\" width=\"100%\">\n      <tr>\n        <td align=\"left\"><font class=\"mx-subheader-nosep\">");
            out.print(wmiproxyRes.getString("wmi.title.edit"));
            out.write(':');
            out.write(' ');
            // The name goes into HTML element text, so it is escaped with htmlText rather than
            // jsString.
            out.print(htmlText(wmiproxyUI.getWmiName()));
            out.write("</font></td>\n      </tr>\n      <tr>\n        <td></td>\n      <tr>\n    </table>\n <br>\n        <input type=\"hidden\" name=\"wmiName\">\n\n    <table cellSpacing=2 cellPadding=2>\n      <tr>\n        <td noWrap><font class=\"input-field\">");
            out.print(wmiproxyRes.getString("wmi.label.port"));
            out.write("&nbsp;</font>\n\n        </td>\n        <td noWrap>\n\n         <input type=\"text\" name=\"wmiPort\" align=left size=\"5\" maxlength=\"5\" onBlur=\"checkAll()\">\n\n        </td>\n      </tr>\n    </table>\n\n  <div style=\"margin-top:15px\">\n    ");
            // Written inside the form so the submit-type OK button submits wmiForm.
            buttons.dumpButtons(out);
            // This script must follow the form, since it assigns to form fields that only exist
            // once the form markup has been parsed.
            out.write("\n  </div>\n<input type=\"hidden\" name=\"command\" value=\"edit\">\n</form>\n<script language=\"JAVASCRIPT\">\n\n    // Now load up the edit field values with the data loaded into the beans\n    document.wmiForm.wmiName.value = \"");
            out.print(jsString(wmiproxyUI.getWmiName()));
            out.write("\";\n    document.wmiForm.wmiPort.value = \"");
            // The port is turned into text first and then escaped like the name, so whatever
            // getWmiPort returns lands inside the double-quoted literal.
            out.print(jsString(String.valueOf(wmiproxyUI.getWmiPort())));
            out.write("\";\n//    document.wmiForm.wmiName.disabled = true;\n\n</script>\n\n");
            MxHtmlUtil.dumpBodyEnd(out);
            out.write("\n\n</body>\n\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException means the page stopped on purpose and is ignored; any other error
            // clears buffered output, if there is any, and is passed to handlePageException.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early returns after the privilege forward and the
            // logout check, so the page context is always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
