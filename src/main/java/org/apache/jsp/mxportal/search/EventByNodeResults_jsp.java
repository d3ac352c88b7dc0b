/*
 * Runs an event search for one node and sends the frame on to an event list view of the result.
 * Once the session beans are found or created and the login check passes, the resource bundle is
 * initialised. This has to come first because the event search UI's init reads its bundle.
 * eventsForNodeSearch builds and saves the query from the request, and its result becomes the
 * viewid in the script's redirect URL.
 */
package org.apache.jsp.mxportal.search;

import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.search.MxEventSearchUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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

public final class EventByNodeResults_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Never assigned in this class, so getDependants returns null.
     */
    private static Vector _jspx_dependants;

    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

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
            response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');

    // get the Event Selection UI handle
    MxEventSearchUI eventSearchUI = null;
    // The session lock makes find-or-create one step, so concurrent requests of one session share
    // a single bean.
    synchronized (session) {
        eventSearchUI = (MxEventSearchUI) _jspx_page_context.getAttribute("eventSearchUI", PageContext.SESSION_SCOPE);
        if (eventSearchUI == null){
            eventSearchUI = new MxEventSearchUI();
            _jspx_page_context.setAttribute("eventSearchUI", eventSearchUI, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    MxLoginBean loginBean = null;
    synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
            loginBean = new MxLoginBean();
            _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');

    // get a reference to the resource bundle we toss around for strings and images
    MxResourceBean rbsearch = null;
    synchronized (session) {
        rbsearch = (MxResourceBean) _jspx_page_context.getAttribute("rbsearch", PageContext.SESSION_SCOPE);
        if (rbsearch == null){
            rbsearch = new MxResourceBean();
            _jspx_page_context.setAttribute("rbsearch", rbsearch, PageContext.SESSION_SCOPE);
        }
    }

      out.write('\n');
      out.write('\n');
 MxBean.jspInit(request, response); 

        // Check if the session is either expired or not logged in
        if (loginBean.checkLogoutConditionForWebPage(pageContext))
            return;
    

    // init the resource bundle and other important things..
    rbsearch.init(loginBean,"MxSearch");
    // Must follow rbsearch.init, because the bundle passed here is read from that bean.
    eventSearchUI.init(loginBean, rbsearch.getBundle(), 1);

      // The script opens a string literal for queryId here; the print that follows fills it with
      // the value eventsForNodeSearch returns after building and saving the query.
      out.write("\n\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='css/MxSearch.css'>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\n\n    var PageName     = \"viewContentsEvents\";\n    var queryId = \"");
      // build and save query
      out.print(eventSearchUI.eventsForNodeSearch(request));
      // Builds /ui/jsp/XeHdr.jsp?PageName=viewContentsEvents&viewid=<id> plus flags that suppress
      // the header, system link and customize; for id 17 it starts
      // XeHdr.jsp?PageName=viewContentsEvents&viewid=17&suppressHeader=1. location.replace leaves
      // this page out of the browser history, so Back does not rerun the search.
      out.write("\";\n\n    var url = \"/ui/jsp/XeHdr.jsp\";\n\n    var params  = \"PageName=\" + PageName;\n    params     += \"&viewid=\" + queryId;\n\n    url = url + \"?\" + params + \"&suppressHeader=1&disableSystemLink=1&ViewType=EventViews&suppressCustomize=1\";\n\n    // display selected list\n    document.location.replace(url);\n</script>\n</head>\n\n<body>\n\n</body>\n\n</html>\n");
            } catch (Throwable t) {
                // SkipPageException ends quietly; other throwables clear buffered output and go to
                // the page context's exception handling.
                if (!(t instanceof SkipPageException)){
                    out = _jspx_out;
                    if (out != null && out.getBufferSize() != 0)
                        out.clearBuffer();
                    if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
                }
            } finally {
                // Releases the page context on every path, including the early return after the
                // login check.
                if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
            }
    }
}
