/*
 * Renders and handles a form where a user chooses what the portal banner shows: a first and a
 * second status summary and an alarm, each with a type, a list and a label. Each request finds or
 * creates login and banner settings objects in the session. It runs the shared page setup, stops
 * early if the login bean asks for a logout, and then loads the current settings. A POST comes
 * back to this same page and is passed to the settings object before any form field is printed, so
 * every field is drawn from the state left after that processing. The page also emits browser
 * script that restores defaults, turns each section's fields on or off with its checkbox, and
 * enables every field before submitting.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxButton;
import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.portal.custom.MxBannerSettings;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxLoginBean;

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
 * The servlet container calls _jspService on this HttpJspBase subclass once per request, so all
 * work happens in that method. JspSourceDependent lets the container ask, through getDependants,
 * for the files this page depends on.
 */
public final class MxBannerCustomize_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * No initializer in this class assigns this vector, so it stays null and getDependants returns
   * null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Sets up the page context, reads and creates the session beans, processes a POST if there is
   * one, and writes the whole HTML page. Any failure is passed to the page context's exception
   * handling. The page context is released on every exit, including the early logout return.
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
      // The content type is set before getPageContext creates the writer, because a servlet
      // response ignores content type changes once its writer has been obtained.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // The arguments are the servlet, request and response, no error page URL, needsSession true,
      // an 8192-byte buffer and autoflush true. With needsSession true the page takes part in a
      // session, so the session used for locking below is available.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The catch block uses this saved reference to reach the page's own buffered writer when it
      // clears output after a failure.
      _jspx_out = out;

      // These newlines only carry the whitespace between the page's directives into the HTML
      // output.
      out.write("\n\n\n\n\n\n\n\n\n");

        MxLoginBean loginBean = null;
        // Holding the session lock makes the lookup and the possible store one step for other
        // requests that lock the same object. Without it, two parallel requests in one session
        // could each create a login bean, and one would replace the other.
        synchronized (session) {
            loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
            if (loginBean == null){
                loginBean = new MxLoginBean();
                _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
            }
        }
      out.write('\n');

      // create a customization settings object
      MxBannerSettings bannerSettings = null;
      // The same lock-and-create pattern keeps a single banner settings object per session.
      // Because of this, a POST and the GET requests after it work on the same settings state.
      synchronized (session) {
          bannerSettings = (MxBannerSettings) _jspx_page_context.getAttribute("bannerSettings", PageContext.SESSION_SCOPE);
          if (bannerSettings == null){
              bannerSettings = new MxBannerSettings();
              _jspx_page_context.setAttribute("bannerSettings", bannerSettings, PageContext.SESSION_SCOPE);
          }
      }
      out.write('\n');
      out.write('\n');

    // standard page initialization; stop here if a logout is needed
    MxBean.jspInit(request, response);
    // The logout check needs jspInit to have run first. If the check is true, the method returns
    // after writing only blank lines, and the settings are never loaded for that request.
    if (loginBean.checkLogoutConditionForWebPage(pageContext)) return;

    // initialize current settings values
    bannerSettings.initialize(loginBean);

    // panel buttons
    MxButtons oButtons = new MxButtons();
    // The third argument of each tag is the script run on click, and it names functions emitted
    // below. The id okBtn is the one the list-check script looks up by id.
    oButtons.clearMxTags();
    oButtons.addMxTag(new MxDefaultTag("restoreBtn", bannerSettings.getResourceString("RESTORE_DEFAULTS"), "restoreDefaults()"));
    oButtons.addMxTag(new MxDefaultTag("okBtn", bannerSettings.getResourceString("OK_BTN"), "preSubmit()"));

      // The script sources are written as a printed "/mxportal" prefix followed by a literal path.
      // For example, the first one becomes /mxportal/js/MxPortalApi.js.
      out.write("\n\n<html>\n\n<head>\n<title></title>\n<link type='text/css' rel='stylesheet' href='/mxportal/css/MxPortalEx.css'>\n<script src=\"");
      out.print("/mxportal");
      out.write("/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script src=\"");
      out.print("/mxportal");
      // getDefaultIndex walks the options of a select and skips those whose value is a number. It
      // splits every other value on ";" and then on "=", and compares the part after "=" in the
      // first segment with the given id. For example, the value "id=7;name=All" matches id "7",
      // and its index is returned. If nothing matches, it returns 1.
      out.write("/js/utilities.js\" language=\"JavaScript\" type=\"text/javascript\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\">\n        MxPortalWorkspaceSetHelpTopic(\"start_customize_banner\");\n\n        // For a given option list, and list id, return the index of that particular list.\n        // For example, in the combo box for the first status list, what is the index of \"All Systems\"?\n        function getDefaultIndex(elementId, id)\n        {\n            el = document.getElementById(elementId);\n            index = 0;\n            count = el.length;\n            for (index = 0; index < count; index++) {\n                testValue = el.options[index].value;\n                if (isNaN(testValue) == true) {\n                    params   = testValue.split(\";\");\n                    listID   = params[0].split(\"=\");\n                    listName = params[1].split(\"=\");\n                    if (listID[1] == id){\n                        return index;\n                    }\n                }\n            }\n            return 1; //if no match, just take the first one\n        }\n");
      // In restoreDefaults each checkbox is set by comparing a printed string with "checked" in
      // the browser. Here "checked"=="checked" is true, so the first status starts ticked, while
      // the second status and the alarm print "" and start unticked.
      out.write("\n        // set all values to their default values\n        function restoreDefaults()\n        {\n            myForm = document.getElementById(\"bannerForm\");\n            document.getElementById('firstStatus').checked = (\"");
      out.print("checked");
      out.write("\"==\"checked\");\n            document.getElementById('firstStatusType').value = \"");
      // Each default type, label and object id is printed straight into a JavaScript string
      // literal, so the script sets the fields to the server-side defaults without a round trip.
      out.print(bannerSettings.DEFAULT_STATUS1_TYPE);
      out.write("\";\n            document.getElementById('firstStatusList').selectedIndex = getDefaultIndex('firstStatusList', \"");
      out.print(bannerSettings.getDefaultObjId());
      out.write("\");\n            document.getElementById('firstStatusLabel').value = \"");
      out.print(bannerSettings.DEFAULT_STATUS1_LABEL);
      // The enable and disable calls that follow each section match the checkbox state just set:
      // the first section is enabled and the other two are disabled.
      out.write("\";\n            enableElement('firstStatusType');\n            enableElement('firstStatusList')\n            enableElement('firstStatusLabel');\n\n            document.getElementById('secondStatus').checked = (\"");
      out.print("");
      out.write("\"==\"checked\");\n            document.getElementById('secondStatusType').value = \"");
      out.print(bannerSettings.DEFAULT_STATUS2_TYPE);
      out.write("\";\n            document.getElementById('secondStatusList').selectedIndex = getDefaultIndex('secondStatusList', \"");
      out.print(bannerSettings.getDefaultObjId());
      out.write("\");\n            document.getElementById('secondStatusLabel').value = \"");
      out.print(bannerSettings.DEFAULT_STATUS2_LABEL);
      out.write("\";\n            disableElement('secondStatusType');\n            disableElement('secondStatusList');\n            disableElement('secondStatusLabel');\n\n            document.getElementById('alarm').checked = (\"");
      out.print("");
      out.write("\"==\"checked\");\n            document.getElementById('alarmType').value = \"");
      out.print(bannerSettings.DEFAULT_ALARM_TYPE);
      out.write("\";\n            document.getElementById('alarmList').selectedIndex = getDefaultIndex('alarmList', \"");
      out.print(bannerSettings.getDefaultObjId());
      out.write("\");\n            document.getElementById('alarmLabel').value = \"");
      out.print(bannerSettings.DEFAULT_ALARM_LABEL);
      // Browsers leave disabled form controls out of a submission, so preSubmit enables every
      // type, list and label field before it submits. This way processPost receives those values
      // even for sections whose checkbox is unticked, while an unticked checkbox itself is still
      // not sent.
      out.write("\";\n            disableElement('alarmType');\n            disableElement('alarmList');\n            disableElement('alarmLabel');\n\n            checkListSelection();\n        }\n\n        // enable all the elements so that they get processed\n        function preSubmit()\n        {\n            enableElement('firstStatusType');\n            enableElement('firstStatusList');\n            enableElement('firstStatusLabel');\n\n            enableElement('secondStatusType');\n            enableElement('secondStatusList');\n            enableElement('secondStatusLabel');\n\n            enableElement('alarmType');\n            enableElement('alarmList');\n            enableElement('alarmLabel');\n\n            var myForm = document.getElementById(\"bannerForm\");\n            myForm.submit();\n        }\n\n        // if first status checkbox is enabled/disabled, enable/disable everything that goes with it\n        function enableStatus1Options(elCheckbox)\n        {\n            document.getElementById('firstStatusType').disabled = !elCheckbox.checked;\n");
      out.write("            document.getElementById('firstStatusList').disabled = !elCheckbox.checked;\n            document.getElementById('firstStatusLabel').disabled = !elCheckbox.checked;\n        }\n\n        // if second status checkbox is enabled/disabled, enable/disable everything that goes with it\n        function enableStatus2Options(elCheckbox)\n        {\n            document.getElementById('secondStatusType').disabled = !elCheckbox.checked;\n            document.getElementById('secondStatusList').disabled = !elCheckbox.checked;\n            document.getElementById('secondStatusLabel').disabled = !elCheckbox.checked;\n        }\n\n        // if alarm checkbox is enabled/disabled, enable/disable everything that goes with it\n        function enableAlarmOptions(elCheckbox)\n        {\n            document.getElementById('alarmType').disabled = !elCheckbox.checked;\n            document.getElementById('alarmList').disabled = !elCheckbox.checked;\n            document.getElementById('alarmLabel').disabled = !elCheckbox.checked;\n        }\n");
      out.write("\n        // Verify that the user selected a list, not a folder. If they do choose\n        // a folder, for any of the lists, put up an error message and disable\n        // the OK button.\n        function checkListSelection()\n        {\n/*            var list1Index = document.getElementById(\"firstStatusList\").value;\n            var list2Index = document.getElementById(\"secondStatusList\").value;\n            var list3Index = document.getElementById(\"alarmList\").value;\n            var list1Type = \"list\";\n            var list2Type = \"list\";\n            var list3Type = \"list\";\n            var msg = \"\";\n\n            // DID THE USER SELECT A LIST?\n            var list1WasSelected = isNaN(list1Index);\n            var list2WasSelected = isNaN(list2Index);\n            var list3WasSelected = isNaN(list3Index);\n            if (!list1WasSelected)\n            {\n                // NO!  User selected a folder\n                // strip out all &nbsp; (blank space)\n                var folder1 = document.getElementById(\"firstStatusList\").options[list1Index].text;\n");
      out.write("\n                // display error - please select a list\n                msg = \"");
      out.print(bannerSettings.getResourceString("customize.beginError"));
      out.write("\" + folder1 + \"");
      out.print(bannerSettings.getResourceString("customize.endError"));
      out.write("\" + \"<BR>\";\n\n                list1Type = \"category\";\n            }\n            else if (!list2WasSelected)\n            {\n                // NO!  User selected a folder\n                // strip out all &nbsp; (blank space)\n                var folder2 = document.getElementById(\"secondStatusList\").options[list2Index].text;\n\n                // display error - please select a list\n                msg = \"");
      out.print(bannerSettings.getResourceString("customize.beginError"));
      out.write("\" + folder2 + \"");
      out.print(bannerSettings.getResourceString("customize.endError"));
      out.write("\" + \"<BR>\";\n\n                list2Type = \"category\";\n            }\n            else if (!list3WasSelected)\n            {\n                // NO!  User selected a folder\n                // strip out all &nbsp; (blank space)\n                var folder3 = document.getElementById(\"alarmList\").options[list3Index].text;\n\n                // display error - please select a list\n                msg = \"");
      out.print(bannerSettings.getResourceString("customize.beginError"));
      out.write("\" + folder3 + \"");
      out.print(bannerSettings.getResourceString("customize.endError"));
      out.write("\" + \"<BR>\";\n\n                list3Type = \"category\";\n            }\n\n            // Display any error messages and enable/disable OK button\n            document.getElementById(\"listError\").innerHTML = msg;\n            var oOKButton = document.getElementById(\"okBtn\");\n            if ((!list1WasSelected) || (!list2WasSelected) || (!list3WasSelected))\n            {\n                ourButtonManager.disableButton(oOKButton);\n            }\n            else\n            {\n                ourButtonManager.enableButton(oOKButton);\n            }\n\n            // Save the selection type\n            var el1 = document.getElementById(\"firstStatusListType\");\n            if (el1 != null)\n            {\n                el1.value = list1Type;\n            }\n            var el2 = document.getElementById(\"secondStatusListType\");\n            if (el2 != null)\n            {\n                el2.value = list2Type;\n            }\n            var el3 = document.getElementById(\"alarmListType\");\n            if (el3 != null)\n            {\n                el3.value = list3Type;\n");
      out.write("            }\n*/        }\n\n\n    </script>\n\n");
      // The head is closed through MxHtmlUtil, with MxButton's head content written between the
      // begin and end calls, before the body starts.
      MxHtmlUtil.dumpHeadBegin(out); out.write("\n");
      MxButton.dumpHeadContent(out); out.write("\n");
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</head>\n\n<body>\n    ");
      // do we need to save the settings?
      if (request.getMethod().equals("POST")) {
          // The form below posts the fields firstStatus, firstStatusType, firstStatusList and
          // firstStatusLabel, the matching second and alarm fields, and three hidden list-type
          // fields. Each ticked checkbox arrives with the value "checked". If processPost throws,
          // the catch block clears the buffered output and hands the error on.
          bannerSettings.processPost(request);

      // The MxPortalRefreshLeftSide call is written only after a POST has been processed, so the
      // rest of the portal view is refreshed once for each saved change.
      out.write("\n    <script>\n        MxPortalRefreshLeftSide();\n    </script>\n");
 }
      // The form posts back to this same page by relative name, which is why the POST handling
      // above sits in this page. The listError div is the place the list-check script would write
      // its messages.
      out.write("\n<div style=\"margin-left:20px\">\n<form action=\"MxBannerCustomize.jsp\" method=\"post\" id=\"bannerForm\" name=\"bannerForm\">\n  <div class=\"errorTextBold\" id=\"listError\"></div>\n  <table cellpadding=3 cellspacing=0>\n    <tr>\n      <td>\n        <input TYPE=\"CHECKBOX\" NAME=\"firstStatus\" ID=\"firstStatus\" value=\"checked\" ");
      // The checkbox's checked state and the disabled state of its three fields both come from
      // getShowStatus1. They therefore start in the same state that enableStatus1Options would
      // produce on a click.
      out.print(bannerSettings.getShowStatus1() ? "checked" : "");
      out.write(" onClick=\"enableStatus1Options(this)\">\n      </td>\n      <td nowrap>\n        <strong>");
      out.print(bannerSettings.getResourceString("customize.prompt.showSummaryOf"));
      out.write("</strong>\n      </td>\n      <td>\n        <select name=\"firstStatusType\" id=\"firstStatusType\" ");
      // When getShowStatus1 is false, the printed "disabled" attribute greys out the select.
      // Otherwise the word "enabled" is printed in its place.
      out.print(bannerSettings.getShowStatus1() ? "enabled" : "disabled");
      out.write(">\n            <option value=\"");
      // Status types are submitted as numbers: 1 is the hardware summary and 2 is the events
      // summary. getStatus1TypeSelected decides which option carries the selected attribute.
      out.print(1);
      out.write("\" ");
      out.print(bannerSettings.getStatus1TypeSelected(1) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.statustype.hardware"));
      out.write("</option>\n            <option value=\"");
      out.print(2);
      out.write("\" ");
      out.print(bannerSettings.getStatus1TypeSelected(2) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.statustype.events"));
      out.write("</option>\n        </select>\n      </td>\n    </tr>\n    <tr>\n      <td>\n        &nbsp;\n      </td>\n      <td nowrap>\n        <strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(bannerSettings.getResourceString("customize.prompt.forTheList"));
      out.write("</strong>\n      </td>\n      <td>\n        <select id=\"firstStatusList\" size=\"1\" name=\"firstStatusList\" onChange=\"checkListSelection()\" ");
      out.print(bannerSettings.getShowStatus1() ? "enabled" : "disabled");
      out.write(">\n                ");
      // The list options are written straight to out by the settings object for the currently
      // stored list. getDefaultIndex in the browser parses whatever values these options carry.
      bannerSettings.displayListOptionTags(bannerSettings.getStatus1List(), out);
      out.write("\n        </select>\n      </td>\n    </tr>\n    <tr>\n      <td>\n        &nbsp;\n      </td>\n      <td nowrap>\n        <strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(bannerSettings.getResourceString("customize.prompt.labelIt"));
      // maxlength limits typing in the browser to 30 characters. The stored label is passed
      // through MxHtmlUtil.encodeHtmlEntities before it is placed inside the quoted value
      // attribute.
      out.write("</strong>\n      </td>\n      <td>\n        <input type=\"text\" name=\"firstStatusLabel\" id=\"firstStatusLabel\" size=\"30\" maxlength=\"30\" value=\"");
      out.print(MxHtmlUtil.encodeHtmlEntities(bannerSettings.getStatus1Label()));
      out.write("\" ");
      out.print(bannerSettings.getShowStatus1() ? "enabled" : "disabled");
      // The second status section repeats the first one field for field, reading the Status2
      // getters and using the second-prefixed names that preSubmit and restoreDefaults expect.
      out.write(">\n      </td>\n    </tr>\n  </table>\n  <p>\n  <table cellpadding=3 cellspacing=0>\n    <tr>\n      <td>\n        <input TYPE=\"CHECKBOX\" NAME=\"secondStatus\" ID=\"secondStatus\" value=\"checked\" ");
      out.print(bannerSettings.getShowStatus2() ? "checked" : "");
      out.write(" onClick=\"enableStatus2Options(this)\">\n      </td>\n      <td nowrap>\n        <strong>");
      out.print(bannerSettings.getResourceString("customize.prompt.showSummaryOf"));
      out.write("</strong>\n      </td>\n      <td>\n        <select name=\"secondStatusType\" id=\"secondStatusType\" ");
      out.print(bannerSettings.getShowStatus2() ? "enabled" : "disabled");
      out.write(">\n            <option value=\"");
      out.print(1);
      out.write("\" ");
      out.print(bannerSettings.getStatus2TypeSelected(1) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.statustype.hardware"));
      out.write("</option>\n            <option value=\"");
      out.print(2);
      out.write("\" ");
      out.print(bannerSettings.getStatus2TypeSelected(2) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.statustype.events"));
      out.write("</option>\n        </select>\n      </td>\n    </tr>\n    <tr>\n      <td>\n        &nbsp;\n      </td>\n      <td nowrap>\n        <strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(bannerSettings.getResourceString("customize.prompt.forTheList"));
      out.write("</strong>\n      </td>\n      <td>\n        <select id=\"secondStatusList\" size=\"1\" name=\"secondStatusList\" onChange=\"checkListSelection()\" ");
      out.print(bannerSettings.getShowStatus2() ? "enabled" : "disabled");
      out.write(">\n                ");
      bannerSettings.displayListOptionTags(bannerSettings.getStatus2List(), out);
      out.write("\n        </select>\n      </td>\n    </tr>\n    <tr>\n      <td>\n        &nbsp;\n      </td>\n      <td nowrap>\n        <strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(bannerSettings.getResourceString("customize.prompt.labelIt"));
      out.write("</strong>\n      </td>\n      <td>\n        <input type=\"text\" name=\"secondStatusLabel\" id=\"secondStatusLabel\" size=\"30\" maxlength=\"30\" value=\"");
      out.print(MxHtmlUtil.encodeHtmlEntities(bannerSettings.getStatus2Label()));
      out.write("\" ");
      out.print(bannerSettings.getShowStatus2() ? "enabled" : "disabled");
      // The alarm section has no summary type. Its checkbox governs the alarmType, alarmList and
      // alarmLabel fields through enableAlarmOptions.
      out.write(">\n      </td>\n    </tr>\n  </table>\n  <p>\n  <table cellpadding=3 cellspacing=0>\n    <tr>\n      <td>\n        <input TYPE=\"CHECKBOX\" NAME=\"alarm\" ID=\"alarm\" value=\"checked\" ");
      out.print(bannerSettings.getShowAlarm() ? "checked" : "");
      out.write(" onClick=\"enableAlarmOptions(this)\">\n      </td>\n      <td colspan=\"2\" nowrap>\n        <strong>");
      out.print(bannerSettings.getResourceString("customize.prompt.showAlarmWhen"));
      out.write("</strong>\n      </td>\n    </tr>\n    <tr>\n      <td>\n        &nbsp;\n      </td>\n      <td nowrap>\n        <strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(bannerSettings.getResourceString("customize.prompt.alarmCondition"));
      out.write("</strong>\n      </td>\n      <td>\n        <select size=\"1\" name=\"alarmType\" id=\"alarmType\" ");
      out.print(bannerSettings.getShowAlarm() ? "enabled" : "disabled");
      // The alarm condition options are numbered 1 to 9 in three groups of three. Values 1 to 3
      // cover any source, 4 to 6 hardware and 7 to 9 events, and each group is critical, major,
      // then critical or major. getAlarmTypeSelected marks the stored one.
      out.write(">\n            <option value=\"");
      MxBannerSettings settings = bannerSettings;
      out.print(1);
      out.write("\" ");
      MxBannerSettings settings1 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(1) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyCritical"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings2 = bannerSettings;
      out.print(2);
      out.write("\" ");
      MxBannerSettings settings3 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(2) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyMajor"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings4 = bannerSettings;
      out.print(3);
      out.write("\" ");
      MxBannerSettings settings5 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(3) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyCriticalOrMajor"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings6 = bannerSettings;
      out.print(4);
      out.write("\" ");
      MxBannerSettings settings7 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(4) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyHardwareCritical"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings8 = bannerSettings;
      out.print(5);
      out.write("\" ");
      MxBannerSettings settings9 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(5) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyHardwareMajor"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings10 = bannerSettings;
      out.print(6);
      out.write("\" ");
      MxBannerSettings settings11 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(6) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyHardwareCriticalOrMajor"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings12 = bannerSettings;
      out.print(7);
      out.write("\" ");
      MxBannerSettings settings13 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(7) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyEventCritical"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings14 = bannerSettings;
      out.print(8);
      out.write("\" ");
      MxBannerSettings settings15 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(8) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyEventMajor"));
      out.write("</option>\n            <option value=\"");
      MxBannerSettings settings16 = bannerSettings;
      out.print(9);
      out.write("\" ");
      MxBannerSettings settings17 = bannerSettings;
      out.print(bannerSettings.getAlarmTypeSelected(9) ? "selected" : "");
      out.write('>');
      out.print(bannerSettings.getResourceString("customize.alarmtype.anyEventCriticalOrMajor"));
      out.write("</option>\n        </select>\n      </td>\n    </tr>\n    <tr>\n      <td>\n        &nbsp;\n      </td>\n      <td nowrap>\n        <strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(bannerSettings.getResourceString("customize.prompt.forTheList"));
      out.write("</strong>\n      </td>\n      <td>\n        <select id=\"alarmList\" size=\"1\" name=\"alarmList\" onChange=\"checkListSelection()\" ");
      out.print(bannerSettings.getShowAlarm() ? "enabled" : "disabled");
      out.write(">\n                ");
      // The alarm list is filled by the same option writer as the two status lists, so
      // getDefaultIndex can search all three selects in the same way.
      bannerSettings.displayListOptionTags(bannerSettings.getAlarmList(), out);
      out.write("\n        </select>\n      </td>\n    </tr>\n    <tr>\n      <td>\n        &nbsp;\n      </td>\n      <td nowrap>\n        <strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      out.print(bannerSettings.getResourceString("customize.prompt.labelIt"));
      out.write("</strong>\n      </td>\n      <td>\n        <input type=\"text\" name=\"alarmLabel\" id=\"alarmLabel\" size=\"30\" maxlength=\"30\" value=\"");
      out.print(MxHtmlUtil.encodeHtmlEntities(bannerSettings.getAlarmLabel()));
      out.write("\" ");
      out.print(bannerSettings.getShowAlarm() ? "enabled" : "disabled");
      out.write(">\n      </td>\n    </tr>\n   </table>\n   <br>\n   <i>");
      // A localized warning from the settings resources is shown in italics under the three
      // sections, just above the buttons.
      out.print(bannerSettings.getResourceString("customize.warning"));
      out.write("</i>\n            <!-- BUTTONS -->\n            <div style=\"margin-top:15px\">\n                ");
      // The Restore Defaults and OK buttons built earlier are written here. Their click handlers
      // call restoreDefaults and preSubmit from the head script.
      oButtons.dumpButtons(out);
      // The three hidden fields are posted with the value "list" as written here, next to the
      // visible fields of each section.
      out.write("\n            </div>\n\n            <input type=\"hidden\" value=\"list\" name=\"firstStatusListType\" id=\"firstStatusListType\">\n            <input type=\"hidden\" value=\"list\" name=\"secondStatusListType\" id=\"secondStatusListType\">\n            <input type=\"hidden\" value=\"list\" name=\"alarmListType\" id=\"alarmListType\">\n\n</form>\n</div>\n\n");
      // MxHtmlUtil closes out the body markup before the literal closing body and html tags.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</body>\n\n</html>\n");
    } catch (Throwable t) {
      // A SkipPageException means the page asked to stop, so it is dropped silently. Any other
      // throwable clears the still-buffered output and then goes to handlePageException.
      // clearBuffer does not throw when part of the output has already been flushed by autoflush.
      // Only the unflushed remainder is discarded.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // The page context is released on every path, including the early return after the logout
      // check and any exception. The factory is null only if JspFactory.getDefaultFactory itself
      // failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
