/*
 * Renders one inner panel of the portal, chosen by the panel request parameter. Each request
 * fetches or creates four session-scoped beans under the session lock and initializes the resource
 * bean with the login bean. For panel 1 it also fills the action list and hands its tree model to
 * the portal bean's manage menu before the head is written, because the head later asks that menu
 * for its own head content. The page writes shared head markup, a link tag run through a pooled
 * handler, and scripts that size the panel's frames on load and resize. It ends with the portal
 * bean's HTML for the panel inside a proxy div. The tag pool is created in _jspInit and released
 * in _jspDestroy.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxHtmlUtil;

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
import javax.servlet.jsp.tagext.Tag;

public final class MxPortalInner_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    private static java.util.Vector _jspx_dependants;

    static {
        // Records the tag library descriptor this page depends on; getDependants returns this
        // list.
        _jspx_dependants = new java.util.Vector(1);
        _jspx_dependants.add("/WEB-INF/MxTagLibs.tld");
    }

    /**
     * Pool of link tag handlers reused across requests; it exists only between _jspInit and
     * _jspDestroy.
     */
    private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_mxtag_MxLink_dumpHeadContent_nobody;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    public void _jspInit() {
        _jspx_tagPool_mxtag_MxLink_dumpHeadContent_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    public void _jspDestroy() {
        _jspx_tagPool_mxtag_MxLink_dumpHeadContent_nobody.release();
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
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html");
            // Requests a page context with a session, an 8192-byte buffer and autoflush; that
            // session is the lock used below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");

    com.hp.mx.portal.ui.MxLoginBean loginBean = null;
    // Looking up and storing under the session lock keeps concurrent requests in one session from
    // creating two beans; the same holds for portalBean, rbPortal and actionList.
    synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new com.hp.mx.portal.ui.MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    com.hp.mx.portal.ui.MxPortalBean portalBean = null;
    synchronized (session) {
        portalBean = (com.hp.mx.portal.ui.MxPortalBean) _jspx_page_context.getAttribute("portalBean", PageContext.SESSION_SCOPE);
        if (portalBean == null){
            portalBean = new com.hp.mx.portal.ui.MxPortalBean();
            _jspx_page_context.setAttribute("portalBean", portalBean, PageContext.SESSION_SCOPE);
        }
    }
    out.write('\n');

    com.hp.mx.portal.res.MxResourceBean rbPortal = null;
    synchronized (session) {
        rbPortal = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("rbPortal", PageContext.SESSION_SCOPE);
        if (rbPortal == null){
            rbPortal = new com.hp.mx.portal.res.MxResourceBean();
            _jspx_page_context.setAttribute("rbPortal", rbPortal, PageContext.SESSION_SCOPE);
         }
    }
    out.write('\n');

    com.hp.mx.portal.core.MxActionList actionList = null;
    synchronized (session) {
        actionList = (com.hp.mx.portal.core.MxActionList) _jspx_page_context.getAttribute("actionList", PageContext.SESSION_SCOPE);
        if (actionList == null){
            actionList = new com.hp.mx.portal.core.MxActionList();
            _jspx_page_context.setAttribute("actionList", actionList, PageContext.SESSION_SCOPE);
        }
    }
    out.write("\n");
    out.write("\n");

    // The login bean's locale is not set on this page, so rbPortal is initialized from the
    // session's login bean as it already stands.
    com.hp.mx.portal.ui.MxBean.jspInit(request, response);

    // Tie up the loose ends first
    rbPortal.init(loginBean, "MxPortal");

    // A missing or non-numeric panel parameter makes parseInt throw, and the swallowed exception
    // leaves panel 0; panel=abc yields 0 and panel=2 yields 2.
    int iPanel = 0;
    try {
        iPanel = Integer.parseInt(request.getParameter("panel"));
    } catch (Throwable e) {}

    // The body class is built from the panel number, so panel 1 gives body-flush-fit-inner-1;
    // panel 0 switches to body-set-aside when the portal bean reports something set aside.
    String szClass = "body-flush-fit-inner-" + iPanel;
    if (iPanel == 0 && portalBean.isSomethingSetAside())
        szClass = "body-set-aside";
    
    // This block must run before the head is written. The manage menu gets its id, tree model,
    // browser flag and 7-pixel left margin here, and its head content is dumped later in the head
    // under the same iPanel == 1 test.
    if (iPanel == 1) {
        // Populate the menu model now so that it is available to the HEAD
        actionList.populate(loginBean);
        javax.swing.tree.TreeModel model = actionList.getTreeModel();
        portalBean.getManageMenu().setId("ID_MANAGE_MENU");
        portalBean.getManageMenu().setTreeModel(model);
        portalBean.getManageMenu().setBrowserIsIe(MxHtmlUtil.isBrowserIe(request));
        portalBean.getManageMenu().setLeftMargin(7);
    }

      out.write("\n");
      out.write("\n");
      out.write("<HTML>\n");
      out.write("<HEAD>\n");
      out.write("\n");
 // Head markup is written in begin, content, end order, all straight to the page writer.
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
      com.hp.mx.portal.ui.MxPortalRender.dumpHeadContent(out);
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      out.write("\n");
      out.write("\n");
      out.write("<!-- This is here just as a \"keep-alive\" on MxTagLibs -->\n");
      // A true result means the tag asked to skip the rest of the page, so nothing after it is
      // written; the finally block still releases the page context.
      if (_jspx_meth_mx_mxLink_0(_jspx_page_context))
        return;
      out.write('\n');
      out.write('\n');
 // Only panel 1 configured the manage menu above, so only panel 1 writes the menu's head content.
 if (iPanel == 1) portalBean.getManageMenu().dumpHeadContent(out); 
      out.write("\n");
      out.write("\n");
      out.write("<TITLE></TITLE>\n");
      out.write("\n");
      out.write("<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxSizingMoving.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n");
      out.write("\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n");
      out.write("\n");
      out.write("/////////////////////////////////////////////////////////////\n");
      out.write("// Loading and sizing\n");
      out.write("\n");
      // The panel number is written into the script so the client-side resize code knows which
      // layout to apply.
      out.write("var g_iPanel = ");
      out.print(iPanel);
      out.write("\n");
      out.write("var g_nWidth = 0;\n");
      // Starts at -2, so the first two scheduled changeDelay calls, numbered -1 and 0, are
      // ignored; the first comes from myOnLoad's delayed resize.
      out.write("var g_nCount = -2;\n");
      out.write("\n");
      out.write("function myOnLoad()\n");
      out.write("{\n");
      out.write("    if (typeof search_onLoad == \"function\")\n");
      out.write("        search_onLoad();\n");
      out.write("\n");
      out.write("    g_nWidth = MxBrowserGetBodyWidth(0, 0);\n");
      // The body width is recorded before the 100 ms delayed resize and iframe load, so
      // changeDelay has a width to compare against.
      out.write("    setTimeout(\"myOnResize();MxBrowserLoadIframes()\", 100);\n");
      out.write("}\n");
      out.write("\n");
      out.write("function myOnResize()\n");
      out.write("{\n");
      out.write("    var h = Math.max(0, MxBrowserGetBodyHeight(0, 0));\n");
      out.write("\n");
      out.write("    if (g_iPanel == 0)\n");
      out.write("        resizePanel_0(h);\n");
      out.write("\n");
      out.write("    if (g_iPanel == 1)\n");
      out.write("        resizePanel_1(h);\n");
      out.write("\n");
      out.write("    // Re-layout the menus\n");
      out.write("    if ((g_iPanel == 1) && MxBrowserIsGecko())\n");
      out.write("    {\n");
      out.write("        collapseMenusToLevel(MxMenuItem.TOP_LEVEL_IDX);\n");
      out.write("        menuItemRoot.repositionMenu();\n");
      out.write("        frameContentShow();\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      out.write("function resizePanel_0(h)\n");
      out.write("{\n");
      // Each resize increments g_nCount and schedules changeDelay with the new value one second
      // later; only the call whose number still matches g_nCount acts, so a burst of resizes leads
      // to one width check.
      out.write("    setTimeout(\"changeDelay(\" + ++g_nCount + \")\", 1000);\n");
      out.write("\n");
      out.write("    if (!");
      // The set-aside flag is written as a literal true or false, so the sizing block below runs
      // only when nothing was set aside at render time.
      out.print(portalBean.isSomethingSetAside());
      out.write(")\n");
      out.write("    {\n");
      out.write("        var hStatus = 0;\n");
      out.write("        var oStatus = document.getElementById(\"ID_STATUS\");\n");
      out.write("        if (oStatus != null)\n");
      out.write("           hStatus = oStatus.offsetHeight + 5;\n");
      out.write("\n");
      out.write("        var hSearch = 0;\n");
      out.write("        var oSearch = document.getElementById(\"ID_SEARCH\");\n");
      out.write("        if (oSearch != null)\n");
      out.write("           hSearch = oSearch.offsetHeight + 5;\n");
      out.write("\n");
      out.write("        var hTitle = 0;\n");
      out.write("        var oTitle = document.getElementById(\"TITLE_ID_ORGANIZER\");\n");
      out.write("        if (oTitle != null)\n");
      out.write("           hTitle = oTitle.offsetHeight;\n");
      out.write("\n");
      out.write("        var oFrame = document.getElementById(\"FRAME_ID_ORGANIZER\");\n");
      out.write("        if (oFrame != null)\n");
      // Frame height is the body height minus 14 and the measured blocks. With h 600, status 20+5,
      // search 30+5 and title 16, the frame gets 600-14-25-35-16 = 510, and the result never goes
      // below 0.
      out.write("            oFrame.style.height = Math.max(0, h - 14 - hStatus - hSearch - hTitle);\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      out.write("function resizePanel_1(h)\n");
      out.write("{\n");
      // The border allowance is 13 pixels, or 2 on Gecko; with h 700 and the frame's top at 120
      // the frame gets 567, or 578 on Gecko.
      out.write("    var hBorders = 13;\n");
      out.write("    if (MxBrowserIsGecko())\n");
      out.write("        hBorders = 2;\n");
      out.write("\n");
      out.write("    // resize the iframe to fill to the bottom (regardless of what is on top)\n");
      out.write("    var oFrame = document.getElementById(\"FRAME_\" + szWorkspaceId);\n");
      out.write("    if (oFrame != null)\n");
      out.write("        oFrame.style.height = Math.max(0, h - oFrame.offsetTop - hBorders);\n");
      out.write("\n");
      out.write("    if (MxBrowserIsGecko())\n");
      out.write("        window.scrollTo(0, 0);\n");
      out.write("}\n");
      out.write("\n");
      out.write("/////////////////////////////////////////////////////////////\n");
      out.write("// Other\n");
      out.write("\n");
      out.write("function changeDelay(n)\n");
      out.write("{\n");
      // Ignores non-positive numbers and any call superseded by a newer resize, then notifies the
      // splitter only if the body width changed since the last check.
      out.write("    if (n <= 0) return;\n");
      out.write("    if (n != g_nCount) return;\n");
      out.write("\n");
      out.write("    var w = MxBrowserGetBodyWidth(0, 0);\n");
      out.write("    if (w != g_nWidth)\n");
      out.write("    {\n");
      out.write("        g_nWidth = w;\n");
      out.write("        MxPortalSplitterMoved(w);\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      out.write("function MxToolLaunch(szId)\n");
      out.write("{\n");
      // Workspace creation is deferred 100 ms rather than run inside the caller's event.
      out.write("    setTimeout(\"MxPortalWorkspaceCreate('\" + szId + \"')\", 100);\n");
      out.write("}\n");
      out.write("\n");
      out.write("function p_MxPortalManageMenuRefresh()\n");
      out.write("{\n");
      out.write("    var oFrame = document.getElementById(\"");
      out.print("ID_MANAGE_MENU_FRAME");
      out.write("\");\n");
      // Replacing the menu frame's location reloads it without adding a history entry. Gecko loads
      // MxMenuRefresh.jsp. Other browsers first call disableAll when the frame defines it, then
      // load MxIeMenuFrame.jsp with refresh=true.
      out.write("    var location = oFrame.contentWindow.document.location;\n");
      out.write("    if (MxBrowserIsGecko())\n");
      out.write("        location.replace(\"");
      out.print("/mxportal");
      out.write("/home/MxMenuRefresh.jsp\");\n");
      out.write("    else\n");
      out.write("    {\n");
      out.write("        if (typeof oFrame.contentWindow.disableAll == \"function\")\n");
      out.write("            oFrame.contentWindow.disableAll();\n");
      out.write("\n");
      out.write("        location.replace(\"");
      out.print("/mxportal");
      out.write("/home/MxIeMenuFrame.jsp?refresh=true\");\n");
      out.write("    }\n");
      out.write("}\n");
      out.write("\n");
      out.write("</script>\n");
      out.write("\n");
      out.write("</HEAD>\n");
      out.write("\n");
      out.write("<body class=\"");
      // The body class chosen above selects the panel's layout; the load and resize handlers are
      // the script functions defined in the head.
      out.print(szClass);
      out.write("\" onLoad='myOnLoad()' onResize='myOnResize()'>\n");
      out.write("<div class=\"body-proxy\" id=\"ID_BODY_PROXY\">\n");
      out.write("\n");
      out.write("");
 // The portal bean writes the panel's body content for the parsed panel number, with the login
 // bean, request and response passed through.
 portalBean.dumpHtmlPanel(iPanel, loginBean, request, response, out); 
      out.write('\n');
      out.write('\n');
      out.write("");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n");
      out.write("</div></body>\n");
      out.write("</HTML>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // SkipPageException ends the page quietly; any other error drops unflushed buffered output
        // and goes to the page's error handling.
        if (out != null && out.getBufferSize() != 0) out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Releases the page context on every exit, including the early return after a skipping tag.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Runs the link tag with dumpHeadContent set and no body. It takes a handler from the pool,
   * binds it to this page with no parent, and returns true when doEndTag asks to skip the page.
   * The handler goes back to the pool only on the non-skipping path.
   */
  private boolean _jspx_meth_mx_mxLink_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  mxtag:MxLink
    com.hp.mx.taglibs.MxLinkTag _jspx_th_mx_mxLink_0 = (com.hp.mx.taglibs.MxLinkTag) _jspx_tagPool_mxtag_MxLink_dumpHeadContent_nobody.get(com.hp.mx.taglibs.MxLinkTag.class);
    _jspx_th_mx_mxLink_0.setPageContext(_jspx_page_context);
    _jspx_th_mx_mxLink_0.setParent(null);
    _jspx_th_mx_mxLink_0.setDumpHeadContent(true);
    // The start tag's result is not used further, since the tag has no body to evaluate.
    int _jspx_eval_mx_mxLink_0 = _jspx_th_mx_mxLink_0.doStartTag();
    if (_jspx_th_mx_mxLink_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    _jspx_tagPool_mxtag_MxLink_dumpHeadContent_nobody.reuse(_jspx_th_mx_mxLink_0);
    return false;
  }
}
