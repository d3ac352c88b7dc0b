/*
 * Serves an HTML page with the details of one job result. Each request gets a page context and
 * then fetches, or creates and stores, three session-scoped beans. It ends early on a logout
 * condition, forwards away unless the user holds all four modification privileges, and otherwise
 * writes the head, a title and the details for the first index of the session's selection model.
 * Any throwable except SkipPageException clears the buffered output and goes to the page's
 * exception handling, and the finally block releases the page context on every path.
 */
package org.apache.jsp.mxportal.actiononevents;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxOptions;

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
 * Servlet for the page; JspSourceDependent lets the container ask which source files the page
 * depends on.
 */
public final class ActionOnEvents_005fJobResultDetails_jsp extends HttpJspBase
    implements JspSourceDependent {





  /**
   * Never assigned in the shown code, so it stays null, and getDependants returns it as is.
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
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments mean: no error page URL, a session is required, an 8192-byte output buffer,
      // and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n\n\n\n\n");
      com.hp.mx.html.table.MxDefaultTableSelectionModel aoneResultsSelectionModel             = null;
      // Holding the session lock makes the look-up-then-create step atomic, so two concurrent
      // requests of one session can't each create a model and overwrite each other's stored
      // attribute.
      synchronized (session) {
        aoneResultsSelectionModel             = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("aoneResultsSelectionModel"            , PageContext.SESSION_SCOPE);
        if (aoneResultsSelectionModel             == null){
          aoneResultsSelectionModel             = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("aoneResultsSelectionModel"            , aoneResultsSelectionModel             , PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.actiononevents.ActionOnEventsManageBean aoneTaskBean = null;
      // Same locked get-or-create as above, here for the task bean that supplies resource strings
      // and renders the result details.
      synchronized (session) {
        aoneTaskBean = (com.hp.mx.portal.actiononevents.ActionOnEventsManageBean) _jspx_page_context.getAttribute("aoneTaskBean", PageContext.SESSION_SCOPE);
        if (aoneTaskBean == null){
          aoneTaskBean = new com.hp.mx.portal.actiononevents.ActionOnEventsManageBean();
          _jspx_page_context.setAttribute("aoneTaskBean", aoneTaskBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

    MxBean.jspInit(request, response);
    // Returning here writes nothing more, but the finally block still releases the page context.
    if (loginBean.checkLogoutConditionForWebPage(pageContext))
        return;

    // The user needs every one of the four privileges; lacking any single one forwards to the
    // not-privileged page.
    if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.NOTIFICATION_SETTINGS_MODIFICATION_PRIVILEGE) ||
        !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.EVENT_MODIFICATION_PRIVILEGE) ||
        !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_MODIFICATION_PRIVILEGE) ||
        !loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.SUBJECT_MODIFICATION_PRIVILEGE))
    {
        {
          out.write("\n        ");
          pageContext.forward(MxOptions.getNotPrivUrl());
          // Returning right after the forward stops this page from writing its own HTML behind the
          // forwarded response.
          return;
        }
    }

      out.write("\n<HTML>\n<HEAD>\n    <title>\n        ActionOnEvents_JobResultDetails\n    </title>\n    <link type='text/css' rel='stylesheet' href='");
      // The stylesheet and script links use a fixed /mxportal prefix, not the request's context
      // path.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <link type='text/css' rel='stylesheet' href='/mxportal/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT type='text/javascript' language='JavaScript' src='");
      out.print("/mxportal");
      out.write("/actiononevents/js/ActionOnEventsUtil.js'></SCRIPT>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <SCRIPT>MxPortalWorkspaceSetHelpTopic(\"");
      // The help-topic text comes from a resource key and is placed inside a JavaScript string
      // literal.
      out.print(aoneTaskBean.getResString("JOB_RESULT_DETAILS_PAGE_HELP"));
      // On load, the script sizes this page's frame element in the parent to the page's scroll
      // height. The width is the larger of the page and workspace widths minus the frame margin:
      // for example, 800 and 1000 with margin 10 give 990.
      out.write("\")</SCRIPT>\n    <script language=\"javascript\">\n        function thisPageOnLoad()\n        {\n            var pageHeight  = document.body.scrollHeight;\n            var pageWidth  = document.body.scrollWidth;\n            var w = Math.max(pageWidth, MxPortalGetWorkspaceFrame().scrollWidth);\n            var marginWidth = parent.document.getElementById(this.name).marginWidth;\n            parent.document.getElementById(this.name).style.height = pageHeight;\n            parent.document.getElementById(this.name).style.width = (w - marginWidth);\n            parent.setDisplayHeightAndWidth();\n        }\n    </script>\n\n    ");
      MxHtmlUtil.dumpHeadBegin(out);
      out.write("\n    ");
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n</HEAD>\n<body onload=\"thisPageOnLoad()\">\n<TABLE cellpadding=10 width=\"100%\">\n    <TR><TD>\n        <HR class=\"rule\">\n        <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">\n            <tr>\n                <td class=\"mxPageSubTitle\">\n                    ");
      out.print(aoneTaskBean.getResString("TXT_JOB_RESULT_DETAILS"));
      out.write("\n                </td>\n            </tr>\n        <table>\n        <BR>\n        <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">\n            <tr>\n                <td>\n                ");
      // Only the first selected index is shown; if the returned array is empty, indexing it
      // throws, and the catch block below handles it.
      aoneTaskBean.dumpResultDetails(out, aoneResultsSelectionModel            .getSelectedIndices()[0]);
      out.write("\n                </td>\n            </tr>\n        <table>\n    </TD></TR>\n</TABLE>\n");
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other throwable first discards unsent
      // buffered output so the error output doesn't follow a half-written page.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Done in finally so the page context goes back to the factory after normal output, early
      // returns, forwards and errors alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }






}
