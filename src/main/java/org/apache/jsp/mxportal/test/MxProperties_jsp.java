/*
 * Renders a portal test page for one job: it keeps a login bean and a demo bean in the session,
 * checks the request parameters, then writes an HTML page with a tab strip, the bean's content and
 * a long list of script test links. The request parameters are read in a fixed order. A failed
 * authorization or a set-aside request forwards to another page and stops. A reset comes next,
 * then a tab selection is stored in the demo bean. Only after that is the page written, and the
 * tab tag reads the selection back from the bean. The two tag handler pools are created in
 * _jspInit, borrowed and returned during each request, and released in _jspDestroy.
 */
package org.apache.jsp.mxportal.test;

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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * One instance serves every request, so per-request state lives only in local variables and
 * per-user state lives in the session beans.
 */
public final class MxProperties_jsp extends org.apache.jasper.runtime.HttpJspBase implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Lists the tag library descriptor this page depends on; it is filled once in the static block
     * and never changed afterwards.
     */
    private static java.util.Vector _jspx_dependants;

    static {
        _jspx_dependants = new java.util.Vector(1);
        _jspx_dependants.add("/WEB-INF/MxTagLibs.tld");
    }

    /**
     * Returns the shared static vector itself, so every caller sees the same list.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Each pool holds handlers for one set of tag attributes: this one is used for the
     * head-content tag, the next one for the tab strip tag.
     */
    private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_mx_dumpHeadContent_nobody;
    private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_mx_selections_style_selection;

    /**
     * Must run before any request, because _jspService and _jspx_meth_mx_dumpHeadContent_0 take
     * handlers from both pools without checking them for null.
     */
    public void _jspInit() {
        _jspx_tagPool_mx_dumpHeadContent_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_mx_selections_style_selection = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Frees the pooled handlers. After this the pools must not be used again.
     */
    public void _jspDestroy() {
        _jspx_tagPool_mx_dumpHeadContent_nobody.release();
        _jspx_tagPool_mx_selections_style_selection.release();
    }

    /**
     * Reads the parameters, may forward and stop early, and otherwise writes the full page. Any
     * exception is caught below and passed to the page context's error handling.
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
            // Passing true for the session argument makes the page context create a session if
            // none exists, so session is non-null when it is locked below. The 8192-character
            // buffer with auto-flush is what clearBuffer in the catch block can discard.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the original writer, because out is later replaced by a body-content buffer
            // while the tab tag runs, and the error path must write to the real response.
            _jspx_out = out;
            out.write('\n');
            out.write('\n');

/******************************************************************************

    Persistent session objects.

******************************************************************************/

            com.hp.mx.portal.ui.MxLoginBean loginBean = null;
            // Locking the session means two concurrent requests of the same user cannot both find
            // no bean and each store a different new one.
            synchronized (session) {
                loginBean = (com.hp.mx.portal.ui.MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
                if (loginBean == null){
                    loginBean = new com.hp.mx.portal.ui.MxLoginBean();
                    _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write('\n');

/******************************************************************************

    Our "demoBean".

******************************************************************************/

            com.hp.mx.portal.test.MxDemoBean demoBean = null;
            // Same lookup-or-create pattern as the login bean, again locked on the session, so one
            // demo bean per session holds the state for every job.
            synchronized (session) {
                demoBean = (com.hp.mx.portal.test.MxDemoBean)_jspx_page_context.getAttribute("demoBean", PageContext.SESSION_SCOPE);
                if (demoBean == null){
                    demoBean = new com.hp.mx.portal.test.MxDemoBean();
                    _jspx_page_context.setAttribute("demoBean", demoBean, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\n\n");

/******************************************************************************

    Get user passed variables.

******************************************************************************/

            String jobid = request.getParameter("job");

/******************************************************************************

    User provided user name. Stop if not authorized.

******************************************************************************/

            String szUser = request.getParameter("user");
            // Authorization is checked only when a user parameter is present. If isAuthorized
            // refuses that job and user, the request is sent to the not-authorized page.
            if (szUser != null && !com.hp.mx.portaljob.MxPortalJobManager.isAuthorized(jobid, szUser, request)) {
                // Forwarding hands the whole response to the other page, so the return stops this
                // method from writing anything after it.
                pageContext.forward("../home/MxNotAuthorized.jsp");
                return;
            }

/******************************************************************************

    If our set aside button was pressed, jump to the next page.

******************************************************************************/

            if (request.getParameter("PortalSetAside") != null) {
                // Any value of PortalSetAside, even an empty one, counts as the button being
                // pressed, because only presence is tested.
                pageContext.forward("MxProperties-2.jsp");
                return;
            }

/******************************************************************************

    Check to see if we want to reset the content.

******************************************************************************/

            if (request.getParameter("reset") != null) {
                // The reset runs before the selection is applied, so a request carrying both
                // parameters stores its selection after the reset.
                demoBean.reset(jobid);
            }

/******************************************************************************

    Check to see if we want to set the selected tab.

******************************************************************************/

            String szSelection = request.getParameter("selection");
            if (szSelection != null) {
                // The selection is kept in the session bean per job id, so later requests without
                // a selection parameter still show the last chosen tab.
                demoBean.setSelectedTab(jobid, szSelection);
            }

/******************************************************************************

    Begin HTML.

******************************************************************************/

            out.write("\n\n<HTML>\n<HEAD>\n");
          // The helper returns true only when the head-content tag asks to skip the rest of the
          // page, and then nothing more is written.
          if (_jspx_meth_mx_dumpHeadContent_0(_jspx_page_context))
            return;
            out.write("\n<TITLE></TITLE>\n<style type=\"text/css\">\n    BODY {\n        BACKGROUND-COLOR: #003366;\n        FONT-FAMILY: arial,sans-serif;\n    }\n\n    TD.dark {\n        BACKGROUND-COLOR: #003366;\n        COLOR: white;\n        FONT-FAMILY: arial,sans-serif;\n    }\n\n    TD.light {\n        BACKGROUND-COLOR: white;\n        FONT-FAMILY: arial,sans-serif;\n    }\n</style>\n\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/mxportal/js/MxMessageBox.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction MsgBox()\n{\n    var b1 = new Array(\"&nbsp;&nbsp;OK&nbsp;&nbsp;\", null);\n\n    var s = \"\" + document.getElementById(\"ID_NOTE\").innerHTML;\n\n    MxPortalMessageBox(150, 150, 400, MSGBOX_INFO, \"portal test\", s, new Array(b1));\n}\n\nfunction TestNavFrame()\n{\n    var oFrame = MxPortalGetNavigationFrame();\n    oFrame.src = \"http://www.vendor.example/\";\n}\n\n</script>\n\n</HEAD>\n\n<BODY>\n\n<table border=0 cellpadding=0 cellspacing=0>\n<tr><td class=\"dark\">");
            // Asks the demo bean for the node name, passing the login bean and job id. The result
            // is printed as returned, without escaping.
            out.print(demoBean.getSelectedNodeName(loginBean, jobid));
            out.write("<br><br></td></tr>\n<tr><td class=\"dark\">\n");
            //  mxtag:MxTabs
            com.hp.mx.taglibs.MxTabsTag _jspx_th_mx_selections_0 = (com.hp.mx.taglibs.MxTabsTag) _jspx_tagPool_mx_selections_style_selection.get(com.hp.mx.taglibs.MxTabsTag.class);
            _jspx_th_mx_selections_0.setPageContext(_jspx_page_context);
            _jspx_th_mx_selections_0.setParent(null);
            // Reads the tab back from the bean, so a selection applied earlier in this same
            // request is already shown.
            _jspx_th_mx_selections_0.setSelection(demoBean.getSelectedTab(jobid));
            _jspx_th_mx_selections_0.setStyle("tt");
            // doStartTag chooses the path. SKIP_BODY writes no selectors. EVAL_BODY_INCLUDE writes
            // them straight to the page. Any other result buffers them for the tag.
            int _jspx_eval_mx_selections_0 = _jspx_th_mx_selections_0.doStartTag();
            if (_jspx_eval_mx_selections_0 != Tag.SKIP_BODY) {
                if (_jspx_eval_mx_selections_0 != Tag.EVAL_BODY_INCLUDE) {
                    // Redirects out into a BodyContent buffer. The tag then receives the selector
                    // XML as its body instead of having it written to the response.
                    out = _jspx_page_context.pushBody();
                    _jspx_th_mx_selections_0.setBodyContent((BodyContent) out);
                    _jspx_th_mx_selections_0.doInitBody();
                }
                // Encoded once and reused in all five URLs. For example, the job "a b&c" becomes
                // "a+b%26c". A missing job id becomes the text "null".
                String jobParam = encodeQueryValue(jobid);
                // Writes the selector XML, then repeats it only while doAfterBody returns
                // EVAL_BODY_AGAIN.
                do {
                    out.write("\n    <selectors>\n        <selector id=\"IDENTITY\">\n            <label>identity</label>\n            <url>\n                <![CDATA[\n                ");
                    // Each selector URL is this page's own request URI plus the encoded job and a
                    // fixed selection id. Following one therefore re-enters this method and stores
                    // that tab.
                    out.print(request.getRequestURI());
                    out.write("?job=");
                    out.print(jobParam);
                    out.write("&selection=IDENTITY\n                ]]>\n            </url>\n        </selector>\n\n        <selector id=\"STATUS\">\n            <label>\n                <![CDATA[\n                <img align=\"absbottom\" src=\"/mxtaglibs/images/status_critical_sm_dk.gif\" border=\"0\">&nbsp;status\n                ]]>\n            </label>\n            <url>\n                <![CDATA[\n                ");
                    out.print(request.getRequestURI());
                    out.write("?job=");
                    out.print(jobParam);
                    out.write("&selection=STATUS\n                ]]>\n            </url>\n        </selector>\n\n        <selector id=\"CONFIG\">\n            <label>configuration</label>\n            <url>\n                <![CDATA[\n                ");
                    out.print(request.getRequestURI());
                    out.write("?job=");
                    out.print(jobParam);
                    out.write("&selection=CONFIG\n                ]]>\n            </url>\n        </selector>\n\n        <selector id=\"REPORTS\">\n            <label>reports</label>\n            <url>\n                <![CDATA[\n                ");
                    out.print(request.getRequestURI());
                    out.write("?job=");
                    out.print(jobParam);
                    out.write("&selection=REPORTS\n                ]]>\n            </url>\n        </selector>\n\n        <selector id=\"SUPPORT\">\n            <label>support</label>\n            <url>\n                <![CDATA[\n                ");
                    out.print(request.getRequestURI());
                    out.write("?job=");
                    out.print(jobParam);
                    out.write("&selection=SUPPORT\n                ]]>\n            </url>\n        </selector>\n    </selectors>\n");
                    int evalDoAfterBody = _jspx_th_mx_selections_0.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
                // Restores out to the enclosing writer only when a body buffer was pushed, which
                // keeps the push and the pop paired.
                if (_jspx_eval_mx_selections_0 != BodyTag.EVAL_BODY_INCLUDE)
                    out = _jspx_page_context.popBody();
            }
            // If the tag asks to skip the page, the method returns without writing the rest.
            if (_jspx_th_mx_selections_0.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }
            // Returned to the pool only on the normal path, after doEndTag.
            _jspx_tagPool_mx_selections_style_selection.reuse(_jspx_th_mx_selections_0);
            out.write("\n</td></tr>\n\n<tr><td class=\"light\">\n    <br>");
            // The bean writes its HTML for this job straight to the current writer. At this point
            // that writer is the page writer again.
            demoBean.dumpHtmlContent(jobid, out);
            out.write("\n</td></tr>\n\n<tr><td class=\"light\">\n    <a href=\"javascript:MxPortalWorkspaceClose()\">Close workspace</a><br>\n<br>\n    <a href=\"javascript:MxPortalWorkspaceSetHelpUrl('http://www.yahoo.com/')\">Set help URL to Yahoo</a><br>\n    <a href=\"javascript:MxPortalWorkspaceSetHelpTopic('admin_auth_add')\">Help: adding authorizations</a><br>\n    <a href=\"javascript:MxPortalWorkspaceSetHelpTopic('use_tool')\">Help: using tools</a><br>\n    <a href=\"javascript:MxPortalOpenHelpTopic('use_tool')\">Open topic: using tools</a><br>\n    <a href=\"javascript:MxPortalWorkspaceSetHelpTopicEx('mxportal', 'use_tool')\">HelpEx: using tools</a><br>\n    <a href=\"javascript:alert(MxPortalWorkspaceGetHelpUrl())\">Display help URL</a><br>\n<br>\n    <a href=\"javascript:MsgBox()\">MessageBox</a><br>\n<br>\n    <a href=\"javascript:MxPortalRefreshNavigationArea()\">Refresh Navigation Area</a><br>\n    <a href=\"javascript:MxPortalManageMenuRefresh()\">Refresh the Manage Menu</a><br>\n    <a href=\"javascript:MxPortalRefreshLeftSide()\">Refresh Left Side</a><br>\n");
            out.write("    <a href=\"javascript:MxPortalRefreshRightSide()\">Refresh Right Side</a><br>\n    <a href=\"javascript:MxPortalRefreshStatusOverview()\">Refresh Status Overview</a><br>\n<br>\n    <a href=\"javascript:MxPortalLogout()\">Log out</a><br>\n    <a href=\"/mxportal/home/MxNotAuthorized.jsp\">Not authorized message</a><br>\n    <a href=\"javascript:TestNavFrame()\">Blow away the navigation frame</a><br>\n<br>\n    <a href=\"javascript:alert(MxPortalWorkspaceGetTitleHtml())\">Get title</a><br>\n    <a href=\"javascript:MxPortalWorkspaceSetTitleHtml('Is this not <script> special?')\">Set title</a><br>\n    <a href=\"javascript:MxPortalWorkspaceSetSubtitleHtml('Hello: world')\">Set subtitle #1</a><br>\n    <a href=\"javascript:MxPortalWorkspaceSetSubtitleHtml('<u>Howdy</u>: world<br>Line 2')\">Set subtitle #2</a><br>\n    <a href=\"javascript:MxPortalWorkspaceSetSubtitleHtml('&nbsp;')\">Set subtitle #3</a><br>\n<br>\n    <a href=\"javascript:MxPortalWorkspaceCreate('HOME_PAGE_SETTINGS', 'extra=true')\">Extra params: HOME_PAGE_SETTINGS</a><br>\n    <a href=\"javascript:MxPortalWorkspaceCreate('UPDATE_SW_FW', 'extra=true')\">Extra params: UPDATE_SW_FW</a><br>\n");
            out.write("    <a href=\"javascript:MxPortalWorkspaceCreate('ID_PING', 'extra=true')\">Extra params: ID_PING</a><br>\n<br>\n    <a href=\"javascript:MxPortalWorkspaceCreateUrl('My Special Title', 'http://www.vendor.example/')\">Create URL</a><br>\n    <a href=\"javascript:MxPortalWorkspaceCreateUrlEx('My Special Title', 'And this is my special subtitle', 'http://www.vendor.example/')\">Create URL with subtitle</a><br>\n<br>\n    <a href=\"javascript:MxPortalSnapOffCreate('HOME_PAGE_SETTINGS', '_blank')\">Snap off: HOME_PAGE_SETTINGS</a><br>\n    <a href=\"javascript:MxPortalSnapOffCreate('UPDATE_SW_FW', '_blank')\">Snap off: UPDATE_SW_FW</a><br>\n    <a href=\"javascript:MxPortalSnapOffCreate('ID_PING')\">Snap off: ID_PING</a><br>\n    <a href=\"javascript:MxPortalSnapOffCreate('ID_PING', 'FRAME_PING')\">Snap off (re-use): ID_PING</a><br>\n</td></tr>\n\n</table>\n\n<div id=\"ID_NOTE\" style=\"position:absolute; visibility:hidden;\">\n    This is a test.\n    <br><br>\n    This is a test of the emergency broadcast system.\n    <br><br>\n    This is only a test.\n    <br><br>\n");
            out.write("    <input id=\"XXX_ID_XXX\" type=\"checkbox\">Never display this message again.\n</div>\n\n</BODY>\n</HTML>\n");
        } catch (Throwable t) {
            // SkipPageException only means a tag or forward stopped the page, so it is not treated
            // as an error.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Discards any buffered page output that has not yet been flushed, so the error
                // output is not mixed with a half-written page. This is skipped for an unbuffered
                // writer.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including forwards and errors, so the page context and its
            // writers always go back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * String.valueOf turns a null value into "null" before encoding. UTF-8 is always supported, so
     * the declared exception is never thrown in practice.
     */
    private static String encodeQueryValue(String value) throws java.io.UnsupportedEncodingException {
        return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Writes the tab tag's head content, using a handler with setDumpHeadContent set to true. It
     * returns true only when doEndTag asks to skip the page, and then the caller returns at once.
     */
    private boolean _jspx_meth_mx_dumpHeadContent_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  mxtag:MxTabs
        com.hp.mx.taglibs.MxTabsTag _jspx_th_mx_dumpHeadContent_0 = (com.hp.mx.taglibs.MxTabsTag) _jspx_tagPool_mx_dumpHeadContent_nobody.get(com.hp.mx.taglibs.MxTabsTag.class);
        _jspx_th_mx_dumpHeadContent_0.setPageContext(_jspx_page_context);
        _jspx_th_mx_dumpHeadContent_0.setParent(null);
        // With no body and no other attributes set, this flag alone selects what the tag writes in
        // its start and end calls.
        _jspx_th_mx_dumpHeadContent_0.setDumpHeadContent(true);
        int _jspx_eval_mx_dumpHeadContent_0 = _jspx_th_mx_dumpHeadContent_0.doStartTag();
        if (_jspx_th_mx_dumpHeadContent_0.doEndTag() == Tag.SKIP_PAGE) {
            return true;
        }
        // Returned to its own pool, not to the tab strip's pool. This keeps handlers with
        // different attribute sets apart.
        _jspx_tagPool_mx_dumpHeadContent_nobody.reuse(_jspx_th_mx_dumpHeadContent_0);
        return false;
    }
}
