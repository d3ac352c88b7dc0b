/*
 * Builds a small HTML page whose inline script rewrites the banner cells of the parent document:
 * the last-update time, one alarm box and two rows of per-severity counts. The login and
 * banner-settings beans are fetched from the session, or created there, and the session is checked
 * before the banner data is built. The settings then decide which banner queries run through the
 * login bean's query client and which parent elements get new markup. When the banner cells
 * present in the parent differ from what the settings ask for, the script asks the portal to
 * refresh the left side instead of relying on the cells. Every list name passes through
 * listNameForScript before it enters the script.
 */
package org.apache.jsp.mxportal.home;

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

/**
 * Each request runs through _jspService, and all per-request data lives in its local variables.
 * The static dependants list is the only field, so concurrent requests share no state through this
 * object.
 */
public final class MxBannerData_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Reported to the Jasper runtime through getDependants, as the JspSourceDependent contract
   * requires.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /*
   * Writes a list name as the content of a script string literal. The value is
   * later placed in markup attributes and in createList(...) calls, so markup
   * characters become character references and quote, backslash, percent and
   * line characters become script escapes.
   */
  private static String listNameForScript(String name) {
    // A null name stays null, and JspWriter.print of a null String writes the text null into the
    // script literal.
    if (name == null) {
      return null;
    }
    // The extra 16 characters leave room for a few escapes. StringBuffer grows on its own when a
    // name needs more.
    StringBuffer sb = new StringBuffer(name.length() + 16);
    // Works one UTF-16 unit at a time. Each half of a surrogate pair is 0xD800 or above and in
    // neither escape set, so characters beyond the basic plane are copied unchanged.
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      // These four become decimal character references, for example '<' gives "&#60;" and '\''
      // gives "&#39;". The name ends up inside single-quoted onclick, href and title attributes
      // set through innerHTML. A raw '\'' would close the attribute there, while the HTML parser
      // turns the reference back into the character.
      if (c == '&' || c == '<' || c == '>' || c == '\'') {
        sb.append("&#").append((int) c).append(';');
      } else if (c == '"' || c == '\\' || c == '%' || c < 0x20 || c == 0x2028 || c == 0x2029) {
        // Integer.toHexString gives lowercase digits with no leading zeros, so '"' (0x22) gives
        // "22" and a newline gives "a".
        String hex = Integer.toHexString(c);
        sb.append("\\\\u");
        // Pads to four digits: "22" becomes "0022", "a" becomes "000a", and U+2028 needs no
        // padding. Every escaped character is at most 0x2029, so the hex never has more than four
        // digits.
        for (int j = hex.length(); j < 4; j++) {
          sb.append('0');
        }
        sb.append(hex);
      } else {
        // Letters, digits and all other characters, including non-ASCII ones, are copied as they
        // are.
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole response through the page's buffered writer. Any Throwable except
   * SkipPageException goes to the page context's error handling, and the finally block releases
   * the page context on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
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
      // The content type is set before the page context creates the writer that the response body
      // goes through.
      response.setContentType("text/html");
      // The arguments are: no error page, a session is required, an 8192-character buffer, and
      // autoflush. Output beyond the buffer is sent early, so the catch block can only discard
      // what has not been flushed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // The page was asked for a session, so this is the request's session and the synchronized
      // blocks below can lock on it.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Only line breaks are written before the beans are read, so an early return sends an
      // essentially empty body.
      out.write("\n\n\n\n\n\n\n\n");

/*----------------------------------------------------------------------------
*	The login bean is kept in the session and is used for accessing
*	both system data and customization data.
*---------------------------------------------------------------------------*/

      com.hp.mx.portal.ui.MxLoginBean loginBean = null;
      // The read, the null check and the store all happen under the session lock. Without it, two
      // concurrent requests in one session could each create a loginBean, and one of the two would
      // be lost.
      synchronized (session) {
        loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
        if (loginBean == null){
          loginBean = new  com.hp.mx.portal.ui.MxLoginBean();
        // Stored in session scope so every later request in this session gets the same bean back.
        _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
        }
      }
      out.write('\n');

/*----------------------------------------------------------------------------
*   The Banner Settings bean is kept in the session and holds the
*   banner customization.
*---------------------------------------------------------------------------*/

      com.hp.mx.portal.custom.MxBannerSettings bannerSettings = null;
      // Same lookup-or-create pattern, under the same lock, for the banner settings.
      synchronized (session) {
        bannerSettings = (com.hp.mx.portal.custom.MxBannerSettings) _jspx_page_context.getAttribute("bannerSettings", PageContext.SESSION_SCOPE);
        if (bannerSettings == null){
          bannerSettings = new  com.hp.mx.portal.custom.MxBannerSettings();
        _jspx_page_context.setAttribute("bannerSettings", bannerSettings, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\n");
      out.write('\n');

/*----------------------------------------------------------------------------
*   Call the jspInit function
*---------------------------------------------------------------------------*/

      MxBean.jspInit(request, response);

/*----------------------------------------------------------------------------
*   Make sure the session has not expired, if it has: log user out.
*---------------------------------------------------------------------------*/

      if (loginBean.checkLogoutConditionForWebPage(pageContext))
      {
          // Leaves before any HTML or script is written. The finally block still releases the page
          // context.
          return;
      }

      // The settings are initialized from the login bean before any getter below reads them. The
      // date formatter uses the user's locale and time zone, so the timestamp matches what that
      // user sees elsewhere.
      bannerSettings.initialize(loginBean);
      MxDateAndTime dateAndTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());

      // The head pulls in two script files. The /mxportal prefix of the second path is printed on
      // its own.
      out.write("\n\n<HTML>\n<HEAD>\n    <SCRIPT src=\"/AutoRefreshingSessionReset.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n    <script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n</HEAD>\n\n<BODY>\n\n<SCRIPT>\nvar bTimeStampNeeded = ");
      // Java booleans print as true or false, which are valid script literals. The four variables
      // therefore record what the settings want displayed.
      out.print(bannerSettings.anyStatusDisplayed());
      out.write(";\nvar bStatus1Needed = ");
      out.print(bannerSettings.getShowStatus1());
      out.write(";\nvar bStatus2Needed = ");
      out.print(bannerSettings.getShowStatus2());
      out.write(";\nvar bAlarmNeeded = ");
      out.print(bannerSettings.getShowAlarm());
      // Each flag is compared with whether its marker element exists in the parent. For example,
      // if status 1 is on but the parent has no firstStatusCritical cell, the refresh runs. Only
      // one cell per item is checked: lastUpdateTime stands for any status, and the Critical cell
      // stands for each row.
      out.write(";\n\nif (((bTimeStampNeeded) && (parent.document.getElementById('lastUpdateTime') == null)) ||\n    ((!bTimeStampNeeded) && (parent.document.getElementById('lastUpdateTime') != null)) ||\n    ((bStatus1Needed) && (parent.document.getElementById('firstStatusCritical') == null)) ||\n    ((!bStatus1Needed) && (parent.document.getElementById('firstStatusCritical') != null)) ||\n    ((bStatus2Needed) && (parent.document.getElementById('secondStatusCritical') == null)) ||\n    ((!bStatus2Needed) && (parent.document.getElementById('secondStatusCritical') != null)) ||\n    ((bAlarmNeeded) && (parent.document.getElementById('alarm') == null)) ||\n    ((!bAlarmNeeded) && (parent.document.getElementById('alarm') != null)))\n    {\n    MxPortalRefreshLeftSide();\n    }\n\n");

        // The timestamp, the alarm box and both count rows are all written only inside this test.
        // When no status is displayed, the script holds just the mismatch check above.
        if (bannerSettings.anyStatusDisplayed())
        {
            out.write("\n        if (parent.document.getElementById('lastUpdateTime'))\n            parent.document.getElementById('lastUpdateTime').innerHTML =\"");
            // Printed inside a double-quoted script string. The text is whatever the formatter
            // returns for the user's locale and time zone.
            out.print(dateAndTime.getCurrentDateTimeStringSIMFormatWithSeconds());
            out.write("\";\n");

			// The query client is fetched inside the try below, so a failure to get it lands in
			// the same catch as a failed query.
			com.hp.mx.core.client.MxQueryClient queryClient = null;
            java.util.Map devvals = null;
            java.util.Map evtvals = null;

            // The severity keys start at 0 and the labels start empty. A status type other than 1
            // or 2 keeps them that way, so all four lookups use key 0 and every title ends with an
            // empty label.
            int status1_CRITICAL = 0;
            int status1_MAJOR = 0;
            int status1_MINOR = 0;
            int status1_NORMAL = 0;
            String status1_CRITICAL_Label = "";
            String status1_MAJOR_Label = "";
            String status1_MINOR_Label = "";
            String status1_NORMAL_Label = "";

            java.util.Map status1Vals = null;
            Object critical1Value = null;
            Object major1Value = null;
            Object minor1Value = null;
            Object normal1Value = null;

            int status2_CRITICAL = 0;
            int status2_MAJOR = 0;
            int status2_MINOR = 0;
            int status2_NORMAL = 0;
            String status2_CRITICAL_Label = "";
            String status2_MAJOR_Label = "";
            String status2_MINOR_Label = "";
            String status2_NORMAL_Label = "";

            java.util.Map status2Vals = null;
            Object critical2Value = null;
            Object major2Value = null;
            Object minor2Value = null;
            Object normal2Value = null;

            // The alarm type below sets these flags, and they decide which of the two banner
            // queries runs.
            boolean bAlarmTestHardware = false;
            boolean bAlarmTestEvents = false;

            int alarm_HW_CRITICAL = 0;
            int alarm_HW_MAJOR = 0;
            int alarm_EV_CRITICAL = 0;
            int alarm_EV_MAJOR = 0;

            String alarm_HW_CRITICAL_Label = "";
            String alarm_HW_MAJOR_Label = "";
            String alarm_EV_CRITICAL_Label = "";
            String alarm_EV_MAJOR_Label = "";

            java.util.Map alarm_HW_Vals = null;
            java.util.Map alarm_EV_Vals = null;

            Object critical_HW_Value = null;
            Object major_HW_Value = null;
            Object critical_EV_Value = null;
            Object major_EV_Value = null;

            // These fragments are concatenated inside a double-quoted script string, so they use
            // single quotes only. alarmTop starts with the quote that closes the title attribute
            // opened in hrefString, then opens a div whose style ends with a text color.
            // alarmMiddle closes the style and the div tag, and alarmBottom closes the div and the
            // link.
            String alarmTop = "' style='text-decoration:none;'><div style='margin:0px 2px 0px 2px; padding:2px; font-family:arial,sans-serif; font-size:10pt; font-weight:bold; cursor:pointer; color: ";
            String alarmMiddle = "'>";
            String alarmBottom = "</div></a>";

            // The icons stay empty unless the alarm box is shown, because they are built only
            // inside that branch.
            String criticalIcon = "";
            String majorIcon = "";
            // Critical alarms use white text on red, and major alarms use black text on orange.
            String criticalColor = "#FF0000";
            String majorColor = "#FF9427";
            String criticalTextColor = "white";
            String majorTextColor = "black";

            // These localized strings become the endings of the list titles. They are printed into
            // the script without passing through listNameForScript.
            String criticalEventCriteria = bannerSettings.getResourceString("banner.listTitle.criticalUncleared");
            String majorEventCriteria = bannerSettings.getResourceString("banner.listTitle.majorUncleared");
            String minorEventCriteria = bannerSettings.getResourceString("banner.listTitle.minorUncleared");
            String normalEventCriteria = bannerSettings.getResourceString("banner.listTitle.normalUncleared");

            String criticalHWCriteria = bannerSettings.getResourceString("banner.listTitle.criticalHardware");
            String majorHWCriteria = bannerSettings.getResourceString("banner.listTitle.majorHardware");
            String minorHWCriteria = bannerSettings.getResourceString("banner.listTitle.minorHardware");
            String normalHWCriteria = bannerSettings.getResourceString("banner.listTitle.normalHardware");

            // The separator sits between the list name and a severity label. toolTipEnd is
            // appended to the title to form each tooltip.
            String separator = bannerSettings.getResourceString("banner.listTitle.separator");
            String toolTipEnd = bannerSettings.getResourceString("banner.listTitle.clickForDetails");

			// Any Exception here is printed to standard error, and the rest of the banner data is
			// skipped. Examples are a NumberFormatException from a non-numeric list id or type, or
			// a failed query. Script already written stays in the buffer, and the closing tags
			// after the catch are still written.
			try
            {
                // One query client serves every banner query in this request.
                queryClient = loginBean.getQueryClient();

                // Check to see if Alarm status is being displayed
                alarmBlock:
                {
                    // This block is labeled alarmBlock. Each break alarmBlock leaves it as soon as
                    // one alarm has been written, so the box shows at most one entry, chosen by
                    // the order of the checks below.
                    if (bannerSettings.getShowAlarm())
                    {
                        // The icon paths come from the shared status-icon constants. They are
                        // wrapped in img tags with single-quoted attributes so they fit inside the
                        // script string.
                        criticalIcon = "<img align='middle' SRC='" + com.hp.mx.html.core.MxStatusIcon.CRITICAL.getIconWithBorder() +
                                "' border='0'>";
                        majorIcon = "<img align='middle' SRC='" + com.hp.mx.html.core.MxStatusIcon.MAJOR.getIconWithBorder() +
                                "' border='0'>";

                        // Both settings must be numeric strings, or the parse throws and the catch
                        // skips the alarm and both status rows.
                        long alarmqueryId = Long.parseLong(bannerSettings.getAlarmList());
                        int alarmqueryType = Integer.parseInt(bannerSettings.getAlarmType());

                        // Check to see if we need to test hardware stuff
                        hwCriticalTypes:
                        {
                            // Alarm types 1 through 6 need the hardware query. Types 1, 2 and 3
                            // also appear in the event set, so those three run both queries.
                            if ((alarmqueryType == 1) ||
                                (alarmqueryType == 2) ||
                                (alarmqueryType == 3) ||
                                (alarmqueryType == 4) ||
                                (alarmqueryType == 5) ||
                                (alarmqueryType == 6))
                            {
                                bAlarmTestHardware = true;
                                // Hardware counts are keyed by device status numbers, and event
                                // counts below are keyed by alert notice severities.
                                alarm_HW_CRITICAL = com.hp.mx.core.nodemanager.DeviceStatusType.CRITICAL.getStatusNumValue();
                                alarm_HW_MAJOR = com.hp.mx.core.nodemanager.DeviceStatusType.MAJOR.getStatusNumValue();
                                alarm_HW_CRITICAL_Label = criticalHWCriteria;
                                alarm_HW_MAJOR_Label = majorHWCriteria;
                            }
                        }

                        // Check to see if we need to test event stuff
                        evTypes:
                        {
                            // Alarm types 1, 2, 3, 7, 8 and 9 need the event query, and types 4, 5
                            // and 6 never run it.
                            if ((alarmqueryType == 1) ||
                                (alarmqueryType == 2) ||
                                (alarmqueryType == 3) ||
                                (alarmqueryType == 7) ||
                                (alarmqueryType == 8) ||
                                (alarmqueryType == 9))
                            {
                                bAlarmTestEvents = true;
                                alarm_EV_CRITICAL = com.hp.mx.core.alertmanager.AlertSeverity.CRITICAL.getNoticeSeverity();
                                alarm_EV_MAJOR = com.hp.mx.core.alertmanager.AlertSeverity.MAJOR.getNoticeSeverity();
                                alarm_EV_CRITICAL_Label = criticalEventCriteria;
                                alarm_EV_MAJOR_Label = majorEventCriteria;
                            }
                        }

                        // Run the banner query for everything we need to test
                        if (bAlarmTestHardware)
                        {
                            // Kind 1 runs the hardware query for the alarm list. The returned map
                            // is keyed by severity.
                            alarm_HW_Vals = queryClient.runBannerQuery(1, alarmqueryId);

                            // The map is looked up with an Integer key, and a missing count
                            // becomes the string "0". Later checks compare toString() with "0", so
                            // an Integer count of 5 reads as "5" and counts as present.
                            critical_HW_Value = alarm_HW_Vals.get(new Integer(alarm_HW_CRITICAL));
                            if (critical_HW_Value == null)
                                critical_HW_Value = "0";
                            major_HW_Value = alarm_HW_Vals.get(new Integer(alarm_HW_MAJOR));
                            if (major_HW_Value == null)
                                major_HW_Value = "0";
                        }

                        if (bAlarmTestEvents)
                        {
                            // Kind 2 runs the event query for the same list id.
                            alarm_EV_Vals = queryClient.runBannerQuery(2, alarmqueryId);
                            critical_EV_Value = alarm_EV_Vals.get(new Integer(alarm_EV_CRITICAL));
                            if (critical_EV_Value == null)
                                critical_EV_Value = "0";
                            major_EV_Value = alarm_EV_Vals.get(new Integer(alarm_EV_MAJOR));
                            if (major_EV_Value == null)
                                major_EV_Value = "0";
                        }

                        // Test for Event criticals.  If we have any, write out to the banner.
                        evCriticalCheck:
                        {
                            // The four checks run in this order: event critical, hardware
                            // critical, event major, hardware major. Each check's type set lies
                            // inside the set that ran its query, so the value it reads has been
                            // set and is never null. Type 3 tests all four; type 1 tests only
                            // criticals; type 2 tests only majors; 4 tests hardware critical, 5
                            // hardware major, 6 both hardware checks, 7 event critical, 8 event
                            // major and 9 both event checks.
                            if ((alarmqueryType == 1) ||
                                (alarmqueryType == 3) ||
                                (alarmqueryType == 7) ||
                                (alarmqueryType == 9))
                            {
                                if (!critical_EV_Value.toString().equals("0"))
                                {
                                    // Expands the ID_STATUS panel through the portal functions
                                    // when it is collapsed, before the alarm markup is written
                                    // into it.
                                    out.write("\n        if (MxPortalIsPanelCollapsed(\"ID_STATUS\"))\n            MxPortalWindowAction(\"ID_STATUS\", \"expand\");\n");

                                    // The severity number as decimal digits. It is used as the
                                    // first createList argument.
                                    String alarmSeverityString = new StringBuffer().append("").append(alarm_EV_CRITICAL).toString();
                                    String alarmSeverityLabel = criticalEventCriteria;

                                    out.write("\n        var alarmSeverity = \"");
                                    out.print(alarmSeverityString);
                                    out.write("\";\n        var alarmType = \"");
                                    // 2 marks an event list, the same kind number the event query
                                    // was run with.
                                    out.print(2);
                                    out.write("\";\n        var alarmList = \"");
                                    out.print(bannerSettings.getAlarmList());
                                    out.write("\";\n        var alarmListName = \"");
                                    // The escaped list name is the only value here that goes
                                    // through listNameForScript. The list id, separator, tooltip
                                    // ending and label are printed as they are.
                                    out.print(listNameForScript(bannerSettings.getAlarmListName()));
                                    out.write("\";\n        var alarmSeparator = \"");
                                    out.print(separator);
                                    out.write("\";\n        var alarmToolTipEnd = \"");
                                    out.print(toolTipEnd);
                                    out.write("\";\n        var alarmEVCriticalLabel = \"");
                                    out.print(alarm_EV_CRITICAL_Label);
                                    out.write("\";\n\n        var title = alarmListName + alarmSeparator + \" \" + alarmEVCriticalLabel;\n        var javascriptString = \"createList(\" + alarmSeverity + \",\" + alarmType + \",\" + alarmList + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + alarmToolTipEnd;\n        var hrefString = \"<a onclick='\" + javascriptString + \"' title='\" + tooltip;\n        if (parent.document.getElementById('alarm'))\n            parent.document.getElementById('alarm').innerHTML = hrefString + \"");
                                    out.print(alarmTop);
                                    out.print(criticalTextColor);
                                    out.write("; background: ");
                                    out.print(criticalColor);
                                    out.print(alarmMiddle);
                                    out.print(criticalIcon);
                                    out.write("&nbsp;");
                                    // The alarm label is HTML-entity-encoded, and it is the text
                                    // shown in the box.
                                    out.print(com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities(bannerSettings.getAlarmLabel()));
                                    out.print(alarmBottom);
                                    out.write("\";\n");
                                    break alarmBlock;    // alarm written: skip the remaining checks
                                }
                            }

                            // Next, test for Hardware criticals.  If we have any, write out to the banner.
                            hwCriticalCheck:
                            {
                                if ((alarmqueryType == 1) ||
                                    (alarmqueryType == 3) ||
                                    (alarmqueryType == 4) ||
                                    (alarmqueryType == 6))
                                {
                                    // This check is reached only when the event-critical check
                                    // wrote nothing, because a written alarm breaks out of
                                    // alarmBlock.
                                    if (!critical_HW_Value.toString().equals("0"))
                                    {
                                        out.write("\n        if (MxPortalIsPanelCollapsed(\"ID_STATUS\"))\n            MxPortalWindowAction(\"ID_STATUS\", \"expand\");\n");

                                        // The same number as alarm_HW_CRITICAL, read again from
                                        // the device status constant.
                                        String alarmSeverityString = new StringBuffer().append("").append(com.hp.mx.core.nodemanager.DeviceStatusType.CRITICAL.getStatusNumValue()).toString();
                                        String alarmSeverityLabel = criticalHWCriteria;
                                        out.write("\n        var alarmSeverity = \"");
                                        out.print(alarmSeverityString);
                                        out.write("\";\n        var alarmType = \"");
                                        // 1 marks a hardware list, the same kind number the
                                        // hardware query was run with.
                                        out.print(1);
                                        out.write("\";\n        var alarmList = \"");
                                        out.print(bannerSettings.getAlarmList());
                                        out.write("\";\n        var alarmListName = \"");
                                        out.print(listNameForScript(bannerSettings.getAlarmListName()));
                                        out.write("\";\n        var alarmSeparator = \"");
                                        out.print(separator);
                                        out.write("\";\n        var alarmToolTipEnd = \"");
                                        out.print(toolTipEnd);
                                        out.write("\";\n        var alarmHWCriticalLabel = \"");
                                        out.print(alarm_HW_CRITICAL_Label);
                                        // The same link construction as the event case, with the
                                        // hardware critical label in the title.
                                        out.write("\";\n\n        var title = alarmListName + alarmSeparator + \" \" + alarmHWCriticalLabel;\n        var javascriptString = \"createList(\" + alarmSeverity + \",\" + alarmType + \",\" + alarmList + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + alarmToolTipEnd;\n        var hrefString = \"<a onclick='\" + javascriptString + \"' title='\" + tooltip;\n        if (parent.document.getElementById('alarm'))\n            parent.document.getElementById('alarm').innerHTML = hrefString + \"");
                                        out.print(alarmTop);
                                        out.print(criticalTextColor);
                                        out.write("; background: ");
                                        out.print(criticalColor);
                                        out.print(alarmMiddle);
                                        out.print(criticalIcon);
                                        out.write("&nbsp;");
                                        out.print(com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities(bannerSettings.getAlarmLabel()));
                                        out.print(alarmBottom);
                                        out.write("\";\n");
                                        break alarmBlock;    // alarm written: skip the remaining checks
                                    }
                                }
                            }

                            // Next, test for Event majors.  If we have any, write out to the banner.
                            evMajorCheck:
                            {
                                // Event majors are reached only when neither critical check wrote
                                // an alarm.
                                if ((alarmqueryType == 2) ||
                                    (alarmqueryType == 3) ||
                                    (alarmqueryType == 8) ||
                                    (alarmqueryType == 9))
                                {
                                    if (!major_EV_Value.toString().equals("0"))
                                    {
                                        out.write("\n        if (MxPortalIsPanelCollapsed(\"ID_STATUS\"))\n            MxPortalWindowAction(\"ID_STATUS\", \"expand\");\n");

                                        // The event major severity digits become the createList
                                        // severity argument.
                                        String alarmSeverityString = new StringBuffer().append("").append(alarm_EV_MAJOR).toString();
                                        String alarmSeverityLabel = majorEventCriteria;

                                        out.write("\n        var alarmSeverity = \"");
                                        out.print(alarmSeverityString);
                                        out.write("\";\n        var alarmType = \"");
                                        out.print(2);
                                        out.write("\";\n        var alarmList = \"");
                                        out.print(bannerSettings.getAlarmList());
                                        out.write("\";\n        var alarmListName = \"");
                                        out.print(listNameForScript(bannerSettings.getAlarmListName()));
                                        out.write("\";\n        var alarmSeparator = \"");
                                        out.print(separator);
                                        out.write("\";\n        var alarmToolTipEnd = \"");
                                        out.print(toolTipEnd);
                                        out.write("\";\n        var alarmEVMajorLabel = \"");
                                        out.print(alarm_EV_MAJOR_Label);
                                        out.write("\";\n\n        var title = alarmListName + alarmSeparator + \" \" + alarmEVMajorLabel;\n        var javascriptString = \"createList(\" + alarmSeverity + \",\" + alarmType + \",\" + alarmList + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + alarmToolTipEnd;\n        var hrefString = \"<a onclick='\" + javascriptString + \"' title='\" + tooltip;\n        if (parent.document.getElementById('alarm'))\n            parent.document.getElementById('alarm').innerHTML = hrefString + \"");
                                        out.print(alarmTop);
                                        // Major alarms switch to the orange background, black text
                                        // and the major icon.
                                        out.print(majorTextColor);
                                        out.write("; background: ");
                                        out.print(majorColor);
                                        out.print(alarmMiddle);
                                        out.print(majorIcon);
                                        out.write("&nbsp;");
                                        out.print(com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities(bannerSettings.getAlarmLabel()));
                                        out.print(alarmBottom);
                                        out.write("\";\n");
                                        break alarmBlock;    // alarm written: skip the remaining checks
                                    }
                                }
                            }
                        }

                        // This test and its fallback run only when none of the checks above broke
                        // out of alarmBlock. Type 7 with no event criticals goes to the second
                        // fallback, and type 5 with no hardware majors goes to the first one.
                        if ((alarmqueryType == 2) ||
                            (alarmqueryType == 3) ||
                            (alarmqueryType == 5) ||
                            (alarmqueryType == 6))
                        {
                            // write out major titlebars if we're not already done...
                            if (!major_HW_Value.toString().equals("0"))
                            {
                                // The last candidate: hardware majors, with the same
                                // expand-then-write sequence as the other alarm cases.
                                out.write("\n        if (MxPortalIsPanelCollapsed(\"ID_STATUS\"))\n            MxPortalWindowAction(\"ID_STATUS\", \"expand\");\n");

                                // The same number as alarm_HW_MAJOR, read from the device status
                                // constant.
                                String alarmSeverityString = new StringBuffer().append("").append(com.hp.mx.core.nodemanager.DeviceStatusType.MAJOR.getStatusNumValue()).toString();
                                String alarmSeverityLabel = majorHWCriteria;

                                out.write("\n        var alarmSeverity = \"");
                                out.print(alarmSeverityString);
                                out.write("\";\n        var alarmType = \"");
                                out.print(1);
                                out.write("\";\n        var alarmList = \"");
                                out.print(bannerSettings.getAlarmList());
                                out.write("\";\n        var alarmListName = \"");
                                out.print(listNameForScript(bannerSettings.getAlarmListName()));
                                out.write("\";\n        var alarmSeparator = \"");
                                out.print(separator);
                                out.write("\";\n        var alarmToolTipEnd = \"");
                                out.print(toolTipEnd);
                                out.write("\";\n        var alarmHWMajorLabel = \"");
                                out.print(alarm_HW_MAJOR_Label);
                                out.write("\";\n\n        var title = alarmListName + alarmSeparator + \" \" + alarmHWMajorLabel;\n        var javascriptString = \"createList(\" + alarmSeverity + \",\" + alarmType + \",\" + alarmList + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + alarmToolTipEnd;\n        var hrefString = \"<a onclick='\" + javascriptString + \"' title='\" + tooltip;\n        if (parent.document.getElementById('alarm'))\n            parent.document.getElementById('alarm').innerHTML = hrefString + \"");
                                out.print(alarmTop);
                                out.print(majorTextColor);
                                out.write("; background: ");
                                out.print(majorColor);
                                out.print(alarmMiddle);
                                out.print(majorIcon);
                                out.write("&nbsp;");
                                out.print(com.hp.mx.html.core.MxHtmlUtil.encodeHtmlEntities(bannerSettings.getAlarmLabel()));
                                out.print(alarmBottom);
                                out.write("\";\n");
                            }
                            else // nothing to write.
                            {
                                // A non-breaking space replaces any alarm markup left from an
                                // earlier update.
                                out.write("\n        if (parent.document.getElementById('alarm'))\n            parent.document.getElementById('alarm').innerHTML = \"&nbsp;\";\n");
                            }
                        }
                        else // nothing to write.
                        {
                            // Same clearing for alarm types that never test hardware majors.
                            out.write("\n        if (parent.document.getElementById('alarm'))\n            parent.document.getElementById('alarm').innerHTML = \"&nbsp;\";\n");
                        }
                    }  // end if show Alarm
                } // end alarmBlock

                // Check to see if first status is being displayed
                if (bannerSettings.getShowStatus1())
                {
                    // Status row 1 needs a numeric list id and type, just like the alarm settings.
                    long status1queryId = Long.parseLong(bannerSettings.getStatus1List());
                    int status1queryType = Integer.parseInt(bannerSettings.getStatus1Type());

                    // Type 1 keys the counts by device status and uses the hardware labels. Type 2
                    // keys them by alert severity and uses the event labels.
                    if (status1queryType == 1)
                    {
                        status1_CRITICAL = com.hp.mx.core.nodemanager.DeviceStatusType.CRITICAL.getStatusNumValue();
                        status1_MAJOR = com.hp.mx.core.nodemanager.DeviceStatusType.MAJOR.getStatusNumValue();
                        status1_MINOR = com.hp.mx.core.nodemanager.DeviceStatusType.MINOR.getStatusNumValue();
                        status1_NORMAL = com.hp.mx.core.nodemanager.DeviceStatusType.NORMAL.getStatusNumValue();
                        status1_CRITICAL_Label = criticalHWCriteria;
                        status1_MAJOR_Label = majorHWCriteria;
                        status1_MINOR_Label = minorHWCriteria;
                        status1_NORMAL_Label = normalHWCriteria;
                    }
                    else if (status1queryType == 2)
                    {
                        status1_CRITICAL = com.hp.mx.core.alertmanager.AlertSeverity.CRITICAL.getNoticeSeverity();
                        status1_MAJOR = com.hp.mx.core.alertmanager.AlertSeverity.MAJOR.getNoticeSeverity();
                        status1_MINOR = com.hp.mx.core.alertmanager.AlertSeverity.MINOR.getNoticeSeverity();
                        status1_NORMAL = com.hp.mx.core.alertmanager.AlertSeverity.NORMAL.getNoticeSeverity();
                        status1_CRITICAL_Label = criticalEventCriteria;
                        status1_MAJOR_Label = majorEventCriteria;
                        status1_MINOR_Label = minorEventCriteria;
                        status1_NORMAL_Label = normalEventCriteria;
                    }

                    // The row's type is passed straight through as the query kind, the same 1-or-2
                    // convention the alarm queries use.
                    status1Vals = queryClient.runBannerQuery(status1queryType, status1queryId);
                    // Each missing severity becomes "0", so all four cells always get a count.
                    critical1Value = status1Vals.get(new Integer(status1_CRITICAL));
                    if (critical1Value == null)
                        critical1Value = "0";
                    major1Value = status1Vals.get(new Integer(status1_MAJOR));
                    if (major1Value == null)
                        major1Value = "0";
                    minor1Value = status1Vals.get(new Integer(status1_MINOR));
                    if (minor1Value == null)
                        minor1Value = "0";
                    normal1Value = status1Vals.get(new Integer(status1_NORMAL));
                    if (normal1Value == null)
                        normal1Value = "0";
                    // write out the stuff...
                    out.write("\n        var status1Type = \"");
                    // The settings strings are printed raw, and only the list name is escaped.
                    out.print(bannerSettings.getStatus1Type());
                    out.write("\";\n        var status1List = \"");
                    out.print(bannerSettings.getStatus1List());
                    out.write("\";\n        var status1ListName = \"");
                    out.print(listNameForScript(bannerSettings.getStatus1ListName()));
                    out.write("\";\n        var status1Separator = \"");
                    out.print(separator);
                    out.write("\";\n        var status1ToolTipEnd = \"");
                    out.print(toolTipEnd);
                    // Prefixing an empty string makes each severity a script string, so it joins
                    // the createList text as its digits.
                    out.write("\";\n        var status1Critical = \"\" + ");
                    out.print(status1_CRITICAL);
                    out.write(";\n        var status1Major = \"\" + ");
                    out.print(status1_MAJOR);
                    out.write(";\n        var status1Minor = \"\" + ");
                    out.print(status1_MINOR);
                    out.write(";\n        var status1Normal = \"\" + ");
                    out.print(status1_NORMAL);
                    out.write(";\n        var status1CriticalLabel = \"");
                    out.print(status1_CRITICAL_Label);
                    out.write("\";\n        var status1MajorLabel = \"");
                    out.print(status1_MAJOR_Label);
                    out.write("\";\n        var status1MinorLabel = \"");
                    out.print(status1_MINOR_Label);
                    out.write("\";\n        var status1NormalLabel = \"");
                    out.print(status1_NORMAL_Label);
                    // Unlike the alarm box, each count cell is a link whose href is a javascript:
                    // URL. That is why listNameForScript escapes '%' as well. The count is printed
                    // unescaped between spaces inside the anchor.
                    out.write("\";\n\n        var title = status1ListName + status1Separator + \" \" + status1CriticalLabel;\n        var javascriptString = \"javascript:createList(\" + status1Critical + \",\" + status1Type + \",\" + status1List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status1ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(critical1Value);
                    // Each cell is replaced only if the parent has it, and each anchor is rebuilt
                    // with its own severity and label.
                    out.write(" </a>\";\n        if (parent.document.getElementById('firstStatusCritical'))\n            parent.document.getElementById('firstStatusCritical').innerHTML = innerString;\n\n        var title = status1ListName + status1Separator + \" \" + status1MajorLabel;\n        var javascriptString = \"javascript:createList(\" + status1Major + \",\" + status1Type + \",\" + status1List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status1ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(major1Value);
                    out.write(" </a>\";\n        if (parent.document.getElementById('firstStatusMajor'))\n            parent.document.getElementById('firstStatusMajor').innerHTML = innerString;\n\n        var title = status1ListName + status1Separator + \" \" + status1MinorLabel;\n        var javascriptString = \"javascript:createList(\" + status1Minor + \",\" + status1Type + \",\" + status1List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status1ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(minor1Value);
                    out.write(" </a>\";\n        if (parent.document.getElementById('firstStatusMinor'))\n            parent.document.getElementById('firstStatusMinor').innerHTML = innerString;\n\n        var title = status1ListName + status1Separator + \" \" + status1NormalLabel;\n        var javascriptString = \"javascript:createList(\" + status1Normal + \",\" + status1Type + \",\" + status1List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status1ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(normal1Value);
                    out.write(" </a>\";\n        if (parent.document.getElementById('firstStatusNormal'))\n            parent.document.getElementById('firstStatusNormal').innerHTML = innerString;\n");
                } // end if getShowStatus1()

                // Check to see if second status is being displayed
                if (bannerSettings.getShowStatus2())
                {
                    // Status row 2 mirrors row 1, using the status2 settings and writing into the
                    // secondStatus cells.
                    long status2queryId = Long.parseLong(bannerSettings.getStatus2List());
                    int status2queryType = Integer.parseInt(bannerSettings.getStatus2Type());

                    if (status2queryType == 1)
                    {
                        status2_CRITICAL = com.hp.mx.core.nodemanager.DeviceStatusType.CRITICAL.getStatusNumValue();
                        status2_MAJOR = com.hp.mx.core.nodemanager.DeviceStatusType.MAJOR.getStatusNumValue();
                        status2_MINOR = com.hp.mx.core.nodemanager.DeviceStatusType.MINOR.getStatusNumValue();
                        status2_NORMAL = com.hp.mx.core.nodemanager.DeviceStatusType.NORMAL.getStatusNumValue();
                        status2_CRITICAL_Label = criticalHWCriteria;
                        status2_MAJOR_Label = majorHWCriteria;
                        status2_MINOR_Label = minorHWCriteria;
                        status2_NORMAL_Label = normalHWCriteria;
                    }
                    else if (status2queryType == 2)
                    {
                        status2_CRITICAL = com.hp.mx.core.alertmanager.AlertSeverity.CRITICAL.getNoticeSeverity();
                        status2_MAJOR = com.hp.mx.core.alertmanager.AlertSeverity.MAJOR.getNoticeSeverity();
                        status2_MINOR = com.hp.mx.core.alertmanager.AlertSeverity.MINOR.getNoticeSeverity();
                        status2_NORMAL = com.hp.mx.core.alertmanager.AlertSeverity.NORMAL.getNoticeSeverity();
                        status2_CRITICAL_Label = criticalEventCriteria;
                        status2_MAJOR_Label = majorEventCriteria;
                        status2_MINOR_Label = minorEventCriteria;
                        status2_NORMAL_Label = normalEventCriteria;
                    }

                    // Run with the second row's own type and list id, separately from the first
                    // row's query.
                    status2Vals = queryClient.runBannerQuery(status2queryType, status2queryId);
                    critical2Value = status2Vals.get(new Integer(status2_CRITICAL));
                    if (critical2Value == null)
                        critical2Value = "0";
                    major2Value = status2Vals.get(new Integer(status2_MAJOR));
                    if (major2Value == null)
                        major2Value = "0";
                    minor2Value = status2Vals.get(new Integer(status2_MINOR));
                    if (minor2Value == null)
                        minor2Value = "0";
                    normal2Value = status2Vals.get(new Integer(status2_NORMAL));
                    if (normal2Value == null)
                        normal2Value = "0";
                    // write out the stuff...
                    out.write("\n        var status2Type = \"");
                    // Emits the second row's configuration variables in the same order and form as
                    // the first row.
                    out.print(bannerSettings.getStatus2Type());
                    out.write("\";\n        var status2List = \"");
                    out.print(bannerSettings.getStatus2List());
                    out.write("\";\n        var status2ListName = \"");
                    out.print(listNameForScript(bannerSettings.getStatus2ListName()));
                    out.write("\";\n        var status2Separator = \"");
                    out.print(separator);
                    out.write("\";\n        var status2ToolTipEnd = \"");
                    out.print(toolTipEnd);
                    out.write("\";\n        var status2Critical = \"\" + ");
                    out.print(status2_CRITICAL);
                    out.write(";\n        var status2Major = \"\" + ");
                    out.print(status2_MAJOR);
                    out.write(";\n        var status2Minor = \"\" + ");
                    out.print(status2_MINOR);
                    out.write(";\n        var status2Normal = \"\" + ");
                    out.print(status2_NORMAL);
                    out.write(";\n        var status2CriticalLabel = \"");
                    out.print(status2_CRITICAL_Label);
                    out.write("\";\n        var status2MajorLabel = \"");
                    out.print(status2_MAJOR_Label);
                    out.write("\";\n        var status2MinorLabel = \"");
                    out.print(status2_MINOR_Label);
                    out.write("\";\n        var status2NormalLabel = \"");
                    out.print(status2_NORMAL_Label);
                    // Builds the same four links as row 1, from the second row's values.
                    out.write("\";\n\n        var title = status2ListName + status2Separator + \" \" + status2CriticalLabel;\n        var javascriptString = \"javascript:createList(\" + status2Critical + \",\" + status2Type + \",\" + status2List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status2ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(critical2Value);
                    out.write(" </a>\";\n        if (parent.document.getElementById('secondStatusCritical'))\n            parent.document.getElementById('secondStatusCritical').innerHTML = innerString;\n\n        var title = status2ListName + status2Separator + \" \" + status2MajorLabel;\n        var javascriptString = \"javascript:createList(\" + status2Major + \",\" + status2Type + \",\" + status2List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status2ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(major2Value);
                    out.write(" </a>\";\n        if (parent.document.getElementById('secondStatusMajor'))\n            parent.document.getElementById('secondStatusMajor').innerHTML = innerString;\n\n        var title = status2ListName + status2Separator + \" \" + status2MinorLabel;\n        var javascriptString = \"javascript:createList(\" + status2Minor + \",\" + status2Type + \",\" + status2List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status2ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(minor2Value);
                    out.write(" </a>\";\n        if (parent.document.getElementById('secondStatusMinor'))\n            parent.document.getElementById('secondStatusMinor').innerHTML = innerString;\n\n        var title = status2ListName + status2Separator + \" \" + status2NormalLabel;\n        var javascriptString = \"javascript:createList(\" + status2Normal + \",\" + status2Type + \",\" + status2List + \",\\\"\" + title + \"\\\")\";\n        var tooltip = title + status2ToolTipEnd;\n        var innerString = \"<a class='header-status-counts' href='\" + javascriptString + \"' title='\" + tooltip + \"'> ");
                    out.print(normal2Value);
                    out.write(" </a>\";\n        if (parent.document.getElementById('secondStatusNormal'))\n            parent.document.getElementById('secondStatusNormal').innerHTML = innerString;\n");
                } // end if getShowStatus2()
            }
            // Catches any errors that may be thrown
            catch (Exception ex)
            {
                // The stack trace goes to standard error, and no error text reaches the page.
                ex.printStackTrace();
            }

        } // end if showing banner info

      // Written after the try block, so the script and the document are closed even when a banner
      // query fails.
      out.write("\n</SCRIPT>\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException stops the page without going through error handling. Any other failure
      // discards unflushed output before the page context handles it.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early return after the logout check, so the page context
      // is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
