/*
 * Runs the result step of a snapshot comparison for the logged-in user and renders its progress or
 * outcome as an HTML page. Six beans are shared through the HTTP session: login state, the
 * comparison's running flag and inputs, the category table with its selection, the baseline
 * selection and localized strings. The first request that finds the comparison not running reads
 * the selected categories and baseline and starts it through the inventory client, keyed by the
 * user's session id. Every request then asks the client for the status under that key. While the
 * comparison is unfinished the page refreshes itself every five seconds; once done it shows the
 * status, time and a link to the text report. A Previous button goes back to selectCategories.jsp.
 */
package org.apache.jsp.mxportal.reporting;

import com.hp.mx.core.client.MxInventoryClient;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxOptions;
import com.hp.mx.utilities.DebugOutput;
import com.hp.mx.utilities.DebugSubsystem;

import java.util.List;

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

public final class displayDiffReport_jsp extends org.apache.jasper.runtime.HttpJspBase
        implements org.apache.jasper.runtime.JspSourceDependent {

  static private java.util.Vector _jspx_dependants;

  /**
   * Returns the static dependants field as it stands, with nothing added or copied.
   */
  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  // Escapes a value so it can be placed safely inside a double-quoted JavaScript string
  private static String escapeJs(String value) {
    // A null input comes back as null, so callers printing the result see whatever their writer
    // does with null.
    if (value == null) {
      return null;
    }
    // The buffer starts at the input length and grows as escapes add characters. For example,
    // a"b<c becomes a\"b\x3cc, which is longer than the input.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        // Angle brackets and the ampersand become hex escapes, so a value containing </script>
        // cannot end the surrounding HTML script block.
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '&': sb.append("\\x26"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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

      // The page context uses a session, an 8192-character buffer and autoflush. Output stays
      // buffered until the buffer fills, which lets the forward below and the catch block discard
      // what was already written.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");


      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // Locking on the session makes the check-then-create atomic across concurrent requests in
      // the same session, so only one bean is stored under each key. The same pattern repeats for
      // each session bean below.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null) {
          loginBean = new com.hp.mx.portal.ui.MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');



      com.hp.mx.portal.reporting.SnapshotComparisonBean snapshotComparisonBean = null;
      synchronized (session) {
        snapshotComparisonBean = (com.hp.mx.portal.reporting.SnapshotComparisonBean) _jspx_page_context.getAttribute("snapshotComparisonBean", PageContext.SESSION_SCOPE);
        if (snapshotComparisonBean == null) {
          snapshotComparisonBean = new com.hp.mx.portal.reporting.SnapshotComparisonBean();
          _jspx_page_context.setAttribute("snapshotComparisonBean", snapshotComparisonBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');



      com.hp.mx.html.core.MxDiffCategoriesTable categoryTableModel = null;
      synchronized (session) {
        categoryTableModel = (com.hp.mx.html.core.MxDiffCategoriesTable) _jspx_page_context.getAttribute("categoryTableModel", PageContext.SESSION_SCOPE);
        if (categoryTableModel == null) {
          categoryTableModel = new com.hp.mx.html.core.MxDiffCategoriesTable();
          _jspx_page_context.setAttribute("categoryTableModel", categoryTableModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');



      com.hp.mx.html.table.MxDefaultTableSelectionModel categorySelectionModel = null;
      synchronized (session) {
        categorySelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("categorySelectionModel", PageContext.SESSION_SCOPE);
        if (categorySelectionModel == null) {
          categorySelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("categorySelectionModel", categorySelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');



      // A second, separate selection model is kept under its own session key. It holds the
      // baseline row choice, while the previous one holds the category rows.
      com.hp.mx.html.table.MxDefaultTableSelectionModel baseLineSelectionModel = null;
      synchronized (session) {
        baseLineSelectionModel = (com.hp.mx.html.table.MxDefaultTableSelectionModel) _jspx_page_context.getAttribute("baseLineSelectionModel", PageContext.SESSION_SCOPE);
        if (baseLineSelectionModel == null) {
          baseLineSelectionModel = new com.hp.mx.html.table.MxDefaultTableSelectionModel();
          _jspx_page_context.setAttribute("baseLineSelectionModel", baseLineSelectionModel, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');



      com.hp.mx.portal.res.MxResourceBean snapshotComparisonRes = null;
      synchronized (session) {
        snapshotComparisonRes = (com.hp.mx.portal.res.MxResourceBean) _jspx_page_context.getAttribute("snapshotComparisonRes", PageContext.SESSION_SCOPE);
        if (snapshotComparisonRes == null) {
          snapshotComparisonRes = new com.hp.mx.portal.res.MxResourceBean();
          _jspx_page_context.setAttribute("snapshotComparisonRes", snapshotComparisonRes, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');

      MxBean.jspInit(request,response);

      DebugSubsystem SnapReports = DebugOutput.getDebugSubsystem("SnapshotReport");


      // Stops rendering here when the login bean reports a logout condition for this page. The
      // finally block still releases the page context.
      if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
        return;
      }


      if (!loginBean.getMxUser().hasPrivilege(MxSubjectPrivilege.REPORT_VIEW_SECURED_DATA_PRIVILEGE)) {
        
        out.write("\n        ");
        // The forward discards the buffered whitespace written just before it. The return keeps
        // the rest of the page from being written after the forward.
        pageContext.forward(MxOptions.getNotPrivUrl());
        return;
      }

      // Get the current session Id, this number is passed to the comparison
      // and is used as a key for determining the status of the diff report
      MxInventoryClient invClient = loginBean.getInventoryClient();

      // The absolute session id serves two purposes: it is the key for every status query below,
      // and it is the directory name in the report link. For example, -42 becomes 42.
      int sessionID = Math.abs(loginBean.getXeUserSession().getSessionId());
      boolean bError = false;

      // Only run the comparison engine, if it hasn't been started yet
      if (!(snapshotComparisonBean.getIsRunning())) {

        // Determine the selected categories
        List selectCategories =
                categoryTableModel.getSelectedCategories(categorySelectionModel.getSelectedIndices());

        // Determine the selected baseline
        int[] selectBaselines = baseLineSelectionModel.getSelectedIndices();
        // The baseline index falls back to 0 unless exactly one row is selected. A selection of
        // {3} gives 3, while {} or {1, 2} give 0.
        int selectBaseline = 0;
        if (selectBaselines.length == 1) {
          selectBaseline = selectBaselines[0];
        }

        // Set indicator: engine is running
        snapshotComparisonBean.setIsRunning(true);
        snapshotComparisonBean.setSessionID(sessionID);

        // Run the comparison engine
        invClient.compareSnapshots(selectCategories, snapshotComparisonBean.getNodeSnapshots(), snapshotComparisonBean.getOSName(),
                selectBaseline, loginBean.getLocale(), sessionID);

      }

      // check status of snapshot comparison engine
      long reportTime = invClient.getDiffReportTime(sessionID);
      String reportTimeString = null;
      // A report time of 0 is treated as unknown and shown with the TIME_UNKNOWN text instead of a
      // formatted date.
      if (reportTime != 0) {
        MxDateAndTime dateTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone(), reportTime);
        reportTimeString = dateTime.getDateTimeStringSIMFormat();
      } else {
        reportTimeString = snapshotComparisonRes.getString("TIME_UNKNOWN");
      }

      // The status code returned by the client is used as a resource key to get the displayed
      // text. The raw code is compared again below to detect the I/O error case.
      String reportStatus = snapshotComparisonRes.getString(invClient.getDiffReportStatus(sessionID));

      DebugOutput.log(SnapReports, 15, "displayDiffReport reportStatus=" + reportStatus + " \n");

      String metaHttpEqu; // either refresh or content-type
      String metaContent; // corresponding value
      // A finished comparison gets a plain content-type meta tag. An unfinished one gets refresh
      // "5;", which reloads this same URL after five seconds and re-runs this method.
      if (invClient.isDiffReportDone(sessionID)) {
        metaHttpEqu = "content-type";
        metaContent = "text/html; charset=UTF-8";

        // check for errors
        if (invClient.getDiffReportStatus(sessionID).compareTo("DIFF_IOEXCEPTION") == 0) {
          // On the DIFF_IOEXCEPTION status, an alert script is written and bError is set. The body
          // then shows the error text in place of the report link.
          out.print("<script>alert('" + snapshotComparisonRes.getString("DIFF_IOEXCEPTION2") + "');</script>");
          bError = true;
        }

      } else {
        metaHttpEqu = "refresh";
        metaContent = "5;"; // refresh every 5 sec
      }

      // The incoming timeStamp is carried back unchanged in the Previous button's target URL.
      String timeStamp = request.getParameter("timeStamp");

      // Button setup
      MxButtons buttons = new MxButtons();
      buttons.clearMxTags();

      // Previous button always needed
      MxTag btnPrevTag = new MxDefaultTag("btnPrev", snapshotComparisonRes.getString("BUTTON_PREV"), "prevPage()");
      btnPrevTag.setAttr("type", "submit");
      buttons.addMxTag(btnPrevTag);

      // The meta element uses the http-equiv and content pair chosen above from the done check.
      out.write("\n\n<html>\n    <head>\n        <meta http-equiv='");
      out.print( metaHttpEqu );
      out.write("' content='");
      out.print( metaContent );
      out.write("'>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print( "/mxportal" );
      out.write("/css/MxPortalEx.css'>\n        <script language='javascript' type='text/javascript' src='");
      out.print( "/mxportal" );
      out.write("/js/MxPortalApi.js'></script>\n\n");
 MxHtmlUtil.dumpHeadBegin(out); 
      out.write('\n');
 MxButton.dumpHeadContent(out); 
      out.write('\n');
 MxHtmlUtil.dumpHeadEnd(out); 
      // The inline script writes into the parent document's element with id wizStep. It therefore
      // expects this page to be loaded in a frame whose parent has that element.
      out.write("\n\n    </HEAD>\n    <body>\n        <script language='javascript' type='text/javascript'>\n            MxPortalWorkspaceSetHelpTopic(\"feature_report_snapshot\");\n            // there is no DIFF_REPORT_STEP4 entry in the snapshot comparison . properties file.\n            // looking at the histroy of the file, no deletion of the entry was found, it seems that\n            // the entry never existed in the file. An exception is thrown that references DIFF_REPORT_STEP4\n            parent.scrollTo(0, 0);  // bug fix 263239\n            parent.document.getElementById('wizStep').innerHTML = '");
      out.print( snapshotComparisonRes.getString("DIFF_REPORT_STEP4") );
      out.write("';\n        </script>\n\n");

            if (invClient.isDiffReportDone(sessionID)) {

      
      out.write("\n        <table>\n            <tr>\n                <td>\n                    <font class='info'>\n                        ");
      // Because the left operand is a String, the char ' ' is appended as a space between the
      // label and the status.
      out.print( snapshotComparisonRes.getString("ENGINE_STATUS_STRING") + ' ' + reportStatus );
      out.write("\n                    </font>\n                </td>\n            </tr>\n            <tr>\n                <td>\n                    <font class='info'>\n                        ");
      out.print( snapshotComparisonRes.getString("REPORT_GENERATED_TIME") + ' ' + reportTimeString );
      out.write("\n                    </font>\n                </td>\n            </tr>\n");

                // error occurred
                if (bError) {

      
      // Both the error branch and the success branch close the table themselves.
      out.write("\n            <tr>\n                <td>\n                    <font class='errorTextBold'>\n                         ");
      out.print( snapshotComparisonRes.getString("DIFF_IOEXCEPTION2") );
      out.write("\n                    </font>\n                </td>\n            </tr>\n        </table>\n");

                } else {

      
      out.write("\n            <tr>\n                <td>\n                    <font class='info'>\n                        ");
      out.print( snapshotComparisonRes.getString("VIEW_REPORT") );
      out.write("\n                    </font>\n                </td>\n            </tr>\n            <tr>\n                <td>\n                    <font class='links'>\n                        <a class=\"mx-link\" href=\"");
      // The relative link points to the report for this session. Session id 42 gives
      // ../reports/42/report.txt, opened in the window named new11.
      out.print( "../reports/" + sessionID + "/report.txt" );
      out.write("\" target=\"new11\">\n                            ");
      out.print( snapshotComparisonRes.getString("VIEW_TEXT") );
      out.write("</a>\n                    </font>\n                </td>\n            </tr>\n        </table>\n");

                }

            } else {

      
      // In the unfinished branch, the status and the refresh note are shown. VIEW_TEXT appears as
      // plain text with no link until the comparison is done.
      out.write("\n    <table>\n        <tr>\n            <td>\n                <font class='info'>\n                    ");
      out.print( snapshotComparisonRes.getString("ENGINE_STATUS_STRING") + reportStatus );
      out.write("\n                </font>\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <font class='info'>\n                    <b>");
      out.print( snapshotComparisonRes.getString("DIFF_DISPLAY_REFRESH") );
      out.write("</b>\n                </font>\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <font class='links'>\n                    ");
      out.print( snapshotComparisonRes.getString("VIEW_TEXT") );
      out.write("\n                </font>\n            </td>\n        </tr>\n    </table>\n");

            }

      
      // location.replace swaps the current entry in the browser history instead of adding one, so
      // Back does not return to this polling page.
      out.write("\n        <SCRIPT language='javascript' type='text/javascript'>\n            function prevPage()\n            {\n                location.replace(\"selectCategories.jsp?timeStamp=");
      // The value is escaped for the double-quoted JavaScript string. If the parameter is absent,
      // escapeJs returns null and the writer prints the text null.
      out.print( escapeJs(timeStamp) );
      out.write("\");\n            }\n        </SCRIPT>\n\n    <div style=\"margin-top:15px\">\n        ");
 // Renders the button collection set up earlier, which holds only the Previous button.
 buttons.dumpButtons(out); 
      out.write("\n    </div>\n\n");
 MxHtmlUtil.dumpBodyEnd(out); 
      out.write("\n\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page quietly. Any other throwable has its buffered output
      // cleared and is passed to the page context's exception handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0) {
          out.clearBuffer();
        }
        if (_jspx_page_context != null) {
          _jspx_page_context.handlePageException(t);
        }
      }
      return;
    } finally {
      // The finally block runs on every path, including the early returns after the logout check
      // and the privilege forward, so the page context is always released.
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(_jspx_page_context);
      }
    }
  }
}
