/*
 * Serves one step of a first-time setup wizard: the page that sets up a scheduled discovery task
 * and its ping inclusion range. Each request takes four beans from the HTTP session, creating any
 * that are missing, and checks the login. It then renders an HTML page whose embedded JavaScript
 * validates the form and builds the schedule sub-fields in the browser. A POST from this same form
 * goes to the discovery bean to be parsed and stored: on failure the browser is sent back here to
 * show the errors, and on success it moves on to the users step, after a confirmation if the range
 * is too large. Any other method copies request parameters onto the protocol settings bean and
 * shows the form. Because the beans live in the session, what one request stores (settings, error
 * messages) is what the next request renders.
 */
package org.apache.jsp.mxportal.settings;

import com.hp.mx.html.core.MxButtons;
import com.hp.mx.html.core.MxDefaultTag;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;
import com.hp.mx.portal.discovery.AutoDiscoveryBean;
import com.hp.mx.portal.settings.FirstTimeWizardUIBean;
import com.hp.mx.portal.settings.ProtocolSettingsBean;
import com.hp.mx.portal.ui.MxBean;
import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.portal.ui.MxLoginBean;
import com.hp.mx.utilities.MxCMS;

import java.io.IOException;
import java.util.Calendar;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Page servlet run by the JSP container through HttpJspBase, which routes each request to
 * _jspService; JspSourceDependent lets the container ask which other files this page's content
 * came from.
 */
public final class ftw_005fDiscovery_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Static and shared by every instance and request; it holds the paths of the files whose content
   * is included in this page.
   */
  private static Vector _jspx_dependants;

  static {
    _jspx_dependants = new Vector(1);
    // The only dependency is the text file that draws the wizard's step tabs; its markup appears
    // inline further down in the tab-panel writes.
    _jspx_dependants.add("/mxportal/settings/FirstTimeWizard_DrawTabs.txt");
  }

  /**
   * Returns the shared static list itself, so a caller that modifies it changes the list for every
   * request.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Renders the whole page for one request. It sets up the page context, loads the session beans,
   * checks the login, handles a POST when there is one, and then writes the form; every early
   * return still passes through the finally block that releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // All page objects start as null so the catch and finally blocks can tell how far setup got
    // before something failed.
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
      // The content type is set before the page context and writer are obtained, so it applies to
      // everything written below.
      response.setContentType("text/html");
      // The arguments ask for no error page URL, a session (so getSession below returns one), an
      // 8192-character output buffer and auto-flush; once more than one buffer of output has been
      // flushed, the catch block can no longer discard it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Only blank lines reach the client here, before the bean lookups that produce no markup.
      out.write("\n\n\n\n\n\n\n\n");

	// Initialize all bean's needed for this page.

    // must first look to see if we already looked by
    // looking in the session object from previous page
    FirstTimeWizardUIBean ftwUIbean = null;
  // Locking the session makes the look-up-then-create a single step, so two requests in the same
  // session can't each create a fresh wizard bean, with the later one overwriting the state the
  // earlier one stored.
  synchronized (session) {
    // The session attribute survives across the wizard's pages, so settings made on earlier visits
    // to this page are still here.
    ftwUIbean = (FirstTimeWizardUIBean) _jspx_page_context.getAttribute("ftwUIbean", PageContext.SESSION_SCOPE);
    if (ftwUIbean == null){
      ftwUIbean = new FirstTimeWizardUIBean();
      _jspx_page_context.setAttribute("ftwUIbean", ftwUIbean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

	// Initialize all bean's needed for this page.

    // must first look to see if we already looked by
    // looking in the session object from previous page
    ProtocolSettingsBean ftwProtoSettings = null;
  // Same pattern for the protocol settings bean; this page only clears its SNMP defaults and
  // copies request parameters onto it, so it matters here mainly as shared state between wizard
  // steps.
  synchronized (session) {
    ftwProtoSettings = (ProtocolSettingsBean) _jspx_page_context.getAttribute("ftwProtoSettings", PageContext.SESSION_SCOPE);
    if (ftwProtoSettings == null){
      ftwProtoSettings = new ProtocolSettingsBean();
      _jspx_page_context.setAttribute("ftwProtoSettings", ftwProtoSettings, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

    // must first look to see if we already looked by
    // looking in the session object from previous page
    MxLoginBean loginBean = null;
  // If no login bean exists yet, an empty one is stored; the logout check below is what decides
  // whether the page goes on.
  synchronized (session) {
    loginBean = (MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
    if (loginBean == null){
      loginBean = new MxLoginBean();
      _jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');

    // must first look to see if we already looked by
    // looking in the session object from previous page
    AutoDiscoveryBean ftwAutoDiscoveryBean = null;
  // The discovery bean holds the schedule, inclusion range and error messages that the form
  // renders and that processPost updates.
  synchronized (session) {
    ftwAutoDiscoveryBean = (AutoDiscoveryBean) _jspx_page_context.getAttribute("ftwAutoDiscoveryBean", PageContext.SESSION_SCOPE);
    if (ftwAutoDiscoveryBean == null){
      ftwAutoDiscoveryBean = new AutoDiscoveryBean();
      _jspx_page_context.setAttribute("ftwAutoDiscoveryBean", ftwAutoDiscoveryBean, PageContext.SESSION_SCOPE);
    }
  }
      out.write('\n');
      out.write('\n');

	// Called once per request before any bean reads the user's locale or time zone.
	MxBean.jspInit(request, response);

	// ---------------------------------------------
	// Get locale and timezone
	// ---------------------------------------------
	ftwUIbean.getResBundles(loginBean);
	// The resource bundles are loaded for the user's locale on the line above, so every
	// getResString call below returns text in that language; the calendar takes the user's time
	// zone and locale, and dateAndTime is built for the current moment in them.
	Calendar cal = Calendar.getInstance(loginBean.getTimeZone(), loginBean.getLocale());
	MxDateAndTime dateAndTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone(), cal.getTime());

	// ---------------------------------------------------
	// Check to see if user is logged-in and session alive
	// ---------------------------------------------------
	if (loginBean.checkLogoutConditionForWebPage(pageContext) == true)
	{
		// The login bean decides, from the page context, whether the user has to leave this page;
		// returning here writes nothing more, and the finally block still releases the page
		// context.
		return;
	}

	//Build the button control object
    MxButtons buttons = new MxButtons();
    // The button set starts empty so that only the two tags added below are rendered.
    buttons.clearMxTags();

    // //////////////////////
    // Set the Back button
    //////////////////////

    MxTag btnBackTag = new MxDefaultTag("btnBack", ftwUIbean.getResString("BUTTON_PREV_LABEL"), "prevPage()");

    // ////////////////////
    // Set the next button
    // ////////////////////

    MxTag btnNextTag = new MxDefaultTag("btnNext", ftwUIbean.getResString("BUTTON_NEXT_LABEL"), "nextPage()");

    // ////////////////////
    // Add buttons to tag array
    // ////////////////////

    buttons.addMxTag(btnBackTag);
    // Back is added before Next, which gives the order the two buttons have when dumpButtons
    // writes them near the end of the page.
    buttons.addMxTag(btnNextTag);

    //create mode variable to pass in the form action
    String mode = "ftw";

    //Clear SNMP defaults if the page was referred from the SNMP page
	String referer = request.getHeader("referer");
	// The header may be missing, so null is checked first; a match anywhere in the referer against
	// the SNMP page URL counts. For example, arriving via the Next button on the SNMP step clears
	// that bean's SNMP defaults.
	if (referer != null && referer.indexOf(ftwUIbean.getResString("SNMP_PAGE_URL")) != -1)
	{
	    ftwProtoSettings.clearSnmpDefaults();
	}

      // Everything from here to the end of the head is static markup and script, with localized
      // messages printed into the JavaScript string literals.
      out.write("\n\n<HTML>\n<HEAD>\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\">\n    <TITLE>\n        ");
      out.print(ftwUIbean.getResString("DISCOVERY_LABEL"));
      out.write("\n    </TITLE>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      out.write("/css/MxPortalEx.css'>\n    <LINK type='text/css' rel='stylesheet' href='");
      out.print("/mxportal");
      // isIPChecked fails only when scheduling is enabled, the IP checkbox is checked and the
      // inclusion text box is an exact empty string.
      out.write("/actiononevents/css/ActionOnEvents.css'>\n    <SCRIPT src=\"/mxportal/js/MxPortalApi.js\" language=\"JavaScript\" type=\"text/javascript\"></SCRIPT>\n\n    <script language='JavaScript' type='text/javascript'>\n\n    function isIPChecked()\n    {\n        if(document.ConfigForm.discoveryEnabledCheckBox.checked == true &&\n           document.ConfigForm.ipCheckbox.checked == true &&\n           document.ConfigForm.inclusionTextBox.value == \"\")\n        {\n            alert(\"");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.inclusion.missing"));
      // validateAll runs the checks in a fixed order (range characters, range present, interval,
      // day of month) and stops at the first failure, so the user sees one alert at a time; it
      // runs both from the form's onSubmit and from nextPage.
      out.write("\");\n            return false;\n        }\n        else\n            return true;\n    }\n\n    function validateAll()\n    {\n        if ( validateIP() == false)\n        {\n            return false;\n        }\n        if (isIPChecked() == false )\n        {\n            return false;\n        }\n        if (validateInterval() == false)\n        {\n            return false;\n        }\n        if (validateDOM() == false)\n        {\n            return false;\n        }\n        return true;\n    }\n\n    function validateInterval()\n    {\n        if (document.ConfigForm.discoveryEnabledCheckBox.checked == true)\n        {\n             if (document.ConfigForm.intervalType.value == ");
      // validateInterval applies only while scheduling is enabled. Type 1 (minutes) needs at least
      // 15, any type needs at least 1, and then the field must pass the numeric check; for
      // example, 10 minutes fails the first test and 0 hours fails the second.
      out.print(1);
      out.write("  &&\n                 document.ConfigForm.interval.value < 15)\n             {\n                 alert (\"");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.intervalTooSmall"));
      out.write("\");\n                 return false;\n             }\n             if (document.ConfigForm.interval.value  < 1)\n             {\n                 alert(\" ");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.intervalgtzero"));
      out.write("\" );\n                 hilite( document.ConfigForm.interval );\n                 return false;\n             }\n             return validateNumFieldConfig(document.ConfigForm.interval,  '");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.interval"));
      // validateDOM applies only to type 6 (months) with scheduling enabled, and takes only day
      // numbers from 1 to 31 that also pass the numeric check; 32 fails the range test.
      out.write("' );\n        }\n        return true;\n    }\n\n    function validateDOM()\n    {\n        if (document.ConfigForm.discoveryEnabledCheckBox.checked == true &&\n            document.ConfigForm.intervalType.value == ");
      out.print(6);
      out.write(")\n        {\n             if (document.ConfigForm.intervalDOM.value < 1 || document.ConfigForm.intervalDOM.value > 31)\n             {\n                 alert (\"");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.dom.range"));
      out.write("\");\n                 return false;\n             }\n\n            return validateNumFieldConfig(document.ConfigForm.intervalDOM,  '");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.dom"));
      // validateNumFieldConfig checks in this order: the field is not empty, every character is a
      // digit, and there are no spaces. An alert names the field by the label passed in.
      out.write("' );\n        }\n        return true;\n    }\n\n    function  noSpaces( str )\n    {\n        for ( var i = 0; i < str.length; i++ )\n        {\n            if ( str.charAt(i) == ' ' )\n            {\n               return false;\n            }\n        }\n        return true;  // There are no spaces\n    }\n\n    // Validate the for empty fields and correct syntax used for snmp config settings\n    function validateNumFieldConfig( field, nameStr  )\n    {\n        var rc = true;\n        // Check for invalid network timeout\n\n        var onechar = field.value.substring(0,1)\n\n        if ((field.value.length == 0) )\n        {\n            alert(nameStr+  \" ");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.notblank"));
      out.write("\");\n            hilite( field );\n            return false;\n        }\n\n        if ( checkNumber( field, nameStr  ) == false)\n        {\n            hilite( field );\n            return false;\n        }\n\n        // Check for a valid Network timeout & Retries\n        if (noSpaces( field.value ) == false )\n        {\n            alert( nameStr+\" ");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.nospaces"));
      // checkNumber returns false on the first character outside '0'..'9' and otherwise returns
      // nothing, which the caller's == false test treats as a pass, so an all-digit value goes on
      // to the space check.
      out.write("\" );\n            hilite( field );\n            return false;\n        }\n        return true;\n    }\n\n    // Check for valid numbers\n    function checkNumber( field, settingName  )\n    {\n        inputStr = field.value;\n        for (var i=0; i < inputStr.length; i++)\n        {\n            var oneChar = inputStr.charAt(i);\n            if (oneChar < \"0\" || oneChar > \"9\")\n            {\n                alert( settingName + \" ");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.mustbenumb"));
      // validateIPString accepts a string only if every character code is in the listed set; the
      // first other character fails the whole string, and an empty string passes, leaving
      // isIPChecked to reject it.
      out.write("\" );\n                hilite( field );\n                return false;\n            }\n        }\n    }\n\n    function hilite( editWindow )\n    {\n        editWindow.focus();\n        editWindow.select();\n        return true;\n    }\n\n    function validateIP()\n    {\n        var pass = true;\n\n        if ( !validateIPString(document.ConfigForm.inclusionTextBox.value) )\n        {\n            alert(\"");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.error.inclusion.contents"));
      out.write("\");\n            pass = false;\n        }\n        return pass;\n    }\n\n    function validateIPString( str )\n    {\n        var i, chr;\n\n        for ( i = 0; i < str.length; ++i )\n        {\n            chr = str.charCodeAt(i);\n            //            1            0             #              $             -                                                                                                                                 _\n            if (((chr >= 48)&&(chr <= 57))|| (chr == 35) || (chr == 36)|| (chr == 42)|| (chr == 32)|| (chr == 10)|| (chr == 13)|| (chr == 9) || (chr == 45) || (chr == 46) || (chr == 58) || (chr == 64) || (chr == 95) ||((chr >= 65)&&(chr <= 90)) || ((chr >= 97)&&(chr <= 122)))\n            {\n                continue;\n            }\n            else\n            {\n                // alert(chr);\n                return false;\n            }\n        }\n\n        return true;\n    }\n\n    function markFormAsChanged()\n    {\n        bSettingsChanged=true;\n    }\n\n    function handleIPCheckChange()\n    {\n");
      // handleIPCheckChange enables the inclusion text box only while the IP checkbox is checked.
      // handleEnableDisableChanges does the same for the schedule fields based on the enable
      // checkbox, and tests the time, day and AM/PM fields for null because they exist only when
      // displayMorePeriodical has inserted them for the chosen interval type.
      out.write("        if (document.ConfigForm.ipCheckbox.checked)\n        {\n             document.ConfigForm.inclusionTextBox.disabled = false;\n        }\n        else\n        {\n            document.ConfigForm.inclusionTextBox.disabled = true;\n        }\n    }\n\n    function handleEnableDisableChanges()\n    {\n        if (document.ConfigForm.discoveryEnabledCheckBox.checked)\n        {\n             document.ConfigForm.interval.disabled = false;\n             document.ConfigForm.intervalType.disabled = false;\n             if (document.ConfigForm.intervalTime != null)\n             {\n                 document.ConfigForm.intervalTime.disabled = false;\n             }\n             if (document.ConfigForm.intervalDOW != null)\n             {\n                 document.ConfigForm.intervalDOW.disabled = false;\n             }\n             if (document.ConfigForm.intervalDOM != null)\n             {\n                 document.ConfigForm.intervalDOM.disabled = false;\n             }\n             if (document.ConfigForm.intervalAMPM != null)\n             {\n");
      // init must call displayMorePeriodical before handleEnableDisableChanges; in the other
      // order, the sub-fields would be inserted after the enable state was applied and would stay
      // enabled with scheduling off.
      out.write("                 document.ConfigForm.intervalAMPM.disabled = false;\n             }\n        }\n        else\n        {\n             document.ConfigForm.interval.disabled = true;\n             document.ConfigForm.intervalType.disabled = true;\n\n             if (document.ConfigForm.intervalTime != null)\n             {\n                 document.ConfigForm.intervalTime.disabled = true;\n             }\n             if (document.ConfigForm.intervalDOW != null)\n             {\n                 document.ConfigForm.intervalDOW.disabled = true;\n             }\n             if (document.ConfigForm.intervalDOM != null)\n             {\n                 document.ConfigForm.intervalDOM.disabled = true;\n             }\n             if (document.ConfigForm.intervalAMPM != null)\n             {\n                 document.ConfigForm.intervalAMPM.disabled = true;\n             }\n\n        }\n    }\n\n    function init()\n    {\n        pageLoaded = true;\n        displayMorePeriodical();\n        handleEnableDisableChanges();\n    }\n\n    /////////////////////////////////////////////////\n");
      // displayMorePeriodical replaces the contents of the morePeriodical cell according to the
      // interval type's value, which is a string, so the numbers printed below are wrapped in
      // quotes to match. Each rebuild fills the inputs with the bean's stored values from when the
      // page was rendered.
      out.write("    // displayMorePeriodical()\n    /////////////////////////////////////////////////\n    function displayMorePeriodical()\n    {\n        var td = document.getElementById(\"morePeriodical\");\n\n        var select    = document.getElementById(\"intervalType\");\n        var listIndex = select.value;\n\n        switch (listIndex)\n        {\n            case '");
      out.print(1);
      out.write("':  // minutes\n                td.innerHTML = \"&nbsp;\";\n                break;\n\n            case '");
      out.print(2);
      out.write("':  // hours\n                td.innerHTML = \"&nbsp;\";\n                break;\n\n            case '");
      out.print(3);
      // Type 3 (days) shows a time box, and an AM/PM selector when the user's locale uses one.
      out.write("':  // days\n                td.innerHTML = \"&nbsp;");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.at"));
      out.write("&nbsp;\"+\n                               \"<input id='intervalTime' name='intervalTime' type='text' size='5' value='");
      out.print(ftwAutoDiscoveryBean.getIntervalTimeStr());
      out.write("' maxlength='5'>\"\n                ");
  // This server-side test decides whether the AM/PM markup is even part of the script, so a
  // 24-hour locale never gets an intervalAMPM field.
  if (dateAndTime.getUseAMPM()) { 
      out.write("\n\n                               +\"<select id='intervalAMPM' name='intervalAMPM' size='1'>\" +\n                               \"<option value='AM' ");
      out.print(ftwAutoDiscoveryBean.getIsAmChecked());
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.ampm.am"));
      out.write("</option>\" +\n                               \"<option value='PM' ");
      out.print(ftwAutoDiscoveryBean.getIsPmChecked());
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.ampm.pm"));
      out.write("</option>\" +\n                               \"</select>\";\n                ");
  } 
      out.write("\n                break;\n\n            case '");
      // Type 5 (weeks) shows a day-of-week list with values 1 to 7 starting at Sunday;
      // getIntervalDOWSelStr(n) supplies the text that marks the stored day as selected.
      out.print(5);
      out.write("':  // weeks\n                td.innerHTML = \"&nbsp;");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.on"));
      out.write("&nbsp;<select id='intervalDOW' name='intervalDOW' size='1'>\" +\n                               \"<option value='");
      out.print(1);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIntervalDOWSelStr(1));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.dow.sun"));
      out.write("</option>\" +\n                               \"<option value='");
      out.print(2);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIntervalDOWSelStr(2));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.dow.mon"));
      out.write("</option>\" +\n                               \"<option value='");
      out.print(3);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIntervalDOWSelStr(3));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.dow.tue"));
      out.write("</option>\" +\n                               \"<option value='");
      out.print(4);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIntervalDOWSelStr(4));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.dow.wed"));
      out.write("</option>\" +\n                               \"<option value='");
      out.print(5);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIntervalDOWSelStr(5));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.dow.thu"));
      out.write("</option>\" +\n                               \"<option value='");
      out.print(6);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIntervalDOWSelStr(6));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.dow.fri"));
      out.write("</option>\" +\n                               \"<option value='");
      out.print(7);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIntervalDOWSelStr(7));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.dow.sat"));
      out.write("</option>\" +\n                               \"</select>\" +\n                               \"&nbsp;");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.at"));
      out.write("&nbsp;\" +\n                               \"<input id='intervalTime' name='intervalTime' type='text' size='5' value='");
      out.print(ftwAutoDiscoveryBean.getIntervalTimeStr());
      out.write("' maxlength='5'>\"\n                ");
 if (dateAndTime.getUseAMPM()) { 
      out.write("\n                               +\"<select name='intervalAMPM' size='1'>\" +\n                               \"<option value='AM' ");
      out.print(ftwAutoDiscoveryBean.getIsAmChecked());
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.ampm.am"));
      out.write("</option>\" +\n                               \"<option value='PM' ");
      out.print(ftwAutoDiscoveryBean.getIsPmChecked());
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.ampm.pm"));
      out.write("</option>\" +\n                               \"</select>\";\n                ");
  } 
      out.write("\n\n                break;\n\n            case '");
      // Type 6 (months) shows a two-digit day-of-month box, which validateDOM checks, followed by
      // the time box.
      out.print(6);
      out.write("':  // months\n                td.innerHTML = \"&nbsp;");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.onday"));
      out.write("&nbsp;<input id='intervalDOM'  name='intervalDOM' type='text' size='2' maxlength='2' value='");
      out.print(ftwAutoDiscoveryBean.getIntervalDOM());
      out.write("'>\" +\n                               \"&nbsp;");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.at"));
      out.write("&nbsp;<input id='intervalTime' name='intervalTime' type='text' size='5' value='");
      out.print(ftwAutoDiscoveryBean.getIntervalTimeStr());
      out.write("'>\"\n                ");
  if (dateAndTime.getUseAMPM()) { 
      out.write("\n                               + \"<select intervalAMPM name='intervalAMPM' size='1'>\" +\n                               \"<option value='AM' ");
      out.print(ftwAutoDiscoveryBean.getIsAmChecked());
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.ampm.am"));
      out.write("</option>\" +\n                               \"<option value='PM' ");
      out.print(ftwAutoDiscoveryBean.getIsPmChecked());
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.ampm.pm"));
      out.write("</option>\" +\n                               \"</select>\";\n                ");
  } 
      // The help topic is set when the script is parsed, while the page is still loading.
      out.write("\n                break;\n        }\n    }\n\n    MxPortalWorkspaceSetHelpTopic(\"admin_discovery_configAuto\");\n    </script>\n\n");
      // The head content comes from these helpers and from MxButtons, which the body's button area
      // relies on.
      MxHtmlUtil.dumpHeadBegin(out);
      out.write('\n');
      MxButtons.dumpHeadContent(out);
      out.write('\n');
      MxHtmlUtil.dumpHeadEnd(out);
      out.write("\n\n</HEAD>\n<BODY LEFTMARGIN=0 onload=\"init()\">\n");
 
    if ( request.getMethod().equals("POST") ) 
    {
        // Clear all the error messages first so they aren't duplicated
        ftwAutoDiscoveryBean.clearAllErrorMessages();

        // processPost reads the posted form into the session discovery bean and reports success.
        // On failure the script below sends the browser back to the discovery page URL, and the
        // errors stay on the session bean for that next request to render.
        boolean success =  ftwAutoDiscoveryBean.processPost(request);
        if (!success)
        {
            // There was an error parsing the post.  Redirect back to the discovery page
            // which will display all the errors.
        
            
      out.write("\n            <script language='JavaScript' type='text/javascript'>\n                location.href=\"");
      out.print(ftwUIbean.getResString("DISCOVERY_PAGE_URL"));
      out.write("\";\n            </script>\n            </body>\n            ");
      // Nothing else is written after this early return; the page context is still released in
      // finally.
      return;
        }
       
        
      out.write("\n            <script language='JavaScript' type='text/javascript'>\n                var okToContinue = true;\n                ");
 // When the range is too large, the browser asks the user to confirm with the bean's warning text
 // before moving on; otherwise okToContinue stays true and the browser goes straight to the users
 // page.
 if (ftwAutoDiscoveryBean.isRangeTooLarge()) {out.write("okToContinue = confirm(\"");
      out.print(ftwAutoDiscoveryBean.getBigRangeWarningMessage());
      out.write("\");");
 } 
      out.write("\n\n                if (okToContinue)\n                {\n                    location.href=\"");
      out.print(ftwUIbean.getResString("USERS_PAGE_URL"));
      out.write("\";\n                }\n                </script>\n\n                ");
 // Only the normal-range case ends the page here. A too-large range keeps rendering, so the form
 // (with its warning) is still shown if the user cancels the confirmation.
 if (!ftwAutoDiscoveryBean.isRangeTooLarge()) {out.write("</body>");
 return; } 
      out.write("\n\n            ");

    }
    else
    {
     
      out.write("\n        ");
      // Runs only for non-POST requests; it copies each request parameter that matches a property
      // of the session protocol settings bean onto that bean.
      JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("ftwProtoSettings"), request);
      out.write('\n');

    }
    
      // The form posts back to this same page, so the POST branch above does the saving; the mode
      // parameter carries the value set earlier.
      out.write("\n\n<A NAME=\"NAME_PAGE_TOP\"></A>\n\n<form action=\"ftw_Discovery.jsp?mode=");
      out.print(mode);
      out.write("\" method=\"POST\" id=\"ConfigForm\" name=\"ConfigForm\" onSubmit=\"return validateAll()\">\n    <TABLE width='100%' border='0' cellspacing='0' cellpadding='0'>\n    <TR valign='top'>\n        <TD>\n            ");

            // This page is step 4 of the wizard; the tab markup below uses it to choose how each
            // step is drawn.
            int currentTab = 4;
            
      out.write("\n            ");

            // The eight step label keys in wizard order; the loop indexes them as steps[i-1]
            // because steps are numbered from 1.
            String[] steps = 
                {
                    "INTRODUCTION_LABEL",
                    "WBEM_LABEL",
                    "SNMP_LABEL",
                    "DISCOVERY_LABEL",
                    "USERS_LABEL",
                    "EMAIL_LABEL",
                    "EVENT_HANDLING_LABEL",
                    "SUMMARY_LABEL"
                };
                
      // Tab panel markup, starting with the "step N of 8" caption; the 8 is written literally, so
      // adding a step means changing this caption, the array and the loop bound together.
      out.write("\n<TABLE class='window-border-table' cellpadding='0' cellspacing='0'>\n<TR>\n    <!--TD class='title-decor-left'>&nbsp;&nbsp;</TD left blue bar-->\n    <TD class='title-decor-left' style='padding-left:10px;'></TD>\n    <TD>\n    <TABLE  bordercolor='#CCCCCC'\n            border=1 frame='hsides'\n            cellpadding=0 cellspacing=0 margin=0>\n    <TR>\n        <TD>\n        <TABLE  class='title-outer-table'\n                border='0'\n                cellpadding='0' cellspacing='0'>\n        <TR>\n            <!--TD class='title-decor-left'>&nbsp;</TD-->\n            <TD>\n                <TABLE border=0 cellpadding=0 cellspacing=0 marginwidth=0 marginheight=0>\n                <TR>\n                    <TD style='width:7px;'>&nbsp;</td>\n                    <TD width='125'>\n                        <SPAN   class='mxTabStyleOff'>\n                            &nbsp;");
      out.print(ftwUIbean.getResString("TEXT_STEP"));
      out.write("&nbsp;\n                            ");
      out.print(currentTab);
      out.write("&nbsp;\n                            ");
      out.print(ftwUIbean.getResString("TEXT_OF"));
      out.write("&nbsp;8\n                        </SPAN>\n                        <BR>\n                        <BR>\n                        ");

                            for(int i=1; i<=8; i++)
                            {
                                // The current step is highlighted, earlier steps get the done
                                // image and later ones a plain spacer; for example, i = 3 is less
                                // than 4, so the SNMP step is drawn as done.
                                if (i == currentTab)
                                {
                                    
      out.write("\n                                <SPAN class='mxTabStyleOn'>&nbsp;\n                                <IMG src='img/spg.gif'\n                                    width=15 height=1 alt='' color='#003366' border=0>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                }
                                else if (i < currentTab)
                                {
                                        
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                <IMG src='");
      out.print(ftwUIbean.getResString("WIZARD_STEP_DONE_IMG_URL"));
      out.write("'\n                                    width=15 alt='' border=0 color='#003366'>&nbsp;\n                                    ");
      out.print(ftwUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                }                                    
                                else
                                {
                                    
      out.write("\n                                <SPAN class='mxTabStyleOff'>&nbsp;\n                                    <IMG src='img/spg.gif'\n                                        width=15 height=1 color='#003366' alt='' border=0>\n                                        &nbsp;");
      out.print(ftwUIbean.getResString(steps[i-1]));
      out.write("\n                                </SPAN>\n                                <BR>\n                                ");

                                }
                            }
                              
      out.write("\n                        <BR>\n                        <BR>\n                        <BR>\n                    </TD>\n                    <TD>\n                        &nbsp;\n                    </TD>\n                </TR>\n                </TABLE>\n            <TD style='padding-left:10px;cellpadding:1;cellspacing:0'\n                bgcolor='#CCCCCC'>\n            </TD>\n        </TR>\n        </TABLE>\n    </TD>\n    </TR>\n    </TABLE>\n</TD></TR>\n</TABLE>\n");

                                                                                                        
      out.write("\n        </TD>\n        <TD style='padding-left:12px;' align='left' width='100%'>\n            <TABLE  class=\"top-border-table\" WIDTH=\"100%\">\n            <TR><TD>\n                <FONT class=\"mxPageSubTitle\">\n                   ");
      out.print(ftwUIbean.getResString("DISCOVERY_LABEL"));
      out.write("\n                </FONT>\n                <br>\n                <b>");
      out.print(ftwUIbean.getResString("DISCOVERY_LINK"));
      out.write("</b>\n                <p>\n                    ");
      out.print(ftwUIbean.getResString("DISCOVERY_MAIN_TEXT"));
      out.write("\n                <p>\n                <p>\n\n                <P>\n                ");
 
                // Error messages left by a failed POST are shown above the form, with a heading in
                // the singular for exactly one message and in the plural for more.
                if (ftwAutoDiscoveryBean.hasErrorMessages())
                {   
                    if (ftwAutoDiscoveryBean.getErrorMessageList().size() == 1) 
                    {
                        
      out.write("<div class=\"errorTextBold\">");
      out.print(ftwAutoDiscoveryBean.getResourceString("discovery.general.error.label.single"));
      out.write("</div>");
        
                    }
                    else
                    {
                        
      out.write("<div class=\"errorTextBold\">");
      out.print(ftwAutoDiscoveryBean.getResourceString("discovery.general.error.label.multiple"));
      out.write("</div>");
        
                    }

                    ftwAutoDiscoveryBean.displayErrorMessagesInHtml(out);
                }
                
      out.write("\n\n                <!-- NAME -->\n                <span style=\"font-weight:bold;\">");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.name"));
      out.write("</span> &nbsp; ");
      // findAttribute searches the page, request, session and application scopes in turn, so this
      // normally finds the same session bean used elsewhere on the page.
      out.write(JspRuntimeLibrary.toString((((AutoDiscoveryBean)_jspx_page_context.findAttribute("ftwAutoDiscoveryBean")).getDiscoveryName())));
      out.write("<br/><br/>\n\n                <!-- SCHEDULE AND STATUS -->\n                <div style=\"font-weight:bold;\">");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.schedule"));
      // getTaskCheckStr supplies the attribute text that pre-checks the box when the stored task
      // is enabled; clicking it switches the schedule fields on or off.
      out.write("</div>\n                <div class=\"indented\">\n                    <input type=\"checkbox\" name=\"discoveryEnabledCheckBox\" id=\"id_discoveryCheckBox\" onClick=\"handleEnableDisableChanges()\"  value=\"ON\" ");
      out.print(ftwAutoDiscoveryBean.getTaskCheckStr());
      out.write(" >\n                    <LABEL class=sizeTen for=\"id_discoveryCheckBox\">");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.cb.enableSchedule"));
      out.write("</LABEL><br>\n\n                    <table border='0' cellspacing='0' cellpadding='0' style='width:100%'>\n                        <tr>\n                          <td nowrap><input id='interval' name='interval' type='text' size='3' value='");
      out.print(ftwAutoDiscoveryBean.getInterval());
      // Only the hour, day, week and month types are offered; getIsIntervalTypeSelected marks the
      // stored type as selected.
      out.write("' maxlength='3'></td>\n                          <td nowrap>\n                            <select id='intervalType' name='intervalType' onChange='displayMorePeriodical()'>\n                               <option value='");
      out.print(2);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIsIntervalTypeSelected(2));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.schedule.hours"));
      out.write("</option>\n                               <option value='");
      out.print(3);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIsIntervalTypeSelected(3));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.schedule.days"));
      out.write("</option>\n                               <option value='");
      out.print(5);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIsIntervalTypeSelected(5));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.schedule.weeks"));
      out.write("</option>\n                               <option value='");
      out.print(6);
      out.write("' ");
      out.print(ftwAutoDiscoveryBean.getIsIntervalTypeSelected(6));
      out.write('>');
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.schedule.months"));
      // The morePeriodical cell is rendered empty; init fills it on load according to the selected
      // interval type.
      out.write("</option>\n                             </select>\n                           </td>\n                           <td id='morePeriodical' nowrap style='width:100%'></td>\n                        </tr>\n                    </table>\n                </div><br/>\n\n                <!-- PING INCLUSION RANGE -->\n                <div style=\"font-weight:bold;\">");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.label.ping"));
      out.write(" <span class=\"required\">*</span></div>\n                <div class=\"indented\">\n                    ");
 // The size warning is shown inline again here, so it is still visible if the user cancels the
 // confirmation and stays on the form.
 if (ftwAutoDiscoveryBean.isRangeTooLarge()) { 
      out.write("<div class='errorTextBold'>");
      out.print(ftwAutoDiscoveryBean.getBigRangeWarningMessage());
      out.write("</div>");
 } 
      out.write("\n                    <textarea name=\"inclusionTextBox\" id=\"inclusionTextBox\" onChange=\"markFormAsChanged()\" style=\"WIDTH: 300px;HEIGHT: 120px\"  wrap=\"off\">");
      // Encoding the stored range makes characters such as < or & show as text inside the textarea
      // rather than being read as markup.
      out.print(MxHtmlUtil.encodeHtmlEntities(ftwAutoDiscoveryBean.getIpInclusionRangeStr()));
      out.write("</textarea>\n                </div>\n\n                <!-- CONFIGURATION -->\n                <div class=\"indented\" style=\"visibility:hidden\">\n                    ");
 // The IPX checkbox is rendered only on Windows; its container is hidden, but a hidden checkbox
 // still sends its value when the form is submitted.
 if(MxCMS.isWindows()) { 
      out.write("\n                        <input type=\"checkbox\" name=\"ipxCheckbox\" id=\"id_ipxCheckbox\" value=\"ON\" ");
      out.print(ftwAutoDiscoveryBean.IPXEnabledCBStr());
      out.write(" >\n                        <LABEL for=\"id_ipxCheckbox\">");
      out.print(ftwAutoDiscoveryBean.getResourceString("auto.page.cb.protocols.ipx"));
      out.write("</LABEL><br>\n                    ");
 } 
      // The discovery name goes back as a hidden field, and ipCheckbox is always posted with the
      // value checked.
      out.write("\n                </div>\n            </TD></TR>\n            </TABLE>\n        </TD>\n    </TR>\n    </TABLE>\n\n    <input type=\"hidden\" name=\"discoveryName\" value=\"");
      out.print(ftwAutoDiscoveryBean.getDiscoveryName());
      // nextPage submits to the form's own action, this page, only after validateAll passes, so
      // saving happens in the POST branch before the move to the users step.
      out.write("\">\n    <input type=\"hidden\" name=\"ipCheckbox\" value=\"checked\">\n\n    <!-- End Data -->\n\n    <SCRIPT>\n    function nextPage()\n    {\n        if (validateAll())\n        {\n            <!-- Need to do a post to ftw_Discovery.jsp to save the settings. -->\n            <!--document.getElementById('ConfigForm').action='");
      out.print(ftwUIbean.getResString("USERS_PAGE_URL"));
      // prevPage points the form at the SNMP page and submits without running validation, so the
      // entered values are posted to that page instead of being saved here.
      out.write("'; -->\n            document.getElementById('ConfigForm').submit();\n        }\n    }\n\n    function prevPage()\n    {\n        document.getElementById('ConfigForm').action='");
      out.print(ftwUIbean.getResString("SNMP_PAGE_URL"));
      // After the form, the button area renders the Back and Next tags built earlier, which call
      // prevPage and nextPage.
      out.write("';\n        document.getElementById('ConfigForm').submit();\n    }\n    </SCRIPT>\n\n</FORM>\n\n<div style=\"margin-top:15px\">\n    ");

	    //dump the button control here
	    buttons.dumpButtons(out);
    
      out.write("\n</div>\n\n");
      out.write("\n<BR>\n<BR>\n\n");
      // Closes the body content that the head helpers opened, before the final closing tags.
      MxHtmlUtil.dumpBodyEnd(out);
      out.write("\n\n</BODY>\n</HTML>\n");
    } catch (Throwable t) {
      // SkipPageException means the page chose to stop, so it is ignored. For any other error the
      // buffered output is discarded if the buffer has one, and the exception goes to the page
      // context to be handled.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, early returns included, so the page context taken from the factory is
      // always given back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
