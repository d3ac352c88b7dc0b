/*
 * Generates, on each request, a JavaScript block for the login page, filling a fixed script
 * template with request and configuration values. The session-scoped beans are looked up or
 * created first, then the script text is streamed through the page's JspWriter. The emitted script
 * has three jobs. It times the idle page out back to the login page, and it rewrites the username
 * and password fields before submit. It also warns about browser, cookie and screen limits and
 * narrows a time-zone list to zones matching the browser's current offset and DST state.
 */
package org.apache.jsp;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.ui.MxLoginBean;

import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * A JSP servlet run by the Jasper runtime, which calls _jspService for each request once the page
 * is loaded.
 */
public final class loginscript_jsp extends HttpJspBase
    implements JspSourceDependent {


  /**
   * Static and never assigned here, so getDependants returns null and reports no included files.
   */
  private static Vector _jspx_dependants;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Obtains a PageContext, makes sure the session beans exist, writes the script, and releases the
   * context in the finally block whatever the outcome.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    
    MxLoginBean loginBean = null;
    XeJspUtil XEUtil = null;
	

    try {
      // The page context is created with an 8192-byte buffer and autoflush on. The buffer lets the
      // error path discard partial output that has not yet been flushed.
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

      out.write("\n\n\n\n\n");
      // Locking the session makes the lookup and the create-and-store one step, so concurrent
      // requests in one session share a single MxLoginBean.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      // The same get-or-create pattern under the session lock, for the XeJspUtil bean.
      synchronized (session) {
        XEUtil = (XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
        if (XEUtil == null){
          XEUtil = new XeJspUtil();
          _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
   
    ResourceBundle.getBundle("mxglobal", loginBean.getLocale());
	
      // The timer values are milliseconds because setTimeout consumes them. Starting at 600000 and
      // subtracting 5000 per tick gives 120 ticks, about ten minutes, before refreshToLoginPage
      // runs; resetPageRefreshTimer restarts the count.
      out.write("\n\nvar refreshTimer = ");
      out.print(600000);
      out.write(";\nvar idWindow     = null;\nvar bInstalled    = false;\n\nfunction resetPageRefreshTimer()\n{\n    refreshTimer = ");
      out.print(600000);
      out.write(";\n}\n\nfunction doRefreshTimer()\n{\n    refreshTimer -= ");
      out.print(5000);
      out.write(";\n\n    if (refreshTimer <= 0)\n        refreshToLoginPage();\n    else\n        setTimeout(\"doRefreshTimer()\", ");
      out.print(5000);
      // The idle timeout replaces the location with the context root, so the page does not stay in
      // browser history.
      out.write(");\n}\n\nfunction refreshToLoginPage()\n{\n    document.location.replace(\"");
      out.print(request.getContextPath());
      out.write("\");\n}\n\nfunction reloadLoginPage()\n{\n    document.location.replace(\"https://");
      out.print(request.getServerName());
      out.write(':');
      // The HTTPS port comes from the Login.secure-port setting, falling back to 50000 when it is
      // absent. The host is the server name of this request.
      out.print( GlobalSettings.getProperty("Login.secure-port", "50000"));
      // Walks up the frame chain until it finds a window defining MX_PORTAL_MAIN_DOCUMENT as a
      // string, stopping at top. If one is found, the login page is nested inside the portal.
      out.write("\");\n}\n\nfunction p_MxPortalGetWindow()\n{\n    var w = window;\n    while (true)\n    {\n        if (typeof w.MX_PORTAL_MAIN_DOCUMENT == \"string\")\n            return w;\n\n        if (w == top) break;\n        w = w.parent;\n    }\n\n    return null;\n}\n\nfunction MxPortalCheckIfNested()\n{\n    var w = p_MxPortalGetWindow();\n    return (w != null);\n}\n\nfunction MxPortalSetTopLocation(szUrl)\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n        w.p_MxPortalSetTopLocation(szUrl);\n    else\n        top.document.location.replace(szUrl);\n}\n\nfunction appendUsernameToDomain()\n{\n    var szUsername = document.getElementById(\"");
      out.print("usernameInput");
      // The domain field is optional. With a non-empty domain, j_username becomes domain, a
      // backslash, then the username; otherwise it is the username alone.
      out.write("\").value;\n\n    if (document.getElementById(\"");
      out.print("domainInput");
      out.write("\") != null)\n    {\n        var szDomain = document.getElementById(\"");
      out.print("domainInput");
      out.write("\").value;\n        if (szDomain != \"\")\n        {\n            document.getElementById(\"");
      out.print("j_username");
      out.write("\").value = szDomain + \"\\\\\" + szUsername;\n        }\n        else\n            document.getElementById(\"");
      out.print("j_username");
      out.write("\").value = szUsername;\n    }\n    else\n        document.getElementById(\"");
      out.print("j_username");
      out.write("\").value = szUsername;\n}\n\nfunction appendPasswordToIpAddress()\n{\n    var szPassword = document.getElementById(\"");
      out.print("passwordInput");
      out.write("\").value;\n    var szRemoteAddr = \"");
      // The client address as the server saw it is baked into the script at render time. On
      // submit, j_password becomes that address, a semicolon, then the typed password.
      out.print(request.getRemoteAddr());
      out.write("\";\n\n    if (null != szRemoteAddr)\n        document.getElementById(\"");
      out.print("j_password");
      out.write("\").value = szRemoteAddr + \";\" + szPassword;\n    else\n        document.getElementById(\"");
      out.print("j_password");
      // On submit, the cookie check comes first and returning false cancels the submission. The
      // hidden fields are then composed and the chosen zone stored in the mx-time-zone cookie.
      out.write("\").value = szPassword;\n}\n\nfunction myOnSubmit()\n{\n    if (!checkCookies())\n        return false;\n\n    appendUsernameToDomain();\n    appendPasswordToIpAddress();\n    saveTimeZone();\n\n    return true;\n}\n\nfunction saveTimeZone()\n{\n    var selector = document.getElementById(\"");
      out.print("ID_ZONE_SELECTOR");
      out.write("\");\n    if (selector.selectedIndex >= 0)\n    {\n        var options = selector.getElementsByTagName(\"option\");\n        var value = options[selector.selectedIndex].value;\n        MxBrowserSetCookie(\"");
      out.print("mx-time-zone");
      out.write("\", value, false);\n    }\n}\n\nfunction showMsg(szId)\n{\n    var s = document.getElementById(szId).style;\n    s.display = \"block\";\n}\n\nfunction hideMsg(szId)\n{\n    var s = document.getElementById(szId).style;\n    s.display = \"none\";\n}\n\nfunction checkVersionIe()\n{\n    var agt = navigator.userAgent.toLowerCase();\n\n    var is_ie     = ((agt.indexOf(\"msie\") != -1) && (agt.indexOf(\"opera\") == -1));\n    var is_ie4    = (is_ie && (agt.indexOf(\"msie 4\") != -1) );\n    var is_ie5up  = (is_ie && (agt.indexOf(\"msie 5.\") != -1) );\n    var is_ie6up  = (is_ie && !is_ie4 && !is_ie5up);\n\n    if (is_ie && !is_ie6up)\n        showMsg(\"");
      out.print("ID_IE_WARNING");
      out.write("\");\n}\n\nfunction checkVersionMozilla()\n{\n    var ver = 1.7;\n    var agt = navigator.userAgent.toLowerCase();\n    var i = agt.indexOf(\"rv:\");\n\n    if (i >= 0)\n        ver = parseFloat(agt.substring(i + 3));\n\n    if (ver < 1.7)\n        showMsg(\"");
      out.print("ID_MOZILLA_WARNING");
      // Confirms cookies really work by writing a session cookie, reading it back and then
      // deleting it, rather than relying on navigator.cookieEnabled alone.
      out.write("\");\n}\n\nfunction checkCookies()\n{\n    var bEnabled = navigator.cookieEnabled;\n\n    if (bEnabled)\n    {\n        var ckName = \"mx-cookie-check\";\n        var ckValue = \"mx-value\";\n        MxBrowserSetCookie(ckName, ckValue, true)\n        bEnabled = (MxBrowserGetCookie(ckName) == ckValue);\n        if (bEnabled)\n            MxBrowserSetCookie(ckName, null, true);\n    }\n\n    if (!bEnabled)\n        showMsg(\"");
      out.print("ID_COOKIE_WARNING");
      out.write("\");\n\n     return bEnabled;\n}\n\nfunction checkScreen()\n{\n    if (screen.width < 1024 || screen.height < 768 || screen.colorDepth < 8)\n        showMsg(\"");
      out.print("ID_SCREEN_WARNING");
      // When nested in the portal, the top window is sent to the portal frames page and the rest
      // of the page setup is skipped.
      out.write("\");\n}\n\nfunction logon_onLoad()\n{\n    if (MxPortalCheckIfNested())\n    {\n        MxPortalSetTopLocation(\"");
      out.print("/mxportal/home/MxPortalFrames.jsp");
      out.write("\");\n        return;\n    }\n\n    showLoginHelp();\n    setTimeout('document.getElementById(\"");
      out.print("usernameInput");
      // MxBrowserSetCookie first expires any existing cookie with a past date. A null value
      // therefore only removes it; a non-null value is written as a session cookie when bTemp is
      // set, otherwise with a far expiry. getTimezoneOffset is positive west of UTC, and DST is
      // treated as active when the current offset equals the smaller of the January and July
      // offsets. getRealOffset adds the difference back to give the standard offset, then negates
      // it and converts minutes to milliseconds. Example: with January 300, July 240 and now 240,
      // the result is -(240+60)*60000 = -18000000.
      out.write("\").focus()', 250);\n\n    checkVersionIe();\n    checkVersionMozilla();\n    checkCookies();\n    checkScreen();\n    doRefreshTimer();\n    filterTimeZones();\n}\n\nfunction closeWindow()\n{\n    if (idWindow != null)\n    {\n        idWindow.close();\n    }\n}\n\n/////////////////////////////////////////////////////////////////////////\n// MxBrowser function copies\n\n/**\n * Return the value of the requested cookie (properly unESCaped), or null.\n */\nfunction MxBrowserGetCookie(szName)\n{\n    var aCookie = document.cookie.split(\"; \");\n    for (var i = 0; i < aCookie.length; i++)\n    {\n        var aCrumb = aCookie[i].split(\"=\");\n        if (aCrumb[0] == szName)\n            return unescape(aCrumb[1]);\n    }\n\n    return null;\n}\n\n/**\n * Sets the given cookie with the given value (properly ESCaped).\n * If the value is null, the cookie is removed.\n */\nfunction MxBrowserSetCookie(szName, szValue, bTemp)\n{\n    document.cookie = szName + \"=nothing; expires=Fri, 31 Dec 1999 23:59:59 GMT;\";\n\n    if (szValue != null)\n    {\n        if (bTemp)\n            document.cookie = szName + \"=\" + escape(szValue);\n        else\n            document.cookie = szName + \"=\" + escape(szValue) + \"; expires=Thu, 31 Dec 2099 23:59:59 GMT;\";\n    }\n}\n\n/////////////////////////////////////////////////////////////////////////\n// TimeZone stuff\n\nfunction isDstSupported()\n{\n    var dstJan = new Date(2000, 0, 1).getTimezoneOffset();\n    var dstJul = new Date(2000, 6, 1).getTimezoneOffset();\n\n    return (dstJan != dstJul);\n}\n\nfunction isDstActive()\n{\n    if (!isDstSupported())\n        return false;\n\n    var dstJan = new Date(2000, 0, 1).getTimezoneOffset();\n    var dstJul = new Date(2000, 6, 1).getTimezoneOffset();\n    var dstDst = Math.min(dstJan, dstJul);\n\n    var offset = new Date().getTimezoneOffset();\n\n    return (dstDst == offset);\n}\n\n/**\n * This gets an offset that takes into account DST\n */\nfunction getRealOffset()\n{\n    var offset = new Date().getTimezoneOffset();\n\n    if (isDstActive())\n    {\n        var dstJan = new Date(2000, 0, 1).getTimezoneOffset();\n        var dstJul = new Date(2000, 6, 1).getTimezoneOffset();\n        offset += Math.abs(dstJan - dstJul);\n    }\n\n    return -offset * 60000;\n}\n\nfunction filterTimeZones()\n{\n    var select = document.getElementById(\"");
      out.print("ID_ZONE_SELECTOR");
      out.write("\");\n    var selectSave = select.innerHTML;\n    select.innerHTML = \"\";\n\n    var szDst = \"\" + isDstSupported();\n    var szInDst = \"\" + isDstActive();\n    var szOffset = \"\" + getRealOffset();\n    var szCookie = MxBrowserGetCookie(\"");
      out.print("mx-time-zone");
      out.write("\");\n\n\n    var selectAll = document.getElementById(\"");
      out.print("ID_ZONES");
      // Copies from the full ID_ZONES list only the options whose mx-dst, mx-in-dst and mx-offset
      // attributes match the computed strings, preselecting the one saved in the cookie. If
      // nothing matches, the original selector contents are restored.
      out.write("\");\n    var options = selectAll.getElementsByTagName(\"option\");\n    var nCount = 0;\n    for (var i = 0; i < options.length; i++)\n    {\n        if (options[i].getAttribute(\"mx-dst\") != szDst)\n            continue;\n\n        if (options[i].getAttribute(\"mx-in-dst\") != szInDst)\n            continue;\n\n        if (options[i].getAttribute(\"mx-offset\") != szOffset)\n            continue;\n\n        var newOption = options[i].cloneNode(true);\n        if (szCookie != null && szCookie == newOption.value)\n            newOption.selected = true;\n\n        select.appendChild(newOption);\n        nCount++;\n    }\n\n    if (nCount == 0)\n    {\n        select.innerHTML = selectSave;\n        nCount = 1;\n    }\n\n    if (nCount > 1)\n    {\n        var oTR = document.getElementById(\"");
      out.print("ID_ZONE_FIELD");
      // The zone row is shown only when more than one zone matches, as block for browsers exposing
      // document.all and table-row otherwise.
      out.write("\");\n        if (document.all)\n            oTR.style.display = \"block\";\n        else\n            oTR.style.display = \"table-row\";\n    }\n}\n");
    } catch (Throwable t) {
      // SkipPageException is a deliberate early stop, so it bypasses error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clears unflushed script text so the error page is not appended to a partial response.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released even after an error, returning it to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
