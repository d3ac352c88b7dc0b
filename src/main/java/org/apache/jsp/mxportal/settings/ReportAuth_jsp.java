/*
 * Renders an HTML report listing every authorization, either as a fixed-size embedded table or,
 * when a "printable" request parameter is present, as a printable page. The service method first
 * fetches or creates session-scoped beans: the login and resource beans, the table model, the
 * table view and the table controller. It then checks logout and the authorization privilege. Next
 * it wires the table controller on the session's first use, reloads and sorts the rows, and writes
 * the page around the table view's output. The rows must be loaded before the row count decides
 * between the table and the empty-table message. Any error other than SkipPageException clears the
 * buffer and goes to the page-exception handler, and the finally block releases the page context.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.table.MxDefaultTableSelectionModel;
import com.hp.mx.html.table.MxTableController;
import com.hp.mx.html.table.MxTableSortingModel;
import com.hp.mx.html.table.MxTableView2;
import com.hp.mx.portal.res.MxResourceBean;
import com.hp.mx.portal.settings.MxAuthTableModel;
import com.hp.mx.portal.settings.MxAuthUI;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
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

public final class ReportAuth_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  /**
   * Gives the JSP container the page's dependent files for its recompile checks; the shown code
   * never assigns this list.
   */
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
      // Passes a null error page, asks for a session, and sets an 8192-character auto-flushing
      // buffer; the forward and the buffer clearing further down work only while output is still
      // unflushed in this buffer.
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
      out.write('\n');
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write('\n');

      // Get a synchronized loginBean from the session, creating one if it doesn't already exist
      MxLoginBean loginBean = null;
      // Locking the session makes the lookup and creation one step per session, so two concurrent
      // requests cannot each create and store their own bean; each bean below uses the same
      // pattern.
      synchronized (session)
      {
         loginBean = (MxLoginBean)_jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
         if (loginBean == null)
         {
           loginBean = new MxLoginBean();
           _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
         }
      }
      out.write('\n');

   // get resource bundle    
   MxResourceBean rbsettings = null;
   synchronized (session)
   {
      rbsettings = (MxResourceBean)_jspx_page_context.getAttribute("rbsettings", PageContext.SESSION_SCOPE);
      if (rbsettings == null)
      {
         rbsettings = new MxResourceBean();
         _jspx_page_context.setAttribute("rbsettings", rbsettings, PageContext.SESSION_SCOPE);
      }
   }

      out.write('\n');

   // get authUI
   MxAuthUI authUI = null;
   synchronized (session)
   {
      authUI = (MxAuthUI)_jspx_page_context.getAttribute("authUI", PageContext.SESSION_SCOPE);
      if (authUI == null)
      {
         authUI = new MxAuthUI();
         _jspx_page_context.setAttribute("authUI", authUI, PageContext.SESSION_SCOPE);
      }
   }

      out.write('\n');

/**
* Table Model 
*/

   MxAuthTableModel authReportTableModel = null;
   // The model, view and controller live in the session, so their wiring, sort state and sizes
   // carry over from one request to the next.
   synchronized (session)
   {
      authReportTableModel = (MxAuthTableModel)_jspx_page_context.getAttribute("authReportTableModel", PageContext.SESSION_SCOPE);
      if (authReportTableModel == null)
      {
         authReportTableModel = new MxAuthTableModel();
         _jspx_page_context.setAttribute("authReportTableModel", authReportTableModel, PageContext.SESSION_SCOPE);
      }
   }

      out.write('\n');

/**
* Table View
*/
   MxTableView2 authReportTableView = null;
   synchronized (session)
   {
      authReportTableView = (MxTableView2)_jspx_page_context.getAttribute("authReportTableView", PageContext.SESSION_SCOPE);
      if (authReportTableView == null)
      {
         authReportTableView = new MxTableView2();
         _jspx_page_context.setAttribute("authReportTableView", authReportTableView, PageContext.SESSION_SCOPE);
      }
   }

      out.write('\n');

/**
* Table Controller
*/

   MxTableController authTableReportController = null;
   synchronized (session)
   {
      authTableReportController = (MxTableController)_jspx_page_context.getAttribute("authTableReportController", PageContext.SESSION_SCOPE);
      if (authTableReportController == null)
      {
         authTableReportController = new MxTableController();
         _jspx_page_context.setAttribute("authTableReportController", authTableReportController, PageContext.SESSION_SCOPE);
      }
   }

      out.write('\n');

/**
* Table Selection Model
*/
   MxDefaultTableSelectionModel authReportSelectionModel = null;
   synchronized (session)
   {
      authReportSelectionModel = (MxDefaultTableSelectionModel)_jspx_page_context.getAttribute("authReportSelectionModel", PageContext.SESSION_SCOPE);
      if (authReportSelectionModel == null)
      {
         authReportSelectionModel = new MxDefaultTableSelectionModel();
         _jspx_page_context.setAttribute("authReportSelectionModel", authReportSelectionModel, PageContext.SESSION_SCOPE);
      }
   }

      out.write('\n');
      out.write('\n');

   MxBean.jspInit(request, response);
   // When this returns true the page stops here and writes nothing of the report.
   if (loginBean.checkLogoutConditionForWebPage(pageContext))
   {
      return;
   }

      out.write('\n');

   // if user lacks the authorization privilege forward to the not privileged page
   if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.TOOL_AUTHORIZATION_PRIVILEGE))
   {

      out.write("\n        ");
      // Only newlines have been buffered so far, so forwarding to the not-privileged page can
      // still discard them and hand the response over.
      _jspx_page_context.forward(MxOptions.getNotPrivUrl());
      return;
   }

      out.write('\n');

   //Check if we are in printable mode...if so hide some buttons
   String printable =        request.getParameter("printable");
   //get Resource Bundle
   rbsettings.init(loginBean,"MxSettings");
   // Init table controllers first time

      out.write('\n');

   // Because the controller is session-scoped, this wiring runs once per session; the view's URL
   // handler is set to this page's URI, so table requests come back here.
   if (authTableReportController.isFirstTime())
   {
   
      authReportTableView.setId("ID_AUTH_REPORT_TABLE");
   
      authReportTableView.setUrlHandler(request.getRequestURI());
   
      authTableReportController.setTableModelWithSorting(authReportTableModel);
   
      authTableReportController.setTableView(authReportTableView);
   }
   
   // Check for any controller messages in the Url
   if (authTableReportController.checkUrlForControllerMessages(request, out))
   {
      return;
   }

   // Get dynamic info to be displayed
   MxDateAndTime currentTime = new MxDateAndTime(loginBean.getLocale(),loginBean.getTimeZone());
   // Timestamp in the user's locale and time zone, printed later as the report's "as of" time.
   String currentTimeOfDay = currentTime.getCurrentDateTimeFormatString(0); 

   // Init/reload table

   // no hyperlinks in the report rows
   authReportTableModel.setAddUrlHref(false);

   // Rows are reloaded on every request so the report is current; this load must come before the
   // column-0 re-sort and before getRowCount decides which block to write.
   authReportTableModel.loadAllAuths(loginBean,rbsettings);

   // Get user sorting preferences
   MxTableSortingModel sortable = authTableReportController.getSortingModelOrNull();

   // Set default sort column to 0 
   if (null != sortable)
   {
      // Sort/re-sort the rows by column 0
      sortable.sortTable(0, true);
   }
   // setup the table view
    if (printable == null)
    {
           // Embedded mode shows the table in a 600 by 150 pixel box.
           authReportTableView.setHeight("150px");
           authReportTableView.setWidth("600px");
    }
    else
    {
           // Both branches must set the size because the view is shared across the session; null
           // here replaces sizes that an earlier non-printable request set.
           authReportTableView.setHeight(null);
           authReportTableView.setWidth(null);
    }// end else

   // create Buttons

   MxButtons buttons = new MxButtons();

   buttons.clearMxTags();
   // The single button's click runs openPrintable() from the page script, which opens this page
   // again with printable=yes in a separate window.
   buttons.addMxTag(new MxDefaultTag("B6",rbsettings.getString("button.viewprintable")+"...","openPrintable()"));


      out.write("\n\n<html>\n\n<head>\n<title>");
      out.print(rbsettings.getString("auth.reporttitle"));
      out.write("</title>\n<link type='text/css' rel='stylesheet' href='");
      // The portal's context path is written as a literal here rather than taken from the request.
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n<link type='text/css' rel='stylesheet' href='css/MxAuth.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"/SessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JAVASCRIPT\">\nMxPortalWorkspaceSetHelpTopic(\"admin_auth_reportAuth\");\n\nfunction openPrintable()\n{\n    var url;\n    url = \"ReportAuth.jsp?printable=yes\";\n    reportWindow = window.open(url, \"authReportWindow\", \"menubar=1, titlebar=1, toolbar=1, scrollbars=1, resizable=1\");\n    reportWindow.focus();\n}\n\n</script>\n\n");

   // The head helpers must run between dumpHeadBegin and dumpHeadEnd, so that the button and table
   // styles and scripts land inside the head element.
   MxHtmlUtil.dumpHeadBegin(out);
   out.write('\n');
   MxButtons.dumpHeadContent(out);
   out.write('\n');
   authReportTableView.dumpHeadContent(out);
   out.write('\n');
   MxHtmlUtil.dumpHeadEnd(out);
   out.write("\n\n</head>\n\n<body>\n\n<form method=\"POST\" action=\"AuthServer.jsp\" name=\"authForm\">\n");
      // The normal page gets a rule and a full-width header table; the printable page gets a
      // narrower table with spacing rows.
      if (printable == null)
      {
    
      out.write("\n    <hr>\n    <table border=\"0\" width=\"100%\" cellpadding=0>\n");
       
                }//end if
    else
        {
    
      out.write("\n    <table border=\"0\" cellpadding=0>\n    <tr><td align=\"right\">\n        &nbsp;<br><br>\n    </td></tr>\n");
         
                 }//end else

      out.write("\n    <tr>\n    <td><font class=\"subwindow-header\">");
      out.print(rbsettings.getString("auth.reporttitle"));
      out.write('\n');
      
    // Only the printable page adds the "for all authorizations" subtitle under the title.
    if (printable != null)
    {

      out.write("\n        ");
      out.print(rbsettings.getString("auth.reportforallauths"));
      out.write('\n');

    }//end if

      out.write("\n    </font></td>\n\n");
      
    // In printable mode the "as of" cell moves to a new left-aligned row; otherwise it shares the
    // title row, aligned right.
    if (printable != null)
        {

      out.write("\n    </tr><tr><td align=\"left\"><br>\n");
      
    }//end if
    else
    {

      out.write("\n    <td align=\"right\">\n");
     
    }//end else

      out.print("<font class='section-header'>");
      out.print(rbsettings.getString("auth.report.asof"));
      out.print("</font> ");
      out.println(currentTimeOfDay);
      out.write("\n    </td>\n    </tr>\n    </table>\n    <br>\n");

  // The count comes from the rows just reloaded; with zero rows a fixed-size box shows the "no
  // authorizations configured" message instead of the table.
  if (authReportTableModel.getRowCount() > 0)
  {

      out.write("\n    <div id=\"reportTable\">\n    ");
 authReportTableView.dumpTableVisiblePart(out);
      out.write("\n    </div>\n");

  }//end if rowcount > 0
  else
  {

      out.write("\n    <div id=\"reportTable\" align=\"center\" style=\"width=600px;height=150px\">\n    <br><br><br><b>");
      out.print(rbsettings.getString("auth.no.auths.configured"));
      out.write("</b><br>\n    </div>\n");

  }//end else

  // Buttons appear only on the normal page, so the printable page cannot open another printable
  // window.
  if (printable == null)
  {

      out.write("\n    <hr>\n    <div style=\"margin-top:15px\">\n        ");
 buttons.dumpButtons(out);
      out.write("\n    </div>\n");

  }//end if not printable

      out.write("\n\n</form>\n\n");
 // The table's hidden part is written after the form closes and before the body end helper.
 authReportTableView.dumpTableHiddenPart(out);
      out.write('\n');
      out.write('\n');
 MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException is ignored; for any other error, buffered output is discarded when there
      // is a buffer, and the page context handles the exception.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context obtained from the factory is returned even when the page stopped early or
      // failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
