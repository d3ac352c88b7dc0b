/*
 * Serves a JavaScript library of portal helper functions to the browser. The request handler sets
 * the content type to text/javascript and calls MxHtmlUtil.jspInit. It then has dumpLinkToScript
 * write the iframe and browser helper scripts, and streams one fixed block of script text with a
 * few server values spliced in: the portal path, element IDs, the help-mapper URL and the
 * requested session ID. In the browser, most functions find the portal main window by walking up
 * parent frames, or from the opener, and delegate to that window's p_-prefixed functions or post
 * commands to MxPortalCmd.jsp. If any throwable other than SkipPageException occurs, buffered
 * output is discarded and the page context's handler takes over. The page context is released in
 * every case.
 */
package org.apache.jsp.mxportal.js;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.core.MxActionMgr;

import java.io.IOException;
import java.util.List;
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
 * A final servlet built on the Jasper page base class; implementing JspSourceDependent lets the
 * container ask it for the resources it depends on through getDependants.
 */
public final class MxPortalApi_jsp extends HttpJspBase
    implements JspSourceDependent {

    public MxPortalApi_jsp() {
    }

    /**
     * Static, so one value is shared by every instance; getDependants returns it as it is, and it
     * is null until something assigns it.
     */
    private static Vector _jspx_includes;

    public List getDependants() {
      return _jspx_includes;
    }

  /**
   * Every request produces the same script apart from the values printed with out.print, and only
   * the session ID depends on the request.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals are declared before the try so the catch and finally blocks can test them; they
    // stay null if an earlier step throws.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The type is set before the page context and writer exist, so it is in place before any
      // byte is written or committed; a committed response can no longer change its content type.
      response.setContentType("text/javascript");
      // The arguments are: no error page URL, session required, an 8192-character buffer and
      // auto-flush on, so output larger than the buffer is flushed out in pieces.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      		null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block can restore out to it before clearing the
      // buffer.
      _jspx_out = out;

      // Only blank lines, which are harmless whitespace at the head of a JavaScript file.
      out.write("\n\n\n\n\n");
 
    // Called before the two dumpLinkToScript calls and with the same request and response, so any
    // setup it does is in place for them.
    MxHtmlUtil.jspInit(request, response);

 // Writes to the same writer ahead of the API text, so what it emits precedes the functions below
 // that call MxIframeSubmit and MxIframeLoad, which this script never defines.
 MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxIframes, !MxHtmlUtil.INCLUDE_TAGS, out); 
 // Emitted next for the same reason: MxBrowserGetTopmost, MxBrowserRefreshFrame and
 // MxBrowserGetCookie are used below but not defined in this script.
 MxHtmlUtil.dumpLinkToScript(MxHtmlUtil.JS_MxBrowser, !MxHtmlUtil.INCLUDE_TAGS, out); 
      // The script arrives in consecutive chunks that split functions mid-body, so it is valid
      // only when every write and print runs in this exact order. The workspace frame is looked up
      // by element ID "FRAME_" plus the portal window's szWorkspaceId; for example, workspace ID 7
      // gives "FRAME_7" in the right-side frame. Outside the portal, the code tries the topmost
      // window named by MxSnapOff.jsp and uses its own getter if one exists.
      out.write("\n\n/**\n * The MxPortal API for web pages.\n */\n\n/**\n * Returns whether \"this\" browser frame is running inside the portal.\n */\nfunction MxPortalIsPresent()\n{\n    return (p_MxPortalGetWindow() != null);\n}\n\n/**\n * Close the workspace window (same effect as user doing it).\n */\nfunction MxPortalWorkspaceClose()\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n        w.p_MxPortalWorkspaceClose();\n    else\n        MxBrowserGetTopmost(null).close();\n}\n\nfunction MxPortalGetWorkspaceFrame()\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n    {\n        var oFrame = MxPortalGetRightSideFrame();\n        if (oFrame != null && oFrame.contentWindow != null)\n            return oFrame.contentWindow.document.getElementById(\"FRAME_\" + w.szWorkspaceId);\n    }\n\n    w = MxBrowserGetTopmost(\"MxSnapOff.jsp\");\n    if (w != null)\n    {\n        if (typeof w.MxSnapOffGetWorkspaceFrame == \"function\")\n        {\n            return w.MxSnapOffGetWorkspaceFrame();\n        }\n    }\n\n    return null;\n}\n\nfunction MxPortalRefreshStatusOverview()\n");
      out.write("{\n    var oLeft = MxPortalGetLeftSideFrame();\n    if (oLeft != null)\n    {\n        var oFrame = oLeft.contentWindow.document.getElementById(\"");
      // Printed inside a string literal, so the browser looks up the element with this ID in the
      // left-side frame and refreshes it.
      out.print( "ID_BANNER_DATA" );
      // Outside the portal, location.replace swaps the topmost page without adding a history
      // entry. The functions from here on use p_MxPortalGetWindowEx, which falls back to the
      // portal found through top.opener. The hidden-frame getter also stores the portal window as
      // portalWindow on the hidden frame's window, so script there can reach it.
      out.write("\");\n        MxBrowserRefreshFrame(oFrame);\n    }\n}\n\n/**\n * @deprecated Use MxPortalRefreshStatusOverview\n */\nfunction MxPortalRefreshBanner()\n{\n    MxPortalRefreshStatusOverview();\n}\n\nfunction MxPortalSetTopLocation(szUrl)\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n        w.p_MxPortalSetTopLocation(szUrl);\n    else\n        MxBrowserGetTopmost(null).document.location.replace(szUrl);\n}\n\nfunction MxPortalLogout()\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n        w.p_MxPortalLogout();\n}\n\n////////////////////////////////////////////////////////////\n// these operate on the main portal window,\n// even if called from a snap off\n\n/**\n * Get the topmost hidden frame.\n */\nfunction MxPortalGetHiddenFrame()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w == null)\n        return null;\n\n    var wHidden = w.p_MxPortalGetHiddenFrame();\n    if (wHidden != null)\n        wHidden.contentWindow.portalWindow = w;\n\n    return wHidden;\n}\n\n/**\n * Get the banner DIV.\n */\nfunction MxPortalGetBannerDiv()\n{\n    var w = p_MxPortalGetWindowEx();\n");
      // Each getter returns null when no portal window is found. MxPortalGetBannerDiv reuses w to
      // carry the banner element back.
      out.write("    if (w != null)\n        w = w.document.getElementById(\"ID_BANNER\");\n\n    return w;\n}\n\n/**\n * Get the left-side frame that holds the navigation area.\n */\nfunction MxPortalGetNavigationFrame()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w = w.p_MxPortalGetNavigationFrame();\n\n    return w;\n}\n\nfunction MxPortalGetLeftSideFrame()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w = w.p_MxPortalGetLeftSideFrame()\n\n    return w;\n}\n\nfunction MxPortalGetRightSideFrame()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w = w.p_MxPortalGetRightSideFrame()\n\n    return w;\n}\n\nfunction MxPortalRefreshNavigationArea()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w.p_MxPortalRefreshNavigationArea();\n}\n\nfunction MxPortalRefreshLeftSide()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w.p_MxPortalRefreshLeftSide()\n}\n\nfunction MxPortalRefreshRightSide()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w.p_MxPortalRefreshRightSide()\n");
      // The Manage menu refresh runs handleManageMenuRefresh inside the hidden frame and does
      // nothing without one. When the workspace is created with one argument, the params pair is
      // sent as an empty string rather than undefined.
      out.write("}\n\n/**\n * Refreshes the Manage menu from the server, rereading MxTool objects\n * from the database. It may be called very quickly without penalty;\n * multiple calls are throttled.\n */\nfunction MxPortalManageMenuRefresh()\n{\n    var w = MxPortalGetHiddenFrame();\n    if (w != null)\n        w.contentWindow.handleManageMenuRefresh();\n}\n\n/**\n * This does nothing at the moment. It's here because of future\n * plans to resurrect \"doing something\" whenever selections change.\n */\nfunction MxPortalManageMenuRefreshSelections()\n{\n}\n\n////////////////////////////////////////////////////////////\n// MxPortalBean commands\n\n/**\n * Initiates the launching of a tool with the given ID.\n * For tools, this means launching the Task Wizard. For actions\n * this means loading a URL.\n *\n * The second parameter is URL parameters, and is optional.\n * If provided, the URL parameters are appended to the\n * Task Wizard URL used to launch to the tool.\n */\nfunction MxPortalWorkspaceCreate(szActionId, szParams)\n{\n    if (arguments.length == 1)\n        szParams = \"\";\n");
      // Each parameter is a two-element [name, value] array. insidePortal is evaluated in the
      // calling frame at call time, so it is false when the page runs outside the portal.
      out.write("\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"start\");\n    parms[parms.length] = new Array(\"actionId\", szActionId);\n    parms[parms.length] = new Array(\"winAction\", \"reset\");\n    parms[parms.length] = new Array(\"params\", szParams);\n    parms[parms.length] = new Array(\"insidePortal\", MxPortalIsPresent());\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      // The third MxIframeSubmit argument is false for workspace create, transfer, URL and action
      // starts, and true for snap-off, window, resize, splitter and time-zone commands. A snap-off
      // always sends insidePortal false, and its target defaults to "_blank".
      out.write("/home/MxPortalCmd.jsp\", parms, false);\n}\n\nfunction MxPortalSnapOffCreate(szActionId, szTargetFrame)\n{\n    if (arguments.length == 1)\n        szTargetFrame = \"_blank\";\n\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"start\");\n    parms[parms.length] = new Array(\"actionId\", szActionId);\n    parms[parms.length] = new Array(\"winAction\", \"reset\");\n    parms[parms.length] = new Array(\"insidePortal\", false);\n    parms[parms.length] = new Array(\"targetFrame\", szTargetFrame);\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      // Transfer sends winAction "transfer" instead of "reset" and sends no params pair.
      out.write("/home/MxPortalCmd.jsp\", parms, true);\n}\n\n/**\n * Completes the launching of a tool with the given ID.\n * Only the Task Wizard should call this, when performing a\n * web launch.\n */\nfunction MxPortalWorkspaceTransfer(szActionId)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"start\");\n    parms[parms.length] = new Array(\"actionId\", szActionId);\n    parms[parms.length] = new Array(\"winAction\", \"transfer\");\n    parms[parms.length] = new Array(\"insidePortal\", MxPortalIsPresent());\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      // The URL travels under the actionId name with cmd "startUrl"; the Ex variant adds a
      // subTitle pair and uses "startUrlEx".
      out.write("/home/MxPortalCmd.jsp\", parms, false);\n}\n\n/**\n * Loads the given URL into the portal workspace and makes\n * it part of the portal state. The URL cannot be set aside.\n */\nfunction MxPortalWorkspaceCreateUrl(szTitle, szUrl)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"startUrl\");\n    parms[parms.length] = new Array(\"title\", szTitle);\n    parms[parms.length] = new Array(\"actionId\", szUrl);\n    parms[parms.length] = new Array(\"insidePortal\", MxPortalIsPresent());\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      out.write("/home/MxPortalCmd.jsp\", parms, false);\n}\n\n/**\n * Loads the given URL into the portal workspace and makes\n * it part of the portal state. The URL cannot be set aside.\n */\nfunction MxPortalWorkspaceCreateUrlEx(szTitle, szSubTitle, szUrl)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"startUrlEx\");\n    parms[parms.length] = new Array(\"title\", szTitle);\n    parms[parms.length] = new Array(\"subTitle\", szSubTitle);\n    parms[parms.length] = new Array(\"actionId\", szUrl);\n    parms[parms.length] = new Array(\"insidePortal\", MxPortalIsPresent());\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      // Unlike workspace create, this sends cmd "startAction" with no winAction; params again
      // defaults to "" for a one-argument call.
      out.write("/home/MxPortalCmd.jsp\", parms, false);\n}\n\n/**\n * Start the given action, appending any supplied parameters onto\n * the action's URL. The paramaters are optional and can be left off.\n */\nfunction MxPortalActionStart(szId, szParams)\n{\n    if (arguments.length == 1)\n        szParams = \"\";\n\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"startAction\");\n    parms[parms.length] = new Array(\"actionId\", szId);\n    parms[parms.length] = new Array(\"params\", szParams);\n    parms[parms.length] = new Array(\"insidePortal\", MxPortalIsPresent());\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      out.write("/home/MxPortalCmd.jsp\", parms, false);\n}\n\nfunction MxPortalWindowAction(szWinId, szWinAction)\n{\n    if (szWinAction == \"");
      out.print( "help" );
      // The help branch opens szWorkspaceHelpUrl, a global that must exist in the calling window,
      // into the window named helpWindow, so repeated clicks reuse one window. Every other action
      // is posted as a "click" command.
      out.write("\")\n    {\n        var wNew = window.open(szWorkspaceHelpUrl, \"");
      out.print( "helpWindow" );
      out.write("\");\n        MxPortalTrackPopup(wNew);\n    }\n    else\n    {\n        var parms = new Array();\n        parms[parms.length] = new Array(\"cmd\", \"click\");\n        parms[parms.length] = new Array(\"winId\", szWinId);\n        parms[parms.length] = new Array(\"winAction\", szWinAction);\n        MxIframeSubmit(\"");
      out.print( "/mxportal" );
      // Resize sends the given height as "size"; the splitter command below sends the width under
      // the same name.
      out.write("/home/MxPortalCmd.jsp\", parms, true);\n    }\n}\n\nfunction MxPortalWindowSized(szWinId, h)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"resize\");\n    parms[parms.length] = new Array(\"winId\", szWinId);\n    parms[parms.length] = new Array(\"size\", h);\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      out.write("/home/MxPortalCmd.jsp\", parms, true);\n}\n\nfunction MxPortalSplitterMoved(width)\n{\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"splitterMoved\");\n    parms[parms.length] = new Array(\"size\", width);\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      out.write("/home/MxPortalCmd.jsp\", parms, true);\n}\n\nfunction MxPortalSendTimeZone()\n{\n    var zone = MxBrowserGetCookie(\"");
      out.print( "mx-time-zone" );
      // When the mx-time-zone cookie is absent, MxBrowserGetCookie yields null and no request is
      // sent; otherwise the zone value travels as actionId.
      out.write("\");\n    if (zone == null)\n        return;\n\n    var parms = new Array();\n    parms[parms.length] = new Array(\"cmd\", \"setTimeZone\");\n    parms[parms.length] = new Array(\"actionId\", zone);\n    MxIframeSubmit(\"");
      out.print( "/mxportal" );
      // The title helpers default to the parent window and switch to the right-side frame's window
      // only when inside the portal and that frame exists. The getter returns "" when no title
      // element is found.
      out.write("/home/MxPortalCmd.jsp\", parms, true);\n}\n\n////////////////////////////////////////////////////////////\n// title/subtitle APIs\n\nfunction MxPortalWorkspaceGetTitleHtml()\n{\n    var szHtml = \"\";\n\n    var win = parent;\n    if (MxPortalIsPresent())\n    {\n        var oFrame = MxPortalGetRightSideFrame();\n        if (oFrame != null)\n            win = oFrame.contentWindow;\n    }\n\n    var oDiv = win.document.getElementById(\"");
      out.print( "ID_PORTAL_TITLE" );
      out.write("\");\n    if (oDiv != null)\n    {\n        szHtml = oDiv.innerHTML;\n    }\n\n    return szHtml;\n}\n\nfunction MxPortalWorkspaceSetTitleHtml(szHtml)\n{\n    var win = parent;\n    if (MxPortalIsPresent())\n    {\n        var oFrame = MxPortalGetRightSideFrame();\n        if (oFrame != null)\n            win = oFrame.contentWindow;\n    }\n\n    var oDiv = win.document.getElementById(\"");
      out.print( "ID_PORTAL_TITLE" );
      // After replacing the HTML, the hosting window's myOnResize is called only if it is defined
      // as a function; with no title element, nothing happens.
      out.write("\");\n    if (oDiv != null)\n    {\n        oDiv.innerHTML = szHtml;\n        if (typeof(win.myOnResize) == \"function\")\n            win.myOnResize();\n    }\n}\n\nfunction MxPortalWorkspaceSetSubtitleHtml(szHtml)\n{\n    var win = parent;\n    if (MxPortalIsPresent())\n    {\n        var oFrame = MxPortalGetRightSideFrame();\n        if (oFrame != null)\n            win = oFrame.contentWindow;\n    }\n\n    var oDiv = win.document.getElementById(\"");
      out.print( "ID_PORTAL_SUBTITLE" );
      // Help URL lookup tries the portal window first, then the snap-off window's functions if
      // they exist, and returns null otherwise. The setter quietly does nothing when neither is
      // found.
      out.write("\");\n    if (oDiv != null)\n    {\n        oDiv.innerHTML = szHtml;\n        if (typeof(win.myOnResize) == \"function\")\n            win.myOnResize();\n    }\n}\n\n////////////////////////////////////////////////////////////\n//  help APIs\n\n/**\n * For context-sensitive help: get the URL associated with the\n * workspace help URL in the banner.\n */\nfunction MxPortalWorkspaceGetHelpUrl()\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n    {\n        return w.p_MxPortalWorkspaceGetHelpUrl();\n    }\n\n    w = MxBrowserGetTopmost(\"MxSnapOff.jsp\");\n    if (w != null)\n    {\n        if (typeof w.MxSnapOffGetHelpUrl == \"function\")\n        {\n            return w.MxSnapOffGetHelpUrl();\n        }\n    }\n\n    return null;\n}\n\n/**\n * For context-sensitive help: set the URL associated with the\n * workspace help URL in the banner.\n */\nfunction MxPortalWorkspaceSetHelpUrl(szUrl)\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n    {\n        w.p_MxPortalWorkspaceSetHelpUrl(szUrl);\n        return;\n    }\n\n    w = MxBrowserGetTopmost(\"MxSnapOff.jsp\");\n");
      out.write("    if (w != null)\n    {\n        if (typeof w.MxSnapOffSetHelpUrl == \"function\")\n        {\n            w.MxSnapOffSetHelpUrl(szUrl);\n            return;\n        }\n    }\n}\n\n/**\n * For context-sensitive help: set the current mxportal help topic for the workspace.\n */\nfunction MxPortalWorkspaceSetHelpTopic(szTopic)\n{\n    MxPortalWorkspaceSetHelpUrl(\"");
      // The help-mapper URL is fetched from MxActionMgr on each request and baked into the script.
      // The topic is appended as given; for example, topic "nodes" becomes the mapper URL plus
      // "?topic=nodes".
      out.print( MxActionMgr.getStaticHelpMapperUrl() );
      out.write("?topic=\"\n        + szTopic);\n}\n\n/**\n * For context-sensitive help: set the current help topic for the workspace,\n * for the given webapp.\n */\nfunction MxPortalWorkspaceSetHelpTopicEx(szWebapp, szTopic)\n{\n    MxPortalWorkspaceSetHelpUrl(\"");
      // The webapp goes first; for example, webapp "a" and topic "b" yield "?appid=a&topic=b".
      out.print( MxActionMgr.getStaticHelpMapperUrl() );
      out.write("?appid=\"\n        + szWebapp + \"&topic=\" + szTopic);\n}\n\n/**\n * Loads the given URL into the help window.\n * Returns the window object.\n */\nfunction MxPortalOpenHelpUrl(szUrl)\n{\n    var oWin = window.open(szUrl,\n        \"");
      // Same window name as the help branch of MxPortalWindowAction, so both load into one help
      // window.
      out.print( "helpWindow" );
      out.write("\",\n        \"");
      // The feature string hides the location, directory, status and menu bars but keeps the
      // toolbar, scrollbars and resizing.
      out.print( "location=0, directories=0, status=0, menubar=0, toolbar=1, scrollbars=1, resizable=1" );
      out.write("\");\n\n    if (oWin != null)\n    {\n        oWin.focus();\n        MxPortalTrackPopup(oWin);\n    }\n\n    return oWin;\n}\n\n/**\n * Loads the given help topic into the help window.\n */\nfunction MxPortalOpenHelpTopic(szTopic)\n{\n    var szUrl = \"");
      out.print( MxActionMgr.getStaticHelpMapperUrl() );
      out.write("?topic=\" + szTopic;\n    MxPortalOpenHelpUrl(szUrl);\n}\n\n/**\n * Loads the given help topic into the help window,\n * for the given webapp.\n */\nfunction MxPortalOpenHelpTopicEx(szWebapp, szTopic)\n{\n    var szUrl = \"");
      out.print( MxActionMgr.getStaticHelpMapperUrl() );
      // Returns the portal's result only when bReturnWindow is truthy, otherwise undefined; the
      // result is null outside the portal.
      out.write("?appid=\"\n        + szWebapp + \"&topic=\" + szTopic;\n    MxPortalOpenHelpUrl(szUrl);\n}\n\n/**\n * Opens the help window and displays help for the current page.\n * If the parameter is true, this returns the window object.\n */\nfunction MxPortalOpenPageHelp(bReturnWindow)\n{\n    var result = null;\n\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n        result = w.p_MxPortalOpenPageHelp();\n\n    if (bReturnWindow)\n        return result;\n}\n\nfunction MxPortalOpenAboutWindow(szUrl, w, h)\n{\n    var helpWindow = window.open(szUrl, \"MX_HELP_ABOUT_");
      // Naming the window after the requested session ID gives each session its own about window;
      // JspWriter.print writes "null" when no ID was requested.
      out.print( request.getRequestedSessionId() );
      // Width and height are concatenated into the feature string; for example, w=400 and h=300
      // give "width=400, height=300". Opened windows are passed to MxPortalTrackPopup.
      out.write("\",\n        \"menubar=0, titlebar=0, toolbar=0, scrollbars=1, resizable=1, width=\" + w + \", height=\" + h);\n\n    if (helpWindow != null)\n    {\n        helpWindow.focus();\n        MxPortalTrackPopup(helpWindow);\n    }\n}\n\nfunction MxPortalOpenPopupWindow(szUrl, szTargetFrame, w, h)\n{\n    var newWindow = window.open(szUrl, szTargetFrame,\n        \"menubar=0, titlebar=0, toolbar=0, scrollbars=1, resizable=1, width=\" + w + \", height=\" + h);\n\n    if (newWindow != null)\n    {\n        newWindow.focus();\n        MxPortalTrackPopup(newWindow);\n    }\n}\n\n////////////////////////////////////////////////////////////\n// node selection APIs\n\nfunction p_MxPortalNodesApi(szParams)\n{\n    var szUrl = \"");
      out.print( "/mxportal" );
      // Node commands load MxObjSelectionsApi.jsp with the query string as given; for example,
      // MxPortalNodesAddNode("g1") requests ".../MxObjSelectionsApi.jsp?add=g1". The debug window
      // reference is stored on the portal window, or on the topmost window, so every frame shares
      // one window.
      out.write("/home/MxObjSelectionsApi.jsp?\" + szParams;\n    MxIframeLoad(szUrl);\n}\n\n/**\n * Clears the node selections on the server,\n * and updates the Manage menu.\n */\nfunction MxPortalNodesClear()\n{\n    p_MxPortalNodesApi(\"clear=true\");\n}\n\n/**\n * Adds the given node to the selections maintained on the server,\n * and updates the Manage menu.\n */\nfunction MxPortalNodesAddNode(szGuid)\n{\n    p_MxPortalNodesApi(\"add=\" + szGuid);\n}\n\n/**\n * Removes the given node from the selections maintained on the server,\n * and updates the Manage menu.\n */\nfunction MxPortalNodesRemoveNode(szGuid)\n{\n    p_MxPortalNodesApi(\"remove=\" + szGuid);\n}\n\n/**\n * Clears the node selections, adds the specified node,\n * and updates the Manage menu.\n */\nfunction MxPortalNodesSetNode(szGuid)\n{\n    p_MxPortalNodesApi(\"set=\" + szGuid);\n}\n\n////////////////////////////////////////////////////////////\n// debug APIs\n\nfunction p_MxPortalGetDebug()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w == null)\n        w = MxBrowserGetTopmost(null);\n\n    if (typeof(w.MxDebugWin) == \"undefined\")\n");
      // A closed debug window is dropped and a new one opened with a single textarea. Each message
      // is prepended, so the newest appears at the top. Objects are routed to MxPortalDebugObject.
      out.write("       w.MxDebugWin = null;\n\n    if (w.MxDebugWin != null && w.MxDebugWin.closed)\n        w.MxDebugWin = null;\n\n    if (w.MxDebugWin == null)\n    {\n        w.MxDebugWin = window.open(\"about:blank\", \"_blank\",\n            \"menubar=0, titlebar=0, toolbar=0, scrollbars=0, resizable=1, width=640, height=480\");\n\n        var doc = w.MxDebugWin.document;\n        doc.writeln(\"<\" + \"title>HP SIM Debug Window<\" + \"/title>\");\n        doc.writeln(\"<\" + \"body style='margin:0;border:0;padding:0;overflow:hidden'>\");\n        doc.writeln(\"<\" + \"textarea id='ID_DEBUG_TEXT' style='margin:0; border:0; padding:0; width:100%; height:100%' wrap=off><\" + \"/textarea>\");\n        doc.writeln(\"<\" + \"/body>\");\n    }\n\n    return w.MxDebugWin.document.getElementById(\"ID_DEBUG_TEXT\");\n}\n\nfunction MxPortalDebug(s)\n{\n    if (typeof(s) == \"object\")\n    {\n        MxPortalDebugObject(s);\n        return;\n    }\n\n    var oEdit = p_MxPortalGetDebug();\n    oEdit.value = s + \"\\n\" + oEdit.value;\n}\n\nfunction MxPortalDebugObject(o)\n{\n    var s = 'begin {\\n';\n");
      // The object dump lists only non-null properties between "begin {" and "} end", skipping any
      // property whose read throws, and passes the resulting string back to MxPortalDebug. Popup
      // tracking does nothing when no portal window is found.
      out.write("    for (var i in o)\n    {\n        try {\n            var v = eval('o.' + i);\n            if (v != null)\n                s += '  ' + i + ' = ' + v + '\\n';\n        } catch (e) { }\n    }\n\n    s += '} end';\n\n    MxPortalDebug(s);\n}\n\n////////////////////////////////////////////////////////////\n//  misc APIs\n\n/**\n * Provides a level of indirection required by IE6 SP1b (or later)\n * in order to support writing OBJECT tags.\n */\nfunction MxPortalWriteLine(sz)\n{\n    document.writeln(sz);\n}\n\nfunction MxPortalMessageBox(x, y, width, nStatus, szTitle, szHtml, aButtons)\n{\n    var w = p_MxPortalGetWindow();\n    if (w != null)\n        w.p_MxPortalMessageBox(x, y, width, nStatus, szTitle, szHtml, aButtons);\n}\n\n////////////////////////////////////////////////////////////\n// window management\n\n/**\n * Any window passed in to this function will be kept track of and\n * closed when the portal is closed.\n */\nfunction MxPortalTrackPopup(wNew)\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w.p_MxPortalTrackPopup(wNew);\n");
      out.write("\n}\n\nfunction MxPortalClosePopups()\n{\n    var w = p_MxPortalGetWindowEx();\n    if (w != null)\n        w.p_MxPortalClosePopups();\n}\n\n/**\n * Returns whether the given region is collapsed. The ID is defined in\n * Portal.xml. For example, the status panel is ID_STATUS.\n */\nfunction MxPortalIsPanelCollapsed(szId)\n{\n    var oFrame = MxPortalGetLeftSideFrame();\n    if (oFrame != null)\n    {\n        var div = oFrame.contentWindow.document.getElementById(\"");
      out.print( "ID_COLLAPSED" );
      // A panel counts as collapsed when an element "ID_COLLAPSED_" plus the ID exists; for
      // example, "ID_STATUS" is looked up as "ID_COLLAPSED_ID_STATUS". The answer is false without
      // a left-side frame. p_MxPortalGetWindow climbs from the current window through each parent
      // up to top and returns the first window whose MX_PORTAL_MAIN_DOCUMENT is a string.
      // p_MxPortalGetOpener does the same climb starting from top.opener, and
      // p_MxPortalGetWindowEx prefers the window's own chain over the opener's.
      out.write("_\" + szId);\n        return (div != null);\n    }\n\n    return false;\n}\n\nfunction MxPortalKickGlobalTimer()\n{\n    var w = MxPortalGetHiddenFrame();\n    if (w != null)\n        w.contentWindow.doGlobalTick();\n}\n\n////////////////////////////////////////////////////////////\n// private APIs\n\nfunction p_MxPortalGetWindow()\n{\n    var w = window;\n    while (true)\n    {\n        if (typeof w.MX_PORTAL_MAIN_DOCUMENT == \"string\")\n            return w;\n\n        if (w == w.top) break;\n        w = w.parent;\n    }\n\n    return null;\n}\n\nfunction p_MxPortalGetOpener()\n{\n    var w = top.opener;\n    if (w == null || typeof(w) == \"undefined\")\n        return null;\n\n    while (true)\n    {\n        if (typeof w.MX_PORTAL_MAIN_DOCUMENT == \"string\")\n            return w;\n\n        if (w == w.top) break;\n        w = w.parent;\n    }\n\n    return null;\n}\n\nfunction p_MxPortalGetWindowEx()\n{\n    var w = p_MxPortalGetWindow();\n    if (w == null)\n        w = p_MxPortalGetOpener();\n\n    return w;\n}\n");
    } catch (Throwable t) {
      // SkipPageException means page processing stopped on purpose, so it is left unhandled.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Clearing drops any unflushed partial script before error handling runs; text already
        // flushed by auto-flush cannot be taken back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Guarded because the page context is null when setup failed before it was assigned.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure alike, so the page context always goes back to the factory;
      // the guard covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
