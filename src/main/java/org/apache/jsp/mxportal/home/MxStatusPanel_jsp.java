/*
 * Renders the status banner fragment. It fetches or creates the session-scoped login bean and
 * banner settings, and initializes the settings only for a logged-in user. It then writes legend
 * and customize links, an optional alarm placeholder, and, when any status is displayed, a
 * timestamp and a table of severity counts. Settings flags decide whether the header row and each
 * of two count rows appear. Every count starts at 0 in a span with a fixed id. The page also holds
 * a hidden iframe loading MxBannerData.jsp and a script that calls MxPortalRefreshStatusOverview
 * every 30 seconds.
 */
package org.apache.jsp.mxportal.home;

import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxStatusIcon;
import com.hp.mx.portal.ui.MxDateAndTime;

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

public final class MxStatusPanel_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  static private Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * All conditional parts depend on bannerSettings flags read during this one call, so what is
   * shown is fixed when the fragment is rendered.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n\n\n");
  
	com.hp.mx.portal.ui.MxLoginBean loginBean = null;
	// The session lock makes the get-or-create step atomic, so concurrent requests in one session
	// share a single bean.
	synchronized (session) {
		loginBean = (com.hp.mx.portal.ui.MxLoginBean) _jspx_page_context.getAttribute("loginBean", PageContext.SESSION_SCOPE);
		if (loginBean == null){
			loginBean = new com.hp.mx.portal.ui.MxLoginBean();
			_jspx_page_context.setAttribute("loginBean", loginBean, PageContext.SESSION_SCOPE);
		}
	}
      out.write('\n');
  
	com.hp.mx.portal.custom.MxBannerSettings bannerSettings = null;
	// Same get-or-create pattern as for loginBean. The settings object lives in the session and
	// carries over between requests.
	synchronized (session) {
		bannerSettings = (com.hp.mx.portal.custom.MxBannerSettings) _jspx_page_context.getAttribute("bannerSettings", PageContext.SESSION_SCOPE);
		if (bannerSettings == null){
			bannerSettings = new com.hp.mx.portal.custom.MxBannerSettings();
			_jspx_page_context.setAttribute("bannerSettings", bannerSettings, PageContext.SESSION_SCOPE);
		}
	}
      out.write("\n\n");

	// When the user is not logged in, initialize is skipped and the settings are used as they
	// already stand in the session, for example freshly created.
	if (loginBean.isLoggedIn())
	{
		bannerSettings.initialize(loginBean);
	}

	// Built from the login bean's locale and time zone, so the "updated" timestamp below is in the
	// user's own format and zone.
	MxDateAndTime dateAndTime = new MxDateAndTime(loginBean.getLocale(), loginBean.getTimeZone());

      // refreshStatus schedules itself again each time it runs, giving an ongoing chain of 30,000
      // ms timers after the first one set at load. createList loads, in the right-side frame, a
      // script URL that opens MxBannerLinks.jsp with severity, listType and query parameters; it
      // does nothing when no such frame exists. launchLegend opens a 275×125 window and registers
      // it with MxPortalTrackPopup.
      out.write("\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nsetTimeout('refreshStatus()', 30 * 1000);\n\nfunction refreshStatus()\n{\n    MxPortalRefreshStatusOverview();\n    setTimeout('refreshStatus()', 30 * 1000);\n}\n\nfunction createList(sev, lt, qId, title)\n{\n    var oFrame = MxPortalGetRightSideFrame();\n    if (oFrame != null)\n    {\n        oFrame.contentWindow.document.location.replace(\"javascript:MxPortalWorkspaceCreateUrl('\" + title + \"','MxBannerLinks.jsp?severity=\" + sev + \"&listType=\" + lt + \"&query=\" + qId + \"')\");\n    }\n}\n\nfunction launchLegend()\n{\n    var oWin = window.open(\"/mxportal/home/MxLegend.jsp\", \"Legend\", \"width=275, height=125, left=200, top=200\");\n    oWin.focus();\n    MxPortalTrackPopup(oWin);\n}\n\nfunction launchCustomize()\n{\n    MxPortalActionStart(\"BANNER_CUSTOMIZE\", \"\");\n}\n\n</script>\n\n<div style=\"padding:2px; background:#CCCCCC\">\n\n<div style=\"margin-bottom: 4px; float:left\">\n    <a href=\"javascript:launchLegend()\">");
      out.print(bannerSettings.getResourceString("banner.legend"));
      out.write("</a>\n</div>\n\n<div style=\"margin-bottom: 4px; float:right\">\n    <a href=\"javascript:launchCustomize()\">");
      out.print(bannerSettings.getResourceString("banner.customize"));
      out.write("</a>\n</div><div style=\"clear:both\"></div>\n\n<!-- alarm -->\n");
  // Writes only an empty placeholder with id "alarm"; no alarm content is produced here.
  if (bannerSettings.getShowAlarm()) { 
      out.write("\n<span name='alarm' id='alarm'>\n    &nbsp;\n</span>\n");
 } 
      out.write("\n\n");
  // When no status is displayed, the timestamp and the whole count table are omitted, leaving just
  // the links, the alarm placeholder and the hidden iframe.
  if (bannerSettings.anyStatusDisplayed()) { 
      out.write("\n<div style=\"border-top: #999999 1px solid; border-bottom: #999999 1px solid; margin:2px\">\n<span class='header-timestamp' style=\"text-align:center\">\n    ");
      out.print(bannerSettings.getResourceString("banner.updated"));
      out.write("\n    <span id='lastUpdateTime'>\n    ");
      // The time is taken at render. It sits in the lastUpdateTime span, which refreshes after
      // load can target by id.
      out.print(dateAndTime.getCurrentDateTimeStringSIMFormatWithSeconds());
      out.write("\n    </span>\n</span>\n</div>\n\n<table BORDER='0' CELLSPACING='0' CELLPADDING='1' width=95%>\n    <tr>\n\n<!-- column headers -->\n");
  // The header row appears if either count row appears. It has four severity columns (critical,
  // major, minor, normal) plus an empty cell over the label column, and each icon is titled with
  // its label in the user's locale.
  if (bannerSettings.getShowStatus1() || bannerSettings.getShowStatus2()) { 
      out.write("\n        <td ALIGN='center'>\n            <img SRC=\"");
      out.print(MxStatusIcon.CRITICAL.getIconWithBorder());
      out.write("\" title=\"");
      out.print(MxStatusIcon.CRITICAL.getLabel(loginBean.getLocale()));
      out.write("\">\n        </td>\n        <td ALIGN='center'>\n            <img SRC=\"");
      out.print(MxStatusIcon.MAJOR.getIconWithBorder());
      out.write("\" title=\"");
      out.print(MxStatusIcon.MAJOR.getLabel(loginBean.getLocale()));
      out.write("\">\n        </td>\n        <td ALIGN='center'>\n            <img SRC=\"");
      out.print(MxStatusIcon.MINOR.getIconWithBorder());
      out.write("\" title=\"");
      out.print(MxStatusIcon.MINOR.getLabel(loginBean.getLocale()));
      out.write("\">\n        </td>\n        <td ALIGN='center'>\n            <img SRC=\"");
      out.print(MxStatusIcon.NORMAL.getIconWithBorder());
      out.write("\" title=\"");
      out.print(MxStatusIcon.NORMAL.getLabel(loginBean.getLocale()));
      out.write("\">\n        </td>\n\n        <td></td>\n");
 } 
      out.write("\n    </tr>\n\n<!-- first status -->\n");
  // The first row's spans use the ids firstStatusCritical through firstStatusNormal. Each count
  // starts at 0, and the row label is HTML-encoded.
  if (bannerSettings.getShowStatus1()) { 
      out.write("\n    <tr>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='firstStatusCritical' id='firstStatusCritical'>\n            0\n            </span>\n        </td>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='firstStatusMajor' id='firstStatusMajor'>\n            0\n            </span>\n        </td>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='firstStatusMinor' id='firstStatusMinor'>\n            0\n            </span>\n        </td>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='firstStatusNormal' id='firstStatusNormal'>\n            0\n            </span>\n        </td>\n        <td class='header-status-labels' ALIGN='left'>\n            <span id=firstStatusLabel>\n            ");
      out.print(MxHtmlUtil.encodeHtmlEntities(bannerSettings.getStatus1Label()));
      out.write("\n            </span>\n            &nbsp;\n        </td>\n    </tr>\n");
 } 
      out.write("\n<!-- second status -->\n");
  // Mirrors the first row with a "second" id prefix, so both rows can be shown, hidden or updated
  // independently.
  if (bannerSettings.getShowStatus2()) { 
      out.write("\n    <tr>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='secondStatusCritical' id='secondStatusCritical'>\n            0\n            </span>\n        </td>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='secondStatusMajor' id='secondStatusMajor'>\n            0\n            </span>\n        </td>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='secondStatusMinor' id='secondStatusMinor'>\n            0\n            </span>\n        </td>\n        <td class='header-status-counts' ALIGN='center'>\n            <span name='secondStatusNormal' id='secondStatusNormal'>\n            0\n            </span>\n        </td>\n        <td class='header-status-labels' ALIGN='left'>\n            <span id=secondStatusLabel>\n            ");
      out.print(MxHtmlUtil.encodeHtmlEntities(bannerSettings.getStatus2Label()));
      out.write("\n            </span>\n            &nbsp;\n        </td>\n    </tr>\n");
 } 
      out.write("\n</table>\n");
 } 
      // The iframe's id and name are both ID_BANNER_DATA. It is hidden with display:none and loads
      // MxBannerData.jsp together with the panel.
      out.write("\n\n<iframe id='");
      out.print("ID_BANNER_DATA");
      out.write("' name='");
      out.print("ID_BANNER_DATA");
      out.write("'\n    src='MxBannerData.jsp' style='display:none'>\n</iframe>\n\n</div>\n");
    } catch (Throwable t) {
      // For any error other than SkipPageException, buffered output is cleared and the page
      // context handles the error. The finally block then releases the context in all cases.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
