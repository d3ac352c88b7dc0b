/*
 * Renders the monitor status overview page: a table of counts per device category for devices, a
 * second one for uncleared events, then a refresh link with the current time. Each request fetches
 * or creates the session-scoped login bean and resource bundle and a page-scoped overview bean. It
 * stops early if the login check handles the request, then initializes the bundle and overview
 * bean from the login bean before any text or table rows are written. A hidden frame at the end is
 * where the page's loadList script loads overviewListLoader.jsp to fetch a device or event list.
 */
package org.apache.jsp.mxportal.monitor;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;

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

/**
 * Monitor's device overview status page.
 */
public final class overview_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {


  /**
   * Static, so one value is shared by every request to this page; getDependants hands it out as
   * is.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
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
      // Buffer of 8192 bytes with autoflush, session enabled, and handleJspError.jsp as the error
      // page that handlePageException in the catch block forwards to.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"handleJspError.jsp", true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block still has the page's writer to clear.
      _jspx_out = out;

 // The login bean is kept in session scope, so the same id
 // must be used on every page.
      
      out.write("\n\n\n\n\n\n");
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session makes the get-or-create atomic, so two concurrent requests in one
      // session cannot each create and store their own login bean.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.monitor.OverviewBean overviewBean = null;
      // Page scope lasts only for this request's page context, so the lookup finds nothing and a
      // new overview bean is created and filled on every request.
      synchronized (_jspx_page_context) {
        overviewBean = (com.hp.mx.portal.monitor.OverviewBean) _jspx_page_context.getAttribute("overviewBean", PageContext.PAGE_SCOPE);
        if (overviewBean == null){
          overviewBean = new com.hp.mx.portal.monitor.OverviewBean();
          _jspx_page_context.setAttribute("overviewBean", overviewBean, PageContext.PAGE_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.res.MxResourceBean overviewBundle = null;
      // The bundle is shared across the session like the login bean, but it is re-initialized from
      // the login bean on every request below before any string is read.
      synchronized (session) {
        overviewBundle = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("overviewBundle", PageContext.SESSION_SCOPE);
        if (overviewBundle == null){
          overviewBundle = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("overviewBundle", overviewBundle, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n\n");

  // Called once per request with the raw request and response, ahead of the logout check and every
  // bean call below.
  MxBean.jspInit(request, response);

  // Stop rendering when the login check has already handled the request.
  
  if(loginBean.checkLogoutConditionForWebPage(pageContext)) {
       // The return still passes through the finally block, so the page context is released even
       // on this early exit.
       return;
  }

  // Order matters here: these run after the logout check and before every getString and display
  // call below.
  overviewBundle.init(loginBean, "Overview");
  overviewBean.initialize(loginBean);

  // Built from the login bean's locale and time zone, so the timestamp printed beside the refresh
  // link follows the user's own settings.
  MxDateAndTime curTime = new MxDateAndTime(loginBean.getLocale(),
                         loginBean.getTimeZone());

  

      out.write("\n<html>\n<head>\n    <title>");
      out.print( overviewBundle.getString("page.title") );
      out.write("</title>\n    <link href=\"");
      out.print( "/mxportal" );
      out.write("/css/MxTable.css\" rel=\"stylesheet\" type=\"text/css\">\n\n    <STYLE TYPE=\"text/css\">\n    <!--\n        .bordered{border-width:1px; border-style:solid; border-color:#000000;}\n    -->\n    </STYLE>\n    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.print( "/mxportal" );
      out.write("/js/dateAndTime.js\"></script>\n    <script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"monitor_statusOverview\");\n        MxPortalWorkspaceSetSubtitleHtml(\"");
      out.print( overviewBundle.getString("page.subtitle") );
      // The loadList script stores the title for getListTitle and points the hidden
      // listLoaderFrame at overviewListLoader.jsp with the list type, system type criteria and
      // status code as query parameters; if the frame is not found, nothing is loaded.
      out.write("\")\n\n        var listTitle = \"\";\n        function getListTitle()\n        {\n            return listTitle;\n        }\n\n        function loadList(listType, sysTypeCriteria, statusCode, title)\n        {\n            listTitle = title;\n            listLoader = document.getElementById(\"listLoaderFrame\");\n            if (listLoader != null)\n            {\n                listLoader.src=\"overviewListLoader.jsp?listType=\" + listType + \"&sysTypeCriteria=\" + sysTypeCriteria + \"&statusCode=\" + statusCode;\n            }\n        }\n    </script>\n\n    ");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n    ");
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n<body>\n\n    <!-- device status table -->\n    <h4 style=\"margin-bottom:1px\">");
      out.print( overviewBundle.getString("systemOverview.title") );
      // The header row has eight cells: a blank corner cell for the row labels, six device
      // categories and a bold total; the rows written by displayDvcOverviewTable sit under these
      // columns.
      out.write("</h4>\n    <table align=\"center\" border=0 cellpadding=\"2\" cellspacing=\"0\" width=\"100%\" class=\"bordered\">\n    <tr>\n        <td class=\"mxtable-header\">&nbsp;</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.servers") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.clusters") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.clients") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.networking") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.printers") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.other") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\"><B>");
      out.print( overviewBundle.getString("table.label.total") );
      out.write("</B></td>\n    </tr>\n    ");
      // Writes the device count rows straight to out, inside the table opened above.
      overviewBean.displayDvcOverviewTable(out);
      out.write("\n    </table>\n    <br>\n\n    <!-- uncleared event status table -->\n    <h4 style=\"margin-bottom:1px\">");
      out.print( overviewBundle.getString("eventOverview.title") );
      // Same eight header cells as the device table, so the event rows line up under the same
      // categories.
      out.write("</h4>\n    <table align=\"center\" border=0 cellpadding=\"2\" cellspacing=\"0\" width=\"100%\" class=\"bordered\">\n    <tr>\n        <td class=\"mxtable-header\">&nbsp;</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.servers") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.clusters") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.clients") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.networking") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.printers") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\">");
      out.print( overviewBundle.getString("table.label.other") );
      out.write("</td>\n        <td class=\"mxtable-header mxtable-number\"><B>");
      out.print( overviewBundle.getString("table.label.total") );
      out.write("</B></td>\n    </tr>\n    ");
      // Writes the uncleared event count rows into this second table.
      overviewBean.displayEvntOverviewTable(out);
      // The refresh link calls location.reload(true), which requests the page again and so
      // rebuilds both tables and the timestamp.
      out.write("\n    </table>\n    <br>\n\n    <!-- timestamp -->\n    <center>\n    <script src=\"../javascript/XeTime.js\"></script>\n    <a href=\"javascript:location.reload(true)\" TITLE=\"");
      out.print( overviewBundle.getString("refresh.tooltip") );
      // These two single characters close the TITLE attribute and the opening anchor tag after the
      // tooltip text.
      out.write('"');
      out.write('>');
      out.print( overviewBundle.getString("refresh.label") );
      out.write("</a>:\n    ");
      // Server time at the moment of rendering, formatted by MxDateAndTime; it changes only when
      // the page is reloaded.
      out.print( curTime.getCurrentDateTimeStringSIMFormat() );
      // The hidden frame starts on a blank page and gets a real source only when loadList runs.
      out.write("\n    <center>\n\n    <IFRAME src='");
      out.print( "/mxportal" );
      out.write("/home/MxBlank.html' id=\"listLoaderFrame\" style='display:none'></IFRAME>\n    ");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException signals a deliberate stop, so it is swallowed; any other throwable
      // discards the buffered output and goes to the error page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // clearBuffer discards what is still buffered; anything autoflush has already sent cannot
        // be taken back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success, on the early return after the logout check and after errors, returning
      // the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
