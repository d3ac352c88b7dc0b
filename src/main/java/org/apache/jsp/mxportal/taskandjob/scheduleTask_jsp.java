/*
 * Renders the schedule step of a multi-page task wizard as an HTML page whose embedded JavaScript
 * builds the schedule choices and their refinement fields in the browser. _jspService gets or
 * creates the login and wizard beans in the session and stops early when the login bean reports a
 * logout condition. It then looks up the wizard instance named by the timeStamp parameter and uses
 * its resource bundle, messages and selection type to fill the script and form. Values from the
 * request and the user's name go through escapeJs or escapeHtml before they are written, and the
 * task name and run times get defaults when absent. Any throwable other than SkipPageException
 * clears buffered output and is passed to the page context's exception handling, and the page
 * context is released on every exit path.
 */
package org.apache.jsp.mxportal.taskandjob;

import com.hp.mx.portal.taskandjob.MxTaskAndJobMessages;
import com.hp.mx.portal.taskandjob.MxTaskAndJobResourceBundle;
import com.hp.mx.portal.taskandjob.MxTaskWizard;
import com.hp.mx.portal.taskandjob.MxTaskWizardInstance;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;

import java.util.Calendar;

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
 * The container calls _jspService once per request, and all per-request state lives in that
 * method's locals, so the two static escape helpers are the only code shared between requests.
 */
public final class scheduleTask_jsp extends HttpJspBase
    implements JspSourceDependent {


	private static java.util.Vector _jspx_dependants;

	/**
	 * Hands the container the list held in _jspx_dependants, as JspSourceDependent requires.
	 */
	public java.util.List getDependants() {
		return _jspx_dependants;
	}

  // escapes a value for use inside a single- or double-quoted JavaScript string
  private static String escapeJs(String s) {
    // A null input comes back as null, and JspWriter.print then writes the four letters null; at
    // the filterName line an absent parameter therefore becomes the JavaScript string 'null'.
    if (s == null) return null;
    // The capacity is only the input length, so the buffer grows when any character expands to a
    // six-character escape.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int k = hex.length(); k < 4; k++) sb.append('0');
        sb.append(hex);
      } else {
        // Every other character, including non-ASCII letters, is copied unchanged.
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // escapes a value for use inside a quoted HTML attribute
  private static String escapeHtml(String s) {
    // A null input comes back as null rather than an empty string.
    if (s == null) return null;
    // The capacity is only the input length, so the buffer grows when any character becomes an
    // entity.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // These five replacements keep a value from ending either a single- or double-quoted
      // attribute. For example, O'Neil becomes O&#39;Neil and a<b becomes a&lt;b.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Characters other than the five listed, control characters included, pass through
        // unchanged.
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page in a single pass. It builds the head and its script from the beans and
   * request parameters, then the body table whose cells the script fills. Finally it writes a
   * trailing script that calls populateScheduleChoices and, when err was nonzero, shows the
   * wizard's message.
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
      // The page takes part in a session, and output goes through an 8192-character buffer with
      // autoflush on. Once that buffer has filled and been flushed, output already sent can no
      // longer be discarded by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // _jspx_out keeps the original writer so the catch block can still reach it even if out has
      // been reassigned.
      _jspx_out = out;

      MxLoginBean loginBean = null;
      // Locking on the session makes the read-then-create step atomic for concurrent requests in
      // the same session. Without it, two requests could each create an MxLoginBean and one would
      // replace the other's.
      synchronized (session) {
        loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new MxLoginBean();
          _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

  MxTaskWizard taskWizardBean = null;
// Same lock-and-create pattern for the wizard bean. Because it lives in session scope, the
// instances it holds carry over between the wizard's steps.
synchronized (session) {
  taskWizardBean = (MxTaskWizard) _jspx_page_context.getAttribute("taskWizardBean", PageContext.SESSION_SCOPE);
  if (taskWizardBean == null){
    taskWizardBean = new MxTaskWizard();
    _jspx_page_context.setAttribute("taskWizardBean", taskWizardBean, PageContext.SESSION_SCOPE);
  }
}


      // Only whitespace is written before this point, and it is still in the buffer.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n");


  // Runs before the logout check and before any wizard data is read.
  MxBean.jspInit(request, response);

  // When the condition holds, the method returns without writing the page; the finally block still
  // releases the page context, and only the leading newlines have been written by this code.
  if (loginBean.checkLogoutConditionForWebPage(pageContext)) {
      return;
  }

  // timeStamp selects which wizard instance in the session bean this request belongs to, so each
  // wizard run keeps its own state across steps.
  String timeStamp = request.getParameter("timeStamp");

  // get instance of the Task Wizard
  //
  MxTaskWizardInstance inst = (MxTaskWizardInstance) taskWizardBean.getInstance(timeStamp);
  // rb supplies every localized label and message written below, both in the script and in the
  // body.
  MxTaskAndJobResourceBundle rb = inst.getRB();

  // Zero means no error, and the value stays zero when err is absent.
  int errorNum = 0;

  String error = request.getParameter("err");

  if (error != null) {
      // A non-numeric err throws NumberFormatException, which reaches the catch block before any
      // page markup is written. For example, err=2 gives errorNum 2, which later triggers the
      // alert and the jump back to step 1.
      errorNum = Integer.parseInt(error);
  }

  // get the task name, falling back to a unique one
  //
  String taskName = request.getParameter("taskName");

  // equalsIgnoreCase("") only matches the empty string, so a null or empty name is replaced, while
  // a name of only spaces is kept as given.
  if ((taskName == null) || taskName.equalsIgnoreCase("")) {
      taskName = inst.getUniqueTaskName();
  }

  String todaysDate, todaysTime;
  MxDateAndTime dateAndTime;

  // put the current time plus five minutes in the fields as a default
  //
  Calendar cal = Calendar.getInstance(loginBean.getTimeZone(), loginBean.getLocale());
  // The calendar uses the user's time zone and locale. add rolls larger fields over, so 23:58 on
  // the last day of a month becomes 00:03 on the first of the next. Because date and time come
  // from this one instant, the default date always matches the default time.
  cal.add(Calendar.MINUTE, 5);

  // dateAndTime provides the default date and time strings for every date or time field, plus the
  // AM/PM flags used by each select below.
  dateAndTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone(), cal.getTime());

  todaysDate = dateAndTime.getDateString();
  todaysTime = dateAndTime.getTimeString();

  // owner may be null; it is passed unchanged to dumpUserSelectBox.
  String owner = request.getParameter("owner");


      // The stylesheet and script paths are built from the fixed prefix /mxportal. The inline
      // script that follows defines the globals and functions that the body's onLoad handler and
      // the radio buttons call.
      out.write("\n\n<html>\n    <head>\n        <title></title>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n        <link type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/taskandjob/css/taskAndJob.css'>\n        <script language='javascript' type='text/javascript' src='/SessionReset.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/globals.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      out.write("/taskandjob/js/timeFilters.js'></script>\n        <script language='javascript' type='text/javascript' src='");
      out.print("/mxportal");
      // The localized error strings are exposed as JavaScript globals so the wizard scripts can
      // show them during validation.
      out.write("/taskandjob/js/taskWizard.js'></script>\n        <script language='javascript' type='text/javascript'>\n            // to allow scrollbars to appear when horizontal scrolling is needed\n            var minWidth       = 0;\n            // error messages for the user\n            var errorTaskName1 = '");
      out.print(rb.getString("ERROR_TASK_NAME_1"));
      out.write("';\n            var errorTaskName2 = '");
      out.print(rb.getString("ERROR_TASK_NAME_2"));
      out.write("';\n            var errorTaskName3 = '");
      out.print(rb.getString("ERROR_TASK_NAME_3"));
      out.write("';\n            var errorInterval  = '");
      out.print(rb.getString("ERROR_INTERVAL"));
      out.write("';\n            var errorMaxRun    = '");
      out.print(rb.getString("ERROR_MAX_RUN"));
      out.write("';\n            var errorDate      = '");
      out.print(rb.getString("ERROR_DATE"));
      out.write("';\n            var errorDOM       = '");
      out.print(rb.getString("ERROR_DOM"));
      out.write("';\n            var errorTime      = '");
      out.print(rb.getString("ERROR_TIME"));
      out.write("';\n            var disableOn      = (");
      {
        // The result lands inside "( ... != null)". An absent parameter writes null, giving (null
        // != null), which is false. Any present value, even an empty one, gives something like (''
        // != null), which is true. So disableOn only records whether disableTask was sent.
        String disableTask = request.getParameter("disableTask");
        if (disableTask == null) {
          out.print(disableTask);
        } else {
          out.print("'" + escapeJs(disableTask) + "'");
        }
      }
      // The help topic is a fixed string, not taken from the wizard bean.
      out.write(" != null);\n            // When we load, we'll set our helpID.  If the User goes BACK,\n            // then we'll set the helpID to that of the Task Wizard: taskWizardBean.getFirstTaskWizardHelpID()\n            MxPortalWorkspaceSetHelpTopic('");
      {
        com.hp.mx.portal.taskandjob.MxTaskWizard wizard = taskWizardBean;
        out.print("manageTasks_scheduled");
      }
      out.write("');\n            // The name of the current user\n            var userDomain = '");
      // Both parts of the user's name are escaped because they land inside single-quoted
      // JavaScript strings.
      out.print(escapeJs(loginBean.getMxUser().getName().getDomainName()));
      out.write("';\n            var userName   = '");
      out.print(escapeJs(loginBean.getMxUser().getName().getSimpleName()));
      // The Java literal of four backslashes becomes two in the JavaScript source and one at run
      // time. For example, domain lab and user admin give thisUser lab\admin, while an empty
      // domain gives just admin.
      out.write("';\n            var thisUser   = '';\n\n            if (userDomain == '')\n            {\n                thisUser = userName;\n            }\n            else\n            {\n                thisUser = userDomain + '\\\\' + userName;\n            }\n            /////////////////////////////////////////////////\n            // custom Previous button function - we will save this pages\n            // values\n            /////////////////////////////////////////////////\n            function prevButtonFunction()\n            {\n                MxPortalWorkspaceSetHelpTopic('");
      out.print(inst.getToolHelpID());
      // On Previous, the help topic switches to the tool's help ID before the schedule values are
      // saved. refineMeetsCriteria clears the refinement area, draws only the time filter in
      // refine1, and turns off the run-at-startup and run-now options.
      out.write("');\n                saveScheduleTaskParams(false);\n\n                return true;\n            }\n            /////////////////////////////////////////////////\n            // refineMeetsCriteria()\n            /////////////////////////////////////////////////\n            function refineMeetsCriteria()\n            {\n                // clear the refinement center\n                clearScheduleDisplays();\n                closeManageFilters();\n                // set the \"refine schedule\" text to enabled\n                document.getElementById(\"refine\").className = \"enabled-text\";\n                // populate \"timeFilterTD\" with the time filter information\n                populateTimeFilterRefinement(1, true);\n                // disable the \"run when CMS starts\" option\n                enableRunWhenCMSStarts(false);\n                enableRunNow(false);\n            }\n            /////////////////////////////////////////////////\n            // populateTimeFilterRefinement()\n            /////////////////////////////////////////////////\n");
      // populateTimeFilterRefinement only draws into an empty cell, so calling it again with show
      // true keeps what the user has already chosen; show false empties the cell and closes the
      // filter manager.
      out.write("            function populateTimeFilterRefinement(cellNum, show)\n            {\n                var tdDest = document.getElementById('refine' + cellNum);\n                if (show == false)\n                {\n                    tdDest.innerHTML = '';\n                    closeManageFilters();\n                }\n                else if (tdDest.innerHTML == '')\n                {\n                    tdDest.innerHTML = drawTimeFilterTableRET('");
      // filterName is escaped because it becomes a single-quoted JavaScript argument.
      out.print(escapeJs(request.getParameter("filterName")));
      // fillSpacer puts an invisible text input into the spacer row, so that row takes up the
      // height of one input; an empty row takes up none.
      out.write("');\n                }\n            }\n            /////////////////////////////////////////////////\n            // refineNoLongerMeetsCriteria()\n            /////////////////////////////////////////////////\n            function refineNoLongerMeetsCriteria()\n            {\n                // currently the same refinement as \"meets criteria\"\n                refineMeetsCriteria();\n            }\n            /////////////////////////////////////////////////\n            // fillSpacer()\n            /////////////////////////////////////////////////\n            function fillSpacer(show)\n            {\n                var e = document.getElementById('spacer');\n                if (show == true)\n                {\n                    e.innerHTML = '<input type=\"text\" style=\"visibility:hidden\">';\n                }\n                else\n                {\n                    e.innerHTML = '';\n                }\n            }\n            /////////////////////////////////////////////////\n            // displayPeriodical()\n            /////////////////////////////////////////////////\n");
      // displayPeriodical fills refine1 with the interval count and unit. The defaults are an
      // interval of 1 with hours selected (option value 1), so a fresh periodic schedule reads
      // every 1 hour.
      out.write("            function displayPeriodical()\n            {\n                clearScheduleDisplays();\n                closeManageFilters();\n\n                document.getElementById(\"refine\").className = \"enabled-text\";\n\n                var td = document.getElementById(\"refine1\");\n\n                td.innerHTML = \"<table border='0' cellspacing='0' cellpadding='0' style='width:100%'>\" +\n                               \"<tr>\" +\n                               \"<td nowrap>");
      out.print(rb.getString("EVERY"));
      out.write("&nbsp;</td>\" +\n                               \"<td nowrap><input id='interval' type='text' size='1' value='1' maxlength='3'></td>\" +\n                               \"<td nowrap>\" +\n                               \"<select id='intervalType' onChange='displayMorePeriodical()'>\" +\n                               \"<option value='0'>");
      out.print(rb.getString("SCHED_MINUTES"));
      out.write("</option>\" +\n                               \"<option selected value='1'>");
      out.print(rb.getString("SCHED_HOURS"));
      out.write("</option>\" +\n                               \"<option value='2'>");
      out.print(rb.getString("SCHED_DAYS"));
      out.write("</option>\" +\n                               \"<option value='3'>");
      out.print(rb.getString("SCHED_WEEKS"));
      out.write("</option>\" +\n                               \"<option value='4'>");
      out.print(rb.getString("SCHED_MONTHS"));
      // refine2 holds the optional run-until limit, which defaults to the same
      // now-plus-five-minutes date and time as the other fields.
      out.write("</option>\" +\n                               \"</select>&nbsp;\" +\n                               \"</td>\" +\n                               \"<td id='morePeriodical' nowrap style='width:100%' rowspan='2' valign='top'></td>\" +\n                               \"</tr>\" +\n                               \"<tr><td id='spacer' colspan='3'></td></tr>\" +\n                               \"</table>\";\n\n                // place option in runOnce td for \"run until\" date and time\n                td = document.getElementById(\"refine2\");\n\n                td.innerHTML = \"<table border='0' cellspacing='0' cellpadding='0'>\" +\n                               \"<tr>\" +\n                               \"<td nowrap><input id='runUntil' type='checkbox'>&nbsp;</td>\" +\n                               \"<td nowrap>");
      out.print(rb.getString("RUN_UNTIL"));
      out.write("&nbsp;</td>\" +\n                               \"<td nowrap><input id='runUntilDate' type='text' size='7' value='");
      out.print(todaysDate);
      out.write("' maxlength='10'></td>\" +\n                               \"<td nowrap>&nbsp;");
      out.print(rb.getString("AT"));
      out.write("&nbsp;</td>\" +\n                               \"<td nowrap><input id='runUntilTime' type='text' size='4' value='");
      out.print(todaysTime);
      out.write("' maxlength='5'></td>\" +\n                               \"<td nowrap>\" +\n");

                               // The AM/PM select is only emitted when the user's format is
                               // 12-hour. The surrounding JavaScript concatenation stays valid
                               // either way, because the preceding piece ends with a + and the
                               // next piece starts with a quoted string.
                               if (dateAndTime.getUseAMPM())
                               {

      out.write("\n                               \"<select id='ampmRunUntil'>\" +\n                               \"<option ");
// The two options test the same flag in opposite ways, so exactly one of them is marked selected,
// matching the default time.
if (dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='AM'>");
      out.print(rb.getString("AM"));
      out.write("</option>\" +\n                               \"<option ");
if (!dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='PM'>");
      out.print(rb.getString("PM"));
      out.write("</option>\" +\n                               \"</select>\" +\n");
 }
      // refine3 holds the optional maximum run count, which defaults to 1. The periodic view then
      // draws the time filter in refine4 and enables both the run-at-startup and run-now options.
      out.write("\n                               \"</td>\" +\n                               \"</tr>\" +\n                               \"</table>\";\n\n                // place option in runManual td for \"run N number of times\"\n                td = document.getElementById(\"refine3\");\n\n                td.innerHTML = \"<table border='0' cellspacing='0' cellpadding='0' style='width:100%'>\" +\n                               \"<tr>\" +\n                               \"<td nowrap><input id='maxRun' type='checkbox'>&nbsp;</td>\" +\n                               \"<td nowrap>");
      out.print(rb.getString("RUN_A_MAX"));
      out.write("&nbsp;</td>\" +\n                               \"<td nowrap><input id='maxRunValue' type='text' size='1' value='1' maxlength='3'></td>\" +\n                               \"<td nowrap style='width:100%'>&nbsp;");
      out.print(rb.getString("SCHED_TIMES"));
      // displayRunOnce fills only refine1, with a date and time defaulting to now plus five
      // minutes. It disables run-at-startup and keeps run-now enabled.
      out.write("</td>\" +\n                               \"</tr>\" +\n                               \"</table>\";\n\n                // populate \"timeFilterTD\" with the time filter information\n                //\n                populateTimeFilterRefinement(4, true);\n                // enable the \"run on startup option\"\n                enableRunWhenCMSStarts(true);\n                enableRunNow(true);\n            }\n            /////////////////////////////////////////////////\n            // displayRunOnce()\n            /////////////////////////////////////////////////\n            function displayRunOnce()\n            {\n                // clear the display\n                clearScheduleDisplays();\n                closeManageFilters();\n\n                document.getElementById(\"refine\").className = \"enabled-text\";\n\n                var td = document.getElementById(\"refine1\");\n\n                td.innerHTML = \"<table border='0' cellspacing='0' cellpadding='0'>\" +\n                               \"<tr>\" +\n                               \"<td nowrap>");
      out.print(rb.getString("SCHED_ON"));
      out.write("&nbsp;</td>\" +\n                               \"<td nowrap><input id='runOnceDate' type='text' size='7' value='");
      out.print(todaysDate);
      out.write("' maxlength='10'></td>\" +\n                               \"<td nowrap>&nbsp;");
      out.print(rb.getString("AT"));
      out.write("&nbsp;</td>\" +\n                               \"<td nowrap><input id='runOnceTime' type='text' size='4' value='");
      out.print(todaysTime);
      out.write("' maxlength='5'></td>\" +\n                               \"<td nowrap>\" +\n");

                               if (dateAndTime.getUseAMPM())
                               {

      out.write("\n                               \"<select id='ampmRunOnce'>\" +\n                               \"<option ");
if (dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='AM'>");
      out.print(rb.getString("AM"));
      out.write("</option>\" +\n                               \"<option ");
if (!dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='PM'>");
      out.print(rb.getString("PM"));
      out.write("</option>\" +\n                               \"</select>\" +\n");
 }
      // The switch compares the select's value as a string ('0' to '4'). Minutes and hours need no
      // extra fields, so morePeriodical holds only a space and the time filter stays available.
      out.write("\n                               \"</td>\" +\n                               \"</tr>\" +\n                               \"</table>\";\n\n                // disable the \"run on startup\" option\n                enableRunWhenCMSStarts(false);\n                enableRunNow(true);\n            }\n            /////////////////////////////////////////////////\n            // displayMorePeriodical()\n            /////////////////////////////////////////////////\n            function displayMorePeriodical()\n            {\n                var td = document.getElementById(\"morePeriodical\");\n\n                var select    = document.getElementById(\"intervalType\");\n                var listIndex = select.value;\n\n                switch (listIndex)\n                {\n                    case '0':  // minutes\n                        // enable the Time Filter option\n                        populateTimeFilterRefinement(4, true);\n                        td.innerHTML = \"&nbsp;\";\n                        fillSpacer(false);\n                        break;\n");
      // Days adds a time-of-day field, with optional AM/PM, next to the unit select; the time
      // filter stays available.
      out.write("                    case '1':  // hours\n                        // enable the Time Filter option\n                        populateTimeFilterRefinement(4, true);\n                        td.innerHTML = \"&nbsp;\";\n                        fillSpacer(false);\n                        break;\n                    case '2':  // days\n                        // enable the Time Filter option\n                        populateTimeFilterRefinement(4, true);\n                        td.innerHTML = \"");
      out.print(rb.getString("AT"));
      out.write("&nbsp;<input id='timeDays' type='text' size='4' value='");
      out.print(todaysTime);
      out.write("' maxlength='5'>\" +\n");

                                       if (dateAndTime.getUseAMPM())
                                       {

      out.write("\n                                       \"<select id='ampmDays'>\" +\n                                       \"<option ");
if (dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='AM'>");
      out.print(rb.getString("AM"));
      out.write("</option>\" +\n                                       \"<option ");
if (!dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='PM'>");
      out.print(rb.getString("PM"));
      out.write("</option>\" +\n                                       \"</select>\" +\n");
 }
      // The empty string ends the concatenation whether or not the AM/PM select was written. Weeks
      // removes the time filter and adds a day-of-week select whose values 1 to 7 run from Sunday
      // to Saturday, plus a time field.
      out.write("\n                                       \"\";\n                        fillSpacer(false);\n                        break;\n                    case '3':  // weeks\n                        // disable the Time Filter option\n                        populateTimeFilterRefinement(4, false);\n                        td.innerHTML = \"<table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\" +\n                                       \"<tr>\" +\n                                       \"<td align='right' nowrap>");
      out.print(rb.getString("SCHED_LOWER_ON"));
      out.write("</td>\" +\n                                       \"<td style='width:100%' nowrap>&nbsp;<select id='DOW' size='1'>\" +\n                                       \"<option value='1'>");
      out.print(rb.getString("SUNDAY"));
      out.write("</option>\" +\n                                       \"<option value='2'>");
      out.print(rb.getString("MONDAY"));
      out.write("</option>\" +\n                                       \"<option value='3'>");
      out.print(rb.getString("TUESDAY"));
      out.write("</option>\" +\n                                       \"<option value='4'>");
      out.print(rb.getString("WEDNESDAY"));
      out.write("</option>\" +\n                                       \"<option value='5'>");
      out.print(rb.getString("THURSDAY"));
      out.write("</option>\" +\n                                       \"<option value='6'>");
      out.print(rb.getString("FRIDAY"));
      out.write("</option>\" +\n                                       \"<option value='7'>");
      out.print(rb.getString("SATURDAY"));
      out.write("</option>\" +\n                                       \"</select></td>\" +\n                                       \"</tr>\" +\n                                       \"<tr>\" +\n                                       \"<td align='right' nowrap>");
      out.print(rb.getString("AT"));
      out.write("</td>\" +\n                                       \"<td nowrap>&nbsp;<input id='timeWeeks' type='text' size='4' value='");
      out.print(todaysTime);
      out.write("' maxlength='5'>\" +\n");
    
                                       if (dateAndTime.getUseAMPM())
                                       {

      out.write("\n                                       \"<select id='ampmWeeks'>\" +\n                                       \"<option ");
if (dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='AM'>");
      out.print(rb.getString("AM"));
      out.write("</option>\" +\n                                       \"<option ");
if (!dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='PM'>");
      out.print(rb.getString("PM"));
      out.write("</option>\" +\n                                       \"</select>\" +\n");
 }
      // Weeks and months both fill the spacer row. Months removes the time filter and adds a
      // day-of-month field defaulting to 1 plus a time field.
      out.write("\n                                       \"</td>\" +\n                                       \"</tr>\" +\n                                       \"</table>\";\n                        fillSpacer(true);\n                        break;\n                    case '4':  // months\n                        // disable the Time Filter option\n                        populateTimeFilterRefinement(4, false);\n                        td.innerHTML = \"<table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\" +\n                                       \"<tr>\" +\n                                       \"<td align='right' nowrap>");
      out.print(rb.getString("SCHED_ON_DAY"));
      out.write("</td>\" +\n                                       \"<td style='width:100%' nowrap>&nbsp;<input id='DOM' type='text' size='1' maxlength='2' value='1'></td>\" +\n                                       \"</tr>\" +\n                                       \"<tr>\" +\n                                       \"<td align='right' nowrap>");
      out.print(rb.getString("AT"));
      out.write("</td>\" +\n                                       \"<td nowrap>&nbsp;<input id='timeMonths' type='text' size='4' value='");
      out.print(todaysTime);
      out.write("'>\" +\n");
 
                                       if (dateAndTime.getUseAMPM())
                                       {

      out.write("\n                                       \"<select id='ampmMonths'>\" +\n                                       \"<option ");
if (dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='AM'>");
      out.print(rb.getString("AM"));
      out.write("</option>\" +\n                                       \"<option ");
if (!dateAndTime.getIsTimeAM()){
      out.write("selected");
}
      out.write(" value='PM'>");
      out.print(rb.getString("PM"));
      out.write("</option>\" +\n                                       \"</select>\" +\n");
 }
      // populateScheduleChoices fills the choice cells in order using a running counter. With a
      // list selected it uses choice1 to choice5 (periodic, once, the two list criteria, not
      // scheduled); otherwise it uses choice1 to choice3. Any missing cell is skipped by its null
      // check.
      out.write("\n                                       \"</td>\" +\n                                       \"</tr>\" +\n                                       \"</table>\";\n                        fillSpacer(true);\n                        break;\n                }\n            }\n            /////////////////////////////////////////////////\n            // populateScheduleChoices()\n            /////////////////////////////////////////////////\n            function populateScheduleChoices(hasListsSelected)\n            {\n                var e      = null;\n                var choice = 1;\n\n                e = document.getElementById(\"choice\" + choice++);\n\n                if (e != null)\n                {\n                    e.innerHTML = \"<table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\" +\n                                  \"<tr>\" +\n                                  \"<td valign='top' nowrap>&nbsp;<input type='radio' name='scheduleChoice' id='runPeriodicallyBtn' onClick='displayPeriodical()'>&nbsp;</td>\" +\n                                  \"<td style='width:100%'><font id='runPeriodicallyText'>&nbsp;");
      out.print(rb.getString("SCHED_PERIODIC"));
      out.write("</font></td>\" +\n                                  \"</tr>\" +\n                                  \"</table>\";\n                }\n\n                e = document.getElementById(\"choice\" + choice++);\n\n                if (e != null)\n                {\n                    e.innerHTML = \"<table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\" +\n                                  \"<tr>\" +\n                                  \"<td valign='top' nowrap>&nbsp;<input type='radio' name='scheduleChoice' id='runOnceBtn' onClick='displayRunOnce()'>&nbsp;</td>\" +\n                                  \"<td style='width:100%'><font id='runOnceText'>&nbsp;");
      out.print(rb.getString("SCHED_ONCE"));
      out.write("</font></td>\" +\n                                  \"</tr>\" +\n                                  \"</table>\";\n                }\n\n                // if the user selected a List, then display the List criteria choices\n                if (hasListsSelected == true)\n                {\n                    e = document.getElementById(\"choice\" + choice++);\n\n                    if (e != null)\n                    {\n                        e.innerHTML = \"<table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\" +\n                                      \"<tr>\" +\n                                      \"<td valign='top' nowrap>&nbsp;<input type='radio' name='scheduleChoice' id='meetCriteriaBtn' onClick='refineMeetsCriteria()'>&nbsp;</td>\" +\n                                      \"<td style='width:100%'><font id='meetCriteriaText'>&nbsp;");
      out.print(rb.getString("LIST_ADD"));
      out.write("</font></td>\" +\n                                      \"</tr>\" +\n                                      \"</table>\";\n                    }\n\n                    e = document.getElementById(\"choice\" + choice++);\n\n                    if (e != null)\n                    {\n                        e.innerHTML = \"<table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\" +\n                                      \"<tr>\" +\n                                      \"<td valign='top' nowrap>&nbsp;<input type='radio' name='scheduleChoice' id='notMeetCriteriaBtn' onClick='refineNoLongerMeetsCriteria()'>&nbsp;</td>\" +\n                                      \"<td style='width:100%'><font id='notMeetCriteriaText'>&nbsp;");
      out.print(rb.getString("LIST_REMOVE"));
      out.write("</font></td>\" +\n                                      \"</tr>\" +\n                                      \"</table>\";\n                    }\n                }\n\n                // \"no schedule\" will also give the option of \"run now\" on the next line\n                e = document.getElementById(\"choice\" + choice++);\n\n                if (e != null)\n                {\n                    e.innerHTML = \"<table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\" +\n                                  \"<tr>\" +\n                                  \"<td valign='top' nowrap>&nbsp;<input type='radio' name='scheduleChoice' id='manualBtn' onClick='displayNotScheduled()'>&nbsp;</td>\" +\n                                  \"<td style='width:100%'><font id='manualText'>&nbsp;");
      out.print(rb.getString("NOT_SCHEDULED"));
      // myIframeSet keeps the enclosing iframe at minWidth when the workspace is narrower than
      // that, otherwise at 100%, and re-checks every RESIZE_TIMEOUT milliseconds for as long as
      // the page is open.
      out.write("</font></td>\" +\n                                  \"</tr>\" +\n                                  \"</table>\";\n                }\n            }\n\n            ////////////////////////////////////////////////\n            // myIframeSet()\n            ////////////////////////////////////////////////\n            function myIframeSet()\n            {\n                var windowWidth = MxPortalGetWorkspaceFrame().offsetWidth - NETSCAPE_SCROLLBAR_WIDTH;\n                var newWidth    = (this.minWidth >= windowWidth) ? this.minWidth : '100%';\n                // set width of our < iframe >\n                parent.document.getElementById(this.name).style.width = newWidth;\n\n                setTimeout('myIframeSet()', RESIZE_TIMEOUT);\n            }\n            /////////////////////////////////////////////////\n            // myOnLoad()\n            /////////////////////////////////////////////////\n            function myOnLoad()\n            {\n                taskWizardInit();\n\n                var element   = document.getElementById('scheduleTable');\n");
      // minWidth must be measured before the table is stretched to 100%; measuring afterwards
      // would record the stretched width. myOnUnload puts the iframe back to full width when the
      // page goes away.
      out.write("                this.minWidth = element.offsetWidth;\n                // set our results table to 100% to use all available space\n                element.style.width = '100%';\n\n                myIframeSet();\n            }\n            /////////////////////////////////////////////////\n            // myOnUnload()\n            /////////////////////////////////////////////////\n            function myOnUnload()\n            {\n                // set width of our < iframe >\n                parent.document.getElementById(this.name).style.width = '100%';\n            }\n        </script>\n");
      // The shared head markup is written after the page's own script and in begin, button
      // content, end order, just before the head closes.
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadBegin(out);
      com.hp.mx.html.core.MxButton.dumpHeadContent(out);
      com.hp.mx.html.core.MxHtmlUtil.dumpHeadEnd(out);
      // The body's load and unload handlers are the functions defined above. The wizard step title
      // is set while the body is being parsed.
      out.write("\n    </head>\n\n    <body marginwidth='0'\n          marginheight='0'\n          topmargin='0'\n          bottommargin='0'\n          leftmargin='0'\n          rightmargin='0' onLoad='myOnLoad()' onUnload='myOnUnload()'>\n\n        <script language='javascript' type='text/javascript'>\n            setWizardStepText('");
      out.print(rb.getString("SCHED_TASK"));
      out.write("');\n        </script>\n\n        <table id='scheduleTable' border='0' cellspacing='0' cellpadding='0'>\n            <tr>\n                <td valign='top' nowrap>\n                    <b>");
      out.print(rb.getString("SCHED_TASK_NAME"));
      out.write(":</b>\n                    <input id='taskName' type='text' size='30' value='");
      // Escaped because the name sits inside a single-quoted value attribute; a generated unique
      // name goes through the same path.
      out.print(escapeHtml(taskName));
      out.write("'>\n                </td>\n                <td rowspan='12' nowrap>&nbsp;&nbsp;&nbsp;&nbsp;</td>\n                <td colspan='2' align='right' valign='top' nowrap>\n");
      // The owner selection box is written into the right-hand header cell, with the owner
      // parameter passed as given.
      inst.dumpUserSelectBox(out, owner);
      out.write("\n                </td>\n            </tr>\n            <tr>\n                <td nowrap>&nbsp;</td>\n                <td colspan='2' nowrap>&nbsp;</td>\n            </tr>\n            <tr>\n                <td nowrap><b>");
      out.print(rb.getString("SCHED_RUN"));
      out.write("</b></td>\n                <td valign='bottom' colspan='2' nowrap>\n                    <font id='refine' class='disabled-text'><b>");
      out.print(rb.getString("SCHED_REFINE"));
      // The ids refine1 to refine4 and choice1 to choice6 are the cells the script functions fill;
      // their names must match the getElementById calls above.
      out.write(":</b></font>\n                </td>\n            </tr>\n            <tr>\n                <td id='choice1' align='left' valign='top' nowrap>&nbsp;</td>\n                <td colspan='2' rowspan='7' valign='top' class='schedule-td' nowrap>\n                    <table border='0' cellspacing='0' cellpadding='3' style='width:100%'>\n                        <tr>\n                            <td id='refine1' nowrap></td>\n                        </tr>\n                        <tr>\n                            <td id='refine2' nowrap></td>\n                        </tr>\n                        <tr>\n                            <td id='refine3' nowrap></td>\n                        </tr>\n                        <tr>\n                            <td id='refine4' nowrap></td>\n                        </tr>\n                    </table>\n                </td>\n            </tr>\n            <tr>\n                <td id='choice2' align='left' nowrap>&nbsp;</td>\n            </tr>\n            <tr>\n                <td id='choice3' align='left' nowrap>&nbsp;</td>\n");
      out.write("            </tr>\n            <tr>\n                <td id='choice4' align='left' nowrap>&nbsp;</td>\n            </tr>\n            <tr>\n                <td id='choice5' align='left' nowrap>&nbsp;</td>\n            </tr>\n            <tr>\n                <td id='choice6' align='left' style='height:65' nowrap>&nbsp;</td>\n            </tr>\n            <tr>\n                <td nowrap><font class='enabled-text' id='inAdditionText'><b>");
      out.print(rb.getString("SCHED_IN_ADD"));
      out.write(":</b></font></td>\n            </tr>\n            <tr>\n                <td>\n                    <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n                        <tr>\n                            <td valign='top' nowrap>&nbsp;<input type='checkbox' id='runOnStartup'>&nbsp;</td>\n                            <td style='width:100%'><font class='enabled-text' id='runOnStartupText'>");
      out.print(rb.getString("SCHED_STARTUP"));
      out.write("</font></td>\n                        </tr>\n                    </table>\n                </td>\n                <td colspan='2'>&nbsp;</td>\n            </tr>\n            <tr>\n                <td valign='top' nowrap>\n                    <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n                        <tr>\n                            <td valign='top' nowrap>&nbsp;<input type='checkbox' id='runNow'>&nbsp;</td>\n                            <td style='width:100%'><font class='enabled-text' id='runNowText'>");
      out.print(rb.getString("SCHED_NOW"));
      out.write("</font></td>\n                        </tr>\n                    </table>\n                </td>\n                <td valign='top' nowrap>\n                    <table border='0' cellpadding='0' cellspacing='0' style='width:100%'>\n                        <tr>\n                            <td valign='top' nowrap><input type='checkbox' id='disableTask'>&nbsp;</td>\n                            <td style='width:100%' nowrap>\n                                <font class='enabled-text' id='disableTaskText'>");
      out.print(rb.getString("SCHED_DISABLE"));
      out.write("</font>\n                                &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n                            </td>\n                        </tr>\n                    </table>\n                </td>\n                <td align='right' nowrap>\n                    <script language='javascript' type='text/javascript'>\n                        // display the Wizard buttons for this page\n                        displayTaskWizardButtons();\n                    </script>\n                </td>\n            </tr>\n        </table>\n\n        <script language='javascript' type='text/javascript'>\n            // draw the IFrame for the \"manage time filters\" file\n            drawTimeFilterIFrame();\n");

            // Read once from the wizard instance; it decides whether the two list-criteria choices
            // are offered.
            int selType = inst.getSelectionType();
            // selection types 0 and 2 carry no list
            boolean listSelected = ((selType != 0) &&
                                    (selType != 2));

      out.write("\n            populateScheduleChoices(");
      // The boolean prints as true or false, so selection type 1, for example, writes
      // populateScheduleChoices(true) and adds the two list-criteria radios.
      out.print(listSelected);
      out.write(");\n");

            // Both calls write into this same script block after the populateScheduleChoices call,
            // so anything they emit runs after the choice radios have been built.
            inst.dumpCheckBoxSelections(request, out);
            inst.dumpSelectedScheduleTypeRadioButton(request, out);

      out.write("\n            //\n            // if error - show error\n            //\n            if (");
      // errorNum is printed as a literal, so the test happens in the browser; for example, err=3
      // writes if (3 != 0), which shows the alert.
      out.print(errorNum);
      out.write(" != ");
      out.print(0);
      out.write(")\n            {\n");

                // This Java runs whether or not errorNum is zero, so the message is always fetched
                // and written into the script; the browser's if only decides whether the alert
                // appears.
                MxTaskAndJobMessages msg = inst.getMessages();

      out.write("\n                // pop-up error message\n                alert(\"");
      out.print(msg.getMessage());
      out.write("\");\n\n                if ((");
      // Only error numbers 1 and 2 also send the user back to step 1 of the wizard after the
      // alert.
      out.print(errorNum);
      out.write(" == ");
      out.print(1);
      out.write(") ||\n                    (");
      out.print(errorNum);
      out.write(" == ");
      out.print(2);
      out.write("))\n                {\n                    // start from the beginning - which is usually where the TSP is\n                    // may need to enhance to know where the TSP page is - if at all...\n                    jumpToWizardStep(1);\n                }\n            }\n        </script>\n");
      // The shared body-end markup comes before the closing body and html tags.
      com.hp.mx.html.core.MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n    </body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException means processing was stopped on purpose, so it gets no error handling
      // and whatever was written stays.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards output still in the buffer so the error handling doesn't follow a partial page.
        // A buffer size of 0 means nothing is held, so there is nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context sends the throwable to the page's error handling; if the page context
        // was never obtained, nothing more happens here.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early return after the logout check, so the page context
      // is always handed back to the factory that supplied it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
