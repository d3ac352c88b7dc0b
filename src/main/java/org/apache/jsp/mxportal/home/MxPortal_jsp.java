/*
 * Renders the portal's main HTML page for each request. It first fetches or creates eight
 * session-scoped beans, then has loginBean.portalInit prepare them against the request, and only
 * after that writes the page head, a large inline script and a body whose main content depends on
 * the login state. Because the beans live in the session, state left by one request, such as the
 * cleared first-time-window flag, is seen by later requests in the same session. Output goes
 * through an 8192-byte auto-flushing writer. A failure other than SkipPageException discards the
 * buffered output and goes to the page context's error handling.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.applet.utilities.XeJspUtil;
import com.hp.mx.portal.core.MxActionList;
import com.hp.mx.portal.core.MxActionMgr;
import com.hp.mx.portal.core.MxObjSelections;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.portal.ui.MxPopups;
import com.hp.mx.portal.ui.MxPortalBean;
import com.hp.mx.portal.ui.MxPortalRender;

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
 * All per-request state is held in locals of _jspService; the only field is the static dependants
 * list.
 */
public final class MxPortal_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


    /**
     * Nothing in the shown code assigns this, so it stays null and getDependants returns null.
     */
    private static java.util.Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Builds the page top to bottom. Every bean must exist and portalInit must have run before the
     * first isLoggedIn check, because that state decides which script and body parts are written.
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
            // The arguments are no error-page URL, a session that must exist (true), an 8192-byte
            // buffer and autoflush (true). The session flag matters: the synchronized (session)
            // blocks below would throw on a null session.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n\n\n\n");
      MxLoginBean loginBean = null;
      // Locking the session makes the lookup and the store one step. Without it, two concurrent
      // requests in one session could each create a bean, and one request would keep working on an
      // instance the session no longer holds. The same pattern repeats for each bean below. An
      // attribute of another type already stored under this name would fail the cast.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxPortalBean portalBean = null;
      synchronized (session) {
        portalBean = (MxPortalBean) _jspx_page_context.getAttribute("portalBean", PageContext.SESSION_SCOPE);
        if (portalBean == null){
          portalBean = new MxPortalBean();
          _jspx_page_context.setAttribute("portalBean", portalBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxObjSelections selectionBean = null;
      synchronized (session) {
        selectionBean = (MxObjSelections) _jspx_page_context.getAttribute("selectionBean", PageContext.SESSION_SCOPE);
        if (selectionBean == null){
          selectionBean = new MxObjSelections();
          _jspx_page_context.setAttribute("selectionBean", selectionBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxActionList actionList = null;
      synchronized (session) {
        actionList = (MxActionList) _jspx_page_context.getAttribute("actionList", PageContext.SESSION_SCOPE);
        if (actionList == null){
          actionList = new MxActionList();
          _jspx_page_context.setAttribute("actionList", actionList, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxActionMgr actionMgr = null;
      synchronized (session) {
        actionMgr = (MxActionMgr) _jspx_page_context.getAttribute("actionMgr", PageContext.SESSION_SCOPE);
        if (actionMgr == null){
          actionMgr = new MxActionMgr();
          _jspx_page_context.setAttribute("actionMgr", actionMgr, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxResourceBean rbPortal = null;
      synchronized (session) {
        rbPortal = (MxResourceBean) _jspx_page_context.getAttribute("rbPortal", PageContext.SESSION_SCOPE);
        if (rbPortal == null){
          rbPortal = new MxResourceBean();
          _jspx_page_context.setAttribute("rbPortal", rbPortal, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      XeJspUtil XEUtil = null;
      synchronized (session) {
        XEUtil = (XeJspUtil) _jspx_page_context.getAttribute("XEUtil", PageContext.SESSION_SCOPE);
        if (XEUtil == null){
          XEUtil = new XeJspUtil();
          _jspx_page_context.setAttribute("XEUtil", XEUtil, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      MxPopups popupBean = null;
      synchronized (session) {
        popupBean = (MxPopups) _jspx_page_context.getAttribute("popupBean", PageContext.SESSION_SCOPE);
        if (popupBean == null){
          popupBean = new MxPopups();
          _jspx_page_context.setAttribute("popupBean", popupBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

	MxBean.jspInit(request, response);
	// Must precede every rbPortal.get call; the "global.product" text is read twice, for the title
	// here and for the set-aside message box title at the end of the script.
	rbPortal.init(loginBean, "MxPortal");

	// portalInit receives every other session bean. Only a true result resets the portal file to
	// "Portal.xml"; on false the bean keeps whatever file an earlier request in this session set.
	if (loginBean.portalInit(request, session, application, portalBean, selectionBean, actionList, actionMgr, XEUtil))
	{
        portalBean.setFile("Portal.xml");
    }

      out.write("\n\n<HTML>\n<HEAD>\n<TITLE>");
      out.print(rbPortal.get("global.product"));
      out.write("</TITLE>\n");

	// The three head calls must run in this begin, content, end order, and before the script tags
	// that follow.
	MxHtmlUtil.dumpHeadBegin(out);

      out.write('\n');

	MxPortalRender.dumpHeadContent(out);

      out.write('\n');

	MxHtmlUtil.dumpHeadEnd(out);

      // The script path prefix is a fixed literal, not read from the request.
      out.write("\n\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxSizingMoving.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxMessageBox.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxCollection.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\n");

	// Emitted as a top-level statement, so it runs while the script is parsed, and only for a
	// logged-in session.
	if (loginBean.isLoggedIn())
	{

      out.write("\n    MxPortalSendTimeZone();\n");

	}

      // The window collection g_portalWindows is shared by p_MxPortalTrackPopup, which adds a
      // window, and p_MxPortalClosePopups. p_MxPortalTrackPopup then prunes every window that is
      // closed. Reading .closed is wrapped in try with bRemove defaulting to true, so a window
      // whose state cannot be read is dropped from tracking.
      out.write("\n\n/////////////////////////////////////////////////////////////\n// The portal API; see MxPortalApi.js\n\nvar MX_PORTAL_MAIN_DOCUMENT = \"true\";\nvar g_watchdogLast = \"\";\nvar g_watchdogCount = 0;\nvar g_portalWindows = new MxCollection();\n\nfunction p_MxPortalWorkspaceCreate(szActionId)\n{\n    if (PortalCheckSetAsideWarning())\n        PortalInterjectSetAsideMessage(szActionId);\n    else\n        PortalWorkspaceCreate(szActionId);\n}\n\nfunction p_MxPortalGetLeftSideFrame()\n{\n    var oFrame = document.getElementById(\"ID_MXPORTAL_IFRAME\");\n    if (oFrame == null || oFrame.contentWindow == null) return null;\n\n    return oFrame.contentWindow.document.getElementById(\"PANEL_0\");\n}\n\nfunction p_MxPortalGetRightSideFrame()\n{\n    var oFrame = document.getElementById(\"ID_MXPORTAL_IFRAME\");\n    if (oFrame == null || oFrame.contentWindow == null) return null;\n\n    return oFrame.contentWindow.document.getElementById(\"PANEL_1\");\n}\n\nfunction p_MxPortalRefreshLeftSide()\n{\n    MxBrowserRefreshFrame(p_MxPortalGetLeftSideFrame());\n}\n\nfunction p_MxPortalRefreshRightSide()\n");
      out.write("{\n    MxBrowserRefreshFrame(p_MxPortalGetRightSideFrame());\n}\n\nfunction p_MxPortalGetNavigationFrame()\n{\n    var oFrame = p_MxPortalGetLeftSideFrame();\n    if (oFrame == null) return null;\n\n    return oFrame.contentWindow.document.getElementById(\"FRAME_ID_ORGANIZER\");\n}\n\nfunction p_MxPortalGetHiddenFrame()\n{\n    var w = window.parent;\n    if (w == null) return null;\n\n    return w.document.getElementById(\"");
      // The bean's hidden-frame name is written straight into a JavaScript string literal.
      out.print(portalBean.getHiddenFrameName());
      // Logout closes tracked popups and blanks the hidden frame first. It then uses
      // location.replace, so the portal page leaves no history entry to return to.
      out.write("\");\n}\n\nfunction p_MxPortalLogout()\n{\n    p_MxPortalClosePopups();\n\n    var oFrame = MxPortalGetHiddenFrame();\n    if (oFrame != null)\n        oFrame.src = \"MxBlank.html\";\n\n    p_MxPortalSetTopLocation(\"");
      out.print("/mxportal");
      out.write("/home/MxLogout.jsp\");\n}\n\nfunction p_MxPortalRefreshNavigationArea()\n{\n    MxBrowserRefreshFrame(p_MxPortalGetNavigationFrame());\n}\n\nfunction p_MxPortalSetTopLocation(szUrl)\n{\n    window.parent.document.location.replace(szUrl);\n}\n\nfunction p_MxPortalWorkspaceClose()\n{\n    if (szWorkspaceId != \"\")\n        MxPortalWindowAction(szWorkspaceId, \"");
      out.print("close");
      // Here bClose defaults to false, the opposite of tracking: a window whose state cannot be
      // read is left open. Either way the collection is emptied afterwards.
      out.write("\");\n}\n\nfunction p_MxPortalWorkspaceGetHelpUrl()\n{\n    return szWorkspaceHelpUrl;\n}\n\nfunction p_MxPortalWorkspaceSetHelpUrl(szUrl)\n{\n    szWorkspaceHelpUrl = szUrl;\n}\n\nfunction p_MxPortalOpenPageHelp()\n{\n    return MxPortalOpenHelpUrl(szWorkspaceHelpUrl);\n}\n\nfunction p_MxPortalManageMenuRefresh()\n{\n    var oFrame = p_MxPortalGetRightSideFrame();\n    if (oFrame != null)\n        oFrame.contentWindow.p_MxPortalManageMenuRefresh();\n}\n\nfunction p_MxPortalMessageBox(x, y, w, nStatus, szTitle, szHtml, aButtons)\n{\n    ShowMsgBox(x, y, w, nStatus, szTitle, szHtml, aButtons);\n}\n\nfunction p_MxPortalTrackPopup(wNew)\n{\n    if (wNew == null)\n        return;\n\n    g_portalWindows.addUnique(wNew);\n\n    var toRemove = new MxCollection();\n    for (var i = 0; i < g_portalWindows.size(); i++)\n    {\n        var bRemove = true;\n        try {\n            bRemove = g_portalWindows[i].closed;\n        } catch (e) { }\n\n        if (bRemove)\n            toRemove.add(g_portalWindows[i]);\n    }\n\n    for (var i = 0; i < toRemove.size(); i++)\n    {\n");
      out.write("        g_portalWindows.remove(toRemove[i]);\n    }\n}\n\nfunction p_MxPortalClosePopups()\n{\n    for (var i = 0; i < g_portalWindows.size(); i++)\n    {\n        var bClose = false;\n        try {\n            bClose = !g_portalWindows[i].closed;\n        } catch (e) { }\n\n        if (bClose)\n            g_portalWindows[i].close();\n    }\n\n    g_portalWindows = new MxCollection();\n}\n\n/////////////////////////////////////////////////////////////\n// Miscellaneous\n\nfunction hiddenFrameInit(oFrame)\n{\n    var w = window.parent;\n    if (w == null) return;\n\n    var oFrame = w.document.getElementById(\"id_set_from_portal_xml\");\n    if (oFrame == null) return;\n\n");

	// The emitted script uses the name "oFrame", which must match the local variable declared in
	// hiddenFrameInit just above. The hidden page is loaded only for a logged-in session: it sends
	// any other to this page, which would load it again.
	if (loginBean.isLoggedIn())
	    portalBean.dumpHiddenFrameScript("oFrame", out);

      // Loading is staggered. myOnLoad waits 100 ms, then reallyOnLoad schedules hiddenFrameInit
      // and the resize-plus-iframe load, each another 100 ms later. Between those it runs
      // logon_onLoad only if a function by that name exists.
      out.write("\n}\n\nfunction myOnLoad()\n{\n    setTimeout(\"reallyOnLoad()\", 100);\n}\n\nfunction reallyOnLoad()\n{\n    setTimeout(\"hiddenFrameInit()\", 100);\n\n    if (typeof logon_onLoad == \"function\")\n        logon_onLoad();\n\n    setTimeout(\"myOnResize();MxBrowserLoadIframes()\", 100);\n\n");

	if (loginBean.isLoggedIn())
	{

      // The 30000 ms banner watchdog is started only for a logged-in session; bannerRefresh then
      // reschedules itself.
      out.write("\n    setTimeout(\"bannerRefresh()\", ");
      out.print(30000);
      out.write(");\n");

	}

      out.write("\n");
      out.write('\n');

	// Whatever this writes lands inside the body of reallyOnLoad, before its closing brace, so it
	// runs at load time.
	popupBean.dumpPopups(loginBean, actionMgr, out);

	if (portalBean.showFtw())
	{
	    // The flag is cleared in the session bean before the open call is emitted, so the
	    // first-time window opens automatically once; the next request in the session finds
	    // showFtw false.
	    portalBean.setShowFtw("false");

      out.write("\n        MxPortalOpenPopupWindow('/mxportal/settings/ftw_Autostart.jsp', 'ftw', 820, 600);\n");

	}

      // The main iframe gets the body height less the banner height, floored at 0; a 700-pixel
      // body with a 90-pixel banner gives 610. bannerRefresh compares the banner frame's
      // last-modified value with the previous check.
      out.write("\n}\n\nfunction myOnUnload()\n{\n    p_MxPortalClosePopups();\n}\n\nfunction myOnResize()\n{\n    var h_body = MxBrowserGetBodyHeight(0, 0);\n\n    var oBanner = document.getElementById(\"ID_BANNER\");\n    var h_banner = oBanner.offsetHeight;\n    var h = Math.max(0, h_body - h_banner);\n\n    var oMainIframe = document.getElementById(\"ID_MXPORTAL_IFRAME\");\n    if (oMainIframe != null)\n        oMainIframe.style.height = h;\n}\n\nfunction bannerRefresh()\n{\n    var watchdogNow = MxBrowserGetLastModified(\"");
      out.print("ID_MXBANNER_IFRAME");
      // The post-increment compares the old count with 4. Stale checks raise the count 0→1→2→3→4
      // without firing, and allIsLost is called on the fifth consecutive stale check, about 150 s
      // at 30 s intervals. A stale check neither refreshes the banner nor reschedules after
      // firing.
      out.write("\");\n    if (g_watchdogLast != \"\")\n    {\n        if (watchdogNow == null || (watchdogNow == g_watchdogLast))\n        {\n            if (g_watchdogCount++ == ");
      out.print(4);
      out.write(")\n                window.parent.allIsLost();\n            else\n                setTimeout(\"bannerRefresh()\", ");
      out.print(30000);
      // A changed value resets the count and refreshes the banner frame. Errors from the refresh
      // are swallowed so the next 30000 ms check is still scheduled.
      out.write(");\n\n            return;\n        }\n    }\n\n    g_watchdogLast = watchdogNow;\n    g_watchdogCount = 0;\n\n    try {\n        MxBrowserRefreshFrame(document.getElementById(\"");
      out.print("ID_MXBANNER_IFRAME");
      out.write("\"));\n    } catch (e) {\n    }\n\n    setTimeout(\"bannerRefresh()\", ");
      out.print(30000);
      // The warning shows only when bNeedSetAsideWarning is true and the cookie lacks
      // "set-aside-warning=no". The message box gets a copy of the hidden note's HTML with
      // XXX_ID_XXX renamed to ID_SET_ASIDE. That way HandleSetAside reads the checkbox in the
      // visible copy, not the one in the hidden template, and a checked box sets that cookie
      // before the workspace is created.
      out.write(");\n}\n\n/////////////////////////////////////////////////////////////\n// Commmand helpers\n\nfunction PortalCheckSetAsideWarning()\n{\n    if (!bNeedSetAsideWarning)\n        return false;\n\n    if (document.cookie.search(\"set-aside-warning=no\") >= 0)\n        return false;\n\n    return true;\n}\n\nfunction HandleSetAside(szActionId)\n{\n    if (document.getElementById(\"ID_SET_ASIDE\").checked)\n        document.cookie = \"set-aside-warning=no;EXPIRES=\";\n\n    PortalWorkspaceCreate(szActionId);\n}\n\nfunction PortalInterjectSetAsideMessage(szActionId)\n{\n    var b1 = new Array(\"&nbsp;&nbsp;OK&nbsp;&nbsp;\", \"HandleSetAside('\" + szActionId + \"')\");\n\n    var s = \"\" + document.getElementById(\"ID_SET_ASIDE_NOTE\").innerHTML;\n    s = s.replace(\"XXX_ID_XXX\", \"ID_SET_ASIDE\");\n\n    ShowMsgBox(150, 150, 400, MSGBOX_INFO, \'");
      out.print(rbPortal.get("global.product"));
      out.write("', s, new Array(b1));\n}\n\n</script>\n\n</HEAD>\n\n<body class=\"body-flush-fit\" onLoad=\'myOnLoad()\' onUnload=\"myOnUnload()\" onResize=\'myOnResize()\'>\n<div class=\"body-proxy\" id=\"ID_BODY_PROXY\">\n\n<!--  main content  -->\n");

	// Three mutually exclusive cases: not logged in and not authenticated shows the logon page;
	// not logged in but authenticated shows the logon error page; logged in renders the portal. In
	// the last case isAuthenticated is never consulted.
	if (!loginBean.isLoggedIn() && !loginBean.isAuthenticated(request))
	{

      out.write("\n    ");
      // The included page writes into this same buffered writer; false means the buffer is not
      // flushed before the include.
      JspRuntimeLibrary.include(request, response, "MxLogon.jsp", out, false);
      out.write('\n');

	}
	else if (!loginBean.isLoggedIn() && loginBean.isAuthenticated(request))
	{

      out.write("\n    ");
      JspRuntimeLibrary.include(request, response, "MxLogonError.jsp", out, false);
      out.write('\n');

	}
	else
	{
	    portalBean.dumpHtml(loginBean, request, response, out);
	}

      // ID_SET_ASIDE_NOTE and its XXX_ID_XXX checkbox are the template that
      // PortalInterjectSetAsideMessage copies. Their display:none keeps the original hidden.
      out.write("\n\n<!--  message box element  -->\n<div id=\"ID_MSGBOX\" class=\"msgbox-border\" style=\"position:absolute; display:none\">\n    <table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"2\">\n      <tr>\n        <td id=\"ID_BOX_TITLE\" class=\"msgbox-title\" onmousedown=\'mboxHandleMouseDown(event)\' onmouseup=\'mboxHandleMouseUp()\' colspan=\"2\">\n          Message Box\n        </td>\n      </tr>\n      <tr>\n        <td id=\"ID_BOX_IMAGE\" class=\"msgbox-content\"></td>\n        <td id=\"ID_BOX_CONTENT\" class=\"msgbox-content\">&nbsp;</td>\n      </tr>\n      <tr><td id=\"ID_BOX_BUTTONS\" class=\"msgbox-content\" colspan=\"2\" align=\"center\">&nbsp;</td></tr>\n      <tr><td class=\"msgbox-content\" colspan=\"2\">&nbsp;</td></tr>\n    </table>\n</div>\n\n<!--  set-aside note (not used) -->\n<div id=\"ID_SET_ASIDE_NOTE\" style=\"position:absolute; display:none\">\n    Your current workspace is being set aside.\n    <br><br>\n    \"Set-aside\" views are the same as workspace views, except smaller.\n    By default, workspace views will automatically become \"set-aside\" views\n");
      out.write("    when a new tool is run. To change this behavior, go to \"Settings\".\n    <br><br>\n    Views can be moved back and forth from \"set-aside\" to the workspace with the\n    <b>restore</b> and <b>set aside</b> icons in the title bar.\n    <br><br>\n    <input id=\"XXX_ID_XXX\" type=\"checkbox\">Never display this message again.\n</div>\n\n");
      // Written after the main content in every login case, unlike the popup script, which is
      // limited to reallyOnLoad.
      popupBean.dumpIFrame(out);
      out.write("\n\n<!-- Hidden, persistent iframe used by MxIframe.jsp -->\n<iframe id=\'MX_IFRAME_PERSIST\' name=\'MX_IFRAME_PERSIST\' style=\'display:none\' src=\"MxBlank.html\"></iframe>\n\n</div>\n</body>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException ends the page without error handling. For anything else, output
            // buffered so far is cleared, provided a writer was obtained, so a half-built page is
            // not sent before handlePageException runs.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on success and failure alike, as long as the factory was obtained, returning
            // the page context and its writer.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
