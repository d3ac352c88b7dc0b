/*
 * Renders the portal home page as HTML, choosing the content by request method and by the
 * signed-in user's privileges. Each request fetches or creates three session-scoped beans under a
 * lock on the session. It then runs the logout check and initializes the resource bundle and home
 * page bean from the login bean. A POST updates the home page bean's first-time-admin setting and
 * emits a script that starts the startup page action. Any other method writes the customize link
 * and the billboard rows, hiding items the user lacks privileges for. Failures clear buffered
 * output and go to the page context, which the finally block always releases.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.HomePageBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class intro_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Nothing in this class assigns this field, so it keeps its default null and getDependants
   * returns null.
   */
  private static Vector _jspx_dependants;

  public List getDependants()
  {
	return _jspx_dependants;
  }

    /**
     * Per-request entry point reached through HttpJspBase.service; everything written to out_ is
     * buffered until the page context is released or the buffer fills.
     */
    public void _jspService(HttpServletRequest request_, HttpServletResponse response_)
                throws IOException,
                       ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext_ = null;
        HttpSession session_ = null;
        ServletContext application_ = null;
        ServletConfig config_ = null;
        JspWriter out_ = null;
        Object page_ = this;
        JspWriter _jspx_out_ = null;
        PageContext _jspx_page_context_ = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            response_.setContentType("text/html");
            // The arguments are: no error page URL, a session is required, an 8192-byte buffer,
            // and autoflush on. The session must exist because every bean below is stored in
            // session scope and the code locks on session_, which would throw NullPointerException
            // if it were null.
            pageContext_ = _jspxFactory.getPageContext(this, request_, response_, null, true, 8192, true);
            _jspx_page_context_ = pageContext_;
            application_ = pageContext_.getServletContext();
            config_ = pageContext_.getServletConfig();
            session_ = pageContext_.getSession();
            out_ = pageContext_.getOut();
            // Keeps the original writer so the catch block can clear it even if out_ was
            // reassigned in between.
            _jspx_out_ = out_;


            out_.write("\n\n\n\n\n\n");




    MxLoginBean loginBean = null;
    // Holding the session lock makes the read-then-create step atomic, so concurrent requests
    // locking the same session object cannot each create and store their own login bean.
    synchronized(session_)
    {
        loginBean = (MxLoginBean) pageContext_.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null)
        {
            loginBean = new MxLoginBean();
            pageContext_.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }
    out_.write('\n');
    MxResourceBean introBundle = null;
    synchronized( session_ )
    {
        // Same get-or-create pattern as the login bean; this bundle holds the localized strings
        // printed throughout the page.
        introBundle = (com.hp.mx.portal.res.MxResourceBean) pageContext_.getAttribute("introBundle", PageContext.SESSION_SCOPE);
        if( introBundle == null ) {
            introBundle = new com.hp.mx.portal.res.MxResourceBean();
            pageContext_.setAttribute("introBundle", introBundle, PageContext.SESSION_SCOPE);
        }
    }
    out_.write('\n');
    HomePageBean homePageBean = null;
    synchronized( session_ )
    {
        // Same get-or-create pattern; because the bean lives in the session, a setting changed by
        // a POST is still there on the next GET.
        homePageBean = (HomePageBean) pageContext_.getAttribute("homePageBean", PageContext.SESSION_SCOPE);
        if( homePageBean == null ){
            homePageBean = new HomePageBean();
            pageContext_.setAttribute("homePageBean", homePageBean, PageContext.SESSION_SCOPE);
        }
    }

    out_.write('\n');
    out_.write('\n');

    // Runs before the logout check, so it happens even for a request that is about to return
    // early.
    MxBean.jspInit(request_, response_);


    /* Section for logout */
    boolean bLogout = loginBean.checkLogoutConditionForWebPage( pageContext_ );
    // An early return skips the rest of the page, but the finally block below still releases the
    // page context.
    if (bLogout) return;


	// Must run before any getString call below; it binds the bundle to the user held by the login
	// bean and to the HomePage resource set.
	introBundle.init(loginBean, "HomePage");
	// Must run before getListUrl, showFta, isUserAuthorizedForTool, showDyk and
	// displayRandomDykImage, all of which read the state set up here.
	homePageBean.initialize(loginBean);

            out_.write("\n\n<html>\n<head>\n    <title>");
            out_.print(introBundle.getString("homepage.description"));
            out_.write("</title>\n    <link href=\"");
            out_.print("/mxportal");
            out_.write("/css/MxPortalEx.css\" rel=\"stylesheet\" type=\"text/css\">\n    <script src=\"");
            out_.print("/mxportal");
            // In the emitted script, only the exact names All Systems and All Events get a URL;
            // any other list name leaves href empty when the workspace URL is created.
            out_.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"start_homePage\");\n\n        function submitMe()\n        {\n            var myForm = document.getElementById(\"hpoForm\");\n            myForm.submit();\n        }\n\n        function loadSystemList(listName, listTitle)\n        {\n            var href = \"\";\n            if (listName == \"All Systems\")\n            {\n                href = \"");
            // The list URLs are computed on the server when the page renders and written into the
            // script as string literals.
            out_.print(homePageBean.getListUrl("All Systems"));
            out_.write("\";\n            }\n            else if (listName == \"All Events\")\n            {\n                href = \"");
            out_.print(homePageBean.getListUrl("All Events"));
            out_.write("\";\n            }\n\n            MxPortalWorkspaceCreateUrl(listTitle, href)\n        }\n\n        var billboardWindow = null;\n\n        function openBillboardWindow(url, w, h)\n        {\n            billboardWindow = window.open(url, \"billboard\", \"scrollbars=no,resizable=yes,width=\" + w + \",height=\" + h);\n            billboardWindow.focus();\n            return false;\n        }\n    </script>\n\n    ");
            // The head-begin and head-end helpers write their markup at the end of the head
            // element, after the page's own stylesheet and scripts.
            MxHtmlUtil.dumpHeadBegin(out_);
            out_.write("\n    ");
            MxHtmlUtil.dumpHeadEnd(out_);
            out_.write("\n</head>\n\n<body class=\"body-flush-fit-scrolling\">\n");
     // The checkbox form below posts back to this page through submitMe. The checkbox has an id
     // but no name, so the POST body carries no field and the POST method alone is the signal.
     if (request_.getMethod().equals("POST")) {
        // Updates the bean's first-time-admin setting, which showFta reads on later non-POST
        // requests; the POST response shows no billboards.
        homePageBean.setShowFta("");
        // Now that the POST of the checkbox has been handled, trigger a Startup Page update.

            out_.write("\n        <script>\n            MxPortalActionStart('STARTUP_PAGE', '')\n        </script>\n        ");
 
    }
    else
    {
            // Any method other than POST, including HEAD, takes this branch and renders the full
            // page.
            out_.write("\n    <!--  Display the customize link -->\n    <div class=\"home-customize\">\n        <a href=\"javascript:MxPortalActionStart('HOME_PAGE_SETTINGS', '')\" title=\"");
            out_.print(introBundle.getString("homepage.customize.tooltip"));
            out_.write("\">\n            ");
            out_.print(introBundle.getString("homepage.customize"));
            out_.write("\n        </a>\n    </div>\n\n    <!-- BILLBOARD ROW #1 (FIRST TIME ADMIN CONTENT) -->\n    ");
     // The first-time-admin block appears only when both checks pass: the user has FULL_RIGHTS and
     // the home page bean reports showFta as true.
     if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.FULL_RIGHTS)) {
          if (homePageBean.showFta()) {
            
            out_.write("\n\n    <div class=\"home-heading\">");
            out_.print(introBundle.getString("homepage.finish"));
            out_.write("</div>\n    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr valign=\"top\">\n        <td class=\"home-fta\">\n            <h4>");
            out_.print(introBundle.getString("billboard.fta.prompt"));
            // Clicking the checkbox calls submitMe, which submits hpoForm and leads to the POST
            // branch above.
            out_.write("</h4>\n        </td>\n        <td class=\"home-dns\">\n        <form action=\"intro.jsp\" method=\"post\" id=\"hpoForm\" name=\"hpoForm\">\n        <input type=\"checkbox\" id=\"cbFta\" value=\"\" onclick=\"submitMe()\"> <label for=\"cbFta\">");
            out_.print(introBundle.getString("billboard.fta.checkbox.label"));
            out_.write("</label>\n        </form>\n        </td>\n    </tr>\n    </table>\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr valign=\"top\">\n        <td class=\"home-fta-1\">\n            <ul>\n                <li>");
            out_.print(introBundle.getString("billboard.fta.bullet.nodeSetup"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.fta.bullet.protocols"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.fta.bullet.discovery"));
            out_.write("\n            </ul>\n        </td>\n        <td>\n            <ul>\n                <LI>");
            out_.print(introBundle.getString("billboard.fta.bullet.auth"));
            out_.write("\n                <LI>");
            out_.print(introBundle.getString("billboard.fta.bullet.email"));
            out_.write("\n                <LI>");
            out_.print(introBundle.getString("billboard.fta.bullet.actionsOnEvents"));
            out_.write("\n            </ul>\n        </td>\n    </tr>\n    </table>\n    ");
 } } 
            // Row 2 has no outer privilege check, so every non-POST request gets the heading and
            // the monitor list. Individual manage items are filtered below.
            out_.write("\n\n    <!-- BILLBOARD ROW #2 -->\n    <div class=\"home-heading\">");
            out_.print(introBundle.getString("homepage.learn"));
            out_.write("</div>\n    <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr valign=\"top\">\n        <td class=\"home-monitor\">\n            <!-- MONITOR BILLBOARD -->\n            <h4 class=\"home-monitor-1\">");
            out_.print(introBundle.getString("billboard.monitor.title"));
            out_.write("</h4>\n            <ul>\n                <li>");
            out_.print(introBundle.getString("billboard.monitor.bullet.allSystems"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.monitor.bullet.allEvents"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.monitor.bullet.overview"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.monitor.bullet.faves"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.monitor.bullet.iconView"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.monitor.bullet.listView"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.monitor.bullet.statusIcons"));
            out_.write("\n            </ul>\n        </td>\n        <td>\n            <!-- MANAGE BILLBOARD -->\n            <h4>");
            out_.print(introBundle.getString("billboard.manage.title"));
            out_.write("</h4>\n            <ul>\n                <li>");
            out_.print(introBundle.getString("billboard.manage.bullet.reports"));
            out_.write("\n        ");
     // This item is checked by tool authorization through the home page bean, not by a privilege
     // constant.
     if (homePageBean.isUserAuthorizedForTool("Install Software and Firmware")) { 
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.manage.bullet.updateSw"));
            out_.write("\n        ");
 } 
     if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE)) { 
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.manage.bullet.myTools"));
            out_.write("\n        ");
 } 
     if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_MODIFICATION_PRIVILEGE)) { 
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.manage.bullet.autoDiscovery"));
            out_.write("\n        ");
 } 
     // All four privileges are required; lacking any one of them hides the event handling item.
     if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE)) 
        {
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.manage.bullet.eventHandling"));
            out_.write("\n        ");
 } 
       // As above, all four privileges must be present for the authorization item to appear.
       if (loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOLBOX_MODIFICATION_PRIVILEGE) &&
            loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NODE_GROUP_MODIFICATION_PRIVILEGE)) 
           {
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.manage.bullet.auth"));
            out_.write("\n        ");
 } 
            out_.write("\n            </ul>\n        </td>\n    </tr>\n    </table>\n\n    <!-- BILLBOARD ROW #3 -->\n    <hr>\n    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr valign=\"top\">\n        <td class=\"home-dyk\">\n            <!-- DID YOU KNOW BILLBOARD -->\n            <h4 class=\"home-dky-1\">");
            out_.print(introBundle.getString("billboard.dyk.title"));
            out_.write("</h4>\n            <ul>\n                <li>");
            out_.print(introBundle.getString("billboard.dyk.bullet.partners"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.dyk.bullet.openView"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.dyk.bullet.proliant"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.dyk.bullet.wlm"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.dyk.bullet.vpm"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.dyk.bullet.survey"));
            out_.write("\n                <li>");
            out_.print(introBundle.getString("billboard.dyk.bullet.services"));
            out_.write("\n            </ul>\n        </td>\n    ");
 // When showDyk is false the row keeps only the text cell and the image cell is left out.
 if (homePageBean.showDyk()) { 
            out_.write("\n        <td class=\"home-dyk-img\">\n            <BR>\n            ");
            // The returned string is printed without escaping, so it is written into the page as
            // markup.
            out_.print(homePageBean.displayRandomDykImage());
            out_.write("\n        </td>\n    ");
 } 
            out_.write("\n    </tr>\n    </table>\n");
 } 
            out_.write("\n    ");
            MxHtmlUtil.dumpBodyEnd(out_);
            out_.write("\n</body>\n</html>\n");
        } catch (Throwable t) {
            // SkipPageException marks a deliberate stop of page processing, so it is swallowed
            // with no error handling.
            if (!(t instanceof SkipPageException)){
                out_ = _jspx_out_;
                // Clears partial output so the error handling does not add to a half-written page.
                // The size check matters because an unbuffered JspWriter reports size 0 and throws
                // IOException on clearBuffer.
                if (out_ != null && out_.getBufferSize() != 0)
                    out_.clearBuffer();
                // The page context is null only if the failure happened before getPageContext
                // returned; in that case the exception is dropped.
                if (_jspx_page_context_ != null) _jspx_page_context_.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the logout return and the exception path, so the
            // pooled page context is always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context_);
        }
    }

  public String getServletInfo()
  {
	return "Introductory Page";
  }
}
